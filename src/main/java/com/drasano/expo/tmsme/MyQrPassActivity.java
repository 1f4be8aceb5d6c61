/*
 * Shows the user's QR pass with the window forced to full brightness. On resume, a QR bitmap
 * already held through the base class is shown with the saved name, company, IC number and mobile
 * in upper case. Otherwise, if a name is saved, those fields are shown as stored and a QR encode
 * request is started from 13 saved values. The encoded bytes return through onActivityResult,
 * which sets QRbitmap so later resumes take the first branch. With no saved name nothing is shown.
 */
package com.drasano.expo.tmsme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.drasano.expo.tmsme.qrscanner.IntentIntegrator;
import com.drasano.expo.tmsme.qrscanner.IntentResult;

public class MyQrPassActivity extends ActivityMaster {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
        // Applies only to this window's attributes; the system brightness setting is left
        // unchanged.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL ;
        getWindow().setAttributes(lp);
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_myqrpass;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (QRbitmap != null) {
			aq.id(R.id.img_qr).image(QRbitmap);
			aq.id(R.id.tv_qr_name).text(memory.loadString("KEY_NAME").toUpperCase());
			aq.id(R.id.tv_qr_cname).text(memory.loadString("KEY_CNAME").toUpperCase());
			aq.id(R.id.tv_qr_icno).text(memory.loadString("KEY_ICNO").toUpperCase());
			aq.id(R.id.tv_qr_mobile).text(memory.loadString("KEY_MOBILE").toUpperCase());
		}
		else {
			if (!TextUtils.isEmpty(memory.loadString("KEY_NAME"))) {
				aq.id(R.id.tv_qr_name).text(memory.loadString("KEY_NAME"));
				aq.id(R.id.tv_qr_cname).text(memory.loadString("KEY_CNAME"));
				aq.id(R.id.tv_qr_icno).text(memory.loadString("KEY_ICNO"));
				aq.id(R.id.tv_qr_mobile).text(memory.loadString("KEY_MOBILE"));
				
				String [] other = {
						memory.loadString("KEY_NAME"), 
						memory.loadString("KEY_ICNO"), 
						memory.loadString("KEY_BRN"), 
						memory.loadString("KEY_CNAME"), 
						memory.loadString("KEY_DESIGNATION"), 
						memory.loadString("KEY_CADDRESS"), 
						memory.loadString("KEY_CITY"), 
						memory.loadString("KEY_PCODE"), 
						memory.loadString("KEY_OFFICENO"),
						memory.loadString("KEY_MOBILE"), 
						memory.loadString("KEY_EMAIL"), 
						memory.loadString("KEY_INDUSTRY"),
						memory.loadString("KEY_ATTENDINGR")
				};
				// Pairs with the other array by position, 13 entries each; for example
				// KEY_OFFICENO is titled TEL and KEY_MOBILE is titled TEL2.
				String [] otherTitle = { "N","NRIC","BRN","ORG","TITLE","ORGADD","CITY","POSTCODE","TEL","TEL2","EMAIL","IND","ATD" };
				
				integrator.initiateEncode(null, null, null, null, null, null,null, other, otherTitle);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A null result means the returned intent was not an encode or scan result, and the switch
		// is skipped.
		IntentResult qrResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (qrResult != null)
		switch (requestCode) {
			case IntentIntegrator.REQUEST_CODE: {
					// Keeping the bytes and the bitmap lets onResume show the pass without
					// encoding again.
					QRCodeByte = qrResult.getByte();
					if (QRCodeByte != null) {
						QRbitmap = getBitmap(QRCodeByte);
						aq.id(R.id.img_qr).image(QRbitmap);
					}
				}
				break;
			default:
				break;
		}
	}
	
	public void btn_editMyQR (View v) {
		Intent intent = new Intent(getBaseContext(), RegisterActivity.class);
		Bundle b = new Bundle();
		// The true KEY_REGISTER flag is what this screen passes to RegisterActivity when the user
		// edits the pass details.
		b.putBoolean("KEY_REGISTER", true);
		intent.putExtras(b);
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the exit dialog when the left menu is already open, otherwise it opens the
		// menu.
		if (isLeftMenu) dialog_exitBox(MyQrPassActivity.this);
		else LeftMenuOn();
	}
}
