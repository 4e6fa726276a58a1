/*
 * Opens the app's SQLite database at schema version 26, building it from a raw SQL script on first
 * creation and replaying a second raw script on upgrades. SQLiteOpenHelper picks the callback:
 * onCreate for a new file, onUpgrade when the stored version is lower than 26. Both scripts are
 * read whole, split on ';' and run one statement at a time. Read and SQL failures are rethrown so
 * that opening the database fails.
 */
package in.raltania.bfm.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.custcomponents.BfmLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyDatabase extends SQLiteOpenHelper {
    private static final String TAG = "MyDatabase";
    private static final String DATABASE_NAME = "sugunabfm_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs; checkDB separately
     * compares against 25, one below this value.
     */
    private static final int DATABASE_VERSION = 26;
    private final Context mContext;

    private SQLiteDatabase db;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: Called DB onCreate");
        // Execute Create SQL Create tables script
        executeCreateSQLScript(db);
        try {
            checkDB();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the upgrade inside a transaction only when the version read from the db field is 25,
     * then stamps DATABASE_VERSION; any other version is left as it is.
     */
    public void checkDB() {
        int currentVersion = db.getVersion();
        Log.d(TAG, "checkDB: Current DB Version =>" + currentVersion);
        if (currentVersion == 25) {
            db.beginTransaction();
            try {
                onUpgrade(db, currentVersion, DATABASE_VERSION);
                // Set before setTransactionSuccessful so the new version number commits together
                // with the script's changes or not at all.
                db.setVersion(DATABASE_VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            BfmLog.Info(getClass(), "OnUpgrade", "old " + oldVersion + " : new " + newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Execute the upgrade SQL script
        executeUpdateSQLScript(db);
    }

    /**
     * Reads the raw script in 1024-byte chunks, splits on ';', trims each piece, skips empty ones
     * and re-adds ';'. For "CREATE TABLE a(x);\nCREATE TABLE b(y);\n" the pieces are two
     * statements and a trailing "\n", which trims to empty and is skipped. A ';' inside a literal
     * or trigger body would split that statement too.
     */
    private void executeCreateSQLScript(SQLiteDatabase db) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int length = 0;
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.sugunabfm_db);
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();
            // toString decodes with the platform default charset, which is UTF-8 on Android.
            String sqlStatements[] = outputStream.toString().split(";");
            for (int i = 0; i < sqlStatements.length; i++) {
                String sqlStatement = sqlStatements[i].trim();
                if (sqlStatement.length() > 0) {
                    db.execSQL(sqlStatement + ";");
                }
            }
        } catch (IOException e) {
            BfmLog.Error(mContext.getClass(), "executeCreateSQLScript", e.toString());
            e.printStackTrace();
            // Rethrowing unchecked lets the failure abort onCreate, so SQLiteOpenHelper's
            // surrounding transaction rolls back instead of recording a partial schema.
            throw new RuntimeException(e);
        } catch (SQLException e) {
            BfmLog.Error(mContext.getClass(), "executeCreateSQLScript", e.toString());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Same splitting as the create script. Failures are logged and rethrown, so the upgrade does
     * not finish with the new version number.
     */
    private void executeUpdateSQLScript(SQLiteDatabase mDB) {
        Log.d(TAG, "executeUpdateSQLScript: Update SQL Called");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int length = 0;
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.sugunabfm_db_upgrade);
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();
            String sqlStatements[] = outputStream.toString().split(";");
            for (int i = 0; i < sqlStatements.length; i++) {
                String sqlStatement = sqlStatements[i].trim();
                if (sqlStatement.length() > 0) {
                    mDB.execSQL(sqlStatement + ";");
                }
            }
        } catch (IOException e) {
            BfmLog.Info(mContext.getClass(), " IOException :: ", e.toString());
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (SQLException e) {
            BfmLog.Info(mContext.getClass(), "SQLException :: ", e.toString());
            e.printStackTrace();
            throw e;
        }

    }
}
