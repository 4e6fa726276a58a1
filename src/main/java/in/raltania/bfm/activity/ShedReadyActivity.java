/*
 * Records a shed-ready entry for a farm: a date, an observation and a suggestion, tied to a farm
 * code chosen from a spinner whose contents depend on the selected line code. onCreate finds the
 * views, fills both spinners and attaches the listeners. The save button then validates input and
 * inserts one SheedReadyPOJO through SheedReadyDAO inside a single SQLite transaction. After a
 * successful insert the form is cleared and the spinners are reloaded, and changing the line code
 * reloads the farm-code list.
 */
package in.raltania.bfm.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.SheedReadyDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.SheedReadyPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShedReadyActivity extends MenuActivity {
    ICaster cmp = new ICaster();
    EditText ed_sr_date, ed_sr_obervation, ed_sr_suggestion;
    Spinner spin_farmcodes, spin_linecodes;
    ImageButton imgbtn_save;
    CustomDate custdate;
    SQLiteDatabase db;
    MyDatabase mydb;
    String _DELIMITER = "|";
    SheedReadyDAO sheedreadydao;
    FarmDetailsDAO farmdao;
    SheedReadyPOJO sheedreadypojo;
    private String restrictDate, curDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_sheedready);
        mydb = new MyDatabase(this);
        sheedreadydao = new SheedReadyDAO(this);
        farmdao = new FarmDetailsDAO(this);
        restrictDate = sheedreadydao.getDateRestriction(1);
        curDate = sheedreadydao.getDateRestriction(0);
        Field_mappers();
        Field_listeners();
        dataloader();
    }

    private void Field_mappers() {
        imgbtn_save = (ImageButton) findViewById(R.id.imgbtn_save);
        ed_sr_date = (EditText) findViewById(R.id.ed_sr_date);
        custdate = new CustomDate(this, ed_sr_date, "Calendar", "SheedReady Date", "0", "0", "unrestrict");

        ed_sr_obervation = (EditText) findViewById(R.id.ed_sr_obervation);
        ed_sr_suggestion = (EditText) findViewById(R.id.ed_sr_suggestion);
        spin_linecodes = (Spinner) findViewById(R.id.spin_linecodes);
        spin_farmcodes = (Spinner) findViewById(R.id.spin_farmcodes);
        // Must follow the findViewById calls because it writes to the edit texts and fills both
        // spinners; since it calls dataloader, the spinners are loaded here and again by onCreate.
        reset_fields();
    }

    private void dataloader() {
        // Line codes load first because the farm-code query uses whichever line code is currently
        // selected.
        loadLineSpinnerData();
        loadFarmSpinnerData();
    }

    private void loadLineSpinnerData() {
        List l = farmdao.getAllLinescodes();
        ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
                R.layout.custom_spinnerview, R.id.cust_spinner, l);
        spin_linecodes.setAdapter(dataAdapter);
    }

    private void loadFarmSpinnerData() {
        try {
            // With no line selected, String.valueOf turns the null item into the text "null" for
            // the query. Any exception here is printed, and the farm spinner keeps its previous
            // adapter.
            ArrayList sr = sheedreadydao.getAllSheedReadyFarmCode_spinner(String.valueOf(spin_linecodes.getSelectedItem()));
            ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
                    R.layout.custom_spinnerview, R.id.cust_spinner, sr);
            spin_farmcodes.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reset_fields() {
        // The pattern ends with a space, so the date text carries a trailing space; the trimmed
        // empty check in validation still counts it as filled.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy ");
        Date d = new Date();
        String formattedDate = sdf.format(d);
        ed_sr_date.setText(formattedDate);
        ed_sr_obervation.setText ("");
        ed_sr_suggestion.setText ("");
        dataloader();
    }

    private boolean validation() {

        // The logged-in user is checked before any field, so a missing session blocks saving even
        // with a complete form.
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(ShedReadyActivity.this, "Re-Login", Toast.LENGTH_LONG, 0);
            return false;
        }

        // Trimming makes whitespace-only input count as empty; performClick triggers the field's
        // click handling as if tapped, before focus moves there.
        if ("".equals(ed_sr_date.getText().toString().trim())) {
            ICaster.Toast_msg(ShedReadyActivity.this, "Enter Date of Sheed Ready",
                    Toast.LENGTH_SHORT, 0);
            ed_sr_date.performClick();
            ed_sr_date.requestFocus();
            return false;
        }
        if ("".equals(ed_sr_obervation.getText().toString().trim())) {
            ICaster.Toast_msg(ShedReadyActivity.this, "Observation Needed",
                    Toast.LENGTH_SHORT, 0);
            ed_sr_obervation.requestFocus();
            return false;
        }
        if ("".equals(ed_sr_suggestion.getText().toString().trim())) {
            ICaster.Toast_msg(ShedReadyActivity.this, "Suggestion Needed",
                    Toast.LENGTH_SHORT, 0);
            ed_sr_suggestion.requestFocus();
            return false;
        }

        // Row 0 of the farm spinner is treated as "nothing chosen"
        if (spin_farmcodes.getSelectedItemId() == 0) {
            ICaster.Toast_msg(ShedReadyActivity.this, "Select Farmcodes",
                    Toast.LENGTH_SHORT, 0);
            // performClick on a Spinner opens its dropdown so the user can pick a farm right away.
            spin_farmcodes.performClick();
            spin_farmcodes.requestFocus();
            return false;
        }
        return true;
    }

    public void Field_listeners() {
        saveSheedReady();
        spin_linecodeOnselection();
    }

    private void spin_linecodeOnselection() {
        spin_linecodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on each line selection, including the one delivered after the adapter is
                // first set, so the farm list always matches the chosen line.
                loadFarmSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void saveSheedReady() {
        imgbtn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    try {
                        // final_transaction returns -1 when the insert throws, so only a
                        // non-negative result is treated as saved and clears the form.
                        if (final_transaction() > -1) {
                            ICaster.Toast_msg(ShedReadyActivity.this, "Saved ", Toast.LENGTH_SHORT, 1);
                            reset_fields();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private SheedReadyPOJO sheedready_Insertdata() {
        // The cast requires the farm adapter to hold FarmCodeSpinner objects. Validation has
        // already rejected row 0, and new rows are stored with Is_uploaded set to "N".
        FarmCodeSpinner ls = (FarmCodeSpinner) spin_farmcodes.getSelectedItem();
        sheedreadypojo = new SheedReadyPOJO();
        sheedreadypojo.setFARM_CODE(String.valueOf(ls.getFarmcode()));
        sheedreadypojo.setSHEEDREADY_DATE(ICaster.getEt_String(ed_sr_date));
        sheedreadypojo.setSUGGESTION(ICaster.getEt_String(ed_sr_suggestion));
        sheedreadypojo.setOBSERVATION(ICaster.getEt_String(ed_sr_obervation));
        sheedreadypojo.setIs_uploaded("N");
        return sheedreadypojo;
    }

    private long final_transaction() {
        // rtn stays -1 if insertItem throws. setTransactionSuccessful is reached only after the
        // insert, so endTransaction commits only then and otherwise rolls back. The database is
        // closed after the transaction ends.
        long rtn = -1;
        db = mydb.getWritableDatabase();
        db.beginTransaction();

        try {
            rtn = sheedreadydao.insertItem(sheedready_Insertdata(), db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Transaction:", e.getMessage() == null ? "Transaction failed" : e.getMessage());
        } finally {
            db.endTransaction();
        }

        if (db != null)
            db.close();

        return rtn;
    }
}
