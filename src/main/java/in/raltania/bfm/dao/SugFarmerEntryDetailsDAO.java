/*
 * Saves and looks up daily farm entries (feed stock and consumption, mortality, body weight, entry
 * date) in the sug_mai_farmer_entry table, keyed by farm code. Each method opens its own
 * connection through MyDatabase and closes it in a finally block, so callers need no particular
 * call order. Failures are caught and logged or ignored, and callers see only the return value: a
 * row id, a boolean or a string.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugFarmerEntryDetails_POJO;

import java.text.SimpleDateFormat;
import java.util.List;

public class SugFarmerEntryDetailsDAO {

    private static final String DATABASE_TABLE = "sug_mai_farmer_entry";
    MyDatabase mydb;
    SQLiteDatabase db;
    public static final String KEY_FarmCode= "FarmCode";
    public static final String KEY_LineName="LineName";
    public static final String KEY_BatchId="BatchId";
    public static final String KEY_FeedStock="FeedStock";
    public static final String KEY_FeedConsumption="FeedConsumption";
    public static final String KEY_MortalityQuantity="MortalityQuantity";
    public static final String KEY_Entrydate="Entrydate";
    public static final String KEY_Bodyweight="Bodyweight";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");

    public SugFarmerEntryDetailsDAO(Context context)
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
     * Inserts one row per list item and returns the row id of the last insert: -1 if that insert
     * failed, or 0 for an empty list. An exception stops the loop, but rows already inserted stay
     * in the table.
     */
    public long bulkinsertItem(List<SugFarmerEntryDetails_POJO> list) {
        long result = 0;
        open();
		try {
            for (int i = 0; i < list.size(); i++) {
                SugFarmerEntryDetails_POJO sugaxxiomitem = list.get(i);
                ContentValues intialValues = new ContentValues();
                intialValues.put(KEY_FarmCode, sugaxxiomitem.getFarmCode());
                intialValues.put(KEY_LineName, sugaxxiomitem.getLineName());
                intialValues.put(KEY_BatchId,sugaxxiomitem.getBatchId());
                intialValues.put(KEY_FeedStock,sugaxxiomitem.getFeedStock());
                intialValues.put(KEY_FeedConsumption,sugaxxiomitem.getFeedConsumption());
                intialValues.put(KEY_MortalityQuantity,sugaxxiomitem.getMortalityQuantity());
                intialValues.put(KEY_Entrydate,sugaxxiomitem.getEntrydate());
                intialValues.put(KEY_Bodyweight,sugaxxiomitem.getBodyweight());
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
     * Returns true only if at least one row was removed. Any error is swallowed and reported as
     * false.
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

    /**
     * Returns the named column for the given farm code. When several rows match, each pass of the
     * loop overwrites value, so the last row read wins. No match, or an error, leaves the empty
     * string.
     */
    public String getFieldValue(String field_name, String farmcode) {
        Cursor cursor = null;
        String value = "";
        // The farm code is bound through the ? placeholder, while the column name goes straight
        // into the SQL text.
        String sql = "SELECT " + field_name + " FROM " + DATABASE_TABLE
                + " where FarmCode" + "=?";
        Log.e("Query", sql);
        try {
            db=mydb.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[] { farmcode });
            if (cursor.moveToFirst()) {
                do {
                    value = cursor.getString(0);
                    Log.e("orgID", value);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get Org Id to from Ls Table ", e.getMessage());
        } finally {
            close();
        }
        return value;
    }

}
