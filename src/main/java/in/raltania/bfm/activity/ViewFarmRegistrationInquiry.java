/*
 * Shows one farm registration enquiry, passed in the launching intent, as a read-only form and
 * lets the user move it to a next status or, for farms in the Recapture GPS state, save a newly
 * captured farm location. onCreate binds the views, fills them from the parcel and, for Assigned
 * enquiries, asks the history API for an earlier status to display. The action button either opens
 * a bottom-sheet status picker that calls ChangeFarmStatus, or starts the map capture screen and
 * later calls RecaptureFarmGPS with coordinates read back from shared preferences. While resumed,
 * the activity also takes a short fused-location fix, whose coordinates go into a visit header row
 * written to the local database after a successful status change, just before the activity
 * finishes with RESULT_OK.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.raltania.bfm.api.ChangeFarmStatus;
import in.raltania.bfm.api.GetFarmEnquiryHistory;
import in.raltania.bfm.api.RecaptureFarmGPS;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.HeaderLifitingEntryDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.interfaces.OnChangeFarmStatus;
import in.raltania.bfm.interfaces.OnFarmEnquiryHistoryReceived;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.NewFarmEnquiryHistory;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives status-change and history replies through the two listener interfaces it implements,
 * and passes itself to each request object it builds.
 */
public class ViewFarmRegistrationInquiry extends AppCompatActivity implements OnChangeFarmStatus, OnFarmEnquiryHistoryReceived, OnMapReadyCallback {
    private static final String TAG = "ViewFarmerRegistrationI";
    /**
     * Enquiry record from the FARM_DATA intent extra; its STATUS string decides the layout, the
     * button label and the status options, and it is read on every path, so callers must supply
     * it.
     */
    New_FarmerRegistrationPOJO farmData;
    private BottomSheetDialog statusDialog;
    private AppCompatButton changeStatus;
    private TextView farmMethod, farmCodeName, nfe_farm_code, nfe_farm_name, nfe_reasonforleaves;
    private EditText farmName, farmPan, farmMobile, farmAddress1, farmAddress2, farmAddress3, farmVillage, farmTownCity,
            farmTaluk, farmDistrict, farmState, farmCountry, farmPincode, farmSQFT, farmPoultryExp;
    private TextView farmStatus;
    private RadioButton rbNewEntry, rbReEntry;
    private LinearLayout oldFarmCodeLayout, latLongLayout;
    private LinearLayout lyt_status, lyt_LocationCapture, btLocationCapture;
    private TextView nfe_direction;

    /**
     * Static, so this one-second double-tap guard on the action button is shared by every instance
     * of this activity in the process.
     */
    private static long mLastClickTime;

    /**
     * Separate static guard for the status dialog's update button, so a tap on the main button
     * does not block the first tap in the dialog.
     */
    private static long mLastStatusClickTime;
    /**
     * Reused each time the dialog opens; statusDialog clears it before refilling so options never
     * repeat.
     */
    private ArrayList<String> spinnerStatusList = new ArrayList<>();
    //Location Capture
    private FusedLocationProviderClient mFusedLocationClient;
    private int locationRequestCode = 1000;
    /**
     * Last fix from the fused provider; a pair of 0.0 values means no usable fix and is never
     * copied into latitude and longtitude.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Number of fixes received since getLocation last reset it; updates stop when it reaches two.
     */
    int count =0;
    /**
     * Device position as text once getLocation accepts a fix; empty until then, and bfmInsertdata
     * writes 0.0 for an empty value.
     */
    String latitude="",longtitude="";
    private GoogleMap mMap;
    ACProgressFlower progressFlower;
    /**
     * Request code passed with the permission request in checkLocationPermission and matched in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    TextView tvLatitude, tvLongtitude;
    private NetworkUtil netutil;

    private SharedPreferences sharedPreferences;
    /**
     * Preference file read in onActivityResult for the pFarmLat and pFarmLong values after the
     * capture screen returns.
     */
    private String sharedPrefFile = "kotlinsharedpreference";
    /**
     * The re_ pair holds coordinates from the map capture result and gates the Recapture GPS save;
     * empty means nothing has been captured yet.
     */
    String re_latitude = "", re_longtitude = "", master_latitude = "", master_longtitude = "";


    HeaderLifitingEntryDAO headerentry_dao;
    VisitEntryDAO vistDAO;

    String status = "";



    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_farm_regitration_inquiry);
        vistDAO = new VisitEntryDAO(this);
        headerentry_dao = new HeaderLifitingEntryDAO(this);
        netutil = new NetworkUtil(this);
        sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        farmData = getIntent().getParcelableExtra("FARM_DATA");
        // setupUI must run before populateData, which writes into the views that setupUI looks up.
        setupUI();
        populateData();

        // Only Assigned enquiries fetch history, whose reply may replace the shown status label
        // with an earlier status.
        if (farmData.getSTATUS().equals("Assigned")) {
            getFarmHistory();
        }

        changeStatus.setOnClickListener(view -> {
            // In the Recapture GPS state the button saves a location instead of opening the status
            // picker, and the double-tap guard does not apply on this path.
            if (farmData.getSTATUS().equals("Recapture GPS")) {
                Log.e("re_latitude", re_latitude);
                Log.e("re_longtitude",re_longtitude);
                {
                    // Until onActivityResult fills the re_ pair, a tap sends the user to the
                    // capture screen under request code 106 when online, instead of saving.
                    if(re_latitude.isEmpty()||re_longtitude.isEmpty()){
                        ICaster.Toast_msg(this,"Location is not captured, You should have Re-capture the farm location",0,0);
                        if(netutil.isOnline()){
                            Intent mapret = new Intent(getApplicationContext(), MasterEntryActivity.class);
                            mapret.putExtra("CAPTURE_NEED_FROM","FARMER_REGISTRATION");
                            Intent main_intent = new Intent(mapret);
                            startActivityForResult(main_intent,106);
                        }
                        else{
                            ICaster.Toast_msg(this,"Internet connections seems to be offline. Please on Internet!",1,0);
                        }
                    }
                    else {
                        showProgressBar();
                        RecaptureFarmGPS farmGPS = new RecaptureFarmGPS(this);
                        // Sends the enquiry's transaction id and LS code with the status
                        // Recommended and the two captured coordinate strings.
                        farmGPS.execute(farmData.getTRANS_ID(), farmData.getLS_CODE(), "Recommended", re_latitude, re_longtitude);
                    }
                }
            } else {
                // Taps closer than 1000 ms apart are ignored; for example, taps at 5000 ms and
                // 5600 ms of uptime differ by 600, so the second tap returns early.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                statusDialog();
            }
        });

        // Repeats the Recapture layout switch done in populateData and also clears both device-fix
        // strings.
        if(farmData.getSTATUS().equals("Recapture GPS")){
            latitude="";
            longtitude="";
            lyt_status.setVisibility(View.GONE);
            lyt_LocationCapture.setVisibility(View.VISIBLE);
            changeStatus.setText("Save");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location work starts only when permission is already held and GPS is on; otherwise the
        // checks prompt the user, and no fix is taken on this resume.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        if(checkLocationPermission()) {
            if (checkGPSON()) {
                getLocation();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending location updates and their wait dialog are stopped here; onResume starts them
        // again.
        stopLocationUpdates();
        // hideProgressBar dismisses progressFlower directly, so the null and showing checks matter
        // here, because a pause can come before any dialog has been shown.
        if (progressFlower != null && progressFlower.isShowing()) {
            hideProgressBar();
        }
    }

    /**
     * Sends only the transaction id; the reply arrives in onEnquiryHistoryReceived.
     */
    private void getFarmHistory() {
            Log.d(TAG, "getFarmHistory: Called History API");
            GetFarmEnquiryHistory enquiryHistory = new GetFarmEnquiryHistory(this);
            enquiryHistory.execute(farmData.getTRANS_ID());
    }

    private void populateData() {
        Log.d(TAG, "populateData: Farming Method =>"+farmData.getFARMING_METHOD());
        Log.d(TAG, "populateData: Farming Type =>"+farmData.getFARMER_TYPE());
        Log.d(TAG, "populateData: Taluk =>"+farmData.getTALUK());
        Log.d(TAG, "populateData: soruce =>"+farmData.getSOURCE());

        farmCodeName.setText(farmData.getREF_NUMBER() + " - " + farmData.getFARM_NAME());
        nfe_farm_code.setText(farmData.getOLD_FARM_CODE());
        nfe_farm_name.setText(farmData.getFARM_NAME());
        nfe_reasonforleaves.setText(farmData.getLEAVING_REASON());

        farmName.setText(farmData.getFARM_NAME());
        farmPan.setText(farmData.getPAN_NO());
        farmMobile.setText(farmData.getMOBILE_NO());
        farmAddress1.setText(farmData.getADDRESS_1());
        farmAddress2.setText(farmData.getADDRESS_2());
        farmAddress3.setText(farmData.getADDRESS_3());
        farmVillage.setText(farmData.getVILLAGE());
        farmTownCity.setText(farmData.getTOWN_CITY());
        farmTaluk.setText(farmData.getTALUK());
        farmDistrict.setText(farmData.getDISTRICT());
        farmState.setText(farmData.getSTATE());
        farmCountry.setText(farmData.getCOUNTRY());
        farmPincode.setText(farmData.getPIN_CODE());
        farmSQFT.setText(farmData.getTOT_SQFT());
        farmPoultryExp.setText(farmData.getPOULTRY_EXPERIENCE());
        farmMethod.setText(farmData.getFARMING_METHOD());
        // Assigned shows a label from resources instead of the raw status; statusDialog later
        // compares this displayed text, so for Assigned enquiries the picker depends on what is
        // set here or by the history reply.
        if (farmData.getSTATUS().equals("Assigned")) {
            farmStatus.setText(R.string.assigned_by_bm);
        } else {
            farmStatus.setText(farmData.getSTATUS());
        }
        nfe_direction.setText(farmData.getDIRECTION());
        // These states hide the action button, so no further change can be started from this
        // screen.
        if (farmData.getSTATUS().equals("Recommended") || farmData.getSTATUS().equals("Approved") || farmData.getSTATUS().equals("Farm Created")) {
            changeStatus.setVisibility(View.GONE);
        }

        Log.d(TAG, "populateData: Leaving Reason =>"+farmData.getLEAVING_REASON());

        // Any leaving reason other than the placeholder Select Reason marks the enquiry as a
        // re-entry and shows the old farm code block; a null reason means a new entry.
        if (farmData.getLEAVING_REASON() != null && !farmData.getLEAVING_REASON().equals("Select Reason")) {
            rbReEntry.setChecked(true);
            oldFarmCodeLayout.setVisibility(View.VISIBLE);
        } else {
            rbNewEntry.setChecked(true);
        }

        // The entry type only reflects the stored record, so both radio buttons are made
        // read-only.
        rbNewEntry.setEnabled(false);
        rbReEntry.setEnabled(false);

        if (farmData.getSTATUS().equals("Recapture GPS")) {
            lyt_status.setVisibility(View.GONE);
            lyt_LocationCapture.setVisibility(View.VISIBLE);
            changeStatus.setText("Save");
        }
    }

    @SuppressLint("NewApi")
    private void statusDialog() {
        statusDialog = new BottomSheetDialog(this);
        statusDialog.setContentView(R.layout.dialog_status_update);

        statusDialog.setCancelable(true);
        // The back button closes the sheet, but a tap outside it does not.
        statusDialog.setCanceledOnTouchOutside(false);

        spinnerStatusList.clear();

        spinnerStatusList.add("Followup");
        spinnerStatusList.add("Farmer Interested");
        spinnerStatusList.add("Farmer not Interested");
        spinnerStatusList.add("Recommended");
        spinnerStatusList.add("Farm not as per SOP");

        //Removing Value from the array
        if (!farmData.getSTATUS().equals("Assigned")) {
            // Worked cases: from Followup the picker offers Farmer Interested, Farmer not
            // Interested, Recommended and Farm not as per SOP; from Farmer Interested only
            // Recommended and Farm not as per SOP; any other status drops Followup and Farmer not
            // Interested, which leaves three options.
            if (farmData.getSTATUS().equals("Followup")) {
                spinnerStatusList.remove("Followup");
            } else if (farmData.getSTATUS().equals("Farmer Interested")) {
                spinnerStatusList.remove("Followup");
                spinnerStatusList.remove("Farmer Interested");
                spinnerStatusList.remove("Farmer not Interested");
            } else {
                spinnerStatusList.remove("Followup");
                spinnerStatusList.remove("Farmer not Interested");
            }
        }else {
            // For Assigned enquiries the displayed text is tested instead, because
            // onEnquiryHistoryReceived may have replaced the label with the earlier status; while
            // the resource label is still shown, the last branch applies.
            if (farmStatus.getText().equals("Followup")) {
                spinnerStatusList.remove("Followup");
            } else if (farmStatus.getText().equals("Farmer Interested")) {
                spinnerStatusList.remove("Followup");
                spinnerStatusList.remove("Farmer Interested");
                spinnerStatusList.remove("Farmer not Interested");
            } else {
                spinnerStatusList.remove("Followup");
                spinnerStatusList.remove("Farmer not Interested");
            }
        }

        ArrayAdapter<String> farmerTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, spinnerStatusList);
        farmerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinStatus = statusDialog.findViewById(R.id.spinStatus);
        spinStatus.setAdapter(farmerTypeAdapter);

        statusDialog.findViewById(R.id.updateStatus).setOnClickListener(view -> {
            // One-second double-tap guard for the update button, using its own static timestamp.
            if (SystemClock.elapsedRealtime() - mLastStatusClickTime < 1000) {
                return;
            }
            mLastStatusClickTime = SystemClock.elapsedRealtime();
            // Enquiries from these four sources and from any other source start the same
            // ChangeFarmStatus call with the transaction id, the LS code and the selected spinner
            // text; the reply comes to onChangeFarmStatusCallback.
            if(farmData.getSOURCE().equals("MISSED CALL")||farmData.getSOURCE().equals("TOLL FREE")
                    ||farmData.getSOURCE().equals("WEB APP")||farmData.getSOURCE().equals("WHATS APP")){

                showProgressBar();
                {

                    ChangeFarmStatus changeFarmStatus = new ChangeFarmStatus(this);
                    changeFarmStatus.execute(farmData.getTRANS_ID(),farmData.getLS_CODE(),String.valueOf(spinStatus.getSelectedItem()));

                }
            }
            else {
                showProgressBar();
                ChangeFarmStatus changeFarmStatus = new ChangeFarmStatus(this);
                changeFarmStatus.execute(farmData.getTRANS_ID(), farmData.getLS_CODE(), String.valueOf(spinStatus.getSelectedItem()));
            }
        });

        statusDialog.show();
    }

    private void setupUI() {
        farmCodeName = findViewById(R.id.farmCodeName);
        oldFarmCodeLayout = findViewById(R.id.oldFarmCodeLayout);
        nfe_farm_code = findViewById(R.id.nfe_farm_code);
        nfe_farm_name = findViewById(R.id.nfe_farm_name);
        nfe_reasonforleaves = findViewById(R.id.nfe_reasonforleaves);
        farmName = findViewById(R.id.nfe_fname);
        farmPan = findViewById(R.id.nfe_panno);
        farmMobile = findViewById(R.id.nfe_phno);
        farmAddress1 = findViewById(R.id.nfe_address);
        farmAddress2 = findViewById(R.id.nfe_address2);
        farmAddress3 = findViewById(R.id.nfe_address3);
        farmVillage = findViewById(R.id.nfe_vilage);
        farmTownCity = findViewById(R.id.nfe_city);
        farmTaluk = findViewById(R.id.nfe_taluk);
        farmDistrict = findViewById(R.id.nfe_district);
        farmState = findViewById(R.id.nfe_state);
        farmCountry = findViewById(R.id.nfe_country);
        farmPincode = findViewById(R.id.nfe_pincode);
        farmSQFT = findViewById(R.id.nfe_sqft);
        farmPoultryExp = findViewById(R.id.nfe_exp);
        farmMethod = findViewById(R.id.nfe_farm_methods);
        farmStatus = findViewById(R.id.nfe_status);
        RadioGroup rgFarmerFormType = findViewById(R.id.rgFarmerFormType);
        rbNewEntry = findViewById(R.id.rgNewEntry);
        rbReEntry = findViewById(R.id.rgReEntry);
        changeStatus = findViewById(R.id.changeStatus);
        nfe_direction = findViewById(R.id.nfe_direction);
        lyt_status = (LinearLayout) findViewById(R.id.lyt_status);
        lyt_LocationCapture = (LinearLayout) findViewById(R.id.lyt_LocationCapture);
        btLocationCapture = (LinearLayout) findViewById(R.id.btLocationCapture);
        latLongLayout = (LinearLayout) findViewById(R.id.latLongLayout);
        tvLatitude = (TextView) findViewById(R.id.tvLatitude);
        tvLongtitude = (TextView) findViewById(R.id.tvLongtitude);

        // Opens the capture screen for a result under request code 106 only when NetworkUtil
        // reports the device online; the action button uses the same launch.
        btLocationCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(netutil.isOnline()){
                    Intent mapret = new Intent(getApplicationContext(), MasterEntryActivity.class);
                    mapret.putExtra("CAPTURE_NEED_FROM","FARMER_REGISTRATION");
                    Intent main_intent = new Intent(mapret);
                     startActivityForResult(main_intent,106);
                }
                else{
                    ICaster.Toast_msg(ViewFarmRegistrationInquiry.this,"Internet connections seems to be offline. Please on Internet!",1,0);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the capture screen is handled; a cancel leaves the re_ pair
        // unchanged.
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                latLongLayout.setVisibility(View.VISIBLE);
                Log.d(TAG, "onActivityResult: latitutude ->"+sharedPreferences.getString("pFarmLat", "Latitude"));
                String latitude = "Latitude: " + sharedPreferences.getString("pFarmLat", "Latitude");
                String longtitude = "Longtitude: " + sharedPreferences.getString("pFarmLong", "Longtitude");
                // Coordinates are read from shared preferences, not from the result intent; if a
                // key is absent, its fallback word, such as Latitude, is stored instead.
                re_latitude = sharedPreferences.getString("pFarmLat", "Latitude");
                re_longtitude = sharedPreferences.getString("pFarmLong", "Longtitude");

                tvLatitude.setText(latitude);
                tvLongtitude.setText(longtitude);
            }
        }
    }

    @Override
    public void onChangeFarmStatusCallback(boolean status) {
        Log.d(TAG, "onChangeFarmStatusCallback: Status of the Farm update ==>"+status);
        // On failure the status sheet stays open, so the user can pick again and retry.
        if (!status) {
            hideProgressBar();
            ICaster.Toast_msg(this,"Unable to update status, Please try again!",0,0);
        } else {
            if (statusDialog != null) {
                statusDialog.dismiss();
            }
            hideProgressBar();

            // The header insert runs in one transaction; any exception is shown and logged,
            // endTransaction rolls the insert back when it was not marked successful, and the
            // activity still finishes below.
            SQLiteDatabase db = new MyDatabase(ViewFarmRegistrationInquiry.this).getWritableDatabase();
            db.beginTransaction();
            try {
                HeaderEntryPOJO headerEntryPOJO;
                String curr_time = "";

                try {
                    Calendar c = Calendar.getInstance();
                    // Formats the local time on a 12-hour clock with a marker, so 15:07 gives
                    // 03:07 PM, and the replacements keep the marker upper case; intime and
                    // outtime both get this value, and if formatting fails both stay empty and are
                    // left unset.
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                    System.out.println(df.format(c.getTime()));
                    curr_time = df.format(c.getTime());
                    curr_time = curr_time.replace("am", "AM").replace("pm", "PM");

                } catch (Exception e) {
                    Log.e("context", e.getMessage());
                }
                headerEntryPOJO = bfmInsertdata(db, "REENTRY", curr_time, curr_time);
                long headentry_status = headerentry_dao.insertItem(headerEntryPOJO, db, "ETS_VISIT");
                Log.e("count", String.valueOf(headentry_status));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ICaster.Toast_msg(ViewFarmRegistrationInquiry.this, e.getMessage(), 1, 0);
                String s = e.getMessage() == null ? "Transaction failed" : e.getMessage();
                Log.e("Transaction:", s);
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }

            // This is reached after any successful server update, even when the local insert
            // failed, so the caller gets RESULT_OK whenever the status changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onEnquiryHistoryReceived(List<NewFarmEnquiryHistory> enquiryHistories) {
        Log.d(TAG, "onEnquiryHistoryReceived: Received");
        for(NewFarmEnquiryHistory data:enquiryHistories){
            Log.d(TAG, "onEnquiryHistoryReceived: =>"+data.getSTATUS());
        }
        // Uses only the second entry, when the list has at least two entries and that entry is
        // neither Enquired nor Assigned; for example, statuses Assigned then Followup display
        // Followup, while Assigned alone, or Assigned then Enquired, keep the current label.
        if (enquiryHistories.size()>1&&!enquiryHistories.get(1).getSTATUS().equals("Enquired")&&!enquiryHistories.get(1).getSTATUS().equals("Assigned")){
            farmStatus.setText(enquiryHistories.get(1).getSTATUS());
        }
    }

    /**
     * Builds an unsaved visit header for the signed-in LS code with zeroed batch figures and a
     * fixed REENTRY suggestion; the caller inserts it inside its own transaction.
     */
    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db, String suggestions, String intime, String outtime) {
        HeaderEntryPOJO headerEntryPOJO = new HeaderEntryPOJO();
        headerEntryPOJO.setHdr_lscode(Userinfo.getLscode());
        // The farm code is OTHERS_ followed by the current seconds since the epoch, so two headers
        // built within the same second get the same code.
        headerEntryPOJO.setHdr_farmcode("OTHERS_" + Long.valueOf(System.currentTimeMillis() / 1000).toString());
        headerEntryPOJO.setHdr_batchId(0);
        headerEntryPOJO.setHdr_birdage(0);
        headerEntryPOJO.setHdr_mortttl(0);
        // Parses the fix text from getLocation, where empty means no fix and gives 0.0; the start
        // fields below keep the raw text, even when it is empty.
        headerEntryPOJO.setHdr_latitude(latitude.isEmpty() ? 0.0 : Double.valueOf(latitude));
        headerEntryPOJO.setHdr_longitude(longtitude.isEmpty() ? 0.0 : Double.valueOf(longtitude));

        headerEntryPOJO.setIs_uploaded("N");
        headerEntryPOJO.setFarm_vist("true");
        headerEntryPOJO.setGpsmismatch("true");
        headerEntryPOJO.setGeofence("0");
        headerEntryPOJO.setDistance("0");
        headerEntryPOJO.setAccuracy("0");
        headerEntryPOJO.setSpeed("0");
        headerEntryPOJO.setHdr_ismanager_present("false");
        headerEntryPOJO.setHdr_suggestion("REENTRY");
        headerEntryPOJO.setHdr_observation("");

        if (!outtime.equals("")) {
            headerEntryPOJO.setDt_outitme(outtime);
        }

        if (!intime.equals("")) {
            headerEntryPOJO.setDt_intime(intime);
        }

        headerEntryPOJO.setHdr_startlatitude(String.valueOf(latitude));
        headerEntryPOJO.setHdr_startlongitude(String.valueOf(longtitude));


        // Start and end dates both use today's date in day/month/year form with the default
        // locale.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        headerEntryPOJO.setTxn_start_date((date));
        headerEntryPOJO.setTxn_end_date((date));
        try {
            // Purpose and trip number come from the user's current trip record; purpose falls back
            // to a fixed label, trip number stays unset when absent, and if the lookup throws,
            // both stay unset and the header is still returned.
            VisitEntryPOJO visitEntryPOJO = vistDAO. gettrip_details(Userinfo.getLscode(), db);
            if (visitEntryPOJO.getDt_purpose() != null) {
                headerEntryPOJO.setHdr_purpose(visitEntryPOJO.getDt_purpose());
            } else {
                headerEntryPOJO.setHdr_purpose("New/Re-Entry Farm Enquiry");
            }
            if (visitEntryPOJO.getDt_tripno() != null) {
                headerEntryPOJO.setHdr_tripno(visitEntryPOJO.getDt_tripno());
            }

        } catch (Exception e) {
            Log.e("Trip Message : ", e.getMessage());
        }
        return headerEntryPOJO;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts the request,
     * after a rationale dialog when Android says one is due, and returns false, so the caller
     * skips location work this time.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(ViewFarmRegistrationInquiry.this,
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
        // Nothing is started here on a grant; the permission dialog pauses the activity, and the
        // following onResume finds the permission and calls getLocation.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                    }

                }
                return;
            }

        }
    }
    /**
     * Opens the system location settings screen and shows a long toast over it; returning to the
     * app triggers onResume, which checks GPS again.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this,"Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
    }

    public void getLocation()
    /*
     * The method for getting current location
     * */
    {
        // The count is reset so each new request again waits for two fresh fixes.
        count = 0;
        showProgressBar();;
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for high-accuracy fixes about every 500 ms while the progress dialog blocks the
        // screen.
        locationRequest.setInterval(500);

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");

                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(ViewFarmRegistrationInquiry.this, "null result", Toast.LENGTH_SHORT).show();

                } else {
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();
                            Log.d(TAG, "onLocationResult1: " + wayLatitude + " " + wayLongitude);
                            count++;

                            // The first fix is only counted; from the second on, updates are
                            // removed, the latest non-zero pair is stored as text and the progress
                            // dialog is hidden; for example, fixes 12.97, 77.59 then 12.98, 77.60
                            // store 12.98 and 77.60.
                            if (count >= 2  ) {
                                stopLocationUpdates();
                                if(wayLatitude != 0.0 && wayLongitude != 0.0) {
                                    latitude = String.valueOf(wayLatitude);
                                    longtitude = String.valueOf(wayLongitude);
                                }
                                hideProgressBar();
                            }

                        }
                    }
                }
            }
        };

        // Updates need fine or coarse location permission; without either, no request is made.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.myLooper());
    }

    private void stopLocationUpdates()
    /*
     * The method to stop the location updates
     * */
    {
        // Does nothing until both the client and a callback exist, as happens in onPause before
        // the first getLocation.
        if (mFusedLocationClient != null && locationCallback != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    private void showProgressBar() {

        // Each call builds a new non-cancelable dialog and replaces the reference, so
        // hideProgressBar dismisses only the latest one.
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);
        progressFlower.show();

    }

    private void hideProgressBar() {
        progressFlower.dismiss();
    }

    /**
     * True only when the GPS provider is enabled; when it is disabled, the settings screen is
     * opened, and a missing LocationManager gives false without a prompt.
     */
    public boolean checkGPSON() {
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (!manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }


}
