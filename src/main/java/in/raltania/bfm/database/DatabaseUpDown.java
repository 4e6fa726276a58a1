/*
 * Moves data between the app's local database and its back-end services in both directions.
 * Uploads take a payload that DataExpImporter builds from local tables. They send it either as a
 * SOAP string property through HttpTransportSE or as a JSON body through the Retrofit interfaces
 * reached statically on ETSApplication, and reduce the reply to a boolean or a string. The
 * farm-visit uploads also write each returned row status back into local tables through
 * DatabaseUpDownDAO. Downloads turn every reply row into a POJO, pass the finished list to one DAO
 * update method and return that method's result. Every SOAP call posts to the static URL set in
 * the constructor.
 */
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
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.models.ApplicationVersionModel;
import in.raltania.bfm.models.BackDateModel;
import in.raltania.bfm.models.BatchReportmodel;
import in.raltania.bfm.models.BranchLocationModel;
import in.raltania.bfm.models.CVModel;
import in.raltania.bfm.models.CountModel;
import in.raltania.bfm.models.FamilDetailsModel;
import in.raltania.bfm.models.FarmModel;
import in.raltania.bfm.models.FeedLastEntryModel;
import in.raltania.bfm.models.FeedLookupModel;
import in.raltania.bfm.models.FeedModel;
import in.raltania.bfm.models.FormTypeModel;
import in.raltania.bfm.models.HealthCareModel;
import in.raltania.bfm.models.IFFTReasonModel;
import in.raltania.bfm.models.IfftModel;
import in.raltania.bfm.models.LineModel;
import in.raltania.bfm.models.LoginResponseModel;
import in.raltania.bfm.models.LookupModel;
import in.raltania.bfm.models.LsLoginDataModel;
import in.raltania.bfm.models.MedicinesModel;
import in.raltania.bfm.models.MortReasonModel;
import in.raltania.bfm.models.ObservationMasterModel;
import in.raltania.bfm.models.OthervisitPersonsModel;
import in.raltania.bfm.models.PhonecallDateDtlsModel;
import in.raltania.bfm.models.PhonecallDateModel;
import in.raltania.bfm.models.ProcessModel;
import in.raltania.bfm.models.ReasonListFarmModel;
import in.raltania.bfm.models.RegistrationResponseModel;
import in.raltania.bfm.models.ResetpasswordModel;
import in.raltania.bfm.models.SOPModel;
import in.raltania.bfm.models.ServerDateModel;
import in.raltania.bfm.models.StandardGraphModel;
import in.raltania.bfm.models.TripdetailsModel;
import in.raltania.bfm.pojo.Batchreportpojo;
import in.raltania.bfm.pojo.CVtable;
import in.raltania.bfm.pojo.DailyVisitPendingPOJO;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.pojo.FeedsItemDetailsPOJO;
import in.raltania.bfm.pojo.FeedsLookuppojo;
import in.raltania.bfm.pojo.HealthCarePOJO;
import in.raltania.bfm.pojo.IFFT_Reasonlist;
import in.raltania.bfm.pojo.LineCodePOJO;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MISreportpojo;
import in.raltania.bfm.pojo.MedicineItemDetailsPOJO;
import in.raltania.bfm.pojo.MortalityReasonPOJO;
import in.raltania.bfm.pojo.NFE_ROOFTYPELISTPOJO;
import in.raltania.bfm.pojo.NFE_ReasonListPOJO;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.STFormType_pojo;
import in.raltania.bfm.pojo.SUGAndroidID_POJO;
import in.raltania.bfm.pojo.SUGResult_POJO;
import in.raltania.bfm.pojo.ServerTimePOJO;
import in.raltania.bfm.pojo.SopFarmDetailsPOJO;
import in.raltania.bfm.pojo.StandardGraphPOJO;
import in.raltania.bfm.pojo.SugBranchLocationPOJO;
import in.raltania.bfm.pojo.SugFarmerEntryDetails_POJO;
import in.raltania.bfm.pojo.SugLookUp;
import in.raltania.bfm.pojo.SugMaiBackdate;
import in.raltania.bfm.pojo.SugMaiOtherVisitPerson;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.pojo.SugObservationMaster;
import in.raltania.bfm.pojo.SugPhoneCallDetlsPOJO;
import in.raltania.bfm.pojo.SugPhoneCallPOJO;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.pojo.Sug_ls_km_entry_reoprt;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.Date;
import java.util.Random;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Deprecation warnings are suppressed because the JSON helpers build their requests with the
 * Apache HttpClient classes (DefaultHttpClient, HttpPost, HttpGet), which Android marks as
 * deprecated. Each instance owns a DAO, an exporter and a telephony helper, all created from the
 * same Context. The SOAP endpoint and the last payload length are static, so every instance shares
 * them.
 */
@SuppressWarnings("deprecation")
public class DatabaseUpDown {

    /**
     * Character length of the most recently exported upload payload. Each upload method writes it
     * just before sending, so it is set even when the request then fails. Because the field is
     * static and public, it is shared by all instances and holds whichever upload ran last;
     * download methods never change it.
     */
    public static int xmlLong;
    /**
     * Within this class it only serves as the log tag when the constructor logs the derived device
     * id.
     */
    public static final String DeviceID = "deviceid";
    /**
     * Name of the private SharedPreferences file that the constructor opens into the
     * sharedpreferences field.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "DatabaseUpDown";
    private static final String INTERNALDBURL = "/data/data/in.raltania.bfm.activity/databases/sugunabfm_db";
    /**
     * Default SOAP namespace for the readxmlstring upload operations. Several download methods
     * declare a local NAMESPACE that hides this field, and others pass namespace literals straight
     * to SoapObject and HttpTransportSE.call, so this value reaches only the methods that refer to
     * it without a local copy.
     */
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    /**
     * SOAP endpoint used by every HttpTransportSE built in this class. It is static but is
     * assigned in each constructor call from WebserviceURLs.getUpDownWs(), so the value set by the
     * most recently constructed instance is the one all instances post to.
     */
    private static String URL;
    private static final String APPUPDATE_NAMESPACE = "http://ws.bfmws.raltania.groups.appupdate/";
    /**
     * Kept after construction because the Android-id, OTP and validation helpers build their
     * endpoints from getDeviceURL() at call time instead of using the static URL.
     */
    private WebserviceURLs wsurl;
    private Context ctxt;
    /**
     * All local table writes go through this DAO. Every download method returns whatever its DAO
     * update reports, so a reply that parsed correctly can still produce false when the store step
     * fails.
     */
    private DatabaseUpDownDAO databaseupdown_dao;
    /**
     * Builds the upload payloads from local tables. Its export methods are the only source of the
     * bodies sent by the Dbupload family, LiveObservation, uploadNewFarmInquiry and
     * Dbupload_etstrip; the exported text is sent unchanged.
     */
    private DataExpImporter dataxmlexporter;
    private BfmTelelphony bfmtelephony;
    /**
     * Adds a String array to a SoapObject under a property name. It is used by the SOAP methods
     * whose arg1 is a list of line or farm codes.
     */
    private RequestArrayPatcher reqArrayPatcher = null;
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-mm-dd'T'HH:mm:ss");
    /**
     * Device identifier derived once in the constructor from the Android id through UtilId. It is
     * sent as arg0 by the readxmlstring uploads, as DEVICEID by Dbupload_location and as DEVICE_ID
     * by getservertime and getphonecallentry. It is also handed to the family and observation
     * exporters, so it stays fixed for the life of the instance.
     */
    String deviceid = "";
    String androidid = "";
    SharedPreferences sharedpreferences;

    /**
     * Wires all helpers from one Context and sets up the state that later calls rely on: the
     * static SOAP URL, the preferences handle, the array patcher and the deviceid string. Nothing
     * here touches the network, so the constructor can run on any thread; the request methods use
     * blocking calls and belong off the main thread.
     */
    public DatabaseUpDown(Context ctxt) {
        super();
        this.ctxt = ctxt;

        databaseupdown_dao = new DatabaseUpDownDAO(ctxt);
        dataxmlexporter = new DataExpImporter(ctxt);
        bfmtelephony = new BfmTelelphony(ctxt);
        // MODE_PRIVATE makes the preferences file readable and writable only by this app's user
        // id.
        sharedpreferences = ctxt.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        wsurl = new WebserviceURLs();
        // URL is assigned before any request method can run, because every SOAP method reads it
        // when it creates its transport.
        URL = wsurl.getUpDownWs();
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
        if (reqArrayPatcher == null) {
            reqArrayPatcher = new RequestArrayPatcher();
        }
    }

    /**
     * Uploads pending farm visit data and writes the server's verdict back row by row. The JSON
     * from export_new goes to save_farmvisit. Each reply row carries TXNTYPE, HEADERID, LINEID and
     * STATUSTEXT, and these become ResultPOJO entries. After the request block those entries are
     * applied to local tables and clearDb runs. The method returns true only when at least one
     * entry was collected. strRequestedService only labels the log lines.
     */
    public boolean Dbupload(String strRequestedService) {

        boolean flgsent = false;

        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            Log.i("BFM", " DbUpload Running by " + strRequestedService);
            // The exported text is posted as a JSON body, so export_new has to produce JSON
            // despite the local variable's name.
            String xmlAsString = dataxmlexporter.export_new();
            Log.e("dataxmlexporter", xmlAsString);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
            Call<SaveFarmVisitModel> call = ETSApplication.apiSpringInterface.save_farmvisit(body);
            Response<SaveFarmVisitModel> response = call.execute();

            SaveFarmVisitModel saveFarmVisit = response.body();

            // A reply without a body leaves saveFarmVisit null, so this dereference throws and the
            // catch below logs it. No entries are collected in that case, nothing is written
            // locally, clearDb is skipped and false is returned.
            int sizeofSaveFarmVisit = saveFarmVisit.apiResult.size();
            for (SaveFarmVisitModel.SaveFarmVisit saveFarmVist : response.body().apiResult) {
                ResultPOJO pojo = new ResultPOJO();
                pojo.setType(saveFarmVist.TXNTYPE);
                // HEADERID and LINEID must be numeric. A parse failure aborts the loop, but rows
                // already added stay in the list and are still applied after the catch. A reply
                // whose third row is bad therefore still updates the first two rows and clears the
                // temporary tables.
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
        // Status handling sits outside the try block so that it runs for whatever rows were
        // collected, even when the request block ended in an exception partway through.
        if (ResultPOJOlist.size() > 0) {
            for (int i = 0; i < ResultPOJOlist.size(); i++) {
                String where = "", value = "", Table_Name = "";
                ResultPOJO pojo = ResultPOJOlist.get(i);
                ResultPOJO serviceResult = (ResultPOJO) pojo;
                // TXNTYPE picks the table and the row condition. Example: TXNTYPE MORTALITY,
                // HEADERID 12, LINEID 3 and STATUSTEXT Y give table Mortality, condition
                // Hdr_uniid=12 and Mort_unid=3, and value Y. HEADER and OTHER_HDR use the header
                // id alone; FEED adds feeds_unid as the line key.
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
                    where = " _id=" + ResultPOJOlist.get(i).getLineId();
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
                // A TXNTYPE outside the seven handled values leaves all three strings at their
                // initial empty values, so that row is skipped rather than written with a partial
                // table name or condition.
                if (Table_Name != "" && where != "" && value != "") {
                    databaseupdown_dao.Updaterecordstatus(Table_Name, where, value);
                }
            }
            // Temporary tables are cleared only after the statuses are written and only when the
            // server returned at least one row, so a failed or empty upload leaves them in place.
            clearDb();
            flgsent = true;
        }
        return flgsent;
    }

    /**
     * Phone-entry counterpart of Dbupload. It sends the exportphone_new JSON to
     * save_farmvisit_phone and parses the same result rows. Instead of writing each status into a
     * table, it calls deletePhoneItem once for every row whose TXNTYPE is recognised, and it never
     * calls clearDb. It returns true when any result row was collected, even if some row types
     * were unknown.
     */
    public boolean DbuploadPhone(String strRequestedService) {

        boolean flgsent = false;
        // These three variables live outside the loop, so each row has to set them again. The
        // final else does that for unrecognised types; otherwise a previous row's values would
        // carry over and trigger the delete for a row that does not match.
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
                // As in Dbupload, a non-numeric id stops collection but keeps the earlier rows,
                // and those rows are still processed after the catch.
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
                    // deletePhoneItem takes no row arguments. The table name, condition and value
                    // built above only decide whether it is invoked for this row; two recognised
                    // rows cause two calls.
                    databaseupdown_dao.deletePhoneItem();
                }
            }
            flgsent = true;
        }

        return flgsent;


    }

    /**
     * Sends one farm location fix to save_farm_mstloc as a flat JSON object with farm code,
     * coordinates, LS code, accuracy and this device's id. The reply must be exactly True, with
     * that capitalisation, for the method to return true. A missing body, a network error or any
     * other failure is logged through BfmLog and yields false.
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
            json.put("DEVICEID",deviceid);



            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<String> call = ETSApplication.apiSpringInterface.save_farm_mstloc(body);
            Response<String> response = call.execute();
            // equals is used rather than contains, so replies such as true or True with
            // surrounding text count as failure here.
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
     * Uploads the NFE_NEWFARMERDEATAILS table as the XML string from exportTable_newfarm through
     * the SOAP operation readxmlstring1, with the device id as arg0 and the payload as arg1.
     * Success is judged by searching the reply's text form for true, so any property value
     * containing that substring counts. Every exception, including a failed cast of the reply, is
     * logged and returns false.
     */
    public boolean Dbupload_newfarmer() {

        boolean flgsent = false;
        List<ResultPOJO> ResultPOJOlist = new ArrayList<ResultPOJO>();
        try {

            String xmlAsString = dataxmlexporter
                    .exportTable_newfarm("NFE_NEWFARMERDEATAILS");
            // Recorded before sending, so xmlLong reflects this payload even when the call then
            // fails.
            xmlLong = xmlAsString.length();
            SoapObject request = new SoapObject(NAMESPACE, "readxmlstring1");
            request.addProperty("arg0", deviceid);

            request.addProperty("arg1", xmlAsString);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL, 400000);
            transport.call(NAMESPACE + "readxmlstring1", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());
            // toString of a SoapObject includes property names and values, so the substring test
            // covers the whole reply rather than one named field.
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
     * Sends the sug_mai_farm_inquiry rows as JSON to save_newfarm_reg and returns the reply body
     * verbatim, leaving interpretation to the caller. serviceName is passed through to
     * exportjsonnewenqTable. An exception at any step returns the empty string, which callers can
     * tell apart from any non-empty server reply.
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
            // A reply without a body throws here and is caught, so the empty string also covers
            // that case.
            strReponse = response.body().toString();
            Log.d(TAG, "uploadNewFarmInquiry: Service Response ==>"+strReponse);

        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
        }
        return strReponse;
    }

    /**
     * SOAP route for the same sug_mai_farm_inquiry table. exportTable_newfarm builds the XML,
     * readxmlstring_newfarmreg receives it with the device id, and a reply whose text contains
     * true gives true. Failures are logged through BfmLog and return false without touching local
     * data.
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
     * Uploads the IFFT header table and its lines table in one XML payload built by
     * exportTable_ifft, through readxmlstring_ifft with the device id as arg0. The same substring
     * test on the reply text decides the result, and exceptions are logged and yield false. No
     * local rows are marked or deleted here.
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
     * Sends one recapture record, serialised by exportTable_recapture, to readxmlstring_recapture
     * under the NAMESPACE field. strRequestedService appears only in the log lines. The return
     * value follows the substring test on the reply text, and any exception returns false.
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
     * Posts the given family members, serialised together with deviceid by exportfarmerfamily, to
     * savefarmer_familydtls on apiMedicineInterface. The result is true if any reply row's
     * Response contains true; replies false, true, false still give true. A missing body returns
     * false. A null Response field in a later row throws, but a true already recorded stays,
     * because the flag is only ever set, never cleared.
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
                // contains is used, so a Response such as true:saved also counts as success.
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
     * Uses the same request pattern and the same any-row-true rule as Dbupload_FamilyDetails. The
     * payload comes from exportfarmerWillingToCapture over the given farm rows, is posted to
     * updatefarmer_familydtls, and no device id is passed to the exporter by this method.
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

	/**
	 * Posts the organisation id and a JSON array of line data with Apache HttpClient and reads a
	 * JSON status envelope back. It returns true only when STATUS is OK and STATUSCODE is 200. For
	 * example, STATUS OK with STATUSCODE 500 gives false, and STATUS FAILED gives false without
	 * STATUSCODE being read.
	 */
	public boolean recapture_uploadtoserver_old(String Orgnaisation_id, JSONArray Line) {

		String response = "";

		JSONObject postData = new JSONObject();

		try {

			// accumulate on a fresh object acts like put, because each key is added only once.
			postData.accumulate("ORGANIZATION_ID", Orgnaisation_id);
			postData.accumulate("LINE", Line);



		} 	 catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonString = postData.toString();

		Log.e("json:", jsonString);

		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(WebserviceURLs.server("http://hatchery-api.example:8096/api/Hatchery/SaveFarmRecaptureDetails"));
		Log.e("url", "http://hatchery-api.example:8096/api/Hatchery/SaveFarmRecaptureDetails");

		try
		{
			StringEntity se = new StringEntity(jsonString.toString(),"UTF-8");
			httppost.setEntity(se);

			// An IOException is swallowed and leaves response empty. Parsing that empty text then
			// fails in the JSON block below, which logs the error and returns false.
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity resEntity = httpresponse.getEntity();
			response = EntityUtils.toString(resEntity);
			Log.d("Http Response:", response.toString());

		} catch (IOException e) {
		}

		JSONObject json = null;
        boolean sts = false;
		try {
			json = new JSONObject(response);
			// getString throws when STATUS or STATUSCODE is missing; the exception is caught and
			// leaves sts false.
			if (json.getString("STATUS").equals("OK")) {
				String status = json.getString("STATUSCODE");
				Log.e("status",status);
				sts = (status.equals("200") ? true : false);


			}
		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
        return sts;
	}

	/**
	 * Single-argument overload of the recapture upload. It uses its own namespace and SOAP action
	 * literals instead of the NAMESPACE field, and it returns the substring test on the reply
	 * directly. The catch returns false on any failure, so no flag variable is needed.
	 */
	public boolean Dbupload_recapture(TrackFarmsRecapturePOJO recapture) {

		try {
			String xmlData = dataxmlexporter.exportTable_recapture(recapture);
			xmlLong = xmlData.length();
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"readxmlstring_recapture");
			request.addProperty("arg0", deviceid);
			request.addProperty("arg1", xmlData);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call("http://ws.bfmws.example/readxmlstring_recapture", envelope);
			SoapObject response = (SoapObject)envelope.bodyIn;
			Log.e("response",response.toString());
			return response.toString().contains("true");
		} catch (Exception e) {
			BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * SOAP download of login rows for an organisation through writelscodes. Each child property of
	 * the reply is one row. Eleven fields are copied unconditionally, while PWD_EXP, LONGITUDE and
	 * LATITUDE default to 0 when absent. The list goes to the DAO's UpdateLsLogin, whose result
	 * decides whether true is returned. Any exception is printed and returns false.
	 */
	public boolean UpdateLsLogin1(String Orgnaisation_id) throws Exception {

		try {
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"writelscodes");
			request.addProperty("arg0", Orgnaisation_id);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call("http://ws.bfmws.example/writelscodes", envelope);
			SoapObject response = (SoapObject)envelope.bodyIn;
			String rlxml = response.toString().trim();
			List<LsLoginPOJO> lslogLst = new ArrayList<LsLoginPOJO>();
			for (int iLoop = 0; iLoop < response.getPropertyCount(); iLoop++) {
				SoapObject rawLs = (SoapObject) response.getProperty(iLoop);
					LsLoginPOJO lsobj = new LsLoginPOJO();
					lsobj.setOrgid(String.valueOf(rawLs.getProperty("ORGID")));
					lsobj.setOrgname(String.valueOf(rawLs.getProperty("ORGNAME")));
					lsobj.setBranchcode(String.valueOf(rawLs.getProperty("BRANCHCODE")));
					lsobj.setLscode(String.valueOf(rawLs.getProperty("LSCODE")));
					lsobj.setLsname(String.valueOf(rawLs.getProperty("LSNAME")));
					lsobj.setPass_word(String.valueOf(rawLs.getProperty("PASS_WORD")));
					lsobj.setDB_upload(String.valueOf(rawLs.getProperty("ENABLE_DB_EXPORT")));
					lsobj.setServerDate(String.valueOf(rawLs.getProperty("SERVERDATE")));
					lsobj.setPayroll(String.valueOf(rawLs.getProperty("PAYROLL")));
					lsobj.setEnable_Gps(String.valueOf(rawLs.getProperty("ENABLE_GPS")));
					lsobj.setLedger_Id(String.valueOf(rawLs.getProperty("LEDGER_ID")));
					// Presence of the optional fields is tested by a substring search of the row's
					// text form rather than hasProperty. The field name appearing anywhere in that
					// text therefore counts as present.
					String temp=rawLs.toString();
					if (temp.contains("PWD_EXP")){
						lsobj.setPwd_exp(String.valueOf(rawLs.getProperty("PWD_EXP")));
					} else  lsobj.setPwd_exp("0");

					if (temp.contains("LONGITUDE")){
						lsobj.setLongitude(String.valueOf(rawLs.getProperty("LONGITUDE")));
					} else  lsobj.setLongitude("0");

					if (temp.contains("LATITUDE")){
						lsobj.setLatitude(String.valueOf(rawLs.getProperty("LATITUDE")));
					} else  lsobj.setLatitude("0");

					lslogLst.add(lsobj);
			}
			if (databaseupdown_dao.UpdateLsLogin(lslogLst)){
				BfmLog.Info(DatabaseUpDown.class, "UpdateLsLogin", "LsLogin ok");
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * REST download of the same login rows. DEVICE_ID goes to getLsLoginDetails and each apiResult
	 * entry is copied into an LsLoginPOJO. There is no try block, so network errors, JSON errors
	 * or a missing body propagate to the caller instead of returning false. Longitude and latitude
	 * are not set on this path, and PWD_EXP is copied as received without a default.
	 */
	public boolean UpdateLsLogin(String deviceID) throws Exception {

		JSONObject params = new JSONObject();
		params.put("DEVICE_ID",deviceID);
		Log.e("param", params.toString());

		RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
		Call<LsLoginDataModel> call = ETSApplication.apiSpringInterface.getLsLoginDetails(requestbody);
		List<LsLoginPOJO> lslogLst = new ArrayList<LsLoginPOJO>();
		Response<LsLoginDataModel> lsLoginDataModelResponse = call.execute();
		// Logging the body dereferences it, so a reply without a body throws here, before anything
		// reaches the DAO.
		Log.e("response_ets",lsLoginDataModelResponse.body().toString());
		lsLoginDataModelResponse.isSuccessful();
		lsLoginDataModelResponse.body();
		lsLoginDataModelResponse.body().apiResult.size();
		for (LsLoginDataModel resultRow : lsLoginDataModelResponse.body().apiResult) {
			LsLoginPOJO lsobj = new LsLoginPOJO();
			Log.e("response_ets",resultRow.lsName);
			lsobj.setOrgid(resultRow.orgId);
			lsobj.setOrgname(resultRow.orgName);
			lsobj.setBranchcode(resultRow.branchCode);
			lsobj.setLscode(resultRow.lsCode);
			lsobj.setLsname(resultRow.lsName);
			lsobj.setPass_word(resultRow.passWord);
			lsobj.setDB_upload(resultRow.enableDbExport);
			lsobj.setServerDate(resultRow.serverDate);
			lsobj.setPayroll(resultRow.payRoll);
			lsobj.setEnable_Gps(resultRow.enableGPS);
			lsobj.setLedger_Id(resultRow.ledgerID);
			lsobj.setPwd_exp(resultRow.PWD_EXP);
			lslogLst.add(lsobj);
		}
		if (databaseupdown_dao.UpdateLsLogin(lslogLst)) {
			BfmLog.Info(DatabaseUpDown.class, "UpdateLsLogin", "LsLogin ok");
			return true;
		}

		return false;
	}

	/**
	 * SOAP download of mortality reasons through writemortreasons. Each child row supplies
	 * reasoncode and reason, in that order, to the two-argument MortalityReasonPOJO constructor.
	 * Any exception is swallowed without logging and the method returns false, which is also what
	 * it returns when the DAO update reports failure.
	 */
	public boolean Updatereasons1() throws Exception {

		try {
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"writemortreasons");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call("http://ws.bfmws.example/writemortreasons", envelope);
			SoapObject response = (SoapObject)envelope.bodyIn;
			List<MortalityReasonPOJO> mrLst = new ArrayList<MortalityReasonPOJO>();
			for (int iLoop = 0; iLoop < response.getPropertyCount(); iLoop++) {
				SoapObject rawmr = (SoapObject) response.getProperty(iLoop);

				MortalityReasonPOJO mrobj = new MortalityReasonPOJO(
				String.valueOf(rawmr.getProperty("reasoncode")),
				String.valueOf(rawmr.getProperty("reason")));
                mrLst.add(mrobj);
            }
			if (databaseupdown_dao.UpdateReasons(mrLst)){
				BfmLog.Info(DatabaseUpDown.class, "Updatereasons", "Reasons ok");
				return true;
			}

		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * REST download of mortality reasons through getMortalityReasons. Rows are filled through
	 * setters instead of the two-argument constructor, and the DAO result is returned. There is no
	 * try block, so network errors and a missing body propagate to the caller.
	 */
	public boolean Updatereasons() throws Exception {

		JSONObject params = new JSONObject();
		// The request body carries an empty DEVICE_ID value; no device id is put into this
		// request.
		params.put("DEVICE_ID","");
		RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
		Call<MortReasonModel> call = ETSApplication.apiSpringInterface.getMortalityReasons(requestbody);
		List<MortalityReasonPOJO> mrLst = new ArrayList<MortalityReasonPOJO>();
		Response<MortReasonModel> MortReasonModelResponse = call.execute();
		MortReasonModelResponse.isSuccessful();
		MortReasonModelResponse.body();
		MortReasonModelResponse.body().apiResult.size();
		for (MortReasonModel resultRow : MortReasonModelResponse.body().apiResult) {
			MortalityReasonPOJO mrobj = new MortalityReasonPOJO();
			mrobj.setReason(resultRow.reason);
			mrobj.setReason_code(resultRow.reasoncode);
			mrLst.add(mrobj);
		}
		if (databaseupdown_dao.UpdateReasons(mrLst)) {
			BfmLog.Info(DatabaseUpDown.class, "Mort Reason", "Updated Ok");
			return true;
		}
		return false;
	}

	/**
	 * SOAP download of farm details for an organisation and a set of line codes through
	 * writefarmsbylines. Each reply row fills a FarmDetailsPOJO, and the whole list then goes to
	 * UpdateFarms. The DAO's answer becomes the result. Every exception, including a socket
	 * timeout, is printed and returns false.
	 */
	public boolean updateFarmsByLines1(String Orgnaisation_id,String[] Line) throws Exception {

		try {
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"writefarmsbylines");
			request.addProperty("arg0", Orgnaisation_id);
			// The line codes are added as the arg1 array through the patcher's strArray; most of
			// the other SOAP methods use its stringArray instead.
			reqArrayPatcher.strArray(Line, "arg1", request);
			Log.e("arg1",Line.toString());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call("http://ws.bfmws.example/writefarmsbylines",envelope);
			SoapObject response = (SoapObject)envelope.bodyIn;
			String rlxml = response.toString();
			Log.e("response",response.toString());

			List<FarmDetailsPOJO> farmdtLst = new ArrayList<FarmDetailsPOJO>();
			for (int iLoop = 0; iLoop < response.getPropertyCount(); iLoop++) {
				SoapObject rawfd = (SoapObject) response.getProperty(iLoop);
				FarmDetailsPOJO dxfdobj = new FarmDetailsPOJO();

				dxfdobj.setORG_ID(String.valueOf(rawfd.getProperty("orgId")));
				dxfdobj.setCUR_BATCH_NO(String.valueOf(rawfd.getProperty("curBatchNo")));
				dxfdobj.setCUR_BATCH_ID(String.valueOf(rawfd.getProperty("curBatchId")));
				dxfdobj.setFARM_CODE(String.valueOf(rawfd.getProperty("farmCode")));
				dxfdobj.setFARM_NAME_VILLAGE(String.valueOf(rawfd.getProperty("farmNameVillage")));
				dxfdobj.setLINE_CODE(String.valueOf(rawfd.getProperty("lineCode")));
				dxfdobj.setREARING_AREA(String.valueOf(rawfd.getProperty("rearingArea")));
				// GRADE and PROD_CLASS are both filled from the same prodClass field of the reply.
				dxfdobj.setGRADE(String.valueOf(rawfd.getProperty("prodClass")));
				dxfdobj.setLASTGC(String.valueOf(rawfd.getProperty("lastgc")));
				dxfdobj.setAGE(String.valueOf(rawfd.getProperty("age")));
				dxfdobj.setHATCH_DATE(String.valueOf(rawfd.getProperty("hatchDate")));
				dxfdobj.setHOUSED(String.valueOf(rawfd.getProperty("housed")));
				dxfdobj.setCUM_MORT(String.valueOf(rawfd.getProperty("cumMortality")));
				dxfdobj.setBIRD_STOCK(String.valueOf(rawfd.getProperty("birdStock")));
				dxfdobj.setPREV_BATCH_CFCR(String.valueOf(rawfd.getProperty("cfcr")));
				dxfdobj.setCUR_BATCH_CFC(String.valueOf(rawfd.getProperty("curcfc")));
				dxfdobj.setAGREE_FROM_DATE(String.valueOf(rawfd.getProperty("agreementPeriodFrom")));
				dxfdobj.setAGREE_TO_DATE(String.valueOf(rawfd.getProperty("agreementPeriodTo")));
				dxfdobj.setLOT_NO(String.valueOf(rawfd.getProperty("lotNo")));
				dxfdobj.setMOBILE_NO(String.valueOf(rawfd.getProperty("mobileNo")));
				dxfdobj.setGAPDAYS(String.valueOf(rawfd.getProperty("gapdays")));
				dxfdobj.setROOFTYPE(String.valueOf(rawfd.getProperty("rooftype")));
				dxfdobj.setFLOOR(String.valueOf(rawfd.getProperty("floor")));
				dxfdobj.setDRINKER(String.valueOf(rawfd.getProperty("drinker")));
				dxfdobj.setBROODING(String.valueOf(rawfd.getProperty("brooding")));
				dxfdobj.setPROD_CLASS(String.valueOf(rawfd.getProperty("prodClass")));
				// Optional fields are detected by searching the row's text. latitude and longitude
				// are set together when the text contains latitude. lastDateWeighted and
				// familyflag stay unset when absent, while sold defaults to 0.
				String temp=rawfd.toString();
				if (temp.contains("latitude")){
					dxfdobj.setLATITUDE(String.valueOf(rawfd.getProperty("latitude")));
					dxfdobj.setLONGITUDE(String.valueOf(rawfd.getProperty("longitude")));
				}

				if (temp.contains("lastDateWeighted")){
					dxfdobj.setLastDateWeighted(String.valueOf(rawfd.getProperty("lastDateWeighted")));
				}

				dxfdobj.setBreed(String.valueOf(rawfd.getProperty("breed")));
				dxfdobj.setSex(String.valueOf(rawfd.getProperty("sex")));
				dxfdobj.setFamilyDtlsCapture(String.valueOf(rawfd.getProperty("familyDtlsCapture")));
				if (temp.contains("familyflag")) {
					dxfdobj.setFamilyFlag(String.valueOf(rawfd.getProperty("familyflag")));
				}

				if (temp.contains("sold")) {
					dxfdobj.setSold(String.valueOf(rawfd.getProperty("sold")));
				}else dxfdobj.setSold("0");

				Log.e("farmname",String.valueOf(rawfd.getProperty("farmCode")));
				farmdtLst.add(dxfdobj);
			}
			if (databaseupdown_dao.UpdateFarms(farmdtLst)){
				BfmLog.Info(DatabaseUpDown.class, "UpdateFarms", "Farms ok");
				return true;
			}
		}catch (SocketTimeoutException stex){
			stex.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		return false;
	}

	/**
	 * REST download of farm details. Each reply field is copied directly, with GRADE again taken
	 * from prodClass. There are no defaults here, unlike the SOAP version's sold value of 0. The
	 * DAO result is returned, and errors propagate to the caller.
	 */
	public boolean updateFarmsByLines(String Organization) throws Exception {

		// Organization is used verbatim as the JSON request body, so the caller must pass a
		// complete JSON document rather than a bare id.
		RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Organization);
		Call<FarmModel> call = ETSApplication.apiSpringInterface.getAllFarmsByLine(requestbody);
		List<FarmDetailsPOJO> farmdtLst = new ArrayList<FarmDetailsPOJO>();
		Response<FarmModel> farmModelResponse = call.execute();
		farmModelResponse.isSuccessful();
		farmModelResponse.body();
		farmModelResponse.body().apiResult.size();
		for (FarmModel resultRow : farmModelResponse.body().apiResult) {
			FarmDetailsPOJO pojo = new FarmDetailsPOJO();
			pojo.setORG_ID(resultRow.orgId);
			pojo.setCUR_BATCH_NO(resultRow.curBatchNo);
			pojo.setCUR_BATCH_ID(resultRow.curBatchId);
			pojo.setFARM_CODE(resultRow.farmCode);
			pojo.setFARM_NAME_VILLAGE(resultRow.farmNameVillage);
			pojo.setLINE_CODE(resultRow.lineCode);
			pojo.setREARING_AREA(resultRow.rearingArea);
			pojo.setGRADE(resultRow.prodClass);
			pojo.setLASTGC(resultRow.lastgc);
			pojo.setAGE(resultRow.age);
			pojo.setHATCH_DATE(resultRow.hatchDate);
			pojo.setHOUSED(resultRow.housed);
			pojo.setCUM_MORT(resultRow.cumMortality);
			pojo.setBIRD_STOCK(resultRow.birdStock);
			pojo.setPREV_BATCH_CFCR(resultRow.cfcr);
			pojo.setCUR_BATCH_CFC(resultRow.curcfc);
			pojo.setAGREE_FROM_DATE(resultRow.agreementPeriodFrom);
			pojo.setAGREE_TO_DATE(resultRow.agreementPeriodTo);
			pojo.setLOT_NO(resultRow.lotNo);
			pojo.setMOBILE_NO(resultRow.mobileNo);
			pojo.setGAPDAYS(resultRow.gapdays);
			pojo.setROOFTYPE(resultRow.rooftype);
			pojo.setFLOOR(resultRow.floor);
			pojo.setDRINKER(resultRow.drinker);
			pojo.setBROODING(resultRow.brooding);
			pojo.setPROD_CLASS(resultRow.prodClass);

			pojo.setLATITUDE(resultRow.latitude);
			pojo.setLONGITUDE(resultRow.longitude);

			pojo.setLastDateWeighted(resultRow.lastDateWeighted);
			pojo.setBreed(resultRow.breed);
			pojo.setSex(resultRow.sex);

			pojo.setFamilyDtlsCapture(resultRow.familyDtlsCapture);
			pojo.setFamilyFlag(resultRow.familyflag);
			pojo.setSold(resultRow.SOLD);
			farmdtLst.add(pojo);
		}
		if (databaseupdown_dao.UpdateFarms(farmdtLst)){
			BfmLog.Info(DatabaseUpDown.class, "Update Farms", "Updated Ok");
			return true;
		}
		return false;
	}

	/**
	 * SOAP download of SOP rows for an organisation through writesop. BATCH_ID is parsed to an
	 * Integer and SOP_RATE to a Double, so one non-numeric value aborts the loop and the method
	 * returns false without calling the DAO. Otherwise the DAO's updateSopFarms result is
	 * returned.
	 */
	public boolean UpdateSopFarmDetails_old(String Orgnaisation_id) throws Exception {

		try {
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"writesop");
			request.addProperty("arg0", Orgnaisation_id);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call("http://ws.bfmws.example/writesop",envelope);
			SoapObject response = (SoapObject)envelope.bodyIn;

			List<SopFarmDetailsPOJO> sopdtLst = new ArrayList<SopFarmDetailsPOJO>();
			for (int iLoop = 0; iLoop < response.getPropertyCount(); iLoop++) {
				SoapObject rawsd = (SoapObject) response.getProperty(iLoop);
				SopFarmDetailsPOJO sopobj = new SopFarmDetailsPOJO();
				// new Integer on text such as 7 gives 7. Text such as 7.0 or an empty value throws
				// NumberFormatException, which ends the whole sync.
				sopobj.setBATCH_ID(new Integer(String.valueOf(rawsd.getProperty("BATCH_ID"))));
				sopobj.setBATCH_NO(String.valueOf(rawsd.getProperty("BATCH_NO")));
				sopobj.setFARM_CODE(String.valueOf(rawsd.getProperty("FARM_CODE")));
				sopobj.setSOP_FLAG(String.valueOf(rawsd.getProperty("SOP_FLAG")));
				sopobj.setSOP_RATE(new Double(String.valueOf(rawsd.getProperty("SOP_RATE"))));
				sopdtLst.add(sopobj);
			}
			if (databaseupdown_dao.updateSopFarms(sopdtLst)){
				BfmLog.Info(DatabaseUpDown.class, "UpdateSopFarmsetails", "SopFarms Ok");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

/**
 * Sync helper that pulls master data for a device from the server and hands each list to the DAO
 * for local storage. Each data set has a "_old" variant over SOAP and a current variant over the
 * REST interface on ETSApplication; both build the same POJO lists and call the same DAO method.
 */
    //1.SopFarmDetails
    public boolean UpdateSopFarmDetails(String DEVICE_ID) throws Exception {
       // This REST counterpart is keyed by DEVICE_ID. batchID goes through Integer.parseInt and
       // sopRate through Double.parseDouble, so 12.50 becomes 12.5. A null or malformed value
       // throws NumberFormatException to the caller, because there is no try block here and the
       // DAO is never reached.
       boolean Isapi = false;
        JSONObject postdata = new JSONObject();
        postdata.put("DEVICE_ID", DEVICE_ID);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, postdata.toString());
        Call<SOPModel> responseCall = ETSApplication.apiSpringInterface.getSOP(params);
        List<SopFarmDetailsPOJO> sopfarmlist = new ArrayList<>();
        Response<SOPModel> responseBody = responseCall.execute();
        responseBody.isSuccessful();
        SOPModel apiresponse = responseBody.body();
        int count = apiresponse.apiResult.size();
        for (SOPModel single_member : apiresponse.apiResult) {
            SopFarmDetailsPOJO aa = new SopFarmDetailsPOJO();
            aa.setBATCH_ID(Integer.parseInt(single_member.batchID));
            aa.setBATCH_NO(single_member.batchNo);
            aa.setFARM_CODE(single_member.farmCode);
            aa.setSOP_FLAG(single_member.sopFlag);
            aa.setSOP_RATE(Double.parseDouble(single_member.sopRate));
            sopfarmlist.add(aa);
        }

        if (databaseupdown_dao.updateSopFarms(sopfarmlist)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "SOP List", "Updated Ok");
        }
        return Isapi;
    }
    //2. FEEDSITEM
    public boolean updateFeedStockByLines_old(String DEVICE_ID, String[] LINE_CODE) throws Exception {
        // SOAP download of feed stock per farm for a device and its line codes. It uses a local
        // NAMESPACE that hides the field, and the patcher's stringArray for arg1. Every exception
        // is swallowed without logging, so false covers both transport errors and a failed DAO
        // write. The count logged on success is the number of reply rows.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writefeedsbylines";
        String SOAP_ACTION = "http://ws.farmservice.example/writefeedsbylines";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            reqArrayPatcher.stringArray(LINE_CODE, "arg1", request);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            String strresponse = root.toString().trim();
            Log.e("response", root.toString());
            List<FeedsItemDetailsPOJO> itemslist = new ArrayList<>();
            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject obj = (SoapObject) root.getProperty(i);
                FeedsItemDetailsPOJO fi = new FeedsItemDetailsPOJO();
                fi.setFarmcode(String.valueOf(obj.getProperty("FARMCODE")));
                fi.setItemid(String.valueOf(obj.getProperty("ITEM_ID")));
                fi.setItemcode(String.valueOf(obj.getProperty("ITEM_CODE")));
                fi.setItemdesc(String.valueOf(obj.getProperty("ITEM_DESC")));
                fi.setItem_qty_bags(String.valueOf(obj.getProperty("QTY_BAGS")));
                fi.setItem_per_gms(String.valueOf(obj.getProperty("PER_GMS")));
                itemslist.add(fi);
            }
            if (databaseupdown_dao.UpdateFeedsitems(itemslist)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateFeedsItemDetails", String.valueOf(root.getPropertyCount()));
            }
        } catch (Exception ex) {

        } finally {

        }
        return isSucceess;
    }

    public boolean updateFeedStockByLines(String DEVICE_ID, String LINE_CODE) throws Exception {
        // REST feed stock download. Rows map one to one onto FeedsItemDetailsPOJO, and the DAO
        // result is returned. Network errors and a missing body propagate to the caller.
        boolean Isapi = false;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // LINE_CODE is sent as the complete JSON request body, so the caller builds the JSON.
        RequestBody params = RequestBody.create(JSON, LINE_CODE);
        Call<FeedModel> responseCall = ETSApplication.apiSpringInterface.getAllFeedByLine(params);
        List<FeedsItemDetailsPOJO> itemslist = new ArrayList<>();
        Response<FeedModel> response = responseCall.execute();
        response.isSuccessful();
        FeedModel apiresponse = response.body();
        int count = apiresponse.apiResult.size();

        for (FeedModel single_member : apiresponse.apiResult) {
            FeedsItemDetailsPOJO fi = new FeedsItemDetailsPOJO();
            fi.setFarmcode(single_member.farmCode);
            fi.setItemid(single_member.itemId);
            fi.setItemcode(single_member.itemCode);
            fi.setItemdesc(single_member.itemDesc);
            fi.setItem_qty_bags(single_member.qtyBags);
            fi.setItem_per_gms(single_member.perGms);
            itemslist.add(fi);
        }
        if (databaseupdown_dao.UpdateFeedsitems(itemslist)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "Update Feeds", "Updated Ok");
        }
        return Isapi;
    }

    //3. MEDICINEITEM
    public boolean updateMediStocksByLines_old(String DEVICE_ID, String[] LINE_CODE) throws Exception {
        // SOAP download of medicine stock through writemedcinesbylines. The reply is two levels
        // deep: each top-level property is a group whose own properties are item rows. Exceptions
        // are swallowed and return false, and the DAO result decides success otherwise.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writemedcinesbylines";
        String SOAP_ACTION = "http://ws.farmservice.example/writemedcinesbylines";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            reqArrayPatcher.stringArray(LINE_CODE, "arg1", request);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;

            List<MedicineItemDetailsPOJO> medicineitemslist = new ArrayList<>();

            for (int i = 0; i < root.getPropertyCount(); i++) {

                SoapObject obj1 = (SoapObject) root.getProperty(i);

                // The inner loop flattens the groups into one list, so two groups holding three
                // rows each give six MedicineItemDetailsPOJO entries.
                for (int j = 0; j < obj1.getPropertyCount(); j++) {
                    SoapObject obj = (SoapObject) obj1.getProperty(j);
                    MedicineItemDetailsPOJO mi = new MedicineItemDetailsPOJO();
                    mi.setORG_ID(String.valueOf(obj.getProperty("orgId")));
                    mi.setFARM_CODE(String.valueOf(obj.getProperty("farmCode")));
                    mi.setBATCH_ID(String.valueOf(obj.getProperty("batchId")));
                    mi.setITEM_ID(String.valueOf(obj.getProperty("itemId")));
                    mi.setITEM_CODE(String.valueOf(obj.getProperty("itemCode")));
                    mi.setITEM_DESC(String.valueOf(obj.getProperty("itemDesc")));
                    mi.setCATEGORY(String.valueOf(obj.getProperty("category")));
                    mi.setUOM(String.valueOf(obj.getProperty("uom")));
                    mi.setQTY(String.valueOf(obj.getProperty("qty")));
                    medicineitemslist.add(mi);
                }
            }
            if (databaseupdown_dao.UpdateMediitems(medicineitemslist)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateMediItemDetails", "Medicine Items Updated");
            }
        } catch (Exception ex) {

        } finally {

        }
        return isSucceess;
    }

    public boolean updateMediStocksByLines(String DEVICE_ID, String LINE_CODE) throws Exception {

        // REST medicine download. LINE_CODE is the whole JSON body, and the reply is a flat list,
        // so no nested loop is needed. The DAO result is returned, and errors propagate to the
        // caller.
        boolean Isapi = false;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, LINE_CODE);
        Call<MedicinesModel> responseCall = ETSApplication.apiSpringInterface.getAllMedicinesByLine(params);
        List<MedicineItemDetailsPOJO> medicineitemslist = new ArrayList<>();
        Response<MedicinesModel> response = responseCall.execute();
        response.isSuccessful();
        MedicinesModel apiresponse = response.body();

        int count = apiresponse.apiResult.size();
        for (MedicinesModel single_member : apiresponse.apiResult) {
            MedicineItemDetailsPOJO mi = new MedicineItemDetailsPOJO();
            mi.setORG_ID(single_member.orgId);
            mi.setFARM_CODE(single_member.farmCode);
            mi.setBATCH_ID(single_member.batchId);
            mi.setITEM_ID(single_member.itemId);
            mi.setITEM_CODE(single_member.itemCode);
            mi.setITEM_DESC(single_member.itemDesc);
            mi.setCATEGORY(single_member.category);
            mi.setUOM(single_member.uom);
            mi.setQTY(single_member.qty);
            medicineitemslist.add(mi);
        }
        if (databaseupdown_dao.UpdateMediitems(medicineitemslist)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "Update Medicines", "Updated Ok");
        }
        return Isapi;
    }

    //4. LOOKUPS
    public boolean updateLookUps_old(String DEVICE_ID) throws Exception {
        // SOAP download of lookup values through writelookup. Rows carry type, code, start date,
        // meaning, description, enabled flag and tag, all kept as text. Exceptions are printed and
        // return false.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writelookup";
        String SOAP_ACTION = "http://ws.farmservice.example/writelookup";
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            Log.e("response", root.toString());
            List<SugLookUp> sugLookList = new ArrayList<>();
            for (int index = 0; index < root.getPropertyCount(); index++) {
                SoapObject temp = (SoapObject) root.getProperty(index);
                SugLookUp item_list = new SugLookUp();
                item_list.setLOOKUP_TYPE(String.valueOf(temp.getProperty("LOOKUP_TYPE")));
                item_list.setLOOKUP_CODE(String.valueOf(temp.getProperty("LOOKUP_CODE")));
                item_list.setSTART_DATE_ACIVE(String.valueOf(temp.getProperty("START_DATE_ACTIVE")));
                // END_DATE_ACTIVE is read only for rows of type SUG_LS_BACK_DATE_MOBILE_OPTION;
                // every other row leaves it unset.
                if (String.valueOf(temp.getProperty("LOOKUP_TYPE")).equals("SUG_LS_BACK_DATE_MOBILE_OPTION"))
                    item_list.setEND_DATE_ACTIVE(String.valueOf(temp.getProperty("END_DATE_ACTIVE")));
                item_list.setMEANING(String.valueOf(temp.getProperty("MEANING")));
                item_list.setDESCRIPTION(String.valueOf(temp.getProperty("DESCRIPTION")));
                item_list.setENABLED_FLAG(String.valueOf(temp.getProperty("ENABLED_FLAG")));
                item_list.setTAG(String.valueOf(temp.getProperty("TAG")));
                sugLookList.add(item_list);
            }

            if (databaseupdown_dao.UpdateLookUps(sugLookList)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateLookups", "Lookups  Updated");
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

        }
        return isSucceess;
    }

    public boolean updateLookUps(String DEVICE_ID) throws Exception {
        // REST lookup download keyed by DEVICE_ID, with the same field mapping and the same
        // end-date rule as the SOAP version. The DAO result is returned, and network errors
        // propagate.
        boolean Isapi = false;

        JSONObject postdata = new JSONObject();
        postdata.put("DEVICE_ID", DEVICE_ID);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, postdata.toString());
        Call<LookupModel> responseCall = ETSApplication.apiSpringInterface.getAllLookup(params);
        List<SugLookUp> lookup_list = new ArrayList<>();
        Response<LookupModel> responseBody = responseCall.execute();
        responseBody.isSuccessful();
        LookupModel apiresponse = responseBody.body();
        int count = apiresponse.apiResult.size();
        for (LookupModel single_member : apiresponse.apiResult) {
            SugLookUp lookup = new SugLookUp();
            lookup.setLOOKUP_TYPE(single_member.lookupType);
            lookup.setLOOKUP_CODE(single_member.lookupCode);
            lookup.setSTART_DATE_ACIVE(single_member.startDateActive);
            // The type check calls equals on lookupType, so a row with a null type throws
            // NullPointerException out of the method before the DAO is called.
            if (single_member.lookupType.equals("SUG_LS_BACK_DATE_MOBILE_OPTION")) {
                lookup.setEND_DATE_ACTIVE(single_member.endDateActive);
            }
            lookup.setMEANING(single_member.meaning);
            lookup.setDESCRIPTION(single_member.description);
            lookup.setENABLED_FLAG(single_member.enabledFlag);
            lookup.setTAG(single_member.tag);
            lookup_list.add(lookup);
        }
        if (databaseupdown_dao.UpdateLookUps(lookup_list)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "Lookup", "Updated Ok");
        }
        return Isapi;
    }

    //5. STANDARDGRAPH
    public boolean UpdateStandardGraphDetails_old(String DEVICE_ID) throws Exception {
        // SOAP download of standard growth rows through writestandardgraphdata; the values are
        // kept as strings. Only IOException and XmlPullParserException are caught here. A failed
        // cast or any other runtime exception therefore escapes to the caller, which the throws
        // clause allows.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writestandardgraphdata";
        String SOAP_ACTION = "http://ws.farmservice.example/writestandardgraphdata";
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            String strresponse = root.toString();
            Log.e("response", root.toString());
            List<StandardGraphPOJO> stdlist = new ArrayList<>();
            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject obj = (SoapObject) root.getProperty(i);
                StandardGraphPOJO fi = new StandardGraphPOJO();
                fi.setSg_org_id(String.valueOf(obj.getProperty("ORG_ID")));
                fi.setSg_age(String.valueOf(obj.getProperty("AGE")));
                fi.setSg_day_feed_gms(String.valueOf(obj.getProperty("DAY_FEED_GMS")));
                fi.setSg_Cum_Feed_Gms(String.valueOf(obj.getProperty("CUM_FEED_GMS")));
                fi.setSg_body_weight(String.valueOf(obj.getProperty("BODY_WEIGHT")));
                fi.setSg_fcr(String.valueOf(obj.getProperty("FCR")));
                fi.setSg_breed(String.valueOf(obj.getProperty("BREED")));
                fi.setSg_sex(String.valueOf(obj.getProperty("SEX")));
                stdlist.add(fi);
            }

            if (databaseupdown_dao.UpdateStandardGraph(stdlist)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateStandardGraphDetails", "Standard Graph ok");
            }
        } catch (IOException | XmlPullParserException ex) {

        } finally {

        }
        return isSucceess;
    }

    public boolean UpdateStandardGraphDetails(String DEVICE_ID) throws Exception {
        // REST standard graph download keyed by DEVICE_ID. Fields are copied as strings, and the
        // DAO result is returned. Errors propagate to the caller.
        boolean Isapi = false;
        JSONObject postdata = new JSONObject();
        postdata.put("DEVICE_ID", DEVICE_ID);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, postdata.toString());

        Call<StandardGraphModel> responseCall = ETSApplication.apiSpringInterface.getStandardGraphData(params);
        List<StandardGraphPOJO> stdlist = new ArrayList<>();
        Response<StandardGraphModel> responseBody = responseCall.execute();
        responseBody.isSuccessful();
        StandardGraphModel apiResponse = responseBody.body();
        int count = apiResponse.apiResult.size();
        for (StandardGraphModel single_member : apiResponse.apiResult) {
            StandardGraphPOJO fi = new StandardGraphPOJO();
            fi.setSg_org_id(single_member.orgId);
            fi.setSg_age(single_member.age);
            fi.setSg_day_feed_gms(single_member.dayFeedGms);
            fi.setSg_Cum_Feed_Gms(single_member.cumFeedGms);
            fi.setSg_body_weight(single_member.bodyWeight);
            fi.setSg_fcr(single_member.fcr);
            fi.setSg_breed(single_member.breed);
            fi.setSg_sex(single_member.sex);
            stdlist.add(fi);
        }

        if (databaseupdown_dao.UpdateStandardGraph(stdlist)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "Standard Graph Data", "Updated Ok");
        }
        return Isapi;
    }

    //6. HEALTHCARE
    public boolean UpdateHealthCareDetails_old(String DEVICE_ID) throws Exception {
        // SOAP download of health care staff rows through writehealthcaredata. Each row supplies
        // employee code, name, designation and e-mail address. Exceptions are swallowed and return
        // false.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writehealthcaredata";
        String SOAP_ACTION = "http://ws.farmservice.example/writehealthcaredata";
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;

            List<HealthCarePOJO> hellthcarelist = new ArrayList<>();
            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject obj = (SoapObject) root.getProperty(i);
                HealthCarePOJO feeds_list = new HealthCarePOJO();
                feeds_list.setEMPLOYEE_CODE(String.valueOf(obj.getProperty("EMPLOYEE_CODE")));
                feeds_list.setNAME(String.valueOf(obj.getProperty("NAME")));
                feeds_list.setDESIGNATION(String.valueOf(obj.getProperty("DESIGNATION")));
                feeds_list.setEMAIL_ADDRESS(String.valueOf(obj.getProperty("EMAIL_ADDRESS")));
                hellthcarelist.add(feeds_list);
            }
            if (databaseupdown_dao.UpdateHealthCare(hellthcarelist)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateHealthCareDetails", "healthcare ok");
            }
        } catch (Exception ex) {

        } finally {

        }
        return isSucceess;
    }

    public boolean UpdateHealthCareDetails(String DEVICE_ID) throws Exception {
        // REST health care download. Unlike its REST siblings, it wraps everything in a try block,
        // so network errors, a missing body or a DAO failure all return false instead of
        // propagating.
        boolean Isapi = false;
        try {
            JSONObject postdata = new JSONObject();
            postdata.put("DEVICE_ID", DEVICE_ID);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody params = RequestBody.create(JSON, postdata.toString());

            Call<HealthCareModel> responseCall = ETSApplication.apiSpringInterface.getHelathcareData(params);
            List<HealthCarePOJO> hbl = new ArrayList<>();
            Response<HealthCareModel> responseBody = responseCall.execute();
            responseBody.isSuccessful();
            HealthCareModel apiResponse = responseBody.body();
            int count = apiResponse.apiResult.size();
            for (HealthCareModel single_member : apiResponse.apiResult) {
                HealthCarePOJO hb = new HealthCarePOJO();
                hb.setEMPLOYEE_CODE(single_member.EMPLOYEE_CODE);
                hb.setNAME(single_member.NAME);
                hb.setDESIGNATION(single_member.DESIGNATION);
                hb.setEMAIL_ADDRESS(single_member.EMAIL_ADDRESS);
                hbl.add(hb);
            }
            if (databaseupdown_dao.UpdateHealthCare(hbl)) {
                Isapi = true;
                BfmLog.Info(DatabaseUpDown.class, "UpdateHealthCareDetails", "healthcare ok");
            }
        } catch (Exception ex) {

        } finally {

        }
        return Isapi;
    }

    //7.LINECODES
    public boolean UpdateLineCodes_old(String DEVICE_ID) {
        // SOAP download of line codes through writelines. Each reply property is a plain value,
        // converted with String.valueOf rather than read as a nested SoapObject. A
        // ClassCastException and any other failure are printed and return false.
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writelines";
        String SOAP_ACTION = "http://ws.farmservice.example/writelines";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            Log.e("response", root.toString());
            List<LineCodePOJO> linecodelist = new ArrayList<>();
            LineCodePOJO ll = new LineCodePOJO();
            int count = root.getPropertyCount();
            // A synthetic ALL entry is placed first only when the reply is non-empty. Lines L1 and
            // L2 give ALL, L1, L2, while an empty reply hands an empty list to the DAO.
            if (count > 0) {
                ll.setLine_code("ALL");
                linecodelist.add(ll);
            }
            for (int index = 0; index < root.getPropertyCount(); index++) {
                LineCodePOJO lineCode = new LineCodePOJO();
                lineCode.setLine_code(String.valueOf(root.getProperty(index)));
                linecodelist.add(lineCode);
            }
            if (databaseupdown_dao.UpdateLineCodes(linecodelist)) {
                isSucceess = true;
                BfmLog.Info(DatabaseUpDown.class, "Update LineCode Details", "LineCode  ok");
            }
        } catch (ClassCastException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

        }
        return isSucceess;
    }

// Syncs line codes, reason lists, server time and login data with the web services
// and checks whether a device is registered.
    public boolean UpdateLineCodes(String deviceid) throws JSONException, IOException {

        // REST line code download. A missing body or network error propagates to the caller, and
        // the DAO result is returned.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("DEVICE_ID", deviceid);


        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<LineModel> linemodel_call = ETSApplication.apiSpringInterface.getAllLines(result);
        List<LineCodePOJO> producDetails = new ArrayList<>();
        retrofit2.Response<LineModel> response_lines = linemodel_call.execute();

        boolean UpdateisSuccess = false;

        LineCodePOJO lineCodePOJO = new LineCodePOJO();
        // ALL is added before the reply rows unconditionally, so an empty apiResult still stores a
        // single ALL entry. This differs from the SOAP version.
        lineCodePOJO.setLine_code("ALL");
        producDetails.add(lineCodePOJO);
        for (LineModel line_code : response_lines.body().apiResult) {
            LineCodePOJO pojo = new LineCodePOJO();
            pojo.setLine_code(line_code.lines);
            producDetails.add(pojo);
        }

        if (databaseupdown_dao.UpdateLineCodes(producDetails)) {
            BfmLog.Info(DatabaseUpDown.class, "Lines", "Updated Ok");
            UpdateisSuccess = true;

        }

        return UpdateisSuccess;

    }



    /**
     * Sends the client date to writeSysdate and prints the first reply property to standard
     * output; nothing is returned or stored. Any failure, including a reply that cannot be cast to
     * SoapObject, is printed and ignored.
     */
    public void validateDate(String clientDate) {
        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "writeSysdate");
            request.addProperty("arg0", clientDate);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL,
                    400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/writeSysdate", envelope);
            resultSoap = (SoapObject) envelope.bodyIn;
            System.out.println("Date response from server : " + resultSoap.getProperty(0));
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the same call as validateDate but returns the first reply property as text. Any
     * failure returns the empty string, so callers can tell an unreachable server only by that
     * empty value.
     */
    public String validateDate_new(String clientDate) {

        try {

            SoapObject request = new SoapObject("http://ws.bfmws.example/", "writeSysdate");
            request.addProperty("arg0", clientDate);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL,
                    400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/writeSysdate", envelope);
            resultSoap = (SoapObject) envelope.bodyIn;
            System.out.println("Date response from server : " + resultSoap.getProperty(0));
            String webdate = String.valueOf(resultSoap.getProperty(0));

            return webdate;
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";

    }

    /**
     * Delegates to the DAO's clearTmptables. Dbupload calls it after writing back upload statuses.
     */
    public void clearDb() {
        databaseupdown_dao.clearTmptables();
    }

    /**
     * SOAP lookup of the published version code and device validity through getappver. The first
     * reply property holds both values. VALID_DEVICE goes through Boolean.parseBoolean, so only
     * the text true, in any letter case, counts as valid. Any exception returns 0, so 0 means the
     * check did not complete rather than that the device was rejected.
     */
    public int getAppVersionCode_old(String params) {
        Log.e("c", "c");
        int appversion_code = 0;
        boolean valid_device = false;
        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "getappver");
            request.addProperty("arg0", params);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL,
                    400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/getappver", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            SoapObject data = (SoapObject) resultSoap.getProperty(0);
            Log.e("BFM", String.valueOf(0));

            appversion_code = ICaster.getString_integer(String.valueOf(data.getProperty("APPLICATION_VERSIONCODE")));
            valid_device = Boolean.parseBoolean(String.valueOf(data.getProperty("VALID_DEVICE")));

            Log.i("BFM", String.valueOf(appversion_code));
            Log.e("BFM", String.valueOf(appversion_code));
            Log.e("VALID_DEVICE", String.valueOf(valid_device));

            // When the flag is false the code is replaced by -1. For example, version 42 with
            // VALID_DEVICE false returns -1, and with true it returns 42.
            if (valid_device) {
            } else {
                appversion_code = -1;
            }

        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appversion_code;
    }

    /**
     * REST version check through getempdevicevalid, sending the device id as both DEVICE_ID and
     * empcode. Any non-zero valid_DEVICE counts as valid, and both values are parsed inside one
     * try. Version 57 with flag 1 returns 57 and with flag 0 returns -1. A non-numeric flag leaves
     * 57, because the exception skips the override. A non-numeric version, an unsuccessful
     * response or an empty body returns 0.
     */
    public int getAppVersionCode(String deviceid) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DEVICE_ID", deviceid);
        jsonObject.put("empcode", deviceid);
        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ApplicationVersionModel> applicationversion_call = ETSApplication.apiSpringInterface.getempdevicevalid(result);
        retrofit2.Response<ApplicationVersionModel> response_appversion = applicationversion_call.execute();

        int appversion_code = 0;
        boolean valid_device = false;
        if (response_appversion.isSuccessful()) {

            if (response_appversion.body() != null) {
                try {
                    appversion_code = Integer.parseInt(response_appversion.body().application_VERSIONCODE);
                    valid_device = Integer.parseInt(response_appversion.body().valid_DEVICE) != 0;
                    // -1 marks a device that is not registered
                    if (valid_device) {
                    } else {
                        appversion_code = -1;
                    }
                } catch (Exception e) {

                }
            }
        }
        return appversion_code;
    }

    /**
     * Makes the same getappver call as getAppVersionCode_old and returns only the parsed
     * VALID_DEVICE flag. Any failure gives false.
     */
    public boolean getIsvalidDevice_old(String params) {
        Log.e("c", "c");
        int appversion_code = 0;
        boolean valid_device = false;
        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "getappver");
            request.addProperty("arg0", params);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL,
                    400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/getappver", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            SoapObject data = (SoapObject) resultSoap.getProperty(0);
            Log.e("BFM", String.valueOf(0));

            appversion_code = ICaster.getString_integer(String.valueOf(data.getProperty("APPLICATION_VERSIONCODE")));
            valid_device = Boolean.parseBoolean(String.valueOf(data.getProperty("VALID_DEVICE")));

            Log.i("BFM", String.valueOf(appversion_code));
            Log.e("BFM", String.valueOf(appversion_code));
            Log.e("VALID_DEVICE", String.valueOf(valid_device));

        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid_device;
    }

    /**
     * REST validity check in which valid_DEVICE must parse to a value greater than zero.
     * getAppVersionCode accepts any non-zero flag, whereas -1 counts as invalid here. Non-numeric
     * flags, unsuccessful responses and empty bodies all give false, while network errors
     * propagate.
     */
    public boolean getIsvalidDevice(String deviceid) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DEVICE_ID", deviceid);
        jsonObject.put("empcode", deviceid);
        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ApplicationVersionModel> applicationversion_call = ETSApplication.apiSpringInterface.getempdevicevalid(result);
        retrofit2.Response<ApplicationVersionModel> response_appversion = applicationversion_call.execute();

        boolean valid_device = false;
        if (response_appversion.isSuccessful()) {

            if (response_appversion.body() != null) {
                try {
                    // A flag of 2 passes, and 0 or -1 fails.
                    valid_device = Integer.parseInt(response_appversion.body().valid_DEVICE) > 0;
                } catch (Exception e) {

                }
            }
        }
        return valid_device;
    }


    /**
     * Performs the same check as getIsvalidDevice, but sends the employee code separately instead
     * of repeating the device id under empcode.
     */
    public boolean getIsvalidempDevice(String deviceid, String empcode) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DEVICE_ID", deviceid);
        jsonObject.put("empcode", empcode);
        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ApplicationVersionModel> applicationversion_call = ETSApplication.apiSpringInterface.getempdevicevalid(result);
        retrofit2.Response<ApplicationVersionModel> response_appversion = applicationversion_call.execute();

        boolean valid_device = false;
        if (response_appversion.isSuccessful()) {

            if (response_appversion.body() != null) {
                try {
                    valid_device = Integer.parseInt(response_appversion.body().valid_DEVICE) > 0;
                } catch (Exception e) {

                }
            }
        }

        return  valid_device;
    }

    /**
     * SOAP form of the employee and device check through getempdevicevalid, with the two values as
     * arg0 and arg1. VALID_DEVICE is parsed as boolean text, and failures return false.
     */
    public boolean getIsvalidempDevice_old(String params1, String params2) {
        Log.e("c", "c");
        int appversion_code = 0;
        boolean valid_device = false;

        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "getempdevicevalid");
            request.addProperty("arg0", params1);
            request.addProperty("arg1", params2);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL, 400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/getempdevicevalid", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            SoapObject data = (SoapObject) resultSoap.getProperty(0);
            Log.e("BFM", String.valueOf(0));

            appversion_code = ICaster.getString_integer(String.valueOf(data.getProperty("APPLICATION_VERSIONCODE")));

            valid_device = Boolean.parseBoolean(String.valueOf(data.getProperty("VALID_DEVICE")));

            Log.i("BFM", String.valueOf(appversion_code));

            Log.e("BFM", String.valueOf(appversion_code));
            Log.e("VALID_DEVICE", String.valueOf(valid_device));

        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid_device;
    }


    /**
     * REST server time lookup. A missing body throws to the caller, as do network errors.
     */
    public ServerTimePOJO getservertime(String params1) throws JSONException, IOException {
        ServerTimePOJO serverTime = new ServerTimePOJO();


        JSONObject jsonObject = new JSONObject();

        // sends the stored device id; the parameter is not used
        jsonObject.put("DEVICE_ID", deviceid);

        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ServerDateModel> serverdatemodel_call = ETSApplication.apiSpringInterface.getservertime(result);
        retrofit2.Response<ServerDateModel> response_serverdate = serverdatemodel_call.execute();


        // Each apiResult row overwrites all three fields, so with several rows the last one wins,
        // and with none the POJO is returned with its fields unset.
        for (ServerDateModel serverdate : response_serverdate.body().apiResult) {
            serverTime.setSERVERDATE(serverdate.serverdate);
            serverTime.setSERVERDATETIME(serverdate.serverdatetime);
            serverTime.setSERVERTIME(serverdate.servertime);
        }

        return serverTime;

    }

    /**
     * SOAP server time lookup through getservertime, with params1 as arg0. The first reply
     * property supplies all three values. On failure the same, possibly empty, POJO is returned,
     * so callers should check its fields rather than expect an exception.
     */
    public ServerTimePOJO getservertime_old(String params1) {
        ServerTimePOJO pojo = new ServerTimePOJO();
        Log.e("c", "c");
        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "getservertime");
            request.addProperty("arg0", params1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL, 400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/getservertime", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            SoapObject data = (SoapObject) resultSoap.getProperty(0);

            pojo.setSERVERDATETIME(String.valueOf(data.getProperty("SERVERDATETIME")));
            pojo.setSERVERTIME(String.valueOf(data.getProperty("SERVERTIME")));
            pojo.setSERVERDATE(String.valueOf(data.getProperty("SERVERDATE")));

            Log.i("BFM_SERVERTIME", String.valueOf(resultSoap));
            Log.e("BFM_SERVERTIME", String.valueOf(resultSoap));


        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pojo;

    }

    /**
     * SOAP login check that passes the three parameters positionally as arg0, arg1 and arg2.
     * status, message and timer come from the first reply property. Any failure returns a POJO
     * with those fields unset, so a null status signals that the check did not complete.
     */
    public LoginResponsePOJO logincheck_online(String params1, String params2, String params3) {
        LoginResponsePOJO pojo = new LoginResponsePOJO();

        Log.e("c", "c");
        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "logincheck_online");
            request.addProperty("arg0", params1);
            request.addProperty("arg1", params2);
            request.addProperty("arg2", params3);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // version 11
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL, 400000);
            SoapObject resultSoap = null;
            httpTransport.call("http://ws.bfmws.example/logincheck_online", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            SoapObject data = (SoapObject) resultSoap.getProperty(0);

            pojo.setStatus(String.valueOf(data.getProperty("status")));
            pojo.setMessage(String.valueOf(data.getProperty("message")));
            pojo.setTimer(String.valueOf(data.getProperty("timer")));


            Log.i("BFM_SERVERTIME", String.valueOf(resultSoap));
            Log.e("BFM_SERVERTIME", String.valueOf(resultSoap));


        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pojo;

    }

    /**
     * Queries a feedback status page over HTTP GET for an employee code. It returns true only when
     * the JSON reply's value field is the text 0. result starts as an XML error snippet, so when
     * the request fails that text reaches the JSON parser, the parse fails, and the method returns
     * false.
     */
    public boolean getFeedback(String TrasporterEmpid) {


        String result = "<results status=\"error\"><msg>Can't connect to server</msg></results>";


        try {

            // Setup the request:
            HttpClient client = new DefaultHttpClient();


            URI url = null;
            // Insert these options into the request:

            try {
                // A random integer is appended as the r parameter, so each request URL differs
                // from the previous one. The five-argument URI constructor quotes any characters
                // in the employee code that are illegal in a query string.
                Random r = new Random();
                int i = r.nextInt();
                url = new URI(
                        "http", "feedback.example", "/feedback/Frmstatuschk.aspx", "CategoryId=" + "&empcode=" + TrasporterEmpid + "&r=" + i, null);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            Log.e("xml fun121", url.toURL().toString());
            HttpGet httpget = new HttpGet(WebserviceURLs.server(url.toURL().toString()));
            HttpResponse response = client.execute(httpget);


            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            Log.e("xml", result);


        } catch (UnsupportedEncodingException e) {
            Log.i("Day", "Can't connect to server.1");
        } catch (MalformedURLException e) {
            Log.i("Day", "Can't connect to server.2");
        } catch (IOException e) {
            Log.i("Day", "Can't connect to server.3");
        }


        try {
            // A reply with value 3 gives false, and value 0 gives true. A missing value field
            // throws JSONException, which is logged and also ends in false.
            JSONObject jsonRootObject = new JSONObject(result);

            String _recordCount = jsonRootObject.getString("value");
            Log.e("value", _recordCount);

            return _recordCount.equals("0");
        } catch (JSONException e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }


        return false;


    }

    public boolean UpdateTestMethod(String deviceid) throws Exception {
        boolean UpdateisSuccess = false;

        try {


            SoapObject request = new SoapObject("http://ws.bfmws.example/", "testMethod");
            request.addProperty("arg0", "911323002336463");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL, 400000);

            httpTransport.call("http://ws.bfmws.example/testMethod", envelope);
            // ----------------read result from Server--------------------
            SoapObject resultSoap = (SoapObject) envelope.bodyIn;
            List<LsLoginPOJO> ls = new ArrayList<LsLoginPOJO>();
            LsLoginPOJO login = null;
            SoapObject data = null;
            for (int i = 0; i < resultSoap.getPropertyCount(); ++i) {
                data = (SoapObject) resultSoap.getProperty(i);
                login = new LsLoginPOJO();
                login.setOrgid(String.valueOf(data.getProperty("ORGID")));
                login.setOrgname(String.valueOf(data.getProperty("ORGNAME")));
                login.setBranchcode(String.valueOf(data.getProperty("BRANCHCODE")));
                login.setLscode(String.valueOf(data.getProperty("LSCODE")));
                login.setLsname(String.valueOf(data.getProperty("LSNAME")));
                login.setPass_word(String.valueOf(data.getProperty("PASS_WORD")));
                login.setDB_upload(String.valueOf(data.getProperty("ENABLE_DB_EXPORT")));
                login.setServerDate(String.valueOf(data.getProperty("SERVERDATE")));
                login.setPayroll(String.valueOf(data.getProperty("PAYROLL")));

                ls.add(login);
            }


            return UpdateisSuccess;

        } catch (ClassCastException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }


        return UpdateisSuccess;


    }

    /**
     * SOAP download of new-farm reason lookups through Getreasonlist_newfarm. Each row keeps its
     * lookup code, meaning, type and a start date. The DAO's UpdateReasontable result decides
     * success, and every exception is swallowed and returns false.
     */
    public boolean UpdateReasontable_old(String params1) {
        boolean UpdateisSuccess = false;

        try {
            SoapObject request = new SoapObject("http://ws.bfmws.example/", "Getreasonlist_newfarm");
            request.addProperty("arg0", params1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL, 400000);
            SoapObject resultSoap = null;
            SoapObject data = null;

            httpTransport.call("http://ws.bfmws.example/Getreasonlist_newfarm", envelope);
            // ----------------read result from Server--------------------
            resultSoap = (SoapObject) envelope.bodyIn;
            Log.e("response", resultSoap.toString());

            List<NFE_ReasonListPOJO> reasonlist = new ArrayList<NFE_ReasonListPOJO>();
            NFE_ReasonListPOJO pojo;
            int reasondetailrecord = resultSoap.getPropertyCount();

            for (int i = 0; i < reasondetailrecord; ++i) {
                data = (SoapObject) resultSoap.getProperty(i);
                pojo = new NFE_ReasonListPOJO();

                pojo.setLOOKUP_CODE(String.valueOf(data.getProperty("LOOKUP_CODE")));
                pojo.setMEANING(String.valueOf(data.getProperty("MEANING")));
                pojo.setENABLED_FLAG(String.valueOf(data.getProperty("END_DATE_ACTIVE")));
                // START_DATE_ACTIVE, when present, is parsed as a timestamp with a zone offset and
                // stored as yyyy-MM-dd. A value that does not match that pattern aborts the whole
                // sync.
                if (data.hasProperty("START_DATE_ACTIVE")) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                    pojo.setSTART_DATE_ACTIVE(sdf2.format(sdf1.parse(String.valueOf(data.getProperty("START_DATE_ACTIVE")))));
                }
                pojo.setLOOKUP_TYPE(String.valueOf(data.getProperty("LOOKUP_TYPE")));
                reasonlist.add(pojo);

            }

            if (databaseupdown_dao.UpdateReasontable(reasonlist)) {
                BfmLog.Info(DatabaseUpDown.class, "UpdatereasonlistDetails", "healthcare ok");
                UpdateisSuccess = true;
            }

            return UpdateisSuccess;

        } catch (Exception e) {


        }
        return UpdateisSuccess;
    }

    /**
     * REST reason list download keyed by DEVICE_ID. A null startDateActive or a missing body
     * throws out of the method, as do network errors; otherwise the DAO result is returned.
     */
    public boolean UpdateReasontable(String deviceid) throws JSONException, IOException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("DEVICE_ID", deviceid);


        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ReasonListFarmModel> reasonlist_call = ETSApplication.apiSpringInterface.getReasonListFarmData(result);
        List<NFE_ReasonListPOJO> producDetails = new ArrayList<>();
        retrofit2.Response<ReasonListFarmModel> response_reasonlist = reasonlist_call.execute();

        boolean UpdateisSuccess = false;

        for (ReasonListFarmModel reason_list : response_reasonlist.body().apiResult) {
            NFE_ReasonListPOJO pojo = new NFE_ReasonListPOJO();
            pojo.setLOOKUP_CODE(reason_list.lookupCode);
            pojo.setMEANING(reason_list.meaning);
            pojo.setENABLED_FLAG(reason_list.endDateActive);
            // The start date is reformatted only when it is non-empty. A ParseException is printed
            // and the row is kept without a start date, so one bad date does not drop the row.
            if (reason_list.startDateActive.isEmpty() == false) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    pojo.setSTART_DATE_ACTIVE(sdf2.format(sdf1.parse((reason_list.startDateActive))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            pojo.setLOOKUP_TYPE(reason_list.lookupType);
            producDetails.add(pojo);
        }

        if (databaseupdown_dao.UpdateReasontable(producDetails)) {
            BfmLog.Info(DatabaseUpDown.class, "Update Reason List", "Updated Ok");
            UpdateisSuccess = true;

        }

        return UpdateisSuccess;

    }

    /**
     * Fetches the family members recorded for one farm from Getfamilydetails_byfarmcode on
     * apiMedicineInterface and returns them without storing anything locally. Any failure is
     * printed, and whatever rows were already converted are returned, possibly none.
     */
    public List<FarmerFamilyDetailsPOJO> getFamilyDetailsByFarm(String farmcode) {
        List<FarmerFamilyDetailsPOJO> farmerFamilyDetailsPOJOList = new ArrayList<>();
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("FARMCODE", farmcode);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest.toString());
            Call<FamilDetailsModel> call = ETSApplication.apiMedicineInterface.Getfamilydetails_byfarmcode(body);
            Response<FamilDetailsModel> response = call.execute();
            FamilDetailsModel objFarmFamDetailsModel=response.body();

            for(FamilDetailsModel obj :response.body().apiResult) {
                FarmerFamilyDetailsPOJO famPojo=new FarmerFamilyDetailsPOJO();
                famPojo.setAge(obj.AGE);
                famPojo.setBranchId(obj.BRANCH_ID);
                famPojo.setCreateDate(obj.CREATION_DATE);
                famPojo.setDeviceId(obj.DEVICE_ID);
                famPojo.setDob(obj.DOB);
                famPojo.setEmail(obj.EMAIL_ID);
                famPojo.setFarmCode(obj.FARM_CODE);
                famPojo.setGender(obj.GENDER);
                famPojo.setLedgerId(obj.LEDGER_ID);
                famPojo.setLsCode(obj.LS_CODE);
                famPojo.setMobile(obj.MOBILE_NO);
                famPojo.setName(obj.NAME);
                famPojo.setRelationshipType(obj.RELATION_TYPE);
                famPojo.setTitle(obj.TITLE);
                farmerFamilyDetailsPOJOList.add(famPojo);
            }


        } catch (Exception e) {

            e.printStackTrace();

        }
        return farmerFamilyDetailsPOJOList;
    }

    /**
     * SOAP download of roof type lookups through getROOFTYPE_LIST, with no arguments. The envelope
     * is built with the literal 110, the numeric value of SoapEnvelope.VER11 in ksoap2, so it
     * matches the other methods. Rows go to UpdateRooftype, and exceptions are swallowed and
     * return false.
     */
    public boolean Updaterooftypeflag() {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "getROOFTYPE_LIST");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            // The second argument is the transport timeout in milliseconds,
            // 400000 ms, which is about 6.7 minutes.
            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getROOFTYPE_LIST";


            httptransportse1.call(SOAP_ACTION, envelope);

            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            List<NFE_ROOFTYPELISTPOJO> nFE_ROOFTYPELISTLT = new ArrayList<NFE_ROOFTYPELISTPOJO>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {

                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                NFE_ROOFTYPELISTPOJO nFE_ROOFTYPELISTPOJO = new NFE_ROOFTYPELISTPOJO();

                nFE_ROOFTYPELISTPOJO.setLOOKUP_CODE(String.valueOf(soapobject_child
                        .getProperty("LOOKUP_CODE")));
                nFE_ROOFTYPELISTPOJO.setMEANING(String.valueOf(soapobject_child
                        .getProperty("MEANING")));
                nFE_ROOFTYPELISTPOJO.setENABLED_FLAG(String.valueOf(soapobject_child
                        .getProperty("ENABLED_FLAG")));
                nFE_ROOFTYPELISTPOJO.setSTART_DATE_ACTIVE(String.valueOf(soapobject_child
                        .getProperty("START_DATE_ACTIVE")));
                nFE_ROOFTYPELISTLT.add(nFE_ROOFTYPELISTPOJO);


            }

            if (databaseupdown_dao.UpdateRooftype(nFE_ROOFTYPELISTLT) == true) {

                BfmLog.Info(DatabaseUpDown.class, "UpdaterooftypeDetails",
                        "healthcare ok");
                boolreturn = true;

            }


        } catch (Exception e) {

        }

        return boolreturn;
    }
    /**
     * SOAP download of new farmer registrations through GetNewFarmer_details, with bioremark as
     * arg0. Each field is copied only when present, so absent ones stay unset. OTHER_REASON is
     * stored as OTHERS. The list goes to the DAO's Updatenewfarmer, and any exception is logged
     * and returns false.
     */
    public boolean Updatenewfarmer(String bioremark) {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "GetNewFarmer_details");
            request_bc.addProperty("arg0",bioremark);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/GetNewFarmer_details";
            httptransportse1.call(SOAP_ACTION, envelope);
            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            response_soapobject.toString();
            List<New_FarmerRegistrationPOJO> nFE_ROOFTYPELISTLT = new ArrayList<New_FarmerRegistrationPOJO>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {
                SoapObject soapobject_child = (SoapObject) response_soapobject.getProperty(i);
                New_FarmerRegistrationPOJO nFE_ROOFTYPELISTPOJO = new New_FarmerRegistrationPOJO();
                if (soapobject_child.hasProperty("LS_CODE"))
                    nFE_ROOFTYPELISTPOJO.setLS_CODE(String.valueOf(soapobject_child.getProperty("LS_CODE")));
                if (soapobject_child.hasProperty("DEVICE_ID"))
                    nFE_ROOFTYPELISTPOJO.setDEVICE_ID(String.valueOf(soapobject_child.getProperty("DEVICE_ID")));
                if (soapobject_child.hasProperty("BRANCH_CODE"))
                    nFE_ROOFTYPELISTPOJO.setBRANCH_CODE(String.valueOf(soapobject_child.getProperty("BRANCH_CODE")));
                if (soapobject_child.hasProperty("FARM_NAME"))
                    nFE_ROOFTYPELISTPOJO.setFARM_NAME(String.valueOf(soapobject_child.getProperty("FARM_NAME")));
                if (soapobject_child.hasProperty("ADDRESS"))
                    nFE_ROOFTYPELISTPOJO.setADDRESS(String.valueOf(soapobject_child.getProperty("ADDRESS")));
                if (soapobject_child.hasProperty("MOBILE_NO"))
                    nFE_ROOFTYPELISTPOJO.setMOBILE_NO(String.valueOf(soapobject_child.getProperty("MOBILE_NO")));
                if (soapobject_child.hasProperty("TOT_SQFT"))
                    nFE_ROOFTYPELISTPOJO.setTOT_SQFT(String.valueOf(soapobject_child.getProperty("TOT_SQFT")));
                if (soapobject_child.hasProperty("ROOF_TYPE"))
                    nFE_ROOFTYPELISTPOJO.setROOF_TYPE(String.valueOf(soapobject_child.getProperty("ROOF_TYPE")));
                if (soapobject_child.hasProperty("FARMER_TYPE"))
                    nFE_ROOFTYPELISTPOJO.setFARMER_TYPE(String.valueOf(soapobject_child.getProperty("FARMER_TYPE")));
                if (soapobject_child.hasProperty("INTERESTED"))
                    nFE_ROOFTYPELISTPOJO.setINTERESTED(String.valueOf(soapobject_child.getProperty("INTERESTED")));
                if (soapobject_child.hasProperty("INTERESTED_REASON"))
                    nFE_ROOFTYPELISTPOJO.setINTERESTED_REASON(String.valueOf(soapobject_child.getProperty("INTERESTED_REASON")));
                if (soapobject_child.hasProperty("POULTRY_EXPERIENCE"))
                    nFE_ROOFTYPELISTPOJO.setPOULTRY_EXPERIENCE(String.valueOf(soapobject_child.getProperty("POULTRY_EXPERIENCE")));
                if (soapobject_child.hasProperty("FARMING_METHOD"))
                    nFE_ROOFTYPELISTPOJO.setFARMING_METHOD(String.valueOf(soapobject_child.getProperty("FARMING_METHOD")));
                if (soapobject_child.hasProperty("INTEGRATED_COMPANY"))
                    nFE_ROOFTYPELISTPOJO.setINTEGRATED_COMPANY(String.valueOf(soapobject_child.getProperty("INTEGRATED_COMPANY")));
                if (soapobject_child.hasProperty("OLD_FARM_CODE"))
                    nFE_ROOFTYPELISTPOJO.setOLD_FARM_CODE(String.valueOf(soapobject_child.getProperty("OLD_FARM_CODE")));
                if (soapobject_child.hasProperty("LEAVING_REASON"))
                    nFE_ROOFTYPELISTPOJO.setLEAVING_REASON(String.valueOf(soapobject_child.getProperty("LEAVING_REASON")));
                if (soapobject_child.hasProperty("REFERENCED_BY"))
                    nFE_ROOFTYPELISTPOJO.setREFERENCED_BY(String.valueOf(soapobject_child.getProperty("REFERENCED_BY")));
                // The three date fields arrive as timestamps with a zone offset. They are stored
                // as dd/MM/yyyy HH:mm:ss in the device's default time zone, and one unparsable
                // date aborts the whole sync.
                if (soapobject_child.hasProperty("ENTRY_CREATION_DATE")) {
                    SimpleDateFormat apiDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date0 = apiDate.parse(String.valueOf(soapobject_child.getProperty("ENTRY_CREATION_DATE")));
                    String d0 = sdf.format(date0);
                    nFE_ROOFTYPELISTPOJO.setENTRY_CREATION_DATE(d0);
                }
                if (soapobject_child.hasProperty("CREATION_DATE")) {
                    SimpleDateFormat apiDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date0 = apiDate.parse(String.valueOf(soapobject_child.getProperty("CREATION_DATE")));
                    String d0 = sdf.format(date0);

                    nFE_ROOFTYPELISTPOJO.setCREATION_DATE(d0);

                }

                if (soapobject_child.hasProperty("APPROVED_DATE")) {
                    SimpleDateFormat apiDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date0 = apiDate.parse(String.valueOf(soapobject_child.getProperty("APPROVED_DATE")));
                    String d0 = sdf.format(date0);
                    nFE_ROOFTYPELISTPOJO.setAPPROVED_DATE(d0);
                }
                if (soapobject_child.hasProperty("STATUS"))
                    nFE_ROOFTYPELISTPOJO.setSTATUS(String.valueOf(soapobject_child.getProperty("STATUS")));
                if (soapobject_child.hasProperty("OTHER_REASON"))
                    nFE_ROOFTYPELISTPOJO.setOTHERS(String.valueOf(soapobject_child.getProperty("OTHER_REASON")));
                if (soapobject_child.hasProperty("REMARKS"))
                    nFE_ROOFTYPELISTPOJO.setREMARKS(String.valueOf(soapobject_child.getProperty("REMARKS")));
                if (soapobject_child.hasProperty("FARM_CODE"))
                    nFE_ROOFTYPELISTPOJO.setFARM_CODE(String.valueOf(soapobject_child.getProperty("FARM_CODE")));
                 if (soapobject_child.hasProperty("LATITUDE"))
                    nFE_ROOFTYPELISTPOJO.setLATITUDE(String.valueOf(soapobject_child.getProperty("LATITUDE")));
                if (soapobject_child.hasProperty("LONGITUDE"))
                    nFE_ROOFTYPELISTPOJO.setLONGITUDE(String.valueOf(soapobject_child.getProperty("LONGITUDE")));
                // SOURCE is the only field with a fallback: a row without it stores a single dash.
                if (soapobject_child.hasProperty("SOURCE"))
                    nFE_ROOFTYPELISTPOJO.setSOURCE(String.valueOf(soapobject_child.getProperty("SOURCE")));
                else
                    nFE_ROOFTYPELISTPOJO.setSOURCE("-");

                nFE_ROOFTYPELISTLT.add(nFE_ROOFTYPELISTPOJO);



            }
            Log.e("size","size");
            Log.e("size",String.valueOf(nFE_ROOFTYPELISTLT.size()));

            if (databaseupdown_dao.Updatenewfarmer(nFE_ROOFTYPELISTLT) == true) {

                BfmLog.Info(DatabaseUpDown.class, "UpdaterooftypeDetails",
                        "healthcare ok");
                boolreturn = true;

            }


        } catch (Exception e) {
            Log.e("error",e.toString());

        }

        return boolreturn;
    }
    /**
     * SOAP download of IFFT reasons through Getreasonifftlist; only REASON is read from each row.
     * Exceptions are swallowed and return false.
     */
    public boolean UpdateReasonifft_old() {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "Getreasonifftlist");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/Getreasonifftlist";


            httptransportse1.call(SOAP_ACTION, envelope);

            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            response_soapobject.toString();

            List<IFFT_Reasonlist> Iffthealthtable = new ArrayList<IFFT_Reasonlist>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {
                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                IFFT_Reasonlist iFFT_tablepojo = new IFFT_Reasonlist();


                iFFT_tablepojo.setREASON(String.valueOf(soapobject_child
                        .getProperty("REASON")));

                Iffthealthtable.add(iFFT_tablepojo);




            }
            if (databaseupdown_dao.UpdateReasoniffttable(Iffthealthtable) == true) {

                BfmLog.Info(DatabaseUpDown.class, "UpdatereasonifftlistDetails",
                        "reasonifftlist ok");
                boolreturn = true;

            }


        } catch (Exception e) {

        }

        return boolreturn;
    }
    /**
     * REST IFFT reason download in which the bioremark argument is sent as DEVICE_ID. Errors,
     * including a missing body, propagate; otherwise the DAO result is returned.
     */
    public boolean UpdateReasonifft(String bioremark) throws JSONException, IOException {

        JSONObject jsonReasonRequest = new JSONObject();
        jsonReasonRequest.put("DEVICE_ID", bioremark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReasonRequest.toString());
        Call<IFFTReasonModel> reasonCall = ETSApplication.apiSpringInterface.getIfftReaasonData(body);

        List<IFFT_Reasonlist> objReasonList = new ArrayList<>();
        Response<IFFTReasonModel> response = reasonCall.execute();
        if (response.isSuccessful()) {
        }
        IFFTReasonModel obifflist = response.body();

        for (IFFTReasonModel obj : response.body().apiResult)
        {
            IFFT_Reasonlist iFFT_tablepojo = new IFFT_Reasonlist();
            iFFT_tablepojo.setREASON(obj.reason);
            objReasonList.add(iFFT_tablepojo);
        }

        if (databaseupdown_dao.UpdateReasoniffttable(objReasonList) == true) {
            BfmLog.Info(DatabaseUpDown.class, "IFFT Reaason List", "Updated Ok");
            return true;
        }
        return false;
    }

    /**
     * SOAP download of form types through Getstformtypes, keeping FLEX_VALUE and DESCRIPTION for
     * each row. Failures are swallowed and return false.
     */
    public boolean Updatestformtype_old() {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "Getstformtypes");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/Getstformtypes";


            httptransportse1.call(SOAP_ACTION, envelope);

            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            response_soapobject.toString();

            List<STFormType_pojo> Iffthealthtable = new ArrayList<STFormType_pojo>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {
                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                STFormType_pojo iFFT_tablepojo = new STFormType_pojo();


                iFFT_tablepojo.setFLEX_VALUE(String.valueOf(soapobject_child
                        .getProperty("FLEX_VALUE")));
                iFFT_tablepojo.setDESCRIPTION(String.valueOf(soapobject_child
                        .getProperty("DESCRIPTION")));

                Iffthealthtable.add(iFFT_tablepojo);




            }
            if (databaseupdown_dao.Updatestformtypetable(Iffthealthtable) == true) {

                BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable",
                        "Updatestformtypetable ok");
                boolreturn = true;

            }


        } catch (Exception e) {

        }

        return boolreturn;
    }

    /**
     * REST form type download with bioremark sent as DEVICE_ID. Errors propagate, and the DAO's
     * Updatestformtypetable result is returned.
     */
    public boolean Updatestformtype(String bioremark) throws JSONException, IOException {
        JSONObject jsonFormTypeRequest = new JSONObject();
        jsonFormTypeRequest.put("DEVICE_ID", bioremark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonFormTypeRequest.toString());
        Call<FormTypeModel> formtypeCall = ETSApplication.apiSpringInterface.getFormTypeData(body);
        List<STFormType_pojo> objFormTypeList = new ArrayList<>();
        Response<FormTypeModel> response = formtypeCall.execute();
        if (response.isSuccessful()) {
        }
        FormTypeModel obifflist = response.body();
        for (FormTypeModel obj : response.body().apiResult)
        {
            STFormType_pojo iFFT_tablepojo = new STFormType_pojo();
            iFFT_tablepojo.setFLEX_VALUE(obj.flexValue);
            iFFT_tablepojo.setDESCRIPTION(obj.description);
            objFormTypeList.add(iFFT_tablepojo);
        }
        if (databaseupdown_dao.Updatestformtypetable(objFormTypeList) == true) {
            BfmLog.Info(DatabaseUpDown.class, "Form Type", "Updated Ok");
            return true;
        }
        return false;

    }


    /**
     * SOAP download of CV standards through getCVdetails, with no arguments. Each row gives
     * STD_TYPE, STD_ID and STD_VAL as text. Failures are swallowed and return false.
     */
    public boolean UpdateCVtable_old(String bioremark) {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "getCVdetails");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getCVdetails";


            httptransportse1.call(SOAP_ACTION, envelope);

            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            response_soapobject.toString();

            List<CVtable> Iffthealthtable = new ArrayList<CVtable>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {
                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                CVtable iFFT_tablepojo = new CVtable();

                iFFT_tablepojo.setSTD_TYPE(String.valueOf(soapobject_child
                        .getProperty("STD_TYPE")));
                iFFT_tablepojo.setSTD_ID(String.valueOf(soapobject_child
                        .getProperty("STD_ID")));
                iFFT_tablepojo.setSTD_VAL(String.valueOf(soapobject_child
                        .getProperty("STD_VAL")));

                Iffthealthtable.add(iFFT_tablepojo);




            }
            if (databaseupdown_dao.UpdatestCVTable(Iffthealthtable) == true) {

                BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable",
                        "Updatestformtypetable ok");
                boolreturn = true;

            }


        } catch (Exception e) {

        }

        return boolreturn;
    }
    /**
     * REST CV standard download with bioremark sent as DEVICE_ID. Rows map field for field, and
     * errors propagate.
     */
    public boolean UpdateCVtable(String bioremark) throws JSONException, IOException {
        JSONObject jsonCVRequest = new JSONObject();
        jsonCVRequest.put("DEVICE_ID", bioremark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonCVRequest.toString());
        Call<CVModel> cvCall = ETSApplication.apiSpringInterface.getCVData(body);
        List<CVtable> objCVList = new ArrayList<>();
        Response<CVModel> response = cvCall.execute();
        if (response.isSuccessful()) {
        }
        CVModel cvobj = response.body();

        for (CVModel obj : response.body().apiResult)
        {
            CVtable iFFT_tablepojo = new CVtable();
            iFFT_tablepojo.setSTD_TYPE(obj.stdType);
            iFFT_tablepojo.setSTD_ID(obj.stdId);
            iFFT_tablepojo.setSTD_VAL(obj.stdVal);
            objCVList.add(iFFT_tablepojo);
        }
        if (databaseupdown_dao.UpdatestCVTable(objCVList) == true) {

            BfmLog.Info(DatabaseUpDown.class, "CV Data",
                    "Updated Ok");
            return true;
        }
        return false;
    }

    /**
     * SOAP download of feed lookup rows through getfeeds_lookup. Each row holds an age range in
     * FROM_AGE and TO_AGE, an item category and an item code. Failures return false.
     */
    public boolean Updatefeedslookup_old() {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "getfeeds_lookup");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getfeeds_lookup";


            httptransportse1.call(SOAP_ACTION, envelope);

            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            response_soapobject.toString();

            List<FeedsLookuppojo> feedsLookup = new ArrayList<FeedsLookuppojo>();

            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {
                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                FeedsLookuppojo iFFT_tablepojo = new FeedsLookuppojo();

                iFFT_tablepojo.setFROM_AGE(String.valueOf(soapobject_child
                        .getProperty("FROM_AGE")));
                iFFT_tablepojo.setTO_AGE(String.valueOf(soapobject_child
                        .getProperty("TO_AGE")));
                iFFT_tablepojo.setITEM_CAT(String.valueOf(soapobject_child
                        .getProperty("ITEM_CAT")));
                iFFT_tablepojo.setITEM_CODE(String.valueOf(soapobject_child
                        .getProperty("ITEM_CODE")));

                feedsLookup.add(iFFT_tablepojo);



            }
            if (databaseupdown_dao.UpdateFeedsLookup(feedsLookup) == true) {

                BfmLog.Info(DatabaseUpDown.class, "UpdateFeedsLookuptable",
                        "UpdateFeedsLookuptable ok");
                boolreturn = true;

            }


        } catch (Exception e) {

        }

        return boolreturn;
    }

	/**
	 * REST feed lookup download; orgid is sent under the key DEVICE_ID. The DAO result is
	 * returned, and errors propagate.
	 */
	public boolean Updatefeedslookup(String orgid) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("DEVICE_ID", orgid);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		Call<FeedLookupModel> getDataCall = ETSApplication.apiSpringInterface.getFeedLookup(body);
		List<FeedsLookuppojo> feedsLookuppojos = new ArrayList<>();
		Response<FeedLookupModel> response = getDataCall.execute();
		if(response.isSuccessful());
		FeedLookupModel objectsList=response.body();
		int res = response.body().apiResult.size();
		for (FeedLookupModel responseArr: objectsList.apiResult) {

			FeedsLookuppojo feedsLookuppojo= new FeedsLookuppojo();
			feedsLookuppojo.setFROM_AGE(responseArr.fromAge);
			feedsLookuppojo.setTO_AGE(responseArr.toAge);
			feedsLookuppojo.setITEM_CAT(responseArr.itemCat);
			feedsLookuppojo.setITEM_CODE(responseArr.itemCode);
			feedsLookuppojos.add(feedsLookuppojo);
		}
		if (databaseupdown_dao.UpdateFeedsLookup(feedsLookuppojos)){
			BfmLog.Info(DatabaseUpDown.class, "Feed Lookup Pojo", "Updated Ok");
			return true;
		}else
			return false;


	}
	/**
	 * Asks get_ifft_no_duplicate about an organisation, advice date and advice number. Returns
	 * true when the reply text contains true and false otherwise. Any exception, such as a missing
	 * body, also returns false, so a failed call and a negative answer look the same to callers.
	 */
	public boolean check_ifft_advicedate(String ORGID , String ADVICE_DATE, String ADVISE_NO) {
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ORGID", ORGID);
			jsonObject.put("DATE", ADVICE_DATE);
			jsonObject.put("ADVISE_NO", ADVISE_NO);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			Call<String> getDataCall = ETSApplication.apiSpringInterface.get_ifft_no_duplicate(body);
			Response<String> response = getDataCall.execute();
			if (response.body().toString().contains("true")) {
				BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable", "Updatestformtypetable ok");
				Log.e("response",response.toString());
				return true;
			} else {
				Log.e("response",response.toString());
				return false;
			}

		}catch (Exception e) {
		}
		return false;

	}
	/**
	 * Follows the same pattern against get_ifft_farm_duplicate, sending the organisation, the
	 * date, and the source and destination farm ids.
	 */
	public boolean check_ifft_dublicate_form(String organization_id , String advice_date, String from_farm_id, String to_farm_id) {
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ORGID", organization_id);
			jsonObject.put("DATE", advice_date);
			jsonObject.put("from_farm",from_farm_id);
			jsonObject.put("to_farm",to_farm_id);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			Call<String> getDataCall = ETSApplication.apiSpringInterface.get_ifft_farm_duplicate(body);
			Response<String> response = getDataCall.execute();
			if (response.body().toString().contains("true")) {
				BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable", "Updatestformtypetable ok");
				Log.e("response",response.toString());
				return true;
			} else {
				Log.e("response",response.toString());
				return false;
			}

		}catch (Exception e) {
		}
		return false;

	}
	/**
	 * Fetches the on-hand quantity for an item at a farm from get_onhand_stock and returns the
	 * reply text. Both branches return the same value; the parse only affects what gets logged.
	 * qoh defaults to 0, which is returned when the call fails before a body arrives.
	 */
	public  String check_onhand_stock(String organization_id , String farm_code, String item_id,String subInventory) {
		String qoh = "0";
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("organization_id", organization_id);
			jsonObject.put("farm_code", farm_code);
			jsonObject.put("item_id",item_id);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			Call<String> getDataCall = ETSApplication.apiSpringInterface.get_onhand_stock(body);
			Response<String> response = getDataCall.execute();
			// The assignment happens before parseFloat, so a body of abc is returned as abc even
			// though the parse then throws.
			qoh = response.body().toString();
			if (Float.parseFloat(qoh) > 0) {
				Log.e("response",response.toString());
				BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable", "Updatestformtypetable ok");
				return qoh;
			} else {
				Log.e("response",response.toString());
				return qoh;
			}

		}catch (Exception e) {
		}
		return qoh;

	}

	/**
	 * Uploads IFFT header data as JSON from exportiffthdrjsonTable to save_ifft_details. The
	 * OUTPUT text is returned only when it contains true; any other output, a missing body or an
	 * exception yields the empty string.
	 */
	public String Dbupload_ifft_new()
	{
		String response1="";
		String response2="";
		List<String> xmlList = new ArrayList<>();
		try {
			String xmlAsString = null;

				xmlAsString = dataxmlexporter.exportiffthdrjsonTable();

			Log.e("xmlAsString",xmlAsString);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
			Call<IfftModel> getDataCall = ETSApplication.apiSpringInterface.save_ifft_details(body);
			Response<IfftModel> response = getDataCall.execute();

			response1 = ((IfftModel)response.body()).OUTPUT;
			Log.e("xmlAsStringres",response1);
			// An OUTPUT of true,5 is returned unchanged, while false gives the empty string.
			if (response1.contains("true")) {

				response2=response1;
			}

		}
		catch (Exception e) {
			BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
			e.printStackTrace();
		}
		return response2;

	}



	/*********
	 *
	 * Get Batch report data
	 * @param orgid
	 * *******/
	public List<Batchreportpojo> Updatebatchreport(String orgid, String farm_code) {

		// Make the HTTP Request
		List<Batchreportpojo> batchreport = new ArrayList<>();
		// orgid is sent under the key branchcode. Rows are returned to the caller and never
		// stored, and on any exception the rows converted so far are returned.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("branchcode", orgid);
			jsonObject.put("farmcode", farm_code);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			Call<BatchReportmodel> getDataCall = ETSApplication.apiSpringInterface.get_last5batchreport(body);
			Response<BatchReportmodel> response = getDataCall.execute();
			if(response.isSuccessful());
			BatchReportmodel objectsList=response.body();
			int res = response.body().apiResult.size();
			Batchreportpojo batchreportpojo = new Batchreportpojo();
			for (BatchReportmodel responseArr: objectsList.apiResult) {

				batchreportpojo = new Batchreportpojo();
				batchreportpojo.setFARM_CODE(responseArr.FARM_CODE);
				batchreportpojo.setBATCH_NO(responseArr.BATCH_NO);
				batchreportpojo.setBATCH_ID(responseArr.BATCH_ID);
				batchreportpojo.setGC_DATE(responseArr.GC_DATE);
				batchreportpojo.setCHICKS_HOUSED(responseArr.CHICKS_HOUSED);
				batchreportpojo.setMEAN_AGE(responseArr.MEAN_AGE);
				batchreportpojo.setAVG_WT(responseArr.AVG_WT);
				batchreportpojo.setDGAIN(responseArr.DGAIN);
				batchreportpojo.setCONV_FCR(responseArr.CONV_FCR);
				batchreportpojo.setMORTALITY_PCT(responseArr.MORTALITY_PCT);
				batchreportpojo.setPROD_COST_PER_KG(responseArr.PROD_COST_PER_KG);
				batchreportpojo.setPRODUCTION_CLASS(responseArr.PRODUCTION_CLASS);
				batchreportpojo.setFEED_PCT(responseArr.FEED_PCT);
				batchreport.add(batchreportpojo);
			}
			return batchreport;

		} catch (Exception e) {
		}
		return batchreport;
	}

	/**
	 * SOAP version of the batch report using getbatchreport, with org id and farm code. Each reply
	 * row becomes a Batchreportpojo with every value kept as text. When an exception occurs, the
	 * list is returned as far as it got, possibly empty.
	 */
	public List<Batchreportpojo> Updatebatchreport_old(String orgid, String farm_code) {
		// The request we are about to send.
		SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "getbatchreport");

		// Add the property to the request object.
		request.addProperty("arg0", orgid);
		request.addProperty("arg1", farm_code);
		Log.e("det", orgid +" - "+farm_code);
		// Make the HTTP Request
		List<Batchreportpojo> batchreport = new ArrayList<>();
		try {
			// Create the SOAP envelope with the protocol version.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Add the request to the envelope.
			envelope.setOutputSoapObject(request);

			// Create our transport.
			HttpTransportSE httpTransport = new HttpTransportSE(URL,400000);

			// This is the actual part that will call the webservice.
			// Set the SOAP action URL.
			final String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getbatchreport";
			httpTransport.call(SOAP_ACTION, envelope);

			// Create an object specific to this web service to access the result.
			SoapObject result = (SoapObject) envelope.bodyIn;

			String res = result.toString();
			Log.e("response", res);

			for (int i = 0; i < result.getPropertyCount(); i++) {

				SoapObject resultclass = (SoapObject) result.getProperty(i);
				Batchreportpojo batchreportpojo = new Batchreportpojo();
				batchreportpojo.setFARM_CODE(String.valueOf(resultclass.getProperty("FARM_CODE")));
				batchreportpojo.setPRODUCTION_CLASS(String.valueOf(resultclass.getProperty("PRODUCTION_CLASS")));
				batchreportpojo.setBATCH_NO(String.valueOf(resultclass.getProperty("BATCH_NO")));
				batchreportpojo.setBATCH_ID(String.valueOf(resultclass.getProperty("BATCH_ID")));
				batchreportpojo.setCHICKS_HOUSED(String.valueOf(resultclass.getProperty("CHICKS_HOUSED")));
				batchreportpojo.setMEAN_AGE(String.valueOf(resultclass.getProperty("MEAN_AGE")));
				batchreportpojo.setAVG_WT(String.valueOf(resultclass.getProperty("AVG_WT")));
				batchreportpojo.setDGAIN(String.valueOf(resultclass.getProperty("DGAIN")));
				batchreportpojo.setCONV_FCR(String.valueOf(resultclass.getProperty("CONV_FCR")));
				batchreportpojo.setMORTALITY_PCT(String.valueOf(resultclass.getProperty("MORTALITY_PCT")));
				batchreportpojo.setPROD_COST_PER_KG(String.valueOf(resultclass.getProperty("PROD_COST_PER_KG")));
				batchreportpojo.setFEED_PCT(String.valueOf(resultclass.getProperty("FEED_PCT")));
				batchreportpojo.setGC_DATE(String.valueOf(resultclass.getProperty("GC_DATE")));

				batchreport.add(batchreportpojo);
			}

		} catch (Exception e) {
		}
		return batchreport;
	}

	/*********
	 *
	 * Get Mis report data
	 * @param orgid
	 * *******/
	public List<MISreportpojo> Updatemisreport(String orgid) {
		// The request we are about to send.
		SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "getmisreport");

		// Add the property to the request object.
		request.addProperty("arg0", orgid);
		// Make the HTTP Request
		List<MISreportpojo> misreport = new ArrayList<>();
		// Each getmisreport row becomes an MISreportpojo. The list is returned without being
		// stored, and an exception ends the loop early but keeps the rows already added.
		try {
			// Create the SOAP envelope with the protocol version.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Add the request to the envelope.
			envelope.setOutputSoapObject(request);

			// Create our transport.
			HttpTransportSE httpTransport = new HttpTransportSE(URL,400000);

			// This is the actual part that will call the webservice.
			// Set the SOAP action URL.
			final String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getmisreport";
			httpTransport.call(SOAP_ACTION, envelope);

			// Create an object specific to this web service to access the result.
			SoapObject result = (SoapObject) envelope.bodyIn;

			String res = result.toString();
			Log.e("response", res);

			for (int i = 0; i < result.getPropertyCount(); i++) {

				SoapObject resultclass = (SoapObject) result.getProperty(i);
				MISreportpojo misreportpojo = new MISreportpojo();
				misreportpojo.setFARM_CODE(String.valueOf(resultclass.getProperty("FARM_CODE")));
				misreportpojo.setPRODUCTION_CLASS(String.valueOf(resultclass.getProperty("PRODUCTION_CLASS")));
				misreportpojo.setFARM_NAME_VILLAGE(String.valueOf(resultclass.getProperty("FARM_NAME_VILLAGE")));
				misreportpojo.setCHICKS_HOUSED(String.valueOf(resultclass.getProperty("CHICKS_HOUSED")));
				misreportpojo.setMEAN_AGE(String.valueOf(resultclass.getProperty("MEAN_AGE")));
				misreportpojo.setAVG_WT(String.valueOf(resultclass.getProperty("AVG_WT")));
				misreportpojo.setDGAIN(String.valueOf(resultclass.getProperty("DGAIN")));
				misreportpojo.setCONV_FCR(String.valueOf(resultclass.getProperty("CONV_FCR")));
				misreportpojo.setMORTALITY_PCT(String.valueOf(resultclass.getProperty("MORTALITY_PCT")));
				misreportpojo.setPROD_COST_PER_KG(String.valueOf(resultclass.getProperty("PROD_COST_PER_KG")));
				misreportpojo.setFEED_PCT(String.valueOf(resultclass.getProperty("FEED_PCT")));
				misreportpojo.setGC_DATE(String.valueOf(resultclass.getProperty("GC_DATE")));

				misreport.add(misreportpojo);
			}

		} catch (Exception e) {
		}
		return misreport;
	}

	/**
	 * Calls getkmentryreport for an organisation and a date range. Optional fields are copied only
	 * when present, while POSTED_FLAG and TXN_TYPE are read unconditionally. An exception stops
	 * the loop and returns the rows built so far.
	 */
	public List<Sug_ls_km_entry_reoprt> GetKmentry_report(String orgid,String from_date,String to_date) {
		// The request we are about to send.
		SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "getkmentryreport");

		// Add the property to the request object.
		request.addProperty("arg0", orgid);
		request.addProperty("arg1", from_date);
		request.addProperty("arg2", to_date);

		// Make the HTTP Request
		List<Sug_ls_km_entry_reoprt> sug_ls_km_entry_reoprts = new ArrayList<>();
		try {
			// Create the SOAP envelope with the protocol version.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Add the request to the envelope.
			envelope.setOutputSoapObject(request);

			// Create our transport.
			HttpTransportSE httpTransport = new HttpTransportSE(URL,400000);

			// This is the actual part that will call the webservice.
			// Set the SOAP action URL.
			final String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getkmentryreport";
			httpTransport.call(SOAP_ACTION, envelope);

			// Create an object specific to this web service to access the result.
			SoapObject result = (SoapObject) envelope.bodyIn;

			String res = result.toString();
			Log.e("response", res);

			for (int i = 0; i < result.getPropertyCount(); i++) {

				SoapObject resultclass = (SoapObject) result.getProperty(i);
				Sug_ls_km_entry_reoprt sug_ls_km_entry_reoprt = new Sug_ls_km_entry_reoprt();
				if (resultclass.hasProperty("CLOSE_KMS"))
					sug_ls_km_entry_reoprt.setCLOSE_KMS(String.valueOf(resultclass.getProperty("CLOSE_KMS")));
				if (resultclass.hasProperty("OPEN_KMS"))
					sug_ls_km_entry_reoprt.setOPEN_KMS(String.valueOf(resultclass.getProperty("OPEN_KMS")));

				sug_ls_km_entry_reoprt.setPOSTED_FLAG(String.valueOf(resultclass.getProperty("POSTED_FLAG")));

				if (resultclass.hasProperty("RUNNING_KMS"))
					sug_ls_km_entry_reoprt.setRUNNING_KMS(String.valueOf(resultclass.getProperty("RUNNING_KMS")));
				// TXN_DATE is reformatted to dd-MMM-yyyy, whose month abbreviation follows the
				// device's default locale. A value that does not parse stops the loop.
				if (resultclass.hasProperty("TXN_DATE")) {
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
					SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
					Date date1 = sdf1.parse(String.valueOf(resultclass.getProperty("TXN_DATE")));
					String formatedDate = sdf2.format(date1);
					sug_ls_km_entry_reoprt.setTXN_DATE(formatedDate);
				}
				sug_ls_km_entry_reoprt.setTXN_TYPE(String.valueOf(resultclass.getProperty("TXN_TYPE")));
				if (resultclass.hasProperty("VEHICLE_NUMBER"))
					sug_ls_km_entry_reoprt.setVEHICLE_NUMBER(String.valueOf(resultclass.getProperty("VEHICLE_NUMBER")));
				if (resultclass.hasProperty("VISIT_START_TIME"))
					sug_ls_km_entry_reoprt.setVISIT_START_TIME(String.valueOf(resultclass.getProperty("VISIT_START_TIME")));
				if (resultclass.hasProperty("VISIT_END_TIME"))
					sug_ls_km_entry_reoprt.setVISIT_END_TIME(String.valueOf(resultclass.getProperty("VISIT_END_TIME")));


				sug_ls_km_entry_reoprts.add(sug_ls_km_entry_reoprt);
			}

		} catch (Exception e) {
		}
		return sug_ls_km_entry_reoprts;
	}

	/**************
	 *
	 * Get New Process Details
	 * @param mVillageCode
	 *  @param orgid
	 *
	 * *************/

	public boolean updateProcessByLines_old(String mVillageCode, String[] orgid) throws Exception {
		// Sends mVillageCode as arg0 and the orgid array as arg1 to writeprocessbylines, then
		// stores one FARM_CODE and STAGE pair per row through UpdateProcessitems. Exceptions are
		// swallowed and return false.
		try {
			// The request we are about to send.
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "writeprocessbylines");

			// Add the property to the request object.
			request.addProperty("arg0", mVillageCode);
			reqArrayPatcher.stringArray(orgid , "arg1", request);


			// Create Soap request
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Add the request to the envelope.
			envelope.setOutputSoapObject(request);

			// Create our transport.
			HttpTransportSE httpTransport = new HttpTransportSE(URL,400000);

			// Set the SOAP action URL.
			final String SOAP_ACTION = "http://ws.bfmws.raltania.groups/writeprocessbylines";
			httpTransport.call(SOAP_ACTION, envelope);

			// Create an object specific to this web service to access the result.
			SoapObject result = (SoapObject) envelope.bodyIn;

			String res = result.toString().trim();
			Log.e("response", res);

			List<SugMaiPorcessMaster> process = new ArrayList<>();

			for (int i = 0; i < result.getPropertyCount(); i++) {
				SugMaiPorcessMaster listpmper = new SugMaiPorcessMaster();
				SoapObject resultclass = (SoapObject) result.getProperty(i);
				listpmper.setFarmCode(String.valueOf(resultclass.getProperty("FARM_CODE")));
				listpmper.setStage(String.valueOf(resultclass.getProperty("STAGE")));
				process.add(listpmper);
			}
			if (databaseupdown_dao.UpdateProcessitems(process)){
				BfmLog.Info(DatabaseUpDown.class, "UpdateProcessitems", String.valueOf(result.getPropertyCount()));
				return true;
			}else
				return false;

		} catch (Exception e) {
		}
		return false;
	}



	/**
	 * REST process download in which json is the complete request body. Each row's farmCode and
	 * stage go to UpdateProcessitems, whose result is returned; errors propagate.
	 */
	public boolean updateProcessByLines(String json) throws Exception {
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
		Call<ProcessModel> getDataCall = ETSApplication.apiSpringInterface.getProcessData(body);
		List<SugMaiPorcessMaster> process = new ArrayList<>();
		Response<ProcessModel> response = getDataCall.execute();
		if(response.isSuccessful());
		ProcessModel objectsList=response.body();
		int res = response.body().apiResult.size();
		int res1 = response.body().apiResult.size();
		for (ProcessModel responseArr: objectsList.apiResult) {
			SugMaiPorcessMaster listpmper= new SugMaiPorcessMaster();
			listpmper.setFarmCode(responseArr.farmCode);
			listpmper.setStage(responseArr.stage);
			process.add(listpmper);
		}
		if (databaseupdown_dao.UpdateProcessitems(process)){
			BfmLog.Info(DatabaseUpDown.class, "Process Data", "Updated Ok");
			return true;
		}else
			return false;

	}

	/***********
	 *
	 * Get New GPS details
	 * @param mSystemId
	 * @param orgid
	 *
	 * *********/
	public boolean updateGPSMasterByLines_old(String mSystemId, String[] orgid) throws Exception {

		// Calls writegpsmasterbylines and reuses SugMaiPorcessMaster as a carrier before handing
		// the list to UpdateMastergpsitems. Exceptions are swallowed and return false.
		try {
			// The request we are about to send.
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "writegpsmasterbylines");

			// Add the property to the request object.
			request.addProperty("arg0", mSystemId);
			reqArrayPatcher.stringArray(orgid , "arg1", request);

			// Create Soap request
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Add the request to the envelope.
			envelope.setOutputSoapObject(request);

			// Create our transport.
			HttpTransportSE httpTransport = new HttpTransportSE(URL,400000);

			// Set the SOAP action URL.
			final String SOAP_ACTION = "http://ws.bfmws.raltania.groups/writegpsmasterbylines";
			httpTransport.call(SOAP_ACTION, envelope);

			// Create an object specific to this web service to access the result.
			SoapObject result = (SoapObject) envelope.bodyIn;

			String res = result.toString().trim();
			Log.e("response", res);
			List<SugMaiPorcessMaster> process = new ArrayList<>();

			for (int i = 0; i < result.getPropertyCount(); i++) {
				SugMaiPorcessMaster listpmper = new SugMaiPorcessMaster();
				SoapObject resultclass = (SoapObject) result.getProperty(i);
				listpmper.setFarmCode(String.valueOf(resultclass.getProperty("FARM_CODE")));
				// The COUNT value is stored in the stage field, so the DAO reads the count from
				// there.
				listpmper.setStage(String.valueOf(resultclass.getProperty("COUNT")));
				process.add(listpmper);
			}
			if (databaseupdown_dao.UpdateMastergpsitems(process)) {
				BfmLog.Info(DatabaseUpDown.class, "UpdateMastergpsitems", String.valueOf(result.getPropertyCount()));
				return true;
			} else
				return false;

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * REST GPS master download; the count for each farm travels in the stage field. Network errors
	 * and a missing body propagate.
	 */
	public boolean updateGPSMasterByLines(String RequestJson) throws Exception {
		boolean blnresult = false;
		Call<CountModel> mastersCountModelCall = ETSApplication.apiSpringInterface.getGpsMasterByLineData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestJson));
		List<SugMaiPorcessMaster> mastersList = new ArrayList<>();
		// Getting Responseonse
		Response<CountModel> response = mastersCountModelCall.execute();
		response.isSuccessful();
		response.body();
		// An empty reply returns true straight away without calling the DAO, so existing local GPS
		// rows are left as they were.
		if (response.body().apiResult.size() == 0)
			return true;

		for (CountModel item : response.body().apiResult){
			SugMaiPorcessMaster masters = new SugMaiPorcessMaster();
			masters.setFarmCode(item.farmCode);
			masters.setStage(item.count);
			mastersList.add(masters);
		}
		if (databaseupdown_dao.UpdateMastergpsitems(mastersList)) {
			blnresult = true;
			BfmLog.Info(DatabaseUpDown.class, "Update Master GPS Item", "Updated Ok");
		}
		return blnresult;
	}

	/**
	 * Calls writedailyvisitcountbylines and stores each farm's pending daily visit count through
	 * UpdateDailyVisitEntryPending. Exceptions are swallowed, so false covers every failure.
	 */
	public boolean updateDailyVisitPendingByLines_old(String odatastring, String [] ofarmcodelist) throws Exception {
		String METHOD_NAME = "writedailyvisitcountbylines";
		String OK_TEXT = "writedailyvisitcountbylines";
		String SOAP_ACTION = "http://ws.bfmws.raltania.groups/" + OK_TEXT;

		boolean Stype = false;
		try {

			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/",METHOD_NAME);

			request.addProperty("arg0", odatastring);

			reqArrayPatcher.stringArray(ofarmcodelist, "arg1", request);

			// Defining The Envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			String strpropcnt = response.toString().trim();

			Log.e("response", response.toString());

			List<DailyVisitPendingPOJO> List = new ArrayList<DailyVisitPendingPOJO>();
			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject soapobj = (SoapObject) response.getProperty(i);
				DailyVisitPendingPOJO dailyvisit = new DailyVisitPendingPOJO();
				dailyvisit.setFARM_CODE(String.valueOf(soapobj.getProperty("FARM_CODE")));
				// COUNT is parsed as an int, so a count of 2.0 or an empty value aborts the sync
				// and returns false.
				dailyvisit.setCOUNT(Integer.parseInt(String.valueOf(soapobj.getProperty("COUNT"))));
				Log.d("Pending Counts =>", soapobj.getProperty("FARM_CODE") + " - " + soapobj.getProperty("COUNT"));
				List.add(dailyvisit);
			}

			if (databaseupdown_dao.UpdateDailyVisitEntryPending(List)) {
				BfmLog.Info(DatabaseUpDown.class, 	"Update Pending Approval for the Daily Entry", String.valueOf(response.getPropertyCount()));
				Stype = true;
			}

		} catch (Exception e) {

		}

		return Stype;
	}

	/**
	 * REST download of pending visit counts. Integer.parseInt on each count throws
	 * NumberFormatException out of the method on a bad value. An empty reply still calls the DAO,
	 * with an empty list.
	 */
	public boolean updateDailyVisitPendingByLines(String RequestJson) throws Exception {
		boolean blnresult = false;
		Call<CountModel> dailyVisitCountModelCall = ETSApplication.apiSpringInterface.getDailyVisitCountByLineData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestJson));

		List<DailyVisitPendingPOJO> mastersList = new ArrayList<>();
		// Getting Responseonse
		Response<CountModel> response = dailyVisitCountModelCall.execute();
		response.isSuccessful();
		response.body();
		response.body().apiResult.size();
		response.body().apiResult.size();
		for (CountModel item : response.body().apiResult) {
			DailyVisitPendingPOJO masters = new DailyVisitPendingPOJO();
			masters.setFARM_CODE(item.farmCode);
			masters.setCOUNT(Integer.parseInt(item.count));
			mastersList.add(masters);
		}
		if (databaseupdown_dao.UpdateDailyVisitEntryPending(mastersList)) {
			blnresult = true;
			BfmLog.Info(DatabaseUpDown.class, "Update Daily Visit Entry", "Updated Ok");
		}
		return blnresult;
	}

	/**
	 * Calls writegapdayabylines and stores each farm's COUNT as the stage value through
	 * UpdateMastergapdaysitems. Failures return false.
	 */
	public boolean updateGapdaysByLines_old(String odatastring, String [] ofarmcodelist) throws Exception {
		String METHOD_NAME = "writegapdayabylines";
		String OK_TEXT = "writegapdayabylines";
		String SOAP_ACTION = "http://ws.bfmws.raltania.groups/"+OK_TEXT;
		boolean blnresult = false;
		try {
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", METHOD_NAME);
			request.addProperty("arg0",odatastring);
			reqArrayPatcher.stringArray(ofarmcodelist, "arg1", request);
			// Defining The Envelope
			SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call(SOAP_ACTION,envelope );
			SoapObject response=(SoapObject) envelope.bodyIn;
			String strpropcnt = response.toString().trim();
			Log.e("response", response.toString());
			List<SugMaiPorcessMaster> mastersList = new ArrayList<>();
			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject soapobj = (SoapObject) response.getProperty(i);
				SugMaiPorcessMaster masters = new SugMaiPorcessMaster();
				masters.setFarmCode(String.valueOf(soapobj.getProperty("FARM_CODE")));
				masters.setStage(String.valueOf(soapobj.getProperty("COUNT")));
				mastersList.add(masters);
			}
			if (databaseupdown_dao.UpdateMastergapdaysitems(mastersList)) {
				blnresult = true;
				BfmLog.Info(DatabaseUpDown.class, "UpdateGapdaysitems", String.valueOf(response.getPropertyCount()));
			}
		} catch (Exception e) {

		}
		return blnresult;
	}

	/**
	 * REST gap days download. Unlike updateGPSMasterByLines, it passes an empty reply on to the
	 * DAO rather than returning early.
	 */
	public boolean updateGapdaysByLines(String RequestJson) throws Exception {
		boolean blnresult = false;
		Call<CountModel> getGapDayCountModelCall = ETSApplication.apiSpringInterface.getGapDayByLineData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestJson));

		List<SugMaiPorcessMaster> getGapdaysList = new ArrayList<>();
		// Getting Responseonse
		Response<CountModel> response = getGapDayCountModelCall.execute();
		response.isSuccessful();
		response.body();
		response.body().apiResult.isEmpty();
		for (CountModel item : response.body().apiResult) {
			SugMaiPorcessMaster masters = new SugMaiPorcessMaster();
			masters.setFarmCode(item.farmCode);
			masters.setStage(item.count);
			getGapdaysList.add(masters);
		}
		if (databaseupdown_dao.UpdateMastergapdaysitems(getGapdaysList)) {
			blnresult = true;
			BfmLog.Info(DatabaseUpDown.class, "Update Master GPS Item", "Updated Ok");
		}
		return blnresult;
	}

	/**
	 * SOAP download of back date options through getbackdate. Each row's TAG is stored as DAYS,
	 * PRIOR_LIST as PRIORITY and LOOKUP_CODE as TYPE before UpdateBackdate runs. Failures are
	 * printed and return false.
	 */
	public boolean UpdateBackdate1(String p_deviceid) {
		String NAMESPACE1 = "http://ws.bfmws.raltania.groups/";
		String METHOD_NAME1 = "getbackdate";
		String OK_TEXT1 = "getbackdate";
		String SOAP_ACTION1 = NAMESPACE1 + OK_TEXT1;
		boolean Stype = false;
		try {
			SoapObject serviceReq = new SoapObject(NAMESPACE1, METHOD_NAME1);
			serviceReq.addProperty("arg0", p_deviceid);
			SoapSerializationEnvelope envelope_log = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope_log.setOutputSoapObject(serviceReq);

			HttpTransportSE androidHttpTransport_log = new HttpTransportSE(URL, 400000);
			androidHttpTransport_log.call(SOAP_ACTION1, envelope_log);
			SoapObject response_log = (SoapObject) envelope_log.bodyIn;
			String strpropcnt = response_log.toString().trim();

			Log.e("response", response_log.toString());

			List<SugMaiBackdate> List = new ArrayList<SugMaiBackdate>();
			for (int i = 0; i < response_log.getPropertyCount(); i++) {
				SoapObject soapobj = (SoapObject) response_log.getProperty(i);
				SugMaiBackdate Backdate = new SugMaiBackdate();
				Backdate.setDAYS(String.valueOf(soapobj.getProperty("TAG")));
				Backdate.setPRIORITY(String.valueOf(soapobj.getProperty("PRIOR_LIST")));
				Backdate.setTYPE(String.valueOf(soapobj.getProperty("LOOKUP_CODE")));
				List.add(Backdate);
			}

			if (databaseupdown_dao.UpdateBackdate(List)) {
				Stype = true;
				BfmLog.Info(DatabaseUpDown.class, "UpdateLsLogin", "LsLogin ok");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return Stype;
	}

	/**
	 * The RequestJson argument is placed as the DEVICE_ID value inside a JSON object built here.
	 * The same TAG, PRIOR_LIST and LOOKUP_CODE mapping applies, and errors propagate.
	 */
	public boolean UpdateBackdate(String RequestJson) throws JSONException, IOException {
		boolean blnresult = false;
		//build the request body
		JSONObject bodyObject = new JSONObject();
		bodyObject.put("DEVICE_ID", RequestJson);
		Call<BackDateModel> getBackdateModelCall = ETSApplication.apiSpringInterface.getBackDate(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyObject.toString()));

		List<SugMaiBackdate> backdateList = new ArrayList<>();
		// Getting Responseonse
		Response<BackDateModel> response = getBackdateModelCall.execute();
		response.isSuccessful();
		response.body();
		response.body().apiResult.size();
		response.body().apiResult.size();
		for (BackDateModel item : response.body().apiResult) {
			SugMaiBackdate backdate=new SugMaiBackdate();
			backdate.setDAYS(item.tag);
			backdate.setPRIORITY(item.priorList);
			backdate.setTYPE(item.lookupCode);
			backdateList.add(backdate);
		}
		if (databaseupdown_dao.UpdateBackdate(backdateList)) {
			blnresult = true;
			BfmLog.Info(DatabaseUpDown.class, "Back Date", "Updated Ok");
		}
		return blnresult;
	}

	/**
	 * Looks up the registrations for an Android id and application name by posting JSON to the
	 * device service's get_androidid endpoint. A transport failure leaves the reply empty, the
	 * parse then fails, and an empty list is returned.
	 */
	public List<SUGAndroidID_POJO> get_androidid_details_server( String deviceid, String App_Name) {
		String gp = "";
		JSONObject params = new JSONObject();
		String url="";
		List<SUGAndroidID_POJO> list = new ArrayList<>();
		try {
			params.accumulate("ANDROID_ID", deviceid);
			params.accumulate("APPLICATION_NAME", App_Name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = params.toString();
		Log.e("json:", json);
		HttpClient httpClient = new DefaultHttpClient();
		url=wsurl.getDeviceURL()+"get_androidid";
		HttpPost httpPost = new HttpPost(url);
		Log.e("URL:",url);
		try {
			httpPost.setEntity(new StringEntity(json, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();

			gp = EntityUtils.toString(httpEntity);

			gp = gp.toString();

			Log.e("Http Response:", gp.toString());
		} catch (IOException e) {
		}
		try {
			JSONObject jObj = new JSONObject(gp);
			String sts = jObj.getString("STATUS");

			// Rows are read only when STATUS is OK, each giving DEVICE_ID, EMP_CODE and
			// ANDROID_ID. A row missing one of those keys stops the loop, and the earlier rows are
			// kept.
			if (sts.equals("OK")) {
				JSONArray jsonArray1 = jObj.getJSONArray("RESULT");

				for (int i = 0; i < jsonArray1.length(); i++) {
					SUGAndroidID_POJO pojo = new SUGAndroidID_POJO();
					JSONObject json_data = jsonArray1.getJSONObject(i);
					pojo.setDEVICE_ID(json_data.getString("DEVICE_ID"));
					pojo.setEMP_CODE(json_data.getString("EMP_CODE"));
					pojo.setANDROID_ID(json_data.getString("ANDROID_ID"));
					list.add(pojo);
				}
			}
		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Requests an OTP for an employee code and application through generateregisterid. STATUSCODE
	 * and MESSAGE are copied whatever the status. The list holds one entry when the reply parsed
	 * and none when the request or the parse failed.
	 */
	public List<SUGResult_POJO> generateotp_server( String userid, String App_Name) {
		String gp = "";
		JSONObject params = new JSONObject();
		String url="";
		List<SUGResult_POJO> list = new ArrayList<>();
		try {
			params.accumulate("EMP_CODE", userid);
			params.accumulate("APPLICATION_NAME", App_Name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = params.toString();
		Log.e("json:", json);
		HttpClient httpClient = new DefaultHttpClient();
		url= wsurl.getDeviceURL()+"generateregisterid";
		HttpPost httpPost = new HttpPost(url);
		Log.e("URL:",url);
		try {
			httpPost.setEntity(new StringEntity(json, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			gp = EntityUtils.toString(httpEntity);

			gp = gp.toString();

			Log.e("Http Response:", gp.toString());
		} catch (ClientProtocolException cpe) {

		} catch (IOException ioe) {
		}
		try {
			JSONObject jObj = new JSONObject(gp);
			String sts = jObj.getString("status");
			SUGResult_POJO pojo = new SUGResult_POJO();
			// When status is 200, the mobileno value is stored in the STATUS field; any other
			// status leaves STATUS empty.
			if (sts.equals("200")) {

				pojo.setSTATUS(jObj.getString("mobileno"));

			}else
				pojo.setSTATUS("");

			pojo.setSTATUSCODE(jObj.getString("status"));
			pojo.setMESSAGE(jObj.getString("message"));
			list.add(pojo);


		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Submits the OTP with the employee code, application name and Android id to createandroidid.
	 * The result list holds one entry for a parsed reply and none when the request or the parse
	 * failed.
	 */
	public List<SUGResult_POJO> validate_server( String userid, String App_Name, String OTP, String deviceid) {
		String gp = "";
		JSONObject params = new JSONObject();
		String url="";
		List<SUGResult_POJO> list = new ArrayList<>();
		try {
			params.accumulate("EMP_CODE", userid);
			params.accumulate("APPLICATION_NAME", App_Name);
			params.accumulate("OTP", OTP);
			params.accumulate("android_ID", deviceid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request carries the OTP, so it is not logged
		String json = params.toString();
		HttpClient httpClient = new DefaultHttpClient();
		url=wsurl.getDeviceURL() + "createandroidid";
		HttpPost httpPost = new HttpPost(url);
		Log.e("URL:",url);
		try {
			httpPost.setEntity(new StringEntity(json, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			gp = EntityUtils.toString(httpEntity);

			gp = gp.toString();

			Log.e("Http Response:", gp.toString());
		} catch (ClientProtocolException cpe) {

		} catch (IOException ioe) {
		}
		try {
			JSONObject jObj = new JSONObject(gp);
			String sts = jObj.getString("STATUSCODE");
			SUGResult_POJO pojo = new SUGResult_POJO();
			// STATUS is copied only when STATUSCODE is 200 and is left empty otherwise; STATUSCODE
			// and MESSAGE are copied either way.
			if (sts.equals("200")) {
				pojo.setSTATUS(jObj.getString("STATUS"));
			}else
				pojo.setSTATUS("");

			pojo.setSTATUSCODE(jObj.getString("STATUSCODE"));
			pojo.setMESSAGE(jObj.getString("MESSAGE"));
			list.add(pojo);

		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Queries get_ifft_sales_reason with an organisation id and a source farm code. Returns true
	 * when the reply text contains true. Exceptions are swallowed and return false.
	 */
	public boolean check_reason_form(String orgid, String from_code) {
		String METHOD_NAME = "get_ifft_sales_reason";
		String OK_TEXT = "get_ifft_sales_reason";
		String SOAP_ACTION = "http://ws.bfmws.raltania.groups/" + OK_TEXT;
		boolean Stype = false;
		try {
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/",METHOD_NAME);
			request.addProperty("arg0",orgid);
			request.addProperty("arg1",from_code);
			Log.e("orgid", orgid);
			Log.e("from_code", from_code);
			// Defining The Envelope
			SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,400000);
			androidHttpTransport.call(SOAP_ACTION,envelope );
			SoapObject response = (SoapObject) envelope.bodyIn;
		String	strpropcnt = response.toString().trim();
			if(strpropcnt.contains("true")){
				Log.e("response", response.toString());
				Stype = true;
				BfmLog.Info(DatabaseUpDown.class, "Updatestformtypetable", "Updatestformtypetable ok");
			}else
				Log.e("response", response.toString());

		} catch (Exception e) {

		}
		return Stype;
	}

	/**
	 * Posts the branch code, entry date and line codes to a daily activity endpoint and stores the
	 * returned farm entries. The DAO's UpdateFarmerEntry is called even when no rows were read,
	 * and the list is returned whatever the DAO reports.
	 */
	public List<SugFarmerEntryDetails_POJO> get_farmerentry_details_server(String branchcode, String entrydate, String[] linecodes) {
		String gp = "";
		JSONObject params = new JSONObject();
		JSONObject json1 = new JSONObject();
		JSONObject json2 = new JSONObject();
		JSONObject json3 = new JSONObject();
		JSONArray jArray1 = new JSONArray();
		HttpClient httpClient = null;
		String url = "";
		List<SugFarmerEntryDetails_POJO> list = new ArrayList<>();
		HttpPost httpPost = null;
		try {
			params.accumulate("BranchCode", branchcode);
			params.accumulate("EntryDate", entrydate);
			// The line codes go into a JSON array in their given order, so an empty array is sent
			// when none are passed.
			for (int i = 0; i < linecodes.length; i++) {

					jArray1.put(linecodes[i]);
			}
			params.accumulate("LineCodes",jArray1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = params.toString();
		Log.e("json:", json);
		httpClient = new DefaultHttpClient();
		url=WebserviceURLs.server("http://203.0.113.10:8120/api/dailyreport/dailyactivity");
		httpPost = new HttpPost(url);
		Log.e("URL:",url);
		try {

			StringEntity se = new StringEntity(json, "UTF-8");
			// The content type is set explicitly to application/json here, which the other
			// HttpClient helpers in this class do not do.
			se.setContentType("application/json");
			httpPost.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();

			gp = EntityUtils.toString(httpEntity);

			gp = gp.toString();

			Log.e("Http Response:", gp.toString());
		} catch (ClientProtocolException cpe) {

		} catch (IOException ioe) {
		}
		try {
			JSONObject jObj = new JSONObject(gp);
			String sts = jObj.getString("IsSuccess");
			// Rows are read only when IsSuccess is the text true, from the response array inside
			// SuccessDto. Each row supplies farm, line, batch, feed, mortality and body weight
			// values.
			if (sts.equals("true")) {
				String sts1 = jObj.getString("SuccessDto");
				JSONObject json_data1 = jObj.getJSONObject("SuccessDto");
				JSONArray jsonArray9 = json_data1.getJSONArray("response");

				for (int i1 = 0; i1 < jsonArray9.length(); i1++) {
					SugFarmerEntryDetails_POJO pojo = new SugFarmerEntryDetails_POJO();
					JSONObject json_data = jsonArray9.getJSONObject(i1);
					pojo.setFarmCode(json_data.getString("FarmCode"));
					pojo.setLineName(json_data.getString("LineName"));
					pojo.setBatchId(json_data.getString("BatchId"));
					pojo.setFeedStock(json_data.getString("FeedStock"));
					pojo.setFeedConsumption(json_data.getString("FeedConsumption"));
					pojo.setMortalityQuantity(json_data.getString("MortalityQuantity"));
					// Entrydate is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd-MMM-yyyy. When it
					// does not match, the raw text is kept instead of dropping the row.
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						Date date = sdf.parse(json_data.getString("Entrydate"));

						SimpleDateFormat simpleformat = new SimpleDateFormat("dd-MMM-yyyy");
						pojo.setEntrydate(simpleformat.format(date));
					}catch (Exception e){
						pojo.setEntrydate(json_data.getString("Entrydate"));
					}

					pojo.setBodyweight(json_data.getString("Bodyweight"));
					list.add(pojo);
				}
			}
			// A reply that is not valid JSON skips this call, because the parse failure jumps
			// straight to the catch.
			if (databaseupdown_dao.UpdateFarmerEntry(list)) {

				BfmLog.Info(DatabaseUpDown.class, "UpdateFeedsLookuptable", "UpdateFeedsLookuptable ok");

			}

			Log.e("Size",String.valueOf(list.size()));

		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * SOAP download of the observation master through getObservationMaster, under its own local
	 * namespace. Each row supplies division, category, ledger id, description, observation id,
	 * sort number and input capture. The DAO result is returned, and exceptions give false.
	 */
	public boolean UpdatemorbidityDetails_old(String deeetail) {

		String METHOD_NAME = "getObservationMaster";
		String NAMESPACE = "http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", deeetail);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport_date = new HttpTransportSE(URL,400000);
			androidHttpTransport_date.call(NAMESPACE + METHOD_NAME,
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			String resp = response.toString();
			resp = resp.trim();
			Log.e("response", response.toString());

			List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
			for(int i=0;i<response.getPropertyCount();i++){
				SoapObject fam1 = (SoapObject) response.getProperty(i);

				SugObservationMaster General_observe_items = new SugObservationMaster();
				General_observe_items.setDIVISION(String.valueOf(fam1.getProperty("DIVISION")));
				General_observe_items.setCATEGORY(String.valueOf(fam1.getProperty("CATEGORY")));
				General_observe_items.setLEDGER_ID(String.valueOf(fam1.getProperty("LEDGER_ID")));
				General_observe_items.setOBSERVATION_DESCRIPTION(String.valueOf(fam1.getProperty("OBSERVATION_DESCRIPTION")));
				General_observe_items.setOBSERVATION_ID(String.valueOf(fam1.getProperty("OBSERVATION_ID")));
				General_observe_items.setSORT_NO(String.valueOf(fam1.getProperty("SORT_NO")));
				General_observe_items.setINPUT_CAPTURE(String.valueOf(fam1.getProperty("INPUT_CAPTURE")));
				Object_observe_items.add(General_observe_items);

				}

			updated = databaseupdown_dao.UpdateObservationMaster(Object_observe_items);
			if (updated) {
				BfmLog.Info(DatabaseUpDown.class, "UpdateLsLogin", "LsLogin ok");
			}

		} catch (Exception e ) {
			e.printStackTrace();
		}
		return updated;
	}

	/**
	 * REST observation master download keyed by DEVICE_ID. Fields map one to one, and errors
	 * propagate. updated holds the DAO's result whether or not any rows were returned.
	 */
	public boolean UpdatemorbidityDetails(String deeetail) throws JSONException, IOException {

		boolean updated = false;
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("DEVICE_ID",deeetail);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				jsonObject.toString()
		);
		Call<ObservationMasterModel> call = ETSApplication.apiSpringInterface.getObservationMasterData(body);
		List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
		Response<ObservationMasterModel> response = call.execute();

		boolean sucess = response.isSuccessful();
		ObservationMasterModel getModel1 = response.body();
		int size = response.body().apiResult.size();
		for(ObservationMasterModel dptmodel : response.body().apiResult)
		{
			SugObservationMaster General_observe_items = new SugObservationMaster();
			General_observe_items.setDIVISION(dptmodel.division);
			General_observe_items.setCATEGORY(dptmodel.category);
			General_observe_items.setLEDGER_ID(dptmodel.lEDGER_ID);
			General_observe_items.setOBSERVATION_DESCRIPTION(dptmodel.observationDescription);
			General_observe_items.setOBSERVATION_ID(dptmodel.observationId);
			General_observe_items.setSORT_NO(dptmodel.sortNo);
			General_observe_items.setINPUT_CAPTURE(dptmodel.inputCapture);
			Object_observe_items.add(General_observe_items);
		}
		updated = databaseupdown_dao.UpdateObservationMaster(Object_observe_items);

		if (updated) {
			BfmLog.Info(DatabaseUpDown.class, "Observation Master List", "Updated Ok");
		}

		return updated;
	}

	/**
	 * Uploads the observation header and detail tables to save_observation_dtls as JSON built by
	 * exportTable_observationjson with the device id. Exceptions are logged and return false.
	 */
	public boolean LiveObservation() {

		boolean value = false;

		List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
		try {
			String json = dataxmlexporter.exportTable_observationjson("sug_observation_header", "sug_observation_details",deviceid);

          int len1 = json.length();
          xmlLong = len1;

			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					json
			);
			Call<String> call = ETSApplication.apiSpringInterface.save_observation_dtls(body);

			Response<String> response = call.execute();
			String respose = response.body().toString();
			// Only a reply equal to true, ignoring case, succeeds. TRUE passes, but a reply such
			// as true,1 fails, unlike the substring test used by the readxmlstring uploads.
			if(respose.equalsIgnoreCase("true")){
				value = true;
			}
			else {
				value = false;
			}

		} catch (Exception e) {
			BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());

			e.printStackTrace();
		}
		return value;
	}

	// uploads the observations captured over phone
	public boolean LiveObservation_phone() {

		// Applies the same rule as LiveObservation, reading the phone observation header and
		// detail tables and posting them to save_observationphone_dtls.
		boolean value = false;

		List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
		try {

			String json = dataxmlexporter.exportTable_observationjson("sug_observationphone_header", "sug_observationphone_details",deviceid);

			int len1 = json.length();
			xmlLong = len1;

			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					json
			);
			Call<String> call = ETSApplication.apiSpringInterface.save_observationphone_dtls(body);

			Response<String> response = call.execute();
			String respose = response.body().toString();
			if(respose.equalsIgnoreCase("true")){
				value = true;
			}
			else {
				value = false;

			}



		} catch (Exception e) {
			BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());

			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Downloads cancelled farm headers through getCancelledFarmHeaderList, passing the int
	 * argument as arg0. Each field is copied only when present. The list goes to
	 * updateFarmHeaderList and its result is returned; exceptions are logged and give false.
	 */
	public boolean getFarmHeaderList(int deeetail) {
		Log.d("DatabaseUpDown", "getFarmHeaderList: ");
		String METHOD_NAME = "getCancelledFarmHeaderList";
		String NAMESPACE ="http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", deeetail);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport_date = new HttpTransportSE(URL,400000);
			androidHttpTransport_date.call(NAMESPACE + METHOD_NAME,
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;

			List<FarmHeaderPojo> objectFARMITEMS = new ArrayList<FarmHeaderPojo>();

			int countrecords = response.getPropertyCount();
			Log.d("DatabaseUpDown", "getFarmHeaderList: Count of response ==>"+countrecords);
			for (int i = 0; i < response.getPropertyCount(); i++) {
				Log.d("DatabaseUpDown", "getFarmHeaderList: read");
				SoapObject fam = (SoapObject) response.getProperty(i);
				FarmHeaderPojo General_farm_items = new FarmHeaderPojo();
				if (fam.hasProperty("FARM_CODE")) {
					General_farm_items.setFARM_CODE(String.valueOf(fam.getProperty("FARM_CODE")));
				}
				if (fam.hasProperty("FARM_NAME_VILLAGE")) {
					General_farm_items.setFARM_NAME_VILLAGE(String.valueOf(fam.getProperty("FARM_NAME_VILLAGE")));
				}
				if (fam.hasProperty("BRANCH_CODE")) {
					General_farm_items.setBRANCH_CODE(String.valueOf(fam.getProperty("BRANCH_CODE")));
				}
				if (fam.hasProperty("BRANCH_ID")) {
					// BRANCH_ID is parsed as an int, so a non-numeric branch id aborts the whole
					// sync.
					General_farm_items.setBRANCH_ID(Integer.parseInt(String.valueOf(fam.getProperty("BRANCH_ID"))));
				}

				if (fam.hasProperty("FARMER_NAME")) {
					General_farm_items.setFARMER_NAME(String.valueOf(fam.getProperty("FARMER_NAME")));
				}

				objectFARMITEMS.add(General_farm_items);
			}
			Log.e("DatabaseUpDown","size");
			Log.e("size",String.valueOf(objectFARMITEMS.size()));
			updated = databaseupdown_dao.updateFarmHeaderList(objectFARMITEMS);
			if (updated) {
				BfmLog.Info(DatabaseUpDown.class, "Update Farm Header", "New Farm Header Updated");
			}

		} catch (Exception e) {
			Log.d("DatabaseUpDown", "update farm header List: error=>"+e.getMessage());
			 Log.e("error",e.toString());

		}
		return updated;
	}

	/**
	 * Downloads new farm records through getNewFarmList for the given id and stores them with
	 * updateFarmItem. Fields are copied only when present. The three address lines map to
	 * ADDRESS_1 through ADDRESS_3, and TRANS_ID is kept. One unparsable date aborts the sync,
	 * which is logged and returns false.
	 */
	public boolean updateNewFarm(String oId) {
		Log.d("DatabaseUpDown", "updateNewFarm: Device ID =>"+oId);
		String METHOD_NAME = "getNewFarmList";
		String NAMESPACE = "http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", oId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport_date = new HttpTransportSE(URL,400000);
			androidHttpTransport_date.call(NAMESPACE + METHOD_NAME,
					envelope);
			Log.d("DatabaseUpDown", "updateNewFarm: before getting response");
			SoapObject response = (SoapObject) envelope.bodyIn;
			 Log.d("DatabaseUpDown", "updateNewFarm: Response"+response.getName());
			String resp = response.toString();

			List<New_FarmerRegistrationPOJO> objectFARMITEMS = new ArrayList<New_FarmerRegistrationPOJO>();

			int countrecords = response.getPropertyCount();
			Log.d("DatabaseUpDown", "updateNewFarm: Response Property Count =>"+countrecords);
			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject fam = (SoapObject) response.getProperty(i);

				New_FarmerRegistrationPOJO General_farm_items = new New_FarmerRegistrationPOJO();

				if (fam.hasProperty("LS_CODE")){
					General_farm_items.setLS_CODE(String.valueOf(fam.getProperty("LS_CODE")));
				}
				if (fam.hasProperty("DEVICE_ID")) {
					General_farm_items.setDEVICE_ID(String.valueOf(fam.getProperty("DEVICE_ID")));
				}
				if (fam.hasProperty("BRANCH_CODE")) {
					General_farm_items.setBRANCH_CODE(String.valueOf(fam.getProperty("BRANCH_CODE")));
				}
				if (fam.hasProperty("FARM_NAME")) {
					General_farm_items.setFARM_NAME((String.valueOf(fam.getProperty("FARM_NAME"))));
				}
				if (fam.hasProperty("FARMER_NAME")) {
						General_farm_items.setFARM_NAME((String.valueOf(fam.getProperty("FARMER_NAME"))));
				}
				if (fam.hasProperty("ADDRESS_LINE1")) {
					General_farm_items.setADDRESS_1((String.valueOf(fam.getProperty("ADDRESS_LINE1"))));
				}
				if (fam.hasProperty("ADDRESS_LINE2")) {
					General_farm_items.setADDRESS_2((String.valueOf(fam.getProperty("ADDRESS_LINE2"))));
				}
				if (fam.hasProperty("ADDRESS_LINE3")) {
					General_farm_items.setADDRESS_3((String.valueOf(fam.getProperty("ADDRESS_LINE3"))));
				}
				if (fam.hasProperty("MOBILE_NO")) {
					General_farm_items.setMOBILE_NO(String.valueOf(fam.getProperty("MOBILE_NO")));
				}
				if (fam.hasProperty("TOT_SQFT")) {
					General_farm_items.setTOT_SQFT(String.valueOf(fam.getProperty("TOT_SQFT")));
				}
				if (fam.hasProperty("ROOF_TYPE")) {
					General_farm_items.setROOF_TYPE(String.valueOf(fam.getProperty("ROOF_TYPE")));
				}
				if (fam.hasProperty("FARMER_TYPE")) {
					General_farm_items.setFARMER_TYPE(String.valueOf(fam.getProperty("FARMER_TYPE")));
				}
				if (fam.hasProperty("INTERESTED")) {
					General_farm_items.setINTERESTED(String.valueOf(fam.getProperty("INTERESTED")));
				}
				if (fam.hasProperty("INTERESTED_REASON")) {
					General_farm_items.setINTERESTED_REASON(String.valueOf(fam.getProperty("INTERESTED_REASON")));
				}

				if (fam.hasProperty("POULTRY_EXPERIENCE")) {
					General_farm_items.setPOULTRY_EXPERIENCE(String.valueOf(fam.getProperty("POULTRY_EXPERIENCE")));
				}
				if (fam.hasProperty("FARMING_METHOD")) {
					General_farm_items.setFARMING_METHOD(String.valueOf(fam.getProperty("FARMING_METHOD")));
				}
				if (fam.hasProperty("INTEGRATED_COMPANY")) {
					General_farm_items.setINTEGRATED_COMPANY(String.valueOf(fam.getProperty("INTEGRATED_COMPANY")));
				}
				if (fam.hasProperty("OLD_FARM_CODE")) {
					General_farm_items.setOLD_FARM_CODE(String.valueOf(fam.getProperty("OLD_FARM_CODE")));
				}
				if (fam.hasProperty("LEAVING_REASON")) {
					General_farm_items.setLEAVING_REASON(String.valueOf(fam.getProperty("LEAVING_REASON")));
				}

				if (fam.hasProperty("REFERENCED_BY")) {
					General_farm_items.setREFERENCED_BY(String.valueOf(fam.getProperty("REFERENCED_BY")));
				}

				// server dates carry a zone offset; stored locally as dd/MM/yyyy HH:mm:ss
				if (fam.hasProperty("ENTRY_CREATION_DATE")) {
					SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
					SimpleDateFormat inputdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

					Date that = dt.parse(String.valueOf(fam.getProperty("ENTRY_CREATION_DATE")));
					String E_DATE = inputdf.format(that);

					General_farm_items.setENTRY_CREATION_DATE((E_DATE));
				}
				if (fam.hasProperty("CREATION_DATE")) {
					SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
					SimpleDateFormat inputdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

					Date that = dt.parse(String.valueOf(fam.getProperty("CREATION_DATE")));
					String C_DATE = inputdf.format(that);

					General_farm_items.setCREATION_DATE(C_DATE);
				}
				if (fam.hasProperty("APPROVED_DATE")) {
					SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
					SimpleDateFormat inputdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

					Date that = dt.parse(String.valueOf(fam.getProperty("APPROVED_DATE")));
					String C_DATE = inputdf.format(that);

					General_farm_items.setAPPROVED_DATE(C_DATE);
				}
				if (fam.hasProperty("STATUS")) {
					General_farm_items.setSTATUS(String.valueOf(fam.getProperty("STATUS")));
				}
				if (fam.hasProperty("OTHER_REASON")) {
					General_farm_items.setOTHERS(String.valueOf(fam.getProperty("OTHER_REASON")));
				}
				if (fam.hasProperty("REMARKS")) {
					General_farm_items.setREMARKS(String.valueOf(fam.getProperty("REMARKS")));
				}
				if (fam.hasProperty("FARM_CODE")) {
					General_farm_items.setFARM_CODE(String.valueOf(fam.getProperty("FARM_CODE")));
				}

				if (fam.hasProperty("TRANS_ID")) {
					General_farm_items.setTRANS_ID(String.valueOf(fam.getProperty("TRANS_ID")));
				}
									objectFARMITEMS.add(General_farm_items);

			}
             Log.e("DatabaseUpDown","size");
             Log.e("size",String.valueOf(objectFARMITEMS.size()));
			updated = databaseupdown_dao.updateFarmItem(objectFARMITEMS);
            if (updated) {
				BfmLog.Info(DatabaseUpDown.class, "Update Farm", "New Farm Updated");
			}

		} catch (Exception e ) {
            Log.d("DatabaseUpDown", "updateNewFarm: error=>"+e.getMessage());
            Log.e("error",e.toString());
		}
		return updated;
	}


	//RESET LOGIN -->
	public List<SugRegister_POJO> resetlogin(String usname, String pwd) {

		// Sends a password reset for an employee user of the BROILER application through
		// apiInterface.resetpassword. Each reply row's status, code, message, customer name and
		// mobile number is returned. Call failures are printed, and the rows collected so far are
		// returned.
		JSONObject jsonObject=new JSONObject();
		List<SugRegister_POJO> list2 = new ArrayList<SugRegister_POJO>();
		try {
			jsonObject.accumulate("USERNAME", usname);
			jsonObject.accumulate("APPLICATION", "BROILER");
			jsonObject.accumulate("USERTYPE", "EMPLOYEE");
			jsonObject.accumulate("PASSWORD", pwd);
		}catch (JSONException e) {
			e.printStackTrace();
		}

		String res = jsonObject.toString();

		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				res
		);
		Call<ResetpasswordModel> call = ETSApplication.apiInterface.resetpassword(body);
		Response<ResetpasswordModel> response;
		try {
			response = call.execute();

			boolean sucess = response.isSuccessful();
			ResetpasswordModel getModel1 = response.body();
			int size = response.body().apiResult.size();
			for (ResetpasswordModel.Resetpassword getmodel1 : response.body().apiResult) {

				SugRegister_POJO dptmodel = new SugRegister_POJO();
				dptmodel.setSTATUS(getmodel1.sTATUS);
				dptmodel.setSTATUSCODE(getmodel1.sTATUSCODE);
				dptmodel.setMESSAGE(getmodel1.mESSAGE);
				dptmodel.setCUSTNAME(getmodel1.cUSTNAME);
				dptmodel.setMOBILENO(getmodel1.mOBILENO);
				list2.add(dptmodel);
			}


		} catch (Exception e  ) {
			e.printStackTrace();
		}
		return list2;
	}

	/**
	 * Registers a device id and Android id pair for BROILER through apiInterface.updateimeino.
	 * Network errors and a missing body propagate to the caller.
	 */
	public boolean updateimeino(String name,String andr) throws Exception {
		boolean result = false;
		JSONObject jsonObjectt = new JSONObject();
		jsonObjectt.put("DEVICE_ID", name);
		jsonObjectt.put("ANDROIDID", andr);
		jsonObjectt.put("APPLICATION", "BROILER");
		String soapdatum3 = jsonObjectt.toString();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"),
				soapdatum3
		);

		Call<ResetpasswordModel> call = ETSApplication.apiInterface.updateimeino(body);
		Response<ResetpasswordModel> response = call.execute();

		boolean sucess = response.isSuccessful();
		ResetpasswordModel getModel1 = response.body();
		int size = response.body().apiResult.size();
		// The outcome is read from the row count: an empty apiResult returns true, and any rows,
		// even a single one, return false.
		if (size == 0){
			result =true;
		}
		else {
			result =false;
		}
		return result;


	}



	/**
	 * SOAP download of each farm's last feed entry date through getFeedlastentrydate, with the
	 * farm codes as the arg1 array. Exceptions are swallowed and return false.
	 */
	public boolean getLastfeedentrydateLines_old(String key, String[] FARMCODES) throws Exception {

		String METHOD_NAME = "getFeedlastentrydate";
		String NAMESPACE = "http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", key);
			reqArrayPatcher .stringArray(FARMCODES, "arg1", Request);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport_date = new HttpTransportSE(URL,400000);
			androidHttpTransport_date.call(NAMESPACE + METHOD_NAME,
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			String resp = response.toString();
			resp = resp.trim();
			Log.e("response", response.toString());
			List<SugMaiPorcessMaster> objectFARMITEMS = new ArrayList<SugMaiPorcessMaster>();

			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject fam = (SoapObject) response.getProperty(i);
				SugMaiPorcessMaster General_farm_items = new SugMaiPorcessMaster();
				General_farm_items.setFarmCode(String.valueOf(fam.getProperty("FARM_CODE")));

				SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
				SimpleDateFormat inputdf = new SimpleDateFormat("dd/MM/yyyy");

				// LAST_ENTRY_DATE must parse as a timestamp with a zone offset; one bad date
				// aborts the sync silently.
				Date that = dt.parse(String.valueOf(fam.getProperty("LAST_ENTRY_DATE")));
				String finalString = inputdf.format(that);

				// the last feed entry date is kept in the stage field
				General_farm_items.setStage(finalString);
				objectFARMITEMS.add(General_farm_items);
			}

			updated = databaseupdown_dao.UpdateFeedlastEntryDetails(objectFARMITEMS);
			if (updated) {
				BfmLog.Info(DatabaseUpDown.class, "UpdateGapdaysitems", String.valueOf(response.getPropertyCount()));
			}

		} catch (Exception e ) {
		}
		return updated;
	}

/**
 * Client for the server calls that download reference data into the local DAO and upload or
 * validate trips, OTPs and passwords. Every call uses the blocking Call.execute(), so each method
 * must run off the main thread.
 */
    // Stores the last feed entry date of each farm, converted to dd/MM/yyyy.
    public boolean getLastfeedentrydateLines(String requestJson) throws Exception {
        boolean status = false;
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                requestJson);
        Call<FeedLastEntryModel> call = ETSApplication.apiSpringInterface.getFeedlastentrydate(body);
        List<SugMaiPorcessMaster> porcessMasterlst = new ArrayList<SugMaiPorcessMaster>();
        Response<FeedLastEntryModel> response = call.execute();
        response.isSuccessful();
        FeedLastEntryModel responseBody = response.body();
        int parentLength = responseBody.apiResult.size();
        int bodyLength = responseBody.apiResult.size();
        for (FeedLastEntryModel responseModelObj : responseBody.apiResult) {
            SugMaiPorcessMaster record = new SugMaiPorcessMaster();
            record.setFarmCode(responseModelObj.fARM_CODE);
            // An empty date leaves the stage unset, but the farm is still stored. A date that
            // fails to parse is skipped inside its own try, so one bad row does not abort the
            // sync.
            if (!responseModelObj.lAST_ENTRY_DATE.isEmpty()) {
                try {
                    SimpleDateFormat inputFormatterDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    SimpleDateFormat outputFormatterDate = new SimpleDateFormat("dd/MM/yyyy");
                    String inputDateResponseStr = String.valueOf(responseModelObj.lAST_ENTRY_DATE);
                    String outputDateStr = outputFormatterDate.format(inputFormatterDate.parse(inputDateResponseStr));
                    record.setStage(outputDateStr);
                } catch (Exception e) {
                }
            }
            porcessMasterlst.add(record);
        }

        // The DAO result is returned directly; network errors and a missing body propagate to the
        // caller.
        status = databaseupdown_dao.UpdateFeedlastEntryDetails(porcessMasterlst);
        return status;
    }


    /**
     * SOAP download of branch coordinates through getBranchLocation. Each row gives branch code,
     * name, latitude and longitude as text. Exceptions are swallowed and return false.
     */
    public boolean getBranchLocaiton_old(String deviceid) throws Exception {
        boolean status = false;
        try {
            SoapObject request = new SoapObject("http://ws.service.example/", "getBranchLocation");
            request.addProperty("arg0", deviceid);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The HttpTransportSE timeout is in milliseconds, so 400000 allows up to 400 seconds.
            HttpTransportSE H = new HttpTransportSE(URL, 400000);
            String SoapAction = "http://ws.service.example/getBranchLocation";
            H.call(SoapAction, envelope);
            SoapObject MainResponse = (SoapObject) envelope.bodyIn;
            String myResponse = MainResponse.toString().trim();
            Log.e("response", MainResponse.toString());
            List<SugBranchLocationPOJO> golist = new ArrayList<SugBranchLocationPOJO>();
            for (int i = 0; i < MainResponse.getPropertyCount(); i++) {
                SoapObject pii = (SoapObject) MainResponse.getProperty(i);
                SugBranchLocationPOJO ie = new SugBranchLocationPOJO();
                ie.setBranchcode(String.valueOf(pii.getProperty("BRANCH_CODE")));
                ie.setBranchName(String.valueOf(pii.getProperty("BRANCH_NAME")));
                ie.setLATITUDE(String.valueOf(pii.getProperty("LATITUDE")));
                ie.setLONGITUDE(String.valueOf(pii.getProperty("LONGITUDE")));
                golist.add(ie);
            }
            boolean downupdated = databaseupdown_dao.UpdateBranchLocation(golist);
            if (downupdated) {
                BfmLog.Info(DatabaseUpDown.class, "UpdateGapdaysitems", String.valueOf(MainResponse.getPropertyCount()));
                status = true;
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * REST branch location download keyed by DEVICE_ID. The DAO's UpdateBranchLocation result is
     * returned, and errors propagate.
     */
    public boolean getBranchLocaiton(String deviceid) throws Exception {
        boolean status = false;
        JSONObject parent = new JSONObject();
        parent.put("DEVICE_ID", deviceid);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                parent.toString());

        Call<BranchLocationModel> call = ETSApplication.apiSpringInterface.getbranchlocation(body);
        List<SugBranchLocationPOJO> golist = new ArrayList<SugBranchLocationPOJO>();
        Response<BranchLocationModel> response = call.execute();
        response.isSuccessful();
        BranchLocationModel responseBody = response.body();
        int parentLength = responseBody.apiResult.size();
        int bodyLength = responseBody.apiResult.size();
        for (BranchLocationModel responseModelObj : responseBody.apiResult) {
            SugBranchLocationPOJO ie = new SugBranchLocationPOJO();
            ie.setBranchcode(responseModelObj.bRANCH_CODE);
            ie.setBranchName(responseModelObj.bRANCH_NAME);
            ie.setLATITUDE(responseModelObj.lATITUDE);
            ie.setLONGITUDE(responseModelObj.lONGITUDE);
            golist.add(ie);
        }

        status = databaseupdown_dao.UpdateBranchLocation(golist);
        return status;
    }

    /**
     * Uploads one visit entry, serialised as JSON by exportTable_visitdetailsJSON, to
     * readxmlstring_etstrip. The reply body is searched for true, and an exception is logged and
     * yields false.
     */
    public boolean Dbupload_etstrip(VisitEntryPOJO visitpvo) {
        boolean status = false;
        try {
            String xmlAsString = dataxmlexporter.exportTable_visitdetailsJSON(visitpvo);
            Log.e("xmlAsString", xmlAsString);
            xmlLong = xmlAsString.length();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    xmlAsString);

            Call<String> call = ETSApplication.apiSpringInterface.readxmlstring_etstrip(body);
            Response<String> res = call.execute();
            String retval = res.body().toString();
            Log.e("xmlAsStringres", retval);
            status = retval.contains("true") ? true : false;
        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Checks a trip with the server. status, message and timer come from the reply rows, with the
     * last row winning. A failed call is printed and returns the POJO with its fields unset.
     */
    public LoginResponsePOJO isValidEmpTrip(VisitEntryPOJO visitpvo, int trip_id) {
        LoginResponsePOJO lres = new LoginResponsePOJO();
        try {
            JSONObject parent = new JSONObject();
            // The trip id sent is the visit's trip number plus the offset argument, so trip number
            // 3 with offset 1 sends 4. A non-numeric trip number throws here and ends in the
            // catch.
            parent.put("trip_id", Integer.parseInt(visitpvo.getDt_tripno()) + trip_id);
            parent.put("empcode", visitpvo.getDt_lscode());
            parent.put("date", visitpvo.getDt_date());
            parent.put("accpempcode", visitpvo.getDT_ACCOMPANYING_CODE());
            
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<LoginResponseModel> call = ETSApplication.apiSpringInterface.isValidEmpTrip(body);
            Response<LoginResponseModel> response = call.execute();

            LoginResponseModel responseBody = response.body();
            for (LoginResponseModel responseModelObj : responseBody.apiResult) {
                lres.setStatus(responseModelObj.status);

                lres.setMessage(responseModelObj.message);
                lres.setTimer(responseModelObj.timer);

            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lres;
    }

    /**
     * Sends trip closure data, with the coordinates converted to strings, to CloseEmpTrip. The
     * triptype argument goes under trip_id. Returns true when the reply contains true; any failure
     * returns false.
     */
    public boolean CloseEmpTrip(String triptype, String empcode, String date,
                                double latitude, double longitude,
                                String startdate, String enddate, String servertime) {
        boolean status = false;
        Log.e("c", "c");
        try {
            JSONObject parent = new JSONObject();
            parent.put("trip_id", triptype);
            parent.put("empcode", empcode);
            parent.put("date", date);
            parent.put("waylatitude", String.valueOf(latitude));
            parent.put("waylongitude", String.valueOf(longitude));
            parent.put("startdate", startdate);
            parent.put("enddate", enddate);
            parent.put("servertime", servertime);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());

            Call<String> call = ETSApplication.apiSpringInterface.CloseEmpTrip(body);
            Response<String> res = call.execute();
            String retval = res.body().toString();
            status = retval.contains("true") ? true : false;
            Log.i("BFM", String.valueOf(0));
            Log.e("BFM", String.valueOf(0));
            Log.e("VALID_DEVICE", String.valueOf(status));
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Asks gettripdetails about the trip number, employee and date taken from the visit. The trip
     * counts as found when at least one row comes back. A missing body or network failure returns
     * false.
     */
    public boolean getTripDetails(VisitEntryPOJO visitpvo) {
        boolean valid = false;
        Log.e("c", "c");
        try {
            JSONObject parent = new JSONObject();
            parent.put("tripid", visitpvo.getDt_tripno());
            parent.put("empcode", visitpvo.getDt_lscode());
            parent.put("date", visitpvo.getDt_date());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<TripdetailsModel> call = ETSApplication.apiSpringInterface.gettripdetails(body);
            Response<TripdetailsModel> response = call.execute();
            TripdetailsModel responseBody = response.body();
            if (responseBody.apiResult.size() > 0) {
                valid = true;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Fetches other visit persons for a branch id and an employee code from getothervisit,
     * converting EMP_ID with String.valueOf. The rows are returned, not stored, and on failure the
     * list built so far is returned.
     */
    public List<SugMaiOtherVisitPerson> getOtherVisitPerson(String emp_code, int branch_id) {
        List<SugMaiOtherVisitPerson> golist = new ArrayList<SugMaiOtherVisitPerson>();
        Log.e("c", "c");
        try {
            JSONObject parent = new JSONObject();
            parent.put("branchid", branch_id);
            parent.put("etscode", emp_code);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<OthervisitPersonsModel> call = ETSApplication.apiSpringInterface.getothervisit(body);
            Response<OthervisitPersonsModel> response = call.execute();
            OthervisitPersonsModel responseBody = response.body();

            for (OthervisitPersonsModel responseModelObj : responseBody.apiResult) {
                SugMaiOtherVisitPerson ie = new SugMaiOtherVisitPerson();
                ie.setEMP_NO(responseModelObj.EMP_NO);
                ie.setNAME(responseModelObj.NAME);
                ie.setJOB(responseModelObj.JOB);
                ie.setEMP_ID(String.valueOf(responseModelObj.EMP_ID));
                golist.add(ie);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return golist;
    }

    /**
     * Sends the source and destination farm codes with their OTPs for the id trnid to
     * check_ifftotp. status1, message1 and timer from the reply rows fill the result, with the
     * last row winning. Failures return it with its fields unset.
     */
    public LoginResponsePOJO check_otp(String trnid, String from_farm, String from_otp, String to_farm, String to_otp) {
        Log.e("c", "c");
        LoginResponsePOJO golist = new LoginResponsePOJO();
        try {
            JSONObject parent = new JSONObject();
            parent.put("ft_id", trnid);
            parent.put("from_farmcode", from_farm);
            parent.put("fromfarm_otp", from_otp);
            parent.put("to_farmcode", to_farm);
            parent.put("tofarm_otp", to_otp);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<RegistrationResponseModel> call = ETSApplication.apiSpringInterface.check_ifftotp(body);
            Response<RegistrationResponseModel> response = call.execute();
            RegistrationResponseModel responseBody = response.body();
            for (RegistrationResponseModel responseModelObj : responseBody.apiResult) {
                golist.setStatus(responseModelObj.status1);
                golist.setMessage(responseModelObj.message1);
                golist.setTimer(responseModelObj.timer);
            }
            Log.i("BFM", String.valueOf(0));

            Log.e("BFM", String.valueOf(0));
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return golist;
    }

    /**
     * Sends the user name, with the BROILER application and EMPLOYEE user type, to
     * apiInterface.forgotpassword. Each reply row's status, code, message, name and mobile number
     * is returned, and on failure the rows collected so far are returned.
     */
    public List<SugRegister_POJO> get_forgotcus(String custid) {
        JSONObject parent = new JSONObject();
        List<SugRegister_POJO> golist = new ArrayList<SugRegister_POJO>();
        try {
            parent.accumulate("USERNAME", custid);
            parent.accumulate("APPLICATION", "BROILER");
            parent.accumulate("USERTYPE", "EMPLOYEE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = parent.toString();
        Log.e("json:", json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResetpasswordModel> call = ETSApplication.apiInterface.forgotpassword(body);

        try {
            Response<ResetpasswordModel> response = call.execute();
            response.isSuccessful();
            ResetpasswordModel responseBody = response.body();
            int parentLength = responseBody.apiResult.size();
            for (ResetpasswordModel.Resetpassword responseModelObj : responseBody.apiResult) {
                SugRegister_POJO record = new SugRegister_POJO();
                record.setSTATUS(responseModelObj.sTATUS);
                record.setSTATUSCODE(responseModelObj.sTATUSCODE);
                record.setMESSAGE(responseModelObj.mESSAGE);
                record.setCUSTNAME(responseModelObj.cUSTNAME);
                record.setMOBILENO(responseModelObj.mOBILENO);
                golist.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return golist;
    }

    /**
     * Sends the new password, the OTP, the device id, the Android id and the OS to
     * updateemppassword in FORGOT mode. The Android id goes under the key ANDRODID as written.
     * Reply rows are returned as in get_forgotcus.
     */
    public List<SugRegister_POJO> updatelogin(String ecode, String pass, String otp, String dev, String and, String os) {
        JSONObject parent = new JSONObject();
        List<SugRegister_POJO> golist = new ArrayList<SugRegister_POJO>();
        try {
            parent.accumulate("USERNAME", ecode);
            parent.accumulate("APPLICATION", "BROILER");
            parent.accumulate("USERTYPE", "EMPLOYEE");
            parent.accumulate("PASSWORD", pass);
            parent.accumulate("OTP", otp);
            parent.accumulate("DEVICEID", dev);
            parent.accumulate("ANDRODID", and);
            parent.accumulate("OS", os);
            parent.accumulate("MODE", "FORGOT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the password and OTP, so it is not logged
        String json = parent.toString();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResetpasswordModel> call = ETSApplication.apiInterface.updateemppassword(body);

        try {
            Response<ResetpasswordModel> response = call.execute();
            response.isSuccessful();
            ResetpasswordModel responseBody = response.body();
            int parentLength = responseBody.apiResult.size();
            for (ResetpasswordModel.Resetpassword responseModelObj : responseBody.apiResult) {
                SugRegister_POJO record = new SugRegister_POJO();
                record.setSTATUS(responseModelObj.sTATUS);
                record.setSTATUSCODE(responseModelObj.sTATUSCODE);
                record.setMESSAGE(responseModelObj.mESSAGE);
                record.setCUSTNAME(responseModelObj.cUSTNAME);
                record.setMOBILENO(responseModelObj.mOBILENO);
                golist.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return golist;
    }

    /**
     * Fetches an IFFT count for the employee code held by Userinfo through getIfftFarmCount.
     * Returns its OUTPUT text, or the empty string on failure.
     */
    public String getIfftFarmCount(String entrytype) {
        String retval = "";
        List<IfftModel> golist = new ArrayList<IfftModel>();

        try {
            JSONObject parent = new JSONObject();
            parent.put("etscode", Userinfo.getLscode());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<IfftModel> call = ETSApplication.apiSpringInterface.getIfftFarmCount(body);
            Response<IfftModel> res = call.execute();
            retval = res.body().OUTPUT;
            Log.e("xmlAsStringres", retval);
            Log.d("DatabaseUpDown", "uploadNewFarmInquiry: Service Response ==>" + retval);
        } catch (Exception e) {
            BfmLog.Error(DatabaseUpDown.class, "Dbupload", e.getMessage());
            e.printStackTrace();
        }
        return retval;
    }

    // Phone call entries of this device, also stored locally.
    public List<SugPhoneCallPOJO> getphonecallentry(String txndt) throws Exception {
        JSONObject parent = new JSONObject();
        parent.put("DEVICE_ID", deviceid);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                parent.toString());

        Call<PhonecallDateModel> call = ETSApplication.apiSpringInterface.getphonecallentry(body);
        List<SugPhoneCallPOJO> golist = new ArrayList<SugPhoneCallPOJO>();
        Response<PhonecallDateModel> response = call.execute();
        response.isSuccessful();
        PhonecallDateModel responseBody = response.body();
        int parentLength = responseBody.apiResult.size();
        int bodyLength = responseBody.apiResult.size();
        for (PhonecallDateModel responseModelObj : responseBody.apiResult) {
            SugPhoneCallPOJO ie = new SugPhoneCallPOJO();
            ie.setFARM_CODE(responseModelObj.farmCode);
            ie.setLINE_CODE(responseModelObj.lineCode);
            ie.setENTRY_TYPE(responseModelObj.entryType);
            ie.setFARM_VISIT_FLAG(responseModelObj.farmVisitFlag);
            ie.setTXN_DATE(responseModelObj.txnDate);
            ie.setPOSTED_FLAG(responseModelObj.postedFlag);
            golist.add(ie);
        }
        // The DAO result is ignored, so the fetched list is returned even if storing it failed.
        // Network errors and a missing body propagate.
        databaseupdown_dao.UpdatePhonecallentry(golist);
        return golist;
    }

    // Phone call entry details of one farm.
    public List<SugPhoneCallDetlsPOJO> getphonecallentry_dtls(String farmcode) throws Exception {
        // Requests all detail rows for one farm code. Unlike getphonecallentry, the result is only
        // returned, not written locally. Each row is copied field for field, and errors propagate.
        JSONObject parent = new JSONObject();
        parent.put("farm_code", farmcode);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                parent.toString());

        Call<PhonecallDateDtlsModel> call = ETSApplication.apiSpringInterface.getphonecallentry_dtls(body);
        List<SugPhoneCallDetlsPOJO> golist = new ArrayList<SugPhoneCallDetlsPOJO>();
        Response<PhonecallDateDtlsModel> response = call.execute();
        response.isSuccessful();
        PhonecallDateDtlsModel responseBody = response.body();
        int parentLength = responseBody.apiResult.size();
        int bodyLength = responseBody.apiResult.size();
        for (PhonecallDateDtlsModel responseModelObj : responseBody.apiResult) {
            SugPhoneCallDetlsPOJO ie = new SugPhoneCallDetlsPOJO();
            ie.setREPORT_ID(responseModelObj.REPORT_ID);
            ie.setTXN_TYPE(responseModelObj.TXN_TYPE);
            ie.setTXN_DATE(responseModelObj.TXN_DATE);
            ie.setINVENTORY_ITEM_ID(responseModelObj.INVENTORY_ITEM_ID);
            ie.setITEM_DESC(responseModelObj.ITEM_DESC);
            ie.setQTY(responseModelObj.QTY);
            ie.setFEED_STOCK(responseModelObj.FEED_STOCK);
            ie.setBDYWT(responseModelObj.BDYWT);
            ie.setREASON_ID(responseModelObj.REASON_ID);
            ie.setREASON(responseModelObj.REASON);
            ie.setOBSERVATION(responseModelObj.OBSERVATION);
            ie.setSUGGESTION(responseModelObj.SUGGESTION);
            ie.setTEMPERATURE(responseModelObj.TEMPERATURE);
            ie.setHUMIDITY(responseModelObj.HUMIDITY);
            ie.setPOSTED_FLAG(responseModelObj.POSTED_FLAG);
            ie.setTXN_ID(responseModelObj.TXN_ID);
            ie.setFARM_VISIT_FLAG(responseModelObj.FARM_VISIT_FLAG);
            ie.setMANAGER_ACCOMPANIED(responseModelObj.MANAGER_ACCOMPANIED);
            ie.setTXN_LINE_ID(responseModelObj.TXN_LINE_ID);
            ie.setBODY_WT_BIRDS(responseModelObj.BODY_WT_BIRDS);
            ie.setMAX_BODY_WT(responseModelObj.MAX_BODY_WT);
            ie.setMIN_BODY_WT(responseModelObj.MIN_BODY_WT);
            ie.setCV_STD(responseModelObj.CV_STD);
            ie.setCV_ACT(responseModelObj.CV_ACT);
            ie.setUNIFORMITY(responseModelObj.UNIFORMITY);
            ie.setWEIGHMENT_DATE(responseModelObj.WEIGHMENT_DATE);
            ie.setGPS_VISIT_FLAG(responseModelObj.GPS_VISIT_FLAG);
            ie.setENTRY_TYPE(responseModelObj.ENTRY_TYPE);
            ie.setTODAY_ENTRY(responseModelObj.TODAY_ENTRY);
            ie.setFARM_CODE(responseModelObj.FARM_CODE);
            golist.add(ie);
        }
        return golist;
    }
    /**
     * Returns the OUTPUT text of check_tofarm_fcr for an organisation and a destination farm.
     * retval starts as 0, which is returned when the call fails before the reply is read.
     */
    public String check_tofarm_fcr(String org_id,String farmcode) {
        String   retval="0";
        try {
            JSONObject parent = new JSONObject();
            parent.put("orgid", org_id);
            parent.put("to_farm", farmcode);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    parent.toString());
            Call<IfftModel> call = ETSApplication.apiSpringInterface.check_tofarm_fcr(body);
            Response<IfftModel> res = call.execute();
            retval = res.body().OUTPUT;
            Log.e("res_OUTPUT",retval);
            return retval;
        } catch (Exception e) {
            Log.e("res_OUTPUT_e",e.getMessage());
            return retval;
        }
    }

}
