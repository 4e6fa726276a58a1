/*
 * Farm batch report reply; each RESULT row carries one Response string under that exact key.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FarmBatchReportModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FarmBatchReportModel> apiResult;
    public String Response;

}
