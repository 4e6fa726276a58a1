package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the priority (lifting) farm lists: the common envelope with the farm rows under
 * "RESULT".
 */
public class LiftingFarmsReportRootModel extends APIResponseRoot {

    /**
     * Gson fills this from the reply's RESULT key; it stays null when the key is absent.
     */
    @SerializedName("RESULT")
    public List<LiftingFarmsData> details;

    /**
     * statusCode comes from the APIResponseRoot envelope.
     */
    public int getStatuscode() {
        return statusCode;
    }

    public List<LiftingFarmsData> getDetails() {
        return details;
    }
}
