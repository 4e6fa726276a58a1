/*
 * Holds one history entry as ten private strings: a transaction id, the role, the actor and the
 * date of an action, a status, comments, user type and name, an assignee and a caller id. It has
 * only getters and setters and the implicit no-argument constructor, so all fields stay null until
 * set.
 */
package in.raltania.bfm.pojo;

public class NewFarmEnquiryHistory {

	/**
	 * Kept as a string like every other field here, so any comparison between ids is by text.
	 */
	private String TRANS_ID;
	private String ACTION_ROLE;
	private String ACTION_TAKEN_BY;
	/**
	 * The date is stored as unparsed text. Ordering or comparing entries by it depends on the
	 * format the caller supplies.
	 */
	private String ACTION_TAKEN_DATE;
	private String STATUS;
	private String COMMENTS;
	private String USERTYPE;
	private String USERNAME;
	/**
	 * This field is independent of ACTION_TAKEN_BY; setting one does not change the other.
	 */
	private String ASSIGN_TO;
	private String CALLER_ID;
	public String getTRANS_ID() {
		return TRANS_ID;
	}

	public void setTRANS_ID(String tRANS_ID) {
		TRANS_ID = tRANS_ID;
	}

	public String getACTION_ROLE() {
		return ACTION_ROLE;
	}

	public void setACTION_ROLE(String aCTION_ROLE) {
		ACTION_ROLE = aCTION_ROLE;
	}

	public String getACTION_TAKEN_BY() {
		return ACTION_TAKEN_BY;
	}

	public void setACTION_TAKEN_BY(String aCTION_TAKEN_BY) {
		ACTION_TAKEN_BY = aCTION_TAKEN_BY;
	}

	public String getACTION_TAKEN_DATE() {
		return ACTION_TAKEN_DATE;
	}

	public void setACTION_TAKEN_DATE(String aCTION_TAKEN_DATE) {
		ACTION_TAKEN_DATE = aCTION_TAKEN_DATE;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCOMMENTS() {
		return COMMENTS;
	}

	public void setCOMMENTS(String cOMMENTS) {
		COMMENTS = cOMMENTS;
	}

	public String getUSERTYPE() {
		return USERTYPE;
	}

	public void setUSERTYPE(String uSERTYPE) {
		USERTYPE = uSERTYPE;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public String getASSIGN_TO() {
		return ASSIGN_TO;
	}

	public void setASSIGN_TO(String aSSIGN_TO) {
		ASSIGN_TO = aSSIGN_TO;
	}

	public String getCALLER_ID() {
		return CALLER_ID;
	}

	public void setCALLER_ID(String cALLER_ID) {
		CALLER_ID = cALLER_ID;
	}


}
