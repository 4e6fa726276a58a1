/*
 * Pairs a farm code with an int count; the empty constructor leaves the code null and the count 0.
 */
package in.raltania.bfm.pojo;

public class DailyVisitPendingPOJO
{
    private String FARM_CODE;
    private int COUNT;

    public DailyVisitPendingPOJO() {
    }

    public String getFARM_CODE() {
        return FARM_CODE;
    }

    public void setFARM_CODE(String FARM_CODE) {
        this.FARM_CODE = FARM_CODE;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    /**
     * Stores both values as given; a negative count is not rejected.
     */
    public DailyVisitPendingPOJO(String FARM_CODE, int COUNT) {
        this.FARM_CODE = FARM_CODE;
        this.COUNT = COUNT;
    }
}
