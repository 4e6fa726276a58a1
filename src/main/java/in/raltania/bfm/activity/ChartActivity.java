/*
 * Shows a portrait screen with two spinners, one listing line codes and one listing the farm codes
 * for the line currently selected, both read through a FarmDetailsDAO. onCreate maps the views
 * first, then fills line codes before farm codes, because the farm query reads the selected line
 * code. Changing the line reloads the farm list. Choosing any farm row other than the first passes
 * that farm's code to showGraph.
 */
package in.raltania.bfm.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.dao.FarmDetailsDAO;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends MenuActivity {
    private Spinner fld_spinner_linecode,fld_spinner_farmcode;
    private FarmDetailsDAO farmsdao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.ui_chart);
        farmsdao=new FarmDetailsDAO(this);
        // The loaders and listeners dereference the spinner fields, so the views must be mapped
        // before either runs.
        Fields_mappers();
        dataloader();
        // Listeners are attached only after both adapters are set, so the initial data load runs
        // before any selection handler is in place.
        listeneres();

    }

    private void Fields_mappers() {
        fld_spinner_farmcode = findViewById(R.id.fld_spinner_farmcode);
        fld_spinner_linecode = findViewById(R.id.fld_spinner_linecode);
    }
    private void listeneres() {
        spin_farmcodeOnselection();
        spin_linecodeOnselection();
    }

    private void dataloader() {
        loadLineSpinnerData();
        // This must follow loadLineSpinnerData, because it reads the line spinner's current
        // selection as its query key.
        loadFarmSpinnerData();
    }
    private void loadLineSpinnerData() {
        try {
            farmsdao=new FarmDetailsDAO(this);
            List<String> llincodes=farmsdao.getAllLinescodes();
            ArrayAdapter<String> linecoddeAdaptor=new ArrayAdapter<String>(this, R.layout.custom_spinnerview,R.id.cust_spinner, llincodes);
            fld_spinner_linecode.setAdapter(linecoddeAdaptor);
        } catch (Exception e){
        }

    }
    private void loadFarmSpinnerData() {
        try {
            farmsdao=new FarmDetailsDAO(this);
            // If no line is selected, getSelectedItem returns null and String.valueOf turns it
            // into the four-letter text "null", which is then passed to the DAO as the line code.
            ArrayList<FarmCodeSpinner> farmcodes=farmsdao.getAllFarmCode_spinner(String.valueOf(fld_spinner_linecode.getSelectedItem()));
            ArrayAdapter<FarmCodeSpinner> linecoddeAdaptor=new ArrayAdapter<FarmCodeSpinner>(this, R.layout.custom_spinnerview,R.id.cust_spinner, farmcodes);
            fld_spinner_farmcode.setAdapter(linecoddeAdaptor);
        } catch (Exception e){

        }
    }
    private void spin_farmcodeOnselection() {
        fld_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The first row (position 0) never triggers showGraph, so only a real choice from
                // the list reaches it.
                if (position != 0) {
                    // This cast holds because loadFarmSpinnerData fills this spinner only with
                    // FarmCodeSpinner items.
                    FarmCodeSpinner farmcode = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
                    showGraph(farmcode.getFarmcode());

                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    private void spin_linecodeOnselection() {
        fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Each line change rebuilds the farm adapter from scratch, so the farm list always
                // matches the selected line.
                loadFarmSpinnerData();
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void showGraph(String farmcode) {

    }
}
