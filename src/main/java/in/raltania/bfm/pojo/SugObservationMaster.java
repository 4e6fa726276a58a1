/*
 * Holds one observation definition as nine private String fields: division, category, description,
 * ledger and observation ids, sort number, input capture, input value and a selection flag. An
 * instance is either built empty and filled through setters, or filled at once by the
 * nine-argument constructor. Neither path checks, trims or converts any value.
 */
package in.raltania.bfm.pojo;

public class SugObservationMaster {


	private String DIVISION;
	private String CATEGORY ;
	private String OBSERVATION_DESCRIPTION;
	private String LEDGER_ID;
	private String OBSERVATION_ID;
	/**
	 * SORT_NO is text, so sorting on it is lexical: "10" orders before "9" unless the caller
	 * parses it to a number first.
	 */
	private String SORT_NO;
	private String INPUT_CAPTURE;
	private String INPUT_VALUE;
	/**
	 * ISSELECT is a String, not a boolean, and is settable like every other field, so its allowed
	 * values are set by callers, not here.
	 */
	private String ISSELECT;
	/**
	 * The no-argument constructor leaves all nine fields null, so the object can be created first
	 * and then filled field by field through the setters.
	 */
	public SugObservationMaster() {}

	/**
	 * Arguments are assigned in field declaration order. All nine are Strings, so a swapped pair
	 * at a call site still compiles and stores values in the wrong fields.
	 */
	public SugObservationMaster(String dIVISION, String cATEGORY, String oBSERVATION_DESCRIPTION, String lEDGER_ID,
			String oBSERVATION_ID, String sORT_NO, String iNPUT_CAPTURE, String iNPUT_VALUE, String iSSELECT) {
		super();
		DIVISION = dIVISION;
		CATEGORY = cATEGORY;
		OBSERVATION_DESCRIPTION = oBSERVATION_DESCRIPTION;
		LEDGER_ID = lEDGER_ID;
		OBSERVATION_ID = oBSERVATION_ID;
		SORT_NO = sORT_NO;
		INPUT_CAPTURE = iNPUT_CAPTURE;
		INPUT_VALUE = iNPUT_VALUE;
		ISSELECT = iSSELECT;
	}

	public String getDIVISION() {
		return DIVISION;
	}

	public void setDIVISION(String dIVISION) {
		DIVISION = dIVISION;
	}

	public String getCATEGORY() {
		return CATEGORY;
	}

	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}

	public String getOBSERVATION_DESCRIPTION() {
		return OBSERVATION_DESCRIPTION;
	}

	public void setOBSERVATION_DESCRIPTION(String oBSERVATION_DESCRIPTION) {
		OBSERVATION_DESCRIPTION = oBSERVATION_DESCRIPTION;
	}

	public String getLEDGER_ID() {
		return LEDGER_ID;
	}

	public void setLEDGER_ID(String lEDGER_ID) {
		LEDGER_ID = lEDGER_ID;
	}

	public String getOBSERVATION_ID() {
		return OBSERVATION_ID;
	}

	public void setOBSERVATION_ID(String oBSERVATION_ID) {
		OBSERVATION_ID = oBSERVATION_ID;
	}

	public String getSORT_NO() {
		return SORT_NO;
	}

	public void setSORT_NO(String sORT_NO) {
		SORT_NO = sORT_NO;
	}

	public String getINPUT_CAPTURE() {
		return INPUT_CAPTURE;
	}

	public void setINPUT_CAPTURE(String iNPUT_CAPTURE) {
		INPUT_CAPTURE = iNPUT_CAPTURE;
	}

	public String getINPUT_VALUE() {
		return INPUT_VALUE;
	}

	public void setINPUT_VALUE(String iNPUT_VALUE) {
		INPUT_VALUE = iNPUT_VALUE;
	}

	public String getISSELECT() {
		return ISSELECT;
	}

	public void setISSELECT(String iSSELECT) {
		ISSELECT = iSSELECT;
	}

	
	
	
}
