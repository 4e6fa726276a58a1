/*
 * Common envelope of server replies, read by Gson from upper-case JSON keys into public fields.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

public class APIResponseRoot {

    @SerializedName("STATUSCODE")
    public int statusCode;

    @SerializedName("STATUS")
    public String status;

    @SerializedName("MESSAGE")
    public String message;
}
