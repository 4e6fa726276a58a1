/*
 * Maps per-farm dated entry rows from a RESULT array of this same class, with entry type and visit
 * and posted flags as text.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhonecallDateModel extends APIResponseRoot {

    @SerializedName("FARM_CODE")
    public String farmCode;

    @SerializedName("LINE_CODE")
    public String lineCode;

    /**
     * TXN_DATE stays a string in whatever format the server sends; no parsing happens here.
     */
    @SerializedName("TXN_DATE")
    public String txnDate;

    @SerializedName("ENTRY_TYPE")
    public String entryType;

    @SerializedName("FARM_VISIT_FLAG")
    public String farmVisitFlag;

    @SerializedName("POSTED_FLAG")
    public String postedFlag;

    @SerializedName("RESULT")
    public ArrayList<PhonecallDateModel> apiResult;
}
