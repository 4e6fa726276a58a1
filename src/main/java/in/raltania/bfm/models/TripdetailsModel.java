/*
 * Parses a RESULT list of trip rows with DT_DATE, DT_TRIPNO, start time and coordinates,
 * DT_LSCODE, DT_OPENINGKMS, DT_VEHICLENO and ENTRYCREATION_DATE. The fields lack @SerializedName,
 * so their exact names must equal the JSON keys.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripdetailsModel extends APIResponseRoot {
    @SerializedName("RESULT")
    public ArrayList<TripdetailsModel> apiResult;

    public String DT_DATE;
    public String DT_TRIPNO;
    public String DT_STARTTIME;
    public String DT_STARTLATITUDE;
    public String DT_STARTLONGITUDE;
    public String DT_LSCODE;
    public String DT_OPENINGKMS;
    public String DT_VEHICLENO;
    public String ENTRYCREATION_DATE;


}
