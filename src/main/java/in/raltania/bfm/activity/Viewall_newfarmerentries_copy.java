/*
 * Lists locally stored new-farmer registration entries on a full-screen landscape screen. From it
 * the user can upload pending entries, pull server changes, open in-process entries for editing,
 * and accept the others by entering a farm code. Data comes from New_FarmerRegistrationDAO as POJO
 * lists and is copied into HashMap rows keyed by the class's string constants. Those rows reach
 * ListViewAdapter_userproductdetails, whose row views and detail popup read back the same keys.
 * The static arraylist and the adapter's own data list hold the rows, and get_all and get_search
 * rebuild them through refreshEvents. Upload and download run off the UI thread and reload the
 * list with get_all on success, or show a retry toast otherwise.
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
 * The activity fields hold the views looked up in onCreate, the two loaded fonts, the DAO and the
 * transfer helper. They also hold a set of string fields that getpopup overwrites for whichever
 * row it is showing.
 */
public class Viewall_newfarmerentries_copy extends Activity {
    private static final String TAG = "Viewall_newfarmerentrie";
    /**
     * Created once in onCreate around the list that arraylist pointed to at that moment; later
     * reloads go through its refreshEvents instead of replacing the adapter.
     */
    ListViewAdapter_userproductdetails adapter;
    ListView list;
    EditText search;
    LinearLayout upload, download;
    /**
     * Queried only by the upload button, which refuses to start a transfer without a connection.
     */
    NetworkUtil netutil;
    Typeface customfont, customfont_bold;
    TextView htd1, htd2, htd3, htd4, htd5, htd6, emptyText;

    /**
     * Keys of each row HashMap. Every row builder, the adapter and the popup read rows through
     * these same constants, so two constants must never share a value or one field would overwrite
     * another in the map.
     */
    private static String BRANCH_CODE = "bRANCH_CODE";
    private static String FARM_NAME = "fARM_NAME";
    private static String ADDRESS = "aDDRESS";
    private static String MOBILE_NO = "mOBILE_NO";
    private static String TOT_SQFT = "tOT_SQFT";
    private static String INTERESTED_REASON = "iNTERESTED_REASON";
    private static String POULTRY_EXPERIENCE = "pOULTRY_EXPERIENCE";
    private static String INTEGRATED_COMPANY = "iNTEGRATED_COMPANY";
    private static String OLD_FARM_CODE = "oLD_FARM_CODE";
    private static String REFERENCED_BY = "rEFERENCED_BY";
    private static String OTHERS = "oTHERS";
    private static String INTERESTED = "iNTERESTED";
    private static String FARMER_TYPE = "fARMER_TYPE";
    private static String STATUS = "sTATUS";
    private static String REMARKS = "rEMARKS";
    private static String UPLOAD_STATUS = "uPLOAD_STATUS";
    private static String TRANS_ID = "tRANS_ID";
    private static String FARM_CODE = "fARM_CODE";
    private static String CREATION_DATE = "cREATION_DATE";
    private static String LEAVING_REASON = "lEAVING_REASON";
    private static String APPROVED_DATE = "aPPROVED_DATE";
    private static String FARMING_METHOD = "fARMING_METHOD";
    private static String ROOF_TYPE = "rOOF_TYPE";
    private static String ENTRY_CREATION_DATE = "eNTRY_CREATION_DATE";
    private static String DEVICE_ID = "dEVICE_ID";
    private static String LS_CODE = "lS_CODE";
    /**
     * Performs the server transfers: Updatenewfarmer for download and Dbupload_newfarmer for
     * upload, both called from background threads.
     */
    private DatabaseUpDown db_up_down;
    /**
     * Local data access for new-farmer entries. Inside both AsyncTasks, onProgressUpdate's
     * parameter of the same name hides this field.
     */
    New_FarmerRegistrationDAO values;
    /**
     * Static, so it is shared by every instance of this activity. onCreate hands the first list to
     * the adapter. get_all and get_search then assign a fresh list each time, so after the first
     * refresh this field and the adapter's data are separate lists.
     */
    static ArrayList<HashMap<String, String>> arraylist;
    /**
     * Scratch copies of the row shown in the popup, filled by getpopup each time it opens; the
     * submit handler later rewrites str_farmcode and Str_approcedate.
     */
    String str_nfe_fname = "", str_nfe_phno = "", str_nfe_address = "", str_nfe_sqft = "",
            str_nfe_int_reason = "", str_nfe_exp = "", str_nfe_compyname = "", str_nfe_farmrefcode = "",
            str_nfe_reference = "", str_nfe_shedtype = "", str_nfe_reasonforleave = "", str_nfe_status = "", str_nfe_status_new = "";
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
    /**
     * downloadflag carries the worker thread's result in the dataDownloader() method, while each
     * AsyncTask keeps its own uploadflag field.
     */
    boolean uploadflag = false, downloadflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView and throws
        // otherwise, so this call must stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks the screen to landscape, allowing either way up as the sensor reports.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.ui_viewall_newfarmerentries);
        values = new New_FarmerRegistrationDAO(getApplicationContext());
        // Getting instance of Typeface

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
        // android.R.id.empty is the platform's empty-view id; the list-building methods toggle its
        // visibility by hand.
        emptyText = (TextView) findViewById(android.R.id.empty);
        htd1.setTypeface(customfont_bold);
        htd2.setTypeface(customfont_bold);
        htd3.setTypeface(customfont_bold);
        htd4.setTypeface(customfont_bold);
        htd5.setTypeface(customfont_bold);
        htd6.setTypeface(customfont_bold);
        emptyText.setTypeface(customfont_bold);


        db_up_down = new DatabaseUpDown(getApplicationContext());
        values = new New_FarmerRegistrationDAO(getApplicationContext());
        // Download starts straight away, without the record-count and connectivity checks that the
        // upload button applies.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dataDownloader().execute();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Upload runs only when the DAO reports at least one record and the device is
                // online; each failed check shows its own toast and starts nothing.
                if (values.getcount() > 0) {
                    if (netutil.isOnline()) {
                        new dataUploadAsync().execute();
                    } else {
                        ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "No Internet Available", 0, 0);
                    }
                } else {
                    ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "No Records for Upload!", 0, 0);
                }
            }
        });
        // The list must exist and be given to the adapter before get_Userdetails runs, because
        // that method appends to arraylist directly and relies on it being the adapter's own list.
        arraylist = new ArrayList<HashMap<String, String>>();

        adapter = new ListViewAdapter_userproductdetails(Viewall_newfarmerentries_copy.this,
                arraylist);

        list.setAdapter(adapter);

        get_Userdetails();

    }

    /**
     * Builds full rows (all twenty keys, including FARM_CODE and REMARKS) from the DAO's matches
     * for value_search and refreshes the adapter. The local variable named list hides the ListView
     * field, so the visibility code below must use this.list.
     */
    protected void get_search(String value_search) {
        Log.d(TAG, "get_search: Called");
        ArrayList<New_FarmerRegistrationPOJO> list = new ArrayList<New_FarmerRegistrationPOJO>();
        list = values.getuserresult_search(value_search);
        // A fresh list is built instead of reusing arraylist, because refreshEvents clears the
        // adapter's data before copying. If both were the same list, the rows would be wiped
        // before being added.
        arraylist = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();

            New_FarmerRegistrationPOJO bean = list.get(i);
            map.put(BRANCH_CODE, bean.getBRANCH_CODE());
            map.put(FARM_NAME, bean.getFARM_NAME());
            map.put(ADDRESS, bean.getADDRESS());
            map.put(MOBILE_NO, bean.getMOBILE_NO());
            map.put(TOT_SQFT, bean.getTOT_SQFT());
            map.put(INTERESTED_REASON, bean.getINTERESTED_REASON());
            map.put(POULTRY_EXPERIENCE, bean.getPOULTRY_EXPERIENCE());
            map.put(FARMING_METHOD, bean.getFARMING_METHOD());
            map.put(INTEGRATED_COMPANY, bean.getINTEGRATED_COMPANY());
            map.put(OLD_FARM_CODE, bean.getOLD_FARM_CODE());
            map.put(LEAVING_REASON, bean.getLEAVING_REASON());
            map.put(REFERENCED_BY, bean.getREFERENCED_BY());
            map.put(OTHERS, bean.getOTHERS());
            map.put(INTERESTED, bean.getINTERESTED());
            map.put(FARMER_TYPE, bean.getFARMER_TYPE());
            map.put(STATUS, bean.getSTATUS());
            map.put(REMARKS, bean.getREMARKS());
            map.put(UPLOAD_STATUS, bean.getUPLOAD_STATUS());
            map.put(TRANS_ID, bean.getTRANS_ID());
            map.put(FARM_CODE,bean.getFARM_CODE());

            arraylist.add(map);
        }
        adapter.refreshEvents(arraylist);
        // An empty result shows the empty-state text and hides the ListView; any row reverses
        // that.
        if (arraylist.size() != 0) {
            emptyText.setVisibility(View.GONE);
            this.list.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            this.list.setVisibility(View.GONE);
        }

    }
    /**
     * Initial load. Each row carries only farm name, mobile number, interested flag, farmer type,
     * status, upload status, farming method and transaction id; every other key reads back as null
     * until get_all or get_search rebuilds the rows.
     */
    private void get_Userdetails() {
        Log.d(TAG, "get_Userdetails: Called");

        ArrayList<New_FarmerRegistrationPOJO> returnList = new ArrayList<New_FarmerRegistrationPOJO>();
        // Same DAO query as get_all, but each row below keeps only eight keys.
        returnList = values.getnewfarmers();
        Log.d(TAG, "get_Userdetails: Size of List =>" + returnList.size());
        for (int i = 0; i < returnList.size(); i++) {
            Log.d(TAG, "get_Userdetails: inside loop");
            HashMap<String, String> map = new HashMap<String, String>();

            New_FarmerRegistrationPOJO bean = returnList.get(i);
            map.put(FARM_NAME, bean.getFARM_NAME());
            map.put(MOBILE_NO, bean.getMOBILE_NO());
            map.put(INTERESTED, bean.getINTERESTED());
            map.put(FARMER_TYPE, bean.getFARMER_TYPE());
            map.put(STATUS, bean.getSTATUS());
            map.put(UPLOAD_STATUS, bean.getUPLOAD_STATUS());
            map.put(FARMING_METHOD, bean.getFARMING_METHOD());
            map.put(TRANS_ID, bean.getTRANS_ID());
            arraylist.add(map);
        }
        Log.d(TAG, "get_Userdetails: Size of added arrayList ==>" + arraylist.size());
        // Unlike get_all, this shows the list and hides the empty text even when the query
        // returned no rows. notifyDataSetChanged is enough here because arraylist is still the
        // adapter's data list.
        emptyText.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

    }

    /**
     * Reloads every local entry into full rows, with the same key set as get_search, and swaps
     * them into the adapter. Called after a successful download, upload or accept, so popups
     * opened afterwards have address, remarks and farm code available.
     */
    private void get_all() {
        ArrayList<New_FarmerRegistrationPOJO> list = new ArrayList<New_FarmerRegistrationPOJO>();
        list = values.getnewfarmers();
        arraylist = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            New_FarmerRegistrationPOJO bean = list.get(i);
            map.put(BRANCH_CODE, bean.getBRANCH_CODE());
            map.put(FARM_NAME, bean.getFARM_NAME());
            map.put(ADDRESS, bean.getADDRESS());
            map.put(MOBILE_NO, bean.getMOBILE_NO());
            map.put(TOT_SQFT, bean.getTOT_SQFT());
            map.put(INTERESTED_REASON, bean.getINTERESTED_REASON());
            map.put(POULTRY_EXPERIENCE, bean.getPOULTRY_EXPERIENCE());
            map.put(FARMING_METHOD, bean.getFARMING_METHOD());
            map.put(INTEGRATED_COMPANY, bean.getINTEGRATED_COMPANY());
            map.put(OLD_FARM_CODE, bean.getOLD_FARM_CODE());
            map.put(LEAVING_REASON, bean.getLEAVING_REASON());
            map.put(REFERENCED_BY, bean.getREFERENCED_BY());
            map.put(OTHERS, bean.getOTHERS());
            map.put(INTERESTED, bean.getINTERESTED());
            map.put(FARMER_TYPE, bean.getFARMER_TYPE());
            map.put(STATUS, bean.getSTATUS());
            map.put(REMARKS, bean.getREMARKS());
            map.put(UPLOAD_STATUS, bean.getUPLOAD_STATUS());
            map.put(TRANS_ID, bean.getTRANS_ID());
            map.put(FARM_CODE,bean.getFARM_CODE());
            arraylist.add(map);
        }
        // refreshEvents copies the new rows into the adapter's list and notifies it; the
        // visibility toggle below mirrors get_search.
        adapter.refreshEvents(arraylist);
        if (arraylist.size() != 0) {
            emptyText.setVisibility(View.GONE);
            this.list.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            this.list.setVisibility(View.GONE);
        }
    }


    // activity finish
    @Override
    public void onBackPressed() {
        // Ends this activity directly; nothing is saved or uploaded on the way out.
        finish();

    }

    /**
     * Downloads server updates for this device's entries. The activity also has a private method
     * named dataDownloader(); the download button's new dataDownloader() refers to this class, not
     * to that method.
     */
    public class dataDownloader extends AsyncTask<Integer, Integer, Boolean> {
        private int longProgress;
        /**
         * Built when the task object is created, on the UI thread that executes it.
         */
        ProgressDialog progress = new ProgressDialog(Viewall_newfarmerentries_copy.this);
        boolean uploadflag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable horizontal bar from 0 to 100; setCancelable(false) keeps the user on
            // this screen until onPostExecute dismisses it.
            Drawable draw1 = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(draw1);
            progress.setCancelable(false);
            progress.setMessage(" Data  Downloading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.show();
            longProgress = 0;

        }

        @Override
        protected Boolean doInBackground(Integer... param) {

            // The device id sent with the download is the Android ID passed through
            // UtilId.INSTANCE.convertDeviceId.
            BfmTelelphony btelephony = new BfmTelelphony(getApplicationContext());
            String androidID = btelephony.getAndroidID();
            String androidID1 = androidID;
            String str_deviceid = UtilId.INSTANCE.convertDeviceId(androidID1);
            // The server call completes first; only afterwards does the bar begin to move.
            uploadflag = db_up_down.Updatenewfarmer(str_deviceid);
            // Advances by 1 every 100 ms from 0 to 100. Each download therefore holds the dialog
            // about ten seconds after Updatenewfarmer returns, whatever its outcome.
            while (longProgress < 100) {
                longProgress++;
                publishProgress(longProgress);

                // Advance the progress bar in fixed steps
                SystemClock.sleep(100);
            }
            return uploadflag;

        }

        /**
         * Runs on the UI thread: dismisses the dialog, then reloads all rows on true or shows a
         * retry toast on false.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result) {
                get_all();
            } else {
                ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "Try Again!", 0, 0);
            }


        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Receives each publishProgress value in turn, 1 through 100, on the UI thread.
            progress.setProgress(values[0]);
        }
    }

    /**
     * Uploads local entries via Dbupload_newfarmer; started only from the upload button after its
     * count and online checks pass.
     */
    public class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {
        private int longProgress;
        ProgressDialog progress = new ProgressDialog(Viewall_newfarmerentries_copy.this);
        /**
         * Hides the activity field of the same name; the task returns its own copy.
         */
        boolean uploadflag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Drawable draw1 = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(draw1);
            progress.setCancelable(false);
            progress.setMessage(" Data  Uploading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.show();
            longProgress = 0;

        }

        @Override
        protected Boolean doInBackground(Integer... param) {
            // As in the download task, the transfer completes before the ten-second bar animation,
            // so the dialog's time does not reflect upload progress.
            uploadflag = db_up_down.Dbupload_newfarmer();
            while (longProgress < 100) {
                longProgress++;
                publishProgress(longProgress);

                // Advance the progress bar in fixed steps
                SystemClock.sleep(100);
            }
            return uploadflag;

        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result) {
                // On success the DAO's Singlerow_update runs before get_all, so the reloaded rows
                // reflect whatever that update changes.
                values.Singlerow_update();
                get_all();
            } else {
                ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "Try Again!", 0, 0);
            }


        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }
    }


    /**
     * Adapter over a list of row maps. It inflates single_viewfarmerdetails for each row and shows
     * six fields. A tap opens either the entry screen or a read-only detail popup that carries the
     * accept action.
     */
    public class ListViewAdapter_userproductdetails extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<HashMap<String, String>> data;
        /**
         * Shared by all rows and overwritten by every getView, click and getpopup call, so code
         * must re-read data.get(position) before using it.
         */
        HashMap<String, String> resultp = new HashMap<String, String>();
        int hours = 0, min = 0, sec = 0, day = 0, month = 0, year = 0;
        TextView bidduration;

        /**
         * Keeps the given list by reference; refreshEvents later mutates that same list in place.
         */
        public ListViewAdapter_userproductdetails(Context context,
                                                  ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            data = arraylist;
        }

        /**
         * The row count comes from the adapter's own list, which refreshEvents refills.
         */
        public int getCount() {
            return data.size();
        }

        /**
         * getItem returns null and getItemId returns 0 for every position, so ListView item
         * callbacks get no row data; rows handle their own clicks instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * A new row view is inflated on every call and convertView is not reused. Any key missing
         * from the row map yields null, which TextView.setText shows as empty.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Declare Variables
            TextView username, bidsamount;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but attachToRoot false gives the row the list's layout
            // params without attaching it, which ListView does itself.
            View itemView = inflater.inflate(R.layout.single_viewfarmerdetails,
                    parent, false);
            // Get the position
            resultp = data.get(position);

            // Locate the TextViews in the row layout
            username = (TextView) itemView.findViewById(R.id.farmer_name);
            bidsamount = (TextView) itemView.findViewById(R.id.mobileno);
            TextView interested = (TextView) itemView.findViewById(R.id.interested);
            TextView type = (TextView) itemView.findViewById(R.id.oldfarmer);
            TextView status = (TextView) itemView.findViewById(R.id.status);
            TextView utxt = (TextView) itemView.findViewById(R.id.ustatus);

            username.setTypeface(customfont);
            bidsamount.setTypeface(customfont);
            interested.setTypeface(customfont);
            type.setTypeface(customfont);
            status.setTypeface(customfont);
            utxt.setTypeface(customfont);

            // Only these six keys are shown per row, and get_Userdetails fills all of them, so the
            // first load shows complete rows despite its reduced maps.
            username.setText(resultp.get(FARM_NAME));
            bidsamount.setText(resultp.get(MOBILE_NO));
            interested.setText(resultp.get(INTERESTED));
            type.setText(resultp.get(FARMER_TYPE));
            status.setText(resultp.get(STATUS));
            utxt.setText(resultp.get(UPLOAD_STATUS));



            // The listener captures position rather than the row map, because resultp will have
            // moved on to other rows by the time the user taps.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    resultp = data.get(position);
                    String sta = resultp.get(STATUS);
                    String ustatus = resultp.get(UPLOAD_STATUS);

                    // STATUS is compared ignoring case, so "inprocess" or "InProcess" opens
                    // New_Former_entry with this row's TRANS_ID as the "id" extra. Any other
                    // status, such as "Accept" or "Reject", opens the popup instead.
                    if (sta.equalsIgnoreCase("Inprocess")) {
                            Intent in = new Intent(context, New_Former_entry.class);
                            in.putExtra("id", resultp.get(TRANS_ID));
                            context.startActivity(in);
                            // Finishing here means the list is rebuilt from local storage when
                            // this activity is started again.
                            finish();

                    } else {
                        getpopup(position);
                    }

                }
            });
            return itemView;
        }

        /**
         * Shows the row in popup_viewallitems. Each choice group keeps only its selected radio
         * button visible, so the popup shows the answers without letting them change. Only the
         * farm code field and its submit action edit data.
         */
        protected void getpopup(int position) {
            resultp = data.get(position);
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, since it becomes the dialog builder's whole content view.
            View popupView = layoutInflater.inflate(R.layout.popup_viewallitems, null);
            alertDialogBuilder.setView(popupView);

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
            TextView nfe_subitemtxt = (TextView) popupView.findViewById(R.id.nfe_subitemtxt);
            TextView nfe_cleartxt = (TextView) popupView.findViewById(R.id.nfe_cleartxt);
            LinearLayout nfe_subitem = (LinearLayout) popupView.findViewById(R.id.nfe_subitem);
            LinearLayout nfe_lyt_oldfarmer = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_oldfarmer);
            LinearLayout nfe_lyt_cmpname = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_cmpname);
            LinearLayout nfe_lytint_reason = (LinearLayout) popupView.findViewById(R.id.nfe_lytint_reason);
            LinearLayout nfe_lyt_otherreason = (LinearLayout) popupView.findViewById(R.id.nfe_lyt_otherreason);
            LinearLayout nfe_clear = (LinearLayout) popupView.findViewById(R.id.nfe_clear);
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

            final RadioGroup grp1 = (RadioGroup) popupView.findViewById(R.id.grp1);
            final RadioGroup grp2 = (RadioGroup) popupView.findViewById(R.id.grp2);
            final RadioGroup grp3 = (RadioGroup) popupView.findViewById(R.id.grp3);
            final TextView nfe_txt_hd1 = (TextView) popupView.findViewById(R.id.nfe_txt_hd1);
            final TextView nfe_txt_hd2 = (TextView) popupView.findViewById(R.id.nfe_txt_hd2);
            final TextView nfe_txt_hd3 = (TextView) popupView.findViewById(R.id.nfe_txt_hd3);
            final TextView nfe_txt_hd4 = (TextView) popupView.findViewById(R.id.nfe_txt_hd4);
            final TextView nfe_txt_hd5 = (TextView) popupView.findViewById(R.id.nfe_txt_hd5);
            final TextView nfe_txt_hd6 = (TextView) popupView.findViewById(R.id.nfe_txt_hd6);
            final TextView nfe_txt_hd7 = (TextView) popupView.findViewById(R.id.nfe_txt_hd7);
            final TextView nfe_txt_hd8 = (TextView) popupView.findViewById(R.id.nfe_txt_hd8);
            final TextView nfe_txt_hd9 = (TextView) popupView.findViewById(R.id.nfe_txt_hd9);
            final TextView nfe_txt_hd10 = (TextView) popupView.findViewById(R.id.nfe_txt_hd10);
            final TextView nfe_txt_hd11 = (TextView) popupView.findViewById(R.id.nfe_txt_hd11);
            final TextView nfe_txt_hd12 = (TextView) popupView.findViewById(R.id.nfe_txt_hd12);
            final TextView nfe_txt_hd13 = (TextView) popupView.findViewById(R.id.nfe_txt_hd13);
            final TextView nfe_txt_hd14 = (TextView) popupView.findViewById(R.id.nfe_txt_hd14);
            final TextView nfe_txt_hd15 = (TextView) popupView.findViewById(R.id.nfe_txt_hd15);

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
            nfe_subitemtxt.setTypeface(customfont_bold, Typeface.BOLD);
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
            // Both status fields start from the same STATUS value; only str_nfe_status is later
            // normalized to an empty string when missing.
            str_nfe_status_new = resultp.get(STATUS);
            str_nfe_inttype = resultp.get(INTERESTED);
            str_nfe_farm_method = resultp.get(FARMING_METHOD);
            str_nfe_oldfarmer = resultp.get(FARMER_TYPE);
            str_nfe_otherreasons = resultp.get(OTHERS);
            str_remarks = resultp.get(REMARKS);
            str_farmcode = resultp.get(FARM_CODE);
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
            nfe_shedtype.setText(str_nfe_shedtype);
            nfe_reasonforleave.setText(str_nfe_reasonforleave);
            nfe_status.setText(str_nfe_status);
            // Status decides which action areas appear. Inprocess shows the bottom bar, and Reject
            // shows the remarks block. Accept shows the farm code block, putting the stored code
            // in both the editable and the read-only field.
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

            if (str_nfe_status == null || str_nfe_status.length() == 0) {
                str_nfe_status = "";
            }
            // Turns a missing code into an empty string so the trim check below can run.
            if (str_farmcode == null || str_farmcode.length() == 0) {
                str_farmcode = "";
            }


            // A stored farm code locks the entry: the disabled copy is shown, the editable field
            // and its label are hidden, and the bottom bar is removed even if a status check above
            // showed it. Example: Accept with FARM_CODE "F123456" shows only the disabled field.
            // Accept with no code keeps the editable field and the submit bar.
            if (str_farmcode.trim().length() != 0) {

                nfe_farm_code_temp.setEnabled(false);
                nfe_farm_code_temp.setPadding(10, 10, 10, 10);
                nfe_farm_code.setVisibility(View.GONE);
                nfe_farm_code_temp.setVisibility(View.VISIBLE);
                nfe_farm_code1.setVisibility(View.GONE);
                nfe_lyt_bottom.setVisibility(View.GONE);
            } else {
                nfe_farm_code1.setVisibility(View.VISIBLE);
            }


            if (str_nfe_status.equalsIgnoreCase("")) {

            }

            // INTERESTED "Y", in exact case, keeps the yes button and hides the reason block; any
            // other value shows the no button and the interest-reason block.
            if (str_nfe_inttype.equals("Y")) {
                nfe_int_yes.setChecked(true);
                nfe_int_no.setVisibility(View.GONE);
                nfe_lytint_reason.setVisibility(View.GONE);
            } else {
                nfe_int_no.setChecked(true);
                nfe_int_yes.setVisibility(View.GONE);
                nfe_lytint_reason.setVisibility(View.VISIBLE);
            }
            // FARMING_METHOD is compared ignoring case. INTEGRATION also reveals the company
            // block, OWN hides it, and anything else selects the none option.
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

            Log.e("str_nfe_oldfarmer",str_nfe_oldfarmer);
            // FARMER_TYPE must equal "OLD" exactly for the old-farm block to show. The
            // other-reason visibility set in this branch is overridden by the leaving-reason check
            // below.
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


            if (str_nfe_reasonforleave == null || str_nfe_reasonforleave.length() == 0) {
                str_nfe_reasonforleave = "";
            }
            // The other-reason block appears only when the leaving reason is "Others", in any
            // case. Otherwise the scratch value is cleared, after its text has already gone into
            // nfe_otherreasons.
            if (str_nfe_reasonforleave.equalsIgnoreCase("Others")) {
                nfe_lyt_otherreason.setVisibility(View.VISIBLE);
            } else {
                nfe_lyt_otherreason.setVisibility(View.GONE);
                str_nfe_otherreasons = "";
            }

            // The dialog is cancelable, so the back key closes it just as the clear button does.
            final AlertDialog alertD = alertDialogBuilder.create();

            alertD.setCancelable(true);
            alertD.show();
            // The clear button only closes the popup; nothing is saved.
            nfe_clear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertD.dismiss();
                }
            });

            // Accepts the entry with the farm code typed into the popup. The TRANS_ID is the one
            // read from this popup's row when the popup was built.
            nfe_subitem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String updttransid = row_trans_id;

                    // Reads the editable field, not the disabled copy, which is shown only when a
                    // code already exists.
                    str_farmcode = nfe_farm_code.getText().toString();

                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.DATE, 0);

                    // Day/month/year with 12-hour hh and no AM/PM marker, so a time of 14:05:09 is
                    // written as 02:05:09.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                    Str_approcedate = sdf.format(now.getTime());

                    // Empty input gives the blank-code toast. A length other than six gives the
                    // invalid toast. Exactly six characters of any kind are accepted. Example:
                    // "123456" is stored as "F123456", seven characters, with status Accept and
                    // "N" as the third argument.
                    if (!(str_farmcode.equals("")) && !(str_farmcode.length() == 0)) {
                        if (str_farmcode.length() != 6) {
                            ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "Enter valid farm code.", 0, 0);
                        } else {
                            values.Singlerow_updateItem_status(updttransid, "Accept", "N", "F" + str_farmcode);
                            // Reloads all rows so the accepted status shows, then closes the
                            // popup; failed validation leaves the popup open for another try.
                            get_all();
                            alertD.dismiss();
                        }


                    } else {
                        ICaster.Toast_msg(Viewall_newfarmerentries_copy.this, "Registered farm code is blank.", 0, 0);
                    }


                }
            });
        }


        /**
         * Replaces the adapter's contents in place. The argument must not be the adapter's own
         * data list, since clear() would empty it before addAll runs.
         */
        public void refreshEvents(ArrayList<HashMap<String, String>> arraylist) {
            data.clear();
            data.addAll(arraylist);
            notifyDataSetChanged();
        }

    }


    /**
     * Shared dialog for the thread-based download path below; dataDownloader(), UpdateTables and
     * setStatusText all work on it.
     */
    private ProgressDialog progressDialog;
    /**
     * Thread-based download. It configures and shows the shared dialog on the calling thread, runs
     * UpdateTables on a worker thread, then hands dismissal and the result toast back to the UI
     * thread. It is separate from the dataDownloader task class of the same name.
     */
    private void dataDownloader() {
        try {
            Drawable draw1 = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(draw1);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            Thread numberThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread. downloadflag is an activity field written here
                    // and read by the UI runnable posted below.
                    downloadflag = UpdateTables(progressDialog);

                    // progressHandler was created with the activity on the UI thread, so this
                    // dismiss runs there. The runOnUiThread block after it goes onto the same main
                    // queue behind it.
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
                                    // On success this shows a toast, reloads all rows, then sleeps
                                    // the UI thread for one second; an interrupt during that sleep
                                    // is ignored.
                                    ICaster.Toast_msg(Viewall_newfarmerentries_copy .this, "Download ok  ", 0, 1);
                                    get_all();
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {

                                }

                            } else {
                                ICaster.Toast_msg(Viewall_newfarmerentries_copy .this, "Download Failed : Try Again", 0, 0);
                            }
                        }
                    });
                }
            });

            numberThread.start();
        } catch (Exception e) {
            // Any exception while setting up the dialog or starting the thread is logged, and no
            // download starts.
            Log.e("Download Info", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Bound to the thread that creates the activity, the UI thread; a message sent to it dismisses
     * the shared dialog.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };


    /**
     * Runs on the worker thread; the parameter named progressHandler is the dialog, not the
     * Handler field of the same name. Progress jumps to 50 before the call and to 100 only on
     * success. Returns true only when Updatenewfarmer succeeds, and false on failure or exception.
     */
    protected boolean UpdateTables(ProgressDialog progressHandler) {
        boolean flag = false;
        try {

            progressHandler.setProgress(50);


            BfmTelelphony btelephony = new BfmTelelphony(getApplicationContext());
            String androidID = btelephony.getAndroidID();
            String androidID1 = androidID;
            String str_deviceid = UtilId.INSTANCE.convertDeviceId(androidID1);
            // Same device id derivation as the dataDownloader task, so both download paths send
            // the same id.
            if (db_up_down.Updatenewfarmer(str_deviceid)) {
                setStatusText("Data  Completed");
                progressHandler.setProgress(100);
                flag = true;

            } else {
                setStatusText("Data failed");

            }
        } catch (Exception e) {
            Log.e("UpdateTables : ", e.getMessage());
            ICaster.Toast_msg(this, "No Internet Available", 0, 0);
        }
        return flag;
    }

    /**
     * Message changes are posted to the UI thread because UpdateTables calls this from the worker
     * thread.
     */
    private void setStatusText(final String dispTxt) {
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(dispTxt);
            }
        });
    }

}
