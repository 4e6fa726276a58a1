/*
 * Maintains the sug_lookup table: deleteAllLookUps clears it, bulkInsertLookUps refills it from
 * SugLookUp objects, and getDateRestriction returns one field of the back-date option row chosen
 * by a key. Each method stores a handle in the shared db field and closes it in finally.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugLookUp;

import java.util.List;

public class LookupDAO {

	private MyDatabase mydb;
	private SQLiteDatabase db;

	private Context ctxt;

	public LookupDAO(Context context) {

		if (mydb == null)
			mydb = new MyDatabase(context);

		ctxt = context;

	}

	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Inserts each lookup one by one and returns the last row id, or 0 for an empty list;
	 * exceptions are printed and rows already inserted stay.
	 */
	public long bulkInsertLookUps(List<SugLookUp> lookups) {
		long rtn = 0;

		try {
			open();
			for (SugLookUp lookUp : lookups) {

				ContentValues initialValues = new ContentValues();
				initialValues.put("lookup_type", lookUp.getLOOKUP_TYPE());
				initialValues.put("lookup_code", lookUp.getLOOKUP_CODE());
				initialValues.put("meaning", lookUp.getMEANING());
				initialValues.put("description", lookUp.getDESCRIPTION());
				initialValues.put("enabled_flag", lookUp.getENABLED_FLAG());
				initialValues.put("tag", lookUp.getTAG());
				// Only the first ten characters of the start date are stored, so longer date-time
				// text keeps just its leading part. Text shorter than ten characters throws, which
				// ends the whole loop.
				initialValues.put("start_date_active", lookUp.getSTART_DATE_ACIVE().substring(0, 10));
				// The end date is stored unchanged, unlike the start date.
				initialValues.put("end_date_active", lookUp.getEND_DATE_ACTIVE());
				rtn = db.insert("sug_lookup", null, initialValues);
			}

			BfmLog.Error(FeedsItemDetailsDAO.class,"bulkInsertLookUps","rtn val : "+rtn);
		} catch (Exception e) {
			e.printStackTrace();

		}

		finally {

			close();

		}

		return rtn;
	}

	public boolean deleteAllLookUps() {
		boolean result = false;
		try {

			open();
			// Errors are swallowed, and the result is true only when a row was deleted.
			if (db.delete("sug_lookup", null, null) > 0)
				result = true;
		} catch (Exception e) {

		} finally {
			close();
		}
		return result;

	}

	/**
	 * Only the first SUG_LS_BACK_DATE_MOBILE_OPTION row is read. The key picks the field:
	 * restrictlookuptype gives LOOKUP_TYPE, restrictBranch gives LOOKUP_CODE, restrictCount gives
	 * TAG, and restrictstartDate or restrictendDate give the date columns. A known key with no
	 * matching row returns "". An unknown key or an exception returns null.
	 */
	public String getDateRestriction(String key) {
		String lookupType= "";
		String branch= "";
		String count = "";
		String startDate= "";
		String endDate = "";
		try {
			db = mydb.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT LOOKUP_TYPE,LOOKUP_CODE,TAG,START_DATE_ACTIVE,END_DATE_ACTIVE FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'", null);


			if (cursor.moveToFirst()) {
				lookupType = cursor.getString(0);
				branch = cursor.getString(1);
				count = cursor.getString(2);
				startDate = cursor.getString(3);
				endDate = cursor.getString(4);
			}
			if (key.equals("restrictlookuptype")) {
				Log.i("Get restrictlookuptype LookUP :: ", lookupType);
				return lookupType;
			} else if(key.equals("restrictBranch")){
				Log.i("Get restrictBranch LookUP :: ", branch);
				return branch;
			} else if( key.equals("restrictCount")){
				Log.i("Get restrictCount LookUP :: ", count);
				return count;
			} else if( key.equals("restrictstartDate")){
				Log.i("Get restrictstartDate LookUP :: ", startDate);
				return startDate;
			} else if( key.equals("restrictendDate")){
				Log.i("Get restrictendDate LookUP :: ", endDate);
				return endDate;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep look up val", e.getMessage());
		}
		finally {

			close();

		}

		// Reached only for an unrecognised key or after an exception.
		return null;
	}

}
