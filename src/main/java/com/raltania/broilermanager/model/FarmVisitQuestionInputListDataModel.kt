/*
 * Gson model for one question input, holding the SEQ_NO, QUESTION_ID and FROM_VALUE fields as
 * strings.
 */
package com.raltania.broilermanager.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FarmVisitQuestionInputListDataModel {

    @SerializedName("SEQ_NO")
    @Expose
    var seqNo: String? = null

    @SerializedName("QUESTION_ID")
    @Expose
    var questionId: String? = null

    @SerializedName("FROM_VALUE")
    @Expose
    var fromValue: String? = null

}
