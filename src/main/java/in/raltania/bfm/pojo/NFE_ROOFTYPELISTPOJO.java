/*
 * Holds one lookup entry of four private strings: a code, its meaning, an enabled flag and a start
 * date kept as text. It can be built empty and filled through setters, or built in one call.
 */
package in.raltania.bfm.pojo;

public class NFE_ROOFTYPELISTPOJO {

	private String LOOKUP_CODE;
	private String MEANING;
	private String ENABLED_FLAG;
	private String START_DATE_ACTIVE;
	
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

	/**
	 * The arguments are assigned in declaration order, so callers must pass code, meaning, flag
	 * and start date in exactly that order.
	 */
	public NFE_ROOFTYPELISTPOJO(String LOOKUP_CODE,String MEANING,String ENABLED_FLAG,String START_DATE_ACTIVE)
	{
		this.LOOKUP_CODE = LOOKUP_CODE;
		this.MEANING = MEANING;
		this.ENABLED_FLAG = ENABLED_FLAG;
		this.START_DATE_ACTIVE = START_DATE_ACTIVE;
	}
	/**
	 * Leaves all four fields null until the setters run.
	 */
	public NFE_ROOFTYPELISTPOJO() {

	}

}
