/*
 * Parses the two coordinate pairs once the map is ready and adds a marker with an open info window
 * for each pair that parses. The camera centres on the device position, or on the farm when the
 * device pair does not parse. With neither pair the map keeps its default view.
 */
package in.raltania.bfm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the farm's master position (pFarmLat, pFarmLong) and the device's current position
 * (pCurLat, pCurLong) as two markers. The extras are the text of the geofence screen's fields, so
 * a position that is still empty is left off the map.
 */
public class Viewfarminmap extends FragmentActivity implements OnMapReadyCallback {

	/**
	 * Raw strings from the intent; any of them may be null or empty.
	 */
	String pFarmCode, pFarmLat, pFarmLong, pCurLat, pCurLong;
	TextView txtvw_patcher;
	GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.MyTheme);
		setContentView(R.layout.ui_viewfarminmap);

		Intent intent = getIntent();
		pFarmCode = intent.getStringExtra("pFarmCode");
		pFarmLat = intent.getStringExtra("pFarmLat");
		pFarmLong = intent.getStringExtra("pFarmLong");
		pCurLat = intent.getStringExtra("pCurLat");
		pCurLong = intent.getStringExtra("pCurLong");

		txtvw_patcher = (TextView) findViewById(R.id.txtvw_patcher);
		// A missing farm code shows as the text "null Farm Location", because string concatenation
		// turns null into "null".
		txtvw_patcher.setText(pFarmCode + " Farm Location");

		SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		supportMapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		LatLng farm = toLatLng(pFarmLat, pFarmLong);
		LatLng current = toLatLng(pCurLat, pCurLong);

		if (farm != null) {
			Marker farmMarker = googleMap.addMarker(new MarkerOptions()
					.position(farm)
					.title(pFarmCode)
					.snippet(pFarmCode));
			// The map keeps only one info window open, so when both markers exist the
			// current-location window opened next is the one left showing.
			farmMarker.showInfoWindow();
		}
		if (current != null) {
			Marker curMarker = googleMap.addMarker(new MarkerOptions()
					.position(current)
					.title("Your location ")
					.snippet("Device , Current Location"));
			curMarker.showInfoWindow();
		}

		// Zoom 16.5 on the device position when it parsed, otherwise on the farm.
		LatLng centre = (current != null) ? current : farm;
		if (centre != null) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, (float) 16.5));
		}
	}

	/**
	 * Returns null when either string is null, empty or not a number, because Double.parseDouble
	 * then throws NullPointerException or NumberFormatException and both are caught. For example,
	 * "12.5" and "" give null, so that marker is skipped.
	 */
	private LatLng toLatLng(String lat, String lng) {
		try {
			return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
		} catch (Exception e) {
			return null;
		}
	}
}
