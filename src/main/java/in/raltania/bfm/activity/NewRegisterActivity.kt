/*
 * Registers an employee login from one screen. On creation it reads the device's Android id,
 * derives a device id from it and shows that id in a locked field. Tapping submit checks the code,
 * device id and password in order. If all pass, it starts the inner background task, which posts
 * the typed values as a JSON body through the shared API interface and copies each result entry
 * into a list. Back on the main thread, it shows the message of the last entry; a status code of
 * "200" opens the login screen and closes this one.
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

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

class NewRegisterActivity : AppCompatActivity() {
    val TAG = "NewRegisterActivity"
    lateinit var et_empcode: TextInputEditText
    lateinit var et_deviceid: TextInputEditText
    lateinit var et_password: TextInputEditText
    lateinit var submitBtn: Button
    lateinit var progressFlower: ACProgressFlower
    lateinit var bfmTelelphony: BfmTelelphony
    /**
     * Both ids are set in either branch of field_init before the click listener is attached, so
     * the submit check on deviceid finds them initialised.
     */
    lateinit var androidid : String
    lateinit var deviceid : String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        // Must be created before field_init, which reads androidID from it.
        bfmTelelphony = BfmTelelphony(this)

        //getting ids from xml
        field_init()

//onclick listner
        field_clicklistner()
    }

    override fun onDestroy() {
        // progressFlower is assigned only in showProgressBar, so the isInitialized check stops a
        // crash when the screen closes before any submit.
        if (::progressFlower.isInitialized && progressFlower.isShowing) {
            progressFlower.dismiss()
        }
        super.onDestroy()
    }

    private fun field_init() {
        et_empcode = findViewById<TextInputEditText>(R.id.et_empcode)
        et_deviceid = findViewById(R.id.et_deviceid)
        et_password = findViewById(R.id.et_password)

        submitBtn = findViewById(R.id.submitBtn)
        // If androidID cannot be read, both ids are left empty and submit reports the empty
        // device id.
        try {
            androidid = bfmTelelphony.androidID
            deviceid = UtilId.convertDeviceId(androidid)
            Log.e("deviceid", deviceid)
        } catch (e: SecurityException) {
            androidid = ""
            deviceid = ""
            Log.e("deviceid", deviceid)
            e.printStackTrace()
        }
        // The derived id is shown but locked, so the user cannot type over the value that the
        // request later reads from this field.
        et_deviceid!!.setText(deviceid)
        et_deviceid!!.isFocusable = false
        et_deviceid!!.isEnabled = false
    }

    private fun field_clicklistner() {
        submitBtn.setOnClickListener {
            // Checks run in order and only the first failing one shows a toast; for example, an
            // empty code with an empty password reports only "Enter ETS Code.".
            if (et_empcode.getText().toString().length == 0) {
                Toast.makeText(
                    applicationContext,
                    "Enter ETS Code.",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (deviceid.length == 0) {
                Toast.makeText(
                    applicationContext,
                    "Device Id is empty.",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (et_password.getText().toString().length == 0) {
                Toast.makeText(
                    applicationContext,
                    "Enter Password.",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (!Passpolicy.isValid(
                    et_empcode.getText().toString(),
                    et_password.getText().toString()
                )
            ) {
                Toast.makeText(
                    applicationContext,
                    Passpolicy.getStatusMessage(),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // A new task instance is made on every tap, since an AsyncTask instance can be
                // executed only once.
                createetslogin().execute()
            }
        }
    }


    fun showProgressBar() {
        progressFlower = ACProgressFlower.Builder(this)
            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY).build()
        // Not cancelable, so the spinner stays up until hideProgressBar or onDestroy dismisses it.
        progressFlower.setCancelable(false)
        progressFlower.show()

    }

    private fun hideProgressBar() {
        // Relies on showProgressBar having run first, which onPreExecute ensures before the
        // request starts.
        progressFlower.dismiss()
    }


    //response
    private inner class createetslogin : AsyncTask<Void?, Void?, Void?>() {
        /**
         * Filled on the background thread and read in onPostExecute, which AsyncTask runs only
         * after doInBackground returns.
         */
        val RegisterPOJOlist: MutableList<SugRegister_POJO> = ArrayList()

        protected override fun onPreExecute() {
            super.onPreExecute()
            showProgressBar()
        }

        protected override fun doInBackground(vararg params: Void?): Void? {
            val jsObj = JSONObject()
            // Cleared first so a rerun of the same lists never mixes old entries with new ones.
            RegisterPOJOlist.clear()
            try {
                // Each key is accumulated once on a fresh object, so each appears as a single
                // string value.
                jsObj.accumulate("USERNAME", et_empcode.getText().toString())
                jsObj.accumulate("APPLICATION", "BROILER")
                jsObj.accumulate("USERTYPE", "EMPLOYEE")
                jsObj.accumulate("PASSWORD", et_password.getText().toString())
                jsObj.accumulate("DEVICEID", et_deviceid.getText().toString())
                jsObj.accumulate("ANDROIDID", et_deviceid.getText().toString())
                jsObj.accumulate("OS", "10")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val bodyToSend = jsObj.toString()
            // The JSON text is sent as a UTF-8 application/json body.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyToSend
            )

            val call: Call<ResetpasswordModel> = ETSApplication.apiInterface.createetslogin(body)
            try {
                // execute runs the call synchronously, which is acceptable here because
                // doInBackground runs off the main thread.
                val response = call.execute()
                response.isSuccessful()
                response.body()
                response.body()!!.apiResult.size
                // A null body or a network error throws and is caught below, leaving only the
                // entries added so far, often none, which onPostExecute reports as a generic
                // error.
                for (resedtpassword in response.body()!!.apiResult) {
                    val updateBeanView = SugRegister_POJO()
                    updateBeanView?.setSTATUS(resedtpassword.sTATUS)
                    updateBeanView?.setSTATUSCODE(resedtpassword.sTATUSCODE)
                    updateBeanView?.setMESSAGE(resedtpassword.mESSAGE)
                    updateBeanView?.setCUSTNAME(resedtpassword.cUSTNAME)
                    updateBeanView?.setMOBILENO(resedtpassword.mOBILENO)
                    RegisterPOJOlist.add(updateBeanView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        protected override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            // If the activity was destroyed while the request ran, nothing more is done; onDestroy
            // has already dismissed the spinner.
            if (isDestroyed) return
            hideProgressBar()
            if (RegisterPOJOlist.size > 0) {
                var Status: String? = ""
                var StatusCode = ""
                var Message: String? = ""
                var Custname: String? = ""
                var Mobileno: String? = ""
                var i: Int
                i = 0
                // Each pass overwrites the values, so only the last entry decides the outcome;
                // with entries coded "500" then "200", the "200" one wins.
                while (i < RegisterPOJOlist.size) {
                    val contactListDTO: SugRegister_POJO = RegisterPOJOlist[i]
                    Status = contactListDTO.getSTATUS()
                    StatusCode = contactListDTO.getSTATUSCODE()
                    Message = contactListDTO.getMESSAGE()
                    Custname = contactListDTO.getCUSTNAME()
                    Mobileno = contactListDTO.getMOBILENO()
                    i++
                }
                // Compares the status code as a string; "200" leads to the login screen, while any
                // other value only shows the server's message.
                if (StatusCode == "200") {
                    Toast.makeText(
                        applicationContext,
                        Message,
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent = Intent(
                        applicationContext,
                         LoginActivity::class.java
                    )
                    startActivity(intent)
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // login screen does not return here.
                    finish()
                } else {
                    Toast.makeText(
                        applicationContext,
                        Message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                // Reached when no entries were collected, for example after a failed call or an
                // empty result.
                Toast.makeText(
                    applicationContext,
                    "Some error occurred while register user!",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    }
