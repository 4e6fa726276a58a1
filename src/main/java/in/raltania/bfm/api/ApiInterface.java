/*
 * Declares one Retrofit call that uploads a multipart file part together with a p_deviceid part to
 * imgUpload.dgp and returns the reply as a String.
 */
package in.raltania.bfm.api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public abstract interface ApiInterface {

    @Multipart
    @POST("imgUpload.dgp")
    Call<String> SentFile(@Part MultipartBody.Part file, @Part("p_deviceid") String numPart);



}
