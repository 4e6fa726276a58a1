/*
 * Lets the user sync the local database with the server. The download button pulls master tables
 * for the lines picked in a dialog. The upload button pushes pending records and mortality images.
 * The backup button exports and sends the database file, and tapping the status text runs patch
 * SQL for this device. Download and upload both start checkvaliddevice_asyn, which checks the
 * device on the server and then reads the Click_btn field to continue with download_details or
 * dataUploadAsync. Slow work runs on plain threads or AsyncTasks, and setStatusText and
 * runOnUiThread carry progress and results back to the views. The lines, setPosition and
 * selectedLines fields are state shared by lineDialog, validation and UpdateTables.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.api.ApiInterface;
import in.raltania.bfm.custcomponents.AppLogReport;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.LineAdapter;
import in.raltania.bfm.customeview.CustomTypefaceSpan;
import in.raltania.bfm.dao.DataUpdateHistoryDAO;
import in.raltania.bfm.dao.FamilyMembersDetailsDAO;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.Ifft_farmentryDAO;
import in.raltania.bfm.dao.LineCodeDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.New_FarmRegistrationDAO;
import in.raltania.bfm.dao.SugObservationMasterDAO;
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DataExpImporter;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.models.DeviceLineModel;
import in.raltania.bfm.models.PatchDetails;
import in.raltania.bfm.models.SelectedLineModel;
import in.raltania.bfm.pojo.ApplicationInfo;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.SUGAndroidID_POJO;
import in.raltania.bfm.pojo.SUGResult_POJO;
import in.raltania.bfm.pojo.TmpMortalityPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.FileUploader;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.sendreceiver.WebserviceURLs;
import in.raltania.bfm.systempacks.GlobalStatus;
import in.raltania.bfm.util.UtilId;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds both the screen and the sync state in one activity. Most fields below are written on a
 * worker thread or inside an AsyncTask and read later on the UI thread, so the order of the calls
 * that set them matters more than their declarations.
 */
public class DbUtilitiesActivity extends MenuActivity {
    private ProgressDialog progressDialog;
    ACProgressFlower progressFlower;
    MyDatabase mydb;
    /**
     * Holds the return of the most recent applyPatchSql call. applyPatch and applyStruckQueries
     * both overwrite it script by script, and only applyPatch shows it, in its completion toast,
     * so that toast reports the last script's value only.
     */
    String patchrtnval = "";
    /**
     * download_details fills wsVcode from the server and devVcode from the installed build, then
     * compares them. For example, 42 against 41 opens the update prompt, while 41 against 41 goes
     * on to the download.
     */
    int wsVcode = 0;
    int devVcode = 0;
    /**
     * Result of the latest upload. dataUploadAsync sets it, and getUploadData reads it to log the
     * run and pick the success or failure toast.
     */
    boolean uploadflag = false;
    /**
     * Written by both the download thread and the image upload thread, each from a worker thread,
     * and read back in that thread's runOnUiThread block. Two runs that overlap would overwrite
     * each other's value.
     */
    boolean downloadflag = false;
    /**
     * Set from loginDAO for the current login code on each backup click, and decides whether the
     * exported file is also sent.
     */
    boolean dbFlag = false;
    /**
     * Inputs and outputs of the OTP tasks. Both tasks send etscode, popup_validateotp stores the
     * typed code in otp, and generateotp_asyn stores the number returned in STATUS in mobileno.
     */
    String etscode = "";
    String otp = "";
    String mobileno = "";
    /**
     * Column names for SimpleCursorAdapter in GetCursorView. They pair by position with the view
     * ids in to, so _id is shown in the farm code view, and the cursor must contain every one of
     * these five columns.
     */
    String[] from = new String[]{"_id", "MORT_TTL", "FEED_TTL", "ONDATE", "IS_uploaded"};
    int[] to = new int[]{R.id.tv_du_farmcode, R.id.tv_du_mort, R.id.tv_du_feed, R.id.tv_du_date, R.id.tv_du_isuploaded};
    /**
     * True once the telephony check returns without a SecurityException. While it is false,
     * download_details lets the download start only if a device id was saved earlier under
     * DeviceID, and otherwise asks for one first.
     */
    Boolean checkimeideviec = false;
    /**
     * Preference file name and key under which popup_registeration saves the id the user typed.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";
    SharedPreferences sharedpreferences;
    /**
     * Shared by popup_registeration and popup_validateotp. Each popup replaces it with its own
     * dialog, and each save handler dismisses whichever dialog it currently points to.
     */
    AlertDialog alertDialog = null;
    /**
     * Built while the activity object is constructed on the main thread, so both its messages and
     * the runnables posted through it run there. The worker threads post through it to dismiss
     * progressDialog on that thread.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };
    private LineCodeDAO line_dao;
    private LinearLayout imgbtn_download, imgbtn_upload, imgbtn_dbbackup;
    private NetworkUtil netutil;
    private HeaderEntryDAO header_dao;
    private VisitEntryDAO visitDAO;
    private DatabaseUpDown db_up_down;
    private WebserviceURLs wsurls;
    private LsloginDAO loginDAO;
    /**
     * Local file paths under Downloads/temp that include the login code. onCreate sets them only
     * when the login code is not 123456, so for that code they stay empty strings.
     */
    private static String deviceDbUrl = "";
    private static String deviceLogUrl = "";
    private CheckBox chkMort, chkStandard, chkLines, chkMailIds;
    private ProgressDialog progress;
    private String apkUrl;
    private TextView txtvw_patcher;
    private String patchSqlUrl, silentPatchUrl;
    private String deviceid, androidid;
    private String dbUploadUrl;
    SQLiteDatabase db;
    public static String dbUnique = "";
    /**
     * Cursor behind the pending-upload list. GetCursorView replaces it, and onDestroy and
     * RestartApp close it.
     */
    private Cursor Cur_all = null;
    private DataUpdateHistoryDAO dataupdateLogger;
    private ListView lv_datatoupload_tbl;
    /**
     * Created by whichever upload thread first finds it null, then reused by both the log upload
     * and the database upload.
     */
    private FileUploader fup = null;
    TelephonyManager telephonyManager;

    /**
     * lines holds every local line code, and setPosition holds one entry per code, in the same
     * order. The Ok handler in lineDialog treats an entry of 1 as ticked. selectedLines is the
     * list built from those ticks. setPosition is static, so it is shared across instances of this
     * activity.
     */
    private String[] lines;
    public static int[] setPosition;
    private String[] selectedLines = null;
    SugObservationMasterDAO ObservationMasterDAO;
    List<SUGAndroidID_POJO> AndroidID_POJOlist;
    List<SUGResult_POJO> Result_POJOlist;
    private BfmTelelphony bfmTelelphony;
    private Button btnSpinner;
    /**
     * When true, the upload click shows getWarningVisit instead of uploading. getKMwarning is the
     * only method here that sets it.
     */
    private boolean flagVist = false;
    private FarmDetailsDAO farmerDAO;
    FamilyMembersDetailsDAO mFamilyMembersDetailsDAO;
    New_FarmRegistrationDAO values;
    Ifft_farmentryDAO values1;
    /**
     * Dates used by the visit warning: dateformat is backDate converted from dd/MM/yyyy to
     * yyyy-MM-dd, and prevDate is passed on to the visit entry screen.
     */
    private String dateformat;
    private String backDate;
    private String prevDate;
    /**
     * Tells checkvaliddevice_asyn which action to continue after the device check. It is set to
     * img_upload or img_download just before the task starts, and cleared when the task
     * dispatches.
     */
    String Click_btn = "";
    private Typeface fontBold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait, so rotation does not recreate the activity while its
        // threads still hold references to the old views.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fontBold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
        this.setContentView(R.layout.ui_dbutilities);

        // to create database instance
        mydb = new MyDatabase(this);
        db_up_down = new DatabaseUpDown(this);
        bfmTelelphony = new BfmTelelphony(DbUtilitiesActivity.this);
        ObservationMasterDAO = new SugObservationMasterDAO(this);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mFamilyMembersDetailsDAO = new FamilyMembersDetailsDAO(this);
        // The device id is built from the Android id in both branches. Only the telephony check
        // can lead to the catch, which leaves checkimeideviec false. When the check returns
        // normally, the flag is set to true whatever CheckIMEINumber returned.
        try {
            androidid = bfmTelelphony.getAndroidID();
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            checkimeideviec = bfmTelelphony.CheckIMEINumber();
            checkimeideviec = true;
        } catch (SecurityException e) {
            checkimeideviec = false;
            androidid = bfmTelelphony.getAndroidID();
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            Log.e("deviceid", deviceid);
            e.printStackTrace();
        }
        // Shows the derived device id for three seconds, the id the server calls below use.
        ICaster.Toast_msg(DbUtilitiesActivity.this, "Device ID :" + deviceid, 3000, -1);
        Log.e("IMEI", deviceid);
        header_dao = new HeaderEntryDAO(this);
        line_dao = new LineCodeDAO(this);

        dataupdateLogger = new DataUpdateHistoryDAO(this);

        netutil = new NetworkUtil(this);
        wsurls = new WebserviceURLs();
        loginDAO = new LsloginDAO(this);
        progressDialog = new ProgressDialog(this);
        values = new New_FarmRegistrationDAO(this);
        values1 = new Ifft_farmentryDAO(this);
        apkUrl = wsurls.getUpdateURL();
        dbUploadUrl = wsurls.getDbUploadURL();
        // The patch URL is set from the device id before it is read, so these two calls must stay
        // in this order. The silent patch URL below follows the same set-then-get order.
        wsurls.setOnlinePatchURL(deviceid);

        patchSqlUrl = wsurls.getOnlinePatchURL();
        wsurls.setSlientPatchURL();
        silentPatchUrl = wsurls.getSlientPatchURL();

        // Permits every operation on the main thread, so network or disk calls made on the UI
        // thread are not blocked or reported by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Views must be looked up first, because the next three calls attach listeners to them and
        // write to txtvw_patcher and the list view.
        Field_mappers();
        Field_listeners();
        lineSelectRefreshedInit();
        GetCursorView();
        // For any login other than 123456, this builds the backup and log paths and checks the
        // device against the login on the server. With no connection the screen closes at once.
        if (!Userinfo.getLscode().equalsIgnoreCase("123456")) {
            dbUnique = Userinfo.getLscode();
            deviceDbUrl = Environment.getExternalStorageDirectory() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/temp/sugunabfm_db[" + dbUnique + "].db";
            deviceLogUrl = Environment.getExternalStorageDirectory() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/temp/BFM_AppLogReport[ETS-" + dbUnique + "].txt";

            if (netutil.isOnline()) {
                new checkvalidempdevice_asyn().execute();
            } else {
                ICaster.Toast_msg(DbUtilitiesActivity.this, "No Internet Available", 0, 0);
                DbUtilitiesActivity.this.finish();
            }
        }
        applyPatchTemporary();

        // Rebuilds lines and setPosition from the local line table with every tick cleared, so a
        // fresh screen starts with no line selected. An empty table gives zero-length arrays,
        // which validation treats as "download everything".
        List<String> list = line_dao.getAllLinescodes();
        lines = list.toArray(new String[list.size()]);

        setPosition = new int[lines.length];
        for (int i = 0; i < lines.length; i++)
            setPosition[i] = 0;
        // These DAOs are used only by click handlers and background tasks, which can start only
        // after onCreate returns.
        visitDAO = new VisitEntryDAO(this);
        farmerDAO = new FarmDetailsDAO(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the status cursor, the header DAO and this activity's own database handle. An
        // exception from the cursor close is swallowed, so the two later closes still run.
        super.onDestroy();
        try {
            if (Cur_all != null || !Cur_all.isClosed())
                Cur_all.close();
        } catch (Exception e) {
        }
        header_dao.close();
        close();
    }

    /**
     * Looks up every view the handlers use. It must run before Field_listeners and before any
     * method that touches these fields.
     */
    private void Field_mappers() {
        imgbtn_download = (LinearLayout) findViewById(R.id.lay_download);
        imgbtn_upload = (LinearLayout) findViewById(R.id.lay_upload);
        imgbtn_dbbackup = (LinearLayout) findViewById(R.id.lay_DBupload);

        btnSpinner = (Button) findViewById(R.id.btnSpinner);
        btnSpinner.setText("Select Line *");
        btnSpinner.setTypeface(fontBold);
        chkMort = (CheckBox) findViewById(R.id.chkMort);
        chkStandard = (CheckBox) findViewById(R.id.chkStandard);
        chkLines = (CheckBox) findViewById(R.id.chkLines);
        chkMailIds = (CheckBox) findViewById(R.id.chkMailIds);
        lv_datatoupload_tbl = (ListView) findViewById(R.id.lv_datatoupload_tbl);
        txtvw_patcher = (TextView) findViewById(R.id.txtvw_patcher);
    }

    /**
     * Reads the line codes on a background thread into an array that stays local to that thread.
     * The status texts are set right after start() and do not wait for the thread; the lines field
     * itself is filled in onCreate.
     */
    private void lineSelectRefreshedInit() {
        txtvw_patcher.setText("Loading Lines");
        Thread threadLineSourceLoad = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> list = line_dao.getAllLinescodes();
                    String[] remoteLines = list.toArray(new String[list.size()]);
                } catch (Exception e) {

                }
            }
        });
        threadLineSourceLoad.start();
        txtvw_patcher.setText("Done");
        txtvw_patcher.setText("Showing Todays Uploaded Status");
    }


    /**
     * Attaches the upload, download, backup and patch click handlers. It depends on Field_mappers
     * having filled the view fields first.
     */
    public void Field_listeners() {
        uploadInfo();
        fineDownloadValidator();
        onLineDbBackup();
        onPatchClick();
    }

    /**
     * Opens a writable handle and keeps it in db. close releases it and is called from onDestroy
     * and RestartApp.
     */
    public void open() {
        db = mydb.getWritableDatabase();
    }

    public void close() {
        if (db != null)
            db.close();
    }

    /**
     * Decides whether a download may start. Login 123456 always passes, and ticks all four option
     * boxes unless chkLines is already ticked. Other logins pass when lines is null or empty,
     * which also ticks all four boxes, or when the line dialog produced a non-empty first entry.
     * Any exception leaves the result false.
     */
    private boolean validation() {
        boolean flag = false;
        try {
            if (Userinfo.getLscode().equalsIgnoreCase("123456")) {
                if (!chkLines.isChecked()) {
                    chkMailIds.setChecked(true);
                    chkMort.setChecked(true);
                    chkStandard.setChecked(true);
                    chkLines.setChecked(true);
                }
                flag = true;
            } else {
                if (lines != null) {
                    if (lines.length != 0) {
                        if (selectedLines != null) {
                            // An empty tick list is split into one empty string, so this is how
                            // "nothing ticked" appears. For example, three line codes with no
                            // dialog use leaves selectedLines null, shows the toast and returns
                            // false.
                            if (selectedLines.length > 0 && (!selectedLines[0].equals(""))) {
                                flag = true;
                            } else {
                                ICaster.Toast_msg(DbUtilitiesActivity.this, "Select Required Lines", 1, -1);
                            }
                        } else {
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "Select Required Lines", 1, -1);
                        }
                    } else {
                        chkMailIds.setChecked(true);
                        chkMort.setChecked(true);
                        chkStandard.setChecked(true);
                        chkLines.setChecked(true);
                        flag = true;
                    }
                } else {
                    chkMailIds.setChecked(true);
                    chkMort.setChecked(true);
                    chkStandard.setChecked(true);
                    chkLines.setChecked(true);
                    flag = true;
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * An upload starts only when no scheduled upload is running, a user is logged in, header data
     * exists and the device is online. Each failed check shows its own toast, except the
     * scheduled-upload case, which returns without a message.
     */
    private void uploadInfo() {
        uploadflag = false;
        imgbtn_upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    applyPatchTemporary();
                    boolean isScheUp = GlobalStatus.isGlbl_isuploading();
                    Log.i("BFm", "isScheUp " + String.valueOf(isScheUp));
                    if (!isScheUp) {
                        // check that a user is logged in
                        if (Userinfo.isUserPresent()) {
                            // ************ check validation for header isDataExist *************
                            if (header_dao.isDataExist()) {
                                // ************* to check internet connectivity isOnline***************
                                if (netutil.isOnline()) {

                                    // A pending visit warning replaces the upload entirely, and
                                    // its dialog leads to the visit entry screen.
                                    if (flagVist) {
                                        getWarningVisit(backDate, prevDate);
                                    } else {

                                        // Mortality images are uploaded on their own thread first.
                                        // The record upload below starts without waiting for them,
                                        // and both share progressDialog and downloadflag.
                                        if (header_dao.isDataExist_single()) {
                                            uploadmortimg();
                                        }

                                        // Click_btn must be set before the device check starts,
                                        // because its onPostExecute reads it to decide to run
                                        // dataUploadAsync.
                                        Click_btn = "img_upload";
                                        new checkvaliddevice_asyn().execute();
                                    }
                                } else {
                                    ICaster.Toast_msg(DbUtilitiesActivity.this, "No Internet Available", 0, 0);
                                }
                            } else {
                                ICaster.Toast_msg(DbUtilitiesActivity.this, "No Data to Upload", 0, 0);
                            }
                        } else {
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "Re-Login to Upload", 0, 0);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Uploadinfo:", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes 100 verbose log lines numbered 0 to 99.
     */
    protected void needDelete() {
        for (int i = 0; 100 > i; i++) {
            Log.v("Need to  :: ", "============ " + i);
        }
    }

    /**
     * Builds the app log report on the calling thread, then sends the file at deviceLogUrl to the
     * database upload endpoint on a new thread. Errors are only logged, never shown.
     */
    private void uploadAppLogfile() {
        AppLogReport.makeApplogReport(DbUtilitiesActivity.this);
        Thread threadFileTransmit = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fup == null)
                        fup = new FileUploader();
                    fup.sendFile(deviceLogUrl, dbUploadUrl);
                } catch (Exception e) {
                    Logger.getLogger(DbUtilitiesActivity.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        });
        threadFileTransmit.start();
    }

    /**
     * Exports the .db file on every click, but sends it only when loginDAO allows a database
     * upload for the current login code.
     */
    private void onLineDbBackup() {
        imgbtn_dbbackup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DataExpImporter.exportDotDbFile(DbUtilitiesActivity.this);

                dbFlag = loginDAO.isDBupload_Authen(Userinfo.getLscode());
                if (dbFlag)
                    DBFileUploading();
            }
        });
    }

    /**
     * Sends the database file, then starts the log upload, then shows a toast on the UI thread. If
     * sendFile throws, neither the log upload nor the toast happens. Offline, nothing is sent and
     * a toast says so.
     */
    private void DBFileUploading() {
        if (netutil.isOnline()) {
            Thread threadFileTransmit = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fup == null)
                            fup = new FileUploader();

                        fup.sendFile(deviceDbUrl, dbUploadUrl);
                        uploadAppLogfile();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                ICaster.Toast_msg(DbUtilitiesActivity.this, "Db uploaded", 0, 1);
                            }
                        });
                    } catch (Exception e) {
                        Logger.getLogger(DbUtilitiesActivity.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
            });
            threadFileTransmit.start();
        } else
            ICaster.Toast_msg(DbUtilitiesActivity.this, "No Internet Available", 0, 0);

    }

    /**
     * Line picker. It refuses for login 123456 and when no line codes are loaded. Otherwise it
     * lists lines through a LineAdapter that shares the setPosition array.
     */
    public void lineDialog(View v) {
        String LSCODE = Userinfo.getLscode();
        if ("123456".equals(LSCODE))
            ICaster.Toast_msg(DbUtilitiesActivity.this, "Please use ETS code Login", 0, 0);
        else if (lines == null)
            ICaster.Toast_msg(DbUtilitiesActivity.this, "Lines not available, Please download the data", 0, 0);
        else if (lines.length == 0)
            ICaster.Toast_msg(DbUtilitiesActivity.this, "Lines not available, Please download the data", 0, 0);
        else {
            LayoutInflater factory = LayoutInflater.from(this);
            final View textEntryView = factory.inflate(R.layout.actrivity_dbuploadalert, null);
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
            ListView lv = (ListView) textEntryView.findViewById(R.id.list);
            // lines is already known to be non-null here, so the rebuild branch runs only when
            // setPosition is null, and then every tick starts cleared.
            if (lines != null && setPosition != null) {
            } else {
                List<String> list = line_dao.getAllLinescodes();
                lines = list.toArray(new String[list.size()]);

                setPosition = new int[lines.length];
                for (int i = 0; i < lines.length; i++)
                    setPosition[i] = 0;
            }

            lv.setAdapter(new LineAdapter(this, lines, setPosition));

            adb.setView(textEntryView);
            // Joins the ticked codes with commas and splits them into selectedLines. For example,
            // with A,B,C,D and ticks at indexes 1 and 3, the result is {B, D} and the button shows
            // "B,D".
            adb.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                private StringBuilder sb;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    try {
                        sb = new StringBuilder();
                        boolean flag = false;
                        for (int i = 0; i < setPosition.length; i++) {
                            if (setPosition[i] == 1) {
                                if (flag)
                                    sb.append(",");
                                sb.append(lines[i]);
                                flag = true;
                            }
                        }
                        selectedLines = sb.toString().split(",");

                        // Index 0 ticked changes only the label to All Lines. selectedLines still
                        // lists exactly the ticked codes.
                        if (setPosition[0] == 1)
                            sb = new StringBuilder().append("All Lines");
                        // Nothing ticked leaves the builder empty, and split turns that into a
                        // single empty element, so the button falls back to the placeholder.
                        if (selectedLines[0].equals(""))
                            sb = new StringBuilder().append("Select Line *");

                        btnSpinner.setText(sb);
                        btnSpinner.setTypeface(fontBold);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            adb.create().show();
        }
    }


    /**
     * Download needs a connection and a passing validation. It then routes through the device
     * check with Click_btn set to img_download, which leads to download_details.
     */
    private void fineDownloadValidator() {
        imgbtn_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (netutil.isOnline()) {
                    if (validation() == true) {
                        Click_btn = "img_download";
                        new checkvaliddevice_asyn().execute();
                    }
                } else {
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "No Internet Available", 0, 0);
                }
            }
        });
    }


    /**
     * Fetches the server version code on a worker thread, then on the UI thread either offers the
     * update dialog or continues toward dataDownloader. The ring dialog is cancelable, so the user
     * can dismiss it while the check still runs.
     */
    private void download_details() {
        try {
            final ProgressDialog ringProgressDialog = ProgressDialog.show(DbUtilitiesActivity.this, "Please wait ...", "Checking Version ...", true);
            ringProgressDialog.setCancelable(true);

            ringProgressDialog.show();
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        wsVcode = db_up_down.getAppVersionCode(deviceid);
                        devVcode = ApplicationInfo.getAPPLICATION_VERSIONCODE();
                        Log.e("ver", String.valueOf(wsVcode));
                        Log.e("ver1", String.valueOf(devVcode));
                    } catch (Exception e) {
                        ringProgressDialog.dismiss();
                    }
                    ringProgressDialog.dismiss();
                    runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A higher server code stops here with the update prompt. If the server call
                    // threw, wsVcode keeps its previous value, 0 on the first run, so the download
                    // goes ahead.
                    if (wsVcode > devVcode) {
                        prefDial_check(1);
                    } else {
                        // Without a passing telephony check, a device id saved earlier is enough
                        // to download. With none saved, popup_registeration asks for one before
                        // anything is downloaded.
                        if (checkimeideviec != true) {
                            String Devicemobid = sharedpreferences.getString(DeviceID, "");
                            if (!Devicemobid.equals("")) {
                                dataDownloader();

                            } else {
                                popup_registeration();
                            }

                        } else {
                            dataDownloader();
                        }

                    }
                }
            });
                }
            });
            t.start();
        } catch (Exception e) {
            Logger.getLogger(DbUtilitiesActivity.class.getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Collects a device id by hand. A valid entry replaces deviceid for the rest of this screen,
     * is saved under DeviceID so later downloads skip this popup, and starts dataDownloader. The
     * dialog cannot be cancelled, so a valid entry is the only way it closes.
     */
    private void popup_registeration() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.popup_deviceregister, null);
        final EditText edit_qty = (EditText) textEntryView.findViewById(R.id.edit_qty);
        final TextView txt_save = (TextView) textEntryView.findViewById(R.id.additemtxt);
        txt_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String txtqty = edit_qty.getText().toString().trim();
                // An empty trimmed entry gets the first toast. Any other length than 15 gets the
                // second: 14 characters are rejected and any 15 characters are accepted.
                if (txtqty.length() == 0 && txtqty.equals("")) {
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Enter IMEI NUMBER", 0, 1);
                } else if (txtqty.length() != 15) {
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Enter 15 digit IMEI NUMBER", 0, 1);
                } else {
                    deviceid = txtqty;
                    alertDialog.dismiss();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(DeviceID, deviceid);
                    editor.commit();
                    dataDownloader();
                }
            }
        });

        AlertDialog.Builder adb1 = new AlertDialog.Builder(DbUtilitiesActivity.this);
        adb1.setView(textEntryView);
        alertDialog = adb1.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows a horizontal progress dialog from 0 to 100, then runs UpdateTables on a worker thread
     * that moves the same dialog forward. The dialog cannot be cancelled, so it stays until the
     * handler dismisses it.
     */
    private void dataDownloader() {
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            Thread downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The result is stored in the shared field before the UI runnable below reads
                    // it, so this must finish first; it does, because both posts happen afterwards
                    // on the same thread.
                    downloadflag = UpdateTables(progressDialog);
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (downloadflag) {
                                try {
                                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Download ok  \n Restart Application", 0, 1);
                                    dataupdateLogger.putLogSchedule("Download", downloadflag);
                                    // Pauses the UI thread for 1000 ms after the toast and the
                                    // history log entry, before the screen changes.
                                    Thread.sleep(1000);
                                    // Other logins return to MenuActivity and close this screen.
                                    // Login 123456 relaunches the whole app instead.
                                    if (!"123456".equals(Userinfo.getLscode())) {
                                        Intent setActivity = new Intent(getApplicationContext(), MenuActivity.class);
                                        startActivity(setActivity);
                                        finish();
                                    } else
                                        RestartApp();

                                } catch (InterruptedException e) {
                                    Logger.getLogger(DbUtilitiesActivity.class.getName()).log(Level.SEVERE, null, e);
                                }
                            } else {
                                ICaster.Toast_msg(DbUtilitiesActivity.this, "Download Failed : Try Again", 0, 0);
                            }

                        }

                    });
                }
            });
            downloadThread.start();
        } catch (Exception e) {
            Log.e("Download Info", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Tapping the status text runs the patch scripts for this device through applyPatch.
     */
    private void onPatchClick() {
        txtvw_patcher.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                applyPatch(patchSqlUrl, "PATCH");
            }
        });
    }

    // Downloads every master table for the selected lines; true only if all required parts succeed
    private boolean UpdateTables(ProgressDialog p) {
        // This local shadows the field of the same name. dataDownloader copies the returned value
        // into the field.
        boolean downloadflag = false;
        // With no dialog selection, the request carries one line entry with the value "1".
        if (selectedLines == null)
            selectedLines = new String[]{"1"};

        DeviceLineModel deviceLineModel;

        ArrayList<SelectedLineModel> selectedLineModelArrayList = new ArrayList<>();
        for (String s : selectedLines) {
            SelectedLineModel selectedLineModel = new SelectedLineModel();
            selectedLineModel.lineName = s;
            selectedLineModelArrayList.add(selectedLineModel);
        }
        deviceLineModel = new DeviceLineModel();
        deviceLineModel.deviceId = deviceid;
        deviceLineModel.selectedLineModels = selectedLineModelArrayList;

        // Serialized once with Gson, holding the device id and the selected line names, and reused
        // by every ByLines call below.
        String linesArr = new Gson().toJson(deviceLineModel);
        boolean linesflag, stockflag, hcsflag, loginflag, stdflag, medi_Stockflag, medflag,
                morbidityflag,
                farmflag, hdrflag, cv_table, st_formtype, reulaf_feeds, reasonifft, reason, processaudit, gpsLocations, gapdays, dailyvisitpendingflg, branchlocation;
        // All twenty flags start false. A step switched off by its checkbox sets its flag to true,
        // so a skipped step cannot fail the final check.
        linesflag = stockflag = hcsflag = loginflag = stdflag = medi_Stockflag = medflag = morbidityflag = farmflag = hdrflag = cv_table = st_formtype = reulaf_feeds = reasonifft = reason = processaudit = gpsLocations = gapdays = dailyvisitpendingflg = branchlocation = false;
        try {
            // The steps run in a fixed order whatever earlier steps returned. Each success sets
            // the bar to a fixed percentage, so after a failure the bar shows the value from the
            // last step that succeeded.
            if (db_up_down.UpdateLsLogin(deviceid)) {
                setStatusText("Login Information Completed");
                p.setProgress(10);
                loginflag = true;
            } else {
                setStatusText("Login Information failed");
                loginflag = false;
            }
            // Backdate, roof type, lookups and last feed entry date only update the status text.
            // Their results do not count toward the final result.
            if (db_up_down.UpdateBackdate(deviceid)) {
                setStatusText("Backdate Information Completed");
                p.setProgress(15);
            } else {
                setStatusText("Backdate Information failed");
            }

            // Reasons are downloaded only when chkMort is ticked.
            if (chkMort.isChecked()) {
                if (db_up_down.Updatereasons()) {
                    setStatusText("Reason Information Completed");
                    p.setProgress(20);
                    medflag = true;
                } else {
                    setStatusText("Reason Information failed");
                    medflag = false;
                }
            } else
                medflag = true;
            if (db_up_down.Updaterooftypeflag()) {
                setStatusText("Roof Type Information Completed");
            } else {
                setStatusText("Roof Type Information failed");
            }
            // Farm data gets a second attempt. Only two failures in a row mark it as failed, and a
            // second-attempt success leaves the bar at its earlier value.
            if (db_up_down.updateFarmsByLines(linesArr)) {
                Log.e("linesArr", linesArr.toString());
                setStatusText("Farm Information Completed");
                p.setProgress(30);
                farmflag = true;
            } else {
                setStatusText(" 1st Attempt Farm Information  Failed");
                if (db_up_down.updateFarmsByLines(linesArr)) {
                    setStatusText("2nd Attempt Farm Information Completed");
                    farmflag = true;
                } else {
                    farmflag = false;
                }
            }
            if (db_up_down.updateLookUps(deviceid)) {
                setStatusText("LookUps  Information Completed");
                p.setProgress(40);
            } else {
                setStatusText("LookUps Information failed");
            }
            if (db_up_down.updateFeedStockByLines(deviceid, linesArr)) {
                setStatusText("Stock Information Completed");
                p.setProgress(50);
                stockflag = true;
            } else {
                setStatusText("Stock Information failed");
                stockflag = false;
            }
            if (db_up_down.updateMediStocksByLines(deviceid, linesArr)) {
                setStatusText("Medicines Information Completed");
                p.setProgress(55);
                medi_Stockflag = true;
            } else {
                setStatusText("Medicines Information failed");
                medi_Stockflag = false;
            }
            // Mail details are downloaded only when chkMailIds is ticked.
            if (chkMailIds.isChecked()) {
                if (db_up_down.UpdateHealthCareDetails(deviceid)) {
                    setStatusText("Mail  Information Completed");
                    p.setProgress(60);
                    hcsflag = true;
                } else {
                    setStatusText("Mail Information failed");
                    hcsflag = false;
                }
            } else
                hcsflag = true;
            // chkStandard covers four downloads: standards, the CV table, ST form types and the
            // feeds lookup. Unticked, all four count as done.
            if (chkStandard.isChecked()) {
                if (db_up_down.UpdateStandardGraphDetails(deviceid)) {
                    setStatusText("Standards  Information Completed");
                    p.setProgress(70);
                    stdflag = true;
                } else {
                    setStatusText("Standards Information failed");
                    stdflag = false;
                }
                if (db_up_down.UpdateCVtable(deviceid)) {
                    setStatusText("CVtable Completed");
                    p.setProgress(75);
                    cv_table = true;
                } else {
                    setStatusText("CVtable failed");
                    cv_table = false;
                }
                if (db_up_down.Updatestformtype(deviceid)) {
                    setStatusText("ST Form Type  Completed");
                    p.setProgress(80);
                    st_formtype = true;
                } else {
                    setStatusText("ST Form Type failed");
                    st_formtype = false;
                }
                if (db_up_down.Updatefeedslookup(deviceid)) {
                    setStatusText("Feeds Lookup Completed");
                    p.setProgress(82);
                    reulaf_feeds = true;
                } else {
                    setStatusText("Feeds Lookup failed");
                    reulaf_feeds = false;
                }

            } else {
                stdflag = true;
                st_formtype = true;
                reulaf_feeds = true;
                cv_table = true;

            }

            if (db_up_down.UpdateReasonifft(deviceid)) {
                setStatusText("Reason ifft list  Completed");
                p.setProgress(85);
                reasonifft = true;
            } else {
                setStatusText("Reason ifft list failed");
                reasonifft = false;
            }

            if (db_up_down.UpdateReasontable(deviceid)) {
                setStatusText("Reason list  Completed");
                p.setProgress(87);
                reason = true;
            } else {
                setStatusText("Reason list failed");
                reason = false;
            }

            // Line codes are downloaded only when chkLines is ticked, which validation forces on
            // for an empty local line list.
            if (chkLines.isChecked()) {
                if (db_up_down.UpdateLineCodes(deviceid)) {
                    setStatusText("Lines  Information Completed");
                    p.setProgress(89);
                    linesflag = true;
                } else {
                    setStatusText("Lines Information failed");
                    linesflag = false;
                }
            } else
                linesflag = true;

            if (db_up_down.UpdateSopFarmDetails(deviceid)) {
                setStatusText("Sop  Information Completed");
                p.setProgress(90);
                hdrflag = true;
            } else {
                setStatusText("Sop Information failed");
                hdrflag = false;
            }
            if (db_up_down.UpdatemorbidityDetails(deviceid)) {
                setStatusText("Morbidity Reason Completed");
                p.setProgress(92);
                morbidityflag = true;
            } else {
                setStatusText("Morbidity Reason failed");
                morbidityflag = false;
            }
            if (db_up_down.updateProcessByLines(linesArr)) {
                setStatusText("Process Audit Info. Completed");
                p.setProgress(93);
                processaudit = true;
            } else {
                setStatusText("Process Audit Info. failed");
                processaudit = false;
            }
            if (db_up_down.updateGPSMasterByLines(linesArr)) {
                setStatusText("Master GPS Info. Completed");
                p.setProgress(94);
                gpsLocations = true;
            } else {
                setStatusText("Master GPS Info. failed");
                gpsLocations = false;
            }
            if (db_up_down.updateGapdaysByLines(linesArr)) {
                setStatusText("Gapdays Info. Completed");
                p.setProgress(95);
                gapdays = true;
            } else {
                setStatusText("Gapdays Info. failed");
                gapdays = false;
            }
            if (db_up_down.getLastfeedentrydateLines(linesArr)) {
                setStatusText("FeedLastEntryDate Info. Completed");
                p.setProgress(96);
            } else {
                setStatusText("FeedLastEntryDate Info. failed");
            }
            if (db_up_down.getBranchLocaiton(deviceid)) {
                setStatusText("Branch Location Completed");
                p.setProgress(99);
                branchlocation = true;
            } else {
                setStatusText("Branch Location failed");
                branchlocation = false;
            }
            if (db_up_down.updateDailyVisitPendingByLines(linesArr)) {
                setStatusText("Daily Entry Pending Info Completed");
                p.setProgress(100);
                dailyvisitpendingflg = true;
            } else {
                setStatusText("Daily Entry Pending Info Failed!");
                dailyvisitpendingflg = false;
            }


            // The download succeeds only when all twenty flags are true. For example, every step
            // passing except gapdays still gives false. An exception anywhere above also gives
            // false.
            if (linesflag == false || farmflag == false || loginflag == false || hdrflag == false || stockflag == false || stdflag == false || hcsflag == false || medi_Stockflag == false || medflag == false || reason == false || reasonifft == false || st_formtype == false || cv_table == false || reulaf_feeds == false || processaudit == false || morbidityflag == false || gpsLocations == false || gapdays == false || dailyvisitpendingflg == false || branchlocation == false)
                downloadflag = false;
            else
                downloadflag = true;
        } catch (Exception e) {
            Log.e("UpdateTables : ", e.getMessage());
            ICaster.Toast_msg(DbUtilitiesActivity.this, "  ", 0, 0);
            downloadflag = false;
        }
        // Runs after success, failure and exception alike, on its own thread, so it may still be
        // running when this method returns.
        applyStruckQueries(silentPatchUrl);
        return downloadflag;
    }

    /**
     * Reads the stored server date for the current login as dd-MM-yyyy, moves it back one day and
     * returns it as dd-MMM-yyyy, so the first day of a month becomes the last day of the month
     * before. If parsing fails, the current date is returned unchanged.
     */
    private String get_serverdate() {
        String spldtupd = loginDAO.getServerDate(Userinfo.getLscode());

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat s_sdf = new SimpleDateFormat("dd-MMM-yyyy");

        try {
            cal.setTime(sdf.parse(String.valueOf(spldtupd)));
            cal.add(Calendar.DAY_OF_YEAR, -1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String formatted = s_sdf.format(cal.getTime());
        return formatted;
    }

    /**
     * Closes the cursor and the database handle, then starts the app's launch activity with
     * NEW_TASK and CLEAR_TOP. Any NullPointerException along the way, for example from a missing
     * cursor or launch intent, ends the method without starting anything.
     */
    private void RestartApp() {
        try {

            if (Cur_all != null || !Cur_all.isClosed())
                Cur_all.close();
            close();
            Intent mStartActivity = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Always runs its body on the UI thread, even when getUploadData calls it from a worker. It
     * puts a new SimpleCursorAdapter over the header DAO's pending-upload cursor on the list. A
     * null cursor leaves the list as it was.
     */
    private void GetCursorView() {
        DbUtilitiesActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cur_all = null;
                Cur_all = header_dao.getDatatoUpload_GetRecordCursor();
                try {
                    if (Cur_all != null) {
                        Cur_all.moveToFirst();
                        @SuppressWarnings("deprecation")
                        SimpleCursorAdapter adapter = new SimpleCursorAdapter(DbUtilitiesActivity.this, R.layout.ui_dbutil_datatoupload, Cur_all, from, to);
                        adapter.notifyDataSetChanged();
                        lv_datatoupload_tbl.destroyDrawingCache();
                        lv_datatoupload_tbl.setVisibility(View.INVISIBLE);
                        lv_datatoupload_tbl.setAdapter(adapter);
                        lv_datatoupload_tbl.setVisibility(View.VISIBLE);
                        lv_datatoupload_tbl.postInvalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * May be called from any thread. It posts the same text to the status view and to
     * progressDialog, which is why UpdateTables and Updateimgupload call it from their workers.
     */
    private void setStatusText(final String dispTxt) {
        DbUtilitiesActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtvw_patcher.setText(dispTxt);
                progressDialog.setMessage(dispTxt);
            }
        });
    }

    /**
     * Posts the device id as JSON to the patch-scripts API on a worker thread, then applies each
     * returned SQL script in order through header_dao. The final toast shows only the last
     * script's return value.
     */
    private void applyPatch(final String patchUrl, String patchType) {
        Thread threadPatchRunner = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "Patching Please wait", 0, 1);
                        }
                    });
                    JSONObject json = new JSONObject();
                    json.put("DEVICEID", deviceid);
                    final MediaType JSON
                            = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(JSON, json.toString());
                    Call<PatchDetails> call = ETSApplication.apiSpringInterface.getPatchScripts(body);
                    // execute() blocks this worker thread. A failed call, a null body or a null
                    // script list ends in the catch, with only a stack trace and no toast.
                    PatchDetails patchDetails = call.execute().body();
                    for (PatchDetails patchSQL : patchDetails.apiResult) {
                        String SQL_SCRIPT = patchSQL.SQL_SCRIPT;
                        patchrtnval = header_dao.applyPatchSql(SQL_SCRIPT);
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "Completed " + patchrtnval, 0, 1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadPatchRunner.start();
    }


    /**
     * Runs after dataUploadAsync has finished. It refreshes the status list, logs the upload
     * result to the history table, and shows the outcome taken from uploadflag.
     */
    private void getUploadData() {
        Thread uploadDB = new Thread(new Runnable() {
            @Override
            public void run() {
                GetCursorView();
                dataupdateLogger.putLogSchedule("Upload ", uploadflag);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (uploadflag)
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "  Successfully Uploaded  ", 0, 1);
                        else
                            ICaster.Toast_msg(DbUtilitiesActivity.this, "Upload Failed : Try Again", 0, 0);
                    }
                });

            }
        });
        uploadDB.start();
    }

    /**
     * Sets is_uploaded from Y back to N in Hdr, Feeds, Mortality and distance_tracker, so rows
     * already sent count as pending again.
     */
    private void testQuery() {
        String[] quer = {"update  Hdr set is_uploaded='N'  where is_uploaded='Y'", "update  Feeds set is_uploaded='N'   where is_uploaded='Y'", "update  Mortality  set is_uploaded='N'  where is_uploaded='Y'", "update  distance_tracker set is_uploaded='N'  where is_uploaded='Y'"};
        for (String querScr : quer) {
            header_dao.applyPatchSql(querScr);
        }
    }

    /**
     * Finishes the screen on back, so it is not kept in the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void applyPatchTemporary() {
    }

    // Fetches the patch scripts published for all devices and runs them on the local database
    protected void applyStruckQueries(final String url) {
        // Sends the same request as applyPatch, but with the fixed device id PUBLIC instead of
        // this device's id, and shows no toasts. UpdateTables starts it at the end of every
        // download.
        Thread threadPatchRunner = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject();
                    json.put("DEVICEID", "PUBLIC");
                    final MediaType JSON
                            = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(JSON, json.toString());
                    Call<PatchDetails> call = ETSApplication.apiSpringInterface.getPatchScripts(body);
                    PatchDetails patchDetails = call.execute().body();
                    for (PatchDetails patchSQL : patchDetails.apiResult) {
                        String SQL_SCRIPT = patchSQL.SQL_SCRIPT;
                        patchrtnval = header_dao.applyPatchSql(SQL_SCRIPT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadPatchRunner.start();
    }


    /**
     * Uses today's date, since the day offset is 0, to look up an earlier visit date for the
     * current login from visitDAO. It converts that date from dd/MM/yyyy to yyyy-MM-dd, and if
     * header_dao reports a visit entry for it, stores the date in prevDate and sets flagVist. If
     * parsing fails, dateformat keeps its previous value.
     */
    private void getKMwarning() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String prevDateStr = sdf.format(c.getTime());
        System.out.println("Date for Yesterday : " + prevDate);
        backDate = visitDAO.ispreviousAllDateNEW(prevDateStr, Userinfo.getLscode());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date desiredDate = desiredFormat.parse(backDate);
            dateformat = dateFormat.format(desiredDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (header_dao.isVisitEntryPresentNew_1(dateformat, Userinfo.getLscode())) {
            prevDate = "";
            prevDate = visitDAO.ispreviousAllDateNEW(prevDateStr, Userinfo.getLscode());
            flagVist = true;

        } else {
            flagVist = false;
        }
    }

    /**
     * Asks the user to enter the closing KM for backDate. Ok opens VisitEntryActivity with
     * prevDate under the PrevDate extra and closes this screen. Cancel only closes the dialog, and
     * the upload that was clicked does not continue.
     */
    protected void getWarningVisit(final String backDate, final String prevDate) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.activity_latlongdialog, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));

        TextView txtHeading = (TextView) textEntryView.findViewById(R.id.txtHeading);
        TextView txtMessage = (TextView) textEntryView.findViewById(R.id.txtMessage);
        TextView txtMessage2 = (TextView) textEntryView.findViewById(R.id.txtMessage2);
        String msg = "Please enter " + backDate + " Vist entry Closing KM.";
        txtHeading.setText("InComplete Visit Entry");
        txtMessage.setText("Dear ETS,");
        txtMessage2.setText(msg);


        adb.setView(textEntryView);
        adb.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                try {

                    Intent setActivity = new Intent(DbUtilitiesActivity.this, VisitEntryActivity.class);
                    setActivity.putExtra("PrevDate", prevDate);
                    startActivity(setActivity);
                    DbUtilitiesActivity.this.finish();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        adb.create().show();
    }


    /**
     * The dialog appears only when i is 1. Yes opens the store listing in a viewer, but only when
     * online. No just closes the dialog.
     */
    protected void prefDial_check(int i) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DbUtilitiesActivity.this);

        alertDialogBuilder.setTitle("Update Application");

        alertDialogBuilder
                .setMessage("Please update new version from playstore");
        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (netutil.isOnline()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.raltania.bfm.activity"));
                                    startActivity(browserIntent);
                                }
                            });
                        }

                    }
                });
        // set negative button: No message
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        if (1 == i) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Reuses the registration layout with a new title and a message that shows smobileno. A
     * non-empty entry is stored in otp and closes the dialog; an empty one shows a toast and keeps
     * the dialog open.
     */
    private void popup_validateotp(String smobileno) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.popup_deviceregister, null);
        final EditText edit_qty = (EditText) textEntryView.findViewById(R.id.edit_qty);
        final TextView txt_save = (TextView) textEntryView.findViewById(R.id.additemtxt);
        final TextView txt_title = (TextView) textEntryView.findViewById(R.id.title_text);
        final TextView txt_message = (TextView) textEntryView.findViewById(R.id.txt_msg);

        txt_title.setText("Validate OTP");
        txt_message.setText("OTP is sent to your register mobile number " + smobileno + " \n Enter the Received OTP");

        txt_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String txtqty = edit_qty.getText().toString().trim();
                if (txtqty.length() == 0 && txtqty.equals("")) {
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Enter ETSCODE", 0, 1);
                } else {
                    otp = txtqty;
                    alertDialog.dismiss();
                }

            }
        });

        AlertDialog.Builder adb1 = new AlertDialog.Builder(DbUtilitiesActivity.this);
        adb1.setView(textEntryView);
        alertDialog = adb1.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Works like dataDownloader, but for images. It shows the shared progress dialog, runs
     * Updateimgupload on a worker, dismisses the dialog through the handler, and shows a toast
     * only on failure.
     */
    private void uploadmortimg() {
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Upload Image ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            Thread downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    downloadflag = Updateimgupload(progressDialog);
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!downloadflag) {
                                ICaster.Toast_msg(DbUtilitiesActivity.this, "Upload Failed : Try Again", 0, 0);
                            }

                        }

                    });
                }
            });
            downloadThread.start();
        } catch (Exception e) {
            Log.e("Download Info", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Walks the pending mortality images and starts one upload for each. upload_img only enqueues
     * the request, so true means every request was queued, not that it arrived. With no single
     * header data, the method returns true without uploading anything.
     */
    private boolean Updateimgupload(ProgressDialog p) {
        boolean imgupload = false;
        try {
            if (header_dao.isDataExist_single()) {
                List<TmpMortalityPOJO> listvalue = new ArrayList<>();
                TmpMortalityDAO mort_DAO = new TmpMortalityDAO(this);
                listvalue = mort_DAO.getmortimage();
                for (int i = 0; i < listvalue.size(); i++) {
                    // Integer division gives each image its share of the bar. With 3 images the
                    // progress goes 33, 66, 100, and with 4 it goes 25, 50, 75, 100.
                    int h = (i + 1) * 100 / listvalue.size();
                    TmpMortalityPOJO uploadvalue = listvalue.get(i);
                    p.setProgress(h);
                    setStatusText("Image upload of " + uploadvalue.getMort_farmcode());
                    Log.e("getImage_url:", uploadvalue.getImage_url());
                    upload_img(uploadvalue.getImage_url());
                }
            }
            imgupload = true;
        } catch (Exception e) {
            Log.e("exc:", e.getMessage());
        }
        return imgupload;
    }

    /**
     * Builds a Retrofit client for the fixed upload base URL and sends the named file from
     * Downloads/temp as the multipart part uploadedimg. enqueue returns at once, and the callback
     * runs later and only logs the result.
     */
    public void upload_img(String imgname) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.format(new Date());
        File filename = new File(Environment
                .getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/" + imgname);
        Log.e("URL", filename.getName());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor);

        ApiInterface apiService;


        new WebserviceURLs();

        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(WebserviceURLs.server("http://upload.example:8083/Bfm_R12_ws/")).build();
        apiService = retrofit.create(ApiInterface.class);
        MultipartBody.Part imgurls = MultipartBody.Part.createFormData("uploadedimg", filename.getName(), RequestBody.create(MediaType.parse("image/*"), filename));
        RequestBody.create(MediaType.parse("multipart/form-data"), "Sample description");
        Call<String> call = apiService.SentFile(imgurls, "Sample description");

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The raw body is parsed as JSON with a status field. Both the success and the
                // failure branch only read filename, so the outcome ends up in the log and nowhere
                // else.
                String respose = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(respose);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        jsonObject.getString("filename");
                    } else if (status.equals("failure")) {
                        jsonObject.getString("filename");
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                Log.e("Success", respose);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("Failure", "Failure");
            }
        });
    }

    /**
     * Runs every upload step on the AsyncTask background thread behind its own horizontal progress
     * dialog. The bar does not follow the uploads: once they finish, it steps from 1 to 100 with a
     * 100 ms sleep each, which adds about 10 seconds.
     */
    private class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {

        ProgressDialog progress = new ProgressDialog(DbUtilitiesActivity.this);
        private int longProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(drawable);
            progress.setCancelable(false);
            progress.setMessage(" Data  Uploading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);

            progress.show();
            longProgress = 0;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Each upload that fails turns the result shown and logged into a failure.
            uploadflag = true;
            // Header records are sent only when single header data exists, and that call's result
            // replaces the starting value.
            if (header_dao.isDataExist_single()) {
                uploadflag = db_up_down.Dbupload("UploadBtn");
            }
            values.getcount();

            // Family rows are deleted locally only after a confirmed upload. On failure they stay
            // for the next attempt and the overall result becomes false.
            if (mFamilyMembersDetailsDAO.getAllData("").size() > 0) {
                boolean isUploaded = db_up_down.Dbupload_FamilyDetails(mFamilyMembersDetailsDAO.getAllData(""));
                if (isUploaded) {
                    mFamilyMembersDetailsDAO.deleteAll();
                } else uploadflag = false;
            }

            // Willing-capture changes are marked as sent only after they upload. On failure they
            // stay pending.
            if (farmerDAO.getFarmByWillingCaptureDetails().size() > 0) {

                boolean isUploaded = db_up_down.Dbupload_FamilyCaptureWillingChanges(farmerDAO.getFarmByWillingCaptureDetails());
                if (isUploaded) {
                    farmerDAO.updateFamilyDetailsStatusChange();
                } else uploadflag = false;
            }

            // Observation headers are marked only after LiveObservation succeeds, using the same
            // keep-on-failure rule.
            if (ObservationMasterDAO.presentobservationheader()) {
                boolean isUpload = db_up_down.LiveObservation();
                if (isUpload) {
                    ObservationMasterDAO.updateallobservationheader();
                } else uploadflag = false;
            }

            values1.getcount();


            while (longProgress < 100) {
                longProgress++;
                publishProgress(longProgress);
                SystemClock.sleep(100);
            }
            return uploadflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            getUploadData();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }

    }

    /**
     * Requests an OTP for etscode. Each result with STATUSCODE 200 opens the OTP popup with the
     * number from STATUS, and any other result shows its MESSAGE. An empty list shows a failure
     * toast.
     */
    public class generateotp_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity's progress field, which validateotp_asyn replaces in the same
            // way.
            progress = new ProgressDialog(DbUtilitiesActivity.this);
            SpannableString s = new SpannableString("Generate OTP");
            Typeface font = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
            s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), 0);
            progress.setMessage(s);
            progress.setCancelable(false);
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progress.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Always returns true. The outcome is judged only from Result_POJOlist in
            // onPostExecute.
            boolean rtnsts = false;
            Result_POJOlist = new ArrayList<>();


            Result_POJOlist = db_up_down.generateotp_server(etscode, "BROILER");

            rtnsts = true;
            return rtnsts;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();

            if (Result_POJOlist.size() > 0) {
                for (int i = 0; i < Result_POJOlist.size(); i++) {
                    SUGResult_POJO process = Result_POJOlist.get(i);

                    if (process.getSTATUSCODE().equals("200")) {
                        mobileno = process.getSTATUS();
                        popup_validateotp(mobileno);

                    } else {
                        ICaster.Toast_msg(DbUtilitiesActivity.this, process.getMESSAGE(), 0, 0);
                    }


                }

            } else {
                ICaster.Toast_msg(DbUtilitiesActivity.this, "Registration Failed : Try Again", 0, 0);
            }
        }

    }

    /**
     * Sends etscode and the typed otp for checking. Every result shows its MESSAGE whatever its
     * status code, and an empty list shows a failure toast.
     */
    public class validateotp_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(DbUtilitiesActivity.this);
            SpannableString s = new SpannableString("Validate OTP");
            Typeface font = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
            s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), 0);
            progress.setMessage(s);
            progress.setCancelable(false);
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progress.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean rtnsts = false;
            Result_POJOlist = new ArrayList<>();


            Result_POJOlist = db_up_down.validate_server(etscode, "BROILER", otp, "");

            rtnsts = true;
            return rtnsts;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();

            if (Result_POJOlist.size() > 0) {
                for (int i = 0; i < Result_POJOlist.size(); i++) {
                    SUGResult_POJO process = Result_POJOlist.get(i);

                    if (process.getSTATUSCODE().equals("200")) {


                        ICaster.Toast_msg(DbUtilitiesActivity.this, process.getMESSAGE(), 0, 0);
                    } else {
                        ICaster.Toast_msg(DbUtilitiesActivity.this, process.getMESSAGE(), 0, 0);
                    }


                }

            } else {
                ICaster.Toast_msg(DbUtilitiesActivity.this, "Registration Failed : Try Again", 0, 0);
            }
        }

    }

    /**
     * Each call builds a new spinner and stores it in progressFlower. hideProgressBar dismisses
     * whichever spinner is stored there, so the two must be called in pairs, as both device-check
     * tasks do.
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

    /**
     * Started from onCreate for logins other than 123456. It checks the device together with the
     * login code on the server, and a false result, including one caused by an exception, closes
     * the screen after a toast.
     */
    public class checkvalidempdevice_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean rtnsts = false;

            try {
                rtnsts = db_up_down.getIsvalidempDevice(deviceid, Userinfo.getLscode());
                devVcode = ApplicationInfo.getAPPLICATION_VERSIONCODE();
                Log.e("ver", String.valueOf(wsVcode));
                Log.e("ver1", String.valueOf(devVcode));
            } catch (Exception e) {
                rtnsts = false;
            }
            return rtnsts;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            try {

                if (!result) {
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Device ID(" + deviceid + ") is Not Registered.", 0, 1);
                    finish();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Gate for both download and upload. It checks only the device id, and a true result continues
     * the action named by Click_btn.
     */
    public class checkvaliddevice_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean rtnsts = false;

            try {
                rtnsts = db_up_down.getIsvalidDevice(deviceid);
                devVcode = ApplicationInfo.getAPPLICATION_VERSIONCODE();
                Log.e("ver", String.valueOf(wsVcode));
                Log.e("ver1", String.valueOf(devVcode));
            } catch (Exception e) {
                rtnsts = false;
            }
            return rtnsts;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            try {

                // An unregistered device stops here with a toast, and Click_btn keeps its value
                // until the next click overwrites it.
                if (!result)
                    ICaster.Toast_msg(DbUtilitiesActivity.this, "Device ID(" + deviceid + ") is Not Registered.", 0, 1);
                else if (Click_btn.equals("img_download")) {
                    Click_btn = "";
                    download_details();
                } else if (Click_btn.equals("img_upload")) {
                    Click_btn = "";
                    new dataUploadAsync().execute();

                }
            } catch (Exception e) {
            }
        }

    }
}
