/*
 * Stores back-date rules (type, days, priority) in the sug_mai_back_date table. It reads them back
 * either as a full list or as a single DAYS value chosen by priority. bulkinsertItem only appends,
 * so replacing the rules takes a deleteAll call first. Every method opens and closes the database
 * itself through MyDatabase.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugMaiBackdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SugMaiBackDate_DAO {

    private static final String DATABASE_TABLE = "sug_mai_back_date";
    MyDatabase mydb;
    SQLiteDatabase db;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");

    public static final String KEY_TYPE= "TYPE";
    public static final String KEY_DAYS="DAYS";
    public static final String KEY_PRIORITY="PRIORITY";

    public SugMaiBackDate_DAO(Context context)
    {
        if (mydb == null) {
            mydb = new MyDatabase(context);
        }
    }

    public void open()
    {
        db = mydb.getWritableDatabase();
    }

    public void close()
    {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Appends one row per item and returns the last insert's row id: -1 if it failed, or 0 for an
     * empty list. An exception ends the loop early, and the rows inserted before it are kept.
     */
    public long bulkinsertItem(List<SugMaiBackdate> list) {
        long result = 0;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                SugMaiBackdate sugmaibackdate= list.get(i);
                ContentValues intialValues = new ContentValues();
                intialValues.put(KEY_TYPE, sugmaibackdate.getTYPE());
                intialValues.put(KEY_DAYS, sugmaibackdate.getDAYS());
                intialValues.put(KEY_PRIORITY,sugmaibackdate.getPRIORITY());
                result = db.insert(DATABASE_TABLE, null, intialValues);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close();
        }
        return result;
    }

    /**
     * Returns true only when at least one row was deleted. Errors are ignored and give false.
     */
    public boolean deleteAll() {
        open();
        boolean result = false;
        try{
            if((db.delete(DATABASE_TABLE, null, null)) > 0){
                result = true;
            }
        }catch(Exception e){}finally{
            close();
        }
        return result;
    }

    public List<SugMaiBackdate> getvalues() {
        List<SugMaiBackdate> itemList = new ArrayList<SugMaiBackdate>();
        Cursor cursor = null;
        SugMaiBackdate acc;
        open();
        try {
            db=mydb.getReadableDatabase();
            // Rows are returned in descending PRIORITY order.
            cursor = db.rawQuery("SELECT * FROM " + DATABASE_TABLE+ " ORDER BY " + KEY_PRIORITY + " DESC",null);
            if (cursor.moveToFirst()) {
                do {
                    acc= new SugMaiBackdate();
                    // Column 0 is not read. TYPE, DAYS and PRIORITY are taken from positions 1 to
                    // 3, all as strings.
                    acc.setTYPE(cursor.getString(1));
                    acc.setDAYS(cursor.getString(2));
                    acc.setPRIORITY(cursor.getString(3));
                    itemList.add(acc);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

            Log.e("Get AllLineCodes",e.getMessage());
        }
        // Placed after the try/catch, this releases the connection opened for the read once the
        // rows have been collected.
        close();
        return itemList;
    }

    /**
     * Sorting ascending and overwriting backdate on every row leaves the DAYS of the last row, the
     * one with the largest PRIORITY. For example, rows with priorities 1, 2, 3 and days 5, 7, 10
     * return 10. An empty table gives 0.
     */
    public int getbackdate() {
        Cursor cursor = null;
        int backdate=0;
        Log.e("Get AllLineCodes","cc");
        open();
        try {
            db=mydb.getReadableDatabase();
            cursor = db.rawQuery("SELECT DAYS FROM " + DATABASE_TABLE+ " ORDER BY PRIORITY ASC",null);
            // keeps the DAYS of the last row in priority order
            if (cursor.moveToFirst()) {
                do {
                    // A DAYS value that is not a whole number throws here. The catch then keeps
                    // the value parsed from the earlier rows, so the method returns that value, or
                    // 0 if no row parsed.
                    backdate= Integer.parseInt(cursor.getString(0));
                    Log.e("Get AllLineCodes", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get AllLineCodes",e.getMessage());

        }
        close();
        return backdate;
    }

}
