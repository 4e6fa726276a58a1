/*
 * Maps reason lookup rows from a RESULT array of this same class, with meaning, code, type and
 * active date range as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReasonListFarmModel extends APIResponseRoot {

    @SerializedName("MEANING")
    public String meaning;

    @SerializedName("LOOKUP_CODE")
    public String lookupCode;

    @SerializedName("LOOKUP_TYPE")
    public String lookupType;

    /**
     * The active dates are not compared with today here, so expired rows are still kept.
     */
    @SerializedName("START_DATE_ACTIVE")
    public String startDateActive;

    @SerializedName("END_DATE_ACTIVE")
    public String endDateActive;

    @SerializedName("RESULT")
    public ArrayList<ReasonListFarmModel> apiResult;
}
