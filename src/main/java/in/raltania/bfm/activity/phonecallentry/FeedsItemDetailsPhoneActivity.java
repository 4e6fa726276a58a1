/*
 * Records daily feed consumption for one farm. Each item is staged in a temporary table until a
 * final save commits the day. On start the server date and the allowed back-date window decide
 * which day the form opens on: the earliest day with no committed or staged entry. Adding an item
 * passes validation (date, item, stock and the breed standard), then inserts or updates a staged
 * row; tapping a list row switches the add button to update and enables delete. Final save
 * compares the day's staged feed with the standard and asks for a low-intake reason when it falls
 * short.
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
import in.raltania.bfm.dao.FeedlastEntryDetailsDAO;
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
 * The activity's fields hold the shared state. The selected row id and the two mode flags steer
 * the add and delete buttons. item_per_gms and item_qty come from the spinner selection and feed
 * every consumption check. str_server_date anchors every back-date window.
 */
public class FeedsItemDetailsPhoneActivity extends SuperActivity {

    private Button btnAdd, btnBack, btnDelete, btnFinalsave;
    private TextView lbl_dispfarmcode, lbl_displscode;
    private EditText ed_feedstock, ed_feedstd;
    private Spinner spin_itemcode;
    private EditText ed_feedDate, ed_feedconsumed;
    private FeedItemsLVonItemclicklistener Feeditemslistonitemclicklistener;
    private FeedsItemDetailsDAO feedsitem_details_dao;
    private TmpFeedsDetailsPhoneDAO tmp_feeddetails_dao;
    private StandardGraphDAO standard_graph_dao;
    private CustomDate custdate;
    private ListView lv_feedsitems_tbl;
    private TextView tvFditms_DateShow, tvFditms_Itemdesc, tvFditms_Feedconsumed,
            tvFditms_Feedstock;
    /**
     * from and to pair staged-table columns with the row views of the list layout, by position, so
     * both arrays must keep the same order and length for SimpleCursorAdapter.
     */
    String[] from = new String[]{"tmp_feeds_date", "tmp_feeds_itemdesc",
            "tmp_feeds_consumed", "tmp_feeds_stock"};
    int[] to = new int[]{R.id.tvFditms_DateShow, R.id.tvFditms_Itemdesc,
            R.id.tvFditms_Feedconsumed, R.id.tvFditms_Feedstock};
    final Context context = this;
    /**
     * Holds the _id of the tapped list row. Zero means no row is selected, and both update and
     * delete do nothing while it is zero.
     */
    private long feeditems_temp_id = 0;
    /**
     * Set only when a row is tapped, and cleared after a successful update or delete.
     */
    private boolean _Mode_Edit_Delete = false;
    /**
     * True means the add button inserts a new staged row; a row tap clears it so the same button
     * updates instead.
     */
    private boolean _Mode_Add = true;
    /**
     * Filled from the item lookup when a spinner item is chosen and reset to zero by reset_fields.
     * item_per_gms is a divisor in the standard checks, so an item must be selected before
     * consumption is checked.
     */
    private double item_qty = 0, item_per_gms = 0;
    /**
     * Read once when the activity instance is built, so the farm code stays fixed for the lifetime
     * of this screen.
     */
    private final String selectedfarmcode = MainDisplayPhoneDetails
            .getShowfarmcode();
    private ConsumptionValidator feedConsWatc;
    /**
     * Age cap for the standard lookup: a flock at or beyond this many days uses the standard row
     * for this age.
     */
    private static final int age_std = 50;
    private FarmDetailsDAO farmDao;
    private LookupDAO lookupdao;
    private String resStrDate, resEndDate;
    private String resCount, resBrach, resLooktype;
    LsloginDAO ls;
    SugMaiBackDate_DAO MaiBackDate_DAO;
    private int mYear;
    private int mMonth;
    private int mDay;
    AlertDialog alertDialog = null;
    /**
     * Number of days before the server date that may still be entered. The window holds backdate +
     * 1 days, the server day included, and zero disables picking another date.
     */
    int backdate = 0;
    /**
     * Server date in dd/MM/yyyy, set by get_serverdate. Every window calculation parses it, so it
     * must be filled before those run.
     */
    String str_server_date = "";
    private FeedlastEntryDetailsDAO feedlastEntryDetailsDAO;
    /**
     * Low-intake reason passed to the final save. It is cleared before each add and by
     * reset_fields.
     */
    String str_feed_reason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_feedsitemdetails_main);
        // The DAOs are built before any view work because Field_mappers, get_serverdate and
        // dataloader query them straight away.
        tmp_feeddetails_dao = new TmpFeedsDetailsPhoneDAO(context);
        standard_graph_dao = new StandardGraphDAO(context);
        feedsitem_details_dao = new FeedsItemDetailsDAO(context);
        this.farmDao = new FarmDetailsDAO(this);
        this.lookupdao = new LookupDAO(this);
        this.resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
        this.resBrach = lookupdao.getDateRestriction("restrictBranch");
        this.resCount = lookupdao.getDateRestriction("restrictCount");
        this.resStrDate = lookupdao.getDateRestriction("restrictstartDate");
        this.resEndDate = lookupdao.getDateRestriction("restrictendDate");
        ls = new LsloginDAO(this);
        MaiBackDate_DAO = new SugMaiBackDate_DAO(this);
        // backdate is read here, before the date field's click listener or the window checks can
        // use it.
        backdate = MaiBackDate_DAO.getbackdate();
        feedlastEntryDetailsDAO = new FeedlastEntryDetailsDAO(this);
        // Load fields and data
        Field_mappers();
        Field_listeners();
        // get_serverdate needs ed_feedDate, which Field_mappers looks up. It also picks the
        // opening day through ispreviousdateEntryFill.
        get_serverdate();
        dataloader();
        GetCursorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the item list and the staged rows every time the screen returns to the
        // foreground. Because onResume also follows onCreate, the first display is loaded twice.
        dataloader();
        GetCursorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the staged-table DAO is closed here.
        if (tmp_feeddetails_dao != null) {
            tmp_feeddetails_dao.close();
        }
    }

    /**
     * Converts the server date stored for the logged-in user from dd-MM-yyyy to dd/MM/yyyy, writes
     * it into the date field, then lets ispreviousdateEntryFill move the field to an earlier
     * missing day. If parsing fails, the calendar keeps the device's current time, so the device
     * date is used instead. A null value becomes the text "null", which also fails to parse.
     */
    private void get_serverdate() {

        String ser_date = ls.getServerDate(Userinfo.getLscode());

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat stringToDate_format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat dateToString_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            calendar.setTime(stringToDate_format.parse(String.valueOf(ser_date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        str_server_date = dateToString_format.format(calendar.getTime());
        ed_feedDate.setText(str_server_date);
        ispreviousdateEntryFill();
    }

    /**
     * Walks the candidate days oldest first and puts the first day that has neither a committed
     * feed entry nor a staged row into the date field, returning true. It returns false when every
     * day is covered or an exception occurs; the exception is swallowed. Candidates come from the
     * server-date window when getfeedcheck is blank, and otherwise from getalldays in the order
     * returned.
     */
    private boolean ispreviousdateEntryFill() {
        List<String> date_list = new ArrayList();
        int count = backdate + 1;
        try {
            String feed_date = feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
            // A null result from getfeedcheck throws on trim here, and the outer catch turns that
            // into false.
            Log.e("date", feed_date.trim());
            if (feed_date.trim().equals("")) {

                SimpleDateFormat dateToString_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateToString_format.parse(str_server_date));
                // Builds the window newest first. With backdate 2 the loop runs three times and
                // adds the server day D, then D-1, then D-2.
                for (int i = 1; i <= count; i++) {
                    String dates = dateToString_format.format(calendar.getTime());
                    date_list.add(dates.toUpperCase());
                    Log.e("date", dates.toUpperCase());

                    calendar.add(calendar.DATE, -1);
                }
                if (date_list.size() > 0) {
                    // reverse the list so the oldest date comes first
                    int getposition = date_list.size() - 1;
                    // With [D, D-1, D-2], getposition is 2. The first pass moves D-2 to index 0
                    // and the second moves D-1 to index 1, giving [D-2, D-1, D].
                    for (int j = 0; j < getposition; j++) {
                        String get_date = date_list.remove(getposition);
                        date_list.add(j, get_date);
                    }

                    for (int k = 0; k < date_list.size(); k++) {
                        Log.e("come", date_list.get(k));

                        // A day qualifies only when both the committed feed table and the staged
                        // table lack it, so a day that is staged but not yet final-saved is
                        // skipped.
                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, date_list.get(k).toString())) {
                            if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, date_list.get(k).toString())) {
                                Log.e("come1", date_list.get(k));
                                ed_feedDate.setText(date_list.get(k));
                                return true;
                            }

                        }

                    }

                }


            } else {
                // When a last-entry record exists, the days come from getalldays and are checked
                // in the returned order, without the reversal used above.
                List<String> feed_item = feedlastEntryDetailsDAO.getalldays(selectedfarmcode);

                if (feed_item.size() > 0) {
                    for (int k = 0; k < feed_item.size(); k++) {
                        Log.e("come", feed_item.get(k));

                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, feed_item.get(k))) {
                            if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, feed_item.get(k))) {
                                Log.e("come1", feed_item.get(k));
                                ed_feedDate.setText(feed_item.get(k));
                                return true;
                            }

                        }

                    }
                }
            }


        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Looks up all views, wires the date picker and the consumption watcher, and locks the stock
     * and standard fields against typing. It then resets the form, and reset_fields needs the
     * labels and spinner found here.
     */
    private void Field_mappers() {
        btnAdd = (Button) findViewById(R.id.btnAddMort);
        btnDelete = (Button) findViewById(R.id.btnDeleteMort);
        btnBack = (Button) findViewById(R.id.btnBackMort);
        btnFinalsave = (Button) findViewById(R.id.btnFinalsave);
        ed_feedDate = (EditText) findViewById(R.id.ed_feedDate);
        // The field is not focusable, so tapping it opens the date list and it cannot be typed
        // into.
        ed_feedDate.setFocusable(false);
        final String BranchCode = getIntent().getStringExtra("getBrachCode");
        ed_feedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final String BranchCode = getIntent().getStringExtra("getBrachCode");
                    // The picker opens only when back-dating is allowed and no staged rows are
                    // waiting for a final save; otherwise a toast explains why.
                    if (backdate > 0) {
                        if (tmp_feeddetails_dao.isBack_Authen(selectedfarmcode)) {
                            ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Kindly save the entry.", 0, 0);
                        } else {
                            // Passing backdate + 1 keeps the server day in the list as well as the
                            // allowed earlier days.
                            getcal(backdate + 1);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Back date not allowed for this transaction", Toast.LENGTH_LONG).show();
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        });
        ed_feedconsumed = (EditText) findViewById(R.id.ed_feedconsumed);
        // The watcher checks the consumption field as its text changes; the rules live in
        // ConsumptionValidator.
        feedConsWatc = new ConsumptionValidator(ed_feedconsumed, 4, 4);
        ed_feedconsumed.addTextChangedListener(feedConsWatc);
        ed_feedstock = (EditText) findViewById(R.id.ed_feedstock);
        // A null key listener makes the stock field read-only. It is filled by the spinner
        // selection.
        ed_feedstock.setKeyListener(null);

        ed_feedstd = (EditText) findViewById(R.id.ed_feedstd);
        // The standard field is display-only and is written by getstdfeed.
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
     * Rebuilds the spinner adapter from the farm's item list and builds a list-click helper over
     * the same adapter. Setting a new adapter puts the spinner back on its first entry, which
     * validation treats as no item chosen.
     */
    private void dataloader() {
        ArrayList<FeedsSpinner> items_list = feedsitem_details_dao
                .getItemDetails(selectedfarmcode);
        ArrayAdapter<FeedsSpinner> feed_Adapter = new ArrayAdapter<>(this,
                R.layout.custom_spinnerview, R.id.cust_spinner, items_list);

        spin_itemcode.setAdapter(feed_Adapter);
        Feeditemslistonitemclicklistener = new FeedItemsLVonItemclicklistener(
                ed_feedDate, spin_itemcode, feed_Adapter,
                ed_feedconsumed, ed_feedstock);
    }

    /**
     * Clears the entry fields, the item quantities and the reason, and reloads the spinner. It
     * leaves the date field, the selected row id and the mode flags as they are, so callers that
     * leave edit mode reset those themselves.
     */
    private void reset_fields() {
        lbl_dispfarmcode.setText(selectedfarmcode);
        lbl_displscode.setText(Userinfo.getLscode());
        ed_feedconsumed.setText("");
        ed_feedstock.setText("");
        ed_feedstd.setText("");
        item_qty = 0;
        item_per_gms = 0;
        str_feed_reason = "";
        SimpleDateFormat sdf13 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        dataloader();
    }

    /**
     * The checks run in order and stop at the first failure, each showing a toast and usually
     * moving focus: login, date present, item chosen, no committed entry for the date, no earlier
     * missing day, consumption within stock, then the breed standard. The caller swallows every
     * exception this method throws.
     */
    private boolean validation() throws ParseException {
        if (!Userinfo.isUserPresent()) {

            ICaster.Toast_msg(this, "Re-Login", 1, 0);
            return false;
        }
        // performClick on the date field opens the picker, subject to the same back-date rules as
        // a tap.
        if ("".equals((ed_feedDate.getText().toString()).trim())) {
            ICaster.Toast_msg(this, "Enter Date of Feeds Given", 0, 0);
            ed_feedDate.performClick();
            ed_feedDate.requestFocus();
            return false;
        }

        // ArrayAdapter uses the position as the item id, so id 0 is the first spinner entry, the
        // same position the selection listener ignores.
        if (spin_itemcode.getSelectedItemId() == 0) {
            ICaster.Toast_msg(this, "Select Item", 0, 0);
            spin_itemcode.performClick();
            spin_itemcode.requestFocus();
            return false;
        }
        // A date that is already committed blocks any further item for that day.
        if (feedsitem_details_dao.isDuplicatingFeed(selectedfarmcode,
                ICaster.getEt_String(ed_feedDate))) {
            ICaster.Toast_msg(this, "Feed Entry Present on "
                    + ICaster.getEt_String(ed_feedDate), 0, 0);
            ed_feedDate.performClick();
            ed_feedDate.requestFocus();
            return false;
        }
        // This check may also move the date field back to an earlier missing day, so the user sees
        // which day to fill first.
        if (ispreviousdateEntry()) {
            return false;
        }

        // Rejects empty or zero consumption, zero stock, and consumption above stock *
        // item_per_gms / 1000. For example, stock 10 with item_per_gms 50000 allows up to 500.
        if ("".equals((ed_feedconsumed.getText().toString()).trim())
                || (ICaster.getEt_double(ed_feedconsumed) > (ICaster
                .getEt_double(ed_feedstock) * item_per_gms) / 1000)
                || (ICaster.getEt_double(ed_feedstock) == 0.0d)
                || (ICaster.getEt_double(ed_feedconsumed) == 0.0d)) {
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
     * Uses the same candidate walk as ispreviousdateEntryFill, but a day counts only if it is
     * strictly earlier than the date now in the field. The first such missing day is written into
     * the field with a toast, and true is returned. Exceptions are swallowed and give false, which
     * lets validation continue.
     */
    private boolean ispreviousdateEntry() {
        List<String> date_list = new ArrayList();
        int count = backdate + 1;
        try {
            String feed_date = feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
            Log.e("date", feed_date.trim());
            if (feed_date.trim().equals("")) {

                SimpleDateFormat dateToString_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateToString_format.parse(str_server_date));
                for (int i = 1; i <= count; i++) {
                    String dates = dateToString_format.format(calendar.getTime());
                    date_list.add(dates.toUpperCase());
                    Log.e("date", dates.toUpperCase());

                    calendar.add(calendar.DATE, -1);
                }
                if (date_list.size() > 0) {
                    // reverse the list so the oldest date comes first
                    int getposition = date_list.size() - 1;
                    for (int j = 0; j < getposition; j++) {
                        String get_date = date_list.remove(getposition);
                        date_list.add(j, get_date);
                    }

                    for (int k = 0; k < date_list.size(); k++) {
                        Log.e("come", date_list.get(k));

                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, date_list.get(k).toString())) {
                            // Skips candidate days on or after the entered date, so only days
                            // before the chosen one can block it.
                            if (isValidTimeDiff_date(date_list.get(k).toString(), ICaster.getEt_String(ed_feedDate))) {
                                if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, date_list.get(k).toString())) {
                                    Log.e("come1", date_list.get(k));
                                    ed_feedDate.setText(date_list.get(k));
                                    ICaster.Toast_msg(this, "Consumption entry for " + date_list.get(k) + " is not updated for this farm", 0, 0);

                                    return true;
                                }
                            }
                        }

                    }
                }


            } else {
                List<String> feed_item = feedlastEntryDetailsDAO.getalldays(selectedfarmcode);

                if (feed_item.size() > 0) {
                    for (int k = 0; k < feed_item.size(); k++) {
                        Log.e("come", feed_item.get(k));

                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, feed_item.get(k))) {
                            if (isValidTimeDiff_date(feed_item.get(k).toString(), ICaster.getEt_String(ed_feedDate))) {
                                if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, feed_item.get(k))) {
                                    Log.e("come1", feed_item.get(k));
                                    ed_feedDate.setText(feed_item.get(k));
                                    ICaster.Toast_msg(this, "Consumption entry for " + feed_item.get(k) + " is not updated for this farm", 0, 0);
                                    return true;
                                }
                            }

                        }

                    }
                }
            }


        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True here means some day in the window still lacks both a committed and a staged entry; a
     * toast names that day, and the back handlers then keep the screen open. It returns false when
     * every day is covered or an exception is swallowed, and both cases let the screen close.
     */
    private boolean isalldateEntryPresent() {
        List<String> date_list = new ArrayList();
        int count = backdate + 1;
        try {
            String feed_date = feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
            Log.e("date", feed_date.trim());
            if (feed_date.trim().equals("")) {

                SimpleDateFormat dateToString_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateToString_format.parse(str_server_date));
                for (int i = 1; i <= count; i++) {
                    String dates = dateToString_format.format(calendar.getTime());
                    date_list.add(dates.toUpperCase());
                    Log.e("date", dates.toUpperCase());

                    calendar.add(calendar.DATE, -1);
                }
                if (date_list.size() > 0) {
                    // reverse the list so the oldest date comes first
                    int getposition = date_list.size() - 1;
                    for (int j = 0; j < getposition; j++) {
                        String get_date = date_list.remove(getposition);
                        date_list.add(j, get_date);
                    }

                    for (int k = 0; k < date_list.size(); k++) {
                        Log.e("come", date_list.get(k));

                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, date_list.get(k).toString())) {
                            if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, date_list.get(k).toString())) {
                                Log.e("come1", date_list.get(k));
                                ICaster.Toast_msg(this, "Consumption entry for " + date_list.get(k) + " is not updated for this farm", 0, 0);

                                return true;
                            }

                        }

                    }

                }


            } else {
                List<String> feed_item = feedlastEntryDetailsDAO.getalldays(selectedfarmcode);

                if (feed_item.size() > 0) {
                    for (int k = 0; k < feed_item.size(); k++) {
                        Log.e("come", feed_item.get(k));

                        if (!feedsitem_details_dao.isDuplicatingFeed(
                                selectedfarmcode, feed_item.get(k))) {
                            if (!tmp_feeddetails_dao.isfeedpresent_Authen(selectedfarmcode, feed_item.get(k))) {
                                Log.e("come1", feed_item.get(k));
                                ICaster.Toast_msg(this, "Consumption entry for " + feed_item.get(k) + " is not updated for this farm", 0, 0);
                                return true;
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Parses both dd/MM/yyyy strings and returns true only when the end day is strictly after the
     * start day. Equal days, a reversed pair or an unparsable string give false. The first block
     * re-formats each value through the same pattern, which normalises single-digit day or month
     * parts before the comparison.
     */
    private boolean isValidTimeDiff_date(String startTime, String endTime) {
        String pattern = "hh:mm aa";
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);

        String pattern1 = "dd/MM/yyyy";
        final SimpleDateFormat sdf1 = new SimpleDateFormat(pattern1, Locale.ENGLISH);

        Calendar c = Calendar.getInstance();
        try {
            startTime = sdf1.format(sdf1.parse(startTime));
            endTime = sdf1.format(sdf1.parse(endTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.v("Condition on :: ", "StartTime :" + startTime + " \nEndTime :"
                + endTime);
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.ENGLISH);
            Date date = formatter.parse(startTime);
            Date date1 = formatter.parse(endTime);

            long start = date.getTime();
            long end = date1.getTime();
            long diff = end - start;
            Log.e("start", String.valueOf(start));
            Log.e("end", String.valueOf(end));
            Log.e("diff", String.valueOf(diff));

            // Only the sign of diff matters: any positive gap, even one day, passes.
            if (diff > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Adds the entered consumption to the amount the DAO reports for this row id, farm and item.
     * The update is allowed only if the total stays within the displayed stock. Example: 3 already
     * counted plus 2 entered against stock 4 gives 5, which fails with a toast showing both
     * figures.
     */
    private boolean isUpdateFeedSufficient() {
        FeedsSpinner feed_spinr = (FeedsSpinner) spin_itemcode
                .getSelectedItem();
        double already_feedc = tmp_feeddetails_dao.getOnUpdateFeedConsumption(
                feeditems_temp_id, selectedfarmcode, feed_spinr.getItemid());
        double fstock = ICaster.getEt_double(ed_feedstock);
        double feed_consumed = already_feedc
                + ICaster.getEt_double(ed_feedconsumed);
        if (feed_consumed <= fstock) {
            return true;
        } else {
            ICaster.Toast_msg(this,
                    "InSufficient Stock : \nFeed Consumed :" + feed_consumed
                            + "\nStock Available :" + fstock, 0, 0);
            return false;
        }
    }

    /**
     * Runs the same stock check for a new row, using the DAO total for the farm and item. Equality
     * passes, so a total of 4 against stock 4 is accepted.
     */
    private boolean isSaveFeedSufficient() {
        FeedsSpinner feed_spinr = (FeedsSpinner) spin_itemcode
                .getSelectedItem();
        double c_fd = tmp_feeddetails_dao.getOnSaveFeedConsumption(
                selectedfarmcode, feed_spinr.getItemid());
        double feed_consumed = c_fd + ICaster.getEt_double(ed_feedconsumed);
        double fstock = ICaster.getEt_double(ed_feedstock);
        if (feed_consumed <= fstock) {
            return true;
        } else {
            ICaster.Toast_msg(this,
                    "InSufficient Stock : \nFeed Consumed :" + feed_consumed
                            + "\nStock Available :" + fstock, 0, 0);
            return false;
        }
    }

    /**
     * Compares the day's total, including the new entry, with the allowance, unless the branch
     * relaxation for the date or the farm relaxation applies. Total = staged feed for the date /
     * item_per_gms + entered amount. Allowance = (1 + exception percent / 100) * standard per bird
     * * live birds / item_per_gms.
     */
    private boolean isFeedasPerStandard() {
        FarmDetailsPOJO farm_dtls_pojo = farmDao.getFarmDetails(selectedfarmcode);
        String hachdt = farm_dtls_pojo.getHATCH_DATE();
        String txndt = ICaster.getEt_String(ed_feedDate);
        String hachdt_str = ICaster.doFormat(hachdt, "yyyy-mm-dd",
                "dd/mm/yyyy");
        // The hatch date and the entry date are both turned into Date values so their day
        // difference gives the flock age.
        Date hatchdt = ICaster.doDateConv(hachdt_str, "dd/MM/yyyy");
        Date hd_dt = ICaster.doDateConv(txndt, "dd/MM/yyyy");
        String str_tranx_dt = ICaster.dateToString(hd_dt, "yyyy-MM-dd");
        txndt = ICaster.dateToString(new Date(hd_dt.getTime()), "dd/MM/yyyy");

        double txn_feedms = tmp_feeddetails_dao.getActFeedOnTxnDate(
                selectedfarmcode, ICaster.getEt_String(ed_feedDate));
        int txn_mort = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode,
                txndt);
        // Staged feed is divided by item_per_gms to bring it into the unit of the typed amount.
        // This needs an item to be selected, since item_per_gms is zero otherwise.
        double Real_Feed = txn_feedms / (item_per_gms * 1.0) + ICaster.getEt_double(ed_feedconsumed);
        String birdstock = farm_dtls_pojo.getBIRD_STOCK();

        int age_days = (int) ICaster.getDaysDiff(hatchdt, hd_dt);
        double excp_val = tmp_feeddetails_dao.getFeedExcepVal(age_days);
        Log.e("excpperval", String.valueOf(excp_val));

        int bd_stk = ICaster.getString_integer(birdstock);
        // Live birds are the farm's bird stock less the deaths recorded for the entry date.
        int liveBirds = bd_stk - txn_mort;
        double std_feed;
        if (age_days >= age_std) {
            std_feed = standard_graph_dao.getStdFeed(age_std,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        } else {
            std_feed = standard_graph_dao.getStdFeed(age_days,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        }
        // The exception value acts as a percentage margin. With excp_val 5, std_feed 100 and 1000
        // live birds, the allowance is 1.05 * 100000 = 105000.
        final double ninty_fivestdfeed = ((excp_val + 100) / 100)
                * (std_feed * liveBirds);

        boolean isTxn_bypass = tmp_feeddetails_dao.isBranchRelaxed(str_tranx_dt);
        if (isTxn_bypass || tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode)) {
            return true;
        } else {
            try {
                DecimalFormat df = new DecimalFormat("##.##");
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                df.setDecimalFormatSymbols(symbols);
                df.setRoundingMode(RoundingMode.CEILING);

                // Continuing the example with item_per_gms 50000, tot_feed is 2.1.
                double tot_feed = (ninty_fivestdfeed / (item_per_gms * 1.0));
                // Both sides are rounded up to two decimals before comparison. A total of 2.1
                // passes, while 2.101 becomes 2.11 and fails.
                if (Double.parseDouble(df.format(Real_Feed)) <= Double.parseDouble(df.format(tot_feed))) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
            }
            // a value that cannot be formatted does not block the entry
            return true;
        }

    }

    /**
     * Builds the staged-row object from the form. The id is the selected row id, so inserts carry
     * zero while updates and deletes carry the tapped row.
     */
    private TmpFeedsDetailsPOJO getData() {
        TmpFeedsDetailsPOJO feeds_item_details_temp = new TmpFeedsDetailsPOJO();

        long fid = feeditems_temp_id;
        FeedsSpinner feed_spinr = (FeedsSpinner) spin_itemcode
                .getSelectedItem();
        feeds_item_details_temp.setId(fid);
        feeds_item_details_temp.setTmp_feeds_farmcode(selectedfarmcode);
        feeds_item_details_temp.setTmp_feeds_lscode(Userinfo.getLscode());
        feeds_item_details_temp.setTmp_feeds_date(ICaster
                .getEt_String(ed_feedDate));
        feeds_item_details_temp.setTmp_feeds_itemid(feed_spinr.getItemid());
        feeds_item_details_temp.setTmp_feeds_itemdesc(feed_spinr.getItemdesc());

        String feed_consumptn = ICaster.getEt_String(ed_feedconsumed);
        if (feed_consumptn.equals("") || feed_consumptn.length() == 0) {
            feed_consumptn = "0";
        }
        // Empty input has already become "0", so parseDouble does not throw on it.
        double per_feed = Double.parseDouble(feed_consumptn);
        DecimalFormat df = new DecimalFormat("##.####");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        df.setDecimalFormatSymbols(symbols);
        // Consumption is stored with at most four decimals, rounded up: 2.12341 becomes "2.1235",
        // while 2.5 stays "2.5".
        df.setRoundingMode(RoundingMode.CEILING);
        String str_per_feed = df.format(per_feed);
        feeds_item_details_temp.setTmp_feeds_consumed(str_per_feed);
        feeds_item_details_temp.setTmp_feeds_stock(ICaster
                .getEt_String(ed_feedstock));
        feeds_item_details_temp.setTmp_feeds_reason(str_feed_reason);
        return feeds_item_details_temp;
    }

    /**
     * Attaches every button, list and spinner listener. It is called once from onCreate after
     * Field_mappers has found the views.
     */
    public void Field_listeners() {
        spin_ItemcodeOnselection();
        lv_feedsitems_onclick();
        imgbtn_Add_Edit_onClick();
        imgbtn_Delete_onClick();
        imgbtn_done_onClick();
    }

    private void lv_feedsitems_onclick() {
        lv_feedsitems_tbl
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int position, long id) {
                        // Tapping a row switches the form into edit or delete mode for that row.
                        // _Mode_Add is cleared, so the add button updates the selected row
                        // instead of inserting a new one.
                        _Mode_Edit_Delete = true;
                        _Mode_Add = false;
                        // getItemIdAtPosition returns the cursor's _id for that row, which becomes
                        // the target of update and delete.
                        long temp_fid = lv_feedsitems_tbl
                                .getItemIdAtPosition(position);
                        feeditems_temp_id = temp_fid;
                        // Only the row views currently on screen are reset to white before the
                        // tapped one is highlighted.
                        for (int i = 0; i < adapterView.getChildCount(); i++) {
                            adapterView.getChildAt(i).setBackgroundResource(
                                    android.R.color.white);
                        }
                        view.setBackgroundResource(android.R.color.holo_blue_light);
                    }
                });
    }

    /**
     * Wires the final-save and add buttons. Final save commits the staged rows for the date in the
     * field. When isLessFeedasPerStandard returns false, the reason dialog opens first, provided
     * isSave_Authen finds rows to save. When it returns true, the rows are committed with an empty
     * reason.
     */
    private void imgbtn_Add_Edit_onClick() {
        btnFinalsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // False here means the day's staged feed is below the allowance and no relaxation
                // applies, so a reason is required.
                if (!isLessFeedasPerStandard()) {
                    boolean isFinal = tmp_feeddetails_dao.isSave_Authen(selectedfarmcode, ICaster.getEt_String(ed_feedDate));
                    if (isFinal) {
                        get_form_reason("add");
                    } else {
                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "No items to save", 0, 0);
                    }
                } else {

                    str_feed_reason = "";
                    long upd_status = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);

                    if (upd_status > 0) {

                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Saved : ", 0, 1);
                        reset_fields();
                        GetCursorView();
                        // After a successful commit the form moves to the next missing day in the
                        // window.
                        ispreviousdateEntryFill();
                    } else {
                        ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Not saved", 0, 0);
                    }

                }


            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Any exception from validation or the DAOs is swallowed, so a failing add
                    // leaves the form unchanged with no message.
                    if (validation()) {
                        str_feed_reason = "";
                        if (_Mode_Add) {
                            if (isSaveFeedSufficient()) {
                                long pk_val = tmp_feeddetails_dao
                                        .insertItem(getData());
                                // insertItem returns a row id of one or more on success; anything
                                // lower is reported as a duplicate.
                                if (pk_val >= 1) {
                                    ICaster.Toast_msg(
                                            FeedsItemDetailsPhoneActivity.this,
                                            "Added In List ", 0, 1);
                                    reset_fields();
                                    GetCursorView();

                                } else {
                                    ICaster.Toast_msg(
                                            FeedsItemDetailsPhoneActivity.this,
                                            "Duplications Found", 0, 0);
                                }
                            }
                        }
                        // The update branch depends only on the edit flag and a non-zero row id.
                        // Selecting a row clears _Mode_Add, so the insert above does not also run.
                        if (_Mode_Edit_Delete && feeditems_temp_id != 0) {
                            // The stock check counts the amount already recorded for this row and
                            // item, so an edit cannot push the total past the stock.
                            if (isUpdateFeedSufficient()) {
                                if (tmp_feeddetails_dao
                                        .updateItem(getData())) {
                                    ICaster.Toast_msg(
                                            FeedsItemDetailsPhoneActivity.this,
                                            "Updated", 0, 1);
                                    reset_fields();
                                    GetCursorView();
                                    // The flags return to add mode only after a successful update;
                                    // a failed stock check keeps the row selected.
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

    /**
     * Deletes the selected staged row, clears the stored reason for the date through
     * updateDeleteItem, then returns to add mode. Nothing happens when no row is selected.
     */
    private void imgbtn_Delete_onClick() {
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (_Mode_Edit_Delete && feeditems_temp_id != 0) {
                    // getData supplies the selected row id, and the other form values go along
                    // with it.
                    if (tmp_feeddetails_dao.deleteItem(getData())) {

                        tmp_feeddetails_dao.updateDeleteItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), "");
                        ICaster.Toast_msg(
                                FeedsItemDetailsPhoneActivity.this,
                                "Deleted from list", 0, 1);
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
     * The back button follows the same rules as onBackPressed: stay while staged rows are unsaved,
     * and stay while a day in the window is still missing (a toast names it). Otherwise the screen
     * finishes.
     */
    private void imgbtn_done_onClick() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isFinal = tmp_feeddetails_dao.isBack_Authen(selectedfarmcode);
                if (isFinal) {
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Kindly save the entry.", 0, 0);
                } else {
                    if (isalldateEntryPresent()) {

                    } else {

                        finish();

                    }

                }
            }
        });
    }

    /**
     * Overrides the system back key, so the screen cannot be left with staged rows unsaved or a
     * day in the window still missing.
     */
    @Override
    public void onBackPressed() {
        boolean isFinal = tmp_feeddetails_dao.isBack_Authen(selectedfarmcode);
        if (isFinal) {
            ICaster.Toast_msg(this, "Kindly save the entry.", 0, 0);
        } else {
            if (isalldateEntryPresent()) {

            } else {

                finish();

            }

        }
    }

    private void spin_ItemcodeOnselection() {
        spin_itemcode
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int position, long id) {
                        // Position 0 is the placeholder entry and leaves the quantities untouched.
                        if (position != 0) {
                            item_qty = 0;
                            item_per_gms = 0;
                            FeedsSpinner feed_spinr = (FeedsSpinner) spin_itemcode
                                    .getSelectedItem();
                            // Loads the stock quantity and per-unit grams for the chosen item. The
                            // stock goes into the read-only field, and the standard display is
                            // recomputed at once.
                            FeedsItemPair itm_Qty_PerGrms_pr = feedsitem_details_dao
                                    .getItem_Qty(selectedfarmcode,
                                            feed_spinr.getItemid());
                            item_qty = itm_Qty_PerGrms_pr.getItemQty();
                            item_per_gms = itm_Qty_PerGrms_pr.getItemPerGms();
                            // The "#" pattern with five fraction digits drops trailing zeros, so
                            // 12.0 shows as "12" and 12.25 as "12.25".
                            DecimalFormat douFormat = new DecimalFormat("#");
                            douFormat.setMaximumFractionDigits(5);
                            douFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                            String qty = douFormat.format(item_qty);
                            ed_feedstock.setText(qty);
                            getstdfeed();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }

    /**
     * Binds the farm's staged rows to the list through a new SimpleCursorAdapter on each call,
     * which needs an _id column in the cursor. A null cursor leaves the previous adapter in place.
     */
    protected void GetCursorView() {
        Cursor cursor_ = tmp_feeddetails_dao.GetRecordCursor(selectedfarmcode);
        if (cursor_ != null) {
            try {
                cursor_.moveToFirst();
                SimpleCursorAdapter cursorAdptor = new SimpleCursorAdapter(this,
                        R.layout.ui_feedsitemdetails_view, cursor_, from, to);
                lv_feedsitems_tbl.setAdapter(cursorAdptor);
                cursorAdptor.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list the date picker offers. With no last-entry record, it lists days from the
     * server date backwards, newest first, so days 3 gives D, D-1, D-2. Otherwise it reverses the
     * getalldays list in place before showing it. A ParseException from the server date goes to
     * the caller.
     */
    private void getcal(int days) throws ParseException {
        String feed_date = feedlastEntryDetailsDAO.getfeedcheck(selectedfarmcode);
        if (feed_date.trim().equals("")) {
            List<String> date_list = new ArrayList();
            SimpleDateFormat dateToString_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToString_format.parse(str_server_date));


            for (int i = 1; i <= days; i++) {
                String dates = dateToString_format.format(calendar.getTime());
                date_list.add(dates.toUpperCase());
                calendar.add(calendar.DATE, -1);
            }
            System.out.println(date_list);
            get_popup(date_list);


        } else {
            List<String> date_list = new ArrayList();
            List<String> feed_item = feedlastEntryDetailsDAO.getalldays(selectedfarmcode);

            // reverse the list before showing it
            int getposition = feed_item.size() - 1;
            for (int i = 0; i < getposition; i++) {
                String get_date = feed_item.remove(getposition);
                feed_item.add(i, get_date);
            }
            get_popup(feed_item);
        }
    }

    /**
     * Shows a dialog with one tappable line per date, or a toast when the list is empty. The
     * dialog is kept in alertDialog so a line's click handler can dismiss it.
     */
    protected void get_popup(List<String> ar_list) {
        if (ar_list.size() == 0) {
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            LayoutInflater inflate = LayoutInflater.from(this);
            View myView = inflate.inflate(R.layout.popup_date, null);
            LinearLayout lyt_farms_dyn = (LinearLayout) myView
                    .findViewById(R.id.lyt_farms_dyn);
            TextView txt_title = (TextView) myView.findViewById(R.id.title_text);
            txt_title.setText("Select Date");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(myView);
            // alertDialog is shared with the reason dialog, so whichever dialog was created last
            // is the one a tap dismisses.
            alertDialog = dialogBuilder.create();

            for (int i = 0; i < ar_list.size(); i++) {
                View rdbtn_nfsnfope_child = inserttext_reason(ar_list
                        .get(i));
                lyt_farms_dyn.addView(rdbtn_nfsnfope_child);
            }

            alertDialog.show();
        }
    }

    /**
     * A tap copies the date, upper-cased, into the field, closes the dialog and refreshes the
     * standard display. ispreviousdateEntry may then replace the choice with an earlier missing
     * day.
     */
    private View inserttext_reason(final String values) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setText(values);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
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
     * Shows how much of the day's standard is still left, in the unit of the entry: standard per
     * bird * live birds / item_per_gms, less staged feed / item_per_gms and the typed amount. No
     * exception margin is added here. Example: standard 100, 1000 birds and item_per_gms 50000
     * give 2. With 75000 staged and nothing typed, 2 - 1.5 leaves 0.5.
     */
    public void getstdfeed() {
        FarmDetailsPOJO farm_dtls_pojo = farmDao.getFarmDetails(selectedfarmcode);
        String hachdt = farm_dtls_pojo.getHATCH_DATE();
        String txndt = ICaster.getEt_String(ed_feedDate);
        String hachdt_str = ICaster.doFormat(hachdt, "yyyy-mm-dd",
                "dd/mm/yyyy");
        Date hatchdt = ICaster.doDateConv(hachdt_str, "dd/MM/yyyy");
        Date hd_dt = ICaster.doDateConv(txndt, "dd/MM/yyyy");
        String str_tranx_dt = ICaster.dateToString(hd_dt, "yyyy-MM-dd");
        txndt = ICaster.dateToString(new Date(hd_dt.getTime()), "dd/MM/yyyy");

        double txn_feedms = tmp_feeddetails_dao.getActFeedOnTxnDate(
                selectedfarmcode, ICaster.getEt_String(ed_feedDate));
        int txn_mort = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode,
                txndt);
        double Real_Feed = txn_feedms / (item_per_gms * 1.0) + ICaster.getEt_double(ed_feedconsumed);
        String birdstock = farm_dtls_pojo.getBIRD_STOCK();

        int age_days = (int) ICaster.getDaysDiff(hatchdt, hd_dt);
        double excp_val = tmp_feeddetails_dao.getFeedExcepVal(age_days);

        int bd_stk = ICaster.getString_integer(birdstock);
        int liveBirds = bd_stk - txn_mort;
        double std_feed;
        if (age_days >= age_std) {
            std_feed = standard_graph_dao.getStdFeed(age_std,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        } else {
            std_feed = standard_graph_dao.getStdFeed(age_days,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        }


        double ninty_fivestdfeed = std_feed * liveBirds;

        ninty_fivestdfeed = (ninty_fivestdfeed / (item_per_gms * 1.0));
        // remaining standard feed for the day
        Real_Feed = (ninty_fivestdfeed - Real_Feed);
        // Shows up to two decimals, rounded up, so 0.501 shows as "0.51". A negative value shows
        // when staged feed exceeds the standard.
        DecimalFormat df = new DecimalFormat("####.##");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.CEILING);
        String str_per_feed = df.format(Real_Feed);
        ed_feedstd.setText(str_per_feed);
    }

    /**
     * Used by final save. Returns true when the staged feed for the date, divided by 1000, is at
     * least the allowance divided by 1000, or when a relaxation applies; false sends the user to
     * the reason dialog. Unlike isFeedasPerStandard, it ignores the typed amount and item_per_gms.
     * With an allowance of 105000, staged feed of 105000 compares 105 with 105 and passes, while
     * 104000 asks for a reason.
     */
    private boolean isLessFeedasPerStandard() {
        FarmDetailsPOJO farm_dtls_pojo = farmDao.getFarmDetails(selectedfarmcode);
        String hachdt = farm_dtls_pojo.getHATCH_DATE();
        String txndt = ICaster.getEt_String(ed_feedDate);
        String hachdt_str = ICaster.doFormat(hachdt, "yyyy-mm-dd",
                "dd/mm/yyyy");
        Date hatchdt = ICaster.doDateConv(hachdt_str, "dd/MM/yyyy");
        Date hd_dt = ICaster.doDateConv(txndt, "dd/MM/yyyy");
        String str_tranx_dt = ICaster.dateToString(hd_dt, "yyyy-MM-dd");
        txndt = ICaster.dateToString(new Date(hd_dt.getTime()), "dd/MM/yyyy");

        double txn_feedms = tmp_feeddetails_dao.getActFeedOnTxnDate(
                selectedfarmcode, ICaster.getEt_String(ed_feedDate));
        int txn_mort = tmp_feeddetails_dao.getActDeadOnDate(selectedfarmcode,
                txndt);
        double Real_Feed = 0 + txn_feedms / 1000;
        String birdstock = farm_dtls_pojo.getBIRD_STOCK();

        int age_days = (int) ICaster.getDaysDiff(hatchdt, hd_dt);
        double excp_val = tmp_feeddetails_dao.getFeedExcepVal(age_days);

        int bd_stk = ICaster.getString_integer(birdstock);
        int liveBirds = bd_stk - txn_mort;
        double std_feed;
        if (age_days >= age_std) {
            std_feed = standard_graph_dao.getStdFeed(age_std,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        } else {
            std_feed = standard_graph_dao.getStdFeed(age_days,
                    farm_dtls_pojo.getBreed(), farm_dtls_pojo.getSex());
        }
        final double ninty_fivestdfeed = ((excp_val + 100) / 100)
                * (std_feed * liveBirds);

        boolean isTxn_bypass = tmp_feeddetails_dao.isBranchRelaxed(str_tranx_dt);
        if (isTxn_bypass || tmp_feeddetails_dao.isFarmRelaxed(selectedfarmcode)) {
            return true;
        } else {
            try {
                DecimalFormat df = new DecimalFormat("##.##");
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                df.setDecimalFormatSymbols(symbols);
                df.setRoundingMode(RoundingMode.CEILING);

                double tot_feed = (ninty_fivestdfeed / 1000);
                // Both sides are rounded up to two decimals first, so small fractional gaps can
                // round into a pass.
                if (Double.parseDouble(df.format(Real_Feed)) >= Double.parseDouble(df.format(tot_feed))) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
            }
            // a value that cannot be formatted counts as meeting the standard
            return true;
        }

    }

    /**
     * Lists the low-intake reasons from the reason table, one tappable line each. The final save
     * happens only when a line is tapped, so dismissing the dialog any other way saves nothing. An
     * empty table shows a toast, and nothing is saved.
     */
    protected void get_form_reason(String add) {
        List<String> ar_list = new ArrayList<String>();

        NFE_ReasonListDAO nfsnfope_reasonlst = new NFE_ReasonListDAO(this);
        ArrayList<SugFeedRsn_POJO> fsnfop_rsn_details = nfsnfope_reasonlst.getFeedRsnDetails();

        if (fsnfop_rsn_details.size() == 0) {
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            LayoutInflater inflate = LayoutInflater.from(this);
            View myView = inflate.inflate(R.layout.popup_ifft_forms, null);
            LinearLayout lyt_farms_dyn = (LinearLayout) myView
                    .findViewById(R.id.lyt_farms_dyn);
            TextView txt_title = (TextView) myView.findViewById(R.id.title_text);
            txt_title.setText("Reason for Low Feed Intake");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(myView);
            alertDialog = dialogBuilder.create();

            for (int i = 0; i < fsnfop_rsn_details.size(); i++) {
                View rdbtn_nfsnfope_child = insert_reason(fsnfop_rsn_details
                        .get(i).getLookup(), add);
                lyt_farms_dyn.addView(rdbtn_nfsnfope_child);
            }

            alertDialog.show();
        }
    }

    /**
     * A tap stores the chosen text as str_feed_reason, closes the dialog and commits the staged
     * rows for the date with that reason. On success it resets the form and moves to the next
     * missing day.
     */
    private View insert_reason(final String values, final String add) {
        final TextViewfont rdbtn = new TextViewfont(this);
        rdbtn.setText(values);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_feed_reason = rdbtn.getText().toString();
                alertDialog.dismiss();

                long upd_status = tmp_feeddetails_dao.updateFinalItem(selectedfarmcode, ICaster.getEt_String(ed_feedDate), str_feed_reason);

                if (upd_status > 0) {

                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Saved : " + selectedfarmcode, 0, 1);
                    reset_fields();
                    GetCursorView();
                    ispreviousdateEntryFill();
                } else {
                    ICaster.Toast_msg(FeedsItemDetailsPhoneActivity.this, "Not saved", 0, 0);
                }

            }
        });
        return rdbtn;
    }

}
