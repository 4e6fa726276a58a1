/*
 * Shows a month's kilometre-entry report for the logged-in user as a list, fetched from a remote
 * API with Retrofit. On create it looks up the views, builds the row adapter over the shared list
 * lskmentryreoprtlist and loads the current month. Tapping the month field offers the current and
 * previous month, and choosing one refetches. The request range runs from the first to the last
 * day of the month parsed from the "MMM-yyyy" text in slt_month. Each row's map and table icons
 * call back into the activity, which fetches farm locations for that row's date and trip and opens
 * a map or table screen.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.R;
import in.raltania.bfm.activity.map.RouteMapActivity;
import in.raltania.bfm.activity.map.RouteTableActivity;
import in.raltania.bfm.activity.map.interfaces.MapClick;
import in.raltania.bfm.activity.map.model.FarmLocationList;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.IFFTS_getvalues;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.interfaces.TableClick;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.Sug_ls_km_entry_reoprt;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitEntryReport extends Activity {
    private static final String TAG = "VisitEntryReport";
    Typeface customfont, customfont_bold;
    TextView ifft_line, ifft_fromform;
    TextView slt_month;
    IFFTS_getvalues values;
    TextView emptyText;
    ListView list;
    ListViewAdapter_orderstatus adapter;
    /**
     * Rows of the selected month. The adapter and the row click callbacks hold this same list by
     * reference and index it by list position, so get_onlinedata clears and refills it in place
     * rather than replacing it.
     */
    ArrayList<Sug_ls_km_entry_reoprt> lskmentryreoprtlist;
    /**
     * Month picker dialog, kept as a field so each month entry's click listener can dismiss it.
     */
    AlertDialog alertDialog = null;
    String str_ifft_line = "";
    private DatabaseUpDown db_up_down;
    /**
     * Non-cancellable spinner shown while each API request in this activity is in flight and
     * dismissed in both the response and failure callbacks.
     */
    private ProgressDialog loading;
    private ProgressDialog progressDialog;
    private LsloginDAO lslogin_dao;
    private NetworkUtil netutil;
    private MapClick mapClick;
    private TableClick tableClick;
    /**
     * Reused buffer for the tapped row's farm locations. It is cleared before each request and
     * passed whole as an intent extra.
     */
    private ArrayList<FarmLocationList> farmLocationLists;

    // Dismisses the progress dialog
    Handler progressHandler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so it is
        // bound to that looper. Any message sent to it dismisses progressDialog.
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };

    /**
     * Window features must be requested before setContentView. Field_declaration must run before
     * the font, click and adapter setup, which all use its views. The two callbacks are created
     * before setReportAdapter because the adapter copies them into its own fields when
     * constructed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.ui_visitentry_report);
        // ------------Intialize the typeface---------
        customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");

        // Model values
        values = new IFFTS_getvalues(getApplicationContext());
        lskmentryreoprtlist = new ArrayList<Sug_ls_km_entry_reoprt>();
        db_up_down = new DatabaseUpDown(this);

        loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);

        progressDialog = new ProgressDialog(this);
        netutil = new NetworkUtil(this);
        Field_declaration();
        Field_setfontstyle();
        Fields_Onclick();
        farmLocationLists = new ArrayList<>();

        // Callback for a row's map icon. The position is a row index into lskmentryreoprtlist, and
        // that row's TXN_DATE and TRIP_NO plus the user's code select the farm locations. A null
        // or empty body gives "No Data Found"; an HTTP error or a failed call gives "Unable to get
        // data".
        mapClick = position -> {
            loading.setMessage("Fetching data..");
            loading.show();
            Log.e(TAG, "onItemClick: " + position);
            // Cleared before the request so locations from an earlier tap are not carried into the
            // next screen.
            farmLocationLists.clear();
            ETSApplication.apiInterface.getFarmLocationList(Userinfo.getLscode(), lskmentryreoprtlist.get(position).getTXN_DATE(), lskmentryreoprtlist.get(position).getTRIP_NO()).enqueue(new Callback<List<FarmLocationList>>() {
                @Override
                public void onResponse(Call<List<FarmLocationList>> call, Response<List<FarmLocationList>> response) {
                    loading.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            farmLocationLists.addAll(response.body());
                            Intent intent = new Intent(VisitEntryReport.this, RouteMapActivity.class);
                            // The ArrayList goes through the Serializable overload of putExtra, so
                            // its elements must be serializable too.
                            intent.putExtra("farmLocationList", farmLocationLists);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<FarmLocationList>> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();

                }
            });
        };
        // Same request and outcome handling as mapClick, but it opens RouteTableActivity and also
        // passes the row's trip number as tripNo.
        tableClick = position -> {
            loading.setMessage("Fetching data..");
            loading.show();
            Log.e(TAG, "onItemClick: " + position);
            farmLocationLists.clear();
            ETSApplication.apiInterface.getFarmLocationList(Userinfo.getLscode(), lskmentryreoprtlist.get(position).getTXN_DATE(), lskmentryreoprtlist.get(position).getTRIP_NO()).enqueue(new Callback<List<FarmLocationList>>() {
                @Override
                public void onResponse(Call<List<FarmLocationList>> call, Response<List<FarmLocationList>> response) {
                    loading.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            farmLocationLists.addAll(response.body());
                            Intent intent = new Intent(VisitEntryReport.this, RouteTableActivity.class);
                            intent.putExtra("farmLocationList", farmLocationLists);
                            intent.putExtra("tripNo", lskmentryreoprtlist.get(position).getTRIP_NO());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<FarmLocationList>> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();

                }
            });
        };

        // Must precede getdefaultmonth, because get_onlinedata calls adapter.notifyDataSetChanged
        // and the adapter would still be null otherwise.
        setReportAdapter();
        try {
            getdefaultmonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Binds the list view to an adapter over the shared report list and both click callbacks. It
     * reads the list field, so Field_declaration must have run first.
     */
    private void setReportAdapter() {
        adapter = new ListViewAdapter_orderstatus(VisitEntryReport.this, lskmentryreoprtlist, mapClick, tableClick);
        list.setAdapter(adapter);
    }

    private void get_weeknumber() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so 6 here is July.
        cal.set(2017, 6, 29);
        System.out.println("Current week of month is : "
                + cal.get(Calendar.WEEK_OF_MONTH));
        System.out.println("Current week of year is : "
                + cal.get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * Reloads the report for the month currently shown in slt_month. When online, it clears the
     * shared list and notifies the adapter before sending the request, so the previous month's
     * rows disappear at once. The rows received are then appended to that same list.
     */
    private void get_onlinedata() {
        if (netutil.isOnline()) {
            loading.setMessage("Fetching data..");
            loading.show();
            lskmentryreoprtlist.clear();
            adapter.notifyDataSetChanged();
            // Both bounds come from the same month text. For a 30-day month the range is day 01 to
            // day 30, and for February of a leap year it ends on day 29. If the text fails to
            // parse, each helper returns an empty string and the request is still sent.
            ETSApplication.apiInterface.getKmEntryReport(Userinfo.getLscode(), get_min_date(slt_month.getText().toString()), get_max_date(slt_month.getText().toString())).enqueue(new Callback<List<Sug_ls_km_entry_reoprt>>() {
                @Override
                public void onResponse(Call<List<Sug_ls_km_entry_reoprt>> call, Response<List<Sug_ls_km_entry_reoprt>> response) {
                    loading.dismiss();
                    if (response.isSuccessful()) {
                        // A successful response with a null or empty body leaves the list empty,
                        // so the list view shows its empty view alongside the toast.
                        if (response.body() != null && !response.body().isEmpty()) {
                            lskmentryreoprtlist.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Sug_ls_km_entry_reoprt>> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to get data", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            // When offline the current rows stay as they are and only a toast appears.
            ICaster.Toast_msg(VisitEntryReport.this, "No Internet Available!", 0, 1);
        }
    }

    /**
     * Tapping the month field opens the month picker. A ParseException from getcal is only
     * printed, and then no picker appears.
     */
    private void Fields_Onclick() {

        slt_month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    getcal();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void Field_setfontstyle() {
        slt_month.setTypeface(customfont);
        ifft_line.setTypeface(customfont_bold);
    }

    /**
     * The list shows android.R.id.empty whenever the adapter has no rows, for example before the
     * first response or after a month with no data.
     */
    private void Field_declaration() {
        ifft_line = findViewById(R.id.ifft_line);
        slt_month = findViewById(R.id.slt_month);
        list = findViewById(R.id.listView1);
        emptyText = findViewById(android.R.id.empty);
        list.setEmptyView(emptyText);

    }

    /**
     * Shows a horizontal progress dialog and runs UpdateTables on a new thread. Afterwards, on the
     * main thread, it dismisses the dialog and binds a fresh adapter over lskmentryreoprtlist
     * whatever the result; when the flag is true it first waits one second on the main thread.
     */
    private void dataDownloader() {
        try {
            // Set progressbar image
            Drawable draw = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(draw);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(slt_month.getText().toString() + " Km entry Report Data Downloading ...");

            // DisplayProgress bar
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            // Thread to run in background
            new Thread(new Runnable() {
                public void run() {

                    final boolean downloadflag = UpdateTables(progressDialog);

                    // The dismissal is posted through progressHandler so it runs on the main
                    // thread, where dialogs must be touched.
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);

                                    // A new adapter is needed because UpdateTables assigned a new
                                    // list object to the field, which an adapter built earlier
                                    // would not see.
                                    adapter = new ListViewAdapter_orderstatus(
                                            VisitEntryReport.this,
                                            lskmentryreoprtlist, mapClick, tableClick);
                                    list.setAdapter(adapter);
                                } catch (InterruptedException ie) {
                                }
                            } else {
                                adapter = new ListViewAdapter_orderstatus(
                                        VisitEntryReport.this,
                                        lskmentryreoprtlist, mapClick, tableClick);
                                list.setAdapter(adapter);
                            }
                        }
                    });
                }

                /* Resets the report list and reports whether it holds any entries */
                private boolean UpdateTables(ProgressDialog downloadpd) {

                    boolean dataavailflag = false;

                    try {

                        Log.e("urkl", "sss");
                        downloadpd.setProgress(50);
                        lskmentryreoprtlist = new ArrayList<Sug_ls_km_entry_reoprt>();
                        LsloginDAO lslogin_dao = new LsloginDAO(getApplicationContext());
                        new LsLoginPOJO();
                        lslogin_dao.getDetails(Userinfo.getLscode());

                        if (lskmentryreoprtlist.size() > 0) {
                            dataavailflag = true;
                        }

                    }
                    catch (Exception httpException) {
                        httpException.printStackTrace();

                    }

                    return dataavailflag;
                }

            }).start();

        } catch (Exception e) {
            Log.e("urkl", "ssse");
            BfmLog.Error(BatchReport.class, "Download Info", e.getMessage());
            e.printStackTrace();

        }
    }

    /* Shows the date only on the first trip of that date */
    public String getdate(String date, String trip) {

        Sug_ls_km_entry_reoprt p = new Sug_ls_km_entry_reoprt();
        // count is the number of rows with this date seen so far in list order. The date is
        // returned only when the matching trip is the first row of its date. For rows (D, "1") and
        // (D, "2"), getdate(D, "1") reaches trip 1 at count 1 and returns D, while getdate(D, "2")
        // reaches trip 2 at count 2 and returns an empty string. If no row matches both date and
        // trip, the date is returned.
        int count = 0;
        for (int j = 0; j < lskmentryreoprtlist.size(); j++) {
            p = lskmentryreoprtlist.get(j);
            if (p.getTXN_DATE().equals(date)) {
                count++;
                if (p.getTRIP_NO().equals(trip)) {
                    if (count == 1) {
                        return date;
                    } else {
                        return "";
                    }
                }
            }
        }
        return date;
    }

    /**
     * Sums RUNNING_KMS over all rows, skipping "-" placeholders; for example, "12", "-" and "30"
     * total 42. Any other non-numeric value throws NumberFormatException, and a null field throws
     * on equals.
     */
    public String gettotkm() {

        Sug_ls_km_entry_reoprt p = new Sug_ls_km_entry_reoprt();
        int count = 0;
        for (int j = 0; j < lskmentryreoprtlist.size(); j++) {
            p = lskmentryreoprtlist.get(j);
            if (!p.getRUNNING_KMS().equals("-")) {
                count = count + Integer.parseInt(p.getRUNNING_KMS());
            }

        }

        return String.valueOf(count);
    }

    /**
     * Same summing as gettotkm but over GPS_KM. The adapter shows this total on the last row.
     */
    public String gettotgpskm() {

        Sug_ls_km_entry_reoprt p = new Sug_ls_km_entry_reoprt();
        int count = 0;
        for (int j = 0; j < lskmentryreoprtlist.size(); j++) {
            p = lskmentryreoprtlist.get(j);
            if (!p.getGPS_KM().equals("-")) {
                count = count + Integer.parseInt(p.getGPS_KM());
            }

        }

        return String.valueOf(count);
    }
    /**
     * Same summing as gettotkm but over ELIGIBLE_KM.
     */
    public String gettoteligpskm() {

        Sug_ls_km_entry_reoprt p = new Sug_ls_km_entry_reoprt();
        int count = 0;
        for (int j = 0; j < lskmentryreoprtlist.size(); j++) {
            p = lskmentryreoprtlist.get(j);
            if (!p.getELIGIBLE_KM().equals("-")) {
                count = count + Integer.parseInt(p.getELIGIBLE_KM());
            }

        }

        return String.valueOf(count);
    }
    /**
     * Sums one eligible distance per row. A row with ELIGIBLE_TYPE "ODO" adds its RUNNING_KMS, any
     * other row adds its GPS_KM, and non-ODO rows whose GPS_KM is "-" are skipped. For example,
     * (ODO, run 10), (GPS, gps 7) and (GPS, gps "-") give 17.
     */
    public String geteligiblekm() {

        Sug_ls_km_entry_reoprt p = new Sug_ls_km_entry_reoprt();
        int count = 0;
        int gpscount = 0;
        for (int j = 0; j < lskmentryreoprtlist.size(); j++) {
            p = lskmentryreoprtlist.get(j);

            try {
                if (p.getELIGIBLE_TYPE().equals("ODO")) {
                    count = Integer.parseInt(p.getRUNNING_KMS());
                } else {
                    if (!p.getGPS_KM().equals("-")) {
                        count = Integer.parseInt(p.getGPS_KM());
                    } else {
                        continue;
                    }
                }
            } catch (Exception e) {
                // Reached when the chosen value is not a number or ELIGIBLE_TYPE is null. It falls
                // back to RUNNING_KMS, and if that also fails to parse, the exception leaves the
                // method.
                count = Integer.parseInt(p.getRUNNING_KMS());
            }


            gpscount = gpscount + count;


        }

        return String.valueOf(gpscount);
    }

    /**
     * *********************************** Drop Down Field *************************
     */

    private void getcal() throws ParseException {

        // Builds the picker choices: the current month and the one before, newest first, as
        // upper-case MMM-yyyy text. Formatting and then reparsing the current time puts c on day 1
        // of the current month before the loop steps back one month per entry. Raising the loop's
        // upper bound offers more past months.
        List<String> weeklists = new ArrayList<String>();

        Calendar cal = Calendar.getInstance();
        String date = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(cal.getTime());
        DateFormat df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();

        c.setTime(df.parse(date));
        for (int i = 1; i <= 2; i++) {
            Date date1 = c.getTime();
            weeklists.add(df.format(date1).toUpperCase());
            c.add(Calendar.MONTH, -1);
        }

        System.out.println(weeklists);
        Log.e("month", weeklists.toString());
        get_popup(weeklists);
    }

    /**
     * Fills popup_ifft_forms with one tappable row per month inside lyt_farms_dyn and shows it.
     * The dialog is kept in alertDialog so each row can dismiss it after a choice. An empty list
     * only shows a toast and opens no dialog.
     */
    protected void get_popup(List<String> weeklists) {
        AlertDialog.Builder alertDialogBuilder = null;

        if (weeklists.isEmpty()) {
            ICaster.Toast_msg(VisitEntryReport.this, "No Values found", 0, 0);
        } else {
            LayoutInflater inflater = LayoutInflater.from(VisitEntryReport.this);
            View popup = inflater.inflate(R.layout.popup_ifft_forms, null);

            LinearLayout Category = popup.findViewById(R.id.lyt_farms_dyn);

            TextView text = popup.findViewById(R.id.title_text);
            text.setText("Select Month");

            alertDialogBuilder = new AlertDialog.Builder(VisitEntryReport.this);
            alertDialogBuilder.setView(popup);

            alertDialog = alertDialogBuilder.create();

            for (int i = 0; i < weeklists.size(); i++) {
                Category.addView(inserttext_reason(weeklists.get(i)));
            }
            alertDialog.show();
        }

    }

    /**
     * Builds one month row. The text size uses the ifft_font dimension in pixels, since
     * getDimension already returns pixels. A click sets slt_month before calling get_onlinedata,
     * because the request range is read back from that text.
     */
    private View inserttext_reason(String tvCategoryText2) {

        TextView tvCategory = new TextView(VisitEntryReport.this);

        tvCategory.setText(tvCategoryText2);

        tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, VisitEntryReport.this.getResources().getDimension(R.dimen.ifft_font));

        tvCategory.setTextColor(Color.BLACK);

        tvCategory.setPadding(15, 15, 0, 15);

        tvCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slt_month.setText(tvCategory.getText().toString().toUpperCase());
                get_onlinedata();
                alertDialog.dismiss();

            }
        });
        return tvCategory;

    }

    /**
     * Selects the current month and loads its report.
     *
     * @throws ParseException
     */

    private void getdefaultmonth() throws ParseException {

        // Uses the same MMM-yyyy round trip as getcal, so the field shows the current month in
        // upper case before get_onlinedata loads it. SimpleDateFormat matches month names
        // regardless of case, so the upper-case text still parses in get_min_date and
        // get_max_date.
        Calendar cal = Calendar.getInstance();
        String date = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(cal.getTime());
        DateFormat df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();

        c.setTime(df.parse(date));
        Date date1 = c.getTime();
        String result = df.format(date1);
        slt_month.setText(result.toUpperCase());
        get_onlinedata();
        c.add(Calendar.MONTH, -1);

    }

    /**
     * Turns MMM-yyyy month text into the first day of that month in dd-MMM-yyyy form;
     * getActualMinimum for DAY_OF_MONTH is 1 in the Gregorian calendar. On a parse failure it
     * prints the trace and returns an empty string.
     */
    public String get_min_date(String sltmonth) {
        String minmonth = "";
        DateFormat df;
        try {
            df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();

            c.setTime(df.parse(sltmonth));
            int min_calmonth = c.getActualMinimum(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, min_calmonth);
            df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            minmonth = df.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return minmonth;

    }

    /**
     * Same as get_min_date but for the last day. getActualMaximum accounts for month length and
     * leap years, giving 30, 31, 28 or 29.
     */
    public String get_max_date(String sltmonth) {
        String maxmonth = "";
        DateFormat df;
        try {
            df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();

            c.setTime(df.parse(sltmonth));
            int max_calmonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, max_calmonth);
            df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            maxmonth = df.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return maxmonth;

    }

    /**
     * ListView Adapter
     */

    public class ListViewAdapter_orderstatus extends BaseAdapter {

        LayoutInflater inflater;
        TextView bidduration;
        private OutputStream outputStream;
        CountDownTimer newtimer;
        private InputStream inStream;

        int hours = 0;
        int min = 0;
        int sec = 0;
        int day = 0;
        int month = 0;
        int year = 0;
        Context context;
        /**
         * Holds the list passed in by reference, which is the activity's lskmentryreoprtlist.
         * Filling that list and calling notifyDataSetChanged therefore updates the rows.
         */
        List<Sug_ls_km_entry_reoprt> data;
        int count;
        Sug_ls_km_entry_reoprt resultp = new Sug_ls_km_entry_reoprt();
        int position = 0;
        int tot_run = 0, tot_gps_tot = 0, tot_size = 0;
        MapClick mapClick;
        TableClick tableClick;

        public ListViewAdapter_orderstatus(Context context, List<Sug_ls_km_entry_reoprt> data, MapClick mapClick, TableClick tableClick) {

            this.context = context;
            this.data = data;
            this.mapClick = mapClick;
            this.tableClick = tableClick;
            tot_size = data.size();
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, then fills it from data
         * at the given position. The date cell goes through getdate, so only a date's first trip
         * shows the date. The map and table icon listeners capture the position and pass it to the
         * activity callbacks.
         */
        @SuppressLint("DefaultLocale")
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            count++;
            resultp = data.get(position);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View itemView = inflater.inflate(R.layout.singleview_visitentryreport,
                    parent, false);


            TextView txn_date = itemView.findViewById(R.id.lbl_1);
            TextView vehicle_no = itemView.findViewById(R.id.lbl_2);
            TextView open_km = itemView.findViewById(R.id.lbl_3);
            TextView close_km = itemView.findViewById(R.id.lbl_4);
            TextView run_km = itemView.findViewById(R.id.lbl_5);
            TextView visit_start_time = itemView.findViewById(R.id.lbl_6);
            TextView visit_end_time = itemView.findViewById(R.id.lbl_7);
            TextView posted_flag = itemView.findViewById(R.id.lbl_8);
            TextView run_km_copy = itemView.findViewById(R.id.lbl_9);
            TextView gps_km = itemView.findViewById(R.id.lbl_gps);
            TextView trip_no = itemView.findViewById(R.id.lbl_trip);

            LinearLayout lyt_total = itemView.findViewById(R.id.lyt_total);
            TextView lbl_tot_running = itemView.findViewById(R.id.lbl_tot_running);
            TextView lbl_tot_gps = itemView.findViewById(R.id.lbl_tot_gps);
            TextView lbl_tot_eligible = itemView.findViewById(R.id.lbl_tot_eligible);

            LinearLayout lyt_eligibletotal = itemView.findViewById(R.id.lyt_eligibletotal);
            TextView lbl_tot_eli_gps = itemView.findViewById(R.id.lbl_tot_eli_gps);

            TextView lbl_eli_gps = itemView.findViewById(R.id.lbl_eli_gps);

            txn_date.setText(getdate(resultp.getTXN_DATE(), resultp.getTRIP_NO()));
            vehicle_no.setText(resultp.getVEHICLE_NUMBER());
            open_km.setText(resultp.getOPEN_KMS());
            close_km.setText(resultp.getCLOSE_KMS());
            run_km.setText(resultp.getRUNNING_KMS());
            visit_start_time.setText(resultp.getVISIT_START_TIME());
            visit_end_time.setText(resultp.getVISIT_END_TIME());
            posted_flag.setText(resultp.getPOSTED_FLAG());
            run_km_copy.setText(resultp.getRUNNING_KMS());
            gps_km.setText(resultp.getGPS_KM());
            trip_no.setText(resultp.getTRIP_NO());
            lbl_eli_gps.setText(resultp.getELIGIBLE_KM());

            ImageView ivMap = itemView.findViewById(R.id.ivMap);
            ImageView ivTable = itemView.findViewById(R.id.ivTable);


            // The last row also shows the totals
            if (position == lskmentryreoprtlist.size() - 1) {
                lyt_total.setVisibility(View.VISIBLE);
                lyt_eligibletotal.setVisibility(View.GONE);
                lbl_tot_running.setText("TOTAL");
                lbl_tot_gps.setText(gettotgpskm());
                lbl_tot_eligible.setText("");
                lbl_tot_eli_gps.setText("");

            } else {
                lyt_total.setVisibility(View.GONE);
                lyt_eligibletotal.setVisibility(View.GONE);
            }


            ivMap.setOnClickListener(view -> {
                mapClick.onMapClick(position);
            });
            ivTable.setOnClickListener(view -> {
                tableClick.onTableClick(position);
            });


            Log.e("count", String.valueOf(count));
            Log.e("position", String.valueOf(position));
            Log.e("tot_size", String.valueOf(lskmentryreoprtlist.size()));

            return itemView;
        }

        /**
         * Replaces the contents in place, which also changes the activity's list because data is
         * that list. Passing the adapter's own list empties it, since it is cleared before being
         * copied.
         */
        public void refreshEvents(List<Sug_ls_km_entry_reoprt> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }


}
