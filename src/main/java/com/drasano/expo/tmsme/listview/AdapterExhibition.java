/*
 * Adapts a list of string maps to rows of lv_exhibition, putting each map's lv_idn, lv_title and
 * lv_date into the matching TextViews. The count follows the list's size. getItem and getItemId
 * both return the position, so callers that need the row's map index the list they passed in.
 * AdapterExhibitor extends this class and reuses its protected fields.
 */
package com.drasano.expo.tmsme.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasano.expo.tmsme.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of lv_exhibition from maps holding lv_idn, lv_title and lv_date.
 */
public class AdapterExhibition extends BaseAdapter {
	protected Context context;
	protected ArrayList<HashMap<String, String>> data;
	protected LayoutInflater inflater;

	public AdapterExhibition(Context context, ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		// The list is held by reference, not copied. Later changes to it show once the list view
		// redraws.
		data = arraylist;
		// The inflater is fetched once and serves getView here and in AdapterExhibitor.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the row map, as AdapterActivities does.
	 */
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
		// A recycled row is refilled as it is. Only a null convertView inflates a new row, and it
		// does so without a parent, so the row's root layout params are not applied.
		if (convertView == null)
			vi = inflater.inflate(R.layout.lv_exhibition, null);

		// A key missing from the map gives null, which setText shows as empty text.
		HashMap<String, String> data_object = data.get(position);
		((TextView) vi.findViewById(R.id.lv_idn)).setText(data_object.get("lv_idn"));
		((TextView) vi.findViewById(R.id.lv_title)).setText(data_object.get("lv_title"));
		((TextView) vi.findViewById(R.id.lv_date)).setText(data_object.get("lv_date"));

		return vi;
	}
}
