/*
 * Drives the inter-farm transfer screens end to end under Robolectric, then checks the result in
 * both the backend store and the app's local SQLite tables. Each test calls downloadMasters first
 * and then walks the screens through small helpers. choose and tap click rows in whichever dialog
 * opened last, fill and itemPopup build one complete form, and submit waits only for toasts that
 * appear after its click. transfer, lines and local read the results back. PhoneCamera is
 * registered as a shadow for the slip capture step.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.IFFTMenuActivity;
import in.raltania.bfm.activity.IFFT_Form_entry;
import in.raltania.bfm.activity.ImageCaptureIfftSlip;
import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.MenuActivity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.ifftview.ViewIfftEntryDetails;
import in.raltania.bfm.activity.ifftview.ViewIfftList;
import in.raltania.bfm.activity.viewall_ifftfarmentry;
import in.raltania.bfm.database.MyDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.phone.PhoneCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class IfftTest extends AppTestSupport {

    /**
     * The full path for line L1 goes through the transfer menu, a new entry, slip capture and
     * submit. The backend should then hold the entry as pending with one OTP per farm under
     * "IFFT:<FT_ID>:<farm code>", and the slip uploaded as "<from farm>_<advice>.jpg". The local
     * header should be marked posted and carry the backend's FT_ID.
     */
    @Test
    public void transferIsUploadedWithItsSlipAndTheFarmsGetCodes() {
        downloadMasters();
        MenuActivity menu = open(MenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_ifft).performClick();
        IFFTMenuActivity ifftMenu = next(menu, IFFTMenuActivity.class);
        ifftMenu.findViewById(R.id.lyt_newentry).performClick();
        IFFT_Form_entry form = next(ifftMenu, IFFT_Form_entry.class);
        fill(form, "L1", "F110001", "F110002", "ADV8001", "FDF", "2", "");
        capture(form);
        submit(form, "Please collect the OTP from Farms and verify OTP Validation");

        Map<String, String> header = transfer("ADV8001");
        assertEquals("F110002", header.get("TO_FARM_CODE"));
        assertEquals("F110001_ADV8001.jpg", header.get("IMAGE_FILE"));
        assertEquals("P", header.get("OTP_VERIFY"));
        String ftId = header.get("FT_ID");
        assertNotNull(backend.store().otps.get("IFFT:" + ftId + ":F110001"));
        assertNotNull(backend.store().otps.get("IFFT:" + ftId + ":F110002"));
        Map<String, String> line = lines(ftId).get(0);
        assertEquals("FDF", line.get("ITEM_CODE"));
        // The expected totals fit 50 kg per bag plus the loose kg: here 2 bags and no kg give
        // 100.0, and in the L2 test 3 bags and 10 kg give 160.0.
        assertEquals("100.0", line.get("TOTAL_KGS"));
        assertTrue(backend.store().files.stream().anyMatch(f -> "F110001_ADV8001.jpg".equals(f.filename) && f.bytes.length > 0));
        assertEquals(38.0, backend.store().farm("F110001").feeds.get("FDF"), 0.001);
        assertEquals(header.get("FT_DATE"), header.get("ST_FORM_DATE")); // the ST form date shown is the one saved
        // The local header is found by advice number and must have POSTED_FLAG Y with the
        // backend's FT_ID in FT_NUMBER. local returns null when no row matches, and then this
        // equality fails.
        assertEquals("Y|" + ftId, local("SELECT POSTED_FLAG || '|' || FT_NUMBER FROM SUG_OPM_IFFTR_HEADER WHERE TR_ADVICE_NUMBER = ?", "ADV8001"));
        assertEquals("2", local("SELECT QTY_BAGS FROM SUG_OPM_IFFTR_LINES WHERE ITEM_CODE = ?", "FDF"));
    }

    /**
     * The form is submitted three times. The first submit is accepted. The second reuses the
     * advice number with another from farm and is refused for the number. The third keeps the
     * first entry's farm pair with a new advice number and is refused as a duplicate pair.
     */
    @Test
    public void refusesADuplicateAdviceNumberOrFarmPairOfTheDay() {
        downloadMasters();
        IFFT_Form_entry form = open(IFFT_Form_entry.class, new Intent());
        fill(form, "L1", "F110003", "F110004", "ADV8101", "FDF", "1", "");
        submit(form, "Please collect the OTP from Farms and verify OTP Validation");

        fill(form, "L1", "F110001", "F110004", "ADV8101", "FDF", "1", "");
        submit(form, "Duplicate Advice  Number");
        fill(form, "L1", "F110003", "F110004", "ADV8102", "FDF", "1", "");
        submit(form, "Duplicated Entry Found");
        // The refused advice number never reaches the backend, and no local header is left with
        // POSTED_FLAG N, so the refused entries are not kept as unposted rows either.
        assertNull(transfer("ADV8102"));
        assertEquals("0", local("SELECT COUNT(1) FROM SUG_OPM_IFFTR_HEADER WHERE POSTED_FLAG = ?", "N"));
    }

    /**
     * Logged in as LS1002, the menu's transfer tile opens the form directly rather than the
     * transfer menu used in the first test. An L2 entry saves with OTP_VERIFY already Y and no OTP
     * stored for its farms, and the view-all screen then lists it.
     */
    @Test
    public void ledger2022SavesWithoutCodesAndListsTheLocalEntries() {
        downloadMasters();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.edtLscode)).setText("LS1002");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("Priya#2024");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a completed login, after which the next started
        // activity is the menu.
        until(login::isFinishing);
        MenuActivity menu = next(login, MenuActivity.class);
        menu.findViewById(R.id.lyt_ifft).performClick();
        IFFT_Form_entry form = next(menu, IFFT_Form_entry.class);
        fill(form, "L2", "F120001", "F120003", "ADV9001", "FDS", "3", "10");
        submit(form, "IFFT Entry is saved.");
        Map<String, String> header = transfer("ADV9001");
        assertEquals("Y", header.get("OTP_VERIFY"));
        assertFalse(backend.store().otps.containsKey("IFFT:" + header.get("FT_ID") + ":F120001"));

        assertEquals(View.VISIBLE, form.findViewById(R.id.ifft_viewall).getVisibility());
        form.findViewById(R.id.ifft_viewall).performClick();
        viewall_ifftfarmentry all = next(form, viewall_ifftfarmentry.class);
        // row builds the first row from the adapter without attaching it, which is enough to read
        // its texts.
        View row = row(all.findViewById(R.id.listView1), 0);
        assertEquals("F120001 - KAVERI FARM-UTHIRAMERUR", text(row, R.id.FROM_FARM_CODE));
        assertEquals("F120003 - GANESH FARM-MAGARAL", text(row, R.id.TO_FARM_CODE));
        assertEquals("160.0", text(row, R.id.TOTAL_KGS));
        assertEquals("Y", text(row, R.id.POSTED_FLAG));
        row.performClick(); // the entry's popup: its one item line shows whole
        // Runs the main looper's queued work for a second so the popup and its list exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.ifft_listview);
        // With one item line, the list's layout height must equal that line's height.
        assertEquals(items.getChildAt(0).getHeight(), items.getLayoutParams().height);
    }

    /**
     * F120002 is refused as the To Farm because its FCR of 2.12 is over the 2.0 limit, and the
     * field falls back to its "To Farm" text; F120003 is then accepted. In the item popup, 50 bags
     * exceed the farm's stock, and 3 bags with 60 kg are refused for the loose kg. The popup stays
     * open and the form's item list stays empty.
     */
    @Test
    public void refusesStockBeyondTheFarmsAndAFarmAboveTheFcrLimit() {
        downloadMasters();
        IFFT_Form_entry form = open(IFFT_Form_entry.class, new Intent());
        choose(form, R.id.ifft_line, "L2");
        choose(form, R.id.ifft_fromform, "F120001 - KAVERI FARM-UTHIRAMERUR");
        choose(form, R.id.ifft_toform, "F120002 - SELVAM POULTRY-SALAVAKKAM");
        until(() -> toasts().contains("To Farm F120002 FCR 2.12 is above 2.0, transfer not allowed"));
        assertEquals("To Farm", text(form, R.id.ifft_toform));
        choose(form, R.id.ifft_toform, "F120003 - GANESH FARM-MAGARAL");

        AlertDialog items = itemPopup(form, "FDS");
        addItem(items, "50", "");
        until(() -> toasts().contains("Entered Quantity not Available in Farm Stock!"));
        addItem(items, "3", "60");
        until(() -> toasts().contains("KGS LESS THAN 50"));
        assertTrue(items.isShowing());
        assertEquals(0, ((ListView) form.findViewById(R.id.ifft_listview)).getAdapter().getCount());
    }

    /**
     * The transfer ADV-7001 is already in the backend and listed as pending. In its details, a
     * 5-digit sender code and a wrong code are refused. The sender F110003 and then the receiver
     * F110001 are verified with the codes the backend holds.
     */
    @Test
    public void farmsCodesAreVerifiedOneByOneAndAWrongCodeIsRefused() {
        downloadMasters();
        // seeded is the backend's own header map, so the later OTP_VERIFY reads see the screens'
        // updates: P after the sender step, Y after the receiver step.
        Map<String, String> seeded = transfer("ADV-7001");
        String ftId = seeded.get("FT_ID");
        MenuActivity menu = open(MenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_ifft).performClick();
        IFFTMenuActivity ifftMenu = next(menu, IFFTMenuActivity.class);
        ifftMenu.findViewById(R.id.lyt_viewentry).performClick();
        // The list screen is built from the started intent through a controller kept in
        // listScreen, so the test can pause and resume it later.
        Intent listIntent = shadowOf(ifftMenu).getNextStartedActivity();
        ActivityController<ViewIfftList> listScreen = Robolectric.buildActivity(ViewIfftList.class, listIntent).setup();
        ViewIfftList list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.rvView);
        until(() -> rows.getAdapter().getItemCount() > 0);
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ADV-7001", text(row, R.id.tvFarmRefNumber));
        assertEquals("Otp Verification Pending", text(row, R.id.tvFarmStatus));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        row.performClick();
        ViewIfftEntryDetails details = next(list, ViewIfftEntryDetails.class);
        ListView items = details.findViewById(R.id.ifft_listview);
        until(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        assertEquals("FDF - BROILER FINISHER PELLETS", text(row(items, 0), R.id.pname));

        type(details, R.id.ifft_senderotp, "12345");
        details.findViewById(R.id.btn_senderotp).performClick();
        until(() -> toasts().contains("Enter Sender Farm 6 digit OTP"));
        type(details, R.id.ifft_senderotp, "000000");
        details.findViewById(R.id.btn_senderotp).performClick();
        until(() -> toasts().contains("Invalid OTP"));
        // The right sender code is read from the backend under this transfer's key for F110003.
        type(details, R.id.ifft_senderotp, backend.store().otps.get("IFFT:" + ftId + ":F110003"));
        details.findViewById(R.id.btn_senderotp).performClick();
        until(() -> details.findViewById(R.id.verify_senderotp).getVisibility() == View.VISIBLE);
        assertTrue(toasts().contains("OTP verified for F110003"));
        // After the sender step its button hides, but the header stays pending until the receiver
        // is verified too.
        assertEquals(View.GONE, details.findViewById(R.id.btn_senderotp).getVisibility());
        assertEquals("P", seeded.get("OTP_VERIFY"));

        type(details, R.id.ifft_receiverotp, backend.store().otps.get("IFFT:" + ftId + ":F110001"));
        details.findViewById(R.id.btn_receviefotp).performClick();
        // The details screen finishes itself once the receiver code is accepted.
        until(details::isFinishing);
        assertTrue(toasts().contains("OTP verified, transfer completed"));
        assertEquals("Y", seeded.get("OTP_VERIFY"));
        listScreen.pause().resume(); // back on the list, which reloads as the details screen asked
        // Each poll lays the list out again, because reloaded data brings new holders and position
        // 0 may be null until the next layout.
        until(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
            return first != null && text(first.itemView, R.id.tvFarmStatus).equals("Verified");
        });
    }

    // ---- the form ----

    /** Fills the form as the user does: line, farms, advice no, reason, one item, vehicle, distance, ST form. */
    private static void fill(IFFT_Form_entry form, String line, String from, String to, String adviceNo, String item,
                             String bags, String kgs) {
        choose(form, R.id.ifft_line, line);
        // Farm rows read "<code> - <name>", with the name taken from the backend's farm record, so
        // the exact row text is rebuilt here.
        choose(form, R.id.ifft_fromform, from + " - " + farmName(from));
        choose(form, R.id.ifft_toform, to + " - " + farmName(to));
        type(form, R.id.ifft_adviceno, adviceNo);
        choose(form, R.id.ifft_reason, "EXCESS FEED AT FARM");
        // The wait below ends only when the popup closes, which happens when the line is accepted;
        // a refused line leaves the popup open and the wait never ends.
        AlertDialog items = itemPopup(form, item);
        addItem(items, bags, kgs);
        until(() -> !items.isShowing());
        type(form, R.id.ifft_vechicleno, "TN21AB1234");
        type(form, R.id.ifft_distance, "12");
        choose(form, R.id.ifft_stformtype, "C");
    }

    private static String farmName(String code) {
        return backend.store().farm(code).name;
    }

    /** Add Item, then the item from the farm's list; waits for the farm's stock to show. */
    private static AlertDialog itemPopup(IFFT_Form_entry form, String item) {
        // Add Item opens the popup with the bags and kg fields. Clicking its item field opens the
        // item list on top, whose row is matched by prefix because its text continues after
        // "<item> - ".
        form.findViewById(R.id.ifft_additem).performClick();
        AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
        TextView picked = items.findViewById(R.id.ifft_items);
        picked.performClick();
        tap(ShadowAlertDialog.getLatestAlertDialog(), item + " - ", true);
        // The item field ends with " )" once the farm's stock for the item is filled in. The
        // method returns the first popup, not the list.
        until(() -> picked.getText().toString().endsWith(" )"));
        return items;
    }

    private static void addItem(AlertDialog items, String bags, String kgs) {
        ((TextView) items.findViewById(R.id.ifft_pkg)).setText(bags);
        ((TextView) items.findViewById(R.id.ifft_kgs)).setText(kgs);
        // The popup's add button shares the id ifft_additem with the form's button; looking it up
        // on the dialog finds the popup's own button.
        items.findViewById(R.id.ifft_additem).performClick();
    }

    /** The slip: the capture screen the form starts, the camera's picture, Save, and the result back to the form. */
    private static void capture(IFFT_Form_entry form) {
        // Camera permission is granted first so the click starts the capture screen.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.laySlipCapture).performClick();
        // Robolectric records the started intent but does not open the screen. The test opens it
        // with that intent itself and later hands the slip's result code and intent back through
        // receiveResult.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageCaptureIfftSlip slip = open(ImageCaptureIfftSlip.class, request);
        slip.findViewById(R.id.btn_savenotes).performClick();
        slip.findViewById(R.id.btnSavelocation).performClick();
        assertTrue(slip.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        // The expected file name is fixed to F110001 and ADV8001, so this helper fits only the
        // first test's form.
        assertEquals("F110001_ADV8001.jpg", text(form, R.id.ifftimg));
    }

    private static void submit(IFFT_Form_entry form, String message) {
        // Only toasts added after the click count, so a message left by an earlier submit of the
        // same form cannot end the wait.
        int shown = toasts().size();
        form.findViewById(R.id.ifft_subitem).performClick();
        until(() -> toasts().subList(shown, toasts().size()).contains(message));
    }

    /** Clicks a view of the screen, then the row with this text in the dialog it opens. */
    private static void choose(Activity screen, int id, String row) {
        // The previous latest dialog is kept so the wait ends only on a newly opened dialog, not
        // on one left from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(id).performClick();
        until(() -> ShadowDialog.getLatestDialog() != before);
        tap(ShadowDialog.getLatestDialog(), row, false);
    }

    /**
     * Takes the first matching TextView in depth-first order from the dialog's decor view, using
     * an exact match unless prefix is set. It throws AssertionError with the row text when nothing
     * matches.
     */
    private static void tap(Dialog dialog, String text, boolean prefix) {
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        for (TextView v : found)
            if (prefix ? v.getText().toString().startsWith(text) : v.getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        throw new AssertionError("no row " + text);
    }

    /**
     * Pre-order walk: each view is added before its children, so rows come in screen order.
     */
    private static void collect(View v, List<TextView> found) {
        if (v instanceof TextView) found.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    // ---- reading ----

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The stand-in's transfer with this advice number, or null. */
    private static Map<String, String> transfer(String adviceNo) {
        // Linear scan where the first header with this advice number wins; null means the backend
        // has none, which the duplicate test relies on.
        for (Map<String, String> h : backend.store().table("SUG_OPM_IFFTR_HEADER"))
            if (adviceNo.equals(h.get("TR_ADVICE_NUMBER"))) return h;
        return null;
    }

    /**
     * Lines keep the backend table's order, and the first test reads the first one.
     */
    private static List<Map<String, String>> lines(String ftId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : backend.store().table("SUG_OPM_IFFTR_LINES"))
            if (ftId.equals(l.get("FT_ID"))) out.add(l);
        return out;
    }

    /**
     * Opens the app's own database and binds the single argument to the one placeholder. It
     * returns the first column of the first row, or null when nothing matches; try-with-resources
     * closes the cursor.
     */
    private static String local(String sql, String arg) {
        SQLiteDatabase db = new MyDatabase(app()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, new String[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
