/*
 * Holds SERVERDATETIME, SERVERTIME and SERVERDATE as three independent strings; setting one never
 * updates the others and nothing here parses them, so keeping them consistent is up to whoever
 * sets them.
 */
package in.raltania.bfm.pojo;

public class ServerTimePOJO {

    private String SERVERDATETIME,SERVERTIME,SERVERDATE;

    public String getSERVERDATETIME() {
        return SERVERDATETIME;
    }

    public void setSERVERDATETIME(String SERVERDATETIME) {
        this.SERVERDATETIME = SERVERDATETIME;
    }

    public String getSERVERTIME() {
        return SERVERTIME;
    }

    public void setSERVERTIME(String SERVERTIME) {
        this.SERVERTIME = SERVERTIME;
    }

    public String getSERVERDATE() {
        return SERVERDATE;
    }

    public void setSERVERDATE(String SERVERDATE) {
        this.SERVERDATE = SERVERDATE;
    }
}
