/*
 * Provides a single form for entering a new farmer registration or editing one loaded by id, and
 * saves it through a DAO. onCreate finds the views, sets fonts and attaches listeners. It then
 * either resets the form to its defaults (empty id) or loads the record into the str_ fields and
 * pushes those into the widgets. The str_ fields are shared state: radio listeners and popups
 * update them during editing, and on submit chech_fields copies the widgets back into them before
 * the handler chooses update or insert. A successful save clears the form and drops the id, so the
 * screen returns to new-entry mode.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.NFE_ROOFTYPELISTDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.New_FarmerRegistrationDAO;
import in.raltania.bfm.database.DataExpImporter;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.NFE_ROOFTYPELISTPOJO;
import in.raltania.bfm.pojo.NFE_ReasonListPOJO;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.UtilId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class New_Former_entry extends Activity
{

	//	Entries
	LinearLayout nfe_viewall,nfe_clear,nfe_subitem,nfe_lytint_reason,nfe_lyt_oldfarmer,nfe_lyt_cmpname,nfe_lyt_otherreason,nfe_lyt_remarks;
	/**
	 * nfe_shedtype, nfe_reasonforleave and nfe_status act as picker buttons. Their text is the
	 * chosen value, and placeholder texts such as "Select Reason for Leaving" are compared
	 * literally during validation.
	 */
	TextView nfe_viewalltxt,nfe_cleartxt,nfe_subitemtxt,nfe_inttype,nfe_farm_method,nfe_oldfarmer,nfe_shedtype,nfe_reasonforleave,nfe_status;
	/**
	 * The contents of these EditTexts reach the matching str_ fields only through chech_fields, so
	 * the str_ values can lag behind the screen until submit.
	 */
	EditText nfe_fname,nfe_phno,nfe_address,nfe_sqft,nfe_int_reason,nfe_exp,nfe_compyname,nfe_farmrefcode,nfe_reference,nfe_otherreasons,nfe_remarks;
	RadioButton nfe_int_yes,nfe_int_no,nfe_farm_method_own,nfe_farm_method_integration,nfe_farm_method_none,nfe_oldfarmer_yes,nfe_oldfarmer_no;
	/**
	 * grp1 drives interest Y/N, grp2 the farming method and grp3 new or old farmer. Their
	 * listeners keep str_nfe_inttype, str_nfe_farm_method and str_nfe_oldfarmer in step with the
	 * checked button.
	 */
	RadioGroup grp1,grp2,grp3;

	//	Headings
	TextView nfe_txt_hd1,nfe_txt_hd2,nfe_txt_hd3,nfe_txt_hd4,nfe_txt_hd5,nfe_txt_hd6,nfe_txt_hd7,nfe_txt_hd8,nfe_txt_hd9,nfe_txt_hd10,nfe_txt_hd11,nfe_txt_hd12,nfe_txt_hd13,nfe_txt_hd14;

	//	Fonts
	Typeface customfont,customfont_bold;

	//	Global declarations
	New_FarmerRegistrationDAO values;
	/**
	 * Supplies the reason-for-leaving popup entries; values2 does the same for roof types.
	 */
	NFE_ReasonListDAO values1;
	NFE_ROOFTYPELISTDAO values2;
	DataExpImporter dataxmlexporter;

	//	Strings
	String str_nfe_fname ="",str_nfe_phno ="",str_nfe_address ="",str_nfe_sqft ="",str_nfe_int_reason  ="",str_nfe_exp ="",str_nfe_compyname ="",str_nfe_farmrefcode ="",str_nfe_reference ="",str_nfe_shedtype ="",str_nfe_reasonforleave ="",str_nfe_status ="";
	/**
	 * The defaults Y, OWN and NEW match the buttons that hide_lyt checks, so a fresh form is
	 * consistent before any listener fires. str_trnasid holds the record id from the intent, and
	 * an empty id means a new entry.
	 */
	String str_nfe_status_new ="",str_nfe_inttype = "Y",str_nfe_farm_method = "OWN",str_nfe_oldfarmer = "NEW",str_nfe_otherreasons = "",str_nfe_ENTRY_CREATION_DATE="",Str_approcedate="",str_farmcode ="",str_trnasid = "";
	/**
	 * str_updatestatus and str_uploadstatus both start from the loaded upload flag. Only
	 * str_uploadstatus is changed by the status popup and saved on update. str_updatestatus only
	 * steers the update-or-insert choice and the hiding of the submit button.
	 */
	String str_updatestatus="",str_nfe_CREATION_DATE ="",str_uploadstatus="",str_remarks="";

	/**
	 * Shared by the reason and roof popups so each row's click handler can dismiss whichever of
	 * those dialogs is open; get_status uses its own local dialog.
	 */
	AlertDialog alertDialog = null;

	//Extras
	TextView pop_ifft_items;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and setContentView before any
		// findViewById in Fields_declaration.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ui_new_former_entry);
		values = new New_FarmerRegistrationDAO(getApplicationContext());
		values1 = new NFE_ReasonListDAO(getApplicationContext());
		values2 = new NFE_ROOFTYPELISTDAO(getApplicationContext());
		dataxmlexporter = new DataExpImporter(getApplicationContext());

		// Both typefaces must be loaded before Fields_fontstyle applies them.
		customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
		customfont_bold = Typeface.createFromAsset(getAssets(), "ClanOT-Medium.otf");

		// Receive Fields
		str_trnasid= getIntent().getStringExtra("id");

		Fields_declaration();
		Fields_fontstyle();
		// Listeners are attached before Set_fields and hide_lyt run, so their setChecked calls
		// also fire the group listeners, which reapply the same values.
		Fields_ONclick();

		// With no id this is a new entry, so only the conditional sections and radio defaults are
		// reset.
		if(str_trnasid.equals("") || str_trnasid.length()==0)
		{
			hide_lyt();
		}else
		{
			// check_userfields has to fill the str_ fields before Set_fields copies them into the
			// widgets.
			check_userfields();//	Assign value
			Set_fields();
			nfe_txt_hd12.setText("Select Status:");
		}
	}


	/**
	 * Writes the loaded values into the widgets and rebuilds the conditional sections. A stored
	 * old farm code loses its "F" for display, and the submit handler adds it back: "F123456"
	 * shows as "123456". replace removes every "F" in the string, not just a leading one.
	 */
	private void Set_fields() 
	{
		nfe_fname.setText(str_nfe_fname);
		nfe_phno.setText(str_nfe_phno);
		nfe_address.setText(str_nfe_address);
		nfe_sqft.setText(str_nfe_sqft);
		nfe_int_reason.setText(str_nfe_int_reason);
		nfe_exp.setText(str_nfe_exp);
		nfe_compyname.setText(str_nfe_compyname);
		// A null code from the record becomes "" so the length and replace calls that follow work.
		if(str_nfe_farmrefcode == null || str_nfe_farmrefcode.length()==0)
		{
			str_nfe_farmrefcode = "";
		}
		if(str_nfe_farmrefcode.length()!=0)
		{
			str_nfe_farmrefcode = str_nfe_farmrefcode.replace("F","");
		}
		nfe_farmrefcode.setText(str_nfe_farmrefcode); 

		nfe_reference.setText(str_nfe_reference);
		nfe_otherreasons.setText(str_nfe_otherreasons);
		nfe_shedtype.setText(str_nfe_shedtype);
		nfe_reasonforleave.setText(str_nfe_reasonforleave);
		nfe_status.setText(str_nfe_status);
		nfe_status.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.drop_icon, 0);

		// Each helper is called directly before setChecked because a group listener fires only on
		// a change. If the wanted button is already checked, the sections and str_ fields would
		// otherwise not follow the stored value.
		Reason_details(str_nfe_inttype);
		if(str_nfe_inttype.equals("Y"))
		{
			nfe_int_yes.setChecked(true);
		}else
		{
			nfe_int_no.setChecked(true);
		}

		Farming_methods(str_nfe_farm_method);
		// Any method other than INTEGRATION or OWN, such as the "NEW ENTRANT" that Farming_methods
		// stores, checks the none button.
		if(str_nfe_farm_method.equalsIgnoreCase("INTEGRATION"))
		{
			nfe_farm_method_integration.setChecked(true);
		}else
			if(str_nfe_farm_method.equalsIgnoreCase("OWN"))
			{
				nfe_farm_method_own.setChecked(true);
			}else
			{
				nfe_farm_method_none.setChecked(true);
			}

		Old_farmer(str_nfe_oldfarmer);
		// Only an exact "OLD" checks the old-farmer button; anything else shows as new.
		if(str_nfe_oldfarmer.equals("OLD"))
		{
			nfe_oldfarmer_yes.setChecked(true);
		}else
		{
			nfe_oldfarmer_no.setChecked(true);
		}

		String reasonforleave = str_nfe_reasonforleave;
		if(reasonforleave == null || reasonforleave.length()==0)
		{
			reasonforleave = "";
		}
		// This must come after Old_farmer, which hides the other-reason box even for an old
		// farmer; a stored "Others" reason shows it again here.
		if(reasonforleave.equals("Others"))
		{
			nfe_lyt_otherreason.setVisibility(View.VISIBLE);
		}else
		{
			nfe_lyt_otherreason.setVisibility(View.GONE);
			str_nfe_otherreasons = "";
		}
		
		nfe_subitemtxt.setText("UPDATE");
		// A record already uploaded (flag Y) loses its submit button unless its saved status is
		// Inprocess, the same condition under which the submit handler updates instead of
		// inserting.
		if(str_updatestatus.equalsIgnoreCase("Y") && !str_nfe_status_new.equalsIgnoreCase("Inprocess"))
		{
			nfe_subitem.setVisibility(View.GONE);
		}
	}


	/**
	 * Copies the record with id str_trnasid into the str_ fields. With no row the fields keep
	 * their defaults; with several rows the last row's values remain. The status is copied twice:
	 * str_nfe_status follows later picker choices, while str_nfe_status_new keeps the saved value
	 * for the submit-permission checks.
	 */
	private void check_userfields() 
	{
		ArrayList<New_FarmerRegistrationPOJO> cp1 = new ArrayList<New_FarmerRegistrationPOJO>();
		cp1 = values.getnewfarmers_id(str_trnasid);
		for (int i = 0; i < cp1.size(); i++) 
		{
			New_FarmerRegistrationPOJO cn = cp1.get(i);
			cn.getFARM_NAME();
			str_nfe_fname = cn.getFARM_NAME();
			str_nfe_phno = cn.getMOBILE_NO();
			str_nfe_address = cn.getADDRESS();
			str_nfe_sqft = cn.getTOT_SQFT();
			str_nfe_int_reason = cn.getINTERESTED_REASON();
			str_nfe_exp = cn.getPOULTRY_EXPERIENCE();
			str_nfe_compyname = cn.getINTEGRATED_COMPANY();
			str_nfe_farmrefcode = cn.getOLD_FARM_CODE();
			str_nfe_reference = cn.getREFERENCED_BY();
			str_nfe_shedtype = cn.getROOF_TYPE();
			str_nfe_reasonforleave = cn.getLEAVING_REASON();
			str_nfe_status = cn.getSTATUS();
			str_nfe_status_new = cn.getSTATUS();

			str_nfe_inttype = cn.getINTERESTED();
			str_nfe_farm_method = cn.getFARMING_METHOD();
			str_nfe_oldfarmer = cn.getFARMER_TYPE();
			str_nfe_otherreasons = cn.getOTHERS();
			str_updatestatus = cn.getUPLOAD_STATUS();
			str_nfe_ENTRY_CREATION_DATE = cn.getENTRY_CREATION_DATE();
			str_nfe_CREATION_DATE = cn.getCREATION_DATE();
			str_uploadstatus = cn.getUPLOAD_STATUS();
			str_farmcode = cn.getFARM_CODE();
		}
	}


	/**
	 * Must run after setContentView; every other method dereferences the views found here.
	 */
	private void Fields_declaration() 
	{
		//EditText
		nfe_fname = (EditText) findViewById(R.id.nfe_fname);
		nfe_phno = (EditText) findViewById(R.id.nfe_phno);
		nfe_address = (EditText) findViewById(R.id.nfe_address);
		nfe_sqft = (EditText) findViewById(R.id.nfe_sqft);
		nfe_int_reason = (EditText) findViewById(R.id.nfe_int_reason);
		nfe_exp = (EditText) findViewById(R.id.nfe_exp);
		nfe_compyname = (EditText) findViewById(R.id.nfe_compyname);
		nfe_farmrefcode = (EditText) findViewById(R.id.nfe_farmrefcode);
		nfe_reference = (EditText) findViewById(R.id.nfe_reference);
		nfe_otherreasons = (EditText) findViewById(R.id.nfe_otherreasons);
		nfe_remarks = (EditText) findViewById(R.id.nfe_remarks);

		//Textview
		nfe_shedtype = (TextView) findViewById(R.id.nfe_shedtype);
		nfe_reasonforleave = (TextView) findViewById(R.id.nfe_reasonforleave);
		nfe_status = (TextView) findViewById(R.id.nfe_status);
		nfe_subitemtxt = (TextView) findViewById(R.id.nfe_subitemtxt);
		nfe_cleartxt = (TextView) findViewById(R.id.nfe_cleartxt);
		nfe_viewalltxt = (TextView) findViewById(R.id.nfe_viewalltxt);

		//Layout
		nfe_subitem = (LinearLayout) findViewById(R.id.nfe_subitem);
		nfe_lyt_oldfarmer =(LinearLayout) findViewById(R.id.nfe_lyt_oldfarmer);
		nfe_lyt_cmpname =(LinearLayout) findViewById(R.id.nfe_lyt_cmpname);
		nfe_lytint_reason =(LinearLayout) findViewById(R.id.nfe_lytint_reason);
		nfe_lyt_otherreason =(LinearLayout) findViewById(R.id.nfe_lyt_otherreason);
		nfe_clear =(LinearLayout) findViewById(R.id.nfe_clear);
		nfe_viewall =(LinearLayout) findViewById(R.id.nfe_viewall);
		nfe_lyt_remarks =(LinearLayout) findViewById(R.id.nfe_lyt_remarks);

		//Radio buttons
		nfe_int_yes = (RadioButton) findViewById(R.id.nfe_int_yes);
		nfe_int_no = (RadioButton) findViewById(R.id.nfe_int_no);
		nfe_farm_method_own = (RadioButton) findViewById(R.id.nfe_farm_method_own);
		nfe_farm_method_integration = (RadioButton) findViewById(R.id.nfe_farm_method_integration);
		nfe_oldfarmer_yes = (RadioButton) findViewById(R.id.nfe_oldfarmer_yes);
		nfe_oldfarmer_no = (RadioButton) findViewById(R.id.nfe_oldfarmer_no);
		nfe_farm_method_none = (RadioButton) findViewById(R.id.nfe_farm_method_none);

		//Radio group
		grp1 = (RadioGroup)findViewById(R.id.grp1);
		grp2 = (RadioGroup)findViewById(R.id.grp2);
		grp3 = (RadioGroup)findViewById(R.id.grp3);

		//Headings
		nfe_txt_hd1=(TextView)findViewById(R.id.nfe_txt_hd1);
		nfe_txt_hd2=(TextView)findViewById(R.id.nfe_txt_hd2);
		nfe_txt_hd3=(TextView)findViewById(R.id.nfe_txt_hd3);
		nfe_txt_hd4=(TextView)findViewById(R.id.nfe_txt_hd4);
		nfe_txt_hd5=(TextView)findViewById(R.id.nfe_txt_hd5);
		nfe_txt_hd6=(TextView)findViewById(R.id.nfe_txt_hd6);
		nfe_txt_hd7=(TextView)findViewById(R.id.nfe_txt_hd7);
		nfe_txt_hd8=(TextView)findViewById(R.id.nfe_txt_hd8);
		nfe_txt_hd9=(TextView)findViewById(R.id.nfe_txt_hd9);
		nfe_txt_hd10=(TextView)findViewById(R.id.nfe_txt_hd10);
		nfe_txt_hd11=(TextView)findViewById(R.id.nfe_txt_hd11);
		nfe_txt_hd12=(TextView)findViewById(R.id.nfe_txt_hd12);
		nfe_txt_hd13=(TextView)findViewById(R.id.nfe_txt_hd13);
		nfe_txt_hd14=(TextView)findViewById(R.id.nfe_txt_hd14);
	}  

	private void Fields_fontstyle() 
	{
		nfe_fname.setTypeface(customfont);
		nfe_phno.setTypeface(customfont);
		nfe_address.setTypeface(customfont);
		nfe_sqft.setTypeface(customfont);
		nfe_int_reason.setTypeface(customfont);
		nfe_exp.setTypeface(customfont);
		nfe_compyname.setTypeface(customfont);
		nfe_farmrefcode.setTypeface(customfont);
		nfe_reference.setTypeface(customfont);
		nfe_otherreasons.setTypeface(customfont);
		nfe_remarks.setTypeface(customfont);

		nfe_shedtype.setTypeface(customfont);
		nfe_reasonforleave.setTypeface(customfont);
		nfe_status.setTypeface(customfont);
		nfe_subitemtxt.setTypeface(customfont_bold,Typeface.BOLD);
		nfe_cleartxt.setTypeface(customfont_bold,Typeface.BOLD);
		nfe_viewalltxt.setTypeface(customfont_bold,Typeface.BOLD);  

		nfe_int_yes.setTypeface(customfont_bold);
		nfe_int_no.setTypeface(customfont_bold);
		nfe_farm_method_own.setTypeface(customfont_bold);
		nfe_farm_method_integration.setTypeface(customfont_bold);
		nfe_oldfarmer_yes.setTypeface(customfont_bold);
		nfe_oldfarmer_no.setTypeface(customfont_bold);
		nfe_farm_method_none.setTypeface(customfont_bold);

		nfe_txt_hd1.setTypeface(customfont_bold);
		nfe_txt_hd2.setTypeface(customfont_bold);
		nfe_txt_hd3.setTypeface(customfont_bold);
		nfe_txt_hd4.setTypeface(customfont_bold);
		nfe_txt_hd5.setTypeface(customfont_bold);
		nfe_txt_hd6.setTypeface(customfont_bold);    
		nfe_txt_hd7.setTypeface(customfont_bold);
		nfe_txt_hd8.setTypeface(customfont_bold);
		nfe_txt_hd9.setTypeface(customfont_bold);
		nfe_txt_hd10.setTypeface(customfont_bold);    
		nfe_txt_hd11.setTypeface(customfont_bold);
		nfe_txt_hd12.setTypeface(customfont_bold);
		nfe_txt_hd13.setTypeface(customfont_bold);
		nfe_txt_hd14.setTypeface(customfont_bold); 
	}

	/**
	 * Attaches all form behaviour: the three pickers, clear, view-all, the three radio groups and
	 * submit.
	 */
	private void Fields_ONclick() 
	{
		nfe_status.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)  
			{
				// The status picker opens only when a record was loaded; on a new entry the status
				// text stays as clear_fields or the layout set it.
				if(!str_trnasid.equals("") && str_trnasid.length()!=0)
				{
					get_status();
				}
			}
		});

		nfe_shedtype.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				get_srooftypes();
			}
		});
		nfe_reasonforleave.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				get_reason();
			}
		});

		nfe_clear.setOnClickListener(new OnClickListener()  
		{
			@Override
			public void onClick(View v) 
			{
				// clear_fields resets texts and state and drops the id, so the next submit
				// inserts. hide_lyt then resets the radios and sections, which clear_fields does
				// not touch.
				clear_fields();
				hide_lyt();
			}
		});


		nfe_viewall.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(New_Former_entry.this, Viewall_newfarmerentries.class);
				startActivity(intent);
				// Closes this form after the list screen is started.
				finish();
			}
		});
		
		grp1.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(checkedId == R.id.nfe_int_yes)
				{
					Reason_details("Y");
				}
				else if(checkedId == R.id.nfe_int_no)
				{
					Reason_details("N");
				}
			}
		});
		
		grp2.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(checkedId == R.id.nfe_farm_method_own)
				{
					// grp2 passes lowercase codes. Farming_methods compares them without regard to
					// case and stores the uppercase form.
					Farming_methods("own");
				}
				else if(checkedId == R.id.nfe_farm_method_integration)
				{
					Farming_methods("integration");
				}   else if(checkedId == R.id.nfe_farm_method_none)
				{
					Farming_methods("none");
				}
			}
		});
		
		grp3.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if(checkedId == R.id.nfe_oldfarmer_yes)
				{
					Old_farmer("OLD");
				}
				else if(checkedId == R.id.nfe_oldfarmer_no)
				{
					Old_farmer("NEW");
				}
			}
		});

		nfe_subitem.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				// chech_fields validates and also copies the widget text into the str_ fields, so
				// everything below uses the refreshed values.
				if(chech_fields())
				{
					Calendar c = Calendar.getInstance();
					// Adding zero days leaves the current time unchanged; it is formatted as
					// dd/MM/yyyy HH:mm:ss.
					c.add(Calendar.DATE, 0);
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					BfmTelelphony telephoneInfo = new BfmTelelphony(getApplicationContext());
					String imeiNumber = telephoneInfo.getAndroidID();
					// The device id, converted through UtilId, is saved as the executive id on
					// both the update and insert paths.
					String str_exeid = UtilId.INSTANCE.convertDeviceId(imeiNumber);
					String strDateFormat = sdf.format(c.getTime());
					Log.e("strDateFormat",""+strDateFormat);

					// A non-empty code gets its "F" prefix back, so "123456" is saved as
					// "F123456"; an empty code stays empty.
					if(str_nfe_farmrefcode.equals("") || str_nfe_farmrefcode.length()==0)
					{
						str_nfe_farmrefcode = str_nfe_farmrefcode;
					}else
					{
						str_nfe_farmrefcode = "F" + str_nfe_farmrefcode;
					}

					// The org id is looked up from the logged-in user's code; chech_fields has
					// already required that a user is present.
					LsloginDAO lsdao = new LsloginDAO(getApplicationContext()); 

					// An existing record is updated while its upload flag is "N", or while it is
					// "Y" and its saved status is "Inprocess". Any other case, including a fresh form with
					// an empty flag, inserts a new row. An insert always saves an empty approval
					// date and an upload flag of "N".
					if((str_updatestatus.equalsIgnoreCase("n")) || ((str_updatestatus.equalsIgnoreCase("y")) && str_nfe_status_new.equalsIgnoreCase("Inprocess")))
					{ 
						// An update keeps the loaded entry and creation dates and farm code. It
						// saves str_uploadstatus and Str_approcedate as the status popup may have
						// changed them. A return value above zero counts as success.
						long ck = values.Singlerow_updateItem(str_trnasid,Userinfo.getLscode(),str_exeid,lsdao.getOrgID(Userinfo.getLscode()),str_nfe_fname.toString(),str_nfe_address.toString(),str_nfe_phno.toString().trim(),str_nfe_sqft.toString(),
								str_nfe_shedtype,str_nfe_oldfarmer,str_nfe_inttype,str_nfe_int_reason,str_nfe_exp,str_nfe_farm_method,str_nfe_compyname,str_nfe_farmrefcode,str_nfe_reasonforleave,str_nfe_reference,str_nfe_ENTRY_CREATION_DATE,str_nfe_CREATION_DATE,Str_approcedate,str_nfe_status,str_uploadstatus,str_nfe_otherreasons,str_remarks,str_farmcode);

						if(ck > 0)
						{
							clear_fields();
							hide_lyt();
							ICaster.Toast_msg(New_Former_entry.this, "Updated Successfully", 0, 0);
						}
						else
						{
							ICaster.Toast_msg(New_Former_entry.this, "Fail to update", 0, 0);
						}
					}else
					{
						// Both date arguments get the same current timestamp. On success the form
						// is cleared and left in new-entry mode.
						long ck = values.Singlerow_insertItem(Userinfo.getLscode(),str_exeid,lsdao.getOrgID(Userinfo.getLscode()),str_nfe_fname.toString(),str_nfe_address.toString(),str_nfe_phno.toString().trim(),str_nfe_sqft.toString(),
								str_nfe_shedtype,str_nfe_oldfarmer,str_nfe_inttype,str_nfe_int_reason,str_nfe_exp,str_nfe_farm_method,str_nfe_compyname,str_nfe_farmrefcode,str_nfe_reasonforleave,str_nfe_reference,strDateFormat,strDateFormat,"",str_nfe_status,"N",str_nfe_otherreasons,str_remarks,str_farmcode);

						if(ck > 0)
						{
							clear_fields();
							hide_lyt();
							ICaster.Toast_msg(New_Former_entry.this, "Saved Successfully", 0, 0);
						}
						else
						{
							ICaster.Toast_msg(New_Former_entry.this, "Fail to insert", 0, 0);
						}
					}
				}
			}
		});
	}

	/**
	 * Puts the form back into new-entry mode: empty id and upload flag so the next submit inserts,
	 * status text Inprocess, button labelled SUBMIT and visible, remarks box hidden. The picker
	 * placeholders are restored to the exact texts chech_fields compares against.
	 */
	protected void clear_fields()
	{
		nfe_fname.setText("");
		nfe_phno.setText("");
		nfe_address.setText("");
		nfe_sqft.setText("");
		nfe_int_reason.setText("");
		nfe_exp.setText("");
		nfe_compyname.setText("");
		nfe_farmrefcode.setText("");
		nfe_reference.setText("");

		nfe_shedtype.setText("Select Roof Type");
		nfe_reasonforleave.setText("Select Reason for Leaving");
		nfe_otherreasons.setText("");

		str_nfe_fname ="";
		str_nfe_phno ="";
		str_nfe_address ="";
		str_nfe_sqft ="";
		str_nfe_int_reason = "";
		str_nfe_exp ="";
		str_nfe_compyname ="";
		str_nfe_farmrefcode ="";
		str_nfe_reference ="";
		str_nfe_shedtype ="";
		str_nfe_reasonforleave ="";
		str_nfe_status ="";

		str_nfe_inttype = "Y";
		str_nfe_farm_method = "OWN";
		str_nfe_oldfarmer = "NEW";
		str_nfe_otherreasons = "";

		str_updatestatus ="";
		str_trnasid = "";
		str_farmcode = "";
		nfe_status.setText("Inprocess");
		nfe_subitemtxt.setText("SUBMIT");
		nfe_subitem.setVisibility(View.VISIBLE);
		str_remarks = "";
		nfe_lyt_remarks.setVisibility(View.GONE);
	}


	/**
	 * Lists the reason meanings as tappable rows in a dialog, or shows a toast if the list is
	 * empty.
	 */
	protected void get_reason() 
	{
		ArrayList<NFE_ReasonListPOJO> cp1= new ArrayList<NFE_ReasonListPOJO>();
		cp1 = values1.getreasontype();
		if(cp1.size() == 0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "No Values found", 0, 0);
		}
		else
		{
			AlertDialog.Builder builder = new Builder(New_Former_entry.this);
			LayoutInflater inflater = LayoutInflater.from(New_Former_entry.this);  
			View view = inflater.inflate(R.layout.popup_ifft_forms, null);
			LinearLayout lyt_farms_dyn = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
			TextView title_text = (TextView) view.findViewById(R.id.title_text);
			title_text.setTypeface(customfont_bold);
			title_text.setText("Reason for Leaving");

			builder.setView(view);
			// The dialog is stored in the field before rows are added; each row's handler reads
			// that field when tapped and dismisses it.
			alertDialog = builder.create();

			for(int i=0;i<cp1.size();i++)
			{
				NFE_ReasonListPOJO cn = cp1.get(i);
				lyt_farms_dyn.addView(inserttext_reason(cn.getMEANING()));
			}
			alertDialog.show();
		}
	}

	/**
	 * Builds one reason row. Tapping it writes its text into the reason picker. "Others" reveals
	 * the free-text box, while any other choice hides it and clears str_nfe_otherreasons.
	 */
	private View inserttext_reason(String name)
	{
		final TextView rdbtn = new TextView(this);	
		rdbtn.setTypeface(customfont);				
		rdbtn.setText(name);
		// getDimension already returns pixels, so the size is set in pixels to avoid scaling it a
		// second time.
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setTypeface(customfont_bold);			
		rdbtn.setPadding(15, 15, 0, 15);	
		rdbtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{	
				nfe_reasonforleave.setText(rdbtn.getText().toString());
				if(rdbtn.getText().toString().equals("Others"))
				{
					nfe_lyt_otherreason.setVisibility(View.VISIBLE);
				}else
				{
					nfe_lyt_otherreason.setVisibility(View.GONE);
					str_nfe_otherreasons = "";
				}
				alertDialog.dismiss();
			}
		});
		return rdbtn;
	}


	/**
	 * Same pattern as get_reason, but for roof types.
	 */
	protected void get_srooftypes() 
	{
		ArrayList<NFE_ROOFTYPELISTPOJO> cp1 = new ArrayList<NFE_ROOFTYPELISTPOJO>();
		cp1 = values2.getrooftype();
		if(cp1.size() == 0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "No Values found", 0, 0);
		}
		else
		{
			AlertDialog.Builder builder = new Builder(New_Former_entry.this);
			LayoutInflater inflater = LayoutInflater.from(New_Former_entry.this);  
			View view = inflater.inflate(R.layout.popup_ifft_forms, null);
			LinearLayout lyt_farms_dyn = (LinearLayout) view.findViewById(R.id.lyt_farms_dyn);
			TextView title_text = (TextView) view.findViewById(R.id.title_text);
			title_text.setTypeface(customfont_bold);
			title_text.setText("Roof Types");

			builder.setView(view);
			alertDialog = builder.create();

			for(int i=0;i<cp1.size();i++)
			{
				NFE_ROOFTYPELISTPOJO cn = cp1.get(i);
				lyt_farms_dyn.addView(inserttext_roof(cn.getMEANING()));
			}
			alertDialog.show();
		}

	}

	/**
	 * Builds one roof row. Tapping it only sets the picker text, and chech_fields later blanks the
	 * roof type before saving.
	 */
	private View inserttext_roof(String name)
	{
		final TextView rdbtn = new TextView(this);	
		rdbtn.setTypeface(customfont);				
		rdbtn.setText(name);
		rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
		rdbtn.setTextColor(Color.BLACK);
		rdbtn.setTypeface(customfont_bold);			
		rdbtn.setPadding(15, 15, 0, 15);	 
		rdbtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{	
				nfe_shedtype.setText(rdbtn.getText().toString());
				alertDialog.dismiss();
			}
		});
		return rdbtn;
	}

	/**
	 * Copies the widgets into the str_ fields, upper-casing name, address, company and reference
	 * and trimming only the phone. It then checks the rules in order, shows a toast for the first
	 * failure and returns false. It returns true only when every rule passes.
	 */
	protected boolean chech_fields() 
	{
		//Strings
		str_nfe_fname = nfe_fname.getText().toString().toUpperCase();
		str_nfe_phno = nfe_phno.getText().toString().trim();
		str_nfe_address = nfe_address.getText().toString().toUpperCase();
		str_nfe_sqft = nfe_sqft.getText().toString();
		str_nfe_int_reason= nfe_int_reason.getText().toString();
		str_nfe_exp = nfe_exp.getText().toString();
		str_nfe_compyname = nfe_compyname.getText().toString().toUpperCase();
		str_nfe_farmrefcode = nfe_farmrefcode.getText().toString();
		str_nfe_reference =nfe_reference.getText().toString().toUpperCase(); 
		str_nfe_shedtype = nfe_shedtype.getText().toString();
		str_nfe_reasonforleave = nfe_reasonforleave.getText().toString();
		str_nfe_status = nfe_status.getText().toString();
		str_nfe_otherreasons = nfe_otherreasons.getText().toString();
		str_remarks = nfe_remarks.getText().toString();
		
		//Validation
		if(str_nfe_fname.equals("") || str_nfe_fname.length()==0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "Farmer Name is blank", 0, 0);
			return false;
		}
		else if(str_nfe_phno.equals("") || str_nfe_phno.length()==0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "Phone no. is blank", 0, 0);
			return false;
		}else if(str_nfe_phno.length() !=10)
		{
			ICaster.Toast_msg(New_Former_entry.this, "Enter 10 digit Phone no.", 0, 0);
			return false;
		}else if(values.getmobcheck(str_nfe_phno) && (str_trnasid.equals("") || str_trnasid.length()==0))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Phone number already exists", 0, 0);
			return false;
		}
		else if(str_nfe_address.equals("") || str_nfe_address.length()==0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "Address is blank", 0, 0);
			return false;
		}
		else if(str_nfe_sqft.equals("") || str_nfe_sqft.length()==0)
		{
			ICaster.Toast_msg(New_Former_entry.this, "Square feet is blank", 0, 0);
			return false;
		}
		else if(str_nfe_inttype.equals("N") && (str_nfe_int_reason.equals("") || str_nfe_int_reason.length()==0))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Not Interested is blank", 0, 0);
			return false;
		}
		else if(str_nfe_oldfarmer.equalsIgnoreCase("OLD") && (str_nfe_farmrefcode.equals("") || str_nfe_farmrefcode.length()==0))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Farmer code is blank", 0, 0);
			return false;
		}
		else if((str_nfe_oldfarmer.equalsIgnoreCase("OLD")) && (str_nfe_farmrefcode.length()!=6) )
		{
			ICaster.Toast_msg(New_Former_entry.this, "Enter valid farm code.", 0, 0);
			return false;
		}
		else if(str_nfe_oldfarmer.equalsIgnoreCase("OLD") && str_nfe_reasonforleave.equals("Select Reason for Leaving"))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Select Reason for Leaving", 0, 0);
			return false;
		}
		else if(str_nfe_oldfarmer.equalsIgnoreCase("OLD") && str_nfe_reasonforleave.equals("Others") && (str_nfe_otherreasons.equals("") || str_nfe_otherreasons.length()==0))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Others is blank", 0, 0);
			return false;
		}
		else if(str_nfe_status.equals("Select Status"))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Select Status", 0, 0);
			return false;
		}
		else if(str_nfe_status.equalsIgnoreCase("Reject") && (str_remarks.equals("") || str_remarks.length()==0))
		{
			ICaster.Toast_msg(New_Former_entry.this, "Remark is blank", 0, 0);
			return false;
		}
		else if(!Userinfo.isUserPresent())
		{
			ICaster.Toast_msg(New_Former_entry.this, "Re-Login to Insert", 0, 0);
			return false;
		}
		else 
		{	
			// For new farmers the reason still holds the placeholder, which is saved as empty
			// rather than as a reason.
			if(str_nfe_reasonforleave.equals("Select Reason for Leaving"))
			{
				str_nfe_reasonforleave = "";
			}
			str_nfe_shedtype = "";// roof type is not stored
			return true;
		}
	}


	/**
	 * OLD shows the code and reason section, but keeps the other-reason box hidden until "Others"
	 * is picked. NEW hides the section and resets its inputs to empty and the placeholder, so
	 * chech_fields reads them as blank.
	 */
	protected void Old_farmer(String old_farmer) 
	{
		if(old_farmer.equalsIgnoreCase("OLD"))
		{
			nfe_lyt_oldfarmer.setVisibility(View.VISIBLE);
			str_nfe_oldfarmer = "OLD";
			nfe_lyt_otherreason.setVisibility(View.GONE);
		}
		else
		{
			nfe_lyt_oldfarmer.setVisibility(View.GONE);
			str_nfe_oldfarmer = "NEW";
			nfe_farmrefcode.setText("");
			nfe_reasonforleave.setText("Select Reason for Leaving");
			nfe_otherreasons.setText("");
		}
	}


	/**
	 * Maps "integration" to INTEGRATION and shows the company box, "own" to OWN, and any other
	 * value to NEW ENTRANT. The company name is cleared in the last two cases.
	 */
	protected void Farming_methods(String farm_method) 
	{
		if(farm_method.equalsIgnoreCase("integration"))
		{
			nfe_lyt_cmpname.setVisibility(View.VISIBLE);
			str_nfe_farm_method = "INTEGRATION";
		}
		else
			if(farm_method.equalsIgnoreCase("OWN"))
			{
				nfe_lyt_cmpname.setVisibility(View.GONE);
				str_nfe_farm_method = "OWN";
				nfe_compyname.setText("");
				
			}else
			{
				nfe_lyt_cmpname.setVisibility(View.GONE);
				str_nfe_farm_method = "NEW ENTRANT";
				nfe_compyname.setText("");
				
			}
	}


	/**
	 * "Y" hides and clears the not-interested reason; any other value is treated as N and shows
	 * the box.
	 */
	protected void Reason_details(String check)
	{
		if(check.equals("Y"))
		{
			nfe_lytint_reason .setVisibility(View.GONE);
			str_nfe_inttype = "Y";
			nfe_int_reason.setText("");
		}else
		{
			nfe_lytint_reason .setVisibility(View.VISIBLE);
			str_nfe_inttype = "N";
		}
	}


	/**
	 * Sets the radios and the matching str_ fields to Y, OWN and NEW and hides every conditional
	 * section. The explicit hiding and assignments are needed because setChecked fires no listener
	 * when the default button is already checked.
	 */
	public void hide_lyt() 
	{
		nfe_lytint_reason.setVisibility(View.GONE);
		nfe_lyt_cmpname.setVisibility(View.GONE);
		nfe_lyt_oldfarmer.setVisibility(View.GONE);
		nfe_lyt_otherreason.setVisibility(View.GONE);
		nfe_int_yes.setChecked(true);
		nfe_farm_method_own.setChecked(true);
		nfe_oldfarmer_no.setChecked(true);
		str_nfe_inttype = "Y";
		str_nfe_farm_method = "OWN";
		str_nfe_oldfarmer = "NEW";
	}
	
	/**
	 * Offers three statuses. Inprocess only changes the displayed text, which chech_fields later
	 * copies into str_nfe_status, and it leaves any earlier approval date in place. Accept and
	 * Reject also stamp Str_approcedate with the current time and set str_uploadstatus to "N",
	 * values the update path saves.
	 */
	protected void get_status() 
	{
		AlertDialog.Builder builder = new Builder(New_Former_entry.this);
		LayoutInflater inflater = LayoutInflater.from(New_Former_entry.this);  
		View view = inflater.inflate(R.layout.popup_nfe_status, null);

		LinearLayout lyt_inprocess = (LinearLayout) view.findViewById(R.id.lyt_inprocess);
		LinearLayout lyt_accept = (LinearLayout) view.findViewById(R.id.lyt_accept);
		LinearLayout lyt_reject = (LinearLayout) view.findViewById(R.id.lyt_reject);

		TextView inprocess = (TextView) view.findViewById(R.id.inprocess);
		TextView accept = (TextView) view.findViewById(R.id.accept);
		TextView reject = (TextView) view.findViewById(R.id.reject);
		TextView title_text = (TextView) view.findViewById(R.id.title_text);
		inprocess.setTypeface(customfont);
		accept.setTypeface(customfont);
		reject.setTypeface(customfont);
		title_text.setTypeface(customfont,Typeface.BOLD);

		builder.setView(view);
		// This local dialog shadows the field, so these handlers dismiss this dialog and not a
		// picker popup.
		final AlertDialog alertDialog = builder.create();

		lyt_inprocess.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				nfe_status.setText("Inprocess");
				alertDialog.dismiss();
			}
		});
		
		lyt_accept.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				nfe_status.setText("Accept");
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 0);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				str_nfe_status = "Accept";
				Str_approcedate= sdf.format(c.getTime());
				str_uploadstatus = "N";
				// Accept hides the remarks box and clears str_remarks, since remarks are required
				// only for Reject.
				nfe_lyt_remarks.setVisibility(View.GONE);
				str_remarks = "";
				alertDialog.dismiss();
			}
		});
		
		lyt_reject.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				nfe_status.setText("Reject");
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 0);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				str_nfe_status = "Reject";
				Str_approcedate= sdf.format(c.getTime());
				str_uploadstatus = "N";
				// Reveals the remarks box, which chech_fields requires to be filled when the
				// status is Reject.
				nfe_lyt_remarks.setVisibility(View.VISIBLE);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
