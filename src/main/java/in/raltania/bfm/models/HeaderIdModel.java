/*
 * Reply to a header creation; its RESULT rows reuse this class and carry the header id, response
 * text and issue return number.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HeaderIdModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<HeaderIdModel> apiResult;
    @SerializedName("HEADERID")
    public String headerid;
    @SerializedName("RESPONSE")
    public String response;
    @SerializedName("ISSUERETURNNO")
    public String issuereturnno;

}
