/*
 * Fetches the farm enquiry list for one code from the Spring API on a background thread, copies
 * each returned record into a New_FarmerRegistrationPOJO, and passes the list to the creating
 * context. onPreExecute shows a modal progress dialog, doInBackground builds the request and maps
 * fields, and onPostExecute hands over the list before dismissing the dialog. Dates are rewritten
 * from year-first to day-first text, and missing coordinates become empty strings.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnFarmEnquiryDetailsReceived;
import in.raltania.bfm.models.NewfarmlistModel;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GetAllFarmEnquiry extends AsyncTask<String, String, List<New_FarmerRegistrationPOJO>> {

    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private static String URL = null;
    private static final String TAG = "GetDistrictData";
    private Context context;
    private WebserviceURLs wsurl;
    private ProgressDialog progress;
    private OnFarmEnquiryDetailsReceived onFarmEnquiryDetailsReceived;

    public GetAllFarmEnquiry(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        // The context must implement OnFarmEnquiryDetailsReceived; any other context makes this
        // cast throw ClassCastException when the task is built.
        onFarmEnquiryDetailsReceived = (OnFarmEnquiryDetailsReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
        progress.setCancelable(false);
        progress.setMessage("Getting Inquired Farms Data!...");
        progress.show();
    }

    @Override
    protected List<New_FarmerRegistrationPOJO> doInBackground(String... strings) {


       // Created before the try so the method always returns a list, empty or partly filled, never
       // null.
       List<New_FarmerRegistrationPOJO> enquiryFarmList = new ArrayList<>();

        try {

            JSONObject json = new JSONObject();
            // strings[0] is sent as the lscode field; a missing argument throws and leaves the
            // list empty.
            json.put("lscode", strings[0]);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

            retrofit2.Call<NewfarmlistModel> newfarmlistModelCall = ETSApplication.apiSpringInterface.newfarmlist(body);

            retrofit2.Response<NewfarmlistModel> newfarmlistModelResult = newfarmlistModelCall.execute();

            // A non-success reply gives a null body and throws here, and a null apiResult throws
            // at the loop; both end with an empty list.
            List<NewfarmlistModel> List = newfarmlistModelResult.body().apiResult;

            New_FarmerRegistrationPOJO enquiryFarmpojo;
            SimpleDateFormat currentDateSDF;
            SimpleDateFormat requiredDateSDF;
            for (NewfarmlistModel enquiryFarmDObj : List) {

                enquiryFarmpojo = new New_FarmerRegistrationPOJO();

                // Each null check skips the setter, so a missing field keeps whatever value a new
                // New_FarmerRegistrationPOJO holds.
                if (enquiryFarmDObj.TRANS_ID!=null)
                    enquiryFarmpojo.setTRANS_ID(enquiryFarmDObj.TRANS_ID);

                if (enquiryFarmDObj.LS_CODE!=null)
                    enquiryFarmpojo.setLS_CODE(enquiryFarmDObj.LS_CODE);

                if (enquiryFarmDObj.DEVICE_ID!=null)
                    enquiryFarmpojo.setDEVICE_ID(enquiryFarmDObj.DEVICE_ID);

                if (enquiryFarmDObj.BRANCH_CODE!=null)
                    enquiryFarmpojo.setBRANCH_CODE(enquiryFarmDObj.BRANCH_CODE);

                if (enquiryFarmDObj.FARM_NAME!=null)
                    enquiryFarmpojo.setFARM_NAME(enquiryFarmDObj.FARM_NAME);

                if (enquiryFarmDObj.TALUK!=null)
                    enquiryFarmpojo.setTALUK(enquiryFarmDObj.TALUK);

                if (enquiryFarmDObj.DISTRICT!=null)
                    enquiryFarmpojo.setDISTRICT(enquiryFarmDObj.DISTRICT);

                if (enquiryFarmDObj.STATE!=null)
                    enquiryFarmpojo.setSTATE(enquiryFarmDObj.STATE);

                if (enquiryFarmDObj.COUNTRY!=null)
                    enquiryFarmpojo.setCOUNTRY(enquiryFarmDObj.COUNTRY);

                if (enquiryFarmDObj.PIN_CODE!=null)
                    enquiryFarmpojo.setPIN_CODE(enquiryFarmDObj.PIN_CODE);

                if (enquiryFarmDObj.VILLAGE!=null)
                    enquiryFarmpojo.setVILLAGE(enquiryFarmDObj.VILLAGE);

                if (enquiryFarmDObj.TOWN_CITY!=null)
                    enquiryFarmpojo.setTOWN_CITY(enquiryFarmDObj.TOWN_CITY);

                // Some server names differ from the setters: PAN_NUMBER fills PAN_NO and
                // ADDRESS_LINE1 to 3 fill ADDRESS_1 to 3.
                if (enquiryFarmDObj.PAN_NUMBER!=null)
                    enquiryFarmpojo.setPAN_NO(enquiryFarmDObj.PAN_NUMBER);

                if (enquiryFarmDObj.ADDRESS_LINE1!=null)
                    enquiryFarmpojo.setADDRESS_1(enquiryFarmDObj.ADDRESS_LINE1);

                if (enquiryFarmDObj.ADDRESS_LINE2!=null)
                    enquiryFarmpojo.setADDRESS_2(enquiryFarmDObj.ADDRESS_LINE2);

                if (enquiryFarmDObj.ADDRESS_LINE3!=null)
                    enquiryFarmpojo.setADDRESS_3(enquiryFarmDObj.ADDRESS_LINE3);

                if (enquiryFarmDObj.MOBILE_NO!=null)
                    enquiryFarmpojo.setMOBILE_NO(enquiryFarmDObj.MOBILE_NO);

                if (enquiryFarmDObj.TOT_SQFT!=null)
                    enquiryFarmpojo.setTOT_SQFT(enquiryFarmDObj.TOT_SQFT);


                if (enquiryFarmDObj.POULTRY_EXPERIENCE!=null)
                    enquiryFarmpojo.setPOULTRY_EXPERIENCE(enquiryFarmDObj.POULTRY_EXPERIENCE);

                if (enquiryFarmDObj.FARMING_METHOD!=null)
                    enquiryFarmpojo.setFARMING_METHOD(enquiryFarmDObj.FARMING_METHOD);

                // Unlike the other fields, SOURCE is set in both branches, so a null SOURCE is
                // copied as null.
                if (enquiryFarmDObj.SOURCE!=null) {

                    enquiryFarmpojo.setSOURCE(enquiryFarmDObj.SOURCE);
                    Log.e("SOURCE", enquiryFarmDObj.SOURCE);
                }else {
                    enquiryFarmpojo.setSOURCE(enquiryFarmDObj.SOURCE);
                }
                // String.valueOf turns a null SOURCE into the text null, so this line logs for
                // every record.
                Log.e("SOURCE_PP", String.valueOf(enquiryFarmDObj.SOURCE));

                if (enquiryFarmDObj.OLD_FARM_CODE!=null)
                    enquiryFarmpojo.setOLD_FARM_CODE(enquiryFarmDObj.OLD_FARM_CODE);

                if (enquiryFarmDObj.LEAVING_REASON!=null)
                    enquiryFarmpojo.setLEAVING_REASON(enquiryFarmDObj.LEAVING_REASON);

                if (enquiryFarmDObj.REF_NUMBER!=null)
                    enquiryFarmpojo.setREF_NUMBER(enquiryFarmDObj.REF_NUMBER);


                // Parses the server's 24-hour year-month-day text and rewrites it as
                // day/month/year with the time of day kept unchanged; text in any other shape
                // throws ParseException, which abandons the loop and keeps only farms already
                // added.
                if (enquiryFarmDObj.ENTRY_CREATION_DATE!=null){

                    // Both formatters use the device default locale and time zone, so parsing and
                    // formatting with the same zone leaves the clock time as received.
                    currentDateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    requiredDateSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    enquiryFarmpojo.setENTRY_CREATION_DATE(requiredDateSDF.format(currentDateSDF.parse(enquiryFarmDObj.ENTRY_CREATION_DATE)));

                }

                if (enquiryFarmDObj.CREATION_DATE!=null){

                    currentDateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    requiredDateSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    enquiryFarmpojo.setCREATION_DATE(requiredDateSDF.format(currentDateSDF.parse(enquiryFarmDObj.CREATION_DATE)));
                }

                // The server's STATUS1 field fills the POJO's STATUS.
                if (enquiryFarmDObj.STATUS1!=null)
                    enquiryFarmpojo.setSTATUS(enquiryFarmDObj.STATUS1);

               if (enquiryFarmDObj.TRANS_ID!=null)
                    enquiryFarmpojo.setTRANS_ID(enquiryFarmDObj.TRANS_ID);

               if (enquiryFarmDObj.TRANS_TYPE!=null)
                    enquiryFarmpojo.setTRANS_TYPE(enquiryFarmDObj.TRANS_TYPE);

               if (enquiryFarmDObj.DIRECTION!=null)
                    enquiryFarmpojo.setDIRECTION(enquiryFarmDObj.DIRECTION);

               // Coordinates never stay null: a missing LATITUDE or LONGITUDE is stored as an
               // empty string.
               if (enquiryFarmDObj.LATITUDE!=null){

                    enquiryFarmpojo.setLATITUDE(enquiryFarmDObj.LATITUDE);
                }else {
                    enquiryFarmpojo.setLATITUDE("");
                }

               if (enquiryFarmDObj.LONGITUDE!=null){

                    enquiryFarmpojo.setLONGITUDE(enquiryFarmDObj.LONGITUDE);
                }else {
                   enquiryFarmpojo.setLONGITUDE("");
                }

                enquiryFarmList.add(enquiryFarmpojo);

            }


        } catch (Exception e) {
            // Any failure lands here, so the caller receives the records mapped before the error
            // rather than an error signal.
            Log.d(TAG, "updateNewFarm: error=>" + e.getMessage());
            Log.e("error",e.toString());
        }

        return enquiryFarmList;
    }

    @Override
    protected void onPostExecute(List<New_FarmerRegistrationPOJO> enquiryFarms) {
        super.onPostExecute(enquiryFarms);
        // Runs on the UI thread; the callback gets the list before the progress dialog is
        // dismissed.
        onFarmEnquiryDetailsReceived.onFarmEnquiryDetailsCallback(enquiryFarms);
        progress.dismiss();
        // enquiryFarms is never null because doInBackground always returns its list.
        Log.d(TAG, "onPostExecute: Size of District List ==>" + enquiryFarms.size());
    }
}
