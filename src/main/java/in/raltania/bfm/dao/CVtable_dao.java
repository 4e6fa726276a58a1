/*
 * Reads and writes rows of the CVTABLE table, each holding a type, an id and a value, through a
 * MyDatabase helper. Each public method gets its own database handle (open() or
 * getReadableDatabase), runs one statement or query, and calls close() before returning, so
 * callers need not pair open and close. Lookups start from "" and keep it if the query throws. The
 * range lookups choose the nearest STD_ID at or above (getvalue) or at or below (getmaxvalue) the
 * given id within one STD_TYPE.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.CVtable;
import in.raltania.bfm.pojo.STFormType_pojo;

import java.util.ArrayList;
import java.util.List;

public class CVtable_dao {

	/**
	 * Helper built in the constructor; every method takes its SQLiteDatabase from it.
	 */
	MyDatabase mydb;
	/**
	 * Holds the handle fetched last, which is the one close() closes.
	 */
	SQLiteDatabase db;
	private static final String DATABASE_TABLE = "CVTABLE";

	public static final String KEY_STD_TYPE = "STD_TYPE";
	public static final String KEY_STD_ID = "STD_ID";
	public static final String KEY_STD_VAL = "STD_VAL";

	public CVtable_dao(Context ctxt) {
		if (mydb == null) {
			mydb = new MyDatabase(ctxt);
		}
	}

	public void open() {
		this.db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Builds one STFormType_pojo per row from the table's second and third columns; an empty table
	 * or a caught exception gives an empty list.
	 */
	public ArrayList<STFormType_pojo> getreasontype() {
		ArrayList<STFormType_pojo> ReceiveItemsArray = new ArrayList<STFormType_pojo>();

		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					STFormType_pojo pojo = new STFormType_pojo(
							cursor.getString(1), cursor.getString(2));
					ReceiveItemsArray.add(pojo);

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Itemdetails", ex.getMessage());
		} finally {
			close();
		}

		return ReceiveItemsArray;
	}

	/**
	 * Inserts one row per item and returns the row id of the last insert (-1 if that insert
	 * failed), or 0 for an empty list; for three items it returns the third row's id.
	 */
	public long bulkinsertItem(List<CVtable> single_broad_death) {
		ContentValues values;
		long row = 0;
		open();

		for(int i=0;i<single_broad_death.size();i++){
			CVtable s_b_p = single_broad_death.get(i);
			values = new ContentValues();
			values.put(KEY_STD_TYPE, s_b_p.getSTD_TYPE());
			values.put(KEY_STD_ID, s_b_p.getSTD_ID());
			values.put(KEY_STD_VAL,s_b_p.getSTD_VAL());
			row = db.insert(DATABASE_TABLE, null, values);

		}

		close();
		return row;
	}

	/**
	 * True only if at least one row was removed, so an already empty table gives false.
	 */
	public boolean deleteAll() {
		open();
		db = mydb.getWritableDatabase();
		boolean successful = db.delete(DATABASE_TABLE, null, null) > 0;
		close();
		return successful;
	}

	/**
	 * Returns std_val of the row with the smallest STD_ID not below stdid; with ids 10, 20 and 30
	 * and stdid "15" it returns the value stored with 20.
	 */
	public String getvalue(String stdtype,String stdid) {

		String value="";
		// SQLite takes the bare std_val from the row that gave the MIN; with no match the
		// aggregate still returns one row of NULLs, so the result is null rather than "".
		String selectQuery = "select MIN(STD_ID),std_val from cvtable where STD_TYPE =? and STD_ID >=?";

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stdtype), String.valueOf(stdid) });
			if (cursor.moveToFirst()) {
				do {
					value=cursor.getString(1);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.e("Get value to from cv Table ", ex.getMessage());
		} finally {
			close();
		}

		return value;
	}

	/**
	 * Returns the largest STD_ID for the type (column 0), not its value.
	 */
	public String getmax(String stdtype) {

		String value="";
		String selectQuery = "select MAX(STD_ID),std_val from cvtable where STD_TYPE =?";

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stdtype) });
			if (cursor.moveToFirst()) {
				do {
					value=cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.e("Get value to from cv Table ", ex.getMessage());
		} finally {
			close();
		}

		return value;
	}

	/**
	 * Returns the smallest STD_ID for the type (column 0), not its value.
	 */
	public String getmin(String stdtype) {

		String value="";
		String selectQuery = "select MIN(STD_ID),std_val from cvtable where STD_TYPE =?";

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stdtype) });
			if (cursor.moveToFirst()) {
				do {
					value=cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.e("Get value to from cv Table ", ex.getMessage());
		} finally {
			close();
		}

		return value;
	}

	/**
	 * Returns the largest STD_ID not above stdid; ids 10, 20 and 30 with stdid "25" give "20".
	 */
	public String getmaxvalue(String stdtype,String stdid) {

		String value="";
		String selectQuery = "select MAX(STD_ID),std_val from cvtable where STD_TYPE =? and STD_ID <=?";

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stdtype), String.valueOf(stdid) });
			if (cursor.moveToFirst()) {
				do {
					value=cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			Log.e("Get value to from cv Table ", ex.getMessage());
		} finally {
			close();
		}

		return value;
	}
}
