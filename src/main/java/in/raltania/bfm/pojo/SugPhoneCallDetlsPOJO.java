/*
 * Holds one transaction detail row as public fields of mixed types, each also reachable through a
 * getter and setter pair. Ids and counters use Long, quantities and weight figures use BigDecimal,
 * and flags, dates and free text stay String. Because the fields are public, callers can bypass
 * the accessors; both routes read and write the same storage. No accessor validates, converts or
 * defaults anything, so every field is null until assigned.
 */
package in.raltania.bfm.pojo;

import java.math.BigDecimal;

public class SugPhoneCallDetlsPOJO {
	
	public String FARM_CODE;
	/**
	 * REPORT_ID and TXN_ID are boxed Long and may be null; unboxing a null one into a primitive
	 * long throws NullPointerException.
	 */
	public Long REPORT_ID;
	public Long TXN_ID;

	public String TXN_TYPE;
	/**
	 * TXN_DATE is kept as text; this class never parses or compares dates.
	 */
	public String TXN_DATE;
	public Long INVENTORY_ITEM_ID;
	public String ITEM_DESC;
	
	/**
	 * QTY, FEED_STOCK and BDYWT are BigDecimal, so decimal values keep their exact scale. Compare
	 * them with compareTo, because equals treats 2.0 and 2.00 as different.
	 */
	public BigDecimal  QTY  ;
	public BigDecimal  FEED_STOCK ;
	public BigDecimal  BDYWT ;
	
	/**
	 * REASON_ID is a String while the other ids are Long, so it cannot be compared numerically
	 * with them without parsing.
	 */
	public String REASON_ID;
	public String REASON;
	public String OBSERVATION ;
	public String SUGGESTION ;
	/**
	 * TEMPERATURE and HUMIDITY are Strings, so any numeric check must parse them first and handle
	 * text that does not parse.
	 */
	public String TEMPERATURE ;
	public String HUMIDITY ;
	/**
	 * POSTED_FLAG is free text; no allowed set of values is imposed here.
	 */
	public String POSTED_FLAG;
	
	public String FARM_VISIT_FLAG;
	public String MANAGER_ACCOMPANIED;
	public String ENTRY_TYPE;
	/**
	 * TXN_LINE_ID and TODAY_ENTRY are Long wrappers and stay null until set, so callers must
	 * null-check them before unboxing.
	 */
	public Long   TXN_LINE_ID;
	public Long   TODAY_ENTRY;
	
	/**
	 * These weight statistics are stored independently. Nothing here requires MIN_BODY_WT to be at
	 * most MAX_BODY_WT or ties CV_ACT to CV_STD.
	 */
	public BigDecimal   BODY_WT_BIRDS ;
	public BigDecimal   MAX_BODY_WT ;
	public BigDecimal   MIN_BODY_WT ;
	public BigDecimal   CV_STD;
	public BigDecimal   CV_ACT ;
	public BigDecimal   UNIFORMITY ;
	/**
	 * WEIGHMENT_DATE is separate text from TXN_DATE; neither is derived from or checked against
	 * the other.
	 */
	public String WEIGHMENT_DATE;
	
	/**
	 * GPS_VISIT_FLAG, like FARM_VISIT_FLAG, is an unchecked String with no fixed set of values.
	 */
	public String GPS_VISIT_FLAG;
	public String getGPS_VISIT_FLAG() {
		return GPS_VISIT_FLAG;
	}
	public void setGPS_VISIT_FLAG(String gPS_VISIT_FLAG) {
		GPS_VISIT_FLAG = gPS_VISIT_FLAG;
	}
	public String getFARM_CODE() {
		return FARM_CODE;
	}
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE;
	}
	
	public Long getREPORT_ID() {
		return REPORT_ID;
	}
	public void setREPORT_ID(Long rEPORT_ID) {
		REPORT_ID = rEPORT_ID;
	}
	public String getTXN_TYPE() {
		return TXN_TYPE;
	}
	public void setTXN_TYPE(String tXN_TYPE) {
		TXN_TYPE = tXN_TYPE;
	}
	
	
	public String getTXN_DATE() {
		return TXN_DATE;
	}
	public void setTXN_DATE(String tXN_DATE) {
		TXN_DATE = tXN_DATE;
	}
	public Long getINVENTORY_ITEM_ID() {
		return INVENTORY_ITEM_ID;
	}
	public void setINVENTORY_ITEM_ID(Long iNVENTORY_ITEM_ID) {
		INVENTORY_ITEM_ID = iNVENTORY_ITEM_ID;
	}
	public String getITEM_DESC() {
		return ITEM_DESC;
	}
	public void setITEM_DESC(String iTEM_DESC) {
		ITEM_DESC = iTEM_DESC;
	}
	/**
	 * Returns the stored reference; BigDecimal is immutable, so a caller cannot alter this
	 * object's quantity through it.
	 */
	public BigDecimal getQTY() {
		return QTY;
	}
	public void setQTY(BigDecimal qTY) {
		QTY = qTY;
	}
	public BigDecimal getFEED_STOCK() {
		return FEED_STOCK;
	}
	public void setFEED_STOCK(BigDecimal fEED_STOCK) {
		FEED_STOCK = fEED_STOCK;
	}
	
	public BigDecimal getBDYWT() {
		return BDYWT;
	}
	public void setBDYWT(BigDecimal bDYWT) {
		BDYWT = bDYWT;
	}
	
	public String getREASON_ID() {
		return REASON_ID;
	}
	public void setREASON_ID(String rEASON_ID) {
		REASON_ID = rEASON_ID;
	}
	public String getREASON() {
		return REASON;
	}
	public void setREASON(String rEASON) {
		REASON = rEASON;
	}
	public String getOBSERVATION() {
		return OBSERVATION;
	}
	public void setOBSERVATION(String oBSERVATION) {
		OBSERVATION = oBSERVATION;
	}
	public String getSUGGESTION() {
		return SUGGESTION;
	}
	public void setSUGGESTION(String sUGGESTION) {
		SUGGESTION = sUGGESTION;
	}
	public String getTEMPERATURE() {
		return TEMPERATURE;
	}
	public void setTEMPERATURE(String tEMPERATURE) {
		TEMPERATURE = tEMPERATURE;
	}
	public String getHUMIDITY() {
		return HUMIDITY;
	}
	public void setHUMIDITY(String hUMIDITY) {
		HUMIDITY = hUMIDITY;
	}
	
	public String getPOSTED_FLAG() {
		return POSTED_FLAG;
	}
	public void setPOSTED_FLAG(String pOSTED_FLAG) {
		POSTED_FLAG = pOSTED_FLAG;
	}
	public Long getTXN_ID() {
		return TXN_ID;
	}
	public void setTXN_ID(Long tXN_ID) {
		TXN_ID = tXN_ID;
	}
	public String getFARM_VISIT_FLAG() {
		return FARM_VISIT_FLAG;
	}
	public void setFARM_VISIT_FLAG(String fARM_VISIT_FLAG) {
		FARM_VISIT_FLAG = fARM_VISIT_FLAG;
	}
	public String getMANAGER_ACCOMPANIED() {
		return MANAGER_ACCOMPANIED;
	}
	public void setMANAGER_ACCOMPANIED(String mANAGER_ACCOMPANIED) {
		MANAGER_ACCOMPANIED = mANAGER_ACCOMPANIED;
	}
	public Long getTXN_LINE_ID() {
		return TXN_LINE_ID;
	}
	public void setTXN_LINE_ID(Long tXN_LINE_ID) {
		TXN_LINE_ID = tXN_LINE_ID;
	}
	public BigDecimal getBODY_WT_BIRDS() {
		return BODY_WT_BIRDS;
	}
	public void setBODY_WT_BIRDS(BigDecimal bODY_WT_BIRDS) {
		BODY_WT_BIRDS = bODY_WT_BIRDS;
	}
	public BigDecimal getMAX_BODY_WT() {
		return MAX_BODY_WT;
	}
	public void setMAX_BODY_WT(BigDecimal mAX_BODY_WT) {
		MAX_BODY_WT = mAX_BODY_WT;
	}
	public BigDecimal getMIN_BODY_WT() {
		return MIN_BODY_WT;
	}
	public void setMIN_BODY_WT(BigDecimal mIN_BODY_WT) {
		MIN_BODY_WT = mIN_BODY_WT;
	}
	public BigDecimal getCV_STD() {
		return CV_STD;
	}
	public void setCV_STD(BigDecimal cV_STD) {
		CV_STD = cV_STD;
	}
	public BigDecimal getCV_ACT() {
		return CV_ACT;
	}
	public void setCV_ACT(BigDecimal cV_ACT) {
		CV_ACT = cV_ACT;
	}
	public BigDecimal getUNIFORMITY() {
		return UNIFORMITY;
	}
	public void setUNIFORMITY(BigDecimal uNIFORMITY) {
		UNIFORMITY = uNIFORMITY;
	}
	public String getWEIGHMENT_DATE() {
		return WEIGHMENT_DATE;
	}
	public void setWEIGHMENT_DATE(String wEIGHMENT_DATE) {
		WEIGHMENT_DATE = wEIGHMENT_DATE;
	}
	public String getENTRY_TYPE() {
		return ENTRY_TYPE;
	}
	public void setENTRY_TYPE(String eNTRY_TYPE) {
		ENTRY_TYPE = eNTRY_TYPE;
	}
	/**
	 * Returns the boxed value, which is null if never set.
	 */
	public Long getTODAY_ENTRY() {
		return TODAY_ENTRY;
	}
	public void setTODAY_ENTRY(Long tODAY_ENTRY) {
		TODAY_ENTRY = tODAY_ENTRY;
	}
	
	
	
	

}
