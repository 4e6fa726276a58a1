/*
 * Reads RESULT rows of this class whose Response and Errormsg keys must match the field names
 * exactly, case included.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LsGenerateModel extends APIResponseRoot {
    public String Response;
    public String Errormsg;

    @SerializedName("RESULT")
    public ArrayList<LsGenerateModel> apiResult;
}
