/*
 * Records the start of a field visit in the visit_validation table (farm code, start time, status,
 * GPS position, purpose) and answers questions about it, mostly about the active visit whose
 * STATUS is 'A'. Many queries inner-join FARMDETAILS on the farm code, so visit rows whose code
 * has no farm entry are skipped there, while the "others" variants read visit_validation alone.
 * Four getters read today's in and out times from HDR and Hdr_lifting instead. Apart from the two
 * cursor methods, every method opens the database through mydb and closes it in finally, so
 * callers need no open/close pairing. Single-value getters keep the last row returned and fall
 * back to "" when nothing matches or an exception is logged.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SugMaiVisitTime_DAO {

	public static final String KEY_Farmcode =  "Farmcode";
    public static final String KEY_EntryStartTime = "EntryStartTime";
    public static final String KEY_STATUS = "STATUS";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_EntryStartDate = "EntryStartDate";
    public static final String KEY_PURPOSE = "Purpose";
    public static final String KEY_OTHERPURPOSE = "Other_Purpose";
    
    
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");
	/**
	 * Shared handle that open() and each query method reassign and close() shuts, so overlapping
	 * calls on one instance use the same field.
	 */
	SQLiteDatabase db;
	MyDatabase mydb;

	private static final String DATABASE_TABLE = "visit_validation";
	
	/**
	 * Only builds the MyDatabase helper; no connection is opened until open() or a query method
	 * runs.
	 */
	public SugMaiVisitTime_DAO(Context context) 
    {
        if (mydb == null)
            mydb = new MyDatabase(context);
    }
	
	public void open()
    {
        db = mydb.getWritableDatabase();
    }
	
	 /**
	  * The guard makes close a no-op when nothing was opened or the handle is already closed.
	  */
	 public void close() {
	        if (db != null && db.isOpen())
	            db.close();
	    }
	 
	 /**
	  * Passing a null where-clause removes every row, and delete returns how many went. The result
	  * is true only if at least one row was removed, so an empty table gives false. Any exception
	  * is swallowed and also gives false.
	  */
	 public boolean deleteAll() 
	 {
			boolean isDeleted = false;
			open();
			try
			{
				long result = 0L;                    
					result = db.delete(DATABASE_TABLE, null, null);
				
				if (result > 0) 
				{
					isDeleted = true;
				}
			}
			catch (Exception ex) 
			{

			} 
			finally 
			{
				close();
			}
			return isDeleted;
		}
	 
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. It stays 0
	 * if an exception is thrown before the insert completes. The connection is closed in every
	 * case.
	 */
	public long insertItem(String farmcode, String entryStartTime,String status,String latitude,
							String longitude,String purpose, String other) {
		open();
		Log.e("  wayLatitude: ", latitude);
		Log.e("  wayLongitude: ", longitude);
	    
		long result = 0L;
		try {
			// EntryStartDate is always the device's current date as two-digit day, two-digit month
			// and four-digit year separated by slashes. Callers cannot supply it, and the
			// getindate methods return it in this form.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			String currentDate = sdf.format(new Date());
			
			ContentValues init = new ContentValues();
			init.put(KEY_Farmcode,farmcode);
			init.put(KEY_EntryStartTime, entryStartTime);
			init.put(KEY_STATUS, status);
			init.put(KEY_LATITUDE, latitude);
			init.put(KEY_LONGITUDE, longitude);
			init.put(KEY_EntryStartDate, currentDate);
			init.put(KEY_PURPOSE, purpose);
			init.put(KEY_OTHERPURPOSE, other);
			result = db.insert(DATABASE_TABLE, null, init);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			close();
		}

		return result;
	}
	
	/**
	 * count(*) yields exactly one row, so the loop runs once and chkFlag holds the count. The
	 * method is true when this farm code has at least one 'A' row that also matches FARMDETAILS.
	 * It is false on no match or on error.
	 */
	public boolean isStarted(String farmcode) {
		boolean profile = false;
		String Is_Qry = "SELECT  count(*) as exits FROM visit_validation a,FARMDETAILS c where a.Farmcode=?"
				+ " AND a.Farmcode=c.FARM_CODE AND STATUS='A' ";
		String qryValue = null;
		try {
			int chkFlag = 0;
			
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(Is_Qry, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {
				do {
					qryValue = c.getString(0);
					chkFlag = c.getInt(0);
					Log.i("BFM", "qry counter : " + qryValue);
				} while (c.moveToNext());
				if (chkFlag > 0) {
					profile = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return profile;
	}
	
	/**
	 * Same count as isStarted but over all farms, so any active visit with a known farm makes it
	 * true.
	 */
	public boolean isStartedpresent() {
		boolean profile = false;
		String Is_Qry = "SELECT  count(*) as exits FROM visit_validation a,FARMDETAILS c where  a.Farmcode=c.FARM_CODE AND a.STATUS='A' ";
		String qryValue = null;
		try {
			int chkFlag = 0;
			
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(Is_Qry, null);

			if (c.moveToFirst()) {
				do {
					qryValue = c.getString(0);
					chkFlag = c.getInt(0);
					Log.i("BFM", "qry counter : " + qryValue);
				} while (c.moveToNext());
				if (chkFlag > 0) {
					profile = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return profile;
	}
	/**
	 * The farmcode argument is not used by the query. The result joins code and village name with
	 * " - ", so code X and village Y give "X - Y". When several active rows exist, the last one
	 * wins, and "" is returned when none exist.
	 */
	public String isStarted_farmcode(String farmcode) {
	
		String LineCode = "";

		try {
			
			String query = "SELECT  a.Farmcode || ' - ' || c.FARM_NAME_VILLAGE FROM visit_validation a,FARMDETAILS c where 1=1 AND a.Farmcode=c.FARM_CODE AND STATUS='A' ";

			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()) {

				do {

					LineCode = c.getString(0);
					
				} while (c.moveToNext());

			}

		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());

		} finally {
			close();
		}
		return LineCode;
	}
	
	/**
	 * LINE_CODE comes from FARMDETAILS, reached through the active visit's farm code. With several
	 * active rows, the last one's line code is returned.
	 */
	public String getlinecode() {
		String linecode= "";
		try {
			
			
			String query = "SELECT c.LINE_CODE FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.STATUS='A'";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()) {

				do {

				
				    linecode = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return linecode;
	}
	
	/**
	 * There is no STATUS filter, so this returns the start time of the last row for the farm,
	 * whatever its status.
	 */
	public String getintime(String farmcode) {
		String intime= "";
		try {
			
			
			String query = "SELECT EntryStartTime FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					intime = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return intime;
	}
	
	/**
	 * Returns the slash-separated date string stored by insertItem for the last row of this farm,
	 * with no STATUS filter.
	 */
	public String getindate(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT EntryStartDate FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Only HDR rows whose Hdr_ondate falls on today's date count, where date('now') is SQLite's
	 * UTC date. A Hdr_ondate SQLite cannot parse gives NULL and never matches.
	 */
	public String getvisitedintime(String farmcode) {
		String indate = "";
		try {

			String query = "SELECT a.dt_intime FROM HDR a,FARMDETAILS c where a.Hdr_farmcode=c.FARM_CODE AND a.Hdr_farmcode=?" 
			+ " and strftime(date(a.Hdr_ondate))=trim(strftime(date('now')))";

			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	/**
	 * Same as getvisitedintime but reads Hdr_lifting instead of HDR.
	 */
	public String getvisitedintimelfiting(String farmcode) {
		String indate = "";
		try {

			String query = "SELECT a.dt_intime FROM Hdr_lifting a,FARMDETAILS c where a.Hdr_farmcode=c.FARM_CODE AND a.Hdr_farmcode=?" 
			+ " and strftime(date(a.Hdr_ondate))=trim(strftime(date('now')))";

			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Returns dt_outtime from today's HDR row for the farm. The result is "" when no row is dated
	 * today, and it can be null when the column is NULL, since getString returns null for NULL.
	 */
	public String getvisitedouttime(String farmcode) {
		String indate = "";
		try {

			String query = "SELECT a.dt_outtime FROM HDR a,FARMDETAILS c where a.Hdr_farmcode=c.FARM_CODE AND a.Hdr_farmcode=?" 
			+ " and strftime(date(a.Hdr_ondate))=trim(strftime(date('now')))";

			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	/**
	 * Same as getvisitedouttime but reads Hdr_lifting.
	 */
	public String getvisitedouttimelifitng(String farmcode) {
		String indate = "";
		try {

			String query = "SELECT a.dt_outtime FROM Hdr_lifting a,FARMDETAILS c where a.Hdr_farmcode=c.FARM_CODE AND a.Hdr_farmcode=?" 
			+ " and strftime(date(a.Hdr_ondate))=trim(strftime(date('now')))";

			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Returns the longitude text stored by insertItem for the last matching row, with no STATUS
	 * filter.
	 */
	public String startlongitude(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT a.LONGITUDE FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	
	/**
	 * Latitude counterpart of startlongitude, with the same join and last-row rule.
	 */
	public String startlatitude(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT a.LATITUDE FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Uses the database passed in rather than the db field and closes nothing. The caller owns
	 * both the database and the returned cursor. Columns are in the order LATITUDE, LONGITUDE,
	 * EntryStartDate, and the cursor is positioned before the first row.
	 */
	public Cursor GetRecordCursor1(String farmcode,SQLiteDatabase db) 
	{
		
		Cursor mCursor = null;
		try {

			String selectQuery = "SELECT a.LATITUDE,a.LONGITUDE,a.EntryStartDate FROM visit_validation a,FARMDETAILS c where a.Farmcode=c.FARM_CODE AND a.Farmcode=?";

			mCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(farmcode) });

			if (mCursor == null) {
				Log.e("Arun Message : ", "Record not found.");
			}
			return mCursor;

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return mCursor;
	}
	
	/**
	 * Same columns as GetRecordCursor1 without the FARMDETAILS join, so visits whose farm code is
	 * not in FARMDETAILS are also returned.
	 */
	public Cursor GetRecordCursorothers(String farmcode,SQLiteDatabase db) 
	{
		
		Cursor mCursor = null;
		try {

			String selectQuery = "SELECT a.LATITUDE,a.LONGITUDE,a.EntryStartDate FROM visit_validation a where a.Farmcode=?";

			mCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(farmcode) });

			if (mCursor == null) {
				Log.e("Arun Message : ", "Record not found.");
			}
			return mCursor;

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return mCursor;
	}
	
	/**
	 * Unlike startlongitude, this has no join, so it also finds visits whose code has no
	 * FARMDETAILS row.
	 */
	public String startotherlongitude(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT LONGITUDE FROM visit_validation a where a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Latitude counterpart of startotherlongitude, with the same no-join and last-row rule.
	 */
	public String startotherlatitude(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT LATITUDE FROM visit_validation a where a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	/**
	 * Returns the farm code of the last active row, read from visit_validation alone.
	 */
	public String getreasocode() {
		String reasocode= "";
		try {
			
			
			String query = "SELECT a.Farmcode FROM visit_validation a where a.STATUS='A'";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()) {

				do {

					reasocode = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return reasocode;
	}
	
	/**
	 * Start time for the farm without the join or a STATUS filter, and the last row wins.
	 */
	public String getothersintime(String farmcode) {
		String intime= "";
		try {
			
			
			String query = "SELECT EntryStartTime FROM visit_validation a where a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					intime = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return intime;
	}
	
	/**
	 * Counts active rows in visit_validation alone, so unlike isStartedpresent, an active visit
	 * with an unknown farm code still makes it true.
	 */
	public boolean isStartedpresentothers() {
		boolean profile = false;
		String Is_Qry = "SELECT  count(*) as exits FROM visit_validation a where   a.STATUS='A' ";
		String qryValue = null;
		try {
			int chkFlag = 0;
			
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(Is_Qry, null);

			if (c.moveToFirst()) {
				do {
					qryValue = c.getString(0);
					chkFlag = c.getInt(0);
					Log.i("BFM", "qry counter : " + qryValue);
				} while (c.moveToNext());
				if (chkFlag > 0) {
					profile = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return profile;
	}
	/**
	 * Runs the same query as getothersintime and returns the same value.
	 */
	public String getintimeothers(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT EntryStartTime FROM visit_validation a where  a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Counterpart of getindate without the join, returning the slash-separated date of the last
	 * row for the farm.
	 */
	public String getindateothers(String farmcode) {
		String indate= "";
		try {
			
			
			String query = "SELECT EntryStartDate FROM visit_validation a where  a.Farmcode=?";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(farmcode) });
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Purpose of the last active row, which can be null when the stored column is NULL.
	 */
	public String getpurpose() {
		String indate= "";
		try {
			
			
			String query = "SELECT a.Purpose FROM visit_validation a where a.STATUS='A'";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}
	
	/**
	 * Other_Purpose of the last active row, with the same null rule as getpurpose.
	 */
	public String getotherpurpose() {
		String indate= "";
		try {
			
			
			String query = "SELECT a.Other_Purpose FROM visit_validation a where a.STATUS='A'";
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()) {

				do {

					indate = c.getString(0);
				} while (c.moveToNext());

			}
		} catch (Exception Ex) {
			Log.e("lSlOGIN", Ex.getMessage());
		} finally {
			close();
		}
		return indate;
	}

}
