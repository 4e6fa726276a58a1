/*
 * Stores and queries farm visit header records in the local SQLite database: insertItem writes one
 * lifting visit header into Hdr_lifting, the schedule methods return cursors listing a line's
 * farms with today's visit status and related counts, and the check methods report pending
 * uploads, existing visits or stored values. Each query method first puts a connection from the
 * MyDatabase helper into the shared db field. Methods returning a Cursor leave that connection
 * open so the caller can read the rows, while methods returning a boolean or String close it in a
 * finally block through close(). insertItem instead writes through a database passed in by the
 * caller, who decides when it is opened, closed or wrapped in a transaction. availMortality,
 * availFeed_Check and availFeed can also delete a header row, and applyPatchSql runs a
 * caller-supplied statement.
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

public class HeaderLifitingEntryDAO {


    /**
     * Current connection, overwritten by open() and by every query method; close() closes
     * whichever connection this field holds at the time of the call.
     */
    SQLiteDatabase db;
    /**
     * Helper from which every connection is obtained; created in the constructor and kept for the
     * life of this DAO.
     */
    MyDatabase mydb;
    /**
     * ********************** HDR TABLE FIELDS *************************
     */
    public static final String DATABASE_TABLE = "Hdr_lifting";

    public static final String KEY_ROWID = "Hdr_uniid";
    public static final String KEY_FARMCODE = "Hdr_farmcode";
    public static final Date KEY_ONDATE = null;

    public static final String KEY_LSCODE = "Hdr_lscode";
    public static final String KEY_BATCHID = "Hdr_batchId";
    public static final String KEY_BIRDAGE = "Hdr_birdage";
    public static final String KEY_MORTTTL = "Hdr_mortTTL";
    public static final String KEY_FEEDTTL = "Hdr_feedTTL";

    public static final String KEY_OBSERVATION = "Hdr_observation";
    public static final String KEY_SUGGESTION = "Hdr_suggestion";
    public static final String KEY_FARM_VISIT = "Hdr_farmvist";
    public static final String KEY_LATITUDE = "Hdr_latitude";
    public static final String KEY_LONGITUDE = "Hdr_longitude";
    /**
     * Upload flag column; the pending-data checks in this class treat the value 'N' as not yet
     * uploaded.
     */
    public static final String KEY_ISUPLOADED = "is_uploaded";
    public static final String KEY_gpsmatch = "Hdr_gpsmatch";
    public static final String KEY_entrytype = "Hdr_entrytype";
    public static final String KEY_geofence = "Hdr_geofence";
    public static final String KEY_distance = "Hdr_distance";
    public static final String KEY_HUMITITY = "Hdr_humitity";
    public static final String KEY_TEMPERATURE = "Hdr_temperature";
    public static final String KEY_BODYWT = "Hdr_bdywt";
    public static final String KEY_accuracy = "ACCURACY";
    public static final String KEY_speed = "SPEED";
    public static final String KEY_IN_TIME = "dt_intime";
    public static final String KEY_OUT_TIME = "dt_outtime";
    public static final String KEY_ISMANAGER_PRESENT = "Hdr_ismanager_present";
    public static final String KEY_STARTLATITUDE = "Hdr_startlatitude";
    public static final String KEY_STARTLONGITUDE = "Hdr_startlongitude";
    public static final String KEY_WeighmentDate = "WEIGHMENT_DATE";

    public static final String KEY_TRIPNO = "Hdr_tripno";
    public static final String KEY_PURPOSE = "Hdr_purpose";

    public static final String KEY_body_min_wt="body_min_wt";
    public static final String KEY_body_max_wt = "body_max_wt";
    public static final String KEY_body_ct_std = "body_ct_std";
    public static final String KEY_body_ct_act = "body_ct_act";
    public static final String KEY_body_wt_birds = "body_wt_birds";
    public static final String KEY_body_uniformity = "body_uniformity";


    public static final String KEY_TXN_START_DATE="txn_start_date";
    public static final String KEY_TXN_END_DATE="txn_end_date";

    /**
     * Only creates the database helper; no connection is opened here, so db stays null until
     * open() or a query method runs.
     */
    public HeaderLifitingEntryDAO(Context context) {
        if (HeaderLifitingEntryDAO.this.mydb == null) {
            HeaderLifitingEntryDAO.this.mydb = new MyDatabase(context);
        }
    }

    /**
     * Puts a writable connection into db. Every query method fetches its own connection again, so
     * open() is not needed before calling them.
     */
    public void open() {
        HeaderLifitingEntryDAO.this.db = HeaderLifitingEntryDAO.this.mydb.getWritableDatabase();

    }

    /**
     * Closes whatever connection db currently holds, and does nothing if no method has set db yet.
     */
    public void close() {
        if (HeaderLifitingEntryDAO.this.db != null) {
            HeaderLifitingEntryDAO.this.db.close();
        }
    }

    /**
     * Maps a HeaderEntryPOJO onto Hdr_lifting columns and inserts it through the db argument, not
     * the db field, returning the new row id. The result is -1 both when SQLiteDatabase.insert
     * reports an error and when building the values throws, for example if getHdr_ondate() returns
     * null, because the exception is caught and logged and insertId keeps its initial -1.
     */
    public long insertItem(HeaderEntryPOJO boItem, SQLiteDatabase db, String entryType) {
        long insertId = -1;
        try {
            ContentValues initialValues = new ContentValues();
            // The on-date is stored as text in this pattern, a form SQLite's date functions
            // accept; the formatter uses the device's default locale.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            initialValues.put(HeaderLifitingEntryDAO.KEY_FARMCODE, boItem.getHdr_farmcode());
            // Written under a literal column name; the KEY_ONDATE constant is a null Date, not a
            // column name.
            initialValues.put("Hdr_ondate", sdf2.format(boItem.getHdr_ondate()));
            initialValues.put(HeaderLifitingEntryDAO.KEY_BATCHID, boItem.getHdr_batchId());
            initialValues.put(HeaderLifitingEntryDAO.KEY_LSCODE, boItem.getHdr_LSCODE());
            initialValues.put(HeaderLifitingEntryDAO.KEY_BIRDAGE, boItem.getHdr_birdage());
            initialValues.put(HeaderLifitingEntryDAO.KEY_BODYWT, boItem.getHdr_bdywt());
            initialValues.put(HeaderLifitingEntryDAO.KEY_MORTTTL, boItem.getHdr_mortttl());
            initialValues.put(HeaderLifitingEntryDAO.KEY_OBSERVATION, boItem.getHdr_observation());
            initialValues.put(HeaderLifitingEntryDAO.KEY_SUGGESTION, boItem.getHdr_suggestion());
            initialValues.put(HeaderLifitingEntryDAO.KEY_LATITUDE, boItem.getHdr_latitude());
            initialValues.put(HeaderLifitingEntryDAO.KEY_LONGITUDE, boItem.getHdr_longitude());
            initialValues.put(HeaderLifitingEntryDAO.KEY_ISUPLOADED, boItem.getIs_uploaded());
            initialValues.put(HeaderLifitingEntryDAO.KEY_FARM_VISIT, boItem.getFarm_vist());
            initialValues.put(HeaderLifitingEntryDAO.KEY_gpsmatch, boItem.getGpsmismatch());
            // The entry type comes from the method argument rather than from the POJO, so the same
            // POJO can be stored under different entry types.
            initialValues.put(HeaderLifitingEntryDAO.KEY_entrytype, entryType);
            initialValues.put(HeaderLifitingEntryDAO.KEY_geofence, boItem.getGeofence());
            initialValues.put(HeaderLifitingEntryDAO.KEY_distance, boItem.getDistance());
            initialValues.put(HeaderLifitingEntryDAO.KEY_accuracy, boItem.getAccuracy());
            initialValues.put(HeaderLifitingEntryDAO.KEY_speed, boItem.getSpeed());
            initialValues.put(HeaderLifitingEntryDAO.KEY_IN_TIME, boItem.getDt_intime());
            initialValues.put(HeaderLifitingEntryDAO.KEY_OUT_TIME, boItem.getDt_outitme());
            initialValues.put(HeaderLifitingEntryDAO.KEY_STARTLATITUDE, boItem.getHdr_startlatitude());
            initialValues.put(HeaderLifitingEntryDAO.KEY_STARTLONGITUDE, boItem.getHdr_startlongitude());
            initialValues.put(HeaderLifitingEntryDAO.KEY_PURPOSE,boItem.getHdr_purpose());
            initialValues.put(HeaderLifitingEntryDAO.KEY_TRIPNO,boItem.getHdr_tripno());
            initialValues.put(HeaderLifitingEntryDAO.KEY_TXN_START_DATE,boItem.getTxn_start_date());
            initialValues.put(HeaderLifitingEntryDAO.KEY_TXN_END_DATE,boItem.getTxn_end_date());
            // Runs without its own transaction, so when the caller has begun one on db, this row
            // commits or rolls back with it.
            insertId = db.insert(HeaderLifitingEntryDAO.DATABASE_TABLE, null, initialValues);
        } catch (Exception e) {
            Log.e("Exception in Hdr Dao ::", "Exception in Hdr Dao ::" + e.getMessage());
        }
        return insertId;
    }

    /**
     * Returns every farm of the given line with the columns built below, or null if SQLite rejects
     * the query; the cursor reads from the connection left open in db and the caller closes it.
     * GAP_DAYS takes Count from the first gapdate_validation row SQLite returns for the farm, and
     * the three phone columns split sug_phonecallentry into ENTRY_TYPE 'P' with FARM_VISIT_FLAG
     * 'false', 'P' with 'true', and 'F'.
     */
    public Cursor myschedule_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            // Shared by all the line schedule methods: each farm gets STATUS 'VISITED' if a
            // Hdr_lifting row for it has Creation_Date equal to date('now'), which SQLite computes
            // in UTC, else 'NOT-VISITED'. Because 'V' sorts after 'N', ordering by STATUS desc
            // lists visited farms first. FARM_CODE is aliased to _id because Android's
            // CursorAdapter needs a column with that name. Missing counts default to the text '0'.
            // The status match is plain equality, so Creation_Date must hold exactly the
            // yyyy-MM-dd text date('now') produces.
            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "    1=1 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
            Log.i("Myschedule : ", query);
            // The line code is bound as a parameter; String.valueOf turns a null line code into
            // the text "null" rather than a SQL NULL.
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            // A SQLiteException yields null instead of a cursor, so callers must check for null.
            return null;
        }
    }


    /**
     * Same columns as myschedule_GetRecordCursor, but the condition 1=2 is false for every row, so
     * the cursor always has zero rows while still exposing the full column set.
     */
    public Cursor myschedulenofarms_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "    1=2 order by STATUS desc, AGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Same columns, restricted to farms of the line whose HOUSED and AGE are both zero or NULL;
     * IFNULL maps NULL to 0, so a farm with no housing data still matches.
     */
    public Cursor myschedulechick_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "    IFNULL(c.HOUSED,0) = 0 and IFNULL(c.AGE,0) = 0 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Same columns, restricted to farms with HOUSED and AGE both above zero; a NULL in either
     * column excludes the farm, since NULL > 0 is not true.
     */
    public Cursor myschedulechickcount_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "   c.HOUSED > 0 and c.AGE > 0 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Same columns, restricted to farms with BIRD_STOCK above zero and AGE above 25, e.g. AGE 26
     * matches and AGE 25 does not. Unlike the other line schedules, rows with equal STATUS and AGE
     * are not further ordered by farm name.
     */
    public Cursor myschedulelfiting_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "   c.BIRD_STOCK > 0 and c.AGE > 25 order by STATUS desc, AGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Same columns, restricted to farms with both HOUSED and SOLD above zero; NULL in either
     * excludes the farm.
     */
    public Cursor myschedulebookclose_GetRecordCursor(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr_lifting h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='false'  ),'0') AS PHONE_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='P' and p.FARM_VISIT_FLAG='true'  ),'0') AS PHONE_EXIST_VISIT, "
                    + "  IFNULL((SELECT  count(*)  From sug_phonecallentry p   where  p.FARM_CODE = c.FARM_CODE and p.ENTRY_TYPE='F'   ),'0') AS REGULAR_EXIST_VISIT  "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    "  c.LINE_CODE = ? and "
                    + "   c.HOUSED > 0 and c.SOLD > 0 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Lists housed farms of the line that have entries in sug_mai_farmer_entry, with b.Entrydate;
     * the inner join yields one row per matching farmer entry, so a farm with three entries
     * appears three times.
     */
    public Cursor myschedule_GetRecordCursor_Farmer(String linecode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            // STATUS is 'CERTIFIED' when the Hdr table holds a row for the farm created on today's
            // UTC date, else 'PENDING'; 'P' sorts after 'C', so STATUS desc puts pending farms
            // first.
            String query = "SELECT " + "   IFNULL((SELECT  'CERTIFIED'  From Hdr h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'PENDING') AS STATUS,"
                    + "    c.LINE_CODE," + "    c.FARM_CODE as _id,"
                    + " c.FARM_NAME_VILLAGE, b.Entrydate  " + "  FROM " + " FARMDETAILS  c  , sug_mai_farmer_entry b "
                    + "  WHERE    " + "  c.LINE_CODE = ? and " + "    c.FARM_CODE = b.FarmCode and "
                    + "   c.HOUSED > 0 order by STATUS desc ";

            Log.i("Myschedule : ", query);

            // just directly using query function
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(linecode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Returns headers from HDR joined to FARMDETAILS: every header whose Hdr_ondate falls on
     * today's date plus every header still flagged is_uploaded = 'N'. Returns null if SQLite
     * throws.
     */
    public Cursor getDatatoUpload_GetRecordCursor() {

        Cursor mCursor = null;

        try {

            this.db = mydb.getReadableDatabase();

            // UNION removes rows identical in both halves, so a pending header from today is
            // listed once, and the final order by Hdr_uniid applies to the combined result. ONDATE
            // is cut from a 'dd-mm-yyyy' string by taking characters 1 to 6, 'dd-mm-', then
            // characters 9 and 10, the last two year digits, giving 'dd-mm-yy (intime - outtime)'.
            // If dt_intime or dt_outtime is NULL the whole ONDATE is NULL, because || with NULL
            // yields NULL.
            mCursor = this.db.rawQuery("                           select    a.Hdr_farmcode   as _id,                                               b.FARM_NAME_VILLAGE as FARM_NAME,      "
                    + "                                         a.Hdr_mortTTL       as MORT_TTL,                                               a.Hdr_feedTTL       as FEED_TTL,                                              "
                    + " (substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 9, 10) || ' (' || a.dt_intime|| ' - ' || a.dt_outtime || ')') "
                    + "as ONDATE,"
                    + "                                               a.is_uploaded       as IS_uploaded,a.Hdr_uniid                                          from HDR a,                "
                    + "                                               FARMDETAILS b                            where 1=1                  "
                    + "                         and a.Hdr_farmcode = b.FARM_CODE                "
                    + "                         and strftime(date(a.Hdr_ondate))=trim(strftime(date('now')))                             union                                     "
                    + "      select       c.Hdr_farmcode      as _id,                                               d.FARM_NAME_VILLAGE as FARM_NAME,                                               c.Hdr_mortTTL       as MORT_TTL,        "
                    + "                                       c.Hdr_feedTTL       as FEED_TTL,                                               "
                    + "      (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_intime|| ' - ' || c.dt_outtime || ')') "
                    + "as ONDATE,                                               c.is_uploaded       as IS_uploaded,c.Hdr_uniid                                          from HDR c, FARMDETAILS d         "
                    + "                     where 1=1                                           and  c.Hdr_farmcode = d.FARM_CODE          "
                    + "                                 and  c.is_uploaded  ='N'                              order by  c.Hdr_uniid ", null);
            if (mCursor == null) {
                Log.w("getDatatoUpload", "Record not found.");
            }

        } catch (SQLiteException e) {

            e.printStackTrace();

        }

        // Null only when the query threw; otherwise the cursor stays open on db and the caller
        // must close it.
        return mCursor;

    }

    /**
     * Returns true when any of eleven sources has a matching row: ten tables with a pending flag
     * ('N' in is_uploaded or POSTED_FLAG) and Farmdetails rows with FAMILY_CHANGED = 'Y'. Any
     * exception, such as a missing table, gives false.
     */
    public boolean isDataExist() {
        try {
            db = mydb.getReadableDatabase();

            if (db == null) {
                return false;
            }

            // Each inner select yields one count row; union all keeps equal counts apart, whereas
            // plain union would merge them, e.g. two tables with 3 pending rows each would sum to
            // 3 instead of 6. The outer sum returns a single row, so the loop below reads just one
            // value.
            String sql = "select sum(cnt) from (select count(1) as cnt from HDR" +
                    "  where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from SHEEDREADY" +
                    "  where is_uploaded = 'N'" +
                    "         union all" +
                    "         select count(1) from DISTANCE_TRACKER where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from lifting_distance_tracker where is_uploaded = 'N'" +
                    "         union all" +
                    "         select count(1) from SopLsDeclaration where is_uploaded = 'N'" +
                    "         union all" +
                    "         select count(1) from sug_mai_farm_inquiry where POSTED_FLAG = 'N'" +
                    "         union all" +
                    "         select count(1) from SUG_OPM_IFFTR_HEADER where POSTED_FLAG = 'N'" +
                    "        union all" +
                    "         select count(1) from TrackFarms " +
                    " where is_uploaded = 'N' " +
                    "        union all" +
                    "         select count(1) from sug_farm_family_details" +
                    " where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from Farmdetails" +
                    " where FAMILY_CHANGED = 'Y'" +
                    "        union all" +
                    "         select count(1) from sug_observation_header" +
                    " where is_uploaded = 'N' " +
                    "         ) a";
            Cursor c = db.rawQuery(sql, null);
            int cnt = 0;
            if (c.moveToFirst()) {
                do {
                    cnt = c.getInt(0);


                } while (c.moveToNext());
            }
            Log.i("BFM", "Data Entry COunt " + cnt);
            if (cnt > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            return false;
        } finally {
            // Closes db on every path, including the early return when db is null, where close()
            // skips the call.
            close();
        }
    }

    /**
     * Same check as isDataExist but over six tables only: HDR, SHEEDREADY, DISTANCE_TRACKER,
     * lifting_distance_tracker, SopLsDeclaration and TrackFarms, each by is_uploaded = 'N'. The
     * inquiry, IFFTR header, family and observation tables and the FAMILY_CHANGED flag are not
     * counted.
     */
    public boolean isDataExist_single() {
        try {
            db = mydb.getReadableDatabase();

            if (db == null) {
                return false;
            }

            String sql = "select sum(cnt) from (select count(1) as cnt from HDR" +
                    "  where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from SHEEDREADY" +
                    "  where is_uploaded = 'N'" +
                    "         union all" +
                    "         select count(1) from DISTANCE_TRACKER where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from lifting_distance_tracker where is_uploaded = 'N'" +
                    "         union all" +
                    "         select count(1) from SopLsDeclaration where is_uploaded = 'N'" +
                    "        union all" +
                    "         select count(1) from TrackFarms " +
                    " where is_uploaded = 'N' " +
                    "         ) a";
            Cursor c = db.rawQuery(sql, null);
            int cnt = 0;
            if (c.moveToFirst()) {
                do {
                    cnt = c.getInt(0);


                } while (c.moveToNext());
            }
            Log.i("BFM", "Data Entry COunt " + cnt);
            if (cnt > 0) {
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
     * Returns true when Hdr_lifting already has a row created on the given day for this LS code
     * and trip number. The date arrives as dd/MM/yyyy and is converted to yyyy-MM-dd so SQLite's
     * date() can read it. Exceptions give false, and the connection is closed on every path.
     */
    public boolean isVisitEntryPresentNew(String date, String lscode, String entry, int tripno) {
        boolean status = false;
        int cnt = 0;
        SimpleDateFormat formatter1=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            // On a ParseException the original string is kept and bound as is; date() returns NULL
            // for a dd/MM/yyyy value, so the equality never holds and the count is 0.
            date = formatter.format(formatter1.parse(date));
        }  catch (ParseException e) {
            e.printStackTrace();
        }
        // An aggregate without GROUP BY always returns exactly one row, with cnt 0 when nothing
        // matches.
        String query = "select count(1) as cnt,date(a.Creation_Date)  from Hdr_lifting a " +
                " where 1 = 1   " +
                "  and date(a.Creation_Date) = date(?) and Hdr_lscode=? and Hdr_tripno=?";

        Log.e("qq",query);
        db = mydb.getReadableDatabase();
        try {

            // tripno is bound as its decimal text, e.g. 2 as "2".
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(lscode), String.valueOf(tripno)});
            if (c.moveToFirst()) {
                do {
                    cnt = c.getInt(0);
                    Log.e("coust",c.getString(1));
                } while (c.moveToNext());
            }
            if (cnt > 0) {
                status = true;
            } else {
                status = false;
            }

        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            return false;
        } finally {
            close();
        }
        return status;
    }


    /**
     * Returns dt_outtime from the Hdr row with the highest Hdr_uniid for that day and LS code.
     * The date is expected as dd/MM/yyyy, converted as in
     * isVisitEntryPresentNew.
     */
    public String getmaxvisittime(String date, String lscode){
        String outTime = "";
        SimpleDateFormat formatter1=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            date = formatter.format(formatter1.parse(date));
        }  catch (ParseException e) {
            e.printStackTrace();
        }
        // The aggregate returns one row even when no header matches; both columns are then NULL,
        // so outTime ends up null rather than the initial empty string. Only an exception leaves
        // the empty string in place.
        String query = "select MAX(Hdr_uniid),dt_outtime from  Hdr a " +
                " where 1 = 1   " +
                "  and date(a.Creation_Date) = date(?) and Hdr_lscode=?";

        try {
            db = mydb.getReadableDatabase();

            Cursor c = db.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(lscode)});
            if (c.moveToFirst()) {
                do {
                    outTime = c.getString(1);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            Log.e("Get value ", e.getMessage());
        } finally {
            close();
        }
        return outTime;
    }


    /**
     * Returns true when the HDR table has any row whose Creation_Date falls on date('now'), which
     * is the UTC date, not the device's local date. Exceptions give false.
     */
    public boolean isVisitEntryPresent() {
        boolean status = false;
        int cnt = 0;
        String query = "select count(1) as cnt " +
                " from HDR a " +
                " where 1 = 1   " +
                "  and date(a.Creation_Date) = date('now')";


        db = mydb.getReadableDatabase();
        try {

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    cnt = c.getInt(0);
                } while (c.moveToNext());
            }
            if (cnt > 0) {
                status = true;
            } else {
                status = false;
            }

        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            return false;
        } finally {
            close();
        }
        return status;
    }

    /**
     * Returns "N" when sug_reindex has at least one row with is_reindexed = 'N', and "" when it
     * has none or the query fails; since the WHERE clause fixes the value, the loop can only ever
     * store 'N'.
     */
    public String reIndexHeader() {
        String is_reindexed = "";

        try {

            db = mydb.getReadableDatabase();
            String sqlquery = "SELECT is_reindexed FROM sug_reindex where is_reindexed='N' ";

            Cursor c1 = db.rawQuery(sqlquery, null);
            if (c1.moveToFirst()) {
                do {
                    is_reindexed = c1.getString(0);
                } while (c1.moveToNext());
            }

            return is_reindexed;
        } catch (Exception e) {
            Log.e("Get Reindexing  ", e.getMessage());
            return is_reindexed;
        } finally {

            close();

        }

    }


    /**
     * Runs one caller-supplied SQL statement inside a transaction on a writable connection.
     * execSQL takes a single statement, so a patch with several statements needs several calls. If
     * execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the change
     * back.
     */
    public String applyPatchSql(String patchSqlQuery) {

        try {

            db = mydb.getWritableDatabase();

            db.beginTransaction();
            db.execSQL(patchSqlQuery);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Patch Applied ", e.getMessage());
        } finally {
            // endTransaction must run even after an exception, otherwise the connection stays
            // inside an open transaction; close() follows only once it has ended.
            db.endTransaction();
            // End the transaction.
            close();

        }

        // The same text is returned whether the statement was committed or rolled back; a failure
        // is visible only in the log.
        return "Patch Success";
    }


    /**
     * Returns true when Hdr_lifting holds a row whose Hdr_lscode equals the first argument and
     * whose Creation_Date equals ondate; the first argument is compared with Hdr_lscode, not with
     * Hdr_tripno. Exceptions give false.
     */
    public boolean chkPreviousDateHDR(String tripno,String ondate) {
        boolean flag = false;
        int rowCount=0;
        // Creation_Date is compared as plain text, without date(), so ondate must have exactly the
        // stored text form; a time part or a different field order never matches.
        String query = "select count(1) as cnt from Hdr_lifting a where 1=1 "
                + "and a.Hdr_lscode=?" + "  and a.Creation_Date =?";


        db = mydb.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tripno), String.valueOf(ondate)});
            if (cursor.moveToFirst()) {
                do {
                    rowCount = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            if (rowCount > 0) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            // Errors are logged under the VisitEntryDAO class tag.
            BfmLog.Error(VisitEntryDAO.class, "chkPreviousDate :: ", e.getMessage());
            return false;
        } finally {
            close();
        }
        return flag;
    }

    /**
     * Finds Hdr rows that have no matching Feeds row or a NULL Hdr_feedTTL, takes the first column
     * of the last such row and, if it is above zero, deletes the Hdr row whose Hdr_uniid equals it
     * and returns true. At most one row is deleted per call. False is returned when nothing
     * matched or on any exception.
     */
    public boolean availMortality() {
        int vid = 0;
        boolean flag = false;

        try {

            db = mydb.getWritableDatabase();
            // Because the Hdr_feedTTL test sits inside NOT EXISTS, a header with a NULL
            // Hdr_feedTTL is selected even when Feeds rows exist for it.
            String query = "SELECT * FROM Hdr h WHERE NOT EXISTS (" +
                    " SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid  and h.Hdr_feedTTL IS NOT NULL )";

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    // Each pass overwrites vid, so after the loop it holds the value from the last
                    // row returned; with no rows it stays 0 and nothing is deleted.
                    vid = c.getInt(0);
                } while (c.moveToNext());
            }
            if (vid > 0) {
                flag = true;

                // The id is an int read from the cursor and concatenated into the statement, e.g.
                // 57 gives "delete from Hdr where Hdr_uniid=57".
                String queryDelete = "delete from Hdr where " + "Hdr_uniid" + "=" + vid;

                db.execSQL(queryDelete);
            }

        } catch (Exception e) {
            BfmLog.Error(HeaderEntryDAO.class, "Checking Moratlity With Hdr table :: ", e.getMessage());
            return false;
        } finally {
            close();
        }

        return flag;
    }

    /**
     * Same select-and-delete flow as availMortality, with an extra outer filter h.Hdr_feedTTL !=
     * 0.
     */
    public boolean availFeed_Check() {
        int vid = 0;
        boolean flag = false;

        try {

            db = mydb.getWritableDatabase();
            // The outer != 0 test is not true for NULL, so only headers with a non-null, non-zero
            // Hdr_feedTTL and no Feeds row qualify; a total of 0 or NULL never does, and the IS
            // NOT NULL inside NOT EXISTS no longer changes the result.
            String query = "SELECT * FROM Hdr h WHERE NOT EXISTS (" +
                    " SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid  and h.Hdr_feedTTL IS NOT NULL ) and h.Hdr_feedTTL != 0";

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    vid = c.getInt(0);
                } while (c.moveToNext());
            }
            if (vid > 0) {
                flag = true;

                String queryDelete = "delete from Hdr where " + "Hdr_uniid" + "=" + vid;

                db.execSQL(queryDelete);
            }

        } catch (Exception e) {
            BfmLog.Error(HeaderEntryDAO.class, "Checking Moratlity With Hdr table :: ", e.getMessage());
            return false;
        } finally {
            close();
        }

        return flag;
    }

    /**
     * Same flow, but checks against the Mortality table: selects headers with a non-null, non-zero
     * Hdr_mortTTL and no Mortality row, deleting at most one per call.
     */
    public boolean availFeed() {
        int vid = 0;
        boolean flag = false;

        try {

            db = mydb.getWritableDatabase();
            // As in availFeed_Check, the outer != 0 test also drops NULL totals, so only the NOT
            // EXISTS on Mortality decides among the remaining headers.
            String query = "SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Mortality m WHERE h.Hdr_uniid = m.Hdr_uniid "
                    + "and h.Hdr_mortTTL IS NOT NULL ) and h.Hdr_mortTTL != 0";

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    vid = c.getInt(0);
                } while (c.moveToNext());
            }
            if (vid > 0) {
                flag = true;

                String queryDelete = "delete from Hdr where " + "Hdr_uniid" + "=" + vid;

                db.execSQL(queryDelete);
            }

        } catch (Exception e) {
            BfmLog.Error(HeaderEntryDAO.class, "Checking Feed With Hdr table :: ", e.getMessage());
            return false;
        } finally {
            close();
        }

        return flag;
    }


    /**
     * Returns true when DISTANCE_TRACKER has any row with is_uploaded = 'N'; the outer sum over
     * the single count equals that count. Exceptions give false, and the connection is closed on
     * every path.
     */
    public boolean isKMDataExist() {
        try {
            db = mydb.getReadableDatabase();

            if (db == null) {
                return false;
            }

            String sql = "select sum(cnt) from (select count(1) as cnt from DISTANCE_TRACKER" +
                    " where is_uploaded = 'N'" +
                    "         ) a";
            Cursor c = db.rawQuery(sql, null);
            int cnt = 0;
            if (c.moveToFirst()) {
                do {
                    cnt = c.getInt(0);
                } while (c.moveToNext());
            }
            Log.i("BFM", "Data Entry COunt " + cnt);
            if (cnt > 0) {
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
     * Returns the text of column pfieldname from the Hdr row for this farm code and creation date;
     * with several rows the last one read wins, and no match or an exception gives "". pfieldname
     * is placed into the SQL text as is, so it must be a column name or expression valid for Hdr.
     */
    public String getFieldValue(String pfieldname, String date, String farmcode) {
        String orgId = "";
        String query = "SELECT "
                + pfieldname
                + " FROM Hdr where Hdr_farmcode=?"
                + " And Creation_Date=?";
        Log.e("Query", query);
        try {
            db = mydb.getReadableDatabase();

            Cursor c = db.rawQuery(query, new String[]{String.valueOf(farmcode), String.valueOf(date)});
            if (c.moveToFirst()) {
                do {
                    orgId = c.getString(0);
                    Log.e("orgID", orgId);
                } while (c.moveToNext());
            }


        } catch (Exception e) {
            Log.e("Get Org Id to from Ls Table ", e.getMessage());
        } finally {
            close();
        }
        return orgId;
    }

    /**
     * Returns the farm with this farm code if it is housed (HOUSED above zero), with the same
     * STATUS, GAP_DAYS and VISIT_START columns as the line schedules but no phone-call counts.
     * STATUS here reflects today's rows in Hdr rather than Hdr_lifting. Null on a SQLiteException;
     * otherwise the caller closes the cursor.
     */
    public Cursor myschedule_GetRecordCursor_farm(String farmcode) {
        Cursor mCursor = null;
        this.db = mydb.getReadableDatabase();
        try {

            String query = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr h   where  h.Hdr_farmcode = c.FARM_CODE   AND h.Creation_Date = date('now')),'NOT-VISITED') AS STATUS," +
                    "    c.LINE_CODE," +
                    "    c.FARM_CODE as _id," +
                    "    c.FARM_NAME_VILLAGE, c.AGE," +
                    "  IFNULL((SELECT  Count  From gapdate_validation k   where  k.Farmcode = c.FARM_CODE  ),'0') AS GAP_DAYS," +
                    "  IFNULL((SELECT  count(*)  From visit_validation v   where  v.Farmcode = c.FARM_CODE and v.STATUS='A'  ),'0') AS VISIT_START "
                    + "  FROM  FARMDETAILS  c  "
                    + "  WHERE    " +
                    " c.FARM_CODE = ? and "
                    + "   c.HOUSED > 0 order by STATUS desc, AGE ";
            Log.i("Myschedule : ", query);
            mCursor = this.db.rawQuery(query, new String[]{String.valueOf(farmcode)});

            return mCursor;
        } catch (SQLiteException e) {
            e.printStackTrace();

            return null;
        }
    }

}
