/*
 * Keeps a local SQLite copy of farm rows in the Farmdetails table and serves them to the rest of
 * the app as lists, single values and flags. bulkinsertItem fills the table from FarmDetailsPOJO
 * objects, deleteAll empties it, and the readers turn rows into line-code lists, farm spinner
 * entries or POJOs, mostly filtered by a line code or a farm code. Two flows are built from paired
 * calls. updateFamilyFlagStatus marks a farm's FAMILY_CHANGED as 'Y',
 * getFarmByWillingCaptureDetails reads those marked rows, and updateFamilyDetailsStatusChange
 * resets every row to 'N'. updateLatlong stores coordinates that verifyLatlong,
 * getEmptyFarms_spinner and getFarmlocaitonDetails then test. Every method stores its handle in
 * the shared db field and closes it when done, so overlapping calls on one instance would share
 * and close the same handle.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.NewFarmCodeSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmDetailsPOJO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FarmDetailsDAO {

    /**
     * Column names of the Farmdetails table, used both as ContentValues keys and inside the SQL
     * strings below; KEY_BREAD maps to the column spelled BREED.
     */
    public static final String KEY_ORG_ID = "ORG_ID";
    public static final String KEY_CUR_BATCH_NO = "CUR_BATCH_NO";
    public static final String KEY_CUR_BATCH_ID = "CUR_BATCH_ID";
    public static final String KEY_FARM_CODE = "FARM_CODE";
    public static final String KEY_FARM_NAME_VILLAGE = "FARM_NAME_VILLAGE";
    public static final String KEY_LINE_CODE = "LINE_CODE";
    public static final String KEY_REARING_AREA = "REARING_AREA";
    public static final String KEY_GRADE = "GRADE";
    public static final String KEY_LASTGC = "LASTGC";
    public static final String KEY_AGE = "AGE";
    public static final String KEY_HATCH_DATE = "HATCH_DATE";
    public static final String KEY_HOUSED = "HOUSED";
    public static final String KEY_CUM_MORT = "CUM_MORT";
    public static final String KEY_BIRD_STOCK = "BIRD_STOCK";
    public static final String KEY_PREV_BATCH_CFCR = "PREV_BATCH_CFCR";
    public static final String KEY_CUR_BATCH_CFC = "CUR_BATCH_CFC";
    public static final String KEY_AGREE_FROM_DATE = "AGREE_FROM_DATE";
    public static final String KEY_AGREE_TO_DATE = "AGREE_TO_DATE";
    public static final String KEY_LOT_NO = "LOT_NO";
    public static final String KEY_MOBILE_NO = "MOBILE_NO";
    public static final String KEY_GAPDAYS = "GAPDAYS";
    public static final String KEY_ROOFTYPE = "ROOFTYPE";
    public static final String KEY_FLOOR = "FLOOR";
    public static final String KEY_DRINKER = "DRINKER";
    public static final String KEY_BROODING = "BROODING";
    public static final String KEY_PROD_CLASS = "PROD_CLASS";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_LAST_DATE_WEIGHTED = "LAST_DATE_WEIGHTED";
    public static final String KEY_BREAD = "BREED";
    public static final String KEY_SEX = "SEX";
    public static final String KEY_SOLD = "SOLD";
    /**
     * FAMILY_CHANGED holds 'Y' for farms whose FAMILY_DETAIL was changed on the device;
     * updateFamilyFlagStatus sets it, getFarmByWillingCaptureDetails filters on it and
     * updateFamilyDetailsStatusChange clears it.
     */
    public static final String KEY_IS_FAMILY_FLAG_CHANGED = "FAMILY_CHANGED";
    public static final String KEY_FAMILY_FLAG = "FAMILY_DETAIL";
    public static final String KEY_FAMILY_DETAILS_CAPTURE = "FAMILY_DETAILS_CAPTURE";
    /**
     * Every query, insert, update and delete in this class targets this one table.
     */
    private static final String DATABASE_TABLE = "Farmdetails";
    /**
     * Shared handle: open() puts the writable database here, most readers put the readable one
     * here, and close() closes whatever it holds, so each public method leaves it closed on
     * return.
     */
    SQLiteDatabase db;
    /**
     * Helper that opens the app database; created once per DAO in the constructor and reused by
     * every call.
     */
    MyDatabase mydb;
    /**
     * getFarmDetails replaces this field with a day/month/year English-locale formatter, so its
     * pattern depends on whether that method has already run on this instance.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");

    /**
     * The Context is handed to MyDatabase to open the database; mydb has no initializer, so the
     * null check passes and one helper is built per DAO instance.
     */
    public FarmDetailsDAO(Context context) {

        if (mydb == null) {
            mydb = new MyDatabase(context);
        }
    }

    /**
     * Writers call this first; the readers skip it and ask mydb for the readable database
     * directly.
     */
    public void open() {
        db = mydb.getWritableDatabase();
    }

    /**
     * Does nothing when no handle has been obtained yet or it is already closed, which lets every
     * finally block call it without checking first.
     */
    public void close() {
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Inserts each item as its own statement, with no surrounding transaction. If one row throws
     * or is rejected, the loop stops, the rows already inserted stay, and -1 is returned. Otherwise
     * it returns the row id of the last insert: 0 for an empty list.
     */
    public long bulkinsertItem(List<FarmDetailsPOJO> List_param) {
        long id = 0;
        open();
        try {
            for (int i = 0; i < List_param.size(); i++) {
                FarmDetailsPOJO farmdetails_obj = List_param.get(i);
                // Logs each row's ORG_ID at error level before it is inserted.
                Log.e("KEY_ORG_ID", String.valueOf(farmdetails_obj.getORG_ID()));
                ContentValues initialValues = new ContentValues();
                initialValues.put(KEY_ORG_ID, farmdetails_obj.getORG_ID());
                initialValues.put(KEY_CUR_BATCH_NO, farmdetails_obj.getCUR_BATCH_NO());
                initialValues.put(KEY_CUR_BATCH_ID, farmdetails_obj.getCUR_BATCH_ID());
                initialValues.put(KEY_FARM_CODE, farmdetails_obj.getFARM_CODE());
                initialValues.put(KEY_FARM_NAME_VILLAGE, farmdetails_obj.getFARM_NAME_VILLAGE());
                initialValues.put(KEY_LINE_CODE, farmdetails_obj.getLINE_CODE());
                initialValues.put(KEY_REARING_AREA, farmdetails_obj.getREARING_AREA());
                initialValues.put(KEY_GRADE, farmdetails_obj.getGRADE());
                initialValues.put(KEY_LASTGC, farmdetails_obj.getLASTGC());
                initialValues.put(KEY_AGE, farmdetails_obj.getAGE());
                initialValues.put(KEY_HATCH_DATE, farmdetails_obj.getHATCH_DATE());
                initialValues.put(KEY_HOUSED, farmdetails_obj.getHOUSED());
                initialValues.put(KEY_CUM_MORT, farmdetails_obj.getCUM_MORT());
                initialValues.put(KEY_BIRD_STOCK, farmdetails_obj.getBIRD_STOCK());
                initialValues.put(KEY_PREV_BATCH_CFCR, farmdetails_obj.getPREV_BATCH_CFCR());
                initialValues.put(KEY_CUR_BATCH_CFC, farmdetails_obj.getCUR_BATCH_CFC());
                initialValues.put(KEY_AGREE_FROM_DATE, farmdetails_obj.getAGREE_FROM_DATE());
                initialValues.put(KEY_AGREE_TO_DATE, farmdetails_obj.getAGREE_TO_DATE());
                initialValues.put(KEY_LOT_NO, farmdetails_obj.getLOT_NO());
                initialValues.put(KEY_MOBILE_NO, farmdetails_obj.getMOBILE_NO());
                initialValues.put(KEY_GAPDAYS, farmdetails_obj.getGAPDAYS());
                initialValues.put(KEY_ROOFTYPE, farmdetails_obj.getROOFTYPE());
                initialValues.put(KEY_FLOOR, farmdetails_obj.getFLOOR());
                initialValues.put(KEY_DRINKER, farmdetails_obj.getDRINKER());
                initialValues.put(KEY_BROODING, farmdetails_obj.getBROODING());
                initialValues.put(KEY_PROD_CLASS, farmdetails_obj.getPROD_CLASS());
                initialValues.put(KEY_LATITUDE, farmdetails_obj.getLATITUDE());
                initialValues.put(KEY_LONGITUDE, farmdetails_obj.getLONGITUDE());
                initialValues.put(KEY_LAST_DATE_WEIGHTED, farmdetails_obj.getLastDateWeighted());
                initialValues.put(KEY_BREAD, farmdetails_obj.getBreed());
                initialValues.put(KEY_SEX, farmdetails_obj.getSex());
                // The family capture and family flag values come from the POJO; FAMILY_CHANGED is
                // not set here, so newly inserted rows take whatever the table gives that column.
                initialValues.put(KEY_FAMILY_DETAILS_CAPTURE, farmdetails_obj.getFamilyDtlsCapture());
                initialValues.put(KEY_FAMILY_FLAG, farmdetails_obj.getFamilyFlag());
                initialValues.put(KEY_SOLD, farmdetails_obj.getSold());
                // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing,
                // and the break keeps that -1 as the result.
                id = db.insert(DATABASE_TABLE, null, initialValues);
                if (id == -1) break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception also yields -1, so the caller cannot tell a rejected row from an
            // exception.
            id = -1;
        } finally {
            close();
        }
        return id;
    }

    /**
     * Removes every row; returns true only when at least one row was deleted, so an already empty
     * table or an exception (which is swallowed) both give false.
     */
    public boolean deleteAll() {
        boolean flag = false;
        open();
        try {
            if (db.delete(DATABASE_TABLE, null, null) > 0) {
                flag = true;
            }
        } catch (Exception e) {

        } finally {
            close();
        }
        return flag;
    }

    /**
     * Returns the distinct line codes in sorted order, led by a "Select-Line" placeholder at index
     * 0, so real codes start at index 1; an empty table or a failed query leaves just the
     * placeholder.
     */
    public List<String> getAllLinescodes() {
        List<String> farmdetails_array = new ArrayList<String>();
        farmdetails_array.add("Select-Line");
        open();
        // Replaces the writable handle taken by open() with the readable one from the same helper;
        // close() below then closes this handle.
        db = mydb.getReadableDatabase();
        String query = "SELECT  LINE_CODE FROM " + DATABASE_TABLE + " group by LINE_CODE order by LINE_CODE  ";

        Log.e("query", query);
        try {

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // GROUP BY LINE_CODE gives one row per code, so no code is added twice.
                    farmdetails_array.add(cursor.getString(0));
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.e("Get AllLineCodes", e.getMessage());
        }
        close();
        return farmdetails_array;
    }

    /**
     * Like getAllLinescodes, but joins with sug_mai_farmer_entry on LINE_CODE = LineName, so only
     * lines that also appear in that table are listed; GROUP BY folds the duplicate rows the join
     * produces.
     */
    public List<String> getAllLinescodes_Farmer() {
        List<String> farmdetails_array = new ArrayList<String>();
        farmdetails_array.add("Select-Line");
        open();
        db = mydb.getReadableDatabase();
        String query = "SELECT  LINE_CODE FROM " + DATABASE_TABLE + ", sug_mai_farmer_entry b where LINE_CODE=LineName" +
                " group by LINE_CODE order by LINE_CODE  ";

        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    farmdetails_array.add(cursor.getString(0));
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Log.e("Get AllLineCodes", e.getMessage());
        }
        close();
        return farmdetails_array;
    }

    /**
     * Builds farm spinner entries for one line, keeping only farms whose HOUSED is above zero,
     * sorted by name, with a "Select"/"Farm" placeholder first; a line with no housed farms
     * returns just the placeholder.
     */
    public ArrayList<FarmCodeSpinner> getAllFarmCode_spinner(String line) {
        String query = "SELECT  FARM_CODE, FARM_NAME_VILLAGE FROM " + DATABASE_TABLE + " where 1=1 and LINE_CODE=?" +
                " and HOUSED > 0 order by FARM_NAME_VILLAGE ";
        ArrayList<FarmCodeSpinner> array_farmcodes = new ArrayList<FarmCodeSpinner>();
        FarmCodeSpinner obj1 = new FarmCodeSpinner("Select", "Farm");
        array_farmcodes.add(obj1);
        try {
            db = mydb.getReadableDatabase();

            // The line code is bound as a query parameter, so quotes in it cannot change the SQL.
            Cursor cursor = db.rawQuery(query, new String[]{line});
            if (cursor.moveToFirst()) {
                do {
                    FarmCodeSpinner object = new FarmCodeSpinner(cursor.getString(0), cursor.getString(1));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;

    }

    /**
     * Returns code, family flag and ORG_ID for every farm marked FAMILY_CHANGED = 'Y'; the list is
     * empty when nothing has been changed since the last reset by updateFamilyDetailsStatusChange.
     */
    public ArrayList<FarmDetailsPOJO> getFarmByWillingCaptureDetails() {

        String query = "SELECT  FARM_CODE, FAMILY_DETAIL, ORG_ID FROM " + DATABASE_TABLE + " where 1=1 and " +
                KEY_IS_FAMILY_FLAG_CHANGED + "='Y'";
        ArrayList<FarmDetailsPOJO> array_farmcodes = new ArrayList<FarmDetailsPOJO>();
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    FarmDetailsPOJO object = new FarmDetailsPOJO();
                    object.setFARM_CODE(cursor.getString(0));
                    object.setFamilyFlag(cursor.getString(1));
                    object.setORG_ID(cursor.getString(2));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;

    }

    /**
     * Same as getAllFarmCode_spinner but without the HOUSED filter, so farms with no birds housed
     * are listed too.
     */
    public ArrayList<FarmCodeSpinner> getAllFarmCode_spinner_new(String line) {
        String query = "SELECT  FARM_CODE, FARM_NAME_VILLAGE FROM " + DATABASE_TABLE + " where 1=1 and LINE_CODE=?" +
                " order by FARM_NAME_VILLAGE ";
        ArrayList<FarmCodeSpinner> array_farmcodes = new ArrayList<FarmCodeSpinner>();
        FarmCodeSpinner obj1 = new FarmCodeSpinner("Select", "Farm");
        array_farmcodes.add(obj1);
        Log.e("query", query);
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{line});
            if (cursor.moveToFirst()) {
                do {
                    FarmCodeSpinner object = new FarmCodeSpinner(cursor.getString(0), cursor.getString(1));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;

    }

    /**
     * An empty line code selects every farm; any other value selects only that line, in both cases
     * sorted by name and with no placeholder entry.
     */
    public ArrayList<FarmDetailsPOJO> getAllFarmCode_spinner_family(String line) {
        String query;
        String[] args = null;
        // A null line throws NullPointerException here, before the try block, so it reaches the
        // caller.
        if (line.length() == 0) {
            query = "SELECT  FARM_CODE, FARM_NAME_VILLAGE, FAMILY_DETAILS_CAPTURE, LATITUDE, LONGITUDE, " +
                    " CUR_BATCH_ID,  ORG_ID , FAMILY_DETAIL FROM " + DATABASE_TABLE + " where 1=1 order by FARM_NAME_VILLAGE ";
        } else {
            query = "SELECT  FARM_CODE, FARM_NAME_VILLAGE, FAMILY_DETAILS_CAPTURE, LATITUDE, LONGITUDE, " +
                    " CUR_BATCH_ID,  ORG_ID , FAMILY_DETAIL FROM " + DATABASE_TABLE + " where 1=1 and LINE_CODE=?" +
                    " order by FARM_NAME_VILLAGE ";
            // args stays null in the unfiltered branch because that query has no placeholder to
            // bind.
            args = new String[]{line};
        }
        ArrayList<FarmDetailsPOJO> array_farmcodes = new ArrayList<FarmDetailsPOJO>();
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, args);
            if (cursor.moveToFirst()) {
                do {
                    FarmDetailsPOJO object = new FarmDetailsPOJO();
                    object.setFARM_CODE(cursor.getString(0));
                    object.setFARM_NAME_VILLAGE(cursor.getString(1));
                    object.setFamilyDtlsCapture(cursor.getString(2));
                    object.setLATITUDE(cursor.getString(3));
                    object.setLONGITUDE(cursor.getString(4));
                    object.setCUR_BATCH_ID(cursor.getString(5));
                    object.setORG_ID(cursor.getString(6));
                    object.setFamilyFlag(cursor.getString(7));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;

    }

    /**
     * Returns ORG_ID values using the same line filter, HOUSED > 0 condition and name ordering as
     * getAllFarmCode_spinner, but without a leading placeholder entry.
     */
    public List<String> getOrgidFarm(String line) {
        String query = "SELECT ORG_ID" +
                " FROM " + DATABASE_TABLE +
                " WHERE 1=1" +
                " AND LINE_CODE=?" +
                " AND HOUSED > 0" +
                " ORDER BY FARM_NAME_VILLAGE";
        List<String> array_farmcodes = new ArrayList<>();
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{line});
            if (cursor.moveToFirst()) {
                do {
                    array_farmcodes.add(cursor.getString(0));
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;
    }

    /**
     * Loads all 32 columns of one farm into a POJO; when no row matches or the query throws, the
     * blank POJO created first is returned instead of null.
     */
    public FarmDetailsPOJO getFarmDetails(String farmcode) {
        Cursor c = null;
        FarmDetailsPOJO object = new FarmDetailsPOJO();
        String query = "select " + KEY_ORG_ID + " , " + KEY_CUR_BATCH_NO + ", " + KEY_CUR_BATCH_ID + ", " + KEY_FARM_CODE
                + ", " + KEY_FARM_NAME_VILLAGE + ", " + KEY_LINE_CODE + ", " + KEY_REARING_AREA + ", " + KEY_GRADE + ", " +
                KEY_LASTGC + ", " + KEY_AGE + ",  " + KEY_HATCH_DATE + ", " + KEY_HOUSED + ", " + KEY_CUM_MORT + ", " +
                KEY_BIRD_STOCK + ", " + KEY_PREV_BATCH_CFCR + ", " + KEY_CUR_BATCH_CFC + ", " + KEY_AGREE_FROM_DATE + ", " +
                KEY_AGREE_TO_DATE + ", " + KEY_LOT_NO + ", " + KEY_MOBILE_NO + ", " + KEY_GAPDAYS + ", " + KEY_ROOFTYPE + ", " +
                KEY_FLOOR + ", " + KEY_DRINKER + ", " + KEY_BROODING + ", " + KEY_PROD_CLASS + ", " + KEY_LAST_DATE_WEIGHTED +
                ", " + KEY_BREAD + ", " + KEY_SEX + ", " + KEY_SOLD + ", " + KEY_LATITUDE + ", " + KEY_LONGITUDE + " from " +
                DATABASE_TABLE + " where " + KEY_FARM_CODE + " = ?";
        try {

            db = mydb.getReadableDatabase();
            // Reassigns the shared sdf field; nothing below in this method uses it.
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            c = db.rawQuery(query, new String[]{farmcode});
            if (c.moveToFirst()) {

                do {

                    // A fresh POJO is made for each matching row, so if several rows share the
                    // farm code the last one read is returned.
                    object = new FarmDetailsPOJO();

                    // Cursor indexes 0 to 31 follow the column order written in the query string
                    // above; adding or moving a column there means shifting every index after it.
                    object.setORG_ID(c.getString(0));
                    object.setCUR_BATCH_NO(c.getString(1));

                    object.setCUR_BATCH_ID(c.getString(2));
                    object.setFARM_CODE(c.getString(3));
                    object.setFARM_NAME_VILLAGE(c.getString(4));

                    object.setLINE_CODE(c.getString(5));
                    object.setREARING_AREA(c.getString(6));

                    object.setGRADE(c.getString(7));
                    object.setLASTGC(c.getString(8));
                    object.setAGE(c.getString(9));

                    object.setHATCH_DATE(c.getString(10));
                    object.setHOUSED(c.getString(11));

                    object.setCUM_MORT(c.getString(12));
                    object.setBIRD_STOCK(c.getString(13));

                    object.setPREV_BATCH_CFCR(c.getString(14));
                    object.setCUR_BATCH_CFC(c.getString(15));

                    object.setAGREE_FROM_DATE(c.getString(16));
                    object.setAGREE_TO_DATE(c.getString(17));

                    object.setLOT_NO(c.getString(18));
                    object.setMOBILE_NO(c.getString(19));
                    object.setGAPDAYS(c.getString(20));

                    object.setROOFTYPE(c.getString(21));
                    object.setFLOOR(c.getString(22));
                    object.setDRINKER(c.getString(23));
                    object.setBROODING(c.getString(24));
                    object.setPROD_CLASS(c.getString(25));
                    object.setLastDateWeighted(c.getString(26));
                    object.setBreed(c.getString(27));
                    object.setSex(c.getString(28));
                    object.setSold(c.getString(29));
                    object.setLATITUDE(c.getString(30));
                    object.setLONGITUDE(c.getString(31));


                } while (c.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            close();
        }
        return object;
    }

    /**
     * Formats epoch milliseconds as day-month-year in the device's default time zone.
     */
    private String getDate(long milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * True only when exactly one row for the farm code has both LATITUDE and LONGITUDE set; no
     * such row, two or more such rows, or an exception all give false.
     */
    public boolean verifyLatlong(String farmcode) {
        boolean exits = false;
        int count = 0;

        String query = "SELECT  count(*) as exits FROM " + DATABASE_TABLE + " where FARM_CODE=?" +
                " and LATITUDE is NOT NULL  and LONGITUDE is NOT NULL";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});

            // count(*) always produces one row, so the loop runs once and count is the number of
            // matching rows.
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                    Log.i("Broiler Management", "Farm code Latlong count : " + count);
                } while (cursor.moveToNext());
                if (count == 1) {
                    exits = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            exits = false;
            Log.e("Exception Latlong Checking :: ", e.getMessage());
        } finally {
            close();
        }

        return exits;
    }

    /**
     * Stores value in FAMILY_DETAILS_CAPTURE for the given farm and returns true if any row
     * matched; there is no try block here, so a database exception reaches the caller.
     */
    public boolean updateFamilyDetailsStatus(String farm_code, String value) {
        open();

        ContentValues args = new ContentValues();
        args.put(KEY_FAMILY_DETAILS_CAPTURE, value);

        int updatedrows = db.update(DATABASE_TABLE, args, KEY_FARM_CODE + " = ?",
                new String[]{farm_code});
        close();
        return updatedrows > 0;

    }

    /**
     * Sets FAMILY_CHANGED to 'N' on every row, whatever its current value, so after it
     * getFarmByWillingCaptureDetails returns nothing; returns true whenever the table has at least
     * one row.
     */
    public boolean updateFamilyDetailsStatusChange() {
        open();

        ContentValues args = new ContentValues();
        args.put(KEY_IS_FAMILY_FLAG_CHANGED, "N");

        int updatedrows = db.update(DATABASE_TABLE, args, null,
                null);
        close();
        return updatedrows > 0;

    }

    /**
     * Writes the new family flag and marks the row FAMILY_CHANGED = 'Y' in the same update, so the
     * change is picked up by getFarmByWillingCaptureDetails until the next reset.
     */
    public boolean updateFamilyFlagStatus(String farm_code, String value) {
        open();

        ContentValues args = new ContentValues();
        args.put(KEY_FAMILY_FLAG, value);
        args.put(KEY_IS_FAMILY_FLAG_CHANGED, "Y");

        int updatedrows = db.update(DATABASE_TABLE, args, KEY_FARM_CODE + " = ?",
                new String[]{farm_code});
        close();
        return updatedrows > 0;

    }

    /**
     * Saves both coordinates for one farm and returns true if any row matched; a null argument is
     * stored as SQL NULL, which keeps the farm in getEmptyFarms_spinner and out of verifyLatlong
     * and getFarmlocaitonDetails.
     */
    public boolean updateLatlong(String latitude, String longitude, String farmcode) {
        open();
        ContentValues args = new ContentValues();
        args.put(KEY_LATITUDE, latitude);
        args.put(KEY_LONGITUDE, longitude);
        int updatedrows = db.update(DATABASE_TABLE, args, KEY_FARM_CODE + " = ?",
                new String[]{farmcode});
        close();
        return updatedrows > 0;
    }

    /**
     * Lists every farm of a line with its HOUSED value, sorted by name; DISTINCT folds rows that
     * repeat the same code, name and housed value, and the placeholder carries housed "0".
     */
    public ArrayList<NewFarmCodeSpinner> getAllFarms_spinner(String line) {
        String query = "SELECT DISTINCT " + KEY_FARM_CODE + "," + KEY_FARM_NAME_VILLAGE + "," + KEY_HOUSED + " FROM " + DATABASE_TABLE + " "
                + "WHERE 1 = 1 "
                + "AND " + KEY_LINE_CODE + " = ? "
                + "ORDER BY " + KEY_FARM_NAME_VILLAGE;
        ArrayList<NewFarmCodeSpinner> array_farmcodes = new ArrayList<NewFarmCodeSpinner>();
        NewFarmCodeSpinner obj1 = new NewFarmCodeSpinner();
        obj1.setFarmcode("Select");
        obj1.setFarmname("Farm");
        obj1.setHoused("0");
        array_farmcodes.add(obj1);
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{line});
            if (cursor.moveToFirst()) {
                do {
                    NewFarmCodeSpinner object = new NewFarmCodeSpinner();
                    object.setFarmcode(cursor.getString(0));
                    object.setFarmname(cursor.getString(1));
                    object.setHoused(cursor.getString(2));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;
    }

    /**
     * Lists the line's farms whose latitude and longitude are both NULL, after a "Select"/"Farm"
     * placeholder with housed "0"; a farm with only one coordinate set appears neither here nor in
     * getFarmlocaitonDetails.
     */
    public ArrayList<NewFarmCodeSpinner> getEmptyFarms_spinner(String line) {
        String query = "SELECT DISTINCT " + KEY_FARM_CODE + "," + KEY_FARM_NAME_VILLAGE + "," + KEY_HOUSED + " FROM " + DATABASE_TABLE + " "
                + "WHERE 1 = 1 "
                + "AND " + KEY_LINE_CODE + " = ? "
                + "and " + KEY_LATITUDE + " is NULL " + " and " + KEY_LONGITUDE + " is NULL "
                + "ORDER BY " + KEY_FARM_NAME_VILLAGE;

        ArrayList<NewFarmCodeSpinner> list = new ArrayList<>();
        NewFarmCodeSpinner obj1 = new NewFarmCodeSpinner();
        obj1.setFarmcode("Select");
        obj1.setFarmname("Farm");
        obj1.setHoused("0");
        list.add(obj1);

        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{line});
            if (cursor.moveToFirst()) {
                do {
                    NewFarmCodeSpinner object = new NewFarmCodeSpinner();
                    object.setFarmcode(cursor.getString(0));
                    object.setFarmname(cursor.getString(1));
                    object.setHoused(cursor.getString(2));
                    list.add(object);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return list;
    }

    /**
     * Returns the farm's HATCH_DATE as stored; the result is "" when no row matches or the query
     * fails, null when the column is NULL, and the last row's value when several rows share the
     * code.
     */
    public String getHatchdate(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_HATCH_DATE +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Same single-value lookup as getHatchdate, reading LAST_DATE_WEIGHTED instead.
     */
    public String getlastwgtdate(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_LAST_DATE_WEIGHTED +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns the stored latitude text for the farm, "" when the farm is not found and null when
     * no latitude has been saved.
     */
    public String getfarmlatitude(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_LATITUDE +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Longitude counterpart of getfarmlatitude, with the same "" and null results.
     */
    public String getfarmlongitude(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_LONGITUDE +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns the farm's ORG_ID through the same lookup pattern as getHatchdate.
     */
    public String getORG_ID(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_ORG_ID +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns CUR_BATCH_ID for the farm, or "" when no row matches.
     */
    public String getBATCH_ID(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_CUR_BATCH_ID +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns CUR_BATCH_NO for the farm, or "" when no row matches.
     */
    public String getBATCH_NO(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_CUR_BATCH_NO +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns FARM_NAME_VILLAGE for the farm, or "" when no row matches.
     */
    public String getFarm_name(String farmcode) {
        String hatchdate = "";
        String query = "SELECT " + KEY_FARM_NAME_VILLAGE +
                " FROM " + DATABASE_TABLE +
                " WHERE " + KEY_FARM_CODE + "=?";
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{farmcode});
            if (cursor.moveToFirst()) {
                do {
                    hatchdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return hatchdate;
    }

    /**
     * Returns code, family flag, ORG_ID and coordinates for every farm whose latitude and
     * longitude are both non-null, with no line filter and no ordering clause.
     */
    public ArrayList<FarmDetailsPOJO> getFarmlocaitonDetails() {

        String query =
                "SELECT  " +
                        KEY_FARM_CODE + ", " +
                        KEY_FAMILY_FLAG + ", " +
                        KEY_ORG_ID + ", " +
                        KEY_LATITUDE + ", " +
                        KEY_LONGITUDE +
                        " FROM " + DATABASE_TABLE +
                        " WHERE  " +
                        KEY_LATITUDE + " is NOT NULL " +
                        " and " +
                        KEY_LONGITUDE + " is NOT NULL ";

        ArrayList<FarmDetailsPOJO> array_farmcodes = new ArrayList<FarmDetailsPOJO>();
        try {
            db = mydb.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    FarmDetailsPOJO object = new FarmDetailsPOJO();
                    object.setFARM_CODE(cursor.getString(0));
                    object.setFamilyFlag(cursor.getString(1));
                    object.setORG_ID(cursor.getString(2));
                    object.setLATITUDE(cursor.getString(3));
                    object.setLONGITUDE(cursor.getString(4));
                    array_farmcodes.add(object);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return array_farmcodes;
    }


}
