/*
 * Records daily feed use for the farm code held in MainDisplayDetails. The user picks a date and a
 * feed item, types the quantity consumed, and adds, edits or deletes rows in a temporary table
 * through TmpFeedsDetailsDAO. A separate final save posts the rows for the chosen date. onCreate
 * builds the DAOs, maps the views, wires the listeners, fills the date field and loads the spinner
 * and list. Adding goes through validation() and a stock check before insertItem or updateItem
 * runs, and a list click switches the add and edit mode flags. Final save asks for a reason when
 * the recorded feed falls below the standard allowance. Leaving the screen is refused while
 * isBack_Authen reports rows for the farm.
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
import android.widget.AdapterView;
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
import in.raltania.bfm.dao.HeaderEntryDAO;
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

public class FeedsItemDetailsActivity_View extends SuperActivity {

	private CustomDate custdate;
	private FeedsItemDetailsDAO feedsitem_details_dao;
	private EditText ed_feedstock;
	private EditText ed_feedconsumed;
	private EditText ed_feedstd;
	private Spinner spin_itemcode;
	private Button btnAdd, btnDelete, btnBack, btnFinalsave;

	private TextView lbl_dispfarmcode;
	private TextView lbl_displscode;

	private TextView tvFditms_DateShow;
	private TextView tvFditms_Itemdesc;
	private TextView tvFditms_Feedconsumed;
	private TextView tvFditms_Feedstock;
	private ListView lv_feedsitems_tbl;
	private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
	private ConsumptionValidator feedConsWatc;
	private StandardGraphDAO standard_graph_dao;
	private LookupDAO lookupdao;
	private String resLooktype;
	private String resBrach;
	private String resCount;
	private String resStrDate;
	private String resEndDate;
	private EditText ed_feedDate;
	LsloginDAO ls;
	SugMaiBackDate_DAO MaiBackDate_DAO;
	HeaderEntryDAO headerentry_dao;
	/**
	 * Column names and view ids pair up by position, so feeds_date goes to tvFditms_DateShow and
	 * so on. Both arrays must keep the same length and order.
	 */
	String[] from = new String[] { "feeds_date", "feeds_itemdesc", "feeds_consumed", "feeds_stock" };
	int[] to = new int[] { R.id.tvFditms_DateShow, R.id.tvFditms_Itemdesc, R.id.tvFditms_Feedconsumed, R.id.tvFditms_Feedstock };
	final Context context = this;
	private FarmDetailsDAO farmDao;
	private TmpFeedsDetailsDAO tmp_feeddetails_dao;
	/**
	 * Holds the _id of the last list row clicked, and 0 means none. Edit and delete both require a
	 * nonzero value. getData copies it into the POJO id. reset_fields does not clear it; only
	 * another list click replaces it.
	 */
	private long feeditems_temp_id = 0;
	/**
	 * These two flags are always set as a pair with opposite values. A list click turns edit on
	 * and add off, and a successful update or delete turns them back. Because of this, at most one
	 * of the two blocks in the Add handler runs per click.
	 */
	private boolean _Mode_Edit_Delete = false;
	private boolean _Mode_Add = true;
	/**
	 * Ages at or above this are capped, so every older flock is looked up at age 50 in the
	 * standard graph.
	 */
	private static final int age_std = 50;
	/**
	 * Filled when a spinner item other than the first is selected, and zeroed by reset_fields.
	 * item_per_gms is a divisor in getData and isSaveFeedSufficient, so an item must be selected
	 * before Add.
	 */
	private double item_qty = 0;
	private double item_per_gms = 0;
	/**
	 * Read once when the activity is constructed, so later changes to MainDisplayDetails do not
	 * affect this instance.
	 */
	private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
	private int mYear, mMonth, mDay;
	/**
	 * Shared by the date popup and the reason popup. Each popup overwrites it before its rows are
	 * added, so a row click dismisses the dialog that contains it.
	 */
	AlertDialog alertDialog = null;
	/**
	 * Number of earlier days the date picker may offer. A value of 0 or less refuses the picker
	 * entirely.
	 */
	int backdate = 0;
	/**
	 * Set by get_serverdate in dd/MM/yyyy form. getcal parses it as the newest date in the list,
	 * so get_serverdate must run before any click on the date field.
	 */
	String str_server_date = "";
	/**
	 * Cleared before every add and in reset_fields. It is set only when a reason is picked in the
	 * reason dialog.
	 */
	String str_feed_reason = "";
	/**
	 * Header key looked up for the device's current date in yyyy-MM-dd form, not for the date in
	 * the field. It is computed only here, so onResume filters the list by the same key.
	 */
	String hdr = "";

	/**
	 * The order below matters. Field_mappers must run first, because Field_listeners and
	 * get_serverdate use the mapped views and get_serverdate writes into ed_feedDate.
	 * Field_mappers also calls reset_fields and therefore dataloader. Together with the explicit
	 * call here and the one in onResume, the spinner is loaded three times on first start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ui_feedsitemdetails_farmerview);
		this.tmp_feeddetails_dao = new TmpFeedsDetailsDAO(context);
		this.standard_graph_dao = new StandardGraphDAO(context);
		this.feedsitem_details_dao = new FeedsItemDetailsDAO(context);
		this.farmDao = new FarmDetailsDAO(context);
		this.lookupdao = new LookupDAO(this);
		this.resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
		this.resBrach = lookupdao.getDateRestriction("restrictBranch");
		this.resCount = lookupdao.getDateRestriction("restrictCount");
		this.resStrDate = lookupdao.getDateRestriction("restrictstartDate");
		this.resEndDate = lookupdao.getDateRestriction("restrictendDate");
		ls = new LsloginDAO(FeedsItemDetailsActivity_View.this);
		MaiBackDate_DAO = new SugMaiBackDate_DAO(FeedsItemDetailsActivity_View.this);
		headerentry_dao = new HeaderEntryDAO(FeedsItemDetailsActivity_View.this);
		backdate = MaiBackDate_DAO.getbackdate();

		Field_mappers();
		Field_listeners();
		get_serverdate();
		dataloader();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String Srch_date = dateFormat.format(date);

		hdr = headerentry_dao.getFieldValue("Hdr_uniid", Srch_date, selectedfarmcode);

		GetCursorView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilds the spinner adapter and list cursor, which sends the spinner back to its first
		// entry. item_qty and item_per_gms keep whatever values they already hold.
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.tmp_feeddetails_dao != null)
			this.tmp_feeddetails_dao.close();
	}

	/**
	 * Parses the date as dd-MM-yyyy, moves it back one day, and stores and shows it as dd/MM/yyyy.
	 * A server day D therefore shows D minus one. The back-date list counts from this value.
	 */
	private void get_serverdate() {
		String serverDate = ls.getServerDate(Userinfo.getLscode());

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
		// If parsing fails, including a null value that String.valueOf turns into "null", the
		// calendar keeps the device's current time. The field then shows the device's date with no
		// day subtracted.
		try {
			c.setTime(sdf.parse(String.valueOf(serverDate)));
			c.add(Calendar.DAY_OF_YEAR, -1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		serverDate = sdf2.format(c.getTime());
		str_server_date = serverDate;

		ed_feedDate.setText(serverDate);
	}

	private void Field_mappers() {
		this.btnAdd = ((Button) findViewById(R.id.btnAddMort));
		this.btnDelete = ((Button) findViewById(R.id.btnDeleteMort));
		this.btnBack = ((Button) findViewById(R.id.btnBackMort));
		this.btnFinalsave = ((Button) findViewById(R.id.btnFinalsave));
		this.ed_feedDate = ((EditText) findViewById(R.id.ed_feedDate));
		// Not focusable, so no keyboard opens. The date changes only through get_serverdate or a
		// pick in the date popup.
		this.ed_feedDate.setFocusable(false);
		this.ed_feedDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (backdate > 0) {
						// Rows already waiting for the farm lock the date. The message is the same
						// one the Back button uses.
						if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Kindly save the entry.", 0, 0);
						} else {
							// Adds one so the list holds the base date plus backdate earlier days.
							// For example, a backdate of 2 gives the base date, the base minus one
							// and the base minus two.
							getcal(backdate + 1);
						}
					} else {
						ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Back date not allowed for this transaction", 0, 0);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		Intent intent = getIntent();
		String branchCode = intent.getStringExtra("getBrachCode");
		this.ed_feedconsumed = ((EditText) findViewById(R.id.ed_feedconsumed));
		// Attached as a text watcher, so it sees every change to the consumed field.
		this.feedConsWatc = new ConsumptionValidator(this.ed_feedconsumed, 4, 3);
		this.ed_feedconsumed.addTextChangedListener(this.feedConsWatc);
		this.ed_feedstock = ((EditText) findViewById(R.id.ed_feedstock));
		// Removing the key listener stops typing in these fields. The code still fills them with
		// setText.
		this.ed_feedstock.setKeyListener(null);
		this.ed_feedstd = ((EditText) findViewById(R.id.ed_feedstd));
		this.ed_feedstd.setKeyListener(null);
		this.spin_itemcode = ((Spinner) findViewById(R.id.spin_itemcode));

		this.tvFditms_DateShow = ((TextView) findViewById(R.id.tvFditms_DateShow));
		this.tvFditms_Itemdesc = ((TextView) findViewById(R.id.tvFditms_Itemdesc));
		this.tvFditms_Feedconsumed = ((TextView) findViewById(R.id.tvFditms_Feedconsumed));
		this.tvFditms_Feedstock = ((TextView) findViewById(R.id.tvFditms_Feedstock));
		this.lv_feedsitems_tbl = ((ListView) findViewById(R.id.lv_feedsitems_tbl));

		this.lbl_dispfarmcode = ((TextView) findViewById(R.id.lbl_dispfarmcode));
		this.lbl_displscode = ((TextView) findViewById(R.id.lbl_displscode));
		// Must come after every view above is mapped, since reset_fields and dataloader write to
		// most of them.
		reset_fields();
	}

	private void dataloader() {
		ArrayList<FeedsSpinner> feeditems_spinlist_details = this.feedsitem_details_dao.getItemDetails(selectedfarmcode);
		// ArrayAdapter shows each FeedsSpinner through its toString in cust_spinner. Its item id
		// equals the position, which validation() relies on.
		ArrayAdapter<FeedsSpinner> dataAdapter3 = new ArrayAdapter(this, R.layout.custom_spinnerview, R.id.cust_spinner, feeditems_spinlist_details);
		this.spin_itemcode.setAdapter(dataAdapter3);
		this.Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(this.ed_feedDate, this.spin_itemcode, dataAdapter3, this.ed_feedconsumed, this.ed_feedstock);
	}

	/**
	 * Clears only the entry fields, the item factors and the reason. The date, the mode flags and
	 * feeditems_temp_id are left unchanged.
	 */
	private void reset_fields() {

		this.lbl_dispfarmcode.setText(this.selectedfarmcode);
		this.lbl_displscode.setText(Userinfo.getLscode());
		this.ed_feedconsumed.setText("");
		this.ed_feedstock.setText("");
		this.ed_feedstd.setText("");
		this.item_qty = 0;
		this.item_per_gms = 0;
		str_feed_reason = "";
		java.text.SimpleDateFormat yearFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
		// Setting a new adapter drops the spinner selection back to its first entry, so the next
		// entry needs a fresh item pick.
		dataloader();

	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing a toast and moving
	 * focus. The checks are login, date present, no existing entry for the date, a sane quantity,
	 * the standard ceiling, and an item chosen.
	 */
	private boolean validation() {
		if (Userinfo.isUserPresent()) {
			if (("".equals(this.ed_feedDate.getText().toString().trim()))) {
				ICaster.Toast_msg(this, "Enter Date of Feeds Given", 0, 0);
				this.ed_feedDate.performClick();
				this.ed_feedDate.requestFocus();
				return false;
			}

			// An entry already present for this farm on the chosen date blocks a new add.
			if (this.feedsitem_details_dao.isDuplicatingFeed(this.selectedfarmcode, ICaster.getEt_String(this.ed_feedDate))) {
				ICaster.Toast_msg(this, "Feed Entry Present on " + ICaster.getEt_String(this.ed_feedDate), 0, 0);
				this.ed_feedDate.performClick();
				this.ed_feedDate.requestFocus();
				return false;
			}

			else if ((("".equals(this.ed_feedconsumed.getText().toString().trim()))) || (ICaster.getEt_double(this.ed_feedconsumed) > (ICaster.getEt_double(this.ed_feedstock) * this.item_per_gms / 1000.0)) || (ICaster.getEt_double(this.ed_feedstock) == 0.0)
					|| (ICaster.getEt_double(this.ed_feedconsumed) == 0.0)) {
				// Reached when the consumed field is blank or zero, stock is zero, or consumed
				// exceeds stock times item_per_gms divided by 1000. For example, stock 10 with
				// item_per_gms 50000 allows up to 500.
				ICaster.Toast_msg(this, "Check Feed Consumed", 0, 0);
				this.ed_feedconsumed.requestFocus();
				return false;
			}

			// Checked only after the quantity passes, so the standard ceiling is always computed
			// with a non-blank, nonzero consumed value.
			if (!isFeedasPerStandard()) {
				ICaster.Toast_msg(this, "Not Standard Feed Consumption", 0, 0);
				this.ed_feedconsumed.requestFocus();
				return false;
			}

			else if (this.spin_itemcode.getSelectedItemId() == 0L) {
				// ArrayAdapter ids are positions, so this means the first entry is still selected.
				// In that state item_per_gms is 0, so the quantity check above usually fails first
				// with "Check Feed Consumed".
				ICaster.Toast_msg(this, "Select Item", 0, 0);
				this.spin_itemcode.performClick();
				this.spin_itemcode.requestFocus();
				return false;
			}
		} else {
			// Without a logged-in user nothing else is checked.
			ICaster.Toast_msg(this, "Re-Login", 1, 0);
			return false;
		}
		return true;
	}

	/**
	 * Works in typed units. The DAO figure for this row, farm and item is scaled by item_per_gms
	 * divided by 1000 and added to the typed amount, then compared with stock times the same
	 * factor. For example, with item_per_gms 50000 and stock 10 the limit is 500; a DAO value of 4
	 * becomes 200, and typed 250 gives 450, which passes.
	 */
	private boolean isUpdateFeedSufficient() {
		FeedsSpinner selectedItem = (FeedsSpinner) this.spin_itemcode.getSelectedItem();
		double onUpdateFeedConsumption = this.tmp_feeddetails_dao.getOnUpdateFeedConsumption(this.feeditems_temp_id, this.selectedfarmcode, selectedItem.getItemid());
		double feedStock = ICaster.getEt_double(this.ed_feedstock);
		double feedConsumed = ICaster.getEt_double(this.ed_feedconsumed) + onUpdateFeedConsumption * item_per_gms / 1000.0;
		double totWeightGms = feedStock * this.item_per_gms / 1000.0;

		if (feedConsumed <= totWeightGms) {
			return true;
		} else {
			// The toast shows the scaled consumed figure next to the unscaled stock figure.
			ICaster.Toast_msg(this, "InSufficient Stock : \nFeed Consumed :" + feedConsumed + "\nStock Available :" + feedStock, 0, 0);
			return false;
		}
	}

	/**
	 * Works in stock units, the reverse of isUpdateFeedSufficient. The typed amount is multiplied
	 * by 1000 and divided by item_per_gms, the same scaling getData stores, then added to the DAO
	 * total. For example, typed 250 with item_per_gms 50000 gives 5; a DAO total of 4 makes 9,
	 * which passes against stock 10.
	 */
	private boolean isSaveFeedSufficient() {
		FeedsSpinner selectedItem = (FeedsSpinner) this.spin_itemcode.getSelectedItem();

		double feedConsumed = this.tmp_feeddetails_dao.getOnSaveFeedConsumption(this.selectedfarmcode, selectedItem.getItemid());

		Log.e("feedConsumed", String.valueOf(feedConsumed));
		Log.e("feedConsumed2", String.valueOf(ICaster.getEt_double(this.ed_feedconsumed) * 1000.0 / this.item_per_gms ));
		Log.e("feedConsumed3", String.valueOf(0.0));

		feedConsumed = feedConsumed + ICaster.getEt_double(this.ed_feedconsumed) * 1000.0 / this.item_per_gms;
		double feedStock = ICaster.getEt_double(this.ed_feedstock);

		if (feedConsumed <= feedStock) {
			return true;
		} else {
			ICaster.Toast_msg(this, "InSufficient Stock : \nFeed Consumed :" + feedConsumed + "\nStock Available :" + feedStock, 0, 0);
			return false;
		}
	}

	/**
	 * Returns true when the recorded feed for the date, divided by 1000, plus the typed amount
	 * stays within the allowance. The allowance is the standard feed for the capped age, times the
	 * live birds, raised by the exceptional percent, then divided by 1000. For example, standard
	 * 100 with 1000 birds and 10 percent gives 110; recorded 50000 gives 50, plus typed 55 makes
	 * 105, which passes.
	 */
	private boolean isFeedasPerStandard() {

		double exceptionalAllowedFeed = 0;

		FarmDetailsPOJO singleFarmDetails = this.farmDao.getFarmDetails(this.selectedfarmcode);
		String openParentCode = singleFarmDetails.getHATCH_DATE();
		openParentCode = ICaster.doFormat(openParentCode, "yyyy-mm-dd", "dd/mm/yyyy");
		String userselectedDate = ICaster.getEt_String(this.ed_feedDate);

		java.util.Date openParentCodeDate = ICaster.doDateConv(openParentCode, "dd/MM/yyyy");
		java.util.Date userselectedDateDate = ICaster.doDateConv(userselectedDate, "dd/MM/yyyy");
		String dbuserselectedDateDate = ICaster.dateToString(userselectedDateDate, "yyyy-MM-dd");
		// A copy of the same instant, so today2 is the selected date reformatted. The dead count
		// is taken for the selected day itself.
		java.util.Date prevdate = new java.util.Date(userselectedDateDate.getTime());
		String today2 = ICaster.dateToString(prevdate, "dd/MM/yyyy");

		double prevFeedinGms = this.tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, userselectedDate);
		int prevDead = this.tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, today2);

		Log.e("prevFeedinGms", String.valueOf(prevFeedinGms));

		prevFeedinGms = prevFeedinGms / 1000 + ICaster
				.getEt_double(this.ed_feedconsumed);

		String birdstock = singleFarmDetails.getBIRD_STOCK();

		double daysDiff = ICaster.getDaysDiff(openParentCodeDate, userselectedDateDate);
		double exceptionalFeed = this.tmp_feeddetails_dao.getFeedExcepVal((int) daysDiff);
		int age = (int) daysDiff;

		// Live birds are the farm's bird stock minus the dead count for the date.
		int birdstocks = ICaster.getString_integer(birdstock) - prevDead;
		double totFeed = 0.0D;
		// Ages of 50 and over all use the age-50 standard.
		if (age >= age_std)
			totFeed = this.standard_graph_dao.getStdFeed(age_std, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		else {
			totFeed = this.standard_graph_dao.getStdFeed(age, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		}
		// exceptionalFeed is a percentage added on top, so a value of 0 leaves totFeed unchanged.
		totFeed = totFeed * ((100 + exceptionalFeed) / 100);

		// Relaxation is checked only after the allowance is computed. The farm-level check is
		// queried only when the branch is not relaxed for the date.
		boolean isBranchRelaxed = this.tmp_feeddetails_dao.isBranchRelaxed(dbuserselectedDateDate);
		if (isBranchRelaxed || this.tmp_feeddetails_dao.isFarmRelaxed(this.selectedfarmcode)) {
			Log.e("c2", "c2");
			return true;
		}

		exceptionalAllowedFeed = totFeed;

		Log.e("c2", "c2");

		exceptionalAllowedFeed = exceptionalAllowedFeed / 1000;

		Log.e("actTtlFeedGms", String.valueOf(prevFeedinGms));
		Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));

		// US symbols make the formatted text use '.' as the decimal separator, which parseDouble
		// accepts. CEILING rounds both sides up to two decimals before comparing, so 105.001
		// becomes 105.01.
		DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
		df.setRoundingMode(RoundingMode.CEILING);

		if (Double.parseDouble(df.format(prevFeedinGms)) <= Double.parseDouble(df.format(exceptionalAllowedFeed))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the temp row from the form and requires a spinner item, because getItemid is read
	 * from the selection. Delete also passes through here, so the form must still describe the
	 * row.
	 */
	private TmpFeedsDetailsPOJO getData() {
		TmpFeedsDetailsPOJO feedsPOJO = new TmpFeedsDetailsPOJO();
		long feeditem_id = this.feeditems_temp_id;
		FeedsSpinner selectedItem = (FeedsSpinner) this.spin_itemcode.getSelectedItem();
		feedsPOJO.setId(feeditem_id);
		feedsPOJO.setTmp_feeds_farmcode(this.selectedfarmcode);
		feedsPOJO.setTmp_feeds_lscode(Userinfo.getLscode());
		feedsPOJO.setTmp_feeds_date(ICaster.getEt_String(this.ed_feedDate));
		feedsPOJO.setTmp_feeds_itemid(selectedItem.getItemid());
		feedsPOJO.setTmp_feeds_itemdesc(selectedItem.getItemdesc());
		String consumedFeedString = ICaster.getEt_String(this.ed_feedconsumed);

		// A blank field becomes "0" so that parseDouble does not throw.
		if(consumedFeedString.equals("") || consumedFeedString.length() == 0 ){
			consumedFeedString = "0";
		}

		// Stores consumed in the same scaled form that isSaveFeedSufficient adds to, for example
		// typed 250 with item_per_gms 50000 gives 5.
		double consumedFeeds = Double.parseDouble(consumedFeedString) * 1000.0 / this.item_per_gms;

		// Uses the default locale, unlike the comparisons, so the separator in the stored string
		// follows the device settings. CEILING keeps up to four decimals, rounded up.
		DecimalFormat df = new DecimalFormat("##.####");
		df.setRoundingMode(RoundingMode.CEILING);

		feedsPOJO.setTmp_feeds_consumed(df.format(consumedFeeds));
		feedsPOJO.setTmp_feeds_stock(ICaster.getEt_String(this.ed_feedstock));
		feedsPOJO.setTmp_feeds_reason(str_feed_reason);
		return feedsPOJO;
	}

	/**
	 * Needs Field_mappers to have run first. The date field's click listener is installed in
	 * Field_mappers, not here.
	 */
	public void Field_listeners() {
		spin_ItemcodeOnselection();
		lv_feedsitems_onclick();
		imgbtn_Add_Edit_onClick();
		imgbtn_Delete_onClick();
		imgbtn_done_onClick();
	}

	private void lv_feedsitems_onclick() {
		this.lv_feedsitems_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FeedsItemDetailsActivity_View.this._Mode_Edit_Delete = true;
				FeedsItemDetailsActivity_View.this._Mode_Add = false;
				// With a SimpleCursorAdapter this is the row's _id column, which edit and delete
				// send to the DAO through getData.
				long selectedfeedsrow_id = FeedsItemDetailsActivity_View.this.lv_feedsitems_tbl.getItemIdAtPosition(position);
				FeedsItemDetailsActivity_View.this.feeditems_temp_id = selectedfeedsrow_id;

				// Only the children currently laid out are repainted white before the clicked row
				// turns blue.
				int childcount = parent.getChildCount();
				for (int i = 0; i < childcount; i++) {
					View v = parent.getChildAt(i);
					v.setBackgroundResource(android.R.color.white);
				}
				view.setBackgroundResource(android.R.color.holo_blue_light);
			}
		});
	}

	private void imgbtn_Add_Edit_onClick() {
		this.btnFinalsave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A date whose recorded feed already meets the allowance, or is relaxed, is posted
				// at once with an empty reason. Otherwise the reason dialog is shown, but only if
				// isSave_Authen finds rows to save.
				if (isLessFeedasPerStandard()) {

					str_feed_reason = "";
					// A return value greater than 0 counts as saved. On success the form and list
					// are refreshed.
					long id = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);
					if (id > 0) {
						ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Saved : ", 0, 1);
						FeedsItemDetailsActivity_View.this.reset_fields();
						FeedsItemDetailsActivity_View.this.GetCursorView();

					} else {
						ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Not saved", 0, 0);
					}

				} else {

					// Feed below standard: a reason is asked for before saving
					if (tmp_feeddetails_dao.isSave_Authen(selectedfarmcode, ICaster.getEt_String(ed_feedDate))) {
						// The actual save then happens in the click handler of the chosen reason
						// row in insert_reason.
						get_form_reason("add");
					} else {
						ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "No items to save", 0, 0);
					}
				}
			}
		});

		this.btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (FeedsItemDetailsActivity_View.this.validation()) {
					str_feed_reason = "";

					// Short-circuit evaluation means the stock check runs only in add mode.
					if ((FeedsItemDetailsActivity_View.this._Mode_Add) && (FeedsItemDetailsActivity_View.this.isSaveFeedSufficient())) {

						// Any id below 1 is reported as a duplicate.
						long id = FeedsItemDetailsActivity_View.this.tmp_feeddetails_dao.insertItem(FeedsItemDetailsActivity_View.this.getData());
						if (id >= 1L) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Added In List ", 0, 1);
							FeedsItemDetailsActivity_View.this.reset_fields();
							FeedsItemDetailsActivity_View.this.GetCursorView();
						} else {
							ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Duplications Found", 0, 0);
						}
					}

					// This is not an else branch, but the paired flags mean that after an add this
					// block is skipped. The stock check runs only once a row is selected.
					if ((FeedsItemDetailsActivity_View.this._Mode_Edit_Delete) && (FeedsItemDetailsActivity_View.this.feeditems_temp_id != 0L) && (FeedsItemDetailsActivity_View.this.isUpdateFeedSufficient())) {

						// A failed update shows nothing and leaves edit mode on, so the user can
						// retry.
						boolean update = FeedsItemDetailsActivity_View.this.tmp_feeddetails_dao.updateItem(FeedsItemDetailsActivity_View.this.getData());
						if (update) {
							ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Updated", 0, 1);
							FeedsItemDetailsActivity_View.this.reset_fields();
							FeedsItemDetailsActivity_View.this.GetCursorView();
							FeedsItemDetailsActivity_View.this._Mode_Edit_Delete = false;
							FeedsItemDetailsActivity_View.this._Mode_Add = true;
						}
					}
				}
			}
		});
	}

	private void imgbtn_Delete_onClick() {
		this.btnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((FeedsItemDetailsActivity_View.this._Mode_Edit_Delete) && (FeedsItemDetailsActivity_View.this.feeditems_temp_id != 0L)) {

					// After a successful delete, updateDeleteItem runs for the farm and date with
					// an empty reason before the form resets.
					boolean deleted = FeedsItemDetailsActivity_View.this.tmp_feeddetails_dao.deleteItem(FeedsItemDetailsActivity_View.this.getData());
					if (deleted) {
						FeedsItemDetailsActivity_View.this.tmp_feeddetails_dao.updateDeleteItem(FeedsItemDetailsActivity_View.this.selectedfarmcode, ICaster.getEt_String(FeedsItemDetailsActivity_View.this.ed_feedDate), "");
						ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Deleted from list", 0, 1);
						FeedsItemDetailsActivity_View.this.reset_fields();
						FeedsItemDetailsActivity_View.this.GetCursorView();
						FeedsItemDetailsActivity_View.this._Mode_Edit_Delete = false;
						FeedsItemDetailsActivity_View.this._Mode_Add = true;
					}
				}
			}
		});
	}

	/**
	 * Uses the same guard as onBackPressed, so both exits are blocked while rows are pending for
	 * the farm.
	 */
	private void imgbtn_done_onClick() {
		this.btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
					ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Kindly save the entry.", 0, 0);
				} else {
					FeedsItemDetailsActivity_View.this.finish();
				}

			}
		});
	}

	/**
	 * finish is called directly instead of the superclass method, so the guard is the only way
	 * out.
	 */
	@Override
	public void onBackPressed() {
		if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
			ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Kindly save the entry.", 0, 0);
		} else {
			FeedsItemDetailsActivity_View.this.finish();
		}
	}

	private void spin_ItemcodeOnselection() {
		this.spin_itemcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View selectedView, int spinposition, long id) {
				// The first entry is ignored and leaves item_qty and item_per_gms at their current
				// values.
				if (spinposition != 0) {
					FeedsItemDetailsActivity_View.this.item_qty = 0;
					FeedsItemDetailsActivity_View.this.item_per_gms = 0;
					FeedsSpinner selectedItem = (FeedsSpinner) FeedsItemDetailsActivity_View.this.spin_itemcode.getSelectedItem();
					// The pair supplies the stock quantity shown in ed_feedstock and the per-gram
					// factor used by every conversion in this class.
					FeedsItemPair feeditem_qty = FeedsItemDetailsActivity_View.this.feedsitem_details_dao.getItem_Qty(FeedsItemDetailsActivity_View.this.selectedfarmcode, selectedItem.getItemid());
					FeedsItemDetailsActivity_View.this.item_qty = feeditem_qty.getItemQty();
					FeedsItemDetailsActivity_View.this.item_per_gms = feeditem_qty.getItemPerGms();
					FeedsItemDetailsActivity_View.this.ed_feedstock.setText(String.valueOf(FeedsItemDetailsActivity_View.this.item_qty));
					// The standard field is recomputed because it depends on item_per_gms.
					getstdfeed();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Shows the temp rows for the farm under hdr. A null cursor leaves the current adapter in
	 * place, and any exception is only printed.
	 */
	protected void GetCursorView() {

		Cursor c = this.tmp_feeddetails_dao.GetRecordFarmCursor(selectedfarmcode, hdr);
		if (c != null) {
			try {
				c.moveToFirst();
				// SimpleCursorAdapter needs an _id column in the cursor; the row click uses that
				// id as feeditems_temp_id.
				SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.ui_feedsitemdetails_view, c, this.from, this.to);
				this.lv_feedsitems_tbl.setAdapter(simpleCursorAdapter);
				simpleCursorAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds count date strings, starting at str_server_date and going back one day each time. A
	 * parse failure propagates to the date click handler, which prints it and shows no popup.
	 */
	@SuppressWarnings("unused")
	private void getcal(int count) throws ParseException {
		List<String> dates = new ArrayList<String>();

		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c = Calendar.getInstance();
		c.setTime(outputFormat.parse(str_server_date));

		for (int i = 1; i <= count; i++) {
			dates.add(outputFormat.format(c.getTime()).toUpperCase());
			c.add(Calendar.DATE, -1);
		}
		System.out.println(dates);
		Log.e("month", dates.toString());
		get_popup(dates);

	}

	/**
	 * Each date becomes a clickable row in the popup. Because getcal is called only when backdate
	 * is above 0, the list has at least two entries from that path.
	 */
	protected void get_popup(List<String> datearray) {
		if (datearray.size() == 0) {
			ICaster.Toast_msg(this, "No Values found", 0, 0);
		} else {
			LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity_View.this);
			View promptView = inflater.inflate(R.layout.popup_date, null);
			LinearLayout lyt = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
			TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
			title_text.setText("Select Date");

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeedsItemDetailsActivity_View.this);
			alertDialogBuilder.setView(promptView);

			// create alert dialog
			alertDialog = alertDialogBuilder.create();

			for (int i = 0; i < datearray.size(); i++) {
				lyt.addView(inserttext_reason(datearray.get(i)));
			}
			// show it
			alertDialog.show();

		}
	}

	/**
	 * Clicking a row writes its text into the date field, closes the popup and recomputes the
	 * standard for the new date.
	 */
	private View inserttext_reason(String text) {
		final TextView rdbtn = new TextView(FeedsItemDetailsActivity_View.this);
		rdbtn.setText(text);
		// getDimension returns pixels, hence COMPLEX_UNIT_PX.
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setPadding(15, 15, 0, 15);
		rdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedsItemDetailsActivity_View.this.ed_feedDate.setText(rdbtn.getText().toString().toUpperCase());
				alertDialog.dismiss();
				getstdfeed();

			}
		});

		return rdbtn;
	}

	/**
	 * Shows the remaining allowance for the date: the same allowance as isFeedasPerStandard minus
	 * the recorded feed divided by 1000 plus the typed amount times item_per_gms. Relaxation is
	 * not applied here. For example, an allowance of 110 with recorded 50000 and nothing typed
	 * shows 60.
	 */
	public void getstdfeed() {

		FarmDetailsPOJO singleFarmDetails = this.farmDao.getFarmDetails(this.selectedfarmcode);
		String openParentCode = singleFarmDetails.getHATCH_DATE();
		openParentCode = ICaster.doFormat(openParentCode, "yyyy-mm-dd", "dd/mm/yyyy");
		String userselectedDate = ICaster.getEt_String(this.ed_feedDate);

		java.util.Date openParentCodeDate = ICaster.doDateConv(openParentCode, "dd/MM/yyyy");
		java.util.Date userselectedDateDate = ICaster.doDateConv(userselectedDate, "dd/MM/yyyy");
		String dbuserselectedDateDate = ICaster.dateToString(userselectedDateDate, "yyyy-MM-dd");

		java.util.Date prevdate = new java.util.Date(userselectedDateDate.getTime());
		String today2 = ICaster.dateToString(prevdate, "dd/MM/yyyy");
		double prevFeedinGms = this.tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, userselectedDate);
		int prevDead = this.tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, today2);

		prevFeedinGms = prevFeedinGms / 1000 + ICaster
				.getEt_double(this.ed_feedconsumed) * item_per_gms;

		String birdstock = singleFarmDetails.getBIRD_STOCK();

		double daysDiff = ICaster.getDaysDiff(openParentCodeDate, userselectedDateDate);
		double exceptionalFeed = this.tmp_feeddetails_dao.getFeedExcepVal((int) daysDiff);
		int age = (int) daysDiff;

		int birdstocks = ICaster.getString_integer(birdstock) - prevDead;
		double totFeed = 0.0D;
		if (age >= age_std)
			totFeed = this.standard_graph_dao.getStdFeed(age_std, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		else {
			totFeed = this.standard_graph_dao.getStdFeed(age, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		}
		totFeed = totFeed * ((100 + exceptionalFeed) / 100);
		totFeed = totFeed / 1000;
		
		// Uses default-locale formatting, rounded up to two decimals, for display only.
		DecimalFormat df = new DecimalFormat("##.##");
		df.setRoundingMode(RoundingMode.CEILING);
		ed_feedstd.setText(df.format(totFeed - prevFeedinGms));

	}

	/**
	 * Decides whether final save can skip the reason dialog. It ignores the typed amount (the "+
	 * 0") and returns true when recorded feed divided by 1000 reaches the allowance, or when the
	 * branch or farm is relaxed. For example, with an allowance of 110, recorded 120000 gives 120,
	 * which saves directly; recorded 80000 gives 80, which leads to the reason dialog.
	 */
	private boolean isLessFeedasPerStandard() {

		double exceptionalAllowedFeed = 0;

		FarmDetailsPOJO singleFarmDetails = this.farmDao.getFarmDetails(this.selectedfarmcode);
		String openParentCode = singleFarmDetails.getHATCH_DATE();
		openParentCode = ICaster.doFormat(openParentCode, "yyyy-mm-dd", "dd/mm/yyyy");
		String userselectedDate = ICaster.getEt_String(this.ed_feedDate);

		java.util.Date openParentCodeDate = ICaster.doDateConv(openParentCode, "dd/MM/yyyy");
		java.util.Date userselectedDateDate = ICaster.doDateConv(userselectedDate, "dd/MM/yyyy");
		String dbuserselectedDateDate = ICaster.dateToString(userselectedDateDate, "yyyy-MM-dd");
		java.util.Date prevdate = new java.util.Date(userselectedDateDate.getTime());
		String today2 = ICaster.dateToString(prevdate, "dd/MM/yyyy");

		double actFeedOnTxnDate = this.tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, userselectedDate);
		int prevDead = this.tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, today2);
		double prevFeedinGms = actFeedOnTxnDate / 1000 + 0;

		Log.e("prevFeedinGms", String.valueOf(actFeedOnTxnDate));
		
		String birdstock = singleFarmDetails.getBIRD_STOCK();

		double daysDiff = ICaster.getDaysDiff(openParentCodeDate, userselectedDateDate);
		double exceptionalFeed = this.tmp_feeddetails_dao.getFeedExcepVal((int) daysDiff);
		int age = (int) daysDiff;

		int birdstocks = ICaster.getString_integer(birdstock) - prevDead;
		double totFeed = 0.0D;
		if (age >= age_std)
			totFeed = this.standard_graph_dao.getStdFeed(age_std, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		else {
			totFeed = this.standard_graph_dao.getStdFeed(age, singleFarmDetails.getBreed(), singleFarmDetails.getSex()) * birdstocks;
		}
		totFeed = totFeed * ((100 + exceptionalFeed) / 100);

		boolean isBranchRelaxed = this.tmp_feeddetails_dao.isBranchRelaxed(dbuserselectedDateDate);
		if (isBranchRelaxed || this.tmp_feeddetails_dao.isFarmRelaxed(this.selectedfarmcode)) {
			Log.e("c2", "c2");
			return true;
		}

		exceptionalAllowedFeed = totFeed;

		Log.e("c1", "c1");

		exceptionalAllowedFeed = exceptionalAllowedFeed / 1000;

		Log.e("actTtlFeedGms", String.valueOf(prevFeedinGms));
		Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));

		DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
		df.setRoundingMode(RoundingMode.CEILING);

		// The comparison is the reverse of isFeedasPerStandard: here meeting or exceeding the
		// allowance counts as not low.
		if (Double.parseDouble(df.format(prevFeedinGms)) >= Double.parseDouble(df.format(exceptionalAllowedFeed))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With no reasons from NFE_ReasonListDAO, only a toast appears and nothing is saved. Otherwise
	 * each reason's lookup text becomes one row of a new dialog.
	 */
	protected void get_form_reason(final String IfforSave) {
		List<String> reason_list = new ArrayList<String>();
		NFE_ReasonListDAO feed_reason_dao = new NFE_ReasonListDAO(FeedsItemDetailsActivity_View.this);
		ArrayList<SugFeedRsn_POJO> rdo_list = feed_reason_dao.getFeedRsnDetails();
		int size = rdo_list.size();
		if (size == 0) {
			ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "No Values found", 0, 0);
		} else {
			LayoutInflater inflater = LayoutInflater.from(FeedsItemDetailsActivity_View.this);
			View promptView = inflater.inflate(R.layout.popup_ifft_forms, null);
			LinearLayout lyt = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
			TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
			title_text.setText("Reason for Low Feed Intake");

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeedsItemDetailsActivity_View.this);
			alertDialogBuilder.setView(promptView);

			// create alert dialog
			alertDialog = alertDialogBuilder.create();

			for (int i = 0; i < rdo_list.size(); i++) {
				lyt.addView(insert_reason(rdo_list.get(i).getLookup(), IfforSave));

			}
			// show it
			alertDialog.show();

		}

	}

	/**
	 * Clicking a reason stores its text, closes the dialog and posts the date's rows with
	 * updateFinalItem. The form and list are refreshed only when the returned id is above 0.
	 */
	private View insert_reason(String text, final String IfforSavecode) {
		final TextViewfont rdbtn = new TextViewfont(FeedsItemDetailsActivity_View.this);
		rdbtn.setText(text);
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setPadding(15, 15, 0, 15);
		rdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_feed_reason = rdbtn.getText().toString();
				alertDialog.dismiss();

				long id = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);
				if (id > 0) {
					ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Saved : " + selectedfarmcode, 0, 1);
					FeedsItemDetailsActivity_View.this.reset_fields();
					FeedsItemDetailsActivity_View.this.GetCursorView();
				} else {
					ICaster.Toast_msg(FeedsItemDetailsActivity_View.this, "Not saved", 0, 0);
				}

			}
		});

		return rdbtn;
	}
}
