/*
 * Fetches daily visit approval rows from a JSON endpoint through the shared Retrofit interface on
 * ETSApplication and hands them to the calling screen. The constructor casts the context to
 * OnDailyVisitReportStatusReceived, so the task must be built from a context that implements that
 * interface. onPreExecute shows a blocking dialog on the UI thread. doInBackground builds the
 * request from four string arguments and copies each model row into a POJO. onPostExecute passes
 * the list to the listener and then closes the dialog. Any failure in the background step is
 * caught and yields the rows copied so far, often none.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnDailyVisitReportStatusReceived;
import in.raltania.bfm.models.DailyETSVisitApprovalStatusModel;
import in.raltania.bfm.pojo.DailyETSVisitApprovalStatusPOJO;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetDailyETSVisitApprovalStatus extends AsyncTask<String,String, List<DailyETSVisitApprovalStatusPOJO>> {

    private static final String TAG ="GetDailyETSVisitApp";
    private ProgressDialog progress;
    private Context context;
    private WebserviceURLs wsurl;
    /**
     * Static, so it is shared by every instance and overwritten each time the constructor runs.
     */
    private static String URL;
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private OnDailyVisitReportStatusReceived onDailyVisitReportStatusReceived;

    public GetDailyETSVisitApprovalStatus(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        // Throws ClassCastException here, before any request is made, if the context does not
        // implement the listener.
        this.onDailyVisitReportStatusReceived = (OnDailyVisitReportStatusReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        // Non-cancelable, so the user stays blocked until onPostExecute dismisses it.
        progress.setCancelable(false);
        progress.setMessage("Getting Data!...");
        progress.show();
    }

    @Override
    protected List<DailyETSVisitApprovalStatusPOJO> doInBackground(String... strings) {
        List<DailyETSVisitApprovalStatusPOJO> daily = new ArrayList<>();

        try {
            JSONObject parameters = new JSONObject();
            // The arguments are positional: lscode, status, fromdate, todate. With fewer than
            // four, the index exception is caught and an empty list is returned.
            parameters.put("lscode", strings[0]);
            parameters.put("status", strings[1]);
            parameters.put("fromdate", strings[2]);
            parameters.put("todate", strings[3]);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    parameters.toString());
            // execute() runs the call synchronously, which works here because doInBackground runs
            // on a worker thread.
            Response<DailyETSVisitApprovalStatusModel> response = ETSApplication.apiSpringInterface.getDailyETSVisitApprovalStatus(body).execute();
            boolean responseSuccessful = response.isSuccessful();
            DailyETSVisitApprovalStatusModel body1 = response.body();
            // If the server answers with no body, this dereference throws, the catch swallows it,
            // and the empty list is returned.
            int size = response.body().apiResult.size();

            for(DailyETSVisitApprovalStatusModel daily1 : response.body().apiResult){
                DailyETSVisitApprovalStatusPOJO daily1POJO = new DailyETSVisitApprovalStatusPOJO();
                daily1POJO.setREGION_CODE(daily1.REGION_CODE);
                daily1POJO.setBRANCH_CODE(daily1.BRANCH_CODE);
                daily1POJO.setLOCATION_NAME(daily1.LOCATION_NAME);
                daily1POJO.setLS_CODE(daily1.LS_CODE);
                daily1POJO.setNAME(daily1.NAME);
                daily1POJO.setFARM_CODE(daily1.FARM_CODE);
                daily1POJO.setFARM_NAME_VILLAGE(daily1.FARM_NAME_VILLAGE);
                daily1POJO.setTXN_DATE(daily1.TXN_DATE);
                daily1POJO.setAPPROVAL_FLAG(daily1.APPROVAL_FLAG);
                daily1POJO.setAPPROVAL_STATUS(daily1.APPROVAL_STATUS);
                daily1POJO.setCRITERIA(daily1.CRITERIA);
                daily1POJO.setAPPROVER_COMMENTS(daily1.APPROVER_COMMENTS);

                // Each source row becomes one POJO in the same order, so on success the result
                // size equals apiResult's size.
                daily.add(daily1POJO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never null. At worst it is an empty list, which onPostExecute relies on when it calls
        // size().
        return daily;
    }

    @Override
    protected void onPostExecute(List<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOS){
        super.onPostExecute(dailyETSVisitApprovalStatusPOJOS);
        Log.d(TAG, "onPostExecute: Size of District List ==>"+dailyETSVisitApprovalStatusPOJOS.size());
        // The cast holds because doInBackground always returns the ArrayList it created. The
        // listener is called before the dialog is dismissed.
        onDailyVisitReportStatusReceived.onDailyVisitReportStatus(
                (ArrayList<DailyETSVisitApprovalStatusPOJO>) dailyETSVisitApprovalStatusPOJOS);
        progress.dismiss();
    }
}
