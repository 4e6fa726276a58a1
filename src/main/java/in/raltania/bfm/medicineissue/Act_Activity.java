/*
 * Menu screen for medicine issue and return that first checks the logged-in user's access.
 * onCreate wires two buttons and starts getuserdetails, which fetches the user's medicine login
 * details off the main thread into webservice.arrayLogininformation; an empty or failed result
 * closes the screen. The issue/return button opens MedicineIssue, and the reports button turns the
 * stored server date into the dd-MMM-yy form and opens ReportsActivity with that date and the
 * organisation id.
 */
package in.raltania.bfm.medicineissue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.medicineissue.data.Webservice;
import in.raltania.bfm.models.MedicineLoginModel;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class Act_Activity extends Activity {
    private LinearLayout issuereturn,reports,shtdown;
    private Webservice webservice;
    private ProgressDialog pDialog;
    LsloginDAO ls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_act);

        this.ls = new LsloginDAO(this);
        webservice = new Webservice(getApplicationContext());
        issuereturn = (LinearLayout)findViewById(R.id.btnIssueReturn);
        reports = (LinearLayout)findViewById(R.id.btnReports);
        shtdown = (LinearLayout)findViewById(R.id.btnShutdown);
        // The access check runs while the buttons are already wired; the non-cancelable progress
        // dialog shown in onPreExecute stays on top until the task finishes.
        new getuserdetails().execute();
        issuereturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Act_Activity.this,MedicineIssue.class));
            }
        });
        reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server date is stored as dd-MM-yyyy and reformatted to dd-MMM-yy, which
                // ReportsActivity splits on dashes; for day 7 of month 2 this gives 07-Feb-
                // followed by the two-digit year.
                String str_transDate = ls.getServerDate(Userinfo.getLscode());
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
                SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
                String str_date = "";

                try {
                    Date date = formatter2.parse(str_transDate);
                    str_date = formatter.format(date);
                } catch (ParseException e) {
                    // On a parse failure str_date stays empty and the report screen is opened with
                    // an empty date.
                    e.printStackTrace();
                }
                String ls_code = Userinfo.lscode;
                // The organisation id looked up for the same user code is passed as orgCode.
                String str_orgCode = ls.getOrgID(ls_code);


                Intent gotosummary = new Intent(Act_Activity.this, ReportsActivity.class);
                gotosummary.putExtra("orgCode", str_orgCode);
                gotosummary.putExtra("transDate",str_date);
                startActivity(gotosummary);
            }
        });
    }

    /**
     * Fetches the current user's medicine login details and returns "true" only when the service
     * lists at least one entry; onPostExecute closes the activity otherwise.
     */
    public class getuserdetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Act_Activity.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... f_url) {
            String response = "false";
            try {
                // Cleared first so rows from an earlier call are not mixed with the new ones.
                webservice.arrayLogininformation.clear();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LSCODE", Userinfo.getLscode());

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
                // Synchronous Retrofit call, which is possible here because doInBackground runs
                // off the main thread.
                Response<MedicineLoginModel> apiResponse = ETSApplication.apiMedicineInterface
                        .getmedicieuserdtls(body).execute();

                MedicineLoginModel apiResponseModel = apiResponse.body();
                // A null body throws here; the exception is caught below and response stays
                // "false", so the user is treated as having no access.
                if (apiResponseModel.apiResult.size() > 0)
                    response = "true";

                for (MedicineLoginModel loginmodel : apiResponseModel.apiResult) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PWD", loginmodel.pwd);
                    map.put("SUB_INVENTORY", loginmodel.sub_inventory);
                    map.put("SERVERDATE", loginmodel.serverdate);
                    map.put("USER_NAME",loginmodel.user_name);
                    map.put("EMP_ID", loginmodel.emp_id);
                    map.put("BRANCH_ID", loginmodel.branch_id);
                    map.put("BRANCH_CODE",loginmodel.branch_CODE);
                    map.put("DIVISION",loginmodel.division);
                    // LOGINFLAG is the constant True for each row; the other values are copied
                    // from the model.
                    map.put("LOGINFLAG","True");
                    map.put("DB_EXPORT",loginmodel.db_export);
                    map.put("BRANCH_NAME",loginmodel.branch_name);
                    map.put("FULLNAME",loginmodel.fullname);
                    webservice.arrayLogininformation.add(map);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.hide();
            // Any result other than "true", including a failed call, shows a toast and finishes
            // this activity.
            if (!result.equals("true")){
                Toast.makeText(Act_Activity.this.getApplicationContext(),"Your are not have permission to access this menu, Please contact support team to map.",Toast.LENGTH_LONG).show();
                Act_Activity.this.finish();
            }
        }
    }
}
