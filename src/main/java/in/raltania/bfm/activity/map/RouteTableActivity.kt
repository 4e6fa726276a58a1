/*
 * Lists a trip's farm visits in a RecyclerView and opens driving directions in Google Maps when a
 * row's map icon is tapped. onCreate reads the visit list and trip number from the launching
 * intent, then builds the adapter and passes this activity to it as the CommonListener. The
 * adapter reports taps as click(position), where position indexes the same farmLocationList held
 * here, so both must refer to the one list. Rows whose txnType is TRAVEL show a toast instead of
 * opening directions.
 */
package `in`.raltania.bfm.activity.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltania.breederapp.listener.CommonListener

import `in`.raltania.bfm.activity.R
import `in`.raltania.bfm.activity.map.adapter.RouteTableAdapterRecycler
import `in`.raltania.bfm.activity.map.interfaces.MapClick
import `in`.raltania.bfm.activity.map.model.FarmLocationList

class RouteTableActivity : AppCompatActivity(), CommonListener {
    lateinit var tripNo:String
    var mRecycler: RecyclerView?=null
    var mListAdapter: RouteTableAdapterRecycler?=null
    private var farmLocationList: ArrayList<FarmLocationList>?=null
    private var mapClick: MapClick?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_table)
        farmLocationList = intent.getParcelableArrayListExtra<FarmLocationList>("farmLocationList")
        // If the extra is absent, the nullable toString() gives the text "null", so tripNo is
        // never left uninitialised.
        tripNo = intent.getStringExtra("tripNo").toString()
        mRecycler = findViewById(R.id.recycleview)
        setRecycleViewAdapter()
    }

    /**
     * Must run after onCreate has set mRecycler and farmLocationList, because both are
     * dereferenced with !! here.
     */
    private fun setRecycleViewAdapter() {
        mRecycler!!.setHasFixedSize(true)
        mRecycler!!.setLayoutManager(
            LinearLayoutManager(this@RouteTableActivity)
        )
        mRecycler!!.isNestedScrollingEnabled = true
        mListAdapter = RouteTableAdapterRecycler(
            this@RouteTableActivity,
            farmLocationList!!,
            tripNo,
            this@RouteTableActivity
        )
        mRecycler!!.setAdapter(mListAdapter)
    }

    override fun delete(value: Int) {
        TODO("Not yet implemented")
    }

    /**
     * The route runs from the last visit point as origin to the farm visit point as destination,
     * both taken from the list entry at position.
     */
    override fun click(position: Int) {
        if (farmLocationList!![position].txnType != "TRAVEL") {
            val latitude1: String = farmLocationList!![position].lastVisitLatitude.toString()
            val longitude1: String = farmLocationList!![position].lastVisitLongitude.toString()
            val latitude2: String = farmLocationList!![position].farmVisitLatitude.toString()
            val longitude2: String = farmLocationList!![position].farmVisitLongitude.toString()

            val strUri = "https://www.google.com/maps/dir/'$latitude1,$longitude1'/$latitude2,$longitude2"
            Log.e("uri",strUri)
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
            mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Pinning the class name limits the intent to the Google Maps app, so no other app can
            // pick up the URL.
            mapIntent.setClassName(
                "com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity"
            )

            // resolveActivity returns null when no installed activity matches, for example when
            // Google Maps is missing, and then the tap silently does nothing.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent)
            }
        } else {
            Toast.makeText(applicationContext, "Not allowed to redirect ", Toast.LENGTH_SHORT)
                .show()
        }

    }

    override fun edit(value: Int) {
    }
}
