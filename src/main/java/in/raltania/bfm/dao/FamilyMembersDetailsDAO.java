/*
 * Stores and reads farmer family member rows in the sug_farm_family_details table. Each public
 * method opens the helper's database, does its work, and closes it again, so callers need not call
 * open() first. New rows are written with is_uploaded set to 'N'. Reads cover either every farm or
 * a single farm code.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmerFamilyDetailsPOJO;

import java.util.ArrayList;
import java.util.List;

public class FamilyMembersDetailsDAO
{
	SQLiteDatabase				db;
	/**
	 * Created once in the constructor; open() and getAllData take their database handles from it.
	 */
	MyDatabase					mydb;
	private static final String	DATABASE_TABLE	= "sug_farm_family_details";
	public static final String	KEY_device_id	= "device_id";
	public static final String	KEY_creation_date	= "creation_date";
	public static final String	KEY_ledger_id	= "ledger_id";
	public static final String	KEY_farm_code	= "farm_code";
	public static final String	KEY_Branch_id	= "Branch_id";
	public static final String	KEY_title	= "title";
	public static final String	KEY_name	= "name";
	public static final String	KEY_gender	= "gender";
	public static final String	KEY_relation_type	= "relation_type";
	public static final String	KEY_age	= "age";
	public static final String	KEY_dob	= "dob";
	public static final String	KEY_email_id	= "email_id";
	public static final String	KEY_mobile_no	= "mobile_no";
	public static final String	KEY_ls_code	= "ls_code";
	public static final String	KEY_IS_UPLOADED	= "is_uploaded";


	public FamilyMembersDetailsDAO(Context ctxt)
	{
		if (this.mydb == null)
		{
			this.mydb = new MyDatabase(ctxt);
		}
	}

	public void open() 
	{
		this.db = this.mydb.getWritableDatabase();
	}

	public void close() 
	{
		if (this.db != null) 
		{
			this.db.close();
		}
	}

	/**
	 * Inserts one row per list item, with no transaction, and returns the value of the last insert
	 * only: the new row id, -1 if that last insert failed, or 0 for an empty list. Results of
	 * earlier inserts are not kept, so an earlier failure goes unreported.
	 */
	public long insertItem(List<FarmerFamilyDetailsPOJO> lst)
	{
		long returnVal=0;
		this.open();
		for (int i = 0; i < lst.size(); i++) 
		{
			FarmerFamilyDetailsPOJO c = lst.get(i);
			ContentValues values = new ContentValues();

			values.put(KEY_creation_date, c.getCreateDate());
			values.put(KEY_ledger_id, c.getLedgerId());
			values.put(KEY_farm_code, c.getFarmCode());
			values.put(KEY_Branch_id, c.getBranchId());
			values.put(KEY_title, c.getTitle());
			values.put(KEY_name, c.getName());
			values.put(KEY_gender, c.getGender());
			values.put(KEY_relation_type, c.getRelationshipType());
			values.put(KEY_age, c.getAge());
			values.put(KEY_dob, c.getDob());
			values.put(KEY_email_id, c.getEmail());
			values.put(KEY_mobile_no, c.getMobile());
			values.put(KEY_ls_code, c.getLsCode());
			values.put(KEY_device_id, c.getDeviceId());
			// 'N' marks the row as not yet uploaded.
			values.put(KEY_IS_UPLOADED, "N");

			returnVal= this.db.insert(DATABASE_TABLE, null, values);
		}
		this.close();
		return returnVal;
	}

	/**
	 * This removes every family member of the given farm. It returns true only
	 * if at least one row was deleted.
	 */
	public boolean deleteByFarmCode(String FarmCode)
	{
		boolean result=false;
		try {
			this.open();
			String where=KEY_farm_code + " = ?";
			String args[]={FarmCode};
			if(db.delete(DATABASE_TABLE, where,args) > 0)
				result = true;
			this.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}


	/**
	 * A null where clause deletes every row, so true means at least one row existed. Any exception
	 * is swallowed and reported as false, and the finally block still closes the database.
	 */
	public boolean deleteAll() 
	{
		this.open();
		boolean result = false;

		try 
		{
			String where =null;
			if (db.delete(DATABASE_TABLE, where, null) > 0)
				result = true;
		}
		catch (Exception localException) 
		{}

		finally
		{
			this.close();
		}
		return result;
	}
	
	/**
	 * An empty singleFarm returns every family member. Otherwise only rows whose farm_code equals
	 * it are returned, with the value bound as a query argument. A null singleFarm throws at
	 * length() before the database is opened.
	 */
	public List<FarmerFamilyDetailsPOJO> getAllData(String singleFarm)
	{
		List<FarmerFamilyDetailsPOJO> mylist=new ArrayList<FarmerFamilyDetailsPOJO>();
		String selectFamilyQuery ="SELECT  "+KEY_ledger_id+","+KEY_farm_code+","+KEY_Branch_id+","+KEY_title+","+
				KEY_name+","+KEY_gender+","+KEY_relation_type+","+KEY_age+","+
				KEY_dob+","+KEY_email_id+","+KEY_mobile_no+","+KEY_ls_code+","+KEY_creation_date+","+KEY_device_id+
				" FROM " + DATABASE_TABLE;
		String[] selectionArgs = null;

		if(singleFarm.length()>0){
			selectFamilyQuery="SELECT  "+KEY_ledger_id+","+KEY_farm_code+","+KEY_Branch_id+","+KEY_title+","+
					KEY_name+","+KEY_gender+","+KEY_relation_type+","+KEY_age+","+
					KEY_dob+","+KEY_email_id+","+KEY_mobile_no+","+KEY_ls_code+","+KEY_creation_date+","+KEY_device_id+
					" FROM " + DATABASE_TABLE+" WHERE "+KEY_farm_code+" = ?";
			selectionArgs = new String[]{singleFarm};
		}

		this.open();
		// Replaces the handle from open() with a readable one; the close() below closes this
		// handle.
		db = this.mydb.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(selectFamilyQuery, selectionArgs);
			if (c.moveToFirst()) {
				do {
					FarmerFamilyDetailsPOJO familyMember=new FarmerFamilyDetailsPOJO();
					// Column indexes follow the SELECT order, e.g. index 12 is creation_date and
					// 13 is device_id. Adding or reordering a selected column needs matching index
					// changes here.
					familyMember.setLedgerId(c.getString(0));
					familyMember.setFarmCode(c.getString(1));
					familyMember.setBranchId(c.getString(2));
					familyMember.setTitle(c.getString(3));
					familyMember.setName(c.getString(4));
					familyMember.setGender(c.getString(5));
					familyMember.setRelationshipType(c.getString(6));
					familyMember.setAge(c.getString(7));
					familyMember.setDob(c.getString(8));
					familyMember.setEmail(c.getString(9));
					familyMember.setMobile(c.getString(10));
					familyMember.setLsCode(c.getString(11));
					familyMember.setCreateDate(c.getString(12));
					familyMember.setDeviceId(c.getString(13));
					mylist.add(familyMember);
				} while (c.moveToNext());
			}

		} catch (Exception ex) {
			// A query error returns whatever rows were read up to that point. The cursor is
			// closed in the finally block.
			Log.e("Get AllLineCodes", ex.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		this.close();
		return mylist;
	}
	
	}
