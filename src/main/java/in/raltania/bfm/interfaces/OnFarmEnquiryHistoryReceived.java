/*
 * Callback that delivers a list of farm enquiry history entries once received.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.NewFarmEnquiryHistory;

import java.util.List;

public interface OnFarmEnquiryHistoryReceived {
    public void onEnquiryHistoryReceived(List<NewFarmEnquiryHistory> newFarmEnquiryHistories);
}
