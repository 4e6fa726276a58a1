package in.raltania.bfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.activity.LoginActivity;
import in.raltania.bfm.activity.R;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** Starts the backend stand-in on 127.0.0.1 for a test class and points the app at it, as the start command does. */
public abstract class AppTestSupport {
    /** The Android ID whose device id the stand-in's data file registers. */
    public static final String REGISTERED_ANDROID_ID = "a1b2c3d4e5f60789";
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, Paths.get("stubs/backend/data.json"));
        System.setProperty("bfm.server", "127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void phone() {
        setAndroidId(REGISTERED_ANDROID_ID);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setAndroidId(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Runs the main looper until the condition holds (background threads and HTTP calls post back to it). The
     * condition is read under the stand-in's lock, which it holds while it answers, so a request is seen whole.
     */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        synchronized (backend.store()) {
            return condition.getAsBoolean();
        }
    }

    /** Texts of the toasts shown so far (the app's toasts carry a custom view with a TextView). */
    protected static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(app()).getShownToasts()) {
            View v = t.getView();
            TextView tv = v == null ? null : v.findViewById(in.raltania.bfm.activity.R.id.text);
            texts.add(tv != null ? tv.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    /**
     * Prepares the app as a user would after a first start: the bootstrap download (123456, no line picked), then
     * LS1001 logs in and downloads all his lines (line dialog: ALL). Leaves LS1001 logged in.
     */
    protected static void downloadMasters() {
        for (String[] user : new String[][]{{"123456", "123456"}, {"LS1001", "Kumar@2024"}}) {
            LoginActivity login = open(LoginActivity.class, new Intent());
            login(user[0], user[1], login);
            until(login::isFinishing);
            Activity dm = user[0].equals("123456") ? next(login, in.raltania.bfm.activity.DbUtilitiesActivity.class)
                    : open(in.raltania.bfm.activity.DbUtilitiesActivity.class, new Intent(app(), in.raltania.bfm.activity.DbUtilitiesActivity.class));
            if (!user[0].equals("123456")) {
                dm.findViewById(in.raltania.bfm.activity.R.id.btnSpinner).performClick();
                android.app.AlertDialog lines = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                android.widget.ListView list = lines.findViewById(in.raltania.bfm.activity.R.id.list);
                until(() -> list.getChildCount() > 0);
                list.getChildAt(0).findViewById(in.raltania.bfm.activity.R.id.layParent).performClick(); // ALL
                lines.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                until(() -> !lines.isShowing());
            }
            int shown = toasts().size();
            dm.findViewById(in.raltania.bfm.activity.R.id.lay_download).performClick();
            until(() -> toasts().subList(shown, toasts().size()).stream().anyMatch(t -> t.startsWith("Download ok")));
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the given one started last, built as Android would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        if (!expected.getName().equals(started.getComponent().getClassName()))
            throw new AssertionError("started " + started.getComponent().getClassName());
        return open(expected, started);
    }

    /** The login form, once its server status line says the given status. */
    protected static LoginActivity loginScreen(String status) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView statusView = login.findViewById(R.id.txt_status);
        until(() -> statusView.getText().toString().equals(status));
        return login;
    }

    protected static void login(String code, String password, LoginActivity login) {
        type(login, R.id.edtLscode, code);
        type(login, R.id.edtPassword, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
