/*
 * Holds app-wide constants: a storage folder path, string key names, static fields other code can
 * fill, and server URLs. The URL fields are instance fields built from TM_EXPO when an object is
 * constructed. Each new Support object therefore reads the system property once, and its URLs stay
 * fixed after that.
 */
package com.drasano.expo.tmsme.util;

import android.app.NotificationManager;
import android.os.Environment;

public class Support {

	/**
	 * FILE_PATH is computed once, when the class loads, from the external storage root plus "/TM
	 * SME/". FILE_NAME is the same folder relative to that root, with the leading slash that
	 * getPDFfromFile expects after "/sdcard".
	 */
	public final static String FILE_PATH = Environment
			.getExternalStorageDirectory() + "/TM SME/";
	public final static String FILE_NAME = "/TM SME/";
	/**
	 * This is not final, so any code can reassign it for every user of the class.
	 */
	public static String notificationToggle = "notificationToggle";

	public final static String KEY_NAME = "KEY_NAME";
	public final static String KEY_DESIGNATION = "KEY_DESIGNATION";
	public final static String KEY_CNAME = "KEY_CNAME";
	public final static String KEY_BRN = "KEY_BRN";
	public final static String KEY_MOBILE = "KEY_MOBILE";
	public final static String KEY_EMAIL = "KEY_EMAIL";
	public final static String KEY_OFFICENO = "KEY_OFFICENO";
	public final static String KEY_CADDRESS = "KEY_CADDRESS";
	public final static String KEY_INDUSTRY = "KEY_INDUSTRY";
	public final static String KEY_CITY = "KEY_CITY";
	public final static String KEY_PCODE = "KEY_PCODE";
	public final static String KEY_ATTENDING = "KEY_ATTENDING";
	public final static String KEY_ICNO = "KEY_ICNO";
	public final static String KEY_ATTENDINGR = "KEY_ATTENDINGR";
	public final static String KEY_ATTENDINGR1 = "KEY_ATTENDINGR1";
	public final static String KEY_ATTENDINGR2 = "KEY_ATTENDINGR2";
	public final static String KEY_ATTENDINGR3 = "KEY_ATTENDINGR3";
	public final static String KEY_ACTIVITIES = "KEY_ACTIVITIES";
	public final static String KEY_REGISTER = "KEY_REGISTER";

	/**
	 * Nothing here assigns this field, so it stays null until some caller sets it.
	 */
	public static NotificationManager notificationManager;

	/**
	 * Instance fields initialise in declaration order, so this must stay above the URLs built from
	 * it. Assigning it later does not change those URLs. The system property tmsme.server, when set,
	 * points the app at another server.
	 */
	public String TM_EXPO = System.getProperty("tmsme.server", "http://expo-server.example/");

	/**
	 * Several URLs fix ExhibitionIDN to 1 and always address that exhibition. Those ending in "="
	 * or "?" expect the caller to append an id or query string.
	 */
	public final String ExhibitionDetail_URL = TM_EXPO
			+ "Handle/Exhibition/Details.ashx?ExhibitionIDN=1";

	public final String Exhibition_URL = TM_EXPO + "Handle/CategoryList.ashx";

	public final String Exhibitor_URL = TM_EXPO
			+ "Handle/Exhibitor/List.ashx?ExhibitionIDN=";

	public final String ExhibitorDetail_URL = TM_EXPO
			+ "Handle/Exhibitor/Details.ashx?";

	public final String Activities_URL = TM_EXPO
			+ "Handle/Exhibition/ActivitiesList.ashx?ExhibitionIDN=1";

	public final String Activities_Value = TM_EXPO
			+ "Handle/Exhibition/GetActivitiesValue.ashx?ExhibitionIDN=1&ActivitiesCode=ExhibitionActivities1";

	public final String ActivitiesDetail_URL = TM_EXPO
			+ "Handle/Exhibition/ActivitiesDetails.ashx?ActivitiesIDN=";

	public final String Sponsor_URL = TM_EXPO
			+ "Handle/Sponsor/List.ashx?exhibitionidn=1";

	public final String SponsorDetail_URL = TM_EXPO
			+ "Handle/Sponsor/details.ashx?ExhibitionIDN=1&SponsorIDN=";

	public final String Venue_URL = TM_EXPO
			+ "handle/exhibition/exhibitiondetails.ashx";

	public final String Upcoming_URL = TM_EXPO
			+ "Handle/Exhibition/UpComingEventList.ashx?ExhibitionIDN=1";

	/**
	 * Nothing here assigns these fields. They start null and are shared by every Support instance.
	 */
	public static String ep_cover;
	public static String ep_longitude;
	public static String ep_latitude;
	public static String ep_layoutPlan;

	// Image URLs
	public final String ImgCoverURL = TM_EXPO + "images/Exhibition/cover/";
	/**
	 * Each image base ends in a slash, so a file name is appended directly: "a.jpg" with the cover
	 * base gives TM_EXPO + "images/Exhibition/cover/a.jpg".
	 */
	public final String ImgUpcomingURL = TM_EXPO
			+ "images/Exhibition/UpComingEvent/";
	public final String ImgExhibitorURL = TM_EXPO + "Images/Exhibitor/Logo/";
	public final String ImgMapURL = TM_EXPO + "images/Exhibition/map/";
	public final String ImgExhibitorHallMapURL = TM_EXPO
			+ "images/Exhibitor/HallMap/";
	public final String ImgSponsorURL = TM_EXPO + "Images/sponsor/Logo/";
	public final String ImgVenueImage = TM_EXPO + "Images/exhibition/venue/";

}
