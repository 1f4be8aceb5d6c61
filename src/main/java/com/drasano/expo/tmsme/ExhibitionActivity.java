/*
 * Fetches the exhibitor list on each launch and shows a name and start date per row. Nothing is
 * cached. Tapping a row opens ExhibitorActivity with that row's IDN in the lv_idn extra.
 */
package com.drasano.expo.tmsme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.listview.AdapterExhibition;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionActivity extends ActivityMaster {

	ProgressBar pb;
	ListView lv;

	AdapterExhibition adapterEP;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pb = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (ListView) findViewById(R.id.listView1);

		aq.id(R.id.textView1).text("Exhibition");
		// The request calls jsonCallback by its method name, so renaming that method breaks this
		// call.
		aq.ajax(s.Exhibition_URL, JSONObject.class, this, "jsonCallback");

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView lv_idn = (TextView) view.findViewById(R.id.lv_idn);

				Intent i = new Intent(ExhibitionActivity.this, ExhibitorActivity.class);
				Bundle b = new Bundle();
				b.putString("lv_idn", lv_idn.getText().toString());
				i.putExtras(b);

				startActivityForResult(i, 0);
				overridePendingTransition(0, 0);
			}
		});
	}

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {

		// A null response, such as from a failed request, leaves the progress bar showing and the
		// list empty.
		if (json != null) {

			try {
				// Entries are read from the Sponsor array. Each needs SponsorIDN, Name and
				// StartDate, and one missing field throws out of the loop before the adapter is
				// set, so no rows are shown.
				String jsonCategory = "Sponsor";

				ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("lv_idn", json.getJSONArray(jsonCategory).getJSONObject(i).getString("SponsorIDN"));
					map.put("lv_title", json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name"));
					map.put("lv_date", json.getJSONArray(jsonCategory).getJSONObject(i).getString("StartDate"));

					itemList.add(map);

				}

				adapterEP = new AdapterExhibition(this, itemList);
				lv.setAdapter(adapterEP);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			pb.setVisibility(View.GONE);

		}
	}

	@Override
	public void onBackPressed() {
		// The first back press opens the side menu; a press while it is open shows the exit
		// dialog.
		if (isLeftMenu) {
			dialog_exitBox(ExhibitionActivity.this);
		} else {
			LeftMenuOn();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibition;
	}

}
