/*
 * Shows livestock farm figures for seven weeks side by side, one list per week, read from the
 * Live_Farm table. onCreate binds the views, fills the line-code spinner from FarmDetailsDAO and
 * the column multi-select, then hooks the fill button. On a click, validation guards the two
 * selections, getString_arr turns the chosen columns into cursor column names, and getInt_arr
 * builds the matching view ids. fillData then runs one query per week and binds each cursor to its
 * list. The database handle and the latest cursor are kept in fields so that onDestroy can close
 * them.
 */
package in.raltania.bfm.activity;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.MultiSelectSpinner;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.database.MyDatabase;

import java.util.ArrayList;
import java.util.List;

public class LiveFarmActivity extends MenuActivity {

	SQLiteDatabase db;
	MyDatabase mydb;
	FarmDetailsDAO farmsdao;
	
	MultiSelectSpinner fld_column_sel;
	Spinner fld_spinner_linecode;
	Button btn_filldata;
	ListView list_wk1,list_wk2,list_wk3,list_wk4,list_wk5,list_wk6,list_wk7;
	
	/**
	 * Default column names, paired by position with tocolumns; a click replaces this array with
	 * the user's choice. SimpleCursorAdapter needs an "_id" column in the cursor, which is why
	 * "_id" comes first.
	 */
	String[] fromcolumns = { "_id", "farmcode", "farmname",
			"housed", "intakeact", "bodywt", "mort_perc"};

	/**
	 * View ids in the same order as fromcolumns, so index k of one array goes with index k of the
	 * other.
	 */
	int[] tocolumns = { R.id.livefarmshow_id,
			R.id.livefarmshow_farmcode, R.id.livefarmshow_farmname,
			R.id.livefarmshow_housed, R.id.livefarmshow_intake,
			R.id.livefarmshow_bodywt, R.id.livefarmshow_mortpr };
	
/**
 * Holds the cursor from the most recent rawQuery in fillData, which onDestroy closes.
 */
Cursor cursor_livefarm = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.ui_livefarm_main);
		
		// Creates the database helper once; open and fillData read their handles from it.
		if (mydb == null) {
			mydb = new MyDatabase(this);
		}
		
		// Must run first, because the spinner, button and list setup below use the view fields it
		// assigns.
		Field_mappers();
		loadLineSpinnerData();
		CreateColumnSpinner();
		btn_FillDataOnclick();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the handle that fillData or open left in db, then whatever cursor the field holds
		// at that moment.
		if (db != null) {
			db.close();
		}
		if (cursor_livefarm != null) {
			cursor_livefarm.close();
		}
		super.onDestroy();
	}
	
	/**
	 * Takes a writable handle into the shared db field, replacing any handle stored there before.
	 */
	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}
	
	private void Field_mappers() {
		fld_column_sel = (MultiSelectSpinner) findViewById(R.id.fld_column_sel);
		fld_spinner_linecode = (Spinner) findViewById(R.id.fld_spinner_linecode);
		btn_filldata = (Button) findViewById(R.id.btn_filldata);
		list_wk1 = (ListView) findViewById(R.id.list_wk1);
		list_wk2 = (ListView) findViewById(R.id.list_wk2);
		list_wk3 = (ListView) findViewById(R.id.list_wk3);
		list_wk4 = (ListView) findViewById(R.id.list_wk4);
		list_wk5 = (ListView) findViewById(R.id.list_wk5);
		list_wk6 = (ListView) findViewById(R.id.list_wk6);
		list_wk7 = (ListView) findViewById(R.id.list_wk7);
	}
	
	private boolean validation(){
		// With an ArrayAdapter the item id equals the position, so the first line code (position
		// 0) counts as no choice, as does an empty spinner.
		if( fld_spinner_linecode.getSelectedItemId() == 0 || fld_spinner_linecode.getSelectedItem() == null ){
			ICaster.Toast_msg(this, "Select LineCode", 1, -1);
			// Opens the dropdown and focuses it, so the user lands on the field that needs a
			// value.
			fld_spinner_linecode.performClick();
			fld_spinner_linecode.requestFocus();
			return false;
		}
		if( fld_column_sel.getSelectedStrings().size() <= 0 ){
			ICaster.Toast_msg(this, "Select Required Columns", 1, -1);
			fld_column_sel.performClick();
			fld_column_sel.requestFocus();
			return false;
		}
		return true;
	}
	
	private void loadLineSpinnerData() {
		try {
			farmsdao = new FarmDetailsDAO(this);
			// Any failure in the DAO or the adapter is only printed, which leaves the spinner
			// empty; validation then blocks the fill.
			List<String> lables = farmsdao.getAllLinescodes();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item, lables);
			fld_spinner_linecode.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void CreateColumnSpinner() {
		String[] columns_sel = {"ALL","HOUSED","INTAKEACTUAL","BODYWEIGHT","MORTALITY%"};
		fld_column_sel.setItems(columns_sel);
		// Preselects index 0, "ALL", so the check for at least one column passes by default.
		fld_column_sel.setSelection(0);
	}
	
	private void btn_FillDataOnclick(){
		btn_filldata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( validation() ){
					String linecode = fld_spinner_linecode.getSelectedItem().toString();
					// Only this line code loads data; for any other selected code the click does
					// nothing.
					if( linecode.equalsIgnoreCase("PALADURAI") ){
						fromcolumns = getString_arr();
						fillData(fromcolumns,getInt_arr(fromcolumns));
					}
					else{
						return;
					}
				}
			}
		});
	}
	
	/**
	 * Always starts with the three key columns. Example: selecting HOUSED and BODYWEIGHT gives
	 * [_id, farmcode, farmname, housed, bodywt].
	 */
	private String[] getString_arr(){
		String[] str_ls;
		List<String> columns = new ArrayList<String>();
		columns.add("_id");
		columns.add("farmcode");
		columns.add("farmname");
		
		List<String> sel_colomns = fld_column_sel.getSelectedStrings();
		String cur_val;
		
		for( int i=0;i<sel_colomns.size();i++){
			cur_val = sel_colomns.get(i);
		}
		
		for( int i=0;i<sel_colomns.size();i++){
			cur_val = sel_colomns.get(i);
			// "ALL" adds all four data columns. If ALL and HOUSED are both selected, "housed"
			// appears twice.
			if( cur_val.equals("ALL") ){
				columns.add("housed");
				columns.add("intakeact");
				columns.add("bodywt");
				columns.add("mort_perc");
			}
			else{
				// The labels must match the strings set in CreateColumnSpinner exactly, because
				// equals is case-sensitive.
				if( cur_val.equals("HOUSED") ){
					columns.add("housed");
				}
				if( cur_val.equals("INTAKEACTUAL") ){
					columns.add("intakeact");
				}
				if( cur_val.equals("BODYWEIGHT") ){
					columns.add("bodywt");
				}
				if( cur_val.equals("MORTALITY%") ){
					columns.add("mort_perc");
				}
			}
		}
		// Passing a sized array makes toArray fill it and return it.
		str_ls = new String[columns.size()];
		str_ls = columns.toArray(str_ls);
		return str_ls;
	}
	
	/**
	 * The three fixed ids match the three key names. The loop adds one id for each data name, so a
	 * repeated name also gets a repeated id and both arrays keep the same length.
	 */
	private int[] getInt_arr(String[] fromcolumns){
		List<Integer> lst_int = new ArrayList<Integer>();
		lst_int.add(R.id.livefarmshow_id);
		lst_int.add(R.id.livefarmshow_farmcode);
		lst_int.add(R.id.livefarmshow_farmname);
		String cur_val;
		for( int i=0;i<fromcolumns.length;i++){
			cur_val = fromcolumns[i];
			if( cur_val.equals("housed") ){
				lst_int.add(R.id.livefarmshow_housed);
			}
			if( cur_val.equals("intakeact") ){
				lst_int.add(R.id.livefarmshow_intake);
			}
			if( cur_val.equals("bodywt") ){
				lst_int.add(R.id.livefarmshow_bodywt);
			}
			if( cur_val.equals("mort_perc") ){
				lst_int.add(R.id.livefarmshow_mortpr);
			}
		}
		return toIntArray(lst_int);
	}
	
	/**
	 * Unboxes each Integer in list order; a null element would throw a NullPointerException.
	 */
	public int[] toIntArray(List<Integer> list){
		  int[] ret = new int[list.size()];
		  int i = 0;
		  for (Integer e : list)  
		    ret[i++] = e.intValue();
		  return ret;
		}
	
	private void fillData(String[] fromcolumns,int[] tocolumns){
		String str_from = null;
		for( int i=0;i<fromcolumns.length;i++){
			str_from = fromcolumns[i];
		}
		int str_to ;
		for( int i=0;i<tocolumns.length;i++){
			str_to = tocolumns[i];
		}
		
		try{
			 // Replaces the handle in db with a readable one, which onDestroy closes later.
			 db = mydb.getReadableDatabase();
			 int week = 1;
			 // First row of every week is a header row (flag 1), followed by the farm rows (flag 2)
			 String SELQRY = "SELECT	1 			AS flag, '-1' 			AS _id, 'CODE' 			AS farmcode, 'NAME' 			AS farmname, 'Housed'	AS housed, 'Feed-Intake'  AS intakeact, 'B-WT(Gms)' 	AS bodywt, 'Mort%'       AS mort_perc, 'WK' 			AS week "+
						   "union "+
						   " SELECT	2 			 AS flag, _id			 AS _id, a.farmcode		 AS farmcode,  a.farmname	 AS farmname, a.housed		 AS housed, 	a.intakeact	 AS intakeact, 	a.bodywt	 AS bodywt,	    a.mort_perc   AS mort_perc, 	a.week 		 AS week "+
						   
						   " FROM Live_Farm a" +
						   " WHERE a.week = ? ";
			 // The week number is passed as a bound string argument for the ? placeholder. The
			 // column aliases in the query must include every name in fromcolumns, or the adapter
			 // throws.
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 // Week 1 uses the farmnames row layout, while weeks 2 to 7 use ui_livefarm_view.
			 SimpleCursorAdapter  sca = new SimpleCursorAdapter(this, R.layout.ui_livefarm_farmnames_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk1.setAdapter(sca);
			
			 week = 2;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 // The same query and column mapping are reused for each week; only the bound week
			 // value and the target list change.
			 SimpleCursorAdapter sca1 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk2.setAdapter(sca1);
			 
			 week = 3;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 SimpleCursorAdapter sca2 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk3.setAdapter(sca2);
			 
			 week = 4;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 SimpleCursorAdapter sca3 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk4.setAdapter(sca3);
			 
			 week = 5;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 SimpleCursorAdapter sca4 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk5.setAdapter(sca4);
			 
			 week = 6;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 SimpleCursorAdapter sca5 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk6.setAdapter(sca5);
			 
			 week = 7;
			 cursor_livefarm = db.rawQuery(SELQRY, new String[] {String.valueOf(week)});
			 SimpleCursorAdapter sca6 = new SimpleCursorAdapter (this, R.layout.ui_livefarm_view, cursor_livefarm, fromcolumns, tocolumns);
			 list_wk7.setAdapter(sca6);
			 	 
		}catch(Exception ex){
               // A failure partway through leaves the earlier week lists bound and the later ones
               // as they were.
               ex.printStackTrace();
		}
	}
	


}
