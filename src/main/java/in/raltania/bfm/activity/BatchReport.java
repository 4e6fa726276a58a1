/*
 * Shows a batch report for one farm as a list of rows. The user first picks a line code from a
 * popup, then picks a farm for that line from a searchable popup. Picking a farm stores its code
 * in the farm field's tag and, if the device is online, starts a background download. That
 * download looks up the user's branch code, fetches the report rows through DatabaseUpDown and
 * binds them to the ListView via the inner adapter. The shared fields alertDialog, str_ifft_line
 * and Batchreportpojolist carry state between these steps.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.IFFTS_getvalues;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Batchreportpojo;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BatchReport extends Activity {
	/**
	 * Shared by the line popup and the farm popup and always holds the most recently created
	 * dialog; the row click listeners dismiss whatever it points to when they fire.
	 */
	AlertDialog alertDialog = null;
	
	
	/**
	 * Captured when the farm field is tapped and reused as the line filter for every farm query,
	 * including the re-queries made while the user types in the search box.
	 */
	String str_ifft_line = "";
	/**
	 * Reset to an empty list when a line is picked and replaced by the download thread; each new
	 * adapter wraps whatever list this field refers to at that moment.
	 */
	List<Batchreportpojo> Batchreportpojolist;
	private DatabaseUpDown db_up_down;
	private LsloginDAO lslogin_dao;
	Typeface customfont, customfont_bold;
	TextView ifft_line, ifft_fromform,emptyText;
	private ProgressDialog progressDialog;
	ListView list;
	ListViewAdapter_orderstatus adapter;
	private NetworkUtil netutil;
	IFFTS_getvalues values;
	/**
	 * Created during construction on the main thread, so Runnables posted to it run on the main
	 * thread.
	 */
	Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.ui_broiler_batch_report);
		customfont = Typeface.createFromAsset(getAssets(),
				"ClanOT-Book.otf");
		customfont_bold = Typeface.createFromAsset(getAssets(),
				"ClanOT-Medium.otf");
		
		// These helpers must exist before any listener fires, because the popups and the download
		// read values, db_up_down and netutil directly.
		values=new IFFTS_getvalues(getApplicationContext());
		db_up_down = new DatabaseUpDown(this);
		progressDialog = new ProgressDialog(this);
		
			netutil = new NetworkUtil(BatchReport.this);
			// Views are looked up first because the font and click setup that follow dereference
			// them.
			Field_declaration();
			Field_setfontstyle();
			Fields_Onclick();
		}
	private void get_onlinedata() {
		
		// Called from a click listener that already runs on the UI thread, where runOnUiThread
		// runs the Runnable at once.
		runOnUiThread(new Runnable() {
			public void run() {

				if (netutil.isOnline()) {
					dataDownloader();
				} else {
					ICaster.Toast_msg(
							BatchReport.this,
							"No Internet Available!", 0, 1);
				}

			}
		});
		
	}
	private void Fields_Onclick() {
		
		ifft_line.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				get_lines();
			}
		});
		
		
		ifft_fromform.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				str_ifft_line = ifft_line.getText().toString();
				// "Select Line" is the placeholder text, so a farm can only be chosen after a line
				// has been picked.
				if (str_ifft_line.equals("Select Line")) {
					ICaster.Toast_msg(BatchReport.this,
							"Select Line", 0, 0);
				} else {
					// "from" is the only form type passed here, and it is the only value for which
					// a farm row fills the field and starts a download.
					get_form_popup("from");
				}
			}
		});
	}
	
	private void Field_setfontstyle() {
		
		ifft_line.setTypeface(customfont);
		ifft_fromform.setTypeface(customfont);
	}

	private void Field_declaration() {
		ifft_line = (TextView) findViewById(R.id.ifft_line);
		ifft_fromform = (TextView) findViewById(R.id.ifft_fromform);
		list = (ListView) findViewById(R.id.listView1);
		emptyText = (TextView) findViewById(android.R.id.empty);
		list.setEmptyView(emptyText);
	}
	
	protected void get_lines() {
		List<String> all_lines_code = null;
		
		all_lines_code=values.getAllLinescodes();
		// An empty line list gives a toast and no dialog is built.
		if (all_lines_code.size() == 0) {
			Toast.makeText(getApplicationContext(), "No Lines found",
					Toast.LENGTH_LONG).show();
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(BatchReport.this);
			View promptView = layoutInflater.inflate(
					R.layout.popup_ifft_forms, null);
			LinearLayout lyt_farms_dyn = (LinearLayout) promptView
					.findViewById(R.id.lyt_farms_dyn);

			TextView title_txt = (TextView) promptView
					.findViewById(R.id.title_text);
			title_txt.setTypeface(customfont);
			title_txt.setText("Select Lines");
			android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
					BatchReport.this);
			alert.setView(promptView);
			alertDialog = alert.create();

			// Each line code becomes one tappable row in the popup.
			for (int i = 0; i < all_lines_code.size(); i++) {
				String a = all_lines_code.get(i);
				View view = insert_lines(all_lines_code.get(i));
				lyt_farms_dyn.addView(view);
			}
			alertDialog.show();
		}
	}

	private View insert_lines(final String linecode) {
		final TextView rdbtn = new TextView(BatchReport.this);
		rdbtn.setTypeface(customfont);
		rdbtn.setText(linecode);
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.ifft_font));

		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setPadding(5, 10, 0, 10);
		rdbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifft_line.setText(rdbtn.getText().toString());
				// Picking a line resets the farm field and binds an empty adapter, so rows from
				// the previously chosen farm disappear.
				ifft_fromform.setText("Select Farm");
				Batchreportpojolist=new ArrayList<Batchreportpojo>();
				adapter = new ListViewAdapter_orderstatus(BatchReport.this,Batchreportpojolist);
				// Binds the Adapter to the ListView
				list.setAdapter(adapter);
				alertDialog.dismiss();
			}
		});
		return rdbtn;
	}
	
	protected void get_form_popup(final String formtype) {

		ArrayList<FarmCodeSpinner> list_farms = new ArrayList<FarmCodeSpinner>();

		// Initial query: the chosen line, an empty search text and the form type.
		list_farms = values.getAllSheedReadyFarmCode_spinner_new(
				str_ifft_line,"",formtype ,"");

		// When no farms match, a toast is shown instead of the popup.
		if (list_farms.size() == 0) {
			ICaster.Toast_msg(BatchReport.this,
					"No Farms found", 0, 0);
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(BatchReport.this);
			View promptView = layoutInflater.inflate(
					R.layout.popup_ifft_forms_search, null);

			final EditText ifft_search = (EditText) promptView
					.findViewById(R.id.ifft_search);
			final LinearLayout lyt_farms_dyn = (LinearLayout) promptView
					.findViewById(R.id.lyt_farms_dyn);

			final TextView title_txt = (TextView) promptView
					.findViewById(R.id.title_text);
			title_txt.setTypeface(customfont);

			ifft_search.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String value = s.toString();

					// Rows are cleared before each rebuild so only matches for the current text
					// remain.
					lyt_farms_dyn.removeAllViews();

					// Empty text repeats the initial query, so clearing the search box restores
					// the full farm list.
					if (value.equals("") || value.length() == 0) {


						ArrayList<FarmCodeSpinner> list_farms = new ArrayList<FarmCodeSpinner>();

						list_farms = values.getAllSheedReadyFarmCode_spinner_new(
								str_ifft_line, "",formtype ,"");

						if (list_farms.size() == 0) {
							ICaster.Toast_msg(BatchReport.this,
									"No Farms found", 0, 0);
						} else {
							for (int i = 0; i < list_farms.size(); i++) {
								FarmCodeSpinner appVersion_attributes = list_farms
										.get(i);
								View view = inserttext(
										appVersion_attributes.getFarmcode(),
										appVersion_attributes.getFarmname(),formtype);
								lyt_farms_dyn.addView(view);
							}
						}

					} else {

						ArrayList<FarmCodeSpinner> list_farms = new ArrayList<FarmCodeSpinner>();

						// Typed text is passed as the second argument to narrow the farms for the
						// line.
						list_farms = values.getAllSheedReadyFarmCode_spinner_new(
								str_ifft_line, value,formtype ,"");

						if (list_farms.size() == 0) {
							ICaster.Toast_msg(BatchReport.this,
									"No Farms found", 0, 0);
						} else {
							for (int i = 0; i < list_farms.size(); i++) {
								FarmCodeSpinner appVersion_attributes = list_farms
										.get(i);
								View view = inserttext(
										appVersion_attributes.getFarmcode(),
										appVersion_attributes.getFarmname(),formtype);

								lyt_farms_dyn.addView(view);
							}
						}

					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
					BatchReport.this);
			alert.setView(promptView);
			alertDialog = alert.create();

			// The popup is filled once before it is shown; later changes come only from the text
			// watcher.
			for (int i = 0; i < list_farms.size(); i++) {
				FarmCodeSpinner appVersion_attributes = list_farms
						.get(i);
				View view = inserttext(appVersion_attributes.getFarmcode(),
						appVersion_attributes.getFarmname(),formtype);
				lyt_farms_dyn.addView(view);
			}

			alertDialog.show();
		}
	}
	
	private View inserttext(String farmcode, String farmdesc,
			final String formType) {
		final TextView rdbtn = new TextView(BatchReport.this);
		rdbtn.setTypeface(customfont);
		// The row displays code and name joined by a dash, while the tag keeps only the bare code.
		// For example, code F01 with name North is shown as "F01 - North" with tag "F01".
		rdbtn.setText(farmcode + " - " + farmdesc);
		rdbtn.setTag(farmcode);
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.ifft_font));

		rdbtn.setTextColor(Color.BLACK);
		// This bold face replaces the regular one set a few lines above.
		rdbtn.setTypeface(customfont_bold);

		rdbtn.setPadding(5, 10, 0, 10);
		rdbtn.setSingleLine(true);

		rdbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				if (formType.equals("from")) {
					ifft_fromform.setText(rdbtn.getText().toString());
					// Copying the tag lets the download read the farm code without parsing the
					// displayed text.
					ifft_fromform.setTag(rdbtn.getTag());
					get_onlinedata();
					alertDialog.dismiss();
				}
				else
				{
					alertDialog.dismiss();
				}
			}
		});

		return rdbtn;
	}
	
	
	private void dataDownloader() {
		try {
						Drawable drawable = getResources().getDrawable(
								R.drawable.custom_progress_bar_horizontal);

						progressDialog.setProgressDrawable(drawable);
						// The dialog cannot be cancelled by the user; it closes only through the
						// dismiss posted after the worker finishes.
						progressDialog.setCancelable(false);
						progressDialog
								.setMessage("Batch Report Data Downloading ...");
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setProgress(0);
						progressDialog.setMax(100);
						progressDialog.show();

						// The report fetch runs on a separate thread; UI updates are handed back
						// to the main thread below.
						new Thread(new Runnable() {
							public void run() {
								boolean downloadflag = UpdateTables(progressDialog);
								// Posted through progressHandler so the dismiss runs on the main
								// thread.
								progressHandler.post(new Runnable() {
									public void run() {
										progressDialog.dismiss();
									}
								});
								// Because UpdateTables returns false, the else branch runs and
								// binds a new adapter over the freshly assigned list.
								BatchReport.this.runOnUiThread(new Runnable() {
									public void run() {
										if (downloadflag) {
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
											}
										} else {
											adapter = new ListViewAdapter_orderstatus(BatchReport.this,Batchreportpojolist);
											// Binds the Adapter to the ListView
											list.setAdapter(adapter);
										}

									}
								});
							}

							// Always returns false, so the list is rebuilt from the downloaded data
							private boolean UpdateTables(ProgressDialog progressDialog) {
								try {
									Log.e("urkl","sss");
									// Progress is a fixed midpoint on the 0–100 scale set above.
									progressDialog.setProgress(50);
									// Assigned before the lookups, so if a later step throws, the
									// empty list is what gets bound.
									Batchreportpojolist = new ArrayList<Batchreportpojo>();
									LsloginDAO lslogin_dao = new LsloginDAO(
											getApplicationContext());
									LsLoginPOJO lslogin;
									lslogin = new LsLoginPOJO();
									// Branch code comes from the login record of the current
									// user's code held in Userinfo.
									lslogin = lslogin_dao.getDetails(Userinfo.getLscode());
									// String.valueOf turns a missing tag into the text "null"
									// rather than throwing.
									String farm_code = String.valueOf(ifft_fromform
											.getTag());
								Batchreportpojolist = db_up_down.Updatebatchreport(
										lslogin.getBranchcode(), farm_code);
								
									
								} catch (Exception e) {
									e.printStackTrace();
								}

								return false;
							}
							
						}).start();
					
			
		} catch (Exception e) {
			Log.e("urkl","ssse");
						BfmLog.Error(BatchReport.class, "Download Info",
								e.getMessage());
						e.printStackTrace();
		
		}

	}
	
	
	
	/**
	 * Builds one row view per report entry from the list it was constructed with.
	 */
	public class ListViewAdapter_orderstatus extends BaseAdapter {
		Context context = null;
		List<Batchreportpojo> data;
		TextView bidduration;
		LayoutInflater inflater;
		private InputStream inStream;
		private OutputStream outputStream;
		int hours = 0;
		int min = 0;
		int sec = 0;
		int day = 0;
		int month = 0;
		int year = 0;
		Batchreportpojo resultp = new Batchreportpojo();
		int position = 0;
		CountDownTimer newtimer;

		public ListViewAdapter_orderstatus(Context context,
				List<Batchreportpojo> data) {

			this.context = context;
			this.data = data;

		}

		public int getCount() {

			return data.size();

		}

		public Object getItem(int position) {
			return null;

		}

		public long getItemId(int position) {
			return 0;

		}

		/**
		 * Inflates a fresh row on every call rather than reusing the recycled view.
		 */
		public View getView(final int position1, View view, ViewGroup parent) {
			resultp = (Batchreportpojo) data.get(position1);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.single_batchreport, parent, false);
			TextView txt_gcdate = (TextView) view.findViewById(R.id.txt_gcdate);
			TextView txt_chickshoused = (TextView) view
					.findViewById(R.id.txt_chickshoused);
			TextView txt_feedintake = (TextView) view
					.findViewById(R.id.txt_feedintake);

			TextView txt_prodclass = (TextView) view
					.findViewById(R.id.txt_prodclass);
			TextView txt_prodcast = (TextView) view
					.findViewById(R.id.txt_prodcast);
			TextView txt_cfcr = (TextView) view.findViewById(R.id.txt_cfcr);
			TextView txt_avgwt = (TextView) view.findViewById(R.id.txt_avgwt);
			TextView txt_meanage = (TextView) view.findViewById(R.id.txt_meanage);
			TextView txt_daygain = (TextView) view
					.findViewById(R.id.txt_daygain);

			TextView txt_mort = (TextView) view.findViewById(R.id.txt_mort);
			
			

			String gc_date = resultp.getGC_DATE();

			// GC date text is parsed with the first pattern and shown with the second. If parsing
			// fails, the date view keeps its layout text.
			SimpleDateFormat gc_date1 = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			SimpleDateFormat gc_date2 = new SimpleDateFormat("dd-MM-yy");

			try {
				gc_date = gc_date2.format(gc_date1.parse(gc_date));
				txt_gcdate.setText(gc_date);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			txt_chickshoused.setText(resultp.getCHICKS_HOUSED());
			txt_feedintake.setText(resultp.getFEED_PCT());
			txt_prodclass.setText(resultp.getPRODUCTION_CLASS());
			txt_prodcast.setText(resultp.getPROD_COST_PER_KG());
			
			try {
				// "###.##" prints at most two decimals and drops trailing zeros: 1.6789 gives
				// "1.68", 2.50 gives "2.5" and 3.0 gives "3".
				DecimalFormat df = new DecimalFormat("###.##");
				Float CONV_FCR = Float.parseFloat(resultp.getCONV_FCR()
						.toString());
				Float AVG_WT = Float.parseFloat(resultp.getAVG_WT().toString());
				String value1 = df.format(CONV_FCR);
				String value2 = df.format(AVG_WT);

				txt_cfcr.setText(value1);
				txt_avgwt.setText(value2);
			} catch (Exception e) {
				txt_cfcr.setText(resultp.getCONV_FCR());
				txt_avgwt.setText(resultp.getAVG_WT());
			}
			
			txt_meanage.setText(resultp.getMEAN_AGE());
			txt_daygain.setText(resultp.getDGAIN());
			txt_mort.setText(resultp.getMORTALITY_PCT());

		

			return view;

		}

		/**
		 * Clears and refills the very list passed to the constructor, so the caller's list changes
		 * too, then redraws.
		 */
		public void refreshEvents(List<Batchreportpojo> events) {
			this.data.clear();
			this.data.addAll(events);
			this.notifyDataSetChanged();
		}

	}

}
