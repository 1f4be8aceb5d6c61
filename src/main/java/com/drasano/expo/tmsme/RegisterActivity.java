/*
 * Collects a visitor's registration details and turns them into a QR pass. A blank form is shown
 * for a new entry; when the caller passes KEY_REGISTER as true, the form is refilled from values
 * saved earlier through memory. On submit, btn_submitOnClick requires name and IC No., writes "-"
 * into every empty optional field, requires the terms box, then saves each value and hands
 * parallel value and title arrays to integrator.initiateEncode. The encoded bytes come back
 * through onActivityResult, which builds a bitmap in the inherited QRCodeByte and QRbitmap fields
 * and opens MyQrPassActivity in place of this screen.
 */
package com.drasano.expo.tmsme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.drasano.expo.tmsme.qrscanner.IntentIntegrator;
import com.drasano.expo.tmsme.qrscanner.IntentResult;

public class RegisterActivity extends ActivityMaster {

	/**
	 * Shake animation loaded once in onCreate and replayed on whichever field fails validation.
	 */
	Animation shake;
	/**
	 * checkBox is the terms-and-conditions box; checkBox1 to checkBox3 are the three attendance
	 * choices that become "A", "B" and "C" in atdResult.
	 */
	CheckBox checkBox, checkBox1, checkBox2, checkBox3;
	/**
	 * Attendance summary rebuilt by getCheckBoxResult on each submit and emptied by the clear
	 * button.
	 */
	String atdResult = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		shake = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.shake);

		checkBox = (CheckBox) findViewById(R.id.cb_tnc);
		checkBox1 = (CheckBox) findViewById(R.id.cb_tnc1);
		checkBox2 = (CheckBox) findViewById(R.id.cb_tnc2);
		checkBox3 = (CheckBox) findViewById(R.id.cb_tnc3);

		// Set check register var from the previous calling Activity
		Bundle extras = getIntent().getExtras();
		// Callers must start this activity with an extras bundle; a missing KEY_REGISTER entry
		// reads as false and gives the blank form.
		boolean isRegister = extras.getBoolean("KEY_REGISTER");

		// Underline the terms and conditions text
		TextView tv = (TextView) findViewById(R.id.tv_tnc);
		tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Terms box starts ticked, so a new entry passes the terms check unless the user unticks
		// it.
		checkBox.setChecked(true);

		// QR Editing: fill the form with the saved details
		if (isRegister){

			// Edit mode: each field is refilled from the same keys that btn_submitOnClick saves
			// under.
			aq.id(R.id.textView1).text("Edit QR Pass");

			aq.id(R.id.et_name).text(memory.loadString("KEY_NAME"));
			aq.id(R.id.et_icno).text(memory.loadString("KEY_ICNO"));
			aq.id(R.id.et_brn).text(memory.loadString("KEY_BRN"));
			aq.id(R.id.et_cname).text(memory.loadString("KEY_CNAME"));
			aq.id(R.id.et_designation).text(memory.loadString("KEY_DESIGNATION"));
			aq.id(R.id.et_caddress).text(memory.loadString("KEY_CADDRESS"));
			aq.id(R.id.et_city).text(memory.loadString("KEY_CITY"));
			aq.id(R.id.et_postcode).text(memory.loadString("KEY_PCODE"));
			aq.id(R.id.et_officeno).text(memory.loadString("KEY_OFFICENO"));
			aq.id(R.id.et_mobile).text(memory.loadString("KEY_MOBILE"));
			aq.id(R.id.et_email).text(memory.loadString("KEY_EMAIL"));
			aq.id(R.id.et_industry).text(memory.loadString("KEY_INDUSTRY"));

			// Attendance is restored from the three separate boolean keys, not parsed back from
			// the combined KEY_ATTENDINGR string.
			checkBox1.setChecked(memory.loadBoolean("KEY_ATTENDINGR1"));
			checkBox2.setChecked(memory.loadBoolean("KEY_ATTENDINGR2"));
			checkBox3.setChecked(memory.loadBoolean("KEY_ATTENDINGR3"));

			// The terms row is hidden in edit mode, and the box is ticked again below so the
			// hidden box cannot block the terms check on submit.
			aq.id(R.id.tv_tnc).gone();
			aq.id(R.id.cb_tnc).gone();

			checkBox.setChecked(true);

		}//EOF editing qr context

	}//EOF onCreate

	/**
	 * Returns the form to the new-entry state, including showing the terms row again after edit
	 * mode hid it.
	 */
	public void btn_clearOnClick(View v)
	{
		aq.id(R.id.et_name).text("");
		aq.id(R.id.et_icno).text("");
		aq.id(R.id.et_brn).text("");
		aq.id(R.id.et_cname).text("");
		aq.id(R.id.et_designation).text("");
		aq.id(R.id.et_caddress).text("");
		aq.id(R.id.et_city).text("");
		aq.id(R.id.et_postcode).text("");
		aq.id(R.id.et_officeno).text("");
		aq.id(R.id.et_mobile).text("");
		aq.id(R.id.et_email).text("");
		aq.id(R.id.et_industry).text("");
		atdResult = "";

		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);

		aq.id(R.id.tv_tnc).visible();
		aq.id(R.id.cb_tnc).visible();

		checkBox.setChecked(true);
	}//EOF btn_clearOnClick

	//****************************************************************
	public void btn_sexOnClick(View v)
	{
		// Shows a list dialog of industries; the chosen label is written into et_industry, which
		// submit then saves and encodes as the IND value.
		final CharSequence[] items = {"Information & Technology industry" ,
				"Services industry",
				"Retail industry",
				"Automotive industry",
				"Property Development industry",
				"Bank & insurance",
				"Government",
				"Others"
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Industry");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The dialog passes the tapped row's index, which indexes straight into items.
				aq.id(R.id.et_industry).text(items[item]);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}//EOF btn_sexOnClick

	/**
	 * Builds atdResult from the ticked attendance boxes in fixed order A, B, C, each followed by
	 * ", ".
	 */
	private void getCheckBoxResult()
	{
		atdResult = "";

		if(checkBox1.isChecked()){
			atdResult+="A, "; 
		}
		if(checkBox2.isChecked()){
			atdResult+="B, ";
		}
		if(checkBox3.isChecked()){
			atdResult+="C, "; 
		}

		//last two string remove the last ", "
		if (!TextUtils.isEmpty(atdResult)){
			// Drops the trailing ", "; for example boxes 1 and 3 give "A, C, " which becomes "A,
			// C". With nothing ticked the string stays empty and is skipped here.
			atdResult = atdResult.substring(0, atdResult.length()-2);
		}

	}
	//****************************************************************
	public void btn_submitOnClick(View v)
	{
		// Initializing variables
		String name = aq.id(R.id.et_name).getText().toString();
		// These first reads are used only to test for empty fields; the values that get saved are
		// read again after placeholders are written.
		String icno = aq.id(R.id.et_icno).getText().toString();
		String brn = aq.id(R.id.et_brn).getText().toString();
		String cname = aq.id(R.id.et_cname).getText().toString();
		String designation = aq.id(R.id.et_designation).getText().toString();
		String caddress = aq.id(R.id.et_caddress).getText().toString();
		String city = aq.id(R.id.et_city).getText().toString();
		String postcode = aq.id(R.id.et_postcode).getText().toString();
		String officeno = aq.id(R.id.et_officeno).getText().toString();
		String mobile = aq.id(R.id.et_mobile).getText().toString();
		String email = aq.id(R.id.et_email).getText().toString();
		String industry = aq.id(R.id.et_industry).getText().toString();

		// Must run before the atdResult empty check further down, which relies on the fresh
		// result.
		getCheckBoxResult();

		// Empty verification
		if (TextUtils.isEmpty(name)) {
			// Only name and IC No. are required; the first empty one shakes, shows a toast and
			// ends the submit with nothing saved.
			findViewById(R.id.et_name).startAnimation(shake);
			Toast.makeText(getApplicationContext(), "Name cannot be empty.", Toast.LENGTH_SHORT).show(); 
		}else if (TextUtils.isEmpty(icno)) {
			findViewById(R.id.et_icno).startAnimation(shake);
			Toast.makeText(getApplicationContext(), "IC No. cannot be empty.", Toast.LENGTH_SHORT).show(); 
		}else
		{
			//********************************** Business ***************************************

			// Empty verification
			// business info
			if (TextUtils.isEmpty(brn)) {
				// Each empty optional field gets "-" written into the view itself, so the
				// placeholder stays visible in the form even if the terms check then fails.
				aq.id(R.id.et_brn).text("-");
			}
			if (TextUtils.isEmpty(cname)) {
				aq.id(R.id.et_cname).text("-");
			}
			if (TextUtils.isEmpty(designation)) {
				aq.id(R.id.et_designation).text("-");
			}
			if (TextUtils.isEmpty(caddress)) {
				aq.id(R.id.et_caddress).text("-");
			}
			if (TextUtils.isEmpty(city)) {
				aq.id(R.id.et_city).text("-");
			}
			if (TextUtils.isEmpty(postcode)) {
				aq.id(R.id.et_postcode).text("-");
			}
			if (TextUtils.isEmpty(officeno)) {
				aq.id(R.id.et_officeno).text("-");
			}

			// other info
			if (TextUtils.isEmpty(mobile)) {
				aq.id(R.id.et_mobile).text("-");
			}
			if (TextUtils.isEmpty(email)) {
				aq.id(R.id.et_email).text("-");
			}
			if (TextUtils.isEmpty(industry)) {
				aq.id(R.id.et_industry).text("-");
			}
			//*************************************************************************************

			if (TextUtils.isEmpty(atdResult))
				atdResult="-";

			// The terms check comes after the placeholders are written, so a rejected submit still
			// leaves "-" in the empty fields.
			if(!checkBox.isChecked()){
				checkBox.startAnimation(shake);
				findViewById(R.id.tv_tnc).startAnimation(shake);
				Toast.makeText(getApplicationContext(), "Please check our terms and conditions.", Toast.LENGTH_SHORT).show(); 
			}

			else {

				// Re-read the fields and save them
				name = aq.id(R.id.et_name).getText().toString();
				// Re-reading picks up the "-" placeholders written above, so saved and encoded
				// values are never empty.
				icno = aq.id(R.id.et_icno).getText().toString();
				brn = aq.id(R.id.et_brn).getText().toString();
				cname = aq.id(R.id.et_cname).getText().toString();
				designation = aq.id(R.id.et_designation).getText().toString();
				caddress = aq.id(R.id.et_caddress).getText().toString();
				city = aq.id(R.id.et_city).getText().toString();
				postcode = aq.id(R.id.et_postcode).getText().toString();
				officeno = aq.id(R.id.et_officeno).getText().toString();
				mobile = aq.id(R.id.et_mobile).getText().toString();
				email = aq.id(R.id.et_email).getText().toString();
				industry = aq.id(R.id.et_industry).getText().toString();

				// other and otherTitle are parallel arrays of 13 entries: the value at each index
				// is labelled by the title at the same index, so any change must keep both in the
				// same order.
				String[] other = { name,
						icno,
						brn,
						cname,
						designation,
						caddress,
						city,
						postcode,
						officeno,
						mobile,
						email,
						industry,
						atdResult,
				};

				String[] otherTitle = { "N",
						"NRIC",
						"BRN",
						"ORG",
						"TITLE",
						"ORGADD",
						"CITY",
						"POSTCODE",
						"TEL",
						"TEL2",
						"EMAIL",
						"IND",
						"ATD",
				};

				// Values are saved so that a later edit-mode launch can refill the form;
				// KEY_ATTENDINGR keeps the combined string, while the booleans below restore the
				// boxes.
				memory.saveString("KEY_NAME", name);
				memory.saveString("KEY_ICNO", icno);
				memory.saveString("KEY_BRN", brn);
				memory.saveString("KEY_CNAME", cname);
				memory.saveString("KEY_DESIGNATION", designation);
				memory.saveString("KEY_CADDRESS", caddress);
				memory.saveString("KEY_CITY", city);
				memory.saveString("KEY_PCODE", postcode);
				memory.saveString("KEY_OFFICENO", officeno);
				memory.saveString("KEY_MOBILE", mobile);
				memory.saveString("KEY_EMAIL", email);
				memory.saveString("KEY_INDUSTRY", industry);
				memory.saveString("KEY_ATTENDINGR",atdResult);

				memory.saveBoolean("KEY_ATTENDINGR1", checkBox1.isChecked());
				memory.saveBoolean("KEY_ATTENDINGR2", checkBox2.isChecked());
				memory.saveBoolean("KEY_ATTENDINGR3", checkBox3.isChecked());

				// Only the last two arguments carry data; the encode result is handled in
				// onActivityResult under IntentIntegrator.REQUEST_CODE.
				integrator.initiateEncode(null,null,null,null,null,null,null,other,otherTitle);

			}

		}//EOF empty verification

	}//EOF btn_submitOnClick
	//****************************************************************


	//****************************************************************
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A null parse result leaves the screen unchanged.
		IntentResult qrResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

		if (qrResult != null) {

			// Only IntentIntegrator.REQUEST_CODE leads on. Any other code is ignored.
			switch(requestCode){

			// Encode QR
			case IntentIntegrator.REQUEST_CODE:
				Intent nextPage = new Intent(getBaseContext(), MyQrPassActivity.class);
				// The bytes and the bitmap built from them are kept in inherited fields before
				// MyQrPassActivity starts; if no bytes came back, the user stays on this form.
				QRCodeByte = qrResult.getByte();//get byte
				if (QRCodeByte != null){
					QRbitmap = getBitmap(QRCodeByte);
					// CLEAR_TOP together with finish removes this form from the back stack once
					// the pass is shown.
					nextPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextPage);
					overridePendingTransition(0,0);
					finish();
				}
				break;

			default:
				break;

			}

		}
	}//EOF onActivityResult

	//****************************************************************

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_register;
	}

}//EOF RegisterActivity
