/*
 * Shows the ledger for a farm's current batch in a landscape screen. A line-code spinner filters
 * the farm-code spinner, and picking a farm looks up its current batch and starts a staged
 * web-service fetch. batchAsync runs the first stage (a FarmCardWsConsumer built with 7) under
 * progressDialog2. When that stage returns true, getFarmCardfromWs runs the next stages (consumers
 * built with 8, then 9) on a plain thread under progressDialog and leaves the resulting text in
 * pathoffile. The WebView draws pathoffile as escaped preformatted text, and onResume and clear
 * redraw it the same way.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HealthCareDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.FarmCardWsConsumer;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.reports.FarmCardHtmlReadWrite;
import in.raltania.bfm.sendreceiver.EmailManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarmBatchLedger_new extends MenuActivity{
	/* INITIALIZATION START */
	private FarmDetailsDAO farmsdao;
	private LsloginDAO lslogin_dao;
	private FarmDetailsPOJO farmmaster;
	private HealthCareDAO healthcare_dao;
	private FarmCardHtmlReadWrite farmcardrw;
	private FarmCardWsConsumer fcws;
	private BfmTelelphony bfmtel;
	private Spinner fbl_spinner_linecode,fbl_spinner_farmcode,fbl_spinner_emails;
	private WebView web;
	/**
	 * Text shown in the WebView: empty at first, then the server's result or a retry message. The
	 * fetch thread writes it and the UI thread reads it.
	 */
	String pathoffile="";
	private Button btnSend;
	/**
	 * Dialog for the later stages, created in getFarmCardfromWs.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Dialog for the first stage, created in batchAsync.onPreExecute; the later stage calls are
	 * also handed this instance.
	 */
	private ProgressDialog progressDialog2;
	/**
	 * Set false when a fetch starts and back to true on the failure paths and after the final
	 * stage posts its dismissal.
	 */
	boolean conHome = true;
	
	private EmailManager emailmanager;
	/**
	 * Result of the first stage, written on the background thread and returned to onPostExecute.
	 */
	public boolean status;
	
	/**
	 * Built while the activity is constructed, so runnables posted to it run on the main thread.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			progressDialog2.dismiss();
			super.handleMessage(msg);
		}
	};
	/* INITIALIZATION END */
	
	/* ON CREATE */
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.layout_farmbatchledger);
	
		farmsdao = new FarmDetailsDAO(FarmBatchLedger_new.this);
		healthcare_dao = new HealthCareDAO(FarmBatchLedger_new.this);
		farmcardrw =new FarmCardHtmlReadWrite(FarmBatchLedger_new.this);
		emailmanager = new EmailManager(FarmBatchLedger_new.this);
		bfmtel =new BfmTelelphony(FarmBatchLedger_new.this);
		lslogin_dao = new LsloginDAO(FarmBatchLedger_new.this);
				
		// Views must be found before the loaders touch the spinners. Line codes load before farm
		// codes because the farm loader reads the line spinner's selection.
		Field_mappers();
		dataloader();
		listeneres();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Redraws the current text when returning to the screen. URLEncoder turns spaces into
			// "+", which loadData would show literally, so each becomes %20 ("a b" gives "a+b",
			// then "a%20b"). htmlEncode escapes characters such as < and &, so report text cannot
			// act as markup, and <pre> keeps its line breaks and spacing.
			web.loadData(URLEncoder.encode("<html><body><pre>"+TextUtils.htmlEncode(pathoffile)+"</pre></body></html>", "utf-8").replaceAll("\\+", "%20"),  "text/html", "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/* FIELD MAPPERS */
	private void Field_mappers() {
		web =(WebView)findViewById(R.id.wv_farmbatchledger);
		fbl_spinner_linecode = (Spinner) findViewById(R.id.fbl_spinner_linecode);
		fbl_spinner_farmcode = (Spinner) findViewById(R.id.fbl_spinner_farmcode);
		fbl_spinner_emails = (Spinner) findViewById(R.id.fld_spinner_emails);
	}
	
	/**
	 * Empties the report and blanks the WebView, using the same encoding as onResume.
	 */
	private void clear() {
		pathoffile="";
		try {
			web.loadData(URLEncoder.encode("<html><body><pre>"+TextUtils.htmlEncode(pathoffile)+"</pre></body></html>", "utf-8").replaceAll("\\+", "%20"),  "text/html", "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	/* LISTENERS */
	private void listeneres() {
		sendMailListener();
		spin_farmcodeOnselection();
		spin_linecodeOnselection();
	}
	
	/* LOAD DATA */
	private void dataloader() {
		loadLineSpinnerData();
		loadFarmSpinnerData();
		loadEmailSpinnerData();
	}
	
	private void loadLineSpinnerData() {
		try {
			// Line codes come from the local database through FarmDetailsDAO.
			List<String> linescodes = farmsdao.getAllLinescodes();
			ArrayAdapter<String> linesadapter = new ArrayAdapter<String>(FarmBatchLedger_new.this, R.layout.custom_spinnerview, R.id.cust_spinner, linescodes);
			fbl_spinner_linecode.setAdapter(linesadapter);
		} catch (final Exception e) {}

	}
	
	private void loadFarmSpinnerData() {
		try {
				// With no line selected, getSelectedItem returns null and String.valueOf turns it
				// into the text "null", which is then used as the line code.
				String linecode = String.valueOf(fbl_spinner_linecode.getSelectedItem()); 
				ArrayList<FarmCodeSpinner> farmcodes = farmsdao.getAllFarmCode_spinner(linecode);
				ArrayAdapter<FarmCodeSpinner> msgadapter = new ArrayAdapter<FarmCodeSpinner>(FarmBatchLedger_new.this, R.layout.custom_spinnerview, R.id.cust_spinner,farmcodes);
				fbl_spinner_farmcode.setAdapter(msgadapter);
		} catch (final Exception e) {
		conHome =  true;
			}
	}
	
	private void loadEmailSpinnerData() {
		
	}
	
	/* LISTENERS */
		private void spin_farmcodeOnselection() {
			fbl_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
					// Position 0 is ignored. Neither the automatic first selection after a new
					// adapter is set nor choosing the first entry starts a fetch.
					if (arg2 != 0) {
						try {
						final FarmCodeSpinner spinncode = (FarmCodeSpinner) fbl_spinner_farmcode.getSelectedItem();
						// The farm's stored details give the current batch id and farm code for
						// the fetch. Clearing first removes the previous farm's report while the
						// new one loads.
						farmmaster = farmsdao.getFarmDetails(spinncode.getFarmcode());
						clear();
						getBatchLedger(farmmaster.getCUR_BATCH_ID(),farmmaster.getFARM_CODE());
						
						} catch (final Exception e) {
							e.printStackTrace();
							conHome =  true;
						}
					}
				}
			});
		}
		private void getBatchLedger(String Batch_Id, String farmcode) {
			try {
				// Runs the first stage off the UI thread; the parameter order (batch id, then farm
				// code) must match doInBackground.
				new  batchAsync().execute(Batch_Id,farmcode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		private void spin_linecodeOnselection() {
			fbl_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
					// A new line empties the report and rebuilds the farm list, which resets the
					// farm selection to position 0.
					clear();
					loadFarmSpinnerData();
				}
			});
		}

		public class batchAsync extends AsyncTask<String, Void, Boolean> {
			/**
			 * Kept so onPostExecute can pass the same batch and farm to the next stage.
			 */
			String batchID = null;
			String farmcode = null;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog2 = new ProgressDialog(FarmBatchLedger_new.this);
				progressDialog2.setCancelable(false);
				progressDialog2.setMessage("Generating Farm Ledger...,\n Please wait...!!!");
				progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog2.setMax(100);
				progressDialog2.show();
				progressDialog2.setProgress(30);
			}
			@Override
			protected Boolean doInBackground(String... params) {
				try {
					final String lscode = Userinfo.lscode;
					// The organisation id is looked up from the logged-in user's code held
					// statically in Userinfo.
					final String orgID = lslogin_dao.getOrgID(lscode);
					batchID =params[0];
					farmcode =params[1];
					conHome = false;
					fcws = new FarmCardWsConsumer(FarmBatchLedger_new.this,7);
					status = fcws.getFarmBatchLedger_new(params[0], "Farm Batch Ledger Procedure", lscode, progressDialog2, orgID, farmcode);
					
				} catch (Exception e) {
					e.printStackTrace();
					status = false;
					conHome = true;
				}
				return status;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				progressDialog2.dismiss();
				// The later stages start only when the first stage reports true.
				if(result)
				{
					getFarmCardfromWs(batchID,farmcode);
				}
			}
			
		}
		
		private void getFarmCardfromWs(final String batchid, final String farmcode) {
		try {
			conHome = false;
			// The consumer and dialog are created on the UI thread before the worker thread
			// starts.
			fcws = new FarmCardWsConsumer(FarmBatchLedger_new.this,8);
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Prepare Farm Ledger...,\n Please wait...!!!");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			progressDialog.setProgress(10);
			Thread splash = new Thread(new Runnable() {
				public void run() {
					try {
						progressDialog.setProgress(30);
						final String lscode = Userinfo.lscode;
						final String orgID = lslogin_dao.getOrgID(lscode);
						// A result of "NO" is replaced by a retry message. Any other result is
						// passed to the stage built with 9, whose return becomes the displayed
						// text.
						pathoffile = fcws.getFarmBatchLedger_details(batchid,"Farm Batch Ledger Procedure", lscode, progressDialog2,orgID,farmcode);
						Log.e("pathoffile", pathoffile);
						
						// "NO" means the report is not ready yet on the server
						if(pathoffile.equals("NO"))
						{
							pathoffile = "Farm Batch Report Request in process. So Try again after some minutes.";
						}
						else
						{
							fcws = new FarmCardWsConsumer(FarmBatchLedger_new.this, 9);
							pathoffile = fcws.getFarmBatchLedger_file(batchid,"Farm Batch Ledger Procedure", lscode, progressDialog2,orgID,pathoffile);
						}
						
						progressDialog.setProgress(100);
						
						// This thread only queues the WebView update on the UI thread, so join
						// returns once the update is queued, not once it is drawn.
						Thread t = new Thread() {
							public void run() {
								try {
									synchronized (this) {
										
										FarmBatchLedger_new.this.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												// JavaScript, plugins, narrow-column layout and a
												// wide viewport are set up before the page is
												// loaded.
												web.setWebViewClient(new WebClient());
												web.getSettings().setJavaScriptEnabled(true);
												web.getSettings().setPluginState(WebSettings.PluginState.ON);
												web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
												web.getSettings().setUseWideViewPort(true);
												web.getSettings().setJavaScriptEnabled(true);
												try {
													web.loadData(URLEncoder.encode("<html><body><pre>"+TextUtils.htmlEncode(pathoffile)+"</pre></body></html>", "utf-8").replaceAll("\\+", "%20"),  "text/html", "utf-8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
											}
										});
									}
								} catch (Exception e) {
									e.printStackTrace();
									conHome = true;
								}
							}
						};
						t.start();
						t.join();
						// Posted after the join, so on the main queue it runs after the queued
						// WebView update: the dialog closes only once the report is handed to the
						// view.
						progressHandler.post(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								conHome = true;
							}
						});
					} catch (Exception e) {
						// Any failure in the fetch stages is logged at SEVERE and still closes the
						// dialog on the main thread.
						Logger.getLogger(FarmCardActivity.class.getName()).log(Level.SEVERE, null, e);
						conHome = true;
						progressHandler.post(new Runnable() {
							public void run() {
								progressDialog.dismiss();
							}
						});
					}
				}
			});
			splash.start();
		} catch (final Exception e) {
			e.printStackTrace();
		conHome =  true;
			}
		}
		
		private void sendMailListener() {
		}

		private boolean validation() {
			return true;
		}
		
		/**
		 * Builds the plain-text mail body from farmmaster, so a farm must have been selected first
		 * or the getters are called on null.
		 */
		private String htmlBody() {
			final String body = "Dear sir/Madam,\n\n\t\t\t"
					+ " We have attached farm card report \n"
					+ "Farm Code :"+farmmaster.getFARM_CODE()+"\nFarm Name :"+farmmaster.getFARM_NAME_VILLAGE()+"\nBatch     :"+farmmaster.getCUR_BATCH_NO()
					+ "\n\n\n\t\tThanks";

			return body;
		}
		
		public class WebClient extends WebViewClient{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the clicked URL in this same view and returns true, so links stay inside
				// the screen instead of opening another app.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		}
	}
