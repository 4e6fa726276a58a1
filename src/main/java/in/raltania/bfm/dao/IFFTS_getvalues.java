/*
 * Reads farm, line and feed item data from the local SQLite database through MyDatabase. Each
 * query method stores a readable handle in the shared db field and walks a cursor row by row into
 * a list or a single value. Most methods close that handle before returning. getItemDetails first
 * calls getage to read the HOUSED value of the destination farm, and that value decides which item
 * query runs. The list methods log failures and return whatever rows were gathered before the
 * error.
 */
package in.raltania.bfm.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.FeedsIFFT;
import in.raltania.bfm.database.MyDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IFFTS_getvalues {



    /**
     * Feed item rows, matched on farmcode by getItemDetails.
     */
    private static final String DATABASE_TABLE = "Feeds_ItemDetails";

    /**
     * Farm table read by every farm query here; the queries use its LINE_CODE, FARM_CODE,
     * FARM_NAME_VILLAGE, HOUSED, BIRD_STOCK and ORG_ID columns.
     */
    private static final String DATABASE_TABLE1 = "Farmdetails";





    /**
     * Each query method reassigns this field, so close() acts on the handle most recently
     * obtained.
     */
    SQLiteDatabase db;
    MyDatabase mydb;
    private static final String TAG = IFFTS_getvalues.class.getSimpleName();

    public IFFTS_getvalues(Context context) {
        // mydb is an instance field, so it is always null at this point and each DAO builds its
        // own MyDatabase.
        if (mydb == null)
            mydb = new MyDatabase(context);
    }

    public void open() {
        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null)
            db.close();
    }

    /**
     * GROUP BY collapses repeated LINE_CODE values, so a line shared by five farms appears once,
     * and the list comes back sorted by code.
     */
    public List<String> getAllLinescodes() {
        List<String> linecodeList= new ArrayList<String>();
        open();
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT  LINE_CODE FROM "+DATABASE_TABLE1+ " group by LINE_CODE order by LINE_CODE  " , null);
            if (cursor.moveToFirst()) {
                do {
                    String linecode = cursor.getString(0);
                    linecodeList.add(linecode);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure the error is logged and the codes read so far are still returned after
            // close().
            Log.e("Get AllLineCodes", e.getMessage());
        }
        close();
        return linecodeList;
    }
    /**
     * Lists only farms on the given line whose HOUSED count is above zero, sorted by
     * FARM_NAME_VILLAGE, each as a code and name pair.
     */
    public ArrayList<FarmCodeSpinner> getAllSheedReadyFarmCode_spinner(String linecode) {
        ArrayList<FarmCodeSpinner> farmlist = new ArrayList<FarmCodeSpinner>();


        /*HOUSED Columns Checkup for Only for the Chicks Placed Farms*/
        String selectQuery = "SELECT  FARM_CODE, FARM_NAME_VILLAGE FROM " + DATABASE_TABLE1 + " where 1=1 and LINE_CODE=? and HOUSED > 0 order by FARM_NAME_VILLAGE ";
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{linecode});
            if (cursor.moveToFirst()) {
                do {
                    farmlist.add(new FarmCodeSpinner(cursor.getString(0), cursor.getString(1)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }

        return farmlist;
    }

    /**
     * Returns HOUSED for the farm, or 0 when no row matches; if several rows share the farm code,
     * the first in FARM_NAME_VILLAGE order is used.
     */
    public int getChickHoused(String farmcode) {
        int val = 0;
        String Query = "SELECT HOUSED FROM " + DATABASE_TABLE1 + " where 1=1  and FARM_CODE=? order by FARM_NAME_VILLAGE ";
        db = mydb.getReadableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(farmcode)});
        if (cursor.moveToFirst()) {
            val = cursor.getInt(0);
        }
        Log.d(TAG, "getChickHoused: =>" + val);
        return val;
    }

    /**
     * Works like getChickHoused but reads BIRD_STOCK, giving 0 when the farm code has no row.
     */
    public int getBirdStock(String farmcode) {
        int val = 0;
        String Query = "SELECT BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and FARM_CODE=? order by FARM_NAME_VILLAGE ";
        db = mydb.getReadableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(farmcode)});
        if (cursor.moveToFirst()) {
            val = cursor.getInt(0);
        }

        Log.d(TAG, "getBirdStock:" + val);
        return val;
    }

    /**
     * The query depends on type and searchText. With type "from", results stay on linecode; any
     * other type covers the whole table. A non-empty searchText becomes a substring pattern, so
     * "12" is bound as "%12%". Each FarmCodeSpinner carries code, name and the BIRD_STOCK column.
     */
    public ArrayList<FarmCodeSpinner> getAllSheedReadyFarmCode_spinner_new(String linecode, String searchText, String type, String compare_date) {
        ArrayList<FarmCodeSpinner> farmlist = new ArrayList<FarmCodeSpinner>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat stringDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stringDate_dates = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // compare_date must be in dd-MMM-yyyy form; otherwise ParseException is printed and
            // the lookup still runs.
            Date date_1 = sdf.parse(compare_date);
            compare_date = stringDate.format(date_1);
            compare_date = stringDate_dates.format(date_1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String mQueryCount = "";
        String[] selectionArgs = null;
        if (type.equals("from")) {
            // An empty search lists every farm on the line.
            if (searchText.equals("") || searchText.length() == 0) {
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and LINE_CODE=? order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{linecode};
            } else {
                // The LIKE conditions are grouped so that both stay limited to linecode.
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1 and LINE_CODE=? and (FARM_CODE LIKE ? OR FARM_NAME_VILLAGE LIKE ?) order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{linecode, "%" + searchText + "%", "%" + searchText + "%"};
            }
        } else {
            if (searchText.equals("") || searchText.length() == 0) {
                // selectionArgs stays null here because this query has no placeholders.
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  order by FARM_NAME_VILLAGE ";
            } else {
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and FARM_CODE LIKE ? OR FARM_NAME_VILLAGE LIKE ? order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{"%" + searchText + "%", "%" + searchText + "%"};
            }
        }
        // Obtained after the query text is built, so a parse failure above never leaves a handle
        // open.
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(mQueryCount, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    // Column 3 is BIRD_STOCK by the SELECT order, so changing the column list
                    // means changing these indexes too.
                    farmlist.add(new FarmCodeSpinner(cursor.getString(0), cursor.getString(1), cursor.getInt(3)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }
        return farmlist;
    }

    /**
     * Works like getAllSheedReadyFarmCode_spinner_new, except that a type other than "from" limits
     * the results to farms whose ORG_ID equals orgId instead of the whole table.
     */
    public ArrayList<FarmCodeSpinner> getAllSheedReadyFarmCode_spinner_new_1(String linecode, String searchText, String type, String compare_date,String orgId) {
        ArrayList<FarmCodeSpinner> farmlist = new ArrayList<FarmCodeSpinner>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat stringDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stringDate_dates = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date date_1 = sdf.parse(compare_date);
            compare_date = stringDate.format(date_1);
            compare_date = stringDate_dates.format(date_1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String mQueryCount = "";
        String[] selectionArgs = null;
        if (type.equals("from")) {
            if (searchText.equals("") || searchText.length() == 0) {
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and LINE_CODE=? order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{linecode};
            } else {
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1 and LINE_CODE=? and (FARM_CODE LIKE ? OR FARM_NAME_VILLAGE LIKE ?) order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{linecode, "%" + searchText + "%", "%" + searchText + "%"};
            }
        } else {
            if (searchText.equals("") || searchText.length() == 0) {
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and ORG_ID = ? order by FARM_NAME_VILLAGE ";
                // orgId is trimmed so that stray spaces do not break the equality match; it must
                // not be null on this branch.
                selectionArgs = new String[]{orgId.trim()};
            } else {
                // As with the line filter, the LIKE conditions are grouped so that both stay
                // limited to ORG_ID.
                mQueryCount = "SELECT  FARM_CODE, FARM_NAME_VILLAGE ,HOUSED,BIRD_STOCK FROM " + DATABASE_TABLE1 + " where 1=1  and ORG_ID = ? and (FARM_CODE LIKE ? OR FARM_NAME_VILLAGE LIKE ?) order by FARM_NAME_VILLAGE ";
                selectionArgs = new String[]{orgId.trim(), "%" + searchText + "%", "%" + searchText + "%"};
            }
        }
        db = mydb.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(mQueryCount, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    farmlist.add(new FarmCodeSpinner(cursor.getString(0), cursor.getString(1), cursor.getInt(3)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }
        return farmlist;
    }

    /**
     * toFarmCode is passed to getage. When HOUSED for that
     * farm is "0", rows are joined with feedslookup and limited to from_age '0'. Otherwise all
     * item rows for farmcode are returned.
     */
    public ArrayList<FeedsIFFT> getItemDetails(String farmcode, String toFarmCode) {

        ArrayList<FeedsIFFT> feedsIFFTList = new ArrayList<FeedsIFFT>();
        String selectQuery;
        // getage runs its own query and closes the shared handle, so the item query below opens a
        // fresh one.
        String value=getage(toFarmCode);
        Log.e("val",value);
        Log.e("to",toFarmCode);
        Log.e("to","ss");
        // An empty result from getage (no farm row, or a failed lookup) is not "0", so it falls
        // through to the plain per-farm query.
        if(value.trim().equals("0")) {
            selectQuery = "select * from feeds_itemdetails a,feedslookup b where a.itemcode=b.item_code and a.farmcode=? and b.from_age == '0'";
        } else {
            selectQuery = "SELECT  * FROM " + DATABASE_TABLE + " where farmcode=?";
        }
        // Only farmcode is trimmed here; toFarmCode goes to getage as given.
        String[] selectionArgs = new String[]{farmcode.trim()};
        try {
            db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {

                    // Columns are read by position; in the join, SELECT * lists feeds_itemdetails
                    // columns before feedslookup ones, so indexes 2–5 refer to the same item
                    // columns in both queries.
                    feedsIFFTList.add(new FeedsIFFT(cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }
        return feedsIFFTList;
    }

    /**
     * Returns HOUSED as text. Because the loop overwrites the value, the last matching row wins,
     * and "" comes back when no row matches or the query fails.
     */
    private String getage(String farmCode) {


        String Housed = "";
        String selectQuery = "SELECT  Housed FROM " + DATABASE_TABLE1 + " where farm_code=?";
        try {
            db = mydb.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(farmCode)});
            if (cursor.moveToFirst()) {
                do {

                    Housed = cursor.getString(0);


                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Itemdetails", e.getMessage());
        } finally {

            close();

        }
        return Housed;
    }
}
