/*
 * Looks up district, state and country rows for one ledger id through the shared Retrofit
 * interface and returns them to the calling screen. It follows a three-step AsyncTask flow. First
 * a non-cancelable dialog is shown, then a synchronous request runs on the worker thread, and
 * finally the context's OnDistrictListReceived implementation is called back, after which the
 * dialog is closed. Errors in the background are caught, so the callback always receives a list,
 * possibly empty.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnDistrictListReceived;
import in.raltania.bfm.models.DistictDataModel;
import in.raltania.bfm.pojo.DistrictDataPOJO;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetDistrictData extends AsyncTask<String,String, List<DistrictDataPOJO>> {

    private static final String TAG ="GetDistrictData";
    private ProgressDialog progress;
    private Context context;
    private WebserviceURLs wsurl;
    private static String URL;
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private OnDistrictListReceived onDistrictListReceived;

    public GetDistrictData(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        // URL is static and is rewritten by every instance's constructor.
        URL = wsurl.getUpDownWs();
        this.onDistrictListReceived = (OnDistrictListReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage("Getting District List!");
        progress.show();
    }

    @Override
    protected List<DistrictDataPOJO> doInBackground(String... strings) {
        List<DistrictDataPOJO> districtDataPOJOS = new ArrayList<>();

        try {
            Log.d(TAG, "doInBackground: Ledger Id ==>"+strings[0]);
            JSONObject parameters = new JSONObject();
            // Only strings[0] is used. A call with no arguments fails at the log line above and
            // ends with an empty list.
            parameters.put("ledgerid", strings[0]);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    parameters.toString());
            // This is a blocking call. If the response carries no body, the next lines throw, and
            // the catch turns that into an empty result.
            Response<DistictDataModel> response = ETSApplication.apiSpringInterface.getdistrictData(body).execute();
            boolean responseSuccessful = response.isSuccessful();
            DistictDataModel body1 = response.body();
            int size = response.body().apiResult.size();

            for(DistictDataModel distictDataModel : response.body().apiResult) {
                DistrictDataPOJO districtData = new DistrictDataPOJO();
                districtData.setDistrict(distictDataModel.DISTRICT);
                districtData.setState(distictDataModel.STATE);
                districtData.setCountry(distictDataModel.COUNTRY);
                // One POJO is added per model row, keeping the server's order.
                districtDataPOJOS.add(districtData);
                }
            } catch (Exception e) {
            e.printStackTrace();
        }

        return districtDataPOJOS;
    }

    @Override
    protected void onPostExecute(List<DistrictDataPOJO> districtDataPOJOS) {
        super.onPostExecute(districtDataPOJOS);
        // The listener gets the list before the dialog closes, and the size log runs last.
        onDistrictListReceived.onDistrictListCallback(districtDataPOJOS);
        progress.dismiss();
        Log.d(TAG, "onPostExecute: Size of District List ==>"+districtDataPOJOS.size());
    }
}
