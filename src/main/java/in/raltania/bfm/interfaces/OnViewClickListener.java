/*
 * Listener told which item position was clicked in a view.
 */
package in.raltania.bfm.interfaces;

public interface OnViewClickListener {
    public void onViewClickListener(int position);
}
