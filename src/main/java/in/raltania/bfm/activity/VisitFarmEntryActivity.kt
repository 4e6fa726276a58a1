/*
 * Captures the user's current GPS fix for a farm visit and passes it on to Farmgeofence_calc.
 * onCreate reads the farm code, line code and name from the intent, loads the farm's stored
 * coordinates and a radius from the DAOs, and wires the refresh and save buttons. onResume resets
 * the fix state, builds the high-accuracy request and its callback, and starts updates once
 * permission is granted and the GPS provider is on; onPause removes them. The callback keeps the
 * latest fix, measures its distance to the farm, and redraws the screen only on the first fix or a
 * closer one. Saving forwards the fix as strings and closes this screen.
 */
package `in`.raltania.bfm.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import `in`.raltania.bfm.custcomponents.MyTextView_Poppins_Medium
import `in`.raltania.bfm.dao.FarmDetailsDAO
import `in`.raltania.bfm.dao.NFE_ReasonListDAO

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import unnamed.AppDialogs

class VisitFarmEntryActivity : FragmentActivity(), OnMapReadyCallback {
    private var mMap: GoogleMap? = null
    private val TAG = "VisitFarmEntryActivity"

    companion object {
        const val MY_PERMISSIONS_REQUEST_LOCATION =
            99  // user-defined var, needs to > 0
    }

    var refresh: Button? = null
    private val locationRequestCode = 1000
    /**
     * wayLatitude and wayLongitude double as a "no fix yet" flag: the save button and redirect
     * treat either being exactly 0.0 as no location, and onResume resets both to 0.0.
     */
    private var wayLatitude = 0.0 // current location
    private var wayLongitude = 0.02
    private var wayaccuracy =
        0f // This is in Meters - This signifies the accuracy in Meters from the Latitude & Longitude
    private var wayspeed = 0f // GPS Speed in meters/second

    lateinit var mapView: View
    private var latitudeTextView: TextView? = null
    private var longitudeTextView: TextView? = null
    private var address: TextView? = null
    private var saveEntry: Button? = null
    private var masterLat = 0.0
    private var masterLng = 0.0
    /**
     * The farm's stored coordinates as strings from FarmDetailsDAO for pFarmCode;
     * distBetweenMasterAndCurrentLocation parses them on every fix, so a value that isn't a number
     * throws there.
     */
    var farm_lat = ""
    var farm_long: String? = ""
    /**
     * -1 means no fix has been measured yet in this resume; otherwise it holds the first fix's
     * distance to the farm, cut to whole meters (123.9 becomes 123).
     */
    var oldDistance = -1
    /**
     * Counts skipped location results; it only ever goes from 0 to 1, so exactly one result is
     * dropped after each resume.
     */
    var count = 0
    var gpsradius=500
    var formatter: NumberFormat = DecimalFormat("#0.000000")

    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    var pFarmCode: String? = null
    var pLineCode: String? = null
    var pFarmName: String? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null

    var farmsdao: FarmDetailsDAO? = null
    var ReasonListDAO: NFE_ReasonListDAO? = null
    /**
     * Removing updates here and requesting them again in onResume keeps the callback from firing
     * while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Everything here reruns on each return to the screen, including coming back from the
        // location settings page opened by checkGPSON, so permission and GPS are checked again
        // each time.
        saveEntry!!.isEnabled=false
        count=0
        oldDistance=-1
        wayLatitude = 0.0
        wayLongitude = 0.0
        // A fresh client and callback are made on every resume; stopLocationUpdates must use the
        // same callback object that was registered, which holds because both read the current
        // fields.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        initializeLocationUpdates()
        if (checkLocationPermission()) {
            if (checkGPSON()) {
                startLocationUpdates()
            }
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visit_farm_entry)

        // Must run before the DAO lookups below, which read pFarmCode.
        getIntentData()

        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        val mapTemplate = mapFragment.view
        if (mapTemplate != null) {
            mapView = mapTemplate
        }

        latitudeTextView = findViewById(R.id.latitudeTextView)
        longitudeTextView = findViewById(R.id.longitudeTextView)
        address = findViewById(R.id.address)
        saveEntry = findViewById(R.id.saveEntry)
        refresh = findViewById(R.id.refresh)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        farmsdao= FarmDetailsDAO(this)
        // The farm coordinates are fetched once here; any later change in the DAO is not seen
        // until the activity is created again.
        farm_lat=farmsdao!!.getfarmlatitude(pFarmCode)
        farm_long=farmsdao!!.getfarmlongitude(pFarmCode)
        ReasonListDAO=NFE_ReasonListDAO(this)
        gpsradius=ReasonListDAO!!.getgpsradius().toInt()


        // Requests updates again with the current request and callback; no permission or GPS check
        // is made beyond the one inside startLocationUpdates.
        refresh!!.setOnClickListener(View.OnClickListener {
            startLocationUpdates()
        })
        saveEntry!!.setOnClickListener{
            // Same check and extras as redirect: the fix goes out as strings, and this screen
            // finishes so Back does not return here.
            if(wayLatitude!=0.0 && wayLongitude!=0.0)
            {
                val intent = Intent(this, Farmgeofence_calc::class.java)
                intent.putExtra("pLineCode", pLineCode)
                intent.putExtra("pFarmCode", pFarmCode)
                intent.putExtra("pFarmName", pFarmName)
                intent.putExtra("cur_farm_lat", wayLatitude.toString())
                intent.putExtra("cur_farm_long",wayLongitude.toString())
                intent.putExtra("paccuracy", wayaccuracy.toString())
                intent.putExtra("pspeed", wayspeed.toString())
                startActivity(intent)
                finish()
            }
            else{
                // The dialog's OK button finishes this activity with RESULT_OK, so a missing fix
                // closes the screen rather than waiting.
                showDialog("Alert", "Location Not Yet Got")
            }
        }

        if (intent != null) {
            masterLat = intent.getDoubleExtra("master_lat", 0.0)
            masterLng = intent.getDoubleExtra("master_lng", 0.0)
        }
    }

    fun initializeLocationUpdates() {
        saveEntry!!.isEnabled=false
        Log.d(TAG, "getLocationUpdates: Start")
        locationRequest =
            LocationRequest.create()
        // High accuracy, with a preferred interval of 5000 ms, though results can arrive as often
        // as every 1000 ms if other apps request them.
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest!!.interval = 5000
        locationRequest!!.fastestInterval = 1000
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // The first delivered result is skipped
                if (count > 0) {
                    // A result can carry several locations; each is handled in order, so the
                    // stored fields end with the last one in the batch.
                    for (location in locationResult.locations) {
                        if (location != null) {
                            // A mock fix ends the screen and is neither stored nor shown.
                            if (location.isFromMockProvider) {
                                Toast.makeText(
                                    applicationContext,
                                    "Mock Location is enabled in this Mobile Device cant proceed for daily entry",
                                    Toast.LENGTH_LONG
                                ).show()
                                finish()
                                stopLocationUpdates()
                                return
                            }
                            wayLatitude = location.latitude
                            wayLongitude = location.longitude
                            wayaccuracy = location.accuracy
                            wayspeed = location.speed
                            val distanceBetweenMasterAndCurrentLocation =
                                distBetweenMasterAndCurrentLocation(
                                    wayLatitude.toFloat(),
                                    wayLongitude.toFloat()
                                )
                            Log.e("Distance", distanceBetweenMasterAndCurrentLocation.toString())
                            // Only the first measured distance is stored; later fixes are compared
                            // against it, so the display is redrawn only for fixes closer to the
                            // farm than that first one.
                            if (oldDistance == -1) {
                                oldDistance =
                                    distanceBetweenMasterAndCurrentLocation.toInt() // Initialize the first value for Farm Distance
                                showLocationOnScreen()
                                setLocationOnMap()
                            } else if (distanceBetweenMasterAndCurrentLocation < oldDistance) {
                                showLocationOnScreen()
                                setLocationOnMap()
                            }
                            // The button is enabled for every non-mock fix, whether or not the
                            // display was redrawn, and the saved values are always the newest fix
                            // rather than the one shown.
                            saveEntry!!.text="Continue Visit"
                            saveEntry!!.isEnabled=true
                            hideProgressBar()
                        }
                    }
                } else count++
            }
        }
    }

    /**
     * Same behaviour as the save button's listener: shows the closing dialog without a fix,
     * otherwise launches Farmgeofence_calc with the fix.
     */
    private fun redirect() {
        if(wayLatitude==0.0 || wayLongitude==0.0)
        {
            showDialog("Alert", "Location Not Yet Got")
        }
        else{
            val intent = Intent(this, Farmgeofence_calc::class.java)
            intent.putExtra("pLineCode", pLineCode)
            intent.putExtra("pFarmCode", pFarmCode)
            intent.putExtra("pFarmName", pFarmName)
            intent.putExtra("cur_farm_lat", wayLatitude.toString())
            intent.putExtra("cur_farm_long",wayLongitude.toString())
            intent.putExtra("paccuracy", wayaccuracy.toString())
            intent.putExtra("pspeed", wayspeed.toString())
            startActivity(intent)
            finish()
        }
    }

    private fun startLocationUpdates() {
        showProgressBar("Starting Location Updates...")
        // Either fine or coarse permission is enough here, while checkLocationPermission asks for
        // fine only; without either, the progress bar stays visible and nothing is requested.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mFusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback!!, Looper.myLooper())
        }
    }

    /**
     * The text is set but the text view is hidden with GONE, so only the spinner shows.
     */
    private fun showProgressBar(text: String) {
        progressBar!!.visibility = View.VISIBLE
        progressText!!.visibility = View.GONE
        progressText!!.text = text
    }

    private fun hideProgressBar() {
        progressText!!.visibility = View.INVISIBLE
        progressBar!!.visibility = View.INVISIBLE
    }

    private fun getIntentData() {
        pFarmCode = intent.getStringExtra("pFarmCode")
        pLineCode = intent.getStringExtra("pLineCode")
        pFarmName = intent.getStringExtra("pFarmName")
    }

    /**
     * When the GPS provider is off it opens the location settings screen and returns false, so
     * onResume skips starting updates until the user comes back and onResume checks again.
     */
    fun checkGPSON(): Boolean {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayPromptForEnablingGPS(this)
            return false
        }
        return true
    }



    private fun showLocationOnScreen() {
        latitudeTextView!!.text = "Latitude: ${wayLatitude}"
        longitudeTextView!!.text = "Longitude:${wayLongitude}"
    }

    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
    }

    /**
     * Markers are drawn only when both coordinates are positive, so fixes west of Greenwich or
     * south of the equator only hide the progress bar. mMap can still be null before onMapReady,
     * and then nothing is drawn on the map.
     */
    private fun setLocationOnMap() {
        Log.e("wayLatitude", wayLatitude.toString())
        Log.e("wayLongitude", wayLongitude.toString())
        if (wayLatitude > 0 && wayLongitude > 0) {
            val latLng = LatLng(wayLatitude, wayLongitude)
            val options = MarkerOptions().position(latLng).title("Marker in Current Location")
            if (mMap != null) {
                mMap!!.clear()
            }
            val marker = mMap?.addMarker(options)
            mMap?.setInfoWindowAdapter(object : InfoWindowAdapter {
                override fun getInfoWindow(infoMarker: Marker): View? {
                    return null
                }

                override fun getInfoContents(infoMarker: Marker): View {
                    val info = LinearLayout(this@VisitFarmEntryActivity)
                    info.orientation = LinearLayout.VERTICAL
                    val title = MyTextView_Poppins_Medium(this@VisitFarmEntryActivity)
                    title.setTextColor(Color.BLACK)
                    title.gravity = Gravity.CENTER
                    title.setTypeface(null, Typeface.BOLD)
                    title.textSize = 16f
                    title.text=getLocationFromLatLng(""+wayLatitude,""+wayLongitude,"1")
                    info.addView(title)

                    return info
                }
            })
            address!!.text=getLocationFromLatLng(""+wayLatitude,""+wayLongitude,"1")
            marker?.showInfoWindow()
            // Without either location permission this returns before moving the camera and also
            // before hideProgressBar, leaving the spinner visible.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
        hideProgressBar()
    }

    /**
     * Called once the map is ready, which can be after the first fixes arrive; until then
     * setLocationOnMap draws nothing on the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
        // This is set only when a location permission is already granted; otherwise it is set
        // once the permission result arrives.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mMap!!.isMyLocationEnabled = true
        }
        // mapView is set in onCreate only when the fragment already had a view; if it was not set,
        // this access throws, as does the !! when no view with that id is found.
        val locationButton: View = (mapView.findViewById<View>(Integer.parseInt("1"))!!.parent as View)
            .findViewById<View>(Integer.parseInt("2"))
        val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
        // position at bottom
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rlp.setMargins(0, 0, 30, 30)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
        }
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts an asynchronous
     * request and returns false, and the grant is handled in onRequestPermissionsResult.
     */
    fun checkLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // Should we show an explanation?
            return if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                AlertDialog.Builder(this)
                    .setTitle(R.string.title_location_permission)
                    .setMessage(R.string.text_location_permission)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        //Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            MY_PERMISSIONS_REQUEST_LOCATION
                        )
                    }
                    .setCancelable(false)
                    .create()
                    .show()
                false
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
                false
            }
        } else {
            return true
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {

                // permission was granted, start the location updates
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    startLocationUpdates()
                    mMap?.isMyLocationEnabled = true
                }
            }
            return
        }
    }

    /**
     * The settings screen opens immediately with no choice for the user; the toast is shown on top
     * of it.
     */
    fun displayPromptForEnablingGPS(activity: Activity) {
        val action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        activity.startActivity(Intent(action))
        Toast.makeText(
            this,
            "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
            .setTitle(title)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        builder.setCancelable(false)
        builder.create().show()
    }


    /**
     * Haversine distance in meters. Example: two points 0.001 degrees of latitude apart on one
     * meridian give dLat ≈ 1.745e-5 rad, a ≈ 7.6e-11, c ≈ 1.745e-5, and dist ≈ 6371000 × 1.745e-5
     * ≈ 111 m.
     */
    fun distFrom(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        Log.d(TAG, "distFrom: Lat1:$lat1 lng1:$lng1")
        Log.d(TAG, "distFrom: Lat2:$lat2 lng2:$lng2")
        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val dist = earthRadius * c
        Log.d(TAG, "distFrom: $dist")
        return dist
    }

    /**
     * The same haversine formula, measured from the given point to farm_lat and farm_long; the
     * inputs are Float, which keeps about seven significant digits, so coordinates with more
     * decimal places are rounded before the distance is computed.
     */
    fun distBetweenMasterAndCurrentLocation(lat1: Float, lng1: Float): Float {
        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians((farm_lat.toFloat() - lat1).toDouble())
        val dLng = Math.toRadians((farm_long!!.toFloat() - lng1).toDouble())
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1.toDouble())) * cos(Math.toRadians(farm_lat.toDouble())) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val dist = (earthRadius * c).toFloat()
        return dist
    }

    fun getLocationFromLatLng(latitude: String,longitude: String,case:String): String {
        var address_fetch = ""
        try {
            var geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address> = geocoder.getFromLocation(
                latitude.toDouble(),
                longitude.toDouble(),
                1
            )!!
            address_fetch = addresses.get(0).getAddressLine(0)
            Log.e("Address",address_fetch)
            return "$address_fetch "
        } catch (e: java.lang.Exception) {
            // Continue keeps the visit going without the address; the other button closes the
            // activity. The caller receives the empty string.
            AppDialogs.customDoubleAction(
                this,
                "Gps Error",
                "Location not fetched properly Please",
                "Continue",
                "",
                object : AppDialogs.OptionListener {
                    override fun yes() {
                    }

                    override fun no() {
                        finish()
                    }
                },
                false, false
            )
            return address_fetch
        }
    }

    private fun UpdateToServer(
        is_master: Int,
        distance_master: Double,
        latitude: Double,
        entry_id: Long,
        farm_id: Long?,
        farm_name: String,
        longitude: Double
    ) {
    }

}
