/*
 * Reads RESULT rows of this class whose timer, status1 and message1 keys must match the field
 * names exactly.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegistrationResponseModel extends APIResponseRoot {

    public String timer;

    public String status1;

    public String message1;

    @SerializedName("RESULT")
    public ArrayList<RegistrationResponseModel> apiResult;
}
