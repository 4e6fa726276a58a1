/*
 * Listener with separate view and edit callbacks for a list position.
 */
package in.raltania.bfm.listener;

public interface RVClickListener {

    public void onRVViewListener(int pos);

    public void onRVEditListener(int pos);
}
