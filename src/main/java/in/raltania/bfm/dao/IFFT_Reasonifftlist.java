/*
 * Stores and reads the IFFT reason list in IFFT_Reason_List through MyDatabase. A refresh is
 * deleteAll followed by bulkinsertItem, and getreasontype reads the rows back as IFFT_Reasonlist
 * objects. Each method puts a handle in the shared db field and closes it before returning.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.IFFT_Reasonlist;

import java.util.ArrayList;
import java.util.List;

public class IFFT_Reasonifftlist {

    public static final String KEY_REASON= "REASON";


    private static final String DATABASE_TABLE = "IFFT_Reason_List";



    SQLiteDatabase db;
    MyDatabase mydb;
    public IFFT_Reasonifftlist(Context context) {
        if (mydb == null)
            mydb = new MyDatabase(context);
    }

    public void open() {
        db = mydb.getWritableDatabase();
    }

    public void close() {
        if(db != null)
            db.close();
    }


    public ArrayList<IFFT_Reasonlist> getreasontype() {
        ArrayList<IFFT_Reasonlist> itemlist = new ArrayList<IFFT_Reasonlist>();
        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    // The reason is read from the row's second column by position, so the table
                    // must keep it there.
                    itemlist.add(new IFFT_Reasonlist(cursor.getString(1)));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }
        return itemlist;
    }

    /**
     * Inserts one row per reason, outside any transaction, so rows inserted before an exception
     * stay. The return value is the last insert's row id, -1 if that insert failed, or 0 for an
     * empty list.
     */
    public long bulkinsertItem(List<IFFT_Reasonlist> itemDetails) {
        long rtn = 0;
        open();
        for (int i = 0; i < itemDetails.size(); i++) {

           IFFT_Reasonlist i_item = itemDetails.get(i);

            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_REASON, i_item.getREASON());
            rtn = db.insert(DATABASE_TABLE, null, initialValues);


        }
        close();
        return rtn;
    }

    public boolean deleteAll() {
        open();
        db = mydb.getWritableDatabase();
        // Gives true only when at least one row was removed; an already empty table gives false.
        boolean result = db.delete(DATABASE_TABLE, null, null) > 0;
        close();
        return result;
    }
}
