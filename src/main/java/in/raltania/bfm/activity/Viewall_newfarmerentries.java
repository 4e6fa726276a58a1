/*
 * Shows a landscape list of locally stored new-farmer registration entries and lets the user open,
 * approve, upload or download them. A data-access object supplies the rows, which are copied into
 * string maps keyed by the static key constants and shown through the inner list adapter. Tapping
 * a row either reopens it for editing or shows a read-only detail dialog, where an accepted entry
 * can be given a six-digit farm code. The upload and download buttons each start a fresh
 * background task; after the database work it reloads the list through get_all.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.New_FarmerRegistrationDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.util.UtilId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Owns the single row list that the adapter, the loaders and the background tasks all share, so
 * every reload goes through this activity's fields.
 */
public class Viewall_newfarmerentries extends Activity{
    private static final String TAG = "Viewall_newfarmerentrie";
    /**
     * Map keys for each row's HashMap, and the same constants are used when rows are filled and
     * when they are read. The loaders fill only 20 of these 26 keys, so reading ROOF_TYPE,
     * APPROVED_DATE, CREATION_DATE, DEVICE_ID, ENTRY_CREATION_DATE or LS_CODE from a row returns
     * null.
     */
    private static String BRANCH_CODE = "bRANCH_CODE";
    private static String FARM_NAME = "fARM_NAME";
    private static String ADDRESS = "aDDRESS";
    private static String MOBILE_NO = "mOBILE_NO";
    private static String TOT_SQFT = "tOT_SQFT";
    private static String INTERESTED_REASON = "iNTERESTED_REASON";
    private static String POULTRY_EXPERIENCE = "pOULTRY_EXPERIENCE";
    private static String FARMING_METHOD = "fARMING_METHOD";
    private static String INTEGRATED_COMPANY = "iNTEGRATED_COMPANY";
    private static String OLD_FARM_CODE = "oLD_FARM_CODE";
    private static String LEAVING_REASON = "lEAVING_REASON";
    private static String REFERENCED_BY = "rEFERENCED_BY";
    private static String OTHERS = "oTHERS";
    private static String INTERESTED = "iNTERESTED";
    private static String ROOF_TYPE = "rOOF_TYPE";
    private static String TRANS_ID = "tRANS_ID";
    private static String APPROVED_DATE = "aPPROVED_DATE";
    private static String UPLOAD_STATUS = "uPLOAD_STATUS";
    private static String STATUS = "sTATUS";
    private static String CREATION_DATE = "cREATION_DATE";
    private static String REMARKS = "rEMARKS";
    private static String DEVICE_ID = "dEVICE_ID";
    private static String FARMER_TYPE = "fARMER_TYPE";
    private static String ENTRY_CREATION_DATE = "eNTRY_CREATION_DATE";
    private static String LS_CODE = "lS_CODE";
    private static String FARM_CODE = "fARM_CODE";

    /**
     * Scratch copies of the row currently shown in the detail dialog. getpopup overwrites them
     * each time it opens, so their starting values only last until the first dialog is shown.
     */
    String str_nfe_fname = "";
    String str_nfe_phno = "";
    String str_nfe_address = "";
    String str_nfe_sqft = "";
    String str_nfe_int_reason = "";
    String str_nfe_exp = "";
    String str_nfe_compyname = "";
    String str_nfe_farmrefcode = "";
    String str_nfe_reference = "";
    String str_nfe_shedtype = "";
    String str_nfe_reasonforleave = "";
    String str_nfe_status = "";
    String str_nfe_status_new = "";
    String str_nfe_inttype = "Y";
    String str_nfe_farm_method = "own";
    String str_nfe_oldfarmer = "NEW";
    String str_nfe_otherreasons = "";
    String str_nfe_ENTRY_CREATION_DATE = "";
    String Str_approcedate = "";
    String str_trnasid = "";
    String str_updatestatus = "";
    String str_nfe_CREATION_DATE = "";
    String str_uploadstatus = "";
    String str_remarks = "";
    String str_farmcode = "";

    ListView list;
    EditText search;
    Typeface customfont;
    TextView emptyText, htd1, htd2, htd3, htd4, htd5, htd6;
    /**
     * Static, so it is shared by every instance of this activity. onCreate binds the first list to
     * the adapter, and get_all and get_search later swap in a new list whose contents are copied
     * into the adapter.
     */
    static ArrayList<HashMap<String, String>> arraylist;
    /**
     * Its data list is the list that arraylist held when onCreate ran. Later loads reach it only
     * through refreshEvents.
     */
    ListViewAdapter_userproductdetails adapter;
    LinearLayout upload, download;
    Typeface customfont_bold;
    private ProgressDialog progressDialog;
    /**
     * The upload task declares its own uploadflag, which hides this one inside that task.
     */
    boolean uploadflag = false;
    boolean downloadflag = false;
    /**
     * Dismisses progressDialog when a Message is delivered to this handler on the main thread. A
     * Runnable passed to post runs by itself and does not go through handleMessage.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };
    /**
     * Performs the server sync calls. The upload and download tasks call it from their background
     * threads.
     */
    private DatabaseUpDown db_up_down;
    private NetworkUtil netutil;
    /**
     * Local data-access object used for loading, searching and updating farmer rows. The name is
     * reused as a parameter in onProgressUpdate.
     */
    New_FarmerRegistrationDAO values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call and
        // the fullscreen flags must stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen in landscape but lets the sensor pick either landscape direction.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.ui_viewall_newfarmerentries);
        values = new New_FarmerRegistrationDAO(getApplicationContext());

        // Both fonts are loaded once here and reused for every row and dialog. Adapter views read
        // these fields, so they must be set before the adapter draws.
        customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
        list = (ListView) findViewById(R.id.listView1);
        search = (EditText) findViewById(R.id.search);
        upload = (LinearLayout) findViewById(R.id.nfe_upload);
        download = (LinearLayout) findViewById(R.id.nfe_download);
        netutil = new NetworkUtil(this);
        htd1 = (TextView) findViewById(R.id.htd1);
        htd2 = (TextView) findViewById(R.id.htd2);
        htd3 = (TextView) findViewById(R.id.htd3);
        htd4 = (TextView) findViewById(R.id.htd4);
        htd5 = (TextView) findViewById(R.id.htd5);
        htd6 = (TextView) findViewById(R.id.htd6);
        // The platform's empty-view id. get_all and get_search switch between this text and the
        // list depending on the row count.
        emptyText = (TextView) findViewById(android.R.id.empty);
        htd1.setTypeface(customfont_bold);
        htd2.setTypeface(customfont_bold);
        htd3.setTypeface(customfont_bold);
        htd4.setTypeface(customfont_bold);
        htd5.setTypeface(customfont_bold);
        htd6.setTypeface(customfont_bold);
        emptyText.setTypeface(customfont_bold);
        values = new New_FarmerRegistrationDAO(getApplicationContext());
        db_up_down = new DatabaseUpDown(getApplicationContext());
        // An AsyncTask can run only once, so each click creates a new task instance. Because of
        // the new keyword, dataDownloader here names the inner task class and not the private
        // method with the same name.
        upload.setOnClickListener(v -> new dataUploadAsync().execute());
        download.setOnClickListener(v -> new dataDownloader().execute());

        // The adapter is built on this exact list object. get_Userdetails then appends into it and
        // only needs notifyDataSetChanged.
        arraylist = new ArrayList<HashMap<String, String>>();

        adapter = new ListViewAdapter_userproductdetails(Viewall_newfarmerentries.this, arraylist);
        list.setAdapter(adapter);
        // The initial load has to run after the adapter is attached, because it fills the
        // adapter's own list in place.
        get_Userdetails();
    }

    /**
     * Replaces the displayed rows with the DAO's search results for s. The result list is copied
     * into the adapter with refreshEvents, and the empty text is shown instead of the list when
     * there are no matches.
     */
    protected void get_search(String s) {
        Log.d(TAG, "get_search: Called");
        new ArrayList<HashMap<String, String>>();
        ArrayList<New_FarmerRegistrationPOJO> values_arraylist = new ArrayList<New_FarmerRegistrationPOJO>();
        // The DAO result replaces the empty list made on the line above. The loop below assumes
        // that result is not null.
        values_arraylist = values.getuserresult_search(s);

        // A fresh list is required here. refreshEvents clears the adapter's list before copying,
        // so passing that same list would leave it empty.
        arraylist = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < values_arraylist.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            New_FarmerRegistrationPOJO pojo = values_arraylist.get(i);
            map.put(BRANCH_CODE, pojo.getBRANCH_CODE());
            map.put(FARM_NAME, pojo.getFARM_NAME());
            map.put(ADDRESS, pojo.getADDRESS());
            map.put(MOBILE_NO, pojo.getMOBILE_NO());
            map.put(TOT_SQFT, pojo.getTOT_SQFT());
            map.put(INTERESTED_REASON, pojo.getINTERESTED_REASON());
            map.put(POULTRY_EXPERIENCE, pojo.getPOULTRY_EXPERIENCE());
            map.put(FARMING_METHOD, pojo.getFARMING_METHOD());
            map.put(INTEGRATED_COMPANY, pojo.getINTEGRATED_COMPANY());
            map.put(OLD_FARM_CODE, pojo.getOLD_FARM_CODE());
            map.put(LEAVING_REASON, pojo.getLEAVING_REASON());
            map.put(REFERENCED_BY, pojo.getREFERENCED_BY());
            map.put(OTHERS, pojo.getOTHERS());
            map.put(INTERESTED, pojo.getINTERESTED());
            map.put(FARMER_TYPE, pojo.getFARMER_TYPE());
            map.put(STATUS, pojo.getSTATUS());
            map.put(REMARKS, pojo.getREMARKS());
            map.put(UPLOAD_STATUS, pojo.getUPLOAD_STATUS());
            map.put(TRANS_ID, pojo.getTRANS_ID());
            map.put(FARM_CODE, pojo.getFARM_CODE());

            arraylist.add(map);
        }
        // Copies the new rows into the adapter's list and redraws it. The visibility switch below
        // then reflects the count; for example, 0 matches shows the empty text and hides the list.
        adapter.refreshEvents(arraylist);
        if (arraylist.size() != 0) {
            emptyText.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every new-farmer row once at startup by appending straight into the list the adapter
     * already holds. It does not reset arraylist first, so a second call on the same list would
     * duplicate the rows.
     */
    private void get_Userdetails() {
        Log.d(TAG, "get_Userdetails: Called");
        new ArrayList<HashMap<String, String>>();
        ArrayList<New_FarmerRegistrationPOJO> values_arraylist = new ArrayList<New_FarmerRegistrationPOJO>();
        // Same DAO query that get_all uses for reloads.
        values_arraylist = values.getnewfarmers();
        Log.d(TAG, "get_Userdetails: Size of List =>" + values_arraylist.size());
        // Each DAO object becomes one map with the same 20 keys that get_search and get_all fill.
        // A key added here must also be added in those two methods to keep the rows consistent.
        for (int i = 0; i < values_arraylist.size(); i++) {
            Log.d(TAG, "get_Userdetails: inside loop");
            HashMap<String, String> map = new HashMap<String, String>();
            New_FarmerRegistrationPOJO pojo = values_arraylist.get(i);
            map.put(BRANCH_CODE, pojo.getBRANCH_CODE());
            map.put(FARM_NAME, pojo.getFARM_NAME());
            map.put(ADDRESS, pojo.getADDRESS());
            map.put(MOBILE_NO, pojo.getMOBILE_NO());
            map.put(TOT_SQFT, pojo.getTOT_SQFT());
            map.put(INTERESTED_REASON, pojo.getINTERESTED_REASON());
            map.put(POULTRY_EXPERIENCE, pojo.getPOULTRY_EXPERIENCE());
            map.put(FARMING_METHOD, pojo.getFARMING_METHOD());
            map.put(INTEGRATED_COMPANY, pojo.getINTEGRATED_COMPANY());
            map.put(OLD_FARM_CODE, pojo.getOLD_FARM_CODE());
            map.put(LEAVING_REASON, pojo.getLEAVING_REASON());
            map.put(REFERENCED_BY, pojo.getREFERENCED_BY());
            map.put(OTHERS, pojo.getOTHERS());
            map.put(INTERESTED, pojo.getINTERESTED());
            map.put(FARMER_TYPE, pojo.getFARMER_TYPE());
            map.put(STATUS, pojo.getSTATUS());
            map.put(REMARKS, pojo.getREMARKS());
            map.put(UPLOAD_STATUS, pojo.getUPLOAD_STATUS());
            map.put(TRANS_ID, pojo.getTRANS_ID());
            map.put(FARM_CODE, pojo.getFARM_CODE());
            arraylist.add(map);
        }
        Log.d(TAG, "get_Userdetails: Size of added arrayList ==>" + arraylist.size());
        // Shows the list whatever the count is. Unlike get_all and get_search, this method does
        // not check for an empty result.
        emptyText.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // Enough to redraw, because rows were added to the adapter's own list and not to a
        // replacement.
        adapter.notifyDataSetChanged();

    }

    /**
     * Reloads all rows from the DAO after an approval, upload or download. It builds a new list,
     * copies it into the adapter with refreshEvents and toggles the empty text, exactly like
     * get_search but without a filter.
     */
    private void get_all() {
        new ArrayList<HashMap<String, String>>();
        ArrayList<New_FarmerRegistrationPOJO> values_arraylist = new ArrayList<New_FarmerRegistrationPOJO>();
        values_arraylist = values.getnewfarmers();

        // Must be a new list and not the adapter's data. Otherwise refreshEvents would clear the
        // rows it is about to copy.
        arraylist = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < values_arraylist.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            New_FarmerRegistrationPOJO pojo = values_arraylist.get(i);
            map.put(BRANCH_CODE, pojo.getBRANCH_CODE());
            map.put(FARM_NAME, pojo.getFARM_NAME());
            map.put(ADDRESS, pojo.getADDRESS());
            map.put(MOBILE_NO, pojo.getMOBILE_NO());
            map.put(TOT_SQFT, pojo.getTOT_SQFT());
            map.put(INTERESTED_REASON, pojo.getINTERESTED_REASON());
            map.put(POULTRY_EXPERIENCE, pojo.getPOULTRY_EXPERIENCE());
            map.put(FARMING_METHOD, pojo.getFARMING_METHOD());
            map.put(INTEGRATED_COMPANY, pojo.getINTEGRATED_COMPANY());
            map.put(OLD_FARM_CODE, pojo.getOLD_FARM_CODE());
            map.put(LEAVING_REASON, pojo.getLEAVING_REASON());
            map.put(REFERENCED_BY, pojo.getREFERENCED_BY());
            map.put(OTHERS, pojo.getOTHERS());
            map.put(INTERESTED, pojo.getINTERESTED());
            map.put(FARMER_TYPE, pojo.getFARMER_TYPE());
            map.put(STATUS, pojo.getSTATUS());
            map.put(REMARKS, pojo.getREMARKS());
            map.put(UPLOAD_STATUS, pojo.getUPLOAD_STATUS());
            map.put(TRANS_ID, pojo.getTRANS_ID());
            map.put(FARM_CODE, pojo.getFARM_CODE());
            arraylist.add(map);
        }
        // Runs on the main thread in every shown caller: the dialog's click handler and the tasks'
        // onPostExecute.
        adapter.refreshEvents(arraylist);
        if (arraylist.size() != 0) {
            emptyText.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the activity directly with finish().
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void dataDownloader() {
        try {
            Drawable drawable = this.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            // The work runs on a plain thread. Touching the dialog or the toast from it has to be
            // handed back to the main thread, which the handler post and runOnUiThread below do.
            new Thread(new Runnable() {
                public void run() {
                    downloadflag = UpdateTables(progressDialog);
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    // Reports the outcome on the main thread. On success it shows a toast and
                    // reloads with get_all; otherwise it shows the failure toast.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (downloadflag) {
                                try {
                                    ICaster.Toast_msg(Viewall_newfarmerentries.this,
                                            "Download ok  ", 0, 1);
                                    get_all();
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                }

                            } else {

                                ICaster.Toast_msg(Viewall_newfarmerentries.this,
                                        "Download Failed : Try Again", 0, 0);
                            }
                        }
                    });

                }
            }).start();
        } catch (Exception e) {
            Log.e("Download Info", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Downloads entries for this device and reports progress on the given dialog. It returns true
     * only when Updatenewfarmer returns true. A thrown exception is logged, a toast is shown and
     * false is returned.
     */
    protected boolean UpdateTables(ProgressDialog progressDialog1) {

        boolean isDownloaded = false;
        try {

            // A fixed halfway mark set before the server call. The bar jumps to 100 only on
            // success and stays at 50 on failure.
            int progress = 50;
            progressDialog1.setProgress(progress);
            BfmTelelphony mBfmTelephony = new BfmTelelphony(getApplicationContext());
            String androidID = mBfmTelephony.getAndroidID();
            // The device key sent to the server is the Android ID after UtilId's conversion. The
            // download task below derives it the same way.
            String convertDeviceId = UtilId.INSTANCE.convertDeviceId(androidID);
            boolean Updatenewfarmer = db_up_down.Updatenewfarmer(convertDeviceId);
            if (Updatenewfarmer) {
                setStatusText("Data  Completed");
                progressDialog1.setProgress(100);
                isDownloaded = true;
            } else {
                this.setStatusText("Data failed");
                isDownloaded = false;
            }
        } catch (Exception ex) {
            Log.e("UpdateTables : ", ex.getMessage());
            ICaster.Toast_msg(this, "No Internet Available",
                    0, 0);
        }
        return isDownloaded;
    }

    /**
     * Dialog text has to change on the main thread. This wrapper lets UpdateTables call it from a
     * worker thread.
     */
    private void setStatusText(final String dispTxt) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(dispTxt);
            }
        });
    }

    /**
     * Builds one row view per entry from the shared list of maps and decides what a tap on a row
     * does. It also builds the detail dialog used for entries that are not in process.
     */
    public class ListViewAdapter_userproductdetails extends BaseAdapter {
        Context context;
        TextView bidduration;
        int hours = 0, min = 0, sec = 0, day = 0, month = 0, year = 0;
        LayoutInflater inflater;
        /**
         * A single field shared by every getView call and by getpopup. It always holds the most
         * recently touched row, which is why the click handlers re-read data.get(position) instead
         * of trusting it.
         */
        HashMap<String, String> resultp = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> data;

        /**
         * Stores the given list by reference, so changes made to that list are what the adapter
         * shows after notifyDataSetChanged.
         */
        public ListViewAdapter_userproductdetails(Context mcontext,
                                           ArrayList<HashMap<String, String>> city) {
            context = mcontext;
            data = city;
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns null and 0 for every position. Row taps are handled by each row view's own
         * listener and not through ListView item callbacks.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row view on every call and does not use convertView. Each row
            // therefore gets its own click listener tied to its position.
            final View itemView = inflater.inflate(R.layout.single_viewfarmerdetails, parent, false);
            // Reassigns the shared resultp for this position. The labels below are filled from it
            // before any later getView call can change it.
            resultp = data.get(position);
            TextView fname = (TextView) itemView.findViewById(R.id.farmer_name);
            TextView phno = (TextView) itemView.findViewById(R.id.mobileno);
            TextView inttype = (TextView) itemView.findViewById(R.id.interested);
            TextView oldfarm = (TextView) itemView.findViewById(R.id.oldfarmer);
            TextView status = (TextView) itemView.findViewById(R.id.status);
            TextView device_id = (TextView) itemView.findViewById(R.id.ustatus);
            fname.setTypeface(customfont);
            phno.setTypeface(customfont);
            inttype.setTypeface(customfont);
            oldfarm.setTypeface(customfont);
            status.setTypeface(customfont);
            device_id.setTypeface(customfont);
            fname.setText(resultp.get(FARM_NAME));
            phno.setText(resultp.get(MOBILE_NO));
            inttype.setText(resultp.get(INTERESTED));
            oldfarm.setText(resultp.get(FARMER_TYPE));
            status.setText(resultp.get(STATUS));
            // The sixth column, named device_id, shows the row's upload status.
            device_id.setText(resultp.get(UPLOAD_STATUS));
            // The listener keeps the position and not the map, so it reads whatever row sits at
            // that index when the tap happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Get the position
                    resultp = data.get(position);
                    String str_status = resultp.get(STATUS);
                    String str_ustatus = resultp.get(UPLOAD_STATUS);
                    // STATUS must be non-null here, because equalsIgnoreCase is called on it.
                    // "Inprocess" in any letter case sends the entry to New_Former_entry for
                    // editing.
                    if (str_status.equalsIgnoreCase("Inprocess")) {
                        Intent intent = new Intent(context, New_Former_entry.class);
                        intent.putExtra("id", resultp.get(TRANS_ID));
                        context.startActivity(intent);
                        // Finishes this screen after starting the editor, so the user does not
                        // come back to a stale list.
                        Viewall_newfarmerentries.this.finish();
                    } else {
                        // Every other status, such as "Accept" or "Reject", opens the read-only
                        // detail dialog for this position.
                        getpopup(position);
                    }
                }
            });
            return itemView;
        }

        /**
         * Fills the detail dialog for one row and sets which sections are visible from its status,
         * interest flag, farming method, farmer type and leaving reason. For an accepted row with
         * no farm code yet, it also handles entry and submission of a six-digit code.
         */
        protected void getpopup(int position) {
            resultp = data.get(position);
            // The dialog is built from the adapter's context, which is this activity. The inflater
            // comes from the application context.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = inflater.inflate(
                    R.layout.popup_viewallitems, null);
            builder.setView(popupView);
            final TextView nfe_fname = (TextView) popupView.findViewById(R.id.nfe_fname);
            final TextView nfe_phno = (TextView) popupView.findViewById(R.id.nfe_phno);
            final TextView nfe_address = (TextView) popupView.findViewById(R.id.nfe_address);
            final TextView nfe_sqft = (TextView) popupView.findViewById(R.id.nfe_sqft);
            final TextView nfe_int_reason = (TextView) popupView.findViewById(R.id.nfe_int_reason);
            final TextView nfe_exp = (TextView) popupView.findViewById(R.id.nfe_exp);
            final TextView nfe_compyname = (TextView) popupView.findViewById(R.id.nfe_compyname);
            final TextView nfe_farmrefcode = (TextView) popupView.findViewById(R.id.nfe_farmrefcode);
            final TextView nfe_reference = (TextView) popupView.findViewById(R.id.nfe_reference);
            final TextView nfe_otherreasons = (TextView) popupView.findViewById(R.id.nfe_otherreasons);
            final TextView nfe_remarks = (TextView) popupView.findViewById(R.id.nfe_remarks);
            final EditText nfe_farm_code = (EditText) popupView.findViewById(R.id.nfe_farm_code);
            final EditText nfe_farm_code_temp = (EditText) popupView.findViewById(R.id.nfe_farm_code_temp);
            final TextView nfe_farm_code1 = (TextView) popupView.findViewById(R.id.nfe_farm_code1);
            final TextView nfe_shedtype = (TextView) popupView.findViewById(R.id.nfe_shedtype);
            final TextView nfe_reasonforleave = (TextView) popupView.findViewById(R.id.nfe_reasonforleave);
            final TextView nfe_status = (TextView) popupView.findViewById(R.id.nfe_status);
            TextView nfe_subitem = (TextView) popupView.findViewById(R.id.nfe_subitemtxt);
            TextView nfe_cleartxt = (TextView) popupView.findViewById(R.id.nfe_cleartxt);
            LinearLayout nfe_subitem_layout = (LinearLayout) popupView.findViewById(R.id.nfe_subitem);
            final LinearLayout nfe_lyt_oldfarmer = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_oldfarmer);
            final LinearLayout nfe_lyt_cmpname = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_cmpname);
            LinearLayout nfe_lytint_reason = (LinearLayout) popupView.findViewById(R.id.nfe_lytint_reason);
            LinearLayout nfe_lyt_otherreason = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_otherreason);
            LinearLayout nfe_clear_layout = (LinearLayout) popupView.findViewById(R.id.nfe_clear);
            LinearLayout nfe_viewall = (LinearLayout) popupView.findViewById(R.id.nfe_viewall);
            LinearLayout nfe_lyt_bottom = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_bottom);
            LinearLayout nfe_lyt_remarks = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_remarks);
            LinearLayout nfe_lyt_farm_code = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_farm_code);
            final RadioButton nfe_int_yes = (RadioButton) popupView.findViewById(R.id.nfe_int_yes);
            final RadioButton nfe_int_no = (RadioButton) popupView.findViewById(R.id.nfe_int_no);
            final RadioButton nfe_farm_method_own = (RadioButton) popupView.findViewById(R.id.nfe_farm_method_own);
            final RadioButton nfe_farm_method_integration = (RadioButton) popupView.findViewById(R.id.nfe_farm_method_integration);
            final RadioButton nfe_oldfarmer_yes = (RadioButton) popupView.findViewById(R.id.nfe_oldfarmer_yes);
            final RadioButton nfe_oldfarmer_no = (RadioButton) popupView.findViewById(R.id.nfe_oldfarmer_no);
            final RadioButton nfe_farm_method_none = (RadioButton) popupView.findViewById(R.id.nfe_farm_method_none);
            RadioGroup grp1 = popupView.findViewById(R.id.grp1);
            RadioGroup grp2 = popupView.findViewById(R.id.grp2);
            RadioGroup grp3 = popupView.findViewById(R.id.grp3);
            TextView nfe_txt_hd1 = popupView.findViewById(R.id.nfe_txt_hd1);
            TextView nfe_txt_hd2 = popupView.findViewById(R.id.nfe_txt_hd2);
            TextView nfe_txt_hd3 = popupView.findViewById(R.id.nfe_txt_hd3);
            TextView nfe_txt_hd4 = popupView.findViewById(R.id.nfe_txt_hd4);
            TextView nfe_txt_hd5 = popupView.findViewById(R.id.nfe_txt_hd5);
            TextView nfe_txt_hd6 = popupView.findViewById(R.id.nfe_txt_hd6);
            TextView nfe_txt_hd7 = popupView.findViewById(R.id.nfe_txt_hd7);
            TextView nfe_txt_hd8 = popupView.findViewById(R.id.nfe_txt_hd8);
            TextView nfe_txt_hd9 = popupView.findViewById(R.id.nfe_txt_hd9);
            TextView nfe_txt_hd10 = popupView.findViewById(R.id.nfe_txt_hd10);
            TextView nfe_txt_hd11 = popupView.findViewById(R.id.nfe_txt_hd11);
            TextView nfe_txt_hd12 = popupView.findViewById(R.id.nfe_txt_hd12);
            TextView nfe_txt_hd13 = popupView.findViewById(R.id.nfe_txt_hd13);
            TextView nfe_txt_hd14 = popupView.findViewById(R.id.nfe_txt_hd14);
            TextView nfe_txt_hd15 = popupView.findViewById(R.id.nfe_txt_hd15);
            nfe_fname.setTypeface(customfont);
            nfe_phno.setTypeface(customfont);
            nfe_address.setTypeface(customfont);
            nfe_sqft.setTypeface(customfont);
            nfe_int_reason.setTypeface(customfont);
            nfe_exp.setTypeface(customfont);
            nfe_compyname.setTypeface(customfont);
            nfe_farmrefcode.setTypeface(customfont);
            nfe_reference.setTypeface(customfont);
            nfe_otherreasons.setTypeface(customfont);
            nfe_remarks.setTypeface(customfont);
            nfe_shedtype.setTypeface(customfont);
            nfe_reasonforleave.setTypeface(customfont);
            nfe_status.setTypeface(customfont);
            nfe_subitem.setTypeface(customfont_bold, Typeface.BOLD);
            nfe_cleartxt.setTypeface(customfont_bold, Typeface.BOLD);
            nfe_int_yes.setTypeface(customfont_bold);
            nfe_int_no.setTypeface(customfont_bold);
            nfe_farm_method_own.setTypeface(customfont_bold);
            nfe_farm_method_integration.setTypeface(customfont_bold);
            nfe_oldfarmer_yes.setTypeface(customfont_bold);
            nfe_oldfarmer_no.setTypeface(customfont_bold);
            nfe_farm_method_none.setTypeface(customfont_bold);
            nfe_txt_hd1.setTypeface(customfont_bold);
            nfe_txt_hd2.setTypeface(customfont_bold);
            nfe_txt_hd3.setTypeface(customfont_bold);
            nfe_txt_hd4.setTypeface(customfont_bold);
            nfe_txt_hd5.setTypeface(customfont_bold);
            nfe_txt_hd6.setTypeface(customfont_bold);
            nfe_txt_hd7.setTypeface(customfont_bold);
            nfe_txt_hd8.setTypeface(customfont_bold);
            nfe_txt_hd9.setTypeface(customfont_bold);
            nfe_txt_hd10.setTypeface(customfont_bold);
            nfe_txt_hd11.setTypeface(customfont_bold);
            nfe_txt_hd12.setTypeface(customfont_bold);
            nfe_txt_hd13.setTypeface(customfont_bold);
            nfe_txt_hd14.setTypeface(customfont_bold);
            nfe_txt_hd15.setTypeface(customfont_bold);
            nfe_farm_code1.setTypeface(customfont_bold);

            // Copies the row into the activity's str_ fields. The submit handler later overwrites
            // str_farmcode with the typed value.
            str_nfe_fname = resultp.get(FARM_NAME);
            str_nfe_phno = resultp.get(MOBILE_NO);
            str_nfe_address = resultp.get(ADDRESS);
            str_nfe_sqft = resultp.get(TOT_SQFT);
            str_nfe_int_reason = resultp.get(INTERESTED_REASON);
            str_nfe_exp = resultp.get(POULTRY_EXPERIENCE);
            str_nfe_compyname = resultp.get(INTEGRATED_COMPANY);
            str_nfe_farmrefcode = resultp.get(OLD_FARM_CODE);
            str_nfe_reference = resultp.get(REFERENCED_BY);
            str_nfe_reasonforleave = resultp.get(LEAVING_REASON);
            str_nfe_status = resultp.get(STATUS);
            str_nfe_status_new = resultp.get(STATUS);
            str_nfe_inttype = resultp.get(INTERESTED);
            str_nfe_farm_method = resultp.get(FARMING_METHOD);
            str_nfe_oldfarmer = resultp.get(FARMER_TYPE);
            str_nfe_otherreasons = resultp.get(OTHERS);
            str_remarks = resultp.get(REMARKS);
            str_farmcode = resultp.get(FARM_CODE);
            // Captured as a final local so the submit handler updates this dialog's row even after
            // resultp has moved on to another row.
            final String row_trans_id = resultp.get(TRANS_ID);

            nfe_fname.setText(str_nfe_fname);
            nfe_phno.setText(str_nfe_phno);
            nfe_address.setText(str_nfe_address);
            nfe_sqft.setText(str_nfe_sqft);
            nfe_int_reason.setText(str_nfe_int_reason);
            nfe_exp.setText(str_nfe_exp);
            nfe_compyname.setText(str_nfe_compyname);
            nfe_farmrefcode.setText(str_nfe_farmrefcode);
            nfe_reference.setText(str_nfe_reference);
            nfe_otherreasons.setText(str_nfe_otherreasons);
            // str_nfe_shedtype is not read from the row here, so it shows whatever the field
            // already holds.
            nfe_shedtype.setText(str_nfe_shedtype);
            nfe_reasonforleave.setText(str_nfe_reasonforleave);
            nfe_status.setText(str_nfe_status);
            // The status checks below are applied in order. An "Accept" row shows both the
            // farm-code section and the bottom bar. The farm-code check that follows can hide the
            // bar again.
            if (str_nfe_status.equalsIgnoreCase("Inprocess")) {
                nfe_lyt_bottom.setVisibility(View.VISIBLE);
            }
            if (str_nfe_status.equalsIgnoreCase("Reject")) {
                nfe_remarks.setText(str_remarks);
                nfe_lyt_remarks.setVisibility(View.VISIBLE);
            }

            if (str_nfe_status.equalsIgnoreCase("Accept")) {
                nfe_farm_code.setText(str_farmcode);
                nfe_farm_code_temp.setText(str_farmcode);
                nfe_lyt_farm_code.setVisibility(View.VISIBLE);
                nfe_lyt_bottom.setVisibility(View.VISIBLE);
            }

            String status_value = str_nfe_status;
            String farmcode_value = str_farmcode;
            if(status_value == null || status_value.length() == 0){
                status_value = "";
            }
            // A null farm code is treated as empty so the trim check below treats it as "not yet
            // registered".
            if(farmcode_value == null){
                farmcode_value = "";
            }
            // An already registered farm code is shown read-only
            if (farmcode_value.trim().length() != 0) {
                // With a code present, for example "F123456", the editable field and the bottom
                // bar are hidden and the disabled copy shows the code. With a blank code, only the
                // label is made visible here.
                nfe_farm_code_temp.setEnabled(false);
                nfe_farm_code_temp.setPadding(10, 10, 10, 10);
                nfe_farm_code.setVisibility(View.GONE);
                nfe_farm_code_temp.setVisibility(View.VISIBLE);
                nfe_farm_code1.setVisibility(View.GONE);
                nfe_lyt_bottom.setVisibility(View.GONE);
            } else {
                nfe_farm_code1.setVisibility(View.VISIBLE);
            }

            status_value.equalsIgnoreCase("");

            // Exact, case-sensitive match on "Y". Any other value, including "y", shows the No
            // option and the reason section. Only the selected radio button stays visible, so the
            // groups act as display only.
            if (str_nfe_inttype.equals("Y")) {
                nfe_int_yes.setChecked(true);
                nfe_int_no.setVisibility(View.GONE);
                nfe_lytint_reason.setVisibility(View.GONE);

            } else {
                nfe_int_no.setChecked(true);
                nfe_int_yes.setVisibility(View.GONE);
                nfe_lytint_reason.setVisibility(View.VISIBLE);
            }

            // Case-insensitive check. "INTEGRATION" shows the company section, "OWN" hides it, and
            // any other value selects the third option. In each case the other two buttons are
            // hidden.
            if (str_nfe_farm_method.equalsIgnoreCase("INTEGRATION")) {
                nfe_farm_method_integration.setChecked(true);
                nfe_farm_method_own.setVisibility(View.GONE);
                nfe_farm_method_none.setVisibility(View.GONE);
                nfe_lyt_cmpname.setVisibility(View.VISIBLE);
            } else if (str_nfe_farm_method.equalsIgnoreCase("OWN")) {
                nfe_farm_method_own.setChecked(true);
                nfe_farm_method_integration.setVisibility(View.GONE);
                nfe_farm_method_none.setVisibility(View.GONE);
                nfe_lyt_cmpname.setVisibility(View.GONE);
            } else {
                nfe_farm_method_none.setChecked(true);
                nfe_farm_method_integration.setVisibility(View.GONE);
                nfe_farm_method_own.setVisibility(View.GONE);
                nfe_lyt_cmpname.setVisibility(View.GONE);
            }

            Log.e("str_nfe_oldfarmer", str_nfe_oldfarmer);
            // Exact match on "OLD" shows the old-farmer section and hides the other-reason
            // section. The leaving-reason check below then makes the final decision on that
            // section.
            if (str_nfe_oldfarmer.equals("OLD")) {
                nfe_oldfarmer_yes.setChecked(true);
                nfe_oldfarmer_no.setVisibility(View.GONE);
                nfe_lyt_oldfarmer.setVisibility(View.VISIBLE);
                nfe_lyt_otherreason.setVisibility(View.GONE);

            } else {
                nfe_oldfarmer_no.setChecked(true);
                nfe_oldfarmer_yes.setVisibility(View.GONE);
                nfe_lyt_oldfarmer.setVisibility(View.GONE);

            }
            // A null or empty leaving reason becomes "" so the comparison below cannot fail on
            // null.
            String reasonforleave_value = str_nfe_reasonforleave;
            if (reasonforleave_value == null || reasonforleave_value.length() == 0)
                reasonforleave_value = "";
            // Only "Others", in any letter case, shows the other-reason section. This overrides
            // the earlier old-farmer branch.
            if (reasonforleave_value
                    .equalsIgnoreCase("Others")) {
                nfe_lyt_otherreason.setVisibility(View.VISIBLE);
            } else {
                nfe_lyt_otherreason.setVisibility(View.GONE);
                // Clears only the field. The dialog text for other reasons was already set above
                // and stays as it is.
                str_nfe_otherreasons = "";
            }
            // The dialog is shown before the listeners are attached. They are set on views inside
            // its content, so clicks still reach them.
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
            // The clear button only closes the dialog and leaves the row unchanged.
            nfe_clear_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

                // Validates the typed farm code and, if it passes, marks the captured row as
                // accepted with that code, reloads the list and closes the dialog.
                nfe_subitem_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TRANS_ID is the one read from this dialog's row when the dialog was
                        // built, not the shared adapter field.
                        String trans_id = row_trans_id;
                        // Reads the editable field, not the disabled copy. That field is the one
                        // shown for a row that has no code yet.
                        str_farmcode = nfe_farm_code.getText().toString();

                        // Formats the current time as day/month/year with a 12-hour clock and
                        // stores it in Str_approcedate.
                        final Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 0);
                        SimpleDateFormat formattedDate2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                        Str_approcedate = formattedDate2.format(c.getTime());

                        // Empty input shows a toast and keeps the dialog open so the user can
                        // correct it.
                        if (str_farmcode.equals("") || str_farmcode.length() == 0) {
                            ICaster.Toast_msg(Viewall_newfarmerentries.this, "Registered farm code is blank.", 0, 0);
                        } else {
                            // Exactly six characters are required. For example, "12345" is
                            // rejected, while "123456" is saved as "F123456" by the update call
                            // below.
                            if (str_farmcode.length() != 6) {
                                ICaster.Toast_msg(Viewall_newfarmerentries.this, "Enter valid farm code.", 0, 0);
                            } else {
                                // Stored farm codes carry an "F" prefix
                                values.Singlerow_updateItem_status(trans_id, "Accept", "N", "F" + str_farmcode);
                                // Reloads from the DAO so the list shows the row's new status
                                // before the dialog closes.
                                get_all();
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }

        /**
         * Copies the given rows into the adapter's own list, then redraws. The argument must be a
         * different list from data, because data is cleared before the copy.
         */
        public void refreshEvents(ArrayList<HashMap<String, String>> arraylist2) {
            data.clear();
            data.addAll(arraylist2);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Runs the new-farmer upload off the main thread, then plays a fixed ten-second progress bar.
     * On success it calls the DAO's Singlerow_update and reloads the list; on failure it shows a
     * retry toast.
     */
    public class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean>{
        /**
         * Created in the constructor from the activity context, so the task must be built on the
         * main thread while the activity is alive.
         */
        ProgressDialog progress;
        private int longProgress;
        /**
         * Hides the activity's uploadflag. The result is kept only inside this task.
         */
        boolean uploadflag;
        public dataUploadAsync()
        {
            this.progress = new ProgressDialog(Viewall_newfarmerentries.this);
        }
        /**
         * Runs on the main thread before doInBackground, so the dialog is showing before any
         * upload work starts.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Drawable drawable = Viewall_newfarmerentries.this.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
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
        protected Boolean doInBackground(Integer... integers) {
            // The whole upload finishes before the bar starts moving, so the bar does not track
            // upload progress.
            uploadflag = db_up_down.Dbupload_newfarmer();
            // Counts from 1 to 100 with 100 ms sleeps, which adds about ten seconds after the
            // upload whatever its result.
            while(longProgress<100){
                longProgress++;
                publishProgress(longProgress);
                SystemClock.sleep(100);
            }
            return uploadflag;
        }
        /**
         * Runs on the main thread, so it can dismiss the dialog, call the DAO and refresh the list
         * directly.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            if(result){
                // Called only after a successful upload, then get_all reloads the list so the
                // changed rows appear.
                values.Singlerow_update();
                get_all();
            } else {
                ICaster.Toast_msg(Viewall_newfarmerentries.this,"Try Again!",0,0);
            }
        }
        /**
         * Inside this method, values means the published Integer array and hides the activity's
         * DAO field.
         */
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }
    }

    /**
     * Runs the new-farmer download off the main thread for this device, plays the same ten-second
     * bar and reloads the list on success. A failure shows the same retry toast as the upload
     * task.
     */
    public class dataDownloader extends AsyncTask<Integer, Integer, Boolean>{
        ProgressDialog progress;
        private int longProgress;
        /**
         * Despite its name, this field holds the download result.
         */
        boolean uploadflag;
        public dataDownloader()
        {
            this.progress = new ProgressDialog(Viewall_newfarmerentries.this);
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Drawable drawable = Viewall_newfarmerentries.this.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(drawable);
            progress.setCancelable(false);
            progress.setMessage(" Data  Downloading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.show();
            longProgress = 0;
        }
        /**
         * Runs on a background thread, so the device-id lookup and the server call stay off the
         * main thread.
         */
        @Override
        protected Boolean doInBackground(Integer... integers) {
            // Builds the same converted device id as UpdateTables, so both download paths ask the
            // server for the same device.
            BfmTelelphony mBfmTelephony = new BfmTelelphony(getApplicationContext());
            String androidID = mBfmTelephony.getAndroidID();
            String convertDeviceId = UtilId.INSTANCE.convertDeviceId(androidID);
            uploadflag =  db_up_down.Updatenewfarmer(convertDeviceId);
            // Same fixed animation as the upload task: 100 steps of 100 ms, which start only after
            // Updatenewfarmer returns.
            while(longProgress<100){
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
            // On success the list simply reloads, with no toast. Only a failure shows "Try
            // Again!".
            if(result){
                get_all();
            } else {
                ICaster.Toast_msg(Viewall_newfarmerentries.this,"Try Again!",0,0);
            }
        }
        /**
         * values here is the progress array. values[0] is the step count from 1 to 100, which
         * matches the bar's maximum set in onPreExecute.
         */
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }
    }
}
