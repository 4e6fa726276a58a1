/*
 * Drives the data-manager screen (DbUtilitiesActivity) under Robolectric against the backend that
 * AppTestSupport starts. It checks master download, upload of pending entries, backup of the
 * database file and app log, the device patch, and the refusals for the bootstrap user and an
 * unregistered device. Most tests first call downloadMasters, which leaves LS1001 logged in with
 * his lines' masters in the local SQLite database. Each test then clicks a tile, waits with until
 * for a toast, and compares rows read through column with the backend's Store. The store lives for
 * the whole class, so counts are taken before an action and checked as differences.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.database.DataExpImporter;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.Userinfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Store;

/**
 * Robolectric runs the activities, main looper and SQLite database on the JVM, so a tile's click
 * and its background work are advanced with until.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest extends AppTestSupport {

    @Test
    public void downloadsTheMastersOfTheChosenLines() {
        downloadMasters();
        // downloadMasters ends with LS1001's login, so he is the current user.
        assertEquals("LS1001", Userinfo.getLscode());
        List<String> farms = new ArrayList<>();
        // The expected farm codes come in the store's order and are compared with a query sorted
        // by FARM_CODE, so farmsOfUser must list them in code order.
        for (Store.Farm f : backend.store().farmsOfUser("LS1001"))
            farms.add(f.code);
        assertEquals(farms, column("SELECT FARM_CODE FROM Farmdetails ORDER BY FARM_CODE"));
        // No ORDER BY here: the ALL entry from the line dialog comes first, followed by the two
        // lines in the order they were stored.
        assertEquals(List.of("ALL", "L1", "L2"), column("SELECT line_code FROM sug_linecodes"));
        assertEquals(List.of("Y"), column("SELECT DB_upload_status FROM Lslogin WHERE Lscode = 'LS1001'"));
        assertEquals(List.of(backend.store().org.branchName), column("SELECT BranchName FROM sug_branch_location"));
        // containsAll accepts extra farms; it only requires feed items for a farm of each line.
        assertTrue(column("SELECT DISTINCT farmcode FROM Feeds_ItemDetails").containsAll(List.of("F110001", "F120001")));
        assertTrue(column("SELECT sg_age FROM Standard_graph").size() > 10);
        assertEquals(List.of("RCC ROOF", "ASBESTOS SHEET", "THATCHED ROOF"), column("SELECT MEANING FROM NFE_ROOF_TYPE_LIST")); // the older new-farmer entry's
        // There are two rows because downloadMasters downloads twice: once as the bootstrap user
        // and once as LS1001.
        assertEquals(List.of("1", "1"), column("SELECT status FROM data_update_history WHERE txn_type = 'Download'"));
        // column returns null for a NULL value, so this proves the stored end date is an empty
        // string and not NULL.
        assertEquals(List.of(""), column("SELECT end_date_active FROM sug_lookup WHERE lookup_type = 'SUG_LS_BACK_DATE_MOBILE_OPTION'"));
    }

    @Test
    public void uploadsPendingEntriesAndMarksThemSent() {
        downloadMasters();
        DbUtilitiesActivity dm = dataManager();
        dm.findViewById(R.id.lay_upload).performClick();
        // The first click, with no pending rows, must report that there is nothing to send.
        until(() -> toasts().contains("No Data to Upload"));

        SQLiteDatabase db = new MyDatabase(app()).getWritableDatabase();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // One header for F110001 is written dated now and flagged 'N', so the next upload picks it
        // up.
        db.execSQL("INSERT INTO Hdr (Hdr_farmcode, Hdr_ondate, Hdr_batchId, Hdr_lscode, Hdr_birdage, Hdr_mortTTL, Hdr_feedTTL, is_uploaded, Hdr_farmvist)"
                + " VALUES (?, ?, ?, 'LS1001', 33, 4, 2, 'N', 'true')", new Object[]{"F110001", now, 880104});
        // The header is joined to that farm's downloaded feed items, and LIMIT 1 keeps exactly one
        // feed row, so the backend's Feeds table grows by exactly one.
        db.execSQL("INSERT INTO Feeds (Hdr_uniid, feeds_farmcode, feeds_lscode, feeds_itemid, feeds_itemdesc, feeds_consumed, feeds_stock, feeds_date, is_uploaded)"
                + " SELECT Hdr_uniid, Hdr_farmcode, 'LS1001', itemid, itemdesc, 2, item_qty_bags, Hdr_ondate, 'N' FROM Hdr, Feeds_ItemDetails WHERE farmcode = Hdr_farmcode LIMIT 1");
        // Hdr holds only the row above, so this adds one mortality row of 4 birds tied to the same
        // header id.
        db.execSQL("INSERT INTO Mortality (Hdr_uniid, Mort_farmcode, Mort_lscode, Mort_date, Mort_qty, Mort_reasonid, Mort_reason, is_uploaded)"
                + " SELECT Hdr_uniid, Hdr_farmcode, 'LS1001', Hdr_ondate, 4, '1', 'WEAK', 'N' FROM Hdr");
        // These counts are taken before the upload so the assertions below can check growth on the
        // shared store.
        int mort = backend.store().farm("F110001").mort, hdrs = backend.store().table("Hdr").size(),
                feeds = backend.store().table("Feeds").size();
        dm.findViewById(R.id.lay_upload).performClick();
        // The success toast has two spaces on each side and is matched exactly.
        until(() -> toasts().contains("  Successfully Uploaded  "));

        assertEquals(List.of("Y"), column("SELECT is_uploaded FROM Hdr"));
        assertEquals(List.of("Y"), column("SELECT is_uploaded FROM Feeds"));
        assertEquals(List.of("Y"), column("SELECT is_uploaded FROM Mortality"));
        List<Map<String, String>> sent = backend.store().table("Hdr");
        assertEquals(hdrs + 1, sent.size());
        // The new header is appended, so it sits at the old size as its index.
        assertEquals("F110001", sent.get(hdrs).get("Hdr_farmcode"));
        assertEquals(feeds + 1, backend.store().table("Feeds").size());
        // The farm's mortality total on the server rises by the 4 birds of the uploaded row.
        assertEquals(mort + 4, backend.store().farm("F110001").mort);

        db.execSQL("UPDATE Farmdetails SET FARM_CODE = 'F199999', FAMILY_CHANGED = 'Y' WHERE FARM_CODE = 'F110004'"); // a farm the server no longer has
        dm.findViewById(R.id.lay_upload).performClick();
        until(() -> toasts().contains("Upload Failed : Try Again"));
        // The failed upload leaves FAMILY_CHANGED at 'Y'; the flag is not cleared.
        assertEquals(List.of("Y"), column("SELECT FAMILY_CHANGED FROM Farmdetails WHERE FARM_CODE = 'F199999'"));
    }

    @Test
    public void backsUpTheDatabaseFileAndTheAppLog() {
        downloadMasters();
        // the export folder is fixed when the class first loads, in the first test's storage
        String exports = ReflectionHelpers.getStaticField(DataExpImporter.class, "DATASUBDIRECTORY");
        // The export folder path ends two directories below the storage root, so going up twice
        // points this test's external storage at the root that folder was built under.
        ShadowEnvironment.setExternalStorageDirectory(new File(exports).getParentFile().getParentFile().toPath());
        dataManager().findViewById(R.id.lay_DBupload).performClick();
        until(() -> toasts().contains("Db uploaded"));
        // The file name carries the login code, and its first 15 bytes are the SQLite header text,
        // so the whole database file was sent.
        assertTrue(backend.store().files.stream().anyMatch(f -> f.filename.equals("sugunabfm_db[LS1001].db")
                && new String(f.bytes, 0, 15).equals("SQLite format 3")));
        assertTrue(backend.store().files.stream().anyMatch(f -> f.filename.equals("BFM_AppLogReport[ETS-LS1001].txt")));
    }

    @Test
    public void appliesTheDevicePatch() {
        downloadMasters();
        // The farm's mobile number as downloaded, before the patch.
        assertEquals(List.of("9843011104"), column("SELECT MOBILE_NO FROM Farmdetails WHERE FARM_CODE = 'F110004'"));
        dataManager().findViewById(R.id.txtvw_patcher).performClick();
        until(() -> toasts().contains("Completed Patch Success"));
        // After the patch the same farm holds the number that the patch sets.
        assertEquals(List.of("9843011114"), column("SELECT MOBILE_NO FROM Farmdetails WHERE FARM_CODE = 'F110004'"));
    }

    @Test
    public void bootstrapUserCannotPickLinesOrUploadAndANewerVersionStopsTheDownload() {
        // This user skips downloadMasters, so no line user has logged in.
        DbUtilitiesActivity dm = bootstrapLogin();
        dm.findViewById(R.id.btnSpinner).performClick();
        until(() -> toasts().contains("Please use ETS code Login"));
        dm.findViewById(R.id.lay_upload).performClick();
        until(() -> toasts().contains("Re-Login to Upload"));

        // A server version above the app's own makes the download stop at the update prompt.
        backend.store().appVersionCode = "999";
        dm.findViewById(R.id.lay_download).performClick();
        until(() -> { // the version check's own progress dialog shows first
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            return update != null && update.isShowing() && "Update Application".equals(String.valueOf(org.robolectric.Shadows.shadowOf(update).getTitle()));
        });
        // LS1001 never logged in and the download stopped, so no Lslogin row exists for him.
        assertEquals(List.of(), column("SELECT Lscode FROM Lslogin WHERE Lscode = 'LS1001'"));
        // The version is put back so that later tests in the class are not stopped by the version
        // check.
        backend.store().appVersionCode = "137";
    }

    @Test
    public void closesForAnUnregisteredDevice() {
        // An Android ID the backend has no device for.
        setAndroidId("0000111122223333");
        // The user is set directly instead of through the login screen.
        Userinfo.setLscode("LS1001");
        DbUtilitiesActivity dm = dataManager();
        // The device id in the toast is matched as any digits.
        until(() -> toasts().stream().anyMatch(t -> t.matches("Device ID\\(\\d+\\) is Not Registered\\.")));
        assertTrue(dm.isFinishing());
    }

    /**
     * The same bootstrap login that downloadMasters performs, but without pressing download.
     */
    private static DbUtilitiesActivity bootstrapLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((android.widget.EditText) login.findViewById(R.id.edtLscode)).setText("123456");
        ((android.widget.EditText) login.findViewById(R.id.edtPassword)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        // The login screen must have started the data manager, which is then built from that
        // intent.
        return next(login, DbUtilitiesActivity.class);
    }

    /** Opened as the menu's data-manager tile opens it. */
    private static DbUtilitiesActivity dataManager() {
        return open(DbUtilitiesActivity.class, new Intent(app(), DbUtilitiesActivity.class));
    }

    /**
     * Collects the first column of each result row as strings, in cursor order.
     */
    private static List<String> column(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = new MyDatabase(app()).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext())
                out.add(c.getString(0));
        }
        return out;
    }
}
