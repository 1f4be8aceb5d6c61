/*
 * Contact screen: its click handlers hand off to the dialer, an email app and a browser, and back
 * first opens the side menu, then offers to exit.
 */
package com.drasano.expo.tmsme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class AboutActivity extends ActivityMaster {

	Intent intentURL;
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built once here and reused by btn_websiteOnClick, which only sets its data before each
		// launch.
		intentURL = new Intent(Intent.ACTION_VIEW);

	}

	public void btn_callOnClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0312345678"));

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void btn_emailOnClick(View v) {
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:info@event.example"));
		startActivity(i);
	}

	public void btn_websiteOnClick(View v) {
		url = "http://www.event.example/Pages/home.aspx";
		intentURL.setData(Uri.parse(url));
		startActivity(intentURL);
	}

	@Override
	public void onBackPressed() {
		if (isLeftMenu) {
			dialog_exitBox(AboutActivity.this);
		} else {
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_about2;
	}

}
