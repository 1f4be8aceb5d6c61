/*
 * Drives the venue, layout plan, upcoming events and about screens through the AppTestBase
 * helpers, checking what each screen shows and the intents its buttons start. Two static helpers
 * serve the pinch test: touch builds finger events from coordinate pairs, and scale reads the
 * horizontal scale of a view's image matrix, so zoom is measured as a ratio to the map's fitted
 * scale. Started intents are read from Robolectric's shadow of the activity, which hands each one
 * out once.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.drasano.expo.tmsme.support.UI_TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VenuePlanUpcomingAboutTest extends AppTestBase {

	@Test
	public void venueShowsDetailsAndStartsDirections() throws Exception {
		VenueActivity venue = fromMenu("Venue", VenueActivity.class);
		waitFor(() -> imageWidth(venue.findViewById(R.id.imageView2)) == 80);
		assertEquals("Central Convention Centre", text(venue, R.id.tv_vname));
		assertEquals("03-2333 2888", text(venue, R.id.tv_vcontact));
		assertEquals("www.ccc.example", text(venue, R.id.tv_vwebsite));
		assertEquals("Jalan Pinang, 50450 Kuala Lumpur", text(venue, R.id.tv_vaddress));

		click(venue, "Directions");
		// Takes the intent that Directions started off Robolectric's queue of started activities.
		Intent maps = shadowOf(venue).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// The destination is passed as the daddr query parameter in latitude,longitude form.
		assertEquals("http://maps.google.com/maps?daddr=3.1530,101.7131", maps.getDataString());
		// The component ties the intent to the maps app package rather than leaving the choice of
		// app open.
		assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
	}

	/**
	 * Builds one event with a finger pointer for each x,y pair, where pointer i gets id i and
	 * coordinates xy[2i], xy[2i+1]; touch(ACTION_MOVE, 10, 20, 30, 40) makes two pointers at
	 * (10,20) and (30,40), and an odd trailing value is dropped by the integer halving.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, meta state, buttons, device, edge flags, source
		// and flags are 0, and both precisions are 1.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Reads MSCALE_X from the 3x3 matrix, and comparing it with the fitted value keeps the zoom
	 * check independent of the view's size.
	 */
	private static float scale(UI_TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void layoutPlanShowsHallMapZoomsUpToFourTimesAndDrags() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		memory().saveString("KEY_NAME", "Alice");
		WelcomeActivity welcome = next(splash, WelcomeActivity.class);
		click(welcome, "Layout Plan");
		LayoutPlanActivity plan = next(welcome, LayoutPlanActivity.class);
		UI_TouchImageView map = (UI_TouchImageView) plan.findViewById(R.id.ep_hallmap);
		// Both the image width and the view's laid-out width must be known before the fitted scale
		// is read.
		waitFor(() -> imageWidth(map) == 200 && map.getWidth() > 0);
		float fitted = scale(map);

		map.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		// The second finger goes down, with pointer index 1 packed into the action's pointer-index
		// bits.
		map.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200));
		// Each step spreads the fingers 80 pixels further apart, so after step 20 they sit at -700
		// and 1100, which is 1800 apart against the starting 200, a ninefold spread.
		for (int step = 1; step <= 20; step++) {
			map.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - 40 * step, 200, 300 + 40 * step, 200));
		}
		map.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -700, 200, 1100, 200));
		map.onTouchEvent(touch(MotionEvent.ACTION_UP, -700, 200));
		// Although the spread was ninefold, the scale ends at exactly four times the fitted scale.
		assertEquals(4f, scale(map) / fitted, 0.001f);

		float[] before = new float[9];
		map.getImageMatrix().getValues(before);
		// A fresh one-finger gesture pans the zoomed map: moving from (100,100) to (130,90) must
		// shift the translation by +30 in x and -10 in y, so the image follows the finger one to
		// one.
		map.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		map.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
		float[] after = new float[9];
		map.getImageMatrix().getValues(after);
		assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.001f);
		assertEquals(before[Matrix.MTRANS_Y] - 10, after[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void layoutPlanOfflineShowsWifiError() {
		goOffline();
		LayoutPlanActivity plan = Robolectric.buildActivity(LayoutPlanActivity.class).setup().get();
		UI_TouchImageView map = (UI_TouchImageView) plan.findViewById(R.id.ep_hallmap);
		// getCreatedFromResId reports the resource a drawable was loaded from, so this checks that
		// the map shows the wifi error icon.
		assertEquals(R.drawable.icon_wifi_error, shadowOf(map.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void upcomingListsEventsWithImages() throws Exception {
		UpcomingEventActivity upcoming = fromMenu("Upcoming Events", UpcomingEventActivity.class);
		tapRow(upcoming, 0);
		// The adapter count covers every row, and getChildAt(1) is the second row's view.
		assertEquals(2, list(upcoming).getAdapter().getCount());
		assertEquals("Green Tech Forum", text(list(upcoming).getChildAt(1), R.id.lv_title));
		waitFor(() -> imageWidth(list(upcoming).getChildAt(1).findViewById(R.id.lv_icon)) == 38);
	}

	/**
	 * Clicks the button and takes the intent it started, and because each read removes that
	 * intent, consecutive calls each return their own button's intent.
	 */
	private static Intent started(Activity activity, String button) {
		click(activity, button);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aboutCallsEmailsAndOpensWebsite() {
		AboutActivity about = fromMenu("About", AboutActivity.class);
		Intent call = started(about, "Call");
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0312345678", call.getDataString());
		Intent email = started(about, "Email");
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:info@event.example", email.getDataString());
		Intent web = started(about, "Website");
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Only the start of the website address is fixed, and the rest is not checked.
		assertTrue(web.getDataString().startsWith("http://www.event.example/"));
	}
}
