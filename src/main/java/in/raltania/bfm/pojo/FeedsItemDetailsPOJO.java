/*
 * Holds six text fields, each with a getter and setter. Nothing is parsed or checked, so callers
 * parse the numbers themselves, and every field is null until set.
 */
package in.raltania.bfm.pojo;

/**
 * One feed item held at a farm: stock in bags and the bag weight in grams, as text.
 */
public class FeedsItemDetailsPOJO {

    private String farmcode;
    /**
     * The id the on-hand stock check sends as item_id; itemcode is the key that items are looked
     * up by.
     */
    private String itemid;
    private String itemcode;
    private String itemdesc;
    /**
     * Ifft_farmentryDAO overwrites this column with the bags left after a transfer.
     */
    private String item_qty_bags;
    private String item_per_gms;

    public String getFarmcode() {
        return farmcode;
    }

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getItem_qty_bags() {
        return item_qty_bags;
    }

    public void setItem_qty_bags(String item_qty_bags) {
        this.item_qty_bags = item_qty_bags;
    }

    public String getItem_per_gms() {
        return item_per_gms;
    }

    public void setItem_per_gms(String item_per_gms) {
        this.item_per_gms = item_per_gms;
    }
}
