/*
 * Staff contact reply whose RESULT rows reuse this class for name, designation, employee code and
 * email address.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HealthCareModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<HealthCareModel> apiResult;

    public String NAME;
    public String DESIGNATION;
    public String EMPLOYEE_CODE;
    public String EMAIL_ADDRESS;
}
