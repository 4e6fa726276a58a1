/*
 * Holds one farm's current-batch, site and family-flag details as text values. Callers fill it
 * through setters or by writing its public fields directly, and read it back through getters.
 * Every field is a String, so counts, dates and coordinates keep whatever text format the caller
 * supplies, and nothing here parses or validates them. Only setFARM_CODE changes its input: it
 * keeps the text before the first hyphen, so getFARM_CODE returns either null or a value with no
 * hyphen in it.
 */
package in.raltania.bfm.pojo;

@SuppressWarnings("unused")
public class FarmDetailsPOJO {
	/**
	 * Each accessor repeats its field name exactly as spelled, so renaming a field means renaming
	 * its getter, its setter and every caller.
	 */
	private String LOT_NO;
	private String Breed;
	private String Sex;
	private String REARING_AREA;
	/**
	 * Coordinates are stored as text, so any numeric use must parse them, and an empty or
	 * malformed string is not caught here.
	 */
	private String LATITUDE, LONGITUDE;
	private String PROD_CLASS;
	private String BROODING;
	private String DRINKER;
	private String FLOOR;
	private String ROOFTYPE;
	private String GAPDAYS;
	private String MOBILE_NO;
	/**
	 * These fields are public, so callers may assign them directly as well as through their
	 * setters. Both routes write the same field, and no other value is kept in step with them.
	 */
	public String CUM_MORT, BIRD_STOCK;
	public String PREV_BATCH_CFCR;
	public String AGREE_FROM_DATE, AGREE_TO_DATE;
	private String ORG_ID, CUR_BATCH_NO, CUR_BATCH_ID;
	private String GRADE, LASTGC, AGE, HATCH_DATE, HOUSED, LastDateWeighted;
	private String FARM_CODE;
	public  String CUR_BATCH_CFC;
	private String FARM_NAME_VILLAGE;
	private String LINE_CODE;
	/**
	 * The three family values are independent text fields with nothing linking them. Setting
	 * familyFlag does not touch isFamilyFlagChanged, so a caller that changes the flag must also
	 * set the change marker itself.
	 */
	private String isFamilyFlagChanged;
	private String familyFlag;
	private String familyDtlsCapture;

	public String getFamilyFlag() {
		return familyFlag;
	}
	public void setFamilyFlag(String familyFlag) {
		this.familyFlag = familyFlag;
	}
	public String getIsFamilyFlagChanged() {
		return isFamilyFlagChanged;
	}
	public void setIsFamilyFlagChanged(String isFamilyFlagChanged) {
		this.isFamilyFlagChanged = isFamilyFlagChanged;
	}
	public String getFamilyDtlsCapture() {
		return familyDtlsCapture;
	}
	public void setFamilyDtlsCapture(String familyDtlsCapture) {
		this.familyDtlsCapture = familyDtlsCapture;
	}
	public String getLastDateWeighted() {
		return LastDateWeighted;
	}

	/**
	 * The field's capital L differs from the parameter's lower-case l, so the plain assignment
	 * reaches the field without needing this.
	 */
	public void setLastDateWeighted(String lastDateWeighted) {
		LastDateWeighted = lastDateWeighted;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter or a direct write
	 * fills it.
	 */
	public FarmDetailsPOJO() {
		super();
	}

	public String getORG_ID() {
		return ORG_ID;
	}

	public void setORG_ID(String oRG_ID) {
		ORG_ID = oRG_ID;
	}

	public String getCUR_BATCH_NO() {
		return CUR_BATCH_NO;
	}

	public void setCUR_BATCH_NO(String cUR_BATCH_NO) {
		CUR_BATCH_NO = cUR_BATCH_NO;
	}

	public String getCUR_BATCH_ID() {
		return CUR_BATCH_ID;
	}

	public void setCUR_BATCH_ID(String cUR_BATCH_ID) {
		CUR_BATCH_ID = cUR_BATCH_ID;
	}

	public String getFARM_CODE() {
		return FARM_CODE;
	}

	/**
	 * Keeps only the text before the first hyphen. For example, "F12-North" is split on the
	 * escaped hyphen into ["F12", "North"], and "F12" is stored. A value with no hyphen is kept
	 * whole, "-X" stores an empty string, and a null argument throws NullPointerException.
	 */
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE.split("\\-")[0];
	}

	public String getFARM_NAME_VILLAGE() {
		return FARM_NAME_VILLAGE;
	}

	public void setFARM_NAME_VILLAGE(String fARM_NAME_VILLAGE) {
		FARM_NAME_VILLAGE = fARM_NAME_VILLAGE;
	}

	public String getLINE_CODE() {
		return LINE_CODE;
	}

	public void setLINE_CODE(String lINE_CODE) {
		LINE_CODE = lINE_CODE;
	}

	public String getREARING_AREA() {
		return REARING_AREA;
	}

	public void setREARING_AREA(String rEARING_AREA) {
		REARING_AREA = rEARING_AREA;
	}

	public String getGRADE() {
		return GRADE;
	}

	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}

	public String getLASTGC() {
		return LASTGC;
	}

	public void setLASTGC(String lASTGC) {
		LASTGC = lASTGC;
	}

	public String getAGE() {
		return AGE;
	}

	public void setAGE(String aGE) {
		AGE = aGE;
	}

	public String getHATCH_DATE() {
		return HATCH_DATE;
	}

	public void setHATCH_DATE(String hATCH_DATE) {
		HATCH_DATE = hATCH_DATE;
	}

	public String getHOUSED() {
		return HOUSED;
	}

	public void setHOUSED(String hOUSED) {
		HOUSED = hOUSED;
	}

	public String getCUM_MORT() {
		return CUM_MORT;
	}

	public void setCUM_MORT(String cUM_MORT) {
		CUM_MORT = cUM_MORT;
	}

	public String getBIRD_STOCK() {
		return BIRD_STOCK;
	}

	public void setBIRD_STOCK(String bIRD_STOCK) {
		BIRD_STOCK = bIRD_STOCK;
	}

	public String getPREV_BATCH_CFCR() {
		return PREV_BATCH_CFCR;
	}

	public void setPREV_BATCH_CFCR(String pREV_BATCH_CFCR) {
		PREV_BATCH_CFCR = pREV_BATCH_CFCR;
	}

	public String  getCUR_BATCH_CFC() {
		return CUR_BATCH_CFC;
	}

	public void setCUR_BATCH_CFC(String cUR_BATCH_CFC) {
		CUR_BATCH_CFC = cUR_BATCH_CFC;
	}

	public String getAGREE_FROM_DATE() {
		return AGREE_FROM_DATE;
	}

	public void setAGREE_FROM_DATE(String aGREE_FROM_DATE) {
		AGREE_FROM_DATE = aGREE_FROM_DATE;
	}

	public String getAGREE_TO_DATE() {
		return AGREE_TO_DATE;
	}

	public void setAGREE_TO_DATE(String aGREE_TO_DATE) {
		AGREE_TO_DATE = aGREE_TO_DATE;
	}

	public String getLOT_NO() {
		return LOT_NO;
	}

	public void setLOT_NO(String lOT_NO) {
		LOT_NO = lOT_NO;
	}

	public String getMOBILE_NO() {
		return MOBILE_NO;
	}

	public void setMOBILE_NO(String mOBILE_NO) {
		MOBILE_NO = mOBILE_NO;
	}

	public String getGAPDAYS() {
		return GAPDAYS;
	}

	public void setGAPDAYS(String gAPDAYS) {
		GAPDAYS = gAPDAYS;
	}

	public String getROOFTYPE() {
		return ROOFTYPE;
	}

	public void setROOFTYPE(String rOOFTYPE) {
		ROOFTYPE = rOOFTYPE;
	}

	public String getFLOOR() {
		return FLOOR;
	}

	public void setFLOOR(String fLOOR) {
		FLOOR = fLOOR;
	}

	public String getDRINKER() {
		return DRINKER;
	}

	public void setDRINKER(String dRINKER) {
		DRINKER = dRINKER;
	}

	public String getBROODING() {
		return BROODING;
	}

	public void setBROODING(String bROODING) {
		BROODING = bROODING;
	}

	public String getPROD_CLASS() {
		return PROD_CLASS;
	}

	public void setPROD_CLASS(String pROD_CLASS) {
		PROD_CLASS = pROD_CLASS;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public String getBreed() {
		return Breed;
	}

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	/**
	 * Declared after its accessors, which Java allows. Like the other fields, it starts null.
	 */
	private String sold;

	public void setBreed(String breed) {
		Breed = breed;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

}
