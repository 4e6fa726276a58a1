package com.raltania.broilermanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the batch-close answers; the status code arrives as text, "1" meaning saved.
 */
public class FarmAnswerSubmitRootModel {

    /**
     * Kept as text because the reply sends it so; compare with "1", not 1.
     */
    @SerializedName("STATUSCODE")
    @Expose
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }
}
