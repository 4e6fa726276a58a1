/*
 * Callback that passes on a received list of SugIfftrHeader records.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.SugIfftrHeader;

import java.util.List;

public interface OnFarmIfftDetailsReceived {
    public void OnFarmIfftDetailsReceived(List<SugIfftrHeader> sugIfftrHeaderList);
}
