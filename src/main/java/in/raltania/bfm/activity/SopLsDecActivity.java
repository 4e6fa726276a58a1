/*
 * Lets the logged-in LS code declare an SOP incentive for one farm and send it to the server, with
 * a list of saved declarations below the form. Choosing a line code loads that line's farm entries
 * from the declaration DAO into the farm spinner. Choosing a farm fills read-only fields with its
 * code, name, batch number and incentive rate. Saving first checks the network, the login, both
 * spinners and the declaration checkbox, then inserts a record built from the selected farm entry.
 * After a successful insert it uploads on a worker thread and refreshes the list from
 * GetRecordCursor.
 */
package in.raltania.bfm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.SopLsDeclarationDAO;
import in.raltania.bfm.database.DataExpImporter;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.SopLsDeclarationPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SopLsDecActivity extends MenuActivity {

	/** Cursorview. */
	private ListView lv_sopdec_tbl;
	private EditText  fld_amount, show_farmcode, show_farmname,show_batchnum;
	private TextView  show_lscode;
	private Spinner fld_spinner_linecode,fld_spinner_farmcode;
	private CheckBox  checkPay;
	private NetworkUtil netutil;
	private ProgressDialog progressDialog;
	private SopLsDeclarationDAO sopdecDAO;
	private ImageButton imgbtnSave;
	private FarmDetailsDAO farmsdao;
	private DatabaseUpDown db_up_down;
	private DataExpImporter dataxmlexporter;

	/**
	 * Column names are paired by index with the view ids in to, so both arrays must stay the same
	 * length and order; the cursor must also supply an _id column for SimpleCursorAdapter.
	 */
	String from[] = { "_id",
			"FARM_CODE",
			"BATCH_NO",
			"INCENTIVE_RATE",
			"is_uploaded",
			"entryCreation_date" };
	int to[] = { R.id.tvIdShow,
			R.id.tvFarmCode, R.id.tvBatchNo,
			R.id.tvSopRate,
			R.id.tvIsUploaded,
			R.id.tvCreatedDate };
	public SopLsDecActivity() {

	}

	final Context context = this;

	/**
	 * Set once when the activity instance is built and final, so every reset and save in this
	 * screen uses the code that was logged in at that moment.
	 */
	private final String selectedlscode = Userinfo.getLscode();// logged-in LS code
	
	/**
	 * Written by the upload worker thread and read afterwards in the runnable it posts to the UI
	 * thread.
	 */
	boolean uploadflag = false;
	// Handler Function
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.ui_sop_main);
		// The helpers are built before Field_mappers, Field_listeners and GetCursorView because
		// the spinner loading and the list query use farmsdao and sopdecDAO.
		netutil = new NetworkUtil(context);
		farmsdao = new FarmDetailsDAO(context);
		sopdecDAO = new SopLsDeclarationDAO(context);
		dataxmlexporter = new DataExpImporter(context);
		db_up_down = new DatabaseUpDown(context);
		Field_mappers();
		Field_listeners();
		GetCursorView();
	}

	// closing the database
	@Override
	protected void onDestroy() {
		// Releases the declaration DAO opened in onCreate.
		super.onDestroy();
		// Close the database
		if (sopdecDAO != null)
			sopdecDAO.close();
	}


	private void Field_mappers() {
		fld_spinner_linecode =(Spinner)findViewById(R.id.fld_spinner_linecode);		
		fld_spinner_farmcode =(Spinner)findViewById(R.id.fld_spinner_farmcode);		
		fld_amount = (EditText) findViewById(R.id.fld_amount);
		show_farmcode = (EditText) findViewById(R.id.show_farmcode);
		show_farmname = (EditText) findViewById(R.id.show_farmname);
		show_batchnum = (EditText) findViewById(R.id.show_batchnum);
		show_lscode = (EditText) findViewById(R.id.show_lscode);
		checkPay = (CheckBox) findViewById(R.id.checkPay);
		imgbtnSave = (ImageButton) findViewById(R.id.imgbtnSave);
		lv_sopdec_tbl = (ListView) findViewById(R.id.lv_sopdec_tbl);

		// Removing the key listeners makes these fields display-only, so their values come only
		// from the farm selection and reset_fields.
		show_farmcode.setKeyListener(null);
		show_farmname.setKeyListener(null);
		show_batchnum.setKeyListener(null);
		fld_amount.setKeyListener(null);
		show_lscode.setKeyListener(null);
		reset_fields();
	}

	// Reset Fields
	private void reset_fields() {	
		// Unlike resetValues, this also moves both spinners back to their first entry and shows
		// the logged-in LS code again.
		fld_spinner_linecode.setSelection(0);
		fld_spinner_farmcode.setSelection(0);
		show_farmcode.setText("");
		show_farmname.setText("");
		show_batchnum.setText("");
		fld_amount.setText("");
		show_lscode.setText(selectedlscode);
		checkPay.setChecked(false);
	}

	/**
	 * Clears only the farm detail fields and the checkbox, leaving the spinners alone, so the farm
	 * selection listener can call it without undoing the user's choice.
	 */
	private void resetValues(){
		show_farmcode.setText("");
		show_farmname.setText("");
		show_batchnum.setText("");
		fld_amount.setText("");
		checkPay.setChecked(false);
	}

	/**
	 * Checks run in order and the first failure shows its toast; a spinner whose first entry (id
	 * 0) is selected counts as not chosen and is opened for the user, so a line code at position 0
	 * gives "Select LineCode".
	 */
	private boolean validation() {
		boolean flag;
		if (!netutil.isOnline()) {
			ICaster.Toast_msg(this, "Offline Entry Not Allowed", Toast.LENGTH_SHORT, 0);
			return false;
		} else if (!Userinfo.isUserPresent()) {
			ICaster.Toast_msg(this, "Re-Login", Toast.LENGTH_LONG, 0);
			return false;
		} else if (fld_spinner_linecode.getSelectedItemId()==0) {
			ICaster.Toast_msg(this, "Select LineCode", Toast.LENGTH_LONG, 0);
			fld_spinner_linecode.performClick();
			fld_spinner_linecode.requestFocus();
			flag = false;
		} else if (fld_spinner_farmcode.getSelectedItemId()==0) {
			ICaster.Toast_msg(this, "Select Farmcode", Toast.LENGTH_LONG, 0);
			fld_spinner_farmcode.performClick();
			fld_spinner_farmcode.requestFocus();
			flag = false;
		}else if(!checkPay.isChecked()){
			ICaster.Toast_msg(this, "No SOP declaration", Toast.LENGTH_SHORT, 0);
			flag = false;
		} else {

			flag = true;
		}
		return flag;
	}

	// Listeners
	public void Field_listeners() {

		// The line adapter is set before the line listener is attached, and each line selection
		// reloads the farm spinner through loadFarmSpinnerData.
		loadLineSpinnerData();
		spin_linecodeOnselection();		
		spin_farmcodeOnselection();		
		saveBtnListener();
	}

	private void loadLineSpinnerData() {
		try{
			// Any failure while reading line codes is swallowed and leaves the line spinner
			// without an adapter.
			List<String> allLinescodes = farmsdao.getAllLinescodes();
			ArrayAdapter<String> dataAdapterHalls = new ArrayAdapter<String>(this,R.layout.custom_spinnerview, R.id.cust_spinner,allLinescodes);
			fld_spinner_linecode.setAdapter(dataAdapterHalls);	
		}catch(Exception e){}

	}
	private void loadFarmSpinnerData() {
		try{
			// Farm entries are looked up with the selected line code as text; each
			// SopLsDeclarationPOJO is shown through its toString in the spinner row.
			ArrayList<SopLsDeclarationPOJO> allFarmCode_spinner = sopdecDAO.getAllFarmCode_spinner(String.valueOf(fld_spinner_linecode.getSelectedItem()));
			ArrayAdapter<SopLsDeclarationPOJO> autoshedcodeadapter = new ArrayAdapter<SopLsDeclarationPOJO>(this,R.layout.custom_spinnerview, R.id.cust_spinner,allFarmCode_spinner);
			fld_spinner_farmcode.setAdapter(autoshedcodeadapter);	
		}catch(NullPointerException e){}
		catch(Exception e){e.printStackTrace();}

	}

	private void spin_linecodeOnselection(){
		fld_spinner_linecode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				loadFarmSpinnerData();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	private void spin_farmcodeOnselection(){
		fld_spinner_farmcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Position 0 is skipped like the placeholder checked in validation; for any other
				// farm, the old values are cleared before the new ones are filled in.
				if(position!=0){
					resetValues();
					SopLsDeclarationPOJO item=(SopLsDeclarationPOJO) fld_spinner_farmcode.getSelectedItem();
					show_farmcode.setText(item.getFARM_CODE());
					show_farmname.setText(item.getFARM_NAME());
					show_batchnum.setText(item.getBATCH_NO());
					fld_amount.setText(String.valueOf(item.getINCENTIVE_RATE()));
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}});

	}
	private void saveBtnListener() {
		imgbtnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validation()) {
					long result;
					// The saved record copies its batch, farm and rate data from the selected
					// spinner object rather than from the on-screen fields, and its LS code from
					// selectedlscode.
					SopLsDeclarationPOJO item=(SopLsDeclarationPOJO) fld_spinner_farmcode.getSelectedItem();
					SopLsDeclarationPOJO sopDec_pojo = new SopLsDeclarationPOJO();
					
					sopDec_pojo.setBATCH_ID(item.getBATCH_ID());
					sopDec_pojo.setBATCH_NO(item.getBATCH_NO());
					sopDec_pojo.setFARM_CODE(item.getFARM_CODE());
					sopDec_pojo.setLS_CODE(selectedlscode);
					sopDec_pojo.setINCENTIVE_RATE(item.getINCENTIVE_RATE());
					sopDec_pojo.setINCENTIVE_FLAG(item.getINCENTIVE_FLAG());
					//Inserting POJO into the Database
					result = sopdecDAO.insertItem(sopDec_pojo);

					// An insert result of 1 or more counts as saved and starts the upload; any
					// smaller value is reported to the user as an existing declaration for this
					// farm.
					if (result >= 1) {
						ICaster.Toast_msg(SopLsDecActivity.this, "Saved : ",	Toast.LENGTH_SHORT, 1);
						uploadSop();
					} else {
						ICaster.Toast_msg(SopLsDecActivity.this, " Duplications Found "
								+ "\n" + "Already Sop Decalred for this Farm " + "\n",
								Toast.LENGTH_SHORT, 0);
					}
				}
			}
		});
	}


	/**
	 * Does nothing when offline; validation has already refused offline saves.
	 */
	private void uploadSop() {
		if (netutil.isOnline()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(" Data  Uploading ...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			// The progress values are fixed steps around the upload call, not a measure of the
			// bytes sent.
			progressDialog.setProgress(14);
			new Thread(new Runnable() {

				@Override
				public void run() {
					//Updating progress bar
					progressDialog.setProgress(90);
					//Uploading the SopLS Declaration data
					uploadflag=db_up_down.Dbupload("Ls Declaration");
					// Updating progress bar
					progressDialog.setProgress(95);
					//Refreshing CursorList View Data
					GetCursorView();
					// Updating progress bar
					progressDialog.setProgress(98);
					// Dismiss the progressDialog on the UI thread
					progressHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.setProgress(100);
							progressDialog.dismiss();
						}
					});
					// On success the form is reset and the list is queried again; on failure the
					// fields keep their values so the user can try again.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (uploadflag ) {
								reset_fields();
								GetCursorView();
								ICaster.Toast_msg(SopLsDecActivity.this,
										"  Successfully Uploaded  ", 0,1);
							} else {
								ICaster.Toast_msg(SopLsDecActivity.this,
										"Upload Failed : Try Again", 0, 0);
							}
						}
					});
				}
			}).start();
		}
	}

	//  Getting the Data From Database to List View
	protected void GetCursorView() {
		// A null cursor leaves the current list as it is; otherwise a new adapter over the fresh
		// cursor replaces the old one on each call.
		Cursor dispcursor = sopdecDAO.GetRecordCursor();
		if (dispcursor != null) {
			try {
				dispcursor.moveToFirst();
				@SuppressWarnings("deprecation")
				SimpleCursorAdapter adapter = new SimpleCursorAdapter(
						SopLsDecActivity.this, R.layout.ui_sop_view,
						dispcursor, from, to);
				lv_sopdec_tbl.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
