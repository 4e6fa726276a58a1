/*
 * Holds a FLEX_VALUE and its DESCRIPTION as two strings, set either through the two-argument
 * constructor or through setters after the no-argument constructor; neither value is checked or
 * converted.
 */
package in.raltania.bfm.pojo;

public class STFormType_pojo {
    private String FLEX_VALUE,DESCRIPTION;

    public String getFLEX_VALUE() {
        return FLEX_VALUE;
    }

    public void setFLEX_VALUE(String FLEX_VALUE) {
        this.FLEX_VALUE = FLEX_VALUE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public STFormType_pojo(String FLEX_VALUE, String DESCRIPTION){
        this.FLEX_VALUE = FLEX_VALUE;
        this.DESCRIPTION = DESCRIPTION;
    }

    public STFormType_pojo(){

    }
}
