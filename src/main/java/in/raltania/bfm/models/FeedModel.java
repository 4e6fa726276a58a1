/*
 * Feed stock reply whose RESULT rows reuse this class for the item code, description, id, bag
 * quantity and grams.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FeedModel> apiResult;

    @SerializedName("ITEM_CODE")
    public String itemCode;

    @SerializedName("ITEM_DESC")
    public String itemDesc;

    @SerializedName("ITEM_ID")
    public String itemId;

    @SerializedName("QTY_BAGS")
    public String qtyBags;

    /**
     * Read from FARMCODE, without the underscore that other models use.
     */
    @SerializedName("FARMCODE")
    public String farmCode;

    @SerializedName("PER_GMS")
    public String perGms;

}
