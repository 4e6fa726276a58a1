/*
 * Wraps a single reason text. The one-argument constructor sets it, and the no-argument
 * constructor leaves it null for the setter to fill.
 */
package in.raltania.bfm.pojo;

public class IFFT_Reasonlist {
	private String REASON;

	public String getREASON() {
		return REASON;
	}

	public void setREASON(String rEASON) {
		REASON = rEASON;
	}

	public IFFT_Reasonlist(String rEASON) {
		super();
		REASON = rEASON;
	}

	public IFFT_Reasonlist() {
		super();
	}

}
