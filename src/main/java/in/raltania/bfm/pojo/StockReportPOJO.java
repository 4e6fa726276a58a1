/*
 * Holds one stock report row as four mutable text values, with the quantity kept as a String, so
 * nothing here parses, validates or rounds it, and each value stays null until set.
 */
package in.raltania.bfm.pojo;

public class  StockReportPOJO {


    String ITEM;
    String ITEM_DESC;
    String QTY;
    String UOM;

    public String getITEM() {
        return ITEM;
    }

    public void setITEM(String ITEM) {
        this.ITEM = ITEM;
    }

    public String getITEM_DESC() {
        return ITEM_DESC;
    }

    public void setITEM_DESC(String ITEM_DESC) {
        this.ITEM_DESC = ITEM_DESC;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }
}
