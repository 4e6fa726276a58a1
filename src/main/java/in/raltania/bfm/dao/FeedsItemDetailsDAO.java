/*
 * Keeps the per-farm feed item list in the Feeds_ItemDetails table and answers lookups against it,
 * plus one duplicate check on the FEEDS table. bulkinsertItem and deleteAll refresh the table.
 * getItemDetails builds spinner entries, getItem_Qty fetches the bag quantity and grams figure for
 * one item, and isDuplicatingFeed counts existing feed rows for a farm. Each method puts a
 * connection into the shared db field and closes it in finally, so no open() or close() calls are
 * needed around them.
 */
package in.raltania.bfm.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.raltania.bfm.custcomponents.FeedsItemPair;
import in.raltania.bfm.custcomponents.FeedsSpinner;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.FeedsItemDetailsPOJO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Feeds Item Details DAO class
 *
 */

public class FeedsItemDetailsDAO {

	public static final String KEY_FARMCODE = "farmcode";
	public static final String KEY_ITEMID = "itemid";
	public static final String KEY_ITEMCODE = "itemcode";
	public static final String KEY_ITEMDESC = "itemdesc";
	public static final String KEY_ITEM_QTY_BAGS = "item_qty_bags";
	public static final String KEY_ITEM_PER_GMS = "item_per_gms";

	private static final String DATABASE_TABLE = "Feeds_ItemDetails";

	SQLiteDatabase db;
	MyDatabase mydb;
	Context ctxt;

	public FeedsItemDetailsDAO(Context context) {

		// Fields start as null, so every instance creates its own MyDatabase helper here.
		if (mydb == null) {
			this.mydb = new MyDatabase(context);
		}
		this.ctxt = context;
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
	 * Copies six fields per item into a row and returns the id of the last insert. That is 0 for
	 * an empty list and -1 if the final insert failed. Rows inserted before an exception stay in
	 * the table, because there is no transaction.
	 */
	public long bulkinsertItem(List<FeedsItemDetailsPOJO> list) {

		long result = 0;
		try {
			open();
			for (int i = 0; i < list.size(); i++) {

				FeedsItemDetailsPOJO variables = list.get(i);

				ContentValues values = new ContentValues();

				values.put(KEY_FARMCODE, variables.getFarmcode());
				values.put(KEY_ITEMID, variables.getItemid());
				values.put(KEY_ITEMCODE, variables.getItemcode());
				values.put(KEY_ITEMDESC, variables.getItemdesc());
				values.put(KEY_ITEM_QTY_BAGS, variables.getItem_qty_bags());
				values.put(KEY_ITEM_PER_GMS, variables.getItem_per_gms());

				result = db.insert(DATABASE_TABLE, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return result;

	}

	/**
	 * deleteAll method will delete all records from the Feeds_ItemDetails table
	 * 
	 */
	public boolean deleteAll() {

		// True only when at least one row was deleted. An empty table or a swallowed exception
		// both give false.
		boolean deleteStatus = false;
		try {
			open();
			int deletedrows = db.delete(DATABASE_TABLE, null, null);
			if (deletedrows > 0)
				deleteStatus = true;

		} catch (Exception e) {

		} finally {
			close();
		}
		return deleteStatus;
	}

	/**
	 * The "Select-Items" placeholder is always the first entry, so the list is never empty even
	 * when the farm has no items or the query fails.
	 */
	public ArrayList<FeedsSpinner> getItemDetails(String farmcode) {
		ArrayList<FeedsSpinner> contactList = new ArrayList<FeedsSpinner>();
		String selectQuery = "SELECT  itemid,itemdesc FROM Feeds_ItemDetails where farmcode=?";

		Log.e("selectQuery", selectQuery);
		contactList.add(new FeedsSpinner("Select-Items", "Select-Items"));

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmcode });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					contactList.add(new FeedsSpinner(cursor.getString(0), cursor.getString(1)));
					Log.e("Itemdetails", cursor.getString(0));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Itemdetails", e.getMessage());
		} finally {
			close();
		}

		return contactList;
	}

	/**
	 * get the Item qty from ItemDetails table based of item_id
	 * 
	 * @param farmcode
	 * @param itemID
	 */
	public FeedsItemPair getItem_Qty(String farmcode, String itemID) {
		String selectQuery = "SELECT  item_qty_bags,item_per_gms FROM Feeds_ItemDetails where farmcode=?"
				+ " and itemid=?";

		// Stays null when no row matches both the farm code and the item id, so callers receive
		// null rather than an empty pair. With several matches, the last row's values win.
		FeedsItemPair obj = null;

		try {
			db = mydb.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { farmcode, itemID });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					obj = new FeedsItemPair();
					// The "#" pattern writes no grouping separators, and the limit of five
					// fraction digits rounds the value. For example, 2.1234567 is formatted as
					// "2.12346", and parseDouble reads that back as 2.12346.
					DecimalFormat df = new DecimalFormat("#");
					df.setMaximumFractionDigits(5);
					df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));

					double amt = cursor.getDouble(0);
					System.out.println(df.format(amt));

					// English symbols keep the point that parseDouble reads, whatever the phone's
					// locale.
					obj.setItemQty(Double.parseDouble(df.format(amt)));
					// The grams value is stored as read, without the rounding applied to the
					// quantity.
					obj.setItemPerGms(cursor.getDouble(1));
					Log.e("item_qty", cursor.getString(0));

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FeedItems", e.getMessage());
		} finally {
			close();
		}

		return obj;
	}

	/**
	 * check duplicate entry in feeds table
	 * 
	 * @param lseedfarmcode
	 * @param serialNo
	 */
	public boolean isDuplicatingFeed(String lseedfarmcode, String serialNo) {

		boolean isPresent = false;

		StringBuffer sql = new StringBuffer();
		// The constant "1=1" condition lets every later filter start with "and".
		sql.append("select count(1) as cnt from FEEDS a where 1=1 ");
		sql.append(" and  a.feeds_farmcode=? ");
		// The second argument is compared as text with the trimmed strftime expression over
		// feeds_date, not with the raw column.
		sql.append(" and trim(strftime(a.feeds_date))=?");
		Cursor cur = null;
		int cnt = 0;
		try {
			db = mydb.getReadableDatabase();
			cur = db.rawQuery(sql.toString(), new String[] { lseedfarmcode, serialNo });
			// A count query returns one row, so isPresent becomes true exactly when the count is
			// above zero. A failed query leaves it false.
			if (cur.moveToFirst()) {
				do {
					cnt = cur.getInt(0);
				} while (cur.moveToNext());

				if (cnt > 0) {
					isPresent = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return isPresent;
	}
}
