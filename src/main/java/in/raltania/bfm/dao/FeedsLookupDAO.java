/*
 * Manages the FeedsLookup table, whose rows hold FROM_AGE, TO_AGE, ITEM_CAT and ITEM_CODE, and
 * reads value pairs from CVTABLE. Both go through the same MyDatabase helper and the shared db
 * field. Each method obtains a connection and closes it before returning.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FeedsLookuppojo;
import in.raltania.bfm.pojo.STFormType_pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds Lookup DAO class
 *
 */
public class FeedsLookupDAO {

	public static final String KEY_FROM_AGE = "FROM_AGE";
	public static final String KEY_TO_AGE = "TO_AGE";
	public static final String KEY_ITEM_CAT = "ITEM_CAT";
	public static final String KEY_ITEM_CODE = "ITEM_CODE";

	private static final String DATABASE_TABLE = "FeedsLookup";

	SQLiteDatabase db;
	MyDatabase mydb;

	public FeedsLookupDAO(Context context) {

		// Fields start as null, so a new MyDatabase is always created here.
		if (mydb == null) {
			this.mydb = new MyDatabase(context);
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

	public ArrayList<STFormType_pojo> getreasontype() {

		ArrayList<STFormType_pojo> contactList = new ArrayList<STFormType_pojo>();
		// Select All Query
		db = mydb.getReadableDatabase();
		// The connection above is obtained outside this try, so a failure to open it reaches the
		// caller instead of being logged.
		try {
			String selectQuery = "SELECT  * FROM CVTABLE";
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					// Reads result columns 1 and 2 by position and skips column 0, so the result
					// depends on the column order of CVTABLE.
					STFormType_pojo obj = new STFormType_pojo(cursor.getString(1), cursor.getString(2));
					contactList.add(obj);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return contactList;
	}

	/**
	 * There is no try block here, so an exception from open() or insert() goes to the caller and
	 * close() is skipped. The method returns the last insert's row id, or 0 for an empty list.
	 */
	public long bulkinsertItem(List<FeedsLookuppojo> list) {
		open();
		long result = 0;
		for (int i = 0; i < list.size(); i++) {

			FeedsLookuppojo variables = list.get(i);

			ContentValues values = new ContentValues();

			values.put(KEY_FROM_AGE, variables.getFROM_AGE());
			values.put(KEY_TO_AGE, variables.getTO_AGE());
			values.put(KEY_ITEM_CAT, variables.getITEM_CAT());
			values.put(KEY_ITEM_CODE, variables.getITEM_CODE());

			result = db.insert(DATABASE_TABLE, null, values);
		}
		close();

		return result;

	}

	/**
	 * deleteAll method will delete all records from the feedslookup table
	 * 
	 */
	public boolean deleteAll() {

		open();
		// Takes a writable connection again after open() and replaces db with it. The result is
		// true only if at least one row was deleted.
		db = mydb.getWritableDatabase();
		boolean deleteStatus = db.delete(DATABASE_TABLE, null, null) > 0;
		close();
		return deleteStatus;
	}

}
