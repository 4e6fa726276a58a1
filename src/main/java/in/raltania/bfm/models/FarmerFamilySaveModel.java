/*
 * Reply to saving family details; each RESULT row holds a single Response string.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FarmerFamilySaveModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FarmerFamilySaveModel> apiResult;
    public String Response;
}
