/*
 * Drives the medicine issue and return screens under Robolectric and checks the backend's
 * medicine_header and medicine_lines tables and its lot stock after each send. issueScreen goes in
 * through the menu and keeps the module screen in the module field, which the return test later
 * reuses for reports. lineDialog, pickLot and add fill one line dialog, send confirms the
 * transaction dialog, and shown finds whichever dialog holds a given view. Lot stock is read as a
 * number string from column 3 of the backend's lot rows.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.MenuActivity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.medicineissue.Act_Activity;
import in.raltania.bfm.medicineissue.MedicineIssue;
import in.raltania.bfm.medicineissue.ReportsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Medicine issue and return: the module's gate, issues to a farm, returns from it, the day's transactions. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest extends AppTestSupport {

    /**
     * User 123456 logs in, but the module finishes as soon as it opens and shows the no-permission
     * toast, unlike LS1001 in issueScreen.
     */
    @Test
    public void theModuleClosesForAUserTheStoreDoesNotMap() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edtLscode)).setText("123456");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        Act_Activity module = open(Act_Activity.class, new Intent(app(), Act_Activity.class));
        until(module::isFinishing);
        assertTrue(toasts().contains("Your are not have permission to access this menu, Please contact support team to map."));
    }

    @Test
    public void issuesTwoLotsToAFarmRefusingAnExpiredLotAndAQuantityOverStock() {
        MedicineIssue screen = issueScreen();
        farm(screen, 0);
        // Stock is read before the issue, both to check the decrease and to build the exact
        // over-stock message.
        String enr = lot("ENR2809A").get(3), vit = lot("VIT2806").get(3);
        Dialog line = lineDialog(screen, 1); // ENROFLOXACIN: lots ENR2809A, ENR2511B (expired)
        pickLot(line, "ENR2511B");
        add(line, "2");
        // An expired lot is refused with an alert dialog rather than a toast.
        assertEquals("Lot Expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pickLot(line, "ENR2809A");
        add(line, "30");
        // The toast quotes the lot's available stock, so the expected text is built from the value
        // read above, which 30 must exceed.
        until(() -> toasts().contains("Issued Quantity Exceeds available stock - " + enr));
        add(line, "3");
        until(() -> !line.isShowing());
        add(lineDialog(screen, 2), "4"); // VITAMIN AD3EC: lot VIT2806 picked below
        ListView lines = screen.findViewById(R.id.list);
        shadowOf(lines).performItemClick(1); // deleted and added again: the deleted line is not sent
        settle();
        shown(R.id.imgBtnCancel).findViewById(R.id.imgBtnCancel).performClick();
        settle();
        add(lineDialog(screen, 2), "4");
        // After the delete and re-add, exactly two lines remain.
        assertEquals(2, lines.getAdapter().getCount());

        // The count is taken before sending so that only this send's two lines are checked.
        int before = backend.store().table("medicine_lines").size();
        send(screen, 1);
        until(() -> backend.store().table("medicine_lines").size() == before + 2);
        until(() -> lines.getAdapter().getCount() == 0);
        // The newest header must carry type I, the farm, its batch, the recommender at spinner
        // position 1 and the user's employee id.
        Map<String, String> header = last(backend.store().table("medicine_header"));
        assertEquals("I", header.get("transaction_type"));
        assertEquals("F110001", header.get("broiler_farm_code"));
        assertEquals("880104", header.get("batch_id"));
        assertEquals("DR. V. SENTHIL", header.get("intended_recommended_by"));
        assertEquals("51001", header.get("created_by")); // LS1001's employee id
        // Each lot's stock drops by exactly its issued quantity: ENR2809A by 3 and VIT2806 by 4.
        assertEquals(Integer.parseInt(enr) - 3, Integer.parseInt(lot("ENR2809A").get(3)));
        assertEquals(Integer.parseInt(vit) - 4, Integer.parseInt(lot("VIT2806").get(3)));
    }

    /**
     * After switching to return, issue 1001 (2 units of ENR2809A) is picked. A return of 3 is
     * refused as more than was issued, and 1 is accepted. The newest backend line must be type R,
     * the lot's stock must rise by 1, and the module's report must list the return with the return
     * icon.
     */
    @Test
    public void returnsAnIssuedLotRefusingMoreThanWasIssuedAndTheDayReportShowsIt() {
        MedicineIssue screen = issueScreen();
        TextView headerId = screen.findViewById(R.id.txtheaderid);
        String issueHeader = headerId.getText().toString();
        ((Spinner) screen.findViewById(R.id.spnTransType)).setSelection(1, false); // the one-argument form is also fired directly by Robolectric: two rounds
        // Switching the type reloads the header id, so a changed id shows that return mode has
        // taken effect.
        until(() -> !headerId.getText().toString().equals(issueHeader)); // return farms, then a return header
        farm(screen, 0); // F110001, issued 2 of ENR2809A five days ago
        String enr = lot("ENR2809A").get(3);
        screen.findViewById(R.id.imgBtnAddDial).performClick();
        Dialog line = shown(R.id.imgBtnAdd);
        Spinner issues = line.findViewById(R.id.spnIssueno);
        until(() -> issues.getAdapter().getCount() > 1); // the seeded issue 1001 first
        issues.setSelection(1);
        // Picking the issue fills the hidden lot field from it.
        until(() -> ((TextView) line.findViewById(R.id.txtHidlot)).getText().toString().equals("ENR2809A"));
        add(line, "3");
        assertEquals("Return Qty. cannot exceed Issued Qty.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        add(line, "1");
        until(() -> !line.isShowing());
        send(screen, 2);
        until(() -> "R".equals(last(backend.store().table("medicine_lines")).get("transaction_type")));
        assertEquals(Integer.parseInt(enr) + 1, Integer.parseInt(lot("ENR2809A").get(3)));

        // Finishing the issue screen leaves the module kept by issueScreen, whose reports button
        // opens the day's report.
        screen.finish();
        module.findViewById(R.id.btnReports).performClick();
        ReportsActivity report = next(module, ReportsActivity.class);
        ListView rows = report.findViewById(R.id.listReport);
        // The report must hold exactly one row, this return.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("F110001 - SRI MURUGAN FARM-ORIKKAI", ((TextView) row.findViewById(R.id.rfarmcode)).getText().toString());
        assertEquals("ENROFLOXACIN 10% ORAL 1 LTR", ((TextView) row.findViewById(R.id.ritem)).getText().toString());
        assertEquals(R.drawable.return_vertical, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
    }

    // ---- the screens as the user goes through them ----

    private Act_Activity module;

    /** Masters downloaded, LS1001 in the menu; the medicine tile, the module, Issue / Return. */
    private MedicineIssue issueScreen() {
        downloadMasters();
        MenuActivity menu = open(MenuActivity.class, new Intent(app(), MenuActivity.class));
        until(() -> menu.findViewById(R.id.lyt_medicine_rtn).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.lyt_medicine_rtn).performClick();
        // Kept in the module field for the reports step of the return test.
        module = next(menu, Act_Activity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the user's store details
        // LS1001 is mapped, so here the module stays open, unlike in the gate test.
        assertFalse(module.isFinishing());
        module.findViewById(R.id.btnIssueReturn).performClick();
        MedicineIssue screen = next(module, MedicineIssue.class);
        // The screen is ready once the recommended-by spinner has entries past position 0 and a
        // header id is shown.
        until(() -> ((Spinner) screen.findViewById(R.id.spnrecommendedby)).getCount() > 1
                && !((TextView) screen.findViewById(R.id.txtheaderid)).getText().toString().isEmpty());
        return screen;
    }

    private static void farm(MedicineIssue screen, int index) {
        // Opens the farm list dialog and clicks the row at index with a view built by its adapter;
        // index 0 is F110001 in these tests.
        screen.findViewById(R.id.txtFarmname).performClick();
        ListView farms = shown(R.id.listDialog).findViewById(R.id.listDialog);
        until(() -> farms.getAdapter().getCount() > index); // a return's farms may still be on their way
        farms.performItemClick(farms.getAdapter().getView(index, null, farms), index, index);
        settle();
    }

    /** Opens the line dialog and picks the item (1 = the first); the lots come from the stand-in. */
    private static Dialog lineDialog(MedicineIssue screen, int item) {
        screen.findViewById(R.id.imgBtnAddDial).performClick();
        Dialog line = shown(R.id.imgBtnAdd);
        ((Spinner) line.findViewById(R.id.txtItem)).setSelection(item, false); // once: the one-argument form asks for the lots twice
        Spinner lots = line.findViewById(R.id.spnlot);
        // Waits for lots past position 0, then selects position 1 as a default that pickLot may
        // change.
        until(() -> lots.getAdapter() != null && lots.getAdapter().getCount() > 1);
        lots.setSelection(1);
        settle();
        return line;
    }

    private static void pickLot(Dialog line, String lot) {
        Spinner lots = line.findViewById(R.id.spnlot);
        // Every position equal to the lot is selected in turn, so the last match wins; an unknown
        // lot leaves the selection unchanged.
        for (int i = 0; i < lots.getCount(); i++)
            if (lots.getItemAtPosition(i).equals(lot)) lots.setSelection(i);
        settle();
    }

    private static void add(Dialog line, String quantity) {
        ((EditText) line.findViewById(R.id.txtIssueQuantity)).setText(quantity);
        // The dialog's context wraps the screen, so its base context is the MedicineIssue whose
        // private flag field is read by reflection.
        Object screen = ((ContextWrapper) line.getContext()).getBaseContext();
        until(() -> !"".equals(ReflectionHelpers.getField(screen, "flag"))); // the line id asked for when the dialog opened
        line.findViewById(R.id.imgBtnAdd).performClick();
        settle();
    }

    private static void send(MedicineIssue screen, int recommender) {
        ((Spinner) screen.findViewById(R.id.spnrecommendedby)).setSelection(recommender);
        settle();
        screen.findViewById(R.id.btnSenddata).performClick();
        // No line dialog may still be showing, and some shown dialog's message must start with
        // "Transaction number is : "; the toasts become the failure message.
        assertTrue(toasts().toString(), shown(R.id.imgBtnAdd) == null && ShadowDialog.getShownDialogs().stream()
                .map(d -> (TextView) d.findViewById(android.R.id.message))
                .anyMatch(m -> m != null && m.getText().toString().startsWith("Transaction number is : ")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The last dialog shown that holds the view. */
    private static Dialog shown(int view) {
        // Goes through every shown dialog in order and keeps the last one that is still showing
        // and holds the view; it returns null when none does, which send expects.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(view) != null) found = d;
        return found;
    }

    private static void settle() {
        // Waits a fixed 700 ms of wall-clock time through until instead of waiting on a condition.
        long end = System.currentTimeMillis() + 700;
        until(() -> System.currentTimeMillis() > end);
    }

    private static List<String> lot(String name) {
        // Returns the first lot row whose column 0 is the name, or an empty list when none
        // matches, so calling get(3) on the result then throws.
        for (List<String> l : backend.store().lots)
            if (l.get(0).equals(name)) return l;
        return new ArrayList<>();
    }

    private static Map<String, String> last(List<Map<String, String>> table) {
        // Returns the newest row by list order, and throws on an empty table.
        return table.get(table.size() - 1);
    }
}
