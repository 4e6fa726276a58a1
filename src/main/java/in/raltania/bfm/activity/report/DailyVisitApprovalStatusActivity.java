/*
 * Shows a searchable list of daily visit records filtered by approval status ("Pending" or
 * "Approved") and, for approved ones, a from/to date range. On start it fills the to-date with
 * today and the from-date with the date seven days earlier, both in dd-MMM-yyyy form, then asks
 * GetDailyETSVisitApprovalStatus for the records. Results come back through
 * onDailyVisitReportStatus, which refills the list the adapter was built on. Changing the status,
 * or choosing a new to-date, fetches again; dateMode records which date box opened the picker so
 * onDateSelectedListener knows where the picked date goes.
 */
package in.raltania.bfm.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.adapter.DailyVisitETSAdapter;
import in.raltania.bfm.api.GetDailyETSVisitApprovalStatus;
import in.raltania.bfm.interfaces.OnDailyVisitReportStatusReceived;
import in.raltania.bfm.interfaces.OnDatePickerListener;
import in.raltania.bfm.pojo.DailyETSVisitApprovalStatusPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyVisitApprovalStatusActivity extends AppCompatActivity implements OnDailyVisitReportStatusReceived, OnDatePickerListener {

    private static final String TAG = "DailyVisitApprovalStatu";
    /**
     * Built once in onCreate and handed to the adapter; later results are copied into it in place
     * instead of replacing it.
     */
    private ArrayList<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOArrayList;
    private DailyVisitETSAdapter dailyVisitETSAdapter;
    private Spinner spinStatus;
    private TextView fromDate, toDate;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";
    private ArrayList<String> spinnerStatusList = new ArrayList<>();
    SharedPreferences sharedpreferences;
    private LinearLayout fromDateLayout, toDateLayout;
    /**
     * Holds "FromDate" or "ToDate" once a date box has been tapped; getDate and
     * onDateSelectedListener branch on it.
     */
    private String dateMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_visit_approval_status);

        dailyETSVisitApprovalStatusPOJOArrayList = new ArrayList<>();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        spinnerStatusList = new ArrayList<>();

        fromDateLayout = findViewById(R.id.fromDateLayout);
        toDateLayout = findViewById(R.id.toDateLayout);

        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);

        // Must run before the RecyclerView is given the adapter, otherwise rvStatus.setAdapter
        // would receive null.
        setAdapter();

        RecyclerView rvStatus = findViewById(R.id.rvStatus);
        rvStatus.setAdapter(dailyVisitETSAdapter);

        final Date date = new Date();

        // Display date as today's date
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf;
        // Locale.ENGLISH keeps month abbreviations in English regardless of device language, so
        // the date strings sent with the request have a fixed form.
        sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String currentDate = sdf.format(date);
        toDate.setText(currentDate);

        //current date with 7 days led --- substract 7 from current day
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add handles month and year borders, so a date early in a month rolls back into
        // the previous month.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();

        String from_date = sdf.format(newDate);
        fromDate.setText(from_date);

        final EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit using the full current text, not just the changed part.
                dailyVisitETSAdapter.getFilter().filter(search.getText().toString());
            }
        });

        spinnerStatusList.clear();
        spinnerStatusList.add("Pending");
        spinnerStatusList.add("Approved");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_text, spinnerStatusList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinStatus = (Spinner) findViewById(R.id.spinStatus);
        spinStatus.setAdapter(dataAdapter);

        // Placed after the spinner has its adapter, since the request reads the selected status
        // from it.
        getDailyVisitApprovalStatus();

        spinStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (spinnerStatusList.get(spinStatus.getSelectedItemPosition()).equals("Approved")) {
                    fromDateLayout.setVisibility(View.VISIBLE);
                    toDateLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of the date boxes, so the layout
                    // does not shift when switching status.
                    fromDateLayout.setVisibility(View.INVISIBLE);
                    toDateLayout.setVisibility(View.INVISIBLE);
                }

                getDailyVisitApprovalStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateMode = "FromDate";
                getDate();
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateMode = "FromDate";
                getDate();
            }
        });

        // The to-date box sets ToDate mode, so the picked date goes into toDate and triggers a new
        // fetch.
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateMode = "ToDate";
                getDate();
            }
        });
    }

    private void getDate() {
        // For a from-date pick the dialog gets an empty string; for a to-date pick it gets the
        // current from-date text; the choice comes back through onDateSelectedListener.
        if (dateMode.equals("FromDate"))
            DateUtil.INSTANCE.dateDialog(this, "", this);
        else
            DateUtil.INSTANCE.dateDialog(this, fromDate.getText().toString(), this);
    }

    private void setAdapter() {
        dailyVisitETSAdapter = new DailyVisitETSAdapter(this, dailyETSVisitApprovalStatusPOJOArrayList);
    }

    private void getDailyVisitApprovalStatus() {
        Log.d(TAG, "getDailyVisitApprovalStatus: From Date =>" + fromDate.getText().toString());
        Log.d(TAG, "getDailyVisitApprovalStatus: To Date =>" + toDate.getText().toString());
        // Arguments go in a fixed order: user code, selected status, from-date text, to-date text;
        // the dates are sent even while the status is Pending.
        new GetDailyETSVisitApprovalStatus(this)
                .execute(Userinfo.getLscode(), spinnerStatusList.get(spinStatus.getSelectedItemPosition()), fromDate.getText().toString(), toDate.getText().toString());
    }

    @Override
    public void onDailyVisitReportStatus(ArrayList<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOS) {
        Log.d(TAG, "onDailyVisitReportStatus: list received");
        // Clearing and then adding all keeps the same list object, and notifyDataSetChanged makes
        // the adapter redraw the whole list.
        dailyETSVisitApprovalStatusPOJOArrayList.clear();
        dailyETSVisitApprovalStatusPOJOArrayList.addAll(dailyETSVisitApprovalStatusPOJOS);
        dailyVisitETSAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSelectedListener(String selectedDate) {
        Log.d(TAG, "Selected Date=> " + selectedDate);
        // Picking a from-date only updates the text; the fetch runs once a to-date is chosen, so
        // changing the range means choosing the from-date first and then the to-date.
        if(dateMode.equals("FromDate")) {
            fromDate.setText(selectedDate);
        } else {
            toDate.setText(selectedDate);
            getDailyVisitApprovalStatus();
        }
    }

    private void getDailyVisitApprovalStatusWithDate(){

    }
}
