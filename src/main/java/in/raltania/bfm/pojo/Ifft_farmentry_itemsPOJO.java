/*
 * Holds one item row as ten String fields, set all at once by the constructor or one at a time
 * through the setters. The row carries FT_ID and ORGANIZATION_CODE, the same field names used in
 * Ifft_farmentryPOJO. Nothing here links the two objects, so matching rows to a record is left to
 * the caller comparing those strings. No value is parsed or checked.
 */
package in.raltania.bfm.pojo;

public class Ifft_farmentry_itemsPOJO {
    private String FT_LINE_ID;
    private String ITEM_CODE;
    private String ITEM_NAME;
    private String QTY_BAGS;
    private String QTY_KGS;

    public String getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(String CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public String getFT_LINE_ID() {
        return FT_LINE_ID;
    }

    public void setFT_LINE_ID(String FT_LINE_ID) {
        this.FT_LINE_ID = FT_LINE_ID;
    }

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String ITEM_CODE) {
        this.ITEM_CODE = ITEM_CODE;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public String getQTY_BAGS() {
        return QTY_BAGS;
    }

    public void setQTY_BAGS(String QTY_BAGS) {
        this.QTY_BAGS = QTY_BAGS;
    }

    public String getQTY_KGS() {
        return QTY_KGS;
    }

    public void setQTY_KGS(String QTY_KGS) {
        this.QTY_KGS = QTY_KGS;
    }

    public String getFT_ID() {
        return FT_ID;
    }

    public void setFT_ID(String FT_ID) {
        this.FT_ID = FT_ID;
    }

    public String getORGANIZATION_CODE() {
        return ORGANIZATION_CODE;
    }

    public void setORGANIZATION_CODE(String ORGANIZATION_CODE) {
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
    }

    public String getTOTAL_KGS() {
        return TOTAL_KGS;
    }

    public void setTOTAL_KGS(String TOTAL_KGS) {
        this.TOTAL_KGS = TOTAL_KGS;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows this, and with no
     * initializers their position has no effect.
     */
    private String FT_ID;
    private String ORGANIZATION_CODE;
    private String TOTAL_KGS;
    private String CREATION_DATE;
    /**
     * STOCK_BAGS sits beside QTY_BAGS but neither limits the other here. A row can hold QTY_BAGS
     * "50" with STOCK_BAGS "20".
     */
    private String STOCK_BAGS;

    public String getSTOCK_BAGS() {
        return STOCK_BAGS;
    }

    public void setSTOCK_BAGS(String STOCK_BAGS) {
        this.STOCK_BAGS = STOCK_BAGS;
    }

    /**
     * The parameter order differs from the field declaration order: FT_LINE_ID, then FT_ID and
     * ORGANIZATION_CODE, then the item fields, and STOCK_BAGS last. All parameters are Strings, so
     * a swapped argument compiles and is stored in the wrong field.
     */
    public Ifft_farmentry_itemsPOJO(String FT_LINE_ID,String FT_ID, String ORGANIZATION_CODE, String ITEM_CODE, String ITEM_NAME
    , String QTY_BAGS, String QTY_KGS, String TOTAL_KGS, String CREATION_DATE, String STOCK_BAGS){
        this.FT_LINE_ID = FT_LINE_ID;
        this.ITEM_CODE = ITEM_CODE;
        this.ITEM_NAME = ITEM_NAME;
        this.QTY_BAGS = QTY_BAGS;
        this.QTY_KGS = QTY_KGS;
        this.FT_ID = FT_ID;
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
        this.TOTAL_KGS = TOTAL_KGS;
        this.CREATION_DATE = CREATION_DATE;
        this.STOCK_BAGS = STOCK_BAGS;
    }
}
