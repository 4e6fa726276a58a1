/*
 * Keeps a local SQLite copy of the observation master list and records phone-entered observations
 * as one header row in sug_observationphone_header plus one detail row per observation in
 * sug_observationphone_details, linked through the hdr value. Most methods get their own handle
 * from mydb and close it in a finally block, so calls do not share an open connection;
 * updateobservationheader instead works on a handle the caller passes in and leaves it open. Saved
 * rows start with is_uploaded 'P': updateobservationheader moves a date and farm to 'N',
 * updateallobservationheader moves every 'N' row to 'Y', and deletepending removes rows still at
 * 'P'.
 */
package in.raltania.bfm.activity.phonecallentry.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugObservationMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SugObservationPhoneMasterDAO {

	MyDatabase mydb;
	/**
	 * Shared by every method and overwritten by each open or getReadableDatabase call, so close()
	 * always acts on the handle most recently obtained.
	 */
	SQLiteDatabase db;
	/**
	 * The master table is filled by bulkinsertItem and read back by getAllData; the two phone
	 * tables hold saved observation headers and their detail rows.
	 */
	private static final String DATABASE_TABLE = "sug_observation_mst";
	private static final String DATABASE_TABLE_1 = "sug_observationphone_header";
	private static final String DATABASE_TABLE_2 = "sug_observationphone_details";
	public static final String KEY_ledger_id = "ledger_id";
	public static final String KEY_division = "division";
	public static final String KEY_category = "category";
	public static final String KEY_observation_id = "observation_id";
	public static final String KEY_observation_description = "observation_description";
	public static final String KEY_sort_no = "sort_no";
	public static final String KEY_input_capture = "input_capture";
	public static final String KEY_hdr = "hdr";
	public static final String KEY_trans_date = "trans_date";
	public static final String KEY_branch_id = "branch_id";
	public static final String KEY_device_id = "device_id";
	public static final String KEY_ls_code = "ls_code";
	public static final String KEY_farm_code = "farm_code";
	public static final String KEY_batch_id = "batch_id";
	public static final String KEY_observation_flag = "observation_flag";
	public static final String KEY_is_uploaded = "is_uploaded";
	public static final String KEY_created_by = "created_by";

	public static final String KEY_ldr = "ldr";
	public static final String KEY_no_of_birds_pct = "no_of_birds_pct";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");

	/**
	 * mydb is always null on a new instance, so every instance builds its own MyDatabase from the
	 * given context.
	 */
	public SugObservationPhoneMasterDAO(Context paramContext) {
		if (mydb == null)
			mydb = new MyDatabase(paramContext);
	}

	/**
	 * Stores a writable handle in db; methods that call this rely on close() in their finally
	 * block to release it.
	 */
	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {

		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * Inserts each master item with no transaction, so rows written before a failure stay; returns
	 * the row id of the last insert, 0 for an empty list, or -1 if that last insert failed.
	 */
	public long bulkinsertItem(List<SugObservationMaster> sugObservationMaster) {
		long rowId = 0;
		open();
		try {
			for (int i = 0; i < sugObservationMaster.size(); i++) {
				SugObservationMaster sugObservation = (SugObservationMaster) sugObservationMaster
						.get(i);
				ContentValues initialValues = new ContentValues();
				initialValues
						.put("ledger_id", sugObservation.getLEDGER_ID());
				initialValues.put("division", sugObservation.getDIVISION());
				initialValues.put("category", sugObservation.getCATEGORY());
				initialValues.put("observation_id",
						sugObservation.getOBSERVATION_ID());

				initialValues.put("observation_description",
						sugObservation.getOBSERVATION_DESCRIPTION());
				initialValues.put("sort_no", sugObservation.getSORT_NO());

				initialValues.put("input_capture",
						sugObservation.getINPUT_CAPTURE());

				rowId = this.db.insert("sug_observation_mst", null,
						initialValues);

			}

			return rowId;

		} catch (Exception e) {

			e.printStackTrace();
			return rowId;

		} finally {
			close();
		}
	}

	/**
	 * Returns true only when at least one master row was removed; an empty table gives false, the
	 * same as an error.
	 */
	public boolean deleteAll() {
		boolean retvalue;
		open();
		try {
			if (this.db.delete("sug_observation_mst", null, null) > 0) {
				retvalue = true;
			} else {
				retvalue = false;
			}
		} catch (Exception e) {
			retvalue = false;
		}

		finally {
			close();
		}

		return retvalue;
	}

	/**
	 * Returns every master row, each with ISSELECT set to "0"; on an error the rows read so far
	 * are returned.
	 */
	public List<SugObservationMaster> getAllData(String arg1) {

		List<SugObservationMaster> _getAllLineCodes = new ArrayList<SugObservationMaster>();

		String query = "";

		open();

		// Replaces the handle open() just stored; the close() at the end acts on this one.
		db = mydb.getReadableDatabase();
		try {

			query = "SELECT  * FROM sug_observation_mst";

			Cursor c = this.db.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {

					SugObservationMaster linecodeDto = new SugObservationMaster();

					// Columns are read by position, so the table's order must be ledger_id,
					// division, category, observation_id, observation_description, sort_no,
					// input_capture, matching what bulkinsertItem writes; a reordered table would
					// swap values without any error.
					linecodeDto.setLEDGER_ID(c.getString(0));
					linecodeDto.setCATEGORY(c.getString(2));
					linecodeDto.setDIVISION(c.getString(1));
					linecodeDto.setOBSERVATION_DESCRIPTION(c.getString(4));

					linecodeDto.setOBSERVATION_ID(c.getString(3));
					linecodeDto.setSORT_NO(c.getString(5));

					linecodeDto.setINPUT_CAPTURE(c.getString(6));

					linecodeDto.setISSELECT("0");

					_getAllLineCodes.add(linecodeDto);

				} while (c.moveToNext());
			}

		} catch (Exception e) {

			Log.e("Get AllLineCodes", e.getMessage());

		}
		close();
		return _getAllLineCodes;
	}

	/**
	 * Saves one entry: earlier headers for the same date, farm and batch are removed first, then a
	 * header marked 'P' is inserted, and each list item becomes a detail row carrying the new
	 * header's row id as hdr and its INPUT_VALUE as no_of_birds_pct.
	 */
	public boolean insertobervation(String date, String ledgerid,
			String branhcid, String lscode, String farmcode, String batchid,
			List<SugObservationMaster> _dList) {
		long HDR1 = 0;
		// replace any existing entry for the same date, farm and batch
		deleteheader(date, farmcode, batchid);
		// deleteheader closes the handle it used, so a fresh writable one is needed before
		// inserting.
		open();
		try {

			ContentValues initialValueshdr = new ContentValues();

			initialValueshdr.put(KEY_trans_date, date);
			initialValueshdr.put(KEY_ledger_id, ledgerid);
			initialValueshdr.put(KEY_branch_id, branhcid);

			initialValueshdr.put(KEY_device_id, "11222");
			initialValueshdr.put(KEY_ls_code, lscode);
			initialValueshdr.put(KEY_farm_code, farmcode);
			initialValueshdr.put(KEY_batch_id, batchid);
			initialValueshdr.put(KEY_observation_flag, "Yes");
			initialValueshdr.put(KEY_created_by, lscode);
			initialValueshdr.put(KEY_is_uploaded, "P");

			// insert returns -1 on failure, which the check below turns into false before any
			// detail row is written.
			HDR1 = db.insert(DATABASE_TABLE_1, null, initialValueshdr);
			Log.e("nvae", String.valueOf(HDR1));

			// sug_observationphone_header insert complete

			if (HDR1 <= 0)
				return false;

			// Only the last detail insert's result is kept, so an empty list leaves -1 and the
			// method returns false even though the header row was already saved.
			long dtlRowId = -1;
			{

				for (int i = 0; i < _dList.size(); i++) {
					SugObservationMaster delOrd = new SugObservationMaster();
					delOrd = (SugObservationMaster) _dList.get(i);

					ContentValues initialValuesdtl = new ContentValues();

					initialValuesdtl.put(KEY_hdr, HDR1);
					initialValuesdtl.put(KEY_observation_id,
							delOrd.getOBSERVATION_ID());
					initialValuesdtl.put(KEY_observation_flag, "Yes");
					initialValuesdtl.put(KEY_no_of_birds_pct,
							delOrd.getINPUT_VALUE());
					initialValuesdtl.put(KEY_created_by, lscode);
					initialValuesdtl.put(KEY_is_uploaded, "P");

					dtlRowId = db.insert(DATABASE_TABLE_2, null, initialValuesdtl);

				}

			}

			if (dtlRowId <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Exception in ", e.getMessage());
			return false;
		} finally {
			close();
		}
		return true;

	}

	/**
	 * Deletes every header matching date, farm and batch together with the detail rows sharing its
	 * hdr. For example, if headers with hdr 5 and 9 both match, both are removed with their
	 * details, and the method returns true because the last value read, 9, is positive. No match
	 * returns false.
	 */
	public boolean deleteheader(String trans_date, String faram_code,
			String batch_code) {
		int cnt = 0;
		String query = "select " + "hdr" + " as cnt  from "
				+ DATABASE_TABLE_1 + " a  " + " where 1 = 1    "
				+ " and trans_date = ? and farm_code=? and batch_id=?";

		// The execSQL deletes below also run on this handle, while the cursor over the matching
		// headers is still being walked.
		db = mydb.getReadableDatabase();
		try {

			Cursor c = db.rawQuery(query, new String[] { trans_date,
					faram_code, batch_code });

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

					if (cnt > 0) {
						String sql = "delete from " + DATABASE_TABLE_1
								+ " where " + KEY_hdr + "=" + cnt;
						db.execSQL(sql);
						String sql1 = "delete from " + DATABASE_TABLE_2
								+ " where " + KEY_hdr + "=" + cnt;
						db.execSQL(sql1);

					}

				} while (c.moveToNext());
			}

			if (cnt <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
			return false;
		}

		finally {
			close();
		}

		return true;

	}

	/**
	 * True when a header exists for the date and farm, without regard to batch; only the last
	 * matching row's hdr decides, and it must be positive.
	 */
	public boolean checkobservationheader(String trans_date, String faram_code) {
		int cnt = 0;
		String query = "select " + "hdr" + " as cnt  from "
				+ DATABASE_TABLE_1 + " a  " + " where 1 = 1    "
				+ " and trans_date = ? and farm_code=?";

		Log.e("qq", query);
		db = mydb.getReadableDatabase();
		try {

			Cursor c = db.rawQuery(query, new String[] { trans_date,
					faram_code });

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

				} while (c.moveToNext());
			}

			if (cnt <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
			return false;
		}

		finally {
			close();
		}

		return true;
	}

	/**
	 * Marks the header and detail rows of every header for the date and farm with is_uploaded 'N'.
	 * Returns true when the last hdr read was positive, and false on no match or on an error. The
	 * caller's handle is neither opened nor closed here.
	 */
	public boolean updateobservationheader(String trans_date, String faram_code,
			SQLiteDatabase db) {

		int cnt = 0;
		boolean retvalue = false;
		String query = "select "
				+ "hdr"
				+ " as cnt  from "
				+ DATABASE_TABLE_1
				+ " a  "
				+ " where 1 = 1    "
				+ " and trans_date = ? and farm_code=? ";

		try {

			Cursor c = db.rawQuery(query, new String[] { trans_date,
					faram_code });

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

					if (cnt > 0) {
						String sql = "update " + DATABASE_TABLE_1
								+ " set is_uploaded='N' where " + KEY_hdr + "="
								+ cnt;
						db.execSQL(sql);

						String sql1 = "update " + DATABASE_TABLE_2
								+ " set is_uploaded='N' where " + KEY_hdr + "="
								+ cnt;
						db.execSQL(sql1);
					}

				} while (c.moveToNext());
			}

			if (cnt > 0)
				retvalue = true;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
		}

		return retvalue;
	}

	/**
	 * True when some header is at 'N' with a positive hdr, which are the same rows
	 * updateallobservationheader would change.
	 */
	public boolean presentobservationheader() {

		int cnt = 0;
		String query = "select " + "hdr" + " as cnt  from "
				+ DATABASE_TABLE_1 + " a  " + " where 1 = 1    "
				+ " and is_uploaded = 'N'";

		db = mydb.getReadableDatabase();
		try {

			Cursor c = db.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

				} while (c.moveToNext());
			}

			if (cnt <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
			return false;
		}

		finally {
			close();
		}

		return true;

	}

	/**
	 * Moves every 'N' header and its detail rows to 'Y'; rows at 'P' are left alone. Returns false
	 * when no 'N' header is found.
	 */
	public boolean updateallobservationheader() {

		int cnt = 0;
		String query = "select " + "hdr" + " as cnt  from "
				+ DATABASE_TABLE_1 + " a  " + " where 1 = 1    "
				+ " and is_uploaded = 'N' ";

		db = mydb.getReadableDatabase();
		try {

			Cursor c = db.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

					if (cnt > 0) {
						String sql = "update " + DATABASE_TABLE_1
								+ " set is_uploaded='Y' where " + KEY_hdr + "="
								+ cnt;
						db.execSQL(sql);

						String sql1 = "update " + DATABASE_TABLE_2
								+ " set is_uploaded='Y' where " + KEY_hdr + "="
								+ cnt;
						db.execSQL(sql1);
					}

				} while (c.moveToNext());
			}

			if (cnt <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
			return false;
		}

		finally {
			close();
		}

		return true;

	}

	/**
	 * Joins headers to details on hdr; returns true when a detail row for the observation id
	 * exists under a header for that date and farm.
	 */
	public boolean checkobservationheaderid(String trans_date,
			String faram_code, String obsid) {
		int cnt = 0;
		String query = "select " + "a." + KEY_hdr + " as cnt  from "
				+ DATABASE_TABLE_1 + " a," + DATABASE_TABLE_2 + " b " + " where 1 = 1 and a." + KEY_hdr + "=b."
						+ KEY_hdr + "   " + " and a.trans_date = ? and a.farm_code=? and b."
						+ KEY_observation_id + "=?";

		db = mydb.getReadableDatabase();
		try {

			Cursor c = db.rawQuery(query, new String[] { trans_date,
					faram_code, obsid });

			if (c.moveToFirst()) {

				do {

					cnt = c.getInt(0);

				} while (c.moveToNext());
			}

			if (cnt <= 0)
				return false;

		}

		catch (Exception e) {

			Log.e("Check for ", e.getMessage());
			return false;
		}

		finally {
			close();
		}

		return true;

	}

	/**
	 * Returns the stored no_of_birds_pct of the last matching detail row, or "" when nothing
	 * matches or the query fails; a NULL column comes back from getString as null.
	 */
	public String getnputvalude(String trans_date, String faram_code,
			String obsid) {
		String inputval = "";
		String query = "select " + "b." + KEY_no_of_birds_pct + " as cnt  from " + DATABASE_TABLE_1 + " a," + DATABASE_TABLE_2 + " b " + " where 1 = 1 and a." + KEY_hdr + "=b."
				+ KEY_hdr + "   " + " and a.trans_date = ? and a.farm_code=? and b."
				+ KEY_observation_id + "=?";

		try {
            db = mydb.getReadableDatabase();
			Cursor c1 = db.rawQuery(query, new String[] { trans_date,
					faram_code, obsid });

			if (c1.moveToFirst()) {
				do {
					inputval = c1.getString(0);
				} while (c1.moveToNext());
			}

		} catch (Exception e) {
			Log.e("Get Org Id to from Ls Table ", e.getMessage());
		} finally {
			close();
		}

		return inputval;
	}

	/**
	 * Removes header and detail rows still at 'P'. Each table is filtered on its own is_uploaded,
	 * so a detail row is kept when its own status differs from its header's. The result is false
	 * both on success and on error.
	 */
	public boolean deletepending() {
		boolean retvalue;
		db = mydb.getReadableDatabase();

		try {

			String sql = "delete from " + DATABASE_TABLE_1
					+ " where is_uploaded='P'";

			String sql1 = "delete from " + DATABASE_TABLE_2
					+ " where is_uploaded='P'";
			db.execSQL(sql);
			db.execSQL(sql1);

			retvalue = false;
		} catch (Exception e) {
			Log.e("Check for ", e.getMessage());
			retvalue = false;
		}

		finally {
			close();
		}

		return retvalue;

	}
}
