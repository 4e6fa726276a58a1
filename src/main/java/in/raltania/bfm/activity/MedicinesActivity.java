/*
 * An Android screen for recording medicine consumption for the current farm into a temporary
 * table, and for editing or deleting those rows. onCreate reads date-restriction lookups and the
 * allowed back-date count. It then maps views, wires listeners, fills the spinners and binds the
 * saved rows to the list. Picking a list row switches the form into edit mode, tracked by
 * mediitems_temp_id and the two mode flags. The add/edit and delete buttons read those flags. The
 * date field is changed only through a popup listing today and the allowed earlier days.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ConsumptionValidator;
import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.MediItemsLVonItemclicklistener;
import in.raltania.bfm.custcomponents.MedicineItemsSpinner;
import in.raltania.bfm.dao.LookupDAO;
import in.raltania.bfm.dao.MedicineItemDetailsDAO;
import in.raltania.bfm.dao.SugMaiBackDate_DAO;
import in.raltania.bfm.dao.TmpMedicinesDAO;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.TmpMedicinesPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicinesActivity extends SuperActivity {

	/* save / delete / done buttons */
	private ImageButton imgbtn_Add_Edit, imgbtn_Delete, imgbtn_done;
	private EditText ed_medi_desc, ed_medi_qty, ed_medi_uom;
	private TextView lbl_dispfarmcode, lbl_displscode;
	private ConsumptionValidator mediconSum;
	private ListView lv_meiditems_tbl;
	private TextView tvMeditms_Id, tvMeditms_Date, tvMeditms_Category,
			tvMeditms_ItemCode, tvMeditms_Desc, tvMeditms_Qty, tvMeditms_Uom;
	/**
	 * Column names bound to the list rows; each entry pairs by index with the view id in to, so
	 * both arrays must keep the same length and order. CursorAdapter requires the cursor to
	 * include the _id column.
	 */
	String[] from = new String[] { "_id", "tmp_Medi_date",
			"tmp_Medi_category", "tmp_Medi_itemcode", "tmp_Medi_itemdesc",
			"tmp_Medi_qty", "tmp_Medi_uom" };
	int[] to = new int[] { R.id.tvMeditms_Id, R.id.tvMeditms_Date,
			R.id.tvMeditms_Category, R.id.tvMeditms_ItemCode,
			R.id.tvMeditms_Desc, R.id.tvMeditms_Qty, R.id.tvMeditms_Uom };
	final Context context = this;
	/**
	 * Row id of the list entry picked for editing; 0 means no row has been picked. It is passed as
	 * ROWID in getData.
	 */
	long mediitems_temp_id = 0;
	/**
	 * The two mode flags are flipped together: a list click sets edit mode, and a successful
	 * update or delete returns to add mode.
	 */
	boolean _Mode_Edit_Delete = false;
	boolean _Mode_Add = true;
	private TmpMedicinesDAO tmpmedidao;
	private MedicineItemDetailsDAO meditemsdao;
	private ICaster cmp = new ICaster();
	/**
	 * Both codes are read once when the activity is constructed, so they stay fixed for this
	 * screen's lifetime.
	 */
	private final String selectedfarmcode = MainDisplayDetails
			.getShowfarmcode();
	private final String selectedlscode = Userinfo.getLscode();
	private EditText ed_medi_Date;
	private Spinner spin_medi_cate, spin_medi_item;
	private ArrayAdapter<MedicineItemsSpinner> meditem_dataAdapter;
	private MediItemsLVonItemclicklistener meditemslistonitemclicklistener;
	private CustomDate custdate;
	private ArrayAdapter<String> medicate_dataAdapter;
	private LookupDAO lookupdao;
	private String curDate;
	private String resLooktype, resBrach, restrictDate, resCount, resStrDate,
			resEndDate;
	private int mDay, mMonth, mYear;
	SugMaiBackDate_DAO MaiBackDate_DAO;
	/**
	 * Number of earlier days the date popup may offer; 0 or less blocks the popup entirely.
	 */
	int backdate = 0;
	/**
	 * Holds the most recently built date popup so that a click on one of its date rows can dismiss
	 * it.
	 */
	AlertDialog alertDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ui_medicines_main);
		tmpmedidao = new TmpMedicinesDAO(context);
		meditemsdao = new MedicineItemDetailsDAO(context);

		// These restriction values are loaded here and kept in fields.
		lookupdao = new LookupDAO(this);
		resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
		resBrach = lookupdao.getDateRestriction("restrictBranch");
		resCount = lookupdao.getDateRestriction("restrictCount");
		resStrDate = lookupdao.getDateRestriction("restrictstartDate");
		resEndDate = lookupdao.getDateRestriction("restrictendDate");

		MaiBackDate_DAO = new SugMaiBackDate_DAO(this);
		backdate = MaiBackDate_DAO.getbackdate();

		// Order matters: views must be mapped before listeners are attached, and dataloader needs
		// the spinners already found.
		Field_mappers();
		Field_listeners();
		dataloader();
		GetCursorView();
	}

	/**
	 * The spinners and the list are rebuilt on every resume, so rows changed elsewhere show up
	 * when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dataloader();
		GetCursorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tmpmedidao != null) {
			tmpmedidao.close();
		}
	}

	private void Field_mappers() {
		ed_medi_desc = (EditText) findViewById(R.id.ed_medi_desc);
		ed_medi_Date = (EditText) findViewById(R.id.ed_medi_Date);
		// Not focusable, so the keyboard cannot edit the date; it changes only through the click
		// handler below.
		ed_medi_Date.setFocusable(false);

		ed_medi_qty = (EditText) findViewById(R.id.ed_medi_qty);
		// ConsumptionValidator is attached as a text watcher, so it runs on every edit of the
		// quantity field.
		mediconSum = new ConsumptionValidator(ed_medi_qty);
		ed_medi_qty.addTextChangedListener(mediconSum);

		ed_medi_uom = (EditText) findViewById(R.id.ed_medi_uom);
		spin_medi_item = (Spinner) findViewById(R.id.spin_medi_item);
		spin_medi_cate = (Spinner) findViewById(R.id.spin_medi_cate);

		imgbtn_Add_Edit = (ImageButton) findViewById(R.id.imgbtn_Add_Edit);
		imgbtn_Delete = (ImageButton) findViewById(R.id.imgbtn_Delete);
		imgbtn_done = (ImageButton) findViewById(R.id.imgbtn_done);

		tvMeditms_Id = (TextView) findViewById(R.id.tvMeditms_Id);
		tvMeditms_Date = (TextView) findViewById(R.id.tvMeditms_Date);
		tvMeditms_Category = (TextView) findViewById(R.id.tvMeditms_Category);
		tvMeditms_ItemCode = (TextView) findViewById(R.id.tvMeditms_ItemCode);
		tvMeditms_Desc = (TextView) findViewById(R.id.tvMeditms_Desc);
		tvMeditms_Qty = (TextView) findViewById(R.id.tvMeditms_Qty);
		tvMeditms_Uom = (TextView) findViewById(R.id.tvMeditms_Uom);

		lv_meiditems_tbl = (ListView) findViewById(R.id.lv_meiditems_tbl);
		lbl_dispfarmcode = (TextView) findViewById(R.id.lbl_dispfarmcode);
		lbl_displscode = (TextView) findViewById(R.id.lbl_displscode);
		// This runs only after every view above is found, because reset_fields writes to the
		// labels and calls dataloader, which uses both spinners.
		reset_fields();

		ed_medi_Date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					getIntent().getStringExtra("getBrachCode");
					// The popup gets backdate + 1 entries, today plus backdate earlier days; for
					// example, backdate 2 gives three dates.
					if (backdate > 0) {
						getcal(backdate + 1);
					} else {
						Toast.makeText(getApplicationContext(),
								"Back date not allowed for this transaction",
								Toast.LENGTH_LONG).show();

					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Today's date is formatted and parsed back to drop the time of day. The loop then steps one
	 * day back per entry, so backdate2 = 3 on 05/03/2024 yields 05/03/2024, 04/03/2024 and
	 * 03/03/2024.
	 */
	private void getcal(int backdate2) throws ParseException {
		List<String> str_datelist = new ArrayList<String>();
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		Calendar.getInstance().set(mYear, mMonth, mDay);
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		final String dayofdate = dateFormatter.format(c.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal = Calendar.getInstance();
		Date dt = sdf.parse(dayofdate);
		cal.setTime(dt);
		// today and the allowed number of previous days
		for (int i = 1; i <= backdate2; i++) {
			String date = sdf.format(cal.getTime());
			str_datelist.add(date.toUpperCase());
			cal.add(Calendar.DATE, -1);
		}
		System.out.println(str_datelist);
		Log.e("month", str_datelist.toString());

		// The dates are listed newest first, in dd/MM/yyyy form.
		get_popup(str_datelist);
	}

	/**
	 * An empty list shows a toast and no dialog. Otherwise one clickable row per date is added to
	 * the popup's container, and the dialog is stored in alertDialog before it is shown.
	 */
	protected void get_popup(List<String> str_datelist) {
		if (str_datelist.size() == 0) {
			ICaster.Toast_msg(this, "No Values found", 0, 0);

		} else {
			LayoutInflater li = LayoutInflater.from(this);
			View promptsView = li.inflate(R.layout.popup_date, null);
			LinearLayout lyt_farm = (LinearLayout) promptsView
					.findViewById(R.id.lyt_farms_dyn);
			TextView title = (TextView) promptsView
					.findViewById(R.id.title_text);
			title.setText("Select Date");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setView(promptsView);
			alertDialog = alertDialogBuilder.create();
			for (int i = 0; i < str_datelist.size(); i++) {
				View farm_de = inserttext_reason(str_datelist.get(i));
				lyt_farm.addView(farm_de);
			}
			alertDialog.show();
		}

	}

	/**
	 * Builds one popup row; clicking it copies its text into the date field and dismisses the
	 * dialog held in alertDialog.
	 */
	private View inserttext_reason(String datelist2) {

		final TextView txt;
		txt = new TextView(this);
		txt.setText(datelist2);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.ifft_font));
		txt.setTextColor(Color.BLACK);
		txt.setPadding(15, 15, 0, 15);
		txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_medi_Date.setText(txt.getText().toString().toUpperCase());
				alertDialog.dismiss();
			}
		});
		return txt;
	}

	/**
	 * The click helper is rebuilt after both adapters are created, so it always refers to the
	 * current adapters rather than ones replaced by a later load. The item spinner starts with an
	 * empty farm and category until a category is chosen.
	 */
	private void dataloader() {
		loadMediCate(selectedfarmcode);
		loadMediItems("", "");

		meditemslistonitemclicklistener = new MediItemsLVonItemclicklistener(
				ed_medi_Date, spin_medi_cate, medicate_dataAdapter,
				spin_medi_item, meditem_dataAdapter, ed_medi_desc, ed_medi_uom,
				ed_medi_qty);
	}
	
	/**
	 * Each helper attaches one listener; they read the mode flags and the views mapped in
	 * Field_mappers.
	 */
	public void Field_listeners() {
		spin_CatecodeOnselection();
		spin_ItemcodeOnselection();
		lv_feedsitems_onclick();
		imgbtn_Add_Edit_onClick();
		imgbtn_Delete_onClick();
		imgbtn_done_onClick();
	}

	/**
	 * Clears the entry fields, sets the date back to today and reloads both spinners. This also
	 * drops any category filter on the item list.
	 */
	private void reset_fields() {
		lbl_dispfarmcode.setText(selectedfarmcode);
		lbl_displscode.setText(selectedlscode);
		ed_medi_desc.setText("");
		ed_medi_qty.setText("");
		ed_medi_uom.setText("");
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

		ed_medi_Date.setText(dateFormatter.format(new Date()));

		dataloader();
	}

	/**
	 * Checks run in order and stop at the first failure, which shows a toast and moves focus to
	 * the field at fault. The order is: user session, description, UOM, quantity, then the date
	 * rule, then an existing medicine entry for this farm on the same date.
	 */
	private boolean validation() {
		if (!Userinfo.isUserPresent()) {
			ICaster.Toast_msg(this, "Re-Login", 1, 0);
			return false;
		}
		if ("".equals(ed_medi_desc.getText().toString().trim())) {
			ICaster.Toast_msg(this, "Enter Item Details", 0, 0);
			ed_medi_desc.performClick();
			ed_medi_desc.requestFocus();
			return false;
		} else if ("".equals(ed_medi_uom.getText().toString().trim())) {
			ICaster.Toast_msg(this, "Enter Uom", 0, 0);
			ed_medi_uom.performClick();
			ed_medi_uom.requestFocus();
			return false;
		} else if ("".equals(ed_medi_qty.getText().toString().trim())) {
			ICaster.Toast_msg(this, "Enter Qty", 0, 0);
			ed_medi_qty.performClick();
			ed_medi_qty.requestFocus();
			return false;
		}

		else if (!ICaster.checkBackDate(ICaster.getEt_String(ed_medi_Date),
				"dd/MM/yyyy", 3)) {
			ICaster.Toast_msg(this, "Entered Date is not valid", 0, 0);
			ed_medi_Date.performClick();
			ed_medi_Date.requestFocus();
			return false;
		} else if (meditemsdao.isDuplicatingMedi(selectedfarmcode,
				ICaster.getEt_String(ed_medi_Date))) {
			ICaster.Toast_msg(this,
					"Medicine Entry Present on " + ICaster.getEt_String(ed_medi_Date),
					0, 0);
			ed_medi_Date.performClick();
			ed_medi_Date.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Builds the row from the form. Category and item code come from the selected item spinner
	 * entry and are empty strings when nothing is selected, so a manually typed description can
	 * still be saved.
	 */
	private TmpMedicinesPOJO getData() {

		TmpMedicinesPOJO tmpmedipojo = new TmpMedicinesPOJO();
		MedicineItemsSpinner selectmediitm = (MedicineItemsSpinner) spin_medi_item.getSelectedItem();
		tmpmedipojo.setROWID(mediitems_temp_id);
		tmpmedipojo.setFARMCODE(selectedfarmcode);
		tmpmedipojo.setLSCODE(Userinfo.getLscode());
		tmpmedipojo.setDATE(ICaster.getEt_String(ed_medi_Date));
		if(selectmediitm!=null)
		{
			tmpmedipojo.setCATEGORY(selectmediitm.getCATEGORY());
			tmpmedipojo.setITEMCODE(selectmediitm.getITEM_ID());
		}else
		{
			tmpmedipojo.setCATEGORY("");
			tmpmedipojo.setITEMCODE("");
		}
		tmpmedipojo.setITEMDESC(ICaster.getEt_String(ed_medi_desc));
		tmpmedipojo.setQTY(ICaster.getEt_String(ed_medi_qty));
		tmpmedipojo.setUOM(ICaster.getEt_String(ed_medi_uom));
		return tmpmedipojo;
	}

	/**
	 * A row click enters edit mode and stores the row's _id from the cursor. It repaints only the
	 * currently visible child rows white before highlighting the clicked one, then hands the click
	 * to the helper built in dataloader.
	 */
	private void lv_feedsitems_onclick() {
		lv_meiditems_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				_Mode_Add = false;
				_Mode_Edit_Delete = true;
				mediitems_temp_id = lv_meiditems_tbl
						.getItemIdAtPosition(arg2);

				int count = arg0.getChildCount();
				for (int ii = 0; ii < count; ii++) {
					View mView = arg0.getChildAt(ii);
					mView.setBackgroundResource(android.R.color.white);
				}
				v.setBackgroundResource(android.R.color.holo_blue_light);
				meditemslistonitemclicklistener.onItemClick(arg0, v, arg2,
						arg3);
			}
		});
	}

	/**
	 * Validation runs before either action. Add mode inserts and treats a returned row id of 1 or
	 * more as success. Edit mode updates only when a row id was picked. After a successful update
	 * it returns to add mode, but mediitems_temp_id keeps its last value.
	 */
	private void imgbtn_Add_Edit_onClick() {
		imgbtn_Add_Edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validation()) {
					long backup_rowid;
					if (_Mode_Add) {
						backup_rowid = tmpmedidao.insertItem(getData());
						// A row id below 1 is reported as a duplicate, and the form is left as
						// entered.
						if (backup_rowid >= 1) {
							ICaster.Toast_msg(
									MedicinesActivity.this,
									"Saved : "
											+ getData().getFARMCODE(),
									0, 1);
							reset_fields();
							GetCursorView();
						} else {
							ICaster.Toast_msg(MedicinesActivity.this,
									"Duplications Found", 0, 0);
						}
					}
					if (mediitems_temp_id != 0 && _Mode_Edit_Delete) {
						if (tmpmedidao.updateItem(getData())) {
							ICaster.Toast_msg(MedicinesActivity.this,
									"Updated", 0, 1);
							reset_fields();
							GetCursorView();
							_Mode_Edit_Delete = false;
							_Mode_Add = true;
						}

					}

				}
			}
		});
	}

	/**
	 * Acts only when a list row has been picked in edit mode. On success it clears the form,
	 * reloads the list and returns to add mode.
	 */
	private void imgbtn_Delete_onClick() {
		imgbtn_Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediitems_temp_id != 0 && _Mode_Edit_Delete) {
					if (tmpmedidao.deleteItem(getData())) {
						ICaster.Toast_msg(MedicinesActivity.this,
								"Deleted ok", 0, 1);
						reset_fields();
						GetCursorView();
						_Mode_Edit_Delete = false;
						_Mode_Add = true;
					}
				}
			}
		});
	}

	private void imgbtn_done_onClick() {
		imgbtn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * A new adapter replaces the old one on each call, so the category spinner's selection returns
	 * to its first entry.
	 */
	private void loadMediCate(String farmcode) {
		ArrayList<String> categoryNameList;
		categoryNameList = meditemsdao.getMediCategoryDetails(farmcode);
		medicate_dataAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_spinnerview, R.id.cust_spinner,
				categoryNameList);
		spin_medi_cate.setAdapter(medicate_dataAdapter);
	}

	private void loadMediItems(String farmcode, String category) {
		ArrayList<MedicineItemsSpinner> feedItemDetailsList;
		feedItemDetailsList = meditemsdao.getMediItemSpinner(farmcode, category);
		meditem_dataAdapter = new ArrayAdapter<>(this,
				R.layout.custom_spinnerview, R.id.cust_spinner,
				feedItemDetailsList);
		spin_medi_item.setAdapter(meditem_dataAdapter);
	}

	/**
	 * Position 0 is skipped, so choosing the first category leaves the item list as it is.
	 */
	private void spin_CatecodeOnselection() {
		spin_medi_cate
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {

						if (pos != 0) {
							String medi_cate = spin_medi_cate.getSelectedItem()
									.toString();
							loadMediItems(selectedfarmcode, medi_cate);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * A real item fills the description and UOM and locks the UOM field. Position 0 clears both
	 * and unlocks the UOM for manual entry; it also fires when a fresh adapter is set.
	 */
	private void spin_ItemcodeOnselection() {
		spin_medi_item
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {

						if (pos != 0) {

							MedicineItemsSpinner selectmediitm = (MedicineItemsSpinner) spin_medi_item
									.getSelectedItem();
							ed_medi_desc.setText(selectmediitm.getITEM_DESC());
							ed_medi_uom.setText(selectmediitm.getUOM());
							ed_medi_uom.setEnabled(false);
						} else {
							ed_medi_desc.setText("");
							ed_medi_uom.setText("");
							ed_medi_uom.setEnabled(true);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Re-queries this farm's saved rows and binds them through a new adapter each call. A null
	 * cursor leaves the current list unchanged, and any error while binding is only printed.
	 */
	protected void GetCursorView() {
		Cursor cmeditems = tmpmedidao.GetRecordCursor(selectedfarmcode);
		if (cmeditems != null) {
			try {
				cmeditems.moveToFirst();
				SimpleCursorAdapter meditems = new SimpleCursorAdapter(this,
						R.layout.ui_medicines_view, cmeditems, from, to);
				lv_meiditems_tbl.setAdapter(meditems);
				meditems.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
