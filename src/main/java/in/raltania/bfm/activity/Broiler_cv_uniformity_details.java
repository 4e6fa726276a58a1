/*
 * Shows a screen where a sampled flock's bird count and its minimum, maximum and average weights
 * are entered, checked against limits, and turned into an actual CV value, a CV standard and a
 * uniformity value read from lookup tables. onCreate loads the allowed bird-count range, fills the
 * age and date labels from the farm's hatch date, and restores any stored record before it
 * attaches the listeners. check_values runs quietly while the user edits and only shows or hides
 * the result panel. check_fields runs from the calculate button, repeats the checks with messages,
 * recomputes, and replaces the stored record with one built by getData before closing the screen.
 * Both paths share the str_ fields, which hold the latest trimmed inputs and results.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.DecimalDigitsInputFilter;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.CVtable_dao;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.TmpBodywtDAO;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.TmpBodywtDetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.UtilId;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Broiler_cv_uniformity_details extends SuperActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";
    SharedPreferences sharedpreferences;
    EditText bcu_nobirds;
    EditText bcu_maxwgt;
    EditText bcu_minwgt;
    EditText bcu_avgwgt;
    TextView hd1, hd2, hd3, hd4, hd5;
    NFE_ReasonListDAO ReasonListDAO;
    TextView bcu_uniformality, bcu_cvstd, bcu_cv, bcu_calaculate,
            bcu_hd1,bcu_hd2, bcu_hd3, bcu_hd4, bcu_date, bcu_age;
    LinearLayout result;
    private CVtable_dao cvtable_dao;
    /**
     * Latest trimmed inputs and computed results. check_values and check_fields refresh them, and
     * getData copies them into the saved record. str_min and str_max hold the allowed bird-count
     * range as integer strings.
     */
    String str_bcu_nobirds = "", str_bcu_maxwgt = "", str_bcu_minwgt = "",
            str_bcu_avgwgt = "", str_bcu_uniformality = "", str_bcu_cvstd = "",
            str_bcu_cv = "", str_age = "", str_farmcode = "",str_max = "", str_min = "";
    Typeface customfont, customfont_bold;
    private TmpBodywtDAO tmpbodydao;


    private static final String TAG = "Broiler_cv_uniformity_d";
    String str_stockbird = "0";
    private FarmDetailsDAO farmsdao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_broiler_cv_uniformity_details);
        customfont = Typeface.createFromAsset(getAssets(),
                "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(),
                "ClanOT-Medium.otf");

        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        cvtable_dao= new CVtable_dao(getApplicationContext());
        farmsdao = new FarmDetailsDAO(this);
        ReasonListDAO = new NFE_ReasonListDAO(this);
        Intent get_context = getIntent();
        // Each bird-count and age check calls Integer.parseInt on this extra, so it must hold a
        // plain integer string. age_finding, check_values and check_fields all depend on it.
        str_age = get_context.getStringExtra("age");
        str_farmcode = get_context.getStringExtra("farmcode");
        str_stockbird = get_context.getStringExtra("stock");

        tmpbodydao = new TmpBodywtDAO(getApplicationContext());
        // Read once here and reused by each bird-count check. Both are parsed as ints and the
        // range is inclusive, so if these were 10 and 50, counts 10 through 50 pass and 9 or 51
        // show the sample-size message.
        str_max = cvtable_dao.getmax("FV");
        str_min = cvtable_dao.getmin("FV");
        // Order matters here. The views must be bound before styling, before age_finding writes
        // the age and date labels, and before check_existing fills the inputs. Listeners are
        // attached last, so restoring a stored record does not fire the average-weight watcher or
        // re-run check_values.
        Fields_declartion();
        Fields_style();
        age_finding();
        check_existing(str_farmcode);
        Fields_onclick();
    }


    /**
     * Sets the age label and the display date. The date is the hatch date plus a day count taken
     * from the "CV" table for the current age, or plus the raw age when age_finding_samedate
     * returns true. getData later saves the date label into the record.
     */
    private void age_finding() {
       String str_hdate = farmsdao.getHatchdate(str_farmcode);
        Log.d(TAG, "age_finding: " + str_hdate);

        String str_age_updated = cvtable_dao.getmaxvalue("CV", str_age);
        Log.d(TAG, "age_finding: " + str_age_updated);

        int str_age_updated_value = Integer.parseInt(str_age);

        // The raw age replaces the table value when the last weighing falls on or after the
        // expected date, or when the age is 32 or more. Otherwise the label shows whatever
        // getmaxvalue returned for the age.
        if(age_finding_samedate()){
            str_age_updated=str_age;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");



        Calendar cal = Calendar.getInstance();
        try {
            // If the hatch date does not match the ISO-style pattern, the exception skips the add
            // below. cal then stays at the current time and the label shows today's date.
            Date date= sdf.parse(String.valueOf(str_hdate));
            cal.setTime(date);
            // Moves the hatch date forward by the chosen age in days. A chosen value of 21 makes
            // the displayed date three weeks after hatch.
            cal.add(Calendar.DATE,Integer.parseInt(str_age_updated));
            Log.e("date",sdf1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        cal.add(Calendar.DATE,0);
        String newDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());


        Calendar calnew = Calendar.getInstance();

        long daydiff= (calnew.getTimeInMillis()-cal.getTimeInMillis())/(1000*60*60*24);
        Log.e("days", String.valueOf(daydiff));

        bcu_age.setText("AGE : "+str_age_updated);
        bcu_date.setText(newDate);
    }

    /**
     * Tells age_finding whether to use the raw age. It returns false when the farm has no
     * last-weight date. It returns true for ages of 32 or more, or when the last weighing is no
     * earlier than the hatch date plus the table day count.
     */
    private boolean age_finding_samedate() {
        String str_hdate = farmsdao.getHatchdate(str_farmcode.trim());

        String lastweightdate= farmsdao.getlastwgtdate(str_farmcode.trim());
        boolean s = false;

        // No recorded weighing for this farm, so s stays false and the table value is used.
        if(lastweightdate==null || lastweightdate.length()==0){
            int str_age_int=Integer.parseInt(str_age.trim());
        }

        else{
            String str_age_updated = cvtable_dao.getmaxvalue("CV", str_age.trim());

            // The two tests together reduce to age >= 32, and such ages return true before any
            // date parsing.
            if (Integer.parseInt(str_age.trim()) >= 7 && Integer.parseInt(str_age.trim())>=32){
                return true;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");


            Date date, date1;
            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();

            try {
                // If the hatch date fails to parse, cal and cal1 both keep their creation times.
                // cal1 was created later, so the difference truncates to 0 and the result is true.
                date = sdf.parse(String.valueOf(str_hdate));
                cal.setTime(date);
                cal.add(Calendar.DATE, Integer.parseInt(str_age_updated));

                date1 = sdf.parse(String.valueOf(lastweightdate));
                cal1.setTime(date1);
                Log.e("date", sdf1.format(cal.getTime()));
                Log.e("date1", sdf1.format(date1));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal2 = Calendar.getInstance();
            cal.add(Calendar.DATE, 0);
            String newDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());


            Calendar calnew = Calendar.getInstance();

            // days from the expected weighing date to the last weighing date
            long daydiff = (cal1.getTimeInMillis() - cal.getTimeInMillis()) / ((1000 * 60 * 60 * 24));

            // Integer division truncates toward zero, so a last weighing that is less than one
            // full day before the expected date still gives 0 and counts as true. A last weighing
            // 30 hours earlier gives -1.25, which truncates to -1 and gives false.
            if (daydiff >= 0) {
                s = true;
            }

            Log.e("days", String.valueOf(daydiff));
        }
        Log.e("bool-bodyCv",String.valueOf(s));


        return s;

}

    /**
     * Restores the first stored row for the farm code passed in, fills the four inputs and the
     * result texts, and shows the result panel. Columns 3 to 9 are read by fixed position, so any
     * change to the stored column order must be mirrored here. An empty cursor leaves every field
     * blank and the panel as laid out.
     */
    private void check_existing(String str_loginid2) {
        Cursor cursor=tmpbodydao.GetRecordCursor(str_loginid2);
        if(cursor.getCount()==0)
        {
        }
        else
        {
            if(cursor.moveToFirst()){
                str_bcu_nobirds = cursor.getString(3);
                str_bcu_maxwgt = cursor.getString(4);
                str_bcu_minwgt = cursor.getString(5);
                str_bcu_avgwgt = cursor.getString(6);
                str_bcu_cv = cursor.getString(7);
                str_bcu_cvstd = cursor.getString(8);
                str_bcu_uniformality = cursor.getString(9);
                bcu_nobirds.setText(str_bcu_nobirds);
                bcu_maxwgt.setText(str_bcu_maxwgt);
                bcu_minwgt.setText(str_bcu_minwgt);
                bcu_avgwgt.setText(str_bcu_avgwgt);
                bcu_cv.setText(str_bcu_cvstd);
                bcu_cvstd.setText(str_bcu_cv);
                bcu_uniformality.setText(str_bcu_uniformality);
                result.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Binds every view field. Until this runs they are all null, so it must come before any step
     * that reads or writes a view.
     */
    private void Fields_declartion() {
        bcu_nobirds = (EditText) findViewById(R.id.bcu_nobirds);
        bcu_maxwgt = (EditText) findViewById(R.id.bcu_maxwgt);
        bcu_minwgt = (EditText) findViewById(R.id.bcu_minwgt);
        bcu_avgwgt = (EditText) findViewById(R.id.bcu_avgwgt);

        hd1 = (TextView) findViewById(R.id.hd1);
        hd2 = (TextView) findViewById(R.id.hd2);
        hd3 = (TextView) findViewById(R.id.hd3);
        hd4 = (TextView) findViewById(R.id.hd4);
        hd5 = (TextView) findViewById(R.id.hd5);

        bcu_uniformality = (TextView) findViewById(R.id.bcu_uniformality);
        bcu_calaculate = (TextView) findViewById(R.id.bcu_calaculate);
        bcu_cvstd = (TextView) findViewById(R.id.bcu_cvstd);
        bcu_cv = (TextView) findViewById(R.id.bcu_cv);

        bcu_hd1 = (TextView) findViewById(R.id.bcu_hd1);
        bcu_hd2 = (TextView) findViewById(R.id.bcu_hd2);
        bcu_hd3 = (TextView) findViewById(R.id.bcu_hd3);
        bcu_hd4 = (TextView) findViewById(R.id.bcu_hd4);
        bcu_date = (TextView) findViewById(R.id.bcu_date);
        bcu_age = (TextView) findViewById(R.id.bcu_age);
        result = (LinearLayout) findViewById(R.id.result);
    }

    private void Fields_style() {
        bcu_nobirds.setTypeface(customfont);
        bcu_maxwgt.setTypeface(customfont);
        bcu_minwgt.setTypeface(customfont);
        bcu_avgwgt.setTypeface(customfont);

        hd1.setTypeface(customfont_bold);
        hd2.setTypeface(customfont_bold);
        hd3.setTypeface(customfont_bold);
        hd4.setTypeface(customfont_bold);
        hd5.setTypeface(customfont_bold);

        bcu_uniformality.setTypeface(customfont_bold);
        bcu_calaculate.setTypeface(customfont_bold);
        bcu_cvstd.setTypeface(customfont_bold);
        bcu_cv.setTypeface(customfont_bold);

        bcu_hd1.setTypeface(customfont_bold);
        bcu_hd2.setTypeface(customfont_bold);
        bcu_hd3.setTypeface(customfont_bold);
        bcu_hd4.setTypeface(customfont_bold);
        bcu_date.setTypeface(customfont_bold);
        bcu_age.setTypeface(customfont_bold);
    }

    private void Fields_onclick() {
        bcu_maxwgt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2,3)});
        bcu_minwgt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2,3)});
        bcu_avgwgt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2,3)});
        // The button runs the full check-and-save path. The boolean it returns is not used here.
        bcu_calaculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_fields();
            }
        });
        bcu_maxwgt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        bcu_minwgt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Only this watcher does work: each edit of the average weight re-runs check_values, so
        // the result panel updates or hides as the user types.
        bcu_avgwgt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                check_values();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        bcu_nobirds.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        // Leaving the minimum or maximum weight field re-runs the silent check. Gaining focus only
        // refreshes the stored bird count.
        bcu_minwgt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                str_bcu_nobirds = fields_gettext(bcu_nobirds);
                if(hasFocus==false){
                    check_values();

                }
            }
        });
        bcu_maxwgt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                str_bcu_nobirds = fields_gettext(bcu_nobirds);
                if(hasFocus==false){
                    check_values();

                }
            }
        });
        // Leaving the bird-count field checks only the sample-size range. An empty count passes
        // with no message, and an out-of-range count hides the result panel.
        bcu_nobirds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                str_bcu_nobirds = fields_gettext(bcu_nobirds);
                if(hasFocus==false){
                    if(check_fields_empty(str_bcu_nobirds)){

                    }
                    else{
                        if(Integer.parseInt(str_min)<=Integer.parseInt(str_bcu_nobirds) && Integer.parseInt(str_max)>=Integer.parseInt(str_bcu_nobirds)){

                        }else
                        {
                            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Sample size must be "+str_min+" to "+str_max, 2000, 0);
                            result.setVisibility(View.GONE);

                        }
                    }

                }
            }
        });
    }

    /**
     * Validates the inputs in a fixed order and stops at the first failure. Most failures hide the
     * result panel, some with a message. When everything passes, it computes the actual CV, the CV
     * standard and the uniformity, shows them, and stores them in the str_ fields, but saves
     * nothing.
     */
    protected void check_values() {
        str_bcu_nobirds = fields_gettext(bcu_nobirds);
        str_bcu_maxwgt = fields_gettext(bcu_maxwgt);
        str_bcu_minwgt = fields_gettext(bcu_minwgt);
        str_bcu_avgwgt = fields_gettext(bcu_avgwgt);

        // The age-based bounds come back in grams and are divided by 1000 to get kilograms, so
        // "1500" becomes 1.5. A value that is not numeric would throw here before any field check.
        String Min_val= ReasonListDAO.isBodyWghtMin(str_age);
        String Max_val= ReasonListDAO.isBodyWghtMax(str_age);

        float tempMax=Float.parseFloat(Max_val)/1000.0f;
        float tempMin=Float.parseFloat(Min_val)/1000.0f;

        Log.e("gramsmin", Min_val);
        Log.e("gramsmax", Max_val);
        Log.e("kgmin", String.valueOf(tempMin));
        Log.e("kgmax", String.valueOf(tempMax));


        if(check_fields_empty(str_bcu_nobirds)){
            result.setVisibility(View.GONE);

        }else if(!(Integer.parseInt(str_min)<=Integer.parseInt(str_bcu_nobirds) && Integer.parseInt(str_max)>=Integer.parseInt(str_bcu_nobirds))){
            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Sample size must be "+str_min+" to "+str_max, 2000, 0);
            result.setVisibility(View.GONE);
        }
        else
        {
            // The minimum is checked before the maximum. The 3 kg cap applies to each weight
            // before the age-based bounds, and those bounds are only tested once both min and max
            // have passed.
            if(check_fields_empty(str_bcu_minwgt)){
                result.setVisibility(View.GONE);

            }else if(!isnumeric(str_bcu_minwgt)){
                result.setVisibility(View.GONE);

            }
            else if(Float.parseFloat(str_bcu_minwgt)>3) {
                ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                result.setVisibility(View.GONE);
            }
            else{

                if(check_fields_empty(str_bcu_maxwgt)){
                    result.setVisibility(View.GONE);

                }else if(!isnumeric(str_bcu_maxwgt)){
                    result.setVisibility(View.GONE);

                }

                else if(Float.parseFloat(str_bcu_maxwgt)>3) {
                    ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }
                else if(!(Float.parseFloat(str_bcu_minwgt) <= Float.parseFloat(str_bcu_maxwgt) )){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Max. wt. should above Min. wt.", 2000, 0);
                }

                else if(Float.parseFloat(str_bcu_minwgt)<tempMin && Float.parseFloat(str_bcu_minwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Min. Birds weight greater than "+ String.valueOf(tempMin)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }

                else if(Float.parseFloat(str_bcu_minwgt)>tempMax && Float.parseFloat(str_bcu_minwgt)>0){

                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Min. Birds weight less than "+ String.valueOf(tempMax)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }
                else if(Float.parseFloat(str_bcu_maxwgt)<tempMin && Float.parseFloat(str_bcu_maxwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Max. Birds weight greater than "+ String.valueOf(tempMin)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }

                else if(Float.parseFloat(str_bcu_maxwgt)>tempMax && Float.parseFloat(str_bcu_maxwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Max. Birds weight less than "+ String.valueOf(tempMax)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }
                else{
                    if(check_fields_empty(str_bcu_avgwgt)){
                        result.setVisibility(View.GONE);

                    }else if(!isnumeric(str_bcu_avgwgt)){
                        result.setVisibility(View.GONE);

                    }

                    else if(Float.parseFloat(str_bcu_avgwgt)>3) {
                        ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                        result.setVisibility(View.GONE);
                    }
                    else if(!(Float.parseFloat(str_bcu_minwgt) <= Float.parseFloat(str_bcu_avgwgt) &&
                            Float.parseFloat(str_bcu_maxwgt) >= Float.parseFloat(str_bcu_avgwgt))){
                        ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Avg. wt. should be in the range of Min. wt. and Max. Wt. ", 2000, 0);
                        result.setVisibility(View.GONE);
                    }else{

                        // fv comes from the "FV" row keyed by the bird count, and the CV standard
                        // comes from the "CV" row keyed by the same age choice as age_finding. Any
                        // age of 32 or more uses itself as the key.
                        String fv_value = cvtable_dao.getvalue("FV",str_bcu_nobirds);
                        String str_age_updated = cvtable_dao.getmaxvalue("CV", str_age);
                        if (Integer.parseInt(str_age) >= 7 && Integer.parseInt(str_age.trim())>=32){
                            str_age_updated = str_age.trim();
                        }

                        String cv_value = cvtable_dao.getvalue("CV",str_age_updated);
                        float fv = Float.parseFloat(fv_value);
                        float x =Float.parseFloat(str_bcu_maxwgt)*1000.0f-
                                Float.parseFloat(str_bcu_minwgt)*1000.0f;

                        // r = (max - min) * 100 / (avg * fv), with the weights converted to grams.
                        // Max 2.2, min 1.8, avg 2.0 and fv 4 give x = 400 and r = 40000 / 8000 =
                        // 5.
                        float r = x * 100.0F/(Float.parseFloat(str_bcu_avgwgt)*1000.0F*
                                fv);
                        String uniformity="";
                        // When max equals min, x and r are 0, no "UF" lookup happens, and the
                        // uniformity stays empty.
                        if(r>0)
                        {
                            // The lookup key is the unrounded float text of r, such as "5.0", not
                            // the formatted value shown on screen.
                            uniformity=cvtable_dao.getvalue("UF",String.valueOf(r));
                        }
                        else
                        {
                            uniformity="";
                        }
                        // Prints at most three decimals and drops trailing zeros, so 5.0 shows as
                        // "5" and 5.12345 as "5.123".
                        DecimalFormat df = new DecimalFormat("###.###");
                        String cvact = df.format(r);

                        bcu_uniformality.setText(uniformity);
                        bcu_cv.setText(cvact);
                        bcu_cvstd.setText(cv_value);
                        str_bcu_uniformality=uniformity;
                        str_bcu_cv=cvact;
                        str_bcu_cvstd=cv_value;
                        result.setVisibility(View.VISIBLE);

                    }
                }



            }
        }

    }

    /**
     * Accepts any text that Float.parseFloat accepts, including exponent forms such as "1e0".
     * Callers pass trimmed, non-empty text, so only a NumberFormatException is expected here.
     */
    private boolean isnumeric(String value) {
        try
        {
            float d = Float.parseFloat(value);
            Log.i("",d+" is a number");
            return true;
        }
        catch(NumberFormatException nfe)
        {
            Log.i("",value+" is not a number");
            return false;
        }
    }

    /**
     * Runs the same checks as check_values, but shows a message for every failure, including empty
     * fields. Here the maximum is checked before the minimum, and the age bounds come after the
     * average range. On success it recomputes the results, shows them, and tries to save them.
     */
    protected boolean check_fields() {
        str_bcu_nobirds = fields_gettext(bcu_nobirds);
        str_bcu_maxwgt = fields_gettext(bcu_maxwgt);
        str_bcu_minwgt = fields_gettext(bcu_minwgt);
        str_bcu_avgwgt = fields_gettext(bcu_avgwgt);

        String Min_val= ReasonListDAO.isBodyWghtMin(str_age);
        String Max_val= ReasonListDAO.isBodyWghtMax(str_age);

        float tempMax=Float.parseFloat(Max_val)/1000.0f;
        float tempMin=Float.parseFloat(Min_val)/1000.0f;

        Log.e("gramsmin", Min_val);
        Log.e("gramsmax", Max_val);
        Log.e("kgmin", String.valueOf(tempMin));
        Log.e("kgmax", String.valueOf(tempMax));

        // s becomes true only when the save branch is reached, whether or not the insert succeeds.
        boolean s= false;
        if(check_fields_empty(str_bcu_nobirds)){
            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds count is empty!", 2000, 0);
        }
        else if(!(Integer.parseInt(str_min)<=Integer.parseInt(str_bcu_nobirds) && Integer.parseInt(str_max)>=Integer.parseInt(str_bcu_nobirds)))
        {
            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Sample size must be "+str_min+" to "+str_max, 2000, 0);

        }
        else
        {
            // Each empty or non-numeric weight gets its own message but leaves the result panel as
            // it was. Only the 3 kg cap and the later range checks hide the panel.
            if(check_fields_empty(str_bcu_maxwgt)){
                ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds Max. weight is empty!", 2000, 0);
            }

            else if(!isnumeric(str_bcu_maxwgt)){
                ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds numeric Max. weight!", 2000, 0);
            }
            else if(Float.parseFloat(str_bcu_maxwgt)>3) {
                ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                result.setVisibility(View.GONE);
            }
            else if(check_fields_empty(str_bcu_minwgt)){

                ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds Min. weight is empty!", 2000, 0);
            }

            else if(!isnumeric(str_bcu_minwgt)){

                ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds numeric Min. weight!", 2000, 0);
            }
            else if(Float.parseFloat(str_bcu_minwgt)>3) {
                ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                result.setVisibility(View.GONE);
            }
            else if(!(Float.parseFloat(str_bcu_minwgt) <= Float.parseFloat(str_bcu_maxwgt) )){
                ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Max. wt. should above Min. wt.", 2000, 0);
            }
            else{
                if(check_fields_empty(str_bcu_avgwgt)){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds Avg. weight is empty!", 2000, 0);
                }

                else if(!isnumeric(str_bcu_avgwgt)){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Birds numeric Avg. weight!", 2000, 0);
                }
                else if(Float.parseFloat(str_bcu_avgwgt)>3) {
                    ICaster.Toast_msg_top(this, "Enter Birds weight less than 3 kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }
                else if(!(Float.parseFloat(str_bcu_minwgt) <= Float.parseFloat(str_bcu_avgwgt) &&
                        Float.parseFloat(str_bcu_maxwgt) >= Float.parseFloat(str_bcu_avgwgt))){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Avg. wt. should be in the range of Min. wt. and Max. Wt. ", 2000, 0);
                    result.setVisibility(View.GONE);
                }

                else if(Float.parseFloat(str_bcu_minwgt)<tempMin && Float.parseFloat(str_bcu_minwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Min. Birds weight greater than "+ String.valueOf(tempMin)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }

                else if(Float.parseFloat(str_bcu_minwgt)>tempMax && Float.parseFloat(str_bcu_minwgt)>0){

                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Min. Birds weight less than "+ String.valueOf(tempMax)+" kg", 2000, 0);

                    result.setVisibility(View.GONE);

                }
                else if(Float.parseFloat(str_bcu_maxwgt)<tempMin && Float.parseFloat(str_bcu_maxwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Max. Birds weight greater than "+ String.valueOf(tempMin)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }

                else if(Float.parseFloat(str_bcu_maxwgt)>tempMax && Float.parseFloat(str_bcu_maxwgt)>0){
                    ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Enter Max. Birds weight less than "+ String.valueOf(tempMax)+" kg", 2000, 0);
                    result.setVisibility(View.GONE);
                }
                else {

                    String fv_value = cvtable_dao.getvalue("FV",str_bcu_nobirds);
                    // As in check_values, any age of 32 or more uses its own "CV" row instead of
                    // the table lookup.
                    String str_age_updated = cvtable_dao.getmaxvalue("CV", str_age);
                    if (Integer.parseInt(str_age) >= 7 && Integer.parseInt(str_age.trim())>=32){
                        str_age_updated = str_age.trim();
                    }

                    int str_age_updated_value = Integer.parseInt(str_age);

                    // Same formula and same lookups as in check_values. Inputs of 2.2, 1.8, 2.0
                    // and fv 4 give r = 5 here too.
                    String cv_value = cvtable_dao.getvalue("CV",str_age_updated);
                    float fv = Float.parseFloat(fv_value);
                    float x =Float.parseFloat(str_bcu_maxwgt)*1000.0f -
                            Float.parseFloat(str_bcu_minwgt)*1000.0f;

                    float r = x * 100.0F/(Float.parseFloat(str_bcu_avgwgt)*1000.0F*
                            fv);
                    String uniformity="";
                    // If r is 0 or less, uniformity stays empty and the first check below blocks
                    // the save. Equal min and max weights, such as 2.0 and 2.0, end there with
                    // "Uniformity is empty!".
                    if(r>0)
                    {
                        uniformity=cvtable_dao.getvalue("UF",String.valueOf(r));
                    }
                    else
                    {
                        uniformity="";
                    }
                    DecimalFormat df = new DecimalFormat("###.###");
                    String cvact = df.format(r);

                    bcu_uniformality.setText(uniformity);
                    bcu_cv.setText(cvact);
                    bcu_cvstd.setText(cv_value);
                    str_bcu_uniformality=uniformity;
                    str_bcu_cv=cvact;
                    str_bcu_cvstd=cv_value;
                    result.setVisibility(View.VISIBLE);


                    // Clears every stored record before inserting, so the table keeps at most one
                    // entry. If a check below fails, nothing is inserted and the old record is
                    // kept.
                    if(check_fields_empty(str_bcu_uniformality)){
                        ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Uniformity is empty!", 2000, 0);
                    }

                    else if(check_fields_empty(str_bcu_cv)){

                        ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "CV Act is empty!", 2000, 0);
                    }

                    else if(check_fields_empty(str_bcu_cvstd)){
                        ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "CV STD is empty!", 2000, 0);
                    }
                    else{
                        tmpbodydao.deleteAll();
                        // An insert result of 1 or more counts as saved, and the screen then
                        // closes. Otherwise a message shows and the screen stays open.
                        if(tmpbodydao.insertItem(getData())>=1){
                            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Saved ", 2000, 1);
                            finish();
                        }
                        else{
                            ICaster.Toast_msg_top(Broiler_cv_uniformity_details.this, "Not Saved", 2000, 0);
                        }
                        s=true;
                    }
                }

            }
        }



        return s;
    }

    /**
     * Builds the record to store from the str_ fields, which the successful pass of check_fields
     * has just refreshed. It also copies the farm code, the user's lscode and the date label.
     */
    private TmpBodywtDetailsPOJO getData() {
        TmpBodywtDetailsPOJO s= new TmpBodywtDetailsPOJO();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE,0);

        // device id
        String androidId;
        BfmTelelphony telelphony = new BfmTelelphony(getApplicationContext());
        try {

            androidId = telelphony.getAndroidID();
            String Callnumber = UtilId.INSTANCE.convertDeviceId(androidId);

        } catch (SecurityException e) {
            androidId = telelphony.getAndroidID();
            String Callnumber = UtilId.INSTANCE.convertDeviceId(androidId);
            e.printStackTrace();

        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String str_csysdate = dateFormat.format(cal.getTime());

        s.setTmp_body_lscode(Userinfo.getLscode());
        // The saved date is the label set by age_finding (hatch date plus the chosen age), not the
        // current date held in str_csysdate.
        s.setTmp_body_date(bcu_date.getText().toString());
        s.setTmp_body_wt_birds(str_bcu_nobirds);
        s.setTmp_body_max_wt(str_bcu_maxwgt);
        s.setTmp_body_min_wt(str_bcu_minwgt);
        s.setTmp_body_avg_wt(str_bcu_avgwgt);
        s.setTmp_body_uniformity(str_bcu_uniformality);
        s.setTmp_body_ct_act(str_bcu_cv);
        s.setTmp_body_ct_std(str_bcu_cvstd);
        s.setTmp_body_farmcode(str_farmcode);

        return s;
    }

    /**
     * Null and "" count as empty. Text made only of spaces does not, which is why the inputs are
     * read through fields_gettext, which trims, before they are checked.
     */
    private boolean check_fields_empty(String str) {
        boolean s;
        if (str == null || str.length() == 0)
            str = "";
        if (str.equals("") || str.length() == 0)
            s = true;
        else
            s = false;
        return s;
    }

    /**
     * Trims the field text, so a field holding only spaces reads as empty and a padded number such
     * as " 2.1 " parses cleanly.
     */
    private String fields_gettext(EditText bcu_nobirds2) {
        return bcu_nobirds2.getText().toString().trim();
    }

}
