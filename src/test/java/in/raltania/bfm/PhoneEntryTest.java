/*
 * Exercises the phone-call entry path. Each test first prepares the day's masters, opens a trip,
 * walks the phone-call schedule to a farm, and simulates GPS fixes until the map allows saving;
 * the geofence screen then starts the entry hub. From the hub, feeds, mortality with a photo and
 * body weight are entered and saved, and the results are checked in local tables and in
 * backend.store(). openHub, row, atFix and count carry those steps; atFix and count are also used
 * by FarmerEntryTest.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.ImageCaptureIfftSlip;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.phonecallentry.Farmgeofence_phonecall;
import in.raltania.bfm.activity.phonecallentry.FeedsItemDetailsPhoneActivity;
import in.raltania.bfm.activity.phonecallentry.LsEntryPhonecallActivity;
import in.raltania.bfm.activity.phonecallentry.MortalityPhonecallActivity;
import in.raltania.bfm.activity.phonecallentry.MyPhonecallScheduleTable;
import in.raltania.bfm.activity.phonecallentry.PhoneCallEntryActivity;
import in.raltania.bfm.database.MyDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.phone.PhoneCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class PhoneEntryTest extends AppTestSupport {

    @Before
    public void mastersOfToday() {
        // each test has a fresh phone: today's trip kept by the stand-in from an earlier test would refuse trip 1 again
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        // getOrDefault avoids a failure when the backend has no trips table yet; in that case the
        // removal acts on a throwaway empty list.
        backend.store().tables.getOrDefault("trips", new ArrayList<>()).removeIf(t -> today.equals(t.get("DT_DATE")));
        // Masters are downloaded after the trips are cleared, so the phone starts the day with no
        // trip.
        downloadMasters();
    }

    @Test
    public void callEntryOfAFarmShowsItsLastFiguresAndIsSentToTheBackend() {
        TripVisitTest.openTrip(TripVisitTest.TODAY, "45300");
        // The coordinates are those of farm F120002's location, so the geofence lets the hub open.
        ActivityController<LsEntryPhonecallActivity> ctl = openHub("L1", "F110002", 12.7921, 79.8230);
        LsEntryPhonecallActivity hub = ctl.get();
        // the farm's last entry as the stand-in holds it
        TextView farmerFeed = hub.findViewById(R.id.fld_feedsTTL_farmer);
        // The farmer's figures arrive after the hub opens, so the test waits for the field to fill
        // before comparing.
        until(() -> !farmerFeed.getText().toString().isEmpty());
        assertEquals("3.0", farmerFeed.getText().toString());
        assertEquals("5.0", ((TextView) hub.findViewById(R.id.fld_mortalityTTL_farmer)).getText().toString());

        hub.findViewById(R.id.btn_feeditems).performClick();
        FeedsItemDetailsPhoneActivity feeds = next(hub, FeedsItemDetailsPhoneActivity.class);
        ((Spinner) feeds.findViewById(R.id.spin_itemcode)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(feeds, R.id.ed_feedstock, "20");
        // Consumed 2 out of a stock of 20 is what later shows as the hub's feeds total.
        type(feeds, R.id.ed_feedconsumed, "2");
        feeds.findViewById(R.id.btnAddMort).performClick();
        until(() -> toasts().contains("Added In List "));
        feeds.findViewById(R.id.btnFinalsave).performClick();
        // below the standard intake: a reason is asked for first
        TripVisitTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DISEASE OUTBREAK");
        until(() -> toasts().contains("Saved : F110002"));
        // The saved feed is held in the temporary phone table until the hub is saved.
        assertEquals(1, count("select count(*) from tmp_feeds_phone where tmp_feeds_farmcode='F110002'"));

        hub.findViewById(R.id.btn_mortality).performClick();
        MortalityPhonecallActivity mortality = next(hub, MortalityPhonecallActivity.class);
        ((Spinner) mortality.findViewById(R.id.spin_reason)).setSelection(2);
        type(mortality, R.id.ed_mortQty, "10");
        mortality.findViewById(R.id.btnAdd).performClick();
        until(() -> toasts().contains("Saved : F110002"));
        mortality.findViewById(R.id.imgbtn_farmcamera).performClick(); // the photo of the dead birds
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Take Photo
        // The camera request the mortality screen made is captured, run in the capture screen, and
        // its result handed back, which reproduces the start-for-result round trip.
        Intent request = shadowOf(mortality).getNextStartedActivityForResult().intent;
        ImageCaptureIfftSlip camera = open(ImageCaptureIfftSlip.class, request);
        camera.findViewById(R.id.btn_savenotes).performClick();
        camera.findViewById(R.id.btnSavelocation).performClick();
        shadowOf(mortality).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The photo is named after the farm and TODAY with its slashes turned into dashes, so it
        // is a valid file name.
        String photo = "F110002_" + TripVisitTest.TODAY.replace('/', '-') + ".jpg";
        assertEquals(1, count("select count(*) from tmp_Mortality_phone where image_url='" + photo + "'"));
        // The image file itself must exist in the download temp folder, not just its name in the
        // table.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory() + "/Download/temp", photo).exists());

        ctl.pause().resume(); // back in the hub
        // The hub's feeds total is the consumed quantity entered earlier, 2, not the stock of 20.
        assertEquals("2", ((TextView) hub.findViewById(R.id.fld_feedsTTL)).getText().toString());
        type(hub, R.id.fld_bdyWt, "1.25");
        hub.findViewById(R.id.btn_save).performClick();
        // Saving uploads the header, feeds and mortality, then shows the upload toast after the
        // local save toast.
        until(() -> toasts().contains("Uploaded Successfully"));
        assertTrue(toasts().contains("Saved  "));
        assertTrue(hub.isFinishing());
        assertTrue(backend.store().table("Feeds_phone").stream().anyMatch(f -> f.containsValue("F110002")));
        assertTrue(backend.store().table("Hdr_phone").stream().anyMatch(h -> h.containsValue("F110002")));
        assertTrue(backend.store().table("Mortality_phone").stream().anyMatch(m -> m.containsValue(photo)));
        // acknowledged: the phone tables are emptied
        assertEquals(0, count("select count(*) from Hdr_phone") + count("select count(*) from Feeds_phone") + count("select count(*) from tmp_feeds_phone"));
    }

    @Test
    public void callEntryIsRefusedWithoutFeeds() {
        TripVisitTest.openTrip(TripVisitTest.TODAY, "45300");
        // These are the farm's own coordinates, the same latitude the geofence screen shows for
        // F110001.
        LsEntryPhonecallActivity hub = openHub("L1", "F110001", 12.8461, 79.7240).get();
        type(hub, R.id.fld_bdyWt, "1.25");
        hub.findViewById(R.id.btn_save).performClick();
        // Body weight alone is not enough: without feed items the save is refused.
        until(() -> toasts().contains("Check Feeds"));
        assertEquals(0, count("select count(*) from Hdr_phone"));
        // The refusal sends nothing to the backend either.
        assertTrue(backend.store().table("Hdr_phone").stream().noneMatch(h -> h.containsValue("F110001")));
    }

    @Test
    public void otherPurposeVisitIsCheckedOutWithTheBottomSheetIntoTheLiftingHeader() {
        TripVisitTest.openTrip(TripVisitTest.TODAY, "45300");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyPhonecallScheduleTable schedule = open(MyPhonecallScheduleTable.class, new Intent());
        ((Spinner) schedule.findViewById(R.id.fld_spinner_reason)).setSelection(4); // Farm Visit - Other Purpose
        // The sub-purpose spinner is set up by the reason spinner's listener, so the main looper
        // is idled first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) schedule.findViewById(R.id.fld_spinner_otherpurpose)).setSelection(2); // Chicks Delivery Inspection
        // In-time on the farm's row starts the location check that leads to the bottom sheet.
        TripVisitTest.click(row(schedule, "L2", "F120004").findViewById(R.id.btn_in_time));
        TripVisitTest.fix(12.8802, 79.6645, false);
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        until(sheet::isShowing);
        // The sheet prefills its purpose with the chosen sub-purpose.
        assertEquals("Chicks Delivery Inspection", ((EditText) sheet.findViewById(R.id.ed_purpose)).getText().toString());
        ((EditText) sheet.findViewById(R.id.ed_deliveryinsp)).setText("chicks active");
        sheet.findViewById(R.id.btnSave).performClick();
        TripVisitTest.toast("Please fill all the details."); // no remark
        ((EditText) sheet.findViewById(R.id.ed_remark)).setText("delivery checked");
        sheet.findViewById(R.id.btnSave).performClick();
        TripVisitTest.toast("Your Farm Visit entry is Saved");
        // the purpose, its sub-purpose (as the suggestion), the remark and the inspection note (kept in SPEED)
        assertEquals(List.of("Farm Visit - Other Purpose", "Chicks Delivery Inspection", "delivery checked", "chicks active", "N"),
                TripVisitTest.row("select Hdr_purpose, Hdr_suggestion, Hdr_observation, SPEED, is_uploaded from Hdr_lifting where Hdr_farmcode='F120004'"));
    }

    // ---- the user's steps ----

    /** Phone-call schedule › line › farm › map (Continue) › geofence (inside the radius it goes on): the call entry hub. */
    static ActivityController<LsEntryPhonecallActivity> openHub(String line, String farm, double lat, double lng) {
        // Permissions come first so the map screen's location updates can reach it.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyPhonecallScheduleTable schedule = open(MyPhonecallScheduleTable.class, new Intent());
        // Tapping the farm's layout, not the in-time button, opens the map for a phone-call entry.
        row(schedule, line, farm).findViewById(R.id.lyt_farm).performClick();
        PhoneCallEntryActivity map = next(schedule, PhoneCallEntryActivity.class);
        atFix(lat, lng, () -> map.findViewById(R.id.saveEntry).isEnabled());
        map.findViewById(R.id.saveEntry).performClick();
        Farmgeofence_phonecall fence = next(map, Farmgeofence_phonecall.class);
        // The hub is built from the intent the geofence screen started and returned as a
        // controller, so callers can pause and resume it to reload saved sub-entries.
        return Robolectric.buildActivity(LsEntryPhonecallActivity.class, shadowOf(fence).getNextStartedActivity()).setup();
    }

    /** The schedule's row of the farm once the line is picked. */
    static View row(Activity schedule, String line, String farm) {
        // The line is picked by label; the last match wins.
        Spinner lines = schedule.findViewById(R.id.fld_spinner_linecode);
        for (int i = 0; i < lines.getCount(); i++)
            if (line.equals(lines.getItemAtPosition(i))) lines.setSelection(i);
        RecyclerView list = schedule.findViewById(R.id.lv_showfarmvisit_tbl);
        View[] found = new View[1];
        until(() -> {
            // The list is measured and laid out on every poll, since rows only become children
            // after layout; the 1080 by 4000 bounds leave room for many rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            // Only laid-out children are searched, and the last row with the farm code wins.
            for (int i = 0; i < list.getChildCount(); i++)
                if (farm.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_fv_farmcode_id)).getText().toString()))
                    found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        // Returns only once a row was found; otherwise the wait in the loop never succeeds.
        return found[0];
    }

    /** The phone stays at the position, reporting a fix now and then, until the condition holds. */
    static void atFix(double lat, double lng, BooleanSupplier condition) {
        // The location service and the GPS provider are switched on, otherwise simulated fixes are
        // not delivered.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        until(() -> {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(5f);
            l.setTime(System.currentTimeMillis());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the app asks for a fix every 5 s
            // The elapsed time is stamped after the clock has moved on, so the fix is not older
            // than the clock the app compares it against.
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            // A fix is sent each round until the screen reacts.
            return condition.getAsBoolean();
        });
    }

    /**
     * Runs a single-value query and returns the first column of its first row; meant for count(*)
     * queries, which always give one row. A new database helper is opened for each call.
     */
    static int count(String sql) {
        SQLiteDatabase db = new MyDatabase(app()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
