/*
 * Reason list reply; each RESULT row, parsed as this class, holds one REASON string.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IFFTReasonModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IFFTReasonModel> apiResult;

    @SerializedName("REASON")
    public String reason;


}
