/*
 * Family member rows for a farm; RESULT rows reuse this class, and each field is matched by its
 * exact upper-case name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamilDetailsModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FamilDetailsModel> apiResult;

    public String LS_CODE;
    public String FARM_CODE;
    public String DEVICE_ID;
    public String LEDGER_ID;
    public String CREATION_DATE;
    public String BRANCH_ID;
    public String TITLE;
    public String RELATION_TYPE;
    public String NAME;
    /**
     * Age and date of birth are separate strings, and nothing here keeps them consistent.
     */
    public String AGE;
    public String DOB;
    public String GENDER;
    public String MOBILE_NO;
    public String EMAIL_ID;
}
