/*
 * Keeps activity records in one SQLite table; every column except the auto-increment _id holds
 * text. SQLiteOpenHelper creates the table on first open. On a version change it drops and
 * recreates the table, which loses all rows. Insert, update and delete each get the writable
 * database per call. selectAllData reads one column from every row by index and then closes the
 * database.
 */
package com.drasano.expo.tmsme.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DB_Activities extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "TM-SME_ActivitiesDataBase";
	private static final int DATABASE_VERSION = 1;

	public static final String FIELD_id = "_id";
	public static final String FIELD_idn = "idn";
	public static final String FIELD_Name = "Name";
	public static final String FIELD_Description = "Description";
	public static final String FIELD_StartTime = "StartTime";
	public static final String FIELD_EndTime = "EndTime";
	public static final String FIELD_RingTime = "RingTime";
	public static final String FIELD_ForceRing = "ForceRing";

	private static final String TABLE_NAME = "Activities_Table";

	public DB_Activities(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// This column order fixes the indexes that selectAllData uses: 0 is _id, 1 is idn, 2 is
		// Name, and so on up to 7 for ForceRing.
		String sql = "CREATE TABLE " + TABLE_NAME
				+ " (_id INTEGER primary key autoincrement, idn text,Name text,Description text,StartTime text,EndTime text,RingTime text,ForceRing text)";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);

	}

	public long insertData(String idn, String Name, String Description,
			String StartTime, String EndTime, String RingTime,
			String ForceRing) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FIELD_idn, idn);
		cv.put(FIELD_Name, Name);
		cv.put(FIELD_Description, Description);
		cv.put(FIELD_StartTime, StartTime);
		cv.put(FIELD_EndTime, EndTime);
		cv.put(FIELD_RingTime, RingTime);
		cv.put(FIELD_ForceRing, ForceRing);

		// insert returns the new row id, or -1 if the row could not be written.
		return db.insert(TABLE_NAME, null, cv);
	}

	public void deleteData(String id) {

		SQLiteDatabase db = getWritableDatabase();
		String where = FIELD_id + " = ?";
		// id is bound as text against the INTEGER _id column. SQLite's column affinity converts
		// it, so "3" deletes row 3, and an unknown id deletes nothing.
		String[] whereValue = { id };

		db.delete(TABLE_NAME, where, whereValue);

	}

	public void deleteAll() {

		SQLiteDatabase db = getWritableDatabase();

		// A null where clause removes every row. Because of AUTOINCREMENT, later ids keep counting
		// from the highest id ever used, not from 1.
		db.delete(TABLE_NAME, null, null);

	}

	public void updateData(int id, String idn, String Name,
			String Description, String StartTime, String EndTime,
			String RingTime, String ForceRing) {

		SQLiteDatabase db = getWritableDatabase();
		String where = FIELD_id + " = ?";
		String[] whereValue = { Integer.toString(id) };

		ContentValues cv = new ContentValues();
		cv.put(FIELD_idn, idn);
		cv.put(FIELD_Name, Name);
		cv.put(FIELD_Description, Description);
		cv.put(FIELD_StartTime, StartTime);
		cv.put(FIELD_EndTime, EndTime);
		cv.put(FIELD_RingTime, RingTime);
		cv.put(FIELD_ForceRing, ForceRing);
		// Every column is overwritten, so a null argument stores null in that column. An id that
		// matches no row updates nothing.
		db.update(TABLE_NAME, cv, where, whereValue);
	}

	/**
	 * db_column is a zero-based index in onCreate's column order, so 2 returns all names in row
	 * order. An index above 7 makes getString throw, and an empty table returns an empty list.
	 */
	public List<String> selectAllData(int db_column) {
		List<String> labels = new ArrayList<String>();

		String selectQuery = "SELECT  * FROM " + TABLE_NAME;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				labels.add(cursor.getString(db_column));
			} while (cursor.moveToNext());
		}

		cursor.close();
		// Closing the helper's shared database here means the next call to any method reopens it.
		db.close();

		return labels;

	}

}
