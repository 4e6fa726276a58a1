/*
 * Maps farm age rows from a RESULT array of this same class.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProcessModel extends APIResponseRoot{
    @SerializedName("FARM_CODE")
    public String farmCode;

    @SerializedName("AGE")
    public String age;

    /**
     * The JSON key WK fills the field named week, so renaming the field leaves the key unchanged.
     */
    @SerializedName("WK")
    public String week;

    @SerializedName("STAGE")
    public String stage;

    @SerializedName("RESULT")
    public ArrayList<ProcessModel> apiResult;
}
