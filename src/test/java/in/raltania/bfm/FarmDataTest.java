/*
 * Exercises the farm screens under Robolectric against the shared backend. They cover new farm
 * enquiries with a position and photo, status changes and position re-capture of existing
 * enquiries, master farm positions and photos, priority-farm declarations, older new-farmer
 * entries, farm master details, and farmer family records. Before every test, mastersAndPhone
 * downloads masters, grants location and camera permissions and enables the GPS provider, so
 * screens that build a GPSTracker receive the positions that fix pushes through the shadow
 * LocationManager. Child screens that return a result are driven by position and capture, which
 * finish the child and pass its result back through handBack. Checks compare local SQLite rows
 * with the rows the backend Store records.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import in.raltania.bfm.activity.AddFamilyMembersActivity;
import in.raltania.bfm.activity.FarmEnquiryMenuActivity;
import in.raltania.bfm.activity.FarmMasterActivity;
import in.raltania.bfm.activity.FarmerFamilyDetailsActivity;
import in.raltania.bfm.activity.New_Former_entry;
import in.raltania.bfm.activity.Viewall_newfarmerentries;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.activity.ImageCaptureActivity;
import in.raltania.bfm.activity.MasterEntryActivity;
import in.raltania.bfm.activity.NewFarmerRegistration;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.TrackFarmsActivity;
import in.raltania.bfm.activity.ViewFarmRegistration;
import in.raltania.bfm.activity.ViewFarmRegistrationInquiry;
import in.raltania.bfm.activity.declarefarms.DeclareFarmsActivity;
import in.raltania.bfm.database.MyDatabase;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Store;
import stubs.phone.PhoneCamera;

/** Farm enquiries, farm positions and photos, priority farms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class FarmDataTest extends AppTestSupport {

    @Before
    public void mastersAndPhone() {
        downloadMasters();
        // With these permissions granted, GPSTracker's constructor does not hit the
        // SecurityException path and registers itself for updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager lm = app().getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        // Only the GPS provider is switched on here, and simulated fixes in fix are tagged with
        // that provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void registersANewFarmEnquiryAndRefusesAKnownPan() {
        FarmEnquiryMenuActivity menu = open(FarmEnquiryMenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_newentry).performClick();
        NewFarmerRegistration reg = next(menu, NewFarmerRegistration.class);
        // Waits until no dialog is left showing from the screen's start.
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        reg.findViewById(R.id.nfe_subitem).performClick(); // nothing captured yet
        until(() -> toasts().contains("Location is not captured, You should have captured farm location"));
        // Takes a position and then a photo, each through its child screen, before any submit.
        capture(reg, 12.9012, 79.8113);
        // The latitude is shown as given, with four decimals.
        assertEquals("Latitude: 12.9012", ((TextView) reg.findViewById(R.id.tvLatitude)).getText().toString());

        fill(reg, "SELVAM POULTRY-AYYAMPETTAI", "ABCPM1234K"); // the PAN of farm F110001
        submit(reg);
        // The known PAN is refused before anything reaches the backend.
        until(() -> toasts().contains("PAN Number is already available"));

        // Taking the size first lets the new enquiry be read at that index after the save.
        int before = backend.store().table("enquiries").size();
        type(reg, R.id.nfe_panno, "DEFPS5678Q");
        submit(reg);
        // Only the prefix is matched, because the reference number is known only after the backend
        // answers.
        until(() -> toasts().stream().anyMatch(t -> t.startsWith("New Farm Registration Successfully Saved, ")));
        Map<String, String> sent = backend.store().table("enquiries").get(before);
        assertEquals("SELVAM POULTRY-AYYAMPETTAI", sent.get("FARM_NAME"));
        assertEquals("12.9012", sent.get("LATITUDE"));
        // The full toast carries the reference number the backend stored with the enquiry.
        assertTrue(toasts().contains("New Farm Registration Successfully Saved, " + sent.get("REF_NUMBER") + " is Farm Reference Number."));
        // The form is cleared after a successful save.
        assertEquals("", ((EditText) reg.findViewById(R.id.nfe_fname)).getText().toString());
        // The photo reached the backend as a file whose name matches either of these patterns.
        assertTrue(backend.store().files.stream().anyMatch(f -> f.filename.startsWith("app_files") || f.filename.contains("ETS_FREG_")));
        // The enquiry is also kept in the local inquiry table, found by its new PAN.
        try (Cursor c = new MyDatabase(app()).getReadableDatabase().rawQuery(
                "select FARM_NAME from sug_mai_farm_inquiry where PAN_NUMBER=?", new String[]{"DEFPS5678Q"})) {
            assertTrue(c.moveToFirst());
        }
        LocationManager lm = app().getSystemService(LocationManager.class);
        // The screen's private tracker is read by reflection to check that it is registered with
        // LocationManager while the screen lives.
        Object tracker = ReflectionHelpers.getField(reg, "gpsTracker");
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(tracker));
        // Destroying the screen must call stopUsingGPS, which removes the tracker as a listener.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(reg);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(tracker)); // released with the screen
    }

    @Test
    public void changesAnEnquirysStatusAndRecapturesAnotherOnesPosition() {
        FarmEnquiryMenuActivity menu = open(FarmEnquiryMenuActivity.class, new Intent());
        menu.findViewById(R.id.lyt_viewentry).performClick();
        ViewFarmRegistration list = next(menu, ViewFarmRegistration.class);
        RecyclerView rows = list.findViewById(R.id.rvView);
        // The list fills from the backend in the background, so the test waits for both enquiries
        // it needs.
        until(() -> rows.getAdapter().getItemCount() >= 2);
        // These are the store's own row maps, so the assertions further down see the status and
        // latitude the backend writes into them.
        Map<String, String> assigned = enquiry("PERIYAR POULTRY-VALATHOTTAM"), recapture = enquiry("KAVERI POULTRY-WALAJABAD");

        ViewFarmRegistrationInquiry one = openRow(list, "PERIYAR POULTRY-VALATHOTTAM");
        // The status line shows the text of the assigned_by_bm string resource.
        assertEquals(one.getString(R.string.assigned_by_bm), ((TextView) one.findViewById(R.id.nfe_status)).getText().toString());
        until(() -> backend.store().table("enquiry_history").stream().anyMatch(h -> true)); // history fetched on open
        later();
        one.findViewById(R.id.changeStatus).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        Spinner choice = status.findViewById(R.id.spinStatus);
        // The status is chosen by its label rather than a fixed position.
        choice.setSelection(indexOf(choice, "Farmer Interested"));
        later();
        status.findViewById(R.id.updateStatus).performClick();
        // A successful update closes the screen.
        until(one::isFinishing);
        assertEquals("Farmer Interested", assigned.get("STATUS"));
        assertTrue(history(assigned).contains("Farmer Interested"));

        // The same list screen is reused; openRow finds the row by farm name after laying out the
        // list again.
        ViewFarmRegistrationInquiry two = openRow(list, "KAVERI POULTRY-WALAJABAD");
        later();
        two.findViewById(R.id.changeStatus).performClick(); // "Save" before a position is captured
        until(() -> toasts().contains("Location is not captured, You should have Re-capture the farm location"));
        // The position is captured through the child map screen and handed back to this screen.
        position(two, 12.7911, 79.8240);
        later();
        two.findViewById(R.id.changeStatus).performClick();
        until(two::isFinishing);
        assertEquals("12.7911", recapture.get("LATITUDE"));
        // The status becomes Recommended without any choice in a dialog, and a history row with
        // that status is added.
        assertEquals("Recommended", recapture.get("STATUS"));
        assertTrue(history(recapture).contains("Recommended"));
    }

    @Test
    public void capturesAFarmsMasterPositionAndPhoto() {
        // The extras name the line and the farm whose master position is being captured.
        MasterEntryActivity map = open(MasterEntryActivity.class, new Intent(app(), MasterEntryActivity.class)
                .putExtra("lineCode", "L1").putExtra("farmCode", "F110002"));
        // This first save comes before any fix has been pushed; the test goes on after it without
        // checking a result.
        map.findViewById(R.id.saveEntry).performClick();
        fix(12.8512, 79.7311);
        map.findViewById(R.id.saveEntry).performClick();
        // Once a fix exists, the save opens the tracking screen, which receives the position.
        TrackFarmsActivity track = next(map, TrackFarmsActivity.class);
        assertEquals("12.8512", ((EditText) track.findViewById(R.id.trck_farm_latitude)).getText().toString());
        track.findViewById(R.id.btn_savenotes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save-location button appears only after the photo step, so the test waits for it.
        until(() -> track.findViewById(R.id.btnSavelocation).getVisibility() == View.VISIBLE);
        track.findViewById(R.id.btnSavelocation).performClick();
        until(() -> toasts().contains("  Successfully Uploaded  "));
        assertTrue(track.isFinishing());
        // The newest farm_mstloc row is the one this save sent.
        Map<String, String> sent = backend.store().table("farm_mstloc").get(backend.store().table("farm_mstloc").size() - 1);
        assertEquals("F110002", sent.get("FARMCODE"));
        assertEquals("12.8512", sent.get("LATITUDE"));
        // The photo is uploaded under the farm code.
        assertTrue(backend.store().files.stream().anyMatch(f -> f.filename.equals("F110002.jpg")));
        // The farm's latitude on the server is updated as well.
        assertEquals("12.8512", backend.store().farm("F110002").lat);
    }

    @Test
    public void declaresPriorityFarmsAndSortsThem() {
        DeclareFarmsActivity declare = open(DeclareFarmsActivity.class, new Intent());
        // Submit is pressed once before the new-declaration list is opened.
        declare.findViewById(R.id.btSubmitBtn).performClick();
        declare.findViewById(R.id.tvNewDeclaration).performClick();
        RecyclerView farms = declare.findViewById(R.id.rvMainLt);
        // The farms load in the background; at least two are needed for the sort to move a row.
        until(() -> farms.getAdapter().getItemCount() >= 2);
        declare.findViewById(R.id.llAgeSort).performClick();
        declare.findViewById(R.id.btSubmitBtn).performClick(); // none chosen
        until(() -> toasts().contains("No Farms Declared"));
        // A RecyclerView creates view holders only after measure and layout, so
        // findViewHolderForAdapterPosition would return null without this call.
        layout(farms);
        RecyclerView details = declare.findViewById(R.id.rvRtMainData);
        layout(details);
        View row = details.findViewHolderForAdapterPosition(0).itemView;
        // The row's total weight must equal average weight times bird stock within 1, for example
        // 1.85 × 1000 = 1850.
        float total = Float.parseFloat(text(row, R.id.tvAvgWt)) * Integer.parseInt(text(row, R.id.tvBirdStock));
        assertEquals(total, Integer.parseInt(text(row, R.id.tvTotalwgt)), 1);
        // The farm code of the first row is remembered before that row is ticked.
        String ticked = text(farms.findViewHolderForAdapterPosition(0).itemView, R.id.tvFarmCode);
        ((CheckBox) farms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbPriority)).setChecked(true);
        declare.findViewById(R.id.llAgeSort).performClick(); // the other order: the row that held the tick shows another farm
        layout(farms);
        assertNotEquals(ticked, text(farms.findViewHolderForAdapterPosition(0).itemView, R.id.tvFarmCode));
        int before = backend.store().table("declarations").size();
        declare.findViewById(R.id.btSubmitBtn).performClick();
        until(() -> toasts().contains("Priority farms declared"));
        assertTrue(declare.isFinishing());
        assertEquals(before + 1, backend.store().table("declarations").size());
        // The declared farm code is the part of the ticked row's text after the dash, so the tick
        // stayed with the farm rather than with the row position.
        assertTrue(ticked.endsWith("-" + backend.store().table("declarations").get(before).get("FARM_CODE")));
    }

    @Test
    public void savesSendsAndRefreshesAnOlderNewFarmerEntry() {
        // The entry screen opens with an empty id extra.
        New_Former_entry entry = open(New_Former_entry.class, new Intent().putExtra("id", ""));
        type(entry, R.id.nfe_fname, "RAJA POULTRY-MELPAKKAM");
        type(entry, R.id.nfe_phno, "98422334");
        type(entry, R.id.nfe_address, "2/7 MAIN ROAD");
        type(entry, R.id.nfe_sqft, "4000");
        entry.findViewById(R.id.nfe_subitem).performClick();
        // An 8-digit phone number is refused, and the toast comes at once, without waiting on the
        // looper.
        assertEquals("Enter 10 digit Phone no.", toasts().get(toasts().size() - 1));
        type(entry, R.id.nfe_phno, "9842233446");
        entry.findViewById(R.id.nfe_subitem).performClick();
        assertEquals("Saved Successfully", toasts().get(toasts().size() - 1));
        // The form is filled again with the same phone number, which must be refused as a
        // duplicate.
        type(entry, R.id.nfe_fname, "RAJA POULTRY-MELPAKKAM");
        type(entry, R.id.nfe_phno, "9842233446");
        type(entry, R.id.nfe_address, "2/7 MAIN ROAD");
        type(entry, R.id.nfe_sqft, "4000");
        entry.findViewById(R.id.nfe_subitem).performClick();
        assertEquals("Phone number already exists", toasts().get(toasts().size() - 1));

        entry.findViewById(R.id.nfe_viewall).performClick();
        Viewall_newfarmerentries all = next(entry, Viewall_newfarmerentries.class);
        android.widget.ListView rows = all.findViewById(R.id.listView1);
        // Only the one saved entry is listed locally.
        assertEquals(1, rows.getAdapter().getCount());
        all.findViewById(R.id.nfe_upload).performClick();
        // Waits until the backend holds the entry, then until the local row is flagged as
        // uploaded.
        until(() -> backend.store().table("NFE_NEWFARMERDEATAILS").stream().anyMatch(n -> "9842233446".equals(n.get("MOBILE_NO"))));
        until(() -> count("select * from NFE_NEWFARMERDEATAILS where UPLOAD_STATUS='Y'") == 1);
        // The backend accepts every stored entry, so the next download has a status to bring back.
        backend.store().table("NFE_NEWFARMERDEATAILS").forEach(n -> n.put("STATUS", "Accept"));
        all.findViewById(R.id.nfe_download).performClick();
        until(() -> count("select * from NFE_NEWFARMERDEATAILS where STATUS='Accept'") == 1);
        // The download updates the existing local row and adds none.
        assertEquals(1, count("select * from NFE_NEWFARMERDEATAILS"));
    }

    @Test
    public void showsAFarmsMasterDetailsAndOpensItsMap() {
        FarmMasterActivity master = open(FarmMasterActivity.class, new Intent());
        master.findViewById(R.id.img_location).performClick();
        // Asking for the map before a farm is chosen only shows a toast.
        assertEquals("Select Farm", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Spinner lines = master.findViewById(R.id.spin_linecodes), farms = master.findViewById(R.id.spin_farmcodes);
        // Choosing the line refills the farm spinner once the looper has run.
        lines.setSelection(indexOf(lines, "L1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Farms are matched by code from position 1 onward.
        for (int i = 1; i < farms.getCount(); i++) // F110003: a farm with a master position
            if (((FarmCodeSpinner) farms.getItemAtPosition(i)).getFarmcode().equals("F110003")) farms.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        Store.Farm farm = backend.store().farm("F110003");
        assertEquals(farm.name, ((TextView) master.findViewById(R.id.ed_frde_frmrname)).getText().toString());
        assertEquals(farm.mobile, ((TextView) master.findViewById(R.id.ed_frde_monum)).getText().toString());
        master.findViewById(R.id.img_location).performClick();
        // The map click starts an external activity with a search URL built from the farm's stored
        // latitude and longitude.
        Intent map = shadowOf(master).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
        assertEquals("https://www.google.com/maps/search/?api=1&query=" + farm.lat + "," + farm.lng, map.getDataString());
    }

    @Test
    public void addsEditsSavesAndSendsAFarmersFamily() {
        Store.Farm farm = backend.store().farm("F110001");
        // The fix is put at F110001's stored position before the screen opens, and the screen then
        // shows that farm.
        fix(Double.parseDouble(farm.lat), Double.parseDouble(farm.lng));
        FarmerFamilyDetailsActivity family = open(FarmerFamilyDetailsActivity.class, new Intent());
        assertEquals("F110001", ((TextView) family.findViewById(R.id.txt_farm_code)).getText().toString());
        family.findViewById(R.id.tv_save).performClick();
        // Saving with no member added is refused.
        assertEquals("Atleast add one data to proceed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        family.findViewById(R.id.txt_change_farm).performClick(); // the backend's copy, view only
        RecyclerView rows = family.findViewById(R.id.recycleview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // In view-only mode the save action is hidden.
        assertEquals(View.GONE, family.findViewById(R.id.tv_save).getVisibility());
        family.findViewById(R.id.tv_close).performClick();
        // Closing the backend's copy empties the list again.
        assertEquals(0, rows.getAdapter().getItemCount());

        family.findViewById(R.id.txt_add_family_members).performClick();
        AddFamilyMembersActivity add = next(family, AddFamilyMembersActivity.class);
        ((TextView) add.findViewById(R.id.txt_title)).setText("MR");
        type(add, R.id.edt_name, "M. ARUN");
        add.findViewById(R.id.rb_male).performClick();
        ((TextView) add.findViewById(R.id.txt_dob)).setText("05-05-2001");
        type(add, R.id.edt_age, "25");
        add.findViewById(R.id.tv_save).performClick();
        // A member without a relationship is refused.
        assertEquals("Select Relationship", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.txt_relationship)).setText("SON");
        add.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The member's save returns to the family screen, whose list now holds one row.
        assertEquals(1, ((RecyclerView) family.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        // Editing row 0 starts the add screen filled with that member.
        family.edit(0);
        AddFamilyMembersActivity edit = next(family, AddFamilyMembersActivity.class);
        assertEquals("M. ARUN", ((EditText) edit.findViewById(R.id.edt_name)).getText().toString());
        type(edit, R.id.edt_name, "M. ARUN KUMAR");
        edit.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        family.findViewById(R.id.tv_save).performClick();
        assertTrue(toasts().contains("Saved Successfully"));
        assertTrue(backend.store().table("family").stream().anyMatch(m -> "F110001".equals(m.get("FARM_CODE"))
                && m.containsValue("M. ARUN KUMAR") && m.containsValue("SON")));
        // After sending, the local family table is empty and the farm is flagged as captured.
        assertEquals(0, count("select * from sug_farm_family_details"));
        assertEquals(1, count("select * from Farmdetails where FARM_CODE='F110001' and FAMILY_DETAILS_CAPTURE='Y'"));
    }

    // ---- helpers ----

    /** Position through MasterEntryActivity (request 106) and photo through ImageCaptureActivity (107). */
    private static void capture(NewFarmerRegistration reg, double lat, double lng) {
        // The position is captured first; the photo screen is opened only after it.
        position(reg, lat, lng);
        reg.findViewById(R.id.btImageCapture).performClick();
        // The request is peeked so it stays queued for next, and is kept so handBack can answer
        // that same request.
        Intent asked = shadowOf(reg).peekNextStartedActivityForResult().intent;
        ImageCaptureActivity camera = next(reg, ImageCaptureActivity.class);
        // Save notes makes the save-location button usable; the idle lets that change run.
        camera.findViewById(R.id.btn_savenotes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.btnSavelocation).performClick();
        handBack(reg, asked, camera);
    }

    private static void position(Activity from, double lat, double lng) {
        from.findViewById(R.id.btLocationCapture).performClick();
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        MasterEntryActivity map = next(from, MasterEntryActivity.class);
        fix(lat, lng);
        map.findViewById(R.id.saveEntry).performClick();
        handBack(from, asked, map);
    }

    /**
     * The child must have finished; its result code and intent are then delivered to the caller as
     * the answer to the recorded request, and the looper runs the caller's handling.
     */
    private static void handBack(Activity to, Intent asked, Activity from) {
        assertTrue(from.isFinishing());
        ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(asked, s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pushes the same position twice, each time after six seconds of looper time, and then runs
     * the looper so listeners receive it.
     */
    static void fix(double lat, double lng) {
        LocationManager lm = app().getSystemService(LocationManager.class);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the 5 s update interval
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
            // Each fix carries accuracy, wall time and elapsed-realtime time, all filled in.
            l.setAccuracy(5f);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(NewFarmerRegistration reg, String name, String pan) {
        type(reg, R.id.nfe_fname, name);
        type(reg, R.id.nfe_panno, pan);
        type(reg, R.id.nfe_phno, "9842233445");
        type(reg, R.id.nfe_address, "3/12 TEMPLE STREET");
        type(reg, R.id.nfe_vilage, "AYYAMPETTAI");
        type(reg, R.id.nfe_city, "WALAJABAD");
        type(reg, R.id.nfe_taluk, "WALAJABAD");
        // The district is picked from its dialog list, which needs a layout before its first row
        // exists.
        reg.findViewById(R.id.nfe_district).performClick();
        Dialog districts = ShadowDialog.getLatestDialog();
        RecyclerView rv = districts.findViewById(R.id.lvView);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing the district fills in the state.
        assertEquals("TAMIL NADU", ((TextView) reg.findViewById(R.id.nfe_state)).getText().toString());
        type(reg, R.id.nfe_pincode, "631605");
        ((TextView) reg.findViewById(R.id.nfe_direction)).setText("NORTH");
        type(reg, R.id.nfe_sqft, "5000");
        type(reg, R.id.nfe_exp, "2");
        // Choosing the integration farming method completes the form.
        reg.findViewById(R.id.nfe_farm_method_integration).performClick();
    }

    private static void submit(Activity a) {
        // Submit first waits out the double-tap guard so a click that follows another is not
        // ignored.
        later();
        a.findViewById(R.id.nfe_subitem).performClick();
    }

    /** Lets the screens' one-second double-tap guards pass. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void layout(View v) {
        // A fixed 1080×1920 exact size gives each list enough room to bind its first rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Waits for two rows, lays the list out, then clicks the row whose farm name matches and
     * returns the screen that click started.
     */
    private static ViewFarmRegistrationInquiry openRow(ViewFarmRegistration list, String farmName) {
        RecyclerView rows = list.findViewById(R.id.rvView);
        until(() -> rows.getAdapter().getItemCount() >= 2);
        layout(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvFarmName)).getText().toString().equals(farmName)) {
                row.performClick();
                return next(list, ViewFarmRegistrationInquiry.class);
            }
        }
        // No laid-out row had that farm name.
        throw new AssertionError("no row " + farmName);
    }

    private static Map<String, String> enquiry(String farmName) {
        // Returns the store's first enquiry with that farm name, or null when there is none.
        return backend.store().table("enquiries").stream().filter(e -> farmName.equals(e.get("FARM_NAME"))).findFirst().orElse(null);
    }

    private static List<String> history(Map<String, String> enquiry) {
        // Statuses of the history rows sharing the enquiry's TRANS_ID, in the store's order.
        return backend.store().table("enquiry_history").stream().filter(h -> h.get("TRANS_ID").equals(enquiry.get("TRANS_ID")))
                .map(h -> h.get("STATUS")).collect(Collectors.toList());
    }

    private static int count(String sql) {
        try (Cursor c = new MyDatabase(app()).getReadableDatabase().rawQuery(sql, null)) {
            // The row count of the query's result.
            return c.getCount();
        }
    }

    /**
     * Items are compared through String.valueOf, so any item whose string form equals the label
     * matches.
     */
    private static int indexOf(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++)
            if (item.equals(String.valueOf(s.getItemAtPosition(i)))) return i;
        // No item carries that label.
        throw new AssertionError("no " + item);
    }
}
