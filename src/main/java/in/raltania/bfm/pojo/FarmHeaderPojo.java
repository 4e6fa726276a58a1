/*
 * Holds a farm's identity, branch and postal details, mostly as text. The five-argument
 * constructor fills only the code, name-village, branch code, branch id and farmer name, and
 * leaves the address, PAN and cancellation fields null for the setters to fill. toString returns
 * just the farm code, so any display built from toString shows that code alone.
 */
package in.raltania.bfm.pojo;

@SuppressWarnings("unused")
public class FarmHeaderPojo {
	private String PAN_NUMBER;
	private String ADDRESS_LINE1;
	private String ADDRESS_LINE2;
	private String ADDRESS_LINE3;
	private String VILLAGE, TOWN_CITY, TALUK;
	private String STATE, DISTRICT, COUNTRY, PIN_CODE;
	private String REASON_FOR_CANCELLATION;
	private String FARM_CODE, FARM_NAME_VILLAGE, BRANCH_CODE;

	public String getPAN_NUMBER() {
		return PAN_NUMBER;
	}

	public void setPAN_NUMBER(String pAN_NUMBER) {
		PAN_NUMBER = pAN_NUMBER;
	}

	public String getREASON_FOR_CANCELLATION() {
		return REASON_FOR_CANCELLATION;
	}

	public void setREASON_FOR_CANCELLATION(String rEASON_FOR_CANCELLATION) {
		REASON_FOR_CANCELLATION = rEASON_FOR_CANCELLATION;
	}

	public String getADDRESS_LINE1() {
		return ADDRESS_LINE1;
	}

	public void setADDRESS_LINE1(String aDDRESS_LINE1) {
		ADDRESS_LINE1 = aDDRESS_LINE1;
	}

	public String getADDRESS_LINE2() {
		return ADDRESS_LINE2;
	}

	public void setADDRESS_LINE2(String aDDRESS_LINE2) {
		ADDRESS_LINE2 = aDDRESS_LINE2;
	}

	public String getADDRESS_LINE3() {
		return ADDRESS_LINE3;
	}

	public void setADDRESS_LINE3(String aDDRESS_LINE3) {
		ADDRESS_LINE3 = aDDRESS_LINE3;
	}

	public String getVILLAGE() {
		return VILLAGE;
	}

	public void setVILLAGE(String vILLAGE) {
		VILLAGE = vILLAGE;
	}

	public String getTOWN_CITY() {
		return TOWN_CITY;
	}

	public void setTOWN_CITY(String tOWN_CITY) {
		TOWN_CITY = tOWN_CITY;
	}

	public String getTALUK() {
		return TALUK;
	}

	public void setTALUK(String tALUK) {
		TALUK = tALUK;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getDISTRICT() {
		return DISTRICT;
	}

	public void setDISTRICT(String dISTRICT) {
		DISTRICT = dISTRICT;
	}

	public String getCOUNTRY() {
		return COUNTRY;
	}

	public void setCOUNTRY(String cOUNTRY) {
		COUNTRY = cOUNTRY;
	}

	public String getPIN_CODE() {
		return PIN_CODE;
	}

	public void setPIN_CODE(String pIN_CODE) {
		PIN_CODE = pIN_CODE;
	}

	/**
	 * Being an int, the branch id starts at 0 under the no-argument constructor, so an unset id
	 * reads the same as an id of 0.
	 */
	private int BRANCH_ID;
	private String FARMER_NAME;

	public String getFARM_CODE() {
		return FARM_CODE;
	}

	/**
	 * Stores the code unchanged, with any hyphenated suffix kept. FarmDetailsPOJO's setter instead
	 * trims at the first hyphen, so comparing codes between the two classes must allow for that
	 * difference.
	 */
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE;
	}

	public String getFARM_NAME_VILLAGE() {
		return FARM_NAME_VILLAGE;
	}

	public void setFARM_NAME_VILLAGE(String fARM_NAME_VILLAGE) {
		FARM_NAME_VILLAGE = fARM_NAME_VILLAGE;
	}

	public String getBRANCH_CODE() {
		return BRANCH_CODE;
	}

	public void setBRANCH_CODE(String bRANCH_CODE) {
		BRANCH_CODE = bRANCH_CODE;
	}

	public int getBRANCH_ID() {
		return BRANCH_ID;
	}

	public void setBRANCH_ID(int bRANCH_ID) {
		BRANCH_ID = bRANCH_ID;
	}

	public String getFARMER_NAME() {
		return FARMER_NAME;
	}

	/**
	 * Arguments are taken in the order code, name-village, branch code, branch id, farmer name.
	 * Every other field stays null.
	 */
	public FarmHeaderPojo(String fARM_CODE, String fARM_NAME_VILLAGE, String bRANCH_CODE, int bRANCH_ID, String fARMER_NAME) {
		super();
		FARM_CODE = fARM_CODE;
		FARM_NAME_VILLAGE = fARM_NAME_VILLAGE;
		BRANCH_CODE = bRANCH_CODE;
		BRANCH_ID = bRANCH_ID;
		FARMER_NAME = fARMER_NAME;
	}

	public void setFARMER_NAME(String fARMER_NAME) {
		FARMER_NAME = fARMER_NAME;
	}

	public FarmHeaderPojo() {
		super();
	}

	/**
	 * Returns only FARM_CODE, so two headers with the same code but different branches or names
	 * print alike. If the code was never set, this returns null rather than the text "null".
	 */
	@Override
	public String toString() {
		return FARM_CODE;
	}

}
