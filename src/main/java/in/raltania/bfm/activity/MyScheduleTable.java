package in.raltania.bfm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.R;
import in.raltania.bfm.activity.phonecallentry.Farmgeofence_phonecall;
import in.raltania.bfm.activity.phonecallentry.LsEntryPhonecallActivity;
import in.raltania.bfm.activity.phonecallentry.PhoneCallEntryActivity;
import in.raltania.bfm.adapter.VisitStatusAdapter;
import in.raltania.bfm.adapter.VisitStatusAdapterRecycler;
import in.raltania.bfm.batchfeedback.QuestionActivity;
import in.raltania.bfm.batchfeedback.model.FarmBatchResponseRoot;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.DailyVisitEntryPendingDAO;
import in.raltania.bfm.dao.DataUpdateHistoryDAO;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.GPSMasterItemDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.HeaderLifitingEntryDAO;
import in.raltania.bfm.dao.LiftingVisitEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.TrackFarmsDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.DailyVisitPendingPOJO;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.ServerTimePOJO;
import in.raltania.bfm.pojo.SugPhoneCallPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScheduleTable extends MenuActivity implements OnMapReadyCallback {
    private static final String TAG = "MyScheduleTable";
    /*View Table ArrayList*/
    String[] from = {"AGE", "_id", "FARM_NAME_VILLAGE"};
    /**
     * Paired by position with from: AGE fills tv_fv_status, _id fills tv_fv_farmcode_id and
     * FARM_NAME_VILLAGE fills tv_fv_farmname, so both arrays must keep the same length and order.
     */
    int[] to = new int[]{R.id.tv_fv_status,
            R.id.tv_fv_farmcode_id,
            R.id.tv_fv_farmname,};
    /**
     * Cursor currently bound to the list; GetCursorView reassigns it on each filter change and the
     * recycler adapter reads from it, and onDestroy closes whichever one is current at that point.
     */
    Cursor Cur_all = null;
    /**
     * A new instance is built by each showProgressBar call and hideProgressBar dismisses whichever
     * instance this field holds, so each show should be matched by one hide before the next show.
     */
    ACProgressFlower progressFlower;
    /*View Table Recycler*/
    RecyclerView lv_showfarmvisit_tbl;
    /*Check All Below Mandatory*/
    private NetworkUtil netutil;
    private HeaderEntryDAO header_dao;
    private DailyVisitEntryPendingDAO dailyVisitEntryPendingDAO;
    private DataUpdateHistoryDAO duh;
    private LsloginDAO lslogin;
    private FarmDetailsDAO farmsdao;
    private TrackFarmsDAO tarckFarmDAO;
    private GPSMasterItemDetailsDAO gpsmaster_itemdetails_dao;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /*Location Update Code*/
    public boolean flaglatlong = false;
    /**
     * Remaining skip days for the farm in the master-location dialog; getlatlongPermission sets it
     * and both Skip button listeners read this field at click time, not a captured copy.
     */
    int trycount = 0;
    /**
     * Set by the line-code spinner listener and by delete_time; passed to GetCursorView and
     * forwarded as pLineCode or lineCode to the entry screens the location callbacks open.
     */
    private String selected_linecode;
    private GoogleMap mMap;
    private FusedLocationProviderClient mFusedLocationClient;
    private Spinner fld_spinner_linecode, fld_spinner_reason;
    String line_code = "";
    private int locationRequestCode = 1000;
    /**
     * Last fix received by any location callback; 0.0 in either value is treated as no usable fix.
     * check_farm_radius and bfmInsertdata read these, so the saved record carries the same fix
     * that passed the radius test.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    /**
     * Each getLocation* method replaces both the request and the callback; stopLocationUpdates
     * removes the callback held here, so it can stop only the most recently started lookup.
     */
    private LocationCallback locationCallback;

    /*count Use For Loop wait Time*/
    int count = 0;

    private ProgressBar progressBar;
    private TextView progressText;
    private HeaderEntryDAO hdrEntry_DAO;
    HeaderLifitingEntryDAO headerentry_dao;
    private VisitEntryDAO visitDAO;
    private LiftingVisitEntryDAO lifitngvisitentrydao;

    /*Farm Lat & Long*/
    String farm_lat="", farm_long="";

    /*Farm Actual Lat Long*/
    String cur_farm_lat="", cur_farm_long="";

    /*Farm Within Radius Check Param*/
    String str_lat="", str_lon="";
    /**
     * Radius in metres compared with the distance from distFrom; check_farm_radius and
     * getLocationUpdates_redirct overwrite it from NFE_ReasonListDAO before each comparison, so
     * the 500 default matters only before the first check.
     */
    int gpsradius=500;

    /**
     * Source of the configured GPS radius, read as a string and parsed with Integer.parseInt in
     * the radius checks.
     */
    NFE_ReasonListDAO ReasonListDAO;

    /**
     * selected_reason drives every branch in GetCursorView and the check-out sheet and is
     * rewritten by both purpose spinners; str_farmcode and str_othereason hand the farm and
     * purpose from the check-out Save button over to checkservertime_asyn.
     */
    String selected_reason = "Regular Farm Visit",str_farmcode,str_othereason;

    /**
     * Filled by the check-out bottom sheet: input is the purpose-specific answer (shed ready, book
     * collection choice or a typed value) and remark the free text; bfmInsertdata stores input
     * through setSpeed and remark as the observation.
     */
    String input = "",remark = "";

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Used by checkservertime_asyn to fetch server date and time from a background thread.
     */
    private DatabaseUpDown db_up_down;

    /**
     * Replaced in onCreate by the ledger id stored for the logged-in user; the value "2022" makes
     * onCreate fix the purpose spinner on index 1.
     */
    String ledger_id="2025";

    /**
     * Yesterday in yyyy-MM-dd form, written by checkPrevDate and read by
     * isVisitEntryPresentbefore; it stays null until checkPrevDate has run.
     */
    private String dateformat;

    /**
     * Saved visit-time rows; it supplies a line code and the saved other purpose, is handed to the
     * list adapter, and is cleared with deleteAll after a successful save or a confirmed delete.
     */
    private SugMaiVisitTime_DAO MaiVisitTime_DAO;

    /**
     * Written by checkservertime_asyn.doInBackground on a worker thread and read in onPostExecute
     * and bfmInsertdata on the main thread once the task has finished.
     */
    ServerTimePOJO serverTimePOJO;
    /**
     * Either the date returned by ispreviousAllDateNEW, where any value other than "failure" means
     * that date's closing KM is still due, or yesterday in dd/MM/yyyy as set by checkPrevDate.
     */
    private String  prevDate;

    String ServerDate, ServerTime, ServerDateTime;

    Spinner  fld_spinner_otherpurpose;
    /**
     * Counts silent refreshes with the placeholder purpose: the first three calls only increment
     * it, and from the fourth call on GetCursorView shows the "Select Visit Purpose" toast.
     */
    int count_error_msg =0;
    LinearLayout lyt_otherpurpose;


    /**
     * Filled by getPhoneFarmCount off the main thread and replaced as a whole on each run.
     */
    List<SugPhoneCallPOJO> sugMaiPhonecallDateModelList= new ArrayList<>();


    /**
     * Builds the DAOs, wires the three spinners and then decides whether the screen can stay open.
     * The spinners report their initial selection during layout after onCreate returns, by which
     * point visitDAO, hdrEntry_DAO and tarckFarmDAO below also exist for GetCursorView.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_myschedule_table);
        /*Create Mendatory*/
        header_dao = new HeaderEntryDAO(this);
        dailyVisitEntryPendingDAO = new DailyVisitEntryPendingDAO(this);
        duh = new DataUpdateHistoryDAO(this);
        lslogin = new LsloginDAO(this);
        netutil = new NetworkUtil(this);
        gpsmaster_itemdetails_dao = new GPSMasterItemDetailsDAO(this);
        MaiVisitTime_DAO = new SugMaiVisitTime_DAO(this);
        ReasonListDAO = new NFE_ReasonListDAO(this);
        headerentry_dao = new HeaderLifitingEntryDAO(this);
        lifitngvisitentrydao = new LiftingVisitEntryDAO(this);
        line_code =MaiVisitTime_DAO.getlinecode();

        db_up_down = new DatabaseUpDown(this);

        // Looked up for the current user code; its only use is the lock check below.
        ledger_id = lslogin.getLedgerId(Userinfo.getLscode());

        /*Field Mappers*/
        Field_mappers();

        /*FARM zonal code*/
        loadLineSpinnerData();
        spin_linecodeOnselection();

        /*Visit Puropse*/
        loadreasinSpinnerData();
        spin_reasonOnselection();

        /*Visit Other Puropose*/
        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
        spin_otherpurposeOnselection();

        // For this ledger id the purpose spinner is set to index 1, "Regular Farm Visit", and
        // disabled, so the user cannot pick another purpose.
        if (ledger_id.equals("2022")) {
            fld_spinner_reason.setSelection(1);
            fld_spinner_reason.setClickable(false);
            fld_spinner_reason.setEnabled(false);

        }

        /*Create Mendatory*/
        hdrEntry_DAO = new HeaderEntryDAO(this);
        visitDAO = new VisitEntryDAO(this);
        tarckFarmDAO = new TrackFarmsDAO(this);
        /*Todays Table Count Get*/
        int todays_cont = dailyVisitEntryPendingDAO.getItemDetails("F178502").size();
        Log.d(TAG, "Daily Visit Pending count=>" + todays_cont);

        // An empty user code sends the user back to LoginActivity; otherwise the screen needs a
        // connection, since offline it closes and online it starts getPhoneFarmCount.
        if (Userinfo.getLscode().isEmpty()) {
            ICaster.Toast_msg(MyScheduleTable.this, "Re-Login the Application", 0, 0);
            startActivity(new Intent(MyScheduleTable.this, LoginActivity.class));
            finish();
        } else if (netutil.isOnline()) {
            new getPhoneFarmCount().execute();
        } else {
            ICaster.Toast_msg(MyScheduleTable.this, "No Internet Available", 0, 0);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Cur_all may still be null if no query ran, hence the check before closing it.
        if (Cur_all != null) {
            Cur_all.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fused location client is created on every resume and all getLocation* methods call
        // it directly, so none of them can run before the first onResume. With permission already
        // granted, checkGPSON opens location settings when GPS is off.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (checkLocationPermission()) {
            checkGPSON();
        }
    }


    /*Form Field Mapper*/
    private void Field_mappers() {
        // Must run before the spinner loaders and listeners, which dereference these views.
        lv_showfarmvisit_tbl = (RecyclerView) findViewById(R.id.lv_showfarmvisit_tbl);
        fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
        fld_spinner_reason = (Spinner) findViewById(R.id.fld_spinner_reason);

        lyt_otherpurpose = (LinearLayout) findViewById(R.id.lyt_otherpurpose);
        fld_spinner_otherpurpose = (Spinner) findViewById(R.id.fld_spinner_otherpurpose);

    }

    /*Zonal Codes Inserting to Spineer*/
    private void loadLineSpinnerData() {
        // Fills the line spinner from FarmDetailsDAO. It also creates the farmsdao field that
        // forwarding, radius and check-out code use, so it has to run before any of them; on an
        // exception the error is printed and the spinner keeps its previous adapter.
        try {
            farmsdao = new FarmDetailsDAO(this);
            List<String> labels = farmsdao.getAllLinescodes();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview, R.id.cust_spinner,labels);
            fld_spinner_linecode.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*Zonal Codes Selected*/
    private void spin_linecodeOnselection() {
        this.fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> arg0) {
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen line code and reloads the list for it under the current
                // purpose.
                selected_linecode = String.valueOf(fld_spinner_linecode.getSelectedItem());

                if (lslogin.getPayrollStatus(Userinfo.getLscode()).equals("Yes")) {
                    GetCursorView(selected_linecode);
                } else {
                    GetCursorView(selected_linecode);
                }
            }
        });
    }

    /**
     * Builds the six purpose labels. Their text is compared literally in the listeners,
     * GetCursorView and the check-out sheet, and index 1 is the one onCreate locks, so renaming or
     * reordering a label needs matching changes there.
     */
    private void loadreasinSpinnerData() {
        try {
            List<String> labels = new ArrayList<>();
            labels.add("Select-Visit Purpose");
            labels.add("Regular Farm Visit");
            labels.add("Empty Farm Visit");
            labels.add("New/Re-Entry Farm Enquiry");
            labels.add("Farm Visit - Other Purpose");
            labels.add("Other Visits");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview,R.id.cust_spinner, labels);
            fld_spinner_reason.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void spin_reasonOnselection() {
        this.fld_spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            // Most branches first call ispreviousAllDateNEW: a result other than "failure" is the
            // earlier date whose closing KM is missing, and the user is sent to VisitEntryActivity
            // with it as PrevDate while this screen closes.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_reason = String.valueOf(fld_spinner_reason.getSelectedItem());
                // The placeholder resets the screen: the list falls back to the no-farms query,
                // the sub-purpose row hides and both the line and sub-purpose spinners are rebuilt
                // on their first items.
                if (selected_reason.equals("Select-Visit Purpose")) {
                    GetCursorView(selected_linecode);
                    lyt_otherpurpose.setVisibility(View.GONE);
                    loadLineSpinnerData();
                    loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                } else if (selected_reason.equals("Regular Farm Visit")) {
                    // Regular visits show the list once no earlier closing KM is pending;
                    // GetCursorView repeats the same pending check before picking its query.
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                    if (!prevDate.equals("failure")) {

                        ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                        intent.putExtra("PrevDate", prevDate);
                        startActivity(intent);
                        finish();

                    } else {
                        GetCursorView(selected_linecode);
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                    }
                } else if (selected_reason.equals("Other Visits")) {
                    // Other Visits do not use the list: after the pending check,
                    // isvalid_tomakeentry with today's dd/MM/yyyy date decides whether a trip was
                    // started, and the user goes to OthervisitActvity or is told to start the
                    // trip, the screen closing in both cases.
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                    if (!prevDate.equals("failure")) {

                        ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                        intent.putExtra("PrevDate", prevDate);
                        startActivity(intent);
                        finish();

                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);

                        final String dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                        if (visitDAO.isvalid_tomakeentry(dateformat, Userinfo.getLscode())) {
                            Context context = getApplicationContext();
                            Intent ui_move = new Intent(context, OthervisitActvity.class);

                            startActivity(ui_move);
                            finish();

                        } else {
                            ICaster.Toast_msg(MyScheduleTable.this, "Please start trip for today.", 0, 0);
                            finish();
                        }
                    }

                } else if (selected_reason.equals("New/Re-Entry Farm Enquiry")) {
                    // Same gate as Other Visits, leading to NewFarmerRegistration with an empty
                    // "id" extra.
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                    if (!prevDate.equals("failure")) {

                        ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                        intent.putExtra("PrevDate", prevDate);
                        startActivity(intent);
                        finish();

                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);

                        final String dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                        if (visitDAO.isvalid_tomakeentry(dateformat, Userinfo.getLscode())) {
                            Context context = getApplicationContext();
                            Intent ui_move = new Intent(context, NewFarmerRegistration.class);
                            ui_move.putExtra("id", "");
                            startActivity(ui_move);
                            finish();
                        } else {
                            ICaster.Toast_msg(MyScheduleTable.this, "Please start trip for today.", 0, 0);
                            finish();
                        }
                    }

                } else if (selected_reason.equals("Empty Farm Visit")) {
                    // Empty Farm Visit reloads the list through GetCursorView, which runs the
                    // pending check again before choosing the chick query.
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                    if (!prevDate.equals("failure")) {
                        ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                        intent.putExtra("PrevDate", prevDate);
                        startActivity(intent);
                        finish();

                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                        GetCursorView(selected_linecode);
                    }

                } else if (selected_reason.equals("Farm Visit - Other Purpose")) {
                    // Shows the sub-purpose spinner; which farms appear then depends on its
                    // selection inside GetCursorView, and no pending check runs at this point.
                    lyt_otherpurpose.setVisibility(View.VISIBLE);
                    GetCursorView(selected_linecode);
                }
            }
        });
    }

    private void spin_otherpurposeOnselection() {
        this.fld_spinner_otherpurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            // Re-reads the main purpose from its spinner rather than trusting selected_reason, and
            // refreshes the list only while it is "Farm Visit - Other Purpose"; sub-purpose
            // changes under any other purpose are ignored.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_reason = String.valueOf(fld_spinner_reason.getSelectedItem());
                if (selected_reason.equals("Farm Visit - Other Purpose")) {
                    lyt_otherpurpose.setVisibility(View.VISIBLE);
                    GetCursorView(selected_linecode);
                }
            }
        });
    }

    /*Get Table View Data Based On Zonal Codes*/
    @SuppressLint("LongLogTag")
    protected void GetCursorView(String lineCode) {

        // Picks a cursor for lineCode by purpose: the placeholder uses the no-farms query, Empty
        // Farm Visit the chick query, the other-purpose branch chooses by sub-purpose and Regular
        // Farm Visit uses header_dao's schedule query. New/Re-Entry and Other Visits match no
        // branch, so Cur_all keeps its previous cursor and is bound again.
        if (selected_reason.equals("Select-Visit Purpose")) {
            if (count_error_msg > 2) {
                ICaster.Toast_msg_bottom(MyScheduleTable.this, "Select Visit Purpose", 500, 0);
            }else {
                count_error_msg++;
            }

            Cur_all = headerentry_dao.myschedulenofarms_GetRecordCursor(lineCode);

        } else {
            // This if is separate from the chain below; for Empty Farm Visit none of the later
            // conditions match, so the chick cursor set here is the one that gets bound.
            if (selected_reason.equals("Empty Farm Visit")) {
                prevDate = "";
                prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                // A pending closing KM redirects and finishes the activity; Cur_all is left as it
                // was and is still bound below before the screen closes.
                if (!prevDate.equals("failure")) {
                    ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                    Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                    intent.putExtra("PrevDate", prevDate);
                    startActivity(intent);
                    finish();
                }
                else {
                    Cur_all = headerentry_dao.myschedulechick_GetRecordCursor(lineCode);
                }
            }


            // Sub-purposes: an empty or placeholder item toasts and shows no farms; Farm Book
            // Collection and Chicks Counting run the pending check first, while Lifting Farm Visit
            // and Chicks Delivery Inspection load directly, the latter with the same chick query
            // as Empty Farm Visit.
            if (selected_reason.equals("Farm Visit - Other Purpose")) {

                 String otherreason =  String.valueOf(fld_spinner_otherpurpose.getSelectedItem());
                 if (otherreason.trim().equals("") || otherreason.trim().equals("Select-OtherPurpose")) {
                         ICaster.Toast_msg(MyScheduleTable.this, "Select Visit Other Purpose", 0, 0);
                         Cur_all = headerentry_dao.myschedulenofarms_GetRecordCursor(lineCode);

                 }else if (otherreason.trim().equals("Farm Book Collection")) {

                     prevDate = "";
                     prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                     if (!prevDate.equals("failure")) {
                         ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                         Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                         intent.putExtra("PrevDate", prevDate);
                         startActivity(intent);
                         finish();

                     }else {
                         Cur_all = headerentry_dao.myschedulebookclose_GetRecordCursor(lineCode);
                     }

                 }else if (otherreason.trim().equals("Chicks Counting")) {

                     prevDate = "";
                     prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());

                     if (!prevDate.equals("failure")) {
                         ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                         Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                         intent.putExtra("PrevDate", prevDate);
                         startActivity(intent);
                         finish();

                     }else {
                         Cur_all = headerentry_dao.myschedulechickcount_GetRecordCursor(lineCode);
                     }

                 }else if (otherreason.trim().equals("Lifting Farm Visit")) {

                     Cur_all = headerentry_dao.myschedulelfiting_GetRecordCursor(lineCode);

                 }else if (otherreason.trim().equals("Chicks Delivery Inspection")){

                     Cur_all = headerentry_dao.myschedulechick_GetRecordCursor(lineCode);
                 }
                 else {
                     // Any other sub-purpose text falls back to the general schedule query of the
                     // lifting-entry DAO.
                     Cur_all = headerentry_dao.myschedule_GetRecordCursor(lineCode);
                 }

            } else if (selected_reason.equals("Regular Farm Visit")) {
                // Regular visits read from HeaderEntryDAO through header_dao, not from
                // HeaderLifitingEntryDAO as every other purpose here does.
                prevDate = "";
                prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                if (!prevDate.equals("failure")) {
                    ICaster.Toast_msg(MyScheduleTable.this,"Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                    Intent intent = new Intent(MyScheduleTable.this, VisitEntryActivity.class);
                    intent.putExtra("PrevDate", prevDate);
                    startActivity(intent);
                    finish();

                } else {
                    Cur_all = header_dao.myschedule_GetRecordCursor(lineCode);
                }
            }

        }

        // Binds whatever Cur_all holds: moveToFirst positions the cursor before the recycler
        // adapter reads it, and that adapter also receives MaiVisitTime_DAO and the current
        // purpose. A fresh adapter and LinearLayoutManager are set on each call; a null cursor
        // leaves the previous list on screen, and any exception is printed and swallowed.
        try {
            if (Cur_all != null) {
                Cur_all.moveToFirst();
                new VisitStatusAdapter(this, R.layout.ui_myschedule_table_view, Cur_all, from, to);
                final VisitStatusAdapterRecycler adapter = new VisitStatusAdapterRecycler(this, Cur_all,MaiVisitTime_DAO,selected_reason);
                lv_showfarmvisit_tbl.setAdapter(adapter);

                /*Tabel View Data Loading*/
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                lv_showfarmvisit_tbl.setLayoutManager(layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the purpose spinner and selects the label equal to reason. For "Farm Visit - Other
     * Purpose" it restores the saved sub-purpose, which locks all three spinners; any other match
     * locks the purpose and line spinners. A reason matching no label leaves the spinner on its
     * first item and unlocked.
     */
    private void loadreasonSpinnerData(String reason) {
        try {
            List<String> labels = new ArrayList<>();
            labels.add("Select-Visit Purpose");
            labels.add("Regular Farm Visit");
            labels.add("Empty Farm Visit");
            labels.add("New/Re-Entry Farm Enquiry");
            labels.add("Farm Visit - Other Purpose");
            labels.add("Other Visits");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview,R.id.cust_spinner, labels);
            fld_spinner_reason.setAdapter(dataAdapter);
            for (int i = 0; i < labels.size(); i++) {
                if (reason.equals(labels.get(i))){
                    Log.e("line_code",reason);
                    Log.e("lines",labels.get(i));
                    fld_spinner_reason.setSelection(i);

                    if (reason.equals("Farm Visit - Other Purpose")){

                        // The saved sub-purpose is matched against the sub-purpose labels by
                        // loadbootomreasinSpinnerData(String).
                        String othereason = MaiVisitTime_DAO.getotherpurpose();
                        loadbootomreasinSpinnerData(othereason);
                    } else {
                        fld_spinner_reason.setEnabled(false);
                        fld_spinner_linecode.setEnabled(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the five sub-purpose labels and selects the one equal to otherpurpose. No match
     * leaves the placeholder selected and every spinner enabled.
     */
    private void loadbootomreasinSpinnerData(String otherpurpose) {
        try {
            List<String> labels_other = new ArrayList<>();
            labels_other.add("Select-OtherPurpose");
            labels_other.add("Lifting Farm Visit");
            labels_other.add("Chicks Delivery Inspection");
            labels_other.add("Chicks Counting");
            labels_other.add("Farm Book Collection");


            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,R.id.cust_spinner, labels_other);
            fld_spinner_otherpurpose.setAdapter(dataAdapter);

            for (int i = 0; i < labels_other.size(); i++) {
                if (otherpurpose.equals(labels_other.get(i))) {
                    Log.e("othereason", otherpurpose);
                    Log.e("lines", labels_other.get(i));
                    fld_spinner_otherpurpose.setSelection(i);
                    // Lock the spinners once the saved purpose is selected
                    fld_spinner_reason.setEnabled(false);
                    fld_spinner_linecode.setEnabled(false);
                    fld_spinner_otherpurpose.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the sub-purpose spinner to the placeholder without locking anything. The parameter
     * shadows the field of the same name; callers in this class pass the field itself.
     */
    private void loadbootomreasinSpinnerData(Spinner fld_spinner_otherpurpose) {

        try {
            List<String> labels_other = new ArrayList<>();
            labels_other.add("Select-OtherPurpose");
            labels_other.add("Lifting Farm Visit");
            labels_other.add("Chicks Delivery Inspection");
            labels_other.add("Chicks Counting");
            labels_other.add("Farm Book Collection");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,R.id.cust_spinner, labels_other);
            fld_spinner_otherpurpose.setAdapter(dataAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Non-cancellable notice whose only button dismisses it and closes the activity, so reading it
     * ends this screen.
     */
    private void get_othervisit_error() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_popup_action);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialog_action_button = (TextView) dialog.findViewById(R.id.dialog_action_button);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) dialog.findViewById(R.id.dialog_message);

        dialog_title.setText("Other Visits");
        dialog_message.setText("Please Use Other Visits Menu to make the other visit entries");
        dialog_action_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Needs checkPrevDate to have run so that dateformat holds yesterday; returns true if either
     * HeaderEntryDAO or HeaderLifitingEntryDAO has an entry for that date, the user and the trip
     * count VisitEntryDAO reports for the same date.
     */
    private boolean isVisitEntryPresentbefore() {
        int trip_regno = visitDAO.gettripno_count(dateformat,Userinfo.getLscode());
        Log.e("trip_regno", String.valueOf(trip_regno));
        if (hdrEntry_DAO.isVisitEntryPresentNew(dateformat,Userinfo.getLscode(),trip_regno) || headerentry_dao.isVisitEntryPresentNew(dateformat,Userinfo.getLscode(),"",trip_regno)) {
            return true;
        }
        return false;
    }




    /**
     * Sets prevDate to yesterday as dd/MM/yyyy and the dateformat field to yesterday as
     * yyyy-MM-dd, then returns whether VisitEntryDAO accepts prevDate as a valid close date for
     * the user. The local formatter named dateformat shadows the field, hence the explicit
     * this.dateformat.
     */
    private boolean checkPrevDate() {

        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        final SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        final SimpleDateFormat dateformatser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        prevDate = dateformat.format(calendar.getTime());
        this.dateformat = dateformatser.format(calendar.getTime());


        System.out.println("Date for Yesterday : " + prevDate);
        if (visitDAO.isValidCloseDate(prevDate, Userinfo.getLscode())) {

            return true;
        }

        return false;

    }

    /**
     * Asks the server whether a farm batch was submitted by posting BATCH_ID and FARM_CODE as
     * JSON; orgId and batch_no are not sent and travel only as extras. Retrofit's enqueue runs the
     * call asynchronously and delivers the callback on the Android main thread.
     */
    private void checkIsBatchSubmitted(String batchId, String farmCode, String orgId, String batch_no) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BATCH_ID", batchId);
            jsonObject.put("FARM_CODE", farmCode);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            ETSApplication.apiInterface.checkIsFarmBatchSubmitted(body).enqueue(new Callback<FarmBatchResponseRoot>() {
                @Override
                public void onResponse(Call<FarmBatchResponseRoot> call, Response<FarmBatchResponseRoot> response) {
                    if (response.isSuccessful()) {
                        // With a body and statusCode 1, QuestionActivity opens with the batch and
                        // farm extras whatever liftCount is; a null body, another status code, an
                        // HTTP error or a network failure only produce a log line.
                        if (response.body() != null)
                            if (response.body().statusCode == 1) {
                                Log.d("MyScheduleTable", "onResponse: lift count =>"+  response.body().result.liftCount);
                                if (response.body().result.liftCount.equals("0")) {
                                    Intent intent = new Intent(MyScheduleTable.this, QuestionActivity.class);
                                    intent.putExtra("BATCH_ID", batchId);
                                    intent.putExtra("BATCH_NO", batch_no);
                                    intent.putExtra("FARM_CODE", farmCode);
                                    intent.putExtra("ORG_ID", orgId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MyScheduleTable.this, QuestionActivity.class);
                                    intent.putExtra("BATCH_ID", batchId);
                                    intent.putExtra("BATCH_NO", batch_no);
                                    intent.putExtra("FARM_CODE", farmCode);
                                    intent.putExtra("ORG_ID", orgId);
                                    startActivity(intent);
                                }
                            }

                    } else {
                        Log.d("MyScheduleTable", "onResponse: Error");
                    }
                }

                @Override
                public void onFailure(Call<FarmBatchResponseRoot> call, Throwable t) {
                    Log.d("MyScheduleTable", "onFailure: " + t.getMessage());
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-cancellable sheet showing the pending count; its single button is the only way on and it
     * continues into checkStatusAndForward with the same cursor.
     */
    private void pendingAlert(Cursor cursor, int count) {
        final BottomSheetDialog pendingDialog = new BottomSheetDialog(this);
        pendingDialog.setContentView(R.layout.dialog_pending_alert);
        pendingDialog.setCanceledOnTouchOutside(false);
        pendingDialog.setCancelable(false);
        TextView tvAlertText = pendingDialog.findViewById(R.id.tvAlertText);
        tvAlertText.setText("You have " + count + " daily entry pending for approval with BM");
        Button btnYes = pendingDialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStatusAndForward(cursor);
                pendingDialog.dismiss();
            }
        });
        pendingDialog.show();
    }

    /**
     * Same sheet and text as pendingAlert, but the button only closes it and nothing is forwarded.
     */
    private void pendingAlertPhone(Cursor cursor, int count) {
        final BottomSheetDialog pendingDialog = new BottomSheetDialog(this);
        pendingDialog.setContentView(R.layout.dialog_pending_alert);
        pendingDialog.setCanceledOnTouchOutside(false);
        pendingDialog.setCancelable(false);
        TextView tvAlertText = pendingDialog.findViewById(R.id.tvAlertText);
        tvAlertText.setText("You have " + count + " daily entry pending for approval with BM");
        Button btnYes = pendingDialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingDialog.dismiss();
            }
        });
        pendingDialog.show();
    }

    /**
     * Asks the user to capture the farm's master GPS location, allowing a limited number of skips.
     * The cursor is read by column: 1 line code, 2 farm code, 3 farm name.
     */
    protected void getlatlongPermission(Cursor cursor) {

        LayoutInflater inflater = LayoutInflater.from(MyScheduleTable.this);
        View dialogView = inflater.inflate(R.layout.activity_latlongdialog, null);

        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));

        /*Skip Condition Starts*/
        trycount = gpsmaster_itemdetails_dao.gettrycountetails(cursor.getString(2));
        String trycounts;
        // trycount first holds the skips already used for the farm in column 2. Below five, the
        // remaining count is 5 minus that: 3 used gives a "Skip(2)" button and a 2-day message.
        // Five or more sets trycount to 0, and Skip then only shows a blocking message.
        if (trycount < 5) {
            trycount = 5 - trycount;
            trycounts = ". Only if you are physically present at the farm currently Press 'Ok' Otherwise click ‘Skip’. This Skip option available only for "+String.valueOf(trycount)+" days, before that you should capture the master location of this farm.";
            // In this branch trycount is positive when set, so Skip opens LsEntryActivity marked
            // "No-Master" with 0.0 coordinates and closes this screen.
            adb.setNegativeButton("Skip("+String.valueOf(trycount)+")", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    if (trycount == 0){
                        LayoutInflater inflater = LayoutInflater.from(MyScheduleTable.this);
                        View dialogView = inflater.inflate(R.layout.activity_latlongdialog, null);

                        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(MyScheduleTable.this, android.R.style.Theme_Holo_Light_Dialog));
                        TextView textView = (TextView)dialogView.findViewById(R.id.txtMessage);
                        TextView textView2 = (TextView)dialogView.findViewById(R.id.txtMessage2);
                        String Message = " You have already crossed 5 days’ time without capturing the master location. You need to visit this farm location physically to capture the master location of this farm to continue the daily entry.";
                        String Message2 = "Dear ETS,";
                        textView.setText(Message2);
                        textView2.setText(Message);

                        adb.setView(dialogView);
                        adb.setCancelable(false);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.create();
                        adb.show();
                    }else {
                        /*Skip: continue the entry without a master location*/
                        Intent intent = new Intent(MyScheduleTable.this, LsEntryActivity.class);
                        intent.putExtra("pLineCode", cursor.getString(1));
                        intent.putExtra("pFarmCode", cursor.getString(2));
                        intent.putExtra("pFarmName", cursor.getString(3));
                        intent.putExtra("pFarmVisit", "No-Master");
                        intent.putExtra("pFarmLat", "0.0");
                        intent.putExtra("pFarmLong", "0.0");

                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            // No skips remain: the button reads "Skip(0)" and, with trycount 0, Skip shows the
            // message that the farm must be visited in person, leaving the user on this screen.
            trycount = 0;
            trycounts = ". Only if you are physically present at the farm currently Press 'Ok' Otherwise click ‘Skip’. This Skip option available only for "+String.valueOf(trycount)+" days, before that you should capture the master location of this farm.";
            adb.setNegativeButton("Skip("+String.valueOf(trycount)+")", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    if (trycount == 0){
                        LayoutInflater inflater = LayoutInflater.from(MyScheduleTable.this);
                        View dialogView = inflater.inflate(R.layout.activity_latlongdialog, null);

                        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(MyScheduleTable.this, android.R.style.Theme_Holo_Light_Dialog));
                        TextView textView = (TextView)dialogView.findViewById(R.id.txtMessage);
                        TextView textView2 = (TextView)dialogView.findViewById(R.id.txtMessage2);
                        String Message = " You have already crossed 5 days’ time without capturing the master location. You need to visit this farm location physically to capture the master location of this farm to continue the daily entry.";
                        String Message2 = "Dear ETS,";
                        textView.setText(Message2);
                        textView2.setText(Message);

                        adb.setView(dialogView);
                        adb.setCancelable(false);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.create();
                        adb.show();
                    }else {
                        /*Skip: continue the entry without a master location*/
                        Intent intent = new Intent(MyScheduleTable.this, LsEntryActivity.class);
                        intent.putExtra("pLineCode", cursor.getString(1));
                        intent.putExtra("pFarmCode", cursor.getString(2));
                        intent.putExtra("pFarmName", cursor.getString(3));
                        intent.putExtra("pFarmVisit", "No-Master");
                        intent.putExtra("pFarmLat", "0.0");
                        intent.putExtra("pFarmLong", "0.0");

                        startActivity(intent);
                        finish();
                    }
                }
            });
        }

        // The main message names the farm code from cursor column 2 followed by the skip text
        // chosen above.
        TextView textView = (TextView)dialogView.findViewById(R.id.txtMessage);
        TextView textView2 = (TextView)dialogView.findViewById(R.id.txtMessage2);
        String Message = " We need your support to capture GPS location of this broiler farm accurately "+ cursor.getString(2) +""+trycounts;
        String Message2 = "Dear ETS,";
        textView.setText(Message2);
        textView2.setText(Message);

        adb.setView(dialogView);
        adb.setCancelable(false);
        // Ok leads to MasterEntryActivity with the currently selected line code and the farm code
        // and closes this screen; an exception while starting it is swallowed.
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(MyScheduleTable.this, MasterEntryActivity.class);
                    intent.putExtra("lineCode", selected_linecode);
                    intent.putExtra("farmCode", cursor.getString(2));
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        adb.create();
        adb.show();
    }


    /*Check Status and Move Next Page*/
    private void checkStatusAndForward(Cursor cursor) {
        // Forwards a schedule row after three gates: a connection (else a toast), today's data
        // downloaded (else DbUtilitiesActivity opens), and a device date equal to the server date
        // (getFutureDate handles a mismatch). Only rows whose column 0 is "NOT-VISITED" move on;
        // other statuses do nothing.
        if (netutil.isOnline()) {
            if (duh.isTodayDataDownloaded()) {
                if (getFutureDate()) {
                    // A farm without a master location may still proceed if TrackFarmsDAO has
                    // coordinates for it; with neither, the master-location capture dialog is
                    // shown instead.
                    if (!farmsdao.verifyLatlong(cursor.getString(2))) {

                        /*Get Latitude and Longitude from Track Farm Session*/
                        if (tarckFarmDAO.verifyLatlong(cursor.getString(2))){
                            // Users with GPS authentication go to VisitFarmEntryActivity, others
                            // to LsEntryActivity; both receive line code, farm code and farm name
                            // from cursor columns 1 to 3 and this screen closes.
                            if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                                Intent intent = new Intent(this, VisitFarmEntryActivity.class);
                                if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                    intent.putExtra("pLineCode", cursor.getString(1));
                                    intent.putExtra("pFarmCode", cursor.getString(2));
                                    intent.putExtra("pFarmName", cursor.getString(3));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    finish();
                                }
                            } else {

                                Intent intent = new Intent(this, LsEntryActivity.class);
                                if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                    intent.putExtra("pLineCode", cursor.getString(1));
                                    intent.putExtra("pFarmCode", cursor.getString(2));
                                    intent.putExtra("pFarmName", cursor.getString(3));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    finish();
                                }
                            }

                        }else {
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                getlatlongPermission(cursor);
                            }
                        }


                    } else {
                        // Master location present: the same routing by GPS authentication as in
                        // the tracked-farm case above.
                        if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                            Intent intent = new Intent(this, VisitFarmEntryActivity.class);
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cursor.getString(1));
                                intent.putExtra("pFarmCode", cursor.getString(2));
                                intent.putExtra("pFarmName", cursor.getString(3));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        } else {

                            Intent intent = new Intent(this, LsEntryActivity.class);
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cursor.getString(1));
                                intent.putExtra("pFarmCode", cursor.getString(2));
                                intent.putExtra("pFarmName", cursor.getString(3));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        }
                    }
                }
            } else {
                startActivity(new Intent(MyScheduleTable.this, DbUtilitiesActivity.class));
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
            }
        } else {
            ICaster.Toast_msg(this, "Internet connections seems to be offline. Please on Internet!", 1, 0);

        }
    }



    /**
     * Phone-call counterpart of checkStatusAndForward with the same gates and master-location
     * fallback; the targets are PhoneCallEntryActivity for GPS-authenticated users and
     * LsEntryPhonecallActivity otherwise.
     */
    private void checkStatusAndForward_phonecall(Cursor cursor) {
        if (netutil.isOnline()) {
            if (duh.isTodayDataDownloaded()) {
                if (getFutureDate()) {
                    if (!farmsdao.verifyLatlong(cursor.getString(2))) {

                        /*Get Latitude and Longitude from Track Farm Session*/
                        if (tarckFarmDAO.verifyLatlong(cursor.getString(2))){
                            if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                                Intent intent = new Intent(this, PhoneCallEntryActivity.class);
                                if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                    intent.putExtra("pLineCode", cursor.getString(1));
                                    intent.putExtra("pFarmCode", cursor.getString(2));
                                    intent.putExtra("pFarmName", cursor.getString(3));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    finish();
                                }
                            } else {

                                Intent intent = new Intent(this, LsEntryPhonecallActivity.class);
                                if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                    intent.putExtra("pLineCode", cursor.getString(1));
                                    intent.putExtra("pFarmCode", cursor.getString(2));
                                    intent.putExtra("pFarmName", cursor.getString(3));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    finish();
                                }
                            }

                        }else {
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                getlatlongPermission(cursor);
                            }
                        }


                    } else {
                        if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                            Intent intent = new Intent(this, PhoneCallEntryActivity.class);
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cursor.getString(1));
                                intent.putExtra("pFarmCode", cursor.getString(2));
                                intent.putExtra("pFarmName", cursor.getString(3));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        } else {

                            Intent intent = new Intent(this, LsEntryPhonecallActivity.class);
                            if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cursor.getString(1));
                                intent.putExtra("pFarmCode", cursor.getString(2));
                                intent.putExtra("pFarmName", cursor.getString(3));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        }
                    }
                }
            } else {
                startActivity(new Intent(MyScheduleTable.this, DbUtilitiesActivity.class));
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
            }
        } else {
            ICaster.Toast_msg(this, "Internet connections seems to be offline. Please on Internet!", 1, 0);

        }
    }


    /*farm visit status check*/
    private boolean isVisitEntryPresent() {
        if (hdrEntry_DAO.isVisitEntryPresent()) {
            return true;
        }
        return false;
    }

    /*Future Date Time Check*/
    private boolean getFutureDate() {

        // Returns true when the device's calendar date equals the server date stored for the user.
        // Both go through dd-MM-yyyy, which drops the time of day, so a device clock at 23:59 on
        // the server's day still matches. A mismatch toasts and opens date settings; an unparsable
        // or missing server date leaves a Date null, the NullPointerException is caught, the
        // activity finishes and false is returned.
        Date cDate = null;
        String lscode = Userinfo.getLscode();
        String strserverdate = lslogin.getServerDate(lscode);
        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        String cDateS = dfDate.format(new Date());
        Date serverDate = null;
        try {
            serverDate = dfDate.parse(strserverdate);
            System.out.println(serverDate);
            System.out.println(dfDate.format(serverDate));
            cDate = dfDate.parse(cDateS);
            String androidDate = DateFormat.getDateInstance().format(cDate);
            System.out.println("Android Date ::" + androidDate);
        } catch (ParseException | NullPointerException ex) {
            ex.printStackTrace();
        }

        try {

            if (cDate.getTime() == serverDate.getTime()) {
                return true;
            } else {
                ICaster.Toast_msg(this, "Incorrect mobile date \nPlease change your mobile date..!", 1, 0);
                Intent intent2 = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivityForResult(intent2, 0);
            }
        } catch (NullPointerException e) {
            finish();
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /*Check Permissions Added For Location*/
    public boolean checkLocationPermission() {
        // Returns true only when fine location is already granted. Otherwise it starts a request,
        // after a rationale dialog if Android asks for one, and returns false at once; the answer
        // arrives later in onRequestPermissionsResult, so callers simply stop and the user has to
        // retry the action.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(MyScheduleTable.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {

                //No explanation needed, we can request the permission.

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
        // On a grant for this request code, getLocation starts recording a fix; the action that
        // asked for permission is not resumed. A denial, or a cancelled request with empty arrays,
        // does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        getLocation();
                    }

                }
            }

            break;
        }
    }

    /*Sub Method when GPS Dismiss*/
    public void displayPromptForEnablingGPS(final Activity activity) {
        // Opens the system location settings and shows a long toast; when the user comes back,
        // onResume runs checkGPSON again.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts a check-in once permission and GPS are on; checkGPSON runs only after permission is
     * granted because of the short-circuit. A farm without master coordinates shows the capture
     * dialog for NOT-VISITED rows; otherwise getLocationUpdates decides by distance and unchecks
     * chickentryyes when the user is outside the radius.
     */
    public void insert_time(int mode, String lineCode, String farmcode, RadioButton chickentryyes, Cursor cursor) {
        if (checkLocationPermission() && checkGPSON()) {
            if (!farmsdao.verifyLatlong(cursor.getString(2))) {
                if (cursor.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                    getlatlongPermission(cursor);
                }
            } else {
                getLocationUpdates(mode, lineCode, farmcode, chickentryyes);
            }
        }
    }

    /**
     * Confirms clearing the captured in-time. Yes unchecks the radio, deletes every
     * MaiVisitTime_DAO row, re-registers the line listener and reloads the list for the spinner's
     * current line code; No only unchecks. The dialog is shown only for mode 1, other modes build
     * it and show nothing.
     */
    public void delete_time(int mode, String lineCode, String farmcode, RadioButton cb) {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(MyScheduleTable.this);
        a_builder.setMessage("Are you sure to delete the farm visit in time captured");
        a_builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cb.setChecked(false);
                        MaiVisitTime_DAO.deleteAll();
                        spin_linecodeOnselection();
                        selected_linecode = String.valueOf(fld_spinner_linecode.getSelectedItem());
                        GetCursorView(selected_linecode);
                    }
                });
        a_builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.setChecked(false);
                    }
                });
        a_builder.setCancelable(false);
        if (1== mode) {
            final AlertDialog dialog_dil =  a_builder.show();
        }
    }

    /**
     * Like loadLineSpinnerData but also selects LineCode; with duplicate entries the last match
     * wins and with no match the spinner stays on its first item.
     */
    private void loadLineSpinnerData(String LineCode) {
        try {
            farmsdao = new FarmDetailsDAO(this);
            List<String> labels = farmsdao.getAllLinescodes();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,R.id.cust_spinner, labels);
            fld_spinner_linecode.setAdapter(dataAdapter);


            for (int i = 0; i < labels.size(); i++) {
                if (LineCode.equals(labels.get(i))){
                    fld_spinner_linecode.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Check-in lookup: high-accuracy updates every 500 ms, delivered on this thread's looper. The
     * second fix received decides, the first only advancing count. Inside the radius the user goes
     * to Farmgeofence_calc with the fix, accuracy and speed; outside, a toast shows and the radio
     * is unchecked.
     */
    public void getLocationUpdates(int mode, String lineCode, String farmcode, RadioButton chickentryyes) {
        count=0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        /*Check Mock Location*/
                        if (location.isFromMockProvider()) {
                            // A mock-provider fix ends the whole flow: the screen closes and
                            // updates stop before any coordinate is stored.
                            Toast.makeText(MyScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }

                        wayLatitude = (location.getLatitude());
                        wayLongitude = (location.getLongitude());

                        double accuracy = location.getAccuracy();
                        double speed  = location.getSpeed();

                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count++;
                        // Updates stop before the decision is made. A fix with 0.0 in either
                        // coordinate skips the radius test and only hides the progress dialog.
                        if (count>=2){
                            stopLocationUpdates();
                            if (wayLatitude!=0.0 && wayLongitude!=0.0) {

                                /*Farm within the allowed radius*/
                                if (check_farm_radius(farmcode)) {
                                    String farmName = farmsdao.getFarm_name(farmcode);
                                    Intent intent_farmvisit = new Intent(MyScheduleTable.this, Farmgeofence_calc.class);
                                    intent_farmvisit.putExtra("pLineCode", selected_linecode);
                                    intent_farmvisit.putExtra("pFarmCode", farmcode);
                                    intent_farmvisit.putExtra("pFarmName", farmName);
                                    intent_farmvisit.putExtra("cur_farm_lat",String.valueOf(wayLatitude));
                                    intent_farmvisit.putExtra("cur_farm_long", String.valueOf(wayLongitude));
                                    intent_farmvisit.putExtra("paccuracy", String.valueOf(accuracy));
                                    intent_farmvisit.putExtra("pspeed", String.valueOf(speed));
                                    startActivity(intent_farmvisit);
                                    finish();
                                } else {
                                    ICaster.Toast_msg(MyScheduleTable.this, "You are Not in Farm ", 1, 0);
                                    chickentryyes.setChecked(false);
                                }
                            }

                            hideProgressBar();
                        }
                    }
                }
            }
        };

        // If neither fine nor coarse permission is held the method returns without requesting
        // updates, so no callback fires for this call.
        if (ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Confirmation dialog whose single "Cancel" button unchecks the radio that started the check.
     */
    private void showDialog(String message, RadioButton chickentryyes) {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(MyScheduleTable.this);
        a_builder.setTitle("Confirm");
        a_builder.setMessage("You are Not in Farm");
        a_builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        chickentryyes.setChecked(false);
                    }
                });
        a_builder.setCancelable(false);
        final AlertDialog dialog = a_builder.show();
    }

    /*Get LatLong Farm*/
    public void getLocation() {
        // Records a fix after permission is granted: same request settings as the check-in lookup,
        // stopping after the second fix and leaving the coordinates in wayLatitude and
        // wayLongitude. It shows no progress, checks no mock provider and opens no screen.
        count=0;
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = (location.getLatitude());
                        wayLongitude = (location.getLongitude());
                        Log.d(TAG, "onLocationResult1: " + wayLatitude + " " + wayLongitude);
                        count++;
                        if (count>=2){
                            stopLocationUpdates();
                            if (wayLatitude!=0.0) {
                                double lastLongitude = wayLongitude;
                            }
                        }
                    }
                }
            }
        };

        if (ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }



    private void stopLocationUpdates() {
        // Does nothing when the client or the callback has not been created yet.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }


    private void showProgressBar() {
        // The dialog cannot be cancelled by the user, so each path that shows it has to reach
        // hideProgressBar.
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);

        progressFlower.show();
    }

    /**
     * Dismisses the instance from the latest showProgressBar; calling it before any show throws a
     * NullPointerException on the null field.
     */
    private void hideProgressBar() {
        progressFlower.dismiss();
    }

    /**
     * True only when the GPS provider is enabled. When it is off the user is sent to location
     * settings and false is returned; a missing LocationManager returns false without any prompt.
     */
    public boolean checkGPSON() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            }
            return true;
        }
        return false;
    }

    /*Checks whether the current location is within the GPS radius of the farm master location*/
    private boolean check_farm_radius(String farmcode) {
        // Master coordinates come from FarmDetailsDAO and the radius from NFE_ReasonListDAO. The
        // test is inclusive: with radius 500, a distance of 500.0 m counts as inside and 500.1 m
        // as outside. Values pass through strings into floats, so a blank or non-numeric master
        // value or radius throws NumberFormatException into the calling location callback.
        farm_lat = farmsdao.getfarmlatitude(farmcode);
        farm_long = farmsdao.getfarmlongitude(farmcode);
        str_lat = String.valueOf(wayLatitude);
        str_lon = String.valueOf(wayLongitude);
        gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());
        if (!str_lat.equals("") && !str_lon.equals("")) {
            float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
            return !(distance > gpsradius);
        }
        return false;
    }

    /*Haversine distance in meters*/
    public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
        // Mean Earth radius in metres, so the result is a great-circle distance in metres. Two
        // points 0.001 degrees of latitude apart on one meridian give dLat of about 1.745e-5 rad
        // and a distance of about 111.2 m.
        double earthRadius = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // atan2 form of the central angle; a lies between 0 and 1, so both square roots are
        // defined.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (earthRadius * c);
    }

    /**
     * Starts a lookup that opens LsEntryActivity as a physical visit when the user is inside the
     * farm radius; mode is only passed along.
     */
    public void redirect_visit(int mode, String farmcode) {
        if (checkLocationPermission() && checkGPSON()) {
            getLocationUpdates_redirct(mode, farmcode);
        }
    }

    /**
     * Same request settings and second-fix rule as getLocationUpdates. Only a non-zero fix inside
     * the radius proceeds; outside, the progress dialog closes with no message.
     */
    public void getLocationUpdates_redirct(int mode, String farmcode) {
        count=0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        /*Check Mock Location*/
                        if (location.isFromMockProvider()) {
                            Toast.makeText(MyScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }

                        wayLatitude = (location.getLatitude());
                        wayLongitude = (location.getLongitude());
                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count++;
                        if (count>=2){
                            stopLocationUpdates();
                            // check_farm_radius already loaded the master coordinates and radius;
                            // they are read again here to compute the distance sent to
                            // LsEntryActivity together with pFarmVisit "Yes", the fix and the
                            // radius.
                            if (wayLatitude!=0.0 && wayLongitude!=0.0 && check_farm_radius(farmcode)) {
                                cur_farm_lat = String.valueOf(wayLatitude);
                                cur_farm_long = String.valueOf(wayLongitude);
                                farm_lat = farmsdao.getfarmlatitude(farmcode);
                                farm_long = farmsdao.getfarmlongitude(farmcode);
                                str_lat = String.valueOf(wayLatitude);
                                str_lon = String.valueOf(wayLongitude);
                                gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());
                                String farmName = farmsdao.getFarm_name(farmcode);
                                float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));

                                Intent intent_farmvisit = new Intent(MyScheduleTable.this, LsEntryActivity.class);
                                intent_farmvisit.putExtra("pLineCode", selected_linecode);
                                intent_farmvisit.putExtra("pFarmCode", farmcode);
                                intent_farmvisit.putExtra("pFarmName", farmName);
                                intent_farmvisit.putExtra("pFarmVisit", "Yes");
                                intent_farmvisit.putExtra("pFarmLat", cur_farm_lat);
                                intent_farmvisit.putExtra("pFarmLong", cur_farm_long);
                                intent_farmvisit.putExtra("gpsradius", String.valueOf(gpsradius));
                                intent_farmvisit.putExtra("distance", String.valueOf(distance));
                                startActivity(intent_farmvisit);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                            hideProgressBar();
                        }
                    }
                }
            }
        };

        if (ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Check-out entry point: requires permission, GPS and a farm master location, otherwise a
     * short toast; the check-out sheet itself is built by getLocationUpdatesclose.
     */
    public void out_time(int mode, String lineCode, String farmcode, RadioButton chickentryyes) {
        if (checkLocationPermission() && checkGPSON()) {
            if (farmsdao.verifyLatlong(farmcode)) {
                getLocationUpdatesclose(mode, lineCode, farmcode, chickentryyes);
            } else {
                Toast.makeText(this, "Farm Master Location is not available, please capture the farm master location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Check-out lookup: unlike the check-in methods the first fix decides. Inside the radius it
     * opens a bottom sheet for the visit result; outside, a toast shows and radio_yes is
     * unchecked.
     */
    public void getLocationUpdatesclose(int mode, String lineCode, String farmcode, RadioButton radio_yes) {
        count=0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        /*Check Mock Location*/
                        if (location.isFromMockProvider()) {
                            Toast.makeText(MyScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }

                        wayLatitude = (location.getLatitude());
                        wayLongitude = (location.getLongitude());

                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count++;
                        if (count>=1){
                            stopLocationUpdates();
                            if (wayLatitude!=0.0 && wayLongitude!=0.0) {
                                if (check_farm_radius(farmcode)) {
                                    final BottomSheetDialog dialog = new BottomSheetDialog(MyScheduleTable.this);
                                    View sheetView = LayoutInflater.from(MyScheduleTable.this).inflate(R.layout.ui_bottomsheet_checkout, null);
                                    TextView lbl_header = (TextView) sheetView.findViewById(R.id.Tlbl_headertxt);
                                    EditText ed_purpose = (EditText) sheetView.findViewById(R.id.ed_purpose);
                                    EditText ed_date_time = (EditText) sheetView.findViewById(R.id.ed_date_time);
                                    LinearLayout lyt_shedready = (LinearLayout) sheetView.findViewById(R.id.lyt_shedready);
                                    LinearLayout lyt_bookcollection = (LinearLayout) sheetView.findViewById(R.id.lyt_bookcollection);
                                    LinearLayout lyt_chickcounting = (LinearLayout) sheetView.findViewById(R.id.lyt_chickcounting);
                                    LinearLayout lyt_lifiting = (LinearLayout) sheetView.findViewById(R.id.lyt_lifiting);
                                    LinearLayout lyt_deliveryinsp = (LinearLayout) sheetView.findViewById(R.id.lyt_deliveryinsp);
                                    Button btnSave = (Button) sheetView.findViewById(R.id.btnSave);
                                    RadioGroup rdgrp_bookcollection = (RadioGroup) sheetView.findViewById(R.id.rdgrp_bookcollection);
                                    RadioGroup rdgrp_shedready = (RadioGroup) sheetView.findViewById(R.id.rdgrp_shedready);
                                    EditText ed_chickcount = (EditText) sheetView.findViewById(R.id.ed_chickcount);
                                    EditText ed_lifting = (EditText) sheetView.findViewById(R.id.ed_lifting);
                                    EditText ed_deliveryinsp = (EditText) sheetView.findViewById(R.id.ed_deliveryinsp);
                                    EditText ed_remark = (EditText) sheetView.findViewById(R.id.ed_remark);

                                    // input and remark are class fields shared with bfmInsertdata,
                                    // so they are cleared before each sheet to keep an earlier
                                    // sheet's answers from carrying over.
                                    input = "";
                                    remark = "";
                                    // The purpose shown and saved is the sub-purpose when the main
                                    // purpose is "Farm Visit - Other Purpose", otherwise the main
                                    // purpose itself.
                                    String otherreason;
                                    if (selected_reason.equals("Farm Visit - Other Purpose")) {
                                        otherreason = String.valueOf(fld_spinner_otherpurpose.getSelectedItem());
                                    } else {
                                        otherreason = selected_reason;
                                    }
                                    FarmDetailsPOJO farmDetails = farmsdao.getFarmDetails(farmcode);
                                    lbl_header.setText(farmcode + " - " + farmDetails.getFARM_NAME_VILLAGE());
                                    ed_purpose.setText(otherreason);
                                    ed_purpose.setEnabled(false);
                                    ed_date_time.setEnabled(false);

                                    // Each purpose reveals its own section: radio groups write
                                    // input as soon as a button is checked (Yes/No for Empty Farm
                                    // Visit, Book Collection/Other Reason for Farm Book
                                    // Collection), while the text-field purposes are read at Save
                                    // time.
                                    if (otherreason.equals("Empty Farm Visit")) {
                                        lyt_shedready.setVisibility(View.VISIBLE);
                                        rdgrp_shedready.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                                if (checkedId == R.id.rdbtn_yes) {
                                                    input = "Yes";
                                                } else if (checkedId == R.id.rdbtn_no) {
                                                    input = "No";
                                                }
                                            }
                                        });
                                    } else if (otherreason.equals("Farm Book Collection")) {
                                        lyt_bookcollection.setVisibility(View.VISIBLE);
                                        rdgrp_bookcollection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                                if (checkedId == R.id.rdbtn_bookcollection) {
                                                    input = "Book Collection";
                                                } else if (checkedId == R.id.rdbtn_othereason) {
                                                    input = "Other Reason";
                                                }
                                            }
                                        });
                                    } else if (otherreason.equals("Chicks Counting")) {
                                        lyt_chickcounting.setVisibility(View.VISIBLE);
                                    } else if (otherreason.equals("Chicks Delivery Inspection")) {
                                        lyt_deliveryinsp.setVisibility(View.VISIBLE);
                                    }

                                    btnSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Save reads the remark and, for Chicks Counting and
                                            // Chicks Delivery Inspection, the typed value; for
                                            // Lifting Farm Visit the stored input ends up as "0".
                                            remark = ed_remark.getText().toString().trim();
                                            if (otherreason.equals("Chicks Counting")) {
                                                input = ed_chickcount.getText().toString().trim();
                                            } else if (otherreason.equals("Lifting Farm Visit")) {
                                                input = ed_lifting.getText().toString().trim();
                                                input = "0";
                                            } else if (otherreason.equals("Chicks Delivery Inspection")) {
                                                input = ed_deliveryinsp.getText().toString().trim();
                                            }

                                            // Both input and remark must be non-empty. The sheet
                                            // is dismissed and the radio unchecked before the
                                            // connection check, so when offline the user sees a
                                            // toast and must start the check-out again.
                                            if (!input.equals("") && !remark.equals("")) {
                                                dialog.dismiss();
                                                radio_yes.setChecked(false);
                                                try {
                                                    Calendar calendar = Calendar.getInstance();
                                                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                                                    System.out.println(timeFormat.format(calendar.getTime()));
                                                    String visitTime = timeFormat.format(calendar.getTime()).replace("am", "AM").replace("pm", "PM");
                                                } catch (Exception e) {
                                                    Log.e("context", e.getMessage());
                                                }

                                                // The farm code and purpose are handed over through
                                                // fields because the task is executed without
                                                // arguments; checkservertime_asyn reads them in
                                                // onPostExecute.
                                                if (netutil.isOnline()) {
                                                    str_farmcode = farmcode;
                                                    str_othereason = otherreason;
                                                    new checkservertime_asyn().execute();
                                                } else {
                                                    ICaster.Toast_msg(MyScheduleTable.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
                                                }

                                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                                String visitDate = dateFormat.format(new Date());
                                                String visitDateSer = dateFormat.format(new Date());
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Please fill all the details.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    dialog.setCancelable(true);
                                    dialog.setContentView(sheetView);
                                    dialog.show();
                                } else {
                                    ICaster.Toast_msg(MyScheduleTable.this, "You are Not in Farm ", 1, 0);
                                    radio_yes.setChecked(false);
                                }
                            }

                            hideProgressBar();
                        }
                    }
                }
            }
        };

        if (ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Returns true when close_time plus pmins minutes is not earlier than start_time; both strings
     * use dd/MM/yyyy hh:mm aa. On one day, start 10:30 AM, close 10:20 AM and pmins 15 give 10:35
     * AM, a 5-minute difference, so true; with pmins 5 it is 10:25 AM and false.
     */
    private boolean isValidTimeDiff(String start_time, String close_time, int pmins) {


        SimpleDateFormat dateinfo = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);

        Calendar starttime = Calendar.getInstance();


        // This block only normalises the strings and adds the minutes; if parsing fails here the
        // raw strings go on and the second parse decides, returning false when it fails too.
        try {

            String op_sdate = sdf1.format(sdf.parse(start_time));

            Date end_time = sdf.parse(close_time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(end_time);
            cal.add(Calendar.MINUTE, pmins);

            String op_edate = sdf1.format(cal.getTime());

            start_time = op_sdate;
            close_time = op_edate;

        } catch (ParseException e) {
            e.printStackTrace();
        }


        Log.v("Condition on :: ", "StartTime :" + start_time + " \nEndTime :" + close_time);

        Date starttime_sys, closetime_sys;
        try {

            SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            starttime_sys = sdf_date.parse(start_time);
            closetime_sys = sdf_date.parse(close_time);
            long diff = closetime_sys.getTime() - starttime_sys.getTime();
            Log.e("start", String.valueOf(starttime_sys.getTime()));
            Log.e("end", String.valueOf(closetime_sys.getTime()));
            Log.e("diff", String.valueOf(diff));
            if (diff >= 0) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Fetches server date and time in the background and, on success, saves the check-out header
     * record and closes the screen. It reads str_farmcode, str_othereason, input, remark and the
     * last fix from fields set by the check-out sheet.
     */
    public class checkservertime_asyn extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is dismissed at the start of onPostExecute, whatever
            // the outcome.
            showProgressBar();
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... strings) {


            // Success means the server date parsed with dd/MM/yyyy and was reformatted the same
            // way; a null response or any exception leaves false. The parser is lenient, so
            // out-of-range day values roll over into a later month instead of failing.
            boolean retrun_val = false;
            try {
                serverTimePOJO = new ServerTimePOJO();
                serverTimePOJO = db_up_down.getservertime("123456");
                ServerDateTime = serverTimePOJO.getSERVERDATETIME();
                ServerDate = serverTimePOJO.getSERVERDATE();
                ServerTime = serverTimePOJO.getSERVERTIME();
                SimpleDateFormat fi = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                try {
                    Date dt = fi.parse(ServerDate);
                    ServerDate = fi.format(dt);
                    retrun_val = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                return retrun_val;

            } catch (Exception e) {

            }


            return retrun_val;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideProgressBar();

            // false toasts an error and closes the screen without saving.
            if (aBoolean) {

                Log.e("ServerDateTime", ServerDateTime);
                Log.e("ServerDate", ServerDate);
                Log.e("ServerTime", ServerTime);

                long count_result = 0;

                FarmDetailsPOJO farm_details = getfarmdetails(str_farmcode);
                final MyDatabase database = new MyDatabase(MyScheduleTable.this);
                SQLiteDatabase db = database.getWritableDatabase();

                // The record is built and inserted inside one transaction on a fresh writable
                // database, and bfmInsertdata reads trip details through the same db. If any step
                // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
                // the insert back.
                db.beginTransaction();
                try {

                    count_result = headerentry_dao.insertItem(bfmInsertdata(db, str_farmcode, ServerTime, farm_details, ServerTime, str_othereason), db, "ETS_VISIT");

                    Log.e("count", String.valueOf(count_result));

                    db.setTransactionSuccessful();
                } catch (Exception e) {

                    ICaster.Toast_msg(MyScheduleTable.this, e.getMessage(), 1, 0);
                    String message = e.getMessage() == null ? "Transaction failed" : e.getMessage();
                    Log.e("Transaction:", message);

                } finally {
                    db.endTransaction();
                    if (db != null) {
                        db.close();
                    }
                }

                // Only a positive insert count is treated as saved: visit-time rows are cleared, a
                // toast confirms and the activity closes. A zero count without an exception leaves
                // the screen open with no message.
                if (count_result >= 1) {
                    MaiVisitTime_DAO.deleteAll();
                    Context context = getApplicationContext();
                    CharSequence text = "Your Farm Visit entry is Saved";
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();

                    finish();
                }
            } else {
                ICaster.Toast_msg(MyScheduleTable.this, "Error on fetching Server Time!", 1, 0);
                finish();

            }


        }
    }


    public FarmDetailsPOJO getfarmdetails(String farmcode) {
        return farmsdao.getFarmDetails(farmcode);
    }


    /**
     * Builds the header row for a check-out with no bird data: age and mortality 0, geofence,
     * distance and accuracy "0", the current fix as both location and start location, and "N" as
     * the upload flag. The purpose is stored as the suggestion, remark as the observation and
     * input through setSpeed.
     */
    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db,String pFarmCode, String pDt_out, FarmDetailsPOJO farm_details, String pDt_in, String str_reason) {
        HeaderEntryPOJO headerPojo = new HeaderEntryPOJO();
        headerPojo.setHdr_lscode(Userinfo.getLscode());

        // ServerDateTime is parsed with yyyy-MM-dd HH:mm:ss in the default locale; if it does not
        // fit, the device's current time is used instead.
        String inputString = ServerDateTime;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = inputFormat.parse(inputString);
            System.out.println(date);
            headerPojo.setHdr_ondate(date);

        } catch (ParseException e) {
            e.printStackTrace();
            headerPojo.setHdr_ondate(new Date());
        }


        headerPojo.setHdr_farmcode(String.valueOf(farm_details.getFARM_CODE()));
        headerPojo.setHdr_batchId(ICaster.getString_integer(farm_details.getCUR_BATCH_ID()));
        headerPojo.setHdr_birdage(0);
        headerPojo.setHdr_mortttl(0);
        headerPojo.setHdr_latitude(wayLatitude);
        headerPojo.setHdr_longitude(wayLongitude);
        headerPojo.setIs_uploaded("N");
        headerPojo.setFarm_vist("true");
        headerPojo.setGpsmismatch("true");
        headerPojo.setGeofence("0");
        headerPojo.setDistance("0");
        headerPojo.setAccuracy("0");
        headerPojo.setHdr_ismanager_present("false");
        headerPojo.setHdr_suggestion(str_reason);
        headerPojo.setHdr_observation(remark);
        headerPojo.setSpeed(input);


        // The caller passes ServerTime for both pDt_in and pDt_out, so in-time and out-time get
        // the same server time; an empty ServerTime leaves both unset.
        if (!pDt_in.equals("")) {
            headerPojo.setDt_intime(ServerTime);
        }

        if (!pDt_out.equals("")) {
            headerPojo.setDt_outitme(ServerTime);
        }

        headerPojo.setHdr_startlatitude(String.valueOf(wayLatitude));
        headerPojo.setHdr_startlongitude(String.valueOf(wayLongitude));

        final String dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        // Start and end dates are both the normalised dd/MM/yyyy server date from
        // checkservertime_asyn.
        headerPojo.setTxn_start_date(ServerDate);
        headerPojo.setTxn_end_date(ServerDate);

        // Trip details are read through the open transaction's db. A missing purpose falls back to
        // selected_reason and a missing trip number stays unset; an exception is logged and the
        // record is still returned.
        try {
            VisitEntryPOJO trip_details = visitDAO.gettrip_details(Userinfo.getLscode(), db);
            if (trip_details.getDt_purpose() != null) {
                headerPojo.setHdr_purpose(trip_details.getDt_purpose());
            } else {
                headerPojo.setHdr_purpose(selected_reason);
            }

            if (trip_details.getDt_tripno() != null) {
                headerPojo.setHdr_tripno(trip_details.getDt_tripno());
            }

        } catch (Exception e) {
            Log.e("Arjun Message : ", e.getMessage());
        }
        return headerPojo;
    }

    /**
     * Phone-call lookup: same request settings, mock check and second-fix rule as
     * getLocationUpdates. A non-zero fix opens Farmgeofence_phonecall with the fix, accuracy and
     * speed and closes this screen.
     */
    public void getLocationUpdates_phonecall(String farmcode) {
        count=0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                Log.d(TAG, "onLocationResult: ");
                if (locationResult == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        /*Check Mock Location*/
                        if (location.isFromMockProvider()) {
                            Toast.makeText(MyScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }

                        wayLatitude = (location.getLatitude());
                        wayLongitude = (location.getLongitude());

                        double accuracy = location.getAccuracy();
                        double speed  = location.getSpeed();


                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);

                        count++;
                        if (count>=2){
                            stopLocationUpdates();
                            if (wayLatitude!=0.0 && wayLongitude!=0.0) {

                                /*Phone call entry continues whether or not the farm is within the radius*/
                                if (check_farm_radius(farmcode)) {
                                    String farmName = farmsdao.getFarm_name(farmcode);
                                    Intent intent_farmvisit = new Intent(MyScheduleTable.this, Farmgeofence_phonecall.class);
                                    intent_farmvisit.putExtra("pLineCode", selected_linecode);
                                    intent_farmvisit.putExtra("pFarmCode", farmcode);
                                    intent_farmvisit.putExtra("pFarmName", farmName);
                                    intent_farmvisit.putExtra("cur_farm_lat",String.valueOf(wayLatitude));
                                    intent_farmvisit.putExtra("cur_farm_long", String.valueOf(wayLongitude));
                                    intent_farmvisit.putExtra("paccuracy", String.valueOf(accuracy));
                                    intent_farmvisit.putExtra("pspeed", String.valueOf(speed));
                                    startActivity(intent_farmvisit);

                                    finish();
                                } else {
                                    String farmName = farmsdao.getFarm_name(farmcode);
                                    Intent intent_farmvisit = new Intent(MyScheduleTable.this, Farmgeofence_phonecall.class);
                                    intent_farmvisit.putExtra("pLineCode", selected_linecode);
                                    intent_farmvisit.putExtra("pFarmCode", farmcode);
                                    intent_farmvisit.putExtra("pFarmName", farmName);
                                    intent_farmvisit.putExtra("cur_farm_lat",String.valueOf(wayLatitude));
                                    intent_farmvisit.putExtra("cur_farm_long", String.valueOf(wayLongitude));
                                    intent_farmvisit.putExtra("paccuracy", String.valueOf(accuracy));
                                    intent_farmvisit.putExtra("pspeed", String.valueOf(speed));
                                    startActivity(intent_farmvisit);

                                    finish();
                                }
                            }

                            hideProgressBar();
                        }
                    }
                }
            }

        };

        if (ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyScheduleTable.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }



    /**
     * Visit entry point for one farm: loads that farm's row cursor and, when
     * DailyVisitEntryPendingDAO returns pending rows, shows pendingAlert with the COUNT from the
     * first row rather than the list size; with none it forwards directly.
     */
    public void lvShowFarmVisit(String farmcode) {
        Cursor cur = header_dao.myschedule_GetRecordCursor_farm(farmcode);
        if (cur != null) {
            try {
                cur.moveToFirst();
                int mPendsCount = 0;
                ArrayList<DailyVisitPendingPOJO> dailyVisitListModelList = dailyVisitEntryPendingDAO.getItemDetails(farmcode);
                mPendsCount = dailyVisitListModelList.size();
                if (mPendsCount > 0) {
                    // One pending row whose COUNT is 3 produces "You have 3 daily entry pending
                    // for approval with BM".
                    int count = dailyVisitListModelList.get(0).getCOUNT();
                    pendingAlert(cur, count);
                } else {
                    checkStatusAndForward(cur);
                }
            } catch (Exception e) {
                // Any exception from the lookups or forwarding, such as reading columns of an
                // empty cursor, is only logged and nothing opens.
                Log.i("Exception : ", e.getMessage());
            }
        }
    }

    /**
     * Phone-call entry point: the cursor is checked for null and positioned, then the flow goes
     * straight to getLocationUpdates_phonecall without the pending alert that lvShowFarmVisit
     * shows.
     */
    public void lvShowFarmVisit_phonecall(String farmcode) {
        Cursor cur = header_dao.myschedule_GetRecordCursor_farm(farmcode);
        if (cur != null) {
            try {
                cur.moveToFirst();
                dailyVisitEntryPendingDAO.getItemDetails(farmcode).size();
                getLocationUpdates_phonecall(farmcode);
            } catch (Exception e) {
                Log.i("Exception : ", e.getMessage());
            }
        }
    }

    /**
     * Started from onCreate when online: shows progress, fetches phone-call entries with an empty
     * argument into sugMaiPhonecallDateModelList off the main thread, then hides progress.
     */
    public class getPhoneFarmCount extends AsyncTask<String, String, Boolean> {
        String Count = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                // The list field is written on the background thread and read in onPostExecute
                // after the task completes.
                sugMaiPhonecallDateModelList = databaseUpDown.getphonecallentry("");
                Log.e("size", String.valueOf(sugMaiPhonecallDateModelList.size()));


            } catch (Exception e) {
                // Any failure in the fetch is logged and the task returns false.
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // hideProgressBar here pairs with the showProgressBar in onPreExecute and runs whether
            // the fetch succeeded or not.
            super.onPostExecute(aBoolean);
            hideProgressBar();
            try {
                sugMaiPhonecallDateModelList.size();


            } catch (Exception e) {


            }

        }
    }
}
