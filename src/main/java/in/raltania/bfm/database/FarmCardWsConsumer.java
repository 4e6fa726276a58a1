/*
 * Fetches farm-card, batch-ledger, LS-claim and stock reports from remote services and turns each
 * reply into a file path, a flag, a POJO or a list. Two transports are used. Most methods post a
 * JSON body through the Retrofit interface in ETSApplication.apiSpringInterface and run it
 * synchronously with execute(). The ledger methods ending in _old, _new, _details and _file
 * instead send a SOAP 1.1 request with ksoap2 to the URL, METHOD_NAME and SOAP_ACTION chosen by
 * the constructor's option. Because execute() and HttpTransportSE.call block on the network,
 * callers must run these methods off the Android main thread. Each request method catches failures
 * from its request, prints them and returns its starting default.
 */
package in.raltania.bfm.database;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.models.Claimdetailsmodel;
import in.raltania.bfm.models.FarmBatchReportModel;
import in.raltania.bfm.models.FarmCardReportModel;
import in.raltania.bfm.models.LsGenerateModel;
import in.raltania.bfm.models.StockReportModel;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.LSClaimGenaratePOJO;
import in.raltania.bfm.pojo.LSClaimdetailsPOJO;
import in.raltania.bfm.pojo.StockReportPOJO;
import in.raltania.bfm.reports.FarmCardHtmlReadWrite;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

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

public class FarmCardWsConsumer {
    private Context ctxt;
    private FarmCardHtmlReadWrite farmcardrw;
    private BfmTelelphony bfmtelephony;
    private WebserviceURLs wsurl;
    /**
     * Set by the constructor to REPORTNAMESPACE followed by METHOD_NAME; only the SOAP methods
     * send it, and it stays null when the option is outside 0 to 9.
     */
    private String SOAP_ACTION;
    private static final String REPORTNAMESPACE = "http://ws.bfmws.raltania.groups/";
    /**
     * Operation name used as the SOAP request element; the SOAP methods send whatever the
     * constructor chose here, so the instance must be built with the option matching the call
     * being made.
     */
    private String METHOD_NAME;
    /**
     * Static, so it is shared by every instance: constructing another FarmCardWsConsumer with a
     * different option changes the endpoint for SOAP calls on instances already built, and an
     * option outside 0 to 9 keeps whatever URL the last instance set.
     */
    private static String URL;

    /**
     * Option selects the SOAP endpoint and operation: 0 is the report service, 1, 2, 7, 8 and 9
     * the farm-batch-ledger service, and 3 to 6 the LS-claim service. For example, option 8 takes
     * URL from getFarmBatchLedgerWs, sets METHOD_NAME to "getFarmBatch" and sets SOAP_ACTION to
     * REPORTNAMESPACE plus "getFarmBatch". The JSON methods ignore these values, so their requests
     * do not depend on the option.
     */
    public FarmCardWsConsumer(Context ctxt, int option) {
        this.ctxt = ctxt;
        bfmtelephony = new BfmTelelphony(ctxt);
        farmcardrw = new FarmCardHtmlReadWrite(ctxt);
        wsurl = new WebserviceURLs();
        if (option == 0) {
            URL = wsurl.getReportWs();
            METHOD_NAME = "writeHtmlFarmCard";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 1) {
            URL = wsurl.getFarmBatchLedgerWs();
            METHOD_NAME = "writeFarmBatchLedger";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 2) {
            URL = wsurl.getFarmBatchLedgerWs();
            METHOD_NAME = "writeFarmBatchLedgerProcedure";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 3) {//LS Claim
            URL = wsurl.getLSClaimWS();
            METHOD_NAME = "LSclaimdetails";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 4) {//LS Claim
            URL = wsurl.getLSClaimWS();
            METHOD_NAME = "LSclaim";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 5) {//LS Claim
            URL = wsurl.getLSClaimWS();
            METHOD_NAME = "LSclaimGenrate";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 6) {//LS Claim
            URL = wsurl.getLSClaimWS();
            METHOD_NAME = "LSclaimsubmit";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 7) {
            URL = wsurl.getFarmBatchLedgerWs();
            METHOD_NAME = "writeFarmBatch";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 8) {
            URL = wsurl.getFarmBatchLedgerWs();
            METHOD_NAME = "getFarmBatch";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        } else if (option == 9) {
            URL = wsurl.getFarmBatchLedgerWs();
            METHOD_NAME = "getFarmBatchFile";
            SOAP_ACTION = REPORTNAMESPACE + METHOD_NAME;
        }
    }

    /**
     * Posts DEVICE_ID, BRANCH_ID and the lower-case farm_code key, writes the returned HTML to a
     * file named from farmcode, and returns the value writeFile gives back. Any exception is
     * printed and the method returns "".
     */
    public String getHtmlFarmCard(String deviceid, String orgcode, String farmcode, ProgressDialog pDialog) throws Exception {
        String filelocation = "";
        try {

            pDialog.setProgress(50);
            JSONObject json = new JSONObject();
            json.put("DEVICE_ID", deviceid);
            json.put("BRANCH_ID", orgcode);
            json.put("farm_code", farmcode);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<FarmCardReportModel> farmcardview = ETSApplication.apiSpringInterface.getfarmcardview(body);
            Response<FarmCardReportModel> response = farmcardview.execute();
            String htmlOutput = "";
            if (!response.isSuccessful()) {
                htmlOutput = "No Report Found";
            }
            if (response.body() == null) {
                htmlOutput = "No Report Found";
            }
            // Only an empty apiResult lets "No Report Found" reach the file; a null body already
            // throws here, skipping the write and returning "".
            if (response.body().apiResult.size() == 0) {
                htmlOutput = "No Report Found";
            }

            pDialog.setProgress(80);
            // Each entry overwrites htmlOutput, so with three results only the third one's
            // htmloutput is written.
            for (FarmCardReportModel farmcard : response.body().apiResult) {
                htmlOutput = farmcard.htmloutput;

            }
            pDialog.setProgress(90);
            filelocation = farmcardrw.writeFile(farmcode, "html", htmlOutput);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelocation;
    }

    /**
     * headerId is sent as HEADER_ID. The result handling matches getHtmlFarmCard: the last result's
     * HTML is written, and "" is returned on any exception.
     */
    public String getHtmlFarmCard_lsclaim(String headerId, String BRANCH_ID, String farmcode, ProgressDialog pDialog) throws Exception {
        String filelocation = "";
        // Unlike getHtmlFarmCard, this call sits outside the try, so a null pDialog throws
        // straight to the caller instead of giving "".
        pDialog.setProgress(50);
        try {

            JSONObject json = new JSONObject();
            json.put("HEADER_ID", headerId);
            json.put("BRANCH_ID", BRANCH_ID);
            json.put("FARM_CODE", farmcode);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // lsclaimdtls answers with the same FarmCardReportModel shape as the farm-card view,
            // which is why the same HTML extraction and file write follow.
            Call<FarmCardReportModel> lsclaimdtls = ETSApplication.apiSpringInterface.lsclaimdtls(body);
            Response<FarmCardReportModel> response = lsclaimdtls.execute();
            String htmlOutput = "";
            if (!response.isSuccessful()) {
                htmlOutput = "No Report Found";
            }
            if (response.body() == null) {
                htmlOutput = "No Report Found";
            }
            if (response.body().apiResult.size() == 0) {
                htmlOutput = "No Report Found";
            }
            pDialog.setProgress(80);
            for (FarmCardReportModel farmcard : response.body().apiResult) {
                htmlOutput = farmcard.htmloutput;

            }
            pDialog.setProgress(90);
            filelocation = farmcardrw.writeFile(farmcode, "html", htmlOutput);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelocation;
    }

    /**
     * Sends only BATCH_ID and FARM_CODE to the farm-batch view; result handling matches
     * getHtmlFarmCard, and the HTML file is named from farmcode, not batch_id.
     */
    public String getHtmlFarmCard_ledger(String batch_id, String orgcode, String farmcode, ProgressDialog pDialog) throws Exception {
        String filelocation = "";
        pDialog.setProgress(50);
        try {

            JSONObject json = new JSONObject();
            json.put("BATCH_ID", batch_id);
            json.put("FARM_CODE", farmcode);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<FarmCardReportModel> getfarmbatchview = ETSApplication.apiSpringInterface.getfarmbatchview(body);
            Response<FarmCardReportModel> response = getfarmbatchview.execute();
            String htmlOutput = "";
            if (!response.isSuccessful()) {
                htmlOutput = "No Report Found";
            }
            if (response.body() == null) {
                htmlOutput = "No Report Found";
            }
            if (response.body().apiResult.size() == 0) {
                htmlOutput = "No Report Found";
            }
            pDialog.setProgress(80);
            for (FarmCardReportModel farmcard : response.body().apiResult) {
                htmlOutput = farmcard.htmloutput;

            }
            pDialog.setProgress(90);
            filelocation = farmcardrw.writeFile(farmcode, "html", htmlOutput);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelocation;
    }

    /**
     * Only HEADER_ID (from headerId) is sent. Returns true only when the body text equals "True",
     * ignoring case. A null body throws inside the try and gives false.
     */
    public boolean get_LSclaimSubmit(String headerId, String BRANCH_ID, String farmcode, ProgressDialog pDialog) throws Exception {
        boolean status = false;
        try {
            pDialog.setProgress(50);
            JSONObject json = new JSONObject();
            json.put("HEADER_ID", headerId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // The Call is typed String, so the reply is read as one piece of text rather than as a
            // model with an apiResult list.
            Call<String> get_LSclaimSubmit = ETSApplication.apiSpringInterface.get_LSclaimSubmit(body);
            Response<String> response = get_LSclaimSubmit.execute();
            response.isSuccessful();
            response.body();

            pDialog.setProgress(80);
            status = response.body().toString().equalsIgnoreCase("True") ? true : false;
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Posts only BATCH_ID and reports success when any entry in apiResult has Response exactly
     * "True"; the match is case-sensitive, unlike get_LSclaimSubmit. For results "False" then
     * "True", the loop sets status to true, and later entries cannot reset it.
     */
    public boolean getFarmBatchLedger(String batchId, String orgcode, String farmcode, ProgressDialog pDialog) throws Exception {
        boolean status = false;
        try {

            pDialog.setProgress(50);

            JSONObject json = new JSONObject();
            json.put("BATCH_ID", batchId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<FarmBatchReportModel> getfarmbatchleger = ETSApplication.apiSpringInterface.getfarmbatchleger(body);
            Response<FarmBatchReportModel> response = getfarmbatchleger.execute();
            boolean issuccessful = response.isSuccessful();
            FarmBatchReportModel farmBatchReportModel = response.body();
            // The body is dereferenced before the loop, so a null body throws here and the method
            // returns false.
            int size = response.body().apiResult.size();
            pDialog.setProgress(80);
            for (FarmBatchReportModel farmcard : response.body().apiResult) {
                if (farmcard.Response.equals("True")) {
                    status = true;
                }

            }
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * SOAP form of the ledger request: sends batchId as arg0 and farmcode as arg1 to whatever
     * operation the constructor chose, and returns the reply parsed as a boolean.
     */
    public boolean getFarmBatchLedger_old(String batchId, String orgcode, String farmcode, ProgressDialog pDialog) throws Exception {
        boolean status = false;
        try {

            pDialog.setProgress(50);
            SoapObject request = new SoapObject(REPORTNAMESPACE, METHOD_NAME);
            request.addProperty("arg0", batchId);
            request.addProperty("arg1", farmcode);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            int i = 0;
            SoapObject response = null;
            // The second argument is the transport timeout in milliseconds, so a silent server
            // blocks the calling thread for up to 80 seconds.
            HttpTransportSE transportAndroid = new HttpTransportSE(URL, 80000);
            transportAndroid.call(SOAP_ACTION, envelope);
            pDialog.setProgress(70);
            response = (SoapObject) envelope.bodyIn;
            status = false;
            // Every pass reads property 0, so the loop count only matters when there are zero
            // properties, which leaves status false. new Boolean(String) is true for "true" in any
            // letter case and false otherwise, so "TRUE" gives true and "1" gives false.
            for (i = 0; i < ((SoapObject) envelope.bodyIn).getPropertyCount(); i++) {
                response = (SoapObject) envelope.bodyIn;
                System.out.println(orgcode + response.getProperty(0));
                status = new Boolean(String.valueOf(response.getProperty(0)));
            }
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Same parsing as getFarmBatchLedger_old, but it sends three arguments: arg0
     * Batch_Current_val, arg1 farmCurrentval, arg2 Batch_id_val. The argument names carry the
     * order, so swapping the addProperty lines swaps what the service receives.
     */
    public boolean getFarmBatchLedger_new(String Batch_id_val, String orgcode, String farmcodeval, ProgressDialog pDialog, String Batch_Current_val, String farmCurrentval) throws Exception {
        boolean status = false;
        try {

            pDialog.setProgress(50);
            SoapObject request = new SoapObject(REPORTNAMESPACE, METHOD_NAME);
            request.addProperty("arg0", Batch_Current_val);
            request.addProperty("arg1", farmCurrentval);
            request.addProperty("arg2", Batch_id_val);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            int i = 0;
            SoapObject response = null;
            HttpTransportSE transportAndroid = new HttpTransportSE(URL, 80000);
            transportAndroid.call(SOAP_ACTION, envelope);
            pDialog.setProgress(70);
            response = (SoapObject) envelope.bodyIn;
            status = false;
            for (i = 0; i < ((SoapObject) envelope.bodyIn).getPropertyCount(); i++) {
                response = (SoapObject) envelope.bodyIn;
                System.out.println(orgcode + response.getProperty(0));
                status = new Boolean(String.valueOf(response.getProperty(0)));
            }
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Sends the same three arguments as getFarmBatchLedger_new but treats each reply property as a
     * nested SoapObject. It returns that child's FILE_NAME text, or "NO" when the child has no
     * FILE_NAME. It returns "" when the reply has no properties or the call fails.
     */
    public String getFarmBatchLedger_details(String Batch_id_val, String orgcode, String farmcodeval, ProgressDialog pDialog, String Batch_Current_val, String farmCurrentval) throws Exception {
        String filelocationret = "";
        try {

            pDialog.setProgress(50);
            SoapObject request = new SoapObject(REPORTNAMESPACE, METHOD_NAME);
            request.addProperty("arg0", Batch_Current_val);
            request.addProperty("arg1", farmCurrentval);
            request.addProperty("arg2", Batch_id_val);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            int i = 0;
            SoapObject response = null;
            HttpTransportSE transportAndroid = new HttpTransportSE(URL, 80000);
            transportAndroid.call(SOAP_ACTION, envelope);
            pDialog.setProgress(70);
            response = (SoapObject) envelope.bodyIn;
            Log.e("response", response.toString());

            // Each child overwrites filelocationret, so only the last child decides: a child with
            // FILE_NAME "a" followed by one without FILE_NAME gives "NO".
            for (i = 0; i < ((SoapObject) envelope.bodyIn).getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) response.getProperty(i);
                Object requestId = s_deals.getProperty("REQUEST_ID");
                Log.e("REQUEST_ID", String.valueOf(requestId));
                if (s_deals.hasProperty("FILE_NAME")) {
                    Object ID = s_deals.getProperty("FILE_NAME");
                    filelocationret = String.valueOf(ID);
                } else {
                    filelocationret = "NO";
                }


            }
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelocationret;
    }

    /**
     * Sends only farmCurrentval as arg0 and appends closing tags to the text of reply property 0.
     * Traced results: a failure before the reply is read returns "<html><body>", no properties
     * give "No Report Found</body></html>", and one property "X" gives "X</body></html>".
     */
    public String getFarmBatchLedger_file(String Batch_id_val, String orgcode, String farmcodeval, ProgressDialog pDialog, String Batch_Current_val, String farmCurrentval) throws Exception {
        String filelocationret = "<html><body>";
        try {

            pDialog.setProgress(50);
            SoapObject request = new SoapObject(REPORTNAMESPACE, METHOD_NAME);
            request.addProperty("arg0", farmCurrentval);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            int i = 0;
            SoapObject response = null;
            HttpTransportSE transportAndroid = new HttpTransportSE(URL, 80000);
            transportAndroid.call(SOAP_ACTION, envelope);
            pDialog.setProgress(70);
            response = (SoapObject) envelope.bodyIn;
            filelocationret = "No Report Found";
            Log.e("response", response.toString());
            // Every pass clears the text and appends property 0 again, so repeated properties
            // never accumulate; only property 0 ends up in the result.
            for (i = 0; i < ((SoapObject) envelope.bodyIn).getPropertyCount(); i++) {
                response = (SoapObject) envelope.bodyIn;
                System.out.println(orgcode + response.getProperty(0));
                filelocationret = "";
                filelocationret += response.getProperty(0);

            }
            filelocationret += "</body></html>";
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelocationret;
    }

    /**
     * lscode, month and orgId are sent as lscode, MONTH and ORG_ID. Each result overwrites the
     * same POJO, so only the last one survives.
     * Nothing found gives an empty POJO.
     */
    public LSClaimdetailsPOJO getLSClaimDetails(String lscode, String month, String orgId, ProgressDialog pDialog) throws Exception {
        LSClaimdetailsPOJO claimdetailsPOJO = new LSClaimdetailsPOJO();
        try {

            pDialog.setProgress(50);

            JSONObject json = new JSONObject();
            json.put("lscode", lscode);
            json.put("MONTH", month);
            json.put("ORG_ID", orgId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<Claimdetailsmodel> lsclaimdetails = ETSApplication.apiSpringInterface.getlsclaimdetails(body);
            Response<Claimdetailsmodel> response = lsclaimdetails.execute();
            // A null body throws before the loop, so a failed call also returns the empty POJO.
            for (Claimdetailsmodel.Claimdetail claimdetail : response.body().apiResult) {
                // Reply fields map to setters mostly by the same name; the exceptions are
                // HEADERID, which feeds HEADER_ID, and STATUS1, which feeds STATUS.
                claimdetailsPOJO.setHEADER_ID(claimdetail.HEADERID);
                claimdetailsPOJO.setLS_CODE(claimdetail.LS_CODE);
                claimdetailsPOJO.setLS_NAME(claimdetail.LS_NAME);
                claimdetailsPOJO.setHEADER_DATE(claimdetail.HEADER_DATE);
                claimdetailsPOJO.setORG_CODE(claimdetail.ORG_CODE);
                claimdetailsPOJO.setSTATUS(claimdetail.STATUS1);
                claimdetailsPOJO.setCLAIM_MONTH(claimdetail.CLAIM_MONTH);
                claimdetailsPOJO.setAPPROVED_DATE(claimdetail.APPROVED_DATE);
                claimdetailsPOJO.setKM_RATE(claimdetail.KM_RATE);
                claimdetailsPOJO.setTOT_AMOUNT(claimdetail.TOT_AMOUNT);
                claimdetailsPOJO.setTOT_RUN_KM(claimdetail.TOT_RUN_KM);
                claimdetailsPOJO.setCREATION_DATE(claimdetail.CREATION_DATE);
                claimdetailsPOJO.setCREATED_BY(claimdetail.CREATED_BY);
                claimdetailsPOJO.setLAST_UPDATE_DATE(claimdetail.LAST_UPDATE_DATE);
                claimdetailsPOJO.setLAST_UPDATED_BY(claimdetail.LAST_UPDATED_BY);
                claimdetailsPOJO.setPOSTED_FLAG(claimdetail.POSTED_FLAG);
                claimdetailsPOJO.setFIXED_VEH_ALLOW(claimdetail.FIXED_VEH_ALLOW);
                claimdetailsPOJO.setFOOD_ALLOW_S(claimdetail.FOOD_ALLOW_S);
                claimdetailsPOJO.setTRAVEL_ALLOW_S(claimdetail.TRAVEL_ALLOW_S);
                claimdetailsPOJO.setMOBILE_ALLOW_S(claimdetail.MOBILE_ALLOW_S);
            }


            pDialog.setProgress(80);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return claimdetailsPOJO;
    }

    /**
     * Parameters map in order to ORG_CODE, lscode, MONTH and PROCESS.
     */
    public LSClaimGenaratePOJO getLSClaimGenrate(String orgCode, String lscode, String month, String process, ProgressDialog pDialog) throws Exception {
        LSClaimGenaratePOJO claimGenaratePOJO = new LSClaimGenaratePOJO();
        try {

            pDialog.setProgress(50);

            JSONObject json = new JSONObject();
            json.put("ORG_CODE", orgCode);
            json.put("lscode", lscode);
            json.put("MONTH", month);
            json.put("PROCESS", process);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<LsGenerateModel> get_LSclaimGenrate = ETSApplication.apiSpringInterface.get_LSclaimGenrate(body);
            Response<LsGenerateModel> response = get_LSclaimGenrate.execute();
            pDialog.setProgress(80);

            // Each result overwrites both fields, so only the last entry survives; with no
            // entries, or a null body, the POJO keeps its defaults.
            for (LsGenerateModel claimdetail : response.body().apiResult) {
                claimGenaratePOJO.setErrMessage(claimdetail.Errormsg);
                // Response goes through String.valueOf, so a null Response becomes "null" and
                // gives false; only "true" in any letter case gives true.
                claimGenaratePOJO.setStatus(Boolean.valueOf(String.valueOf(claimdetail.Response)));
            }
            pDialog.setProgress(80);
            pDialog.setProgress(90);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return claimGenaratePOJO;
    }

    /**
     * Posts DEVICE_ID, CATG_NAME and SEARCH_KEY, and copies ITEM, ITEM_DESC, QTY and UOM of each
     * result into a new StockReportPOJO, keeping the server's order. It takes no ProgressDialog. A
     * failed call returns the list built so far, which is empty when the body is null, because the
     * size check throws first.
     */
    public List<StockReportPOJO> get_stockreport(String deviceId, String category, String searchKey) throws Exception {

        List<StockReportPOJO> arraystockrepot = new ArrayList<>();
        try {

            JSONObject json = new JSONObject();
            json.put("DEVICE_ID", deviceId);
            json.put("CATG_NAME", category);
            json.put("SEARCH_KEY", searchKey);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Call<StockReportModel> getStockReport = ETSApplication.apiSpringInterface.getStockReport(body);
            final Response<StockReportModel> response = getStockReport.execute();
            boolean issuccessful = response.isSuccessful();
            StockReportModel stockReportModel = response.body();
            int size = response.body().apiResult.size();
            StockReportPOJO stockReportPOJO = new StockReportPOJO();
            for (StockReportModel stockreportresp : response.body().apiResult) {
                // A fresh POJO per row is needed, because reusing one object would make every list
                // entry point to the same last row.
                StockReportPOJO arraystockrepot_data = new StockReportPOJO();
                arraystockrepot_data.setITEM(stockreportresp.ITEM);
                arraystockrepot_data.setITEM_DESC(stockreportresp.ITEM_DESC);
                arraystockrepot_data.setQTY(stockreportresp.QTY);
                arraystockrepot_data.setUOM(stockreportresp.UOM);
                arraystockrepot.add(arraystockrepot_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arraystockrepot;
    }
}
