/*
 * Records incentive declarations in SopLsDeclaration and reads what the declaration screens show.
 * getAllFarmCode_spinner offers today's SopFarmDetails rows with a nonzero rate for farms on a
 * line, and insertItem saves a chosen row with is_uploaded set to "N". GetRecordCursor lists the
 * saved rows for display. Handles go through the private db field and are closed after each call,
 * except in GetRecordCursor, which leaves its handle open for the cursor it returns.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SopLsDeclarationPOJO;

import java.util.ArrayList;

public class SopLsDeclarationDAO {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_IS_UPLOADED = "is_uploaded";
	public static final String KEY_BATCH_ID = "BATCH_ID";
	public static final String KEY_BATCH_NO = "BATCH_NO";
	public static final String KEY_FARM_CODE = "FARM_CODE";
	public static final String KEY_LS_CODE = "LS_CODE";
	public static final String KEY_INCENTIVE_RATE = "INCENTIVE_RATE";
	public static final String KEY_INCENTIVE_FLAG = "INCENTIVE_FLAG";
	public static final String KEY_INCENTIVE_TYPE = "INCENTIVE_TYPE";
	public static final String KEY_ENTRYCREATION_DATE = "entryCreation_date";

	private static final String DATABASE_TABLE = "SopLsDeclaration";
	private SQLiteDatabase db;// Database Object
	private MyDatabase mydb;

	public SopLsDeclarationDAO(Context context) {

		if (mydb == null)
			mydb = new MyDatabase(context); // Database Helper class object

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
	 * Returns the new row id, or -1 if insert fails; 0 comes back only when an exception is
	 * thrown. The finally block closes the database after the return value is computed.
	 */
	public long insertItem(SopLsDeclarationPOJO sopLsDeclarationPojo) {

		try {

			open();

			ContentValues contentvalue = new ContentValues();
			contentvalue.put(KEY_BATCH_ID, sopLsDeclarationPojo.getBATCH_ID());
			contentvalue.put(KEY_BATCH_NO, sopLsDeclarationPojo.getBATCH_NO());
			contentvalue.put(KEY_FARM_CODE, sopLsDeclarationPojo.getFARM_CODE());
			contentvalue.put(KEY_LS_CODE, sopLsDeclarationPojo.getLS_CODE());
			contentvalue.put(KEY_INCENTIVE_RATE,sopLsDeclarationPojo.getINCENTIVE_RATE());
			contentvalue.put(KEY_INCENTIVE_FLAG,sopLsDeclarationPojo.getINCENTIVE_FLAG());
			// Every new declaration starts as not uploaded, whatever the POJO holds.
			contentvalue.put(KEY_IS_UPLOADED, "N");

			long longcontentvalue = db.insert(DATABASE_TABLE, null,
					contentvalue);
			return longcontentvalue;

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			close();
		}

		return 0;
	}

	// ##Fill farm code for spinner##
	public ArrayList<SopLsDeclarationPOJO> getAllFarmCode_spinner(
			String Linecode) {
		ArrayList<SopLsDeclarationPOJO> AllObjectsarray = new ArrayList<SopLsDeclarationPOJO>();

		// Joins FARMDETAILS to SOPFARMDETAILS on farm code. It keeps rows whose CREATE_DATE falls
		// on SQLite's date('now'), a UTC date, for the bound line code, and whose incentive rate
		// is not the text '0'.
		String selectQuery = "" + "select " + "      b.BATCH_ID, "
				+ "      b.BATCH_NO, " + "      b.FARM_CODE, "
				+ "      a.FARM_NAME_VILLAGE, " + "      b.INCENTIVE_RATE , "
				+ "      b.INCENTIVE_FLAG " + "from "
				+ " FARMDETAILS a, " + "      SOPFARMDETAILS b "
				+ "where 1=1 and b.FARM_CODE =a.FARM_CODE and date(b.CREATE_DATE)=date('now') and a.LINE_CODE =?"
				+ " and b.INCENTIVE_RATE!='0'";

		// Placeholder at index 0 with id 0 and rate 0, so the spinner always has a prompt row.
		SopLsDeclarationPOJO spinnerobj = new SopLsDeclarationPOJO(0, "",
				"Select Farms", "", 0, "");
		AllObjectsarray.add(spinnerobj);

		try {

			// ** Get Readable Database to read a records
			db = mydb.getReadableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, new String[] { Linecode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					// Column positions follow the select list: 0 is the batch id as int, 1 the
					// batch no, 2 the farm code, 3 the farm name, 4 the rate as double and 5 the
					// flag. Reordering the select list breaks this mapping.
					spinnerobj = new SopLsDeclarationPOJO(
							cursor.getInt(0) ,cursor.getString(1) , cursor.getString(2) ,cursor.getString(3) , cursor.getDouble(4) ,  cursor.getString(5) );
					

					// Adding tags to list
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			close();
		}

		return AllObjectsarray;
	}

	/**
	 * Returns a live cursor over every row, with the entry date formatted as day-month-year by
	 * strftime. The database is not closed here because the cursor still reads from it, so the
	 * caller owns closing the cursor. Returns null if the query throws SQLiteException.
	 */
	public Cursor GetRecordCursor() {
		String SELECT_QUERY = "SELECT  "
				+ "_id,"
				+ "  BATCH_NO,"
				+ "  FARM_CODE,"
				+ "  INCENTIVE_RATE,"
				+ "  is_uploaded,"
				+ "  strftime('%d-%m-%Y',entryCreation_date) as entryCreation_date "
				+ "FROM SopLsDeclaration";

		Cursor cursor = null;
		try {

			db = mydb.getReadableDatabase();
			cursor = db.rawQuery(SELECT_QUERY, null);
			if (cursor == null) {
				Log.w("Sop dec view", "Record not found.");
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return cursor;

	}

}
