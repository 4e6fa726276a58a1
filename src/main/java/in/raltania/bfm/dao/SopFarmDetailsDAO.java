/*
 * Replaces the cached SopFarmDetails rows. deleteAll empties the table and bulkinsertItem writes a
 * downloaded list. Each call opens the writable database and closes it in a finally block.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SopFarmDetailsPOJO;

import java.util.List;

public class SopFarmDetailsDAO {

	public final static String KEY_FARMCODE = "FARM_CODE";
	public final static String KEY_BATCH_NO = "BATCH_NO";
	public final static String KEY_INCENTIVE_RATE = "INCENTIVE_RATE";
	public final static String KEY_INCENTIVE_FLAG = "INCENTIVE_FLAG";
	public final static String KEY_INCENTIVE_TYPE = "INCENTIVE_TYPE";
	public final static String KEY_CREATE_DATE = "CREATE_DATE";
	public final static String KEY_BATCH_ID = "BATCH_ID";

	private static final String DATABASE_TABLE = "SopFarmDetails";
	SQLiteDatabase db;// Database Object
	MyDatabase mydb;

	public SopFarmDetailsDAO(Context context) {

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
	 * Returns the row id of the last insert only (-1 if that one failed), or 0 for an empty list
	 * or when open() throws. Errors are printed and not rethrown, and rows written before an
	 * exception stay in the table.
	 */
	public long bulkinsertItem(List<SopFarmDetailsPOJO> sopfarmdetail) {

		long longcontentvalue = 0;
		try {

			open();

			for (int i = 0; i < sopfarmdetail.size(); i++) {
				SopFarmDetailsPOJO sopfarmdetailPojo = sopfarmdetail.get(i);
				ContentValues contentvalue = new ContentValues();
				contentvalue.put(KEY_BATCH_NO, sopfarmdetailPojo.getBATCH_NO());
				contentvalue.put(KEY_BATCH_ID, sopfarmdetailPojo.getBATCH_ID());
				contentvalue.put(KEY_FARMCODE,sopfarmdetailPojo.getFARM_CODE());
				// The POJO's SOP rate and flag are stored under the INCENTIVE_RATE and
				// INCENTIVE_FLAG columns.
				contentvalue.put(KEY_INCENTIVE_RATE,sopfarmdetailPojo.getSOP_RATE());
				contentvalue.put(KEY_INCENTIVE_FLAG,sopfarmdetailPojo.getSOP_FLAG());

				longcontentvalue = db.insert(DATABASE_TABLE, null, contentvalue);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			close();

		}

		return longcontentvalue;
	}

	// ##Delete all records##
	public boolean deleteAll() {

		boolean response = false;
		int ret = 0;
		try {

			open();

			// With a null where clause every row is removed, and the count of deleted rows is
			// returned.
			ret = db.delete(DATABASE_TABLE, null, null);
			// An already empty table deletes 0 rows, so the result is false even though the call
			// succeeded; an exception also leaves it false.
			if (ret > 0)
				response = true;
		} catch (Exception e) {
		}

		finally {
			close();
		}
		return response;

	}
	
	 
}
