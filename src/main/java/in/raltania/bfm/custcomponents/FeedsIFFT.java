package in.raltania.bfm.custcomponents;

/**
 * One feed item of a farm offered for an inter-farm transfer: item, description, stock in bags and
 * the bag weight in grams.
 */
public class FeedsIFFT {

	/**
	 * Stock and weight are kept as the text given; nothing here parses or checks them.
	 */
	String itemid, itemdesc, bags, grams;

	public FeedsIFFT(String itemid, String itemdesc, String bags, String grams) {
		this.itemid = itemid;
		this.itemdesc = itemdesc;
		this.bags = bags;
		this.grams = grams;
	}

	public String getItemid() {
		return itemid;
	}

	public String getItemdesc() {
		return itemdesc;
	}

	public String getBags() {
		return bags;
	}

	public String getGrams() {
		return grams;
	}
}
