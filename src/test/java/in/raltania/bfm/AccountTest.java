/*
 * Robolectric tests that drive the account screens end to end against the backend that
 * AppTestSupport starts for the class. They cover device registration, the forgotten-password
 * code, the forced reset of an expired password, changing the password from the menu, the refusal
 * messages of each form, and which menu tiles show and what they open. Each test types into views
 * and clicks, then uses until to pump the main looper until a toast, status text or dialog
 * appears. It uses next to build the screen the current one started. Password changes are checked
 * on the backend store and, where the app keeps a copy, in the local LsloginDAO table.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import in.raltania.bfm.activity.BatchReport;
import in.raltania.bfm.activity.Changepassword;
import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.FarmBatchLedger;
import in.raltania.bfm.activity.FarmCardActivity;
import in.raltania.bfm.activity.FarmMasterActivity;
import in.raltania.bfm.activity.FarmMenuActivity;
import in.raltania.bfm.activity.FarmerFamilyDetailsActivity;
import in.raltania.bfm.activity.ForgotPwdCreateActivity;
import in.raltania.bfm.activity.ForgoyPwdGenerateActivity;
import in.raltania.bfm.activity.IFFTMenuActivity;
import in.raltania.bfm.activity.IFFT_Form_entry;
import in.raltania.bfm.activity.LSClaim;
import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.MasterEntryActivity;
import in.raltania.bfm.activity.MenuActivity;
import in.raltania.bfm.activity.MisReport;
import in.raltania.bfm.activity.MyFarmerScheduleTable;
import in.raltania.bfm.activity.MyScheduleTable;
import in.raltania.bfm.activity.NewRegisterActivity;
import in.raltania.bfm.activity.New_Former_entry;
import in.raltania.bfm.activity.OthervisitActvity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.ReportMenuActivity;
import in.raltania.bfm.activity.ResetPassword;
import in.raltania.bfm.activity.ShedReadyActivity;
import in.raltania.bfm.activity.StandardActivity;
import in.raltania.bfm.activity.StockReportActivity;
import in.raltania.bfm.activity.TrackFarmsActivity;
import in.raltania.bfm.activity.VisitEntryActivity;
import in.raltania.bfm.activity.VisitEntryReport;
import in.raltania.bfm.activity.declarefarms.DeclareFarmsActivity;
import in.raltania.bfm.activity.phonecallentry.MyPhonecallScheduleTable;
import in.raltania.bfm.activity.report.DailyVisitApprovalStatusActivity;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.medicineissue.Act_Activity;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.UtilId;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.Store;

/**
 * The backend and its store are static and outlive each test, while the simulated application is
 * set up anew per test, so toasts and started activities start empty in every test but backend
 * data does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /** Android IDs of phones the stand-in does not know. */
    static final String NEW_PHONE = "0000111122223333", OTHER_PHONE = "0000111122224444";

    /** The backend lives for the whole class: each test starts from the seed passwords. */
    @Before
    public void seedPasswords() {
        // Each row is employee code, password and expiry flag. LS1003 alone starts with the flag
        // set to "1", which the expired-password test relies on. Tests that change passwords would
        // otherwise leave their new passwords for whichever test runs next.
        String[][] seed = {{"LS1001", "Kumar@2024", "0"}, {"LS1002", "Priya#2024", "0"}, {"LS1003", "Arun$2024", "1"}};
        for (String[] s : seed) {
            backend.store().user(s[0]).password = s[1];
            backend.store().user(s[0]).pwdExp = s[2];
        }
    }

    @Test
    public void registersThisDeviceForTheUser() {
        // The Android ID is set before any screen opens, so the login screen sees a device the
        // backend does not know and reports it as not registered.
        setAndroidId(NEW_PHONE);
        // The expected device id is computed with the same UtilId conversion, so the test never
        // spells out the converted form.
        String device = UtilId.INSTANCE.convertDeviceId(NEW_PHONE);
        LoginActivity login = loginScreen("Status : Device ID is Not Registered.");
        login.findViewById(R.id.txtNewReg).performClick();
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        assertEquals(device, text(register, R.id.et_deviceid));
        type(register, R.id.et_empcode, "LS1002");
        type(register, R.id.et_password, "Sun#Rise2025");
        register.findViewById(R.id.submitBtn).performClick();
        // Submitting goes through the server, so the toast is awaited rather than checked at once.
        until(() -> toasts().contains("Registered Successfully"));

        assertTrue(backend.store().device(device).users.contains("LS1002"));
        // The newest row is taken with size() - 1, so rows left by earlier tests in this class do
        // not affect the check.
        List<Map<String, String>> registrations = backend.store().table("registrations");
        assertEquals("LS1002", registrations.get(registrations.size() - 1).get("USERNAME"));
        assertEquals(device, registrations.get(registrations.size() - 1).get("DEVICEID"));
        login = next(register, LoginActivity.class);
        TextView status = login.findViewById(R.id.txt_status);
        // The login screen started after registration checks the server on its own; the test waits
        // for the connected status before logging in.
        until(() -> status.getText().toString().equals("Server Status : Connected"));
        // 123456/123456 is the bootstrap login that downloadMasters also uses. On this freshly
        // registered device it ends with a prompt to download data instead of a menu.
        login("123456", "123456", login);
        until(() -> toasts().contains("Download Data And Restart"));
    }

    @Test
    public void registrationRefusesMissingFieldsWeakPasswordsAndUnknownEmployees() {
        // A second unknown ID, different from NEW_PHONE, so a registration left over from the
        // other test cannot make this device known.
        setAndroidId(OTHER_PHONE);
        NewRegisterActivity register = open(NewRegisterActivity.class, new Intent());
        // Each row is employee code, password and expected toast, ordered so that each row fails a
        // different check. The last row passes every format check and is refused only because the
        // backend does not know the code.
        String[][] tries = {
                {"", "Sun#Rise2025", "Enter ETS Code."},
                {"LS1002", "", "Enter Password."},
                {"LS1002", "sunrise2025", "Password must have at least one special character !!"},
                {"LS1002", "Ls1002@abc", "Password must not have 5 consecutive characters from username !!"},
                {"LS9999", "Sun#Rise2025", "Invalid Employee Code"}};
        for (String[] t : tries) {
            type(register, R.id.et_empcode, t[0]);
            type(register, R.id.et_password, t[1]);
            register.findViewById(R.id.submitBtn).performClick();
            // The newest toast is compared, so each row's message is matched to its own click.
            until(() -> toasts().get(toasts().size() - 1).equals(t[2]));
        }
        assertNull(shadowOf(register).getNextStartedActivity());
        // No device entry exists afterwards, so none of the refused attempts registered anything.
        assertNull(backend.store().device(UtilId.INSTANCE.convertDeviceId(OTHER_PHONE)));
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheCodeSent() {
        // Fills the local database, which the LsloginDAO password check further down reads.
        downloadMasters();
        ForgoyPwdGenerateActivity ask = open(ForgoyPwdGenerateActivity.class, new Intent());
        type(ask, R.id.edit_username, "LS1002");
        AlertDialog sent = dialogAfter(() -> ask.findViewById(R.id.btn_submit).performClick());
        // Only the last four digits of the mobile number are shown, both in this dialog and on the
        // next screen.
        assertEquals("OTP sent to your registered mobile number ******3456", message(sent));
        press(sent, DialogInterface.BUTTON_POSITIVE);

        ForgotPwdCreateActivity create = next(ask, ForgotPwdCreateActivity.class);
        assertEquals("Otp is sent to the Mobile No. ******3456", text(create, R.id.text_mobno));
        type(create, R.id.edit_password, "Moon#Light77");
        // The code is read from the backend's otps map under "FORGOT:" plus the employee code, the
        // entry this request created.
        type(create, R.id.edit_otp, backend.store().otps.get("FORGOT:LS1002"));
        AlertDialog done = dialogAfter(() -> create.findViewById(R.id.btn_submit).performClick());
        assertEquals("Password changed successfully", message(done));
        assertEquals("Moon#Light77", backend.store().user("LS1002").password);
        assertEquals("Moon#Light77", new LsloginDAO(app()).getPassword("LS1002"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        next(create, LoginActivity.class);
    }

    @Test
    public void expiredPasswordIsResetBeforeTheMenu() {
        downloadMasters();
        // LS1003 is seeded with the expiry flag "1", so a correct login is diverted to
        // ResetPassword instead of the menu.
        LoginActivity login = loginScreen("Server Status : Connected");
        login("LS1003", "Arun$2024", login);
        until(() -> toasts().contains("Your password is expired, set the new password and then proceed the login"));
        ResetPassword reset = next(login, ResetPassword.class);
        type(reset, R.id.edit_oldpassword, "Arun$2024");
        type(reset, R.id.edit_newpassword, "Green@Field9");
        type(reset, R.id.edit_confirmpassword, "Green@Field9");
        reset.findViewById(R.id.btn_reset).performClick();
        until(() -> toasts().contains("Password updated successfully"));

        Store.User arun = backend.store().user("LS1003");
        assertEquals("Green@Field9", arun.password);
        // The reset clears the expiry flag on the server, which is why the second login below
        // reaches the menu.
        assertEquals("0", arun.pwdExp);
        // The local record, queried with the new password, no longer reports a reset as needed.
        assertFalse(new LsloginDAO(app()).isReset("LS1003", "Green@Field9"));
        login = next(reset, LoginActivity.class);
        login("LS1003", "Green@Field9", login);
        until(() -> toasts().contains("Login Success"));
        next(login, MenuActivity.class);
    }

    @Test
    public void changesThePasswordFromTheMenuKey() {
        downloadMasters();
        MenuActivity menu = menuAs("LS1001", "Kumar@2024");
        menu.findViewById(R.id.btnChangepass).performClick();
        Changepassword change = next(menu, Changepassword.class);
        type(change, R.id.edtOldpass, "Kumar@2024");
        type(change, R.id.edtNewpass, "Blue#Sky2026");
        type(change, R.id.edtConfirmpass, "Blue#Sky2026");
        change.findViewById(R.id.btnOk).performClick();
        until(() -> toasts().contains("Password updated successfully"));

        assertEquals("Blue#Sky2026", backend.store().user("LS1001").password);
        assertEquals("Blue#Sky2026", new LsloginDAO(app()).getPassword("LS1001"));
        // A successful change sends the user back to the login screen.
        next(change, LoginActivity.class);
    }

    @Test
    public void passwordScreensRefuseWrongCodesAndPasswords() {
        ForgoyPwdGenerateActivity ask = open(ForgoyPwdGenerateActivity.class, new Intent());
        ask.findViewById(R.id.btn_submit).performClick();
        // List.contains compares whole strings, so the trailing space in the expected text must
        // match the app's message exactly.
        until(() -> toasts().contains("Enter Customer Code "));
        type(ask, R.id.edit_username, "LS9999");
        assertEquals("Invalid Employee Code", message(dialogAfter(() -> ask.findViewById(R.id.btn_submit).performClick())));

        // Opened directly with the extras the request screen would pass, so the wrong code can be
        // tried without a real request.
        ForgotPwdCreateActivity create = open(ForgotPwdCreateActivity.class, new Intent()
                .putExtra("custname", "S. PRIYA").putExtra("mobile", "9840023456").putExtra("custcode", "LS1002"));
        type(create, R.id.edit_password, "moonlight");
        create.findViewById(R.id.btn_submit).performClick();
        until(() -> toasts().contains("Password must have at least one special character !!"));
        type(create, R.id.edit_password, "Moon#Light77");
        type(create, R.id.edit_otp, "000000");
        assertEquals("Invalid OTP", message(dialogAfter(() -> create.findViewById(R.id.btn_submit).performClick())));
        // After the refused attempts the server still holds the seed password.
        assertEquals("Priya#2024", backend.store().user("LS1002").password);

        // ResetPassword is opened directly with the login's extras; each row below is old, new and
        // confirm password, then the expected toast.
        ResetPassword reset = open(ResetPassword.class, new Intent()
                .putExtra("username", "LS1003").putExtra("usertype", "EMPLOYEE").putExtra("password", "Arun$2024"));
        String[][] tries = {
                {"Arun$2025", "Green@Field9", "Green@Field9", "Entered old password is wrong"},
                {"Arun$2024", "Green@Field9", "Green@Field8", "Entered New and Confirm password is not matched"}};
        for (String[] t : tries) {
            type(reset, R.id.edit_oldpassword, t[0]);
            type(reset, R.id.edit_newpassword, t[1]);
            type(reset, R.id.edit_confirmpassword, t[2]);
            reset.findViewById(R.id.btn_reset).performClick();
            until(() -> toasts().contains(t[3]));
        }
        assertEquals("Arun$2024", backend.store().user("LS1003").password);
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void menusShowTheCountsAndOpenEveryTile() {
        downloadMasters();
        MenuActivity menu = menuAs("LS1001", "Kumar@2024");
        until(() -> menu.findViewById(R.id.lyt_medicine_rtn).getVisibility() == View.VISIBLE);
        // For LS1001 the notification count is 1 and the tracker tile is shown; the test for
        // LS1002 expects both hidden.
        assertEquals("1", text(menu, R.id.txt_ifftnotification_count));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lyt_dist_tracker).getVisibility());
        // Alternating view id and expected screen, read in pairs by opensEach. The same id can
        // open different screens in different menus; for example lyt_trackfarms opens
        // TrackFarmsActivity here but MasterEntryActivity in the farm menu.
        Object[] menuTiles = {R.id.lyt_myschedule, MyScheduleTable.class, R.id.lyt_farmerreport, MyFarmerScheduleTable.class,
                R.id.lyt_phonecallentry, MyPhonecallScheduleTable.class, R.id.lyt_othervisit, OthervisitActvity.class,
                R.id.lyt_dist_tracker, VisitEntryActivity.class, R.id.lyt_trackfarms, TrackFarmsActivity.class,
                R.id.lyt_shedrdy, ShedReadyActivity.class, R.id.lyt_NewFarmer, New_Former_entry.class,
                R.id.lyt_ifft, IFFTMenuActivity.class, R.id.lyt_declare_farms, DeclareFarmsActivity.class,
                R.id.menu_farmcard, FarmCardActivity.class, R.id.menu_stockrpt, StockReportActivity.class,
                R.id.menu_farmbatchLedger, FarmBatchLedger.class, R.id.lyt_lsclaim, LSClaim.class,
                R.id.lyt_medicine_rtn, Act_Activity.class, R.id.lyt_dbutilities, DbUtilitiesActivity.class,
                R.id.btnChangepass, Changepassword.class};
        opensEach(menu, menuTiles);

        // opensEach has taken every started intent off the queue, so next here sees only the farm
        // menu.
        menu.findViewById(R.id.lyt_FarmMgmt).performClick();
        FarmMenuActivity farmMenu = next(menu, FarmMenuActivity.class);
        Object[] farmTiles = {R.id.lyt_FarmMgmt, FarmMasterActivity.class, R.id.lyt_family_details, FarmerFamilyDetailsActivity.class,
                R.id.lyt_shedrdy, ShedReadyActivity.class, R.id.lyt_dist_tracker, VisitEntryActivity.class,
                R.id.menu_farmcard, FarmCardActivity.class, R.id.menu_stockrpt, StockReportActivity.class,
                R.id.lyt_trackfarms, MasterEntryActivity.class, R.id.lyt_myschedule, MyScheduleTable.class,
                R.id.lyt_dbutilities, DbUtilitiesActivity.class, R.id.lyt_ifft, IFFT_Form_entry.class,
                R.id.menu_farmbatchLedger, FarmBatchLedger.class, R.id.btnChangepass, Changepassword.class,
                R.id.lyt_lsclaim, LSClaim.class, R.id.lyt_batch, ReportMenuActivity.class};
        opensEach(farmMenu, farmTiles);

        // The main menu is still alive, so its report tile is clicked after the farm menu checks.
        menu.findViewById(R.id.lyt_batch).performClick();
        ReportMenuActivity reports = next(menu, ReportMenuActivity.class);
        Object[] reportTiles = {R.id.lyt_farmcard, FarmCardActivity.class, R.id.lyt_stockrpt, StockReportActivity.class,
                R.id.lyt_batch, BatchReport.class, R.id.lyt_misreport, MisReport.class, R.id.lyt_kmreport, VisitEntryReport.class,
                R.id.lyt_farmbatchLedger, FarmBatchLedger.class, R.id.lyt_feedstd, StandardActivity.class,
                R.id.lyt_de_approval_status, DailyVisitApprovalStatusActivity.class};
        opensEach(reports, reportTiles);
    }

    @Test
    public void menusHideWhatTheUserLacksRedirectAndQuitToLogin() {
        downloadMasters();
        LoginActivity login = loginScreen("Server Status : Connected");
        login("LS1002", "Priya#2024", login);
        until(login::isFinishing);
        // A controller is built instead of calling next, so the test can later move this menu
        // through pause, stop and resume.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MenuActivity menu = controller.get();
        until(() -> menu.findViewById(R.id.txt_ifftnotification_count).getVisibility() == View.GONE); // ledger 2022
        assertEquals(View.GONE, menu.findViewById(R.id.lyt_dist_tracker).getVisibility());   // payroll "No"
        assertEquals(View.GONE, menu.findViewById(R.id.lyt_medicine_rtn).getVisibility());   // no medicine count
        opensEach(menu, new Object[]{R.id.lyt_ifft, IFFT_Form_entry.class});

        menu.findViewById(R.id.lyt_FarmMgmt).performClick();
        FarmMenuActivity farmMenu = next(menu, FarmMenuActivity.class);
        assertEquals(View.GONE, farmMenu.findViewById(R.id.lyt_dist_tracker).getVisibility());
        // Without a trip started for the day, the new-farmer tile shows a toast and finishes the
        // farm menu instead of starting a screen.
        farmMenu.findViewById(R.id.lyt_NewFarmer).performClick();
        until(() -> toasts().contains("Please start trip for today."));
        assertTrue(farmMenu.isFinishing());

        menu.findViewById(R.id.lyt_exit).performClick();
        // The quit dialog appears on the click itself, so no wait is needed before reading it.
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm to Quit?", shadowOf(quit).getTitle().toString());
        press(quit, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling keeps the session; confirming clears the employee code to an empty string and
        // moves the task to the back.
        assertEquals("LS1002", Userinfo.getLscode());
        menu.findViewById(R.id.lyt_exit).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", Userinfo.getLscode());
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        controller.pause().stop().restart().resume(); // the user comes back to the app
        until(() -> toasts().contains("Re-Login the Application"));
        next(menu, LoginActivity.class);
        assertTrue(menu.isFinishing());
    }

    /**
     * Logs in with the given code and password. It waits until the login screen finishes, which it
     * does once login succeeds, then returns the menu it started.
     */
    private static MenuActivity menuAs(String code, String password) {
        LoginActivity login = loginScreen("Server Status : Connected");
        login(code, password, login);
        until(login::isFinishing);
        return next(login, MenuActivity.class);
    }

    /** Taps each tile (view id, then the screen it must start) and checks the screen started. */
    private static void opensEach(Activity menu, Object[] tiles) {
        // The array must have even length, since each step reads index i and i + 1.
        for (int i = 0; i < tiles.length; i += 2) {
            menu.findViewById((Integer) tiles[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            // The tile's resource name is the assertion message, so a failure names the tile. When
            // nothing started, the actual value is null instead of throwing.
            assertEquals(menu.getResources().getResourceEntryName((Integer) tiles[i]),
                    ((Class<?>) tiles[i + 1]).getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    /** The alert dialog that the action (a server call behind it) brings up. */
    private static AlertDialog dialogAfter(Runnable action) {
        // The dialog shown before the action is remembered, so an older dialog is not mistaken for
        // the new one; the comparison is by reference.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the dialog; its listener runs from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the posted listener at once, so assertions right after a press see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        // The text is read through the Robolectric shadow of the dialog.
        return shadowOf(dialog).getMessage().toString();
    }

}
