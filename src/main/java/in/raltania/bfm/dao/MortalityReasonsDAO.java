/*
 * Keeps mortality reason codes in the Mortality_reasons SQLite table: rows are replaced in bulk
 * and read back as spinner entries. A separate check looks for an existing MORTALITY record for a
 * given farm and date. Each method takes its handle from the MyDatabase helper and closes it when
 * done.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.raltania.bfm.custcomponents.MortRsnSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.MortalityReasonPOJO;

import java.util.ArrayList;
import java.util.List;

public class MortalityReasonsDAO {

	SQLiteDatabase db;

	private static final String DATABASE_TABLE = "Mortality_reasons";
	public static final String KEY_REASONCODE = "Mort_rsncode";
	public static final String KEY_REASON = "Mort_reason";

	MyDatabase mydb;

	public MortalityReasonsDAO(Context context) {

		if (mydb == null) {

			mydb = new MyDatabase(context);
		}
	}

	public void open() {

		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Inserts each code and reason and returns the last insert's row id, which is -1 if that
	 * insert failed and 0 for an empty list; exceptions are not caught here and reach the caller.
	 */
	public long bulkinsertItem(List<MortalityReasonPOJO> listitem){
		open();
		long res = 0;
		for (int i = 0; i < listitem.size(); i++) {
			MortalityReasonPOJO it = listitem.get(i);

			ContentValues cv = new ContentValues();
			cv.put(KEY_REASONCODE, it.getReason_code());
			cv.put(KEY_REASON, it.getReason());
			res = db.insert(DATABASE_TABLE, null, cv);
		}
		close();
		return res;
	}

	/**
	 * Returns true only when at least one row was deleted; an already empty table gives false.
	 */
	public boolean deleteAll(){
		open();
		boolean res = false;

		db = mydb.getWritableDatabase();

		if (db.delete(DATABASE_TABLE, null, null) > 0)
			res = true;
		close();
		return  res;
	}

	/**
	 * Index 0 is the "xx" placeholder; query errors are ignored, so the list then holds the
	 * placeholder and whatever rows were read before the error.
	 */
	public ArrayList<MortRsnSpinner> getReasons( ) {
		ArrayList<MortRsnSpinner> list = new ArrayList<>();
		open();
		db = mydb.getReadableDatabase();

		list.add(new MortRsnSpinner("xx", "Select-Reason"));
		try {
			Cursor cursor = db.rawQuery(
					"SELECT  Mort_rsncode,Mort_reason FROM Mortality_reasons", null);
			if (cursor.moveToFirst()) {
				do {
					list.add(new MortRsnSpinner(cursor.getString(0), cursor
							.getString(1)));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}finally{
			close();
		}
		return list;
	}

	public ArrayList<MortRsnSpinner> getReasonsPhone( ) {
		ArrayList<MortRsnSpinner> list = new ArrayList<>();
		open();
		db = mydb.getReadableDatabase();

		list.add(new MortRsnSpinner("xx", "Select-Reason"));
		// Adds a fixed "RTC" entry after the placeholder, so database reasons start at index 2
		// here instead of 1.
		list.add(new MortRsnSpinner("RTC", "Reason yet to be confirm"));
		try {
			Cursor cursor = db.rawQuery(
					"SELECT  Mort_rsncode,Mort_reason FROM Mortality_reasons", null);
			if (cursor.moveToFirst()) {
				do {
					list.add(new MortRsnSpinner(cursor.getString(0), cursor
							.getString(1)));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}finally{
			close();
		}
		return list;
	}

	/**
	 * Returns true when MORTALITY has a row for this farm whose trimmed Mort_date expression
	 * equals date; the count query yields one row, and errors count as no duplicate.
	 */
	public boolean isDuplicatingReason(String farmCode,String date){

		String dupildatingMortCheck = "select count(1) as cnt from MORTALITY a where 1=1 and a.Mort_farmcode=? and trim(strftime(a.Mort_date))=?";
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(dupildatingMortCheck, new String[]{String.valueOf(farmCode), String.valueOf(date)});
			int cntValue = 0;

			if (cursor.moveToFirst()) {
				do {

					cntValue = cursor.getInt(0);
				} while (cursor.moveToNext());

			}
			if (cntValue > 0)
				return true;
			else
				return false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			close();
		}
	}
}
