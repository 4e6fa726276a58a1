/*
 * Collects a new or re-entry farm registration, validates it, saves it locally and uploads it, and
 * also edits an existing record passed in the launching intent. onCreate binds the views, wires
 * the listeners, loads any edit record, and starts two background fetches: the district list and
 * the server time, either of which closes the screen when it fails. The farm location and photo
 * come back from other screens through onActivityResult into the latitude, longtitude and
 * capturedImage fields. A submit runs check_fields, which copies the form into the str_* fields,
 * and then starts UploadImage. Its callback onImageUploadStatus inserts or updates the local farm
 * row, writes a visit header row in a transaction, and starts uploadNewFarmInquiry, whose result
 * dismisses the progress dialog and then clears or closes the form.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import in.raltania.bfm.adapter.DistrictAdapter;
import in.raltania.bfm.adapter.FarmHeaderAdapter;
import in.raltania.bfm.api.GetDistrictData;
import in.raltania.bfm.api.GetFarmCodeMaster;
import in.raltania.bfm.api.UploadImage;
import in.raltania.bfm.custcomponents.CustomTime;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.HeaderLifitingEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.New_FarmRegistrationDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.interfaces.OnDistrictListReceived;
import in.raltania.bfm.interfaces.OnDistrictOnClick;
import in.raltania.bfm.interfaces.OnFarmMasterListReceived;
import in.raltania.bfm.interfaces.OnImageUploadCallback;
import in.raltania.bfm.interfaces.OnIsPANAvailable;
import in.raltania.bfm.interfaces.OnViewClickListener;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.DistrictDataPOJO;
import in.raltania.bfm.pojo.DropDown_list;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.ServerTimePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.GPSTracker;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.util.UtilId;
import in.raltania.bfm.util.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for registering a farm. It receives the district list, the farm master list, row taps
 * from the district and farm-code adapters, and the image upload result through the implemented
 * callbacks. onIsPANAvailable answers false whatever it is given, and onMapReady only keeps the
 * map.
 */
public class NewFarmerRegistration extends Activity implements OnIsPANAvailable, OnDistrictListReceived,
        OnFarmMasterListReceived, OnViewClickListener, OnDistrictOnClick,
        OnImageUploadCallback,
        OnMapReadyCallback {

    New_FarmRegistrationDAO FarmRegistrationDAO;
    private LsloginDAO lsloginDAO;
    private GPSTracker gpsTracker;
    /**
     * Snapshot of the form text. check_fields fills these fields and onImageUploadStatus later
     * passes them to the DAO, so check_fields must run before that callback.
     */
    String srt_fname = "", str_panno = "", str_phno = "", str_address = "", str_address2 = "", str_address3 = "", str_vilage = "",
            str_city = "", str_taluk = "", str_district = "", str_state = "", str_country = "", str_sqft = "", str_exp = "", str_pincode = "", str_nfe_farm_method = "", str_direction = "";
    EditText nfe_fname, nfe_panno, nfe_phno, nfe_address, nfe_address2, nfe_address3, nfe_vilage, nfe_city, nfe_taluk, nfe_state, nfe_country, nfe_sqft, nfe_exp, nfe_pincode;
    private TextView nfe_district;
    private TextView nfe_direction, nfe_farm_code;
    RadioButton nfe_farm_method_own, nfe_farm_method_none, nfe_farm_method_integration;
    EditText nfe_farm_name;
    RadioGroup grp2;
    LinearLayout nfe_subitem;
    private TextView nfe_viewalltxt, nfe_status, nfe_subitemtxt;
    private Spinner nfe_spin_status, nfe_reason_for_leaving;
    private GoogleMap mMap;
    private ProgressDialog progress;
    private Dialog districtDialog, farmCodeDialog;
    HeaderLifitingEntryDAO headerentry_dao;
    SugMaiVisitTime_DAO MaiVisitTime_DAO;
    VisitEntryDAO vistDAO;

    /**
     * Static, so the one-second debounce times are shared by every instance of this screen and
     * survive recreating it.
     */
    private static long mLastClickTime = 0;
    private static long mLastViewEntryClickTime = 0;

    /**
     * Status choices for the edit-mode spinner. Only populateData fills this list, and it may trim
     * it depending on the record's current status.
     */
    private ArrayList<String> spinnerArray = new ArrayList<>();
    /**
     * Leaving reasons with the placeholder at index 0. spinnerPopulate appends to this list and
     * does not clear it first, so every call adds another eight entries.
     */
    private ArrayList<String> spinnerReasonForLeaving = new ArrayList<>();

    private DatabaseUpDown db_up_down;
    PopupWindow popup_question_list;

    /**
     * Placeholder reason. The validation and populateData both read this exact value as "no reason
     * chosen".
     */
    private String reasonForLeaving = "Select Reason";

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";
    /**
     * Either NEWFARM or REENTRY, set by the form-type radio group. It is sent to the DAO and also
     * stored as the header row's suggestion.
     */
    private String TRANS_TYPE = "NEWFARM";
    ACProgressFlower progressFlower;
    private FusedLocationProviderClient mFusedLocationClient;
    private NetworkUtil netutil;
    private LinearLayout btLocationCapture, btImageCapture, latLongLayout, imgPreviewLayout;
    private TextView tvLatitude, tvLongtitude;
    private ImageView imgPreview;
    LinearLayout oldFarmCodeLayout;
    private RadioGroup rgFarmerFormType;
    private RadioButton rbNewEntry, rbReEntry;
    private SharedPreferences sharedPreferences;
    /**
     * Preferences file from which onActivityResult reads the keys pFarmLat and pFarmLong after
     * request 106.
     */
    private String sharedPrefFile = "kotlinsharedpreference";
    private LocationCallback locationCallback;

    private Button btn_in_time, btn_out_time;
    private TextView tvInTime, tvOutTime;
    TextView nfe_intime;

    /**
     * Both stay empty for new entries. onImageUploadStatus fills them only when TRANS_TYPE is
     * REENTRY.
     */
    String farm_code = "", leaving_reason = "";

    /**
     * Filled by checkservertime_asyn. bfmInsertdata uses ServerDateTime, ServerDate and ServerTime
     * to stamp the visit header.
     */
    String toDaydate, ServerDateTime, ServerTime, ServerDate;

    ServerTimePOJO serverTimePOJO;

    private ArrayList<DistrictDataPOJO> districtDataPOJOArrayList;
    private ArrayList<FarmHeaderPojo> farmHeaderPojoArrayList;

    /**
     * latitude and longtitude stay empty until a location result arrives, and check_fields rejects
     * the form while both are empty. capturedImage holds the path returned by the image capture
     * screen.
     */
    private String latitude = "", longtitude = "", capturedImage, in_time, out_time;
    private String TIME_MODE = "";
    private LocationRequest locationRequest;
    private final static String TAG = "NewFarmerRegistration";
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private int locationRequestCode = 1000;
    /**
     * Most recent fix from the fused location callback. It is copied into latitude and longtitude
     * only once two fixes have arrived.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;

    /**
     * Number of fixes received in the current getLocation run. getLocation resets it, and updates
     * stop when it reaches 2.
     */
    int count = 0;

    /**
     * Record being edited. It is non-null only after populateData, and while it is set a change of
     * form type does not clear the fields.
     */
    New_FarmerRegistrationPOJO farmData;
    String str_othereason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title must be removed before setContentView, because requestWindowFeature throws
        // once content has been set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ui_new_farm_registration);

        gpsTracker = new GPSTracker(this);

        FarmRegistrationDAO = new New_FarmRegistrationDAO(this);
        netutil = new NetworkUtil(this);
        db_up_down = new DatabaseUpDown(this);
        lsloginDAO = new LsloginDAO(this);
        progress = new ProgressDialog(this);
        headerentry_dao = new HeaderLifitingEntryDAO(this);
        MaiVisitTime_DAO = new SugMaiVisitTime_DAO(this);

        vistDAO = new VisitEntryDAO(this);

        districtDataPOJOArrayList = new ArrayList<>();

        sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Today's date in day/month/four-digit-year form, compared against the trip records for
        // this user.
        toDaydate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        // The views must be bound before onFieldClick and the listener below use them.
        // fetchCurrentLocation only logs the tracker's coordinates.
        onFieldDeclaration();
        onFieldClick();
        fetchCurrentLocation();

        try {
            // A missing trip for today only raises a toast; the form stays usable.
            if (!vistDAO.isValidTodayDate(toDaydate, Userinfo.getLscode())) {
                ICaster.Toast_msg(getApplicationContext(), "Please start trip for today.", 0, 0);
            }
        } catch (Exception e) {
            Log.e("Error Message : ", e.getMessage());
        }

        // Switching form type sets TRANS_TYPE and clears every field unless an edit record has
        // been loaded. Re-entry shows the
        // old-farm-code block, hides the "none" method and fetches the farm master list for this
        // user's org. That list arrives in onFarmMasterListCallback.
        rgFarmerFormType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int isEnabled) {
                Log.d(TAG, "onCheckedChanged: Called");
                // The second parameter is the id of the radio button now checked, not a flag.
                if (isEnabled == R.id.rgNewEntry) {
                    Log.d(TAG, "onCheckedChanged: R.id.rgNewEntry");
                    if (oldFarmCodeLayout.getVisibility() == View.VISIBLE) {
                        oldFarmCodeLayout.setVisibility(View.GONE);
                    }
                    if (nfe_farm_method_none.getVisibility() == View.GONE) {
                        nfe_farm_method_none.setVisibility(View.VISIBLE);
                    }
                    TRANS_TYPE = "NEWFARM";
                } else {
                    Log.d(TAG, "onCheckedChanged: R.id.rgReEntry");
                    if (oldFarmCodeLayout.getVisibility() == View.GONE) {
                        oldFarmCodeLayout.setVisibility(View.VISIBLE);
                    }
                    if (nfe_farm_method_none.getVisibility() == View.VISIBLE) {
                        nfe_farm_method_none.setVisibility(View.GONE);
                    }
                    TRANS_TYPE = "REENTRY";
                    Log.d(TAG, "onCheckedChanged: =>" + lsloginDAO.getOrgID(Userinfo.getLscode()));
                    // The farm master list comes back in onFarmMasterListCallback, which also
                    // fills the leaving-reason spinner. Until re-entry is chosen, that spinner
                    // therefore has no items.
                    new GetFarmCodeMaster(NewFarmerRegistration.this).execute(lsloginDAO.getOrgID(Userinfo.getLscode()));
                }
                if (farmData == null) {
                    clearFields();
                }
            }
        });

        nfe_farm_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                farmCodeDialog();
            }
        });

        nfe_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                districtDialog();
            }
        });

        // populateData runs after the form-type listener above is registered. Its
        // rbReEntry.setChecked therefore fires that listener, which fetches the farm master list,
        // and because farmData is already set the fields are not cleared. The submit and upload
        // steps test only whether FORM_MODE is present and then read farmData.
        Intent incomingIntent = getIntent();
        if (incomingIntent.hasExtra("FORM_MODE")) {
            if (incomingIntent.getStringExtra("FORM_MODE").equals("EDIT_MODE")) {
                populateData();
            }
        }

        // The district list is fetched for this user's ledger id. onDistrictListCallback closes
        // the screen if the list comes back empty.
        new GetDistrictData(this).execute(lsloginDAO.getLedgerId(Userinfo.getLscode()));

        // Without a network the server time is never fetched. ServerDate, ServerTime and
        // ServerDateTime then stay null for bfmInsertdata.
        if (netutil.isOnline()) {
            new checkservertime_asyn().execute();
        } else {
            ICaster.Toast_msg(this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new fused client is taken on every resume; getLocation relies on this field being set.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // checkGPSON is reached only once fine location is already granted. After a grant it runs
        // on a later resume, and while GPS stays off each resume opens the location settings
        // again.
        if (checkLocationPermission()) {
            checkGPSON();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the tracker's location listening before the activity is torn down.
        gpsTracker.stopUsingGPS();
        super.onDestroy();
    }

    /**
     * Finds a reason in spinnerReasonForLeaving, ignoring case. It returns 0 for null or empty
     * input, the matching index, or -1 when a non-empty reason is not found. For example, "poor
     * brooding" returns 5, since index 0 is the placeholder and the seven reasons follow in the
     * order spinnerPopulate adds them.
     */
    private int getLeavingReasonPosition(String receivedReason) {
        Log.d(TAG, "getLeavingReasonPosition: Received Reason =>" + receivedReason);
        int returnIndex = 0;
        if (receivedReason != null && !receivedReason.isEmpty()) {
            for (int i = 0; i < spinnerReasonForLeaving.size(); i++) {
                if (receivedReason.toLowerCase().equals(spinnerReasonForLeaving.get(i).toLowerCase())) {
                    Log.d(TAG, "getLeavingReasonPosition: matched");
                    return i;
                }
                Log.d(TAG, "getLeavingReasonPosition: not matched");
            }
            returnIndex = -1;
        }
        return returnIndex;
    }

    /**
     * Returns 1, not the index, as soon as any district name matches exactly. It returns -1 when
     * nothing matches or the list is empty.
     */
    private int getDistrictPosition(String districtReceived) {
        int returnIndex = -1;
        for (int i = 0; i < districtDataPOJOArrayList.size(); i++) {
            DistrictDataPOJO pojo = districtDataPOJOArrayList.get(i);
            if (districtReceived.equals(pojo.getDistrict())) {
                returnIndex = 1;
                break;
            } else {
                returnIndex = -1;
            }
        }
        return returnIndex;
    }

    private void districtSpinnerPopulate() {
        ArrayAdapter<DistrictDataPOJO> districtDataPOJOArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, districtDataPOJOArrayList);
        districtDataPOJOArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The insertion order fixes the indices that getLeavingReasonPosition and populateData select
     * by. The placeholder must stay first.
     */
    private void spinnerPopulate() {
        spinnerReasonForLeaving.add(reasonForLeaving);
        spinnerReasonForLeaving.add("Farmer Left Business");
        spinnerReasonForLeaving.add("Farmer Left Brightfarm");
        spinnerReasonForLeaving.add("Food Intake Not Matched");
        spinnerReasonForLeaving.add("Integrity Issue");
        spinnerReasonForLeaving.add("Poor Brooding");
        spinnerReasonForLeaving.add("Poor Infrastructure");
        spinnerReasonForLeaving.add("Poor Management");
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerReasonForLeaving);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nfe_reason_for_leaving.setAdapter(stringArrayAdapter);
    }

    /**
     * Fills the form from the FARM_DATA parcelable for edit mode. farmData is assigned before any
     * radio button is checked, so the listeners that fire see it as non-null.
     */
    private void populateData() {
        Intent receivedIntent = getIntent();
        farmData = receivedIntent.getParcelableExtra("FARM_DATA");
        Log.d(TAG, "populateData: Farming Method =>" + farmData.getFARMING_METHOD());
        Log.d(TAG, "populateData: Farming Type =>" + farmData.getFARMER_TYPE());
        Log.d(TAG, "populateData: Taluk =>" + farmData.getTALUK());
        Log.d(TAG, "populateData: Farmer Name =>" + farmData.getFARM_NAME());

        nfe_fname.setText(farmData.getFARM_NAME());
        nfe_panno.setText(farmData.getPAN_NO());
        nfe_phno.setText(farmData.getMOBILE_NO());
        nfe_address.setText(farmData.getADDRESS_1());
        nfe_address2.setText(farmData.getADDRESS_2());
        nfe_address3.setText(farmData.getADDRESS_3());
        nfe_vilage.setText(farmData.getVILLAGE());
        nfe_city.setText(farmData.getTOWN_CITY());
        nfe_taluk.setText(farmData.getTALUK());
        nfe_state.setText(farmData.getSTATE());
        nfe_country.setText(farmData.getCOUNTRY());
        nfe_pincode.setText(farmData.getPIN_CODE());
        nfe_sqft.setText(farmData.getTOT_SQFT());
        nfe_exp.setText(farmData.getPOULTRY_EXPERIENCE());
        // The method is matched ignoring case, and any value other than OWN or INTEGRATION checks
        // "none". The grp2 listener, registered earlier, then maps the check to
        // str_nfe_farm_method, where "none" becomes NEW ENTRANT.
        if (farmData.getFARMING_METHOD().toUpperCase().equals("OWN")) {
            nfe_farm_method_own.setChecked(true);
        } else if (farmData.getFARMING_METHOD().toUpperCase().equals("INTEGRATION")) {
            nfe_farm_method_integration.setChecked(true);
        } else {
            nfe_farm_method_none.setChecked(true);
        }

        // Edit mode shows the status as an editable spinner instead of the read-only text.
        nfe_spin_status.setVisibility(View.VISIBLE);
        nfe_status.setVisibility(View.GONE);

        // Spinner Drop down elements
        spinnerArray.add("Followup");
        spinnerArray.add("Farmer Interested");
        spinnerArray.add("Farmer not Interested");
        spinnerArray.add("Recommended");

        // The status can only stay put or move forward. "Farmer Interested" leaves Farmer
        // Interested and Recommended, "Recommended" leaves only itself and hides the submit label,
        // and any other status keeps all four choices.
        if (farmData.getSTATUS().equals("Farmer Interested")) {
            spinnerArray.remove("Followup");
            spinnerArray.remove("Farmer not Interested");
        } else if (farmData.getSTATUS().equals("Recommended")) {
            spinnerArray.remove("Followup");
            spinnerArray.remove("Farmer Interested");
            spinnerArray.remove("Farmer not Interested");
            nfe_subitemtxt.setVisibility(View.GONE);
        }

        // A leaving reason other than null or the placeholder marks the record as a re-entry. Both
        // form-type buttons are then disabled, so the type cannot change while editing.
        if (farmData.getLEAVING_REASON() != null && !farmData.getLEAVING_REASON().equals(reasonForLeaving)) {
            rbReEntry.setChecked(true);
            oldFarmCodeLayout.setVisibility(View.VISIBLE);
            if (nfe_farm_method_none.getVisibility() == View.VISIBLE) {
                nfe_farm_method_none.setVisibility(View.GONE);
            }
        } else {
            // rbNewEntry was already checked in onFieldDeclaration, so checking it again does not
            // fire the form-type listener and no farm master fetch starts.
            rbNewEntry.setChecked(true);
        }
        rbNewEntry.setEnabled(false);
        rbReEntry.setEnabled(false);

        Log.d(TAG, "populateData: Leaving Reason =>" + farmData.getLEAVING_REASON());
        // This match is exact and case-sensitive, unlike getLeavingReasonPosition. The reasons
        // list is filled only in onFarmMasterListCallback, so the loop can match only once that
        // callback has run; otherwise the position stays 0.
        int reasonPosition = 0;
        if (farmData.getLEAVING_REASON() != null && !farmData.getLEAVING_REASON().equals(reasonForLeaving)) {
            for (int i = 0; i < spinnerReasonForLeaving.size(); i++) {
                if (farmData.getLEAVING_REASON().equals(spinnerReasonForLeaving.get(i))) {
                    reasonPosition = i;
                    break;
                }
            }
        }
        nfe_reason_for_leaving.setSelection(reasonPosition);
        // The farm name field receives the same value as the farmer name field.
        nfe_farm_name.setText(farmData.getFARM_NAME());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nfe_spin_status.setAdapter(dataAdapter);

        // Selects the record's status in the trimmed list. For example, "Farmer not Interested"
        // keeps all four choices and lands on index 2, while "Recommended" is index 0 of a
        // one-item list.
        int statusPosition = 0;
        for (int i = 0; i < spinnerArray.size(); i++) {
            if (farmData.getSTATUS().equals(spinnerArray.get(i))) {
                statusPosition = i;
                break;
            }
        }
        nfe_spin_status.setSelection(statusPosition);

        // In edit mode the clear and view-all controls are hidden, and the submit label reads as
        // an update.
        findViewById(R.id.nfe_clear).setVisibility(View.GONE);
        findViewById(R.id.nfe_viewall).setVisibility(View.GONE);
        nfe_subitemtxt.setText(R.string.update);
    }

    private void fetchCurrentLocation() {

        // These calls only read and log the tracker's values. The coordinates saved with the farm
        // row are read from the tracker again in onImageUploadStatus.
        gpsTracker.getLatitude();
        gpsTracker.getLongitude();

        Log.d(TAG, "fetchCurrentLocation: Current Latitiude=>" + gpsTracker.getLatitude());
        Log.d(TAG, "fetchCurrentLocation: Current Longtitude=>" + gpsTracker.getLongitude());
    }

    private void onFieldDeclaration() {

        nfe_fname = findViewById(R.id.nfe_fname);
        nfe_panno = findViewById(R.id.nfe_panno);
        nfe_phno = findViewById(R.id.nfe_phno);
        nfe_address = findViewById(R.id.nfe_address);
        nfe_address2 = findViewById(R.id.nfe_address2);
        nfe_address3 = findViewById(R.id.nfe_address3);
        nfe_city = findViewById(R.id.nfe_city);
        nfe_vilage = findViewById(R.id.nfe_vilage);
        nfe_taluk = findViewById(R.id.nfe_taluk);
        nfe_district = findViewById(R.id.nfe_district);
        nfe_state = findViewById(R.id.nfe_state);
        nfe_country = findViewById(R.id.nfe_country);
        nfe_sqft = findViewById(R.id.nfe_sqft);
        nfe_exp = findViewById(R.id.nfe_exp);
        nfe_subitem = findViewById(R.id.nfe_subitem);
        nfe_pincode = findViewById(R.id.nfe_pincode);
        nfe_farm_method_own = (RadioButton) findViewById(R.id.nfe_farm_method_own);
        nfe_farm_method_none = (RadioButton) findViewById(R.id.nfe_farm_method_none);
        nfe_farm_method_integration = (RadioButton) findViewById(R.id.nfe_farm_method_integration);
        grp2 = findViewById(R.id.grp2);
        // Sets the default method to OWN before any radio change happens, so str_nfe_farm_method
        // is never empty from here on.
        Farming_methods("Own");
        nfe_viewalltxt = findViewById(R.id.nfe_viewalltxt);
        nfe_spin_status = findViewById(R.id.nfe_spin_status);
        nfe_status = findViewById(R.id.nfe_status);
        nfe_subitemtxt = findViewById(R.id.nfe_subitemtxt);
        rgFarmerFormType = findViewById(R.id.rgFarmerFormType);
        rbNewEntry = findViewById(R.id.rgNewEntry);
        rbReEntry = findViewById(R.id.rgReEntry);
        nfe_reason_for_leaving = findViewById(R.id.nfe_reasonforleave);
        oldFarmCodeLayout = findViewById(R.id.oldFarmCodeLayout);
        // The new-entry button is checked before the form-type listener exists, so this starting
        // state neither clears the fields nor fetches the farm master list.
        rbNewEntry.setChecked(true);
        nfe_farm_name = findViewById(R.id.nfe_farm_name);
        nfe_farm_code = findViewById(R.id.nfe_farm_code);
        btLocationCapture = findViewById(R.id.btLocationCapture);
        btImageCapture = findViewById(R.id.btImageCapture);
        latLongLayout = findViewById(R.id.latLongLayout);
        imgPreviewLayout = findViewById(R.id.imgPreviewLayout);
        imgPreview = findViewById(R.id.imgPreview);
        tvLatitude = findViewById(R.id.tvLatitude);
        tvLongtitude = findViewById(R.id.tvLongtitude);
        nfe_direction = findViewById(R.id.nfe_direction);

        btn_in_time = findViewById(R.id.btn_in_time);
        btn_out_time = findViewById(R.id.btn_out_time);
        tvInTime = findViewById(R.id.tvInTime);
        tvOutTime = findViewById(R.id.tvOutTime);
        nfe_intime = findViewById(R.id.nfe_intime);

    }

    private void onFieldClick() {

        // Both the button and the nfe_intime label open the same picker for tvInTime. The id
        // lookup inside the click returns the same view as the field.
        btn_in_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIME_MODE = "IN_TIME";
                TextView tvInTime = findViewById(R.id.tvInTime);
                timePickerDialog(tvInTime);
            }
        });
        nfe_intime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIME_MODE = "IN_TIME";
                TextView tvInTime = findViewById(R.id.tvInTime);
                timePickerDialog(tvInTime);
            }
        });
        btn_out_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The out time can be picked only after some in time text exists.
                if (tvInTime.getText().toString().equals("")) {
                    ICaster.Toast_msg(NewFarmerRegistration.this, "Select Farm visit In Time", 0, 0);
                } else {
                    TIME_MODE = "OUT_TIME";
                    TextView tvOutTime = findViewById(R.id.tvOutTime);
                    timePickerDialog(tvOutTime);
                }

            }
        });

        nfe_viewalltxt.setOnClickListener(view -> {
            // Preventing multiple clicks, using threshold of 1 second
            long SELECT_CON = SystemClock.elapsedRealtime() - mLastViewEntryClickTime;
            if (SELECT_CON < 1000L) {
                return;
            }
            mLastViewEntryClickTime = SystemClock.elapsedRealtime();
            Intent in = new Intent(this, ViewFarmRegistration.class);
            startActivity(in);
        });

        nfe_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                directionDialog();
            }
        });

        grp2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked id to a method name. Farming_methods turns the "none" button
                // into NEW ENTRANT.
                if (checkedId == R.id.nfe_farm_method_own) {
                    Farming_methods("Own");
                } else if (checkedId == R.id.nfe_farm_method_integration) {
                    Farming_methods("Integration");
                } else if (checkedId == R.id.nfe_farm_method_none) {
                    Farming_methods("none");
                }
            }
        });

        nfe_subitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                long SELECT_CON = SystemClock.elapsedRealtime() - mLastClickTime;
                if (SELECT_CON < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The progress dialog is shown before validation. This block dismisses it only
                // when check_fields fails; otherwise uploadNewFarmInquiry's onPostExecute
                // dismisses it.
                if (netutil.isOnline()) {
                    progress.setCancelable(false);
                    progress.setMessage(" Data  Uploading ...");
                    progress.show();
                    if (check_fields()) {
                        if (getIntent().hasExtra("FORM_MODE")) {
                            Log.d(TAG, "onClick: Farm ID ==>" + farmData.getTRANS_ID());
                            // Edit mode writes the chosen status straight to the local row. The
                            // image upload below is still started, and the activity is finished
                            // once the farm upload succeeds.
                            long updateStatus = FarmRegistrationDAO.changStatus(farmData.getTRANS_ID(), String.valueOf(nfe_spin_status.getSelectedItem()));
                            Log.d(TAG, "onClick: Update Status ==>" + updateStatus);
                            if (updateStatus > 0) {
                                ICaster.Toast_msg(NewFarmerRegistration.this, "Updated Successfully", 0, 0);
                            }
                        }

                        // The flow continues in onImageUploadStatus, which saves the farm row and
                        // starts the inquiry upload.
                        new UploadImage(NewFarmerRegistration.this).execute(capturedImage);
                    } else {
                        progress.dismiss();
                    }
                } else {
                    ICaster.Toast_msg(NewFarmerRegistration.this, "No Internet Available", 0, 0);
                }
            }
        });

        btLocationCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request 106 opens the location capture screen. Its result is handled in
                // onActivityResult by reading the coordinates from preferences.
                if (netutil.isOnline()) {
                    Intent launchIntent = new Intent(getApplicationContext(), MasterEntryActivity.class);
                    launchIntent.putExtra("CAPTURE_NEED_FROM", "FARMER_REGISTRATION");
                    Intent goToMasterEntry = new Intent(launchIntent);
                    startActivityForResult(goToMasterEntry, 106);
                } else {
                    ICaster.Toast_msg(NewFarmerRegistration.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
                }

            }
        });

        btImageCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request 109 asks for the camera permission. onRequestPermissionsResult handles
                // only request 99, so after granting, the user taps again to reach the camera
                // screen.
                if (ContextCompat.checkSelfPermission(NewFarmerRegistration.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewFarmerRegistration.this, new String[]{Manifest.permission.CAMERA},
                            109);
                } else {
                    try {
                        Intent launchIntent = new Intent(getApplicationContext(), ImageCaptureActivity.class);
                        launchIntent.putExtra("CAPTURE_NEED_FROM", "FARMER_REGISTRATION");
                        Intent goToMasterEntry = new Intent(launchIntent);
                        startActivityForResult(goToMasterEntry, 107);

                    } catch (RuntimeException e) {
                        Toast.makeText(NewFarmerRegistration.this, "Camera permission is unavailable", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Hands the target TextView to CustomTime along with the dialog title.
     */
    private void timePickerDialog(TextView textView) {
        new CustomTime(this, "Select Time", textView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If pFarmLat or pFarmLong is missing, the defaults are the literal words "Latitude" and
        // "Longtitude". These pass the emptiness test in check_fields, but Double.valueOf in
        // bfmInsertdata then throws, and the header transaction's catch reports the error.
        if (requestCode == 106) {
            if (resultCode == RESULT_OK) {
                latLongLayout.setVisibility(View.VISIBLE);
                Log.d(TAG, "onActivityResult: latitutude ->" + sharedPreferences.getString("pFarmLat", "Latitude"));
                String latitude = "Latitude: " + sharedPreferences.getString("pFarmLat", "Latitude");
                String longtitude = "Longtitude: " + sharedPreferences.getString("pFarmLong", "Longtitude");
                this.latitude = sharedPreferences.getString("pFarmLat", "Latitude");
                this.longtitude = sharedPreferences.getString("pFarmLong", "Longtitude");
                tvLatitude.setText(latitude);
                tvLongtitude.setText(longtitude);
            }
        } else if (requestCode == 107) {
            Log.d(TAG, "onActivityResult: Received here");
            if (resultCode == RESULT_OK) {
                imgPreviewLayout.setVisibility(View.VISIBLE);
                // The extra is a path string. It is kept as-is for UploadImage, while only its
                // file name is stored in the farm row.
                Uri capturedImage = Uri.parse(data.getStringExtra("captured_image"));
                imgPreview.setImageURI(capturedImage);
                this.capturedImage = data.getStringExtra("captured_image");
                Log.d(TAG, "onActivityResult: captured_image=>" + data.getStringExtra("captured_image"));
            }
        }
    }


    @Override
    public void onDistrictListCallback(List<DistrictDataPOJO> districtDataPOJOList) {
        // The cast assumes the callback delivers an ArrayList. The district dialog reads this
        // field, so a dialog opened before the list arrives shows the initial empty list.
        this.districtDataPOJOArrayList = (ArrayList<DistrictDataPOJO>) districtDataPOJOList;
        if (districtDataPOJOArrayList.size() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Something has gone wrong! It Seems to be Network Connection error!", 0, 0);
            finish();
        }
    }

    @Override
    public void onFarmMasterListCallback(List<FarmHeaderPojo> farmHeaderPojoList) {
        // An empty list requests finish, and spinnerPopulate still runs afterwards. Each callback
        // appends the reasons again.
        this.farmHeaderPojoArrayList = (ArrayList<FarmHeaderPojo>) farmHeaderPojoList;
        if (farmHeaderPojoArrayList.size() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Something has gone wrong! It Seems to be Network Connection error!", 0, 0);
            finish();
        }
        spinnerPopulate();
    }

    private void districtDialog() {
        // A fresh dialog is built on every tap and stored in the field so that onDistrictClick can
        // dismiss it. It reuses the farm-code layout with a different heading.
        districtDialog = new Dialog(NewFarmerRegistration.this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View districtDialogView = inflater.inflate(R.layout.layout_farm_code, null);
        districtDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        districtDialog.setContentView(districtDialogView);
        TextView tvDistrictHeader = districtDialogView.findViewById(R.id.dialogHeading);
        tvDistrictHeader.setText(R.string.select_district);

        RecyclerView rvDistrict = districtDialogView.findViewById(R.id.lvView);
        DistrictAdapter districtAdapter = new DistrictAdapter(NewFarmerRegistration.this, districtDataPOJOArrayList, NewFarmerRegistration.this);
        rvDistrict.setAdapter(districtAdapter);

        EditText etSearchDistrict = districtDialogView.findViewById(R.id.etSearch);
        etSearchDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters the adapter. onDistrictClick indexes
                // districtDataPOJOArrayList with whatever position it receives.
                districtAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        districtDialog.show();
    }

    private void farmCodeDialog() {
        farmCodeDialog = new Dialog(this);
        farmCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View farmCodeDialogView = inflater.inflate(R.layout.layout_farm_code, null);
        farmCodeDialog.setContentView(farmCodeDialogView);
        RecyclerView rvDistrict = farmCodeDialogView.findViewById(R.id.lvView);
        // farmHeaderPojoArrayList is set only by onFarmMasterListCallback, that is, after re-entry
        // has been chosen and the fetch has returned.
        FarmHeaderAdapter farmHeaderAdapter = new FarmHeaderAdapter(NewFarmerRegistration.this, farmHeaderPojoArrayList, NewFarmerRegistration.this);
        rvDistrict.setAdapter(farmHeaderAdapter);

        EditText etSearchFarmCode = farmCodeDialogView.findViewById(R.id.etSearch);
        etSearchFarmCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                farmHeaderAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        farmCodeDialog.show();
    }

    @Override
    public void onViewClickListener(int position) {
        // Copies the picked master row into the form. Phone, area, experience and the farm name
        // field are left for the user to fill.
        FarmHeaderPojo farmHeaderPojo = farmHeaderPojoArrayList.get(position);
        nfe_farm_code.setText(farmHeaderPojo.getFARM_CODE());
        nfe_panno.setText(farmHeaderPojo.getPAN_NUMBER());
        nfe_fname.setText(farmHeaderPojo.getFARM_NAME_VILLAGE());
        nfe_address.setText(farmHeaderPojo.getADDRESS_LINE1());
        nfe_address2.setText(farmHeaderPojo.getADDRESS_LINE2());
        nfe_address3.setText(farmHeaderPojo.getADDRESS_LINE3());
        nfe_vilage.setText(farmHeaderPojo.getVILLAGE());
        nfe_city.setText(farmHeaderPojo.getTOWN_CITY());
        nfe_taluk.setText(farmHeaderPojo.getTALUK());
        nfe_district.setText(farmHeaderPojo.getDISTRICT());
        nfe_state.setText(farmHeaderPojo.getSTATE());
        nfe_country.setText(farmHeaderPojo.getCOUNTRY());
        // Math.max turns the -1 returned for an unknown reason into the placeholder. For example,
        // "Integrity Issue" selects index 4, while an unknown text selects 0.
        nfe_reason_for_leaving.setSelection(Math.max(0, getLeavingReasonPosition(farmHeaderPojo.getREASON_FOR_CANCELLATION())));
        nfe_pincode.setText(farmHeaderPojo.getPIN_CODE());

        farmCodeDialog.dismiss();

    }

    @Override
    public void onDistrictClick(int position) {
        // Picking a district also sets the state and country that belong to it.
        DistrictDataPOJO districtDataPOJO = districtDataPOJOArrayList.get(position);
        nfe_state.setText(districtDataPOJO.getState());
        nfe_country.setText(districtDataPOJO.getCountry());
        nfe_district.setText(districtDataPOJO.getDistrict());
        districtDialog.dismiss();
    }

    @Override
    public void onImageUploadStatus(boolean isUploadSuccess) {
        // The upload result is only logged. The farm row is saved whether or not the image upload
        // succeeded.
        Log.d(TAG, "onImageUploadStatus: Status of Image Upload ==>" + isUploadSuccess);
        LsloginDAO lsloginDAO = new LsloginDAO(getApplicationContext());
        BfmTelelphony telelphony = new BfmTelelphony(getApplicationContext());
        String deviceID = "";
        try {
            // The retry after a SecurityException makes the same call. If it throws again, the
            // exception leaves this method before anything is saved.
            deviceID = UtilId.INSTANCE.convertDeviceId(telelphony.getAndroidID());
        } catch (SecurityException e) {
            deviceID = UtilId.INSTANCE.convertDeviceId(telelphony.getAndroidID());
            e.printStackTrace();
        }
        // New entries keep farm_code and leaving_reason empty. Re-entries take the picked farm
        // code and the selected reason text.
        if (TRANS_TYPE.equals("REENTRY")) {
            farm_code = nfe_farm_code.getText().toString();
            leaving_reason = String.valueOf(nfe_reason_for_leaving.getSelectedItem());
        }
        // Only the file name of the captured path goes into the farm row.
        File capturedFile = new File(capturedImage);
        // check_fields has just stamped both times as hh:mm aa, so splitting on the colon and
        // rejoining gives the text back unchanged. For example, "02:30 PM" splits into "02" and
        // "30 PM" and rejoins as "02:30 PM". Text without a colon would throw here.
        String in_time = (tvInTime.getText().toString()).split(":")[0] + ":" + (tvInTime.getText().toString()).split(":")[1];
        String out_time = (tvOutTime.getText().toString()).split(":")[0] + ":" + (tvOutTime.getText().toString()).split(":")[1];

        long inserted_id = 0;
        // Edit mode updates the row with its TRANS_ID and the chosen status; otherwise a new row
        // is inserted. Both paths store the tracker's coordinates, not the captured latitude and
        // longtitude.
        if (getIntent().hasExtra("FORM_MODE")) {
            inserted_id = FarmRegistrationDAO.SinglerowupdateItem(
                    farmData.getTRANS_ID(), farm_code,
                    leaving_reason, srt_fname, str_panno, str_phno, str_address, str_address2, str_address3, str_vilage,
                    str_city, str_taluk, str_district, str_state, str_country, str_sqft,
                    str_exp, str_pincode,
                    Userinfo.getLscode(),
                    deviceID,
                    lsloginDAO.getOrgID(Userinfo.getLscode()),
                    gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                    str_nfe_farm_method,
                    TRANS_TYPE,
                    capturedFile.getName(), str_direction, in_time, out_time, String.valueOf(nfe_spin_status.getSelectedItem()));
            Log.d(TAG, "Singlerow_insertItem: Inserted ID ==>" + inserted_id);
        } else {
            inserted_id = FarmRegistrationDAO.Singlerow_insertItem(farm_code,
                    leaving_reason, srt_fname, str_panno, str_phno, str_address, str_address2, str_address3, str_vilage,
                    str_city, str_taluk, str_district, str_state, str_country, str_sqft,
                    str_exp, str_pincode,
                    Userinfo.getLscode(),
                    deviceID,
                    lsloginDAO.getOrgID(Userinfo.getLscode()),
                    gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                    str_nfe_farm_method,
                    TRANS_TYPE,
                    capturedFile.getName(), str_direction, in_time, out_time);
            Log.d(TAG, "Singlerow_insertItem: Inserted ID ==>" + inserted_id);
        }
        // The header row is written in its own transaction. On failure the error is shown and
        // nothing is committed, but the inquiry upload below still starts.
        if (inserted_id > 0) {
            MyDatabase dbHelper = new MyDatabase(NewFarmerRegistration.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                HeaderEntryPOJO bfmInsertdata = bfmInsertdata(db, TRANS_TYPE, in_time, out_time);
                long count1 = headerentry_dao.insertItem(bfmInsertdata, db, "ETS_VISIT");
                Log.e("count", String.valueOf(count1));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ICaster.Toast_msg(NewFarmerRegistration.this, e.getMessage(), 1, 0);
                Log.e("Transaction:", e.getMessage() == null ? "Transaction failed" : e.getMessage());
            } finally {
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }
            new uploadNewFarmInquiry().execute();
        } else {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Fail to insert", 0, 0);
        }
    }

    /**
     * Uploads the farm inquiry in the background. It sends the edited TRANS_ID in edit mode and
     * "0" for a new entry.
     */
    public class uploadNewFarmInquiry extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String farmId = "0";
            if (getIntent().hasExtra("FORM_MODE")) {
                farmId = farmData.getTRANS_ID();
            }
            return db_up_down.uploadNewFarmInquiry(farmId);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            progress.dismiss();
            // The result text decides the outcome. Empty, or containing "false", means failure.
            // Containing the duplicate-PAN message shows that message. Anything else counts as
            // success, and the text is shown as the farm reference number.
            if (!result.isEmpty()) {
                if (!result.contains("false")) {
                    if (!result.contains("PAN Number is already available")) {
                        Log.d(TAG, "onPostExecute: Successfully Uploaded");
                        // onPostExecute already runs on the main thread, so runOnUiThread executes
                        // the block at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ICaster.Toast_msg(NewFarmerRegistration.this, "New Farm Registration Successfully Saved, " + result + " is Farm Reference Number.", 0, 0);
                                clearFields();
                                // In edit mode a successful upload returns RESULT_OK to the caller
                                // and closes the screen.
                                if (getIntent().hasExtra("FORM_MODE")) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    } else {
                        Log.d(TAG, "onPostExecute: Failed Response ==>" + result);
                        runOnUiThread(() -> {
                            String errorMsg = "Failed to upload, Please Try Again!";
                            if (result.contains("PAN Number is already available")) {
                                errorMsg = "PAN Number is already available";
                            }
                            ICaster.Toast_msg(NewFarmerRegistration.this, errorMsg, 0, 0);
                        });
                    }
                } else {
                    Log.d(TAG, "onPostExecute: Failed Response ==>" + result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            String errorMsg = "Failed to upload, Please Try Again!";
                            if (result.contains("PAN Number is already available")) {
                                errorMsg = "PAN Number is already available";
                            }
                            ICaster.Toast_msg(NewFarmerRegistration.this, errorMsg, 0, 0);
                        }
                    });
                }
            } else {
                Log.d(TAG, "onPostExecute: Failed Response ==>" + result);
                runOnUiThread(() -> {
                    String errorMsg = "Failed to upload, Please Try Again!";
                    if (result.contains("PAN Number is already available")) {
                        errorMsg = "PAN Number is already available";
                    }
                    ICaster.Toast_msg(NewFarmerRegistration.this, errorMsg, 0, 0);
                });
            }
        }
    }

    /**
     * Resets the inputs and the captured location and image, so both must be captured again before
     * the next submit passes check_fields. The visit times, the spinners and the form type are
     * left as they are.
     */
    private void clearFields() {
        nfe_farm_code.setText("");
        nfe_farm_name.setText("");
        nfe_fname.setText("");
        nfe_panno.setText("");
        nfe_phno.setText("");
        nfe_address.setText("");
        nfe_address2.setText("");
        nfe_address3.setText("");
        nfe_city.setText("");
        nfe_vilage.setText("");
        nfe_taluk.setText("");
        nfe_district.setText("");
        nfe_state.setText("");
        nfe_country.setText("");
        nfe_sqft.setText("");
        nfe_exp.setText("");
        nfe_pincode.setText("");
        nfe_direction.setText("");
        // Farming_methods is also called directly, so the method is reset even when the own button
        // was already checked and the grp2 listener does not fire.
        nfe_farm_method_own.setChecked(true);
        Farming_methods("own");
        latitude = "";
        longtitude = "";
        capturedImage = "";
        latLongLayout.setVisibility(View.GONE);
        imgPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * Matching ignores case. Any value other than Integration or Own, "none" included, becomes NEW
     * ENTRANT.
     */
    protected void Farming_methods(String data_method) {
        if (data_method.equalsIgnoreCase("Integration")) {
            str_nfe_farm_method = "INTEGRATION";
        } else if (data_method.equalsIgnoreCase("OWN")) {
            str_nfe_farm_method = "OWN";
        } else {
            str_nfe_farm_method = "NEW ENTRANT";
        }

    }

    /**
     * Copies the form into the str_* fields, clears old errors, then checks the rules in a fixed
     * order. The first failure shows a toast, marks its field and returns false. District and the
     * second and third address lines are not required.
     */
    protected boolean check_fields() {
        srt_fname = nfe_fname.getText().toString();
        str_panno = nfe_panno.getText().toString();
        str_phno = nfe_phno.getText().toString();
        str_address = nfe_address.getText().toString();
        str_address2 = nfe_address2.getText().toString();
        str_address3 = nfe_address3.getText().toString();
        str_vilage = nfe_vilage.getText().toString();
        str_city = nfe_city.getText().toString();
        str_taluk = nfe_taluk.getText().toString();
        str_district = nfe_district.getText().toString();
        str_state = nfe_state.getText().toString();
        str_country = nfe_country.getText().toString();
        str_sqft = nfe_sqft.getText().toString();
        str_exp = nfe_exp.getText().toString();
        str_pincode = nfe_pincode.getText().toString();
        str_direction = nfe_direction.getText().toString();

        nfe_fname.setError(null);
        nfe_panno.setError(null);
        nfe_phno.setError(null);
        nfe_address.setError(null);
        nfe_address2.setError(null);
        nfe_address3.setError(null);
        nfe_vilage.setError(null);
        nfe_city.setError(null);
        nfe_taluk.setError(null);
        nfe_district.setError(null);
        nfe_state.setError(null);
        nfe_country.setError(null);
        nfe_sqft.setError(null);
        nfe_exp.setError(null);
        nfe_pincode.setError(null);
        nfe_direction.setError(null);

        boolean isEverythingSelected = false;

        // The location check fails only when both coordinates are empty.
        if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longtitude)) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Location is not captured, You should have captured farm location", 0, 0);
        } else if (TextUtils.isEmpty(capturedImage)) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Image is empty, You should have captured farm image", 0, 0);
        } else if (oldFarmCodeLayout.getVisibility() == View.VISIBLE && nfe_reason_for_leaving.getSelectedItem().equals(reasonForLeaving)) {
            Log.d(TAG, "chech_fields: Inside Old Farm Code Layout");
            Log.d(TAG, "chech_fields: ");
            ICaster.Toast_msg(NewFarmerRegistration.this, "Please select one of the reason for you left before", 0, 0);
            nfe_reason_for_leaving.setBackground(getResources().getDrawable(R.drawable.edit_error_round));
        } else if (srt_fname.equals("") || srt_fname.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Farmer Name is Required", 0, 0);
            nfe_fname.setError("Required Field");
        } else if (!(str_panno.equals("") || str_panno.length() == 0) && !Utils.isValidPanCardNo(str_panno)) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Invalid PAN Number, Please provide correct PAN Number", 0, 0);
            nfe_panno.setError("Invalid");
        } else if (TextUtils.isEmpty(str_phno)) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Phone no. is blank", 0, 0);
            nfe_phno.setError("Required Field");
        } else if (str_phno.length() != 10) {
            ICaster.Toast_msg(this, "Invalid Mobile Number", 0, 0);
            nfe_phno.setError("Invalid Mobile Number");
        } else if (str_address.equals("") || str_address.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Address is Required", 0, 0);
            nfe_address.setError("Required Field");
        } else if (str_vilage.equals("") || str_vilage.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Village Name is Required", 0, 0);
            nfe_vilage.setError("Required Field");
        } else if (str_city.equals("") || str_city.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "City Name is Required", 0, 0);
            nfe_city.setError("Required Field");
        } else if (str_taluk.equals("") || str_taluk.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Taluk Name is Required", 0, 0);
            nfe_taluk.setError("Required Field");
        } else if (str_state.equals("") || str_state.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "State Name is Required", 0, 0);
            nfe_state.setError("Required Field");
        } else if (str_country.equals("") || str_country.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Country Name is Required", 0, 0);
            nfe_country.setError("Required Field");
        } else if (str_pincode.equals("") || str_pincode.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Pincode is Required", 0, 0);
            nfe_pincode.setError("Required Field");
        } else if (str_direction.equals("") || str_direction.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Select Direction", 0, 0);
            nfe_direction.setError("Required Field");
        } else if (str_sqft.equals("") || str_sqft.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Square feet is Required", 0, 0);
            nfe_sqft.setError("Required Field");
        } else if (str_exp.equals("") || str_exp.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Experience is Required", 0, 0);
            nfe_exp.setError("Required Field");
        } else if (str_nfe_farm_method.equals("") || str_nfe_farm_method.length() == 0) {
            ICaster.Toast_msg(NewFarmerRegistration.this, "Select Farming Method", 0, 0);
        } else {
            isEverythingSelected = true;
        }

        tvInTime.getText().toString().split(":");

        // Both visit times are stamped with the current time
        Calendar now = Calendar.getInstance();
        // Formats the device clock as hh:mm aa, for example "02:30 PM". The replacements make sure
        // the marker is upper case. Both labels are stamped even when validation has failed,
        // replacing any picked times.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println(sdf.format(now.getTime()));
        String current_time = sdf.format(now.getTime());
        current_time = current_time.replace("am", "AM");
        current_time = current_time.replace("pm", "PM");

        tvInTime.setText(current_time);
        tvOutTime.setText(current_time);

        tvOutTime.getText().toString().split(":");

        return (isEverythingSelected);
    }

    /**
     * Returns true when the end time plus duration minutes is not before the start time. Both
     * times must be dd/MM/yyyy hh:mm aa. For example, on the same day, a start of 10:00 AM and an
     * end of 09:50 AM with duration 15 gives an end of 10:05 AM, a gap of +5 minutes, and true.
     */
    private boolean isValidTimeDiff(String startTime, String endTime, int duration) {
        SimpleDateFormat currtime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat fromtime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);

        Calendar now = Calendar.getInstance();
        try {
            startTime = fromtime.format(dateFormat.parse(startTime));
            Date time_To = dateFormat.parse(endTime);

            Calendar c = Calendar.getInstance();
            c.setTime(time_To);
            c.add(Calendar.MINUTE, duration);
            endTime = fromtime.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();

        }

        Log.v("Condition on :: ", "StartTime :" + startTime + " \nEndTime :" + endTime);
        try {
            SimpleDateFormat dftime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            Date time_nw = dftime.parse(startTime);
            Date time_in = dftime.parse(endTime);
            long diffTime = time_in.getTime() - time_nw.getTime();
            Log.e("start", String.valueOf(time_nw.getTime()));
            Log.e("end", String.valueOf(time_in.getTime()));
            Log.e("diff", String.valueOf(diffTime));

            if (diffTime >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;

    }

    private void directionDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.bodycondition_list, null);
        // The popup is as wide as the direction field and focusable, so a touch outside dismisses
        // it.
        popup_question_list = new PopupWindow(
                popupView,
                nfe_direction.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popup_question_list.setOutsideTouchable(true);
        Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.popup);
        popup_question_list.setBackgroundDrawable(drawable);
        popup_question_list.setFocusable(true);

        popup_question_list.showAsDropDown(nfe_direction);

        ListView list = (ListView) popupView.findViewById(R.id.list);
        ArrayList<DropDown_list> body = new ArrayList<DropDown_list>();

        // Offers two fixed choices with ids 1 and 2. The chosen name becomes the direction text
        // that check_fields requires.
        DropDown_list dropDown_list = new DropDown_list();
        dropDown_list.setDropdown_name("North-South");
        dropDown_list.setDropdown_id("1");
        body.add(dropDown_list);

        DropDown_list dropDown_list1 = new DropDown_list();
        dropDown_list1.setDropdown_name("East-West");
        dropDown_list1.setDropdown_id("2");
        body.add(dropDown_list1);

        Dropdown_list_adapter adapter = new Dropdown_list_adapter(getApplicationContext(), body);
        list.setAdapter(adapter);
    }

    /**
     * Lists the direction choices. Each row writes its name and id into nfe_direction and then
     * closes the popup.
     */
    private class Dropdown_list_adapter extends BaseAdapter {
        Context context;
        ArrayList<DropDown_list> arrayList;
        LayoutInflater inflater;

        public Dropdown_list_adapter(Context applicationContext, ArrayList<DropDown_list> body) {
            this.context = applicationContext;
            this.arrayList = body;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the recycled view is not reused.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.body_condition_drop_down, null);
            TextView name_div = view.findViewById((R.id.textView0));
            DropDown_list body = arrayList.get(i);
            name_div.setText(body.getDropdown_name());
            name_div.setTag(body.getDropdown_id());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    nfe_direction.setText(name_div.getText().toString());
                    nfe_direction.setTag(name_div.getTag().toString());

                    popup_question_list.dismiss();
                }
            });

            return view;
        }
    }

    /**
     * Builds the visit header row that onImageUploadStatus inserts into ETS_VISIT, inside the open
     * transaction on db.
     */
    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db, String reEntry, String inTime, String outTime) {
        HeaderEntryPOJO hpojo = new HeaderEntryPOJO();
        hpojo.setHdr_lscode(Userinfo.getLscode());

        // Builds a farm code from epoch seconds. For example, 1700000000123 ms gives
        // OTHERS_1700000000.
        hpojo.setHdr_farmcode("OTHERS_" + Long.valueOf(System.currentTimeMillis() / 1000).toString());

        String ondate1 = ServerDateTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        hpojo.setTxn_start_date(ServerDate);
        hpojo.setTxn_end_date(ServerDate);
        try {
            // Expects yyyy-MM-dd HH:mm:ss. If parsing fails with a ParseException, the device's
            // current date is used instead.
            Date date = sdf.parse(ondate1);
            System.out.println(date);
            hpojo.setHdr_ondate(date);
        } catch (ParseException e) {
            e.printStackTrace();
            hpojo.setHdr_ondate(new Date());
        }
        hpojo.setHdr_batchId(0);
        hpojo.setHdr_birdage(0);
        hpojo.setHdr_mortttl(0);
        // Double.valueOf throws on an empty or non-numeric coordinate. The exception reaches the
        // transaction's catch in onImageUploadStatus.
        hpojo.setHdr_latitude(Double.valueOf(latitude));
        hpojo.setHdr_longitude(Double.valueOf(longtitude));
        hpojo.setIs_uploaded("N");
        hpojo.setFarm_vist("true");
        hpojo.setGpsmismatch("true");
        hpojo.setGeofence("0");

        // The in and out times only decide these assignments, and both are overwritten with
        // ServerTime just below, so each stored time is the server time.
        if (!outTime.equals("")) {
            hpojo.setDt_outitme(ServerTime);
        }
        if (!inTime.equals("")) {
            hpojo.setDt_intime(ServerTime);
        }

        hpojo.setDt_intime(ServerTime);
        hpojo.setDt_outitme(ServerTime);

        hpojo.setHdr_startlatitude(String.valueOf(latitude));
        hpojo.setHdr_startlongitude(String.valueOf(longtitude));

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String strDate = dateFormat.format(date);

        try {
            // The current trip supplies the purpose and the trip number. A missing purpose falls
            // back to the enquiry text, and a failure here is logged while the rest of the row is
            // still built.
            VisitEntryPOJO tripdata = vistDAO.gettrip_details(Userinfo.getLscode(), db);

            if (tripdata.getDt_purpose() != null) {
                hpojo.setHdr_purpose(tripdata.getDt_purpose());
            } else {
                hpojo.setHdr_purpose("New/Re-Entry Farm Enquiry");
            }

            if (tripdata.getDt_tripno() != null)
                hpojo.setHdr_tripno(tripdata.getDt_tripno());
        } catch (Exception e) {
            Log.e("Kiran Message : ", e.getMessage());
        }

        hpojo.setHdr_ismanager_present("false");

        // The suggestion column carries the form type, NEWFARM or REENTRY.
        hpojo.setHdr_suggestion(TRANS_TYPE);
        hpojo.setHdr_observation("");
        hpojo.setDistance("0");
        hpojo.setAccuracy("0");
        hpojo.setSpeed("0");

        return hpojo;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows a rationale
     * dialog or requests the permission directly, and returns false. The answer arrives with
     * request code 99.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation, then request the permission again once the user confirms
                new AlertDialog.Builder(this).setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(NewFarmerRegistration.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        }).setCancelable(false).
                        create().
                        show();


            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                //if user allow the permission
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    }
                }
            }
        }
    }

    /**
     * Opens the location settings straight away with no confirmation dialog, and shows the message
     * as a toast.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {

        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required. " +
                "Do you want open GPS setting?";
        activity.startActivity(new Intent(action));
        Toast toast = Toast.makeText(NewFarmerRegistration.this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Returns whether the GPS provider is enabled, or false when no LocationManager is available.
     * It opens the settings screen whenever GPS is off.
     */
    public boolean checkGPSON() {
        boolean enabled = true;
        LocationManager locationMgr = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationMgr != null) {
            enabled = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                //GPS Off
                displayPromptForEnablingGPS(this);
            }
            return enabled;
        }
        return false;
    }

    /**
     * Requests high-accuracy updates every 500 ms on the calling thread's looper.
     * mFusedLocationClient must already be set by onResume. Without a location permission it
     * returns silently.
     */
    public void getLocation() {
        count = 0;
        //Start getting location updates
        Log.d(TAG, "getLocationUpdates: Start");

        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500);

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(final LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(NewFarmerRegistration.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each location in a batch counts. For example, a first fix brings count to 1 and
                // is only held, and the second brings it to 2, which stops the updates and copies
                // the coordinates if neither is zero.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        Log.d(TAG, "onLocationResult1: " + wayLatitude + " " + wayLongitude);

                        count++;
                        if (count >= 2) {
                            //Remove location updates after the second fix
                            stopLocationUpdates();
                            if (wayLatitude != 0 && wayLongitude != 0) {
                                latitude = String.valueOf(wayLatitude);
                                longtitude = String.valueOf(wayLongitude);
                            }
                        }
                    }
                }
            }
        };

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.myLooper());
    }

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null && locationCallback != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Each call builds a new dialog in progressFlower. hideProgressBar dismisses only the latest
     * one and expects show to have run first.
     */
    private void showProgressBar() {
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

    @Override
    public boolean onIsPANAvailable(boolean isAvailable) {
        return false;
    }

    /**
     * Fetches the server time before any submit. A failure closes the screen, because
     * bfmInsertdata stamps the visit header with these values.
     */
    public class checkservertime_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();


        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean upload = false;
            try {
                serverTimePOJO = new ServerTimePOJO();
                // The argument is passed to getservertime as it stands.
                serverTimePOJO = db_up_down.getservertime("123456");
                ServerDateTime = serverTimePOJO.getSERVERDATETIME();
                ServerDate = serverTimePOJO.getSERVERDATE();
                ServerTime = serverTimePOJO.getSERVERTIME();
                SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                SimpleDateFormat dfd = new SimpleDateFormat("dd/MM/YYYY hh:mm a", Locale.ENGLISH);
                SimpleDateFormat dfm = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                Date date;
                try {
                    // Parsing and formatting again normalises ServerDate to two-digit day and
                    // month. The fetch counts as successful only when this parse succeeds; any
                    // other exception leaves it false.
                    date = dateformat.parse(ServerDate);
                    ServerDate = dateformat.format(date);
                    upload = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
            }
            return upload;
        }

        @Override
        protected void onPostExecute(final Boolean bfmStatus) {
            super.onPostExecute(bfmStatus);
            hideProgressBar();
            // On success the three server values are only logged. On failure the screen shows an
            // error and closes.
            if (bfmStatus) {
                Log.e("ServerDateTime", ServerDateTime);
                Log.e("ServerDate", ServerDate);
                Log.e("ServerTime", ServerTime);
            } else {
                ICaster.Toast_msg(NewFarmerRegistration.this, "Error on fetching Server Time!", 1, 0);
                finish();
            }
        }
    }

}
