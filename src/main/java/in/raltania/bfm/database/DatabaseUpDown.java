package in.raltania.bfm.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.FarmerFamilySaveModel;
import in.raltania.bfm.models.SaveFarmVisitModel;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.FarmerFamilyDetailsPOJO;
import in.raltania.bfm.pojo.ResultPOJO;
import in.raltania.bfm.pojo.TrackFarmsPOJO;
import in.raltania.bfm.pojo.TrackFarmsRecapturePOJO;
import in.raltania.bfm.sendreceiver.WebserviceURLs;
import in.raltania.bfm.util.UtilId;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads locally stored records to the backend, over Retrofit JSON calls or ksoap2 SOAP calls,
 * and applies the server's per-record results to the local database. Every upload method catches
 * all exceptions and reports failure through its return value, so callers never see a thrown
 * error.
 */
public class DatabaseUpDown {

    public static int xmlLong;
    public static final String DeviceID = "deviceid";
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "DatabaseUpDown";
    private static final String INTERNALDBURL = "/data/data/in.raltania.bfm.activity/databases/sugunabfm_db";
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private static String URL;
    private static final String APPUPDATE_NAMESPACE = "http://ws.bfmws.raltania.groups.appupdate/";
    private WebserviceURLs wsurl;
    private Context ctxt;
    private DatabaseUpDownDAO databaseupdown_dao;
    private DataExpImporter dataxmlexporter;
    private BfmTelelphony bfmtelephony;
    private RequestArrayPatcher reqArrayPatcher = null;
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-mm-dd'T'HH:mm:ss");
    String deviceid = "";
    String androidid = "";
    SharedPreferences sharedpreferences;

    public DatabaseUpDown(Context ctxt) {
        super();
        this.ctxt = ctxt;

        databaseupdown_dao = new DatabaseUpDownDAO(ctxt);
        dataxmlexporter = new DataExpImporter(ctxt);
        bfmtelephony = new BfmTelelphony(ctxt);
        sharedpreferences = ctxt.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        wsurl = new WebserviceURLs();
        // URL is static, so every new instance overwrites it for all instances. The SOAP methods
        // read whatever value was set last.
        URL = wsurl.getUpDownWs();
        // deviceid is derived from the Android ID. The catch block repeats the same two calls, so
        // a second SecurityException thrown there leaves the constructor.
        try {
            androidid = bfmtelephony.getAndroidID();
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            Log.e(DeviceID, deviceid);

        } catch (SecurityException ex) {
            androidid = bfmtelephony.getAndroidID();
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            Log.e(DeviceID, deviceid);
            ex.printStackTrace();
        }
        // On a fresh instance the field is still null here, so each DatabaseUpDown gets its own
        // patcher.
        if (reqArrayPatcher == null) {
            reqArrayPatcher = new RequestArrayPatcher();
        }
    }

    /**
     * Posts the visit export as JSON and marks each returned row with the server's status text,
     * keyed by the TXNTYPE the server sent. Returns true only when at least one result came back.
     */
    public boolean Dbupload(String strRequestedService) {

        boolean flgsent = false;

        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            Log.i("BFM", " DbUpload Running by " + strRequestedService);
            String xmlAsString = dataxmlexporter.export_new();
            Log.e("dataxmlexporter", xmlAsString);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
            Call<SaveFarmVisitModel> call = ETSApplication.apiSpringInterface.save_farmvisit(body);
            Response<SaveFarmVisitModel> response = call.execute();

            SaveFarmVisitModel saveFarmVisit = response.body();

            // A null body throws here, and the exception is caught above. An empty apiResult
            // leaves the list empty, so the method returns false.
            int sizeofSaveFarmVisit = saveFarmVisit.apiResult.size();
            for (SaveFarmVisitModel.SaveFarmVisit saveFarmVist : response.body().apiResult) {
                ResultPOJO pojo = new ResultPOJO();
                pojo.setType(saveFarmVist.TXNTYPE);
                // HEADERID and LINEID must be numeric strings. A null or non-numeric value throws
                // NumberFormatException and stops the loop at that entry.
                pojo.setHeaderId(Long.parseLong(saveFarmVist.HEADERID));
                pojo.setLineId(Long.parseLong(saveFarmVist.LINEID));
                pojo.setStatusText(saveFarmVist.STATUSTEXT);
                ResultPOJOlist.add(pojo);
            }


            Log.i("BFM", " DbUpload Completed by " + strRequestedService);

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
        }
        // The list is empty whenever the request, the body or the parsing failed, so a failed
        // upload updates nothing, skips clearDb() and returns false. If parsing fails partway, the
        // rows already added before the failing entry are still applied below.
        if (ResultPOJOlist.size() > 0) {
            for (int i = 0; i < ResultPOJOlist.size(); i++) {
                // These are reset on every pass, so a result whose type matches no branch keeps
                // all three empty and is skipped.
                String where = "", value = "", Table_Name = "";
                ResultPOJO pojo = ResultPOJOlist.get(i);
                ResultPOJO serviceResult = (ResultPOJO) pojo;
                if (pojo.getType().equals("HEADER")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Hdr";
                } else if (serviceResult.getType().equals("MORTALITY")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId() + " and Mort_unid="
                            + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Mortality";
                } else if (serviceResult.getType().equals("FEED")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId() + " and feeds_unid="
                            + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Feeds";
                } else if (serviceResult.getType().equals("TRACKFARMS")) {
                    where = " _id=";
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "TrackFarms";
                } else if (serviceResult.getType().equals("OTHER_HDR")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Hdr_lifting";
                } else if (serviceResult.getType().equals("TRAVEL")) {
                    where = " _id=" + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "distance_tracker";
                } else if (serviceResult.getType().equals("OTHER_TRIP")) {
                    where = " _id=" + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "lifting_distance_tracker";
                }
                if (Table_Name != "" && where != "" && value != "") {
                    databaseupdown_dao.Updaterecordstatus(Table_Name, where, value);
                }
            }
            // clearDb() runs once, after every status update, and only when the server returned at
            // least one result. Moving it into the loop or before the updates would change which
            // rows get their status written.
            clearDb();
            flgsent = true;
        }
        return flgsent;
    }

    /**
     * Same request and result mapping as Dbupload, but it posts the phone export. Recognised
     * results trigger deletePhoneItem() instead of status updates, and clearDb() is not called.
     */
    public boolean DbuploadPhone(String strRequestedService) {

        boolean flgsent = false;
        // These are declared outside the loop and carried between passes, which is why the else
        // branch clears them. Without it, an unrecognised type would reuse the previous row's
        // values.
        String where = null, value = null, Table_Name = null;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            Log.i("BFM", " DbUpload Running by " + strRequestedService);
            String xmlAsString = dataxmlexporter.exportphone_new();
            Log.e("dataxmlexporter", xmlAsString);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
            Call<SaveFarmVisitModel> call = ETSApplication.apiSpringInterface.save_farmvisit_phone(body);
            Response<SaveFarmVisitModel> response = call.execute();

            SaveFarmVisitModel saveFarmVisit = response.body();

            int sizeofSaveFarmVisit = saveFarmVisit.apiResult.size();
            for (SaveFarmVisitModel.SaveFarmVisit saveFarmVist : response.body().apiResult) {
                ResultPOJO pojo = new ResultPOJO();
                pojo.setType(saveFarmVist.TXNTYPE);
                pojo.setHeaderId(Long.parseLong(saveFarmVist.HEADERID));
                pojo.setLineId(Long.parseLong(saveFarmVist.LINEID));
                pojo.setStatusText(saveFarmVist.STATUSTEXT);
                ResultPOJOlist.add(pojo);
            }

            Log.i("BFM", " DbUpload Completed by " + strRequestedService);

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }
        if (ResultPOJOlist.size() > 0) {
            for (int i = 0; i < ResultPOJOlist.size(); i++) {


                ResultPOJO pojo = ResultPOJOlist.get(i);
                ResultPOJO serviceResult = (ResultPOJO) pojo;
                if (pojo.getType().equals("HEADER")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Hdr";
                } else if (serviceResult.getType().equals("MORTALITY")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId() + " and Mort_unid="
                            + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Mortality";
                } else if (serviceResult.getType().equals("FEED")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId() + " and feeds_unid="
                            + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Feeds";
                } else if (serviceResult.getType().equals("TRACKFARMS")) {
                    where = " _id=";
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "TrackFarms";
                } else if (serviceResult.getType().equals("OTHER_HDR")) {
                    where = " Hdr_uniid=" + ResultPOJOlist.get(i).getHeaderId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "Hdr_lifting";
                } else if (serviceResult.getType().equals("TRAVEL")) {
                    where = " _id=" + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "distance_tracker";
                } else if (serviceResult.getType().equals("OTHER_TRIP")) {
                    where = " _id=" + ResultPOJOlist.get(i).getLineId();
                    value = ResultPOJOlist.get(i).getStatusText();
                    Table_Name = "lifting_distance_tracker";
                } else {
                    where = "";
                    value = "";
                    Table_Name = "";
                }

                if (Table_Name != "" && where != "" && value != "") {
                    // This is called once for each recognised result and takes no arguments.
                    // Table_Name, where and value only decide whether it runs, not what it
                    // deletes.
                    databaseupdown_dao.deletePhoneItem();
                }
            }
            // Success here means only that the server returned results. It is set even if every
            // entry had an unrecognised type.
            flgsent = true;
        }

        return flgsent;


    }

    /**
     * Sends one farm location as JSON. The result list is local and starts empty, so the status
     * loop below has no rows to update.
     */
    public boolean Dbupload_location(TrackFarmsPOJO trackFarmsPOJO) {

        boolean flgsent = false;
        List<TrackFarmsPOJO> ResultPOJOlist = new ArrayList<TrackFarmsPOJO>();
        try {

            JSONObject json = new JSONObject();
            json.put("FARMCODE", trackFarmsPOJO.getFARM_CODE());
            json.put("LATITUDE",trackFarmsPOJO.getLATITUDE());
            json.put("LONGITUDE",trackFarmsPOJO.getLONGITUDE());
            json.put("LSCODE", trackFarmsPOJO.getLS_CODE());
            json.put("ACCURACY",trackFarmsPOJO.getAccuracy());
            json.put("SPEED",trackFarmsPOJO.getAccuracy());
            // deviceid is the value derived from the Android ID in the constructor. It is empty if
            // that derivation never assigned it.
            json.put("DEVICEID",deviceid);



            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<String> call = ETSApplication.apiSpringInterface.save_farm_mstloc(body);
            Response<String> response = call.execute();
            // Only a body exactly equal to "True" counts as success; the match is case-sensitive
            // and no extra text is allowed. A null body throws and is caught, so the method
            // returns false.
            if (response.body().toString().equals("True")) {
                flgsent = true;
            }


        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }
        if (flgsent) {
            for (int i = 0; i < ResultPOJOlist.size(); i++) {
                String where = " _id=", value = "Y", Table_Name = "TrackFarms";
                if (Table_Name != "" && where != "" && value != "") {
                    databaseupdown_dao.Updaterecordstatus(
                            Table_Name, where, value);
                }
            }
        }
        return flgsent;
    }

    /**
     * Sends the new-farmer export over SOAP with the device id as arg0 and the export as arg1.
     * Returns true only on a response containing "true".
     */
    public boolean Dbupload_newfarmer() {

        boolean flgsent = false;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            String xmlAsString = dataxmlexporter
                    .exportTable_newfarm("NFE_NEWFARMERDEATAILS");
            // xmlLong is static and public, so it holds the length of the most recent payload from
            // any instance. For example, a 1200-character export sets it to 1200.
            xmlLong = xmlAsString.length();
            SoapObject request = new SoapObject(NAMESPACE, "readxmlstring1");
            request.addProperty("arg0", deviceid);

            request.addProperty("arg1", xmlAsString);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The timeout is in milliseconds: 400000 ms is 400 seconds. This gives large payloads
            // time to post before the call gives up.
            HttpTransportSE transport = new HttpTransportSE(URL, 400000);
            // The SOAP action is the namespace followed by the method name, and it must match the
            // name given to the SoapObject above.
            transport.call(NAMESPACE + "readxmlstring1", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());
            // Any occurrence of "true" anywhere in the SOAP response text counts as success. A
            // null bodyIn throws here and the method returns false.
            if (response.toString().contains("true")) {
                flgsent = true;
            }

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }
        return flgsent;
    }
    /**
     * Returns the raw response body, or "" if anything failed. Callers must interpret the text
     * themselves, because no success flag is returned.
     */
    public String uploadNewFarmInquiry(String serviceName) {
        String strReponse = "";
        List<ResultPOJO> ResultPOJOlist = new ArrayList<>();
        try {
            JSONObject xmlAsString = dataxmlexporter
                    .exportjsonnewenqTable("sug_mai_farm_inquiry" ,serviceName);
            xmlLong = xmlAsString.toString().length();
            Log.e("xmlLong", xmlAsString.toString());

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString.toString());
            Call<String> call = ETSApplication.apiSpringInterface.save_newfarm_reg(body);
            Response<String> response = call.execute();
            // A null body throws at toString() and leaves strReponse as "".
            strReponse = response.body().toString();
            Log.d(TAG, "uploadNewFarmInquiry: Service Response ==>"+strReponse);

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
        }
        return strReponse;
    }

    /**
     * Same SOAP pattern as Dbupload_newfarmer, sent to readxmlstring_newfarmreg with the farm
     * inquiry export.
     */
    public boolean Dbupload_newfarmreg() {

        boolean flgsent = false;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            String xmlAsString = dataxmlexporter
                    .exportTable_newfarm("sug_mai_farm_inquiry");
            xmlLong = xmlAsString.length();
            SoapObject request = new SoapObject(NAMESPACE, "readxmlstring_newfarmreg");
            request.addProperty("arg0", deviceid);
            request.addProperty("arg1", xmlAsString);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL, 400000);
            transport.call(NAMESPACE + "readxmlstring_newfarmreg", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());
            if (response.toString().contains("true")) {
                flgsent = true;
            }

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }
        return flgsent;
    }

    /**
     * Exports the header and line tables together into one payload and sends it to
     * readxmlstring_ifft.
     */
    public boolean Dbupload_ifft() {

        boolean flgsent = false;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {
            String xmlAsString = dataxmlexporter
                    .exportTable_ifft("SUG_OPM_IFFTR_HEADER",
                            "SUG_OPM_IFFTR_LINES");
            xmlLong = xmlAsString.length();
            SoapObject request = new SoapObject(NAMESPACE, "readxmlstring_ifft");
            request.addProperty("arg0", deviceid);
            request.addProperty("arg1", xmlAsString);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL, 400000);
            transport.call(NAMESPACE + "readxmlstring_ifft", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());
            if (response.toString().contains("true")) {
                flgsent = true;
            }
        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
        }
        return flgsent;
    }

    /**
     * Sends the recapture export built from the given POJO. Only the response flag is returned; no
     * local rows are updated.
     */
    public boolean Dbupload_recapture(String strRequestedService, TrackFarmsRecapturePOJO trackFarmsPojolist) {

        boolean flgsent = false;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {
            Log.i("BFM", " DbUpload Running by " + strRequestedService);
            String xmlAsString = dataxmlexporter.exportTable_recapture(trackFarmsPojolist);
            Log.e("xmlAsString", xmlAsString);
            xmlLong = xmlAsString.length();
            SoapObject request = new SoapObject(NAMESPACE, "readxmlstring_recapture");
            request.addProperty("arg0", deviceid);
            request.addProperty("arg1", xmlAsString);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL, 400000);
            transport.call(NAMESPACE + "readxmlstring_recapture", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());
            if (response.toString().contains("true")) {
                flgsent = true;
            }
            Log.i("BFM", " DbUpload Completed by " + strRequestedService);

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }

        return flgsent;
    }

    /**
     * Posts family details through the medicine API interface, not the Spring one. The device id
     * is passed into the export.
     */
    public boolean Dbupload_FamilyDetails(List<FarmerFamilyDetailsPOJO> farmerFamilyDetailsPOJO) {

        boolean flgsent = false;
        List<FarmerFamilyDetailsPOJO> ResultPOJOlist = new ArrayList<>();
        try {

            String xmlAsString = dataxmlexporter
                    .exportfarmerfamily(farmerFamilyDetailsPOJO, deviceid).toString();
            Log.e("xmlAsString", xmlAsString);
            xmlLong = xmlAsString.length();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
            Call<FarmerFamilySaveModel> call = ETSApplication.apiMedicineInterface.savefarmer_familydtls(body);
            Response<FarmerFamilySaveModel> response = call.execute();

            FarmerFamilySaveModel farmerFamilySaveModel = response.body();

            int sizeofSaveFarmVisit = farmerFamilySaveModel.apiResult.size();
            for (FarmerFamilySaveModel familySave : farmerFamilySaveModel.apiResult) {
                // flgsent becomes true if any entry's Response contains "true", even if other
                // entries do not. An empty apiResult leaves it false, and a null Response throws
                // and is caught.
                if (familySave.Response.contains("true")) {
                    flgsent = true;
                }

            }
        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }

        return flgsent;
    }

    /**
     * Same response handling as Dbupload_FamilyDetails, but it posts the willing-to-capture export
     * to the update endpoint.
     */
    public boolean Dbupload_FamilyCaptureWillingChanges(List<FarmDetailsPOJO> farmDetailsTable) {

        boolean flgsent = false;
        List<FarmDetailsPOJO> ResultPOJOlist = new ArrayList<>();
        try {

            String xmlAsString = dataxmlexporter
                    .exportfarmerWillingToCapture (farmDetailsTable).toString();
            Log.e("xmlAsString", xmlAsString);
            xmlLong = xmlAsString.length();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
            Call<FarmerFamilySaveModel> call = ETSApplication.apiMedicineInterface.updatefarmer_familydtls(body);
            Response<FarmerFamilySaveModel> response = call.execute();

            FarmerFamilySaveModel farmerFamilySaveModel = response.body();

            int sizeofSaveFarmVisit = farmerFamilySaveModel.apiResult.size();
            for (FarmerFamilySaveModel familySave : farmerFamilySaveModel.apiResult) {
                if (familySave.Response.contains("true")) {
                    flgsent = true;
                }

            }
        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();

        }

        return flgsent;
    }

}
