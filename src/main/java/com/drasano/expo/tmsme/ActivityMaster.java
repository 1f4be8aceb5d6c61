/*
 * Base for the app's screens. onCreate sets the layout each subclass names through
 * getLayoutResourceId, then builds the helpers subclasses use: AQuery, the preference store,
 * dialog, connection and regex objects, and the QR integrator. The btn_*OnClick methods take a
 * View and open a screen with CLEAR_TOP, finishing the current one without animation. isLeftMenu
 * tracks the side menu that LeftMenuOn shows and btn_menuOffOnClick hides; subclasses read it in
 * onBackPressed to choose between opening the menu and the exit dialog.
 */
package com.drasano.expo.tmsme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.androidquery.AQuery;
import com.drasano.expo.tmsme.qrscanner.IntentIntegrator;
import com.drasano.expo.tmsme.support.Obj_Dialog;
import com.drasano.expo.tmsme.support.Obj_InternetConnection;
import com.drasano.expo.tmsme.support.Obj_RegularExpression;
import com.drasano.expo.tmsme.support.Obj_Save;
import com.drasano.expo.tmsme.util.Support;

import java.io.ByteArrayOutputStream;

public abstract class ActivityMaster extends Activity {

	protected AQuery aq;
	protected Obj_Dialog dialog;
	protected Support s;
	protected IntentIntegrator integrator;
	protected Obj_InternetConnection ic;
	protected Obj_RegularExpression re;
	protected Obj_Save memory;
	/**
	 * Static, so a value stored by one screen is seen by every other screen while the process
	 * lives.
	 */
	protected static Bitmap QRbitmap;
	protected static byte[] QRCodeByte;

	// left menu
	private Animation animLeft;
	/**
	 * Per screen instance, so each newly created screen starts with the menu counted as closed.
	 */
	protected boolean isLeftMenu = false;

	/**
	 * Called from onCreate before any view lookup; the layout must contain every id the subclass
	 * and the menu handlers look up.
	 */
	protected abstract int getLayoutResourceId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes first so that later view lookups, through AQuery or findViewById, find the views
		// in place.
		setContentView(getLayoutResourceId());

		aq = new AQuery(this);
		s = new Support();
		dialog = new Obj_Dialog(this);
		ic = new Obj_InternetConnection(this);
		re = new Obj_RegularExpression();

		memory = new Obj_Save(this);

		integrator = new IntentIntegrator(this);
		// One animation object is shared by both views that LeftMenuOn animates.
		animLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
	}

	public void btn_welcomeOnClick(View v) {
		// CLEAR_TOP reuses a WelcomeActivity already in the task and drops the activities above
		// it. finish removes this screen, and 0, 0 turns off the transition. The handlers below
		// follow the same steps.
		Intent intent = new Intent(getBaseContext(), WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_exhibitorOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), ExhibitionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_activitiesOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), ActivitiesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_myqrOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), MyQrPassActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_sponsorOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), SponsorActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_venueOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), VenueActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_aboutOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), AboutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_layoutplanOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), LayoutPlanActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	public void btn_upcomingOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), UpcomingEventActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Overridden by ActivitiesActivity to go to WelcomeActivity instead.
	 */
	public void btn_backOnClick(View v) {
		this.finish();
	}

	public void btn_menuOffOnClick(View v) {
		isLeftMenu = false;
		aq.id(R.id.menu_left).gone();
		aq.id(R.id.btn_menuOff).gone();
		aq.id(R.id.btn_menuOn).visible();
		aq.id(R.id.img_shadow).gone();

	}

	public void btn_menuOnOnClick(View v) {
		isLeftMenu = true;
		LeftMenuOn();
	}

	public void LeftMenuOn() {
		isLeftMenu = true;
		// The menu and its close button slide in from the left; the shadow and the open button
		// change at once.
		aq.id(R.id.menu_left).visible().animate(animLeft);
		aq.id(R.id.btn_menuOff).visible().animate(animLeft);
		aq.id(R.id.btn_menuOff).visible();
		aq.id(R.id.btn_menuOn).gone();
		aq.id(R.id.img_shadow).visible();
	}

	/**
	 * Encodes into memory as PNG; getBitmap turns the bytes back into a bitmap.
	 */
	public byte[] getByteArray(Bitmap bitmap) {
		// convert bitmap to byte
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
		return bos.toByteArray();
	}

	public Bitmap getBitmap(byte[] bitmap) {
		// decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Yes finishes this screen and then ends the whole process with System.exit, so the rest of
	 * the back stack goes with it; No only closes the dialog.
	 */
	public void dialog_exitBox(Context c) {
		new AlertDialog.Builder(c).setTitle("").setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						System.exit(0);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
}
