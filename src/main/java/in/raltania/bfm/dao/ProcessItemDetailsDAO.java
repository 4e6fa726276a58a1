/*
 * Keeps a table of farm-code and stage pairs used to check which process stages a farm has
 * reached. bulkinsertItem loads pairs, deleteAll empties the table, getItemDetails builds a
 * spinner list for one farm, and getweekdetails tests whether a farm has any of a list of stages.
 * Each method opens the shared db field and closes it in a finally block, so calls on one instance
 * must not overlap.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.FeedsSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;

import java.util.ArrayList;
import java.util.List;

public class ProcessItemDetailsDAO {
    MyDatabase mydb;
    Context ctxt;
    SQLiteDatabase db;

    private static final String DATABASE_TABLE = "Process_validation";
    public static final String KEY_Farmcode = "Farmcode";
    public static final String KEY_Stage = "Stage";

    public ProcessItemDetailsDAO(Context ctxt){
        if (mydb == null) {
            mydb = new MyDatabase(ctxt);
        }
        this.ctxt = ctxt;
    }

    public void open() {

        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null)
            db.close();
    }


    /**
     * Each insert runs on its own with no enclosing transaction, so an exception stops the loop
     * but keeps the rows already written. The result is the row id of the last insert that ran, or
     * 0 for an empty list.
     */
    public long bulkinsertItem(List<SugMaiPorcessMaster> bulk) {
        long intCount = 0;
        try{
            open();
            for (int i = 0; i < bulk.size(); i++) {

                SugMaiPorcessMaster item = bulk.get(i);
                ContentValues values = new ContentValues();

                values.put(KEY_Farmcode, item.getFarmCode());
                values.put(KEY_Stage, item.getStage());
                intCount = db.insert(DATABASE_TABLE, null, values);

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            close();
        }

        return intCount;
    }

    /**
     * Returns true only when at least one row was deleted. An empty table, or an exception (which
     * is swallowed), gives false.
     */
    public boolean deleteAll() {
        boolean isDeleted = false;
        try {
            open();
            int siCount = db.delete(DATABASE_TABLE, null, null);
            if (siCount > 0) {
                isDeleted = true;
            } else {
                isDeleted = false;
            }
        } catch (Exception e) {
        } finally {
            close();
        }
        return isDeleted;
    }

    /**
     * The list always starts with the "Select-Items" placeholder, so it is never empty: with no
     * matches, or if an error occurs, the caller gets the placeholder followed by any rows read
     * before the failure.
     */
    public ArrayList<FeedsSpinner> getItemDetails(String SHED_NUM) {

        ArrayList<FeedsSpinner> itemList = new ArrayList<FeedsSpinner>();
        String selectQuery = "SELECT  itemid,itemdesc FROM " + "Process_validation" + " where farmcode=?";
        Log.e("selectQuery", selectQuery);
        FeedsSpinner detobj1 = new FeedsSpinner("Select-Items", "Select-Items");
        itemList.add(detobj1);

        Cursor cursor = null;
        try {
            db = mydb.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(SHED_NUM)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    FeedsSpinner detobj = new FeedsSpinner(cursor.getString(0),
                            cursor.getString(1));
                    itemList.add(detobj);
                    Log.e("Itemdetails", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }

        return itemList;

    }

    /**
     * itemid is a comma-separated list of stages, each of which may be wrapped in single quotes.
     * Each entry gets its own ? placeholder, and Farmcode is bound last to match the final ?. For
     * example, "'W1', 'W2'" gives "Stage IN(?,?) and Farmcode =?" with arguments W1, W2 and the
     * farm code. Returns true when the count is above zero and false on error.
     */
    public boolean getweekdetails(String itemid,String Farmcode){
        boolean authenticate = false;
        List<String> args = new ArrayList<String>();
        StringBuilder placeholders = new StringBuilder();
        for (String stage : String.valueOf(itemid).split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(unquoteStage(stage));
        }
        args.add(String.valueOf(Farmcode));
        String selectQuery ="SELECT count(*) as exits FROM " + DATABASE_TABLE +
                " where Stage IN("+placeholders+") and Farmcode =?";
        Log.e("selectQuery", selectQuery);
        int counter = 0;
        Cursor cursor = null;
        try {
            db = mydb.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    // count(*) returns exactly one row, so this loop runs once.
                    counter = cursor.getInt(0);
                    Log.i("BFM", "qry counter : " + counter);
                } while (cursor.moveToNext());

                if(counter > 0 ) {
                    authenticate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return authenticate;

    }

    /**
     * Trims the entry, then removes one pair of surrounding single quotes and turns each doubled
     * quote inside back into a single one, so 'a''b' becomes a'b. Unquoted entries, or a lone
     * quote, are returned trimmed only.
     */
    private static String unquoteStage(String stage) {
        String value = stage.trim();
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            value = value.substring(1, value.length() - 1).replace("''", "'");
        }
        return value;
    }
}
