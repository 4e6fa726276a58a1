/*
 * Keeps one set of six static strings shared by every caller that loads this class, set and read
 * through static accessors. clearRecords resets all six at once. Because nothing is per-instance,
 * a value written from one place overwrites it for every other reader.
 */
package in.raltania.bfm.pojo;

public class MailBodyPOJO {

    private static String lscode;
    private static String linecode;
    private static String farmname;
    private static String date;
    private static String observation;
    private static String suggestion;

    /**
     * Sets each field to "" rather than null. After clearRecords, getLscode returns "", while
     * before any set or clear it returns null.
     */
    public static void clearRecords(){
        lscode = "";
        linecode = "";
        farmname = "";
        date = "";
        observation = "";
        suggestion = "";
    }

    public static String getLscode() {
        return lscode;
    }

    public static void setLscode(String lscode) {
        MailBodyPOJO.lscode = lscode;
    }

    public static String getLinecode() {
        return linecode;
    }

    public static void setLinecode(String linecode) {
        MailBodyPOJO.linecode = linecode;
    }

    public static String getFarmname() {
        return farmname;
    }

    public static void setFarmname(String farmname) {
        MailBodyPOJO.farmname = farmname;
    }

    public static String getDate() {
        return date;
    }

    public static void setDate(String date) {
        MailBodyPOJO.date = date;
    }

    public static String getObservation() {
        return observation;
    }

    public static void setObservation(String observation) {
        MailBodyPOJO.observation = observation;
    }

    public static String getSuggestion() {
        return suggestion;
    }

    public static void setSuggestion(String suggestion) {
        MailBodyPOJO.suggestion = suggestion;
    }
}
