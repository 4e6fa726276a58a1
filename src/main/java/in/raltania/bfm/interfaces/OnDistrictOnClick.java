/*
 * Listener notified on a district click, passing a click count.
 */
package in.raltania.bfm.interfaces;

public interface OnDistrictOnClick {

    public void onDistrictClick(int clickcount);

}
