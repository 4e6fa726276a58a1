/*
 * Farm list for issues whose RESULT rows reuse this class, each giving a farm code and name plus a
 * batch number and batch id.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IssueFarmlistModle extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IssueFarmlistModle> apiResult;

    @SerializedName("FARM_CODE")
    public String farm_CODE;
    @SerializedName("FARM_NAME")
    public String farm_NAME;
    @SerializedName("BATCH_NO")
    public String batch_NO;
    @SerializedName("BATCH_ID")
    public String batch_ID;
}
