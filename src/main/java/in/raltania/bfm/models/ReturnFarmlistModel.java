/*
 * Gson target for a RESULT list of farms, each giving a farm name, farm code and batch id as
 * strings; the same class serves as the wrapper and as each row.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReturnFarmlistModel extends APIResponseRoot
{
    @SerializedName("RESULT")
    public ArrayList<ReturnFarmlistModel> apiResult;

    @SerializedName("FARMNAME")
    public String farmname;
    @SerializedName("BROILER_FARM_CODE")
    public String broiler_FARM_CODE;
    @SerializedName("BATCH_ID")
    public String batch_ID;

}
