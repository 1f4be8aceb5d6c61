/*
 * Shows the partner list: onCreate starts an asynchronous JSON request to s.Sponsor_URL, and the
 * library calls jsonCallback by name with the result. jsonCallback turns each entry of the
 * "Sponsor" array into a map of lv_idn, lv_logo and lv_title for AdapterExhibitor, then hides the
 * progress bar. Tapping a row reads that row's lv_idn text and opens SponsorProfileActivity with
 * it. The back key opens the left menu or, when it is already open, asks whether to exit.
 */
package com.drasano.expo.tmsme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.listview.AdapterExhibitor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorActivity extends ActivityMaster{

	ListView lv;
	AdapterExhibitor adapterEP;
	ProgressBar pb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ProgressBar
		pb = (ProgressBar) findViewById(R.id.progressBar1);

		lv = (ListView) findViewById(R.id.listView1);

		aq.id(R.id.textView1).text("Partner Listing");

		// JSON call back method
		aq.ajax(s.Sponsor_URL, JSONObject.class,this, "jsonCallback");

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView lv_idn = (TextView) view.findViewById(R.id.lv_idn);

				Intent i = new Intent(SponsorActivity.this, SponsorProfileActivity.class);
				Bundle b = new Bundle();
				// The extra key "lv_idn" must match the key SponsorProfileActivity reads in its
				// onCreate.
				b.putString("lv_idn", lv_idn.getText().toString());
				i.putExtras(b);
				startActivityForResult(i, 0);
				overridePendingTransition(0, 0);

			}
		});//EOF onItemClick

	}//EOF onCreate

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {

		if (json != null) {

			try {
				String jsonCategory = "Sponsor";

				ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

				// A missing "Sponsor" array or a missing field throws, and the catch below leaves
				// the list without an adapter.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {

					HashMap<String, String> map = new HashMap<String, String>();

					map.put("lv_idn", json.getJSONArray(jsonCategory).getJSONObject(i).getString("SponsorIDN"));
					// The logo is stored as a full URL: the s.ImgSponsorURL prefix followed by the
					// file name from the JSON.
					map.put("lv_logo", s.ImgSponsorURL+json.getJSONArray(jsonCategory).getJSONObject(i).getString("Logo"));
					map.put("lv_title", json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name"));
					itemList.add(map);

				}//EOF for loop
				adapterEP = new AdapterExhibitor(SponsorActivity.this, itemList);
				lv.setAdapter(adapterEP);

			}//EOF try
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}//EOF catch

			// The progress bar is hidden whether parsing succeeded or failed.
			pb.setVisibility(View.GONE);

		} else {

			pb.setVisibility(View.GONE);
			// A null response shows a "No Data" dialog, and its OK button closes this screen.
			new AlertDialog.Builder(this)
			.setTitle("Info")
			.setMessage("No Data")
			.setNegativeButton("OK",new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog,  int which) {
					finish();
				}})
				.show();

		}//EOF if else 

	}//EOF jsonCallback

	@Override
	protected int getLayoutResourceId() {

		return R.layout.activity_exhibition;

	}//EOF getLayoutResourceId

	@Override
	public void onBackPressed() {
		// Back with the left menu open asks about exiting; otherwise it opens the menu.
		if (isLeftMenu ==true) {
			dialog_exitBox(SponsorActivity.this);

		}else {
			LeftMenuOn();

		}//EOF if else
	}//EOF onBackPressed
}//EOF class
