/*
 * Follows the exhibitor and partner flows from the welcome menu against
 * ExhibitorsAndPartnersTest's local ExpoServer. It goes from the exhibition list to the exhibitors
 * of one exhibition to an exhibitor profile, and from the partner list to a partner profile. Along
 * the way it checks row and profile text, and waits for images, which load asynchronously, by the
 * width of the loaded bitmap. A final test points the app at paths that return no JSON and checks
 * that both lists show a "No Data" dialog whose button closes the screen.
 */
package com.drasano.expo.tmsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExhibitorsAndPartnersTest extends AppTestBase {

	private static View row(Activity activity, int position) {
		return list(activity).getChildAt(position);
	}

	private static String rowText(Activity activity, int position, int id) {
		return ((TextView) row(activity, position).findViewById(id)).getText().toString();
	}

	@Test
	public void exhibitionToExhibitorToProfile() throws Exception {
		ExhibitionActivity exhibitions = fromMenu("Exhibitors", ExhibitionActivity.class);
		// tapRow waits for the adapter before tapping. Tapping row 0 opens the exhibitors of the
		// first exhibition.
		tapRow(exhibitions, 0);
		assertEquals(2, list(exhibitions).getAdapter().getCount());
		assertEquals("SME Trade Expo 2027", rowText(exhibitions, 0, R.id.lv_title));
		assertEquals("20-01-2027", rowText(exhibitions, 0, R.id.lv_date));

		ExhibitorActivity exhibitors = next(exhibitions, ExhibitorActivity.class);
		// Row 1 is tapped, so the profile that opens is the second exhibitor's, while row 0's text
		// is checked on the list.
		tapRow(exhibitors, 1);
		assertEquals(2, list(exhibitors).getAdapter().getCount());
		assertEquals("Acme Packaging", rowText(exhibitors, 0, R.id.lv_title));
		// The logo loads after the row appears, so the test polls until a bitmap of the expected
		// width is present.
		waitFor(() -> imageWidth(row(exhibitors, 0).findViewById(R.id.lv_icon)) == 40);

		ExhibitorProfileActivity profile = next(exhibitors, ExhibitorProfileActivity.class);
		waitFor(() -> imageWidth(profile.findViewById(R.id.img_shop)) == 42);
		assertEquals("Borneo Coffee Roasters", text(profile, R.id.tv_shopNameBig));
		assertEquals("Hall B, Booth 7", text(profile, R.id.tv_locationBooth));
		assertTrue(text(profile, R.id.tv_details).contains("Email: hello@borneocoffee.example"));
	}

	@Test
	public void partnerToProfile() throws Exception {
		SponsorActivity partners = fromMenu("Partners", SponsorActivity.class);
		tapRow(partners, 1);
		assertEquals("Harimau Bank", rowText(partners, 0, R.id.lv_title));
		waitFor(() -> imageWidth(row(partners, 0).findViewById(R.id.lv_icon)) == 46);

		SponsorProfileActivity profile = next(partners, SponsorProfileActivity.class);
		waitFor(() -> imageWidth(profile.findViewById(R.id.img_shop)) == 50);
		assertEquals("Selatan Telecom", text(profile, R.id.tv_locationBooth));
		assertTrue(text(profile, R.id.tv_details).contains("Tel: 07-222 3030"));
	}

	/** No JSON back from the server: both lists say "No Data", and OK closes the screen. */
	@Test
	public void noDataDialogClosesList() throws Exception {
		// Appending "missing/" makes every request path miss on the server, so no JSON comes back.
		System.setProperty("tmsme.server", server.url() + "missing/");
		for (int i = 0; i < 2; i++) {
			// Resetting clears the previous iteration's dialog, so the wait below only ends on a
			// dialog from this screen.
			ShadowAlertDialog.reset();
			Activity screen = i == 0 ? Robolectric.buildActivity(SponsorActivity.class).setup().get()
					: Robolectric.buildActivity(ExhibitorActivity.class, new Intent().putExtra("lv_idn", "1")).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No Data", shadowOf(dialog).getMessage());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitFor(screen::isFinishing);
		}
	}
}
