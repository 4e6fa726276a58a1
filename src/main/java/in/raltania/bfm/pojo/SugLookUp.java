/*
 * Holds one lookup row as eight package-private String fields. Each field has a getter and a
 * setter that copy the value in or out unchanged, with no check, conversion or default, so every
 * field stays null until it is set.
 */
package in.raltania.bfm.pojo;

public class SugLookUp {
	/**
	 * The fields have no access modifier, so classes in in.raltania.bfm.pojo can read and write
	 * them directly without going through the accessors.
	 */
	String LOOKUP_TYPE;
	String LOOKUP_CODE;
	/**
	 * START_DATE_ACIVE and END_DATE_ACTIVE are plain Strings, so no date parsing or format check
	 * happens here; the field, getter and setter all keep the START_DATE_ACIVE spelling as
	 * written.
	 */
	String START_DATE_ACIVE;
	String END_DATE_ACTIVE;
	String MEANING;
	String DESCRIPTION;
	String ENABLED_FLAG;
	String TAG;
	
	
	
	public String getLOOKUP_TYPE() {
		return LOOKUP_TYPE;
	}
	public void setLOOKUP_TYPE(String lOOKUP_TYPE) {
		LOOKUP_TYPE = lOOKUP_TYPE;
	}
	public String getLOOKUP_CODE() {
		return LOOKUP_CODE;
	}
	public void setLOOKUP_CODE(String lOOKUP_CODE) {
		LOOKUP_CODE = lOOKUP_CODE;
	}
	public String getSTART_DATE_ACIVE() {
		return START_DATE_ACIVE;
	}
	public void setSTART_DATE_ACIVE(String sTART_DATE_ACIVE) {
		START_DATE_ACIVE = sTART_DATE_ACIVE;
	}
	public String getEND_DATE_ACTIVE() {
		return END_DATE_ACTIVE;
	}
	public void setEND_DATE_ACTIVE(String eND_DATE_ACTIVE) {
		END_DATE_ACTIVE = eND_DATE_ACTIVE;
	}
	public String getMEANING() {
		return MEANING;
	}
	public void setMEANING(String mEANING) {
		MEANING = mEANING;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getENABLED_FLAG() {
		return ENABLED_FLAG;
	}
	public void setENABLED_FLAG(String eNABLED_FLAG) {
		ENABLED_FLAG = eNABLED_FLAG;
	}
	public String getTAG() {
		return TAG;
	}
	public void setTAG(String tAG) {
		TAG = tAG;
	}
	
	
	
	

}
