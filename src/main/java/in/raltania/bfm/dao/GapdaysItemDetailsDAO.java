/*
 * Keeps a Count value per farm code in gapdate_validation and reads it back. bulkinsertItem loads
 * a list into the table, and deleteAll clears it. gettrycountetails returns the count stored for a
 * farm, and getItemDetails builds spinner entries. Each data method puts its own connection into
 * the shared db field and closes it in finally, so callers do not manage open() or close() around
 * these calls.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.FeedsSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Gap days Item Details DAO class
 * 
 *
 */

public class GapdaysItemDetailsDAO {

	public static final String KEY_Farmcode = "Farmcode";
	/**
	 * The Count column receives each item's getStage() value in bulkinsertItem and is what
	 * gettrycountetails returns.
	 */
	public static final String KEY_Count = "Count";

	private static final String DATABASE_TABLE = "gapdate_validation";

	SQLiteDatabase db;
	MyDatabase mydb;
	Context ctxt;

	public GapdaysItemDetailsDAO(Context context) {

		// Fields start as null, so each DAO instance constructs its own MyDatabase.
		if (mydb == null) {
			this.mydb = new MyDatabase(context);
		}
		this.ctxt = context;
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
	 * Each item becomes a separate insert, with no enclosing transaction. The return value is the
	 * last row id, 0 for an empty list, or -1 if the final insert failed. Earlier rows stay if an
	 * exception interrupts the loop.
	 */
	public long bulkinsertItem(List<SugMaiPorcessMaster> list) {

		long result = 0;
		try {
			open();
			for (int i = 0; i < list.size(); i++) {

				SugMaiPorcessMaster variables = list.get(i);

				ContentValues values = new ContentValues();

				values.put(KEY_Farmcode, variables.getFarmCode());
				values.put(KEY_Count, variables.getStage());

				result = db.insert(DATABASE_TABLE, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;

	}

	/**
	 * deleteAll method will delete all records from the gapdate_validation table
	 * 
	 */
	public boolean deleteAll() {

		// Becomes true only when the delete removed at least one row. An empty table or a caught
		// exception leaves it false.
		boolean deleteStatus = false;
		try {
			open();
			int deletedrows = db.delete(DATABASE_TABLE, null, null);
			if (deletedrows > 0)
				deleteStatus = true;

		} catch (Exception e) {

		} finally {
			close();
		}
		return deleteStatus;
	}

	/**
	 * The "Select-Items" placeholder is always added before any rows, so the list has at least one
	 * entry even after a failed query.
	 */
	public ArrayList<FeedsSpinner> getItemDetails(String farmcode) {
		ArrayList<FeedsSpinner> contactList = new ArrayList<FeedsSpinner>();
		String selectQuery = "SELECT  itemid,itemdesc FROM gapdate_validation where farmcode=?";

		Log.e("selectQuery", selectQuery);
		contactList.add(new FeedsSpinner("Select-Items", "Select-Items"));

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmcode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					contactList.add(new FeedsSpinner(cursor.getString(0),
							cursor.getString(1)));
					Log.e("Itemdetails", cursor.getString(0));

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

	public int gettrycountetails(String farmCode) {

		int counter = 0;
		// Returns the stored Count value, not a row count. It is 0 when the farm has no row or the
		// query fails, and it is the last row's value when there are several, so rows holding 3
		// and then 1 give 1.
		String selectQuery = "SELECT Count as exits FROM gapdate_validation where Farmcode =?";
		Log.e("selectQuery", selectQuery);

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmCode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					counter = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + counter);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return counter;
	}

}
