/*
 * Holds one record keyed by a long id, with farm code, LS code, a date and two note strings, plus
 * an is_uploaded marker. The six-argument constructor fills everything except is_uploaded, which
 * stays null until setIs_uploaded runs.
 */
package in.raltania.bfm.pojo;

public class SheedReadyPOJO {
    String FARM_CODE,LS_CODE,SHEEDREADY_DATE,SUGGESTION,OBSERVATION;
    long id;
    private String is_uploaded;

    public SheedReadyPOJO() {
    }

    public SheedReadyPOJO(long id, String farm_code, String ls_code, String sheedready_date, String suggestion,
                          String observation) {
        this.id = id;
        FARM_CODE = farm_code;
        LS_CODE = ls_code;
        SHEEDREADY_DATE = sheedready_date;
        SUGGESTION = suggestion;
        OBSERVATION = observation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        // Keeps only the text before the first hyphen, so "F104-North Shed" becomes "F104". A
        // value with no hyphen is kept whole, and null throws NullPointerException. The
        // constructor stores farm_code without this trimming.
        this.FARM_CODE = FARM_CODE.split("\\-")[0];
    }

    // LS code always comes from the current user info
    public String getLSCODE() {
        // Writing the result back into LS_CODE replaces the constructor's ls_code on the first
        // call, and with no setter that value can never be read back.
        LS_CODE = Userinfo.getLscode();
        return LS_CODE;
    }

    public String getSHEEDREADY_DATE() {
        return SHEEDREADY_DATE;
    }

    public void setSHEEDREADY_DATE(String SHEEDREADY_DATE) {
        this.SHEEDREADY_DATE = SHEEDREADY_DATE;
    }

    public String getSUGGESTION() {
        return SUGGESTION;
    }

    public void setSUGGESTION(String SUGGESTION) {
        this.SUGGESTION = SUGGESTION;
    }

    public String getOBSERVATION() {
        return OBSERVATION;
    }

    public void setOBSERVATION(String OBSERVATION) {
        this.OBSERVATION = OBSERVATION;
    }

    public String getIs_uploaded() {
        return is_uploaded;
    }

    public void setIs_uploaded(String s) {
        is_uploaded = s;
    }
}
