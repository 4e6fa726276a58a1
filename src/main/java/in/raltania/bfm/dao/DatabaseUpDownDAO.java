/*
 * Refreshes the app's local SQLite master tables from lists a caller supplies, and marks locally
 * stored records as uploaded. The constructor builds one MyDatabase helper and one DAO per table.
 * Most Update methods delete a table's rows through its DAO, bulk insert the new list, and report
 * success as a boolean. The remaining methods take the writable database from MyDatabase
 * themselves, run SQL directly (mostly inside a transaction), and close it in a finally block. As
 * a result, the db field holds whichever handle was opened last.
 */
package in.raltania.bfm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.CVtable;
import in.raltania.bfm.pojo.DailyVisitPendingPOJO;
import in.raltania.bfm.pojo.FarmDetailsPOJO;
import in.raltania.bfm.pojo.FarmHeaderPojo;
import in.raltania.bfm.pojo.FeedsItemDetailsPOJO;
import in.raltania.bfm.pojo.FeedsLookuppojo;
import in.raltania.bfm.pojo.HealthCarePOJO;
import in.raltania.bfm.pojo.IFFT_Reasonlist;
import in.raltania.bfm.pojo.LineCodePOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MedicineItemDetailsPOJO;
import in.raltania.bfm.pojo.MortalityReasonPOJO;
import in.raltania.bfm.pojo.NFE_ROOFTYPELISTPOJO;
import in.raltania.bfm.pojo.NFE_ReasonListPOJO;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.STFormType_pojo;
import in.raltania.bfm.pojo.SopFarmDetailsPOJO;
import in.raltania.bfm.pojo.StandardGraphPOJO;
import in.raltania.bfm.pojo.SugBranchLocationPOJO;
import in.raltania.bfm.pojo.SugFarmerEntryDetails_POJO;
import in.raltania.bfm.pojo.SugLookUp;
import in.raltania.bfm.pojo.SugMaiBackdate;
import in.raltania.bfm.pojo.SugMaiPorcessMaster;
import in.raltania.bfm.pojo.SugObservationMaster;
import in.raltania.bfm.pojo.SugPhoneCallPOJO;

import java.util.List;

public class DatabaseUpDownDAO
{
	private static final String TAG = "DatabaseUpDownDAO";
	/**
	 * Set by open() and by each method that runs SQL directly. It stays null until one of those
	 * runs, and close() closes only the handle it currently holds.
	 */
	private SQLiteDatabase				db;
	private Context						ctxt;
	private MyDatabase					mydb;
	private MortalityReasonsDAO 		morrsn_dao;
	private FarmDetailsDAO 				farm_dao;
	private LsloginDAO 					lslogin_dao;
	private LineCodeDAO                 linecode_dao;
    private FeedsItemDetailsDAO         feeds_itemdetails_dao;
	private ProcessItemDetailsDAO       process_itemdetails_dao;
	private GPSMasterItemDetailsDAO     gpsmaster_itemdetails_dao;
	private GapdaysItemDetailsDAO       gapdays_itemdetails_dao;
    private MedicineItemDetailsDAO      mediitemdeatilsdao;
    private StandardGraphDAO            standardGraph_dao;
    private HealthCareDAO               healthcare_dao;
    private SopFarmDetailsDAO           sopfarms_dao;
	private LookupDAO					lookupdao;
	private NFE_ReasonListDAO           ReasonListDAO;
	private IFFT_Reasonifftlist         ReasonifftListDAO;
	private Stformtype_dao              stformtype_dao;
	private NFE_ROOFTYPELISTDAO         ROOFTYPELISTDAO;
	private CVtable_dao                 cvtable_dao;
	private FeedsLookupDAO              feedsLookupDAO;
	private New_FarmerRegistrationDAO   FarmerRegistrationDAO;
	private SugMaiBackDate_DAO          MaiBackDate_DAO;
	private SugFarmerEntryDetailsDAO    FarmerEntryDetailsDAO;
	private SugObservationMasterDAO     ObservationMasterDAO;
	private New_FarmRegistrationDAO     farmRegistrationDAO;
	private DailyVisitEntryPendingDAO   dailyVisitEntryPendingDAO;
	private FeedlastEntryDetailsDAO     feedlastEntryDetailsDAO;
	private SugBranchLocationDAO        SugBranchLocation;
	private SugPhoneEntryDAO            sugPhoneEntryDAO;


    public DatabaseUpDownDAO(Context ctxt)
	{
		this.ctxt = ctxt;
		// A new instance has no helper yet, so this branch runs on every construction and each
		// facade object gets its own MyDatabase.
		if (this.mydb == null)
		{
			this.mydb = new MyDatabase(this.ctxt);
		}
		// Each per-table DAO receives the same context and manages its own database access. The
		// Update methods below work only through these objects, never through db.
		this.morrsn_dao = new MortalityReasonsDAO(this.ctxt);
		this.farm_dao = new FarmDetailsDAO(this.ctxt);
		this.lslogin_dao=new LsloginDAO(this.ctxt);
 		this.linecode_dao=new LineCodeDAO(this.ctxt);
		this.feeds_itemdetails_dao=new FeedsItemDetailsDAO(ctxt);
		this.process_itemdetails_dao=new ProcessItemDetailsDAO(ctxt);
		this.gpsmaster_itemdetails_dao=new GPSMasterItemDetailsDAO(ctxt);
		this.gapdays_itemdetails_dao=new GapdaysItemDetailsDAO(ctxt);
        this.mediitemdeatilsdao=new MedicineItemDetailsDAO(ctxt);
		this.standardGraph_dao=new StandardGraphDAO(ctxt);
        this.healthcare_dao=new HealthCareDAO(ctxt);
        this.sopfarms_dao=new SopFarmDetailsDAO(ctxt);
        this.lookupdao=new LookupDAO(ctxt);
		this.ReasonListDAO = new NFE_ReasonListDAO(ctxt);
		this.ReasonifftListDAO=new IFFT_Reasonifftlist(ctxt);
        this.stformtype_dao=new Stformtype_dao(ctxt);
		this.ROOFTYPELISTDAO = new NFE_ROOFTYPELISTDAO(ctxt);
        this.cvtable_dao=new CVtable_dao(ctxt);
		this.feedsLookupDAO=new FeedsLookupDAO(ctxt);
        this.FarmerRegistrationDAO=new New_FarmerRegistrationDAO(ctxt);
		this.MaiBackDate_DAO =  new SugMaiBackDate_DAO(ctxt);
		this.FarmerEntryDetailsDAO=new SugFarmerEntryDetailsDAO(ctxt);
		this.ObservationMasterDAO=new SugObservationMasterDAO(ctxt);
		this.farmRegistrationDAO=new New_FarmRegistrationDAO(ctxt);
		this.dailyVisitEntryPendingDAO=new DailyVisitEntryPendingDAO(ctxt);
		this.feedlastEntryDetailsDAO=new FeedlastEntryDetailsDAO(ctxt);
        this.SugBranchLocation=new SugBranchLocationDAO(ctxt);
        this.sugPhoneEntryDAO=new SugPhoneEntryDAO(ctxt);

    }

	/**
	 * Needed before using db outside the methods that fetch their own handle. Calling it again
	 * simply overwrites db with the handle the helper returns.
	 */
	public void open() 
	{
		this.db = this.mydb.getWritableDatabase();
	}

	public void close() 
	{
		if (this.db != null) 
		{
			this.db.close();
		}
	}
	

	/**
	 * Replace-all refresh: every existing row is removed first, then the list is inserted. Returns
	 * true when bulkinsertItem gives a value above -1, and false if either step throws. The two
	 * steps are separate DAO calls with no transaction here, so an insert failure after deleteAll
	 * does not bring the removed rows back.
	 */
	public boolean UpdateReasons(List<MortalityReasonPOJO> itemlist) {
		boolean result =false;
		try{
            morrsn_dao.deleteAll();
			if(morrsn_dao.bulkinsertItem(itemlist)>-1)
				result=true;
		}catch(Exception ex){
		    ex.printStackTrace();
        }
	return result;	
	}
	
	/**
	 * Same delete-then-insert refresh for the farm table; any exception is printed and reported as
	 * false.
	 */
	public boolean UpdateFarms(List<FarmDetailsPOJO> itemlist) {
		boolean result = false;
		try {
			farm_dao.deleteAll();
			// The insert result is held in res so it can be logged as well as tested.
			long res=farm_dao.bulkinsertItem(itemlist);
			if(res>-1)
				result=true;
			Log.i("Update tables ","Farm insert : "+res);
		}catch(Exception ex){
            ex.printStackTrace();
        }
		return result;
	}

	/**
	 * Same delete-then-insert pattern as UpdateReasons, applied to the login detail table through
	 * lslogin_dao.
	 */
	public boolean UpdateLsLogin(List<LsLoginPOJO> lsLoginDetails){
		boolean result=false;
		try {
			lslogin_dao.deleteAll();
			if(lslogin_dao.bulkinsertItem(lsLoginDetails)>-1)
				result=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return  result;
	}

    /**
     * Replaces all SOP farm rows with lsCodes, using the same above -1 success rule.
     */
    public boolean updateSopFarms(List<SopFarmDetailsPOJO> lsCodes) {
        boolean result=false;
        try {
            sopfarms_dao.deleteAll();
            if(sopfarms_dao.bulkinsertItem(lsCodes)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }

    public boolean UpdateFeedsitems(List<FeedsItemDetailsPOJO> itemlist) {
        boolean result=false;
        try {
            feeds_itemdetails_dao.deleteAll();
            if(feeds_itemdetails_dao.bulkinsertItem(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }

	public boolean UpdateStandardGraph(List<StandardGraphPOJO> itemlist) {
		boolean result=false;
		try {
			standardGraph_dao.deleteAll();
			if(standardGraph_dao.bulkinsertItem(itemlist)>-1)
				result=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return  result;
	}
    /**
     * The lookup DAO uses its own method names, deleteAllLookUps and bulkInsertLookUps, but the
     * result rule is unchanged: any value above -1 counts as success.
     */
    public boolean UpdateLookUps(List<SugLookUp> itemlist) {
        boolean result=false;
        try {
            lookupdao.deleteAllLookUps();
            if(lookupdao.bulkInsertLookUps(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }

    public boolean UpdateHealthCare(List<HealthCarePOJO> itemlist) {
        boolean result=false;
        try {
            healthcare_dao.deleteAll();
            if(healthcare_dao.bulkinsertItem(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }

    public boolean UpdateMediitems(List<MedicineItemDetailsPOJO> itemlist) {
        boolean result=false;
        try {
            mediitemdeatilsdao.deleteAll();
            if(mediitemdeatilsdao.bulkinsertItem(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }
    /**
     * Replaces the line code table with lsCodes; the old rows are deleted before the insert is
     * attempted.
     */
    public boolean UpdateLineCodes(List<LineCodePOJO> lsCodes) {
        boolean result=false;
        try {
            linecode_dao.deleteAll();
            if(linecode_dao.bulkinsertItem(lsCodes)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }




	/**
	 * Runs after an upload. It empties the four temp tables and flips is_uploaded from 'N' to 'Y'
	 * in seven tables, so those rows are not picked up as pending again. All statements share one
	 * transaction, so a failure in any of them rolls all of them back. The error is only logged,
	 * and the method returns normally.
	 */
	public void clearTmptables(){
		// Takes its own writable handle instead of relying on open(). The finally block then
		// closes it, so a caller must call open() again before reusing db.
		db = this.mydb.getWritableDatabase();
		// Start the transaction.
			db.beginTransaction();
		try {
			db.execSQL("delete  from tmp_feeds");
			db.execSQL("delete  from tmp_mortality");
			db.execSQL("delete  from tmp_Medicines");
			db.execSQL("delete  from tmp_BODYWGT");
			db.execSQL("update  Medicines  set is_uploaded='Y'  where is_uploaded='N' ");
			db.execSQL("update  distance_tracker set is_uploaded='Y'  where is_uploaded='N' ");
			db.execSQL("update  Sheedready set is_uploaded='Y'  where is_uploaded='N' ");
            db.execSQL("update  SopLsDeclaration set is_uploaded='Y'  where is_uploaded='N' ");
			db.execSQL("update  TrackFarms set is_uploaded='Y'  where is_uploaded='N' ");
			db.execSQL("update  lifting_distance_tracker set is_uploaded='Y'  where is_uploaded='N' ");
			db.execSQL("update  Hdr_lifting set is_uploaded='Y'  where is_uploaded='N' ");

			// Mark the transaction successful so the changes are committed
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			Log.e("Transaction:", (e.getMessage() == null)
					? "Transaction failed"
					: e.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached. After an
			// exception it rolls back every statement above, so a half-cleared state is never left
			// behind.
			db.endTransaction();
			this.close();
		}
	}
	
	
	/**
	 * The distance-only subset of clearTmptables: marks pending distance_tracker rows as uploaded
	 * in its own transaction, then closes the database.
	 */
	public void updatedist(){
		db = this.mydb.getWritableDatabase();
		// Start the transaction.
		db.beginTransaction();
		try {
			db.execSQL("update  distance_tracker set is_uploaded='Y'  where is_uploaded='N' ");
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			Log.e("Transaction:", (e.getMessage() == null)
					? "Transaction failed"
					: e.getMessage());
		} finally {
			db.endTransaction();
			this.close();
		}
	}
	
	/**
	 * Sets is_uploaded to status on the rows of Tablename that WhereCondition matches. Only status
	 * is bound as a parameter; the table name and condition are placed into the SQL text as given.
	 * The condition must therefore be a complete SQL predicate, e.g. "id = 5" yields "update T set
	 * is_uploaded=? where id = 5".
	 */
	public void Updaterecordstatus(String Tablename,String WhereCondition,String status){
		db = this.mydb.getWritableDatabase();
		// Start the transaction.
		db.beginTransaction();
		try {
			String sql="update "+Tablename+" set is_uploaded=? where "+WhereCondition+" ";
			// Errors, including a malformed condition, are rolled back and logged instead of being
			// thrown to the caller.
			db.execSQL(sql, new Object[]{status});
			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			Log.e("Transaction:", (e.getMessage() == null)
					? "Transaction failed"
					: e.getMessage());
		} finally {
			db.endTransaction();
			this.close();
		}
	}


    /**
     * Empties the three phone tables without a transaction, so a failure on a later table leaves
     * the earlier ones already emptied. Returns true in every case; an exception is only logged.
     */
    public boolean deletePhoneItem(){
        try
        {
            db = this.mydb.getWritableDatabase();
            db.execSQL("DELETE FROM Hdr_phone");
            db.execSQL("DELETE FROM Feeds_phone");
            db.execSQL("DELETE FROM Mortality_phone ");

        }
        catch(Exception ex) {
            Log.e("Purging old data ", ex.getMessage());
        }finally{
            this.close();
        }
        return true;
        }

	/**
	 * Same replace-all refresh for the reason list table.
	 */
	public boolean UpdateReasontable(List<NFE_ReasonListPOJO> lsCodes) {
		boolean result=false;
		try {
			ReasonListDAO.deleteAll();
			if(ReasonListDAO.bulkinsertItem(lsCodes)>-1)
				result=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return  result;
	}
	
	 public boolean UpdateRooftype(List<NFE_ROOFTYPELISTPOJO> lsCodes) {
			boolean result=false;
			try {
				
				ROOFTYPELISTDAO.deleteAll();
				if(ROOFTYPELISTDAO.bulkinsertItem(lsCodes)>-1)
					result=true;
			}catch (Exception ex){
				ex.printStackTrace();
			}
			return  result;
		}
	
	/**
	 * Unlike the other Update methods, this does not clear the table first, so the list is added
	 * to the rows already stored.
	 */
	public boolean Updatenewfarmer(List<New_FarmerRegistrationPOJO> lsCodes) {
		boolean result=false;
		try {
			if(FarmerRegistrationDAO.bulkinsertItem(lsCodes)>-1)
				result=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return  result;
	}

	 public boolean UpdateReasoniffttable(List<IFFT_Reasonlist> lsCodes) {
			boolean result=false;
			try {
				ReasonifftListDAO.deleteAll();
				if(ReasonifftListDAO.bulkinsertItem(lsCodes)>-1)
					result=true;
			}catch (Exception ex){
				ex.printStackTrace();
			}
			return  result;
		}	 
	 
	 public boolean Updatestformtypetable(List<STFormType_pojo> lsCodes) {
				boolean result=false;
				try {
					stformtype_dao.deleteAll();
					if(stformtype_dao.bulkinsertItem(lsCodes)>-1)
						result=true;
				}catch (Exception ex){
					ex.printStackTrace();
				}
				return  result;
			}
	 
	 public boolean UpdatestCVTable(List<CVtable> lsCodes) {
		 boolean result=false;
		 try {
			 cvtable_dao.deleteAll();
			 if(cvtable_dao.bulkinsertItem(lsCodes)>-1)
				 result=true;
		 }catch (Exception ex){
			 ex.printStackTrace();
		 }
		 return  result;
	 }
	 
	 public boolean UpdateFeedsLookup(List<FeedsLookuppojo> lsCodes) {
		 boolean result=false;
		 try {
			 feedsLookupDAO.deleteAll();
			 if(feedsLookupDAO.bulkinsertItem(lsCodes)>-1)
				 result=true;
		 }catch (Exception ex){
			 ex.printStackTrace();
		 }
		 return  result;
	 }
	 
	 
	 /**
	  * Replaces the process master rows with itemlist through process_itemdetails_dao.
	  */
	 public boolean UpdateProcessitems(List<SugMaiPorcessMaster> itemlist) {
	        boolean result=false;
	        try {
	            process_itemdetails_dao.deleteAll();
	            if(process_itemdetails_dao.bulkinsertItem(itemlist)>-1)
	                result=true;
	        }catch (Exception ex){
	            ex.printStackTrace();
	        }
	        return  result;
	    }
	 
	 public boolean UpdateBackdate(List<SugMaiBackdate> MaiBackdate) {
			boolean result=false;
			try {
				MaiBackDate_DAO.deleteAll();
				if(MaiBackDate_DAO.bulkinsertItem(MaiBackdate)>-1)
					result=true;
			}catch (Exception ex){
				ex.printStackTrace();
			}
			return  result;
		}

    public boolean UpdateFarmerEntry(List<SugFarmerEntryDetails_POJO> FarmEntry) {
        boolean result=false;
        try {
        	FarmerEntryDetailsDAO.deleteAll();
            if(FarmerEntryDetailsDAO.bulkinsertItem(FarmEntry)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }
    
    
    /**
     * Calls deleteAll and then deletepending on the same DAO before inserting, so both clears
     * happen before the new list is written.
     */
    public boolean UpdateObservationMaster(List<SugObservationMaster> Observetion) {
        boolean result=false;
        try {
        	ObservationMasterDAO.deleteAll();
        	ObservationMasterDAO.deletepending();
            if(ObservationMasterDAO.bulkinsertItem(Observetion)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }
    
    /**
     * Takes the same list type as UpdateProcessitems but writes it to the GPS master table through
     * its own DAO. UpdateMastergapdaysitems and UpdateFeedlastEntryDetails also take this type for
     * their own tables.
     */
    public boolean UpdateMastergpsitems(List<SugMaiPorcessMaster> itemlist) {
	        boolean result=false;
	        try {
	        	gpsmaster_itemdetails_dao.deleteAll();
	            if(gpsmaster_itemdetails_dao.bulkinsertItem(itemlist)>-1)
	                result=true;
	        }catch (Exception ex){
	            ex.printStackTrace();
	        }
	        return  result;
	    }
    
    public boolean UpdateMastergapdaysitems(List<SugMaiPorcessMaster> itemlist) {
    	boolean result=false;
    	try {
    		gapdays_itemdetails_dao.deleteAll();
    		if(gapdays_itemdetails_dao.bulkinsertItem(itemlist)>-1)
    			result=true;
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    	return  result;
    }
    
    /**
     * Replaces the pending daily-visit rows with itemlist. Rows not in the new list are gone after
     * a successful deleteAll.
     */
    public boolean UpdateDailyVisitEntryPending(List<DailyVisitPendingPOJO> itemlist) {
    	boolean result=false;
    	try {
    		dailyVisitEntryPendingDAO.deleteAll();
    		if(dailyVisitEntryPendingDAO.bulkinsertItem(itemlist)>-1)
    			result=true;
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    	return  result;
    }


	/**
	 * Updates existing farm registration rows through bulkUpdateItem instead of deleting and
	 * inserting. Success follows the same above -1 rule.
	 */
	public boolean updateFarmItem(List<New_FarmerRegistrationPOJO> list){
		Log.d(TAG,"updateFarmItem");
		boolean response=false;
		try {
			if(farmRegistrationDAO.bulkUpdateItem(list)>-1)
				response=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the header list to farmRegistrationDAO; any exception is printed and the caller sees
	 * false.
	 */
	public boolean updateFarmHeaderList(List<FarmHeaderPojo> list){
		boolean response=false;
		try {
			if(farmRegistrationDAO.buleUpdateFarmHeaderList(list)>1)
				response=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return response;
	}

    /**
     * The same replace-all refresh as the other UpdateXxx methods.
     */
    public boolean UpdateFeedlastEntryDetails(List<SugMaiPorcessMaster> itemlist) {
        boolean result=false;
        try {
            feedlastEntryDetailsDAO.deleteAll();
            if(feedlastEntryDetailsDAO.bulkinsertItem(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }

    /**
     * Replaces the branch location table with itemlist.
     */
    public boolean UpdateBranchLocation(List<SugBranchLocationPOJO> itemlist) {
		boolean result=false;
		try {
			SugBranchLocation.deleteAll();
			if(SugBranchLocation.bulkinsertItem(itemlist)>-1)
				result=true;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return  result;
	}

    /**
     * Replaces the phone call entry table with itemlist.
     */
    public boolean UpdatePhonecallentry(List<SugPhoneCallPOJO> itemlist) {
        boolean result=false;
        try {
            sugPhoneEntryDAO.deleteAll();
            if(sugPhoneEntryDAO.bulkinsertItem(itemlist)>-1)
                result=true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  result;
    }
}
