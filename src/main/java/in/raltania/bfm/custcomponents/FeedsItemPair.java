/*
 * Plain value holder pairing an item quantity with the grams assigned to each item; both are 0.0
 * when the no-argument constructor is used.
 */
package in.raltania.bfm.custcomponents;

public class FeedsItemPair {


    private double itemQty; // Items COLLECTION GRMS
    private double itemPerGms; // GRMS SELECTED TO PER ITEM

    public FeedsItemPair() {
        super();
    }

    /**
     * Quantity comes first, then grams per item.
     */
    public FeedsItemPair(double itemQty, double itemPerGms) {
        super();
        this.itemQty = itemQty;
        this.itemPerGms = itemPerGms;
    }

    public double getItemQty() {
        return itemQty;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
    }

    public double getItemPerGms() {
        return itemPerGms;
    }

    public void setItemPerGms(double itemPerGms) {
        this.itemPerGms = itemPerGms;
    }


}
