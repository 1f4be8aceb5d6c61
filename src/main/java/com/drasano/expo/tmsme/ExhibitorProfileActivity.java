/*
 * Shows the details of one exhibitor. It reads the exhibitor id ("lv_idn") and the exhibition id
 * ("Ex_idn") from the extras and requests the detail JSON. jsonCallback copies each element of the
 * "Exhibitor" array into the j_ fields and writes name, booth location and a contact block to the
 * views. It then downloads the logo bytes and decodes them into the shop image.
 */
package com.drasano.expo.tmsme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorProfileActivity extends ActivityMaster {
	/**
	 * These fields hold the values of the last element parsed; only some of them reach the screen.
	 */
	String eidn, idn, j_Name, j_Address, j_ContactPhone, j_MobilePhone, j_HomePhone, j_Fax, j_Email, j_HallMapImager, j_Latitude, j_Website,
			j_Longitude, j_Description, j_ExhibitionLocation, img_path, j_logo;
	Bitmap bm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		idn = bundle.getString("lv_idn");
		eidn = bundle.getString("Ex_idn");
		
		// Example: eidn "5" and idn "12" give ExhibitorDetail_URL +
		// "ExhibitionIDN=5&ExhibitorIDN=12".
		aq.ajax(s.ExhibitorDetail_URL + "ExhibitionIDN=" + eidn + "&ExhibitorIDN=" + idn, JSONObject.class, ExhibitorProfileActivity.this, "jsonCallback");
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibition_profile;
	}

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) 
		{
			String jsonCategory = "Exhibitor";
			try {
				// Each element overwrites the fields and views and starts its own logo download,
				// so with several elements the last parsed text wins and the image is whichever
				// download finishes last.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) 
				{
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
					// Every getString throws JSONException on a missing key, which ends the loop
					// before that element's views are written.
					j_logo = s.ImgExhibitorURL + json.getJSONArray(jsonCategory).getJSONObject(i).getString("LogoImage");
					
					String row = "\n";
					
					aq.id(R.id.tv_shopNameBig).text(j_Name);
					aq.id(R.id.tv_locationBooth).text(j_ExhibitionLocation);
					// Produces a blank line, the address, a blank line, then "Tel: ", "Fax: ",
					// "Email: " and "Website: " lines, followed by two line breaks.
					aq.id(R.id.tv_details).text(row+j_Address+row+row+"Tel: "+j_ContactPhone+row+"Fax: "+j_Fax+row+"Email: "+j_Email+row+"Website: "+j_Website+row+row);

					aq.ajax(j_logo, byte[].class, new AjaxCallback<byte[]>() 
					{
		                @Override
		                public void callback(String url, byte[] object, AjaxStatus status) 
		                {
		                	// object is null when the download failed
		                	if (object == null) return;
		                	// The decoded bitmap is kept in the bm field and then shown in
		                	// img_shop.
		                	bm =  BitmapFactory.decodeByteArray(object, 0, object.length);
		        			aq.id(R.id.img_shop).image(bm);
		                }
		            });
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
