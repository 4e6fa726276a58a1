/*
 * Lets an employee reset their password from this device. On creation the screen fills a read-only
 * field with an ID derived from the Android ID. The submit button checks the inputs and then
 * starts a background task. That task posts a JSON request through Retrofit, copies each result
 * entry into a list, and on the main thread either shows the server message and opens
 * LoginActivity or shows an error toast. A progress dialog is shown before the request and
 * dismissed after it, and the dismiss step relies on the show step having built the dialog.
 */
package `in`.raltania.bfm.activity

import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower

import com.google.android.material.textfield.TextInputEditText

import `in`.raltania.bfm.ETSApplication
import `in`.raltania.bfm.models.ResetpasswordModel
import `in`.raltania.bfm.pojo.BfmTelelphony
import `in`.raltania.bfm.pojo.SugRegister_POJO
import `in`.raltania.bfm.util.Passpolicy
import `in`.raltania.bfm.util.UtilId

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class Forgot_password : AppCompatActivity() {
    val TAG = "Forgot_password"
    lateinit var bfmTelelphony: BfmTelelphony
    lateinit var submitBtn: Button
    lateinit var et_empcode: TextInputEditText
    lateinit var et_deviceid: TextInputEditText
    lateinit var et_password: TextInputEditText
    lateinit var progressFlower: ACProgressFlower
    /**
     * Set in field_init and read by the submit checks, so field_init must run before any click can
     * happen.
     */
    lateinit var deviceid: String
    lateinit var androidid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        bfmTelelphony = BfmTelelphony(this)
        // field_init must run after bfmTelelphony is created because it reads the Android ID from
        // it, and before field_clicklistner so that deviceid is set when a click is handled.
        field_init()
        field_clicklistner()
    }

    private fun field_init() {

        et_empcode = findViewById(R.id.et_empcode)
        et_deviceid = findViewById(R.id.et_deviceid)
        et_password = findViewById(R.id.et_password)
        submitBtn = findViewById(R.id.submitBtn)
        try {
            androidid = bfmTelelphony.androidID
            deviceid = UtilId.convertDeviceId(androidid)
            Log.e("deviceid", deviceid)
        } catch (se: SecurityException) {
            androidid = bfmTelelphony.androidID
            deviceid = UtilId.convertDeviceId(androidid)
            Log.e("deviceid", deviceid)
            se.printStackTrace()

        }
        // The field is display-only, but the request later reads the ID back from this field
        // rather than from deviceid.
        et_deviceid.setText(deviceid)
        et_deviceid.setFocusable(false)
        et_deviceid.setEnabled(false)
    }

    private fun field_clicklistner() {
        submitBtn.setOnClickListener {
            // The checks run in order and only the first failing one shows a toast; with both the
            // code and the password empty, only "Enter ETS Code." appears.
            if (et_empcode.text.toString().length == 0)
                Toast.makeText(applicationContext, "Enter ETS Code.", Toast.LENGTH_SHORT).show();
            else if (deviceid.length == 0)
                Toast.makeText(applicationContext, "Device Id is empty.", Toast.LENGTH_SHORT).show();
            else if (et_password.text.toString().length == 0)
                Toast.makeText(applicationContext, "Enter Password.", Toast.LENGTH_SHORT).show();
            else if (!Passpolicy.isValid(et_empcode.text.toString(), et_password.text.toString()))
                Toast.makeText(applicationContext, Passpolicy.getStatusMessage(), Toast.LENGTH_SHORT).show();
            else
                forgotpwdets().execute();
        }
    }

    /**
     * An inner class so it can read the activity's views and helpers; each valid click creates a
     * new instance because an AsyncTask instance can execute only once.
     */
    private inner class forgotpwdets : AsyncTask<Void, Void, Void>() {
        /**
         * Filled on the worker thread and read in onPostExecute, which AsyncTask runs only after
         * doInBackground has returned.
         */
        val RegisterPOJOlist: MutableList<SugRegister_POJO> = ArrayList()
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressBar()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            var jsonObject: JSONObject = JSONObject()
            RegisterPOJOlist.clear()
            try {
                // These view reads happen on the background thread.
                jsonObject.accumulate("USERNAME", et_empcode.getText().toString())
                jsonObject.accumulate("APPLICATION", "BROILER")
                jsonObject.accumulate("USERTYPE", "EMPLOYEE")
                jsonObject.accumulate("PASSWORD", et_password.getText().toString())
                jsonObject.accumulate("DEVICEID", et_deviceid.getText().toString())
                jsonObject.accumulate("ANDROIDID", et_deviceid.getText().toString())
                jsonObject.accumulate("OS", "10")

            } catch (e: JSONException) {
                // If a field fails to add, the partially built object is still serialised and
                // sent.
                e.printStackTrace()
            }
            var json = jsonObject.toString()
            var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            var call: Call<ResetpasswordModel> = ETSApplication.apiInterface.forgotpwdets(body)
            // Any failure below, whether network, parsing or a null body hitting !!, is caught and
            // leaves the list empty, so onPostExecute shows the generic error.
            try {
                // execute() blocks until the server replies, which is only acceptable because this
                // runs off the main thread.
                val response: Response<ResetpasswordModel?> = call.execute()
                response.isSuccessful()
                response.body()
                response.body()!!.apiResult.size
                for (mode: ResetpasswordModel.Resetpassword in response.body()!!.apiResult!!) {
                    var pOJO: SugRegister_POJO = SugRegister_POJO()
                    pOJO.setSTATUS(mode.sTATUS)
                    pOJO.setSTATUSCODE(mode.sTATUSCODE)
                    pOJO.setMESSAGE(mode.mESSAGE)
                    pOJO.setCUSTNAME(mode.cUSTNAME)
                    pOJO.setMOBILENO(mode.mOBILENO)

                    RegisterPOJOlist.add(pOJO)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            hideProgressBar()
            // An empty list means either no result entries or a failed call.
            if (RegisterPOJOlist.size > 0) {
                var statuscode: String = ""
                var message: String? = ""
                // Each pass overwrites the status code and message, so only the last entry counts;
                // for entries coded "200" then "400", the result is "400" with the second message.
                for (i in 0 until RegisterPOJOlist.size) {
                    val mod = RegisterPOJOlist[i]
                    mod.getSTATUS()
                    statuscode = mod.getSTATUSCODE()
                    message = mod.getMESSAGE()
                    mod.getCUSTNAME()
                    mod.getMOBILENO()
                }
                // The status code is compared as the string "200", not as a number.
                if (statuscode.equals("200")) {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                    var intent: Intent = Intent(applicationContext, LoginActivity::class.java)
                    startActivity(intent)
                    // finish() removes this screen so Back from the login screen does not return
                    // here.
                    finish()
                } else
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(applicationContext, "Some error occurred while " + "register user!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a new dialog on each call and makes it non-cancelable, so the user cannot dismiss it
     * while the request is running.
     */
    public fun showProgressBar() {
        progressFlower = ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build()
        progressFlower.setCancelable(false);
        progressFlower.show();

    }

    private fun hideProgressBar() {
        // Relies on showProgressBar having assigned the lateinit dialog first; onPreExecute
        // guarantees that order.
        progressFlower.dismiss();
    }
}
