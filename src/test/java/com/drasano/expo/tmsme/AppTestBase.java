package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasano.expo.tmsme.qrscanner.EncodeActivity;
import com.drasano.expo.tmsme.support.Obj_Save;
import com.drasano.expo.tmsme.util.Support;

import backend.ExpoServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the stand-in server once and points the app at it; helpers that play the user and the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static ExpoServer server;

	@Before
	public void pointAppAtStandIn() throws Exception {
		if (server == null) {
			server = new ExpoServer();
		}
		System.setProperty("tmsme.server", server.url());
		ActivityMaster.QRbitmap = null;
		ActivityMaster.QRCodeByte = null;
		Support.ep_cover = Support.ep_layoutPlan = null;
	}

	static void goOffline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static Obj_Save memory() {
		return new Obj_Save(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in time");
	}

	/** Plays the host: starts the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the QR encoder that the activity started for a result, and hands its result back. */
	static void runEncoder(Activity from) {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("encoder not started", request);
		assertEquals(49630, request.requestCode);
		EncodeActivity encoder = Robolectric.buildActivity(EncodeActivity.class, request.intent).setup().get();
		shadowOf(from).receiveResult(request.intent, shadowOf(encoder).getResultCode(), shadowOf(encoder).getResultIntent());
	}

	/** Clicks the button that shows the text, as a user would. */
	static void click(Activity activity, String text) {
		Button button = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
	}

	private static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The width of the bitmap an image view shows, or 0 for none. */
	static int imageWidth(View view) {
		if (!(((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	/** A registered visitor opens the screen from the welcome screen's left menu. */
	static <T extends Activity> T fromMenu(String button, Class<T> screen) {
		memory().saveString("KEY_NAME", "Alice");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(welcome, button);
		return next(welcome, screen);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	/** Waits for the list's rows and taps one. */
	static void tapRow(Activity activity, int position) throws InterruptedException {
		waitFor(() -> list(activity).getAdapter() != null);
		shadowOf(list(activity)).populateItems();
		shadowOf(list(activity)).performItemClick(position);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
