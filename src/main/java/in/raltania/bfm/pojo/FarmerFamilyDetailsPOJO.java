/*
 * Carries fourteen text fields, each with a getter and setter, and has only the implicit
 * no-argument constructor, so every field is null until set. Nothing is checked or converted:
 * dates, age and mobile are kept exactly as the text given. No serialVersionUID is declared, so
 * the runtime derives one from the class shape, and adding, removing or renaming a field changes
 * it.
 */
package in.raltania.bfm.pojo;

import java.io.Serializable;

/**
 * One family member of a farmer, as stored locally and sent to the server. Serializable so that
 * lists of members can travel in Intent extras.
 */
public class FarmerFamilyDetailsPOJO implements Serializable {

    /**
     * Set apart from dob; no code here derives one from the other, so callers set both.
     */
    private String age;
    private String branchId;
    /**
     * Kept as the text given; no date format is imposed.
     */
    private String createDate;
    private String deviceId;
    private String dob;
    private String email;
    private String farmCode;
    private String gender;
    private String ledgerId;
    private String lsCode;
    /**
     * Kept as text, so leading zeros and a plus sign survive.
     */
    private String mobile;
    private String name;
    /**
     * Free text; no list of allowed relationship values is enforced here.
     */
    private String relationshipType;
    private String title;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(String ledgerId) {
        this.ledgerId = ledgerId;
    }

    public String getLsCode() {
        return lsCode;
    }

    public void setLsCode(String lsCode) {
        this.lsCode = lsCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
