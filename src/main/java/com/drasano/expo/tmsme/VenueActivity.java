/*
 * Shows the exhibition venue. onCreate requests JSON from s.Venue_URL, and jsonCallback copies the
 * venue fields from the "ExhibitionDetails" array into instance strings, then fills the name,
 * contact, website and address views and loads the picture from s.ImgVenueImage plus its file
 * name. The direction button reuses the stored latitude and longitude to open a maps route to the
 * venue. The back key opens the left menu or, when it is open, asks whether to exit.
 */
package com.drasano.expo.tmsme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueActivity extends ActivityMaster {

	String
	VenueLatitude,
	VenueLongitude,
	VenuePicture,
	VenueName,
	VenueContactNumber,
	VenueUrl,
	VenueAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// JSON call back method
		aq.ajax(s.Venue_URL, JSONObject.class,this, "jsonCallback");

	}//EOF onCreate

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {

			try {
				String jsonCategory = "ExhibitionDetails";

				// Each element overwrites the same fields, so the views below show the last
				// element of the array.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {

					VenueLatitude    = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueLatitude");
					VenueLongitude    = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueLongitude");
					VenuePicture    = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenuePicture");
					VenueName    = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueName");
					VenueContactNumber= json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueContactNumber");
					VenueUrl  = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueUrl");
					VenueAddress  = json.getJSONArray(jsonCategory).getJSONObject(i).getString("VenueAddress");

				}//EOF for loop

				// The views are filled once, after the loop, and any parsing exception skips them
				// entirely.
				aq.id(R.id.tv_vname).text(VenueName);
				aq.id(R.id.tv_vcontact).text(VenueContactNumber);
				aq.id(R.id.tv_vwebsite).text(VenueUrl);
				aq.id(R.id.tv_vaddress).text(VenueAddress);

				// The picture URL is the s.ImgVenueImage prefix followed by the file name from the
				// JSON.
				aq.id(R.id.imageView2).image(s.ImgVenueImage+VenuePicture);

			}//EOF try
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}//EOF catch

		}//EOF if

	}//EOF jsonCallback

	public void btn_directionOnClick(View v) {
		// Builds a destination link from the fields set in jsonCallback; for example latitude
		// "3.1" and longitude "101.6" give "...daddr=3.1,101.6".
		String link = "http://maps.google.com/maps?daddr=" +this.VenueLatitude+","+this.VenueLongitude;
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
		// Naming the package and class makes this an explicit intent, so it opens only in that
		// maps activity and no app chooser is offered.
		intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
		startActivity(intent);
		overridePendingTransition(0,0);
	}//EOF btn_directionOnClick

	@Override
	public void onBackPressed() {
		// Back with the left menu open asks about exiting; otherwise it opens the menu.
		if (isLeftMenu ==true) {
			dialog_exitBox(VenueActivity.this);

		}else {
			LeftMenuOn();

		}//EOF if else
	}//EOF onBackPressed

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_venue;
	}

}//EOF class
