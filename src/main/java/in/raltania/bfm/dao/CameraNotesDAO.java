/*
 * Saves camera notes (farm code, image bytes, type and description) in the CameraNotes table,
 * reads them all back, and deletes them one at a time or all at once. Each method opens the
 * writable handle, runs one operation and closes the handle before returning. isFreeSpaceToInsert
 * reports whether the table holds fewer than 10 rows.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.CameraNotesPOJO;

import java.util.ArrayList;
import java.util.List;

public class CameraNotesDAO {

	private static final String DATABASE_TABLE = "CameraNotes";

	public static final String KEY_id = "_id";
	public static final String KEY_FARMCODE = "farmcode";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DESC = "desc";
	public static final String KEY_ONDATE = "ondate";

	MyDatabase mydb;
	SQLiteDatabase db;

	public CameraNotesDAO(Context ctxt) {

		if (mydb == null) {
			mydb = new MyDatabase(ctxt);

		}

	}

	public void open() {
		this.db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Writes neither _id nor ondate; returns the new row id, or -1 if the insert failed.
	 */
	public long insertItem(CameraNotesPOJO cnp) {

		ContentValues values = new ContentValues();
		open();
		values.put(KEY_FARMCODE, cnp.getFarmcode());
		values.put(KEY_IMAGE, cnp.getImage());
		values.put(KEY_TYPE, cnp.getType());
		values.put(KEY_DESC, cnp.getDesc());
		long wh = db.insert(DATABASE_TABLE, null, values);
		Log.w("save status of image clipper", String.valueOf(wh));
		close();
		return wh;
	}

	/**
	 * Maps columns by position: 0 id, 1 farm code, 2 image blob, 3 type, 4 description, 5 date. An
	 * exception stops the loop, and the rows read so far are still returned.
	 */
	public List<CameraNotesPOJO> getAllCameraNotes() {

		List<CameraNotesPOJO> wholecameraNotesList = new ArrayList<CameraNotesPOJO>();

		String selectQuery = "SELECT * FROM " + DATABASE_TABLE;

		if (wholecameraNotesList.size() > 0) {
			wholecameraNotesList.clear();
		}

		Cursor cursor = null;
		try {
			open();

			cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {

					CameraNotesPOJO cnp = new CameraNotesPOJO();
					// The id is read as text and parsed, so a non-numeric value throws and ends
					// the read.
					cnp.setId(Integer.parseInt(cursor.getString(0)));
					cnp.setFarmcode(cursor.getString(1));
					cnp.setImage(cursor.getBlob(2));
					cnp.setType(cursor.getString(3));
					cnp.setDesc(cursor.getString(4));
					cnp.setOndate(cursor.getString(5));

					// Adding camera note to list
					wholecameraNotesList.add(cnp);

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed before the database so its results are released first.
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return wholecameraNotesList;
	}

	public boolean deleteAll() {
		open();
		db = mydb.getWritableDatabase();
		boolean successful = db.delete(DATABASE_TABLE, null, null) > 0;
		close();
		return successful;
	}

	/**
	 * Returns true when fewer than 10 notes exist; 9 rows give true and 10 give false. If the
	 * count query throws, status keeps its initial true.
	 */
	public boolean isFreeSpaceToInsert() {

		open();
		String selectQuery = "SELECT  count(*) as ok FROM " + DATABASE_TABLE;
		boolean status = true;

		db = mydb.getReadableDatabase();
		try {

			int count = 0;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);

				} while (cursor.moveToNext());
			}

			if (count < 10)
				status = true;
			else
				status = false;

		} catch (Exception ex) {
			Log.e("Get Previous Image Count", ex.getMessage());
		}
		close();
		return status;
	}

	/**
	 * The where clause is built from the numeric id; returns true only if a row with that id was
	 * removed, and false on any exception.
	 */
	public boolean deleteItem(CameraNotesPOJO cnp) {

		boolean success = false;
		try {

			open();
			// Deleting the note with this id
			if (db.delete(DATABASE_TABLE, KEY_id + "=" + cnp.getId(), null) > 0) 
			{

				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			close();
		}

			

		return success;

	}
}
