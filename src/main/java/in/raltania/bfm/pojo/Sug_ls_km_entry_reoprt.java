/*
 * Holds fourteen package-private String fields, TXN_TYPE through TRIP_NO, each with a plain getter
 * and setter. Objects come from an empty constructor or from an eleven-argument constructor that
 * fills every field except GPS_KM, FINAL_KM and TRIP_NO. Those three stay null until their setters
 * run. No value is parsed, checked or derived from another.
 */
package in.raltania.bfm.pojo;

public class Sug_ls_km_entry_reoprt {
	
	
 String TXN_TYPE;
 String VEHICLE_NUMBER;
 String POSTED_FLAG;
 String VISIT_START_TIME;
 String VISIT_END_TIME;
 /**
  * OPEN_KMS, CLOSE_KMS and RUNNING_KMS are stored exactly as given, and RUNNING_KMS is never
  * computed here. With OPEN_KMS "100" and CLOSE_KMS "150", it holds whatever the caller passed,
  * not necessarily "50".
  */
 String OPEN_KMS;
 String CLOSE_KMS;
 String RUNNING_KMS;
 String TXN_DATE;
 String ELIGIBLE_TYPE;
 String ELIGIBLE_KM;
 /**
  * GPS_KM, FINAL_KM and TRIP_NO are not constructor parameters and must be set through setters
  * after construction.
  */
 String GPS_KM;
 String FINAL_KM;
 String TRIP_NO;
 
 
/**
 * Leaves all fourteen fields null, for code that fills the object through setters.
 */
public Sug_ls_km_entry_reoprt() { } 
/**
 * Parameters follow field declaration order. All eleven are Strings, so swapped arguments compile
 * and land in the wrong fields.
 */
public Sug_ls_km_entry_reoprt(String tXN_TYPE, String vEHICLE_NUMBER, String pOSTED_FLAG, String vISIT_START_TIME,
		String vISIT_END_TIME, String oPEN_KMS, String cLOSE_KMS, String rUNNING_KMS, String tXN_DATE,
		String eLIGIBLE_TYPE, String eLIGIBLE_KM) {
	super();
	TXN_TYPE = tXN_TYPE;
	VEHICLE_NUMBER = vEHICLE_NUMBER;
	POSTED_FLAG = pOSTED_FLAG;
	VISIT_START_TIME = vISIT_START_TIME;
	VISIT_END_TIME = vISIT_END_TIME;
	OPEN_KMS = oPEN_KMS;
	CLOSE_KMS = cLOSE_KMS;
	RUNNING_KMS = rUNNING_KMS;
	TXN_DATE = tXN_DATE;
	ELIGIBLE_TYPE = eLIGIBLE_TYPE;
	ELIGIBLE_KM = eLIGIBLE_KM;
}
public String getFINAL_KM() {
	return FINAL_KM;
}
public void setFINAL_KM(String fINAL_KM) {
	FINAL_KM = fINAL_KM;
}
public String getGPS_KM() {
	return GPS_KM;
}
public void setGPS_KM(String gPS_KM) {
	GPS_KM = gPS_KM;
}
public String getTRIP_NO() {
	return TRIP_NO;
}
public void setTRIP_NO(String tRIP_NO) {
	TRIP_NO = tRIP_NO;
}
public String getTXN_TYPE() {
	return TXN_TYPE;
}
public void setTXN_TYPE(String tXN_TYPE) {
	TXN_TYPE = tXN_TYPE;
}
public String getVEHICLE_NUMBER() {
	return VEHICLE_NUMBER;
}
public void setVEHICLE_NUMBER(String vEHICLE_NUMBER) {
	VEHICLE_NUMBER = vEHICLE_NUMBER;
}
public String getPOSTED_FLAG() {
	return POSTED_FLAG;
}
public void setPOSTED_FLAG(String pOSTED_FLAG) {
	POSTED_FLAG = pOSTED_FLAG;
}
public String getVISIT_START_TIME() {
	return VISIT_START_TIME;
}
public void setVISIT_START_TIME(String vISIT_START_TIME) {
	VISIT_START_TIME = vISIT_START_TIME;
}
public String getVISIT_END_TIME() {
	return VISIT_END_TIME;
}
public void setVISIT_END_TIME(String vISIT_END_TIME) {
	VISIT_END_TIME = vISIT_END_TIME;
}
public String getOPEN_KMS() {
	return OPEN_KMS;
}
public void setOPEN_KMS(String oPEN_KMS) {
	OPEN_KMS = oPEN_KMS;
}
public String getCLOSE_KMS() {
	return CLOSE_KMS;
}
public void setCLOSE_KMS(String cLOSE_KMS) {
	CLOSE_KMS = cLOSE_KMS;
}
public String getRUNNING_KMS() {
	return RUNNING_KMS;
}
public void setRUNNING_KMS(String rUNNING_KMS) {
	RUNNING_KMS = rUNNING_KMS;
}
public String getTXN_DATE() {
	return TXN_DATE;
}
public void setTXN_DATE(String tXN_DATE) {
	TXN_DATE = tXN_DATE;
}
public String getELIGIBLE_TYPE() {
	return ELIGIBLE_TYPE;
}
public void setELIGIBLE_TYPE(String eLIGIBLE_TYPE) {
	ELIGIBLE_TYPE = eLIGIBLE_TYPE;
}
public String getELIGIBLE_KM() {
	return ELIGIBLE_KM;
}
public void setELIGIBLE_KM(String eLIGIBLE_KM) {
	ELIGIBLE_KM = eLIGIBLE_KM;
}
 
}
