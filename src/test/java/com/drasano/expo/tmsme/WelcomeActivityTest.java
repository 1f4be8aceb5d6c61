/*
 * Checks how WelcomeActivity responds to the saved user name, the network state and its left menu.
 * Each test sets state through the AppTestBase helpers and then builds a fresh activity, because a
 * name saved after an activity is built only shows in activities built later.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeActivityTest extends AppTestBase {

	@Test
	public void registerButtonUntilNameSavedThenMenu() {
		WelcomeActivity unregistered = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// With no saved name the left menu is hidden and the register button shows.
		assertEquals(View.GONE, unregistered.findViewById(R.id.ly_leftMenu).getVisibility());
		assertEquals(View.VISIBLE, unregistered.findViewById(R.id.btn_register).getVisibility());

		// The activity already built keeps its layout, and only the one built after this write
		// sees the name.
		memory().saveString("KEY_NAME", "Alice");
		WelcomeActivity registered = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, registered.findViewById(R.id.ly_leftMenu).getVisibility());
		assertEquals(View.GONE, registered.findViewById(R.id.btn_register).getVisibility());
	}

	@Test
	public void offlineShowsWifiError() {
		goOffline();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ImageView cover = (ImageView) welcome.findViewById(R.id.img_cover);
		assertEquals(R.drawable.icon_wifi_error, shadowOf(cover.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void menuButtonOpensScreenAndClosesCurrent() {
		memory().saveString("KEY_NAME", "Alice");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, "Menu");
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.menu_left).getVisibility());
		click(welcome, "Layout Plan");
		// Choosing a menu entry finishes the welcome screen as well as starting the chosen screen,
		// which next then checks.
		assertTrue(welcome.isFinishing());
		next(welcome, LayoutPlanActivity.class);
	}

	/** Back opens the menu; back with the menu open asks to exit (its Yes would end the test run). */
	@Test
	public void backOpensMenuThenAsksToExit() {
		memory().saveString("KEY_NAME", "Alice");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.onBackPressed();
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.menu_left).getVisibility());
		// The first back press only opens the menu, so no dialog exists yet.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		welcome.onBackPressed();
		assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Close hides the menu again while the exit dialog stays unanswered.
		click(welcome, "Close");
		assertEquals(View.GONE, welcome.findViewById(R.id.menu_left).getVisibility());
	}
}
