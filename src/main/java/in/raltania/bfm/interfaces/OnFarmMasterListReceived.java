/*
 * Callback that delivers a received list of farm header records.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.FarmHeaderPojo;

import java.util.List;

public interface OnFarmMasterListReceived {
    public void onFarmMasterListCallback(List<FarmHeaderPojo> farmHeaderPojoList);
}
