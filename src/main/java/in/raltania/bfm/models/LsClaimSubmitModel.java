/*
 * Reads a RESULT array of rows of this class, each with a Response key matched by the exact field
 * name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LsClaimSubmitModel extends APIResponseRoot{
    public String Response;

    @SerializedName("RESULT")
    public ArrayList<LsClaimSubmitModel> apiResult;

}
