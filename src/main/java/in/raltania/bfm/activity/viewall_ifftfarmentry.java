/*
 * Shows stored transfers between farms in a full-screen landscape list and opens a detail dialog
 * for the tapped entry. onCreate copies each header record from Ifft_farmentryDAO into a string
 * map in the static arraylist, which ListViewAdapter_userproductdetails draws row by row. A tap
 * calls getpopup, which fills the dialog from that row's map, loads the entry's item records by
 * its fT_ID into arraylist1 and binds them through ListViewAdapter_addproductdetails. Every map is
 * keyed by the string constants declared at the top of the class, so the copy methods and both
 * adapters must use the same keys. After layout, setListViewHeightBasedOnChildren makes the
 * dialog's item list as tall as all its rows.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import in.raltania.bfm.dao.Ifft_farmentryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Ifft_farmentryPOJO;
import in.raltania.bfm.pojo.Ifft_farmentry_itemsPOJO;
import in.raltania.bfm.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity holding the state both adapters share: the fonts, the DAO, the popup's list view and
 * adapter, and the str_ fields filled per popup. Both adapters are inner classes, so they read
 * these fields directly instead of receiving them.
 */
public class viewall_ifftfarmentry extends SuperActivity {
	TextView emptyText,htd1,htd2,htd3,htd4,htd5,htd6,htd7;
	/**
	 * Loaded once in onCreate; both adapters and the popup apply them, so they must be set before
	 * any row is drawn.
	 */
	Typeface customfont, customfont_bold;
	Ifft_farmentryDAO values;
	/**
	 * list is the main list on screen; ifft_listview is reassigned to the item list of each popup
	 * that opens.
	 */
	ListView ifft_listview,list;
	private DatabaseUpDown db_up_down;
	ListViewAdapter_addproductdetails adapter1;
	ListViewAdapter_userproductdetails adapter;
	/**
	 * Text of the entry shown in the open popup. The initial values, including Farmer and Sender,
	 * are overwritten from the tapped row's map each time getpopup runs, so they only hold before
	 * the first tap.
	 */
	String str_ifft_advicedate="",str_ifft_line="",str_ifft_fromform="",str_ifft_stformdate="",str_ifft_toform="",
			str_ifft_adviceno="",str_ifft_reason="",str_ifft_transportation="Farmer",
			str_ifft_vechicleno="",str_ifft_distance="",str_ifft_freightrs="",str_ifft_ldrprice="",
			str_ifft_payto="Sender",str_ifft_stformtype="",str_ifft_stformno="",str_ifft_remarks="";
	/**
	 * Map keys for header and item records. Their values match the literal keys written in the two
	 * get_itemsdetails methods, so a key changed here must also change there, or the adapters'
	 * lookups return null.
	 */
	private static String FT_ID = "fT_ID";
	private static String LINE = "lINE";
	private static String TR_ADVICE_NUMBER = "tR_ADVICE_NUMBER";
	private static String TR_ADVICE_DATE = "tR_ADVICE_DATE";
	private static String REASON_FOR_TRANSFER = "rEASON_FOR_TRANSFER";
	private static String FROM_FARM_NAME = "fROM_FARM_NAME";
	private static String FROM_FARM_CODE = "fROM_FARM_CODE";
	private static String TO_FARM_CODE = "tO_FARM_CODE";
	private static String TO_FARM_NAME = "tO_FARM_NAME";
	private static String TRANSPORTATION = "tRANSPORTATION";
	private static String VEHICLE_NO = "vEHICLE_NO";
	private static String LOAD_UNLOAD_AMOUNT = "lOAD_UNLOAD_AMOUNT";
	private static String FREIGHT_AMOUNT = "fREIGHT_AMOUNT";
	private static String PAY_TO = "pAY_TO";
	private static String ST_FORM_TYPE = "sT_FORM_TYPE";
	private static String ST_FORM_NUMBER = "sT_FORM_NUMBER";
	private static String ST_FORM_DATE = "sT_FORM_DATE";
	private static String TOTAL_QTY_BAGS = "tOTAL_QTY_BAGS";
	private static String TOTAL_QTY_KGS = "tOTAL_QTY_KGS";
	private static String TOTAL_KGS = "tOTAL_KGS";
	private static String POSTED_FLAG = "pOSTED_FLAG";
	private static String DISTANCE = "dISTANCE";
	private static String REMARKS = "rEMARKS";
	private static String REPORTNUMBER = "rEPORTNUMBER";
	private static String FT_LINE_ID = "fT_LINE_ID";
	private static String ORGANIZATION_CODE = "oRGANIZATION_CODE";
	private static String ITEM_CODE = "iTEM_CODE";
	private static String ITEM_NAME = "iTEM_NAME";
	private static String QTY_BAGS = "qTY_BAGS";
	private static String QTY_KGS = "qTY_KGS";
	private static String IMG_FILE = "iMG_FILE";
	
	/**
	 * Header rows for the main list, rebuilt by get_itemsdetails() and also held as data by the
	 * main adapter, since its constructor keeps the reference.
	 */
	static ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Item rows of the entry shown in the popup; replaced with a new list each time
	 * get_itemsdetails(String) runs.
	 */
	static ArrayList<HashMap<String, String>> arraylist1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.ui_viewall_ifftfarmenty);
		
		list =(ListView)findViewById(R.id.listView1);
		
		customfont = Typeface.createFromAsset(getAssets(), "ClanOT-Book.otf");
		customfont_bold = Typeface.createFromAsset(getAssets(),
				"ClanOT-Medium.otf");
		// The DAO must exist before get_itemsdetails() runs below, which reads all header records
		// through it.
		values = new Ifft_farmentryDAO(getApplicationContext());
		htd1 = (TextView) findViewById(R.id.htd1);
		htd2 = (TextView) findViewById(R.id.htd2);
		htd3 = (TextView) findViewById(R.id.htd3);
		htd4 = (TextView) findViewById(R.id.htd4);
		htd5 = (TextView) findViewById(R.id.htd5);
		htd6 = (TextView) findViewById(R.id.htd6);
		htd7 = (TextView) findViewById(R.id.htd7);
		emptyText = (TextView)findViewById(android.R.id.empty);
		
		htd1.setTypeface(customfont_bold);
		htd2.setTypeface(customfont_bold);
		htd3.setTypeface(customfont_bold);
		htd4.setTypeface(customfont_bold);
		htd5.setTypeface(customfont_bold);
		htd6.setTypeface(customfont_bold);
		htd7.setTypeface(customfont_bold);
		// Filling arraylist here, before the adapter is built, is what gives the adapter its rows;
		// the adapter keeps this list reference, not a copy.
		get_itemsdetails();
		
		// When arraylist has no rows, the list shows the android.R.id.empty text instead.
		list.setEmptyView(emptyText);
		 adapter = new ListViewAdapter_userproductdetails(viewall_ifftfarmentry.this,arraylist);
		list.setAdapter(adapter);
	}
	
	/**
	 * Copies every header record from values.getitems() into one string map per record, in the
	 * order the DAO returns them, replacing the static arraylist. Example: two records give two
	 * maps, each holding 25 keys.
	 */
	private void get_itemsdetails() {
		ArrayList<Ifft_farmentryPOJO> array = new ArrayList<Ifft_farmentryPOJO>();;
		array = values.getitems();
		arraylist = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.size(); i++) {
			HashMap<String, String> user = new HashMap<String, String>();
			Ifft_farmentryPOJO pojo = (Ifft_farmentryPOJO) array.get(i);
			user.put("fT_ID", pojo.getFT_ID());
			user.put("tR_ADVICE_NUMBER", pojo.getTR_ADVICE_NUMBER());
			user.put("tR_ADVICE_DATE", pojo.getTR_ADVICE_DATE());
			user.put("rEASON_FOR_TRANSFER", pojo.getREASON_FOR_TRANSFER());
			user.put("fROM_FARM_NAME", pojo.getFROM_FARM_NAME());
			user.put("fROM_FARM_CODE", pojo.getFROM_FARM_CODE());
			user.put("tO_FARM_CODE", pojo.getTO_FARM_CODE());
			user.put("tO_FARM_NAME", pojo.getTO_FARM_NAME());
			user.put("tRANSPORTATION", pojo.getTRANSPORTATION());
			user.put("vEHICLE_NO", pojo.getVEHICLE_NO());
			user.put("lOAD_UNLOAD_AMOUNT",pojo.getLOAD_UNLOAD_AMOUNT());
			user.put("fREIGHT_AMOUNT", pojo.getFREIGHT_AMOUNT());
			user.put("pAY_TO", pojo.getPAY_TO());
			user.put("sT_FORM_TYPE", pojo.getST_FORM_TYPE());
			user.put("sT_FORM_NUMBER", pojo.getST_FORM_NUMBER());
			user.put("sT_FORM_DATE", pojo.getST_FORM_DATE());
			user.put("tOTAL_QTY_BAGS", pojo.getTOTAL_QTY_BAGS());
			user.put("tOTAL_QTY_KGS", pojo.getTOTAL_QTY_KGS());
			user.put("tOTAL_KGS", pojo.getTOTAL_KGS());
			user.put("pOSTED_FLAG", pojo.getPOSTED_FLAG());
			user.put("lINE", pojo.getLINE());
			user.put("dISTANCE", pojo.getDISTANCE());
			user.put("rEMARKS", pojo.getREMARKS());
			user.put("rEPORTNUMBER", pojo.getREPORTNUMBER());
			// The image file name is stored under iMG_FILE; getpopup looks the file up in the
			// downloads temp folder only when this value is not empty.
			user.put("iMG_FILE", pojo.getIMAGE_FILE());
			arraylist.add(user);
			
		}
		}
	
	/** Method to set height for custom ListView */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures every row the adapter produces and sets the list's height to their sum, so the
        // list shows all rows without scrolling on its own. With no adapter the list is left
        // unchanged.
        ListAdapter listadp = listView.getAdapter();
        if (listadp != null) {
            int totalHeight = 0;
            // The width spec is capped at the list's current width, so this runs once the list
            // is laid out.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            View listItem = null;
            for (int i = 0; i < listadp.getCount(); i++) {
                // The previous row view is passed back as convertView; the adapters in this class
                // ignore it and inflate a fresh row each time.
                listItem = listadp.getView(i, listItem, listView);
                if (i == 0) {
                    // Only the first row gets explicit layout params; later rows keep whatever
                    // params getView gives them.
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Height UNSPECIFIED lets each row report its full natural height, such as a row
                // whose item name wraps onto two lines.
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight = totalHeight + listItem.getMeasuredHeight();
            }
            // Worked example: three rows measuring 40, 40 and 60 pixels with a 2-pixel divider
            // give 140 + 2 * 2 = 144; with zero rows, max(-1, 0) keeps the divider term at 0 and
            // the height becomes 0.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The list height is the measured total of its rows plus the dividers between them.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(listadp.getCount() - 1, 0));
            listView.setLayoutParams(params);
        } else return;
    }
    
	/**
	 * Loads the item records of one header entry by its FT_ID and copies each into a map of eight
	 * keys in the static arraylist1, which getpopup then hands to the item adapter. It must run
	 * before that adapter is built, since it replaces arraylist1 with a new list.
	 */
	public void get_itemsdetails(String FT_ID) {
		ArrayList<Ifft_farmentry_itemsPOJO> array = new ArrayList<Ifft_farmentry_itemsPOJO>();;
		array = values.getitems(FT_ID);
		
		arraylist1 = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.size(); i++) {
			HashMap<String, String> user = new HashMap<String, String>();
			Ifft_farmentry_itemsPOJO pojo = (Ifft_farmentry_itemsPOJO) array.get(i);
			user.put("fT_LINE_ID", pojo.getFT_LINE_ID());
			user.put("fT_ID", pojo.getFT_ID());
			user.put("oRGANIZATION_CODE", pojo.getORGANIZATION_CODE());
			user.put("iTEM_CODE", pojo.getITEM_CODE());
			user.put("iTEM_NAME", pojo.getITEM_NAME());
			user.put("qTY_BAGS", pojo.getQTY_BAGS());
			user.put("qTY_KGS", pojo.getQTY_KGS());
			// tOTAL_KGS is also a header key; in these item maps it holds the item's own total.
			user.put("tOTAL_KGS", pojo.getTOTAL_KGS());
			
			arraylist1.add(user);
			
		}
		}
	
/**
 * Adapter for the main list. Being an inner class, its rows use the activity's fonts and a tap
 * opens getpopup, which writes the activity's fields.
 */
public class ListViewAdapter_userproductdetails extends BaseAdapter {
		
		Context context;
		LayoutInflater inflater;
		TextView bidduration;
		int hours = 0;
		int min = 0;
		int sec = 0;
		int day = 0, month = 0, year = 0;

		
		/**
		 * Map of the row most recently bound or tapped; getView overwrites it for every row drawn,
		 * so code that needs one particular row reads data at that position again.
		 */
		HashMap<String, String> resultp = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> data;

		public ListViewAdapter_userproductdetails(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			// data is the caller's list itself, so in onCreate it is the very same list as the
			// static arraylist.
			data = arraylist;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// These locals shadow the static key constants of the same names, which is why the
			// lookups below qualify the constants with the class name.
			TextView TOTAL_KGS,TOTAL_QTY_BAGS,FROM_FARM_CODE,POSTED_FLAG,Report_number,TOTAL_QTY_KGS,TO_FARM_CODE;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; parent is passed with attachToRoot false so the
			// row gets layout params from the list without being added to it.
			View itemView = inflater.inflate(R.layout.single_viewifftfarmdetails, parent, false);
			resultp = data.get(position);
			
			FROM_FARM_CODE = (TextView) itemView.findViewById(R.id.FROM_FARM_CODE);
			TO_FARM_CODE =(TextView)itemView.findViewById(R.id.TO_FARM_CODE);
			 TOTAL_QTY_BAGS =(TextView)itemView.findViewById(R.id.TOTAL_QTY_BAGS);
			 TOTAL_QTY_KGS =(TextView)itemView.findViewById(R.id.TOTAL_QTY_KGS);
			 TOTAL_KGS =(TextView)itemView.findViewById(R.id.TOTAL_KGS);
			 POSTED_FLAG =(TextView)itemView.findViewById(R.id.POSTED_FLAG);
			 Report_number =(TextView)itemView.findViewById(R.id.Report_number);
			 
			
				
			 FROM_FARM_CODE.setTypeface(customfont);
			 TO_FARM_CODE.setTypeface(customfont);
			 TOTAL_QTY_BAGS.setTypeface(customfont);
			 TOTAL_QTY_KGS.setTypeface(customfont);
			 TOTAL_KGS.setTypeface(customfont);
			 POSTED_FLAG.setTypeface(customfont);
			 Report_number.setTypeface(customfont);
			 
			 
			 // Farm cells join code and name, so code A1 and name B display as A1 - B.
			 // FROM_FARM_NAME, TO_FARM_NAME and REPORTNUMBER are not shadowed, so they resolve to
			 // the constants unqualified.
			 FROM_FARM_CODE.setText(resultp.get(viewall_ifftfarmentry.FROM_FARM_CODE) +" - "+resultp.get(FROM_FARM_NAME));
			 TO_FARM_CODE.setText(resultp.get(viewall_ifftfarmentry.TO_FARM_CODE) +" - "+resultp.get(TO_FARM_NAME));
			 TOTAL_QTY_BAGS.setText(resultp.get(viewall_ifftfarmentry.TOTAL_QTY_BAGS));
			 TOTAL_QTY_KGS.setText(resultp.get(viewall_ifftfarmentry.TOTAL_QTY_KGS));
			 TOTAL_KGS.setText(resultp.get(viewall_ifftfarmentry.TOTAL_KGS));
			 POSTED_FLAG.setText(resultp.get(viewall_ifftfarmentry.POSTED_FLAG));
			 Report_number.setText(resultp.get(REPORTNUMBER));
			 
			// position is final, so the listener opens the popup for the row this view was built
			// for, even after resultp has moved on to other rows.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					resultp = data.get(position);
					getpopup(position);		
				}
			});	
			return itemView;
			
		}
		/**
		 * Builds and shows the detail dialog for one header row: fills its text fields from the
		 * row's map, sets the transport and pay-to radio buttons, shows the stored photo if found,
		 * and loads that entry's items into the dialog's list. Reading resultp again from data
		 * first matters because getView may have rebound it since the tap.
		 */
		protected void getpopup(int position) {
			resultp = data.get(position);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View promptView = layoutInflater.inflate(R.layout.popup_viewallifftsitems, null);

			final TextView ifft_advicedate = (TextView) promptView.findViewById(R.id.ifft_advicedate);
			final TextView ifft_adviceno = (TextView) promptView.findViewById(R.id.ifft_adviceno);
			final TextView ifft_fromform = (TextView) promptView.findViewById(R.id.ifft_fromform);
			final TextView ifft_toform = (TextView) promptView.findViewById(R.id.ifft_toform);
			final TextView ifft_reason = (TextView) promptView.findViewById(R.id.ifft_reason);
			final TextView ifft_transportation = (TextView) promptView.findViewById(R.id.ifft_transportation);
			final TextView ifft_payto = (TextView) promptView.findViewById(R.id.ifft_payto);
			final TextView ifft_line = (TextView) promptView.findViewById(R.id.ifft_line);
			TextView ifft_additemtxt = (TextView) promptView.findViewById(R.id.ifft_additemtxt);
			TextView ifft_freightdtls = (TextView)promptView.findViewById(R.id.ifft_freightdtls);
			TextView ifft_itemdetails = (TextView)promptView.findViewById(R.id.ifft_itemdetails);
			TextView ifft_itemdetails_hd1 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd1);
			TextView ifft_itemdetails_hd2 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd2);
			TextView ifft_itemdetails_hd3 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd3);
			TextView ifft_itemdetails_hd4 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd4);
			TextView ifft_itemdetails_hd5 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd5);
			TextView ifft_itemdetails_hd6 = (TextView)promptView.findViewById(R.id.ifft_itemdetails_hd6);
			TextView empty = (TextView)promptView.findViewById(android.R.id.empty);
			TextView ifft_vechicleno = (TextView) promptView.findViewById(R.id.ifft_vechicleno);
			TextView ifft_distance = (TextView) promptView.findViewById(R.id.ifft_distance);
			TextView ifft_freightrs = (TextView) promptView.findViewById(R.id.ifft_freightrs);
			TextView ifft_ldrprice = (TextView) promptView.findViewById(R.id.ifft_ldrprice);
			TextView ifft_stformtype = (TextView) promptView.findViewById(R.id.ifft_stformtype);
			TextView ifft_stformno = (TextView) promptView.findViewById(R.id.ifft_stformno);
			TextView ifft_stformdate = (TextView) promptView.findViewById(R.id.ifft_stformdate);
			RadioButton ifft_transportation_farmer = (RadioButton)promptView.findViewById(R.id.ifft_transportation_farmer);
			RadioButton ifft_transportation_company = (RadioButton)promptView.findViewById(R.id.ifft_transportation_company);
			RadioButton ifft_payto_sender = (RadioButton)promptView.findViewById(R.id.ifft_payto_sender);
			RadioButton ifft_payto_receiver = (RadioButton)promptView.findViewById(R.id.ifft_payto_receiver);
			// The activity's ifft_listview field now points at this dialog's list; the runnable
			// posted below reads the field when it runs, so it sizes the list of the most recently
			// opened popup.
			ifft_listview=(ListView)promptView.findViewById(R.id.ifft_listview);
			ScrollView scroll  = (ScrollView)promptView.findViewById(R.id.scroll);
			
			TextView ifft_subitemtxt = (TextView) promptView.findViewById(R.id.ifft_subitemtxt);
			TextView ifft_cleartxt = (TextView) promptView.findViewById(R.id.ifft_cleartxt);
			TextView ifft_viewalltxt = (TextView) promptView.findViewById(R.id.ifft_viewalltxt);
			LinearLayout ifft_payto_lyt=(LinearLayout)promptView.findViewById(R.id.ifft_payto_lyt);
			
			TextView hd1=(TextView)promptView.findViewById(R.id.hd1);
			TextView hd2=(TextView)promptView.findViewById(R.id.hd2);
			TextView hd3=(TextView)promptView.findViewById(R.id.hd3);
			TextView hd4=(TextView)promptView.findViewById(R.id.hd4);
			TextView hd5=(TextView)promptView.findViewById(R.id.hd5);
			TextView hd6=(TextView)promptView.findViewById(R.id.hd6);
			TextView hd7=(TextView)promptView.findViewById(R.id.hd7);
			TextView hd8=(TextView)promptView.findViewById(R.id.hd8);
			TextView hd9=(TextView)promptView.findViewById(R.id.hd9);
			TextView hd10=(TextView)promptView.findViewById(R.id.hd10);
			TextView hd11=(TextView)promptView.findViewById(R.id.hd11);
			TextView hd12=(TextView)promptView.findViewById(R.id.hd12);
			TextView hd13=(TextView)promptView.findViewById(R.id.hd13);
			TextView hd14=(TextView)promptView.findViewById(R.id.hd14);
        	
			TextView ifft_remarks =(TextView)promptView.findViewById(R.id.ifft_remarks);
			
			ImageView imgPreview = (ImageView)promptView.findViewById(R.id.imgPreview);
			FrameLayout imgPreviewLayout = (FrameLayout)promptView.findViewById(R.id.imgPreviewLayout);
			
			ifft_advicedate.setTypeface(customfont);
			ifft_adviceno.setTypeface(customfont);
			ifft_fromform.setTypeface(customfont);
			ifft_toform.setTypeface(customfont);
			ifft_reason.setTypeface(customfont);
			ifft_transportation.setTypeface(customfont);
			ifft_payto.setTypeface(customfont);
			ifft_additemtxt.setTypeface(customfont);
			ifft_line.setTypeface(customfont);
			ifft_freightdtls.setTypeface(customfont_bold);
			ifft_itemdetails.setTypeface(customfont_bold);
			ifft_itemdetails_hd1.setTypeface(customfont_bold);
			ifft_itemdetails_hd2.setTypeface(customfont_bold);
			ifft_itemdetails_hd3.setTypeface(customfont_bold);
			ifft_itemdetails_hd4.setTypeface(customfont_bold);
			ifft_itemdetails_hd5.setTypeface(customfont_bold);
			ifft_itemdetails_hd6.setTypeface(customfont_bold);
			empty.setTypeface(customfont_bold);
			ifft_vechicleno.setTypeface(customfont);
			ifft_distance.setTypeface(customfont);
			ifft_freightrs.setTypeface(customfont);
			ifft_ldrprice.setTypeface(customfont);
			ifft_stformtype.setTypeface(customfont);
			ifft_stformno.setTypeface(customfont);
			ifft_stformdate.setTypeface(customfont);
			ifft_subitemtxt.setTypeface(customfont_bold);
			ifft_cleartxt.setTypeface(customfont_bold);
			ifft_viewalltxt.setTypeface(customfont_bold);
			ifft_listview.setEmptyView(empty);
			
			ifft_payto_receiver.setTypeface(customfont_bold);
			ifft_payto_sender.setTypeface(customfont_bold);
			ifft_transportation_farmer.setTypeface(customfont_bold);
			ifft_transportation_company.setTypeface(customfont_bold);
			hd1.setTypeface(customfont_bold);
			hd2.setTypeface(customfont_bold);
			hd3.setTypeface(customfont_bold);
			hd4.setTypeface(customfont_bold);
			hd5.setTypeface(customfont_bold);
			hd6.setTypeface(customfont_bold);
			hd7.setTypeface(customfont_bold);
			hd8.setTypeface(customfont_bold);
			hd9.setTypeface(customfont_bold);
			hd10.setTypeface(customfont_bold);
			hd11.setTypeface(customfont_bold);
			hd12.setTypeface(customfont_bold);
			hd13.setTypeface(customfont_bold);
			hd14.setTypeface(customfont_bold);
			ifft_remarks.setTypeface(customfont);
			
			
			
			// The str_ fields are refreshed from this row before any text is set; the from and to
			// farms use the same code - name form as the main list.
			str_ifft_advicedate = resultp.get(TR_ADVICE_DATE);
			str_ifft_line = resultp.get(LINE);
			str_ifft_fromform =resultp.get(FROM_FARM_CODE)+" - "+resultp.get(FROM_FARM_NAME);
			str_ifft_stformdate =resultp.get(ST_FORM_DATE);
			str_ifft_toform =resultp.get(TO_FARM_CODE)+" - "+resultp.get(TO_FARM_NAME);
			str_ifft_adviceno =resultp.get(TR_ADVICE_NUMBER);
			str_ifft_reason =resultp.get(REASON_FOR_TRANSFER);
			str_ifft_transportation =resultp.get(TRANSPORTATION);
			str_ifft_vechicleno =resultp.get(VEHICLE_NO);
			str_ifft_distance =resultp.get(DISTANCE);
			str_ifft_freightrs =resultp.get(FREIGHT_AMOUNT);
			str_ifft_ldrprice =resultp.get(LOAD_UNLOAD_AMOUNT);
			str_ifft_payto =resultp.get(PAY_TO);
			str_ifft_stformtype =resultp.get(ST_FORM_TYPE);
			str_ifft_stformno = resultp.get(ST_FORM_NUMBER);
			str_ifft_remarks =resultp.get(REMARKS);
			
			
			ifft_advicedate.setText(str_ifft_advicedate);
			ifft_fromform.setText(str_ifft_fromform);
			ifft_toform.setText(str_ifft_toform);
			ifft_reason.setText(str_ifft_reason);
			ifft_transportation.setText(str_ifft_transportation);
			ifft_payto.setText(str_ifft_payto);
			ifft_line.setText(str_ifft_line);
			ifft_stformtype.setText(str_ifft_stformtype);
			ifft_stformdate.setText(str_ifft_stformdate);
			ifft_vechicleno.setText(str_ifft_vechicleno);
			ifft_distance.setText(str_ifft_distance);
			ifft_freightrs.setText(str_ifft_freightrs);
			ifft_ldrprice.setText(str_ifft_ldrprice);
			ifft_stformno.setText(str_ifft_stformno);
			ifft_adviceno.setText(str_ifft_adviceno);
			ifft_remarks.setText(str_ifft_remarks);
			
			// For Transportation 
			if(str_ifft_transportation.equalsIgnoreCase("Farmer")){
				ifft_transportation_farmer.setChecked(true);
				ifft_transportation_company.setVisibility(View.GONE);
			}else{
				ifft_transportation_company.setChecked(true);
				ifft_payto_lyt.setVisibility(View.GONE);
				ifft_transportation_farmer.setVisibility(View.GONE);
			}

			// For Pay to
			if(str_ifft_payto.equalsIgnoreCase("Receiver")){
				ifft_payto_receiver.setChecked(true);
				ifft_payto_sender.setVisibility(View.GONE);
			}else{
				ifft_payto_sender.setChecked(true);
				ifft_payto_receiver.setVisibility(View.GONE);
			}

			// The photo is looked for only when iMG_FILE is not empty. Example: a value of a.jpg
			// gives the path external storage/Download/temp/a.jpg.
			if(!resultp.get(IMG_FILE).equals(""))
			try
			{
				new ImageLoader(viewall_ifftfarmentry.this);
				String filepath = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS , File.separator + "temp" + File.separator).getAbsolutePath() + File.separator + resultp.get(IMG_FILE);
				Log.e("ImgUrl", filepath);
				File file = new File(filepath);
				// A missing file is only logged; the preview frame keeps its layout visibility and
				// the dialog still opens.
				if  (file.exists() ) 
				{  
					Log.e("ImgUrl", "Present");
					BitmapFactory.Options options = new BitmapFactory.Options();
			        // ARGB_8888 decodes at four bytes per pixel, and no sample size is set, so the
			        // photo is loaded at its full resolution.
			        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					imgPreview.setImageBitmap(myBitmap);
					imgPreviewLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					Log.e("ImgUrl", "Not Present");
				}
			}
			catch (Exception ex)
			{
				// Any failure while locating or decoding the photo is logged, and the dialog is
				// still built below.
				Log.e("ImgUrl", ex.getMessage());
			}
			
			
			// Items are fetched by this row's fT_ID into a fresh arraylist1, and a new item
			// adapter wraps it, so each popup shows only its own entry's lines.
			get_itemsdetails(resultp.get(FT_ID));
			adapter1 = new ListViewAdapter_addproductdetails(viewall_ifftfarmentry.this,arraylist1);
			ifft_listview.setAdapter(adapter1);
			// The height is set after the adapter is attached, because the method returns early
			// when no adapter is present, and after the dialog's first layout gives the list its width.
			ifft_listview.post(new Runnable() {
				public void run() {
					setListViewHeightBasedOnChildren(ifft_listview);
				}
			});
			
			
			// The dialog has no buttons; being cancelable, it closes on a back press.
			alertDialogBuilder.setView(promptView);
			final AlertDialog alertD = alertDialogBuilder.create();
			alertD.setCancelable(true);
			alertD.show();
		}

		

		/**
		 * Replaces the list contents in place and redraws; because data is the same list object as
		 * the static arraylist, that list changes too.
		 */
		public void refreshEvents(ArrayList<HashMap<String, String>> arraylist) {
			this.data.clear();
			this.data.addAll(arraylist);
			this.notifyDataSetChanged();
		}

}

/**
 * Adapter for the popup's item list. Each row shows the item code and name, bags, kilograms and
 * total kilograms from an arraylist1 map; the keys resolve to the outer class's constants, since
 * no local names shadow them here.
 */
public class ListViewAdapter_addproductdetails extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	TextView bidduration;
	int hours = 0;
	int min = 0;
	int sec = 0;
	int day = 0, month = 0, year = 0;

	
	HashMap<String, String> resultp = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> data;

	public ListViewAdapter_addproductdetails(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		TextView pname,pkg,kgs,tkgs;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.single_ifftentry, parent, false);
		resultp = data.get(position);
		pname = (TextView) itemView.findViewById(R.id.pname);
		pkg = (TextView) itemView.findViewById(R.id.pkg);
		kgs = (TextView) itemView.findViewById(R.id.kgs);
		tkgs = (TextView) itemView.findViewById(R.id.tkgs);
		
		pname.setText(resultp.get(ITEM_CODE) +" - "+resultp.get(ITEM_NAME));
		pkg.setText(resultp.get(QTY_BAGS));
		kgs.setText(resultp.get(QTY_KGS));
		tkgs.setText(resultp.get(TOTAL_KGS));
		
		// Multi-line lets long item names wrap; setListViewHeightBasedOnChildren measures these
		// taller rows, so the popup list still makes room for all of them.
		pname.setSingleLine(false);
		
		// A tap only moves resultp to the tapped row; no other action follows.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resultp = data.get(position);
							
			}
		});	
		return itemView;
	}


}
}
