package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.models.ApplicationVersionModel;
import in.raltania.bfm.models.LineModel;
import in.raltania.bfm.models.ReasonListFarmModel;
import in.raltania.bfm.models.ServerDateModel;
import in.raltania.bfm.pojo.LineCodePOJO;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.NFE_ReasonListPOJO;
import in.raltania.bfm.pojo.ServerTimePOJO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;

// Syncs line codes, reason lists, server time and login data with the web services
// and checks whether a device is registered.
public class DatabaseUpDown {

    private static String URL;
    private DatabaseUpDownDAO databaseupdown_dao;


    public boolean UpdateLineCodes(String deviceid) throws JSONException, IOException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("DEVICE_ID", deviceid);


        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<LineModel> linemodel_call = ETSApplication.apiSpringInterface.getAllLines(result);
        List<LineCodePOJO> producDetails = new ArrayList<>();
        retrofit2.Response<LineModel> response_lines = linemodel_call.execute();

        boolean UpdateisSuccess = false;

        LineCodePOJO lineCodePOJO = new LineCodePOJO();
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

    public void clearDb() {
        databaseupdown_dao.clearTmptables();
    }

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
                    valid_device = Integer.parseInt(response_appversion.body().valid_DEVICE) > 0;
                } catch (Exception e) {

                }
            }
        }
        return valid_device;
    }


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


    String deviceid = "";
    public ServerTimePOJO getservertime(String params1) throws JSONException, IOException {
        ServerTimePOJO serverTime = new ServerTimePOJO();


        JSONObject jsonObject = new JSONObject();

        // sends the stored device id; the parameter is not used
        jsonObject.put("DEVICE_ID", deviceid);

        RequestBody result = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<ServerDateModel> serverdatemodel_call = ETSApplication.apiSpringInterface.getservertime(result);
        retrofit2.Response<ServerDateModel> response_serverdate = serverdatemodel_call.execute();


        for (ServerDateModel serverdate : response_serverdate.body().apiResult) {
            serverTime.setSERVERDATE(serverdate.serverdate);
            serverTime.setSERVERDATETIME(serverdate.serverdatetime);
            serverTime.setSERVERTIME(serverdate.servertime);
        }

        return serverTime;

    }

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

    public boolean getFeedback(String TrasporterEmpid) {


        String result = "<results status=\"error\"><msg>Can't connect to server</msg></results>";


        try {

            // Setup the request:
            HttpClient client = new DefaultHttpClient();


            URI url = null;
            // Insert these options into the request:

            try {
                Random r = new Random();
                int i = r.nextInt();
                url = new URI(
                        "http", "feedback.example", "/feedback/Frmstatuschk.aspx", "CategoryId=" + "&empcode=" + TrasporterEmpid + "&r=" + i, null);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            Log.e("xml fun121", url.toURL().toString());
            HttpGet httpget = new HttpGet(url.toURL().toString());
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


}
