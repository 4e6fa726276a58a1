/*
 * Holds one visit or trip entry as a plain mutable bean. It keeps a long row id, a creation Date,
 * and every other value as an unparsed String, including coordinates, kilometre readings and
 * times. Callers fill it through setters and read it back through getters, and nothing is
 * validated, converted or derived here. So dt_distance_traveled is never computed from
 * dt_openingkms and dt_closingkms; whoever builds the entry must set it. Fields have package
 * access, so code in the same package can read or write them directly and bypass the accessors.
 */
package in.raltania.bfm.pojo;

import java.util.Date;

public class VisitEntryPOJO {

	/**
	 * Row identifier and the only numeric field; it is reached through getId and setId, whose
	 * names drop the leading underscore, and it is 0 until set.
	 */
	long _id;
	String dt_lscode;
	String dt_date;
	String dt_vehicleno;
	String dt_openingkms;
	String dt_closingkms;
	String dt_distance_traveled;
	String dt_starttime;
	String dt_endtime;
	String dt_remarks;
	/**
	 * Image values are plain Strings with no format check, so whatever the setter is given is
	 * stored unchanged.
	 */
	String dt_openingimg;
	String dt_closingimg;
	/**
	 * Kept as a String rather than a boolean, so any flag value the callers agree on is accepted;
	 * it is null until set.
	 */
	String is_uploaded;

	/**
	 * Coordinates are Strings, so they are neither parsed nor range-checked, and the start pair
	 * and end pair are set independently and may be half-filled.
	 */
	String dt_startlatitude;
	String dt_startlongitude;

	String dt_endlatitude;
	String dt_endlongitude;
	
	String dt_purpose;
	
	String dt_tripno;
	
	/**
	 * Transaction dates are Strings, unlike the Date-typed entryCreation_date below, so their
	 * format is up to the code that sets them.
	 */
	String txn_start_date;
	String txn_end_date;

    Date entryCreation_date;


    public long getId() {
        return _id;
    }

    public void setId(long id) {
        this._id = id;
    }

    public String getDt_date() {
        return dt_date;
    }

    public void setDt_date(String dt_date) {
        this.dt_date = dt_date;
    }

    public String getDt_lscode() {
        return dt_lscode;
    }

    public void setDt_lscode(String dt_lscode) {
        this.dt_lscode = dt_lscode;
    }

    public String getDt_vehicleno() {
        return dt_vehicleno;
    }

    public void setDt_vehicleno(String dt_vehicleno) {
        this.dt_vehicleno = dt_vehicleno;
    }

    public String getDt_openingkms() {
        return dt_openingkms;
    }

    public void setDt_openingkms(String dt_openingkms) {
        this.dt_openingkms = dt_openingkms;
    }

    public String getDt_closingkms() {
        return dt_closingkms;
    }

    public void setDt_closingkms(String dt_closingkms) {
        this.dt_closingkms = dt_closingkms;
    }

    public String getDt_distance_traveled() {
        return dt_distance_traveled;
    }

    public void setDt_distance_traveled(String dt_distance_traveled) {
        this.dt_distance_traveled = dt_distance_traveled;
    }

    public String getDt_starttime() {
        return dt_starttime;
    }

    public void setDt_starttime(String dt_starttime) {
        this.dt_starttime = dt_starttime;
    }

    public String getDt_endtime() {
        return dt_endtime;
    }

    public void setDt_endtime(String dt_endtime) {
        this.dt_endtime = dt_endtime;
    }

    public String getDt_remarks() {
        return dt_remarks;
    }

    public void setDt_remarks(String dt_remarks) {
        this.dt_remarks = dt_remarks;
    }

    public String getIs_uploaded() {
        return is_uploaded;
    }

    public void setIs_uploaded(String is_uploaded) {
        this.is_uploaded = is_uploaded;
    }

    public String getDt_openingimg() {
        return dt_openingimg;
    }

    public void setDt_openingimg(String dt_openingimg) {
        this.dt_openingimg = dt_openingimg;
    }

    public String getDt_closingimg() {
        return dt_closingimg;
    }

    public void setDt_closingimg(String dt_closingimg) {
        this.dt_closingimg = dt_closingimg;
    }

    public String getDt_startlatitude() {
        return dt_startlatitude;
    }

    public void setDt_startlatitude(String dt_startlatitude) {
        this.dt_startlatitude = dt_startlatitude;
    }

    public String getDt_startlongitude() {
        return dt_startlongitude;
    }

    public void setDt_startlongitude(String dt_startlongitude) {
        this.dt_startlongitude = dt_startlongitude;
    }

    public String getDt_endlatitude() {
        return dt_endlatitude;
    }

    public void setDt_endlatitude(String dt_endlatitude) {
        this.dt_endlatitude = dt_endlatitude;
    }

    public String getDt_endlongitude() {
        return dt_endlongitude;
    }

    public void setDt_endlongitude(String dt_endlongitude) {
        this.dt_endlongitude = dt_endlongitude;
    }

    public String getDt_purpose() {
        return dt_purpose;
    }

    public void setDt_purpose(String dt_purpose) {
        this.dt_purpose = dt_purpose;
    }

    public String getDt_tripno() {
        return dt_tripno;
    }

    public void setDt_tripno(String dt_tripno) {
        this.dt_tripno = dt_tripno;
    }

    public String getTxn_start_date() {
        return txn_start_date;
    }

    public void setTxn_start_date(String txn_start_date) {
        this.txn_start_date = txn_start_date;
    }

    public String getTxn_end_date() {
        return txn_end_date;
    }

    public void setTxn_end_date(String txn_end_date) {
        this.txn_end_date = txn_end_date;
    }

    public Date getEntryCreation_date() {
        return entryCreation_date;
    }

    /**
     * Stores the caller's Date reference as is, so later changes to that Date object also show up
     * in this entry.
     */
    public void setEntryCreation_date(Date entryCreation_date) {
        this.entryCreation_date = entryCreation_date;
    }

    /**
     * Six more String fields declared in one statement; their getters and setters keep this exact
     * upper-case spelling, so code that finds properties by accessor name sees them under these
     * names.
     */
    String DT_ACCOMPANYING_CODE,DT_ACCOMPANYING_NAME,DT_TRAVEL_CLAIM,DT_FOOD_CLAIM,DT_VEHCILE_OWNED,DT_TRIP_OWNED;

    public String getDT_ACCOMPANYING_CODE() {
        return DT_ACCOMPANYING_CODE;
    }

    /**
     * Each parameter here has the same name as its field, so the this. prefix is required; without
     * it the assignment would write the parameter to itself and leave the field null.
     */
    public void setDT_ACCOMPANYING_CODE(String DT_ACCOMPANYING_CODE) {
        this.DT_ACCOMPANYING_CODE = DT_ACCOMPANYING_CODE;
    }

    public String getDT_ACCOMPANYING_NAME() {
        return DT_ACCOMPANYING_NAME;
    }

    public void setDT_ACCOMPANYING_NAME(String DT_ACCOMPANYING_NAME) {
        this.DT_ACCOMPANYING_NAME = DT_ACCOMPANYING_NAME;
    }

    public String getDT_TRAVEL_CLAIM() {
        return DT_TRAVEL_CLAIM;
    }

    public void setDT_TRAVEL_CLAIM(String DT_TRAVEL_CLAIM) {
        this.DT_TRAVEL_CLAIM = DT_TRAVEL_CLAIM;
    }

    public String getDT_FOOD_CLAIM() {
        return DT_FOOD_CLAIM;
    }

    public void setDT_FOOD_CLAIM(String DT_FOOD_CLAIM) {
        this.DT_FOOD_CLAIM = DT_FOOD_CLAIM;
    }

    public String getDT_VEHCILE_OWNED() {
        return DT_VEHCILE_OWNED;
    }

    public void setDT_VEHCILE_OWNED(String DT_VEHCILE_OWNED) {
        this.DT_VEHCILE_OWNED = DT_VEHCILE_OWNED;
    }

    public String getDT_TRIP_OWNED() {
        return DT_TRIP_OWNED;
    }

    public void setDT_TRIP_OWNED(String DT_TRIP_OWNED) {
        this.DT_TRIP_OWNED = DT_TRIP_OWNED;
    }
}
