/*
 * Stores and reads single typed values in the app's private SharedPreferences file named "save",
 * reopening it on every call. Each save commits synchronously, so the value is written when the
 * method returns. Each load returns a default when the key is missing: 0 for numbers, false for
 * booleans and an empty string for strings.
 */
package com.drasano.expo.tmsme.support;

import android.content.Context;
import android.content.SharedPreferences;

public class Obj_Save {

	Context context;

	public Obj_Save(Context context) {
		this.context = context;
	}

	public void saveInt(String key, int value) {
		SharedPreferences user = context.getSharedPreferences("save",
				context.MODE_PRIVATE);

		SharedPreferences.Editor et = user.edit();

		et.putInt(key, value);

		// commit blocks until the write finishes; its boolean success result is not used.
		et.commit();

	}

	public int loadInt(String key) {
		int i = 0;

		try {
			SharedPreferences user = context.getSharedPreferences("save",
					context.MODE_PRIVATE);
			// getInt throws ClassCastException if the key holds another type. The empty catch then
			// leaves the 0 default, and the other typed loads work the same way.
			i = user.getInt(key, 0);
		} catch (Exception e) {

		}

		return i;

	}

	public void saveLong(String key, long value) {
		SharedPreferences user = context.getSharedPreferences("save",
				context.MODE_PRIVATE);

		SharedPreferences.Editor et = user.edit();

		et.putLong(key, value);

		et.commit();

	}

	public long loadLong(String key) {
		long l = 0;

		try {
			SharedPreferences user = context.getSharedPreferences("save",
					context.MODE_PRIVATE);
			l = user.getLong(key, 0);
		} catch (Exception e) {

		}
		return l;
	}

	public void saveFloat(String key, float value) {
		SharedPreferences user = context.getSharedPreferences("save",
				context.MODE_PRIVATE);

		SharedPreferences.Editor et = user.edit();

		et.putFloat(key, value);

		et.commit();

	}

	public float loadFloat(String key) {
		float f = 0;

		try {
			SharedPreferences user = context.getSharedPreferences("save",
					context.MODE_PRIVATE);
			f = user.getFloat(key, 0);

		} catch (Exception e) {

		}
		return f;

	}

	public void saveString(String key, String value) {
		SharedPreferences user = context.getSharedPreferences("save",
				context.MODE_PRIVATE);

		SharedPreferences.Editor et = user.edit();

		et.putString(key, value);

		et.commit();

	}

	public String loadString(String key) {
		// "Loading Fail" comes back only if an exception is thrown, for example when the key holds
		// a non-string value. A missing key gives "".
		String s = "Loading Fail";
		try {
			SharedPreferences user = context.getSharedPreferences("save",
					context.MODE_PRIVATE);

			s = user.getString(key, "");

		} catch (Exception e) {

		}

		return s;

	}

	public void saveBoolean(String key, Boolean value) {
		SharedPreferences user = context.getSharedPreferences("save",
				context.MODE_PRIVATE);

		SharedPreferences.Editor et = user.edit();

		// putBoolean takes a primitive, so a null value unboxes and throws NullPointerException
		// here.
		et.putBoolean(key, value);

		et.commit();

	}

	public Boolean loadBoolean(String key) {

		Boolean i = false;
		try {
			SharedPreferences user = context.getSharedPreferences("save",
					context.MODE_PRIVATE);

			i = user.getBoolean(key, false);

		} catch (Exception e) {

		}

		return i;

	}

}
