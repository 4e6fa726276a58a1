/*
 * Attaches 12-hour time pickers to a text field, a button or a label, and writes the chosen time
 * as text such as "1:05 PM". The EditText and Button constructors only register a click listener,
 * so a dialog opens on each tap; the TextView constructor opens one dialog at once, starting at
 * the current time of day. Each constructor casts the given Context to Activity, so it must be an
 * Activity. All three time-set handlers build the text the same way: AM/PM and the 12-hour hour
 * come from a Calendar, and the minute is zero-padded by padding_str.
 */
package in.raltania.bfm.custcomponents;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import in.raltania.bfm.activity.R;

import java.util.Calendar;
import java.util.Date;

public class CustomTime {

	 Calendar c = Calendar.getInstance();
	 Context ctxt;
	 EditText ed_timepick;
	 Button btnStartTime;
	 int hour, minute;
	    private static final String TAG = "CustomTime";

	    public CustomTime(Context context, EditText tv_tpicker, String title, String message) {
		this.ed_timepick = tv_tpicker;
		this.ctxt = context;
		     
		ed_timepick.setTextSize(12);
		// hour and minute are read once here and become the initial values of every dialog opened
		// from the click listener.
		hour = c.get(Calendar.HOUR);
		minute = c.get(Calendar.MINUTE);


		Activity currentact = (Activity) ctxt;
		customtime(currentact, title, message);
	}

    public CustomTime(Context context, Button btnStartTime, String title, String message) {
        this.btnStartTime = btnStartTime;
        this.ctxt = context;

        btnStartTime.setTextSize(12);
        hour = c.get(Calendar.HOUR);
        minute = c.get(Calendar.MINUTE);


        Activity currentact = (Activity) ctxt;
        customtime_new(currentact, title, message);
    }

    /**
     * Leaves hour and minute unset; the dialog it opens takes its start time from a fresh Calendar
     * instead.
     */
    public CustomTime(Context context,String title, TextView tvTime) {


        ctxt = context;


        Activity currentact = (Activity) ctxt;
        customtime(currentact, title, tvTime);
    }

    /**
     * Picked over the public customtime by its TextView argument; unlike that one it shows the
     * dialog immediately instead of waiting for a click.
     */
    private void customtime(Activity currentact, String title, TextView tvTime) {

        Date date = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);


        // The final false argument asks for a 12-hour picker with an AM/PM choice.
        TimePickerDialog dia = new TimePickerDialog(currentact,
                new TimePickerDialog.OnTimeSetListener() {


                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minutetime) {


                        final Calendar c = Calendar.getInstance();
                        // Only HOUR_OF_DAY drives the text: AM_PM and HOUR are read back from it,
                        // while the minute shown comes from minutetime, not from this Calendar.
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);

                        String a_pcond = "";
                        if (c.get(Calendar.AM_PM) == Calendar.AM)
                            a_pcond = "AM";
                        else if (c.get(Calendar.AM_PM) == Calendar.PM)
                            a_pcond = "PM";
                        String tpick = "";


                        // Calendar.HOUR runs 0 to 11, so midnight and noon read 0 and are shown as
                        // 12; e.g. hourOfDay 0 gives "12" AM, 12 gives "12" PM and 13 gives "1"
                        // PM.
                        if (c.get(Calendar.HOUR) == 0) {
                            tpick = "12";

                        } else {
                            tpick = "" + c.get(Calendar.HOUR);
                        }


                        String timePick = tpick + ":" + padding_str(minutetime) + " " + a_pcond;
                        // The prefix depends on the view id: the tvInTime view gets "In Time:",
                        // any other view gets "Out Time:", e.g. "Out Time:9:30 AM".
                        if(tvTime.getId()==R.id.tvInTime)
                        tvTime.setText("In Time:" + timePick);
                        else
                        tvTime.setText("Out Time:" +  timePick);

                        Log.d(TAG, "onTimeSet: "+timePick);

                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                false);
        dia.setTitle(title);
        dia.show();
    }


    public void customtime(final Activity currentact, final String title,
	    final String message) {

	// The try covers only registering the listener; anything thrown later, while the dialog is
	// built or a time is set, is not caught here.
	try {


		ed_timepick.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			TimePickerDialog dia = new TimePickerDialog(currentact,
				new TimePickerDialog.OnTimeSetListener() {


				    @Override
				    public void onTimeSet(TimePicker view, int hourOfDay,
					    int minutetime) {

						
						final Calendar c = Calendar.getInstance();
						c.set(Calendar.HOUR_OF_DAY, hourOfDay);
						c.set(Calendar.MINUTE, minute);

						String a_pcond = "";
						if (c.get(Calendar.AM_PM) == Calendar.AM)
						    a_pcond = "AM";
						else if (c.get(Calendar.AM_PM) == Calendar.PM)
						    a_pcond = "PM";
						String tpick = "";


						if (c.get(Calendar.HOUR) == 0) {
						    tpick = "12";

						} else {
						    tpick = "" + c.get(Calendar.HOUR);
						}


				    // The hour is not padded but the minute is, so hour 9 and minute 5 give "9:05
				    // AM".
				    ed_timepick.setText(tpick + ":" + padding_str(minutetime) + " " + a_pcond);
						

				    }
				}, hour, minute, false);

			dia.setTitle(title);
			dia.setMessage(message);
			dia.show();

		    }
		});
	    } catch (Exception e) {



	    e.printStackTrace();
	}
    }

    /**
     * Same flow as the click-driven customtime, but the result is written to the button's own
     * text.
     */
    public void customtime_new(final Activity currentact, final String title,
                               final String message) {

        try {


            btnStartTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TimePickerDialog dia = new TimePickerDialog(currentact,
                            new TimePickerDialog.OnTimeSetListener() {


                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minutetime) {


                                    final Calendar c = Calendar.getInstance();
                                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    c.set(Calendar.MINUTE, minute);

                                    String a_pcond = "";
                                    if (c.get(Calendar.AM_PM) == Calendar.AM)
                                        a_pcond = "AM";
                                    else if (c.get(Calendar.AM_PM) == Calendar.PM)
                                        a_pcond = "PM";
                                    String tpick = "";


                                    if (c.get(Calendar.HOUR) == 0) {
                                        tpick = "12";

                                    } else {
                                        tpick = "" + c.get(Calendar.HOUR);
                                    }


                                    btnStartTime.setText(tpick + ":" + padding_str(minutetime) + " " + a_pcond);


                                }
                            }, hour, minute, false);

                    dia.setTitle(title);
                    dia.setMessage(message);
                    dia.show();

                }
            });
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", and 10 or more is returned unchanged.
     */
    private String padding_str(int c) {
	    if (c >= 10)
	     return String.valueOf(c);
	    else
	     return "0" + String.valueOf(c);
    }
}
