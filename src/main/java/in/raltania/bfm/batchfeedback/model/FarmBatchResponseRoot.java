/*
 * Gson envelope for a server reply: status text, message and numeric code at the top level, with
 * the RESULT object decoded into FarmBatchResponseModel.
 */
package in.raltania.bfm.batchfeedback.model;

import com.google.gson.annotations.SerializedName;

public class FarmBatchResponseRoot {
    @SerializedName("STATUS")
    public String status;
    @SerializedName("MESSAGE")
    public String message;
    @SerializedName("STATUSCODE")
    public int statusCode;
    @SerializedName("RESULT")
    public FarmBatchResponseModel result;
}
