/*
 * Stores and reads farm medicine item rows in the Medicine_ItemDetails SQLite table, and also runs
 * lookups against the MEDICINES and sug_lookup tables. Each query and write method takes its own
 * handle from the MyDatabase helper, uses it, and then calls close(), so callers do not pair
 * open() and close() themselves. Spinner and category lists come back with a placeholder entry
 * ahead of the database rows. Errors are mostly logged and turned into a default result such as 0,
 * false, a placeholder-only list or null, rather than thrown.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.MedicineItemsSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.MedicineItemDetailsPOJO;

import java.util.ArrayList;
import java.util.List;

public class MedicineItemDetailsDAO {

    /**
     * Handle that is reassigned by open() and by the query methods and closed by close(); it is
     * only usable between those two calls.
     */
    SQLiteDatabase db;

    private static final String DATABASE_TABLE = "Medicine_ItemDetails";
    /**
     * Column names used as ContentValues keys in bulkinsertItem; the raw SQL in the query methods
     * spells the same names literally, so renaming a column means changing both places.
     */
    public static final String KEY_ORG_ID = "ORG_ID";
    public static final String KEY_FARM_CODE = "FARM_CODE";
    public static final String KEY_BATCH_ID = "BATCH_ID";
    public static final String KEY_ITEM_ID = "ITEM_ID";
    public static final String KEY_ITEM_CODE = "ITEM_CODE";
    public static final String KEY_ITEM_DESC = "ITEM_DESC";
    public static final String KEY_CATEGORY = "CATEGORY";
    public static final String KEY_UOM = "UOM";
    public static final String KEY_QTY = "QTY";

    MyDatabase mydb;

    public MedicineItemDetailsDAO(Context context) {

        if (mydb == null) {

            mydb = new MyDatabase(context);
        }
    }

    public void open() {

        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null)
            db.close();
    }

    /**
     * Inserts every item as a new row and returns only the last insert's result: its row id, or -1
     * if that insert failed. An empty list returns 0. An exception stops the loop, keeps the rows
     * already inserted and returns the last result reached.
     */
    public long bulkinsertItem(List<MedicineItemDetailsPOJO> listitem) {
        long res = 0;
        try {
            open();
            for (int i = 0; i < listitem.size(); i++) {
                MedicineItemDetailsPOJO it = listitem.get(i);

                ContentValues cv = new ContentValues();
                cv.put(KEY_ORG_ID, it.getORG_ID());
                cv.put(KEY_FARM_CODE, it.getFARM_CODE());
                cv.put(KEY_BATCH_ID, it.getBATCH_ID());
                cv.put(KEY_ITEM_ID, it.getITEM_ID());
                cv.put(KEY_ITEM_CODE, it.getITEM_CODE());
                cv.put(KEY_ITEM_DESC, it.getITEM_DESC());
                cv.put(KEY_CATEGORY, it.getCATEGORY());
                cv.put(KEY_UOM, it.getUOM());
                cv.put(KEY_QTY, it.getQTY());
                res = db.insert(DATABASE_TABLE, null, cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
            BfmLog.Error(MedicineItemDetailsPOJO.class, "bulkinsertItem", e.getMessage());
        } finally {
            close();
        }
        return res;

    }

    /**
     * Returns true only if at least one row was removed, so an already empty table gives false; an
     * exception also gives false.
     */
    public boolean deleteAll() {
        boolean res = false;
        try {

            open();

            db = mydb.getWritableDatabase();

            if (db.delete(DATABASE_TABLE, null, null) > 0)
                res = true;

            close();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return res;

    }

    /**
     * Index 0 always holds a placeholder with id "-1", so real items start at index 1, and an
     * empty or failed query still returns that single entry.
     */
    public ArrayList<MedicineItemsSpinner> getMediItemSpinner(String farmcode, String category) {
        ArrayList<MedicineItemsSpinner> list = new ArrayList<>();
        String mediSel = "SELECT ITEM_ID, ITEM_CODE, ITEM_DESC,UOM," +
                "CATEGORY FROM Medicine_ItemDetails where FARM_CODE=? AND  CATEGORY =?";
        open();
        db = mydb.getReadableDatabase();
        list.add(new MedicineItemsSpinner("-1", "Select", "Select Item", "None", "None"));
        try {
            // String.valueOf turns a null argument into the text "null", which is bound as the
            // parameter instead of an SQL NULL.
            Cursor cursor = db.rawQuery(mediSel, new String[]{String.valueOf(farmcode), String.valueOf(category)});

            if (cursor.moveToFirst()) {

                do {

                    list.add(new MedicineItemsSpinner(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            BfmLog.Error(MedicineItemDetailsPOJO.class, "getMediItemSpinner", e.getMessage());
        } finally {
            close();
        }
        return list;

    }

    /**
     * Returns "Select Category" followed by each distinct category for the farm; GROUP BY
     * collapses repeats, so items in Vaccine, Vaccine and Drug give the placeholder plus Vaccine
     * and Drug once each.
     */
    public ArrayList<String> getMediCategoryDetails(String farmcode) {
        ArrayList<String> list = new ArrayList<>();
        String category = "SELECT  CATEGORY FROM Medicine_ItemDetails  where FARM_CODE=?" +
                " Group by CATEGORY;";

        db = mydb.getReadableDatabase();
        list.add("Select Category");
        try {
            Cursor cursor = db.rawQuery(category, new String[]{String.valueOf(farmcode)});
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            BfmLog.Info(MedicineItemDetailsPOJO.class, "getMediCategoryDetails", "Category queried");

        } catch (Exception e) {
            e.printStackTrace();
            BfmLog.Error(MedicineItemDetailsPOJO.class, "getMediCategoryDetails", e.getMessage());
        } finally {
            close();
        }
        return list;
    }

    /**
     * Returns true when MEDICINES already has a row for this farm whose trimmed Medi_date
     * expression equals date; a database error is reported as no duplicate (false).
     */
    public boolean isDuplicatingMedi(String farmCode, String date) {

        String dupicatingMediCheck = "select count(1) as cnt from MEDICINES a where 1=1 and a.Medi_farmcode=?" +
                " and  trim(strftime(a.Medi_date))=?";
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(dupicatingMediCheck, new String[]{String.valueOf(farmCode), String.valueOf(date)});
            int cntValue = 0;
            // count(1) without grouping yields exactly one row, so this loop runs once and
            // cntValue holds that count.
            if (cursor.moveToFirst()) {
                do {
                    cntValue = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            if (cntValue > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            BfmLog.Error(MedicineItemDetailsPOJO.class, "isDuplicatingMedicine", e.getMessage());
            return false;
        } finally {
            close();
        }
    }

    /**
     * Sums QTY per organisation and item over rows whose description starts with itemDesc and
     * whose category matches. For example, "Amox" is bound as "Amox%", and two matching rows of
     * one item with QTY 5 and 3 give one row with QTY 8. The cursor is returned on its first row,
     * or null if the query threw.
     */
    public Cursor readGoDownStock(String itemDesc, String category) {
        String currentGoDownStockDetails = "select a.ITEM_CODE,a.ITEM_DESC,sum(a.QTY) as QTY,a.UOM " +
                "from Medicine_ItemDetails a  where 1=1  and a.ITEM_DESC like ? " +
                " and a.CATEGORY=? group by a.ORG_ID,a.ITEM_ID";
        db = mydb.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = null;
            cur = db.rawQuery(currentGoDownStockDetails, new String[]{itemDesc + "%", String.valueOf(category)});
            if (cur != null) {
                cur.moveToFirst();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close();
        }
        return cur;
    }

    // mode 0 returns the lookup DESCRIPTION, any other mode returns its TAG
    public String getDateRestriction(int mode) {
        db = mydb.getReadableDatabase();
        String dateRestriction = "SELECT DESCRIPTION,TAG FROM sug_lookup where" +
                " LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";

        String res = "";
        String bfmcday = "";
        String backDateDate = "";

        try {
            Cursor cursor = db.rawQuery(dateRestriction, null);

            // Only the first lookup row is read; when there is none, both values stay empty and
            // either mode returns the empty string.
            if (cursor.moveToFirst()) {
                bfmcday = cursor.getString(0);
                backDateDate = cursor.getString(1);
            }
            if (mode == 0) {
                res = bfmcday;
                Log.i("Get Current Date LookUP :: ", res);
            } else {
                res = backDateDate;
                Log.i("Get Restriction no LookUP :: ", res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Feed excep look up val", e.getMessage());
            // A failed query gives callers null rather than the empty string.
            return null;
        } finally {
            close();
        }
        return res;
    }

}
