/*
 * Parses a RESULT list of standard rows keyed by ORG_ID, breed, sex and age, each giving body
 * weight, cumulative and daily feed grams and FCR. All values arrive as strings, so plotting code
 * must convert them to numbers first.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StandardGraphModel extends APIResponseRoot {
    @SerializedName("RESULT")
    public ArrayList<StandardGraphModel> apiResult;

    @SerializedName("ORG_ID")
    public String orgId;

    @SerializedName("BREED")
    public String breed;
    @SerializedName("SEX")
    public String sex;
    @SerializedName("AGE")
    public String age;
    @SerializedName("BODY_WEIGHT")
    public String bodyWeight;
    @SerializedName("CUM_FEED_GMS")
    public String cumFeedGms;
    @SerializedName("DAY_FEED_GMS")
    public String dayFeedGms;
    @SerializedName("FCR")
    public String fcr;


}
