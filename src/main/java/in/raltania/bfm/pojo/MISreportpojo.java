/*
 * Holds one report row of twelve String values, keyed by FARM_CODE, with averages, ratios,
 * percentages and costs kept as text. A row can be built empty and filled through the setters, or
 * filled at once through the twelve-argument constructor. The getters return values exactly as
 * stored, and no figure is computed or formatted here.
 */
package in.raltania.bfm.pojo;

public class MISreportpojo {
    private String FARM_CODE;

    /**
     * The no-argument constructor leaves every field null, for callers that fill the row one
     * setter at a time.
     */
    public MISreportpojo() {
    }

    /**
     * Parameters go to the fields of the same name in the order shown, FARM_CODE first and GC_DATE
     * last. All are Strings, so a swapped pair such as AVG_WT and DGAIN compiles and is stored
     * swapped.
     */
    public MISreportpojo(String FARM_CODE, String FARM_NAME_VILLAGE, String PRODUCTION_CLASS, String CHICKS_HOUSED
    , String MEAN_AGE, String AVG_WT, String DGAIN, String CONV_FCR, String MORTALITY_PCT, String PROD_COST_PER_KG
    , String FEED_PCT, String GC_DATE) {
        this.FARM_CODE = FARM_CODE;
        this.FARM_NAME_VILLAGE = FARM_NAME_VILLAGE;
        this.PRODUCTION_CLASS = PRODUCTION_CLASS;
        this.CHICKS_HOUSED = CHICKS_HOUSED;
        this.MEAN_AGE = MEAN_AGE;
        this.AVG_WT = AVG_WT;
        this.DGAIN = DGAIN;
        this.CONV_FCR = CONV_FCR;
        this.MORTALITY_PCT = MORTALITY_PCT;
        this.PROD_COST_PER_KG = PROD_COST_PER_KG;
        this.FEED_PCT = FEED_PCT;
        this.GC_DATE = GC_DATE;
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

    public String getPRODUCTION_CLASS() {
        return PRODUCTION_CLASS;
    }

    public void setPRODUCTION_CLASS(String PRODUCTION_CLASS) {
        this.PRODUCTION_CLASS = PRODUCTION_CLASS;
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

    /**
     * MORTALITY_PCT is stored exactly as given: "4.5" stays "4.5", with no percent sign, rounding
     * or range check added. FEED_PCT and CONV_FCR behave the same way.
     */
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
     * These fields are declared after the accessors, which Java allows. They have no initializers,
     * so their position has no effect.
     */
    private String FARM_NAME_VILLAGE;
    private String PRODUCTION_CLASS;
    private String CHICKS_HOUSED;
    private String MEAN_AGE;
    private String AVG_WT;
    private String DGAIN;
    private String CONV_FCR;
    private String MORTALITY_PCT;
    private String PROD_COST_PER_KG;
    private String FEED_PCT;
    private String GC_DATE;
}
