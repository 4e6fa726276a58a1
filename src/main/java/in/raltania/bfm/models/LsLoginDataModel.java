/*
 * Maps login reply rows from a RESULT array of this same class: identity, branch, organisation,
 * server date, coordinates and on/off switches, all as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LsLoginDataModel extends APIResponseRoot {

    /**
     * LATITUDE and LONGITUDE are strings, so a missing key gives null and any map or distance use
     * needs a parse first.
     */
    @SerializedName("LATITUDE")
    public String LATITUDE;

    @SerializedName("LSCODE")
    public String lsCode;

    @SerializedName("LONGITUDE")
    public String LONGITUDE;

    @SerializedName("LSNAME")
    public String lsName;

    @SerializedName("PAYROLL")
    public String payRoll;

    @SerializedName("SERVERDATE")
    public String serverDate;

    @SerializedName("PASS_WORD")
    public String passWord;

    @SerializedName("PWD_EXP")
    public String PWD_EXP;

    @SerializedName("LEDGER_ID")
    public String ledgerID;

    @SerializedName("BRANCHCODE")
    public String branchCode;

    /**
     * ENABLE_GPS and ENABLE_DB_EXPORT are kept as text; this class attaches no meaning to their
     * values.
     */
    @SerializedName("ENABLE_GPS")
    public String enableGPS;

    @SerializedName("ENABLE_DB_EXPORT")
    public String enableDbExport;

    @SerializedName("ORGID")
    public String orgId;

    @SerializedName("ORGNAME")
    public String orgName;

    @SerializedName("RESULT")
    public ArrayList<LsLoginDataModel> apiResult;
}
