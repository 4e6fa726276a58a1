/*
 * Holds medicine item rows from a RESULT array of this same class.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicinesModel extends APIResponseRoot{

    public String orgId;

    public String batchId;

    public String farmCode;

    public String itemCode;

    public String itemId;

    public String itemDesc;

    public String category;

    public String qty;

    public String uom;

    @SerializedName("LINE_CODE")
    public String lineCode;

    @SerializedName("LAST_RUNNED")
    public String lastRunned;

    @SerializedName("RESULT")
    public ArrayList<MedicinesModel> apiResult;
}
