/*
 * Drives the farmer-entry flow from the schedule screen under Robolectric. Masters are downloaded
 * before each test, and the schedule's line spinner fills once the day's farmer entries arrive.
 * Picking a row then leads one of two ways: through the map, geofence and entry screens for a
 * pending farm, or to the read-only view for a certified one. Outcomes are checked on screen, in
 * toasts, and in the local tables Hdr, Feeds, tmp_BODYWGT and sug_mai_farmer_entry through
 * PhoneEntryTest.count. The rows helper depends on the line spinner already being filled, which is
 * why each caller waits for three spinner items first.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.raltania.bfm.activity.Broiler_cv_uniformity_details_farmer;
import in.raltania.bfm.activity.Farmgeofence_Farmer;
import in.raltania.bfm.activity.FeedsItemDetailsActivity_Farmer;
import in.raltania.bfm.activity.FeedsItemDetailsActivity_View;
import in.raltania.bfm.activity.LsFarmerEntryActivity;
import in.raltania.bfm.activity.LsFarmerEntryActivity_View;
import in.raltania.bfm.activity.MyFarmerScheduleTable;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.VisitEntryActivity;
import in.raltania.bfm.activity.VisitFarmEntryActivity_Farmer;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.database.MyDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The farmers' own daily entries: listed from the stand-in, opened for certification. */
@RunWith(RobolectricTestRunner.class)
public class FarmerEntryTest extends AppTestSupport {

    @Before
    public void masters() {
        // Lines and farms must be local before the schedule opens, since its spinner and rows are
        // built from them.
        downloadMasters();
    }

    @Test
    public void farmersEntriesOfTodayAreDownloadedAndListedPerLine() {
        MyFarmerScheduleTable schedule = open(MyFarmerScheduleTable.class, new Intent());
        Spinner lines = schedule.findViewById(R.id.fld_spinner_linecode);
        until(() -> lines.getCount() == 3); // Select-Line, L1, L2: the lines with farmers' entries
        // Three rows arrive in all: the two L1 farms and the one L2 farm listed next.
        assertEquals(3, PhoneEntryTest.count("select count(*) from sug_mai_farmer_entry"));
        // Each row is read as farm code then status, so this fixes both which farms belong to L1
        // and that neither is certified yet.
        assertEquals(List.of("F110001 PENDING", "F110002 PENDING"), rows(schedule, "L1"));
        assertEquals(List.of("F120002 PENDING"), rows(schedule, "L2"));
    }

    @Test
    public void aPendingEntryIsCertifiedWithTheFeedsCorrectedAndNotWithoutThem() {
        // The trip is opened first so that opening feed items later goes straight to the feeds
        // screen, instead of being sent to the trip screen as in the last test.
        TripVisitTest.openTrip(TripVisitTest.TODAY, "45300");
        MyFarmerScheduleTable schedule = open(MyFarmerScheduleTable.class, new Intent());
        Spinner lines = schedule.findViewById(R.id.fld_spinner_linecode);
        until(() -> lines.getCount() == 3);
        // Called only to select L1 in the spinner so the list shows its farms; the returned rows
        // are not needed.
        rows(schedule, "L1");
        ListView list = schedule.findViewById(R.id.lv_showfarmvisit_tbl);
        // Position 0 of L1 is F110001, the pending farm, as the previous test's listing shows.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        // Location permission is granted before the map opens so its location requests can deliver
        // the fixes atFix sends.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        VisitFarmEntryActivity_Farmer map = next(schedule, VisitFarmEntryActivity_Farmer.class);
        // These coordinates sit at the farm, so the map enables its save button once a fix
        // arrives.
        PhoneEntryTest.atFix(12.8461, 79.7240, () -> map.findViewById(R.id.saveEntry).isEnabled());
        map.findViewById(R.id.saveEntry).performClick();
        Farmgeofence_Farmer fence = next(map, Farmgeofence_Farmer.class);
        fence.findViewById(R.id.btn_yes).performClick();
        // The entry screen is built through a controller rather than next, so the test can pause
        // and resume it later to make it reload what the sub-screens saved.
        ActivityController<LsFarmerEntryActivity> ctl = Robolectric.buildActivity(LsFarmerEntryActivity.class, shadowOf(fence).getNextStartedActivity()).setup();
        LsFarmerEntryActivity entry = ctl.get();

        // These three fields hold the farmer's own reported figures, shown before the supervisor
        // enters anything.
        assertEquals("6", ((TextView) entry.findViewById(R.id.fld_feedsTTL_farmer)).getText().toString());
        assertEquals("11", ((TextView) entry.findViewById(R.id.fld_mortalityTTL_farmer)).getText().toString());
        assertEquals("1.9", ((TextView) entry.findViewById(R.id.fld_bodywt)).getText().toString());
        entry.findViewById(R.id.btn_save).performClick();
        // A first save with no feed items is refused.
        until(() -> toasts().contains("Check Feeds"));
        // The refusal writes nothing, so no header row exists yet.
        assertEquals(0, PhoneEntryTest.count("select count(*) from Hdr"));

        entry.findViewById(R.id.imgbtn_feeditems).performClick();
        FeedsItemDetailsActivity_Farmer feeds = next(entry, FeedsItemDetailsActivity_Farmer.class);
        ((Spinner) feeds.findViewById(R.id.spin_itemcode)).setSelection(1);
        // The selection listener runs on the main looper, so it is idled before typing into fields
        // the selection may reset.
        shadowOf(Looper.getMainLooper()).idle();
        type(feeds, R.id.ed_feedstock, "20");
        type(feeds, R.id.ed_feedconsumed, "5");
        feeds.findViewById(R.id.btnAddMort).performClick();
        until(() -> toasts().contains("Added In List "));
        ListView picked = feeds.findViewById(R.id.lv_feedsitems_tbl); // a picked row is corrected, not added again
        // The row view comes from the adapter rather than getChildAt, because the list may not
        // have laid out children when the click is made.
        picked.performItemClick(picked.getAdapter().getView(0, null, picked), 0, picked.getItemIdAtPosition(0));
        ((Spinner) feeds.findViewById(R.id.spin_itemcode)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(feeds, R.id.ed_feedstock, "20");
        type(feeds, R.id.ed_feedconsumed, "5");
        feeds.findViewById(R.id.btnAddMort).performClick();
        until(() -> toasts().contains("Updated"));
        feeds.findViewById(R.id.btnFinalsave).performClick();
        TripVisitTest.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DISEASE OUTBREAK"); // low-intake reason
        // The toast names the farm whose feeds were saved.
        until(() -> toasts().contains("Saved : F110001"));

        // Pausing and resuming makes the entry screen re-read the saved feeds before the next save
        // attempt.
        ctl.pause().resume();
        entry.findViewById(R.id.btn_save).performClick();
        // With feeds present, the save now stops at the missing body-weight check.
        until(() -> toasts().contains("Complete Body Weight Entry "));
        // the farmer's body weight is corrected on the CV screen
        entry.findViewById(R.id.imgbtn_bdywgt).performClick();
        Broiler_cv_uniformity_details_farmer cv = next(entry, Broiler_cv_uniformity_details_farmer.class);
        type(cv, R.id.bcu_nobirds, "50");
        type(cv, R.id.bcu_maxwgt, "2.2");
        type(cv, R.id.bcu_minwgt, "1.6");
        // The average is filled before Calculate is pressed and matches the farmer's figure
        // checked earlier.
        assertEquals("1.9", ((TextView) cv.findViewById(R.id.bcu_avgwgt)).getText().toString()); // the farmer's own weight, in kg
        // Calculate with a max of 2.2 and a min of 1.6 gives a spread, so the weighing is saved.
        cv.findViewById(R.id.bcu_calaculate).performClick();
        until(() -> toasts().contains("Saved "));
        entry.findViewById(R.id.imgbtn_bdywgt).performClick(); // weighed again with no spread: refused, the saved weighing stays
        Broiler_cv_uniformity_details_farmer reweigh = next(entry, Broiler_cv_uniformity_details_farmer.class);
        type(reweigh, R.id.bcu_nobirds, "50");
        type(reweigh, R.id.bcu_maxwgt, "1.9");
        type(reweigh, R.id.bcu_minwgt, "1.9");
        reweigh.findViewById(R.id.bcu_calaculate).performClick();
        // With max equal to min (1.9 and 1.9) there is no spread, so the calculation refuses.
        until(() -> toasts().contains("Uniformity is empty!"));
        // One weighing row remains, which shows the refused attempt neither added nor replaced
        // one.
        assertEquals(1, PhoneEntryTest.count("select count(*) from tmp_BODYWGT"));
        ctl.pause().resume();
        // After resume, the body-weight field reads back the saved weighing.
        assertEquals("1.9", ((TextView) entry.findViewById(R.id.fld_bdyWt)).getText().toString());
        entry.findViewById(R.id.btn_save).performClick();
        // A complete save finishes the entry screen, which is the signal that the header was
        // written.
        until(entry::isFinishing);
        assertEquals(1, PhoneEntryTest.count("select count(*) from Hdr where Hdr_farmcode='F110001' and dt_intime=''")); // no visit in-time: My Schedule reads it
        // Only the corrected item is stored, not one row per add.
        assertEquals(1, PhoneEntryTest.count("select count(*) from Feeds where feeds_farmcode='F110001'"));
        MyFarmerScheduleTable again = open(MyFarmerScheduleTable.class, new Intent());
        until(() -> ((Spinner) again.findViewById(R.id.fld_spinner_linecode)).getCount() == 3);
        // F110001 is now certified and listed after the still-pending F110002, the reverse of the
        // earlier order.
        assertEquals(List.of("F110002 PENDING", "F110001 CERTIFIED"), rows(again, "L1"));
    }

    @Test
    public void aCertifiedEntryOpensInTheViewScreenWithTheDaysTotals() {
        // A certified entry is made by writing the header straight into Hdr for today's date with
        // is_uploaded 'N', without going through the entry screens.
        new MyDatabase(app()).getWritableDatabase().execSQL("INSERT INTO Hdr (Hdr_farmcode, Hdr_ondate, Hdr_lscode, Hdr_mortTTL,"
                + " Hdr_feedTTL, Hdr_bdywt, Hdr_observation, is_uploaded) VALUES ('F110002', ?, 'LS1001', 4, 0.06, 0.82, 'litter dry', 'N')",
                new Object[]{TripVisitTest.TODAY});
        MyFarmerScheduleTable schedule = open(MyFarmerScheduleTable.class, new Intent());
        until(() -> ((Spinner) schedule.findViewById(R.id.fld_spinner_linecode)).getCount() == 3);
        // The inserted header alone is enough for the schedule to mark F110002 certified, listed
        // after the pending F110001.
        assertEquals(List.of("F110001 PENDING", "F110002 CERTIFIED"), rows(schedule, "L1"));
        ListView list = schedule.findViewById(R.id.lv_showfarmvisit_tbl);
        // Position 1 is F110002, the certified row, so the view screen opens instead of the map.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        LsFarmerEntryActivity_View view = next(schedule, LsFarmerEntryActivity_View.class);
        // The view screen preselects the clicked farm in its farm spinner.
        assertEquals("F110002", ((FarmCodeSpinner) ((Spinner) view.findViewById(R.id.fld_spinner_farmcode)).getSelectedItem()).getFarmcode());
        // These are the values inserted above, read back as text: mortality 4, feeds 0.06, body
        // weight 0.82 and the observation.
        assertEquals(List.of("4", "0.06", "0.82", "litter dry"), List.of(text(view, R.id.fld_mortalityTTL), text(view, R.id.fld_feedsTTL),
                text(view, R.id.fld_bdyWt), text(view, R.id.ed_sr_obervation)));
        assertEquals(List.of("0.82", "3", "4"), List.of(text(view, R.id.fld_bodywt), text(view, R.id.fld_feedsTTL_farmer),
                text(view, R.id.fld_mortalityTTL_farmer))); // the farmer's own figures
        view.findViewById(R.id.imgbtn_feeditems).performClick(); // no trip today: the trip screen comes first
        until(() -> toasts().contains("Please enter Opening KM & Vehicle Number."));
        // The redirect starts the trip screen; it is taken off the started-activity queue so the
        // next check sees only the feeds screen.
        next(view, VisitEntryActivity.class);
        TripVisitTest.openTrip(TripVisitTest.TODAY, "45300");
        view.findViewById(R.id.imgbtn_feeditems).performClick();
        // Once a trip is open for today, the same button opens the read-only feeds screen.
        next(view, FeedsItemDetailsActivity_View.class);
    }

    /** The schedule's rows of the line: farm code and status. */
    static List<String> rows(MyFarmerScheduleTable schedule, String line) {
        // The line is chosen by label, and the last matching position wins; if no label matches,
        // the current selection stays and the list shows whatever it held.
        Spinner lines = schedule.findViewById(R.id.fld_spinner_linecode);
        for (int i = 0; i < lines.getCount(); i++)
            if (line.equals(lines.getItemAtPosition(i))) lines.setSelection(i);
        // The spinner's selection listener reloads the list on the main looper, so it is idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = schedule.findViewById(R.id.lv_showfarmvisit_tbl);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a Cursor row; column 2 holds the farm code and column 0 the
            // status, giving strings like "F110001 PENDING".
            Cursor c = (Cursor) list.getItemAtPosition(i);
            out.add(c.getString(2) + " " + c.getString(0));
        }
        return out;
    }
}
