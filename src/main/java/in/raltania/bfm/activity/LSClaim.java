/*
 * Lets a user pick a claim month, fetch that month's claim from the web-service consumer, fill the
 * form from it, and then view, submit, generate or regenerate the claim. A tap on the month field
 * builds a fourteen-month list in getcal and get_popup shows it. A chosen row writes claimMonth
 * and calls getLSClaimData, which looks up the org id and hands off to getLSClaimfromWs. That
 * method fetches on a worker thread and fills the fields on the main thread, then either loads the
 * rendered claim card or offers generation. Every later network step runs through lsClaimAsync,
 * whose behaviour is set by the shared claimTask field, which callers assign just before execute.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.customeview.EdittextFont;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.FarmCardWsConsumer;
import in.raltania.bfm.pojo.LSClaimGenaratePOJO;
import in.raltania.bfm.pojo.LSClaimdetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LSClaim extends Activity  {

	/**
	 * Form fields filled from the fetched claim; claimMonth is also the month selector and the
	 * input that getLSClaimData reads.
	 */
	private EdittextFont etsCode, etsName, date, claimMonth, totalRKM, rateKM,	amount,edtExesAmount;
	/**
	 * Picker state: onCreate seeds year and month from today and leaves mDay at its default 0,
	 * which getcal and the date picker use until a date is picked.
	 */
	private int mYear, mMonth, mDay;
	static final int DATE_DIALOG_ID = 0;
	private String user;
	/**
	 * progressDialog covers the detail fetch in getLSClaimfromWs, while progressDialog2 covers
	 * each lsClaimAsync run.
	 */
	private ProgressDialog progressDialog, progressDialog2;
	private EdittextFont lscno, approval, foodallow, mobileallow, totalAmount,totalAmount1;
	/**
	 * Header id of the last claim shown; the Send button submits this value.
	 */
	private String lsClaimHeaderID;
	private WebView web;
	private FarmCardWsConsumer fcws;
	private Button btnSend, btnOk;
	private TextView lsClaimWarning, txt_change;
	private Typeface fontBold;
	/**
	 * Read by the pre-execute, background and post-execute phases of lsClaimAsync, so it must keep
	 * its value from execute until onPostExecute; a change while a task runs would switch branches
	 * midway.
	 */
	private int claimTask = 0;
	private LinearLayout lyt_total, lyt_remark;
	private EdittextFont ed_remark;
	/**
	 * Dismisses progressDialog on any message it receives.
	 */
	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			super.handleMessage(msg);
		}

	};
	TextView txt_LSClaim;
	/**
	 * Month-selection popup, kept in a field so that a row's click handler can dismiss it.
	 */
	AlertDialog alertDialog = null;
	/**
	 * Sent as the remark when a claim is submitted in mode 1.
	 */
	String str_remark ="";

	// This method will launch on loading a screen
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fontBold=Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
		setContentView(R.layout.activity_lsclaim);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setTypeface(fontBold);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setTypeface(fontBold);
		etsCode = (EdittextFont) findViewById(R.id.edtETSCode);
		etsName = (EdittextFont) findViewById(R.id.edtETSname);
		date = (EdittextFont) findViewById(R.id.edtDate);
		claimMonth = (EdittextFont) findViewById(R.id.edtClaimMonth);
		totalRKM = (EdittextFont) findViewById(R.id.edtTotalKM);
		rateKM = (EdittextFont) findViewById(R.id.edtRateKM);
		amount = (EdittextFont) findViewById(R.id.edtAmount);
		lscno = (EdittextFont) findViewById(R.id.edtLSCno);
		approval = (EdittextFont) findViewById(R.id.edtApprovalStatus);
		foodallow = (EdittextFont) findViewById(R.id.edtFoodAllow);
		mobileallow = (EdittextFont) findViewById(R.id.edtMobileAllow);
		totalAmount = (EdittextFont) findViewById(R.id.edtTotalAmount);
		totalAmount1 = (EdittextFont) findViewById(R.id.edtTotalAmount1);
		lsClaimWarning = (TextView) findViewById(R.id.txtWarningLsClaim);
		txt_LSClaim = (TextView) findViewById(R.id.txt_LSClaim);
		txt_change = (TextView) findViewById(R.id.txt_change);
		lyt_total = (LinearLayout) findViewById(R.id.lyt_total);
		edtExesAmount = (EdittextFont) findViewById(R.id.edtExesAmount);
		lyt_remark=(LinearLayout) findViewById(R.id.lyt_remark);
		ed_remark = (EdittextFont) findViewById(R.id.ed_remark);

		web = (WebView) findViewById(R.id.wv_LSClaim);
		// Only year and month are seeded here; mDay keeps its default 0.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		web.setVisibility(View.VISIBLE);

		web.setWebViewClient(new WebClient());
		web.getSettings().setJavaScriptEnabled(true);

		// Red placeholder text stays in the WebView until a claim card or an error page is loaded.
		web.loadData(
				"<html><body style='color:red;word-wrap: break-word;'>Click month to generate cliam process</body></html>",
				"text/html;charset=utf-8", null);
		
		
		claimMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click already arrives on the main thread, so runOnUiThread runs getcal at
				// once; a ParseException from getcal is only printed.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							getcal();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
					}
				});
			}
		});
		

	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	
	
	@Override
	public void onBackPressed() {
		
		finish();
		super.onResume();
	}

	/**
	 * Builds a newest-first list of fourteen months ending with the current one and shows it in
	 * the popup. With mDay at 0, the lenient Calendar first lands on the last day of the previous
	 * month, and adding one month returns to mMonth. For mMonth 2 (March), the list starts at MAR
	 * of this year and runs back to FEB of the previous year.
	 */
	private void getcal() throws ParseException {
		
	 List<String> list = new ArrayList<String>();
	
	 Calendar c = Calendar.getInstance();
	 c.set(mYear, mMonth, mDay);
	 c.add(Calendar.MONTH, 1);
	 
	 SimpleDateFormat df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
     String formattedDate = df.format(c.getTime());
			 
    
	 SimpleDateFormat month_date = new SimpleDateFormat("MMM-yyyy",Locale.ENGLISH);
	 Calendar cal = Calendar.getInstance();
  

	 // Formatting and then parsing the MMM-yyyy text drops the day and time, so cal starts on the
	 // first of the month and subtracting months never skips one because of a short month.
	 cal.setTime(month_date.parse(formattedDate));
  
  for(int i=1;i<=14;i++)
  {

	  String month_name = month_date.format(cal.getTime()).toUpperCase();
   
   list.add(month_name);
   cal.add(Calendar.MONTH, -1);

  }
	  
  System.out.println(list);
  Log.e("month", list.toString());
  
  get_popup(list);
	}	

	/**
	 * Does nothing when claimMonth is empty. Otherwise it sends the shown month text as-is, with
	 * the static login code and the org id the DAO finds for that code, then hides the no-data
	 * warning.
	 */
	protected void getLSClaimData() {
		if (claimMonth.getText().length() > 0) {
			String month = claimMonth.getText().toString();
			user = Userinfo.lscode;
			LsloginDAO lgndao = new LsloginDAO(LSClaim.this);
			String org_id = lgndao.getOrgID(user);
			getLSClaimfromWs(user, month, org_id);
			lsClaimWarning.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the month picker when showDialog(DATE_DIALOG_ID) is called; any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:

			return customDatePicker();
		}
		return null;
	}

	/**
	 * Stores the picked date, and refreshes the claim only when the picker view is still shown.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			if (view.isShown()) {
				updateDate();
			}
		}
	};
	
	
	/**
	 * Writes the picked month as upper-case MMM-yyyy into claimMonth, fetches that claim, and then
	 * shows the picker again.
	 */
	protected void updateDate() {
		 Calendar c = Calendar.getInstance();
		 c.set(mYear, mMonth, mDay);
		 
		 SimpleDateFormat df = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
	     String formattedDate = df.format(c.getTime());
		 claimMonth.setText(formattedDate.toUpperCase());
		
		getLSClaimData();
		showDialog(DATE_DIALOG_ID);

	}

	
	/**
	 * Month-and-year picker limited to dates between one year ago and now.
	 */
	private DatePickerDialog customDatePicker()
    {
        Context contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Widget_Holo_PopupWindow);
        DatePickerDialog mDatePicker = new DatePickerDialog(contextThemeWrapper, mDateSetListner, mYear,
                mMonth, mDay); 
		
		Calendar cal = Calendar.getInstance();
		Calendar mincal = Calendar.getInstance();
		mincal.add(Calendar.YEAR, -1);
		Date date = cal.getTime();
		Date mindate = mincal.getTime();

		mDatePicker.getDatePicker().setMaxDate(date.getTime());
		mDatePicker.getDatePicker().setMinDate(mindate.getTime());

		// Hide the day spinner through reflection so only month and year can be picked
		try {
			// getDeclaredFields only sees fields declared on the class itself, so if no field
			// named mDatePicker or mDaySpinner is found, the loops change nothing and the full
			// picker is returned.
			java.lang.reflect.Field[] datePickerDialogFields = mDatePicker
					.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(mDatePicker);
					java.lang.reflect.Field datePickerFields[] = datePickerDialogField
							.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						Log.i("test", datePickerField.getName());
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}catch (Error ex) {
			// Errors, unlike exceptions, are also shown to the user as a toast; either way the
			// picker is still returned.
			ICaster.Toast_msg(LSClaim.this, ""+ex, 0, 0);
			ex.printStackTrace();
		}
		return mDatePicker;
    }

	/**
	 * Converts the first ten characters of a yyyy-MM-dd value, such as a timestamp with a time
	 * part after the date, into dd-MMM-yyyy with an English month abbreviation. A shorter input is
	 * used whole, and null or unparseable text gives null.
	 */
	private String dateConversion(String date) {

		SimpleDateFormat type1 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		SimpleDateFormat type2 = new SimpleDateFormat(
				"dd-MMM-yyyy", Locale.ENGLISH);

		String ddmmyyyy = null;
		Date type1date = null;
		if (date != null) {
			String type1dateStr = date.substring(0, Math.min(10, date.length()));
			System.out.println("Date :: " + type1dateStr);

			try {
				type1date = type1.parse(type1dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
			ddmmyyyy = type2.format(type1date);
			System.out.println(ddmmyyyy);
			return ddmmyyyy;
		} else {
			return null;
		}
	}

	
	/**
	 * Shows a non-cancelable progress dialog, then fetches the claim details on a worker thread.
	 * Results reach the screen through two runnables posted to the main thread in order. The first
	 * fills the form and wires the buttons by status; the second dismisses the dialog and either
	 * loads the claim card or offers generation.
	 */
	private void getLSClaimfromWs(final String user, final String month,
			final String org_id) {

		fcws = new FarmCardWsConsumer(this, 3);
		try {

			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Prepare LS Claim...,\n Please wait...!!!");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			progressDialog.setProgress(10);

			new Thread(new Runnable() {
				private LSClaimdetailsPOJO	lsclaims;
				@Override
				public void run() {

					try {
						// Progress is set from the worker thread at fixed steps: 10 before the
						// thread starts, 30 at its start and 100 after the fetch.
						progressDialog.setProgress(30);
						lsclaims = fcws.getLSClaimDetails(user,month, org_id,progressDialog);
						progressDialog.setProgress(100);

					// This thread only posts the form-filling runnable. join waits for the post,
					// not for the runnable to run, but the main thread's queue keeps posting
					// order, so the form is filled before the runnable posted below.
					Thread background = new Thread() {
						
						@Override
						public void run() {

							try {
								synchronized (this) {
									
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											
											etsCode.setText(lsclaims.getLS_CODE());
											etsName.setText(lsclaims.getLS_NAME());
											date.setText(dateConversion(lsclaims.getHEADER_DATE()));
											claimMonth.setText(lsclaims.getCLAIM_MONTH());
											totalRKM.setText(lsclaims.getTOT_RUN_KM());
											rateKM.setText(lsclaims.getKM_RATE());
											amount.setText(lsclaims.getTRAVEL_ALLOW_S());
											String fixallow = lsclaims.getFIXED_VEH_ALLOW();
											// A non-zero fixed allowance shows the totals layout
											// with that allowance; exactly "0" shows the total
											// amount in totalAmount1 instead; null clears both
											// texts and leaves visibilities as they were.
											if (fixallow!=null) {
												if (!fixallow.equals("0")) {
													lyt_total.setVisibility(View.VISIBLE);
													totalAmount1.setVisibility(View.GONE);
													edtExesAmount.setVisibility(View.VISIBLE);
													edtExesAmount.setText(lsclaims.getFIXED_VEH_ALLOW());
													txt_change.setText("Fixed Allow : ");
												}else{
													lyt_total.setVisibility(View.GONE);
													totalAmount1.setVisibility(View.VISIBLE);
													edtExesAmount.setVisibility(View.GONE);
													txt_change.setText("Total Amount : ");
													totalAmount1.setText(lsclaims.getTOT_AMOUNT());
													totalAmount1.setTextColor(Color.parseColor("#F44D33"));
													totalAmount1.setTypeface(fontBold);
												}
											}else{

												edtExesAmount.setText("");
												totalAmount1.setText("");
											}
										
											lscno.setText(lsclaims.getHEADER_ID());
											approval.setText(lsclaims.getSTATUS());
											foodallow.setText(lsclaims.getFOOD_ALLOW_S());
											mobileallow.setText(lsclaims.getMOBILE_ALLOW_S());
											totalAmount.setText(lsclaims.getTOT_AMOUNT());
											totalAmount.setTextColor(Color.parseColor("#F44D33"));
											totalAmount.setTypeface(fontBold);
											approval.setTextColor(Color.parseColor("#D05340"));
											lsClaimHeaderID = lsclaims.getHEADER_ID();
											String postedFlag = lsclaims.getPOSTED_FLAG();
											
											// Re-Generate is offered for Open and Reject claims;
											// it asks for confirmation and then generates with
											// flag R. Other statuses hide the button but keep its
											// space.
											if (approval.getText().toString().equals("Open") || (approval.getText().toString().equals("Reject"))) {
												btnOk.setVisibility(View.VISIBLE);
												btnOk.setText("Re-Generate");
												btnOk.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														
														
														getWarning(month,"R");
													}
												});
											} else {
												btnOk.setVisibility(View.INVISIBLE);
											}
											
											// Only an Open claim can be submitted; the handler
											// sends the header id stored above in mode 1.
											if (approval.getText().toString().equals("Open")) {
												btnSend.setVisibility(View.VISIBLE);
												lyt_remark.setVisibility(View.GONE);
												btnSend.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														claimTask = 1;
														new lsClaimAsync().execute(new String[] { lsClaimHeaderID});
													}
												});
											} else {
												btnSend.setVisibility(View.GONE);
												lyt_remark.setVisibility(View.GONE);
											}
										
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					};
					background.start();
					background.join();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							
							// A header id means a claim record came back, so mode 0 loads its
							// rendered card; without one, the screen shows the warning and turns
							// the OK button into Generate.
							if (lsclaims.getHEADER_ID() != null) {
								 
								claimTask = 0;
								lsClaimWarning.setVisibility(View.GONE);
								web.setVisibility(View.VISIBLE);
								
								claimTask = 0;
								new lsClaimAsync().execute(new String[]{lsclaims.getHEADER_ID()});
								
							}else{
								
								ICaster.Toast_msg(LSClaim.this, "There is No data available..!", 20, 1);
								web.setVisibility(View.GONE);
								lsClaimWarning.setVisibility(View.VISIBLE);
								btnOk.setVisibility(View.VISIBLE);
								btnOk.setText("Generate");
								// Puts back the requested month text, since the form-filling
								// runnable overwrote claimMonth with the fetched claim's month
								// value.
								claimMonth.setText(month);

								btnOk.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										claimTask = 2;
										String lscode = Userinfo.lscode;
										LsloginDAO lgndao = new LsloginDAO(LSClaim.this);
										String org_id = lgndao.getOrgID(lscode);
										
										// Generation here uses flag N, while the Re-Generate
										// dialog passes R.
										new lsClaimAsync().execute(new String[]{org_id , lscode, month,"N"});
									}
								});

							}
						}
					});

				} catch (Exception ex) {
					// On a failure, the error is logged and the dialog is closed on the main
					// thread; no warning or button change follows.
					Logger.getLogger(FarmCardActivity.class.getName()).log(
							Level.SEVERE, null, ex);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
					});
				}}
			}).start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * claimTask picks the mode and must be set before execute: 0 loads the HTML card for a
	 * header id, 1 submits a header id, and 2 generates from org id, code, month and flag. params
	 * must match the chosen mode, with four entries in mode 2.
	 */
	public class lsClaimAsync extends AsyncTask<String, Void, Boolean> {

		/**
		 * In mode 0, a path to a file holding the card HTML, read back in onPostExecute; after a
		 * mode 2 failure it is reused for the error page.
		 */
		String html = null;
		/**
		 * Generation result; it is still null if mode 2 failed before the call returned.
		 */
		LSClaimGenaratePOJO lsclaimgenratepojo;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog2 = new ProgressDialog(LSClaim.this);
			progressDialog2.setCancelable(false);
			// Each mode creates its own consumer instance; for a claimTask outside 0 to 2, the
			// previous fcws is kept and no message is set.
			if(claimTask==0){
				fcws = new FarmCardWsConsumer(LSClaim.this, 4);
				progressDialog2.setMessage("Generating LS Claim...,\n Please wait...!!!");
			}else if(claimTask==1){
				fcws = new FarmCardWsConsumer(LSClaim.this, 6);
				progressDialog2.setMessage("Submitting LS Claim...,\n Please wait...!!!");
			}else if(claimTask==2){
				fcws = new FarmCardWsConsumer(LSClaim.this, 5);
				progressDialog2.setMessage("Generating LS Claim...,\n Please wait...!!!");
			}
			
			
			progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog2.setMax(100);
			progressDialog2.show();
			progressDialog2.setProgress(30);
		}

		@Override
		protected Boolean doInBackground(String... params) {

			try {
					// params[0] is read in every mode, so an empty array throws here and the task
					// ends as false through the catch.
					String param0 = params[0];
					progressDialog2.setProgress(40);
					if(claimTask==0){
					html = fcws.getHtmlFarmCard_lsclaim(param0, "", "lsclaim", progressDialog2);
					}else if(claimTask==1){

						// A false submit result makes the task report failure.
						Boolean isSubmited = fcws.get_LSclaimSubmit(param0, "LSClaim Submit :: ",str_remark, progressDialog2);
						if (isSubmited) {
							
						} else {
							return false;
						}
					}else if(claimTask==2){
						String param1 = params[1];
						String param2 = params[2];
						String param3 = params[3];
						Log.e("param0", param0);
						Log.e("param1", param1);
						Log.e("param2", param2);
						Log.e("param3", param3);
						// A generation result whose status is false makes the task report failure,
						// and onPostExecute then shows its error message.
						lsclaimgenratepojo  = fcws.getLSClaimGenrate(param0, param1, param2, param3,progressDialog2);
						if (lsclaimgenratepojo.isStatus()) {
							
						} else {
							return  false;
						}
					}
			
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			} 

			// Reached when the chosen mode succeeded, or when claimTask matched none of the modes.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// When result is false in modes 0 and 1, nothing is shown beyond closing the dialog
			// below.
			if (result) {
				if(claimTask==0){
					web.setVisibility(View.GONE);
					web.setVisibility(View.VISIBLE);
					WebSettings settings = web.getSettings();
					// The card is loaded with overview mode, a wide viewport and no cache, so the
					// page is fitted to the screen and a fresh copy is used each time.
					settings.setLoadWithOverviewMode(true);
	     			settings.setUseWideViewPort(true);
					settings.setJavaScriptEnabled(true);
					settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
					File file = new File("/sdcard/temp");
	        try {
	          // html is opened as a file path; its lines are joined with newlines and loaded as
	          // HTML text with no base URL. A read failure is only logged and leaves the previous
	          // page in place.
	          FileInputStream is = new FileInputStream(html);
	          BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	          StringBuilder builder = new StringBuilder();
	          String line;
	          while ((line = reader.readLine()) != null) {
	            builder.append(line).append("\n");
	          }
	          String data = builder.toString();
	          web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	        } catch (Exception e) {
	          Log.e("error", "Load assets/page.html", e);
	        }
				}else if(claimTask==1){
					// A successful submit closes the screen after the toast.
					btnSend.setVisibility(View.GONE);
					lyt_remark.setVisibility(View.GONE);
					ICaster.Toast_msg(LSClaim.this, "LS claim Successfully submitted.", 0, 0);
					finish();
				}else if (claimTask==2) {
					// After generation, the month in claimMonth is fetched again through
					// getLSClaimData.
					getLSClaimData();
				}
			} else {
				//error
				if(claimTask==2){
					lsClaimWarning.setVisibility(View.GONE);
					web.setVisibility(View.VISIBLE);
				// The message is HTML-escaped before being wrapped in the red page, so any markup
				// in it is shown as text.
				html = lsclaimgenratepojo != null ? lsclaimgenratepojo.getErrMessage() : "Unable to generate LS Claim.";
					html = "<html><body style='color:red;word-wrap: break-word;'>"+ TextUtils.htmlEncode(String.valueOf(html))
							+ "</body></html>";
					web.setWebViewClient(new WebClient());
					web.getSettings().setJavaScriptEnabled(true);
					web.loadData(html, "text/html;charset=utf-8", null);
				}
			}

			// onPostExecute already runs on the main thread, so this runs at once; errors while
			// dismissing are only printed.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						progressDialog2.dismiss();
						progressDialog2 = null;
					} catch (Exception e) {
						e.printStackTrace();
						
					}
				}
			});

		}

	}

	

	/**
	 * Keeps navigation inside the screen: links passed to shouldOverrideUrlLoading are loaded in
	 * the same WebView, and returning true tells the WebView the load was handled here.
	 */
	public class WebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // Back first steps through the WebView's history and leaves the screen only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {      
        	web.goBack();        
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
	 /**
	  * Shows a confirmation dialog before regenerating. Proceed runs lsClaimAsync in mode 2 with
	  * the login code, its org id, the month and the given flag; Ignore only closes the dialog.
	  * The local alertDialog here leaves the month-popup field untouched.
	  */
	 protected void getWarning(final String month, final String flag) {
		 
	        LayoutInflater li = LayoutInflater.from(this);
			View promptsView = li.inflate(R.layout.activity_latlongdialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
			TextView txtHeading = (TextView) promptsView.findViewById(R.id.txtHeading);
			TextView txtMessage = (TextView) promptsView.findViewById(R.id.txtMessage);
			final TextView txtMessage2 = (TextView) promptsView.findViewById(R.id.txtMessage2);
			String displaymsg="Dear ETS [ "+ Userinfo.lscode +" ],";
			txtHeading.setText("Re-Generate LS Claim");
			txtMessage.setText(displaymsg);
			txtMessage2.setText("Re-Generate only if the claim is Rejected for correction. Do the corrections and then Proceed.");
			alertDialogBuilder
					.setView(promptsView);

			alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton("Proceed",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									claimTask = 2;
									String lscode = Userinfo.lscode;
									LsloginDAO lgndao = new LsloginDAO(LSClaim.this);
									String org_id = lgndao.getOrgID(lscode);
									
									new lsClaimAsync().execute(new String[]{org_id , lscode, month,flag});
								}
							})
					.setNegativeButton("Ignore",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();

	    }
	 
	 /**
	  * Shows one clickable row per month in a custom dialog, stored in the alertDialog field so a
	  * row can close it. An empty list only shows a toast; getcal always passes fourteen entries.
	  */
	 protected void get_popup(List<String> list) {
			if (list.size() == 0) {
				ICaster.Toast_msg(LSClaim.this, "No Values found",0, 0);
			} else {
				LayoutInflater li = LayoutInflater.from(LSClaim.this);
				View promptsView = li.inflate(R.layout.popup_ifft_forms, null);					
				LinearLayout lyt_reason_dyn = (LinearLayout)promptsView.findViewById(R.id.lyt_farms_dyn);
				TextView txt_header = (TextView) promptsView.findViewById(R.id.title_text);
				txt_header.setText("Select Month");

				final AlertDialog.Builder mBuilder = new AlertDialog.Builder(LSClaim.this);
				mBuilder.setView(promptsView);
				alertDialog = mBuilder.create();
				
				for (int i = 0; i < list.size(); i++) {
					lyt_reason_dyn.addView(inserttext_reason(list.get(i)));
				}
				
				alertDialog.show();
			}
		}

	 /**
	  * Builds one month row; tapping it writes the month in upper case to claimMonth, fetches that
	  * claim and closes the popup.
	  */
	 private View inserttext_reason(String reason) {
			final TextView rdbtn = new TextView(LSClaim.this);
			rdbtn.setText(reason);
			rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ifft_font));
			rdbtn.setTextColor(Color.BLACK);
			rdbtn.setPadding(15, 15, 0, 15);
			rdbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                  
					claimMonth.setText(rdbtn.getText().toString().toUpperCase());
					getLSClaimData();
					alertDialog.dismiss();
				}
			});
			return rdbtn;
		}
}
