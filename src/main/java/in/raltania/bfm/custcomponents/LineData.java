/*
 * Plain holder pairing an int icon value with a title string.
 */
package in.raltania.bfm.custcomponents;

public class LineData {

	public int icon;
	public String title;
	
	public LineData(){
		super();
	}

	public LineData(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
	
	
}
