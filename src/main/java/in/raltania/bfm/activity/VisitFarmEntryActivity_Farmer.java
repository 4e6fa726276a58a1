/*
 * Shows the user's position on a satellite map during a farm visit and passes the latest GPS fix
 * to Farmgeofence_Farmer. onCreate either forwards a PrevDate to VisitEntryActivity and ends, or
 * maps the views and reads the farm's stored latitude and longitude. onResume resets the fix state
 * and starts updates, and onPause stops them. The callback from initializeLocationUpdates stores
 * each fix, measures its distance from the farm, redraws the screen when the fix qualifies and
 * enables the Continue button. The fix fields are shared between that callback and the Save
 * button.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.raltania.bfm.dao.FarmDetailsDAO;

import java.util.List;
import java.util.Locale;

/**
 * Farm visit of the farmer-entry flow: waits for a GPS fix at the farm and hands it to
 * Farmgeofence_Farmer, which compares it with the farm's master position. Same screen as
 * VisitFarmEntryActivity, which does this for the daily visit. Started with "PrevDate" (yesterday's
 * trip still open), it sends the user to close that trip first.
 */
public class VisitFarmEntryActivity_Farmer extends FragmentActivity implements OnMapReadyCallback {
	private static final String TAG = "VisitFarmEntry_Farmer";
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

	private GoogleMap mMap;
	private Button refresh, saveEntry;
	private TextView latitudeTextView, longitudeTextView, address, progressText;
	private ProgressBar progressBar;

	private double wayLatitude = 0.0;
	private double wayLongitude = 0.0;
	private float wayaccuracy = 0f;
	private float wayspeed = 0f;
	/**
	 * Farm position as stored text; distBetweenMasterAndCurrentLocation parses it on every fix.
	 */
	String farm_lat = "", farm_long = "";
	/**
	 * Whole metres from the farm to the first displayed fix; -1 means no fix yet.
	 */
	int oldDistance = -1;
	/**
	 * 0 until the first result has been skipped, then 1 until the next onResume.
	 */
	int count = 0;

	private LocationRequest locationRequest;
	private LocationCallback locationCallback;
	private FusedLocationProviderClient mFusedLocationClient;

	String pFarmCode, pLineCode, pFarmName;
	FarmDetailsDAO farmsdao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null PrevDate ends this screen before any layout is set; onResume then sees
		// isFinishing and skips the unset views.
		String prevDate = getIntent().getStringExtra("PrevDate");
		if (prevDate != null) {
			Intent intent = new Intent(this, VisitEntryActivity.class);
			intent.putExtra("PrevDate", prevDate);
			startActivity(intent);
			finish();
			return;
		}

		setContentView(R.layout.activity_visit_farm_entry_farmer);

		pFarmCode = getIntent().getStringExtra("pFarmCode");
		pLineCode = getIntent().getStringExtra("pLineCode");
		pFarmName = getIntent().getStringExtra("pFarmName");

		// The map arrives later in onMapReady; until then mMap is null, and setLocationOnMap
		// updates only the address.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		latitudeTextView = (TextView) findViewById(R.id.latitudeTextView);
		longitudeTextView = (TextView) findViewById(R.id.longitudeTextView);
		address = (TextView) findViewById(R.id.address);
		saveEntry = (Button) findViewById(R.id.saveEntry);
		refresh = (Button) findViewById(R.id.refresh);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressText = (TextView) findViewById(R.id.progressText);

		farmsdao = new FarmDetailsDAO(this);
		// Read once per screen; every distance is measured against these values.
		farm_lat = farmsdao.getfarmlatitude(pFarmCode);
		farm_long = farmsdao.getfarmlongitude(pFarmCode);

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests updates again with the same request and callback; count is not reset,
				// so the next result is used at once.
				startLocationUpdates();
			}
		});

		saveEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0.0 in either coordinate means no fix yet; onResume resets both to 0.0.
				if (wayLatitude != 0.0 && wayLongitude != 0.0) {
					Intent intent = new Intent(VisitFarmEntryActivity_Farmer.this, Farmgeofence_Farmer.class);
					intent.putExtra("pLineCode", pLineCode);
					intent.putExtra("pFarmCode", pFarmCode);
					intent.putExtra("pFarmName", pFarmName);
					// Coordinates, accuracy and speed are passed as strings from the latest fix,
					// even a fix that was not drawn because it was farther away.
					intent.putExtra("cur_farm_lat", String.valueOf(wayLatitude));
					intent.putExtra("cur_farm_long", String.valueOf(wayLongitude));
					intent.putExtra("paccuracy", String.valueOf(wayaccuracy));
					intent.putExtra("pspeed", String.valueOf(wayspeed));
					startActivity(intent);
					overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
					// Finishing means back navigation from Farmgeofence_Farmer does not return
					// here.
					finish();
				} else {
					showDialog("Alert", "Location Not Yet Got");
				}
			}
		});
	}

	/**
	 * Each resume starts a fresh fix, with Save disabled until one arrives.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isFinishing()) {
			return;
		}
		saveEntry.setEnabled(false);
		count = 0;
		oldDistance = -1;
		wayLatitude = 0.0;
		wayLongitude = 0.0;
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// Builds the request and callback that startLocationUpdates uses, so it must run before
		// that call.
		initializeLocationUpdates();
		if (checkLocationPermission()) {
			if (checkGPSON()) {
				startLocationUpdates();
			}
		} else {
			// Without permission no updates start here; onRequestPermissionsResult starts them
			// after a grant.
			Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops fixes while the screen is hidden; the next onResume starts a new round.
		stopLocationUpdates();
	}

	private void initializeLocationUpdates() {
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Fixes are asked for about every 5 s but accepted as often as every 1 s.
		locationRequest.setInterval(5000);
		locationRequest.setFastestInterval(1000);
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				// The first delivered result is skipped, as in VisitFarmEntryActivity.
				if (count > 0) {
					// Each location in the batch is handled in turn, so the last one leaves its
					// values in the fields.
					for (Location location : locationResult.getLocations()) {
						if (location != null) {
							if (location.isFromMockProvider()) {
								Toast.makeText(getApplicationContext(),
										"Mock Location is enabled in this Mobile Device cant proceed for daily entry",
										Toast.LENGTH_LONG).show();
								// A mocked position ends the visit before any of its values are
								// stored.
								finish();
								return;
							}
							wayLatitude = location.getLatitude();
							wayLongitude = location.getLongitude();
							wayaccuracy = location.getAccuracy();
							wayspeed = location.getSpeed();
							// Coordinates are narrowed to float before the distance is computed.
							float distance = distBetweenMasterAndCurrentLocation((float) wayLatitude, (float) wayLongitude);
							Log.e("Distance", String.valueOf(distance));
							// The first fix is always shown; later fixes only when closer to the farm.
							if (oldDistance == -1) {
								// Stored truncated to whole metres and not updated afterwards, so
								// each later fix is compared with the first. A first fix at 120.7
								// m stores 120, and then fixes at 95 m and at 110 m are both
								// drawn.
								oldDistance = (int) distance;
								showLocationOnScreen();
								setLocationOnMap();
							} else if (distance < oldDistance) {
								showLocationOnScreen();
								setLocationOnMap();
							}
							// Every non-mock fix enables Continue, whether or not it was drawn.
							saveEntry.setText("Continue Visit");
							saveEntry.setEnabled(true);
							hideProgressBar();
						}
					}
				} else {
					count++;
				}
			}
		};
	}

	private void startLocationUpdates() {
		showProgressBar("Starting Location Updates...");
		// Either fine or coarse permission allows the request; callbacks run on this thread's
		// looper.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
		}
	}

	private void stopLocationUpdates() {
		if (mFusedLocationClient != null && locationCallback != null) {
			mFusedLocationClient.removeLocationUpdates(locationCallback);
		}
	}

	private void showProgressBar(String text) {
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.GONE);
		progressText.setText(text);
	}

	private void hideProgressBar() {
		progressText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}

	private void showLocationOnScreen() {
		latitudeTextView.setText("Latitude: " + wayLatitude);
		longitudeTextView.setText("Longitude:" + wayLongitude);
	}

	private void setLocationOnMap() {
		// Only positions with both coordinates above zero are geocoded and drawn; the map part
		// also waits for mMap.
		if (wayLatitude > 0 && wayLongitude > 0) {
			LatLng latLng = new LatLng(wayLatitude, wayLongitude);
			address.setText(getLocationFromLatLng(wayLatitude, wayLongitude));
			if (mMap != null) {
				mMap.clear();
				mMap.addMarker(new MarkerOptions().position(latLng).title("Marker in Current Location"));
				// The previous marker is cleared, so only the current position shows, at zoom 15.
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
			}
		}
		hideProgressBar();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	}

	/**
	 * Returns true only when fine location is already granted; otherwise asks for it.
	 */
	public boolean checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.title_location_permission)
						.setMessage(R.string.text_location_permission)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								ActivityCompat.requestPermissions(VisitFarmEntryActivity_Farmer.this,
										new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										MY_PERMISSIONS_REQUEST_LOCATION);
							}
						})
						.setCancelable(false)
						.create()
						.show();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
			// A grant starts updates directly, without the GPS check that onResume makes.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates();
			}
		}
	}

	public boolean checkGPSON() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the settings screen opens and false is returned, so onResume does not
		// start updates.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			displayPromptForEnablingGPS(this);
			return false;
		}
		return true;
	}

	public void displayPromptForEnablingGPS(final Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
	}

	/**
	 * OK closes the screen with RESULT_OK, as in VisitFarmEntryActivity.
	 */
	private void showDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setTitle(title)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// RESULT_OK goes back to the caller before the screen closes.
						setResult(RESULT_OK, new Intent());
						finish();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Haversine distance in metres from the farm's master position.
	 */
	public float distBetweenMasterAndCurrentLocation(float lat1, float lng1) {
		// Mean Earth radius in metres.
		double earthRadius = 6371000;
		// The stored farm position is parsed on each call; differences are taken in degrees and
		// then converted to radians, and their sign does not matter because they are squared
		// below.
		double dLat = Math.toRadians(Float.parseFloat(farm_lat) - lat1);
		double dLng = Math.toRadians(Float.parseFloat(farm_long) - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
				Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(Double.parseDouble(farm_lat))) *
						Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// For example, a point 0.001° of latitude from the farm gives dLat ≈ 1.745e-5 rad, c ≈
		// 1.745e-5 and a distance of about 111 m.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return (float) (earthRadius * c);
	}

	/**
	 * First address line of the position, or "" when the geocoder has none.
	 */
	private String getLocationFromLatLng(double latitude, double longitude) {
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			// Asks for one result; an empty list makes get(0) throw, which the catch turns into
			// "".
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			// A trailing space is added to the first address line.
			return addresses.get(0).getAddressLine(0) + " ";
		} catch (Exception e) {
			return "";
		}
	}
}
