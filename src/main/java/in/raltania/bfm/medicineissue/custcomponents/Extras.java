package in.raltania.bfm.medicineissue.custcomponents;

import android.content.Context;

import in.raltania.bfm.custcomponents.ICaster;

/**
 * Message helper of the medicine screens; the toast is the app's own ICaster toast.
 */
public class Extras {

    public static void Toast_msg(Context context, String msg) {
        // Every medicine-screen toast goes through ICaster with the same two trailing zeros.
        ICaster.Toast_msg(context, msg, 0, 0);
    }
}
