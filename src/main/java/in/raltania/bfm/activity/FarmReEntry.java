/*
 * Collects a farm's details on a full-screen form so they can be entered again. onCreate hides the
 * title bar, inflates the layout, binds every view, fills the leaving-reason spinner and then
 * attaches the button handlers. Submit runs validateFields, which checks the required text fields
 * in a fixed order. Only when every checked field has text does formSubmit run, and it needs the
 * READ_PHONE_STATE permission to go on.
 */
package in.raltania.bfm.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.pojo.BfmTelelphony;

import java.util.ArrayList;

public class FarmReEntry extends AppCompatActivity {

    private static final String TAG = "FarmReEntry";

    private Spinner spFarmCode, spLeavingReason;
    private EditText etFarmName, etFarmerName, etPanNumber, etMobileNumber, etAddress_1, etAddress_2, etAddress_3, etVillage
            , etTownCity, etTaluk, etDistrict, etState, etCountry, etPincode, etSQFT, etPExp, etOtherInfo;
    private AppCompatButton btClear, btSubmit, btViewAllEntry;
    /**
     * Backing list for the leaving-reason spinner. The adapter shows this list directly, so the
     * order of additions is the order seen in the drop-down.
     */
    private ArrayList<String> spinnerReasonForLeaving = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // feature requests once content has been added. The flags hide the status bar so the form
        // is full-screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_farm_reentry);
        // setupUI has to come first. populateReasonForLeaving and clickListener both use the view
        // fields it assigns, and those fields are null until then.
        setupUI();
        populateReasonForLeaving();
        clickListener();
    }


    /**
     * Appends seven fixed reasons and attaches them through an ArrayAdapter that uses the
     * platform's simple spinner layouts. It is called once from onCreate. A second call would
     * append the seven entries again and show each reason twice.
     */
    private void populateReasonForLeaving() {
        spinnerReasonForLeaving.add("Farmer Left Business");
        spinnerReasonForLeaving.add("Farmer Left Raltania");
        spinnerReasonForLeaving.add("Food Intake Not Matched");
        spinnerReasonForLeaving.add("Integrity Issue");
        spinnerReasonForLeaving.add("Poor Brooding");
        spinnerReasonForLeaving.add("Poor Infrastructure");
        spinnerReasonForLeaving.add("Poor Management");
        ArrayAdapter<String> categoriesAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerReasonForLeaving);
        categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLeavingReason.setAdapter(categoriesAdapter);
    }

    private void setupUI() {
        spFarmCode = findViewById(R.id.spFarmCode);
        etFarmName = findViewById(R.id.etFarmName);
        spLeavingReason = findViewById(R.id.spReasonForLeaving);
        etFarmerName = findViewById(R.id.etFarmerName);
        etPanNumber = findViewById(R.id.etPanNumber);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etAddress_1 = findViewById(R.id.etAddress_1);
        etAddress_2 = findViewById(R.id.etAddress_2);
        etAddress_3 = findViewById(R.id.etAddress_3);
        etVillage = findViewById(R.id.etVillage);
        etTownCity = findViewById(R.id.etTownCity);
        etTaluk = findViewById(R.id.etTaluk);
        etDistrict = findViewById(R.id.etDistrict);
        etState = findViewById(R.id.etState);
        etCountry = findViewById(R.id.etCountry);
        etPincode = findViewById(R.id.etPinCode);
        etSQFT = findViewById(R.id.etSQFT);
        etPExp = findViewById(R.id.etPExp);
        etOtherInfo = findViewById(R.id.etOtherInfo);
        btClear = findViewById(R.id.btClear);
        btSubmit = findViewById(R.id.btSubmit);
        btViewAllEntry = findViewById(R.id.btViewAllEntry);
    }

    private void clickListener() {
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Submit is gated on validateFields, so formSubmit only runs once every required field is
        // non-empty.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()) {
                    formSubmit();
                }
            }
        });
        btViewAllEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Builds a BfmTelelphony on the application context. It then returns at once when
     * READ_PHONE_STATE has not been granted; this check does not ask the user for the permission.
     */
    private void formSubmit() {
        BfmTelelphony telephony = new BfmTelelphony(getApplicationContext());
        if (ActivityCompat.checkSelfPermission(
                FarmReEntry.this,
                android.Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

    }

    private boolean validateFields() {
        boolean value = false;
        if (TextUtils.isEmpty(etFarmName.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Farm Name is required", 0, 0);
        } else if (TextUtils.isEmpty(etFarmerName.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Farmer Name is required", 0, 0);
        } else if (TextUtils.isEmpty(etPanNumber.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "PAN Number is required", 0, 0);
        } else if (TextUtils.isEmpty(etMobileNumber.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Mobile Number is required", 0, 0);
        } else if (TextUtils.isEmpty(etAddress_1.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Address Line 1 is required", 0, 0);
        } else if (TextUtils.isEmpty(etAddress_2.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Address Line 2 is required", 0, 0);
        } else if (TextUtils.isEmpty(etVillage.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Village is required", 0, 0);
        } else if (TextUtils.isEmpty(etTownCity.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Town/City is required", 0, 0);
        } else if (TextUtils.isEmpty(etTaluk.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Taluk is required", 0, 0);
        } else if (TextUtils.isEmpty(etDistrict.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "District 2 is required", 0, 0);
        } else if (TextUtils.isEmpty(etState.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "State is required", 0, 0);
        } else if (TextUtils.isEmpty(etCountry.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Country 2 is required", 0, 0);
        } else if (TextUtils.isEmpty(etPincode.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Pincode is required", 0, 0);
        } else if (TextUtils.isEmpty(etSQFT.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Square Feet is required", 0, 0);
        } else if (TextUtils.isEmpty(etPExp.getText().toString())) {
            ICaster.Toast_msg(FarmReEntry.this, "Poultry Experience is required", 0, 0);
        }
        else value = true;
        return value;
    }
}
