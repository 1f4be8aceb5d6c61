/*
 * Tests registration and the QR pass from the user's side. It fills and submits the form, checks
 * the saved values and runs the QR encoder through AppTestBase.runEncoder. It then decodes the
 * returned PNG with ZXing to check the encoded text and opens the pass screen. Other tests cover
 * field validation, the industry picker and Clear, re-encoding after Edit, and the empty pass
 * shown to an unregistered visitor.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestBase {

	/**
	 * Nothing is saved under KEY_NAME here, so the welcome screen offers Register.
	 */
	private RegisterActivity openForm() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, "Register");
		return next(welcome, RegisterActivity.class);
	}

	/**
	 * Decoding the PNG with ImageIO and QRCodeReader lets tests assert on the card text instead of
	 * on pixels.
	 */
	private static String decode(byte[] png) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void registrationMakesQrPass() throws Exception {
		RegisterActivity form = openForm();
		// The terms box starts ticked in the non-edit form.
		assertTrue(((CheckBox) form.findViewById(R.id.cb_tnc)).isChecked());
		type(form, R.id.et_name, "Alice Tan");
		type(form, R.id.et_icno, "900101-14-5678");
		type(form, R.id.et_cname, "Tan Trading");
		type(form, R.id.et_mobile, "012-3456789");
		((CheckBox) form.findViewById(R.id.cb_tnc1)).setChecked(true);
		((CheckBox) form.findViewById(R.id.cb_tnc3)).setChecked(true);
		click(form, "Submit");

		assertEquals("Alice Tan", memory().loadString("KEY_NAME"));
		// A business registration number left empty is saved as "-".
		assertEquals("-", memory().loadString("KEY_BRN"));
		// Each ticked attending box saves its letter, joined by ", ". Ticking boxes 1 and 3 gives
		// "A, C".
		assertEquals("A, C", memory().loadString("KEY_ATTENDINGR"));
		// Submit starts the encoder for a result. Delivering that result stores the PNG bytes in
		// QRCodeByte and finishes the form.
		runEncoder(form);
		assertTrue(form.isFinishing());
		String text = decode(ActivityMaster.QRCodeByte);
		// The labels and their order in the text are checked, not just the values.
		assertTrue(text, text.contains("N:Alice Tan;NRIC:900101-14-5678;BRN:-;ORG:Tan Trading;"));
		assertTrue(text, text.contains("TEL2:012-3456789;") && text.contains("ATD:A, C;"));

		MyQrPassActivity pass = next(form, MyQrPassActivity.class);
		// The pass shows the stored QRbitmap at full width.
		assertEquals(ActivityMaster.QRbitmap.getWidth(), imageWidth(pass.findViewById(R.id.img_qr)));
		assertEquals("ALICE TAN", text(pass, R.id.tv_qr_name));
		assertEquals("TAN TRADING", text(pass, R.id.tv_qr_cname));
		assertEquals("900101-14-5678", text(pass, R.id.tv_qr_icno));
		assertEquals("012-3456789", text(pass, R.id.tv_qr_mobile));
	}

	@Test
	public void submitRefusesEmptyNameOrIcOrUntickedTerms() {
		RegisterActivity form = openForm();
		type(form, R.id.et_icno, "900101-14-5678");
		click(form, "Submit");
		// Name is checked before the IC number, so with only the IC filled the name message is
		// shown.
		assertEquals("Name cannot be empty.", ShadowToast.getTextOfLatestToast());
		// The refused field gets an animation, and this assertion checks for it.
		assertTrue(form.findViewById(R.id.et_name).getAnimation() != null);

		type(form, R.id.et_name, "Alice Tan");
		type(form, R.id.et_icno, "");
		click(form, "Submit");
		assertEquals("IC No. cannot be empty.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.et_icno).getAnimation() != null);

		type(form, R.id.et_icno, "900101-14-5678");
		((CheckBox) form.findViewById(R.id.cb_tnc)).setChecked(false);
		click(form, "Submit");
		assertEquals("Please check our terms and conditions.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.cb_tnc).getAnimation() != null);

		// After three refused submits, nothing is saved and no screen is started.
		assertEquals("", memory().loadString("KEY_NAME"));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** In edit mode the terms row is hidden; Clear empties the form and shows it again. */
	@Test
	public void industryPickerFillsFieldAndClearEmptiesForm() {
		memory().saveString("KEY_NAME", "Alice Tan");
		// KEY_REGISTER set to true opens the form in edit mode, which hides the terms row.
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("KEY_REGISTER", true)).setup().get();
		assertEquals(View.GONE, form.findViewById(R.id.tv_tnc).getVisibility());
		click(form, "Choose Industry");
		// Item index 2 is the third entry in the industry list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Retail industry", text(form, R.id.et_industry));

		click(form, "Clear");
		assertEquals("", text(form, R.id.et_name));
		assertEquals("", text(form, R.id.et_industry));
		assertEquals(View.VISIBLE, form.findViewById(R.id.tv_tnc).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.cb_tnc).getVisibility());
	}

	/** Registered without a QR yet: the pass encodes on resume; Edit prefills the form and re-encodes. */
	@Test
	public void passEncodesOnResumeAndEditReencodes() throws Exception {
		memory().saveString("KEY_NAME", "Alice Tan");
		memory().saveString("KEY_ICNO", "900101-14-5678");
		memory().saveString("KEY_CNAME", "Tan Trading");
		// The saved second attending box must show up ticked as cb_tnc2 in the edit form.
		memory().saveBoolean("KEY_ATTENDINGR2", true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, "My QR Pass");
		MyQrPassActivity pass = next(welcome, MyQrPassActivity.class);
		// AppTestBase clears QRCodeByte, so on resume the pass finds no QR and starts the encoder
		// itself.
		runEncoder(pass);
		assertTrue(decode(ActivityMaster.QRCodeByte).contains("N:Alice Tan;"));
		assertTrue(imageWidth(pass.findViewById(R.id.img_qr)) > 0);

		click(pass, "Edit");
		RegisterActivity form = next(pass, RegisterActivity.class);
		// In edit mode the form's title reads "Edit QR Pass" and its fields are prefilled from the
		// saved values.
		assertEquals("Edit QR Pass", text(form, R.id.textView1));
		assertEquals("Tan Trading", text(form, R.id.et_cname));
		assertTrue(((CheckBox) form.findViewById(R.id.cb_tnc2)).isChecked());
		assertEquals(View.GONE, form.findViewById(R.id.tv_tnc).getVisibility());

		type(form, R.id.et_name, "Alice Wong");
		click(form, "Submit");
		runEncoder(form);
		assertTrue(decode(ActivityMaster.QRCodeByte).contains("N:Alice Wong;"));
		// After the new encoding, the form starts a pass that shows the edited name in capitals.
		assertEquals("ALICE WONG", text(next(form, MyQrPassActivity.class), R.id.tv_qr_name));
	}

	@Test
	public void passShowsNothingWhenUnregistered() {
		// With no saved name, the pass starts no encoder and shows neither a name nor an image.
		MyQrPassActivity pass = Robolectric.buildActivity(MyQrPassActivity.class).setup().get();
		assertNull(shadowOf(pass).getNextStartedActivity());
		assertEquals("", text(pass, R.id.tv_qr_name));
		assertFalse(imageWidth(pass.findViewById(R.id.img_qr)) > 0);
	}
}
