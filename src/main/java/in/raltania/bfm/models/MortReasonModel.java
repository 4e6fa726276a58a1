/*
 * Reads RESULT rows of this class whose lowercase reasoncode and reason keys are matched exactly
 * by field name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MortReasonModel extends APIResponseRoot {

    public String reasoncode;

    public String reason;

    @SerializedName("RESULT")
    public ArrayList<MortReasonModel> apiResult;
}
