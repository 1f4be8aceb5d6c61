/*
 * Sets up the welcome screen: it picks a cover image based on the connectivity check and shows
 * either the register button or the left menu depending on whether a name is stored. The register
 * button opens the registration screen, and Back either asks to exit or opens the left menu.
 */
package com.drasano.expo.tmsme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.drasano.expo.tmsme.util.Support;

public class WelcomeActivity extends ActivityMaster {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the connectivity check fails, a local error icon is shown instead of loading the
		// remote cover.
		if (ic.isConneting()) {
			aq.id(R.id.img_cover).image(
					s.ImgCoverURL + Support.ep_cover);
		}
		else {
			aq.id(R.id.img_cover).image(R.drawable.icon_wifi_error);
		}
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank saved name shows only
		// the register button.
		if (TextUtils.isEmpty(memory.loadString("KEY_NAME"))) {
			aq.id(R.id.ly_leftMenu).gone();
			aq.id(R.id.btn_register).visible();
		}
		else {
			aq.id(R.id.ly_leftMenu).visible();
			aq.id(R.id.btn_register).gone();
		}
	}

	public void btn_register(View v) {
		Intent i = new Intent(getBaseContext(), RegisterActivity.class);

		Bundle b = new Bundle();
		// The registration screen receives KEY_REGISTER as false, and the request code is 0.
		b.putBoolean("KEY_REGISTER", false);
		i.putExtras(b);

		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, 0);
		// Passing 0 for both animations turns off the transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		// Back only reaches the exit prompt once the left menu is showing; until then it opens the
		// menu.
		if (isLeftMenu) {
			dialog_exitBox(this);
		}
		else {
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_welcome;
	}
}
