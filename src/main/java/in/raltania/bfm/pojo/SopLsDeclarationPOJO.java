/*
 * Holds one batch incentive entry for a farm: batch id and number, farm code and name, an
 * incentive rate and flag, and an LS code. The six-argument constructor fills everything except
 * LS_CODE, which needs setLS_CODE. The no-argument constructor leaves the strings null, BATCH_ID
 * at 0 and INCENTIVE_RATE at 0.0.
 */
package in.raltania.bfm.pojo;

public class SopLsDeclarationPOJO {
    private String LS_CODE,BATCH_NO, FARM_CODE, FARM_NAME, INCENTIVE_FLAG;
    private int BATCH_ID;
    private double INCENTIVE_RATE;

    public SopLsDeclarationPOJO() {
    }

    /**
     * The parameter order differs from the field declaration order: BATCH_ID comes first and
     * INCENTIVE_RATE comes before INCENTIVE_FLAG, and only the two numeric types are checked by
     * the compiler.
     */
    public SopLsDeclarationPOJO(int BATCH_ID, String BATCH_NO, String FARM_CODE, String FARM_NAME, double INCENTIVE_RATE,
                                String INCENTIVE_FLAG){
        this.BATCH_NO = BATCH_NO;
        this.FARM_CODE = FARM_CODE;
        this.FARM_NAME = FARM_NAME;
        this.INCENTIVE_FLAG = INCENTIVE_FLAG;
        this.BATCH_ID = BATCH_ID;
        this.INCENTIVE_RATE = INCENTIVE_RATE;
    }

    public String getBATCH_NO() {
        return BATCH_NO;
    }

    public void setBATCH_NO(String BATCH_NO) {
        this.BATCH_NO = BATCH_NO;
    }

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public String getFARM_NAME() {
        return FARM_NAME;
    }

    public void setFARM_NAME(String FARM_NAME) {
        this.FARM_NAME = FARM_NAME;
    }

    public String getINCENTIVE_FLAG() {
        return INCENTIVE_FLAG;
    }

    public void setINCENTIVE_FLAG(String INCENTIVE_FLAG) {
        this.INCENTIVE_FLAG = INCENTIVE_FLAG;
    }

    public int getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(int BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    public double getINCENTIVE_RATE() {
        return INCENTIVE_RATE;
    }

    public void setINCENTIVE_RATE(double INCENTIVE_RATE) {
        this.INCENTIVE_RATE = INCENTIVE_RATE;
    }

    public String getLS_CODE() {
        return LS_CODE;
    }

    public void setLS_CODE(String LS_CODE) {
        this.LS_CODE = LS_CODE;
    }

    /**
     * Builds the label from farm code and name joined by a hyphen, so "F104" and "North Shed" give
     * "F104-North Shed"; a null part prints as "null", giving for example "F104-null".
     */
    @Override
    public String toString() {
        return FARM_CODE + "-" + FARM_NAME;
    }
}
