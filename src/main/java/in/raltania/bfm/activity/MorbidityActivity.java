/*
 * Records the day's morbidity observations for the selected farm as a checklist built from the
 * observation master, with a percentage field for items that need input. onCreate loads the farm
 * and converts the server date to dd-MMM-yyyy. It uses that date and the farm code to find an
 * existing saved header, which turns the button into Update and pre-checks the saved items.
 * generate_itemlist builds each row and appends its checkbox and input field to the parallel lists
 * allEds and allEds_1, which the save handler reads index by index. Checking Normal rebuilds the
 * list with only the Normal row and deletes the saved data, while unchecking it rebuilds every
 * item.
 */
package in.raltania.bfm.activity;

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

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.SugObservationMasterDAO;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.SugObservationMaster;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MorbidityActivity extends SuperActivity {
	Button btnSave;
	LinearLayout lyt_dyn, lyt_observation;
	RadioButton rdn_yes, rdn_no;
	FarmDetailsDAO farmsdao;
	/**
	 * allEds and allEds_1 stay index-aligned: each generate_itemlist call adds one checkbox and
	 * its input field together, and both lists are cleared together before a rebuild.
	 */
	List<CheckBox> allEds = new ArrayList<CheckBox>();
	List<EditText> allEds_1 = new ArrayList<EditText>();
	SugObservationMasterDAO ObservationMasterDAO;
	LsloginDAO ls;

	List<SugObservationMaster> Observationpojo = new ArrayList<SugObservationMaster>();

	List<SugObservationMaster> tempObservationpojo = new ArrayList<SugObservationMaster>();
	/**
	 * Category of the last row built; a header is shown only when the category changes, so this is
	 * reset before every rebuild.
	 */
	String cat_name = "";
	/**
	 * Read once when the activity object is created, so the farm cannot change while the screen is
	 * open.
	 */
	private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
	private FarmDetailsPOJO farmmaster;
	String str_server_date = "";
	/**
	 * checknormal is 1 when a saved Normal observation exists, which limits the list to Normal;
	 * firsttime becomes 1 after the first Normal click, and from then on rows are no longer
	 * restored from saved data.
	 */
	int checknormal = 0, firsttime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ui_morbidity_main);

		ObservationMasterDAO = new SugObservationMasterDAO(MorbidityActivity.this);
		ls = new LsloginDAO(MorbidityActivity.this);
		farmsdao = new FarmDetailsDAO(MorbidityActivity.this);

		lyt_dyn = (LinearLayout) findViewById(R.id.lyt_dyn);
		lyt_observation = (LinearLayout) findViewById(R.id.lyt_observation);
		rdn_yes = (RadioButton) findViewById(R.id.rdn_yes);
		rdn_no = (RadioButton) findViewById(R.id.rdn_no);
		btnSave = (Button) findViewById(R.id.btnSave);

		farmmaster = farmsdao.getFarmDetails(selectedfarmcode);

		lyt_dyn.removeAllViews();
		// Must run before the header checks and get_questions, which all key on str_server_date.
		get_serverdate();
		Observationpojo = ObservationMasterDAO.getAllData("");

		if (ObservationMasterDAO.checkobservationheader(str_server_date, selectedfarmcode)) {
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
				lyt_observation.setVisibility(View.GONE);
				// Answering no closes the screen without saving.
				finish();
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tempObservationpojo.clear();
				int selected_observation = 0;
				int ret_flag = 0;
				int range_flag = 0;
				try {
					// Walks checkboxes and fields by the same index; each tag is the same
					// SugObservationMaster held in Observationpojo, so setting its input value
					// also changes the master list entry.
					if (allEds.size() > 0) {
						for (int i = 0; i < allEds.size(); i++) {
							if (allEds.get(i).isChecked()) {
								SugObservationMaster sug = new SugObservationMaster();
								sug = (SugObservationMaster) allEds.get(i).getTag();
								selected_observation++;
								// For items that need input, empty text sets ret_flag and a value
								// outside 1 to 100 sets range_flag: 0 or 101 is rejected and 50 is
								// stored. Non-numeric text makes parseInt throw, and the catch
								// shows its message.
								if (sug.getINPUT_CAPTURE().equals("Y")
										&& allEds_1.get(i).getText().toString().equals("")) {
									ret_flag = 1;
								} else if (sug.getINPUT_CAPTURE().equals("Y")
										&& (Integer.parseInt(allEds_1.get(i).getText().toString().trim()) <= 0
										|| Integer.parseInt(allEds_1.get(i).getText().toString().trim()) > 100)) {
									range_flag = 1;
								} else {
									sug.setINPUT_VALUE(allEds_1.get(i).getText().toString());
								}
								// Items that need no input always save an empty value.
								if (sug.getINPUT_CAPTURE().equals("N"))
									sug.setINPUT_VALUE("");
								tempObservationpojo.add(sug);
							}
						}
					}
					// The checks run in this order, so with nothing selected the empty-field and
					// range messages are not shown; any failed check returns before saving.
					if (selected_observation == 0) {
						ICaster.Toast_msg(MorbidityActivity.this, "Select anyone of Morbidity Observations", 0, 0);
						return;
					} else if (ret_flag == 1) {
						ICaster.Toast_msg(MorbidityActivity.this, "Enter the % of birds", 0, 0);
						return;
					} else if (range_flag == 1) {
						ICaster.Toast_msg(MorbidityActivity.this,
								"Entered % of birds not greater than 100 and not equal 0", 0, 0);
						return;
					}

					LsLoginPOJO lspojo = new LsLoginPOJO();
					lspojo = ls.getDetails(Userinfo.getLscode());
					// Saves the collected items under the server date, the user's ledger, the
					// farm's organisation, the farm code and its current batch; the screen closes
					// only if the save succeeds.
					if (ObservationMasterDAO.insertobervation(str_server_date, lspojo.getLedger_Id(),
							farmmaster.getORG_ID(), Userinfo.getLscode(), selectedfarmcode,
							farmmaster.getCUR_BATCH_ID(), tempObservationpojo)) {

						finish();
					} else {
						ICaster.Toast_msg(MorbidityActivity.this, "error in save process", 0, 0);
					}
				} catch (Exception e) {
					ICaster.Toast_msg(MorbidityActivity.this, e.getMessage(), 0, 0);
				}
			}
		});
	}

	/**
	 * Runs in two passes: the first only sets checknormal, by asking whether Normal is already
	 * saved for this date and farm, and the second adds either just the Normal row or every row.
	 */
	private void get_questions() {
		SugObservationMaster sugstockitemspojo;
		for (int j = 0; j < Observationpojo.size(); j++) {
			sugstockitemspojo = Observationpojo.get(j);
			if (sugstockitemspojo.getOBSERVATION_DESCRIPTION().equals("Normal")
					&& ObservationMasterDAO.checkobservationheaderid(str_server_date, selectedfarmcode,
					sugstockitemspojo.getOBSERVATION_ID())) {
				checknormal = 1; // a saved Normal observation means only Normal is shown
			}
		}
		for (int i = 0; i < Observationpojo.size(); i++) {
			sugstockitemspojo = Observationpojo.get(i);
			if (checknormal == 1) { // normal
				if (sugstockitemspojo.getOBSERVATION_DESCRIPTION().equals("Normal"))
					lyt_dyn.addView(generate_itemlist(sugstockitemspojo));
			} else { // abnormal
				lyt_dyn.addView(generate_itemlist(sugstockitemspojo));
			}

		}
	}

	/**
	 * Parses the stored server date as dd-MM-yyyy and reformats it with a three-letter English
	 * month, so month 03 becomes Mar; if parsing fails, the Calendar keeps the current device time
	 * and today's date is used.
	 */
	private void get_serverdate() {
		String serverdate = ls.getServerDate(Userinfo.getLscode());
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH);
		SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MMM-yyyy",
				Locale.ENGLISH);
		try {
			calendar.setTime(formatter1.parse(String.valueOf(serverdate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		str_server_date = formatter2.format(calendar.getTime());
	}

	/**
	 * Builds one row, registers its views in allEds and allEds_1, and restores its selection and
	 * input; rows should arrive grouped by category, because a header appears only when the
	 * category changes.
	 */
	public View generate_itemlist(final SugObservationMaster sugstockitems) {
		View itemView = LayoutInflater.from(this).inflate(R.layout.singleview_morbidity_details, null);

		TextView txtcate_name = (TextView) itemView.findViewById(R.id.txt_cat_name);
		final CheckBox chk_itemname = (CheckBox) itemView.findViewById(R.id.chk_itemname);
		final LinearLayout lyt_cat_name = (LinearLayout) itemView.findViewById(R.id.lyt_cat_name);
		LinearLayout lyt_morbidity = (LinearLayout) itemView.findViewById(R.id.lyt_morbidity);
		final EditText fld_morbidity = (EditText) itemView.findViewById(R.id.fld_morbidity);

		chk_itemname.setText(sugstockitems.getOBSERVATION_DESCRIPTION());
		chk_itemname.setTag(sugstockitems);
		allEds.add(chk_itemname);

		allEds_1.add(fld_morbidity);

		if (!cat_name.equals(sugstockitems.getCATEGORY())) {
			lyt_cat_name.setVisibility(View.VISIBLE);
			txtcate_name.setText(sugstockitems.getCATEGORY());
			cat_name = sugstockitems.getCATEGORY();
		} else {
			lyt_cat_name.setVisibility(View.GONE);
		}

		if (sugstockitems.getINPUT_CAPTURE().equals("Y")) {
			lyt_morbidity.setVisibility(View.VISIBLE);

		} else {
			lyt_morbidity.setVisibility(View.GONE);
		}

		// ISSELECT carries the selection across rebuilds, since rebuilt views start unchecked.
		if (sugstockitems.getISSELECT().equals("1")) {
			chk_itemname.setChecked(true);
		}

		// While firsttime is 0, items already saved for this date and farm are pre-checked and
		// their saved percentage is filled in; after a Normal click this restore is skipped
		// because the saved header has been deleted.
		if (ObservationMasterDAO.checkobservationheaderid(str_server_date, selectedfarmcode,
				sugstockitems.getOBSERVATION_ID()) && firsttime == 0) {
			sugstockitems.setISSELECT("1");
			chk_itemname.setChecked(true);
		}

		if (ObservationMasterDAO.checkobservationheaderid(str_server_date, selectedfarmcode,
				sugstockitems.getOBSERVATION_ID()) && sugstockitems.getINPUT_CAPTURE().equals("Y") && firsttime == 0) {
			String str_input_value = "";
			str_input_value = ObservationMasterDAO.getnputvalude(str_server_date, selectedfarmcode,
					sugstockitems.getOBSERVATION_ID());
			fld_morbidity.setText(str_input_value);
		}

		chk_itemname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset so that the rebuilt rows show their category headers again.
				cat_name = "";
				if (sugstockitems.getOBSERVATION_DESCRIPTION().equals("Normal")) {
					// Checking Normal clears all views and lists and keeps Normal selected. It
					// then deletes the saved header for this date, farm and batch, rebuilds with
					// only the Normal row and deselects every other item.
					if (chk_itemname.isChecked()) {
						lyt_dyn.removeAllViews();
						allEds.clear();
						allEds_1.clear();
						chk_itemname.setChecked(true);
						sugstockitems.setISSELECT("1");
						firsttime = 1;
						SugObservationMaster sugstockitemspojo;
						for (int i = 0; i < Observationpojo.size(); i++) {
							sugstockitemspojo = Observationpojo.get(i);
							if (sugstockitemspojo.getOBSERVATION_DESCRIPTION().equals("Normal")) {
								ObservationMasterDAO.deleteheader(str_server_date, selectedfarmcode, farmmaster.getCUR_BATCH_ID());
								lyt_dyn.addView(generate_itemlist(sugstockitemspojo));
							}else {
								sugstockitemspojo.setISSELECT("0");
							}
						}
					} else {
						// Unchecking Normal deletes the saved header, deselects every item and
						// rebuilds the full list.
						lyt_dyn.removeAllViews();
						allEds.clear();
						allEds_1.clear();
						chk_itemname.setChecked(false);
						sugstockitems.setISSELECT("0");
						firsttime = 1;

						ObservationMasterDAO.deleteheader(str_server_date, selectedfarmcode, farmmaster.getCUR_BATCH_ID());
						SugObservationMaster sugstockitemspojo;
						for (int j = 0; j < Observationpojo.size(); j++) {
							sugstockitemspojo = Observationpojo.get(j);
							sugstockitemspojo.setISSELECT("0");
							lyt_dyn.addView(generate_itemlist(sugstockitemspojo));
						}

					}
				} else {
					// Other items only keep ISSELECT in step with the checkbox; unchecking one
					// also clears its input field so no old percentage remains.
					if (chk_itemname.isChecked()) {
						chk_itemname.setChecked(true);
						sugstockitems.setISSELECT("1");
					} else {
						chk_itemname.setChecked(false);
						sugstockitems.setISSELECT("0");
						if (sugstockitems.getINPUT_CAPTURE().equals("Y"))
							fld_morbidity.setText("");
					}
				}
			}
		});

		return itemView;
	}
}
