/*
 * Standard-value rows keyed by id and type; it does not extend APIResponseRoot, so it has no
 * status fields.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CVModel {

    @SerializedName("RESULT")
    public ArrayList<CVModel> apiResult;

    @SerializedName("STD_ID")
    public String stdId;

    @SerializedName("STD_TYPE")
    public String stdType;

    @SerializedName("STD_VAL")
    public String stdVal;



}
