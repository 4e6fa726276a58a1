/*
 * Pairs a farm code with a farm name, plus an optional bird stock count, and renders the pair as
 * one label.
 */
package in.raltania.bfm.custcomponents;

public class FarmCodeSpinner {
	String farmcode;
	String farmname;
    int birdStock;

	/**
	 * birdStock stays at its default of 0 with this constructor.
	 */
	public  FarmCodeSpinner(String farmcode, String farmname)
	{

		this.farmcode = farmcode;
		this.farmname = farmname;
	}

    public  FarmCodeSpinner(String farmcode, String farmname,int birdStock)
    {

        this.farmcode = farmcode;
        this.farmname = farmname;
        this.birdStock = birdStock;

    }

    public int getBirdStock() {
        return birdStock;
    }

    public void setBirdStock(int birdStock) {
        this.birdStock = birdStock;
    }

    public String getFarmcode() {
		return farmcode;
	}
	public void setFarmcode(String farmcode) {
		this.farmcode = farmcode;
	}
	public String getFarmname() {
		return farmname;
	}
	public void setFarmname(String farmname) {
		this.farmname = farmname;
	}
	/**
	 * The label joins code and name with a hyphen, e.g. farmcode "F12" and farmname "North" give
	 * "F12-North"; a null part prints as "null".
	 */
	public String toString()
	{
		return (farmcode+"-"+farmname);
	}
}
