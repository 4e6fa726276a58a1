/*
 * Looks up a customer code for a password reset and, if the lookup succeeds, moves on to the
 * screen where the new password is set. The submit button's click handler reads the typed code
 * into str_username, checks the network, and starts checklogindetails_asyn. That task shows a
 * spinner that cannot be cancelled and fills the activity-level RegisterPOJOlist from
 * DatabaseUpDown.get_forgotcus on a worker thread. Back on the UI thread it reads the status
 * fields of the last record returned. A status code of "200" leads, after the user confirms a
 * success dialog, to ForgotPwdCreateActivity; any other code, or an empty list, shows an error
 * dialog instead.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.kinda.alert.KAlertDialog;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ForgoyPwdGenerateActivity extends Activity {
    Button submit;
    EditText edit_username, edit_password;
    /**
     * str_username is set by the click handler and read later, both by doInBackground and by the
     * success dialog's listener, so each of them uses whatever the field holds at the moment it
     * runs.
     */
    String str_username, str_password;
    NetworkUtil netutil;
    DatabaseUpDown databaseUpDown;
    /**
     * RegisterPOJOlist is written on the worker thread and read in onPostExecute; AsyncTask runs
     * onPostExecute after doInBackground returns, so the read sees the fetched list.
     */
    List<SugRegister_POJO> RegisterPOJOlist;
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        // requestWindowFeature has to run before setContentView, because Android fixes the window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_forgoy_pwd_generate);
        } catch (Exception e) {
        }
        databaseUpDown = new DatabaseUpDown(this);
        netutil = new NetworkUtil(this);
        // Views are bound before listeners are attached, because On_FieldClick dereferences
        // submit.
        On_Fielddeclartion();
        On_FieldClick();
    }

    private void On_Fielddeclartion() {
        submit = (Button) findViewById(R.id.btn_submit);
        edit_username = (EditText) findViewById(R.id.edit_username);
    }

    private void On_FieldClick() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_username = edit_username.getText().toString();
                // Only an exactly empty string is rejected here; a code made of spaces is not
                // equal to "" and goes on to the lookup.
                if (str_username.equals("")) {
                    ICaster.Toast_msg_bottom(ForgoyPwdGenerateActivity.this, "Enter Customer Code ", 0, 1);
                } else {
                    // Connectivity is checked once per click, before the task starts; a connection
                    // dropped after this point is not re-checked.
                    if (netutil.isOnline()) {
                        new checklogindetails_asyn().execute();
                    } else {
                        ICaster.Toast_msg_bottom(ForgoyPwdGenerateActivity.this, "Internet Connection seems to be offline! ", 0, 1);
                    }
                }
            }
        });
    }

    public class checklogindetails_asyn extends AsyncTask<String, String, Boolean> {
        ACProgressFlower dialog;
        /**
         * These fields keep their empty defaults unless the list has at least one record, in which
         * case they take that record's values.
         */
        String status = "";
        String statuscode = "";
        String message = "";
        String custname = "";
        String mobile = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ACProgressFlower.Builder(ForgoyPwdGenerateActivity.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            RegisterPOJOlist = new ArrayList<>();
            // The empty list built on the line above is replaced by the list the database layer
            // returns. The Boolean result is always true and onPostExecute does not use it.
            RegisterPOJOlist = databaseUpDown.get_forgotcus(str_username);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The spinner is dismissed first so that it does not sit over the result dialog.
            dialog.dismiss();
            if (RegisterPOJOlist.size() > 0) {
                // Each pass overwrites the same five fields, so with two records only the second
                // record's values decide which dialog is shown.
                for (int i = 0; i < RegisterPOJOlist.size(); i++) {
                    SugRegister_POJO registerPOJO = RegisterPOJOlist.get(i);
                    status = registerPOJO.getSTATUS();
                    statuscode = registerPOJO.getSTATUSCODE();
                    message = registerPOJO.getMESSAGE();
                    custname = registerPOJO.getCUSTNAME();
                    mobile = registerPOJO.getMOBILENO();

                }
                // This is a text comparison: a code of "200" takes the success branch, and any
                // other value, such as "404" or "", takes the error branch.
                if (statuscode.equals("200")) {
                    KAlertDialog kAlertDialog = new KAlertDialog(ForgoyPwdGenerateActivity.this, KAlertDialog.SUCCESS_TYPE);
                    kAlertDialog.setTitleText(status)
                            .setContentText(message)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    Intent intent = new Intent(ForgoyPwdGenerateActivity.this, ForgotPwdCreateActivity.class);
                                    // These three extra keys, "custname", "mobile" and "custcode",
                                    // are what the next screen receives.
                                    intent.putExtra("custname", custname);
                                    intent.putExtra("mobile", mobile);
                                    intent.putExtra("custcode", str_username);
                                    startActivity(intent);
                                    // finish removes this screen from the back stack, so pressing
                                    // back on the next screen does not return here.
                                    finish();
                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    KAlertDialog kAlertDialog = new KAlertDialog(ForgoyPwdGenerateActivity.this, KAlertDialog.ERROR_TYPE);
                    kAlertDialog.setTitleText(status)
                            .setContentText(message)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                }
            } else {
                // Reached when the lookup returned no records, so there is no server status or
                // message to show and a fixed text is used instead.
                new KAlertDialog(ForgoyPwdGenerateActivity.this, KAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Some error occured while process!")
                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
            }

        }
    }

}
