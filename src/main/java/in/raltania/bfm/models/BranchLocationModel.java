/*
 * Branch list reply; each RESULT row is this class again, carrying a branch code, name and
 * coordinates.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BranchLocationModel  extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<BranchLocationModel> apiResult;

    @SerializedName("BRANCH_CODE")
    public String bRANCH_CODE;

    @SerializedName("BRANCH_NAME")
    public String bRANCH_NAME;

    /**
     * Coordinates arrive as strings and must be parsed before any map or distance use.
     */
    @SerializedName("LATITUDE")
    public String lATITUDE;

    @SerializedName("LONGITUDE")
    public String lONGITUDE;


}
