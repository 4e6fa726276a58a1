/*
 * Maps a reply with lowercase message, status and timer keys, kept as text, and a RESULT array of
 * rows of this same type.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponseModel extends APIResponseRoot{

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("timer")
    public String timer;

    @SerializedName("RESULT")
    public ArrayList<LoginResponseModel> apiResult;
}
