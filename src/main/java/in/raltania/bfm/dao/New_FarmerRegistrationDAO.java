/*
 * Stores and reads new-farmer rows in one SQLite table through the MyDatabase helper. Write
 * methods call open for a writable handle, fill ContentValues, insert or update, then close. Read
 * methods take a readable handle, run a raw query, map each row's columns by position into
 * New_FarmerRegistrationPOJO, and close in a finally block. UPLOAD_STATUS tracks uploads: getcount
 * counts 'N' rows, Singlerow_update turns them all to 'Y', and bulkinsertItem always writes 'Y'.
 * Every method reassigns and closes the same db field, so calls on one instance must not overlap.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the older new-farmer entries in NFE_NEWFARMERDEATAILS.
 */
public class New_FarmerRegistrationDAO {

    private static final String TAG = "New_FarmerRegistrationD";
    /**
     * Made in the constructor and kept for the DAO's lifetime; every method gets its database
     * handle from it.
     */
    MyDatabase mydb;
    /**
     * Shared handle: open and each read method overwrite it, and close closes whichever handle it
     * holds last.
     */
    SQLiteDatabase db;
    private static final String DATABASE_TABLE = "NFE_NEWFARMERDEATAILS";


    public static final String KEY_TRANS_ID ="TRANS_ID";
    public static final String KEY_LS_CODE ="LS_CODE";
    public static final String KEY_DEVICE_ID ="DEVICE_ID";
    public static final String KEY_BRANCH_CODE ="BRANCH_CODE";
    public static final String KEY_FARM_NAME ="FARM_NAME";
    public static final String KEY_ADDRESS ="ADDRESS";
    public static final String KEY_MOBILE_NO ="MOBILE_NO";
    public static final String KEY_TOT_SQFT ="TOT_SQFT";
    public static final String KEY_ROOF_TYPE ="ROOF_TYPE";
    public static final String KEY_FARMER_TYPE ="FARMER_TYPE";
    public static final String KEY_INTERESTED ="INTERESTED";
    public static final String KEY_INTERESTED_REASON ="INTERESTED_REASON";
    public static final String KEY_POULTRY_EXPERIENCE ="POULTRY_EXPERIENCE";
    public static final String KEY_FARMING_METHOD ="FARMING_METHOD";
    public static final String KEY_INTEGRATED_COMPANY ="INTEGRATED_COMPANY";
    public static final String KEY_OLD_FARM_CODE ="OLD_FARM_CODE";
    public static final String KEY_LEAVING_REASON ="LEAVING_REASON";
    public static final String KEY_REFERENCED_BY ="REFERENCED_BY";
    public static final String KEY_ENTRY_CREATION_DATE ="ENTRY_CREATION_DATE";
    public static final String KEY_CREATION_DATE ="CREATION_DATE";
    public static final String KEY_APPROVED_DATE ="APPROVED_DATE";
    public static final String KEY_STATUS ="STATUS";
    public static final String KEY_REMARKS ="REMARKS";
    public static final String KEY_OTHERS ="OTHERS";
    public static final String KEY_UPLOAD_STATUS = "UPLOAD_STATUS";
    public static final String KEY_FARM_CODE = "FARM_CODE";
    public static final String KEY_SOURCE = "SOURCE";

    /**
     * In a constructor the field is still null, so the check always passes and each DAO instance
     * makes its own helper.
     */
    public New_FarmerRegistrationDAO(Context ctxt){
        if (mydb == null) {
            mydb = new MyDatabase(ctxt);
        }
    }

    /**
     * Every write method calls this first and close last, so each write gets a fresh writable
     * handle.
     */
    public void open() {

        db = mydb.getWritableDatabase();
    }

    public void close() {
        // The null check lets close run before any open without throwing.
        if (db != null)
            db.close();
    }

    /**
     * Upserts each item by mobile number: if getmobcheck finds a row with that number, every such
     * row is updated, otherwise a new row is inserted. intCount is overwritten on each pass, so
     * the result belongs to the last item only: an update's affected-row count or an insert's row
     * id (-1 on failure). For example, if three items are passed and the last matches two existing
     * rows, the result is 2. An empty list still opens and closes the database and returns 0.
     */
    public long bulkinsertItem(List<New_FarmerRegistrationPOJO> bulk) {
        long intCount = 0;
        open();

        for (int i = 0; i < bulk.size(); i++) {

            New_FarmerRegistrationPOJO item = bulk.get(i);
            ContentValues values = new ContentValues();

            // Downloaded rows carry no TRANS_ID; the table assigns it, and an updated row keeps its own.
            if (item.getTRANS_ID() != null) values.put(KEY_TRANS_ID,item.getTRANS_ID());
            values.put(KEY_LS_CODE,item.getLS_CODE());
            values.put(KEY_DEVICE_ID,item.getDEVICE_ID());
            values.put(KEY_BRANCH_CODE,item.getBRANCH_CODE());
            values.put(KEY_FARM_NAME,item.getFARM_NAME());
            values.put(KEY_ADDRESS,item.getADDRESS());
            values.put(KEY_MOBILE_NO,item.getMOBILE_NO());
            values.put(KEY_TOT_SQFT,item.getTOT_SQFT());
            values.put(KEY_ROOF_TYPE,item.getROOF_TYPE());
            values.put(KEY_FARMER_TYPE,item.getFARMER_TYPE());
            values.put(KEY_INTERESTED,item.getINTERESTED());
            values.put(KEY_INTERESTED_REASON,item.getINTERESTED_REASON());
            values.put(KEY_POULTRY_EXPERIENCE,item.getPOULTRY_EXPERIENCE());
            values.put(KEY_FARMING_METHOD,item.getFARMING_METHOD());
            values.put(KEY_INTEGRATED_COMPANY,item.getINTEGRATED_COMPANY());
            values.put(KEY_OLD_FARM_CODE,item.getOLD_FARM_CODE());
            values.put(KEY_LEAVING_REASON,item.getLEAVING_REASON());
            values.put(KEY_REFERENCED_BY,item.getREFERENCED_BY());
            values.put(KEY_ENTRY_CREATION_DATE,item.getENTRY_CREATION_DATE());
            values.put(KEY_CREATION_DATE,item.getCREATION_DATE());
            values.put(KEY_APPROVED_DATE,item.getAPPROVED_DATE());
            values.put(KEY_STATUS,item.getSTATUS());
            values.put(KEY_REMARKS,item.getREMARKS());
            values.put(KEY_OTHERS,item.getOTHERS());
            // Marking bulk rows as 'Y' keeps them out of getcount and Singlerow_update, which only
            // handle 'N' rows.
            values.put(KEY_UPLOAD_STATUS,"Y");
            values.put(KEY_FARM_CODE,item.getFARM_CODE());
            values.put(KEY_SOURCE,item.getSOURCE());
            // getmobcheck runs between building the values and writing them, and it reassigns db
            // to the helper's readable handle before this write uses db.
            if (getmobcheck(item.getMOBILE_NO()))
                intCount = db.update(DATABASE_TABLE, values, KEY_MOBILE_NO + " = ?", new String[]{item.getMOBILE_NO()});
            else
                intCount = db.insert(DATABASE_TABLE, null, values);

        }
        close();
        return intCount;
    }

    /**
     * The count is the number of rows in a SELECT * over the pending ('N') rows, not a COUNT(*)
     * result.
     */
    public long getcount(){
        long count;
        db = mydb.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + "NFE_NEWFARMERDEATAILS" + " where UPLOAD_STATUS='N'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        Log.d(TAG, "getcount: " + cursor.getCount());
        return count;
    }


    /**
     * Returns every row, highest TRANS_ID first. If a query or mapping error occurs, it is logged
     * and the rows built so far are returned, possibly none.
     */
    public ArrayList<New_FarmerRegistrationPOJO> getnewfarmers() {

        ArrayList<New_FarmerRegistrationPOJO> itemList = new ArrayList<New_FarmerRegistrationPOJO>();
        Log.d(TAG, "getnewfarmers: Called");
        String selectQuery = "SELECT  * FROM " + "NFE_NEWFARMERDEATAILS" + " ORDER BY TRANS_ID DESC";
        db = mydb.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Log.d(TAG, "getnewfarmers: List Added");
                    // Columns 0 to 26 go to the constructor in table order, so the table's column
                    // order must match the constructor's parameter order; only SOURCE is found by
                    // name, so its position does not matter.
                    New_FarmerRegistrationPOJO detobj = new New_FarmerRegistrationPOJO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),cursor.getString(23),cursor.getString(24),cursor.getString(25),cursor.getString(26),cursor.getString(cursor.getColumnIndex("SOURCE")));
                    itemList.add(detobj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {
            close();
        }
        return itemList;

    }

    /**
     * Returns the rows whose LS_CODE equals lsCode and fills selected fields by fixed column
     * index. The highest index read is 33, so the table must have at least 34 columns in the
     * layout these indices assume. A null lsCode becomes the text "null" through String.valueOf
     * and only matches that literal text.
     */
    public ArrayList<New_FarmerRegistrationPOJO> getNewRegisteredFarms(String lsCode){
        ArrayList<New_FarmerRegistrationPOJO> itemList = new ArrayList<New_FarmerRegistrationPOJO>();

        Log.d(TAG, "getnewfarmers: Called");
        String selectQuery = "SELECT * FROM " + DATABASE_TABLE + " WHERE LS_CODE = ?";
        Log.d(TAG, "getNewRegisteredFarms: Query =>" + selectQuery);
        db = mydb.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lsCode)});
            if (cursor.moveToFirst()) {
                do {
                    Log.d(TAG, "getnewfarms: List Added");
                    New_FarmerRegistrationPOJO detobj = new New_FarmerRegistrationPOJO();
                    // Column 0 is stored as the POJO's ID.
                    detobj.setID(cursor.getString(0));
                    detobj.setFARM_NAME(cursor.getString(8));
                    detobj.setFARMER_NAME(cursor.getString(33));
                    detobj.setOLD_FARM_CODE(cursor.getString(26));
                    detobj.setLEAVING_REASON(cursor.getString(27));
                    detobj.setMOBILE_NO(cursor.getString(22));
                    detobj.setSTATUS(cursor.getString(30));
                    detobj.setFARMER_TYPE(cursor.getString(25));
                    detobj.setFARMING_METHOD(cursor.getString(25));
                    detobj.setUPLOAD_STATUS(cursor.getString(32));
                    detobj.setADDRESS_1(cursor.getString(12));
                    detobj.setADDRESS_2(cursor.getString(13));
                    detobj.setADDRESS_3(cursor.getString(14));
                    detobj.setCREATION_DATE(cursor.getString(29));
                    detobj.setPAN_NO(cursor.getString(9));
                    detobj.setADDRESS_1(cursor.getString(12));
                    detobj.setADDRESS_2(cursor.getString(13));
                    detobj.setADDRESS_3(cursor.getString(14));
                    detobj.setVILLAGE(cursor.getString(15));
                    detobj.setTOWN_CITY(cursor.getString(16));
                    detobj.setTALUK(cursor.getString(17));
                    detobj.setDISTRICT(cursor.getString(18));
                    detobj.setSTATE(cursor.getString(19));
                    detobj.setCOUNTRY(cursor.getString(20));
                    detobj.setTOT_SQFT(cursor.getString(23));
                    detobj.setPOULTRY_EXPERIENCE(cursor.getString(22));
                    detobj.setPIN_CODE(cursor.getString(21));
                    // SOURCE is the only column looked up by name, so its position does not matter
                    // here.
                    detobj.setSOURCE(cursor.getString(cursor.getColumnIndex("SOURCE")));
                    itemList.add(detobj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {
            close();
        }

        return itemList;
    }

    /**
     * Inserts one row without TRANS_ID, leaving the table to assign it. Returns the new row id, or
     * -1 if the insert fails. SOURCE is not written. UPLOAD_STATUS comes from the caller, and 'N'
     * puts the row in getcount's count until Singlerow_update runs.
     */
    public long Singlerow_insertItem( String LS_CODE, String DEVICE_ID, String BRANCH_CODE, String FARM_NAME, String ADDRESS, String MOBILE_NO, String TOT_SQFT, String ROOF_TYPE, String FARMER_TYPE, String INTERESTED, String INTERESTED_REASON, String POULTRY_EXPERIENCE, String FARMING_METHOD, String INTEGRATED_COMPANY, String OLD_FARM_CODE, String LEAVING_REASON, String REFERENCED_BY, String ENTRY_CREATION_DATE, String CREATION_DATE, String APPROVED_DATE, String STATUS, String UPLOAD_STATUS, String OTHERS, String REMARKS, String FARM_CODE) {
        long num = 0;
        open();

        ContentValues values = new ContentValues();
        values.put(KEY_LS_CODE, LS_CODE);
        values.put(KEY_DEVICE_ID, DEVICE_ID);
        values.put(KEY_BRANCH_CODE, BRANCH_CODE);
        values.put(KEY_FARM_NAME, FARM_NAME);
        values.put(KEY_ADDRESS, ADDRESS);
        values.put(KEY_MOBILE_NO, MOBILE_NO);
        values.put(KEY_TOT_SQFT, TOT_SQFT);
        values.put(KEY_ROOF_TYPE, ROOF_TYPE);
        values.put(KEY_FARMER_TYPE, FARMER_TYPE);
        values.put(KEY_INTERESTED, INTERESTED);
        values.put(KEY_INTERESTED_REASON, INTERESTED_REASON);
        values.put(KEY_POULTRY_EXPERIENCE, POULTRY_EXPERIENCE);
        values.put(KEY_FARMING_METHOD, FARMING_METHOD);
        values.put(KEY_INTEGRATED_COMPANY, INTEGRATED_COMPANY);
        values.put(KEY_OLD_FARM_CODE, OLD_FARM_CODE);
        values.put(KEY_LEAVING_REASON, LEAVING_REASON);
        values.put(KEY_REFERENCED_BY, REFERENCED_BY);
        values.put(KEY_ENTRY_CREATION_DATE, ENTRY_CREATION_DATE);
        values.put(KEY_CREATION_DATE, CREATION_DATE);
        values.put(KEY_APPROVED_DATE, APPROVED_DATE);
        values.put(KEY_STATUS, STATUS);
        values.put(KEY_REMARKS, REMARKS);
        values.put(KEY_OTHERS, OTHERS);
        values.put(KEY_UPLOAD_STATUS, UPLOAD_STATUS);
        values.put(KEY_FARM_CODE, FARM_CODE);
        num = db.insert(DATABASE_TABLE, null, values);
        close();
        return num;
    }

    /**
     * Overwrites every column except TRANS_ID and SOURCE on the row with this TRANS_ID. Returns
     * the number of rows changed, which is 0 when no row has that id.
     */
    public long Singlerow_updateItem( String TRANS_ID,String LS_CODE, String DEVICE_ID, String BRANCH_CODE, String FARM_NAME, String ADDRESS, String MOBILE_NO, String TOT_SQFT, String ROOF_TYPE, String FARMER_TYPE, String INTERESTED, String INTERESTED_REASON, String POULTRY_EXPERIENCE, String FARMING_METHOD, String INTEGRATED_COMPANY, String OLD_FARM_CODE, String LEAVING_REASON, String REFERENCED_BY, String ENTRY_CREATION_DATE, String CREATION_DATE, String APPROVED_DATE, String STATUS,String UPLOAD_STATUS ,String OTHERS, String REMARKS, String FARM_CODE) {

        open();

        ContentValues values = new ContentValues();
        values.put(KEY_LS_CODE, LS_CODE);
        values.put(KEY_DEVICE_ID, DEVICE_ID);
        values.put(KEY_BRANCH_CODE, BRANCH_CODE);
        values.put(KEY_FARM_NAME, FARM_NAME);
        values.put(KEY_ADDRESS, ADDRESS);
        values.put(KEY_MOBILE_NO, MOBILE_NO);
        values.put(KEY_TOT_SQFT, TOT_SQFT);
        values.put(KEY_ROOF_TYPE, ROOF_TYPE);
        values.put(KEY_FARMER_TYPE, FARMER_TYPE);
        values.put(KEY_INTERESTED, INTERESTED);
        values.put(KEY_INTERESTED_REASON, INTERESTED_REASON);
        values.put(KEY_POULTRY_EXPERIENCE, POULTRY_EXPERIENCE);
        values.put(KEY_FARMING_METHOD, FARMING_METHOD);
        values.put(KEY_INTEGRATED_COMPANY, INTEGRATED_COMPANY);
        values.put(KEY_OLD_FARM_CODE, OLD_FARM_CODE);
        values.put(KEY_LEAVING_REASON, LEAVING_REASON);
        values.put(KEY_REFERENCED_BY, REFERENCED_BY);
        values.put(KEY_ENTRY_CREATION_DATE, ENTRY_CREATION_DATE);
        values.put(KEY_CREATION_DATE, CREATION_DATE);
        values.put(KEY_APPROVED_DATE, APPROVED_DATE);
        values.put(KEY_STATUS, STATUS);

        values.put(KEY_REMARKS, REMARKS);
        values.put(KEY_OTHERS, OTHERS);
        values.put(KEY_UPLOAD_STATUS, UPLOAD_STATUS);
        values.put(KEY_FARM_CODE, FARM_CODE);
        long num = db.update(DATABASE_TABLE, values, KEY_TRANS_ID + " = ?", new String[]{TRANS_ID});
        close();

        return num;
    }


    /**
     * Sets only the approval date, status, remarks and upload status on the row with this
     * TRANS_ID, and leaves all other columns unchanged. Returns the number of rows changed.
     */
    public long Singlerow_updateItem_status( String id, String APPROVED_DATE, String STATUS, String UPLOAD_STATUS, String REMARKS) {
        long num = 0;
        open();

        ContentValues values = new ContentValues();
        values.put(KEY_APPROVED_DATE, APPROVED_DATE);
        values.put(KEY_STATUS, STATUS);
        values.put(KEY_REMARKS, REMARKS);
        values.put(KEY_UPLOAD_STATUS, UPLOAD_STATUS);

        num = db.update(DATABASE_TABLE, values, KEY_TRANS_ID + " = ?", new String[]{id});
        close();

        return num;
    }

    /**
     * An overload with four String parameters, told apart from the five-parameter version only by
     * argument count. It sets status, FARM_CODE and upload status for this TRANS_ID and returns
     * the number of rows changed.
     */
    public long Singlerow_updateItem_status( String id, String STATUS, String UPLOAD_STATUS, String FARM_CODE) {
        long num = 0;
        open();

        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, STATUS);
        values.put(KEY_FARM_CODE, FARM_CODE);
        values.put(KEY_UPLOAD_STATUS, UPLOAD_STATUS);

        num = db.update(DATABASE_TABLE, values, KEY_TRANS_ID + " = ?", new String[]{id});
        close();

        return num;
    }

    /**
     * Marks every pending 'N' row as uploaded in one statement and returns how many rows changed.
     * Rows whose status is any other value, or null, are left as they are. After it runs, getcount
     * returns 0 until new 'N' rows are written.
     */
    public long Singlerow_update() {
        long intCount = 0;
        open();

        ContentValues values = new ContentValues();
        values.put(KEY_UPLOAD_STATUS,"Y");
        intCount = db.update(DATABASE_TABLE, values, KEY_UPLOAD_STATUS + " = ?",new String[]{"N"});

        close();
        return intCount;
    }

    /**
     * Returns the rows matching this TRANS_ID, mapped the same way as getnewfarmers. The list is
     * empty if nothing matches or if the query fails.
     */
    public ArrayList<New_FarmerRegistrationPOJO> getnewfarmers_id(String TRANS_ID) {

        ArrayList<New_FarmerRegistrationPOJO> itemList = new ArrayList<New_FarmerRegistrationPOJO>();
        String selectQuery = "SELECT  * FROM " + "NFE_NEWFARMERDEATAILS" + " where TRANS_ID=? ";
        db = mydb.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(TRANS_ID)});
            if (cursor.moveToFirst()) {
                do {
                    New_FarmerRegistrationPOJO detobj = new New_FarmerRegistrationPOJO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),cursor.getString(23),cursor.getString(24),cursor.getString(25),cursor.getString(26),cursor.getString(cursor.getColumnIndex("SOURCE")));
                    itemList.add(detobj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {
            close();
        }

        return itemList;

    }

    /**
     * Substring search on farm name or mobile number, newest first. For example, name "98" gives
     * the pattern "%98%" and matches any mobile number containing 98. Any % or _ in name still
     * acts as a LIKE wildcard. An empty name gives "%%", which matches every row where either
     * column is non-null.
     */
    public ArrayList<New_FarmerRegistrationPOJO> getuserresult_search(String name) {

        ArrayList<New_FarmerRegistrationPOJO> itemList = new ArrayList<New_FarmerRegistrationPOJO>();
        String selectQuery = "SELECT  * FROM " + "NFE_NEWFARMERDEATAILS" + " where FARM_NAME LIKE ? OR MOBILE_NO LIKE ?  ORDER BY TRANS_ID DESC";
        String pattern = "%" + name + "%";

        db = mydb.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{pattern, pattern});
            if (cursor.moveToFirst()) {
                do {
                   New_FarmerRegistrationPOJO detobj = new New_FarmerRegistrationPOJO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),cursor.getString(23),cursor.getString(24),cursor.getString(25),cursor.getString(26),cursor.getString(cursor.getColumnIndex("SOURCE")));
                    itemList.add(detobj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {
            close();
        }

        return itemList;


    }

    /**
     * True when at least one row already has this mobile number. If the query throws, cursor stays
     * null and getCount throws a NullPointerException. The cursor is closed after counting.
     */
    public boolean getmobcheck(String number) {
        Cursor cursor = null;
        // Only the cursor's row count is used, so selecting every column does not change the
        // result.
        String selectQuery = "SELECT  * FROM " + "NFE_NEWFARMERDEATAILS" + " where MOBILE_NO =? ";

        db = mydb.getReadableDatabase();

        try {
            // String.valueOf turns a null number into the text "null", so a null number is checked
            // against that literal text.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(number)});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        }
        int ncount = cursor.getCount();
        cursor.close();

        return ncount > 0;

    }


}
