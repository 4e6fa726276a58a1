/*
 * Reads RESULT rows of this class whose only own field is Response, matched by exact field name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicineSaveModel extends APIResponseRoot {

    public String Response;

    @SerializedName("RESULT")
    public ArrayList<MedicineSaveModel> apiResult;
}
