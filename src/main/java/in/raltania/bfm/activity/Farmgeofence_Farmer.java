/*
 * Decides whether the user's current position lies within a set radius of the farm's stored
 * position, then passes the visit result to LsFarmerEntryActivity. onCreate reads the radius from
 * NFE_ReasonListDAO, the stored farm coordinates from FarmDetailsDAO by farm code, and the current
 * coordinates from intent extras, and shows both pairs. check_farm_radius then measures the
 * distance with distFrom. When current coordinates are present, it forwards pFarmVisit "Yes" or
 * "No" and finishes straight away. When they are empty, the screen stays open and the Yes, No or
 * Mismatch buttons forward the same farm and coordinate extras. str_lat and str_lon are shared
 * between check_farm_radius and the Yes handler.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;

import in.raltania.bfm.R;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;

public class Farmgeofence_Farmer extends FragmentActivity {
    TextView txt_cur_location, txt_farm_location;
    TextView btn_yes, btn_no, btn_mismatch;
    String pLineCode, pFarmCode, pFarmName;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 200;
    private GoogleApiClient googleApiClient;
    double gpsLongitude = 0, gpsLatitude = 0, apiLongitude = 0, apiLatitude = 0;
    /**
     * farm_lat and farm_long hold the stored farm coordinates; cur_farm_lat and cur_farm_long hold
     * the current ones passed in by the caller. All four stay strings and are parsed to float only
     * when a distance is computed.
     */
    String farm_lat = "", farm_long = "", cur_farm_lat = "", cur_farm_long = "";
    LocationTrack locationTrack;
    FarmDetailsDAO farmsdao;
    LinearLayout lyt_map;
    TextView txt_map, txtvw_patcher;
    ProgressDialog progressBar;
    static CountDownTimer newtimer;
    private View view;
    private EditText trck_farm_latitude, trck_farm_longitude, trck_farm_latitude1, trck_farm_longitude1, trck_farm_longitude2, trck_farm_Accuracy;
    String str_lat = "", str_lon = "";
    String str_gpslat = "", str_gpslon = "";
    String str_apilat = "", str_apilon = "";
    Button submitButton;
    private GoogleMap mMap;
    private Location location;
    NFE_ReasonListDAO ReasonListDAO;
    /**
     * Allowed distance in metres between the current and stored positions. The default of 500 is
     * replaced in onCreate by the stored setting.
     */
    int gpsradius = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.MyTheme);
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MyTheme);
        setContentView(R.layout.activity_mygeofence);

        progressBar = new ProgressDialog(Farmgeofence_Farmer.this);
        view = getWindow().getDecorView().getRootView();


        farmsdao = new FarmDetailsDAO(Farmgeofence_Farmer.this);
        ReasonListDAO = new NFE_ReasonListDAO(Farmgeofence_Farmer.this);
        // Integer.parseInt throws NumberFormatException unless the stored radius is a plain
        // whole-number string such as "500".
        gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());


        pFarmCode = getIntent().getStringExtra("pFarmCode");
        pLineCode = getIntent().getStringExtra("pLineCode");
        pFarmName = getIntent().getStringExtra("pFarmName");
        // Stored coordinates for this farm code. They must parse as floats whenever current
        // coordinates are present, because check_farm_radius parses both pairs.
        farm_lat = farmsdao.getfarmlatitude(pFarmCode);
        farm_long = farmsdao.getfarmlongitude(pFarmCode);
        // The caller must supply both current-coordinate extras, which may be empty strings.
        // getStringExtra returns null for a missing extra, and check_farm_radius calls equals on
        // these values.
        cur_farm_lat = getIntent().getStringExtra("cur_farm_lat");
        cur_farm_long = getIntent().getStringExtra("cur_farm_long");


        trck_farm_latitude = (EditText) findViewById(R.id.trck_farm_latitude);
        // The coordinate fields are display-only: setFocusable(false) keeps the user from typing
        // into them.
        trck_farm_latitude.setFocusable(false);
        trck_farm_longitude = (EditText) findViewById(R.id.trck_farm_longitude);
        trck_farm_longitude.setFocusable(false);


        trck_farm_latitude1 = (EditText) findViewById(R.id.trck_farm_latitude1);
        trck_farm_latitude1.setFocusable(false);
        trck_farm_longitude1 = (EditText) findViewById(R.id.trck_farm_longitude1);
        trck_farm_longitude1.setFocusable(false);

        trck_farm_longitude2 = (EditText) findViewById(R.id.trck_farm_longitude2);
        trck_farm_longitude2.setFocusable(false);

        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_mismatch = (TextView) findViewById(R.id.btn_mismatch);


        trck_farm_latitude.setText(farm_lat);
        trck_farm_longitude.setText(farm_long);


        trck_farm_latitude1.setText(cur_farm_lat);
        trck_farm_longitude1.setText(cur_farm_long);


        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_no = (TextView) findViewById(R.id.btn_no);
        lyt_map = (LinearLayout) findViewById(R.id.lyt_map);
        txt_map = (TextView) findViewById(R.id.txt_map);
        txtvw_patcher = (TextView) findViewById(R.id.txtvw_patcher);
        txtvw_patcher.setText("Search " + pFarmCode + " Farm Geofence");
        txt_cur_location = (TextView) findViewById(R.id.txt_cur_location);
        txt_farm_location = (TextView) findViewById(R.id.txt_farm_location);
        // The mismatch button starts hidden. check_farm_radius makes it visible only when the
        // current point lies outside the radius.
        btn_mismatch.setVisibility(View.GONE);
        // check_farm_radius runs before the listeners are attached. When current coordinates are
        // present, it starts the next screen and finishes this one during onCreate. The buttons
        // therefore come into play when the current coordinates are empty.
        check_farm_radius();
        onFieldclick();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void onFieldclick() {
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str_lat and str_lon are copied from the current coordinates in
                // check_farm_radius. If either is empty, only a toast is shown. parseFloat still
                // throws for empty stored farm coordinates.
                if (str_lat.equals("") || str_lon.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                    return;
                }
                float disnce = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));

                // Outside the radius the user stays on this screen with a toast. Inside it, the
                // next screen receives pFarmVisit "Yes" and this one finishes.
                if (disnce > gpsradius) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();

                } else {
                    Intent intent = new Intent(Farmgeofence_Farmer.this, LsFarmerEntryActivity.class);
                    intent.putExtra("pLineCode", pLineCode);
                    intent.putExtra("pFarmCode", pFarmCode);
                    intent.putExtra("pFarmName", pFarmName);
                    intent.putExtra("pFarmVisit", "Yes");
                    intent.putExtra("pFarmLat", cur_farm_lat);
                    intent.putExtra("pFarmLong", cur_farm_long);


                    startActivity(intent);
                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                    finish();
                }

            }
        });

        // No skips the distance check and forwards pFarmVisit "No" with the current coordinates.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Farmgeofence_Farmer.this, LsFarmerEntryActivity.class);
                i.putExtra("pLineCode", pLineCode);
                i.putExtra("pFarmCode", pFarmCode);
                i.putExtra("pFarmName", pFarmName);
                i.putExtra("pFarmVisit", "No");
                i.putExtra("pFarmLat", cur_farm_lat);
                i.putExtra("pFarmLong", cur_farm_long);
                startActivity(i);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();

            }
        });

        // Mismatch forwards the current coordinates under the plain, GPS and API extra names
        // alike.
        btn_mismatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Farmgeofence_Farmer.this, LsFarmerEntryActivity.class);
                i.putExtra("pLineCode", pLineCode);
                i.putExtra("pFarmCode", pFarmCode);
                i.putExtra("pFarmName", pFarmName);
                i.putExtra("pFarmVisit", "Mismatch");
                i.putExtra("pFarmLat", cur_farm_lat);
                i.putExtra("pFarmLong", cur_farm_long);
                i.putExtra("pGPSFarmLat", cur_farm_lat);
                i.putExtra("pGPSFarmLong", cur_farm_long);
                i.putExtra("pAPIFarmLat", cur_farm_lat);
                i.putExtra("pAPIFarmLong", cur_farm_long);
                startActivity(i);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
        });

    }


    /**
     * Copies the current coordinates into str_lat and str_lon. When both are non-empty, it
     * computes the distance to the stored farm point and shows it in trck_farm_longitude2. It then
     * sets the button visibility and starts LsFarmerEntryActivity itself. When either value is
     * empty, nothing else happens and the screen waits for a button.
     */
    private void check_farm_radius() {
        str_lat = cur_farm_lat;
        str_lon = cur_farm_long;


        if (!str_lat.equals("") && !str_lon.equals("")) {
            float disner = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));


            // Only a distance strictly greater than gpsradius counts as outside, so exactly 500 m
            // with a 500 m radius still gives "Yes".
            if (disner > gpsradius) {

                trck_farm_longitude2.setText(String.valueOf(disner));
                btn_no.setVisibility(View.VISIBLE);
                btn_mismatch.setVisibility(View.VISIBLE);
                btn_yes.setVisibility(View.GONE);

                Intent i = new Intent(Farmgeofence_Farmer.this, LsFarmerEntryActivity.class);
                i.putExtra("pLineCode", pLineCode);
                i.putExtra("pFarmCode", pFarmCode);
                i.putExtra("pFarmName", pFarmName);
                i.putExtra("pFarmVisit", "No");
                i.putExtra("pFarmLat", cur_farm_lat);
                i.putExtra("pFarmLong", cur_farm_long);
                startActivity(i);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                // finish removes this screen, so pressing back on the entry screen does not return
                // here.
                finish();

            } else {
                trck_farm_longitude2.setText(String.valueOf(disner));
                btn_no.setVisibility(View.GONE);
                btn_mismatch.setVisibility(View.GONE);
                btn_yes.setVisibility(View.VISIBLE);

                Intent i = new Intent(Farmgeofence_Farmer.this, LsFarmerEntryActivity.class);
                i.putExtra("pLineCode", pLineCode);
                i.putExtra("pFarmCode", pFarmCode);
                i.putExtra("pFarmName", pFarmName);
                i.putExtra("pFarmVisit", "Yes");
                i.putExtra("pFarmLat", cur_farm_lat);
                i.putExtra("pFarmLong", cur_farm_long);
                startActivity(i);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();

            }


        }
    }

    /**
     * Returns true only when fine location has been granted; 0 is the value of
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            return false;
        }
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Haversine distance in meters between two latitude/longitude points.
     */
    public static float distFrom(float x, float y, float p, float q) {
        // x and p are latitudes and y and q are longitudes, all in degrees. The earth is treated
        // as a sphere of 6371 km. The inputs arrive as floats, so a longitude near 77 degrees is
        // already rounded to under a metre before the maths starts.
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(p - x);
        double dLng = Math.toRadians(q - y);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(x)) * Math.cos(Math.toRadians(p)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // c is the central angle in radians, and multiplying it by the radius gives the arc
        // length. For example, from 12.0, 77.0 to 12.0045, 77.0, dLat is about 7.854e-5 rad. c is
        // about the same, so the result is about 500.4 m, which is just outside a 500 m radius.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return (float) (earthRadius * c);

    }
}
