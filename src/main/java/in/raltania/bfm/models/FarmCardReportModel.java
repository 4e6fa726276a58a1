/*
 * Farm card reply; each RESULT row carries an htmloutput string, matched by that lower-case field
 * name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FarmCardReportModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FarmCardReportModel> apiResult;

    public String htmloutput;
}
