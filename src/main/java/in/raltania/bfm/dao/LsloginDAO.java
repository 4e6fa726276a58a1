/*
 * Keeps one table of login records for the app's local SQLite store, reached through a MyDatabase
 * helper, and offers bulk loading, wiping, credential and flag checks, field lookups, password
 * changes and purging of old rows in other tables. Every method opens a database handle into the
 * shared db field and closes it in its finally block, so each call stands alone. Do not run two
 * calls on one instance at once, since they share that field. Most lookups filter on the Lscode
 * column, and when several rows match, the last row the cursor returns wins.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.LsLoginPOJO;

import java.util.List;

public class LsloginDAO {
	private static final String TAG = "LsloginDAO";
	private static final String DATABASE_TABLE = "Lslogin";
	public static final String KEY_ORGID = "Orgid";
	public static final String KEY_ORGNAME = "Orgname";
	public static final String KEY_BRANCHCODE = "Branchcode";
	public static final String KEY_LSCODE = "Lscode";
	public static final String KEY_LSNAME = "Lsname";
	public static final String KEY_PASS_WORD = "Pass_word";
	public static final String KEY_DBUPLOAD = "DB_upload_status";
	public static final String KEY_SERVERDATE = "ServerDate";
	public static final String KEY_PAYROLL = "Payroll";
	public static final String KEY_ENABLE_GPS = "Enable_Gps";
	public static final String KEY_LEDGER_ID = "Ledger_Id";
	public static final String KEY_PWD_EXP = "pwd_exp";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";

	/**
	 * Shared handle, reassigned by open() or by each method's own get*Database call, then closed
	 * by close().
	 */
	SQLiteDatabase db;
	MyDatabase mydb;

	public LsloginDAO (Context ctx) {
		// On a new instance mydb is still null here, so every constructor call creates its own
		// helper.
		if(mydb==null){
			mydb = new MyDatabase(ctx);
		}
	}

	public void open() {
		db = mydb.getWritableDatabase();
		return;
	}

	public void close() {
		if (db != null)
			db.close();
	}

	/*
	 * ********************* CRUD Methods *********************
	 */

	// Inserting Rows Of Local DB's

	public long bulkinsertItem(List<LsLoginPOJO> list) {
		// Holds the row id that the latest insert returned, not a count. An empty list leaves it
		// at 0, and SQLiteDatabase.insert gives -1 for a row it fails to write.
		long mInserted = 0;
		try {
			open();
			for (int i = 0; i < list.size(); i++) {
				LsLoginPOJO mVu = list.get(i);
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_ORGID, mVu.getOrgid());
				initialValues.put(KEY_ORGNAME, mVu.getOrgname());
				initialValues.put(KEY_BRANCHCODE, mVu.getBranchcode());
				initialValues.put(KEY_LSCODE, mVu.getLscode());
				initialValues.put(KEY_LSNAME, mVu.getLsname());
				initialValues.put(KEY_PASS_WORD, mVu.getPass_word());
				initialValues.put(KEY_DBUPLOAD, mVu.getDB_upload());
				initialValues.put(KEY_SERVERDATE, mVu.getServerDate());
				initialValues.put(KEY_PAYROLL, mVu.getPayroll());
				initialValues.put(KEY_ENABLE_GPS, mVu.getEnable_Gps());
				initialValues.put(KEY_LEDGER_ID, mVu.getLedger_Id());
				initialValues.put(KEY_PWD_EXP, mVu.getPwd_exp());
				initialValues.put(KEY_LATITUDE, mVu.getLatitude());
				initialValues.put(KEY_LONGITUDE, mVu.getLongitude());

				// Each record goes in as its own insert without a transaction, so rows written
				// before a failure stay.
				mInserted = db.insert(DATABASE_TABLE, null, initialValues);
			}
			// Always add the built-in default login row after the given rows
			String NewRecord="insert into Lslogin values('000','Default-orgname','Default-branchname',"+
					"'123456','Default-Login','123456','N',date('now'),"+
					"'Yes','N','0000','0','0','0');";
			// The literal gives values by column position rather than by name, so it relies on the
			// table having exactly these fourteen columns in this order. It runs after the loop,
			// even when the list is empty.
			db.execSQL(NewRecord);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return mInserted;
	}


	// Deleting Rows

	public boolean deleteAll() {
		boolean mDeleted = false;
		try {
			open();
			// With a null where clause, delete removes every row and returns how many it removed.
			// An empty table therefore gives false.
			mDeleted = db.delete(DATABASE_TABLE, null, null) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return mDeleted;
	}


	public boolean isAuthen(String Code, String Password) {
		Log.d("isAuthen","isAuthen: ==>" + Code);
		boolean isAuth = false;
		int counter = 0;
		// count(*) always yields exactly one row, so the loop below reads a single value. A code
		// and password pair with no match counts 0 and returns false.
		String strSQL = "SELECT  count(*) as exits FROM " + DATABASE_TABLE + " where " +
				KEY_LSCODE + "=? AND " +
				KEY_PASS_WORD + "=? ";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code, Password});
			if (cursor.moveToFirst()) {
				do {
					counter = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + counter);
				} while (cursor.moveToNext());
				if (counter > 0) {
					isAuth = true;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing table, leaves isAuth false, so errors look like a
			// failed login.
			e.printStackTrace();
			Log.e("Get Authen of Lscode", e.getMessage());
		} finally {
			close();
		}
		return isAuth;
	}

	public LsLoginPOJO getDetails (String Code) {
		String strSQL = "SELECT " + KEY_ORGID + "," +
				KEY_ORGNAME + "," +
				KEY_BRANCHCODE + "," +
				KEY_LSCODE + "," +
				KEY_LSNAME + "," +
				KEY_PASS_WORD + "," +
				KEY_DBUPLOAD + "," +
				KEY_LEDGER_ID

				+ " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";

		// When nothing matches or the query fails, the caller still gets this fresh object with
		// none of its setters called.
		LsLoginPOJO pLogin = new LsLoginPOJO();

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code});
			if (cursor.moveToFirst()) {
				do {
					pLogin.setOrgid(cursor.getString(0));
					pLogin.setOrgname(cursor.getString(1));
					pLogin.setBranchcode(cursor.getString(2));
					pLogin.setLscode(cursor.getString(3));
					pLogin.setLsname(cursor.getString(4));
					pLogin.setPass_word(cursor.getString(5));
					pLogin.setDB_upload(cursor.getString(6));
					pLogin.setLedger_Id(cursor.getString(7));

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get Details to from Ls Table ", e.getMessage());
		} finally {
			close();
		}
		return pLogin;
	}

	public LsLoginPOJO getAllDetails (String Code) {
		String strSQL = "SELECT " + KEY_ORGID + "," +
				KEY_ORGNAME + "," +
				KEY_BRANCHCODE + "," +
				KEY_LSCODE + "," +
				KEY_LSNAME + "," +
				KEY_PASS_WORD + "," +
				KEY_DBUPLOAD + "," +
				KEY_LEDGER_ID

				+ " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";

		// Runs the same query and mapping as getDetails, differing only in the log tag.
		LsLoginPOJO pLogin = new LsLoginPOJO();

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code});
			if (cursor.moveToFirst()) {
				do {
					pLogin.setOrgid(cursor.getString(0));
					pLogin.setOrgname(cursor.getString(1));
					pLogin.setBranchcode(cursor.getString(2));
					pLogin.setLscode(cursor.getString(3));
					pLogin.setLsname(cursor.getString(4));
					pLogin.setPass_word(cursor.getString(5));
					pLogin.setDB_upload(cursor.getString(6));
					pLogin.setLedger_Id(cursor.getString(7));

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get Details ", e.getMessage());
		} finally {
			close();
		}
		return pLogin;
	}

	public LsLoginPOJO getOrgLsDetails () {


		// There is no where clause, so every row is read and the fields of whichever row comes
		// last overwrite the earlier ones.
		String strSQL = "SELECT " + KEY_ORGID + "," +
				KEY_ORGNAME + "," +
				KEY_BRANCHCODE + "," +
				KEY_LSCODE + "," +
				KEY_LSNAME

				+ " FROM " + DATABASE_TABLE;

		LsLoginPOJO pLogin = new LsLoginPOJO();

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, null);
			if (cursor.moveToFirst()) {
				do {
					pLogin.setOrgid(cursor.getString(0));
					pLogin.setOrgname(cursor.getString(1));
					pLogin.setBranchcode(cursor.getString(2));
					pLogin.setLscode(cursor.getString(3));
					pLogin.setLsname(cursor.getString(4));


				} while (cursor.moveToNext());
			}
		} catch (Exception e) {

			Log.e("Get Details to from Ls Table ", e.getMessage());
		} finally {
			close();
		}
		return pLogin;
	}

	public void purgeOlderData () {
		try {
			// date('now','-15 day') is the date fifteen days before the current date, which SQLite
			// works out in UTC. Rows dated on or before it are removed. A row whose date column is
			// NULL compares as NULL and is kept.
			String hdr_delete = "DELETE FROM Hdr WHERE date(Hdr.Creation_Date) <= date('now','-15 day')";
			String feeds_delete = "DELETE FROM Feeds WHERE date(Feeds.entryCreation_date) <= date('now','-15 day')";
			String medicines_delete = "DELETE FROM Mortality WHERE date(Mortality.entryCreation_date) <= date('now','-15 day')";
			String mortality_delete = "DELETE FROM Medicines WHERE date(Medicines.entryCreation_date) <= date('now','-15 day')";
			String sheed_delete = "DELETE FROM Sheedready WHERE date(Sheedready.entryCreation_date) <= date('now','-15 day')";
			// distance_tracker keeps thirty days instead of fifteen.
			String distance_tracker_delete = "DELETE FROM distance_tracker WHERE date(distance_tracker.entryCreation_date) <= date('now','-30 day')";

			String soplsdeclaration_delete1 = "DELETE FROM SopLsDeclaration WHERE date(SopLsDeclaration.entryCreation_date) <= date('now','-15 day')";

			// The deletes run one after another without a transaction, so if one throws, the later
			// ones are skipped and the earlier ones stay applied.
			db = mydb.getWritableDatabase();
			db.execSQL(hdr_delete);
			db.execSQL(feeds_delete);
			db.execSQL(medicines_delete);
			db.execSQL(mortality_delete);
			db.execSQL(sheed_delete);
			db.execSQL(distance_tracker_delete);
			db.execSQL(soplsdeclaration_delete1);

		} catch (Exception e) {
			Log.e("Purging old data ", e.getMessage());
		} finally {
			close();
		}
	}

	public int getBranchId (String lsCode) {
		// Reads the Orgid column as an int. A code with no row gives 0.
		String strSQL = "SELECT " + KEY_ORGID + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		int branchId = 0;
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{lsCode});
			if (cursor.moveToFirst()) {
				do {
					branchId = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			close();
		}
		return branchId;
	}

	public String  getOrgID(String strLSCode){
		// Reads the Branchcode column and returns an empty string when the code is not found.
		String strSQL = "SELECT " + KEY_BRANCHCODE  + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String strorgCode = "";
		try {

			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{strLSCode});
			if (cursor.moveToFirst()) {
				do {
					strorgCode = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("lSlOGIN", e.getMessage());
		} finally {
			close();
		}
		return strorgCode;
	}


	public String getLedgerId (String lsCode) {
		// Returns the Ledger_Id text, or an empty string when the code has no row.
		String strSQL = "SELECT " + KEY_LEDGER_ID + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String ledgerId = "";
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{lsCode});
			if (cursor.moveToFirst()) {
				do {
					ledgerId = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			close();
		}
		return ledgerId;
	}

	public String  getetsname(String strLSCode){
		// Returns the Lsname value for the given code, or an empty string.
		String strSQL = "SELECT " + KEY_LSNAME  + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String strLsName = "";
		try {

			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{strLSCode});
			if (cursor.moveToFirst()) {
				do {
					strLsName = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			close();
		}
		return strLsName;
	}


	public boolean isDBupload_Authen(String Code) {
		boolean isAuth = false;
		int counter = 0;
		// Counts rows for the code whose DB_upload_status is exactly 'Y'. Any other value,
		// including 'y' or NULL, counts as not allowed.
		String strSQL = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=? AND "
				+ KEY_DBUPLOAD + "='Y'";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code});
			if (cursor.moveToFirst()) {
				do {
					counter = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + counter);
				} while (cursor.moveToNext());
				if (counter > 0) {
					isAuth = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB upload ", e.getMessage());
		} finally {
			close();
		}
		return isAuth;
	}

	public boolean isGPS_Authen(String Code) {
		boolean isAuth = false;
		int counter = 0;
		// Same count as isDBupload_Authen but on Enable_Gps, returning true only when a matching
		// row holds 'Y'.
		String strSQL = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=? AND "
				+ KEY_ENABLE_GPS + "='Y'";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code});
			if (cursor.moveToFirst()) {
				do {
					counter = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + counter);
				} while (cursor.moveToNext());
				if (counter > 0) {
					isAuth = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get DB upload Authentication of Lscode", e.getMessage());
		} finally {
			close();
		}
		return isAuth;
	}

	public String getServerDate (String lscode) {
		// Returns the stored ServerDate text unchanged, or an empty string when there is no row.
		String strSQL = "SELECT " + KEY_SERVERDATE + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String severDate = "";
		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{lscode});
			if (cursor.moveToFirst()) {
				do {
					severDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get severDate  from Ls Table :: ", e.getMessage());
		} finally {
			close();
		}
		return severDate;
	}


	public String getPayrollStatus (String lscode) {
		// Returns the Payroll column as stored, with no mapping of its values.
		String strSQL = "SELECT " + KEY_PAYROLL + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String payRollStatus = "";

		try {

			db = mydb.getReadableDatabase();

			Cursor cursor = db.rawQuery(strSQL, new String[]{lscode});

			if (cursor.moveToFirst()) {
				do {
					payRollStatus = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get Payroll from Ls Table :: ", e.getMessage());
		} finally {
			close();
		}
		return payRollStatus;
	}


	public String getPassword (String lscode) {
		// Returns the stored Pass_word value for the code, or an empty string.
		String strSQL = "SELECT " + KEY_PASS_WORD + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String lsCodePass = "";

		try {

			db = mydb.getReadableDatabase();

			Cursor cursor = db.rawQuery(strSQL, new String[]{lscode});

			if (cursor.moveToFirst()) {
				do {
					lsCodePass = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Get Password from Ls Table :: ", e.getMessage());
		} finally {
			close();
		}
		return lsCodePass;
	}

	public void isPasswordUpdate(String lscode, String RePassword) {
		String query = "Update Lslogin " +
				"set Pass_word=? " +
				"where Lscode=?";

		try {
			db = mydb.getWritableDatabase();
			// Changes are committed only if setTransactionSuccessful runs before endTransaction.
			// An exception skips it, so endTransaction in finally rolls the update back.
			db.beginTransaction();
			// An unknown code updates no rows and is not reported, because the method returns
			// nothing.
			db.execSQL(query, new Object[]{RePassword, lscode});
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Log.e("Ls Password Updation :: ", e.getMessage());
		} finally {
			db.endTransaction();
			close();
		}
	}


	public boolean isReset(String Code, String Password) {
		boolean isreset = false;
		int counter = 0;
		// Selects pwd_exp, not a count, for the matching code and password.
		String strSQL = "SELECT  pwd_exp as exits FROM " + DATABASE_TABLE +
				" where " + KEY_LSCODE + "=? AND " + KEY_PASS_WORD + "=? ";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{Code, Password});
			if (cursor.moveToFirst()) {
				do {
					// getInt reads pwd_exp as a number, so a stored '1' gives true and '0' gives
					// false. With no matching pair, counter stays 0 and the result is false.
					counter = cursor.getInt(0);
					Log.i("BFM", "qry counter : " + counter);
				} while (cursor.moveToNext());
				if (counter > 0) {
					isreset = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Get Authen of Empcode", e.getMessage());
		} finally {
			close();
		}
		return isreset;
	}

	public long updatelogin(String Lscode, String Password) {
		long insertId = 0;
		try {
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PASS_WORD, Password);
			// Setting pwd_exp to "0" along with the new password means isReset then returns false
			// for that code and password.
			initialValues.put(KEY_PWD_EXP, "0");

			// update returns the number of rows changed, so an unknown code gives 0, the same
			// value the catch returns on failure.
			insertId = db.update(DATABASE_TABLE, initialValues, "Lscode=?", new String[]{Lscode});
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			close();
		}
		return insertId;
	}

	public  String getLatitude(String lscode)
	{
		// Latitude is read back as text, in whatever form bulkinsertItem stored it. A missing code
		// gives an empty string.
		String strSQL = "SELECT " + KEY_LATITUDE + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String latitude = "";
		try {

			db = mydb.getReadableDatabase();

			Cursor cursor = db.rawQuery(strSQL, new String[]{lscode});

			if (cursor.moveToFirst()) {
				do {
					latitude = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e) {
			Log.e("lSlOGIN", e.getMessage());
		} finally {
			close();
		}
		return latitude;
	}

	public  String getLongitude(String lscode){
		// Mirrors getLatitude for the longitude column, returning an empty string when no row
		// matches.
		String strSQL = "SELECT " + KEY_LONGITUDE  + " FROM " + DATABASE_TABLE + " where "
				+ KEY_LSCODE + "=?";
		String longitude = "";

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(strSQL, new String[]{lscode});
			if (cursor.moveToFirst()) {
				do {
					longitude = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e) {
			Log.e("lSlOGIN", e.getMessage());
		} finally {
			close();
		}
		return longitude;
	}



}
