package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.ObservationMasterModel;
import in.raltania.bfm.models.ResetpasswordModel;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.pojo.SugObservationMaster;
import in.raltania.bfm.pojo.SugRegister_POJO;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class DatabaseUpDown {
	private DatabaseUpDownDAO databaseupdown_dao;
	private static String URL;
    public static int xmlLong; // for finding total xml length when live entry


	private DataExpImporter dataxmlexporter;
	private RequestArrayPatcher reqArrayPatcher = null;
    String deviceid = "";


	public boolean UpdatemorbidityDetails_old(String deeetail) {

		String METHOD_NAME = "getObservationMaster";
		String NAMESPACE = "http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", deeetail);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request);
			// The transport timeout is 400000 ms, roughly 6.7 minutes, so this call can block the
			// calling thread that long.
			HttpTransportSE androidHttpTransport_date = new HttpTransportSE(URL,400000);
			androidHttpTransport_date.call(NAMESPACE + METHOD_NAME,
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			String resp = response.toString();
			resp = resp.trim();
			Log.e("response", response.toString());

			List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
			// Each child property must be a SoapObject carrying all seven fields; String.valueOf
			// turns a missing property into the text "null" rather than failing.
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

			// Returns the DAO result; any network or parse failure is caught above and leaves
			// updated false.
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
	 * Fetches the observation master over the JSON API, keyed by the device id passed in, and
	 * replaces the local copy through the DAO; network and JSON errors propagate to the caller.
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
		// The body is dereferenced without a success check; a failed HTTP reply or null body
		// throws NullPointerException out of this method instead of returning false.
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

	public boolean LiveObservation() {

		boolean value = false;

		List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
		try {
			// Exports the observation header and detail tables as one JSON payload keyed by
			// deviceid.
			String json = dataxmlexporter.exportTable_observationjson("sug_observation_header", "sug_observation_details",deviceid);

          int len1 = json.length();
          // The exported JSON length is published in the static xmlLong before sending, so it is
          // set even when the upload then fails, and the last caller of either upload method wins.
          xmlLong = len1;

			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					json
			);
			Call<String> call = ETSApplication.apiSpringInterface.save_observation_dtls(body);

			Response<String> response = call.execute();
			String respose = response.body().toString();
			// Only a body equal to "true", ignoring case, counts as uploaded; any other text, a
			// failed call or an exception returns false.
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

		boolean value = false;

		List<SugObservationMaster> Object_observe_items = new ArrayList<SugObservationMaster>();
		try {

			// Same export as LiveObservation but from the phone observation tables, posted to the
			// phone endpoint.
			String json = dataxmlexporter.exportTable_observationjson("sug_observationphone_header", "sug_observationphone_details",deviceid);

			int len1 = json.length();
			// Shares xmlLong with LiveObservation, so the value reflects whichever upload ran
			// last.
			xmlLong = len1;

			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					json
			);
			Call<String> call = ETSApplication.apiSpringInterface.save_observationphone_dtls(body);

			Response<String> response = call.execute();
			String respose = response.body().toString();
			// Only a body equal to "true", ignoring case, counts as uploaded; any other text, a
			// failed call or an exception returns false.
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
	 * Fetches cancelled farm headers for the given id over SOAP and saves them; returns false on
	 * any error.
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
			// Properties are read in order and a missing field is left unset rather than failing;
			// every row is cast to SoapObject, so a primitive child throws and aborts the whole
			// batch.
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
					// BRANCH_ID is parsed as an int; a non-numeric value throws, the catch
					// swallows it and no header from this response is stored.
					General_farm_items.setBRANCH_ID(Integer.parseInt(String.valueOf(fam.getProperty("BRANCH_ID"))));
				}

				if (fam.hasProperty("FARMER_NAME")) {
					General_farm_items.setFARMER_NAME(String.valueOf(fam.getProperty("FARMER_NAME")));
				}

				objectFARMITEMS.add(General_farm_items);
			}
			Log.e("DatabaseUpDown","size");
			Log.e("size",String.valueOf(objectFARMITEMS.size()));
			// The DAO receives the full list in one call; an empty response still reaches it with
			// an empty list.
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
	 * Fetches newly registered farms for the given device id over SOAP and saves them; returns
	 * false on any error.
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
						// FARMER_NAME is written through setFARM_NAME, so when both properties are
						// present the farmer name overwrites the farm name read just above.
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
					// The "ZZ" zone pattern takes an offset such as +0530; a value that does not
					// match makes parse throw, which aborts the whole loop and leaves updated
					// false, so no farm from this response is stored.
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
	 * Registers the device id and Android id for the BROILER application.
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
		// response.body() is read without checking isSuccessful, so a non-2xx reply with no body
		// throws NullPointerException to the caller, since this method declares throws Exception.
		int size = response.body().apiResult.size();
		// The call counts as successful only when apiResult comes back empty; any returned row
		// yields false.
		if (size == 0){
			result =true;
		}
		else {
			result =false;
		}
		return result;


	}



	public boolean getLastfeedentrydateLines_old(String key, String[] FARMCODES) throws Exception {

		String METHOD_NAME = "getFeedlastentrydate";
		String NAMESPACE = "http://ws.broilerservice.example/";
		boolean updated = false;
		try {
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("arg0", key);
			// reqArrayPatcher is never assigned in this class, so this line throws
			// NullPointerException, which the empty catch swallows and the method returns false.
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
				// Only the date part is kept here, unlike updateNewFarm which also keeps the time.
				SimpleDateFormat inputdf = new SimpleDateFormat("dd/MM/yyyy");

				Date that = dt.parse(String.valueOf(fam.getProperty("LAST_ENTRY_DATE")));
				String finalString = inputdf.format(that);

				// the last feed entry date is kept in the stage field
				General_farm_items.setStage(finalString);
				objectFARMITEMS.add(General_farm_items);
			}

			updated = databaseupdown_dao.FeedlastEntryDetailsDAO(objectFARMITEMS);
			if (updated) {
				BfmLog.Info(DatabaseUpDown.class, "UpdateGapdaysitems", String.valueOf(response.getPropertyCount()));
			}

		} catch (Exception e ) {
		}
		return updated;
	}

}
