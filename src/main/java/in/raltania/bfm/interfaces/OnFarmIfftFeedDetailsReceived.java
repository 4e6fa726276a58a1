/*
 * Callback that passes on a received list of SugIfftrLines records.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.SugIfftrLines;

import java.util.List;

public interface OnFarmIfftFeedDetailsReceived {
    public void OnFarmIfftFeedDetailsReceived(List<SugIfftrLines> sugIfftrLinesList);
}
