package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.models.CVModel;
import in.raltania.bfm.models.FamilDetailsModel;
import in.raltania.bfm.models.FormTypeModel;
import in.raltania.bfm.models.IFFTReasonModel;
import in.raltania.bfm.pojo.CVtable;
import in.raltania.bfm.pojo.FarmerFamilyDetailsPOJO;
import in.raltania.bfm.pojo.FeedsLookuppojo;
import in.raltania.bfm.pojo.IFFT_Reasonlist;
import in.raltania.bfm.pojo.NFE_ROOFTYPELISTPOJO;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.STFormType_pojo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Response;

public class DatabaseUpDown {


    /**
     * This field is never assigned in this class, so every sync method needs it injected
     * beforehand. Otherwise the DAO call throws a NullPointerException, which the SOAP variants
     * turn into false.
     */
    private DatabaseUpDownDAO databaseupdown_dao;

    private static String URL;


    /**
     * Fetches family members for one farm code through the Retrofit medicine API and copies them
     * into POJOs. On any failure, including a null body, it logs the stack trace and returns
     * whatever rows were collected so far, which may be an empty list.
     */
    public List<FarmerFamilyDetailsPOJO> getFamilyDetailsByFarm(String farmcode) {
        List<FarmerFamilyDetailsPOJO> farmerFamilyDetailsPOJOList = new ArrayList<>();
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("FARMCODE", farmcode);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest.toString());
            Call<FamilDetailsModel> call = ETSApplication.apiMedicineInterface.Getfamilydetails_byfarmcode(body);
            // execute() is synchronous, so this must not be called on the Android main thread.
            Response<FamilDetailsModel> response = call.execute();
            FamilDetailsModel objFarmFamDetailsModel=response.body();

            // response.body() is null for non-2xx responses, so an HTTP error surfaces as a
            // NullPointerException that the catch below absorbs. A null apiResult is handled the
            // same way.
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
     * Fetches the roof-type list over SOAP and hands it to the DAO. Returns true only when the DAO
     * reports success; any network, cast or parse failure is swallowed and yields false with
     * nothing logged.
     */
    public boolean Updaterooftypeflag() {
        boolean boolreturn = false;
        try {

            SoapObject request_bc = new SoapObject(
                    "http://ws.bfmws.raltania.groups/",
                    "getROOFTYPE_LIST");

            // Envelope version 110 selects SOAP 1.1 in ksoap2, and the SOAP_ACTION header below
            // must match the operation name in the request.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request_bc);

            // URL is a static field that nothing in this class assigns, so it must be set before
            // any SOAP method runs. The second argument is the transport timeout in milliseconds,
            // 400000 ms, which is about 6.7 minutes.
            HttpTransportSE httptransportse1 = new HttpTransportSE(URL,400000);
            String SOAP_ACTION = "http://ws.bfmws.raltania.groups/getROOFTYPE_LIST";


            httptransportse1.call(SOAP_ACTION, envelope);

            // bodyIn is cast straight to SoapObject. If the server answers with a SOAP fault, this
            // cast throws and the method returns false.
            SoapObject response_soapobject = (SoapObject) envelope.bodyIn;
            List<NFE_ROOFTYPELISTPOJO> nFE_ROOFTYPELISTLT = new ArrayList<NFE_ROOFTYPELISTPOJO>();

            // Each child property is one row. A service that returns zero rows still reaches the
            // DAO with an empty list, so the result then depends entirely on how the DAO treats an
            // empty update.
            for (int i = 0; i < response_soapobject.getPropertyCount(); i++) {

                SoapObject soapobject_child = (SoapObject) response_soapobject
                        .getProperty(i);
                NFE_ROOFTYPELISTPOJO nFE_ROOFTYPELISTPOJO = new NFE_ROOFTYPELISTPOJO();

                // String.valueOf turns a missing or nil value into text rather than null.
                // getProperty by name throws when the field is absent, which aborts the whole
                // batch, not just this row.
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
     * Downloads new-farmer registrations for the given argument and stores them through the DAO.
     * Each field is copied only if present, so absent fields keep the POJO's default value.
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
                // The server dates look like 2023-04-05T10:15:30+05:30 and are rewritten as
                // 05/04/2023 10:15:30 in the device's default time zone. A value that does not
                // parse throws ParseException, which drops the whole batch, not just this row.
                if (soapobject_child.hasProperty("ENTRY_CREATION_DATE")) {
                    // SimpleDateFormat is not thread-safe, so a new instance is built per field
                    // rather than shared.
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
                // SOURCE is the only field given a fallback: "-" when the server omits it, so
                // later code always sees a non-null source.
                if (soapobject_child.hasProperty("SOURCE"))
                    nFE_ROOFTYPELISTPOJO.setSOURCE(String.valueOf(soapobject_child.getProperty("SOURCE")));
                else
                    nFE_ROOFTYPELISTPOJO.setSOURCE("-");

                nFE_ROOFTYPELISTLT.add(nFE_ROOFTYPELISTPOJO);



            }
            // The first call logs only the literal tag text. The second call logs the parsed row
            // count.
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
     * This older SOAP variant of the IFFT reason sync behaves like UpdateReasonifft, but it
     * swallows every error and returns false.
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


                // Only REASON is read from each row. A row without it throws and ends the loop.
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
     * Fetches IFFT reasons from the Spring API, keyed by device id, and replaces them through the
     * DAO. Unlike the SOAP variants, network and JSON errors propagate to the caller as
     * exceptions.
     */
    public boolean UpdateReasonifft(String bioremark) throws JSONException, IOException {

        JSONObject jsonReasonRequest = new JSONObject();
        jsonReasonRequest.put("DEVICE_ID", bioremark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReasonRequest.toString());
        Call<IFFTReasonModel> reasonCall = ETSApplication.apiSpringInterface.getIfftReaasonData(body);

        List<IFFT_Reasonlist> objReasonList = new ArrayList<>();
        Response<IFFTReasonModel> response = reasonCall.execute();
        // The success check has no effect: on a failed response body() is null, and the loop below
        // throws a NullPointerException instead of returning false.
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
     * The SOAP variant of the form-type sync. It reads FLEX_VALUE and DESCRIPTION per row and
     * returns false on any error.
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
     * The Spring API form-type sync, keyed by device id. IO and JSON errors propagate, and an
     * unsuccessful HTTP response ends in a NullPointerException on body().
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
     * The SOAP CV sync. The bioremark parameter is accepted but never sent in the request.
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
     * The Spring API CV sync. It maps stdType, stdId and stdVal onto CVtable rows, and its error
     * behaviour is the same as Updatestformtype.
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
     * The SOAP feeds lookup sync. Each row carries an age range given by FROM_AGE and TO_AGE, plus
     * an item category and code, all kept as strings.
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
}
