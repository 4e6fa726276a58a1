/*
 * Shows a stock report for this device in a fullscreen landscape screen. The device id comes from
 * the Android ID in onCreate and is sent with both requests. A category spinner and a search box
 * give the query. Choosing a category calls dataDownloader, which fetches StockReportPOJO rows
 * from the web service on a worker thread behind a progress dialog and binds them to the ListView
 * through the inner adapter. The search button also loads a report URL into the WebView, whose
 * WebClient shows its own dialog for each page. Back steps through WebView history before leaving
 * the activity.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.MedicineItemDetailsDAO;
import in.raltania.bfm.database.FarmCardWsConsumer;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.StockReportPOJO;
import in.raltania.bfm.sendreceiver.WebserviceURLs;
import in.raltania.bfm.util.UtilId;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lint suppression for the JavaScript that onLineStockReport enables on the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class StockReportActivity extends MenuActivity {
	TableLayout stock_rpt_table;
	EditText edt_searchkey;
	MedicineItemDetailsDAO midd;
	BfmTelelphony bfmTelelphony;
	WebserviceURLs wsUrls;
	ImageButton imgbtn_search;
	Spinner fld_spinner_category;
	private String androidid;
	private WebView web;
	public static final String DeviceID = "deviceid";
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	/**
	 * Converted Android ID, set in onCreate and passed as the device argument to both the WebView
	 * report URL and the list download; null before onCreate runs.
	 */
	private String deviceid = null;
	/**
	 * Replaced on the worker thread by each download, then read on the main thread to build the
	 * adapter.
	 */
	List<StockReportPOJO> StockReportPOJOList;
	ListView list;
	ListViewAdapter_stockreport adapter;
	TextView emptyText;
	ProgressDialog PD;
	private FarmCardWsConsumer fcws;
	/**
	 * Points at the dialog of the most recent dataDownloader call; the one made in onCreate is
	 * replaced by the first download.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Dialog for the current WebView page load; null until the first page starts.
	 */
	private ProgressDialog webDialog;
	/**
	 * Every post to this handler dismisses whichever dialog progressDialog points to at that
	 * moment. The field is reassigned by dataDownloader, so a late post can close the newer
	 * dialog.
	 */
	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before setContentView, since a window feature cannot
		// be requested once content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_stockrpt_main);

		midd = new MedicineItemDetailsDAO(this);
		wsUrls = new WebserviceURLs();
		bfmTelelphony = new BfmTelelphony(this);
		fcws = new FarmCardWsConsumer(this, 0);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		progressDialog = new ProgressDialog(this);

		// The catch branch repeats the same two calls.
		try {
			androidid = bfmTelelphony.getAndroidID();
			deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
		} catch (SecurityException e) {
			androidid = bfmTelelphony.getAndroidID();
			deviceid = UtilId.INSTANCE.convertDeviceId(androidid);
			e.printStackTrace();
		}

		// Widgets are mapped first because the listeners and the spinner setup read those fields.
		// Giving the spinner its adapter fires onItemSelected for the first entry after layout, so
		// a download starts without user input.
		fieldWidgetMappers();
		listeners();
		loadSpinnerVal();

	}


	////// UI Widgets
	private void fieldWidgetMappers() {
		edt_searchkey = (EditText) findViewById(R.id.edt_searchkey);
		imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
		stock_rpt_table = (TableLayout) findViewById(R.id.stock_rpt_table);
		fld_spinner_category = (Spinner) findViewById(R.id.fld_spinner_category);
		web = (WebView) findViewById(R.id.wv_stokcrpt);
		web.getSettings().setBuiltInZoomControls(true);
		list = (ListView) findViewById(R.id.listView1);
		emptyText = (TextView) findViewById(android.R.id.empty);
		// The empty view shows whenever the adapter has zero rows; dataDownloader sets its text
		// after an empty result.
		list.setEmptyView(emptyText);
	}

	private void listeners() {
		onSearchButtonClick();
	}

	private void loadSpinnerVal() {
		// The selected string is sent unchanged as the category argument.
		List<String> list = new ArrayList<String>();
		list.add("FEED");
		list.add("MEDICINES");
		list.add("VACCINES");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fld_spinner_category.setAdapter(dataAdapter);
		fld_spinner_category.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String itemcategory = fld_spinner_category.getSelectedItem().toString();
				String srchkey = edt_searchkey.getText().toString();
				// Every selection, including the automatic first one, reloads only the list, using
				// the current search text; the WebView is not reloaded here.
				dataDownloader(deviceid, itemcategory, srchkey);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}

//// Search button onclick
	private void onSearchButtonClick() {

		imgbtn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String itemcategory = fld_spinner_category.getSelectedItem().toString();
				String srchkey = edt_searchkey.getText().toString();
				// The search button drives both outputs with the same three arguments: the WebView
				// report and the list download.
				onLineStockReport(deviceid, itemcategory, srchkey);
				dataDownloader(deviceid, itemcategory, srchkey);
			}
		});
	}
	////// Build Table
	private void BuildTable() {
		String itemcategory = fld_spinner_category.getSelectedItem().toString();
		String srchkey = edt_searchkey.getText().toString();
		midd.open();

		int rows, columns;
		stock_rpt_table.removeAllViews();
		Cursor c = midd.readGoDownStock(srchkey, itemcategory);

		if (c != null) {
			rows = c.getCount();
			columns = c.getColumnCount();
			// Positions the cursor so that i == 0 reads the first row; moveToNext after each data
			// row keeps the cursor in step with i. With 3 rows, i runs from -1 to 2 and adds 4
			// table rows.
			c.moveToFirst();
		} else {
			columns = rows = 0;
		}

		// row -1 holds the header, the rest hold cursor rows
		for (int i = -1; i < rows; i++) {
			TableRow row = new TableRow(this);
			TableRow.LayoutParams llp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(llp);

			if (i == -1) {

				buildHeader(row);
			}
			if (i >= 0) {
				for (int j = 0; j < columns; j++) {

					TextView tv = new TextView(this);
					TableRow.LayoutParams rp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					tv.setLayoutParams(rp);
					tv.setTextColor(Color.BLACK);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(c.getString(j));
					// Alignment matches the header: the first two columns left, the third and
					// fourth centered, any further column left at its default.
					if (j==0){tv.setGravity(Gravity.LEFT);}

					if (j == 1) {
						tv.setGravity(Gravity.LEFT);
					}

					if (j == 2) {
						tv.setGravity(Gravity.CENTER);
					}
					if (j == 3) {
						tv.setGravity(Gravity.CENTER);
					}
					row.addView(tv);
				}
				c.moveToNext();
			}

			stock_rpt_table.addView(row);
		}
		midd.close();
	}

	////// Table Header
	private void buildHeader(TableRow row) {
		String[] cols = {"Item Code", "Item Description","Qty","Uom"};

		for (int i = 0; i < cols.length; i++) {
			String column = cols[i];

			TextView tv = new TextView(this);
			TableRow.LayoutParams llp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(llp);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setTypeface(null, Typeface.BOLD);
			tv.setPadding(5, 5, 5, 5);
			tv.setText(column);
			 if (i==0){tv.setGravity(Gravity.LEFT);}

			if (i == 1) {
				tv.setGravity(Gravity.LEFT);
			}
			if (i == 2) {
				tv.setGravity(Gravity.CENTER);
			}
			if (i == 3) {
				tv.setGravity(Gravity.CENTER);
			}
			row.setBackgroundColor(Color.DKGRAY);
			row.addView(tv);
		}
	}

	////// GodownStock Details
	private void onLineStockReport(final String deviceid, final String itemcategory, final String srchkey) {
		try {
			new Thread(new Runnable() {
				public void run() {

					try {

						Thread thread = new Thread() {
							public void run() {
								try {

									synchronized (this) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The setter must run before the getter, which
												// returns the URL built from these three arguments.
												wsUrls.setGodownstockURL(deviceid, itemcategory, srchkey);
												String urls = wsUrls.getGodownstockURL();
												// A fresh WebClient is installed on every search, so
												// page events drive webDialog.
												web.setWebViewClient(new WebClient());
												web.getSettings().setJavaScriptEnabled(true);
												web.loadUrl(urls);
											}
										});
									}
								} catch (Exception ex) {
									ex.printStackTrace();

								}
							}
						};
						thread.start();
						thread.join();

					} catch (Exception ex) {
						Logger.getLogger(FarmCardActivity.class.getName()).log(Level.SEVERE, null, ex);
					}

				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Keeps all navigation inside the WebView and ties webDialog to page loading.
	 */
	public class WebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each page start, including a redirect handled below, makes a new dialog. A dialog
			// shown earlier is dismissed first so it does not stay on screen.
			if (webDialog != null) {
				webDialog.dismiss();
			}
			webDialog = new ProgressDialog(StockReportActivity.this);
			webDialog.setCancelable(false);
			webDialog.setMessage("Generating Stock Report Please wait........");
			webDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			webDialog.setProgress(0);

			webDialog.setMax(100);

			webDialog.show();
			// The bar goes straight to 30 once shown; nothing else moves it until onPageFinished
			// sets 100.
			webDialog.setProgress(10);
			webDialog.setProgress(30);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each link in the same WebView and returns true so no outside browser opens;
			// each such load fires onPageStarted again.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// Captures the current dialog so the posted dismiss closes this one even if a later
			// page start replaces webDialog.
			final ProgressDialog dialog = webDialog;
			if (dialog != null) {
				dialog.setProgress(100);
				// A posted Runnable runs instead of handleMessage, so only the captured dialog is
				// dismissed.
				progressHandler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				});
			}

			// Clears the cache, including disk files, after each page so the next report load is
			// fetched again.
			view.clearCache(true);
		}

	}

	/**
	 * Back moves through the WebView history while there is any; otherwise the activity's default
	 * back handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a new dialog, makes it the current progressDialog, then fetches on a worker thread and
	 * hands the result to the main thread. The local dialog is captured so each call dismisses its
	 * own dialog: two quick calls create two dialogs, and each worker closes the one it was given.
	 */
	private void dataDownloader(final String deviceid, final String category, final String searchkey) {
		try {

			Drawable drawable = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
			final ProgressDialog dialog = new ProgressDialog(StockReportActivity.this);
			progressDialog = dialog;
			progressDialog.setProgressDrawable(drawable);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Generating Stock Report Please wait........");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();

			new Thread(new Runnable() {
				public void run() {

					// The download runs on a worker thread and uses the dialog shown above.
					final boolean downloadflag = UpdateTables(dialog);

					// progressHandler was created on the main thread during activity construction,
					// so the dismiss runs there.
					progressHandler.post(new Runnable() {
						public void run() {
							dialog.dismiss();
						}
					});
					// Both branches bind a new adapter, so an empty result also replaces the old
					// rows with none and shows the empty view with its text.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (downloadflag) {

								try {

									// Sleeps one second on the main thread before binding.
									Thread.sleep(1000);
									adapter = new ListViewAdapter_stockreport(StockReportActivity.this,StockReportPOJOList);
									list.setAdapter(adapter);

								} catch (InterruptedException e) {

								}
							} else {
								adapter = new ListViewAdapter_stockreport(StockReportActivity.this,StockReportPOJOList);
								list.setAdapter(adapter);
								emptyText.setText("NO DETAILS FOUND");

							}
						}
					});

				}

				// Sets the bar to 50, starts from an empty list, then takes the web service
				// result. It returns true only for a non-empty list; if get_stockreport throws,
				// the list stays empty and the result is false.
				private boolean UpdateTables(ProgressDialog progressDialog) {
					boolean downloadflat = false;
					try {
						Log.e("urkl", "sss");

						progressDialog.setProgress(50);

						StockReportPOJOList = new ArrayList<StockReportPOJO>();
						try {
							StockReportPOJOList = fcws.get_stockreport(deviceid, category, searchkey);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (StockReportPOJOList.size() > 0) {
							downloadflat = true;
						} else {
							downloadflat = false;
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}

					return downloadflat;

				}

			}).start();
		} catch (Exception de) {
			BfmLog.Error(StockReportActivity.class, "Download Info", de.getMessage());
			de.printStackTrace();
		}
	}
	
	/**
	 * Binds the list it is given, without copying it, to rows of single_stockreportreport. getView
	 * inflates a new row on every call without reusing convertView and fills four text fields.
	 * getItem returns null and getItemId returns 0 for every position.
	 */
	public class ListViewAdapter_stockreport extends BaseAdapter {

		Context context;
		List<StockReportPOJO> data;
		LayoutInflater inflater;
		TextView bidduration;
		private OutputStream outputStream;
		private InputStream inStream;
		CountDownTimer newtimer;
		int hours = 0, min = 0, sec = 0;
		int day = 0;
		int month = 0;
		int year = 0;
		StockReportPOJO resultp = new StockReportPOJO();
		int position = 0;

		public ListViewAdapter_stockreport(Context context,
				List<StockReportPOJO> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// resultp is overwritten with the row for each position on each call.
			resultp = data.get(position);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.single_stockreportreport,
					parent, false);

			

			final TextView txt_item = (TextView) itemView
					.findViewById(R.id.txt_item);
			final TextView txt_itemdesc = (TextView) itemView
					.findViewById(R.id.txt_itemdesc);
			final TextView txt_qty = (TextView) itemView
					.findViewById(R.id.txt_qty);
			final TextView txt_uom = (TextView) itemView
					.findViewById(R.id.txt_uom);

			txt_item.setText(resultp.getITEM());
			txt_itemdesc.setText(resultp.getITEM_DESC());
			txt_qty.setText(resultp.getQTY());
			txt_uom.setText(resultp.getUOM());

			

			return itemView;
		}

		/**
		 * Clears data before adding events, so events must be a different list object: passing the
		 * same list would leave it empty. notifyDataSetChanged then redraws the rows.
		 */
		public void refreshEvents(List<StockReportPOJO> events) {
			this.data.clear();
			this.data.addAll(events);
			ListViewAdapter_stockreport.this.notifyDataSetChanged();

		}
	}

}
