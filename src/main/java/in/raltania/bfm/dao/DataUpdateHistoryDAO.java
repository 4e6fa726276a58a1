/*
 * Logs transactions with a success flag in data_update_history and checks whether a successful
 * Download was logged on the current date. putLogSchedule builds the record and passes it to
 * insertItem, which writes only the type and status. isTodayDataDownloaded counts matching rows by
 * txn_date, a column insertItem itself never sets.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.DataUpdateHistoryPOJO;

public class DataUpdateHistoryDAO {

	/**
	 * Leaves mydb null, so the database methods need an instance made with the Context
	 * constructor.
	 */
	public DataUpdateHistoryDAO() {
	}

	MyDatabase mydb;
	SQLiteDatabase db;

	public static final String DATABASE_TABLE = "data_update_history";

	public static final String KEY_ID = "_id";
	public static final String KEY_TXN_TYPE = "txn_type";
	public static final String KEY_TXN_DATE = "txn_date";
	public static final String KEY_STATUS = "status";

	public DataUpdateHistoryDAO(Context applicationContext) {
		if (mydb == null)
			mydb = new MyDatabase(applicationContext);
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
	 * Returns the new row id, or -1 when the insert fails or throws.
	 */
	public long insertItem(DataUpdateHistoryPOJO dup) {
		long row = -1;
		try {

			// Open DB
			db = mydb.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put(KEY_TXN_TYPE, dup.getTxn_type());
			values.put(KEY_STATUS, dup.getStatus());

			row = db.insert(DATABASE_TABLE, null, values);
		} catch (Exception e) {
			Log.v("Exception in DataUpdateHistoryPOJO :: ", e.getMessage());
		} finally {
			close();
		}

		return row;

	}

	/**
	 * Any exception is logged here and not passed to the caller, so nothing reports whether the
	 * log row was written.
	 */
	public void putLogSchedule(String txnType, boolean status) {

		try {

			DataUpdateHistoryPOJO dup = new DataUpdateHistoryPOJO();
			dup.setTxn_type(txnType);
			dup.setStatus(status);
			insertItem(dup);
		} catch (Exception e) {
			Log.v("Exception in putLogSchedule :: ", e.getMessage());
		}
	}
	
	/**
	 * True only when at least one row matches; an empty result or a caught exception gives false.
	 */
	public boolean isTodayDataDownloaded() {
		boolean status = false;
		
		// The type is compared after trimming, and date('now') in SQLite is the current UTC date,
		// so "today" follows UTC.
		String selectQuery = "select count(1) as cnt from DATA_UPDATE_HISTORY a where 1=1 " +
				"and trim(a.txn_type)='Download' and date(a.txn_date)=date('now') and a.status='1' ";
		db = mydb.getReadableDatabase();

		try {
			
			int status_cnt = 0;
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					status_cnt = cursor.getInt(0);

				} while (cursor.moveToNext());

				if (status_cnt > 0) {
					status = true;
				} else {
					status = false;
				}
			} else {
				status = false;
			}

		} catch (Exception e) {
			Log.e("Check isTodayDataDownloaded", e.getMessage());
			status = false;
		} finally {
			close();
		}

		return status;

	}

}
