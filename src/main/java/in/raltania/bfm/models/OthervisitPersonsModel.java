/*
 * Maps person rows, with name, job, employee number and id, from a RESULT array of this same
 * class.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OthervisitPersonsModel extends APIResponseRoot{
    @SerializedName("NAME")
    public String NAME;
    @SerializedName("JOB")
    public String JOB;
    /**
     * EMP_NO and EMP_ID are separate keys and both stay text, so neither is derived from the other
     * here.
     */
    @SerializedName("EMP_NO")
    public String EMP_NO;
    @SerializedName("EMP_ID")
    public String EMP_ID;

    @SerializedName("RESULT")
    public ArrayList<OthervisitPersonsModel> apiResult;
}
