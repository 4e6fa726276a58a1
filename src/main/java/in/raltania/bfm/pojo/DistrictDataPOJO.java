/*
 * Holds three text fields, each with a getter and setter. Nothing is checked or linked, so a
 * district's state and country stay null until they are set.
 */
package in.raltania.bfm.pojo;

/**
 * One district of the district list, with its state and country.
 */
public class DistrictDataPOJO {

    private String district;
    private String state;
    private String country;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
