/*
 * Holds ten package-private String fields for one observation header: flag, creator, creation
 * date, device, branch, ls_code, farm, batch, ledger and transaction date. Each has a getter and a
 * setter that store the value unchanged.
 */
package in.raltania.bfm.pojo;

public class SugObervationHeader {
	
	String  observation_flag;
	String  created_by;
	/**
	 * creation_date, like trans_date, is a plain String; no parsing or format rule is applied in
	 * this class.
	 */
	String  creation_date;
	String  device_id;
	String  branch_id;
	String ls_code;
	String farm_code;
	String batch_id;
	
	/**
	 * ledger_id and trans_date are declared apart from the others but behave the same way:
	 * package-private and null until set.
	 */
	String ledger_id;
	String trans_date;
	
	
	public String getTrans_date() {
		return trans_date;
	}
	public void setTrans_date(String trans_date) {
		this.trans_date = trans_date;
	}
	public String getLedger_id() {
		return ledger_id;
	}
	public void setLedger_id(String ledger_id) {
		this.ledger_id = ledger_id;
	}
	public String getBranch_id() {
		return branch_id;
	}
	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getLs_code() {
		return ls_code;
	}
	public void setLs_code(String ls_code) {
		this.ls_code = ls_code;
	}
	public String getFarm_code() {
		return farm_code;
	}
	public void setFarm_code(String farm_code) {
		this.farm_code = farm_code;
	}
	public String getBatch_id() {
		return batch_id;
	}
	public void setBatch_id(String batch_id) {
		this.batch_id = batch_id;
	}
	
	/**
	 * observation_flag also exists on SugObervationDetails; nothing here links the two objects, so
	 * callers must keep them consistent.
	 */
	public String getObservation_flag() {
		return observation_flag;
	}
	public void setObservation_flag(String observation_flag) {
		this.observation_flag = observation_flag;
	}
	
	public String getCreated_by() {
		return created_by;
	}
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	public String getCreation_date() {
		return creation_date;
	}
	public void setCreation_date(String creation_date) {
		this.creation_date = creation_date;
	}
	

}
