/*
 * Caches the ST form type list, flex value and description, in ST_Form_Type. deleteAll clears it,
 * bulkinsertItem reloads it, and getreasontype reads it back as pojos. Neither writer catches
 * exceptions, so a database failure reaches the caller.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.STFormType_pojo;

import java.util.ArrayList;
import java.util.List;

public class Stformtype_dao {

	public final static String KEY_FLEX_VALUE = "FLEX_VALUE";
	public final static String KEY_DESCRIPTION = "DESCRIPTION";
	
	private static final String DATABASE_TABLE = "ST_Form_Type";
	SQLiteDatabase db;// Database Object
	MyDatabase mydb;

	public Stformtype_dao(Context context) {

		// **Database Helper class object
		if (mydb == null)
			mydb = new MyDatabase(context);

	}

	public void open() {
		db = mydb.getWritableDatabase();
		return;
	}

	public void close() {
		if (db != null)
			db.close();
	}
	
	/**
	 * Reads all rows with no ordering. Columns 1 and 2 of SELECT * are passed by position to the
	 * constructor, so column 0 is skipped and the table's column order matters.
	 */
	public ArrayList<STFormType_pojo> getreasontype() {
		ArrayList<STFormType_pojo> formtype = new ArrayList<STFormType_pojo>();

		String selectQuery = "" + "SELECT  * FROM ST_Form_Type";

		STFormType_pojo spinnerobjs;
		
		db = mydb.getReadableDatabase();
		try {
						
			Cursor cursor = db.rawQuery(selectQuery, null);		

			if (cursor.moveToFirst()) {
				do {

					spinnerobjs  = new STFormType_pojo(cursor.getString(1),cursor.getString(2));

					// Adding tags to list
					formtype.add(spinnerobjs);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return formtype;
	}

	/**
	 * Returns the last insert's row id (-1 if that insert failed), or 0 for an empty list; rows
	 * inserted before an exception remain in the table.
	 */
	public long bulkinsertItem(List<STFormType_pojo> stformtyopeList) {
				
		
		open();
		
		long longcontentvalue = 0;
			
			for (int i = 0; i < stformtyopeList.size(); i++) {
				STFormType_pojo pojo = stformtyopeList.get(i);
				
				ContentValues contentvalue = new ContentValues();
				contentvalue.put(KEY_FLEX_VALUE,pojo.getFLEX_VALUE());
				contentvalue.put(KEY_DESCRIPTION,pojo.getDESCRIPTION());
					
				longcontentvalue = db.insert(DATABASE_TABLE, null, contentvalue);

			}
            	
			close();
			
		
		
		return longcontentvalue;
	}

	// ##Delete all records##
	public boolean deleteAll() {

		boolean response = false;

		open();

		db = mydb.getWritableDatabase();
		// A null where clause removes all rows; the result is true only when at least one row was
		// removed, so an already empty table gives false.
		int returnint = db.delete(DATABASE_TABLE, null, null);
		if (returnint > 0)
			response = true;
		
		close();
		
		return response;

	}
	
	
	
}
