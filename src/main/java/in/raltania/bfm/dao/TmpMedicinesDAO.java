/*
 * Stores and reads rows of the tmp_Medicines SQLite table through the MyDatabase helper, one row
 * per medicine entry keyed by _id and looked up by farm code. Each write method opens the writable
 * database, does one insert, update or delete, prints any exception and closes the handle in
 * finally, so the handle is not held between write calls. GetRecordCursor instead leaves the
 * database open and hands its cursor to the caller, who must read and close it.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TmpMedicinesPOJO;

public class TmpMedicinesDAO
{
    MyDatabase mydb;
    /**
     * Holds whichever handle the last open(), deleteAll or GetRecordCursor call obtained; close()
     * acts on this field.
     */
    SQLiteDatabase db;
    private static final String DATABASE_TABLE = "tmp_Medicines";
    
    /**
     * Column names are public so callers can read cursor columns by name instead of by position.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_FARMCODE = "tmp_Medi_farmcode";
    public static final String KEY_LSCODE = "tmp_Medi_lscode";
    public static final String KEY_DATE = "tmp_Medi_date";
    public static final String KEY_CATEGORY = "tmp_Medi_category";
    public static final String KEY_ITEMCODE = "tmp_Medi_itemcode";
    public static final String KEY_ITEMDESC = "tmp_Medi_itemdesc";
    public static final String KEY_QTY = "tmp_Medi_qty";
    public static final String KEY_UOM = "tmp_Medi_uom";
    
    public TmpMedicinesDAO(Context context)
    {    
            if(mydb==null)
        {
        	mydb = new MyDatabase(context);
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

    public long insertItem(TmpMedicinesPOJO itemPojo) 
    {
    	// Stays 0 when an exception is thrown; SQLiteDatabase.insert itself returns -1 on a
    	// rejected row, so callers can see 0, -1 or the new row id.
    	long count = 0;
    	try 
		  {
    		open();
    		ContentValues vals=new ContentValues();
    		vals.put(KEY_FARMCODE, itemPojo.getFARMCODE());
    		vals.put(KEY_LSCODE, itemPojo.getLSCODE() );
    		vals.put(KEY_DATE, itemPojo.getDATE() );
    		vals.put(KEY_CATEGORY, itemPojo.getCATEGORY() );
    		vals.put(KEY_ITEMCODE, itemPojo.getITEMCODE());
    		vals.put(KEY_ITEMDESC, itemPojo.getITEMDESC());
    		vals.put(KEY_QTY, itemPojo.getQTY());
    		vals.put(KEY_UOM, itemPojo.getUOM());

    		count=db.insert(DATABASE_TABLE, null, vals);    		
		  } 
		catch (Exception e) 
		  {
			e.printStackTrace();
		  }
		finally
		  {
			close();
		  }
		return count;
    }
    
    public boolean updateItem(TmpMedicinesPOJO itemPojo) 
    {
        boolean isUpdated = false;
    	try
		  {
    		open();
    		ContentValues vals=new ContentValues();
    		// _id is written with the same value the WHERE clause matches on, so the row keeps its
    		// id.
    		vals.put(KEY_ROWID, itemPojo.getROWID());
    		vals.put(KEY_FARMCODE, itemPojo.getFARMCODE());
    		vals.put(KEY_LSCODE, itemPojo.getLSCODE() );
    		vals.put(KEY_DATE, itemPojo.getDATE() );
    		vals.put(KEY_CATEGORY, itemPojo.getCATEGORY() );
    		vals.put(KEY_ITEMCODE, itemPojo.getITEMCODE());
    		vals.put(KEY_ITEMDESC, itemPojo.getITEMDESC());
    		vals.put(KEY_QTY, itemPojo.getQTY());
    		vals.put(KEY_UOM, itemPojo.getUOM());
    		// The row id is concatenated into the clause, e.g. a ROWID of 7 gives "_id=7"; when no
    		// row has that id, update returns 0 and isUpdated stays false.
    		int update = db.update(DATABASE_TABLE,vals,KEY_ROWID+"="+itemPojo.getROWID(),null);
    		if(update>0)
        	{
    			isUpdated=true;
        	}
        		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
        {
    		close();
        }
        return isUpdated;
    }

    public boolean deleteItem(TmpMedicinesPOJO itemPojo)
    {
        boolean deleted = false;
    	try
		  {
    		open();
    		// Removes at most the row carrying the POJO's id; false means no row matched or an
    		// exception was printed.
    		int delete = db.delete(DATABASE_TABLE, KEY_ROWID + "=" + itemPojo.getROWID(), null);
    		if(delete>0)
    		{
    			deleted=true;
    		}
		  }
		catch (Exception e)
		  {
			e.printStackTrace();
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
			// Gets the handle directly rather than through open(); the null where clause removes
			// every row, so false means the table was already empty or the delete threw.
			db = mydb.getWritableDatabase();
			int count=db.delete(DATABASE_TABLE, null, null);
			if(count>0)
			{
				delete=true;
			}
    	  } 
		catch (Exception e) 
		  {
			e.printStackTrace();
		  }
		finally
		  {
			close();
		  }
    	return delete;
    }
    
    public Cursor GetRecordCursor(String FarmCode)
    {
        // The readable handle is not closed here, because closing it would invalidate the cursor
        // handed back to the caller.
        db = mydb.getReadableDatabase();
        Cursor AllDays=null;
        try
		  {  
            String query ="SELECT * FROM "+DATABASE_TABLE+ " where "+KEY_FARMCODE+"=?"; 
            // The farm code is bound as a ? argument; on SQLiteException the error is logged and
            // null is returned.
            AllDays = db.rawQuery(query, new String[]{String.valueOf(FarmCode)});
            if (AllDays == null)
              {
                BfmLog.Info(TmpMedicinesDAO.class,"GetRecordCursor","Record not found.");
              }
		  }
		catch (SQLiteException e1) 
		  {
			e1.printStackTrace();
			BfmLog.Error(TmpMedicinesDAO.class,"GetRecordCursor",e1.getMessage());
		  }
        return AllDays;
    }
}
