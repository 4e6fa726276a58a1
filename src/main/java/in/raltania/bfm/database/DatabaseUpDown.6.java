package in.raltania.bfm.database;

import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.BatchReportmodel;
import in.raltania.bfm.models.FeedLookupModel;
import in.raltania.bfm.models.IfftModel;
import in.raltania.bfm.models.ProcessModel;
import in.raltania.bfm.pojo.Batchreportpojo;
import in.raltania.bfm.pojo.FeedsLookuppojo;
import in.raltania.bfm.pojo.MISreportpojo;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.pojo.Sug_ls_km_entry_reoprt;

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
	// The end point for the web service.
	private static String URL;
	private RequestArrayPatcher reqArrayPatcher = null;
	/**
	 * table operations for down and up. and For Db Operation
	 */
	private DatabaseUpDownDAO databaseupdown_dao;
	private DataExpImporter dataxmlexporter;
	/**
	 * Fetches the feed lookup rows for a device from the JSON API and stores them locally.
	 */
	public boolean Updatefeedslookup(String orgid) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("DEVICE_ID", orgid);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		Call<FeedLookupModel> getDataCall = ETSApplication.apiSpringInterface.getFeedLookup(body);
		List<FeedsLookuppojo> feedsLookuppojos = new ArrayList<>();
		// execute() runs synchronously, so this method must not be called on the main thread;
		// IOException and JSONException reach the caller, and a null body throws a
		// NullPointerException.
		Response<FeedLookupModel> response = getDataCall.execute();
		if(response.isSuccessful());
		FeedLookupModel objectsList=response.body();
		int res = response.body().apiResult.size();
		// Each server row becomes one lookup entry holding the age range, item category and item
		// code; an empty apiResult passes an empty list to the DAO.
		for (FeedLookupModel responseArr: objectsList.apiResult) {

			FeedsLookuppojo feedsLookuppojo= new FeedsLookuppojo();
			feedsLookuppojo.setFROM_AGE(responseArr.fromAge);
			feedsLookuppojo.setTO_AGE(responseArr.toAge);
			feedsLookuppojo.setITEM_CAT(responseArr.itemCat);
			feedsLookuppojo.setITEM_CODE(responseArr.itemCode);
			feedsLookuppojos.add(feedsLookuppojo);
		}
		// Returns true only when the DAO reports the lookup table was written.
		if (databaseupdown_dao.UpdateFeedsLookup(feedsLookuppojos)){
			BfmLog.Info(DatabaseUpDown.class, "Feed Lookup Pojo", "Updated Ok");
			return true;
		}else
			return false;


	}
	/**
	 * Returns false on any failure, including network errors, JSON errors and a null body, so
	 * callers cannot tell "not found" from "could not check".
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
			// Any body containing "true" anywhere counts as a match, so a value such as "istrue"
			// or a sentence holding the word also returns true. A null body throws inside the try
			// and ends in false.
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
	 * Returns false on any failure, as the advice-date check does; a false result does not prove
	 * that the server answered.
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
			// The same loose "contains" test is used here: the check passes whenever "true"
			// appears anywhere in the returned string.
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
	public  String check_onhand_stock(String organization_id , String farm_code, String item_id,String subInventory) {
		// Starts as "0" so that any exception, including a null body or text that Float.parseFloat
		// cannot read, returns "0". If the body was already assigned but failed to parse, that
		// unparsed text is returned instead.
		String qoh = "0";
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("organization_id", organization_id);
			jsonObject.put("farm_code", farm_code);
			jsonObject.put("item_id",item_id);
			// subInventory is accepted but never placed in the request, so only organization, farm
			// and item reach the server.
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			Call<String> getDataCall = ETSApplication.apiSpringInterface.get_onhand_stock(body);
			Response<String> response = getDataCall.execute();
			qoh = response.body().toString();
			// The body is parsed as a float only to choose a branch; both branches return the same
			// text, so a positive, zero or negative quantity is passed back unchanged to the
			// caller.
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
	 * Uploads the IFFT header data as JSON and returns the server OUTPUT only when it reports
	 * success, otherwise an empty string.
	 */
	public String Dbupload_ifft_new()
	{
		String response1="";
		String response2="";
		List<String> xmlList = new ArrayList<>();
		try {
			String xmlAsString = null;

				// The exported header JSON is sent as the request body as it is; if the export
				// returns null, Log.e or RequestBody.create throws and the method returns "".
				xmlAsString = dataxmlexporter.exportiffthdrjsonTable();

			Log.e("xmlAsString",xmlAsString);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), xmlAsString);
			Call<IfftModel> getDataCall = ETSApplication.apiSpringInterface.save_ifft_details(body);
			Response<IfftModel> response = getDataCall.execute();

			response1 = ((IfftModel)response.body()).OUTPUT;
			Log.e("xmlAsStringres",response1);
			// response2 stays empty unless the server output contains "true", so callers get ""
			// for a rejected upload and for any exception alike.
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
			// A new object is created on every pass so each list entry holds its own row; reusing
			// the one built above would fill the list with the same last row.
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
			// Any exception, such as a null body, returns whatever rows were added before the
			// failure, which may be an empty list.
			return batchreport;

		} catch (Exception e) {
		}
		return batchreport;
	}

	/**
	 * SOAP form of the batch report request: arg0 is the organization and arg1 the farm code, in
	 * that order.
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
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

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

			// Each child property is one report row; a missing field is stored as the text "null",
			// because String.valueOf turns a null into that word.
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
		try {
			// Create the SOAP envelope with the protocol version.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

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
	 * Fetches km-entry rows for an organization between the two dates, passed as arg0, arg1 and
	 * arg2 in that order.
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
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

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
				// Optional fields are set only when present so absent ones keep the object's
				// default, unlike POSTED_FLAG and TXN_TYPE, which become "null" when missing.
				if (resultclass.hasProperty("CLOSE_KMS"))
					sug_ls_km_entry_reoprt.setCLOSE_KMS(String.valueOf(resultclass.getProperty("CLOSE_KMS")));
				if (resultclass.hasProperty("OPEN_KMS"))
					sug_ls_km_entry_reoprt.setOPEN_KMS(String.valueOf(resultclass.getProperty("OPEN_KMS")));

				sug_ls_km_entry_reoprt.setPOSTED_FLAG(String.valueOf(resultclass.getProperty("POSTED_FLAG")));

				if (resultclass.hasProperty("RUNNING_KMS"))
					sug_ls_km_entry_reoprt.setRUNNING_KMS(String.valueOf(resultclass.getProperty("RUNNING_KMS")));
				if (resultclass.hasProperty("TXN_DATE")) {
					// Converts a timestamp such as "2020-03-05T10:15:00+0530" to "05-Mar-2020"; a
					// value in another form throws, and the catch then ends the whole loop,
					// dropping this row and every row after it.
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
		try {
			// The request we are about to send.
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "writeprocessbylines");

			// Add the property to the request object.
			request.addProperty("arg0", mVillageCode);
			// The org ids are added as a repeated arg1 array through the patcher, in array order.
			reqArrayPatcher.stringArray(orgid , "arg1", request);


			// Create Soap request
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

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

			// Each returned row supplies a farm code and stage for the process table; rows reach
			// the DAO only after every row has parsed.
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
	 * The caller supplies the full JSON request text; errors are not caught here, so network
	 * failures and a null body reach the caller.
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
		// An empty apiResult still calls the DAO, which then decides the result for an empty list.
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

		try {
			// The request we are about to send.
			SoapObject request = new SoapObject("http://ws.bfmws.raltania.groups/", "writegpsmasterbylines");

			// Add the property to the request object.
			request.addProperty("arg0", mSystemId);
			reqArrayPatcher.stringArray(orgid , "arg1", request);

			// Create Soap request
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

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
				// COUNT from the GPS master is stored through setStage, because rows of the
				// process master type carry the GPS data to UpdateMastergpsitems.
				listpmper.setStage(String.valueOf(resultclass.getProperty("COUNT")));
				process.add(listpmper);
			}
			// Returns true only if the GPS master rows were stored; any exception, from the call
			// or the DAO, returns false.
			if (databaseupdown_dao.UpdateMastergpsitems(process)) {
				BfmLog.Info(DatabaseUpDown.class, "UpdateMastergpsitems", String.valueOf(result.getPropertyCount()));
				return true;
			} else
				return false;

		} catch (Exception e) {
		}
		return false;
	}
}
