/*
 * Stores and reads observation data in a local SQLite database: a master list of observations in
 * sug_observation_mst, and recorded observations as one row in SUG_OBSERVATION_HEADER plus detail
 * rows in SUG_OBSERVATION_DETAILS, linked by the header's hdr value. Header and detail rows carry
 * an is_uploaded status. insertobervation writes 'P', updateobservationheader sets 'N' for a date
 * and farm, updateallobservationheader turns every 'N' into 'Y', and deletepending removes 'P'
 * rows. Most methods take a handle from mydb into the shared db field and close it before
 * returning, so no handle is kept between calls. updateobservationheader instead works on a
 * database handle passed in by the caller and closes nothing.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SugObservationMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SugObservationMasterDAO {
    SQLiteDatabase db;
    MyDatabase mydb;
    private static final String DATABASE_TABLE = "sug_observation_mst";
    private static final String DATABASE_TABLE_1 = "SUG_OBSERVATION_HEADER";
    private static final String DATABASE_TABLE_2 = "SUG_OBSERVATION_DETAILS";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-dd-mm");

    /**
     * Column names used as ContentValues keys for the master table; ledger_id, observation_id,
     * observation_flag, created_by and is_uploaded are also reused for header and detail rows.
     */
    public static final String KEY_ledger_id="ledger_id";
    public static final String KEY_division="division";
    public static final String KEY_category="category";
    public static final String KEY_observation_id="observation_id";
    public static final String KEY_observation_description="observation_description";
    public static final String KEY_sort_no="sort_no";
    public static final String KEY_input_capture="input_capture";

    /**
     * hdr is the header row id that each detail row stores to point back at its header.
     */
    public static final String KEY_hdr="hdr";
    public static final String KEY_trans_date="trans_date";
    public static final String KEY_branch_id="branch_id";
    public static final String KEY_device_id="device_id";
    public static final String KEY_ls_code="ls_code";
    public static final String KEY_farm_code="farm_code";
    public static final String KEY_batch_id="batch_id";
    public static final String KEY_observation_flag="observation_flag";
    public static final String KEY_ldr="ldr";
    public static final String KEY_no_of_birds_pct="no_of_birds_pct";
    public static final String KEY_created_by="created_by";
    public static final String KEY_is_uploaded="is_uploaded";




    /**
     * mydb is always null when the constructor runs, so every DAO instance creates its own
     * MyDatabase.
     */
    public SugObservationMasterDAO(Context c) {
        if (mydb == null) {
            mydb = new MyDatabase(c);
        }
    }

    public void open() {

        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Inserts each row into the master table using one open handle and returns the row id of the
     * last insert, or 0 for an empty list. No transaction is used, so rows inserted before an
     * exception stay, and the rows after it are skipped.
     */
    public long bulkinsertItem(List<SugObservationMaster> rows) {

        open();
        long suc=0;
        try {
            for (int i=0;i<rows.size();i++){

                SugObservationMaster item=rows.get(i);
                ContentValues cv= new ContentValues();

                cv.put(KEY_ledger_id, item.getLEDGER_ID());
                cv.put(KEY_division, item.getDIVISION());
                cv.put(KEY_category, item.getCATEGORY());
                cv.put(KEY_observation_id, item.getOBSERVATION_ID());
                cv.put(KEY_observation_description,item.getOBSERVATION_DESCRIPTION());
                cv.put(KEY_sort_no, item.getSORT_NO());
                cv.put(KEY_input_capture, item.getINPUT_CAPTURE());




                suc= db.insert(DATABASE_TABLE, null, cv);



            }

        }catch (Exception e1)
        {
            e1.printStackTrace();
        } finally {
            close();
        }


        return suc;
    }



    /**
     * Returns true only when at least one master row was removed; any exception leaves the result
     * false.
     */
    public boolean deleteAll() {
        open();
        boolean retVal = false;
        try {
            retVal = db.delete(DATABASE_TABLE, null, null) > 0;
        } catch (Exception ed) {

        } finally {
            close();
        }
        return retVal;

    }



    /**
     * Reads every master row by column position, so the indexes below depend on the table's column
     * order (ledger_id, division, category, observation_id, description, sort_no, input_capture).
     */
    public List<SugObservationMaster> getAllData(String licode){
        List<SugObservationMaster> items = new ArrayList<SugObservationMaster>();

        open();
        // Replaces the writable handle that open() just set with a readable one; close() then
        // closes this readable handle.
        db = mydb.getReadableDatabase();

        try {

            String selectQuery = "SELECT  * FROM sug_observation_mst";

            Cursor data = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (data.moveToFirst()) {

                do {

                    SugObservationMaster item = new SugObservationMaster();
                    item.setLEDGER_ID(data.getString(0));
                    item.setCATEGORY(data.getString(2));
                    item.setDIVISION(data.getString(1));
                    item.setOBSERVATION_DESCRIPTION(data.getString(4));
                    item.setOBSERVATION_ID(data.getString(3));
                    item.setSORT_NO(data.getString(5));
                    item.setINPUT_CAPTURE(data.getString(6));
                    // Every returned item starts with ISSELECT set to "0".
                    item.setISSELECT("0");


                    items.add(item);
                } while (data.moveToNext());
            }

        } catch (Exception m1) {
            // On an error, the items read before it are still returned.
            Log.e("Get AllLineCodes",m1.getMessage());
        }
        close();
        return items;

    }

    /**
     * Saves one observation entry: a header row, then one detail row per item carrying the
     * header's row id as hdr. Calling deleteheader first removes any earlier header and detail
     * rows for the same date, farm and batch, so saving again replaces them instead of adding
     * duplicates.
     */
    public boolean insertobervation(String trans_date, String ledger_id, String branch_id, String ls_code, String farm_code, String batch_id, List<SugObservationMaster> data) {

        deleteheader(trans_date,farm_code,batch_id);
        // deleteheader closes the database in its finally block, so a fresh handle is opened here
        // before inserting.
        open();
        long uat_trans=-1;
        try {
//Insert to Header
            ContentValues cv= new ContentValues();
            cv.put(KEY_trans_date, trans_date);
            cv.put(KEY_ledger_id, ledger_id);
            cv.put(KEY_branch_id, branch_id);
            cv.put(KEY_device_id, "11222");
            cv.put(KEY_ls_code, ls_code);
            cv.put(KEY_farm_code, farm_code);
            cv.put(KEY_batch_id,batch_id);
            cv.put(KEY_observation_flag,"Yes");

            cv.put(KEY_created_by,ls_code);
            // New header and detail rows start with status 'P', the status that deletepending
            // removes.
            cv.put(KEY_is_uploaded,"P");

            uat_trans = db.insert(DATABASE_TABLE_1,null,cv);
            Log.e("nvae",String.valueOf(uat_trans));
            // SQLiteDatabase.insert returns -1 on failure; the positive row id is needed as the
            // detail rows' hdr.
            if (uat_trans <= 0) {
                return false;
            } else {
                long suc=-1;
                for (int i = 0; i < data.size(); i++) {
                    SugObservationMaster objuistocktaking = new SugObservationMaster();
                    objuistocktaking = data.get(i);

                    ContentValues cv_lins= new ContentValues();
                    cv_lins.put(KEY_hdr, uat_trans);
                    cv_lins.put(KEY_observation_id, objuistocktaking.getOBSERVATION_ID());
                    cv_lins.put(KEY_observation_flag,"Yes");
                    cv_lins.put(KEY_no_of_birds_pct, objuistocktaking.getINPUT_VALUE());
                    cv_lins.put(KEY_created_by,ls_code);
                    cv_lins.put(KEY_is_uploaded,"P");
                    // suc is reset on each pass, so after the loop it holds only the last detail
                    // insert's result. With an empty list it stays -1 and false is returned,
                    // although the header row is already inserted.
                    suc=0;
                    suc=db.insert(DATABASE_TABLE_2,null,cv_lins);


                }
                if (suc <= 0) {
                    return false;
                }
            }

        } catch (Exception ex) {
            Log.e("Exception in ", ex.getMessage());
            return false;
        } finally {
            close();
        }
        return true;

    }

    /**
     * For every header matching date, farm and batch, deletes that header and the detail rows
     * sharing its hdr. Returns true when the last matched hdr is positive, and false when nothing
     * matched, for example on a first save.
     */
    public boolean deleteheader(String trans_cal,String farmcode,String batch_id)
    {
        String trns="select hdr as cnt  from sug_observation_header a  where 1 = 1   "+
                "  and trans_date = ? and farm_code=? and batch_id=?" ;

        db = mydb.getReadableDatabase();
        int transactionnumber=0;
        try {
            Cursor data = db.rawQuery(trns, new String[]{trans_cal, farmcode, batch_id});

        if (data.moveToFirst()){
            do {
                transactionnumber=data.getInt(0);
                if(transactionnumber>0) {
                    // hdr is read as an int, so only a number is joined into the SQL text.
                    String trns_h = "delete from sug_observation_header where hdr=" + transactionnumber;
                    db.execSQL(trns_h);
                    String trns_d = "delete from sug_observation_details where hdr=" + transactionnumber;
                    db.execSQL(trns_d);
                }
            } while (data.moveToNext());
        }
            if(transactionnumber<=0) {
                return false;
            }

    }catch (Exception n1) {
        Log.e("Check for ", n1.getMessage());
        return false;
    }
    finally {
        close();
    }
        return true;
}

    /**
     * Returns true when any header exists for the date and farm, in any batch; the decision rests
     * on the hdr of the last row read.
     */
    public boolean  checkobservationheader(String trans_cal,String farmcode)
    {
        String trns="select hdr as cnt  from sug_observation_header a  where 1 = 1   "+
                "  and trans_date = ? and farm_code=?" ;
       Log.e("qq",trns);
        db = mydb.getReadableDatabase();
        int transactionnumber=0;
        try {
            Cursor data = db.rawQuery(trns, new String[]{trans_cal, farmcode});

            if (data.moveToFirst()){
                do {
                    transactionnumber=data.getInt(0);

                } while (data.moveToNext());
            }
            if(transactionnumber<=0) {
                return  false;
            }

        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
        finally {

            close();

        }
        return true;
    }

    /**
     * Marks the header and detail rows for the date and farm as 'N' on the caller's db1 and leaves
     * db1 open, so the caller controls its lifetime and any transaction around it. Returns false
     * when no header matched.
     */
    public boolean  updateobservationheader(String trans_cal, String farmcode,SQLiteDatabase db1)
    {
        String trns="select hdr as cnt  from sug_observation_header a  where 1 = 1   "+
                "  and trans_date = ? and farm_code=? ";

        int transactionnumber=0;
        try {
            Cursor data = db1.rawQuery(trns, new String[]{trans_cal, farmcode});

            if (data.moveToFirst()){
                do {
                    transactionnumber=data.getInt(0);
                    if(transactionnumber>0) {
                        String trns_h = "update sug_observation_header set is_uploaded='N' where hdr=" + transactionnumber;
                        db1.execSQL(trns_h);
                        String trns_d = "update sug_observation_details set is_uploaded='N' where hdr=" + transactionnumber;
                        db1.execSQL(trns_d);
                    }
                } while (data.moveToNext());
            }
            if(transactionnumber<=0) {
                return  false;
            }
            return true;

        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
    }

    /**
     * Returns true when at least one header still has status 'N'.
     */
    public boolean  presentobservationheader( )
    {
        String trns="select hdr as cnt  from sug_observation_header a  where 1 = 1   "+
                "  and is_uploaded = 'N'" ;
        db = mydb.getReadableDatabase();
        int transactionnumber=0;
        try {
            Cursor data = db.rawQuery(trns, null);

            if (data.moveToFirst()){
                do {
                    transactionnumber=data.getInt(0);

                } while (data.moveToNext());
            }
            if(transactionnumber<=0) {
                return  false;
            }

        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
        finally {

            close();

        }
        return true;
    }

    /**
     * Moves every 'N' header, together with its detail rows, to 'Y'. Returns false when no 'N'
     * header was found.
     */
    public boolean  updateallobservationheader( )
    {
        String trns="select hdr as cnt  from sug_observation_header a  where 1 = 1   "+
                "  and is_uploaded = 'N' " ;
        db = mydb.getReadableDatabase();
        int transactionnumber=0;
        try {
            Cursor data = db.rawQuery(trns, null);

            if (data.moveToFirst()){
                do {
                    transactionnumber=data.getInt(0);
                    if(transactionnumber>0) {
                        String trns_h = "update sug_observation_header set is_uploaded='Y' where hdr=" + transactionnumber;
                        db.execSQL(trns_h);
                        String trns_d = "update sug_observation_details set is_uploaded='Y' where hdr=" + transactionnumber;
                        db.execSQL(trns_d);
                    }
                } while (data.moveToNext());
            }
            if(transactionnumber<=0) {
                return  false;
            }

        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
        finally {

            close();

        }
        return true;
    }

    /**
     * Joins header to detail on hdr and returns true when the given observation id is recorded
     * under a header for that date and farm.
     */
    public boolean  checkobservationheaderid(String trans_cal,String farmcode,String observationid)
    {
        String trns="select a.hdr as cnt  from sug_observation_header a,sug_observation_details b " +
                " where 1 = 1 and a.hdr=b.hdr   "+
                "  and a.trans_date = ? and a.farm_code=? and b.observation_id=?" ;

        db = mydb.getReadableDatabase();
        int transactionnumber=0;
        try {
            Cursor data = db.rawQuery(trns, new String[]{trans_cal, farmcode, observationid});

            if (data.moveToFirst()){
                do {
                    transactionnumber=data.getInt(0);

                } while (data.moveToNext());
            }
            if(transactionnumber<=0) {
                return  false;
            }

        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
        finally {

            close();

        }
        return true;
    }

    /**
     * Returns no_of_birds_pct for the observation under the matching date and farm, taking the
     * last row when several match. It returns "" when nothing matches or an error occurs.
     */
    public String getnputvalude(String trans_cal,String farmcode,String observationid)
    {

        String trns="select b.no_of_birds_pct as cnt  from sug_observation_header a,sug_observation_details b " +
                " where 1 = 1 and a.hdr=b.hdr   "+
                "  and a.trans_date = ? and a.farm_code=? and b.observation_id=?";
        String transactionnumber="";
        try {
            db = mydb.getReadableDatabase();
            Cursor data = db.rawQuery(trns, new String[]{trans_cal, farmcode, observationid});

            if (data.moveToFirst()){

                do {
                    transactionnumber=data.getString(0);

                } while (data.moveToNext());
            }

        }catch (Exception m1) {

            Log.e("Get Org Id to from Ls Table ",m1.getMessage());
        }
        finally {
            close();
        }
        return transactionnumber;
    }

    /**
     * Deletes every 'P' header and detail row, whatever the date or farm; headers and details are
     * filtered separately by their own is_uploaded value.
     */
    public  boolean deletepending()
    {



        db = mydb.getReadableDatabase();
        try {
            String trns_h = "delete from sug_observation_header where is_uploaded='P'";
            db.execSQL(trns_h);
            String trns_d = "delete from sug_observation_details where is_uploaded='P'";
            db.execSQL(trns_d);
        }catch (Exception n1) {

            Log.e("Check for ", n1.getMessage());
            return false;
        }
        finally {

            close();

        }
        return false;

    }

}
