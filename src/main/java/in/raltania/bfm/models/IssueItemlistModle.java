/*
 * Issue item list whose RESULT rows reuse this class with the item code, description, inventory
 * item id and category id, all read as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IssueItemlistModle extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<IssueItemlistModle> apiResult;

    @SerializedName("ITEM_CODE")
    public String item_CODE;
    @SerializedName("ITEM_DESCRIPTION")
    public String item_DESCRIPTION;
    @SerializedName("INVENTORY_ITEM_ID")
    public String inventory_ITEM_ID;
    @SerializedName("CATEGORY_ID")
    public String category_id;
}
