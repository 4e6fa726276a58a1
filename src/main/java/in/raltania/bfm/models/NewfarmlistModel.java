/*
 * Maps rows of a RESULT array of this same class describing a farm entry: ids, dates, contact and
 * address, location, size and status.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewfarmlistModel extends APIResponseRoot {
    public String TRANS_ID;

    public String TRANS_DATE;

    public String DEVICE_ID;

    public String ERP_FARM_CODE;

    public String OLD_FARM_CODE;

    public String FARM_NAME;

    public String FARMING_METHOD;

    public String SOURCE;

    public String PAN_NUMBER;

    public String MOBILE_NO;

    public String ADDRESS_LINE1;

    public String ADDRESS_LINE2;

    public String ADDRESS_LINE3;

    public String VILLAGE;

    public String TALUK;

    public String DISTRICT;

    public String STATE;

    public String COUNTRY;

    public String PIN_CODE;

    public String TOWN_CITY;

    public String DIRECTION;

    /**
     * LATITUDE, LONGITUDE, PIN_CODE and TOT_SQFT are strings, so leading zeros in a pin code
     * survive, but numeric use needs a parse.
     */
    public String LATITUDE;

    public String LONGITUDE;

    public String LS_CODE;

    public String TOT_SQFT;

    public String POULTRY_EXPERIENCE;

    public String LEAVING_REASON;

    public String BRANCH_CODE;

    public String ENTRY_CREATION_DATE;

    public String CREATION_DATE;

    public String REF_NUMBER;

    public String STATUS1;

    public String TRANS_TYPE;

    @SerializedName("RESULT")
    public ArrayList<NewfarmlistModel> apiResult;
}
