/*
 * Callback that delivers a received list of district data objects.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.DistrictDataPOJO;

import java.util.List;

public interface OnDistrictListReceived {
    public void onDistrictListCallback(List<DistrictDataPOJO> districtDataPOJOList);
}
