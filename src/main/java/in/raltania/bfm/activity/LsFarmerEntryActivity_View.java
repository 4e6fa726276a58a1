/*
 * Shows and saves one day's entry for a farm chosen on a line. Line and farm spinners are filled
 * from local DAOs and preselected from the intent extras pLineCode, pFarmCode and pFarmName. The
 * screen then shows the farm's running totals, the header values already stored for today and the
 * farmer's own figures. Image buttons open child screens for mortality, feeds, medicines, body
 * weight and camera notes, and onResume reloads the totals when the user returns. Save validates
 * the form and then, in one SQLite transaction, inserts a header row and moves the farm's
 * temporary mortality, feed and medicine rows under the new header id. When the caller passes the
 * visit status "Mismatch", Save first needs a captured farm photo, uploads it in an AsyncTask and
 * only then runs the same transaction.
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
import android.os.Handler;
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

import com.google.android.gms.maps.GoogleMap;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.DecimalDigitsInputFilter;
import in.raltania.bfm.custcomponents.FarmCodeSpinner;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.CVtable_dao;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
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
import in.raltania.bfm.pojo.TrackFarmsPOJO;
import in.raltania.bfm.pojo.TrackFarmsRecapturePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.FileUploader;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LsFarmerEntryActivity_View extends FragmentActivity {

	/**
	 * Image upload URL, taken from WebserviceURLs in onCreate and passed to sendFile by
	 * dataUploadAsync.
	 */
	private String dbUploadUrl;
	TrackFarmsDAO trackfarm_dao;
	/**
	 * fld_bodywt, fld_feedsTTL_farmer and fld_mortalityTTL_farmer show the farmer's own figures;
	 * fld_bdyWt, fld_feedsTTL and fld_mortalityTTL show today's header values; the show_ fields
	 * hold running totals that dispTotals writes.
	 */
	private EditText fld_birdage, fld_dateEdit, ed_temperature, show_housed,
			show_cum_mort, show_cum_cfc, show_bird_stock, show_cum_f_bird,
			show_fcr, fld_bodywt, fld_bdyWt,fld_feedsTTL,fld_feedsTTL_farmer, fld_medi_entry, fld_mortalityTTL,fld_mortalityTTL_farmer,
			ed_sr_obervation, ed_sr_suggestion;
	private ImageButton imgbtn_mortality, imgbtn_feeditems,
			imgbtn_medicines, imgbtn_bdywgt, imgbtn_camera;
	ImageButton imgbtn_farmcamera;
	/**
	 * chk_ismanager_present is stored in the header as the string "true" or "false"; the two visit
	 * boxes are kept mutually exclusive by listeners in Fieldmappers.
	 */
	private CheckBox chk_ismanager_present, chkFarmVistyes, chkFarmVistno;
	private Button btn_save;
	private Spinner fld_spinner_farmcode;
	private Spinner fld_spinner_linecode;
	private List<String> branchcodes;
	/**
	 * Farm item last read from the farm spinner, set together with farmmaster in
	 * registerFarmMaster and onResume.
	 */
	private FarmCodeSpinner selectedfarm;
	private DatabaseUpDown db_up_down;
	/**
	 * First org id in branchcodes for the current line. checkStatusAndForward sets it once the
	 * farm's location is verified, and it is passed as the "getBrachCode" extra to the mortality
	 * and feeds screens. Until then it stays "".
	 */
	public String getBrachCode = "";
	MyDatabase mydb;
	SQLiteDatabase db;
	HeaderEntryDAO headerentry_dao;
	HeaderEntryPOJO headerentry_pojo;
	private VisitEntryDAO vistDAO;
	private LsloginDAO logindao;
	private CVtable_dao cvtable_dao;
	private TrackFarmsDAO tarckFarmDAO;
	private NFE_ReasonListDAO ReasonListDAO;
	private TmpFeedsDetailsDAO lookupdao;
	private TmpBodywtDAO tmpbodydao;
	
	private ProcessItemDetailsDAO processcheck;
	private WebserviceURLs wsurls;
	private NetworkUtil netutil;
	private SimpleDateFormat sdf;
	/**
	 * Today's date with slashes (day/month/year), captured in Fieldmappers before the date field
	 * is rewritten with dashes; it is the date passed to vistDAO.isValidTodayDate.
	 */
	private String toDaydate;
	FarmDetailsDAO farmsdao;
	/**
	 * Details of the selected farm. bfmInsertdata reads its farm code and batch id, and dispTotals
	 * displays it. It stays null until a farm at a position other than 0 is selected.
	 */
	private FarmDetailsPOJO farmmaster;
	/**
	 * "true" or "false" from the visit Yes box, recomputed on each Save click and written to the
	 * header by bfmInsertdata.
	 */
	private String farmVist = "";
	ImageView img_farm;
	/**
	 * Visit status from the caller: "Yes", "Mismatch" or "No", or "" when the activity starts
	 * without extras.
	 */
	String pFarmVisit = "";
	String pFarmCode;
	/**
	 * Coordinates parsed from the pFarmLat and pFarmLong extras and stored in the header row.
	 */
	private double cur_latitude;
	private double cur_longitude;
	/**
	 * Static copy of the bird stock last shown by dispTotals, readable through the class by other
	 * code.
	 */
	public static String stockBird = "";

	boolean check_gps = false;
	/**
	 * Set to 1 at the start of the GPS-authenticated branch of onCreate; each branch there sets it
	 * back to 0. checkStatusAndForward calls isGPS_Authen only while it is 0.
	 */
	int popup_value = 0;
	
	LinearLayout lyt_farmimg;
	View view_farmimg;
	/**
	 * onResume posts runnable after delay milliseconds when handler is non-null; onPause and
	 * onDestroy remove it.
	 */
	Runnable runnable;
	final int delay = 1000;
	private Handler handler;
	GoogleMap googleMap;
	MainDisplayDetails maindisplay;
	/*Farm image*/
	private int PICK_IMAGE_REQUEST = 1;
	/**
	 * Upload state shared by onActivityResult and sendFile. buffer first holds the JPEG bytes of
	 * the captured photo, then sendFile reuses it as the read chunk, at most maxBufferSize (1 MiB)
	 * bytes per read.
	 */
	int bytesRead,bytesAvailable,bufferSize, maxBufferSize = 1*1024*1024;
	byte[] buffer;
	HttpURLConnection connection = null;
    DataOutputStream outputStream = null;
    DataInputStream inputStream = null;
    /**
     * Pieces of the multipart body. The boundary written between parts has to equal the one
     * declared in the Content-Type header in sendFile.
     */
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary =  "*****";
    
    /**
     * Set true in doInBackground when sendFile returns true; getUploadData reads it on the UI
     * thread to decide whether to save.
     */
    boolean uploadflag;
    /**
     * 1 once a photo has been captured in onActivityResult, 0 after Delete or before a post-upload
     * save. Save in "Mismatch" mode refuses to upload while it is 0.
     */
    int haveimg = 0;
    
    String lat ="";
	 String longt="";
	 /**
	  * GPS and API coordinates copied from the pGPSFarmLat, pGPSFarmLong, pAPIFarmLat and
	  * pAPIFarmLong extras only in the "Mismatch" branch of onCreate; getData_recaputre sends them
	  * with the recapture record.
	  */
	 String gpslat ="";
	 String gpslongt="";
	 String apilat ="";
	 String apilongt="";
	 /**
	  * Stored in the header by bfmInsertdata; onCreate changes it to "true" only for a
	  * GPS-authenticated user whose visit status is "Yes".
	  */
	 String gpsmismatch="false";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTheme(R.style.MyTheme);
			ContextThemeWrapper mContext = new ContextThemeWrapper(this, R.style.MyTheme);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.ui_lsfarmer_entry_view);

			mydb = new MyDatabase(this);
			maindisplay = new MainDisplayDetails(this);
			headerentry_dao = new HeaderEntryDAO(this);
			farmsdao = new FarmDetailsDAO(this);
			vistDAO = new VisitEntryDAO(this);
			logindao = new LsloginDAO(this);
			tmpbodydao = new TmpBodywtDAO(this);
			cvtable_dao = new CVtable_dao(this);
			tarckFarmDAO = new TrackFarmsDAO(this);
			ReasonListDAO = new NFE_ReasonListDAO(this);
			processcheck=new ProcessItemDetailsDAO(this);
			wsurls = new WebserviceURLs();
            netutil = new NetworkUtil(this);
            dbUploadUrl = wsurls.getImgUploadURL();
            db_up_down = new DatabaseUpDown(this);
            trackfarm_dao = new TrackFarmsDAO(this);
            lookupdao = new TmpFeedsDetailsDAO(this);
            // Fieldmappers has to run first because dataloader and listeneres dereference the view
            // fields it assigns.
            Fieldmappers();
			dataloader();
			listeneres();
			updateForLocation();
			// In this branch the extras pFarmVisit, pFarmLat and pFarmLong must be present. A
			// missing coordinate makes Double.parseDouble throw, and the catch at the end then
			// skips the rest of onCreate.
			if (popup_value == 0 &&logindao.isGPS_Authen(Userinfo.getLscode()) ) {    // GPS authenticated user: visit status comes from the caller
				popup_value = 1;
				// Spinners are made non-clickable so the farm chosen by the caller cannot be
				// changed on this screen.
				fld_spinner_linecode.setClickable(false);
				fld_spinner_farmcode.setClickable(false);
				pFarmVisit = getIntent().getStringExtra("pFarmVisit"); // Farm Visit status
				cur_latitude = Double.parseDouble(getIntent().getStringExtra("pFarmLat"));
				cur_longitude = Double.parseDouble(getIntent().getStringExtra("pFarmLong"));
				// "Yes": the visit is marked and locked, the photo section is hidden and
				// gpsmismatch becomes "true". A null pFarmVisit throws here.
				if(pFarmVisit.equals("Yes")){
					chkFarmVistno.setChecked(false);
					chkFarmVistyes.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
					popup_value = 0;
					gpsmismatch ="true";
				}
				else if(pFarmVisit.equals("Mismatch"))
				{
					// "Mismatch": the visit is marked Yes and locked, but the photo section stays
					// visible because Save in this mode requires a captured image. The GPS and API
					// coordinates are kept for the recapture upload.
					chkFarmVistno.setChecked(false);
					chkFarmVistyes.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.VISIBLE);
					view_farmimg.setVisibility(View.VISIBLE);
					gpslat =getIntent().getStringExtra("pGPSFarmLat");
					gpslongt=getIntent().getStringExtra("pGPSFarmLong");
					apilat = getIntent().getStringExtra("pAPIFarmLat");
					apilongt =getIntent().getStringExtra("pAPIFarmLong");
					popup_value = 0;
				}
				else {
					// Any other status, "No" included, marks the visit as No, locks both boxes and
					// hides the photo section.
					chkFarmVistyes.setChecked(false);
					chkFarmVistno.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
					popup_value = 0;
				}
				
			}
			else if (getIntent().getExtras() != null) {  // For others
				pFarmVisit = getIntent().getStringExtra("pFarmVisit"); // Farm Visit status - Not Visited Farm ("No")
				cur_latitude = Double.parseDouble(getIntent().getStringExtra("pFarmLat"));
				cur_longitude = Double.parseDouble(getIntent().getStringExtra("pFarmLong"));
				// Only "No" locks the boxes here; any other value leaves both unchecked and
				// editable, so validation makes the user pick one.
				if (pFarmVisit.equals("No")) {
					chkFarmVistyes.setChecked(false);
					chkFarmVistno.setChecked(true);
					chkFarmVistno.setClickable(false);
					chkFarmVistyes.setClickable(false);
					lyt_farmimg.setVisibility(View.GONE);
					view_farmimg.setVisibility(View.GONE);
				}
				
			} else {
				// Without extras the status is empty, so checkStatusAndForward can still show the
				// location dialog, which it skips only for "No".
				pFarmVisit = "";
			}

			Log.i("BFM", "LsFarmerEntryActivity_View : onCreate");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// Stops the repeating runnable while the screen is not visible; onResume posts it again.
		try{
			if(handler!=null){
	    		handler.removeCallbacks(runnable);	
	    	}
	    	super.onPause();
			
		}catch (Exception e) {
			Log.i("BFM_pa", "Exception : onResume"+e);
		}
		catch (Error e) {
			Log.i("BFM_pa", "Error : onResume"+e);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Re-arms the runnable that onPause removed.
			if(handler!=null){
				handler.postDelayed(runnable, delay);
	    		
	    	}
			
			// Refreshes the totals each time the screen returns, so counts changed in the child
			// entry screens show up. A null selection throws, and the catch below then skips
			// the rest.
			FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
			farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());
			dispTotals(farmmaster);
			// Hides the soft keyboard for whichever view currently has focus.
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			Log.i("BFM_re", "LsFarmerEntryActivity_View : onResume");
		}catch (Exception e) {
			Log.i("BFM_re", "Exception : onResume"+e);
		}
		catch (Error e) {
			Log.i("BFM_re", "Error : onResume"+e);
		}
		
	}

	@Override
	protected void onDestroy() {

		// Removes any pending post of the runnable so it does not run after the activity is gone.
		if(handler!=null){
    		handler.removeCallbacks(runnable);
    		
    	}
		
		
		super.onDestroy();
		Log.i("BFM", "LsFarmerEntryActivity_View : onDestroy");
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();

		

	}

	/**
	 * Fill All the fields by id
	 */
	private void Fieldmappers() {
		// Everything runs in one try, so a failure stops binding at that point and leaves later
		// fields null for the methods that use them.
		try{
		fld_spinner_farmcode = (Spinner) findViewById(R.id.fld_spinner_farmcode);
		fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
		show_housed = (EditText) findViewById(R.id.show_housed);
		show_cum_mort = (EditText) findViewById(R.id.show_cum_mort);
		show_bird_stock = (EditText) findViewById(R.id.show_bird_stock);
		show_cum_cfc = (EditText) findViewById(R.id.show_cum_cfc);
		show_cum_f_bird = (EditText) findViewById(R.id.show_cum_f_bird);
		show_fcr = (EditText) findViewById(R.id.show_fcr);
		fld_bodywt = (EditText) findViewById(R.id.fld_bodywt);
		// A null key listener plus setEnabled(false) makes the field display-only.
		fld_bodywt.setKeyListener(null);
		fld_bodywt.setEnabled(false);
		fld_bdyWt = (EditText) findViewById(R.id.fld_bdyWt);
		// The ETS body weight gets a DecimalDigitsInputFilter(2, 3), though the field is disabled
		// right after, so its value comes from the header lookup below.
		fld_bdyWt.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2, 3) });
		fld_bdyWt.setEnabled(false);
		fld_birdage = (EditText) findViewById(R.id.fld_birdage);
		fld_birdage.setKeyListener(null);
		ed_temperature = (EditText) findViewById(R.id.ed_temperature);
		ed_sr_obervation = (EditText) findViewById(R.id.ed_sr_obervation);
		ed_sr_suggestion = (EditText) findViewById(R.id.ed_sr_suggestion);
		
		fld_dateEdit = (EditText) findViewById(R.id.fld_dateEdit);
		// The date is first formatted with slashes and stored in toDaydate; further down the same
		// field is overwritten with a year-month-day format with dashes. The field and toDaydate
		// therefore use different formats.
		sdf = new SimpleDateFormat("dd/MM/yyyy");
		fld_dateEdit.setText(sdf.format(new Date()));
		
		fld_dateEdit.setKeyListener(null);
		fld_dateEdit.setEnabled(false);
		toDaydate = fld_dateEdit.getText().toString();
		
		fld_feedsTTL = (EditText) findViewById(R.id.fld_feedsTTL);
		fld_medi_entry = (EditText) findViewById(R.id.fld_medi_entry);
		fld_mortalityTTL = (EditText) findViewById(R.id.fld_mortalityTTL);
		fld_feedsTTL_farmer = (EditText) findViewById(R.id.fld_feedsTTL_farmer);
		fld_mortalityTTL_farmer = (EditText) findViewById(R.id.fld_mortalityTTL_farmer);
		
		
		chk_ismanager_present = (CheckBox) findViewById(R.id.chk_ismanager_present);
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
		
		img_farm = (ImageView)findViewById(R.id.img_farm);		
		imgbtn_farmcamera = (ImageButton) findViewById(R.id.imgbtn_farmcamera);
		
		lyt_farmimg = (LinearLayout)findViewById(R.id.lyt_farmimg);
		view_farmimg = (View)findViewById(R.id.view_farmimg);
		
		// The Yes and No listeners keep at most one box checked. Unchecking one does not check the
		// other, so both can end up unchecked, which validation rejects.
		chkFarmVistyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chkFarmVistyes.isChecked())
					chkFarmVistno.setChecked(false);
					
			}
		});
		
		chkFarmVistno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chkFarmVistno.isChecked())
				{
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
		
		// Header lookups use the column name, today's date with dashes and the farm code from the
		// intent. An empty result leaves the field empty.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		fld_dateEdit.setText(sdf.format(new Date()));
		String todayDate = sdf.format((new Date()));
        pFarmCode = getIntent().getStringExtra("pFarmCode"); 
        // Because validation and bfmInsertdata read these fields, Save writes today's stored
        // header values back into the new header row.
        fld_feedsTTL.setText(headerentry_dao.getFieldValue("Hdr_feedTTL", todayDate,pFarmCode));
		fld_mortalityTTL.setText(headerentry_dao.getFieldValue("Hdr_mortTTL", todayDate,pFarmCode));
		fld_bdyWt.setText(headerentry_dao.getFieldValue("Hdr_bdywt", todayDate,pFarmCode));
		// The farmer's own figures, from sug_mai_farmer_entry, as LsFarmerEntryActivity shows them.
		SugFarmerEntryDetailsDAO farmerEntryDetailsDAO = new SugFarmerEntryDetailsDAO(this);
		// The farmer's figures are looked up by farm code alone, with no date.
		fld_bodywt.setText(farmerEntryDetailsDAO.getFieldValue("Bodyweight", pFarmCode));
		fld_feedsTTL_farmer.setText(farmerEntryDetailsDAO.getFieldValue("FeedConsumption", pFarmCode));
		fld_mortalityTTL_farmer.setText(farmerEntryDetailsDAO.getFieldValue("MortalityQuantity", pFarmCode));
		
		ed_sr_obervation.setText(headerentry_dao.getFieldValue("Hdr_observation", todayDate,pFarmCode));
		ed_sr_suggestion.setText(headerentry_dao.getFieldValue("Hdr_suggestion", todayDate,pFarmCode));
		// Observation and suggestion are read-only here; bfmInsertdata stores "NA" when either is
		// empty.
		ed_sr_obervation.setKeyListener(null);
		ed_sr_obervation.setEnabled(false);
		ed_sr_suggestion.setKeyListener(null);
		ed_sr_suggestion.setEnabled(false);
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The line spinner is loaded first because loadFarmSpinnerData filters farms by the selected
	 * line.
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

		// When body weight changes, feed per bird is recomputed before FCR, because setCFCR reads
		// the value setCumFeedPerBird writes.
		fld_bdyWt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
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

		// The adapter lists every line code, and the pLineCode extra picks the default entry. A
		// missing extra throws in isEmpty and the empty catch swallows it, leaving the spinner on
		// position 0.
		try {

			List<String> value = farmsdao.getAllLinescodes();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinnerview,
					R.id.cust_spinner, value);
			fld_spinner_linecode.setAdapter(adapter);

			String pLineCode = getIntent().getStringExtra("pLineCode");
			if (!pLineCode.isEmpty()) {
				int pos = getDefaultLineValue(adapter,pLineCode);//To find the Position
				Log.i("pLineCode : posInSpin", pLineCode +" : "+pos);
				fld_spinner_linecode.setSelection(pos);
			}

		} catch (Exception e) {

		}
	}
	
	/**
	 * ArrayAdapter.getPosition returns -1 when the value is not in the list.
	 */
	private int getDefaultLineValue(ArrayAdapter<String> adapter, String strValue)
	{
		int	pos = 0;			
		pos = adapter.getPosition(strValue);
		
		return pos;
	}

	/**
	 * Load the Values in the Farmcode Spinner
	 */
	private void loadFarmSpinnerData() {
		// Farms and branchcodes are both loaded for the currently selected line, so branchcodes
		// always matches the farm list shown. A missing pFarmCode extra throws a
		// NullPointerException, which is ignored, leaving the spinner on position 0.
		try {
			ArrayList<FarmCodeSpinner> code = farmsdao.getAllFarmCode_spinner(String.valueOf(fld_spinner_linecode.getSelectedItem()));
			ArrayAdapter<FarmCodeSpinner> adapter = new ArrayAdapter<FarmCodeSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, code);
			fld_spinner_farmcode.setAdapter(adapter);
			branchcodes = farmsdao.getOrgidFarm(String.valueOf(fld_spinner_linecode.getSelectedItem()));
			pFarmCode = getIntent().getStringExtra("pFarmCode");
 		    String farmname = getIntent().getStringExtra("pFarmName");
 		    if (!pFarmCode.isEmpty()) {
		    	FarmCodeSpinner fromIntent = new FarmCodeSpinner (pFarmCode, farmname);
		    	int pos = getDefaultFarmValue(adapter,fromIntent);//To find the Position
				Log.i("pFarmName : posInSpin",fromIntent.getFarmcode() +" : "+fromIntent.getFarmname() +" : "+pos);
				fld_spinner_farmcode.setSelection(pos);
		    }
		} catch (NullPointerException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Starts from the equals-based getPosition result, then scans for the first item whose
	 * toString matches ignoring case, and that match wins. If no item matches by text, the
	 * getPosition result is returned as is.
	 */
	private int getDefaultFarmValue(ArrayAdapter<FarmCodeSpinner> adapter, FarmCodeSpinner strValue)
	{
		int	pos = adapter.getPosition(strValue);
		
		for(int i = 0; i < adapter.getCount(); i++) 
		{
			// Return the first position of the match
			if (adapter.getItem(i).toString().equalsIgnoreCase(strValue.toString())) 
			{
				pos = i;
				break;
			}
		}
		
		return pos;
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is reported, by a toast (plus focus
	 * on the field where there is one), with false returned. Order: visit box, line, farm, date,
	 * feed total, body weight, previous weeks' audit, then temperature for young birds. A form
	 * that passes them all must still pass isFarmLineLsPresent.
	 */
	private boolean validation() {
		Boolean flag = false;

		if (!chkFarmVistyes.isChecked() && !chkFarmVistno.isChecked()) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please check Farm wise vist", Toast.LENGTH_LONG, 0);
		} else if (fld_spinner_linecode.getSelectedItemId() == 0L) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Select LineCode", Toast.LENGTH_LONG, 0);
			fld_spinner_linecode.performClick();
			fld_spinner_linecode.requestFocus();
			flag = false;
		} else if (fld_spinner_farmcode.getSelectedItemId() == 0L) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Select Farmcode", Toast.LENGTH_LONG, 0);
			fld_spinner_farmcode.performClick();
			fld_spinner_farmcode.requestFocus();
			flag = false;
		}

		else if (fld_dateEdit.getText().toString() == null || fld_dateEdit.getText().length() == 0) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Enter Date Please", Toast.LENGTH_SHORT, 0);
			fld_dateEdit.requestFocus();
			fld_dateEdit.performClick();
			flag = false;
		}

		else if (!lookupdao.isFarmDeedentryRelaxed("") && (fld_feedsTTL.getText().toString() == null
				|| ICaster.getEt_double(fld_feedsTTL) == 0)) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Check Feeds", Toast.LENGTH_SHORT, 0);
			fld_feedsTTL.requestFocus();
			flag = false;
		} else if (ICaster.getEt_double(show_bird_stock) > 50
				&&(fld_bodywt.getText().toString() != null || fld_bodywt.getText().length() != 0)
				&&(fld_bdyWt.getText().toString() != null || fld_bdyWt.getText().length() != 0)
				&& (ICaster.getEt_double(fld_bdyWt) > 3 || ICaster
						.getEt_double(fld_bdyWt) <= 0)) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Complete Body Weight Entry ", Toast.LENGTH_SHORT,
					0);
			fld_bdyWt.requestFocus();

			flag = false;
		}
		
		else if (check_prcess_validation()) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT, 0);
			flag = false;
			
		}
		
		else if (ICaster.getEt_integer(fld_birdage) <= 14) {

			if (ed_temperature.getText().toString() == null
					|| ed_temperature.getText().length() == 0) {
				return false;
			} else if (ICaster.getEt_double(ed_temperature) > 220
					|| ICaster.getEt_double(ed_temperature) < -20) {
				ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Not valid Temperature", Toast.LENGTH_SHORT,
						0);
				ed_temperature.requestFocus();
				flag = false;
			} else
				flag = true;

		} else
			flag = true;

		// Runs only after every field check passed; isFarmLineLsPresent shows its own toast when
		// it fails.
		if(flag)
			flag = isFarmLineLsPresent();
		
		return flag;
	}
	
	/**
	 * Haversine great-circle distance in metres between two points given in degrees, using a mean
	 * Earth radius of 6371000 m. For example, (0, 0) to (0, 1) gives about 111195 m.
	 */
	public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
	    double earthRadius = 6371000; //meters
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    float dist = (float) (earthRadius * c);

	    return dist;
	    }
	
	/**
	 * Process Audit - Validation 
	 */
	private boolean check_prcess_validation() {
		// Applies only for bird ages above 6. The number of whole weeks, age / 7, picks the quoted
		// week labels passed to getweekdetails: age 20 gives 2 and 'WEEK1','WEEK2', while age 42
		// or more gives all six labels. A null farm selection makes getFarmcode throw.
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
		String selected_farmcode = cd.getFarmcode().trim();
		Log.e("age",String.valueOf(processage()));
		Boolean Proces_Validation = false;
		if (ICaster.getEt_integer(fld_birdage) > 6 ) {
			if (processage() == 1) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1'",selected_farmcode);
			}else if (processage() == 2) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2'",selected_farmcode);
			}else if (processage() == 3) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3'",selected_farmcode);
			}else if (processage() == 4) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4'",selected_farmcode);
			}else if (processage() == 5) {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5'",selected_farmcode);
			}else {
				Proces_Validation = processcheck.getweekdetails("'WEEK1','WEEK2','WEEK3','WEEK4','WEEK5','WEEK6'",selected_farmcode);
			}
		}
		return Proces_Validation;
	}
	
	private int processage() {
		// Integer division drops the remainder: age 20 gives 2 and age 6 gives 0.
		int res = ICaster.getEt_integer(fld_birdage) / 7;	

		return res;
	}
	
	/**
	 * Returns true when the last weighing date is on or after the hatch date plus the day offset
	 * that cvtable_dao.getmaxvalue gives for the current age. Ages of 32 or more return true at
	 * once, and an empty last weighing date returns false. The day difference is truncated to
	 * whole days: a weighing 3 days after the target gives 3, so true.
	 */
	private boolean age_finding() {
		boolean bool = false;
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();

		String farmcode = farmsdao.getHatchdate(cd.getFarmcode().trim());
		String lastweighdate = farmsdao.getlastwgtdate(cd.getFarmcode().trim());

		if (lastweighdate != null && lastweighdate.length() != 0) {
			String valueDisplay_cv = cvtable_dao.getmaxvalue("CV", fld_birdage.getText().toString().trim());
			if (Integer.parseInt(fld_birdage.getText().toString().trim()) >= 7
					&& Integer.parseInt(fld_birdage.getText().toString().trim()) >= 32) {
				return true;
			}

			// Both dates are parsed with an ISO-like pattern that includes a time zone; a parse
			// failure is only printed, leaving a calendar at the current time.
			SimpleDateFormat initDate1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
			Calendar cal6 = Calendar.getInstance();
			Calendar cal7 = Calendar.getInstance();
			try {
				Date parsedDate = initDate1.parse(String.valueOf(farmcode));
				cal6.setTime(parsedDate);
				cal6.add(Calendar.DATE, Integer.parseInt(valueDisplay_cv));
				Date parsedDate1 = initDate1.parse(String.valueOf(lastweighdate));
				cal7.setTime(parsedDate1);
				String format = sdf1.format(cal6.getTime());
				String format1 = sdf1.format(parsedDate1);
				Log.e("date", format);
				Log.e("date1", format1);

			} catch (ParseException e) {

				e.printStackTrace();
			}

			Calendar c1 = Calendar.getInstance(); // today
			c1.add(Calendar.DAY_OF_YEAR, 0);

			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			String output = sdf.format(cal6.getTime());

			Calendar date2 = Calendar.getInstance();

			long day_diff = cal7.getTimeInMillis() - cal6.getTimeInMillis();
			int days = (int) (day_diff / (24 * 60 * 60 * 1000));
			if (days >= 0)
				bool = true;
			Log.e("days", String.valueOf(days));
		} else {
			Integer.parseInt(fld_birdage.getText().toString().trim());
		}
		Log.e("bool-bodyCv", String.valueOf(bool));
		return bool;
	}
	
	/**
	 * Same date comparison as age_finding, but true only when the last weighing falls on exactly
	 * the target day (difference 0). Below age 7 the age itself replaces the offset from
	 * getmaxvalue.
	 */
	private boolean age_finding_samedate() {
		boolean bool = false;
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();

		String farmcode = farmsdao.getHatchdate(cd.getFarmcode().trim());
		String lastweighdate = farmsdao.getlastwgtdate(cd.getFarmcode().trim());

		if (lastweighdate != null && lastweighdate.length() != 0) {
			String valueDisplay_cv = cvtable_dao.getmaxvalue("CV", fld_birdage.getText().toString().trim());
			if (Integer.parseInt(fld_birdage.getText().toString().trim()) < 7) {
				valueDisplay_cv = fld_birdage.getText().toString().trim();

			}

			SimpleDateFormat initDate1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ");
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
			Calendar cal6 = Calendar.getInstance();
			Calendar cal7 = Calendar.getInstance();
			try {
				Date parsedDate = initDate1.parse(String.valueOf(farmcode));
				cal6.setTime(parsedDate);
				cal6.add(Calendar.DATE, Integer.parseInt(valueDisplay_cv));
				Date parsedDate1 = initDate1.parse(String.valueOf(lastweighdate));
				cal7.setTime(parsedDate1);
				String format = sdf1.format(cal6.getTime());
				String format1 = sdf1.format(parsedDate1);
				Log.e("date", format);
				Log.e("date1", format1);

			} catch (ParseException e) {

				e.printStackTrace();
			}

			Calendar c1 = Calendar.getInstance(); // today
			c1.add(Calendar.DAY_OF_YEAR, 0);

			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			String output = sdf.format(cal6.getTime());

			Calendar date2 = Calendar.getInstance();

			long day_diff = cal7.getTimeInMillis() - cal6.getTimeInMillis();
			int days = (int) (day_diff / (24 * 60 * 60 * 1000));
			if (days == 0)
				bool = true;
			Log.e("days", String.valueOf(days));
		} else {
			Integer.parseInt(fld_birdage.getText().toString().trim());
		}
		Log.e("bool-bodyCv", String.valueOf(bool));
		return bool;
	}
	
	/**
	 * True on whole weeks of age: 14 gives true, 15 gives false.
	 */
	private boolean getLastWeighDay() {
		int days = ICaster.getEt_integer(fld_birdage);
		return (days % 7 == 0) ? true : false;
	}

	
	/**
	 * Cumulative feed divided by current bird stock, shown with up to three decimals: 5400 / 3000
	 * gives "1.8". The division is in double, so a stock of 0 yields Infinity, or NaN when feed is
	 * also 0. NaN fails the > -1 test and leaves the field unchanged.
	 */
	private void setCumFeedPerBird() {
		int net_birds = ICaster.getEt_integer(show_bird_stock);
		Log.e("birdstock", String.valueOf(net_birds));
		double cum_cfc = ICaster.getEt_double(show_cum_cfc);
		Log.e("cumFeed", String.valueOf(cum_cfc));
		double cumFeedPerBir = cum_cfc / net_birds;
		
		String formatted = new DecimalFormat("###.###").format(cumFeedPerBir);
		if(cumFeedPerBir > -1)
		{
			show_cum_f_bird.setText(""+formatted);
			Log.e("formatted_cumFeedPerBir", formatted);
		}
		else
		{
			Log.e("err", formatted);
		}
		
	}
	
	/**
	 * FCR is cumulative feed per bird divided by body weight, for example 1.8 / 1.2 gives "1.5". A
	 * body weight of 0 or less keeps fcr at 0 with an empty string, so the field is cleared.
	 */
	private void setCFCR() {
		double cumFeedPerBir = ICaster.getEt_double(show_cum_f_bird);
		double bodyweight = ICaster.getEt_double(fld_bdyWt);
		double fcr=0;
		String formatted = "";

		DecimalFormat f = new DecimalFormat("###.###");
		if (bodyweight > 0) {
			fcr = (cumFeedPerBir / bodyweight);
			formatted = f.format(fcr);
		}

		if (fcr >= 0) {
			show_fcr.setText(""+formatted);
		} else {
			show_fcr.setText("");
		}
	}
	
	/**
	 * Builds the header row from the screen and farmmaster. A null farmmaster throws here, and
	 * final_transaction's catch turns that into a toast and a rollback. The body weight cursor is
	 * read through the caller's db2, so it runs inside the same transaction, before tmp_BODYWGT is
	 * cleared.
	 */
	private HeaderEntryPOJO bfmInsertdata(SQLiteDatabase db2) {
		HeaderEntryPOJO pojo = new HeaderEntryPOJO();
		pojo.setHdr_ondate(new Date());
		pojo.setHdr_farmcode(String.valueOf(farmmaster.getFARM_CODE()));
		pojo.setHdr_batchId(ICaster.getString_integer(farmmaster.getCUR_BATCH_ID()));
		pojo.setHdr_birdage(ICaster.getEt_integer(fld_birdage));
		pojo.setHdr_bdywt(ICaster.getEt_float(fld_bdyWt));
		
		pojo.setHdr_mortttl(ICaster.getEt_integer(fld_mortalityTTL));
		pojo.setHdr_feedttl(ICaster.getEt_float(fld_feedsTTL));
		pojo.setHdr_temperature(ICaster.getEt_Str_Default(ed_temperature));
		pojo.setHdr_ismanager_present(String.valueOf(chk_ismanager_present.isChecked()));
		
		String observ = ICaster.getEt_String(ed_sr_obervation);
		String sugg = ICaster.getEt_String(ed_sr_suggestion);
		// Empty observation or suggestion text is stored as "NA".
		if(!observ.equals("")){
			pojo.setHdr_observation(observ);
		}
		else
			pojo.setHdr_observation("NA");
		
		if(!sugg.equals("")){
			pojo.setHdr_suggestion(sugg);
		}
		else
			pojo.setHdr_suggestion("NA");
		
		pojo.setHdr_latitude(cur_latitude);
		pojo.setHdr_longitude(cur_longitude);
		// New headers are written with is_uploaded "N"; the child rows copied in final_transaction
		// get the same flag.
		pojo.setIs_uploaded("N");
		pojo.setFarm_vist(farmVist);
		pojo.setGpsmismatch(gpsmismatch);
		try{
			Cursor cr = tmpbodydao.GetRecordCursor1(String.valueOf(farmmaster.getFARM_CODE()), db2);
			 // Only the first cursor row is used, columns 3 to 10, with column 6 read and
			 // discarded. Any cursor error is swallowed and leaves the body weight fields unset.
			 if (cr.getCount()!=0) {
				if (cr.moveToFirst()) {
					String wt_birds = cr.getString(3);
					String max_wt = cr.getString(4);
					String min_wt = cr.getString(5);
					cr.getString(6);
					String std_ct = cr.getString(7);
					String Act_ct = cr.getString(8);
					String uniformity = cr.getString(9);
					String weighment_date = cr.getString(10);

					pojo.setBody_wt_birds(wt_birds);
					pojo.setBody_max_wt(max_wt);
					pojo.setBody_min_wt(min_wt);
					pojo.setBody_ct_std(std_ct);
					pojo.setBody_ct_act(Act_ct);
					pojo.setBody_uniformity(uniformity);
					pojo.setWeighmentDate(weighment_date);
				}
			}
		}catch(Exception e)
		{
			
		}
		return pojo;
	} 
	
	
	
	/**
	 * Fills the static MailBodyPOJO just before CameraActivity opens; clearRecords runs first so
	 * values from an earlier farm do not carry over.
	 */
	private void setCameraMailBody()
	{
		FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
		
		MailBodyPOJO.clearRecords(); 
    	
    	MailBodyPOJO.setLscode(Userinfo.getLscode());
    	MailBodyPOJO.setLinecode(String.valueOf(fld_spinner_linecode.getSelectedItem()));
    	MailBodyPOJO.setFarmname(String.valueOf(cd.getFarmcode() +"-"+ cd.getFarmname()));
    	MailBodyPOJO.setDate(ICaster.getEt_String(fld_dateEdit));
    	MailBodyPOJO.setObservation(ICaster.getEt_String(ed_sr_obervation));
    	MailBodyPOJO.setSuggestion(ICaster.getEt_String(ed_sr_suggestion));
	}

	/**
	 * Clears the displayed totals, reloads both spinners and redisplays the totals of farmmaster.
	 * Both callers call it right before finish().
	 */
	private void reset_fields() {
		fld_birdage.setText("");
		show_housed.setText("");
		show_cum_mort.setText("");
		show_bird_stock.setText("");
		fld_medi_entry.setText("NA");
		
		chk_ismanager_present.setChecked(false);
		ed_temperature.setText("");
		
		dataloader();
		dispTotals(farmmaster);

	}

	/**
	 * Broiler Details Getting by Forwarded Farmcode
	 */
	private void registerFarmMaster() {
		// Loads the farm details for the current selection into farmmaster, then checks its
		// location status.
		FarmCodeSpinner cd = selectedfarm = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
		farmmaster = farmsdao.getFarmDetails(cd.getFarmcode());

		checkStatusAndForward(selectedfarm.getFarmcode());
	}

	/**
	 * While Selected Farm Code Spinner If any Changed on the Spinner, Loading
	 * the Farmcode
	 */
	private void spin_farmcodeOnselection() {
		fld_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int poistion, long id) {

				// Position 0 is ignored, the same index that validation treats as nothing
				// selected, so farmmaster is loaded only for a real farm.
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
	 * While Selected Farm Code Spinner , If the lat long of the Farm code is not
	 * verified, the user is asked to go to Track Farm Activity for lat long capture
	 * 
	 * @param farmcode
	 */
	private void checkStatusAndForward(String farmcode) {

		// A location counts as known when either FarmDetailsDAO or TrackFarmsDAO verifies it; then
		// totals are shown and getBrachCode takes the first branch code. With neither, the capture
		// dialog opens, unless the visit status is "No", in which case nothing is shown and
		// getBrachCode keeps its old value.
		boolean flg1 = farmsdao.verifyLatlong(farmcode); 

		if (flg1 == false) {
			boolean flg2 = tarckFarmDAO.verifyLatlong(farmcode); 
			if (flg2 == false) {
				if(!pFarmVisit.equals("No"))
					getlatlongPermission(farmcode);
			} else {
				
				if (popup_value == 0 ){
					logindao.isGPS_Authen(Userinfo.getLscode());
				}
				dispTotals(farmmaster);
				// An empty branchcodes list makes get(0) throw from inside the spinner listener,
				// where nothing catches it.
				getBrachCode = branchcodes.get(0);
			}
		} else {
			
			if (popup_value == 0 ){
				logindao.isGPS_Authen(Userinfo.getLscode());
			}
				
			dispTotals(farmmaster);
			getBrachCode = branchcodes.get(0);
		}

	}

	/**
	 * Farm Code not able to process entry , user able to navigate Track Farm
	 * Activity for lat long capture
	 * 
	 * @param farmcode
	 */
	protected void getlatlongPermission(final String farmcode) {
		// Non-cancelable dialog with a single Ok button. Ok opens TrackFarmsActivity with the
		// selected line and this farm code, then finishes this screen.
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
		alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				try {
					Intent i = new Intent(LsFarmerEntryActivity_View.this, TrackFarmsActivity.class);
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
	 * While Selected Linecode in Spinner if any changed/selected loading the
	 * Farm Code Need to update Values
	 */
	private void spin_linecodeOnselection() {

		// Each line change reloads the farm list and branchcodes for that line; the farm listener
		// then fires for the new selection.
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
	 * While Click on Mortality Image Mortality Item Entry Screen will be
	 * displayed
	 */
	private void imgbtn_mortalityOnclick() {

		imgbtn_mortality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gate order: selection and login, then the earlier-weeks audit check, then for
				// users whose payroll status is "Yes" a visit entry for today. Without that entry
				// the user is sent to VisitEntryActivity. Users with any other status go straight
				// to the mortality screen.
				if (isFarmLineLsPresent()) {
					if (!check_prcess_validation()) {
						String visit = logindao.getPayrollStatus(Userinfo.getLscode());
						if (visit.equals("Yes")) {
							boolean locationVisit = vistDAO.isValidTodayDate(toDaydate, Userinfo.getLscode());
							if (locationVisit) {
								Intent morti = new Intent(v.getContext(), MortalityActivity_View.class);
								morti.putExtra("getBrachCode", getBrachCode);

								// Started with request code 0, which onActivityResult does not
								// match; the updated totals come from onResume when this screen
								// returns.
								startActivityForResult(morti, 0);

							} else {
								ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please enter Opening KM & Vehicle Number.", Toast.LENGTH_SHORT,
										0);
								startActivity(new Intent(LsFarmerEntryActivity_View.this, VisitEntryActivity.class));
							}
						}
					
					else {
						Intent morti = new Intent(v.getContext(), MortalityActivity_View.class);
						morti.putExtra("getBrachCode", getBrachCode);

						startActivityForResult(morti, 0);
					}

				} else {
					ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT,
                            0);
				}

				}
			}
		});
	}

	/**
	 * While Click on Feeditems Image Feeditem Entry Screen will be displayed
	 */
	private void imgbtn_FeeditemsOnclick() {
		imgbtn_feeditems.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same gating as the mortality button, in the same order, opening the feed items
				// screen with getBrachCode.
				if (isFarmLineLsPresent()) {
					if (!check_prcess_validation()) {
						String visit = logindao.getPayrollStatus(Userinfo.getLscode());
						if (visit.equals("Yes")) {
							boolean locationVisit = vistDAO.isValidTodayDate(toDaydate, Userinfo.getLscode());
							if (locationVisit) {
								Intent feedsItemDetails = new Intent(v.getContext(), FeedsItemDetailsActivity_View.class);
								feedsItemDetails.putExtra("getBrachCode", getBrachCode);

								startActivityForResult(feedsItemDetails, 0);
							} else {
								ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please enter Opening KM & Vehicle Number.", Toast.LENGTH_SHORT,
										0);
								startActivity(new Intent(LsFarmerEntryActivity_View.this, VisitEntryActivity.class));
							}
						} else {
							Intent feedsItemDetails = new Intent(v.getContext(), FeedsItemDetailsActivity_View.class);
							feedsItemDetails.putExtra("getBrachCode", getBrachCode);

							startActivityForResult(feedsItemDetails, 0);
						}
					} else {
						ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please complete process audit entry for previous week's, and then re-downlaod the data to make daily entry.", Toast.LENGTH_SHORT,
	                            0);
					}

				}
			}
		});
	}

	/**
	 * While Click on MediItems Image MediMedicines Entry Screen will be
	 * displayed
	 */
	private void imgbtn_MediitemsOnclick() {
		imgbtn_medicines.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs only a selected line and farm and a logged-in user; no audit or visit
				// check.
				if (isFarmLineLsPresent()) {
					Intent Medicines;
					Medicines = new Intent(v.getContext(),
							MedicinesActivity.class);
					startActivityForResult(Medicines, 0);

				}
			}
		});
	}

	/**
	 * While Click on Body Weight CV/Uniformity Image Body Weight/CVandUniformality Entry
	 * Screen will be displayed
	 */
	private void imgbtn_CVandUniformalityOnclick() {
		imgbtn_bdywgt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current age, bird stock and trimmed farm code to the body weight
				// screen; no result is expected back.
				if (isFarmLineLsPresent()) {
					
					FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
					
					Intent souIntent = new Intent(LsFarmerEntryActivity_View.this, Broiler_cv_uniformity_details_farmer.class);
					souIntent.putExtra("age", fld_birdage.getText().toString().trim());
					souIntent.putExtra("stock", show_bird_stock.getText().toString().trim());					
					souIntent.putExtra("farmcode", cd.getFarmcode().trim());
					startActivity(souIntent);

				}
			}
		});
	}

	

	/**
	 * While Click on SAVE Button will be validated if validation Success Header
	 * Entry Saved.
	 */
	private void feeds_save() {
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// farmVist is recomputed on each click, so the saved value matches the Yes box at
				// the moment of saving.
				farmVist = "";
				if(chkFarmVistyes.isChecked())
				{
					farmVist = String.valueOf(chkFarmVistyes.isChecked());
				}
				else
				{
					farmVist = "false";
				}
					
				if (validation()) {
					// In "Mismatch" mode a photo and a network connection are both required, and
					// saving happens later in getUploadData after the upload. Otherwise the
					// transaction runs right away and the screen finishes on success.
					if(pFarmVisit != null && pFarmVisit.equals("Mismatch"))
					{
						if(haveimg == 1)
						{
							if (netutil.isOnline()) {
								new dataUploadAsync().execute();
				            } else {
				                ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "No Internet Available",
				                        Toast.LENGTH_SHORT,0);
				            } 
						}
						else
						{
							ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Please capture farm image.", Toast.LENGTH_SHORT,
									0);
						}
					}
					else
					{
						try{
				            
				            if (final_transaction()) {
				                ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Saved  ", Toast.LENGTH_SHORT,
				                        1);
				                reset_fields();
				                
				                finish();
				                
				            } else {
				                // This message appears whenever final_transaction returns false,
				                // which includes an insert count below 1 and an exception that
				                // final_transaction already reported in its own toast.
				                ICaster
				                        .Toast_msg(LsFarmerEntryActivity_View.this, "Already Farm Entry Exist",
				                                Toast.LENGTH_SHORT,0);
				            }
				        }catch (Exception e) {
				            ICaster.Toast_msg(LsFarmerEntryActivity_View.this, e.getMessage(), Toast.LENGTH_LONG,
				                    0);
				        } 
					}
					
				}

			}
		});
	}

	

	private void camera_notes() {
		imgbtn_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mail body is filled before CameraActivity starts so that screen finds the
				// current line, farm, date and notes.
				if (isFarmLineLsPresent()) {
					
					setCameraMailBody();
					
					Intent morti = new Intent(v.getContext(), CameraActivity.class);
					startActivityForResult(morti, 0);

				}

			}
		});
	}

	private boolean isFarmLineLsPresent() {

		// Both spinners must sit past position 0, and Userinfo must report a logged-in user; each
		// failure shows its own toast.
		if (fld_spinner_farmcode.getSelectedItemId() != 0 && fld_spinner_linecode.getSelectedItemId() != 0) {
			if (!Userinfo.isUserPresent()) {
				ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Re-Login", Toast.LENGTH_LONG, 0);
				return false;
			}
		} else {

			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Select LineCode & Farmcode", Toast.LENGTH_LONG, 0);
			return false;
		}

		return true;
	}
	
	/**
	 * A null pojo only shows a toast. Otherwise the farm code is also published through the static
	 * MainDisplayDetails. Stock and cumulative feed are written before setCumFeedPerBird and
	 * setCFCR run, since both read them back from the fields.
	 */
	private void dispTotals(FarmDetailsPOJO pojo) {
		if(pojo!= null){
			
			MainDisplayDetails.setShowfarmcode(pojo.getFARM_CODE());
		
			fld_medi_entry.setText("NA");
			fld_birdage.setText(pojo.getAGE());
			show_housed.setText(pojo.getHOUSED());
			show_cum_mort.setText(pojo.getCUM_MORT());
			show_bird_stock.setText(pojo.getBIRD_STOCK());
			stockBird = pojo.getBIRD_STOCK();
		
			show_cum_cfc.setText(pojo.getCUR_BATCH_CFC());
			setCumFeedPerBird();
			setCFCR();
		}else{
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "No Farmcode", Toast.LENGTH_LONG,
					0);
		}

	}

	/**
	 * Toast with the farm code and the mortality, feed and body weight quantities that
	 * MainDisplayDetails holds for that farm.
	 */
	private void showmsg(FarmDetailsPOJO pojo) {
		ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Farmcode : " + pojo.getFARM_CODE() + " \n Mort: "
				+ MainDisplayDetails.getMortalityqty(pojo.getFARM_CODE()) + " \n Feed: "
				+ MainDisplayDetails.getFeedsqty(pojo.getFARM_CODE()) + " \n btwt: "
				+ MainDisplayDetails.getbodywgt(pojo.getFARM_CODE()), Toast.LENGTH_LONG, 0);

	}
	
	/**
	 * Once Validation Success this method Saves the Header and moves the
	 * temporary mortality, feed and medicine entries to their tables.
	 * @return true when the header was inserted
	 */
	private boolean final_transaction() {
		// The header id returned by insertItem is used as Hdr_uniid for every copied row. For this
		// farm only, the steps run in order: copy and delete temp mortality; copy temp feeds,
		// subtract their consumption from feed stock, delete them; copy and delete temp medicines;
		// delete temp body weight. Any exception skips setTransactionSuccessful, so endTransaction
		// rolls everything back.
		long count;
		boolean flag = false;
		db = mydb.getWritableDatabase();
		db.beginTransaction();
		try {
			count = headerentry_dao.insertItem(bfmInsertdata(db), db, "");
			Log.e("count", String.valueOf(count));
				// An insert count below 1 leaves the transaction unmarked, so endTransaction rolls
				// it back and false is returned.
				if (count >= 1) {
					Log.w("Header:", String.valueOf("Inserted id  " + count));
					

					FarmCodeSpinner cd = (FarmCodeSpinner) fld_spinner_farmcode.getSelectedItem();
					String sel_farmcode = cd.getFarmcode();
					
					// The header id is concatenated into the SQL as a number while the farm code
					// is bound; IN (?) with one argument matches that single farm.
					db.execSQL("insert into Mortality (Hdr_uniid,Mort_farmcode,Mort_lscode,Mort_date,Mort_qty,Mort_reasonid,Mort_reason,is_uploaded, image )  select "
							+ count
							+ ",tmp_Mort_farmcode,tmp_Mort_lscode,tmp_Mort_date,tmp_Mort_qty,tmp_Mort_rsnid,tmp_Mort_reason,'N', image  from tmp_mortality where tmp_Mort_farmcode IN (?)",
							new Object[] { sel_farmcode });

					Log.w("Header:", "Inserted from Tmp Mort to Mort");
					// This clears tmp_mortality only for the farm just copied.
					// Rows left by another farm are kept.
					db.execSQL("delete from tmp_mortality where tmp_Mort_farmcode = ?", new Object[] { sel_farmcode });

					Log.w("Header:", " Tmp Mort Deleted");

					db.execSQL("insert into Feeds (Hdr_uniid,feeds_farmcode,feeds_lscode,feeds_itemid,feeds_itemdesc,feeds_consumed,feeds_stock,feeds_date,is_uploaded, reason) select "
							+ count
							+ ",tmp_feeds_farmcode,tmp_feeds_lscode,tmp_feeds_itemid,tmp_feeds_itemdesc,tmp_feeds_consumed,tmp_feeds_stock,tmp_feeds_date,'N',reason from tmp_feeds where tmp_feeds_farmcode IN (?)",
							new Object[] { sel_farmcode });

					Log.w("Header:", "Inserted from Tmp feed to feed");

					// Must run before tmp_feeds is cleared, because the subquery sums the
					// consumption still stored there. ifnull gives 0 for items with no temp rows:
					// 40 bags with 3 consumed becomes 37, and an item not consumed stays 40.
					db.execSQL("UPDATE FEEDS_ITEMDETAILS" 
							+"    SET item_qty_bags = "
							+"       (item_qty_bags - ifnull((Select sum(tmp_feeds_consumed) "
							+"                                  from TMP_FEEDS "
							+"                                where tmp_feeds_itemid = itemid "
							+"                                  and tmp_feeds_farmcode = ?), 0)) "
							+" where farmcode = ?", new Object[] { sel_farmcode, sel_farmcode });
					Log.w("Header:", "Stock Updated from Tmp feed to feed");

					db.execSQL("delete from tmp_feeds where tmp_feeds_farmcode = ?", new Object[] { sel_farmcode });

					Log.w("Header:", " Tmp feed Deleted");

				
					
					db.execSQL("INSERT INTO Medicines" 
							+"  (Hdr_uniid,"
							+"   Medi_farmcode,"
							+"   Medi_lscode,"
							+"   Medi_date,"
							+"   Medi_category,"
							+"   Medi_itemcode,"
							+"   Medi_itemdesc,"
							+"   Medi_qty,"
							+"   Medi_uom,"
							+"   is_uploaded)" 
							+"  SELECT "
							+ count + "," 
							+"         tmp_Medi_farmcode,"
							+"         tmp_Medi_lscode,"
							+"         tmp_Medi_date,"
							+"         tmp_Medi_category,"
							+"         tmp_Medi_itemcode,"
							+"         tmp_Medi_itemdesc,"
							+"         tmp_Medi_qty,"
							+"         tmp_Medi_uom," 
							+"         'N'" 
							+"    FROM tmp_Medicines "
							+"   where tmp_Medi_farmcode = ?", new Object[] { sel_farmcode });


					Log.w("Header:", "Inserted from Tmp Medi to Medi");

					db.execSQL("delete from tmp_Medicines where tmp_Medi_farmcode = ?", new Object[] { sel_farmcode });

					Log.w("Header:", " Tmp Medicines Deleted");

					db.execSQL("delete from tmp_BODYWGT where tmp_body_farmcode = ?", new Object[] { sel_farmcode });

					Log.w("Header:", " Tmp BODYWGT Deleted");

					// Marks the work for commit; endTransaction in the finally block commits only
					// when this line was reached.
					db.setTransactionSuccessful();
					flag = true;

				} else {
					ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Save Failed Check Data", Toast.LENGTH_LONG, 0);
				}

		} catch (Exception e) {
			ICaster.Toast_msg(LsFarmerEntryActivity_View.this, e.getMessage(), Toast.LENGTH_LONG,0);
			Log.e("Transaction:", ((e.getMessage() == null) ? "Transaction failed" : e.getMessage()));
		} finally {
			// The database is closed after each save attempt and reopened by the next
			// getWritableDatabase call.
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			// Runs after commit or rollback alike, on every path out of the method.
			deleteIncorrect();

		}

		return flag;
	}
	
	/**
	 * Runs the feed and mortality availability checks after a save.
	 */
	private void deleteIncorrect() {
		// availFeed runs every time; availMortality runs only when feed entry is not relaxed, and
		// availFeed_Check runs otherwise.
		headerentry_dao.availFeed();
		if (!lookupdao.isFarmDeedentryRelaxed("")) {
			headerentry_dao.availMortality();
		}
		else {
			headerentry_dao.availFeed_Check();
		}
	}
	
	/**
	 * Farm Image selecting options
	 */
	private void selectImage() {
		// Take Photo starts the camera only when some app can handle the capture intent; Delete
		// resets the image view and haveimg.
		final CharSequence[] items = { "Take Photo", "Delete", "Cancel" };
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Farm Image");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
			public void onClick(DialogInterface dialog, int item)
			{
				if (items[item].equals("Take Photo")) 
				{
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
        // Only the camera request is handled. Without EXTRA_OUTPUT the capture intent returns a
        // small Bitmap in the "data" extra. It is shown and re-encoded as JPEG at quality 100 into
        // buffer, which sendFile later writes to disk.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null ) {
            haveimg = 0;
         	Bundle extras = data.getExtras();
         	Bitmap imageBitmap = (Bitmap) extras.get("data");
         	img_farm.setImageBitmap(imageBitmap);
         	buffer = new byte[bufferSize];
         	ByteArrayOutputStream stream = new ByteArrayOutputStream();
         	imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            buffer = stream.toByteArray();
            haveimg = 1;
        }
    }

	public void deleteimages()
	{
		// Resets only the view; callers reset haveimg themselves, and buffer keeps the last
		// captured bytes.
		img_farm.setImageResource(R.drawable.icon_no_image);
	}
	
	/**
	 * Saves the captured farm image to a temp file and uploads it as
	 * multipart form data. The temp file is deleted after a 200 response.
	 */
	public boolean sendFile(String upLoadServerUri)
	{
		// Runs on the background thread of dataUploadAsync. It writes buffer to
		// temp/<farm>_<day-month-year>.jpg on external storage, shrinks it with compressImage,
		// then POSTs it as multipart form data with a p_deviceid field and an uploadedimg file
		// part. It returns true only for HTTP 200, after which the file is deleted. Any exception
		// is printed and false is returned.
		boolean response_bool = false;
		try
		{
			File file = new File(Environment.getExternalStorageDirectory().getPath(),"temp");
	        if (!file.exists())
	        {
	        	file.mkdirs();
	        }
	        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateFarm = sdf.format(new Date());
			// Built the same way as getFilename, so compressImage overwrites this very file rather
			// than creating another.
			String destinationFileLocation=file.getAbsolutePath()+"/"+pFarmCode+"_"+ dateFarm +".jpg";
		    Log.e("URL", destinationFileLocation);
		    FileOutputStream fo = new FileOutputStream(destinationFileLocation);
		    // Writes bytes from the specified byte array to this file output stream 
		    fo.write(buffer);
		    fo.close();

		    OutputStream outFile = new FileOutputStream(destinationFileLocation);
		    outFile.write(buffer);		    
		    outFile.close();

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
		    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		    outputStream.writeBytes("Content-Disposition: form-data; name=\"p_deviceid\"" + lineEnd + lineEnd + "ja"
		    		+ lineEnd);
		    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
		    outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedimg\";filename=\""
		    		+ destinationFileLocation + "\"" + lineEnd);
		    outputStream.writeBytes(lineEnd);

		    // Copies the file into the request in chunks of at most 1 MiB, stopping when a read
		    // returns 0 or -1.
		    bytesAvailable = fileInputStream.available();
		    bufferSize = Math.min(bytesAvailable, maxBufferSize);
		    buffer = new byte[bufferSize];
		    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
		    while (bytesRead > 0) {
		    	outputStream.write(buffer, 0, bufferSize);
		    	bytesAvailable = fileInputStream.available();
		    	bufferSize = Math.min(bytesAvailable, maxBufferSize);
		    	bytesRead = fileInputStream.read(buffer, 0, bufferSize);
		    }

		    outputStream.writeBytes(lineEnd);
		    // The closing boundary carries two extra hyphens after it, which ends the multipart
		    // body.
		    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

		    // getResponseCode sends the request and blocks until the server answers.
		    int serverResponseCode = connection.getResponseCode();
		    String serverResponseMessage = connection.getResponseMessage();
		    BfmLog.Info(FileUploader.class, "sendFile", "rsCode " + serverResponseCode + "\nrsMsg" + serverResponseMessage);
		    Log.e("RES", "rsCode " + serverResponseCode + "\nrsMsg" + serverResponseMessage);

		    fileInputStream.close();
		    outputStream.flush();
		    outputStream.close();

		    if (serverResponseCode == 200) {
		    	response_bool = true;
		    	String dateUploaded = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		    	File uploadedFile = new File(Environment.getExternalStorageDirectory().getPath(),
		    			"temp/" + pFarmCode + "_" + dateUploaded + ".jpg");
		    	if (uploadedFile.exists()) {
		    		uploadedFile.delete();
		    	}
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	return response_bool;
}
	
	private void getUploadData() {
		// The new thread only posts a Runnable, so the save itself runs on the UI thread. After a
		// successful upload it clears the photo, runs final_transaction and finishes the screen on
		// success; otherwise it asks the user to retry.
		final Thread checkUpdate = new Thread() { public void run () {
			LsFarmerEntryActivity_View.this.runOnUiThread(new Runnable(){
                  public void run() {
                	  if(uploadflag){
                		  haveimg = 0;
                		  deleteimages();
                		 
                			try{
                	            
                	            if (final_transaction()) {
                	                ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Saved ", Toast.LENGTH_SHORT,
                	                        1);
                	                reset_fields();
                	                
                	                finish();
                	                
                	            } else {
                	                ICaster.Toast_msg(LsFarmerEntryActivity_View.this, "Already Farm Entry Exist",
                	                        Toast.LENGTH_SHORT,0);
                	            }
                	        }catch (Exception e) {
                	            ICaster.Toast_msg(LsFarmerEntryActivity_View.this, e.getMessage(), Toast.LENGTH_LONG,
                	                    0);
                	        } 
                	 }else{
                 	   ICaster.Toast_msg(LsFarmerEntryActivity_View.this,"Upload Failed : Try Again",Toast.LENGTH_SHORT, 0);
                   }
                
				 }
                });		 				
	 	}
	 		
			};

		checkUpdate.start();
	}
	
	/**
	 * Shows a blocking progress dialog, uploads in the background, then hands over to
	 * getUploadData in onPostExecute whatever the result.
	 */
	private class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {

	    private int longProgress;
	    ProgressDialog progress = new ProgressDialog(LsFarmerEntryActivity_View.this);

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
	    	boolean rtnvalue = sendFile(dbUploadUrl);

	    	// The recapture record is sent only after the file upload succeeds, and uploadflag
	    	// depends on the file upload alone, not on Dbupload_recapture's result.
	    	if ((rtnvalue && db_up_down
		                 .Dbupload_recapture("304", getData_recaputre()))
	    			|| rtnvalue ) {
	    			uploadflag = true;
	    	}

	        // this blank while is to display the progress bar in a smooth way.
	        while (longProgress < 100) {
	            // 100 steps of 100 ms add about 10 seconds after the upload finishes.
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
	 * Bundles the farm code from the intent with the coordinates parsed in onCreate.
	 */
	private TrackFarmsPOJO getData() {
		TrackFarmsPOJO  pojo=new TrackFarmsPOJO();
		pojo.setFARM_CODE(pFarmCode);
		pojo.setLATITUDE(String.valueOf(cur_latitude));
		pojo.setLONGITUDE(String.valueOf(cur_longitude));
		return pojo;		
	}
	
	/**
	 * Collects org, batch and farm ids, the ETS code, both coordinate pairs and the entry date
	 * converted from year-month-day to day, abbreviated month name and year. Any failure is
	 * swallowed and leaves the remaining fields unset.
	 */
	private TrackFarmsRecapturePOJO getData_recaputre() {
		TrackFarmsRecapturePOJO  pojo=new TrackFarmsRecapturePOJO();
		
		try{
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
			
			SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outSDF = new SimpleDateFormat("dd-MMM-yyyy");
			
			String dateconv = outSDF.format(inSDF.parse(date));

			pojo.setTRANS_DATE(dateconv);
		}catch(Exception e)
		{}
				
		return pojo;		
	}
	
	/**
	 * One-object JSON array with the recapture fields under upper-case keys; an exception while
	 * building it is swallowed and the array returned as it stands.
	 */
	private JSONArray getjson(TrackFarmsRecapturePOJO pojo) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("ORG_ID", pojo.getORG_ID());
            object.put("BATCH_NO", pojo.getBATCH_NO());
            object.put("BATCH_ID", pojo.getBATCH_ID());
            object.put("FARM_CODE", pojo.getFARM_CODE());
            object.put("ETS_CODE", pojo.getETS_CODE());
            object.put("APILATITUDE", pojo.getAPILATITUDE());
            object.put("APILONGITUDE", pojo.getAPILONGITUDE());
            object.put("GPSLATITUDE", pojo.getGPSLATITUDE());
            object.put("GPSLONGITUDE", pojo.getGPSLONGITUDE());
            object.put("TRANS_DATE", pojo.getTRANS_DATE());
            array.put(object);

        } catch (Exception e) { }
        return array;
    }
	
	
	/**
	 * Reads the image size only, computes a target that fits within 612x816 while keeping the
	 * aspect ratio, and decodes with a sample size. It draws the scaled image centred, rotates it
	 * by the EXIF orientation and writes it as JPEG quality 90 to getFilename's path, which is
	 * also returned. A 1224 wide by 1632 high photo becomes 612x816; a 1632 by 1224 one becomes
	 * 612x459.
	 */
	public String compressImage(String path){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp1= BitmapFactory.decodeFile(path, options);
		int actualHeight = (int) options.outHeight;
		int actualWidth = (int) options.outWidth;
		float imgRatio  = actualWidth / actualHeight;
		int max_height = 816;
		int max_width = 612;
		float maxRatio = (float)max_width / (float)max_height;
		int newWidth = actualWidth;
		int newHeight = actualHeight;
		if (actualHeight > max_height || actualWidth > max_width)
		{
			if (imgRatio < maxRatio) {
                imgRatio = (float)max_height / (float)actualHeight;
                newWidth = (int) (imgRatio * actualWidth);
                newHeight = (int) max_height;
            } else if (imgRatio > maxRatio) {
                imgRatio = (float)max_width / (float)actualWidth;
                newHeight = (int) (imgRatio * actualHeight);
                newWidth = (int) max_width;
            } else {
                newHeight = (int) max_height;
                newWidth = (int) max_width;
            }
		}
		// Second decode at reduced resolution, now that inJustDecodeBounds is off.
		options.inSampleSize = calculateInSampleSize(options, (int)newWidth, (int)newHeight);
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16*1024];
			try{
					bmp1 = BitmapFactory.decodeFile(path,options);
			}
			catch(OutOfMemoryError exception){
				exception.printStackTrace();
			}
			Bitmap scaledBitmap = null;
			
			try{
					scaledBitmap = Bitmap.createBitmap(newWidth , newHeight,Bitmap.Config.ARGB_8888);
			}
			catch(OutOfMemoryError exception){
				exception.printStackTrace();
			}
			
			// Scale factors are measured against the original size that options still holds from
			// the bounds pass.
			float ratioX = (float)newWidth / (float) options.outWidth;
			float ratioY = (float)newHeight / (float) options.outHeight;
			float middleX = (float)newWidth / 2.0f;
			float middleY = (float)newHeight / 2.0f;
			
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
			
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			canvas.drawBitmap(bmp1, middleX - (bmp1.getWidth() / 2), middleY - (bmp1.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
			
			ExifInterface exif;
			try{
				exif = new ExifInterface(path);
				
				// EXIF orientation 6, 3 and 8 mean a rotation of 90, 180 and 270 degrees. Any
				// other value, including the default 0, keeps the identity matrix.
				int orientation =
						 exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
				Log.d("EXIF", "Exif: " + orientation);
				 Matrix matrix = new Matrix();
				 if (orientation == 6) {
				  matrix.postRotate(90);
				  Log.d("EXIF", "Exif: " + orientation);
				 }
				 else if (orientation == 3) {
				  matrix.postRotate(180);
				  Log.d("EXIF", "Exif: " + orientation);
				 }
				 else if (orientation == 8) {
				  matrix.postRotate(270);
				  Log.d("EXIF", "Exif: " + orientation);
				 }
				 scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, 
				   scaledBitmap.getWidth(), scaledBitmap.getHeight(), 
				   matrix, true);
			}
			catch(IOException e){
				e.printStackTrace();
			}
			
			FileOutputStream out = null;
			// Same path that sendFile wrote, so the smaller JPEG replaces the original in place.
			String filepath = getFilename();
			try{
				out = new FileOutputStream(filepath);
				
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			catch(FileNotFoundException e){
				e.printStackTrace();
			}
			
			return filepath;
		}
		
		/**
		 * Creates the temp directory on external storage when missing. The name combines the farm
		 * code and today's date, so there is one file per farm per day.
		 */
		public String getFilename(){
			File file = new File(Environment.getExternalStorageDirectory().getPath(), "temp");
	        if (!file.exists())
	        {
	        	file.mkdirs();
	        }
	        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateFarm = sdf.format(new Date());
			String uriSting = (file.getAbsolutePath() + "/"+pFarmCode+"_"+ dateFarm +".jpg");		
			return uriSting;			
		}
		
		/**
		 * Starts from the smaller of the rounded height and width ratios, then raises the sample
		 * size until the sampled pixel count is at most twice the requested pixels. For 1632x1224
		 * down to 816x612 both ratios are 2, and 1997568 / 4 = 499392 is within 998784, so the
		 * result is 2.
		 */
		public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			
			if (height > reqHeight || width > reqWidth)
			{
				final int heightRatio = Math.round((float)height / (float)reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
			
			final float totalPixels = width * height;
			
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			
			while(totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
			{
				inSampleSize++;
			}
			
			return inSampleSize;
		}
	
	/**
	 * The body is empty, so the call in onCreate has no effect.
	 */
	private void updateForLocation() {
	}	

}
