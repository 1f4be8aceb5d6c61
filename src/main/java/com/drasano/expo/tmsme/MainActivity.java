/*
 * Splash screen flow. onCreate requests the exhibition detail and only builds the delay thread.
 * jsonCallback copies the fields of the "Exhibition" array into Support statics and then starts
 * the thread. The thread sleeps about one second and opens WelcomeActivity, so the splash lasts
 * the response time plus that second.
 */
package com.drasano.expo.tmsme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.util.Support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It stores the exhibition cover, hall map and location in Support statics, then opens
 * WelcomeActivity.
 */
public class MainActivity extends Activity {
	Thread td;
	Support s;
	AQuery aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		aq = new AQuery(this);
		s = new Support();
		aq.ajax(s.ExhibitionDetail_URL, JSONObject.class, MainActivity.this, "jsonCallback");
		
		// Only created here; jsonCallback starts it, so the splash advances only after the
		// request's callback has run.
		td = new Thread(new Runnable() {
            public void run() {
                try {
                	Thread.sleep(1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                	// In finally, so the welcome screen still opens if the sleep is interrupted.
                	openWelcome();
                }
            }                           
        });
	}
	
	public void openWelcome() {
		startActivity(new Intent(this, WelcomeActivity.class));
		// Finishing removes the splash, so Back from WelcomeActivity does not return to it.
		finish();
	}
	
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			String jsonCategory = "Exhibition";
			try {
				// With several elements each overwrites the statics, so the last one wins.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) 
				{
					Support.ep_cover = json.getJSONArray(jsonCategory).getJSONObject(i).getString("CoverImage");
					Support.ep_latitude = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Latitude");
					Support.ep_longitude = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Longitude");
					Support.ep_layoutPlan = json.getJSONArray(jsonCategory).getJSONObject(i).getString("LayoutPlan");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Started even when json is null or parsing failed; the statics then keep whatever values
		// they held before.
		td.start();
	}
}
