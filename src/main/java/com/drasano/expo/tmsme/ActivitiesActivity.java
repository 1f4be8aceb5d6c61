/*
 * Lists event activities and lets the user toggle a reminder alarm for each one. On create it
 * binds the schedule service and requests a marker value; htmlCallback compares the marker with
 * the cached one and either downloads the full list through jsonCallback or rebuilds the list from
 * the local table in LoadiDB. A row tap shows a detail dialog and wires the row's bell button.
 * Both paths go through ReminderOnClick, which flips the row's ForceRing text, sets or cancels the
 * alarm in NotificationAction and writes the row back to the database. Row data moves between
 * these methods in the TextViews of each list item.
 */
package com.drasano.expo.tmsme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.listview.AdapterActivities;
import com.drasano.expo.tmsme.service.ScheduleClient;
import com.drasano.expo.tmsme.util.DB_Activities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesActivity extends ActivityMaster {

	/**
	 * Replaced with a new adapter each time the list is built, by jsonCallback or LoadiDB.
	 */
	AdapterActivities adapterEP;

	DB_Activities db;

	ProgressBar pb;
	ListView lv;

	/**
	 * Bound in onCreate and unbound in onStop; NotificationAction sets and cancels alarms through
	 * it.
	 */
	ScheduleClient scheduleClient;

	/**
	 * Holds the marker between htmlCallback and jsonCallback, so it is stored only after the full
	 * list has been handled.
	 */
	String activitiesValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		db = new DB_Activities(this);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		lv = (ListView) findViewById(R.id.listView1);

		scheduleClient = new ScheduleClient(this);
		scheduleClient.doBindService();

		// Without a saved name the side menu is hidden and a back control is shown instead;
		// onBackPressed makes the same test.
		if (TextUtils.isEmpty(memory.loadString("KEY_NAME"))) {
			aq.id(R.id.ly_leftMenu).gone();
			aq.id(R.id.ly_back).visible();
		} else {
			aq.id(R.id.ly_leftMenu).visible();
			aq.id(R.id.ly_back).gone();
		}

		aq.id(R.id.textView1).text("Activities");
		// The request calls htmlCallback by its method name, so renaming that method breaks this
		// call.
		aq.ajax(s.Activities_Value, String.class, this, "htmlCallback");

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's values are read back from the views the adapter filled, so every item
				// layout must carry all of these ids.
				final TextView lv_id = (TextView) view.findViewById(R.id.lv_id);
				final TextView lv_idn = (TextView) view.findViewById(R.id.lv_idn);
				final TextView lv_title = (TextView) view.findViewById(R.id.lv_title);
				final TextView lv_description2 = (TextView) view.findViewById(R.id.lv_description2);
				final TextView lv_startTime = (TextView) view.findViewById(R.id.lv_startTime);
				final TextView lv_endTime = (TextView) view.findViewById(R.id.lv_endTime);
				final TextView lv_ringTime = (TextView) view.findViewById(R.id.lv_ringTime);
				final TextView lv_forceRing = (TextView) view.findViewById(R.id.lv_forceRing);

				final String ringTime = lv_ringTime.getText().toString();

				final ImageView btn_bell = (ImageView) view.findViewById(R.id.btn_bell);

				// Dialog text is the name, then the start value labelled Date, the end value
				// labelled Time, then the description.
				final String d_detail = lv_title.getText().toString() + "\n\nDate: " + lv_startTime.getText() + "\nTime: "
						+ lv_endTime.getText() + "\n\n" + lv_description2.getText();

				// Each tap also replaces the bell's listener with one bound to this row's views.
				showReminderDialog(lv_forceRing, btn_bell, ringTime, lv_title, d_detail, lv_id, lv_idn, lv_description2,
						lv_startTime, lv_endTime, lv_ringTime);

				btn_bell.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ReminderOnClick(lv_forceRing, btn_bell, ringTime, lv_title, d_detail, lv_id, lv_idn,
								lv_description2, lv_startTime, lv_endTime, lv_ringTime);
					}
				});
			}
		});
	}

	/**
	 * Cancel only closes the dialog.
	 */
	public void showReminderDialog(final TextView lv_forceRing, final ImageView btn_bell, final String ringTime,
			final TextView lv_title, final String d_detail, final TextView lv_id, final TextView lv_idn,
			final TextView lv_description2, final TextView lv_startTime, final TextView lv_endTime, final TextView lv_ringTime) {
		new AlertDialog.Builder(this)
				.setTitle("Activites")
				.setMessage(d_detail)
				.setNegativeButton("Set Reminder", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A reminder that is already on stays on.
						if (!lv_forceRing.getText().toString().equals("True"))
							ReminderOnClick(lv_forceRing, btn_bell, ringTime, lv_title, d_detail, lv_id, lv_idn, lv_description2,
									lv_startTime, lv_endTime, lv_ringTime);
					}
				}).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Flips ForceRing between True and False, swaps the bell icon and sets or cancels the alarm.
	 * Any other ForceRing text leaves the alarm and the icon alone, but the row is still written.
	 * lv_id must hold an integer, or parseInt throws before the write.
	 */
	private void ReminderOnClick(TextView lv_forceRing, ImageView btn_bell, String ringTime, TextView lv_title, String d_detail,
			TextView lv_id, TextView lv_idn, TextView lv_description2, TextView lv_startTime, TextView lv_endTime,
			TextView lv_ringTime) {
		if (lv_forceRing.getText().toString().equals("True")) {
			lv_forceRing.setText("False");
			btn_bell.setImageResource(R.drawable.btn_activites_bell_off);
			NotificationAction(ringTime, false, lv_title.getText().toString(), d_detail);

		} else if (lv_forceRing.getText().toString().equals("False")) {
			lv_forceRing.setText("True");
			btn_bell.setImageResource(R.drawable.btn_activites_bell_on);
			NotificationAction(ringTime, true, lv_title.getText().toString(), d_detail);
		}

		// The write comes after the toggle, so the database receives the new ForceRing text.
		int id = Integer.parseInt(lv_id.getText().toString());
		db.updateData(id, lv_idn.getText().toString(), lv_title.getText().toString(), lv_description2.getText().toString(),
				lv_startTime.getText().toString(), lv_endTime.getText().toString(), lv_ringTime.getText().toString(),
				lv_forceRing.getText().toString());
	}

	/**
	 * ringTime must be three space-separated parts: day-month-year, hour:minute, then AM or PM.
	 * Fewer parts throw ArrayIndexOutOfBoundsException and non-numeric fields throw
	 * NumberFormatException.
	 */
	public void NotificationAction(String ringTime, boolean isSend, String d_title, String d_detail) {
		String[] dateTimeAll = ringTime.split(" ");

		String[] dateAll = dateTimeAll[0].split("-");
		String[] timeAll = dateTimeAll[1].split(":");
		String timeAMPM = dateTimeAll[2];

		String dateDay = dateAll[0];
		String dateMonth = dateAll[1];
		String dateYear = dateAll[2];

		String timeHR = timeAll[0];
		String timeMIN = timeAll[1];

		int idateDay = Integer.parseInt(dateDay);
		int idateMonth = Integer.parseInt(dateMonth);
		int idateYear = Integer.parseInt(dateYear);

		int iTimeHR = Integer.parseInt(timeHR);
		int itimeMIN = Integer.parseInt(timeMIN);

		// Converts to a 24-hour clock: 2 PM becomes 14, 12 PM stays 12, 12 AM becomes 0 and 9 AM
		// stays 9.
		if (timeAMPM.equals("PM") && iTimeHR != 12)
			iTimeHR += 12;
		else if (timeAMPM.equals("AM") && iTimeHR == 12)
			iTimeHR = 0;

		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the minus one; milliseconds are not reset and keep
		// the current time's value.
		c.set(idateYear, idateMonth - 1, idateDay); // Set date
		c.set(Calendar.HOUR_OF_DAY, iTimeHR); // Set time
		c.set(Calendar.MINUTE, itimeMIN);
		c.set(Calendar.SECOND, 0);

		// Both branches build the ID from month, day, hour and minute only, so two alarms that
		// differ only by year get the same ID.
		if (isSend) {
			scheduleClient.setAlarmForNotification(c, AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN), d_title, d_detail);
			Toast.makeText(getApplicationContext(), "reminder set", Toast.LENGTH_SHORT).show();
		} else {
			scheduleClient.cancelAlarmForNotification(c, AlarmID(idateMonth, idateDay, iTimeHR, itimeMIN));
			Toast.makeText(getApplicationContext(), "reminder removed", Toast.LENGTH_SHORT).show();

		}

	}

	private int AlarmID(int idateMonth, int idateDay, int iTimeHR, int itimeMIN) {
		// Month, then day, hour and minute as two digits each: 5 March, 14:30 gives 3051430.
		// Setting and cancelling must build the same ID for the same alarm.
		return ((idateMonth * 100 + idateDay) * 100 + iTimeHR) * 100 + itimeMIN;
	}

	@Override
	protected void onStop() {
		// Pairs with doBindService in onCreate.
		if (scheduleClient != null) {
			scheduleClient.doUnbindService();
		}
		super.onStop();
	}

	/**
	 * The small value response works as a change marker. When it differs from the cached copy, the
	 * table is wiped and the full list is fetched again; otherwise, or when the marker request
	 * fails, rows come from the database.
	 */
	public void htmlCallback(String url, String html, AjaxStatus status) {
		if (html != null && !memory.loadString("KEY_ACTIVITIES").equals(html)) {
			// The table is emptied before the list request, so it holds no rows until a list
			// arrives.
			db.deleteAll();
			// The marker is saved in jsonCallback once the list has arrived.
			activitiesValue = html;
			// start to callback
			aq.ajax(s.Activities_URL, JSONObject.class, this, "jsonCallback");

		} else {
			// Shows the rows stored by an earlier download.
			LoadiDB();
		}
	}

	/**
	 * Parses ActivitiesList, stores each row and schedules alarms for rows whose ForceRing is
	 * True, then saves the marker and restarts the screen.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {

		// A null response, such as a failed request, leaves the list and the progress bar
		// untouched, and the marker unsaved so that the next visit downloads again.
		if (json != null) {

			try {
				String jsonCategory = "ActivitiesList";

				ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

				// A missing ActivitiesList key throws here, outside the per-row try. The outer
				// catch then skips the adapter, but the marker is still saved and the screen still
				// restarts, so the next load reads the emptied table.
				for (int i = 0; i < json.getJSONArray(jsonCategory).length(); i++) {
					// A row that fails to parse or schedule is skipped; the rows after it are still stored.
					try {
						HashMap<String, String> map = new HashMap<String, String>();

						String lv_idn = json.getJSONArray(jsonCategory).getJSONObject(i).getString("IDN");
						String lv_description = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
						String lv_description2 = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Description");
						String lv_title = json.getJSONArray(jsonCategory).getJSONObject(i).getString("Name");
						String lv_startTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("StartTime");
						String lv_endTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("EndTime");
						String lv_ringTime = json.getJSONArray(jsonCategory).getJSONObject(i).getString("RingTime");
						String lv_forceRing = json.getJSONArray(jsonCategory).getJSONObject(i).getString("ForceRing");

						map.put("lv_idn", lv_idn);
						map.put("lv_startTime", lv_startTime);
						map.put("lv_endTime", lv_endTime);
						map.put("lv_forceRing", lv_forceRing);
						map.put("lv_description", lv_startTime);
						map.put("lv_description2", lv_description);
						map.put("lv_title", lv_title);

						map.put("lv_ringTime", lv_ringTime);
						// Rows that arrive with ForceRing True get their alarm scheduled at
						// download, each with its own toast.
						if (lv_forceRing.equals("True"))
							NotificationAction(lv_ringTime, true, lv_title, "Start Time: " + lv_startTime + "\nEndTime: " + lv_endTime
									+ "\n\nDescription: " + lv_description2);

						// No local id is inserted or put in the map. The database assigns it, and
						// LoadiDB adds it as lv_id, which ReminderOnClick parses.
						db.insertData(lv_idn, lv_title, lv_description2, lv_startTime, lv_endTime, lv_ringTime, lv_forceRing);
						itemList.add(map);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				adapterEP = new AdapterActivities(this, itemList);
				lv.setAdapter(adapterEP);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			pb.setVisibility(View.GONE);
			memory.saveString("KEY_ACTIVITIES", activitiesValue);
			// Restarting runs onCreate again. If the marker is unchanged it now matches the saved
			// one, and LoadiDB rebuilds the list with the lv_id values.
			refreshActivity();

		}

	}

	/**
	 * Reads each table column by index, 0 to 7, as its own list and pairs them by position. All
	 * lists must come back in the same row order, and the loop runs over the IDN list's size.
	 */
	private void LoadiDB() {

		List<String> db_id = db.selectAllData(0);
		List<String> db_idn = db.selectAllData(1);
		List<String> db_name = db.selectAllData(2);
		List<String> db_description = db.selectAllData(3);
		List<String> db_startTime = db.selectAllData(4);
		List<String> db_endTime = db.selectAllData(5);
		List<String> db_ringTime = db.selectAllData(6);
		List<String> db_forceRing = db.selectAllData(7);

		ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < db_idn.toArray().length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("lv_id", db_id.get(i));
			map.put("lv_idn", db_idn.get(i));
			map.put("lv_startTime", db_startTime.get(i));
			map.put("lv_endTime", db_endTime.get(i));
			map.put("lv_ringTime", db_ringTime.get(i));
			map.put("lv_forceRing", db_forceRing.get(i));

			// Unlike jsonCallback, here lv_description holds the start and end values joined by a
			// space.
			map.put("lv_description", db_startTime.get(i) + " " + db_endTime.get(i));
			map.put("lv_description2", db_description.get(i));
			map.put("lv_title", db_name.get(i));
			itemList.add(map);

		}

		adapterEP = new AdapterActivities(this, itemList);
		lv.setAdapter(adapterEP);
		pb.setVisibility(View.GONE);
	}

	/**
	 * Relaunches this screen with its own intent and finishes the current one, with no transition
	 * animation.
	 */
	private void refreshActivity() {
		startActivity(getIntent());
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void btn_backOnClick(View v) {
		Intent intent = new Intent(getBaseContext(), WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		// Without a saved name, back acts like btn_backOnClick. With a name, the first press opens
		// the side menu and a press while it is open offers to exit.
		if (TextUtils.isEmpty(memory.loadString("KEY_NAME"))) {
			Intent intent = new Intent(getBaseContext(), WelcomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
		} else {
			if (isLeftMenu) {
				dialog_exitBox(ActivitiesActivity.this);
			} else {
				LeftMenuOn();
			}
		}

	}

	@Override
	protected int getLayoutResourceId() {
		// Shares the layout with ExhibitionActivity; both find progressBar1, listView1 and
		// textView1 in it.
		return R.layout.activity_exhibition;
	}

}
