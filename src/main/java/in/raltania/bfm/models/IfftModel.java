/*
 * Transfer reply; each RESULT row may hold a Response and an OUTPUT string.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IfftModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IfftModel> apiResult;
    public String Response;

    public String OUTPUT;
}
