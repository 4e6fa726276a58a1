/*
 * Gson target for a response's RESULT object, reading the LIFT_COUNT key as text.
 */
package in.raltania.bfm.batchfeedback.model;

import com.google.gson.annotations.SerializedName;

public class FarmBatchResponseModel {
    @SerializedName("LIFT_COUNT")
    public String liftCount;
}
