/*
 * Checks the app's start. The splash screen fetches the exhibition, stores its cover and
 * layout-plan names in Support's static fields and finishes after starting WelcomeActivity. The
 * welcome screen then loads the cover image and shows Register to an unregistered visitor.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.drasano.expo.tmsme.util.Support;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	/** The start job: the splash fetches the exhibition, then the welcome screen shows its cover. */
	@Test
	public void splashOpensWelcomeWithCoverFromServer() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// peek leaves the intent queued, so next() can still consume it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		assertEquals("cover1.png", Support.ep_cover);
		assertEquals("hall1.png", Support.ep_layoutPlan);

		WelcomeActivity welcome = next(splash, WelcomeActivity.class);
		waitFor(() -> imageWidth(welcome.findViewById(R.id.img_cover)) == 64);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_register).getVisibility());
	}
}
