/*
 * Count reply; each RESULT row, parsed as this class, gives a count, a farm code and a try count
 * as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<CountModel> apiResult;

    @SerializedName("COUNT")
    public String count;

    @SerializedName("FARM_CODE")
    public String farmCode;

    @SerializedName("TRY_COUNT")
    public String tryCount;

}
