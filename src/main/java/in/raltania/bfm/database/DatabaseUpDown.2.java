package in.raltania.bfm.database;
import android.util.Log;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.DatabaseUpDownDAO;
import in.raltania.bfm.ksoappatch.RequestArrayPatcher;
import in.raltania.bfm.models.FarmModel;
import in.raltania.bfm.models.LsLoginDataModel;
import in.raltania.bfm.models.MortReasonModel;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MortalityReasonPOJO;
import in.raltania.bfm.pojo.SopFarmDetailsPOJO;
import in.raltania.bfm.pojo.TrackFarmsRecapturePOJO;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

@SuppressWarnings("deprecation")
public class DatabaseUpDown {
	public static int xmlLong;
	private DataExpImporter dataxmlexporter;
    String deviceid="";
	private static String URL;
	private RequestArrayPatcher reqArrayPatcher = null;
    private DatabaseUpDownDAO databaseupdown_dao;


	public boolean recapture_uploadtoserver_old(String Orgnaisation_id, JSONArray Line) {

		String response = "";

		JSONObject postData = new JSONObject();

		try {

			postData.accumulate("ORGANIZATION_ID", Orgnaisation_id);
			postData.accumulate("LINE", Line);



		} 	 catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonString = postData.toString();

		Log.e("json:", jsonString);

		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost("http://hatchery-api.example:8096/api/Hatchery/SaveFarmRecaptureDetails");
		Log.e("url", "http://hatchery-api.example:8096/api/Hatchery/SaveFarmRecaptureDetails");

		try
		{
			StringEntity se = new StringEntity(jsonString.toString(),"UTF-8");
			httppost.setEntity(se);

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

	public boolean UpdateLsLogin(String deviceID) throws Exception {

		JSONObject params = new JSONObject();
		params.put("DEVICE_ID",deviceID);
		Log.e("param", params.toString());

		RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
		Call<LsLoginDataModel> call = ETSApplication.apiSpringInterface.getLsLoginDetails(requestbody);
		List<LsLoginPOJO> lslogLst = new ArrayList<LsLoginPOJO>();
		Response<LsLoginDataModel> lsLoginDataModelResponse = call.execute();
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

	public boolean Updatereasons() throws Exception {

		JSONObject params = new JSONObject();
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

	public boolean updateFarmsByLines1(String Orgnaisation_id,String[] Line) throws Exception {

		try {
			SoapObject request = new SoapObject("http://ws.bfmws.example/",
					"writefarmsbylines");
			request.addProperty("arg0", Orgnaisation_id);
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

	public boolean updateFarmsByLines(String Organization) throws Exception {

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




}
