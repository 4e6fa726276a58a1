/*
 * Runs a high-accuracy fused location stream while the screen is in front. The newest accepted fix
 * is kept in the way* fields, and the labels, the satellite map marker and the save button all
 * read from them. onResume resets the fix, disables saving and builds the request and callback. It
 * starts updates only when both the fine-location permission check and the GPS provider check
 * pass, and onPause removes the callback. Saving is allowed only after a fix arrives, and the
 * values go either into preferences or into extras for the next screen, depending on the caller's
 * extra.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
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

/**
 * Captures a farm's master GPS position on the map.
 * With CAPTURE_NEED_FROM = "FARMER_REGISTRATION" (request 106 of NewFarmerRegistration and
 * ViewFarmRegistrationInquiry) the position is left in the "kotlinsharedpreference" file under
 * pFarmLat / pFarmLong and the screen returns RESULT_OK. Otherwise the position goes on to
 * TrackFarmsActivity, for the farm given in lineCode / farmCode, which takes the farm photo, saves
 * TrackFarms and uploads it.
 */
public class MasterEntryActivity extends FragmentActivity implements OnMapReadyCallback {
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
	 * with any other code are ignored there.
	 */
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

	private GoogleMap mMap;
	private Button refresh, saveEntry;
	private TextView txt_farmcode, latitudeTextView, longitudeTextView, accuracyTextView;
	private ProgressBar progressBar;

	/**
	 * The save button's click handler treats 0.0 in either coordinate as no fix yet.
	 */
	private double wayLatitude = 0.0;
	private double wayLongitude = 0.0;
	private float wayaccuracy = 0f;
	private float wayspeed = 0f;
	/**
	 * Counts results received since the last onResume. The callback drops a result while this is 0
	 * and raises it to 1, so the first delivered batch never reaches the screen.
	 */
	int count = 0;

	private LocationRequest locationRequest;
	private LocationCallback locationCallback;
	private FusedLocationProviderClient mFusedLocationClient;

	private SharedPreferences sharedPreferences;
	/**
	 * Opened in private mode in onCreate; saveLocation writes into it only for the registration
	 * caller.
	 */
	private String sharedPrefFile = "kotlinsharedpreference";
	String lineCode, farmCode, captureNeedFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.MyTheme);
		setContentView(R.layout.ui_masterentry);

		sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
		lineCode = getIntent().getStringExtra("lineCode");
		farmCode = getIntent().getStringExtra("farmCode");
		captureNeedFrom = getIntent().getStringExtra("CAPTURE_NEED_FROM");

		// The map arrives later through onMapReady; until then mMap is null and showLocation only
		// updates the text labels.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		txt_farmcode = (TextView) findViewById(R.id.txt_farmcode);
		latitudeTextView = (TextView) findViewById(R.id.latitudeTextView);
		longitudeTextView = (TextView) findViewById(R.id.longitudeTextView);
		accuracyTextView = (TextView) findViewById(R.id.accuracyTextView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		refresh = (Button) findViewById(R.id.refresh);
		saveEntry = (Button) findViewById(R.id.saveEntry);

		// Without a farm code the label keeps its layout text.
		if (farmCode != null) {
			txt_farmcode.setText("Farm : " + farmCode);
		}

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-registers the current callback with the client. count is not reset here, so
				// after the first result every later fix is accepted at once.
				startLocationUpdates();
			}
		});

		saveEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fix exists only after the callback has accepted at least one location, because
				// onResume zeroes both coordinates.
				if (wayLatitude != 0.0 && wayLongitude != 0.0) {
					saveLocation();
				} else {
					Toast.makeText(MasterEntryActivity.this, "Location Not Yet Got", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Both branches finish this screen. For the registration caller the coordinates are committed
	 * synchronously before RESULT_OK, so the caller can read them when it resumes. For any other
	 * value, including null, the coordinates, accuracy in metres and speed in metres per second go
	 * to TrackFarmsActivity as strings, with null codes sent as empty strings.
	 */
	private void saveLocation() {
		if ("FARMER_REGISTRATION".equals(captureNeedFrom)) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("pFarmLat", String.valueOf(wayLatitude));
			editor.putString("pFarmLong", String.valueOf(wayLongitude));
			editor.commit();
			setResult(RESULT_OK);
			finish();
		} else {
			Intent intent = new Intent(MasterEntryActivity.this, TrackFarmsActivity.class);
			intent.putExtra("lineCode", lineCode == null ? "" : lineCode);
			intent.putExtra("farmCode", farmCode == null ? "" : farmCode);
			intent.putExtra("pFarmLat", String.valueOf(wayLatitude));
			intent.putExtra("pFarmLong", String.valueOf(wayLongitude));
			intent.putExtra("paccuracy", String.valueOf(wayaccuracy));
			intent.putExtra("pspeed", String.valueOf(wayspeed));
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume discards the earlier fix, so the user must wait for a new one before saving.
		// Resetting count makes the first result after a resume skipped again.
		saveEntry.setEnabled(false);
		count = 0;
		wayLatitude = 0.0;
		wayLongitude = 0.0;
		// The request and callback are rebuilt on each resume; onPause removes whichever callback
		// is current.
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		initializeLocationUpdates();
		// If permission is missing, the request is shown and updates start from
		// onRequestPermissionsResult instead. If GPS is off, the settings screen opens and updates
		// start on the next onResume, when the user comes back.
		if (checkLocationPermission()) {
			if (checkGPSON()) {
				startLocationUpdates();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the stream so no fixes arrive or update views while the screen is not in front.
		stopLocationUpdates();
	}

	private void initializeLocationUpdates() {
		// High accuracy, a fix about every 5 s, and at most one per second when faster fixes are
		// available.
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(5000);
		locationRequest.setFastestInterval(1000);
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				// The first delivered result is skipped; every later fix replaces the position.
				if (count > 0) {
					// A batch may hold several locations; each non-null one overwrites the fields,
					// so the last one in the batch wins.
					for (Location location : locationResult.getLocations()) {
						if (location != null) {
							// Any mock fix closes the screen at once, even after real fixes were
							// accepted, and return skips the rest of the batch.
							if (location.isFromMockProvider()) {
								Toast.makeText(getApplicationContext(),
										"Mock Location is enabled in this Mobile Device cant proceed for daily entry",
										Toast.LENGTH_LONG).show();
								finish();
								return;
							}
							wayLatitude = location.getLatitude();
							wayLongitude = location.getLongitude();
							wayaccuracy = location.getAccuracy();
							wayspeed = location.getSpeed();
							showLocation();
							saveEntry.setEnabled(true);
							progressBar.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					// The first result after a resume only advances the counter; nothing is shown.
					count++;
				}
			}
		};
	}

	private void startLocationUpdates() {
		// The spinner shows even when neither permission is granted and no request is made; it is
		// hidden only when a fix is accepted.
		progressBar.setVisibility(View.VISIBLE);
		// Either fine or coarse permission is enough here, while checkLocationPermission asks only
		// for fine. Every caller runs on the UI thread, so Looper.myLooper() delivers callbacks
		// there and they can touch views.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
		}
	}

	private void stopLocationUpdates() {
		// Skips removal when the client or callback was never created.
		if (mFusedLocationClient != null && locationCallback != null) {
			mFusedLocationClient.removeLocationUpdates(locationCallback);
		}
	}

	private void showLocation() {
		latitudeTextView.setText("Latitude: " + wayLatitude);
		longitudeTextView.setText("Longitude: " + wayLongitude);
		accuracyTextView.setText("Accuracy: " + wayaccuracy + " m");
		// Before the map is ready a fix is only shown as text; the first fix after onMapReady
		// draws the marker.
		if (mMap != null) {
			LatLng latLng = new LatLng(wayLatitude, wayLongitude);
			// Clearing first keeps a single marker, and the camera zooms to level 15 on each fix.
			mMap.clear();
			mMap.addMarker(new MarkerOptions().position(latLng).title("Farm Location"));
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	}

	/**
	 * Returns true only if fine location is already granted. Otherwise it asks for it and returns
	 * false, through a non-cancelable explanation dialog when the system says a rationale is due.
	 * The answer comes back in onRequestPermissionsResult.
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
								ActivityCompat.requestPermissions(MasterEntryActivity.this,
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
			// An empty result array means the request was interrupted. Only a grant of the first
			// permission starts updates, and GPS state is not checked on this path.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates();
			}
		}
	}

	public boolean checkGPSON() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider counts; network location alone is treated as off.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			displayPromptForEnablingGPS(this);
			return false;
		}
		return true;
	}

	public void displayPromptForEnablingGPS(final Activity activity) {
		// The settings screen opens at once, and the toast only shows a message.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		Toast.makeText(this, "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?", Toast.LENGTH_LONG).show();
	}
}
