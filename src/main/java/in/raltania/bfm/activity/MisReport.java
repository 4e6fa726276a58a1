/*
 * Downloads the logged-in user's branch broiler MIS report and shows it as a landscape list.
 * onCreate looks up the views and sets the fonts, then calls get_onlinedata. If the device is
 * online, get_onlinedata calls dataDownloader, which shows a progress dialog and starts a worker
 * thread. That thread gets the branch code through LsloginDAO and fills MISreportpojolist from
 * DatabaseUpDown.Updatemisreport. It then dismisses the dialog and, on the UI thread, binds the
 * list through ListViewAdapter_orderstatus, which turns each MISreportpojo into one row with a
 * reformatted date and numbers trimmed to two decimals.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.IFFTS_getvalues;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MISreportpojo;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MisReport extends Activity{
	TextView ifft_line,ifft_fromform;
	IFFTS_getvalues values;
	AlertDialog alertDialog = null;
	private NetworkUtil netutil;
	private ProgressDialog progressDialog;
	private DatabaseUpDown db_up_down;
	Typeface customfont,customfont_bold;
	ListViewAdapter_orderstatus adapter;
	/**
	 * Filled by the worker thread in UpdateTables and then given to the adapter as the same list
	 * object, so the adapter's refreshEvents also edits this list.
	 */
	List<MISreportpojo> MISreportpojolist;
	
	ListView list;
	TextView emptyText;
	private LsloginDAO lslogin_dao;
	String str_ifft_line="";
	/**
	 * Created in a field initializer, so it is tied to the main thread that builds the activity;
	 * dataDownloader posts its dismiss through it so the dialog is closed on the UI thread.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.ui_broiler_mis_report);

		/* Set Default font style */
		customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
		customfont_bold = Typeface.createFromAsset(getAssets(),
				"ClanOT-Medium.otf");
		values = new IFFTS_getvalues(getApplicationContext());
		db_up_down = new DatabaseUpDown(MisReport.this);
		progressDialog=new ProgressDialog(MisReport.this);
		netutil=new NetworkUtil(this);
		Field_declaration();
		Field_setfontstyle();
		Fields_Onclick();
		// Runs last because dataDownloader reads ifft_fromform and binds its result to list, and
		// both must already have been looked up by Field_declaration.
		get_onlinedata();
	}
	
	private void get_weeknumber() {
		Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, 2017);
	    calendar.set(Calendar.MONTH, 6);
	    calendar.set(Calendar.DAY_OF_MONTH, 29);
	    System.out.println("Current week of month is : " + calendar.get(Calendar.WEEK_OF_MONTH));
	    System.out.println("Current week of year is : " + calendar.get(Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Posts to the UI thread so the toast or the progress dialog is shown from there; when offline
	 * nothing is downloaded and the list keeps showing emptyText.
	 */
	private void get_onlinedata() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (netutil.isOnline()) {
					dataDownloader();
				} else {
					ICaster.Toast_msg(MisReport.this, "No Internet Available!",0, 1);
				}

			}
		});
	}

	private void Field_setfontstyle() {
		ifft_line.setTypeface(customfont);
		ifft_fromform.setTypeface(customfont);
	}

	/**
	 * Must run before Field_setfontstyle and dataDownloader, which use these views; setEmptyView
	 * makes emptyText appear while the list has no adapter or no rows.
	 */
	private void Field_declaration() {
		ifft_line=(TextView)findViewById(R.id.ifft_line);
		ifft_fromform=(TextView)findViewById(R.id.ifft_fromform);
		
		list = (ListView) findViewById(R.id.listView1);
		emptyText = (TextView) findViewById(android.R.id.empty);
		list.setEmptyView(emptyText);
	}
	
	/**
	 * Sets up a non-cancelable horizontal progress dialog, then does the login lookup and the
	 * report fetch on a new thread so the UI thread is not blocked. The progress of 50 set in
	 * UpdateTables is the only step shown before the dialog is dismissed.
	 */
	private void dataDownloader() {
		try {
			
			Drawable progressDrawable = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
			progressDialog.setProgressDrawable(progressDrawable);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("MIS Report Data Downloading ...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on the worker thread; the dialog is closed and the adapter is built
					// only after this returns.
					final boolean downloadflag = UpdateTables(progressDialog);
					progressHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// UpdateTables returns false on every path, so the else branch runs
							// and the adapter is built with whatever MISreportpojolist holds,
							// which is an empty list if the lookup or the fetch threw.
							if (downloadflag) {
								try {

									Thread.sleep(1000);
								} catch (InterruptedException e) {
								}
							}else {
								
								adapter = new ListViewAdapter_orderstatus(MisReport.this, MISreportpojolist);
								list.setAdapter(adapter);
							}
						}
						
					});
				}
				
				private boolean UpdateTables(ProgressDialog progressDialog) {
					
					try{
						Log.e("urkl", "sss");
						progressDialog.setProgress(50);
						// Reset to an empty list first, so that a failing lookup or fetch leaves
						// the adapter an empty list rather than none.
						MISreportpojolist = new ArrayList<MISreportpojo>();
						LsloginDAO lslogin_dao = new LsloginDAO(MisReport.this
	                            .getApplicationContext());
						LsLoginPOJO lspojo=new LsLoginPOJO();
						// The branch code comes from the stored login record for the current
						// Userinfo code and decides which branch's rows Updatemisreport returns.
						lspojo = lslogin_dao.getDetails(Userinfo
								.getLscode());
						String weekdetails=String.valueOf(ifft_fromform.getTag());

						MISreportpojolist=db_up_down.Updatemisreport(lspojo.getBranchcode());
						
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			}).start();
		} catch (Exception e) {
			// Catches only failures while setting up the dialog or starting the thread; errors
			// inside the worker are caught in UpdateTables.
			Log.e("urkl", "ssse");
			BfmLog.Error(BatchReport.class, "Download Info", e.getMessage());
			e.printStackTrace();
		}
	}
	
	

	private void Fields_Onclick() {
	}



	
	/**
	 * Adapter over the data list: getCount follows the list size, and getView inflates a new
	 * single_misreport row on each call and fills it from the item at that position.
	 */
	public class ListViewAdapter_orderstatus extends BaseAdapter {
		TextView bidduration;
		Context context;
		CountDownTimer newtimer;
		private InputStream inStream;
		private OutputStream outputStream;
		
		int hours = 0;
		int min = 0;
		int sec = 0;
		int day = 0;
		int month = 0;
		int year = 0;
		MISreportpojo resultp = new MISreportpojo();
		int position = 0;
		List<MISreportpojo> data;
		LayoutInflater inflater;

		public ListViewAdapter_orderstatus(Context context,
				List<MISreportpojo> data) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Kept in the resultp field and overwritten on every getView call.
			resultp = data.get(position);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(
					R.layout.single_misreport, parent, false);
			
			TextView txt_gcdate = (TextView) itemView
					.findViewById(R.id.txt_gcdate);
			TextView txt_farmname = (TextView) itemView
					.findViewById(R.id.txt_farmname);
			TextView txt_chickshoused = (TextView) itemView
					.findViewById(R.id.txt_chickshoused);
			TextView txt_feedintake = (TextView) itemView
					.findViewById(R.id.txt_feedintake);
			TextView txt_prodclass = (TextView) itemView
					.findViewById(R.id.txt_prodclass);
			TextView txt_prodcast = (TextView) itemView
					.findViewById(R.id.txt_prodcast);
			TextView txt_cfcr = (TextView) itemView
					.findViewById(R.id.txt_cfcr);
			TextView txt_avgwt = (TextView) itemView
					.findViewById(R.id.txt_avgwt);
			TextView txt_meanage = (TextView) itemView
					.findViewById(R.id.txt_meanage);
			TextView txt_daygain = (TextView) itemView
					.findViewById(R.id.txt_daygain);
			TextView txt_mort = (TextView) itemView
					.findViewById(R.id.txt_mort);
			// Turns a server timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss followed by an RFC 822
			// zone such as +0530 into short dd-MM-yy text; if parsing fails, the date view keeps
			// its layout text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yy");
			try {
				txt_gcdate.setText(sdf1.format(sdf.parse(resultp.getGC_DATE())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// String.valueOf turns a null code or name into the text null instead of throwing.
			String str_farm=String.valueOf(resultp.getFARM_CODE())+" - "+String.valueOf(resultp.getFARM_NAME_VILLAGE());
			txt_farmname.setText(str_farm);
			txt_chickshoused.setText(resultp.getCHICKS_HOUSED());
			txt_feedintake.setText(resultp.getFEED_PCT());
			txt_prodclass.setText(resultp.getPRODUCTION_CLASS());
			txt_prodcast.setText(resultp.getPROD_COST_PER_KG());
			
			String str_convfcr="";
			String str_avgwt="";
			
			try {
				// The pattern ###.## keeps at most two decimals and drops trailing zeros, so
				// 1.6789 becomes 1.68 and 2.50 becomes 2.5.
				DecimalFormat df = new DecimalFormat("###.##");
				Float convfcr=Float.parseFloat(resultp.getCONV_FCR().toString());
				Float avgwt=Float.parseFloat(resultp.getAVG_WT().toString());
				
				str_convfcr=df.format(convfcr);
				str_avgwt=df.format(avgwt);
				
				txt_cfcr.setText(str_convfcr);
				txt_avgwt.setText(str_avgwt);
				
			} catch (Exception e) {
				// Any failure, such as non-numeric text or a missing value, falls back to showing
				// both raw values unformatted.
				txt_cfcr.setText(resultp.getCONV_FCR());
				txt_avgwt.setText(resultp.getAVG_WT());
			}
			
			txt_meanage.setText(resultp.getMEAN_AGE());
			txt_daygain.setText(resultp.getDGAIN());
			txt_mort.setText(resultp.getMORTALITY_PCT());

			return itemView;
		}

		/**
		 * Replaces the adapter's contents in place and redraws; because data is the list passed to
		 * the constructor, the caller's list changes as well.
		 */
		public void refreshEvents(List<MISreportpojo> EventsList) {
			data.clear();
			data.addAll(EventsList);
			this.notifyDataSetChanged();
		}
	}
}
