/*
 * Parses a RESULT list of batch rows carrying batch id and number, farm code, SOP rate and SOP
 * flag; rows and wrapper share this class, and the rate stays a String.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SOPModel extends APIResponseRoot
{
    @SerializedName("RESULT")
    public ArrayList<SOPModel> apiResult;

    @SerializedName("BATCH_ID")
    public String batchID;
    @SerializedName("BATCH_NO")
    public String batchNo;
    @SerializedName("FARM_CODE")
    public String farmCode;
    @SerializedName("SOP_RATE")
    public String sopRate;
    @SerializedName("SOP_FLAG")
    public String sopFlag;

}
