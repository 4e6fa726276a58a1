/*
 * Keeps one standard entry as three strings, STD_TYPE, STD_ID and STD_VAL, set through the
 * three-argument constructor or through setters after the empty one.
 */
package in.raltania.bfm.pojo;

public class CVtable {

    private String STD_TYPE;
    private String STD_ID;
    private String STD_VAL;


    public String getSTD_TYPE() {
        return STD_TYPE;
    }

    public void setSTD_TYPE(String STD_TYPE) {
        this.STD_TYPE = STD_TYPE;
    }

    public String getSTD_ID() {
        return STD_ID;
    }

    public void setSTD_ID(String STD_ID) {
        this.STD_ID = STD_ID;
    }

    public String getSTD_VAL() {
        return STD_VAL;
    }

    public void setSTD_VAL(String STD_VAL) {
        this.STD_VAL = STD_VAL;
    }

    /**
     * Arguments go in type, id, value order; all are strings, so order mistakes still compile.
     */
    public CVtable(String STD_TYPE,String STD_ID,String STD_VAL)
    {
        this.STD_TYPE=STD_TYPE;
        this.STD_ID=STD_ID;
        this.STD_VAL=STD_VAL;
    }

    public CVtable() {

    }
}
