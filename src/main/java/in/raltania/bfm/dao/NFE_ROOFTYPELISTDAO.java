/*
 * Holds the roof type lookup list in the NFE_ROOF_TYPE_LIST table: deleteAll clears it,
 * bulkinsertItem loads it, and getrooftype reads it back as POJOs, with each method closing its
 * handle when done.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.NFE_ROOFTYPELISTPOJO;

import java.util.ArrayList;
import java.util.List;

public class NFE_ROOFTYPELISTDAO {
	
	
	SQLiteDatabase db;
	
	private static final String DATABASE_TABLE="NFE_ROOF_TYPE_LIST";
	public static final String KEY_LOOKUP_CODE="LOOKUP_CODE";
	public static final String KEY_MEANING="MEANING";
	public static final String KEY_ENABLED_FLAG="ENABLED_FLAG";
	public static final String KEY_START_DATE_ACTIVE="START_DATE_ACTIVE";
	
	MyDatabase mydb;

	public NFE_ROOFTYPELISTDAO(Context context) {
		 
		if(mydb==null){
			
			mydb=new MyDatabase(context);			
		}
	}
	
	public void open(){
		
		db=mydb.getWritableDatabase();		
	}
	
	public void close(){
		if(db!=null)
		   db.close();
	}
	
	/**
	 * SELECT * is read by position, so the table's first four columns go to the POJO constructor
	 * in table order, and changing that order changes which field gets which value. On an error,
	 * the message is logged and the rows read so far are returned.
	 */
	public ArrayList<NFE_ROOFTYPELISTPOJO> getrooftype() {
		
		ArrayList<NFE_ROOFTYPELISTPOJO> list=new ArrayList<NFE_ROOFTYPELISTPOJO>();
		
		db=mydb.getReadableDatabase();
		
		Cursor cur=null;
		
		try{
			
			cur =db.rawQuery("SELECT  * FROM NFE_ROOF_TYPE_LIST", null);
			if(cur.moveToFirst()){
				
				do{
					
					list.add(new NFE_ROOFTYPELISTPOJO(cur.getString(0),cur.getString(1),cur.getString(2),cur.getString(3)));
					
				}while(cur.moveToNext());				
			}
			
		}catch(Exception ex){
			
			ex.printStackTrace();
			Log.e("Itemdetails", ex.getMessage());
			
		}finally{			
			
			close();			
		}
		
		return list;
	}
	

	/**
	 * Returns the row id of the last insert, -1 if that insert failed, or 0 for an empty list.
	 */
	public long bulkinsertItem(List<NFE_ROOFTYPELISTPOJO> listitem){
		
		open();

		NFE_ROOFTYPELISTPOJO it; 
		
        long res=0;	
      
		for (int i = 0; i < listitem.size(); i++) {
			
			it = listitem.get(i);
			
			ContentValues cv=new ContentValues();
			
			cv.put(KEY_LOOKUP_CODE,it.getLOOKUP_CODE());
			cv.put(KEY_MEANING,it.getMEANING());
			cv.put(KEY_ENABLED_FLAG,it.getENABLED_FLAG());
			cv.put(KEY_START_DATE_ACTIVE,it.getSTART_DATE_ACTIVE());
			
			
			res =db.insert(DATABASE_TABLE, null, cv);
		}
		close();
		
		return res;
	}
	
/**
 * Returns true only when at least one row was deleted.
 */
public boolean deleteAll(){

    open();

    boolean res=false;

    db=mydb.getWritableDatabase();

    if(db.delete(DATABASE_TABLE,null,null)>0)

        res=true; 
    close();
    return res;

}

	
}
