/*
 * Gson target for server date, time and date-time strings in a RESULT list whose rows are this
 * same class; nothing here parses them into date types.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerDateModel extends APIResponseRoot {
    @SerializedName("RESULT")
    public ArrayList<ServerDateModel> apiResult;

    @SerializedName("serverdate")
    public String serverdate;

    @SerializedName("servertime")
    public String servertime;
    @SerializedName("serverdatetime")
    public String serverdatetime;

}
