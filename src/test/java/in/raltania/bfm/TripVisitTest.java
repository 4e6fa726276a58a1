/*
 * Robolectric tests that drive the app's screens through a field day: start and close the day's
 * trip, check in at a farm by position, enter the visit, check out, and upload. Each test then
 * checks the phone's SQLite tables and the fake backend's store. Before each test,
 * mastersAndPosition resets shared state, loads masters and turns location on. Tests act through
 * helpers that click or type and then idle the main looper so posted work runs, feed positions
 * through fix, and treat toasts as the app's answers. A screen started by another is taken from
 * the shadow's queue of started intents by started or nextStarted and then built with open.
 * openTrip writes an open trip straight through the DAO, so the visit tests skip the trip screen.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.CameraActivity;
import in.raltania.bfm.activity.CameraTakeNotes;
import in.raltania.bfm.activity.CameraViewNotes;
import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.Farmgeofence_calc;
import in.raltania.bfm.activity.FeedsItemDetailsActivity;
import in.raltania.bfm.activity.ImageCaptureIfftSlip;
import in.raltania.bfm.activity.LsEntryActivity;
import in.raltania.bfm.activity.MedicinesActivity;
import in.raltania.bfm.activity.MortalityActivity;
import in.raltania.bfm.activity.MyScheduleTable;
import in.raltania.bfm.activity.OthervisitActvity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.ShedReadyActivity;
import in.raltania.bfm.activity.SopLsDecActivity;
import in.raltania.bfm.activity.VisitEntryActivity;
import in.raltania.bfm.activity.VisitFarmEntryActivity;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.VisitEntryPOJO;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.phone.PhoneCamera;

/** The day's trip and the farm visit: start and close the trip, check in, enter, check out, upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class TripVisitTest extends AppTestSupport {
    /**
     * Computed once when the class loads, with the same dd/MM/yyyy English pattern that earlierDay
     * uses, so the SQL filters and backend lookups compare the same text the tests write.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());

    @Before
    public void mastersAndPosition() {
        // the hub's totals keep one static database helper per process; each test has a new database
        ReflectionHelpers.setStaticField(MainDisplayDetails.class, "mydb", null);
        // The backend store outlives a single test, so trips for today and the earlier day are
        // dropped first. Without this, a trip left by another test could make a screen find an
        // open or closed trip it should not see.
        backend.store().table("trips").removeIf(t -> t.get("DT_DATE").equals(TODAY) || t.get("DT_DATE").equals(earlierDay()));
        downloadMasters();
        // Both location permissions are granted up front so the screens go straight to asking for
        // fixes instead of stopping at a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app().getSystemService(LocationManager.class);
        // Location is switched on with GPS and network providers enabled, so the app's requests
        // stay live and fix can deliver positions to them through simulateLocation.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void startsTheDaysTripAfterWhichVisitsMayStart() {
        // Position 5 of the purpose spinner is chosen with no trip open today, so the schedule
        // refuses with a toast and finishes itself.
        MyScheduleTable schedule = schedule(5); // Other Visits
        toast("Please start trip for today.");
        assertTrue(schedule.isFinishing());

        VisitEntryActivity trip = open(VisitEntryActivity.class, new Intent(app(), VisitEntryActivity.class));
        Spinner persons = trip.findViewById(R.id.spin_accompanying);
        // The accompanying-person spinner fills after the screen opens; setSelection(1) below
        // needs a second entry, so the test waits for more than one.
        until(() -> persons.getCount() > 1);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.lyt_start).getVisibility());
        // The first press is made with an empty vehicle field to check that validation runs before
        // anything is saved.
        click(trip, R.id.btnStartTrip); // no vehicle
        toast("Enter Vehicle Number");
        type(trip, R.id.ed_vehicleno, "tn21ab1234");
        type(trip, R.id.ed_openingkm, "45300");
        persons.setSelection(1);
        click(trip, R.id.btnStartTrip);
        // Starting the trip finishes only after a position arrives, so the toast is awaited after
        // the fixes.
        fix(12.8342, 79.7036, false);
        toast("Your Trip is started");
        assertTrue(trip.isFinishing());

        // The typed vehicle number comes back uppercased, "tn21ab1234" to "TN21AB1234", and the
        // local row is marked 'P'.
        assertEquals(List.of("TN21AB1234", "45300", "P"), row("select dt_vehicleno, dt_openingkms, is_uploaded from distance_tracker where dt_date=? and dt_lscode='LS1001'", TODAY));
        // The started trip also reaches the backend as trip number "1", together with the selected
        // accompanying person's code.
        Map<String, String> kept = backendTrip(TODAY, "1");
        assertEquals("45300", kept.get("DT_OPENINGKMS"));
        assertFalse(kept.get("DT_ACCOMPANYING_CODE").isEmpty());
        // The DAO's check that entries may now be made for LS1001 today has to pass once the trip
        // has started.
        assertTrue(new VisitEntryDAO(app()).isvalid_tomakeentry(TODAY, "LS1001"));
    }

    @Test
    public void closesTheTripWithTheClosingKmAndRefusesALowerReading() {
        openTrip(TODAY, "45300");
        VisitEntryActivity trip = open(VisitEntryActivity.class, new Intent(app(), VisitEntryActivity.class));
        // With an open trip for today, the screen shows the close layout and not the start one.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.lyt_close).getVisibility());
        // A closing reading equal to the opening one is refused, so the check is strictly
        // greater-than.
        type(trip, R.id.ed_closingkm, "45300");
        click(trip, R.id.btnCloseTrip);
        toast("Closing KM should be greater than Opening KM (45300)");
        type(trip, R.id.ed_closingkm, "45362");
        click(trip, R.id.btnCloseTrip);
        fix(12.8342, 79.7036, false);
        toast("Your Trip is closed");

        // The distance is derived from the readings: 45362 minus 45300 gives 62. The row moves to
        // 'N' for the next upload.
        assertEquals(List.of("45362", "62", "N"), row("select dt_closingkms, dt_distance_traveled, is_uploaded from distance_tracker where dt_date=?", TODAY));
        assertEquals("Y", backendTrip(TODAY, "1").get("CLOSED"));
    }

    @Test
    public void anEarlierDaysOpenTripMustBeClosedFirst() {
        // The earlier day is chosen so that it also sorts lower as text, which is how the app
        // compares these dates.
        String earlier = earlierDay();
        openTrip(earlier, "45100");
        // Position 1 is the regular farm visit, and it is blocked while an earlier day's trip is
        // still open.
        MyScheduleTable schedule = schedule(1); // Regular Farm Visit
        toast("Please enter " + earlier + " Visit entry Closing KM.");
        // The schedule hands over to the trip screen itself, so closing happens there.
        VisitEntryActivity trip = next(schedule, VisitEntryActivity.class);
        type(trip, R.id.ed_closingkm, "45160");
        click(trip, R.id.btnCloseTrip);
        fix(12.8342, 79.7036, false);
        toast("Your Trip is closed");
        assertEquals(List.of("45160", "N"), row("select dt_closingkms, is_uploaded from distance_tracker where dt_date=?", earlier));
        assertEquals("Y", backendTrip(earlier, "1").get("CLOSED"));
        // Once the earlier trip is closed, the DAO's check for an earlier open day returns
        // "failure".
        assertEquals("failure", new VisitEntryDAO(app()).ispreviousAllDateNEW("", "LS1001"));
    }

    @Test
    public void checksInOnlyInsideTheFarmRadiusWithARealPosition() {
        openTrip(TODAY, "45300");
        MyScheduleTable schedule = schedule(1);
        // Choosing line position 1 (L1) reloads the farm list; the rows are looked up by farm code
        // after that.
        line(schedule, 1); // L1
        // Pressing "yes" on a farm row asks for a position, which is then judged against that
        // farm's master position.
        click(farmRow(schedule, "F110002").findViewById(R.id.radio_yes));
        // The position is far from F110002, so the farm is refused and no geofence screen is
        // queued.
        fix(12.9000, 79.9000, false); // far from F110002
        toast("You are Not in Farm ");
        assertFalse(started(schedule, Farmgeofence_calc.class));

        // Here the position is right but flagged as mock, which is refused on its own and closes
        // the schedule.
        click(farmRow(schedule, "F110003").findViewById(R.id.radio_yes));
        fix(12.8105, 79.6877, true); // at the farm, but from a mock provider
        toast("Mock Location is enabled in this Mobile Device cant proceed for daily entry");
        assertTrue(schedule.isFinishing());
        // A further fix after the refusal must not start the geofence screen from a finishing
        // schedule either.
        fix(12.8105, 79.6877, true);
        assertFalse(started(schedule, Farmgeofence_calc.class));

        // A fresh schedule is needed because the previous one finished.
        MyScheduleTable again = schedule(1);
        line(again, 1);
        click(farmRow(again, "F110003").findViewById(R.id.radio_yes));
        // A real position close to F110003's master point passes, so the geofence screen starts,
        // and it in turn starts the hub.
        fix(12.8107, 79.6879, false);
        Farmgeofence_calc geofence = nextStarted(again, Farmgeofence_calc.class);
        LsEntryActivity hub = nextStarted(geofence, LsEntryActivity.class);
        assertEquals("Yes", hub.getIntent().getStringExtra("pFarmVisit"));
        // The checked-in farm is also kept in MainDisplayDetails' static state, which the hub
        // reads.
        assertEquals("F110003", MainDisplayDetails.getShowfarmcode());
        assertFalse(hub.findViewById(R.id.fld_spinner_farmcode).isClickable()); // the check-in fixes the farm
        assertTrue(new SugMaiVisitTime_DAO(app()).isStarted("F110003"));
        // The start latitude is stored as text, exactly as it was given, "12.8107".
        assertEquals("12.8107", new SugMaiVisitTime_DAO(app()).startlatitude("F110003")); // the Hdr's start position
    }

    @Test
    public void theMapScreenTakesTheFixBeforeTheVisit() {
        openTrip(TODAY, "45300");
        MyScheduleTable schedule = schedule(1);
        line(schedule, 1);
        // The "no" answer sends the visit through the map screen instead of the direct position
        // check.
        click(farmRow(schedule, "F110002").findViewById(R.id.radio_no)); // a GPS-enabled user
        VisitFarmEntryActivity map = nextStarted(schedule, VisitFarmEntryActivity.class);
        // The map screen takes fixes on a 5 s interval. Each pass idles 5 s and then sends a fix,
        // for at most three passes, stopping once the save button is enabled.
        for (int i = 0; i < 3 && !map.findViewById(R.id.saveEntry).isEnabled(); i++) { // fixes at the screen's 5 s interval
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            fix(12.7922, 79.8231, false);
        }
        assertEquals("Continue Visit", ((TextView) map.findViewById(R.id.saveEntry)).getText().toString());
        // Tests run offline, so no address is found and a dialog asks whether to continue; the
        // "Continue" button has to be found and pressed.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue")); // no address for the position (offline)
        assertFalse(map.isFinishing());
        click(map, R.id.saveEntry);
        // The map screen passes the farm on through the geofence screen to the hub, which receives
        // F110002 as its farm code.
        Farmgeofence_calc geofence = nextStarted(map, Farmgeofence_calc.class);
        LsEntryActivity hub = nextStarted(geofence, LsEntryActivity.class);
        assertEquals("F110002", hub.getIntent().getStringExtra("pFarmCode"));
    }

    @Test
    public void aFarmWithoutMasterPositionOffersCaptureOrSkip() {
        openTrip(TODAY, "45300");
        MyScheduleTable schedule = schedule(1);
        line(schedule, 1);
        // F110004 has no master position, so pressing "yes" opens a dialog instead of asking for a
        // fix.
        click(farmRow(schedule, "F110004").findViewById(R.id.radio_yes));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Skip(5)", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The looper is idled after the skip so the hub's start is queued before nextStarted reads
        // the queue.
        shadowOf(Looper.getMainLooper()).idle();
        LsEntryActivity hub = nextStarted(schedule, LsEntryActivity.class);
        // A skipped check-in reaches the hub marked "No-Master" instead of "Yes".
        assertEquals("No-Master", hub.getIntent().getStringExtra("pFarmVisit"));
    }

    @Test
    public void aFractionalFeedStockReadsTheSameOnAPhoneWithDecimalCommas() {
        openTrip(TODAY, "45300");
        // Adding 0.5 bag to F110002's feed stock makes the stock fractional, so its formatting
        // under the locale can be seen.
        new MyDatabase(app()).getWritableDatabase().execSQL("update Feeds_ItemDetails set item_qty_bags = item_qty_bags + 0.5 where farmcode = 'F110002'");
        LsEntryActivity hub = open(LsEntryActivity.class, hubIntent());
        Locale phone = Locale.getDefault();
        // Germany's default locale writes decimals with a comma. The field is still expected to
        // end in ".5", a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(hub, R.id.btn_feeditems);
            FeedsItemDetailsActivity feeds = nextStarted(hub, FeedsItemDetailsActivity.class);
            ((Spinner) feeds.findViewById(R.id.spin_itemcode)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(text(feeds, R.id.ed_feedstock).endsWith(".5"));
            type(feeds, R.id.ed_feedconsumed, "7");
            click(feeds, R.id.btnAddMort);
            toast("Added In List ");
        } finally {
            // The default locale is JVM-wide, so it is restored in finally even when an assertion
            // fails, and later tests keep the phone's locale.
            Locale.setDefault(phone);
        }
    }

    @Test
    public void visitEntriesLandInTheVisitTablesAndTheStockFollowsTheMortality() {
        openTrip(TODAY, "45300");
        // A controller is kept so the hub can be paused and resumed later, which makes it reload
        // its totals.
        ActivityController<LsEntryActivity> ctl = Robolectric.buildActivity(LsEntryActivity.class, hubIntent()).setup(); // as Farmgeofence_calc starts it
        LsEntryActivity hub = ctl.get();
        // The bird stock the hub shows for F110002 before any mortality is entered.
        assertEquals("3936", ((EditText) hub.findViewById(R.id.show_bird_stock)).getText().toString());

        click(hub, R.id.btn_feeditems);
        FeedsItemDetailsActivity feeds = nextStarted(hub, FeedsItemDetailsActivity.class);
        ((Spinner) feeds.findViewById(R.id.spin_itemcode)).setSelection(1);
        // The item spinner's selection fills the stock field through posted work, so the looper is
        // idled before typing.
        shadowOf(Looper.getMainLooper()).idle();
        // 100 is refused as outside the standard intake and 7 is accepted.
        type(feeds, R.id.ed_feedconsumed, "100");
        click(feeds, R.id.btnAddMort);
        toast("Not Standard Feed Consumption");
        type(feeds, R.id.ed_feedconsumed, "7");
        click(feeds, R.id.btnAddMort);
        toast("Added In List ");
        click(feeds, R.id.btnFinalsave);
        // Saving a low intake asks for a reason in a dialog, and "HEAT STRESS" is then stored with
        // the mortality row below.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HEAT STRESS")); // reason for the low intake
        toast("Saved : F110002");

        click(hub, R.id.btn_mortality);
        MortalityActivity mortality = nextStarted(hub, MortalityActivity.class);
        ((Spinner) mortality.findViewById(R.id.spin_reason)).setSelection(2);
        // 5000 exceeds the stock of 3936, so it is refused with the stock in the message.
        type(mortality, R.id.ed_mortQty, "5000");
        click(mortality, R.id.btnAdd);
        toast("Actual STOCK is - 3936");
        type(mortality, R.id.ed_mortQty, "10");
        click(mortality, R.id.btnAdd);
        toast("Saved : F110002");
        // The hub's static stock follows the mortality: 3936 minus 10 gives 3926.
        assertEquals("3926", LsEntryActivity.stockBird);
        click(mortality, R.id.imgbtn_farmcamera); // the photo of the dead birds
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Take Photo
        // The camera screen is built from the very intent mortality asked for. After its two
        // saves, its result is handed back through receiveResult, as Android would do on return.
        Intent request = shadowOf(mortality).getNextStartedActivityForResult().intent;
        ImageCaptureIfftSlip camera = open(ImageCaptureIfftSlip.class, request);
        camera.findViewById(R.id.btn_savenotes).performClick();
        camera.findViewById(R.id.btnSavelocation).performClick();
        shadowOf(mortality).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The photo name is the farm code and today's date, with slashes turned into dashes, plus
        // ".jpg".
        String photo = "F110002_" + TODAY.replace('/', '-') + ".jpg";
        assertEquals(List.of(photo), row("select image_url from tmp_mortality"));

        click(hub, R.id.btn_medicines);
        MedicinesActivity medicines = nextStarted(hub, MedicinesActivity.class);
        ((Spinner) medicines.findViewById(R.id.spin_medi_cate)).setSelection(1); // MEDICINES
        // The item spinner is filled from the selected category, so the looper is idled before an
        // item is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) medicines.findViewById(R.id.spin_medi_item)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Adding without a quantity is refused before the quantity is typed.
        click(medicines, R.id.imgbtn_Add_Edit);
        toast("Enter Qty");
        type(medicines, R.id.ed_medi_qty, "2");
        click(medicines, R.id.imgbtn_Add_Edit);
        assertEquals(List.of("ELECTROLYTE POWDER 1 KG", "KG"), row("select tmp_Medi_itemdesc, tmp_Medi_uom from tmp_Medicines"));

        click(hub, R.id.btn_camera); // camera notes: each tab runs its own screen
        CameraActivity notes = nextStarted(hub, CameraActivity.class);
        // The notes screen is a TabHost whose tabs are intents, so each tab's activity is built
        // from its tab's content intent.
        CameraTakeNotes take = open(CameraTakeNotes.class, shadowOf(shadowOf(notes.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        type(take, R.id.ed_type, "SHED");
        click(take, R.id.btn_savenotes);
        // The note type alone is not enough; the description is required.
        toast("Please enter the Description.");
        type(take, R.id.ed_desc, "Curtains torn on the east side");
        click(take, R.id.btn_savenotes);
        toast("Notes Saved");
        notes.getTabHost().setCurrentTab(1);
        CameraViewNotes view = open(CameraViewNotes.class, shadowOf(shadowOf(notes.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        // A saved note must be selected in the list before it can be mailed.
        shadowOf((ListView) view.findViewById(R.id.lv_notesview_tbl)).performItemClick(0);
        // Mailing is refused until a contact is chosen.
        click(view, R.id.btn_sndmail);
        toast("Select Contact To Send Mail");
        ((Spinner) view.findViewById(R.id.spin_health_care_contacts)).setSelection(1);
        click(view, R.id.btn_sndmail);
        // The started activity is a chooser, so the mail intent itself sits inside its
        // EXTRA_INTENT.
        Intent mail = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Attachment Description : Curtains torn on the east side"));
        assertArrayEquals(new String[] {"senthil.vet@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Pausing and resuming makes the hub read its feed and mortality totals again from the
        // pending entries: 7 and 10.
        ctl.pause().resume();
        assertEquals("7", ((EditText) hub.findViewById(R.id.fld_feedsTTL)).getText().toString());
        assertEquals("10", ((EditText) hub.findViewById(R.id.fld_mortalityTTL)).getText().toString());
        new MyDatabase(app()).getWritableDatabase().execSQL("insert into tmp_mortality (tmp_Mort_farmcode, tmp_Mort_qty) values ('F110001', 2)"); // another farm's pending entry
        click(hub, R.id.btn_save);
        // The hub refuses to save until a body weight is entered.
        toast("Complete Body Weight Entry ");
        type(hub, R.id.fld_bdyWt, "0.85");
        click(hub, R.id.btn_save);
        toast("Saved  ");
        List<String> hdr = row("select Hdr_uniid, Hdr_mortTTL, Hdr_feedTTL, Hdr_tripno, is_uploaded from Hdr where Hdr_farmcode='F110002'");
        // The generated id in column 0 is skipped. The header carries mortality 10, feed 7, trip 1
        // and 'N'.
        assertEquals(List.of("10", "7", "1", "N"), hdr.subList(1, 5));
        // The child rows are tied to the header by Hdr_uniid, and the mortality row keeps the
        // reason and the photo name.
        assertEquals(List.of("10", "HEAT STRESS", photo, "N"), row("select Mort_qty, Mort_reason, image_url, is_uploaded from Mortality where Hdr_uniid=?", hdr.get(0)));
        assertEquals(List.of("7", "N"), row("select feeds_consumed, is_uploaded from Feeds where Hdr_uniid=?", hdr.get(0)));
        assertEquals(List.of("3103", "2", "N"), row("select Medi_itemcode, Medi_qty, is_uploaded from Medicines where Hdr_uniid=?", hdr.get(0)));
        assertEquals(List.of("F110001"), row("select tmp_Mort_farmcode from tmp_mortality")); // the saved farm's rows only are cleared

        DbUtilitiesActivity dm = open(DbUtilitiesActivity.class, new Intent(app(), DbUtilitiesActivity.class));
        // Pressing upload on the data manager sends the pending rows.
        click(dm, R.id.lay_upload);
        toast("  Successfully Uploaded  ");
        // The photo file reaches the store later than the toast, so the test polls for the file
        // name.
        until(() -> backend.store().files.stream().anyMatch(f -> f.filename.equals(photo)));
    }

    @Test
    public void theDataManagerUploadsTheClosedTripAndTheShedReadyEntry() {
        openTrip(TODAY, "45300");
        VisitEntryActivity trip = open(VisitEntryActivity.class, new Intent(app(), VisitEntryActivity.class));
        // The trip is closed first so that the upload carries the closing reading.
        type(trip, R.id.ed_closingkm, "45371");
        click(trip, R.id.btnCloseTrip);
        fix(12.8342, 79.7036, false);
        toast("Your Trip is closed");
        ShedReadyActivity shed = open(ShedReadyActivity.class, new Intent(app(), ShedReadyActivity.class));
        ((Spinner) shed.findViewById(R.id.spin_linecodes)).setSelection(2);
        // Selecting a line fills the farm spinner, so the looper is idled before a farm is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) shed.findViewById(R.id.spin_farmcodes)).setSelection(1);
        type(shed, R.id.ed_sr_obervation, "ready for chicks");
        type(shed, R.id.ed_sr_suggestion, "place feeders");
        click(shed, R.id.imgbtn_save);
        toast("Saved ");

        DbUtilitiesActivity dm = open(DbUtilitiesActivity.class, new Intent(app(), DbUtilitiesActivity.class));
        click(dm, R.id.lay_upload);
        toast("  Successfully Uploaded  ");
        // After the upload, the backend trip holds the closing reading.
        assertEquals("45371", backendTrip(TODAY, "1").get("CLOSINGKMS"));
        assertTrue(backend.store().table("Sheedready").stream().anyMatch(r -> "ready for chicks".equals(r.get("OBSERVATION"))));
        // The upload flips the local trip row to 'Y'.
        assertEquals(List.of("Y"), row("select is_uploaded from distance_tracker where dt_date=?", TODAY));
    }

    @Test
    public void checksOutAnEmptyFarmVisitAfterTheShedReadyAnswer() {
        openTrip(TODAY, "45300");
        // Position 2 is the empty farm visit, and position 2 of the line spinner is L2.
        MyScheduleTable schedule = schedule(2); // Empty Farm Visit
        line(schedule, 2); // L2
        View row = farmRow(schedule, "F120004");
        // The in-time button asks for a position before the check-out sheet opens.
        click(row.findViewById(R.id.btn_in_time));
        fix(12.8802, 79.6645, false);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The bottom sheet shows only after the fix has been handled, so the test waits for it.
        until(sheet::isShowing);
        // A save with an empty remark and no answer is refused.
        sheet.findViewById(R.id.btnSave).performClick();
        toast("Please fill all the details.");
        ((EditText) sheet.findViewById(R.id.ed_remark)).setText("shed cleaned");
        ((RadioButton) sheet.findViewById(R.id.rdbtn_yes)).setChecked(true);
        // With a remark and the shed-ready answer given, the visit saves.
        sheet.findViewById(R.id.btnSave).performClick();
        toast("Your Farm Visit entry is Saved");
        // The empty visit goes to Hdr_lifting with its purpose text and the day's trip number.
        assertEquals(List.of("Empty Farm Visit", "1", "N"),
                row("select Hdr_purpose, Hdr_tripno, is_uploaded from Hdr_lifting where Hdr_farmcode='F120004'"));
    }

    @Test
    public void otherVisitStartsAndEndsWithARemarkButNotFromAMockPosition() {
        openTrip(TODAY, "45300");
        OthervisitActvity visit = open(OthervisitActvity.class, new Intent(app(), OthervisitActvity.class));
        ((Spinner) visit.findViewById(R.id.fld_spinner_resaon)).setSelection(1);
        // Picking a reason updates the screen through posted work, so the looper is idled before
        // the start button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(visit, R.id.btnStrTime);
        // A mock position is refused, and the screen finishes without starting the visit.
        fix(12.8342, 79.7036, true);
        toast("Mock Location is enabled in this Mobile Device cant proceed for daily entry");
        assertTrue(visit.isFinishing());

        // A new screen is opened because the first one finished.
        visit = open(OthervisitActvity.class, new Intent(app(), OthervisitActvity.class));
        ((Spinner) visit.findViewById(R.id.fld_spinner_resaon)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(visit, R.id.btnStrTime);
        fix(12.8342, 79.7036, false);
        toast("Your Other Visit is started");

        // Opened again while a visit is running, the screen shows the close layout.
        OthervisitActvity end = open(OthervisitActvity.class, new Intent(app(), OthervisitActvity.class));
        until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the server's time, which the entry is saved with
        assertEquals(View.VISIBLE, end.findViewById(R.id.lyt_close).getVisibility());
        // Ending without a remark is refused.
        click(end, R.id.btnSave);
        toast("Enter remark");
        type(end, R.id.ed_remark, "branch meeting");
        click(end, R.id.btnSave);
        fix(12.8342, 79.7036, false);
        toast("Your Other Visit entry is Saved");
        // The remark is saved as the observation of the Hdr_lifting row, pending upload.
        assertEquals(List.of("branch meeting", "N"), row("select Hdr_observation, is_uploaded from Hdr_lifting"));
    }

    @Test
    public void shedReadyIsSavedWithObservationAndSuggestion() {
        // No trip is opened here, so saving a shed-ready entry does not depend on one.
        ShedReadyActivity shed = open(ShedReadyActivity.class, new Intent(app(), ShedReadyActivity.class));
        ((Spinner) shed.findViewById(R.id.spin_linecodes)).setSelection(2); // L2
        // Selecting a line fills the farm spinner, so the looper is idled before a farm is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) shed.findViewById(R.id.spin_farmcodes)).setSelection(1); // F120004, not housed
        type(shed, R.id.ed_sr_suggestion, "start brooding");
        // A suggestion without an observation is refused.
        click(shed, R.id.imgbtn_save);
        toast("Observation Needed");
        type(shed, R.id.ed_sr_obervation, "litter spread");
        type(shed, R.id.ed_sr_suggestion, "start brooding");
        ((Spinner) shed.findViewById(R.id.spin_farmcodes)).setSelection(1);
        click(shed, R.id.imgbtn_save);
        toast("Saved ");
        assertEquals(List.of("F120004", "litter spread", "N"), row("select FARM_CODE, OBSERVATION, is_uploaded from Sheedready"));
    }

    @Test
    public void sopDeclarationIsSavedAndUploaded() {
        SopLsDecActivity sop = open(SopLsDecActivity.class, new Intent(app(), SopLsDecActivity.class));
        ((Spinner) sop.findViewById(R.id.fld_spinner_linecode)).setSelection(1); // L1
        // Each spinner selection fills the next field through posted work, so the looper is idled
        // after each one.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) sop.findViewById(R.id.fld_spinner_farmcode)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The farm code is read back from the screen rather than fixed, so the assertions follow
        // whichever farm is first for L1.
        String farm = ((EditText) sop.findViewById(R.id.show_farmcode)).getText().toString();
        click(sop, R.id.imgbtnSave);
        // Saving without ticking the declaration is refused.
        toast("No SOP declaration");
        ((CheckBox) sop.findViewById(R.id.checkPay)).setChecked(true);
        click(sop, R.id.imgbtnSave);
        // Saving a declaration uploads it at once, so the toast is the upload's.
        toast("  Successfully Uploaded  ");
        assertTrue(backend.store().table("SopLsDeclaration").stream().anyMatch(r -> farm.equals(r.get("FARM_CODE"))));
        // After the upload, the local row is marked 'Y'.
        assertEquals(List.of("Y"), row("select is_uploaded from SopLsDeclaration where FARM_CODE=?", farm));
    }

    // ---- helpers ----

    /** Waits for a toast with the text. */
    static void toast(String text) {
        // until signals a timeout with AssertionError; it is rethrown with every toast seen so
        // far, so a failure shows what the app said instead.
        try {
            until(() -> toasts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\" among " + toasts());
        }
    }

    /** Clicks the first view under root that shows the text. */
    static boolean clickText(View root, String text) {
        // The search is depth-first and checks a view before its children; the first exact text
        // match is clicked and the search stops.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        // False means nothing matched, which the callers turn into a failed assertion.
        return false;
    }

    /** The hub on F110002 as Farmgeofence_calc starts it after a check-in within the radius. */
    static Intent hubIntent() {
        // The extras are the line, farm, name, visit kind, farm position, radius and distance that
        // the hub reads when the geofence screen opens it.
        return new Intent(app(), LsEntryActivity.class).putExtra("pLineCode", "L1").putExtra("pFarmCode", "F110002")
                .putExtra("pFarmName", "LAKSHMI POULTRY-WALAJABAD").putExtra("pFarmVisit", "Yes")
                .putExtra("pFarmLat", "12.7922").putExtra("pFarmLong", "79.8231").putExtra("gpsradius", "500").putExtra("distance", "14.1");
    }

    /** Picks the line in the schedule's line spinner; the list follows. */
    static void line(MyScheduleTable s, int position) {
        ((Spinner) s.findViewById(R.id.fld_spinner_linecode)).setSelection(position);
        // The farm list is reloaded through posted work after the line changes, so the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The schedule's row of a farm, laid out as the screen shows it. */
    static View farmRow(MyScheduleTable s, String farm) {
        // RecyclerView creates and binds rows only on layout, so the list is measured and laid out
        // by hand.
        RecyclerView list = s.findViewById(R.id.lv_showfarmvisit_tbl);
        // The fixed size is 1080 by 6000 pixels. Only rows that fit in that height become
        // children; a farm whose row would fall below it is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_fv_farmcode_id)).getText().toString().equals(farm)) return row;
        }
        throw new AssertionError("no row for " + farm);
    }

    /**
     * The looper is idled after the click so that the click's posted work has run before the test
     * goes on.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen started the given one (the started intents are used up). */
    static boolean started(Activity from, Class<?> screen) {
        // The loop drains the shadow's queue of started intents up to the match. Intents passed
        // over are gone for later calls, and an empty queue gives false.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return true;
        return false;
    }

    /** Waits for the screen to start the given one (passing over others), then builds it as Android would. */
    static <T extends Activity> T nextStarted(Activity from, Class<T> expected) {
        // A one-element array lets the lambda keep the match across the polls of until.
        Intent[] found = new Intent[1];
        until(() -> {
            // The loop stops as soon as a match is found, so intents queued after it stay for the
            // next call.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        // The match is turned into a real activity by open, so the next step of the flow runs.
        return open(expected, found[0]);
    }

    /** The schedule screen as the menu opens it, with the visit purpose at the given position. */
    static MyScheduleTable schedule(int purpose) {
        MyScheduleTable s = open(MyScheduleTable.class, new Intent(app(), MyScheduleTable.class));
        ((Spinner) s.findViewById(R.id.fld_spinner_reason)).setSelection(purpose);
        // The purpose spinner loads its matching data through posted work, so the looper is idled
        // before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** A trip started on the phone (distance_tracker row 'P'), as VisitEntryActivity keeps it. */
    static void openTrip(String date, String openingKm) {
        // Only the fields the screens read are set. Trip number "1" matches what backendTrip looks
        // up, and the accompanying person is left empty.
        VisitEntryPOJO p = new VisitEntryPOJO();
        p.setDt_date(date);
        p.setDt_lscode("LS1001");
        p.setDt_vehicleno("TN21AB1234");
        p.setDt_openingkms(openingKm);
        p.setDt_starttime("09:00 AM");
        p.setDt_startlatitude("12.8342");
        p.setDt_startlongitude("79.7036");
        p.setDt_tripno("1");
        p.setEntryCreation_date(new Date());
        p.setDT_ACCOMPANYING_CODE("");
        p.setDT_ACCOMPANYING_NAME("");
        p.setDT_VEHCILE_OWNED("N");
        // The row is written only locally; nothing is sent to the backend here.
        new VisitEntryDAO(app()).insertBegin(p);
    }

    /** A day before today that the app's text comparison of dd/MM/yyyy dates also sees as earlier. */
    static String earlierDay() {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        // Dates are stepped back one day at a time until their text sorts below TODAY. From the
        // 15th, one step gives the 14th. From the 1st, the day before begins with "3" and sorts
        // higher, so stepping goes on until the day and month text sort lower, which can be up to
        // a month back, or further in January.
        do c.add(Calendar.DATE, -1); while (f.format(c.getTime()).compareTo(TODAY) >= 0);
        return f.format(c.getTime());
    }

    /** Two fixes of the device's position, a second apart (the app acts on the second). */
    static void fix(double lat, double lng, boolean mock) {
        LocationManager lm = app().getSystemService(LocationManager.class);
        for (int i = 0; i < 2; i++) {
            // Each fix is preceded by a 1 s idle, so the app's pending location requests have run
            // and the two fixes carry different times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
            // A 5 m accuracy and current timestamps keep each fix looking fresh and precise. Only
            // the mock flag changes between a real fix and a refused one.
            l.setAccuracy(5f);
            l.setMock(mock);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The looper is idled after the click so that the click's posted work has run before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row's columns as text, so numbers compare as strings such as "45300". It
     * returns null when nothing matches, which makes the equality assertions fail.
     */
    static List<String> row(String sql, String... args) {
        SQLiteDatabase db = new MyDatabase(app()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, args)) {
            if (!c.moveToFirst()) return null;
            List<String> out = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) out.add(c.getString(i));
            return out;
        }
    }

    static Map<String, String> backendTrip(String date, String tripNo) {
        // Returns the first stored trip that matches LS1001, the date and the trip number. It
        // fails with the date and number when none is there.
        for (Map<String, String> t : backend.store().table("trips"))
            if (t.get("DT_LSCODE").equals("LS1001") && t.get("DT_DATE").equals(date) && t.get("DT_TRIPNO").equals(tripNo))
                return t;
        throw new AssertionError("no trip " + date + " #" + tripNo + " in the store");
    }
}
