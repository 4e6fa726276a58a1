/*
 * Holds one lookup entry of five private strings. It has the same shape as the roof-type lookup
 * plus a LOOKUP_TYPE field that tells entries of different lookup types apart when they share one
 * list.
 */
package in.raltania.bfm.pojo;

public class NFE_ReasonListPOJO {


	public String getLOOKUP_CODE() {
		return LOOKUP_CODE;
	}
	public void setLOOKUP_CODE(String lOOKUP_CODE) {
		LOOKUP_CODE = lOOKUP_CODE;
	}
	public String getMEANING() {
		return MEANING;
	}
	public void setMEANING(String mEANING) {
		MEANING = mEANING;
	}
	public String getENABLED_FLAG() {
		return ENABLED_FLAG;
	}
	public void setENABLED_FLAG(String eNABLED_FLAG) {
		ENABLED_FLAG = eNABLED_FLAG;
	}
	public String getSTART_DATE_ACTIVE() {
		return START_DATE_ACTIVE;
	}
	public void setSTART_DATE_ACTIVE(String sTART_DATE_ACTIVE) {
		START_DATE_ACTIVE = sTART_DATE_ACTIVE;
	}
	public String getLOOKUP_TYPE() {
		return LOOKUP_TYPE;
	}
	public void setLOOKUP_TYPE(String lOOKUP_TYPE) {
		LOOKUP_TYPE = lOOKUP_TYPE;
	}
	/**
	 * The fields are declared after their accessors; Java allows this, and the accessors work the
	 * same.
	 */
	private String LOOKUP_CODE;
	private String MEANING;
	private String ENABLED_FLAG;
	private String START_DATE_ACTIVE;
	private String LOOKUP_TYPE;

	public NFE_ReasonListPOJO()
	{

	}
	/**
	 * LOOKUP_TYPE is the fifth and last parameter. Swapping two string arguments compiles
	 * silently, so check the argument order at call sites.
	 */
	public NFE_ReasonListPOJO(String LOOKUP_CODE,String MEANING,
			String ENABLED_FLAG,String START_DATE_ACTIVE,String LOOKUP_TYPE) {
		this.LOOKUP_CODE = LOOKUP_CODE;
		this.MEANING = MEANING;
		this.ENABLED_FLAG = ENABLED_FLAG;
		this.START_DATE_ACTIVE = START_DATE_ACTIVE;
		this.LOOKUP_TYPE = LOOKUP_TYPE;
	}


}
