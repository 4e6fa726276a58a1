/*
 * Lets a field user pick a farm, either the one nearest the device's GPS fix or one chosen by
 * line, and then build, edit and save the list of that farm's family members. The list lives in
 * mData and is shown by a FarmerFamilyDetailsAdapter, which is rebuilt whenever mData is replaced.
 * Rows come from the local DAO, from a server fetch in view mode, or from a local broadcast
 * carrying a single added or edited member. Saving replaces the farm's stored rows and marks the
 * farm; when online, it also uploads all stored rows and clears them on success. View mode parks
 * the unsaved rows in mLocalData and makes the adapter read-only until it is closed.
 */
package `in`.raltania.bfm.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationListener
import com.raltania.breederap.app.constants.Constant
import com.raltania.breederap.util.SingleChoiceAdapter
import com.raltania.breederap.util.SingleChoiceCustomAdapter
import com.raltania.breederapp.listener.CommonListener

import `in`.raltania.bfm.adapter.FarmerFamilyDetailsAdapter
import `in`.raltania.bfm.dao.FamilyMembersDetailsDAO
import `in`.raltania.bfm.dao.FarmDetailsDAO
import `in`.raltania.bfm.database.DatabaseUpDown
import `in`.raltania.bfm.database.MyDatabase
import `in`.raltania.bfm.pojo.FarmDetailsPOJO
import `in`.raltania.bfm.pojo.FarmerFamilyDetailsPOJO
import `in`.raltania.bfm.sendreceiver.GPSTracker

import java.io.Serializable

import unnamed.AppDialogs

/**
 * Serves as the adapter's CommonListener for edit and delete callbacks, and as a LocationListener
 * so that each new fix re-runs the nearest-farm search.
 */
class FarmerFamilyDetailsActivity : AppCompatActivity(), CommonListener, LocationListener {

    /**
     * Rows currently on screen. Loads assign a new list rather than filling this one, so every
     * load must be followed by setRecycleViewAdapter, which hands the new list to a fresh adapter.
     */
    var mData: ArrayList<FarmerFamilyDetailsPOJO> = ArrayList()
    var mListAdapter: FarmerFamilyDetailsAdapter? = null
    var mRecycler: RecyclerView? = null
    var gpstracker: GPSTracker? = null
    lateinit var farmsList: ArrayList<FarmDetailsPOJO>
    var db: SQLiteDatabase? = null
    var farmdao: FarmDetailsDAO? = null
    var mydb: MyDatabase? = null
    var mFamilyMembersDetailsDAO: FamilyMembersDetailsDAO? = null
    private var db_up_down: DatabaseUpDown? = null

    lateinit var mViewFarmDetailsTV: TextView
    lateinit var mFarmCodeTV: TextView
    lateinit var mFarmnameTV: TextView
    lateinit var mLineTV: TextView
    lateinit var mSaveTV: TextView
    lateinit var mCloseTV: TextView
    lateinit var mAddFamilyMembersTV: TextView
    lateinit var mBackImg: ImageView
    lateinit var mChangeFarmImg: ImageView
    lateinit var mContext: Context
    /**
     * Passed to each new adapter; it is false only while server rows are shown in view mode.
     */
    var isEditableInThisScreen = true
    private val locationPermissionCode = 2
    private var branchId = ""
    /**
     * Family-capture setting of the selected farm, copied from the farm record. It shows the view
     * button when it contains Y, and it lets save skip the owner check when it is exactly Y.
     */
    private var mFamilyCapture = "N"
    private var mOrgId = ""
    /**
     * Unsaved local rows held while view mode shows server rows; null when not in view mode.
     */
    private var mLocalData: ArrayList<FarmerFamilyDetailsPOJO>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // permitAll turns off the thread-policy checks, so the database work and the network calls
        // in callView and autoSync run on the main thread without StrictMode reporting them.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        setContentView(R.layout.activity_farmer_family_details)

        init()

        // The receiver is registered only after init has set mContext, because getInstance is
        // given mContext; onDestroy unregisters it.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constant.FAMILY_DETAILS_RECEIVER)
        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(
                myBroadcastReceiver,
                intentFilter
            )
    }

    fun init() {
        // mContext must be set first, because the helpers built below and the lateinit uses later
        // all read it.
        mContext = this@FarmerFamilyDetailsActivity
        db_up_down = DatabaseUpDown(mContext)
        gpstracker = GPSTracker(mContext)
        mRecycler = findViewById(R.id.recycleview)
        mViewFarmDetailsTV = findViewById(R.id.txt_change_farm)
        mFarmCodeTV = findViewById(R.id.txt_farm_code)
        mFarmnameTV = findViewById(R.id.txt_farm_name)
        mLineTV = findViewById(R.id.txt_line)
        mSaveTV = findViewById(R.id.tv_save)
        mCloseTV = findViewById(R.id.tv_close)
        mAddFamilyMembersTV = findViewById(R.id.txt_add_family_members)
        mBackImg = findViewById(R.id.back)
        mChangeFarmImg = findViewById(R.id.img_edit)

        if (mydb == null) {
            mydb = MyDatabase(mContext)
        }

        farmdao = FarmDetailsDAO(mContext)
        mFamilyMembersDetailsDAO = FamilyMembersDetailsDAO(mContext)
        // Order matters. chooseGps fills farmsList and may load rows for the nearest farm, then
        // the click handlers are wired, and then the adapter is bound to whatever mData holds,
        // which is the empty list if no farm was picked.
        chooseGps()
        clickListener()
        setRecycleViewAdapter()
    }

    /*On load need to get location and populate nearest farm details*/
    fun chooseGps() {
        // An empty filter loads farms of every line, so the nearest-farm search covers all of
        // them. Any exception here is swallowed and the farm fields stay empty until the user
        // picks a line by hand.
        try {
            /*Get All Farm Details*/
            farmsList = farmdao!!.getAllFarmCode_spinner_family("")
            /*Get Current Location*/
            val location = gpstracker!!.location
            if (location.longitude.toString().isNotEmpty()) {
                Log.e("Lng", location.longitude.toString())
                Log.e("Lat", location.latitude.toString())

                checkNearbyFarm(location.latitude, location.longitude)
            } else {
                AppDialogs.Toast(mContext, "Location not updated. Please try manually")
            }
        } catch (e: Exception) {
        }
    }

    //Update the family flag of the farm
    fun updateFamilyFlag(farmCode: String, value: String) {
        // Writes the farm's family flag, which loadFarmData and checkNearbyFarm read on the next
        // selection: N or P brings the willingness prompt back, while any other value skips it.
        farmdao!!.updateFamilyFlagStatus(
            farmCode, value
        )

    }

    /*After choose farm need to check Yes or No to Capture the Family Details*/
    private fun ChooseWilltoShareDialog(famrCode: String) {
        // Yes records Y and loads the farm's stored rows; No records N and closes this screen, so
        // a farm that declines never reaches the edit list.
        AppDialogs.customDoubleAction(
            mContext,
            "Willing to Share Family details ?",
            null,
            "Yes",
            "No",
            object : AppDialogs.OptionListener {
                override fun yes() {
                    updateFamilyFlag(famrCode, "Y")
                    getFamilyDataFarmCode()
                    showViewButton()
                }

                override fun no() {
                    updateFamilyFlag(famrCode, "N")
                    finish()
                }
            }, false, false
        )
    }

    /*Restore the buttons of the editable screen*/
    fun reset() {
        mCloseTV.visibility = View.GONE
        mAddFamilyMembersTV.visibility = View.VISIBLE
        mSaveTV.visibility = View.VISIBLE
        mChangeFarmImg.visibility = View.VISIBLE
    }

    /*After view farm selection need to set buttons with view only*/
    fun viewOnly() {
        mCloseTV.visibility = View.VISIBLE
        mAddFamilyMembersTV.visibility = View.GONE
        mSaveTV.visibility = View.GONE
        mChangeFarmImg.visibility = View.INVISIBLE
    }

    private fun clickListener() {
        // Closing view mode brings back the local rows kept when view mode opened, or reloads the
        // stored local rows. isEditableInThisScreen is set to true first, so the rebuilt adapter
        // is editable.
        mCloseTV.setOnClickListener {
            isEditableInThisScreen = true
            if (mLocalData != null) {
                mData = mLocalData!!
                mLocalData = null
                setRecycleViewAdapter()
            } else {
                getFamilyDataFarmCode()
            }
            reset()
        }
        mChangeFarmImg.setOnClickListener {
            loadLineSpinnerData()
        }
        mSaveTV.setOnClickListener {
            try {
                if (mData.size > 0) {
                    // ownerExist matches relationship text containing owner or self, ignoring
                    // case, whereas the add and edit buttons look for owner or farmer.
                    var ownerExist = false
                    /*Check the owner details available or not*/
                    mData.forEach {
                        if (it.relationshipType.contains("owner", true) || it.relationshipType.contains("self", true)) {
                            ownerExist = true
                        }
                    }
                    // A farm whose capture setting is exactly Y can be saved without an owner row;
                    // otherwise at least one owner row is required. Example: capture N with rows
                    // Father and Wife shows the owner message and stores nothing.
                    if (mFamilyCapture == "Y" || ownerExist) {
                        //Need to delete existing data based on farm code to insert new record
                        mFamilyMembersDetailsDAO!!.deleteByFarmCode(mFarmCodeTV.text.toString())
                        if (mData.size > 0) {
                            // insertItem must return a value above -1 for the farm to be marked as
                            // having family details and for the success toast to show; the list is
                            // cleared and the adapter refreshed either way.
                            if (mFamilyMembersDetailsDAO!!.insertItem(mData) > -1) {
                                farmdao!!.updateFamilyDetailsStatus(mFarmCodeTV.text.toString(), "Y")
                                AppDialogs.Toast(mContext, "Saved Successfully")
                            }
                            mData.clear()
                            mListAdapter!!.notifyDataSetChanged()

                        }
                    } else {
                        AppDialogs.Toast(mContext, "Must add Owner(Farmer) details to save")
                    }
                    // The sync runs whenever the list was non-empty, including after the owner
                    // check refused the save, and it uploads the rows returned by getAllData("")
                    // rather than only this farm's rows.
                    if (isInternetAvailableOnly()) {
                        autoSync()
                    }
                } else {
                    AppDialogs.Toast(mContext, "Atleast add one data to proceed")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mViewFarmDetailsTV.setOnClickListener {
            callView()
        }

        mBackImg.setOnClickListener {
            finish()
        }

        mAddFamilyMembersTV.setOnClickListener {
            // Flags telling the add screen which relations already exist. Each row sets at most
            // one flag, checked in the order owner or farmer, father, mother, wife. For example,
            // Father-in-law sets father and Farmer sets owner.
            var father = false
            var mother = false
            var wife = false
            var owner = false
            mData.forEach {
                if (it.relationshipType.contains("owner", true) || it.relationshipType.contains("farmer", true))
                {
                    owner = true
                }else if (it.relationshipType.contains("father", true)){
                    father = true
                }
                else  if (it.relationshipType.contains("mother", true)){
                    mother = true
                } else if (it.relationshipType.contains("wife", true)){
                    wife = true
                }
            }

            // Without both a farm code and a farm name on screen, the tap does nothing.
            if ((mFarmCodeTV.text.toString().isNotEmpty()) && (mFarmnameTV.text.toString().isNotEmpty())) {
                startActivity(
                    Intent(
                        mContext,
                        AddFamilyMembersActivity::class.java
                    ).putExtra("FARM_CODE", mFarmCodeTV.text.toString())
                        .putExtra("FARM_NAME", mFarmnameTV.text.toString())
                        .putExtra("BRANCH_ID", branchId)
                        .putExtra("ORG_ID",mOrgId)
                        .putExtra("FAMILY_CAPTURE",mFamilyCapture)
                        .putExtra("FATHER", father)
                        .putExtra("MOTHER", mother)
                        .putExtra("WIFE", wife)
                        .putExtra("OWNER", owner)
                        .putExtra("IS_EDIT", "NO")
                )
            }
        }

    }

    /*Load Line Number Wise Farm*/
    lateinit var lines: ArrayList<String>
    private fun loadLineSpinnerData() {
        // The cast requires the DAO to return an ArrayList. The first entry is dropped before the
        // lines are offered, and removeAt throws if the list is empty.
        lines = farmdao!!.allLinescodes as ArrayList<String>
        lines.removeAt(0)
        AppDialogs.showSingleChoice(
            mContext,
            "Select Line",
            lines,
            object : SingleChoiceAdapter.Callback {
                override fun info(position: Int, s: String) {
                    AppDialogs.hideSingleChoice()
                    // Picking a line shows it and goes straight into the farm picker for that
                    // line.
                    mLineTV.text = s
                    loadFarmData(s)
                }

            },
            false, true
        )
    }

    /*Load Farm Wise Farm Details*/
    private fun loadFarmData(text: String) {
        // Replaces farmsList, so the nearest-farm search run by a later location update covers
        // only this line's farms.
        farmsList = farmdao!!.getAllFarmCode_spinner_family(text)
        AppDialogs.showSingleChoiceCustom(
            mContext,
            "Select Farm", farmsList,
            object : SingleChoiceCustomAdapter.Callback {
                override fun info(position: Int, s: String) {
                    AppDialogs.hideSingleChoice()

                    // position indexes farmsList as it was when the dialog opened. The selected
                    // farm's code, batch, org and capture setting are copied here for save and for
                    // the add-screen extras.
                    mFarmnameTV.text = farmsList[position].farM_NAME_VILLAGE
                    mFarmCodeTV.text = farmsList[position].farM_CODE
                    branchId = farmsList[position].cuR_BATCH_ID
                    mOrgId= farmsList[position].orG_ID
                    mFamilyCapture = farmsList[position].familyDtlsCapture

                    // N or P, ignoring case, shows the willingness prompt; any other flag loads
                    // the stored rows and sets the view button right away.
                    if (farmsList[position].familyFlag.equals(
                            "N",
                            true
                        ) || farmsList[position].familyFlag.equals("P", true)
                    ) {
                        val farmCode: String = farmsList[position].farM_CODE
                        ChooseWilltoShareDialog(farmCode)
                    } else {
                        getFamilyDataFarmCode()
                        showViewButton()
                    }

                }

            }, false, true
        )
    }

    /*Show view button based on familycapture*/
    fun showViewButton() {
        // Uses contains rather than equals, so any capture value with a Y in it, in either case,
        // shows the button.
        if (mFamilyCapture.contains("Y", true)) {
            mViewFarmDetailsTV.visibility = View.VISIBLE;
        } else {
            mViewFarmDetailsTV.visibility = View.GONE;
        }
    }

    /*Set Adapter for Recycle View*/
    private fun setRecycleViewAdapter() {
        // A new adapter is built each time so it receives the current mData object and the current
        // editable flag; notifyDataSetChanged alone would keep the old list reference.
        mRecycler!!.setHasFixedSize(true)
        mRecycler!!.layoutManager = LinearLayoutManager(mContext)
        mRecycler!!.isNestedScrollingEnabled = true
        mListAdapter = FarmerFamilyDetailsAdapter(
            mContext,
            mData,
            this, isEditableInThisScreen
        )
        mRecycler!!.adapter = mListAdapter

    }

    /*Edit Selected Data and Pass to Add Family members Screen*/
    override fun edit(value: Int) {
        // Same relation flags as the add button, computed over every row, including the one being
        // edited.
        var father = false
        var mother = false
        var wife = false
        var owner = false
        mData.forEach {
            if (it.relationshipType.contains("owner", true) || it.relationshipType.contains("farmer", true))
            {
                owner = true
            }else if (it.relationshipType.contains("father", true)){
                father = true
            }
            else  if (it.relationshipType.contains("mother", true)){
                mother = true
            } else if (it.relationshipType.contains("wife", true)){
                wife = true
            }
        }

        // Only the tapped row is sent, wrapped in a list so it travels as a Serializable extra.
        // POSITION goes as a string and is what the receiver below reads to choose the row to
        // replace.
        val arrayList: ArrayList<FarmerFamilyDetailsPOJO> = ArrayList()
        arrayList.add(mData[value])

        if ((mFarmCodeTV.text.toString().isNotEmpty()) && (mFarmnameTV.text.toString().isNotEmpty())) {
            startActivity(
                Intent(
                    mContext,
                    AddFamilyMembersActivity::class.java
                ).putExtra("FARM_CODE", mFarmCodeTV.text.toString())
                    .putExtra("FARM_NAME", mFarmnameTV.text.toString())
                    .putExtra("IS_EDIT", "YES")
                    .putExtra("POSITION", value.toString())
                    .putExtra("FARMER_DATA", arrayList as Serializable)
                    .putExtra("BRANCH_ID", branchId)
                    .putExtra("ORG_ID",mOrgId)
                    .putExtra("FAMILY_CAPTURE",mFamilyCapture)
                    .putExtra("FATHER", father)
                    .putExtra("MOTHER", mother)
                    .putExtra("WIFE", wife)
                    .putExtra("OWNER", owner)
            )
        }
    }

    /*Delete Selected Data From list*/
    override fun delete(value: Int) {
        // The row is removed only from the in-memory list; stored rows change only when the user
        // saves. An out-of-range index throws inside the try and is swallowed.
        AppDialogs.customDoubleAction(mContext,
            "Do you want to delete ?",
            null,
            "Yes",
            "No",
            object : AppDialogs.OptionListener {
                override fun yes() {
                    try {
                        mData.removeAt(value)
                        mListAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }

                override fun no() {

                }
            }, false, false
        )
    }

    /*Find the nearest farm to the location and show its details*/
    fun checkNearbyFarm(lat: Double, lng: Double) {
        try {
            var farmObj: FarmDetailsPOJO = FarmDetailsPOJO()
            // -1 marks that no farm has been measured yet, so the first farm with coordinates
            // always becomes the current best.
            var minDist: Float? = -1f
            farmsList.forEach {
                if (!it.latitude.isNullOrEmpty() && !it.longitude.isNullOrEmpty()) {
                    var results = FloatArray(2)

                    val endLat: Double = it.latitude.toDouble()
                    val endLong: Double = it.longitude.toDouble()

                    // distanceBetween puts the distance in metres into results[0]. Example: with
                    // farms at 120 m and then 80 m, the first sets minDist to 120 and the second
                    // wins because 80 < 120.
                    Location.distanceBetween(lat, lng, endLat, endLong, results)

                    if (minDist == -1f || results[0] < minDist!!) {
                        val newLocation = Location("")
                        newLocation.latitude = endLat
                        newLocation.latitude = endLong

                        minDist = results[0]
                        farmObj = it
                    }
                }
            }

            // If no farm had coordinates, farmObj stays a freshly constructed FarmDetailsPOJO. A
            // farm is shown only when its name is non-empty.
            if (farmObj.farM_NAME_VILLAGE.isNotEmpty()) {
                mFarmnameTV.text = farmObj.farM_NAME_VILLAGE
                mFarmCodeTV.text = farmObj.farM_CODE
                branchId = farmObj.cuR_BATCH_ID
                mOrgId =farmObj.orG_ID
                mFamilyCapture = farmObj.familyDtlsCapture

                if (farmObj.familyFlag.equals(
                        "P",
                        true
                    ) || farmObj.familyFlag.equals("N", true)
                ) {
                    val farmCode: String = farmObj.farM_CODE
                    ChooseWilltoShareDialog(farmCode)
                } else {
                    getFamilyDataFarmCode()
                    showViewButton()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onLocationChanged(location: Location) {
        // Each fix re-runs the search over the current farmsList, which can switch the selected
        // farm and reload its rows.
        checkNearbyFarm(location.latitude, location.longitude)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only reports the result with a toast; no location request is retried here.
        if (requestCode == locationPermissionCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    fun getFamilyDataFarmCode() {
        // Reads the stored rows for the farm code on screen; the cast requires the DAO to return
        // an ArrayList.
        mData = mFamilyMembersDetailsDAO!!.getAllData(mFarmCodeTV.text.toString()) as ArrayList<FarmerFamilyDetailsPOJO>
        setRecycleViewAdapter()
    }

    private val myBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // An edit replaces the row at POSITION and keeps its place in the list; any other
                // IS_EDIT value appends. A missing extra, a wrong type or a bad position throws
                // before the list changes and is caught.
                if (intent.action == Constant.FAMILY_DETAILS_RECEIVER) {
                    val list = intent.getSerializableExtra(Constant.FAMILY_DETAILS_RECEIVER)
                    val familyMembersPOJO = list as FarmerFamilyDetailsPOJO
                    val isEdit = intent.getStringExtra("IS_EDIT")!!
                    val position = intent.getStringExtra("POSITION")!!
                    if (isEdit == "YES") {
                        mData.removeAt(position.toInt())
                        mData.add(position.toInt(), familyMembersPOJO)
                    } else {
                        mData.add(familyMembersPOJO)
                    }

                    setRecycleViewAdapter()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * View mode needs a network connection. It shows the server's copy for this farm in read-only
     * mode. The unsaved local rows are kept and restored when view mode closes or nothing is found.
     */
    fun callView() {
        if (isInternetAvailableOnly()) {
            val itemList: ArrayList<FarmerFamilyDetailsPOJO> = ArrayList()
            // The copy is taken before mData is replaced, so the local rows survive the fetch.
            itemList.addAll(mData)

            mData = db_up_down!!.getFamilyDetailsByFarm(mFarmCodeTV.text.toString()) as ArrayList<FarmerFamilyDetailsPOJO>
            if (mData.size > 0) {
                // Rows are parked only when coming from edit mode, so pressing view again while
                // already viewing keeps the original local rows instead of the server rows.
                // Example: with local rows A and B, the first view parks A and B; the second view
                // finds editable false and leaves A and B in mLocalData.
                if (isEditableInThisScreen) mLocalData = itemList
                isEditableInThisScreen = false
                setRecycleViewAdapter()
                viewOnly()
            } else {
                isEditableInThisScreen = true
                // When the server has nothing, the parked rows take priority over itemList,
                // because in view mode itemList holds the server rows.
                mData = mLocalData ?: itemList
                mLocalData = null
                setRecycleViewAdapter()
                AppDialogs.Toast(mContext, "No details found ")
            }
        } else {
            AppDialogs.Toast(mContext, "Please check internet connection")
        }
    }

    fun isInternetAvailableOnly(): Boolean {
        val cm: ConnectivityManager?
        try {
            // Any failure reading the connectivity service counts as offline.
            cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun autoSync() {
        // Uploads the rows returned by getAllData("") and clears the local table only when the
        // upload reports success, so after a failed upload the rows stay for the next save.
        if (db_up_down!!.Dbupload_FamilyDetails(mFamilyMembersDetailsDAO!!.getAllData(""))) {
            mFamilyMembersDetailsDAO!!.deleteAll()
        }
    }

    override fun onDestroy() {
        // Matches the registration in onCreate; the GPS tracker is stopped as well.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myBroadcastReceiver)
        gpstracker?.stopUsingGPS()
        super.onDestroy()
    }

    /**
     * Row taps from the adapter are ignored; only the edit and delete callbacks act.
     */
    override fun click(value: Int) {}

}
