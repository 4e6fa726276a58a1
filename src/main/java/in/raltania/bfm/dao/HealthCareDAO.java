/*
 * Holds employee contact rows (code, name, email and designation) in the HealthCare table.
 * bulkinsertItem loads them from a list, and deleteAll clears them. getHealthCareContacts returns
 * the stored names, designations and emails behind a placeholder entry. Each method obtains its
 * connection through the shared db field and closes it before returning.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.HealthCarePOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * HealthCare DAO class
 *
 */
public class HealthCareDAO {

	public static final String KEY_ID = "_id";

	public static final String KEY_EMPCODE = "EMPLOYEE_CODE";
	public static final String KEY_NAME = "NAME";
	public static final String KEY_EMAIL_ADDRESS = "EMAIL_ADDRESS";
	public static final String KEY_DESIGNATION = "DESIGNATION";

	private static final String DATABASE_TABLE = "HealthCare";

	SQLiteDatabase db;
	MyDatabase mydb;

	public HealthCareDAO(Context context) {

		// Fields start as null, so a new MyDatabase is always created here.
		if (mydb == null) {
			this.mydb = new MyDatabase(context);
		}
	}

	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Inserts one row per contact without a transaction and returns the last row id. That is 0 for
	 * an empty list and -1 when the final insert fails.
	 */
	public long bulkinsertItem(List<HealthCarePOJO> list) {

		long result = 0;
		try {
			open();

			for (int i = 0; i < list.size(); i++) {

				HealthCarePOJO variables = list.get(i);

				ContentValues values = new ContentValues();

				values.put(KEY_EMPCODE, variables.getEMPLOYEE_CODE());
				values.put(KEY_NAME, variables.getNAME());
				values.put(KEY_EMAIL_ADDRESS, variables.getEMAIL_ADDRESS());
				values.put(KEY_DESIGNATION, variables.getDESIGNATION());

				result = db.insert(DATABASE_TABLE, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;

	}

	/**
	 * deleteAll method will delete all records from the HealthCare table
	 * 
	 */
	public boolean deleteAll() {

		boolean deleteStatus = false;
		try {
			open();

			db = mydb.getWritableDatabase();
			// True only when at least one row was removed. An exception is printed and leaves the
			// result false.
			deleteStatus = db.delete(DATABASE_TABLE, null, null) > 0;
			close();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			close();
		}
		return deleteStatus;
	}

	public ArrayList<HealthCarePOJO> getHealthCareContacts() {
		ArrayList<HealthCarePOJO> contactList = new ArrayList<HealthCarePOJO>();
		open();
		// This readable connection replaces the writable one that open() just stored in db. The
		// final close() acts on this one.
		db = mydb.getReadableDatabase();

		// Placeholder entry shown first
		contactList.add(new HealthCarePOJO("Select", "-Receipt", ""));
		try {

			String selectQuery = "SELECT  NAME,DESIGNATION,EMAIL_ADDRESS FROM HealthCare";
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					// Columns are passed in query order, NAME, DESIGNATION and EMAIL_ADDRESS,
					// matching the argument positions of the placeholder entry.
					HealthCarePOJO variables = new HealthCarePOJO(
							cursor.getString(0), cursor.getString(1),
							cursor.getString(2));

					contactList.add(variables);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {

		}
		// Also reached after any query failure, because the empty catch swallows it. The list then
		// holds the placeholder plus the rows read before the failure.
		close();
		// returning contacts
		return contactList;
	}
}
