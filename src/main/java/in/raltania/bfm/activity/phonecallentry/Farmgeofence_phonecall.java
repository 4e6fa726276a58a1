/*
 * Decides whether the current position, passed in by the launching intent, lies within a
 * configured radius of the farm's stored coordinates, and forwards the answer to
 * LsEntryPhonecallActivity. onCreate loads the radius from NFE_ReasonListDAO and the farm
 * coordinates from FarmDetailsDAO, then fills read-only fields. check_farm_radius then measures
 * the distance with distFrom and, when both current coordinates are present, starts the entry
 * screen with pFarmVisit "Yes" or "No" and finishes. If the current position is empty the screen
 * stays open, and the buttons wired by onFieldclick answer with a "Please wait...." toast.
 */
package in.raltania.bfm.activity.phonecallentry;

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

import in.raltania.bfm.activity.LocationTrack;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;

public class Farmgeofence_phonecall extends FragmentActivity
{
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleMap mMap;
    LinearLayout lyt_map;
    TextView txt_map,txtvw_patcher;
    TextView btn_yes,btn_no,btn_mismatch;
    LocationTrack locationTrack;
    FarmDetailsDAO farmsdao; NFE_ReasonListDAO ReasonListDAO;
    ProgressDialog progressBar;
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 200;
    private GoogleApiClient googleApiClient;
    private View view;

    double gpsLongitude = 0.0; double gpsLatitude=0.0;
    double  apiLongitude = 0.0; double  apiLatitude=0.0;

    String pFarmCode,pLineCode,pFarmName;
    /**
     * farm_lat and farm_long are the stored farm position looked up by farm code. cur_farm_lat and
     * cur_farm_long are the current position taken from the intent. All four are degree strings
     * that Float.parseFloat converts before any distance check.
     */
    String farm_lat="",farm_long="",cur_farm_lat="",cur_farm_long="";
    /**
     * Both start empty and take the current position in check_farm_radius. An empty value is what
     * makes each button handler stop with a toast.
     */
    String str_lat="",str_lon="";
    String str_gpslat="",str_gpslon="",str_apilat="",str_apilon="";
    TextView txt_cur_location,txt_farm_location;
    static CountDownTimer newtimer;
    Button submitButton;
    private EditText trck_farm_Accuracy;
    private EditText trck_farm_latitude;
    private EditText trck_farm_longitude;
    private EditText trck_farm_latitude1;
    private EditText trck_farm_longitude1;
    private EditText trck_farm_longitude2;
    private Location location;
    /**
     * Geofence radius in meters, matching the meter result of distFrom. onCreate replaces the 500
     * default with the DAO value.
     */
    int gpsradius=500;
    /**
     * accuracy and speed come from the intent and are forwarded only by check_farm_radius, not by
     * the button handlers.
     */
    String accuracy = "";
    String speed = "";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MyTheme);
        new ContextThemeWrapper(this,R.style.MyTheme);
        setContentView(R.layout.activity_mygeofence);

        progressBar = new ProgressDialog(this);

        view = getWindow().getDecorView().getRootView();

        farmsdao=new FarmDetailsDAO(this);
        ReasonListDAO=new NFE_ReasonListDAO(this);
        // Integer.parseInt throws NumberFormatException if the stored radius string is not a whole
        // number, so onCreate cannot finish without a numeric value.
        gpsradius = Integer.parseInt(ReasonListDAO.getgpsradius());

        Intent intent = getIntent();
        pFarmCode = intent.getStringExtra("pFarmCode");
        pLineCode = intent.getStringExtra("pLineCode");
        pFarmName = intent.getStringExtra("pFarmName");
        accuracy = intent.getStringExtra("paccuracy");
        speed = intent.getStringExtra("pspeed");

        farm_lat=farmsdao.getfarmlatitude(pFarmCode);
        farm_long=farmsdao.getfarmlongitude(pFarmCode);

        cur_farm_lat=getIntent().getStringExtra("cur_farm_lat");
        cur_farm_long=getIntent().getStringExtra("cur_farm_long");

        trck_farm_latitude = findViewById(R.id.trck_farm_latitude);
        // The coordinate fields only display values; setFocusable(false) keeps them from being
        // edited.
        trck_farm_latitude.setFocusable(false);

        trck_farm_longitude = findViewById(R.id.trck_farm_longitude);
        trck_farm_longitude.setFocusable(false);

        trck_farm_latitude1 = findViewById(R.id.trck_farm_latitude1);
        trck_farm_latitude1.setFocusable(false);

        trck_farm_longitude1 = findViewById(R.id.trck_farm_longitude1);
        trck_farm_longitude1.setFocusable(false);

        trck_farm_longitude2 = findViewById(R.id.trck_farm_longitude2);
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
        txtvw_patcher.setText("Search "+pFarmCode+" Farm Geofence");

        txt_cur_location = (TextView) findViewById(R.id.txt_cur_location);
        txt_farm_location= (TextView) findViewById(R.id.txt_farm_location);
        // The mismatch button starts hidden, so its handler runs only if the button is made
        // visible again.
        btn_mismatch.setVisibility(View.GONE);

        // Must run after every view is bound, because it writes trck_farm_longitude2 and toggles
        // btn_yes and btn_no. When both current coordinates are present it leaves this screen
        // immediately.
        check_farm_radius();

        // Listeners are attached even when check_farm_radius has already called finish(). They
        // matter only when the current position was empty and the screen stays open.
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
                // str_lat and str_lon come from check_farm_radius; empty values are caught before
                // parsing.
                if (str_lat.equals("") || str_lon.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                    return;
                }
                float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon),
                        Float.parseFloat(farm_lat), Float.parseFloat(farm_long));

                // Example: a current position of 0,0 and a farm at 0,1 give about 111195 m. That
                // exceeds the default 500, so only the toast shows and nothing is started.
                if (distance > gpsradius) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Farmgeofence_phonecall.this, LsEntryPhonecallActivity.class);
                    intent.putExtra("pLineCode", pLineCode);
                    intent.putExtra("pFarmCode", pFarmCode);
                    intent.putExtra("pFarmName", pFarmName);
                    intent.putExtra("pFarmVisit", "Yes");
                    intent.putExtra("pFarmLat", cur_farm_lat);
                    intent.putExtra("pFarmLong", cur_farm_long);
                    intent.putExtra("gpsradius", String.valueOf(gpsradius));
                    intent.putExtra("distance", String.valueOf(distance));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                    finish();
                }

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_lat.equals("") || str_lon.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                    return;
                }
                // Forwards "No" whatever the distance turns out to be. The computed distance is
                // still sent so the next screen receives it.
                float distance = distFrom(Float.parseFloat(str_lat),Float.parseFloat(str_lon),
                        Float.parseFloat(farm_lat), Float.parseFloat(farm_long));
                Intent intent = new Intent(Farmgeofence_phonecall.this, LsEntryPhonecallActivity.class);
                intent.putExtra("pLineCode", pLineCode);
                intent.putExtra("pFarmCode", pFarmCode);
                intent.putExtra("pFarmName", pFarmName);
                intent.putExtra("pFarmVisit", "No");
                intent.putExtra("pFarmLat", cur_farm_lat);
                intent.putExtra("pFarmLong", cur_farm_long);
                intent.putExtra("gpsradius", String.valueOf(gpsradius));
                intent.putExtra("distance", String.valueOf(distance));
                startActivity(intent);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
        });

        btn_mismatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other paths, this sends no radius or distance. The GPS and API
                // coordinate extras all carry the same current position.
                Intent intent = new Intent(Farmgeofence_phonecall.this, LsEntryPhonecallActivity.class);
                intent.putExtra("pLineCode", pLineCode);
                intent.putExtra("pFarmCode", pFarmCode);
                intent.putExtra("pFarmName", pFarmName);
                intent.putExtra("pFarmVisit", "Mismatch");
                intent.putExtra("pFarmLat", cur_farm_lat);
                intent.putExtra("pFarmLong", cur_farm_long);
                intent.putExtra("pGPSFarmLat", cur_farm_lat);
                intent.putExtra("pGPSFarmLong", cur_farm_long);
                intent.putExtra("pAPIFarmLat", cur_farm_lat);
                intent.putExtra("pAPIFarmLong", cur_farm_long);
                startActivity(intent);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
        });

        txt_farm_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens directions from the current position to the farm; parsing through Float
                // normalises the numbers in the URL and throws if the farm pair is empty.
                if (str_lat.equals("") || str_lon.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG).show();
                    return;
                }
                String uri = "http://maps.google.com/maps?saddr=" + Float.parseFloat(str_lat) + "," + Float.parseFloat(str_lon) + "&daddr=" + Float.parseFloat(farm_lat) + "," + Float.parseFloat(farm_long);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }});
    }

    /**
     * Copies the current position into str_lat and str_lon. Only when both are non-empty does it
     * measure the distance to the farm, show it in trck_farm_longitude2 and open
     * LsEntryPhonecallActivity with pFarmVisit "No" (beyond gpsradius) or "Yes" (within it). Both
     * branches pass accuracy and speed on and finish this activity.
     */
    private void check_farm_radius()
    {
        str_lat = cur_farm_lat;
        str_lon = cur_farm_long;

        if ((!str_lat.equals("")) && (!str_lon.equals("")) )
        {
            float distance = distFrom(Float.parseFloat(str_lat), Float.parseFloat(str_lon),
                    Float.parseFloat(farm_lat), Float.parseFloat(farm_long));

            // The test is strictly greater-than. With the default 500, a distance of 499.9 or
            // exactly 500.0 takes the "Yes" branch, while 612.3 takes the "No" branch.
            if(distance>gpsradius)
            {
                trck_farm_longitude2.setText(String.valueOf(distance));
                btn_no.setVisibility(View.VISIBLE);
                btn_yes.setVisibility(View.GONE);
                Intent intent = new Intent(Farmgeofence_phonecall.this, LsEntryPhonecallActivity.class);
                intent.putExtra("pLineCode", pLineCode);
                intent.putExtra("pFarmCode", pFarmCode);
                intent.putExtra("pFarmName", pFarmName);
                intent.putExtra("pFarmVisit", "No");
                intent.putExtra("pFarmLat", cur_farm_lat);
                intent.putExtra("pFarmLong", cur_farm_long);
                intent.putExtra("gpsradius", String.valueOf(gpsradius));
                intent.putExtra("distance", String.valueOf(distance));
                intent.putExtra("paccuracy", accuracy);
                intent.putExtra("pspeed", speed);
                startActivity(intent);
                overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
                finish();
            }
            else
            {
                trck_farm_longitude2.setText(String.valueOf(distance));
                btn_no.setVisibility(View.GONE);
                btn_yes.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Farmgeofence_phonecall.this, LsEntryPhonecallActivity.class);
                intent.putExtra("pLineCode", pLineCode);
                intent.putExtra("pFarmCode", pFarmCode);
                intent.putExtra("pFarmName", pFarmName);
                intent.putExtra("pFarmVisit", "Yes");
                intent.putExtra("pFarmLat", cur_farm_lat);
                intent.putExtra("pFarmLong", cur_farm_long);
                intent.putExtra("gpsradius", String.valueOf(gpsradius));
                intent.putExtra("distance", String.valueOf(distance));
                intent.putExtra("paccuracy", accuracy);
                intent.putExtra("pspeed", speed);
                // This branch starts the next screen without the slide transition that the "No"
                // branch applies.
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Returns true only when ACCESS_FINE_LOCATION is already granted. It only checks and never
     * requests the permission.
     */
    private boolean checkLocationPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else {
            return false;
        }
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
     * Haversine great-circle distance in meters. It converts the degree differences to radians,
     * combines the squared half-angle sines into a, turns a into the central angle c, and scales c
     * by a 6371000 m Earth radius. Example: from 0,0 to 0,1, dLng is about 0.017453 rad, a is
     * about 7.615e-5 and c is about 0.017453, giving about 111195 m. Identical points give 0. The
     * float inputs limit precision to about seven significant digits.
     */
    public static float distFrom(float lat1, float lng1, float lat2, float lng2)
    {
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double sindLat = Math.sin(dLat / 2.0d);
        double sindLng = Math.sin(dLng / 2);
        // a is the haversine of the central angle and lies between 0 and 1 for valid coordinates.
        // The cosine factors shrink the longitude term toward the poles, where meridians converge.
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // The atan2 form stays accurate for very small separations, which are the typical case at
        // geofence scale.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        // meters
        return (float) (c* 6371000.0f);
    }

}
