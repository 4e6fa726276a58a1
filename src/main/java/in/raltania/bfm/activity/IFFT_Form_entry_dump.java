/*
 * Records a transfer of feed items from one farm to another on a chosen line, saves it locally and
 * then uploads it. onCreate calls finish() when the stored server date differs from the device
 * date or no user is logged in. Popups built from local DAO lists fill the line, farms, reason and
 * ST form type. Each item quantity is checked against farm stock on a worker thread before its row
 * joins the static arraylist shown by the adapter. Submitting validates the fields, checks for a
 * duplicate advice number and farm pair, inserts header and item rows, and starts dataUploadAsync.
 * Popups, worker threads and callbacks share state through fields such as the str_ifft_* copies,
 * bags, grams, count, alertDialog and progressDialog.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.FeedsIFFT;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.IFFTS_getvalues;
import in.raltania.bfm.dao.IFFT_Reasonifftlist;
import in.raltania.bfm.dao.Ifft_farmentryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.Stformtype_dao;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.IFFT_Reasonlist;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.STFormType_pojo;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.util.UtilId;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the form in plain fields rather than a model object: view references found once in
 * Fields_declaration, string copies of their texts taken just before validation or a popup query,
 * and the item rows in arraylist. Placeholder texts such as "Select Line", "From Farm", "To Farm"
 * and "Reason" double as the unset markers, so a change to those strings in clearfields or
 * insert_lines must be matched in the checks that compare against them.
 */
public class IFFT_Form_entry_dump extends Activity {
    TextView ifft_itemdetails_hd1, ifft_itemdetails_hd2, ifft_itemdetails_hd3, ifft_itemdetails_hd4, ifft_itemdetails_hd5, pop_ifft_items;
    /**
     * Static so that the static focusOnView can read this header's bottom edge when it scrolls
     * after the item list is resized.
     */
    static TextView ifft_itemdetails_hd6;
    LinearLayout ifft_payto_lyt, ifft_additem;
    RadioButton ifft_payto_sender, ifft_payto_receiver, ifft_transportation_farmer, ifft_transportation_company;
    ListView ifft_listview;
    static TextView ifft_itemdetails;
    /**
     * values serves lines, farms and item details; values1 serves reasons; values2 serves ST form
     * types; values3 reads item and farm names and writes the transfer rows.
     */
    IFFTS_getvalues values;
    IFFT_Reasonifftlist values1;
    Stformtype_dao values2;
    Ifft_farmentryDAO values3;
    Typeface customfont;
    Typeface customfont_bold;
    /**
     * Shared by the list popups for lines, farms, reasons, ST form types and items: each replaces
     * this field before showing, and their row click handlers dismiss whatever it holds at click
     * time. The add, pay-to and transport popups use their own local dialogs, so opening the item
     * list from inside the add popup leaves the add popup reachable.
     */
    AlertDialog alertDialog = null;
    EditText ifft_stformno, ifft_remarks, ifft_adviceno, ifft_freightrs, ifft_ldrprice, ifft_distance, ifft_vechicleno;
    TextView ifft_fromform, ifft_subitemtxt, hd1, hd2, hd3, hd4, hd5, hd6, hd7, hd8, hd9, hd10, hd11, hd12, hd13, hd14;
    LinearLayout ifft_subitem, ifft_clear, ifft_viewall;
    /**
     * Rebuilt over arraylist after an add, edit, delete or clear rather than notified, and
     * followed by setListViewHeightBasedOnChildren so the list's fixed height matches its rows.
     */
    ListViewAdapter_addproductdetails adapter;
    private DatabaseUpDown db_up_down;
    BfmTelelphony bfmTelelphony;
    private NetworkUtil netutil;
    /**
     * Static for the same reason as ifft_itemdetails_hd6: focusOnView is static and scrolls this
     * view.
     */
    static ScrollView sv;
    TextView emptyText, ifft_freightdtls, ifft_viewalltxt;
    LsloginDAO ls;
    TextView ifft_line, ifft_advicedate, ifft_reason, ifft_transportation, ifft_payto, ifft_additemtxt, ifft_cleartxt, ifft_stformtype, ifft_stformdate, ifft_toform;
    /**
     * Snapshots of view texts, except str_ifft_advicedate and str_ifft_stformdate, which
     * get_serverdate and the date picker write in dd-MMM-yyyy form.
     */
    String str_ifft_advicedate = "", str_ifft_line = "", str_ifft_fromform = "", str_ifft_stformdate = "", str_ifft_toform = "";
    /**
     * Item rows of the transfer, one map per product keyed by PRODUCTNAME, KGS, PKG, TKGS, GRAMS,
     * STOCK and BAL_STOCK, with every value stored as a string. The adapter keeps the same list
     * object it is given, and clearfields swaps in a fresh list rather than clearing, so a new
     * adapter must be built after that swap. Being static, it is reset in onCreate so a new
     * instance starts with no rows.
     */
    static ArrayList<HashMap<String, String>> arraylist;
    /**
     * Chooses which date the picker fills: 1 is the advice date, 2 the ST form date. It is set
     * just before the picker is shown and read back in populateSetDate.
     */
    int date_check = 0;
    /**
     * The defaults match the Farmer state that change_transportmode sets: transport "Farmer",
     * pay-to "Sender". str_ifft_globaledate holds the stored server date from get_serverdate; it
     * is the reset value for the advice date and the date used by the duplicate checks and by the
     * saved entry, and populateSetDate leaves it unchanged.
     */
    String str_ifft_adviceno = "", str_ifft_reason = "", str_ifft_transportation = "Farmer", str_ifft_vechicleno = "",
            str_ifft_distance = "", str_ifft_freightrs = "", str_ifft_ldrprice = "", str_ifft_payto = "Sender", str_ifft_stformtype = "",
            str_ifft_stformno = "", str_ifft_remarks = "", str_ifft_globaledate = "", str_file_name = "";

    /**
     * One dialog shared by the submit check and the three item stock checks; each reconfigures it
     * as a 0 to 100 horizontal bar before showing it, and its worker thread updates it through
     * setProgress and setStatusText.
     */
    private ProgressDialog progressDialog;
    /**
     * State of the item being added or edited: bags is its bag count and grams its weight per bag
     * in grams, so grams / 1000 is the kilograms per bag in the quantity formulas.
     * dataDownloader_feeds_new sets both when an item is picked, and get_edit_delete sets them
     * from the row being edited.
     */
    String bags = "", grams = "";
    /**
     * Keys of an item row map; the list adapter, insert_records and the edit popup read rows
     * through these names.
     */
    private static String PRODUCTNAME = "pname";
    private static String KGS = "kgs";
    private static String PKG = "pkg";
    private static String TKGS = "tkgs";
    private static String GRAMS = "grams";
    private static String STOCK = "stock";
    private static String BAL_STOCK = "bal_stock";
    /**
     * Results of the submit check in UpdateTables, read afterwards on the UI thread to choose the
     * error toast; true means that check passed. The stock checks also reset them, but their own
     * result comes back through the returned flag.
     */
    boolean advicedateflag = false, dublicateformflag = false;
    /**
     * count holds the stock string returned by the latest check_onhand_stock call and is read on
     * the UI thread after the worker finishes; items holds the product name of a row matched in
     * insert_items.
     */
    String items = "", count = "", date = "";

    /**
     * Builds the DAOs and helpers, then binds views, fonts and listeners in that order, since the
     * later two dereference the views that Fields_declaration finds. finish() does not return, so
     * after a date mismatch the user check below still runs, and with a user present
     * get_serverdate still fills the advice date.
     */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, because requestWindowFeature throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ui_ifft_formentry);
        values = new IFFTS_getvalues(getApplicationContext());
        // The regular face is used for inputs and values, the medium face for headers and buttons,
        // as assigned in Fields_setfontstyle.
        customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
        arraylist = new ArrayList<HashMap<String, String>>();
        values1 = new IFFT_Reasonifftlist(IFFT_Form_entry_dump.this);
        values2 = new Stformtype_dao(IFFT_Form_entry_dump.this);
        values3 = new Ifft_farmentryDAO(IFFT_Form_entry_dump.this);
        netutil = new NetworkUtil(IFFT_Form_entry_dump.this);
        bfmTelelphony = new BfmTelelphony(IFFT_Form_entry_dump.this);
        ls = new LsloginDAO(this);
        progressDialog = new ProgressDialog(IFFT_Form_entry_dump.this);
        db_up_down = new DatabaseUpDown(this);

        Fields_declaration();
        Fields_setfontstyle();
        Fields_Onclick();

        // getFutureDate opens the system date settings when the device day differs from the stored
        // server day.
        if (!getFutureDate()) {
            finish();
        }

        // Without a logged-in user the form closes; with one, the advice date is seeded from the
        // stored server date.
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Re-Login User data is empty!", Toast.LENGTH_LONG, 0);
            finish();
        } else {
            get_serverdate();
        }

    }

    /**
     * Reads the server date stored for the logged-in user's code in dd-MM-yyyy form and rewrites
     * it as dd-MMM-yyyy using the default locale's short month name, e.g. dd-03-yyyy becomes
     * dd-Mar-yyyy. SelectDateFragment parses this form back by splitting on "-" and matching
     * English month abbreviations, so the two must agree. The result seeds the advice date view,
     * its string copy and str_ifft_globaledate.
     */
    private void get_serverdate() {
        String serverDate = ls.getServerDate(Userinfo.getLscode());
        java.util.Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");
        java.util.Date formdate1 = null;
        try {
            formdate1 = dateFormat.parse(String.valueOf(serverDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String servdate = format2.format(formdate1);
        str_ifft_advicedate = servdate;
        str_ifft_globaledate = servdate;
        ifft_advicedate.setText(servdate);
    }

    /**
     * Binds the screen's view fields from ui_ifft_formentry; emptyText is the framework's
     * android.R.id.empty view, which Fields_setfontstyle attaches to the list.
     */
    private void Fields_declaration() {
        ifft_advicedate = (TextView) findViewById(R.id.ifft_advicedate);
        ifft_adviceno = (EditText) findViewById(R.id.ifft_adviceno);
        ifft_fromform = (TextView) findViewById(R.id.ifft_fromform);
        ifft_toform = (TextView) findViewById(R.id.ifft_toform);
        ifft_reason = (TextView) findViewById(R.id.ifft_reason);
        ifft_transportation = (TextView) findViewById(R.id.ifft_transportation);
        ifft_payto = (TextView) findViewById(R.id.ifft_payto);
        ifft_line = (TextView) findViewById(R.id.ifft_line);
        ifft_additemtxt = (TextView) findViewById(R.id.ifft_additemtxt);
        ifft_freightdtls = (TextView) findViewById(R.id.ifft_freightdtls);
        ifft_itemdetails = (TextView) findViewById(R.id.ifft_itemdetails);
        ifft_itemdetails_hd1 = (TextView) findViewById(R.id.ifft_itemdetails_hd1);
        ifft_itemdetails_hd2 = (TextView) findViewById(R.id.ifft_itemdetails_hd2);
        ifft_itemdetails_hd3 = (TextView) findViewById(R.id.ifft_itemdetails_hd3);
        ifft_itemdetails_hd4 = (TextView) findViewById(R.id.ifft_itemdetails_hd4);
        ifft_itemdetails_hd5 = (TextView) findViewById(R.id.ifft_itemdetails_hd5);
        ifft_itemdetails_hd6 = (TextView) findViewById(R.id.ifft_itemdetails_hd6);
        emptyText = (TextView) findViewById(android.R.id.empty);
        ifft_additem = (LinearLayout) findViewById(R.id.ifft_additem);
        ifft_payto_lyt = (LinearLayout) findViewById(R.id.ifft_payto_lyt);
        ifft_vechicleno = (EditText) findViewById(R.id.ifft_vechicleno);
        ifft_distance = (EditText) findViewById(R.id.ifft_distance);
        ifft_freightrs = (EditText) findViewById(R.id.ifft_freightrs);
        ifft_ldrprice = (EditText) findViewById(R.id.ifft_ldrprice);
        ifft_stformtype = (TextView) findViewById(R.id.ifft_stformtype);
        ifft_stformno = (EditText) findViewById(R.id.ifft_stformno);
        ifft_stformdate = (TextView) findViewById(R.id.ifft_stformdate);
        ifft_transportation_farmer = (RadioButton) findViewById(R.id.ifft_transportation_farmer);
        ifft_transportation_company = (RadioButton) findViewById(R.id.ifft_transportation_company);
        ifft_payto_sender = (RadioButton) findViewById(R.id.ifft_payto_sender);
        ifft_payto_receiver = (RadioButton) findViewById(R.id.ifft_payto_receiver);
        ifft_listview = (ListView) findViewById(R.id.ifft_listview);
        sv = (ScrollView) findViewById(R.id.scroll);
        ifft_subitemtxt = (TextView) findViewById(R.id.ifft_subitemtxt);
        ifft_subitem = (LinearLayout) findViewById(R.id.ifft_subitem);
        ifft_clear = (LinearLayout) findViewById(R.id.ifft_clear);
        ifft_cleartxt = (TextView) findViewById(R.id.ifft_cleartxt);
        ifft_viewalltxt = (TextView) findViewById(R.id.ifft_viewalltxt);
        ifft_viewall = (LinearLayout) findViewById(R.id.ifft_viewall);
        hd1 = (TextView) findViewById(R.id.hd1);
        hd2 = (TextView) findViewById(R.id.hd2);
        hd3 = (TextView) findViewById(R.id.hd3);
        hd4 = (TextView) findViewById(R.id.hd4);
        hd5 = (TextView) findViewById(R.id.hd5);
        hd6 = (TextView) findViewById(R.id.hd6);
        hd7 = (TextView) findViewById(R.id.hd7);
        hd8 = (TextView) findViewById(R.id.hd8);
        hd9 = (TextView) findViewById(R.id.hd9);
        hd10 = (TextView) findViewById(R.id.hd10);
        hd11 = (TextView) findViewById(R.id.hd11);
        hd12 = (TextView) findViewById(R.id.hd12);
        hd13 = (TextView) findViewById(R.id.hd13);
        hd14 = (TextView) findViewById(R.id.hd14);
        ifft_remarks = (EditText) findViewById(R.id.ifft_remarks);
    }

    /**
     * Applies the two asset fonts and, partway through, registers emptyText as the list's empty
     * view so it shows while arraylist has no rows.
     */
    private void Fields_setfontstyle() {
        ifft_advicedate.setTypeface(customfont);
        ifft_adviceno.setTypeface(customfont);
        ifft_fromform.setTypeface(customfont);
        ifft_toform.setTypeface(customfont);
        ifft_reason.setTypeface(customfont);
        ifft_transportation.setTypeface(customfont);
        ifft_payto.setTypeface(customfont);
        ifft_additemtxt.setTypeface(customfont);
        ifft_line.setTypeface(customfont);
        ifft_freightdtls.setTypeface(customfont_bold);
        ifft_itemdetails.setTypeface(customfont_bold);
        ifft_itemdetails_hd1.setTypeface(customfont_bold);
        ifft_itemdetails_hd2.setTypeface(customfont_bold);
        ifft_itemdetails_hd3.setTypeface(customfont_bold);
        ifft_itemdetails_hd4.setTypeface(customfont_bold);
        ifft_itemdetails_hd5.setTypeface(customfont_bold);
        ifft_itemdetails_hd6.setTypeface(customfont_bold);
        emptyText.setTypeface(customfont_bold);
        ifft_vechicleno.setTypeface(customfont);
        ifft_distance.setTypeface(customfont);
        ifft_freightrs.setTypeface(customfont);
        ifft_ldrprice.setTypeface(customfont);
        ifft_stformtype.setTypeface(customfont);
        ifft_stformno.setTypeface(customfont);
        ifft_stformdate.setTypeface(customfont);
        ifft_subitemtxt.setTypeface(customfont_bold);
        ifft_cleartxt.setTypeface(customfont_bold);
        ifft_viewalltxt.setTypeface(customfont_bold);
        ifft_listview.setEmptyView(emptyText);
        ifft_payto_receiver.setTypeface(customfont_bold);
        ifft_payto_sender.setTypeface(customfont_bold);
        ifft_transportation_farmer.setTypeface(customfont_bold);
        ifft_transportation_company.setTypeface(customfont_bold);
        hd1.setTypeface(customfont_bold);
        hd2.setTypeface(customfont_bold);
        hd3.setTypeface(customfont_bold);
        hd4.setTypeface(customfont_bold);
        hd5.setTypeface(customfont_bold);
        hd6.setTypeface(customfont_bold);
        hd7.setTypeface(customfont_bold);
        hd8.setTypeface(customfont_bold);
        hd9.setTypeface(customfont_bold);
        hd10.setTypeface(customfont_bold);
        hd11.setTypeface(customfont_bold);
        hd12.setTypeface(customfont_bold);
        hd13.setTypeface(customfont_bold);
        hd14.setTypeface(customfont_bold);
        ifft_remarks.setTypeface(customfont);
    }

    /**
     * Registers the screen's listeners. The farm and item guards read the live view texts into the
     * str_ifft_* fields first, and get_form_popup and get_additems then read those fields rather
     * than the views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private void Fields_Onclick() {
        // Removes spaces as they are typed. setText inside afterTextChanged fires this watcher
        // again, but the second pass finds no spaces, so the equality check ends the recursion;
        // setSelection keeps the cursor at the end. check_fields relies on this stripping when it
        // counts characters.
        ifft_vechicleno.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str =s.toString().replaceAll(" ", "");
                if (!s.toString().equals(str)){
                    ifft_vechicleno.setText(str);
                    ifft_vechicleno.setSelection(str.length());
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // date_check must be set before the picker opens, because populateSetDate reads it to
        // choose which field receives the chosen date.
        ifft_advicedate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                date_check = 1;
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        ifft_stformdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                date_check = 2;
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // Farms are listed per line, so a from farm needs a chosen line; "Select Line" is the text
        // that clearfields("All") puts back.
        ifft_fromform.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Line", Toast.LENGTH_SHORT, 0);
                } else {
                    get_form_popup("from");
                }

            }
        });

        // The to farm list excludes the from farm by comparing against str_ifft_fromform, which is
        // refreshed here just before get_form_popup reads it.
        ifft_toform.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                str_ifft_fromform = ifft_fromform.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Line", Toast.LENGTH_SHORT, 0);
                } else if (str_ifft_fromform.equals("From Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select From farm", Toast.LENGTH_SHORT, 0);
                } else {
                    get_form_popup("to");
                }
            }
        });

        ifft_reason.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                get_form_reason();
            }
        });

        ifft_stformtype.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                get_stformtype();
            }
        });

        ifft_transportation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                get_form_transportation();
            }
        });
        // The pay-to choice is skipped while the transport text reads "Company", matching
        // change_transportmode, which hides pay-to and sets it to "None" in that mode.
        ifft_payto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String txt2 = ifft_transportation.getText().toString();
                if (!txt2.equals("Company")) {
                    get_form_payto();
                }
            }
        });
        // Items need both farms because get_additems lists items for the from and to pair, and
        // adding one runs an online stock check.
        ifft_additem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                str_ifft_fromform = ifft_fromform.getText().toString();
                str_ifft_toform = ifft_toform.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Line", Toast.LENGTH_SHORT, 0);
                } else if (str_ifft_fromform.equals("From Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select From farm", Toast.LENGTH_SHORT, 0);
                } else if (str_ifft_toform.equals("To Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select To farm", Toast.LENGTH_SHORT, 0);
                } else {
                    if (netutil.isOnline()) {
                        get_addform();
                    } else {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                    }
                }
            }
        });

        ifft_line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                get_lines();
            }
        });

        ifft_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearfields("All");
            }
        });

        ifft_transportation_farmer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                change_transportmode("Farmer");
            }
        });

        ifft_transportation_company.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                change_transportmode("Company");
            }
        });

        // The radio buttons write str_ifft_payto directly; the ifft_payto text view is set
        // separately by get_form_payto.
        ifft_payto_receiver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_ifft_payto = "Receiver";
            }
        });

        ifft_payto_sender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_ifft_payto = "Sender";
            }
        });

        ifft_viewall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(IFFT_Form_entry_dump.this, viewall_ifftfarmentry.class);
                startActivity(i);
            }
        });

        // Submitting runs online duplicate checks before any local insert, so it is refused while
        // offline.
        ifft_subitem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (netutil.isOnline()) {
                    check_fields();
                } else {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                }
            }
        });

    }

    /**
     * Called on the UI thread once the duplicate checks pass. It writes one header row, then one
     * detail row per item, then starts the upload. Totals are summed from the row strings: rows
     * with PKG "2" and "3" give pkg 5.0, which is stored as "5.0".
     */
    protected void insert_records() {
        HashMap<String, String> resultp = new HashMap<String, String>();
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, 0);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        // The entry date is the server date captured at start-up, not the advice date the user may
        // have picked.
        String globaledate = str_ifft_globaledate;

        LsLoginPOJO lslogin_pojo = new LsLoginPOJO();
        // Org id, branch code, org name and staff name for the header come from the stored login
        // record of the current user code.
        lslogin_pojo = ls.getDetails(Userinfo.getLscode());
        float pkg = 0;
        float kgs = 0;
        float tkgs = 0;
        for (int i = 0; i < arraylist.size(); i++) {
            resultp = arraylist.get(i);
            kgs += Float.parseFloat(resultp.get(KGS));
            pkg += Float.parseFloat(resultp.get(PKG));
            tkgs += Float.parseFloat(resultp.get(TKGS));
        }
        String fromfarm[] = str_ifft_fromform.split("-");

        // The tag holds the bare farm code set by inserttext, so the code does not depend on
        // parsing the display text; the saved farm description is then looked up by that code
        // through values3.
        String spnCode = String.valueOf(ifft_fromform.getTag());
        String fromfarm_code = spnCode;
        String fromfarm_desc = fromfarm[1];
        fromfarm_desc = values3.getfarm_name(fromfarm_code.trim());
        str_ifft_toform.split("-");
        String tofarm_code = String.valueOf(ifft_toform.getTag());
        String tofarm_desc = values3.getfarm_name(tofarm_code.trim());
        long insert_id = 0;
        // Header insert with status "Saved" and the literal "N", carrying the form fields, the
        // summed totals and the entry date; a row id above zero means it was stored.
        insert_id = values3.Singlerow_insertItem(lslogin_pojo.getOrgid(), lslogin_pojo.getBranchcode(), lslogin_pojo.getOrgname(), "Saved", Userinfo.getLscode(), lslogin_pojo.getLsname(), str_ifft_adviceno, str_ifft_advicedate,
                str_ifft_reason, fromfarm_code, fromfarm_desc, tofarm_code, tofarm_desc,
                str_ifft_transportation, str_ifft_vechicleno, str_ifft_ldrprice, str_ifft_freightrs,
                str_ifft_payto, str_ifft_stformtype, str_ifft_stformdate, String.valueOf(pkg), String.valueOf(kgs), String.valueOf(tkgs),
                globaledate, "N", str_ifft_line, str_ifft_distance, str_ifft_stformno, str_ifft_remarks, str_file_name);
// Inserting Row

        if (insert_id > 0) {
            long insert_id1 = 0;
// Inserting Row
            for (int i = 0; i < arraylist.size(); i++) {
                // The item code is the text before the first "-" of the product name, trimmed,
                // e.g. "A1 - Starter - ( 10.0 )" gives "A1"; its name comes from values3. After
                // each detail insert, Singlerow_update_feed records the row's BAL_STOCK against
                // the from farm and that item.
                resultp = arraylist.get(i);
                String pname[] = resultp.get(PRODUCTNAME).split("-");
                String pitemcode = pname[0];
                String pitemname = values3.getItemName(pitemcode.trim());
                insert_id1 = values3.Singlerow_insertItem("", lslogin_pojo.getBranchcode(), pitemcode.trim(), pitemname.trim(),
                        resultp.get(PKG), resultp.get(KGS), resultp.get(TKGS), globaledate, resultp.get(BAL_STOCK));
                values3.Singlerow_update_feed(fromfarm_code.trim(), resultp.get(BAL_STOCK), pitemcode.trim());
            }

            // Only the id from the last item insert is tested. On success the upload task runs;
            // otherwise values3.delete_no() is called and a toast is shown.
            if (insert_id1 > 0) {
                if (netutil.isOnline()) {
                    new dataUploadAsync().execute();
                } else {
                    values3.delete_no();
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                }
            } else {
                values3.delete_no();
                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Fail to insert", Toast.LENGTH_SHORT, 0);
            }
        } else {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Fail to insert", Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Resets the form in levels keyed by txt: "All" clears line, both farms, advice number and
     * advice date; "Line" clears both farms and the advice fields; "from" clears the to farm and
     * the advice fields; any other value, such as "to", clears just the shared tail. The tail
     * resets reason, vehicle, distance, charges, ST form fields and remarks and empties the item
     * list, so choosing a new line or farm drops rows whose stock was checked against the earlier
     * selection.
     */
    @SuppressWarnings("deprecation")
    protected void clearfields(String txt) {
        if (txt.equals("All")) {
            ifft_line.setText("Select Line");
            ifft_fromform.setText("From Farm");
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            // Only the view text goes back to the server date; str_ifft_advicedate is not reset
            // here and keeps the value last written by the picker or get_serverdate.
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        if (txt.equals("Line")) {
            ifft_fromform.setText("From Farm");
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        if (txt.equals("from")) {
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        ifft_reason.setText("Reason");
        ifft_vechicleno.setText("");
        ifft_distance.setText("");
        ifft_freightrs.setText("0");
        ifft_ldrprice.setText("0");
        ifft_stformtype.setHint("STForm Type");
        ifft_stformtype.setText("");
        ifft_stformno.setText("");
        ifft_remarks.setText("");
        // A new list rather than clear(): the new adapter is built over the fresh list object, and
        // the height is recomputed so the emptied list collapses.
        arraylist = new ArrayList<HashMap<String, String>>();
        adapter = new ListViewAdapter_addproductdetails(this, arraylist);
        ifft_listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(ifft_listview);
        ifft_stformdate.setText("STForm Dt");
        str_ifft_stformdate = "";
        // Returns transport to Farmer, which also resets both charges to "0" and pay-to to Sender;
        // the matching radio button is then checked.
        change_transportmode("Farmer");
        ifft_transportation_farmer.setChecked(true);
    }

    /**
     * Copies the inputs' texts into their str_ifft_* fields first, because the worker check and
     * insert_records read those fields, not the views. It then applies the rules in order and
     * toasts the first one broken. It returns false on every path, and its caller does not read
     * the result.
     */
    protected boolean check_fields() {
        str_ifft_line = ifft_line.getText().toString();
        str_ifft_fromform = ifft_fromform.getText().toString();
        str_ifft_toform = ifft_toform.getText().toString();
        str_ifft_adviceno = ifft_adviceno.getText().toString();
        str_ifft_reason = ifft_reason.getText().toString();
        str_ifft_vechicleno = ifft_vechicleno.getText().toString();
        str_ifft_distance = ifft_distance.getText().toString();
        str_ifft_freightrs = ifft_freightrs.getText().toString();
        str_ifft_ldrprice = ifft_ldrprice.getText().toString();
        str_ifft_stformtype = ifft_stformtype.getText().toString();
        str_ifft_stformno = ifft_stformno.getText().toString();
        str_ifft_remarks = ifft_remarks.getText().toString();
        int size = arraylist.size();
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Re-Login", Toast.LENGTH_LONG, 0);
        } else if (str_ifft_line.equalsIgnoreCase("Select Line")) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Line", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_fromform.equalsIgnoreCase("From Farm")) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select From Farm", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_advicedate.equals("") || str_ifft_advicedate.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Advice date is empty", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_adviceno.equals("") || str_ifft_adviceno.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Advice Number is empty", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_toform.equalsIgnoreCase("To Farm")) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select To Farm", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_reason.equalsIgnoreCase("Reason")) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Reason", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_vechicleno.equals("") || str_ifft_vechicleno.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Vechicle Number is empty", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_vechicleno.length() <= 7) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Please enter the valid Vechicle Number", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_distance.equals("") || str_ifft_distance.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Distance is empty", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_transportation.equalsIgnoreCase("Farmer") && (str_ifft_freightrs.equals("") || str_ifft_freightrs.length() == 0)) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Freight charge is blank", Toast.LENGTH_SHORT, 0);
        } else if (str_ifft_transportation.equalsIgnoreCase("Farmer") && (str_ifft_ldrprice.equals("") || str_ifft_ldrprice.length() == 0)) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Loading/Unloading charge is blank", Toast.LENGTH_SHORT, 0);
        } else if (size == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Add items to transfers", Toast.LENGTH_SHORT, 0);
        } else {
            // Company transport carries no pay-to party, so "None" is stored.
            if (str_ifft_transportation.equalsIgnoreCase("Company")) {
                str_ifft_payto = "None";
            }

            // Called from a click on the UI thread, so runOnUiThread runs this at once;
            // dataDownloader then does the duplicate checks on its own thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dataDownloader();
                }
            });


        }
        return false;
    }


    private boolean check_advice() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, 0);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
        String deviceId = bfmTelelphony.getAndroidID();
        UtilId utilId = UtilId.INSTANCE;
        String android_dvc_id = utilId.convertDeviceId(deviceId);
        String date = sdfDate.format(now.getTime());
        Log.e("date", date);

        LsloginDAO ls = new LsloginDAO(getApplicationContext());
        LsLoginPOJO obj1 = new LsLoginPOJO();
        obj1 = ls.getDetails(Userinfo.getLscode());
        progressDialog.setProgress(30);

        String fromfarm[] = str_ifft_fromform.split("-");
        String fromfarm_code = fromfarm[0];
        String fromfarm_dec = fromfarm[1];
        String tofarm[] = str_ifft_toform.split("-");
        String tofarm_code = tofarm[0];
        String tofarm_desc = tofarm[1];

        boolean availflag = values3.check_advice(obj1.getOrgid(), date, str_ifft_adviceno);
        return availflag;
    }


    /**
     * Lists the ST form types from values2 as tappable rows in a popup; with none stored it just
     * toasts. The popup goes into the shared alertDialog field so the rows built by
     * inserttext_stformtype can dismiss it.
     */
    protected void get_stformtype() {
        View view = null;
        ArrayList<STFormType_pojo> popup_stformtype = values2.getreasontype();

        if (popup_stformtype.size() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Values found", Toast.LENGTH_SHORT, 0);
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_forms, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setTypeface(customfont_bold);
            title_text.setText("ST Form types");

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);
            alertDialog = alertDialogBuilderUserInput.create();

            for (int i = 0; i < popup_stformtype.size(); i++) {
                View view1 = inserttext_stformtype(popup_stformtype.get(i).getFLEX_VALUE());
                ll.addView(view1);
            }
            alertDialog.show();
        }
    }

    /**
     * Builds one row sized from the ifft_font dimension in pixels; a tap copies the row's text
     * into the ST form type view.
     */
    private View inserttext_stformtype(final String string) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(string);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(15, 15, 0, 15);

        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String farm_selected = rdbtn.getText().toString();
                ifft_stformtype.setText(farm_selected);
                alertDialog.dismiss();
            }
        });

        return rdbtn;
    }

    /**
     * Lists line codes from values; a tapped line is written to ifft_line by the row built in
     * insert_lines.
     */
    protected void get_lines() {
        List<String> lines_list = values.getAllLinescodes();

        if (lines_list.size() == 0) {
            Toast.makeText(getApplicationContext(), "No Lines found", Toast.LENGTH_LONG).show();
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            View view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_forms, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            title_text.setText("Select Lines");

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);
            alertDialog = alertDialogBuilderUserInput.create();

            for (int i = 0; i < lines_list.size(); i++) {
                String line_data = lines_list.get(i);

                View view1 = insert_lines(lines_list.get(i));
                ll.addView(view1);
            }
            alertDialog.show();
        }
    }

    /**
     * A new line resets the farms and, through clearfields("Line"), the advice fields and the item
     * list, since farms and items are listed per line.
     */
    private View insert_lines(final String line_data) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(line_data);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(5, 10, 0, 10);

        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String farm_selected = rdbtn.getText().toString();
                ifft_line.setText(farm_selected);
                ifft_fromform.setText("From Farm");
                ifft_toform.setText("To Farm");
                alertDialog.dismiss();
                clearfields("Line");
            }
        });

        return rdbtn;
    }


    /**
     * Opens the add-item popup. pop_ifft_items is repointed to this popup's item text so
     * dataDownloader_feeds_new can write the picked item and its stock into it. The dialog is a
     * local final rather than the alertDialog field, because get_additems replaces that field with
     * the item list and its rows dismiss it.
     */
    protected void get_addform() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
        View view = layoutInflaterAndroid.inflate(R.layout.popup_iffts_additems, null);

        pop_ifft_items = (TextView) view.findViewById(R.id.ifft_items);
        LinearLayout ifft_additem_lyt = (LinearLayout) view.findViewById(R.id.ifft_additem);
        final EditText ifft_kgs = (EditText) view.findViewById(R.id.ifft_kgs);
        final EditText ifft_pkg = (EditText) view.findViewById(R.id.ifft_pkg);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
        alertDialogBuilderUserInput.setView(view);

        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();

        pop_ifft_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_additems();
            }
        });

        ifft_additem_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkg = ifft_pkg.getText().toString();
                String kgs = ifft_kgs.getText().toString();
                String items = pop_ifft_items.getText().toString();
                // A blank bag count is treated as "0" before the checks below.
                pkg = pkg.equals("") && pkg.length() == 0 ? "0" : pkg;
                if (items.equalsIgnoreCase("Select Item")) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Product", Toast.LENGTH_SHORT, 0);
                } else if (pkg.equals("") && pkg.length() == 0 && kgs.equals("") && kgs.length() == 0) {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Enter any one kgs", Toast.LENGTH_SHORT, 0);
                } else {
                    if (kgs.equals("") && kgs.length() == 0) {
                        Check_items_feeds(pkg, kgs, items, ifft_pkg, alertDialog);
                    } else if (Float.parseFloat(kgs) >= (Integer.parseInt(grams) / 1000)) {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "KGS LESS THAN " + Integer.parseInt(grams) / 1000, Toast.LENGTH_SHORT, 0);
                    } else {
                        Check_items_feeds(pkg, kgs, items, ifft_pkg, alertDialog);
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Turns the popup's inputs into numbers and hands them to the stock check. tot is total
     * kilograms, (grams / 1000) * bags + loose kg: grams "50000", pkg "2" and kgs "1.5" give 50 *
     * 2 + 1.5 = 101.5. bal is the item's bag count less the bags entered, so bags "10" gives 8.0.
     */
    protected void Check_items_feeds(String pkg, String kgs, final String items, final EditText ifft_pkg, final AlertDialog alertDialog) {
        int pkg_num = 0;
        float kgs_num = 0, tot = 0, bal = 0;

        pkg_num = (pkg.equals("") && pkg.length() == 0) ? 0 : Integer.parseInt(pkg);
        kgs_num = (kgs.equals("") && kgs.length() == 0) ? 0 : Float.parseFloat(kgs);
        tot = Integer.parseInt(grams) / 1000 * pkg_num + kgs_num;
        bal = Float.parseFloat(bags) - pkg_num;

        // Final copies so the Runnable below can capture them.
        final float finalKgs_num = kgs_num;
        final int finalPkg_num = pkg_num;
        final float finalTot = tot;
        final float finalBal = bal;


        // Runs at once when called from the click handler on the UI thread; a total of zero, such
        // as pkg "0" with no kg, is refused before going online.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (finalTot > 0) {
                    if (netutil.isOnline()) {
                        dataDownloader_feeds(items, String.valueOf(finalKgs_num), String.valueOf(finalPkg_num), String.valueOf(finalTot), String.valueOf(finalBal), ifft_pkg, alertDialog);
                    } else {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Enter qty greater than Zero", Toast.LENGTH_SHORT, 0);
                }
            }
        });
    }

    /**
     * Lists the items that values returns for the current from and to farm pair, each with its bag
     * count and grams. The farm codes are the text before " - " of the stored display strings,
     * e.g. "A7 - North" gives "A7". str_ifft_fromform here is the value captured by the add-item
     * click.
     */
    protected void get_additems() {
        str_ifft_toform = ifft_toform.getText().toString();
        String fframe[] = str_ifft_fromform.split(" - ");
        String tframe[] = str_ifft_toform.split(" - ");

        ArrayList<FeedsIFFT> feeds = values.getItemDetails(fframe[0], tframe[0].trim());

        if (feeds.size() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Items found", Toast.LENGTH_SHORT, 0);
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            View view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_forms, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            title_text.setText("Select Items");

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);
            alertDialog = alertDialogBuilderUserInput.create();

            for (int i = 0; i < feeds.size(); i++) {
                FeedsIFFT items = feeds.get(i);
                View view1 = insert_items(items.getItemid(), items.getItemdesc(), items.getBags(), items.getGrams());
                ll.addView(view1);
            }
            alertDialog.show();
        }
    }

    /**
     * Builds one tappable item row showing "code - name" and keeping bag and grams for the stock
     * check.
     */
    private View insert_items(final String farm_code, final String farm_name, final String bag, final String grams) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farm_code + " - " + farm_name);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(5, 10, 0, 10);

        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refuses an item already in the list: each row's product name is split on "-" and
                // its first part, trimmed, is compared with this item's code, so "A1 - Starter - (
                // 10.0 )" matches code "A1".
                boolean itemfarmflag = false;
                HashMap<String, String> resultp = new HashMap<String, String>();
                for (int i = 0; i < arraylist.size(); i++) {
                    resultp = arraylist.get(i);
                    String pname[] = resultp.get(PRODUCTNAME).split("-");
                    if (pname[0].trim().equals(farm_code.trim())) {
                        itemfarmflag = true;
                        items = resultp.get(PRODUCTNAME);
                    }
                }

                if (!itemfarmflag) {
                    // For an item not yet listed, its farm stock is checked online before it is
                    // shown in the add popup.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (netutil.isOnline()) {
                                dataDownloader_feeds_new(items, rdbtn.getText().toString(), bag, grams);
                            } else {
                                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                            }
                        }
                    });
                } else {
                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Item already added", Toast.LENGTH_SHORT, 0);
                }
            }
        });

        return rdbtn;
    }


    /**
     * Offers Sender or Receiver in a popup. The local layouts shadow the activity's radio buttons
     * of the same names and are rows inside this popup, not the form's buttons. A choice sets both
     * the pay-to text and str_ifft_payto.
     */
    protected void get_form_payto() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
        View view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_payto, null);

        LinearLayout ifft_payto_sender = (LinearLayout) view.findViewById(R.id.lyt_Sender);
        LinearLayout ifft_payto_receiver = (LinearLayout) view.findViewById(R.id.lyt_Receiver);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView Sender = (TextView) view.findViewById(R.id.Sender);
        TextView Receiver = (TextView) view.findViewById(R.id.Receiver);
        title_text.setTypeface(customfont, Typeface.BOLD);
        Sender.setTypeface(customfont, Typeface.BOLD);
        Receiver.setTypeface(customfont, Typeface.BOLD);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
        alertDialogBuilderUserInput.setView(view);
        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();

        ifft_payto_sender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ifft_payto.setText("Sender");
                str_ifft_payto = "Sender";
                alertDialog.dismiss();
            }
        });
        ifft_payto_receiver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ifft_payto.setText("Receiver");
                str_ifft_payto = "Receiver";
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Offers the two transport modes. The lyt_bike row sets "Company" and the lyt_car row sets
     * "Farmer", whatever the local variable names say; each tap updates the text and applies
     * change_transportmode.
     */
    protected void get_form_transportation() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
        View view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_transportation, null);

        LinearLayout ifft_transportation_farmer = (LinearLayout) view.findViewById(R.id.lyt_bike);
        LinearLayout ifft_transportation_company = (LinearLayout) view.findViewById(R.id.lyt_car);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
        alertDialogBuilderUserInput.setView(view);
        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();

        ifft_transportation_farmer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ifft_transportation.setText("Company");
                change_transportmode("Company");
                alertDialog.dismiss();
            }
        });
        ifft_transportation_company.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ifft_transportation.setText("Farmer");
                change_transportmode("Farmer");
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Applies a transport mode to the charge and pay-to inputs. "Company" zeroes, locks and hides
     * both charges and hides pay-to with str_ifft_payto set to "None"; any other value is treated
     * as Farmer, showing them again with "0" charges and Sender selected.
     */
    protected void change_transportmode(String value) {
        if (value.equals("Company")) {
            ifft_freightrs.setFocusable(false);
            ifft_freightrs.setText("0");
            ifft_ldrprice.setFocusable(false);
            ifft_ldrprice.setText("0");
            ifft_payto.setText("");
            ifft_freightrs.setVisibility(View.GONE);
            ifft_ldrprice.setVisibility(View.GONE);
            ifft_payto.setVisibility(View.GONE);
            ifft_payto_lyt.setVisibility(View.GONE);
            str_ifft_payto = "None";
            str_ifft_transportation = "Company";
        } else {
            // setFocusable(false) also clears focusable-in-touch-mode, so both must be set back
            // for the field to take taps again.
            ifft_freightrs.setFocusable(true);
            ifft_freightrs.setFocusableInTouchMode(true);
            ifft_freightrs.setText("0");
            ifft_ldrprice.setFocusable(true);
            ifft_ldrprice.setFocusableInTouchMode(true);
            ifft_ldrprice.setText("0");
            ifft_payto.setText("PayTo");
            ifft_freightrs.setVisibility(View.VISIBLE);
            ifft_ldrprice.setVisibility(View.VISIBLE);
            ifft_payto.setVisibility(View.VISIBLE);
            ifft_payto_lyt.setVisibility(View.VISIBLE);
            str_ifft_transportation = "Farmer";
            ifft_payto_sender.setChecked(true);
            str_ifft_payto = "Sender";
        }

    }

    /**
     * Lists the transfer reasons from values1; the rows built by inserttext_reason write the
     * choice into ifft_reason and dismiss the shared popup.
     */
    protected void get_form_reason() {
        View view = null;
        ArrayList<IFFT_Reasonlist> popup_reason = values1.getreasontype();

        if (popup_reason.size() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Values found", Toast.LENGTH_SHORT, 0);
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_forms, null);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setTypeface(customfont_bold);
            title_text.setText("Reason for Transfer");
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);
            alertDialog = alertDialogBuilderUserInput.create();

            for (int i = 0; i < popup_reason.size(); i++) {
                View view1 = inserttext_reason(popup_reason.get(i).getREASON());
                ll.addView(view1);
            }
            alertDialog.show();
        }
    }

    private View inserttext_reason(final String string) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(string);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(15, 15, 0, 15);

        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String farm_selected = rdbtn.getText().toString();
                ifft_reason.setText(farm_selected);
                alertDialog.dismiss();
            }
        });

        return rdbtn;
    }

    /**
     * Shows a searchable farm list for target "from" or "to", queried by line, search text, target
     * and advice date. For "to", the farm whose "code - name" equals str_ifft_fromform is left
     * out, so one farm cannot be both ends. The dialog goes into the alertDialog field so the rows
     * from inserttext can close it.
     */
    protected void get_form_popup(final String target) {
        View view = null;
        ArrayList<FarmCodeSpinner> popup_farms = values.getAllSheedReadyFarmCode_spinner_new(str_ifft_line, "", target, str_ifft_advicedate);

        if (popup_farms.size() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Farms found", Toast.LENGTH_SHORT, 0);
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            view = layoutInflaterAndroid.inflate(R.layout.popup_ifft_forms_search, null);

            EditText ifft_search = (EditText) view.findViewById(R.id.ifft_search);
            final LinearLayout ll = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            ifft_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each text change rebuilds the list: rows are removed, then farms are queried
                    // again, with no search text for an empty box and with the typed text
                    // otherwise. An empty result leaves the list empty and toasts.
                    final String search_data = s.toString();
                    ll.removeAllViews();
                    if (search_data.equals("") || search_data.length() == 0) {
                        ArrayList<FarmCodeSpinner> popup_farms = values.getAllSheedReadyFarmCode_spinner_new(str_ifft_line, "", target, str_ifft_advicedate);

                        if (popup_farms.size() == 0) {
                            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Farms found", Toast.LENGTH_SHORT, 0);
                        } else {
                            for (int i = 0; i < popup_farms.size(); i++) {
                                FarmCodeSpinner farms = popup_farms.get(i);
                                if (target.equals("to")) {
                                    if (!str_ifft_fromform.equals(farms.getFarmcode() + " - " + farms.getFarmname())) {
                                        View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                                        ll.addView(view1);
                                    }
                                } else {
                                    View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                                    ll.addView(view1);
                                }

                            }
                        }
                    } else {
                        ArrayList<FarmCodeSpinner> popup_farms = values.getAllSheedReadyFarmCode_spinner_new(str_ifft_line, search_data, target, str_ifft_advicedate);
                        if (popup_farms.size() == 0) {
                            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Farms found", Toast.LENGTH_SHORT, 0);
                        } else {
                            for (int i = 0; i < popup_farms.size(); i++) {
                                FarmCodeSpinner farms = popup_farms.get(i);
                                if (target.equals("to")) {
                                    if (!str_ifft_fromform.equals(farms.getFarmcode() + " - " + farms.getFarmname())) {
                                        View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                                        ll.addView(view1);
                                    }
                                } else {
                                    View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                                    ll.addView(view1);
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);
            alertDialog = alertDialogBuilderUserInput.create();
            // Rows are added after the dialog is created but before it is shown; they live in ll
            // inside the dialog's view.
            for (int i = 0; i < popup_farms.size(); i++) {
                FarmCodeSpinner farms = popup_farms.get(i);
                if (target.equals("to")) {
                    if (!str_ifft_fromform.equals(farms.getFarmcode() + " - " + farms.getFarmname())) {
                        View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                        ll.addView(view1);
                    }
                } else {
                    View view1 = inserttext(farms.getFarmcode(), farms.getFarmname(), target);
                    ll.addView(view1);
                }
            }
            alertDialog.show();
        }
    }

    /**
     * Builds a farm row whose text is "code - name" and whose tag is the bare code; the tag is
     * copied to the form's farm view, where insert_records reads it.
     */
    private View inserttext(final String farm_code, final String farm_name, final String target) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farm_code + " - " + farm_name);
        rdbtn.setTag(farm_code);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(5, 10, 0, 10);
        rdbtn.setSingleLine(true);
        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking a from farm resets the to farm, advice fields and item list; picking a
                // to farm resets the shared tail of clearfields, which includes the item list.
                if (target.equals("from")) {
                    ifft_fromform.setText(rdbtn.getText().toString());
                    ifft_fromform.setTag(rdbtn.getTag());
                    alertDialog.dismiss();
                    clearfields("from");
                } else {
                    ifft_toform.setText(rdbtn.getText().toString());
                    ifft_toform.setTag(rdbtn.getTag());
                    alertDialog.dismiss();
                    clearfields("to");
                }
            }
        });

        return rdbtn;
    }

    /**
     * Gives the ListView inside the ScrollView a fixed height large enough for all its rows, so
     * the outer ScrollView, not the list, does the scrolling. Each row is measured with the list's
     * width as an upper bound and no height limit.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        // No adapter is set until clearfields or an item add first builds one, so there may be
        // nothing to measure.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Example: three rows measuring 60 px with a 2 px divider give 180 + 2 * 2 = 184 px.
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, but this adapter's getView
            // inflates a new view regardless.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The set height is the summed row heights plus the dividers between rows.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        listView.setLayoutParams(params);
        // After the height changes, focusOnView scrolls down to the item headers.
        focusOnView();
    }

    /**
     * Posts the scroll to a Handler on the calling thread so it runs after the pending layout pass
     * has applied the new list height. Both views it uses are static fields so this static method
     * can reach them.
     */
    private static final void focusOnView() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Puts the bottom edge of the sixth item header at the top of the ScrollView's
                // viewport, bringing the item list into view.
                sv.scrollTo(0, ifft_itemdetails_hd6.getBottom());
            }
        });
    }

    /**
     * Shows arraylist rows and opens an edit popup on tap. It keeps the list object it is given,
     * so the activity rebuilds the adapter after clearfields swaps in a new list. resultp is a
     * shared cursor that getView, the click handler and get_edit_delete each reload by position
     * before reading.
     */
    public class ListViewAdapter_addproductdetails extends BaseAdapter {
        Context context;
        ArrayList<HashMap<String, String>> data;
        LayoutInflater inflater;

        TextView bidduration;
        int hours = 0;
        int min = 0;
        int sec = 0;

        int day = 0;
        int month = 0;
        int year = 0;

        HashMap<String, String> resultp = new HashMap<String, String>();

        public ListViewAdapter_addproductdetails(Context context, ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            data = arraylist;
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

        /**
         * Inflates a fresh row on each call, ignoring convertView, and fills product, bags, kg and
         * total kg from the row map.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = null;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with the list as parent but not attached, so the row keeps the layout
            // params given in its layout file.
            itemView = inflater.inflate(R.layout.single_ifftentry, parent, false);
            resultp = data.get(position);
            TextView pname = (TextView) itemView.findViewById(R.id.pname);
            TextView pkg = (TextView) itemView.findViewById(R.id.pkg);
            TextView kgs = (TextView) itemView.findViewById(R.id.kgs);
            TextView tkgs = (TextView) itemView.findViewById(R.id.tkgs);

            pname.setText(resultp.get(PRODUCTNAME));
            pkg.setText(resultp.get(PKG));
            kgs.setText(resultp.get(KGS));
            tkgs.setText(resultp.get(TKGS));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads by position because resultp was last set by whichever row getView
                    // built most recently.
                    resultp = data.get(position);
                    get_edit_delete(position);
                }
            });
            return itemView;
        }

        /**
         * Loads the tapped row's GRAMS and STOCK into the activity's grams and bags, so the
         * formulas in Check_items_feeds_update use this item's values unless a new item is picked
         * in this popup. pop_ifft_items is repointed to this popup's item text for the same reason
         * as in get_addform.
         */
        protected void get_edit_delete(final int position) {
            resultp = data.get(position);
            grams = resultp.get(GRAMS);
            bags = resultp.get(STOCK);
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(IFFT_Form_entry_dump.this);
            View view = layoutInflaterAndroid.inflate(R.layout.popup_iffts_edititems, null);

            pop_ifft_items = (TextView) view.findViewById(R.id.ifft_items);
            pop_ifft_items.setText(resultp.get(PRODUCTNAME));
            LinearLayout ifft_additem_lyt = (LinearLayout) view.findViewById(R.id.ifft_additem);
            LinearLayout ifft_delitem_lyt = (LinearLayout) view.findViewById(R.id.ifft_delitem);
            final EditText ifft_pkg = (EditText) view.findViewById(R.id.ifft_pkg);
            final EditText ifft_kgs = (EditText) view.findViewById(R.id.ifft_kgs);
            ifft_kgs.setText(resultp.get(KGS));
            ifft_pkg.setText(resultp.get(PKG));

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(IFFT_Form_entry_dump.this);
            alertDialogBuilderUserInput.setView(view);

            final AlertDialog alertDialog = alertDialogBuilderUserInput.create();

            pop_ifft_items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get_additems();
                }
            });

            ifft_additem_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation mirrors the add popup, except that the kg limit uses the row's
                    // own GRAMS, so "50000" sets the limit below 50 kg.
                    resultp = data.get(position);
                    String pkg1 = ifft_pkg.getText().toString();
                    String kgs1 = ifft_kgs.getText().toString();
                    String items1 = pop_ifft_items.getText().toString();
                    String grams1 = resultp.get(GRAMS);
                    String stock1 = resultp.get(STOCK);
                    pkg1 = pkg1.equals("") && pkg1.length() == 0 ? "0" : pkg1;
                    if (items1.equalsIgnoreCase("Select Item")) {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Select Product", Toast.LENGTH_SHORT, 0);
                    } else if (pkg1.equals("") && pkg1.length() == 0 && kgs1.equals("") && kgs1.length() == 0) {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Enter any one kgs", Toast.LENGTH_SHORT, 0);
                    } else {
                        if (kgs1.equals("") && kgs1.length() == 0) {
                            Check_items_feeds_update(pkg1, kgs1, items1, ifft_pkg, alertDialog, position);
                        } else if (Float.parseFloat(kgs1) >= (Integer.parseInt(grams1) / 1000)) {
                            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "KGS LESS THAN " + Integer.parseInt(grams1) / 1000, Toast.LENGTH_SHORT, 0);
                        } else {
                            Check_items_feeds_update(pkg1, kgs1, items1, ifft_pkg, alertDialog, position);
                        }
                    }
                }
            });


            // Removes the row at its position and rebuilds the adapter, so later rows shift up and
            // get new positions in their new row views.
            ifft_delitem_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arraylist.remove(position);
                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry_dump.this, arraylist);
                    ifft_listview.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(ifft_listview);
                    // Hides the keyboard that ifft_pkg may have opened before dismissing the
                    // popup.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ifft_pkg.getWindowToken(), 0);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        /**
         * Same conversion as Check_items_feeds, but the result goes to the update check together
         * with the row position.
         */
        protected void Check_items_feeds_update(String pkg, String kgs, String items, EditText ifft_pkg, AlertDialog alertDialog, int position) {
            int pkg_num = 0;
            float kgs_num = 0, tot = 0, bal = 0;

            pkg_num = (pkg.equals("") && pkg.length() == 0) ? 0 : Integer.parseInt(pkg);
            kgs_num = (kgs.equals("") && kgs.length() == 0) ? 0 : Float.parseFloat(kgs);
            // Same total as the add path: integer kg per bag times bags plus loose kg. grams and
            // bags are the edited row's, or those of the item re-picked in this popup.
            tot = Integer.parseInt(grams) / 1000 * pkg_num + kgs_num;
            // bal is the edited row's bag count less the bags entered.
            bal = Float.parseFloat(bags) - pkg_num;

            final float finalKgs_num = kgs_num;
            final int finalPkg_num = pkg_num;
            final float finalTot = tot;
            final float finalBal = bal;


            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (finalTot > 0) {
                        if (netutil.isOnline()) {
                            dataDownloader_feeds_update(items, String.valueOf(finalKgs_num), String.valueOf(finalPkg_num), String.valueOf(finalTot), String.valueOf(finalBal), ifft_pkg, alertDialog, position);
                        } else {
                            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                        }
                    } else {
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Enter Qty greater than Zero", Toast.LENGTH_SHORT, 0);
                    }
                }
            });
        }

        public void refreshEvents(ArrayList<HashMap<String, String>> arraylist) {
            data.clear();
            data.addAll(arraylist);
            notifyDataSetChanged();
        }
    }

    /**
     * Runs the submit checks off the UI thread behind the shared progress dialog. When the worker
     * returns, the dismissal is posted to progressHandler and the outcome is handled on the UI
     * thread: passed checks lead to insert_records, failed ones to a toast.
     */
    private void dataDownloader() {
        try {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            // Not cancelable, so the user cannot act on the form while the worker runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            new Thread(new Runnable() {

                public void run() {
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
                            if (downloadflag) {
                                try {
                                    // The one-second sleep runs on the UI thread before the local
                                    // insert.
                                    Thread.sleep(1000);
                                    insert_records();
                                } catch (InterruptedException e) {

                                }
                            } else {
                                // A failed advice check is reported first. If the worker threw
                                // before setting the flags, both are false and the duplicate
                                // advice message is shown.
                                if (!advicedateflag) {
                                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Duplicate Advice  Number", Toast.LENGTH_SHORT, 0);
                                } else if (!dublicateformflag) {
                                    ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Duplicated Entry Found", Toast.LENGTH_SHORT, 0);
                                }
                            }
                        }
                    });
                }

                // Runs on the worker thread. It clears both flags, then asks db_up_down about the
                // org id, server date and advice number, then about the org id, server date and
                // farm pair; a true answer from either call counts as a duplicate and leaves its
                // flag false. The result is true when both checks pass; an exception is printed
                // and leaves it false.
                private boolean UpdateTables(ProgressDialog dialog) {
                    boolean flag = false;
                    try {
                        advicedateflag = false;
                        dublicateformflag = false;
                        Log.e("urkl", "sss");
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.DATE, 0);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy");
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String deviceId = bfmTelelphony.getAndroidID();
                        UtilId utilId = UtilId.INSTANCE;
                        String android_dvc_id = utilId.convertDeviceId(deviceId);
                        String date = sdfDate.format(now.getTime());
                        Log.e("date", date);

                        // Login details are reloaded here for the org id that both duplicate
                        // checks use.
                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO obj1 = new LsLoginPOJO();
                        obj1 = ls.getDetails(Userinfo.getLscode());
                        dialog.setProgress(30);

                        // Farm codes here come from the display text before the first "-", unlike
                        // insert_records, which uses the view tags; for "A7 - North" both give
                        // "A7" once trimmed.
                        String fromfarm[] = str_ifft_fromform.split("-");
                        String fromfarm_code = fromfarm[0];
                        String fromfarm_dec = fromfarm[1];
                        String tofarm[] = str_ifft_toform.split("-");
                        String tofarm_code = tofarm[0];
                        String tofarm_desc = tofarm[1];
                        // setStatusText posts the message to the UI thread because this method
                        // runs on the worker.
                        setStatusText("Check Advice Number Dublicate");
                        HashMap<String, String> resultp = new HashMap<String, String>();
                        if (db_up_down.check_ifft_advicedate(obj1.getOrgid(), str_ifft_globaledate, str_ifft_adviceno)) {
                            dialog.setProgress(70);
                            advicedateflag = false;
                            Log.e("t1", "t1");
                        } else {
                            setStatusText("Advice Number Completed");
                            dialog.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }
                        setStatusText("Check Duplicate forms Records");
                        // The farm pair check runs whatever the advice result was, so both flags
                        // are set before the UI step reads them.
                        if (db_up_down.check_ifft_dublicate_form(obj1.getOrgid(), str_ifft_globaledate, fromfarm_code.trim(), tofarm_code.trim())) {
                            dialog.setProgress(90);
                            dublicateformflag = false;
                            Log.e("t2", "t2");
                        } else {
                            setStatusText("Duplicate forms Records Completed");
                            dialog.setProgress(90);
                            dublicateformflag = true;
                            Log.e("f2", "f2");
                        }

                        if (dublicateformflag && advicedateflag) {
                            flag = true;
                            Log.e("t", "t");
                        } else {
                            Log.e("f", "f");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return flag;
                }
            }).start();
        } catch (Exception e) {
            Log.e("urkl", "ssse");
            e.printStackTrace();
        }
    }

    /**
     * Checks a new item's total against the from farm's stock on a worker thread, then appends the
     * row on the UI thread, or toasts when the stock is short.
     */
    private void dataDownloader_feeds(String items, String kgs_num, String pkg_num, String tot, String bal, EditText ifft_pkg, AlertDialog alertDialog) {
        try {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            new Thread(new Runnable() {

                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    // Remaining stock in bags after this transfer: the stock count
                                    // less the total, divided by kg per bag. Count "500", tot
                                    // "101.5" and grams "50000" give 398.5 / 50 = 7.97. grams and
                                    // bags are the fields set when the item was picked;
                                    // insert_records later writes this BAL_STOCK to the from farm.
                                    float bal_stock = (Float.parseFloat(count) - Float.parseFloat(tot)) / (Float.parseFloat(grams) / 1000);
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put(PRODUCTNAME, items);
                                    map.put(KGS, String.valueOf(kgs_num));
                                    map.put(PKG, String.valueOf(pkg_num));
                                    map.put(TKGS, String.valueOf(tot));
                                    map.put(GRAMS, grams);
                                    map.put(STOCK, bags);
                                    map.put(BAL_STOCK, String.valueOf(bal_stock));
                                    // Appended here; dataDownloader_feeds_update replaces at a
                                    // position instead.
                                    arraylist.add(map);
                                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry_dump.this, arraylist);
                                    ifft_listview.setAdapter(adapter);
                                    setListViewHeightBasedOnChildren(ifft_listview);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(ifft_pkg.getWindowToken(), 0);
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {
                                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Entered Quantity not Available in Farm Stock!", Toast.LENGTH_SHORT, 0);
                            }
                        }
                    });
                }

                // The item key for the stock query comes from values3.getItemDetails on the code
                // before the first "-" of the item text. The check passes when tot is at most the
                // returned count, which stays in the count field for the UI step. An exception is
                // printed and leaves the result false.
                private boolean UpdateTables_feeds(ProgressDialog dialog) {
                    boolean flag = false;
                    try {
                        advicedateflag = false;
                        dublicateformflag = false;
                        Log.e("urkl", "sss");
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.DATE, 0);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy");
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String deviceId = bfmTelelphony.getAndroidID();
                        UtilId utilId = UtilId.INSTANCE;
                        String android_dvc_id = utilId.convertDeviceId(deviceId);
                        String date = sdfDate.format(now.getTime());
                        Log.e("date", date);

                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO obj1 = new LsLoginPOJO();
                        obj1 = ls.getDetails(Userinfo.getLscode());
                        dialog.setProgress(30);

                        String fromfarm[] = str_ifft_fromform.split("-");
                        String fromfarm_code = fromfarm[0];
                        String fromfarm_dec = fromfarm[1];
                        String tofarm[] = str_ifft_toform.split("-");
                        String tofarm_code = tofarm[0];
                        String tofarm_desc = tofarm[1];
                        String itemcode[] = items.split("-");
                        String items_code_t = itemcode[0];
                        String items_desc_t = itemcode[1];
                        String items_code_f = values3.getItemDetails(items_code_t.trim());
                        String items_itemname = items_code_f;
                        setStatusText("Check Feeds Avaliable");
                        count = db_up_down.check_onhand_stock(obj1.getOrgid(), fromfarm_code.trim(), items_itemname.trim(), tot);

                        // Both sides are parsed as floats: a tot of "101.5" passes against a count
                        // of "500" and fails against "100".
                        if (Float.parseFloat(tot) <= Float.parseFloat(count)) {
                            dialog.setProgress(70);
                            advicedateflag = false;
                            flag = true;
                            Log.e("t1", "t1");
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            dialog.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return flag;
                }
            }).start();
        } catch (Exception e) {
            Log.e("urkl", "ssse");
            e.printStackTrace();
        }
    }

    /**
     * Same stock check as dataDownloader_feeds for an edited row; on success the new map replaces
     * the row at position instead of being appended.
     */
    private void dataDownloader_feeds_update(String items, String kgs_num, String pkg_num, String tot, String bal, EditText ifft_pkg, AlertDialog alertDialog, int position) {
        try {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            new Thread(new Runnable() {

                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    float bal_stock = (Float.parseFloat(count) - Float.parseFloat(tot)) / (Float.parseFloat(grams) / 1000);
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put(PRODUCTNAME, items);
                                    map.put(KGS, String.valueOf(kgs_num));
                                    map.put(PKG, String.valueOf(pkg_num));
                                    map.put(TKGS, String.valueOf(tot));
                                    map.put(GRAMS, grams);
                                    map.put(STOCK, bags);
                                    map.put(BAL_STOCK, String.valueOf(bal_stock));
                                    // set keeps the row in its place, so the position-bound click
                                    // handlers built by the new adapter still line up.
                                    arraylist.set(position, map);
                                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry_dump.this, arraylist);
                                    ifft_listview.setAdapter(adapter);
                                    setListViewHeightBasedOnChildren(ifft_listview);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(ifft_pkg.getWindowToken(), 0);
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {
                                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Entered Quantity not Available in Farm Stock!", Toast.LENGTH_SHORT, 0);
                            }
                        }
                    });
                }

                private boolean UpdateTables_feeds(ProgressDialog dialog) {
                    boolean flag = false;
                    try {
                        advicedateflag = false;
                        dublicateformflag = false;
                        Log.e("urkl", "sss");
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.DATE, 0);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy");
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String deviceId = bfmTelelphony.getAndroidID();
                        UtilId utilId = UtilId.INSTANCE;
                        String android_dvc_id = utilId.convertDeviceId(deviceId);
                        String date = sdfDate.format(now.getTime());
                        Log.e("date", date);

                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO obj1 = new LsLoginPOJO();
                        obj1 = ls.getDetails(Userinfo.getLscode());
                        dialog.setProgress(30);

                        String fromfarm[] = str_ifft_fromform.split("-");
                        String fromfarm_code = fromfarm[0];
                        String fromfarm_dec = fromfarm[1];
                        String tofarm[] = str_ifft_toform.split("-");
                        String tofarm_code = tofarm[0];
                        String tofarm_desc = tofarm[1];
                        String itemcode[] = items.split("-");
                        String items_code_t = itemcode[0];
                        String items_desc_t = itemcode[1];
                        String items_code_f = values3.getItemDetails(items_code_t.trim());
                        String items_itemname = items_code_f;
                        setStatusText("Check Feeds Avaliable");
                        count = db_up_down.check_onhand_stock(obj1.getOrgid(), fromfarm_code.trim(), items_itemname.trim(), tot);

                        if (Float.parseFloat(tot) <= Float.parseFloat(count)) {
                            dialog.setProgress(70);
                            advicedateflag = false;
                            flag = true;
                            Log.e("t1", "t1");
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            dialog.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return flag;
                }
            }).start();
        } catch (Exception e) {
            Log.e("urkl", "ssse");
            e.printStackTrace();
        }
    }

    /**
     * Progress messages are set on the UI thread, so worker threads route them through here.
     */
    private void setStatusText(final String dispTxt) {
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(dispTxt);
            }
        });
    }

    /**
     * Created with the activity on the main thread, so runnables posted here run on the main
     * thread. post() runs the runnable itself; handleMessage runs only for sent messages.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();

            super.handleMessage(msg);
        }
    };

    // Checks the farm stock of the picked item and, if any, shows it with its bag count in the add-item popup
    private void dataDownloader_feeds_new(String items, final String item_name, final String bag, final String gram) {
        try {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(drawable);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
            new Thread(new Runnable() {

                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    // Stock in bags: count divided by kg per bag, so count "500"
                                    // and gram "50000" give 10.0, shown as "A1 - Starter - ( 10.0
                                    // )". That full text later becomes the row's product name,
                                    // which is why other code takes the item code as the part
                                    // before the first "-".
                                    float bal_stock = Float.parseFloat(count) / (Float.parseFloat(gram) / 1000);
                                    pop_ifft_items.setText(item_name + " - ( " + bal_stock + " )");
                                    // The picked item's bag count and grams become the values the
                                    // add popup's kg limit and quantity formulas use.
                                    bags = bag;
                                    grams = gram;
                                    // alertDialog here is the item list from get_additems; the add
                                    // popup stays open.
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {
                                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Current Stock is Unavailable!", Toast.LENGTH_SHORT, 0);
                            }
                        }
                    });
                }

                // Passes when the returned stock count is above zero, with the item key resolved
                // from the code in item_name; no quantity is compared at this step.
                private boolean UpdateTables_feeds(ProgressDialog dialog) {
                    boolean flag = false;
                    try {
                        advicedateflag = false;
                        dublicateformflag = false;
                        Log.e("urkl", "sss");
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.DATE, 0);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy");
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String deviceId = bfmTelelphony.getAndroidID();
                        UtilId utilId = UtilId.INSTANCE;
                        String android_dvc_id = utilId.convertDeviceId(deviceId);
                        String date = sdfDate.format(now.getTime());
                        Log.e("date", date);

                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO obj1 = new LsLoginPOJO();
                        obj1 = ls.getDetails(Userinfo.getLscode());
                        dialog.setProgress(30);

                        String fromfarm[] = str_ifft_fromform.split("-");
                        String fromfarm_code = fromfarm[0];
                        String fromfarm_dec = fromfarm[1];
                        String tofarm[] = str_ifft_toform.split("-");
                        String tofarm_code = tofarm[0];
                        String tofarm_desc = tofarm[1];
                        String itemcode[] = item_name.split("-");
                        String items_code_t = itemcode[0];
                        String items_desc_t = itemcode[1];
                        String items_code_f = values3.getItemDetails(items_code_t.trim());
                        setStatusText("Check Feeds Avaliable");
                        ICaster.Toast_msg(IFFT_Form_entry_dump.this, obj1.getOrgid() + " - " + fromfarm_code.trim() + " - " + items_code_f.trim() + " - " + gram, Toast.LENGTH_SHORT, 0);
                        count = db_up_down.check_onhand_stock(obj1.getOrgid(), fromfarm_code.trim(), items_code_f.trim(), gram);

                        if (Float.parseFloat(count) > 0) {
                            dialog.setProgress(70);
                            advicedateflag = false;
                            flag = true;
                            Log.e("t1", "t1");
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            dialog.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return flag;
                }
            }).start();
        } catch (Exception e) {
            Log.e("urkl", "ssse");
            e.printStackTrace();
        }
    }

    /**
     * Picker dialog for both dates, reading and writing activity fields through getActivity().
     * Both branches anchor on str_ifft_globaledate, the server date, whichever field is being set.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            // Cast to the activity, so this fragment works only when hosted by
            // IFFT_Form_entry_dump.
            IFFT_Form_entry_dump act = (IFFT_Form_entry_dump) getActivity();
            int year, month, day;
            String dtcheck = "";
            if (act.date_check == 1)
                dtcheck = act.str_ifft_globaledate;
            else
                dtcheck = act.str_ifft_globaledate;
            // With no stored date the picker starts from the device's today; otherwise the
            // dd-MMM-yyyy string is split on "-" and its month abbreviation turned into a number,
            // e.g. "Mar" into 03.
            if (dtcheck.toString().equals("") || dtcheck.toString().equals("null") || dtcheck == null) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } else {
                String[] getdate = dtcheck.toString().split("-");
                String mm = "";
                String month1 = getdate[1].toString();
                if (month1.equals("Jan")) {
                    mm = "01";
                } else if (month1.equals("Feb")) {
                    mm = "02";
                } else if (month1.equals("Mar")) {
                    mm = "03";
                } else if (month1.equals("Apr")) {
                    mm = "04";
                } else if (month1.equals("May")) {
                    mm = "05";
                } else if (month1.equals("Jun")) {
                    mm = "06";
                } else if (month1.equals("Jul")) {
                    mm = "07";
                } else if (month1.equals("Aug")) {
                    mm = "08";
                } else if (month1.equals("Sep")) {
                    mm = "09";
                } else if (month1.equals("Oct")) {
                    mm = "10";
                } else if (month1.equals("Nov")) {
                    mm = "11";
                } else if (month1.equals("Dec")) {
                    mm = "12";
                }
                year = Integer.parseInt(getdate[2]);
                month = Integer.parseInt(mm);
                day = Integer.parseInt(getdate[0]);
            }
            // Calendar months are zero-based, so the parsed month is lowered by one before setting
            // c.
            month = month - 1;
            c.set(year, month, day);
            c.roll(Calendar.DAY_OF_YEAR, 0);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month + 1, day);
            Calendar setDate = Calendar.getInstance();
            setDate.set(year, month, day);
            // The selectable range runs from one month before the anchor date up to the anchor
            // date: for day 15 of month 3 that is day 15 of month 2 to day 15 of month 3.
            setDate.add(Calendar.MONTH, -1);

            c.add(Calendar.DAY_OF_YEAR, 0);
            Date start = c.getTime();
            Date end = setDate.getTime();
            dialog.getDatePicker().setMaxDate(start.getTime());
            dialog.getDatePicker().setMinDate(end.getTime());
            return dialog;
        }


        /**
         * DatePicker months are zero-based; populateSetDate expects 1 to 12.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Formats the chosen date as dd-MMM-yyyy with English month abbreviations, matching the
         * shape get_serverdate writes: year Y, month 3, day 7 becomes "03/07/Y" and then
         * "07-Mar-Y". date_check then picks the advice date or the ST form date.
         */
        public void populateSetDate(int year, int month, int day) {
            String monthstr = String.valueOf(month);
            if (monthstr.length() == 1) {
                monthstr = "0" + monthstr;
            }
            String daystr = String.valueOf(day);
            if (daystr.length() == 1) {
                daystr = "0" + daystr;
            }
            String selected_date = monthstr + "/" + daystr + "/" + year;
            String[] date = selected_date.split("/");
            String month1 = "";
            if (date[0].equals("01"))
                month1 = "Jan";
            else if (date[0].equals("02"))
                month1 = "Feb";
            else if (date[0].equals("03"))
                month1 = "Mar";
            else if (date[0].equals("04"))
                month1 = "Apr";
            else if (date[0].equals("05"))
                month1 = "May";
            else if (date[0].equals("06"))
                month1 = "Jun";
            else if (date[0].equals("07"))
                month1 = "Jul";
            else if (date[0].equals("08"))
                month1 = "Aug";
            else if (date[0].equals("09"))
                month1 = "Sep";
            else if (date[0].equals("10"))
                month1 = "Oct";
            else if (date[0].equals("11"))
                month1 = "Nov";
            else if (date[0].equals("12"))
                month1 = "Dec";
            String selected_date1 = date[1] + "-" + month1 + "-" + date[2];
            IFFT_Form_entry_dump act = (IFFT_Form_entry_dump) getActivity();

            // date_check 1 writes the advice date; any other value writes the ST form date.
            if (act.date_check == 1) {
                act.str_ifft_advicedate = selected_date1;
                act.ifft_advicedate.setText(selected_date1);
            } else {
                act.str_ifft_stformdate = selected_date1;
                act.ifft_stformdate.setText(selected_date1);
            }
        }
    }


    /**
     * Uploads the saved entries through db_up_down after insert_records, then either marks the
     * header row or discards it. onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker.
     */
    public class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {
        ProgressDialog progress = new ProgressDialog(IFFT_Form_entry_dump.this);
        String ft_id = "";
        boolean uploadflag;
        private int longProgress;

        protected void onPreExecute() {
            super.onPreExecute();
            Drawable drawable = getResources().getDrawable(
                    R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(drawable);
            progress.setCancelable(false);
            progress.setMessage(" Data  Uploading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.show();

            longProgress = 0;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Success is read as a returned string containing "true"; the string is also kept for
            // the id parsed in onPostExecute.
            ft_id = db_up_down.Dbupload_ifft_new();
            if (ft_id.contains("true")) {
                uploadflag = true;
            }
            // After the upload returns, the bar advances in 100 steps of 100 ms, holding the
            // dialog for about ten more seconds.
            while (longProgress < 100) {
                longProgress++;
                publishProgress(longProgress);
                SystemClock.sleep(100);
            }
            return uploadflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result) {
                // The part after the first "-" of the returned string is passed to
                // Singlerow_update, so "true-57" gives "57". The form is then fully cleared for
                // the next entry.
                String[] s = ft_id.split("-");
                values3.Singlerow_update(s[1]);
                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Uploaded Sucessfully!", Toast.LENGTH_SHORT, 0);
                clearfields("All");
            } else {
                // On failure values3.delete_no() is called and the form keeps its entries for
                // another try.
                values3.delete_no();
                ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Try Again!", Toast.LENGTH_SHORT, 0);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }

    }

    /**
     * Checks that the device's calendar day equals the stored server day. Both are parsed from
     * dd-MM-yyyy strings, so times of day are dropped and the two Date values differ only when the
     * days differ. On a mismatch it toasts, opens the system date settings and returns false,
     * which makes onCreate call finish().
     */
    private boolean getFutureDate() {
        Date date = null, date1 = null;
        String lscode = Userinfo.getLscode();
        String serverDate = ls.getServerDate(lscode);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = dateFormat.format(new Date());
        try {
            date = dateFormat.parse(serverDate);
            System.out.println(date);
            System.out.println(dateFormat.format(date));
            date1 = dateFormat.parse(currentDateandTime);
            String androidDate = DateFormat.getDateInstance().format(date1);
            System.out.println("Android Date ::" + androidDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.getTime() == date.getTime()) {
            return true;
        } else {
            ICaster.Toast_msg(IFFT_Form_entry_dump.this, "Incorrect mobile date \nPlease change your mobile date..!", Toast.LENGTH_LONG, 0);
            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
        }
        return false;
    }
}
