/*
 * Holds six package-private String fields for one call entry: FARM_CODE, LINE_CODE, ENTRY_TYPE,
 * FARM_VISIT_FLAG, TXN_DATE and POSTED_FLAG. Getters and setters copy values in and out unchanged.
 */
package in.raltania.bfm.pojo;

public class SugPhoneCallPOJO {

	String FARM_CODE ;
	String LINE_CODE	;
    String ENTRY_TYPE ;
    String FARM_VISIT_FLAG;
    /**
     * TXN_DATE is text, so ordering entries by it depends on the format callers supply; the flags
     * likewise have no fixed set of values here.
     */
    String TXN_DATE;
    String POSTED_FLAG ;
	public String getFARM_CODE() {
		return FARM_CODE;
	}
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE;
	}
	public String getLINE_CODE() {
		return LINE_CODE;
	}
	public void setLINE_CODE(String lINE_CODE) {
		LINE_CODE = lINE_CODE;
	}
	public String getENTRY_TYPE() {
		return ENTRY_TYPE;
	}
	public void setENTRY_TYPE(String eNTRY_TYPE) {
		ENTRY_TYPE = eNTRY_TYPE;
	}
	public String getFARM_VISIT_FLAG() {
		return FARM_VISIT_FLAG;
	}
	public void setFARM_VISIT_FLAG(String fARM_VISIT_FLAG) {
		FARM_VISIT_FLAG = fARM_VISIT_FLAG;
	}
	public String getTXN_DATE() {
		return TXN_DATE;
	}
	public void setTXN_DATE(String tXN_DATE) {
		TXN_DATE = tXN_DATE;
	}
	public String getPOSTED_FLAG() {
		return POSTED_FLAG;
	}
	public void setPOSTED_FLAG(String pOSTED_FLAG) {
		POSTED_FLAG = pOSTED_FLAG;
	}
	
    
 
	
	
}
