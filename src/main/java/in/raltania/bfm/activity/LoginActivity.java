/*
 * Runs a login screen that checks a code and password against locally stored records, shows
 * whether the server is reachable and whether the app version is current, and sends the user on to
 * the next screen. onCreate inflates the layout, builds the DAOs and helpers, finds the views,
 * attaches the listeners, then derives a device id from the Android ID and stores it in the
 * "MyPrefs" preferences. On each resume, if the device is online, a background task fetches the
 * server's version code for that device and sets the status line; a result of -1 sets check_login,
 * and validation then refuses every login attempt. The login button purges older local data on a
 * worker thread, then on the UI thread validates the input, authenticates locally and, on success,
 * records the user code and opens data download, password reset or the menu. A second task does
 * the same routing from a server login response, with a progress dialog shown while it runs.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import in.raltania.bfm.custcomponents.AppLogReport;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LineCodeDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.ApplicationInfo;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.sendreceiver.WebserviceURLs;
import in.raltania.bfm.systempacks.WsAsyncTask;
import in.raltania.bfm.util.UtilId;

public class LoginActivity extends Activity {
    private static String HOMEPAGEURL;
    /**
     * Preference file shared with the UserID and DeviceID keys below; onCreate writes the device
     * id here, and each successful login writes the user code.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String UserID = "userid";
    public static final String DeviceID = "deviceid";
    private ProgressDialog progressBar;
    private EditText edtLscode;
    private EditText edtPassword;
    private Button btn_login;
    private TextView txt_status;
    private ImageView img_status;
    private Typeface fontBold;
    ACProgressFlower progressFlower;
    private NetworkUtil netutil;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private LsloginDAO lslogin_dao;
    private LineCodeDAO line_dao;
    private DatabaseUpDown db_up_down;
    private BfmTelelphony bfmTelelphony;
    private WebserviceURLs wsURLS;
    private WsAsyncTask wsasynctask;
    SharedPreferences sharedpreferences;
    TextView txtNewReg, txt_deviceId;
    /**
     * Result of the last local authentication; the first runnable posted by the login handler
     * writes it and the second one reads it to decide where to go.
     */
    boolean loginflag = false;
    boolean check_gps = false;
    String beforeEnable = "";
    /**
     * wsVcode is the version code the server reports for this device: 0 when the request threw and
     * -1 for an unregistered device. devVcode is the installed app's version code.
     */
    int wsVcode = 0, devVcode = 0;
    boolean resetpwdflag = false;
    /**
     * 1 while the password is shown as plain text, 0 while it is masked; the pwdshow icon toggles
     * it.
     */
    int showpwd = 0;
    TextView txtforgotpass;
    ImageView pwdshow;
    private CheckBox chkRemember;
    private TextView txtRemember;
    private double cur_latitude, cur_longitude;
    private String deviceid = null;
    private String androidid = null;
    private boolean saveLogin;
    /**
     * Set to true only when the server check returns -1; fineDownloadValidator clears it before
     * each new check.
     */
    boolean check_login = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and the no-title feature are set before setContentView, because window
        // features can no longer be requested once content has been added.
        setTheme(android.R.style.Theme_Holo_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Order matters here: Fieldmappers needs fontBold and the inflated layout, and listeneres
        // attaches handlers to views that Fieldmappers looks up. Any exception is only printed,
        // and onCreate carries on.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fontBold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");

            setContentView(R.layout.activity_login);
            lslogin_dao = new LsloginDAO(this);
            wsURLS = new WebserviceURLs();
            netutil = new NetworkUtil(this);
            db_up_down = new DatabaseUpDown(this);
            bfmTelelphony = new BfmTelelphony(this);
            line_dao = new LineCodeDAO(this);
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            Fieldmappers();
            listeneres();
            AppLogReport.init();


        } catch (Exception e) {
            e.printStackTrace();
        }


        //get Android ID
        try {
            androidid = bfmTelelphony.getAndroidID();

            // The derived id is what the server calls in this screen send to identify the device.
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            Log.e(DeviceID, deviceid);
        } catch (SecurityException s) {
            androidid = bfmTelelphony.getAndroidID();
            deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
            Log.e(DeviceID, deviceid);
            s.printStackTrace();
        }
        // commit writes synchronously, so the device id is on disk before the screen continues;
        // the same id is then shown on screen.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DeviceID, deviceid);
        editor.commit();
        txt_deviceId.setText("Device Id :  " + deviceid);
    }

    @Override
    protected void onResume() {
        // The server check runs on every resume, including the first one after onCreate, so the
        // status line refreshes when the user comes back from the registration or password
        // screens.
        fineDownloadValidator();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view, applies the bold font and, when saveLogin is true, fills in the
     * remembered code and password from "loginPrefs". It then wires the remember label and the
     * forgot-password and new-registration links. Only the lookups and the restore sit inside the
     * try.
     */
    private void Fieldmappers() {
        try {
            edtLscode = (EditText) findViewById(R.id.edtLscode);
            edtPassword = (EditText) findViewById(R.id.edtPassword);
            btn_login = (Button) findViewById(R.id.btn_login);
            btn_login.setTypeface(fontBold);
            txt_status = (TextView) findViewById(R.id.txt_status);
            img_status = (ImageView) findViewById(R.id.img_status);
            txt_status.setTypeface(fontBold);
            txt_deviceId = (TextView) findViewById(R.id.deviceid);
            chkRemember = (CheckBox) findViewById(R.id.chkRemember);
            txtRemember = (TextView) findViewById(R.id.txtRememberpass);
            txtforgotpass = (TextView) findViewById(R.id.txtforgotpass);
            txtNewReg = (TextView) findViewById(R.id.txtNewReg);
            pwdshow = (ImageView) findViewById(R.id.pwdshow);

            // "loginPrefs" is a separate file from MyPrefs; the editor kept in loginPrefsEditor is
            // reused later by the login click handler.
            loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
            loginPrefsEditor = loginPreferences.edit();
            loginflag = false;
            saveLogin = loginPreferences.getBoolean("saveLogin", false);
            if (saveLogin == true) {
                edtLscode.setText(loginPreferences.getString("username", ""));
                edtPassword.setText(loginPreferences.getString("password", ""));
                chkRemember.setChecked(true);

            }


        } catch (Exception e) {
            e.printStackTrace();

        }


        // Tapping the text next to the checkbox flips the checkbox, so the label behaves as part
        // of it.
        txtRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkRemember.isChecked()) {
                    chkRemember.setChecked(false);
                } else {
                    chkRemember.setChecked(true);
                }
            }
        });


        txtforgotpass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The new screen is started without finish, so pressing back returns to login.
                Intent intent = new Intent(LoginActivity.this, ForgoyPwdGenerateActivity.class);
                startActivity(intent);
            }

        });


        txtNewReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, NewRegisterActivity.class);
                startActivity(intent);
            }

        });
    }

    /**
     * Installs the login button handler and the show/hide password toggle.
     */
    private void listeneres() {
        imgbtn_SubmitOnclick();

        pwdshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PasswordTransformationMethod masks the field, while null shows plain text; the
                // icon swaps to match the new state.
                if (showpwd == 1) {
                    showpwd = 0;

                    pwdshow.setImageResource(R.drawable.ic_eye_view);

                    edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    showpwd = 1;

                    pwdshow.setImageResource(R.drawable.ic_password_hide);

                    edtPassword.setTransformationMethod(null);
                }
            }
        });

    }

    //VALIDATION
    private boolean validation() {
        // The checks run in order and stop at the first failure: empty code, then empty password,
        // then the unregistered-device flag from the server check. Each failure shows one toast
        // and, for the fields, moves focus to the empty one.
        if (edtLscode.getText().toString() == null || edtLscode.getText().length() == 0) {
            ICaster.Toast_msg(LoginActivity.this, "Enter Lscode", Toast.LENGTH_SHORT, 0);
            edtLscode.requestFocus();
            return false;
        } else if (edtPassword.getText().toString() == null || edtPassword.getText().length() == 0) {
            ICaster.Toast_msg(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT, 0);
            edtPassword.requestFocus();
            return false;
        } else if (check_login) {
            ICaster.Toast_msg(LoginActivity.this, "Device ID is Not Registered.", Toast.LENGTH_SHORT, 0);
            return false;
        }
        return true;
    }


    /**
     * Attaches a handler that only shows the "Enter Password" toast; listeneres installs
     * imgbtn_SubmitOnclick on the same button instead.
     */
    private void _imgbtn_SubmitOnclick() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICaster.Toast_msg(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT, 0);
            }
        });
    }

    /**
     * The click purges older data, starts a thread that purges again, then posts two runnables to
     * the UI thread. The main looper runs posted runnables in order, so validation and
     * authentication in the first runnable finish before the second reads loginflag. If validation
     * fails, loginflag keeps its earlier value, normally false, so the failure toast follows the
     * validation toast.
     */
    private void imgbtn_SubmitOnclick() {
        try {
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        lslogin_dao.purgeOlderData();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                lslogin_dao.purgeOlderData();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (validation()) {
                                            String lsCode = ICaster.getEt_String(edtLscode);
                                            String pwd = ICaster.getEt_String(edtPassword);
                                            loginflag = lslogin_dao.isAuthen(lsCode, pwd);
                                        }
                                    }
                                });

                                runOnUiThread(new Runnable() {

                                    public void run() {
                                        if (loginflag) {

                                            // Login Success. Navigates to Home screen

                                            Userinfo.setLscode(ICaster.getEt_String(edtLscode));

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString(UserID, ICaster.getEt_String(edtLscode));
                                            editor.commit();

                                            // A code equal to "123456" skips the reset check and
                                            // goes straight to the data-utilities screen with a
                                            // download prompt.
                                            if (ICaster.getEt_String(edtLscode).equalsIgnoreCase("123456")) {
                                                ICaster.Toast_msg(LoginActivity.this, "Download Data And Restart", Toast.LENGTH_LONG, 1);
                                                // This is the two-argument setIntent defined below,
                                                // not Activity.setIntent(Intent); it starts the
                                                // target screen with a slide animation, and finish
                                                // then removes the login screen from the back stack.
                                                setIntent(getApplicationContext(), DbUtilitiesActivity.class);
                                                finish();
                                            } else {
                                                // isReset asks the local DAO whether this password
                                                // must be changed. When it must, the user goes to
                                                // ResetPassword with the code, a fixed usertype of
                                                // "EMPLOYEE" and the current password as extras.
                                                resetpwdflag = lslogin_dao.isReset(ICaster.getEt_String(edtLscode), ICaster.getEt_String(edtPassword));
                                                // The keyboard is hidden before leaving, using the
                                                // login button's window token.
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(btn_login.getWindowToken(), 0);
                                                if (resetpwdflag) {
                                                    ICaster.Toast_msg(LoginActivity.this, "Your password is expired, set the new password and then proceed the login", Toast.LENGTH_SHORT, 1);
                                                    Intent intent = new Intent(LoginActivity.this, ResetPassword.class);
                                                    intent.putExtra("username", ICaster.getEt_String(edtLscode));
                                                    (intent).putExtra("usertype", "EMPLOYEE");
                                                    (intent).putExtra("password", ICaster.getEt_String(edtPassword));
                                                    startActivity(intent);

                                                    finish();
                                                } else {
                                                    ICaster.Toast_msg(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT, 1);
                                                    setIntent(getApplicationContext(), MenuActivity.class);
                                                    finish();
                                                }
                                            }

                                        } else {

                                            ICaster.Toast_msg(LoginActivity.this, "Login Failed : Try Again", Toast.LENGTH_SHORT, 0);
                                            // Only the password is cleared, so the user can retry
                                            // without retyping the code.
                                            edtPassword.setText("");


                                        }

                                    }
                                });

                            }
                        }).start();


                    } catch (Exception ex) {
                        Log.e("Login-info:", ex.getMessage());
                        ex.printStackTrace();
                    }


                    // This runs on the click right after the thread starts, so the preferences are
                    // written whether or not the login later succeeds. When checked, the code and
                    // password are both stored. When unchecked, the code is stored with an empty
                    // password and saveLogin is still true, so the next launch restores only the
                    // code.
                    if (chkRemember.isChecked()) {
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putString("username", edtLscode.getText().toString());
                        loginPrefsEditor.putString("password", edtPassword.getText().toString());
                        loginPrefsEditor.commit();
                    } else {
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putString("username", edtLscode.getText().toString());
                        loginPrefsEditor.putString("password", "");
                        loginPrefsEditor.commit();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while attaching the handler are also recorded through BfmLog under this
            // method's name.
            BfmLog.Error(LoginActivity.class, "imgbtn_SubmitOnclick", e.getMessage());
        }
    }

    /**
     * overridePendingTransition must follow startActivity to apply the slide animation to that
     * transition.
     */
    public void setIntent(Context con, Class cls) {
        startActivity(new Intent(con, cls));
        overridePendingTransition(R.anim.slideleftin, R.anim.slideleftout);
    }

    /**
     * Clearing check_login first lets a device that has since been registered log in. When
     * offline, only the status line changes and check_login keeps its last value.
     */
    private void fineDownloadValidator() {
        if (netutil.isOnline()) {
            check_login = false;
            new checkserverconnect_asyn().execute();
        } else {
            txt_status.setText("No Internet Connection");
            img_status.setBackground(getResources().getDrawable(R.drawable.ic_wrong));
        }
    }

    /**
     * Fetches the server version and server time in the background, then turns wsVcode into the
     * status text and icon on the UI thread.
     */
    public class checkserverconnect_asyn extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                // Any exception sets wsVcode to 0, which the status logic shows as not connected.
                wsVcode = db_up_down.getAppVersionCode(deviceid);
                devVcode = ApplicationInfo.getAPPLICATION_VERSIONCODE();
                db_up_down.getservertime(deviceid);
                Log.e("ver", String.valueOf(wsVcode));
                Log.e("ver1", String.valueOf(devVcode));
            } catch (Exception ex) {
                wsVcode = 0;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean resulting) {
            super.onPostExecute(resulting);
            try {
                // The status is first set by comparing versions, then overwritten for the special
                // values. For example, wsVcode 12 with devVcode 10 shows the update message.
                // wsVcode 0 is overwritten with "Not Connected". wsVcode -1 with devVcode 0 or
                // more first shows "Connected", then becomes the unregistered message and sets
                // check_login.
                if (wsVcode > devVcode) {
                    txt_status.setText("Server Status : Connected, Update the Application from Play Store");
                    img_status.setBackground(getResources().getDrawable(R.drawable.ic_right));
                } else {

                    txt_status.setText("Server Status : Connected");
                    img_status.setBackground(getResources().getDrawable(R.drawable.ic_right));
                }
                if (wsVcode == 0) {
                    txt_status.setText("Server Status : Not Connected");
                    img_status.setBackground(getResources().getDrawable(R.drawable.ic_wrong));
                } else if (wsVcode == -1) {
                    check_login = true;
                    txt_status.setText("Status : Device ID is Not Registered.");
                    img_status.setBackground(getResources().getDrawable(R.drawable.ic_wrong));
                }
                Log.e("ver", String.valueOf(wsVcode));
            } catch (Exception ex) {
                // Any exception while updating the views also falls back to the not-connected
                // status.
                txt_status.setText("Server Status : Not Connected");
                img_status.setBackground(getResources().getDrawable(R.drawable.ic_wrong));
            }
        }
    }

    // Online login check against the server
    public class checklogincheck_online_asyn extends AsyncTask<String, String, Boolean> {
        /**
         * Created up front so onPostExecute has an object to read even when the request throws.
         */
        LoginResponsePOJO pojo = new LoginResponsePOJO();

        @Override
        protected void onPreExecute() {
            // The dialog is shown before the request starts, and onPostExecute hides it first, so
            // it closes whatever the response was.
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                // Sends the typed code, the password and the device id to the server through
                // DatabaseUpDown; an exception leaves pojo as its default instance.
                pojo = db_up_down.logincheck_online(edtLscode.getText().toString(), edtPassword.getText().toString(), deviceid);
                Log.e("ver", String.valueOf(wsVcode));
                Log.e("ver1", String.valueOf(devVcode));

            } catch (Exception ex) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean resulting) {
            super.onPostExecute(resulting);
            hideProgressBar();
            try {
                // A status of "200" counts as accepted, and any other status shows the server's
                // message. On success the user code is stored just as in the local login. If no
                // line codes are stored locally, the user is sent to download data without
                // finishing this screen; otherwise the same reset-or-menu routing as the local
                // login follows.
                if (pojo.getStatus().equals("200")) {
                    Userinfo.setLscode(ICaster.getEt_String(edtLscode));

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(UserID, ICaster.getEt_String(edtLscode));
                    editor.commit();
                    if (line_dao.getAllLinescodes().size() == 0) {
                        ICaster.Toast_msg(LoginActivity.this, "Download Data And Restart", Toast.LENGTH_LONG, 1);
                        setIntent(getApplicationContext(), DbUtilitiesActivity.class);
                    } else {
                        resetpwdflag = lslogin_dao.isReset(ICaster.getEt_String(edtLscode), ICaster.getEt_String(edtPassword));
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(btn_login.getWindowToken(), 0);
                        if (resetpwdflag) {
                            ICaster.Toast_msg(LoginActivity.this, "Your password is expired, set the new password and then proceed the login", Toast.LENGTH_SHORT, 1);
                            Intent intent = new Intent(LoginActivity.this, ResetPassword.class);
                            intent.putExtra("username", ICaster.getEt_String(edtLscode));
                            (intent).putExtra("usertype", "EMPLOYEE");
                            (intent).putExtra("password", ICaster.getEt_String(edtPassword));
                            startActivity(intent);

                            finish();
                        } else {
                            ICaster.Toast_msg(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT, 1);
                            setIntent(getApplicationContext(), MenuActivity.class);
                            finish();
                        }
                    }
                } else {
                    ICaster.Toast_msg(LoginActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT, 1);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a new non-cancelable flower dialog on each call and keeps it in progressFlower;
     * hideProgressBar dismisses only the one built most recently, so a show must come before each
     * hide.
     */
    private void showProgressBar() {

        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();

        progressFlower.setCancelable(false);

        progressFlower.show();
    }

    private void hideProgressBar() {

        progressFlower.dismiss();
    }
}
