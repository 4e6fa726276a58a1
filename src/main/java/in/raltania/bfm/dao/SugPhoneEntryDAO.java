/*
 * Keeps phone-call entries in the local sug_phonecallentry table. bulkinsertItem writes a list of
 * SugPhoneCallPOJO rows, getlocationDetails reads them all back, and deleteAll clears the table.
 * Each method sets the shared db field from mydb and closes it before returning.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugPhoneCallPOJO;

import java.util.ArrayList;
import java.util.List;

public class SugPhoneEntryDAO {
    SQLiteDatabase db;
    MyDatabase mydb;

    //Phone Call Entry Details
    private static final String DATABASE_TABLE = "sug_phonecallentry";
    /**
     * Column names used as ContentValues keys; getlocationDetails reads them back by position 1 to
     * 6, and column 0 is not read.
     */
    public static final String KEY_FARM_CODE = "FARM_CODE";
    public static final String KEY_LINE_CODE = "LINE_CODE";
    public static final String KEY_ENTRY_TYPE = "ENTRY_TYPE";
    public static final String KEY_FARM_VISIT_FLAGE = "FARM_VISIT_FLAG";
    public static final String KEY_TXN_DATE = "TXN_DATE";
    public static final String KEY_POSTED_FLAG = "POSTED_FLAG";


    /**
     * mydb is always null here, so each instance builds its own MyDatabase.
     */
    public SugPhoneEntryDAO(Context c) {
        if (mydb == null) {
            mydb = new MyDatabase(c);
        }
    }

    public void open() {

        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }
    /**
     * Returns true only when at least one row was deleted; exceptions are not caught and reach the
     * caller.
     */
    public boolean deleteAll() {
        open();
        db = mydb.getWritableDatabase();
        boolean retVal = db.delete(DATABASE_TABLE, null, null) > 0;
        close();
        return retVal;

    }

    /**
     * Inserts each row with one open handle and returns the row id of the last insert (-1 if that
     * insert failed), or 0 for an empty list. No exception is caught, so a failure stops the loop
     * and propagates.
     */
    public long bulkinsertItem(List<SugPhoneCallPOJO> rows) {


        open();

        long suc = 0;


        for (int i = 0; i < rows.size(); i++) {

            SugPhoneCallPOJO item = rows.get(i);
            ContentValues cv = new ContentValues();

            //Phone Call Entry
            cv.put(KEY_FARM_CODE, item.getFARM_CODE());
            cv.put(KEY_LINE_CODE, item.getLINE_CODE());
            cv.put(KEY_ENTRY_TYPE, item.getENTRY_TYPE());
            cv.put(KEY_FARM_VISIT_FLAGE, item.getFARM_VISIT_FLAG());
            cv.put(KEY_TXN_DATE, item.getTXN_DATE());
            cv.put(KEY_POSTED_FLAG, item.getPOSTED_FLAG());

            suc = db.insert(DATABASE_TABLE, null, cv);
            // Log.e rejects a null message, so the farm code is passed through String.valueOf.
            Log.e("KEY_FARM_CODE", String.valueOf(item.getFARM_CODE()));
        }
        close();
        return suc;
    }



    public ArrayList<SugPhoneCallPOJO> getlocationDetails() {

        ArrayList<SugPhoneCallPOJO> items = new ArrayList<>();

        open();
        db = mydb.getReadableDatabase();
        // Declared outside the try so the finally block can close the cursor before the database.
        Cursor data = null;
        try {

            String selectQuery = "SELECT * FROM " + DATABASE_TABLE;

            data = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (data.moveToFirst()) {
                do {
                    // String.valueOf keeps a null column from reaching Log.e as a null message.
                    Log.e("Itemdetails", String.valueOf(data.getString(1)));
                    SugPhoneCallPOJO item = new SugPhoneCallPOJO();
                    // Positions 1 to 6 must match the order of FARM_CODE through POSTED_FLAG in
                    // the table.
                    item.setFARM_CODE(data.getString(1));
                    item.setLINE_CODE(data.getString(2));
                    item.setENTRY_TYPE(data.getString(3));
                    item.setFARM_VISIT_FLAG(data.getString(4));
                    item.setTXN_DATE(data.getString(5));
                    item.setPOSTED_FLAG(data.getString(6));

                    items.add(item);
                } while (data.moveToNext());
            }

        } catch (Exception m1) {
            // On an error, the rows read so far are still returned.
            m1.printStackTrace();
            Log.e("Itemdetails", m1.getMessage());
        } finally {

            if (data != null) {
                data.close();
            }
            close();
        }

        return items;
    }


}
