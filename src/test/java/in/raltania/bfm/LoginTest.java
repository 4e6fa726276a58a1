/*
 * Covers the path from launch to the data manager. The launcher resolves to the permission gate,
 * which asks for phone-state access and starts the login form only when that access is granted.
 * The login form then accepts or refuses credentials. Each login test opens the form with the
 * server-status text it expects, types through the login helper, and reads the toasts that follow.
 * The device-id test changes the Android id before the form opens, since both the status line and
 * the refusal depend on it.
 */
package in.raltania.bfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.raltania.bfm.activity.CheckPermission;
import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void launcherAsksForPhoneStateThenOpensTheLoginForm() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Resolving the launcher intent through the package manager checks the manifest's launcher
        // entry, not just that the gate can be opened.
        ResolveInfo entry = app().getPackageManager().resolveActivity(launch, 0);
        assertEquals(CheckPermission.class.getName(), entry.activityInfo.name);
        Activity gate = open(CheckPermission.class, launch);
        // The first permission the gate asks for must be phone state.
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Draining this entry means the later getNextStartedActivity checks see only what the
        // result handler starts.
        shadowOf(gate).getNextStartedActivity(); // the system's permission dialog

        // A denial starts nothing and only shows a toast; request code 1 matches the gate's own
        // request.
        gate.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals("Permission denied to read your phone state", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The grant is recorded before the granted result is reported, so the permission state
        // agrees with what the callback is told.
        shadowOf(app()).grantPermissions(asked);
        gate.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        LoginActivity login = next(gate, LoginActivity.class);
        // The gate finishes once it has handed over to the login form, so back does not return to
        // it.
        assertTrue(gate.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edtLscode).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void bootstrapUserLogsInAndGoesToTheDataManager() {
        // The form is expected to show itself connected before credentials are tried.
        LoginActivity login = loginScreen("Server Status : Connected");
        login("123456", "123456", login);
        // The seeded user succeeds but is told to download data before going on.
        until(() -> toasts().contains("Download Data And Restart"));
        // The data manager must be the activity started after that message.
        next(login, DbUtilitiesActivity.class);
    }

    @Test
    public void refusesWrongPasswordAndEmptyFields() {
        LoginActivity login = loginScreen("Server Status : Connected");
        login("", "", login);
        // An empty code is caught before the password is checked.
        until(() -> toasts().contains("Enter Lscode"));
        login("123456", "", login);
        until(() -> toasts().contains("Enter Password"));
        login("123456", "654321", login);
        // The three attempts each add the failure toast, so all three are counted together rather
        // than just checking it appears once.
        until(() -> Collections.frequency(toasts(), "Login Failed : Try Again") == 3); // each try ends with it
        // None of the attempts starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusesADeviceTheServerDoesNotKnow() {
        // The id is set before the form opens, because the status line at opening already reflects
        // whether the device is registered.
        setAndroidId("0000111122223333");
        LoginActivity login = loginScreen("Status : Device ID is Not Registered.");
        login("123456", "123456", login);
        // Both the registration message and the generic failure must appear for the refused login.
        until(() -> toasts().contains("Device ID is Not Registered.") && toasts().contains("Login Failed : Try Again"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
