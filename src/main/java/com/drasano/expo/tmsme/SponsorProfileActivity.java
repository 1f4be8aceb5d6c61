/*
 * Shows one partner's details. onCreate takes the id passed as "lv_idn", appends it to
 * s.SponsorDetail_URL and requests JSON, which the library delivers to jsonCallback by name. For
 * each element of the "Sponsor" array, jsonCallback copies the fields into the instance strings,
 * fills the header and detail views, and starts a second download for the logo, decoded into bm
 * and shown in img_shop. If the array had several elements, each one would overwrite the views and
 * start its own logo download.
 */
package com.drasano.expo.tmsme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorProfileActivity extends ActivityMaster {

	String
	idn,
	j_Name,
	j_Address,
	j_ContactPhone,
	j_MobilePhone,
	j_HomePhone,
	j_Fax,
	j_Email,
	j_Website,
	j_Longitude,
	j_Latitude,
	j_Description,
	j_logo,
	j_ExhibitionLocation,

	img_path;

	Bitmap bm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set check register var from the previous calling Activity
		Bundle extras = getIntent().getExtras();
		// The id is appended directly to the detail URL, with no encoding.
		idn = extras.getString("lv_idn");

		aq.id(R.id.textView1).text("Partner");

		aq.ajax(s.SponsorDetail_URL+idn, JSONObject.class,this,"jsonCallback");

	}//EOF onCreate


	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibition_profile;
	}

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) 
	{

		if (json != null) {

			try {
				String jsonCategory = "Sponsor";


				// Every iteration overwrites the same fields and views, so only the last element's
				// text remains shown.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {

					// getString throws when a key is missing; the remaining fields and the logo
					// request are then skipped and the exception is caught below.
					j_Name = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");       
					j_Address = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Address");       
					j_ContactPhone = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ContactPhone");       
					j_MobilePhone = json.getJSONArray(jsonCategory).getJSONObject(i).getString("MobilePhone");       
					j_HomePhone = json.getJSONArray(jsonCategory).getJSONObject(i).getString("HomePhone");       
					j_Fax = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Fax");       
					j_Email = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Email");       
					j_Website = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Website");
					j_Latitude = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Latitude");
					j_Longitude = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Longitude");
					j_Description = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
					j_ExhibitionLocation = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ExhibitionLocation");
					j_logo = s.ImgSponsorURL + json.getJSONArray(jsonCategory).getJSONObject(i).getString("LogoImage");

					String nn = "\n";
					// ExhibitionLocation goes into the large heading view and Name into the booth
					// line.
					aq.id(R.id.tv_shopNameBig).text(j_ExhibitionLocation);
					aq.id(R.id.tv_locationBooth).text(j_Name);
					// Produces a blank line, the address, a blank line, then one line each for
					// Tel, Fax, Email and Website, ending with two newlines.
					aq.id(R.id.tv_details).text(
							nn
							+ j_Address
							+ nn+ nn
							+ "Tel: "+j_ContactPhone+nn
							+ "Fax: "+j_Fax+nn
							+ "Email: "+j_Email+nn
							+ "Website: "+j_Website
							+ nn+nn
							);
					
					// The logo arrives in a separate later callback, after the text views are
					// already filled.
					aq.ajax(j_logo, byte[].class, new AjaxCallback<byte[]>() {
						@Override
						public void callback(String url, byte[] object, AjaxStatus status) {
							// The logo download can fail and deliver no data
							if (object == null) {
								return;
							}
							// Decoded on the callback and kept in bm before being set on the image
							// view.
							bm = BitmapFactory.decodeByteArray(object, 0, object.length);
							aq.id(R.id.img_shop).image(bm);
						}
					});//EOF callback	

				}//EOF for loop

			}//EOF try
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}//EOF catch

		}//EOF if

	}//EOF jsonCallback


}//EOF class
