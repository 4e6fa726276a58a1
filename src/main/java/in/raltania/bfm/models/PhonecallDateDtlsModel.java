/*
 * Maps detail lines of a dated farm entry from a RESULT array of this same class, mixing boxed
 * Long ids, BigDecimal measurements and String flags and notes.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PhonecallDateDtlsModel extends APIResponseRoot{

    /**
     * Ids are boxed Long, so a missing or null key leaves null rather than 0; unboxing that null,
     * as in a long comparison, throws NullPointerException, and a fractional value such as 12.5
     * fails the parse.
     */
    @SerializedName("TXN_LINE_ID")
    public Long TXN_LINE_ID;

    @SerializedName("TXN_ID")
    public Long TXN_ID;

    @SerializedName("REPORT_ID")
    public Long REPORT_ID;

    @SerializedName("INVENTORY_ITEM_ID")
    public Long INVENTORY_ITEM_ID;

    @SerializedName("FARM_CODE")
    public String FARM_CODE;

    @SerializedName("WEIGHMENT_DATE")
    public String WEIGHMENT_DATE;

    /**
     * BigDecimal keeps the digits as sent, so 0.1 stays exactly 0.1 and 2.50 keeps scale 2, which
     * makes equals() treat 2.50 and 2.5 as different; use compareTo for value checks.
     */
    @SerializedName("MIN_BODY_WT")
    public BigDecimal MIN_BODY_WT;

    @SerializedName("CV_ACT")
    public BigDecimal CV_ACT;

    @SerializedName("FEED_STOCK")
    public BigDecimal FEED_STOCK;

    @SerializedName("UNIFORMITY")
    public BigDecimal UNIFORMITY;

    @SerializedName("MANAGER_ACCOMPANIED")
    public String MANAGER_ACCOMPANIED;

    @SerializedName("TXN_DATE")
    public String TXN_DATE;

    @SerializedName("ITEM_DESC")
    public String ITEM_DESC;

    @SerializedName("POSTED_FLAG")
    public String POSTED_FLAG;

    @SerializedName("TXN_TYPE")
    public String TXN_TYPE;

    @SerializedName("CV_STD")
    public BigDecimal CV_STD;

    @SerializedName("ENTRY_TYPE")
    public String ENTRY_TYPE;

    @SerializedName("QTY")
    public BigDecimal QTY;

    @SerializedName("SUGGESTION")
    public String SUGGESTION;

    @SerializedName("BDYWT")
    public BigDecimal BDYWT;

    @SerializedName("MAX_BODY_WT")
    public BigDecimal MAX_BODY_WT;

    @SerializedName("BODY_WT_BIRDS")
    public BigDecimal BODY_WT_BIRDS;

    @SerializedName("REASON_ID")
    public String REASON_ID;

    @SerializedName("REASON")
    public String REASON;

    @SerializedName("OBSERVATION")
    public String OBSERVATION;

    @SerializedName("TEMPERATURE")
    public String TEMPERATURE;

    @SerializedName("HUMIDITY")
    public String HUMIDITY;

    @SerializedName("FARM_VISIT_FLAG")
    public String FARM_VISIT_FLAG;

    @SerializedName("GPS_VISIT_FLAG")
    public String GPS_VISIT_FLAG;

    /**
     * TODAY_ENTRY is a Long, not a flag string like the ones above, so any test on it needs a null
     * check before unboxing.
     */
    @SerializedName("TODAY_ENTRY")
    public Long TODAY_ENTRY;

    @SerializedName("RESULT")
    public ArrayList<PhonecallDateDtlsModel> apiResult;


}
