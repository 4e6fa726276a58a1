/*
 * Reads and writes temporary body-weight rows in the tmp_BODYWGT table, and runs lookup and sum
 * queries over the feed, mortality and sug_lookup tables of the same local database. Most methods
 * put a writable handle into the shared db field through open(), run one statement, then close
 * that handle, so each call stands alone and the caller opens nothing first. GetRecordCursor is
 * the exception: it stores a readable handle in db and leaves it open so the returned cursor stays
 * usable until the caller calls close(). Caught failures are logged and turn into 0, false or null
 * results.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TmpBodywtDetailsPOJO;
import in.raltania.bfm.pojo.TmpFeedsDetailsPOJO;

public class TmpBodywtDAO {

	private static final String DATABASE_TABLE = "tmp_BODYWGT";
	
	/**
	 * Column names of tmp_BODYWGT; insertItem and updateItem use them as ContentValues keys.
	 */
	public static final String KEY_ROWID ="_id";
	public static final String KEY_FARMCODE ="tmp_body_farmcode";
	public static final String KEY_LSCODE ="tmp_body_lscode";
	public static final String KEY_BIRDS ="tmp_body_wt_birds";
	public static final String KEY_MAX ="tmp_body_max_wt";
	public static final String KEY_MIN ="tmp_body_min_wt";
	public static final String KEY_AVG ="tmp_body_avg_wt";
	public static final String KEY_CTSTD ="tmp_body_ct_std";
	public static final String KEY_CTACT ="tmp_body_ct_act";
	public static final String KEY_UNIFORMITY ="tmp_body_uniformity";
	public static final String KEY_DATE ="tmp_body_date";
	
	
	/**
	 * Helper that hands out database handles; each DAO instance gets its own.
	 */
	MyDatabase mydb;
	/**
	 * Handle shared by all methods and replaced on each open; close() closes whatever handle is
	 * stored here last.
	 */
	SQLiteDatabase db;
	
	/**
	 * Creates the DAO with the context used to open the database.
	 */
	public TmpBodywtDAO(Context ctx)
	{
		// Instance fields start as null, so this test passes on every construction.
		if (mydb == null)
		{
			mydb = new MyDatabase(ctx);
		}
	}
	
	public void open()
	{
		db = mydb.getWritableDatabase();
	}
	public void close()
	{
		if(db != null)
			db.close();
	}
	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails, or 0
	 * when an exception is thrown before the insert finishes. _id is not put, so the database
	 * assigns it.
	 */
	public long insertItem(TmpBodywtDetailsPOJO bodywtPojo)
	{
		open();
		long id = 0;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_FARMCODE, bodywtPojo.getTmp_body_farmcode());
			initialValues.put(KEY_LSCODE, bodywtPojo.getTmp_body_lscode());
			initialValues.put(KEY_BIRDS, bodywtPojo.getTmp_body_wt_birds());
			initialValues.put(KEY_MAX, bodywtPojo.getTmp_body_max_wt());
			initialValues.put(KEY_MIN, bodywtPojo.getTmp_body_min_wt());
			initialValues.put(KEY_AVG, bodywtPojo.getTmp_body_avg_wt());
			initialValues.put(KEY_CTSTD, bodywtPojo.getTmp_body_ct_std());
			initialValues.put(KEY_CTACT, bodywtPojo.getTmp_body_ct_act());
			initialValues.put(KEY_UNIFORMITY, bodywtPojo.getTmp_body_uniformity());
			initialValues.put(KEY_DATE, bodywtPojo.getTmp_body_date());
			id = db.insert(DATABASE_TABLE, null, initialValues);
			Log.v("Insert Feed Item :: ", initialValues.get("tmp_feeds_itemdesc")+"\n "+initialValues.get("tmp_feeds_consumed"));
		}catch(Exception e)
		{
			Log.v("Exception :: ", e.getMessage());
			e.printStackTrace();
		}
		// Reached even after an exception, because the catch above handles every Exception.
		close();
		return id;
	}
	
	
	/**
	 * Returns true only when at least one row with the POJO's _id was changed. A missing row, or
	 * any caught exception, gives false.
	 */
	public boolean updateItem(TmpBodywtDetailsPOJO bodywtPojo) 
	{
		boolean flag=false;
		try {
			try {
				open();
				ContentValues updateValues = new ContentValues();
				// _id is written back with the same value used in the where clause below, so the
				// row keeps its key.
				updateValues.put(KEY_ROWID, bodywtPojo.get_id());
				updateValues.put(KEY_FARMCODE, bodywtPojo.getTmp_body_farmcode());
				updateValues.put(KEY_LSCODE, bodywtPojo.getTmp_body_lscode());
				updateValues.put(KEY_BIRDS, bodywtPojo.getTmp_body_wt_birds());
				updateValues.put(KEY_MAX, bodywtPojo.getTmp_body_max_wt());
				updateValues.put(KEY_MIN, bodywtPojo.getTmp_body_min_wt());
				updateValues.put(KEY_AVG, bodywtPojo.getTmp_body_avg_wt());
				updateValues.put(KEY_CTSTD, bodywtPojo.getTmp_body_ct_std());
				updateValues.put(KEY_CTACT, bodywtPojo.getTmp_body_ct_act());
				updateValues.put(KEY_UNIFORMITY, bodywtPojo.getTmp_body_uniformity());
				updateValues.put(KEY_DATE, bodywtPojo.getTmp_body_date());
				// The id is joined into the where text rather than bound. For example, id 12 gives
				// the clause _id=12.
				int x = db.update(DATABASE_TABLE,updateValues, KEY_ROWID + "="+bodywtPojo.get_id(), null);
				if (x > 0) 
				{
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// Runs on both the success and exception paths, so the handle from open() is always
			// released.
			close();
		}
		return flag;
	}
	/**
	 * Deletes by the id of a feeds POJO, not a body-weight POJO. The result is true when at least
	 * one row was removed.
	 */
	public boolean deleteItem(TmpFeedsDetailsPOJO feedPojo) 
	{
			boolean flag = false;
			try {
				try {
					open();
					int x = db.delete(DATABASE_TABLE, KEY_ROWID + "="+feedPojo.getId(), null);
					if (x > 0)
					{
						flag = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				close();
			}
			return flag;
	}
	/**
	 * Empties tmp_BODYWGT. An already empty table gives false, because zero rows were deleted.
	 */
	public boolean deleteAll()
	{
		boolean flag = false;
		try {
			
			db = mydb.getWritableDatabase();
			int x = db.delete(DATABASE_TABLE, null, null);
			if (x > 0)
			{
				flag = true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return flag;
	}
	

	// The database is left open because the caller still reads the returned cursor.
	public Cursor GetRecordCursor(String farmCode)

	{
	    String query = "";
		Cursor mCursor = null;
		db = mydb.getReadableDatabase();
		
		try
		{

			query= "SELECT * FROM tmp_BODYWGT where tmp_body_farmcode=?";
			// String.valueOf turns a null farmCode into the text "null", which is then bound as
			// the match value.
			mCursor = db.rawQuery(query, new String[]{String.valueOf(farmCode)});
			if (mCursor == null)
			{
				Log.w("Prakash Message : ","Record not found.");
			}
		} 
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return mCursor;
	}
	/**
	 * Same query as GetRecordCursor, but run on a handle the caller passes in. The shared db field
	 * is neither set nor closed here, so the caller owns that handle's lifetime.
	 */
	public Cursor GetRecordCursor1(String farmCode, SQLiteDatabase db)

	{
	
		Cursor mCursor = null;
		
		try
		{
			String query = "SELECT * FROM tmp_BODYWGT where tmp_body_farmcode=?";
			mCursor = db.rawQuery(query, new String[]{String.valueOf(farmCode)});
			if (mCursor == null)
			{
				Log.w("Prakash Message : ","Record not found.");
			}
		} 
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		
		return mCursor;
	}

	/**
	 * Sums tmp_feeds_consumed in TMP_FEEDS for one farm and feed item. An aggregate always returns
	 * one row, so moveToFirst succeeds even with no match, and SUM is then NULL.
	 */
	public int getOnSaveFeedConsumption(String farmCode, String feedItemId)
	{
		int ttlFeedCons = 0;
		String sql = "";
		
		sql = "select sum(a.tmp_feeds_consumed) " +
				"  from TMP_FEEDS a " +  
				" where a.tmp_feeds_farmcode = ? "+ 
				"   and a.tmp_feeds_itemid = ? ";
		
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(farmCode), String.valueOf(feedItemId)});
			if(mCursor.moveToFirst()){
				ttlFeedCons = mCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		}finally {
			close();
		}		
		return ttlFeedCons;
	}
	
	/**
	 * Same total as getOnSaveFeedConsumption, but without the record being edited. For example,
	 * rows 5 and 7 with 10 and 4 consumed, editing row 7, give 10. The new value of row 7 can then
	 * be added to that total.
	 */
	public int getOnUpdateFeedConsumption(long curRecId, String farmCode, String feedItemId)
	{
		int ttlFeedCons = 0;
		String sql = "";
		
		sql = "select sum(a.tmp_feeds_consumed) " +
				"   from TMP_FEEDS a " +
				"   where  1=1 " +
				"  and a.tmp_feeds_farmcode = ? "+ 
				"   and a.tmp_feeds_itemid = ? "+
				"   and a._id not in ("+curRecId +")";
		
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(farmCode), String.valueOf(feedItemId)});
			if(mCursor.moveToFirst()){
				ttlFeedCons = mCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getOnUpdateFeedConsumption", e.getMessage());
		}finally {
			close();
		}		
		return ttlFeedCons;
	}
	
	/**
	 * Sums every feed item for the farm. The int code is placed inside quotes, so it is compared
	 * as text.
	 */
	public int getCurrentRowFeedDetails(int farmCode){

		int ttlFeedCons = 0;
		String sql = "";
		
		sql = "select sum(a.tmp_feeds_consumed) " +
				"  from TMP_FEEDS a " +  
				" where a.tmp_feeds_farmcode = '"+farmCode+"' ";
		
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, null);
			if(mCursor.moveToFirst()){
				ttlFeedCons = mCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		}finally {
			close();
		}		
		return ttlFeedCons;
		
	}
	
	/**
	 * Gives the total feed in grams for one farm and date, combining unsaved tmp_feeds rows with
	 * saved Feeds rows through UNION ALL. Each quantity is multiplied by its item's item_per_gms.
	 * For example, 3 units at 50 plus 2 units at 25 give 200.
	 */
	public double getActFeedOnTxnDate(String farmCode, String txnDate){
		double actFeedOnTxnDate = 0;
		String sql = "select sum(aa.actTtlFeedCons * aa.item_per_gms) as ttl_feeds_cons "+
						"  from (select a.tmp_feeds_consumed as actTtlFeedCons, "+			               
						"               (select distinct b.item_per_gms "+ 
						"                  from Feeds_ItemDetails b "+ 								                  
						"                 where b.itemid = a.tmp_feeds_itemid "+	
						"                 group by b.itemid) as item_per_gms "+
						"          from tmp_feeds a "+						          
						"         where 1 = 1 "+							           
						"           and a.tmp_feeds_farmcode =?"+							           
						"           and a.tmp_feeds_date = ?"+						         
						" "+			          
						"        union all "+						        
						"        select c.feeds_consumed as actTtlFeedCons, "+			              
						"               (select distinct d.item_per_gms "+ 								                  
						"                  from Feeds_ItemDetails d "+ 								                  
						"                 where d.itemid = c.feeds_itemid "+
						"                 group by d.itemid) as item_per_gms "+ 
						"          from Feeds c "+						          
						"         where 1 = 1 "+							           
						"           and c.feeds_farmcode=?"+							           
						"           and c.feeds_date = ?) aa ";
		try {
			open();
			// The four arguments fill the placeholders in order: farm and date for the tmp_feeds
			// branch, then farm and date for the Feeds branch.
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(farmCode), String.valueOf(txnDate),
					String.valueOf(farmCode), String.valueOf(txnDate)});
			if(mCursor.moveToFirst()){
				actFeedOnTxnDate = mCursor.getDouble(0);
				Log.i("Get Act Feed On TxnDate", String.valueOf(actFeedOnTxnDate));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("getFeedConsumption", e.getMessage());
		}finally {
			close();
		}
		return actFeedOnTxnDate;
	}
	
	/**
	 * Counts deaths strictly before txnDate: Mortality rows still marked is_uploaded='N', plus all
	 * tmp_Mortality rows. For example, 4 and 3 give 7.
	 */
	public int getActDeadOnDate(String farmCode, String txnDate)
	{
		int actDeadOnDate = 0;
		String sql = "select sum(aa.qty) as mort_qty "+
						"  from (select a.Mort_qty as qty "+ 			     
						"          from Mortality a "+ 			         
						"         where 1 = 1 "+ 				
						"           and a.Mort_farmcode = ? "+ 			            
						"           and a.Mort_date < ?  and a.is_uploaded='N' "+			        
						"        union all "+						        
						"        select b.tmp_Mort_qty as qty "+ 			         
						"          from tmp_Mortality b "+ 			         
						"         where 1 = 1 "+ 				 
						"           and b.tmp_Mort_farmcode = ? "+	
						"           and b.tmp_Mort_date < ?  ) aa ";
		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(farmCode), String.valueOf(txnDate),
					String.valueOf(farmCode), String.valueOf(txnDate)});
			if(mCursor.moveToFirst()){
				actDeadOnDate = mCursor.getInt(0);
				Log.i("Get Act Dead On TxnDate", String.valueOf(actDeadOnDate));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("get Act DeadOnDate", e.getMessage());
		}finally {
			close();
		}
		
		return actDeadOnDate;
	}
	
	/**
	 * Returns TAG from the first SUG_LS_FEED_CONSUMPTION_RELAX row whose MEANING..DESCRIPTION
	 * range holds noOfBirds, or 0 when no row matches. For example, a row with 0, 5000 and TAG 10
	 * gives 10 for 3000 birds.
	 */
	public double getFeedExcepVal(int noOfBirds){
		
		double feedExcepLookVal = 0;
		String sql = "select a.TAG as excess_perc from sug_lookup a "+
					 " where 1=1 and a.LOOKUP_TYPE='SUG_LS_FEED_CONSUMPTION_RELAX' "+ 
					 "and CAST('"+noOfBirds+"' as decimal) between CAST(a.MEANING as decimal) and CAST(a.DESCRIPTION as decimal)";
	
		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, null);
			if(mCursor.moveToFirst()){
				feedExcepLookVal = mCursor.getDouble(0);
				Log.i("Get Feed excep look up val ", String.valueOf(feedExcepLookVal));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep look up val", e.getMessage());
		}finally {
			close();
		}
		
		return feedExcepLookVal;
		
	}
	
	/**
	 * True when at least one SUG_LS_FEED_STD_RELAX_BRANCH row has a date range that holds dateStr.
	 * date() gives YYYY-MM-DD text and the bound value is compared as text, so dateStr must use
	 * that form to match.
	 */
	public boolean isBranchRelaxed(String dateStr){
		
		int isBranchRelax = 0;	
		boolean b = false;
		
		String sql = "select  count(1) as cnt "+
					 " from sug_lookup a where 1=1 and a.LOOKUP_TYPE='SUG_LS_FEED_STD_RELAX_BRANCH' "+
					 "and ? between date(a.MEANING) and date(a.DESCRIPTION) ";
		
		Log.i(" getActDeadOnDate ", String.valueOf(sql));
		try 
		{
			open();
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(dateStr)});
			if(mCursor.moveToFirst()){
				isBranchRelax = mCursor.getInt(0);				
				Log.i("isBranchRelaxed", String.valueOf(isBranchRelax));
			    if(isBranchRelax < 1 ) b = false;
			    else b = true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e("get Act DeadOnDate", e.getMessage());
		}
		finally 
		{
			close();
		}
		
		return b;
		
		
	}
	
	
	/**
	 * True when sug_lookup has a SUG_LS_FEED_STANDARD_RELAX row whose LOOKUP_CODE equals farmCode.
	 * Zero rows or a caught exception give false.
	 */
	public boolean isFarmRelaxed(String farmCode){
		
		int isFarmRelax = 0;
		boolean b = false;
		
		String sql = "select count(1) as cnt "+ 
						"  from sug_lookup a "+ 
						" where 1 = 1 "+  
						"   and a.LOOKUP_TYPE = 'SUG_LS_FEED_STANDARD_RELAX' "+ 
						"   and a.LOOKUP_CODE = ? ";
		
		Log.i(" isFarmRelaxed ", String.valueOf(sql));
		try {
			open();
			Cursor mCursor = db.rawQuery(sql, new String[]{String.valueOf(farmCode)});
			if(mCursor.moveToFirst()){
				isFarmRelax = mCursor.getInt(0);
				Log.i("isFarmRelaxed", String.valueOf(isFarmRelax));
				if(isFarmRelax < 1) b=false;
				else b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(" isFarmRelaxed ", e.getMessage());
		}finally {
			close();
		}
		return b;
	}
	
	// Returns DESCRIPTION when noOfDays is 0, otherwise TAG; empty when no lookup row exists.
	public String getDateRestriction(int noOfDays){
		String dateValidation ="";
		String tag ="";
		
		// Only the first matching lookup row is read, even when several exist.
		String sql = "SELECT DESCRIPTION,TAG FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
		// The finally block closes this handle even though it was opened read-only.
		db = mydb.getReadableDatabase();
	
		try {
			Cursor mCursor = db.rawQuery(sql, null);
			if(mCursor.moveToFirst()){
				dateValidation = mCursor.getString(0);
				tag = mCursor.getString(1);
			}
			if(noOfDays==0){
				Log.i("Get Current Date LookUP :: ", dateValidation);
				return dateValidation;
			}else{
				Log.i("Get Restriction no LookUP :: ", tag);
				return tag;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Feed excep look up val", e.getMessage());
		}finally {
			close();
		}

		// Reached only after a caught exception, because both branches above return first.
		return null;
	}
}
