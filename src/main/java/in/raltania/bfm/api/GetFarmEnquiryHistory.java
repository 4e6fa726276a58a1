/*
 * Fetches the action history of a farm enquiry from the SOAP service and passes it to the calling
 * screen as NewFarmEnquiryHistory objects. The context given to the constructor must implement
 * OnFarmEnquiryHistoryReceived, and it also owns the progress dialog. doInBackground sends
 * strings[0] as arg0 to getInquiryFarmHistory over SOAP 1.1. It then walks the response body's
 * child objects in order and copies whichever of the ten known fields each one carries.
 * onPostExecute logs each entry's status and transaction id, calls the listener, and dismisses the
 * dialog.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.interfaces.OnFarmEnquiryHistoryReceived;
import in.raltania.bfm.pojo.NewFarmEnquiryHistory;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetFarmEnquiryHistory extends AsyncTask<String,String, List<NewFarmEnquiryHistory>> {


private static final String TAG = "GetFarmEnquiryHistory";
private ProgressDialog progress;
private Context context;
private WebserviceURLs wsurl;
/**
 * Static and overwritten by each constructor, so all instances share the most recent value.
 */
private static String URL;
private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
private OnFarmEnquiryHistoryReceived onFarmEnquiryDetailsReceived;

    public GetFarmEnquiryHistory(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        this.onFarmEnquiryDetailsReceived = (OnFarmEnquiryHistoryReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage("Getting Inquired Farms Data!...");
        progress.show();
    }

    @Override
    protected List<NewFarmEnquiryHistory> doInBackground(String... strings) {

        List<NewFarmEnquiryHistory> farmEnquiryHistory = new ArrayList<>();
        try {
            SoapObject farmDetailsRequest = new SoapObject(NAMESPACE,"getInquiryFarmHistory");
            Log.d(TAG, "doInBackground: Device Id =>"+strings[0]);
            farmDetailsRequest.addProperty("arg0",strings[0]);
            SoapSerializationEnvelope envelope
                    = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(farmDetailsRequest);
            // The timeout is in milliseconds: 400000 ms is 400 seconds.
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL, 400000);

            // The SOAPAction is the namespace joined with the operation name, matching the
            // SoapObject built above.
            httpTransportSE.call(NAMESPACE + "getInquiryFarmHistory", envelope);
            Log.d(TAG, "updateNewFarm: before getting response");
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.d(TAG, "updateNewFarm: Response" + response.getName());
            String parsedData = response.toString();

            // The count is read once, and each property is expected to be a nested record.
            int count = response.getPropertyCount();

            Log.d(TAG, "updateNewFarm: Response Property Count =>" + count);

            for (int i = 0; i < count; i++) {
                // A property that is not an object makes this cast throw, ending the loop with the
                // rows parsed so far.
                SoapObject oj = (SoapObject) response.getProperty(i);

                NewFarmEnquiryHistory data = new NewFarmEnquiryHistory();

                // Absent fields are skipped, leaving that field at the POJO's default.
                if (oj.hasProperty("TRANS_ID"))
                    data.setTRANS_ID(String.valueOf(oj.getProperty("TRANS_ID")));
                if(oj.hasProperty("ACTION_ROLE"))
                    data.setACTION_ROLE(String.valueOf(oj.getProperty("ACTION_ROLE")));
                if(oj.hasProperty("ACTION_TAKEN_BY"))
                    data.setACTION_TAKEN_BY(String.valueOf(oj.getProperty("ACTION_TAKEN_BY")));
                if(oj.hasProperty("ACTION_TAKEN_DATE"))
                    data.setACTION_TAKEN_DATE(String.valueOf(oj.getProperty("ACTION_TAKEN_DATE")));
                if(oj.hasProperty("STATUS"))
                    data.setSTATUS(String.valueOf(oj.getProperty("STATUS")));
                if(oj.hasProperty("COMMENTS"))
                    data.setCOMMENTS(String.valueOf(oj.getProperty("COMMENTS")));
                if(oj.hasProperty("USERTYPE"))
                    data.setUSERTYPE(String.valueOf(oj.getProperty("USERTYPE")));
                if(oj.hasProperty("USERNAME"))
                    data.setUSERNAME(String.valueOf(oj.getProperty("USERNAME")));
                if(oj.hasProperty("ASSIGN_TO"))
                    data.setASSIGN_TO(String.valueOf(oj.getProperty("ASSIGN_TO")));
                if(oj.hasProperty("CALLER_ID"))
                    data.setCALLER_ID(String.valueOf(oj.getProperty("CALLER_ID")));

                // One entry is added per response property, in server order.
                farmEnquiryHistory.add(data);
            }
        }catch (Exception e){
            Log.d(TAG, "updateNewFarm: error=>"+e.getMessage());
            Log.e("error", e.toString());
        }
        // Never null, so onPostExecute can call size() and get() without a null check.
        return farmEnquiryHistory;
    }

    @Override
    protected void onPostExecute(List<NewFarmEnquiryHistory> newFarmEnquiryHistories) {
        super.onPostExecute(newFarmEnquiryHistories);
        Log.d(TAG, "onPostExecute: count of history=>"+newFarmEnquiryHistories.size());
        // This loop only logs. It runs on the UI thread before the listener, so a long history
        // delays the callback.
        for (int i = 0; i < newFarmEnquiryHistories.size(); i++) {
            Log.d(TAG, "Status: =>"+newFarmEnquiryHistories.get(i).getSTATUS());
            Log.d(TAG, "TransID: =>"+newFarmEnquiryHistories.get(i).getTRANS_ID());
        }
        onFarmEnquiryDetailsReceived.onEnquiryHistoryReceived(newFarmEnquiryHistories);
        progress.dismiss();
    }
}
