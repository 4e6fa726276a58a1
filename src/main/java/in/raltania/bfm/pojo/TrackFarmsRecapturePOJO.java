/*
 * Holds one record that pairs two coordinate sets for a farm, an API latitude and longitude and a
 * GPS latitude and longitude, alongside organisation, batch number, batch id, farm code, ETS_CODE
 * and a transaction date. Every field is a package-private string with a plain getter and setter,
 * so no coordinate is parsed or compared here.
 */
package in.raltania.bfm.pojo;

public class TrackFarmsRecapturePOJO {
	/**
	 * With no declared constructor, every field starts null and stays so until its setter runs or
	 * code in the same package assigns it directly.
	 */
	String ORG_ID;
	 String BATCH_NO;
	 String BATCH_ID;
	 String FARM_CODE;
	 String ETS_CODE;
	 String APILATITUDE;
	 String APILONGITUDE;
	 String GPSLATITUDE;
	 String GPSLONGITUDE;
	 String TRANS_DATE;
	public String getORG_ID() {
		return ORG_ID;
	}
	public void setORG_ID(String oRG_ID) {
		ORG_ID = oRG_ID;
	}
	public String getBATCH_NO() {
		return BATCH_NO;
	}
	public void setBATCH_NO(String bATCH_NO) {
		BATCH_NO = bATCH_NO;
	}
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getFARM_CODE() {
		return FARM_CODE;
	}
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE;
	}
	public String getETS_CODE() {
		return ETS_CODE;
	}
	public void setETS_CODE(String eTS_CODE) {
		ETS_CODE = eTS_CODE;
	}
	public String getAPILATITUDE() {
		return APILATITUDE;
	}
	public void setAPILATITUDE(String aPILATITUDE) {
		APILATITUDE = aPILATITUDE;
	}
	public String getAPILONGITUDE() {
		return APILONGITUDE;
	}
	public void setAPILONGITUDE(String aPILONGITUDE) {
		APILONGITUDE = aPILONGITUDE;
	}
	public String getGPSLATITUDE() {
		return GPSLATITUDE;
	}
	public void setGPSLATITUDE(String gPSLATITUDE) {
		GPSLATITUDE = gPSLATITUDE;
	}
	public String getGPSLONGITUDE() {
		return GPSLONGITUDE;
	}
	public void setGPSLONGITUDE(String gPSLONGITUDE) {
		GPSLONGITUDE = gPSLONGITUDE;
	}
	public String getTRANS_DATE() {
		return TRANS_DATE;
	}
	public void setTRANS_DATE(String tRANS_DATE) {
		TRANS_DATE = tRANS_DATE;
	}
	
	

}
