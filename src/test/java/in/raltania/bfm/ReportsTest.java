package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;

import in.raltania.bfm.activity.BatchReport;
import in.raltania.bfm.activity.FarmBatchLedger;
import in.raltania.bfm.activity.FarmCardActivity;
import in.raltania.bfm.activity.LSClaim;
import in.raltania.bfm.activity.MenuActivity;
import in.raltania.bfm.activity.MisReport;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.ReportMenuActivity;
import in.raltania.bfm.activity.StandardActivity;
import in.raltania.bfm.activity.StockReportActivity;
import in.raltania.bfm.activity.VisitEntryReport;
import in.raltania.bfm.activity.map.RouteMapActivity;
import in.raltania.bfm.activity.map.RouteTableActivity;
import in.raltania.bfm.activity.report.DailyVisitApprovalStatusActivity;
import in.raltania.bfm.database.MyDatabase;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Reports (farm card, stock, batch, MIS, km, ledger, standard, approvals) and the LS claim. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestSupport {

    /**
     * Runs before every test, so each test starts with the master data downloaded afresh.
     */
    @Before
    public void masters() {
        downloadMasters(); // LS1001, lines L1 and L2
    }

    @Test
    public void farmCardIsShownAndMailedToAHealthCareContact() throws Exception {
        FarmCardActivity card = report(R.id.lyt_farmcard, FarmCardActivity.class);
        // The line is chosen before the farm; pick looks for an item whose text equals the given
        // string exactly and fails the test when there is none.
        pick(card.findViewById(R.id.fld_spinner_linecode), "L1");
        pick(card.findViewById(R.id.fld_spinner_farmcode), "F110001-SRI MURUGAN FARM-ORIKKAI");
        WebView web = card.findViewById(R.id.wv_farmcard);
        // The card page loads asynchronously, so the test waits for the WebView to record a URL
        // before reading it.
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL is a file URL; read strips the scheme and returns the file's text, so the
        // checks look at the generated HTML itself.
        String page = read(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.contains("Farm Card - F110001") && page.contains("SRI MURUGAN FARM"));

        // Clears the intents queued by the menu taps, so a non-null next intent after the mail tap
        // could only come from that tap.
        drain();
        card.findViewById(R.id.img_btn_sndmail).performClick(); // no contact picked yet
        until(() -> toasts().contains("Select Contact To Send Mail"));
        // With no contact picked, the tap only shows a toast and starts nothing.
        assertEquals(null, shadowOf(card).getNextStartedActivity());
        Spinner mails = card.findViewById(R.id.fld_spinner_emails);
        // The test matches spinner item 1 with contactMail(1), which reads HealthCare row 0, so
        // the spinner's items run one ahead of the table rows.
        pick(mails, mails.getAdapter().getItem(1).toString());
        card.findViewById(R.id.img_btn_sndmail).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent under EXTRA_INTENT; the address, text and attachment
        // are read from that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(contactMail(1), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Farm Code :F110001"));
        // The attachment must hold exactly the same text as the page shown in the WebView.
        assertEquals(page, read(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).toString()));
    }

    @Test
    public void stockReportListsTheCategorySearchedAndLoadsItsPage() {
        StockReportActivity stock = report(R.id.lyt_stockrpt, StockReportActivity.class);
        ListView rows = stock.findViewById(R.id.listView1);
        // Before any search the list holds one row per entry of the store's godownFeed, so this
        // count check also waits for the first load.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == backend.store().godownFeed.size());
        ((TextView) stock.findViewById(R.id.edt_searchkey)).setText("starter");
        stock.findViewById(R.id.imgbtn_search).performClick();
        // Searching for starter leaves two rows in the seeded data, the first being BROILER PRE
        // STARTER CRUMBS.
        until(() -> rows.getAdapter().getCount() == 2);
        assertEquals("BROILER PRE STARTER CRUMBS", text(rows, 0, R.id.txt_itemdesc));
        String url = shadowOf((WebView) stock.findViewById(R.id.wv_stokcrpt)).getLastLoadedUrl();
        // The stock page URL ends with the search key before .dgp; BackendServer.serve sends every
        // path under getStockReport/ to one handler, so these trailing segments can vary.
        assertEquals("http://127.0.0.1:" + backend.port() + "/Bfm_R12_ws/getStockReport/2252016840/FEED/starter.dgp", url);

        ((TextView) stock.findViewById(R.id.edt_searchkey)).setText("no such item");
        stock.findViewById(R.id.imgbtn_search).performClick();
        TextView empty = stock.findViewById(android.R.id.empty);
        // A key with no match must show the list's empty-view text and leave the adapter with zero
        // rows.
        until(() -> empty.getText().toString().equals("NO DETAILS FOUND"));
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void batchReportShowsTheFarmsLastBatchesAndMisEveryFarmsLast() {
        BatchReport batch = report(R.id.lyt_batch, BatchReport.class);
        // Tapping the farm field before a line is chosen must only produce the Select Line toast.
        batch.findViewById(R.id.ifft_fromform).performClick(); // no line yet
        until(() -> toasts().contains("Select Line"));
        batch.findViewById(R.id.ifft_line).performClick();
        choose("L1");
        batch.findViewById(R.id.ifft_fromform).performClick();
        choose("F110001 - SRI MURUGAN FARM-ORIKKAI");
        ListView rows = batch.findViewById(R.id.listView1);
        // The report lists at most five batches: a farm with seven batches shows 5 rows, and a
        // farm with three batches shows 3.
        int closed = Math.min(5, backend.store().farm("F110001").batches.size());
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == closed);
        // The store's batch 0 is the one expected in the first row; its tuple is read by position,
        // with index 3 as chicks housed and index 2 as a day count.
        List<String> last = backend.store().farm("F110001").batches.get(0);
        assertEquals(last.get(3), text(rows, 0, R.id.txt_chickshoused));
        // The day count becomes the date that many days before now, printed as dd-MM-yy; a count
        // of 0 gives today's date.
        assertEquals(new SimpleDateFormat("dd-MM-yy").format(daysAgo(Integer.parseInt(last.get(2)))), text(rows, 0, R.id.txt_gcdate));

        MisReport mis = report(R.id.lyt_misreport, MisReport.class);
        ListView misRows = mis.findViewById(R.id.listView1);
        // The MIS list has one row per farm with at least one batch; farms whose batch list is
        // empty are not counted.
        long farms = backend.store().farms.stream().filter(f -> !f.batches.isEmpty()).count();
        until(() -> misRows.getAdapter() != null && misRows.getAdapter().getCount() == farms);
        assertEquals("F110001 - SRI MURUGAN FARM-ORIKKAI", text(misRows, 0, R.id.txt_farmname));
        // The MIS row for F110001 carries the same GC date as the batch report's first row, so
        // both reports show the farm's latest batch.
        assertEquals(text(rows, 0, R.id.txt_gcdate), text(misRows, 0, R.id.txt_gcdate));
    }

    @Test
    public void kmReportShowsTheMonthsTripsAndATripsRoute() {
        VisitEntryReport km = report(R.id.lyt_kmreport, VisitEntryReport.class);
        ListView rows = km.findViewById(R.id.listView1);
        // The current month's trips for LS1001 in the backend store, sorted by DT_DATE, are the
        // expected rows in list order.
        List<Map<String, String>> trips = trips("LS1001", 0);
        until(() -> rows.getAdapter().getCount() == trips.size());
        assertEquals(trips.get(0).get("DT_VEHICLENO"), text(rows, 0, R.id.lbl_2));

        // Clears earlier intents so the wait below sees only the screen started by the table icon.
        drain();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivTable).performClick();
        // peekNextStartedActivity only looks at the queue and leaves the intent there for next to
        // take.
        until(() -> shadowOf(km).peekNextStartedActivity() != null); // the trip's stops are fetched first
        RouteTableActivity table = next(km, RouteTableActivity.class);
        RecyclerView stops = table.findViewById(R.id.recycleview);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls, findViewHolderForAdapterPosition would return null.
        stops.measure(0, 0);
        stops.layout(0, 0, 800, 2000);
        assertTrue(stops.getAdapter().getItemCount() > 0);
        // Registers the Maps activity with the shadow package manager so an intent for that
        // component can resolve; the stop's map icon is then expected to start it with a
        // directions URL.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
        stops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMap).performClick();
        Intent maps = shadowOf(table).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        assertTrue(maps.getData().toString().startsWith("https://www.google.com/maps/dir/"));

        drain();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivMap).performClick();
        until(() -> shadowOf(km).peekNextStartedActivity() != null);
        RouteMapActivity map = next(km, RouteMapActivity.class);
        // The map is set up asynchronously; the test waits until the private mMap field, read by
        // reflection, is assigned.
        until(() -> ReflectionHelpers.getField(map, "mMap") != null);
        GoogleMap shown = ReflectionHelpers.getField(map, "mMap");
        // The route map shows one marker per stop listed in the route table for the same trip.
        assertEquals(stops.getAdapter().getItemCount(), shown.getMarkers().size());

        km.findViewById(R.id.slt_month).performClick(); // the month before: its trips
        choose(month(1));
        until(() -> rows.getAdapter().getCount() == trips("LS1001", 1).size());
        // Switching back to the current month must bring the list back to the current month's
        // count.
        km.findViewById(R.id.slt_month).performClick();
        choose(month(0));
        until(() -> rows.getAdapter().getCount() == trips.size());
    }

    @Test
    public void ledgerIsPreparedThenShownForTheFarmsBatch() throws Exception {
        FarmBatchLedger ledger = report(R.id.lyt_farmbatchLedger, FarmBatchLedger.class);
        pick(ledger.findViewById(R.id.fbl_spinner_linecode), "L2");
        pick(ledger.findViewById(R.id.fbl_spinner_farmcode), "F120001-KAVERI FARM-UTHIRAMERUR");
        WebView web = ledger.findViewById(R.id.wv_farmbatchledger);
        // The test waits until the WebView is both visible and has loaded a URL; the expected
        // batch id comes from the store's record of F120001.
        until(() -> web.getVisibility() == View.VISIBLE && shadowOf(web).getLastLoadedUrl() != null);
        String batch = backend.store().farm("F120001").batchId;
        String page = read(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.contains("Farm Batch Ledger - F120001 - batch " + batch) && page.contains("Chicks placed"));
        // The screen's ledger request must be recorded in the store's ledger_requests table under
        // the same BATCH_ID.
        assertTrue(backend.store().table("ledger_requests").stream().anyMatch(r -> batch.equals(r.get("BATCH_ID"))));
    }

    @Test
    public void standardTableFiltersByBreedAndSex() {
        StandardActivity std = report(R.id.lyt_feedstd, StandardActivity.class);
        ListView rows = std.findViewById(R.id.listView1);
        // With no filter, the list holds every row of the local Standard_graph table; count
        // appends its where text to a count(*) query.
        assertEquals(count(""), rows.getAdapter().getCount());
        std.findViewById(R.id.txt_breed).performClick();
        CheckBox breed = box(std, 1); // the first breed, after "Select/Deselect All"
        String off = breed.getText().toString();
        // Clicking the box unchecks that breed, and the list must shrink to the rows whose
        // sg_breed differs from it.
        breed.performClick();
        assertEquals(count(" where sg_breed<>'" + off + "'"), rows.getAdapter().getCount());
        std.findViewById(R.id.txt_sex).performClick();
        CheckBox sex = box(std, 0);
        String offSex = sex.getText().toString();
        sex.performClick();
        // The two filters apply together: the expected count leaves out both the unchecked breed
        // and the unchecked sex.
        assertEquals(count(" where sg_breed<>'" + off + "' and sg_sex<>'" + offSex + "'"), rows.getAdapter().getCount());
        // Each remaining row is also checked, so the match cannot come from equal totals alone.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            assertFalse(text(rows, i, R.id.txt_breed).equals(off) || text(rows, i, R.id.txt_sex).equals(offSex));
    }

    @Test
    public void approvalStatusListsPendingVisitsThenApprovedOnesInTheRange() {
        // The status screen is opened from the report menu directly, without going through the
        // main menu.
        Activity menu = open(ReportMenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_de_approval_status).performClick();
        DailyVisitApprovalStatusActivity status = next(menu, DailyVisitApprovalStatusActivity.class);
        RecyclerView rows = status.findViewById(R.id.rvStatus);
        // Under the initial status there is one row in the seeded data, for farm F120002.
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Pending", holderText(rows, 0, R.id.tvStatus));
        assertTrue(holderText(rows, 0, R.id.tvFarmNameCode).startsWith("F120002 / "));
        ((Spinner) status.findViewById(R.id.spinStatus)).setSelection(1);
        until(() -> rows.getAdapter().getItemCount() == 2); // both approvals of the last seven days
        assertEquals("Approved", holderText(rows, 0, R.id.tvStatus));
        assertEquals(View.VISIBLE, status.findViewById(R.id.fromDateLayout).getVisibility());
    }

    @Test
    public void lsClaimIsGeneratedViewedAndSubmitted() {
        // Last month has no stored claim at first, so the screen shows the no-data toast and
        // labels its button Generate.
        LSClaim claim = claimScreen(month(1));
        until(() -> toasts().contains("There is No data available..!"));
        TextView ok = claim.findViewById(R.id.btnOk);
        assertEquals("Generate", ok.getText().toString());
        ok.performClick();
        TextView statusView = claim.findViewById(R.id.edtApprovalStatus);
        until(() -> statusView.getText().toString().equals("Open"));
        // After generation the store holds a claim for LS1001 and that month; its HEADER_ID and
        // TOT_RUN_KM must fill the screen's fields.
        Map<String, String> stored = claim(month(1));
        assertEquals(stored.get("HEADER_ID"), ((TextView) claim.findViewById(R.id.edtLSCno)).getText().toString());
        assertEquals(stored.get("TOT_RUN_KM"), ((TextView) claim.findViewById(R.id.edtTotalKM)).getText().toString());
        WebView web = claim.findViewById(R.id.wv_LSClaim);
        // The claim page is passed as HTML through loadDataWithBaseURL, not loaded from a URL.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("LS Claim " + month(1) + " - LS1001"));

        claim.findViewById(R.id.btnSend).performClick();
        until(() -> toasts().contains("LS claim Successfully submitted."));
        // Submitting finishes the screen and sets the stored claim's STATUS1 to Submitted.
        assertTrue(claim.isFinishing());
        assertEquals("Submitted", claim(month(1)).get("STATUS1"));
    }

    @Test
    public void lsClaimRefusesAMonthWithoutTripsAndOffersNoSendOnceApproved() {
        // Five months back has no closed trips in the seed, so Generate shows a message page
        // through loadData and stores no claim.
        LSClaim claim = claimScreen(month(5));
        until(() -> toasts().contains("There is No data available..!"));
        claim.findViewById(R.id.btnOk).performClick();
        WebView web = claim.findViewById(R.id.wv_LSClaim);
        until(() -> shadowOf(web).getLastLoadData().data.contains("No closed trips found for " + month(5)));
        assertEquals(null, claim(month(5)));

        // The claim two months back is already approved: Send is gone, and OK is hidden but still
        // takes its space.
        LSClaim approved = claimScreen(month(2));
        TextView statusView = approved.findViewById(R.id.edtApprovalStatus);
        until(() -> statusView.getText().toString().equals("Approved"));
        assertEquals(View.GONE, approved.findViewById(R.id.btnSend).getVisibility());
        assertEquals(View.INVISIBLE, approved.findViewById(R.id.btnOk).getVisibility());
    }

    // ---- helpers ----

    /** Menu › Reports › the tile: the report screen as the menus start it. */
    private static <T extends Activity> T report(int tile, Class<T> screen) {
        // Each call opens a fresh MenuActivity; the tile with id lyt_batch opens the report menu,
        // and the given tile there opens the screen.
        MenuActivity menu = open(MenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_batch).performClick();
        ReportMenuActivity reports = next(menu, ReportMenuActivity.class);
        reports.findViewById(tile).performClick();
        return next(reports, screen);
    }

    /** Menu › LS Claim, then the month picked in the month list. */
    private static LSClaim claimScreen(String month) {
        // The month must appear in the dialog opened by the month field, with exactly the text
        // month(n) produces.
        MenuActivity menu = open(MenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_lsclaim).performClick();
        LSClaim claim = next(menu, LSClaim.class);
        claim.findViewById(R.id.edtClaimMonth).performClick();
        choose(month);
        return claim;
    }

    private static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                // Selection uses the index of the first item whose toString matches exactly.
                spinner.setSelection(i);
                until(() -> true);
                return;
            }
        // An item missing from the adapter fails the test here instead of leaving the previous
        // selection in place.
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** Forgets the screens started so far (the menus' and the download's), so the next one is the tap's. */
    private static void drain() {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    /** Taps the row with this text in the open dialog. */
    private static void choose(String text) {
        // Only the most recently shown dialog is searched, so choose must follow the tap that
        // opened the list.
        Dialog d = ShadowAlertDialog.getLatestDialog();
        View row = withText(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", row);
        row.performClick();
        until(() -> true);
    }

    private static View withText(View v, String text) {
        // Searches depth-first from the given view and returns the first TextView, in child order,
        // whose whole text equals the target, or null when there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(AdapterView<?> list, int row, int id) {
        // The adapter builds the row view afresh with no view to reuse, so the text is read
        // without laying out the ListView.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String holderText(RecyclerView list, int row, int id) {
        // Measuring and laying out in an 800 by 2000 area creates holders only for the rows that
        // fit; a row outside that area has no holder and fails with a null.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static CheckBox box(StandardActivity std, int i) {
        // The checkbox popup is held in the screen's private mDropdown field and read by
        // reflection; each child of lyt_dyn is one entry holding a chk_box_branch box.
        PopupWindow popup = ReflectionHelpers.getField(std, "mDropdown");
        ViewGroup boxes = popup.getContentView().findViewById(R.id.lyt_dyn);
        return boxes.getChildAt(i).findViewById(R.id.chk_box_branch);
    }

    private static int count(String where) {
        // The where text is appended as it stands, so it must be empty or start with a space;
        // count(*) always gives exactly one row to read.
        try (Cursor c = new MyDatabase(app()).getReadableDatabase().rawQuery("select count(*) from Standard_graph" + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static String contactMail(int row) {
        try (Cursor c = new MyDatabase(app()).getReadableDatabase().rawQuery("select * from HealthCare", null)) {
            // The row number is 1-based to line up with the spinner index, so row 1 reads the
            // first HealthCare record.
            c.moveToPosition(row - 1);
            return c.getString(c.getColumnIndexOrThrow("EMAIL_ADDRESS"));
        }
    }

    private static String read(String fileUrl) throws Exception {
        return new String(Files.readAllBytes(Paths.get(fileUrl.replaceFirst("^file://", ""))), "UTF-8");
    }

    /** The user's closed and open trips in the month n months back, as the backend holds them. */
    private static List<Map<String, String>> trips(String lscode, int monthsBack) {
        List<Map<String, String>> out = new ArrayList<>();
        // A trip is kept when its DT_LSCODE matches and its DT_DATE ends with the target month
        // written as MM/yyyy.
        for (Map<String, String> t : backend.store().table("trips"))
            if (t.get("DT_LSCODE").equals(lscode) && t.get("DT_DATE").endsWith(
                    new SimpleDateFormat("MM/yyyy").format(monthsAgo(monthsBack))))
                out.add(t);
        // All kept dates end with the same MM/yyyy, so the string comparison orders them by the
        // part before that suffix.
        out.sort((a, b) -> a.get("DT_DATE").compareTo(b.get("DT_DATE")));
        return out;
    }

    /** LS1001's claim of the month in the backend's store, or null. */
    private static Map<String, String> claim(String month) {
        // The month must be in the form month(n) returns, because CLAIM_MONTH is compared as an
        // exact string.
        return backend.store().table("claims").stream()
                .filter(c -> c.get("LS_CODE").equals("LS1001") && c.get("CLAIM_MONTH").equals(month)).findFirst().orElse(null);
    }

    private static String month(int monthsBack) {
        // Locale.ENGLISH keeps the month abbreviation the same whatever the default locale;
        // upper-casing gives three capital letters, a hyphen and the four-digit year, the form the
        // claim dialog and store are compared with.
        return new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(monthsAgo(monthsBack)).toUpperCase();
    }

    private static java.util.Date monthsAgo(int n) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before stepping back, so the result always falls inside the target
        // month; callers use only its month and year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -n);
        return c.getTime();
    }

    private static java.util.Date daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        // Keeps the current time of day, and n of 0 gives the present moment.
        c.add(Calendar.DATE, -n);
        return c.getTime();
    }
}
