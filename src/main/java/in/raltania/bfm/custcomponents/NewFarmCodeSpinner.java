package in.raltania.bfm.custcomponents;

/**
 * Farm spinner item that also carries the number of birds housed, as text; code and name are
 * those of FarmCodeSpinner.
 */
public class NewFarmCodeSpinner extends FarmCodeSpinner {

	String housed;

	/**
	 * Code and name start null, and only housed can be set here.
	 */
	public NewFarmCodeSpinner() {
		super(null, null);
	}

	public String getHoused() {
		return housed;
	}

	public void setHoused(String housed) {
		this.housed = housed;
	}
}
