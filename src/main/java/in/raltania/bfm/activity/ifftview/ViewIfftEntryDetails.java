/*
 * Shows the details of one transfer record between farms, which arrives as a parcelable in the
 * intent, lists its item lines once they are fetched in the background, and lets the user verify
 * the sender and receiver farm OTPs. onCreate reads the extras and then runs three steps in order.
 * get_itemsdetails copies the header into a single map in the static arraylist. ondeclareUI binds
 * the views and fills them from that map. onclickbutton wires the two OTP buttons. The line fetch
 * calls back into OnFarmIfftFeedDetailsReceived, which builds row maps, sets the adapter and
 * resizes the list. checkotpprocess checks an OTP off the UI thread and then either reloads the
 * lines or marks a refresh and closes the screen.
 */
package in.raltania.bfm.activity.ifftview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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

import in.raltania.bfm.activity.R;
import in.raltania.bfm.api.GetAllIfftLinesFeeds;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.interfaces.OnFarmIfftFeedDetailsReceived;
import in.raltania.bfm.pojo.LoginResponsePOJO;
import in.raltania.bfm.pojo.SugIfftrHeader;
import in.raltania.bfm.pojo.SugIfftrLines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewIfftEntryDetails extends Activity implements OnFarmIfftFeedDetailsReceived {

    /**
     * Name of the private preferences file; the REFRESH key in it is set to "1" when an OTP check
     * returns status "201".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REFRESH = "refresh";
    public static final String DeviceID = "deviceid";
    Typeface customfont, customfont_bold;
    /**
     * Holds the header fields under the key constants below; it is an instance field, so a
     * repeated put for the same key replaces the earlier value.
     */
    HashMap<String, String> map1 = new HashMap<String, String>();
    /**
     * Static, so it is shared by every instance of this activity; after get_itemsdetails it holds
     * exactly one map, the header, which ondeclareUI reads as element 0.
     */
    static ArrayList<HashMap<String, String>> arraylist;
    /**
     * The "Farmer" and "Sender" defaults are overwritten in ondeclareUI by the values in the
     * header map.
     */
    String str_ifft_advicedate = "", str_ifft_line = "", str_ifft_fromform = "", str_ifft_stformdate = "", str_ifft_toform = "", str_ifft_adviceno = "", str_ifft_reason = "", str_ifft_transportation = "Farmer", str_ifft_vechicleno = "", str_ifft_distance = "", str_ifft_freightrs = "", str_ifft_ldrprice = "", str_ifft_payto = "Sender", str_ifft_stformtype = "", str_ifft_stformno = "", str_ifft_remarks = "";
    ListView ifft_listview;
    /**
     * Set by OnFarmIfftFeedDetailsReceived and read by get_feeditemsdetails; it stays null until
     * the first callback.
     */
    private ArrayList<SugIfftrLines> new_farmerRegistrationPOJOArrayList;
    TextView ifft_advicedate, ifft_adviceno, ifft_fromform, ifft_toform, ifft_reason, ifft_transportation, ifft_payto, ifft_additemtxt, ifft_line, emptyText, ifft_freightdtls, ifft_itemdetails, ifft_itemdetails_hd1, ifft_itemdetails_hd2, ifft_itemdetails_hd3, ifft_itemdetails_hd4, ifft_itemdetails_hd5, ifft_itemdetails_hd6, ifft_vechicleno, ifft_distance, ifft_freightrs, ifft_ldrprice, ifft_stformtype, ifft_stformno, ifft_stformdate, ifft_subitemtxt, ifft_cleartxt, ifft_viewalltxt, hd1, hd2, hd3, hd4, hd5, hd6, hd7, hd8, hd9, hd10, hd11, hd12, hd13, hd14, hd19, hd20, ifft_remarks, btn_receviefotp, verify_senderotp, verify_receiverotp;
    TextView htd1, htd2, htd3, htd4, htd5, htd6, htd7;
    ScrollView sv;
    RadioButton ifft_transportation_farmer, ifft_transportation_company, ifft_payto_sender, ifft_payto_receiver;
    FrameLayout imgPreviewLayout;
    LinearLayout ifft_subitem, ifft_payto_lyt, lyt_otp;
    private DatabaseUpDown db_up_down;
    SharedPreferences sharedpreferences;
    /**
     * Map keys shared by the header map and the line maps; TOTAL_KGS and FT_ID appear in both
     * kinds of map.
     */
    private static String TR_ADVICE_DATE = "tR_ADVICE_DATE", TR_ADVICE_NUMBER = "tR_ADVICE_NUMBER", REASON_FOR_TRANSFER = "rEASON_FOR_TRANSFER", FROM_FARM_NAME = "fROM_FARM_NAME", FROM_FARM_CODE = "fROM_FARM_CODE", TO_FARM_CODE = "tO_FARM_CODE", TO_FARM_NAME = "tO_FARM_NAME", TRANSPORTATION = "tRANSPORTATION", VEHICLE_NO = "vEHICLE_NO", LOAD_UNLOAD_AMOUNT = "lOAD_UNLOAD_AMOUNT", FREIGHT_AMOUNT = "fREIGHT_AMOUNT", PAY_TO = "pAY_TO", ST_FORM_TYPE = "sT_FORM_TYPE", ST_FORM_NUMBER = "sT_FORM_NUMBER", ST_FORM_DATE = "sT_FORM_DATE", TOTAL_QTY_BAGS = "tOTAL_QTY_BAGS", TOTAL_QTY_KGS = "tOTAL_QTY_KGS", TOTAL_KGS = "tOTAL_KGS", POSTED_FLAG = "pOSTED_FLAG", LINE = "lINE", DISTANCE = "dISTANCE", REMARKS = "rEMARKS", REPORTNUMBER = "rEPORTNUMBER", ORGANIZATION_CODE = "oRGANIZATION_CODE", ITEM_CODE = "iTEM_CODE", ITEM_NAME = "iTEM_NAME", QTY_BAGS = "qTY_BAGS", QTY_KGS = "qTY_KGS", IMG_FILE = "iMG_FILE", FT_ID = "fT_ID", FT_LINE_ID = "fT_LINE_ID";
    /**
     * Taken from the "POSITION" extra, then passed both to the line fetch and to every OTP check.
     */
    String ft_id = "";
    SugIfftrHeader farmData;
    EditText ifft_senderotp, ifft_receiverotp;
    /**
     * The OTP section stays visible only when OTP_VERIFY is "P". verify_farm is set to "from" or
     * "to" just before each checkotpprocess run and tells doInBackground which farm's OTP to send.
     */
    String OTP_VERIFY = "", verify_farm = "";
    TextView btn_senderotp;
    ImageView ic_camera;
    /**
     * Shared between onPreExecute, which creates and shows the dialog, and onPostExecute, which
     * dismisses it.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_ifft_entry_details);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        db_up_down = new DatabaseUpDown(ViewIfftEntryDetails.this);
        Intent i = getIntent();
        ft_id = i.getStringExtra("POSITION");
        OTP_VERIFY = i.getStringExtra("OTP_VERIFY");
        // get_itemsdetails reads every header field from farmData, so the starting intent must
        // carry FARM_DATA.
        farmData = i.getParcelableExtra("FARM_DATA");

        customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
        customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");

        // Order matters: ondeclareUI reads arraylist.get(0), which get_itemsdetails fills, and
        // onclickbutton uses the buttons that ondeclareUI looks up.
        get_itemsdetails();
        ondeclareUI();
        onclickbutton();

        // Starts the background fetch of the item lines for this record; the activity itself is
        // passed in and implements the callback that fills the list.
        new GetAllIfftLinesFeeds(ViewIfftEntryDetails.this).execute(ft_id);
    }

    private void onclickbutton() {
        btn_senderotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run on trimmed text: empty input shows the first toast, and any other
                // length than 6 shows the second. For example, " 12345 " trims to five characters
                // and is rejected.
                if (ifft_senderotp.getText().toString().trim().isEmpty()) {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, "Enter Sender Farm OTP", 1, 0);
                } else if (ifft_senderotp.getText().toString().trim().length() != 6) {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, "Enter Sender Farm 6 digit OTP", 1, 0);
                } else {
                    // Set before execute so doInBackground sends the sender farm's OTP.
                    verify_farm = "from";
                    new checkotpprocess().execute();
                }
            }
        });

        btn_receviefotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifft_receiverotp.getText().toString().trim().isEmpty()) {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, "Enter Receiver Farm OTP", 1, 0);
                } else if (ifft_receiverotp.getText().toString().trim().length() != 6) {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, "Enter Receiver Farm 6 digit OTP", 1, 0);
                } else {
                    // Marks this check as the receiver farm's, so doInBackground takes its else
                    // branch.
                    verify_farm = "to";
                    new checkotpprocess().execute();
                }
            }
        });

    }

    /**
     * Looks up all views, applies the regular or bold font, and fills the read-only fields from
     * the header map. The radio buttons only show the stored choice; the unchosen option is
     * hidden.
     */
    private void ondeclareUI() {
        ifft_advicedate = (TextView) findViewById(R.id.ifft_advicedate);
        ifft_adviceno = (TextView) findViewById(R.id.ifft_adviceno);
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
        ifft_vechicleno = (TextView) findViewById(R.id.ifft_vechicleno);
        ifft_distance = (TextView) findViewById(R.id.ifft_distance);
        ifft_freightrs = (TextView) findViewById(R.id.ifft_freightrs);
        ifft_ldrprice = (TextView) findViewById(R.id.ifft_ldrprice);
        ifft_stformtype = (TextView) findViewById(R.id.ifft_stformtype);
        ifft_stformno = (TextView) findViewById(R.id.ifft_stformno);
        ifft_stformdate = (TextView) findViewById(R.id.ifft_stformdate);
        ifft_transportation_farmer = (RadioButton) findViewById(R.id.ifft_transportation_farmer);
        ifft_transportation_company = (RadioButton) findViewById(R.id.ifft_transportation_company);
        ifft_payto_sender = (RadioButton) findViewById(R.id.ifft_payto_sender);
        ifft_payto_receiver = (RadioButton) findViewById(R.id.ifft_payto_receiver);
        ifft_listview = (ListView) findViewById(R.id.ifft_listview);
        sv = (ScrollView) findViewById(R.id.scroll);
        ifft_subitemtxt = (TextView) findViewById(R.id.ifft_subitemtxt);
        ifft_cleartxt = (TextView) findViewById(R.id.ifft_cleartxt);
        ifft_viewalltxt = (TextView) findViewById(R.id.ifft_viewalltxt);
        ifft_payto_lyt = (LinearLayout) findViewById(R.id.ifft_payto_lyt);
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
        hd19 = (TextView) findViewById(R.id.hd19);
        hd20 = (TextView) findViewById(R.id.hd20);
        ifft_remarks = (TextView) findViewById(R.id.ifft_remarks);
        ic_camera = (ImageView) findViewById(R.id.imgPreview);
        imgPreviewLayout = (FrameLayout) findViewById(R.id.imgPreviewLayout);
        ifft_subitem = (LinearLayout) findViewById(R.id.ifft_subitem);
        ifft_senderotp = (EditText) findViewById(R.id.ifft_senderotp);
        ifft_receiverotp = (EditText) findViewById(R.id.ifft_receiverotp);
        lyt_otp = (LinearLayout) findViewById(R.id.lyt_otp);
        btn_senderotp = (TextView) findViewById(R.id.btn_senderotp);
        btn_receviefotp = (TextView) findViewById(R.id.btn_receviefotp);
        verify_senderotp = (TextView) findViewById(R.id.verify_senderotp);
        verify_receiverotp = (TextView) findViewById(R.id.verify_receiverotp);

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
        // The ListView shows emptyText while it has no adapter or its adapter has no rows, so this
        // text is what appears before the lines arrive.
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
        hd19.setTypeface(customfont_bold);
        hd20.setTypeface(customfont_bold);

        ifft_remarks.setTypeface(customfont);

        // The OTP inputs appear only for records whose OTP_VERIFY extra is "P".
        if (!OTP_VERIFY.equals("P")) {
            lyt_otp.setVisibility(View.GONE);
        }

        HashMap<String, String> resultp = new HashMap<String, String>();
        // The only entry, the header map that get_itemsdetails built.
        resultp = arraylist.get(0);

        str_ifft_advicedate = resultp.get(TR_ADVICE_DATE);
        str_ifft_line = resultp.get(LINE);
        // Farm code and name are joined with " - ", so code F01 and name East give "F01 - East";
        // the destination farm below uses the same format.
        str_ifft_fromform = resultp.get(FROM_FARM_CODE) + " - " + resultp.get(FROM_FARM_NAME);
        str_ifft_stformdate = resultp.get(ST_FORM_DATE);
        str_ifft_toform = resultp.get(TO_FARM_CODE) + " - " + resultp.get(TO_FARM_NAME);
        str_ifft_adviceno = resultp.get(TR_ADVICE_NUMBER);
        str_ifft_reason = resultp.get(REASON_FOR_TRANSFER);
        str_ifft_transportation = resultp.get(TRANSPORTATION);
        str_ifft_vechicleno = resultp.get(VEHICLE_NO);
        str_ifft_distance = resultp.get(DISTANCE);
        str_ifft_freightrs = resultp.get(FREIGHT_AMOUNT);
        str_ifft_ldrprice = resultp.get(LOAD_UNLOAD_AMOUNT);
        str_ifft_payto = resultp.get(PAY_TO);
        str_ifft_stformtype = resultp.get(ST_FORM_TYPE);
        str_ifft_stformno = resultp.get(ST_FORM_NUMBER);
        str_ifft_remarks = resultp.get(REMARKS);

        ifft_advicedate.setText(str_ifft_advicedate);
        ifft_fromform.setText(str_ifft_fromform);
        ifft_toform.setText(str_ifft_toform);
        ifft_reason.setText(str_ifft_reason);
        ifft_transportation.setText(str_ifft_transportation);
        ifft_payto.setText(str_ifft_payto);
        ifft_line.setText(str_ifft_line);
        ifft_stformtype.setText(str_ifft_stformtype);
        ifft_stformdate.setText(str_ifft_stformdate);
        ifft_vechicleno.setText(str_ifft_vechicleno);
        ifft_distance.setText(str_ifft_distance);
        ifft_freightrs.setText(str_ifft_freightrs);
        ifft_ldrprice.setText(str_ifft_ldrprice);
        ifft_stformno.setText(str_ifft_stformno);
        ifft_adviceno.setText(str_ifft_adviceno);
        ifft_remarks.setText(str_ifft_remarks);

        // The comparison ignores case. Transport by farmer keeps the pay-to section. Any other
        // value is shown as company transport, and the pay-to section is hidden entirely.
        if (str_ifft_transportation.equalsIgnoreCase("Farmer")) {
            ifft_transportation_farmer.setChecked(true);
            ifft_transportation_company.setVisibility(View.GONE);
        } else {
            ifft_transportation_company.setChecked(true);
            ifft_payto_lyt.setVisibility(View.GONE);
            ifft_transportation_farmer.setVisibility(View.GONE);
        }

        // Any pay-to value other than "Receiver", in any case, is shown as Sender.
        if (str_ifft_payto.equalsIgnoreCase("Receiver")) {
            ifft_payto_receiver.setChecked(true);
            ifft_payto_sender.setVisibility(View.GONE);
        } else {
            ifft_payto_sender.setChecked(true);
            ifft_payto_receiver.setVisibility(View.GONE);
        }
    }

    /**
     * Turns farmData into one key-to-string map and replaces the static arraylist with a new list
     * that holds just that map. Numeric getters are converted with String.valueOf, so they reach
     * the TextViews as text.
     */
    private void get_itemsdetails() {

        ArrayList<HashMap<String, String>> allfeedsitems = new ArrayList<HashMap<String, String>>();
        arraylist = new ArrayList<HashMap<String, String>>();

        map1.put(FT_ID, farmData.getFT_ID());
        map1.put(TR_ADVICE_NUMBER, farmData.getTR_ADVICE_NUMBER());
        map1.put(TR_ADVICE_DATE, farmData.getTR_ADVICE_DATE());
        map1.put(REASON_FOR_TRANSFER, farmData.getREASON_FOR_TRANSFER());
        map1.put(FROM_FARM_NAME, farmData.getFROM_FARM_NAME());
        map1.put(FROM_FARM_CODE, farmData.getFROM_FARM_CODE());
        map1.put(TO_FARM_CODE, farmData.getTO_FARM_CODE());
        map1.put(TO_FARM_NAME, farmData.getTO_FARM_NAME());
        map1.put(TRANSPORTATION, farmData.getTRANSPORTATION());
        map1.put(VEHICLE_NO, farmData.getVEHICLE_NO());
        map1.put(LOAD_UNLOAD_AMOUNT, String.valueOf(farmData.getLOAD_UNLOAD_AMOUNT()));
        map1.put(FREIGHT_AMOUNT, String.valueOf(farmData.getFREIGHT_AMOUNT()));
        map1.put(PAY_TO, farmData.getPAY_TO());
        map1.put(ST_FORM_TYPE, farmData.getST_FORM_TYPE());
        map1.put(ST_FORM_NUMBER, farmData.getST_FORM_NUMBER());
        map1.put(ST_FORM_DATE, String.valueOf(farmData.getST_FORM_DATE()));
        map1.put(TOTAL_QTY_BAGS, String.valueOf(String.valueOf(String.valueOf(farmData.getTOTAL_QTY_BAGS()))));
        map1.put(TOTAL_QTY_KGS, String.valueOf(farmData.getTOTAL_QTY_KGS()));
        map1.put(TOTAL_KGS, String.valueOf(farmData.getTOTAL_KGS()));
        map1.put(POSTED_FLAG, farmData.getPOSTED_FLAG());
        // The LINE field shown on screen is the source farm's line name.
        map1.put(LINE, farmData.getFROM_FARM_LINE_NAME());
        map1.put(DISTANCE, String.valueOf(String.valueOf(farmData.getDISTANCE())));
        map1.put(REMARKS, farmData.getREMARKS());
        map1.put(REPORTNUMBER, farmData.getFT_NUMBER());
        map1.put(IMG_FILE, farmData.getIMAGE_FILE());
        arraylist.add(map1);
    }

    /**
     * Adapter over the line maps; each row shows the item code and name, bags, kilograms and total
     * kilograms for one line.
     */
    public class ListViewAdapter_addproductdetails extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        TextView bidduration;
        int hours = 0, min = 0, sec = 0;
        int day = 0, month = 0, year = 0;
        HashMap<String, String> resultp = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> data;

        public ListViewAdapter_addproductdetails(
                Context applicationContext,
                ArrayList<HashMap<String, String>> arraylist2) {
            this.context = applicationContext;
            this.data = arraylist2;
        }

        public int getCount() {
            // One row for each line map; an empty list gives zero rows, and the list's empty view
            // is shown.
            return data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call and does not reuse convertView, so each row handed to
         * setListViewHeightBasedOnChildren is a fresh view.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Declare Variables
            View vi;
            TextView pname, pkg, kgs, tkgs;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.single_ifftentry, parent, false);
            resultp = data.get(position);

            pname = (TextView) vi.findViewById(R.id.pname);
            pkg = (TextView) vi.findViewById(R.id.pkg);
            kgs = (TextView) vi.findViewById(R.id.kgs);
            tkgs = (TextView) vi.findViewById(R.id.tkgs);

            pname.setText(resultp.get(ITEM_CODE) + " - " + resultp.get(ITEM_NAME));
            pkg.setText(resultp.get(QTY_BAGS));
            kgs.setText(resultp.get(QTY_KGS));
            tkgs.setText(resultp.get(TOTAL_KGS));

            // Lets long item names wrap onto more lines, and the height measurement then counts
            // the taller row.
            pname.setSingleLine(false);

            // A tap only records the tapped row's map in resultp; nothing else reacts to it.
            vi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    resultp = data.get(position);
                }
            });
            return vi;
        }
    }

    /**
     * Rebuilds arraylist1 from the fetched SugIfftrLines, one map per line, and updates the OTP
     * controls from each line's verify flags. It then attaches a new adapter and sizes the list to
     * fit all of its rows.
     */
    public void get_feeditemsdetails(String str_page) {

        ArrayList<HashMap<String, String>> allfeedsitems = new ArrayList<HashMap<String, String>>();
        arraylist1 = new ArrayList<HashMap<String, String>>();

        int i = 0;

        for (i = 0; i < new_farmerRegistrationPOJOArrayList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();

            SugIfftrLines lines = new SugIfftrLines();
            lines = new_farmerRegistrationPOJOArrayList.get(i);

            map.put(FT_LINE_ID, lines.getFT_LINE_ID());
            map.put(FT_ID, lines.getFT_ID());
            map.put(ORGANIZATION_CODE, lines.getORGANIZATION_CODE());
            map.put(ITEM_CODE, lines.getITEM_CODE());
            map.put(ITEM_NAME, lines.getITEM_NAME());
            map.put(QTY_BAGS, String.valueOf(lines.getQTY_BAGS()));
            map.put(QTY_KGS, String.valueOf(lines.getQTY_KGS()));
            map.put(TOTAL_KGS, String.valueOf(lines.getTOTAL_KGS()));

            // A line with a sender flag of 0 hides the sender input and button and shows the
            // verified label. Nothing here makes them visible again, so a single such line is
            // enough.
            if (lines.getFROM_FARM_OTP_VERIFY() == 0) {
                btn_senderotp.setVisibility(View.GONE);
                ifft_senderotp.setVisibility(View.GONE);
                verify_senderotp.setVisibility(View.VISIBLE);
            }

            // The receiver controls follow the same rule, based on the line's receiver flag.
            if (lines.getTO_FARM_OTP_VERIFY() == 0) {
                btn_receviefotp.setVisibility(View.GONE);
                ifft_receiverotp.setVisibility(View.GONE);
                verify_receiverotp.setVisibility(View.VISIBLE);
            }

            arraylist1.add(map);
        }
        // A new adapter on every call, so a fetch that runs again after a successful OTP check
        // replaces all rows.
        ListViewAdapter_addproductdetails adapter = new ListViewAdapter_addproductdetails(ViewIfftEntryDetails.this, arraylist1);

        ifft_listview.setAdapter(adapter);
        // Runs after setAdapter because the method reads the list's adapter; with no adapter it
        // returns without changing anything.
        setListViewHeightBasedOnChildren(ifft_listview);
    }


    /**
     * Static list of line maps rebuilt by get_feeditemsdetails and handed to the adapter.
     */
    static ArrayList<HashMap<String, String>> arraylist1;


    /**
     * Sets the list's height to the total of all its rows. Each row comes from the adapter and is
     * measured with the list's width as an upper limit and no height limit. The measured heights
     * and the dividers between rows are added together.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // AT_MOST lets each row be narrower than the list but never wider, so wrapping text is
        // measured at the list's width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back in as convertView, but this adapter ignores it and
            // builds a new row each time.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An UNSPECIFIED height lets each row report its full natural height, for example one
            // taller because its name wraps.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The summed row height plus the dividers between rows. For example, five rows of 120 px
        // with no divider give 600 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // Applying the changed params makes the list request a new layout at the computed height.
        listView.setLayoutParams(params);
    }

    @Override
    public void OnFarmIfftFeedDetailsReceived(List<SugIfftrLines> farmIfftFeedList) {
        Log.d("TAG", "onFarmEnquiryDetailsCallback: Size of list =>" + farmIfftFeedList.size());
        new_farmerRegistrationPOJOArrayList = (ArrayList<SugIfftrLines>) farmIfftFeedList;
        get_feeditemsdetails("");
    }

    /**
     * Sends the entered OTP through db_up_down.check_otp on a background thread. Status "200" or
     * "201" counts as success. An exception inside the check leaves the result false.
     */
    public class checkotpprocess extends AsyncTask<String, String, Boolean> {
        LoginResponsePOJO pojo = new LoginResponsePOJO();
        boolean check = false;

        @Override
        protected void onPreExecute() {
            // A dialog the user cannot cancel stays up until onPostExecute, which also blocks
            // extra taps while a check runs.
            progress = new ProgressDialog(ViewIfftEntryDetails.this);
            progress.setCancelable(false);
            progress.setMessage("Getting IFFT Farms Data!...");
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean result = false;
            try {
                // The "from" case sends the source farm's code with the sender OTP, plus the
                // destination farm's code and the receiver OTP. Any other value sends the receiver
                // farm's entry instead.
                if (verify_farm.equals("from")) {
                    pojo = db_up_down.check_otp(ft_id, farmData.getFROM_FARM_CODE(), ifft_senderotp.getText().toString().trim(), farmData.getTO_FARM_CODE(), ifft_receiverotp.getText().toString().trim());
                } else {
                    pojo = db_up_down.check_otp(ft_id, farmData.getTO_FARM_CODE(), ifft_receiverotp.getText().toString().trim(), farmData.getTO_FARM_CODE(), ifft_receiverotp.getText().toString().trim());
                }
                // Either status counts as success; onPostExecute tells them apart.
                if (pojo.getStatus().equals("200") || pojo.getStatus().equals("201")) {
                    result = true;
                }
            } catch (Exception ex) {
            }
            return result;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progress.dismiss();

            if (result) {
                if (pojo.getStatus().equals("200")) {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, pojo.getMessage(), 1, 0);
                    new GetAllIfftLinesFeeds(ViewIfftEntryDetails.this).execute(ft_id);
                } else {
                    ICaster.Toast_msg(ViewIfftEntryDetails.this, pojo.getMessage(), 1, 0);
                    // commit writes the flag synchronously before finish, so whichever screen
                    // reads REFRESH sees "1" when this one closes.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(REFRESH, "1");
                    editor.commit();
                    finish();
                }
            } else if (!pojo.getStatus().equals("200")) {
                ICaster.Toast_msg(ViewIfftEntryDetails.this, pojo.getMessage(), 1, 0);
            } else {
                ICaster.Toast_msg(ViewIfftEntryDetails.this, "Error on saving online", Toast.LENGTH_SHORT, 0);
            }
        }
    }
}
