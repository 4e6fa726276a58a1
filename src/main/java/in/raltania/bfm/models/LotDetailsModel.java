/*
 * Maps stock lot rows from a RESULT array of this same class: lot number, unit, on-hand quantity,
 * cost and issue rates, expiry.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LotDetailsModel extends APIResponseRoot{

    @SerializedName("LOT_CONTROL_CODE")
    public String lot_CONTROL_CODE;

    @SerializedName("LOT_NUMBER")
    public String lot_NUMBER;

    @SerializedName("UOM")
    public String uom;

    /**
     * Quantities and rates arrive as strings, so arithmetic needs an explicit parse, which throws
     * on empty or non-numeric text.
     */
    @SerializedName("ON_HAND_QUANTITY")
    public String on_HAND_QUANTITY;

    @SerializedName("COST_RATE")
    public String cost_RATE;

    @SerializedName("ISSUE_RATE")
    public String issue_RATE;

    @SerializedName("EXPIRATION_DATE")
    public String expiration_DATE;

    @SerializedName("RESULT")
    public ArrayList<LotDetailsModel> apiResult;
}
