/*
 * Lists the exhibitors of one exhibition and opens the profile of the one tapped. The exhibition
 * id arrives in the "lv_idn" extra and is appended to the exhibitor URL. jsonCallback turns each
 * element of the "Exhibitor" array into a map with keys lv_idn, lv_logo and lv_title for
 * AdapterExhibitor. A tap starts ExhibitorProfileActivity with the row's exhibitor id and the
 * exhibition id. A null response shows a "No Data" dialog that closes the screen.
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

public class ExhibitorActivity extends ActivityMaster {
	ListView lv;
	ProgressBar pb;
	/**
	 * Exhibition id taken from the incoming extras, later forwarded as "Ex_idn".
	 */
	String idn;
	AdapterExhibitor adapterEP;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		pb = (ProgressBar) findViewById(R.id.progressBar1);
        lv = (ListView) findViewById(R.id.listView1);

        aq.id(R.id.ly_leftMenu).gone();
        aq.id(R.id.ly_back).visible();
        
        // Requires extras carrying "lv_idn"; without any extras getExtras() returns null and this
        // line throws.
        idn = this.getIntent().getExtras().getString("lv_idn");
        // AQuery finds the handler by the name "jsonCallback", so that public method must keep its
        // (String, JSONObject, AjaxStatus) signature.
        aq.ajax(s.Exhibitor_URL + idn, JSONObject.class, ExhibitorActivity.this, "jsonCallback");
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The exhibitor id is read from the row's lv_idn TextView, not from the list data,
				// so the row layout must contain that view.
				TextView lv_idn = (TextView) view.findViewById(R.id.lv_idn);
				
				Intent i = new Intent(ExhibitorActivity.this, ExhibitorProfileActivity.class);        		
        		Bundle b = new Bundle();
        		// "lv_idn" now carries the exhibitor id, while the exhibition id moves to
        		// "Ex_idn", which is what ExhibitorProfileActivity reads.
        		b.putString("lv_idn", lv_idn.getText().toString());
        		b.putString("Ex_idn", idn);
        		i.putExtras(b);
        		ExhibitorActivity.this.startActivityForResult(i, 0);
        		ExhibitorActivity.this.overridePendingTransition(0, 0);	
			}
		});
	}
	
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
        if (json != null) {
			try {
				String jsonCategory = "Exhibitor";
				ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
				String imagepath = "";
				// Example: an element with Logo "a.png" gives lv_logo = ImgExhibitorURL + "a.png".
				// A missing key throws, so no adapter is set and the list stays empty.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("lv_idn", json.getJSONArray(jsonCategory).getJSONObject(i).getString("ExhibitorIDN"));
					imagepath = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Logo");
					map.put("lv_logo", s.ImgExhibitorURL + imagepath);
					map.put("lv_title", json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name"));					
					itemList.add(map);
				}	
				adapterEP = new AdapterExhibitor(this, itemList);
				lv.setAdapter(adapterEP);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Hidden after the try, so the spinner goes away whether parsing succeeded or failed.
			pb.setVisibility(View.GONE);
		}
		else {
			pb.setVisibility(View.GONE);
			new AlertDialog.Builder(this)
			.setTitle("Info")
			.setMessage("No Data")
			.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ExhibitorActivity.this.finish();
				}
			}).show();
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_exhibition;
	}	
}
