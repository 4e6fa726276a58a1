/*
 * Stores seed-ready records for farms in the Sheedready table and reads the lookup data the entry
 * screen needs: the farms on a line that are not yet housed, and the back-date option. Each query
 * method gets a handle from the MyDatabase helper into the shared db field and ends by calling
 * close(). insertItem instead writes through a database the caller passes in.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SheedReadyPOJO;

import java.util.ArrayList;

public class SheedReadyDAO {

	/**
	 * Column names for the Sheedready table, used as the ContentValues keys in insertItem.
	 */
	public final static String KEY_ROWID = "_id";
	public final static String KEY_FARMCODE = "FARM_CODE";
	public final static String KEY_LSCODE = "LS_CODE";
	public final static String KEY_SHEEDREADY_DATE = "SHEEDREADY_DATE";
	public final static String KEY_SUGGESTION = "SUGGESTION";
	public final static String KEY_OBSERVATION = "OBSERVATION";
	public final static String KEY_ISUPLOADED = "is_uploaded";

	public static final String DATABASE_TABLE = "Sheedready";

	/**
	 * Holds whichever handle a method obtained most recently; close() releases whatever this field
	 * points at.
	 */
	SQLiteDatabase db;// Database Object
	MyDatabase mydb;

	/**
	 * Only builds the helper; no database is opened until a method asks for one.
	 */
	public SheedReadyDAO(Context context) {

		// **Database Helper class object
		if (mydb == null)
			mydb = new MyDatabase(context);

	}

	public void open() {
		db = mydb.getWritableDatabase();
		return;
	}

	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Inserts through the passed-in database, whose transaction holds the database (a connection
	 * of its own could not open meanwhile); the return is the row id from tran, or -1 if that
	 * insert failed.
	 */
	public long insertItem(SheedReadyPOJO sheedReadyPojo, SQLiteDatabase tran) {

		ContentValues contentvalue = new ContentValues();

		contentvalue.put(KEY_FARMCODE, sheedReadyPojo.getFARM_CODE());
		contentvalue.put(KEY_LSCODE, sheedReadyPojo.getLSCODE());
		contentvalue.put(KEY_SHEEDREADY_DATE,
				sheedReadyPojo.getSHEEDREADY_DATE());
		contentvalue.put(KEY_SUGGESTION, sheedReadyPojo.getSUGGESTION());
		contentvalue.put(KEY_OBSERVATION, sheedReadyPojo.getOBSERVATION());
		contentvalue.put(KEY_ISUPLOADED, sheedReadyPojo.getIs_uploaded());

		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be stored.
		long l = tran.insert(DATABASE_TABLE, null, contentvalue);
		close();
		return l;
	}

	// ##Fill farm code for spinner##
	public ArrayList<FarmCodeSpinner> getAllSheedReadyFarmCode_spinner(
			String Linecode) {
		ArrayList<FarmCodeSpinner> AllObjectsarray = new ArrayList<FarmCodeSpinner>();

		// Linecode is bound to the ? rather than joined into the text; only farms with HOUSED=0
		// are listed, sorted by village name.
		String selectQuery = "SELECT  FARM_CODE,FARM_NAME_VILLAGE FROM FARMDETAILS where 1=1 and LINE_CODE=?"
				+ " " + " and HOUSED=0 " + " order by FARM_NAME_VILLAGE";

		// ** Get Readable Database to read a records
		db = mydb.getReadableDatabase();
		// A "Select" placeholder is always element 0, so the list is never empty, even when the
		// query finds no farms or throws.
		FarmCodeSpinner spinnerobj = new FarmCodeSpinner("Select", "Farm");
		AllObjectsarray.add(spinnerobj);

		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] { Linecode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					spinnerobj = new FarmCodeSpinner(cursor.getString(0),
							cursor.getString(1));

					// Adding tags to list
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return AllObjectsarray;
	}

	// val == 0 returns the lookup description, otherwise its tag
	public String getDateRestriction(int val) {

		// If the lookup has no row, both values stay empty strings, so the method returns ""
		// rather than null; null comes back only when the query throws.
		String OptionVal = "";
		String OptionVal_no = "";
		db = mydb.getReadableDatabase();
		// open() reassigns db to the writable handle, and that is the handle the query below runs
		// on.
		open();
		try {
			String selectQuery = "SELECT DESCRIPTION,TAG FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
			Cursor cursor = db.rawQuery(selectQuery, null);

			// Only the first matching row is read; any further rows of this lookup type are
			// ignored.
			if (cursor.moveToFirst()) {
				OptionVal = cursor.getString(0);
				OptionVal_no = cursor.getString(1);
			}

			// For example, val 0 returns the DESCRIPTION column, while 1 or any other value
			// returns TAG.
			if (val == 0) {
				Log.i("Get Current Date LookUP :: ", OptionVal);
				return OptionVal;
			} else {
				Log.i("Get Restriction no LookUP :: ", OptionVal_no);
				return OptionVal_no;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep look up val", e.getMessage());

		} finally {
			// The finally block runs after either return in the try, so the handle is closed on
			// every path.
			close();
		}

		return null;
	}
}
