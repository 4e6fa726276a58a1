/*
 * Callback given a boolean status whose implementer returns a boolean answer.
 */
package in.raltania.bfm.interfaces;

public interface OnIsPANAvailable {
    boolean onIsPANAvailable(boolean status);
}
