/*
 * Callback that delivers farm enquiry details as a list of registration objects.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;

import java.util.List;

public interface OnFarmEnquiryDetailsReceived {
    public void onFarmEnquiryDetailsCallback(List<New_FarmerRegistrationPOJO> farmerRegistrationPOJOList);
}
