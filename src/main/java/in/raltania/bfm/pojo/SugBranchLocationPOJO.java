/*
 * Holds a branch name, a branch code and a pair of map coordinates as mutable text. Latitude and
 * longitude stay Strings, so nothing here checks that they are numbers or within range, and each
 * value is null until set.
 */
package in.raltania.bfm.pojo;

public class SugBranchLocationPOJO {
    String BranchName;
    String Branchcode;
    String LATITUDE;
    String LONGITUDE;
    public String getBranchcode() {
        return Branchcode;
    }

    public void setBranchcode(String branchcode) {
        // The setter assigns to the field by its bare name, which works because the parameter name
        // differs from it in the case of its first letter.
        Branchcode = branchcode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }



}
