package in.raltania.bfm.pojo;

/**
 * Status and message of a server check (login, trip, OTP), with the timer the server sends.
 */
public class LoginResponsePOJO {

    /**
     * All three fields stay as text; any comparison of status or number parsing of timer is left
     * to the caller.
     */
    private String status;
    private String message;
    private String timer;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
