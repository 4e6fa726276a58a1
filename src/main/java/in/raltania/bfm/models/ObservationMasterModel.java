/*
 * Maps observation definition rows from a RESULT array of this same class.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObservationMasterModel extends APIResponseRoot {

    @SerializedName("OBSERVATION_ID")
    public String observationId;

    @SerializedName("DIVISION")
    public String division;

    /**
     * SORT_NO is text, so sorting on it directly puts "10" before "9"; parse it first to get
     * numeric order.
     */
    @SerializedName("SORT_NO")
    public String sortNo;

    @SerializedName("LEDGER_ID")
    public String lEDGER_ID;

    @SerializedName("OBSERVATION_DESCRIPTION")
    public String observationDescription;

    @SerializedName("CATEGORY")
    public String category;

    @SerializedName("INPUT_CAPTURE")
    public String inputCapture;

    @SerializedName("RESULT")
    public ArrayList<ObservationMasterModel> apiResult;
}
