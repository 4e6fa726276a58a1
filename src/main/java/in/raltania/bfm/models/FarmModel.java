/*
 * Farm list reply whose RESULT rows reuse this class, each holding a farm's line, location, flock,
 * batch and agreement details. None of the fields carries an annotation, so under Gson's default
 * naming the JSON keys must match the mixed-case field names exactly, including SOLD.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FarmModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<FarmModel> apiResult;
    public String SOLD;
    public String orgId;
    public String lineCode;
    public String farmCode;
    public String farmNameVillage;
    /**
     * Coordinates, ages and counts are strings and need parsing before arithmetic.
     */
    public String latitude;
    public String longitude;
    public String mobileNo;
    public String age;
    public String birdStock;
    public String housed;
    public String cfcr;
    public String lastgc;
    public String lastDateWeighted;
    public String gapdays;
    public String drinker;
    public String brooding;
    public String rearingArea;
    public String floor;
    public String rooftype;
    /**
     * Flags are kept as raw strings; this class does not interpret them.
     */
    public String familyflag;
    public String curBatchNo;
    public String curBatchId;
    public String curcfc;
    public String familyDtlsCapture;
    public String breed;
    public String hatchDate;
    public String lotNo;
    public String agreementPeriodFrom;
    public String agreementPeriodTo;
    public String sex;
    public String prodClass;
    public String cumMortality;
}
