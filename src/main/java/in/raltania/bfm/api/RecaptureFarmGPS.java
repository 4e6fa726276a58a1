package in.raltania.bfm.api;

import android.content.Context;

import in.raltania.bfm.ETSApplication;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * ChangeFarmStatus for a farm whose GPS position was captured again: the same status change, with
 * the new latitude and longitude, posted to recapturefarmgps. The result reaches the host's
 * OnChangeFarmStatus callback as for ChangeFarmStatus.
 */
public class RecaptureFarmGPS extends ChangeFarmStatus {

    public RecaptureFarmGPS(Context context) {
        super(context);
    }

    /**
     * Expects params in order: transaction id, acting user, new status, latitude, longitude.
     */
    @Override
    protected Boolean doInBackground(String... params) {

        // Stays false on any failure: fewer than five params, a network error or a null body all
        // end in the catch below.
        Boolean IsUpdated = false;

        try {

            JSONObject json = new JSONObject();
            json.put("TRANS_ID", params[0]);
            json.put("action_role", "ETS");
            json.put("action_taken_by", params[1]);
            json.put("action_taken_date", new Date());
            json.put("status", params[2]);
            json.put("LATITUDE", params[3]);
            json.put("LONGITUDE", params[4]);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // execute() blocks until the reply arrives, which is allowed because doInBackground
            // runs off the main thread.
            retrofit2.Response<String> result = ETSApplication.apiSpringInterface.recapturefarmgps(body).execute();
            // Only a case-insensitive "True" counts as success.
            IsUpdated = result.body().equalsIgnoreCase("True");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IsUpdated;
    }
}
