/*
 * Callback that reports a farm status change as a single boolean.
 */
package in.raltania.bfm.interfaces;

public interface OnChangeFarmStatus {
    public void onChangeFarmStatusCallback(boolean status);
}
