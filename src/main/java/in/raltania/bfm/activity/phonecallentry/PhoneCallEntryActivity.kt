/*
 * Shows the user's live GPS position on a satellite map and, once a usable fix arrives, hands that
 * fix and the farm identifiers from the intent on to the phone-call geofence screen. onCreate
 * reads the intent, loads the farm's stored coordinates and a GPS radius through the DAOs, and
 * wires the buttons. onResume resets the fix state, builds the location request and callback, and
 * starts fused updates when permission is held and GPS is on; onPause stops them. Each accepted
 * fix is rejected if mocked, stored in the way* fields, and measured against the farm by the
 * haversine formula. The fix is redrawn when it is the first or closer than that first distance.
 */
package `in`.raltania.bfm.activity.phonecallentry

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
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
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import `in`.raltania.bfm.activity.R
import `in`.raltania.bfm.custcomponents.MyTextView_Poppins_Medium
import `in`.raltania.bfm.dao.FarmDetailsDAO
import `in`.raltania.bfm.dao.NFE_ReasonListDAO

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import unnamed.AppDialogs

class PhoneCallEntryActivity : FragmentActivity(), OnMapReadyCallback {
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    var refresh: Button? = null
    private var mMap: GoogleMap? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null


    /**
     * Latest accepted fix. A latitude or longitude of exactly 0.0 is read as "no fix yet" by the
     * save button and redirect(), and onResume resets both to 0.0.
     */
    private  var wayLatitude = 0.0
    private var wayLongitude = 0.02
    private var wayaccuracy = 0.0f
    private var wayspeed = 0.0f
    /**
     * Read from the intent by getIntentData and forwarded unchanged; each is null when its extra
     * is absent.
     */
    var pFarmCode  : String?=null
    var pLineCode :String ?=null
    var  pFarmName :String ?=null
    /**
     * Six-decimal pattern, e.g. 12.3456789 formats as "12.345679".
     */
    var  formatter: NumberFormat = DecimalFormat("#0.000000")
    private val TAG = "PhoneCallEntryActivity"

    private  val locationRequestCode = 1000
    /**
     * Farm coordinates as text from FarmDetailsDAO, parsed to numbers on every fix in
     * distBetweenMasterAndCurrentLocation, so a non-numeric stored value throws inside the
     * location callback.
     */
    var farm_lat :String =""
    var farm_long :String ?=""
    /**
     * -1 means no baseline yet. It is set once per resume from the first accepted fix, truncated
     * to whole meters, e.g. 120.8 m becomes 120.
     */
    var oldDistance : Int =-1
    /**
     * Starts at 500 and is overwritten in onCreate with the value stored through
     * NFE_ReasonListDAO.
     */
    var gpsradius :Int =500
    /**
     * Counts skipped location results; onResume resets it, so the first result after every resume
     * is discarded.
     */
    var count =0
    /**
     * Filled from the "master_lat" and "master_lng" extras in onCreate, 0.0 when they are missing.
     */
    private var masterLat =0.0
    private var masterLng =0.0
    var ReasonListDAO : NFE_ReasonListDAO? = null
    var farmsdao : FarmDetailsDAO? = null



    private var latitudeTextView: TextView? = null
    private var longitudeTextView: TextView? = null
    private var address: TextView? = null
    private var saveEntry: Button? = null
    /**
     * Assigned in onCreate only when the map fragment already has a view; onMapReady reads it, and
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var mapView: View


    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 99
    }

    /**
     * Removes the callback so fixes stop arriving while the screen is in the background; onResume
     * builds and starts them again.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    /**
     * Relies on onCreate having bound saveEntry and the map views. initializeLocationUpdates must
     * run before startLocationUpdates, which dereferences locationRequest and locationCallback
     * with !!.
     */
    override fun onResume() {
        super.onResume()
        saveEntry!!.isEnabled =false
        count =0
        oldDistance =-1
        wayLatitude =0.0
        wayLongitude =0.0

        // A new client is taken on every resume; stopLocationUpdates uses whichever client is
        // current.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        initializeLocationUpdates()

        // Without permission, checkLocationPermission starts a request and returns false, so
        // updates start later from onRequestPermissionsResult. With GPS off, the settings screen
        // opens and updates begin on the resume that follows the return.
        if (checkLocationPermission()) {
            if(checkGPSON()) {
                startLocationUpdates()
            }

        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_visit_farm_entry)

        // Must run before the DAO lookups, which use pFarmCode.
        getIntentData()
        // Throws if the layout has no SupportMapFragment with this id.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later in onMapReady; until then mMap is null and the mMap?. calls in
        // setLocationOnMap do nothing.
        mapFragment.getMapAsync(this)
        val mapView = mapFragment.view
        if (mapView != null) {
            this.mapView = mapView
        }

        latitudeTextView =  findViewById(R.id.latitudeTextView)
        longitudeTextView =  findViewById(R.id.longitudeTextView)
        address =  findViewById(R.id.address)

        saveEntry =  findViewById(R.id.saveEntry)
        refresh =  findViewById<Button>(R.id.refresh)

        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)


        farmsdao =  FarmDetailsDAO(this)
        farm_lat = farmsdao!!.getfarmlatitude(pFarmCode)
        farm_long = farmsdao!!.getfarmlongitude(pFarmCode)
        ReasonListDAO = NFE_ReasonListDAO(this)
        // Overwrites the default radius with the stored value converted by toInt().
        gpsradius =    ReasonListDAO!!.getgpsradius().toInt()

        // Restarts updates without resetting count or oldDistance, so the next result is not
        // skipped and is compared with the existing baseline.
        refresh!!.setOnClickListener {

            startLocationUpdates()
        }
        // Same check and hand-off as redirect().
        saveEntry!!.setOnClickListener {
            if(wayLatitude ==0.0 || wayLongitude==0.0)
            {
                // The dialog's OK button finishes this activity, so the user leaves instead of
                // waiting for a fix.
                showDialog("Alert" , "Location Not Yet Got")

            }
            else {
                // Every fix value travels as a string extra, e.g. an accuracy of 4.5f is sent as
                // "4.5".
                val redirectActivity = Intent(this, Farmgeofence_phonecall::class.java)
                redirectActivity.putExtra("pLineCode", pLineCode)
                redirectActivity.putExtra("pFarmCode", pFarmCode)
                redirectActivity.putExtra("pFarmName", pFarmName)
                redirectActivity.putExtra("cur_farm_lat", wayLatitude.toString())
                redirectActivity.putExtra("cur_farm_long", wayLongitude.toString())
                redirectActivity.putExtra("paccuracy", wayaccuracy.toString())
                redirectActivity.putExtra("pspeed", wayspeed.toString())

                startActivity(redirectActivity)
                // Finishing keeps Back from returning to this screen.
                finish()
            }
        }
        if (intent != null) {
            masterLat = intent.getDoubleExtra("master_lat",0.0)
            masterLng = intent.getDoubleExtra("master_lng",0.0)

        }

    }
    /**
     * Builds a high-accuracy request that asks for a fix every 5000 ms and accepts them as often
     * as every 1000 ms. It also creates the callback but does not start updates;
     * startLocationUpdates does that.
     */
    fun initializeLocationUpdates(){
        saveEntry!!.isEnabled =false
        Log.d(TAG, "getLocationUpdates: Start")
        locationRequest = LocationRequest.create()
        locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationRequest!!.setInterval((5000).toLong())
        locationRequest!!.setFastestInterval((1000).toLong())

          // Runs on the looper given in startLocationUpdates, which is the UI thread when called
          // from lifecycle or click code, so views are changed directly here.
          locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {

                // the first location result is skipped
                if (count < 1) {
                    count =count + 1
                }
                else {
                    // One result can carry several locations; they are processed in order, so the
                    // last one is left in the way* fields.
                    for (location in locationResult.locations) {
                        if (location != null) {

                            // A mocked fix ends the screen. The return also skips any remaining
                            // locations in the batch.
                            if (location.isFromMockProvider == true) {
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



                            // Coordinates are narrowed to Float before the distance is computed.
                            val distance =
                                distBetweenMasterAndCurrentLocation(
                                    wayLatitude.toFloat(),
                                    wayLongitude.toFloat()
                                )

                            Log.e("Distance", distance.toString())


                            // The baseline is never updated afterwards. With a 120 m baseline, an
                            // 80 m fix is redrawn and a 130 m fix is not, yet both still update
                            // the way* fields that Continue sends.
                            if (oldDistance == -1) {
                                oldDistance = distance.toInt()
                                showLocationOnScreen()
                                setLocationOnMap()
                            } else if (distance < oldDistance) {
                                showLocationOnScreen()
                                setLocationOnMap()

                            }
                            // Enabled on every accepted fix, whatever its distance from the farm.
                            saveEntry!!.text = "Continue Visit"
                            saveEntry!!.isEnabled = true
                            hideProgressBar()
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the same extras as the save button listener in onCreate, under the same "no fix"
     * check.
     */
    private fun redirect() {

        if(wayLatitude ==0.0 || wayLongitude==0.0)
        {
            showDialog("Alert" , "Location Not Yet Got")

        }
        else {
            val redirectActivity = Intent(this, Farmgeofence_phonecall::class.java)
            redirectActivity.putExtra("pLineCode", pLineCode)
            redirectActivity.putExtra("pFarmCode", pFarmCode)
            redirectActivity.putExtra("pFarmName", pFarmName)
            redirectActivity.putExtra("cur_farm_lat", wayLatitude.toString())
            redirectActivity.putExtra("cur_farm_long", wayLongitude.toString())
            redirectActivity.putExtra("paccuracy", wayaccuracy.toString())
            redirectActivity.putExtra("pspeed", wayspeed.toString())

            startActivity(redirectActivity)
            finish()
        }
    }
    /**
     * The callback is registered only when fine or coarse location permission is held.
     */
    private fun startLocationUpdates() {
        showProgressBar("Starting Location Updates...")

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
        // Delivers results on the calling thread's looper, so this must be called from a thread
        // that has one.
        mFusedLocationClient!!.requestLocationUpdates(
            locationRequest!!,
            locationCallback!!,
            Looper.myLooper()
        )
    }

    /**
     * The text is stored but the label is hidden with GONE, so only the spinner is visible.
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

    /**
     * Each field becomes null when its extra is absent.
     */
    private fun getIntentData() {
        val intent = intent
        pFarmCode = intent.getStringExtra("pFarmCode")
        pLineCode = intent.getStringExtra("pLineCode")
        pFarmName = intent.getStringExtra("pFarmName")

    }

    // check gps is on or off
    fun checkGPSON(): Boolean {
        // Only the GPS provider counts. With network location on and GPS off, this returns false
        // and opens the settings screen.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayPromptForEnablingGPS(this)
            false
        } else{
            true
        }
    }

    // show new latitude and longitude on screen
    private fun showLocationOnScreen() {
        // Raw Double text with no formatting, e.g. "Latitude: 12.3456789".
        latitudeTextView!!.text = "Latitude: $wayLatitude"
        longitudeTextView!!.text = "Longitude:$wayLongitude"
    }

    // stop location updates
    private fun stopLocationUpdates() {
        // Removing by callback cancels every request registered with it, including repeats from
        // the refresh button.
        if (mFusedLocationClient != null && locationCallback != null){
            mFusedLocationClient!!.removeLocationUpdates(locationCallback!!)

        }

    }
    // set new location on google map fragment
    private fun setLocationOnMap() {
          // Only fixes with both coordinates above zero are drawn. A latitude of -33.9 skips the
          // marker, address and camera, but the progress bar is still hidden.
          Log.e("wayLatitude", wayLatitude.toString())
        Log.e("wayLongitude", wayLongitude.toString())

        if(wayLatitude> 0.0 && wayLongitude>0.0) {
            val oldPosition = LatLng(wayLatitude, wayLongitude)
            val markerOptions: MarkerOptions =
                MarkerOptions().position(oldPosition).title("Marker in Current Location")
            // Clearing first leaves a single marker on the map.
            mMap?.clear()
            val m: Marker? = mMap?.addMarker(markerOptions)
            // Returning null from getInfoWindow keeps the default window frame, filled by
            // getInfoContents. The contents are geocoded from the current way* fields when the
            // window is drawn, not from the marker's position.
            mMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View? {
                    return null
                }

                override fun getInfoContents(marker: Marker): View {
                    val info = LinearLayout(this@PhoneCallEntryActivity)
                    info.orientation = LinearLayout.VERTICAL
                    val title = MyTextView_Poppins_Medium(this@PhoneCallEntryActivity)
                    title.setTextColor(Color.BLACK)
                    title.gravity = Gravity.CENTER
                    title.setTypeface(null, Typeface.BOLD)
                    title.text =
                        getLocationFromLatLng(wayLatitude.toString(), wayLongitude.toString(), "1")
                    title.textSize = 16f
                    info.addView(title)
                    return info
                }
            })
            // Each getLocationFromLatLng call runs a blocking Geocoder lookup on this thread, and
            // a drawn fix triggers one here and one for the info window.
            address!!.text =
                getLocationFromLatLng(wayLatitude.toString(), wayLongitude.toString(), "1")

            if (m != null) {
                m.showInfoWindow()
            }

            // On this return the camera is not moved and hideProgressBar below is not reached.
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

            // Zoom 15 centres on the new fix.
            mMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(oldPosition, 15f)
            )

        }

        hideProgressBar()
    }

    // assign google map to map fragment
    override fun onMapReady(googleMap: GoogleMap) {
        // Called once the async map from onCreate is ready. Until then, fixes update the text
        // views but not the map.
        mMap = googleMap
        if (googleMap != null) {
            googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }
        // The my-location layer is turned on only when location permission is already held when
        // the map is ready.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // If permission is granted later, onRequestPermissionsResult enables this layer.
            mMap!!.isMyLocationEnabled = true
        }
        // Get the button view
        val locationButton =
            (mapView.findViewById<View>(Integer.parseInt("1")).parent as View).findViewById<View>(
                Integer.parseInt("2")
            )
        // and next place it on bottom right
        val layoutParams: RelativeLayout.LayoutParams =
            locationButton.layoutParams as RelativeLayout.LayoutParams
        // position on right bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        // The top rule is removed first because RelativeLayout stretches a view that has both top
        // and bottom rules. The margins are in pixels.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.setMargins(0, 0, 30, 30)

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

    // ask permission for access location
    fun checkLocationPermission(): Boolean {
        // Only fine location is checked here, while other checks in this class accept coarse as
        // well. It returns false while a request or rationale dialog is still pending, and the
        // answer comes back through onRequestPermissionsResult.
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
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
                    .setPositiveButton(
                        R.string.ok,
                        DialogInterface.OnClickListener { dialogInterface, i -> //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(
                                this, arrayOf<String>(
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ), MY_PERMISSIONS_REQUEST_LOCATION
                            )
                        })
                    .setCancelable(false)
                    .create()
                    .show()
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this, arrayOf<String>(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), MY_PERMISSIONS_REQUEST_LOCATION
                )
            }
            false
        } else {
            true
        }
    }

    // request permission for farm list location update
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the location request code is handled, and only the first grant result is read. An
        // empty array means the request was cancelled, and nothing starts.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // If the map is not ready yet, this does nothing, and onMapReady later
                        // enables the layer because permission is then held.
                        mMap?.isMyLocationEnabled = true
                        // Works because initializeLocationUpdates already ran in the onResume that
                        // issued the request.
                        startLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * Opens location settings immediately; the toast's question is not a choice the user can
     * answer.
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

    /**
     * Not cancelable; OK sets RESULT_OK and finishes the activity, so every caller ends this
     * screen.
     */
    private fun showDialog(Title: String, Message: String) {

        val alertDialogBuilder = AlertDialog.Builder(
            this
        )

// Setting Dialog Message
        alertDialogBuilder.setMessage(Message).setTitle(Title)
        alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
            dialog.dismiss()
            this.setResult(Activity.RESULT_OK, Intent())
            finish()
        }
        alertDialogBuilder.setCancelable(false)
// Showing Alert Message
        alertDialogBuilder.create().show()
    }

    /**
     * Haversine distance in meters on a sphere of radius 6371000 m, e.g. (0,0) to (0,1) gives
     * about 111195 m.
     */
    fun distFrom(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        Log.d(TAG, "distFrom: Lat1:" + lat1 + " lng1:" + lng1)
        Log.d(TAG, "distFrom: Lat2:" + lat2 + " lng2:" + lng2)

        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(
            Math.toRadians(
                lat2
            )
        ) *
                Math.sin(dLng / 2) * Math.sin(dLng / 2)
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        val dist = (earthRadius * c)
        Log.d(TAG, "distFrom: " + dist)
        return dist
    }

    /**
     * Same formula measured from the farm coordinates. Those are parsed as Float for the
     * differences but as Double for the cosine term, and a non-numeric stored value throws
     * NumberFormatException.
     */
    fun distBetweenMasterAndCurrentLocation(lat1: Float, lng1: Float) : Float{


        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians((farm_lat!!.toFloat() -lat1).toDouble())
        val dLng = Math.toRadians((farm_long!!.toFloat() - lng1).toDouble())
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1.toDouble())) * Math.cos(
            Math.toRadians(
                farm_lat!!.toDouble()
            )
        ) *
                Math.sin(dLng / 2) * Math.sin(dLng / 2)
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        val dist = (earthRadius * c).toFloat()
        return dist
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

    /**
     * Returns the first address line of at most one Geocoder match, with a trailing space. Any
     * exception, including a null result, an empty list or a failed lookup, shows a dialog and
     * returns an empty string.
     */
    fun getLocationFromLatLng(    latitude: String,     longitude: String,    `case`: String ): String {
        val geocoder: Geocoder
        val addresses: List<Address>

        try {
        geocoder = Geocoder(this, Locale.getDefault())
            // getFromLocation blocks the calling thread until the lookup finishes.
            addresses = geocoder.getFromLocation(latitude.toDouble(), longitude.toDouble(), 1)!!
        val address = addresses[0].getAddressLine(0)
        Log.e("Address" , address)
        return address + " "
    } catch (e: Exception) {
            // Both buttons finish the activity, so a failed lookup ends the screen.
            AppDialogs.customDoubleAction(
                this,
                "Gps Error",
                "Location not fetched properly Please",
                "Continue",
                "",
                object : AppDialogs.OptionListener {
                    override fun yes() {
                        finish()
                    }

                    override fun no() {
                        finish()
                    }
                },
                false,
                false
            )

    }
    // Reached only after the catch, so the address view shows empty text.
    return ""
    }
}
