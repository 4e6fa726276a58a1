/*
 * Holds hdr, observation_id, observation_flag and is_uploaded as package-private Strings, with
 * plain getters and setters and no validation or defaults.
 */
package in.raltania.bfm.pojo;

public class SugObervationDetails {

	String  hdr;
	String  observation_id;
	String observation_flag;
	/**
	 * is_uploaded is a String, not a boolean, so callers compare it as text, and it is null until
	 * set.
	 */
	String is_uploaded;
	public String getHdr() {
		return hdr;
	}
	public void setHdr(String hdr) {
		this.hdr = hdr;
	}
	public String getObservation_id() {
		return observation_id;
	}
	public void setObservation_id(String observation_id) {
		this.observation_id = observation_id;
	}
	public String getObservation_flag() {
		return observation_flag;
	}
	public void setObservation_flag(String observation_flag) {
		this.observation_flag = observation_flag;
	}
	public String getIs_uploaded() {
		return is_uploaded;
	}
	public void setIs_uploaded(String is_uploaded) {
		this.is_uploaded = is_uploaded;
	}
	
	
	
}
