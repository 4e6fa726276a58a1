/*
 * Loads the IFFT transfer headers for one code from the Spring API on a background thread, maps
 * each returned record into a SugIfftrHeader, and passes the list to the creating context. A modal
 * progress dialog shows from onPreExecute until onPostExecute has delivered the list. Three date
 * fields are cut to day/month/year, five amount and quantity fields are parsed to int, and
 * OTP_VERIFY falls back to N.
 */
package in.raltania.bfm.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnFarmIfftDetailsReceived;
import in.raltania.bfm.models.IfftFarmListModel;
import in.raltania.bfm.pojo.SugIfftrHeader;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GetAllIfftFarms extends AsyncTask<String, String, List<SugIfftrHeader>> {

    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private static String URL = null;
    private static final String TAG = "GetDistrictData";
    private Context context;
    private WebserviceURLs wsurl;
    private ProgressDialog progress;
    private OnFarmIfftDetailsReceived onFarmEnquiryDetailsReceived;

    public GetAllIfftFarms(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        // The context must implement OnFarmIfftDetailsReceived or this cast throws
        // ClassCastException in the constructor.
        onFarmEnquiryDetailsReceived = (OnFarmIfftDetailsReceived) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        // Not cancelable, so the screen stays blocked until onPostExecute dismisses the dialog.
        progress.setCancelable(false);
        progress.setMessage("Getting IFFT Farms Data!...");
        progress.show();
    }

    @Override
    protected List<SugIfftrHeader> doInBackground(String... strings) {

        // Built before the try so an empty or partial list, never null, is always returned.
        List<SugIfftrHeader> enquiryFarmList = new ArrayList<>();

        try {

            JSONObject json = new JSONObject();
            // strings[0] goes out as the lscode field; with no argument the index throws and the
            // list stays empty.
            json.put("lscode", strings[0]);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

            retrofit2.Call<IfftFarmListModel> ifftFarmListModel = ETSApplication.apiSpringInterface.IfftFarmList(body);

            retrofit2.Response<IfftFarmListModel> ifftFarmListModelResult = ifftFarmListModel.execute();

            // A non-success reply has a null body and throws here, ending with an empty list.
            List<IfftFarmListModel> List = ifftFarmListModelResult.body().apiResult;

            SugIfftrHeader enquiryFarmpojo;
            SimpleDateFormat currentDateSDF;
            SimpleDateFormat requiredDateSDF;
            for (IfftFarmListModel enquiryFarmDObj : List) {

                enquiryFarmpojo = new SugIfftrHeader();

                // Null fields skip their setter, leaving the value a new SugIfftrHeader starts
                // with.
                if (enquiryFarmDObj.FT_ID != null)
                    enquiryFarmpojo.setFT_ID(enquiryFarmDObj.FT_ID);

                if (enquiryFarmDObj.FT_NUMBER != null)
                    enquiryFarmpojo.setFT_NUMBER(enquiryFarmDObj.FT_NUMBER);

                // The time part is parsed and then dropped, so the stored text holds only
                // day/month/year; text not matching the pattern throws ParseException, which stops
                // the loop and returns only the headers already added.
                if (enquiryFarmDObj.FT_DATE != null) {

                    currentDateSDF = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    requiredDateSDF = new SimpleDateFormat("dd/MM/yyyy");
                    enquiryFarmpojo.setFT_DATE(requiredDateSDF.format(currentDateSDF.parse(enquiryFarmDObj.FT_DATE)));

                }

                if (enquiryFarmDObj.TR_ADVICE_DATE != null) {

                    currentDateSDF = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    requiredDateSDF = new SimpleDateFormat("dd/MM/yyyy");

                    enquiryFarmpojo.setTR_ADVICE_DATE(requiredDateSDF.format(currentDateSDF.parse(enquiryFarmDObj.TR_ADVICE_DATE)));
                }

                if (enquiryFarmDObj.TR_ADVICE_NUMBER != null)
                    enquiryFarmpojo.setTR_ADVICE_NUMBER(enquiryFarmDObj.TR_ADVICE_NUMBER);

                // The server's STATUS1 fills the header's STATUS.
                if (enquiryFarmDObj.STATUS1 != null)
                    enquiryFarmpojo.setSTATUS(enquiryFarmDObj.STATUS1);


                if (enquiryFarmDObj.ORGANIZATION_CODE != null)
                    enquiryFarmpojo.setORGANIZATION_CODE(enquiryFarmDObj.ORGANIZATION_CODE);

                if (enquiryFarmDObj.FROM_FARM_CODE != null)
                    enquiryFarmpojo.setFROM_FARM_CODE(enquiryFarmDObj.FROM_FARM_CODE);

                if (enquiryFarmDObj.FROM_FARM_NAME != null)
                    enquiryFarmpojo.setFROM_FARM_NAME(enquiryFarmDObj.FROM_FARM_NAME);

                if (enquiryFarmDObj.TO_FARM_CODE != null)
                    enquiryFarmpojo.setTO_FARM_CODE(enquiryFarmDObj.TO_FARM_CODE);

                if (enquiryFarmDObj.TO_FARM_NAME != null)
                    enquiryFarmpojo.setTO_FARM_NAME(enquiryFarmDObj.TO_FARM_NAME);


                if (enquiryFarmDObj.FROM_FARM_LINE_NAME != null)
                    enquiryFarmpojo.setFROM_FARM_LINE_NAME(enquiryFarmDObj.FROM_FARM_LINE_NAME);

                if (enquiryFarmDObj.REASON_FOR_TRANSFER != null)
                    enquiryFarmpojo.setREASON_FOR_TRANSFER(enquiryFarmDObj.REASON_FOR_TRANSFER);

                if (enquiryFarmDObj.TO_FARM_LINE_NAME != null)
                    enquiryFarmpojo.setTO_FARM_LINE_NAME(enquiryFarmDObj.TO_FARM_LINE_NAME);

                if (enquiryFarmDObj.TRANSPORTATION != null)
                    enquiryFarmpojo.setTRANSPORTATION(enquiryFarmDObj.TRANSPORTATION);

                if (enquiryFarmDObj.VEHICLE_NO != null)
                    enquiryFarmpojo.setVEHICLE_NO(enquiryFarmDObj.VEHICLE_NO);

                // Amounts and distances arrive as text and go through Integer.parseInt; text like
                // 12.5 or an empty string throws NumberFormatException and ends the mapping, so
                // this and all later records are lost.
                if (enquiryFarmDObj.LOAD_UNLOAD_AMOUNT != null)
                    enquiryFarmpojo.setLOAD_UNLOAD_AMOUNT(Integer.parseInt(enquiryFarmDObj.LOAD_UNLOAD_AMOUNT));

                if (enquiryFarmDObj.DISTANCE != null)
                    enquiryFarmpojo.setDISTANCE(Integer.parseInt(enquiryFarmDObj.DISTANCE));

                if (enquiryFarmDObj.FREIGHT_AMOUNT != null)
                    enquiryFarmpojo.setFREIGHT_AMOUNT(Integer.parseInt(enquiryFarmDObj.FREIGHT_AMOUNT));

                if (enquiryFarmDObj.PAY_TO != null)
                    enquiryFarmpojo.setPAY_TO(enquiryFarmDObj.PAY_TO);

                if (enquiryFarmDObj.ST_FORM_TYPE != null)
                    enquiryFarmpojo.setST_FORM_TYPE(enquiryFarmDObj.ST_FORM_TYPE);

                if (enquiryFarmDObj.ST_FORM_NUMBER != null)
                    enquiryFarmpojo.setST_FORM_NUMBER(enquiryFarmDObj.ST_FORM_NUMBER);

                // Same rule as the other dates: only the date part survives.
                if (enquiryFarmDObj.ST_FORM_DATE != null) {

                    currentDateSDF = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    requiredDateSDF = new SimpleDateFormat("dd/MM/yyyy");

                    enquiryFarmpojo.setST_FORM_DATE(requiredDateSDF.format(currentDateSDF.parse(enquiryFarmDObj.ST_FORM_DATE)));

                }

                // Bag and kilogram totals are parsed as whole numbers the same way, with the same
                // stop-on-error effect.
                if (enquiryFarmDObj.TOTAL_QTY_BAGS != null)
                    enquiryFarmpojo.setTOTAL_QTY_BAGS(Integer.parseInt(enquiryFarmDObj.TOTAL_QTY_BAGS));

                if (enquiryFarmDObj.TOTAL_QTY_KGS != null)
                    enquiryFarmpojo.setTOTAL_QTY_KGS(Integer.parseInt(enquiryFarmDObj.TOTAL_QTY_KGS));


                if (enquiryFarmDObj.REMARKS != null)
                    enquiryFarmpojo.setREMARKS(enquiryFarmDObj.REMARKS);


                if (enquiryFarmDObj.IMAGE_FILE != null) enquiryFarmpojo.setIMAGE_FILE(enquiryFarmDObj.IMAGE_FILE);


                // Missing or empty OTP status defaults to "N"
                if (enquiryFarmDObj.OTP_VERIFY != null) {

                    // String.valueOf stores OTP_VERIFY as text whatever its declared type.
                    enquiryFarmpojo.setOTP_VERIFY(String.valueOf(enquiryFarmDObj.OTP_VERIFY));

                    // An empty value is set first and then overwritten with N, so the stored value
                    // is never empty or null.
                    if (String.valueOf(enquiryFarmDObj.OTP_VERIFY).equals("")) {
                        enquiryFarmpojo.setOTP_VERIFY("N");

                    }

                } else {
                    enquiryFarmpojo.setOTP_VERIFY("N");
                }

                enquiryFarmList.add(enquiryFarmpojo);

            }


        } catch (Exception e) {
            // Any exception in the request or mapping ends here; the caller gets the headers built
            // so far with no error flag.
            Log.d(TAG, "updateNewFarm: error=>" + e.getMessage());
            Log.e("error", e.toString());
        }

        return enquiryFarmList;
    }

    @Override
    protected void onPostExecute(List<SugIfftrHeader> enquiryFarms) {
        super.onPostExecute(enquiryFarms);
        // Runs on the UI thread; the callback receives the list before the dialog is dismissed,
        // and the list is never null for the size log.
        onFarmEnquiryDetailsReceived.OnFarmIfftDetailsReceived(enquiryFarms);
        progress.dismiss();
        Log.d(TAG, "onPostExecute: Size of District List ==>" + enquiryFarms.size());
    }
}
