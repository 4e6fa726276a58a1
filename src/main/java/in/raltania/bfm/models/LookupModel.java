/*
 * Maps lookup rows from a RESULT array of this same class, with code, meaning, flag, dates and tag
 * kept as raw strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LookupModel extends APIResponseRoot {

    @SerializedName("LOOKUP_TYPE")
    public String lookupType;

    @SerializedName("LOOKUP_CODE")
    public String lookupCode;

    @SerializedName("MEANING")
    public String meaning;

    /**
     * ENABLED_FLAG and both active dates stay text; nothing here parses them or drops disabled or
     * expired rows.
     */
    @SerializedName("ENABLED_FLAG")
    public String enabledFlag;

    @SerializedName("DESCRIPTION")
    public String description;

    @SerializedName("START_DATE_ACTIVE")
    public String startDateActive;

    @SerializedName("END_DATE_ACTIVE")
    public String endDateActive;

    @SerializedName("TAG")
    public String tag;

    @SerializedName("RESULT")
    public ArrayList<LookupModel> apiResult;
}
