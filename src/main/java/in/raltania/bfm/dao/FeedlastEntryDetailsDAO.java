/*
 * Stores per-farm rows in the feedlastentry_validation table through the MyDatabase helper and
 * looks them up by farm code. bulkinsertItem fills the table from a list, and deleteAll empties
 * it. getItemDetails builds spinner entries, gettrycountetails counts a farm's rows, and
 * getfeedcheck and getalldays read back the stored LastEntryDate values. Every data method gets
 * its own connection into the shared db field and closes it in a finally block, so callers do not
 * need to wrap the calls in open() and close().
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
 * Feed Last Entry Details DAO class
 *
 */
public class FeedlastEntryDetailsDAO {

	public static final String KEY_Farmcode = "Farmcode";
	/**
	 * KEY_Count names the LastEntryDate column. bulkinsertItem writes each item's getStage() value
	 * there, and getfeedcheck and getalldays read it back.
	 */
	public static final String KEY_Count = "LastEntryDate";

	private static final String DATABASE_TABLE = "feedlastentry_validation";

	/**
	 * Holds whichever connection the most recent call obtained. close() closes only that one.
	 */
	SQLiteDatabase db;
	MyDatabase mydb;
	Context ctxt;

	public FeedlastEntryDetailsDAO(Context context) {

		// Instance fields start as null, so this test always passes and each DAO creates its own
		// MyDatabase helper.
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
	 * Inserts one row per item, each as a separate insert with no surrounding transaction. It
	 * returns the row id of the last insert, or -1 if that insert failed. For items stored as ids
	 * 7, 8 and 9 it returns 9, and an empty list returns 0. An exception stops the loop but leaves
	 * earlier rows in place.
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
	 * deleteAll method will delete all records from the feedlastentry_validation table
	 * 
	 */
	public boolean deleteAll() {

		// Stays false when the table was already empty or when the delete threw, because the catch
		// swallows the exception. It is true only when at least one row was removed.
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
	 * The "Select-Items" placeholder always comes first, followed by one itemid/itemdesc pair per
	 * row for the farm. If the query throws, only the placeholder and any rows read before the
	 * failure are returned.
	 */
	public ArrayList<FeedsSpinner> getItemDetails(String farmcode) {
		ArrayList<FeedsSpinner> contactList = new ArrayList<FeedsSpinner>();
		String selectQuery = "SELECT  itemid,itemdesc FROM feedlastentry_validation where farmcode=?";

		Log.e("selectQuery", selectQuery);
		contactList.add(new FeedsSpinner("Select-Items", "Select-Items"));

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmcode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					contactList.add(new FeedsSpinner(cursor.getString(0), cursor.getString(1)));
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

	/**
	 * count(*) always yields exactly one row, so the loop runs once and counter becomes the number
	 * of rows for the farm. It stays 0 if the query throws.
	 */
	public int gettrycountetails(String farmCode) {

		int counter = 0;
		String selectQuery = "SELECT count(*) as exits FROM feedlastentry_validation where Farmcode =?";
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
	
	
	/**
	 * Returns the LastEntryDate of the last matching row the cursor yields. It returns an empty
	 * string when the farm has no row or the query fails.
	 */
	public String getfeedcheck(String farmCode){
		String selectQuery = "";
		
		String check = "";
		selectQuery = "SELECT LastEntryDate FROM feedlastentry_validation where Farmcode=?";

		Log.e("query", selectQuery);
		
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmCode });
			if (cursor.moveToFirst()) {
				do {
					check = cursor.getString(0);
					Log.e("date", cursor.getString(0));
					
				} while (cursor.moveToNext());
			
			}

		} catch (Exception e) {
			Log.e("Get severDate  from Ls Table :: ", e.getMessage());

		} finally {
			close();
		}
		return check;

	}
	
	public List<String> getalldays(String farmCode){
		String selectQuery = "";
		List<String> check = new ArrayList<String>();
		selectQuery = "SELECT LastEntryDate FROM feedlastentry_validation where Farmcode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmCode });
			if (cursor.moveToFirst()) {
				do {
					// Each date is upper-cased before it is added. A null column value makes
					// toUpperCase throw, and the catch then returns only the dates collected
					// before that row.
					check.add(cursor.getString(0).toUpperCase());
					Log.e("date", cursor.getString(0));
					
				} while (cursor.moveToNext());
			
			}

		} catch (Exception e) {
			Log.e("Get severDate  from Ls Table :: ", e.getMessage());

		} finally {
			close();
		}
		return check;

	}
}
