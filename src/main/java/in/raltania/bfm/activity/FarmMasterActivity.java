/*
 * Shows a read-only farm master screen: a line spinner narrows a farm spinner, and picking a farm
 * fills the text fields with that farm's stored details. onCreate maps the views, builds the DAO,
 * loads the line list and then the farms for the selected line, and only then attaches the
 * listeners. Changing the line reloads the farm list, and choosing any farm after the first entry
 * loads its record through FarmDetailsDAO and reformats its dates. The latitude and longitude kept
 * from that load are what the location icon later opens in Google Maps, and the clear button
 * empties every field.
 */
package in.raltania.bfm.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmDetailsPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FarmMasterActivity extends MenuActivity {
    /**
     * Holds "0" until getFarmdetails stores the selected farm's coordinates; the map click treats
     * "0" in either one as no location.
     */
    String latitude = "0", longitude = "0";
    /**
     * Reassigned on each getsetdata call and closed in that method's finally block, so it is not
     * held open between reads.
     */
    SQLiteDatabase db;
    MyDatabase mydb;
    FarmDetailsDAO farmdao;
    private Spinner spin_farmcodes, spin_linecodes;
    private EditText ed_frde_frmrname, ed_frde_monum, ed_frde_sqfeet, ed_frde_lastgcdate, ed_agree_from, ed_agree_to, ed_cfcr,
            ed_frde_hatchdate, ed_frde_age, ed_frde_housed, ed_frde_lotno, ed_frde_gapdays,
            ed_frde_rooftype, ed_frde_floor, ed_frde_drinker, ed_frde_brooding, ed_frde_prodclass;
    private ImageButton imgbtn_okclear;
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

    ImageView img_location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_farmmaster);
        Fieldmappers();
        if (mydb == null) mydb = new MyDatabase(this);
        farmdao = new FarmDetailsDAO(FarmMasterActivity.this);
        dataloader();
        listeneres();
    }

    /**
     * Must run before dataloader and listeneres, because both use the spinners and fields looked
     * up here; it also attaches the location click handler.
     */
    private void Fieldmappers() {
        imgbtn_okclear = findViewById(R.id.imgbtn_okclear);
        ed_frde_frmrname = findViewById(R.id.ed_frde_frmrname);
        ed_frde_monum = findViewById(R.id.ed_frde_monum);
        ed_frde_sqfeet = findViewById(R.id.ed_frde_sqfeet);
        ed_frde_lastgcdate = findViewById(R.id.ed_frde_lastgcdate);
        ed_agree_from = findViewById(R.id.ed_agree_from);
        ed_agree_to = findViewById(R.id.ed_agree_to);
        ed_cfcr = findViewById(R.id.ed_cfcr);
        ed_frde_hatchdate = findViewById(R.id.ed_frde_hatchdate);
        ed_frde_age = findViewById(R.id.ed_frde_age);
        ed_frde_housed = findViewById(R.id.ed_frde_housed);
        ed_frde_lotno = findViewById(R.id.ed_frde_lotno);
        ed_frde_gapdays = findViewById(R.id.ed_frde_gapdays);
        ed_frde_rooftype = findViewById(R.id.ed_frde_rooftype);
        ed_frde_floor = findViewById(R.id.ed_frde_floor);
        ed_frde_drinker = findViewById(R.id.ed_frde_drinker);
        ed_frde_brooding = findViewById(R.id.ed_frde_brooding);
        ed_frde_prodclass = findViewById(R.id.ed_frde_prodclass);

        spin_farmcodes = findViewById(R.id.spin_farmcodes);
        spin_linecodes = findViewById(R.id.spin_linecodes);
        img_location = findViewById(R.id.img_location);

        img_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetfields clears the name but not latitude/longitude, so this empty-name check
                // is what stops a cleared form from opening the previous farm's location.
                if (ed_frde_frmrname.getText().toString().equals(""))
                    Toast.makeText(getApplicationContext(), "Select Farm", Toast.LENGTH_SHORT).show();
                else if (!latitude.equals("0") && !longitude.equals("0")) {
                    // With latitude "17.38" and longitude "78.48" the query part becomes
                    // "query=17.38,78.48", which the Maps search URL takes as a coordinate pair.
                    String latitudel = "https://www.google.com/maps/search/?api=1&query=" + latitude + "," + longitude;
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(latitudel));
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Naming the Maps activity explicitly makes the intent resolve only to that
                    // app, so no app chooser is shown.
                    mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"
                    );
                    startActivity(mapIntent);
                } else
                    Toast.makeText(getApplicationContext(), "Farm master location is empty", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lines load first because loadFarmSpinnerData filters farms by whatever line is selected once
     * the line adapter is set.
     */
    private void dataloader() {
        loadLineSpinnerData();
        loadFarmSpinnerData();
    }

    private void loadLineSpinnerData() {
        List<String> lines_list = farmdao.getAllLinescodes();
        ArrayAdapter<String> dataAdapters = new ArrayAdapter<>(this, R.layout.custom_spinnerview, R.id.cust_spinner, lines_list);
        spin_linecodes.setAdapter(dataAdapters);
    }

    private void loadFarmSpinnerData() {
        try {
            // Farm codes are fetched for the text of the currently selected line; if this throws,
            // the exception is only printed and the farm spinner keeps its previous adapter.
            ArrayList<FarmCodeSpinner> farmCode_list = farmdao.getAllFarmCode_spinner_new(
                    String.valueOf(spin_linecodes.getSelectedItem()));
            ArrayAdapter<FarmCodeSpinner> dataAdapter = new ArrayAdapter<>(
                    this, R.layout.custom_spinnerview, R.id.cust_spinner, farmCode_list);
            spin_farmcodes.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attached after the initial load, so the first lists come from dataloader and not from these
     * handlers.
     */
    private void listeneres() {
        spin_linecodeOnselection();
        spin_farmcodeOnselection();
        imgbtn_okclearOnclick();
    }

    private void spin_linecodeOnselection() {
        spin_linecodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every line selection rebuilds the farm adapter, which replaces the farm list
                // shown and so the current farm selection.
                loadFarmSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void spin_farmcodeOnselection() {
        spin_farmcodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never loaded as a farm; resetfields depends on this, since it
                // moves the spinner back to 0 and the fields must stay empty.
                if (position != 0) getFarmdetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void imgbtn_okclearOnclick() {
        imgbtn_okclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetfields();
            }
        });
    }

    /**
     * Reads the same details straight from the Farmdetails table instead of through the DAO.
     * Unlike getFarmdetails, it does no "NA" checks on the agreement dates, has no 2050 cutoff and
     * does not update latitude/longitude.
     */
    public void getsetdata() {
        String selectQuery = "select FARM_NAME_VILLAGE,REARING_AREA,LASTGC," +
                "AGREE_FROM_DATE,AGREE_TO_DATE,PREV_BATCH_CFCR,AGE," +
                "HATCH_DATE,HOUSED,LOT_NO,MOBILE_NO,GAPDAYS,ROOFTYPE," +
                "FLOOR,DRINKER,BROODING,PROD_CLASS FROM Farmdetails where FARM_CODE = ?  ;";
        // This lookup runs before the try block, so a failure here is not handled by the catch
        // below.
        String farmCode = ((FarmCodeSpinner) spin_farmcodes.getSelectedItem()).getFarmcode();
        Cursor crsr = null;
        try {
            this.db = mydb.getReadableDatabase();
            // The farm code is bound as a ? parameter rather than joined into the SQL text.
            crsr = this.db.rawQuery(selectQuery, new String[]{String.valueOf(farmCode)});
            // Only the first matching row is used; with no match every field keeps its current
            // text.
            if (crsr.moveToFirst()) {
                ed_frde_frmrname.setText(crsr.getString(0));
                ed_frde_sqfeet.setText(crsr.getString(1));
                // A null last-GC date leaves the field unchanged, while a null hatch date below is
                // shown as "NA".
                if (crsr.getString(2) != null)
                    ed_frde_lastgcdate.setText(ICaster.doFormat(crsr.getString(2), "yyyy-mm-dd", "dd-mm-yyyy"));
                ed_agree_from.setText(crsr.getString(3));
                ed_agree_to.setText(crsr.getString(4));
                ed_cfcr.setText(crsr.getString(5));
                ed_frde_age.setText(crsr.getString(6));
                if (crsr.getString(7) != null)
                    ed_frde_hatchdate.setText(ICaster.doFormat(crsr.getString(7), "yyyy-mm-dd", "dd-mm-yyyy"));
                else ed_frde_hatchdate.setText("NA");
                ed_frde_housed.setText(crsr.getString(8));
                ed_frde_lotno.setText(crsr.getString(9));
                ed_frde_monum.setText(crsr.getString(10));
                ed_frde_gapdays.setText(crsr.getString(11));
                ed_frde_rooftype.setText(crsr.getString(12));
                ed_frde_floor.setText(crsr.getString(13));
                ed_frde_drinker.setText(crsr.getString(14));
                ed_frde_brooding.setText(crsr.getString(15));
                ed_frde_prodclass.setText(crsr.getString(16));
            }
        } catch (Exception e) {
            ed_frde_hatchdate.setText("NA");
            ICaster.Toast_msg(this, e.getMessage(), Toast.LENGTH_SHORT, 0);
            e.printStackTrace();
        } finally {
            // Both the cursor and the database are closed even after a failed query, so each call
            // opens and releases its own connection.
            if (crsr != null) {
                crsr.close();
            }
            if (this.db != null) {
                this.db.close();
            }
        }
    }

    /**
     * Any date that is null or the literal "NA" shows as "NA"; any other date is converted from
     * the stored pattern to the display pattern by ICaster.doFormat.
     */
    public void getFarmdetails() {
        try {
            FarmCodeSpinner farmcode_spin = (FarmCodeSpinner) spin_farmcodes.getSelectedItem();
            FarmDetailsPOJO farmdata = farmdao.getFarmDetails(farmcode_spin.getFarmcode());
            ed_frde_frmrname.setText(farmdata.getFARM_NAME_VILLAGE());
            ed_frde_sqfeet.setText(farmdata.getREARING_AREA());

            if (farmdata.getLASTGC() != null && !farmdata.getLASTGC().equals("NA"))
                ed_frde_lastgcdate.setText(ICaster.doFormat(farmdata.getLASTGC(), "yyyy-mm-dd", "dd-mm-yyyy"));
            else ed_frde_lastgcdate.setText("NA");

            if (farmdata.getAGREE_FROM_DATE() != null && !farmdata.getAGREE_FROM_DATE().equals("NA"))
                ed_agree_from.setText(ICaster.doFormat(farmdata.getAGREE_FROM_DATE(), "yyyy-mm-dd", "dd-mm-yyyy"));
            else ed_agree_from.setText("NA");

            if (farmdata.getAGREE_TO_DATE() != null && !farmdata.getAGREE_TO_DATE().equals("NA"))
                ed_agree_to.setText(ICaster.doFormat(farmdata.getAGREE_TO_DATE(), "yyyy-mm-dd", "dd-mm-yyyy"));
            else ed_agree_to.setText("NA");

            ed_cfcr.setText(farmdata.getPREV_BATCH_CFCR());
            ed_frde_age.setText(farmdata.getAGE());

            // Hatch dates on or after 31-12-2050 are treated as placeholders and shown as "NA"
            if (farmdata.getHATCH_DATE() != null && !farmdata.getHATCH_DATE().equals("NA")) {
                // For a hatch date of 15-06-2023, 31-12-2050 is later, so the check returns true
                // and the date is shown; a hatch date of 31-12-2050 itself gives a difference of 0
                // and shows "NA".
                boolean datevalidation = isValidTimeDiff_date(ICaster.doFormat(farmdata.getHATCH_DATE(), "yyyy-mm-dd", "dd-mm-yyyy"), "31-12-2050");
                if (datevalidation)
                    ed_frde_hatchdate.setText(ICaster.doFormat(farmdata.getHATCH_DATE(), "yyyy-mm-dd", "dd-mm-yyyy"));
                else ed_frde_hatchdate.setText("NA");
            } else ed_frde_hatchdate.setText("NA");

            ed_frde_housed.setText(farmdata.getHOUSED());
            ed_frde_lotno.setText(farmdata.getLOT_NO());
            ed_frde_monum.setText(farmdata.getMOBILE_NO());
            ed_frde_gapdays.setText(farmdata.getGAPDAYS());
            ed_frde_rooftype.setText(farmdata.getROOFTYPE());
            ed_frde_floor.setText(farmdata.getFLOOR());
            ed_frde_drinker.setText(farmdata.getDRINKER());
            ed_frde_brooding.setText(farmdata.getBROODING());
            ed_frde_prodclass.setText(farmdata.getPROD_CLASS());

            // The coordinates are stored last, so an exception earlier in this method leaves the
            // previous farm's coordinates in place.
            latitude = farmdata.getLATITUDE();
            longitude = farmdata.getLONGITUDE();

        } catch (Exception e) {
            // Fields already set before the failure keep their new values; only the hatch date is
            // forced to "NA".
            ed_frde_hatchdate.setText("NA");
            ICaster.Toast_msg(this, e.getMessage(), Toast.LENGTH_SHORT, 0);
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the second date is strictly later than the first, compared at day
     * precision in the default time zone. Equal dates, a later first date, or any string that
     * cannot be parsed all give false.
     */
    private boolean isValidTimeDiff_date(String eta_date, String todaydateis) {
        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat sdfs_date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat time_date_format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Calendar c = Calendar.getInstance();

        try {
            // Parsing and re-formatting normalises the text, for example "5-1-2024" becomes
            // "05-01-2024". On a parse error the original strings stay unchanged, and the parse
            // below then fails and yields false.
            eta_date = time_date_format.format(sdfs_date.parse(eta_date));
            todaydateis = time_date_format.format(sdfs_date.parse(todaydateis));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.v("Condition on :: ", "StartTime :" + eta_date + " \nEndTime :" + todaydateis);
        boolean flag = false;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // SimpleDateFormat is lenient by default, so an out-of-range day such as "32-01-2024"
            // rolls over to 01-02-2024 instead of failing.
            Date date1 = dateFormat.parse(eta_date);
            Date date2 = dateFormat.parse(todaydateis);
            // Subtracting milliseconds since the epoch gives a positive result only when date2
            // falls after date1.
            long difference = date2.getTime() - date1.getTime();
            if (difference > 0) {
                flag = true;
            }
        } catch (Exception ex) {
            flag = false;
        }
        return flag;
    }


    /**
     * Clears all seventeen mapped text fields. The line spinner and the stored latitude/longitude
     * are left as they are.
     */
    public void resetfields() {
        ed_frde_frmrname.setText("");
        ed_frde_sqfeet.setText("");
        ed_frde_lastgcdate.setText("");
        ed_frde_age.setText("");
        ed_frde_hatchdate.setText("");
        ed_frde_housed.setText("");
        ed_frde_lotno.setText("");
        ed_frde_monum.setText("");
        ed_frde_gapdays.setText("");
        ed_frde_rooftype.setText("");
        ed_frde_floor.setText("");
        ed_frde_drinker.setText("");
        ed_frde_brooding.setText("");
        ed_frde_prodclass.setText("");
        ed_agree_from.setText("");
        ed_agree_to.setText("");
        ed_cfcr.setText("");
        // Moving back to position 0 triggers no load, because the farm listener skips that
        // position.
        spin_farmcodes.setSelection(0);
    }

    /**
     * Parses with the given pattern in the English locale and passes any ParseException to the
     * caller instead of catching it.
     */
    private Date parseDate(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
    }
}
