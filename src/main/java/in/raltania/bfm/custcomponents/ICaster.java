/*
 * Static helpers shared by the screens. They read EditText or Button text as trimmed strings or
 * numbers, falling back to "", "NA" or zero when reading or parsing fails. They also convert and
 * compare dates with English-locale SimpleDateFormat patterns, play a short alarm beep, and show a
 * custom-layout Toast at the centre, bottom or top of an Activity. The only state is the single
 * ToneGenerator reused across play_Error calls.
 */
package in.raltania.bfm.custcomponents;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.activity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ICaster {

    public final static int error = 0;
    public final static int notify = 1;

    private static ToneGenerator toneGenerator;


    /**
     * Returns the trimmed text, or "" when reading fails, for example when et is null.
     */
    public static String getEt_String(EditText et) {

        try {

            return String.valueOf(et.getText().toString().trim());
        } catch (Exception e) {
            return "";
        }

    }
    public static String getEt_String(Button et) {


        try {
            return String.valueOf(et.getText().toString().trim());
        } catch (Exception e) {
            return "";
        }


    }

    /**
     * Parses the raw text without trimming, so an empty field, " 5" or "5.0" all give 0, as does a
     * null EditText.
     */
    public static Integer getEt_integer(EditText et) {

        Integer ret = 0;
        try {

            ret = Integer.parseInt((et.getText().toString()));

        } catch (Exception e) {

            return ret = 0;

        }
        return ret;

    }

    /**
     * Same rule as getEt_integer but for long: text that is not a plain whole number gives 0.
     */
    public static long getEt_long(EditText et) {

        long ret = 0;
        try {

            ret = Long.parseLong((et.getText().toString()));

        } catch (Exception e) {

            return ret = 0;

        }
        return ret;

    }

    /**
     * Float.parseFloat ignores surrounding whitespace, so " 2.5" gives 2.5; empty or non-numeric
     * text gives 0.
     */
    public static Float getEt_float(EditText et) {

        Float ret = 0f;
        try {

            ret = Float.parseFloat((et.getText().toString()));

        } catch (Exception e) {

            return ret = 0f;

        }
        return ret;

    }

    /**
     * Returns 0.0 for empty or non-numeric text; a value such as "1e3" parses as 1000.0.
     */
    public static Double getEt_double(EditText et) {

        Double ret = 0.00;
        try {

            ret = Double.parseDouble((et.getText().toString()));

        } catch (Exception e) {

            return ret = 0.00;

        }
        return ret;

    }


    /**
     * Gives the same result as getEt_double: the parsed value, or 0.0 when parsing fails.
     */
    public static Double getEt_Num_Default(EditText et) {

        Double ret = 0.00;
        try {

            ret = Double.parseDouble((et.getText().toString()));

        } catch (Exception e) {

            return ret = 0.00;

        }
        return ret;

    }

    /**
     * Returns "NA" rather than "" when the field is empty, holds only whitespace, or cannot be
     * read.
     */
    public static String getEt_Str_Default(EditText et) {

        String ret = "NA";
        try {

            ret = (et.getText().toString()).trim();

            if (ret.trim().isEmpty() || ret.length() == 0) {

                ret = "NA";
            }

        } catch (Exception e) {

            return ret = "NA";

        }
        return ret;

    }

    /**
     * A null s throws inside the try and is caught, so it returns 0 like any non-integer string.
     */
    public static int getString_integer(String s) {

        try {
            return Integer.parseInt(s.toString());
        } catch (Exception e) {
            return 0;

        }

    }


    /**
     * Re-formats a date string from InputFormat to Outputformat; input that does not match
     * InputFormat yields "" rather than null.
     */
    public static String doFormat(String Input, String InputFormat, String Outputformat) {
        String Output = "";
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat(InputFormat, Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat(Outputformat, Locale.ENGLISH);
            Date date = inputFormat.parse(Input);
            Output = outputFormat.format(date);

        } catch (ParseException e) {
            Output = "";
        }

        return Output;

    }

    /**
     * Returns null instead of throwing when Input does not match InputFormat, so callers must
     * check for null.
     */
    public static Date doDateConv(String Input, String InputFormat) {

        Date Output = null;

        SimpleDateFormat sdfx = new SimpleDateFormat(InputFormat, Locale.ENGLISH);
        try {
            Output = sdfx.parse(Input);

        } catch (ParseException e) {
            Output = null;
        }

        return Output;

    }

    /**
     * Catches nothing, so an invalid fmt pattern throws IllegalArgumentException to the caller.
     */
    public static String dateToString(Date date, String fmt) {

        DateFormat dateFormat = new SimpleDateFormat(fmt, Locale.ENGLISH);
        return dateFormat.format(date);

    }

    /**
     * True when CDate lies between 0 and DaysBack whole days before now, as counted by
     * getDaysDiff. With DaysBack 7, a date 3 days ago passes and one 8 days ago fails.
     */
    public static boolean checkBackDate(Date CDate, int DaysBack) {

        boolean isDate = false;
        try {

            long diff = getDaysDiff(CDate, new Date());
            if (diff <= DaysBack && diff >= 0) {
                isDate = true;
            }
        } catch (Exception e) {
            // A null CDate makes getDaysDiff throw, which lands here and yields false.
            e.printStackTrace();
            isDate = false;

        }


        return isDate;
    }

    /**
     * Parses CDate with the given pattern and applies the same 0 to DaysBack window; text that
     * does not match the pattern gives false.
     */
    public static boolean checkBackDate(String CDate, String DateFormat, int DaysBack) {

        boolean isDate = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat, Locale.ENGLISH);
        Date inputdate = null;
        try {

            inputdate = simpleDateFormat.parse(CDate);
            long diff = getDaysDiff(inputdate, new Date());
            if (diff <= DaysBack && diff >= 0) {
                isDate = true;
            }


        } catch (ParseException e) {
            e.printStackTrace();
            isDate = false;
        }


        return isDate;
    }

    /**
     * Counts whole days from d1 to d2, truncating toward zero. Times 30 hours apart give 1, and a
     * d1 up to a day later than d2 still gives 0, so the checks above accept such near-future
     * times.
     */
    public static long getDaysDiff(Date d1, Date d2) {


        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);


        return diffDays;
    }

    /**
     * A single ToneGenerator is created on the first call and reused; context is unused.
     */
    public static void play_Error(Context context) {

        // TONE CONFIG
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
        }
        // The beep lasts 200 ms on the alarm stream at volume 100, the top of ToneGenerator's 0 to
        // 100 range.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);

    }

    /**
     * context must be an Activity, since it is cast to one for its LayoutInflater. The message
     * goes into the custom layout's TextView, and the Toast is centred and shown for LENGTH_SHORT.
     */
    public static void Toast_msg(Context context, String msg, int type, int dur) {

        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.layot_toast,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(com.kinda.alert.R.id.image);

        TextView text = (TextView) layout.findViewById(androidx.loader.R.id.text);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Same as Toast_msg but placed at the bottom centre of the screen.
     */
    public static void Toast_msg_bottom(Context context, String msg, int type, int dur) {

        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.layot_toast,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(com.kinda.alert.R.id.image);

        TextView text = (TextView) layout.findViewById(androidx.loader.R.id.text);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Same as Toast_msg but placed at the top centre of the screen.
     */
    public static void Toast_msg_top(Context context, String msg, int type, int dur) {

        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.layot_toast,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(com.kinda.alert.R.id.image);

        TextView text = (TextView) layout.findViewById(androidx.loader.R.id.text);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }


}
