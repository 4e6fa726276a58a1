/*
 * Holds one medicine item's id, code, description, unit and category as public strings, reachable
 * both directly and through getters and setters.
 */
package in.raltania.bfm.custcomponents;

public class MedicineItemsSpinner {

    /**
     * A null field appears as "null" in toString.
     */
    public String ITEM_ID, ITEM_CODE, ITEM_DESC, UOM, CATEGORY;


    public MedicineItemsSpinner() {
        super();
    }

    /**
     * Arguments come in the order id, code, description, unit, category.
     */
    public MedicineItemsSpinner(String iTEM_ID, String iTEM_CODE,
                                String iTEM_DESC, String UOM, String CATEGORY) {
        super();
        this.ITEM_ID = iTEM_ID;
        this.ITEM_CODE = iTEM_CODE;
        this.ITEM_DESC = iTEM_DESC;
        this.UOM = UOM;
        this.CATEGORY = CATEGORY;
    }


    public String getITEM_ID() {
        return ITEM_ID;
    }

    public void setITEM_ID(String iTEM_ID) {
        ITEM_ID = iTEM_ID;
    }

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String iTEM_CODE) {
        ITEM_CODE = iTEM_CODE;
    }

    public String getITEM_DESC() {
        return ITEM_DESC;
    }

    public void setITEM_DESC(String iTEM_DESC) {
        ITEM_DESC = iTEM_DESC;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }


    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }


    /**
     * Builds the spinner text as code/description/category, e.g. "M1/Tonic/Vitamins". The
     * item-code lookup in MediItemsLVonItemclicklistener compares getITEM_CODE, not this text.
     */
    @Override
    public String toString() {
        return ITEM_CODE + "/" + ITEM_DESC + "/" + CATEGORY;
    }
}
