/*
 * Decides whether a field visit happened at the farm by comparing the device's current
 * coordinates, which arrive in the launching Intent, with the farm's stored coordinates, and
 * passes the verdict to LsEntryActivity. onCreate loads the farm position from FarmDetailsDAO and
 * the allowed radius in metres from NFE_ReasonListDAO, fills read-only fields, then calls
 * check_farm_radius before wiring the click handlers. When both current coordinates are non-empty,
 * check_farm_radius forwards at once with pFarmVisit "Yes" or "No" and finishes. So the screen
 * stays open only when a current coordinate is empty, and then the buttons repeat the same
 * distFrom comparison or forward a fixed verdict.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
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

import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;

public class Farmgeofence_calc extends FragmentActivity {
    static CountDownTimer newtimer;
    private final static int PERMISSION_LOCATION_REQUEST_CODE = 200;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    TextView btn_mismatch,txt_map,btn_yes, btn_no, txt_farm_location, txt_cur_location, txtvw_patcher;
    LocationTrack locationTrack;
    LinearLayout lyt_map;
    double gpsLongitude = 0.0, gpsLatitude = 0.0, apiLongitude = 0.0, apiLatitude = 0.0;
    /**
     * str_lat and str_lon hold the current position used by every distance check and by the maps
     * link; only check_farm_radius fills them, by copying cur_farm_lat and cur_farm_long, so that
     * call must run before any click handler fires.
     */
    String farm_lat = "", farm_long = "", cur_farm_lat = "", cur_farm_long = "", str_lat = "", str_lon = "", pFarmCode, pFarmName, pLineCode, str_gpslat = "",
            str_gpslon = "", str_apilat = "", str_apilon = "";
    FarmDetailsDAO farmsdao;
    private EditText trck_farm_latitude, trck_farm_longitude, trck_farm_latitude1, trck_farm_longitude1, trck_farm_longitude2;
    private GoogleApiClient googleApiClient;
    private GoogleMap mMap;
    Button submitButton;
    /**
     * gpsradius starts at 500 but onCreate always replaces it with the value read from
     * NFE_ReasonListDAO.
     */
    NFE_ReasonListDAO ReasonListDAO;private View view;ProgressDialog progressBar;int gpsradius=500;
    private Location location;String accuracy="",speed="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MyTheme);
        new ContextThemeWrapper(Farmgeofence_calc.this, R.style.MyTheme);
        setContentView(R.layout.activity_mygeofence);
        progressBar = new ProgressDialog(this);
        view = this.getWindow().getDecorView().getRootView();
        farmsdao =new FarmDetailsDAO(this);
        ReasonListDAO = new NFE_ReasonListDAO(this);
        // The radius comes from the DAO as a string and must parse as a whole number of metres;
        // Integer.parseInt throws otherwise and onCreate stops there.
        gpsradius=Integer.parseInt(ReasonListDAO.getgpsradius());
        pFarmCode = getIntent().getStringExtra("pFarmCode");
        pLineCode = getIntent().getStringExtra("pLineCode");
        pFarmName = getIntent().getStringExtra("pFarmName");
        accuracy = getIntent().getStringExtra("paccuracy");
        speed = getIntent().getStringExtra("pspeed");
        // The stored farm coordinates are looked up by farm code and serve as the second point in
        // every distance check and as the destination of the maps link.
        farm_lat = farmsdao.getfarmlatitude(pFarmCode);
        farm_long = farmsdao.getfarmlongitude(pFarmCode);
        cur_farm_lat = getIntent().getStringExtra("cur_farm_lat");
        cur_farm_long = getIntent().getStringExtra("cur_farm_long");
        trck_farm_latitude = (EditText) findViewById(R.id.trck_farm_latitude);
        // setFocusable(false) makes the coordinate boxes display-only, so they show values but
        // cannot be edited.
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
        // The mismatch button is hidden, so only Yes or No can be reached from this screen.
        btn_mismatch.setVisibility(View.GONE);
        // check_farm_radius runs first and may already start LsEntryActivity and call finish();
        // onFieldclick still runs afterwards, because finish() does not end onCreate.
        check_farm_radius();
        onFieldclick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onFieldclick() {
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Yes proceeds only when the current point lies within gpsradius metres; beyond
                // that a "Please wait...." toast appears and the screen stays open.
                float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
                if (distance > gpsradius) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                } else {
                    Intent ni = new Intent(Farmgeofence_calc.this, LsEntryActivity.class);
                    ni.putExtra("pLineCode",pLineCode);
                    ni.putExtra("pFarmCode",pFarmCode);
                    ni.putExtra("pFarmName",pFarmName);
                    ni.putExtra("pFarmVisit","Yes");
                    ni.putExtra("pFarmLat",cur_farm_lat);
                    ni.putExtra("pFarmLong",cur_farm_long);
                    ni.putExtra("gpsradius",String.valueOf(gpsradius));
                    ni.putExtra("distance",String.valueOf(distance));
                    startActivity(ni);
                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                    finish();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No forwards whatever the distance is, but the distance is still computed and
                // sent next to the radius.
                float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
                Intent ni = new Intent(Farmgeofence_calc.this, LsEntryActivity.class);
                ni.putExtra("pLineCode",pLineCode);
                ni.putExtra("pFarmCode",pFarmCode);
                ni.putExtra("pFarmName",pFarmName);
                ni.putExtra("pFarmVisit","No");
                ni.putExtra("pFarmLat",cur_farm_lat);
                ni.putExtra("pFarmLong",cur_farm_long);
                ni.putExtra("gpsradius",String.valueOf(gpsradius));
                ni.putExtra("distance",String.valueOf(distance));
                startActivity(ni);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
        });
        btn_mismatch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Mismatch sends the same current coordinates in all three pairs (field, GPS and
               // API) and, unlike Yes and No, sends no radius or distance extras.
               Intent ni = new Intent(Farmgeofence_calc.this, LsEntryActivity.class);
                ni.putExtra("pLineCode",pLineCode);
                ni.putExtra("pFarmCode",pFarmCode);
                ni.putExtra("pFarmName",pFarmName);
                ni.putExtra("pFarmVisit","Mismatch");
                //send current location(field location in FieldVisit table)
                ni.putExtra("pFarmLat",cur_farm_lat);
                ni.putExtra("pFarmLong",cur_farm_long);
                //send current gps location
                ni.putExtra("pGPSFarmLat",cur_farm_lat);
                ni.putExtra("pGPSFarmLong",cur_farm_long);
                //send current api location
                ni.putExtra("pAPIFarmLat",cur_farm_lat);
                ni.putExtra("pAPIFarmLong",cur_farm_long);
                startActivity(ni);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
        });
        txt_farm_location.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds a directions URL that starts at the current position (saddr) and ends at
                // the farm (daddr); the values pass through Float.parseFloat, so the URL carries
                // float-rounded degrees rather than the stored strings.
                String url = "http://maps.google.com/maps?saddr=" + Float.parseFloat(str_lat) + ","+ Float.parseFloat(str_lon) + "&daddr=" + Float.parseFloat(farm_lat) + "," + Float.parseFloat(farm_long);
                Intent goIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(goIntent);
            }
        });
    }

    private void check_farm_radius() {
        str_lat = cur_farm_lat;
        str_lon = cur_farm_long;
        // If either current coordinate is empty the check is skipped, and the Yes/No buttons are
        // left for a manual choice.
        if (!str_lat.equals("") && !str_lon.equals("")) {
            float distance = distFrom((Float.parseFloat(str_lat)), Float.parseFloat(str_lon), Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
            // The comparison is strict: with a radius of 500, a distance of exactly 500.0 takes
            // the Yes branch, while 500.1 takes the No branch.
            if (distance > gpsradius) {
                trck_farm_longitude2.setText(String.valueOf(distance));
                btn_no.setVisibility(View.VISIBLE);
                btn_yes.setVisibility(View.GONE);
                Intent ni = new Intent(Farmgeofence_calc.this, LsEntryActivity.class);
                ni.putExtra("pLineCode",pLineCode);
                ni.putExtra("pFarmCode",pFarmCode);
                ni.putExtra("pFarmName",pFarmName);
                ni.putExtra("pFarmVisit","No");
                ni.putExtra("pFarmLat",cur_farm_lat);
                ni.putExtra("pFarmLong",cur_farm_long);
                ni.putExtra("gpsradius",String.valueOf(gpsradius));
                ni.putExtra("distance",String.valueOf(distance));
                // Only this automatic path forwards paccuracy and pspeed from the launching
                // Intent; the button handlers do not.
                ni.putExtra("paccuracy",accuracy);
                ni.putExtra("pspeed",speed);
                startActivity(ni);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }else{
                trck_farm_longitude2.setText(String.valueOf(distance));
                btn_no.setVisibility(View.GONE);
                btn_yes.setVisibility(View.VISIBLE);
                Intent ni = new Intent(Farmgeofence_calc.this, LsEntryActivity.class);
                ni.putExtra("pLineCode",pLineCode);
                ni.putExtra("pFarmCode",pFarmCode);
                ni.putExtra("pFarmName",pFarmName);
                ni.putExtra("pFarmVisit","Yes");
                ni.putExtra("pFarmLat",cur_farm_lat);
                ni.putExtra("pFarmLong",cur_farm_long);
                ni.putExtra("gpsradius",String.valueOf(gpsradius));
                ni.putExtra("distance",String.valueOf(distance));
                ni.putExtra("paccuracy",accuracy);
                ni.putExtra("pspeed",speed);
                startActivity(ni);
                // This branch has no overridePendingTransition call, so the Yes hand-off uses the
                // default transition while the No hand-off slides.
                finish();
            }
        }
    }

    private boolean checkLocationPermission() {
        // Returns true only when ACCESS_FINE_LOCATION has been granted to the app.
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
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
     * Haversine great-circle distance in metres on a sphere of radius 6371000 m. For example, two
     * points 0.001° apart in latitude at the same longitude give dLat ≈ 1.745e-5 rad, a ≈ 7.6e-11
     * and c ≈ 1.745e-5, so dist ≈ 111.2 m, well inside a 500 m radius. The inputs are float, so
     * near 12° the smallest step is about 9.5e-7°, roughly 0.1 m.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
        double earthRadius = 6371000; // in meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The atan2 form of the central angle stays numerically stable when a is close to 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        float dist = (float) (earthRadius * c);

        return dist;
    }
}
