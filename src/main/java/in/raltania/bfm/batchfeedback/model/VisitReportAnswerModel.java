/*
 * Holds one answer from a visit report with its context: where and when it was recorded, by whom
 * and on which device, and which farm, organisation and current batch it belongs to. Every field
 * is a String, coordinates and dates included, so the class stores values as given and does no
 * parsing or checking. Each getter returns what its setter last stored, or null if it was never
 * set.
 */
package in.raltania.bfm.batchfeedback.model;

public class VisitReportAnswerModel {
    /**
     * Coordinates are text, so this class enforces no number format or range on them.
     */
    private String LATITUDE;
    private String LONGITUDE;
    private String QUESTION_TYPE;
    private String QUESTION_ID;
    /**
     * The creation date is free text; no date format is checked or applied here.
     */
    private String CREATION_DATE;
    private String CREATED_BY;
    private String DEVICEID;
    private String FARMCODE;
    private String ORG_ID;
    /**
     * Batch number and batch ID are kept as two separate values and are never derived from each
     * other here.
     */
    private String CUR_BATCH_NO;
    private String CUR_BATCH_ID;
    /**
     * Holds the answer value as text, whatever kind of question QUESTION_TYPE names.
     */
    private String INPUT_DATA;
    private String FROM;

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getQUESTION_TYPE() {
        return QUESTION_TYPE;
    }

    public void setQUESTION_TYPE(String QUESTION_TYPE) {
        this.QUESTION_TYPE = QUESTION_TYPE;
    }

    public String getQUESTION_ID() {
        return QUESTION_ID;
    }

    public void setQUESTION_ID(String QUESTION_ID) {
        this.QUESTION_ID = QUESTION_ID;
    }

    public String getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(String CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public String getCREATED_BY() {
        return CREATED_BY;
    }

    public void setCREATED_BY(String CREATED_BY) {
        this.CREATED_BY = CREATED_BY;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getFARMCODE() {
        return FARMCODE;
    }

    public void setFARMCODE(String FARMCODE) {
        this.FARMCODE = FARMCODE;
    }

    public String getORG_ID() {
        return ORG_ID;
    }

    public void setORG_ID(String ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public String getCUR_BATCH_NO() {
        return CUR_BATCH_NO;
    }

    public void setCUR_BATCH_NO(String CUR_BATCH_NO) {
        this.CUR_BATCH_NO = CUR_BATCH_NO;
    }

    public String getCUR_BATCH_ID() {
        return CUR_BATCH_ID;
    }

    public void setCUR_BATCH_ID(String CUR_BATCH_ID) {
        this.CUR_BATCH_ID = CUR_BATCH_ID;
    }

    public String getINPUT_DATA() {
        return INPUT_DATA;
    }

    public void setINPUT_DATA(String INPUT_DATA) {
        this.INPUT_DATA = INPUT_DATA;
    }

    public String getFROM() {
        return FROM;
    }

    public void setFROM(String FROM) {
        this.FROM = FROM;
    }
}
