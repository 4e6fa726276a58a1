/*
 * Farm-to-farm transfer header rows that reuse this class in RESULT; every unannotated field is
 * matched to the JSON key with the same upper-case name. Each row names the source and destination
 * farms with their age, bird stock and line, plus the totals and the posting, approval and OTP
 * state.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IfftFarmListModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IfftFarmListModel> apiResult;

    public String FT_ID;
    public String FT_DATE;
    public String FT_NUMBER;
    public String TO_FARM_CODE;
    public String TO_FARM_NAME;
    public String FROM_FARM_CODE;
    public String FROM_FARM_NAME;
    /**
     * TOTAL_KGS, TOTAL_QTY_BAGS and TOTAL_QTY_KGS are separate string keys, and nothing here ties
     * them together.
     */
    public String TOTAL_KGS;
    public String IMAGE_FILE;
    public String REMARKS;
    public String STATUS1;
    public String CREATED_BY;
    public String CREATION_DATE;
    public String LAST_UPDATED_BY;
    public String LAST_UPDATE_DATE;
    public String ORGANIZATION_ID;
    public String ORGANIZATION_CODE;
    public String BRANCH;
    public String TR_ADVICE_NUMBER;
    public String TR_ADVICE_DATE;
    public String ERROR_MESSAGE;
    public String POSTED_FLAG;
    public String POSTED_DATE;
    public String TOTAL_QTY_BAGS;
    public String TOTAL_QTY_KGS;
    public String APPROVED_BY;
    public String OTP_VERIFY;
    public String TO_FARM_AGE;
    public String FROM_FARM_AGE;
    public String TO_FARM_BIRD_STOCK;
    public String FROM_FARM_BIRD_STOCK;
    public String ORGANIZATION_ID_OLD;
    public String BRANCH_NAME;
    public String FROM_FARM_LINE_NAME;
    public String TO_FARM_LINE_NAME;
    public String SUPERVISOR_NAME;
    public String SOURCE;


    /**
     * Transport and form details follow; any key missing from a reply leaves its field null.
     */
    public String DISTANCE;
    public String ST_FORM_NUMBER;
    public String SUPERVISOR;
    public String PAY_TO;
    public String REASON_FOR_TRANSFER;
    public String VEHICLE_NO;
    public String TXN_TYPE;
    public String TRANSPORTATION;
    public String FREIGHT_AMOUNT;
    public String LOAD_UNLOAD_AMOUNT;
    public String ST_FORM_TYPE;
    public String ST_FORM_DATE;
}
