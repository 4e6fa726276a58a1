/*
 * Reads RESULT rows of this class pairing UNI_ID with SQL_SCRIPT text, keys matched by exact field
 * name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatchDetails extends APIResponseRoot{
    public String UNI_ID;

    public String SQL_SCRIPT;

    @SerializedName("RESULT")
    public ArrayList<PatchDetails> apiResult;
}
