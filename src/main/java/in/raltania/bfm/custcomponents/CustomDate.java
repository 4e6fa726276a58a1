/*
 * Turns an EditText into a date field: tapping it opens a date picker limited to past dates, and
 * the chosen day is written back as dd/MM/yyyy. The constructor reads today's date once as the
 * picker's starting point and picks the lower bound: a type of "restrict" allows Restrictday days
 * back, and any other type allows three. The Context must be an Activity, because it is cast to
 * one and handed to the dialog.
 */
package in.raltania.bfm.custcomponents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomDate {
    Calendar c = Calendar.getInstance();
    Context ctxt;
    EditText edittext_customdate;
    int resDate;
    int mYear, mMonth, mDay;
    int hour, minute;
    static final int DATE_DIALOG_ID = 1;

    public CustomDate(Context ctxt, EditText edText, String title,
                      String message, String Restrictday, String value, String type) {
        this.edittext_customdate = edText;
        this.ctxt = ctxt;

        edittext_customdate.setTextSize(12);

        // Restrictday must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before any listener is set.
        resDate = Integer.parseInt(Restrictday);

        // Captured once, so the picker always opens on the day this object was built, even if
        // tapped later.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Calendar currentTime = Calendar.getInstance();
        System.out.println("Current time => " + currentTime.getTime());

        Activity currentact = (Activity) ctxt;

        // Only the exact, case-sensitive string "restrict" selects the configurable window; any
        // other value gets the three-day window.
        if (type.equals("restrict"))
            customdate(currentact, title, message);
        else
            customdate_3days(currentact, title, message);

    }

    public void customdate(final Activity currentact, final String title, final String message) {

        // The try covers only registering the listener; anything thrown later, while the dialog is
        // built or a date is set, is not caught here.
        try {


            edittext_customdate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    DatePickerDialog dialog = new DatePickerDialog(
                            currentact, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {


                            // The deprecated java.sql.Date constructor takes years since 1900 and
                            // a 0-based month, matching what the picker passes; e.g. monthOfYear 2
                            // and dayOfMonth 5 become "05/03/" followed by the year.
                            @SuppressWarnings("deprecation")
                            java.sql.Date selDate = new java.sql.Date(
                                    year - 1900, monthOfYear, dayOfMonth);

                            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                            String formattedDate = df.format(selDate);

                            edittext_customdate.setText(formattedDate);

                        }

                    }, mYear, mMonth, mDay);

                    // The max is the moment of tapping, so no future day can be picked; the min
                    // below multiplies by a long, so a 30-day window of 2592000000 ms stays
                    // correct where int arithmetic would wrap.
                    dialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
                    // Allow dates back to resDate days before today [1 day = 86400000 milliseconds]
                    dialog.getDatePicker().setMinDate((new java.util.Date().getTime()) - (resDate * 86400000L));
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    dialog.show();

                }
            });
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    /**
     * Same flow as customdate, except the lower bound is fixed at three days back and Restrictday
     * plays no part.
     */
    public void customdate_3days(final Activity currentact, final String title, final String message) {

        try {


            edittext_customdate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    DatePickerDialog dialog = new DatePickerDialog(
                            currentact, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {


                            @SuppressWarnings("deprecation")
                            java.sql.Date selDate = new java.sql.Date(
                                    year - 1900, monthOfYear, dayOfMonth);

                            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                            String formattedDate = df.format(selDate);

                            edittext_customdate.setText(formattedDate);

                        }

                    }, mYear, mMonth, mDay);

                    dialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
                    // Subtract 259200000 milliseconds i.e, 24 hours * 3 [1 day = 86400000 milliseconds]
                    dialog.getDatePicker().setMinDate((new java.util.Date().getTime()) - (3 * 86400000));
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    dialog.show();

                }
            });
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

}
