/*
 * Shows a list of medicine issue and return transactions for the logged-in user on one day and
 * lets them pick another day from the 30 days before the received one. onCreate takes the day from
 * the launching intent and starts getmedicinereport, which fetches rows on a background thread
 * into main_list, and onPostExecute wraps that list in a ReportAdapter. Picking a date goes
 * through SelectDateFragment to onDateSet and populateSetDate, which rewrite the static str_date
 * and start the task again. str_transDate keeps the day from the intent and sets the picker's
 * upper bound, while str_date follows the latest selection.
 */
package in.raltania.bfm.medicineissue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.models.MedicineReportModle;
import in.raltania.bfm.pojo.Userinfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Also acts as the DatePickerDialog listener, which is why SelectDateFragment can pass the host
 * activity straight to the dialog.
 */
public class ReportsActivity extends Activity implements DatePickerDialog.OnDateSetListener  {
    private TextView warning;
    private ProgressDialog pDialog;
    private ListView listReports;
    // Hashmap for ListView
    ArrayList<HashMap<String, String>> main_list = new ArrayList<HashMap<String, String>>();
    /**
     * txt_date and the two date strings are static so the static SelectDateFragment, which holds
     * no activity instance, can read them; they are shared across instances of this activity.
     */
    static TextView txt_date;
    /**
     * Date sent with the next report request, in dd-MMM-yy from the intent or dd-MMM-yyyy after a
     * pick.
     */
    static String str_date = "";
    /**
     * Day received from the intent; stays fixed and bounds the date picker.
     */
    static String str_transDate = "";
    /**
     * Organisation id from the launching intent; the report task does not send it.
     */
    String str_orgCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reports);
        Intent gotoreports = getIntent();
        str_orgCode = gotoreports.getStringExtra("orgCode");
        // Both dates start from the same intent extra; later picks change only str_date.
        str_date = str_transDate = gotoreports.getStringExtra("transDate");
        listReports = (ListView) findViewById(R.id.listReport);
        txt_date = (TextView) findViewById(R.id.txt_date);
        warning = (TextView) findViewById(R.id.txtWarning);

        // The request reads str_date and Userinfo.getLscode() directly, so str_date must be set
        // before this call.
        new getmedicinereport().execute(Userinfo.getLscode(),str_date,str_date);

        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the picker; the chosen day comes back through onDateSet.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        // The label shows the received day until a pick replaces it in populateSetDate.
        txt_date.setText("Select Date : " + str_transDate + " ");
    }
    /**
     * Loads the report rows for str_date on a background thread and binds them in onPostExecute;
     * each run replaces main_list.
     */
    public class getmedicinereport extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ReportsActivity.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... f_url) {
            ArrayList<MedicineReportModle> reportModleArrayList = new ArrayList<>();
            // A fresh list is assigned before the call, so a failed request leaves an empty list
            // and the adapter shows the warning text.
            main_list = new ArrayList<HashMap<String, String>>();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LSCODE", Userinfo.getLscode());
                jsonObject.put("TRANSDATE",str_date);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
                Response<MedicineReportModle> apiResponse = ETSApplication.apiMedicineInterface
                        .getMedicnieReportDetails(body).execute();

                // Each result row becomes a map keyed by the names ReportAdapter.getView reads;
                // FARMNAME joins farm code and name with " - ". A null body throws here and is
                // caught, leaving main_list empty.
                for (MedicineReportModle medreportdtls : apiResponse.body().apiResult) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("TXNNO", medreportdtls.issue_RETURN_NO);
                    map.put("TXNDATE", medreportdtls.trans_DATE);
                    map.put("ITEM",medreportdtls.item_NAME);
                    map.put("ISSUE_RATE", medreportdtls.issue_RATE);
                    map.put("QUANTITY",medreportdtls.qty);
                    map.put("VALUE",medreportdtls.value);
                    map.put("FARMNAME",medreportdtls.farm_CODE+" - "+medreportdtls.farm_NAME);
                    map.put("LOTNUMBER",medreportdtls.lot);
                    map.put("TYPE",medreportdtls.transaction_TYPE);
                    main_list.add(map);
                    Log.e("Response", String.valueOf(apiResponse));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String lineID) {
            super.onPostExecute(lineID);
            // A new adapter picks up the main_list assigned in doInBackground; onPostExecute runs
            // on the main thread, so the ListView can be touched here.
            ReportAdapter adapter = new ReportAdapter(ReportsActivity.this);
            listReports.setAdapter(adapter);
            pDialog.hide();
        }
    }
    /**
     * Same mapping as the background task, but filters by ORGCODE instead of LSCODE, blocks the
     * calling thread for the network call and binds the adapter itself; on any exception it still
     * binds whatever rows were collected and hides the dialog. Always returns the constant
     * "lineID".
     */
    private String getReportDetails(String lsCode, String ORGCODE, String TRANSDATE) {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...,");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
        main_list = new ArrayList<HashMap<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ORGCODE", ORGCODE);
            jsonObject.put("TRANSDATE",TRANSDATE);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
            Response<MedicineReportModle> apiResponse = ETSApplication.apiMedicineInterface
                    .getMedicnieReportDetails(body).execute();

            Boolean apiResponseModel = apiResponse.isSuccessful();
            apiResponseModel = apiResponse.body() != null;
            // With a null body this line throws and control goes to the catch block, which binds
            // the rows collected so far.
            int j = apiResponse.body().apiResult.size();

            for (MedicineReportModle medreportdtls : apiResponse.body().apiResult) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("TXNNO", medreportdtls.issue_RETURN_NO);
                map.put("TXNDATE", medreportdtls.trans_DATE);
                map.put("ITEM",medreportdtls.item_NAME);
                map.put("ISSUE_RATE", medreportdtls.issue_RATE);
                map.put("QUANTITY",medreportdtls.qty);
                map.put("VALUE",medreportdtls.value);
                map.put("FARMNAME",medreportdtls.farm_CODE+" - "+medreportdtls.farm_NAME);
                map.put("LOTNUMBER",medreportdtls.lot);
                map.put("TYPE",medreportdtls.transaction_TYPE);
                main_list.add(map);
                Log.e("Response", String.valueOf(apiResponse));
            }
            ReportAdapter adapter = new ReportAdapter(this);
            listReports.setAdapter(adapter);
            pDialog.hide();
        }
        catch (Exception e){
            ReportAdapter adapter = new ReportAdapter(this);
            listReports.setAdapter(adapter);
            pDialog.hide();
        }
        return "lineID";
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        month = month + 1;
        populateSetDate(year, month, day);
    }

    /**
     * Builds the dd-MMM-yyyy date for a one-based month, shows it and reloads the report. For day
     * 7, month 2 the padded parts give "02/07/<year>", which splits back into month, day and year
     * and becomes "07-Feb-<year>" with all four year digits.
     */
    public void populateSetDate(int year, int month, int day) {
        String str_month = "";
        String str_day = "";
        String str = String.valueOf(month);
        // Single-digit months and days get a leading zero so they match the two-character keys
        // below.
        if (str.length() == 1) {
            str_month = "0" + str;
        } else {
            str_month = str;
        }

        str = String.valueOf(day);
        if (str.length() == 1) {
            str_day = "0" + str;
        } else {
            str_day = str;
        }

        String slash_date = str_month + "/" + str_day + "/" + year;

        String[] t_date = slash_date.split("/");

        if (t_date[0].equals("01")) {
            str_month = "Jan";
        } else if (t_date[0].equals("02")) {
            str_month = "Feb";
        } else if (t_date[0].equals("03")) {
            str_month = "Mar";
        } else if (t_date[0].equals("04")) {
            str_month = "Apr";
        } else if (t_date[0].equals("05")) {
            str_month = "May";
        } else if (t_date[0].equals("06")) {
            str_month = "Jun";
        } else if (t_date[0].equals("07")) {
            str_month = "Jul";
        } else if (t_date[0].equals("08")) {
            str_month = "Aug";
        } else if (t_date[0].equals("09")) {
            str_month = "Sep";
        } else if (t_date[0].equals("10")) {
            str_month = "Oct";
        } else if (t_date[0].equals("11")) {
            str_month = "Nov";
        } else if (t_date[0].equals("12")) {
            str_month = "Dec";
        }

        // Only str_date changes; str_transDate keeps the picker's bounds anchored to the received
        // day.
        str_date = t_date[1] + "-" + str_month + "-" + t_date[2];
        txt_date.setText(" Select Date : " + str_date + " ");

        // Starts a new task on each pick; the earlier main_list is replaced when it runs.
        new getmedicinereport().execute(Userinfo.getLscode(),str_date,str_date);
    }

    /**
     * Static so the framework can recreate it without an activity instance; it reads the
     * activity's static date fields and returns a DatePickerDialog limited to the received day and
     * the 30 days before it.
     */
    public static class SelectDateFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // These defaults are replaced when str_transDate holds a date; they stay when it is
            // empty or the text "null".
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            String cr_month = "";


            // str_transDate is read as day-MonthAbbrev-yy; splitting on "-" gives day, month name
            // and two-digit year, so "07-Feb-yy" maps to day 7, month 2, year 2000 + yy.
            if (!str_transDate.toString().equals("") && !str_transDate.toString().equals("null")) {
                String[] str_split = str_transDate.toString().split("-");
                if (str_split[1].equals("Jan")) {
                    cr_month = "01";
                } else if (str_split[1].equals("Feb")) {
                    cr_month = "02";
                } else if (str_split[1].equals("Mar")) {
                    cr_month = "03";
                } else if (str_split[1].equals("Apr")) {
                    cr_month = "04";
                } else if (str_split[1].equals("May")) {
                    cr_month = "05";
                } else if (str_split[1].equals("Jun")) {
                    cr_month = "06";
                } else if (str_split[1].equals("Jul")) {
                    cr_month = "07";
                } else if (str_split[1].equals("Aug")) {
                    cr_month = "08";
                } else if (str_split[1].equals("Sep")) {
                    cr_month = "09";
                } else if (str_split[1].equals("Oct")) {
                    cr_month = "10";
                } else if (str_split[1].equals("Nov")) {
                    cr_month = "11";
                } else if (str_split[1].equals("Dec")) {
                    cr_month = "12";
                }

                // Two-digit years are taken as 2000 onward; an unmatched month name leaves
                // cr_month empty and parseInt throws.
                year = Integer.parseInt(str_split[2]) + 2000;
                month = Integer.parseInt(cr_month);
                day = Integer.parseInt(str_split[0]);
            }
            // Calendar months are zero-based, so the one-based value is shifted for set().
            int monthIndex = month - 1;

            // Using the saved transaction date as the upper bound
            c.set(year, monthIndex, day);

            // Rolling here and adding below by zero days leave c unchanged, so the maximum stays
            // at the set day.
            c.roll(Calendar.DAY_OF_YEAR, 0);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    (ReportsActivity) getActivity(), year, month, day);

            // Getting the Current date
            Calendar d = Calendar.getInstance();

            // Set it to c's date, then go back 30 days
            d.set(year, monthIndex, day);
            // The minimum is 30 days before the same day; add() carries across month and year
            // boundaries.
            d.add(Calendar.DATE, -30);
            c.add(Calendar.DAY_OF_YEAR, 0);
            Date dateofEnd = c.getTime();
            Date dateofStart = d.getTime();

            // Setting the Min and Max dates
            dialog.getDatePicker().setMaxDate(dateofEnd.getTime());
            // Both bounds are in epoch milliseconds from the two Calendars.
            dialog.getDatePicker().setMinDate(dateofStart.getTime());

            return dialog;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // List adapter for the report rows
    public class ReportAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        /**
         * The adapter keeps a reference to main_list as it stands when constructed, so a later
         * task needs a new adapter to show new rows.
         */
        public ReportAdapter(ReportsActivity reportsActivity) {
            list = main_list;
        }

        @Override
        public int getCount() {
            // getCount also switches between the warning text and the list: zero rows show the
            // warning and hide the ListView, otherwise the reverse.
            int return_count = 0;
            try {
                return_count = list.size();
            } catch (Exception e) {
            } catch (Error e) {
            }
            if (return_count == 0) {
                warning.setVisibility(View.VISIBLE);
                listReports.setVisibility(View.GONE);
            } else {
                warning.setVisibility(View.GONE);
                listReports.setVisibility(View.VISIBLE);
            }
            return return_count;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and reused through the ViewHolder tag, which keeps the
            // findViewById lookups out of the scroll path.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.activity_reportitem, parent, false);

                holder = new ViewHolder();
                holder.transNo = (TextView) convertView.findViewById(R.id.rtransno);
                holder.farmname = (TextView) convertView.findViewById(R.id.rfarmcode);
                holder.transdate = (TextView) convertView.findViewById(R.id.rtransdate);
                holder.item = (TextView) convertView.findViewById(R.id.ritem);
                holder.expiry = (TextView) convertView.findViewById(R.id.rexpiry);
                holder.lot = (TextView) convertView.findViewById(R.id.rlot);
                holder.qty = (TextView) convertView.findViewById(R.id.rqty);
                holder.value = (TextView) convertView.findViewById(R.id.rvalue);
                holder.img_type = (ImageView)convertView.findViewById(R.id.img_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each field is filled by map key from the row built in doInBackground.
            holder.transNo.setText(list.get(position).get("TXNNO"));
            holder.farmname.setText(list.get(position).get("FARMNAME"));
            holder.transdate.setText(list.get(position).get("TXNDATE"));
            holder.item.setText(list.get(position).get("ITEM"));
            holder.expiry.setText(list.get(position).get("LOTNUMBER"));
            holder.lot.setText(list.get(position).get("QUANTITY"));
            holder.qty.setText(list.get(position).get("ISSUE_RATE"));
            holder.value.setText(list.get(position).get("VALUE"));
            // Type "R" marks a return and gets the return icon; any other type value gets the
            // issue icon.
            if (list.get(position).get("TYPE").equals("R")){
                holder.img_type.setImageResource(R.drawable.return_vertical);
            }else{
                holder.img_type.setImageResource(R.drawable.issue_vertical);
            }

            return convertView;
        }

        // Using ViewHolder Design to access View Items
        public class ViewHolder {
            /**
             * Cached child views of one report row, looked up once per inflated view.
             */
            TextView transNo;
            TextView farmname;
            TextView transdate;
            TextView item;
            TextView expiry;
            TextView lot;
            TextView qty;
            TextView value;
            ImageView img_type;

        }

    }

}
