package in.raltania.bfm.pojo;

/**
 * Result of generating an LS claim: whether the server generated it, and its error message.
 */
public class LSClaimGenaratePOJO {

    private boolean status;
    private String errMessage;

    public boolean isStatus() {
        return status;
    }

    /**
     * This takes a boxed Boolean, and passing null throws NullPointerException on unboxing.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
