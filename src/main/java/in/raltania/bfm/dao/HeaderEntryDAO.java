/*
 * Reads and writes the Hdr visit-header table of the app's SQLite database through MyDatabase, and
 * answers pending-upload and visit checks that also look at other local tables. One insert method
 * maps a HeaderEntryPOJO onto the Hdr columns named by the KEY_ constants, using a database handle
 * the caller passes in. The schedule and upload queries store a readable handle in the shared db
 * field and return a Cursor with that handle left open, so the caller can still read from it. The
 * boolean and string checks also set db, then call close() in a finally block, so each of them
 * ends with that handle closed once its query has been tried.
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
import in.raltania.bfm.pojo.HeaderEntryPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HeaderEntryDAO {

	public static final Date KEY_ONDATE = null;

	// fields for my database

	public static final String KEY_ROWID = "Hdr_uniid";
	/**
	 * Column names of the Hdr table, used as ContentValues keys by insertItem; the SQL strings
	 * further down spell the same names out literally, so renaming a constant here does not change
	 * those queries.
	 */
	public static final String KEY_FARMCODE = "Hdr_farmcode";
	public static final String KEY_BATCHID = "Hdr_batchId";
	public static final String KEY_LSCODE = "Hdr_lscode";
	public static final String KEY_BIRDAGE = "Hdr_birdage";
	public static final String KEY_BODYWT = "Hdr_bdywt";
	public static final String KEY_MORTTTL = "Hdr_mortTTL";
	public static final String KEY_FEEDTTL = "Hdr_feedTTL";
	public static final String KEY_TEMPERATURE = "Hdr_temperature";
	public static final String KEY_HUMITITY = "Hdr_humitity";
	public static final String KEY_TRIPNO = "Hdr_tripno";
	public static final String KEY_ISMANAGER_PRESENT = "Hdr_ismanager_present";
	public static final String KEY_OBSERVATION = "Hdr_observation";
	public static final String KEY_SUGGESTION = "Hdr_suggestion";
	public static final String KEY_LATITUDE = "Hdr_latitude";
	public static final String KEY_LONGITUDE = "Hdr_longitude";
	/**
	 * The upload checks treat the value 'N' in this column as a row still waiting to be sent.
	 */
	public static final String KEY_ISUPLOADED = "is_uploaded";
	public static final String KEY_FARM_VISIT = "Hdr_farmvist";
	public static final String KEY_STARTLATITUDE = "Hdr_startlatitude";
	public static final String KEY_STARTLONGITUDE = "Hdr_startlongitude";
	public static final String KEY_distance = "Hdr_distance";
	public static final String KEY_body_wt_birds ="body_wt_birds";
	public static final String KEY_body_max_wt ="body_max_wt";
	public static final String KEY_body_min_wt ="body_min_wt";
	public static final String KEY_body_ct_std ="body_ct_std";
	public static final String KEY_body_ct_act ="body_ct_act";
	public static final String KEY_body_uniformity ="body_uniformity";
	public static final String KEY_WeighmentDate ="WEIGHMENT_DATE";
	public static final String KEY_gpsmatch ="Hdr_gpsmatch";
	/**
	 * Filled from the type argument of insertItem, not from the POJO.
	 */
	public static final String KEY_entrytype="Hdr_entrytype";
	public static final String KEY_geofence="Hdr_geofence";
	public static final String KEY_accuracy= "ACCURACY";
	public static final String KEY_speed= "SPEED";
	public static final String KEY_IN_TIME ="dt_intime";
	public static final String KEY_OUT_TIME ="dt_outtime";
	// TABLE NAME
	public static final String DATABASE_TABLE = "Hdr";
	public static final String KEY_TXN_START_DATE = "txn_start_date";
	public static final String KEY_TXN_END_DATE = "txn_end_date";

	/**
	 * Helper created in the constructor; every method asks it for a readable or writable handle.
	 */
	MyDatabase mydb;
	/**
	 * Shared handle that each query method overwrites before running, and that close() closes; a
	 * later call replaces an earlier handle, so close() only acts on the most recent one.
	 */
	SQLiteDatabase db;

	/**
	 * mydb is an instance field and is still null here, so each DAO instance builds its own
	 * MyDatabase helper.
	 */
	public HeaderEntryDAO(Context context) {

		if (mydb == null) {
			mydb = new MyDatabase(context);
		}
	}

	/**
	 * Query methods fetch their own handle into db, so a handle obtained here is replaced by the
	 * next query call.
	 */
	public void open() {
		db = mydb.getWritableDatabase();

	}

	/**
	 * The null guard lets close() run before any handle has been fetched.
	 */
	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Writes one Hdr row through db1, which the caller opens and owns, so the insert joins any
	 * transaction the caller has begun on it. Returns the new row id from SQLiteDatabase.insert,
	 * or -1 when insert fails or any step before it throws, for example a null Hdr_ondate making
	 * the formatter throw.
	 */
	public long insertItem(HeaderEntryPOJO hdrec, SQLiteDatabase db1,String type) {
		long temp =-1;
		try {
			
			long id = 0;
			ContentValues initialValues = new ContentValues();
			// The yyyy-MM-dd HH:mm:ss text is a form SQLite's date() accepts, which the upload
			// list relies on when it filters and reformats Hdr_ondate.
			SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			initialValues.put(KEY_FARMCODE, hdrec.getHdr_farmcode());
			initialValues.put("Hdr_ondate", sdfDateTime.format(hdrec.getHdr_ondate()));
			initialValues.put(KEY_BATCHID, hdrec.getHdr_batchId());
			initialValues.put(KEY_LSCODE, hdrec.getHdr_LSCODE());
			initialValues.put(KEY_BIRDAGE, hdrec.getHdr_birdage());
			initialValues.put(KEY_BODYWT, hdrec.getHdr_bdywt());
			initialValues.put(KEY_MORTTTL, hdrec.getHdr_mortttl());
			initialValues.put(KEY_FEEDTTL, hdrec.getHdr_feedttl());
			initialValues.put(KEY_TEMPERATURE, hdrec.getHdr_temperature());
			initialValues.put(KEY_ISMANAGER_PRESENT,
					hdrec.getHdr_ismanager_present());
			initialValues.put(KEY_OBSERVATION, hdrec.getHdr_observation());
			initialValues.put(KEY_SUGGESTION, hdrec.getHdr_suggestion());
			initialValues.put(KEY_LATITUDE, hdrec.getHdr_latitude());
			initialValues.put(KEY_LONGITUDE, hdrec.getHdr_longitude());
			initialValues.put(KEY_ISUPLOADED, hdrec.getIs_uploaded());
			initialValues.put(KEY_FARM_VISIT, hdrec.getFarm_vist());
			initialValues.put(KEY_body_wt_birds, hdrec.getBody_wt_birds());
			initialValues.put(KEY_body_max_wt, hdrec.getBody_max_wt());
			initialValues.put(KEY_body_min_wt, hdrec.getBody_min_wt());
			initialValues.put(KEY_body_ct_std,hdrec.getBody_ct_std());
			initialValues.put(KEY_body_ct_act, hdrec.getBody_ct_act());
			initialValues.put(KEY_body_uniformity,hdrec.getBody_uniformity());
			initialValues.put(KEY_WeighmentDate, hdrec.getWeighmentDate());
			initialValues.put(KEY_gpsmatch, hdrec.getGpsmismatch());
			// Entry type comes from the caller, so the same POJO can be stored under different
			// entry kinds.
			initialValues.put(KEY_entrytype,type);
			initialValues.put(KEY_geofence,hdrec.getGeofence());
			initialValues.put(KEY_distance,hdrec.getDistance());
			initialValues.put(KEY_accuracy,hdrec.getAccuracy());
			initialValues.put(KEY_speed,hdrec.getSpeed());
			initialValues.put(KEY_IN_TIME, hdrec.getDt_intime());
			initialValues.put(KEY_OUT_TIME, hdrec.getDt_outitme());
			initialValues.put(KEY_HUMITITY, hdrec.getHdr_humitity());
			initialValues.put(KEY_STARTLATITUDE,hdrec.getHdr_startlatitude());
			initialValues.put(KEY_STARTLONGITUDE,hdrec.getHdr_startlongitude());
			initialValues.put(KEY_TRIPNO,hdrec.getHdr_tripno());
			Log.e("KEY_HUMITITY", "" + hdrec.getHdr_humitity());
			initialValues.put(KEY_TXN_START_DATE,hdrec.getTxn_start_date());
			initialValues.put(KEY_TXN_END_DATE,hdrec.getTxn_end_date());
			// insert reports its own failures as -1 rather than throwing, and that value is passed
			// through to the caller.
			id = db1.insert(DATABASE_TABLE, null, initialValues);
			temp = id;
		} catch (Exception e) {
			// The exception is only logged; callers learn of the failure through the -1 result.
			Log.e("Exception in Hdr Dao ::", "Exception in Hdr Dao ::" + e.getMessage());
		}
		return temp;
	}

	/**
	 * Builds the visit schedule for one line: one row per farm on that line with housed birds and
	 * bird stock above zero, plus today's visit status and several counts per farm.
	 */
	public Cursor myschedule_GetRecordCursor(String lineCode) {

		db = mydb.getReadableDatabase();
		Cursor cursor = null;

		try {

			// STATUS is 'VISITED' when any Hdr row for the farm has Creation_Date equal to
			// date('now'), which SQLite gives in UTC as YYYY-MM-DD, so the match needs
			// Creation_Date stored as that exact text. FARM_CODE is aliased _id because Android's
			// CursorAdapter requires a column of that name. Ordering STATUS desc puts 'VISITED'
			// before 'NOT-VISITED' since V sorts after N; ties then sort by age and farm name.
			// Each IFNULL turns a missing subquery row into '0'.
			String sql="SELECT " +    
					" IFNULL((SELECT  'VISITED'  From Hdr h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +    
					" c.LINE_CODE, " +    
					" c.FARM_CODE as _id, " +    
					" c.FARM_NAME_VILLAGE, c.AGE, " +  
					" IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS, " +
					" IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, " +
					" IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, " +
					" IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, " +
					" IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT " +
					 "  FROM  FARMDETAILS  c   WHERE "+ 	
					"    c.LINE_CODE = ? and "+    
					" 	c.HOUSED > 0 and c.BIRD_STOCK > 0 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
			

			Log.i("Myschedule : ", sql);
			// The line code is bound as a parameter rather than concatenated into the SQL.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(lineCode) });
		
		} catch (SQLiteException e) {
			
			// On an SQL error the method returns null, so callers must check the cursor before
			// using it.
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Like the line schedule but labels farms 'CERTIFIED' or 'PENDING' and joins
	 * sug_mai_farmer_entry, so a farm appears once for each matching farmer entry row and farms
	 * without one are left out; only HOUSED is checked, not bird stock.
	 */
	public Cursor myschedule_GetRecordCursor_Farmer(String lineCode) {

		db = mydb.getReadableDatabase();
		Cursor cursor = null;

		try {

			// With STATUS desc, 'PENDING' rows come before 'CERTIFIED' ones, because P sorts after
			// C.
			String sql="SELECT " +    
					" IFNULL((SELECT  'CERTIFIED'  From Hdr h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'PENDING') AS STATUS," +    
					" c.LINE_CODE, " +    
					" c.FARM_CODE as _id, " +    
					" c.FARM_NAME_VILLAGE, b.Entrydate " +   
					" FROM " +     
					" FARMDETAILS  c , sug_mai_farmer_entry b " +   
					" WHERE " +     
					"    c.LINE_CODE = ? and " +    
					" c.FARM_CODE = b.FarmCode and "+
					" 	c.HOUSED > 0 order by STATUS desc ";
			

			Log.i("Myschedule : ", sql);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(lineCode) });
		
		} catch (SQLiteException e) {
			
			e.printStackTrace();
		}

		return cursor;
	}
	
	/**
	 * Same status and count columns as the line schedule, but the argument is matched against
	 * FARM_CODE, so it must be a farm code and the result covers that single farm.
	 */
	public Cursor myschedule_GetRecordCursor_farm(String lineCode) {

		db = mydb.getReadableDatabase();
		Cursor cursor = null;

		try {

			String sql="SELECT " +    
					" IFNULL((SELECT  'VISITED'  From Hdr h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +    
					" c.LINE_CODE, " +    
					" c.FARM_CODE as _id, " +    
					" c.FARM_NAME_VILLAGE, c.AGE, " +  
					" IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS, " +
					" IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START " +
					" FROM " +
					" FARMDETAILS  c   WHERE  "+
					
					"    c.FARM_CODE = ? and " +    
					"	c.HOUSED > 0 order by STATUS desc, AGE ";                          	
			

			Log.i("Myschedule : ", sql);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(lineCode) });		
		
		} catch (SQLiteException e) {
			
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Lists the entries shown for upload as a union of four selects: Hdr rows dated today, all Hdr
	 * rows still marked 'N', Hdr_lifting rows dated today keyed as farm code plus '-' plus
	 * purpose, and today's Hdr_lifting rows with one of the listed general purposes, keyed as
	 * purpose plus '-' plus suggestion and showing the suggestion as the name. UNION drops exact
	 * duplicate rows, so a header that is both from today and pending appears once. The first
	 * three selects join FARMDETAILS, so their rows need a matching farm.
	 */
	public Cursor getDatatoUpload_GetRecordCursor() {

		Cursor cursor = null;
		try {

			db = mydb.getReadableDatabase();

			// ONDATE takes the dd-mm-yyyy text, keeps characters 1 to 6 ("dd-mm-") and characters
			// 9 to 10 (the last two year digits), giving dd-mm-yy, then appends the out time in
			// brackets. The final order by Hdr_uniid sorts the whole union, not only the last
			// select.
			String sql =  " select    a.Hdr_farmcode   as _id,                                "+
					"                         b.FARM_NAME_VILLAGE as FARM_NAME,        "+
					"                        a.Hdr_mortTTL       as MORT_TTL,            "+
					"                         a.Hdr_feedTTL       as FEED_TTL,            "+
					"                       (substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 9, 10) || ' (' || a.dt_outtime || ')')         as ONDATE,    "+
					"                                         a.is_uploaded       as IS_uploaded,a.Hdr_uniid             "+
					"                                            from HDR a,     "+
					"                                      FARMDETAILS b      "+
					"                                     where 1=1               "+
					"                       and a.Hdr_farmcode = b.FARM_CODE        "+
					"                      and strftime(date(a.Hdr_ondate))=trim(strftime(date('now'))) "+
					"                   union                                   "+
					"                          select      c.Hdr_farmcode      as _id,"+
					"                                            d.FARM_NAME_VILLAGE as FARM_NAME, "+
					"                                              c.Hdr_mortTTL       as MORT_TTL, "+
					"                                              c.Hdr_feedTTL       as FEED_TTL,"+
					"                          (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE,    "+
					"                                          c.is_uploaded       as IS_uploaded,c.Hdr_uniid"+
					"                                             from HDR c, FARMDETAILS d"+
					"                           where 1=1                         "+
					"                         and  c.Hdr_farmcode = d.FARM_CODE              "+
					"                         and  c.is_uploaded  ='N'                     "+
					"                        union                                   "+
					"                           select       c.Hdr_farmcode || '-' || c.Hdr_purpose     "+                                   
					"                                        as _id,                    "+           
					"                                       d.FARM_NAME_VILLAGE as FARM_NAME,     "+   
					"                                             c.Hdr_mortTTL       as MORT_TTL,    "+   
					"                                             c.Hdr_feedTTL       as FEED_TTL,  " +  
					"                       (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE,    "+
					"                                           c.is_uploaded       as IS_uploaded,c.Hdr_uniid         "+
					"                                            from Hdr_lifting c, FARMDETAILS d          "+
					"                          where 1=1                                                       "+
					"                          and  c.Hdr_farmcode = d.FARM_CODE                            "+
					"                      and strftime(date(c.Hdr_ondate))=trim(strftime(date('now')))  "+
					"                         union                                                   "+
					"                         select       c.Hdr_purpose || '-' || c.Hdr_suggestion     "+                                    
					"                         as _id,                                               "+    
					"                          c.Hdr_suggestion as FARM_NAME,                       "+    
					"                        c.Hdr_mortTTL       as MORT_TTL,                        "+    
					"                         c.Hdr_feedTTL       as FEED_TTL,                      " +
					"                       (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE,    "+
					"                        c.is_uploaded       as IS_uploaded,c.Hdr_uniid                     "+       
					"                        from Hdr_lifting c                   			   "+
					"                          where 1=1                                        "+
					"                          	and c.Hdr_purpose in ('Other Visits','Others','New/Re-Entry Farm Enquiry','OTHERS') and strftime(date(c.Hdr_ondate))=trim(strftime(date('now')))  "+
					"							order by  c.Hdr_uniid                     ";   	
			cursor = db.rawQuery(sql, null); 

			if (cursor == null) {				
				Log.w("getDatatoUpload" , "Record not found.");				
			}
		} catch (SQLiteException e) {
			
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns true when any of nine sources has pending work: rows with is_uploaded 'N' in seven
	 * tables, SUG_OPM_IFFTR_HEADER rows with POSTED_FLAG 'N', and Farmdetails rows with
	 * FAMILY_CHANGED 'Y'. For example, two pending HDR rows and one changed family give a sum of 3
	 * and true. If any listed table is missing, the query throws and the result is false.
	 */
	public boolean isDataExist() {
		int n = 0;
		try {

			db = mydb.getReadableDatabase();

			if (db == null) {
				return false;
			}

			Cursor cursor = db
					.rawQuery(
							"select sum(cnt) from "
									+ "(select count(1) as cnt from HDR  where is_uploaded = 'N' "
									+ "        union all  select count(1) as cnt from Hdr_lifting  where is_uploaded = 'N' "
									+ "         union all "
									+ "         select count(1) from DISTANCE_TRACKER where is_uploaded = 'N'"
									+ "        union all "
									+ "         select count(1) from lifting_distance_tracker where is_uploaded = 'N'"
									+ "        union all "
									+ "         select count(1) from SopLsDeclaration where is_uploaded = 'N'"
									+ "         union all "
									+ "         select count(1) from SUG_OPM_IFFTR_HEADER where POSTED_FLAG = 'N'"
									+ "         union all "
									+ "         select count(1) from sug_farm_family_details where is_uploaded = 'N'"
									+ "         union all "
									+ "         select count(1) from Farmdetails where FAMILY_CHANGED = 'Y'"
									+ "         union all "
									+ "         select count(1) from sug_observation_header where is_uploaded = 'N'"
									+ "          ) a", null);

			// The outer sum yields a single row, so this loop reads one value.
			if (cursor.moveToFirst()) {
				do {
					n = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

			Log.i("BFM", "Data Entry COunt " + n);
			if (n > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}

	/**
	 * Same pending-work test over a different set of seven tables, including SHEEDREADY and
	 * TrackFarms but not the family, observation or posting tables checked by isDataExist.
	 */
	public boolean isDataExist_single() {
		int n = 0;
		try {

			db = mydb.getReadableDatabase();

			if (db == null) {
				return false;
			}

			Cursor cursor = db
					.rawQuery(
							"select sum(cnt) from "
									+ "(select count(1) as cnt from HDR  where is_uploaded = 'N' "
									+ "        union all select count(1) as cnt from Hdr_lifting  where is_uploaded = 'N' "
									+ "         union all " +

									 "         select count(1) from SHEEDREADY  where is_uploaded = 'N'"
									+ "         union all "

									+ "         select count(1) from DISTANCE_TRACKER where is_uploaded = 'N'"
									+ "        union all "
									+ "         select count(1) from lifting_distance_tracker where is_uploaded = 'N'"
									+ "        union all "
									+ "         select count(1) from SopLsDeclaration where is_uploaded = 'N'"
									+ "         union all "
									+ "         select count(1) from TrackFarms where is_uploaded = 'N'"

									+ "          ) a", null);

			if (cursor.moveToFirst()) {
				do {
					n = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

			Log.i("BFM", "Data Entry COunt " + n);
			if (n > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}

	/**
	 * Tells whether a farm-visit header ('true' in Hdr_farmvist) exists for the given line
	 * supervisor code, trip number and creation date. The date arrives as dd/MM/yyyy and is
	 * rewritten as yyyy-MM-dd so SQLite's date(?) can read it; if parsing fails the text is bound
	 * unchanged, date(?) then usually gives NULL and nothing matches, so the answer is false.
	 */
	public boolean isVisitEntryPresentNew(String currentdate, String lscode,int tripno) {
		 db = mydb.getReadableDatabase();
		 
		 SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	     SimpleDateFormat outputFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	     Date date1 = null;
	     Calendar cal=Calendar.getInstance();        
	     try {
	    	 	date1=inputFormat.parse(currentdate);
	            currentdate=outputFormat.format(date1);
	    } catch (ParseException e) {
	            e.printStackTrace();
	    } 
		// count(1) without GROUP BY always returns exactly one row, so cntHeader ends as the
		// number of matching headers.
		String 	sql =  "select count(1) as cnt,date(a.Creation_Date)  from HDR a  where 1 = 1   "
				 + " and date(a.Creation_Date) = date(?) and Hdr_farmvist='true' and  Hdr_lscode=? "+
				 " and  Hdr_tripno=? ";             
		Log.e("qq",sql);
		try {

			// The trip number is bound as text, and SQLite compares it with the Hdr_tripno column.
			Cursor cursor = db.rawQuery(sql, new String[] { currentdate, String.valueOf(lscode), String.valueOf(tripno) });

			int cntHeader = 0;

			if (cursor.moveToFirst()) {
				do {
					cntHeader = cursor
							.getInt(0);
					String s1=cursor.getString(1);
					Log.e("coust", s1);
				} while (cursor.moveToNext());
			}

			if (cntHeader > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}
	
	
	/**
	 * Same check as isVisitEntryPresentNew without the trip-number condition, so any farm-visit
	 * header for that code and date counts.
	 */
	public boolean isVisitEntryPresentNew_1(String currentdate, String lscode) {
		 db = mydb.getReadableDatabase();
		 
		 SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	     SimpleDateFormat outputFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	     Date date1 = null;
	     Calendar cal=Calendar.getInstance();        
	     try {
	    	 	date1=inputFormat.parse(currentdate);
	            currentdate=outputFormat.format(date1);
	    } catch (ParseException e) {
	            e.printStackTrace();
	    } 
		String 	sql =  "select count(1) as cnt,date(a.Creation_Date)  from HDR a  where 1 = 1   "
				 + " and date(a.Creation_Date) = date(?) and Hdr_farmvist='true' and  Hdr_lscode=? "+
				 "  ";             
		Log.e("qq",sql);
		try {

			Cursor cursor = db.rawQuery(sql, new String[] { currentdate, String.valueOf(lscode) });

			int cntHeader = 0;

			if (cursor.moveToFirst()) {
				do {
					cntHeader = cursor
							.getInt(0);
					String s1=cursor.getString(1);
					Log.e("coust", s1);
				} while (cursor.moveToNext());
			}

			if (cntHeader > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * Returns the out time of the header with the highest Hdr_uniid for the given code and date,
	 * which is dd/MM/yyyy text converted as in isVisitEntryPresentNew. Alongside MAX, SQLite takes
	 * the bare dt_outtime column from the row holding the maximum.
	 */
	public String getmaxvisittime(
			String currentdate, String lscode) {
		String outTime="";
		 SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	     SimpleDateFormat outputFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	     Date date1 = null;
	     Calendar cal=Calendar.getInstance();        
	     try {
	    	 	date1=inputFormat.parse(currentdate);
	            currentdate=outputFormat.format(date1);
	    } catch (ParseException e) {
	            e.printStackTrace();
	    } 
		String sql = "select MAX(Hdr_uniid),dt_outtime from  Hdr a  where 1 = 1   "
				+ " and date(a.Creation_Date) = date(?) and Hdr_lscode=?";

		try {

			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[] { currentdate, String.valueOf(lscode) });

			// The aggregate always yields one row; with no matching header its columns are NULL,
			// so the method returns null rather than the initial empty text.
			if (cursor.moveToFirst()) {
				do {
					 outTime=cursor.getString(1);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("Get value to from cv Table ", e.getMessage());
		} finally {
			close();
		}
		return outTime;
	}
	
	
	/**
	 * True when any Hdr row at all has a creation date equal to today's date('now'), in UTC,
	 * whatever the farm or supervisor.
	 */
	public boolean isVisitEntryPresent() {

		String sql = "select count(1) as cnt "
				+ " from HDR a  where 1 = 1   "
				+ " and date(a.Creation_Date) = date('now')";

		db = mydb.getReadableDatabase();
		try {

			Cursor cursor = db.rawQuery(sql, null);

			int cntHeader = 0;

			if (cursor.moveToFirst()) {
				do {
					cntHeader = cursor
							.getInt(0);
				} while (cursor.moveToNext());
			}

			if (cntHeader > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * Because the query only selects rows whose flag is 'N', the result is either "N", when at
	 * least one such row exists, or the empty string when none exist or the read fails.
	 */
	public String reIndexHeader() {

		String rtrString="";
		try {
			
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT is_reindexed FROM sug_reindex where is_reindexed='N' ",
					null);
			
			if (cursor.moveToFirst()) {
				do {
					rtrString = cursor.getString(0);
					
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("Get Reindexing Information from sug_reindex Table ", e.getMessage());
		} finally {			
			close();			
		}
		return rtrString;
	}
	
	
	
	/**
	 * Runs one SQL statement supplied by the caller inside a transaction; setTransactionSuccessful
	 * is reached only if execSQL did not throw, so endTransaction in the finally block commits on
	 * success and rolls back otherwise. The returned text is the same constant in both cases, and
	 * an error shows up only in the log.
	 */
	public String applyPatchSql(String drop) {
		String return_val="Patch Success";
		try {
			db = mydb.getWritableDatabase();	
			db.beginTransaction();
			db.execSQL(drop);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("Patch Applied ", e.getMessage());
		} finally {
			db.endTransaction();
			close();
		}
		return return_val;
	}
	
	/**
	 * Counts Hdr rows for the code whose Creation_Date equals creationDate as plain text, without
	 * date() normalisation, so the argument must match the stored form character for character.
	 */
	public boolean chkPreviousDateHDR(String lsCode, String creationDate) {
		String sql = " select count(1)  as cnt from Hdr a where 1=1 " +
					 " and a.Hdr_lscode=?  and a.Creation_Date" +
					 " =?";          
		 
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(lsCode), String.valueOf(creationDate) });
			int cntHeader = 0;
			if (cursor.moveToFirst()) {
				do {
					cntHeader = cursor.getInt(0);

				} while (cursor.moveToNext());
			}

			if (cntHeader > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			BfmLog.Error(VisitEntryDAO.class, "chkPreviousDate :: ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * Finds Hdr rows with no Feeds row for the same Hdr_uniid; because the subquery also requires
	 * Hdr_feedTTL to be non-null, a header with a NULL feed total is always selected. The first
	 * column of the last selected row is taken as the id and only that one header is deleted;
	 * returns true after a delete and false when nothing was found, the id is not above zero, or
	 * an error occurs.
	 */
	public boolean availMortality() {
		int id = 0;
		try {
			db = mydb.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(
							"SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid " +
							" and h.Hdr_feedTTL IS NOT NULL )", null);

			if (cursor.moveToFirst()) {
				do {
					id = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			if (id > 0) {
				
				// The id is an int read from the cursor, so it is concatenated into the DELETE as
				// a number.
				String deleteHdr="Delete from Hdr where Hdr_uniid="+id;
				db.execSQL(deleteHdr);
				
			} else {
				return false;
			}
		} catch (Exception ex) {
			BfmLog.Error(HeaderEntryDAO.class, "Checking Moratlity With Hdr table :: ", ex.getMessage());
			return false;
		} finally {
			close();
		}
		return true;
	}

	
	/**
	 * Same as availMortality plus Hdr_feedTTL != 0; since NULL != 0 is not true in SQL, headers
	 * with a NULL feed total are excluded here, leaving only headers with a non-zero feed total
	 * and no Feeds row.
	 */
	public boolean availFeed_Check() {
		int id = 0;
		try {
			db = mydb.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(
							"SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid " +
							" and h.Hdr_feedTTL IS NOT NULL ) and h.Hdr_feedTTL != 0", null);

			if (cursor.moveToFirst()) {
				do {
					id = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			if (id > 0) {
				
				String deleteHdr="Delete from Hdr where Hdr_uniid="+id;
				db.execSQL(deleteHdr);
				
			} else {
				return false;
			}
		} catch (Exception ex) {
			BfmLog.Error(HeaderEntryDAO.class, "Checking Moratlity With Hdr table :: ", ex.getMessage());
			return false;
		} finally {
			close();
		}
		return true;
	}
	
	/**
	 * Mirror of availFeed_Check against the Mortality table and Hdr_mortTTL: picks headers with a
	 * non-zero mortality total and no Mortality row, deletes the one from the last selected row,
	 * and returns true only after that delete.
	 */
	public boolean availFeed() {
		int id = 0;
		try {
			db = mydb.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(
							"SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Mortality m WHERE h.Hdr_uniid = m.Hdr_uniid" +
							" and h.Hdr_mortTTL IS NOT NULL ) and h.Hdr_mortTTL != 0", null);

			if (cursor.moveToFirst()) {
				do {
					id = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

			if (id > 0) {
				
				String deleteHdr="Delete from Hdr where Hdr_uniid="+id;
				db.execSQL(deleteHdr);
				
			} else {
				return false;
			}
		} catch (Exception ex) {
			BfmLog.Error(HeaderEntryDAO.class, "Checking Feed With Hdr table :: ", ex.getMessage());
			return false;
		} finally {
			close();
		}
		return true;
	}
	
	/**
	 * Pending-upload test limited to DISTANCE_TRACKER; the outer sum keeps the same single-row
	 * shape as the wider checks.
	 */
	public boolean isKMDataExist() {
		int n = 0;
		try {

			db = mydb.getReadableDatabase();

			if (db == null) {
				return false;
			}

			Cursor cursor = db
					.rawQuery(
							"select sum(cnt) from "
									+ "(select count(1) as cnt from DISTANCE_TRACKER where is_uploaded = 'N'"
									+ "         ) a", null);

			if (cursor.moveToFirst()) {
				do {
					n = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

			Log.i("BFM", "Data Entry COunt " + n);
			if (n > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e("Check for Data Presence ", e.getMessage());
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * Returns the named column's value for the farm's header with exactly this Creation_Date text;
	 * with several matching rows the last one read wins, with none the result is the empty string,
	 * and a NULL value comes back as null.
	 */
	public String getFieldValue(String field_name, String date, String farmcode) {
		String orgID = "";
		// the column name cannot be bound, only the values are
		String sql = "SELECT "+field_name+" FROM Hdr where Hdr_farmcode=? And Creation_Date=?";
		Log.e("Query", sql);		
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(farmcode), String.valueOf(date) });

			if (cursor.moveToFirst()) {
				do {
					orgID = cursor.getString(0);
					Log.e("orgID", orgID);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("Get Org Id to from Ls Table ", e.getMessage());
		} finally {
			close();
		}
		return orgID;
	}

}
