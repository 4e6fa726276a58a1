// Stand-in for the KAlertDialog library (com.kinda.alert, not served by the Maven registry): an
// alert dialog with an icon for its type, a title, a content text and an OK button that calls the
// confirm listener.
package com.kinda.alert;

import android.app.AlertDialog;
import android.content.Context;

public class KAlertDialog extends AlertDialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private OnSweetClickListener confirmClickListener;

    public KAlertDialog(Context context, int alertType) {
        super(context);
        setIcon(alertType == SUCCESS_TYPE ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            }
        });
    }

    public KAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
