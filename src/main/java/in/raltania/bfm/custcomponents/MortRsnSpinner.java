/*
 * Pairs a reason id with its reason text. toString returns the text alone, so a match against
 * toString compares only REASON, never REASONID.
 */
package in.raltania.bfm.custcomponents;

public class MortRsnSpinner {

    String REASONID, REASON;

    public MortRsnSpinner(String REASONID, String REASON) {
        this.REASONID = REASONID;
        this.REASON = REASON;
    }

    public String getREASONID() {
        return REASONID;
    }

    public void setREASONID(String REASONID) {
        this.REASONID = REASONID;
    }

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String REASON) {
        this.REASON = REASON;
    }

    @Override
    public String toString() {
        return REASON;
    }

}
