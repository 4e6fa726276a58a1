/*
 * Turns rows of the app's SQLite database into upload payloads, and copies files between private
 * and external storage. Each public export method opens the shared db field from mydb, queries
 * tables, and passes each row either to one of two inner string builders (XML) or to org.json
 * objects. The private helpers exportTable, exportTable_json and exportjsonTable read that db
 * field, and exportTable also reads the xmlBuilder field, so a public method must set both before
 * calling them. Most queries select only rows flagged is_uploaded='N' or POSTED_FLAG='N', and some
 * methods end by calling close(). Static helpers copy the database file and a generated HTML file
 * out to shared storage, while writeToFile and the readFileAsString methods write XML under one
 * temp directory and read it back.
 */
package in.raltania.bfm.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.FarmerFamilyDetailsPOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.TrackFarmsRecapturePOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.pojo.VisitEntryPOJO;
import in.raltania.bfm.util.UtilId;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataExpImporter {
	
	
	 /**
	  * Opened in the constructor. deviceinfo_json reads the stored device id from it under the
	  * DeviceID key and gets "" when there is none.
	  */
	 SharedPreferences sharedpreferences;
	
	 public static final String MyPREFERENCES = "MyPrefs" ;
	 
	 public static final String DeviceID = "deviceid";
	 
	/**
	 * Assigned afresh by deviceinfo_json and by both inner builders' deviceinfo methods each time
	 * they run, because the inner classes write these outer fields.
	 */
	private BfmTelelphony bfmtelephony;
	private LsloginDAO lslogin;
	/**
	 * Chunk size for the stream copies (in bytes) and the file reads (in chars). It also sets the
	 * StringBuffer's starting capacity.
	 */
	private final static int BUFFERSIZE = 3096;
	private final static String DATABASEFILENAME = "sugunabfm_db";
	/**
	 * Computed once, when the class loads, from the external storage root, the Downloads directory
	 * name and "/temp". exportDotDbFile, writeToFile and both readFileAsString methods resolve
	 * their files against it.
	 */
	private final static String DATASUBDIRECTORY = Environment.getExternalStorageDirectory() + "/" +Environment.DIRECTORY_DOWNLOADS+ "/temp";
	/**
	 * Created in the constructor. Every export method gets its database through this helper's
	 * getReadableDatabase.
	 */
	private MyDatabase mydb;
	/**
	 * exportmain writes "<prefix>.xml" and readFileAsString reads the same name, so changing the
	 * prefix moves both.
	 */
	String exportFileNamePrefix = "Datadg";
	/**
	 * Database the query helpers read. Each public export method sets it and close() closes it;
	 * only exportifftdetsjsonTable reassigns it by itself.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Builder for the methods that work from fixed queries, joined tables or POJOs. Each of those
	 * calls replaces it with a new instance.
	 */
	private XmlBuilder1 xmlBuilder1;
	
	/**
	 * exportTable appends to whatever builder this field holds. export, exportmain,
	 * export_location and export_tripvisits therefore create it and call start before their first
	 * exportTable call.
	 */
	private XmlBuilder xmlBuilder;
    
	private Context context;

	/**
	 * Copies the database file byte for byte, in BUFFERSIZE chunks, into DATASUBDIRECTORY,
	 * creating the directory first. The copy is named DATABASEFILENAME followed by
	 * DbUtilitiesActivity.dbUnique in square brackets and ".db". A dbUnique of 5 gives
	 * "<name>[5].db", so copies made with different values sit side by side, and a copy made with
	 * the same value overwrites the earlier one. A missing source or any I/O error is only
	 * printed.
	 */
	public static void exportDotDbFile(Context context){
		InputStream myInput;
		OutputStream myOutput;
		int length;
		byte[] buffer = new byte[BUFFERSIZE];
		try {
			myInput = new FileInputStream(context.getDatabasePath(DATABASEFILENAME));
			File dir = new File(DATASUBDIRECTORY);
			if (!dir.exists()){
				dir.mkdirs();
			}
			myOutput = new FileOutputStream(dir.getPath()+ "/" + DATABASEFILENAME+"["+DbUtilitiesActivity.dbUnique+"]"+".db");
			length = 0;
			// read returns -1 at end of stream, and the loop stops there (or on a zero-length
			// read). Only the bytes actually read in each pass are written.
			while ((length = (myInput.read(buffer)))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies an HTML file into a "temp" directory at the external storage root and returns a
	 * file-scheme URL for the copy. If opening or copying fails, it returns "", and that empty
	 * string is also what gets logged.
	 */
	public static String exportFarmCardHtmlFile(String fileName){
		InputStream myInput;
		OutputStream myOutput;
		int length;
		String urlToOpen = "";
		byte[] buffer = new byte[BUFFERSIZE];
		try {
			// fileName is the path FarmCardHtmlReadWrite.writeFile returned; the copy keeps its name.
			myInput = new FileInputStream(fileName);
			// Strips only a final ".html" (the regex is anchored with $), and the extension is
			// added back below. "/x/card12.html" becomes "card12" and then temp/card12.html. A
			// name such as "a.html.bak" keeps its full name and gains ".html".
			fileName = new File(fileName).getName().replaceFirst("\\.html$", "");
			File dir = new File(Environment.getExternalStorageDirectory(), "temp");
			if (!dir.exists()){
				dir.mkdirs();
			}
			myOutput = new FileOutputStream(dir.getPath()+ "/" + fileName + ".html");
			length = 0;
			while ((length = (myInput.read(buffer)))>0){
				myOutput.write(buffer, 0, length);
			}
			// Set after the copy loop but before the streams are closed, so a failure during flush
			// or close still returns this URL.
			urlToOpen = "file://"+dir.getPath()+"/"+fileName+".html";
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BfmLog.Info(DataExpImporter.class, "exportFarmCardHtmlFile", urlToOpen);
		return urlToOpen;
	}
	
	/**
	 * Opens the MyPrefs preferences in private mode and creates the database helper. No database
	 * is opened until an export method runs.
	 */
	public DataExpImporter(Context context){
		this.context = context;
		/*This is for Shared Preferences*/
		sharedpreferences = this.context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (mydb == null){
			mydb = new MyDatabase(context);
		}
		
	}
	
	/**
	 * Closes the database the last export method opened. db keeps its reference afterwards, so
	 * helpers must not use it until a public method reopens it.
	 */
	public void close(){
		if (db !=null)
		db.close();
	}
	/**
	 * Logs the not-uploaded rows of the hdr table as JSON. It reads only through the db field, so
	 * it must run while that database is open, as it does inside export, exportmain,
	 * export_location and export_tripvisits before they close it. An I/O error is printed and the
	 * log is skipped.
	 */
	public void exportjson(){
		JSONArray jsonObj_params;
		try {
			jsonObj_params = exportjsonTable("hdr","") ;
			Log.d("groups.raltania.bfm", jsonObj_params.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts each selected row into a JSON object keyed by column name, with every value taken
	 * as a string and SQL NULL mapped to "". onWhich is appended right after the is_uploaded test
	 * with no connective, so a non-empty value must bring its own "and …"; the only caller passes
	 * "". A failure on one column is printed, and that column is left out of its row.
	 */
	private JSONArray exportjsonTable(String tableName, String onWhich) throws IOException{
		String strSQL;
		
			strSQL = "select * from " + tableName + " where is_uploaded='N' " + onWhich;
		
		Cursor cur = db.rawQuery(strSQL, new String [] {});
		JSONArray jsonArray=new JSONArray();
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				JSONObject obj = new JSONObject();
				for (int idx = 0; idx < colCount; idx++){
					try {
						if (cur.getString(idx) != null){
							obj.put(cur.getColumnName(idx), cur.getString(idx));
						} else {
							obj.put(cur.getColumnName(idx), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				jsonArray.put(obj);
			} while (cur.moveToNext()); 
		}
		cur.close();
		return jsonArray;
	}	
	/**
	 * Builds XML for up to 100 not-uploaded Hdr rows together with their Feeds, Mortality and
	 * Medicines rows, and writes it to DATASUBDIRECTORY as exportFileNamePrefix + ".xml". Output
	 * is grouped by header: header 1, then its feed, mortality and medicine rows, then header 2,
	 * and so on. A write failure is printed, and the finally block closes the database after the
	 * write attempt.
	 */
	public void exportmain() throws IOException{
		db = mydb.getReadableDatabase();
		xmlBuilder = new XmlBuilder();
		xmlBuilder.start("sugunabfm_db");
		// Rows come in whatever order SQLite returns them, capped at 100 headers per run. Headers
		// beyond the cap are not exported by this call.
		Cursor cur = db.rawQuery("SELECT * FROM Hdr  where is_uploaded='N' limit 100 ", new String[] {});
		if (cur.moveToFirst()){
			do{
				// The value is concatenated into the SQL without quotes, so it compares as a bare
				// literal. A null Hdr_uniid produces " Hdr_uniid=null".
				String onWhich = " Hdr_uniid=" + cur.getString(cur.getColumnIndex("Hdr_uniid"));
				exportTable("HDR", onWhich);
				exportTable("Feeds", onWhich);
				exportTable("Mortality", onWhich);
				exportTable("Medicines", onWhich);
			} while (cur.moveToNext());
		}
		xmlBuilder.deviceinfo();
		String xmlString = xmlBuilder.end();
		exportjson();
		Log.e("xmlString", xmlString);
		try {
			writeToFile(xmlString, exportFileNamePrefix + ".xml");
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.close();
		}
	}
 /*Builds the XML of the not yet uploaded rows of the upload tables*/
	public String export() throws IOException{
		db = mydb.getReadableDatabase();
		xmlBuilder = new XmlBuilder();
		xmlBuilder.start("sugunabfm_db");
		// sqlite_master lists only those named tables that exist, so a listed table that does not
		// exist is skipped instead of failing a query. Tables come back in the order the query
		// returns them; the IN list does not set that order.
		Cursor cur = db.rawQuery("SELECT * FROM sqlite_master where tbl_name in ('Hdr','Feeds' ,'Mortality','Medicines','Sheedready','distance_tracker','SopLsDeclaration','TrackFarms','lifting_distance_tracker','Hdr_lifting') and type='table'", new String[]{});
		String tableName;
		if (cur.moveToFirst()){
			do{
				tableName = cur.getString(cur.getColumnIndex("name"));
				// Drops internal, metadata and uidx-prefixed names, should any reach this point.
				if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")
						&& !tableName.startsWith("uidx") && !tableName.startsWith("sqlite")){
					exportTable(tableName, "");
				}
			} while (cur.moveToNext());
		}

		// The deviceinfo block is added only on Android 8.0 (API 26) and later. On older devices
		// the XML holds table rows only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            xmlBuilder.deviceinfo();
        }
		String xmlString = xmlBuilder.end();


		// Runs while db is still open, before the close below.
		exportjson();
		this.close();
		return xmlString;
	}
	/**
	 * Exports the same table set as export, but returns one JSON object. branchid and DEVICE_ID
	 * sit at the top level, and each existing table gets a key holding an array of its
	 * not-uploaded rows, e.g. {"branchid":…, "DEVICE_ID":…, "Hdr":[{…}], "Feeds":[]}. A table with
	 * no pending rows still gets an empty array.
	 */
	public String export_new() throws IOException{
		db = mydb.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM sqlite_master where tbl_name in ('Hdr','Feeds' ,'Mortality','Medicines','Sheedready','distance_tracker','SopLsDeclaration','TrackFarms','lifting_distance_tracker','Hdr_lifting') and type='table'", new String[]{});
		String tableName;
		JSONObject jsonObj = new JSONObject();
		// Device fields are written first, so they are present even when no table has pending
		// rows.
		deviceinfo_json(jsonObj);
		if (cur.moveToFirst()){
			do{
				tableName = cur.getString(cur.getColumnIndex("name"));
				if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")
						&& !tableName.startsWith("uidx") && !tableName.startsWith("sqlite")){
					exportTable_json(tableName, "", jsonObj);
				}
			} while (cur.moveToNext());
		}
		
		Log.e("param", jsonObj.toString());
		String jsonString = jsonObj.toString();
		this.close();
		return jsonString;
	}
	/**
	 * Same shape as export_new, restricted to the three phone tables.
	 */
	public String exportphone_new() throws IOException{
		db = mydb.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT * FROM sqlite_master where tbl_name in ('Hdr_phone','Feeds_phone' ,'Mortality_phone') and type='table'", new String[]{});
		String tableName;
		JSONObject jsonObj = new JSONObject();
		deviceinfo_json(jsonObj);
		if (cur.moveToFirst()){
			do{
				tableName = cur.getString(cur.getColumnIndex("name"));
				if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")
						&& !tableName.startsWith("uidx") && !tableName.startsWith("sqlite")){
					exportTable_json(tableName, "", jsonObj);
				}
			} while (cur.moveToNext());
		}
		
		Log.e("param", jsonObj.toString());
		String jsonString = jsonObj.toString();
		this.close();
		return jsonString;
	}
	/**
	 * Adds branchid and DEVICE_ID to the given object. branchid comes from the login record of
	 * Userinfo's current LS code; DEVICE_ID comes from the preferences, or "" if absent. Any
	 * exception from the lookup or the puts is swallowed. Because branchid is put first, a failure
	 * there leaves both keys absent.
	 */
	void deviceinfo_json(JSONObject jsonobj) {
		bfmtelephony = new BfmTelelphony(context);
		lslogin = new LsloginDAO(context);
		
		String deviceID="";
		 deviceID=sharedpreferences.getString(DeviceID, "");
		
		LsLoginPOJO pojo;
		String lscode;
		
		try {
			lscode = Userinfo.getLscode();
			pojo=lslogin.getDetails(lscode);
	
			jsonobj.put("branchid", pojo.getOrgid());
			jsonobj.put("DEVICE_ID", deviceID);
			
		} catch (Exception e) {
			
		}
		
	}
	/**
	 * Puts an array of the table's not-uploaded rows under tableName in obj, with values as
	 * strings and NULL as "". The test compares references, so the literal "" that callers pass
	 * selects the unfiltered query, and any other onWhich is joined with "and". Any exception
	 * while reading or putting is swallowed, and the table's key is then left out. The cursor is
	 * closed after the try in either case.
	 */
	private void exportTable_json(String tableName, String onWhich, JSONObject obj) throws IOException{
		
		String strSQL;
		
		if (onWhich != "")
			strSQL = "select * from " + tableName + " where is_uploaded='N' and " + onWhich;
		else
			strSQL = "select * from " + tableName + " where is_uploaded='N'";
		JSONArray jsonArray=new JSONArray();
		
		Cursor cur = db.rawQuery(strSQL, new String [] {});
		try {
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					JSONObject obj1 = new JSONObject();
					for (int idx = 0; idx < colCount; idx++){
						if (cur.getString(idx) != null){
							obj1.put(cur.getColumnName(idx), cur.getString(idx));
						} else {
							obj1.put(cur.getColumnName(idx), "");
						}
					}
					jsonArray.put(obj1);
				} while (cur.moveToNext()); 
				
				
			}
			obj.put(tableName, jsonArray);
		} catch (Exception e) {
		}
		cur.close();
	}
	
	/**
	 * Works like export, but only for the TrackFarms table, and it adds the deviceinfo block on
	 * every API level.
	 */
	public String export_location() throws IOException{
		db = mydb.getReadableDatabase();
		xmlBuilder = new XmlBuilder();
		xmlBuilder.start("sugunabfm_db");
		Cursor cur = db.rawQuery("SELECT * FROM sqlite_master where tbl_name in ('TrackFarms') and type='table'", new String[]{});
		String tableName;
		if (cur.moveToFirst()){
			do{
				tableName = cur.getString(cur.getColumnIndex("name"));
				if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")
						&& !tableName.startsWith("uidx") && !tableName.startsWith("sqlite")){
					exportTable(tableName, "");
				}
			} while (cur.moveToNext());
		}
		xmlBuilder.deviceinfo();
		String xmlString = xmlBuilder.end();
		
		Log.e("xmlString", xmlString);
		exportjson();
		this.close();
		return xmlString;
	}
	
	/**
	 * Works like export_location, but for the distance_tracker table.
	 */
	public String export_tripvisits() throws IOException{
		db = mydb.getReadableDatabase();
		xmlBuilder = new XmlBuilder();
		xmlBuilder.start("sugunabfm_db");
		Cursor cur = db.rawQuery("SELECT * FROM sqlite_master where tbl_name in ('distance_tracker') and type='table'", new String[]{});
		String tableName;
		if (cur.moveToFirst()){
			do{
				tableName = cur.getString(cur.getColumnIndex("name"));
				if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")
						&& !tableName.startsWith("uidx") && !tableName.startsWith("sqlite")){
					exportTable(tableName, "");
				}
			} while (cur.moveToNext());
		}
		xmlBuilder.deviceinfo();
		String xmlString = xmlBuilder.end();
		
		Log.e("xmlString", xmlString);
		exportjson();
		this.close();
		return xmlString;
	}
	/**
	 * Appends one element named after the table for each selected row, with one child element per
	 * column in cursor order; NULL values become empty elements. Rows get no row wrapper: a table
	 * T with columns a=1 and b=NULL gives <T><a>1</a><b></b></T>. The caller must have opened db
	 * and started xmlBuilder.
	 */
	private void exportTable(String tableName, String onWhich) throws IOException{
		String strSQL;
		if (onWhich != "")
			strSQL = "select * from " + tableName + " where is_uploaded='N' and " + onWhich;
		else
			strSQL = "select * from " + tableName + " where is_uploaded='N'";
		Cursor cur = db.rawQuery(strSQL, new String [] {});
		String value = null;
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				xmlBuilder.openTable(tableName);
				for (int idx = 0; idx < colCount; idx++){
					byte[] images=null;
					if (cur.isNull(idx)==false){
						// The image column is read as a blob rather than a string so it can be
						// Base64-encoded. value is set to "" here but is not used for this column.
						if (cur.getColumnName(idx).equals("image")){
							images=cur.getBlob(idx);
							value="";
						}else{
							value=cur.getString(idx);
						}
						
					}else{
						value="";
					}
					// image columns are written as Base64; a null image ends up as an empty element
					if (cur.getColumnName(idx).equals("image")) {
						try {
							xmlBuilder.addColumn(cur.getColumnName(idx), images);
						} catch (NullPointerException nex){
							xmlBuilder.addColumn(cur.getColumnName(idx), "");	
						}
					} else {
					xmlBuilder.addColumn(cur.getColumnName(idx), value);	
					}
				}
				xmlBuilder.closeTable(tableName);
				
				
			} while (cur.moveToNext());
		}
		cur.close();
		
	}
	
	/**
	 * Builds XML from the newest row of sug_mai_farm_inquiry (highest _id). tableName is used only
	 * as the element name that wraps that row. An empty table gives just the database wrapper.
	 */
	public String exportLastRowNewFarm(String tableName) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		String strSQL = "SELECT * FROM sug_mai_farm_inquiry ORDER BY _id DESC LIMIT 1";		

		Cursor cur = db.rawQuery(strSQL, new String [] {});
			
		String value = "";
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				xmlBuilder1.openTable(tableName);
				for (int idx = 0; idx < colCount; idx++){
					if (cur.isNull(idx)==false){
						value=cur.getString(idx);
					}else{
						value="";
					}					
					
					// NULLs were already turned into "" above, so trim never sees null. It strips
					// leading and trailing whitespace from every value.
					xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
				}
				xmlBuilder1.closeTable(tableName);
				
				
			} while (cur.moveToNext());
		}
		cur.close();
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	/**
	 * Returns the newest sug_mai_farm_inquiry row as a flat JSON object of column name to string,
	 * with NULL as "", plus trans_id_check holding the given id. tableName does not affect the
	 * query. A JSON error is printed, and the object is returned as far as it got.
	 */
	public JSONObject exportjsonnewenqTable(String tableName, String transactioncheckid) throws IOException{
		
		db = mydb.getReadableDatabase();
		
		
		String strSQL = "SELECT * FROM sug_mai_farm_inquiry ORDER BY _id DESC LIMIT 1";		

		Cursor cur = db.rawQuery(strSQL, new String [] {});
			
		JSONObject jsonObj = new JSONObject(); 
		
		try {
			jsonObj.put("trans_id_check", transactioncheckid);
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					for (int idx = 0; idx < colCount; idx++){
						if (cur.getString(idx) != null){
							jsonObj.put(cur.getColumnName(idx), cur.getString(idx));
						} else {
							jsonObj.put(cur.getColumnName(idx), "");
						}
					
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}cur.close();
	
		return jsonObj;
	}

	
	/**
	 * Builds XML from every tableName row with POSTED_FLAG='N': one element per row, values
	 * trimmed, NULLs as empty elements.
	 */
	public String exportTable_newfarm(String tableName) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		String strSQL = "select * from " + tableName + " where POSTED_FLAG='N'";		

		Cursor cur = db.rawQuery(strSQL, new String [] {});
			
		String value = "";
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				xmlBuilder1.openTable(tableName);
				for (int idx = 0; idx < colCount; idx++){
					if (cur.isNull(idx)==false){
						value=cur.getString(idx);
					}else{
						value="";
					}					
					
					xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
				}
				xmlBuilder1.closeTable(tableName);
				
				
			} while (cur.moveToNext());
		}
		cur.close();
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	
	/**
	 * Builds XML for pending header rows followed by their detail rows. Each header's column-0
	 * value is collected and matched against FT_ID in detailtable, so column 0 of tableName must
	 * hold that key. All headers come first, then details grouped by header: headers 7 and 9 give
	 * header 7, header 9, the lines of 7, then the lines of 9.
	 */
	public String exportTable_ifft(String tableName,String detailtable) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		ArrayList<String> lftid = new ArrayList<String>();
		String strSQL = "select * from " + tableName + " where POSTED_FLAG='N'";		

		Cursor cur = db.rawQuery(strSQL, new String [] {});
			
		String value = "";
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				xmlBuilder1.openTable(tableName);
				for (int idx = 0; idx < colCount; idx++){
					if (cur.isNull(idx)==false){
						value=cur.getString(idx);
						// A header whose column 0 is NULL is not collected, so it is sent without
						// detail rows.
						if(idx==0){
							lftid.add(cur.getString(0));
							Log.e("ftid", cur.getString(0));
						}
					}else{
						value="";
					}					
					
					xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
				}
				xmlBuilder1.closeTable(tableName);
				
				
			} while (cur.moveToNext());
		}
		cur.close();
		
		// detail rows of every header collected above
		for(int i=0;i<lftid.size();i++){
			// The id is bound as a query argument, not concatenated into the SQL.
			strSQL = "select * from " + detailtable+ " where FT_ID=?";		
			cur = db.rawQuery(strSQL, new String [] {lftid.get(i)});
				
			value = "";
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					xmlBuilder1.openTable(detailtable);
					for (int idx = 0; idx < colCount; idx++){
						if (cur.isNull(idx)==false){
							value=cur.getString(idx);
						}else{
							value="";
						}					
						
						xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
					}
					xmlBuilder1.closeTable(detailtable);
					
					
				} while (cur.moveToNext());
				}
			cur.close();
		}
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	
	/**
	 * Builds JSON from pending SUG_OPM_IFFTR_HEADER rows, copying each column as a string (NULL as
	 * ""). When the FT_ID column is reached, that id's lines are fetched and put under "LINES".
	 * All rows write into the same object, which is returned as a string.
	 */
	public String exportiffthdrjsonTable() throws IOException{
		
		db = mydb.getReadableDatabase();
		String strSQL = "select * from SUG_OPM_IFFTR_HEADER where POSTED_FLAG='N' ";
		Cursor cur = db.rawQuery(strSQL, null);
		JSONObject jsonObj = new JSONObject();
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				for (int idx = 0; idx < colCount; idx++){
					try {
						if (cur.getString(idx) != null){
							jsonObj.put(cur.getColumnName(idx), cur.getString(idx));
						} else {
							jsonObj.put(cur.getColumnName(idx), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Checked per column, so the lines lookup runs once per header row, at the
					// moment its FT_ID column is reached.
					if(cur.getColumnName(idx).equals("FT_ID")){
						try {
							jsonObj.put("LINES", exportifftdetsjsonTable(cur.getString(idx)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			
			} while (cur.moveToNext()); 
		}
		cur.close();
		return jsonObj.toString();
	}	
	
	
	/**
	 * Returns the SUG_OPM_IFFTR_LINES rows for one FT_ID as an array of string-valued objects,
	 * with NULL as "". It fetches the database itself, so it also works when called without a
	 * prior export call. Each non-null value is logged under its column name.
	 */
	private JSONArray exportifftdetsjsonTable(String ftid) throws IOException{
		
			
			String strSQL = "select * from SUG_OPM_IFFTR_LINES where FT_ID= ?";
			db = mydb.getReadableDatabase();
			Cursor cur = db.rawQuery(strSQL, new String [] {String.valueOf(ftid)});
			JSONArray jsonArray=new JSONArray();		
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					JSONObject obj = new JSONObject();
					for (int idx = 0; idx < colCount; idx++){
						try {
							if (cur.getString(idx) != null){
								obj.put(cur.getColumnName(idx), cur.getString(idx));
								Log.e(cur.getColumnName(idx), cur.getString(idx));
							} else {
								obj.put(cur.getColumnName(idx), "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					}
					jsonArray.put(obj);
				} while (cur.moveToNext()); 
				
				
			}
			cur.close();
			return jsonArray;
		}	
	/**
	 * Builds XML with one TrackFarms element from the POJO's organisation, batch, farm and ETS
	 * codes and its API and GPS coordinates, in that fixed order.
	 */
	public String exportTable_recapture(TrackFarmsRecapturePOJO pojo) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
				xmlBuilder1.openTable("TrackFarms");
				
				xmlBuilder1.addColumn("ORG_ID", pojo.getORG_ID());
				xmlBuilder1.addColumn("BATCH_NO", pojo.getBATCH_NO());
				xmlBuilder1.addColumn("BATCH_ID", pojo.getBATCH_ID());
				xmlBuilder1.addColumn("FARM_CODE", pojo.getFARM_CODE());
				xmlBuilder1.addColumn("ETS_CODE", pojo.getETS_CODE());
				xmlBuilder1.addColumn("APILATITUDE", pojo.getAPILATITUDE());
				xmlBuilder1.addColumn("APILONGITUDE", pojo.getAPILONGITUDE());
				xmlBuilder1.addColumn("GPSLATITUDE", pojo.getGPSLATITUDE());
				xmlBuilder1.addColumn("GPSLONGITUDE", pojo.getGPSLONGITUDE());
				
				xmlBuilder1.closeTable("TrackFarms");
				
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	/**
	 * Builds XML with one distance_tracker element holding the trip-start fields of the POJO: LS
	 * code, date, vehicle, opening kms, start time and coordinates, trip number, and accompanying
	 * person and vehicle ownership.
	 */
	public String exportTable_visitdetails(VisitEntryPOJO pojo) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xmlBuilder1.openTable("distance_tracker");
		
		xmlBuilder1.addColumn("dt_lscode", pojo.getDt_lscode());
		xmlBuilder1.addColumn("dt_date", pojo.getDt_date());
		xmlBuilder1.addColumn("dt_vehicleno", pojo.getDt_vehicleno());
		xmlBuilder1.addColumn("dt_openingkms", pojo.getDt_openingkms());
		xmlBuilder1.addColumn("dt_starttime", pojo.getDt_starttime());
		xmlBuilder1.addColumn("dt_startlatitude", pojo.getDt_startlatitude());
		xmlBuilder1.addColumn("dt_startlongitude", pojo.getDt_startlongitude());
		xmlBuilder1.addColumn("dt_tripno", pojo.getDt_tripno());
		xmlBuilder1.addColumn("DT_ACCOMPANYING_CODE", pojo.getDT_ACCOMPANYING_CODE());
		xmlBuilder1.addColumn("DT_ACCOMPANYING_NAME", pojo.getDT_ACCOMPANYING_NAME());
		xmlBuilder1.addColumn("DT_VEHCILE_OWNED", pojo.getDT_VEHCILE_OWNED());
		
		
				xmlBuilder1.closeTable("distance_tracker");
				
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	
	/**
	 * Returns the same trip-start fields as a JSON string with upper-case keys, whatever the
	 * xmlString name suggests. DT_ID is filled with the trip number, and IS_UPLOADED is always
	 * "N". A JSON error propagates as JSONException.
	 */
	public String exportTable_visitdetailsJSON(VisitEntryPOJO pojo) throws IOException, JSONException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		JSONObject json=new JSONObject();
		
		json.put("DT_LSCODE", pojo.getDt_lscode());
		json.put("DT_DATE", pojo.getDt_date());
		json.put("DT_VEHICLENO", pojo.getDt_vehicleno());
		json.put("DT_OPENINGKMS", pojo.getDt_openingkms());
		json.put("DT_STARTTIME", pojo.getDt_starttime());
		json.put("DT_STARTLATITUDE", pojo.getDt_startlatitude());
		json.put("DT_STARTLONGITUDE", pojo.getDt_startlongitude());
		json.put("DT_TRIPNO", pojo.getDt_tripno());
		json.put("DT_ACCOMPANYING_CODE", pojo.getDT_ACCOMPANYING_CODE());
		json.put("DT_ACCOMPANYING_NAME", pojo.getDT_ACCOMPANYING_NAME());
		json.put("DT_VEHCILE_OWNED", pojo.getDT_VEHCILE_OWNED());
		json.put("DT_ID", pojo.getDt_tripno());
		
		json.put("IS_UPLOADED", "N");
		
		String xmlString =json.toString();
	
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	//To Convert Farmer Family details into JSONArray
	public JSONArray exportfarmerfamily(List<FarmerFamilyDetailsPOJO> pojoarr, String deviceid) throws IOException{

		JSONArray jArray =new JSONArray ();
		FarmerFamilyDetailsPOJO pojo;
		
		try {
			for (int i=0;i<pojoarr.size();i++){
				JSONObject json = new JSONObject();
				pojo = pojoarr.get(i);
				json.put("LEDGER_ID", pojo.getLedgerId());
				json.put("BRANCH_ID", pojo.getBranchId());
				json.put("AGE", pojo.getAge());
				json.put("CREATION_DATE", pojo.getCreateDate());
				json.put("DEVICEID", deviceid);
				json.put("DOB", pojo.getDob());
				json.put("EMAIL_ID", pojo.getEmail());
				json.put("FARM_CODE", pojo.getFarmCode());
				json.put("GENDER", pojo.getGender());
				json.put("LS_CODE", pojo.getLsCode());
				json.put("MOBILE_NO", pojo.getMobile());
				json.put("NAME", pojo.getName());
				json.put("RELATION_TYPE", pojo.getRelationshipType());
				json.put("TITLE", pojo.getTitle());			
				jArray.put(json);
				
				}
		} catch (Exception e) {
		}
		
	
return jArray;
	}
	
	/**
	 * XML form of the family list, with one sug_farm_family_details element per member in list
	 * order. Unlike exportfarmerfamily, it carries no DEVICEID.
	 */
	public String exportTable_farmerfamily(List<FarmerFamilyDetailsPOJO> pojoarr) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		FarmerFamilyDetailsPOJO pojo;
		for (int i=0;i<pojoarr.size();i++){
			pojo = pojoarr.get(i);
		xmlBuilder1.openTable("sug_farm_family_details");
		xmlBuilder1.addColumn("LEDGER_ID", pojo.getLedgerId());
		xmlBuilder1.addColumn("BRANCH_ID", pojo.getBranchId());
		xmlBuilder1.addColumn("AGE", pojo.getAge());
		xmlBuilder1.addColumn("CREATION_DATE", pojo.getCreateDate());
		xmlBuilder1.addColumn("DOB", pojo.getDob());
		xmlBuilder1.addColumn("EMAIL_ID", pojo.getEmail());
		xmlBuilder1.addColumn("FARM_CODE", pojo.getFarmCode());
		xmlBuilder1.addColumn("GENDER", pojo.getGender());
		xmlBuilder1.addColumn("LS_CODE", pojo.getLsCode());
		xmlBuilder1.addColumn("MOBILE_NO", pojo.getMobile());
		xmlBuilder1.addColumn("NAME", pojo.getName());
		xmlBuilder1.addColumn("RELATION_TYPE", pojo.getRelationshipType());
		xmlBuilder1.addColumn("TITLE", pojo.getTitle());			
		xmlBuilder1.closeTable("sug_farm_family_details");
		}
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
			
return xmlString;
	}
	
	/**
	 * Builds one object per farm with FARM_CODE, FAMILY_FLAG and ORG_ID. An exception ends the
	 * loop, and the objects built so far are returned.
	 */
	public JSONArray exportfarmerWillingToCapture(List<FarmDetailsPOJO> pojoarr) throws IOException{

		JSONArray jArray =new JSONArray ();
		FarmDetailsPOJO pojo;
		
		try {
			for (int i=0;i<pojoarr.size();i++){
				JSONObject json = new JSONObject();
				pojo = pojoarr.get(i);
				json.put("FARM_CODE", pojo.getFARM_CODE());
				json.put("FAMILY_FLAG", pojo.getFamilyFlag());
				json.put("ORG_ID", pojo.getORG_ID());				
				jArray.put(json);
				
				}
		} catch (Exception e) {
		}
		
	
return jArray;
	}
	//To Upload willing to capture- farm whether family details entered or not
	public String exportTable_farmerWillingToCapture(List<FarmDetailsPOJO> pojoarr) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		
		FarmDetailsPOJO pojo;
		for (int i=0;i<pojoarr.size();i++){
			pojo = pojoarr.get(i);
		xmlBuilder1.openTable("sug_farm_master");
		xmlBuilder1.addColumn("FARM_CODE", pojo.getFARM_CODE());
		xmlBuilder1.addColumn("FAMILY_FLAG", pojo.getFamilyFlag());	
		xmlBuilder1.addColumn("ORG_ID", pojo.getORG_ID());	
		xmlBuilder1.closeTable("sug_farm_master");
		}
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
			
return xmlString;
	}
	
	
	
	/*Method to print generated XML string to file using some global variable value;*/
	private void writeToFile(String data, String exportFileName) throws IOException {
		File dir = new File(DATASUBDIRECTORY);
		if (!dir.exists()){
			dir.mkdirs();
		}
		File file = new File(dir, exportFileName);
		// createNewFile returns false for an existing file, and that result is ignored. The
		// FileOutputStream below truncates the file, so each export replaces the previous one.
		file.createNewFile();
		// getBytes uses the platform default charset, which on Android is UTF-8 and so matches the
		// encoding declared in the XML header.
		ByteBuffer buffer = ByteBuffer.wrap(data.getBytes());
	    FileChannel fc = new FileOutputStream(file).getChannel();
	    try{        
	        fc.write(buffer);
	    }
	    finally{
	        // Closes the channel in finally, so it is released even if the write throws.
	        if(fc!=null)
	            fc.close();
	    }
		
	}

	/**
	 * Reads the file that exportmain writes back into a string, BUFFERSIZE chars at a time,
	 * decoding with the platform default charset through FileReader. If the file does not exist,
	 * FileNotFoundException is thrown.
	 */
	public String readFileAsString() throws IOException{
		StringBuffer fileData = new StringBuffer(BUFFERSIZE);
		BufferedReader reader = new BufferedReader(new FileReader(DATASUBDIRECTORY +"/" + exportFileNamePrefix + ".xml"));
		char [] buf = new char[BUFFERSIZE];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1 ){
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
			buf = new char[BUFFERSIZE];
		}
		reader.close();
		return fileData.toString();
	}
	
	/**
	 * Same read as readFileAsString, but for any file name under DATASUBDIRECTORY.
	 */
	public String readFileAsString_new(String fileName) throws IOException{
		StringBuffer fileData = new StringBuffer(BUFFERSIZE);
		BufferedReader reader = new BufferedReader(new FileReader(DATASUBDIRECTORY +"/" + fileName));
		char [] buf = new char[BUFFERSIZE];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1 ){
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
			buf = new char[BUFFERSIZE];
		}
		reader.close();
		return fileData.toString();
	}
	
	/**
	 * Reads a whole file into a byte array sized from its length. Directories and files longer
	 * than Integer.MAX_VALUE bytes are rejected up front. Any failure while opening, reading or
	 * closing is thrown as a RuntimeException wrapping the RuntimeException built below, whose
	 * message names the file.
	 */
	public byte[] convertToByteArray(File aFile) {
		if (aFile.isDirectory()) {
			throw new RuntimeException("Unsupported operation, file "
					+ aFile.getAbsolutePath() + " is a directory");
		}

		// 2147483647 is Integer.MAX_VALUE, so the int cast below is exact for every length that
		// passes this check.
		if (aFile.length() > 2147483647L) {
			throw new RuntimeException("Unsupported operation, file "
					+ aFile.getAbsolutePath() + " is too big");
		}

		byte[] result = new byte[(int) aFile.length()];

		try {
			InputStream input = null;
			Exception ex = null;
			try {
				input = new FileInputStream(aFile);
				input.read(result);
			} catch (Exception e) {
				ex = new RuntimeException("Exception occured on reading file "
						+ aFile.getAbsolutePath(), e);
			} finally {
				if (input != null) {
					try {
						input.close();
						input = null;
					} catch (Exception e2) {
						// a failed close is only reported when the read itself succeeded
						if (ex == null) {
							ex = new RuntimeException(
									"Exception occured on closing file"
											+ aFile.getAbsolutePath(),
									e2);
						}
					}
				}
				// Thrown from finally, so the stream is closed first. The outer catch then wraps
				// it once more.
				if (ex != null) {
					throw ex;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	/**
	 * Copies the database file from the app's fixed internal database path into the cache's temp
	 * directory as DATABASEFILENAME + ".db" and returns that file. Each call overwrites the
	 * previous copy. Returns null if the source is absent or the copy fails.
	 */
	public File getDbToUpload(){
		InputStream myInput;
		OutputStream myOutput;
		int length;
		byte[] buffer = new byte[BUFFERSIZE];
		try {
			myInput = new FileInputStream("/data/data/in.raltania.bfm.activity/databases/sugunabfm_db");
			File dir = new File(context.getCacheDir(), "temp");
			if (!dir.exists()){
				dir.mkdirs();
			}
			myOutput = new FileOutputStream(dir.getPath()+ "/" + DATABASEFILENAME+".db");
			length = 0;
			while ((length = (myInput.read(buffer)))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
			return new File(dir.getPath()+ "/" + DATABASEFILENAME+".db");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	/**
	 * Accumulates an XML document in memory. start writes the declaration and opens a database
	 * element with the given name attribute, table and column calls append elements, and end
	 * closes the database element and returns the text. Calls must follow that order, and nothing
	 * checks the nesting. As an inner class, it reads and assigns the outer instance's fields.
	 */
	class XmlBuilder {
		private final static String OPEN_XML_STANZA = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		private final static String DB_OPEN = "<database name='";
		private final static String CLOSE_WITH_TICK = "'>";
		private final static String DB_CLOSE = "</database>";
		private final static String TABLE_OPEN = "<";
		private final static String TABLE_CLOSE = "</";
		private final static String ROW_OPEN = "<row>";
		private final static String ROW_CLOSE = "</row>";
		private final StringBuilder sb;
		
		public XmlBuilder() throws IOException{
			sb = new StringBuilder();
		}
		
		void start(String dbname) {
			sb.append(OPEN_XML_STANZA);
			sb.append(DB_OPEN + dbname + CLOSE_WITH_TICK);
		}
		
		/**
		 * Appends the closing tag to the same buffer, so calling end twice adds a second closing
		 * tag.
		 */
		String end() throws IOException {
			sb.append(DB_CLOSE);
			return sb.toString();
		}
		
		void openTable (String table){
			sb.append(TABLE_OPEN + table + ">");
		}
		
		
		void closeTable (String table){
			sb.append(TABLE_CLOSE + table + ">");
		}
		
		void openRow (){
			sb.append(ROW_OPEN);
		}
		
		
		void closeRow (){
			sb.append(ROW_CLOSE);
		}
		
		void addColumn(String name, String value) throws IOException{
			sb.append("<" + name + ">")
			.append(value)
			.append("</" + name + ">");
		}

		/**
		 * Blobs longer than 3 bytes are Base64-encoded with flag 1 (NO_PADDING): '=' padding is
		 * dropped, but the encoder's line breaks every 76 chars remain, so 4 bytes give 6 chars.
		 * Blobs of 0 to 3 bytes give an empty element. A null array throws NullPointerException,
		 * which exportTable catches.
		 */
		public void addColumn(String name, byte[] value) throws IOException{
			if(value.length>3)
			{
			String img_str = Base64.encodeToString(value, 1);
			sb.append("<" + name + ">")
					.append(img_str)
			.append("</" + name + ">");
			}
			else
			{
				sb.append("<" + name + ">")
						.append("")
						.append("</" + name + ">");
			}
		}	

	/**
	 * Appends a deviceinfo block with the Android ID as converted by UtilId and the organisation
	 * id from the current LS code's login record. It assigns the outer bfmtelephony and lslogin
	 * fields.
	 */
	void deviceinfo() {
		  String deviceid;
		  bfmtelephony = new BfmTelelphony(context);
		  lslogin = new LsloginDAO(context);
			try {
					String androidID = bfmtelephony.getAndroidID();
					deviceid= UtilId.INSTANCE.convertDeviceId(androidID);
					Log.e("deviceid", deviceid);
			} catch (SecurityException e) {
				String androidID = bfmtelephony.getAndroidID();
				deviceid= UtilId.INSTANCE.convertDeviceId(androidID);
				Log.e("deviceid", deviceid);
			}

			String lscode = Userinfo.getLscode();		 
			LsLoginPOJO pojo=lslogin.getDetails(lscode);
			  sb.append("<deviceinfo>");
		  sb.append("<deviceid>").append(deviceid).append("</deviceid>");
		  sb.append("<branchid>").append(pojo.getOrgid()).append("</branchid>");
		  
		  sb.append("</deviceinfo>");
		  
	  }

		
	}
	
	/**
	 * Same document builder as XmlBuilder, without the byte[] column overload. It serves the
	 * methods that build from fixed queries, joined tables or POJOs.
	 */
	class XmlBuilder1 {
		private final static String OPEN_XML_STANZA = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		private final static String DB_OPEN = "<database name='";
		private final static String CLOSE_WITH_TICK = "'>";
		private final static String DB_CLOSE = "</database>";
		private final static String TABLE_OPEN = "<";
		private final static String TABLE_CLOSE = "</";
		private final static String ROW_OPEN = "<row>";
		private final static String ROW_CLOSE = "</row>";
		private final StringBuilder sb;
		
		public XmlBuilder1() throws IOException{
			sb = new StringBuilder();
		}
		
		void start(String dbname) {
			sb.append(OPEN_XML_STANZA);
			sb.append(DB_OPEN + dbname + CLOSE_WITH_TICK);
		}
		
		String end() throws IOException {
			sb.append(DB_CLOSE);
			return sb.toString();
		}
		
		void openTable (String table){
			sb.append(TABLE_OPEN + table + ">");
		}
		
		
		void closeTable (String table){
			sb.append(TABLE_CLOSE + table + ">");
		}
		
		void openRow (){
			sb.append(ROW_OPEN);
		}
		
		
		void closeRow (){
			sb.append(ROW_CLOSE);
		}
		
		/**
		 * StringBuilder appends a null String as the text "null", so a POJO getter returning null
		 * yields <name>null</name>.
		 */
		void addColumn(String name, String value) throws IOException{
			sb.append("<" + name + ">")
			.append(value)
			.append("</" + name + ">");
		}

		/**
		 * Appends the same deviceinfo block as XmlBuilder.deviceinfo, but into this builder.
		 */
		void deviceinfo() {
			  String deviceid;

			  bfmtelephony = new BfmTelelphony(context);
			  lslogin = new LsloginDAO(context);
				try {
						deviceid = UtilId.INSTANCE.convertDeviceId(bfmtelephony.getAndroidID());
					Log.e("deviceid", deviceid);
				} catch (SecurityException e) {
					deviceid = UtilId.INSTANCE.convertDeviceId(bfmtelephony.getAndroidID());
					e.printStackTrace();
				}
				String lscode = Userinfo.getLscode();		
				LsLoginPOJO pojo=lslogin.getDetails(lscode);
				  sb.append("<deviceinfo>");
			  sb.append("<deviceid>").append(deviceid).append("</deviceid>");
			  sb.append("<branchid>").append(pojo.getOrgid()).append("</branchid>");
			  
			  sb.append("</deviceinfo>");
			  
		  }

		
	}
	
	/**
	 * Builds XML for tableName rows with is_uploaded='N', then, for each header, the
	 * tableName_line rows whose hdr equals that header's column-0 value. As in exportTable_ifft,
	 * all headers come first and the lines follow, grouped by header in the same order. A header
	 * with NULL in column 0 gets no lines.
	 */
	public String exportTable_observation(String tableName, String tableName_line) throws IOException{
		
		db = mydb.getReadableDatabase();
		xmlBuilder1 = new XmlBuilder1();
		xmlBuilder1.start("sugunabfm_db");
		ArrayList<String> lftid = new ArrayList<String>();
		String strSQL = "select * from " + tableName + " where is_uploaded='N'" ;		

		Cursor cur = db.rawQuery(strSQL, new String [] {});
			
		String value = "";
		if (cur.moveToFirst()){
			int colCount = cur.getColumnCount();
			do{
				xmlBuilder1.openTable(tableName);
				for (int idx = 0; idx < colCount; idx++){
					if (cur.isNull(idx)==false){
						value=cur.getString(idx);
						if(idx==0){
							lftid.add(cur.getString(0));
							Log.e("ftid", cur.getString(0));
						}
					}else{
						value="";
					}					
					
					xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
				}
				xmlBuilder1.closeTable(tableName);
				
				
			} while (cur.moveToNext());
		}
		cur.close();
		
		// line rows of every header collected above
		for(int i=0;i<lftid.size();i++){
			strSQL = "select * from " + tableName_line+ " where hdr=?";		
			cur = db.rawQuery(strSQL, new String [] {lftid.get(i)});
				
			value = "";
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					xmlBuilder1.openTable(tableName_line);
					for (int idx = 0; idx < colCount; idx++){
						if (cur.isNull(idx)==false){
							value=cur.getString(idx);
						}else{
							value="";
						}					
						
						xmlBuilder1.addColumn(cur.getColumnName(idx), value.trim());				
					}
					xmlBuilder1.closeTable(tableName_line);
					
					
				} while (cur.moveToNext());
				}
			cur.close();
		}
		String xmlString = xmlBuilder1.end();
		Log.e("xmlString", xmlString);
		Log.e("xmlString", "");
return xmlString;
	}
	
	/**
	 * Returns a JSON array with one object per pending header row, values as strings and NULL as
	 * "". A non-null device_id column is replaced with the deviceid argument, while a NULL one
	 * stays "". When the hdr column is reached, the line rows with that hdr value go into a
	 * "Lines" array. Any exception ends the build, and the rows completed so far are returned.
	 */
	public String exportTable_observationjson(String tableName, String tableName_line,String deviceid) throws IOException{
		
		db = mydb.getReadableDatabase();
		ArrayList<String> lftid = new ArrayList<String>();
		JSONArray jArray = new JSONArray();
		try {
			String strSQL = "select * from " + tableName + " where is_uploaded='N'" ;		

			Cursor cur = db.rawQuery(strSQL, new String [] {});
							
			String value = "";
			if (cur.moveToFirst()){
				int colCount = cur.getColumnCount();
				do{
					JSONObject json = new JSONObject(); 
					for (int idx = 0; idx < colCount; idx++){
						if (cur.getString(idx) != null){
							if (cur.getColumnName(idx).equals("device_id")){
							json.put(cur.getColumnName(idx), deviceid);
							} else {
								json.put(cur.getColumnName(idx), cur.getString(idx));
							}
							Log.e(cur.getColumnName(idx), cur.getString(idx));
						} else {
							json.put(cur.getColumnName(idx), "");
						}
						// value holds the current column's value, which the hdr branch below uses
						// as the key for the line query.
						if (cur.isNull(idx)==false){
							value=cur.getString(idx);
							if(idx==0){
								lftid.add(cur.getString(0));
								Log.e("ftid", cur.getString(0));
							}
						}else{
							value="";
						}	
						// the line rows of this header are nested under "Lines"
						if(cur.getColumnName(idx).equals("hdr")){
							JSONArray jArrayObser = new JSONArray();
							String detailstsql = "select * from " + tableName_line+ " where hdr=?";		
							Cursor dettscur = db.rawQuery(detailstsql, new String [] {value});
							if (dettscur.moveToFirst()){
								
								int detcolCount = dettscur.getColumnCount();
								do{
									JSONObject jsonObser = new JSONObject(); 
									for (int i = 0; i < detcolCount; i++){
										if (dettscur.getString(i) != null){
											jsonObser.put(dettscur.getColumnName(i), dettscur.getString(i));
											Log.e(dettscur.getColumnName(i), dettscur.getString(i));
										} else {
											jsonObser.put(dettscur.getColumnName(i), "");
										}
									}
								jArrayObser.put(jsonObser);
								
							
								
								// Put again after each line row, replacing the key with the same
								// growing array. A header with no line rows therefore gets no
								// "Lines" key.
								json.put("Lines", jArrayObser);
								
								} while (dettscur.moveToNext());
								}
							dettscur.close();
						}
										
					}
					jArray.put(json);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
			for(int i=0;i<lftid.size();i++){
			}
		} catch (Exception e) {
		}
		String xmlString = jArray.toString();
		Log.e("xmlString", xmlString);
return xmlString;
	}
}
