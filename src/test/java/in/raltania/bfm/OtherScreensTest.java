/*
 * Each test opens one screen directly with the extras it needs and checks its effect on screen and
 * in backend.store(). The screens are a batch-feedback question form that validates before
 * sending, line and farm spinners built from masters, a geofence screen that shows Yes or No
 * depending on the simulated GPS fix, a password reset, and a ledger page rendered into a WebView.
 * Masters are downloaded only in the tests whose screens read lines and farms. The fix helper at
 * the end builds the GPS locations fed to the shadow LocationManager.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.raltania.bfm.activity.ChartActivity;
import in.raltania.bfm.activity.LiveFarmActivity;
import in.raltania.bfm.activity.MyActivity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.batchfeedback.QuestionActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that no menu starts, opened as Android starts a declared activity, with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestSupport {

    @Test
    public void batchFeedbackAsksTheStandInsQuestionsAndSendsTheAnswersOnceAllAreGiven() {
        Intent intent = new Intent(app(), QuestionActivity.class).putExtra("BATCH_ID", "880104").putExtra("BATCH_NO", "B24")
                .putExtra("FARM_CODE", "F110001").putExtra("ORG_ID", "101").putExtra("latitude", "12.8461").putExtra("longtitude", "79.7240");
        QuestionActivity screen = open(QuestionActivity.class, intent);
        // Question views are created at run time with ids from 1000 up, one per question, so 1003
        // existing means all four are built.
        until(() -> screen.findViewById(1003) != null); // four questions: two choices, two texts
        // View 1000 is the first choice question; its first option reads YES.
        RadioGroup litter = screen.findViewById(1000);
        assertEquals("YES", ((RadioButton) litter.getChildAt(0)).getText().toString());

        // Choosing the second child gives the NO recorded as the first answer.
        litter.check(litter.getChildAt(1).getId());
        ((EditText) screen.findViewById(1002)).setText("6");
        // Submitting with the last text question empty is refused with a toast.
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("All fields are required fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The missing field is also marked with an error on the view itself.
        assertEquals("This field is required", ((TextView) screen.findViewById(1003)).getError().toString());

        RadioGroup reason = screen.findViewById(1001);
        // The second option of the second question is the HEAT answer checked below.
        reason.check(reason.getChildAt(1).getId());
        ((EditText) screen.findViewById(1003)).setText("Shed cleaned");
        screen.findViewById(R.id.submitBtn).performClick();
        until(screen::isFinishing);
        // On success the screen returns RESULT_OK with a flag telling the caller the batch status
        // was applied.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isBatchStatusApplied", false));
        List<Map<String, String>> answers = backend.store().table("farm_visit_answers");
        // One answer row is sent per question, four in all, in question order.
        assertEquals(4, answers.size());
        assertEquals("NO", answers.get(0).get("INPUT_DATA"));
        assertEquals("HEAT", answers.get(1).get("INPUT_DATA"));
        assertEquals("Shed cleaned", answers.get(3).get("INPUT_DATA"));
        assertEquals("F110001", answers.get(3).get("FARMCODE"));
        assertEquals("880104", answers.get(3).get("CUR_BATCH_ID"));
        // The sent rows carry the farm and batch from the intent extras and the batch-close
        // question type.
        assertEquals("FARM_BATCH_CLOSE", answers.get(3).get("QUESTION_TYPE"));
    }

    @Test
    public void mastersScreensListFarmsByLineRefuseAFillWithoutLineAndCheckTheFarmGeofence() {
        downloadMasters();
        ChartActivity chart = open(ChartActivity.class, new Intent(app(), ChartActivity.class));
        Spinner lines = chart.findViewById(R.id.fld_spinner_linecode);
        // Position 0 is not a line, so L1 is at position 1 and position 2 is the next line.
        assertEquals("L1", lines.getItemAtPosition(1).toString());
        lines.setSelection(2);
        // The farm spinner is refilled by the line spinner's listener on the main looper, so it is
        // idled first.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Spinner farms = chart.findViewById(R.id.fld_spinner_farmcode);
        // Choosing the second line lists farms whose codes start with F12.
        assertTrue(farms.getItemAtPosition(1).toString().startsWith("F12"));

        LiveFarmActivity live = open(LiveFarmActivity.class, new Intent(app(), LiveFarmActivity.class));
        live.findViewById(R.id.btn_filldata).performClick();
        // Filling without a chosen line is refused with a toast, and the list is given no adapter
        // at all.
        assertEquals("Select LineCode", toasts().get(toasts().size() - 1));
        assertEquals(null, ((ListView) live.findViewById(R.id.list_wk1)).getAdapter());

        // Permission, location service and GPS provider must all be on for the geofence screen to
        // receive the simulated fix.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MyActivity near = open(MyActivity.class, new Intent(app(), MyActivity.class)
                .putExtra("pFarmCode", "F110001").putExtra("pLineCode", "L1").putExtra("pFarmName", "SRI MURUGAN FARM"));
        assertEquals("Search F110001 Farm Geofence", ((TextView) near.findViewById(R.id.txtvw_patcher)).getText().toString());
        // This fix is about 0.0001 degrees from the farm's stored position, a matter of metres, so
        // it falls inside the geofence.
        shadowOf(lm).simulateLocation(fix(12.8462, 79.7241));
        until(() -> near.findViewById(R.id.btn_yes).getVisibility() == View.VISIBLE);
        // The farm's stored latitude is shown once the screen has loaded it.
        assertEquals("12.8461", ((TextView) near.findViewById(R.id.trck_farm_latitude)).getText().toString());
        near.findViewById(R.id.btn_yes).performClick();
        Intent entry = shadowOf(near).getNextStartedActivity();
        // Yes hands on to the entry screen marked as a farm visit, carrying the farm code.
        assertEquals("Yes", entry.getStringExtra("pFarmVisit"));
        assertEquals("F110001", entry.getStringExtra("pFarmCode"));

        MyActivity far = open(MyActivity.class, new Intent(app(), MyActivity.class)
                .putExtra("pFarmCode", "F110001").putExtra("pLineCode", "L1").putExtra("pFarmName", "SRI MURUGAN FARM"));
        // A fix several kilometres away is outside the geofence, so only No is offered.
        shadowOf(lm).simulateLocation(fix(12.90, 79.80));
        until(() -> far.findViewById(R.id.btn_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, far.findViewById(R.id.btn_yes).getVisibility());
        far.findViewById(R.id.btn_no).performClick();
        // No still moves on, but marks the visit as not made at the farm.
        assertEquals("No", shadowOf(far).getNextStartedActivity().getStringExtra("pFarmVisit"));
    }

    @Test
    public void olderForgotPasswordScreenSetsTheNewPasswordForAUserOfThisDeviceAndRefusesAnUnknownCode() {
        in.raltania.bfm.activity.Forgot_password forgot = open(in.raltania.bfm.activity.Forgot_password.class,
                new Intent(app(), in.raltania.bfm.activity.Forgot_password.class));
        ((EditText) forgot.findViewById(R.id.et_empcode)).setText("LS9999");
        ((EditText) forgot.findViewById(R.id.et_password)).setText("Zeta@2025x");
        // An employee code the backend does not know is refused with a toast and the screen stays
        // open.
        forgot.findViewById(R.id.submitBtn).performClick();
        until(() -> toasts().contains("Invalid Employee Code"));

        ((EditText) forgot.findViewById(R.id.et_empcode)).setText("LS1002");
        ((EditText) forgot.findViewById(R.id.et_password)).setText("Priya@2025x");
        forgot.findViewById(R.id.submitBtn).performClick();
        until(forgot::isFinishing);
        assertTrue(toasts().contains("Password changed successfully"));
        // A known code changes the password held by the backend for that user, and the screen
        // closes.
        assertEquals("Priya@2025x", backend.store().user("LS1002").password);
    }

    @Test
    public void olderLedgerCopyRequestsTheLedgerOverSoapAndShowsTheBatchFile() {
        downloadMasters();
        in.raltania.bfm.activity.FarmBatchLedger_new ledger = open(in.raltania.bfm.activity.FarmBatchLedger_new.class,
                new Intent(app(), in.raltania.bfm.activity.FarmBatchLedger_new.class));
        ((Spinner) ledger.findViewById(R.id.fbl_spinner_linecode)).setSelection(1); // L1
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Spinner farms = ledger.findViewById(R.id.fbl_spinner_farmcode);
        int pos = 1;
        while (!farms.getItemAtPosition(pos).toString().startsWith("F110001")) pos++;
        farms.setSelection(pos, false); // the one-argument form is also fired directly by Robolectric: two requests racing
        android.webkit.WebView web = ledger.findViewById(R.id.wv_farmbatchledger);
        // A one-element array lets the lambda below keep the last decoded page for the checks that
        // follow.
        String[] page = {""};
        // The WebView is loaded with URL-encoded data, so it is decoded as UTF-8 before the text
        // is searched; the wait ends once the ledger heading appears.
        until(() -> (page[0] = java.net.URLDecoder.decode(shadowOf(web).getLastLoadData().data,
                java.nio.charset.StandardCharsets.UTF_8)).contains("Farm Batch Ledger - "));
        assertTrue(page[0].contains("Farm Batch Ledger - F110001 SRI MURUGAN FARM-ORIKKAI - batch 880104"));
        assertTrue(page[0].contains("Housed 5000  Mortality 112"));
        assertEquals(View.VISIBLE, web.getVisibility());
        // The ledger request sent to the backend must carry the farm's batch id and code.
        assertTrue(backend.store().table("ledger_requests").stream()
                .anyMatch(r -> "880104".equals(r.get("BATCH_ID")) && "F110001".equals(r.get("FARMCODE"))));
    }

    /**
     * Builds a GPS fix with 5 m accuracy stamped with the current wall-clock time.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
