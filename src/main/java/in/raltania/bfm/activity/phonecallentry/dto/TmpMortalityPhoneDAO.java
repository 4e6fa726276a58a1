/*
 * Stores and queries mortality entries captured by phone in the SQLite table tmp_Mortality_phone,
 * with a few reads from the Mortality table. Each method fetches a handle from the MyDatabase
 * helper into the shared db field and runs its SQL. Most methods close that handle before
 * returning, but several leave it open, including the two that return cursors. The image flow is
 * built from pieces: updateItem with a farm code asks Getpicmortint whether any row already has
 * image_url and, if not, uses Getpicmortint_1 to pick the row that receives it, both reusing the
 * handle updateItem opened. Failures are logged or swallowed and become default results rather
 * than exceptions.
 */
package in.raltania.bfm.activity.phonecallentry.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TmpMortalityPOJO;

import java.util.ArrayList;
import java.util.List;

public class TmpMortalityPhoneDAO {
    /**
     * Column names of tmp_Mortality_phone; insert and update write these keys, and KEY_ROWID is
     * the row key used by the id-based update and delete.
     */
    public static final String KEY_FARMCODE = "tmp_Mort_farmcode";
    public static final String KEY_LSCODE = "tmp_Mort_lscode";
    public static final String KEY_DATE = "tmp_Mort_date";
    public static final String KEY_QTY = "tmp_Mort_qty";
    public static final String KEY_REASONID = "tmp_Mort_rsnid";
    public static final String KEY_REASON = "tmp_Mort_reason";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_IMAGE_URL = "image_url";

    private static final String DATABASE_TABLE = "tmp_Mortality_phone";

    /**
     * Helper that supplies the SQLite handles; it is created once per DAO and close() never closes
     * it, only the handle in db.
     */
    MyDatabase mydb;
    /**
     * Handle obtained by the last open or helper call; close() acts on whatever it holds at that
     * moment.
     */
    SQLiteDatabase db;

    /**
     * Only builds the helper; no database is opened until a method calls open() or asks the helper
     * for a handle.
     */
    public TmpMortalityPhoneDAO(Context _context) {
        if (mydb == null) {
            mydb = new MyDatabase(_context);
        }
    }

    public void open() {
        db = mydb.getWritableDatabase();

    }

    /**
     * Does nothing if no handle has been obtained yet.
     */
    public void close() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns the new row id, -1 if SQLite rejects the insert, or 0 if an exception is thrown
     * before the insert runs; the handle is closed in every case.
     */
    public long insertItem(TmpMortalityPOJO item) {
        ContentValues values = new ContentValues();
        long rows = 0L;
        try {
            open();
            values.put(KEY_FARMCODE, item.getMort_farmcode());
            values.put(KEY_LSCODE, item.getMort_lscode());
            values.put(KEY_DATE, item.getMort_date());
            values.put(KEY_QTY, item.getMort_qty());
            values.put(KEY_REASONID, item.getMort_rsnid());
            values.put(KEY_REASON, item.getMort_reason());
            values.put(KEY_IMAGE_URL, item.getImage_url());


            rows = db.insert(DATABASE_TABLE, null, values);
            Log.i("Mort Insert", rows + "   : ok");
            Log.i("Mortality insertItem::", String.valueOf(values.get(KEY_QTY)));
        } catch (NullPointerException e) {
            Log.e("Null pointer:: ", e.getMessage());
        } catch (Exception e) {
            Log.e("Exception :: ", e.getMessage());
        } finally {
            close();
        }
        return rows;
    }

    /**
     * Rewrites the listed columns of the row whose _id equals item.getId(); returns true only when
     * at least one row changed, and false on any exception, which is swallowed.
     */
    public boolean updateItem(TmpMortalityPOJO item) {
        ContentValues values = new ContentValues();
        int rows = 0;
        boolean flag = false;
        try {
            open();
            values.put(KEY_FARMCODE, item.getMort_farmcode());
            values.put(KEY_LSCODE, item.getMort_lscode());
            values.put(KEY_DATE, item.getMort_date());
            values.put(KEY_QTY, item.getMort_qty());
            values.put(KEY_REASONID, item.getMort_rsnid());
            values.put(KEY_REASON, item.getMort_reason());
            values.put(KEY_IMAGE_URL, item.getImage_url());

            rows = db.update(DATABASE_TABLE, values, KEY_ROWID + "=" + item.getId(), null);

            if (rows > 0) flag = true;
        } catch (Exception e) {
        } finally {
            close();
        }
        return flag;
    }

    /**
     * Attaches an image string to one row of a farm only if none of the farm's rows already has
     * image_url. Example: rows 4 and 7 of farm F1 both have a null image_url, so Getpicmortint
     * returns false, Getpicmortint_1 returns 7 (the last row read) and row 7 receives the string;
     * if row 4 already had a URL, nothing is updated and false is returned.
     */
    public boolean updateItem(String groupbyfarmcode, String Image_string, long id) {
        ContentValues values = new ContentValues();
        int rows = 0;
        boolean flag = false;
        int idd = 0;
        try {
            open();
            values.put(KEY_IMAGE_URL, Image_string);
            // Both helper calls run on the handle opened just above and must happen before close()
            // in the finally block.
            if (!Getpicmortint(groupbyfarmcode)) {
                idd = Getpicmortint_1(groupbyfarmcode);
                // Matching on both _id and farm code keeps the update on a row of the requested
                // farm.
                rows = db.update(DATABASE_TABLE, values, "_id = ?"+ " AND " + "tmp_Mort_farmcode = ?", new String[]{String.valueOf(idd), groupbyfarmcode});
            }


            if (rows > 0) flag = true;
        } catch (Exception e) {
        } finally {
            close();
        }
        return flag;
    }

    /**
     * Deletes by _id; returns true if a row was removed, false if none matched or an exception
     * occurred.
     */
    public boolean deleteItem(TmpMortalityPOJO item) {
        boolean result = false;
        try {
            open();
            int i = db.delete(DATABASE_TABLE, KEY_ROWID + "=" + item.getId(), null);
            if (i > 0) {
                result = true;
            }
        } catch (Exception e) {

        } finally {
            close();
        }

        return result;
    }

    /**
     * Empties the table; false is returned both for an already empty table and for a failure.
     */
    public boolean deleteAll() {
        boolean result = false;
        try {
            db = mydb.getWritableDatabase();
            int i = db.delete(DATABASE_TABLE, null, null);
            if (i > 0) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            close();
        }

        return result;
    }

    /**
     * The handle is not closed here because the returned cursor still reads through it; the caller
     * owns the cursor. Returns null only if the query throws an SQLiteException.
     */
    public Cursor GetRecordCursor(String farmcode) {
        db = mydb.getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT * "
                    + " FROM " + DATABASE_TABLE
                    + " where " + KEY_FARMCODE + "=?";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(farmcode)});
            if (cursor == null) {
                Log.w("Arjun Message : ", "Record not found.");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Reads the Mortality table rather than the temporary one; aliasing Mort_unid as _id gives the
     * cursor the _id column that Android's CursorAdapter requires. Rows must match both farm code
     * and Hdr_uniid.
     */
    public Cursor GetFeedRecordCursor(String farmcode, String hdr_uniid) {
        db = mydb.getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT Mort_unid as _id ,Mort_date,Mort_qty,Mort_reason,image"
                    + " FROM Mortality "
                    + " where Mort_farmcode" + "=?"
                    + " and  " + "Hdr_uniid" + "=?";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(farmcode), String.valueOf(hdr_uniid)});
            if (cursor == null) {
                Log.w("Arjun Message : ", "Record not found.");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns one TmpMortalityPOJO per row of the farm, or an empty list if there are none or the
     * query fails.
     */
    public List<TmpMortalityPOJO> getspecificvalues(String farmcodes) {
        List<TmpMortalityPOJO> itemlist = new ArrayList<TmpMortalityPOJO>();
        TmpMortalityPOJO item = null;

        String selectQuery = "SELECT * FROM " + DATABASE_TABLE+" where tmp_Mort_farmcode=?";

        open();
        db = mydb.getReadableDatabase();
        try {
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(farmcodes)});
            if (c.moveToFirst()) {
                do {
                    item = new TmpMortalityPOJO();
                    itemlist.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get AllLineCodes", e.getMessage());
        }
        close();
        return itemlist;
    }

    /**
     * Builds one string from all rows, reading columns 1 to 3 of SELECT * by position, so it
     * depends on the table's column order. Each row adds "*a|b|c|"; two rows give
     * "*a1|b1|c1|*a2|b2|c2|", and an empty table gives an empty string.
     */
    public String getFormattedstr(){
        StringBuilder builder = new StringBuilder();

        String query = "SELECT  * FROM tmp_Mortality_phone";
        open();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do{
                builder.append("*");
                builder.append(cursor.getString(1));
                builder.append("|");
                builder.append(cursor.getString(2));
                builder.append("|");
                builder.append(cursor.getString(3));
                builder.append("|");

            }while(cursor.moveToNext());

        }

        close();
        String mortalityList = builder+"";
        return mortalityList;

    }
    /**
     * Returns the farm's total quantity as text and leaves the handle open. SUM over no rows is
     * NULL, so ifnull turns that into "0"; the empty initial string comes back only when the query
     * throws. The aggregate yields exactly one row, so the loop reads it once.
     */
    public String Gettotalmort(String groupbyfarmcode, String localdate) {
        String SubColourLvl = "";

        String query = "SELECT ifnull(SUM(tmp_Mort_qty) ,'0') FROM tmp_Mortality_phone where tmp_Mort_farmcode=?";

        try {
            db = mydb.getReadableDatabase();
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});

            if (cCounter.moveToFirst()) {
                do {
                    SubColourLvl = cCounter.getString(0);

                    Log.i("BFM", "qry counter : " + SubColourLvl);

                } while (cCounter.moveToNext());

            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return SubColourLvl;
    }
    /**
     * Same total, restricted to one date and excluding one reason. NOT IN with a single bound
     * value acts as inequality, and rows whose reason is NULL are also left out because NULL NOT
     * IN (...) is not true. Example: rows of 3 'Disease' and 2 'Heat' on that date with check_rsn
     * 'Heat' give "3".
     */
    public String Gettotalmort_udpdate(String groupbyfarmcode, String groupby,String  check_rsn) {
        String SubColourLvl = "";

        String query = "SELECT ifnull(SUM(tmp_Mort_qty) ,'0') FROM tmp_Mortality_phone where tmp_Mort_farmcode=? and tmp_Mort_date=? and tmp_Mort_reason NOT IN (?)";

        try {
            db = mydb.getReadableDatabase();
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode), String.valueOf(groupby), String.valueOf(check_rsn)});

            if (cCounter.moveToFirst()) {
                do {
                    SubColourLvl = cCounter.getString(0);

                    Log.i("BFM", "qry counter : " + SubColourLvl);

                } while (cCounter.moveToNext());

            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return SubColourLvl;
    }
    /**
     * True when at least one of the farm's rows has a non-null image_url; false when none do or
     * the query fails.
     */
    public boolean Getpicmort(String groupbyfarmcode, String groupby) {
        int counter = 0;
        boolean check = false;
        try {
            String query = "SELECT count(*) as exits FROM tmp_Mortality_phone where tmp_Mort_farmcode=?  and image_url IS NOT NULL";
            db = mydb.getReadableDatabase();
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    counter = cCounter.getInt(0);
                    Log.e("BFM", "qry counter345 : " + counter);
                } while (cCounter.moveToNext());
                if (counter > 0) {
                    check = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        } finally {
            close();
        }
        return check;
    }
    // Expects the database to be already open.
    public boolean Getpicmortint(String groupbyfarmcode) {
        // The handle is not closed here, since updateItem still needs it for the following lookup
        // and update.
        int counter = 0;
        boolean check = false;
        try {
            String query = "SELECT count(*) as exits FROM tmp_Mortality_phone where tmp_Mort_farmcode=?  and image_url IS NOT NULL";
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    counter = cCounter.getInt(0);
                    Log.e("BFM", "qry counter sss: " + counter);
                } while (cCounter.moveToNext());
                if (counter > 0) {
                    check = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        }
        return check;
    }
    // Expects the database to be already open.
    public int Getpicmortint_1(String groupbyfarmcode) {
        int counter = 0;


        try {
            // The loop keeps the _id of the last row read, so with several imageless rows the last
            // one SQLite returns wins; 0 is returned when none match or the query fails.
            String query = "SELECT _id FROM tmp_Mortality_phone where tmp_Mort_farmcode=?  and image_url IS NULL";
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    counter = cCounter.getInt(0);
                    Log.e("BFM", "qry counter sss: " + counter);
                } while (cCounter.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        }
        return counter;
    }
    /**
     * Returns the image_url of the farm's last row that has one, or an empty string if none; opens
     * and closes its own handle.
     */
    public String Getpicmortint_url(String groupbyfarmcode) {
        int counter = 0;
        String imageString = "";
        open();
        db = mydb.getReadableDatabase();
        try {
            String query = "SELECT image_url FROM tmp_Mortality_phone where tmp_Mort_farmcode=?  and image_url IS NOT NULL";

            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    imageString = cCounter.getString(0);
                    Log.e("BFM", "qry counter sss: " + counter);
                } while (cCounter.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        } finally {
            close();
        }
        return imageString;
    }
    /**
     * Inverse of Getpicmort: true only when the farm has no row with a non-null image_url.
     * Example: a count of 2 gives false and 0 gives true; a failed query leaves it false.
     */
    public boolean Getcountmort(String groupbyfarmcode, String groupby) {

        boolean check = false;
        try {
            int counter = 0;
            String query = "SELECT count(*) as count FROM tmp_Mortality_phone where tmp_Mort_farmcode=? and image_url IS NOT NULL";
            db = mydb.getReadableDatabase();
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    counter = cCounter.getInt(0);
                    Log.e("BFM", "qry counter : " + counter);
                } while (cCounter.moveToNext());
            }

            if (counter != 0) {
                check = false;
            } else {
                check = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        } finally {
            close();
        }
        return check;
    }
    /**
     * Clears the image column, not image_url, for every row of the farm inside a transaction;
     * endTransaction in finally commits only if setTransactionSuccessful was reached and otherwise
     * rolls back.
     */
    public void updateimage(String groupbyfarmcode, String groupby) {
        String query = "Update tmp_Mortality_phone set image='' where tmp_Mort_farmcode=?";

        try {
            db = mydb.getWritableDatabase();
            db.beginTransaction();
            db.execSQL(query, new Object[]{String.valueOf(groupbyfarmcode)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("Ls Password:: ", e.getMessage());
        } finally {
            db.endTransaction();
            close();
        }


    }
    /**
     * Same transactional pattern, writing the given url into the image column of all the farm's
     * rows; String.valueOf turns a null url into the text "null".
     */
    public void updateimageurl(String groupbyfarmcode, String url) {
        String query = "Update tmp_Mortality_phone set image=? where tmp_Mort_farmcode=?";

        try {
            db = mydb.getWritableDatabase();
            db.beginTransaction();
            db.execSQL(query, new Object[]{String.valueOf(url), String.valueOf(groupbyfarmcode)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("Ls Password:: ", e.getMessage());
        } finally {
            db.endTransaction();
            close();
        }


    }
    /**
     * Removes all rows of the farm for the POJO's date through execSQL, which reports no row
     * count; the method returns true whether or not anything matched or the statement threw.
     */
    public boolean deleteWholeItem(TmpMortalityPOJO mortalityPOJO) {
        try {

            // Purging old data;
            db = mydb.getWritableDatabase();
            String PURGE_QRY = "DELETE FROM " + DATABASE_TABLE +
                    " WHERE " + KEY_FARMCODE + "=?" +
                    " and " + KEY_DATE + "=?";

            db.execSQL(PURGE_QRY, new Object[]{String.valueOf(mortalityPOJO.getMort_farmcode()), String.valueOf(mortalityPOJO.getMort_date())});


        } catch (Exception e) {
            Log.e("Purging old data ", e.getMessage());
        } finally {
            close();
        }
        return true;

    }
    /**
     * Reads the Mortality table for rows not yet uploaded (is_uploaded='N') that have an
     * image_url, returning farm code and URL pairs; the list is empty when no rows match or the
     * query fails.
     */
    public List<TmpMortalityPOJO> getmortimage() {
        List<TmpMortalityPOJO> itemlist =new ArrayList<TmpMortalityPOJO>();
        TmpMortalityPOJO itemlist1=null;



        String query = "SELECT Mort_farmcode,image_url FROM Mortality where is_uploaded='N' and image_url IS NOT NULL";

        open();
        db = mydb.getReadableDatabase();
        try {
            Cursor cc=db.rawQuery(query, null);
            if (cc.moveToFirst()) {
                do {
                    itemlist1 = new TmpMortalityPOJO();

                    itemlist1.setMort_farmcode(cc.getString(0));
                    itemlist1.setImage_url(cc.getString(1));
                    itemlist.add(itemlist1);
                } while (cc.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Get AllLineCodes", e.getMessage());
        }
        close();
        return itemlist;
    }
    /**
     * True when any of the farm's rows still carries the literal placeholder reason 'Reason yet to
     * be confirm'; the match is exact, so any other spelling is not counted.
     */
    public boolean getreason_check(String groupbyfarmcode, String groupby) {
        boolean counter = false;
        try {
            int cnt = 0;
            String query = "SELECT count(*) as exits FROM tmp_Mortality_phone where tmp_Mort_farmcode=?  and tmp_Mort_reason='Reason yet to be confirm'";
            db = mydb.getReadableDatabase();
            Cursor cCounter = db.rawQuery(query, new String[]{String.valueOf(groupbyfarmcode)});
            if (cCounter.moveToFirst()) {
                do {
                    cnt = cCounter.getInt(0);
                    Log.e("BFM", "qry counter345 : " + cnt);
                } while (cCounter.moveToNext());
                if (cnt > 0) {
                    counter = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Authen of Lscode", e.getMessage());
        } finally {
            close();
        }
        return counter;
    }

}
