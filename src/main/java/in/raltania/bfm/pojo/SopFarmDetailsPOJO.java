/*
 * Holds one farm batch entry: string codes and a flag, a java.util.Date, an int BATCH_ID and a
 * double SOP_RATE. No constructor is declared, so the strings and DATE start null, BATCH_ID starts
 * at 0 and SOP_RATE at 0.0, and an unset number looks the same as a real zero.
 */
package in.raltania.bfm.pojo;

import java.util.Date;

public class SopFarmDetailsPOJO {
    private String  FARM_CODE, BATCH_NO, SOP_FLAG;
    private Date DATE;
    private int BATCH_ID;
    private double SOP_RATE;

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public String getBATCH_NO() {
        return BATCH_NO;
    }

    public void setBATCH_NO(String BATCH_NO) {
        this.BATCH_NO = BATCH_NO;
    }

    public String getSOP_FLAG() {
        return SOP_FLAG;
    }

    public void setSOP_FLAG(String SOP_FLAG) {
        this.SOP_FLAG = SOP_FLAG;
    }

    public Date getDATE() {
        return DATE;
    }

    /**
     * Stores the caller's Date object itself rather than a copy, so later changes made through
     * that Date's setters show up here too.
     */
    public void setDATE(Date DATE) {
        this.DATE = DATE;
    }

    public int getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(int BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    public double getSOP_RATE() {
        return SOP_RATE;
    }

    public void setSOP_RATE(double SOP_RATE) {
        this.SOP_RATE = SOP_RATE;
    }
}
