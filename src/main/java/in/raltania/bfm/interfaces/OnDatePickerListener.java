/*
 * Listener that receives a date picked by the user as a string.
 */
package in.raltania.bfm.interfaces;

public interface OnDatePickerListener {
    public void onDateSelectedListener(String date);
}
