/*
 * Shows the signed-in user's farmer-entry schedule for one line code at a time and routes a tapped
 * farm to the matching entry screen. onCreate wires the views and DAOs and starts
 * getFarmerEntries, which downloads today's entries off the UI thread and then fills the line-code
 * spinner. Picking a line may first send the user to yesterday's visit entry when the payroll
 * check applies; otherwise GetCursorView binds that line's records to the list. A row tap runs
 * checkStatusAndForward, which checks connectivity, today's download and the server date, then
 * uses the farm's location status, GPS authentication and row status to pick the next screen.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.DataUpdateHistoryDAO;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.TrackFarmsDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyFarmerScheduleTable extends MenuActivity {

	//variable declaration
    ListView lv_showfarmvisit_tbl;
    private Spinner fld_spinner_linecode;
    /**
     * Two separate instances: header_dao supplies the list cursor, while hdrEntry_DAO answers the
     * yesterday visit-entry check.
     */
    private HeaderEntryDAO hdrEntry_DAO, header_dao;
    private FarmDetailsDAO farmsdao;
    private String selected_linecode;
    private NetworkUtil netutil;
    private DataUpdateHistoryDAO duh;
    private LsloginDAO lslogin;
    private VisitEntryDAO visitDAO;
    private TrackFarmsDAO tarckFarmDAO;
    /**
     * dateformat and prevDate are written by checkPrevDate and read afterwards by
     * isVisitEntryPresentbefore and the diverted intent, so they hold yesterday's date only once
     * checkPrevDate has run.
     */
    private String dateformat;
    private String prevDate;
    /**
     * Column names and view ids are paired by index (STATUS to tv_fv_status, _id to
     * tv_fv_farmcode_id, and so on), so both arrays must keep the same length and order, and the
     * cursor must contain an _id column for SimpleCursorAdapter.
     */
    String from[] = new String[] { "STATUS","_id","FARM_NAME_VILLAGE" , "Entrydate" };
    int to[] = new int[] {  R.id.tv_fv_status,R.id.tv_fv_farmcode_id ,R.id.tv_fv_farmname, R.id.tv_fv_date };
    /**
     * Holds the cursor last bound to the list; GetCursorView replaces it on each line selection
     * and onDestroy closes whichever one is current.
     */
    Cursor Cur_all = null;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public boolean flaglatlong = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_myschedulefarmer_table_farmer);
        header_dao = new HeaderEntryDAO((Context) MyFarmerScheduleTable.this);
        duh = new DataUpdateHistoryDAO((Context) MyFarmerScheduleTable.this);
        lslogin = new LsloginDAO((Context) MyFarmerScheduleTable.this); 
        netutil = new NetworkUtil(MyFarmerScheduleTable.this);
        Field_mappers();
        // The task's onPostExecute fills the spinner, which leads to the first selection callback;
        // that runs after onCreate returns, so the DAOs created below are ready before any
        // listener uses them.
        new getFarmerEntries().execute();
    	spin_linecodeOnselection(); 
    	lvShowFarmVisitListener();	
		hdrEntry_DAO = new HeaderEntryDAO((Context) MyFarmerScheduleTable.this);
		visitDAO = new VisitEntryDAO((Context) MyFarmerScheduleTable.this );
		tarckFarmDAO = new TrackFarmsDAO(this);
    }

    
    
    @Override
	protected void onDestroy() {
    	 // Still null when no line has been selected yet or the last query returned no cursor.
    	 if(Cur_all !=null){
    		 Cur_all.close();
    	 }
		super.onDestroy();
	}



	private void Field_mappers() {
        lv_showfarmvisit_tbl = (ListView) findViewById(R.id.lv_showfarmvisit_tbl); 
        //linecode
        fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
    }
	
    private void loadLineSpinnerData() {
    						try{
    							// farmsdao is created only here, and checkStatusAndForward uses it
    							// on row taps, so list taps depend on this method having run.
    							farmsdao = new FarmDetailsDAO((Context) MyFarmerScheduleTable.this);
    						  	List lscodelist = farmsdao.getAllLinescodes_Farmer();
		     			        // Creating adapter for spinner
    						  	ArrayAdapter dataAdapter = new ArrayAdapter(this,R.layout.custom_spinnerview, R.id.cust_spinner,lscodelist); 
    						  	// attaching data adapter to spinner
    						  	fld_spinner_linecode.setAdapter(dataAdapter);
    						}
    		    			catch(Exception e){
    		    				// If the query fails, the stack trace is printed and the spinner
    		    				// gets no adapter, so no line can be chosen.
    		    				e.printStackTrace();
    		    			}
    }

    /**
     * Downloads today's farmers' entries of the lines served into sug_mai_farmer_entry, then lists
     * the lines that have entries.
     */
    public class getFarmerEntries extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // The first entry of the line list is dropped before the download; the list must hold
            // at least one entry or remove(0) throws on the worker thread.
            List<String> lines = new FarmDetailsDAO(MyFarmerScheduleTable.this).getAllLinescodes();
            lines.remove(0);
            String branchcode = lslogin.getDetails(Userinfo.getLscode()).getBranchcode();
            // The English locale keeps the month abbreviation of dd-MMM-yyyy independent of the
            // device language.
            String entrydate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
            // The download runs synchronously here, so onPostExecute reads the line list only
            // after the entries are stored.
            new DatabaseUpDown(MyFarmerScheduleTable.this).get_farmerentry_details_server(branchcode, entrydate, lines.toArray(new String[0]));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread after doInBackground returns; the Boolean is always true and
            // is not checked.
            loadLineSpinnerData();
        }
    }

    private void spin_linecodeOnselection() {
    	fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	    		@Override
    	    		public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
    	  	    		// The spinner's text becomes selected_linecode, which the GPS confirmation
    	  	    		// dialog later passes on as the line code.
    	  	    		selected_linecode=String.valueOf(fld_spinner_linecode.getSelectedItem());
    	    		
    	    		// Only users whose payroll status is exactly "Yes" go through yesterday's
    	    		// closing-KM check; everyone else goes straight to the list.
    	    		if(lslogin.getPayrollStatus(Userinfo.getLscode()).equals("Yes"))
					{   
						 
						// checkPrevDate has to run first because it sets dateformat and prevDate.
						// A false result shows the list; a true result with a visit entry for
						// yesterday diverts to the visit screen; a true result without one shows
						// the list.
						if(!checkPrevDate())
						{    	    				
							GetCursorView(selected_linecode);
						}
						else if(isVisitEntryPresentbefore())
    	    		    {	
							ICaster.Toast_msg(MyFarmerScheduleTable.this, "Please enter yesterday Closing KM.", 0, 0);
    	    			  	// The diverted screen receives yesterday as dd/MM/yyyy under PrevDate,
    	    			  	// and finish() removes this screen so Back does not return to it.
    	    			  	Intent i = new Intent(MyFarmerScheduleTable.this, VisitFarmEntryActivity_Farmer.class);
							i.putExtra("PrevDate", prevDate);
							startActivity(i);
							finish();
    	    		    }else{
    	    		    	GetCursorView(selected_linecode);
    	    		    }
					}
					else
					{
						GetCursorView(selected_linecode);
					}
    	    		}

    	    		@Override
    	    		public void onNothingSelected(AdapterView<?> arg0) {
    	    		}
    	    	});
    }
    
    protected void GetCursorView(String my_selectedLineCode) {
    	// Each selection queries the chosen line again; a null cursor leaves the previous adapter
    	// on screen.
    	Cur_all = header_dao.myschedule_GetRecordCursor_Farmer(my_selectedLineCode);
		 if(Cur_all != null){
		  try{   
			    	Cur_all.moveToFirst();
				    SimpleCursorAdapter adapter = null;
 					// The row layout must contain the four view ids listed in 'to'.
 					adapter = new SimpleCursorAdapter(MyFarmerScheduleTable.this, R.layout.ui_myschedule_table_farmerview, Cur_all, from, to);
 					lv_showfarmvisit_tbl.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
			}catch(Exception e){
		 		e.printStackTrace();}    
		 }
    }
    
   
    private boolean isVisitEntryPresentbefore(){
    	// Uses the yyyy-MM-dd form of yesterday computed by checkPrevDate; before that call
    	// dateformat is null.
    	boolean valid = hdrEntry_DAO.isVisitEntryPresentNew_1(dateformat,Userinfo.getLscode());
		return valid;
    }
    
    private boolean checkPrevDate() {
    	// Both strings describe the same moment one day back; Calendar.add rolls over month and
    	// year boundaries, so running on the first of a month yields the last day of the previous
    	// month.
    	Calendar cal = Calendar.getInstance();
   	    cal.add(Calendar.DATE, -1);
   	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
   	    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
   	    prevDate = dateFormat.format(cal.getTime());
   	    dateformat = dateFormat1.format(cal.getTime());   // sqlformat
   	    System.out.println("Date for Yesterday : " + prevDate);
   	    
       	// The result of isValidCloseDate for yesterday (dd/MM/yyyy) and the current user code is
       	// returned unchanged.
       	boolean valid = visitDAO.isValidCloseDate(prevDate,Userinfo.getLscode());
       	if(valid){
       		return true;	//previous date data is present
       	}else{
       		return false;	//previous date data not available	
       	}
    }
    
    private void lvShowFarmVisitListener() {
    	lv_showfarmvisit_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		 @Override
		 public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
			 // The adapter item is the shared cursor moved to the tapped row, so
			 // checkStatusAndForward reads that row's columns directly.
			 Cursor cursor = (Cursor) lv_showfarmvisit_tbl.getItemAtPosition(position);
				checkStatusAndForward(cursor);
				 // Only the currently visible rows are reset to white, then the tapped row is
				 // highlighted.
				 for (int i = 0; i < parentView.getChildCount(); i++) {
					 parentView.getChildAt(i).setBackgroundResource(android.R.color.white);
					 }
				 childView.setBackgroundResource(android.R.color.holo_blue_light);
			 }
	 });
    	
    	lv_showfarmvisit_tbl.setOnTouchListener( new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stops the parent from intercepting the gesture and ACTION_UP
                // releases it; the event is then handed to the list itself and true is returned,
                // so the list does its own scrolling and click handling.
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Allow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

    	lv_showfarmvisit_tbl.setClickable(true);
	}
    
	/**
	 * Asks the user to confirm being at the farm before its location is captured; column 2 of the
	 * row is the farm code shown in the message and passed on.
	 */
	protected void getlatlongPermission(final Cursor cursor) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.activity_latlongdialog, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(MyFarmerScheduleTable.this,android.R.style.Theme_Holo_Light_Dialog));
		TextView textMessage = (TextView) textEntryView.findViewById(R.id.txtMessage);
		TextView textMessage2 = (TextView) textEntryView.findViewById(R.id.txtMessage2);
		String textM2 = " We need your support to capture GPS location of this broiler farm accurately "+cursor.getString(2)+". Only if you are physically present at the farm currently Press 'Ok' Otherwise Click 'Cancel'";  
		textMessage.setText("Dear ETS,");
		textMessage2.setText(textM2);
		alert.setView(textEntryView);
		// Not cancelable, so only Ok or Cancel closes it; Ok opens MasterEntryActivity with the
		// selected line and this farm code, reading the cursor at the moment Ok is pressed, and
		// Cancel just closes the dialog.
		alert.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							   try{
								    Intent intent = new Intent(MyFarmerScheduleTable.this,MasterEntryActivity.class); 
								    intent.putExtra("lineCode",selected_linecode);
					 				intent.putExtra("farmCode",cursor.getString(2));
					 				startActivity(intent);
							   }catch(Exception e){
								   e.getMessage();
							   }
							}
						})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
		AlertDialog alertst = alert.create();
		alertst.show();
	}
	/**
	 * Without GPS authentication a pending entry opens the farmer entry screen directly and a
	 * certified one its view.
	 */
	private void forwardWithoutGps(Cursor cursor) {
		// Any status other than PENDING or CERTIFIED (case-insensitive) leaves this screen open
		// with no navigation.
		if (cursor.getString(0).equalsIgnoreCase("PENDING")) {
			Intent intent = new Intent(this,
					LsFarmerEntryActivity.class);
			intent.putExtra("pLineCode", cursor.getString(1));
			intent.putExtra("pFarmCode", cursor.getString(2));
			intent.putExtra("pFarmName", cursor.getString(3));
			startActivity(intent);
			overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
			finish();
		} else if (cursor.getString(0).equalsIgnoreCase("CERTIFIED")) {

			Intent intent = new Intent(this,
					LsFarmerEntryActivity_View.class);
			intent.putExtra("pLineCode", cursor.getString(1));
			intent.putExtra("pFarmCode", cursor.getString(2));
			intent.putExtra("pFarmName", cursor.getString(3));
			startActivity(intent);
			overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
			finish();
		}
	}
	/**
	 * Gates in order: offline shows a toast; today's data not downloaded opens
	 * DbUtilitiesActivity; a server date differing from the device date is handled by
	 * getFutureDate. A farm whose location is known in farmsdao or tarckFarmDAO then goes, for
	 * GPS-authenticated users, to VisitFarmEntryActivity_Farmer when PENDING or the view screen
	 * when CERTIFIED, and for other users through forwardWithoutGps. A farm known in neither gets
	 * the confirmation dialog.
	 */
	private void checkStatusAndForward(Cursor cursor) {
		  	if(netutil.isOnline()){ 
			   if(duh.isTodayDataDownloaded()){
				   if(getFutureDate()){
					   // Column 2 is the farm code; column 0 holds the status, and columns 1 and 3
					   // are sent as line code and farm name in the extras below.
					   boolean farmStatus = farmsdao.verifyLatlong(cursor.getString(2));
					   if(!farmStatus){
						   boolean trackFarmStatus = tarckFarmDAO.verifyLatlong(cursor.getString(2));
						   if(!trackFarmStatus){
							   getlatlongPermission(cursor);
						   }else{
							   boolean  flg = lslogin.isGPS_Authen(Userinfo.getLscode());	
							   if (flg == true) {

								   if (cursor.getString(0).equalsIgnoreCase("PENDING")){
									   Intent intent = new Intent(this,
											   VisitFarmEntryActivity_Farmer.class);
									   intent.putExtra("pLineCode", cursor.getString(1));
									   intent.putExtra("pFarmCode", cursor.getString(2));
									   intent.putExtra("pFarmName", cursor.getString(3));
									   startActivity(intent);
									   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
									   finish();
								   } else if (cursor.getString(0).equalsIgnoreCase("PENDING")) {
									   Intent intent = new Intent(this,
											   LsFarmerEntryActivity.class);
									   intent.putExtra("pLineCode", cursor.getString(1));
									   intent.putExtra("pFarmCode", cursor.getString(2));
									   intent.putExtra("pFarmName", cursor.getString(3));
									   startActivity(intent);
									   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
									   finish();
							   } else if (cursor.getString(0).equalsIgnoreCase("CERTIFIED")) {

									   Intent intent = new Intent(this,
											   LsFarmerEntryActivity_View.class);
									   intent.putExtra("pLineCode", cursor.getString(1));
									   intent.putExtra("pFarmCode", cursor.getString(2));
									   intent.putExtra("pFarmName", cursor.getString(3));
									   startActivity(intent);
									   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
									   finish();
							   }

						} else {
							   forwardWithoutGps(cursor);
						}
						   }
					   }else{
						   boolean  flg = lslogin.isGPS_Authen(Userinfo.getLscode());	
						   if (flg == true) {
							   if (cursor.getString(0).equalsIgnoreCase("PENDING")){
								   Intent intent = new Intent(this,
										   VisitFarmEntryActivity_Farmer.class);
								   intent.putExtra("pLineCode", cursor.getString(1));
								   intent.putExtra("pFarmCode", cursor.getString(2));
								   intent.putExtra("pFarmName", cursor.getString(3));
								   startActivity(intent);
								   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
								   finish();
							   }else if (cursor.getString(0).equalsIgnoreCase("CERTIFIED")) {

								   Intent intent = new Intent(this,
										   LsFarmerEntryActivity_View.class);
								   intent.putExtra("pLineCode", cursor.getString(1));
								   intent.putExtra("pFarmCode", cursor.getString(2));
								   intent.putExtra("pFarmName", cursor.getString(3));
								   startActivity(intent);
								   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
								   finish();
						   } 
					   }else {
						   forwardWithoutGps(cursor);



					   }			
				   }
				   }
			   }else{
				   // The download screen opens without finishing this one, so Back returns to the
				   // list.
				   startActivity(new Intent(this, DbUtilitiesActivity.class));
				   overridePendingTransition(R.anim.slideleftin,R.anim.slideleftout);
			   }	
		   }else{
			   ICaster.Toast_msg(MyFarmerScheduleTable.this, "Internet connections seems to be offline. Please on Internet!", 1, 0);
		   }
		   
	  }
   
	private boolean isVisitEntryPresent(){
		return hdrEntry_DAO.isVisitEntryPresent();
	}

	
	  @SuppressLint({ "SimpleDateFormat", "NewApi" })
	private boolean getFutureDate() {
		  
		   String lscode = Userinfo.getLscode();
		   // The server date must be in dd-MM-yyyy form. The device date is formatted with the
		   // same pattern and parsed back, so both become midnight of their day and the comparison
		   // ignores the time of day; a server date one day behind the device makes d1 24 hours
		   // earlier than d2 and the check fails.
		   String servdate = lslogin.getServerDate(lscode);
		   SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		   String madate = sdf.format(new Date());
	    	Date d2=null;
	    	Date d1=null;
		   try {
			   
			   	d1 = sdf.parse(servdate);
			   	System.out.println(d1);
			   	System.out.println(sdf.format(d1));
			   	d2 = sdf.parse(madate);
		        String formattedDate = DateFormat.getDateInstance().format(d2);
		        System.out.println("Android Date ::" + formattedDate);
		       
		    } catch (ParseException | NullPointerException e) {
		        e.printStackTrace();

		    }

		   
		   try {
			   // server date must match the device date
			   if ((d2.getTime() ) == (d1.getTime() )) {
		    	   return true;	
		   	}else{
		   	  ICaster.Toast_msg(
						MyFarmerScheduleTable.this,
		        		"Incorrect mobile date \n" + "Please change your mobile date..!",
						1, 0);
		      // The toast and the system date settings screen let the user correct the clock; this
		      // tap leads to no entry screen.
		      startActivityForResult(new Intent(
		    		  Settings.ACTION_DATE_SETTINGS), 0);
		      return false;
		   	}
			}catch (NullPointerException e) {
				finish();
				e.printStackTrace();
				return false;
			}
		 
	}
}
