package in.raltania.bfm.batchfeedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltania.broilermanager.model.FarmVisitQuestionInputListDataModel;

import java.util.List;

/**
 * One batch-close question: its text (process), id, input type ("LIST" or "EDITTEXT"), data type
 * ("INTEGER" or "TEXT") and, for a list, the answers to choose from.
 */
public class FarmVisitQuestionDetailsModel {

    @SerializedName("Process")
    @Expose
    private String process;

    @SerializedName("QuestionId")
    @Expose
    private String questionId;

    @SerializedName("InputType")
    @Expose
    private String inputType;

    @SerializedName("DataType")
    @Expose
    private String dataType;

    /**
     * Gson leaves this null, not an empty list, when the reply has no "ItemDetails".
     */
    @SerializedName("ItemDetails")
    @Expose
    private List<FarmVisitQuestionInputListDataModel> itemDetails;

    public String getProcess() {
        return process;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getInputType() {
        return inputType;
    }

    public String getDataType() {
        return dataType;
    }

    public List<FarmVisitQuestionInputListDataModel> getItemDetails() {
        return itemDetails;
    }
}
