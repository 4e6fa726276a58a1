/*
 * Sets up the login screen: a full-screen layout with no action bar or title, a bold font loaded
 * from assets, and the helper objects for the DAO, service URLs, network checks, database transfer
 * and telephony. It also opens the private "MyPrefs" preferences, then derives a device ID from
 * the Android ID. The other lifecycle methods only pass through to the superclass. Most state is
 * held in nullable fields that start as null and are filled in onCreate.
 */
package `in`.raltania.bfm.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import `in`.raltania.bfm.custcomponents.AppLogReport
import `in`.raltania.bfm.dao.LsloginDAO
import `in`.raltania.bfm.database.DatabaseUpDown
import `in`.raltania.bfm.pojo.BfmTelelphony
import `in`.raltania.bfm.sendreceiver.NetworkUtil
import `in`.raltania.bfm.sendreceiver.WebserviceURLs
import `in`.raltania.bfm.systempacks.WsAsyncTask
import `in`.raltania.bfm.util.UtilId

class LoginActivityKt : AppCompatActivity() {
    var sharedpreferences: SharedPreferences? = null
    private var netutil: NetworkUtil? = null

    private var loginPrefsEditor: SharedPreferences.Editor? = null
    private var loginPreferences: SharedPreferences? = null
    private var deviceid: String? = null
    private var androidid: String? = null
    private var bfmTelelphony: BfmTelelphony? = null
    private var wsURLS: WebserviceURLs? = null;
    private var progressBar: ProgressDialog? = null
    private var wsasynctask: WsAsyncTask? = null

    private var HOMEPAGEURL: String? = null

    private var db_up_down: DatabaseUpDown? = null
    private var edtLscode: EditText? = null
    private var edtPassword: EditText? = null
    private var lslogin_dao: LsloginDAO? = null

    private var btn_login: Button? = null
    var pwdshow: ImageView? = null
    private var txt_status: TextView? = null
    private var img_status: ImageView? = null
    private var txtRemember: TextView? = null
    private var chkRemember: CheckBox? = null
    private var saveLogin: Boolean = false
    private var fontBold: Typeface? = null
    /**
     * Both coordinates start at 0.0.
     */
    private var cur_latitude: Double = 0.toDouble()
    private var cur_longitude: Double = 0.toDouble()
    var wsVcode: Int = 0
    var showpwd = 0;
    var resetpwdflag = false;
    var loginflag = false;

    var devVcode: Int = 0
    // The getter is renamed so it does not clash with Context.getDeviceId()
    @get:JvmName("getDeviceId_2")
    var deviceId: TextView? = null

    /**
     * The same name is passed as a literal when the preferences are opened in onCreate.
     */
    val MyPREFERENCES = "MyPrefs"
    val UserID = "userid"

    var check_gps = false
    var beforeEnable = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme, and above all the window feature request, must come before setContentView;
        // requesting a feature after content is added throws.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Any exception in this block is only printed and onCreate carries on, so the later fields
        // may stay null; for that reason the calls below use safe calls.
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)

            // If this font asset cannot be loaded, the layout and all later setup in this block
            // are skipped.
            fontBold = Typeface.createFromAsset(assets, "ClanOT-Medium.otf")
            setContentView(R.layout.activity_login)

            lslogin_dao = LsloginDAO(this)
            wsURLS = WebserviceURLs()
            netutil = NetworkUtil(this)
            db_up_down = DatabaseUpDown(this)
            bfmTelelphony = BfmTelelphony(this)
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            AppLogReport.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            androidid = bfmTelelphony?.getAndroidID()
            // deviceid stays null when no Android ID was obtained, because the conversion runs
            // only on a non-null value.
            deviceid = androidid?.let { UtilId.convertDeviceId(it) }
        } catch (se: SecurityException) {
            androidid = bfmTelelphony?.getAndroidID()
            deviceid = androidid?.let { UtilId.convertDeviceId(it) }
        }


    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
