/*
 * Turns the VALUES and TITLES extras into MECARD-style text and encodes it with ZXing's
 * QRCodeWriter as a black-on-white QR bitmap. It returns the bitmap's PNG bytes in the PNG extra
 * with RESULT_OK, or RESULT_CANCELED if encoding fails. It shows nothing and finishes inside
 * onCreate, so the caller gets its result as soon as it starts this activity for one.
 * IntentIntegrator starts it and reads the bytes back.
 */
package com.drasano.expo.tmsme.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes the labelled values it is started with as contact-style text ("MECARD:N:name;...;;") into a
 * QR code, returns the code's PNG bytes as its result and finishes.
 */
public class EncodeActivity extends Activity {
	/**
	 * These keys are shared with IntentIntegrator, which fills the first two and reads EXTRA_PNG.
	 */
	static final String EXTRA_VALUES = "com.drasano.expo.tmsme.qrscanner.VALUES";
	static final String EXTRA_TITLES = "com.drasano.expo.tmsme.qrscanner.TITLES";
	static final String EXTRA_PNG = "com.drasano.expo.tmsme.qrscanner.PNG";

	private static final int SIZE = 400;

	/**
	 * Escapes the characters that separate a label from its value and one field from the next.
	 */
	private static final Formatter ESCAPE = new Formatter() {
		public String format(String raw) {
			// Each backslash, colon or semicolon gets a backslash before it, so "a;b:c" becomes
			// "a\;b\:c". Titles are not passed through here.
			return raw.replaceAll("([\\\\:;])", "\\\\$1");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] other = getIntent().getStringArrayExtra(EXTRA_VALUES);
		String[] otherTitle = getIntent().getStringArrayExtra(EXTRA_TITLES);

		StringBuilder text = new StringBuilder("MECARD:");
		// The arrays are paired by index. other's length drives the loop, so otherTitle must be at
		// least as long.
		for (int i = 0; i < other.length; i++) {
			text.append(otherTitle[i]).append(':').append(ESCAPE.format(other[i])).append(';');
		}
		// The extra semicolon closes the card: titles N and TEL with values A and 1 give
		// "MECARD:N:A;TEL:1;;".
		text.append(';');

		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// Without the UTF-8 hint, characters outside the writer's default charset would not
		// survive encoding.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			// The matrix is at least SIZE by SIZE. The loop reads its real width and height rather
			// than assuming 400.
			BitMatrix matrix = new QRCodeWriter().encode(text.toString(), BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The bitmap is row-major: module (x, y) lands at index y * width + x.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, png);
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_PNG, png.toByteArray()));
		} catch (WriterException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		// finish runs on both paths, so the caller's onActivityResult always receives a result.
		finish();
	}
}
