/*
 * Stores and queries trip and visit records in the SQLite table distance_tracker, keyed mainly by
 * LS code and date, through a database helper created once per instance. Most methods store a
 * fresh handle in the shared db field, run one insert, update, delete or query, and close the
 * handle in a finally block. A trip is opened by insertBegin with is_uploaded 'P' and no closing
 * kms, then closed by updateRemainingItem on the same _id, which sets the flag to 'N'. The lookups
 * mostly test those states: an open trip has a null closing kms and a closed one has both kms
 * values. GetRecordCursor, deleteAll and gethdrtrip_details leave their handle open, and
 * gettrip_details runs on a handle the caller supplies.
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

import java.text.SimpleDateFormat;

/**
 * Data access object for the distance_tracker table; the KEY_ constants are its column names and
 * are used as ContentValues keys.
 */
public class VisitEntryDAO {
	/**
	 * Row id column; update and delete build their where clause by appending the POJO id to it, so
	 * an id of 42 gives "_id=42".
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
	 * Upload state flag: insertBegin writes 'P', and every other insert and update writes 'N'. The
	 * queries also accept 'Y', which no method here writes.
	 */
	public static final String KEY_IS_UPLOADED = "is_uploaded";

	public static final String KEY_OPNIMG = "dt_openingimg";
	public static final String KEY_CLOIMG = "dt_closingimg";

	public static final String KEY_STARTLATITUDE = "dt_startlatitude";
	public static final String KEY_STARTLONGITUDE = "dt_startlongitude";
	public static final String KEY_ENDLATITUDE = "dt_endlatitude";
	public static final String KEY_ENDLONGITUDE = "dt_endlongitude";
	public static final String KEY_TRIPNO = "dt_tripno";
	/**
	 * Transaction dates are written only by updateRemainingItem. The accompanying and owned
	 * columns below are written only by insertBegin and read back by the getYesterdayitems
	 * methods.
	 */
	public static final String KEY_TXN_START_DATE = "txn_start_date";
	public static final String KEY_TXN_END_DATE = "txn_end_date";
	public static final String KEY_DT_ACCOMPANYING_CODE = "DT_ACCOMPANYING_CODE";
	public static final String KEY_DT_ACCOMPANYING_NAME = "DT_ACCOMPANYING_NAME";
	public static final String KEY_DT_VEHCILE_OWNED = "DT_VEHCILE_OWNED";
	public static final String KEY_DT_TRIP_OWNED = "DT_TRIP_OWNED";

	/**
	 * Used only by insert, update and delete; the raw SQL queries spell distance_tracker out in
	 * full, so a rename has to change both.
	 */
	private static final String DATABASE_TABLE = "distance_tracker";
	/**
	 * Helper that supplies readable and writable handles; the constructor fills it.
	 */
	MyDatabase mydb;

	/**
	 * Shared handle that each method overwrites before use, so close() acts on whichever handle
	 * the latest call obtained.
	 */
	SQLiteDatabase db;

	/**
	 * Stores a writable handle in db; the write methods call this first and close() after.
	 */
	public void open() {
		db = mydb.getWritableDatabase();
	}

	/**
	 * The null check lets close() run before any handle has been obtained.
	 */
	public void close() {
		if (db != null)
			db.close();
	}

	public VisitEntryDAO(Context context) {
		// At construction the instance field is still null, so each DAO gets its own helper.
		if (mydb == null) {
			mydb = new MyDatabase(context);
		}
	}

	// //////////////////////// Insert Record in Distance Tracker Table
	public long insertItem(VisitEntryPOJO pj) {
		// Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
		// Trip number, coordinates and accompanying columns are not set by this insert.
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, pj.getDt_date());
		values.put(KEY_LSCODE, pj.getDt_lscode());
		values.put(KEY_VEHICLENO, pj.getDt_vehicleno());
		values.put(KEY_OPNKMS, pj.getDt_openingkms());
		values.put(KEY_CLOKMS, pj.getDt_closingkms());
		values.put(KEY_DISTRAVLED, pj.getDt_distance_traveled());
		values.put(KEY_STARTTIME, pj.getDt_starttime());
		values.put(KEY_ENDTIME, pj.getDt_endtime());
		values.put(KEY_REMARKS, pj.getDt_remarks());
		// New rows from this method start as 'N', not the 'P' used for an opened trip.
		values.put(KEY_IS_UPLOADED, "N");
		values.put(KEY_OPNIMG, pj.getDt_openingimg());
		values.put(KEY_CLOIMG, pj.getDt_closingimg());
		long ret = db.insert(DATABASE_TABLE, null, values);
		close();
		return ret;
	}

	// ///////////////////////// Update Record in Distance Tracker Table
	public boolean updateItem(VisitEntryPOJO pj) {
		// Overwrites the main trip columns of the row whose _id equals pj.getId(); the image and
		// coordinate columns are left unchanged.
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, pj.getDt_date());
		values.put(KEY_LSCODE, pj.getDt_lscode());
		values.put(KEY_VEHICLENO, pj.getDt_vehicleno());
		values.put(KEY_OPNKMS, pj.getDt_openingkms());
		values.put(KEY_CLOKMS, pj.getDt_closingkms());
		values.put(KEY_DISTRAVLED, pj.getDt_distance_traveled());
		values.put(KEY_STARTTIME, pj.getDt_starttime());
		values.put(KEY_ENDTIME, pj.getDt_endtime());
		values.put(KEY_REMARKS, pj.getDt_remarks());
		// Any earlier flag value, including 'P', is replaced by 'N'.
		values.put(KEY_IS_UPLOADED, "N");
		long ret = db.update(DATABASE_TABLE, values, KEY_ROWID + "="
				+ pj.getId(), null);
		close();
		// update returns the number of rows changed, so false means no row had that _id.
		return ret > 0;
	}

	// //////////////// Delete Record From Distance Tracker Table
	public boolean deleteItem(VisitEntryPOJO pj) {
		open();
		// Deletes at most the one row with the POJO's _id; returns false when no such row exists.
		long ret = db.delete(DATABASE_TABLE, KEY_ROWID + "=" + pj.getId(), null);
		close();
		return ret > 0;
	}

	// /////// Delete All Records from Distance Tracker Table
	public boolean deleteAll() {
		// Does not call close(), so the writable handle stays open in db afterwards.
		db = mydb.getWritableDatabase();
		long ret = db.delete(DATABASE_TABLE, null, null);
		// An already empty table deletes 0 rows, so the method returns false even though nothing
		// failed.
		return ret > 0;
	}

	// ///// Return Cursor over visit and lifting trip records of the given LS code
	public Cursor GetRecordCursor(String lscode) {
		// The caller owns the returned cursor, so the handle is not closed here; closing it would
		// invalidate the cursor.
		db = mydb.getReadableDatabase();
		Cursor x = null;
		try {
			// UNION ALL combines distance_tracker and lifting_distance_tracker with the same seven
			// columns in the same order. Rows are sorted on dt_date and then dt_tripno as stored.
			// The "1=1" terms have no effect on the result.
			String query = "SELECT a._id, a.dt_date,"
					+ " a.dt_vehicleno, a.dt_openingkms, a.dt_closingkms, "
					+ "a.dt_distance_traveled, a.dt_tripno FROM distance_tracker a "
					+ "where 1=1 and  1=1 and " + "a.dt_lscode=? union all "

					+ "SELECT a._id, a.dt_date, "
					+ "a.dt_vehicleno, a.dt_openingkms, a.dt_closingkms, "
					+ "a.dt_distance_traveled, a.dt_tripno FROM lifting_distance_tracker a "
					+ "where 1=1 and  " + "a.dt_lscode=? order by  a.dt_date,a.dt_tripno ";
			// The query has two placeholders, one per table, so the LS code is bound twice in the
			// same order.
			x = db.rawQuery(query, new String[] { String.valueOf(lscode), String.valueOf(lscode) });
		} catch (SQLiteException e) {
			e.printStackTrace();
			// A query error gives the caller null instead of a cursor, so callers must check for
			// null.
			x = null;
		}
		return x;
	}

	// /////////// Returns true if no record exists for the given LS code and date
	public boolean chkPreviousDate(String lscode, String date) {
		// Returns true when no distance_tracker row matches both the LS code and the date. The
		// result stays false if the query throws.
		boolean retval = false;
		int countvar = 0;
		String query = "select count(1) as cnt from distance_tracker a where 1=1 and "
				+ "a.dt_lscode=?  and a.dt_date =?";
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(lscode), String.valueOf(date) });
			// A count query returns exactly one row, so this loop runs once and countvar holds the
			// count.
			if (cursor.moveToFirst()) {
				do {
					countvar = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			// The cursor is closed before the result is worked out; close() in finally then
			// releases the handle.
			cursor.close();
			if (countvar != 0) {
				retval = false;
			} else {
				retval = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "chkPreviousDate :: ", e.getMessage());
		} finally {
			close();
		}
		return retval;
	}

	/**
	 * Returns true when distance_tracker has no rows at all; an exception leaves the default
	 * false.
	 */
	public boolean chkemptyTable() {
		boolean retval = false;
		int countvar = 0;
		String query = "select count(*) from distance_tracker";
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					countvar = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			// The count query yields one row, so countvar is the table's row count.
			if (countvar != 0) {
				retval = false;
			} else {
				retval = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "chkemptyTable :: ", e.getMessage());
		} finally {
			close();
		}
		return retval;
	}

	// /////Get Date Restriction Type
	public String getDateRestriction(int param) {
		// Reads the first sug_lookup row whose LOOKUP_TYPE is SUG_LS_BACK_DATE_MOBILE_OPTION. A
		// param of 0 returns DESCRIPTION and any other value returns TAG. Both are "" when no row
		// matches, and null is returned on an exception.
		db = mydb.getReadableDatabase();
		String description = "";
		String tag = "";
		try {
			String qry1 = "SELECT DESCRIPTION,TAG FROM sug_lookup where "
					+ "LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
			Cursor cursor = db.rawQuery(qry1, null);

			if (cursor.moveToFirst()) {
				description = cursor.getString(0);
				tag = cursor.getString(1);
			}
			if (param == 0) {
				Log.i("Get Current", description);
			} else {
				Log.i("Get Restriction", tag);
				// Returning from inside try still runs the finally block, so the handle is closed
				// on every path.
				return tag;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep", e.getMessage());
			return null;
		} finally {
			close();
		}

		return description;
	}

	// //////////////////////// Insert opening Record of a trip in Distance Tracker Table
	@SuppressWarnings("static-access")
	public long insertBegin(VisitEntryPOJO pj) {
		// Writes the opening half of a trip: opening kms, image, start time, start coordinates,
		// trip number and the accompanying and owned values, with flag 'P'. Closing kms is left
		// unset, which is how the lookups below recognise an open trip. getEntryCreation_date must
		// be non-null, because formatting a null Date throws before the insert runs.
		open();
		ContentValues values = new ContentValues();
		// The creation timestamp is written in SQLite's yyyy-MM-dd HH:mm:ss text form so that
		// ispreviousAllDate can compare it with Datetime(?).
		java.text.SimpleDateFormat currentFormat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		values.put(KEY_DATE, pj.getDt_date());
		values.put(KEY_LSCODE, pj.getDt_lscode());
		values.put(KEY_VEHICLENO, pj.getDt_vehicleno());
		values.put(KEY_OPNKMS, pj.getDt_openingkms());

		values.put(KEY_OPNIMG, pj.getDt_openingimg());
		values.put("entryCreation_date",
				currentFormat.format(pj.getEntryCreation_date()));

		values.put(KEY_STARTTIME, pj.getDt_starttime());
		values.put(KEY_STARTLATITUDE, pj.getDt_startlatitude());
		values.put(KEY_STARTLONGITUDE, pj.getDt_startlongitude());
		// 'P' marks the trip as started but not yet closed; isTripDate and ispreviousAllDateNEW
		// look for this value.
		values.put(KEY_IS_UPLOADED, "P");
		values.put(KEY_TRIPNO, pj.getDt_tripno());
		values.put(KEY_DT_ACCOMPANYING_CODE, pj.getDT_ACCOMPANYING_CODE());
		values.put(KEY_DT_ACCOMPANYING_NAME, pj.getDT_ACCOMPANYING_NAME());
		values.put(KEY_DT_VEHCILE_OWNED, pj.getDT_VEHCILE_OWNED());
		values.put(KEY_DT_TRIP_OWNED, pj.getDT_TRIP_OWNED());

		long ret = db.insert(DATABASE_TABLE, null, values);
		close();
		return ret;
	}

	/**
	 * Returns true when the last row for this date and LS code that still has a null closing kms
	 * has a positive value in its first column. cnt holds that first-column value from select *,
	 * not a row count.
	 */
	public boolean isValidCloseDate(String date, String lscode) {

		boolean isCloseDateAllow = false;

		int cnt = 0;
		String qry1 = "select * from distance_tracker where dt_date=?"
				+ " and " + "dt_closingkms is null and dt_lscode=?";

		Log.e("q", qry1);

		db = mydb.getReadableDatabase();
		try {
			// open() replaces the readable handle just stored in db with a writable one, and the
			// query runs on that.
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			if (cnt > 0) {
				isCloseDateAllow = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isCloseDateAllow;

	}

	/**
	 * Returns the open trip (null closing kms) for the given date and LS code. When several rows
	 * match, the setters run for each, so the last row read wins; when none match, an empty POJO
	 * is returned.
	 */
	public VisitEntryPOJO getYesterdayitems(String date, String lscode) {

		VisitEntryPOJO vp = new VisitEntryPOJO();

		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,"
				+ "DT_ACCOMPANYING_CODE,DT_ACCOMPANYING_NAME,DT_VEHCILE_OWNED,DT_TRIP_OWNED from distance_tracker where dt_date=?"
				+ " and "
				+ "dt_closingkms is null and dt_lscode=?";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));

					vp.setDT_ACCOMPANYING_CODE(cursor.getString(6));
					vp.setDT_ACCOMPANYING_NAME(cursor.getString(7));
					vp.setDT_VEHCILE_OWNED(cursor.getString(8));
					vp.setDT_TRIP_OWNED(cursor.getString(9));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return vp;

	}

	/**
	 * True when the last row for the date and LS code with flag P, N or Y has a positive first
	 * column, that is, some entry of any known state exists for that day.
	 */
	public boolean isValidTodayDate(String date, String lscode) {

		boolean isTodayDateAllow = false;

		int cnt = 0;
		String qry1 = "select * from distance_tracker where dt_date=?"
				+ " and " + "(is_uploaded ='P' OR " +
						"is_uploaded ='N' OR " +
						"is_uploaded ='Y') and dt_lscode=?";

		Log.e("tag", qry1);

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if (cnt > 0) {
				isTodayDateAllow = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isTodayDateAllow;

	}

	public boolean isvalid_tomakeentry(String date, String lscode) {
		// Short-circuit OR: isTripDatenonvisit runs only when isTripDate is false. isTripDate does
		// not use the date.
		return isTripDate(date, lscode) || isTripDatenonvisit(date, lscode);
	}

	// Checks whether the latest entry of the LS code is still pending ('P').
	public boolean isTripDate(String date, String lscode) {
		boolean isTodayDateAllow = false;
		int cnt = 0;
		// The subquery picks the highest _id for the LS code, so only that latest row can match,
		// and only if its flag is still 'P'. Both placeholders take the LS code.
		String qry1 = "select * from distance_tracker where "
				+ " (is_uploaded ='P') and dt_lscode=?"
						+ " and _id in (select MAX(a._id) from distance_tracker a where a.dt_lscode=?)";
		Log.e("tag", qry1);
		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if (cnt > 0) {
				isTodayDateAllow = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isTodayDateAllow;
	}

	// Checks whether the latest entry of the LS code for the date is a non visit entry (opening kms '--').
	public boolean isTripDatenonvisit(String date, String lscode) {
		boolean isTodayDateAllow = false;
		int cnt = 0;
		// The latest row of the LS code, across all dates, must also have this date, a known flag
		// and opening kms '--'. Placeholders are bound in the order date, LS code, LS code.
		String qry1 = "select * from distance_tracker where dt_date=?"
				+ " and " + "(is_uploaded ='P' OR " + "is_uploaded ='N' OR "
				+ "is_uploaded ='Y') and dt_lscode=?"
						+ " and dt_openingkms='--'"
						+ " and _id in (select MAX(a._id) from distance_tracker a where a.dt_lscode=?)";

		Log.e("tag", qry1);

		db = mydb.getReadableDatabase();
		try {
			this.open();
			// The binding order must match the placeholder order in qry1; swapping the date and LS
			// code would match nothing.
			Cursor cursor = db.rawQuery(qry1,
					new String[] { String.valueOf(date), String.valueOf(lscode), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if (cnt > 0) {
				isTodayDateAllow = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isTodayDateAllow;

	}

	// ///////////////////////// Update Record in Entry Table based on _id
	public boolean updateRemainingItem(VisitEntryPOJO pj) {
		// Fills in the closing half of a trip opened by insertBegin: closing kms, distance, end
		// time, remarks, closing image, end coordinates and transaction dates, matched on _id.
		// Opening columns are not touched. The flag moves from 'P' to 'N', so isTripDate no longer
		// sees the trip as pending.
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_CLOKMS, pj.getDt_closingkms());
		values.put(KEY_DISTRAVLED, pj.getDt_distance_traveled());
		values.put(KEY_ENDTIME, pj.getDt_endtime());
		values.put(KEY_REMARKS, pj.getDt_remarks());

		values.put(KEY_CLOIMG, pj.getDt_closingimg());

		values.put(KEY_ENDLATITUDE, pj.getDt_endlatitude());
		values.put(KEY_ENDLONGITUDE, pj.getDt_endlongitude());

		values.put(KEY_IS_UPLOADED, "N");

		values.put(KEY_TXN_START_DATE, pj.getTxn_start_date());
		values.put(KEY_TXN_END_DATE, pj.getTxn_end_date());

		long ret = db.update(DATABASE_TABLE, values, KEY_ROWID + "="
				+ pj.getId(), null);
		close();
		return ret > 0;
	}

	// //////////////////////// Insert Record in Distance Tracker Table
	public long insertNoAllowed(VisitEntryPOJO pj) {
		// Writes a complete record in one step, including the trip number, with flag 'N' and no
		// images or coordinates. Returns the row id, or -1 on failure.
		open();
		ContentValues values = new ContentValues();

		values.put(KEY_DATE, pj.getDt_date());
		values.put(KEY_LSCODE, pj.getDt_lscode());
		values.put(KEY_VEHICLENO, pj.getDt_vehicleno());
		values.put(KEY_OPNKMS, pj.getDt_openingkms());
		values.put(KEY_CLOKMS, pj.getDt_closingkms());
		values.put(KEY_DISTRAVLED, pj.getDt_distance_traveled());
		values.put(KEY_STARTTIME, pj.getDt_starttime());
		values.put(KEY_ENDTIME, pj.getDt_endtime());
		values.put(KEY_REMARKS, pj.getDt_remarks());
		values.put(KEY_TRIPNO, pj.getDt_tripno());
		values.put(KEY_IS_UPLOADED, "N");

		long ret = db.insert(DATABASE_TABLE, null, values);

		close();
		return ret;
	}

	// INSERT only for Back Dated Entries

	public boolean insertBackDateEntry(VisitEntryPOJO pj) {
		// Same columns as insertItem except the images, but reports success as a boolean: true
		// only for a positive row id, so the -1 that insert returns on failure gives false.
		boolean isInserted = false;
		open();
		ContentValues values = new ContentValues();

		values.put(KEY_DATE, pj.getDt_date());
		values.put(KEY_LSCODE, pj.getDt_lscode());
		values.put(KEY_VEHICLENO, pj.getDt_vehicleno());
		values.put(KEY_OPNKMS, pj.getDt_openingkms());
		values.put(KEY_CLOKMS, pj.getDt_closingkms());
		values.put(KEY_DISTRAVLED, pj.getDt_distance_traveled());
		values.put(KEY_STARTTIME, pj.getDt_starttime());
		values.put(KEY_ENDTIME, pj.getDt_endtime());
		values.put(KEY_REMARKS, pj.getDt_remarks());

		values.put(KEY_IS_UPLOADED, "N");

		long ret = db.insert(DATABASE_TABLE, null, values);

		if (ret > 0) {
			isInserted = true;
		} else {
			isInserted = false;
		}

		close();
		return isInserted;
	}

	// check if Non Visit entry is already present for the given date

	public boolean isValidTodayDateNotallowed(String date, String lscode) {
		// True when a 'Non Visit' remark row exists for the date and LS code with flag N or P,
		// judged by a positive first column on the last matching row. Rows already flagged 'Y' are
		// ignored.
		boolean isTodayDateAllowed = false;

		int cnt = 0;
		String qry1 = "select * from distance_tracker where dt_remarks='Non Visit' and dt_date=?"
				+ " and "
				+ "(is_uploaded ='N' OR "
				+ "is_uploaded ='P') and dt_lscode=?";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

			if (cnt > 0) {
				isTodayDateAllowed = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isTodayDateAllowed;

	}

	public String ispreviousAllDate(String date, String lscode) {

		int cnt = 0;
		String retvaluie = "";
		// entryCreation_date holds yyyy-MM-dd HH:mm:ss text, so comparing it with Datetime(?)
		// orders as text by time, provided the date argument is one that Datetime can parse.
		String qry1 = "select dt_date from distance_tracker where entryCreation_date<= Datetime(?"
				+ ") and  is_uploaded='P' "
				+ "and dt_closingkms is null and dt_remarks is null and dt_lscode=? ";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					// cnt is the dt_date string read as an integer, so only a value SQLite
					// converts to a positive number returns the date; anything else returns
					// "failure".
					cnt = cursor.getInt(0);
					retvaluie = cursor.getString(0);
				} while (cursor.moveToNext());
			}

			if (cnt > 0) {
				return retvaluie;
			} else {
				return "failure";
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return "failure";

	}

	/**
	 * Looks for pending ('P') rows of the LS code dated before today. It returns the last such
	 * row's dt_date unless that equals the date argument, and returns "failure" when there is
	 * none, when it equals the argument, or on an exception.
	 */
	public String ispreviousAllDateNEW(String date, String lscode) {

		boolean resp = false;
		int cnt = 0;
		String retvaluie = "";
		// The stored dd/MM/yyyy date is rearranged into year, month, day order before it is
		// compared with today, so it orders by year first, then month, then day.
		String qry1 = "SELECT dt_date FROM distance_tracker WHERE "
				+ "substr(dt_date,7,4)||substr(dt_date,4,2)||substr(dt_date,1,2) < strftime('%Y%m%d', 'now') and "
				+ " is_uploaded='P' and dt_lscode=?";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			// strftime with 'now' uses SQLite's current UTC date, so the "before today" cut-off
			// follows UTC rather than the device's local time zone.
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					// Unlike the other checks, cnt counts the rows here, and retvaluie keeps only
					// the date of the last row read.
					cnt++;
					retvaluie = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			// Only the last row is compared with the date argument; earlier pending rows with
			// other dates do not affect this test.
			resp = retvaluie.equals(date);

			if (!resp && cnt > 0) {
				return retvaluie;
			} else {
				return "failure";
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return "failure";

	}

	/**
	 * Returns the row with flag 'N' for the LS code, including both image columns. When several
	 * match, the last row read wins; an empty POJO means none.
	 */
	public VisitEntryPOJO getimgunpost(String lscode) {

		VisitEntryPOJO vp = new VisitEntryPOJO();

		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,"
				+ "dt_closingimg from distance_tracker where  dt_lscode=?"
				+ " and  " + "is_uploaded='N' ";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));
					vp.setDt_closingimg(cursor.getString(6));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return vp;

	}

	/**
	 * Returns the start time of the last row for the date and LS code: "" when there is no row,
	 * null when the column is null, and "failure" on an exception.
	 */
	public String getInTime(String date, String lscode) {
		String returnString = "";
		String qry1 = "SELECT dt_starttime FROM distance_tracker WHERE dt_date=?"
				+ " and dt_lscode=?";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					returnString = cursor.getString(0);
				} while (cursor.moveToNext());
			}

			return returnString;

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return "failure";
		} finally {
			this.close();
		}

	}

	/**
	 * Mirrors getInTime for dt_endtime, so a row whose trip is still open gives null.
	 */
	public String getOutTime(String date, String lscode) {
		String returnString = "";
		String qry1 = "SELECT dt_endtime FROM distance_tracker WHERE dt_date=?"
				+ " and dt_lscode=?";
		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					returnString = cursor.getString(0);
				} while (cursor.moveToNext());
			}

			return returnString;

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
			return "failure";
		} finally {
			this.close();
		}

	}

	// check if a closed or uploaded entry exists for the given date

	public boolean isVisitdateisclosed(String date, String lscode) {

		boolean isTodayDateAllow = false;

		int cnt = 0;
		String qry1 = "select * from distance_tracker where dt_date=?"
				+ " and " + "(is_uploaded ='N' OR "
				+ "is_uploaded ='Y') and dt_lscode=?";

		Log.e("tag", qry1);

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					cnt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			Log.e("tag", String.valueOf(cnt));
			if (cnt > 0) {
				isTodayDateAllow = true;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return isTodayDateAllow;

	}

	public VisitEntryPOJO getYesterdaydetails(String lscode) {

		VisitEntryPOJO vp = new VisitEntryPOJO();

		// Picks the newest closed trip of the LS code, excluding rows whose distance is 'Non
		// Visit' and rows without a positive closing kms. order by _id desc limit 1 means at most
		// one row is read.
		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,"
				+ "dt_closingkms from distance_tracker where  dt_closingkms is not null and "
				+ "dt_lscode=?"
				+ " and dt_distance_traveled<>'Non Visit' and dt_closingkms>0 order by _id desc limit 1";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));
					vp.setDt_closingkms(cursor.getString(6));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return vp;

	}

	/**
	 * Count query with one result row; true when any row for the date and LS code has opening kms.
	 * It uses the readable handle directly, without open().
	 */
	public boolean istodaypresent(String date, String lscode) {

		boolean result = false;
		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

				if (count > 0) {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return result;

	}

	/**
	 * True when the date and LS code have a trip with opening kms but no closing kms yet.
	 */
	public boolean istodaytrippresent(String date, String lscode) {

		boolean result = false;
		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_closingkms is null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

				if (count > 0) {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return result;

	}

	/**
	 * True when the date and LS code have at least one trip with both opening and closing kms.
	 */
	public boolean istodaycompleted(String date, String lscode) {

		boolean result = false;
		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_closingkms is not null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

				if (count > 0) {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return result;

	}
	
	/**
	 * Like istodaytrippresent but on any date: true when the LS code has any trip still open.
	 */
	public boolean isprevpresent( String lscode) {

		boolean result = false;
		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker "
				+ " where dt_openingkms is not null and dt_closingkms is null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

				if (count > 0) {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return result;

	}

	
	/**
	 * Like getYesterdayitems but over every date. When several open trips exist for the LS code,
	 * the last row read fills the POJO.
	 */
	public  VisitEntryPOJO  getYesterdayitems_1(String lscode) {

		VisitEntryPOJO vp = new VisitEntryPOJO();

		 
		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,"
				+ "DT_ACCOMPANYING_CODE,DT_ACCOMPANYING_NAME,DT_VEHCILE_OWNED,"
				+ "DT_TRIP_OWNED from distance_tracker where dt_closingkms is null and "
				+ "dt_lscode=?";

		db = mydb.getReadableDatabase();
		try {
			this.open();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));

					vp.setDT_ACCOMPANYING_CODE(cursor.getString(6));
					vp.setDT_ACCOMPANYING_NAME(cursor.getString(7));
					vp.setDT_VEHCILE_OWNED(cursor.getString(8));
					vp.setDT_TRIP_OWNED(cursor.getString(9));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		} finally {
			this.close();
		}

		return vp;

	}
	
	/**
	 * Same count as istodaycompleted, returned as a number: 0 when no completed trip exists or the
	 * query fails.
	 */
	public  int  istodaycompleted_count(String date, String lscode) {

		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker where dt_date=?"
				+ " and dt_openingkms is not null and dt_closingkms is not null and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return count;

	}
	
/**
 * Counts every row for the date and LS code regardless of state; 0 on an exception.
 */
public  int  gettripno_count(String date, String lscode) {

		int count = 0;

		String qry1 = "select count(*) as exits from distance_tracker where dt_date=?"
				+ " and dt_lscode=?";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(date), String.valueOf(lscode) });

			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

					Log.i("BFM", "qry counter : " + count);

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}

		return count;

	}
	
	// Uses the caller's database and leaves it open.
	public  VisitEntryPOJO  gettrip_details(String lscode ,SQLiteDatabase db) {

		// Reads only the latest row of the LS code, and only when its closing kms is null or '--';
		// otherwise an empty POJO is returned. Nothing is closed, so the caller's handle stays
		// usable.
		VisitEntryPOJO vp = new VisitEntryPOJO();

		 
		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_tripno "
				+ " from distance_tracker where (dt_closingkms is null or dt_closingkms='--') and "
				+ "dt_lscode=? and _id in (select MAX(a._id) "
						+ "from distance_tracker a where a.dt_lscode=?)";

		try {
			// Both placeholders take the LS code: one filters the row, the other chooses the
			// highest _id in the subquery.
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));
					vp.setDt_tripno(cursor.getString(6));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		}

		return vp;

	}
	
	/**
	 * Same latest-open-trip query as gettrip_details, but on a readable handle stored in db that
	 * this method does not close.
	 */
	public  VisitEntryPOJO  gethdrtrip_details(String lscode ) {

		VisitEntryPOJO vp = new VisitEntryPOJO();

		 
		String qry1 = "select _id,dt_date,dt_vehicleno,dt_openingkms,dt_starttime,dt_openingimg,dt_tripno "
				+ " from distance_tracker where (dt_closingkms is null or dt_closingkms='--') and "
				+ "dt_lscode=? and _id in (select MAX(a._id) "
						+ "from distance_tracker a where a.dt_lscode=?)";

		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(qry1, new String[] { String.valueOf(lscode), String.valueOf(lscode) });
			if (cursor.moveToFirst()) {
				do {
					vp.setId(cursor.getInt(0));
					vp.setDt_date(cursor.getString(1));
					vp.setDt_vehicleno(cursor.getString(2));
					vp.setDt_openingkms(cursor.getString(3));
					vp.setDt_starttime(cursor.getString(4));
					vp.setDt_openingimg(cursor.getString(5));
					vp.setDt_tripno(cursor.getString(6));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "VisitEntryDAO", e.getMessage());
		}

		return vp;

	}
	
}
