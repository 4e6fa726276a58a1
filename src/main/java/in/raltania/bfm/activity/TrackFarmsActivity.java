/*
 * Runs a farm-tracking screen where the user picks a line code and a farm, records the farm's GPS
 * coordinates in a local table, and photographs the farm with the legacy Camera API. onCreate maps
 * the views, builds the DAOs, fills both spinners and wires the listeners. If the screen was
 * launched with extras, it preselects the line and farm, locks both spinners and copies the passed
 * coordinates into static fields, which onResume shows. The camera button checks the selections
 * and coordinates, then takes a JPEG whose bytes are kept in buffer. The save button runs
 * dataUploadAsync, which writes, compresses and posts the image, inserts and uploads the location
 * row, and hands the outcome to getUploadData on the UI thread.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.R;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.NewFarmCodeSpinner;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.TrackFarmsDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.models.ImageUploadModel;
import in.raltania.bfm.pojo.TrackFarmsPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.FileUploader;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class TrackFarmsActivity extends FragmentActivity implements SurfaceHolder.Callback,
		Camera.ShutterCallback, Camera.PictureCallback {

	/**
	 * Line codes come from farmdao; validation treats position 0 as no line chosen.
	 */
	private Spinner trck_farm_linecodespin;
	/**
	 * Replaced on every loadFarmSpinnerData call; it backs the farmADapter of the farm spinner and
	 * is searched to preselect farmCODE.
	 */
	private ArrayList<NewFarmCodeSpinner> farms;
	private Spinner trck_farm_frmcodespin;
	private EditText trck_farm_latitude, trck_farm_longitude;
	private Button addLocation;
	private ListView lv_trackfarm_tbl;
	FarmDetailsDAO farmdao;
	TrackFarmsDAO trackfarm_dao;
	private LsloginDAO logindao;
	private List<String> lines;
	private DatabaseUpDown db_up_down;
	ImageView img_farm;
	private Button btnReset, btnSavelocation;
	private ImageButton btn_camera;
	private WebserviceURLs wsurls;
	private NetworkUtil netutil;
	private String dbUploadUrl;

	private static int SPLASH_TIME_OUT = 120000;
	private static String SHOWCASE_ID = "2";
	private Handler handler;
	private ProgressDialog progressDialog;
	final int delay = 1000;

	/**
	 * Static, so the values outlive this instance: onCreate parses them from the intent, onResume
	 * writes them into the two fields, and onBackPressed sets both back to zero.
	 */
	static double gpsLatitude, gpsLongitude;
	GoogleMap googleMap;
	LinearLayout lyt_map;
	TextView txt_map;

	/**
	 * The column names pair by position with the row view IDs in to, so FARM_CODE fills
	 * tck_farmcode, and so on for the other two.
	 */
	String[] from = new String[] { "FARM_CODE", "LATITUDE", "LONGITUDE" };
	int[] to = new int[] { R.id.tck_farmcode, R.id.tck_farmlatitude, R.id.tck_farmlongitude };
	/**
	 * The cursor that is bound to the list; each GetCursorView call replaces it, and onDestroy
	 * closes the one still held.
	 */
	Cursor Cur_all = null;
	SurfaceView mPreview;
	Camera mCamera;
	/**
	 * Empty strings mean no farm was passed in; loadFarmSpinnerData picks its query from lineCODE
	 * and preselects farmCODE.
	 */
	private String lineCODE = "", farmCODE = "";
	private Handler mWaitHandler = new Handler();
	private int PICK_IMAGE_REQUEST = 1;
	/**
	 * Holds the JPEG bytes from the last onPictureTaken, which sendFile writes to disk;
	 * sendFile_old reassigns it as a read chunk.
	 */
	byte[] buffer;
	int bufferSize;
	int bytesAvailable;
	int bytesRead;
	/**
	 * 1 MiB cap on each chunk that sendFile_old copies from the image file into the request.
	 */
	int maxBufferSize = 1024 * 1024;
	CameraPreview camera_preview;
	HttpURLConnection connection = null;
	DataOutputStream outputStream = null;
	DataInputStream inputStream = null;
	/**
	 * CRLF, the two dashes and the boundary token frame the hand-built multipart body in
	 * sendFile_old.
	 */
	String lineEnd = "\r\n";
	String twoHyphens = "--";
	String boundary = "*****";
	/**
	 * Set by dataUploadAsync when the image or the location upload reports success; getUploadData
	 * reads it on the UI thread to pick success or failure.
	 */
	boolean uploadflag = false;
	Runnable runnable;
	ProgressDialog progressBar;
	/**
	 * Strings from the launching intent; accuracy and speed are copied into every TrackFarmsPOJO
	 * that getData builds.
	 */
	String pFarmLat = "";
	String pfarmlong = "";
	String accuracy = "";
	String speed = "";
	/**
	 * Holds sendFile's result; it is only written when a response body arrives, so an exception
	 * leaves the earlier value.
	 */
	boolean uploadStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Field_Mappers must run before the spinner loaders and listener setup, since they all use
		// the views it looks up.
		super.onCreate(savedInstanceState);
		setTheme(R.style.MyTheme);
		ContextThemeWrapper newLightCtw = new ContextThemeWrapper(this, R.style.MyTheme);
		setContentView(R.layout.ui_trackfarms_main_new);
		Field_Mappers();
		farmdao = new FarmDetailsDAO(getApplicationContext());
		trackfarm_dao = new TrackFarmsDAO(getApplicationContext());
		db_up_down = new DatabaseUpDown(getApplicationContext());
		wsurls = new WebserviceURLs();
		netutil = new NetworkUtil(getApplicationContext());
		logindao = new LsloginDAO(getApplicationContext());
		dbUploadUrl = wsurls.getImgUploadURL();
		loadSpinnerData();
		spin_linecodeOnselection();
		imgbtn_getLocationOnclick();
		imgbtn_saveNotesOnClick();
		GetCursorView();
		// A launch with extras targets one farm: the line and farm are selected from the intent
		// and the coordinates come from pFarmLat and pFarmLong.
		if (getIntent().getExtras() != null) {
			lineCODE = getIntent().getStringExtra("lineCode");
			farmCODE = getIntent().getStringExtra("farmCode");
			pFarmLat = getIntent().getStringExtra("pFarmLat");
			pfarmlong = getIntent().getStringExtra("pFarmLong");
			accuracy = getIntent().getStringExtra("paccuracy");
			speed = getIntent().getStringExtra("pspeed");
			try {
				// Reloads the lines, finds lineCODE's index, selects it, and loads the farms at
				// once instead of waiting for the selection listener, so that farmCODE can be
				// preselected.
				if (!lineCODE.equals("")) {
					loadSpinnerData();
					int lnCode_lenght = lines.size();
					for (int i = 0; i < lnCode_lenght; i++) {
						if (lines.get(i).equals(lineCODE)) {
							trck_farm_linecodespin.setSelection(i);
							loadFarmSpinnerData();
							break;
						}
					}
					// Both spinners are locked whenever lineCODE is non-empty, even if no line
					// matched it.
					trck_farm_linecodespin.setEnabled(false);
					trck_farm_frmcodespin.setEnabled(false);
				}
			} catch (Exception e) {
				e.getMessage();
			}

			// Parses the passed strings into the statics that onResume shows, so "12.97" is
			// displayed as "12.97"; a non-numeric value throws, is caught, and leaves the earlier
			// value in place.
			try {
				if (!pfarmlong.equals("")) {
					gpsLongitude = Double.parseDouble(pfarmlong);
				}
				if (!pFarmLat.equals("")) {
					gpsLatitude = Double.parseDouble(pFarmLat);
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}

	}

	@Override
	protected void onPause() {
		// Stops the repeating runnable while the screen is in the background; onResume posts it
		// again after delay milliseconds.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		super.onPause();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {
		if (handler != null) {
			handler.postDelayed(runnable, delay);
		}
		// String.valueOf shows a zero coordinate as "0.0", which validation rejects because it
		// parses to 0.
		if (trck_farm_latitude != null) {
			trck_farm_latitude.setText(String.valueOf(gpsLatitude));
		}
		if (trck_farm_longitude != null) {
			trck_farm_longitude.setText(String.valueOf(gpsLongitude));
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		// The camera is released before super.onDestroy, and the list cursor is closed afterwards.
		releaseCamera();
		super.onDestroy();
		if (Cur_all != null && !Cur_all.isClosed()) {
			Cur_all.close();
		}
	}

	/**
	 * Stops the preview, releases the camera and nulls the field, so that refresh or the camera
	 * button opens a new one.
	 */
	private void releaseCamera() {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception e) {
			Log.v("Exception :: ", e.getMessage());
		}
	}

	public void refresh() {
		// Reopens the camera only when it was released, then restores the 90-degree portrait
		// orientation and binds the preview to the SurfaceView holder.
		if (mCamera == null) {

			mCamera = Camera.open();

		}
		try {

			mCamera.startPreview();
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mPreview.getHolder());

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private void reset() {
		trck_farm_latitude.setText("");
		trck_farm_longitude.setText("");
	}

	private void Field_Mappers() {
		trck_farm_latitude = (EditText) findViewById(R.id.trck_farm_latitude);
		// The coordinate fields can't take focus, so they change only through code: onResume,
		// reset and the intent values.
		trck_farm_latitude.setFocusable(false);
		trck_farm_longitude = (EditText) findViewById(R.id.trck_farm_longitude);
		trck_farm_longitude.setFocusable(false);
		addLocation = (Button) findViewById(R.id.btnAddlocation);
		trck_farm_linecodespin = (Spinner) findViewById(R.id.trck_farm_linecodespin);
		trck_farm_frmcodespin = (Spinner) findViewById(R.id.trck_farm_frmcodespin);
		lv_trackfarm_tbl = (ListView) findViewById(R.id.lv_trackfarm_tbl);
		img_farm = (ImageView) findViewById(R.id.img_farm);
		btnReset = (Button) findViewById(R.id.btn_Reset);
		btn_camera = (ImageButton) findViewById(R.id.btn_savenotes);
		mPreview = (SurfaceView) findViewById(R.id.camerapreview);
		// Registers this activity for the surface callbacks, which set the camera parameters and
		// release the camera when the surface goes away.
		mPreview.getHolder().addCallback(this);
		btnSavelocation = (Button) findViewById(R.id.btnSavelocation);
		lyt_map = (LinearLayout) findViewById(R.id.lyt_map);
		txt_map = (TextView) findViewById(R.id.txt_map);
		// The camera is opened at once, and the reset, image and save views stay hidden until a
		// picture has been taken.
		mCamera = Camera.open();
		btnReset.setVisibility(View.GONE);
		img_farm.setVisibility(View.GONE);
		btnSavelocation.setVisibility(View.GONE);
		mPreview.getHolder().setFormat(PixelFormat.TRANSPARENT);
		refresh();

	}

	public void imgbtn_saveNotesOnClick() {
		// Reset goes back from the photo review to the live preview: it hides the image and the
		// save button, shows the camera button and the preview, and restarts the camera.
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				img_farm.setVisibility(View.GONE);
				btnReset.setVisibility(View.GONE);
				btn_camera.setVisibility(View.VISIBLE);
				mPreview.setVisibility(View.VISIBLE);
				btnSavelocation.setVisibility(View.GONE);
				refresh();

			}
		});
		// Starts the upload only when NetworkUtil reports a connection; otherwise it shows a toast
		// and uploads nothing.
		btnSavelocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (netutil.isOnline()) {
					new dataUploadAsync().execute();
				} else {
					ICaster.Toast_msg(TrackFarmsActivity.this, "No Internet Available", 0, 0);
				}
			}
		});

		// Makes sure a camera is open and previewing, then takes a picture only if validation
		// passes. This activity is both the shutter callback and the JPEG callback, so
		// onPictureTaken receives JPEG bytes.
		btn_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mCamera == null) {
					mCamera = Camera.open();
				}
				try {
					mCamera.startPreview();
					mCamera.setDisplayOrientation(90);
					mCamera.setPreviewDisplay(mPreview.getHolder());
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (validation()) {
					mCamera.takePicture(TrackFarmsActivity.this, null, null, TrackFarmsActivity.this);
				}

			}
		});

		// The map panel opens MasterEntryActivity only once a latitude is shown, while the map
		// text opens it without that check.
		lyt_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!trck_farm_latitude.getText().toString().trim().equals("")) {
					Intent translocationintent = new Intent(getApplicationContext(), MasterEntryActivity.class);
					startActivity(translocationintent);
				}
			}
		});
		txt_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent translocationintent = new Intent(getApplicationContext(), MasterEntryActivity.class);
				startActivity(translocationintent);
			}
		});

	}

	/**
	 * Checks in order: line chosen, farm chosen, both coordinate fields non-empty, then both
	 * non-zero. Only the first failure is reported. Both adapters use the position as the item id,
	 * so an id of 0 means the first row is selected.
	 */
	private boolean validation() {
		if (trck_farm_linecodespin.getSelectedItemId() == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Select LineCode", 1, 0);
			trck_farm_linecodespin.performClick();
			trck_farm_linecodespin.requestFocus();
			return false;
		} else if (trck_farm_frmcodespin.getSelectedItemId() == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Select FarmCode", 1, 0);
			trck_farm_frmcodespin.performClick();
			trck_farm_frmcodespin.requestFocus();
			return false;
		} else if (trck_farm_latitude.getText().length() == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Need Your Location", 1, 0);
			return false;
		} else if (trck_farm_longitude.getText().length() == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Need Your Location", 1, 0);
			return false;
		} else if (Double.parseDouble(trck_farm_latitude.getText().toString().trim()) == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Need Your Location", 1, 0);
			return false;
		} else if (Double.parseDouble(trck_farm_longitude.getText().toString().trim()) == 0) {
			ICaster.Toast_msg(TrackFarmsActivity.this, "Need Your Location", 1, 0);
			return false;
		}
		return true;
	}

	/**
	 * Builds a new record from the selected farm, the two coordinate fields, the static LS code
	 * and the intent's accuracy and speed; doInBackground calls it once for each DAO call.
	 */
	private TrackFarmsPOJO getData() {
		TrackFarmsPOJO trackfarm_pojo = new TrackFarmsPOJO();
		trackfarm_pojo.setFARM_CODE(((NewFarmCodeSpinner) trck_farm_frmcodespin.getSelectedItem()).getFarmcode());
		trackfarm_pojo.setLATITUDE(ICaster.getEt_String(trck_farm_latitude));
		trackfarm_pojo.setLONGITUDE(ICaster.getEt_String(trck_farm_longitude));
		trackfarm_pojo.setLS_CODE(Userinfo.getLscode());
		trackfarm_pojo.setAccuracy(accuracy);
		trackfarm_pojo.setSpeed(speed);
		return trackfarm_pojo;
	}

	// spiner support methods for line code and farmcode
	private void loadSpinnerData() {
		// Loads the lines and then the farms for the line selected now; an exception is printed
		// and leaves whatever adapters were already set.
		try {
			loadLineSpinnerData();
			loadFarmSpinnerData();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void spin_linecodeOnselection() {
		trck_farm_linecodespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 is skipped, so choosing the first line entry keeps the previous farm
				// list.
				if (arg2 != 0) {
					loadFarmSpinnerData();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	private void loadLineSpinnerData() {
		// database handler
		farmdao = new FarmDetailsDAO(TrackFarmsActivity.this);

		// The same list is searched by index in onCreate to find lineCODE.
		lines = farmdao.getAllLinescodes();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TrackFarmsActivity.this,
				R.layout.custom_spinnerview, R.id.cust_spinner, lines);

		// attaching data adapter to spinner
		trck_farm_linecodespin.setAdapter(dataAdapter);
	}

	private void loadFarmSpinnerData() {
		try {
			// database handler
			farmdao = new FarmDetailsDAO(TrackFarmsActivity.this);

			// With a lineCODE, all farms of the selected line are listed. Otherwise isGPS_Authen
			// for the current LS code decides: getEmptyFarms_spinner when it is true,
			// getAllFarms_spinner when it is false.
			if (!lineCODE.equals("")) {
				farms = farmdao.getAllFarms_spinner(String.valueOf(trck_farm_linecodespin.getSelectedItem()));
			} else {

				if (logindao.isGPS_Authen(Userinfo.getLscode())) {
					farms = farmdao.getEmptyFarms_spinner(String.valueOf(trck_farm_linecodespin.getSelectedItem()));
				} else {
					farms = farmdao.getAllFarms_spinner(String.valueOf(trck_farm_linecodespin.getSelectedItem()));
				}

			}
			// Creating adapter for spinner
			farmADapter dataAdapter = new farmADapter(TrackFarmsActivity.this, farms);

			// attaching data adapter to spinner
			trck_farm_frmcodespin.setAdapter(dataAdapter);

			// Selects the first farm whose code equals farmCODE; if none matches, the spinner
			// keeps its default position.
			if (!farmCODE.equals("")) {
				int farm_lenght = farms.size();
				for (int i = 0; i < farm_lenght; i++) {
					if (farms.get(i).getFarmcode().equals(farmCODE)) {
						trck_farm_frmcodespin.setSelection(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// loadSpinnerData() and it is support methods end here...

	private void imgbtn_getLocationOnclick() {
		// Saves the current coordinates locally after validation. An insertItem result above 0
		// counts as a new row: the list is refreshed and the fields are cleared. Any other result
		// shows "Location Already Saved".
		addLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (validation()) {
					if (trackfarm_dao.insertItem(getData()) > 0) {
						GetCursorView();
						reset();

						ICaster.Toast_msg(TrackFarmsActivity.this, "Location Saved", 0, 1);
					} else {
						ICaster.Toast_msg(TrackFarmsActivity.this, "Location Already Saved", 0, 1);
					}

				}
			}
		});

	}

	/**
	 * Queries a fresh cursor on each call and binds it through a new SimpleCursorAdapter using the
	 * from and to mappings.
	 */
	protected void GetCursorView() {

		Cur_all = trackfarm_dao.getRecordCursor();
		if (Cur_all != null) {
			try {

				Cur_all.moveToFirst();

				// create an adapter from the SimpleCursorAdapter
				SimpleCursorAdapter dataSourceArrayAdapter = new SimpleCursorAdapter(TrackFarmsActivity.this,
						R.layout.ui_trackfarms_view, Cur_all, from, to);

				lv_trackfarm_tbl.setAdapter(dataSourceArrayAdapter);
				dataSourceArrayAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Takes a picture directly, without the validation that the camera button applies.
	 */
	public void onSnapClick(View v) {
		mCamera.takePicture(this, null, null, this);
	}

	@Override
	public void onShutter() {
		ICaster.Toast_msg(TrackFarmsActivity.this, "Please Wait......!", 0, 0);
	}

	@Override
	public void onPictureTaken(final byte[] data, Camera camera) {

		try {
			SaveNotes(data);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes the JPEG only to show it; the raw bytes are kept in buffer for sendFile. The screen
	 * then switches to review mode with the image, reset and save buttons, and refresh restarts
	 * the preview, which stops after a capture.
	 */
	private void SaveNotes(byte[] data) {
		try {
			Bitmap bMap = null;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			bMap = bitmap;
			img_farm.setImageBitmap(bMap);

			buffer = new byte[bufferSize];
			buffer = data;

			img_farm.setVisibility(View.VISIBLE);
			btnReset.setVisibility(View.VISIBLE);
			btn_camera.setVisibility(View.GONE);
			mPreview.setVisibility(View.GONE);
			btnSavelocation.setVisibility(View.VISIBLE);

			refresh();

		} catch (Exception ex) {

		}
	}

	/**
	 * Uses the first supported preview size and a 1280x720 JPEG at quality 85, and puts the field
	 * coordinates into the EXIF GPS tags. An empty or non-numeric field makes parseFloat throw,
	 * which is caught, so none of these settings are applied.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera != null) {
			try {
				// Change camera settings here
				Camera.Parameters parameters = mCamera.getParameters();
				Camera.Size size1 = parameters.getSupportedPreviewSizes().get(0);
				parameters.setPreviewSize(size1.width, size1.height);
				parameters.setPictureSize(1280, 720);
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setJpegQuality(85);
				parameters.setGpsLatitude(Float.parseFloat(ICaster.getEt_String(trck_farm_latitude)));
				parameters.setGpsLongitude(Float.parseFloat(ICaster.getEt_String(trck_farm_longitude)));
				mCamera.setParameters(parameters);
				mCamera.setDisplayOrientation(90);
				mCamera.startPreview();

			} catch (RuntimeException ex) {
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Binds the preview to the new surface; if binding fails, the camera is released and later
		// opened again by refresh.
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(mPreview.getHolder());
			}
		} catch (IOException e) {
			mCamera.release();
			mCamera = null;
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera when the surface goes away; refresh or the camera button opens it
		// again.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}

	}

	/**
	 * Writes buffer to a file named after the farm code in a private app directory, so farm "F12"
	 * gives ".../F12.jpg". compressImage then overwrites the same path. The file is sent as the
	 * multipart part "image" through a blocking Retrofit execute, so this must run off the UI
	 * thread. Only the status "Success", in any case, returns true. Whenever a body arrives the
	 * local file is deleted; a null body keeps the file and returns false.
	 */
	public boolean sendFile(String uploadUrl) {

		try {
			ContextWrapper cw = new ContextWrapper(this);
			File directory = cw.getDir(this.getFilesDir().getName(), Context.MODE_PRIVATE);
			NewFarmCodeSpinner spin = (NewFarmCodeSpinner) trck_farm_frmcodespin.getSelectedItem();
			String UrlStr = directory.getAbsolutePath() + "/" + spin.getFarmcode() + ".jpg";
			Log.e("URL", UrlStr);
			FileOutputStream fos = new FileOutputStream(UrlStr);
			fos.write(this.buffer);
			fos.close();

			OutputStream fileOutputStream = new FileOutputStream(UrlStr);
			fileOutputStream.write(this.buffer);
			fileOutputStream.close();

			compressImage(UrlStr);

			File file = new File(UrlStr);

			MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(),
					RequestBody.create(MediaType.parse("image/*"), file));

			Response<ImageUploadModel> aa = ETSApplication.apiMedicineInterface.SentFile(body).execute();
			if (aa.body() == null) {
				uploadStatus = false;
			} else {
				String statu = aa.body().status;
				if (statu.equalsIgnoreCase("Success")) {
					uploadStatus = true;
					File file1 = new File(directory, "/" + spin.getFarmcode() + ".jpg");
					if (file1.exists()) {
						file1.delete();
					}
				} else if (statu.equalsIgnoreCase("failure")) {
					uploadStatus = false;
					File file1 = new File(directory, "/" + spin.getFarmcode() + ".jpg");
					if (file1.exists()) {
						file1.delete();
					}
				} else {
					File file1 = new File(directory, "/" + spin.getFarmcode() + ".jpg");
					if (file1.exists()) {
						file1.delete();
					}
					uploadStatus = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return uploadStatus;
	}

	/**
	 * Builds the multipart POST by hand: a boundary, a p_deviceid text field, then the file part
	 * named uploadedimg, the file bytes, and the closing boundary. It returns true once the
	 * response code is read, whatever the code, and deletes the local file in both branches.
	 */
	public boolean sendFile_old(String uploadUrl) {
		boolean isUploaded = false;
		try {
			ContextWrapper cw = new ContextWrapper(this);
			File directory = cw.getDir(this.getFilesDir().getName(), Context.MODE_PRIVATE);
			NewFarmCodeSpinner spin = (NewFarmCodeSpinner) trck_farm_frmcodespin.getSelectedItem();
			String UrlStr = directory + "/" + spin.getFarmcode() + ".jpg";
			Log.e("URL", UrlStr);
			FileOutputStream fos = new FileOutputStream(UrlStr);
			fos.write(this.buffer);
			fos.close();

			OutputStream fileOutputStream = new FileOutputStream(UrlStr);
			fileOutputStream.write(this.buffer);
			fileOutputStream.close();

			compressImage(UrlStr);
			FileInputStream fileInputStream = new FileInputStream(new File(UrlStr));

			URL url = new URL(uploadUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream.writeBytes(
					"Content-Disposition: form-data; name=\"p_deviceid\"" + lineEnd + lineEnd + "ja" + lineEnd);
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedimg\";filename=\"" + UrlStr + "\""
					+ lineEnd);

			outputStream.writeBytes(lineEnd);

			// available() gives the remaining byte count, capped at maxBufferSize, so a 2.5 MiB
			// file is read as chunks of 1 MiB, 1 MiB and 0.5 MiB.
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
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			int rsCode = connection.getResponseCode();
			String rsMsg = connection.getResponseMessage();

			BfmLog.Info(FileUploader.class, "sendFile", "rsCode " + rsCode + "\nrsMsg" + rsMsg);
			Log.e("RES", "rsCode " + rsCode + "\nrsMsg" + rsMsg);
			fileInputStream.close();
			outputStream.flush();
			outputStream.close();
			isUploaded = true;

			if (rsCode == 200) {

				File file1 = new File(directory, "/" + spin.getFarmcode() + ".jpg");
				if (file1.exists()) {
					file1.delete();
				}
			} else {

				File file1 = new File(directory, "/" + spin.getFarmcode() + ".jpg");
				if (file1.exists()) {
					file1.delete();
				}

			}

			isUploaded = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isUploaded;
	}

	private void getUploadData() {
		// Reloads the list cursor on a worker thread, then posts the result handling to the UI
		// thread.
		Thread threadForDateByDate = new Thread(new Runnable() {
			@Override
			public void run() {
				GetCursorView();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// On success the screen returns to preview mode, the farm's stored
						// coordinates are updated, the spinners are reloaded, the local track
						// table is emptied and the activity finishes. On failure only a toast
						// appears, and the row that doInBackground inserted stays.
						if (uploadflag) {
							img_farm.setVisibility(View.GONE);
							btnReset.setVisibility(View.GONE);
							btn_camera.setVisibility(View.VISIBLE);
							mPreview.setVisibility(View.VISIBLE);
							btnSavelocation.setVisibility(View.GONE);

							NewFarmCodeSpinner spin = (NewFarmCodeSpinner) trck_farm_frmcodespin.getSelectedItem();
							farmdao.updateLatlong(ICaster.getEt_String(trck_farm_latitude),
									ICaster.getEt_String(trck_farm_longitude), spin.getFarmcode());
							refresh();
							loadSpinnerData();
							trackfarm_dao.deleteAll();
							ICaster.Toast_msg(TrackFarmsActivity.this, "  Successfully Uploaded  ", 0, 1);
							finish();

						} else {

							ICaster.Toast_msg(TrackFarmsActivity.this, "Upload Failed : Try Again", 0, 0);
						}
					}
				});

			}
		});
		threadForDateByDate.start();

	}

	/**
	 * The non-cancellable horizontal dialog runs from 0 to 100 while the uploads and then the
	 * timed progress loop run.
	 */
	private class dataUploadAsync extends AsyncTask<Integer, Integer, Boolean> {
		private int longProgress;
		ProgressDialog progress = new ProgressDialog(TrackFarmsActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Drawable drawable = getResources().getDrawable(R.drawable.custom_progress_bar_horizontal);
			progress.setProgressDrawable((Drawable) drawable);
			progress.setCancelable(false);
			progress.setMessage(" Location  Uploading ...");
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
			longProgress = 0;
		}

		@Override
		protected Boolean doInBackground(final Integer... args) {

			// The image goes first. Both branches then insert the local row and upload the
			// location, and a failed image counts as uploaded when the location upload succeeds.
			// So uploadflag is set when either upload succeeds.
			boolean isImageUpload = sendFile(dbUploadUrl);
			boolean isServerUpload = false;
			if (isImageUpload) {
				trackfarm_dao.insertItem(getData());
				isServerUpload = db_up_down.Dbupload_location(getData());
			} else {
				trackfarm_dao.insertItem(getData());
				isServerUpload = db_up_down.Dbupload_location(getData());
				if (isServerUpload) {
					isImageUpload = true;
				}
			}
			if (isServerUpload || isImageUpload) {
				uploadflag = true;
			}
			// The bar moves 1% every 100 ms after the uploads finish, so 100 steps add about 10
			// seconds before onPostExecute.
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
			// getUploadData decides the outcome from uploadflag, not from result.
			getUploadData();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			this.progress.setProgress(progress[0]);
		}
	}

	/**
	 * Decodes twice: first only the bounds, then a sampled bitmap that is drawn scaled into a
	 * canvas sized to fit within 612x816 with the aspect ratio kept. The result is rotated from
	 * the EXIF orientation and written as a JPEG at quality 90 to getFilename, the same path
	 * sendFile writes to.
	 */
	public String compressImage(String imageUri) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		// max Height and width values of the compressed image is taken as
		// 816x612
		float maxHeight = 816.0f;
		float maxWidth = 612.0f;
		// Ratios below 0.75 (taller than 3:4) are fitted to the 816 height, ratios above it to the
		// 612 width, and exactly 0.75 gets both limits. A 1280x720 picture has a ratio of about
		// 1.78, so it becomes 612 wide and (612/1280)*720 = 344 high.
		float imgRatio = (float) actualWidth / (float) actualHeight;
		// width and height values are set maintaining the aspect ratio of the
		// image
		if (actualHeight > maxHeight || actualWidth > maxWidth) {
			if (imgRatio < 0.75f) {
				actualWidth = (int) ((maxHeight / actualHeight) * actualWidth);
				actualHeight = (int) maxHeight;
			} else if (imgRatio > 0.75f) {
				actualHeight = (int) ((maxWidth / actualWidth) * actualHeight);
				actualWidth = (int) maxWidth;
			} else {
				actualHeight = (int) maxHeight;
				actualWidth = (int) maxWidth;

			}
		}
		// setting inSampleSize value allows to load a scaled down version of
		// the original image
		options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
		// The second pass decodes pixels at the sampled size; for 1280x720 with sample size 2 that
		// is 640x360.
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];
		try {
			// load the bitmap from its path
			bmp = BitmapFactory.decodeFile(imageUri, options);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
		}
		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
		}
		// Scales the sampled bitmap into the target about its center: 612/640 and 344/360 both
		// give about 0.956, and drawing at 306-320 = -14 across makes the scaled image fill the
		// canvas.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2,
				new Paint(Paint.FILTER_BITMAP_FLAG));
		// check the rotation of the image and display it properly
		ExifInterface exif;
		try {
			exif = new ExifInterface(imageUri);

			// EXIF orientation values 6, 3 and 8 turn into 90, 180 and 270 degree rotations; any
			// other value leaves the image as it is.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix = new Matrix();
			if (orientation == 6) {
				matrix.postRotate(90);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 3) {
				matrix.postRotate(180);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 8) {
				matrix.postRotate(270);
				Log.d("EXIF", "Exif: " + orientation);
			}
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
					matrix, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileOutputStream out = null;
		String filename = getFilename();
		try {
			out = new FileOutputStream(filename);
			// write the compressed bitmap at the destination specified by
			// filename.
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return filename;
	}

	/**
	 * Builds the path from the farm selected now, with the same directory and name pattern as
	 * sendFile, so the compressed image replaces the raw one.
	 */
	public String getFilename() {
		ContextWrapper cw = new ContextWrapper(this);
		File directory = cw.getDir(this.getFilesDir().getName(), Context.MODE_PRIVATE);
		NewFarmCodeSpinner spin = (NewFarmCodeSpinner) trck_farm_frmcodespin.getSelectedItem();
		String uriSting = (directory + "/" + spin.getFarmcode() + ".jpg");
		return uriSting;
	}

	/**
	 * Takes the smaller of the rounded height and width ratios, then raises the sample size until
	 * the pixel count is at most twice the requested count. For 4000x3000 with a 612x459 request,
	 * both ratios round to 7; 12,000,000/49 is about 244,898, under the cap of 561,816, so the
	 * result is 7.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// use the smaller of the height and width ratios
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		final float totalPixels = width * height;
		// Anything more than 2x the requested pixels we'll sample down further
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		return inSampleSize;
	}

	@Override
	public void onBackPressed() {

		// Zeroing the statics means the next instance starts at "0.0", which validation rejects
		// until new coordinates arrive.
		gpsLongitude = 0.0;
		gpsLatitude = 0.0;
		finish();
		super.onBackPressed();
	}

	private void updateForLocation() {
	}

	/**
	 * Returns the position as the item id, which lets validation treat id 0 as the first row. Each
	 * row shows "code-name".
	 */
	private class farmADapter extends BaseAdapter {

		private Context con;
		private LayoutInflater inflater;
		ArrayList<NewFarmCodeSpinner> aList;

		public farmADapter(Context ctx, ArrayList<NewFarmCodeSpinner> farms) {
			con = ctx;
			aList = farms;

		}

		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int position) {
			return aList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup arg2) {
			View vi = convertView;
			inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated only when no recycled view is given; the inflater is
			// looked up again on every call.
			if (convertView == null)
				vi = inflater.inflate(R.layout.activity_trackspinneritem, arg2, false);
			LinearLayout layOuter = (LinearLayout) vi.findViewById(R.id.layOuter);
			TextView txtFarm = (TextView) vi.findViewById(R.id.txtFarm);
			ImageView imgChicken = (ImageView) vi.findViewById(R.id.imgChicken);
			View viewBottom = (View) vi.findViewById(R.id.viewLine);

			txtFarm.setText(aList.get(i).getFarmcode() + "-" + aList.get(i).getFarmname());

			// Row 0 is centered with no icon and no divider; the later rows show a divider.
			if (i == 0) {
				imgChicken.setVisibility(View.GONE);
				viewBottom.setVisibility(View.GONE);
				txtFarm.setGravity(Gravity.CENTER);
			} else {
				viewBottom.setVisibility(View.VISIBLE);
			}

			// A housed count above 0 hides the icon and left-aligns the text. A count of 0 or less
			// gets the trackfarms_empty background and the icon, except on row 0, which stays
			// centered without the icon.
			if (Integer.parseInt(aList.get(i).getHoused()) > 0) {
				imgChicken.setVisibility(View.GONE);
				layOuter.setBackgroundColor(android.R.color.transparent);
				txtFarm.setGravity(Gravity.LEFT);
			} else {
				layOuter.setBackgroundColor(con.getResources().getColor(R.color.trackfarms_empty));
				txtFarm.setGravity(Gravity.LEFT);
				imgChicken.setVisibility(View.VISIBLE);
				if (i == 0) {
					imgChicken.setVisibility(View.GONE);
					layOuter.setBackgroundColor(android.R.color.transparent);
					txtFarm.setGravity(Gravity.CENTER);
				}
			}

			return vi;
		}

	}
}
