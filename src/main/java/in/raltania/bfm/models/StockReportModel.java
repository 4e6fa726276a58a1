/*
 * Rows of item, description, unit and quantity in a RESULT list; the unannotated fields match JSON
 * keys by their exact names.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockReportModel extends APIResponseRoot {
    @SerializedName("RESULT")
    public ArrayList<StockReportModel> apiResult;

    public String UOM;

    public String ITEM_DESC ;

    public String ITEM;
    public String QTY;


}
