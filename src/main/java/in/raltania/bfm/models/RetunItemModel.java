/*
 * Describes one item row for a return, and through RESULT a list of such rows, parsed from JSON by
 * Gson; every value, quantities and rates included, is held as a String, so callers must parse
 * numbers and dates themselves.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RetunItemModel extends APIResponseRoot
{
    /**
     * RESULT holds rows of this same class, so one type serves both the outer response and each
     * row; a row's own apiResult stays null unless that row carries a nested RESULT.
     */
    @SerializedName("RESULT")
    public ArrayList<RetunItemModel> apiResult;

    @SerializedName("QUANTITY")
    public String quantity;
    @SerializedName("STOCK_QTY")
    public String stock_QTY;
    @SerializedName("UOM")
    public String uom;
    @SerializedName("COST_RATE")
    public String cost_RATE;
    @SerializedName("ISSUE_RATE")
    public String issue_RATE;
    @SerializedName("ITEM_VALUE")
    public String item_VALUE;
    @SerializedName("ITEM_CODE")
    public String item_CODE;
    @SerializedName("ITEM_DESC1")
    public String item_DESC1;
    @SerializedName("INVENTORY_ITEM_ID")
    public String inventory_ITEM_ID;
    @SerializedName("SUBLOT")
    public String sublot;
    @SerializedName("ISSUE_RETURN_NO")
    public String issue_RETURN_NO;

    @SerializedName("SEC_UOM")
    public String sec_UOM;

    @SerializedName("SEC_QTY")
    public String sec_QTY;
    @SerializedName("LOT")
    public String lot;
    /**
     * Kept as raw text; no date format is checked here.
     */
    @SerializedName("EXPIRATION_DATE")
    public String expiration_DATE;

    @SerializedName("BHF_LINE_ID")
    public String bhf_LINE_ID;

    @SerializedName("IR_LOT_ID")
    public String ir_LOT_ID;

    @SerializedName("ITEM_CATEGORY_ID")
    public String item_CATEGORY_ID;
    @SerializedName("ITEM_CATEGORY")
    public String item_CATEGORY;
    @SerializedName("TRANS_ID")
    public String trans_ID;

}
