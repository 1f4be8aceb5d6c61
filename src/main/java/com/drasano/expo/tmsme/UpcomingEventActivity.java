/*
 * Shows the upcoming events as a tappable list. onCreate sets the title and requests Upcoming_URL,
 * naming jsonCallback to receive the reply. jsonCallback turns each entry of the reply's
 * UpcomingEvent array into a row map for AdapterExhibitor, then hides the progress bar. The screen
 * reuses the exhibition layout, so that layout must hold progressBar1, listView1 and textView1.
 * Back shows the exit dialog when isLeftMenu is set, and otherwise opens the left menu.
 */
package com.drasano.expo.tmsme;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.listview.AdapterExhibitor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the upcoming events, each with its name and image.
 */
public class UpcomingEventActivity extends ActivityMaster {

	ListView lv;
	ProgressBar pb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pb = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (ListView) findViewById(R.id.listView1);

		aq.id(R.id.textView1).text("Upcoming Events");
		aq.ajax(s.Upcoming_URL, JSONObject.class, this, "jsonCallback");
	}

	/**
	 * onCreate's request names this method by string, so renaming it or changing its parameters
	 * breaks the link without a compile error.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			try {
				String jsonCategory = "UpcomingEvent";
				ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

				// getString throws on any entry lacking IDN, Image or Name. One bad entry
				// therefore skips to the catch, and no adapter is set at all.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("lv_idn", json.getJSONArray(jsonCategory).getJSONObject(i).getString("IDN"));
					// Only the file name comes from the server; prefixing ImgUpcomingURL gives the
					// full URL that AdapterExhibitor loads into the row icon.
					map.put("lv_logo", s.ImgUpcomingURL + json.getJSONArray(jsonCategory).getJSONObject(i).getString("Image"));
					map.put("lv_title", json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name"));
					itemList.add(map);
				}
				lv.setAdapter(new AdapterExhibitor(this, itemList));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This runs after success, after a parse failure and after a null reply, so the spinner is
		// always removed even when the list stays empty.
		pb.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (isLeftMenu) {
			dialog_exitBox(UpcomingEventActivity.this);
		} else {
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibition;
	}
}
