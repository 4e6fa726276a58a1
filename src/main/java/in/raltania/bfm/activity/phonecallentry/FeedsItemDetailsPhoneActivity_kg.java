/*
 * Records daily feed consumption for the farm code held by MainDisplayPhoneDetails, staging each
 * item line in a temporary table before a final save for the chosen date. Choosing an item loads
 * its stock count and grams-per-item figure into fields that the stock checks, the standard-feed
 * checks and getData all read. Add validates the form, checks stock, then either inserts a new row
 * or updates the row picked from the list; Delete removes the picked row. Final save either stamps
 * the day's rows at once or first asks for a reason when the day's staged feed is below the
 * allowed standard. Leaving the screen or changing the date is refused while isBack_Authen reports
 * true for the farm.
 */
package in.raltania.bfm.activity.phonecallentry;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.SuperActivity;
import in.raltania.bfm.activity.phonecallentry.dto.TmpFeedsDetailsPhoneDAO;
import in.raltania.bfm.activity.phonecallentry.pojo.MainDisplayPhoneDetails;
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
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.SugFeedRsn_POJO;
import in.raltania.bfm.pojo.TmpFeedsDetailsPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedsItemDetailsPhoneActivity_kg extends SuperActivity {

    private FeedsItemDetailsDAO feedsitem_details_dao;
    private Button btnBack, btnAdd ,btnDelete, btnFinalsave;
    /**
     * ed_feedconsumed holds the typed amount in the unit given by stock × item_per_gms / 1000
     * (kilograms when item_per_gms is grams per item); ed_feedstock and ed_feedstd are
     * display-only and filled by code.
     */
    private EditText ed_feedDate, ed_feedconsumed, ed_feedstock, ed_feedstd;
    private ListView lv_feedsitems_tbl;
    private Spinner spin_itemcode;
    private TextView lbl_dispfarmcode, lbl_displscode;
    private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
    private TextView tvFditms_DateShow, tvFditms_Itemdesc, tvFditms_Feedconsumed;
    private TextView tvFditms_Feedstock;
    /**
     * Owns the staged rows for this screen; it is the only DAO closed in onDestroy.
     */
    private TmpFeedsDetailsPhoneDAO tmp_feeddetails_dao;
    private StandardGraphDAO standard_graph_dao;
    private LookupDAO lookupdao;
    private FarmDetailsDAO farmDao;
    private String resStrDate, resEndDate, resLooktype, resBrach, resCount;
    private ConsumptionValidator feedConsWatc;
    private CustomDate custdate;

    /**
     * Cursor columns from GetRecordCursor, bound by position to the row views in to; both arrays
     * must keep the same order and length.
     */
    String[] from = {"tmp_feeds_date", "tmp_feeds_itemdesc",
            "tmp_feeds_consumed", "tmp_feeds_stock"};
    int[] to = {R.id.tvFditms_DateShow, R.id.tvFditms_Itemdesc, R.id.tvFditms_Feedconsumed,
            R.id.tvFditms_Feedstock};
    final Context context = this;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Row id of the list entry picked for edit or delete; 0 means none picked, and getData copies
     * this value into every row it builds.
     */
    private long feeditems_temp_id = 0;
    /**
     * _Mode_Edit_Delete turns true when a list row is clicked and back to false after a successful
     * update or delete; it decides whether Add inserts or updates.
     */
    private boolean _Mode_Edit_Delete = false, _Mode_Add = true;
    /**
     * item_qty is the stock of the selected item and item_per_gms its grams per item, both from
     * getItem_Qty; they stay zero until a spinner entry other than the first is chosen, and
     * reset_fields zeroes them again.
     */
    private double item_qty = 0, item_per_gms = 0;
    /**
     * Read once when the activity is constructed, so the farm stays fixed for the life of this
     * screen.
     */
    private final String selectedfarmcode = MainDisplayPhoneDetails.getShowfarmcode();
    /**
     * Ages at or above this value use the standard figure for this age, so the standard lookup is
     * capped at 50 days.
     */
    private static final int age_std = 50;
    ImageView img_back;
    TextView Tlbl_headertxt;
    LsloginDAO ls;
    /**
     * Shared by the date popup and the reason popup; each row click dismisses whichever dialog was
     * created last.
     */
    AlertDialog alertDialog = null;
    SugMaiBackDate_DAO MaiBackDate_DAO;
    /**
     * Number of earlier days allowed before the default date, from SugMaiBackDate_DAO; 0 or less
     * blocks any date change.
     */
    int backdate = 0;
    /**
     * Default feed date in dd/MM/yyyy, one day before the server date; getcal counts back from it,
     * so get_serverdate must run before any date popup opens.
     */
    String str_server_date = "";

    /**
     * Order matters: Field_mappers must run first because the listeners, get_serverdate and
     * dataloader all use the views it looks up. Because onResume follows onCreate on first start,
     * dataloader and GetCursorView run twice then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_feeds_item_details_bag);
        tmp_feeddetails_dao = new TmpFeedsDetailsPhoneDAO(context);
        standard_graph_dao = new StandardGraphDAO(context);
        feedsitem_details_dao = new FeedsItemDetailsDAO(context);
        farmDao = new FarmDetailsDAO(context);
        lookupdao = new LookupDAO(this);
        // Restriction settings are read from the lookup table by key into fields.
        resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
        resBrach = lookupdao.getDateRestriction("restrictBranch");
        resCount = lookupdao.getDateRestriction("restrictCount");
        resStrDate = lookupdao.getDateRestriction("restrictstartDate");
        resEndDate = lookupdao.getDateRestriction("restrictendDate");
        ls = new LsloginDAO(this);
        MaiBackDate_DAO=new SugMaiBackDate_DAO(this);
        // Read once here; the date field's click handler compares it against 0 on every click.
        backdate= MaiBackDate_DAO.getbackdate();
        Field_mappers();
        Field_listeners();
        get_serverdate();
        dataloader();
        GetCursorView();
    }

    /**
     * Rebuilds the item spinner and the staged list from the database each time the screen returns
     * to the foreground.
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
        // Releases the temporary-table DAO opened in onCreate.
        if (tmp_feeddetails_dao != null) {
            tmp_feeddetails_dao.close();
        }
    }

    // Default feed date is the day before the server date
    private void get_serverdate() {
        // The server date arrives as dd-MM-yyyy and is shown as dd/MM/yyyy, one day earlier. If
        // parsing fails, the calendar keeps the device's current time with no day subtracted, and
        // that is still written to the field; a null server date becomes the text "null", which
        // fails to parse in the same way.
        String serverdate = ls.getServerDate(Userinfo.getLscode());
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            c.setTime(df.parse(String.valueOf(serverdate)));
            c.add(Calendar.DAY_OF_YEAR, -1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str_server_date = format.format(c.getTime());
        ed_feedDate.setText(str_server_date);
    }

    /**
     * Looks up all views and wires the date field and input watcher, then calls reset_fields,
     * which needs the labels and spinner found above.
     */
    private void Field_mappers() {
        btnAdd = findViewById(R.id.btnAddMort);
        btnDelete = findViewById(R.id.btnDeleteMort);
        btnBack = findViewById(R.id.btnBackMort);
        btnFinalsave = findViewById(R.id.btnFinalsave);
        img_back=findViewById(R.id.img_back);
        ed_feedDate = findViewById(R.id.ed_feedDate);
        Tlbl_headertxt = findViewById(R.id.Tlbl_headertxt);
        // Not focusable, so the keyboard never opens; the date can only change through the popup
        // wired below.
        ed_feedDate.setFocusable(false);
        final String Branch1 = getIntent().getStringExtra("getBrachCode");
        ed_feedDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String Branch = getIntent().getStringExtra("getBrachCode");
                    // The popup offers backdate + 1 dates ending at the default date, so a
                    // backdate of 2 gives three dates. While isBack_Authen is true for the farm,
                    // the date cannot change at all.
                    if (backdate > 0) {
                             if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
                                 ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this,"Kindly save the entry.",Toast.LENGTH_SHORT,0);
                             }
                             else {
                                 getcal(backdate+1);
                             }
                    } else {
                        Toast.makeText(getApplicationContext(), "Back date not allowed for this transaction", Toast.LENGTH_LONG).show();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        ed_feedconsumed = findViewById(R.id.ed_feedconsumed);
        feedConsWatc = new ConsumptionValidator(ed_feedconsumed, 4, 4);
        ed_feedconsumed.addTextChangedListener(feedConsWatc);

        ed_feedstock = findViewById(R.id.ed_feedstock);
        // Removing the key listener makes stock display-only; only the spinner handler fills it.
        ed_feedstock.setKeyListener(null);

        ed_feedstd = findViewById(R.id.ed_feedstd);
        // Display-only in the same way; only getstdfeed writes to it.
        ed_feedstd.setKeyListener(null);

        spin_itemcode = findViewById(R.id.spin_itemcode);
        tvFditms_DateShow = findViewById(R.id.tvFditms_DateShow);
        tvFditms_Itemdesc = findViewById(R.id.tvFditms_Itemdesc);
        tvFditms_Feedconsumed = findViewById(R.id.tvFditms_Feedconsumed);
        tvFditms_Feedstock = findViewById(R.id.tvFditms_Feedstock);
        lv_feedsitems_tbl = findViewById(R.id.lv_feedsitems_tbl);
        lbl_dispfarmcode = findViewById(R.id.lbl_dispfarmcode);
        lbl_displscode = findViewById(R.id.lbl_displscode);
        // Fills the labels and clears the inputs; it also binds the item spinner through
        // dataloader.
        reset_fields();
    }

    /**
     * A fresh adapter is bound on every call, which puts the spinner back on its first entry; the
     * selection handler and validation treat that entry as no item.
     */
    private void dataloader() {
        ArrayList<FeedsSpinner> itemcodes = feedsitem_details_dao.getItemDetails(selectedfarmcode);
        ArrayAdapter<FeedsSpinner> itemcode_adapter = new ArrayAdapter<FeedsSpinner>(this,
                R.layout.custom_spinnerview, R.id.cust_spinner, itemcodes);
        spin_itemcode.setAdapter(itemcode_adapter);
        Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(ed_feedDate, spin_itemcode,
                itemcode_adapter, ed_feedconsumed, ed_feedstock);
    }

    /**
     * Clears per-item state after add, update, delete or final save. The date field is left alone,
     * so successive entries keep the chosen date.
     */
    private void reset_fields() {
        lbl_dispfarmcode.setText(selectedfarmcode);
        lbl_displscode.setText(Userinfo.getLscode());
        ed_feedconsumed.setText("");
        ed_feedstock.setText("");
        ed_feedstd.setText("");
        item_qty = 0;
        item_per_gms = 0;
        // Clearing the reason keeps an earlier final-save reason out of the next row built by
        // getData.
        str_feed_reason = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        dataloader();
    }

    /**
     * Checks run in order, stop at the first failure and focus the offending field. The
     * standard-feed check runs before the item check.
     */
    private boolean validation() {
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(this, "Re-Login", Toast.LENGTH_LONG, 0);
            return false;
        }
        // Clicking the date field from here opens the date popup, or shows a toast when back dates
        // are not allowed.
        if ("".equals(ed_feedDate.getText().toString().trim())) {
            ICaster.Toast_msg(this, "Enter Date of Feeds Given", Toast.LENGTH_SHORT, 0);
            ed_feedDate.performClick();
            ed_feedDate.requestFocus();
            return false;
        }
        // isDuplicatingFeed reports an existing entry for this farm and date; the date popup is
        // reopened so another date can be picked.
        if (feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode, ICaster.getEt_String(ed_feedDate))) {
            ICaster.Toast_msg(this, "Feed Entry Present on " + ICaster.getEt_String(ed_feedDate), Toast.LENGTH_SHORT, 0);
            ed_feedDate.performClick();
            ed_feedDate.requestFocus();
            return false;
        }
        // Stock is converted to the typed unit as stock × item_per_gms / 1000. Example: 4 items at
        // 50000 g allow up to 200; typing 250 or 0, or leaving the field blank, fails, and so does
        // zero stock.
        if ("".equals(ed_feedconsumed.getText().toString().trim()) || (ICaster.getEt_double(ed_feedconsumed) > ICaster.getEt_double(ed_feedstock) * item_per_gms / 1000)
                || (ICaster.getEt_double(ed_feedstock) == 0)
                || (ICaster.getEt_double(ed_feedconsumed) == 0)) {
            ICaster.Toast_msg(this, "Check Feed Consumed", Toast.LENGTH_SHORT, 0);
            ed_feedconsumed.requestFocus();
            return false;
        }
        if (!isFeedasPerStandard()) {
            ICaster.Toast_msg(this, "Not Standard Feed Consumption", Toast.LENGTH_SHORT, 0);
            ed_feedconsumed.requestFocus();
            return false;
        }
        // ArrayAdapter item ids equal positions, so id 0 is the first spinner entry, which counts
        // as no item selected.
        if (spin_itemcode.getSelectedItemId() == 0) {
            ICaster.Toast_msg(this, "Select Item", Toast.LENGTH_SHORT, 0);
            spin_itemcode.performClick();
            spin_itemcode.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Used when editing a row. The row's earlier consumption from getOnUpdateFeedConsumption,
     * scaled by item_per_gms / 1000, is added to the typed amount and compared with stock in the
     * same unit. Example: 0.5 items earlier at 50000 g is 25, plus 180 typed makes 205, which
     * exceeds 4 items = 200, so the update is refused.
     */
    private boolean isUpdateFeedSufficient() {
        FeedsSpinner item = (FeedsSpinner) spin_itemcode.getSelectedItem();
        double actFeedactobjinGmsPrevTransaction = tmp_feeddetails_dao.getOnUpdateFeedConsumption(feeditems_temp_id, selectedfarmcode, item.getItemid());
        double currFeedStkOnTxnDate = ICaster.getEt_double(ed_feedstock);
        double feedConsumed = ICaster.getEt_double(ed_feedconsumed) + (actFeedactobjinGmsPrevTransaction * item_per_gms / 1000);
        if (feedConsumed <= (currFeedStkOnTxnDate * item_per_gms / 1000)) {
            return true;
        } else {
            ICaster.Toast_msg(this, "InSufficient Stock : "
                            + "\nFeed Consumed :" + feedConsumed + "\nStock Available :" + currFeedStkOnTxnDate,
                    Toast.LENGTH_SHORT, 0);
            return false;
        }
    }

    /**
     * Used when adding, and works in item units instead: consumption already staged for this farm
     * and item is added to typed × 1000 / item_per_gms and compared with the stock count. Example:
     * 3.5 items staged plus 25 typed at 50000 g (0.5 items) equals 4, which passes against a stock
     * of 4.
     */
    private boolean isSaveFeedSufficient() {
        FeedsSpinner item = (FeedsSpinner) spin_itemcode.getSelectedItem();
        double actFeedInItemPerGmsPrevTransaction = tmp_feeddetails_dao.getOnSaveFeedConsumption(selectedfarmcode, item.getItemid());
        Log.e("feedConsumed", String.valueOf(actFeedInItemPerGmsPrevTransaction));
        Log.e("feedConsumed2", String.valueOf((ICaster.getEt_double(ed_feedconsumed) * 1000) / item_per_gms));
        Log.e("feedConsumed3", String.valueOf(0.0));
        double feedConsumed = actFeedInItemPerGmsPrevTransaction + ((ICaster.getEt_double(ed_feedconsumed) * 1000) / item_per_gms);
        double currFeedStockOnTxnDate = ICaster.getEt_double(ed_feedstock);
        if (feedConsumed <= (currFeedStockOnTxnDate)) {
            return true;
        } else {
            ICaster.Toast_msg(this, "InSufficient Stock : "
                            + "\nFeed Consumed :" + feedConsumed + "\nStock Available :" + currFeedStockOnTxnDate,
                    Toast.LENGTH_SHORT, 0);
            return false;
        }
    }

    // Checks that the day's total feed does not exceed the standard (plus the allowed exception percentage)
    // for the live birds, unless the branch or farm is relaxed
    private boolean isFeedasPerStandard() {
        // Stays true if any step in the try block below throws, so a formatting or parsing failure
        // lets the entry pass.
        boolean checks=true;
        FarmDetailsPOJO farm_details = farmDao.getFarmDetails(selectedfarmcode);
        String strHatchDate = ICaster.doFormat(farm_details.getHATCH_DATE(), "yyyy-mm-dd", "dd/mm/yyyy");
        String strTransDate = ICaster.getEt_String(ed_feedDate);
        // Both dates are parsed as dd/MM/yyyy; the age in days between them selects the standard
        // feed and the exception percentage.
        Date _1stFeedHatchDate = ICaster.doDateConv(strHatchDate, "dd/MM/yyyy");
        Date _1stFeedTxndate = ICaster.doDateConv(strTransDate, "dd/MM/yyyy");
        // The transaction date in yyyy-MM-dd form is what isBranchRelaxed receives.
        String Branch = ICaster.dateToString(_1stFeedTxndate, "yyyy-MM-dd");
        String strTransDate1=ICaster.dateToString(new Date(_1stFeedTxndate.getTime()), "dd/MM/yyyy");
        // Feed already staged for the date comes back in grams and is divided by 1000 before the
        // typed amount is added.
        double actFeedinGmsOnTxnDate = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, strTransDate);
        int last_bird_stock = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strTransDate1);
        Log.e("prevFeedinGms", String.valueOf(actFeedinGmsOnTxnDate));
        double itemQtyConsumedPrevTransaction = actFeedinGmsOnTxnDate / 1000;
        double feedConsumed = itemQtyConsumedPrevTransaction + ICaster.getEt_double(ed_feedconsumed);
        String intialBirdStk = farm_details.getBIRD_STOCK();
        int age = (int) ICaster.getDaysDiff(_1stFeedHatchDate, _1stFeedTxndate);
        double feedExcepVal = tmp_feeddetails_dao.getFeedExcepVal(age);
        // Live birds are the initial bird stock minus getActDeadOnDate for the date. The double
        // copy below is overwritten by the standard grams per bird before it is used.
        int std_feed_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double std_feed_age_gms_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double tot_feed_intake = 0;
        if (age >= age_std) {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age_std, farm_details.getBreed(), farm_details.getSex());
        } else {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age, farm_details.getBreed(), farm_details.getSex());
        }
        // Example: 1000 birds minus 20 gives 980; at a standard of 100 g each that is 98000 g, and
        // an exception value of 10 allows 107800 g, i.e. 107.8 after the /1000 below. Staged 50000
        // g (50) plus 60 typed gives 110, so the check fails.
        tot_feed_intake = std_feed_per_bird * std_feed_age_gms_per_bird;
        double exceptionalPercentagearison = (100 + feedExcepVal) / 100;
        Log.e("excpperval", String.valueOf(feedExcepVal));
        double exceptionalAllowedFeed = exceptionalPercentagearison * tot_feed_intake;
        boolean relaxed = tmp_feeddetails_dao.isBranchRelaxed(Branch);
        // A relaxed branch or a relaxed farm skips the limit entirely.
        if (!relaxed && !tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode)) {
            try {
                Log.e("c2", "c2");
                Log.e("actTtlFeedGms", String.valueOf(feedConsumed));
                exceptionalAllowedFeed=(exceptionalAllowedFeed/1000);
                Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));
                // Both sides are rounded up to two decimals before comparing, so values that
                // differ only past the second decimal can compare equal, e.g. 107.801 and 107.81.
                DecimalFormat format = new DecimalFormat("##.##");
                format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                format.setRoundingMode(RoundingMode.CEILING);
                checks = Double.parseDouble(format.format(feedConsumed)) <= Double.parseDouble(format.format(exceptionalAllowedFeed));
            } catch (Exception e) {
            }
            return checks;
        } else {
            Log.e("c2", "c2");
            return true;
        }
    }

    /**
     * Builds the row for insert, update or delete from the current form. The typed amount is
     * turned into item units as typed × 1000 / item_per_gms and stored as text rounded up to four
     * decimals; blank input counts as 0. Example: 10 at 30000 g gives 0.33333…, stored as 0.3334.
     */
    private TmpFeedsDetailsPOJO getData() {
        TmpFeedsDetailsPOJO detailsdatas = new TmpFeedsDetailsPOJO();
        long feeditems_temp_id = this.feeditems_temp_id;
        FeedsSpinner item = (FeedsSpinner) spin_itemcode.getSelectedItem();
        detailsdatas.setId(feeditems_temp_id);
        detailsdatas.setTmp_feeds_farmcode(selectedfarmcode);
        detailsdatas.setTmp_feeds_lscode(Userinfo.getLscode());
        detailsdatas.setTmp_feeds_date(ICaster.getEt_String(ed_feedDate));
        detailsdatas.setTmp_feeds_itemid(item.getItemid());
        detailsdatas.setTmp_feeds_itemdesc(item.getItemdesc());
        String actFeedInItemPerQuantity = ICaster.getEt_String(ed_feedconsumed);
        double actFeedactobjinGmsCurrTransaction = ((Double.parseDouble(actFeedInItemPerQuantity.equals("") || actFeedInItemPerQuantity.length() == 0 ? "0" : actFeedInItemPerQuantity)) * 1000) / (item_per_gms);
        DecimalFormat df = new DecimalFormat("##.####");
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setRoundingMode(RoundingMode.CEILING);
        detailsdatas.setTmp_feeds_consumed(df.format(actFeedactobjinGmsCurrTransaction));
        detailsdatas.setTmp_feeds_stock(ICaster.getEt_String(ed_feedstock));
        detailsdatas.setTmp_feeds_reason(str_feed_reason);
        return detailsdatas;
    }

    /**
     * Must run after Field_mappers, because every listener is attached to a view found there.
     */
    public void Field_listeners() {
        spin_ItemcodeOnselection();
        lv_feedsitems_onclick();
        imgbtn_Add_Edit_onClick();
        imgbtn_Delete_onClick();
        imgbtn_done_onClick();
    }

    /**
     * Clicking a row switches Add to update mode and records the row id that Delete also uses.
     * Only the rows currently on screen are reset to white before the clicked one is highlighted.
     */
    private void lv_feedsitems_onclick() {
        lv_feedsitems_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _Mode_Edit_Delete = true;
                // SimpleCursorAdapter reports the cursor's _id column as the item id.
                long id1 = lv_feedsitems_tbl.getItemIdAtPosition(position);
                feeditems_temp_id = id1;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundResource(android.R.color.white);
                }
                view.setBackgroundResource(android.R.color.holo_blue_light);
            }
        });
    }

    /**
     * On final save, when the day's staged feed is still below the allowed standard, a reason must
     * be picked in a popup, which appears only if isSave_Authen finds something to save. Otherwise
     * the rows are finalised at once with an empty reason.
     */
    private void imgbtn_Add_Edit_onClick() {
        btnFinalsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLessFeedasPerStandard()) {
                    boolean bfeed = tmp_feeddetails_dao.isSave_Authen(selectedfarmcode, ICaster.getEt_String(ed_feedDate));
                    if (bfeed) {
                        get_form_reason("add");
                    } else {
                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "No items to save", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    // Cleared so that no earlier reason is stored on a save that needs none.
                    str_feed_reason = "";
                    long flag = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);
                    if (flag > 0) {
                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Saved : ", Toast.LENGTH_SHORT, 1);
                        reset_fields();
                        GetCursorView();
                    } else {
                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Not saved", Toast.LENGTH_SHORT, 0);
                    }
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Any exception thrown inside is swallowed, so a failure ends the click with
                    // no message.
                    if (validation()) {
                        long flag = 0;
                        str_feed_reason = "";
                        // An add is attempted only while no row is selected for edit.
                        if (_Mode_Add && !_Mode_Edit_Delete) {
                            if (isSaveFeedSufficient()) {
                                flag = tmp_feeddetails_dao.insertItem(getData());
                                if (flag >= 1) {
                                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Added In List ", Toast.LENGTH_SHORT, 1);
                                    reset_fields();
                                    GetCursorView();
                                } else {
                                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Duplications Found", Toast.LENGTH_SHORT, 0);
                                }
                            }
                        }
                        // Checked after the add block, but a successful add leaves this flag
                        // false, so one click never both inserts and updates.
                        if (_Mode_Edit_Delete) {
                            if (feeditems_temp_id != 0) {
                                if (isUpdateFeedSufficient()) {
                                    // Only a successful update leaves edit mode; on failure the
                                    // row stays selected.
                                    boolean flag1 = tmp_feeddetails_dao.updateItem(getData());
                                    if (flag1) {
                                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Updated", Toast.LENGTH_SHORT, 1);
                                        reset_fields();
                                        GetCursorView();
                                        _Mode_Edit_Delete = false;
                                        _Mode_Add = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Deletes the picked row, then calls updateDeleteItem for the farm and date with an empty
     * reason; nothing happens unless a row was picked. getData builds the row from the current
     * form plus the picked id.
     */
    private void imgbtn_Delete_onClick() {
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean flag = false;
                if (_Mode_Edit_Delete) {
                    if (feeditems_temp_id != 0) {
                        flag = tmp_feeddetails_dao.deleteItem(getData());
                        if (flag) {
                            tmp_feeddetails_dao.updateDeleteItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), "");
                            ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Deleted from list", Toast.LENGTH_SHORT, 1);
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

    /**
     * The header back button, the back image and the title text all close the screen only when
     * isBack_Authen is false for the farm, the same rule as onBackPressed.
     */
    private void imgbtn_done_onClick() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this,"Kindly save the entry.",Toast.LENGTH_SHORT,0);
                }
                else {
                    finish();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this,"Kindly save the entry.",Toast.LENGTH_SHORT,0);
                }
                else {
                    finish();
                }
            }
        });
        Tlbl_headertxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this,"Kindly save the entry.",Toast.LENGTH_SHORT,0);
                }
                else {
                    finish();
                }
            }
        });
    }

    /**
     * The system back key follows the same rule, so it cannot bypass the isBack_Authen check.
     */
    @Override
    public void onBackPressed() {
        if(tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)){
            ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this,"Kindly save the entry.",Toast.LENGTH_SHORT,0);
        }
        else {
            finish();
        }
    }

    /**
     * Position 0 is ignored. Picking any other item loads its stock count and grams per item,
     * shows the stock with up to five decimals and no grouping (12.5 stays 12.5, 7.0 shows as 7),
     * and refreshes the standard field.
     */
    private void spin_ItemcodeOnselection() {
        spin_itemcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos != 0) {
                    item_qty = 0;
                    item_per_gms = 0;
                    FeedsSpinner item = (FeedsSpinner) spin_itemcode.getSelectedItem();
                    FeedsItemPair returningqty = feedsitem_details_dao.getItem_Qty(selectedfarmcode, item.getItemid());
                    item_qty = returningqty.getItemQty();
                    item_per_gms = returningqty.getItemPerGms();
                    DecimalFormat df = new DecimalFormat("#");
                    df.setMaximumFractionDigits(5);
                    df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    // This local string shadows the field, which is why the right side qualifies
                    // it with the activity's this.
                    String item_qty = df.format(FeedsItemDetailsPhoneActivity_kg.this.item_qty);
                    ed_feedstock.setText(item_qty);
                    Log.e("item_qty", String.valueOf(item_qty));
                    getstdfeed();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A fresh SimpleCursorAdapter is bound on every call, and a null cursor leaves the old list in
     * place. The cursor needs an _id column for the adapter and for the row ids that edit and
     * delete use.
     */
    protected void GetCursorView() {
        Cursor cursor = tmp_feeddetails_dao.GetRecordCursor(selectedfarmcode);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.ui_feedsitemdetails_view, cursor, from,
                        to);
                lv_feedsitems_tbl.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Builds the list of selectable dates, counting back from the server date
    private void getcal(int i) throws ParseException {
        // Produces i dates, newest first, starting from str_server_date and stepping back one day
        // each time. Example: i = 3 gives the default date and the two days before it.
        List<String> month = new ArrayList<String>();
        DateFormat inputFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        Date date = inputFormat1.parse(str_server_date);
        c.setTime(date);
        for (int j = 1; j <= i; j++) {
            String outputText1 = inputFormat1.format(c.getTime()).toUpperCase();
            month.add(outputText1);
            c.add(Calendar.DATE, -1);
        }
        System.out.println(month);
        Log.e("month", month.toString());
        get_popup(month);
    }

    /**
     * Shows one clickable row per date in a dialog, or a toast when the list is empty. The dialog
     * is kept in alertDialog so the row handler can dismiss it.
     */
    protected void get_popup(List<String> month) {
        if (month.size() == 0) {
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_date, null);
            LinearLayout rdg = view.findViewById(R.id.lyt_farms_dyn);
            TextView tv = view.findViewById(R.id.title_text);
            tv.setText("Select Date");


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            alertDialog = builder.create();
            for (int i = 0; i < month.size(); i++) {
                rdg.addView(inserttext_reason(month.get(i)));
            }
            alertDialog.show();
        }
    }

    // Clickable date entry for the date popup

    private View inserttext_reason(final String string) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setText(string);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);

        // Picking a date also refreshes the standard field, because the bird age and the staged
        // feed both depend on the date.
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_feedDate.setText(rdbtn.getText().toString().toUpperCase());
                alertDialog.dismiss();
                getstdfeed();

            }
        });

        return rdbtn;
    }

    /**
     * Shows how much more feed, in the typed unit, the standard allows for the date: the standard
     * total / 1000 minus the staged feed minus the typed amount, without the exception percentage.
     * Example: a 98000 g standard with 50 staged and nothing typed shows 48. The result is rounded
     * up to two decimals, and a negative value means the standard is already exceeded.
     */
    public void getstdfeed() {
        FarmDetailsPOJO farm_details = farmDao.getFarmDetails(selectedfarmcode);
        String strHatchDate = ICaster.doFormat(farm_details.getHATCH_DATE(), "yyyy-mm-dd", "dd/mm/yyyy");
        String strTransDate = ICaster.getEt_String(ed_feedDate);
        Date _1stFeedHatchDate = ICaster.doDateConv(strHatchDate, "dd/MM/yyyy");
        Date _1stFeedTxndate = ICaster.doDateConv(strTransDate, "dd/MM/yyyy");
        String Branch = ICaster.dateToString(_1stFeedTxndate, "yyyy-MM-dd");
        String strTransDate1 = ICaster.dateToString(new Date(_1stFeedTxndate.getTime()), "dd/MM/yyyy");
        double actFeedinGmsOnTxnDate = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, strTransDate);
        int last_bird_stock = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strTransDate1);
        double itemQtyConsumedPrevTransaction = actFeedinGmsOnTxnDate / 1000;
        // As in the other checks, the typed value is taken as kg.
        double feedConsumed = itemQtyConsumedPrevTransaction + ICaster.getEt_double(ed_feedconsumed);
        String intialBirdStk = farm_details.getBIRD_STOCK();
        int age = (int) ICaster.getDaysDiff(_1stFeedHatchDate, _1stFeedTxndate);
        double feedExcepVal = tmp_feeddetails_dao.getFeedExcepVal(age);
        int std_feed_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double std_feed_age_gms_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double tot_feed_intake = 0;
        if (age >= age_std) {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age_std, farm_details.getBreed(), farm_details.getSex());
        } else {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age, farm_details.getBreed(), farm_details.getSex());
        }
        tot_feed_intake = std_feed_per_bird * std_feed_age_gms_per_bird;
        // The starting value 1 is overwritten at once, so the displayed figure uses the plain
        // standard total.
        double exceptionalPercentagearison = 1;
        exceptionalPercentagearison = tot_feed_intake;
        DecimalFormat format1 = new DecimalFormat("####.##");
        format1.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format1.setRoundingMode(RoundingMode.CEILING);
        ed_feedstd.setText(format1.format(exceptionalPercentagearison / 1000 - feedConsumed));
    }

    // True when the feed already entered for the day reaches the allowed standard, or when relaxed
    private boolean isLessFeedasPerStandard() {
        // Uses the same figures as isFeedasPerStandard but counts only feed already staged, and
        // the comparison is reversed. Example: with 107.8 allowed, 50 staged returns false, which
        // makes final save ask for a reason; 110 staged returns true.
        boolean checks = true;
        FarmDetailsPOJO farm_details = farmDao.getFarmDetails(selectedfarmcode);
        String strHatchDate = ICaster.doFormat(farm_details.getHATCH_DATE(), "yyyy-mm-dd", "dd/mm/yyyy");
        String strTransDate = ICaster.getEt_String(ed_feedDate);
        Date _1stFeedHatchDate = ICaster.doDateConv(strHatchDate, "dd/MM/yyyy");
        Date _1stFeedTxndate = ICaster.doDateConv(strTransDate, "dd/MM/yyyy");
        String Branch = ICaster.dateToString(_1stFeedTxndate, "yyyy-MM-dd");
        String strTransDate1 = ICaster.dateToString(new Date(_1stFeedTxndate.getTime()), "dd/MM/yyyy");
        double actFeedinGmsOnTxnDate = tmp_feeddetails_dao.getActFeedOnTxnDate(selectedfarmcode, strTransDate);
        int last_bird_stock = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode, strTransDate1);
        double itemQtyConsumedPrevTransaction = actFeedinGmsOnTxnDate / 1000;
        double feedConsumed = itemQtyConsumedPrevTransaction + (0.0);
        Log.e("prevFeedinGms", String.valueOf(actFeedinGmsOnTxnDate));
        String intialBirdStk = farm_details.getBIRD_STOCK();
        int age = (int) ICaster.getDaysDiff(_1stFeedHatchDate, _1stFeedTxndate);
        double feedExcepVal = tmp_feeddetails_dao.getFeedExcepVal(age);
        int std_feed_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double std_feed_age_gms_per_bird = ICaster.getString_integer(intialBirdStk) - last_bird_stock;
        double tot_feed_intake = 0;
        if (age >= age_std) {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age_std, farm_details.getBreed(), farm_details.getSex());
        } else {
            std_feed_age_gms_per_bird = standard_graph_dao.getStdFeed(age, farm_details.getBreed(), farm_details.getSex());
        }
        tot_feed_intake = std_feed_per_bird * std_feed_age_gms_per_bird;
        double exceptionalPercentage = (100 + feedExcepVal) / 100;
        Log.e("excpperval", String.valueOf(feedExcepVal));
        double exceptionalAllowedFeed = exceptionalPercentage * tot_feed_intake;
        boolean relaxed = tmp_feeddetails_dao.isBranchRelaxed(Branch);
        if (!relaxed && !tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode)) {
            try {
                Log.e("c1", "c1");
                Log.e("actTtlFeedGms", String.valueOf(feedConsumed));
                exceptionalAllowedFeed = (exceptionalAllowedFeed / 1000);
                Log.e("exceptionalAllowedFeed", String.valueOf(exceptionalAllowedFeed));
                DecimalFormat format = new DecimalFormat("##.##");
                format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                format.setRoundingMode(RoundingMode.CEILING);
                // Both sides are rounded up to two decimals as in isFeedasPerStandard, and an
                // exception leaves the result true.
                checks = Double.parseDouble(format.format(feedConsumed)) >= Double.parseDouble(format.format(exceptionalAllowedFeed));
            } catch (Exception e) {
            }
            return checks;
        } else {
            Log.e("c2", "c2");
            return true;
        }
    }

    /**
     * Loads the reason entries from NFE_ReasonListDAO and lists their lookup text in a dialog;
     * when there are none, a toast is shown and nothing is saved. The dialog replaces alertDialog
     * so the chosen row can dismiss it.
     */
    protected void get_form_reason(String string) {
        List<SugFeedRsn_POJO> Feed_has_list = new ArrayList<SugFeedRsn_POJO>();
        NFE_ReasonListDAO feedrsn_dao = new NFE_ReasonListDAO(this);
        Feed_has_list = feedrsn_dao.getFeedRsnDetails();
        if (Feed_has_list.size() == 0) {
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_ifft_forms, null);
            LinearLayout rdg = view.findViewById(R.id.lyt_farms_dyn);
            TextView tv = view.findViewById(R.id.title_text);
            tv.setText("Reason for Low Feed Intake");


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            alertDialog = builder.create();
            for (int i = 0; i < Feed_has_list.size(); i++) {
                rdg.addView(insert_reason(Feed_has_list.get(i).getLookup(), string));
            }
            alertDialog.show();
        }
    }

    /**
     * Reason stored by the next final save and put into rows by getData; the reason popup sets it,
     * and reset_fields, Add and the direct final-save path clear it.
     */
    String str_feed_reason = "";

    // Clickable reason entry; choosing one saves the entry with that reason
    private View insert_reason(final String string, final String Flag) {
        final TextViewfont rdbtn = new TextViewfont(this);
        rdbtn.setText(string);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);

        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored reason is the row's displayed lookup text. A positive count from
                // updateFinalItem counts as success, and the form and list are then reset.
                str_feed_reason = rdbtn.getText().toString();
                alertDialog.dismiss();
                long flag = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);
                if (flag > 0) {
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Saved : " + selectedfarmcode, Toast.LENGTH_SHORT, 1);
                    reset_fields();
                    GetCursorView();
                } else {
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity_kg.this, "Not saved", Toast.LENGTH_SHORT, 0);
                }
            }
        });
        return rdbtn;
    }
}
