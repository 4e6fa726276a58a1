/*
 * Shows one farm's master figures and the farmer's own reported figures side by side, lets the
 * user correct mortality, feed, medicine and body weight through child screens, and saves the
 * result as one header row plus detail rows. onCreate finds the views, fills the line and farm
 * spinners, attaches listeners and then applies the visit status passed in the intent. Picking a
 * farm loads its master record into farmmaster, checks that the farm has a known position, and
 * fills the totals, which onResume refreshes after each child screen. Save runs validation and
 * then either writes at once through final_transaction, or, for a "Mismatch" visit, first uploads
 * the captured farm photo and a position recapture on a background task. The fields pFarmVisit,
 * haveimg, buffer and uploadflag carry the visit and photo state between these steps.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.DecimalDigitsInputFilter;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.ProcessItemDetailsDAO;
import in.raltania.bfm.dao.SugFarmerEntryDetailsDAO;
import in.raltania.bfm.dao.TmpBodywtDAO;
import in.raltania.bfm.dao.TmpFeedsDetailsDAO;
import in.raltania.bfm.dao.TrackFarmsDAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.HeaderEntryPOJO;
import in.raltania.bfm.pojo.MailBodyPOJO;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.TrackFarmsRecapturePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.FileUploader;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Certifies a farmer's own pending daily entry. The farmer's figures (sug_mai_farmer_entry) are
 * shown beside the supervisor's, which are corrected through the farmer entry screens and saved
 * into Hdr, Mortality, Feeds and Medicines, so the farm shows as CERTIFIED in the farmer schedule.
 */
public class LsFarmerEntryActivity extends FragmentActivity {

	/**
	 * Image upload address from WebserviceURLs; dataUploadAsync hands it to sendFile.
	 */
	private String dbUploadUrl;
	/**
	 * The plain totals hold the supervisor's figures built from the temporary entry tables, the
	 * _farmer fields and fld_bodywt hold the farmer's own figures, and the show_ fields hold farm
	 * master values and the ratios derived from them.
	 */
	private EditText fld_birdage, fld_dateEdit, ed_temperature, show_housed,
			show_cum_mort, show_cum_cfc, show_bird_stock, show_cum_f_bird,
			show_fcr, fld_bodywt, fld_bdyWt, fld_feedsTTL, fld_feedsTTL_farmer, fld_medi_entry, fld_mortalityTTL, fld_mortalityTTL_farmer,
			ed_sr_obervation, ed_sr_suggestion;
	private ImageButton imgbtn_mortality, imgbtn_feeditems,
			imgbtn_medicines, imgbtn_bdywgt, imgbtn_camera;
	ImageButton imgbtn_farmcamera;
	private CheckBox chk_ismanager_present, chkFarmVistyes, chkFarmVistno;
	private Button btn_save;
	private Spinner fld_spinner_farmcode;
	private Spinner fld_spinner_linecode;
	/**
	 * Organisation ids for the selected line, reloaded with every farm list; checkStatusAndForward
	 * copies the first one into getBrachCode.
	 */
	private List<String> branchcodes;
	private FarmCodeSpinner selectedfarm;
	private DatabaseUpDown db_up_down;
	/**
	 * Empty until a farm with a verified position is selected; it is then passed to the mortality
	 * and feed screens as "getBrachCode".
	 */
	public String getBrachCode = "";
	MyDatabase mydb;
	SQLiteDatabase db;
	HeaderEntryDAO headerentry_dao;
	private VisitEntryDAO vistDAO;
	private LsloginDAO logindao;
	private TrackFarmsDAO tarckFarmDAO;
	private TmpFeedsDetailsDAO lookupdao;
	private TmpBodywtDAO tmpbodydao;
	private SugFarmerEntryDetailsDAO farmerEntryDetailsDAO;
	private ProcessItemDetailsDAO processcheck;
	private WebserviceURLs wsurls;
	private NetworkUtil netutil;
	private SimpleDateFormat sdf;
	private String toDaydate;
	FarmDetailsDAO farmsdao;
	private FarmDetailsPOJO farmmaster;
	/**
	 * Set on each Save press to "true" when the Yes box is ticked and "false" otherwise, and
	 * stored in the header.
	 */
	private String farmVist = "";
	ImageView img_farm;
	/**
	 * Visit status from the intent: "Yes", "No" or "Mismatch", or "" when no status was passed. It
	 * decides which checkboxes are locked, whether a photo is required on save, and whether an
	 * unverified farm is sent to position capture.
	 */
	String pFarmVisit = "";
	String pFarmCode;
	/**
	 * Parsed from the intent extras and stored in the header; they stay 0.0 when the intent
	 * carries no visit status.
	 */
	private double cur_latitude;
	private double cur_longitude;
	/**
	 * Static so other screens can read it without a reference to this activity; dispTotals sets it
	 * to the farm master bird stock of the farm last shown.
	 */
	public static String stockBird = "";

	/**
	 * Raised to 1 while the GPS branch of onCreate runs and reset to 0 in each of its
	 * sub-branches.
	 */
	int popup_value = 0;

	LinearLayout lyt_farmimg;
	View view_farmimg;
	MainDisplayDetails maindisplay;
	/*Farm image*/
	private int PICK_IMAGE_REQUEST = 1;
	/**
	 * Cap of 1 * 1024 * 1024 = 1,048,576 bytes on each chunk that sendFile reads from the image
	 * file.
	 */
	int bytesRead, bytesAvailable, bufferSize, maxBufferSize = 1 * 1024 * 1024;
	/**
	 * JPEG bytes of the latest captured photo, filled in onActivityResult and written to the temp
	 * file by sendFile.
	 */
	byte[] buffer;
	/**
	 * Shared with sendFile, which opens the connection and stream on the background thread.
	 */
	HttpURLConnection connection = null;
	DataOutputStream outputStream = null;
	/**
	 * Multipart pieces: each part opens with "--" + boundary + CRLF, and the body ends with "--" +
	 * boundary + "--" + CRLF.
	 */
	String lineEnd = "\r\n";
	String twoHyphens = "--";
	String boundary = "*****";

	/**
	 * Set true by dataUploadAsync once the file upload has returned 200; getUploadData reads it on
	 * the UI thread.
	 */
	boolean uploadflag;
	/**
	 * 1 while a captured photo sits in buffer, 0 after Delete or a finished upload; Save on a
	 * "Mismatch" visit requires 1.
	 */
	int haveimg = 0;

	/**
	 * GPS and API coordinates, read from the intent only on a "Mismatch" visit and sent with the
	 * recapture.
	 */
	String gpslat = "";
	String gpslongt = "";
	String apilat = "";
	String apilongt = "";
	/**
	 * Set to "true" only in the GPS-authenticated "Yes" branch of onCreate; it is stored in the
	 * header as it stands.
	 */
	String gpsmismatch = "false";

	/**
	 * setTheme runs before setContentView so the layout inflates with that theme. Fieldmappers
	 * must run first because dataloader and listeneres use the views it finds, and the visit block
	 * needs the checkboxes and the photo layout. Any exception is printed and leaves the screen
	 * only partly set up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTheme(R.style.MyTheme);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.ui_lsfarmer_entry);

			mydb = new MyDatabase(this);
			maindisplay = new MainDisplayDetails(this);
			headerentry_dao = new HeaderEntryDAO(this);
			farmsdao = new FarmDetailsDAO(this);
			vistDAO = new VisitEntryDAO(this);
			logindao = new LsloginDAO(this);
			tmpbodydao = new TmpBodywtDAO(this);
			tarckFarmDAO = new TrackFarmsDAO(this);
			processcheck = new ProcessItemDetailsDAO(this);
			farmerEntryDetailsDAO = new SugFarmerEntryDetailsDAO(this);
			wsurls = new WebserviceURLs();
			netutil = new NetworkUtil(this);
			dbUploadUrl = wsurls.getImgUploadURL();
			db_up_down = new DatabaseUpDown(this);
			lookupdao = new TmpFeedsDetailsDAO(this);
			Fieldmappers();
			dataloader();
			listeneres();
			// A GPS-authenticated user comes through Farmgeofence_Farmer, which passes the visit
			// status ("Yes", "No" or "Mismatch") and the current position; both visit checkboxes
			// are then locked. Other users come straight from MyFarmerScheduleTable and tick the
			// visit themselves.
			if (popup_value == 0 && logindao.isGPS_Authen(Userinfo.getLscode())) {
				// The farm chosen upstream is fixed here, so both spinners stop taking clicks.
				popup_value = 1;
				fld_spinner_linecode.setClickable(false);
				fld_spinner_farmcode.setClickable(false);
				pFarmVisit = getIntent().getStringExtra("pFarmVisit");
				// A missing coordinate extra makes parseDouble throw, and the outer catch then
				// skips the rest of the visit setup.
				cur_latitude = Double.parseDouble(getIntent().getStringExtra("pFarmLat"));
				cur_longitude = Double.parseDouble(getIntent().getStringExtra("pFarmLong"));
				// Every GPS status locks both visit boxes. "Yes" hides the photo row, "Mismatch"
				// shows it and keeps the GPS and API coordinates for the recapture, and any other
				// value is handled as "No".
				if (pFarmVisit.equals("Yes")) {
					chkFarmVistno.setChecked(false);
					chkFarmVistyes.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
					popup_value = 0;
					gpsmismatch = "true";
				} else if (pFarmVisit.equals("Mismatch")) {
					chkFarmVistno.setChecked(false);
					chkFarmVistyes.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					// The photo row being visible is what the Save button depends on: feeds_save
					// refuses a "Mismatch" save until haveimg is 1.
					lyt_farmimg.setVisibility(View.VISIBLE);
					view_farmimg.setVisibility(View.VISIBLE);
					gpslat = getIntent().getStringExtra("pGPSFarmLat");
					gpslongt = getIntent().getStringExtra("pGPSFarmLong");
					apilat = getIntent().getStringExtra("pAPIFarmLat");
					apilongt = getIntent().getStringExtra("pAPIFarmLong");
					popup_value = 0;
				} else {
					chkFarmVistyes.setChecked(false);
					chkFarmVistno.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
					popup_value = 0;
				}

			} else if (getIntent().getStringExtra("pFarmVisit") != null) {
				pFarmVisit = getIntent().getStringExtra("pFarmVisit");
				cur_latitude = Double.parseDouble(getIntent().getStringExtra("pFarmLat"));
				cur_longitude = Double.parseDouble(getIntent().getStringExtra("pFarmLong"));
				if (pFarmVisit.equals("No")) {
					chkFarmVistyes.setChecked(false);
					chkFarmVistno.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
				}
			} else {
				// An empty status makes the "No" and "Mismatch" checks fail, so position capture
				// may be offered and Save writes directly.
				pFarmVisit = "";
			}

			Log.i("BFM", "LsFarmerEntryActivity : onCreate");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			// Totals are refreshed each time the screen comes back, so the entries made in the
			// child screens show up.
			FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
			farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());
			dispTotals(farmmaster);
			// Hides the soft keyboard for whichever view holds focus when the screen returns.
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			Log.i("BFM_re", "LsFarmerEntryActivity : onResume");
		} catch (Exception e) {
			Log.i("BFM_re", "Exception : onResume" + e);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("BFM", "LsFarmerEntryActivity : onDestroy");
	}

	/**
	 * Fill All the fields by id
	 */
	private void Fieldmappers() {
		try {
			fld_spinner_farmcode = (Spinner) findViewById(R.id.fld_spinner_farmcode);
			fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
			show_housed = (EditText) findViewById(R.id.show_housed);
			show_cum_mort = (EditText) findViewById(R.id.show_cum_mort);
			show_bird_stock = (EditText) findViewById(R.id.show_bird_stock);
			show_cum_cfc = (EditText) findViewById(R.id.show_cum_cfc);
			show_cum_f_bird = (EditText) findViewById(R.id.show_cum_f_bird);
			show_fcr = (EditText) findViewById(R.id.show_fcr);
			fld_bodywt = (EditText) findViewById(R.id.fld_bodywt);
			// A null key listener keeps the text visible but stops typing; the same is done for
			// the other read-only totals below.
			fld_bodywt.setKeyListener(null);
			fld_bodywt.setEnabled(false);
			fld_bdyWt = (EditText) findViewById(R.id.fld_bdyWt);
			// Body weight is filled by dispTotals from the temporary body weight entry, and the
			// filter limits its digits if the field is ever enabled.
			fld_bdyWt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 3)});
			fld_bdyWt.setEnabled(false);
			fld_birdage = (EditText) findViewById(R.id.fld_birdage);
			fld_birdage.setKeyListener(null);
			ed_temperature = (EditText) findViewById(R.id.ed_temperature);
			ed_sr_obervation = (EditText) findViewById(R.id.ed_sr_obervation);
			ed_sr_suggestion = (EditText) findViewById(R.id.ed_sr_suggestion);

			fld_dateEdit = (EditText) findViewById(R.id.fld_dateEdit);
			// toDaydate keeps this dd/MM/yyyy form for isTripStarted, even though the field is
			// later switched to yyyy-MM-dd.
			sdf = new SimpleDateFormat("dd/MM/yyyy");
			fld_dateEdit.setText(sdf.format(new Date()));
			fld_dateEdit.setKeyListener(null);
			fld_dateEdit.setEnabled(false);
			toDaydate = fld_dateEdit.getText().toString();

			fld_feedsTTL = (EditText) findViewById(R.id.fld_feedsTTL);
			fld_feedsTTL.setKeyListener(null);
			fld_medi_entry = (EditText) findViewById(R.id.fld_medi_entry);
			fld_mortalityTTL = (EditText) findViewById(R.id.fld_mortalityTTL);
			fld_mortalityTTL.setKeyListener(null);
			fld_feedsTTL_farmer = (EditText) findViewById(R.id.fld_feedsTTL_farmer);
			fld_feedsTTL_farmer.setKeyListener(null);
			fld_mortalityTTL_farmer = (EditText) findViewById(R.id.fld_mortalityTTL_farmer);
			fld_mortalityTTL_farmer.setKeyListener(null);

			chk_ismanager_present = (CheckBox) findViewById(R.id.chk_ismanager_present);
			// Stored in the header as the string "true" or "false".
			chk_ismanager_present.setChecked(false);
			imgbtn_mortality = (ImageButton) findViewById(R.id.imgbtn_mortality);
			imgbtn_feeditems = (ImageButton) findViewById(R.id.imgbtn_feeditems);
			imgbtn_medicines = (ImageButton) findViewById(R.id.imgbtn_medicines);
			imgbtn_bdywgt = (ImageButton) findViewById(R.id.imgbtn_bdywgt);
			btn_save = (Button) findViewById(R.id.btn_save);
			imgbtn_camera = (ImageButton) findViewById(R.id.imgbtn_camera);

			chkFarmVistyes = (CheckBox) findViewById(R.id.chkFarmwiseYes);
			chkFarmVistyes.setChecked(false);
			chkFarmVistno = (CheckBox) findViewById(R.id.chkFarmwiseNo);
			chkFarmVistno.setChecked(false);

			img_farm = (ImageView) findViewById(R.id.img_farm);
			imgbtn_farmcamera = (ImageButton) findViewById(R.id.imgbtn_farmcamera);

			lyt_farmimg = (LinearLayout) findViewById(R.id.lyt_farmimg);
			view_farmimg = (View) findViewById(R.id.view_farmimg);

			// The two listeners only clear the other box, so both boxes can end up unticked, which
			// validation rejects.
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
					if (chkFarmVistno.isChecked()) {
						chkFarmVistyes.setChecked(false);
					}
				}
			});

			imgbtn_farmcamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectImage();
				}
			});

			// The farmer's own figures for the farm, as downloaded into sug_mai_farmer_entry.
			pFarmCode = getIntent().getStringExtra("pFarmCode");
			// Each farmer figure is looked up by column name for the farm code passed in the
			// intent.
			fld_bodywt.setText(farmerEntryDetailsDAO.getFieldValue("Bodyweight", pFarmCode));
			fld_feedsTTL_farmer.setText(farmerEntryDetailsDAO.getFieldValue("FeedConsumption", pFarmCode));
			fld_mortalityTTL_farmer.setText(farmerEntryDetailsDAO.getFieldValue("MortalityQuantity", pFarmCode));

			// getData_recaputre reads the date back as yyyy-MM-dd.
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			fld_dateEdit.setText(sdf.format(new Date()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lines load first because the farm list is filtered by the line selected at that moment.
	 */
	private void dataloader() {
		loadLineSpinnerData();
		loadFarmSpinnerData();
	}

	/**
	 * Listeners and Click on Field
	 */
	private void listeneres() {
		imgbtn_mortalityOnclick();
		imgbtn_FeeditemsOnclick();
		imgbtn_MediitemsOnclick();
		imgbtn_CVandUniformalityOnclick();

		feeds_save();
		camera_notes();
		spin_linecodeOnselection();
		spin_farmcodeOnselection();

		// The cumulative feed per bird must be recomputed before the FCR, because setCFCR reads it
		// back from show_cum_f_bird.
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

	/**
	 * Load the Values in the Linecode Spinner
	 */
	private void loadLineSpinnerData() {
		try {
			// ArrayAdapter gives each item an id equal to its position, so the first line in this
			// list reads as "nothing selected" in validation and isFarmLineLsPresent.
			List<String> value = farmsdao.getAllLinescodes();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,
					R.id.cust_spinner, value);
			fld_spinner_linecode.setAdapter(adapter);

			String pLineCode = getIntent().getStringExtra("pLineCode");
			// Without a "pLineCode" extra this throws, the empty catch swallows it, and the
			// spinner stays on its first entry.
			if (!pLineCode.isEmpty()) {
				int pos = adapter.getPosition(pLineCode);
				Log.i("pLineCode : posInSpin", pLineCode + " : " + pos);
				fld_spinner_linecode.setSelection(pos);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Load the Values in the Farmcode Spinner
	 */
	private void loadFarmSpinnerData() {
		try {
			// Runs at start and on every line selection. String.valueOf turns a missing selection
			// into the text "null", which is then used as the line filter.
			ArrayList<FarmCodeSpinner> code = farmsdao.getAllFarmCode_spinner(String.valueOf(fld_spinner_linecode.getSelectedItem()));
			ArrayAdapter<FarmCodeSpinner> adapter = new ArrayAdapter<FarmCodeSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, code);
			fld_spinner_farmcode.setAdapter(adapter);
			branchcodes = farmsdao.getOrgidFarm(String.valueOf(fld_spinner_linecode.getSelectedItem()));
			pFarmCode = getIntent().getStringExtra("pFarmCode");
			String farmname = getIntent().getStringExtra("pFarmName");
			// A missing "pFarmCode" extra throws a NullPointerException here, which is ignored, so
			// the farm spinner stays on its first entry.
			if (!pFarmCode.isEmpty()) {
				FarmCodeSpinner fromIntent = new FarmCodeSpinner(pFarmCode, farmname);
				int pos = getDefaultFarmValue(adapter, fromIntent);
				Log.i("pFarmName : posInSpin", fromIntent.getFarmcode() + " : " + fromIntent.getFarmname() + " : " + pos);
				fld_spinner_farmcode.setSelection(pos);
			}
		} catch (NullPointerException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries the adapter's own lookup first, then overrides it with the first item whose toString
	 * matches the intent farm ignoring case. When neither finds the farm, the adapter result is
	 * returned as it stands.
	 */
	private int getDefaultFarmValue(ArrayAdapter<FarmCodeSpinner> adapter, FarmCodeSpinner strValue) {
		int pos = adapter.getPosition(strValue);
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).toString().equalsIgnoreCase(strValue.toString())) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * The checks run in a fixed order and the first failure shows its message and returns false.
	 * Temperature is required only up to age 14: an empty temperature fails silently, and a value
	 * above 220 or below -20 fails with a message. With stock above 50, body weight must satisfy 0
	 * < weight <= 3. For example, stock 120 with weight 3.2 fails, while stock 40 with weight 0
	 * passes. Zero feed is rejected unless the farm feed entry is relaxed. Passing all checks
	 * still requires isFarmLineLsPresent.
	 */
	private boolean validation() {
		Boolean flag = false;

		if (!chkFarmVistyes.isChecked() && !chkFarmVistno.isChecked()) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please check Farm wise vist", Toast.LENGTH_LONG, 0);
		} else if (fld_spinner_linecode.getSelectedItemId() == 0L) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Select LineCode", Toast.LENGTH_LONG, 0);
			fld_spinner_linecode.performClick();
			fld_spinner_linecode.requestFocus();
			flag = false;
		} else if (fld_spinner_farmcode.getSelectedItemId() == 0L) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Select Farmcode", Toast.LENGTH_LONG, 0);
			fld_spinner_farmcode.performClick();
			fld_spinner_farmcode.requestFocus();
			flag = false;
		} else if (fld_dateEdit.getText().length() == 0) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Enter Date Please", Toast.LENGTH_SHORT, 0);
			fld_dateEdit.requestFocus();
			fld_dateEdit.performClick();
			flag = false;
		} else if (!lookupdao.isFarmDeedentryRelaxed("") && ICaster.getEt_double(fld_feedsTTL) == 0) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Check Feeds", Toast.LENGTH_SHORT, 0);
			fld_feedsTTL.requestFocus();
			flag = false;
		} else if (ICaster.getEt_double(show_bird_stock) > 50
				&& (ICaster.getEt_double(fld_bdyWt) > 3 || ICaster.getEt_double(fld_bdyWt) <= 0)) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Complete Body Weight Entry ", Toast.LENGTH_SHORT, 0);
			fld_bdyWt.requestFocus();
			flag = false;
		} else if (check_prcess_validation()) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
			flag = false;
		} else if (ICaster.getEt_integer(fld_birdage) <= 14) {
			if (ed_temperature.getText().length() == 0) {
				flag = false;
			} else if (ICaster.getEt_double(ed_temperature) > 220
					|| ICaster.getEt_double(ed_temperature) < -20) {
				ICaster.Toast_msg(LsFarmerEntryActivity.this, "Not valid Temperature", Toast.LENGTH_SHORT, 0);
				ed_temperature.requestFocus();
				flag = false;
			} else
				flag = true;
		} else
			flag = true;

		if (flag)
			flag = isFarmLineLsPresent();

		return flag;
	}

	/**
	 * Process Audit - Validation
	 */
	private boolean check_prcess_validation() {
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
		String selected_farmcode = cd.getFarmcode().trim();
		Boolean Proces_Validation = false;
		if (ICaster.getEt_integer(fld_birdage) > 6) {
			if (processage() == 1) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1'", selected_farmcode);
			} else if (processage() == 2) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2'", selected_farmcode);
			} else if (processage() == 3) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3'", selected_farmcode);
			} else if (processage() == 4) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4'", selected_farmcode);
			} else if (processage() == 5) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5'", selected_farmcode);
			} else {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5','WEEK6'", selected_farmcode);
			}
		}
		return Proces_Validation;
	}

	private int processage() {
		return ICaster.getEt_integer(fld_birdage) / 7;
	}

	/**
	 * Cumulative feed divided by bird stock: a cumulative feed of 1500 and a stock of 1000 show
	 * 1.5. The "###.###" pattern keeps at most three decimals.
	 */
	private void setCumFeedPerBird() {
		int net_birds = ICaster.getEt_integer(show_bird_stock);
		double cum_cfc = ICaster.getEt_double(show_cum_cfc);
		double cumFeedPerBir = cum_cfc / net_birds;

		String formatted = new DecimalFormat("###.###").format(cumFeedPerBir);
		if (cumFeedPerBir > -1) {
			show_cum_f_bird.setText("" + formatted);
		}
	}

	/**
	 * FCR is feed per bird divided by body weight: 1.5 / 1.2 shows 1.25. A body weight of zero or
	 * less leaves the ratio at 0 with empty text, so the field is blanked.
	 */
	private void setCFCR() {
		double cumFeedPerBir = ICaster.getEt_double(show_cum_f_bird);
		double bodyweight = ICaster.getEt_double(fld_bdyWt);
		double fcr = 0;
		String formatted = "";

		DecimalFormat f = new DecimalFormat("###.###");
		if (bodyweight > 0) {
			fcr = (cumFeedPerBir / bodyweight);
			formatted = f.format(fcr);
		}

		if (fcr >= 0) {
			show_fcr.setText("" + formatted);
		} else {
			show_fcr.setText("");
		}
	}

	/**
	 * Reads farmmaster, which must already be set by registerFarmMaster or onResume. Blank
	 * observation and suggestion are stored as "NA".
	 */
	private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db2) {
		HeaderEntryPOJO pojo = new HeaderEntryPOJO();
		// HeaderEntryDAO.insertItem formats Hdr_ondate and logs the humidity, so neither may be null.
		pojo.setHdr_ondate(new Date());
		pojo.setHdr_lscode(Userinfo.getLscode());
		pojo.setHdr_farmcode(String.valueOf(farmmaster.getFARM_CODE()));
		pojo.setHdr_batchId(ICaster.getString_integer(farmmaster.getCUR_BATCH_ID()));
		pojo.setHdr_birdage(ICaster.getEt_integer(fld_birdage));
		pojo.setHdr_bdywt(ICaster.getEt_float(fld_bdyWt));

		pojo.setHdr_mortttl(ICaster.getEt_integer(fld_mortalityTTL));
		pojo.setHdr_feedttl(ICaster.getEt_float(fld_feedsTTL));
		pojo.setHdr_temperature(ICaster.getEt_Str_Default(ed_temperature));
		pojo.setHdr_humitity("NA");
		pojo.setHdr_ismanager_present(String.valueOf(chk_ismanager_present.isChecked()));

		String observ = ICaster.getEt_String(ed_sr_obervation);
		String sugg = ICaster.getEt_String(ed_sr_suggestion);
		if (!observ.equals("")) {
			pojo.setHdr_observation(observ);
		} else
			pojo.setHdr_observation("NA");

		if (!sugg.equals("")) {
			pojo.setHdr_suggestion(sugg);
		} else
			pojo.setHdr_suggestion("NA");

		// Coordinates from the intent extras; they are 0.0 when the screen was opened without a
		// visit status.
		pojo.setHdr_latitude(cur_latitude);
		pojo.setHdr_longitude(cur_longitude);
		pojo.setIs_uploaded("N");
		pojo.setFarm_vist(farmVist);
		pojo.setGpsmismatch(gpsmismatch);
		pojo.setDt_intime(""); // the farmer's entry has no visit in-time; My Schedule compares it with ""
		try {
			// Body weight columns come from the row the CV / uniformity screen left for this farm.
			Cursor cr = tmpbodydao.GetRecordCursor1(String.valueOf(farmmaster.getFARM_CODE()), db2);
			if (cr.getCount() != 0) {
				if (cr.moveToFirst()) {
					pojo.setBody_wt_birds(cr.getString(3));
					pojo.setBody_max_wt(cr.getString(4));
					pojo.setBody_min_wt(cr.getString(5));
					pojo.setBody_ct_std(cr.getString(7));
					pojo.setBody_ct_act(cr.getString(8));
					pojo.setBody_uniformity(cr.getString(9));
					pojo.setWeighmentDate(cr.getString(10));
				}
			}
		} catch (Exception e) {
		}
		return pojo;
	}

	/**
	 * MailBodyPOJO is a static holder; it is cleared and refilled just before CameraActivity
	 * starts, so it always holds the latest farm and notes.
	 */
	private void setCameraMailBody() {
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();

		MailBodyPOJO.clearRecords();
		MailBodyPOJO.setLscode(Userinfo.getLscode());
		MailBodyPOJO.setLinecode(String.valueOf(fld_spinner_linecode.getSelectedItem()));
		MailBodyPOJO.setFarmname(String.valueOf(cd.getFarmcode() + "-" + cd.getFarmname()));
		MailBodyPOJO.setDate(ICaster.getEt_String(fld_dateEdit));
		MailBodyPOJO.setObservation(ICaster.getEt_String(ed_sr_obervation));
		MailBodyPOJO.setSuggestion(ICaster.getEt_String(ed_sr_suggestion));
	}

	/**
	 * Broiler Details Getting by Forwarded Farmcode
	 */
	private void registerFarmMaster() {
		// The master record is reloaded for every farm pick, so bfmInsertdata and dispTotals read
		// the current farm.
		FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
		farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());

		checkStatusAndForward(selectedfarm.getFarmcode());
	}

	private void spin_farmcodeOnselection() {
		fld_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int poistion, long id) {
				// Position 0 is treated as no farm, so neither the master record nor the position
				// check is run for it.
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
	 * A farm with no verified position in the farm master or the tracked farms is sent to the
	 * position capture first, unless the visit is "No".
	 */
	private void checkStatusAndForward(String farmcode) {
		// A farm counts as located if either the farm master or the tracked farms table confirms
		// its position. If neither does, the user is sent to capture it, except on a "No" visit,
		// and the totals and getBrachCode are left as they were.
		boolean flg1 = farmsdao.verifyLatlong(farmcode);

		if (flg1 == false) {
			boolean flg2 = tarckFarmDAO.verifyLatlong(farmcode);
			if (flg2 == false) {
				if (!"No".equals(pFarmVisit))
					getlatlongPermission(farmcode);
			} else {
				dispTotals(farmmaster);
				// Throws if the line returned no organisation ids.
				getBrachCode = branchcodes.get(0);
			}
		} else {
			dispTotals(farmmaster);
			getBrachCode = branchcodes.get(0);
		}
	}

	protected void getlatlongPermission(final String farmcode) {
		LayoutInflater li = LayoutInflater.from(this);
		final View promptsView = li.inflate(R.layout.activity_latlongdialog, null);

		// The dialog cannot be cancelled and has only Ok, which opens MasterEntryActivity with the
		// line and farm code and closes this screen.
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new
				ContextThemeWrapper(this, (android.R.style.Theme_Holo_Light_Dialog)));

		TextView editTxt = (TextView) promptsView.findViewById(R.id.txtMessage);
		TextView editTxt2 = (TextView) promptsView.findViewById(R.id.txtMessage2);
		String msg2 = " Final Warning : We request your support to capture GPS location of this broiler farm " + farmcode +
				". Please click 'Ok' to capture the location when you are physically available in  the farm.";

		editTxt.setText("Dear ETS,");
		editTxt2.setText(msg2);

		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				try {
					Intent i = new Intent(LsFarmerEntryActivity.this, MasterEntryActivity.class);
					i.putExtra("lineCode", String.valueOf(fld_spinner_linecode.getSelectedItem()));
					i.putExtra("farmCode", farmcode);
					startActivity(i);
					finish();
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Each line change rebuilds the farm list, and that list's own selection then triggers
	 * registerFarmMaster.
	 */
	private void spin_linecodeOnselection() {
		fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				loadFarmSpinnerData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Users on the "Yes" payroll status must have today's trip started before an entry screen
	 * opens; the others go straight in.
	 */
	private boolean isTripStarted() {
		String visit = logindao.getPayrollStatus(Userinfo.getLscode());
		if (visit.equals("Yes")) {
			if (vistDAO.isValidTodayDate(toDaydate, Userinfo.getLscode())) {
				return true;
			}
			// Besides refusing the entry, this opens VisitEntryActivity so the trip can be
			// started.
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please enter Opening KM & Vehicle Number.", Toast.LENGTH_SHORT, 0);
			startActivity(new Intent(LsFarmerEntryActivity.this, VisitEntryActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * Mortality correction: MortalityActivity_View, which checks and lowers stockBird.
	 */
	private void imgbtn_mortalityOnclick() {
		// Checks run in order: farm, line and login first, then the pending process audit, then
		// the started trip. Request code 0 leaves onActivityResult idle, and onResume refreshes
		// the totals on return.
		imgbtn_mortality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFarmLineLsPresent()) {
					if (!check_prcess_validation()) {
						if (isTripStarted()) {
							Intent morti = new Intent(v.getContext(), MortalityActivity_View.class);
							morti.putExtra("getBrachCode", getBrachCode);
							startActivityForResult(morti, 0);
						}
					} else {
						ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
					}
				}
			}
		});
	}

	/**
	 * Feed correction: FeedsItemDetailsActivity_Farmer, dated on the farmer's entry date.
	 */
	private void imgbtn_FeeditemsOnclick() {
		imgbtn_feeditems.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFarmLineLsPresent()) {
					if (!check_prcess_validation()) {
						if (isTripStarted()) {
							Intent feedsItemDetails = new Intent(v.getContext(), FeedsItemDetailsActivity_Farmer.class);
							feedsItemDetails.putExtra("getBrachCode", getBrachCode);
							startActivityForResult(feedsItemDetails, 0);
						}
					} else {
						ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
					}
				}
			}
		});
	}

	/**
	 * Medicines need only a selected farm, line and login; the audit and trip checks are not
	 * applied.
	 */
	private void imgbtn_MediitemsOnclick() {
		imgbtn_medicines.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFarmLineLsPresent()) {
					Intent Medicines = new Intent(v.getContext(), MedicinesActivity.class);
					startActivityForResult(Medicines, 0);
				}
			}
		});
	}

	/**
	 * Age, stock and farm code are passed as trimmed strings. This screen is started without a
	 * result request, and its body weight reaches the header through tmp_BODYWGT.
	 */
	private void imgbtn_CVandUniformalityOnclick() {
		imgbtn_bdywgt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFarmLineLsPresent()) {
					FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();

					Intent souIntent = new Intent(LsFarmerEntryActivity.this, Broiler_cv_uniformity_details_farmer.class);
					souIntent.putExtra("age", fld_birdage.getText().toString().trim());
					souIntent.putExtra("stock", show_bird_stock.getText().toString().trim());
					souIntent.putExtra("farmcode", cd.getFarmcode().trim());
					startActivity(souIntent);
				}
			}
		});
	}

	/**
	 * Save: a "Mismatch" visit needs the farm photo and goes through the upload first; any other
	 * visit is saved at once.
	 */
	private void feeds_save() {
		// farmVist is set before validation, so it is refreshed even on a failed attempt. A null
		// pFarmVisit is handled as a visit that is not a mismatch.
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chkFarmVistyes.isChecked()) {
					farmVist = String.valueOf(chkFarmVistyes.isChecked());
				} else {
					farmVist = "false";
				}

				if (validation()) {
					if (pFarmVisit != null && pFarmVisit.equals("Mismatch")) {
						if (haveimg == 1) {
							if (netutil.isOnline()) {
								new dataUploadAsync().execute();
							} else {
								ICaster.Toast_msg(LsFarmerEntryActivity.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
							}
						} else {
							ICaster.Toast_msg(LsFarmerEntryActivity.this, "Please capture farm image.", Toast.LENGTH_SHORT, 0);
						}
					} else {
						saveEntry();
					}
				}
			}
		});
	}

	/**
	 * final_transaction returns false both when no header id comes back and when it catches an
	 * exception after its own message. Both cases end with the "Already Farm Entry Exist" message.
	 */
	private void saveEntry() {
		try {
			if (final_transaction()) {
				ICaster.Toast_msg(LsFarmerEntryActivity.this, "Saved  ", Toast.LENGTH_SHORT, 1);
				finish();
			} else {
				ICaster.Toast_msg(LsFarmerEntryActivity.this, "Already Farm Entry Exist", Toast.LENGTH_SHORT, 0);
			}
		} catch (Exception e) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, e.getMessage(), Toast.LENGTH_LONG, 0);
		}
	}

	private void camera_notes() {
		imgbtn_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFarmLineLsPresent()) {
					setCameraMailBody();
					Intent morti = new Intent(v.getContext(), CameraActivity.class);
					startActivityForResult(morti, 0);
				}
			}
		});
	}

	/**
	 * Id 0 is the first item of each spinner, so a farm or line left on its first entry is refused
	 * before the login check.
	 */
	private boolean isFarmLineLsPresent() {
		if (fld_spinner_farmcode.getSelectedItemId() != 0 && fld_spinner_linecode.getSelectedItemId() != 0) {
			if (!Userinfo.isUserPresent()) {
				ICaster.Toast_msg(LsFarmerEntryActivity.this, "Re-Login", Toast.LENGTH_LONG, 0);
				return false;
			}
		} else {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Select LineCode & Farmcode", Toast.LENGTH_LONG, 0);
			return false;
		}
		return true;
	}

	/**
	 * Shows the farm master figures and the supervisor's totals from the temporary entries, and
	 * publishes the farm code and bird stock for the entry screens.
	 */
	private void dispTotals(FarmDetailsPOJO pojo) {
		// The feed, mortality and body weight totals come from the temporary entries of this farm
		// through MainDisplayDetails. setCumFeedPerBird runs before setCFCR because the FCR reads
		// the feed per bird.
		if (pojo != null) {
			MainDisplayDetails.setShowfarmcode(pojo.getFARM_CODE());

			fld_medi_entry.setText("NA");
			fld_birdage.setText(pojo.getAGE());
			show_housed.setText(pojo.getHOUSED());
			show_cum_mort.setText(pojo.getCUM_MORT());
			show_bird_stock.setText(pojo.getBIRD_STOCK());
			stockBird = pojo.getBIRD_STOCK();

			fld_feedsTTL.setText(MainDisplayDetails.getFeedsqty(pojo.getFARM_CODE()));
			fld_mortalityTTL.setText(MainDisplayDetails.getMortalityqty(pojo.getFARM_CODE()));
			fld_bdyWt.setText(MainDisplayDetails.getbodywgt(pojo.getFARM_CODE()));

			show_cum_cfc.setText(pojo.getCUR_BATCH_CFC());
			setCumFeedPerBird();
			setCFCR();
		} else {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "No Farmcode", Toast.LENGTH_LONG, 0);
		}
	}

	/**
	 * Saves the header and moves the temporary mortality, feed and medicine entries of the farm
	 * under it, as LsFarmerEntryActivity_View does.
	 * @return true when the header was inserted
	 */
	private boolean final_transaction() {
		// count is the new header row id returned by insertItem. Each detail row is written with
		// it as Hdr_uniid, and a value below 1 means the header was not written. Because
		// setTransactionSuccessful is reached only after every statement has run, a failure in any
		// of them rolls back the header too. deleteIncorrect runs in finally whether or not the
		// save worked.
		long count;
		boolean flag = false;
		db = mydb.getWritableDatabase();
		db.beginTransaction();
		try {
			// bfmInsertdata reads tmp_BODYWGT through this same transaction, before the body
			// weight rows are deleted further down.
			count = headerentry_dao.insertItem(bfmInsertdata(db), db, "");
			Log.e("count", String.valueOf(count));
			if (count >= 1) {
				FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
				String sel_farmcode = cd.getFarmcode();

				// IN (?) with one bound value matches the single selected farm code.
				db.execSQL("insert into Mortality (Hdr_uniid,Mort_farmcode,Mort_lscode,Mort_date,Mort_qty,Mort_reasonid,Mort_reason,is_uploaded, image )  select ?"
						+ ",tmp_Mort_farmcode,tmp_Mort_lscode,tmp_Mort_date,tmp_Mort_qty,tmp_Mort_rsnid,tmp_Mort_reason,'N', image  from tmp_mortality where tmp_Mort_farmcode IN (?)",
						new Object[]{count, sel_farmcode});
				db.execSQL("delete from tmp_mortality where tmp_Mort_farmcode = ?", new Object[]{sel_farmcode});

				db.execSQL("insert into Feeds (Hdr_uniid,feeds_farmcode,feeds_lscode,feeds_itemid,feeds_itemdesc,feeds_consumed,feeds_stock,feeds_date,is_uploaded, reason) select ?"
						+ ",tmp_feeds_farmcode,tmp_feeds_lscode,tmp_feeds_itemid,tmp_feeds_itemdesc,tmp_feeds_consumed,tmp_feeds_stock,tmp_feeds_date,'N',reason from tmp_feeds where tmp_feeds_farmcode IN (?)",
						new Object[]{count, sel_farmcode});

				// The bag stock comes down by the feed just moved; it must run before tmp_feeds is
				// cleared.
				db.execSQL("UPDATE FEEDS_ITEMDETAILS"
						+ "    SET item_qty_bags = "
						+ "       (item_qty_bags - ifnull((Select sum(tmp_feeds_consumed) "
						+ "                                  from TMP_FEEDS "
						+ "                                where tmp_feeds_itemid = itemid "
						+ "                                  and tmp_feeds_farmcode = ?), 0)) "
						+ " where farmcode = ?", new Object[]{sel_farmcode, sel_farmcode});
				db.execSQL("delete from tmp_feeds where tmp_feeds_farmcode = ?", new Object[]{sel_farmcode});

				db.execSQL("INSERT INTO Medicines"
						+ "  (Hdr_uniid,"
						+ "   Medi_farmcode,"
						+ "   Medi_lscode,"
						+ "   Medi_date,"
						+ "   Medi_category,"
						+ "   Medi_itemcode,"
						+ "   Medi_itemdesc,"
						+ "   Medi_qty,"
						+ "   Medi_uom,"
						+ "   is_uploaded)"
						+ "  SELECT ?,"
						+ "         tmp_Medi_farmcode,"
						+ "         tmp_Medi_lscode,"
						+ "         tmp_Medi_date,"
						+ "         tmp_Medi_category,"
						+ "         tmp_Medi_itemcode,"
						+ "         tmp_Medi_itemdesc,"
						+ "         tmp_Medi_qty,"
						+ "         tmp_Medi_uom,"
						+ "         'N'"
						+ "    FROM tmp_Medicines "
						+ "   where tmp_Medi_farmcode = ?", new Object[]{count, sel_farmcode});
				db.execSQL("delete from tmp_Medicines where tmp_Medi_farmcode = ?", new Object[]{sel_farmcode});

				db.execSQL("delete from tmp_BODYWGT where tmp_body_farmcode = ?", new Object[]{sel_farmcode});

				db.setTransactionSuccessful();
				flag = true;

			} else {
				ICaster.Toast_msg(LsFarmerEntryActivity.this, "Save Failed Check Data", Toast.LENGTH_LONG, 0);
			}

		} catch (Exception e) {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, e.getMessage(), Toast.LENGTH_LONG, 0);
			Log.e("Transaction:", ((e.getMessage() == null) ? "Transaction failed" : e.getMessage()));
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			deleteIncorrect();
		}

		return flag;
	}

	/**
	 * Runs the feed and mortality availability checks after a save.
	 */
	private void deleteIncorrect() {
		headerentry_dao.availFeed();
		if (!lookupdao.isFarmDeedentryRelaxed("")) {
			headerentry_dao.availMortality();
		} else {
			headerentry_dao.availFeed_Check();
		}
	}

	/**
	 * Farm Image selecting options
	 */
	private void selectImage() {
		// Choices are matched by their text, so renaming an entry breaks its branch.
		final CharSequence[] items = {"Take Photo", "Delete", "Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Farm Image");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is started only when an app can handle the capture intent;
					// otherwise the choice does nothing.
					if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(takePictureIntent, PICK_IMAGE_REQUEST);
					}
				} else if (items[item].equals("Delete")) {
					deleteimages();
					haveimg = 0;
					dialog.dismiss();
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request is handled here, and only with a result carrying extras. The
		// "data" extra is the camera's thumbnail bitmap, which is compressed at quality 100 into
		// buffer.
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// haveimg goes to 0 first and back to 1 only after buffer has been filled.
			haveimg = 0;
			Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
			img_farm.setImageBitmap(imageBitmap);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			buffer = stream.toByteArray();
			haveimg = 1;
		}
	}

	/**
	 * Only the preview is reset; buffer keeps the last photo until a new capture replaces it.
	 */
	public void deleteimages() {
		img_farm.setImageResource(R.drawable.icon_no_image);
	}

	/**
	 * Saves the captured farm image to a temp file and uploads it as multipart form data. The
	 * temp file is deleted after a 200 response.
	 */
	public boolean sendFile(String upLoadServerUri) {
		// Runs on the background thread of dataUploadAsync. Any exception returns false and leaves
		// the temp file in place.
		boolean response_bool = false;
		try {
			String destinationFileLocation = getFilename();
			FileOutputStream fo = new FileOutputStream(destinationFileLocation);
			fo.write(buffer);
			fo.close();

			// compressImage writes its output to getFilename(), the same path within the same day,
			// so the shrunken image replaces the raw bytes before the file is read back.
			compressImage(destinationFileLocation);

			FileInputStream fileInputStream = new FileInputStream(new File(destinationFileLocation));
			connection = (HttpURLConnection) new URL(upLoadServerUri).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			outputStream = new DataOutputStream(connection.getOutputStream());
			// The body has two parts: a p_deviceid text field with a fixed value, then the image
			// under the name "uploadedimg" with the full local path as the file name.
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream.writeBytes("Content-Disposition: form-data; name=\"p_deviceid\"" + lineEnd + lineEnd + "ja"
					+ lineEnd);
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedimg\";filename=\""
					+ destinationFileLocation + "\"" + lineEnd);
			outputStream.writeBytes(lineEnd);

			// The file is read in chunks of up to maxBufferSize, each sized from available(),
			// until read returns nothing more.
			bytesAvailable = fileInputStream.available();
			bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] chunk = new byte[bufferSize];
			bytesRead = fileInputStream.read(chunk, 0, bufferSize);
			while (bytesRead > 0) {
				outputStream.write(chunk, 0, bufferSize);
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = fileInputStream.read(chunk, 0, bufferSize);
			}

			outputStream.writeBytes(lineEnd);
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			int serverResponseCode = connection.getResponseCode();
			String serverResponseMessage = connection.getResponseMessage();
			BfmLog.Info(FileUploader.class, "sendFile", "rsCode " + serverResponseCode + "\nrsMsg" + serverResponseMessage);

			fileInputStream.close();
			outputStream.flush();
			outputStream.close();

			// Only a 200 response counts as success; any other code returns false and keeps the
			// file.
			if (serverResponseCode == 200) {
				response_bool = true;
				File uploadedFile = new File(destinationFileLocation);
				if (uploadedFile.exists()) {
					uploadedFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response_bool;
	}

	/**
	 * Saves the entry on the UI thread once the farm photo and the recapture have gone up.
	 */
	private void getUploadData() {
		// Called from onPostExecute, so the save and its messages run on the UI thread.
		if (uploadflag) {
			haveimg = 0;
			deleteimages();
			saveEntry();
		} else {
			ICaster.Toast_msg(LsFarmerEntryActivity.this, "Upload Failed : Try Again", Toast.LENGTH_SHORT, 0);
		}
	}

	/**
	 * The upload runs off the UI thread. The progress bar is timed rather than measured: after the
	 * upload it always steps through 100 increments of 100 ms, about ten seconds.
	 */
	private class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {

		private int longProgress;
		ProgressDialog progress = new ProgressDialog(LsFarmerEntryActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Drawable drawableProgress = getResources().getDrawable(
					R.drawable.custom_progress_bar_horizontal);

			progress.setProgressDrawable(drawableProgress);
			progress.setCancelable(false);
			progress.setMessage(" Location  Uploading ...");
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			longProgress = 0;
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			// The recapture is sent only after the photo upload succeeds, with the code "304"
			// passed as it stands. uploadflag is set whether or not the recapture succeeds.
			boolean rtnvalue = sendFile(dbUploadUrl);
			if (rtnvalue) {
				db_up_down.Dbupload_recapture("304", getData_recaputre());
				uploadflag = true;
			}

			while (longProgress < 100) {
				longProgress += 1;
				publishProgress(longProgress);
				SystemClock.sleep(100);
			}

			return uploadflag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progress.dismiss();
			getUploadData();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progress.setProgress(values[0]);
		}
	}

	/**
	 * Organisation, batch number and batch id come from the farm master for the intent farm code.
	 * Any failure returns the record filled only up to that point.
	 */
	private TrackFarmsRecapturePOJO getData_recaputre() {
		TrackFarmsRecapturePOJO pojo = new TrackFarmsRecapturePOJO();
		try {
			pojo.setORG_ID(farmsdao.getORG_ID(pFarmCode));
			pojo.setBATCH_NO(farmsdao.getBATCH_NO(pFarmCode));
			pojo.setBATCH_ID(farmsdao.getBATCH_ID(pFarmCode));
			pojo.setFARM_CODE(pFarmCode);
			pojo.setETS_CODE(Userinfo.getLscode());
			pojo.setAPILATITUDE(String.valueOf(apilat));
			pojo.setAPILONGITUDE(String.valueOf(apilongt));
			pojo.setGPSLATITUDE(String.valueOf(gpslat));
			pojo.setGPSLONGITUDE(String.valueOf(gpslongt));
			String date = fld_dateEdit.getText().toString().trim();

			// The date field holds yyyy-MM-dd, set in Fieldmappers, and the recapture sends it as
			// dd-MMM-yyyy.
			SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outSDF = new SimpleDateFormat("dd-MMM-yyyy");
			pojo.setTRANS_DATE(outSDF.format(inSDF.parse(date)));
		} catch (Exception e) {
		}
		return pojo;
	}

	/**
	 * Shrinks the JPEG at path to fit 612 x 816 and writes it back to getFilename().
	 */
	public String compressImage(String path) {
		// The first decode reads only the bounds. The target box keeps the aspect ratio within 612
		// x 816. For example, 3000 x 4000 has the same 0.75 ratio and becomes 612 x 816, while
		// 4000 x 3000 is wider and becomes 612 wide by 3000 * 612 / 4000 = 459 high. Images
		// already inside the box keep their size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp1 = BitmapFactory.decodeFile(path, options);
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		float imgRatio = (float) actualWidth / (float) actualHeight;
		int max_height = 816;
		int max_width = 612;
		float maxRatio = (float) max_width / (float) max_height;
		int newWidth = actualWidth;
		int newHeight = actualHeight;
		if (actualHeight > max_height || actualWidth > max_width) {
			if (imgRatio < maxRatio) {
				imgRatio = (float) max_height / (float) actualHeight;
				newWidth = (int) (imgRatio * actualWidth);
				newHeight = max_height;
			} else if (imgRatio > maxRatio) {
				imgRatio = (float) max_width / (float) actualWidth;
				newHeight = (int) (imgRatio * actualHeight);
				newWidth = max_width;
			} else {
				newHeight = max_height;
				newWidth = max_width;
			}
		}
		// The real decode is subsampled first to save memory, then drawn into a bitmap of exactly
		// the target size.
		options.inSampleSize = calculateInSampleSize(options, newWidth, newHeight);
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[16 * 1024];
		try {
			bmp1 = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
		}
		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
		}

		// outWidth and outHeight now hold the subsampled size, so these ratios stretch the decoded
		// bitmap to fill the target. For example, 4000 / 7 = 571 wide is scaled by 612 / 571.
		float ratioX = (float) newWidth / (float) options.outWidth;
		float ratioY = (float) newHeight / (float) options.outHeight;
		float middleX = (float) newWidth / 2.0f;
		float middleY = (float) newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bmp1, middleX - (bmp1.getWidth() / 2), middleY - (bmp1.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));

		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Matrix matrix = new Matrix();
			// EXIF orientations 6, 3 and 8 are turned upright by rotating 90, 180 and 270 degrees;
			// any other value leaves the identity matrix.
			if (orientation == 6) {
				matrix.postRotate(90);
			} else if (orientation == 3) {
				matrix.postRotate(180);
			} else if (orientation == 8) {
				matrix.postRotate(270);
			}
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(),
					matrix, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Written at JPEG quality 90 to the same daily path that sendFile reads next.
		String filepath = getFilename();
		try {
			OutputStream out = new FileOutputStream(filepath);
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filepath;
	}

	/**
	 * temp/&lt;farm code&gt;_&lt;dd-MM-yyyy&gt;.jpg on external storage, the name the image upload expects.
	 */
	public String getFilename() {
		// The temp folder is created on external storage when missing. A second photo of the same
		// farm on the same day reuses the same file name.
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "temp");
		if (!file.exists()) {
			file.mkdirs();
		}
		String dateFarm = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		return (file.getAbsolutePath() + "/" + pFarmCode + "_" + dateFarm + ".jpg");
	}

	/**
	 * Takes the smaller rounded side ratio, then raises it until the decoded pixel count is at
	 * most twice the requested area. Example: 4000 x 3000 aimed at 612 x 459 gives round(6.54) = 7
	 * for both sides, and 12,000,000 / 49 = 244,898 is under the cap of 561,816, so 7 is returned.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		final float totalPixels = width * height;
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		return inSampleSize;
	}
}
