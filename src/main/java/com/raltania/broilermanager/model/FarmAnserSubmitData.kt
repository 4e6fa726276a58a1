/*
 * Gson model that holds the RESULT array of farm answer results.
 */
package com.raltania.broilermanager.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.raltania.bfm.batchfeedback.model.FarmAnserResult

class FarmAnserSubmitData {

    @SerializedName("RESULT")
    @Expose
    var result: List<FarmAnserResult>? = null

}
