/*
 * Holds one batch report row as thirteen strings, from farm code and production class through
 * batch number and id to counts, averages, percentages, cost and GC_DATE. It is filled either
 * field by field with the setters after the empty constructor or all at once with the
 * thirteen-argument constructor; getters return exactly what was stored. No field is parsed or
 * checked, so numeric values such as AVG_WT or MORTALITY_PCT stay text and may be null.
 */
package in.raltania.bfm.pojo;

public class Batchreportpojo {

    /**
     * All thirteen fields are String and start as null; the full constructor's parameters follow
     * this same order, ending with GC_DATE.
     */
    private String FARM_CODE,PRODUCTION_CLASS,BATCH_NO,BATCH_ID,CHICKS_HOUSED, MEAN_AGE, AVG_WT, DGAIN, CONV_FCR, MORTALITY_PCT,PROD_COST_PER_KG,FEED_PCT,GC_DATE;

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public String getPRODUCTION_CLASS() {
        return PRODUCTION_CLASS;
    }

    public void setPRODUCTION_CLASS(String PRODUCTION_CLASS) {
        this.PRODUCTION_CLASS = PRODUCTION_CLASS;
    }

    public String getBATCH_NO() {
        return BATCH_NO;
    }

    public void setBATCH_NO(String BATCH_NO) {
        this.BATCH_NO = BATCH_NO;
    }

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public void setBATCH_ID(String BATCH_ID) {
        this.BATCH_ID = BATCH_ID;
    }

    /**
     * Leaves every field null, for code that fills the row through setters.
     */
    public Batchreportpojo()
    {

    }

    public String getCHICKS_HOUSED() {
        return CHICKS_HOUSED;
    }

    public void setCHICKS_HOUSED(String CHICKS_HOUSED) {
        this.CHICKS_HOUSED = CHICKS_HOUSED;
    }

    public String getMEAN_AGE() {
        return MEAN_AGE;
    }

    public void setMEAN_AGE(String MEAN_AGE) {
        this.MEAN_AGE = MEAN_AGE;
    }

    public String getAVG_WT() {
        return AVG_WT;
    }

    public void setAVG_WT(String AVG_WT) {
        this.AVG_WT = AVG_WT;
    }

    public String getDGAIN() {
        return DGAIN;
    }

    public void setDGAIN(String DGAIN) {
        this.DGAIN = DGAIN;
    }

    public String getCONV_FCR() {
        return CONV_FCR;
    }

    public void setCONV_FCR(String CONV_FCR) {
        this.CONV_FCR = CONV_FCR;
    }

    public String getMORTALITY_PCT() {
        return MORTALITY_PCT;
    }

    public void setMORTALITY_PCT(String MORTALITY_PCT) {
        this.MORTALITY_PCT = MORTALITY_PCT;
    }

    public String getPROD_COST_PER_KG() {
        return PROD_COST_PER_KG;
    }

    public void setPROD_COST_PER_KG(String PROD_COST_PER_KG) {
        this.PROD_COST_PER_KG = PROD_COST_PER_KG;
    }

    public String getFEED_PCT() {
        return FEED_PCT;
    }

    public void setFEED_PCT(String FEED_PCT) {
        this.FEED_PCT = FEED_PCT;
    }

    public String getGC_DATE() {
        return GC_DATE;
    }

    public void setGC_DATE(String GC_DATE) {
        this.GC_DATE = GC_DATE;
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them compiles and
     * silently stores values in the wrong fields; GC_DATE comes last.
     */
    public Batchreportpojo(String FARM_CODE, String PRODUCTION_CLASS, String BATCH_NO, String BATCH_ID, String CHICKS_HOUSED, String MEAN_AGE, String AVG_WT, String DGAIN, String CONV_FCR, String MORTALITY_PCT, String PROD_COST_PER_KG, String FEED_PCT,String GC_DATE) {
        this.FARM_CODE = FARM_CODE;
        this.PRODUCTION_CLASS = PRODUCTION_CLASS;
        this.BATCH_NO = BATCH_NO;
        this.BATCH_ID = BATCH_ID;
        this.CHICKS_HOUSED = CHICKS_HOUSED;
        this.MEAN_AGE = MEAN_AGE;
        this.AVG_WT = AVG_WT;
        this.DGAIN = DGAIN;
        this.CONV_FCR = CONV_FCR;
        this.MORTALITY_PCT = MORTALITY_PCT;
        this.PROD_COST_PER_KG = PROD_COST_PER_KG;
        this.FEED_PCT = FEED_PCT;
        this.GC_DATE=GC_DATE;

    }
}
