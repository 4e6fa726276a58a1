/*
 * Request body for declaring birds on a farm batch; Gson writes the four values under upper-case
 * keys, and the class carries no envelope fields.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

public class DeclareFarmsReqModel {

    /**
     * The bird count is held as a string, so any number check must happen before it is set.
     */
    @SerializedName("DECLARED_BIRDS")
    public String declaredBirds;

    @SerializedName("BATCH_ID")
    public String batchId;

    @SerializedName("LS_CODE")
    public String lsCode;

    @SerializedName("FARM_CODE")
    public String farmCode;

    /**
     * Getters and setters only pass values through; setting the public fields directly has the
     * same effect.
     */
    public String getDeclaredBirds() {
        return declaredBirds;
    }

    public void setDeclaredBirds(String declaredBirds) {
        this.declaredBirds = declaredBirds;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getLsCode() {
        return lsCode;
    }

    public void setLsCode(String lsCode) {
        this.lsCode = lsCode;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }
}
