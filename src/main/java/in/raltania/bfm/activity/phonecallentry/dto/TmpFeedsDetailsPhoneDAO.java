/*
 * Keeps per-farm feed-consumption rows in a local SQLite table and answers the sums, counts and
 * lookups used to check them, reading the Feeds, Mortality, tmp_Mortality, Feeds_ItemDetails and
 * sug_lookup tables alongside. Most methods get a database handle from the helper, run one
 * statement, and close the handle in a finally block or just before returning; the two methods
 * that return a Cursor leave the handle open so the rows can still be read. Rows carry an
 * is_uploaded flag: inserts, row updates and updateDeleteItem set it to "P", and updateFinalItem
 * sets a farm's rows for one date to "N". The *_Authen checks count rows by farm, date and that
 * flag. Failures are caught and printed, and the method then returns 0, false or null.
 */
package in.raltania.bfm.activity.phonecallentry.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.TmpFeedsDetailsPOJO;

public class TmpFeedsDetailsPhoneDAO {
    /**
     * Table holding the rows this class writes; the sum and count queries further down also name
     * it directly as tmp_feeds_phone.
     */
    private static final String DATABASE_TABLE = "tmp_feeds_phone";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_FARMCODE = "tmp_feeds_farmcode";
    public static final String KEY_LSCODE = "tmp_feeds_lscode";
    public static final String KEY_ITEMID = "tmp_feeds_itemid";
    public static final String KEY_ITEMDESC = "tmp_feeds_itemdesc";
    public static final String KEY_FEEDCONSUMED = "tmp_feeds_consumed";
    public static final String KEY_FEEDSTOCK = "tmp_feeds_stock";
    public static final String KEY_DATE = "tmp_feeds_date";
    /**
     * In this class the flag only ever gets "P" or "N"; the *_Authen counts filter on 'P'.
     */
    public static final String KEY_is_uploaded = "is_uploaded";
    public static final String KEY_REASON = "reason";

    /**
     * All methods share this handle. Each call replaces it, and close() closes whichever handle
     * was stored last, so a Cursor from GetRecordCursor or GetRecordFarmCursor must be read before
     * another call on the same instance closes db.
     */
    SQLiteDatabase db;
    MyDatabase dbHelper;

    public TmpFeedsDetailsPhoneDAO(Context context) {
        // No field initializer sets dbHelper, so it is null here and every new instance builds its
        // own helper from the given context.
        if (dbHelper == null)
            dbHelper = new MyDatabase(context);
    }

    public void open() {
        // Stores a writable handle in db. Most methods call this before they use db; the rest call
        // the helper directly.
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        // The null guard makes close() harmless when no handle has been obtained yet.
        if (db != null) db.close();
    }

    /**
     * Inserts one row without an _id, so SQLite assigns one. Returns the new row id, -1 if
     * SQLiteDatabase.insert reports a failure, or 0 if an exception is thrown before the id is
     * assigned.
     */
    public long insertItem(TmpFeedsDetailsPOJO obj) {
        long id = 0;
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_FARMCODE, obj.getTmp_feeds_farmcode());
            values.put(KEY_LSCODE, obj.getTmp_feeds_lscode());
            values.put(KEY_ITEMID, obj.getTmp_feeds_itemid());
            values.put(KEY_ITEMDESC, obj.getTmp_feeds_itemdesc());
            values.put(KEY_FEEDCONSUMED, obj.getTmp_feeds_consumed());
            values.put(KEY_FEEDSTOCK, obj.getTmp_feeds_stock());
            values.put(KEY_DATE, obj.getTmp_feeds_date());
            values.put(KEY_REASON, obj.getTmp_feeds_reason());
            // New rows always start flagged "P".
            values.put(KEY_is_uploaded, "P");

            id = (long) db.insert(DATABASE_TABLE, null, values);

            Log.v("Insert Feed Item :: ", (String) (values.get(KEY_ITEMDESC) + "\n " + values.get(KEY_FEEDCONSUMED)));
        } catch (Exception e) {
            Log.v("Exception :: ", e.getMessage());
            e.printStackTrace();
        }
        close();
        return id;
    }

    /**
     * Rewrites every column of the row whose _id equals obj.getId(), including _id itself with the
     * same value, and resets the flag to "P". For example, id 7 gives the where clause "_id=7".
     * Returns true only when at least one row changed, so an unknown id returns false.
     */
    public boolean updateItem(TmpFeedsDetailsPOJO obj) {
        boolean update = false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put(KEY_ROWID, obj.getId());
            values.put(KEY_FARMCODE, obj.getTmp_feeds_farmcode());
            values.put(KEY_LSCODE, obj.getTmp_feeds_lscode());
            values.put(KEY_ITEMID, obj.getTmp_feeds_itemid());
            values.put(KEY_ITEMDESC, obj.getTmp_feeds_itemdesc());
            values.put(KEY_FEEDCONSUMED, obj.getTmp_feeds_consumed());
            values.put(KEY_FEEDSTOCK, obj.getTmp_feeds_stock());
            values.put(KEY_DATE, obj.getTmp_feeds_date());
            values.put(KEY_REASON, obj.getTmp_feeds_reason());
            values.put(KEY_is_uploaded, "P");

            if (db.update(DATABASE_TABLE, values, KEY_ROWID + "=" + obj.getId(), null) > 0)
                update = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return update;
    }
    /**
     * Sets the reason and flag "N" on every row of the farm dated mort_date, matching both as
     * bound arguments. Returns the number of rows changed: a farm with three rows on that date
     * gives 3. Returns 0 when nothing matches or an exception is caught.
     */
    public long updateFinalItem(String farm,String mort_date,String strValue) {
        try {
            open();
            ContentValues values = new ContentValues();
            values.put(KEY_REASON, strValue);
            values.put(KEY_is_uploaded, "N");
            long affectedRowCount = db.update(DATABASE_TABLE, values, KEY_FARMCODE + " = ? AND " + KEY_DATE + " = ? ", new String[]{farm,mort_date});

            return affectedRowCount;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return 0;
    }

    /**
     * Same farm-and-date match as updateFinalItem, but sets the flag back to "P" with the new
     * reason.
     */
    public long updateDeleteItem(String farm,String mort_date,String strValue) {
        try {
            open();
            ContentValues values = new ContentValues();
            values.put(KEY_REASON, strValue);
            values.put(KEY_is_uploaded, "P");
            long affectedRowCount = db.update(DATABASE_TABLE, values, KEY_FARMCODE + " = ? AND " + KEY_DATE + " = ? ", new String[]{farm,mort_date});

            return affectedRowCount;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return 0;
    }

    /**
     * Only obj.getId() is used; the row with that _id is removed, and the method returns false
     * when no row had it.
     */
    public boolean deleteItem(TmpFeedsDetailsPOJO obj) {
        boolean delete = false;
        try {
            open();
            if (db.delete(DATABASE_TABLE, KEY_ROWID + "=" + obj.getId(), null) > 0)
                delete = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return delete;
    }

    /**
     * Removes every row. Returns false when the table was already empty, because delete then
     * reports 0 rows.
     */
    public boolean deleteAll() {
        boolean delete = false;
        try {
            db = dbHelper.getWritableDatabase();
            if (db.delete(DATABASE_TABLE, null, null) > 0)
                delete = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return delete;
    }

    /**
     * Returns all columns of the farm's rows, or null if the query throws SQLiteException. db is
     * not closed here because the returned Cursor still reads through it.
     */
    public Cursor GetRecordCursor(String farmCode) {
        db = dbHelper.getReadableDatabase();
        Cursor Cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + DATABASE_TABLE + " where " + KEY_FARMCODE + "=?";
            Cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(farmCode)});
            if (Cursor == null) {
                Log.w("Jordan Message : ", "Record not found.");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return Cursor;
    }
    /**
     * Reads the Feeds table, not the table above, filtered by farm code and header id. feeds_unid
     * is aliased to _id because Android's CursorAdapter expects a column with that name. As with
     * GetRecordCursor, the handle stays open for the caller.
     */
    public Cursor GetRecordFarmCursor(String strFarmcode,String strHeaderId) {
        db = dbHelper.getReadableDatabase();
        Cursor Cursor = null;
        try {
            String selectQuery = "SELECT feeds_unid as _id" + "," + "feeds_date" + ",feeds_itemdesc,feeds_consumed,feeds_stock FROM Feeds where feeds_farmcode" + "=?" + " and Hdr_uniid=" + "?";
            Cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strFarmcode), String.valueOf(strHeaderId)});
            if (Cursor == null) {
                Log.w("Jordan Message : ", "Record not found.");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return Cursor;
    }

    /**
     * Totals the consumed quantity for one farm and item over every stored date. With no matching
     * rows SUM yields NULL, which getDouble reads as 0, so the result is 0 both then and on error.
     */
    public double getOnSaveFeedConsumption(String farmCd, String itemId) {
        double feedCon = 0;
        String strQry = "select sum(a.tmp_feeds_consumed)"
                + "   from tmp_feeds_phone a"
                + "  where a.tmp_feeds_farmcode = ?"
                + "    and a.tmp_feeds_itemid = ? ";
        try {
            open();
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(farmCd), String.valueOf(itemId)});
            if (cursor.moveToFirst()) {
                feedCon = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getFeedConsumption", e.getMessage());
        } finally {
            close();
        }
        return feedCon;
    }

    /**
     * Same total as getOnSaveFeedConsumption, but leaves out the row with _id rowid, so a row
     * being edited does not count its old value. For example, rows 1:10, 2:15 and 3:5 with rowid 2
     * give 15. rowid is placed into the SQL text as a number, and getInt drops any fraction of the
     * sum.
     */
    public int getOnUpdateFeedConsumption(long rowid, String farmCd, String itemId) {
        int feedCon = 0;
        String strQry = "select sum(a.tmp_feeds_consumed)"
                + "    from tmp_feeds_phone a"
                + "    where "
                + " 1=1"
                + "   and a.tmp_feeds_farmcode = ?"
                + "    and a.tmp_feeds_itemid = ?"
                + "    and a._id not in (" + rowid + ")";
        try {
            open();
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(farmCd), String.valueOf(itemId)});
            if (cursor.moveToFirst()) {
                feedCon = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getOnUpdateFeedConsumption", e.getMessage());
        } finally {
            close();
        }
        return feedCon;
    }

    /**
     * Totals consumption for the farm across all items and dates. The int farm code is written
     * into the SQL inside quotes, so it is compared as text.
     */
    public int getCurrentRowFeedDetails(int farmCd) {
        int feedCon = 0;
        String strQry = "select sum(a.tmp_feeds_consumed)"
                + "   from tmp_feeds_phone a"
                + "  where a.tmp_feeds_farmcode = '" + farmCd + "' ";
        try {
            open();
            Cursor cursor = db.rawQuery(strQry, null);
            if (cursor.moveToFirst()) {
                feedCon = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getFeedConsumption", e.getMessage());
        } finally {
            close();
        }
        return feedCon;
    }

    /**
     * Combines this table's rows and the Feeds table's rows for one farm on one date, multiplies
     * each row's consumed quantity by its item's item_per_gms from Feeds_ItemDetails, and sums the
     * products. For example, 2 units at 50 in this table plus 1 unit at 25 in Feeds gives 2*50 +
     * 1*25 = 125. An item with no Feeds_ItemDetails row has a NULL weight, so its product is NULL
     * and SUM skips it.
     */
    public double getActFeedOnTxnDate(String fc, String dt) {
        double feedCon = 0;
        String strQry = "select sum(aa.actTtlFeedCons * aa.item_per_gms) as ttl_feeds_cons "
                + "  from (select a.tmp_feeds_consumed as actTtlFeedCons,"
                + "               (select distinct b.item_per_gms "
                + "                  from Feeds_ItemDetails b "
                + "                 where b.itemid = a.tmp_feeds_itemid "
                + "                 group by b.itemid) as item_per_gms "
                + "          from tmp_feeds_phone a "
                + "         where 1 = 1 "
                + "           and a.tmp_feeds_farmcode =" + "?"
                + "          and a.tmp_feeds_date = ?"
                + "        union all "
                + "        select c.feeds_consumed as actTtlFeedCons,"
                + "               (select distinct d.item_per_gms "
                + "                  from Feeds_ItemDetails d "
                + "                 where d.itemid = c.feeds_itemid "
                + "                 group by d.itemid) as item_per_gms "
                + "          from Feeds c "
                + "         where 1 = 1 "
                + "           and c.feeds_farmcode=" + "?"
                + "           and c.feeds_date = ?) aa ";
        try {
            open();
            // The four arguments fill the placeholders in order: farm and date for the first
            // branch of the union, then farm and date for the second.
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(fc), String.valueOf(dt), String.valueOf(fc), String.valueOf(dt)});
            if (cursor.moveToFirst()) {
                feedCon = cursor.getDouble(0);
                Log.i("Get Act Feed On TxnDate", String.valueOf(feedCon));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getFeedConsumption", e.getMessage());
        } finally {
            close();
        }
        return feedCon;
    }

    /**
     * Adds mortality quantities dated strictly before fadate. From Mortality it takes only rows
     * flagged 'N'; from tmp_Mortality it takes every row. The < comparison uses SQLite's ordering
     * of the stored values, so fadate must be in the same format as those dates. The result is 0
     * when nothing matches.
     */
    public int getActDeadOnDate(String farmCode, String fadate) {
        int feedCon = 0;
        String strQry = "select sum(aa.qty) as mort_qty "
                + "  from (select a.Mort_qty as qty "
                + "          from Mortality a "
                + "         where 1 = 1 "
                + "           and a.Mort_farmcode = ?"
                + "           and a.Mort_date < ?  and a.is_uploaded='N'"
                + "        union all"
                + "        select b.tmp_Mort_qty as qty"
                + "          from tmp_Mortality b"
                + "         where 1 = 1"
                + "           and b.tmp_Mort_farmcode = ?"
                + "           and b.tmp_Mort_date < ?  ) aa ";

        Log.i(" getActDeadOnDate ", String.valueOf(strQry));

        try {
            open();
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(farmCode), String.valueOf(fadate), String.valueOf(farmCode), String.valueOf(fadate)});
            if (cursor.moveToFirst()) {
                feedCon = cursor.getInt(0);
                Log.i("Get Act Dead On TxnDate", String.valueOf(feedCon));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get Act DeadOnDate", e.getMessage());
        } finally {
            close();
        }
        return feedCon;
    }

    /**
     * Looks for a SUG_LS_FEED_CONSUMPTION_RELAX lookup row whose numeric MEANING..DESCRIPTION
     * range contains per, both ends inclusive, and returns that row's TAG as a double. For
     * example, a row with range 0 to 10 and TAG 5 returns 5.0 for per 7. If no range matches, the
     * result is 0; if several match, the first row the query returns wins.
     */
    public double getFeedExcepVal(int per) {
        double excep = 0;
        String strQry = "select a.TAG as excess_perc from sug_lookup a "
                + " where 1=1 and a.LOOKUP_TYPE='SUG_LS_FEED_CONSUMPTION_RELAX'"
                + " and CAST('" + per + "' as decimal) "
                + "between CAST(a.MEANING as decimal) and CAST(a.DESCRIPTION as decimal)";

        Log.i(" getActDeadOnDate ", String.valueOf(strQry));

        try {
            open();
            Cursor cursor = db.rawQuery(strQry, null);
            if (cursor.moveToFirst()) {
                excep = cursor.getDouble(0);
                Log.i("Get Feed excep look up val ", String.valueOf(excep));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Feed ", e.getMessage());
        } finally {
            close();
        }
        return excep;
    }

    /**
     * Returns true when dt falls inside at least one SUG_LS_FEED_STD_RELAX_BRANCH date window,
     * both bounds inclusive. date() converts the stored bounds to YYYY-MM-DD text, so dt must use
     * that format for the comparison to hold.
     */
    public boolean isBranchRelaxed(String dt) {
        boolean exceptionRelaxed = false;
        int excep = 0;
        String strQry = "select count(1) as cnt "
                + " from sug_lookup a"
                + " where 1=1 and a.LOOKUP_TYPE='SUG_LS_FEED_STD_RELAX_BRANCH'"
                + " and ? between date(a.MEANING) and date(a.DESCRIPTION) ";

        Log.i(" getActDeadOnDate ", String.valueOf(strQry));

        try {
            open();
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(dt)});
            if (cursor.moveToFirst()) {
                excep = cursor.getInt(0);
                Log.i("isBranchRelaxed", String.valueOf(excep));
                if (excep >= 1) {
                    exceptionRelaxed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get Act DeadOnDate", e.getMessage());
        } finally {
            close();
        }

        return exceptionRelaxed;
    }

    /**
     * Returns true when at least one SUG_LS_FEED_STANDARD_RELAX lookup row has LOOKUP_CODE equal
     * to the farm code.
     */
    public boolean isFarmRelaxed(String fc) {
        boolean exceptionRelaxed = false;
        int excep = 0;
        String strQry = "select count(1) as cnt"
                + "  from sug_lookup a "
                + " where 1 = 1 "
                + "   and a.LOOKUP_TYPE = 'SUG_LS_FEED_STANDARD_RELAX' "
                + "   and a.LOOKUP_CODE = ? ";

        Log.i(" isFarmRelaxed ", String.valueOf(strQry));

        try {
            open();
            Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(fc)});
            if (cursor.moveToFirst()) {
                excep = cursor.getInt(0);
                Log.i("isFarmRelaxed", String.valueOf(excep));
                if (excep >= 1) {
                    exceptionRelaxed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(" isFarmRelaxed ", e.getMessage());
        } finally {
            close();
        }

        return exceptionRelaxed;
    }
    /**
     * Reads the first SUG_LS_BACK_DATE_MOBILE_OPTION lookup row. mode 0 returns its DESCRIPTION
     * and any other mode returns its TAG. With no row the result is an empty string; null is
     * returned only when an exception is caught. The return inside try still runs the finally
     * block, so db is closed in every case.
     */
    public String getDateRestriction(int mode) {
        String strCurr = "";
        String strQry = "SELECT DESCRIPTION,TAG FROM sug_lookup where LOOKUP_TYPE='SUG_LS_BACK_DATE_MOBILE_OPTION'";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(strQry, null);
            String strDb_date = "", strDb_Rest = "";
            if (cursor.moveToFirst()) {
                strDb_date = cursor.getString(0);
                strDb_Rest = cursor.getString(1);
            }
            if (mode == 0) {
                strCurr = strDb_date;
                Log.i("Get Current : ", strCurr);
                return strDb_date;
            } else {
                Log.i("Get Restriction :: ", strDb_Rest);
                return strDb_Rest;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get Feed excep", e.getMessage());
        } finally {
            close();
        }
        return null;
    }

    /**
     * Returns true when at least one SUG_MOBILE_APP_MORTALITY_IMAGE lookup row exists. The query
     * filters on lookup type only.
     */
    public boolean isFarmDeedentryRelaxed( String fc) {
        boolean exceptionRelaxed = false;
        int excep = 0;
        String strQry = "select count(1) as cnt"
                + "  from sug_lookup a "
                + " where 1 = 1 "
                + "   and a.LOOKUP_TYPE = 'SUG_MOBILE_APP_MORTALITY_IMAGE' ";

        Log.i(" isFarmRelaxed ", String.valueOf(strQry));

        try {
            open();
            Cursor cursor = db.rawQuery(strQry, null);
            if (cursor.moveToFirst()) {
                excep = cursor.getInt(0);
                Log.i("isFarmRelaxed", String.valueOf(excep));
                if (excep >= 1) {
                    exceptionRelaxed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(" isFarmRelaxed ", e.getMessage());
        } finally {
            close();
        }

        return exceptionRelaxed;
    }
    /**
     * A count query always gives exactly one row, so the do-while runs once and isValue holds the
     * count. The result is true when the farm has any row still flagged "P".
     */
    public boolean isBack_Authen(String fc) {
        String strIsAuth = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where " + KEY_FARMCODE + "=?" + " AND is_uploaded='P'";
        boolean isAuth = false;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(strIsAuth, new String[]{String.valueOf(fc)});
            int isValue;
            if (cursor.moveToFirst()) {
                do {
                    isValue = cursor.getInt(0);
                    Log.i("BFM", "qry counter : " + isValue);
                } while (cursor.moveToNext());
                if (isValue > 0)
                    isAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get DB ", e.getMessage());
        } finally {
            close();
        }
        return isAuth;
    }
    /**
     * Like isBack_Authen, but only counts the farm's "P" rows dated dt.
     */
    public boolean isSave_Authen(String fc,String dt) {
        String strIsAuth = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where " + KEY_FARMCODE + "=?" + " AND  "+KEY_DATE+"=?"+" AND is_uploaded='P'";
        boolean isAuth = false;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(strIsAuth, new String[]{String.valueOf(fc), String.valueOf(dt)});
            int isValue;
            if (cursor.moveToFirst()) {
                do {
                    isValue = cursor.getInt(0);
                    Log.i("BFM", "qry counter : " + isValue);
                } while (cursor.moveToNext());
                if (isValue > 0)
                    isAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get DB ", e.getMessage());
        } finally {
            close();
        }
        return isAuth;
    }
    /**
     * Counts the farm's rows on dt whatever their flag, so it is true as soon as any entry exists
     * for that farm and date.
     */
    public boolean isfeedpresent_Authen(String fc,String dt) {
        String strIsAuth = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where " + KEY_FARMCODE + "=?" + " AND  "+KEY_DATE+"=?";
        boolean isAuth = false;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(strIsAuth, new String[]{String.valueOf(fc), String.valueOf(dt)});
            int isValue;
            if (cursor.moveToFirst()) {
                do {
                    isValue = cursor.getInt(0);
                    Log.i("BFM", "qry counter : " + isValue);
                } while (cursor.moveToNext());
                if (isValue > 0)
                    isAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get DB ", e.getMessage());
        } finally {
            close();
        }
        return isAuth;
    }
    /**
     * Runs the same query as isBack_Authen: true when the farm has any row still flagged "P".
     */
    public boolean isFinalSave_Authen(String fc) {
        String strIsAuth = "SELECT  count(*) as isAuth FROM " + DATABASE_TABLE + " where " + KEY_FARMCODE + "=?" + " AND is_uploaded='P'";
        boolean isAuth = false;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(strIsAuth, new String[]{String.valueOf(fc)});
            int isValue;
            if (cursor.moveToFirst()) {
                do {
                    isValue = cursor.getInt(0);
                    Log.i("BFM", "qry counter : " + isValue);
                } while (cursor.moveToNext());
                if (isValue > 0)
                    isAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Get DB ", e.getMessage());
        } finally {
            close();
        }
        return isAuth;
    }

}
