/*
 * Batch report reply whose RESULT rows reuse this class; the upper-case fields have no annotation,
 * so under Gson's default naming the JSON keys must match the field names exactly.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchReportmodel extends APIResponseRoot{

    @SerializedName("RESULT")
    public ArrayList<BatchReportmodel> apiResult;
    /**
     * Every metric stays a string, so callers must parse it before any arithmetic.
     */
    public String FARM_CODE;
    public  String BATCH_ID;
    public String BATCH_NO;
    public String MEAN_AGE;
    public String CHICKS_HOUSED;
    public String GC_DATE;
    public String MORTALITY_PCT;
    public String AVG_WT;
    public String CONV_FCR;
    public String FEED_PCT;
    public String DGAIN;
    public String PROD_COST_PER_KG;
    public String PRODUCTION_CLASS;
}
