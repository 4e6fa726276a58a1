/*
 * Holds one location fix tied to a farm code and an lscode: latitude, longitude, accuracy and
 * speed, all as strings, plus a long _id exposed through getId and setId.
 */
package in.raltania.bfm.pojo;

public class TrackFarmsPOJO {
	/**
	 * There is no declared constructor, so a new object has null strings and an _id of 0 until the
	 * setters run.
	 */
	long _id;
	String LATITUDE;
	String LONGITUDE;
	String FARM_CODE;
	String LS_CODE;
	String accuracy;
	String speed;
	
	public long getId() {
		return _id;
	}
	public void setId(long id) {
		this._id = id;
	}
	public String getFARM_CODE() {
		return FARM_CODE;
	}
	public void setFARM_CODE(String FARM_CODE) {
		this.FARM_CODE = FARM_CODE;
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
	public String getLS_CODE() {
		return LS_CODE;
	}
	public void setLS_CODE(String LS_CODE) {
		this.LS_CODE = LS_CODE;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	
	
	

	

}
