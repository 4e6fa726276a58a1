package in.raltania.bfm.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import in.raltania.bfm.interfaces.OnDatePickerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker helper, one shared instance (INSTANCE). Dates go in and out as dd-MMM-yyyy in
 * English, for example 05-Mar-2024.
 */
public final class DateUtil {

    public static final DateUtil INSTANCE = new DateUtil();

    private DateUtil() {
    }

    /**
     * Opens a date picker on today; a non-empty minDate is the earliest date it allows. The chosen
     * date is handed to the listener.
     */
    public void dateDialog(Context context, String minDate, final OnDatePickerListener listener) {
        // English month names keep the output stable on any device language, and minDate must use
        // them too ("05-Mar-2024", not a localized month).
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // month is zero-based from the picker, as Calendar expects. The time of day stays
                // at now, but the format drops it.
                selected.set(year, month, dayOfMonth);
                listener.onDateSelectedListener(sdf.format(selected.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // minDate must not be null; an empty string means no lower bound.
        if (!minDate.isEmpty()) {
            try {
                // An unparseable minDate is only logged; the dialog still opens without a lower
                // bound.
                dialog.getDatePicker().setMinDate(sdf.parse(minDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.show();
    }
}
