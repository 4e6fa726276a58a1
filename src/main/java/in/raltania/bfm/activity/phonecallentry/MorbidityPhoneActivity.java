/*
 * Collects a day's morbidity observations for one farm on a phone call entry screen and saves them
 * through the observation DAO. onCreate works out the date key and loads every observation.
 * get_questions then uses generate_itemlist to inflate one checkable row per observation, grouped
 * under category headers and prefilled from what was already saved for that date and farm. Ticking
 * or unticking "Normal" deletes the saved header and rebuilds the whole list, so "Normal" either
 * stands alone or the full list returns. Save validates the ticked rows, inserts them and closes
 * the screen on success.
 */
package in.raltania.bfm.activity.phonecallentry;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.SuperActivity;
import in.raltania.bfm.activity.phonecallentry.dto.SugObservationPhoneMasterDAO;
import in.raltania.bfm.activity.phonecallentry.pojo.MainDisplayPhoneDetails;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.SugObservationMaster;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MorbidityPhoneActivity extends SuperActivity{
	Button btnSave;
	RadioButton rdn_yes, rdn_no;
	LinearLayout lyt_dyn,lyt_observation; 
	/**
	 * Refilled on every save attempt with the observations of the ticked rows, each carrying its
	 * captured value, and handed to insertobervation.
	 */
	List<SugObservationMaster> tempObservationpojo;
	/**
	 * Filled by generate_itemlist and cleared before each rebuild of lyt_dyn, so each entry stays
	 * matched to a row currently on screen.
	 */
	List<CheckBox> allEds;
	List<EditText> allEds_1;

	List<SugObservationMaster> Observationpojo;

	SugObservationPhoneMasterDAO ObservationMasterDAO;
	LsloginDAO ls;
	FarmDetailsDAO farmsdao;
	private FarmDetailsPOJO farmmaster;
	/**
	 * cat_name holds the category of the last row built, so a header shows only where the category
	 * changes; str_server_date is the dd-MMM-yyyy key used in every DAO call.
	 */
	String cat_name = "",str_server_date ="";
	/**
	 * Read once when the activity object is created, so it is the farm chosen before this screen
	 * opened.
	 */
	private final String selectedfarmcode = MainDisplayPhoneDetails
			.getShowfarmcode();
	/**
	 * checknormal becomes 1 when Normal is saved for today; firsttime becomes 1 after any click on
	 * Normal and stops later rebuilds from prefilling rows with saved data.
	 */
	int checknormal = 0,firsttime=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_morbidity_main);
        
		allEds = new ArrayList<CheckBox>();
		allEds_1 = new ArrayList<EditText>();
		tempObservationpojo = new ArrayList<SugObservationMaster>();
		Observationpojo = new ArrayList<SugObservationMaster>();
		ObservationMasterDAO = new SugObservationPhoneMasterDAO(this);
		ls = new LsloginDAO(this);
		farmsdao = new FarmDetailsDAO(this);

		lyt_dyn = (LinearLayout) findViewById(R.id.lyt_dyn);
		lyt_observation = (LinearLayout) findViewById(R.id.lyt_observation);
		rdn_yes = (RadioButton) findViewById(R.id.rdn_yes);
		rdn_no = (RadioButton) findViewById(R.id.rdn_no);
		btnSave = (Button) findViewById(R.id.btnSave);
		
		farmmaster = farmsdao.getFarmDetails(selectedfarmcode);
		

		lyt_dyn.removeAllViews();

		
		// Must run before the header checks and get_questions, since they all look up records by
		// str_server_date.
		get_serverdate();
		Observationpojo = ObservationMasterDAO.getAllData("");
		// An existing header for this date and farm means the screen is editing an earlier entry.
		if (ObservationMasterDAO.checkobservationheader(str_server_date,selectedfarmcode)) {
			btnSave.setText("Update");
		}
		get_questions();	
		
		rdn_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lyt_observation.setVisibility(View.VISIBLE);														
			}
		});
		rdn_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Answering no closes the screen without saving anything.
				lyt_observation.setVisibility(View.GONE);	
				finish();
			}
		});
		
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so rows from an attempt that failed validation are not carried
				// into the next one.
				tempObservationpojo.clear();
				try {
					int chk_cnt = 0;
					int empty_cnt = 0;
					int check_cnt = 0;
					if (allEds.size() > 0) {
						// allEds and allEds_1 are matched by index; each checkbox carries the
						// observation of its row as its tag, so the rows shown may be any subset
						// of Observationpojo.
						for (int i = 0; i < allEds.size(); i++) {
							if (allEds.get(i).isChecked()) {
								SugObservationMaster e = new SugObservationMaster();
								e = (SugObservationMaster) allEds.get(i).getTag();
								chk_cnt++;
								// A row that needs input is rejected when empty or when its
								// whole-number value is outside 1 to 100: "0" or "150" sets
								// check_cnt, while "abc" or "12.5" makes parseInt throw, and the
								// outer catch shows that as a toast.
								if (e.getINPUT_CAPTURE().equals("Y")&& allEds_1.get(i).getText().toString().equals("")) {
									empty_cnt = 1;
								}
								 else  if (e.getINPUT_CAPTURE().equals("Y") && (Integer.parseInt(allEds_1.get(i).getText().toString().trim())<=0 || Integer.parseInt(allEds_1.get(i).getText().toString().trim())>100))
								 {									
									 check_cnt=1;
								 }
								
								else {
									e.setINPUT_VALUE(allEds_1.get(i).getText().toString());

								}

								// Rows that take no input always save an empty value.
								if (e.getINPUT_CAPTURE().equals("N")) {
									e.setINPUT_VALUE("");
								}

								tempObservationpojo.add(e);
							}
						}
					}

					// The checks run in a fixed order, so only the first failing rule is reported:
					// no selection, then a missing value, then a value out of range.
					if (chk_cnt == 0) {
						ICaster.Toast_msg(MorbidityPhoneActivity.this,
								"Select anyone of Morbidity Observations", 0, 0);
						return;
					}
					if (empty_cnt == 1) {
						ICaster.Toast_msg(MorbidityPhoneActivity.this,
								"Enter the % of birds", 0, 0);
						return;
					}
					if (check_cnt == 1) {
						ICaster.Toast_msg(MorbidityPhoneActivity.this,
								"Entered % of birds not greater than 100 and not equal 0", 0, 0);
						return;
					}

					LsLoginPOJO lspojo = new LsLoginPOJO();
					lspojo = ls.getDetails(Userinfo.getLscode());					
					

					// farmmaster is the record loaded in onCreate; a failed insert keeps the
					// screen open with an error toast.
					if (ObservationMasterDAO.insertobervation(
							str_server_date,
							lspojo.getLedger_Id(),
							farmmaster.getORG_ID(),
							Userinfo.getLscode(),
							selectedfarmcode, farmmaster.getCUR_BATCH_ID(),
							tempObservationpojo)) {
						finish();
					} else {
						ICaster.Toast_msg(MorbidityPhoneActivity.this,
								"error in save process", 0, 0);
					}
				} catch (Exception e) {
					ICaster.Toast_msg(MorbidityPhoneActivity.this,
							e.getMessage(), 0, 0);
				}

			}
		});
	}

	private void get_questions() {

		// when "Normal" is already saved for today, only the "Normal" item is shown
		for (int i = 0; i < Observationpojo.size(); i++) {
			SugObservationMaster temppojo = Observationpojo.get(i);
			if(temppojo.getOBSERVATION_DESCRIPTION().equals("Normal") && ObservationMasterDAO.checkobservationheaderid(str_server_date,selectedfarmcode,temppojo.getOBSERVATION_ID()))
			{
				checknormal=1;					
			}
		}	
		// Rows are added in Observationpojo order, which lets generate_itemlist show a category
		// header only at the first row of each run of one category.
		for (int i = 0; i < Observationpojo.size(); i++) {
			SugObservationMaster temppojo = Observationpojo.get(i);
			if(checknormal==1)
			{
				if(temppojo.getOBSERVATION_DESCRIPTION().equals("Normal"))
					{
					lyt_dyn.addView(generate_itemlist(temppojo));
					}					
			}
			else
			{
				lyt_dyn.addView(generate_itemlist(temppojo));
			}

		}
	}

	/**
	 * Converts the stored server date from dd-MM-yyyy to dd-MMM-yyyy; for example, a month of 03
	 * becomes Mar.
	 */
	private void get_serverdate()
	{
		String Server_date = ls.getServerDate(Userinfo.getLscode());
		Calendar myCal = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH);
		SimpleDateFormat format_ = new SimpleDateFormat("dd-MMM-yyyy",
				Locale.ENGLISH);
		try {
			// If parsing fails the calendar keeps the device's current time, so the key falls back
			// to today's local date.
			myCal.setTime(format.parse(String.valueOf(Server_date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		str_server_date = format_.format(myCal.getTime());
		
	}
	/**
	 * Builds one row, registers its checkbox and input field at the same index in the two lists,
	 * and sets its ticked state and value; callers add the returned view to lyt_dyn.
	 */
	public View generate_itemlist(SugObservationMaster sugstockitems) {
		View child;
		LayoutInflater vr = LayoutInflater.from(this);
		child = vr.inflate(R.layout.singleview_morbidity_details, null);

		TextView txt_cat_name = (TextView) child
				.findViewById(R.id.txt_cat_name);
		CheckBox chk_itemname = (CheckBox) child
				.findViewById(R.id.chk_itemname);
		LinearLayout lyt_cat_name = (LinearLayout) child
				.findViewById(R.id.lyt_cat_name);
		LinearLayout lyt_moribidity = (LinearLayout) child
				.findViewById(R.id.lyt_morbidity);

		EditText fld_moribidity = (EditText) child.findViewById(R.id.fld_morbidity);
		
		chk_itemname.setText(sugstockitems.getOBSERVATION_DESCRIPTION());
		// The tag lets the save handler recover the observation from the checkbox.
		chk_itemname.setTag(sugstockitems);
		allEds.add(chk_itemname);
		allEds_1.add(fld_moribidity);

		if (!cat_name.equals(sugstockitems.getCATEGORY())) {
			lyt_cat_name.setVisibility(View.VISIBLE);
			txt_cat_name.setText(sugstockitems.getCATEGORY());
			cat_name = sugstockitems.getCATEGORY();
		} else {
			lyt_cat_name.setVisibility(View.GONE);
		}
		if (sugstockitems.getINPUT_CAPTURE().equals("Y")) {
			lyt_moribidity.setVisibility(View.VISIBLE);
		} else {
			lyt_moribidity.setVisibility(View.GONE);
		}
		if(sugstockitems.getISSELECT().equals("1"))
		{
			chk_itemname.setChecked(true);
		}
		

		// Only while firsttime is 0 does a saved record tick the row, mark the object selected
		// and, for input rows, prefill the stored value.
		if(ObservationMasterDAO.checkobservationheaderid(str_server_date,selectedfarmcode,sugstockitems.getOBSERVATION_ID())&& firsttime==0)
		{
			sugstockitems.setISSELECT("1");
			chk_itemname.setChecked(true);
		}
		
		if(ObservationMasterDAO.checkobservationheaderid(str_server_date,selectedfarmcode,sugstockitems.getOBSERVATION_ID())&& sugstockitems.getINPUT_CAPTURE().equals("Y") && firsttime==0)
		{
			fld_moribidity.setText(ObservationMasterDAO.getnputvalude(str_server_date,selectedfarmcode,sugstockitems.getOBSERVATION_ID()));
		}
		
		chk_itemname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset so the rebuild below starts its category headers afresh from the first
				// row.
				cat_name = "";
				if (sugstockitems.getOBSERVATION_DESCRIPTION().equals("Normal")) {
					if (chk_itemname.isChecked()) {
						
						// Ticking Normal rebuilds the list with only the Normal row, marks every
						// other observation unselected and deletes the saved header for this date,
						// farm and batch.
						lyt_dyn.removeAllViews();
						allEds.clear();
						allEds_1.clear();
						chk_itemname.setChecked(true);
						// The old view is discarded by the rebuild; setting ISSELECT to 1 is what
						// keeps the rebuilt Normal row ticked.
						sugstockitems.setISSELECT("1");
						firsttime=1;
						for (int k = 0; k < Observationpojo.size(); k++) {
							SugObservationMaster cast_pojo = new SugObservationMaster();
							cast_pojo = (SugObservationMaster) Observationpojo
									.get(k);
							if (cast_pojo.getOBSERVATION_DESCRIPTION().equals("Normal")) {
								ObservationMasterDAO.deleteheader(
										str_server_date,
										selectedfarmcode,
										farmmaster.getCUR_BATCH_ID());
								lyt_dyn.addView(generate_itemlist(cast_pojo));
							}
							else
							{
								cast_pojo.setISSELECT("0");
							}

						}
					}
					else
					{
						// Unticking Normal deletes the saved header and rebuilds all rows
						// unticked.
						lyt_dyn.removeAllViews();
						allEds.clear();
						allEds_1.clear();
						chk_itemname.setChecked(false);
						sugstockitems.setISSELECT("0");
						firsttime=1;
						ObservationMasterDAO.deleteheader(
								str_server_date,
								selectedfarmcode,
								farmmaster.getCUR_BATCH_ID());
						for (int k = 0; k < Observationpojo.size(); k++) {
							SugObservationMaster cast_pojo = new SugObservationMaster();
							cast_pojo = (SugObservationMaster) Observationpojo
									.get(k);
							cast_pojo.setISSELECT("0");
							lyt_dyn.addView(generate_itemlist(cast_pojo));
						}

					}
				} 
				else {
					if (chk_itemname.isChecked()) {
						chk_itemname.setChecked(true);
						sugstockitems.setISSELECT("1");
						
					} else {
						// Unticking another row also clears its input, so no earlier figure is
						// left in the field.
						chk_itemname.setChecked(false);
						sugstockitems.setISSELECT("0");
						if (sugstockitems.getINPUT_CAPTURE().equals("Y")) {
							fld_moribidity.setText("");
						}
					}
				}
			}
		});
		return child;

	}
}
