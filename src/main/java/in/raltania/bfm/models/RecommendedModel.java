/*
 * Maps rows from a RESULT array of this same class, each with FULL_NAME and NAME as separate
 * strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendedModel extends APIResponseRoot {

    @SerializedName("FULL_NAME")
    public String full_NAME;

    @SerializedName("NAME")
    public String name;

    @SerializedName("RESULT")
    public ArrayList<RecommendedModel> apiResult;
}
