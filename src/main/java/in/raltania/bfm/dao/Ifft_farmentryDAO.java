package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.Ifft_farmentryPOJO;
import in.raltania.bfm.pojo.Ifft_farmentry_itemsPOJO;

import java.util.ArrayList;

/**
 * IFFT (inter-farm feed transfer) entries: one SUG_OPM_IFFTR_HEADER row per transfer and one
 * SUG_OPM_IFFTR_LINES row per item, joined by FT_ID. Rows are written with POSTED_FLAG 'N' (to be
 * sent) and become 'Y' once the server has taken them.
 */
public class Ifft_farmentryDAO {

	private static final String TAG = "Ifft_farmentryDAO";
	private static final String DATABASE_TABLE = "SUG_OPM_IFFTR_HEADER";
	private static final String DATABASE_TABLE_LINES = "SUG_OPM_IFFTR_LINES";

	/**
	 * Every public method opens and closes this handle itself, so callers never call open() or
	 * close() around them.
	 */
	SQLiteDatabase db;
	MyDatabase mydb;

	public Ifft_farmentryDAO(Context context) {
		if (mydb == null) {
			mydb = new MyDatabase(context);
		}
	}

	public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Name of the farm, or "" when the farm code is not in Farmdetails.
	 */
	public String getfarm_name(String farmcode) {
		String farmname = "";
		// This uses its own readable handle, closed in finally even after an error, so nothing
		// needs to be open beforehand.
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT FARM_NAME_VILLAGE FROM Farmdetails WHERE FARM_CODE = ?", new String[]{farmcode});
			// If a farm code appears more than once, only the first row found is used.
			if (cursor.moveToFirst()) {
				farmname = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return farmname;
	}

	/**
	 * Description of a feed item, looked up by its item code; "" when unknown.
	 */
	public String getItemName(String itemcode) {
		return getFeedItemValue("itemdesc", itemcode);
	}

	/**
	 * Item id of a feed item, looked up by its item code; "" when unknown. This is the id the
	 * on-hand stock check sends as item_id.
	 */
	public String getItemDetails(String itemcode) {
		return getFeedItemValue("itemid", itemcode);
	}

	/**
	 * column is pasted into the SQL text, so only fixed column names like the callers' "itemdesc"
	 * and "itemid" may be passed. The item code is bound as a parameter.
	 */
	private String getFeedItemValue(String column, String itemcode) {
		String value = "";
		db = mydb.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT " + column + " FROM Feeds_ItemDetails WHERE itemcode = ?", new String[]{itemcode});
			// The query does not filter by farm, so when several farms hold the same item code,
			// the first row returned gives the value.
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return value;
	}

	/**
	 * Writes the header of a new transfer; returns its FT_ID, or -1 if the insert failed. The
	 * entry date is stored as FT_DATE and the line as FROM_FARM_LINE_NAME.
	 */
	public long Singlerow_insertItem(String orgId, String branch, String branchName, String status, String supervisor,
									 String supervisorName, String adviceNo, String adviceDate, String reason,
									 String fromFarmCode, String fromFarmName, String toFarmCode, String toFarmName,
									 String transportation, String vehicleNo, String loadUnloadAmount, String freightAmount,
									 String payTo, String stFormType, String stFormDate, String totalQtyBags,
									 String totalQtyKgs, String totalKgs, String entryDate, String postedFlag, String line,
									 String distance, String stFormNumber, String remarks, String imageFile) {
		ContentValues values = new ContentValues();
		values.put("ORGANIZATION_ID", orgId);
		values.put("BRANCH", branch);
		values.put("BRANCH_NAME", branchName);
		values.put("STATUS", status);
		values.put("SUPERVISOR", supervisor);
		values.put("SUPERVISOR_NAME", supervisorName);
		values.put("TR_ADVICE_NUMBER", adviceNo);
		values.put("TR_ADVICE_DATE", adviceDate);
		values.put("REASON_FOR_TRANSFER", reason);
		values.put("FROM_FARM_CODE", fromFarmCode);
		values.put("FROM_FARM_NAME", fromFarmName);
		values.put("TO_FARM_CODE", toFarmCode);
		values.put("TO_FARM_NAME", toFarmName);
		values.put("TRANSPORTATION", transportation);
		values.put("VEHICLE_NO", vehicleNo);
		values.put("LOAD_UNLOAD_AMOUNT", loadUnloadAmount);
		values.put("FREIGHT_AMOUNT", freightAmount);
		values.put("PAY_TO", payTo);
		values.put("ST_FORM_TYPE", stFormType);
		values.put("ST_FORM_DATE", stFormDate);
		values.put("TOTAL_QTY_BAGS", totalQtyBags);
		values.put("TOTAL_QTY_KGS", totalQtyKgs);
		values.put("TOTAL_KGS", totalKgs);
		values.put("FT_DATE", entryDate);
		values.put("POSTED_FLAG", postedFlag);
		values.put("FROM_FARM_LINE_NAME", line);
		values.put("DISTANCE", distance);
		values.put("ST_FORM_NUMBER", stFormNumber);
		values.put("REMARKS", remarks);
		values.put("IMAGE_FILE", imageFile);
		// This stays -1 when the insert throws. SQLiteDatabase.insert also returns -1 when it
		// fails on its own.
		long rowId = -1;
		open();
		try {
			rowId = db.insert(DATABASE_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return rowId;
	}

	/**
	 * Writes one item of the transfer whose header was written last (the highest FT_ID); returns
	 * the row id, or -1 if the insert failed. The entry date has no column in the lines table.
	 */
	public long Singlerow_insertItem(String lineId, String organizationCode, String itemCode, String itemName,
									 String qtyBags, String qtyKgs, String totalKgs, String entryDate, String stockBags) {
		long rowId = -1;
		open();
		try {
			// Must run after the header insert of the same transfer, because the line is attached
			// to the highest FT_ID at that moment. With no header rows, MAX gives null and FT_ID
			// is stored as NULL.
			Cursor cursor = db.rawQuery("SELECT MAX(FT_ID) FROM " + DATABASE_TABLE, null);
			cursor.moveToFirst();
			String ftId = cursor.getString(0);
			cursor.close();

			ContentValues values = new ContentValues();
			values.put("FT_ID", ftId);
			values.put("FT_LINE_ID", lineId);
			values.put("ORGANIZATION_CODE", organizationCode);
			values.put("ITEM_CODE", itemCode);
			values.put("ITEM_NAME", itemName);
			values.put("QTY_BAGS", qtyBags);
			values.put("QTY_KGS", qtyKgs);
			values.put("TOTAL_KGS", totalKgs);
			values.put("STOCK_BAGS", stockBags);
			// Lines always start unsent, whatever flag their header was given.
			values.put("POSTED_FLAG", "N");
			rowId = db.insert(DATABASE_TABLE_LINES, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return rowId;
	}

	/**
	 * Stores the farm's feed balance (in bags) left after the transfer for one item.
	 */
	public void Singlerow_update_feed(String farmcode, String balanceBags, String itemcode) {
		ContentValues values = new ContentValues();
		// The given value replaces the stored count; nothing is subtracted here. The update may
		// match zero or more rows of that farm and item.
		values.put("item_qty_bags", balanceBags);
		open();
		try {
			db.update("Feeds_ItemDetails", values, "farmcode = ? AND itemcode = ?", new String[]{farmcode, itemcode});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * Marks the unsent transfer as taken by the server, keeping the server's transfer number as
	 * FT_NUMBER.
	 */
	public void Singlerow_update(String ftNumber) {
		ContentValues values = new ContentValues();
		values.put("FT_NUMBER", ftNumber);
		values.put("POSTED_FLAG", "Y");
		ContentValues lineValues = new ContentValues();
		lineValues.put("POSTED_FLAG", "Y");
		open();
		try {
			// Every row still at 'N' is marked, not just one transfer. Call this only when the
			// transfer just sent is the only unsent one, since each unsent header receives this
			// FT_NUMBER.
			db.update(DATABASE_TABLE_LINES, lineValues, "POSTED_FLAG = ?", new String[]{"N"});
			db.update(DATABASE_TABLE, values, "POSTED_FLAG = ?", new String[]{"N"});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * Removes every transfer not yet taken by the server, header and items.
	 */
	public void delete_no() {
		open();
		try {
			// Lines must go first: their subquery finds the unsent headers, and the next statement
			// removes those headers.
			db.delete(DATABASE_TABLE_LINES, "FT_ID IN (SELECT FT_ID FROM " + DATABASE_TABLE + " WHERE POSTED_FLAG = ?)", new String[]{"N"});
			db.delete(DATABASE_TABLE, "POSTED_FLAG = ?", new String[]{"N"});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * True when a transfer with this advice number is already stored for the organisation on that
	 * date.
	 */
	public boolean check_advice(String orgId, String date, String adviceNo) {
		boolean exists = false;
		db = mydb.getReadableDatabase();
		try {
			// FT_DATE holds the entry date as given at insert, so date must be in that same text
			// form to match.
			Cursor cursor = db.rawQuery("SELECT COUNT(1) FROM " + DATABASE_TABLE + " WHERE ORGANIZATION_ID = ? AND FT_DATE = ? AND TR_ADVICE_NUMBER = ?",
					new String[]{orgId, date, adviceNo});
			if (cursor.moveToFirst()) {
				exists = cursor.getInt(0) > 0;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return exists;
	}

	/**
	 * Number of transfers not yet sent.
	 */
	public long getcount() {
		long count = 0;
		db = mydb.getReadableDatabase();
		try {
			// Only headers are counted; the items of a transfer add nothing to the count.
			Cursor cursor = db.rawQuery("SELECT COUNT(1) FROM " + DATABASE_TABLE + " WHERE POSTED_FLAG = ?", new String[]{"N"});
			if (cursor.moveToFirst()) {
				count = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		Log.d(TAG, "getcount: " + count);
		return count;
	}

	/**
	 * Every stored transfer header, newest first.
	 */
	public ArrayList<Ifft_farmentryPOJO> getitems() {
		ArrayList<Ifft_farmentryPOJO> itemList = new ArrayList<Ifft_farmentryPOJO>();
		db = mydb.getReadableDatabase();
		try {
			// All headers, sent and unsent, are returned.
			Cursor c = db.rawQuery("SELECT * FROM " + DATABASE_TABLE + " ORDER BY FT_ID DESC", null);
			if (c.moveToFirst()) {
				do {
					itemList.add(new Ifft_farmentryPOJO(col(c, "FT_ID"), col(c, "ORGANIZATION_ID"), col(c, "BRANCH"),
							col(c, "BRANCH_NAME"), col(c, "STATUS"), col(c, "SUPERVISOR"), col(c, "SUPERVISOR_NAME"),
							col(c, "TR_ADVICE_NUMBER"), col(c, "TR_ADVICE_DATE"), col(c, "REASON_FOR_TRANSFER"),
							col(c, "FROM_FARM_CODE"), col(c, "FROM_FARM_NAME"), col(c, "TO_FARM_CODE"), col(c, "TO_FARM_NAME"),
							col(c, "TRANSPORTATION"), col(c, "VEHICLE_NO"), col(c, "LOAD_UNLOAD_AMOUNT"),
							col(c, "FREIGHT_AMOUNT"), col(c, "PAY_TO"), col(c, "ST_FORM_TYPE"), col(c, "ST_FORM_NUMBER"),
							col(c, "ST_FORM_DATE"), col(c, "TOTAL_QTY_BAGS"), col(c, "TOTAL_QTY_KGS"), col(c, "TOTAL_KGS"),
							col(c, "FT_DATE"), col(c, "POSTED_FLAG"), col(c, "FROM_FARM_LINE_NAME"), col(c, "DISTANCE"),
							col(c, "REMARKS"), col(c, "FT_NUMBER"), col(c, "IMAGE_FILE")));
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return itemList;
	}

	/**
	 * The items of one transfer.
	 */
	public ArrayList<Ifft_farmentry_itemsPOJO> getitems(String ftId) {
		ArrayList<Ifft_farmentry_itemsPOJO> itemList = new ArrayList<Ifft_farmentry_itemsPOJO>();
		db = mydb.getReadableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT * FROM " + DATABASE_TABLE_LINES + " WHERE FT_ID = ?", new String[]{ftId});
			if (c.moveToFirst()) {
				do {
					itemList.add(new Ifft_farmentry_itemsPOJO(col(c, "FT_LINE_ID"), col(c, "FT_ID"),
							col(c, "ORGANIZATION_CODE"), col(c, "ITEM_CODE"), col(c, "ITEM_NAME"), col(c, "QTY_BAGS"),
							col(c, "QTY_KGS"), col(c, "TOTAL_KGS"), "", col(c, "STOCK_BAGS")));
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return itemList;
	}

	/**
	 * getColumnIndex gives -1 for an unknown column and getString then throws; inside the getitems
	 * loops this ends in the catch, with the rows read so far returned. A SQL NULL comes back as
	 * null.
	 */
	private static String col(Cursor c, String column) {
		return c.getString(c.getColumnIndex(column));
	}
}
