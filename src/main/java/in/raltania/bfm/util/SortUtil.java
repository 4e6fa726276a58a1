/*
 * Sorts lists of LiftingFarmsData in place by one named field, ascending or descending, through a
 * lazily created shared instance.
 */
package in.raltania.bfm.util;

import android.content.Context;

import in.raltania.bfm.models.LiftingFarmsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortUtil {

    private static SortUtil INSTANCE;

    private Context context;
    private static final String TAG = "SortUtil";

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static SortUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (SortUtil.class) {
                if (INSTANCE == null)
                    INSTANCE = new SortUtil();
            }
        }
        return INSTANCE;
    }

    /**
     * Sorts the given list itself and returns the same object, so the caller's list is reordered
     * too. The key must match one of the lowercase case labels exactly: any other key leaves the
     * order unchanged, and a null key throws. ArrayList.sort is stable, so farms with equal values
     * keep their relative order. Comparator.comparing uses the getters' natural ordering, so a
     * getter returning null for any element throws during the sort.
     */
    public ArrayList<LiftingFarmsData> sortByAsc(ArrayList<LiftingFarmsData> farmsData, String sortType){
        switch (sortType){
            case "housed":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getHoused));
                break;
            case "age":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getAge));
                break;
            case "meanage":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getMeanAge));
                break;
            case "sold":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getSold));
                break;
            case "last3mort":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getLast3DaysMort));
                break;
            case "mort":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getMort));
                break;
            case "mortper":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getMortPer));
                break;
            case "totalwt":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getTotalWeight));
                break;
            case "birdstock":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getBirdStock));
                break;
            case "stocknos":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getStockNos));
                break;
            case "fcr":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getFcr));
                break;
            case "cfcr":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getcFCR));
                break;
            case "daygain":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getDayGain));
                break;
            case "avgwt":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getAvgWgt));
                break;
            case "expeef":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getExpEEF));
                break;
            case "expkg":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getExpKG));
                break;
            case "chickcost":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getChickCost));
                break;
            case "feedcost":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getFeedCost));
                break;
            case "medcost":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getMedicineCost));
                break;
            case "totalprodcost":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getTotcost));
                break;
            case "admincost":
                farmsData.sort(Comparator.comparing(LiftingFarmsData::getAdminCost));
        }

        return farmsData;
    }

    /**
     * Reverses the ascending result in place, so values 3,1,2 become 1,2,3 and then 3,2,1. Farms
     * with equal values end up in the reverse of their original order, and an unknown key just
     * reverses the input.
     */
    public ArrayList<LiftingFarmsData> sortByDesc(ArrayList<LiftingFarmsData> farmsData, String sortType){
        ArrayList<LiftingFarmsData> farmsData1 = sortByAsc(farmsData, sortType);
        Collections.reverse(farmsData1);
        return farmsData1;
    }
}
