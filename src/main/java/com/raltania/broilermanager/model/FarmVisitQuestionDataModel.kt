/*
 * Gson model for one question category, pairing the Category name with its Details list of
 * questions.
 */
package com.raltania.broilermanager.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.raltania.bfm.batchfeedback.model.FarmVisitQuestionDetailsModel

class FarmVisitQuestionDataModel {

    @SerializedName("Category")
    @Expose
    var category: String? = null

    @SerializedName("Details")
    @Expose
    var details: List<FarmVisitQuestionDetailsModel>? = null

}
