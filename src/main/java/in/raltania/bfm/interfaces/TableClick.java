/*
 * Listener told the position of a clicked table row.
 */
package in.raltania.bfm.interfaces;

public interface TableClick {
    public void onTableClick(int pos);
}
