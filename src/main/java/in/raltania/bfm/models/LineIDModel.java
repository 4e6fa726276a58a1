/*
 * Parses a reply whose RESULT array holds rows of this same class, each giving LINEID and RESPONSE
 * as text.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LineIDModel extends APIResponseRoot{

    @SerializedName("LINEID")
    public String lineId;

    @SerializedName("RESPONSE")
    public String response;

    @SerializedName("RESULT")
    public ArrayList<LineIDModel> apiResult;
}
