package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.BackDateModel;
import in.raltania.bfm.models.CountModel;
import in.raltania.bfm.pojo.DailyVisitPendingPOJO;
import in.raltania.bfm.pojo.SUGAndroidID_POJO;
import in.raltania.bfm.pojo.SUGResult_POJO;
import in.raltania.bfm.pojo.SugFarmerEntryDetails_POJO;
import in.raltania.bfm.pojo.SugMaiBackdate;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Response;

public class DatabaseUpDown {

	private static String URL;
	private DatabaseUpDownDAO databaseupdown_dao;
	private WebserviceURLs wsurl;
	private RequestArrayPatcher reqArrayPatcher = null;

	public boolean updateGPSMasterByLines(String RequestJson) throws Exception {
		boolean blnresult = false;
		Call<CountModel> mastersCountModelCall = ETSApplication.apiSpringInterface.getGpsMasterByLineData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RequestJson));
		List<SugMaiPorcessMaster> mastersList = new ArrayList<>();
		// Getting Responseonse
		Response<CountModel> response = mastersCountModelCall.execute();
		response.isSuccessful();
		response.body();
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
		url="http://203.0.113.10:8120/api/dailyreport/dailyactivity";
		httpPost = new HttpPost(url);
		Log.e("URL:",url);
		try {

			StringEntity se = new StringEntity(json, "UTF-8");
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



}
