/*
 * Callback that receives the integer position of a tapped map item.
 */
package in.raltania.bfm.activity.map.interfaces;

public interface MapClick {

    public void onMapClick(int pos);
}
