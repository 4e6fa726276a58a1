/*
 * Drives the main dashboard screen. onCreate builds the DAOs and reads the user's ledger id, then
 * fieldMappers binds the views and btnClickListeners wires their click handlers. Each onResume
 * either sends the user back to login when the session code is empty, or starts getIfftFarmCount,
 * which fetches a tilde-separated count string and fills the badge counters. Most tiles just start
 * another activity. The farmer-report tile first checks for an unclosed earlier visit through the
 * visit and header DAOs and may redirect to visit entry. Temporary mortality, feed and medicine
 * tables are cleared on quit and on destroy, and body weight rows are cleared on destroy as well.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.activity.declarefarms.DeclareFarmsActivity;
import in.raltania.bfm.activity.phonecallentry.MyPhonecallScheduleTable;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.HeaderLifitingEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.TmpBodywtDAO;
import in.raltania.bfm.dao.TmpFeedsDetailsDAO;
import in.raltania.bfm.dao.TmpMedicinesDAO;
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.medicineissue.Act_Activity;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MenuActivity extends Activity {

    private Button btn_dbutilities, btn_sopdec, btn_dist_tracker, btn_stockrpt, btn_farmcard, btn_farmmgmt, btn_shedrdy, btn_trackfarms, btn_farmBatchLedger, btn_myschedule, btn_exit, menu_NewFarmer, menu_ifft, menu_batch, btn_lsClaim;
    private LinearLayout lyt_batch, lyt_dbutilities, lyt_farmmgmt, lyt_shedrdy, lyt_trackfarms, lyt_dist_tracker, lyt_myschedule, lyt_NewFarmer, lyt_ifft, lyt_exit, lyt_farmerreport, lyt_medicine_rtn, lyt_phonecallentry, lyt_declare_farms, lyt_lsClaim, lyt_othervisit;
    private Typeface fontBold;
    private VisitEntryDAO visitDAO;
    private LsloginDAO lsLoginDAO;
    private HeaderEntryDAO hdrEntry_DAO;
    private Dialog popupDialog;
    NFE_ReasonListDAO ReasonListDAO;
    View view_medicine_rtn;
    /**
     * These are shared between the farmer-report listener and isVisitEntryPresent: backDate holds
     * the pending date as returned in dd/MM/yyyy, dateformat holds the same date as yyyy-MM-dd for
     * the DAO queries, and prevDate is passed to visit entry as PrevDate.
     */
    private String prevDate, dateformat, backDate;
    TextView textView_count;
    DatabaseUpDown databaseUpDown;
    FrameLayout noti;
    private NetworkUtil netutil;
    int count = 0;
    TmpMortalityDAO mort_dao;
    TmpFeedsDetailsDAO feed_dao;
    TmpMedicinesDAO medi_dao;
    TmpBodywtDAO bw_dao;
    /**
     * This is only a default; onCreate replaces it with the ledger id stored for the logged-in
     * code. The value "2022" changes both the IFFT tile target and whether the IFFT badge is
     * shown.
     */
    String ledger_id = "2025";
    HeaderLifitingEntryDAO headerentry_dao;
    private ImageButton btnChangepass;
    /**
     * Preferences key under which the raw tilde-separated count string is saved after each
     * refresh.
     */
    public static final String COUNT1 = "count1";
    SharedPreferences sharedPreferences;
    /**
     * This editor is reused by popupDialog to persist its POPUP_COUNT counter.
     */
    SharedPreferences.Editor myEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the dashboard layout inflates with it.
        setTheme(R.style.MyTheme);
        ContextThemeWrapper CustomTitleTheme = new ContextThemeWrapper(this, R.style.MyTheme);
        // The font is loaded before fieldMappers, which applies it to most menu buttons.
        fontBold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
        setContentView(R.layout.dashboard_layout);
        sharedPreferences = getSharedPreferences("ETSSharedPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
        visitDAO = new VisitEntryDAO(this);
        hdrEntry_DAO = new HeaderEntryDAO(this);
        lsLoginDAO = new LsloginDAO(this);
        netutil = new NetworkUtil(this);
        ReasonListDAO = new NFE_ReasonListDAO(this);
        headerentry_dao = new HeaderLifitingEntryDAO(this);
        databaseUpDown = new DatabaseUpDown(this);
        // This lookup needs lsLoginDAO created above; the IFFT tile and the count badge both
        // compare the result with "2022".
        ledger_id = lsLoginDAO.getLedgerId(Userinfo.getLscode());
        // fieldMappers needs fontBold, ReasonListDAO and lsLoginDAO set above, and
        // btnClickListeners needs the views that fieldMappers binds. Reversing either order would
        // call methods on null fields and throw.
        fieldMappers();
        btnClickListeners();
        try {
            // Logs how many times popupDialog has been shown, as stored under POPUP_COUNT; a
            // missing key reads as 0.
            Log.e("Token", String.valueOf(sharedPreferences.getInt("POPUP_COUNT", 0)));
            int count = sharedPreferences.getInt("POPUP_COUNT", 0);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the counts refresh after each child
        // activity. An empty session code means the user must log in again, and finish removes the
        // menu from the back stack.
        if (Userinfo.getLscode().isEmpty()) {
            ICaster.Toast_msg(this, "Re-Login the Application", 0, 0);
            Intent intent = new Intent(this,
                    LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // A new task instance is created each time because an AsyncTask can execute only once.
            new getIfftFarmCount().execute();
        }
    }

    private void popupDialog() {
        // The show counter is incremented and committed before the dialog is built, so it counts
        // each call.
        int popup_count = sharedPreferences.getInt("POPUP_COUNT", 0);
        popup_count++;
        myEdit.putInt("POPUP_COUNT", popup_count);
        myEdit.commit();
        // A fresh DAO replaces the one from onCreate before the messages are read.
        ReasonListDAO = new NFE_ReasonListDAO(this);
        // custom dialog
        this.popupDialog = new Dialog(MenuActivity.this);
        this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupDialog.setContentView(R.layout.dialog_popup_action);
        String message = "";
        TextView mesage = (TextView) this.popupDialog.findViewById(R.id.dialog_message);
        List<String> msg = ReasonListDAO.getAllMessage();
        if (msg.size() > 0) {
            int x = 0;
            // Messages ["A","B"] become "  1) A \n \n 2) B": the first entry gets two leading
            // spaces and each later one a blank-line separator. With no messages the layout's own
            // text is left in place.
            for (int i = 0; i < msg.size(); i++) {
                x++;
                if (x == 1) {
                    message = message + "  " + x + ") " + msg.get(i);
                } else {
                    message = message + " \n \n " + x + ") " + msg.get(i);
                }
            }
            mesage.setText(message);
        }

        // The dialog cannot be dismissed by back or by touching outside, so the action button is
        // the only way to close it.
        this.popupDialog.setCancelable(false);
        this.popupDialog.setCanceledOnTouchOutside(false);
        TextView dialog_action_button = (TextView) this.popupDialog.findViewById(R.id.dialog_action_button);
        dialog_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        popupDialog.show();
    }

    /**
     * Loads the badge counts through DatabaseUpDown on a worker thread and applies them on the UI
     * thread in onPostExecute. Count stays "0" unless doInBackground replaces it.
     */
    public class getIfftFarmCount extends AsyncTask<String, String, Boolean> {
        String Count = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The parsing below expects at least four "~"-separated fields: notification, IFFT,
            // medicine return and schedule counts, in that order.
            Count = databaseUpDown.getIfftFarmCount(Userinfo.getLscode());

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The raw string is saved before it is split, so even a value that fails to parse
                // is stored under COUNT1.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(COUNT1, Count);
                editor.commit();

                // Example: "4~2~0~7" shows 4, 2 and 7 in the notification, IFFT and schedule
                // badges and leaves the medicine return row untouched because its field is "0".
                // The default "0" has one field, so index 1 throws and the catch hides that row.
                String notification_Count = Count.split("~")[0];
                String ifftnotification_Count = Count.split("~")[1];
                String medicine_rtn_count = Count.split("~")[2];
                String schedule_Count = Count.split("~")[3];
                ((TextView) findViewById(R.id.txt_notification_count)).setText(notification_Count);
                TextView txt_ifftnotification_count = (TextView) findViewById(R.id.txt_ifftnotification_count);
                txt_ifftnotification_count.setText(ifftnotification_Count);
                ((TextView) findViewById(R.id.txt_schedule_count)).setText(schedule_Count);
                // A non-zero medicine return count only ever shows the row here; hiding happens
                // solely in the catch block.
                if (!medicine_rtn_count.equals("0")) {
                    view_medicine_rtn.setVisibility(View.VISIBLE);
                    lyt_medicine_rtn.setVisibility(View.VISIBLE);
                }
                // For ledger "2022" the IFFT badge is hidden after its text has been set.
                if (ledger_id.equals("2022")) {
                    txt_ifftnotification_count.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                // Any exception while parsing or updating views, including a count string with
                // fewer than four fields, hides the medicine return layout and view_medicine_rtn.
                view_medicine_rtn.setVisibility(View.GONE);
                lyt_medicine_rtn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Creates fresh DAOs and empties all four temporary entry tables, so mortality, feed,
        // medicine and body weight rows do not outlive this activity.
        mort_dao = new TmpMortalityDAO(this);
        feed_dao = new TmpFeedsDetailsDAO(this);
        medi_dao = new TmpMedicinesDAO(this);
        bw_dao = new TmpBodywtDAO(this);

        mort_dao.deleteAll();
        feed_dao.deleteAll();
        medi_dao.deleteAll();
        bw_dao.deleteAll();

        Log.i("Menu : ", "quit");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        return;
    }

    /**
     * This method will initialize the UI fields to variable
     */
    public void fieldMappers() {
        // The change-password button is forced visible on this screen.
        btnChangepass = findViewById(R.id.btnChangepass);
        btnChangepass.setVisibility(View.VISIBLE);
        btn_farmmgmt = (Button) findViewById(R.id.menu_FarmMgmt);
        btn_farmmgmt.setTypeface(fontBold);
        btn_shedrdy = (Button) findViewById(R.id.menu_shedrdy);
        btn_shedrdy.setTypeface(fontBold);
        btn_sopdec = (Button) findViewById(R.id.menu_sopdec);
        btn_sopdec.setTypeface(fontBold);
        // The SOP declaration button is disabled here, so the click listener attached in
        // btnClickListeners does not fire.
        btn_sopdec.setEnabled(false);
        btn_dist_tracker = (Button) findViewById(R.id.menu_dist_tracker);
        btn_dist_tracker.setTypeface(fontBold);
        btn_farmcard = (Button) findViewById(R.id.menu_farmcard);
        btn_farmcard.setTypeface(fontBold);
        btn_stockrpt = (Button) findViewById(R.id.menu_stockrpt);
        btn_stockrpt.setTypeface(fontBold);
        btn_trackfarms = (Button) findViewById(R.id.menu_trackfarms);
        btn_trackfarms.setTypeface(fontBold);
        btn_myschedule = (Button) findViewById(R.id.menu_myschedule);
        btn_myschedule.setTypeface(fontBold);
        btn_dbutilities = (Button) findViewById(R.id.menu_dbutilities);
        btn_dbutilities.setTypeface(fontBold);
        btn_farmBatchLedger = (Button) findViewById(R.id.menu_farmbatchLedger);
        btn_farmBatchLedger.setTypeface(fontBold);
        btn_lsClaim = (Button) findViewById(R.id.menu_lsclaim);
        btn_lsClaim.setTypeface(fontBold);
        btn_exit = (Button) findViewById(R.id.menu_exit);
        menu_NewFarmer = (Button) findViewById(R.id.menu_NewFarmer);
        menu_ifft = (Button) findViewById(R.id.menu_ifft);
        btn_exit.setTypeface(fontBold);
        menu_NewFarmer.setTypeface(fontBold);
        menu_ifft.setTypeface(fontBold);
        menu_batch = (Button) findViewById(R.id.menu_batch);
        menu_batch.setTypeface(fontBold);
        lyt_farmmgmt = (LinearLayout) findViewById(R.id.lyt_FarmMgmt);
        lyt_shedrdy = (LinearLayout) findViewById(R.id.lyt_shedrdy);
        lyt_dist_tracker = (LinearLayout) findViewById(R.id.lyt_dist_tracker);
        lyt_trackfarms = (LinearLayout) findViewById(R.id.lyt_trackfarms);
        lyt_myschedule = (LinearLayout) findViewById(R.id.lyt_myschedule);
        lyt_dbutilities = (LinearLayout) findViewById(R.id.lyt_dbutilities);
        lyt_exit = (LinearLayout) findViewById(R.id.lyt_exit);
        lyt_NewFarmer = (LinearLayout) findViewById(R.id.lyt_NewFarmer);
        lyt_ifft = (LinearLayout) findViewById(R.id.lyt_ifft);
        lyt_lsClaim = (LinearLayout) findViewById(R.id.lyt_lsclaim);
        lyt_batch = (LinearLayout) findViewById(R.id.lyt_batch);
        lyt_farmerreport = (LinearLayout) findViewById(R.id.lyt_farmerreport);
        lyt_declare_farms = findViewById(R.id.lyt_declare_farms);
        lyt_othervisit = findViewById(R.id.lyt_othervisit);
        lyt_medicine_rtn = (LinearLayout) findViewById(R.id.lyt_medicine_rtn);
        view_medicine_rtn = findViewById(R.id.view_medicine_rtn);
        lyt_phonecallentry = findViewById(R.id.lyt_phonecallentry);
        noti = findViewById(R.id.noti);
        textView_count = (TextView) findViewById(R.id.textView_count);
        // The badge is shown only for a positive count; otherwise noti keeps its layout
        // visibility.
        int count = ReasonListDAO.getnoticount("");
        if (count > 0) {
            textView_count.setText(String.valueOf(count));
            noti.setVisibility(View.VISIBLE);
        }
        if (!Userinfo.getLscode().equals(null)) {
            // The distance tracker tile is hidden only when the payroll status is exactly "No";
            // any other value shows it.
            String distTracker_status = lsLoginDAO.getPayrollStatus(Userinfo.getLscode());
            if (distTracker_status.equals("No")) {
                lyt_dist_tracker.setVisibility(View.GONE);
            } else {
                lyt_dist_tracker.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This method used to click the UI fields
     */
    private void btnClickListeners() {

        // The visibility of this row is set by getIfftFarmCount from the medicine return count.
        lyt_medicine_rtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), Act_Activity.class);
                startActivity(it);
            }
        });

        lyt_phonecallentry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), MyPhonecallScheduleTable.class);
                startActivity(it);
            }
        });

        noti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        lyt_declare_farms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), DeclareFarmsActivity.class);
                startActivity(it);
            }
        });
        lyt_farmmgmt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        FarmMenuActivity.class);
                startActivity(it);
            }
        });

        lyt_shedrdy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        ShedReadyActivity.class);
                startActivity(it);
            }
        });
        // Android does not deliver clicks to a disabled view, so this handler runs only if
        // btn_sopdec is enabled elsewhere.
        btn_sopdec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        SopLsDecActivity.class);
                startActivity(it);
            }
        });
        // The distance tracker opens visit entry without a PrevDate extra, unlike the redirect
        // from the farmer-report tile.
        lyt_dist_tracker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), VisitEntryActivity.class);
                startActivity(it);
            }
        });
        btn_farmcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), FarmCardActivity.class);
                startActivity(it);
            }
        });
        btn_stockrpt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        StockReportActivity.class);
                startActivity(it);
            }
        });
        lyt_trackfarms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        TrackFarmsActivity.class);
                startActivity(it);
            }
        });
        lyt_othervisit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        OthervisitActvity.class);
                startActivity(it);
            }
        });
        lyt_myschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both payroll outcomes open MyScheduleTable; the "Yes" branch also formats
                // today's date and prints prevDate.
                String distTracker_status = lsLoginDAO.getPayrollStatus(Userinfo.getLscode());
                if (distTracker_status.equals("Yes")) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 0);
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                    System.out.println("Date for Yesterday : " + prevDate);

                    Intent it = new Intent(getApplicationContext(),
                            MyScheduleTable.class);
                    startActivity(it);

                } else {
                    Intent it = new Intent(getApplicationContext(),
                            MyScheduleTable.class);
                    startActivity(it);
                }

            }
        });
        lyt_dbutilities.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        DbUtilitiesActivity.class);
                startActivity(it);
            }
        });
        lyt_farmerreport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With payroll status "Yes", the farmer schedule stays closed while an earlier
                // visit date still needs closing KM. Any other status goes straight to
                // MyFarmerScheduleTable.
                String lsPayrollName = lsLoginDAO
                        .getPayrollStatus(Userinfo.getLscode());
                if (lsPayrollName.equals("Yes")) {
                    Calendar calendar = Calendar.getInstance();
                    // Adding zero days leaves today's date, which is passed to
                    // ispreviousAllDateNEW as dd/MM/yyyy.
                    calendar.add(Calendar.DATE, 0);
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                    System.out.println("Date for Yesterday : " + prevDate);

                    // The DAO returns "failure" when no earlier date is pending, otherwise that
                    // date as text. It is queried again below rather than reused.
                    if (visitDAO.ispreviousAllDateNEW(date, Userinfo.getLscode()).equals("failure")) {
                        Intent it = new Intent(getApplicationContext(),
                                MyFarmerScheduleTable.class);
                        startActivity(it);
                    } else {
                        backDate = visitDAO.ispreviousAllDateNEW(date, Userinfo.getLscode());
                        // The pending date is reformatted to yyyy-MM-dd into dateformat, which
                        // isVisitEntryPresent reads, so this must run before that call. On
                        // ParseException only the stack trace is printed and dateformat keeps
                        // whatever it held.
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            Date reformattedStr = myFormat.parse(backDate);
                            dateformat = fromUser.format(reformattedStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // When a header entry exists for the pending date, the user is told to
                        // enter that date's closing KM and sent to VisitEntryActivity with
                        // PrevDate. Otherwise the farmer schedule opens.
                        if (isVisitEntryPresent()) {
                            prevDate = "";
                            prevDate = visitDAO.ispreviousAllDateNEW(date, Userinfo.getLscode());
                            ICaster.Toast_msg(MenuActivity.this,
                                    "Please enter " + backDate + " Visit entry Closing KM.", 0,
                                    0);
                            Intent it = new Intent(MenuActivity.this, VisitEntryActivity.class);
                            it.putExtra("PrevDate", prevDate);
                            startActivity(it);
                            // finish removes this menu instance, so leaving visit entry does not
                            // return to it.
                            finish();
                        } else {
                            Intent it = new Intent(getApplicationContext(),
                                    MyFarmerScheduleTable.class);
                            startActivity(it);
                        }
                    }
                } else {
                    Intent it = new Intent(getApplicationContext(),
                            MyFarmerScheduleTable.class);
                    startActivity(it);
                }
            }
        });
        lyt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onQuit clears the temporary tables first and then asks for confirmation.
                onQuit();
            }
        });

        lyt_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        ReportMenuActivity.class);
                startActivity(it);
            }
        });
        lyt_NewFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MenuActivity.this,
                        New_Former_entry.class);
                it.putExtra("id", "");
                startActivity(it);
            }
        });
        lyt_ifft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // IFFT screens open only when NetworkUtil reports the device online. Ledger "2022"
                // goes straight to IFFT_Form_entry and every other ledger to IFFTMenuActivity;
                // offline the user gets a toast instead.
                if (netutil.isOnline()) {
                    if (ledger_id.equals("2022")) {
                        Intent it = new Intent(MenuActivity.this,
                                IFFT_Form_entry.class);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(MenuActivity.this,
                                IFFTMenuActivity.class);
                        startActivity(it);
                    }
                } else {
                    ICaster.Toast_msg(MenuActivity.this,
                            "No Internet Available", 0, 0);
                }
            }
        });

        btn_farmBatchLedger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        FarmBatchLedger.class);
                startActivity(it);
            }
        });

        btnChangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        Changepassword.class);
                startActivity(it);
            }
        });

        lyt_lsClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        LSClaim.class);
                startActivity(it);
            }
        });
    }

    private boolean isVisitEntryPresent() {
        // Counts trips on dateformat, which the farmer-report listener must have set, then asks
        // both header DAOs whether an entry exists for that date, user code and trip count. The
        // second DAO takes an empty string as its extra argument, and either one answering true
        // makes the result true.
        int trip_no = visitDAO.gettripno_count(dateformat, Userinfo.getLscode());
        Log.e("trip_regno", String.valueOf(trip_no));
        boolean staus = (hdrEntry_DAO.isVisitEntryPresentNew(dateformat, Userinfo.getLscode(),
                trip_no) || headerentry_dao.isVisitEntryPresentNew(dateformat, Userinfo.getLscode(),
                "", trip_no));
        return staus;
    }

    /*
     * To Quit the Application
     */
    private void onQuit() {

        // The mortality, feed and medicine temporary tables are cleared before the confirmation
        // appears, so they are emptied even if the user then chooses No. Body weight rows are
        // cleared only in onDestroy.
        mort_dao = new TmpMortalityDAO(this);
        feed_dao = new TmpFeedsDetailsDAO(this);
        medi_dao = new TmpMedicinesDAO(this);

        mort_dao.deleteAll();
        feed_dao.deleteAll();
        medi_dao.deleteAll();

        openQuitDialog();

        Log.i("Menu : ", "quit");
    }

    /**
     * Asks for confirmation before quitting the application
     */
    @SuppressWarnings("deprecation")
    public void openQuitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MenuActivity.this);
        alertDialogBuilder.setTitle("Confirm to Quit?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // clear the user session and move the app to the background
                        Userinfo.clearUserInfo();
                        // moveTaskToBack sends the task to the background without finishing this
                        // activity, so onDestroy and its table clearing do not run at this point.
                        moveTaskToBack(true);
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });
        AlertDialog alertDiag = alertDialogBuilder.create();
        alertDiag.show();
    }


}
