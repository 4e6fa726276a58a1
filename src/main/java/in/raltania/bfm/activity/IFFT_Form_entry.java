/*
 * Drives entry of a feed transfer between two farms. The user picks a line, a source farm, a
 * destination farm, a reason, transport details and item quantities, and each quantity is checked
 * against the source farm's on-hand stock before it joins the in-memory row list. Submitting runs
 * advice-number and duplicate checks on a worker thread, saves a header row and item rows through
 * the entry DAO, then uploads them in an AsyncTask with any captured slip image. String fields
 * mirror screen values, while bags, grams and count carry stock figures between popups. Choices go
 * line, source, destination, items, and each earlier choice clears the later ones.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import in.raltania.bfm.api.UploadImage;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.FeedsIFFT;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.IFFTS_getvalues;
import in.raltania.bfm.dao.IFFT_Reasonifftlist;
import in.raltania.bfm.dao.Ifft_farmentryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.Stformtype_dao;
import in.raltania.bfm.dao.SugMaiBackDate_DAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.interfaces.OnImageUploadCallback;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.IFFT_Reasonlist;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.STFormType_pojo;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the whole transfer form, including its popups, worker threads and upload task. It
 * implements OnImageUploadCallback, but the callback body below is empty, so the outcome of a slip
 * image upload does not change anything on this screen.
 */
public class IFFT_Form_entry extends FragmentActivity implements OnImageUploadCallback {
    /**
     * Keys of each item row map in arraylist. PRODUCTNAME holds the item label and PKG, KGS and
     * TKGS hold bags, loose kilograms and total kilograms. GRAMS holds the bag weight in grams,
     * STOCK the item's bag count, and BAL_STOCK the balance in bags left after the transfer. The
     * adapter, insert_records and the edit popup all read rows through these keys.
     */
    private static String BAL_STOCK = "bal_stock";
    private static String GRAMS = "grams";
    private static String KGS = "kgs";
    private static String PKG = "pkg";
    private static String PRODUCTNAME = "pname";
    private static String STOCK = "stock";
    private static String TKGS = "tkgs";
    TextView ifft_advicedate;
    EditText ifft_adviceno;
    TextView ifft_fromform;
    TextView ifft_toform;
    TextView ifft_reason;
    TextView ifft_transportation;
    TextView ifft_payto;
    TextView ifft_line;
    TextView ifft_additemtxt;
    TextView ifft_freightdtls;
    /**
     * Copies of the screen values that the save and upload steps read. check_fields refreshes most
     * of them from the views just before validation, so only the dates, transport mode, pay-to and
     * file name are kept up to date directly by listeners.
     */
    String str_ifft_advicedate = "";
    String str_ifft_line = "";
    String str_ifft_fromform = "";
    String str_ifft_stformdate = "";
    String str_ifft_toform = "";
    TextView ifft_itemdetails_hd1;
    TextView ifft_itemdetails_hd2;
    TextView ifft_itemdetails_hd3;
    TextView ifft_itemdetails_hd4;
    TextView ifft_itemdetails_hd5;
    /**
     * These are static so that the static helpers setListViewHeightBasedOnChildren and focusOnView
     * can reach the scroll view and the header row to scroll to after the item list is resized.
     */
    static TextView ifft_itemdetails;
    static TextView ifft_itemdetails_hd6;
    ListView ifft_listview;
    static ScrollView sv;
    TextView emptyText;
    LinearLayout ifft_additem;
    LinearLayout ifft_payto_lyt;
    LsloginDAO ls;
    EditText ifft_vechicleno;
    EditText ifft_distance;
    EditText ifft_freightrs;
    EditText ifft_ldrprice;
    TextView ifft_stformtype;
    EditText ifft_stformno;
    TextView ifft_stformdate;
    RadioButton ifft_transportation_farmer;
    RadioButton ifft_transportation_company;
    RadioButton ifft_payto_sender;
    RadioButton ifft_payto_receiver;
    LinearLayout ifft_subitem;
    TextView ifft_subitemtxt;
    Typeface customfont;
    IFFTS_getvalues ifftValues;
    IFFT_Reasonifftlist reasonDao;
    Stformtype_dao stformDao;
    Ifft_farmentryDAO entryDao;
    private FarmDetailsPOJO farmmaster;
    FarmDetailsDAO farmsdao;
    TextView hd1;
    TextView hd2;
    TextView hd3;
    TextView hd4;
    TextView hd5;
    TextView hd6;
    TextView hd7;
    TextView hd8;
    TextView hd9;
    TextView hd10;
    TextView hd11;
    TextView hd12;
    TextView hd13;
    TextView hd14;
    TextView pop_ifft_items;
    LinearLayout ifft_clear;
    TextView ifft_cleartxt;
    LinearLayout ifft_viewall;
    TextView ifft_viewalltxt;
    LinearLayout slipCapture;
    TextView txtIfftCapture;
    TextView ifftimagename;
    Typeface customfont_bold;
    AlertDialog alertDialog = null;
    File file =null;
    /**
     * Tells the shared date popup which field to fill: 1 means the advice date and 2 means the ST
     * form date. The two date click listeners set it just before they open the popup.
     */
    int date_check=0;
    String str_ifft_adviceno="";
    EditText ifft_remarks;
    String str_ifft_reason = "";
    /**
     * Defaults match the Farmer branch of change_transportmode, which also selects Sender, so the
     * form starts in a consistent state before anyone touches the radio buttons.
     */
    String str_ifft_transportation="Farmer";
    String str_ifft_vechicleno="";
    String str_ifft_distance="";
    String str_ifft_freightrs="";
    String str_ifft_ldrprice="";
    String str_ifft_payto="Sender";
    String str_ifft_stformtype="";
    String str_ifft_stformno="";
    String str_ifft_remarks="";
    String str_ifft_globaledate="";
    String str_file_name="";
    /**
     * Item rows of the current transfer, one map per item, keyed by the static key strings. The
     * adapter is built on this same list object. clearfields replaces it with a new list, so it
     * and the adapter are always rebuilt together.
     */
    static ArrayList<HashMap<String, String>> arraylist;
    /**
     * Bag count and bag weight in grams of the item last picked in the item list, both stored as
     * strings. They are set by dataDownloader_feeds_new or by opening a row for editing, and are
     * parsed by the quantity checks. Before any item is picked they are empty and would not parse.
     */
    String bags="";
    String grams="";
    /**
     * Outcome flags of the submit checks. The worker thread in dataDownloader sets them and the UI
     * runnable reads them to choose which failure message to show. A true value means that check
     * passed.
     */
    boolean advicedateflag=false;
    boolean dublicateformflag=false;
    boolean reasonformflag=false;
    //frame variable
    FrameLayout imgPreviewLay;
    ImageView imgView;
    ACProgressFlower progressFlower;
    private static final String TAG = "IFFT_Form_entry";
    ListViewAdapter_addproductdetails adapter;
    private int mMonth;
    private int mYear;
    private int mDay;
    private DatabaseUpDown db_up_down;
    /**
     * items receives the existing row label when a picked item is already in the list. count holds
     * the on-hand stock string returned by the stock check, which the add and update paths later
     * use to work out the balance left.
     */
    String items="";
    String count="";
    String date="";
    private NetworkUtil netutil;
    BfmTelelphony bfmTelelphony;
    NFE_ReasonListDAO ReasonListDAO;
    private ProgressDialog progressDialog;
    /**
     * Dismisses the shared progress dialog when it gets a message. The worker threads below use
     * post(), which runs the dismissal on this handler's thread instead.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            super.handleMessage(msg);
        }
    };
    /**
     * Number of days the dates may be set back, loaded in onCreate. Zero blocks both date pickers.
     * A value n offers the server date and the n days before it.
     */
    int backdate=0;
    SugMaiBackDate_DAO MaiBackDate_DAO;
    String str_server_date="";
    /**
     * File path of the captured slip image. It stays empty until onActivityResult sets it, and the
     * upload task sends an image only when it is not empty.
     */
    private String capturedImage = "";
    boolean capture_expection=false;
    /**
     * The value here is a default that onCreate overwrites from the login DAO before
     * Fields_declaration reads it to decide whether the view-all link is shown.
     */
    String ledger_id = "2025";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ui_ifft_formentry);
        ifftValues = new IFFTS_getvalues(getApplicationContext());
        customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");
        arraylist = new ArrayList<HashMap<String, String>>();
        reasonDao = new IFFT_Reasonifftlist(IFFT_Form_entry.this);
        stformDao = new Stformtype_dao(IFFT_Form_entry.this);
        entryDao = new Ifft_farmentryDAO(IFFT_Form_entry.this);
        netutil = new NetworkUtil(IFFT_Form_entry.this);
        bfmTelelphony =new BfmTelelphony(IFFT_Form_entry.this);
        ls=new LsloginDAO(IFFT_Form_entry.this);
        progressDialog = new ProgressDialog(IFFT_Form_entry.this);
        db_up_down= new DatabaseUpDown(IFFT_Form_entry.this);
        MaiBackDate_DAO = new SugMaiBackDate_DAO(IFFT_Form_entry.this);
        // The back-date allowance is read once here. The two date listeners read the cached value,
        // so a changed allowance only applies after the activity is recreated.
        backdate=MaiBackDate_DAO.getbackdate();
        ReasonListDAO = new NFE_ReasonListDAO(IFFT_Form_entry.this);
        farmsdao=new FarmDetailsDAO(this);
        capture_expection=ReasonListDAO.isimgcapproblem("");
        // Must come before Fields_declaration, which compares ledger_id against a fixed string to
        // decide whether the view-all link is visible.
        ledger_id=ls.getLedgerId(Userinfo.getLscode());


        // Binds views, applies fonts and then attaches listeners. The last step needs the views
        // from the first, because every listener captures view fields.
        Fields_declaration();
        Fields_setfontstyle();
        Fields_Onclick();

        // finish() does not stop onCreate, so it returns after a redirect instead of continuing
        // into the user check and get_serverdate.
        if (!getFutureDate()) {
            finish();
            return;
        }

        // A missing logged-in user ends the screen before any date or DAO lookup that needs the
        // user code. Otherwise the server date fills the advice date field.
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Re-Login User data is empty!", 1, 0);
            finish();
        } else {
            get_serverdate();
        }
    }

    /**
     * Reads the server date stored for the logged-in user in dd-MM-yyyy form and reformats it as
     * dd-MMM-yyyy with English month abbreviations. getFutureDate has already parsed this same
     * value with the same pattern in onCreate, and only returned true when that parse gave a date,
     * so the parse here is expected to succeed.
     */
    private void get_serverdate() {
        String dateserver =ls.getServerDate(Userinfo.getLscode());
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH);
        Date date = null;
        try {
            date = simpleDateFormat.parse(String.valueOf(dateserver));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String pres = sdf.format(date);

        ifft_advicedate.setText(pres);
        // One value is stored in four fields with different jobs. str_ifft_advicedate is the
        // editable advice date and str_ifft_globaledate is the transaction date that resets
        // restore. str_server_date anchors the list of dates that can be picked for back-dating.
        str_ifft_advicedate = pres;
        str_ifft_globaledate = pres;
        str_server_date = pres;
    }
    /**
     * Binds every view used by the form, including the fourteen hd headings and the image preview
     * frame, which starts hidden and is shown after a capture.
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
        // The platform id android.R.id.empty is looked up so that Fields_setfontstyle can register
        // this view as the list's empty view, which is shown while no items are added.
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
        ifft_transportation_farmer=findViewById(R.id.ifft_transportation_farmer);
        ifft_transportation_company=findViewById(R.id.ifft_transportation_company);
        ifft_payto_sender=findViewById(R.id.ifft_payto_sender);
        ifft_payto_receiver=findViewById(R.id.ifft_payto_receiver);
        ifft_listview = (ListView) findViewById(R.id.ifft_listview);
        sv =(ScrollView) findViewById(R.id.scroll);
        ifft_subitemtxt= (TextView)findViewById(R.id.ifft_subitemtxt);
        ifft_subitem = (LinearLayout) findViewById(R.id.ifft_subitem);
        ifft_clear = (LinearLayout) findViewById(R.id.ifft_clear);
        slipCapture=(LinearLayout) findViewById(R.id.laySlipCapture);
        txtIfftCapture=(TextView)findViewById(R.id.ifft_captext);
        ifft_cleartxt= (TextView)findViewById(R.id.ifft_cleartxt);
        ifft_viewalltxt= (TextView)findViewById(R.id.ifft_viewalltxt);
        ifft_viewall = (LinearLayout) findViewById(R.id.ifft_viewall);
        imgPreviewLay=findViewById(R.id.imgPreviewLayout);
        ifftimagename=findViewById(R.id.ifftimg);
        imgView=findViewById(R.id.imgPreview);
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
        ifft_remarks=(EditText) findViewById(R.id.ifft_remarks);

        // Only a ledger id equal to this exact string shows the view-all link, which opens
        // viewall_ifftfarmentry. The same comparison later picks the success message in the upload
        // task.
        if (ledger_id.equals("2022")){
            ifft_viewall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the book face to inputs and the medium face to headings, radio buttons and buttons.
     * It also attaches the empty view, so an empty item list shows a message instead of a blank
     * area.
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
        txtIfftCapture.setTypeface(customfont_bold);
        ifftimagename.setTypeface(customfont_bold);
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
     * Attaches every listener on the main form. The guards in the click handlers enforce the
     * selection order: line, then source farm, then destination farm, then items. They do this by
     * comparing each label against its placeholder text.
     */
    private void Fields_Onclick() {
        // Strips every space from the vehicle number as it is typed. Calling setText triggers this
        // watcher again, but the second pass finds no spaces and stops there. The cursor is then
        // moved to the end, because setText would otherwise put it at the start.
        ifft_vechicleno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textWithoutSpace = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(textWithoutSpace)) {
                    ifft_vechicleno.setText(textWithoutSpace);
                    ifft_vechicleno.setSelection(textWithoutSpace.length());
                }

            }
        });
        // The advice date can only be chosen from a list of recent dates. With backdate 2,
        // getcal(3) offers the server date and the two days before it. A zero allowance shows a
        // toast instead. Exceptions, such as a server date that will not parse, are silently
        // ignored.
        ifft_advicedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backdate>0){
                    date_check=1;
                    try {
                        getcal(backdate+1);
                    }catch (Exception e){}
                }else {
                    Toast.makeText(getApplicationContext(),"Back date not allowed for this transaction",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same list of dates as the advice date, but date_check 2 sends the chosen value to the ST
        // form date field and its string field.
        ifft_stformdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backdate>0){
                    date_check=2;
                    try {
                        getcal(backdate+1);
                    }catch (Exception e){}
                }else {
                    Toast.makeText(getApplicationContext(),"Back date not allowed for this transaction",Toast.LENGTH_LONG).show();
                }
            }
        });

        // The line label must differ from its placeholder before the farm list can open.
        // get_form_popup queries farms by str_ifft_line, which is refreshed here just before the
        // call.
        ifft_fromform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select Line", 0, 0);
                } else {
                    get_form_popup("from");
                }
            }
        });
        // The destination list needs both a line and a source farm, because get_form_popup uses
        // the source farm's org id to limit the destination farms and removes the source farm
        // itself from the list.
        ifft_toform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                str_ifft_fromform=ifft_fromform.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select Line", 0, 0);
                } else if (str_ifft_fromform.equals("From Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select From farm", 0, 0);
                }else {
                    get_form_popup("to");
                }
            }
        });
        // Reasons are only offered while the device reports a network connection. Without one, a
        // toast is shown and the label keeps its placeholder, which check_fields then rejects.
        ifft_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netutil.isOnline()) {
                    get_form_reason();
                }else{
                    ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                }
            }
        });

        ifft_stformtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_stformtype();
            }
        });

        ifft_transportation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_form_transportation();
            }
        });

        // The pay-to popup opens only when the transport label is not "Company". It reads the
        // label text set by get_form_transportation, not str_ifft_transportation, which the radio
        // buttons change.
        ifft_payto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payto=ifft_transportation.getText().toString();
               if (!payto.equals("Company"))
                {
                    get_form_payto();
                }
            }
        });

        // Adding an item needs the line and both farms, because the item list and the stock checks
        // are keyed on the source and destination farm codes. A network connection is also
        // required, since each pick triggers a stock query.
        ifft_additem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_line = ifft_line.getText().toString();
                str_ifft_fromform = ifft_fromform.getText().toString();
                str_ifft_toform = ifft_toform.getText().toString();
                if (str_ifft_line.equals("Select Line")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select Line", 0, 0);
                } else if (str_ifft_fromform.equals("From Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select From farm", 0, 0);
                } else if (str_ifft_toform.equals("To Farm")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select To farm", 0, 0);
                } else if (netutil.isOnline()) {
                    get_addform();
                }else{
                    ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                }
            }
        });

        ifft_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_lines();
            }
        });

        // The clear button resets the whole form through the "All" level of clearfields, including
        // the item list and any captured image.
        ifft_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearfields("All");
            }
        });

        // A slip capture needs a source farm and an advice number, because the capture name is
        // built as the source farm code tag, an underscore and the advice number. Without camera
        // permission the handler only requests it, with request code 109, and the user must tap
        // again. The capture activity result returns under request code 201.
        slipCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_fromform=ifft_fromform.getText().toString();
                str_ifft_adviceno=ifft_adviceno.getText().toString();
                if (str_ifft_fromform.equalsIgnoreCase("From Farm")){
                    ICaster.Toast_msg(IFFT_Form_entry.this,"Please select From Farm.",0,0);
                }else {
                    if (str_ifft_adviceno.equals("") && str_ifft_adviceno.length()==0){
                        ICaster.Toast_msg(IFFT_Form_entry.this,"Advice Number is empty.",0,0);
                    }else {
                        if (ContextCompat.checkSelfPermission(IFFT_Form_entry.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(IFFT_Form_entry.this, new String[]{Manifest.permission.CAMERA}, 109);
                        } else {
                            try {
                                Intent intent = new Intent(getApplicationContext(), ImageCaptureIfftSlip.class);
                                intent.putExtra("CAPTURE_IFFTRNAME", ifft_fromform.getTag()+"_"+str_ifft_adviceno);
                                Intent intent1 = new Intent(intent);
                                startActivityForResult(intent1, 201);
                            } catch (RuntimeException e) {
                                Toast.makeText(IFFT_Form_entry.this, "Camera permission is unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        });

        // The radio buttons switch the transport mode directly. change_transportmode also shows or
        // hides the freight fields and resets pay-to to match.
        ifft_transportation_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_transportmode("Farmer");
            }
        });
        ifft_transportation_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_transportmode("Company");
            }
        });
        // The pay-to radio buttons only change the stored string. The pay-to label keeps whatever
        // text it had.
        ifft_payto_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_payto="Receiver";
            }
        });

        ifft_payto_sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_ifft_payto="Sender";
            }
        });
        ifft_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IFFT_Form_entry.this,viewall_ifftfarmentry.class);
                startActivity(intent);
            }
        });

        // Submitting requires a network connection because the checks in dataDownloader query the
        // server and a successful save is followed immediately by an upload.
        ifft_subitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netutil.isOnline()) {
                    check_fields();
                }else{
                    ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                }
            }
        });
    }

    /**
     * Saves the transfer locally. It first sums bags, kilograms and total kilograms over all rows,
     * for example rows with totals 160 and 40 give a total of 200. It then inserts one header row
     * and one detail row per item, and for each item also updates the source farm's balance for
     * that feed. Upload starts only if the last detail insert returned a positive id and the
     * device is online. Otherwise delete_no is called and a toast explains the failure.
     */
    protected void insert_records() {

        HashMap<String, String> resultp = new HashMap<String, String>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String strdate = str_ifft_globaledate;
        float tkgs=0;
        float pkgs=0;
        float kgs=0;

        LsLoginPOJO lsLoginPOJO=new LsLoginPOJO();
        lsLoginPOJO=ls.getDetails(Userinfo.getLscode());

        for (int i = 0; i < arraylist.size(); i++) {
            resultp = arraylist.get(i);
            kgs = kgs+Float.parseFloat(resultp.get(KGS));
            pkgs = pkgs+Float.parseFloat(resultp.get(PKG));
            tkgs = tkgs+Float.parseFloat(resultp.get(TKGS));
        }

        long n1 = 0;

        // The source farm label has the form "code - name", so splitting on "-" puts the name in
        // the second part. The farm code itself is taken from the view's tag, which inserttext set
        // to the bare code.
        String[] from = str_ifft_fromform.split("-");
        String farmcode=String.valueOf(ifft_fromform.getTag());
        String farmname=from[1];
        String fromname=entryDao.getfarm_name(farmcode.trim());
        farmmaster=farmsdao.getFarmDetails(farmcode.trim());
        str_ifft_toform.split("-");
        String farmcode_to=String.valueOf(ifft_toform.getTag());
        String fromname_t=entryDao.getfarm_name(farmcode_to.trim());

       // Header row. Its status is "Saved" and its flag is "N", and it records both farm codes and
       // names, transport and freight details, ST form data, the three totals, the transaction
       // date, the line, distance, remarks and the slip file name. A non-positive return means
       // nothing was stored, so no item rows are written.
       long nentry=entryDao.Singlerow_insertItem(farmmaster.getORG_ID(),lsLoginPOJO.getBranchcode(),lsLoginPOJO.getOrgname(),"Saved",Userinfo.getLscode(),lsLoginPOJO.getLsname(),str_ifft_adviceno,str_ifft_advicedate,str_ifft_reason,farmcode,fromname,farmcode_to,fromname_t,str_ifft_transportation,str_ifft_vechicleno,str_ifft_ldrprice,str_ifft_freightrs,str_ifft_payto,str_ifft_stformtype,str_ifft_stformdate,String.valueOf(pkgs),String.valueOf(kgs),String.valueOf(tkgs),str_ifft_globaledate,"N",str_ifft_line,str_ifft_distance,str_ifft_stformno,str_ifft_remarks,str_file_name);

        if (nentry > 0) {

            for (int i = 0; i < arraylist.size(); i++) {
                resultp = arraylist.get(i);
                String ifft_feeds= resultp.get(PRODUCTNAME);
                // The item label starts with the item code followed by "-", so the first part
                // gives the code even after dataDownloader_feeds_new has appended a stock figure
                // to the label.
                String[] itemcode = ifft_feeds.split("-");
                String code=itemcode[0];
                String itemname=entryDao.getItemName(code.trim());

                // inserts the item row into the IFFT farm entry details table
                n1 = entryDao.Singlerow_insertItem("",lsLoginPOJO.getBranchcode(),code.trim(),itemname.trim(),resultp.get(PKG),resultp.get(KGS),resultp.get(TKGS),str_ifft_globaledate,resultp.get(BAL_STOCK));
                // The source farm's stored feed balance for this item becomes the row's BAL_STOCK,
                // the balance in bags that was worked out when the row was added or edited.
                entryDao.Singlerow_update_feed(farmcode.trim(),resultp.get(BAL_STOCK),code.trim());
            }
            // n1 holds the result of the last detail insert only, and it stays 0 when there are no
            // rows. That case cannot be reached here, because check_fields blocks an empty item
            // list.
            if (n1 > 0) {
                if (netutil.isOnline()) {
                    new dataUploadAsync().execute();
                } else {
                    entryDao.delete_no();
                    ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                }
            } else {
                entryDao.delete_no();
                ICaster.Toast_msg(IFFT_Form_entry.this, "Fail to insert", 0, 0);
            }

        } else {

            ICaster.Toast_msg(IFFT_Form_entry.this, "Fail to insert", 0, 0);
        }

    }
    /**
     * Clears in levels. "All" resets the line and everything below it, "Line" resets both farms,
     * and "from" resets the destination farm. Each of these also restores the advice number and
     * date. "to" clears nothing at the top. Every level then resets the reason, freight, ST form,
     * remarks, transport mode, item list and captured image, because the items depend on the
     * chosen farm pair.
     */
    protected void clearfields(String st) {
        if (st.equals("All")) {
            ifft_line.setText("Select Line");
            ifft_fromform.setText("From Farm");
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        if (st.equals("Line")) {
            ifft_fromform.setText("From Farm");
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        if (st.equals("from")) {
            ifft_toform.setText("To Farm");
            ifft_adviceno.setText("");
            ifft_advicedate.setText(str_ifft_globaledate);
        }
        if (st.equals("to")) {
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
        // A fresh list and a fresh adapter are created, instead of clearing the old list in place,
        // so arraylist and the adapter's data stay the same object for later adds and edits.
        arraylist = new ArrayList<HashMap<String, String>>();
        adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry.this, arraylist);
        ifft_listview.setAdapter(adapter);
        IFFT_Form_entry.setListViewHeightBasedOnChildren(ifft_listview);
        ifft_stformdate.setText("STForm Dt");
        str_ifft_stformdate="";
        // Putting the transport mode back to Farmer also re-enables the freight inputs, sets them
        // to 0 and selects Sender as pay-to.
        change_transportmode("Farmer");
        ifft_transportation_farmer.setChecked(true);
        // Dropping the path, file and name means the next save does not carry over an image from
        // the previous transfer, and the preview frame is hidden again.
        capturedImage = "";
        file = null;
        str_file_name = "";
        imgPreviewLay.setVisibility(View.GONE);
    }
    /**
     * Copies every input into its string field and then runs the checks in a fixed order, where
     * the first one that fails shows a toast and stops. Vehicle numbers of 7 characters or fewer
     * are rejected, so 8 is the shortest accepted. Freight and loading charges are required only
     * for Farmer transport. When everything passes, Company transport sets pay-to to "None" and
     * the server checks start.
     */
    protected boolean check_fields() {
        str_ifft_line = ifft_line.getText().toString();
        str_ifft_fromform = ifft_fromform.getText().toString();
        str_ifft_toform = ifft_toform.getText().toString();
        str_ifft_adviceno= ifft_adviceno.getText().toString();
        str_ifft_reason= ifft_reason.getText().toString();
        str_ifft_vechicleno= ifft_vechicleno.getText().toString();
        str_ifft_distance= ifft_distance.getText().toString();
        str_ifft_freightrs= ifft_freightrs.getText().toString();
        str_ifft_ldrprice= ifft_ldrprice.getText().toString();
        str_ifft_stformtype= ifft_stformtype.getText().toString();
        str_ifft_stformno= ifft_stformno.getText().toString();
        str_ifft_remarks= ifft_remarks.getText().toString();
        int count = arraylist.size();
        if (!Userinfo.isUserPresent()){
            ICaster.Toast_msg(IFFT_Form_entry.this, "Re-Login", 1, 0);
            return false;
        }else if (str_ifft_line.equalsIgnoreCase("Select Line")) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Select Line", 0, 0);
        }else if (str_ifft_fromform.equalsIgnoreCase("From Farm")) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Select From Farm", 0, 0);
        } else if (str_ifft_advicedate.equals("") && str_ifft_advicedate.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Advice date is empty",0,0);
        } else if (str_ifft_adviceno.equals("") && str_ifft_adviceno.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Advice Number is empty",0,0);
        } else if (str_ifft_toform.equalsIgnoreCase("To Farm")) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Select To Farm", 0, 0);
        } else if (str_ifft_reason.equalsIgnoreCase("Reason")) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Select Reason", 0, 0);
        } else if (str_ifft_vechicleno.equals("") && str_ifft_vechicleno.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Vehicle Number is empty",0,0);
        } else if (str_ifft_vechicleno.length()<=7) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Please enter the valid Vehicle Number",0,0);
        } else if (str_ifft_distance.equals("") && str_ifft_distance.length() == 0) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Distance is empty",0,0);
        } else if (str_ifft_transportation.equalsIgnoreCase("Farmer")&&(str_ifft_freightrs.equals("") && str_ifft_freightrs.length() == 0)) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Freight charge is blank",0,0);
        } else if (str_ifft_transportation.equalsIgnoreCase("Farmer")&&(str_ifft_ldrprice.equals("") && str_ifft_ldrprice.length() == 0)) {
            ICaster.Toast_msg(IFFT_Form_entry.this,"Loading/Unloading charge is blank",0,0);
        } else if (count == 0) {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Add items to transfers", 0, 0);
        } else{
            if (str_ifft_transportation.equalsIgnoreCase("Company"))
            {
                str_ifft_payto="None";
            }
            // runOnUiThread runs the runnable at once when called from the UI thread, so
            // dataDownloader shows its dialog and starts its worker before this method goes on.
            IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                public void run() {

                    dataDownloader();

                }
            });
        }
        // The file name is copied after the worker has started. insert_records, which reads it,
        // runs later from a runnable that the worker posts back to the UI thread, so the name is
        // in place by then.
        if (file!=null){
            str_file_name = file.getName();
        }
        return false;
    }

    /**
     * Formats today's date as dd/MM/yyyy and asks the entry DAO whether the advice number already
     * exists for the user's org id on that date. Both farm labels must contain a "-", or the split
     * indexing throws before the query runs.
     */
    private boolean check_advice() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        BfmTelelphony bfmTelelphony=new BfmTelelphony(getApplicationContext());
        String strdate = sdf.format(c.getTime());
        Log.e("date",strdate);
        LsloginDAO ls=new LsloginDAO(getApplicationContext());
        LsLoginPOJO lsLoginPOJO=new LsLoginPOJO();
        lsLoginPOJO=ls.getDetails(Userinfo.getLscode());
        progressDialog.setProgress(30);
        String farmfrom=str_ifft_fromform;
        String[] from=farmfrom.split("-");
        String farmcode_from=from[0];
        String farmname_from=from[1];
        String farmto=str_ifft_toform;
        String[] to=farmto.split("-");
        String farmcode_to=to[0];
        String farmname_to=to[1];
        return entryDao.check_advice(lsLoginPOJO.getOrgid(),strdate,str_ifft_adviceno);

    }
    /**
     * Lists the ST form types in the shared popup layout, one clickable row per FLEX_VALUE. If the
     * DAO returns an empty list, only a toast is shown.
     */
    protected void get_stformtype(){
        List<STFormType_pojo> defaultvalue =new ArrayList<STFormType_pojo>();
        defaultvalue=stformDao.getreasontype();

        if (defaultvalue.size()==0){
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        }else{
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms, null);
            LinearLayout linearLayout = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
            title_text.setTypeface(customfont_bold);
            title_text.setText("ST Form types");
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < defaultvalue.size(); i++) {
                linearLayout.addView(inserttext_stformtype(defaultvalue.get(i).getFLEX_VALUE()));
            }
            alertDialog.show();
        }

    }
    /**
     * Choosing a type also sets the ST form date to the transaction date, so a type never goes
     * without a date. The date can then be moved back through the date picker.
     */
    private View inserttext_stformtype(String farmcode){
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farmcode);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(15,15,0,15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_stformtype.setText(rdbtn.getText().toString());
                alertDialog.dismiss();
                ifft_stformdate.setText(str_ifft_globaledate);
                str_ifft_stformdate = str_ifft_globaledate;
            }
        });
        return rdbtn;
    }
    /**
     * Lists line codes for selection. The dialog goes into the alertDialog field so that the row
     * created by insert_lines can dismiss it.
     */
    protected void get_lines(){
        List<String> defaultvalue =new ArrayList<String>();
        defaultvalue = ifftValues.getAllLinescodes();
        if (defaultvalue.size() == 0) {
            Toast.makeText(getApplicationContext(), "No Lines found", Toast.LENGTH_LONG).show();
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms, null);
            LinearLayout linearLayout = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            title_text.setText("Select Lines");
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < defaultvalue.size(); i++) {
                String take_farm=defaultvalue.get(i);
                linearLayout.addView(insert_lines(defaultvalue.get(i)));
            }
            alertDialog.show();

        }
    }
    /**
     * Picking a line resets both farm labels and then calls clearfields("Line"), because the
     * farms, and any items added for them, belong to the previous line.
     */
    private View insert_lines(String farmcode){
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farmcode);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(5,10,0,10);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_line.setText(rdbtn.getText().toString());
                ifft_fromform.setText("From Farm");
                ifft_toform.setText("To Farm");
                alertDialog.dismiss();
                clearfields("Line");
            }
        });

        return rdbtn;
    }
    /**
     * Opens the popup for adding one item. Its dialog is kept in a local variable on purpose:
     * get_additems stores the item list dialog in the alertDialog field, and
     * dataDownloader_feeds_new dismisses that field, so the item list closes while this popup
     * stays open. pop_ifft_items is a field so that the stock lookup can write the chosen item's
     * label into it.
     */
    protected void get_addform(){

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.popup_iffts_additems, null);
        pop_ifft_items = (TextView) promptView.findViewById(R.id.ifft_items);
        LinearLayout add_items = (LinearLayout) promptView.findViewById(R.id.ifft_additem);
        final EditText pkg = (EditText) promptView.findViewById(R.id.ifft_pkg);
        final EditText kgs = (EditText) promptView.findViewById(R.id.ifft_kgs);
        final AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(this);
        dialogBuilder1.setView(promptView);
        final AlertDialog alertDialog = dialogBuilder1.create();
        pop_ifft_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_additems();
            }
        });
        add_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_pkg = pkg.getText().toString();
                String str_kgs = kgs.getText().toString();
                String str_pp_items = pop_ifft_items.getText().toString();

                // An empty bag count becomes "0", so a quantity given only in loose kilograms
                // still goes to the stock check with zero bags.
                if (str_pkg.equals("") && str_pkg.length() == 0) {
                    str_pkg="0";
                }

                if (str_pp_items.equalsIgnoreCase("Select Item")) {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Select Product", 0, 0);
                } else if (str_pkg.equals("") && str_pkg.length() == 0) {
                    if (str_kgs.equals("") && str_kgs.length() == 0) {
                        ICaster.Toast_msg(IFFT_Form_entry.this, "Enter any one kgs", 0, 0);
                    }else {
                        Check_items_feeds(str_pkg,str_kgs,str_pp_items,pkg,alertDialog);
                    }
                }else if (str_kgs.equals("") && str_kgs.length() == 0) {
                    Check_items_feeds(str_pkg,str_kgs,str_pp_items,pkg,alertDialog);
                }else {
                    // Loose kilograms must be less than one bag's weight. With grams "50000" a bag
                    // weighs 50 kg, so 49.5 passes and 50 is rejected with a toast naming the
                    // limit.
                    if (Float.parseFloat(str_kgs)>=((Integer.parseInt(grams))/1000)){
                            ICaster.Toast_msg(IFFT_Form_entry.this, "KGS LESS THAN " +(Integer.parseInt(grams))/1000, 0, 0);
                    }else {
                        Check_items_feeds(str_pkg,str_kgs,str_pp_items,pkg,alertDialog);
                    }
                }
            }
        });
        alertDialog.show();

    }
    /**
     * Works out the transfer quantity as bag weight times bags plus loose kilograms, then sends it
     * to the stock check. With grams "50000", 3 bags and 10 kg the total is 50 * 3 + 10 = 160.
     * With bags "20" the balance is 20 - 3 = 17. A total of zero or less is refused before any
     * network call.
     */
    protected void Check_items_feeds(String str_pkg,String str_kgs,String str_pp_items,EditText pkg,AlertDialog alertDialog) {

        int pkgs=0;


        if (str_pkg.equals("") && str_pkg.length() == 0) {
            pkgs=0;
        }else {
            pkgs = Integer.parseInt(str_pkg);
        }
        float kgs=0;
        if (str_kgs.equals("") && str_kgs.length() == 0) {
            kgs=0;
        }else {
            kgs = Float.parseFloat(str_kgs);
        }
        float total = ((Integer.parseInt(grams)/1000) *pkgs)+ kgs;
        float bal = (Float.parseFloat(bags) - pkgs);
        final float kgs_num = kgs;
        final int pkg_num = pkgs;

        IFFT_Form_entry.this.runOnUiThread(new Runnable() {

            public void run() {
                if (total>0) {
                    if (netutil.isOnline()) {
                        dataDownloader_feeds(str_pp_items, String.valueOf(kgs_num), String.valueOf(pkg_num), String.valueOf(total), String.valueOf(bal), pkg, alertDialog);
                    } else {
                        ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                    }
                }else {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Enter qty greater than Zero", 0, 0);
                }

            }
        });

    }
    /**
     * Source and destination labels are split on " - " to get the farm codes, which select the
     * items available for that farm pair. Each row shows "id - description" and carries the item's
     * bag count and gram weight.
     */
    protected void get_additems(){
        List<FeedsIFFT> defaultvalue =new ArrayList<FeedsIFFT>();
        str_ifft_toform = ifft_toform.getText().toString();
        String from[]=str_ifft_fromform.split(" - ");
        String to[]=str_ifft_toform.split(" - ");

        defaultvalue = ifftValues.getItemDetails(from[0],to[0].trim());
        if (defaultvalue.size() == 0) {
            ICaster.Toast_msg(this, "No Items found", 0, 0);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms, null);
            LinearLayout linearLayout = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            title_text.setText("Select Items");
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < defaultvalue.size(); i++) {
                FeedsIFFT temp_fake = defaultvalue.get(i);
                linearLayout.addView(insert_items(temp_fake.getItemid(), temp_fake.getItemdesc(), temp_fake.getBags(), temp_fake.getGrams()));
            }
            alertDialog.show();

        }
    }
    /**
     * The row label "id - description" is what later appears as the chosen item. Bag count and
     * gram weight stay bound to this row and are handed to the stock lookup when it is tapped.
     */
    private View insert_items(String farmcode, final String itemdesc, final String bags, final String grams){

        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farmcode+" - "+itemdesc);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(5,10,0,10);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                boolean status = false;

                // Compares the code before the first "-" of every existing row with this item's
                // code. A match means the item is already in the transfer, and it is refused so
                // that each code appears only once.
                for (int i = 0; i < arraylist.size(); i++) {
                    resultp = arraylist.get(i);
                    String item = resultp.get(PRODUCTNAME);
                    String[] array_Sub_items = item.split("-");
                    String final_items = array_Sub_items[0].trim();
                    if (final_items.equals(farmcode.trim())) {
                        items= item;
                        status=true;
                    }
                }
                if (status==false){
                    IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                        public void run() {
                            if (netutil.isOnline()) {
                                // The second argument, the row label, is the one that
                                // dataDownloader_feeds_new splits to find the item code. Its bags
                                // and grams become the current item's figures only after the stock
                                // check succeeds.
                                dataDownloader_feeds_new(items, rdbtn.getText().toString(), bags, grams);
                            }else{
                                ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                            }

                        }
                    });
                }else {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Item already added", 0, 0);
                }

            }
        });
        return rdbtn;

    }
    /**
     * Offers Sender or Receiver. The choice updates both the label and the stored string that
     * insert_records saves with the transfer.
     */
    protected void get_form_payto(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.popup_ifft_payto, null);
        LinearLayout Sender = (LinearLayout) promptView.findViewById(R.id.lyt_Sender);
        LinearLayout Receiver = (LinearLayout) promptView.findViewById(R.id.lyt_Receiver);
        TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
        TextView txt0 = (TextView) promptView.findViewById(R.id.Sender);
        TextView txt1 = (TextView) promptView.findViewById(R.id.Receiver);
        title_text.setTypeface(customfont,Typeface.BOLD);
        txt0.setTypeface(customfont,Typeface.BOLD);
        txt1.setTypeface(customfont,Typeface.BOLD);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(promptView);
        final AlertDialog alertDialog = dialogBuilder.create();
        Sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_payto.setText("Sender");
                str_ifft_payto="Sender";
                alertDialog.dismiss();
            }
        });
        Receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_payto.setText("Receiver");
                str_ifft_payto="Receiver";
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }
    /**
     * The lyt_bike row selects Company transport and the lyt_car row selects Farmer transport.
     * Both go through change_transportmode, so the freight fields and pay-to follow the label.
     */
    protected void get_form_transportation(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.popup_ifft_transportation, null);
        LinearLayout bike = (LinearLayout) promptView.findViewById(R.id.lyt_bike);
        LinearLayout car = (LinearLayout) promptView.findViewById(R.id.lyt_car);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(promptView);
        final AlertDialog alertDialog = dialogBuilder.create();
        bike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_transportation.setText("Company");
                change_transportmode("Company");
                alertDialog.dismiss();
            }
        });
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_transportation.setText("Farmer");
                change_transportmode("Farmer");
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Company transport hides and locks the freight and loading fields, forces both to 0 and sets
     * pay-to to "None". Any other mode shows them again, sets them to 0 and selects Sender. Focus
     * is restored with both the normal and the touch-mode calls, so tapping can focus the fields
     * again.
     */
    protected void change_transportmode(String st){

        if (st.equals("Company")) {
            ifft_freightrs.setFocusable(false);
            ifft_freightrs.setText("0");
            ifft_ldrprice.setFocusable(false);
            ifft_ldrprice.setText("0");
            ifft_payto.setText("");
            ifft_freightrs.setVisibility(View.GONE);
            ifft_ldrprice.setVisibility(View.GONE);
            ifft_payto.setVisibility(View.GONE);
            ifft_payto_lyt.setVisibility(View.GONE);
            str_ifft_payto="None";
            str_ifft_transportation="Company";
        }else{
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
            str_ifft_transportation="Farmer";
            ifft_payto_sender.setChecked(true);
            str_ifft_payto="Sender";
        }
    }

    /**
     * Shows the transfer reasons, one row per REASON value. The chosen text goes straight into the
     * reason label, which check_fields later reads as the reason.
     */
    protected void get_form_reason(){
        List<IFFT_Reasonlist> defaultvalue =new ArrayList<IFFT_Reasonlist>();
        defaultvalue=reasonDao.getreasontype();

        if (defaultvalue.size()==0){
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        }else{
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms, null);
            LinearLayout linearLayout = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
            title_text.setTypeface(customfont_bold);
            title_text.setText("Reason for Transfer");
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < defaultvalue.size(); i++) {
                linearLayout.addView(inserttext_reason(defaultvalue.get(i).getREASON()));
            }
            alertDialog.show();
        }

    }

    private View inserttext_reason(String farmcode){
        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farmcode);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(15,15,0,15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifft_reason.setText(rdbtn.getText().toString());
                alertDialog.dismiss();

            }
        });
        return rdbtn;
    }

    /**
     * Lists farms for the "from" or "to" pick, filtered by line and advice date. For "to", the
     * source farm's org id is also passed and the source farm itself is skipped by comparing "code
     * - name" labels. The search box runs the same query again on every change, using the typed
     * text, and an empty box brings back the full list.
     */
    protected void get_form_popup(final String tag) {
        List<FarmCodeSpinner> defaultvalue =new ArrayList<FarmCodeSpinner>();
        String org_id="";
        if (tag.equals("to") && !str_ifft_fromform.equals("From Farm")){
            String from[]=str_ifft_fromform.split("-");
            farmmaster=farmsdao.getFarmDetails(from[0].trim());
            org_id=farmmaster.getORG_ID();
        }
        defaultvalue = ifftValues.getAllSheedReadyFarmCode_spinner_new_1(str_ifft_line,"",tag,str_ifft_advicedate,org_id);
        if (defaultvalue.size() == 0) {
            ICaster.Toast_msg(this,"No Farms found",0,0);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_ifft_forms_search, null);
            EditText ifft_search = (EditText) promptView.findViewById(R.id.ifft_search);
           final LinearLayout lyt_farms_dyn = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
            title_text.setTypeface(customfont);
            ifft_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke removes all rows and queries again. The empty-text branch
                    // passes an empty search string, so it matches the first listing.
                    String dublicate = charSequence.toString();
                    Log.e("value", dublicate);
                    lyt_farms_dyn.removeAllViews();
                    if (dublicate.isEmpty() || dublicate.length() == 0){
                        List<FarmCodeSpinner> defaultvalue =new ArrayList<FarmCodeSpinner>();
                        String org_id="";
                        if (tag.equals("to") && !str_ifft_fromform.equals("From Farm")){
                            String from[]=str_ifft_fromform.split("-");
                            farmmaster=farmsdao.getFarmDetails(from[0].trim());
                            org_id=farmmaster.getORG_ID();
                        }
                        defaultvalue = ifftValues.getAllSheedReadyFarmCode_spinner_new_1(str_ifft_line,"",tag,str_ifft_advicedate,org_id);
                        if (defaultvalue.size()==0){
                            ICaster.Toast_msg(IFFT_Form_entry.this,"No Farms found",0,0);
                        }else {
                            for (int i3 = 0; i3 < defaultvalue.size(); i3++) {
                                FarmCodeSpinner temp_fake = defaultvalue.get(i3);
                                if (tag.equals("to")){
                                    if (!str_ifft_fromform.equals(temp_fake.getFarmcode() + " - " + temp_fake.getFarmname())) {
                                        lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                                    }
                                }else {
                                    lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                                }
                            }
                        }
                    }else {
                        List<FarmCodeSpinner> defaultvalue =new ArrayList<FarmCodeSpinner>();
                        String org_id="";
                        if (tag.equals("to") && !str_ifft_fromform.equals("From Farm")){
                            String from[]=str_ifft_fromform.split("-");
                            farmmaster=farmsdao.getFarmDetails(from[0].trim());
                            org_id=farmmaster.getORG_ID();
                        }
                        defaultvalue = ifftValues.getAllSheedReadyFarmCode_spinner_new_1(str_ifft_line,dublicate,tag,str_ifft_advicedate,org_id);
                        if (defaultvalue.size()==0){
                            ICaster.Toast_msg(IFFT_Form_entry.this,"No Farms found",0,0);
                        }else {
                            for (int i3 = 0; i3 < defaultvalue.size(); i3++) {
                                FarmCodeSpinner temp_fake = defaultvalue.get(i3);
                                if (tag.equals("to")){
                                    if (!str_ifft_fromform.equals(temp_fake.getFarmcode() + " - " + temp_fake.getFarmname())) {
                                        lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                                    }
                                }else {
                                    lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < defaultvalue.size(); i++) {
                FarmCodeSpinner temp_fake = defaultvalue.get(i);
                if (tag.equals("to")){
                    if (!str_ifft_fromform.equals(temp_fake.getFarmcode() + " - " + temp_fake.getFarmname())) {
                        lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                    }
                }else {
                    lyt_farms_dyn.addView(inserttext(temp_fake.getFarmcode(), temp_fake.getFarmname(), tag,temp_fake.getBirdStock()));
                }
            }
            alertDialog.show();
        }
    }

    /**
     * Each row stores the bare farm code as its tag, which later gives the farm code without
     * parsing the label. Its view id holds the bird stock. A destination farm whose live bird
     * stock is 0 while it has chicks housed is refused. A valid destination also starts the
     * asynchronous destination check and clears the items.
     */
    private View inserttext(final String farmcode, final String farmname, final String tag, int birdStock){

        final TextView rdbtn = new TextView(this);
        rdbtn.setTypeface(customfont);
        rdbtn.setText(farmcode+" - "+farmname);
        rdbtn.setTag(farmcode);
        rdbtn.setId(birdStock);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setTypeface(customfont_bold);
        rdbtn.setPadding(5,10,0,10);
        rdbtn.setSingleLine(true);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("from")){
                    ifft_fromform.setText(rdbtn.getText().toString());
                    // The tag is copied onto the source label so that insert_records and the slip
                    // capture can read the code without splitting the label text.
                    ifft_fromform.setTag(rdbtn.getTag());
                    alertDialog.dismiss();
                    clearfields("from");
                }else {
                    int flag = ifftValues.getBirdStock(String.valueOf(rdbtn.getTag()));
                    if (flag == 0 && ifftValues.getChickHoused(String.valueOf(rdbtn.getTag())) > 0) {
                        ICaster.Toast_msg(IFFT_Form_entry.this, "Bird stock is “0” Feed receipt in this farm is restricted", 1, 0);
                    } else {
                        ifft_toform.setText(rdbtn.getText().toString());
                        ifft_toform.setTag(rdbtn.getTag());
                        alertDialog.dismiss();
                        // The destination check runs in the background. If it does not return
                        // "True", its onPostExecute puts the placeholder back on the destination
                        // label, so the form again needs a destination.
                        new check_tofarm_fcr().execute();
                        clearfields("to");
                    }

                }

            }
        });

        return rdbtn;

    }

    /**
     * The list sits inside a scroll view, so it is sized to show every row at once. Each row is
     * measured at the list's width and the heights are added up together with the gaps between
     * rows. Three rows of 40 px with 1 px dividers give 40 * 3 + 1 * 2 = 122. With no adapter it
     * returns without changing anything.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                // pre-condition
                return;
            }
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                view = listAdapter.getView(i, view, listView);
                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The list height is the measured total of its rows plus the dividers between them.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
            listView.setLayoutParams(params);
        focusOnView();
        }

    /**
     * The scroll is posted so that it runs after the new list height has been laid out. It scrolls
     * to the bottom of the item header, which brings the item rows into view.
     */
    private static final void focusOnView() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sv.scrollTo(0, ifft_itemdetails_hd6.getBottom());
            }
        });
    }

    /**
     * Shows the item rows. data is the same list object as arraylist, which is why the activity
     * rebuilds the adapter after every add, edit or delete. Tapping a row opens the edit or delete
     * popup for its position.
     */
    public class ListViewAdapter_addproductdetails extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        int hours = 0;
        int min = 0;
        int sec = 0;
        TextView bidduration;
        int day = 0;
        int month = 0;
        int year = 0;
        ArrayList<HashMap<String, String>> data;
        HashMap<String, String> resultp = new HashMap<String, String>();

        public ListViewAdapter_addproductdetails(Context context, ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            this.data = arraylist;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row view is inflated every time without reusing convertView, so the height
            // measuring loop above works even though it passes the previous view back in.
            View itemView = null;
            TextView pname, pkg, kgs, tkgs;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.single_ifftentry, parent, false);
            resultp = data.get(position);
            pname = (TextView) itemView.findViewById(R.id.pname);
            pkg = (TextView) itemView.findViewById(R.id.pkg);
            kgs = (TextView) itemView.findViewById(R.id.kgs);
            tkgs = (TextView) itemView.findViewById(R.id.tkgs);
            pname.setText(resultp.get(PRODUCTNAME));
            pkg.setText(resultp.get(PKG));
            kgs.setText(resultp.get(KGS));
            tkgs.setText(resultp.get(TKGS));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultp = data.get(position);
                    get_edit_delete(position);

                }
            });

            return itemView;
        }

        /**
         * Opens a row for editing. The row's grams and stock are copied into the activity fields
         * first, because Check_items_feeds_update calculates with those fields. Picking another
         * item in the popup replaces them with that item's figures. Delete removes the row at this
         * position and rebuilds the adapter and list height.
         */
        protected void get_edit_delete(final int posi) {

            resultp = data.get(posi);
            grams = resultp.get(GRAMS);
            bags = resultp.get(STOCK);
            LayoutInflater layoutInflater = LayoutInflater.from(IFFT_Form_entry.this);
            View promptView = layoutInflater.inflate(R.layout.popup_iffts_edititems, null);
            pop_ifft_items = (TextView) promptView.findViewById(R.id.ifft_items);
            pop_ifft_items.setText(resultp.get(PRODUCTNAME));
            LinearLayout add_items = (LinearLayout) promptView.findViewById(R.id.ifft_additem);
            LinearLayout del_items = (LinearLayout) promptView.findViewById(R.id.ifft_delitem);
            final EditText pkg = (EditText) promptView.findViewById(R.id.ifft_pkg);
            final EditText kgs = (EditText) promptView.findViewById(R.id.ifft_kgs);

            kgs.setText(resultp.get(KGS));
            pkg.setText(resultp.get(PKG));

            final AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(IFFT_Form_entry.this);
            dialogBuilder1.setView(promptView);
            final AlertDialog alertDialog = dialogBuilder1.create();
            pop_ifft_items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get_additems();
                }
            });
            add_items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultp = data.get(posi);
                    String str_pkg = pkg.getText().toString();
                    String str_kgs = kgs.getText().toString();
                    String str_pp_items = pop_ifft_items.getText().toString();
                    // These local values shadow the fields only for the bag-weight limit check.
                    // The total that follows still uses the activity's grams field.
                    String grams = resultp.get(GRAMS);
                    String stock = resultp.get(STOCK);
                    if (str_pkg.equals("") && str_pkg.length() == 0) {
                        str_pkg="0";
                    }

                    if (str_pp_items.equalsIgnoreCase("Select Item")) {
                        ICaster.Toast_msg(IFFT_Form_entry.this, "Select Product", 0, 0);
                    } else if (str_pkg.equals("") && str_pkg.length() == 0) {
                        if (str_kgs.equals("") && str_kgs.length() == 0) {
                            ICaster.Toast_msg(IFFT_Form_entry.this, "Enter any one kgs", 0, 0);
                        }else {
                            Check_items_feeds_update(str_pkg,str_kgs,str_pp_items,pkg,alertDialog,posi);
                        }
                    }else if (str_kgs.equals("") && str_kgs.length() == 0) {
                        Check_items_feeds_update(str_pkg,str_kgs,str_pp_items,pkg,alertDialog,posi);
                    }else {
                        if (Float.parseFloat(str_kgs)>=(Integer.parseInt(grams)/1000)){
                            ICaster.Toast_msg(IFFT_Form_entry.this, "KGS LESS THAN " +(Integer.parseInt(grams)/1000), 0, 0);
                        }else {
                            Check_items_feeds_update(str_pkg,str_kgs,str_pp_items,pkg,alertDialog,posi);
                        }
                    }
                }
            });
            del_items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arraylist.remove(posi);
                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry.this, arraylist);
                    ifft_listview.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(ifft_listview);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pkg.getWindowToken(), 0);
                    alertDialog.dismiss();

                }
            });
            alertDialog.show();

        }
        /**
         * Same arithmetic and zero check as Check_items_feeds. The row position is passed on so
         * that a successful stock check replaces this row instead of adding a new one.
         */
        protected void Check_items_feeds_update(String str_pkg,String str_kgs,String str_pp_items,EditText pkg,AlertDialog alertDialog,int posi) {

            int pkgs=0;


            if (str_pkg.equals("") && str_pkg.length() == 0) {
                pkgs=0;
            }else {
                pkgs = Integer.parseInt(str_pkg);
            }
            float kgs=0;
            if (str_kgs.equals("") && str_kgs.length() == 0) {
                kgs=0;
            }else {
                kgs = Float.parseFloat(str_kgs);
            }
            // grams and bags are the edited row's, or those of the item re-picked in this popup.
            float total = ((Integer.parseInt(grams)/1000) *pkgs)+ kgs;
            float bal = (Float.parseFloat(bags) - pkgs);
            final float kgs_num = kgs;
            final int pkg_num = pkgs;

            IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                public void run() {
                    if (total>0) {
                        if (netutil.isOnline()) {
                            dataDownloader_feeds_update(str_pp_items, String.valueOf(kgs_num), String.valueOf(pkg_num), String.valueOf(total), String.valueOf(bal), pkg, alertDialog,posi);
                        } else {
                            ICaster.Toast_msg(IFFT_Form_entry.this, "No Internet Available", 0, 0);
                        }
                    }else {
                        ICaster.Toast_msg(IFFT_Form_entry.this, "Enter Qty greater than Zero", 0, 0);
                    }

                }
            });

        }

        /**
         * Replaces the adapter's rows in place and notifies the list, as a way to refresh without
         * building a new adapter.
         */
        public void refreshEvents(ArrayList<HashMap<String, String>> list) {
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the chosen destination farm on the server while a spinner is shown. Any reply other
     * than "True", compared without regard to case, resets the destination label, and the reply
     * text is shown as the toast message. The task always returns true, so onPostExecute decides
     * only from result.
     */
    public class check_tofarm_fcr extends AsyncTask<String, String, Boolean> {
        String result = "False";
        @Override

        protected void onPreExecute() {


            super.onPreExecute();
            showProgressBar();
        }

        @Override

        protected Boolean doInBackground(String... params) {

            try {
                str_ifft_toform = ifft_toform.getText().toString();
                String[] to = str_ifft_toform.split("-");
                String farmcode_to = to[0];
                String farmname_to = to[1];

                FarmDetailsPOJO farmDetails = farmsdao.getFarmDetails(farmcode_to.trim());
                result  = db_up_down.check_tofarm_fcr(farmDetails.getORG_ID(), farmcode_to.trim());
            } catch (Exception e) {
                // Failures are logged and leave result at "False", which rejects the farm.
                e.printStackTrace();
            }


            return true;
        }

        @Override
        protected void onPostExecute(Boolean unused) {

            super.onPostExecute(unused);
            hideProgressBar();
            try {
                if (!result.equalsIgnoreCase("True")) {
                    ifft_toform.setText("To Farm");
                    ICaster.Toast_msg(IFFT_Form_entry.this, result, 0, 0);
                }
            } catch (Exception ex) {
                Log.e("ex", ex.getMessage());
            }
        }
    }

    /**
     * Shows the progress dialog and runs the advice-number and duplicate checks on a worker
     * thread. The dialog is dismissed through the handler. On success the UI thread waits one
     * second and then saves through insert_records. On failure the flags pick the message: advice
     * number first, then duplicate entry.
     */
    private void dataDownloader() {
        try {
            Drawable dwMyProgressBarHOriz = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(dwMyProgressBarHOriz);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean downloadflag = UpdateTables(progressDialog);
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                        public void run() {

                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    insert_records();

                                } catch (InterruptedException e) {

                                }
                            } else {
                                if (advicedateflag==false){
                                    ICaster.Toast_msg(IFFT_Form_entry.this, "Duplicate Advice  Number", 0, 0);
                                }else if (dublicateformflag==false){
                                    ICaster.Toast_msg(IFFT_Form_entry.this, "Duplicated Entry Found", 0, 0);
                                }else if (reasonformflag==false){
                                    ICaster.Toast_msg(IFFT_Form_entry.this, "RETURN FEED reason should be allowd after starting the sales entry", 0, 0);
                                }

                            }

                        }

                    });
                }

                // Both server checks report true when a conflicting record exists, so a check
                // passes when it returns false. The flag becomes true only if both pass. An
                // exception leaves advicedateflag false, so the user sees the duplicate advice
                // number message.
                private boolean UpdateTables(ProgressDialog pdia) {
                    boolean flag = false;
                    try {
                        advicedateflag=false;
                        dublicateformflag=false;
                        reasonformflag=true;
                        Log.e("urkl", "sss");
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String strdate = sdf.format(c.getTime());
                        Log.e("date", strdate);
                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO lsLoginPOJO = new LsLoginPOJO();
                        lsLoginPOJO = ls.getDetails(Userinfo.getLscode());
                        pdia.setProgress(30);
                        String farmfrom = str_ifft_fromform;
                        String[] from = farmfrom.split("-");
                        String farmcode_from = from[0];
                        String farmname_from = from[1];
                        String farmto = str_ifft_toform;
                        String[] to = farmto.split("-");
                        String farmcode_to = to[0];
                        String farmname_to = to[1];
                         farmmaster=farmsdao.getFarmDetails(farmcode_from.trim());
                        setStatusText("Check Advice Number Dublicate");
                        HashMap<String, String> rollnumber = new HashMap<String, String>();
                        // The duplicate advice-number check uses the source farm's org id, the
                        // transaction date and the advice number typed by the user.
                        if (db_up_down.check_ifft_advicedate(farmmaster.getORG_ID(), str_ifft_globaledate, str_ifft_adviceno)) {
                            pdia.setProgress(70);
                            advicedateflag = false;
                            Log.e("t1", "t1");
                        } else {
                            setStatusText("Advice Number Completed");
                            pdia.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }

                        setStatusText("Check Duplicate forms Records");
                        // A second transfer between the same two farms on the same transaction
                        // date, for the same org, counts as a duplicate.
                        if (db_up_down.check_ifft_dublicate_form(farmmaster.getORG_ID(), str_ifft_globaledate, farmcode_from.trim(), farmcode_to.trim())) {
                            pdia.setProgress(90);
                            dublicateformflag = false;
                            Log.e("t2", "t2");
                        } else {
                            setStatusText("Duplicate forms Records Completed");
                            pdia.setProgress(90);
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
            });

            timer.start();

        } catch (Exception ex) {
            Log.e("urkl", "ssse");
            ex.printStackTrace();

        }
    }
    /**
     * Adds a new item row after checking stock on a worker thread. On success the balance in bags
     * is (on-hand - total) / bag weight in kg. With on-hand 500, total 160 and grams "50000", that
     * is 340 / 50 = 6.8. The row stores label, kgs, bags, total, grams, stock and balance. It is
     * then appended and the list is resized.
     */
    private void dataDownloader_feeds(String str_pp_items,String kgs, String pkgs,String total,String bal,EditText pkg,AlertDialog alertDialog) {
        try {
            Drawable dwMyProgressBarHOriz = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(dwMyProgressBarHOriz);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                        public void run() {

                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    float value=(Float.parseFloat(count) - Float.parseFloat(total));
                                    // Float.parseFloat is used for the bag weight here, so the
                                    // balance can be a fraction of a bag.
                                    float value1=(value/(Float.parseFloat(grams)/1000));
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put(PRODUCTNAME, str_pp_items);
                                    map.put(KGS, String.valueOf(kgs));
                                    map.put(PKG, String.valueOf(pkgs));
                                    map.put(TKGS, String.valueOf(total));
                                    map.put(IFFT_Form_entry.GRAMS, grams);
                                    map.put(IFFT_Form_entry.STOCK, bags);
                                    map.put(IFFT_Form_entry.BAL_STOCK, String.valueOf(value1));
                                    arraylist.add(map);
                                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry.this, arraylist);
                                    ifft_listview.setAdapter(adapter);
                                    setListViewHeightBasedOnChildren(ifft_listview);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(pkg.getWindowToken(), 0);
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {

                                ICaster.Toast_msg(IFFT_Form_entry.this, "Entered Quantity not Available in Farm Stock!", 0, 0);
                            }

                        }

                    });
                }

                // The item code is taken from the label up to the first "-". Its description is
                // looked up locally, and the server returns on-hand stock for the source farm,
                // which is kept in the count field. The request passes when the requested total is
                // no more than that stock. A parse or network error leaves flag false, which shows
                // the stock-unavailable toast.
                private boolean UpdateTables_feeds(ProgressDialog pdia) {
                    boolean flag = false;
                    try {
                        advicedateflag=false;
                        dublicateformflag=false;
                        Log.e("urkl", "sss");
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String strdate = sdf.format(c.getTime());
                        Log.e("date", strdate);
                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO lsLoginPOJO = new LsLoginPOJO();
                        lsLoginPOJO = ls.getDetails(Userinfo.getLscode());
                        pdia.setProgress(30);
                        String farmfrom = str_ifft_fromform;
                        String[] from = farmfrom.split("-");
                        String farmcode_from = from[0];
                        String farmname_from = from[1];
                        String farmto = str_ifft_toform;
                        String[] to = farmto.split("-");
                        String farmcode_to = to[0];
                        String farmname_to = to[1];
                        String items = str_pp_items;
                        String [] direct_items = items.split("-");
                        String code = direct_items[0];
                        String itemname  = direct_items[1];
                        String itemdesc = entryDao.getItemDetails(code.trim());
                        farmmaster=farmsdao.getFarmDetails(farmcode_from.trim());
                        setStatusText("Check Feeds Avaliable");
                        count  = db_up_down.check_onhand_stock(farmmaster.getORG_ID(),farmcode_from.trim(), itemdesc.trim(),total);
                        if (Float.parseFloat(total)<= Float.parseFloat(count)) {
                            pdia.setProgress(70);
                            advicedateflag = false;
                            Log.e("t1", "t1");
                            flag = true;
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            pdia.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return flag;
                }
            });

            timer.start();

        } catch (Exception ex) {
            Log.e("urkl", "ssse");
            ex.printStackTrace();

        }
    }
    /**
     * Same as adding an item, but a successful stock check replaces the row at posi. The check
     * compares the new total with the full on-hand stock reported by the server.
     */
    private void dataDownloader_feeds_update(String str_pp_items,String kgs, String pkgs,String total,String bal,EditText pkg,AlertDialog alertDialog,int posi) {
        try {
            Drawable dwMyProgressBarHOriz = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(dwMyProgressBarHOriz);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                        public void run() {

                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    float value=(Float.parseFloat(count) - Float.parseFloat(total));
                                    float value1=(value/(Float.parseFloat(grams)/1000));
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put(PRODUCTNAME, str_pp_items);
                                    map.put(KGS, String.valueOf(kgs));
                                    map.put(PKG, String.valueOf(pkgs));
                                    map.put(TKGS, String.valueOf(total));
                                    map.put(IFFT_Form_entry.GRAMS, grams);
                                    map.put(IFFT_Form_entry.STOCK, bags);
                                    map.put(IFFT_Form_entry.BAL_STOCK, String.valueOf(value1));
                                    arraylist.set(posi,map);
                                    adapter = new ListViewAdapter_addproductdetails(IFFT_Form_entry.this, arraylist);
                                    ifft_listview.setAdapter(adapter);
                                    setListViewHeightBasedOnChildren(ifft_listview);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(pkg.getWindowToken(), 0);
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {

                                ICaster.Toast_msg(IFFT_Form_entry.this, "Entered Quantity not Available in Farm Stock!", 0, 0);
                            }

                        }

                    });
                }

                private boolean UpdateTables_feeds(ProgressDialog pdia) {
                    boolean flag = false;
                    try {
                        advicedateflag=false;
                        dublicateformflag=false;
                        Log.e("urkl", "sss");
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String strdate = sdf.format(c.getTime());
                        Log.e("date", strdate);
                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO lsLoginPOJO = new LsLoginPOJO();
                        lsLoginPOJO = ls.getDetails(Userinfo.getLscode());
                        pdia.setProgress(30);
                        String farmfrom = str_ifft_fromform;
                        String[] from = farmfrom.split("-");
                        String farmcode_from = from[0];
                        String farmname_from = from[1];
                        String farmto = str_ifft_toform;
                        String[] to = farmto.split("-");
                        String farmcode_to = to[0];
                        String farmname_to = to[1];
                        String items = str_pp_items;
                        String [] direct_items = items.split("-");
                        String code = direct_items[0];
                        String itemname  = direct_items[1];
                        String itemdesc = entryDao.getItemDetails(code.trim());
                        farmmaster=farmsdao.getFarmDetails(farmcode_from.trim());
                        setStatusText("Check Feeds Avaliable");
                        count  = db_up_down.check_onhand_stock(farmmaster.getORG_ID(),farmcode_from.trim(), itemdesc.trim(),total);
                        if (Float.parseFloat(total)<= Float.parseFloat(count)) {
                            pdia.setProgress(70);
                            advicedateflag = false;
                            Log.e("t1", "t1");
                            flag = true;
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            pdia.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return flag;
                }
            });

            timer.start();

        } catch (Exception ex) {
            Log.e("urkl", "ssse");
            ex.printStackTrace();

        }
    }
    /**
     * The worker threads call this to change the progress message. The change is posted to the UI
     * thread because dialog text can only be changed there.
     */
    private void setStatusText(final String disptxt) {
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(disptxt);
            }
        });
    }

    /**
     * Runs when an item is picked from the list. The second parameter, named count, is the row
     * label, and it shadows the count field. The worker stores the server's on-hand stock in the
     * field. If that stock is above zero, the popup label becomes the item label followed by the
     * stock in bags, this item's bags and grams become the activity's current figures, and the
     * item list dialog closes.
     */
    private void dataDownloader_feeds_new(String str_pp_items,String count,String bags, String grams) {
        try {
            Drawable dwMyProgressBarHOriz = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progressDialog.setProgressDrawable(dwMyProgressBarHOriz);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Data Downloading ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean downloadflag = UpdateTables_feeds(progressDialog);
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    IFFT_Form_entry.this.runOnUiThread(new Runnable() {

                        public void run() {

                            if (downloadflag) {
                                try {
                                    Thread.sleep(1000);
                                    // Stock in bags is the on-hand kilograms divided by the bag
                                    // weight in kilograms. For example, 500 with grams "50000"
                                    // gives 500 / 50 = 10.0, shown after the item label in
                                    // brackets.
                                    float value=(Float.parseFloat(IFFT_Form_entry.this.count)/(Float.parseFloat(grams)/1000));
                                    pop_ifft_items.setText(count+" - ( "+value+" )");
                                    IFFT_Form_entry.this.bags=bags;
                                    IFFT_Form_entry.this.grams=grams;
                                    alertDialog.dismiss();
                                } catch (InterruptedException e) {

                                }
                            } else {

                                ICaster.Toast_msg(IFFT_Form_entry.this, "Current Stock is Unavailable!", 0, 0);
                            }

                        }

                    });
                }

                private boolean UpdateTables_feeds(ProgressDialog pdia) {
                    boolean flag = false;
                    try {
                        advicedateflag=false;
                        dublicateformflag=false;
                        Log.e("urkl", "sss");
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        BfmTelelphony bfmTelelphony = new BfmTelelphony(getApplicationContext());
                        String strdate = sdf.format(c.getTime());
                        Log.e("date", strdate);
                        LsloginDAO ls = new LsloginDAO(getApplicationContext());
                        LsLoginPOJO lsLoginPOJO = new LsLoginPOJO();
                        lsLoginPOJO = ls.getDetails(Userinfo.getLscode());
                        pdia.setProgress(30);
                        String farmfrom = str_ifft_fromform;
                        String[] from = farmfrom.split("-");
                        String farmcode_from = from[0];
                        String farmname_from = from[1];
                        String farmto = str_ifft_toform;
                        String[] to = farmto.split("-");
                        String farmcode_to = to[0];
                        String farmname_to = to[1];
                        String items = count;
                        String [] direct_items = items.split("-");
                        String code = direct_items[0];
                        String itemname  = direct_items[1];
                        String itemdesc = entryDao.getItemDetails(code.trim());
                        setStatusText("Check Feeds Avaliable");
                        farmmaster=farmsdao.getFarmDetails(farmcode_from.trim());
                        // This request sends the bag weight in grams as the quantity argument. A
                        // result greater than zero counts as stock being available.
                        IFFT_Form_entry.this.count  = db_up_down.check_onhand_stock(farmmaster.getORG_ID(),farmcode_from.trim(), itemdesc.trim(),grams);
                        if (Float.parseFloat(IFFT_Form_entry.this.count)> 0) {
                            pdia.setProgress(70);
                            advicedateflag = false;
                            Log.e("t1", "t1");
                            flag = true;
                        } else {
                            setStatusText("Feeds Avaliable Completed");
                            pdia.setProgress(70);
                            advicedateflag = true;
                            Log.e("f1", "f1");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return flag;
                }
            });

            timer.start();

        } catch (Exception ex) {
            Log.e("urkl", "ssse");
            ex.printStackTrace();

        }
    }

    /**
     * Formats the device's current date as dd-MM-yyyy and parses it back, which drops the time of
     * day. It then compares the result with the server date stored for the user. Only an exact
     * match lets the form open. A mismatch, or either parse failing, shows a toast, opens
     * DbUtilitiesActivity and finishes this screen.
     */
    private boolean getFutureDate() {
      String lscode=Userinfo.getLscode();
      String futureDate = "";
        futureDate =ls.getServerDate(lscode);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
        String presentDate=simpleDateFormat.format(new Date());
        Date futureDateObj = null;
        Date presentDateObj=null;
        try {
            futureDateObj = simpleDateFormat.parse(futureDate);
            System.out.println(futureDateObj);
            System.out.println(simpleDateFormat.format(futureDateObj));
            presentDateObj = simpleDateFormat.parse(presentDate);
            String androidDate = DateFormat.getDateInstance().format(presentDateObj);
            System.out.println("Android Date ::"+androidDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (presentDateObj != null && futureDateObj != null && presentDateObj.getTime() == futureDateObj.getTime()){

            return true;
        }else {
            ICaster.Toast_msg(IFFT_Form_entry.this, "Please Download today data in Data Manager..!", 1, 0);
            startActivity(new Intent( IFFT_Form_entry.this,DbUtilitiesActivity.class));
            finish();
            return false;
        }
    }

   /**
    * Uploads the saved transfer with a progress bar. doInBackground calls the upload, starts the
    * slip image upload only when the upload succeeds and an image exists, and then steps the bar
    * to 100 at 100 ms per step, which takes about ten seconds whatever the outcome. Success marks
    * the local row with the returned id and clears the form. Failure removes the local rows.
    */
   public class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {
        private int longProgress;
        ProgressDialog progress = new ProgressDialog(IFFT_Form_entry.this);
        boolean upload_flag;
        String ft_id="";
        protected void onPreExecute() {
            super.onPreExecute();
            Drawable dwMyProgressBarHOriz = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
            progress.setProgressDrawable(dwMyProgressBarHOriz);
            progress.setCancelable(false);
            progress.setMessage(" Data  Uploading ...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.show();
            longProgress = 0;

        }


        protected Boolean doInBackground(Integer... params) {
            ft_id=db_up_down.Dbupload_ifft_new();
            // A successful upload returns a string containing "true" with the transfer id after
            // the first "-". The image upload starts only on success, and only for a captured slip.
            if (ft_id.contains("true")){
                upload_flag=true;
                if (!capturedImage.isEmpty())
                    new UploadImage(IFFT_Form_entry.this).execute(capturedImage);
            }

            while (longProgress < 100) {
                longProgress++;
                publishProgress(longProgress);
                SystemClock.sleep(100);
            }

            return upload_flag;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result) {
                // The id is the part after the first "-" of the reply. A reply of "true-123" gives
                // "123", which Singlerow_update writes against the saved entry.
                String split_ftid= ft_id.split("-")[1];
                entryDao.Singlerow_update(split_ftid);
                if (ledger_id.equals("2022")){
                    ICaster.Toast_msg(IFFT_Form_entry.this, "IFFT Entry is saved.", 1, 0);
                }else {
                    ICaster.Toast_msg(IFFT_Form_entry.this, "Please collect the OTP from Farms and verify OTP Validation", 1, 0);
                }

                clearfields("All");

            }else{
                entryDao.delete_no();
                ICaster.Toast_msg(IFFT_Form_entry.this, "Try Again!", 0, 0);
            }
        }

        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
            progress.setProgress(progresses[0]);
        }

    }

    /**
     * Builds a date picker starting from the transaction date in dd-MMM-yyyy form. The date is
     * split on "-" and the month abbreviation is mapped to a number, so "Mar" becomes "03" and
     * then the zero-based month 2. The latest date allowed is the transaction date and the
     * earliest is that date minus the back-date allowance.
     */
    class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            String dname = "";


            if (date_check==1){
                dname=str_ifft_globaledate;
            }else {
                dname=str_ifft_globaledate;
            }
            String s = dname.toString();
            String xy = new String("");
            String bb = new String("");
            int day = 0;
            // An empty transaction date, or the text "null", falls back to today's day, month and
            // year from the calendar.
            if (s.equals("")||s.equals("null")) {
                 day = c.get(Calendar.DAY_OF_MONTH);
                 xy= String.valueOf(c.get(Calendar.MONTH));
                 bb= String.valueOf(c.get(Calendar.YEAR));
            } else {
                String text = dname;
                String[] words = text.split("-");
                if (words[1].equals("Jan")){
                    xy="01";
                }else if (words[1].equals("Feb")){
                    xy="02";
                }else if (words[1].equals("Mar")){
                    xy="03";
                }else if (words[1].equals("Apr")){
                    xy="04";
                }else if (words[1].equals("May")){
                    xy="05";
                }else if (words[1].equals("Jun")){
                    xy="06";
                }else if (words[1].equals("Jul")){
                    xy="07";
                }else if (words[1].equals("Aug")){
                    xy="08";
                }else if (words[1].equals("Sep")){
                    xy="09";
                }else if (words[1].equals("Oct")){
                    xy="10";
                }else if (words[1].equals("Nov")){
                    xy="11";
                }else if (words[1].equals("Dec")){
                    xy="12";
                }

                bb = words[2];

                day =Integer.parseInt(words[0]);
            }
            int month = Integer.parseInt(xy)-1;
            int year = Integer.parseInt(bb);
            c.set(year, month, day);
            c.roll(Calendar.DAY_OF_YEAR,0);
            DatePickerDialog dialog= new DatePickerDialog(getActivity(), this, year, month + 1, day);
            final Calendar calendarMin = Calendar.getInstance();
            calendarMin.set(year,month,day);
            calendarMin.add(Calendar.DATE, -backdate);
            c.add(Calendar.DAY_OF_YEAR, 0);
            Date maxDate = c.getTime();
            Date minDate = calendarMin.getTime();
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
            dialog.getDatePicker().setMinDate(minDate.getTime());
            return dialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month+1, day);
        }

        /**
         * Gets a one-based month, pads the month and day to two digits, joins them as mm/dd/year
         * and rebuilds the text as dd-MMM-yyyy. Month 3 and day 7 give "03/07/" then "07-Mar-",
         * each followed by the year. date_check 1 writes the advice date. Any other value writes
         * the ST form date.
         */
        public void populateSetDate(int year, int month, int day) {
            String dd = String.valueOf(month);
            String ddd = "";
            if (dd.length() == 1) {
                ddd = "0" + dd;
            } else {
                ddd = dd;
            }
            String dd1 = String.valueOf(day);
            String ddd1 = "";
            if (dd1.length() == 1) {
                ddd1 = "0" + dd1;
            } else {
                ddd1 = dd1;
            }
            String date = ddd + "/" + ddd1 + "/" + year;
            String text = date;
            String[] words = text.split("/");
            String xy = "";
            if (words[0].equals("01")) {
                xy = "Jan";
            } else if (words[0].equals("02")) {
                xy = "Feb";
            } else if (words[0].equals("03")) {
                xy = "Mar";
            } else if (words[0].equals("04")) {
                xy = "Apr";
            } else if (words[0].equals("05")) {
                xy = "May";
            } else if (words[0].equals("06")) {
                xy = "Jun";
            } else if (words[0].equals("07")) {
                xy = "Jul";
            } else if (words[0].equals("08")) {
                xy = "Aug";
            } else if (words[0].equals("09")) {
                xy = "Sep";
            } else if (words[0].equals("10")) {
                xy = "Oct";
            } else if (words[0].equals("11")) {
                xy = "Nov";
            } else if (words[0].equals("12")) {
                xy = "Dec";
            }
            String date1 = words[1] + "-" + xy + "-" + words[2];

            if (date_check==1){
                str_ifft_advicedate = date1;
                ifft_advicedate.setText(date1);
            }else {
                str_ifft_stformdate = date1;
                ifft_stformdate.setText(date1);
            }
        }
    }
    /**
     * Builds the choices for the date popup. Starting at the server date, it adds one formatted
     * date per step and moves back one day, so an argument of 3 gives the server date and the two
     * days before it. The text is upper-cased, so English "Mar" becomes "MAR". A server date that
     * does not parse throws ParseException back to the caller.
     */
    private void getcal(int today) throws ParseException {
        List<String> list =new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();

        cal.setTime(sdf.parse(str_server_date));
        for (int i = 1; i<= today; i++) {
            String currentDay= sdf.format(cal.getTime()).toUpperCase();
            list.add(currentDay);
            cal.add(Calendar.DATE, -1);
        }
        System.out.println(list);
        Log.e("month",list.toString());

       get_popup(list);

    }
    /**
     * Shows the list of dates as clickable rows in the shared alertDialog field. An empty list
     * only shows a toast.
     */
    protected void get_popup(List<String> list){
        if (list.size()==0){
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        }else{
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View promptView = layoutInflater.inflate(R.layout.popup_date, null);
            LinearLayout linearLayout = (LinearLayout) promptView.findViewById(R.id.lyt_farms_dyn);
            TextView title_text = (TextView) promptView.findViewById(R.id.title_text);
           title_text.setText("Select Date");
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(promptView);
            alertDialog = dialogBuilder.create();
            for (int i = 0; i < list.size(); i++) {
                linearLayout.addView(inserttext_date(list.get(i)));
            }
            alertDialog.show();
        }

    }
    /**
     * Writes the tapped date into the field chosen by date_check, 1 for the advice date and 2 for
     * the ST form date, and into its string field. The text is already upper-cased by getcal.
     */
    private View inserttext_date(String farmcode){
        final TextView rdbtn = new TextView(this);
        rdbtn.setText(farmcode);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15,15,0,15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (date_check==1) {
                    ifft_advicedate.setText(rdbtn.getText().toString().toUpperCase());
                    str_ifft_advicedate = rdbtn.getText().toString().toUpperCase();
                    Log.e("date",str_ifft_advicedate);
                }else if (date_check==2){
                    ifft_stformdate.setText(rdbtn.getText().toString().toUpperCase());
                    str_ifft_stformdate = rdbtn.getText().toString().toUpperCase();
                }
                alertDialog.dismiss();
            }
        });
        return rdbtn;
    }

    /**
     * Handles the slip capture started with request code 201. The "captured_image" extra is a file
     * path: it fills the preview, becomes capturedImage for the upload, and its file name is
     * shown. check_fields later copies that name into str_file_name. A cancelled capture leaves
     * any earlier image in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            Log.d("TAG", "onActivityResult: Received here");
            if (resultCode == Activity.RESULT_OK) {
                imgPreviewLay.setVisibility(View.VISIBLE);
                 Uri theUri = Uri.parse(data.getStringExtra("captured_image"));
                 imgView.setImageDrawable(null);
                 imgView.setImageURI(theUri);
                 capturedImage = data.getStringExtra("captured_image");
                file=new File(capturedImage);
                ifftimagename.setText(file.getName());
                Log.d("TAG", "onActivityResult: captured_image=>" + data.getStringExtra("captured_image"));
            }
        }
    }

    /**
     * The image upload result is not acted on. The transfer's own success message is shown by
     * dataUploadAsync without waiting for the image upload.
     */
    @Override
    public void onImageUploadStatus(boolean uploadFlag) { }

    /**
     * Each call builds a new spinner and replaces progressFlower, so the next hideProgressBar
     * dismisses the most recent one. check_tofarm_fcr calls the two as a pair around its
     * background work.
     */
    private void showProgressBar() {
        progressFlower = new ACProgressFlower.Builder(IFFT_Form_entry.this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    private void hideProgressBar() {
        progressFlower.dismiss();
    }
}
