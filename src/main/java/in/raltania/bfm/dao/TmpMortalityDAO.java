/*
 * Manages the tmp_Mortality table of per-farm mortality entries (quantity, reason, image URL) and
 * reads the separate Mortality table for display and image-upload lists. Writers follow an open,
 * act, close-in-finally pattern, while the count and lookup helpers fetch a handle and return a
 * boolean, number or string. updateItem(String, String, long) chains into Getpicmortint and
 * Getpicmortint_1, which use the db field their caller opened instead of opening their own, so
 * they must run after open(). getFormattedstr flattens the whole table into one delimited string.
 */
package in.raltania.bfm.dao;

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

public class TmpMortalityDAO
{

/*--------------------------------------------------------TABLE DETAILS FOR MORTALITY --------------------------------*/
    
    MyDatabase mydb;
    /**
     * Shared by every method; Getpicmortint and Getpicmortint_1 use it as they find it, so its
     * state depends on the last open, get or close call.
     */
    SQLiteDatabase db;
    public static final String KEY_ROWID = "_id";
    public static final String KEY_FARMCODE = "tmp_Mort_farmcode";
    public static final String KEY_LSCODE = "tmp_Mort_lscode";
    public static final String  KEY_DATE ="tmp_Mort_date";
    public static final String KEY_QTY = "tmp_Mort_qty";
    public static final String KEY_REASONID = "tmp_Mort_rsnid";
    public static final String KEY_REASON = "tmp_Mort_reason";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_IMAGE = "image";
    private static final String DATABASE_TABLE = "tmp_Mortality";

    public TmpMortalityDAO(Context context)
    {    
            if(mydb==null)
        {
                mydb = new  MyDatabase(context);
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
    
    public long insertItem(TmpMortalityPOJO itemPojo) 
    {
        ContentValues vals=new ContentValues();
        long count = 0;
    	try 
    	  {
    		open();
   
            vals.put(KEY_FARMCODE, itemPojo.getMort_farmcode());
            vals.put(KEY_LSCODE, itemPojo.getMort_lscode() );
            vals.put(KEY_DATE, itemPojo.getMort_date() );
            vals.put(KEY_QTY, itemPojo.getMort_qty() );
            vals.put(KEY_REASONID, itemPojo.getMort_rsnid());
            vals.put(KEY_REASON, itemPojo.getMort_reason());
            vals.put(KEY_IMAGE_URL, itemPojo.getImage_url());
            // count becomes the new row id, or -1 if SQLite rejected the row; it stays 0 if an
            // exception was caught before insert returned.
            count=db.insert(DATABASE_TABLE, null, vals);
            Log.i("Mort Insert",String.valueOf(count+"   : ok"));
            Log.i("Mortality insertItem::",String.valueOf(vals.get(KEY_QTY)));
    	  } 
    	catch (NullPointerException e) 
    	  {
			Log.e("Null pointer:: ",e.getMessage());
		  }
    	catch (Exception e) 
		  {
			Log.e("Exception :: ", e.getMessage());
		  }
    	finally
    	  {
    		close();
    	  }
        return count;
    }
    
    public boolean updateItem(TmpMortalityPOJO itemPojo) 
    {
        ContentValues vals=new ContentValues();
        boolean isUpdated = false;
    	try
    	  {
    		open();
            vals.put(KEY_FARMCODE, itemPojo.getMort_farmcode());
            vals.put(KEY_LSCODE, itemPojo.getMort_lscode() );
            vals.put(KEY_DATE, itemPojo.getMort_date() );
            vals.put(KEY_QTY, itemPojo.getMort_qty() );
            vals.put(KEY_REASONID, itemPojo.getMort_rsnid());
            vals.put(KEY_REASON, itemPojo.getMort_reason());
            vals.put(KEY_IMAGE_URL, itemPojo.getImage_url());
            // _id is not put into the values, and the row is matched by getId() concatenated into
            // the clause; any exception is caught without logging and leaves false.
            int count = db.update(DATABASE_TABLE,vals,KEY_ROWID+"="+itemPojo.getId(),null);
            if(count>0)
            {
            	isUpdated=true;
            }
    	  }
    	catch(Exception e)
    	  {
    		
    	  }
    	finally
    	  {
    		close();
    	  }
        return isUpdated;
    }
    
    /**
     * Attaches an image name to one row of the farm, but only while no row of that farm has an
     * image URL yet: the first call fills the row picked by Getpicmortint_1, and later calls see
     * the flag true and change nothing.
     */
    public boolean updateItem(String farmCode,String ImageName,long id) 
    {
        ContentValues vals=new ContentValues();
        boolean isUpdated = false;
        int counter_value=0;
        try
          {
            open();
            vals.put(KEY_IMAGE_URL, ImageName);
            // Runs on the handle opened just above; true means some row of this farm already has
            // an image URL.
            boolean flag= Getpicmortint(farmCode);
            if(flag==false)
            {
            // Picks the _id of the last row the query yields among the farm's rows with a null
            // image URL, or 0 when there is none.
            counter_value= Getpicmortint_1(farmCode);
            // Both the id and the farm code are bound, so the chosen row must also belong to the
            // farm.
            int count = db.update(DATABASE_TABLE,vals,KEY_ROWID+" = ? AND " +KEY_FARMCODE+" = ?",new String[]{String.valueOf(counter_value),farmCode});
            if(count>0)
            {
                isUpdated=true;
            }
            }
          }
        catch(Exception e)
          {
            
          }
        finally
          {
            close();
          }
        return isUpdated;
    }

    public boolean deleteItem(TmpMortalityPOJO itemPojo)
    {
        boolean deleted = false;
    	try
    	  {
    		open();
    		// Matches only the POJO's id; errors are swallowed and leave false.
    		int count = db.delete(DATABASE_TABLE, KEY_ROWID + "=" + itemPojo.getId(), null);
    		if(count>0)
    		{
    			deleted=true;
    		}
    	  }
    	catch(Exception e)
    	  {
    		
    	  }
    	finally
    	  {
    		close();
    	  }
    	return deleted;
    }    
    
    public boolean deleteAll()
    {
    	boolean delete = false;
    	try 
    	  {
			// A null where clause empties the table; false means no row was removed or an
			// exception was ignored.
			db = mydb.getWritableDatabase();
			int count=db.delete(DATABASE_TABLE, null, null);
			if(count > 0)
			{
				delete=true;
			}
    	  } 
		catch (Exception e) 
		  {
			
		  }
		finally
		  {
			close();
		  }
    	return delete;
    }
    
    public Cursor GetRecordCursor(String farmCode)
    {
        // The handle stays open and the caller owns the cursor; null is returned on
        // SQLiteException.
        db = mydb.getReadableDatabase();
        Cursor AllMedicines = null;
        try
		  {  
            String query ="SELECT * FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?";
            AllMedicines = db.rawQuery(query,new String[]{String.valueOf(farmCode)});
            if(AllMedicines == null)
              {
                Log.w("Alex Message : ","Record not found.");
              }
		  } 
		catch (SQLiteException e) 
		  {
			e.printStackTrace();
		  }
        return AllMedicines;
    }
    
    public Cursor GetFeedRecordCursor(String FarmCode,String Hdr_uniid)
    {
        db = mydb.getReadableDatabase();
        Cursor AllDays = null;
        try
		  {  
            // Reads the Mortality table, not tmp_Mortality; Mort_unid is aliased to _id because
            // Android's CursorAdapter requires an _id column.
            String query ="SELECT Mort_unid as _id ,Mort_date,Mort_qty,Mort_reason,image FROM Mortality  where Mort_farmcode=? and   Hdr_uniid=?";
            
            AllDays = db.rawQuery(query, new String[]{String.valueOf(FarmCode), String.valueOf(Hdr_uniid)});
            if (AllDays == null)
            {
              // Record not found.
                Log.w("Alex Message : ","Record not found.");
                
            }
		  }
		catch (SQLiteException e) 
		  {
			e.printStackTrace();
		  }
        return AllDays;
    }

    public List<TmpMortalityPOJO> getspecificvalues(String farmCode)
	{
		String selectQuery = "SELECT * FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?";
		List<TmpMortalityPOJO> ret = new ArrayList<TmpMortalityPOJO>();
	
		open();

		db=mydb.getReadableDatabase();
	        try
	          {
		// One new TmpMortalityPOJO is added per matching row, so the list length equals the farm's
		// row count; no match or an exception gives an empty list.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(farmCode)});
		if(cursor.moveToFirst())
		{
			do
			{
				TmpMortalityPOJO MortalityPojo = new TmpMortalityPOJO();
				ret.add(MortalityPojo);
			}while(cursor.moveToNext());
		  }
	        }
	    catch(Exception e)
	    {
	        Log.e("Get AllLineCodes", e.getMessage());
	    }
		close();
		return ret;
		
	}
  
    
	public String getFormattedstr()
	{
	  StringBuilder smsstring = new StringBuilder();
	  
	  open();
	  String query="SELECT  * FROM "+DATABASE_TABLE;
	  Cursor cursor = db.rawQuery(query, null);
	  if(cursor.moveToFirst())
	   {
	    do
	     {
	    	smsstring = smsstring.append("*");
	      // Each row adds "*" and then the values of columns 1, 2 and 3, each followed by "|";
	      // e.g. two rows give "*a|b|c|*d|e|f|", and an empty table gives an empty string.
	      smsstring = smsstring.append(cursor.getString(1)).append("|").append(cursor.getString(2)).append("|").append(cursor.getString(3)).append("|");
	     }while(cursor.moveToNext());
	   }
	  close();
	  return smsstring+"";
	 }
    
	//=================getting total mort====================
		public String Gettotalmort(String lscode,String date )
		{			
			String  a="";
			try 
			 {
				// ifnull turns the NULL that SUM returns over zero rows into '0'; lscode is bound
				// against the farm code column.
				String query ="SELECT ifnull(SUM(tmp_Mort_qty),'0') FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?";
				db = mydb.getReadableDatabase();
				Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
				if(c.moveToFirst())
				  {
					do
					  {
					  // The aggregate yields exactly one row, so the loop runs once; a stays as
					  // initialised only when the query throws.
					  a=c.getString(0);
					  Log.i("BFM", "qry counter : "+a);
					  }while(c.moveToNext());
				  }
			 }
			catch(SQLiteException e)
				  {
				   e.printStackTrace();
			  }
			return a;
		}
	//=================getting total mort====================
		public String Gettotalmort_udpdate(String lscode,String date,String rsnid)
		{			
			String  a="";
			try 
			 {
				// Sums the farm's quantities on the given date, leaving out rows whose reason
				// equals rsnid; NOT IN with a NULL reason is not true, so rows without a reason
				// are left out as well.
				String query ="SELECT ifnull(SUM(tmp_Mort_qty),'0') FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" +" and "+KEY_DATE+"=?"+" and "+KEY_REASON+" NOT IN (?)";
				db = mydb.getReadableDatabase();
				Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode), String.valueOf(date), String.valueOf(rsnid)}); 
				if(c.moveToFirst())
				  {
					do
					  {
					  a=c.getString(0);
					  Log.i("BFM", "qry counter : "+a);
					  }while(c.moveToNext());
				  }
			 }
			catch(SQLiteException e)
				  {
				   e.printStackTrace();
			  }
			return a;
		}
		public boolean Getpicmort(String lscode,String date )
		{ 
		 boolean days_count=false;
		 try 
		  {
		    int  a=0;
		   // Counts the farm's rows that already carry an image URL; true when at least one does.
		   String query ="SELECT count(*) as exits FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" + " and "+KEY_IMAGE_URL+" IS NOT NULL";
		   db = mydb.getReadableDatabase();
		   Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
		   if(c.moveToFirst())
		    {
		     do
		      {
		    a = c.getInt(0);
		     Log.e("BFM", "qry counter345 : "+a);
		     }while(c.moveToNext());
		     if(a>0)
		     {
		          days_count=true;
		     }
		     else
		     {
		        days_count=false;
		     }
		    }
		  }
		 catch(Exception e)
		  {
		   e.printStackTrace();
		   Log.e("Get Authen of Lscode",e.getMessage());
		  }
		 finally
		 {
			 // Closes the shared handle, so a caller still using db needs to reopen it after this
			 // call.
			 close();
		 }
		 return days_count;
		}
		/**
		 * Same count as Getpicmort, but it runs on the existing db field and does not close it, so
		 * the caller must have opened the database and closes it afterwards.
		 */
		public boolean Getpicmortint(String lscode)
		{ 
		 boolean days_count=false;
		 try 
		  {
		    int  a=0;
		   String query ="SELECT count(*) as exits FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" + " and "+KEY_IMAGE_URL+" IS NOT NULL";
		   Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
		   if(c.moveToFirst())
		    {
		     do
		      {
		    a = c.getInt(0);
		     Log.e("BFM", "qry counter sss: "+a);
		     }while(c.moveToNext());
		     if(a>0)
		     {
		          days_count=true;
		     }
		     else
		     {
		        days_count=false;
		     }
		    }
		  }
		 catch(Exception e)
		  {
		   e.printStackTrace();
		   Log.e("Get Authen of Lscode",e.getMessage());
		  }
		 return days_count;
		}
public int Getpicmortint_1(String lscode)
{ 
 int  a=0;
 try 
  {
    
   String query ="SELECT "+KEY_ROWID+" FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" + " and "+KEY_IMAGE_URL+" IS NULL";
   Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
   if(c.moveToFirst())
    {
     do
      {
    // Overwritten on every row, so the result is the last id in SQLite's unspecified row order.
    a = c.getInt(0);
     Log.e("BFM", "qry counter sss: "+a);
     }while(c.moveToNext());
    }
  }
 catch(Exception e)
  {
   e.printStackTrace();
   Log.e("Get Authen of Lscode",e.getMessage());
  }
 return a;
}

public String Getpicmortint_url(String lscode)
{ 
 String  a="";
 open();
 db = mydb.getReadableDatabase();
 try 
  {
    
   String query ="SELECT "+KEY_IMAGE_URL+" FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" + " and "+KEY_IMAGE_URL+" IS NOT NULL";
   Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
   if(c.moveToFirst())
    {
     do
      {
       
    // Keeps the last non-null URL found for the farm; the initial value is returned when no row
    // has one.
    a = c.getString(0);
   
     Log.e("BFM", "qry counter sss: "+0);
     }while(c.moveToNext());
    }
  }
 catch(Exception e)
  {
   e.printStackTrace();
   Log.e("Get Authen of Lscode",e.getMessage());
  }
 finally
 {
	 close();
 }
 return a;
}

/**
 * The opposite of Getpicmort: true when no row of the farm has an image URL and false when at
 * least one does; an exception leaves false.
 */
public boolean Getcountmort(String lscode,String date )
{ 
 boolean days_count=false;
 try 
  {
    int  a=0;
   String query ="SELECT  count(*) as count FROM "+DATABASE_TABLE+" where "+KEY_FARMCODE+"=?" + " and "+KEY_IMAGE_URL+" IS NOT NULL";
   db = mydb.getReadableDatabase();
   Cursor c = db.rawQuery(query, new String[]{String.valueOf(lscode)}); 
   if(c.moveToFirst())
    {
     do
      {
    a = c.getInt(0);
     Log.e("BFM", "qry counter : "+a);
     }while(c.moveToNext());
    }
   if(a!=0)
   {
        days_count=false;
   }
   else
   {
      days_count=true;
   }
  }
 catch(Exception e)
  {
   e.printStackTrace();
   Log.e("Get Authen of Lscode",e.getMessage());
  }
 finally
 {
	 close();
 }
 return days_count;
}
//*====================update image=================
public void updateimage(String lscode,String imagename)
{  
 // Only the farm code is bound; the value written to the image column is fixed in the SQL text.
 String query ="Update "+DATABASE_TABLE+" set "+KEY_IMAGE+"='"+"'"+" where "+KEY_FARMCODE+"=?";
 try 
  {
   db = mydb.getWritableDatabase();
   // setTransactionSuccessful before endTransaction commits; an exception skips it, so
   // endTransaction rolls the update back.
   db.beginTransaction();
   db.execSQL(query, new Object[]{String.valueOf(lscode)});
   db.setTransactionSuccessful();
  }
 catch(Exception e)
  {
   Log.e("Ls Password:: ",e.getMessage());
  } 
 finally
 {
  // endTransaction runs in finally so the transaction is ended on both success and failure paths
  // before the handle closes.
  db.endTransaction();
  close();
 }
}
public void updateimageurl(String lscode,String imagename)
{  
 // Sets the image column to imagename on every row of the farm, with both values bound as
 // arguments.
 String query ="Update "+DATABASE_TABLE+" set "+KEY_IMAGE+"=?"+" where "+KEY_FARMCODE+"=?";
 try 
  {
   db = mydb.getWritableDatabase();
   db.beginTransaction();
   db.execSQL(query, new Object[]{String.valueOf(imagename), String.valueOf(lscode)});
   db.setTransactionSuccessful();
  }
 catch(Exception e)
  {
   Log.e("Ls Password:: ",e.getMessage());
  } 
 finally
 {
  db.endTransaction();
  close();
 }
}
// Deletes the farm's records for the given date

public boolean deleteWholeItem(TmpMortalityPOJO brdPojo)
{
    try 
    {
        db=mydb.getWritableDatabase();
        // Farm code and date come from the POJO; the method returns true whether or not rows
        // matched or an exception was logged.
        String query = "DELETE FROM "+DATABASE_TABLE+" WHERE "+KEY_FARMCODE+"=? and "+KEY_DATE+"=?";
        db.execSQL(query, new Object[]{String.valueOf(brdPojo.getMort_farmcode()), String.valueOf(brdPojo.getMort_date())});
    } 
    catch (Exception e) 
      {
        Log.e("Purging old data ",e.getMessage()); 
      }
    finally
    {
        close();
    }
    return true;
}
public List<TmpMortalityPOJO> getmortimage()
{
 List<TmpMortalityPOJO> ret = new ArrayList<TmpMortalityPOJO>();
 open();
 db=mydb.getReadableDatabase();
 try
 {
  // Reads the Mortality table for rows not yet uploaded ('N') that have an image URL, filling only
  // the farm code and image URL of each POJO.
  String query="SELECT Mort_farmcode,image_url FROM Mortality where is_uploaded='N' and image_url IS NOT NULL";
 Cursor c = db.rawQuery(query, null);
 if(c.moveToFirst())
 {
  do
  {
   
   TmpMortalityPOJO SyncPOJO = new TmpMortalityPOJO();
   SyncPOJO.setMort_farmcode(c.getString(0));
   SyncPOJO.setImage_url(c.getString(1));
   ret.add(SyncPOJO);
  }while(c.moveToNext());
 }
 }
    catch(Exception e)
    {
        Log.e("Get AllLineCodes", e.getMessage());
    }
 close();
 return ret;
 
}
}
