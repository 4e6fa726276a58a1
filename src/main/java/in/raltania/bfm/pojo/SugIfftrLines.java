/*
 * Holds one detail row of item quantities and audit values as plain mutable fields, with no
 * validation and no derived values. Like SugIfftrHeader it carries FT_ID and ORGANIZATION_CODE
 * strings, but nothing here links the two objects. Unlike the header it does not implement
 * Parcelable, so it cannot be written to a Parcel as is, and its Date fields are held only as
 * object references.
 */
package in.raltania.bfm.pojo;

import java.util.Date;

public class SugIfftrLines {

    String FT_LINE_ID;
    String FT_ID;
    String ORGANIZATION_CODE;
    String ITEM_CODE;
    String ITEM_NAME;
    /**
     * Stock and quantities are independent ints. Nothing here computes TOTAL_KGS from QTY_BAGS or
     * QTY_KGS, so setting one leaves the others as they were, and negative values are accepted.
     */
    int STOCK_BAGS;
    int QTY_BAGS;
    int QTY_KGS;
    int TOTAL_KGS;
    int CREATED_BY;
    Date CREATION_DATE;
    int LAST_UPDATED_BY;
    Date LAST_UPDATE_DATE;
    String POSTED_FLAG;
    Date POSTED_DATE;
    String ERROR_MESSAGE;
    int DOC_ID;
    int DOC_LINE;
    /**
     * The two OTP values are ints here, while the header keeps OTP_VERIFY as a String, and each
     * defaults to 0 until set.
     */
    int FROM_FARM_OTP_VERIFY;
    int TO_FARM_OTP_VERIFY;


    public String getFT_LINE_ID() {
        return FT_LINE_ID;
    }

    public void setFT_LINE_ID(String FT_LINE_ID) {
        this.FT_LINE_ID = FT_LINE_ID;
    }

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

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String ITEM_CODE) {
        this.ITEM_CODE = ITEM_CODE;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public int getSTOCK_BAGS() {
        return STOCK_BAGS;
    }

    public void setSTOCK_BAGS(int STOCK_BAGS) {
        this.STOCK_BAGS = STOCK_BAGS;
    }

    public int getQTY_BAGS() {
        return QTY_BAGS;
    }

    public void setQTY_BAGS(int QTY_BAGS) {
        this.QTY_BAGS = QTY_BAGS;
    }

    public int getQTY_KGS() {
        return QTY_KGS;
    }

    public void setQTY_KGS(int QTY_KGS) {
        this.QTY_KGS = QTY_KGS;
    }

    public int getTOTAL_KGS() {
        return TOTAL_KGS;
    }

    public void setTOTAL_KGS(int TOTAL_KGS) {
        this.TOTAL_KGS = TOTAL_KGS;
    }

    public int getCREATED_BY() {
        return CREATED_BY;
    }

    public void setCREATED_BY(int CREATED_BY) {
        this.CREATED_BY = CREATED_BY;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it also changes this row.
     * It is null until set.
     */
    public Date getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(Date CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public int getLAST_UPDATED_BY() {
        return LAST_UPDATED_BY;
    }

    public void setLAST_UPDATED_BY(int LAST_UPDATED_BY) {
        this.LAST_UPDATED_BY = LAST_UPDATED_BY;
    }

    public Date getLAST_UPDATE_DATE() {
        return LAST_UPDATE_DATE;
    }

    public void setLAST_UPDATE_DATE(Date LAST_UPDATE_DATE) {
        this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
    }

    public String getPOSTED_FLAG() {
        return POSTED_FLAG;
    }

    public void setPOSTED_FLAG(String POSTED_FLAG) {
        this.POSTED_FLAG = POSTED_FLAG;
    }

    public Date getPOSTED_DATE() {
        return POSTED_DATE;
    }

    public void setPOSTED_DATE(Date POSTED_DATE) {
        this.POSTED_DATE = POSTED_DATE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    /**
     * DOC_ID and DOC_LINE default to 0, which cannot be told apart from a 0 set on purpose.
     */
    public int getDOC_ID() {
        return DOC_ID;
    }

    public void setDOC_ID(int DOC_ID) {
        this.DOC_ID = DOC_ID;
    }

    public int getDOC_LINE() {
        return DOC_LINE;
    }

    public void setDOC_LINE(int DOC_LINE) {
        this.DOC_LINE = DOC_LINE;
    }

    public int getFROM_FARM_OTP_VERIFY() {
        return FROM_FARM_OTP_VERIFY;
    }

    public void setFROM_FARM_OTP_VERIFY(int FROM_FARM_OTP_VERIFY) {
        this.FROM_FARM_OTP_VERIFY = FROM_FARM_OTP_VERIFY;
    }

    public int getTO_FARM_OTP_VERIFY() {
        return TO_FARM_OTP_VERIFY;
    }

    public void setTO_FARM_OTP_VERIFY(int TO_FARM_OTP_VERIFY) {
        this.TO_FARM_OTP_VERIFY = TO_FARM_OTP_VERIFY;
    }
}
