/*
 * Completes a forgotten-password reset: the user enters a new password and the OTP sent to a
 * masked mobile number, and both are sent to the server through DatabaseUpDown.updatelogin on a
 * background AsyncTask. onCreate derives deviceid from the Android ID, then On_Fielddeclartion
 * fills the form from Intent extras and On_FieldClick validates the input before starting
 * checklogindetails_asyn. The task shares activity fields: it reads custcode, str_password,
 * str_otp, deviceid, androdid and osvalue, and it writes RegisterPOJOlist, which onPostExecute
 * reads on the main thread. On status code "200" the new password is also stored locally through
 * LsloginDAO and the user returns to LoginActivity.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.kinda.alert.KAlertDialog;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.util.Passpolicy;
import in.raltania.bfm.util.UtilId;

import java.util.ArrayList;
import java.util.List;

public class ForgotPwdCreateActivity extends Activity {
    Button submit;
    private BfmTelelphony bfmTelelphony;
    private LsloginDAO  lslogin_dao;
    DatabaseUpDown databaseUpDown;
    NetworkUtil netutil;
    TextView text_mobno;
    EditText edit_username, edit_password,edit_otp;
    String str_username, str_password,custcode="",str_otp,mobileno="";
    private ProgressDialog progress;
    private String deviceid=null;
    private String androdid=null;
    boolean checkimeideviec = false;
    List<SugRegister_POJO> RegisterPOJOlist;
    /**
     * osvalue is sent unchanged as the last argument of updatelogin.
     */
    String osvalue="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(android.R.style.Theme_Holo_Light);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove title bar like full screen
        try
        {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_forgot_pwd_create);
        }
        catch(Exception e)
        {
        }

        databaseUpDown= new DatabaseUpDown(this);
        netutil = new NetworkUtil(this);
        lslogin_dao = new LsloginDAO(this);
        bfmTelelphony= new BfmTelelphony(this);
        // deviceid is derived from the Android ID through UtilId.convertDeviceId; both values go
        // with the reset request.
        try {
            androdid=bfmTelelphony.getAndroidID();
            deviceid= UtilId.INSTANCE.convertDeviceId(androdid);
        }
        catch (SecurityException e){
            deviceid="0";
            androdid=bfmTelelphony.getAndroidID();
            deviceid= UtilId.INSTANCE.convertDeviceId(androdid);
            e.printStackTrace();
            Log.e("erro", String.valueOf(e.getMessage()));
        }

        // The views must be bound before On_FieldClick attaches the listener to submit.
        On_Fielddeclartion();
        On_FieldClick();
    }

    //Initialise the fields
    private void On_Fielddeclartion() {
        submit= findViewById(R.id.btn_submit);
        edit_username= findViewById(R.id.edit_username);
        edit_password= findViewById(R.id.edit_password);
        edit_otp= findViewById(R.id.edit_otp);
        text_mobno= findViewById(R.id.text_mobno);
        // With no extras, custcode and mobileno keep their empty defaults, and text_mobno keeps
        // its layout text.
        if (getIntent().getExtras() != null) {
            edit_username.setText(getIntent().getStringExtra("custname"));
            custcode = getIntent().getStringExtra("custcode");
            mobileno = getIntent().getStringExtra("mobile");
            try {
                // Only numbers longer than 9 characters are masked. For "0123456789" (10
                // characters), indices 0 to 5 satisfy i <= 5 and become '*', which gives
                // "******6789". A null mobile extra throws inside the try and is caught silently.
                if (mobileno.length() > 9) {
                    // mask all but the last four digits
                    char[] chars = mobileno.toCharArray();
                    for (int i = 0; i < mobileno.length(); i++) {
                        if (i <= mobileno.length()-5) {
                            String ch1= Character.toString(chars[i]);
                            // Replacing ch1 with "*" always yields "*", so the character becomes
                            // '*'.
                            chars[i] = (ch1.replace(ch1, "*")).charAt(0);
                        }
                    }
                    String maskedMobileno= String.valueOf(chars);
                    text_mobno.setText("Otp is sent to the Mobile No. " +maskedMobileno);
                }
            }catch (Exception e){
            }

        }

    }

    private void On_FieldClick() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields are read later by the background task, so they must be set before
                // execute() is called.
                str_username = edit_username.getText().toString();
                str_password = edit_password.getText().toString();
                str_otp = edit_otp.getText().toString();
                // The checks run in order: empty password, password policy, empty OTP, then
                // connectivity. The first failure shows a bottom toast and nothing is sent.
                if (str_password.equals("")) {
                    ICaster.Toast_msg_bottom(ForgotPwdCreateActivity.this,"Enter password ", 0, 1);
                    return;
                }else if (!Passpolicy.isValid(custcode, str_password)) {
                    ICaster.Toast_msg_bottom(ForgotPwdCreateActivity.this,Passpolicy.getStatusMessage(), 0, 1);
                } else if (str_otp.equals("")) {
                    ICaster.Toast_msg_bottom(ForgotPwdCreateActivity.this,"Enter Received OTP ", 0, 1);
                }else {
                        if (netutil.isOnline()) {
                            new checklogindetails_asyn().execute();
                        } else {
                            ICaster.Toast_msg_bottom(ForgotPwdCreateActivity.this,"Internet Connection seems to be offline! ", 0, 1);
                        }

                }
            }
        });
    }
    /**
     * Runs the server reset off the main thread and shows the outcome in a KAlertDialog once it
     * finishes.
     */
    public class checklogindetails_asyn extends AsyncTask<String, String, Boolean> {
        ACProgressFlower dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ACProgressFlower.Builder(ForgotPwdCreateActivity.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            // The non-cancelable dialog blocks further input until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            RegisterPOJOlist = new ArrayList<SugRegister_POJO>();
            // The returned Boolean is always true; onPostExecute decides the outcome only from the
            // contents of RegisterPOJOlist.
            RegisterPOJOlist = databaseUpDown.updatelogin(custcode,str_password,str_otp,deviceid,androdid,osvalue);
            return true;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dialog.dismiss();
            String  returnStatusMessage = "";
            String returnStatus = "";
            String status_code="";
            String cust_name="";
            String cust_mobileno="";
            // Every pass overwrites the five local values, so with several entries only the last
            // one counts. For example, with two entries the second entry's status code picks the
            // dialog.
            if(RegisterPOJOlist.size() > 0){
                for(int i=0; i < RegisterPOJOlist.size(); i++) {
                    SugRegister_POJO pojo = RegisterPOJOlist.get(i);
                    returnStatus = pojo.getSTATUS();
                    status_code = pojo.getSTATUSCODE();
                    returnStatusMessage = pojo.getMESSAGE();
                    cust_name = pojo.getCUSTNAME();
                    cust_mobileno = pojo.getMOBILENO();
                }
                // Success is recognised by the exact string "200"; any other code shows the error
                // dialog with the server's status and message.
                if(status_code.equals("200")){
                    // The new password is also written to the local login row for custcode.
                    long id =lslogin_dao.updatelogin(custcode,str_password);
                    // no local login row was updated
                    if (id == 0) {
                        // The server message is replaced, but the dialog is still of success type.
                        returnStatusMessage = "Once Download the data with Common login and then proceed the ETS login & Password";
                    }
                    new KAlertDialog(ForgotPwdCreateActivity.this, KAlertDialog.SUCCESS_TYPE)
                            .setTitleText(returnStatus)
                            .setContentText(returnStatusMessage)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    // Confirming opens LoginActivity and finishes this screen, so
                                    // Back does not return to it.
                                    Intent ii = new Intent(ForgotPwdCreateActivity.this, LoginActivity.class);
                                    startActivity(ii);
                                    finish();
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    new KAlertDialog(ForgotPwdCreateActivity.this, KAlertDialog.ERROR_TYPE)
                            .setTitleText(returnStatus)
                            .setContentText(returnStatusMessage)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    // After an error the screen stays open, so the user can
                                    // correct the input and submit again.
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }else{
                // An empty result list gets a generic error message instead of a server status.
                new KAlertDialog(ForgotPwdCreateActivity.this, KAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Some error occured while register!")
                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();

            }
        }
    }
}
