/*
 * A farm dashboard menu: onCreate applies the theme and layout, loads a bold font, builds the DAOs
 * and network helper, then runs fieldMappers and btnClickListeners to find the views and attach
 * handlers that start other screens. Several entries are gated by checks: online status, the
 * payroll status from LsloginDAO, and a pending earlier visit date from VisitEntryDAO that
 * redirects the user to VisitEntryActivity. onResume sends the user back to login when the stored
 * lscode is empty; otherwise it fills a notification badge from shared preferences. Leaving via
 * the exit tile or destroying the activity deletes rows from the temporary mortality, feed and
 * medicine tables, and destroying it also clears body weight.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.TmpBodywtDAO;
import in.raltania.bfm.dao.TmpFeedsDetailsDAO;
import in.raltania.bfm.dao.TmpMedicinesDAO;
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the menu views, the DAOs the handlers query, and a few date strings that the My Schedule
 * handler passes between its steps.
 */
public class FarmMenuActivity extends Activity{
		
	/**
	 * Of these buttons, only btn_sopdec, btn_farmcard and btn_stockrpt get click listeners of
	 * their own; the other menu entries respond through the matching lyt_ layouts.
	 */
	private Button btn_farmmgmt, btn_shedrdy,btn_stockrpt,btn_trackfarms,
				btn_sopdec, btn_myschedule, btn_dbutilities, btn_exit, menu_NewFarmer,
				menu_batch,btn_farmcard, btn_dist_tracker,menu_ifft,btn_lsClaim;
	
	/**
	 * Clickable layouts that act as the menu tiles; lyt_dist_tracker is shown or hidden from the
	 * payroll status inside fieldMappers.
	 */
	private LinearLayout  lyt_farmmgmt, lyt_familydetails, lyt_shedrdy, lyt_dist_tracker,lyt_trackfarms, lyt_myschedule,
				lyt_dbutilities, lyt_exit,lyt_NewFarmer,lyt_batch,lyt_farm_reentry, lyt_ifft, lyt_lsClaim;
	
	/**
	 * Supplies the earliest pending earlier visit date (the string "failure" when there is none)
	 * and the check on whether today's entry may be made.
	 */
	private VisitEntryDAO visitDAO;
	private LsloginDAO lsLoginDAO;
	private SugMaiVisitTime_DAO MaiVisitTime_DAO;
	private NetworkUtil netutil;
	private HeaderEntryDAO hdrEntry_DAO;
	
	private ImageButton btnChangepass;
	/**
	 * backDate is a dd/MM/yyyy date from visitDAO and dateformat is the same date as yyyy-MM-dd;
	 * isVisitEntryPresent reads dateformat, so it must be set first.
	 */
	private String prevDate,backDate, dateformat;

	private Button btn_farmBatchLedger;
	
	/**
	 * The four temporary-table DAOs are only created in onQuit and onDestroy, right before their
	 * tables are cleared.
	 */
	DatabaseUpDown databaseUpDown ;
	TmpMortalityDAO mort_dao;
	TmpFeedsDetailsDAO feed_dao;
	TmpMedicinesDAO medi_dao;
	TmpBodywtDAO bw_dao;
	
	private Typeface fontBold;

	
	/**
	 * Preference key whose value holds '~'-separated counts; the first part is shown on the
	 * notification badge.
	 */
	public static final String COUNT1 = "count1";
	
	SharedPreferences.Editor myEdit;
	/**
	 * Opened in onCreate on the private "ETSSharedPref" file and read later by getIfftFarmCount.
	 */
	SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		// The theme is set before setContentView, so the dashboard layout inflates with MyTheme.
		this.setTheme(R.style.MyTheme);
		
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.MyTheme);
        
		// Loaded before fieldMappers runs, because fieldMappers applies it to every menu button.
		fontBold = Typeface.createFromAsset(getAssets(),
                "ClanOT-Medium.otf");
		
		
		    setContentView(R.layout.dashboard_layout_farm);
		    // The DAOs must exist before fieldMappers, which calls lsLoginDAO.getPayrollStatus.
		    visitDAO = new VisitEntryDAO(FarmMenuActivity.this);
		    hdrEntry_DAO = new HeaderEntryDAO(FarmMenuActivity.this);
			lsLoginDAO = new LsloginDAO(FarmMenuActivity.this);
			netutil = new NetworkUtil(FarmMenuActivity.this);
			databaseUpDown = new DatabaseUpDown(FarmMenuActivity.this);
		    MaiVisitTime_DAO = new SugMaiVisitTime_DAO(FarmMenuActivity.this);
		    
		    sharedPreferences = getSharedPreferences("ETSSharedPref", MODE_PRIVATE);

		    myEdit = sharedPreferences.edit();
		    
		    // Views must be looked up first, because btnClickListeners attaches handlers to the
		    // fields set here.
		    fieldMappers();
			
			btnClickListeners();

		
		
	}
	
	
	/**
	 * Runs whenever the system destroys this activity and empties all four temporary tables before
	 * the superclass call.
	 */
	@Override
	protected void onDestroy() {
		
		// New DAO instances are built here because onCreate never creates these four.
		mort_dao  = new TmpMortalityDAO(FarmMenuActivity.this);
		feed_dao = new TmpFeedsDetailsDAO(FarmMenuActivity.this);
		medi_dao = new TmpMedicinesDAO(FarmMenuActivity.this);
		bw_dao = new TmpBodywtDAO(FarmMenuActivity.this);
		
		mort_dao.deleteAll();
		feed_dao.deleteAll();
		medi_dao.deleteAll();
		bw_dao.deleteAll();
		
		Log.i("Menu : ", "quit");
		super.onDestroy();
    	
	}
	
	
	/**
	 * Delegates to the default, which finishes the activity, so the temporary tables are then
	 * cleared in onDestroy.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	
	/**
	 * Deletes the mortality, feed and medicine rows but not body weight, and does this before the
	 * confirm dialog, so the rows are gone even if the user answers No.
	 */
	private void onQuit() {
		mort_dao  = new TmpMortalityDAO(FarmMenuActivity.this);
		feed_dao = new TmpFeedsDetailsDAO(FarmMenuActivity.this);
		medi_dao = new TmpMedicinesDAO(FarmMenuActivity.this);
		
		mort_dao.deleteAll();
		feed_dao.deleteAll();
		medi_dao.deleteAll();
		
		openQuitDialog();
		Log.i("Menu : ","quit");
	}
	

	
	

	/**
	 * Runs on every return to the menu; with an empty lscode the user is sent to login and this
	 * activity is finished, so the menu stays closed until login.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if ( Userinfo.getLscode().isEmpty()) {
			ICaster.Toast_msg(FarmMenuActivity.this,
					"Re-Login the Application", 0, 0);
			
			Intent filedtl = new Intent(FarmMenuActivity.this, LoginActivity.class);
			startActivity(filedtl);	
			finish();
			
		}else {
			
			 // A fresh task instance is created each time because an AsyncTask instance can be
			 // executed only once.
			 new getIfftFarmCount().execute();
		}
	}
	
	/**
	 * Each cast must match the view type in dashboard_layout_farm, or the lookup throws
	 * ClassCastException.
	 */
	public void fieldMappers() {
		
		btnChangepass = (ImageButton)findViewById(R.id.btnChangepass);
		btn_farmmgmt = (Button) findViewById(R.id.menu_FarmMgmt);
		btn_farmmgmt.setTypeface(fontBold);
		
		btn_shedrdy = (Button) findViewById(R.id.menu_shedrdy);
		btn_shedrdy.setTypeface(fontBold);
		
		btn_sopdec = (Button) findViewById(R.id.menu_sopdec);
		btn_sopdec.setTypeface(fontBold);
		// Disabled buttons do not deliver clicks, so the SopLsDecActivity listener set later does
		// not fire while this stays false.
		btn_sopdec.setEnabled(false);
		btn_dist_tracker = (Button) findViewById(R.id.menu_dist_tracker);
		btn_dist_tracker.setTypeface(fontBold);
		btn_farmcard = (Button) findViewById(R.id.menu_farmcard);
		btn_farmcard.setTypeface(fontBold);
		btn_stockrpt = (Button) findViewById(R.id.menu_stockrpt);
		btn_stockrpt.setTypeface(fontBold);
		btn_trackfarms = (Button) findViewById(R.id.menu_trackfarms);
		btn_trackfarms.setTypeface(fontBold);
		btn_myschedule = (Button) findViewById(R.id.menu_myschedule);
		btn_myschedule.setTypeface(fontBold);
		btn_dbutilities = (Button) findViewById(R.id.menu_dbutilities);
		btn_dbutilities.setTypeface(fontBold);
		
		btn_farmBatchLedger = (Button) findViewById(R.id.menu_farmbatchLedger);
		btn_farmBatchLedger.setTypeface(fontBold);
		
		btn_lsClaim = (Button) findViewById(R.id.menu_lsclaim);
		btn_lsClaim.setTypeface(fontBold);
		
		btn_exit = (Button) findViewById(R.id.menu_exit);
		menu_NewFarmer = (Button)findViewById(R.id.menu_NewFarmer);
		menu_ifft = (Button)findViewById(R.id.menu_ifft);
		
		btn_exit.setTypeface(fontBold);
		menu_NewFarmer.setTypeface(fontBold);
		menu_ifft.setTypeface(fontBold);
		
		menu_batch = (Button)findViewById(R.id.menu_batch);
		menu_batch.setTypeface(fontBold);
				
		lyt_farmmgmt = (LinearLayout) findViewById(R.id.lyt_FarmMgmt);
		
		lyt_familydetails = (LinearLayout) findViewById(R.id.lyt_family_details);
		
		lyt_shedrdy = (LinearLayout) findViewById(R.id.lyt_shedrdy);
		lyt_dist_tracker = (LinearLayout) findViewById(R.id.lyt_dist_tracker);		
		lyt_trackfarms = (LinearLayout) findViewById(R.id.lyt_trackfarms);
		lyt_myschedule = (LinearLayout) findViewById(R.id.lyt_myschedule);
		lyt_dbutilities = (LinearLayout) findViewById(R.id.lyt_dbutilities);
		lyt_exit = (LinearLayout) findViewById(R.id.lyt_exit);
		
		lyt_NewFarmer = (LinearLayout) findViewById(R.id.lyt_NewFarmer);
		
		lyt_ifft = (LinearLayout) findViewById(R.id.lyt_ifft);
		lyt_lsClaim = (LinearLayout) findViewById(R.id.lyt_lsclaim);
		
		lyt_batch = (LinearLayout) findViewById(R.id.lyt_batch);
		
		if (!Userinfo.getLscode().equals(null)) {
			
			// Only the exact string "No" hides the distance tracker; any other payroll status
			// shows it.
			if ((lsLoginDAO.getPayrollStatus(Userinfo.getLscode())).equals("No")) {
				lyt_dist_tracker.setVisibility(LinearLayout.GONE);
			} else {
				lyt_dist_tracker.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}
	
	/**
	 * Each handler starts its target screen on top of this menu; handlers that call finish()
	 * remove the menu from the back stack as well.
	 */
	@SuppressLint("SimpleDateFormat")
	private void btnClickListeners() {

		lyt_farmmgmt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent ifft = new Intent(getApplicationContext(),FarmMasterActivity.class);
				startActivity(ifft);
			}
		});
		
		lyt_familydetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent filedtl = new Intent(getApplicationContext(),FarmerFamilyDetailsActivity.class);
				startActivity(filedtl);
			}
		});
		
		lyt_shedrdy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent ifft = new Intent(getApplicationContext(),ShedReadyActivity.class);
				startActivity(ifft);
			}
		});

		
		btn_sopdec.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent shedready = new Intent(getApplicationContext(),SopLsDecActivity.class);
				startActivity(shedready);
			}
		});

		lyt_dist_tracker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent dist_tracker = new Intent(getApplicationContext(),VisitEntryActivity.class);
				startActivity(dist_tracker);
			}
		});
		
		btn_farmcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent shedready = new Intent(getApplicationContext(),FarmCardActivity.class);
				startActivity(shedready);
			}
		});
		
		btn_stockrpt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent visitentry = new Intent(getApplicationContext(),StockReportActivity.class);
				startActivity(visitentry);
			}
		});
		
		lyt_trackfarms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// MasterEntryActivity opens only when NetworkUtil reports the device online;
				// otherwise only a toast appears.
				if (netutil.isOnline()) {
					Intent trackfarms = new Intent(getApplicationContext(),MasterEntryActivity.class);
					startActivity(trackfarms);
				} else {

					ICaster.Toast_msg(FarmMenuActivity.this,
							"Internet connections seems to be offline. Please on Internet!", 1, 0);
				}
				
			}
		});

		lyt_myschedule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				Intent myschedule = null;
				
				// Users whose payroll status is anything but "Yes" go straight to the schedule;
				// only "Yes" users are checked for a pending earlier visit.
				if (!lsLoginDAO.getPayrollStatus(Userinfo.getLscode()).equals("Yes")) {
					myschedule = new Intent(getApplicationContext(), MyScheduleTable.class);
					startActivity(myschedule);
				} else {
					Calendar calendar = Calendar.getInstance();
					// Adding 0 days keeps the calendar at today.
					calendar.add(Calendar.DATE, 0);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
					String today = simpleDateFormat.format(calendar.getTime());
					// Prints the field prevDate, not today, so the logged value can differ from the
					// date actually used.
					System.out.println("Date for Yesterday : " + FarmMenuActivity.this.prevDate);

					// The result is either "failure" (nothing pending) or a pending date in
					// dd/MM/yyyy form, which the later steps reformat.
					String sd = visitDAO.ispreviousAllDateNEW(today, Userinfo.getLscode());

					if (sd.equals("failure")) {

						myschedule = new Intent(getApplicationContext(), MyScheduleTable.class);
						startActivity(myschedule);

					} else {

						// The same query runs again, and its date string is parsed below.
						backDate =  visitDAO.ispreviousAllDateNEW(today, Userinfo.getLscode());

						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
						Date d = null;
						// The pending date's pattern is reordered from dd/MM/yyyy to yyyy-MM-dd to
						// match the form isVisitEntryPresent queries with; if parsing fails,
						// dateformat keeps its earlier value.
						try {
							d = sdf1.parse(backDate);
							dateformat = sdf.format(d);

						} catch (ParseException e) {
							e.printStackTrace();
						}

					   
						// When the header table has a visit entry for that date, the user must
						// enter its closing KM before seeing the schedule; otherwise the schedule
						// opens.
						if (isVisitEntryPresent()) {

							FarmMenuActivity.this.prevDate = "";

							FarmMenuActivity.this.prevDate = visitDAO.ispreviousAllDateNEW(today, Userinfo.getLscode());

							ICaster.Toast_msg(FarmMenuActivity.this, "Please enter " + backDate + " Vist entry Closing KM.", 0, 0);
							Intent visitEntry = new Intent(FarmMenuActivity.this, VisitEntryActivity.class);
							// VisitEntryActivity receives the pending date under the "PrevDate"
							// extra, and finish() removes the menu from the back stack.
							visitEntry.putExtra("PrevDate", FarmMenuActivity.this.prevDate);
							startActivity(visitEntry);
							finish();

						} else {

							myschedule = new Intent(getApplicationContext(), MyScheduleTable.class);
							startActivity(myschedule);
						}
					}

				}
				
				
				
			}
		});
		
		lyt_dbutilities.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent dbutilities = new Intent(getApplicationContext(),DbUtilitiesActivity.class);
				startActivity(dbutilities);
			}
		});

		lyt_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onQuit();
			}
		});
		
		lyt_batch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent batch = new Intent(getApplicationContext(),ReportMenuActivity.class);
				startActivity(batch);
			}
		});
		

		lyt_NewFarmer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
					
				// Today's date in dd/MM/yyyy form, used for the check on whether today's entry may
				// be made.
				@SuppressLint("SimpleDateFormat") String entryDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
				
				prevDate = "";
				
				prevDate = visitDAO.ispreviousAllDateNEW(prevDate, Userinfo.getLscode());
				
				// Any pending date blocks the new-farmer flow and redirects to the closing-KM
				// entry for that date.
				if (!prevDate.equals("failure")) {
					
					ICaster.Toast_msg(FarmMenuActivity.this, "Please enter " + prevDate + " Visit entry Closing KM.", 0, 0);
					
					Intent visitEntry = new Intent(FarmMenuActivity.this, VisitEntryActivity.class);
					visitEntry.putExtra("PrevDate", prevDate);
					startActivity(visitEntry);
					finish();
					
				} else {
				
					// A false result shows the start-trip prompt and closes the menu; a true
					// result still needs a network connection and no open visit.
					if (visitDAO.isvalid_tomakeentry(entryDate, Userinfo.getLscode())) {

						if (netutil.isOnline()) {
							
							// A started visit-time record means a farm visit is still open, so the
							// enquiry screen is not opened.
							if(MaiVisitTime_DAO.isStartedpresent())
							{
								ICaster.Toast_msg(FarmMenuActivity.this, "Visit-Entry is pending, Please close farm visit and proceed", 0, 0);
											
							}else {
								Intent ind = new Intent(FarmMenuActivity.this,FarmEnquiryMenuActivity.class);
								// FarmEnquiryMenuActivity gets an empty "id" extra here.
								ind.putExtra("id", "");
								startActivity(ind);
								
							}
							
						} else {

							ICaster.Toast_msg(FarmMenuActivity.this, "No Internet Available", 0, 0);
						}
					} else {
						ICaster.Toast_msg(FarmMenuActivity.this, "Please start trip for today.", 0, 0);
						finish();
					}
				}
			}
		});
			
	lyt_ifft.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View view) {

			   // The IFFT entry form opens only while the device is online.
			   if (netutil.isOnline()) {
				Intent ifft = new Intent(FarmMenuActivity.this, IFFT_Form_entry.class);
			  	startActivity(ifft); 

			   } else {
				   ICaster.Toast_msg(FarmMenuActivity.this, "No Internet Available", 0, 0);
			   }

			 
		    }
		   });
	
	btn_farmBatchLedger.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), FarmBatchLedger.class));
		}
	});
	
	btnChangepass.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), Changepassword.class));
			
		}
	});

	lyt_lsClaim.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplicationContext(), LSClaim.class));
			
		}
	});

	}



		/**
		 * Reads dateformat, which only the My Schedule handler sets, so it returns the answer for
		 * the most recently converted pending date.
		 */
		private boolean isVisitEntryPresent() {

		return (hdrEntry_DAO.isVisitEntryPresentNew_1(dateformat, Userinfo.getLscode()));
	}
		
		/**
		 * Yes clears the user info and sends the whole task to the background with
		 * moveTaskToBack(true); the activity is not finished, so onDestroy does not run at that
		 * point.
		 */
		public void openQuitDialog() {

	        AlertDialog.Builder quitDialog = new AlertDialog.Builder(
	                FarmMenuActivity.this);
	        quitDialog.setTitle("Confirm to Quit?");

	        quitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

	            @Override
	            public void onClick(DialogInterface dialog, int which) {

	            	Userinfo.clearUserInfo();
					
					moveTaskToBack(true);
	            }
	        });

	        // The handler is empty, and AlertDialog dismisses itself when a button is pressed, so
	        // No just closes the dialog.
	        quitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	               
	            }
	        });

	        quitDialog.show();
	    }

		/**
		 * doInBackground only returns true; the real work happens in onPostExecute, which runs on
		 * the main thread where views can be updated.
		 */
		public class getIfftFarmCount extends AsyncTask<String, String, Boolean> {
			
			String Count = "0";
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@SuppressWarnings("deprecation")
			@Override
			
			protected Boolean doInBackground(String... params) {
				
				return true;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				try {
					
					 // When the key has never been written, the default "0~0~0~0" is used, so the
					 // badge shows 0.
					 Count = sharedPreferences.getString(COUNT1, "0~0~0~0");
					
					
					// For example, a stored "3~1~0~0" splits into four parts, and the badge shows
					// "3"; a value with no '~' throws on finaldata[1], the empty catch swallows
					// it, and the badge stays as it was.
					String[] finaldata = Count.split("~");
					
					String injectionCount = finaldata[0];
					String farmletter = finaldata[1];

					((TextView)findViewById(R.id.txt_notification_count)).setText(injectionCount);
					
				} catch (Exception e) {
				}
				
			}

			
			
			
		}
	}
