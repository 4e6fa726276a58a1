/*
 * Form type list reply; each RESULT row pairs a FLEX_VALUE code with its description.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FormTypeModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FormTypeModel> apiResult;

    @SerializedName("FLEX_VALUE")
    public String flexValue;

    @SerializedName("DESCRIPTION")
    public String description;

}
