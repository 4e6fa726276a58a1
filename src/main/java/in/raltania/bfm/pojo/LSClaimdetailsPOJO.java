/*
 * Holds one claim as twenty String fields: identifiers, run kilometres and rate, a total amount,
 * three allowance values plus FIXED_VEH_ALLOW, status, a posting flag, and created and updated
 * audit values. No constructor is declared, so Java supplies a no-argument one and every field
 * starts null. Callers fill the object through the setters and read it back through the getters.
 * Nothing here computes, parses or checks a value, so totals and allowances are whatever was last
 * set.
 */
package in.raltania.bfm.pojo;

public class LSClaimdetailsPOJO {
    private String HEADER_ID;
    private String KM_RATE;
    /**
     * TOT_AMOUNT is not derived from KM_RATE and TOT_RUN_KM. With KM_RATE "3" and TOT_RUN_KM
     * "100", TOT_AMOUNT stays null until it is set, rather than becoming "300".
     */
    private String TOT_AMOUNT;
    private String TOT_RUN_KM;
    private String CREATED_BY;
    private String LAST_UPDATED_BY;
    /**
     * The three allowance fields and FIXED_VEH_ALLOW are separate strings, and no sum of them is
     * kept. Adding them up means parsing each one first.
     */
    private String FOOD_ALLOW_S;
    private String TRAVEL_ALLOW_S;
    private String MOBILE_ALLOW_S;
    /**
     * CREATION_DATE, LAST_UPDATE_DATE, HEADER_DATE and APPROVED_DATE have no format enforced and
     * are not checked against each other. An APPROVED_DATE earlier than CREATION_DATE is stored as
     * given.
     */
    private String CREATION_DATE;
    private String LAST_UPDATE_DATE;
    private String LS_CODE;
    private String LS_NAME;
    private String ORG_CODE;
    private String STATUS;
    /**
     * CLAIM_MONTH has no format rule, so "03" and "3" are stored as different values.
     */
    private String CLAIM_MONTH;
    private String POSTED_FLAG;
    private String HEADER_DATE;
    private String APPROVED_DATE;
    private String FIXED_VEH_ALLOW;

    public String getAPPROVED_DATE() {
        return APPROVED_DATE;
    }

    public void setAPPROVED_DATE(String APPROVED_DATE) {
        this.APPROVED_DATE = APPROVED_DATE;
    }

    public String getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(String CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public String getLAST_UPDATE_DATE() {
        return LAST_UPDATE_DATE;
    }

    public void setLAST_UPDATE_DATE(String LAST_UPDATE_DATE) {
        this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
    }

    public String getFIXED_VEH_ALLOW() {
        return FIXED_VEH_ALLOW;
    }

    public void setFIXED_VEH_ALLOW(String FIXED_VEH_ALLOW) {
        this.FIXED_VEH_ALLOW = FIXED_VEH_ALLOW;
    }

    public String getHEADER_ID() {
        return HEADER_ID;
    }

    public void setHEADER_ID(String HEADER_ID) {
        this.HEADER_ID = HEADER_ID;
    }

    public String getKM_RATE() {
        return KM_RATE;
    }

    public void setKM_RATE(String KM_RATE) {
        this.KM_RATE = KM_RATE;
    }

    public String getTOT_AMOUNT() {
        return TOT_AMOUNT;
    }

    public void setTOT_AMOUNT(String TOT_AMOUNT) {
        this.TOT_AMOUNT = TOT_AMOUNT;
    }

    public String getTOT_RUN_KM() {
        return TOT_RUN_KM;
    }

    public void setTOT_RUN_KM(String TOT_RUN_KM) {
        this.TOT_RUN_KM = TOT_RUN_KM;
    }

    public String getCREATED_BY() {
        return CREATED_BY;
    }

    public void setCREATED_BY(String CREATED_BY) {
        this.CREATED_BY = CREATED_BY;
    }

    public String getLAST_UPDATED_BY() {
        return LAST_UPDATED_BY;
    }

    public void setLAST_UPDATED_BY(String LAST_UPDATED_BY) {
        this.LAST_UPDATED_BY = LAST_UPDATED_BY;
    }

    public String getFOOD_ALLOW_S() {
        return FOOD_ALLOW_S;
    }

    public void setFOOD_ALLOW_S(String FOOD_ALLOW_S) {
        this.FOOD_ALLOW_S = FOOD_ALLOW_S;
    }

    public String getTRAVEL_ALLOW_S() {
        return TRAVEL_ALLOW_S;
    }

    public void setTRAVEL_ALLOW_S(String TRAVEL_ALLOW_S) {
        this.TRAVEL_ALLOW_S = TRAVEL_ALLOW_S;
    }

    public String getMOBILE_ALLOW_S() {
        return MOBILE_ALLOW_S;
    }

    public void setMOBILE_ALLOW_S(String MOBILE_ALLOW_S) {
        this.MOBILE_ALLOW_S = MOBILE_ALLOW_S;
    }

    public String getLS_CODE() {
        return LS_CODE;
    }

    public void setLS_CODE(String LS_CODE) {
        this.LS_CODE = LS_CODE;
    }

    public String getLS_NAME() {
        return LS_NAME;
    }

    public void setLS_NAME(String LS_NAME) {
        this.LS_NAME = LS_NAME;
    }

    public String getORG_CODE() {
        return ORG_CODE;
    }

    public void setORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    /**
     * STATUS, POSTED_FLAG and APPROVED_DATE are unrelated here. Setting one never changes or
     * requires another, and any string, including null, is accepted.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCLAIM_MONTH() {
        return CLAIM_MONTH;
    }

    public void setCLAIM_MONTH(String CLAIM_MONTH) {
        this.CLAIM_MONTH = CLAIM_MONTH;
    }

    public String getPOSTED_FLAG() {
        return POSTED_FLAG;
    }

    public void setPOSTED_FLAG(String POSTED_FLAG) {
        this.POSTED_FLAG = POSTED_FLAG;
    }

    public String getHEADER_DATE() {
        return HEADER_DATE;
    }

    public void setHEADER_DATE(String HEADER_DATE) {
        this.HEADER_DATE = HEADER_DATE;
    }
}
