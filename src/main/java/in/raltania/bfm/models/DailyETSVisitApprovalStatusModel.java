/*
 * Visit approval status reply whose RESULT rows reuse this class; each unannotated field is
 * matched to the JSON key with its exact upper-case name.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyETSVisitApprovalStatusModel extends APIResponseRoot {
    @SerializedName("RESULT")
    public ArrayList<DailyETSVisitApprovalStatusModel> apiResult;

    public String TXN_DATE;
    public String BRANCH_CODE;
    public String LS_CODE;
    public String NAME;
    public String FARM_CODE;
    public String FARM_NAME_VILLAGE;
    public String LOCATION_NAME;
    public String CRITERIA;
    public String APPROVER_COMMENTS;
    public String REGION_CODE;
    /**
     * Approval status and approval flag are separate keys, both kept as raw strings.
     */
    public String APPROVAL_STATUS;
    public String APPROVAL_FLAG;
}
