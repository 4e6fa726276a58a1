/*
 * Compares the device's live position with a farm's stored coordinates on a map and lets the user
 * record whether the farm visit counts. onCreate loads the farm's latitude and longitude from
 * FarmDetailsDAO using the farm code passed in the intent. Each location update redraws the
 * markers, shows both positions and their distance in read-only fields, and shows either the yes
 * or the no button depending on a 1000 m threshold. The location listener stores the last fix in
 * str_lat and str_lon, which the button handlers then read and pass to LsEntryActivity with a
 * visit flag.
 */
package in.raltania.bfm.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.raltania.bfm.dao.FarmDetailsDAO;

public class MyActivity extends FragmentActivity {

	/**
	 * Read-only display fields for farm coordinates, current coordinates, distance in meters and
	 * fix accuracy, filled on every location update.
	 */
	private EditText trck_farm_latitude,trck_farm_longitude;
	private EditText trck_farm_latitude1,trck_farm_longitude1,trck_farm_longitude2;
	private EditText trck_farm_Accuracy;
	TextView btn_yes,btn_no,btn_mismatch;
	/**
	 * Last fix as strings; null until the first location update, and read by every button handler.
	 */
	String str_lat,str_lon;
	int position=0;
	/**
	 * Farm coordinates as stored by the DAO; they must parse as decimal numbers wherever they are
	 * used.
	 */
	String farm_lat="",farm_long="";
	/**
	 * Horizontal accuracy of the latest fix in meters, as reported by Location.getAccuracy.
	 */
	float accuracy=0;

	LinearLayout lyt_map;
	TextView txt_map;
	String pFarmName,pFarmCode,pLineCode;
	TextView txtvw_patcher;

	FarmDetailsDAO farmsdao;
	GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.MyTheme);
		ContextThemeWrapper mContext = new ContextThemeWrapper(this, R.style.MyTheme);
        
        // When Play Services is missing, the helper shows its error dialog and finish() is
        // requested.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }        
        setContentView(R.layout.activity_my);        
       
        farmsdao = new FarmDetailsDAO(this);
        
        Intent intetn = getIntent();
		pFarmCode =  intetn.getStringExtra("pFarmCode");
		pLineCode =  intetn.getStringExtra("pLineCode");
		pFarmName =  intetn.getStringExtra("pFarmName");
		// Farm coordinates are read once per creation, keyed by the pFarmCode extra.
		farm_lat = farmsdao.getfarmlatitude(pFarmCode);
		farm_long = farmsdao.getfarmlongitude(pFarmCode);
		
		trck_farm_latitude=(EditText)findViewById(R.id.trck_farm_latitude);
		// Not focusable, so these fields only display values the listener writes.
		trck_farm_latitude.setFocusable(false);	

		trck_farm_longitude=(EditText)findViewById(R.id.trck_farm_longitude);
		trck_farm_longitude.setFocusable(false);	

		trck_farm_latitude1=(EditText)findViewById(R.id.trck_farm_latitude1);
		trck_farm_latitude1.setFocusable(false);	
		
		trck_farm_longitude1=(EditText)findViewById(R.id.trck_farm_longitude1);
		trck_farm_longitude1.setFocusable(false);	

		trck_farm_longitude2=(EditText)findViewById(R.id.trck_farm_longitude2);
		trck_farm_longitude2.setFocusable(false);	
		trck_farm_Accuracy=(EditText)findViewById(R.id.trck_farm_Accuracy);
		trck_farm_Accuracy.setFocusable(false);	
		
		
		btn_yes=(TextView)findViewById(R.id.btn_yes);
		btn_no=(TextView)findViewById(R.id.btn_no);
		btn_mismatch=(TextView)findViewById(R.id.btn_mismatch);
		lyt_map=(LinearLayout)findViewById(R.id.lyt_map);
		txt_map=(TextView)findViewById(R.id.txt_map);
		
		txtvw_patcher=(TextView)findViewById(R.id.txtvw_patcher);
		
		txtvw_patcher.setText("Search "+pFarmCode+" Farm Geofence");
		
		
		// The mismatch option starts hidden; no code in this class makes it visible.
		btn_mismatch.setVisibility(View.GONE);
		
        
        
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);  
   
        // The map arrives asynchronously, so googleMap is null until this callback runs and every
        // map-dependent setup lives inside it.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				googleMap = map;
        	// Enabling the my-location layer needs location permission to have been granted
        	// already.
        	googleMap.setMyLocationEnabled(true);
        	
        	
        	
        	// Fires for every new fix, so everything below runs again on each update.
        	googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onMyLocationChange(Location location) {
							TextView tv = (TextView) findViewById(R.id.latlongLocation);
							
							LatLng loc = new LatLng(location.getLatitude(),
									location.getLongitude());
							
							// Double.parseDouble throws if the stored farm coordinates are not
							// numeric.
							LatLng NEWARK = new LatLng(Double.parseDouble(farm_lat),Double.parseDouble(farm_long));
							
							accuracy=location.getAccuracy();
							
							// The markers and circle are added again on every update; none are
							// removed.
							Marker melbourne = googleMap.addMarker(new MarkerOptions()
							.position(loc)
							.title("Your location ")
							.snippet("Device , Current Location"));
							
							// Translucent blue circle with a 10,000 m radius centered on the
							// device; 0x55 is the alpha byte of the ARGB fill.
							googleMap.addCircle(new CircleOptions()
							    .center(loc)
							    .radius(10000)
							    .strokeWidth(0f)
							    .fillColor(0x550000FF));	
							
							
							melbourne.showInfoWindow();
							
							
							 Marker sydney = googleMap.addMarker(new MarkerOptions()
						                .position(NEWARK)
						                .title(pFarmCode)
						                .snippet(pFarmCode));
							 
							 sydney.showInfoWindow();
							
							 
							 googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							 // Re-centers on the device at zoom 16.5 on every fix.
							 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), (float) 16.5));
							 
							 
							 
							 String farlat=farm_lat;
							 String farlon=farm_long;
							 
							 // The doubles pass through float, which keeps about seven significant
							 // digits, so coordinates lose precision beyond roughly the fifth or
							 // sixth decimal place.
							 float distancd=distFrom(Float.parseFloat(String.valueOf(location.getLatitude())), 
									 Float.parseFloat(String.valueOf(location.getLongitude())), Float.parseFloat(farlat), Float.parseFloat(farlon));
							
							// Sets the threshold in meters: a farm 0.005 degrees of latitude away
							// is about 556 m and shows yes, while 0.01 degrees is about 1112 m and
							// shows no.
							if(distancd>1000)
							{
								
								
								trck_farm_latitude.setText( farm_lat);
								trck_farm_longitude.setText( farm_long);					
								
								trck_farm_latitude1.setText(String.valueOf(location.getLatitude()));
								trck_farm_longitude1.setText(String.valueOf(location.getLongitude()));
								
								trck_farm_longitude2.setText(String.valueOf(distancd));
								
								trck_farm_Accuracy.setText(String.valueOf(accuracy));
								
								btn_no.setVisibility(View.VISIBLE);
								btn_yes.setVisibility(View.GONE);
								
								// Saved so the button handlers use this exact fix.
								str_lat=String.valueOf(location.getLatitude());
								str_lon=String.valueOf(location.getLongitude());
							}
							else
							{
								
								trck_farm_latitude.setText( farm_lat);
								trck_farm_longitude.setText( farm_long);					
								
								trck_farm_latitude1.setText(String.valueOf(location.getLatitude()));
								trck_farm_longitude1.setText(String.valueOf(location.getLongitude()));
								
								trck_farm_longitude2.setText(String.valueOf(distancd));
								
								trck_farm_Accuracy.setText(String.valueOf(accuracy));
								
								btn_no.setVisibility(View.GONE);
								btn_yes.setVisibility(View.VISIBLE);
								
								str_lat=String.valueOf(location.getLatitude());
								str_lon=String.valueOf(location.getLongitude());
							}
					
				}
			});
			}
		});
       
        btn_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				String farlat=farm_lat;
				 String farlon=farm_long;
				 // Recomputes the distance from the last stored fix, so pressing yes before any
				 // fix has been stored gives null to Float.parseFloat, which throws.
				 float distancd=distFrom(Float.parseFloat(str_lat), 
						 Float.parseFloat(str_lon), Float.parseFloat(farlat), Float.parseFloat(farlon));
				// Within 1000 m the handler moves on to LsEntryActivity; past it, the handler only
				// shows a toast.
				if(distancd>1000)
				{
					Toast.makeText(getApplicationContext(), "Please wait....",Toast.LENGTH_LONG).show();
				}
				else{
				// Only this branch starts LsEntryActivity with pFarmVisit set to "Yes".
				Intent i = new Intent(MyActivity.this,LsEntryActivity.class);
								
				i.putExtra("pLineCode", pLineCode);
				i.putExtra("pFarmCode", pFarmCode);
				i.putExtra("pFarmName", pFarmName);
				i.putExtra("pFarmVisit", "Yes");
				
				i.putExtra("pFarmLat", str_lat);
				i.putExtra("pFarmLong", str_lon);
				
				startActivity(i);
				overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
				finish(); 
				}
				
			}
		});
        
        // Proceeds without any distance check and always sends pFarmVisit "No" with the last
        // stored fix.
        btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MyActivity.this,LsEntryActivity.class);
				
				i.putExtra("pLineCode", pLineCode);
				i.putExtra("pFarmCode", pFarmCode);
				i.putExtra("pFarmName", pFarmName);
				i.putExtra("pFarmVisit", "No");
				
				i.putExtra("pFarmLat", str_lat);
				i.putExtra("pFarmLong", str_lon);
				
				startActivity(i);
				overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
				finish();
			}
        });
		 
        // Same hand-off as the no button, but flagged "Mismatch".
        btn_mismatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MyActivity.this,LsEntryActivity.class);
				
				i.putExtra("pLineCode", pLineCode);
				i.putExtra("pFarmCode", pFarmCode);
				i.putExtra("pFarmName", pFarmName);
				i.putExtra("pFarmVisit", "Mismatch");
				
				i.putExtra("pFarmLat", str_lat);
				i.putExtra("pFarmLong", str_lon);
				
				startActivity(i);
				overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
				finish();
			}
        });
        
        // Coordinates are read back from the display fields, so they show whatever the last
        // location update wrote.
        lyt_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent viewFarmInMap=new Intent(MyActivity.this,Viewfarminmap.class);
				viewFarmInMap.putExtra("pFarmLat", trck_farm_latitude.getText().toString());
				viewFarmInMap.putExtra("pFarmLong", trck_farm_longitude.getText().toString());
				viewFarmInMap.putExtra("pCurLat", trck_farm_latitude1.getText().toString());
				viewFarmInMap.putExtra("pCurLong", trck_farm_longitude1.getText().toString());
				viewFarmInMap.putExtra("pFarmCode", pFarmCode);
				startActivity(viewFarmInMap);
			}
		});
        
        // Does the same as the map layout click, so either view opens the farm map.
        txt_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent viewFarmInMap=new Intent(MyActivity.this,Viewfarminmap.class);
				viewFarmInMap.putExtra("pFarmLat", trck_farm_latitude.getText().toString());
				viewFarmInMap.putExtra("pFarmLong", trck_farm_longitude.getText().toString());
				viewFarmInMap.putExtra("pCurLat", trck_farm_latitude1.getText().toString());
				viewFarmInMap.putExtra("pCurLong", trck_farm_longitude1.getText().toString());
				viewFarmInMap.putExtra("pFarmCode", pFarmCode);
				startActivity(viewFarmInMap);
			}
		});
      
    }

    
  // Haversine great-circle distance in meters
  public static  float distFrom(float lat1, float lng1, float lat2, float lng2) {
        double earthRadius = 6371000; //meters
        // Differences are converted to radians because the Math trig functions take radians.
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        // Haversine term: for a point at (0,0) and one at (0,0.01), dLng is about 1.745e-4 rad and
        // a is about 7.6e-9.
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                   Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                   Math.sin(dLng/2) * Math.sin(dLng/2);
        // Central angle in radians; for the example, c is about 1.745e-4, and multiplying by the
        // radius gives about 1112 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);

        return dist;
    }
    
    /**
     * Returns true only when the Play Services status is SUCCESS; any other status shows the
     * library's error dialog for that status and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // Request code 0 is passed to the dialog, and this class handles no result for it.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }
   
}
