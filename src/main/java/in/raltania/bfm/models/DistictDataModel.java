/*
 * District reply; each RESULT row, parsed as this class, gives a state, country and district under
 * keys of the same names.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistictDataModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<DistictDataModel> apiResult;

    public String STATE;
    public String COUNTRY;
    public String DISTRICT;
}
