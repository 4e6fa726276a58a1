/*
 * Checks the app's local SQLite store under Robolectric in two independent ways. One goes through
 * the login DAO, which must accept the seeded credentials and refuse others. The other counts the
 * tables the create script leaves in sqlite_master. Each test builds its own object on the
 * Robolectric application context, and Robolectric gives every test a fresh application, so
 * neither test relies on the other's database.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's database as the app opens it: schema from the raw create script, bootstrap login row. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void bootstrapLoginAuthenticatesOnlyWithItsPassword() {
        // The DAO is built straight on the application context, so the check runs against the
        // database exactly as the app opens it, with nothing downloaded first.
        LsloginDAO dao = new LsloginDAO(RuntimeEnvironment.getApplication());
        // The seeded login uses the same value for code and password; only that exact pair may
        // pass.
        assertTrue(dao.isAuthen("123456", "123456"));
        // Same code with a different password must fail, so the check compares the password and
        // not just the code's presence.
        assertFalse(dao.isAuthen("123456", "654321"));
        // Empty code and password must not match any row, including the seeded one.
        assertFalse(dao.isAuthen("", ""));
    }

    @Test
    public void createScriptBuildsEveryTable() {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        // The filter keeps only the script's own tables: SQLite's internal sqlite_ tables and
        // Android's android_metadata are left out of the count.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            // count(*) always returns exactly one row, so moving to the first row cannot fail
            // here.
            c.moveToFirst();
            // Adding or dropping a table in the create script changes this count and needs this
            // number updated with it.
            assertEquals(61, c.getInt(0));
        }
    }
}
