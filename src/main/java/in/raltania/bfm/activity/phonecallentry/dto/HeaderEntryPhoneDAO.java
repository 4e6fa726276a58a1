/*
 * Stores phone-entered visit header rows in the Hdr_phone table and answers checks and list
 * queries over it and other local SQLite tables (Hdr, Hdr_lifting, FARMDETAILS and several
 * upload-tracking tables). Each instance creates its own MyDatabase helper, and each method
 * fetches a handle from it into the shared db field. The boolean and String lookups close that
 * handle in a finally block, while the Cursor-returning queries leave it open so the cursor can
 * still be read. insertItem differs: it writes through a handle the caller passes in. The upload
 * checks count rows whose is_uploaded flag is 'N'.
 */
package in.raltania.bfm.activity.phonecallentry.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.HeaderEntryPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HeaderEntryPhoneDAO {

    /**
     * Column-name constants for Hdr_phone, used by insertItem as ContentValues keys; KEY_ROWID is
     * not among the values insertItem puts.
     */
    public static final String KEY_ROWID = "Hdr_uniid";

    public  static final String KEY_FARMCODE = "Hdr_farmcode";
    /**
     * Holds null, not a column name, so insertItem writes the visit date under the literal
     * "Hdr_ondate" instead.
     */
    public static final Date KEY_ONDATE = null;
    public static final String KEY_TRIPNO = "Hdr_tripno";

    public static final String KEY_BATCHID = "Hdr_batchId";
    public static final String KEY_LSCODE = "Hdr_lscode";
    public static final String KEY_BIRDAGE = "Hdr_birdage";
    public static final String KEY_BODYWT = "Hdr_bdywt";
    public static final String KEY_MORTTTL = "Hdr_mortTTL";
    public static final String KEY_FEEDTTL = "Hdr_feedTTL";

    public static final String KEY_TEMPERATURE = "Hdr_temperature";
    public static final String KEY_ISMANAGER_PRESENT = "Hdr_ismanager_present";
    public static final String KEY_OBSERVATION = "Hdr_observation";
    public static final String KEY_SUGGESTION = "Hdr_suggestion";
    public static final String KEY_HUMITITY = "Hdr_humitity";


    public static final String KEY_body_wt_birds = "body_wt_birds";
    public static final String KEY_body_max_wt = "body_max_wt";
    public static final String KEY_body_min_wt = "body_min_wt";
    public static final String KEY_body_ct_std = "body_ct_std";
    public static final String KEY_body_ct_act = "body_ct_act";
    public static final String KEY_body_uniformity = "body_uniformity";
    /**
     * Upper-case name, unlike the Hdr_ prefixed columns; SQLite matches column names
     * case-insensitively, so this spelling still resolves.
     */
    public static final String KEY_WeighmentDate = "WEIGHMENT_DATE";


    public static final String KEY_LATITUDE = "Hdr_latitude";
    public static final String KEY_LONGITUDE = "Hdr_longitude";
    public static final String KEY_STARTLATITUDE = "Hdr_startlatitude";
    public static final String KEY_STARTLONGITUDE = "Hdr_startlongitude";

    /**
     * Upload flag; the pending checks in this class treat the value 'N' as not yet uploaded.
     */
    public static final String KEY_ISUPLOADED = "is_uploaded";

    public static final String KEY_FARM_VISIT = "Hdr_farmvist";

    public static final String KEY_IN_TIME = "dt_intime";
    public static final String KEY_OUT_TIME = "dt_outtime";

    /**
     * Location-check columns; Hdr_gpsmatch is filled from getGpsmismatch, and Hdr_entrytype comes
     * from insertItem's entryType argument rather than from the POJO.
     */
    public static final String KEY_gpsmatch="Hdr_gpsmatch";
    public static final String KEY_entrytype="Hdr_entrytype";
    public  static final String KEY_geofence="Hdr_geofence";
    public static final String KEY_distance="Hdr_distance";
    public static final String KEY_accuracy="ACCURACY";
    public static final String KEY_speed="SPEED";



    public static final String KEY_TXN_START_DATE = "txn_start_date";
    public static final String KEY_TXN_END_DATE = "txn_end_date";

    /**
     * Only insertItem, isDataExist_single and chkPreviousDateHDR touch Hdr_phone; the other
     * queries name Hdr and the other tables directly.
     */
    public static final String DATABASE_TABLE = "Hdr_phone";

    /**
     * Helper created in the constructor; every method below obtains its database handle from it.
     */
    MyDatabase mydb;

    /**
     * Last handle fetched; most methods overwrite it, and close() closes whatever it holds at that
     * moment.
     */
    SQLiteDatabase db;
    /**
     * mydb is null on every new instance, so each DAO gets its own MyDatabase helper; no handle is
     * opened until a method asks for one.
     */
    public HeaderEntryPhoneDAO(Context context) {
        if (mydb == null){
            mydb = new MyDatabase(context);
        }
    }

    /**
     * Stores a writable handle in db. The query methods fetch their own handle into the same
     * field, so they work whether or not open() was called first.
     */
    public void open() {
        db=mydb.getWritableDatabase();
    }

    /**
     * Closes the handle currently in db, skipping null when no method has fetched one yet. The
     * boolean and String lookups call this from their finally blocks.
     */
    public void close() {

        if (db!=null){
            db.close();
        }
    }

    /**
     * Builds one Hdr_phone row from the POJO and inserts it through the db argument, not the
     * field, so the caller owns opening, any transaction and closing. Returns the new row id. It
     * returns -1 when SQLite rejects the row or any step throws; for example, a null getHdr_ondate
     * makes sdf.format throw, the exception is logged, and -1 comes back.
     */
    public long insertItem(HeaderEntryPOJO h_pojo,SQLiteDatabase db,String entryType) {
        long val = -1;
        try {
            ContentValues initialValues = new ContentValues();
            // 24-hour HH with the device default locale; the date is stored as text in this
            // pattern, date part first.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            initialValues.put(KEY_FARMCODE,h_pojo.getHdr_farmcode());
            String hdrdate=sdf.format(h_pojo.getHdr_ondate());
            initialValues.put("Hdr_ondate",hdrdate);


            initialValues.put(KEY_BATCHID,h_pojo.getHdr_batchId());
            initialValues.put(KEY_LSCODE,h_pojo.getHdr_LSCODE());
            initialValues.put(KEY_BIRDAGE,h_pojo.getHdr_birdage());
            initialValues.put(KEY_BODYWT,h_pojo.getHdr_bdywt());
            initialValues.put(KEY_MORTTTL,h_pojo.getHdr_mortttl());
            initialValues.put(KEY_FEEDTTL,h_pojo.getHdr_feedttl());
            initialValues.put(KEY_TEMPERATURE,h_pojo.getHdr_temperature());
            initialValues.put(KEY_ISMANAGER_PRESENT,h_pojo.getHdr_ismanager_present());
            initialValues.put(KEY_OBSERVATION,h_pojo.getHdr_observation());
            initialValues.put(KEY_SUGGESTION,h_pojo.getHdr_suggestion());
            initialValues.put(KEY_LATITUDE,h_pojo.getHdr_latitude());
            initialValues.put(KEY_LONGITUDE,h_pojo.getHdr_longitude());
            initialValues.put(KEY_ISUPLOADED,h_pojo.getIs_uploaded());
            initialValues.put(KEY_FARM_VISIT,h_pojo.getFarm_vist());

            initialValues.put(KEY_body_wt_birds,h_pojo.getBody_wt_birds());
            initialValues.put(KEY_body_max_wt,h_pojo.getBody_max_wt());
            initialValues.put(KEY_body_min_wt,h_pojo.getBody_min_wt());
            initialValues.put(KEY_body_ct_std,h_pojo.getBody_ct_std());
            initialValues.put(KEY_body_ct_act,h_pojo.getBody_ct_act());
            initialValues.put(KEY_body_uniformity,h_pojo.getBody_uniformity());
            initialValues.put(KEY_WeighmentDate,h_pojo.getWeighmentDate());


            initialValues.put(KEY_gpsmatch,h_pojo.getGpsmismatch());
            // The entry type comes from the caller, so the same POJO can be stored under different
            // types.
            initialValues.put(KEY_entrytype,entryType);
            initialValues.put(KEY_geofence,h_pojo.getGeofence());
            initialValues.put(KEY_distance,h_pojo.getDistance());
            initialValues.put(KEY_accuracy,h_pojo.getAccuracy());
            initialValues.put(KEY_speed,h_pojo.getSpeed());
            initialValues.put(KEY_IN_TIME,h_pojo.getDt_intime());
            initialValues.put(KEY_OUT_TIME,h_pojo.getDt_outitme());
            initialValues.put(KEY_HUMITITY,h_pojo.getHdr_humitity());
              initialValues.put(KEY_STARTLATITUDE,h_pojo.getHdr_startlatitude());
              initialValues.put(KEY_STARTLONGITUDE,h_pojo.getHdr_startlongitude());
              initialValues.put(KEY_TRIPNO,h_pojo.getHdr_tripno());
            Log.e("KEY_HUMITITY", "" + h_pojo.getHdr_humitity());

            initialValues.put(KEY_TXN_START_DATE, h_pojo.getTxn_start_date());
            initialValues.put(KEY_TXN_END_DATE, h_pojo.getTxn_end_date());

            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so val is -1 on both failure paths.
            val = db.insert(DATABASE_TABLE, null, initialValues);
        } catch (Exception ex) {
            Log.e("Exception in Hdr Dao ::", "Exception in Hdr Dao ::" + ex.getMessage());
        }
        return val;
    }


    //Getting farm list into lstView
    public Cursor myschedule_GetRecordCursor(String p_linecode) {
        Cursor c = null;
        // Replaces the shared db with a readable handle and leaves it open, because the returned
        // cursor reads from it; whoever uses the cursor must close it.
        db = mydb.getReadableDatabase();


        try {
            // Lists every farm on the line with HOUSED and BIRD_STOCK above zero. STATUS is
            // VISITED when some Hdr row for the farm has Creation_Date equal to date('now'), which
            // SQLite gives in UTC as yyyy-MM-dd; otherwise it is NOT-VISITED. GAP_DAYS takes
            // gapdate_validation's Count or '0', and VISIT_START counts visit_validation rows with
            // STATUS 'A'. FARM_CODE is aliased _id, the column Android's CursorAdapter requires.
            // STATUS desc puts VISITED first, since 'V' sorts after 'N'; AGE and name break ties.
            String sql_list_getRecords = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr h" +
                    "   where  h.Hdr_farmcode = c.FARM_CODE" +
                    "   AND h.Creation_Date = date('now'))" +
                    ",'NOT-VISITED') AS STATUS, " +
                    "    c.LINE_CODE, " +
                    "    c.FARM_CODE as _id, " +
                    "    c.FARM_NAME_VILLAGE, " +
                    "c.AGE, " +
                    "  IFNULL((SELECT  Count  From gapdate_validation k" +
                    "   where  k.Farmcode = c.FARM_CODE " +
                    " ),'0') AS GAP_DAYS, " +

                    "  IFNULL((SELECT  count(*)  From visit_validation v" +
                    "   where  v.Farmcode = c.FARM_CODE and v.STATUS='A' " +
                    " ),'0') AS VISIT_START" +
                    "   FROM  FARMDETAILS  c" +
                    "   WHERE     c.LINE_CODE = ? and     c.HOUSED > 0 and c.BIRD_STOCK > 0 order by STATUS desc, AGE,FARM_NAME_VILLAGE ";
            Log.i("Myschedule : ", sql_list_getRecords);
            // String.valueOf turns a null line code into the text "null", which is bound as an
            // ordinary value.
            c = db.rawQuery(sql_list_getRecords, new String[]{String.valueOf(p_linecode)});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Null when the query threw; otherwise a cursor positioned before its first row.
        return c;
    }

    //Getting farm list into lstView
    public Cursor myschedule_GetRecordCursor_Farmer(String p_linecode) {
        Cursor c = null;
        db = mydb.getReadableDatabase();


        try {
            // Same shape as the line query, but STATUS is CERTIFIED or PENDING, and PENDING sorts
            // first under desc. The inner join with sug_mai_farmer_entry keeps only farms that
            // have an entry there, one row per matching entry, with its Entrydate. No BIRD_STOCK
            // condition is applied.
            String sql_list_getRecords = "SELECT " +
                    "   IFNULL((SELECT  'CERTIFIED'  From Hdr h" +
                    "   where  h.Hdr_farmcode = c.FARM_CODE" +
                    "   AND h.Creation_Date = date('now'))" +
                    ",'PENDING') AS STATUS, " +
                    "    c.LINE_CODE, " +
                    "    c.FARM_CODE as _id, " +
                    "    c.FARM_NAME_VILLAGE, " +
                    "    b.Entrydate" +
                    "   FROM " +
                    "    FARMDETAILS  c , sug_mai_farmer_entry b" +
                    "  WHERE     c.LINE_CODE = ?" +
                    " and     c.FARM_CODE = b.FarmCode and     c.HOUSED > 0 order by STATUS desc ";
            Log.i("Myschedule : ", sql_list_getRecords);
            c = db.rawQuery(sql_list_getRecords, new String[]{String.valueOf(p_linecode)});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Returns the upload-screen list as a cursor with _id, FARM_NAME, MORT_TTL, FEED_TTL, ONDATE,
     * IS_uploaded and Hdr_uniid columns. The handle stays open for the cursor, and null is
     * returned if the query throws.
     */
    public Cursor getDatatoUpload_GetRecordCursor() {
        Cursor c = null;

        try {
            db = mydb.getReadableDatabase();

            // UNION of four selects with the same columns. They cover today's Hdr rows, every Hdr
            // row still flagged 'N' whatever its date, today's Hdr_lifting rows keyed
            // farmcode-purpose, and today's Hdr_lifting rows with the listed non-farm purposes.
            // The last set is keyed purpose-suggestion and named by its suggestion text. UNION
            // drops exact duplicates, so a pending Hdr row from today, matched by both of the
            // first two selects, appears once. The first three require a FARMDETAILS match.
            String sql_list_getRecords = " " +

                    "                           select    a.Hdr_farmcode   as _id, " +
                    "                                              b.FARM_NAME_VILLAGE as FARM_NAME, " +
                    "                                              a.Hdr_mortTTL       as MORT_TTL, " +
                    "                                              a.Hdr_feedTTL       as FEED_TTL, " +
                    "                                              (substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(a.Hdr_ondate)), 9, 10) || ' (' || a.dt_outtime || ')')         as ONDATE, " +

                    "                                              a.is_uploaded       as IS_uploaded,a.Hdr_uniid" +
                    "                                          from HDR a, " +
                    "                                              FARMDETAILS b  " +
                    "                           where 1=1 " +
                    "                                          and a.Hdr_farmcode = b.FARM_CODE " +
                    "                                          and strftime(date(a.Hdr_ondate))=trim(strftime(date('now'))) " +
                    "                            union " +
                    "                                 select       c.Hdr_farmcode      as _id, " +
                    "                                              d.FARM_NAME_VILLAGE as FARM_NAME, " +
                    "                                              c.Hdr_mortTTL       as MORT_TTL, " +
                    "                                              c.Hdr_feedTTL       as FEED_TTL, " +
                    "                                              (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE, " +

                    "                                              c.is_uploaded       as IS_uploaded,c.Hdr_uniid" +
                    "                                         from HDR c, FARMDETAILS d " +
                    "                             where 1=1 " +
                    "                                          and  c.Hdr_farmcode = d.FARM_CODE  " +
                    "                                          and  c.is_uploaded  ='N' " +
                    "                            union " +
                    "                                 select       c.Hdr_farmcode || '-' || c.Hdr_purpose      as _id, " +
                    "                                              d.FARM_NAME_VILLAGE as FARM_NAME, " +
                    "                                              c.Hdr_mortTTL       as MORT_TTL, " +
                    "                                              c.Hdr_feedTTL       as FEED_TTL, " +
                    "                                              (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE, " +

                    "                                              c.is_uploaded       as IS_uploaded,c.Hdr_uniid" +
                    "                                         from Hdr_lifting c, FARMDETAILS d " +
                    "                             where 1=1 " +
                    "                                          and  c.Hdr_farmcode = d.FARM_CODE  " +
                    "                                          and strftime(date(c.Hdr_ondate))=trim(strftime(date('now'))) " +
                    "                            union " +
                    "                                 select       c.Hdr_purpose || '-' || c.Hdr_suggestion     as _id, " +
                    "                                              c.Hdr_suggestion as FARM_NAME, " +
                    "                                              c.Hdr_mortTTL       as MORT_TTL, " +
                    "                                              c.Hdr_feedTTL       as FEED_TTL, " +
                    "                                              (substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 1, 6) || substr(strftime('%d-%m-%Y', date(c.Hdr_ondate)), 9, 10) || ' (' || c.dt_outtime || ')')         as ONDATE, " +

                    "                                              c.is_uploaded       as IS_uploaded,c.Hdr_uniid" +
                    "                                         from Hdr_lifting c " +
                    "                             where 1=1 " +
                    "                                       and c.Hdr_purpose in ('Other Visits','Others','New/Re-Entry Farm Enquiry','OTHERS') and strftime(date(c.Hdr_ondate))=trim(strftime(date('now'))) " +
                    "                             order by  c.Hdr_uniid ";


            // ONDATE trace: strftime gives dd-mm-yyyy, substr(…,1,6) keeps "dd-mm-", and
            // substr(…,9,10) keeps the last two year digits, giving "dd-mm-yy (outtime)". Because
            // || with NULL yields NULL, a row without dt_outtime shows a null ONDATE.
            c = db.rawQuery(sql_list_getRecords, null);
            if (c == null)
                Log.w("getDatatoUpload", "Record not found.");

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return c;
    }


    /**
     * Adds up pending counts from nine tables: rows with is_uploaded 'N' in seven of them,
     * SUG_OPM_IFFTR_HEADER rows with POSTED_FLAG 'N', and FARMDETAILS rows with FAMILY_CHANGED
     * 'Y'. Two pending Hdr rows and one changed farm, for example, sum to 3 and give true. A zero
     * total, a missing handle or a thrown exception gives false. The shared handle is closed in
     * every case.
     */
    public boolean isDataExist() {
        // Starts true, so only a zero count, a missing handle or a failure turns it false.
        boolean dataExists = true;
        try {
            db = mydb.getReadableDatabase();
            if (db != null) {
                Cursor Query = db.rawQuery("" +
                        "select sum(cnt) from " +
                        "(select count(1) as cnt from HDR " +
                        " where is_uploaded = 'N' " +
                        "        union all " +
                        " select count(1) as cnt from Hdr_lifting " +
                        " where is_uploaded = 'N' " +
                        "        union all " +
                        "        select count(1) from DISTANCE_TRACKER where is_uploaded = 'N'" +
                        "        union all " +
                        "        select count(1) from lifting_distance_tracker where is_uploaded = 'N'" +
                        "        union all " +
                        "        select count(1) from SopLsDeclaration where is_uploaded = 'N' " +
                        "        union all " +
                        "        select count(1) from SUG_OPM_IFFTR_HEADER where POSTED_FLAG = 'N' " +
                        "        union all " +
                        "        select count(1) from sug_farm_family_details where is_uploaded = 'N' " +
                        "        union all " +
                        "        select count(1) from Farmdetails where FAMILY_CHANGED = 'Y' " +
                        "        union all " +
                        "        select count(1) from sug_observation_header where is_uploaded = 'N' " +
                        "        " +
                        " ) a", null);
                int count = 0;
                // The outer sum over the subquery yields exactly one row, so the loop body runs
                // once and count is that total.
                if (Query.moveToFirst()) {
                    do {
                        count = Query.getInt(0);
                    } while (Query.moveToNext());
                }
                Log.i("BFM", "Data Entry COunt " + count);
                if (count <= 0)
                    dataExists = false;
            } else {
                dataExists = false;
            }
        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;


    }



    /**
     * Same pending check as isDataExist but limited to Hdr_phone rows with is_uploaded 'N'; the
     * sum over one count is just that count.
     */
    public boolean isDataExist_single() {
        boolean dataExists = true;
        try {
            db = mydb.getReadableDatabase();
            if (db != null) {
                Cursor Query = db.rawQuery("" +
                        "select sum(cnt) from " +
                        "(select count(1) as cnt from Hdr_phone " +
                        " where is_uploaded = 'N' " +
                        "        " +
                        " ) a", null);
                int count = 0;
                if (Query.moveToFirst()) {
                    do {
                        count = Query.getInt(0);
                    } while (Query.moveToNext());
                }
                Log.i("BFM", "Data Entry COunt " + count);
                if (count <= 0)
                    dataExists = false;
            } else {
                dataExists = false;
            }
        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;


    }


    /**
     * Converts date from dd/MM/yyyy to yyyy-MM-dd, then counts Hdr rows whose Creation_Date day
     * equals it, with Hdr_farmvist 'true' and the given LS code and trip number. A count of 1 or
     * more gives true; zero or a query failure gives false. If parsing fails, the text passes on
     * unchanged; SQLite's date() returns NULL for a dd/MM/yyyy string, so nothing matches and the
     * answer is false.
     */
    public boolean isVisitEntryPresentNew(String date,String lscode,int tripno) {
        String qry = null;
        boolean dataExists = false;

        // Locale.ENGLISH keeps parsing and formatting independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date now = Calendar.getInstance().getTime();


        try {
            Date todayValue = sdf.parse(date);
            date = formatter.format(todayValue);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        qry = "select count(1) as cnt,date(a.Creation_Date)  " +
                "from HDR a  where 1 = 1  " +
                "  and date(a.Creation_Date) = date(?) and Hdr_farmvist='true' and  Hdr_lscode=? and  Hdr_tripno=? ";
        Log.e("qq",qry);

        db = mydb.getReadableDatabase();

        try {

            // Bound in order: converted date, LS code, then the trip number turned into text.
            Cursor Query = db.rawQuery(qry, new String[]{String.valueOf(date), String.valueOf(lscode), String.valueOf(tripno)});


            if (Query.moveToFirst()) {
                do {

                    // The count query always returns one row, so its count alone decides the
                    // result.
                    int count = Query.getInt(0);
                    Log.e("coust",Query.getString(1));
                    if (count <= 0)
                        dataExists = false;
                    else
                        dataExists = true;

                } while (Query.moveToNext());
            }


        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;


    }


    /**
     * Same check as isVisitEntryPresentNew without the trip-number filter, so any farm-visit
     * header of that LS code on that day gives true.
     */
    public boolean isVisitEntryPresentNew_1(String date,String lscode) {
        String qry = null;
        boolean dataExists = false;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date now = Calendar.getInstance().getTime();


        try {
            Date todayValue = sdf.parse(date);
            date = formatter.format(todayValue);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        qry = "select count(1) as cnt,date(a.Creation_Date)  " +
                "from HDR a  where 1 = 1  " +
                "  and date(a.Creation_Date) = date(?) and Hdr_farmvist='true' and  Hdr_lscode=?  ";
        Log.e("qq",qry);

        db = mydb.getReadableDatabase();

        try {

            Cursor Query = db.rawQuery(qry, new String[]{String.valueOf(date), String.valueOf(lscode)});


            if (Query.moveToFirst()) {
                do {

                    int count = Query.getInt(0);
                    Log.e("coust",Query.getString(1));
                    if (count <= 0)
                        dataExists = false;
                    else
                        dataExists = true;

                } while (Query.moveToNext());
            }


        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;


    }


    /**
     * Returns dt_outtime of the header with the highest Hdr_uniid for the LS code on the given
     * day; the dd/MM/yyyy input is converted as in isVisitEntryPresentNew. SQLite takes the bare
     * dt_outtime from the row that supplied MAX(), so with uniids 4 and 7 that day it is row 7's
     * out time. With no match, the aggregate still returns one all-NULL row, so the result is
     * null; "" comes back only if the query throws first.
     */
    public String getmaxvisittime(String date,String lscode) {
        String rReturn="";

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date now = Calendar.getInstance().getTime();

        try {
            Date todayValue = sdf.parse(date);
            date = formatter.format(todayValue);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        String qry="select MAX(Hdr_uniid),dt_outtime from  Hdr a  where 1 = 1  " +
                "  and date(a.Creation_Date) = date(?) and Hdr_lscode=?";


        try {
            db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(date), String.valueOf(lscode)});
            if (cursor.moveToFirst()) {
                do {
                    rReturn = cursor.getString(1);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get value to from cv Table ", e.getMessage());
        } finally {

            close();
        }
        return rReturn;
    }




    /**
     * True when any Hdr row's Creation_Date day equals date('now'), evaluated in UTC by SQLite. No
     * LS code or visit-flag filter is applied.
     */
    public boolean isVisitEntryPresent() {
        String qry=null;
        boolean dataExists=false;

        qry="select count(1) as cnt  " +
                "from HDR a  where 1 = 1  " +
                "  and date(a.Creation_Date) = date('now')";

        db = mydb
                .getReadableDatabase();

        try {

            Cursor Query = db.rawQuery(qry, null);


            if (Query.moveToFirst()) {
                do {

                    int count = Query.getInt(0);
                    if (count <= 0)
                        dataExists = false;
                    else
                        dataExists = true;

                } while (Query.moveToNext());
            }


        } catch (Exception e) {
            Log.e("Data Presence ", e.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;


    }

    /**
     * The filter lets only 'N' through, so this returns 'N' when sug_reindex holds at least one
     * unreindexed row. It returns "" when none exist or the query fails.
     */
    public String reIndexHeader() {
        String reindexed = "";
        try {
            db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT is_reindexed FROM sug_reindex where is_reindexed='N' " , null);
            if (cursor.moveToFirst()) {
                do {
                    reindexed = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get Reindexing Information from sug_reindex Table ", e.getMessage());
        } finally {
            close();
        }
        return reindexed;
    }

    /**
     * Runs one caller-supplied SQL statement, since execSQL executes a single statement, inside a
     * transaction on a writable handle. The same string is returned on every path, so the outcome
     * appears only in the log.
     */
    public  String applyPatchSql(String patchSql) {
        try {
            db = mydb.getWritableDatabase();
            db.beginTransaction();
            db.execSQL(patchSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("Patch Applied ", e.getMessage());
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; a statement
            // that threw is rolled back here.
            db.endTransaction();
            close();
        }
        return "Patch Success";
    }

    /**
     * Counts Hdr_phone rows for the LS code whose Creation_Date text equals Currentdate exactly,
     * with no date() normalising. Currentdate must therefore match the stored format; a value with
     * an extra time part matches nothing. One or more rows gives true; none or an error gives
     * false. The shared handle is then closed.
     */
    public boolean chkPreviousDateHDR(String lscode  ,String Currentdate) {
        boolean dataExists = true;
        String  qry="select count(1) as cnt from Hdr_phone a where 1=1 and a.Hdr_lscode=?  and a.Creation_Date =?" ;
        db = mydb.getReadableDatabase();

        try {

            Cursor Query = db.rawQuery(qry, new String[]{String.valueOf(lscode), String.valueOf(Currentdate)});


            if (Query.moveToFirst()) {
                do {

                    int count = Query.getInt(0);
                    if (count <= 0)
                        dataExists = false;
                    else
                        dataExists = true;

                } while (Query.moveToNext());
            } else {
                // A count query always yields a row, so this branch runs only if the cursor comes
                // back empty.
                dataExists = false;
            }


        } catch (Exception ex) {
            BfmLog.Error(VisitEntryDAO.class, "chkPreviousDate :: ", ex.getMessage());
            dataExists = false;
        } finally {
            close();
        }
        return dataExists;

    }

    /**
     * Selects Hdr rows that have no Feeds row with the same Hdr_uniid while Hdr_feedTTL is not
     * null. Because that condition sits inside NOT EXISTS, a header with a null Hdr_feedTTL always
     * qualifies. Only the first column of the last returned row is kept, and the Hdr row whose
     * Hdr_uniid equals it is deleted, so at most one header goes per call. Returns false when
     * nothing qualified, the kept value is 0 or below, or a step threw; otherwise true after the
     * delete.
     */
    public boolean availMortality() {
        int hdr_uniid=0;
        try{
            db = mydb.getWritableDatabase();
            Cursor mortality = db.rawQuery("SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid  and h.Hdr_feedTTL IS NOT NULL )", null);
            if (mortality.moveToFirst()) {
                do {
                    hdr_uniid = mortality.getInt(0);
                } while (mortality.moveToNext());
            }

            // No rows leave hdr_uniid at its starting 0, so the method returns here without
            // running the delete.
            if(hdr_uniid <= 0){
                return false;
            }

            String sql = "delete from Hdr where Hdr_uniid="+hdr_uniid;
            db.execSQL(sql);

        }catch(Exception Ex){
            BfmLog.Error(HeaderEntryPhoneDAO.class, "Checking Moratlity With Hdr table :: ", Ex.getMessage());
            return false;
        }finally{
            close();
        }
        return true;
    }

    /**
     * Same selection and single delete as availMortality plus Hdr_feedTTL != 0. That test is NULL,
     * not true, for a null total, so only headers with a non-zero feed total and no Feeds row
     * qualify. A total of 0 is skipped; a total of 12 with no Feeds rows is picked.
     */
    public boolean availFeed_Check() {
        int hdr_uniid=0;
        try{
            db = mydb.getWritableDatabase();
            Cursor mortality = db.rawQuery("SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Feeds f WHERE h.Hdr_uniid = f.Hdr_uniid  and h.Hdr_feedTTL IS NOT NULL ) and h.Hdr_feedTTL != 0", null);
            if (mortality.moveToFirst()) {
                do {
                    hdr_uniid = mortality.getInt(0);
                } while (mortality.moveToNext());
            }

            if(hdr_uniid <= 0){
                return false;
            }

            String sql = "delete from Hdr where Hdr_uniid="+hdr_uniid;
            db.execSQL(sql);

        }catch(Exception Ex){
            BfmLog.Error(HeaderEntryPhoneDAO.class, "Checking Moratlity With Hdr table :: ", Ex.getMessage());
            return false;
        }finally{
            close();
        }
        return true;
    }

    /**
     * Counterpart of availFeed_Check over the Mortality table. It picks headers with a non-null,
     * non-zero Hdr_mortTTL and no Mortality row for their Hdr_uniid, then deletes the Hdr row
     * matching the last one's first column.
     */
    public boolean availFeed() {
        int hdr_uniid=0;
        try{
            db = mydb.getWritableDatabase();
            Cursor mortality = db.rawQuery("SELECT * FROM Hdr h WHERE NOT EXISTS ( SELECT * FROM Mortality m WHERE h.Hdr_uniid = m.Hdr_uniid and h.Hdr_mortTTL IS NOT NULL ) and h.Hdr_mortTTL != 0", null);
            if (mortality.moveToFirst()) {
                do {
                    hdr_uniid = mortality.getInt(0);
                } while (mortality.moveToNext());
            }

            if(hdr_uniid <= 0){
                return false;
            }

            String sql = "delete from Hdr where Hdr_uniid="+hdr_uniid;
            db.execSQL(sql);

        }catch(Exception Ex){
            BfmLog.Error(HeaderEntryPhoneDAO.class, "Checking Feed With Hdr table :: ", Ex.getMessage());
            return false;
        }finally{
            close();
        }
        return true;
    }



    /**
     * Pending check limited to DISTANCE_TRACKER rows with is_uploaded 'N': true for any such row,
     * false for none or on error. The shared handle is closed afterwards.
     */
    public boolean isKMDataExist() {
        boolean dataExists = true;
        try{
            db=mydb.getReadableDatabase();
            if(db!=null){
                Cursor homePageQry = db.rawQuery("" +
                        "select sum(cnt) from " +
                        "(select count(1) as cnt from DISTANCE_TRACKER where is_uploaded = 'N' " +
                        "        ) a", null);
                int count = 0;
                if(homePageQry.moveToFirst()){
                    do{
                        count = homePageQry.getInt(0);
                    }while(homePageQry.moveToNext());
                }
                Log.i("BFM","Data Entry COunt "+count);
                if(count<= 0)
                    dataExists = false;
            }else{
                dataExists = false;

            }
        }catch(Exception ex){
            Log.e("Check for Data Presence ", ex.getMessage());
            dataExists = false;
        }finally{
            close();
        }
        return dataExists;

    }



    /**
     * Reads the named column from Hdr for one farm and an exact Creation_Date text match. With
     * several matches the loop keeps the last row's value; with none, or on error, "" is returned.
     * field is placed into the SQL text as it is, so it must be a column or expression valid in
     * Hdr.
     */
    public String getFieldValue(String field, String ondate,String farmcode) {
        String rReturn = "";

        // the column name cannot be bound, only the values are
        String id_query = "SELECT " + field + " FROM Hdr where Hdr_farmcode=? And Creation_Date=?";
        Log.e("Query", id_query);

        try {
            db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery(id_query, new String[]{String.valueOf(farmcode), String.valueOf(ondate)});
            if (cursor.moveToFirst()) {
                do {
                    rReturn = cursor.getString(0);
                    Log.e("orgID", rReturn);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get Org Id to from Ls Table ", e.getMessage());
        } finally {
            close();
        }
        return rReturn;
    }

    /**
     * Single-farm form of myschedule_GetRecordCursor: it filters on FARM_CODE instead of
     * LINE_CODE, requires only HOUSED above zero with no BIRD_STOCK check, and orders by STATUS
     * then AGE. The handle is left open for the returned cursor, which is null if the query
     * throws.
     */
    public Cursor myschedule_GetRecordCursor_farm(String farmCode) {
        Cursor c = null;
        db = mydb.getReadableDatabase();


        try {
            String sql_list_getRecords = "SELECT " +
                    "   IFNULL((SELECT  'VISITED'  From Hdr h" +
                    "   where  h.Hdr_farmcode = c.FARM_CODE" +
                    "   AND h.Creation_Date = date('now'))" +
                    ",'NOT-VISITED') AS STATUS, " +
                    "    c.LINE_CODE, " +
                    "    c.FARM_CODE as _id, " +
                    "    c.FARM_NAME_VILLAGE, " +
                    "c.AGE, " +
                    "  IFNULL((SELECT  Count  From gapdate_validation k" +
                    "   where  k.Farmcode = c.FARM_CODE " +
                    " ),'0') AS GAP_DAYS, " +

                    "  IFNULL((SELECT  count(*)  From visit_validation v" +
                    "   where  v.Farmcode = c.FARM_CODE and v.STATUS='A' " +
                    " ),'0') AS VISIT_START" +
                    "   FROM  FARMDETAILS  c" +
                    "   WHERE     c.FARM_CODE = ?" +
                    " and     c.HOUSED > 0 order by STATUS desc, AGE ";
            Log.i("Myschedule : ", sql_list_getRecords);
            c = db.rawQuery(sql_list_getRecords, new String[]{String.valueOf(farmCode)});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return c;
    }
}
