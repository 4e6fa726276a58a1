/*
 * Records farm GPS positions in the TrackFarms table and farms not visited in NotVisitFarms, both
 * through the shared MyDatabase helper. Inserts open the writable database, write ContentValues
 * built from TrackFarmsPOJO getters and close the handle afterwards. getRecordCursor exposes the
 * id, farm code and coordinates for listing, and verifyLatlong checks whether a farm has exactly
 * one row with both coordinates.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TrackFarmsPOJO;

import java.util.List;

public class TrackFarmsDAO
{
    public static final String KEY_FARM_CODE = "FARM_CODE";
    MyDatabase mydb;
    SQLiteDatabase db;
    public static final String KEY_id = "_id";
    private static final String DATABASE_TABLE = "TrackFarms";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_LS_CODE = "LS_CODE";
    public static final String KEY_ACCURACY = "ACCURACY";
    public static final String KEY_SPEED = "SPEED";
    
    public TrackFarmsDAO(Context c)
    {
        
        if(mydb==null)
        {
            mydb = new MyDatabase(c);
        }
    }
    
    public void open() 
    {
        db = mydb.getWritableDatabase();
    }
    
    public void close()
    {
        if(db!=null)
        {
            db.close();
        }
    }
    
    /**
     * Each POJO is inserted as its own statement with no surrounding transaction.
     */
    public long bulkinsertItem1(List<TrackFarmsPOJO> farmPojoValues) 
    {
        long rowInstered=0;
        open();
        for(int i=0;i<farmPojoValues.size();i++)
          {
            TrackFarmsPOJO farmTracker = farmPojoValues.get(i);
            ContentValues farmTrackerCP = new ContentValues();
            farmTrackerCP.put(KEY_FARM_CODE,farmTracker.getFARM_CODE());
            farmTrackerCP.put(KEY_LATITUDE, farmTracker.getLATITUDE());
            farmTrackerCP.put(KEY_LONGITUDE,farmTracker.getLONGITUDE());
            farmTrackerCP.put(KEY_LS_CODE,farmTracker.getLS_CODE());
            farmTrackerCP.put(KEY_ACCURACY,farmTracker.getAccuracy());
            farmTrackerCP.put(KEY_SPEED,farmTracker.getSpeed());
            rowInstered=db.insert(DATABASE_TABLE, null, farmTrackerCP);
          }
        close();
        // Only the last insert's row id is returned (-1 if that one failed); an empty list gives
        // 0.
        return rowInstered;
    }
    
    /*
     * Deletes all tracked farm locations.
     */
    public boolean deleteAll()
    {
        boolean delete = false;
        open();
        db=mydb.getWritableDatabase();
        // A null where clause deletes every row; with no try block here, an SQLite exception
        // reaches the caller.
        int count=db.delete(DATABASE_TABLE, null, null);
        if(count>0)
        {
            delete=true;
        }
        close();
        return delete;
    }
    
    public long insertItem(TrackFarmsPOJO farmPojo) 
    {
        ContentValues farmTrackerCP = new ContentValues();
        try 
          {
              open();
            db=mydb.getWritableDatabase();
            farmTrackerCP.put(KEY_FARM_CODE,farmPojo.getFARM_CODE());
            farmTrackerCP.put(KEY_LATITUDE, farmPojo.getLATITUDE());
            farmTrackerCP.put(KEY_LONGITUDE,farmPojo.getLONGITUDE());
            farmTrackerCP.put(KEY_LS_CODE,farmPojo.getLS_CODE());
            farmTrackerCP.put(KEY_ACCURACY,farmPojo.getAccuracy());
            farmTrackerCP.put(KEY_SPEED,farmPojo.getSpeed());
            Log.w("Latitude",farmPojo.getLATITUDE());
            Log.w("Longitude",farmPojo.getLONGITUDE());
            // The insert result is computed before finally closes the handle; 0 is returned only
            // when an exception was thrown while building or inserting the row.
            return db.insert(DATABASE_TABLE, null, farmTrackerCP);         
          }
        catch (Exception e)
          {
            e.printStackTrace();
          } 
        finally
          {
            close();
          } 
        return 0;
    }
    
    public Cursor getRecordCursor()
    {
        db = mydb.getReadableDatabase();
        Cursor AllFarm = null;
        try
          {  
            // _id comes first so the cursor can back a CursorAdapter; the readable handle stays
            // open and the caller must close the cursor.
            String query ="SELECT "+KEY_id+","+KEY_FARM_CODE+","+KEY_LATITUDE+","+KEY_LONGITUDE+" FROM "+DATABASE_TABLE;
            AllFarm = db.rawQuery(query, null);
            if (AllFarm == null)
              {
                // Record not found.
                Log.w("Alex Message : ","Record not found.");
              }
          } 
        catch (SQLiteException e) 
          {
            e.printStackTrace();
          }
        return AllFarm;
    }
    
    public boolean verifyLatlong(String Farm_code)
    {
        
        // Counts this farm's rows where both the latitude and the longitude are set.
        String query="SELECT  count(*) as exits FROM "+DATABASE_TABLE+" where "+KEY_FARM_CODE+"=? and "+KEY_LATITUDE+" is NOT NULL  and "+KEY_LONGITUDE+" is NOT NULL";
        boolean returnFlag=false;
        Cursor c = null;
        try
          {
            db = mydb.getReadableDatabase();
            c = db.rawQuery(query, new String[]{String.valueOf(Farm_code)}); 
                if(c.moveToFirst())
                {
                    int count;
                    do
                      {
                        count = c.getInt(0);
                        Log.i("Broiler Management", "Farm code Latlong count : "+count);
                      }while(c.moveToNext());
                    // Only a count of exactly one gives true; e.g. 0 or 2 recorded positions both
                    // give false.
                    if(count==1)
                        {
                            returnFlag=true;
                        }
                  }
          }
        catch (Exception e)
          {
            e.printStackTrace();
            Log.e("Exception Latlong Checking :: ", e.getMessage());
          }
        finally
        {
            // The cursor is closed before the database handle on both the success and the failure
            // paths.
            if(c!=null)
            {
                c.close();
            }
            close();
        }
        return returnFlag;
    }
    
    public long insertNotvisitedItem(TrackFarmsPOJO farmPojo) 
    {
        ContentValues farmTrackerCP = new ContentValues();
        try 
        {
            open();
            db=mydb.getWritableDatabase();
            
            farmTrackerCP.put(KEY_FARM_CODE,farmPojo.getFARM_CODE());
            farmTrackerCP.put(KEY_LATITUDE, farmPojo.getLATITUDE());
            farmTrackerCP.put(KEY_LONGITUDE,farmPojo.getLONGITUDE());
            farmTrackerCP.put(KEY_LS_CODE,farmPojo.getLS_CODE());
            Log.w("Latitude",farmPojo.getLATITUDE());
            Log.w("Longitude",farmPojo.getLONGITUDE());
            // Writes into NotVisitFarms rather than TrackFarms and leaves out accuracy and speed;
            // it returns the row id, -1 from a failed insert, or 0 after an exception.
            return db.insert("NotVisitFarms", null, farmTrackerCP);         
        }
      catch (Exception e)
        {
          e.printStackTrace();
        } 
      finally
        {
          close();
        } 
      return 0;
    }
}
