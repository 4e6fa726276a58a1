/*
 * Lets a logged-in user record an "other visit" in two steps. Start stores the chosen reason, a
 * 12-hour time and a GPS fix through MaiVisitTime_DAO. A later Save builds a HeaderEntryPOJO from
 * server time, the fix, the reason and the remark, and inserts it inside one SQLite transaction.
 * When MaiVisitTime_DAO.isStartedpresentothers is true, the screen opens in close mode with the
 * stored reason preselected; otherwise it offers the full reason list. A background task fills the
 * shared server date and time fields used by the form and the header record, and if that task runs
 * and fails the screen closes. The button listeners and the location callbacks share
 * selected_reason, the coordinates and the fix counter.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.HeaderLifitingEntryDAO;
import in.raltania.bfm.dao.LiftingVisitEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.ServerTimePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OthervisitActvity extends MenuActivity implements OnMapReadyCallback {
    private static final String TAG = "OthervisitActvity";
    Button btnSave, btnStartTime;
    NFE_ReasonListDAO ReasonListDAO;
    SugMaiVisitTime_DAO MaiVisitTime_DAO;
    TextView lbl_displscode;
    LinearLayout lyt_close;
    /**
     * Holds the spinner's current text. It is set by the selection listener, or by getreasocode in
     * close mode. Both buttons reject it when empty or equal to "Select-Purpose".
     */
    String selected_reason = "";
    EditText ed_date, ed_date_time, ed_remark;
    private Spinner fld_spinner_resaon;
    /**
     * Supplies only the initial text of the date field. The End branch in getLocationUpdates
     * declares its own local sdf, which hides this one there.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Read once, when the activity instance is built. It is used only for the name-and-code label;
     * later code calls Userinfo.getLscode() directly.
     */
    private final String selectedlscode = Userinfo.getLscode();
    String lifting_purpose = "";
    String trip_no = "";
    private LiftingVisitEntryDAO lifitngvisitentrydao;
    VisitEntryDAO vistDAO;
    private FusedLocationProviderClient mFusedLocationClient;
    private int locationRequestCode = 1000;
    /**
     * Last fix written by either location callback. The value 0.0 doubles as "no fix", so the save
     * path runs only when both coordinates are non-zero. bfmInsertdata and check_farm_radius read
     * these fields afterwards.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleMap mMap;
    /**
     * Number of fixes received by the current location request. getLocation and getLocationUpdates
     * reset it to 0, and both callbacks stop updates once it reaches 2.
     */
    int count=0;
    /**
     * Holds the dialog most recently built by showProgressBar; hideProgressBar dismisses only that
     * one.
     */
    ACProgressFlower progressFlower;
    private NetworkUtil netutil;


    ServerTimePOJO serverTimePOJO;
    /**
     * Filled by checkservertime_asyn on a worker thread and read later on the UI thread. They stay
     * null while offline or until the task succeeds, and ServerDate is rewritten in dd/MM/yyyy
     * form.
     */
    String ServerTime,ServerDate,ServerDateTime;

    private DatabaseUpDown db_up_down;

    HeaderLifitingEntryDAO headerentry_dao;
    LsloginDAO logindao ;
    String str_othereason ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_othervisit);
        lifitngvisitentrydao = new LiftingVisitEntryDAO(this);
        MaiVisitTime_DAO = new SugMaiVisitTime_DAO(this);
        logindao = new LsloginDAO(this);
        ReasonListDAO = new NFE_ReasonListDAO(OthervisitActvity.this);
        headerentry_dao = new HeaderLifitingEntryDAO(this);
        vistDAO = new VisitEntryDAO(this);
        db_up_down = new DatabaseUpDown(this);
        // The DAOs must exist before field_mapper runs, because it calls logindao,
        // MaiVisitTime_DAO and ReasonListDAO.
        netutil=new NetworkUtil(OthervisitActvity.this);
        // Views are looked up first because field_listner and spin_linecodeOnselection attach
        // listeners to the fields field_mapper assigns.
        field_mapper();
        field_listner();
        spin_linecodeOnselection ();


        // The server-time fetch runs only when online. Offline, the form keeps the device date and
        // time, and the Server* fields stay null for bfmInsertdata.
        if(netutil.isOnline()) {

            new checkservertime_asyn().execute();

        }else {
            ICaster.Toast_msg(OthervisitActvity.this, "Internet connections seems to be offline. Please on Internet!", (byte) 1, (byte) 0);

        }

        try {
            SimpleDateFormat sdi = new SimpleDateFormat("dd/MM/yyyy");
            String today = sdi.format(new Date());
            // A missing trip for today only shows a message; it does not stop either button from
            // working.
            if(!vistDAO.isValidTodayDate(today, Userinfo.getLscode()))
            {
                ICaster.Toast_msg(getApplicationContext(),"Please start trip for today.", (byte) 0, (byte) 0);
            }
        }catch (Exception e){
            Log.e("Error Message : ",e.getMessage());
        }


        if  (lifting_purpose.equals("OTHERS")){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new fused client is created on every resume. getLocation, getLocationUpdates and
        // stopLocationUpdates all depend on it being set here.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Permission is checked before GPS. If permission is not yet granted, checkGPSON is
        // skipped on this resume, and the settings screen opens only on a later resume or tap.
        if (checkLocationPermission()) {
            checkGPSON();
        }
    }

    private void field_mapper() {
        fld_spinner_resaon = (Spinner)findViewById(R.id.fld_spinner_resaon);

        btnSave= (Button)findViewById(R.id.btnSave);
        ed_date= (EditText)findViewById(R.id.ed_date);
        ed_date_time= (EditText)findViewById(R.id.ed_date_time);
        ed_remark= (EditText)findViewById(R.id.ed_remark);
        btnStartTime= (Button)findViewById(R.id.btnStrTime);

        lbl_displscode=(TextView)findViewById(R.id.lbl_displscode);
        lyt_close=(LinearLayout) findViewById(R.id.lyt_close);

        // Produces a label of the form "NAME (CODE)", joining the name from LsloginDAO with the
        // user code.
        String str_displname_code = logindao.getetsname(selectedlscode) + " (" + selectedlscode + ")";
        lbl_displscode.setText(str_displname_code);

        ed_date.setText(sdf.format(new Date()));
        // gettime returns "hh:mm AM" style text; the leading space matches the padding used when
        // server time arrives. Both fields are disabled below, so the user cannot edit them.
        ed_date_time.setText(" "+gettime());

        ed_date.setEnabled(false);
        ed_date_time.setEnabled(false);

        // In close mode, the start button is hidden, the close layout is shown, and the stored
        // reason is preselected. Otherwise the spinner is loaded without any preselection.
        if (MaiVisitTime_DAO.isStartedpresentothers()){
            lyt_close.setVisibility(View.VISIBLE);
            btnStartTime.setVisibility(View.GONE);
            selected_reason = MaiVisitTime_DAO.getreasocode();

            Log.e("selected_reason", selected_reason);

            if (!selected_reason.equals("")) {
                Log.e("selected_reason1", selected_reason);
                // The adapter is reloaded with the stored reason selected. Spinner clicks are
                // disabled only when a stored reason exists.
                loadLineSpinnerData(selected_reason);
                fld_spinner_resaon.setClickable(false);
            }


            // Replaces the current time shown in the field with the start time stored for this
            // reason. checkservertime_asyn can overwrite it again when it finishes.
            ed_date_time.setText(MaiVisitTime_DAO.getothersintime(selected_reason));



        }else{
            loadreasinSpinnerData();
        }



    }

    private void field_listner() {

        lbl_displscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Checks run in a fixed order: login, reason, date, time, permission, then GPS. Location
        // capture starts only when every check passes. If permission or GPS was missing, the user
        // must tap again after granting or enabling it.
        btnStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Userinfo.isUserPresent()) {

                // An empty reason and the "Select-Purpose" placeholder produce the same message.
                if (!selected_reason.trim().equals("")) {
                    if (!selected_reason.trim().equals("Select-Purpose")) {

                        if (!ed_date.getText().toString().trim().equals("")) {


                            if (!ed_date_time.getText().toString().trim().equals("")) {

                                 if (checkLocationPermission()) {
                                    if (checkGPSON()) {

                                       getLocationUpdates("Start");

                                    }
                                }

                            } else {
                                ICaster.Toast_msg(OthervisitActvity.this, "Check Time", (byte) 0, (byte) 0);
                            }

                        } else {
                            ICaster.Toast_msg(OthervisitActvity.this, "Check Date", (byte) 0, (byte) 0);
                        }

                    } else {
                        ICaster.Toast_msg(OthervisitActvity.this, "Select Visit Purpose", (byte) 0, (byte) 0);
                    }

                } else {
                    ICaster.Toast_msg(OthervisitActvity.this, "Select Visit Purpose", (byte) 0, (byte) 0);
                }
            } else {
            ICaster.Toast_msg(OthervisitActvity.this, "Please Re-Login", (byte) 0, (byte) 0);

                // finish() does not end this method, so LoginActivity still starts after the
                // screen is marked finished.
                finish();
                startActivity(new Intent(OthervisitActvity.this, LoginActivity.class));
            }

            }
        });


        // Save follows the same chain as Start, except that it requires a remark instead of a
        // time. The remark becomes the header record's observation in bfmInsertdata.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Userinfo.isUserPresent()) {
                if (!selected_reason.trim().equals("")) {
                    if (!selected_reason.trim().equals("Select-Purpose")) {
                        if (!ed_date.getText().toString().trim().equals("")) {

                            if (!ed_remark.getText().toString().trim().equals("")) {
                                if (checkLocationPermission()) {
                                    if (checkGPSON()) {
                                        getLocationUpdates("End");
                                    }
                                }

                            } else {
                                ICaster.Toast_msg(OthervisitActvity.this, "Enter remark", (byte) 0, (byte) 0);
                            }

                        } else {
                            ICaster.Toast_msg(OthervisitActvity.this, "Check Date", (byte) 0, (byte) 0);
                        }


                    } else {
                        ICaster.Toast_msg(OthervisitActvity.this, "Select Visit Purpose", (byte) 0, (byte) 0);
                    }
                } else {
                    ICaster.Toast_msg(OthervisitActvity.this, "Select Visit Purpose", (byte) 0, (byte) 0);
                }


            } else {
                    ICaster.Toast_msg(OthervisitActvity.this, "Please Re-Login", (byte) 0, (byte) 0);

                    finish();
                    startActivity(new Intent(OthervisitActvity.this, LoginActivity.class));

                }
            }
        });
    }

    /**
     * Formats the device clock in 12-hour form and appends AM or PM, taken from Calendar.AM_PM,
     * where 0 means AM. For example, 14:05 becomes "02:05 PM". The Start path stores this value,
     * and the End path passes it to bfmInsertdata.
     */
    public String gettime() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        Calendar calendar = Calendar.getInstance();
        String AM_PM = "";
        String strtime="";

        if(calendar.get(Calendar.AM_PM) == 0)
            AM_PM = "AM";
        else
            AM_PM="PM";

        strtime = format.format(calendar.getTime());

        strtime = strtime + " " + AM_PM;



        System.out.println("Time with AM/PM field on Calender : " + strtime);

        Log.v("Checking Start ", strtime);

        return strtime;
    }

    /**
     * Fills the spinner with every reason code. If anything throws, the stack trace is printed and
     * the spinner keeps no adapter, so no reason can be chosen.
     */
    private void loadreasinSpinnerData() {
        try {

            List<String> lstreson = ReasonListDAO.getAllReasoncodes();

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,  R.layout.custom_spinnerview, R.id.cust_spinner, lstreson);

            fld_spinner_resaon.setAdapter(dataAdapter);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Same list as loadreasinSpinnerData, with one added step: it selects the entry equal to
     * strreasoncode. The loop does not break, so with duplicate codes the last match wins. With no
     * match, the spinner stays at its default position.
     */
    private void loadLineSpinnerData(String strreasoncode) {
        try {

            List<String> lstreson = ReasonListDAO.getAllReasoncodes();



            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,  R.layout.custom_spinnerview, R.id.cust_spinner, lstreson);

            fld_spinner_resaon.setAdapter(dataAdapter);

            for (int i = 0; i < lstreson.size(); i++) {
                if (strreasoncode.equals(lstreson.get(i))) {
                    Log.e("line_code", strreasoncode);
                    Log.e("lines", lstreson.get(i));

                    fld_spinner_resaon.setSelection(i);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    private void spin_linecodeOnselection() {

        // The selected item's string becomes selected_reason on every selection, including the one
        // the spinner makes after an adapter is set. String.valueOf turns a null item into the
        // text "null".
        fld_spinner_resaon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                selected_reason = String.valueOf(fld_spinner_resaon.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void get_othervisit_error() {

        // Builds a non-cancellable dialog with a transparent window background. Its only button
        // dismisses the dialog and finishes the activity.
        final Dialog alert = new Dialog(OthervisitActvity.this);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setContentView(R.layout.dialog_popup_action);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        TextView btnAction = alert.findViewById(R.id.dialog_action_button);
        TextView dialogTitle = alert.findViewById(R.id.dialog_title);
        TextView dialogMessage = alert.findViewById(R.id.dialog_message);

        String title_msg = "Other Visits";
        String msg = "Please Select (Other visits->Others) in Trip Start/Close to use this Option.";


        dialogTitle.setText(title_msg);
        dialogMessage.setText(msg);

        btnAction.setOnClickListener(v -> {

            alert.dismiss();
            finish();

        });

        alert.show();

    }

    //..........................Start  GPS Tracking.........................//

    public boolean checkGPSON() {
        // Returns true only when the GPS provider is enabled. If GPS is off, it opens the system
        // location settings and returns false, so the caller does nothing until the user taps
        // again. A null LocationManager also gives false.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null){

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            } else {
                return true;
            }
        }
        else{
            return false;
        }
    }

    /**
     * Stores the GoogleMap passed to this OnMapReadyCallback.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }


    /**
     * Returns immediately. True means fine location is already granted. False means a request was
     * just made, either through the rationale dialog or directly, and its answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(OthervisitActvity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // On a grant, getLocation only refreshes the stored coordinates; nothing is saved. The
        // user still has to tap Start or Save.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Confirms the grant with the system before starting updates, in addition to
                    // reading grantResults.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        getLocation();

                    }
                }
                return;
            }


        }
    }


    /**
     * The settings screen is started from the given activity, while the toast uses this activity
     * as its context.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

        Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
    }

    /**
     * Same request setup as getLocationUpdates, but without a progress dialog and without saving.
     * It only refreshes wayLatitude and wayLongitude and then stops after two fixes.
     */
    public void getLocation() {
count = 0;
        Log.d("OthervisitActvity", "getLocationUpdates: Start");
        //Set Location Request params for the fused provider
        locationRequest = LocationRequest.create();
        // High accuracy at a 500 ms interval means the two fixes needed usually arrive within
        // about a second of each other.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d("OthervisitActvity", "onLocationResult: ");
                // A null result only shows a toast. Updates keep running, and the count is
                // unchanged.
                if(locationResult == null){
                    Log.d("OthervisitActvity", "onLocationResult: NULL");
                    Toast.makeText(OthervisitActvity.this, "null result", Toast.LENGTH_SHORT).show();
                }
                else {
                    for (Location location : locationResult.getLocations()) {

                        if (location != null) {
                            // As in getLocationUpdates, a mocked fix ends the screen and is not
                            // stored.
                            if(location.isFromMockProvider()){
                                Toast.makeText(OthervisitActvity.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                                finish();
                                stopLocationUpdates();
                                return;
                            }

                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();

                            Log.d("OthervisitActvity", "onLocationResult: " + wayLatitude + " " + wayLongitude);
                            count++;
                            // Stop listening once the second fix has arrived
                            if (count >= 2) {
                                stopLocationUpdates();
                            }

                        }
                    }
                }
            }
        };


        // With neither fine nor coarse permission, this returns silently: no request is made and
        // nothing is shown.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Looper.myLooper() delivers callbacks on the calling thread's looper. Here that is the UI
        // thread, which the callbacks need for Toasts and finish().
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }


    /**
     * str_start selects the action: "Start" stores the open visit, and "End" writes the header
     * record. Any other value takes the second fix and does nothing further. The progress dialog
     * stays up until a fix arrives.
     */
    public void getLocationUpdates(final String str_start) {
        count = 0;
        //Show Swirling Progress Circle
        showProgressBar();

        Log.d("OthervisitActvity", "getLocationUpdates: Start");
        //Set Location Request params for the fused provider
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d("OthervisitActvity", "onLocationResult: ");
                if(locationResult == null){
                    Log.d("OthervisitActvity", "onLocationResult: NULL");
                    Toast.makeText(OthervisitActvity.this, "null result", Toast.LENGTH_SHORT).show();
                }
                else {
                    for (Location location : locationResult.getLocations()) {

                        if (location != null) {
                            // A mocked fix ends the screen before any data is stored. The progress
                            // dialog is hidden here because the normal hide step below is never
                            // reached.
                            if(location.isFromMockProvider()){
                                Toast.makeText(OthervisitActvity.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                                finish();
                                stopLocationUpdates();
                                hideProgressBar();
                                return;
                            }

                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();

                            Log.d("OthervisitActvity", "onLocationResult: " + wayLatitude + " " + wayLongitude);
                            count++;
                            // Use the location only once the second fix has arrived
                            if (count >= 2) {
                                stopLocationUpdates();
                                // If either coordinate is exactly 0.0, the fix is treated as
                                // empty. Updates are already stopped at this point, so the user
                                // has to tap the button again.
                                if (wayLatitude != 0.0 && wayLongitude != 0.0) {
                                    hideProgressBar();

                                    if (str_start.equals("Start")) {

                                        // Stores the start entry with the selected reason, the
                                        // current gettime() value and the fix as strings. It then
                                        // closes the screen without checking the insert's result.
                                        MaiVisitTime_DAO.insertItem(selected_reason,gettime(), "A", String.valueOf(wayLatitude), String.valueOf(wayLongitude),"Other Visits","");
                                        Toast.makeText(getApplicationContext(),"Your Other Visit is started",Toast.LENGTH_SHORT).show();
                                          finish();

                                    }else if (str_start.equals("End")) {

                                        // Stays empty if formatting throws. An empty value then
                                        // stops bfmInsertdata from setting the in time.
                                        String dateOutString = "" ;

                                        try
                                        {
                                            Calendar mdate = Calendar.getInstance();
                                            // Formats the current time in 12-hour form, for
                                            // example "02:05 PM". The replace calls that follow
                                            // turn a lowercase marker into uppercase, so the text
                                            // matches gettime's style.
                                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                                            System.out.println(sdf.format(mdate.getTime()));
                                            dateOutString=sdf.format(mdate.getTime());

                                            dateOutString=dateOutString.replace("am","AM");
                                            dateOutString=dateOutString.replace("pm","PM");

                                        }
                                        catch (Exception e)
                                        {
                                            Log.e("context", e.getMessage());
                                        }

                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                        simpleDateFormat.format(new Date());

                                        long count=0;

                                        // The connection is passed into bfmInsertdata, so the trip
                                        // lookup and the header insert both run inside this one
                                        // transaction.
                                        SQLiteDatabase db = new MyDatabase(OthervisitActvity.this).getWritableDatabase();
                                        db.beginTransaction();

                                        try {

                                            // Arguments are matched by position: selected_reason
                                            // fills str_time_in, gettime() fills str_time_out, and
                                            // dateOutString fills str_date_start. The last two
                                            // only decide whether ServerTime is written as the in
                                            // and out times.
                                            count = headerentry_dao.insertItem(bfmInsertdata(db,selected_reason,gettime(),dateOutString), db,"ETS_VISIT");

                                            Log.e("count", String.valueOf(count));

                                            // The transaction is marked successful only after
                                            // insertItem returns without throwing. The
                                            // endTransaction call in finally commits in that case
                                            // and rolls back otherwise.
                                            db.setTransactionSuccessful();

                                        } catch (Exception e) {
                                            ICaster.Toast_msg(OthervisitActvity.this, e.getMessage(), (byte) 1, (byte) 0);

                                            Log.e("Transaction:", (e.getMessage() == null) ? "Transaction failed" : e.getMessage());

                                            // finish() here does not stop execution: the finally
                                            // block still runs, and the return then skips the
                                            // count check below, so the open visit is kept.
                                            finish();
                                            return;
                                        } finally {
                                            // The transaction must be ended before the connection
                                            // is closed. This runs on both the success path and
                                            // the exception path.
                                            db.endTransaction();

                                            if (db != null) {
                                                db.close();
                                            }
                                        }
                                        // This count is the local long from the insert, not the
                                        // field counting fixes. A thrown insert returns above; a
                                        // failed one also keeps the open visit rows, so End can be
                                        // retried. Only a saved row deletes them.
                                        if (count >= 1) {


                                        MaiVisitTime_DAO.deleteAll();

                                        Toast.makeText(getApplicationContext(),"Your Other Visit entry is Saved",Toast.LENGTH_SHORT).show();
                                        finish();
                                        }else{
                                            // On a failed save the screen still closes, but the
                                            // open visit rows remain, so reopening the screen
                                            // shows close mode again.
                                            Toast.makeText(getApplicationContext(),"Your Other Visit entry is error on Save time",Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                }

                                } else {
                                    hideProgressBar();
                                    Toast.makeText(OthervisitActvity.this, "Current location is empty, try after some times", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
        };


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Removes only the callback held in locationCallback. Each new request replaces that field, so
     * an older request's callback is no longer reachable from here. The null checks cover calls
     * made before onResume or before any request.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds a new non-cancellable dialog on every call and keeps it in progressFlower for
     * hideProgressBar to dismiss.
     */
    private void showProgressBar() {
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    /**
     * Requires showProgressBar to have run first, because it dismisses whatever dialog
     * progressFlower currently holds.
     */
    private void hideProgressBar() {
        progressFlower.dismiss();
    }

    //..........................End  GPS Tracking.........................//

    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db,String str_time_in, String str_time_out, String str_date_start) {
        // Builds the header record written under the ETS_VISIT name. It combines the user code,
        // the server time fields, the last fix, the reason and the remark with fixed default
        // values. Trip purpose and trip number come from vistDAO using the caller's open database.
        HeaderEntryPOJO headerentrypojo = new HeaderEntryPOJO();

        headerentrypojo.setHdr_lscode(Userinfo.getLscode());
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        // Builds a code from the prefix and the server time. For example, a ServerTime of "10:30
        // AM" gives "OTHERS_10:30 AM", and a null ServerTime gives "OTHERS_null".
        headerentrypojo.setHdr_farmcode("OTHERS_"+ServerTime);
        String  str_date=ServerDateTime;

        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // ServerDateTime must match yyyy-MM-dd HH:mm:ss. On a ParseException the header
                // date falls back to the device clock at the moment of saving.
                Date date2=formatter.parse(str_date);
                System.out.println(date2);

                headerentrypojo.setHdr_ondate(date2);
            } catch (ParseException e) {
                e.printStackTrace();
                headerentrypojo.setHdr_ondate(new Date());
            }

        headerentrypojo.setHdr_batchId(0);
        headerentrypojo.setHdr_birdage(0);
        headerentrypojo.setHdr_mortttl(0);
        headerentrypojo.setHdr_latitude(wayLatitude);
        headerentrypojo.setHdr_longitude(wayLongitude);

        headerentrypojo.setIs_uploaded("N");
        headerentrypojo.setFarm_vist("true");
        headerentrypojo.setGpsmismatch("true");
        headerentrypojo.setGeofence("0");
        headerentrypojo.setDistance("0");
        headerentrypojo.setAccuracy("0");
        headerentrypojo.setSpeed("0");

        headerentrypojo.setHdr_ismanager_present("false");

        headerentrypojo.setHdr_suggestion(selected_reason);

        headerentrypojo.setHdr_observation(ed_remark.getText().toString());
        // Both the in and out times take ServerTime, not the argument values. The arguments only
        // act as switches, and with the current caller the out time is always set because
        // gettime() never returns empty.
        if(!str_date_start.equals("")) {
            headerentrypojo.setDt_intime(ServerTime);
        }
        if(!str_time_out.equals("")) {
            headerentrypojo.setDt_outitme(ServerTime);
        }

        // The start coordinates are set to the same fix as the end coordinates: the last value in
        // wayLatitude and wayLongitude.
        headerentrypojo.setHdr_startlatitude(String.valueOf(wayLatitude));
        headerentrypojo.setHdr_startlongitude(String.valueOf(wayLongitude));



        SimpleDateFormat sdfs = new SimpleDateFormat("dd/MM/yyyy");
        sdfs.format(new Date());


        // Start and end dates are both the server date, so the record describes a single day.
        headerentrypojo.setTxn_start_date(ServerDate);
        headerentrypojo.setTxn_end_date(ServerDate);

        try {
            // The trip lookup uses the same transaction. A null purpose falls back to "Other
            // Visits", and a null trip number leaves that field unset. If the lookup throws, the
            // exception is logged and neither field is set.
            VisitEntryPOJO visitEntryPOJO = vistDAO.gettrip_details(Userinfo.getLscode(),db);
            if(visitEntryPOJO.getDt_purpose() != null){

                headerentrypojo.setHdr_purpose(visitEntryPOJO.getDt_purpose());
            }else{
                headerentrypojo.setHdr_purpose("Other Visits");
            }
            if(visitEntryPOJO.getDt_tripno() != null){

                headerentrypojo.setHdr_tripno(visitEntryPOJO.getDt_tripno());
            }
        }catch (Exception e){
            Log.e("Alex Message : ", e.getMessage());
        }

        return headerentrypojo;
    }

    /**
     * Compares the current fix with the start coordinates stored for selected_reason, using the
     * radius in metres from ReasonListDAO. It returns true when the distance is at most the
     * radius. For example, 120 m with a radius of 100 gives false.
     */
    private boolean check_farm_radius() {
        boolean radius_meter=false;

        String drop_Lat = "";
        String drop_Long = "";

        String curr_Lat = "";
        String curr_Long = "";

int gpsradius;

        drop_Lat=MaiVisitTime_DAO.startotherlatitude(selected_reason);
        drop_Long=MaiVisitTime_DAO.startotherlongitude(selected_reason);
        curr_Lat=String.valueOf(wayLatitude);
        curr_Long=String.valueOf(wayLongitude);
        gpsradius= Integer.parseInt(ReasonListDAO.getgpsradius());

        // String.valueOf of a double never yields an empty string, so this branch always runs with
        // the current fix.
        if(!curr_Lat.equals("")&&!curr_Long.equals(""))
        {
            float distance = distFrom(Float.parseFloat(curr_Lat), Float.parseFloat(curr_Long), Float.parseFloat(drop_Lat), Float.parseFloat(drop_Long));

            if (distance > gpsradius) {
                radius_meter = false;
            } else {
                radius_meter = true;
            }
        }

        return radius_meter;
    }


    /**
     * Haversine distance between two points given in degrees, returned in metres as a float using
     * a 6,371 km Earth radius. For example, a 0.001 degree change in latitude gives about 111 m.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);
        return dist;
    }

    /**
     * Parses both values as dd/MM/yyyy hh:mm aa and adds minute to the second value. It returns
     * true when that shifted second time is at or after the first. For example, first 10:00 AM and
     * second 09:50 AM on the same day with minute 15 gives 10:05 AM, a difference of +5 minutes,
     * so true.
     */
    private boolean isValidTimeDiff(String firstTime, String secondTime, int minute) {
        boolean valid = false;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat sdfhr = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat sdfhr_sec = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            Date times1 = sdfhr.parse(firstTime);
            // Reformatting with the identical pattern normalises both strings before they are
            // parsed again below.
            firstTime = sdfhr_sec.format(times1);
            Date dt = sdfhr.parse(secondTime);

            Calendar c = Calendar.getInstance();

            c.setTime(dt);
            c.add(Calendar.MINUTE, minute);
            dt = c.getTime();

            secondTime = sdfhr_sec.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.v("Condition on :: ", "StartTime :" + firstTime + " \nEndTime :" + secondTime);
        try {
            SimpleDateFormat sdfhrSec = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            Date d1 = sdfhrSec.parse(firstTime);
            Date d2 = sdfhrSec.parse(secondTime);
            long diff = d2.getTime() - d1.getTime();

            Log.e("start", String.valueOf(d1.getTime()));
            Log.e("end", String.valueOf(d2.getTime()));
            Log.e("diff", String.valueOf(diff));
            // A difference of exactly zero counts as valid.
            if (diff >= 0) {
                valid = true;
            }

        } catch (Exception e) {
        }

        return valid;
    }






    /**
     * Fetches server date and time off the UI thread and shows a progress dialog while it runs.
     * The result is true only when the fetch succeeds and ServerDate parses as dd/MM/yyyy.
     */
    public class checkservertime_asyn extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressBar();

            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean res=false;
            try {
                serverTimePOJO = new ServerTimePOJO();
                // The fetch goes through DatabaseUpDown. Any exception from it, or from reading
                // the returned object, leaves res false.
                serverTimePOJO = db_up_down.getservertime("123456");
                ServerDateTime = serverTimePOJO.getSERVERDATETIME();
                ServerDate = serverTimePOJO.getSERVERDATE();
                ServerTime = serverTimePOJO.getSERVERTIME();

                SimpleDateFormat dateFormatee = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                SimpleDateFormat dateFormate = new SimpleDateFormat("dd/MM/YYYY hh:mm a", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                Date d = null;
                try {

                    // Parsing and then reformatting normalises the date to two-digit day and
                    // month. A ParseException leaves res false while the three Server* fields keep
                    // the values already read.
                    d = dateFormatee.parse(ServerDate);
                    ServerDate = dateFormatee.format(d);
                    res=true;

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

                res=false;
            }

            return res;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideProgressBar();

            // On success the form shows the server date and time; a close-mode start time set
            // earlier is replaced. On failure the screen closes, so it cannot be used without a
            // server time once a fetch has run.
            if(aBoolean)
            {

                Log.e("ServerDateTime",ServerDateTime);
                Log.e("ServerDate",ServerDate);
                Log.e("ServerTime",ServerTime);

                ed_date.setText(ServerDate);

                // The leading space matches the padding used for device time in field_mapper.
                ed_date_time.setText(" "+ServerTime);

            }
            else
            {
                ICaster.Toast_msg(OthervisitActvity.this, "Error on fetching Server Time!", (byte) 1, (byte) 0);
                finish();

            }

        }
    }

}
