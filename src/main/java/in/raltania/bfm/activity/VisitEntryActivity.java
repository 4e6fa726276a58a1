/*
 * Runs the start and close of a day's trip for the logged-in LS code. onCreate calls
 * loadTripStatus to set openTrip and choose the layout, then runs checkservertime_asyn, which
 * reads openTrip and so must come after it. A Start or Close tap passes the login, input, network,
 * permission and GPS checks. getLocationUpdates then waits for the second GPS fix and launches
 * tripStart_asyn or tripClose_asyn. Both tasks refresh the server time, talk to the server through
 * DatabaseUpDown and only then write the local row through VisitEntryDAO, sharing openTrip, the
 * coordinates and the server date and time fields.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.ServerTimePOJO;
import in.raltania.bfm.pojo.SugMaiOtherVisitPerson;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day's trip (distance_tracker). Without an open trip the screen starts one with vehicle,
 * opening KM, accompanying person and the start position; with an open trip it closes it with the
 * closing KM. The "PrevDate" extra (dd/MM/yyyy) names an earlier day whose open trip must be closed.
 */
public class VisitEntryActivity extends Activity {
    private static final String TAG = "VisitEntryActivity";
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    TextView lbl_displscode, lbl_tripdetails;
    EditText ed_date, ed_date_time, ed_vehicleno, ed_openingkm, ed_closingkm;
    Spinner spin_accompanying;
    CheckBox chk_vehicle_owned;
    Button btnStartTrip, btnNonVisit, btnCloseTrip;
    LinearLayout lyt_start, lyt_close;

    private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    /**
     * Captured when the activity object is constructed, so it keeps the code of that moment even
     * if Userinfo changes later.
     */
    private final String selectedlscode = Userinfo.getLscode();
    private VisitEntryDAO vistDAO;
    private LsloginDAO logindao;
    private DatabaseUpDown db_up_down;
    private NetworkUtil netutil;

    // The open trip to close; null when a new trip is to be started.
    private VisitEntryPOJO openTrip;
    /**
     * Raw PrevDate extra; null, blank or "failure" all mean no earlier day is named.
     */
    private String prevDate = "";
    /**
     * Persons offered in the accompanying spinner. It stays empty until checkservertime_asyn
     * succeeds. Spinner position p maps to index p-1 here, because position 0 is the "No
     * Accompanying Person" entry.
     */
    private List<SugMaiOtherVisitPerson> personList = new ArrayList<SugMaiOtherVisitPerson>();

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last accepted fix; 0.0 in either coordinate counts as no fix and blocks both trip tasks.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Fixes seen during the current getLocationUpdates call; reset to 0 on each call.
     */
    int count = 0;
    /**
     * Holds only the latest dialog, so hideProgressBar dismisses only the one shown last.
     */
    ACProgressFlower progressFlower;

    ServerTimePOJO serverTimePOJO;
    /**
     * Filled by fetchServerTime and read by getStartData, getCloseData and the tasks;
     * ServerDateTime is the text that getServerDateTime parses as yyyy-MM-dd HH:mm:ss.
     */
    String ServerTime, ServerDate, ServerDateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_visitentry);

        // The DAOs are built first because field_mapper reads the LS name through logindao.
        vistDAO = new VisitEntryDAO(this);
        logindao = new LsloginDAO(this);
        db_up_down = new DatabaseUpDown(this);
        netutil = new NetworkUtil(this);

        // Views must be mapped before listeners are attached and before loadTripStatus switches
        // layouts.
        field_mapper();
        field_listner();

        // An empty code sends the user back to login before any trip lookup or server call.
        if (Userinfo.getLscode().isEmpty()) {
            ICaster.Toast_msg(VisitEntryActivity.this, "Re-Login the Application", 0, 0);
            startActivity(new Intent(VisitEntryActivity.this, LoginActivity.class));
            finish();
            return;
        }

        // Must precede checkservertime_asyn, whose background work reads openTrip to decide
        // whether persons are loaded.
        loadTripStatus();

        // When offline, the screen keeps the device date and time, and the spinner has no persons.
        if (netutil.isOnline()) {
            new checkservertime_asyn().execute();
        } else {
            ICaster.Toast_msg(VisitEntryActivity.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
        }

        Log.i("BFM", "VisitEntryActivity : onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new client is made on each resume; getLocationUpdates uses it, and onResume runs
        // before any button can be tapped.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The GPS check runs only when permission is already granted; with GPS off it opens the
        // location settings.
        if (checkLocationPermission()) {
            checkGPSON();
        }
    }

    private void field_mapper() {
        lbl_displscode = (TextView) findViewById(R.id.lbl_displscode);
        lbl_tripdetails = (TextView) findViewById(R.id.lbl_tripdetails);
        ed_date = (EditText) findViewById(R.id.ed_date);
        ed_date_time = (EditText) findViewById(R.id.ed_date_time);
        ed_vehicleno = (EditText) findViewById(R.id.ed_vehicleno);
        ed_openingkm = (EditText) findViewById(R.id.ed_openingkm);
        ed_closingkm = (EditText) findViewById(R.id.ed_closingkm);
        spin_accompanying = (Spinner) findViewById(R.id.spin_accompanying);
        chk_vehicle_owned = (CheckBox) findViewById(R.id.chk_vehicle_owned);
        btnStartTrip = (Button) findViewById(R.id.btnStartTrip);
        btnNonVisit = (Button) findViewById(R.id.btnNonVisit);
        btnCloseTrip = (Button) findViewById(R.id.btnCloseTrip);
        lyt_start = (LinearLayout) findViewById(R.id.lyt_start);
        lyt_close = (LinearLayout) findViewById(R.id.lyt_close);

        // Shown as the name followed by the code in brackets.
        String str_displname_code = logindao.getetsname(selectedlscode) + " (" + selectedlscode + ")";
        lbl_displscode.setText(str_displname_code);

        // The device date and time are shown first; checkservertime_asyn overwrites both with the
        // server's values on success, and the fields cannot be edited.
        ed_date.setText(sdf.format(new Date()));
        ed_date_time.setText(" " + gettime());
        ed_date.setEnabled(false);
        ed_date_time.setEnabled(false);

        // personList is still empty here, so the spinner starts with only the "No Accompanying
        // Person" entry.
        loadPersonSpinnerData();
    }

    /**
     * Decides between closing an open trip (PrevDate, or any trip of the LS still open) and
     * starting a new one.
     */
    private void loadTripStatus() {
        // Reset first so openTrip stays null unless a row with a positive id is found below.
        openTrip = null;
        prevDate = getIntent().getStringExtra("PrevDate");

        VisitEntryPOJO trip = null;
        // A named earlier day takes precedence over the general check for any open trip of the LS
        // code.
        if (prevDate != null && !prevDate.trim().equals("") && !prevDate.equals("failure")) {
            trip = vistDAO.getYesterdayitems(prevDate, selectedlscode);
        } else if (vistDAO.isprevpresent(selectedlscode)) {
            trip = vistDAO.getYesterdayitems_1(selectedlscode);
        }

        // An id of 0 or less counts as no row found and leads to the start layout.
        if (trip != null && trip.getId() > 0) {
            openTrip = trip;
            openTrip.setDt_lscode(selectedlscode);
            // The trip number is kept only on the newest row of the LS code.
            VisitEntryPOJO lastTrip = vistDAO.gethdrtrip_details(selectedlscode);
            // When the open trip is not the newest row, it keeps the trip number returned by the
            // lookup above.
            if (lastTrip.getId() == openTrip.getId()) {
                openTrip.setDt_tripno(lastTrip.getDt_tripno());
            }

            lyt_start.setVisibility(View.GONE);
            lyt_close.setVisibility(View.VISIBLE);
            String details = "Trip Date : " + openTrip.getDt_date()
                    + "\nVehicle No : " + openTrip.getDt_vehicleno()
                    + "\nOpening KM : " + openTrip.getDt_openingkms()
                    + "\nStart Time : " + openTrip.getDt_starttime();
            if (openTrip.getDT_ACCOMPANYING_NAME() != null && !openTrip.getDT_ACCOMPANYING_NAME().equals("")) {
                details = details + "\nAccompanied by : " + openTrip.getDT_ACCOMPANYING_NAME();
            }
            lbl_tripdetails.setText(details);
            // The reminder toast appears only when an earlier day was named, not when an open trip
            // was found by the general check.
            if (prevDate != null && !prevDate.trim().equals("") && !prevDate.equals("failure")) {
                ICaster.Toast_msg(VisitEntryActivity.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
            }
        } else {
            lyt_start.setVisibility(View.VISIBLE);
            lyt_close.setVisibility(View.GONE);

            // The last closing reading is offered as the next opening reading.
            VisitEntryPOJO lastClosed = vistDAO.getYesterdaydetails(selectedlscode);
            // Null values leave the fields empty for the user to fill.
            if (lastClosed.getDt_closingkms() != null) {
                ed_openingkm.setText(lastClosed.getDt_closingkms());
            }
            if (lastClosed.getDt_vehicleno() != null) {
                ed_vehicleno.setText(lastClosed.getDt_vehicleno());
            }

            // A non-visit day can be declared only while the day has no trip row.
            if (vistDAO.isValidTodayDate(sdf.format(new Date()), selectedlscode)) {
                btnNonVisit.setVisibility(View.GONE);
            } else {
                btnNonVisit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadPersonSpinnerData() {
        List<String> labels = new ArrayList<String>();
        labels.add("No Accompanying Person");
        // Labels are rebuilt from scratch, so a later call replaces the spinner contents; each
        // person shows as name with employee number in brackets.
        for (SugMaiOtherVisitPerson person : personList) {
            labels.add(person.getNAME() + " (" + person.getEMP_NO() + ")");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
        spin_accompanying.setAdapter(dataAdapter);
    }

    private void field_listner() {
        btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, not only in onCreate.
                if (!Userinfo.isUserPresent()) {
                    ICaster.Toast_msg(VisitEntryActivity.this, "Please Re-Login", 0, 0);
                    finish();
                    startActivity(new Intent(VisitEntryActivity.this, LoginActivity.class));
                    return;
                }
                // The checks run in this order, and any failure stops the tap. A permission
                // request or a GPS settings prompt also returns false, so the user has to tap
                // Start again afterwards.
                if (start_validation()) {
                    if (netutil.isOnline()) {
                        if (checkLocationPermission()) {
                            if (checkGPSON()) {
                                getLocationUpdates("Start");
                            }
                        }
                    } else {
                        ICaster.Toast_msg(VisitEntryActivity.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
                    }
                }
            }
        });

        btnCloseTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Userinfo.isUserPresent()) {
                    ICaster.Toast_msg(VisitEntryActivity.this, "Please Re-Login", 0, 0);
                    finish();
                    startActivity(new Intent(VisitEntryActivity.this, LoginActivity.class));
                    return;
                }
                // Same chain as Start, but with close_validation and the "End" branch of
                // getLocationUpdates.
                if (close_validation()) {
                    if (netutil.isOnline()) {
                        if (checkLocationPermission()) {
                            if (checkGPSON()) {
                                getLocationUpdates("End");
                            }
                        }
                    } else {
                        ICaster.Toast_msg(VisitEntryActivity.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
                    }
                }
            }
        });

        btnNonVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(VisitEntryActivity.this);
                a_builder.setMessage("Are you sure there is no farm visit today?");
                // Only Yes saves; setCancelable(false) means back or an outside tap cannot dismiss
                // the dialog, so one of the two buttons must be chosen.
                a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveNonVisit();
                    }
                });
                a_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                a_builder.setCancelable(false);
                a_builder.show();
            }
        });
    }

    /**
     * A blank vehicle number fails first, then an opening reading that is blank or not above zero
     * (for example "0" is refused). Focus moves to the failing field.
     */
    private boolean start_validation() {
        if (ed_vehicleno.getText().toString().trim().equals("")) {
            ICaster.Toast_msg(VisitEntryActivity.this, "Enter Vehicle Number", Toast.LENGTH_SHORT, 0);
            ed_vehicleno.requestFocus();
            return false;
        }
        if (ed_openingkm.getText().toString().trim().equals("") || ICaster.getEt_double(ed_openingkm) <= 0) {
            ICaster.Toast_msg(VisitEntryActivity.this, "Enter Opening KM", Toast.LENGTH_SHORT, 0);
            ed_openingkm.requestFocus();
            return false;
        }
        return true;
    }

    private boolean close_validation() {
        // A blank closing reading, or one not above zero, is refused before the comparison with
        // the opening reading.
        if (ed_closingkm.getText().toString().trim().equals("") || ICaster.getEt_double(ed_closingkm) <= 0) {
            ICaster.Toast_msg(VisitEntryActivity.this, "Enter Closing KM", Toast.LENGTH_SHORT, 0);
            ed_closingkm.requestFocus();
            return false;
        }
        // Equal readings fail too: opening 12500 with closing 12500 is refused, while 12540
        // passes.
        if (ICaster.getEt_double(ed_closingkm) <= getOpeningKms()) {
            ICaster.Toast_msg(VisitEntryActivity.this, "Closing KM should be greater than Opening KM (" + openTrip.getDt_openingkms() + ")", Toast.LENGTH_SHORT, 0);
            ed_closingkm.requestFocus();
            return false;
        }
        return true;
    }

    private double getOpeningKms() {
        try {
            // Any failure, such as the "--" of a non-visit row, a null reading or a null openTrip,
            // yields 0. Any positive closing reading then passes close_validation.
            return Double.parseDouble(openTrip.getDt_openingkms().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A day without travel: one closed distance_tracker row with '--' readings, ready to upload.
     */
    private void saveNonVisit() {
        // Uses the device date, whereas trips use the server date.
        String today = sdf.format(new Date());
        VisitEntryPOJO pojo = new VisitEntryPOJO();
        pojo.setDt_date(today);
        pojo.setDt_lscode(selectedlscode);
        pojo.setDt_vehicleno("--");
        pojo.setDt_openingkms("--");
        pojo.setDt_closingkms("--");
        pojo.setDt_distance_traveled("Non Visit");
        pojo.setDt_starttime(gettime());
        pojo.setDt_endtime(gettime());
        pojo.setDt_remarks("Non Visit");
        // The trip number is the day's existing trip count plus one, so a day with no rows gets
        // "1".
        pojo.setDt_tripno(String.valueOf(vistDAO.gettripno_count(today, selectedlscode) + 1));
        // An insert result of 0 or less keeps the screen open so the user can retry.
        if (vistDAO.insertNoAllowed(pojo) > 0) {
            Toast.makeText(getApplicationContext(), "Non Visit entry is Saved", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ICaster.Toast_msg(VisitEntryActivity.this, "Save Failed Check Data", Toast.LENGTH_LONG, 0);
        }
    }

    public String gettime() {
        // 12-hour clock with marker, e.g. "09:05 AM"; the replace turns any lower-case marker to
        // upper case so stored times share one form.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String strtime = format.format(Calendar.getInstance().getTime());
        strtime = strtime.replace("am", "AM").replace("pm", "PM");
        return strtime;
    }

    //..........................Start  GPS Tracking.........................//

    public boolean checkGPSON() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // With GPS off, the settings screen opens and false is returned, so the caller stops;
            // a missing LocationManager also gives false.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean checkLocationPermission() {
        // Returns false whenever fine location is missing; the answer to the request arrives
        // later, so this call never waits for it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // After an earlier refusal, an explanation dialog comes first, and the request is made
            // only from its OK button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(VisitEntryActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    public void displayPromptForEnablingGPS(final Activity activity) {
        // The settings screen opens at once, and the toast is shown alongside it.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
    }

    /**
     * str_start is "Start" (start the trip) or "End" (close it); the second fix is used.
     */
    public void getLocationUpdates(final String str_start) {
        // Reset so each Start or Close tap waits for two new fixes.
        count = 0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Fixes are asked for at high accuracy every 500 ms.
        locationRequest.setInterval(500);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Toast.makeText(VisitEntryActivity.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One result can carry several locations; each is counted on its own, so two
                // locations in a single batch are enough.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        // A mocked fix ends the screen at once, with updates stopped and the
                        // dialog dismissed first.
                        if (location.isFromMockProvider()) {
                            Toast.makeText(VisitEntryActivity.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            stopLocationUpdates();
                            hideProgressBar();
                            finish();
                            return;
                        }

                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count++;
                        // The first fix only updates the coordinates; the second one (count 2)
                        // triggers the task. Updates stop before the task starts, and the return
                        // skips any later locations in the same batch, so only one task is
                        // launched.
                        if (count >= 2) {
                            stopLocationUpdates();
                            hideProgressBar();
                            // Exactly 0.0 in either coordinate is treated as no position, and no
                            // task runs.
                            if (wayLatitude != 0.0 && wayLongitude != 0.0) {
                                if (str_start.equals("Start")) {
                                    new tripStart_asyn().execute();
                                } else if (str_start.equals("End")) {
                                    new tripClose_asyn().execute();
                                }
                            } else {
                                Toast.makeText(VisitEntryActivity.this, "Current location is empty, try after some times", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    }
                }
            }
        };

        // The request is made only with fine or coarse permission; callbacks run on this thread's
        // looper, which is the main one for a button tap.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void stopLocationUpdates() {
        // locationCallback is null until getLocationUpdates first runs, so the guard skips removal
        // before any request.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void showProgressBar() {
        // A new non-cancelable dialog is created on each call, so the user cannot dismiss it while
        // a fix or task is pending.
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    private void hideProgressBar() {
        if (progressFlower != null) {
            progressFlower.dismiss();
        }
    }

    //..........................End  GPS Tracking.........................//

    /**
     * Reads the server date and time (ServerDate becomes dd/MM/yyyy); false when they are missing.
     */
    private boolean fetchServerTime() {
        // Called from the background tasks; any exception, including a null response or an
        // unparsable date, gives false.
        try {
            serverTimePOJO = db_up_down.getservertime("123456");
            ServerDateTime = serverTimePOJO.getSERVERDATETIME();
            ServerDate = serverTimePOJO.getSERVERDATE();
            ServerTime = serverTimePOJO.getSERVERTIME();
            // Parsing and formatting again puts ServerDate in dd/MM/yyyy form; for example, a
            // single-digit day gains a leading zero.
            Date d = sdf.parse(ServerDate);
            ServerDate = sdf.format(d);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Date getServerDateTime() {
        try {
            // Falls back to the device's current time when ServerDateTime is null or does not
            // match this pattern.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(ServerDateTime);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Server date and time for the display, and the persons who may accompany the trip.
     */
    public class checkservertime_asyn extends AsyncTask<String, String, Boolean> {
        /**
         * Stays empty unless the fetch succeeds while no trip is open.
         */
        List<SugMaiOtherVisitPerson> persons = new ArrayList<SugMaiOtherVisitPerson>();

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean res = fetchServerTime();
            // Persons are needed only for a new trip, so an open trip skips this request.
            if (res && openTrip == null) {
                persons = db_up_down.getOtherVisitPerson(selectedlscode, logindao.getBranchId(selectedlscode));
            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideProgressBar();
            if (aBoolean) {
                ed_date.setText(ServerDate);
                ed_date_time.setText(" " + ServerTime);
                personList = persons;
                loadPersonSpinnerData();
            } else {
                // The screen closes when the server date and time cannot be read.
                ICaster.Toast_msg(VisitEntryActivity.this, "Error on fetching Server Time!", 1, 0);
                finish();
            }
        }
    }

    /**
     * Validates the trip with the server, sends its start, and keeps it open (is_uploaded 'P').
     */
    public class tripStart_asyn extends AsyncTask<String, String, Boolean> {
        String message = "";

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Fetched again so the date and start time are those of the moment of sending, not of
            // when the screen opened.
            if (!fetchServerTime()) {
                message = "Error on fetching Server Time!";
                return false;
            }
            VisitEntryPOJO pojo = getStartData();
            // The server must answer with status "200". A null status or any other value stops
            // here, showing the server's message when there is one.
            LoginResponsePOJO lres = db_up_down.isValidEmpTrip(pojo, 0);
            if (lres.getStatus() == null || !lres.getStatus().equals("200")) {
                message = (lres.getMessage() == null) ? "Trip not Valid, Try Again" : lres.getMessage();
                return false;
            }
            // The local row is written only after the server accepts the upload, so a failed
            // upload leaves no open trip on the device.
            if (!db_up_down.Dbupload_etstrip(pojo)) {
                message = "Upload Failed : Try Again";
                return false;
            }
            // A result of 0 or less from insertBegin counts as failure.
            if (vistDAO.insertBegin(pojo) <= 0) {
                message = "Save Failed Check Data";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            if (result) {
                // Success closes the screen; failure keeps it open with the message so the user
                // can retry.
                Toast.makeText(getApplicationContext(), "Your Trip is started", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ICaster.Toast_msg(VisitEntryActivity.this, message, 1, 0);
            }
        }
    }

    /**
     * Built from the server date and time and the last fix, so it must run after fetchServerTime
     * and after the second fix.
     */
    private VisitEntryPOJO getStartData() {
        VisitEntryPOJO pojo = new VisitEntryPOJO();
        pojo.setDt_date(ServerDate);
        pojo.setDt_lscode(selectedlscode);
        pojo.setDt_vehicleno(ed_vehicleno.getText().toString().trim().toUpperCase());
        pojo.setDt_openingkms(ed_openingkm.getText().toString().trim());
        pojo.setDt_starttime(ServerTime);
        pojo.setDt_startlatitude(String.valueOf(wayLatitude));
        pojo.setDt_startlongitude(String.valueOf(wayLongitude));
        // The trip number counts this LS code's rows for the server date and adds one, so the
        // third trip of a day gets "3".
        pojo.setDt_tripno(String.valueOf(vistDAO.gettripno_count(ServerDate, selectedlscode) + 1));
        pojo.setEntryCreation_date(getServerDateTime());
        pojo.setDT_VEHCILE_OWNED(chk_vehicle_owned.isChecked() ? "Y" : "N");

        int pos = spin_accompanying.getSelectedItemPosition();
        // Position 0 is the no-person entry; a position beyond personList also gives a blank code
        // and name.
        if (pos > 0 && pos <= personList.size()) {
            SugMaiOtherVisitPerson person = personList.get(pos - 1);
            pojo.setDT_ACCOMPANYING_CODE(person.getEMP_NO());
            pojo.setDT_ACCOMPANYING_NAME(person.getNAME());
        } else {
            pojo.setDT_ACCOMPANYING_CODE("");
            pojo.setDT_ACCOMPANYING_NAME("");
        }
        return pojo;
    }

    /**
     * Closes the open trip on the server, then stores the closing reading (is_uploaded 'N').
     */
    public class tripClose_asyn extends AsyncTask<String, String, Boolean> {
        String message = "";

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The fresh server time supplies the end date and end time.
            if (!fetchServerTime()) {
                message = "Error on fetching Server Time!";
                return false;
            }
            // A trip whose start never reached the server is sent again before it is closed.
            if (!db_up_down.getTripDetails(openTrip)) {
                // The result of this upload is not checked; CloseEmpTrip below decides success.
                db_up_down.Dbupload_etstrip(openTrip);
            }
            // openTrip's date goes in two positions, followed by the current server date and time;
            // for a trip from an earlier day, the two dates differ.
            boolean closed = db_up_down.CloseEmpTrip(openTrip.getDt_tripno(), selectedlscode, openTrip.getDt_date(),
                    wayLatitude, wayLongitude, openTrip.getDt_date(), ServerDate, ServerTime);
            if (!closed) {
                message = "Trip Close Failed : Try Again";
                return false;
            }
            // The local row is updated only after the server confirms the close.
            if (!vistDAO.updateRemainingItem(getCloseData())) {
                message = "Save Failed Check Data";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            if (result) {
                Toast.makeText(getApplicationContext(), "Your Trip is closed", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ICaster.Toast_msg(VisitEntryActivity.this, message, 1, 0);
            }
        }
    }

    private VisitEntryPOJO getCloseData() {
        VisitEntryPOJO pojo = new VisitEntryPOJO();
        // Only the id links this update to the open row; the other fields carry the closing
        // values.
        pojo.setId(openTrip.getId());
        double closing = ICaster.getEt_double(ed_closingkm);
        pojo.setDt_closingkms(ed_closingkm.getText().toString().trim());
        // Closing minus opening, with up to three decimals: 12540.5 - 12500 gives "40.5". An
        // unparsable opening reading counts as 0, so the distance then equals the closing reading.
        pojo.setDt_distance_traveled(new DecimalFormat("###.###").format(closing - getOpeningKms()));
        pojo.setDt_endtime(ServerTime);
        pojo.setDt_endlatitude(String.valueOf(wayLatitude));
        pojo.setDt_endlongitude(String.valueOf(wayLongitude));
        // Start and end dates differ when a trip from an earlier day is closed today.
        pojo.setTxn_start_date(openTrip.getDt_date());
        pojo.setTxn_end_date(ServerDate);
        return pojo;
    }
}
