/*
 * Transfer line rows that reuse this class in RESULT, each giving item quantities, stock, posting
 * state and OTP verification for both farms; fields match JSON keys by their exact names.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IfftFarmLinesListModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IfftFarmLinesListModel> apiResult;

    public String FT_LINE_ID;
    public String FT_ID;
    public String DOC_ID;
    public String DOC_LINE;
    public String POSTED_DATE;
    public String ERROR_MESSAGE;
    public String POSTED_FLAG;
    /**
     * Bag and kilogram quantities are strings, and no totals are computed here.
     */
    public String QTY_BAGS;
    public String QTY_KGS;
    public String TOTAL_KGS;
    public String ITEM_NAME;
    public String STOCK_BAGS;
    public String ITEM_CODE;
    public String ORGANIZATION_CODE;
    public String FROM_FARM_OTP_VERIFY;
    public String TO_FARM_OTP_VERIFY;
    public String LAST_UPDATE_DATE;
    public String CREATED_BY;
    public String LAST_UPDATED_BY;
    public String CREATION_DATE;
}
