/*
 * Last feed entry reply; its RESULT rows reuse this class and give, per farm, the last entry date,
 * try count and approval status.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedLastEntryModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FeedLastEntryModel> apiResult;

    @SerializedName("FARM_CODE")
    public String fARM_CODE;

    @SerializedName("LAST_ENTRY_DATE")
    public String lAST_ENTRY_DATE;

    @SerializedName("TRY_COUNT")
    public String tRY_COUNT;

    @SerializedName("APPROVAL_STATUS")
    public String aPPROVAL_STATUS;

}
