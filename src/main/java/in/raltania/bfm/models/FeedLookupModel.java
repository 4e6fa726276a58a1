/*
 * Feed item lookup rows giving an item code and category for an age range; it has no envelope
 * fields because it does not extend APIResponseRoot.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedLookupModel {

    @SerializedName("RESULT")
    public ArrayList<FeedLookupModel> apiResult;

    @SerializedName("ITEM_CODE")
    public String itemCode;

    @SerializedName("ITEM_CAT")
    public String itemCat;

    @SerializedName("FROM_AGE")
    public String fromAge;

    @SerializedName("TO_AGE")
    public String toAge;


}
