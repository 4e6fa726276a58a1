/*
 * Keeps the local tmp_feeds table of per-farm, per-date feed entries in SQLite and answers the
 * checks built on it, some of which also read the Feeds, Mortality, tmp_Mortality,
 * Feeds_ItemDetails and sug_lookup tables. Every method gets its handle from the MyDatabase helper
 * into the shared db field and calls close() after its statement. The two cursor getters are the
 * exception: they leave the handle open and hand the cursor to the caller. Rows move between two
 * status values in is_uploaded. insertItem, updateItem and updateDeleteItem write 'P', and
 * updateFinalItem writes 'N' for a whole farm and date. The *_Authen checks count 'P' rows.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TmpFeedsDetailsPOJO;

public class TmpFeedsDetailsDAO {

	/**
	 * Most statements build the table name from this constant, but the *_Authen queries spell out
	 * tmp_feeds, so a rename must change both.
	 */
	private static final String DATABASE_TABLE = "tmp_feeds";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_FARMCODE = "tmp_feeds_farmcode";
	public static final String KEY_LSCODE = "tmp_feeds_lscode";
	public static final String KEY_ITEMID = "tmp_feeds_itemid";
	public static final String KEY_ITEMDESC = "tmp_feeds_itemdesc";
	public static final String KEY_FEEDCONSUMED = "tmp_feeds_consumed";
	public static final String KEY_FEEDSTOCK = "tmp_feeds_stock";
	public static final String KEY_DATE = "tmp_feeds_date";
	public static final String KEY_REASON = "reason";
	/**
	 * Only the values 'P' and 'N' are written to this column by this class.
	 */
	public static final String KEY_is_uploaded = "is_uploaded";
	/**
	 * mydb is set once in the constructor; db is overwritten by every method, so calls on one
	 * instance must not overlap.
	 */
	MyDatabase mydb;
	SQLiteDatabase db;

	public TmpFeedsDetailsDAO(Context cntxt) {
		if (mydb == null)
			mydb = new MyDatabase(cntxt);
	}

	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Returns the new row id from insert, which gives -1 when SQLite rejects the row; an exception
	 * leaves the result at 0, so callers should treat any value below 1 as failure.
	 */
	public long insertItem(TmpFeedsDetailsPOJO insertFeedsDetails) {
		long id = 0;
		open();
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_FARMCODE,
					insertFeedsDetails.getTmp_feeds_farmcode());
			initialValues
					.put(KEY_LSCODE, insertFeedsDetails.getTmp_feeds_lscode());
			initialValues
					.put(KEY_ITEMID, insertFeedsDetails.getTmp_feeds_itemid());
			initialValues.put(KEY_ITEMDESC,
					insertFeedsDetails.getTmp_feeds_itemdesc());
			initialValues.put(KEY_FEEDCONSUMED,
					insertFeedsDetails.getTmp_feeds_consumed());
			initialValues.put(KEY_FEEDSTOCK,
					insertFeedsDetails.getTmp_feeds_stock());
			initialValues.put(KEY_DATE, insertFeedsDetails.getTmp_feeds_date());
			initialValues
					.put(KEY_REASON, insertFeedsDetails.getTmp_feeds_reason());

			// New rows always start in the 'P' state, whatever the POJO holds.
			initialValues.put(KEY_is_uploaded, "P");

			id = db.insert(DATABASE_TABLE, null, initialValues);
			Log.v("Insert Feed Item :: ",initialValues.get(KEY_ITEMDESC) + "\n "+initialValues.get(KEY_FEEDCONSUMED));
		} catch (Exception e) {
			Log.v("Exception :: ", e.getMessage());
			e.printStackTrace();
		}
		// Still reached after a failure, because the catch above swallows every exception.
		close();
		return id;
	}
	/**
	 * Overwrites every column of the row whose _id equals the POJO id, and returns true only when
	 * at least one row changed; an unknown id returns false.
	 */
	public boolean updateItem(TmpFeedsDetailsPOJO ChgFeedsDetails) {
		boolean done = false;
		try {
			open();
			
			ContentValues updateValues = new ContentValues();
			// _id is written with the same value it is matched on, so the row keeps its key.
			updateValues.put(KEY_ROWID, ChgFeedsDetails.getId());
			updateValues.put(KEY_FARMCODE, ChgFeedsDetails.getTmp_feeds_farmcode());
			updateValues.put(KEY_LSCODE, ChgFeedsDetails.getTmp_feeds_lscode());
			updateValues.put(KEY_ITEMID, ChgFeedsDetails.getTmp_feeds_itemid());
			updateValues.put(KEY_ITEMDESC,
					ChgFeedsDetails.getTmp_feeds_itemdesc());
			updateValues.put(KEY_FEEDCONSUMED,
					ChgFeedsDetails.getTmp_feeds_consumed());
			updateValues.put(KEY_FEEDSTOCK,
					ChgFeedsDetails.getTmp_feeds_stock());
			updateValues.put(KEY_DATE, ChgFeedsDetails.getTmp_feeds_date());
			updateValues
					.put(KEY_REASON, ChgFeedsDetails.getTmp_feeds_reason());
			
			// Any edit moves the row back to 'P', even if updateFinalItem had set it to 'N'.
			updateValues.put(KEY_is_uploaded, "P");

			if (db.update(DATABASE_TABLE, updateValues, "_id="
					+ ChgFeedsDetails.getId(), null) > 0) {
				done = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return done;
	}

	
	/**
	 * Sets the reason and status 'N' on every row of one farm and date, and returns how many rows
	 * changed; both no match and an exception give 0.
	 */
	public long updateFinalItem(String farmcode,String date,String reason) {
		long id = 0;
		try {
			open();
			
			ContentValues updateValues = new ContentValues();
			updateValues
					.put(KEY_REASON,reason);
			updateValues.put(KEY_is_uploaded, "N");

			id = db.update(DATABASE_TABLE, updateValues, "tmp_feeds_farmcode = ? AND tmp_feeds_date = ? ", new String[]{ farmcode,date});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return id;
	}

	/**
	 * Same match as updateFinalItem, but returns the rows to 'P', which undoes its status change
	 * while storing the new reason.
	 */
	public long updateDeleteItem(String farmcode,String date,String reason) {
		long id = 0;
		try {
			open();
			
			ContentValues updateValues = new ContentValues();
			updateValues
					.put(KEY_REASON,reason);
			updateValues.put(KEY_is_uploaded, "P");

			id = db.update(DATABASE_TABLE, updateValues, "tmp_feeds_farmcode = ? AND tmp_feeds_date = ? ", new String[]{ farmcode,date});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return id;
	}

	/**
	 * Only the POJO id is used; the other fields play no part in which row is removed.
	 */
	public boolean deleteItem(TmpFeedsDetailsPOJO DeleteFeedsDetails) {
		boolean remove = false;
		try {
			open();
			
			if (db.delete(DATABASE_TABLE,
					KEY_ROWID + "=" + DeleteFeedsDetails.getId(), null) > 0) {
				remove = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return remove;

	}

	/**
	 * Returns false both on failure and when the table was already empty, since delete then
	 * reports 0 rows.
	 */
	public boolean deleteAll() {
		boolean remove = false;
		try {
			db = mydb.getWritableDatabase();
			if (db.delete(DATABASE_TABLE, null, null) > 0) {
				remove = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		
		return remove;

	}

	/**
	 * The handle is left open so the returned cursor stays readable; the caller must close it. A
	 * SQLiteException yields null.
	 */
	public Cursor GetRecordCursor(String farm_code) {
		db = mydb.getReadableDatabase();

		Cursor cursor = null;
		try {
			String query = "SELECT * FROM " + DATABASE_TABLE
				+ " where tmp_feeds_farmcode=?";
			
			cursor = db.rawQuery(query, new String[] { String.valueOf(farm_code) });

			if (cursor == null) {
				Log.w("Dev Message : ", "Record not found.");
			}

		} catch (SQLiteException sqe) {
			sqe.printStackTrace();

		}
		return cursor;

	}

	
	
	/**
	 * Reads the Feeds table, not tmp_feeds, and aliases feeds_unid as _id, the column name
	 * Android's CursorAdapter requires.
	 */
	public Cursor GetRecordFarmCursor(String farm_code,String Hdr_unid) {
		db = mydb.getReadableDatabase();

		Cursor cursor = null;
		try {
			String query = "SELECT feeds_unid as _id,feeds_date,feeds_itemdesc,"
					+ "feeds_consumed,feeds_stock FROM Feeds where feeds_farmcode=?"
					+ " and Hdr_uniid=?";
			cursor = db.rawQuery(query, new String[] { String.valueOf(farm_code),
					String.valueOf(Hdr_unid) });

			if (cursor == null) {
				Log.w("Dev Message : ", "Record not found.");
			}

		} catch (SQLiteException sqe) {
			sqe.printStackTrace();

		}
		return cursor;

	}

	/**
	 * Totals consumption for one farm and item over all dates. An aggregate query always returns
	 * one row, so moveToFirst succeeds even when nothing matches; the sum is then NULL.
	 */
	public double getOnSaveFeedConsumption(String farmCode, String itemId) {
		double qty = 0;
		String sql = "select sum(a.tmp_feeds_consumed)   from "+DATABASE_TABLE+" a  "
				+ "where a.tmp_feeds_farmcode = ? "
				+ "   and a.tmp_feeds_itemid = ? ";
		try {
			open();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(itemId) });
			if (crs.moveToFirst()) {
				qty = crs.getDouble(0);
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * Sums the same farm and item but leaves out row id, giving the total of the other rows so the
	 * caller can add the edited row's new amount. Unlike getOnSaveFeedConsumption, the result is
	 * read as an int.
	 */
	public int getOnUpdateFeedConsumption(long id, String farmCode,
			String itemId) {
		int qty = 0;
		String sql = "select sum(a.tmp_feeds_consumed)    from "+DATABASE_TABLE+" a    "
				+ "where  1=1   "
				+ "and a.tmp_feeds_farmcode = ?    "
				+ "and a.tmp_feeds_itemid = ?    "
				+ "and a._id not in ("+id+")";	   
		try {
			open();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(itemId) });
			if (crs.moveToFirst()) {
				qty = crs.getInt(0);
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getOnUpdateFeedConsumption", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * The int farm code is quoted into the SQL as a text literal, and the sum covers every item
	 * and date of that farm.
	 */
	public int getCurrentRowFeedDetails(int farm_code) {
		int qty = 0;

		String sql = "select sum(a.tmp_feeds_consumed)   from "+DATABASE_TABLE+" a  "
				+ "where a.tmp_feeds_farmcode = '"+farm_code+"' ";

		try {
			open();
			Cursor crs = db.rawQuery(sql, null);
			if (crs.moveToFirst()) {
				qty = crs.getInt(0);
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * Weights each entry by its item's item_per_gms and adds pending tmp_feeds rows and saved
	 * Feeds rows for the same farm and date. For example, 2 units at 50 plus 3 units at 40 gives
	 * 2*50+3*40 = 220. A row whose item has no Feeds_ItemDetails entry multiplies to NULL, and SUM
	 * skips it.
	 */
	public double getActFeedOnTxnDate(String farmCode, String date) {
		double qty = 0;
		String sql = "select sum(aa.actTtlFeedCons * aa.item_per_gms) as ttl_feeds_cons "
				+ "  from (select a.tmp_feeds_consumed as actTtlFeedCons, "
				+ " 			   (select distinct b.item_per_gms "
				+ " 				  from Feeds_ItemDetails b "
				+ " 				 where b.itemid = a.tmp_feeds_itemid "
				+ " 				 group by b.itemid) as item_per_gms "
				+ " 		   from "+DATABASE_TABLE+" a "
				+ " 		  where 1 = 1            "
				+ " 		    and a.tmp_feeds_farmcode = ? "
				+ " 		    and a.tmp_feeds_date = ? "
				+ " 		  union all "
				+ " 		  select c.feeds_consumed as actTtlFeedCons, "
				+ " 			    (select distinct d.item_per_gms "
				+ " 				    from Feeds_ItemDetails d "
				+ " 				   where d.itemid = c.feeds_itemid "
				+ " 				   group by d.itemid) as item_per_gms "
				+ " 		    from Feeds c "
				+ "			  where 1 = 1            "
				+ " 			and c.feeds_farmcode = ? "
				+ " 			and c.feeds_date = ?) aa ";
		try {
			open();
			// The four bind values follow the placeholder order: farm and date for the tmp_feeds
			// branch, then farm and date for the Feeds branch.
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(date), String.valueOf(farmCode),
					String.valueOf(date) });
			if (crs.moveToFirst()) {
				qty = crs.getDouble(0);
				Log.i("Get Act Feed On TxnDate", String.valueOf(qty));
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * Counts deaths strictly before the given date, from Mortality rows in state 'N' plus every
	 * tmp_Mortality row. Dates compare as text, so the stored and passed format must sort
	 * lexically.
	 */
	public int getActDeadOnDate(String farmCode, String date) {
		int qty = 0;
		String sql = "select sum(aa.qty) as mort_qty   from (select a.Mort_qty as qty           "
				+ "from Mortality a          where 1 = 1            and a.Mort_farmcode = ?"
				+ "            and a.Mort_date < ?"
				+ " "
				+ " and a.is_uploaded='N'         union all         select b.tmp_Mort_qty as qty    "
				+ "       from tmp_Mortality b          where 1 = 1         "
				+ "   and b.tmp_Mort_farmcode = ?            "
				+ "and b.tmp_Mort_date < ?  ) aa ";

		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try {
			open();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(date), String.valueOf(farmCode),
					String.valueOf(date) });
			if (crs.moveToFirst()) {
				qty = crs.getInt(0);
				Log.i("Get Act Dead On TxnDate", String.valueOf(qty));
			}
			crs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("get Act DeadOnDate", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * Returns the TAG of the lookup row whose MEANING..DESCRIPTION range holds mort_qty, with both
	 * ends inclusive. With a row 0..10, a mort_qty of 10 matches. Without a match the result stays
	 * 0; with overlapping ranges the first row SQLite returns wins.
	 */
	public double getFeedExcepVal(int mort_qty) {
		double qty = 0;
		String sql = "select a.TAG as excess_perc from sug_lookup a "
				+ " where 1=1"
				+ " and a.LOOKUP_TYPE='SUG_LS_FEED_CONSUMPTION_RELAX'"
				+ " and CAST('" + mort_qty
				+ "' as decimal) between CAST(a.MEANING as decimal)"
				+ " and CAST(a.DESCRIPTION as decimal)";
		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try {
			open();
			Cursor crs = db.rawQuery(sql, null);
			if (crs.moveToFirst()) {
				qty = crs.getDouble(0);
				Log.i("Get Feed excep look up val ", String.valueOf(qty));
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed ", e.getMessage());
		} finally {
			close();
		}
		return qty;
	}

	/**
	 * True when any branch-relax lookup row has a window containing TxnDate. date() turns the
	 * bounds into YYYY-MM-DD text, so TxnDate must be in that form for the text comparison to
	 * hold.
	 */
	public boolean isBranchRelaxed(String TxnDate){
		boolean is_Relaxed = false;
		String sql = "select "+
				" count(1) as cnt  from sug_lookup a where 1=1"+
				" and a.LOOKUP_TYPE='SUG_LS_FEED_STD_RELAX_BRANCH'"+
				" and ? between date(a.MEANING)"+
				" and date(a.DESCRIPTION) ";
		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try {
			open();
			int qry_cnt = 0;
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(TxnDate) });
			if (crs.moveToFirst()) {
				qry_cnt = crs.getInt(0);
				Log.i("isBranchRelaxed", String.valueOf(qry_cnt));
				
			if (qry_cnt >=1)
				is_Relaxed = true;
			}
			crs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("get Act DeadOnDate", e.getMessage());
		} finally {
			close();
		}
		
		return is_Relaxed;
		
	}
	
	/**
	 * True when farmCode appears as the LOOKUP_CODE of at least one standard-relax lookup row.
	 */
	public boolean isFarmRelaxed(String farmCode) {
		
		boolean is_Relaxed = false;
		int qry_cnt = 0;
		String sql ="select count(1) as cnt "+
				"  from sug_lookup a "+
				" where 1 = 1 "+
				"   and a.LOOKUP_TYPE = 'SUG_LS_FEED_STANDARD_RELAX' "+
				"   and a.LOOKUP_CODE = ? ";
		Log.i(" isFarmRelaxed ", String.valueOf(sql));
		try {
			open();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode) });
			if (crs.moveToFirst()) {
				qry_cnt = crs.getInt(0);
				Log.i("isFarmRelaxed", String.valueOf(qry_cnt));
			
			if (qry_cnt >=1)
				is_Relaxed = true;
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(" isFarmRelaxed ", e.getMessage());
		} finally {
			close();
		}
		
		return is_Relaxed;
		
		
	}
	
	/**
	 * Reads only the first back-date lookup row. Option 0 returns its DESCRIPTION and any other
	 * option its TAG. With no row the result is an empty string, and after an exception it is
	 * null.
	 */
	public String getDateRestriction(int option){
	
		String MaxDate ="",Restriction="";
		db = mydb.getReadableDatabase();
		try {
			String query = "SELECT DESCRIPTION,TAG FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
			Cursor cursor = db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				MaxDate = cursor.getString(0);
				Restriction = cursor.getString(1);
			}
			cursor.close();
			if (option == 0){
				Log.i("Get Current : ", MaxDate);
				return MaxDate;}
			else{
				Log.i("Get Restriction :: ", Restriction);
				return Restriction;}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep", e.getMessage());
		} finally {
			close();
		}
		return null;		
	}
	
	
	
	/**
	 * Because no farm filter applies, every farm gets the same answer: true as soon as one such
	 * lookup row exists.
	 */
	public boolean isFarmDeedentryRelaxed(String farmCode){
		
		boolean is_Relaxed = false;
		
		int qry_cnt = 0;
		// The farm code is not part of this lookup
		String sql ="select count(1) as cnt "+
				"  from sug_lookup a "+
				" where 1 = 1 "+
				"   and a.LOOKUP_TYPE = 'SUG_MOBILE_APP_MORTALITY_IMAGE' ";
		Log.i(" isFarmRelaxed ", String.valueOf(sql));
		try {
			open();
			Cursor crs = db.rawQuery(sql, null);
			if (crs.moveToFirst()) {
				qry_cnt = crs.getInt(0);
				Log.i("isFarmRelaxed", String.valueOf(qry_cnt));
			
			if (qry_cnt >=1)
				is_Relaxed = true;
			}
			crs.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(" isFarmRelaxed ", e.getMessage());
		} finally {
			close();
		}
		
		return is_Relaxed;
	}

	/**
	 * True when the farm has any pending 'P' row on any date. count(*) returns a single row, so
	 * the do-while loop runs once.
	 */
	public boolean isBack_Authen(String farmCode) {

		boolean is_Exist = false;

		String sql = "SELECT ";
		sql += " count(*) as isAuth FROM tmp_feeds";
	
		sql += " where tmp_feeds_farmcode=? AND is_uploaded='P'";
		
			try {
			int qry_ctr = 0;
			db = mydb.getReadableDatabase();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode) });
			if (crs.moveToFirst()) {
				do {
					qry_ctr = crs.getInt(0);
					Log.i("BFM", "qry counter : " + qry_ctr);
				} while (crs.moveToNext());

				if (qry_ctr > 0)
					is_Exist = true;

			}
			crs.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB ", e.getMessage());
		} finally {
			close();
		}
		return is_Exist;
	}

	/**
	 * Like isBack_Authen but limited to one date: true only when that farm and date still have a
	 * 'P' row.
	 */
	public boolean isSave_Authen(String farmCode, String date) {

		boolean is_Exist = false;

		String sql = "SELECT ";
		sql += " count(*) as isAuth FROM tmp_feeds";
	
		sql += " where tmp_feeds_farmcode=? AND  tmp_feeds_date=? AND is_uploaded='P'";
		
			try {
			int qry_ctr = 0;
			db = mydb.getReadableDatabase();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(date) });
			if (crs.moveToFirst()) {
				do {
					qry_ctr = crs.getInt(0);
					Log.i("BFM", "qry counter : " + qry_ctr);
				} while (crs.moveToNext());

				if (qry_ctr > 0)
					is_Exist = true;

			}
			crs.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB ", e.getMessage());
		} finally {
			close();
		}
		return is_Exist;
	}
	
	
	/**
	 * Counts rows for the farm and date in any status, so rows already marked 'N' also make this
	 * true.
	 */
	public boolean isfeedpresent_Authen(String farmCode,String date) {

		boolean is_Exist = false;

		String sql = "SELECT ";
		sql += " count(*) as isAuth FROM tmp_feeds";
	
		sql += " where tmp_feeds_farmcode=? AND  tmp_feeds_date=?";
		
			try {
			int qry_ctr = 0;
			db = mydb.getReadableDatabase();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode),
					String.valueOf(date) });
			if (crs.moveToFirst()) {
				do {
					qry_ctr = crs.getInt(0);
					Log.i("BFM", "qry counter : " + qry_ctr);
				} while (crs.moveToNext());

				if (qry_ctr > 0)
					is_Exist = true;

			}
			crs.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB ", e.getMessage());
		} finally {
			close();
		}
		return is_Exist;
	}

	/**
	 * Runs the same query as isBack_Authen, so the two always agree for a given farm.
	 */
	public boolean isFinalSave_Authen(String farmCode) {

		boolean is_Exist = false;

		String sql = "SELECT ";
		sql += " count(*) as isAuth FROM tmp_feeds";
	
		sql += " where tmp_feeds_farmcode=? AND is_uploaded='P'";
		
			try {
			int qry_ctr = 0;
			db = mydb.getReadableDatabase();
			Cursor crs = db.rawQuery(sql, new String[] { String.valueOf(farmCode) });
			if (crs.moveToFirst()) {
				do {
					qry_ctr = crs.getInt(0);
					Log.i("BFM", "qry counter : " + qry_ctr);
				} while (crs.moveToNext());

				if (qry_ctr > 0)
					is_Exist = true;

			}
			crs.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB ", e.getMessage());
		} finally {
			close();
		}
		return is_Exist;
	}
	

}
