/*
 * Maps issue or return transaction rows from a RESULT array of this same class, per farm and item,
 * with quantity, lot, rate, value and dates as text.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicineReportModle extends APIResponseRoot{

    @SerializedName("FARM_CODE")
    public String farm_CODE;

    @SerializedName("FARM_NAME")
    public String farm_NAME;

    @SerializedName("ITEM_NAME")
    public String item_NAME;

    @SerializedName("QTY")
    public String qty;

    @SerializedName("LOT")
    public String lot;

    @SerializedName("TRANSACTION_TYPE")
    public String transaction_TYPE;

    @SerializedName("ISSUE_RATE")
    public String issue_RATE;

    /**
     * VALUE is stored as sent; nothing here checks it against QTY times ISSUE_RATE, e.g. QTY 10
     * and rate 2.5 with a VALUE other than 25 pass through unchanged.
     */
    @SerializedName("VALUE")
    public String value;

    @SerializedName("ISSUE_RETURN_NO")
    public String issue_RETURN_NO;

    @SerializedName("TRANS_DATE")
    public String trans_DATE;

    @SerializedName("RESULT")
    public ArrayList<MedicineReportModle> apiResult;
}
