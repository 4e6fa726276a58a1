/*
 * Drives one phone-reported daily entry, from farm selection to upload. onCreate builds the DAOs,
 * reads the caller's extras, binds and locks the display fields, fills the line and farm spinners
 * and wires the listeners; when online it also fetches the farmer's reported figures in the
 * background. Picking a farm loads its master row into farmmaster. It then either forces a GPS
 * capture, for a farm with no stored coordinates, or shows the batch totals and sets the branch
 * code that the entry screens receive. The feed, mortality and morbidity buttons open the phone
 * entry screens, and onResume reflects their work back through dispTotals. Save runs validation,
 * then final_transaction in a single SQLite transaction, then dataUploadAsync; the activity
 * finishes after the upload, or at once when offline.
 */
package in.raltania.bfm.activity.phonecallentry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.TrackFarmsActivity;
import in.raltania.bfm.activity.VisitEntryActivity;
import in.raltania.bfm.activity.phonecallentry.dto.HeaderEntryPhoneDAO;
import in.raltania.bfm.activity.phonecallentry.dto.SugObservationPhoneMasterDAO;
import in.raltania.bfm.activity.phonecallentry.dto.TmpFeedsDetailsPhoneDAO;
import in.raltania.bfm.activity.phonecallentry.pojo.MainDisplayPhoneDetails;
import in.raltania.bfm.custcomponents.DecimalDigitsInputFilter;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.ProcessItemDetailsDAO;
import in.raltania.bfm.dao.TrackFarmsDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.SugPhoneCallDetlsPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The daily entry of a farm taken over the phone. Same extras as LsEntryActivity; the entries go
 * through the phone screens into tmp_feeds_phone / tmp_Mortality_phone, Save moves them into
 * Hdr_phone, Feeds_phone and Mortality_phone and sends them at once with the phone observations.
 * What the farmer reported for the farm (getphonecallentry_dtls) is shown next to the entry.
 */
public class LsEntryPhonecallActivity extends FragmentActivity {

    /**
     * Fieldmappers makes most of these read-only. The user types only into fld_bdyWt and the
     * temperature, humidity, observation and suggestion fields.
     */
    private EditText fld_birdage, fld_dateEdit, ed_temperature, ed_humidity, show_housed,
            show_cum_mort, show_cum_cfc, show_bird_stock, show_cum_f_bird,
            show_fcr, fld_bdyWt, fld_bodywt, fld_feedsTTL, fld_feedsTTL_farmer, fld_mortalityTTL,
            fld_mortalityTTL_farmer, ed_sr_obervation, ed_sr_suggestion;
    private Button btn_mortality, btn_feeditems, btn_feeditems_kg, btn_morbidity;
    private CheckBox chk_ismanager_present, chkFarmVistyes, chkFarmVistno;
    private Button btn_save;
    private Spinner fld_spinner_farmcode;
    private Spinner fld_spinner_linecode;
    /**
     * Branch ids returned by getOrgidFarm for the selected line, reloaded together with the farm
     * list.
     */
    private List<String> branchcodes;
    private FarmCodeSpinner selectedfarm;
    /**
     * Passed as an extra to the feed and mortality screens. It is set only in
     * checkStatusAndForward's display branch, from the first branch id, and stays empty if that
     * branch never runs or the list is empty.
     */
    public String getBrachCode = "";
    MyDatabase mydb;
    SQLiteDatabase db;
    HeaderEntryPhoneDAO headerentry_dao;
    private VisitEntryDAO vistDAO;
    private LsloginDAO logindao;
    private TrackFarmsDAO tarckFarmDAO;
    private TmpFeedsDetailsPhoneDAO lookupdao;
    private SugObservationPhoneMasterDAO ObservationMasterDAO;
    private ProcessItemDetailsDAO processcheck;
    private DatabaseUpDown db_up_down;
    private NetworkUtil netutil;
    private SimpleDateFormat sdf;
    /**
     * Today's device date as dd/MM/yyyy, read back from fld_dateEdit. It is used for the trip
     * check and as the header's start and end date.
     */
    private String toDaydate;
    FarmDetailsDAO farmsdao;
    /**
     * The selected farm's master row, set on every farm selection and in onResume. bfmInsertdata
     * and dispEntries read it, so Save relies on a farm having been selected.
     */
    private FarmDetailsPOJO farmmaster;
    /**
     * Set by the Save click to "true" or "false" just before validation, then stored in the
     * header.
     */
    private String farmVist = "";
    /**
     * The visit verdict handed in by the caller. "Yes", "Mismatch", "No" and "No-Master" are acted
     * on; any other value leaves the check boxes free.
     */
    String pFarmVisit = "";
    String pFarmCode = "";
    /**
     * GPS metadata from the caller, kept as strings. Each defaults to "0" when its extra is absent
     * and is copied unchanged into the header.
     */
    String pGpsradius = "0", pDistance = "0", pAccuracy = "0", pSpeed = "0";
    private double cur_latitude;
    private double cur_longitude;
    /**
     * Bird stock net of the phone mortality already entered. It is static and public, so it
     * outlives this instance and is visible to other classes.
     */
    public static String stockBird = "";
    /**
     * Stored in the header as text. Fieldmappers sets it to "true" only when the caller's visit is
     * "Yes".
     */
    String gpsmismatch = "false";
    /**
     * Clock time when the screen opened, used as the header's in-time; the out-time is taken at
     * Save.
     */
    String str_intime = "";
    MainDisplayPhoneDetails maindisplay;
    ACProgressFlower progressFlower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, so the screen can stay open while partly
        // initialised.
        try {
            setTheme(R.style.MyTheme);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.ui_lsentry_phonecall);

            mydb = new MyDatabase(this);
            maindisplay = new MainDisplayPhoneDetails(this);
            headerentry_dao = new HeaderEntryPhoneDAO(this);
            farmsdao = new FarmDetailsDAO(this);
            vistDAO = new VisitEntryDAO(this);
            logindao = new LsloginDAO(this);
            tarckFarmDAO = new TrackFarmsDAO(this);
            processcheck = new ProcessItemDetailsDAO(this);
            lookupdao = new TmpFeedsDetailsPhoneDAO(this);
            ObservationMasterDAO = new SugObservationPhoneMasterDAO(this);
            db_up_down = new DatabaseUpDown(this);
            netutil = new NetworkUtil(this);

            str_intime = gettime();
            // Order matters here. readExtras must run before Fieldmappers, which reads pFarmVisit,
            // and before dataloader, which reads pFarmCode. The listeners are attached only after
            // the spinners are filled.
            readExtras();
            Fieldmappers();
            dataloader();
            listeneres();

            // The farmer's figures come from the server, so they are fetched only when there is a
            // farm code and a connection; otherwise the farmer fields stay blank.
            if (pFarmCode != null && !pFarmCode.isEmpty() && netutil.isOnline()) {
                new getPhoneEntryDetails().execute(pFarmCode);
            }

            Log.i("BFM", "LsEntryPhonecallActivity : onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        pFarmCode = intent.getStringExtra("pFarmCode");
        pFarmVisit = intent.getStringExtra("pFarmVisit");
        // Normalised to "" so that the equals checks in Fieldmappers and checkStatusAndForward
        // cannot fail on null. pFarmCode, by contrast, may stay null and is null-checked where it
        // is used.
        if (pFarmVisit == null) {
            pFarmVisit = "";
        }
        // Missing or non-numeric coordinates become 0.0 and are saved as such.
        cur_latitude = parseCoordinate(intent.getStringExtra("pFarmLat"));
        cur_longitude = parseCoordinate(intent.getStringExtra("pFarmLong"));
        if (intent.getStringExtra("gpsradius") != null) {
            pGpsradius = intent.getStringExtra("gpsradius");
        }
        if (intent.getStringExtra("distance") != null) {
            pDistance = intent.getStringExtra("distance");
        }
        if (intent.getStringExtra("paccuracy") != null) {
            pAccuracy = intent.getStringExtra("paccuracy");
        }
        if (intent.getStringExtra("pspeed") != null) {
            pSpeed = intent.getStringExtra("pspeed");
        }
    }

    /**
     * Double.parseDouble throws on null as well as on bad text, so both cases land in the catch
     * and give 0.0.
     */
    private double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Position 0 is the placeholder entry. Reloading the farm master and totals here is
            // what brings in the quantities entered on the feed and mortality screens after
            // returning from them.
            if (fld_spinner_farmcode.getSelectedItemPosition() > 0) {
                FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
                farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());
                dispTotals(farmmaster);
            }
            // Hides any soft keyboard left open by the field that had focus.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.i("BFM_re", "Exception : onResume" + e);
        }
    }

    private void Fieldmappers() {
        fld_spinner_farmcode = (Spinner) findViewById(R.id.fld_spinner_farmcode);
        fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
        show_housed = (EditText) findViewById(R.id.show_housed);
        show_cum_mort = (EditText) findViewById(R.id.show_cum_mort);
        show_bird_stock = (EditText) findViewById(R.id.show_bird_stock);
        show_cum_cfc = (EditText) findViewById(R.id.show_cum_cfc);
        show_cum_f_bird = (EditText) findViewById(R.id.show_cum_f_bird);
        show_fcr = (EditText) findViewById(R.id.show_fcr);
        fld_bdyWt = (EditText) findViewById(R.id.fld_bdyWt);
        fld_bdyWt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 3)});
        fld_bodywt = (EditText) findViewById(R.id.fld_bodywt);
        // setKeyListener(null) keeps a field from being typed into while it still shows its text.
        // Every computed or farmer-reported value is locked this way.
        fld_bodywt.setKeyListener(null);
        fld_birdage = (EditText) findViewById(R.id.fld_birdage);
        fld_birdage.setKeyListener(null);
        ed_temperature = (EditText) findViewById(R.id.ed_temperature);
        ed_humidity = (EditText) findViewById(R.id.ed_humidity);
        ed_sr_obervation = (EditText) findViewById(R.id.ed_sr_obervation);
        ed_sr_suggestion = (EditText) findViewById(R.id.ed_sr_suggestion);

        show_housed.setKeyListener(null);
        show_cum_mort.setKeyListener(null);
        show_bird_stock.setKeyListener(null);
        show_cum_cfc.setKeyListener(null);
        show_cum_f_bird.setKeyListener(null);
        show_fcr.setKeyListener(null);

        fld_dateEdit = (EditText) findViewById(R.id.fld_dateEdit);
        // A pattern without a locale follows the device default. The formatted text is read back
        // into toDaydate below.
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        fld_dateEdit.setText(sdf.format(new Date()));
        fld_dateEdit.setKeyListener(null);
        fld_dateEdit.setEnabled(false);
        toDaydate = fld_dateEdit.getText().toString();

        fld_feedsTTL = (EditText) findViewById(R.id.fld_feedsTTL);
        fld_feedsTTL.setKeyListener(null);
        fld_mortalityTTL = (EditText) findViewById(R.id.fld_mortalityTTL);
        fld_mortalityTTL.setKeyListener(null);
        fld_feedsTTL_farmer = (EditText) findViewById(R.id.fld_feedsTTL_farmer);
        fld_feedsTTL_farmer.setKeyListener(null);
        fld_mortalityTTL_farmer = (EditText) findViewById(R.id.fld_mortalityTTL_farmer);
        fld_mortalityTTL_farmer.setKeyListener(null);

        chk_ismanager_present = (CheckBox) findViewById(R.id.chk_ismanager_present);
        chk_ismanager_present.setChecked(false);
        btn_mortality = (Button) findViewById(R.id.btn_mortality);
        btn_feeditems = (Button) findViewById(R.id.btn_feeditems);
        btn_feeditems_kg = (Button) findViewById(R.id.btn_feeditems_kg);
        btn_morbidity = (Button) findViewById(R.id.btn_morbidity);
        btn_save = (Button) findViewById(R.id.btn_save);

        chkFarmVistyes = (CheckBox) findViewById(R.id.chkFarmwiseYes);
        chkFarmVistyes.setChecked(false);
        chkFarmVistno = (CheckBox) findViewById(R.id.chkFarmwiseNo);
        chkFarmVistno.setChecked(false);

        // These two listeners make the yes and no boxes mutually exclusive: checking one clears
        // the other. Both may still be left unchecked.
        chkFarmVistyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkFarmVistyes.isChecked())
                    chkFarmVistno.setChecked(false);
            }
        });

        chkFarmVistno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkFarmVistno.isChecked())
                    chkFarmVistyes.setChecked(false);
            }
        });

        // A verdict from the caller fixes the boxes and disables clicking, so the user cannot
        // change it. "Mismatch" ticks the yes box just as "Yes" does.
        if (pFarmVisit.equals("Yes") || pFarmVisit.equals("Mismatch")) {
            chkFarmVistno.setChecked(false);
            chkFarmVistyes.setChecked(true);
            chkFarmVistno.setClickable(false);
            chkFarmVistyes.setClickable(false);
            if (pFarmVisit.equals("Yes")) {
                gpsmismatch = "true";
            }
        } else if (pFarmVisit.equals("No")) {
            chkFarmVistyes.setChecked(false);
            chkFarmVistno.setChecked(true);
            chkFarmVistno.setClickable(false);
            chkFarmVistyes.setClickable(false);
        }
    }

    private void dataloader() {
        loadLineSpinnerData();
        loadFarmSpinnerData();
    }

    private void listeneres() {
        btn_mortalityOnclick();
        btn_FeeditemsOnclick();
        btn_MorbidityOnclick();
        feeds_save();
        spin_linecodeOnselection();
        spin_farmcodeOnselection();

        // Any change to body weight recomputes feed per bird first, then FCR, because setCFCR
        // reads the per-bird value back from show_cum_f_bird.
        fld_bdyWt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCumFeedPerBird();
                setCFCR();
            }
        });
    }

    private void loadLineSpinnerData() {
        try {
            List<String> value = farmsdao.getAllLinescodes();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,
                    R.id.cust_spinner, value);
            fld_spinner_linecode.setAdapter(adapter);

            // Preselects the caller's line when one was passed.
            String pLineCode = getIntent().getStringExtra("pLineCode");
            if (pLineCode != null && !pLineCode.isEmpty()) {
                fld_spinner_linecode.setSelection(adapter.getPosition(pLineCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFarmSpinnerData() {
        try {
            // The farm list and the branch ids both follow the currently selected line. This runs
            // at start-up and again on every line change.
            ArrayList<FarmCodeSpinner> code = farmsdao.getAllFarmCode_spinner(String.valueOf(fld_spinner_linecode.getSelectedItem()));
            ArrayAdapter<FarmCodeSpinner> adapter = new ArrayAdapter<FarmCodeSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, code);
            fld_spinner_farmcode.setAdapter(adapter);
            branchcodes = farmsdao.getOrgidFarm(String.valueOf(fld_spinner_linecode.getSelectedItem()));
            // Matches the caller's farm code case-insensitively. With no match, the selection
            // stays on position 0, the placeholder.
            if (pFarmCode != null && !pFarmCode.isEmpty()) {
                int pos = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).getFarmcode().equalsIgnoreCase(pFarmCode)) {
                        pos = i;
                        break;
                    }
                }
                fld_spinner_farmcode.setSelection(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its message and leaves
     * flag false. Only when all of them pass is the line, farm and user check run again at the
     * end.
     */
    private boolean validation() {
        Boolean flag = false;

        // At least one of the visit boxes must be ticked.
        if (!chkFarmVistyes.isChecked() && !chkFarmVistno.isChecked()) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Please check Farm wise vist", Toast.LENGTH_LONG, 0);
        } else if (fld_spinner_linecode.getSelectedItemId() == 0L) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Select LineCode", Toast.LENGTH_LONG, 0);
            fld_spinner_linecode.performClick();
            flag = false;
        } else if (fld_spinner_farmcode.getSelectedItemId() == 0L) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Select Farmcode", Toast.LENGTH_LONG, 0);
            fld_spinner_farmcode.performClick();
            flag = false;
        } else if (lookupdao.isFinalSave_Authen(((FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem()).getFarmcode())) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Kindly save the entry.", Toast.LENGTH_SHORT, 0);
            flag = false;
        } else if (!lookupdao.isFarmDeedentryRelaxed("") && ICaster.getEt_double(fld_feedsTTL) == 0) {
            // A feed total of zero blocks Save unless isFarmDeedentryRelaxed returns true.
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Check Feeds", Toast.LENGTH_SHORT, 0);
            fld_feedsTTL.requestFocus();
            flag = false;
        } else if (ICaster.getEt_double(show_bird_stock) > 50
                && (ICaster.getEt_double(fld_bdyWt) > 3 || ICaster.getEt_double(fld_bdyWt) <= 0)) {
            // For a flock of more than 50 birds, body weight must be above 0 and at most 3. For
            // example, a stock of 800 with 3.2 or 0 is rejected, while 1.85 passes.
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Complete Body Weight Entry ", Toast.LENGTH_SHORT, 0);
            fld_bdyWt.requestFocus();
            flag = false;
        } else if (check_prcess_validation()) {
            // A true result from check_prcess_validation blocks Save with the same message the
            // feed and mortality buttons show.
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
            flag = false;
        } else if (ICaster.getEt_integer(fld_birdage) <= 14) {
            // Temperature is checked only for birds up to 14 days old and must lie between -20 and
            // 220. An empty field also leaves flag false.
            if (ed_temperature.getText().length() == 0) {
                flag = false;
            } else if (ICaster.getEt_double(ed_temperature) > 220
                    || ICaster.getEt_double(ed_temperature) < -20) {
                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Not valid Temperature", Toast.LENGTH_SHORT, 0);
                ed_temperature.requestFocus();
                flag = false;
            } else
                flag = true;
        } else
            flag = true;

        // The final gate is a selected line, a selected farm and a logged-in user.
        if (flag)
            flag = isFarmLineLsPresent();

        return flag;
    }

    /**
     * Returns getweekdetails' answer for the whole weeks reached so far; callers treat true as a
     * reason to block entry. Birds up to 6 days old are never checked.
     */
    private boolean check_prcess_validation() {
        FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
        String selected_farmcode = cd.getFarmcode().trim();
        Boolean Proces_Validation = false;
        if (ICaster.getEt_integer(fld_birdage) > 6) {
            // Integer division gives the whole weeks. Age 20 gives 2, so WEEK1 and WEEK2 are
            // passed; age 42 or more gives 6 or more, so all six weeks are passed.
            int weeks = ICaster.getEt_integer(fld_birdage) / 7;
            if (weeks == 1) {
                Proces_Validation = processcheck.getweekdetails("'WEEK1'", selected_farmcode);
            } else if (weeks == 2) {
                Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2'", selected_farmcode);
            } else if (weeks == 3) {
                Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3'", selected_farmcode);
            } else if (weeks == 4) {
                Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4'", selected_farmcode);
            } else if (weeks == 5) {
                Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5'", selected_farmcode);
            } else {
                Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5','WEEK6'", selected_farmcode);
            }
        }
        return Proces_Validation;
    }

    /**
     * Cumulative feed per bird is batch CFC divided by net bird stock, shown to at most three
     * decimals. For example, 1500 / 1000 shows "1.5".
     */
    private void setCumFeedPerBird() {
        int net_birds = ICaster.getEt_integer(show_bird_stock);
        double cum_cfc = ICaster.getEt_double(show_cum_cfc);
        double cumFeedPerBir = cum_cfc / net_birds;
        String formatted = new DecimalFormat("###.###").format(cumFeedPerBir);
        // A result of -1 or below leaves the field unchanged.
        if (cumFeedPerBir > -1) {
            show_cum_f_bird.setText("" + formatted);
        }
    }

    /**
     * FCR is feed per bird divided by body weight. For example, 1.5 / 1.2 shows "1.25". With no
     * positive body weight, formatted stays empty and the field is cleared.
     */
    private void setCFCR() {
        double cumFeedPerBir = ICaster.getEt_double(show_cum_f_bird);
        double bodyweight = ICaster.getEt_double(fld_bdyWt);
        double fcr = 0;
        String formatted = "";
        if (bodyweight > 0) {
            fcr = (cumFeedPerBir / bodyweight);
            formatted = new DecimalFormat("###.###").format(fcr);
        }
        if (fcr >= 0) {
            show_fcr.setText("" + formatted);
        } else {
            show_fcr.setText("");
        }
    }

    /**
     * Builds the Hdr_phone row. Blank observation and suggestion are stored as "NA".
     */
    private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db2) {
        HeaderEntryPOJO pojo = new HeaderEntryPOJO();
        pojo.setHdr_lscode(Userinfo.getLscode());
        pojo.setHdr_ondate(new Date());
        pojo.setHdr_farmcode(String.valueOf(farmmaster.getFARM_CODE()));
        pojo.setHdr_batchId(ICaster.getString_integer(farmmaster.getCUR_BATCH_ID()));
        pojo.setHdr_birdage(ICaster.getEt_integer(fld_birdage));
        pojo.setHdr_bdywt(ICaster.getEt_float(fld_bdyWt));
        pojo.setHdr_mortttl(ICaster.getEt_integer(fld_mortalityTTL));
        pojo.setHdr_feedttl(ICaster.getEt_float(fld_feedsTTL));
        pojo.setHdr_temperature(ICaster.getEt_Str_Default(ed_temperature));
        pojo.setHdr_humitity(ICaster.getEt_Str_Default(ed_humidity));
        // Stored as the text "true" or "false".
        pojo.setHdr_ismanager_present(String.valueOf(chk_ismanager_present.isChecked()));

        String observ = ICaster.getEt_String(ed_sr_obervation);
        String sugg = ICaster.getEt_String(ed_sr_suggestion);
        pojo.setHdr_observation(!observ.equals("") ? observ : "NA");
        pojo.setHdr_suggestion(!sugg.equals("") ? sugg : "NA");

        pojo.setHdr_latitude(cur_latitude);
        pojo.setHdr_longitude(cur_longitude);
        pojo.setIs_uploaded("N");
        pojo.setFarm_vist(farmVist);
        pojo.setGpsmismatch(gpsmismatch);
        pojo.setGeofence(pGpsradius);
        pojo.setDistance(pDistance);
        pojo.setAccuracy(pAccuracy);
        pojo.setSpeed(pSpeed);

        // The in-time is when the screen opened; the out-time is the moment Save builds the row.
        pojo.setDt_intime(str_intime);
        pojo.setDt_outitme(gettime());
        // The start coordinates repeat the caller's position as text.
        pojo.setHdr_startlatitude(String.valueOf(cur_latitude));
        pojo.setHdr_startlongitude(String.valueOf(cur_longitude));
        pojo.setTxn_start_date(toDaydate);
        pojo.setTxn_end_date(toDaydate);

        // The trip number is attached only when gettrip_details yields one. Any failure is logged,
        // and the header is saved without a trip number.
        try {
            VisitEntryPOJO trip_details = vistDAO.gettrip_details(Userinfo.getLscode(), db2);
            if (trip_details.getDt_tripno() != null) {
                pojo.setHdr_tripno(trip_details.getDt_tripno());
            }
        } catch (Exception e) {
            Log.e("LsEntryPhonecall", "trip : " + e.getMessage());
        }
        return pojo;
    }

    /**
     * Loads the selected farm into selectedfarm and farmmaster before checkStatusAndForward
     * decides what to show.
     */
    private void registerFarmMaster() {
        FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
        farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());
        checkStatusAndForward(selectedfarm.getFarmcode());
    }

    private void spin_farmcodeOnselection() {
        fld_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int poistion, long id) {
                // Position 0 is the placeholder, so selecting it leaves the previous farm's totals
                // on screen.
                if (poistion != 0) {
                    registerFarmMaster();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A farm with no coordinates in either the farm master or the tracked-farms table triggers the
     * GPS capture dialog, unless the caller marked the visit "No" or "No-Master". In every other
     * case the totals are shown and the line's first branch id becomes getBrachCode.
     */
    private void checkStatusAndForward(String farmcode) {
        boolean flg1 = farmsdao.verifyLatlong(farmcode);

        if (!flg1 && !tarckFarmDAO.verifyLatlong(farmcode)
                && !pFarmVisit.equals("No") && !pFarmVisit.equals("No-Master")) {
            getlatlongPermission(farmcode);
        } else {
            dispTotals(farmmaster);
            if (branchcodes != null && branchcodes.size() > 0) {
                getBrachCode = branchcodes.get(0);
            }
        }
    }

    protected void getlatlongPermission(final String farmcode) {
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.activity_latlongdialog, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new
                ContextThemeWrapper(this, (android.R.style.Theme_Holo_Light_Dialog)));

        TextView editTxt = (TextView) promptsView.findViewById(R.id.txtMessage);
        TextView editTxt2 = (TextView) promptsView.findViewById(R.id.txtMessage2);
        String msg2 = " Final Warning : We request your support to capture GPS location of this broiler farm " + farmcode +
                ". Please click 'Ok' to capture the location when you are physically available in  the farm.";

        editTxt.setText("Dear ETS,");
        editTxt2.setText(msg2);

        alertDialogBuilder.setView(promptsView);
        // The dialog cannot be cancelled and has only an Ok button, so the only way on is to open
        // TrackFarmsActivity for this line and farm; this activity then finishes.
        alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {
                    Intent i = new Intent(LsEntryPhonecallActivity.this, TrackFarmsActivity.class);
                    i.putExtra("lineCode", String.valueOf(fld_spinner_linecode.getSelectedItem()));
                    i.putExtra("farmCode", farmcode);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialogBuilder.create().show();
    }

    private void spin_linecodeOnselection() {
        fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the farm list for the new line, which drops the previous farm
                // selection.
                loadFarmSpinnerData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Payroll users must have today's trip before feeds or mortality can be entered.
     */
    private boolean isTripStarted() {
        String visit = logindao.getPayrollStatus(Userinfo.getLscode());
        // Users without the "Yes" payroll status skip this check. A payroll user with no valid
        // trip today is sent to VisitEntryActivity, and the requested screen is not opened.
        if (visit.equals("Yes") && !vistDAO.isValidTodayDate(toDaydate, Userinfo.getLscode())) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Please enter Opening KM & Vehicle Number.", Toast.LENGTH_SHORT, 0);
            startActivity(new Intent(LsEntryPhonecallActivity.this, VisitEntryActivity.class));
            return false;
        }
        return true;
    }

    private void btn_mortalityOnclick() {
        btn_mortality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gates run in order: line, farm and user first, then the process audit, then
                // the trip. The branch code travels with the intent.
                if (isFarmLineLsPresent()) {
                    if (!check_prcess_validation()) {
                        if (isTripStarted()) {
                            Intent morti = new Intent(v.getContext(), MortalityPhonecallActivity.class);
                            morti.putExtra("getBrachCode", getBrachCode);
                            startActivityForResult(morti, 0);
                        }
                    } else {
                        ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
                    }
                }
            }
        });
    }

    private void btn_FeeditemsOnclick() {
        View.OnClickListener feedsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFarmLineLsPresent()) {
                    if (!check_prcess_validation()) {
                        if (isTripStarted()) {
                            Intent feedsItemDetails;
                            // One listener serves both feed buttons, and the view id picks the
                            // screen: the kg button opens the kg variant, the other button opens
                            // the default one.
                            if (v.getId() == R.id.btn_feeditems_kg) {
                                feedsItemDetails = new Intent(v.getContext(), FeedsItemDetailsPhoneActivity_kg.class);
                            } else {
                                feedsItemDetails = new Intent(v.getContext(), FeedsItemDetailsPhoneActivity.class);
                            }
                            feedsItemDetails.putExtra("getBrachCode", getBrachCode);
                            startActivityForResult(feedsItemDetails, 0);
                        }
                    } else {
                        ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
                    }
                }
            }
        };
        btn_feeditems.setOnClickListener(feedsClick);
        btn_feeditems_kg.setOnClickListener(feedsClick);
    }

    private void btn_MorbidityOnclick() {
        btn_morbidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Morbidity needs only line, farm and user; it skips the audit and trip checks.
                if (isFarmLineLsPresent()) {
                    Intent morbidity = new Intent(v.getContext(), MorbidityPhoneActivity.class);
                    startActivityForResult(morbidity, 0);
                }
            }
        });
    }

    private void feeds_save() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // farmVist records only the yes box: "true" when it is ticked, "false" otherwise,
                // including when the no box is ticked.
                if (chkFarmVistyes.isChecked()) {
                    farmVist = String.valueOf(chkFarmVistyes.isChecked());
                } else {
                    farmVist = "false";
                }

                if (validation()) {
                    try {
                        // final_transaction returns false both when the header insert returns less
                        // than 1 and when the transaction throws. In the second case its own error
                        // message has already been shown before this one.
                        if (final_transaction()) {
                            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Saved  ", Toast.LENGTH_SHORT, 1);
                            // When online, the upload task finishes the activity once it is done.
                            // When offline, the committed entry stays in the local tables and the
                            // screen closes at once.
                            if (netutil.isOnline()) {
                                new dataUploadAsync().execute();
                            } else {
                                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                                finish();
                            }
                        } else {
                            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Already Farm Entry Exist", Toast.LENGTH_SHORT, 0);
                        }
                    } catch (Exception e) {
                        ICaster.Toast_msg(LsEntryPhonecallActivity.this, e.getMessage(), Toast.LENGTH_LONG, 0);
                    }
                }
            }
        });
    }

    /**
     * With ArrayAdapter the item id is the position, so id 0 is the placeholder entry of either
     * spinner.
     */
    private boolean isFarmLineLsPresent() {
        if (fld_spinner_farmcode.getSelectedItemId() != 0 && fld_spinner_linecode.getSelectedItemId() != 0) {
            if (!Userinfo.isUserPresent()) {
                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Re-Login", Toast.LENGTH_LONG, 0);
                return false;
            }
        } else {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Select LineCode & Farmcode", Toast.LENGTH_LONG, 0);
            return false;
        }
        return true;
    }

    /**
     * Shows the batch figures and publishes the farm code and bird stock (net of the mortality
     * already entered) for the phone entry screens.
     */
    private void dispTotals(FarmDetailsPOJO pojo) {
        if (pojo != null) {
            MainDisplayPhoneDetails.setShowfarmcode(pojo.getFARM_CODE());

            fld_birdage.setText(pojo.getAGE());
            show_housed.setText(pojo.getHOUSED());
            show_cum_mort.setText(pojo.getCUM_MORT());
            // For example, 1000 birds in stock with 12 dead already entered on the mortality
            // screen gives 988.
            int stock = ICaster.getString_integer(pojo.getBIRD_STOCK())
                    - ICaster.getString_integer(MainDisplayPhoneDetails.getMortalityqty(pojo.getFARM_CODE()));
            stockBird = String.valueOf(stock);
            show_cum_cfc.setText(pojo.getCUR_BATCH_CFC());
            dispEntries();
        } else {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, "No Farmcode", Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * Shows the phone feed and mortality totals entered so far for this farm, then recomputes the
     * derived figures from the new stock. Null totals show as blank.
     */
    private void dispEntries() {
        String farmcode = farmmaster.getFARM_CODE();
        fld_feedsTTL.setText(nullToEmpty(MainDisplayPhoneDetails.getFeedsqty(farmcode)));
        fld_mortalityTTL.setText(nullToEmpty(MainDisplayPhoneDetails.getMortalityqty(farmcode)));
        show_bird_stock.setText(stockBird);
        setCumFeedPerBird();
        setCFCR();
    }

    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * For example, 9:05 in the morning gives "09:05 AM". The replace calls force upper-case
     * markers whatever the formatter produced.
     */
    public String gettime() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String strtime = format.format(Calendar.getInstance().getTime());
        return strtime.replace("am", "AM").replace("pm", "PM");
    }

    /**
     * Saves the Hdr_phone row and moves the phone feed and mortality entries under it.
     * @return true when the header was inserted
     */
    private boolean final_transaction() {
        long count;
        boolean flag = false;
        FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
        String sel_farmcode = cd.getFarmcode();
        // Read before the transaction is opened, since it queries the login data.
        String str_server_date = getObservationDate();

        db = mydb.getWritableDatabase();
        db.beginTransaction();
        try {
            // insertItem's return value becomes the Hdr_uniid of every child row copied below. Any
            // value below 1 skips the copy and leaves the temp tables as they were.
            count = headerentry_dao.insertItem(bfmInsertdata(db), db, "");
            Log.e("count", String.valueOf(count));
            if (count >= 1) {
                // Each temp table is copied under the new header and then emptied for this farm,
                // so the next entry starts fresh and the same rows cannot be copied twice.
                db.execSQL("insert into Mortality_phone (Hdr_uniid,Mort_farmcode,Mort_lscode,Mort_date,Mort_qty,Mort_reasonid,Mort_reason,is_uploaded, image, image_url )  select "
                                + count
                                + ",tmp_Mort_farmcode,tmp_Mort_lscode,tmp_Mort_date,tmp_Mort_qty,tmp_Mort_rsnid,tmp_Mort_reason,'N', image, image_url  from tmp_Mortality_phone where tmp_Mort_farmcode IN (?)",
                        new Object[]{sel_farmcode});
                db.execSQL("delete from tmp_Mortality_phone where tmp_Mort_farmcode = ?", new Object[]{sel_farmcode});

                db.execSQL("insert into Feeds_phone (Hdr_uniid,feeds_farmcode,feeds_lscode,feeds_itemid,feeds_itemdesc,feeds_consumed,feeds_stock,feeds_date,is_uploaded, reason) select "
                                + count
                                + ",tmp_feeds_farmcode,tmp_feeds_lscode,tmp_feeds_itemid,tmp_feeds_itemdesc,tmp_feeds_consumed,tmp_feeds_stock,tmp_feeds_date,'N',reason from tmp_feeds_phone where tmp_feeds_farmcode IN (?)",
                        new Object[]{sel_farmcode});

                // This must run before tmp_feeds_phone is emptied, because the subquery sums from
                // it. For example, an item with 20 bags and consumed rows of 3 and 2 ends at 15;
                // items with no rows subtract ifnull's 0.
                db.execSQL("UPDATE FEEDS_ITEMDETAILS"
                        + "    SET item_qty_bags = "
                        + "       (item_qty_bags - ifnull((Select sum(tmp_feeds_consumed) "
                        + "                                  from tmp_feeds_phone "
                        + "                                where tmp_feeds_itemid = itemid "
                        + "                                  and tmp_feeds_farmcode = ?), 0)) "
                        + " where farmcode = ?", new Object[]{sel_farmcode, sel_farmcode});
                db.execSQL("delete from tmp_feeds_phone where tmp_feeds_farmcode = ?", new Object[]{sel_farmcode});

                // Passes the server date and the farm to the observation header update inside the
                // same transaction, so it commits or rolls back with everything else.
                ObservationMasterDAO.updateobservationheader(str_server_date, sel_farmcode, db);

                // Reached only when every statement succeeded. An exception skips it, and
                // endTransaction then rolls everything back, including the header.
                db.setTransactionSuccessful();
                flag = true;
            } else {
                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Save Failed Check Data", Toast.LENGTH_LONG, 0);
            }
        } catch (Exception e) {
            ICaster.Toast_msg(LsEntryPhonecallActivity.this, e.getMessage(), Toast.LENGTH_LONG, 0);
            Log.e("Transaction:", ((e.getMessage() == null) ? "Transaction failed" : e.getMessage()));
        } finally {
            // A new writable database is opened for each save and closed here after every attempt.
            db.endTransaction();
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }

    /**
     * The trans_date MorbidityPhoneActivity stores: the login server date as dd-MMM-yyyy.
     */
    private String getObservationDate() {
        String serverdate = logindao.getServerDate(Userinfo.getLscode());
        Calendar calendar = Calendar.getInstance();
        try {
            // Turns a server date with a numeric month into the same day-month-year order with the
            // English month abbreviation. A null or unparseable server date leaves the calendar at
            // the device's current time.
            calendar.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(String.valueOf(serverdate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    private void showProgressBar() {
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Not cancellable, so the user waits for the upload to end.
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    private void hideProgressBar() {
        if (progressFlower != null) {
            progressFlower.dismiss();
        }
    }

    /**
     * What the farmer reported for the farm: feed and mortality quantities and the body weight.
     */
    public class getPhoneEntryDetails extends AsyncTask<String, String, Boolean> {
        List<SugPhoneCallDetlsPOJO> details = new ArrayList<SugPhoneCallDetlsPOJO>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Runs the server query off the UI thread. Any exception makes the result false,
                // and the farmer fields stay blank.
                details = db_up_down.getphonecallentry_dtls(params[0]);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                BigDecimal feed = BigDecimal.ZERO;
                BigDecimal mort = BigDecimal.ZERO;
                BigDecimal bdywt = null;
                // Feed and mortality quantities are summed by case-insensitive TXN_TYPE, and rows
                // with a null quantity are skipped; for example, FEED rows of 2.5 and 1.5 show
                // "4.0". Body weight is the last non-null value in list order.
                for (SugPhoneCallDetlsPOJO row : details) {
                    if (row.getQTY() != null && "FEED".equalsIgnoreCase(row.getTXN_TYPE())) {
                        feed = feed.add(row.getQTY());
                    } else if (row.getQTY() != null && "MORTALITY".equalsIgnoreCase(row.getTXN_TYPE())) {
                        mort = mort.add(row.getQTY());
                    }
                    if (row.getBDYWT() != null) {
                        bdywt = row.getBDYWT();
                    }
                }
                fld_feedsTTL_farmer.setText(feed.toPlainString());
                fld_mortalityTTL_farmer.setText(mort.toPlainString());
                fld_bodywt.setText(bdywt == null ? "" : bdywt.toPlainString());
            }
        }
    }

    /**
     * Sends the phone entries and the phone observations; the phone tables are emptied by
     * DbuploadPhone once the server acknowledges them.
     */
    public class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // The outcome shown to the user comes from DbuploadPhone alone. The observation upload
            // runs afterwards only when headers are present, and only a successful
            // LiveObservation_phone marks them all through updateallobservationheader.
            boolean uploaded = db_up_down.DbuploadPhone("PhoneCallEntry");
            if (ObservationMasterDAO.presentobservationheader()) {
                if (db_up_down.LiveObservation_phone()) {
                    ObservationMasterDAO.updateallobservationheader();
                }
            }
            return uploaded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressBar();
            if (result) {
                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Uploaded Successfully", Toast.LENGTH_SHORT, 1);
            } else {
                ICaster.Toast_msg(LsEntryPhonecallActivity.this, "Upload Failed : Try Again", Toast.LENGTH_SHORT, 0);
            }
            // The activity closes after the upload whatever its outcome.
            finish();
        }
    }
}
