package in.raltania.bfm.custcomponents;

/**
 * Spinner item for a feed item; the spinner shows the item description.
 */
public class FeedsSpinner {

	String itemid, itemdesc;

	public FeedsSpinner(String itemid, String itemdesc) {
		this.itemid = itemid;
		this.itemdesc = itemdesc;
	}

	public String getItemid() {
		return itemid;
	}

	public String getItemdesc() {
		return itemdesc;
	}

	/**
	 * ArrayAdapter shows each item's toString(), so this is the label.
	 */
	@Override
	public String toString() {
		return itemdesc;
	}
}
