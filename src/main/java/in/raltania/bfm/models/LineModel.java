/*
 * Gson target for a RESULT array of rows of this same class, each carrying one LINES string.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LineModel extends APIResponseRoot {

    @SerializedName("LINES")
    public String lines;

    @SerializedName("RESULT")
    public ArrayList<LineModel> apiResult;
}
