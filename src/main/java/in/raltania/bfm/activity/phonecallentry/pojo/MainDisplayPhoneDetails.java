/*
 * Reads per-farm summary values from the app's local SQLite database: total mortality quantity,
 * total feeds consumed and average body weight. An instance must be constructed with a Context
 * before any static getter runs, because the getters use the shared static helper that the
 * constructor creates. Each getter opens a readable database, runs one parameterised query keyed
 * by farm code, keeps the first column of the last row read, and closes the database in a finally
 * block.
 */
package in.raltania.bfm.activity.phonecallentry.pojo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;

public class MainDisplayPhoneDetails {
    /**
     * Shared by all instances and static methods; it is created on the first construction only, so
     * later Contexts are not used.
     */
    static MyDatabase mydb= null;
    /**
     * Reassigned by each getter and closed in its finally block before the getter returns.
     */
    static SQLiteDatabase db = null;
    public static String showfarmcode = "";
    public static String showqty = "";
    public MainDisplayPhoneDetails(Context context) {
        if (mydb==null){
            mydb = new MyDatabase(context);
        }
    }

    public static String getShowfarmcode() {
        return showfarmcode;
    }

    public static void setShowfarmcode(String showfarmcode) {
        MainDisplayPhoneDetails.showfarmcode = showfarmcode;
    }

    public static String getMortalityqty(String FarmCode) {

        String Mortalityqty = "";
        String Query = "select sum(tmp_Mort_qty) from tmp_Mortality_phone where tmp_Mort_farmcode=?";
        Log.i("BFM_pa","getbodywgt"+Query);
        db = mydb.getReadableDatabase();
        try {
            Cursor c = db.rawQuery(Query,new String[]{FarmCode});
            // A sum() query yields a single row, so the loop body runs once.
            if(c.moveToFirst()){
                do {
                    Mortalityqty = c.getString(0);
                    Log.i("BFM_pa","getbodywgt"+Mortalityqty);
                }while (c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("BFM_pa","Error : onResume" + e);
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return Mortalityqty;
    }

    public static String getFeedsqty(String FarmCode) {

        String FeedsQty = "";
        String Query = "select sum(tmp_feeds_consumed) from tmp_feeds_phone where tmp_feeds_farmcode=?";
        Log.i("BFM_pa","getbodywgt"+Query);
        db = mydb.getReadableDatabase();
        try {
            Cursor c = db.rawQuery(Query,new String[]{FarmCode});
            if(c.moveToFirst()){
                do {
                    FeedsQty = c.getString(0);
                    Log.i("BFM_pa","getbodywgt"+FeedsQty);
                }while (c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("BFM_pa","Error : onResume" + e);
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return FeedsQty;
    }

    public static String getbodywgt(String FarmCode) {

        String BodyWeight = "";
        String Query = "select tmp_body_avg_wt from tmp_BODYWGT where tmp_body_farmcode=?";
        Log.i("BFM_pa","getbodywgt"+Query);
        db = mydb.getReadableDatabase();
        try {
            Cursor c = db.rawQuery(Query,new String[]{FarmCode});
            // Keeps the value from the last matching row, so if a farm code has several weights
            // only the final one read is returned; with no match the result stays "".
            if(c.moveToFirst()){
                do {
                    BodyWeight = c.getString(0);
                    Log.i("BFM_pa","getbodywgt"+BodyWeight);
                }while (c.moveToNext());
            }
        }catch (Exception e){
            // On failure the error is logged and the method returns whatever was read so far, or
            // "" if nothing was read.
            e.printStackTrace();
            Log.i("BFM_pa","Error : onResume" + e);
        }finally {
            if (db != null) {
                db.close();
            }
        }
        return BodyWeight;
    }
}
