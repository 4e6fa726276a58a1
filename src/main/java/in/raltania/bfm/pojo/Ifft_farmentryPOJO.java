/*
 * Carries one record as thirty-two String fields, among them from- and to-farm codes and names,
 * amounts, quantity totals, dates, flags and an image file name. It can be filled all at once
 * through the only constructor, or field by field through the setters, and read back through the
 * getters. Nothing here parses, checks or derives a value. Dates, amounts, quantities and flags
 * are held exactly as the caller passed them, null included. Because a constructor is declared,
 * Java adds no no-argument constructor, so creating an instance always takes all thirty-two
 * arguments.
 */
package in.raltania.bfm.pojo;

public class Ifft_farmentryPOJO {
    /**
     * FT_ID through STATUS are declared here and the other twenty-seven fields further down. None
     * has an initializer, so where a field is declared changes nothing at runtime.
     */
    private String FT_ID;
    private String ORGANIZATION_CODE;
    private String BRANCH;
    private String BRANCH_NAME;
    private String STATUS;

    /**
     * LINE and DISTANCE are plain strings like every other field. DISTANCE is never converted to a
     * number, so "12" and "12.0" stay different values.
     */
    public String getLINE() {
        return LINE;
    }

    public void setLINE(String LINE) {
        this.LINE = LINE;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(String DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    /**
     * Assigns each parameter to the field of the same name. Every parameter is a String, so two
     * arguments passed in the wrong order still compile and silently land in the wrong fields.
     * Callers must follow this exact order: FT_ID first, IMAGE_FILE last, and LINE and DISTANCE
     * between POSTED_FLAG and REMARKS.
     */
    public Ifft_farmentryPOJO(String FT_ID, String ORGANIZATION_CODE, String BRANCH, String BRANCH_NAME, String STATUS
    , String SUPERVISOR, String SUPERVISOR_NAME, String TR_ADVICE_NUMBER, String TR_ADVICE_DATE, String REASON_FOR_TRANSFER
    , String FROM_FARM_CODE, String FROM_FARM_NAME, String TO_FARM_CODE, String TO_FARM_NAME, String TRANSPORTATION
    , String VEHICLE_NO, String LOAD_UNLOAD_AMOUNT, String FREIGHT_AMOUNT, String PAY_TO, String ST_FORM_TYPE
    , String ST_FORM_NUMBER, String ST_FORM_DATE, String TOTAL_QTY_BAGS, String TOTAL_QTY_KGS, String TOTAL_KGS
    , String CREATION_DATE, String POSTED_FLAG, String LINE, String DISTANCE, String REMARKS, String REPORTNUMBER
    , String IMAGE_FILE){
        // this. is needed on every assignment because each parameter has exactly the same name as
        // its field and shadows it. Without it, the parameter would be assigned to itself and the
        // field would stay null.
        this.FT_ID = FT_ID;
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
        this.BRANCH = BRANCH;
        this.BRANCH_NAME = BRANCH_NAME;
        this.STATUS = STATUS;
        this.SUPERVISOR = SUPERVISOR;
        this.SUPERVISOR_NAME = SUPERVISOR_NAME;
        this.TR_ADVICE_NUMBER = TR_ADVICE_NUMBER;
        this.TR_ADVICE_DATE = TR_ADVICE_DATE;
        this.REASON_FOR_TRANSFER = REASON_FOR_TRANSFER;
        this.FROM_FARM_CODE = FROM_FARM_CODE;
        this.FROM_FARM_NAME = FROM_FARM_NAME;
        this.TO_FARM_CODE = TO_FARM_CODE;
        this.TO_FARM_NAME = TO_FARM_NAME;
        this.TRANSPORTATION = TRANSPORTATION;
        this.VEHICLE_NO = VEHICLE_NO;
        this.LOAD_UNLOAD_AMOUNT = LOAD_UNLOAD_AMOUNT;
        this.FREIGHT_AMOUNT = FREIGHT_AMOUNT;
        this.PAY_TO = PAY_TO;
        this.ST_FORM_TYPE = ST_FORM_TYPE;
        this.ST_FORM_NUMBER = ST_FORM_NUMBER;
        this.ST_FORM_DATE = ST_FORM_DATE;
        this.TOTAL_QTY_BAGS = TOTAL_QTY_BAGS;
        this.TOTAL_QTY_KGS = TOTAL_QTY_KGS;
        this.TOTAL_KGS = TOTAL_KGS;
        this.CREATION_DATE = CREATION_DATE;
        this.POSTED_FLAG = POSTED_FLAG;
        this.LINE = LINE;
        this.DISTANCE = DISTANCE;
        this.REMARKS = REMARKS;
        this.REPORTNUMBER = REPORTNUMBER;
        this.IMAGE_FILE = IMAGE_FILE;
    }

    /**
     * Like every setter here, this replaces the value outright and accepts null, which the getter
     * then returns unchanged.
     */
    public String getREPORTNUMBER() {
        return REPORTNUMBER;
    }

    public void setREPORTNUMBER(String REPORTNUMBER) {
        this.REPORTNUMBER = REPORTNUMBER;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    /**
     * The constructor assigns every field, so an instance holds null in a field only when null was
     * passed in or set later.
     */
    private String SUPERVISOR;
    private String SUPERVISOR_NAME;
    private String TR_ADVICE_NUMBER;
    private String TR_ADVICE_DATE;
    private String REASON_FOR_TRANSFER;
    private String FROM_FARM_CODE;
    private String FROM_FARM_NAME;
    private String TO_FARM_CODE;
    private String TO_FARM_NAME;
    private String TRANSPORTATION;
    private String VEHICLE_NO;
    /**
     * LOAD_UNLOAD_AMOUNT and FREIGHT_AMOUNT are text, so combining them needs parsing first. With
     * "3" and "12.5", using + on the strings gives "312.5", not 15.5.
     */
    private String LOAD_UNLOAD_AMOUNT;
    private String FREIGHT_AMOUNT;
    private String PAY_TO;
    private String ST_FORM_TYPE;
    private String ST_FORM_NUMBER;
    private String ST_FORM_DATE;
    /**
     * TOTAL_QTY_BAGS, TOTAL_QTY_KGS and TOTAL_KGS are stored as passed. Nothing here sums them
     * from item rows, so they agree with any item quantities only if the caller made them agree.
     */
    private String TOTAL_QTY_BAGS;
    private String TOTAL_QTY_KGS;
    private String TOTAL_KGS;
    /**
     * CREATION_DATE, like TR_ADVICE_DATE and ST_FORM_DATE, is a String with no format enforced.
     * Comparing two such dates as strings orders them correctly only if both use the same
     * zero-padded, year-first layout.
     */
    private String CREATION_DATE;
    /**
     * POSTED_FLAG is free text. No value is checked, so any string, an empty one or null can be
     * stored.
     */
    private String POSTED_FLAG;
    private String LINE;
    private String DISTANCE;
    private String REMARKS;
    private String REPORTNUMBER;
    /**
     * IMAGE_FILE holds only a string. This class never reads or opens a file.
     */
    private String IMAGE_FILE;

    public String getFT_ID() {
        return FT_ID;
    }

    public void setFT_ID(String FT_ID) {
        this.FT_ID = FT_ID;
    }

    public String getORGANIZATION_CODE() {
        return ORGANIZATION_CODE;
    }

    public void setORGANIZATION_CODE(String ORGANIZATION_CODE) {
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
    }

    public String getBRANCH() {
        return BRANCH;
    }

    public void setBRANCH(String BRANCH) {
        this.BRANCH = BRANCH;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSUPERVISOR() {
        return SUPERVISOR;
    }

    public void setSUPERVISOR(String SUPERVISOR) {
        this.SUPERVISOR = SUPERVISOR;
    }

    public String getSUPERVISOR_NAME() {
        return SUPERVISOR_NAME;
    }

    public void setSUPERVISOR_NAME(String SUPERVISOR_NAME) {
        this.SUPERVISOR_NAME = SUPERVISOR_NAME;
    }

    public String getTR_ADVICE_NUMBER() {
        return TR_ADVICE_NUMBER;
    }

    public void setTR_ADVICE_NUMBER(String TR_ADVICE_NUMBER) {
        this.TR_ADVICE_NUMBER = TR_ADVICE_NUMBER;
    }

    public String getTR_ADVICE_DATE() {
        return TR_ADVICE_DATE;
    }

    public void setTR_ADVICE_DATE(String TR_ADVICE_DATE) {
        this.TR_ADVICE_DATE = TR_ADVICE_DATE;
    }

    public String getREASON_FOR_TRANSFER() {
        return REASON_FOR_TRANSFER;
    }

    public void setREASON_FOR_TRANSFER(String REASON_FOR_TRANSFER) {
        this.REASON_FOR_TRANSFER = REASON_FOR_TRANSFER;
    }

    public String getFROM_FARM_CODE() {
        return FROM_FARM_CODE;
    }

    public void setFROM_FARM_CODE(String FROM_FARM_CODE) {
        this.FROM_FARM_CODE = FROM_FARM_CODE;
    }

    public String getFROM_FARM_NAME() {
        return FROM_FARM_NAME;
    }

    public void setFROM_FARM_NAME(String FROM_FARM_NAME) {
        this.FROM_FARM_NAME = FROM_FARM_NAME;
    }

    public String getTO_FARM_CODE() {
        return TO_FARM_CODE;
    }

    public void setTO_FARM_CODE(String TO_FARM_CODE) {
        this.TO_FARM_CODE = TO_FARM_CODE;
    }

    public String getTO_FARM_NAME() {
        return TO_FARM_NAME;
    }

    public void setTO_FARM_NAME(String TO_FARM_NAME) {
        this.TO_FARM_NAME = TO_FARM_NAME;
    }

    public String getTRANSPORTATION() {
        return TRANSPORTATION;
    }

    public void setTRANSPORTATION(String TRANSPORTATION) {
        this.TRANSPORTATION = TRANSPORTATION;
    }

    public String getVEHICLE_NO() {
        return VEHICLE_NO;
    }

    public void setVEHICLE_NO(String VEHICLE_NO) {
        this.VEHICLE_NO = VEHICLE_NO;
    }

    public String getLOAD_UNLOAD_AMOUNT() {
        return LOAD_UNLOAD_AMOUNT;
    }

    public void setLOAD_UNLOAD_AMOUNT(String LOAD_UNLOAD_AMOUNT) {
        this.LOAD_UNLOAD_AMOUNT = LOAD_UNLOAD_AMOUNT;
    }

    public String getFREIGHT_AMOUNT() {
        return FREIGHT_AMOUNT;
    }

    public void setFREIGHT_AMOUNT(String FREIGHT_AMOUNT) {
        this.FREIGHT_AMOUNT = FREIGHT_AMOUNT;
    }

    public String getPAY_TO() {
        return PAY_TO;
    }

    public void setPAY_TO(String PAY_TO) {
        this.PAY_TO = PAY_TO;
    }

    public String getST_FORM_TYPE() {
        return ST_FORM_TYPE;
    }

    public void setST_FORM_TYPE(String ST_FORM_TYPE) {
        this.ST_FORM_TYPE = ST_FORM_TYPE;
    }

    public String getST_FORM_NUMBER() {
        return ST_FORM_NUMBER;
    }

    public void setST_FORM_NUMBER(String ST_FORM_NUMBER) {
        this.ST_FORM_NUMBER = ST_FORM_NUMBER;
    }

    public String getST_FORM_DATE() {
        return ST_FORM_DATE;
    }

    public void setST_FORM_DATE(String ST_FORM_DATE) {
        this.ST_FORM_DATE = ST_FORM_DATE;
    }

    public String getTOTAL_QTY_BAGS() {
        return TOTAL_QTY_BAGS;
    }

    public void setTOTAL_QTY_BAGS(String TOTAL_QTY_BAGS) {
        this.TOTAL_QTY_BAGS = TOTAL_QTY_BAGS;
    }

    public String getTOTAL_QTY_KGS() {
        return TOTAL_QTY_KGS;
    }

    public void setTOTAL_QTY_KGS(String TOTAL_QTY_KGS) {
        this.TOTAL_QTY_KGS = TOTAL_QTY_KGS;
    }

    public String getTOTAL_KGS() {
        return TOTAL_KGS;
    }

    public void setTOTAL_KGS(String TOTAL_KGS) {
        this.TOTAL_KGS = TOTAL_KGS;
    }

    public String getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(String CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public String getPOSTED_FLAG() {
        return POSTED_FLAG;
    }

    /**
     * The setters impose no order. POSTED_FLAG can be set before or after STATUS or any date,
     * since no setter looks at another field.
     */
    public void setPOSTED_FLAG(String POSTED_FLAG) {
        this.POSTED_FLAG = POSTED_FLAG;
    }

    /**
     * Like every getter here, this returns the stored reference with no default substituted for
     * null.
     */
    public String getIMAGE_FILE() {
        return IMAGE_FILE;
    }

    public void setIMAGE_FILE(String IMAGE_FILE) {
        this.IMAGE_FILE = IMAGE_FILE;
    }
}
