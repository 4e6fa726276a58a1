/*
 * Password change reply; each RESULT row carries a single Response string, matched by its exact
 * field name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangePasswordModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<ChangePasswordModel> apiResult;

    public String Response;
}
