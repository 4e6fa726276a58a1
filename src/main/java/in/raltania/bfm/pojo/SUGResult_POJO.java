/*
 * Holds STATUS, STATUSCODE and MESSAGE as strings, all null until set; STATUSCODE is text, so
 * comparing it with a number needs parsing first.
 */
package in.raltania.bfm.pojo;

public class SUGResult_POJO {
    String STATUS,STATUSCODE, MESSAGE;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSTATUSCODE() {
        return STATUSCODE;
    }

    public void setSTATUSCODE(String STATUSCODE) {
        this.STATUSCODE = STATUSCODE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }
}
