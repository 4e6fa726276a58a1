/*
 * Reads and writes the local SQLite lookup table NFE_Reason_List, whose rows are grouped by
 * LOOKUP_TYPE and hold a code and meaning (for some types, a numeric lower and upper bound).
 * Callers refill the table with deleteAll followed by bulkinsertItem, and read it through query
 * methods that each filter on one fixed LOOKUP_TYPE. Each data method fetches a handle from the
 * shared MyDatabase helper into the db field and calls close() before returning normally, so no
 * handle is kept between calls. The read methods catch and log exceptions and return their default
 * value instead of throwing.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.NFE_ReasonListPOJO;
import in.raltania.bfm.pojo.SugFeedRsn_POJO;

import java.util.ArrayList;
import java.util.List;

public class NFE_ReasonListDAO {

	private static final String DATABASE_TABLE = "NFE_Reason_List";

	public static final String KEY_LOOKUP_CODE = "LOOKUP_CODE";
	public static final String KEY_MEANING = "MEANING";
	public static final String KEY_ENABLED_FLAG = "ENABLED_FLAG";
	public static final String KEY_START_DATE_ACTIVE = "START_DATE_ACTIVE";
	public static final String KEY_LOOKUP_TYPE = "LOOKUP_TYPE";
	public static final String KEY_LOOKUP_CODE1 = "LOOKUP_CODE1";

	MyDatabase mydb;
	SQLiteDatabase db;

	/**
	 * Creates the helper for this DAO instance; the database itself is opened later by open() or
	 * by each query method.
	 */
	public NFE_ReasonListDAO(Context ctx) {
		if (mydb == null)
			mydb = new MyDatabase(ctx);
	}

	/**
	 * Stores a writable handle in db; bulkinsertItem, deleteAll and the two list methods call this
	 * themselves, so callers need not.
	 */
	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		// Does nothing when no handle has been obtained yet.
		if (null != db) {
			db.close();
		}
	}

	// ---get List of Data--- //
	public ArrayList<NFE_ReasonListPOJO> getreasontype() {
		ArrayList<NFE_ReasonListPOJO> data = new ArrayList<NFE_ReasonListPOJO>();
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor;
			// Selects all columns for the leaving-reason type; columns 0 to 4 are then passed by
			// position, so changing the table's column order changes which value reaches each
			// constructor argument.
			String query = "SELECT  * FROM " + DATABASE_TABLE
					+ " where LOOKUP_TYPE='XXX_FARMER_LEAVING_REASON'";
			cursor=db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					NFE_ReasonListPOJO stdata = new NFE_ReasonListPOJO(
							cursor.getString(0), cursor.getString(1),
							cursor.getString(2), cursor.getString(3),
							cursor.getString(4));
					data.add(stdata);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Itemdetails", ex.getMessage());
		} finally {
			// Runs after both success and failure, so the handle is released even when the query
			// throws.
			close();
		}
		return data;
	}

	/**
	 * Returns only the row id of the last insert: 0 for an empty list, and -1 if that last insert
	 * failed, since earlier results are overwritten.
	 */
	public long bulkinsertItem(List<NFE_ReasonListPOJO> r_list) {
		long dta = 0;
		open();
		for (int ik = 0; ik < r_list.size(); ik++) {
			NFE_ReasonListPOJO val = r_list.get(ik);
			ContentValues cv = new ContentValues();
			cv.put(KEY_LOOKUP_CODE, val.getLOOKUP_CODE());
			cv.put(KEY_MEANING, val.getMEANING());
			cv.put(KEY_ENABLED_FLAG, val.getENABLED_FLAG());
			cv.put(KEY_START_DATE_ACTIVE, val.getSTART_DATE_ACTIVE());
			cv.put(KEY_LOOKUP_TYPE, val.getLOOKUP_TYPE());
			// LOOKUP_CODE1 receives the same LOOKUP_CODE value; isBodyWghtMin reads this copy.
			cv.put(KEY_LOOKUP_CODE1, val.getLOOKUP_CODE());
			dta = db.insert(DATABASE_TABLE, null, cv);

		}
		close();
		return dta;
	}

	public boolean deleteAll() {
		open();
		db = mydb.getWritableDatabase();
		// A null where-clause removes every row, and delete returns the number removed, so an
		// already empty table yields false.
		boolean result = db.delete(DATABASE_TABLE, null, null) > 0;
		close();
		return result;
	}

	public boolean isPresent(String trasferno) {
		boolean result = false;
		// Counts SUG_ETS_APP_BODY_WEIGHT rows whose LOOKUP_CODE to MEANING range, cast to
		// integers, contains the argument. For a row 10/50, "30" passes both 10<=30 and 50>=30, so
		// the result is true, while "60" fails the second test.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_APP_BODY_WEIGHT' and "
				+ "cast(LOOKUP_CODE AS INTEGER) <=?"
				+ " and cast(MEANING AS INTEGER) >= ?";
		Log.e("query", query);
		int count = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] {
					String.valueOf(trasferno), String.valueOf(trasferno) });
			// count(*) always yields exactly one row, so this loop runs once and count is 0 when
			// nothing matched.
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + count);
				} while (cursor.moveToNext());
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public String getgpsradius() {
		// "500" is returned when no SUG_ETS_GEO_FENCE_DISTANCE row exists or the query fails; with
		// several rows the last one read wins.
		String acc_lscode = "500";
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor;
			String sel_typ = "SELECT LOOKUP_CODE " + "FROM " + DATABASE_TABLE
					+ " where LOOKUP_TYPE='SUG_ETS_GEO_FENCE_DISTANCE'";
			cursor = db.rawQuery(sel_typ, null);

			if (cursor.moveToFirst()) {
				do {
					acc_lscode = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			Log.e("Get Org Id ", ex.getMessage());
		} finally {
			close();
		}
		return acc_lscode;
	}

	public boolean isBodyWght1(String bodyWghtFlag, String minRange,
			String maxRange) {
		boolean result = false;
		// True when a SUG_ETS_AGE_WISE_BWT_MIN_MAX row whose ENABLED_FLAG equals bodyWghtFlag has
		// LOOKUP_CODE above minRange and MEANING at most maxRange, compared as floats. For a row
		// 2.5/4.0 with minRange "2" and maxRange "5", 2.5>2 and 4.0<=5 give true.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_AGE_WISE_BWT_MIN_MAX'"
				+ " and cast(LOOKUP_CODE AS FLOAT) >?"
				+ " and cast(MEANING AS FLOAT) <= ?"
				+ " and ENABLED_FLAG = ?";
		Log.e("query", query);
		int count = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] {
					String.valueOf(minRange), String.valueOf(maxRange),
					String.valueOf(bodyWghtFlag) });
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + count);
				} while (cursor.moveToNext());
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public String isBodyWghttext1(String bodyWghtFlag) {
		String result = "";
		// Builds a sentence from the LOOKUP_CODE and MEANING of the row matched by bodyWghtFlag;
		// with several matches only the last row's text is kept, and with none "" is returned.
		String query = "SELECT LOOKUP_CODE," + "MEANING " + " FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_AGE_WISE_BWT_MIN_MAX'"
				+ " and " + " ENABLED_FLAG = ?";
		Log.e("query", query);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query,
					new String[] { String.valueOf(bodyWghtFlag) });
			if (cursor.moveToFirst()) {
				do {
					result = "Minimum body weight is greater than "
							+ cursor.getString(0)
							+ " and Maximum body weight is less than and equal to "
							+ cursor.getString(1);
					Log.i("BFM", "qry counter : " + result);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public String isBodyWghtMin(String bodyWghtFlag) {
		String result = "0";
		// Reads the LOOKUP_CODE1 copy of the lower bound for the row matched by bodyWghtFlag; "0"
		// is returned when no row matches or the query fails.
		String query = "SELECT LOOKUP_CODE1 " + " FROM " + DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_AGE_WISE_BWT_MIN_MAX'"
				+ " and " + " ENABLED_FLAG = ?";
		Log.e("query", query);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query,
					new String[] { String.valueOf(bodyWghtFlag) });
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getString(0);
					Log.i("BFM", "qry counter : " + result);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public String isBodyWghtMax(String bodyWghtFlag) {
		String result = "0";
		// Reads the upper bound from MEANING for the row matched by bodyWghtFlag, falling back to
		// "0" like isBodyWghtMin.
		String query = "SELECT " + "MEANING " + " FROM " + DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_AGE_WISE_BWT_MIN_MAX'"
				+ " and " + " ENABLED_FLAG = ?";
		Log.e("query", query);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query,
					new String[] { String.valueOf(bodyWghtFlag) });
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getString(0);
					Log.i("BFM", "qry counter : " + result);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	/**
	 * @Description: To get Feed Reason Code Details
	 * @Return :type:List
	 */
	public ArrayList<SugFeedRsn_POJO> getFeedRsnDetails() {
		ArrayList<SugFeedRsn_POJO> be_Details = new ArrayList<SugFeedRsn_POJO>();
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor;
			// Only columns 0 and 1 of each SUG_LOW_FED_INTAKE_REASON row are copied into the
			// result objects.
			String query = "SELECT  * FROM " + DATABASE_TABLE
					+ " where LOOKUP_TYPE='SUG_LOW_FED_INTAKE_REASON'";
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					SugFeedRsn_POJO po = new SugFeedRsn_POJO();
					po.setLookup(cursor.getString(0));
					po.setMenaing(cursor.getString(1));
					be_Details.add(po);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Itemdetails", ex.getMessage());
		} finally {
			close();
		}
		return be_Details;
	}

	public List<String> getAllReasoncodes() {
		List<String> arrayOfLineCode = new ArrayList<String>();
		// The fixed first entry means the list is never empty and the real meanings start at index
		// 1.
		arrayOfLineCode.add("Select-Purpose");
		String selectQuery = "";
		open();
		db = mydb.getReadableDatabase();
		try {
			selectQuery = "SELECT  MEANING FROM " + DATABASE_TABLE
					+ " where LOOKUP_TYPE='SUG_ETS_OTHER_VISIT_REASON'";
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					arrayOfLineCode.add(c.getString(0));
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			Log.e("Get AllLineCodes", e.getMessage());
		}
		// Reached on failure too, because the catch above handles every Exception.
		close();
		return arrayOfLineCode;
	}

	/**
	 * @Description: Get the Farmers Family Relationship LookupCode and Meaning
	 * @Return :type:ArrayList<NFE_ReasonListPOJO>
	 */
	public ArrayList<NFE_ReasonListPOJO> geFamilyRelationshipLookup() {

		ArrayList<NFE_ReasonListPOJO> relationshipLookupList = new ArrayList<NFE_ReasonListPOJO>();
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor;
			// Uses the same positional five-column mapping as getreasontype, so both depend on the
			// same column order.
			String query = "SELECT  * FROM " + DATABASE_TABLE
					+ " where LOOKUP_TYPE='SUG_FARMER_FAMILY_DETAILS'";
			cursor=db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				do {
					NFE_ReasonListPOJO stdata = new NFE_ReasonListPOJO(
							cursor.getString(0), cursor.getString(1),	cursor.getString(2), cursor.getString(3),
							cursor.getString(4));
					relationshipLookupList.add(stdata);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Itemdetails", ex.getMessage());
		} finally {
			close();
		}
		return relationshipLookupList;
	}

	public boolean isimgexp(String bodyWghtFlag) {
		boolean result = false;
		// True when at least one SUG_ETS_IMG_EXCEPTION row exists, whatever its contents.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_IMG_EXCEPTION' ";
		Log.e("query", query);
		int count = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + count);
				} while (cursor.moveToNext());
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public boolean isimgcap_needed(String bodyWghtFlag) {
		boolean result = false;
		// True when at least one SUG_ETS_APP_IMAGE_CAPTURE_REG row exists; 0 rows or a failed
		// query give false.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_APP_IMAGE_CAPTURE_REG' ";
		Log.e("query", query);
		int count = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + count);
				} while (cursor.moveToNext());
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}
	public boolean isimgcapproblem(String bodyWghtFlag) {
		boolean result = false;
		// True when at least one SUG_ETS_IMG_PROB_EXCEPTION row exists; 0 rows or a failed query
		// give false.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_IMG_PROB_EXCEPTION' ";
		Log.e("query", query);
		int count = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + count);
				} while (cursor.moveToNext());
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public String getmessage(String bodyWghtFlag) {
		String result = "";
		// Returns the ENABLED_FLAG value of the last SUG_ETS_MOBILE_APP_POPUP row read, or "" when
		// there is none.
		String query = "SELECT ENABLED_FLAG  " +"FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_MOBILE_APP_POPUP'";
		
		Log.e("query", query);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getString(0);
					Log.i("BFM", "qry counter : " + result);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}
	public int getnoticount(String bodyWghtFlag) {
		int result = 0;
		// Counts the same popup rows that getAllMessage lists, so on unchanged data both agree; 0
		// is returned on failure.
		String query = "SELECT  count(*) as exits " + "FROM "
				+ DATABASE_TABLE
				+ " where LOOKUP_TYPE='SUG_ETS_MOBILE_APP_POPUP' ";
		Log.e("query", query);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					result = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + result);
				} while (cursor.moveToNext());
				cursor.close();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return result;
	}

	public List<String> getAllMessage() {
		List<String> arrayOfLineCode = new ArrayList<String>();
		String selectQuery = "";
		open();
		db = mydb.getReadableDatabase();
		try {
			// Collects the ENABLED_FLAG value of every popup row in query order; unlike
			// getAllReasoncodes there is no placeholder entry, so the list is empty when no rows
			// exist.
			selectQuery = "SELECT  ENABLED_FLAG FROM "
					+ DATABASE_TABLE
					+ " where LOOKUP_TYPE='SUG_ETS_MOBILE_APP_POPUP'";
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					arrayOfLineCode.add(c.getString(0));
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			Log.e("Get AllLineCodes", e.getMessage());
		}
		close();
		return arrayOfLineCode;
	}
}
