/*
 * Records daily feed consumption for one farm in an Android screen: the user picks a date and a
 * feed item, enters the consumed quantity in kilograms, and adds it to a temporary list before a
 * final save. Choosing an item loads its stock quantity and per-unit gram weight, and the entry is
 * checked against that stock and against a per-bird feed standard scaled by alive birds and an
 * allowed percentage. List rows go into the temporary table through TmpFeedsDetailsDAO and are
 * shown again through a cursor adapter. Final save checks whether the feed already recorded falls
 * below the standard; if so, it asks for a reason. Selecting a list row switches the Add button
 * from insert to update and enables Delete.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.R;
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

public class FeedsItemDetailsActivity_kg extends SuperActivity {
	private CustomDate custdate;
	private EditText ed_feedDate, ed_feedconsumed, ed_feedstock, ed_feedstd;
	private TextView lbl_dispfarmcode, lbl_displscode;
	private Spinner spin_itemcode;
	private ListView lv_feedsitems_tbl;
	private Button btnAdd, btnDelete, btnBack, btnFinalsave;
	private TmpFeedsDetailsDAO tmp_feeddetails_dao;
	private FeedsItemDetailsDAO feedsitem_details_dao;
	private TextView tvFditms_DateShow, tvFditms_Itemdesc, tvFditms_Feedconsumed,
			tvFditms_Feedstock;
	/**
	 * Column names read from the temporary-records cursor; each entry is shown in the view with
	 * the same index in the to array, so both arrays must keep the same length and order.
	 */
	String[] from = { "tmp_feeds_date", "tmp_feeds_itemdesc",
			"tmp_feeds_consumed", "tmp_feeds_stock" };
	int[] to = { R.id.tvFditms_DateShow, R.id.tvFditms_Itemdesc,
			R.id.tvFditms_Feedconsumed, R.id.tvFditms_Feedstock };
	private int mDay, mMonth, mYear;
	private ConsumptionValidator feedConsWatc;
	private FarmDetailsDAO farmDao;
	private StandardGraphDAO standard_graph_dao;
	final Context context = this;
	private LookupDAO lookupdao;
	ImageView img_back;
	TextView Tlbl_headertxt;
	LsloginDAO ls;
	SugMaiBackDate_DAO MaiBackDate_DAO;

	/**
	 * Built again on every dataloader call around the current spinner adapter.
	 */
	private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
	/**
	 * Row id of the list entry picked for edit or delete; stays 0 in add mode, and getData writes
	 * it into every record it builds.
	 */
	private long feeditems_temp_id = 0;
	/**
	 * Add and edit mode exclude each other: a list click sets edit mode, and a successful update
	 * or delete restores add mode.
	 */
	private boolean _Mode_Edit_Delete = false, _Mode_Add = true;
	/**
	 * Stock quantity and grams per stock unit of the selected item, set by the spinner listener
	 * and zeroed by reset_fields; every kilogram-to-unit conversion in this class divides or
	 * multiplies by item_per_gms.
	 */
	private double item_qty = 0, item_per_gms = 0;

	/**
	 * Read once when the activity is constructed, so a farm change elsewhere is not seen until the
	 * activity is created again.
	 */
	private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
	
	/**
	 * Shared by the date popup and the reason popup; each row's click dismisses whichever dialog
	 * was stored here last.
	 */
	AlertDialog alertDialog = null;
	/**
	 * Number of extra past days the date picker offers beyond the server date minus one; 0
	 * disables the picker.
	 */
	int backdate=0;
	/**
	 * Server date minus one day, in dd/MM/yyyy; getcal counts backwards from it.
	 */
	String str_server_date = "";
	String str_feed_reason="";
	
	private String resLooktype, resBrach, resCount,resStrDate, resEndDate;
	/**
	 * Age in days beyond which the standard feed lookup stops advancing; older flocks use the
	 * day-50 value.
	 */
	private static final int age_std=50; 


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be mapped before get_serverdate writes into ed_feedDate, and listeners need
		// the mapped views, so the call order below is required.
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_feeds_item_details_bag);

		tmp_feeddetails_dao = new TmpFeedsDetailsDAO(context);
		standard_graph_dao = new StandardGraphDAO(context);
		feedsitem_details_dao = new FeedsItemDetailsDAO(context);
		farmDao = new FarmDetailsDAO(context);

		lookupdao=new LookupDAO(this);
		resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
		resBrach = lookupdao.getDateRestriction("restrictBranch");
		resCount = lookupdao.getDateRestriction("restrictCount");
		resStrDate = lookupdao.getDateRestriction("restrictstartDate");
		resEndDate = lookupdao.getDateRestriction("restrictendDate");

		ls = new LsloginDAO(this);
		MaiBackDate_DAO=new SugMaiBackDate_DAO(this);
		backdate=MaiBackDate_DAO.getbackdate();
		Field_mappers();
		Field_listeners();
		get_serverdate();
		// dataloader already ran inside Field_mappers through reset_fields; this second call runs
		// after the listeners are attached.
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads items and the list so stock or temporary rows changed by another screen are
		// shown again.
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tmp_feeddetails_dao != null) {
			tmp_feeddetails_dao.close();
		}
	}
	
	private void get_serverdate() {
		// Expects the server date as dd-MM-yyyy; on a parse failure the calendar keeps the
		// device's current time, and the one-day subtraction is skipped because it sits inside the
		// try.
		String serverdate=ls.getServerDate(Userinfo.getLscode());
		String Displaymessage = "";
		
		Calendar cal = Calendar.getInstance();
		 SimpleDateFormat sdf_defualtFormat = new SimpleDateFormat("dd-MM-yyyy");
		 SimpleDateFormat sdf_reqdFormat = new SimpleDateFormat("dd/MM/yyyy");
		 try { 
		 cal.setTime(sdf_defualtFormat.parse(String.valueOf(serverdate))); 
		 cal.add(Calendar.DAY_OF_YEAR, -1);
		 } catch (ParseException e) {
		 e.printStackTrace();
		 }
		// The default date is the day before the server date, in the dd/MM/yyyy form that the rest
		// of the class parses.
		str_server_date = sdf_reqdFormat.format(cal.getTime());

		Displaymessage=sdf_reqdFormat.format(cal.getTime());
		ed_feedDate.setText(Displaymessage);
	}

	private void Field_mappers() {
		btnAdd = (Button) findViewById(R.id.btnAddMort);
		btnDelete = (Button) findViewById(R.id.btnDeleteMort);
		btnBack = (Button) findViewById(R.id.btnBackMort);
		btnFinalsave = (Button) findViewById(R.id.btnFinalsave);
		
		img_back=(ImageView)findViewById(R.id.img_back);
		
		ed_feedDate = (EditText) findViewById(R.id.ed_feedDate);
		
		Tlbl_headertxt=(TextView)findViewById(R.id.Tlbl_headertxt);
		// Not focusable, so the date can only change through the click handler's popup and not by
		// typing.
		ed_feedDate.setFocusable(false);
		
		Intent in = getIntent();
		String branchcode = in.getStringExtra("getBrachCode");

		ed_feedDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent in = getIntent();
					String branchcode = in.getStringExtra("getBrachCode");
					// A backdate setting of N produces N+1 choices, from the server date minus one
					// day back through N more days.
					if (backdate>0) {

						// While isBack_Authen reports true for this farm, the date cannot be
						// changed until the entries are saved.
						if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Kindly save the entry.", Toast.LENGTH_SHORT,0);

						}else{

							getcal(backdate+1);
						}
					}else{
						Toast.makeText(getApplicationContext(), "Back date not allowed for this transaction", Toast.LENGTH_LONG).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		ed_feedconsumed = (EditText) findViewById(R.id.ed_feedconsumed);
		
		// Watches the consumed field while the user types; the meaning of the two 4 arguments lies
		// in ConsumptionValidator.
		feedConsWatc = new ConsumptionValidator(ed_feedconsumed, 4, 4);
		ed_feedconsumed.addTextChangedListener(feedConsWatc);

		ed_feedstock = (EditText) findViewById(R.id.ed_feedstock);
		// Stock and standard are display-only; a null key listener blocks keyboard input while the
		// code can still set the text.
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

		reset_fields();
	}

	/**
	 * Replaces the spinner adapter with the farm's current items, which puts the selection back on
	 * the first entry, and position 0 is treated as "no item" elsewhere.
	 */
	private void dataloader() {
		ArrayList<?> entries = feedsitem_details_dao
				.getItemDetails(selectedfarmcode);
		ArrayAdapter<?> aa = new ArrayAdapter<>(FeedsItemDetailsActivity_kg.this,
				R.layout.custom_spinnerview, R.id.cust_spinner, entries);
		spin_itemcode.setAdapter(aa);
		Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(
				ed_feedDate, spin_itemcode, aa, ed_feedconsumed, ed_feedstock);
	}

	/**
	 * Clears the entry fields and per-item values after each add, update, delete or save, then
	 * reloads items; the date field is left as it is, so the next entry keeps the same day.
	 */
	private void reset_fields() {
		lbl_dispfarmcode.setText(selectedfarmcode);
		lbl_displscode.setText(Userinfo.getLscode());
		ed_feedconsumed.setText("");
		ed_feedstock.setText("");
		ed_feedstd.setText("");

		item_qty = 0;
		item_per_gms = 0;

		str_feed_reason="";
		final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		dataloader();
	}
	
	  
	  /**
	   * Checks run in this order and stop at the first failure, each showing a toast and moving
	   * focus to the field at fault.
	   */
	  private boolean validation() {
			if(!Userinfo.isUserPresent()) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this,"Re-Login",Toast.LENGTH_LONG,0);
				return false;
			}
			
			if ("".equals(ed_feedDate.getText().toString().trim())) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Enter Date of Feeds Given",
						Toast.LENGTH_SHORT,0);
				ed_feedDate.performClick();
				ed_feedDate.requestFocus();
				return false;
			}
			// Refuses a date that already has a saved feed entry for this farm.
			if (feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode,
					ICaster.getEt_String(ed_feedDate))) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this,
						"Feed Entry Present on " + ICaster.getEt_String(ed_feedDate),
						Toast.LENGTH_SHORT,0);
				ed_feedDate.performClick();
				ed_feedDate.requestFocus();
				return false;
			}
			// Consumed kilograms may not exceed stock converted to kilograms (stock × item_per_gms
			// / 1000). Example: 10 units at 50000 g give 500 kg. Before an item is chosen
			// item_per_gms is 0, so any entry fails here before the Select Item check.
			if ("".equals(ed_feedconsumed.getText().toString().trim())
					|| ICaster.getEt_double(ed_feedconsumed) > ((ICaster.getEt_double(ed_feedstock) * item_per_gms) / 1000)
					|| ICaster.getEt_double(ed_feedstock) == 0
					|| ICaster.getEt_double(ed_feedconsumed) == 0) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Check Feed Consumed",
						Toast.LENGTH_SHORT,0);
				ed_feedconsumed.requestFocus();
				return false;
			}
	        
			// Runs the standard-feed limit with the database reads in isFeedasPerStandard.
			if (!isFeedasPerStandard()) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Not Standard Feed Consumption",
						Toast.LENGTH_SHORT,0);                                                              									     
				ed_feedconsumed.requestFocus();                                                   
				return false;	
			}
			
			// With an ArrayAdapter the item id equals the position, so id 0 is the first spinner
			// entry, which is not a real item.
			if (spin_itemcode.getSelectedItemId() == 0) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Select Item",
						Toast.LENGTH_SHORT,0);
				spin_itemcode.performClick();
				spin_itemcode.requestFocus();
				return false;
			}

			return true;
		}
	  
	 
	  /**
	   * Used in edit mode: the stored consumption from getOnUpdateFeedConsumption for this row id,
	   * farm and item is converted from stock units to kilograms, added to the new entry, and
	   * compared with stock in kilograms.
	   */
	  private boolean isUpdateFeedSufficient() {
			FeedsSpinner feed = (FeedsSpinner) spin_itemcode.getSelectedItem();
			double firstfeedConsumed = tmp_feeddetails_dao
					.getOnUpdateFeedConsumption(feeditems_temp_id,selectedfarmcode,
							feed.getItemid());

			double stock = ICaster.getEt_double(ed_feedstock);
			double feedConsumed = ICaster.getEt_double(ed_feedconsumed)
					+ ((firstfeedConsumed * item_per_gms) / 1000);

			double stockInGrams = ((stock * item_per_gms) / 1000);
			if (feedConsumed <= stockInGrams) {
	
				return true;
			} else {
				ICaster.Toast_msg(
						FeedsItemDetailsActivity_kg.this,
						"InSufficient Stock : \nFeed Consumed :"
								+ feedConsumed + "\nStock Available :"
								+ stock, Toast.LENGTH_SHORT,0);
			}
			return false;
		}
	  
	  /**
	   * Used in add mode: compares in stock units. Example: 25 kg at 50000 g per unit is 0.5
	   * units; with 9.6 units already in the list and stock 10, the total is 10.1, so the toast
	   * appears and nothing is inserted.
	   */
	  private boolean isSaveFeedSufficient() {
			FeedsSpinner feed = (FeedsSpinner) spin_itemcode.getSelectedItem();
			double prevFeedConsumed = tmp_feeddetails_dao
					.getOnSaveFeedConsumption(selectedfarmcode,feed.getItemid());
			Log.e("feedConsumed",String.valueOf(prevFeedConsumed));
			Log.e("feedConsumed2",String.valueOf(ICaster.getEt_double(ed_feedconsumed)* 1000 / item_per_gms));
			Log.e("feedConsumed3",String.valueOf(0.0));

			double feedConsumed = (ICaster.getEt_double(ed_feedconsumed)* 1000 / item_per_gms)
					+ prevFeedConsumed;
			double stock = ICaster.getEt_double(ed_feedstock);
			
			if (feedConsumed <= stock) {
		
				return true;
			} else {
		
				ICaster.Toast_msg(
						FeedsItemDetailsActivity_kg.this,
						"InSufficient Stock : \nFeed Consumed :"
								+ feedConsumed + "\nStock Available :"
								+ stock, Toast.LENGTH_SHORT,0);
			}
			return false;

		}

	  
	  /**
	   * Returns true when the recorded kilograms for the date plus the entry stay within the
	   * allowed kilograms. Example: 1000 alive birds × 100 g standard = 100000 g; a 10 percent
	   * exception gives 110 kg; 40000 g recorded plus 60 kg entered is 100 kg, which passes.
	   */
	  private boolean isFeedasPerStandard() {
		 
			FarmDetailsPOJO farmdetails=farmDao.getFarmDetails(selectedfarmcode);
			String hatch_date = ICaster.doFormat(farmdetails.getHATCH_DATE(),"yyyy-mm-dd","dd/mm/yyyy");  
			String feed_consumed_on = ICaster.getEt_String(ed_feedDate);
			
			Date d1 = ICaster.doDateConv(hatch_date,"dd/MM/yyyy");
			Date d2 = ICaster.doDateConv(feed_consumed_on,"dd/MM/yyyy");
			String strDate=ICaster.dateToString(d2,"yyyy-MM-dd");
			String strDate1=ICaster.dateToString(new Date(d2.getTime()),"dd/MM/yyyy");
			
			// The value for this farm and date is divided by 1000 below before the kilogram entry
			// is added.
			double prevFeedConsumedGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, feed_consumed_on );
			int deadOnDate=tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strDate1);
			Log.e("prevFeedinGms",String.valueOf(prevFeedConsumedGms));
			double actTotalFeedKg=(prevFeedConsumedGms/1000)+ICaster.getEt_double(ed_feedconsumed);
			String totalAliveBirds=farmdetails.getBIRD_STOCK();
			
			// Age in days from hatch date to feed date selects both the standard-table day and the
			// exception percentage.
			int dislayDays=(int) ICaster.getDaysDiff(d1, d2);
			double exceptionpercent = tmp_feeddetails_dao.getFeedExcepVal(dislayDays);
			// Alive birds are the farm's bird stock minus deaths recorded on the feed date.
			int actualalivebirds=ICaster.getString_integer(totalAliveBirds)- deadOnDate;
			double totalallowedFeedGms=0;
			
			// the standard is capped at age_std days
			if(dislayDays>=age_std)
			{
			   totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(age_std, farmdetails.getBreed(),farmdetails.getSex()));
			}
			else
			{
				 totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(dislayDays, farmdetails.getBreed(),farmdetails.getSex()));
			}
						
			// Turns a percentage into a multiplier, for example 10 into 1.1.
			double exceptionpercensign = ((exceptionpercent+100)/100);
			Log.e("excpperval",String.valueOf(exceptionpercent));
				
			double exceptionalAllowedFeedgms = totalallowedFeedGms * exceptionpercensign;
			boolean isbranchrelaxed=tmp_feeddetails_dao.isBranchRelaxed(strDate);
			// If the branch is relaxed for the date or the farm is relaxed, the limit is skipped
			// and the entry passes.
			if(!isbranchrelaxed && !tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode))
			{

			   try{
				   Log.e("c2","c2");
				    Log.e("actTtlFeedGms",String.valueOf(actTotalFeedKg));
					double exceptionalAllowedFeed= ((double) exceptionalAllowedFeedgms/ (double) 1000);
					Log.e("exceptionalAllowedFeed",String.valueOf(exceptionalAllowedFeed));
					// Both sides are rounded up to two decimals before comparing, so tiny
					// differences beyond the second decimal do not decide the result.
					DecimalFormat df = new DecimalFormat("##.##");
					DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
					df.setDecimalFormatSymbols(dfs);
					df.setRoundingMode(RoundingMode.CEILING);
					boolean isAllwed=false;
					if(Double.parseDouble(df.format(actTotalFeedKg))<=Double.parseDouble(df.format(exceptionalAllowedFeed))){
						isAllwed=true;
					}else{
						isAllwed=false;
					}
					return isAllwed;
				}catch (Exception e) {
					// Any failure while formatting or parsing lets the entry pass instead of
					// blocking it.
					return true;
				}
				
			}else{
				Log.e("c2","c2");
				 return true;
			}
			
			
		}
	  
	 
	  
	  /**
	   * Builds the record for insert, update or delete from the current form; consumed kilograms
	   * are stored in stock units. Example: 25 kg at 30000 g per unit is 0.8333…, which rounds up
	   * to "0.8334" with four decimals.
	   */
	  private TmpFeedsDetailsPOJO getData() {
			TmpFeedsDetailsPOJO tmp_feedsData = new TmpFeedsDetailsPOJO();
			tmp_feedsData.setId(feeditems_temp_id);
			FeedsSpinner feed = (FeedsSpinner) spin_itemcode.getSelectedItem();

			tmp_feedsData.setTmp_feeds_farmcode(selectedfarmcode);
			tmp_feedsData.setTmp_feeds_lscode(Userinfo.getLscode());
			tmp_feedsData.setTmp_feeds_date(ICaster.getEt_String(ed_feedDate));
			tmp_feedsData.setTmp_feeds_itemid(feed.getItemid());
			tmp_feedsData.setTmp_feeds_itemdesc(feed.getItemdesc());
			String feedGms=ICaster.getEt_String(ed_feedconsumed);
			// An empty consumed field is stored as 0 units instead of failing in parseDouble.
			feedGms = (feedGms.equals("") || feedGms.length()==0)  ? "0" : feedGms;
			double feedinGms=((Double.parseDouble(feedGms) * 1000) / item_per_gms);
			DecimalFormat df = new DecimalFormat("##.####");
			DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
			df.setDecimalFormatSymbols(dfs);
			df.setRoundingMode(RoundingMode.CEILING);
			tmp_feedsData.setTmp_feeds_consumed(df.format(feedinGms));  
			
			tmp_feedsData.setTmp_feeds_stock(ICaster.getEt_String(ed_feedstock));                                                                          
			tmp_feedsData.setTmp_feeds_reason(str_feed_reason); 
		
			return tmp_feedsData;
		}
	  
	  /**
	   * Attaches all view listeners; callable only after Field_mappers has assigned the views.
	   */
	  public void Field_listeners() {
			spin_ItemcodeOnselection();
			lv_feedsitems_onclick();
			imgbtn_Add_Edit_onClick();
			imgbtn_Delete_onClick();
			imgbtn_done_onClick();
		}
	  
	  private void lv_feedsitems_onclick() {
			lv_feedsitems_tbl.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View itemclicked,int position, long itemsTempID) {
					_Mode_Edit_Delete = true;
					_Mode_Add = false;

					// With a cursor adapter this is the row's _id, the key later passed in getData
					// for update and delete.
					long itemsTempId = lv_feedsitems_tbl.getItemIdAtPosition(position);
					feeditems_temp_id = itemsTempId;
					// Only rows currently attached to the ListView are cleared, then the clicked
					// row is highlighted.
					for (int j = 0; j < av.getChildCount(); j++)
						av.getChildAt(j).setBackgroundResource(android.R.color.white);
					itemclicked.setBackgroundResource(android.R.color.holo_blue_light);
				}
			});
		}
	  
	  private void imgbtn_Add_Edit_onClick() { 


		  btnFinalsave.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// isLessFeedasPerStandard returns false when the feed already recorded for the
					// date is below the allowed amount, and that case needs a reason before
					// saving.
					if (!isLessFeedasPerStandard()) {
						// A reason is asked for only when isSave_Authen reports there is something
						// to save for this farm and date.
						if(tmp_feeddetails_dao.isSave_Authen(selectedfarmcode,ICaster.getEt_String(ed_feedDate))){
							get_form_reason("add");
						}else{
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "No items to save",Toast.LENGTH_SHORT,0);
						}
					}else{
						str_feed_reason="";
	  					// Feed meets the standard, or a relaxation applies, so the final save runs
	  					// with an empty reason; a positive return counts as saved.
	  					long rtnfinalsave=tmp_feeddetails_dao.updateFinalItem(selectedfarmcode,ICaster.getEt_String(ed_feedDate),str_feed_reason);
						if (rtnfinalsave > 0) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Saved : ",Toast.LENGTH_SHORT,1);
							reset_fields();
							GetCursorView();
						} else {
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Not saved",Toast.LENGTH_SHORT,0);
						}
					}
					
	      		}
			});
			btnAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (validation()) {
							// Cleared so getData never carries a reason from an earlier final save
							// into a list row.
							str_feed_reason="";

							// Add and edit are checked in turn; selecting a list row switches the
							// click from insert to update.
							if (_Mode_Add) { 
								if (isSaveFeedSufficient()) {
									long id = tmp_feeddetails_dao.insertItem(getData());
									if (id < 1) {
										ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this,"Duplications Found", Toast.LENGTH_SHORT,0);
									} else {
										ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this,"Added In List ", Toast.LENGTH_SHORT,1);
										reset_fields();
										GetCursorView();
									}
								}
							}
							// Checked after the add block; in add mode feeditems_temp_id is 0, so
							// this block runs only after a list row was picked.
							if (_Mode_Edit_Delete && feeditems_temp_id != 0) {
								if (isUpdateFeedSufficient()) {

									boolean rtn_updateItem = tmp_feeddetails_dao.updateItem(getData());
									if (rtn_updateItem) {
										ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Updated",
												Toast.LENGTH_SHORT,1);
										reset_fields();
										GetCursorView();
										_Mode_Edit_Delete = false;
										_Mode_Add = true;
									}
								}
							}
						}
					} catch (Exception ex) {
						// Any exception from validation or the DAO calls is dropped without a
						// message.
						ex = null;					
					}
				}
			});
		}
	  
	  private void imgbtn_Delete_onClick() {
			btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete needs a picked row; the record built by getData carries that row's id
					// to deleteItem.
					if (_Mode_Edit_Delete && feeditems_temp_id != 0) {
						boolean rtn = tmp_feeddetails_dao.deleteItem(getData());
						if (rtn) {
							// After a row is removed, the day's final state is updated with an
							// empty reason; its return value is not checked.
							long rtnfinalsave=tmp_feeddetails_dao.updateDeleteItem(selectedfarmcode,ICaster.getEt_String(ed_feedDate),"");
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Deleted from list",Toast.LENGTH_SHORT,1);
							reset_fields();
							GetCursorView();
							_Mode_Edit_Delete = false;
							_Mode_Add = true;
						}
					}

				}
			});
		}
	  
	  /**
	   * Back button, back arrow image, header text and the system back key all use the same rule:
	   * they leave only when isBack_Authen reports false for the farm.
	   */
	  private void imgbtn_done_onClick() {
			btnBack.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
      				if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
						ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Kindly save the entry.", Toast.LENGTH_SHORT,0);
					}else{
						
						finish();
					}	   
				}});

			img_back.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
						ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Kindly save the entry.", Toast.LENGTH_SHORT,0);
					}else{
						
						finish();
					}	   
				}});

			Tlbl_headertxt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	      			if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
						ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Kindly save the entry.", Toast.LENGTH_SHORT,0);
					}else{
						
						finish();
					}	   
				}});
		
		}
	  
	  
	  @Override
		public void onBackPressed() {
			if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Kindly save the entry.", Toast.LENGTH_SHORT,0);
			}else{
				
				finish();
			}	
		}
			
		private void spin_ItemcodeOnselection() {
			spin_itemcode.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// Position 0 is the placeholder and is skipped, so the stock and per-unit
					// values keep what reset_fields set.
					if (position != 0) {
						item_qty = 0;
						item_per_gms = 0;

						FeedsSpinner feed = (FeedsSpinner) spin_itemcode.getSelectedItem();
						FeedsItemPair feedspair = feedsitem_details_dao.getItem_Qty(selectedfarmcode,feed.getItemid());	
						item_qty = feedspair.getItemQty();
						item_per_gms=feedspair.getItemPerGms();
										                                                	                                                    
						// Shows the stock quantity without grouping and with up to five decimals,
						// for example 12.5 as "12.5".
						DecimalFormat df = new DecimalFormat("#");
						df.setMaximumFractionDigits(5);
						df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
						String totalOrderKgs = df.format(item_qty);
						ed_feedstock.setText(totalOrderKgs);
						Log.e("item_qty",String.valueOf(totalOrderKgs));

						// Updates the standard display for the newly chosen item and the current
						// date.
						getstdfeed();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		
		
		/**
		 * Rebuilds the list from the temporary records of this farm; SimpleCursorAdapter needs a
		 * column named _id in the cursor, and that column supplies the ids used for edit and
		 * delete.
		 */
		protected void GetCursorView() {
			Cursor cursor = tmp_feeddetails_dao.GetRecordCursor(selectedfarmcode);
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					SimpleCursorAdapter itemsTempDatas = new SimpleCursorAdapter(
							FeedsItemDetailsActivity_kg.this,
							R.layout.ui_feedsitemdetails_view, cursor, from, to);
					
					lv_feedsitems_tbl.setAdapter(itemsTempDatas);
					itemsTempDatas.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
					ex = null;
				}
			}
		}
		
		/**
		 * Lists days dates counting back from str_server_date, starting with that date itself.
		 * Example: with backdate 2, getcal(3) gives the server date minus one, two and three days.
		 */
		private void getcal(int days) throws ParseException {
	      	 List<String> list = new ArrayList<String>();
	           
			 SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");
		      
		     Calendar cal = Calendar.getInstance();
		  	 cal.setTime(sdf.parse(str_server_date));

			 for (int i = 1; i <= days; i++) {

		               String months = sdf.format(cal.getTime()).toUpperCase();
		               list.add(months);
		               cal.add(Calendar.DATE, -1);
			 }
		     System.out.println(list);
		     Log.e("month", list.toString());
			 get_popup(list);
		}	
			protected void get_popup(List<String> list) {
				// An empty list shows a toast and no dialog.
				if (list.size() == 0) {
				ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "No Values found",
						Toast.LENGTH_SHORT,0);
			} else {
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View promptView = layoutInflater.inflate(R.layout.popup_date, null);
				final LinearLayout radiogrp = (LinearLayout)promptView.findViewById(R.id.lyt_farms_dyn);

				TextView title = (TextView) promptView.findViewById(R.id.title_text);
				title.setText("Select Date");

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setView(promptView);
				alertDialog = alertDialogBuilder.create();

				for (int i = 0; i < list.size(); i++) {
					radiogrp.addView(inserttext_reason(list.get(i)));
				}														
				alertDialog.show();
			}
		}
		/**
		 * Builds one clickable date row; a tap copies the date into the field, closes the popup
		 * and recalculates the standard display.
		 */
		private View inserttext_reason(String strmnth) {
			final TextView rdbtn = new TextView(this);	
			rdbtn.setText(strmnth);		
			rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ifft_font));
			rdbtn.setTextColor(Color.BLACK);
			rdbtn.setPadding(15, 15, 0, 15);
			rdbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ed_feedDate.setText((rdbtn.getText().toString().toUpperCase()));
					alertDialog.dismiss();
					
					getstdfeed(); 
				}
			});
			return rdbtn;
		}
		/**
		 * Shows the remaining allowance in kilograms: standard feed for alive birds, without the
		 * exception percentage, minus recorded plus entered kilograms. Example: 1000 birds × 100 g
		 * = 100 kg, less 40 kg recorded and 0 entered, shows 60; the value turns negative once the
		 * total goes over.
		 */
		public void getstdfeed()
	    {
			FarmDetailsPOJO farmdetails=farmDao.getFarmDetails(selectedfarmcode);
			String hatch_date = ICaster.doFormat(farmdetails.getHATCH_DATE(),"yyyy-mm-dd","dd/mm/yyyy");
			String feed_consumed_on = ICaster.getEt_String(ed_feedDate);
			
			Date d1 = ICaster.doDateConv(hatch_date,"dd/MM/yyyy");
			Date d2 = ICaster.doDateConv(feed_consumed_on,"dd/MM/yyyy");
			String strDate=ICaster.dateToString(d2,"yyyy-MM-dd");
			String strDate1=ICaster.dateToString(new Date(d2.getTime()),"dd/MM/yyyy");
			
			double prevFeedConsumedGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, feed_consumed_on );
			int deadOnDate=tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strDate1);
		    double actTotalFeedKg=prevFeedConsumedGms;
		    // Recorded grams are turned into kilograms before the entered kilograms are added, so
		    // both sides of the subtraction below are in kilograms.
		    actTotalFeedKg=actTotalFeedKg/1000+ICaster.getEt_double(ed_feedconsumed);
			String totalAliveBirds=farmdetails.getBIRD_STOCK();
		    double calcStd=0;
			int dislayDays=(int) ICaster.getDaysDiff(d1, d2);
			 double exceptionpercent=0;
			exceptionpercent = tmp_feeddetails_dao.getFeedExcepVal(dislayDays);
			int actualalivebirds=ICaster.getString_integer(totalAliveBirds)- deadOnDate;
			double totalallowedFeedGms=0;
			
			// Same age cap as in the validation check, so the displayed standard matches the limit
			// used there.
			if(dislayDays>=age_std)
			{
			   totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(age_std, farmdetails.getBreed(),farmdetails.getSex()));
			}
			else
			{
				 totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(dislayDays, farmdetails.getBreed(),farmdetails.getSex()));
			}
			double exceptionalAllowedFeedKg= ((double) totalallowedFeedGms/ (double) 1000); 	
			calcStd=exceptionalAllowedFeedKg-actTotalFeedKg;
			
			DecimalFormat df = new DecimalFormat("####.##");
			DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
			df.setDecimalFormatSymbols(dfs);
			// Rounds up to two decimals, so 59.991 shows as 60.
			df.setRoundingMode(RoundingMode.CEILING);
			ed_feedstd.setText(df.format(calcStd));
			
	   }
		
		/**
		 * Same limit as isFeedasPerStandard, with the entry taken as 0 and the test reversed: true
		 * when the recorded feed for the date reaches the allowed amount or a relaxation applies,
		 * false when it falls short.
		 */
		private boolean isLessFeedasPerStandard() {
			 
				FarmDetailsPOJO farmdetails=farmDao.getFarmDetails(selectedfarmcode);
				String hatch_date = ICaster.doFormat(farmdetails.getHATCH_DATE(),"yyyy-mm-dd","dd/mm/yyyy");  
				String feed_consumed_on = ICaster.getEt_String(ed_feedDate);
				
				Date d1 = ICaster.doDateConv(hatch_date,"dd/MM/yyyy");
				Date d2 = ICaster.doDateConv(feed_consumed_on,"dd/MM/yyyy");
				String strDate=ICaster.dateToString(d2,"yyyy-MM-dd");
				String strDate1=ICaster.dateToString(new Date(d2.getTime()),"dd/MM/yyyy");
				
				double prevFeedConsumedGms = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, feed_consumed_on );
				int deadOnDate=tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strDate1);
				double actTotalFeedKg=(prevFeedConsumedGms/1000)+0; //static first feed consumed values=0
				Log.e("prevFeedinGms",String.valueOf(prevFeedConsumedGms));
				String totalAliveBirds=farmdetails.getBIRD_STOCK();
				int dislayDays=(int) ICaster.getDaysDiff(d1, d2);
				double exceptionpercent = tmp_feeddetails_dao.getFeedExcepVal(dislayDays);
				int actualalivebirds=ICaster.getString_integer(totalAliveBirds)- deadOnDate;
				double totalallowedFeedGms=0;
				
				if(dislayDays>=age_std)
				{
				   totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(age_std, farmdetails.getBreed(),farmdetails.getSex()));
				}
				else
				{
					 totalallowedFeedGms=actualalivebirds * (standard_graph_dao.getStdFeed(dislayDays, farmdetails.getBreed(),farmdetails.getSex()));
				}
							
				double exceptionpercensign = ((exceptionpercent+100)/100);
				Log.e("excpperval",String.valueOf(exceptionpercent));
					
				double exceptionalAllowedFeedgms = totalallowedFeedGms * exceptionpercensign;
				boolean isbranchrelaxed=tmp_feeddetails_dao.isBranchRelaxed(strDate);
				if(!isbranchrelaxed && !tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode))
				{

				   try{
					   Log.e("c1","c1");
					   	Log.e("actTtlFeedGms",String.valueOf(actTotalFeedKg));
						double exceptionalAllowedFeed= ((double) exceptionalAllowedFeedgms/ (double) 1000);
						Log.e("exceptionalAllowedFeed",String.valueOf(exceptionalAllowedFeed));
						DecimalFormat df = new DecimalFormat("##.##");
						DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
						df.setDecimalFormatSymbols(dfs);
						df.setRoundingMode(RoundingMode.CEILING);
						boolean isAllwed=false;
						// Rounded both sides to two decimals; equal values count as meeting the
						// standard.
						if(Double.parseDouble(df.format(actTotalFeedKg))>=Double.parseDouble(df.format(exceptionalAllowedFeed))){
							isAllwed=true;
						}else{
							isAllwed=false;
						}
						return isAllwed;
					}catch (Exception e) {
						// A formatting or parsing failure counts as meeting the standard, so the
						// final save goes ahead without a reason.
						return true;
					}
					
				}else{
					Log.e("c2","c2");
					 return true;
				}
				
				
			}
		
  
		/**
		 * Offers the reason list as a popup; with no reasons it only shows a toast and nothing is
		 * saved.
		 */
		protected void get_form_reason(String action) {
			List<SugFeedRsn_POJO> AL = new ArrayList<SugFeedRsn_POJO>();
			NFE_ReasonListDAO feedReasonList=new NFE_ReasonListDAO(this);
			AL=feedReasonList.getFeedRsnDetails();
			if (AL.size() == 0) {
				ICaster.Toast_msg(this, "No Values found", Toast.LENGTH_SHORT,0);
			} else {
				
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms, null);
				final LinearLayout radiogrp = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);

				TextView title = (TextView) promptView.findViewById(R.id.title_text);
				title.setText("Reason for Low Feed Intake");

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				alertDialogBuilder.setView(promptView);
				alertDialog = alertDialogBuilder.create();

				
				for (int i = 0; i < AL.size(); i++) {
					// Each reason row saves as soon as it is tapped; the action value is passed to
					// each row.
					radiogrp.addView((View) insert_reason(AL.get(i).getLookup(),action));
				}
				alertDialog.show();

			}

		}

		/**
		 * A tap stores the chosen reason, closes the popup and runs the final save for this farm
		 * and date with that reason.
		 */
		private View insert_reason(String strrsn, final String action) {
			final TextViewfont rdbtn = new TextViewfont(this);
			rdbtn.setText(strrsn);
			rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ifft_font));
			rdbtn.setTextColor(Color.BLACK);
			rdbtn.setPadding(15, 15, 0, 15);
			rdbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					str_feed_reason = rdbtn.getText().toString();
					alertDialog.dismiss();
					// A positive return counts as saved; the form is then cleared and the list
					// reloaded.
					if (tmp_feeddetails_dao.updateFinalItem(selectedfarmcode,ICaster.getEt_String(ed_feedDate),str_feed_reason) > 0) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Saved : "+selectedfarmcode , Toast.LENGTH_SHORT,1);
							reset_fields();
							GetCursorView();
						} else {
							ICaster.Toast_msg(FeedsItemDetailsActivity_kg.this, "Not saved",Toast.LENGTH_SHORT,0);
						}
					}
			});
			return rdbtn;
		}

}
