/*
 * Posts a status change for one farm transaction as JSON on a background thread and hands a true
 * or false outcome back to the creating context on the UI thread. The constructor binds the
 * callback, doInBackground makes a blocking Retrofit call, and onPostExecute forwards the result.
 */
package in.raltania.bfm.api;

import android.content.Context;
import android.os.AsyncTask;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnChangeFarmStatus;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChangeFarmStatus extends AsyncTask<String, Boolean, Boolean> {

    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private static String URL = null;
    private Context context;
    private WebserviceURLs wsurl;
    private OnChangeFarmStatus onChangeFarmStatus;

    public ChangeFarmStatus(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        // The context must implement OnChangeFarmStatus, otherwise this cast throws
        // ClassCastException when the task is constructed.
        onChangeFarmStatus = (OnChangeFarmStatus) context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // Stays false unless the server replies True, so any exception below also yields false.
        Boolean IsUpdated = false;

        try {

            JSONObject json = new JSONObject();
            // Expects params as transaction id, actor, status in that order; fewer than three
            // throws, is caught, and the task returns false.
            json.put("TRANS_ID", params[0]);
            json.put("action_role", "ETS");
            json.put("action_taken_by", params[1]);
            json.put("action_taken_date", new Date());
            json.put("status", params[2]);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            retrofit2.Call<String> innerLineResultCall = ETSApplication.apiSpringInterface.changeFarmStatus(body);
            retrofit2.Response<String> innerLineResult = innerLineResultCall.execute();
            // Retrofit gives a null body for a non-success HTTP reply, so this line throws, the
            // exception is caught, and the task reports false.
            String IsSuccess = innerLineResult.body().toString();

            // The comparison ignores case, so true or TRUE also count as success; any other reply
            // text gives false.
            if (IsSuccess.equalsIgnoreCase("True")) {

                IsUpdated = true;

            } else {

                IsUpdated = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IsUpdated;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread, so the callback can update views directly.
        onChangeFarmStatus.onChangeFarmStatusCallback(aBoolean);
    }

}
