/*
 * Fetches the line items under one IFFT header id from the Spring API on a background thread, maps
 * each into a SugIfftrLines, and returns the list to the creating context. A non-cancelable
 * progress dialog covers the call from onPreExecute to onPostExecute. Quantity and OTP fields
 * arrive as text and are parsed to int.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnFarmIfftFeedDetailsReceived;
import in.raltania.bfm.models.IfftFarmLinesListModel;
import in.raltania.bfm.pojo.SugIfftrLines;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GetAllIfftLinesFeeds extends AsyncTask<String, String, List<SugIfftrLines>> {

    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private static String URL = null;
    private static final String TAG = "GetDistrictData";
    private Context context;
    private WebserviceURLs wsurl;
    private ProgressDialog progress;
    private OnFarmIfftFeedDetailsReceived onFarmEnquiryDetailsReceived;

    public GetAllIfftLinesFeeds(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        // Requires the context to implement OnFarmIfftFeedDetailsReceived; otherwise construction
        // fails with ClassCastException.
        onFarmEnquiryDetailsReceived = (OnFarmIfftFeedDetailsReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage("Getting IFFT Farms Data!...");
        progress.show();
    }

    @Override
    protected List<SugIfftrLines> doInBackground(String... strings) {


        // Declared outside the try so the task always returns a list, never null.
        List<SugIfftrLines> enquiryFarmList = new ArrayList<>();

        try {

            JSONObject json = new JSONObject();
            // The header id in strings[0] is sent as hdr_id; a missing argument throws and returns
            // an empty list.
            json.put("hdr_id", strings[0]);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

            retrofit2.Call<IfftFarmLinesListModel> ifftFarmLinesListModel = ETSApplication.apiSpringInterface.IfftFarmLinesList(body);

            retrofit2.Response<IfftFarmLinesListModel> ifftFarmLinesListModelListResult = ifftFarmLinesListModel.execute();

            // A non-success reply gives a null body and throws here, yielding an empty list.
            List<IfftFarmLinesListModel> List = ifftFarmLinesListModelListResult.body().apiResult;

            SugIfftrLines enquiryFarmpojo;
            for (IfftFarmLinesListModel enquiryFarmDObj : List) {

                enquiryFarmpojo = new SugIfftrLines();

                // Null fields skip their setter and keep the new object's starting value.
                if (enquiryFarmDObj.FT_ID != null)
                    enquiryFarmpojo.setFT_ID(enquiryFarmDObj.FT_ID);

                if (enquiryFarmDObj.FT_LINE_ID != null)
                    enquiryFarmpojo.setFT_LINE_ID(enquiryFarmDObj.FT_LINE_ID);

                if (enquiryFarmDObj.ITEM_CODE != null)
                    enquiryFarmpojo.setITEM_CODE(enquiryFarmDObj.ITEM_CODE);

                if (enquiryFarmDObj.ITEM_NAME != null)
                    enquiryFarmpojo.setITEM_NAME(enquiryFarmDObj.ITEM_NAME);

                if (enquiryFarmDObj.ORGANIZATION_CODE != null)
                    enquiryFarmpojo.setORGANIZATION_CODE(enquiryFarmDObj.ORGANIZATION_CODE);

                // Integer.parseInt rejects text like 2.5 or an empty string; the
                // NumberFormatException ends the loop and drops this and all later lines.
                if (enquiryFarmDObj.QTY_BAGS != null)
                    enquiryFarmpojo.setQTY_BAGS(Integer.parseInt(enquiryFarmDObj.QTY_BAGS));

                if (enquiryFarmDObj.QTY_KGS != null)
                    enquiryFarmpojo.setQTY_KGS(Integer.parseInt(enquiryFarmDObj.QTY_KGS));


                if (enquiryFarmDObj.TOTAL_KGS != null)
                    enquiryFarmpojo.setTOTAL_KGS(Integer.parseInt(enquiryFarmDObj.TOTAL_KGS));

                // The two OTP flags are stored as ints, so they must arrive as whole-number text
                // or the same stop-on-error applies.
                if (enquiryFarmDObj.FROM_FARM_OTP_VERIFY != null)
                    enquiryFarmpojo.setFROM_FARM_OTP_VERIFY(Integer.parseInt(enquiryFarmDObj.FROM_FARM_OTP_VERIFY));


                if (enquiryFarmDObj.TO_FARM_OTP_VERIFY != null)
                    enquiryFarmpojo.setTO_FARM_OTP_VERIFY(Integer.parseInt(enquiryFarmDObj.TO_FARM_OTP_VERIFY));


                enquiryFarmList.add(enquiryFarmpojo);

            }


        } catch (Exception e) {
            // Failures end here without a signal; the caller receives the lines mapped before the
            // error.
            Log.d(TAG, "updateNewFarm: error=>" + e.getMessage());
            Log.e("error", e.toString());
        }

        return enquiryFarmList;
    }

    @Override
    protected void onPostExecute(List<SugIfftrLines> enquiryFarms) {
        super.onPostExecute(enquiryFarms);
        // On the UI thread the callback gets the list before the dialog is dismissed.
        onFarmEnquiryDetailsReceived.OnFarmIfftFeedDetailsReceived(enquiryFarms);
        progress.dismiss();
        Log.d(TAG, "onPostExecute: Size of District List ==>" + enquiryFarms.size());
    }
}
