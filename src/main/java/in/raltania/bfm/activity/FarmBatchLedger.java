/*
 * Shows a landscape screen where the user picks a line code and then a farm, and sees that farm's
 * current batch ledger in a WebView. Picking a farm loads its details, and batchAsync then calls
 * FarmCardWsConsumer.getFarmBatchLedger in the background. Only if that call returns true does
 * getFarmCardfromWs start a worker thread that asks the consumer for the path of an HTML ledger
 * file and loads it into the WebView on the UI thread. The two steps share state through fields:
 * farmmaster, status, pathoffile and the two progress dialogs. The conHome flag is set to false
 * while a fetch runs and back to true when it finishes or fails.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HealthCareDAO;
import in.raltania.bfm.database.FarmCardWsConsumer;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.reports.FarmCardHtmlReadWrite;
import in.raltania.bfm.sendreceiver.EmailManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarmBatchLedger extends MenuActivity {
    private Spinner fbl_spinner_linecode, fbl_spinner_farmcode, fbl_spinner_emails;
    private WebView web;
    private HealthCareDAO healthcare_dao;
    private FarmDetailsDAO farmsdao;
    private FarmCardWsConsumer fcws;
    private ProgressDialog progressDialog, progressDialog2;
    private FarmCardHtmlReadWrite farmcardrw;
    private EmailManager emailmanager;
    private BfmTelelphony bfmtel;
    private FarmDetailsPOJO farmmaster;
    private Button btnSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.layout_farmbatchledger);
        // The DAOs and helpers are created before Field_mappers and dataloader, because the
        // loaders call farmsdao straight away.
        farmsdao = new FarmDetailsDAO(this);
        healthcare_dao = new HealthCareDAO(this);
        farmcardrw = new FarmCardHtmlReadWrite(this);
        emailmanager = new EmailManager(this);
        bfmtel = new BfmTelelphony(this);
        Field_mappers();
        dataloader();
        listeneres();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void Field_mappers() {
        web = findViewById(R.id.wv_farmbatchledger);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setAllowFileAccess(true);
        fbl_spinner_linecode = findViewById(R.id.fbl_spinner_linecode);
        fbl_spinner_farmcode = findViewById(R.id.fbl_spinner_farmcode);
        fbl_spinner_emails = findViewById(R.id.fld_spinner_emails);
        // The WebView stays hidden until a ledger has been loaded, and getBatchLedger hides it
        // again before each new fetch.
        web.setVisibility(View.GONE);
    }

    private void listeneres() {
        sendMailListener();
        spin_farmcodeOnselection();
        spin_linecodeOnselection();
    }

    private void dataloader() {
        loadLineSpinnerData();
        loadFarmSpinnerData();
        loadEmailSpinnerData();

    }

    private void loadLineSpinnerData() {
        try {
            List<String> llincodes = farmsdao.getAllLinescodes();
            ArrayAdapter<String> linecoddeAdaptor = new ArrayAdapter<String>(this, R.layout.custom_spinnerview, R.id.cust_spinner, llincodes);
            fbl_spinner_linecode.setAdapter(linecoddeAdaptor);
        } catch (Exception e) {
        }
    }

    /**
     * Set to false when a web-service step starts and back to true when that step ends or throws.
     */
    boolean conHome = true;

    private void loadFarmSpinnerData() {
        try {
            // A null line selection becomes the text "null" through String.valueOf before it
            // reaches the DAO.
            ArrayList<FarmCodeSpinner> farmcodes = farmsdao.getAllFarmCode_spinner(String.valueOf(fbl_spinner_linecode.getSelectedItem()));
            ArrayAdapter<FarmCodeSpinner> linecoddeAdaptor = new ArrayAdapter<FarmCodeSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, farmcodes);
            fbl_spinner_farmcode.setAdapter(linecoddeAdaptor);
        } catch (
                Exception e) {
            conHome = true;
        }
    }

    private void loadEmailSpinnerData() {
    }

    private void spin_farmcodeOnselection() {
        fbl_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The first farm row (position 0) starts no fetch, so nothing happens when the
                // list is first filled.
                if (position != 0) {
                    try {
                        FarmCodeSpinner farmcode = (FarmCodeSpinner) fbl_spinner_farmcode.getSelectedItem();
                        // farmmaster is kept in a field because htmlBody later reads its code,
                        // name and batch number.
                        farmmaster = farmsdao.getFarmDetails(farmcode.getFarmcode());
                        // Only the farm's current batch ID is used as the key for the ledger.
                        getBatchLedger(farmmaster.getCUR_BATCH_ID());
                    } catch (Exception e) {
                        e.printStackTrace();
                        conHome = true;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void getBatchLedger(String curBatchId) {
        try {
            // Hides the previously shown ledger so it is not displayed while the new one is being
            // generated.
            web.setVisibility(View.GONE);
            batchAsync bas = new batchAsync();
            // A new task is created for every selection, because an AsyncTask instance can be
            // executed only once.
            bas.execute(curBatchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void spin_linecodeOnselection() {
        fbl_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                loadFarmSpinnerData();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private boolean validation() {
        return true;
    }

    public class batchAsync extends AsyncTask<String, Void, Boolean> {
        /**
         * Saved here so that onPostExecute can pass the same ID on to the second step.
         */
        String batchID = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built in onPreExecute, on the UI thread, and is not cancelable. The
            // user is therefore blocked until onPostExecute dismisses it.
            progressDialog2 = new ProgressDialog(FarmBatchLedger.this);
            progressDialog2.setCancelable(false);
            progressDialog2.setMessage("Generating Farm Ledger...,\n" +
                    " Please wait...!!!");
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog2.setMax(100);
            progressDialog2.show();
            // The dialog starts at 30 of 100 and is handed to the consumer in doInBackground,
            // which can move it further.
            progressDialog2.setProgress(30);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // The lscode value comes from static Userinfo state and is sent along with the
                // batch ID.
                String lscode = Userinfo.lscode;
                batchID = strings[0];
                conHome = false;
                // This consumer is built with 2 as its second argument, while getFarmCardfromWs
                // builds its own consumer with 1.
                fcws = new FarmCardWsConsumer(FarmBatchLedger.this, 2);
                // The result goes into the shared status field and is also returned, so
                // onPostExecute receives the same value.
                status = fcws.getFarmBatchLedger(strings[0], "Farm Batch Ledger Procedure", lscode, progressDialog2);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes false, and onPostExecute then skips the HTML step
                // entirely.
                status = false;
                conHome = true;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The first dialog is closed before getFarmCardfromWs opens the second one, so the two
            // are never shown together.
            progressDialog2.dismiss();
            if (aBoolean) {
                getFarmCardfromWs(batchID);
            }
        }
    }

    /**
     * Written on the AsyncTask worker thread in doInBackground and returned from there to
     * onPostExecute.
     */
    public boolean status;

    /**
     * Runs on the UI thread from onPostExecute. It sets up the progress dialog here and then moves
     * the fetch onto a new thread.
     */
    private void getFarmCardfromWs(String batchid) {
        try {
            conHome = false;
            fcws = new FarmCardWsConsumer(this, 1);
            progressDialog = new ProgressDialog(FarmBatchLedger.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Prepare Farm Ledger...,\n" +
                    " Please wait...!!!");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            progressDialog.setProgress(10);
            new Thread(
                    new Runnable() {
                        public void run() {
                            try {
                                progressDialog.setProgress(30);
                                pathoffile = fcws.getHtmlFarmCard_ledger(batchid, "", batchid, progressDialog);
                                progressDialog.setProgress(100);
                                // This inner thread only posts the WebView update to the UI queue.
                                // join therefore returns once the runnable has been posted, not
                                // once the page has loaded.
                                Thread th = new Thread() {
                                    public void run() {
                                        try {
                                            synchronized (this) {
                                                FarmBatchLedger.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        web.setVisibility(View.VISIBLE);
                                                        web.setWebViewClient(new WebClient());
                                                        // JavaScript is enabled just before the first load,
                                                        // because the earlier setup in Field_mappers left it
                                                        // off.
                                                        web.getSettings().setJavaScriptEnabled(true);
                                                        web.loadUrl("file://" + pathoffile);
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            conHome = true;
                                        }
                                    }
                                };
                                th.start();
                                th.join();
                                // progressHandler was created on the main thread, so this posted
                                // Runnable dismisses the dialog there. Posted Runnables do not go
                                // through handleMessage.
                                progressHandler.post(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                        conHome = true;
                                    }
                                });
                            } catch (Exception e) {
                                Logger.getLogger(FarmCardActivity.class.getName()).log(Level.SEVERE, null, e);
                                progressHandler.post(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                                // The dismiss in the catch block is posted the same way, so the
                                // dialog is closed on both the success path and the failure path.
                                conHome = true;
                            }
                        }
                    }).start();
        } catch (Exception e)

        {
            e.printStackTrace();
            conHome = true;
        }

    }

    /**
     * Created during activity construction, so it is bound to the main looper. handleMessage
     * dismisses both dialogs only when a Message is sent to it, not when a Runnable is posted.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            progressDialog2.dismiss();
            super.handleMessage(msg);
        }
    };

    private void sendMailListener() {
    }

    /**
     * Filled by the worker thread in getFarmCardfromWs and read on the UI thread when the WebView
     * loads.
     */
    String pathoffile = "";

    /**
     * Keeps link navigation inside this WebView instead of handing URLs to another app.
     */
    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked URL in the same view and returns true, so the system never opens
            // an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Builds a plain-text message from the farm details of the most recent selection. It needs
     * farmmaster to have been set by choosing a farm first.
     */
    private String htmlBody() {
        String body = "Dear sir/Madam," +
                "\n" +
                "\n" + "\t\t\t We have attached farm card report " +
                "\n" +
                "Farm Code :" + farmmaster.getFARM_CODE() +
                "\n" +
                "Farm Name :" + farmmaster.getFARM_NAME_VILLAGE() +
                "\n" +
                "Batch     :" + farmmaster.getCUR_BATCH_NO() +
                "\n" +
                "\n" +
                "\n" + "\t\tThanks";
        return body;
    }
}
