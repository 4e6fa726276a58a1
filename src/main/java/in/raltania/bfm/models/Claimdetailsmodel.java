/*
 * Claim detail reply whose RESULT list holds Claimdetail rows, a separate inner type rather than
 * this class. Every row field is a string named after its JSON key, except HEADERID, which is read
 * from HEADER_ID.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Claimdetailsmodel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<Claimdetail> apiResult;

    /**
     * Claimdetail is an inner class, so creating one in code needs an enclosing Claimdetailsmodel
     * instance, as in outer.new Claimdetail().
     */
    public class Claimdetail {

        @SerializedName("ORG_CODE")
        public String ORG_CODE;
        @SerializedName("TRAVEL_ALLOW_S")
        public String TRAVEL_ALLOW_S;
        @SerializedName("TOT_AMOUNT")
        public String TOT_AMOUNT;
        @SerializedName("LAST_UPDATED_BY")
        public String LAST_UPDATED_BY;
        /**
         * The field name differs from its JSON key HEADER_ID; without this annotation the header
         * id would not be read.
         */
        @SerializedName("HEADER_ID")
        public String HEADERID;
        @SerializedName("LAST_UPDATE_DATE")
        public String LAST_UPDATE_DATE;
        @SerializedName("CREATED_BY")
        public String CREATED_BY;
        @SerializedName("CREATION_DATE")
        public String CREATION_DATE;
        @SerializedName("APPROVED_DATE")
        public String APPROVED_DATE;
        @SerializedName("LS_NAME")
        public String LS_NAME;
        @SerializedName("CLAIM_MONTH")
        public String CLAIM_MONTH;
        @SerializedName("FIXED_VEH_ALLOW")
        public String FIXED_VEH_ALLOW;
        @SerializedName("HEADER_DATE")
        public String HEADER_DATE;
        @SerializedName("LS_CODE")
        public String LS_CODE;
        @SerializedName("KM_RATE")
        public String KM_RATE;
        @SerializedName("TOT_RUN_KM")
        public String TOT_RUN_KM;
        @SerializedName("FOOD_ALLOW_S")
        public String FOOD_ALLOW_S;
        @SerializedName("POSTED_FLAG")
        public String POSTED_FLAG;
        /**
         * STATUS1 is its own key and is separate from the inherited STATUS envelope field.
         */
        @SerializedName("STATUS1")
        public String STATUS1;
        @SerializedName("MOBILE_ALLOW_S")
        public String MOBILE_ALLOW_S;
    }
}
