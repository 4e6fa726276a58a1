package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.models.BranchLocationModel;
import in.raltania.bfm.models.FeedLastEntryModel;
import in.raltania.bfm.models.IfftModel;
import in.raltania.bfm.models.LoginResponseModel;
import in.raltania.bfm.models.OthervisitPersonsModel;
import in.raltania.bfm.models.PhonecallDateDtlsModel;
import in.raltania.bfm.models.PhonecallDateModel;
import in.raltania.bfm.models.RegistrationResponseModel;
import in.raltania.bfm.models.ResetpasswordModel;
import in.raltania.bfm.models.TripdetailsModel;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.SugBranchLocationPOJO;
import in.raltania.bfm.pojo.SugMaiOtherVisitPerson;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.pojo.SugPhoneCallDetlsPOJO;
import in.raltania.bfm.pojo.SugPhoneCallPOJO;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Client for the server calls that download reference data into the local DAO and upload or
 * validate trips, OTPs and passwords. Every call uses the blocking Call.execute(), so each method
 * must run off the main thread.
 */
public class DatabaseUpDown {
    /**
     * Set by Dbupload_etstrip to the character length of the last JSON payload it built, and
     * shared by every instance because it is static.
     */
    public static int xmlLong = 0;
    private static String URL;
    /**
     * Both collaborators start as null and no method here assigns them. Methods that use them
     * throw NullPointerException unless they are set elsewhere before the call.
     */
    private DatabaseUpDownDAO databaseupdown_dao = null;
    private DataExpImporter dataxmlexporter = null;
    /**
     * Used as DEVICE_ID by getphonecallentry, which ignores its own txndt argument. While this
     * stays empty, the request goes out with an empty device id.
     */
    String deviceid = "";


    // Stores the last feed entry date of each farm, converted to dd/MM/yyyy.
    public boolean getLastfeedentrydateLines(String requestJson) throws Exception {
        boolean status = false;
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                requestJson);
        Call<FeedLastEntryModel> call = ETSApplication.apiSpringInterface.getFeedlastentrydate(body);
        List<SugMaiPorcessMaster> porcessMasterlst = new ArrayList<SugMaiPorcessMaster>();
        // Any IOException from the network propagates to the caller because this method declares
        // throws Exception.
        Response<FeedLastEntryModel> response = call.execute();
        // The result of isSuccessful() is discarded. On an HTTP error body() is null, and the next
        // line's responseBody.apiResult throws NullPointerException.
        response.isSuccessful();
        FeedLastEntryModel responseBody = response.body();
        int parentLength = responseBody.apiResult.size();
        int bodyLength = responseBody.apiResult.size();
        for (FeedLastEntryModel responseModelObj : responseBody.apiResult) {
            SugMaiPorcessMaster record = new SugMaiPorcessMaster();
            record.setFarmCode(responseModelObj.fARM_CODE);
            // A null lAST_ENTRY_DATE throws NullPointerException here, not in the try block below.
            // Only an empty string skips the conversion.
            if (!responseModelObj.lAST_ENTRY_DATE.isEmpty()) {
                try {
                    // The "hh" pattern is the 1–12 hour field, but only the date part reaches the
                    // output, so the parsed hour does not change the result. For example,
                    // "2023-05-07 10:15:00" becomes "07/05/2023".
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

        // Holds only the DAO's result for storing the list. The network step either succeeds or
        // throws before this point.
        status = databaseupdown_dao.FeedlastEntryDetailsDAO(porcessMasterlst);
        return status;
    }


    /**
     * This is the SOAP variant of getBranchLocaiton, and every exception is swallowed here. It
     * returns true only when the DAO reports the branch list as stored.
     */
    public boolean getBranchLocaiton_old(String deviceid) throws Exception {
        boolean status = false;
        try {
            SoapObject request = new SoapObject("http://ws.service.example/", "getBranchLocation");
            request.addProperty("arg0", deviceid);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The HttpTransportSE timeout is in milliseconds, so 400000 allows up to 400 seconds.
            // URL is a static field that is never assigned in this class.
            HttpTransportSE H = new HttpTransportSE(URL, 400000);
            String SoapAction = "http://ws.service.example/getBranchLocation";
            H.call(SoapAction, envelope);
            SoapObject MainResponse = (SoapObject) envelope.bodyIn;
            String myResponse = MainResponse.toString().trim();
            Log.e("response", MainResponse.toString());
            List<SugBranchLocationPOJO> golist = new ArrayList<SugBranchLocationPOJO>();
            // Each top-level property is cast to a SoapObject. A primitive child throws
            // ClassCastException, which is caught below and makes the method return false.
            for (int i = 0; i < MainResponse.getPropertyCount(); i++) {
                SoapObject pii = (SoapObject) MainResponse.getProperty(i);
                SugBranchLocationPOJO ie = new SugBranchLocationPOJO();
                ie.setBranchcode(String.valueOf(pii.getProperty("BRANCH_CODE")));
                ie.setBranchName(String.valueOf(pii.getProperty("BRANCH_NAME")));
                ie.setLATITUDE(String.valueOf(pii.getProperty("LATITUDE")));
                ie.setLONGITUDE(String.valueOf(pii.getProperty("LONGITUDE")));
                golist.add(ie);
            }
            boolean downupdated = databaseupdown_dao.getBranchLocaiton(golist);
            if (downupdated) {
                BfmLog.Info(DatabaseUpDown.class, "UpdateGapdaysitems", String.valueOf(MainResponse.getPropertyCount()));
                status = true;
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * This JSON variant lets network, null-body and JSON exceptions propagate to the caller
     * instead of swallowing them.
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
        // The success flag is ignored. A failed response yields a null body and then a
        // NullPointerException on apiResult.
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

        status = databaseupdown_dao.getBranchLocaiton(golist);
        return status;
    }

    /**
     * Uploads one visit as JSON. The method returns true when the response text contains "true"
     * anywhere, so a body such as "untrue" also counts as success. Every failure gives false.
     */
    public boolean Dbupload_etstrip(VisitEntryPOJO visitpvo) {
        boolean status = false;
        try {
            String xmlAsString = dataxmlexporter.exportTable_visitdetailsJSON(visitpvo);
            Log.e("xmlAsString", xmlAsString);
            // The length is recorded before the network call, so it is set even when the upload
            // later fails.
            xmlLong = xmlAsString.length();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    xmlAsString);

            Call<String> call = ETSApplication.apiSpringInterface.readxmlstring_etstrip(body);
            Response<String> res = call.execute();
            // A null body from a failed HTTP response throws NullPointerException here. That
            // exception is caught below and turns into false.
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
     * The trip number sent is the visit's trip number plus trip_id. For example, "5" and 1 give 6.
     * A non-numeric trip number throws NumberFormatException, which is caught.
     */
    public LoginResponsePOJO isValidEmpTrip(VisitEntryPOJO visitpvo, int trip_id) {
        LoginResponsePOJO lres = new LoginResponsePOJO();
        try {
            JSONObject parent = new JSONObject();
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
            // When apiResult holds several entries, the last one wins. With no entries, or on any
            // error, the caller gets an empty LoginResponsePOJO.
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
     * triptype is sent under the "trip_id" key. The coordinates go as strings through
     * String.valueOf, for example 12.5 becomes "12.5".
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
            // The check is a substring match on "true", so the whole response text is not
            // compared. Any exception leaves status false.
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
     * Returns true only if the server sends back at least one trip row for this trip number,
     * employee and date. Errors give false.
     */
    public boolean getTripDetails(VisitEntryPOJO visitpvo) {
        boolean valid = false;
        Log.e("c", "c");
        try {
            JSONObject parent = new JSONObject();
            // The key here is "tripid", while isValidEmpTrip and CloseEmpTrip use "trip_id". Each
            // key must match what its own endpoint expects.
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
     * A failure partway through keeps the persons already added. The caller may get a partial list
     * rather than an empty one.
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
                // EMP_ID is turned into a string with String.valueOf, so a null value becomes the
                // text "null" instead of a null reference.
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
     * Both the from-farm and to-farm OTPs are checked in one request for transfer trnid. The
     * result fields come from status1 and message1, and when several entries arrive the last one
     * wins.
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
     * accumulate is used on a fresh object, so each key holds a single value. A JSONException only
     * drops keys, and the request is still sent.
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
        // This call goes through apiInterface, not apiSpringInterface, so it targets a different
        // Retrofit service from most methods here.
        Call<ResetpasswordModel> call = ETSApplication.apiInterface.forgotpassword(body);

        try {
            // Failures here are caught and give an empty list. Callers cannot tell a server "no
            // rows" from a network error.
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
     * MODE is fixed to "FORGOT", so this method only serves the forgot-password reset flow. The
     * OTP from get_forgotcus must accompany the new password.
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
        String json = parent.toString();
        Log.e("json:", json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);
        // Like get_forgotcus, this uses apiInterface.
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
     * entrytype is not sent, and golist stays unused. The request carries only the logged-in
     * employee code from Userinfo, and the method returns "" on any failure.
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
            // OUTPUT may be null in a successful response. Log.e then throws NullPointerException
            // inside the try block, and the method returns "".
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
        databaseupdown_dao.getPhonecallentry(golist);
        return golist;
    }

    // Phone call entry details of one farm.
    public List<SugPhoneCallDetlsPOJO> getphonecallentry_dtls(String farmcode) throws Exception {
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
     * Returns "0" when the request fails, so callers cannot tell "0" from a server answer of "0".
     * A successful response can still return a null OUTPUT.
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
            // When e.getMessage() is null, Log.e throws NullPointerException from inside this
            // catch, and the exception escapes the method.
            Log.e("res_OUTPUT_e",e.getMessage());
            return retval;
        }
    }
}
