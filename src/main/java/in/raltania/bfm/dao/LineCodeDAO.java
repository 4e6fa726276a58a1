/*
 * Keeps line codes in sug_linecodes: deleteAll clears the table, bulkinsertItem refills it, and
 * getAllLinescodes reads it back. Each method opens the shared writable handle and closes it in
 * finally. Exceptions are printed or logged, and the method returns its default or partial result.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.LineCodePOJO;

import java.util.ArrayList;
import java.util.List;

public class LineCodeDAO {

	public static final String KEY_LINECODES = "line_code";

	private static final String DATABASE_TABLE = "sug_linecodes";

	SQLiteDatabase db;
	MyDatabase mydb;

	public LineCodeDAO(Context context) {
		
		if (mydb == null)
			mydb = new MyDatabase(context);
	}

	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if(db != null)
			db.close();
	}


	/**
	 * Returns the row id of the last insert, -1 if that insert failed, or 0 for an empty list; an
	 * exception ends the loop and returns the last id reached.
	 */
	public long bulkinsertItem(List<LineCodePOJO> lineCodes) {
		long rtn = 0;
		try {
		open();
		for (int i = 0; i < lineCodes.size(); i++) {

			LineCodePOJO codePOJO = lineCodes.get(i);

			ContentValues values = new ContentValues();
			values.put(KEY_LINECODES, codePOJO.getLine_code());
			rtn = db.insert(DATABASE_TABLE, null, values);
		}

		}catch (Exception e) {
			e.printStackTrace();
			}
		finally {

			close();

		}
		return rtn;
	}

	public boolean deleteAll() {
		boolean result=false;
		try {
			open();

		// result stays false when the table was already empty or the delete threw.
		if( db.delete(DATABASE_TABLE, null, null) > 0)
			result=true;
			}catch (Exception e) {
				e.printStackTrace();
			}
		finally {

			close();

		}
		return result;
	}

	public List<String> getAllLinescodes() {
		List<String> linecodeList= new ArrayList<String>();
		try {
			open();

			// No GROUP BY or ORDER BY here, so duplicates are kept and rows come back in storage
			// order.
			Cursor cursor = db.rawQuery("SELECT  line_code FROM " + DATABASE_TABLE, null);
			if (cursor.moveToFirst()) {
				do {

					String linecode = cursor.getString(0);
					linecodeList.add(linecode);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get AllLineCodes", e.getMessage());
		}
		finally {

			close();

		}
		return linecodeList;
	}
}
