/*
 * Declares Retrofit endpoints for lookups, saves and two image uploads. Every method other than
 * the uploads POSTs a caller-built RequestBody passed as userModelList and returns a Call typed to
 * its own response model. What goes into each body is therefore decided entirely by the caller.
 */
package in.raltania.bfm.retrofit;

import in.raltania.bfm.models.FamilDetailsModel;
import in.raltania.bfm.models.FarmerFamilySaveModel;
import in.raltania.bfm.models.HeaderIdModel;
import in.raltania.bfm.models.ImageUploadModel;
import in.raltania.bfm.models.IssueFarmlistModle;
import in.raltania.bfm.models.IssueItemlistModle;
import in.raltania.bfm.models.LineIDModel;
import in.raltania.bfm.models.LotDetailsModel;
import in.raltania.bfm.models.MedicineLoginModel;
import in.raltania.bfm.models.MedicineReportModle;
import in.raltania.bfm.models.MedicineSaveModel;
import in.raltania.bfm.models.RecommendedModel;
import in.raltania.bfm.models.RetunItemModel;
import in.raltania.bfm.models.ReturnFarmlistModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIMedicineInterface {

    @POST("getmedicieuserdtls")
    Call<MedicineLoginModel> getmedicieuserdtls(@Body RequestBody userModelList);

    @POST("getLotDetails")
    Call<LotDetailsModel> getLotDetails(@Body RequestBody userModelList);

    @POST("getItemlist")
    Call<IssueItemlistModle> getItemlist(@Body RequestBody userModelList);

    @POST("getIssueFarmlist")
    Call<IssueFarmlistModle> getIssueFarmlist(@Body RequestBody userModelList);

    @POST("Getfamilydetails_byfarmcode")
    Call<FamilDetailsModel> Getfamilydetails_byfarmcode(@Body RequestBody userModelList);

    @POST("save_medicineissue_dtls")
    Call<MedicineSaveModel> save_medicineissue_dtls(@Body RequestBody userModelList);

    @Multipart
    @POST("upload_img")
    Call<ImageUploadModel> SentFile(@Part MultipartBody.Part file);

    @POST("getReturnfarmlist")
    Call<ReturnFarmlistModel> getReturnfarmlist(@Body RequestBody userModelList);

    @POST("getRecommendedby")
    Call<RecommendedModel> getRecommendedby(@Body RequestBody userModelList);

    @POST("getReturnItemDetails")
    Call<RetunItemModel> getReturnItemDetails(@Body RequestBody userModelList);

    @POST("getHeaderID")
    Call<HeaderIdModel> getHeaderID(@Body RequestBody userModelList);

    @POST("getLineID")
    Call<LineIDModel> getLineID(@Body RequestBody userModelList);

    @POST("getMedicnieReportDetails")
    Call<MedicineReportModle> getMedicnieReportDetails(@Body RequestBody userModelList);

    /**
     * Same single-part upload as SentFile but to a different path, and it also decodes into
     * ImageUploadModel.
     */
    @Multipart
    @POST("upload_expimg")
    Call<ImageUploadModel> SentExpFile(@Part MultipartBody.Part file);

    @POST("savefarmer_familydtls")
    Call<FarmerFamilySaveModel> savefarmer_familydtls(@Body RequestBody userModelList);

    /**
     * Takes and returns the same types as savefarmer_familydtls; only the path differs between the
     * two calls.
     */
    @POST("updatefarmer_familydtls")
    Call<FarmerFamilySaveModel> updatefarmer_familydtls(@Body RequestBody userModelList);


}
