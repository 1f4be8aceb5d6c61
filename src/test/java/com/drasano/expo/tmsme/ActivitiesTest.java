/*
 * Drives the activities screen under Robolectric against the local ExpoServer. The tests cover the
 * first download into DB_Activities and the restart that lists from the database. They also cover
 * listing from cache when the saved marker matches, going offline, and a retry after a failed
 * download. Further tests check skipping malformed rows, table rebuild on upgrade, reminder alarms
 * and their toggling, and the notification a fired alarm posts. Many tests begin with cachedList,
 * which seeds one cached activity so the screen does not download.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drasano.expo.tmsme.service.NotificationDialogActivity;
import com.drasano.expo.tmsme.service.NotifyService;
import com.drasano.expo.tmsme.service.ScheduleService;
import com.drasano.expo.tmsme.util.DB_Activities;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivitiesTest extends AppTestBase {

	/** Plays the host: binding ScheduleService reaches the real service. */
	@Before
	public void registerScheduleService() {
		// Robolectric does not bind real services by itself. Registering the binder of a set-up
		// ScheduleService lets the screen's bindService reach it.
		ScheduleService service = Robolectric.setupService(ScheduleService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), ScheduleService.class), service.onBind(null));
	}

	private static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * month is taken 1-based and shifted to Calendar's 0-based month. Dividing by 1000 drops the
	 * milliseconds that Calendar.getInstance carries over from now. Results are therefore compared
	 * in whole seconds, like triggerAtTime / 1000.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, hour, minute, 0);
		return c.getTimeInMillis() / 1000;
	}

	private static String rowText(ActivitiesActivity screen, int position, int id) {
		return text(list(screen).getChildAt(position), id);
	}

	/** An address where nothing listens, so every request to it fails. */
	private static String deadServer() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	/** The database holds one activity and the saved marker is the server's: nothing is downloaded. */
	private static ActivitiesActivity cachedList(boolean registered) throws Exception {
		DB_Activities db = new DB_Activities(app());
		db.insertData("777", "Cached Talk", "Kept from an earlier visit.", "20-01-2027 3:00 PM", "20-01-2027 4:00 PM",
				"20-01-2027 2:50 PM", "False");
		db.close();
		try (InputStream in = new URL(server.url() + "Handle/Exhibition/GetActivitiesValue.ashx").openStream()) {
			memory().saveString("KEY_ACTIVITIES", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Registered visitors arrive from the welcome menu with KEY_NAME saved. Otherwise the
		// screen is built directly, as for an unregistered visitor.
		ActivitiesActivity screen = registered ? fromMenu("Activities", ActivitiesActivity.class)
				: Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
		tapRow(screen, 0);
		return screen;
	}

	@Test
	public void firstVisitDownloadsStoresRestartsAndListsFromDatabase() throws Exception {
		ActivitiesActivity first = fromMenu("Activities", ActivitiesActivity.class);
		// After storing the download, the first screen finishes and starts itself again; that
		// restart is the one that lists.
		waitFor(first::isFinishing);
		assertEquals(3, new DB_Activities(app()).selectAllData(2).size());
		// Only one alarm follows from the three downloaded rows.
		assertEquals(1, alarms().size());
		assertEquals(at(2027, 1, 20, 8, 45), alarms().get(0).triggerAtTime / 1000);

		ActivitiesActivity restarted = next(first, ActivitiesActivity.class);
		tapRow(restarted, 2);
		assertEquals(3, list(restarted).getAdapter().getCount());
		assertEquals("Business Matching", rowText(restarted, 2, R.id.lv_title));
		// The hidden lv_id field must carry the stored id, since row actions look the activity up
		// by it.
		assertFalse(rowText(restarted, 2, R.id.lv_id).isEmpty());
		assertFalse(restarted.isFinishing());
	}

	@Test
	public void unchangedMarkerListsFromDatabaseAndBackGoesToWelcomeWhenUnregistered() throws Exception {
		ActivitiesActivity screen = cachedList(false);
		assertEquals(1, list(screen).getAdapter().getCount());
		assertEquals("Cached Talk", rowText(screen, 0, R.id.lv_title));
		assertFalse(screen.isFinishing());
		// ly_back is shown to an unregistered visitor, and back then returns to WelcomeActivity.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_back).getVisibility());

		screen.onBackPressed();
		next(screen, WelcomeActivity.class);
	}

	/** Offline, the cached list stays; a list download that fails is tried again on the next visit. */
	@Test
	public void failedRequestsKeepCachedListAndRetryDownload() throws Exception {
		System.setProperty("tmsme.server", deadServer());
		ActivitiesActivity offline = cachedList(true);
		assertEquals("Cached Talk", rowText(offline, 0, R.id.lv_title));

		// Saving "stale" and then feeding the real marker makes the screen see a change and start
		// a list download, which fails on the dead server. The later online visit still downloads
		// all three rows, as a retry.
		String marker = memory().loadString("KEY_ACTIVITIES");
		memory().saveString("KEY_ACTIVITIES", "stale");
		offline.htmlCallback(null, marker, null);

		System.setProperty("tmsme.server", server.url());
		ActivitiesActivity online = fromMenu("Activities", ActivitiesActivity.class);
		waitFor(online::isFinishing);
		assertEquals(3, new DB_Activities(app()).selectAllData(2).size());
	}

	@Test
	public void rowMissingFieldIsSkippedAndLaterRowsStored() throws Exception {
		// With the server dead, the direct jsonCallback call is the only source of rows.
		System.setProperty("tmsme.server", deadServer());
		ActivitiesActivity screen = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
		JSONObject full = new JSONObject().put("IDN", "9").put("Name", "Late Talk").put("Description", "")
				.put("StartTime", "").put("EndTime", "").put("RingTime", "").put("ForceRing", "False");
		// The first entry lacks the time fields and is skipped without aborting the loop; the full
		// entry after it is still stored.
		screen.jsonCallback(null, new JSONObject().put("ActivitiesList",
				new JSONArray().put(new JSONObject().put("IDN", "8").put("Name", "No Times")).put(full)), null);
		assertEquals(List.of("Late Talk"), new DB_Activities(app()).selectAllData(2));
	}

	@Test
	public void upgradeRebuildsActivitiesTable() {
		DB_Activities db = new DB_Activities(app());
		db.insertData("777", "Cached Talk", "", "", "", "", "False");
		// Upgrading from version 1 to 2 must drop the old rows.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertTrue(db.selectAllData(2).isEmpty());
	}

	/** Set Reminder on a reminder that is on keeps it on; the bell turns it off. */
	@Test
	public void reminderTogglesBellAlarmAndSavedState() throws Exception {
		// The reminder is set twice, once from each dialog. The single alarm afterwards shows the
		// second set does not add a duplicate.
		ActivitiesActivity screen = cachedList(true);
		setReminder();
		tapRow(screen, 0);
		setReminder();
		ImageView bell = (ImageView) list(screen).getChildAt(0).findViewById(R.id.btn_bell);
		assertEquals(R.drawable.btn_activites_bell_on, shadowOf(bell.getDrawable()).getCreatedFromResId());
		assertEquals("reminder set", ShadowToast.getTextOfLatestToast());
		assertEquals(1, alarms().size());
		// The alarm fires at the row's ring time of 2:50 PM, not at its start time.
		assertEquals(at(2027, 1, 20, 14, 50), alarms().get(0).triggerAtTime / 1000);
		// Column 7 holds the "True"/"False" reminder flag that cachedList seeded as "False".
		assertEquals("True", new DB_Activities(app()).selectAllData(7).get(0));

		// The bell clears all three parts: the alarm, the flag and the icon.
		bell.performClick();
		assertEquals(R.drawable.btn_activites_bell_off, shadowOf(bell.getDrawable()).getCreatedFromResId());
		assertEquals("reminder removed", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().isEmpty());
		assertEquals("False", new DB_Activities(app()).selectAllData(7).get(0));
	}

	private static void setReminder() throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Cached Talk\n\nDate: 20-01-2027 3:00 PM"));
		// The negative button is the one that sets the reminder. The alarm is set asynchronously,
		// hence the wait.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !alarms().isEmpty());
	}

	@Test
	public void firedAlarmPostsNotificationThatOpensDialog() throws Exception {
		cachedList(true);
		setReminder();
		// The alarm's saved intent is replayed into NotifyService, as the system would do when the
		// alarm fires.
		Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
		Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Cached Talk", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		NotificationDialogActivity shown = Robolectric.buildActivity(NotificationDialogActivity.class, tapped).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title is the activity name followed by one space.
		assertEquals("Cached Talk ", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Kept from an earlier visit."));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(shown::isFinishing);
	}

	@Test
	public void ringTimeTwelveAmIsMidnightAndTwelvePmIsNoon() throws Exception {
		ActivitiesActivity screen = cachedList(true);
		// The hour is read with 12 AM as 0, so "12:05 AM" becomes 00:05, while "12:05 PM" stays
		// 12:05.
		screen.NotificationAction("20-01-2027 12:05 AM", true, "Night", "");
		screen.NotificationAction("21-01-2027 12:05 PM", true, "Noon", "");
		assertEquals(at(2027, 1, 20, 0, 5), alarms().get(0).triggerAtTime / 1000);
		assertEquals(at(2027, 1, 21, 12, 5), alarms().get(1).triggerAtTime / 1000);
	}
}
