/*
 * Records daily feed use for the farm chosen in MainDisplayDetails. The user picks an entry date,
 * a feed item and an amount, and each entry goes into a temporary table through
 * TmpFeedsDetailsDAO; those rows fill the list, where a row can be tapped to edit or delete it.
 * Adding a row first passes validation(), which checks stock and the standard feed from
 * StandardGraphDAO. It then passes isSaveFeedSufficient or isUpdateFeedSufficient, chosen by the
 * add and edit flags. Final save finalises the date's rows through updateFinalItem, and asks for a
 * reason first when recorded feed is below the allowed amount. Choosing an item or a date
 * refreshes the stock and remaining-standard fields, and leaving the screen is refused while
 * isBack_Authen returns true.
 */
package in.raltania.bfm.activity;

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

import in.raltania.bfm.custcomponents.ConsumptionValidator;
import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.FeedItemsLVonItemclicklistener;
import in.raltania.bfm.custcomponents.FeedsItemPair;
import in.raltania.bfm.custcomponents.FeedsSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.customeview.TextViewfont;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.FeedsItemDetailsDAO;
import in.raltania.bfm.dao.LookupDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.StandardGraphDAO;
import in.raltania.bfm.dao.SugFarmerEntryDetailsDAO;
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

public class FeedsItemDetailsActivity_Farmer extends SuperActivity {

	private EditText ed_feedDate,ed_feedconsumed,ed_feedstock,ed_feedstd;

	
	private Button btnAdd,btnBack,btnDelete,btnFinalsave;
	
	private CustomDate custdate;
	
	private TextView lbl_dispfarmcode,tvFditms_DateShow,tvFditms_Itemdesc
	,tvFditms_Feedstock,lbl_displscode;
	
	private TextView tvFditms_Feedconsumed;
	
	//@@Mapping **//
	private FeedsItemDetailsDAO feedsitem_details_dao;
	/**
	 * Owns the temporary feed rows shown in the list, and is the DAO closed in onDestroy.
	 */
	private TmpFeedsDetailsDAO tmp_feeddetails_dao;
	private LookupDAO lookupdao;
	private Spinner spin_itemcode;
	
	/**
	 * Attached to the consumed field as a text watcher in Field_mappers.
	 */
	private ConsumptionValidator feedConsWatc;
	private FarmDetailsDAO farmDao;
	SugFarmerEntryDetailsDAO FarmerEntryDetailsDAO;
	private StandardGraphDAO standard_graph_dao;
	//@@Item Cursor **//
	private ListView lv_feedsitems_tbl;
	private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
    
	//@@Date**//
			private int mYear; 
			private int mMonth; 
			private int mDay;
	
	//@@CursorMapper **//
	String[] from = new String[] { "tmp_feeds_date","tmp_feeds_itemdesc","tmp_feeds_consumed","tmp_feeds_stock" };
	/**
	 * Paired by index with from, so each column named in from is shown in the row view at the same
	 * position here; both arrays must keep the same length and order.
	 */
	int[] to = new int[] { R.id.tvFditms_DateShow, R.id.tvFditms_Itemdesc, R.id.tvFditms_Feedconsumed, R.id.tvFditms_Feedstock};
	final Context context = this;
	
	//@@Date restriction lookups**//
	private String resLooktype,resBrach,resCount,resStrDate,resEndDate;
	
	//@@Long **//
	private long feeditems_temp_id = 0;
	
	//@@Boolean **//
	private boolean _Mode_Edit_Delete = false;
	/**
	 * Together with _Mode_Edit_Delete this picks insert or update in the Add button. The two flags
	 * are always set opposite each other, so only one branch runs per click.
	 */
	private boolean _Mode_Add = true;
	
	/**
	 * Stock of the selected item as returned by getItem_Qty; it is copied into the read-only stock
	 * field and cleared by reset_fields.
	 */
	private double item_qty = 0;
	/**
	 * Conversion factor of the selected item from getItem_Qty. Amounts are multiplied or divided
	 * by it together with 1000 to move between the entered amount and the stored quantity. It is 0
	 * until an item is picked.
	 */
	private double item_per_gms = 0;
	
	/**
	 * Read once when the activity is constructed, so a later farm change in MainDisplayDetails is
	 * not seen by this instance.
	 */
	private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
	LsloginDAO ls;
	

	AlertDialog alertDialog = null;
	SugMaiBackDate_DAO MaiBackDate_DAO;

	/**
	 * Number of earlier days the date popup may offer, loaded from SugMaiBackDate_DAO in onCreate;
	 * 0 disables the popup.
	 */
	int backdate=0;
	/**
	 * str_server_date holds the entry date in dd/MM/yyyy, and getcal counts back from it.
	 * str_feed_reason is the reason written with the rows; it stays empty unless chosen in the
	 * reason popup.
	 */
	String str_server_date="",str_feed_reason="";

	/**
	 * Ages at or above this value look up the standard feed for age 50, which caps the standard at
	 * that day.
	 */
	private static final int age_std=50;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_feedsitemdetails_farmer);
        
        /**@@DAO**/
        tmp_feeddetails_dao = new TmpFeedsDetailsDAO(context);
        standard_graph_dao=new StandardGraphDAO(context);
        
        // Must be created before Field_mappers, because reset_fields calls dataloader, which
        // queries this DAO.
        feedsitem_details_dao = new FeedsItemDetailsDAO(context);
        farmDao=new FarmDetailsDAO(context);
        
        lookupdao = new LookupDAO(this);
		FarmerEntryDetailsDAO = new SugFarmerEntryDetailsDAO(this);
        
        resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
        resBrach = lookupdao.getDateRestriction("restrictBranch");
        resCount = lookupdao.getDateRestriction("restrictCount");
        resStrDate = lookupdao.getDateRestriction("restrictstartDate");
        resEndDate = lookupdao.getDateRestriction("restrictendDate");
		ls = new LsloginDAO(this);

		MaiBackDate_DAO=new SugMaiBackDate_DAO(this);
		// Read once per screen; the date click handler compares against this value.
		backdate=MaiBackDate_DAO.getbackdate();

        
		/***
		 * @@ Form all Controls **
		 ***/
		Field_mappers();
		// Views are bound first and listeners next, then the entry date is filled in.
		// get_serverdate writes to ed_feedDate, so Field_mappers must have run before it.
		Field_listeners();
		get_serverdate();
		/*** @@ Data Loader **/
		dataloader();
		
		
		/*** @@ Cursor Loader **/
		GetCursorView();
		
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Reloads the item spinner and the temp rows each time the screen comes back. On first
		// start this repeats the loading already done in onCreate.
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because onDestroy can run even when the DAO was never created.
		if (tmp_feeddetails_dao != null) {
			tmp_feeddetails_dao.close();
		}
	}
	
	/*** Fetch the server date and pass to the functions */
	private void get_serverdate() {

		// The entry date is kept as dd-MMM-yyyy text and reformatted below to dd/MM/yyyy for the
		// form.
		String dd = FarmerEntryDetailsDAO.getFieldValue("Entrydate",selectedfarmcode);

		Calendar c1 = Calendar.getInstance();
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// If parsing fails, c1 keeps the device's current time from Calendar.getInstance, so that
		// date is shown instead.
		try {
			c1.setTime(sdf1.parse(String.valueOf(dd)));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		str_server_date = sdf.format(c1.getTime());
		ed_feedDate.setText(str_server_date);

	}
    
	private void Field_mappers() {
		btnAdd = (Button) findViewById(R.id.btnAddMort);
		btnDelete = (Button) findViewById(R.id.btnDeleteMort);
		btnBack = (Button) findViewById(R.id.btnBackMort);
		btnFinalsave = (Button) findViewById(R.id.btnFinalsave);

		
		ed_feedDate = (EditText) findViewById(R.id.ed_feedDate);
		// Not focusable, so the date cannot be typed; the click handler below is the only way to
		// change it.
		ed_feedDate.setFocusable(false);
		ed_feedDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The date list opens only when back dates are allowed and isBack_Authen
					// returns false for the farm; otherwise a toast explains why.
					if (backdate > 0) {
						if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Kindly save the entry.", 0, 0);
						} else {
							// One is added so the list holds the entry date itself plus backdate
							// earlier days; a backdate of 2 gives three dates.
							getcal(backdate + 1);
						}
					} else {
						ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Back date not allowed for this transaction", 0, 0);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		String getBrachCode = getIntent().getStringExtra("getBrachCode");
		ed_feedconsumed = (EditText) findViewById(R.id.ed_feedconsumed);
		feedConsWatc = new ConsumptionValidator(ed_feedconsumed,4,3);
		ed_feedconsumed.addTextChangedListener(feedConsWatc);
		
		ed_feedstock = (EditText) findViewById(R.id.ed_feedstock);
		// A null key listener makes the stock field read-only; the spinner listener fills it.
		// ed_feedstd below is made read-only the same way and filled by getstdfeed.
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
		
		// reset_fields also calls dataloader, so the item spinner is already filled during view
		// binding.
		reset_fields();
	}

	/** Spinner and Adapter **/
	private void dataloader() {
		
		// Called from onCreate, onResume and reset_fields, so the item list is queried again after
		// every add, update, delete and save.
		ArrayList<FeedsSpinner> arrList_feeditems = feedsitem_details_dao
				.getItemDetails(selectedfarmcode);
		/** Spinner and Adapter **/
		ArrayAdapter<FeedsSpinner> adp_feeditems = new ArrayAdapter<FeedsSpinner>(this,
				R.layout.custom_spinnerview, R.id.cust_spinner, arrList_feeditems);
		spin_itemcode.setAdapter(adp_feeditems);
		/**@@ Feeditems **/
		Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(ed_feedDate,spin_itemcode,adp_feeditems,ed_feedconsumed,ed_feedstock);
		
	}

	// @@Reset All Fields
	private void reset_fields() {
		//@@ Reset Farmcode **//
		lbl_dispfarmcode.setText(selectedfarmcode);
		lbl_displscode.setText(Userinfo.getLscode());
		
		ed_feedconsumed.setText("");
		ed_feedstock.setText("");	
		ed_feedstd.setText("");	

		item_qty = 0;
		item_per_gms = 0;
		str_feed_reason="";
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

		// Reloading here keeps the spinner in step with the stock just changed by the operation
		// that triggered the reset.
		dataloader();

	}

	/** @%Valiadtion **/
	private boolean validation() {
		/** Condition to check Re-login **/
		if (!Userinfo.isUserPresent()) {
			// Checks run in this order and stop at the first failure: logged-in user, non-blank
			// date, no existing feed entry for the date, amount within stock, amount within
			// standard, then an item chosen. The standard check therefore runs before the item
			// check.
			ICaster.Toast_msg(this, "Re-Login", 1,0);
			return false;
		}
		
		else if ("".equals(ed_feedDate.getText().toString().trim())) {
			ICaster.Toast_msg(this, "Enter Date of Feeds Given", 0,0);
			ed_feedDate.performClick();
			ed_feedDate.requestFocus();
			return false;
		} 
		else if (feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode,ICaster.getEt_String(ed_feedDate))) {
			ICaster.Toast_msg(this, "Feed Entry Present on "+ICaster.getEt_String(ed_feedDate), 0,0);
			ed_feedDate.performClick();
			ed_feedDate.requestFocus();
			return false;
		} 
		else if ("".equals(ed_feedconsumed.getText().toString().trim())
				|| ((ICaster.getEt_double(ed_feedconsumed) > (((ICaster.getEt_double(ed_feedstock) * item_per_gms) / 1000)))
												|| 	(0 == ICaster.getEt_double(ed_feedstock))
					|| (0 == ICaster.getEt_double(ed_feedconsumed)))) {
			ICaster.Toast_msg(this, "Check Feed Consumed", 0,0);
			ed_feedconsumed.requestFocus();
			return false;
		} 
		else if (!isFeedasPerStandard()) {
			ICaster.Toast_msg(this, "Not Standard Feed Consumption", 0,0);
			ed_feedconsumed.requestFocus();
			return false;
		}

		else if (spin_itemcode.getSelectedItemId() == 0) {
			ICaster.Toast_msg(this, "Select Item", 0,0);
			spin_itemcode.performClick();
			spin_itemcode.requestFocus();
			return false;
		}

		return true;
	}
	
	//UpdateStockSufficiency
	private boolean isUpdateFeedSufficient(){

		boolean flag = false;
		
		FeedsSpinner spItems = (FeedsSpinner)spin_itemcode.getSelectedItem();
		
		// Compares in entered units. The DAO value for this row id, farm and item is multiplied by
		// item_per_gms over 1000 and added to the new amount, then compared with stock converted
		// the same way. With item_per_gms 50, a DAO value of 10 and an entry of 0.4 give 0.5 + 0.4
		// = 0.9, which passes when stock is 20 (limit 1.0).
		double feedConsumedUpdateCase = tmp_feeddetails_dao.getOnUpdateFeedConsumption(feeditems_temp_id,selectedfarmcode,spItems.getItemid());	
		
		double ActvFeedStk = ICaster.getEt_double(ed_feedstock);
		
		double feedConsumed = ((feedConsumedUpdateCase*item_per_gms)/1000)+(ICaster.getEt_double(ed_feedconsumed));

		double feedInitialStk = ((ActvFeedStk*item_per_gms)/1000);
		
		if(feedConsumed <= feedInitialStk){
			flag = true;
		}else{
			ICaster.Toast_msg(this, "InSufficient Stock : \nFeed Consumed :"+feedConsumed+"\nStock Available :"+ActvFeedStk, 0,0);
			flag = false;
		}

		return flag;
	}
	//SaveStockSufficiency
		private boolean isSaveFeedSufficient(){

			boolean flag = false;
			FeedsSpinner spItems = (FeedsSpinner)spin_itemcode.getSelectedItem();
			// Works in stored units, the inverse of the update check. The new amount times 1000
			// over item_per_gms is added to the DAO value for the farm and item. With item_per_gms
			// 50, an entry of 0.5 becomes 10; a DAO value of 10 then gives 20, which passes
			// against stock 25.
			double feedConsumedSaveCase = tmp_feeddetails_dao.getOnSaveFeedConsumption(selectedfarmcode,spItems.getItemid());	
			
			Log.e("feedConsumed", String.valueOf(feedConsumedSaveCase));
			
			Log.e("feedConsumed2", String.valueOf(((ICaster.getEt_double(ed_feedconsumed))*1000)/item_per_gms));
			Log.e("feedConsumed3", String.valueOf(0.0));

			
			double feedConsumed = feedConsumedSaveCase +((((ICaster.getEt_double(ed_feedconsumed))*1000)/item_per_gms));
			double feedInitialStk = ICaster.getEt_double(ed_feedstock);
			if(feedConsumed <= feedInitialStk){
				flag = true;
			}else{
				ICaster.Toast_msg(this, "InSufficient Stock : \nFeed Consumed :"+feedConsumed+"\nStock Available :"+feedInitialStk, 0,0);
				flag = false;
			}
			return flag;
	}
	
		private boolean isFeedasPerStandard() {
			boolean f = false;

			// Builds the allowed feed for the entry date from the farm record. Age is the day
			// difference between hatch date and entry date. The allowance is the standard per bird
			// for that age (capped at age_std), times the birds left after deaths, raised by the
			// DAO's exception percentage.
			FarmDetailsPOJO getfarmdata = farmDao.getFarmDetails(selectedfarmcode);

			String str_hatchdate = ICaster.doFormat(getfarmdata.getHATCH_DATE(), "yyyy-mm-dd",
					"dd/mm/yyyy");

			String str_Date_get = ICaster.getEt_String(ed_feedDate);

			Date date1 = ICaster.doDateConv(str_hatchdate, "dd/MM/yyyy");
			Date date2 = ICaster.doDateConv(str_Date_get, "dd/MM/yyyy");

			// The yyyy-MM-dd form is what the branch relaxation lookup receives.
			String branchCutoffDateStr = ICaster.dateToString(date2, "yyyy-MM-dd");

			Date sowingDate = new Date(date2.getTime());

		    
		    String sowingDateStr = ICaster.dateToString(sowingDate,"dd/MM/yyyy");
			
			// Feed already recorded for the farm on this date; below it is divided by 1000 and
			// added to the new entry.
			double prevFeedinGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, str_Date_get);
			
			int totalDead = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, sowingDateStr);// mortality actual
			
			Log.e("prevFeedinGms", String.valueOf(prevFeedinGms));
						
			double actTtlFeedGms = ((prevFeedinGms) / 1000)+(ICaster.getEt_double(ed_feedconsumed));		
			
			
			String strADBStk = getfarmdata.getBIRD_STOCK();
			int intADBStk = ICaster.getString_integer(strADBStk);
			int ageAsOnTransaction = (int) ICaster.getDaysDiff(date1,
					date2);
			
			double exception_per = tmp_feeddetails_dao
					.getFeedExcepVal(ageAsOnTransaction);
			
			// Turns the exception percentage into a multiplier: 10 becomes 110, used as 1.10
			// below.
			exception_per = exception_per + 100;
			
			// Live birds used for the standard: the farm's bird stock minus the deaths returned
			// for the date.
			int availableStk = intADBStk - totalDead;
			double stdFeedofsugunadaybyday=0;
			
			if(ageAsOnTransaction<age_std){
			   stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(ageAsOnTransaction,
					   getfarmdata.getBreed(), getfarmdata.getSex());
			}else{
				 stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(age_std,
						   getfarmdata.getBreed(), getfarmdata.getSex());
			}
			
			double standardFeedingram = (stdFeedofsugunadaybyday * availableStk);
			// With a standard of 100 per bird, 1000 birds and an exception of 10, this gives
			// 100000 times 1.1 = 110000, which becomes 110 after the division by 1000 below.
			double exceptionalStd = standardFeedingram * (exception_per / 100);

			// A relaxed branch date or a relaxed farm accepts any amount without comparing.
			if (tmp_feeddetails_dao.isBranchRelaxed(branchCutoffDateStr)
					|| tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode) ) {
				Log.e("c2", "c2");
				f= true;
			} else {
				Log.e("c2", "c2");
				

				Log.e("actTtlFeedGms", String.valueOf(actTtlFeedGms));
				double exceptionalAllowedFeed = (exceptionalStd / 1000);
				
				Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));
				// Both sides are rounded up to two decimals with US symbols, so Double.parseDouble
				// can read the result on any device locale. For example, 50 recorded plus 55
				// entered gives 105, which is within 110.
				DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
				df.setRoundingMode(RoundingMode.CEILING);
				if (Double.parseDouble(df.format(actTtlFeedGms)) <= Double
						.parseDouble(df.format(exceptionalAllowedFeed))) {
					f = true;
				} else {
					f = false;
				}
			}

		
		return f;
	}

	private TmpFeedsDetailsPOJO getData() {
		/** Set all the data to Pojo Variable **/
		TmpFeedsDetailsPOJO pojo_tmpfeeds = new TmpFeedsDetailsPOJO();
		// Packs the form into a row for insert, update or delete. The id is the selected list row,
		// or 0 when nothing is selected.
		long feeditems_tempid = feeditems_temp_id;
		FeedsSpinner spItems = (FeedsSpinner)spin_itemcode.getSelectedItem();
		pojo_tmpfeeds.setId(feeditems_tempid);
		pojo_tmpfeeds.setTmp_feeds_farmcode(selectedfarmcode);
		pojo_tmpfeeds.setTmp_feeds_lscode(Userinfo.getLscode());
		pojo_tmpfeeds.setTmp_feeds_date(ICaster.getEt_String(ed_feedDate));
		pojo_tmpfeeds.setTmp_feeds_itemid(spItems.getItemid());
		pojo_tmpfeeds.setTmp_feeds_itemdesc(spItems.getItemdesc());
		
		String strFeedcons =ICaster.getEt_String(ed_feedconsumed);
		
		// A blank amount is stored as 0 so that parsing does not fail.
		if(strFeedcons.equals("")||strFeedcons.length()==0){
			strFeedcons = "0";
		}
		
		double dblFeedcons = Double.parseDouble(strFeedcons);
		double dbl_item_per_gms =  item_per_gms;
		
		// Stored consumption is the entered amount times 1000 over item_per_gms; 1.5 with
		// item_per_gms 50 stores 30.
		double actual_feed_consumed =  (dblFeedcons*1000)/dbl_item_per_gms;
		// Rounded up to at most four decimals, using the default locale's symbols.
		DecimalFormat df8 = new DecimalFormat("##.####");
		df8.setRoundingMode(RoundingMode.CEILING);


		pojo_tmpfeeds.setTmp_feeds_consumed(df8.format(actual_feed_consumed));
		pojo_tmpfeeds.setTmp_feeds_stock(ICaster.getEt_String(ed_feedstock));
		pojo_tmpfeeds.setTmp_feeds_reason(str_feed_reason);
		return pojo_tmpfeeds;
	}
	
	// @@Field listeners
	public void Field_listeners() {
		
		spin_ItemcodeOnselection();
		lv_feedsitems_onclick();
		imgbtn_Add_Edit_onClick();
		imgbtn_Delete_onClick();
		imgbtn_done_onClick();
	}

	// @@listviews
	private void lv_feedsitems_onclick() {
		lv_feedsitems_tbl.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				/** @@Control Flags **/
				_Mode_Add = false;
				_Mode_Edit_Delete = true;	
				
				// The row id comes from the cursor's _id column through SimpleCursorAdapter, and
				// getData passes it to update and delete.
				long selected_id = lv_feedsitems_tbl.getItemIdAtPosition(position);
				
				
				feeditems_temp_id = selected_id;
				int count =parent.getChildCount();
				// Only rows currently on screen are children, so highlighting is cleared on those
				// before the tapped row is marked.
				for(int i=0;i<count;i++){
					View child = parent.getChildAt(i);
					child.setBackgroundResource(android.R.color.white);
				}				
				view.setBackgroundResource(android.R.color.holo_blue_light);
				}
		});
	}
	
	private void imgbtn_Add_Edit_onClick() {
		
		btnFinalsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When recorded feed for the date is below the allowed amount and no relaxation
				// applies, a reason must be picked before saving. Otherwise the rows are finalised
				// at once with an empty reason.
				if (!isLessFeedasPerStandard()) {
				
					// The reason popup opens only when isSave_Authen returns true for the farm and
					// date; otherwise nothing is saved.
					if (tmp_feeddetails_dao.isSave_Authen(selectedfarmcode,ICaster.getEt_String(ed_feedDate))) {
						get_form_reason("add");
						
					}else{
						ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "No items to save", 0,0);
					}
				} else {
					
					// Clears any reason left from an earlier popup so the final save carries none.
					str_feed_reason="";
					if (tmp_feeddetails_dao.updateFinalItem(selectedfarmcode,
							ICaster.getEt_String(ed_feedDate),str_feed_reason) > 0) {
						ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Saved : ", 0,1);
						reset_fields();
						GetCursorView();
					}else {
						ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Not saved", 0,0);
					}
				}
			}
		});
		
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validation()) {
					str_feed_reason="";
					
					// Insert path: stock sufficiency is checked after validation, and an insert
					// result below 1 is reported as a duplicate.
					if (_Mode_Add) {
						/** @@Create New items **/
						
						if(isSaveFeedSufficient()){
						long ret_val = tmp_feeddetails_dao.insertItem(getData());
							if (ret_val >= 1) {
								ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this,"Added In List ", 0,1);
								reset_fields();
								GetCursorView();
							} else {
								ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this,"Duplications Found", 0,0);
							}	
						}
					}
					
					if (_Mode_Edit_Delete) {
						/** @@Update Existing Record in the tmp_feeds temp table **/
						if (feeditems_temp_id != 0) {
							if(isUpdateFeedSufficient()){
							boolean ret_val = tmp_feeddetails_dao.updateItem(getData());
							if (ret_val) {
								ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this,"Updated", 0,1);
								reset_fields();
								GetCursorView();
								// Returns to add mode only after a successful update.
								_Mode_Edit_Delete = false;
								_Mode_Add = true;
							}
						}
							}

					}
				}
			}
		});
	}
	
	private void imgbtn_Delete_onClick() {
		
		btnDelete.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				/** @@Delete Item **/
				if (_Mode_Edit_Delete) {
					if (feeditems_temp_id != 0) {
						boolean ret_val = tmp_feeddetails_dao
								.deleteItem(getData());
						if (ret_val) {
							// After the row is removed, updateDeleteItem is called for the farm
							// and date with an empty reason.
							tmp_feeddetails_dao.updateDeleteItem(selectedfarmcode,ICaster.getEt_String(ed_feedDate),"");
							ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this,"Deleted from list", 0,1);
							reset_fields();
							GetCursorView();
							_Mode_Edit_Delete = false;
							_Mode_Add = true;
						}
					}
				}
			}
		});
	}
	
	private void imgbtn_done_onClick() {
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same guard as onBackPressed: leaving is refused while isBack_Authen returns
				// true.
				if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
					ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Kindly save the entry.", 0,0);
				}else{
					finish();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
			ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Kindly save the entry.", 0,0);
		}else{
			finish();
		}
	}
	
	// Item change listener
	private void spin_ItemcodeOnselection() {

		spin_itemcode.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is skipped, so the stock, factor and standard fields are left
				// unchanged.
				if (position != 0) {
					item_qty = 0;
					item_per_gms = 0;
					
					FeedsSpinner spItems = (FeedsSpinner)spin_itemcode.getSelectedItem();
		
					
					// Stock and conversion factor both come from one lookup by farm and item.
					FeedsItemPair itq = feedsitem_details_dao.getItem_Qty(selectedfarmcode,spItems.getItemid());		
					item_qty = itq.getItemQty();
					item_per_gms = itq.getItemPerGms();
					
					ed_feedstock.setText(String.valueOf(item_qty));
					// Recomputes the remaining standard now that item_per_gms is known.
					getstdfeed();
				} 

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	
	// CursorView Holder
	protected void GetCursorView() {	
		//@@ Query the Tmpfeeds Temp Tables. 
		
	    Cursor cursor = tmp_feeddetails_dao.GetRecordCursor(selectedfarmcode);
	    // A null cursor leaves the previous adapter in place.
	    if(cursor != null){
	    	try{
			    cursor.moveToFirst();
			    // The adapter maps the columns in from to the views in to. A new adapter is built
			    // on every refresh, replacing the one bound before.
			    SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.ui_feedsitemdetails_view, cursor, from, to);
			    lv_feedsitems_tbl.setAdapter(adapter);
			    adapter.notifyDataSetChanged();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }

	}
	
	/***
	 * @@ Function:Generate All dates.
	 * @throws java.text.ParseException 
	 ****/
	private void getcal(int backDate) throws java.text.ParseException  {
		List<String> months = new ArrayList<>();
	
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		
		// Counting starts at str_server_date, not at the device date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(formatter.parse(str_server_date));
		
		// Adds the current day, then steps back one day. A backDate of 3 yields the entry date and
		// the two days before it, newest first.
		for(int i = 1; i <= backDate; ++i) {
		    months.add(formatter.format(cal.getTime()).toUpperCase());
		    cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		System.out.println(months);
		Log.e("month", months.toString());
		get_popup(months);
	}	
	
	
	
	
	/**
	 * Popup populating 
	 ****/
	protected void get_popup(List<String> months) {
		int size = months.size();
		
		if(size == 0){
			ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "No Values found", 0,0);
		}else{
			LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity_Farmer.this);
			View popupView = inflater.inflate(R.layout.popup_date, null);
			
			LinearLayout lyt_farms_dyn = (LinearLayout)popupView.findViewById(R.id.lyt_farms_dyn);
			
			TextView title_text=(TextView)popupView.findViewById(R.id.title_text);
			title_text.setText("Select Date");
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeedsItemDetailsActivity_Farmer.this);
			alertDialogBuilder.setView(popupView);
			// Kept in the shared alertDialog field so the date row click can dismiss it; the
			// reason popup reuses the same field.
			alertDialog = alertDialogBuilder.create();
			
			//LinearLayout Dynamically add selectable dates.
			for (int i = 0; i < months.size(); i++) {
				lyt_farms_dyn.addView(inserttext_reason(months.get(i)));
			}

			alertDialog.show();
			
		}		
	}
	
	private View inserttext_reason(String reason_Data) {
		TextView rdbtn = new TextView(this);
		rdbtn.setText(reason_Data);
		// Each date is a plain clickable TextView sized from the ifft_font dimension.
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setPadding(15, 15, 0, 15);
	
		
		rdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View v) {
				// Picking a date fills the field, closes the popup and recomputes the remaining
				// standard for the new date.
				ed_feedDate.setText(rdbtn.getText().toString().toUpperCase());
				alertDialog.dismiss();
				getstdfeed();
				
				
			}
		});
		return rdbtn;
	}
	
	
	/**
	 * Shows how much feed remains within the allowed amount for the date. It takes the allowance
	 * from isFeedasPerStandard's formula, divided by 1000. From it, it subtracts the recorded feed
	 * over 1000 and the entered amount times item_per_gms.
	 */
	public void getstdfeed() {

		FarmDetailsPOJO getfarmdata = farmDao.getFarmDetails(selectedfarmcode);

		String str_hatchdate = ICaster.doFormat(getfarmdata.getHATCH_DATE(), "yyyy-mm-dd",
				"dd/mm/yyyy");

		String str_Date_get = ICaster.getEt_String(ed_feedDate);

		Date date1 = ICaster.doDateConv(str_hatchdate, "dd/MM/yyyy");
		Date date2 = ICaster.doDateConv(str_Date_get, "dd/MM/yyyy");

		String branchCutoffDateStr = ICaster.dateToString(date2, "yyyy-MM-dd");

		Date sowingDate = new Date(date2.getTime());

	    
	    String sowingDateStr = ICaster.dateToString(sowingDate,"dd/MM/yyyy");
	    
		double prevFeedinGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, str_Date_get);
		
		int totalDead = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, sowingDateStr);// mortality actual
					
		// Here the entered amount is multiplied by item_per_gms before it is added to recorded
		// feed over 1000.
		double totalFeeding = (prevFeedinGms / 1000)
										+(ICaster.getEt_double(ed_feedconsumed)*item_per_gms);
		
		String strADBStk = getfarmdata.getBIRD_STOCK();
		int intADBStk = ICaster.getString_integer(strADBStk);
		int ageAsOnTransaction = (int) ICaster.getDaysDiff(date1,
				date2);
		
		double exception_per = tmp_feeddetails_dao
				.getFeedExcepVal(ageAsOnTransaction);
		
		int availableStk = intADBStk - totalDead;
		double stdFeedofsugunadaybyday = 0;
		
		if(ageAsOnTransaction<age_std){
		    stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(ageAsOnTransaction,
				   getfarmdata.getBreed(), getfarmdata.getSex());
		}else{
			 stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(age_std,
					   getfarmdata.getBreed(), getfarmdata.getSex());
		}
		
		double standardFeed = (stdFeedofsugunadaybyday * availableStk);
		double exceptionalstd = standardFeed * ((exception_per+100) / 100);
				
		// Rounds up to two decimals using the device locale's symbols.
		DecimalFormat df = new DecimalFormat("##.##");
		df.setRoundingMode(RoundingMode.CEILING);
		
		double innit_gram = exceptionalstd / 1000;
		double remNg_ku = totalFeeding;
		
		// With an allowance of 110, 50 recorded and an entry of 0, this shows 60. A negative
		// result means the allowance is already exceeded.
		double rem = (innit_gram - remNg_ku);
				
		ed_feedstd.setText(df.format(rem));	
		
	}
	
	/**
	 * Returns true when the date is relaxed, or when recorded feed already meets or passes the
	 * allowed amount. Only recorded feed counts; the entered amount is not added.
	 */
	private boolean isLessFeedasPerStandard() {
		boolean f = false;

		FarmDetailsPOJO getfarmdata = farmDao.getFarmDetails(selectedfarmcode);

		String str_hatchdate = ICaster.doFormat(getfarmdata.getHATCH_DATE(), "yyyy-mm-dd",
				"dd/mm/yyyy");

		String str_Date_get = ICaster.getEt_String(ed_feedDate);

		Date date1 = ICaster.doDateConv(str_hatchdate, "dd/MM/yyyy");
		Date date2 = ICaster.doDateConv(str_Date_get, "dd/MM/yyyy");

		String branchCutoffDateStr = ICaster.dateToString(date2, "yyyy-MM-dd");

		Date sowingDate = new Date(date2.getTime());

	    
	    String sowingDateStr = ICaster.dateToString(sowingDate,"dd/MM/yyyy");
		
		double prevFeedinGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, str_Date_get);
		
		int totalDead = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, sowingDateStr);// mortality actual
					
		double actTtlFeedGms = ((prevFeedinGms) / 1000)+0;		
		Log.e("prevFeedinGms", String.valueOf(prevFeedinGms));
		
		String strADBStk = getfarmdata.getBIRD_STOCK();
		int intADBStk = ICaster.getString_integer(strADBStk);
		int ageAsOnTransaction = (int) ICaster.getDaysDiff(date1,
				date2);
		
		
		double exception_per = tmp_feeddetails_dao
				.getFeedExcepVal(ageAsOnTransaction);
		
		int availableStk = intADBStk - totalDead;
		double stdFeedofsugunadaybyday=0;
		
		if(ageAsOnTransaction<age_std){
		   stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(ageAsOnTransaction,
				   getfarmdata.getBreed(), getfarmdata.getSex());
		}else{
			 stdFeedofsugunadaybyday = standard_graph_dao.getStdFeed(age_std,
					   getfarmdata.getBreed(), getfarmdata.getSex());
		}
		
		double standardFeed = (stdFeedofsugunadaybyday * availableStk);
		double exceptionalStd = standardFeed * ((exception_per+100) / 100);				
		
		if (tmp_feeddetails_dao.isBranchRelaxed(branchCutoffDateStr)
				|| tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode) ) {
			Log.e("c2", "c2");
			f= true;
		} else {
			Log.e("c1", "c1");
			

			Log.e("actTtlFeedGms", String.valueOf(actTtlFeedGms));
			double exceptionalAllowedFeed = (exceptionalStd / 1000);
			
			Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));
			DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
			df.setRoundingMode(RoundingMode.CEILING);
			// Same two-decimal ceiling comparison as isFeedasPerStandard, with the direction
			// reversed: 110 recorded against 110 allowed returns true.
			if (Double.parseDouble(df.format(actTtlFeedGms)) >= Double
					.parseDouble(df.format(exceptionalAllowedFeed))) {
				f = true;
			} else {
				f = false;
			}
		}

	
	return f;
}
	
	/**
	 * Reason populating 
	 ****/
	protected void get_form_reason(String given_reason) {
		List<String> reason = new ArrayList<>();
		NFE_ReasonListDAO nfe_rsnlist_dao = new NFE_ReasonListDAO(FeedsItemDetailsActivity_Farmer.this);

		// The reasons are loaded again on every call. Each entry's lookup text becomes one
		// clickable row, and an empty list only shows a toast, so nothing is saved.
		ArrayList<SugFeedRsn_POJO> reason_details = nfe_rsnlist_dao.getFeedRsnDetails();
		int size = reason_details.size();
				
		
		if(size == 0){
				ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "No Values found", 0,0);
	    }else{
			LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity_Farmer.this);
			View popupView = inflater.inflate(R.layout.popup_ifft_forms, null);
			
			LinearLayout lyt_farms_dyn = (LinearLayout)popupView.findViewById(R.id.lyt_farms_dyn);
			
			TextView title_text=(TextView)popupView.findViewById(R.id.title_text);
			title_text.setText("Reason for Low Feed Intake");
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeedsItemDetailsActivity_Farmer.this);
			alertDialogBuilder.setView(popupView);
			// Stored in the shared alertDialog field, replacing any date popup held there, so the
			// reason row click dismisses this dialog.
			alertDialog = alertDialogBuilder.create();
			
			//LinearLayout Dynamically add selectable reasons.
			for (int i = 0; i < reason_details.size(); i++) {
				lyt_farms_dyn.addView(insert_reason(reason_details.get(i).getLookup(),given_reason));
			}
	
			alertDialog.show();
	    }		
	}
	private View insert_reason(String reason_Data,String given_reason) {
		TextViewfont rdbtn = new TextViewfont(this);
		rdbtn.setText(reason_Data);
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setPadding(15, 15, 0, 15);
	
		
		rdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View v) {
				// The chosen text becomes str_feed_reason and is written with the final save for
				// the farm and date.
				str_feed_reason = rdbtn.getText().toString();
								
				alertDialog.dismiss();
				
				// More than zero updated rows counts as saved; the form is then reset and the list
				// reloaded.
				if (tmp_feeddetails_dao.updateFinalItem(selectedfarmcode,
						ICaster.getEt_String(ed_feedDate),str_feed_reason) > 0) {
					ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Saved : " + selectedfarmcode, 0,1);
					
					reset_fields();
					GetCursorView();
				}else {
					ICaster.Toast_msg(FeedsItemDetailsActivity_Farmer.this, "Not saved", 0,0);
				}

			}
		});
		return rdbtn;

	}
	
}
