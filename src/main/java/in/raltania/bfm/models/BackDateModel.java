/*
 * Lookup reply whose RESULT rows are parsed as this same class, so each row holds a lookup code, a
 * tag and a prior list.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BackDateModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<BackDateModel> apiResult;

    @SerializedName("LOOKUP_CODE")
    public String lookupCode;

    @SerializedName("TAG")
    public String tag;

    @SerializedName("PRIOR_LIST")
    public String priorList;

}
