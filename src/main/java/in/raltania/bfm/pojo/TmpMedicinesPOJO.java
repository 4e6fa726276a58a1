/*
 * Holds one medicine line for a farm and an lscode: date, category, item code and description,
 * quantity and unit of measure as strings, keyed by a long ROWID.
 */
package in.raltania.bfm.pojo;

public class TmpMedicinesPOJO {
	
	/**
	 * ROWID is the only private field. The eight string fields are public, so callers can read or
	 * overwrite them directly as well as through the getters and setters, and both routes see the
	 * same value.
	 */
	private long ROWID;
	public String FARMCODE;
	public String LSCODE;
	public String DATE;
	public String CATEGORY;
	public String ITEMCODE;
	public String ITEMDESC;
	public String QTY;
	public String UOM;
	
	public TmpMedicinesPOJO(){
		
	}
	
	/**
	 * ROWID comes first here, ahead of the eight strings, which follow the same order as the field
	 * declarations.
	 */
	public TmpMedicinesPOJO(long ROWID,
			String FARMCODE,
			String LSCODE,
			String DATE,
			String CATEGORY,
			String ITEMCODE,
			String ITEMDESC,
			String QTY,
			String UOM){
		
		this.ROWID = ROWID;
		this.FARMCODE = FARMCODE;
		this.LSCODE = LSCODE;
		this.DATE = DATE;
		this.CATEGORY = CATEGORY;
		this.ITEMCODE = ITEMCODE;
		this.ITEMDESC = ITEMDESC;
		this.QTY = QTY ;
		this.UOM = UOM;
		
		
	}
	
	public long getROWID() {
		return ROWID;
	}
	public void setROWID(long rOWID) {
		ROWID = rOWID;
	}
	public String getFARMCODE() {
		return FARMCODE;
	}
	public void setFARMCODE(String fARMCODE) {
		FARMCODE = fARMCODE;
	}
	public String getLSCODE() {
		return LSCODE;
	}
	public void setLSCODE(String lSCODE) {
		LSCODE = lSCODE;
	}
	public String getDATE() {
		return DATE;
	}
	public void setDATE(String dATE) {
		DATE = dATE;
	}
	public String getCATEGORY() {
		return CATEGORY;
	}
	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}
	public String getITEMCODE() {
		return ITEMCODE;
	}
	public void setITEMCODE(String iTEMCODE) {
		ITEMCODE = iTEMCODE;
	}
	public String getITEMDESC() {
		return ITEMDESC;
	}
	public void setITEMDESC(String iTEMDESC) {
		ITEMDESC = iTEMDESC;
	}
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
	public String getUOM() {
		return UOM;
	}
	public void setUOM(String uOM) {
		UOM = uOM;
	}
	


}
