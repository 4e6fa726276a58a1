// Stands in for the phone (the Android device and the person holding it) for the start command: it
// starts the backend stand-in, then the app in Robolectric as Android does (the manifest's launcher),
// and acts on the person's commands read from standard input, one per line:
//   show | type ID TEXT | click ID [N] | button TEXT | pick ID N | back | open | shot FILE.png | wait [SECONDS]
//   tab N | gps LAT LNG [mock] | grant [PERMISSION...] | deny [PERMISSION...] | quit
// Start options: --deny (answer permission requests with deny), --android-id ID, --log (logcat to stderr);
// system property phone.data: the backend's data file (default stubs/backend/data.json).
package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, shadows = PhoneCamera.class)
public class Phone {

    /** The phone's ANDROID_ID; the app registers it as the unsigned String.hashCode, 2252016840. */
    static final String ANDROID_ID = "a1b2c3d4e5f60789";
    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** Stack frames of work the phone is waiting for: the app's own code, AsyncTasks, OkHttp calls. */
    static final String[] WORK = {"in.raltania.", "com.raltania.", "org.ksoap2.", "android.os.AsyncTask", "okhttp3.RealCall"};

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--deny": System.setProperty("phone.deny", "true"); break;
                case "--android-id": System.setProperty("phone.androidId", args[++i]); break;
                case "--log": System.setProperty("phone.log", "true"); break;
                default:
                    System.err.println("usage: start [--deny] [--android-id ID] [--log] < commands");
                    System.exit(2);
            }
        }
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        BackendServer backend = BackendServer.start(0, Paths.get(System.getProperty("phone.data", "stubs/backend/data.json")));
        System.setProperty("bfm.server", "127.0.0.1:" + backend.port());
        Result r = new JUnitCore().run(Request.method(Phone.class, "run"));
        r.getFailures().forEach(f -> System.err.println("FAIL " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the back stack, with the intent that started it and who waits for its result. */
    static class Screen {
        ActivityController<? extends Activity> ctl;
        Intent intent;
        int requestCode;
        Screen caller;
        /** The activity of a tab screen's current tab. */
        ActivityController<? extends Activity> tab;

        Activity act() {
            return ctl.get();
        }
    }

    final List<Screen> stack = new ArrayList<>();
    Application app;
    PackageManager pm;
    LocationManager lm;
    ShadowLooper looper;
    Set<Thread> ownThreads;
    boolean grant = !Boolean.getBoolean("phone.deny");
    Location position;
    long lastFix;
    Activity shownActivity;
    Dialog shownDialog;
    boolean background;
    int toastsSeen;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("phone.log")) {
            ShadowLog.stream = System.err;
        }
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        looper = shadowOf(Looper.getMainLooper());
        ownThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
        String androidId = System.getProperty("phone.androidId", ANDROID_ID);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // the camera app, for image-capture requests
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(pm).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(camera, capture);
        shadowOf(lm).setLocationEnabled(true);
        System.out.println("phone: android id " + androidId + ", backend " + System.getProperty("bfm.server"));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = pm.resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        act(() -> start(main, -1));

        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("$ " + l);
            }
            if (l.equals("quit")) {
                break;
            }
            act(() -> command(l));
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs one step of the person, lets the phone settle, and says what changed. */
    void act(Step step) {
        try {
            step.run();
            settle();
        } catch (Miss m) {
            System.out.println("! " + m.getMessage());
        } catch (Throwable t) {
            System.out.println("! crash: " + t);
            t.printStackTrace();
        }
        report();
    }

    /** A command the phone cannot carry out (no such view, ...). */
    static class Miss extends RuntimeException {
        Miss(String message) {
            super(message);
        }
    }

    void command(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        String arg = p.length > 1 ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (p[0]) {
            case "show": show(); break;
            case "type": {
                View v = find(p[1], 0);
                if (!(v instanceof TextView)) throw new Miss(p[1] + " takes no text");
                v.requestFocus();
                ((TextView) v).setText(p.length > 2 ? p[2] : "");
                break;
            }
            case "click": tap(find(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 0)); break;
            case "button": button(arg); break;
            case "pick": pick(find(p[1], 0), Integer.parseInt(p[2])); break;
            case "back": back(); break;
            case "open": open(); break;
            case "tab": {
                Screen s = stack.get(stack.size() - 1);
                if (!(s.act() instanceof TabActivity)) throw new Miss("no tabs on the screen");
                ((TabActivity) s.act()).getTabHost().setCurrentTab(Integer.parseInt(arg));
                showTab(s);
                break;
            }
            case "start": startDeclared(arg); break;
            case "shot": shot(arg); break;
            case "wait": waitIdle(arg.isEmpty() ? 0 : Double.parseDouble(arg)); break;
            case "gps": {
                String[] g = arg.split("\\s+");
                gps(Double.parseDouble(g[0]), Double.parseDouble(g[1]), g.length > 2 && g[2].equals("mock"));
                break;
            }
            case "grant":
            case "deny": permissions(p[0].equals("grant"), arg); break;
            default: System.out.println("? " + line);
        }
    }

    // ---- the screen -------------------------------------------------------------------------

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).act();
    }

    /** The dialog on top of the current screen, if one is showing. */
    Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = owner(d.getContext());
            if (d.isShowing() && (owner == null || owner == top())) {
                return d;
            }
        }
        return null;
    }

    static Activity owner(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    void show() {
        Activity a = top();
        if (a == null) {
            System.out.println("no screen (the app is closed)");
            return;
        }
        StringBuilder below = new StringBuilder();
        for (int i = 0; i < stack.size() - 1; i++) below.append(i == 0 ? "" : " > ").append(stack.get(i).act().getClass().getSimpleName());
        System.out.println("screen " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\""
                + (below.length() > 0 ? "  (below: " + below + ")" : ""));
        dumpChildren(a.findViewById(android.R.id.content), 1);
        Dialog d = dialog();
        if (d != null) {
            System.out.println("dialog " + d.getClass().getSimpleName() + title(d));
            dumpChildren(d.getWindow().getDecorView().findViewById(android.R.id.content), 1);
        }
        View popup = popup();
        if (popup != null) {
            System.out.println("popup");
            dump(popup, 1);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        if (!toasts.isEmpty()) System.out.println("toast \"" + text(toasts.get(toasts.size() - 1)) + "\"");
    }

    void dumpChildren(View v, int depth) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth);
        }
    }

    /** One line per view with an id or a text: id, type, text or hint, state; hidden views without their insides. */
    void dump(View v, int depth) {
        String name = name(v) == null && v.getId() > 0 ? "#" + v.getId() : name(v); // a view made in code: its number
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean hidden = v.getVisibility() != View.VISIBLE;
        if (name != null && name.startsWith("android:") && (hidden || text == null)) name = null;
        if (hidden && name == null) return;
        boolean print = name != null || (text != null && text.length() > 0);
        if (print) {
            StringBuilder s = new StringBuilder("  ".repeat(depth)).append(name == null ? "-" : name)
                    .append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                s.append(" \"").append(flat(text)).append('"');
                CharSequence hint = ((TextView) v).getHint();
                if (text.length() == 0 && hint != null) s.append(" hint=\"").append(flat(hint)).append('"');
            }
            if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
            if (v instanceof AbsSpinner) {
                AbsSpinner sp = (AbsSpinner) v;
                s.append(" selected=").append(sp.getSelectedItemPosition()).append(" items:");
                for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++) {
                    s.append(i == 0 ? " " : " | ").append(i).append('=').append(itemText(sp.getAdapter(), i, sp));
                }
            }
            if (hidden) s.append(" hidden");
            if (!v.isEnabled()) s.append(" disabled");
            System.out.println(s);
            if (v instanceof android.webkit.WebView && !hidden) page((android.webkit.WebView) v, depth + 1);
        }
        if (!hidden && !(v instanceof AbsSpinner)) dumpChildren(v, print ? depth + 1 : depth);
    }

    /** What a WebView shows, as its engine would load it (file, web address or given data): the page's text, a line per row. */
    static void page(android.webkit.WebView w, int depth) {
        org.robolectric.shadows.ShadowWebView sw = shadowOf(w);
        String url = sw.getLastLoadedUrl(), html = null;
        try {
            if (sw.getLastLoadDataWithBaseURL() != null) html = sw.getLastLoadDataWithBaseURL().data;
            else if (url != null && url.startsWith("file://")) html = new String(java.nio.file.Files.readAllBytes(Paths.get(url.substring(7))), "UTF-8");
            else if (url != null && url.startsWith("http")) html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
            else if (sw.getLastLoadData() != null) html = sw.getLastLoadData().data;
        } catch (Exception e) {
            html = "(page not loaded: " + e + ")";
        }
        if (url != null) System.out.println("  ".repeat(depth) + "url " + url);
        if (html == null) return;
        for (String line : html.replaceAll("(?is)<head>.*</head>", "").replaceAll("(?i)</(td|th)>", " | ").replaceAll("(?i)<(br|/tr|/h\\d|/caption|/p|/div)[^>]*>", "\n")
                .replaceAll("<[^>]*>", "").replace("&amp;", "&").split("\n"))
            if (!line.trim().isEmpty()) System.out.println("  ".repeat(depth) + "| " + line.trim());
    }

    static String flat(CharSequence s) {
        return String.valueOf(s).replace("\n", "\\n");
    }

    /** The resource entry name of a view's id ("android:" before the framework's own), or null. */
    static String name(View v) {
        int id = v.getId();
        if (id == View.NO_ID || id == 0) return null;
        try {
            String pkg = v.getResources().getResourcePackageName(id);
            String entry = v.getResources().getResourceEntryName(id);
            return pkg.equals("android") ? "android:" + entry : entry;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String itemText(Adapter a, int i, ViewGroup parent) {
        String t = texts(a.getView(i, null, parent));
        return t.isEmpty() ? String.valueOf(a.getItem(i)) : t;
    }

    /** The texts shown in a view and its insides. */
    static String texts(View v) {
        if (v instanceof TextView) return flat(((TextView) v).getText());
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) s.append(s.length() > 0 ? " " : "").append(t);
            }
        }
        return s.toString();
    }

    static String title(Dialog d) {
        CharSequence t = ((ShadowDialog) Shadow.extract(d)).getTitle();
        return t == null || t.length() == 0 ? "" : " \"" + flat(t) + "\"";
    }

    static String text(Toast t) {
        String s = ReflectionHelpers.getField(Shadow.extract(t), "text");
        return s != null ? flat(s) : t.getView() != null ? texts(t.getView()) : "";
    }

    /** The content of the drop-down (PopupWindow) that is showing, or null. */
    View popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /** The shown views with this id name, the open drop-down's or dialog's first, then the screen's. */
    View find(String id, int n) {
        List<View> found = new ArrayList<>();
        View popup = popup();
        if (popup != null) collect(popup, id, found);
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), id, found);
        if (top() != null) collect(top().getWindow().getDecorView(), id, found);
        if (n >= found.size()) throw new Miss("no view " + id + (n > 0 ? " #" + n : "") + " on the screen");
        return found.get(n);
    }

    static void collect(View v, String id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (id.equals(name(v)) || id.equals("#" + v.getId())) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
        }
    }

    static void tap(View v) {
        if (!v.isEnabled()) throw new Miss(name(v) + " is disabled");
        // performClick skips touch dispatch, so OnTouchListeners and the pressed state see
        // nothing, unlike a finger tapping the view on a device.
        v.performClick();
    }

    /** Taps the button (or list item) with this text: the open dialog's, else the screen's. */
    void button(String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        View b = withText(root, text);
        if (b != null) {
            tap(b);
            return;
        }
        ListView list = listIn(root);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (itemText(list.getAdapter(), i, list).equalsIgnoreCase(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new Miss("no button \"" + text + "\"");
    }

    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && v.isClickable() && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View b = withText(g.getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    static ListView listIn(View v) {
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE) return (ListView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = listIn(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Item n of a spinner (selected) or a list / recycler view (tapped). */
    void pick(View v, int n) throws Exception {
        if (v instanceof AbsSpinner) {
            if (!v.isClickable()) throw new Miss(name(v) + " can't be opened");
            ((AbsSpinner) v).setSelection(n, false);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            // A row that is not on screen is made fresh by the adapter and still tapped, where on
            // a device the list must first be scrolled to it.
            if (row == null) row = list.getAdapter().getView(n, null, list);
            if (row.hasOnClickListeners()) row.performClick(); // a row with its own listener takes the tap
            else list.performItemClick(row, n, list.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(n);
            settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
            if (row == null) throw new Miss(name(v) + " has no item " + n);
            row.itemView.performClick();
        } else {
            throw new Miss(name(v) + " is not a list");
        }
    }

    void back() {
        Dialog d = dialog();
        if (d != null) {
            // The dialog's onBackPressed is called directly rather than through a back key event,
            // so a key listener set on the dialog is not consulted.
            d.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** A PNG of the screen, with the open dialog drawn over it in the middle. */
    void shot(String file) throws Exception {
        looper.idleFor(Duration.ofMillis(500));
        View root = top().getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        root.draw(c);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            // The dialog is always centred, whatever gravity or offsets its window sets, and the
            // dim is this fixed colour rather than the window's own dim amount.
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot " + file + " " + bm.getWidth() + "x" + bm.getHeight());
    }

    // ---- the device -------------------------------------------------------------------------

    /** The device's position, reported at once by GPS and network, and every second while the phone waits. */
    void gps(double lat, double lng, boolean mock) {
        position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(lat);
        position.setLongitude(lng);
        // Every fix carries this fixed 5 m accuracy and no altitude, speed or bearing, and the
        // network provider reports the same point and accuracy as GPS.
        position.setAccuracy(5f);
        position.setMock(mock);
        fix();
    }

    void fix() {
        ShadowLocationManager s = shadowOf(lm);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            s.setProviderEnabled(provider, true);
            Location l = new Location(position);
            l.setProvider(provider);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            s.simulateLocation(l);
        }
        lastFix = SystemClock.elapsedRealtime();
    }

    /** grant / deny with no names: how the permission dialog is answered; with names: set as in the app's settings. */
    void permissions(boolean allow, String names) {
        if (names.isEmpty()) {
            grant = allow;
            System.out.println("permission requests will be " + (allow ? "granted" : "denied"));
            return;
        }
        for (String n : names.split("\\s+")) {
            String perm = n.contains(".") ? n : "android.permission." + n;
            if (allow) shadowOf(app).grantPermissions(perm);
            else shadowOf(app).denyPermissions(perm);
            System.out.println("permission " + perm + (allow ? " granted" : " denied"));
        }
    }

    /** The system's permission dialog, answered as the phone is set to (a permission held stays granted). */
    void answer(Screen caller, Intent request) {
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean yes = grant || app.checkSelfPermission(names[i]) == PackageManager.PERMISSION_GRANTED;
            // Any name is granted when asked, even one the manifest does not declare, which
            // Android denies; repeated denials never turn into automatic denials as they do on
            // recent Android versions.
            if (yes) shadowOf(app).grantPermissions(names[i]);
            else shadowOf(app).denyPermissions(names[i]);
            results[i] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            System.out.println("permission " + names[i] + (yes ? " granted" : " denied"));
        }
        // The caller stays resumed while the answer arrives, where on a device the permission
        // dialog pauses it and resumes it afterwards.
        shadowOf(caller.act()).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** The camera app: a small placeholder JPEG into EXTRA_OUTPUT, or a thumbnail in the result's "data". */
    void camera(Screen caller, Intent request, int requestCode) throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(150, 120, 80));
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = null;
        if (output != null) {
            File file = "file".equals(output.getScheme()) ? new File(output.getPath())
                    : ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(FileProvider.class, "getPathStrategy",
                            ClassParameter.from(Context.class, app), ClassParameter.from(String.class, output.getAuthority()),
                            ClassParameter.from(int.class, 0)), "getFileForUri", ClassParameter.from(Uri.class, output));
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } else {
            data = new Intent().putExtra("data", Bitmap.createScaledBitmap(photo, 160, 120, true));
        }
        System.out.println("camera: photo taken" + (output != null ? " into " + output : ", thumbnail returned"));
        caller.ctl.pause().stop();
        // The result arrives while the caller is stopped, before onRestart and onStart, where
        // Android delivers it after onStart, just before onResume; this camera also never cancels.
        if (requestCode >= 0) shadowOf(caller.act()).receiveResult(request, Activity.RESULT_OK, data);
        caller.ctl.restart().resume();
    }

    // ---- activities -------------------------------------------------------------------------

    /** Starts an activity of the app as Android does; the camera and other apps are answered here. */
    void start(Intent intent, int requestCode) throws Exception {
        Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && caller != null) {
            camera(caller, intent, requestCode);
            return;
        }
        if (REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            answer(caller, intent);
            return;
        }
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("outside the app: " + intent);
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            if (shown != null && shown.getExtras() != null) System.out.println("  " + shown.getAction() + " " + shown.getExtras());
            // Activities of other apps never open; a caller waiting for a result gets
            // RESULT_CANCELED at once and is not paused meanwhile.
            if (requestCode >= 0 && caller != null) shadowOf(caller.act()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        // Only CLEAR_TASK and CLEAR_TOP are acted on; other flags such as FLAG_ACTIVITY_SINGLE_TOP
        // and the manifest's launch modes are ignored, so each start adds a new screen on top.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeFrom(0);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).act().getClass().getName().equals(cn.getClassName())) {
                    closeFrom(i);
                    break;
                }
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The screen below is stopped before the new one is created, where Android pauses it,
        // creates, starts and resumes the new activity, and only then stops the old one.
        if (below != null) below.ctl.pause().stop();
        Screen s = new Screen();
        s.intent = intent;
        s.requestCode = requestCode;
        s.caller = caller;
        s.ctl = Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class),
                new Intent(intent).setComponent(cn));
        stack.add(s);
        try {
            s.ctl.setup();
            if (s.act() instanceof TabActivity) showTab(s);
        } catch (RuntimeException e) {
            stack.remove(s);
            if (below != null) below.ctl.restart().resume();
            throw e;
        }
    }

    /**
     * Runs the current tab's activity inside a tab screen, as LocalActivityManager does on the phone (Robolectric's
     * TabHost only keeps the tabs): its window's views go into the tab content, and its finish closes the tab screen.
     */
    void showTab(Screen s) throws Exception {
        TabActivity host = (TabActivity) s.act();
        // Switching tabs destroys the previous tab's activity and builds the new one afresh, where
        // LocalActivityManager keeps each tab's activity and reuses it when that tab is shown
        // again.
        if (s.tab != null) s.tab.pause().stop().destroy();
        Intent content = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        s.tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content)
                .create().start().postCreate(null).resume(); // not made visible: its views are shown in the tab
        ViewGroup frame = host.findViewById(android.R.id.tabcontent);
        frame.removeAllViews();
        frame.addView(s.tab.get().getWindow().getDecorView());
        ((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(s.tab.get());
    }

    /** The person taps the app's icon: a task sent to the background comes back to the front. */
    void open() {
        if (!background) throw new Miss("the app is not in the background");
        background = false;
        stack.get(stack.size() - 1).ctl.restart().resume();
        System.out.println("app in the foreground");
    }

    /**
     * Starts an activity of the app by its class name (full, or the last part of a declared one) with string extras
     * KEY=VALUE, as Android starts a declared activity: one the manifest does not declare is refused.
     */
    void startDeclared(String arg) throws Exception {
        String[] p = arg.split("\\s+");
        String cls = p[0];
        if (cls.isEmpty()) throw new Miss("start CLASS [KEY=VALUE ...]");
        for (android.content.pm.ActivityInfo ai : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            if (ai.name.equals(cls) || ai.name.endsWith("." + cls)) cls = ai.name;
        Intent intent = new Intent().setClassName(app.getPackageName(), cls);
        if (pm.resolveActivity(intent, 0) == null) throw new Miss(cls + " is not declared in the manifest");
        for (int i = 1; i < p.length; i++) {
            int eq = p[i].indexOf('=');
            if (eq < 1) throw new Miss("extra " + p[i] + " is not KEY=VALUE");
            intent.putExtra(p[i].substring(0, eq), p[i].substring(eq + 1));
        }
        start(intent, -1);
    }

    /** Closes the screens from index i up, without results (the task or the top is cleared). */
    void closeFrom(int i) {
        for (int top = stack.size() - 1, j = top; j >= i; j--) {
            Screen s = stack.remove(j);
            if (j == top) s.ctl.pause().stop();
            s.ctl.destroy();
        }
    }

    /** A screen that finished goes; its result goes to its caller; the one below comes back. */
    void finished(int i) {
        Screen s = stack.remove(i);
        boolean wasTop = i == stack.size();
        if (wasTop) s.ctl.pause();
        if (s.requestCode >= 0 && stack.contains(s.caller)) {
            ShadowActivity sa = shadowOf(s.act());
            // The result reaches the caller while it is still stopped, before its restart, where
            // Android calls onActivityResult after onStart, just before onResume.
            shadowOf(s.caller.act()).receiveResult(s.intent, sa.getResultCode(), sa.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).ctl.restart().resume();
        if (wasTop) s.ctl.stop();
        s.ctl.destroy();
        if (s.tab != null) s.tab.pause().stop().destroy();
    }

    /** Answers permission requests, starts the activities asked for and removes finished ones; true if any. */
    boolean handle() throws Exception {
        boolean changed = false;
        if (top() != null && shadowOf(top()).isTaskMovedToBack()) {
            ReflectionHelpers.setField(shadowOf(top()), "isTaskMovedToBack", false);
            stack.get(stack.size() - 1).ctl.pause().stop();
            background = true;
            System.out.println("app in the background (home screen)");
            changed = true;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult f; (f = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, f);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult f : started) {
            start(f.intent, f.requestCode);
            changed = true;
        }
        for (Screen s : stack) {
            if (s.tab != null && s.tab.get().isFinishing()) s.act().finish(); // a tab's activity finishes its parent
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).act().isFinishing()) {
                finished(i);
                changed = true;
            }
        }
        return changed;
    }

    /** Runs what the main thread has to do now (and a few frames), and the screen changes that follow. */
    void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            looper.idleFor(Duration.ofMillis(20));
            if (!handle() && looper.isIdle() && i >= 2) return;
        }
    }

    /** Threads busy with work of the app: its own code, an AsyncTask or an OkHttp call. */
    List<String> busy() {
        List<String> names = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, frames) -> {
            if (t == Thread.currentThread() || ownThreads.contains(t)) return;
            for (StackTraceElement f : frames) {
                for (String w : WORK) {
                    if (f.getClassName().startsWith(w)) {
                        names.add(t.getName());
                        return;
                    }
                }
            }
        });
        return names;
    }

    /**
     * Waits as a person does until the app's background work is done and the main thread has
     * nothing left to do now (at most 60 s); the phone's clock runs meanwhile, the position is
     * reported every second, and while the app listens for it, at least three times.
     */
    void waitIdle(double seconds) throws Exception {
        long start = System.currentTimeMillis();
        long least = (long) (seconds * 1000), most = Math.max(60_000, least);
        int quiet = 0, fixes = 0;
        while (true) {
            long elapsed = System.currentTimeMillis() - start;
            if (position != null && SystemClock.elapsedRealtime() - lastFix >= 1000) {
                fix();
                fixes++;
            }
            looper.idleFor(Duration.ofMillis(20));
            while (handle()) {
                looper.idle();
            }
            List<String> busy = busy();
            boolean listening = position != null && fixes < 3 && !shadowOf(lm).getLocationUpdateListeners().isEmpty();
            if (busy.isEmpty() && looper.isIdle() && !listening && elapsed >= least) {
                if (++quiet >= 5) break;
            } else {
                quiet = 0;
            }
            if (elapsed > most) {
                System.out.println("still busy: " + busy);
                break;
            }
            Thread.sleep(20);
        }
        System.out.printf("waited %.1f s%n", (System.currentTimeMillis() - start) / 1000.0);
    }

    /** Says briefly what changed: the screen, the dialog, new toasts. */
    void report() {
        Activity a = top();
        if (a != shownActivity) {
            System.out.println(a == null ? "app closed" : "screen " + a.getClass().getSimpleName());
            shownActivity = a;
        }
        Dialog d = dialog();
        if (d != shownDialog) {
            if (d == null) {
                System.out.println("dialog closed");
            } else {
                View msg = d.getWindow().getDecorView().findViewById(android.R.id.message);
                System.out.println("dialog " + d.getClass().getSimpleName() + title(d)
                        + (msg instanceof TextView ? " \"" + flat(((TextView) msg).getText()) + "\"" : ""));
            }
            shownDialog = d;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) System.out.println("toast \"" + text(toasts.get(i)) + "\"");
        toastsSeen = toasts.size();
    }
}
