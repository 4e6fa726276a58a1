/*
 * Stores farm visit and registration entries in a SQLite inquiry table, keeps a table of cancelled
 * farm headers, and runs read-only lookups against NFE_NEWFARMERDEATAILS, all through a MyDatabase
 * helper. Write methods call open() to put a writable handle in the shared db field, build
 * ContentValues keyed by the KEY_ column names, insert or update, and then close. Read methods put
 * a readable handle in the same field and map cursor rows into POJOs by column position. The bulk
 * methods choose between insert and update by first querying for a row with the same farm code or
 * mobile number. Entries made on the device get POSTED_FLAG N, while records arriving through
 * bulkUpdateItem are stored with Y. Because db is one field that methods reassign and close, each
 * method works on the handle it last set.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class New_FarmRegistrationDAO {

    private static final String TAG = "New_FarmRegistrationDAO";
    /**
     * Helper built in the constructor; every method obtains its database handle from it.
     */
    MyDatabase mydb;
    /**
     * Handle from the most recent open() or getReadableDatabase() call; close() closes whichever
     * handle is stored here at that moment.
     */
    SQLiteDatabase db;
    /**
     * Inquiry table that the insert, update, status, count and visit-time methods write or read.
     */
    private static final String DATABASE_TABLE = "sug_mai_farm_inquiry";

    /**
     * Cancelled farm headers; dublicateFarmCodeChecking treats FARM_CODE as the duplicate key for
     * this table.
     */
    private static final String HEADER_DATABASE_TABLE = "sug_mai_farm_header_cancelled";

    public static final String KEY_TRANS_ID = "TRANS_ID";
    public static final String KEY_LS_CODE = "LS_CODE";
    public static final String KEY_TRANS_DATE = "TRANS_DATE";
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_BRANCH_CODE = "BRANCH_CODE";
    public static final String KEY_FARM_NAME = "FARM_NAME";
    public static final String KEY_ADDRESS_LINE1 = "ADDRESS_LINE1";
    public static final String KEY_ADDRESS_LINE2 = "ADDRESS_LINE2";
    public static final String KEY_ADDRESS_LINE3 = "ADDRESS_LINE3";
    /**
     * Local inserts and edits set this to N and bulkUpdateItem sets it to Y; getcount counts only
     * the N rows.
     */
    public static final String KEY_POSTED_FLAG = "POSTED_FLAG";
    public static final String KEY_ERP_FARM_CODE = "ERP_FARM_CODE";
    public static final String KEY_TRANS_TYPE = "TRANS_TYPE";
    public static final String KEY_REF_NUMBER = "REF_NUMBER";
    public static final String KEY_TOWN_CITY = "TOWN_CITY";
    public static final String KEY_VILLAGE = "VILLAGE";
    public static final String KEY_TALUK = "TALUK";
    public static final String KEY_DISTRICT = "DISTRICT";
    public static final String KEY_STATE = "STATE";
    public static final String KEY_PIN_CODE = "PIN_CODE";
    public static final String KEY_MOBILE_NO = "MOBILE_NO";
    public static final String KEY_POULTRY_EXPERIENCE = "POULTRY_EXPERIENCE";
    public static final String KEY_FARMING_METHOD = "FARMING_METHOD";
    public static final String KEY_OLD_FARM_CODE = "OLD_FARM_CODE";
    public static final String KEY_LEAVING_REASON = "LEAVING_REASON";
    public static final String KEY_ENTRY_CREATION_DATE = "ENTRY_CREATION_DATE";
    public static final String KEY_CREATION_DATE = "CREATION_DATE";
    public static final String KEY_TOT_SQFT = "TOT_SQFT";
    public static final String KEY_COUNTRY = "COUNTRY";
    public static final String KEY_PAN_NUMBER = "PAN_NUMBER";
    public static final String KEY_STATUS = "STATUS";
    public static final String KEY_FARMER_NAME = "FARMER_NAME";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_DIRECTION = "DIRECTION";
    /**
     * Lower-case names match the column names used in the raw SQL of getmaxvisittime.
     */
    public static final String KEY_dt_intime = "dt_intime";
    public static final String KEY_dt_outtime = "dt_outtime";

    public New_FarmRegistrationDAO(Context ctx) {

        // Field initialisers leave mydb null before the constructor body runs, so this branch is
        // taken and each DAO instance gets its own helper.
        if (mydb == null) {
            mydb = new MyDatabase(ctx);

        }
    }

    /**
     * Get cancelled farm headers
     */
    public ArrayList<FarmHeaderPojo> getFarmHeaderList() {

        // Returned empty when the table has no rows or when the query throws before any row is
        // added.
        ArrayList<FarmHeaderPojo> alCustomers = new ArrayList<FarmHeaderPojo>();
        db = mydb.getReadableDatabase();
        try {
            String selectQuery = "SELECT  * FROM "+ HEADER_DATABASE_TABLE;
            Cursor cur = db.rawQuery(selectQuery, null);

            if (cur.moveToFirst()) {
                do {
                    // Column 0 is skipped and columns 1 to 5 are passed by position, with column 4
                    // read as an int, so this depends on the table's column order and not on
                    // column names.
                    FarmHeaderPojo farmHeaderPojo = new FarmHeaderPojo(cur.getString(1)
                            , cur.getString(2)
                            , cur.getString(3)
                            , cur.getInt(4), cur.getString(5));
                    alCustomers.add(farmHeaderPojo);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            // Closing in finally releases the handle even after an exception, and the caller still
            // receives any headers added before the failure.
            close();
        }

        return alCustomers;

    }

    /**
     * Inserts each header whose FARM_CODE is not yet stored and skips the rest. The return value
     * is the row id of the last insert made, 0 when none was made, or -1 when SQLite rejected that
     * last insert. For a list A, B, C where B already exists, it returns C's row id.
     */
    public long buleUpdateFarmHeaderList(List<FarmHeaderPojo> farmHeaderPojoList) {
        open();
        long id=0;
        for(FarmHeaderPojo farmHeaderPojo : farmHeaderPojoList){
            ContentValues cv = new ContentValues();
            cv.put("FARM_CODE", farmHeaderPojo.getFARM_CODE());
            cv.put("FARM_NAME_VILLAGE", farmHeaderPojo.getFARM_NAME_VILLAGE());
            cv.put("BRANCH_CODE", farmHeaderPojo.getBRANCH_CODE());
            cv.put("BRANCH_ID", farmHeaderPojo.getBRANCH_ID());
            cv.put("FARMER_NAME", farmHeaderPojo.getFARMER_NAME());

            // The check runs before each insert, so a code inserted earlier in this same loop is
            // found as well and a list that repeats a code stores it only once.
            if (!dublicateFarmCodeChecking(farmHeaderPojo.getFARM_CODE())) {
              id=  db.insert(HEADER_DATABASE_TABLE, null, cv);
            }
        }
        close();
        return id;
    }

    /**
     * Returns true when at least one header row has this farm code; the cursor is counted, and its
     * rows are not read.
     */
    public boolean dublicateFarmCodeChecking(String farm_code) {
        String selectQueryEntityCode = "SELECT  * FROM " + HEADER_DATABASE_TABLE +
                " where FARM_CODE = ? ";
        db = mydb.getReadableDatabase();
        Cursor c1 = null;
        try {
            // String.valueOf turns a null code into the four-letter text null, and that text is
            // the value searched for.
            c1 = db.rawQuery(selectQueryEntityCode, new String[]{String.valueOf(farm_code)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        }
        int ncount = c1.getCount();
        c1.close();
        return ncount > 0;
    }

    /**
     * Stores records received with an ERP farm code. A record whose mobile number already exists
     * updates every inquiry row with that number, and any other record is inserted. The return
     * value comes from the last record only: a row id for an insert, the count of rows changed for
     * an update, or 0 for an empty list.
     */
    public long bulkUpdateItem(List<New_FarmerRegistrationPOJO> farmerRegistrationPOJOS) {
        Log.d(TAG, "bulkUpdateItem: ");
        open();
        ContentValues cv;
        long id = 0;

        for (int i = 0; i < farmerRegistrationPOJOS.size(); i++) {
            New_FarmerRegistrationPOJO farmerRegistrationPOJO = farmerRegistrationPOJOS.get(i);
            cv = new ContentValues();
            // TRANS_ID is taken from the record here, whereas the single-row insert methods leave
            // it unset.
            cv.put(KEY_TRANS_ID, farmerRegistrationPOJO.getTRANS_ID());
            cv.put(KEY_LS_CODE, farmerRegistrationPOJO.getLS_CODE());
            cv.put(KEY_TRANS_DATE, farmerRegistrationPOJO.getTRANS_DATE());
            cv.put(KEY_TRANS_TYPE, farmerRegistrationPOJO.getTRANS_TYPE());
            cv.put(KEY_REF_NUMBER, farmerRegistrationPOJO.getREF_NUMBER());
            cv.put(KEY_DEVICE_ID, farmerRegistrationPOJO.getDEVICE_ID());
            cv.put(KEY_BRANCH_CODE, farmerRegistrationPOJO.getBRANCH_CODE());
            cv.put(KEY_FARM_NAME, farmerRegistrationPOJO.getFARM_NAME());
            cv.put(KEY_ADDRESS_LINE1, farmerRegistrationPOJO.getADDRESS_1());
            cv.put(KEY_ADDRESS_LINE2, farmerRegistrationPOJO.getADDRESS_2());
            cv.put(KEY_ADDRESS_LINE3, farmerRegistrationPOJO.getADDRESS_3());
            cv.put(KEY_MOBILE_NO, farmerRegistrationPOJO.getMOBILE_NO());
            cv.put(KEY_TOT_SQFT, farmerRegistrationPOJO.getTOT_SQFT());
            cv.put(KEY_POULTRY_EXPERIENCE, farmerRegistrationPOJO.getPOULTRY_EXPERIENCE());
            cv.put(KEY_FARMING_METHOD, farmerRegistrationPOJO.getFARMING_METHOD());
            cv.put(KEY_OLD_FARM_CODE, farmerRegistrationPOJO.getOLD_FARM_CODE());
            cv.put(KEY_LEAVING_REASON, farmerRegistrationPOJO.getLEAVING_REASON());
            cv.put(KEY_ENTRY_CREATION_DATE, farmerRegistrationPOJO.getENTRY_CREATION_DATE());
            cv.put(KEY_CREATION_DATE, farmerRegistrationPOJO.getCREATION_DATE());
            cv.put(KEY_STATUS, farmerRegistrationPOJO.getSTATUS());
            // Stored as Y, not N, so getcount does not count these rows as pending.
            cv.put(KEY_POSTED_FLAG, "Y");
            // The record's FARM_CODE goes into the ERP_FARM_CODE column.
            cv.put(KEY_ERP_FARM_CODE, farmerRegistrationPOJO.getFARM_CODE());

            // The match is on MOBILE_NO alone, so when several rows share a number, each of them
            // is overwritten with this record's values.
            if (mobileDublicateChecking(farmerRegistrationPOJO.getMOBILE_NO()))  {
                Log.d(TAG, "bulkUpdateItem: Mobile Number Already Exist!");
                id = db.update(DATABASE_TABLE, cv, "MOBILE_NO = ?", new String[] { farmerRegistrationPOJO.getMOBILE_NO() });
            } else {
                id = db.insert(DATABASE_TABLE, null, cv);
            }

        }
        close();
        return id;
    }

    /**
     * Writers call this first; it replaces whatever handle db held before.
     */
    public void open() {
        db = mydb.getWritableDatabase();
    }

    public void close() {
        // The null check covers a close() made before any handle was ever taken.
        if (db != null){
            db.close();
        }
    }

    /**
     * Uses the same insert-or-update choice by mobile number as bulkUpdateItem, but writes fewer
     * columns and no POSTED_FLAG or STATUS, so newly inserted rows get the table's own values for
     * those columns. Like bulkUpdateItem, it returns the result of the last record: a row id or a
     * count of updated rows.
     */
    public long bulkinsertItem(List<New_FarmerRegistrationPOJO> farmerRegistrationPOJOS) {
        open();
        ContentValues cv = null;
        long id = 0;
        for (int i = 0; i < farmerRegistrationPOJOS.size(); i++) {
            New_FarmerRegistrationPOJO farmerRegistrationPOJO = farmerRegistrationPOJOS.get(i);
            cv = new ContentValues();
            // Only these five columns are written. On the update path, the other columns of
            // matching rows keep their values.
            cv.put(KEY_LS_CODE, farmerRegistrationPOJO.getLS_CODE());
            cv.put(KEY_DEVICE_ID, farmerRegistrationPOJO.getDEVICE_ID());
            cv.put(KEY_BRANCH_CODE, farmerRegistrationPOJO.getBRANCH_CODE());
            cv.put(KEY_FARM_NAME, farmerRegistrationPOJO.getFARM_NAME());
            cv.put(KEY_MOBILE_NO, farmerRegistrationPOJO.getMOBILE_NO());

            if (this.mobileDublicateChecking(farmerRegistrationPOJO.getMOBILE_NO())) {
                id = db.update(DATABASE_TABLE, cv, "MOBILE_NO = ?", new String[]{farmerRegistrationPOJO.getMOBILE_NO()});
            } else {
                id = db.insert(DATABASE_TABLE, null, cv);
            }
        }
        close();
        return id;
    }

    /**
     * Counts inquiry rows whose POSTED_FLAG is N: rows saved by Singlerow_insertItem or
     * SinglerowupdateItem, and rows edited by Singlerows_updateItem or changStatus. Rows written
     * by bulkUpdateItem carry Y and are excluded.
     */
    public long getcount() {
        long i = 0;
        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE +" where POSTED_FLAG='N'";
        db = mydb.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        // getCount goes through the whole result, so every matching row is fetched in order to
        // count it.
        i = cur.getCount();
        return i;
    }

    /**
     * Get all farm inquiries, newest first
     */
    public ArrayList<New_FarmerRegistrationPOJO> getnewfarmers() {

        // Returned empty when the table has no rows or when the query throws before the first row
        // is added.
        ArrayList<New_FarmerRegistrationPOJO> alCustomers = new ArrayList<New_FarmerRegistrationPOJO>();
        db = mydb.getReadableDatabase();
        try {
            String selectQuery = "SELECT  * FROM " + DATABASE_TABLE + " ORDER BY " + KEY_TRANS_ID + " DESC";
            Cursor cur = db.rawQuery(selectQuery, null);

            if (cur.moveToFirst()) {
                do {
                    // Columns 0 to 26 are passed by position and only SOURCE is looked up by name,
                    // so adding or reordering table columns changes which value lands in which
                    // field. If SOURCE is missing, getColumnIndex gives -1, the read throws on the
                    // first row, and the catch returns an empty list.
                    New_FarmerRegistrationPOJO customer = new New_FarmerRegistrationPOJO(cur.getString(0)
                            , cur.getString(1), cur.getString(2)
                            , cur.getString(3), cur.getString(4), cur.getString(5)
                            , cur.getString(6), cur.getString(7), cur.getString(8)
                            , cur.getString(9), cur.getString(10), cur.getString(11)
                            , cur.getString(12), cur.getString(13), cur.getString(14)
                            , cur.getString(15), cur.getString(16), cur.getString(17)
                            , cur.getString(18), cur.getString(19), cur.getString(20)
                            , cur.getString(21), cur.getString(22), cur.getString(23)
                            , cur.getString(24), cur.getString(25), cur.getString(26)
                            , cur.getString(cur.getColumnIndex("SOURCE"))
                    );
                    alCustomers.add(customer);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return alCustomers;

    }

    /**
     * Saves one farm visit as a new inquiry row with STATUS Followup and POSTED_FLAG N. It returns
     * the new row id, or -1 when SQLite rejects the insert.
     */
    public long Singlerow_insertItem(String oldfarmcode, String leaving_reason, String farmname
            , String panno, String mobileno, String addressline1
            , String addressline2, String addressline3, String villagename
            , String towncity, String taluque, String districtname
            , String state, String country, String tot_sqftarea, String poultry_experience
            , String pincode, String userid, String deviceid, String areascode,
                                     double latitude, double longitude,
                                    String farmingMethod,String trans_type,
                                    String imgName,String direction,
                                    String dt_intime,String dt_outtime) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(KEY_LS_CODE, userid);
        cv.put(KEY_TRANS_TYPE, trans_type);
        cv.put(KEY_DEVICE_ID, deviceid);
        cv.put(KEY_BRANCH_CODE, areascode);
        // farmname fills both FARMER_NAME and FARM_NAME, userid is stored as LS_CODE, and
        // areascode is stored as BRANCH_CODE.
        cv.put(KEY_FARMER_NAME, farmname);
        cv.put(KEY_FARM_NAME, farmname);
        cv.put(KEY_PAN_NUMBER, panno);
        // The coordinates are stored as numbers and read back through getString by the list
        // readers.
        cv.put(KEY_LATITUDE, latitude);
        cv.put(KEY_LONGITUDE, longitude);
        cv.put(KEY_ADDRESS_LINE1, addressline1);
        cv.put(KEY_ADDRESS_LINE2, addressline2);
        cv.put(KEY_ADDRESS_LINE3, addressline3);
        cv.put(KEY_VILLAGE, villagename);
        cv.put(KEY_TOWN_CITY, towncity);
        cv.put(KEY_TALUK, taluque);
        cv.put(KEY_DISTRICT, districtname);
        cv.put(KEY_STATE, state);
        cv.put(KEY_COUNTRY, country);
        cv.put(KEY_PIN_CODE, pincode);
        cv.put(KEY_MOBILE_NO, mobileno);
        cv.put(KEY_TOT_SQFT, tot_sqftarea);
        cv.put(KEY_POULTRY_EXPERIENCE, poultry_experience);
        cv.put(KEY_FARMING_METHOD, farmingMethod);
        cv.put(KEY_OLD_FARM_CODE, oldfarmcode);
        cv.put(KEY_LEAVING_REASON, leaving_reason);
        // A new entry starts in Followup and, with flag N, is counted by getcount as waiting to be
        // posted.
        cv.put(KEY_STATUS, "Followup");
        cv.put(KEY_POSTED_FLAG, "N");
        // IMG_NAME has no KEY_ constant; the name written here must match the table column
        // exactly.
        cv.put("IMG_NAME", imgName);
        cv.put(KEY_DIRECTION, direction);
        // The in and out times are stored exactly as the caller passes them; getmaxvisittime later
        // reads dt_outtime back.
        cv.put(KEY_dt_intime, dt_intime);
        cv.put(KEY_dt_outtime, dt_outtime);
        // CREATION_DATE is not set here, so the day filters in isVisitEntryPresentNew and
        // getmaxvisittime see whatever value the table supplies for it.
        long id = db.insert(DATABASE_TABLE, null, cv);
        Log.d(TAG,"Singlerow_insertItem: Inserted ID ==>"+id);
        close();
        return id;
    }

    /**
     * Sets STATUS on the row whose _id matches and resets POSTED_FLAG to N so getcount counts the
     * row again. It returns the number of rows changed, which is 0 when no row has that id.
     */
    public long changStatus(String _id,String status) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(KEY_STATUS, status);
        cv.put(KEY_POSTED_FLAG, "N");
        long id = db.update(DATABASE_TABLE, cv, "_id = ?", new String[] { _id });
        return id;
    }


    /**
     * Rewrites the contact, address, location and size fields of the row with this _id. It returns
     * the number of rows changed, which is 0 for an unknown id.
     */
    public long Singlerows_updateItem(String _id, String farmname, String panno
            , String mobileno, String addressline1, String addressline2
            , String addressline3, String villagename, String towncity
            , String taluque, String districtname, String state, String country
            , String tot_sqftarea, String poultry_experience, String pincode
            , String userid, String deviceid, String areascode,
                                     double latitude, double longitude) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(KEY_FARM_NAME, farmname);
        cv.put(KEY_PAN_NUMBER, panno);
        cv.put(KEY_LATITUDE, latitude);
        cv.put(KEY_LONGITUDE, longitude);
        cv.put(KEY_ADDRESS_LINE1, addressline1);
        cv.put(KEY_ADDRESS_LINE2, addressline2);
        cv.put(KEY_ADDRESS_LINE3, addressline3);
        cv.put(KEY_VILLAGE, villagename);
        cv.put(KEY_TOWN_CITY, towncity);
        cv.put(KEY_TALUK, taluque);
        cv.put(KEY_DISTRICT, districtname);
        cv.put(KEY_STATE, state);
        cv.put(KEY_COUNTRY, country);
        cv.put(KEY_PIN_CODE, pincode);
        cv.put(KEY_MOBILE_NO, mobileno);
        cv.put(KEY_TOT_SQFT, tot_sqftarea);
        cv.put(KEY_POULTRY_EXPERIENCE, poultry_experience);
        // FARMING_METHOD is set to OWN whatever the row held before.
        cv.put(KEY_FARMING_METHOD, "OWN");
        cv.put(KEY_STATUS, "Followup");
        // Setting the flag back to N puts the edited row among the pending rows counted by
        // getcount.
        cv.put(KEY_POSTED_FLAG, "N");
        long id = db.update(DATABASE_TABLE, cv, "_id = ?", new String[] { _id });
        close();
        return id;
    }

    // Inserts a new inquiry row; _id is not used
    public long SinglerowupdateItem(String _id, String oldfarmcode, String leaving_reason, String farmname
            , String panno, String mobileno, String addressline1
            , String addressline2, String addressline3, String villagename
            , String towncity, String taluque, String districtname
            , String state, String country, String tot_sqftarea, String poultry_experience
            , String pincode, String userid, String deviceid, String areascode,
                                       double latitude, double longitude,
                                       String farmingMethod,String trans_type,
                                       String imgName,String direction,
                                       String dt_intime,String dt_outtime,String status) {
        // Writes the same columns as Singlerow_insertItem, except that STATUS comes from the
        // caller instead of being Followup. It returns the new row id or -1.
        open();
        ContentValues cv = new ContentValues();
        cv.put(KEY_LS_CODE, userid);
        cv.put(KEY_TRANS_TYPE, trans_type);
        cv.put(KEY_DEVICE_ID, deviceid);
        cv.put(KEY_BRANCH_CODE, areascode);
        cv.put(KEY_FARMER_NAME, farmname);
        cv.put(KEY_FARM_NAME, farmname);
        cv.put(KEY_PAN_NUMBER, panno);
        cv.put(KEY_LATITUDE, latitude);
        cv.put(KEY_LONGITUDE, longitude);
        cv.put(KEY_ADDRESS_LINE1, addressline1);
        cv.put(KEY_ADDRESS_LINE2, addressline2);
        cv.put(KEY_ADDRESS_LINE3, addressline3);
        cv.put(KEY_VILLAGE, villagename);
        cv.put(KEY_TOWN_CITY, towncity);
        cv.put(KEY_TALUK, taluque);
        cv.put(KEY_DISTRICT, districtname);
        cv.put(KEY_STATE, state);
        cv.put(KEY_COUNTRY, country);
        cv.put(KEY_PIN_CODE, pincode);
        cv.put(KEY_MOBILE_NO, mobileno);
        cv.put(KEY_TOT_SQFT, tot_sqftarea);
        cv.put(KEY_POULTRY_EXPERIENCE, poultry_experience);
        cv.put(KEY_FARMING_METHOD, farmingMethod);
        cv.put(KEY_OLD_FARM_CODE, oldfarmcode);
        cv.put(KEY_LEAVING_REASON, leaving_reason);
        cv.put(KEY_STATUS, status);
        cv.put(KEY_POSTED_FLAG, "N");
        cv.put("IMG_NAME", imgName);
        cv.put(KEY_DIRECTION, direction);
        cv.put(KEY_dt_intime, dt_intime);
        cv.put(KEY_dt_outtime, dt_outtime);
        long id = db.insert(DATABASE_TABLE, null, cv);
        Log.d(TAG, "Singlerow_insertItem: Inserted ID ==>" + id);
        close();
        return id;
    }

    public long Singlerow_updateItem(String leaving_reason, String poultry_experience, String farmingmethod
            , String oldfarmcode, String farmname, String panno
            , String mobileno, String pincode, String villagename
            , String towncity, String taluque, String districtname
            , String state, String country, String tot_sqftarea, String addressline1
            , String addressline2, String addressline3
            , String userid, String deviceid, String areascode
            , String creationdate, String entrycreationdate, String posted_flag, String status, String _id) {

        open();
        long id_return = 0;

        close();
        return id_return;
    }

    public long Singlerow_updateItem_status(String status, String posted_flag, String creation_date, String entry_creation_date, String _id) {
        open();
        long id_return = 0;

        return id_return;
    }

    public long Singlerow_updateItem_status(String status, String posted_flag, String creationdate, String entrycreationdate) {

         open();
         ContentValues cv1 = new ContentValues();
         long id_return = 0;

        close();
        return id_return;

    }


    public long Singlerow_update() {

        open();
        long id_return = 0;


        close();
        return id_return;
    }

    /**
     * Get farmer details by transaction id
     */
    public ArrayList<New_FarmerRegistrationPOJO> getnewfarmers_id(String id) {

        ArrayList<New_FarmerRegistrationPOJO> alCustomers = new ArrayList<New_FarmerRegistrationPOJO>();
        String selectQuery;
        db = mydb.getReadableDatabase();
        try {
            // This reads NFE_NEWFARMERDEATAILS, so the positional mapping below assumes that table
            // has the same column order as the inquiry table read in getnewfarmers.
            selectQuery = "SELECT  * FROM NFE_NEWFARMERDEATAILS where TRANS_ID = ? ";
            // A null id is sent as the text null, which matches only a TRANS_ID stored as that
            // text.
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

            if (cur.moveToFirst()) {
                do {
                    New_FarmerRegistrationPOJO customer = new New_FarmerRegistrationPOJO(cur.getString(0)
                            , cur.getString(1), cur.getString(2)
                            , cur.getString(3), cur.getString(4), cur.getString(5)
                            , cur.getString(6), cur.getString(7), cur.getString(8)
                            , cur.getString(9), cur.getString(10), cur.getString(11)
                            , cur.getString(12), cur.getString(13), cur.getString(14)
                            , cur.getString(15), cur.getString(16), cur.getString(17)
                            , cur.getString(18), cur.getString(19), cur.getString(20)
                            , cur.getString(21), cur.getString(22), cur.getString(23)
                            , cur.getString(24), cur.getString(25), cur.getString(26)
                            , cur.getString(cur.getColumnIndex("SOURCE"))
                    );
                    alCustomers.add(customer);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return alCustomers;

    }

    /**
     * Search farmers by farm name or mobile number
     */
    public ArrayList<New_FarmerRegistrationPOJO> getuserresult_search(String name) {

        ArrayList<New_FarmerRegistrationPOJO> alCustomers = new ArrayList<New_FarmerRegistrationPOJO>();
        String selectQuery;
        db = mydb.getReadableDatabase();
        try {
            // Both placeholders receive the same pattern, so a row is returned if either its farm
            // name or its mobile number contains the term.
            selectQuery = "SELECT  * FROM NFE_NEWFARMERDEATAILS where FARM_NAME LIKE ? OR MOBILE_NO LIKE ? " + " ORDER BY " + KEY_TRANS_ID + " DESC";
            // Wrapping the term in % on both sides matches it anywhere: 987 matches a number such
            // as 9876543210. A % or _ typed by the user also acts as a wildcard, and SQLite's LIKE
            // ignores case for ASCII letters.
            String pattern = "%" + name + "%";
            Cursor cur = db.rawQuery(selectQuery, new String[]{pattern, pattern});

            if (cur.moveToFirst()) {
                do {
                    New_FarmerRegistrationPOJO customer = new New_FarmerRegistrationPOJO(cur.getString(0)
                            , cur.getString(1), cur.getString(2)
                            , cur.getString(3), cur.getString(4), cur.getString(5)
                            , cur.getString(6), cur.getString(7), cur.getString(8)
                            , cur.getString(9), cur.getString(10), cur.getString(11)
                            , cur.getString(12), cur.getString(13), cur.getString(14)
                            , cur.getString(15), cur.getString(16), cur.getString(17)
                            , cur.getString(18), cur.getString(19), cur.getString(20)
                            , cur.getString(21), cur.getString(22), cur.getString(23)
                            , cur.getString(24), cur.getString(25), cur.getString(26)
                            , cur.getString(cur.getColumnIndex("SOURCE"))
                    );
                    alCustomers.add(customer);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return alCustomers;

    }


    /**
     * Returns true when any inquiry row already has this PAN number; the int comparison is
     * autoboxed into the Boolean result.
     */
    public Boolean panDublicateChecking(String pan_number) {
        String selectQueryEntityCode = "SELECT  * FROM " + DATABASE_TABLE +
                " where PAN_NUMBER = ? ";
        db = mydb.getReadableDatabase();
        Cursor c1 = null;

        try {
            c1 = db.rawQuery(selectQueryEntityCode, new String[]{String.valueOf(pan_number)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        }

        int ncount = c1.getCount();
        c1.close();
        return ncount > 0;
    }

    /**
     * Returns true when any inquiry row has this mobile number. Both bulk methods call it once per
     * record to choose between update and insert, and it reassigns db while doing so.
     */
    public Boolean mobileDublicateChecking(String mobile_number) {
        String selectQueryEntityCode = "SELECT  * FROM " + DATABASE_TABLE +
                " where MOBILE_NO = ? ";
        db = mydb.getReadableDatabase();
        Cursor c1 = null;

        try {
            c1 = db.rawQuery(selectQueryEntityCode, new String[]{String.valueOf(mobile_number)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        }

        int ncount = c1.getCount();
        c1.close();
        return ncount > 0;
    }

    // Checks the mobile number against NFE_NEWFARMERDEATAILS, not the inquiry table
    public boolean getmobcheck(String mobile1) {
        // Returns true when at least one row in that table has this exact number.
        String selectQueryEntity = "SELECT  * FROM NFE_NEWFARMERDEATAILS where MOBILE_NO = ? ";
        db = mydb.getReadableDatabase();
        Cursor c1 = null;
        try {
            c1 = db.rawQuery(selectQueryEntity, new String[]{String.valueOf(mobile1)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        }
        int ncount = c1.getCount();
        c1.close();
        return ncount > 0;
    }


    /**
     * Tells whether userId has at least one inquiry row whose CREATION_DATE falls on the given
     * day. The day arrives day-first as dd/MM/yyyy and is rewritten as yyyy-MM-dd, the form
     * SQLite's date() compares with the date part of CREATION_DATE.
     */
    public boolean isVisitEntryPresentNew(String date, String userId) {

        int count = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

        Calendar cal = Calendar.getInstance();

        try {
            // If parsing fails, the exception is only printed and the unconverted text goes to
            // date(). SQLite's date() gives NULL for text it cannot read, so no row matches and
            // the result is false.
            date = databaseFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

         // count(1) with no GROUP BY yields exactly one row even when nothing matches, so the loop
         // reads a single count; the date column is only logged.
         String QueryEntityCode = "select count(1) as cnt,date(a.CREATION_DATE) " +
                " from sug_mai_farm_inquiry a  where 1 = 1    and date(a.CREATION_DATE) = date(?) and a.LS_CODE=?";
        Log.e("qq",QueryEntityCode);
        db = mydb.getReadableDatabase();

        try {
            Cursor cur = db.rawQuery(QueryEntityCode, new String[]{String.valueOf(date), String.valueOf(userId)});
            if (cur.moveToFirst()) {
                do {
                    count = cur.getInt(0);
                    Log.e("coust",cur.getString(1));
                } while (cur.moveToNext());
            } else {
                return false;
            }
            // A count of 0 means no entry that day; a count of 1 or more returns true.
            if (count <= 0) {
                return false;
            } else
                return true;
        } catch (Exception ex) {
            Log.e("Data Presence ", ex.getMessage());
            return false;
        } finally {
            // The finally block closes the handle on every return path, including the returns
            // inside try and catch.
            close();
        }


    }

    /**
     * Returns the out-time of the user's most recent inquiry row on the given day, and converts
     * the date the same way isVisitEntryPresentNew does.
     */
    public String getmaxvisittime(String date,String userId) {
        String QueryEntityCode;
        String tt="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            date = databaseFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
         // When MAX(_id) is the only aggregate, SQLite takes the bare dt_outtime from the row with
         // the largest _id, which is the latest entry that day. With no matching rows, the single
         // result row holds NULL and getString returns null.
         QueryEntityCode = "select MAX(_id),dt_outtime" +
                " from  sug_mai_farm_inquiry a  where 1 = 1    and date(a.CREATION_DATE) = date(?) and a.LS_CODE=?";
        try {
            db = mydb.getReadableDatabase();
            Cursor cur = db.rawQuery(QueryEntityCode, new String[]{String.valueOf(date), String.valueOf(userId)});
            if (cur.moveToFirst()) {
                do {
                    // tt keeps its empty starting value only when the query throws before a row is
                    // read.
                    tt=cur.getString(1);
                } while (cur.moveToNext());
            }


        } catch (Exception ex) {
            // On failure the message is logged and the method returns the empty string.
            Log.e("Get value to from cv Table ", ex.getMessage());
        } finally {
            close();
        }
        return tt;

    }
}
