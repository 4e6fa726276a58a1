/*
 * Holds one row of twelve strings: region, branch and location, LS_CODE and NAME, farm code and
 * village, transaction date, approval flag and status, criteria and approver comments. It can be
 * built all at once with the twelve-argument constructor or field by field after the empty
 * constructor. Getters and setters store and return references with no checks, so any field may be
 * null or empty.
 */
package in.raltania.bfm.pojo;

public class DailyETSVisitApprovalStatusPOJO {

    /**
     * Every field is a String and starts null; TXN_DATE keeps whatever text it is given, with no
     * date format enforced.
     */
    private String REGION_CODE;
    private String BRANCH_CODE;
    private String LOCATION_NAME;
    private String LS_CODE;
    private String NAME;
    private String FARM_CODE;
    private String FARM_NAME_VILLAGE;
    private String TXN_DATE;
    /**
     * APPROVAL_FLAG and APPROVAL_STATUS are stored independently; nothing in this class keeps them
     * consistent with each other.
     */
    private String APPROVAL_FLAG;
    private String APPROVAL_STATUS;
    private String CRITERIA;
    private String APPROVER_COMMENTS;

    /**
     * Parameters are positional, all String, in the same order as the field declarations, ending
     * with APPROVER_COMMENTS; swapped arguments compile and land in the wrong fields.
     */
    public DailyETSVisitApprovalStatusPOJO(String REGION_CODE,String BRANCH_CODE,String LOCATION_NAME,String LS_CODE,
                                           String NAME,String FARM_CODE,String FARM_NAME_VILLAGE,String TXN_DATE,
                                           String APPROVAL_FLAG,String APPROVAL_STATUS,String CRITERIA,String APPROVER_COMMENTS)
    {
        this.REGION_CODE = REGION_CODE;
        this.BRANCH_CODE = BRANCH_CODE;
        this.LOCATION_NAME = LOCATION_NAME;
        this.LS_CODE = LS_CODE;
        this.NAME = NAME;
        this.FARM_CODE = FARM_CODE;
        this.FARM_NAME_VILLAGE = FARM_NAME_VILLAGE;
        this.TXN_DATE = TXN_DATE;
        this.APPROVAL_FLAG = APPROVAL_FLAG;
        this.APPROVAL_STATUS = APPROVAL_STATUS;
        this.CRITERIA = CRITERIA;
        this.APPROVER_COMMENTS = APPROVER_COMMENTS;
    }

    /**
     * Leaves all twelve fields null until setters fill them.
     */
    public DailyETSVisitApprovalStatusPOJO()
    {
    }

    public String getAPPROVER_COMMENTS() {
        return APPROVER_COMMENTS;
    }

    public void setAPPROVER_COMMENTS(String APPROVER_COMMENTS) {
        this.APPROVER_COMMENTS = APPROVER_COMMENTS;
    }

    public String getREGION_CODE() {
        return REGION_CODE;
    }

    public void setREGION_CODE(String REGION_CODE) {
        this.REGION_CODE = REGION_CODE;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public void setBRANCH_CODE(String BRANCH_CODE) {
        this.BRANCH_CODE = BRANCH_CODE;
    }

    public String getLOCATION_NAME() {
        return LOCATION_NAME;
    }

    public void setLOCATION_NAME(String LOCATION_NAME) {
        this.LOCATION_NAME = LOCATION_NAME;
    }

    public String getLS_CODE() {
        return LS_CODE;
    }

    public void setLS_CODE(String LS_CODE) {
        this.LS_CODE = LS_CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public String getFARM_NAME_VILLAGE() {
        return FARM_NAME_VILLAGE;
    }

    public void setFARM_NAME_VILLAGE(String FARM_NAME_VILLAGE) {
        this.FARM_NAME_VILLAGE = FARM_NAME_VILLAGE;
    }

    public String getTXN_DATE() {
        return TXN_DATE;
    }

    public void setTXN_DATE(String TXN_DATE) {
        this.TXN_DATE = TXN_DATE;
    }

    public String getAPPROVAL_FLAG() {
        return APPROVAL_FLAG;
    }

    public void setAPPROVAL_FLAG(String APPROVAL_FLAG) {
        this.APPROVAL_FLAG = APPROVAL_FLAG;
    }

    public String getAPPROVAL_STATUS() {
        return APPROVAL_STATUS;
    }

    public void setAPPROVAL_STATUS(String APPROVAL_STATUS) {
        this.APPROVAL_STATUS = APPROVAL_STATUS;
    }

    public String getCRITERIA() {
        return CRITERIA;
    }

    public void setCRITERIA(String CRITERIA) {
        this.CRITERIA = CRITERIA;
    }
}
