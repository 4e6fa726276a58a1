/*
 * Stores and reads branch records (code, name, latitude, longitude) in the sug_branch_location
 * SQLite table through a MyDatabase helper. Each public data method opens the database itself,
 * does its work and closes it again, so callers need not call open() first. The db field is shared
 * state that each call reassigns. Inserts map each POJO field to a named column, while reads take
 * the columns by position 1 to 4.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugBranchLocationPOJO;

import java.util.ArrayList;
import java.util.List;

public class SugBranchLocationDAO {

	private static final String DATABASE_TABLE = "sug_branch_location";
	MyDatabase mydb;
	SQLiteDatabase db;

	public static final String KEY_BRANCH_CODE = "Branchcode";
	public static final String KEY_BRANCH_NAME = "BranchName";
	public static final String KEY_LATITUDE = "LATITUDE";
	public static final String KEY_LONGITUDE = "LONGITUDE";

	/**
	 * mydb is always null at this point in a new instance, so each DAO creates exactly one helper.
	 */
	public SugBranchLocationDAO(Context context) {
		if (mydb == null) {
			mydb = new MyDatabase(context);
		}
	}
	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {

		if (db != null) {
			db.close();
		}
	}

	/**
	 * Deletes all branch locations.
	 * 
	 * @return true if any row was deleted, false otherwise
	 */
	public boolean deleteAll() {
		open();
		db = mydb.getWritableDatabase();
		boolean result = (db.delete(DATABASE_TABLE, null, null)) > 0;
		close();
		return result;
	}

	/**
	 * Inserts all given branch locations.
	 * 
	 * @return rowId of the last insert, -1 if it failed, 0 for an empty list
	 */
	public long bulkinsertItem(List<SugBranchLocationPOJO> list) {
		long result = 0;
		open();
		for (int i = 0; i < list.size(); i++) {
			SugBranchLocationPOJO sugbranch = list.get(i);
			ContentValues intialValues = new ContentValues();
			intialValues.put(KEY_BRANCH_CODE, sugbranch.getBranchcode());
			intialValues.put(KEY_BRANCH_NAME, sugbranch.getBranchName());
			intialValues.put(KEY_LATITUDE, sugbranch.getLATITUDE());
			intialValues.put(KEY_LONGITUDE, sugbranch.getLONGITUDE());
			result = db.insert(DATABASE_TABLE, null, intialValues);
            Log.e(KEY_BRANCH_CODE,sugbranch.getBranchcode());
		}
		close();
		return result;
	}

	/**
	 * Returns every row as a POJO in the table's natural order. An empty table gives an empty
	 * list, and a query error gives the rows read so far rather than an exception.
	 */
	public ArrayList<SugBranchLocationPOJO> getlocationDetails() {
		ArrayList<SugBranchLocationPOJO> list = new ArrayList<SugBranchLocationPOJO>();
		Cursor cursor = null;
		open();
		try {
			db = mydb.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + DATABASE_TABLE, null);
			// moves the cursor to first record
			if (cursor.moveToFirst()) {
				do {
					Log.e("Itemdetails", cursor.getString(1));
					SugBranchLocationPOJO location = new SugBranchLocationPOJO();
                    // Column 0 is skipped. Positions 1 to 4 must match the column order that the
                    // KEY_ constants name.
                    location.setBranchcode(cursor.getString(1));
                    location.setBranchName(cursor.getString(2));
                    location.setLATITUDE(cursor.getString(3));
                    location.setLONGITUDE(cursor.getString(4));
					list.add(location);
				} while (cursor.moveToNext()); // moves the cursor to next record
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			// Runs even when the read fails, so the connection is released before the list is
			// returned.
			close();
		}
		return list;
	}
}
