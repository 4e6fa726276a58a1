/*
 * Holds fourteen String values, such as Orgid, Lscode, Pass_word, Latitude and Longitude, with a
 * getter and setter for each. No constructor is declared, so every field starts null and is filled
 * through the setters. Nothing is parsed or checked.
 */
package in.raltania.bfm.pojo;

public class LsLoginPOJO {
    /**
     * These fields have no access modifier, so any class in this package can read or change them
     * directly without going through the setters.
     */
    String Orgid;
    String Orgname;
    String Branchcode;
    String Lscode;
    String Pass_word;
    String Lsname;
    String DB_upload;
    String ServerDate;
    String Payroll;
    String Enable_Gps;

    public String getOrgid() {
        return Orgid;
    }

    /**
     * These setters assign without this. because the parameter starts with a lowercase letter. In
     * case-sensitive Java that makes it a different name from the field, so nothing is shadowed.
     */
    public void setOrgid(String orgid) {
        Orgid = orgid;
    }

    public String getOrgname() {
        return Orgname;
    }

    public void setOrgname(String orgname) {
        Orgname = orgname;
    }

    public String getBranchcode() {
        return Branchcode;
    }

    public void setBranchcode(String branchcode) {
        Branchcode = branchcode;
    }

    public String getLscode() {
        return Lscode;
    }

    public void setLscode(String lscode) {
        Lscode = lscode;
    }

    public String getPass_word() {
        return Pass_word;
    }

    public void setPass_word(String pass_word) {
        Pass_word = pass_word;
    }

    public String getLsname() {
        return Lsname;
    }

    public void setLsname(String lsname) {
        Lsname = lsname;
    }

    public String getDB_upload() {
        return DB_upload;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required. Without it, the
     * parameter would be assigned to itself and the field would not change.
     */
    public void setDB_upload(String DB_upload) {
        this.DB_upload = DB_upload;
    }

    public String getServerDate() {
        return ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }

    public String getPayroll() {
        return Payroll;
    }

    public void setPayroll(String payroll) {
        Payroll = payroll;
    }

    public String getEnable_Gps() {
        return Enable_Gps;
    }

    public void setEnable_Gps(String enable_Gps) {
        Enable_Gps = enable_Gps;
    }

    public String getLedger_Id() {
        return Ledger_Id;
    }

    public void setLedger_Id(String ledger_Id) {
        Ledger_Id = ledger_Id;
    }

    public String getPwd_exp() {
        return Pwd_exp;
    }

    public void setPwd_exp(String pwd_exp) {
        Pwd_exp = pwd_exp;
    }

    /**
     * Latitude and Longitude are strings with no range or format check, so "91" or "" is stored as
     * given.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    String Ledger_Id;
    String Pwd_exp;
    String Latitude;
    String Longitude;
}
