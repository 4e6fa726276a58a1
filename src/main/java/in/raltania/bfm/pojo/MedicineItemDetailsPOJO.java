/*
 * Holds one medicine item record as nine public string fields, each with a getter and setter, and
 * does no validation or conversion.
 */
package in.raltania.bfm.pojo;

public class MedicineItemDetailsPOJO {

	/**
	 * The fields are public, so callers may skip the accessors; both paths reach the same field.
	 */
	public String ORG_ID;
	public String FARM_CODE;
	public String BATCH_ID;
	public String ITEM_ID;
	public String ITEM_CODE;
	public String ITEM_DESC;
	public String CATEGORY;
	public String UOM;
	/**
	 * The quantity is kept as text, so callers must parse it before doing arithmetic, and any
	 * string, including null, is accepted.
	 */
	public String QTY;
	
	public String getORG_ID() {
		return ORG_ID;
	}
	public void setORG_ID(String oRG_ID) {
		ORG_ID = oRG_ID;
	}
	public String getFARM_CODE() {
		return FARM_CODE;
	}
	public void setFARM_CODE(String fARM_CODE) {
		FARM_CODE = fARM_CODE;
	}
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getITEM_ID() {
		return ITEM_ID;
	}
	public void setITEM_ID(String iTEM_ID) {
		ITEM_ID = iTEM_ID;
	}
	public String getITEM_CODE() {
		return ITEM_CODE;
	}
	public void setITEM_CODE(String iTEM_CODE) {
		ITEM_CODE = iTEM_CODE;
	}
	public String getITEM_DESC() {
		return ITEM_DESC;
	}
	public void setITEM_DESC(String iTEM_DESC) {
		ITEM_DESC = iTEM_DESC;
	}
	public String getCATEGORY() {
		return CATEGORY;
	}
	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}
	public String getUOM() {
		return UOM;
	}
	public void setUOM(String uOM) {
		UOM = uOM;
	}
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
}
