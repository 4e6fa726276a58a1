/*
 * Stores and queries per-code distance entries in the lifting_distance_tracker table through a
 * MyDatabase helper, keeping the current SQLiteDatabase in the shared db field. A trip starts with
 * insertBegin, which writes the opening kilometres with is_uploaded 'P'. It is finished by
 * updateRemainingItem, which fills the closing half of the row found by _id and sets 'N'. Several
 * queries tell open rows from finished ones by whether dt_closingkms is null. Most methods fetch a
 * database, run one statement and then call close(), so calls on one instance must not overlap;
 * GetRecordCursor and deleteAll leave the database open, and gettrip_details works on a database
 * passed in by the caller.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.VisitEntryPOJO;

public class LiftingVisitEntryDAO {
		/**
		 * Only the insert, update, delete and GetRecordCursor calls use this constant; the other
		 * queries spell the table name literally, so renaming the table means changing both.
		 */
		private static final String DATABASE_TABLE = "lifting_distance_tracker";
		/**
		 * Row key that updateItem, deleteItem and updateRemainingItem build their WHERE filters
		 * from.
		 */
		public static final String KEY_ROWID = "_id";
		public static final String KEY_DATE = "dt_date";
		public static final String KEY_LSCODE = "dt_lscode";
		public static final String KEY_VEHICLENO = "dt_vehicleno";
		public static final String KEY_OPNKMS = "dt_openingkms";
		public static final String KEY_CLOKMS = "dt_closingkms";
		public static final String KEY_DISTRAVLED = "dt_distance_traveled";
		public static final String KEY_STARTTIME = "dt_starttime";
		public static final String KEY_ENDTIME = "dt_endtime";
		public static final String KEY_REMARKS = "dt_remarks";
		/**
		 * Holds 'P' from insertBegin, or 'N' from every other insert and update here; 'Y' is only
		 * ever read here, in isValidTodayDate and isVisitdateisclosed.
		 */
		public static final String KEY_IS_UPLOADED = "is_uploaded";
		public static final String KEY_OPNIMG = "dt_openingimg";
		public static final String KEY_CLOIMG = "dt_closingimg";
		public static final String KEY_STARTLATITUDE="dt_startlatitude";
		public static final String KEY_STARTLONGITUDE="dt_startlongitude";
		public static final String KEY_ENDLATITUDE="dt_endlatitude";
		public static final String KEY_ENDLONGITUDE="dt_endlongitude";
		public static final String KEY_TRIPNO="dt_tripno";
		public static final String KEY_PURPOSE="dt_purpose";
		/**
		 * Both transaction dates are written only by updateRemainingItem.
		 */
		public static final String KEY_TXN_START_DATE="txn_start_date";
		public static final String KEY_TXN_END_DATE="txn_end_date";
		
		MyDatabase mydb;
		/**
		 * Shared by every method: each one reassigns it before querying, and close() closes
		 * whatever handle it holds at that moment.
		 */
		SQLiteDatabase db;
		
		public LiftingVisitEntryDAO(Context context)
		{
		// A new instance always starts with mydb null, so each DAO builds its own helper.
		if(mydb == null){
		mydb = new MyDatabase(context);
		}
		}
		public void open()
		{
		// Methods that first take a readable database and then call open() end up querying through
		// the writable handle stored here.
		db = mydb.getWritableDatabase();
		}
		public void close()
		{
		// Skips closing when no method has fetched a database yet.
		if(db != null)
		db.close();
		}
		/**
		 * Inserts a full entry, both opening and closing halves, but no trip number, purpose or
		 * coordinates; returns the new row id, or -1 when SQLiteDatabase.insert fails.
		 */
		public long insertItem(VisitEntryPOJO vepojo)
		{
		this.open();
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATE,vepojo.getDt_date());
		initialValues.put(KEY_LSCODE, vepojo.getDt_lscode());
		initialValues.put(KEY_VEHICLENO,vepojo.getDt_vehicleno());
		initialValues.put(KEY_OPNKMS,vepojo.getDt_openingkms());
		initialValues.put(KEY_CLOKMS,vepojo.getDt_closingkms());
		initialValues.put(KEY_DISTRAVLED,vepojo.getDt_distance_traveled());
		initialValues.put(KEY_STARTTIME,vepojo.getDt_starttime());
		initialValues.put(KEY_ENDTIME,vepojo.getDt_endtime());
		initialValues.put(KEY_REMARKS,vepojo.getDt_remarks());
		// Marks the row as finished but not yet sent, the same state updateRemainingItem leaves.
		initialValues.put(KEY_IS_UPLOADED,"N");
		initialValues.put(KEY_OPNIMG,vepojo.getDt_openingimg());
		initialValues.put(KEY_CLOIMG,vepojo.getDt_closingimg());
		
		long rowinserted = db.insert(DATABASE_TABLE, null, initialValues);
		close();
		return rowinserted;
		}
		
		/**
		 * Overwrites the date, code, vehicle, kilometre, time and remark columns of the row
		 * matching the POJO id. Images, coordinates, trip number and purpose are left as they are,
		 * and is_uploaded is reset to 'N'.
		 */
		public boolean updateItem(VisitEntryPOJO vepojo){
			this.open();
			// The id is joined straight into the filter, so for an id of 12 the WHERE clause reads
			// _id=12.
			String strFilter = "_id=" + vepojo.getId();
			ContentValues args = new ContentValues();
			args.put(KEY_DATE,vepojo.getDt_date());
			args.put(KEY_LSCODE, vepojo.getDt_lscode());
			args.put(KEY_VEHICLENO,vepojo.getDt_vehicleno());
			args.put(KEY_OPNKMS,vepojo.getDt_openingkms());
			args.put(KEY_CLOKMS,vepojo.getDt_closingkms());
			args.put(KEY_DISTRAVLED,vepojo.getDt_distance_traveled());
			args.put(KEY_STARTTIME,vepojo.getDt_starttime());
			args.put(KEY_ENDTIME,vepojo.getDt_endtime());
			args.put(KEY_REMARKS,vepojo.getDt_remarks());
			args.put(KEY_IS_UPLOADED,"N");
			
			// True when at least one row changed; an id that matches nothing gives false rather
			// than an error.
			boolean isCompleted = db.update(DATABASE_TABLE, args, strFilter, null) > 0;
			close();
			return isCompleted;
			}
		
		
		
		public boolean deleteItem(VisitEntryPOJO vepojo)
		{
		this.open();
		// Same id filter as updateItem; for an id of 7 every row with _id=7 is removed.
		String strFilter = KEY_ROWID + "=" + vepojo.getId();
		boolean isCompleted = db.delete(DATABASE_TABLE, strFilter, null) > 0;
		close();
		return isCompleted;
		}
		
		/**
		 * Leaves the database open. Returns true only when at least one row was removed, so
		 * clearing an already empty table gives false.
		 */
		public boolean deleteAll()
		{
			db = mydb.getWritableDatabase();
		return db.delete(DATABASE_TABLE,null, null) > 0;
		}
		
		/**
		 * Returns an open cursor the caller must read and close. The database is deliberately not
		 * closed here so the cursor stays readable. The result is null when the query throws
		 * SQLiteException.
		 */
		public Cursor GetRecordCursor(String lscode)
		{
		db = mydb.getReadableDatabase();
		Cursor result_data = null;
		String query="";
		try
		{
			// GROUP BY date yields one row per date; SQLite takes the ungrouped columns such as
			// the kilometres from one row of each group.
			query="SELECT a." + KEY_ROWID + ", a." + KEY_DATE + ", a." + KEY_VEHICLENO + ", a." 
					+ KEY_OPNKMS + ", a." + KEY_CLOKMS + ", a." + KEY_DISTRAVLED + ", a." 
					+ KEY_IS_UPLOADED 
					
					+ " FROM "
					+ DATABASE_TABLE
					+ " a where 1=1 and "
					+ " a."
					+ KEY_LSCODE
					+ "=?  GROUP BY a."
					+ KEY_DATE;
					
			result_data = db.rawQuery(query, new String[]{String.valueOf(lscode)});
		}
		catch (SQLiteException e)
		{
		e.printStackTrace();
		}
		return result_data;
		}
		
		/**
		 * True when the code has no entry yet on the given date; false when one exists or the
		 * query fails.
		 */
		public boolean chkPreviousDate(String lscode,String sugdtdate) {
			String query = "select count(1) as cnt from lifting_distance_tracker a where 1=1 "
					+ "and a.dt_lscode=?  and a.dt_date =?";
			boolean flag=true;
			db = mydb.getReadableDatabase();
				try {
					// A count query returns exactly one row, so the loop body runs once and only
					// checks that count against zero.
					Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode), String.valueOf(sugdtdate)});
					if (c.moveToFirst()) {
						do {
							int values = c.getInt(0);
							if(values!=0){
								flag=false;
								break;
							}

						} while (c.moveToNext());
					}
				} catch (Exception e) {
					// Failure also yields false, so a caller treats a database error the same as
					// an existing entry.
					BfmLog.Error(VisitEntryDAO.class, "chkPreviousDate :: ", e.getMessage());
					flag=false;

				} finally {
				
					close();
				
				}
			
	return flag;
		}
		/**
		 * True only when the table holds zero rows in total, for any code; false on a non-zero
		 * count or an exception.
		 */
		public boolean chkemptyTable() {
			String query = "select count(*) from lifting_distance_tracker";
			boolean flag=true;
			db = mydb.getReadableDatabase();
				try {
					Cursor c = db.rawQuery(query, null);
					if (c.moveToFirst()) {
						do {
							int values = c.getInt(0);
							if(values!=0){
								flag=false;
								break;
							}

						} while (c.moveToNext());
					}
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "chkemptyTable :: ", e.getMessage());
					flag=false;

				} finally {
				
					close();
				
				}
			
	return flag;
		}
		
	// flag 0 returns the lookup DESCRIPTION, any other value its TAG
	public String getDateRestriction(int flag) {
		String feed_post_day="";
		String feed_post_date_restrict_day="";
		// Only the first row of this lookup type is read; any further rows are ignored.
		String query = "SELECT DESCRIPTION,TAG FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
		db = mydb.getReadableDatabase();
		try {
			Cursor c = db.rawQuery(query, null);
			// With no matching row both strings stay empty, so either flag returns "".
			if (c.moveToFirst()) {
				feed_post_day = c.getString(0);
				feed_post_date_restrict_day = c.getString(1);
			}
			if (flag==0) {
				Log.i("Get Current", feed_post_day);
				return feed_post_day;
			}
			Log.i("Get Restriction", feed_post_date_restrict_day);
			return feed_post_date_restrict_day;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep", e.getMessage());
		}finally{
			close();
			
		}
		// Reached only after an exception, after the log call and close().
		return null;
	}
	/**
	 * Opens a trip: writes the opening kilometres, image, start time, start coordinates, trip
	 * number and purpose, and leaves the closing columns null for updateRemainingItem to fill
	 * later.
	 */
	public long insertBegin(VisitEntryPOJO vepojo)
	{
	this.open();
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_DATE,vepojo.getDt_date());
	initialValues.put(KEY_LSCODE, vepojo.getDt_lscode());
	initialValues.put(KEY_VEHICLENO,vepojo.getDt_vehicleno());
	initialValues.put(KEY_OPNKMS,vepojo.getDt_openingkms());
	initialValues.put(KEY_OPNIMG,vepojo.getDt_openingimg());
	initialValues.put(KEY_STARTTIME,vepojo.getDt_starttime());
	initialValues.put(KEY_STARTLATITUDE,vepojo.getDt_startlatitude());
	initialValues.put(KEY_STARTLONGITUDE,vepojo.getDt_startlongitude());
	// 'P' is the state that ispreviousAllDate and ispreviousAllDateNEW look for.
	initialValues.put(KEY_IS_UPLOADED,"P");
	initialValues.put(KEY_TRIPNO,vepojo.getDt_tripno());
	initialValues.put(KEY_PURPOSE,vepojo.getDt_purpose());

	
	long rowinserted = db.insert(DATABASE_TABLE, null, initialValues);
	close();
	return rowinserted;
	}
	
	
	
	/**
	 * True when the first column of the last open row, one with no closing kilometres, for this
	 * date and code is above zero; false when there is no such row or on error.
	 */
	public boolean isValidCloseDate(String visitdate,String lscode){
		boolean status=false;
		String q="select * from lifting_distance_tracker where dt_date=? and dt_closingkms is null and dt_lscode=?";
		Log.e("q", q);
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(visitdate), String.valueOf(lscode)});
			if(c.moveToFirst()){
				int cnt;
				do{
					// With select * this reads the first table column of each row in turn, not a
					// row count, and only the last row's value is kept for the check below.
					cnt=c.getInt(0);
				}while (c.moveToNext());
				if(cnt>0){
					status=true;
				}
			}
		
			
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return status;
			} finally {
				close();
			}
		return status;
	}
	
	/**
	 * Fills a POJO from the open rows for this date and code. When several rows match, each later
	 * row overwrites the earlier values, so the last one returned wins. With no match the POJO
	 * stays as its constructor left it.
	 */
	public VisitEntryPOJO getYesterdayitems(String visitdate,String lscode){
		
		VisitEntryPOJO sugpojo = new VisitEntryPOJO();
		String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg from lifting_distance_tracker where dt_date=? and dt_closingkms is null and dt_lscode=?";
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(visitdate), String.valueOf(lscode)});
			if(c.moveToFirst()){
				do{
					sugpojo.setId(c.getInt(0));
					sugpojo.setDt_date(c.getString(1));
					sugpojo.setDt_vehicleno(c.getString(2));
					sugpojo.setDt_openingkms(c.getString(3));
					sugpojo.setDt_starttime(c.getString(4));
					sugpojo.setDt_openingimg(c.getString(5));
				}while (c.moveToNext());
			}
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			} finally {
				close();
			}
		return sugpojo;
	}
	
	
	
	/**
	 * True when the first column of the last row for this date and code is above zero. Only rows
	 * whose is_uploaded is 'P', 'N' or 'Y' are considered, so rows with a null or any other status
	 * are skipped.
	 */
	public boolean isValidTodayDate(String todaysdate,String lscode){
		boolean status=false;
		String q = "select * from lifting_distance_tracker where dt_date=?"
				+ " and (is_uploaded ='P' OR is_uploaded ='N' OR is_uploaded ='Y') and dt_lscode=?";

		Log.e("tag" , q);
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(todaysdate), String.valueOf(lscode)});
			int cnt=0;
			if(c.moveToFirst()){
				do{
					cnt=c.getInt(0);
				}while (c.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if(cnt>0){
				status=true;
			}
			
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return status;
			} finally {
				close();
			}
		return status;
	}
	
	/**
	 * Completes a trip begun by insertBegin: fills the closing kilometres, distance, end time,
	 * remarks, closing image, end coordinates and transaction dates of the row with the POJO id,
	 * and moves is_uploaded from 'P' to 'N'.
	 */
	public boolean updateRemainingItem(VisitEntryPOJO vepojo){
		this.open();
		String strFilter = "_id=" + vepojo.getId();
		ContentValues args = new ContentValues();
		args.put(KEY_CLOKMS,vepojo.getDt_closingkms());
		args.put(KEY_DISTRAVLED,vepojo.getDt_distance_traveled());
		args.put(KEY_ENDTIME,vepojo.getDt_endtime());
		args.put(KEY_REMARKS,vepojo.getDt_remarks());
		args.put(KEY_CLOIMG,vepojo.getDt_closingimg());
		args.put(KEY_ENDLATITUDE,vepojo.getDt_endlatitude());
		args.put(KEY_ENDLONGITUDE,vepojo.getDt_endlongitude());
		args.put(KEY_IS_UPLOADED,"N");
		args.put(KEY_TXN_START_DATE,vepojo.getTxn_start_date());
		args.put(KEY_TXN_END_DATE,vepojo.getTxn_end_date());
		
		boolean isCompleted = db.update(DATABASE_TABLE, args, strFilter, null) > 0;
		close();
		return isCompleted;
		}
	
	
	/**
	 * Writes the same columns as insertItem minus the two images and returns the row id, or -1 on
	 * failure.
	 */
	public long insertNoAllowed(VisitEntryPOJO vepojo)
	{
	this.open();
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_DATE,vepojo.getDt_date());
	initialValues.put(KEY_LSCODE, vepojo.getDt_lscode());
	initialValues.put(KEY_VEHICLENO,vepojo.getDt_vehicleno());
	initialValues.put(KEY_OPNKMS,vepojo.getDt_openingkms());
	initialValues.put(KEY_CLOKMS,vepojo.getDt_closingkms());
	initialValues.put(KEY_DISTRAVLED,vepojo.getDt_distance_traveled());
	initialValues.put(KEY_STARTTIME,vepojo.getDt_starttime());
	initialValues.put(KEY_ENDTIME,vepojo.getDt_endtime());
	initialValues.put(KEY_REMARKS,vepojo.getDt_remarks());
	initialValues.put(KEY_IS_UPLOADED,"N");
	
	long rowinserted = db.insert(DATABASE_TABLE, null, initialValues);
	close();
	return rowinserted;
	}
	
/**
 * Same columns as insertNoAllowed, but the row id is reduced to a boolean: -1 on failure gives
 * false.
 */
public boolean insertBackDateEntry(VisitEntryPOJO vepojo)
{
	this.open();
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_DATE,vepojo.getDt_date());
	initialValues.put(KEY_LSCODE, vepojo.getDt_lscode());
	initialValues.put(KEY_VEHICLENO,vepojo.getDt_vehicleno());
	initialValues.put(KEY_OPNKMS,vepojo.getDt_openingkms());
	initialValues.put(KEY_CLOKMS,vepojo.getDt_closingkms());
	initialValues.put(KEY_DISTRAVLED,vepojo.getDt_distance_traveled());
	initialValues.put(KEY_STARTTIME,vepojo.getDt_starttime());
	initialValues.put(KEY_ENDTIME,vepojo.getDt_endtime());
	initialValues.put(KEY_REMARKS,vepojo.getDt_remarks());
	initialValues.put(KEY_IS_UPLOADED,"N");
	
	// SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as success.
	boolean rowinserted = (db.insert(DATABASE_TABLE, null, initialValues))>0;
	close();
	return rowinserted;
}		
	
		/**
		 * True when a row for this date and code carries the exact remark 'Non Visit' and the
		 * first column of the last such row is above zero.
		 */
		public boolean isValidTodayDateNotallowed(String todaysdate,String lscode){
			boolean status=false;
			String q="select * from lifting_distance_tracker where dt_remarks='Non Visit' and dt_date=? and dt_lscode=?";
			db = mydb.getReadableDatabase();
			try {
				open();
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(todaysdate), String.valueOf(lscode)});
				if(c.moveToFirst()){
					int cnt;
					do{
						cnt=c.getInt(0);
					}while (c.moveToNext());
					if(cnt>0){
						status=true;
					}
				}
				
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				return status;
				} finally {
					close();
				}
			return status;
		}
	
		/**
		 * Looks for started trips ('P', no closing kilometres, no remarks) whose
		 * entryCreation_date is at or before the given value. It returns the last such dt_date
		 * only when that text, read as an int, is above zero, and "failure" otherwise or on error.
		 */
		public String ispreviousAllDate(String dt_date,String lscode){
			
			// Datetime(?) passes the argument through SQLite's datetime function before it is
			// compared with entryCreation_date.
			String q="select dt_date from lifting_distance_tracker where entryCreation_date<= Datetime(?) and is_uploaded='P' and dt_closingkms is null and dt_remarks is null and dt_lscode=? ";
			String lastDate="";
			int cnt=0;
			db = mydb.getReadableDatabase();
			try {
				open();
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(dt_date), String.valueOf(lscode)});
				if(c.moveToFirst()){
					do{
						// getInt and getString both read column 0, the dt_date text, so cnt is
						// that date read as an integer, not a count of rows.
						cnt=c.getInt(0);
						lastDate=c.getString(0);
					}while (c.moveToNext());
				}
				if(cnt>0){
					return lastDate;
				}
				
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				return "failure";
				} finally {
					close();
				}
			return "failure";
		}	
		
		/**
		 * dt_date, stored as dd/mm/yyyy, is compared with today's date in year, month, day order. Returns the last
		 * matching "P" date, or "failure" when there is no match, when that date equals dt_date,
		 * or when an exception is thrown.
		 */
		public String ispreviousAllDateNEW(String dt_date,String lscode){
			
			// Rebuilds each dd/mm/yyyy value as yyyymmdd so that text comparison follows calendar
			// order, and compares it with the current date from strftime, which SQLite takes in
			// UTC.
			String q="SELECT dt_date FROM lifting_distance_tracker WHERE substr(dt_date,7,4)||substr(dt_date,4,2)||substr(dt_date,1,2) < strftime('%Y%m%d', 'now') and  is_uploaded='P' and dt_lscode=?";
			
			
			String lastDate="";
			int cnt=0;
			db = mydb.getReadableDatabase();
			try {
				open();
				// Only the code is bound; the dt_date argument never reaches SQL and is used only
				// in the equality check below.
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
				if(c.moveToFirst()){
					do{
						cnt++;
						// There is no ORDER BY, so lastDate is whichever matching row SQLite
						// returns last, and cnt counts all the rows that matched.
						lastDate=c.getString(0);
						
					}while (c.moveToNext());
				}
				// With no rows lastDate stays "", so unless dt_date is also "" the result is
				// decided by cnt below.
				if(lastDate.equals(dt_date)){
					
						return "failure";
						
				}
				else{
					if(cnt>0){
						return lastDate;
					}
					else {
						return "failure";
					}
				}
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				return "failure";
				} finally {
					close();
				}
			
		}	
		
		
		
		/**
		 * Reads rows for this code with is_uploaded 'N', including both image columns. Each row
		 * overwrites the last, so only the final row is reflected, and an empty POJO comes back
		 * when none match.
		 */
		public VisitEntryPOJO getimgunpost(String lscode){
			VisitEntryPOJO sugpojo = new VisitEntryPOJO();
			String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_closingimg from lifting_distance_tracker where  dt_lscode=? and  is_uploaded='N' ";
			db = mydb.getReadableDatabase();
			try {
				open();
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
				if(c.moveToFirst()){
					do{
						sugpojo.setId(c.getInt(0));
						sugpojo.setDt_date(c.getString(1));
						sugpojo.setDt_vehicleno(c.getString(2));
						sugpojo.setDt_openingkms(c.getString(3));
						sugpojo.setDt_starttime(c.getString(4));
						sugpojo.setDt_openingimg(c.getString(5));
						sugpojo.setDt_closingimg(c.getString(6));
					}while (c.moveToNext());
				}
				
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				} finally {
					close();
				}
			return sugpojo;
		}
	/**
	 * Returns the start time of the last row for this date and code. The result is "" when no row
	 * matches, null when that row's start time is NULL, and "failure" on an exception.
	 */
	public String getInTime(String date,String lscode){
		String in_time="";
		String q="SELECT dt_starttime FROM lifting_distance_tracker WHERE dt_date=? and dt_lscode=?";
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(date), String.valueOf(lscode)});
			if(c.moveToFirst()){
				do{
					in_time=c.getString(0);
				}while (c.moveToNext());
			}
			}catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return "failure";
			} finally {
				close();
			}
		return in_time;
	}
	/**
	 * Mirror of getInTime on dt_endtime, so a trip that is still open yields null for its row.
	 */
	public String getOutTime(String date,String lscode){
		String out_time="";
		String q="SELECT dt_endtime FROM lifting_distance_tracker WHERE dt_date=? and dt_lscode=?";
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(date), String.valueOf(lscode)});
			if(c.moveToFirst()){
				do{
					out_time=c.getString(0);
				}while (c.moveToNext());
			}
			}catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return "failure";
			} finally {
				close();
			}
		return out_time;
	}
	
	/**
	 * Like isValidTodayDate but accepts only 'N' or 'Y', so a trip still in the 'P' state from
	 * insertBegin does not count as closed.
	 */
	public boolean isVisitdateisclosed(String visitdate,String lscode){
		boolean status=false;
		String q = "select * from lifting_distance_tracker where dt_date=?"
				+ " and (is_uploaded ='N' OR is_uploaded ='Y') and dt_lscode=?";
		Log.e("tag" , q);
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(visitdate), String.valueOf(lscode)});
			int cnt=0;
			if(c.moveToFirst()){
				do{
					cnt=c.getInt(0);
				}while (c.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if(cnt>0){
				status=true;
			}
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return status;
			} finally {
				close();
			}
		return status;
	}
	
	/**
	 * Returns the most recently inserted finished row, highest _id, for this code, or an empty
	 * POJO if there is none.
	 */
	public VisitEntryPOJO getYesterdaydetails(String lscode){
		VisitEntryPOJO sugpojo = new VisitEntryPOJO();
		// The <> test is false for a NULL dt_distance_traveled, so rows with no distance are
		// excluded along with the 'Non Visit' ones.
		String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_closingkms from lifting_distance_tracker where  dt_closingkms is not null and dt_lscode=? and dt_distance_traveled<>'Non Visit' order by _id desc limit 1";
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
			if(c.moveToFirst()){
				do{
					sugpojo.setId(c.getInt(0));
					sugpojo.setDt_date(c.getString(1));
					sugpojo.setDt_vehicleno(c.getString(2));
					sugpojo.setDt_openingkms(c.getString(3));
					sugpojo.setDt_starttime(c.getString(4));
					sugpojo.setDt_openingimg(c.getString(5));
					sugpojo.setDt_closingkms(c.getString(6));
				}while (c.moveToNext());
			}
			
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			} finally {
				close();
			}
		return sugpojo;
	}
	
	
	/**
	 * True when a started trip with this exact purpose exists for the date and code. It does not
	 * call open(), so the readable handle is the one later closed.
	 */
	public boolean istodaypresent(String todaysdate,String lscode,String purpose) {

		boolean flag = false;
		String query = "select count(*) as exits from lifting_distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_lscode=?"
				+ " and dt_purpose=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[]{String.valueOf(todaysdate), String.valueOf(lscode), String.valueOf(purpose)});
			if (c.moveToFirst()) {
				do {
					// The count row is the only row, so flag simply records whether the count is
					// positive.
					int cnt = c.getInt(0);
					Log.i("BFM", "qry counter : " + cnt);
					if (cnt > 0) {
						flag = true;
						break;
					} else
						flag = false;
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return flag;
	}
	
	
	/**
	 * True when some row for the date and code has both opening and closing kilometres, meaning a
	 * trip was both started and finished that day.
	 */
	public boolean istodaycompleted(String todaysdate,String lscode) {

		boolean flag = false;
		String query = "select count(*) as exits from lifting_distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_closingkms is not null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[]{String.valueOf(todaysdate), String.valueOf(lscode)});
			if (c.moveToFirst()) {
				do {
					int cnt = c.getInt(0);
					Log.i("BFM", "qry counter : " + cnt);
					if (cnt > 0) {
						flag = true;
						break;
					} else
						flag = false;
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return flag;
	}
	
	/**
	 * True when any trip for this code is still open, whatever its date.
	 */
	public boolean isprevpresent( String lscode) {

			boolean flag = false;
			String query = "select count(*) as exits from lifting_distance_tracker where dt_openingkms is not null and dt_closingkms is null and dt_lscode=?";

			try {
				db = mydb.getReadableDatabase();
				Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)});
				if (c.moveToFirst()) {
					do {
						int cnt = c.getInt(0);
						Log.i("BFM", "qry counter : " + cnt);
						if (cnt > 0) {
							flag = true;
							break;
						} else
							flag = false;
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Get Authen of Lscode", e.getMessage());
			} finally {
				close();
			}
			return flag;
		}
	
	/**
	 * Like getYesterdayitems but ignores the date and also reads the purpose; with several open
	 * trips the last row returned wins.
	 */
	public VisitEntryPOJO getYesterdayitems_1(String lscode){
		
		VisitEntryPOJO sugpojo = new VisitEntryPOJO();
		String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_purpose from lifting_distance_tracker where dt_closingkms is null and dt_lscode=?";
		db = mydb.getReadableDatabase();
		try {
			open();
			Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
			if(c.moveToFirst()){
				do{
					sugpojo.setId(c.getInt(0));
					sugpojo.setDt_date(c.getString(1));
					sugpojo.setDt_vehicleno(c.getString(2));
					sugpojo.setDt_openingkms(c.getString(3));
					sugpojo.setDt_starttime(c.getString(4));
					sugpojo.setDt_openingimg(c.getString(5));
					sugpojo.setDt_purpose(c.getString(6));
				}while (c.moveToNext());
			}
			} catch (Exception e) {
				BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			} finally {
				close();
			}
		return sugpojo;
	}
	
	
	
	/**
	 * Gives the number that istodaycompleted only compares with zero; 0 also comes back on an
	 * exception.
	 */
	public int istodaycompleted_count(String todaysdate,String lscode) {

		int cnt=0;
		String query = "select count(*) as exits from lifting_distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_closingkms is not null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor c = db.rawQuery(query, new String[]{String.valueOf(todaysdate), String.valueOf(lscode)});
			if (c.moveToFirst()) {
				do {
					cnt = c.getInt(0);
					Log.i("BFM", "qry counter : " + cnt);
			
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return cnt;
	}
	// Uses the caller's open database and leaves it open
	public VisitEntryPOJO gettrip_details(String lscode,SQLiteDatabase db){
			
			VisitEntryPOJO sugpojo = new VisitEntryPOJO();
			String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_purpose,dt_tripno from lifting_distance_tracker where dt_closingkms is null and dt_lscode=?";
			try {
				// The db parameter hides the field, so the shared handle is neither used nor
				// closed here; with several open trips the last row returned fills the POJO.
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
				if(c.moveToFirst()){
					do{
						sugpojo.setId(c.getInt(0));
						sugpojo.setDt_date(c.getString(1));
						sugpojo.setDt_vehicleno(c.getString(2));
						sugpojo.setDt_openingkms(c.getString(3));
						sugpojo.setDt_starttime(c.getString(4));
						sugpojo.setDt_openingimg(c.getString(5));
						sugpojo.setDt_purpose(c.getString(6));
						sugpojo.setDt_tripno(c.getString(7));
					}while (c.moveToNext());
				}
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				}
			return sugpojo;
		}
		/**
		 * Same query and mapping as gettrip_details, but it fetches its own database through the
		 * shared field and closes it afterwards.
		 */
		public VisitEntryPOJO gettripname_details(String lscode){
			
			VisitEntryPOJO sugpojo = new VisitEntryPOJO();
			String q="select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_purpose,dt_tripno from lifting_distance_tracker where dt_closingkms is null and dt_lscode=?";
			db = mydb.getReadableDatabase();
			try {
				open();
				Cursor c = db.rawQuery(q, new String[]{String.valueOf(lscode)});
				if(c.moveToFirst()){
					do{
						sugpojo.setId(c.getInt(0));
						sugpojo.setDt_date(c.getString(1));
						sugpojo.setDt_vehicleno(c.getString(2));
						sugpojo.setDt_openingkms(c.getString(3));
						sugpojo.setDt_starttime(c.getString(4));
						sugpojo.setDt_openingimg(c.getString(5));
						sugpojo.setDt_purpose(c.getString(6));
						sugpojo.setDt_tripno(c.getString(7));
					}while (c.moveToNext());
				}
				} catch (Exception e) {
					BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
				} finally {
					close();
				}
			return sugpojo;
		}

}
