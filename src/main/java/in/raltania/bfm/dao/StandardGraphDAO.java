/*
 * Keeps standard graph rows (day feed, cumulative feed, body weight and FCR per breed, sex and
 * age) and serves them to graphs and filters. The table is reloaded by deleteAll and then
 * bulkinsertItem, and getStdFeed looks up one standard day feed. getbreedvalues and getsexvalues
 * build filter lists whose choices reach getstdfiltervalues as comma-separated text, which
 * bindInList turns into bound parameters. isAuthen checks a login against the Lslogin table, and
 * every method assigns the shared db field before using it.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FilterPOJO;
import in.raltania.bfm.pojo.StandardGraphPOJO;

import java.util.ArrayList;
import java.util.List;

public class StandardGraphDAO {

	public final static String KEY_ORGID = "sg_org_id";
	public final static String KEY_AGE = "sg_age";
	public final static String KEY_DAYFEEDGMS = "sg_day_feed_gms";
	public final static String KEY_CUMFEEDGMS = "sg_Cum_Feed_Gms";
	public final static String KEY_BODYWEIGHT = "sg_body_weight";
	public final static String KEY_FCR = "sg_fcr";
	public final static String KEY_BREED = "sg_breed";
	public final static String KEY_SEX = "sg_sex";

	private static final String DATABASE_TABLE = "Standard_graph";

	SQLiteDatabase db;// Database Object
	MyDatabase mydb;

	public StandardGraphDAO(Context context) {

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
	 * Returns the row id of the last insert (-1 if that one failed), or 0 for an empty list.
	 * close() runs only when every insert finished, and exceptions are printed, not rethrown.
	 */
	public long bulkinsertItem(List<StandardGraphPOJO> stdpojo_list) {

		long longcontentvalue = 0;
		try {

			open();

			for (int i = 0; i < stdpojo_list.size(); i++) {
				StandardGraphPOJO standardgraphpojo = stdpojo_list.get(i);
				ContentValues contentvalue = new ContentValues();
				contentvalue.put(KEY_ORGID, standardgraphpojo.getSg_org_id());
				contentvalue.put(KEY_AGE, standardgraphpojo.getSg_age());
				contentvalue.put(KEY_DAYFEEDGMS,standardgraphpojo.getSg_day_feed_gms());
				contentvalue.put(KEY_CUMFEEDGMS,standardgraphpojo.getSg_Cum_Feed_Gms());
				contentvalue.put(KEY_BODYWEIGHT, standardgraphpojo.getSg_body_weight());
				contentvalue.put(KEY_FCR, standardgraphpojo.getSg_fcr());
				contentvalue.put(KEY_BREED, standardgraphpojo.getSg_breed());
				contentvalue.put(KEY_SEX, standardgraphpojo.getSg_sex());

				longcontentvalue = db.insert(DATABASE_TABLE, null, contentvalue);

			}

			close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return longcontentvalue;
	}

	// ##Delete all records##
	public boolean deleteAll() {

		boolean response = false;
		int ret = 0;
		try {

			open();

			// Removes every row; returns true only if at least one row was deleted, so an empty
			// table or an exception gives false.
			ret = db.delete(DATABASE_TABLE, null, null);
			if (ret > 0)
				response = true;

			close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;

	}

	/**
	 * Returns the day feed for the exact age, breed and sex. When several rows match, the loop
	 * leaves the last one's value, and 0 means no match or an error.
	 */
	public double getStdFeed(int age, String Breed, String Sex) {

		double returnValue = 0;

		String selectQuery = "SELECT  sg_day_feed_gms FROM STANDARD_GRAPH a "
				+ "where 1=1 and sg_age=?" + " " + " and sg_breed=?"
				+ " " + " and sg_sex=?";

		Log.e("selectQuery", selectQuery);
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(age), Breed, Sex });

			if (cursor.moveToFirst()) {
				do {

					returnValue = cursor.getDouble(0);

				} while (cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return returnValue;
	}

	/**
	 * Checks the code and password against the Lslogin table. Returns true only when the count is
	 * above zero; a query error yields false.
	 */
	public boolean isAuthen(String Lscode,String Pwd) {
		boolean returnBoolean=false;

		String selectQuery = "SELECT  count(*) as exits FROM Lslogin where " + "Lscode=? "
				+ "AND Pass_word=? ";
		
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { Lscode, Pwd });

			int counter = 0;
			if (cursor.moveToFirst()) {
				do {
					counter = cursor.getInt(0);

					Log.i("BFM" ,"qry counter : "+counter);

				} while (cursor.moveToNext());
				
				// COUNT(*) always yields one row, so counter is that count: two matching logins
				// give 2 and true, none gives 0 and false.
				if(counter > 0)
					returnBoolean = true;	
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());

		} finally {
			close();
		}
		
		return returnBoolean;
	}

	/**
	 * Reads every row ordered by breed, sex and age. Values are taken by position from SELECT *,
	 * columns 1 to 7 with column 0 skipped, so they depend on the table's column order.
	 */
	public List<StandardGraphPOJO> getstdvalues() {
		ArrayList<StandardGraphPOJO> AllObjectsarray = new ArrayList<StandardGraphPOJO>();

		String selectQuery = "" + "SELECT  * FROM Standard_graph ORDER BY sg_breed,sg_sex,sg_age";

		StandardGraphPOJO spinnerobj;
		
		db = mydb.getReadableDatabase();
		try {
			
			Cursor cursor = db.rawQuery(selectQuery, null);		

			if (cursor.moveToFirst()) {
				do {
					spinnerobj  = new StandardGraphPOJO();

					spinnerobj.setSg_age(cursor.getString(1));
					spinnerobj.setSg_day_feed_gms(cursor.getString(2));
					spinnerobj.setSg_Cum_Feed_Gms(cursor.getString(3));
					spinnerobj.setSg_body_weight(cursor.getString(4));
					spinnerobj.setSg_fcr(cursor.getString(5));			
					spinnerobj.setSg_breed(cursor.getString(6));
					spinnerobj.setSg_sex(cursor.getString(7));

					// Adding tags to list
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return AllObjectsarray;
	}
	
	public List<FilterPOJO> getbreedvalues() {
		ArrayList<FilterPOJO> AllObjectsarray = new ArrayList<FilterPOJO>();

		// GROUP BY returns each distinct breed once.
		String selectQuery = "" + "SELECT  sg_breed FROM Standard_graph group BY sg_breed";

		FilterPOJO spinnerobj;
		
		db = mydb.getReadableDatabase();
		try {
			
			Cursor cursor = db.rawQuery(selectQuery, null);

			// The "Select/Deselect All" entry is added before the breed rows, so it is always
			// first; every entry starts selected with "1".
			spinnerobj = new FilterPOJO();
			spinnerobj.setName("Select/Deselect All");			
			spinnerobj.setIsselected("1");
			AllObjectsarray.add(spinnerobj);
			
			if (cursor.moveToFirst()) {
				do {
					spinnerobj  = new FilterPOJO();
					spinnerobj.setName(cursor.getString(0));
					Log.e("breed",cursor.getString(0));
					spinnerobj.setIsselected("1");
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return AllObjectsarray;
	}
	
	public List<StandardGraphPOJO> getstdfiltervalues(String Breed,String Sex) {
		ArrayList<StandardGraphPOJO> AllObjectsarray = new ArrayList<StandardGraphPOJO>();

		List<String> args = new ArrayList<String>();
		// Breed arguments go into args first and sex second, matching the order of the two IN
		// lists in the query; swapping these calls would bind values to the wrong list.
		String breedMarks = bindInList(Breed, args);
		String sexMarks = bindInList(Sex, args);

		// Only the ? marks are spliced into the SQL, and the values travel as bind arguments. A
		// null or blank Breed or Sex yields an empty IN list.
		String selectQuery = "" + "SELECT  * FROM Standard_graph where sg_breed in ("+breedMarks+") and sg_sex in ("+sexMarks+") ORDER BY sg_breed,sg_sex,sg_age";

		StandardGraphPOJO spinnerobj;
		
		db = mydb.getReadableDatabase();
		try {
			
			Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[args.size()]));		

			if (cursor.moveToFirst()) {
				do {
					spinnerobj  = new StandardGraphPOJO();

					spinnerobj.setSg_age(cursor.getString(1));
					spinnerobj.setSg_day_feed_gms(cursor.getString(2));
					spinnerobj.setSg_Cum_Feed_Gms(cursor.getString(3));
					spinnerobj.setSg_body_weight(cursor.getString(4));
					spinnerobj.setSg_fcr(cursor.getString(5));			
					spinnerobj.setSg_breed(cursor.getString(6));
					spinnerobj.setSg_sex(cursor.getString(7));

					// Adding tags to list
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return AllObjectsarray;
	}

	// Splits a comma separated value list (quoted or bare) into bind arguments
	private static String bindInList(String list, List<String> args) {
		StringBuilder marks = new StringBuilder();
		// A null list is handled like an empty one: no arguments are added and "" is returned.
		int n = list == null ? 0 : list.length();
		int i = 0;
		while (i < n) {
			char c = list.charAt(i);
			// Commas and whitespace between values are skipped, so empty items, as in "a,,b", add
			// nothing.
			if (c == ',' || Character.isWhitespace(c)) {
				i++;
				continue;
			}
			StringBuilder value = new StringBuilder();
			// A quoted value runs to the next single quote, and a doubled quote inside it is kept
			// as one: 'it''s' gives it's. An unclosed quote takes the rest of the string.
			if (c == '\'') {
				i++;
				while (i < n) {
					char d = list.charAt(i++);
					if (d == '\'') {
						if (i < n && list.charAt(i) == '\'') {
							value.append('\'');
							i++;
						} else {
							break;
						}
					} else {
						value.append(d);
					}
				}
				// Anything after the closing quote up to the next comma is dropped, so 'a'x,b
				// gives a and b.
				while (i < n && list.charAt(i) != ',')
					i++;
				args.add(value.toString());
			} else {
				// A bare value runs to the next comma and is trimmed, so " b " gives b; quotes
				// inside a bare value are kept as they are.
				while (i < n && list.charAt(i) != ',')
					value.append(list.charAt(i++));
				args.add(value.toString().trim());
			}
			// One ? is written per added value, joined by commas, so marks and args stay equal in
			// count: "'a', b" gives args a and b and marks "?,?".
			if (marks.length() > 0)
				marks.append(',');
			marks.append('?');
		}
		return marks.toString();
	}
	
	public List<FilterPOJO> getsexvalues() {
		ArrayList<FilterPOJO> AllObjectsarray = new ArrayList<FilterPOJO>();

		// Unlike getbreedvalues, no select-all entry is added; each distinct sex starts selected
		// with "1".
		String selectQuery = "" + "SELECT  sg_sex FROM Standard_graph group BY sg_sex";

		FilterPOJO spinnerobj;
		
		db = mydb.getReadableDatabase();
		try {
			
			Cursor cursor = db.rawQuery(selectQuery, null);
			

			if (cursor.moveToFirst()) {
				do {
					spinnerobj  = new FilterPOJO();
					spinnerobj.setName(cursor.getString(0));
					Log.e("breed",cursor.getString(0));
					spinnerobj.setIsselected("1");
					// Adding tags to list
					AllObjectsarray.add(spinnerobj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return AllObjectsarray;
	}
}
