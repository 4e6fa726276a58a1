package com.raltania.broilermanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the batch-close question list: status code 1 means the question categories under
 * "RESULT" are valid.
 */
public class FarmVisitQuestionRootModel {

    /**
     * An integer here, unlike the text code of the answer reply; a missing field leaves 0.
     */
    @SerializedName("STATUSCODE")
    @Expose
    private int statuscode;

    /**
     * Left null when the reply has no RESULT.
     */
    @SerializedName("RESULT")
    @Expose
    private List<FarmVisitQuestionDataModel> result;

    public int getStatuscode() {
        return statuscode;
    }

    public List<FarmVisitQuestionDataModel> getResult() {
        return result;
    }
}
