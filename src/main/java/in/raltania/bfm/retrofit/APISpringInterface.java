/*
 * Declares the Retrofit service contract for the app's server. Each method maps to one HTTP POST
 * on a path relative to the base URL of the Retrofit instance that builds the proxy, and takes the
 * whole request as a prebuilt okhttp3 RequestBody, so callers encode the payload themselves and
 * Retrofit sends it unchanged. Each method returns an unexecuted Call, and nothing goes over the
 * network until the caller runs execute() or enqueue(). A Call can run only once, so a retry needs
 * clone(). The typed result of each call comes from whichever converter the Retrofit builder
 * registered for that return type.
 */
package in.raltania.bfm.retrofit;

import in.raltania.bfm.models.ApplicationVersionModel;
import in.raltania.bfm.models.BackDateModel;
import in.raltania.bfm.models.BatchReportmodel;
import in.raltania.bfm.models.BranchLocationModel;
import in.raltania.bfm.models.CVModel;
import in.raltania.bfm.models.Claimdetailsmodel;
import in.raltania.bfm.models.CountModel;
import in.raltania.bfm.models.DailyETSVisitApprovalStatusModel;
import in.raltania.bfm.models.DistictDataModel;
import in.raltania.bfm.models.FarmBatchReportModel;
import in.raltania.bfm.models.FarmCardReportModel;
import in.raltania.bfm.models.FarmModel;
import in.raltania.bfm.models.FeedLastEntryModel;
import in.raltania.bfm.models.FeedLookupModel;
import in.raltania.bfm.models.FeedModel;
import in.raltania.bfm.models.FormTypeModel;
import in.raltania.bfm.models.HealthCareModel;
import in.raltania.bfm.models.IFFTReasonModel;
import in.raltania.bfm.models.IfftFarmLinesListModel;
import in.raltania.bfm.models.IfftFarmListModel;
import in.raltania.bfm.models.IfftModel;
import in.raltania.bfm.models.LineModel;
import in.raltania.bfm.models.LoginResponseModel;
import in.raltania.bfm.models.LookupModel;
import in.raltania.bfm.models.LsGenerateModel;
import in.raltania.bfm.models.LsLoginDataModel;
import in.raltania.bfm.models.MedicinesModel;
import in.raltania.bfm.models.MortReasonModel;
import in.raltania.bfm.models.NewfarmlistModel;
import in.raltania.bfm.models.ObservationMasterModel;
import in.raltania.bfm.models.OthervisitPersonsModel;
import in.raltania.bfm.models.PatchDetails;
import in.raltania.bfm.models.PhonecallDateDtlsModel;
import in.raltania.bfm.models.PhonecallDateModel;
import in.raltania.bfm.models.ProcessModel;
import in.raltania.bfm.models.ReasonListFarmModel;
import in.raltania.bfm.models.RegistrationResponseModel;
import in.raltania.bfm.models.SOPModel;
import in.raltania.bfm.models.SaveFarmVisitModel;
import in.raltania.bfm.models.ServerDateModel;
import in.raltania.bfm.models.StandardGraphModel;
import in.raltania.bfm.models.StockReportModel;
import in.raltania.bfm.models.TripdetailsModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit.create returns a proxy for this interface, so no implementation is written by hand. A
 * malformed annotation only surfaces when that proxy method is first called, unless the builder
 * validates eagerly.
 */
public interface APISpringInterface {

    @POST("user/login")
    Call<LsLoginDataModel> getLsLoginDetails(@Body RequestBody uploadFile);

    @POST("master/feedlastentrydate")
    Call<FeedLastEntryModel> getFeedlastentrydate(@Body RequestBody uploadFile);

    @POST("master/feedslookup")
    Call<FeedLookupModel> getFeedLookup(@Body RequestBody uploadFile);

    /**
     * The gpsmaster, gapDailyVisitPendingCount and gapdaysbyline endpoints all decode into
     * CountModel, so a change to that model's fields affects all three responses at once.
     */
    @POST("master/gpsmaster")
    Call<CountModel> getGpsMasterByLineData(@Body RequestBody uploadFile);

    @POST("master/gapDailyVisitPendingCount")
    Call<CountModel> getDailyVisitCountByLineData(@Body RequestBody uploadFile);

    @POST("master/dailyetsvisit")
    Call<DailyETSVisitApprovalStatusModel> getDailyETSVisitApprovalStatus(@Body RequestBody uploadFile);

    @POST("master/gapdaysbyline")
    Call<CountModel> getGapDayByLineData(@Body RequestBody uploadFile);

    /**
     * Endpoints typed Call<String> return the body as a String. They need a converter that can
     * produce String, such as a scalars converter, placed before any JSON converter, because
     * Retrofit uses the first registered converter that accepts the type.
     */
    @POST("farmer/farmstatus")
    Call<String> changeFarmStatus(@Body RequestBody uploadFile);

    @POST("user/servertime")
    Call<ServerDateModel> getservertime(@Body RequestBody uploadFile);

    @POST("report/getStockReport")
    Call<StockReportModel> getStockReport(@Body RequestBody uploadFile);

    @POST("master/getfeeds")
    Call<FeedModel> getAllFeedByLine(@Body RequestBody uploadFile);

    @POST("master/lookup")
    Call<LookupModel> getAllLookup(@Body RequestBody uploadFile);

    @POST("master/getfarmbyline")
    Call<FarmModel> getAllFarmsByLine(@Body RequestBody uploadFile);

    @POST("master/getlines")
    Call<LineModel> getAllLines(@Body RequestBody uploadFile);

    @POST("master/healthcare")
    Call<HealthCareModel> getHelathcareData(@Body RequestBody uploadFile);

    @POST("master/branchlocation")
    Call<BranchLocationModel> getbranchlocation(@Body RequestBody uploadFile);

    @POST("master/cvdetails")
    Call<CVModel> getCVData(@Body RequestBody uploadFile);

    @POST("master/standard")
    Call<StandardGraphModel> getStandardGraphData(@Body RequestBody uploadFile);

    @POST("master/processline")
    Call<ProcessModel> getProcessData(@Body RequestBody uploadFile);

    @POST("ifft/stformtype")
    Call<FormTypeModel> getFormTypeData(@Body RequestBody uploadFile);

    /**
     * isValidEmpTrip reuses LoginResponseModel as its response type instead of a model of its own.
     */
    @POST("user/isValidEmpTrip")
    Call<LoginResponseModel> isValidEmpTrip(@Body RequestBody uploadFile);

    @POST("report/get_last5batchreport")
    Call<BatchReportmodel> get_last5batchreport(@Body RequestBody uploadFile);

    /**
     * save_ifft_details, check_tofarm_fcr and getIfftFarmCount all return IfftModel, so that one
     * model has to hold the fields of three different responses.
     */
    @POST("user/sugopmifftr")
    Call<IfftModel> save_ifft_details(@Body RequestBody uploadFile);

    @POST("user/sugmainewfarm")
    Call<String> save_newfarm_reg(@Body RequestBody uploadFile);

    @POST("user/empdevicevalid")
    Call<ApplicationVersionModel> getempdevicevalid(@Body RequestBody uploadFile);

    @POST("ifft/getIfftFarmList")
    Call<IfftFarmListModel> IfftFarmList(@Body RequestBody uploadFile);

    @POST("ifft/getIfftFarmLinesList")
    Call<IfftFarmLinesListModel> IfftFarmLinesList(@Body RequestBody uploadFile);

    @POST("ifft/ifftreasonlist")
    Call<IFFTReasonModel> getIfftReaasonData(@Body RequestBody uploadFile);

    @POST("user/getbackdate")
    Call<BackDateModel> getBackDate(@Body RequestBody uploadFile);

    @POST("report/getphonecallentry")
    Call<PhonecallDateModel> getphonecallentry(@Body RequestBody uploadFile);

    @POST("report/getphonecallentry_dtls")
    Call<PhonecallDateDtlsModel> getphonecallentry_dtls(@Body RequestBody uploadFile);

    @POST("ifft/reasonlist")
    Call<ReasonListFarmModel> getReasonListFarmData(@Body RequestBody uploadFile);

    @POST("ifft/check_ifftotp")
    Call<RegistrationResponseModel> check_ifftotp(@Body RequestBody uploadFile);

    @POST("ifft/check_tofarm_fcr")
    Call<IfftModel> check_tofarm_fcr(@Body RequestBody uploadFile);

    /**
     * These duplicate checks return raw strings, so callers must compare the text themselves. An
     * error status still reaches onResponse as a Response with a null body and a filled errorBody,
     * not as a failure callback.
     */
    @POST("ifft/farmduplicate")
    Call<String> get_ifft_farm_duplicate(@Body RequestBody uploadFile);

    @POST("ifft/noduplicate")
    Call<String> get_ifft_no_duplicate(@Body RequestBody uploadFile);

    @POST("master/sop")
    Call<SOPModel> getSOP(@Body RequestBody uploadFile);

    @POST("master/mortality")
    Call<MortReasonModel> getMortalityReasons(@Body RequestBody uploadFile);

    @POST("report/onhandstock")
    Call<String> get_onhand_stock(@Body RequestBody uploadFile);

    /**
     * save_farmvisit and save_farmvisit_phone take the same body type and return the same
     * SaveFarmVisitModel, and differ only in the path they post to.
     */
    @POST("user/sugmaibroilerentry")
    Call<SaveFarmVisitModel> save_farmvisit(@Body RequestBody uploadFile);

    @POST("user/sugmaibroilerentryphone")
    Call<SaveFarmVisitModel> save_farmvisit_phone(@Body RequestBody uploadFile);

    @POST("report/observationmaster")
    Call<ObservationMasterModel> getObservationMasterData(@Body RequestBody uploadFile);

    @POST("user/sugobservation")
    Call<String> save_observation_dtls(@Body RequestBody uploadFile);

    @POST("user/sugobservationphone")
    Call<String> save_observationphone_dtls(@Body RequestBody uploadFile);

    @POST("user/getIfftFarmCount")
    Call<IfftModel> getIfftFarmCount(@Body RequestBody uploadFile);

    /**
     * getfarmcardview, lsclaimdtls and getfarmbatchview all decode into FarmCardReportModel even
     * though their paths sit under different prefixes. writeFarmBatchLedgerProcedure uses
     * FarmBatchReportModel instead.
     */
    @POST("report/farmcardview")
    Call<FarmCardReportModel> getfarmcardview(@Body RequestBody uploadFile);

    @POST("master/lsclaimdetails")
    Call<FarmCardReportModel> lsclaimdtls(@Body RequestBody uploadFile);

    @POST("user/othervisit")
    Call<OthervisitPersonsModel> getothervisit(@Body RequestBody uploadFile);

    @POST("master/newfarmlist")
    Call<NewfarmlistModel> newfarmlist(@Body RequestBody uploadFile);

    @POST("report/writeFarmBatchLedger")
    Call<FarmCardReportModel> getfarmbatchview(@Body RequestBody uploadFile);

    @POST("report/writeFarmBatchLedgerProcedure")
    Call<FarmBatchReportModel> getfarmbatchleger(@Body RequestBody uploadFile);

    @POST("user/tripdetails")
    Call<TripdetailsModel> gettripdetails(@Body RequestBody uploadFile);

    @POST("master/medicinesbylines")
    Call<MedicinesModel> getAllMedicinesByLine(@Body RequestBody uploadFile);

    @POST("farmer/sugmaietstripdetails")
    Call<String> readxmlstring_etstrip(@Body RequestBody uploadFile);

    @POST("master/get_LSclaimGenrate")
    Call<LsGenerateModel> get_LSclaimGenrate(@Body RequestBody uploadFile);

    @POST("user/closeemptrip")
    Call<String> CloseEmpTrip(@Body RequestBody uploadFile);

    @POST("master/get_LSclaimSubmit")
    Call<String> get_LSclaimSubmit(@Body RequestBody uploadFile);

    @POST("master/getPatchScripts")
    Call<PatchDetails> getPatchScripts(@Body RequestBody uploadFile);

    @POST("farmer/districtdata")
    Call<DistictDataModel> getdistrictData(@Body RequestBody uploadFile);

    @POST("master/save_farm_mstloc")
    Call<String> save_farm_mstloc(@Body RequestBody uploadFile);

    @POST("master/getLSclaimdetails")
    Call<Claimdetailsmodel> getlsclaimdetails(@Body RequestBody uploadFile);

    @POST("farmer/recapturefarmgps")
    Call<String> recapturefarmgps(@Body RequestBody uploadFile);


}
