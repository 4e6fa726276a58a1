/*
 * Holds CUSTNAME, MOBILENO, STATUS, STATUSCODE and MESSAGE as package-private Strings, each with a
 * plain getter and setter.
 */
package in.raltania.bfm.pojo;

public class SugRegister_POJO {
	
 String CUSTNAME;
 String MOBILENO;
 String STATUS;
 /**
  * STATUSCODE is a String, so a numeric code must be parsed by the caller before any numeric
  * comparison.
  */
 String STATUSCODE;
 String MESSAGE;
	
public String getCUSTNAME() {
	return CUSTNAME;
}
public void setCUSTNAME(String cUSTNAME) {
	CUSTNAME = cUSTNAME;
}
public String getMOBILENO() {
	return MOBILENO;
}
public void setMOBILENO(String mOBILENO) {
	MOBILENO = mOBILENO;
}
public String getSTATUS() {
	return STATUS;
}
public void setSTATUS(String sTATUS) {
	STATUS = sTATUS;
}
public String getSTATUSCODE() {
	return STATUSCODE;
}
public void setSTATUSCODE(String sTATUSCODE) {
	STATUSCODE = sTATUSCODE;
}
public String getMESSAGE() {
	return MESSAGE;
}
public void setMESSAGE(String mESSAGE) {
	MESSAGE = mESSAGE;
}
 
  
}
