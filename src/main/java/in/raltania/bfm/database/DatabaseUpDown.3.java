package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.FeedModel;
import in.raltania.bfm.models.HealthCareModel;
import in.raltania.bfm.models.LookupModel;
import in.raltania.bfm.models.MedicinesModel;
import in.raltania.bfm.models.SOPModel;
import in.raltania.bfm.models.StandardGraphModel;
import in.raltania.bfm.pojo.FeedsItemDetailsPOJO;
import in.raltania.bfm.pojo.HealthCarePOJO;
import in.raltania.bfm.pojo.LineCodePOJO;
import in.raltania.bfm.pojo.MedicineItemDetailsPOJO;
import in.raltania.bfm.pojo.SopFarmDetailsPOJO;
import in.raltania.bfm.pojo.StandardGraphPOJO;
import in.raltania.bfm.pojo.SugLookUp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sync helper that pulls master data for a device from the server and hands each list to the DAO
 * for local storage. Each data set has a "_old" variant over SOAP and a current variant over the
 * REST interface on ETSApplication; both build the same POJO lists and call the same DAO method.
 */
public class DatabaseUpDown {
    private static String URL;
    private DatabaseUpDownDAO databaseupdown_dao;
    private RequestArrayPatcher reqArrayPatcher = null;

    //1.SopFarmDetails
    public boolean UpdateSopFarmDetails(String DEVICE_ID) throws Exception {
       boolean Isapi = false;
        JSONObject postdata = new JSONObject();
        postdata.put("DEVICE_ID", DEVICE_ID);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, postdata.toString());
        Call<SOPModel> responseCall = ETSApplication.apiSpringInterface.getSOP(params);
        List<SopFarmDetailsPOJO> sopfarmlist = new ArrayList<>();
        // execute() is synchronous, so this method must run off the main thread.
        Response<SOPModel> responseBody = responseCall.execute();
        responseBody.isSuccessful();
        // body() is null for a non-2xx response, so the next line then throws
        // NullPointerException; the isSuccessful() result above is not used to stop that.
        SOPModel apiresponse = responseBody.body();
        int count = apiresponse.apiResult.size();
        for (SOPModel single_member : apiresponse.apiResult) {
            SopFarmDetailsPOJO aa = new SopFarmDetailsPOJO();
            // batchID and sopRate arrive as strings; a null or non-numeric value throws
            // NumberFormatException and aborts the whole update, so no rows are stored.
            aa.setBATCH_ID(Integer.parseInt(single_member.batchID));
            aa.setBATCH_NO(single_member.batchNo);
            aa.setFARM_CODE(single_member.farmCode);
            aa.setSOP_FLAG(single_member.sopFlag);
            aa.setSOP_RATE(Double.parseDouble(single_member.sopRate));
            sopfarmlist.add(aa);
        }

        // The DAO receives the complete list in one call; an empty apiResult still reaches the DAO
        // as an empty list.
        if (databaseupdown_dao.updateSopFarms(sopfarmlist)) {
            Isapi = true;
            BfmLog.Info(DatabaseUpDown.class, "SOP List", "Updated Ok");
        }
        return Isapi;
    }
    //2. FEEDSITEM
    public boolean updateFeedStockByLines_old(String DEVICE_ID, String[] LINE_CODE) throws Exception {
        boolean isSucceess = false;
        String NAMESPACE = "http://ws.farmservice.example/";
        String METHOD_NAME = "writefeedsbylines";
        String SOAP_ACTION = "http://ws.farmservice.example/writefeedsbylines";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("arg0", DEVICE_ID);
            // reqArrayPatcher is initialised to null and never assigned here, so this call ends in
            // the empty catch unless the field is set elsewhere.
            reqArrayPatcher.stringArray(LINE_CODE, "arg1", request);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            // Timeout is given in milliseconds; 400000 is 400 seconds.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 400000);
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            // The response is expected to hold one complex child per feed row; a primitive child
            // makes the cast below throw and the update is abandoned.
            SoapObject root = (SoapObject) soapEnvelope.bodyIn;
            String strresponse = root.toString().trim();
            Log.e("response", root.toString());
            List<FeedsItemDetailsPOJO> itemslist = new ArrayList<>();
            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject obj = (SoapObject) root.getProperty(i);
                FeedsItemDetailsPOJO fi = new FeedsItemDetailsPOJO();
                // String.valueOf turns a missing property into the text "null" instead of leaving
                // the field null.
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

    /**
     * REST variant: LINE_CODE is sent as the raw request body, so the caller must pass a ready
     * JSON string. DEVICE_ID is not sent.
     */
    public boolean updateFeedStockByLines(String DEVICE_ID, String LINE_CODE) throws Exception {
        boolean Isapi = false;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(JSON, LINE_CODE);
        Call<FeedModel> responseCall = ETSApplication.apiSpringInterface.getAllFeedByLine(params);
        List<FeedsItemDetailsPOJO> itemslist = new ArrayList<>();
        Response<FeedModel> response = responseCall.execute();
        response.isSuccessful();
        // Null body on a failed response leads to NullPointerException on the next line, which the
        // caller must handle.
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

                // Each child of root is itself a container; a primitive grandchild makes the cast
                // fail and the entire batch is dropped by the empty catch.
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

    /**
     * REST variant for medicines; as with feeds, LINE_CODE is the raw JSON body and DEVICE_ID is
     * not sent.
     */
    public boolean updateMediStocksByLines(String DEVICE_ID, String LINE_CODE) throws Exception {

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
                // END_DATE_ACTIVE is copied only for the SUG_LS_BACK_DATE_MOBILE_OPTION type; for
                // every other type it stays at the POJO default.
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

    /**
     * REST variant for lookups; posts {"DEVICE_ID": ...}.
     */
    public boolean updateLookUps(String DEVICE_ID) throws Exception {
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
            // lookupType is dereferenced here, so a row with a null type throws
            // NullPointerException and aborts the whole lookup update. Same rule as the SOAP
            // variant: the end date is kept only for SUG_LS_BACK_DATE_MOBILE_OPTION.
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

    /**
     * REST variant for standard graph rows; the values are passed through as strings without
     * parsing.
     */
    public boolean UpdateStandardGraphDetails(String DEVICE_ID) throws Exception {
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

    /**
     * REST variant for healthcare contacts. Unlike the other REST methods, it catches every
     * exception, including a null body, and returns false instead of throwing.
     */
    public boolean UpdateHealthCareDetails(String DEVICE_ID) throws Exception {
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
            // A synthetic "ALL" entry is placed first, but only when the server returned at least
            // one line. For example, 3 server lines give 4 stored rows: ALL plus the 3 codes. An
            // empty response stores an empty list.
            LineCodePOJO ll = new LineCodePOJO();
            int count = root.getPropertyCount();
            if (count > 0) {
                ll.setLine_code("ALL");
                linecodelist.add(ll);
            }
            for (int index = 0; index < root.getPropertyCount(); index++) {
                LineCodePOJO lineCode = new LineCodePOJO();
                // Line codes come back as primitive children, so their string form is stored
                // directly with no cast.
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

}
