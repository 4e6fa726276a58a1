/*
 * Keeps per-farm pending daily-entry counts in dailyentry_pending_count and reads farm attributes
 * (organisation id, current batch number and current batch id) from the Farmdetails table. Writes
 * go through open(), reads through getReadableDatabase, and every method closes the handle in
 * finally before returning. The single-value lookups return "" when no row matches or an exception
 * is caught; getItemDetails returns an empty list in those cases.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.DailyVisitPendingPOJO;

import java.util.ArrayList;
import java.util.List;

public class DailyVisitEntryPendingDAO {


    MyDatabase mydb;
    SQLiteDatabase db;
    Context ctxt;

    private static final String DATABASE_TABLE = "dailyentry_pending_count";

    public static final String KEY_Farmcode = "Farmcode";
    public static final String KEY_Count = "Count";


    public DailyVisitEntryPendingDAO(Context ctxt) {
        if (mydb == null) {
            mydb = new MyDatabase(ctxt);
        }
        this.ctxt = ctxt;
    }

    public void open() {
        this.db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }


    /**
     * Inserts one row per item without a transaction, returning the last row id, or 0 for an empty
     * list. An exception ends the loop; rows already inserted stay, and the id of the last one is
     * returned.
     */
    public long bulkinsertItem(List<DailyVisitPendingPOJO> di) {
        ContentValues values;
        long row = 0;
        try {

            open();
            for (int j = 0; j < di.size(); j++) {
                DailyVisitPendingPOJO sp = di.get(j);

                Log.d("Pending Count =>", sp.getFARM_CODE() + " - " + sp.getCOUNT());

                values = new ContentValues();
                values.put(KEY_Farmcode, sp.getFARM_CODE());
                values.put(KEY_Count, sp.getCOUNT());
                row = db.insert(DATABASE_TABLE, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return row;
    }

    /**
     * Exceptions are swallowed, so a failure reads the same as deleting nothing: false.
     */
    public boolean deleteAll() {
        boolean successful = false;
        try {
            open();
            successful = db.delete(DATABASE_TABLE, null, null) > 0;

        } catch (Exception e) {

        } finally {
            close();
        }

        return successful;
    }


    /**
     * If several Farmdetails rows share the farm code, the value from the last row read is
     * returned.
     */
    public String getOrgID(String farm) {

        String  ORGID = "";
        String s32 = "SELECT ORG_ID FROM Farmdetails where FARM_CODE=?";

        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(s32, new String[] { String.valueOf(farm) });
            if (cursor.moveToFirst()) {
                do {
                    ORGID =  cursor.getString(0);
                    Log.e("Farm Batch ID", cursor.getString(0));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return ORGID;
    }

    /**
     * Same lookup pattern as getOrgID, reading CUR_BATCH_NO; the last matching row wins.
     */
    public String getFarmBatchNo(String farm) {

        String  batchNo = "";
        String s32 = "SELECT CUR_BATCH_NO FROM Farmdetails where FARM_CODE=?";

        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(s32, new String[] { String.valueOf(farm) });
            if (cursor.moveToFirst()) {
                do {
                    batchNo =  cursor.getString(0);
                    Log.e("Farm Batch ID", cursor.getString(0));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return batchNo;
    }

    /**
     * Same lookup pattern, reading CUR_BATCH_ID; the last matching row wins.
     */
    public String getFarmBatchID(String farm) {

        String batchID = "";
        String s32 = "SELECT CUR_BATCH_ID FROM Farmdetails where FARM_CODE=?";

        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(s32, new String[] { String.valueOf(farm) });
            if (cursor.moveToFirst()) {
                do {
                    batchID =  cursor.getString(0);
                    Log.e("Farm Batch ID", cursor.getString(0));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return batchID;
    }

    /**
     * Returns every pending-count row for the farm; the list is empty when none match.
     */
    public ArrayList<DailyVisitPendingPOJO> getItemDetails(String farm) {
        ArrayList<DailyVisitPendingPOJO> ReceiveItemsArray = new ArrayList<DailyVisitPendingPOJO>();


        // SQLite matches identifiers without regard to case, so farmcode here finds the Farmcode
        // column.
        String selectQuery = "SELECT  Count," + "Farmcode FROM " + DATABASE_TABLE + " where farmcode=?";
        Log.e("selectQuery", selectQuery);


        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(farm) });

            if (cursor.moveToFirst()) {
                do {

                    // Count is selected first and Farmcode second, so the constructor receives
                    // index 1 then index 0; a row with Count 3 and Farmcode "F01" becomes ("F01",
                    // 3).
                    DailyVisitPendingPOJO pojo = new DailyVisitPendingPOJO(cursor.getString(1), cursor.getInt(0));

                    ReceiveItemsArray.add(pojo);
                    Log.e("Itemdetails", cursor.getString(0));
                    Log.e("Itemdetails", cursor.getString(1));

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Itemdetails", ex.getMessage());
        } finally {
            close();
        }

        return ReceiveItemsArray;
    }

}
