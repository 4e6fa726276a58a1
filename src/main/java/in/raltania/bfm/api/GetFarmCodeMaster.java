/*
 * Requests the cancelled farm header list for one string argument from a SOAP service using
 * ksoap2, then delivers the parsed rows to the calling screen. The constructor stores the endpoint
 * from WebserviceURLs in a static field and casts the context to OnFarmMasterListReceived.
 * doInBackground wraps the argument as arg0 in a SOAP 1.1 envelope and calls the operation whose
 * action is the namespace plus its name. It then turns each child object of the response body into
 * a FarmHeaderPojo, copying only the fields that are present. onPostExecute hands the list on and
 * then dismisses the blocking dialog.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.interfaces.OnFarmMasterListReceived;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetFarmCodeMaster extends AsyncTask<String,String, List<FarmHeaderPojo>> {

    private static final String TAG = "GetFarmCodeMaster";
    private ProgressDialog progress;
    private Context context;
    /**
     * Static, so it is shared across instances and set again each time one is constructed; every
     * task uses the latest value.
     */
    private static String URL;
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private WebserviceURLs wsurl;
    private OnFarmMasterListReceived onFarmMasterListReceived;



    public GetFarmCodeMaster(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        this.onFarmMasterListReceived = (OnFarmMasterListReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage("Getting Farm Code!");
        progress.show();
    }

    @Override
    protected List<FarmHeaderPojo> doInBackground(String... inputs) {
        Log.d(TAG, "getFarmHeaderList: ");
        List<FarmHeaderPojo>farmHeaderLists = new ArrayList<>();
        try {
            // This operation name must match the one used in the SOAPAction on the call below.
            SoapObject farmHeaderObject = new SoapObject(NAMESPACE,"getCancelledFarmHeaderList");
            // The service reads the single parameter under the name arg0. A missing inputs[0]
            // throws, is caught, and gives an empty list.
            farmHeaderObject.addProperty("arg0",inputs[0]);

            SoapSerializationEnvelope envelope
                    = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(farmHeaderObject);
            // The timeout is in milliseconds, so 400000 allows up to 400 seconds before the call
            // fails.
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL,400000);

            httpTransportSE.call(NAMESPACE + "getCancelledFarmHeaderList",envelope);
            // If bodyIn is not a SoapObject, this cast throws and the catch returns the
            // still-empty list.
            SoapObject arrayList = (SoapObject) envelope.bodyIn;
            Log.d(TAG, "getFarmHeaderList: Count of response ==>"+arrayList.getPropertyCount());
            for (int i = 0; i < arrayList.getPropertyCount(); i++) {
                Log.d(TAG, "getFarmHeaderList: read");
                // Each property of the body is expected to be one record object. Anything else
                // fails this cast and ends the loop with the rows parsed so far.
                SoapObject oj = (SoapObject) arrayList.getProperty(i);

                FarmHeaderPojo h = new FarmHeaderPojo();

                // Fields are copied only when present, so a missing column leaves that POJO field
                // at its default. String.valueOf turns the ksoap2 value into its text form.
                if (oj.hasProperty("FARM_CODE")) {
                    h.setFARM_CODE(String.valueOf(oj.getProperty("FARM_CODE")));
                }
                if (oj.hasProperty("FARM_NAME_VILLAGE")) {
                    h.setFARM_NAME_VILLAGE(String.valueOf(oj.getProperty("FARM_NAME_VILLAGE")));
                }
                if (oj.hasProperty("BRANCH_CODE")) {
                    h.setBRANCH_CODE(String.valueOf(oj.getProperty("BRANCH_CODE")));
                }
                if (oj.hasProperty("BRANCH_ID")) {
                    // BRANCH_ID is the only numeric field. A non-numeric value throws
                    // NumberFormatException, the catch ends parsing, and earlier rows are kept.
                    // For example, a bad value in the third record yields a list of two.
                    h.setBRANCH_ID(Integer.parseInt(String.valueOf(oj.getProperty("BRANCH_ID"))));
                }
                if (oj.hasProperty("FARMER_NAME")) {
                    h.setFARMER_NAME(String.valueOf(oj.getProperty("FARMER_NAME")));
                }
                if (oj.hasProperty("REASON_FOR_CANCELLATION")) {
                    h.setREASON_FOR_CANCELLATION(String.valueOf(oj.getProperty("REASON_FOR_CANCELLATION")));
                }
                if (oj.hasProperty("ADDRESS_LINE1")) {
                    h.setADDRESS_LINE1(String.valueOf(oj.getProperty("ADDRESS_LINE1")));
                }
                if (oj.hasProperty("ADDRESS_LINE2")) {
                    h.setADDRESS_LINE2(String.valueOf(oj.getProperty("ADDRESS_LINE2")));
                }
                if (oj.hasProperty("ADDRESS_LINE3")) {
                    h.setADDRESS_LINE3(String.valueOf(oj.getProperty("ADDRESS_LINE3")));
                }
                if (oj.hasProperty("VILLAGE")) {
                    h.setVILLAGE(String.valueOf(oj.getProperty("VILLAGE")));
                }
                if (oj.hasProperty("TOWN_CITY")) {
                    h.setTOWN_CITY(String.valueOf(oj.getProperty("TOWN_CITY")));
                }
                if (oj.hasProperty("TALUK")) {
                    h.setTALUK(String.valueOf(oj.getProperty("TALUK")));
                }
                if (oj.hasProperty("DISTRICT")) {
                    h.setDISTRICT(String.valueOf(oj.getProperty("DISTRICT")));
                }
                if (oj.hasProperty("STATE")) {
                    h.setSTATE(String.valueOf(oj.getProperty("STATE")));
                }
                if (oj.hasProperty("COUNTRY")) {
                    h.setCOUNTRY(String.valueOf(oj.getProperty("COUNTRY")));
                }
                if (oj.hasProperty("PIN_CODE")) {
                    h.setPIN_CODE(String.valueOf(oj.getProperty("PIN_CODE")));
                }
                if (oj.hasProperty("PAN_NUMBER")) {
                    h.setPAN_NUMBER(String.valueOf(oj.getProperty("PAN_NUMBER")));
                }
                // The record is added only after all its fields are read, so a record that fails
                // mid-parse is not added at all.
                farmHeaderLists.add(h);
            }
        }
        catch (Exception e) {
            Log.d(TAG, "update farm header List: error=>"+e.getMessage());
            Log.e("error", e.toString());
        }
        // Returned even after an exception, so the caller gets a partial or empty list rather than
        // null.
        return farmHeaderLists;
    }

    @Override
    protected void onPostExecute(List<FarmHeaderPojo> farmHeaderPojos) {
        super.onPostExecute(farmHeaderPojos);
        onFarmMasterListReceived.onFarmMasterListCallback(farmHeaderPojos);
        progress.dismiss();
    }


}
