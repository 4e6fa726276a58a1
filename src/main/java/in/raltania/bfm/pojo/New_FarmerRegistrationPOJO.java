/*
 * Holds one farmer registration record as 46 string fields and lets Android pass it between
 * components as a Parcelable. Values come in through the 28-argument constructor, which fills the
 * entry fields and leaves the rest null, or through the no-argument constructor followed by
 * setters. To cross a component boundary, writeToParcel flattens every field in a fixed order, and
 * CREATOR rebuilds the object through the protected Parcel constructor, which must read that same
 * order back. No getter or setter checks, trims or converts its value, so each field holds
 * whatever text the caller supplied, including null.
 */
package in.raltania.bfm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets an instance be put into an Intent or Bundle extra and rebuilt on
 * the other side through CREATOR.
 */
public class New_FarmerRegistrationPOJO implements Parcelable {
    /**
     * All 46 fields are Strings, including those whose names suggest dates, areas or phone
     * numbers; nothing in this class parses or validates them.
     */
    private String REF_NUMBER, ID,LS_CODE,DEVICE_ID,BRANCH_CODE,FARM_NAME,FARMER_NAME,ADDRESS,MOBILE_NO,TOT_SQFT,ROOF_TYPE,FARMER_TYPE,INTERESTED,INTERESTED_REASON,POULTRY_EXPERIENCE;
    /**
     * The declaration order across these three lines matches the parcel order, but only
     * writeToParcel and the Parcel constructor fix that order, so reordering declarations alone
     * changes nothing in the parcel.
     */
    private String FARMING_METHOD,INTEGRATED_COMPANY,OLD_FARM_CODE,LEAVING_REASON,REFERENCED_BY,ENTRY_CREATION_DATE,CREATION_DATE,APPROVED_DATE,STATUS,REMARKS,FARM_CODE,OTHERS,UPLOAD_STATUS,TRANS_ID,PAN_NO,ADDRESS_1,ADDRESS_2,ADDRESS_3,VILLAGE,TOWN_CITY,TALUK,DISTRICT,STATE,COUNTRY,PIN_CODE,DIRECTION, SOURCE;
    /**
     * Neither value-taking constructor sets these four, so they stay null until their setters run
     * or a Parcel supplies them.
     */
    private String LATITUDE,LONGITUDE,TRANS_DATE,TRANS_TYPE;

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

    /**
     * Coordinates are returned as stored text; numeric use needs something like
     * Double.parseDouble, which throws on null or non-numeric text.
     */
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

    /**
     * FARMER_NAME is separate from FARM_NAME; the 28-argument constructor takes only farm_name, so
     * this stays null unless it is set here or read from a Parcel.
     */
    public String getFARMER_NAME() {
        return FARMER_NAME;
    }

    public void setFARMER_NAME(String FARMER_NAME) {
        this.FARMER_NAME = FARMER_NAME;
    }

    /**
     * REF_NUMBER and ID are parcelled first and second, yet the 28-argument constructor does not
     * accept them; they come only from these setters or from a Parcel.
     */
    public String getREF_NUMBER() {
        return REF_NUMBER;
    }

    public void setREF_NUMBER(String REF_NUMBER) {
        this.REF_NUMBER = REF_NUMBER;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTRANS_DATE() {
        return TRANS_DATE;
    }

    public void setTRANS_DATE(String TRANS_DATE) {
        this.TRANS_DATE = TRANS_DATE;
    }

    public String getTRANS_TYPE() {
        return TRANS_TYPE;
    }

    public void setTRANS_TYPE(String TRANS_TYPE) {
        this.TRANS_TYPE = TRANS_TYPE;
    }

    /**
     * Returns the same CREATOR instance; the framework reads the field itself by reflection rather
     * than through this method.
     */
    public static Creator<New_FarmerRegistrationPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * The Android runtime looks up a public static final field named CREATOR when unparcelling, so
     * renaming it or changing its modifiers stops the object from being read back from a Parcel or
     * Bundle.
     */
    public static final Creator<New_FarmerRegistrationPOJO> CREATOR = new Creator<New_FarmerRegistrationPOJO>() {
        @Override
        public New_FarmerRegistrationPOJO createFromParcel(Parcel in) {
            return new New_FarmerRegistrationPOJO(in);
        }

        @Override
        public New_FarmerRegistrationPOJO[] newArray(int size) {
            return new New_FarmerRegistrationPOJO[size];
        }
    };

    /**
     * A Parcel carries no field names, so each readString takes the next value purely by position.
     * Swapping two lines here, for example ID and LS_CODE, would silently put each value into the
     * other field, and a missing or extra read shifts every field after it. The constructor is
     * protected, so outside code rebuilds instances through CREATOR.
     */
    protected New_FarmerRegistrationPOJO(Parcel in) {
        REF_NUMBER = in.readString();
        ID = in.readString();
        LS_CODE = in.readString();
        DEVICE_ID = in.readString();
        BRANCH_CODE = in.readString();
        FARM_NAME = in.readString();
        FARMER_NAME = in.readString();
        ADDRESS = in.readString();
        MOBILE_NO = in.readString();
        TOT_SQFT = in.readString();
        ROOF_TYPE = in.readString();
        FARMER_TYPE = in.readString();
        INTERESTED = in.readString();
        INTERESTED_REASON = in.readString();
        POULTRY_EXPERIENCE = in.readString();
        FARMING_METHOD = in.readString();
        INTEGRATED_COMPANY = in.readString();
        OLD_FARM_CODE = in.readString();
        LEAVING_REASON = in.readString();
        REFERENCED_BY = in.readString();
        ENTRY_CREATION_DATE = in.readString();
        CREATION_DATE = in.readString();
        APPROVED_DATE = in.readString();
        STATUS = in.readString();
        REMARKS = in.readString();
        FARM_CODE = in.readString();
        OTHERS = in.readString();
        UPLOAD_STATUS = in.readString();
        TRANS_ID = in.readString();
        PAN_NO = in.readString();
        ADDRESS_1 = in.readString();
        ADDRESS_2 = in.readString();
        ADDRESS_3 = in.readString();
        VILLAGE = in.readString();
        TOWN_CITY = in.readString();
        TALUK = in.readString();
        DISTRICT = in.readString();
        STATE = in.readString();
        COUNTRY = in.readString();
        PIN_CODE = in.readString();
        DIRECTION = in.readString();
        // TRANS_TYPE is the last of the 46 strings read. Any new parcelled field must be appended in
        // both methods at the same position.
        SOURCE = in.readString();
        LATITUDE = in.readString();
        LONGITUDE = in.readString();
        TRANS_DATE = in.readString();
        TRANS_TYPE = in.readString();
    }

    public String getPAN_NO() {
        return PAN_NO;
    }

    public void setPAN_NO(String PAN_NO) {
        this.PAN_NO = PAN_NO;
    }

    /**
     * ADDRESS_1 to ADDRESS_3, VILLAGE, TOWN_CITY, TALUK, DISTRICT, STATE, COUNTRY and PIN_CODE are
     * separate from ADDRESS and are set by no constructor except the Parcel one; nothing here
     * builds ADDRESS from them or the reverse.
     */
    public String getADDRESS_1() {
        return ADDRESS_1;
    }

    public void setADDRESS_1(String ADDRESS_1) {
        this.ADDRESS_1 = ADDRESS_1;
    }

    public String getADDRESS_2() {
        return ADDRESS_2;
    }

    public void setADDRESS_2(String ADDRESS_2) {
        this.ADDRESS_2 = ADDRESS_2;
    }

    public String getADDRESS_3() {
        return ADDRESS_3;
    }

    public void setADDRESS_3(String ADDRESS_3) {
        this.ADDRESS_3 = ADDRESS_3;
    }

    public String getVILLAGE() {
        return VILLAGE;
    }

    public void setVILLAGE(String VILLAGE) {
        this.VILLAGE = VILLAGE;
    }

    public String getTOWN_CITY() {
        return TOWN_CITY;
    }

    public void setTOWN_CITY(String TOWN_CITY) {
        this.TOWN_CITY = TOWN_CITY;
    }

    public String getTALUK() {
        return TALUK;
    }

    public void setTALUK(String TALUK) {
        this.TALUK = TALUK;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    /**
     * Held as a String, so leading zeros are kept; no length or digit check is made.
     */
    public String getPIN_CODE() {
        return PIN_CODE;
    }

    public void setPIN_CODE(String PIN_CODE) {
        this.PIN_CODE = PIN_CODE;
    }

    /**
     * Fills 28 of the 46 fields from positional arguments; REF_NUMBER, ID, FARMER_NAME, PAN_NO,
     * the split address fields, LATITUDE, LONGITUDE, TRANS_DATE and TRANS_TYPE stay null. Every
     * parameter is a String, so the compiler cannot catch a swapped argument, and the parameter
     * order differs from the field order: transid comes first, and others and upload_status come
     * before remarks and farm_code.
     */
    public New_FarmerRegistrationPOJO(String transid,String ls_code, String device_id, String branch_code, String farm_name, String address, String mobileno,
                                      String totsqft, String rooftype, String farmertype, String interested, String interestedreason, String poultryexp,
                                      String farmingmethod, String integratedcompany, String oldfarmcode, String leavingreason, String referenceby,
                                      String entry_creationdate,String creationdate, String approveddate, String status, String others, String upload_status,
                                      String remarks,String farm_code, String direction, String source) {
        LS_CODE = ls_code;
        DEVICE_ID = device_id;
        BRANCH_CODE = branch_code;
        FARM_NAME = farm_name;
        ADDRESS = address;
        MOBILE_NO = mobileno;
        TOT_SQFT = totsqft;
        ROOF_TYPE = rooftype;
        FARMER_TYPE = farmertype;
        INTERESTED = interested;
        INTERESTED_REASON = interestedreason;
        POULTRY_EXPERIENCE = poultryexp;
        FARMING_METHOD = farmingmethod;
        INTEGRATED_COMPANY = integratedcompany;
        OLD_FARM_CODE = oldfarmcode;
        LEAVING_REASON = leavingreason;
        REFERENCED_BY = referenceby;
        ENTRY_CREATION_DATE= entry_creationdate;
        CREATION_DATE = creationdate;
        APPROVED_DATE = approveddate;
        STATUS = status;
        OTHERS = others;
        UPLOAD_STATUS = upload_status;
        TRANS_ID = transid;
        REMARKS = remarks;
        FARM_CODE = farm_code;
        DIRECTION = direction;
        SOURCE = source;
    }

    /**
     * TRANS_ID is the first constructor argument but is written 29th in the parcel, right after
     * UPLOAD_STATUS.
     */
    public String getTRANS_ID() {
        return TRANS_ID;
    }

    public void setTRANS_ID(String TRANS_ID) {
        this.TRANS_ID = TRANS_ID;
    }

    /**
     * Leaves all 46 fields null for callers to fill through setters; such an object can still be
     * parcelled, because writeString accepts null and readString returns it as null.
     */
    public New_FarmerRegistrationPOJO() {
    }

    public String getOTHERS() {
        return OTHERS;
    }

    public void setOTHERS(String OTHERS) {
        this.OTHERS = OTHERS;
    }

    public String getLS_CODE() {
        return LS_CODE;
    }

    public void setLS_CODE(String LS_CODE) {
        this.LS_CODE = LS_CODE;
    }

    public String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(String DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public void setBRANCH_CODE(String BRANCH_CODE) {
        this.BRANCH_CODE = BRANCH_CODE;
    }

    public String getFARM_NAME() {
        return FARM_NAME;
    }

    public void setFARM_NAME(String FARM_NAME) {
        this.FARM_NAME = FARM_NAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getMOBILE_NO() {
        return MOBILE_NO;
    }

    public void setMOBILE_NO(String MOBILE_NO) {
        this.MOBILE_NO = MOBILE_NO;
    }

    public String getTOT_SQFT() {
        return TOT_SQFT;
    }

    public void setTOT_SQFT(String TOT_SQFT) {
        this.TOT_SQFT = TOT_SQFT;
    }

    public String getROOF_TYPE() {
        return ROOF_TYPE;
    }

    public void setROOF_TYPE(String ROOF_TYPE) {
        this.ROOF_TYPE = ROOF_TYPE;
    }

    public String getFARMER_TYPE() {
        return FARMER_TYPE;
    }

    public void setFARMER_TYPE(String FARMER_TYPE) {
        this.FARMER_TYPE = FARMER_TYPE;
    }

    public String getINTERESTED() {
        return INTERESTED;
    }

    public void setINTERESTED(String INTERESTED) {
        this.INTERESTED = INTERESTED;
    }

    public String getINTERESTED_REASON() {
        return INTERESTED_REASON;
    }

    public void setINTERESTED_REASON(String INTERESTED_REASON) {
        this.INTERESTED_REASON = INTERESTED_REASON;
    }

    public String getPOULTRY_EXPERIENCE() {
        return POULTRY_EXPERIENCE;
    }

    public void setPOULTRY_EXPERIENCE(String POULTRY_EXPERIENCE) {
        this.POULTRY_EXPERIENCE = POULTRY_EXPERIENCE;
    }

    public String getFARMING_METHOD() {
        return FARMING_METHOD;
    }

    public void setFARMING_METHOD(String FARMING_METHOD) {
        this.FARMING_METHOD = FARMING_METHOD;
    }

    public String getINTEGRATED_COMPANY() {
        return INTEGRATED_COMPANY;
    }

    public void setINTEGRATED_COMPANY(String INTEGRATED_COMPANY) {
        this.INTEGRATED_COMPANY = INTEGRATED_COMPANY;
    }

    public String getOLD_FARM_CODE() {
        return OLD_FARM_CODE;
    }

    public void setOLD_FARM_CODE(String OLD_FARM_CODE) {
        this.OLD_FARM_CODE = OLD_FARM_CODE;
    }

    public String getLEAVING_REASON() {
        return LEAVING_REASON;
    }

    public void setLEAVING_REASON(String LEAVING_REASON) {
        this.LEAVING_REASON = LEAVING_REASON;
    }

    public String getREFERENCED_BY() {
        return REFERENCED_BY;
    }

    public void setREFERENCED_BY(String REFERENCED_BY) {
        this.REFERENCED_BY = REFERENCED_BY;
    }

    public String getENTRY_CREATION_DATE() {
        return ENTRY_CREATION_DATE;
    }

    public void setENTRY_CREATION_DATE(String ENTRY_CREATION_DATE) {
        this.ENTRY_CREATION_DATE = ENTRY_CREATION_DATE;
    }

    public String getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(String CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public String getAPPROVED_DATE() {
        return APPROVED_DATE;
    }

    public void setAPPROVED_DATE(String APPROVED_DATE) {
        this.APPROVED_DATE = APPROVED_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getUPLOAD_STATUS() {
        return UPLOAD_STATUS;
    }

    public void setUPLOAD_STATUS(String UPLOAD_STATUS) {
        this.UPLOAD_STATUS = UPLOAD_STATUS;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public String getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(String DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    /**
     * Returns 0 because the object holds only Strings and writes no file descriptors into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 46 fields as strings in the fixed order that the Parcel constructor mirrors line
     * for line; the flags argument is not used. Null fields go in as null strings and come back as
     * null, so a partly filled object survives the round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(REF_NUMBER);
        dest.writeString(ID);
        dest.writeString(LS_CODE);
        dest.writeString(DEVICE_ID);
        dest.writeString(BRANCH_CODE);
        dest.writeString(FARM_NAME);
        dest.writeString(FARMER_NAME);
        dest.writeString(ADDRESS);
        dest.writeString(MOBILE_NO);
        dest.writeString(TOT_SQFT);
        dest.writeString(ROOF_TYPE);
        dest.writeString(FARMER_TYPE);
        dest.writeString(INTERESTED);
        dest.writeString(INTERESTED_REASON);
        dest.writeString(POULTRY_EXPERIENCE);
        dest.writeString(FARMING_METHOD);
        dest.writeString(INTEGRATED_COMPANY);
        dest.writeString(OLD_FARM_CODE);
        dest.writeString(LEAVING_REASON);
        dest.writeString(REFERENCED_BY);
        dest.writeString(ENTRY_CREATION_DATE);
        dest.writeString(CREATION_DATE);
        dest.writeString(APPROVED_DATE);
        dest.writeString(STATUS);
        dest.writeString(REMARKS);
        dest.writeString(FARM_CODE);
        dest.writeString(OTHERS);
        dest.writeString(UPLOAD_STATUS);
        dest.writeString(TRANS_ID);
        dest.writeString(PAN_NO);
        dest.writeString(ADDRESS_1);
        dest.writeString(ADDRESS_2);
        dest.writeString(ADDRESS_3);
        dest.writeString(VILLAGE);
        dest.writeString(TOWN_CITY);
        dest.writeString(TALUK);
        dest.writeString(DISTRICT);
        dest.writeString(STATE);
        dest.writeString(COUNTRY);
        dest.writeString(PIN_CODE);
        dest.writeString(DIRECTION);
        dest.writeString(SOURCE);
        dest.writeString(LATITUDE);
        dest.writeString(LONGITUDE);
        dest.writeString(TRANS_DATE);
        dest.writeString(TRANS_TYPE);
    }
}
