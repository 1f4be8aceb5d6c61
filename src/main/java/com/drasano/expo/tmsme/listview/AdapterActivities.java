/*
 * Binds a list of string maps to rows of an activities list, one map per row. Nine text fields are
 * copied from map keys that match the view id names. The force-ring text then picks a bell-on or
 * bell-off image. Recycled row views are reused when the list supplies one, and getItem and
 * getItemId both return the position rather than the map itself.
 */
package com.drasano.expo.tmsme.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.expo.tmsme.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterActivities extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> data;

	/**
	 * This field is static, so each new adapter replaces it with an inflater from its own context.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public AdapterActivities(Context context, ArrayList<HashMap<String, String>> arraylist) {

		this.context = context;
		data = arraylist;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A new row is inflated only when there is no recycled view. A reused row keeps its old
		// text until the setText calls below overwrite every field.
		if (convertView == null)
			vi = inflater.inflate(R.layout.lv_activities, null);

		TextView lv_description = (TextView) vi.findViewById(R.id.lv_description);
		TextView lv_description2 = (TextView) vi.findViewById(R.id.lv_description2);
		TextView lv_title = (TextView) vi.findViewById(R.id.lv_title);
		TextView lv_id = (TextView) vi.findViewById(R.id.lv_id);
		TextView lv_idn = (TextView) vi.findViewById(R.id.lv_idn);
		TextView lv_startTime = (TextView) vi.findViewById(R.id.lv_startTime);
		TextView lv_endTime = (TextView) vi.findViewById(R.id.lv_endTime);
		TextView lv_ringTime = (TextView) vi.findViewById(R.id.lv_ringTime);
		TextView lv_forceRing = (TextView) vi.findViewById(R.id.lv_forceRing);
		ImageView btn_bell = (ImageView) vi.findViewById(R.id.btn_bell);

		// Any key missing from the map gives null, and setText shows null as empty text.
		HashMap<String, String> data_object = data.get(position);

		lv_description.setText(data_object.get("lv_description"));
		lv_description2.setText(data_object.get("lv_description2"));
		lv_title.setText(data_object.get("lv_title"));
		lv_id.setText(data_object.get("lv_id"));
		lv_idn.setText(data_object.get("lv_idn"));
		lv_startTime.setText(data_object.get("lv_startTime"));
		lv_endTime.setText(data_object.get("lv_endTime"));
		lv_ringTime.setText(data_object.get("lv_ringTime"));
		lv_forceRing.setText(data_object.get("lv_forceRing"));

		// Only the exact, case-sensitive text "True" turns the bell on. Values such as "true",
		// "TRUE" or an empty field show the off image.
		if (lv_forceRing.getText().toString().equals("True")) {
			btn_bell.setImageResource(R.drawable.btn_activites_bell_on);
		}
		else {
			btn_bell.setImageResource(R.drawable.btn_activites_bell_off);
		}

		return vi;
	}
}
