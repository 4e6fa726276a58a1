/*
 * Reads per-farm figures from local SQLite tables and holds a class-wide selected farm code. The
 * constructor must run once with a Context before any static query, because it creates the shared
 * database helper those queries use. Each query opens a readable database into the shared db
 * field, binds the farm code as a parameter, and closes the database in finally. On an exception
 * it logs the error and returns an empty string.
 */
package in.raltania.bfm.pojo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;

public class MainDisplayDetails {
	/**
	 * This is set only by the first constructor call. A query before any construction throws
	 * NullPointerException at getReadableDatabase, which sits outside the try block and so is not
	 * caught.
	 */
	static MyDatabase mydb;
	
	/**
	 * Static, so one value is shared by every caller and instance; the accessors below read and
	 * write this same field.
	 */
	public static String showfarmcode="";
	public static String showqty="";

	/**
	 * Each query method reassigns this field and closes it in finally, so between calls it holds a
	 * closed handle.
	 */
	static SQLiteDatabase db;

	public MainDisplayDetails(Context context) {
		// Only the first Context passed is kept; later instances reuse the existing helper.
		if (mydb == null) {
			mydb = new MyDatabase(context);
		}

	}
	public static String getShowfarmcode() {
		return showfarmcode;
	}
	public static void setShowfarmcode(String showfarmcode) {
		MainDisplayDetails.showfarmcode = showfarmcode;
	}
	/**
	 * Returns the summed mortality quantity as text. An aggregate without GROUP BY always yields
	 * one row, so the loop runs once; when the farm has no rows, SUM is NULL and getString returns
	 * null.
	 */
	public static String getMortalityqty(String farmcode) {
		String Mortalityqty = new String();
		String sql_String = "select sum(tmp_Mort_qty) from tmp_Mortality where tmp_Mort_farmcode=?";

		Log.i("BFM_pa", "getbodywgt" + sql_String);
		db = mydb.getReadableDatabase();
		try {

			// A null farmcode goes through String.valueOf as the text "null", not as SQL NULL, so
			// it matches only a stored "null" code.
			Cursor cursor = db.rawQuery(sql_String, new String[] { String.valueOf(farmcode) });

			// keeps the value of the last row
			if (cursor.moveToFirst()) {
				do {
					Mortalityqty = cursor.getString(0);
					Log.i("BFM_pa", "getbodywgt" + Mortalityqty);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BFM_pa", "Error : onResume" + e);
		} finally {
			if (db != null)
				db.close();
		}

		return Mortalityqty;
	}
	/**
	 * This follows the same flow as getMortalityqty over the feeds table, and returns null when
	 * the farm has no feed rows.
	 */
	public static String getFeedsqty(String farmcode) {
		String Feedsqty = new String();
		String sql_String = "select sum(tmp_feeds_consumed) from tmp_feeds where tmp_feeds_farmcode=?";

		Log.i("BFM_pa", "getbodywgt" + sql_String);
		db = mydb.getReadableDatabase();
		try {

			Cursor cursor = db.rawQuery(sql_String, new String[] { String.valueOf(farmcode) });

			// keeps the value of the last row
			if (cursor.moveToFirst()) {
				do {
					Feedsqty = cursor.getString(0);
					Log.i("BFM_pa", "getbodywgt" + Feedsqty);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BFM_pa", "Error : onResume" + e);
		} finally {
			if (db != null)
				db.close();
		}

		return Feedsqty;
	}
	/**
	 * Unlike the sums, this reads every matching row without aggregation. With rows 1.2 then 1.5
	 * it returns "1.5"; with no rows it stays the empty string.
	 */
	public static String getbodywgt(String farmcode) {
		String bodywgt = new String();
		String sql_String = "select tmp_body_avg_wt from tmp_BODYWGT where tmp_body_farmcode=?";

		Log.i("BFM_pa", "getbodywgt" + sql_String);
		db = mydb.getReadableDatabase();
		try {

			Cursor cursor = db.rawQuery(sql_String, new String[] { String.valueOf(farmcode) });

			// keeps the value of the last row
			if (cursor.moveToFirst()) {
				do {
					bodywgt = cursor.getString(0);
					Log.i("BFM_pa", "getbodywgt" + bodywgt);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("BFM_pa", "Error : onResume" + e);
		} finally {
			if (db != null)
				db.close();
		}

		return bodywgt;
	}
}
