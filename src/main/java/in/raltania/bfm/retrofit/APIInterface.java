/*
 * Declares HTTP endpoints that Retrofit turns into callable methods; each path is resolved against
 * the base URL of the Retrofit instance that creates the implementation. Most endpoints are POSTs
 * that send a caller-built RequestBody, so the caller decides the payload format, while the two
 * GETs build query strings from their String arguments. Each method returns an unexecuted Call
 * that must be executed or enqueued, and a given Call can run only once.
 */
package in.raltania.bfm.retrofit;

import com.raltania.broilermanager.model.FarmAnswerSubmitRootModel;
import com.raltania.broilermanager.model.FarmVisitQuestionRootModel;

import in.raltania.bfm.activity.map.model.FarmLocationList;
import in.raltania.bfm.batchfeedback.model.FarmBatchResponseRoot;
import in.raltania.bfm.models.APIResponseRoot;
import in.raltania.bfm.models.ChangePasswordModel;
import in.raltania.bfm.models.LiftingFarmsReportRootModel;
import in.raltania.bfm.models.LsLoginDataModel;
import in.raltania.bfm.models.ResetpasswordModel;
import in.raltania.bfm.pojo.Sug_ls_km_entry_reoprt;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {
        @POST("writelscodes")
        Call<LsLoginDataModel> getLsLoginDetails(@Body RequestBody requestBody);

        /*ROUTER MODULE API's START*/
        @GET("km_entry")
        Call<List<Sug_ls_km_entry_reoprt>> getKmEntryReport(@Query("LS_CODE") String lscode, @Query("FROM_DATE") String fromDate, @Query("TO_DATE") String toDate);

        /**
         * Query values are appended in parameter order, so ("L1", "d", "7") requests
         * map?LS_CODE=L1&REQ_DATE=d&TRIP_ID=7; Retrofit leaves out any query parameter whose value
         * is null.
         */
        @GET("map")
        Call<List<FarmLocationList>> getFarmLocationList(@Query("LS_CODE") String lscode, @Query("REQ_DATE") String reqDate, @Query("TRIP_ID") String tripId);

        /*END OF ROUTER MODULE API's*/

        /** Visit Module API's START **/
        @POST("get_farm_batch_visit_report_qst")
        Call<FarmVisitQuestionRootModel> getFarmBatchVisitReportQuestion(@Body RequestBody requestBody);

        @POST("save_farm_visit_details")
        Call<FarmAnswerSubmitRootModel> submitFeedback(@Body RequestBody requestBody);
        /* END OF VISIT MODULE API's **/


    /*Dashboard Module API */
    @POST("get_forgotemp")
    Call<ResetpasswordModel> forgotpassword(@Body RequestBody requestBody);

    /**
     * This endpoint and the four after it, like forgotpassword above, decode into
     * ResetpasswordModel, so one response type serves several password and login actions.
     */
    @POST("createetslogin")
    Call<ResetpasswordModel> createetslogin(@Body RequestBody requestBody);

    @POST("updateemppassword")
    Call<ResetpasswordModel> updateemppassword(@Body RequestBody requestBody);

    @POST("updateimeino")
    Call<ResetpasswordModel> updateimeino(@Body RequestBody requestBody);

    @POST("resetpassword")
    Call<ResetpasswordModel> resetpassword(@Body RequestBody requestBody);

    @POST("forgotpwdets")
    Call<ResetpasswordModel> forgotpwdets(@Body RequestBody requestBody);

    @POST("change_password")
    Call<ChangePasswordModel> change_password(@Body RequestBody requestBody);


     /*   Priority Farms Module API */

    @POST("getlive_farm_status")
    Call<LiftingFarmsReportRootModel> GetLiftingFarm(@Body RequestBody requestBody);

    /**
     * Shares LiftingFarmsReportRootModel with GetLiftingFarm and GetFarms, so all three farm lists
     * are parsed by the same model.
     */
    @POST("getDeclaredFarms")
    Call<LiftingFarmsReportRootModel> GetDeclaredFarms(@Body RequestBody requestBody);

    @POST("createPriorityFarms")
    Call<APIResponseRoot> createDeclareFarm(@Body RequestBody requestBody);

    @POST("getNotDeclaredFarms")
    Call<LiftingFarmsReportRootModel> GetFarms(@Body RequestBody requestBody);

    //checkIsFarmBatchSubmitted
    @POST("checkIsFarmBatchSubmitted")
    Call<FarmBatchResponseRoot> checkIsFarmBatchSubmitted(@Body RequestBody requestBody);

}
