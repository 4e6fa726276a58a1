/*
 * A landscape screen for picking a line, then a farm on that line, fetching that farm's card from
 * a web service as an HTML file, showing it in a WebView and mailing it to a chosen health-care
 * contact. onCreate builds the DAOs and helpers, maps the views, fills the three spinners and only
 * then attaches listeners. Choosing a line rebuilds the farm list. Choosing a farm other than the
 * first entry loads its details into farmmaster and starts a background fetch that stores the file
 * path in pathoffile. The send button needs both farmmaster and a contact other than the first,
 * and re-exports pathoffile as the attachment.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HealthCareDAO;
import in.raltania.bfm.database.DataExpImporter;
import in.raltania.bfm.database.FarmCardWsConsumer;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.HealthCarePOJO;
import in.raltania.bfm.reports.FarmCardHtmlReadWrite;
import in.raltania.bfm.sendreceiver.EmailManager;
import in.raltania.bfm.util.UtilId;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarmCardActivity extends MenuActivity {

    private Spinner fld_spinner_linecode, fld_spinner_farmcode, fld_spinner_emails;
    private FarmDetailsDAO farmsdao;
    private FarmCardWsConsumer fcws;
    private EmailManager emailmanager;
    private BfmTelelphony bfmtel;
    private ImageButton img_btn_sndmail;
    private HealthCareDAO healthcare_dao;
    private FarmDetailsPOJO farmmaster;
    private ProgressDialog progressDialog;
    private WebView web;
    String pathoffile="";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";

    SharedPreferences sharedpreferences;

    private FarmCardHtmlReadWrite farmcardrw;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the UI thread. Any message it receives dismisses progressDialog. The failure path of the
     * fetch uses it through sendEmptyMessage(0).
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.ui_farmcard);
        farmsdao = new FarmDetailsDAO(FarmCardActivity.this);
        healthcare_dao = new HealthCareDAO(FarmCardActivity.this);
        farmcardrw = new FarmCardHtmlReadWrite(FarmCardActivity.this);
        fcws = new FarmCardWsConsumer(FarmCardActivity.this, 0);
        emailmanager = new EmailManager(FarmCardActivity.this);
        bfmtel = new BfmTelelphony(FarmCardActivity.this);

sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Field_mappers must run first, because dataloader and listeneres both use the spinner and
        // WebView fields it assigns.
        Field_mappers();
        dataloader();
        listeneres();
    }

    private void Field_mappers() {
        web = (WebView) findViewById(R.id.wv_farmcard);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowFileAccessFromFileURLs(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        img_btn_sndmail = (ImageButton) findViewById(R.id.img_btn_sndmail);
        fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
        fld_spinner_farmcode = (Spinner) findViewById(R.id.fld_spinner_farmcode);
        fld_spinner_emails = (Spinner) findViewById(R.id.fld_spinner_emails);

    }

    private void listeneres() {
        sendMailListener();
        spin_farmcodeOnselection();
        spin_linecodeOnselection();
    }

    private void dataloader() {
        loadLineSpinnerData();
        // loadFarmSpinnerData reads the line spinner's current selection, so it has to follow
        // loadLineSpinnerData.
        loadFarmSpinnerData();
        loadEmailSpinnerData();
    }

    private boolean validation() {
        boolean isSuccess = true;
        // With ArrayAdapter the item id equals the position, so id 0 means the first entry is
        // treated as "no contact chosen" and can never be mailed.
        if (fld_spinner_emails.getSelectedItemId() == 0 || fld_spinner_emails.getSelectedItem() == null) {
            ICaster.Toast_msg(FarmCardActivity.this, "Select Contact To Send Mail", Toast.LENGTH_LONG, 0);
            fld_spinner_emails.performClick();
            fld_spinner_emails.requestFocus();
            isSuccess = false;
        } else if (farmmaster == null) {
            ICaster.Toast_msg(FarmCardActivity.this, "Select Farm To Send Mail", Toast.LENGTH_LONG, 0);
            isSuccess = false;
        }

        return isSuccess;

    }

    /**
     * Spinner for Line code
     */

    // Load query for LineCode
    private void loadLineSpinnerData() {
        try {
            // Any exception from the DAO or the adapter is swallowed, which leaves the line
            // spinner without a new adapter.
            List<String> lables = farmsdao.getAllLinescodes();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                    FarmCardActivity.this, R.layout.custom_spinnerview,
                    R.id.cust_spinner, lables);
            fld_spinner_linecode.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }

    // Load query for Farmcode
    private void loadFarmSpinnerData() {
        try {
            // If no line is selected, String.valueOf(null) passes the literal text "null" as the
            // line code.
            List<FarmCodeSpinner> lables = farmsdao.getAllFarmCode_spinner(String.valueOf((fld_spinner_linecode.getSelectedItem())));
            ArrayAdapter<FarmCodeSpinner> dataAdapter = new ArrayAdapter<>(
                    FarmCardActivity.this, R.layout.custom_spinnerview,
                    R.id.cust_spinner, lables);
            fld_spinner_farmcode.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }

    // Spinner for emailid
    private void loadEmailSpinnerData() {
        // Unlike the two loaders above, this one has no try block, so an exception from
        // getHealthCareContacts propagates out of onCreate.
        List<HealthCarePOJO> lables = healthcare_dao.getHealthCareContacts();
        ArrayAdapter<HealthCarePOJO> dataAdapter = new ArrayAdapter<>(
                FarmCardActivity.this, R.layout.custom_spinnerview,
                R.id.cust_spinner, lables);
        fld_spinner_emails.setAdapter(dataAdapter);
    }

    private void spin_farmcodeOnselection() {
        fld_spinner_farmcode.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is ignored, so selecting the first farm entry never loads details or
                // starts a fetch.
                if (i != 0) {
                    try {
                        FarmCodeSpinner fcm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
                        farmmaster = farmsdao.getFarmDetails(fcm.getFarmcode());
                        String deviceid="";
                        try {
                            deviceid =  UtilId.INSTANCE.convertDeviceId(bfmtel.getAndroidID());
                        }
                        catch (SecurityException se)
                        {
                            deviceid =  UtilId.INSTANCE.convertDeviceId(bfmtel.getAndroidID());
                            se.printStackTrace();
                        }
                                                                        // The fetch runs asynchronously. farmmaster is
                                                                        // already set at this point, so mail validation
                                                                        // passes even if the fetch later fails.
                                                                        getFarmCardfromWs(deviceid, farmmaster.getORG_ID(), farmmaster.getFARM_CODE());

                    } catch (Exception e) {
e.printStackTrace();
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void spin_linecodeOnselection() {
        /*@ #To populate Spinner list for FarmCode */
        fld_spinner_linecode.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every line selection, including the one fired when the adapter is first
                // attached, rebuilds the farm adapter from the newly selected line.
                loadFarmSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void sendMailListener() {
        img_btn_sndmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    // validation() has already ensured the selected item is not null and not at
                    // position 0.
                    HealthCarePOJO healthpojo = (HealthCarePOJO) fld_spinner_emails.getSelectedItem();
                    String email = healthpojo.getEMAIL_ADDRESS();
                    String[] email_address = {email};
                    String htmlbody = htmlBody();
                    // The farm card file shown is exported again and its path is attached as a
                    // Uri to the mail.
                    Uri attach = Uri.parse(DataExpImporter.exportFarmCardHtmlFile(pathoffile));
                    emailmanager.sendFarmCardMail(email_address, "Farm Card Report", htmlbody,attach);
                }
            }

        });
    }

    /**
     * Builds plain text with newlines and tabs rather than markup. It depends on farmmaster being
     * non-null, which validation() guarantees before it is called.
     */
    private String htmlBody() {
        StringBuilder htmlbuilder = new StringBuilder();
        htmlbuilder.append("Dear sir/Madam,").append("\n\n\t\t\t We have attached farm card report");
        htmlbuilder.append("\nFarm Code :").append(farmmaster.getFARM_CODE());
        htmlbuilder.append("\nFarm Name :").append(farmmaster.getFARM_NAME_VILLAGE());
        htmlbuilder.append("\nBatch     :").append(farmmaster.getCUR_BATCH_NO());
        htmlbuilder.append("\n\n\n\t\tThanks");
        return htmlbuilder.toString();
    }

    private void getFarmCardfromWs (final  String deviceid,
                                    final String orgid,
                                    final String farmcode)
    {

        try {
            // A new dialog is created for each fetch. Progress goes to 10 here, then 30 and 100 on
            // the worker thread. The dialog is also handed to getHtmlFarmCard, which may update it
            // in between.
            progressDialog = new ProgressDialog(FarmCardActivity.this);
            // Because the dialog cannot be cancelled, it closes only through the dismiss posted on
            // success or the handler message on failure.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Generating FarmCard Please wait........");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            progressDialog.setProgress(10);
          new Thread (new Runnable()
          {

              @Override
              public void run() {

                  try {
                      progressDialog.setProgress(30);
                      // The returned path is kept in a field, so later loading into the WebView
                      // and the mail attachment both use the most recent fetch.
                      pathoffile = fcws.getHtmlFarmCard(deviceid,orgid,farmcode,progressDialog);
                      progressDialog.setProgress(100);
                      // thread1 only queues a runnable on the UI thread and then ends. join()
                      // therefore waits for the queuing, not for the page to load.
                      Thread thread1 = new Thread() {

                          @Override
                          public void run() {
                              try {
                                  synchronized (this)
                                  {
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              web.setWebViewClient(new WebClient());
                                              web.getSettings().setJavaScriptEnabled(true);
                                              web.loadUrl("file://"+pathoffile);

                                          }
                                      });
                                  }
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                          }
                      };
                      thread1.start();
                      thread1.join();
                      // This runnable goes into the same main-thread queue after the loadUrl
                      // runnable, so the dialog is dismissed only after loading has been started.
                      progressHandler.post(new Runnable() {
                          public void run()
                          {
                              progressDialog.dismiss();
                          }
                      });
                  } catch (Exception ex) {
                      // Any failure here, including a service error, is logged and the dialog is
                      // closed through the handler. Because setCancelable(false) is set, the user
                      // cannot close it.
                      Logger.getLogger(FarmCardActivity.class.getName()).log(Level.SEVERE, null, ex);
                      progressHandler.sendEmptyMessage(0);

                  }
              }
          }).start();
        }

        catch (Exception e)
        {
            // This catches failures while creating or showing the dialog, or while starting the
            // worker thread, on the UI thread.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no history does the
        // activity's default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //Creating a WebViewClient for WebView.
    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded into the same WebView, and returning true stops the system
            // from handling the URL elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
