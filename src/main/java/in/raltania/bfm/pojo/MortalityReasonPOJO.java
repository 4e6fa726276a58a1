/*
 * Pairs a code with its text. The two-argument constructor sets both at once; the empty one leaves
 * both null for the setters to fill.
 */
package in.raltania.bfm.pojo;

/**
 * One mortality reason with its code.
 */
public class MortalityReasonPOJO {

    private String reason_code;
    private String reason;

    public MortalityReasonPOJO() {
    }

    public MortalityReasonPOJO(String reason_code, String reason) {
        this.reason_code = reason_code;
        this.reason = reason;
    }

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
