/*
 * Shows a farm schedule list for phone-call and farm-visit entries and routes the user to the
 * matching entry screen. The line-code, visit-purpose and other-purpose spinners drive
 * GetCursorView, which picks a DAO query and binds the resulting cursor to the RecyclerView.
 * Public methods such as lvShowFarmVisit, insert_time, out_time, redirect_visit and delete_time
 * take a farm row or code and pass it through network, date, master-location and GPS-radius checks
 * before starting another activity or saving a visit. Location callbacks share the fields
 * wayLatitude, wayLongitude, count and progressFlower, so only one location request should be
 * active at a time. The check-out flow stores farm code and purpose in fields, and an AsyncTask
 * reads them after fetching server time to write the header record.
 */
package in.raltania.bfm.activity.phonecallentry;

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
import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.Farmgeofence_calc;
import in.raltania.bfm.activity.MasterEntryActivity;
import in.raltania.bfm.activity.MenuActivity;
import in.raltania.bfm.activity.NewFarmerRegistration;
import in.raltania.bfm.activity.OthervisitActvity;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.VisitEntryActivity;
import in.raltania.bfm.activity.phonecallentry.adapter.PhoneCallVisitStatusAdapterRecycler;
import in.raltania.bfm.adapter.VisitStatusAdapter;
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

/**
 * Activity behind the schedule list; the OnMapReadyCallback implementation only stores the map it
 * is given, and no other code here reads it.
 */
public class MyPhonecallScheduleTable extends MenuActivity implements OnMapReadyCallback {
    private static final String TAG = "MyScheduleTable";
    /**
     * Parallel arrays handed to VisitStatusAdapter in GetCursorView: the column at index i of from
     * is shown in the view id at index i of to, so "AGE" goes to the status text, "_id" to the
     * farm-code text and "FARM_NAME_VILLAGE" to the farm-name text.
     */
    String[] from = new String[]{"AGE", "_id", "FARM_NAME_VILLAGE"};
    int[] to = new int[]{R.id.tv_fv_status, R.id.tv_fv_farmcode_id, R.id.tv_fv_farmname};
    /**
     * Cursor currently backing the list; GetCursorView replaces it on each reload, and onDestroy
     * closes whichever one is held last.
     */
    Cursor Cur_all = null;
    RecyclerView lv_showfarmvisit_tbl;
    private Spinner fld_spinner_linecode;
    private Spinner fld_spinner_reason;
    LinearLayout lyt_otherpurpose;
    Spinner fld_spinner_otherpurpose;
    HeaderLifitingEntryDAO headerentry_dao;
    private TrackFarmsDAO tarckFarmDAO;
    private FarmDetailsDAO farmsdao;
    private VisitEntryDAO visitDAO;
    private LsloginDAO lslogin;
    private GPSMasterItemDetailsDAO gpsmaster_itemdetails_dao;
    private SugMaiVisitTime_DAO MaiVisitTime_DAO;
    NFE_ReasonListDAO ReasonListDAO;
    private LiftingVisitEntryDAO lifitngvisitentrydao;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private HeaderEntryDAO header_dao, hdrEntry_DAO;
    private NetworkUtil netutil;
    private DailyVisitEntryPendingDAO dailyVisitEntryPendingDAO;
    private DataUpdateHistoryDAO duh;
    public boolean flaglatlong = false;
    ACProgressFlower progressFlower;
    /**
     * Remaining "Skip" days for the farm shown in the master-location dialog; getlatlongPermission
     * sets it and its Skip button reads it, where 0 blocks the skip path.
     */
    int trycount = 0;
    String line_code = "";
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Shared result of visitDAO.ispreviousAllDateNEW in the purpose checks, and the yesterday date
     * that checkPrevDate writes in dd/MM/yyyy form.
     */
    private String prevDate;
    /**
     * dateformat is yesterday as yyyy-MM-dd, written by checkPrevDate and read by
     * isVisitEntryPresentbefore; selected_linecode is the line spinner's current text, reused as
     * the pLineCode extra for the next screen.
     */
    private String dateformat, selected_linecode;
    /**
     * Created in onResume; every location method here calls requestLocationUpdates on it, so they
     * depend on onResume having run.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleMap mMap;
    private DatabaseUpDown db_up_down;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private int locationRequestCode = 1000;
    /**
     * Last fix written by each location callback; check_farm_radius and bfmInsertdata read these
     * values later, and 0.0 in either one is treated as "no usable fix".
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    /**
     * Number of fixes received by the active location request; each request method resets it to 0,
     * and the callbacks act once it reaches their threshold.
     */
    int count = 0;
    ServerTimePOJO serverTimePOJO;
    /**
     * selected_reason starts as "Regular Farm Visit" to match the reason spinner's preselected
     * position 1; input and remark are filled by the check-out sheet; str_farmcode and
     * str_othereason hand the farm and purpose to checkservertime_asyn; the Server* strings are
     * filled by that task.
     */
    String farm_lat = "", farm_long = "", cur_farm_lat = "", cur_farm_long = "", selected_reason = "Regular Farm Visit",
            input = "", remark = "", ServerTime, ServerDateTime, str_lat = "",
            str_lon = "", ServerDate, str_farmcode, str_othereason;
    /**
     * gpsradius is the allowed distance in metres, overwritten from ReasonListDAO.getgpsradius()
     * on every radius check; count_error_msg counts how many times the "Select-Visit Purpose" list
     * was loaded before its toast starts showing.
     */
    int gpsradius = 500, count_error_msg = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the DAOs and spinners. Field_mappers must run before any spinner loader, because
        // the loaders and listeners use the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_myphonecallschedule_table);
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
        line_code = this.MaiVisitTime_DAO.getlinecode();

        db_up_down = new DatabaseUpDown(this);
        Field_mappers();
        // Setting the line adapter makes the Spinner report its initial selection, so the line
        // listener registered next runs GetCursorView once without a tap.
        loadLineSpinnerData();
        spin_linecodeOnselection();

        // The reason spinner is preselected at position 1, so its listener first runs the "Regular
        // Farm Visit" branch, including the pending closing-KM check.
        loadreasinSpinnerData();
        spin_reasonOnselection();
        // Puts the other-purpose list on the spinner now, so GetCursorView can read a selected
        // item from it even while its layout is hidden.
        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
        spin_otherpurposeOnselection();

        // visitDAO is created only after the listeners that call it are registered; this depends
        // on the Spinner delivering its first selection callback after layout rather than inside
        // setAdapter.
        hdrEntry_DAO = new HeaderEntryDAO(this);
        visitDAO = new VisitEntryDAO(this);
        tarckFarmDAO = new TrackFarmsDAO(this);
        Log.d(TAG, "Daily Visit Pending count=>" + dailyVisitEntryPendingDAO.getItemDetails("F178502").size());
    }

    @Override
    protected void onDestroy() {
        // Releases the last cursor bound to the list; cursors replaced earlier by GetCursorView
        // are not tracked in this field.
        if (Cur_all != null) {
            Cur_all.close();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fused client is rebuilt on every resume, before any location request can run.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The boolean result is not used here; checkLocationPermission asks for permission when it
        // is missing, and checkGPSON opens location settings when the GPS provider is off.
        if (checkLocationPermission()) {
            checkGPSON();
        }
    }

    private void Field_mappers() {
        lv_showfarmvisit_tbl = findViewById(R.id.lv_showfarmvisit_tbl);
        fld_spinner_linecode = findViewById(R.id.fld_spinner_linecode);
        fld_spinner_reason = findViewById(R.id.fld_spinner_reason);
        lyt_otherpurpose = findViewById(R.id.lyt_otherpurpose);
        fld_spinner_otherpurpose = findViewById(R.id.fld_spinner_otherpurpose);
    }

    /**
     * Fills the line spinner from FarmDetailsDAO.getAllLinescodes. This is also where farmsdao is
     * assigned, and checkStatusAndForward, insert_time, out_time and the radius checks all depend
     * on it. If the DAO throws, the exception is only printed and the spinner keeps its previous
     * adapter.
     */
    private void loadLineSpinnerData() {
        try {
            farmsdao = new FarmDetailsDAO(this);
            List<String> labels = farmsdao.getAllLinescodes();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_linecode.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void spin_linecodeOnselection() {
        fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // String.valueOf turns a null selection, for example from an empty line list, into
                // the text "null", which is then passed on as the line code.
                selected_linecode = String.valueOf(fld_spinner_linecode.getSelectedItem());

                String payrollstatus = lslogin.getPayrollStatus(Userinfo.getLscode());
                if (payrollstatus.equals("Yes")) {
                    GetCursorView(selected_linecode);
                } else {
                    GetCursorView(selected_linecode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * Loads the six fixed visit purposes. The first entry is a placeholder, and index 1 is
     * selected so the screen opens on regular farm visits. The labels must stay spelled exactly as
     * the equals checks in the listeners and in GetCursorView expect them.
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

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_reason.setAdapter(dataAdapter);
            fld_spinner_reason.setSelection(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void spin_reasonOnselection() {
        fld_spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Each purpose either reloads the list through GetCursorView or leaves the screen:
                // if a previous day's closing KM is pending it goes to VisitEntryActivity, or it
                // goes to a dedicated entry activity for that purpose.
                selected_reason = String.valueOf(fld_spinner_reason.getSelectedItem());
                // The placeholder choice hides the other-purpose row, reloads the line spinner
                // (which triggers the line listener and another GetCursorView), and resets the
                // other-purpose spinner to its placeholder.
                if (selected_reason.equals("Select-Visit Purpose")) {
                    GetCursorView(selected_linecode);
                    lyt_otherpurpose.setVisibility(View.GONE);
                    loadLineSpinnerData();
                    loadbootomreasinSpinnerData(fld_spinner_otherpurpose);

                } else if (selected_reason.equals("Regular Farm Visit")) {
                    prevDate = "";
                    // ispreviousAllDateNEW is called with an empty date; a return value of
                    // "failure" means nothing is pending, and any other value is shown as the date
                    // whose closing KM is still missing and is passed as the PrevDate extra before
                    // this screen finishes.
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                    if (!prevDate.equals("failure")) {
                        ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                        attIntent.putExtra("PrevDate", prevDate);
                        startActivity(attIntent);
                        finish();
                    } else {
                        GetCursorView(selected_linecode);
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                    }
                } else if (selected_reason.equals("Other Visits")) {

                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                    if (!prevDate.equals("failure")) {
                        ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                        attIntent.putExtra("PrevDate", prevDate);
                        startActivity(attIntent);
                        finish();
                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                        // Today's date in dd/MM/yyyy decides whether a trip has been started
                        // today; without one the user gets a toast and the screen finishes instead
                        // of opening the other-visit screen.
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        String formattedDate = df.format(c);
                        if (visitDAO.isvalid_tomakeentry(formattedDate, Userinfo.getLscode())) {
                            Context context = MyPhonecallScheduleTable.this.getApplicationContext();
                            Class goTo = OthervisitActvity.class;
                            Intent i = new Intent(context, goTo);
                            startActivity(i);
                            finish();
                        } else {
                            ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please start trip for today.", 0, 0);
                            finish();
                        }
                    }
                } else if (selected_reason.equals("New/Re-Entry Farm Enquiry")) {
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                    if (!prevDate.equals("failure")) {
                        ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                        attIntent.putExtra("PrevDate", prevDate);
                        startActivity(attIntent);
                        finish();
                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        String formattedDate = df.format(c);
                        if (visitDAO.isvalid_tomakeentry(formattedDate, Userinfo.getLscode())) {
                            Context context = MyPhonecallScheduleTable.this.getApplicationContext();
                            // The empty "id" extra opens NewFarmerRegistration for a new farm
                            // rather than an existing one.
                            Class goTo = NewFarmerRegistration.class;
                            Intent i = new Intent(context, goTo);
                            i.putExtra("id", "");
                            startActivity(i);
                            finish();
                        } else {
                            ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please start trip for today.", 0, 0);
                            finish();
                        }
                    }
                } else if (selected_reason.equals("Empty Farm Visit")) {
                    prevDate = "";
                    prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                    if (!prevDate.equals("failure")) {
                        ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                        final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                        attIntent.putExtra("PrevDate", prevDate);
                        startActivity(attIntent);
                        finish();
                    } else {
                        lyt_otherpurpose.setVisibility(View.GONE);
                        loadbootomreasinSpinnerData(fld_spinner_otherpurpose);
                        // GetCursorView runs the same pending closing-KM check again before
                        // loading the empty-farm list.
                        GetCursorView(selected_linecode);
                    }
                } else if (selected_reason.equals("Farm Visit - Other Purpose")) {
                    // Shows the second spinner; which farms appear then depends on its selection,
                    // which GetCursorView reads.
                    lyt_otherpurpose.setVisibility(View.VISIBLE);
                    GetCursorView(selected_linecode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    private void spin_otherpurposeOnselection() {
        fld_spinner_otherpurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Re-reads the reason spinner, so changing the other purpose only reloads the list
                // while "Farm Visit - Other Purpose" is the selected reason.
                selected_reason = String.valueOf(fld_spinner_reason.getSelectedItem());

                if (selected_reason.equals("Farm Visit - Other Purpose")) {
                    lyt_otherpurpose.setVisibility(View.VISIBLE);
                    GetCursorView(selected_linecode);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * Chooses the schedule query from selected_reason and, for other-purpose visits, from the
     * second spinner, then rebuilds the RecyclerView adapter. Regular visits use header_dao, while
     * every other case uses the lifting header DAO. When a branch redirects to VisitEntryActivity,
     * Cur_all keeps its previous cursor, and that cursor is bound again before the activity
     * finishes.
     */
    protected void GetCursorView(String line_code) {
        if (selected_reason.equals("Select-Visit Purpose")) {
            // The toast is held back for the first three placeholder loads: count_error_msg goes
            // 0→1, 1→2, 2→3, and from the fourth load on (3 > 2) the "Select Visit Purpose" toast
            // appears each time without counting further.
            if (count_error_msg > 2) {
                ICaster.Toast_msg_bottom(MyPhonecallScheduleTable.this, "Select Visit Purpose", 500, 0);
            } else {
                count_error_msg += 1;
            }
            // With no purpose chosen, the "no farms" schedule query is used, so the list shows
            // that cursor instead of a purpose-specific one.
            Cur_all = this.headerentry_dao.myschedulenofarms_GetRecordCursor(line_code);
        } else {
            if (selected_reason.equals("Empty Farm Visit")) {
                // check previous entry done
                prevDate = "";
                prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                if (!prevDate.equals("failure")) {
                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                    final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                    attIntent.putExtra("PrevDate", prevDate);
                    startActivity(attIntent);
                    finish();
                } else {
                    // Empty-farm visits use the same chick schedule query as "Chicks Delivery
                    // Inspection" further below.
                    Cur_all = this.headerentry_dao.myschedulechick_GetRecordCursor(line_code);
                }
            }
            if (selected_reason.equals("Farm Visit - Other Purpose")) {
                String othervisitreason = String.valueOf(fld_spinner_otherpurpose.getSelectedItem());
                // The check is made on trimmed text, so a blank item or the placeholder both fall
                // back to the "no farms" query with a toast.
                if (othervisitreason.trim().equals("") || othervisitreason.trim().equals("Select-OtherPurpose")) {
                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Select Visit Other Purpose", 0, 0);
                    Cur_all = this.headerentry_dao.myschedulenofarms_GetRecordCursor(line_code);
                } else {
                    // Book collection and chick counting first require yesterday's closing KM;
                    // lifting and delivery inspection load their lists directly.
                    if (othervisitreason.trim().equals("Farm Book Collection")) {
                        // check previous entry done
                        prevDate = "";
                        prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                        if (!prevDate.equals("failure")) {
                            ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                            final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                            attIntent.putExtra("PrevDate", prevDate);
                            startActivity(attIntent);
                            finish();
                        } else {
                            Cur_all = this.headerentry_dao.myschedulebookclose_GetRecordCursor(line_code);
                        }
                    } else if (othervisitreason.trim().equals("Chicks Counting")) {
                        // check previous entry done
                        prevDate = "";
                        prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                        if (!prevDate.equals("failure")) {
                            ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                            final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                            attIntent.putExtra("PrevDate", prevDate);
                            startActivity(attIntent);
                            finish();
                        } else {
                            Cur_all = this.headerentry_dao.myschedulechickcount_GetRecordCursor(line_code);
                        }
                    } else if (othervisitreason.trim().equals("Lifting Farm Visit")) {
                        Cur_all = this.headerentry_dao.myschedulelfiting_GetRecordCursor(line_code);
                    } else if (othervisitreason.trim().equals("Chicks Delivery Inspection")) {
                        Cur_all = this.headerentry_dao.myschedulechick_GetRecordCursor(line_code);
                    } else {
                        // Any other-purpose text not matched above gets the general schedule from
                        // the lifting header DAO.
                        Cur_all = this.headerentry_dao.myschedule_GetRecordCursor(line_code);
                    }
                }
            } else if (selected_reason.equals("Regular Farm Visit")) {
                // check previous entry done
                prevDate = "";
                prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
                if (!prevDate.equals("failure")) {
                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
                    final Intent attIntent = new Intent(MyPhonecallScheduleTable.this, VisitEntryActivity.class);
                    attIntent.putExtra("PrevDate", prevDate);
                    startActivity(attIntent);
                    finish();
                } else {
                    // Regular farm visits are the only case that reads from HeaderEntryDAO rather
                    // than HeaderLifitingEntryDAO.
                    Cur_all = this.header_dao.myschedule_GetRecordCursor(line_code);
                }
            }
        }

        try {
            if (Cur_all != null) {
                // Rewinds the cursor before it is handed to the adapters; on an empty cursor
                // moveToFirst just returns false and the list shows no rows.
                Cur_all.moveToFirst();
                VisitStatusAdapter adapter = new VisitStatusAdapter(this, R.layout.ui_myschedule_table_view, Cur_all, from, to);
                // The recycler adapter receives the cursor, the visit-time DAO and the current
                // purpose, so rows reflect the purpose that was active when the list was built; a
                // new LinearLayoutManager is attached on every reload.
                PhoneCallVisitStatusAdapterRecycler phoneCallVisitStatusAdapterRecycler = new PhoneCallVisitStatusAdapterRecycler(this, Cur_all, MaiVisitTime_DAO, selected_reason);
                lv_showfarmvisit_tbl.setAdapter(phoneCallVisitStatusAdapterRecycler);
                lv_showfarmvisit_tbl.setLayoutManager(new LinearLayoutManager(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a saved purpose into the reason spinner. The reason spinner and line spinner are
     * locked for ordinary purposes. For "Farm Visit - Other Purpose" the saved other purpose is
     * read from the visit-time DAO and restored through the String overload, which does the
     * locking instead. If the reason matches no label, nothing is selected and both spinners stay
     * enabled.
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

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_reason.setAdapter(dataAdapter);

            for (int i = 0; i < labels.size(); i++) {
                if (reason.equals(labels.get(i))) {
                    Log.e("line_code", reason);
                    Log.e("lines", labels.get(i));
                    fld_spinner_reason.setSelection(i);
                    if (reason.equals("Farm Visit - Other Purpose")) {
                        String othervisitname = MaiVisitTime_DAO.getotherpurpose();
                        loadbootomreasinSpinnerData(othervisitname);
                    } else {
                        fld_spinner_reason.setEnabled(false);
                        fld_spinner_linecode.setEnabled(false);
                    }

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the given spinner to the five other-purpose labels with the placeholder at position
     * 0; the parameter shadows the field of the same name, and onCreate and the reason listener
     * pass that field.
     */
    private void loadbootomreasinSpinnerData(Spinner fld_spinner_otherpurpose) {
        try {
            List<String> labels = new ArrayList<>();
            labels.add("Select-OtherPurpose");
            labels.add("Lifting Farm Visit");
            labels.add("Chicks Delivery Inspection");
            labels.add("Chicks Counting");
            labels.add("Farm Book Collection");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_otherpurpose.setAdapter(dataAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same five labels, but it selects the entry equal to load_othervisitname and disables all
     * three spinners, locking the screen to that purpose. With no match nothing is locked. A null
     * name throws on equals and is only printed by the catch.
     */
    private void loadbootomreasinSpinnerData(String load_othervisitname) {
        try {
            List<String> labels = new ArrayList<>();
            labels.add("Select-OtherPurpose");
            labels.add("Lifting Farm Visit");
            labels.add("Chicks Delivery Inspection");
            labels.add("Chicks Counting");
            labels.add("Farm Book Collection");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_otherpurpose.setAdapter(dataAdapter);

            for (int i = 0; i < labels.size(); i++) {
                if (load_othervisitname.equals(labels.get(i))) {
                    Log.e("othereason", load_othervisitname);
                    Log.e("lines", labels.get(i));
                    fld_spinner_otherpurpose.setSelection(i);
                    fld_spinner_reason.setEnabled(false);
                    fld_spinner_linecode.setEnabled(false);
                    fld_spinner_otherpurpose.setEnabled(false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancellable notice whose only button dismisses it and finishes the activity, so the user
     * leaves this screen to use the other-visits menu.
     */
    private void get_othervisit_error() {

        final Dialog simpeDialog = new Dialog(this);
        simpeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        simpeDialog.setContentView(R.layout.dialog_popup_action);
        simpeDialog.setCancelable(false);
        simpeDialog.setCanceledOnTouchOutside(false);
        TextView action_cancel_button = (TextView) simpeDialog.findViewById(R.id.dialog_action_button);
        TextView dialog_title = (TextView) simpeDialog.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) simpeDialog.findViewById(R.id.dialog_message);

        dialog_title.setText("Other Visits");
        dialog_message.setText("Please Use Other Visits Menu to make the other visit entries");

        action_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                simpeDialog.dismiss();
                finish();
            }
        });
        simpeDialog.show();
    }

    /**
     * Precondition: dateformat must be set first, normally by checkPrevDate, or the DAOs receive
     * null. The header DAO is checked first, and the lifting header DAO (with an empty third
     * argument) is checked only when that returns false, so true means either table has
     * yesterday's visit for the current trip number.
     */
    private boolean isVisitEntryPresentbefore() {

        int trip_regno = visitDAO.gettripno_count(dateformat, Userinfo.getLscode());
        Log.e("trip_regno", String.valueOf(trip_regno));
        boolean flag = false;
        boolean dflag = false;
        // visit entry
        flag = hdrEntry_DAO.isVisitEntryPresentNew(dateformat, Userinfo.getLscode(), trip_regno);
        if (!flag) {
            dflag = headerentry_dao.isVisitEntryPresentNew(dateformat, Userinfo.getLscode(), "",
                    trip_regno);
        }
        return flag || dflag;
    }

    /**
     * Sets two shared fields as a side effect, both for yesterday: prevDate in dd/MM/yyyy and
     * dateformat in yyyy-MM-dd. For example, on any morning both fields name the previous calendar
     * day, and the method returns whether visitDAO treats that day as validly closed.
     */
    private boolean checkPrevDate() {
        Calendar cal;
        SimpleDateFormat sdf, sdf_full_date;
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        sdf_full_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        prevDate = sdf.format(cal.getTime());
        dateformat = sdf_full_date.format(cal.getTime());
        System.out.println("Date for Yesterday : " + prevDate);

        if (visitDAO.isValidCloseDate(prevDate, Userinfo.getLscode())) {
            return true;

        } else return false;

    }

    /**
     * Posts {"BATCH_ID", "FARM_CODE"} as JSON through the Retrofit API and returns at once; the
     * callback runs later. With statusCode 1, QuestionActivity opens with the batch id, batch
     * number, farm code and org id extras whatever liftCount holds. Any other status, a null body
     * or an HTTP error only logs or does nothing. A JSONException while building the body means no
     * request is sent.
     */
    private void checkIsBatchSubmitted(String batchId, String farmCode, String orgId, String batch_no) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("BATCH_ID", batchId);
            jsonObject.put("FARM_CODE", farmCode);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            ETSApplication.apiInterface.checkIsFarmBatchSubmitted(requestBody).enqueue(new Callback<FarmBatchResponseRoot>() {
                @Override
                public void onResponse(Call<FarmBatchResponseRoot> call, Response<FarmBatchResponseRoot> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().statusCode == 1) {
                                Log.d(TAG, "onResponse: lift count =>" + response.body().result.liftCount);
                                if (response.body().result.liftCount.equals("0")) {
                                    Intent intent = new Intent(MyPhonecallScheduleTable.this, QuestionActivity.class);
                                    intent.putExtra("BATCH_ID", batchId);
                                    intent.putExtra("BATCH_NO", batch_no);
                                    intent.putExtra("FARM_CODE", farmCode);
                                    intent.putExtra("ORG_ID", orgId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MyPhonecallScheduleTable.this, QuestionActivity.class);
                                    intent.putExtra("BATCH_ID", batchId);
                                    intent.putExtra("BATCH_NO", batch_no);
                                    intent.putExtra("FARM_CODE", farmCode);
                                    intent.putExtra("ORG_ID", orgId);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "onResponse: Error");
                    }
                }

                @Override
                public void onFailure(Call<FarmBatchResponseRoot> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking bottom sheet showing how many daily entries wait for approval; it cannot be
     * cancelled, and its only button continues with checkStatusAndForward on the same cursor, so
     * that cursor must stay open until the tap.
     */
    private void pendingAlert(Cursor cursor, int pendingCount) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_pending_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvAlertText = dialog.findViewById(R.id.tvAlertText);
        Button btnYes = dialog.findViewById(R.id.btnYes);

        tvAlertText.setText("You have " + pendingCount + " daily entry pending for approval with BM");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStatusAndForward(cursor);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Explains that the farm has no master location and offers two choices: Ok to capture it in
     * MasterEntryActivity, or a limited number of skips. Column 2 of cur is the farm code and
     * column 1 the line code, and they are read again when a button is pressed, so the cursor must
     * still be open at that point.
     */
    protected void getlatlongPermission(final Cursor cur) {

        LayoutInflater inflater = LayoutInflater.from(MyPhonecallScheduleTable.this);
        View alertView = inflater.inflate(R.layout.activity_latlongdialog, null);

        AlertDialog.Builder alertdialog_master = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));

        // Skips left = 5 minus the tries recorded for this farm: with 3 tries recorded, trycount
        // becomes 2 and the button reads "Skip(2)"; with 5 or more, it becomes 0 and "Skip(0)".
        int trycount1 = gpsmaster_itemdetails_dao.gettrycountetails(cur.getString(2));
        trycount = trycount1;

        String skip;
        String str_msg;
        if (trycount < 5) {
            trycount = 5 - trycount1;
            str_msg = ". Only if you are physically present at the farm currently Press 'Ok' Otherwise click ‘Skip’. This Skip option available only for " + String.valueOf(trycount) + " days, before that you should capture the master location of this farm.";
            skip = "Skip(" + String.valueOf(trycount) + ")";
        } else {
            trycount = 0;
            str_msg = ". Only if you are physically present at the farm currently Press 'Ok' Otherwise click ‘Skip’. This Skip option available only for " + 0 + " days, before that you should capture the master location of this farm.";
            skip = "Skip(" + 0 + ")";
        }

        TextView txtMessage = alertView.findViewById(R.id.txtMessage);
        TextView txtMessage2 = alertView.findViewById(R.id.txtMessage2);

        String str_msg1 = " We need your support to capture GPS location of this broiler farm accurately " + cur.getString(2) + str_msg;

        txtMessage.setText("Dear ETS,");
        txtMessage2.setText(str_msg1);

        alertdialog_master.setView(alertView);
        alertdialog_master.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent si = new Intent(MyPhonecallScheduleTable.this, MasterEntryActivity.class);
                            si.putExtra("lineCode", selected_linecode);
                            si.putExtra("farmCode", cur.getString(2));
                            startActivity(si);
                            finish();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                })
                .setNegativeButton(skip, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // With no skips left, only a second notice is shown and the user stays on
                        // this screen. Otherwise LsEntryPhonecallActivity opens with pFarmVisit
                        // "No-Master" and "0.0" coordinates in place of a location.
                        if (trycount == 0) {
                            LayoutInflater inflater = LayoutInflater.from(MyPhonecallScheduleTable.this);
                            View alertView = inflater.inflate(R.layout.activity_latlongdialog, null);
                            AlertDialog.Builder alertdialog_master = new AlertDialog.Builder(new ContextThemeWrapper(MyPhonecallScheduleTable.this, android.R.style.Theme_Holo_Light_Dialog));

                            TextView txtMessage = alertView.findViewById(R.id.txtMessage);
                            TextView txtMessage2 = alertView.findViewById(R.id.txtMessage2);

                            String str_skip_mesg = " You have already crossed 5 days’ time without capturing the master location. You need to visit this farm location physically to capture the master location of this farm to continue the daily entry.";

                            txtMessage.setText("Dear ETS,");
                            txtMessage2.setText(str_skip_mesg);

                            alertdialog_master.setView(alertView);
                            alertdialog_master.setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertdialog_master.create().show();
                        } else {
                            Intent si = new Intent(MyPhonecallScheduleTable.this, LsEntryPhonecallActivity.class);
                            si.putExtra("pLineCode", cur.getString(1));
                            si.putExtra("pFarmCode", cur.getString(2));
                            si.putExtra("pFarmName", cur.getString(3));
                            si.putExtra("pFarmVisit", "No-Master");
                            si.putExtra("pFarmLat", "0.0");
                            si.putExtra("pFarmLong", "0.0");
                            startActivity(si);
                            finish();
                        }
                    }
                });
        AlertDialog alert = alertdialog_master.create();
        alert.show();
    }

    /**
     * Gate before a phone-call entry. The device must be online and today's data downloaded
     * (otherwise DbUtilitiesActivity opens), and the device date must match the server date. The
     * farm's master location is looked up in FarmDetailsDAO first, then in TrackFarmsDAO. Rows
     * whose column 0 is not "NOT-VISITED" lead nowhere. Requires farmsdao from
     * loadLineSpinnerData.
     */
    private void checkStatusAndForward(Cursor cur) {
        if (netutil.isOnline()) {
            if (duh.isTodayDataDownloaded()) {

                // getFutureDate already shows its toast and opens date settings when it fails, so
                // nothing more is done here.
                if (getFutureDate()) {
                    if (farmsdao.verifyLatlong(cur.getString(2))) {
                        // GPS-authenticated users go to PhoneCallEntryActivity; the rest go to
                        // LsEntryPhonecallActivity, each with line code, farm code and farm name
                        // from columns 1 to 3.
                        if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                            Intent intent = new Intent(MyPhonecallScheduleTable.this, PhoneCallEntryActivity.class);
                            if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cur.getString(1));
                                intent.putExtra("pFarmCode", cur.getString(2));
                                intent.putExtra("pFarmName", cur.getString(3));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(MyPhonecallScheduleTable.this, LsEntryPhonecallActivity.class);
                            if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                intent.putExtra("pLineCode", cur.getString(1));
                                intent.putExtra("pFarmCode", cur.getString(2));
                                intent.putExtra("pFarmName", cur.getString(3));

                                startActivity(intent);
                                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                finish();
                            }
                        }
                    } else {
                        if (tarckFarmDAO.verifyLatlong(cur.getString(2))) {
                            if (lslogin.isGPS_Authen(Userinfo.getLscode())) {
                                Intent intent = new Intent(MyPhonecallScheduleTable.this, PhoneCallEntryActivity.class);
                                if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                    intent.putExtra("pLineCode", cur.getString(1));
                                    intent.putExtra("pFarmCode", cur.getString(2));
                                    intent.putExtra("pFarmName", cur.getString(3));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    // Users without GPS authentication take the plain phone-call
                                    // entry in the else below.
                                    finish();
                                }
                            } else {
                                    Intent intent1 = new Intent(MyPhonecallScheduleTable.this, LsEntryPhonecallActivity.class);
                                    if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                        intent1.putExtra("pLineCode", cur.getString(1));
                                        intent1.putExtra("pFarmCode", cur.getString(2));
                                        intent1.putExtra("pFarmName", cur.getString(3));
                                        startActivity(intent1);
                                        overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                        finish();
                                    }
                            }
                        } else {
                            // Neither DAO has a master location, so an unvisited farm goes through
                            // the master-capture or skip dialog.
                            if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                                getlatlongPermission(cur);
                            }
                        }
                    }
                }

            } else {

                // This screen is not finished here, so returning from the download screen comes
                // back to the schedule.
                Intent ed_down_int = new Intent(this, DbUtilitiesActivity.class);
                startActivity(ed_down_int);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);

            }
        }//internet
        else {
            ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
        }
    }

    private boolean isVisitEntryPresent() {

        return hdrEntry_DAO.isVisitEntryPresent();

    }

    /**
     * Compares the calendar day of the device with the server date stored for the logged-in user,
     * both as dd-MM-yyyy. On a mismatch it toasts, opens the system date settings and returns
     * false. If the stored server date cannot be parsed, date stays null and the comparison
     * throws; that case is caught below, finishes the activity and returns false.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean getFutureDate() {
        Date date = null, date2 = null;
        String datevalue = "", serverdate = "";
        String lscode = Userinfo.getLscode();
        serverdate = lslogin.getServerDate(lscode);

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.ENGLISH);
        // Formatting today and parsing it back drops the time of day, so two moments on the same
        // day compare as equal midnights.
        datevalue = dateFormat.format(new Date());
        try {
            date = dateFormat.parse(serverdate);

            System.out.println(date);
            System.out.println(dateFormat.format(date));

            date2 = dateFormat.parse(datevalue);

            String androidsysdate = DateFormat.getDateInstance().format(date2);

            System.out.println("Android Date ::" + androidsysdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (date2.getTime() != date.getTime()) {
                ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Incorrect mobile date \nPlease change your mobile date..!", 1, 0);
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivityForResult(intent, 0);

                return false;
            } else {

                return true;
            }

        } catch (NullPointerException e) {
            finish();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Entry point that takes a farm code. It loads that farm's schedule row and then either warns
     * about pending daily entries or goes straight to checkStatusAndForward. Only the first
     * element's COUNT is shown in the warning. Any exception is logged with its message only.
     */
    public void lvShowFarmVisit(String farmCode) {

        Cursor cur = header_dao.myschedule_GetRecordCursor_farm(farmCode);
        if (cur != null) {
            try {
                cur.moveToFirst();
                ArrayList<DailyVisitPendingPOJO> pendingPOJOList = dailyVisitEntryPendingDAO.getItemDetails(farmCode);
                if (pendingPOJOList.size() > 0) {
                    pendingAlert(cur, pendingPOJOList.get(0).getCOUNT());
                } else {
                    checkStatusAndForward(cur);
                }
            } catch (Exception e) {
                Log.i("Exception : ", e.getMessage());
            }
        }//cur
    }

    /**
     * Check-in path: it needs location permission, the GPS provider switched on and a master
     * location in FarmDetailsDAO before requesting fixes. Without a master location, a NOT-VISITED
     * row goes through the master-capture dialog. mode and line_code do not affect the result
     * here.
     */
    public void insert_time(final int mode, final String line_code, final String farm_code, final RadioButton radio_yes, Cursor cur) {

        if (checkLocationPermission()) {
            if (checkGPSON()) {
                if (farmsdao.verifyLatlong(cur.getString(2))) {
                    getLocationUpdates(mode, line_code, farm_code, radio_yes);
                } else {
                    if (cur.getString(0).equalsIgnoreCase("NOT-VISITED")) {
                        getlatlongPermission(cur);
                    }
                }
            }
        }

    }

    /**
     * Confirms removal of the captured visit in-time. Yes clears every row in the visit-time DAO,
     * re-registers the line listener and rebuilds the list for the current line; No only unchecks
     * the radio button. The dialog is shown only when mode is 1, so any other mode does nothing.
     */
    public void delete_time(final int mode, final String line_code, final String farm_code, final RadioButton radio_yes) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure to delete the farm visit in time captured");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                radio_yes.setChecked(false);
                MaiVisitTime_DAO.deleteAll();

                spin_linecodeOnselection();
                selected_linecode = String.valueOf(fld_spinner_linecode.getSelectedItem());
                GetCursorView(selected_linecode);

            }
        });//pos

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                radio_yes.setChecked(false);
            }
        });//negative

        alertDialog.setCancelable(false);

        if (1 == mode) {
            alertDialog.show();
        }
    }

    /**
     * Like loadLineSpinnerData but preselects line_code. The loop has no break, so with duplicate
     * labels the last match is selected.
     */
    private void loadLineSpinnerData(String line_code) {
        try {
            farmsdao = new FarmDetailsDAO(this);
            List<String> labels = farmsdao.getAllLinescodes();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, labels);
            fld_spinner_linecode.setAdapter(dataAdapter);

            for (int w = 0; w < labels.size(); w++) {
                if (line_code.equals(labels.get(w))) {
                    fld_spinner_linecode.setSelection(w);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts the request,
     * through a rationale dialog if the system asks for one, and returns false, so callers stop
     * and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(MyPhonecallScheduleTable.this,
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

    /**
     * A grant only starts getLocation; the check-in or check-out that asked for permission is not
     * repeated, so the user has to trigger it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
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
                return;
            }
        }
    }

    /**
     * Opens the location-settings screen through the given activity and shows a long toast on top
     * of it at the same time; no answer is awaited.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {
        activity.startActivity(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("MissingPermission")
    public void getLocationUpdates(final int mode, final String line_code, String farm_code, RadioButton radioButton) {
        count = 0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Log.d(TAG, "onLocationResult: ");
                if (result == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyPhonecallScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : result.getLocations()) {
                    if (location != null) {
                        // The mock-location check calls finish() and returns, so the mocked
                        // coordinates are not used in this callback.
                        if (location.isFromMockProvider()) {
                            Toast.makeText(MyPhonecallScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        double accuracy = location.getAccuracy();
                        double speed = location.getSpeed();
                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        // The first fix only warms up: for example, fixes arriving at about 0 ms
                        // and 500 ms give count 1 and then 2, and the coordinates of the second
                        // fix are the ones checked.
                        count += 1;
                        if (count >= 2) {

                            stopLocationUpdates();
                            // An exact 0.0 latitude or longitude is treated as no fix; no decision
                            // is made, and only the progress dialog is hidden.
                            if (wayLatitude != 0.0 && wayLongitude != 0.0) {
                                if (check_farm_radius(farm_code)) {
                                    String farmname = farmsdao.getFarm_name(farm_code);
                                    Intent iis = new Intent(MyPhonecallScheduleTable.this, Farmgeofence_calc.class);
                                    iis.putExtra("pLineCode", selected_linecode);
                                    iis.putExtra("pFarmCode", farm_code);
                                    iis.putExtra("pFarmName", farmname);
                                    iis.putExtra("cur_farm_lat", String.valueOf(wayLatitude));
                                    iis.putExtra("cur_farm_long", String.valueOf(wayLongitude));
                                    iis.putExtra("paccuracy", String.valueOf(accuracy));
                                    iis.putExtra("pspeed", String.valueOf(speed));
                                    startActivity(iis);
                                    finish();
                                } else {
                                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "You are Not in Farm ", 1, 0);
                                    radioButton.setChecked(false);
                                }

                            }
                            hideProgressBar();
                        }
                    }
                }
            }
        };
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Looper.myLooper() delivers the callbacks on the calling thread's looper, which here is
        // the UI thread, so the callbacks can start activities and show dialogs directly.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Non-cancellable "You are Not in Farm" dialog whose single button unchecks the given radio
     * button.
     */
    private void showDialog(String value, RadioButton radioButton) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm");
        alertDialogBuilder.setMessage("You are Not in Farm");
        alertDialogBuilder.setPositiveButton("Cancel", (arg0, arg1) -> radioButton.setChecked(false));

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Same two-fix request as getLocationUpdates, but it only records wayLatitude and wayLongitude
     * and then stops; no progress dialog and no navigation.
     */
    public void getLocation() {
        count = 0;
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Log.d(TAG, "onLocationResult: ");
                if (result == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyPhonecallScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : result.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        Log.d(TAG, "onLocationResult1: " + wayLatitude + " " + wayLongitude);
                        count += 1;
                        if (count >= 2) {
                            stopLocationUpdates();
                            if (wayLatitude != 0.0 && wayLongitude != 0.0) {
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
     * Removes only the callback currently held in locationCallback, so a request whose callback
     * field has been replaced by a newer one keeps running.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds a new non-cancellable progress dialog on each call and overwrites progressFlower, so
     * hideProgressBar dismisses only the most recent one and needs showProgressBar to have run
     * first.
     */
    private void showProgressBar() {
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    private void hideProgressBar() {
        progressFlower.dismiss();
    }

    /**
     * Returns true only when the GPS provider is enabled; otherwise it opens location settings and
     * returns false. A null LocationManager returns false without a prompt.
     */
    public boolean checkGPSON() {
        boolean ColdStart = false;
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ColdStart = true;
            } else {
                displayPromptForEnablingGPS(this);
            }
        }
        return ColdStart;
    }


    /*
    Checks whether the current location lies within the configured GPS radius of the farm
  */
    private boolean check_farm_radius(String mfarm_code) {
        farm_lat = farmsdao.getfarmlatitude(mfarm_code);
        farm_long = farmsdao.getfarmlongitude(mfarm_code);
        str_lat = String.valueOf(wayLatitude);
        str_lon = String.valueOf(wayLongitude);
        // The radius comes from ReasonListDAO as text; a non-numeric value makes Integer.parseInt
        // throw inside the location callback.
        gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());

        if (str_lat.equals("") || str_lon.equals("")) {
            return false;
        } else
            return !(distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat
                    (farm_lat), Float.parseFloat(farm_long)) > gpsradius);
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6,371,000 m. Example: (12.0,
     * 77.0) to (12.004, 77.0) gives dLat = 0.004° = 6.98e-5 rad, so c ≈ 6.98e-5 and the distance ≈
     * 445 m, which is inside the 500 m default. Float inputs near 77° carry steps of about
     * 7.6e-6°, close to one metre.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
        double earthRadius = 6371000;//meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // atan2 of sqrt(a) and sqrt(1 − a) gives the central angle; multiplying by the Earth
        // radius turns it into an arc length.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (earthRadius * c);
    }


    //geofence new
    public void redirect_visit(final int mode, final String farm_code) {
        // Gate for the redirect visit: location permission and an enabled GPS provider must both
        // be present before fixes are requested; mode is passed along without being used.
        if (checkLocationPermission()) {
            if (checkGPSON()) {
                getLocationUpdates_redirct(mode, farm_code);
            }
        }
    }


    @SuppressLint("MissingPermission")
    public void getLocationUpdates_redirct(final int mode, String farm_code) {
        count = 0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Log.d(TAG, "onLocationResult: ");
                if (result == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyPhonecallScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : result.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count += 1;
                        if (count >= 2) {

                            stopLocationUpdates();
                            if (wayLatitude != 0.0 && wayLongitude != 0.0) {
                                if (check_farm_radius(farm_code)) {
                                    cur_farm_lat = String.valueOf(wayLatitude);
                                    cur_farm_long = String.valueOf(wayLongitude);
                                    farm_lat = farmsdao.getfarmlatitude(farm_code);
                                    farm_long = farmsdao.getfarmlongitude(farm_code);
                                    str_lat = String.valueOf(wayLatitude);
                                    str_lon = String.valueOf(wayLongitude);
                                    gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());
                                    String farm_name = farmsdao.getFarm_name(farm_code);
                                    // The distance is computed again from the same strings so it
                                    // can be passed as text; check_farm_radius only returned
                                    // whether it was within gpsradius.
                                    float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
                                    Intent iis = new Intent(MyPhonecallScheduleTable.this, LsEntryPhonecallActivity.class);
                                    iis.putExtra("pLineCode", selected_linecode);
                                    iis.putExtra("pFarmCode", farm_code);
                                    iis.putExtra("pFarmName", farm_name);
                                    iis.putExtra("pFarmVisit", "Yes");
                                    iis.putExtra("pFarmLat", cur_farm_lat);
                                    iis.putExtra("pFarmLong", cur_farm_long);
                                    iis.putExtra("gpsradius", String.valueOf(gpsradius));
                                    iis.putExtra("distance", String.valueOf(distance));
                                    startActivity(iis);
                                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                                    finish();
                                }
                            }
                            hideProgressBar();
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
     * Check-out path: needs location permission, the GPS provider switched on and a master
     * location in FarmDetailsDAO; without the master location it only shows a toast and requests
     * no fixes.
     */
    public void out_time(final int mode, final String line_code, final String farm_code, final RadioButton radio_yes) {

        if (checkLocationPermission()) {
            if (checkGPSON()) {
                if (farmsdao.verifyLatlong(farm_code)) {
                    getLocationUpdatesclose(mode, line_code, farm_code, radio_yes);
                } else {
                    Toast.makeText(MyPhonecallScheduleTable.this, "Farm Master Location is not available, please capture the farm master location", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void getLocationUpdatesclose(final int mode, final String line_code, String farm_code, RadioButton radioButton) {
        count = 0;
        showProgressBar();
        Log.d(TAG, "getLocationUpdates: Start");
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(500);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Log.d(TAG, "onLocationResult: ");
                if (result == null) {
                    Log.d(TAG, "onLocationResult: NULL");
                    Toast.makeText(MyPhonecallScheduleTable.this, "null result", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Location location : result.getLocations()) {
                    if (location != null) {
                        if (location.isFromMockProvider()) {
                            Toast.makeText(MyPhonecallScheduleTable.this, "Mock Location is enabled in this Mobile Device cant proceed for daily entry", Toast.LENGTH_LONG).show();
                            finish();
                            stopLocationUpdates();
                            return;
                        }
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        Log.d(TAG, "onLocationResult: " + wayLatitude + " " + wayLongitude);
                        count += 1;
                        if (count >= 1) {

                            stopLocationUpdates();
                            if (wayLatitude != 0.0 && wayLongitude != 0.0) {
                                if (check_farm_radius(farm_code)) {

                                    // Bottom sheet for entering the check-out details of the visit

                                    final BottomSheetDialog dialog1 = new BottomSheetDialog(MyPhonecallScheduleTable.this);
                                    LayoutInflater inflater = LayoutInflater.from(MyPhonecallScheduleTable.this);
                                    View alertView = inflater.inflate(R.layout.ui_bottomsheet_checkout, null);

                                    final TextView lbl_headertxt = alertView.findViewById(R.id.Tlbl_headertxt);
                                    final EditText ed_purpose = alertView.findViewById(R.id.ed_purpose);
                                    final EditText ed_date_time = alertView.findViewById(R.id.ed_date_time);
                                    final LinearLayout lyt_shedready = alertView.findViewById(R.id.lyt_shedready);
                                    final LinearLayout lyt_bookcollection = alertView.findViewById(R.id.lyt_bookcollection);
                                    final LinearLayout lyt_chickcounting = alertView.findViewById(R.id.lyt_chickcounting);
                                    final LinearLayout lyt_lifting = alertView.findViewById(R.id.lyt_lifiting);
                                    final LinearLayout lyt_deliveryinsp = alertView.findViewById(R.id.lyt_deliveryinsp);
                                    final Button btnSave = alertView.findViewById(R.id.btnSave);
                                    final RadioGroup rdgrp_bookcollection = alertView.findViewById(R.id.rdgrp_bookcollection);
                                    final RadioGroup rdgrp_shedready = alertView.findViewById(R.id.rdgrp_shedready);
                                    final EditText ed_chickcount = alertView.findViewById(R.id.ed_chickcount);
                                    final EditText ed_lifting = alertView.findViewById(R.id.ed_lifting);
                                    final EditText ed_deliveryinsp = alertView.findViewById(R.id.ed_deliveryinsp);
                                    final EditText ed_remark = alertView.findViewById(R.id.ed_remark);

                                    // Purpose shown in the dialog: the other purpose when chosen, else the visit purpose
                                    input = "";
                                    remark="";
                                    // The sheet shows the other-purpose spinner's text for "Farm
                                    // Visit - Other Purpose" and the main purpose otherwise; this
                                    // same value later becomes the hdr_suggestion of the saved
                                    // header.
                                    String othereason = "";
                                    if (selected_reason.equals("Farm Visit - Other Purpose")) {
                                        othereason = String.valueOf(fld_spinner_otherpurpose.getSelectedItem());

                                    } else {
                                        othereason = selected_reason;
                                    }

                                    // The header reads FARM_NAME_VILLAGE from FarmDetailsDAO, so a
                                    // farm missing there makes getFarmDetails' result the deciding
                                    // factor for this line.
                                    FarmDetailsPOJO farmlinecodePOJO = farmsdao.getFarmDetails(farm_code);

                                    lbl_headertxt.setText(farm_code + " - " + farmlinecodePOJO.getFARM_NAME_VILLAGE());
                                    ed_purpose.setText(othereason);
                                    ed_purpose.setEnabled(false);
                                    ed_date_time.setEnabled(false);
                                    // Only the section matching the purpose is shown. Empty-farm
                                    // and book-collection radio groups write input as soon as a
                                    // button is checked, and the text fields are read at save
                                    // time. Purposes with no section leave input as the "" set
                                    // above.
                                    if (othereason.equals("Empty Farm Visit")) {
                                        lyt_shedready.setVisibility(View.VISIBLE);

                                        rdgrp_shedready.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                if (checkedId == R.id.rdbtn_yes) {
                                                    input = "Yes";
                                                } else if (checkedId == R.id.rdbtn_no) {
                                                    input = "No";
                                                }
                                            }
                                        });

                                    } else if (othereason.equals("Farm Book Collection")) {
                                        lyt_bookcollection.setVisibility(View.VISIBLE);
                                        rdgrp_bookcollection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                if (checkedId == R.id.rdbtn_bookcollection) {
                                                    input = "Book Collection";
                                                } else if (checkedId == R.id.rdbtn_othereason) {
                                                    input = "Other Reason";
                                                }
                                            }
                                        });
                                    } else if (othereason.equals("Chicks Counting")) {
                                        lyt_chickcounting.setVisibility(View.VISIBLE);
                                    } else if (othereason.equals("Lifting Farm Visit")) {
                                        // no extra field is shown for lifting visits
                                    } else if (othereason.equals("Chicks Delivery Inspection")) {
                                        lyt_deliveryinsp.setVisibility(View.VISIBLE);
                                    }

                                    // Effectively final copy so the save listener can read the
                                    // purpose chosen when the sheet opened.
                                    String finalOthereason = othereason;

                                    btnSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Both input and remark must be non-empty after
                                            // trimming; otherwise the sheet stays open with a
                                            // toast. For example, "Chicks Counting" with count
                                            // "120" and a remark passes, while an empty count does
                                            // not.
                                            remark = ed_remark.getText().toString().trim();

                                            if (finalOthereason.equals("Chicks Counting")) {
                                                input = ed_chickcount.getText().toString().trim();
                                            } else if (finalOthereason.equals("Lifting Farm Visit")) {
                                                input = ed_lifting.getText().toString().trim();
                                                input = "0";
                                            } else if (finalOthereason.equals("Chicks Delivery Inspection")) {
                                                input = ed_deliveryinsp.getText().toString().trim();
                                            }

                                            if (input.equals("") || remark.equals("")) {
                                                Toast.makeText(getApplicationContext(), "Please fill all the details.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                dialog1.dismiss();
                                                radioButton.setChecked(false);
                                                String time = "";
                                                try {
                                                    Calendar cal = Calendar.getInstance();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                                                    System.out.println(sdf.format(cal.getTime()));
                                                    time = sdf.format(cal.getTime()).replace("am", "AM").replace("pm", "PM");
                                                } catch (Exception e) {
                                                    Log.e("context", e.getMessage());
                                                }

                                                // The record is written only after server time
                                                // arrives, so the farm and purpose are stored in
                                                // fields for checkservertime_asyn. When offline, the
                                                // sheet is already dismissed and nothing is saved.
                                                if (netutil.isOnline()) {

                                                    // SERVER TIME FUNCTIONALITY
                                                    str_farmcode = farm_code;
                                                    str_othereason = finalOthereason;
                                                    checkservertime_asyn phones_check_asyn = new checkservertime_asyn();
                                                    phones_check_asyn.execute();

                                                } else {
                                                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
                                                }

                                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                                String dateinstimestamp = sdf.format(new Date());
                                                String this_dateval = sdf.format(new Date());
                                            }
                                        }
                                    });

                                    BottomSheetDialog dialog = dialog1;

                                    // The sheet is cancelable, and cancelling it saves nothing;
                                    // the listeners above are attached before setContentView and
                                    // show.
                                    dialog.setCancelable(true);
                                    dialog.setContentView(alertView);
                                    dialog.show();
                                } else {
                                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, "You are Not in Farm ", 1, 0);
                                    radioButton.setChecked(false);
                                }
                            }
                            // Runs whether or not the sheet was shown, closing the dialog opened
                            // at the start of this request.
                            hideProgressBar();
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

    // Returns true when endTime shifted by minute_back minutes is not before startTime.
    private boolean isValidTimeDiff(String startTime, String endTime, int minute_back) {
        // Example: startTime "d/m/y 10:00 AM", endTime on the same day "09:50 AM", minute_back 15
        // → endTime becomes 10:05 AM, the difference is +300000 ms, so the result is true; with
        // minute_back 5 it is 09:55 AM and false. A parse failure here leaves the strings as
        // given.
        SimpleDateFormat times_form = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat org_dateformat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat change_dateformat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        Calendar now = Calendar.getInstance();

        try {

            startTime = change_dateformat.format(org_dateformat.parse(startTime));

            Date required_starttime = org_dateformat.parse(endTime);
            now.setTime(required_starttime);
            now.add(Calendar.MINUTE, minute_back);
            endTime = change_dateformat.format(now.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.v("Condition on :: ", "StartTime :" + startTime + " \nEndTime :" + endTime);

        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            Date date1 = format.parse(startTime);
            Date date2 = format.parse(endTime);


            // The result is true when the shifted end is equal to or later than the start; if
            // either string cannot be parsed below, the method returns false.
            long diffInMillisec = date2.getTime() - date1.getTime();
            Log.e("start", String.valueOf(date1.getTime()));
            Log.e("end", String.valueOf(date2.getTime()));
            Log.e("diff", String.valueOf(diffInMillisec));

            if (diffInMillisec >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates to farmsdao, which loadLineSpinnerData creates; checkservertime_asyn uses it for
     * the farm being checked out.
     */
    public FarmDetailsPOJO getfarmdetails(String farmcode) {

        return farmsdao.getFarmDetails(farmcode);
    }

    /**
     * Background task started by the check-out save. It fetches server date and time, then on the
     * UI thread writes one header record for str_farmcode and str_othereason. Those fields must be
     * set before execute().
     */
    public class checkservertime_asyn extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean res = false;
            try {
                serverTimePOJO = new ServerTimePOJO();
                serverTimePOJO = db_up_down.getservertime("123456");

                ServerDateTime = serverTimePOJO.getSERVERDATETIME();
                ServerDate = serverTimePOJO.getSERVERDATE();
                ServerTime = serverTimePOJO.getSERVERTIME();

                // SERVER DATE
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
                SimpleDateFormat formatter2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

                try {
                    Date date = formatter.parse(ServerDate);
                    // Parsing and formatting again normalises the server date to dd/MM/yyyy, for
                    // example "5/3/yyyy" becomes "05/03/yyyy".
                    ServerDate = formatter.format(date);
                    res = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            if (result) {
                Log.e("ServerDateTime", ServerDateTime);
                Log.e("ServerDate", ServerDate);
                Log.e("ServerTime", ServerTime);

                FarmDetailsPOJO pojo = getfarmdetails(str_farmcode);

                long count = 0;
                SQLiteDatabase db = null;
                db = new MyDatabase(MyPhonecallScheduleTable.this).getWritableDatabase();
                db.beginTransaction();
                try {
                    // bfmInsertdata reads the trip details through the same db, so the lookup
                    // takes part in this transaction; the record is inserted under "ETS_VISIT".
                    count = headerentry_dao.insertItem(bfmInsertdata(db, str_farmcode, ServerTime,
                            pojo, ServerTime, str_othereason), db, "ETS_VISIT");

                    Log.e("count", String.valueOf(count));
                    // Without setTransactionSuccessful, endTransaction in finally rolls the insert
                    // back, so an exception leaves nothing written and count stays 0.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ICaster.Toast_msg(MyPhonecallScheduleTable.this, e.getMessage(), 1, 0);
                    String msg = e.getMessage() == null ? "Transaction failed" : e.getMessage();
                    Log.e("Transaction:", msg);
                } finally {
                    db.endTransaction();
                    if (db != null)
                        db.close();
                }

                // Only a successful insert clears the captured visit times and closes the screen;
                // a failed insert leaves the user here with the error toast.
                if (count >= 1) {
                    MaiVisitTime_DAO.deleteAll();
                    Toast.makeText(getApplicationContext(), "Your Farm Visit entry is Saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                ICaster.Toast_msg(MyPhonecallScheduleTable.this, "Error on fetching Server Time!", 1, 0);
                finish();
            }
        } // POST
    }


    /**
     * Builds the visit header from server time, the farm record, the last fix and the sheet's
     * input and remark. The remark parameter shadows the field: the parameter (the purpose)
     * becomes the suggestion, and this.remark the observation. Purpose and trip number come from
     * the current trip when available.
     */
    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase mydDB, String farmcode, String stime, FarmDetailsPOJO pojo, String etime, String remark) {

        HeaderEntryPOJO bfmhdrEntry_Pojo = new HeaderEntryPOJO();

        bfmhdrEntry_Pojo.setHdr_lscode(Userinfo.getLscode());
        String currentDateTimeString = ServerDateTime;
        // Server date-time is expected as yyyy-MM-dd HH:mm:ss; if it cannot be parsed, the
        // device's current time is used instead.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = dateFormat.parse(currentDateTimeString);
            System.out.println(date1);
            bfmhdrEntry_Pojo.setHdr_ondate(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            bfmhdrEntry_Pojo.setHdr_ondate(new Date());
        }
        bfmhdrEntry_Pojo.setHdr_farmcode(String.valueOf(pojo.getFARM_CODE()));
        bfmhdrEntry_Pojo.setHdr_batchId(ICaster.getString_integer(pojo.getCUR_BATCH_ID()));
        bfmhdrEntry_Pojo.setHdr_birdage(0);
        bfmhdrEntry_Pojo.setHdr_mortttl(0);
        bfmhdrEntry_Pojo.setHdr_latitude(wayLatitude);
        bfmhdrEntry_Pojo.setHdr_longitude(wayLongitude);
        bfmhdrEntry_Pojo.setIs_uploaded("N");
        bfmhdrEntry_Pojo.setFarm_vist("true");
        bfmhdrEntry_Pojo.setGpsmismatch("true");
        bfmhdrEntry_Pojo.setGeofence("0");

        bfmhdrEntry_Pojo.setDistance("0");
        bfmhdrEntry_Pojo.setAccuracy("0");
        bfmhdrEntry_Pojo.setHdr_ismanager_present("false");
        bfmhdrEntry_Pojo.setHdr_suggestion(remark);
        bfmhdrEntry_Pojo.setHdr_observation(this.remark);
        bfmhdrEntry_Pojo.setSpeed(input);

        // The caller passes ServerTime as both stime and etime, so in-time and out-time are set to
        // the same server time.
        if (!etime.equals("")) {
            bfmhdrEntry_Pojo.setDt_intime(ServerTime);
        }

        if (!stime.equals("")) {
            bfmhdrEntry_Pojo.setDt_outitme(ServerTime);
        }
        bfmhdrEntry_Pojo.setHdr_startlatitude(String.valueOf(wayLatitude));
        bfmhdrEntry_Pojo.setHdr_startlongitude(String.valueOf(wayLongitude));

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String todaydate = sdf.format(new Date());
        // Start and end dates both use the normalised server date, not the device date computed
        // just above.
        bfmhdrEntry_Pojo.setTxn_start_date(ServerDate);
        bfmhdrEntry_Pojo.setTxn_end_date(ServerDate);
        try {
            final VisitEntryPOJO entryPOJO = visitDAO.gettrip_details(Userinfo.getLscode(), mydDB);
            // A null trip purpose falls back to the screen's selected purpose; a null trip number
            // leaves the header's trip number unset; an exception only logs and keeps whatever was
            // set so far.
            if (entryPOJO.getDt_purpose() != null) {
                bfmhdrEntry_Pojo.setHdr_purpose(entryPOJO.getDt_purpose());
            } else
                bfmhdrEntry_Pojo.setHdr_purpose(this.selected_reason);

            if (entryPOJO.getDt_tripno() != null) {
                bfmhdrEntry_Pojo.setHdr_tripno(entryPOJO.getDt_tripno());
            }

        } catch (Exception e) {
            Log.e("Alex Message : ", e.getMessage());
        }

        return bfmhdrEntry_Pojo;
    }
}
