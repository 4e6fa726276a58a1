/*
 * Records daily feed consumption for the farm code held by MainDisplayDetails. The user picks a
 * feed date, chooses an item whose stock fills read-only fields, and adds or edits per-item
 * consumption rows in a temporary table before finalising the date. onCreate creates the DAOs,
 * reads the back-date allowance, maps the views, wires the listeners and takes the starting date
 * from the server date; the list is redrawn from the temporary table after each change. Adding
 * goes through validation(), which checks the date, the item, the stock limits, a standard based
 * on breed and age, and any earlier unfilled date in the allowed window. The save button compares
 * the day's total with the standard and asks for a low-intake reason when it falls short, and
 * leaving the screen is blocked while entries are pending or a window date is unfilled.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ConsumptionValidator;
import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.FeedItemsLVonItemclicklistener;
import in.raltania.bfm.custcomponents.FeedsItemPair;
import in.raltania.bfm.custcomponents.FeedsSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.customeview.TextViewfont;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.FeedlastEntryDetailsDAO;
import in.raltania.bfm.dao.FeedsItemDetailsDAO;
import in.raltania.bfm.dao.LookupDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.StandardGraphDAO;
import in.raltania.bfm.dao.SugMaiBackDate_DAO;
import in.raltania.bfm.dao.TmpFeedsDetailsDAO;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.SugFeedRsn_POJO;
import in.raltania.bfm.pojo.TmpFeedsDetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields: the two mode flags and feeditems_temp_id follow the list
 * selection, item_qty and item_per_gms follow the spinner, and str_feed_reason and alertDialog are
 * shared by both popups.
 */
public class FeedsItemDetailsActivity extends SuperActivity {

	private Button btnAdd , btnDelete , btnBack, btnFinalsave;
	private EditText ed_feedDate, ed_feedconsumed, ed_feedstock, ed_feedstd;
	private Spinner spin_itemcode;
	private CustomDate custdate;
	private ConsumptionValidator feedConsWatc;
	private TextView tvFditms_DateShow, tvFditms_Itemdesc, tvFditms_Feedconsumed, tvFditms_Feedstock;
	private TmpFeedsDetailsDAO tmp_feeddetails_dao;
	private FeedlastEntryDetailsDAO feedlastEntryDetailsDAO;
	private FeedsItemDetailsDAO feedsitem_details_dao;
	private FarmDetailsDAO farmDao;
	private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
	private ListView lv_feedsitems_tbl;
	private StandardGraphDAO standard_graph_dao;
	private LookupDAO lookupdao;
	private TextView lbl_dispfarmcode , lbl_displscode; 
	private String resLooktype ,  resBrach, resCount, resStrDate, resEndDate;
	SugMaiBackDate_DAO MaiBackDate_DAO;
	/**
	 * Cursor column names bound in order to the row views listed in to, so the two arrays must
	 * keep the same length and order.
	 */
	String[] from = { "tmp_feeds_date", "tmp_feeds_itemdesc", "tmp_feeds_consumed", "tmp_feeds_stock" };

	int[] to = { R.id.tvFditms_DateShow,R.id.tvFditms_Itemdesc, R.id.tvFditms_Feedconsumed, R.id.tvFditms_Feedstock };

	final Context context = this;
	/**
	 * Row id of the list entry picked for edit or delete; 0 means no row is selected, and the
	 * update and delete paths test for it.
	 */
	private long feeditems_temp_id = 0;
	/**
	 * The two flags change together: a list tap sets edit/delete mode, and a successful update or
	 * delete returns to add mode.
	 */
	private boolean _Mode_Edit_Delete = false;
	private boolean _Mode_Add = true;
	/**
	 * Stock quantity and per-unit weight of the selected item. reset_fields zeroes them and
	 * spinner selection fills them; item_per_gms is a divisor in the stock limit and the standard
	 * figures.
	 */
	private double item_qty  = 0;
	private double item_per_gms = 0;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Age in days beyond which the standard-feed lookup stops advancing: older flocks use the
	 * value for this age.
	 */
	private final static int age_std = 50;
	/**
	 * Read once when the activity object is built, so the whole screen works on the farm that was
	 * displayed at that moment.
	 */
	private final String  selectedfarmcode = MainDisplayDetails.getShowfarmcode();
	LsloginDAO ls;
	AlertDialog alertDialog=null;
	/**
	 * Order matters here. backdate must be loaded before get_serverdate, because
	 * ispreviousdateEntryFill reads it. Field_mappers must run before that call so ed_feedDate
	 * exists, and its reset_fields fills the spinner from the item DAO created just above.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ui_feedsitemdetails_main);

		tmp_feeddetails_dao = new TmpFeedsDetailsDAO(context);
		standard_graph_dao = new StandardGraphDAO(context);
		feedsitem_details_dao = new FeedsItemDetailsDAO(context);
		farmDao = new FarmDetailsDAO(context);
		lookupdao = new LookupDAO(FeedsItemDetailsActivity.this);
		resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
		resBrach = lookupdao.getDateRestriction("restrictBranch");
		resCount = lookupdao.getDateRestriction("restrictCount");
		resStrDate = lookupdao.getDateRestriction("restrictstartDate");
		resEndDate = lookupdao.getDateRestriction("restrictendDate");
		ls = new LsloginDAO(FeedsItemDetailsActivity.this);
		MaiBackDate_DAO = new SugMaiBackDate_DAO(FeedsItemDetailsActivity.this);
		// Number of days before the server date that may be chosen; with 0 the date picker refuses
		// to open.
		backdate = MaiBackDate_DAO.getbackdate();
		feedlastEntryDetailsDAO=new FeedlastEntryDetailsDAO(FeedsItemDetailsActivity.this);
		Field_mappers();
		Field_listeners();
		get_serverdate();
		dataloader();
		GetCursorView();
		

	}

	/**
	 * Also runs right after onCreate, so on first start the spinner and list load twice; after
	 * that it refreshes them whenever the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(tmp_feeddetails_dao!=null){
			tmp_feeddetails_dao.close();
		}
	}

	/**
	 * Server date in dd/MM/yyyy form; the back-date windows are counted from it.
	 */
	String str_server_date="";
	/**
	 * Converts the server date from the login DAO from dd-MM-yyyy to the dd/MM/yyyy form the date
	 * checks here use. If parsing fails, the calendar keeps the device's current time, so the
	 * field falls back to the device date. ispreviousdateEntryFill may then replace it with an
	 * older unfilled date.
	 */
	private void get_serverdate()
	{
		String iddt = ls.getServerDate(Userinfo.getLscode());
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
		SimpleDateFormat dateFormatresend = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
		String formattedDate="";
		try {
			calendar.setTime(dateFormat.parse(String.valueOf(iddt)));
		}
		catch (ParseException e) {
			e.printStackTrace();  
		}
		formattedDate = dateFormatresend.format(calendar.getTime());

		str_server_date=formattedDate;

		ed_feedDate.setText(str_server_date);
		ispreviousdateEntryFill();

	}
	/**
	 * Back-date allowance loaded in onCreate; windows built from it span backdate + 1 days,
	 * counting the server date itself.
	 */
	int backdate=0;
	/**
	 * Moves the date field to the first candidate date that has neither a saved feed nor a
	 * temporary entry, and returns true when one is found. Without a last-entry value, the
	 * candidates are the server date and the backdate days before it; otherwise they are the DAO's
	 * list of days in the order it returns them. Any exception, such as a null from the DAO or a
	 * parse failure, ends the search with false.
	 */
	private boolean ispreviousdateEntryFill()
	{
		List<String> totaldates=new ArrayList<String>();
		int backdate1=backdate+1;
		try {
			String date=feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
			Log.e("date", date.trim());
			if(date.trim().equals(""))
			{
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
				String ddate=null;
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatter.parse(str_server_date));
				// collect the allowed back dates, newest first
				for (int i = 1; i <=backdate1; i++) {
					ddate = formatter.format(calendar.getTime());
					totaldates.add(ddate.toUpperCase());
					Log.e("date", ddate.toUpperCase());
					calendar.add(Calendar.DATE, -1);
				}
				if(totaldates.size() > 0)
				{
					// Turns the list into oldest-first order in place by moving the last element
					// to position k on each pass: [A,B,C] becomes [C,A,B] and then [C,B,A].
					int sizelist=totaldates.size()-1;
					for (int k=0; k <sizelist;k++)	
					{
						totaldates.add(k, totaldates.remove(sizelist));
					}
					for (int i = 0; i < totaldates.size(); i++)
					{
						Log.e("come", totaldates.get(i));
						// Because the list is oldest first, the first date missing from both the
						// saved and the temporary tables is the oldest gap.
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, totaldates.get(i)) && !tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, totaldates.get(i)))
						{
							Log.e("come1", totaldates.get(i));
							ed_feedDate.setText(totaldates.get(i));
							return true;
						}
					}
				}
			}
			else
			{
				List<String> datefromdb= feedlastEntryDetailsDAO.getalldays(selectedfarmcode);
				if(datefromdb.size() > 0)
				{
					for (int i = 0; i < datefromdb.size(); i++)
					{
						Log.e("come", datefromdb.get(i));
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, datefromdb.get(i)) && !tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, datefromdb.get(i)))
						{
							Log.e("come1", datefromdb.get(i));
							ed_feedDate.setText(datefromdb.get(i));
							return true;
						}
					}
				}

			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Binds the views and their fixed behaviour, then calls reset_fields, which fills the spinner;
	 * it must run before anything that reads these fields.
	 */
	private void Field_mappers() {
		btnAdd = (Button) findViewById(R.id.btnAddMort);
		btnDelete = (Button) findViewById(R.id.btnDeleteMort);
		btnBack = (Button) findViewById(R.id.btnBackMort);
		btnFinalsave = (Button)findViewById(R.id.btnFinalsave);
		ed_feedDate = (EditText) findViewById(R.id.ed_feedDate);  					//Date of Feeds Given

		// The date cannot be typed. Only the picker, the server date and the gap-search methods
		// change it.
		ed_feedDate.setFocusable(false);
		getIntent().getStringExtra("getBrachCode");
		ed_feedDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try 
				{
					getIntent().getStringExtra("getBrachCode");
					// With a zero allowance no other date may be chosen. When the DAO reports
					// pending entries for the farm, the picker is refused until they are saved.
					if(backdate >0){

						if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode))
						{
							ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Kindly save the entry.", 0, 0);
						}
						else
						{
							// Passes backdate + 1 so the choices are the server date plus backdate
							// earlier days.
							getcal(backdate+1);
						}
					}	
					else{
						Toast.makeText(getApplicationContext(), "Back date not allowed for this transaction", Toast.LENGTH_LONG).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});

		ed_feedconsumed = (EditText)findViewById(R.id.ed_feedconsumed);
		feedConsWatc = new ConsumptionValidator(ed_feedconsumed, 4, 4);
		ed_feedconsumed.addTextChangedListener(feedConsWatc);

		ed_feedstock = (EditText) findViewById(R.id.ed_feedstock);
		// Stock and the remaining-standard figure are for display only: removing the key listener
		// stops typing, while setText still works.
		ed_feedstock.setKeyListener(null);

		ed_feedstd = (EditText) findViewById(R.id.ed_feedstd);
		ed_feedstd.setKeyListener(null);
		spin_itemcode = (Spinner) findViewById(R.id.spin_itemcode);

		tvFditms_DateShow = (TextView) findViewById(R.id.tvFditms_DateShow);
		tvFditms_Itemdesc = (TextView) findViewById(R.id.tvFditms_Itemdesc);
		tvFditms_Feedconsumed = (TextView) findViewById(R.id.tvFditms_Feedconsumed);
		tvFditms_Feedstock = (TextView) findViewById(R.id.tvFditms_Feedstock);

		lv_feedsitems_tbl = (ListView) findViewById(R.id.lv_feedsitems_tbl);

		lbl_dispfarmcode = (TextView) findViewById(R.id.lbl_dispfarmcode);
		lbl_displscode = (TextView) findViewById(R.id.lbl_displscode);
		// reset all fileds
		reset_fields();
	}

	/**
	 * Rebuilds the item spinner from the DAO for this farm. A new adapter resets the selection, so
	 * each reset_fields puts the spinner back on its first entry.
	 */
	private void dataloader()
	{

		ArrayList<FeedsSpinner> FeedsSpinner_=feedsitem_details_dao.getItemDetails(selectedfarmcode);

		final ArrayAdapter<FeedsSpinner> fdaspinneradapter=new ArrayAdapter<FeedsSpinner> (FeedsItemDetailsActivity.this, R.layout.custom_spinnerview,R.id.cust_spinner, FeedsSpinner_);
		spin_itemcode.setAdapter(fdaspinneradapter);
		Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(ed_feedDate,spin_itemcode, fdaspinneradapter, ed_feedconsumed, ed_feedstock);

	}

	/**
	 * Clears the amounts, item figures and reason but keeps the date, so several items can be
	 * added for one date in a row.
	 */
	private void reset_fields() {
		lbl_dispfarmcode.setText(selectedfarmcode);
		lbl_displscode.setText(Userinfo.getLscode());
		ed_feedconsumed.setText("");
		ed_feedstock.setText("");
		ed_feedstd.setText("");
		item_qty  = 0;
		item_per_gms = 0;
		str_feed_reason = "";
		SimpleDateFormat formatter =new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

		dataloader();

	}

	/** Validation : Before Inserting Spinner Field */
	private boolean validation() throws ParseException {

		// The checks run in order and stop at the first failure; each shows a message and usually
		// focuses the failing field, and the gap check may also move the date.
		if (!Userinfo.isUserPresent()) {
			ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Re-Login", 1, 0);
			return false;
		}

		if ("".equals(ed_feedDate.getText().toString().trim())) {
			ICaster.Toast_msg(this, "Enter Date of Feeds Given", 0, 0);
			ed_feedDate.performClick();
			ed_feedDate.requestFocus();
			return false;
		}

		// With an ArrayAdapter the item id equals the position, so 0 is the first, placeholder
		// entry.
		if (spin_itemcode.getSelectedItemId() == 0) {
			ICaster.Toast_msg(this, "Select Item", 0, 0);
			spin_itemcode.performClick();
			spin_itemcode.requestFocus();
			return false;
		}

		// A date that already has a saved feed cannot take new rows.
		if (feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, ICaster.getEt_String(ed_feedDate)))
		{
			ICaster.Toast_msg(this, "Feed Entry Present on "+ICaster.getEt_String(ed_feedDate), 0, 0);
			ed_feedDate.performClick();
			ed_feedDate.requestFocus();
			return false;
		}
		
		// Blocks entry while an earlier date in the window is unfilled; that method has already
		// moved the date field to the gap.
		if(ispreviousdateEntry())
		{
			return false;
		}
		

		// Rejects an empty or zero amount, zero stock, or an amount above stock × item_per_gms /
		// 1000. For stock 10 and item_per_gms 50000 the limit is 500.
		if("".equals(ed_feedconsumed.getText().toString().trim()) || ICaster.getEt_double(ed_feedconsumed) > ((ICaster.getEt_double(ed_feedstock))*item_per_gms)/1000 || ICaster.getEt_double(ed_feedstock) ==0 || ICaster.getEt_double(ed_feedconsumed) ==0)
		{
			ICaster.Toast_msg(this, "Check Feed Consumed", 0, 0);
			ed_feedconsumed.requestFocus();
			return false;
		}

		if (!isFeedasPerStandard()) {
			ICaster.Toast_msg(this, "Not Standard Feed Consumption", 0, 0);
			ed_feedconsumed.requestFocus();

			return false;
		}

		return true;
	}

	/**
	 * Works like ispreviousdateEntryFill, except that only dates strictly earlier than the date in
	 * the field count, and a hit also shows a toast naming the gap. True makes validation fail
	 * with the field now set to the gap, so the user fills that date first.
	 */
	private boolean ispreviousdateEntry()
	{
		List<String> totaldates=new ArrayList<String>();
		int backdate1=backdate+1;

		try {
			String date=feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
			Log.e("date", date.trim());
			if(date.trim().equals(""))
			{
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
				String ddate=null;
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatter.parse(str_server_date));
				// collect the allowed back dates, newest first
				for (int i = 1; i <=backdate1; i++) {
					ddate = formatter.format(calendar.getTime());
					totaldates.add(ddate.toUpperCase());
					Log.e("date", ddate.toUpperCase());
					calendar.add(Calendar.DATE, -1);
				}
				if(totaldates.size() > 0)
				{
					int sizelist=totaldates.size()-1;
					for (int k=0; k <sizelist;k++)	
					{
						totaldates.add(k, totaldates.remove(sizelist));
					}
					for (int i = 0; i < totaldates.size(); i++)
					{
						Log.e("come", totaldates.get(i));
						// isValidTimeDiff_date(candidate, entered) is true only when the entered
						// date is later than the candidate.
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, totaldates.get(i)) && isValidTimeDiff_date(totaldates.get(i), ICaster.getEt_String(ed_feedDate)))
						{
							if(!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, totaldates.get(i)))
							{
								Log.e("come1", totaldates.get(i));
								ed_feedDate.setText(totaldates.get(i));
								ICaster.Toast_msg(this, "Consumption entry for "+totaldates.get(i)+" is not updated for this farm", 0, 0);
								return true;
							}
						}
					}
				}
			}
			else
			{
				List<String> datefromdb= feedlastEntryDetailsDAO.getalldays(selectedfarmcode);
				if(datefromdb.size() > 0)
				{
					for (int i = 0; i < datefromdb.size(); i++)
					{
						Log.e("come", datefromdb.get(i));
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, datefromdb.get(i)) && isValidTimeDiff_date(datefromdb.get(i), ICaster.getEt_String(ed_feedDate)))
						{
							if(!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, datefromdb.get(i)))
							{
								Log.e("come1", datefromdb.get(i));
								ed_feedDate.setText(datefromdb.get(i));
								ICaster.Toast_msg(this, "Consumption entry for "+datefromdb.get(i)+" is not updated for this farm", 0, 0);
								return true;
							}
						}
					}
				}

			}
		} catch (Exception e) {
		}

		return	false;	
	}

	/**
	 * Returns true, with a toast naming the date, when a date in the window has neither a saved
	 * nor a temporary entry; unlike the fill variant it does not change the date field. The
	 * callers finish the activity only when it returns false.
	 */
	private boolean isalldateEntryPresent()
	{
		List<String> totaldates=new ArrayList<String>();
		int backdate1=backdate+1;

		try {
			String date=feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
			Log.e("date", date.trim());
			if(date.trim().equals(""))
			{
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
				String ddate=null;
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatter.parse(str_server_date));
				// collect the allowed back dates, newest first
				for (int i = 1; i <=backdate1; i++) {
					ddate = formatter.format(calendar.getTime());
					totaldates.add(ddate.toUpperCase());
					Log.e("date", ddate.toUpperCase());
					calendar.add(Calendar.DATE, -1);
				}
				if(totaldates.size() > 0)
				{
					int sizelist=totaldates.size()-1;
					for (int k=0; k <sizelist;k++)	
					{
						totaldates.add(k, totaldates.remove(sizelist));
					}
					for (int i = 0; i < totaldates.size(); i++)
					{
						Log.e("come", totaldates.get(i));
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, totaldates.get(i)) && !tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, totaldates.get(i)))
						{
							Log.e("come1", totaldates.get(i));
							ICaster.Toast_msg(this, "Consumption entry for "+totaldates.get(i)+" is not updated for this farm", 0, 0);
							return true;
						}
					}
				}
			}
			else
			{
				List<String> datefromdb= feedlastEntryDetailsDAO.getalldays(selectedfarmcode);
				if(datefromdb.size() > 0)
				{
					for (int i = 0; i < datefromdb.size(); i++)
					{
						Log.e("come", datefromdb.get(i));
						if (!feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, datefromdb.get(i)) && !tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, datefromdb.get(i)))
						{
							Log.e("come1", datefromdb.get(i));
							ICaster.Toast_msg(this, "Consumption entry for "+datefromdb.get(i)+" is not updated for this farm", 0, 0);
							return true;
						}
					}
				}

			}
		} catch (Exception e) {
		}

		return	false;	
	}
	/**
	 * Returns true only when s_endptm is strictly later than s_strtptm, both read as dd/MM/yyyy;
	 * equal dates give false. Unparsable input stays as given after the first step, and the second
	 * parse then throws, which also gives false.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isValidTimeDiff_date(String s_strtptm,String s_endptm) {
	    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
	    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
	    
		SimpleDateFormat dateFormatresend = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);        
		Calendar calendar = Calendar.getInstance();
		String formattedDate="";
		try {
			formattedDate= dateFormatresend.format(formatter.parse(s_strtptm));   
			s_strtptm= formattedDate;
			formattedDate= dateFormatresend.format(formatter.parse(s_endptm));   
			s_endptm= formattedDate;

		} catch (ParseException e) {
			e.printStackTrace();
		}

	    Log.v( "Condition on :: " , "StartTime :"+ s_strtptm +" \nEndTime :"+s_endptm);
	    try {
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
	        Date s_date ,e_date;
	        s_date = simpleDateFormat.parse(s_strtptm);
	        e_date = simpleDateFormat.parse(s_endptm);
	        // A later day gives a positive millisecond difference; an equal or earlier day does
	        // not.
	        long l_date_diff = e_date.getTime() - s_date.getTime();

	        Log.e("start", String.valueOf(s_date.getTime()));
	        Log.e("end", String.valueOf(e_date.getTime()));
	        Log.e("diff",String.valueOf(l_date_diff));
	        if(l_date_diff>0)
	        {
	        return true;
	        }
	    } 
	    catch (Exception e) {
	    }
	    return  false;
	}
	//Verify database daily_feeds Consumption is tally with stocks available or not on Update 
	private boolean isUpdateFeedSufficient() {

		// Adds the DAO's consumption figure for the edited row's id and item to the amount in the
		// form. The update is allowed when the sum does not exceed the shown stock: 3.5 + 2 = 5.5
		// against a stock of 5 fails with a toast.
		FeedsSpinner iid_spin=(FeedsSpinner)spin_itemcode.getSelectedItem();
		double db_feed_cons = tmp_feeddetails_dao.getOnUpdateFeedConsumption(feeditems_temp_id, selectedfarmcode, iid_spin.getItemid());
		double feed_stock = ICaster.getEt_double(ed_feedstock);
		double upd_feed = db_feed_cons + ICaster.getEt_double(ed_feedconsumed);

		if (upd_feed <= feed_stock) {
			return true;
		}
		ICaster.Toast_msg(this, "InSufficient Stock" + " : \nFeed Consumed :" + (upd_feed) + "\nStock Available :" + feed_stock, 0, 0);

		return false;
	}

	//Verify database daily_feeds Consumption is tally with stocks available or not on Save 
	private boolean isSaveFeedSufficient() {

		// Same check for a new row, using the DAO's consumption total for this farm and item in
		// place of a per-row figure.
		FeedsSpinner iid_spin=(FeedsSpinner)spin_itemcode.getSelectedItem();
		double db_feed_cons = tmp_feeddetails_dao.getOnSaveFeedConsumption(selectedfarmcode,iid_spin.getItemid());
		double upd_feed = db_feed_cons + ICaster.getEt_double(ed_feedconsumed);
		double feed_stock = ICaster.getEt_double(ed_feedstock);
		if (upd_feed <= feed_stock) {
			return true;
		}
		ICaster.Toast_msg(this, "InSufficient Stock" + " : \nFeed Consumed :" + (upd_feed) + "\nStock Available :" + feed_stock, 0, 0);
		return false;
	}


	/** Verify the Given Feed is as per Standard or not */
	private boolean isFeedasPerStandard() {

		// Upper limit for the day. The standard is live birds × per-bird standard at the flock's
		// age (capped at age_std), raised by the DAO's exception percentage. The day's temporary
		// total divided by item_per_gms, plus the new amount, must not exceed standard /
		// item_per_gms. Example: 1000 birds × 100 × 1.25 = 125000, and with item_per_gms 50000 the
		// limit is 2.5, so a stored 50000 (1.0) plus 2.0 fails.
		FarmDetailsPOJO f = farmDao.getFarmDetails(selectedfarmcode);
		String hatch_date = ICaster.doFormat(f.getHATCH_DATE(), "yyyy-mm-dd", "dd/mm/yyyy");
		String FEED_DATE = ICaster.getEt_String(ed_feedDate);
		Date fDt = ICaster.doDateConv(hatch_date, "dd/MM/yyyy");
		Date eDt = ICaster.doDateConv(FEED_DATE, "dd/MM/yyyy");
		String d = ICaster.dateToString(eDt, "yyyy-MM-dd");
		Date db_date = new Date(eDt.getTime());  
		String db_date_formatted = ICaster.dateToString(db_date, "dd/MM/yyyy");

		double act_feed_db = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, FEED_DATE);
		int act_bird_died = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, db_date_formatted);
		
		double latest_feed=ICaster.getEt_double(ed_feedconsumed);
		act_feed_db  = (act_feed_db)/(item_per_gms*1.000);
		double db_feed_incl_tem_feed=0;
		db_feed_incl_tem_feed =act_feed_db+latest_feed;
		
		String total_bird = f.getBIRD_STOCK();
		int curr_age_days = (int) ICaster.getDaysDiff(fDt, eDt) ;

		
		double feed_excep_val = tmp_feeddetails_dao.getFeedExcepVal(curr_age_days);
		Log.e("excpperval", String.valueOf(feed_excep_val));
		
		// Live birds are the farm's bird stock minus the deaths the temporary DAO reports for the
		// feed date.
		int live_birds = ICaster.getString_integer(total_bird) - act_bird_died;
		double std_feed_ags_brd = curr_age_days >= age_std ? standard_graph_dao.getStdFeed(age_std, f.getBreed(), f.getSex()) : standard_graph_dao.getStdFeed(curr_age_days, f.getBreed(), f.getSex());
		double standard = live_birds * std_feed_ags_brd;

		// The exception percentage scales the standard: 25 gives a factor of (25 + 100) / 100 =
		// 1.25.
		standard = ((feed_excep_val+100)/100)*standard; 
		
		boolean is_rlxd = tmp_feeddetails_dao.isBranchRelaxed(d);
		// A relaxation for the branch on this date, or for the farm, skips the comparison and
		// passes.
		if (!(is_rlxd ||tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode))) 
		{

			try {
				DecimalFormat df1 = new DecimalFormat("##.##");
			    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
			    df1.setDecimalFormatSymbols(symbols);
				// Both sides are rounded up to two decimals with English symbols so
				// Double.parseDouble can read them back; any exception falls through to true.
				df1.setRoundingMode(RoundingMode.CEILING);	
				if ((Double.parseDouble(df1.format(db_feed_incl_tem_feed)) <= Double.parseDouble(df1.format(standard/(item_per_gms*1.000))))==false) 
				{
					return false;
				}
			} catch (Exception e) {
			}

		}

		return true;
	}

	/** Builds the temp feed entry from the form fields */
	private TmpFeedsDetailsPOJO getData() {
		TmpFeedsDetailsPOJO MyOb = new TmpFeedsDetailsPOJO();
		// The id is feeditems_temp_id, so the same object serves an insert (id 0) and the update
		// or delete of the selected row.
		long id = feeditems_temp_id;

		FeedsSpinner iid_spin=(FeedsSpinner)spin_itemcode.getSelectedItem();
		MyOb.setId(id);
		MyOb.setTmp_feeds_farmcode(selectedfarmcode);
		MyOb.setTmp_feeds_lscode(Userinfo.getLscode());
		MyOb.setTmp_feeds_date(ICaster.getEt_String(ed_feedDate));
		MyOb.setTmp_feeds_itemid(iid_spin.getItemid());
		MyOb.setTmp_feeds_itemdesc(iid_spin.getItemdesc());
		
		String et_feedconsumed = ICaster.getEt_String(ed_feedconsumed);
		// An empty field is stored as 0.
		double dbl_feedconsumed = Double.parseDouble(et_feedconsumed.equals("")||et_feedconsumed.length() ==0 ? "0" : et_feedconsumed);
		DecimalFormat df1 = new DecimalFormat("##.####");
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
		df1.setDecimalFormatSymbols(symbols);
		// Consumption is kept to at most four decimals, rounded up, so 1.23451 becomes 1.2346;
		// English symbols keep '.' as the separator.
		df1.setRoundingMode(RoundingMode.CEILING);	
		MyOb.setTmp_feeds_consumed(df1.format(dbl_feedconsumed));
		
		
		MyOb.setTmp_feeds_stock(ICaster.getEt_String(ed_feedstock));
		MyOb.setTmp_feeds_reason(str_feed_reason);
		return MyOb;
	}

	/** All Field Controls Onclicks Listeners */
	public void Field_listeners() 
	{
		spin_ItemcodeOnselection();
		lv_feedsitems_onclick();
		imgbtn_Add_Edit_onClick();
		imgbtn_Delete_onClick();
		imgbtn_done_onClick();
	}

	// list row selection for edit / delete
	private void lv_feedsitems_onclick() 
	{		
		lv_feedsitems_tbl.setOnItemClickListener(new OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) 
			{

				_Mode_Edit_Delete = true;
				_Mode_Add = false;
				// For a cursor-backed list this is the row's _id value, which later reaches the
				// DAO through getData.
				long recid = lv_feedsitems_tbl.getItemIdAtPosition(position);

				long feeditm_iid=recid;
				feeditems_temp_id = feeditm_iid;

				// Clears the highlight on each visible row before marking the tapped one.
				for(int i=0;i<parent.getChildCount();i++) 
				{
					View v =parent.getChildAt(i);
					v.setBackgroundResource(android.R.color.white);
				}
				view.setBackgroundResource(android.R.color.holo_blue_light);
			}
		});
		
	}

	/** On Click Save Button for Inserting or Updating Items to  LIST_VIEW */
	private void imgbtn_Add_Edit_onClick() 
	{
		// Finalises the date in the field. When the day's temporary total meets the standard, it
		// saves with an empty reason; otherwise, if the DAO reports rows to save, the reason
		// dialog completes the save.
		btnFinalsave.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				if(isLessFeedasPerStandard())
				{
					str_feed_reason="";
					// A positive count from the DAO means the rows were finalised; the form then
					// resets and the date moves on to the next unfilled date.
					if(tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate),str_feed_reason)> 0){
						ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Saved : ", 0, 1);
						reset_fields();
						GetCursorView();

						ispreviousdateEntryFill();
					} else {
						ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Not saved", 0, 0);
					}
				}
				else
				{
					if(tmp_feeddetails_dao.isSave_Authen(selectedfarmcode,ICaster.getEt_String(ed_feedDate)))
					{
						get_form_reason("add");
					} 
					else
					{
						ICaster.Toast_msg(FeedsItemDetailsActivity.this, "No items to save", 0, 0);

					}
				}
			}

		});
		
		// Everything runs after validation(). Any exception, including a date parse failure, is
		// swallowed, and nothing is saved.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (validation()) {
						str_feed_reason = "";
						// Selecting a row clears _Mode_Add, so a valid add either inserts or
						// updates the selected row below.
						if (_Mode_Add)
						{
							if (isSaveFeedSufficient()) 
							{

								// A result below 1 from the insert is reported as a duplicate.
								if (tmp_feeddetails_dao.insertItem(getData()) >= 1) 
						{
									ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Added In List ", 0, 1);
									reset_fields();
									GetCursorView();
								} else {
									ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Duplications Found", 0, 0);
								}
							}
						}
						// An update needs both edit mode and a selected row id; success returns
						// the screen to add mode.
						if (_Mode_Edit_Delete && feeditems_temp_id != 0) 
						{
							if (isUpdateFeedSufficient()) {

								if (tmp_feeddetails_dao.updateItem(getData())) {
									ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Updated", 0, 1);
									reset_fields();
									GetCursorView();
									_Mode_Edit_Delete = false;
									_Mode_Add = true;
						
								}
							}

						}
					}
				} catch (Exception e) {
				}
			}

		});
	}

	/** On Click Delete Button for Deleting Selected Items From LIST_VIEW */
	private void imgbtn_Delete_onClick() 
	{
		// Deletes the selected row through getData(), which carries its id, then calls
		// updateDeleteItem for the field's date with an empty reason. Nothing happens unless a row
		// is selected.
		btnDelete.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) {
				if (_Mode_Edit_Delete && (feeditems_temp_id != 0) && tmp_feeddetails_dao.deleteItem(getData())) 
				{
					tmp_feeddetails_dao.updateDeleteItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate) ,"");
					ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Deleted from list", 0, 1);
					reset_fields();
					GetCursorView();
					_Mode_Edit_Delete = false;
					_Mode_Add = true;
					
				}
			}
		});
	}

	/** On Click Done Button for Finish */
	private void imgbtn_done_onClick() {
		// Leaving needs two things: the DAO reports nothing pending for this farm, and
		// isalldateEntryPresent finds no unfilled window date (it shows a toast when it does find
		// one).
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
					ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Kindly save the entry.", 0, 0);
				}
				else 
				{
					if(isalldateEntryPresent()==false)
					{
						finish();
					}
					
				}
				
			    
			}
		}			
		);
	}

	/**
	 * The system back key follows the same rules as the back button and does not call super, so it
	 * cannot get around them.
	 */
	@Override
	public void onBackPressed() {
		if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
			ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Kindly save the entry.", 0, 0);
			
		}
		else 
		{
			if(isalldateEntryPresent()==false)
			{
				finish();
			}

		}
	}

	// spinner Item code onselection
	private void spin_ItemcodeOnselection() {

		spin_itemcode.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

				// Position 0 is the placeholder and is ignored, so the item figures stay as they
				// were until reset_fields zeroes them.
				if ( position != 0) {
					item_qty = 0;
					item_per_gms = 0;

					FeedsSpinner item_id_spin = (FeedsSpinner)spin_itemcode.getSelectedItem();
					// Loads the stock quantity and per-unit weight for the item; both feed the
					// validation limits and the standard figures.
					FeedsItemPair item_qtyh =  feedsitem_details_dao.getItem_Qty(selectedfarmcode, item_id_spin.getItemid());
					item_qty = item_qtyh.getItemQty();
					item_per_gms = item_qtyh.getItemPerGms();

					// Shows the stock without grouping and with up to five decimals: 12.5 shows as
					// 12.5 and 3.0 as 3.
					DecimalFormat df = new DecimalFormat("#");
					df.setMaximumFractionDigits(5);
					df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					String dis = df.format(item_qty);
					ed_feedstock.setText(dis);
					// Recomputes the remaining-standard field using the new item's weight.
					getstdfeed();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) { }
		});
	}


	/** Show the ListView */
	@SuppressWarnings("deprecation")
	protected void GetCursorView()
	{
		// Rebinds the list to a new cursor over this farm's temporary rows. SimpleCursorAdapter
		// needs an _id column, whose values become the ids seen on row taps. A null cursor leaves
		// the old list in place.
		Cursor cursor = tmp_feeddetails_dao.GetRecordCursor(selectedfarmcode);
		if (cursor != null) 
		{
			try
			{
				cursor.moveToFirst();
				SimpleCursorAdapter simpleCursor = new SimpleCursorAdapter(this, R.layout.ui_feedsitemdetails_view, cursor,from, to);
				lv_feedsitems_tbl.setAdapter(simpleCursor);
				simpleCursor.notifyDataSetChanged();
			}
			catch(Exception e)
			{
				e.printStackTrace();

			}

		}
	}

	// collect the selectable dates and show them in a popup
		private void getcal(int backdate1) throws ParseException
		{
			
			// Builds the choices for the date popup. Without a last-entry value, these are the
			// server date and backdate earlier days, newest first; otherwise they are the DAO's
			// days, reversed in place by the same move-last-to-front loop.
			String date=feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
			if(date.trim().equals(""))
			{
				List<String> date_str = new ArrayList<String>();
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
				String ddate=null;
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatter.parse(str_server_date));

				for (int i = 1; i <=backdate1; i++) {
					ddate = formatter.format(calendar.getTime());
					date_str.add(ddate.toUpperCase());
					calendar.add(Calendar.DATE, -1);
				}

				System.out.println(date_str);
				get_popup(date_str);
			}
			else
			{
				List<String> totaldates=new ArrayList<String>();
				List<String> datefromdb= feedlastEntryDetailsDAO.getalldays(selectedfarmcode);
				// For an empty DAO list sizelist is -1, so the loop does nothing and get_popup
				// reports that no values were found.
				int sizelist=datefromdb.size()-1;
				for (int k=0; k <sizelist;k++)	
				{
					datefromdb.add(k, datefromdb.remove(sizelist));
				}
				get_popup(datefromdb);
				
			}
			
		}

		/**
		 * Shows one tappable row per date in a dialog kept in alertDialog, so the row handler can
		 * dismiss it; an empty list shows a toast instead.
		 */
		protected void get_popup(List<String> date_str)
		{

			int nCount = date_str.size();
			if (nCount == 0) 
			{
				ICaster.Toast_msg(FeedsItemDetailsActivity.this, "No Values found", 0, 0);
			} else 
			{
				final LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity.this);
				final View layout = inflater.inflate(R.layout.popup_date, null);
				final LinearLayout lyt_farms = (LinearLayout) layout.findViewById(R.id.lyt_farms_dyn);
				TextView tv_dd = (TextView) layout.findViewById(R.id.title_text);
				tv_dd.setText("Select Date");
				AlertDialog.Builder alert = new AlertDialog.Builder(FeedsItemDetailsActivity.this);
				alert.setView(layout);
				alertDialog = alert.create();

				for(int i=0;i<date_str.size();i++)
				{
					lyt_farms.addView(inserttext_reason(date_str.get(i)));
				}
				alertDialog.show();	
			}
		}

		/**
		 * Tapping a date sets the field, closes the popup and recomputes the remaining standard.
		 * It then runs ispreviousdateEntry, which may move the field to an earlier unfilled date
		 * with a toast.
		 */
		private View inserttext_reason(final String lookup) {

			final TextView rdbtn = new TextView(this);
			rdbtn.setText(lookup);
			rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));

			rdbtn.setTextColor(Color.BLACK);
			rdbtn.setPadding(0x0F, 0x0F, 0, 0x0F);

			rdbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					ed_feedDate.setText(rdbtn.getText().toString().toUpperCase());
					alertDialog.dismiss();
					getstdfeed();
					ispreviousdateEntry();
				}
			});
			return rdbtn;
		}

		/**
		 * Shows how much of the day's standard is left: live birds × per-bird standard /
		 * item_per_gms, minus the temporary total / item_per_gms and the typed amount. No
		 * exception percentage is applied here. Example: 1000 × 100 / 50000 = 2.0, minus 25000 /
		 * 50000 = 0.5 and 0.5 typed, shows 1.
		 */
		public void getstdfeed()	
		{			
			FarmDetailsPOJO f = farmDao.getFarmDetails(selectedfarmcode);
			String hatch_date = ICaster.doFormat(f.getHATCH_DATE(), "yyyy-mm-dd",
					"dd/mm/yyyy");
			String FEED_DATE = ICaster.getEt_String(ed_feedDate);
			Date fDt = ICaster.doDateConv(hatch_date, "dd/MM/yyyy");
			Date eDt = ICaster.doDateConv(FEED_DATE, "dd/MM/yyyy");
			String d = ICaster.dateToString(eDt, "yyyy-MM-dd");
			Date db_date = new Date(eDt.getTime());
			String db_date_formatted = ICaster.dateToString(db_date,
					"dd/MM/yyyy");
			double act_feed_db = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, FEED_DATE);
			int act_bird_died = tmp_feeddetails_dao.getActDeadOnDate(
					selectedfarmcode, db_date_formatted);

			double latest_feed=ICaster.getEt_double(ed_feedconsumed);
			
			act_feed_db  = (act_feed_db);
			double db_feed_incl_tem_feed=0;
			act_feed_db  = (act_feed_db)/(item_per_gms*1.000);
			db_feed_incl_tem_feed =act_feed_db + latest_feed;
			
			String total_bird = f.getBIRD_STOCK();
			int curr_age_days = (int) ICaster.getDaysDiff(fDt, eDt);
			double feed_excep_val = tmp_feeddetails_dao.getFeedExcepVal(curr_age_days);
			
			int live_birds = ICaster.getString_integer(total_bird)
					- act_bird_died;
			double std_feed_ags_brd = curr_age_days >= age_std ? standard_graph_dao
					.getStdFeed(age_std, f.getBreed(), f.getSex())
					: standard_graph_dao.getStdFeed(curr_age_days, f.getBreed(),
							f.getSex());
			double standard = live_birds * std_feed_ags_brd;
			standard = (live_birds * std_feed_ags_brd)*1.000;
			
			// Before an item is chosen item_per_gms is 0, and these double divisions give
			// non-finite values rather than throwing.
			standard = standard/(item_per_gms*1.000);
			
			DecimalFormat df1 = new DecimalFormat("####.##");
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
			df1.setDecimalFormatSymbols(symbols);
			// The remainder is rounded up to two decimals, with English symbols.
			df1.setRoundingMode(RoundingMode.CEILING);	
			ed_feedstd.setText((df1.format(standard-db_feed_incl_tem_feed)));

		}

		/**
		 * Lower limit used by the final save. It is true when the day's temporary total reaches
		 * the standard raised by the exception percentage, with both sides divided by 1000 here,
		 * not by item_per_gms, and rounded up to two decimals. Example: 1000 × 100 × 1.25 gives
		 * 125; a stored 150000 gives 150 and passes, while 100000 gives 100 and leads to the
		 * reason dialog. A relaxed branch or farm, or an exception in the comparison, also gives
		 * true.
		 */
		private boolean isLessFeedasPerStandard() {

			FarmDetailsPOJO f = farmDao.getFarmDetails(selectedfarmcode);
			String hatch_date = ICaster.doFormat(f.getHATCH_DATE(), "yyyy-mm-dd", "dd/mm/yyyy");
			String FEED_DATE = ICaster.getEt_String(ed_feedDate);
			Date fDt = ICaster.doDateConv(hatch_date, "dd/MM/yyyy");
			Date eDt = ICaster.doDateConv(FEED_DATE, "dd/MM/yyyy");
			String d = ICaster.dateToString(eDt, "yyyy-MM-dd");
			Date db_date = new Date(eDt.getTime());  
			String db_date_formatted = ICaster.dateToString(db_date, "dd/MM/yyyy");

			double act_feed_db = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, FEED_DATE);
			int act_bird_died = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, db_date_formatted);

			// No typed amount is counted; only rows already in the temporary table take part.
			double latest_feed=0;
			act_feed_db  = (act_feed_db)*(1.000);
			double db_feed_incl_tem_feed=0;
			db_feed_incl_tem_feed =latest_feed+(act_feed_db/(1000));
			
			String total_bird = f.getBIRD_STOCK();
			int curr_age_days = (int) ICaster.getDaysDiff(fDt, eDt) ;

		//get extra percentage
			double feed_excep_val = tmp_feeddetails_dao.getFeedExcepVal(curr_age_days);

			int live_birds = ICaster.getString_integer(total_bird) - act_bird_died;
			double std_feed_ags_brd = curr_age_days >= age_std ? standard_graph_dao.getStdFeed(age_std, f.getBreed(), f.getSex()) : standard_graph_dao.getStdFeed(curr_age_days, f.getBreed(), f.getSex());
			double standard = live_birds * std_feed_ags_brd;

			standard = ((feed_excep_val+100)/100)*standard; 
			
			boolean is_rlxd = tmp_feeddetails_dao.isBranchRelaxed(d);
			if (!(is_rlxd ||tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode))) 
			{

				try {
					DecimalFormat df1 = new DecimalFormat("##.##");
				    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
				    df1.setDecimalFormatSymbols(symbols);
					df1.setRoundingMode(RoundingMode.CEILING);	
					if ((Double.parseDouble(df1.format(db_feed_incl_tem_feed)) >= Double.parseDouble(df1.format(standard/(1000))))==false) 
					{
						return false;
					}
				} catch (Exception e) {
				}

			}

			return true;
		}

		
		/**
		 * Reason attached to the final save: empty when the standard is met, and cleared by
		 * reset_fields.
		 */
		String str_feed_reason="";
		/**
		 * Lists the reasons from the reason DAO as tappable rows in a dialog, and choosing one
		 * completes the final save in insert_reason. The mode argument is only passed on to each
		 * row.
		 */
		protected void get_form_reason(String mode) 
		{
			List<SugFeedRsn_POJO> date_str = new ArrayList<SugFeedRsn_POJO>();
			
			NFE_ReasonListDAO feedsrsn_details_dao = new NFE_ReasonListDAO(FeedsItemDetailsActivity.this);
			ArrayList<SugFeedRsn_POJO> NFE_ReasonDetails= feedsrsn_details_dao.getFeedRsnDetails();
			date_str=NFE_ReasonDetails;
			
			int nCount = date_str.size();
			if (nCount == 0) 
			{
				ICaster.Toast_msg(FeedsItemDetailsActivity.this, "No Values found", 0, 0);
			} else 
			{
				final LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity.this);
				final View layout = inflater.inflate(R.layout.popup_ifft_forms, null);
				final LinearLayout lyt_farms = (LinearLayout) layout.findViewById(R.id.lyt_farms_dyn);
				TextView tv_dd = (TextView) layout.findViewById(R.id.title_text);
				tv_dd.setText("Reason for Low Feed Intake");
				AlertDialog.Builder alert = new AlertDialog.Builder(FeedsItemDetailsActivity.this);
				alert.setView(layout);
				alertDialog = alert.create();

				for(int i=0;i<date_str.size();i++)
				{
					lyt_farms.addView(insert_reason(date_str.get(i).getLookup(),mode));
				}
				alertDialog.show();
			}
		}

		/**
		 * Stores the chosen reason, closes the dialog and finalises the date with it. On success
		 * the form resets, the list refreshes and the date moves to the next unfilled date, as on
		 * the path that saves without a reason.
		 */
		private View insert_reason(final String lookup,final String mode) {

			final TextViewfont rdbtn = new TextViewfont(this);
			rdbtn.setText(lookup);
			rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));

			rdbtn.setTextColor(Color.BLACK);
			rdbtn.setPadding(0x0F, 0x0F, 0, 0x0F);

			rdbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					str_feed_reason=rdbtn.getText().toString();
					alertDialog.dismiss();
						if (tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate),str_feed_reason)> 0){
							ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Saved : " + selectedfarmcode, 0, 1);
							reset_fields();
							GetCursorView();
							ispreviousdateEntryFill();
						} else {
							ICaster.Toast_msg(FeedsItemDetailsActivity.this, "Not saved", 0, 0);
						}
				
				}
			});
			return rdbtn;
		}	
	
}
