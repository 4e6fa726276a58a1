/*
 * Holds one feed entry for a farm and an lscode: an item id and description, consumed and stock
 * amounts, a date and a reason, all as strings, plus a long _id. It is filled either through the
 * nine-argument constructor or field by field through the setters, and read back through the
 * getters, with no parsing or checks on the values.
 */
package in.raltania.bfm.pojo;

public class TmpFeedsDetailsPOJO {

	private String tmp_feeds_farmcode ;
	private String tmp_feeds_lscode ;
	private String tmp_feeds_itemid ;
	private String tmp_feeds_itemdesc ;
	private String tmp_feeds_consumed ;
	private String tmp_feeds_stock ;
	private String tmp_feeds_date ;
	private long _id;
	private String tmp_feeds_reason;
	
	

	/**
	 * The row id is exposed as getId and setId rather than under the field's own name, and an
	 * object from the empty constructor reads 0 here.
	 */
	public long getId() {
		return _id;
	}
	public void setId(long id) {
		_id = id;
	}
	public String getTmp_feeds_farmcode() {
		return tmp_feeds_farmcode;
	}
	public void setTmp_feeds_farmcode(String tmp_feeds_farmcode) {
		this.tmp_feeds_farmcode = tmp_feeds_farmcode;
	}
	public String getTmp_feeds_lscode() {
		return tmp_feeds_lscode;
	}
	public void setTmp_feeds_lscode(String tmp_feeds_lscode) {
		this.tmp_feeds_lscode = tmp_feeds_lscode;
	}
	public String getTmp_feeds_itemid() {
		return tmp_feeds_itemid;
	}
	public void setTmp_feeds_itemid(String tmp_feeds_itemid) {
		this.tmp_feeds_itemid = tmp_feeds_itemid;
	}
	public String getTmp_feeds_itemdesc() {
		return tmp_feeds_itemdesc;
	}
	public void setTmp_feeds_itemdesc(String tmp_feeds_itemdesc) {
		this.tmp_feeds_itemdesc = tmp_feeds_itemdesc;
	}
	public String getTmp_feeds_consumed() {
		return tmp_feeds_consumed;
	}
	public void setTmp_feeds_consumed(String tmp_feeds_consumed) {
		this.tmp_feeds_consumed = tmp_feeds_consumed;
	}
	public String getTmp_feeds_stock() {
		return tmp_feeds_stock;
	}
	public void setTmp_feeds_stock(String tmp_feeds_stock) {
		this.tmp_feeds_stock = tmp_feeds_stock;
	}
	public String getTmp_feeds_date() {
		return tmp_feeds_date;
	}
	public void setTmp_feeds_date(String tmp_feeds_date) {
		this.tmp_feeds_date = tmp_feeds_date;
	}
	
	public String getTmp_feeds_reason() {
		return tmp_feeds_reason;
	}
	public void setTmp_feeds_reason(String tmp_feeds_reason) {
		this.tmp_feeds_reason = tmp_feeds_reason;
	} 

	public TmpFeedsDetailsPOJO() {
	
	}
	
	/**
	 * _id sits between the date and the reason in this parameter list, so the reason is the ninth
	 * and final argument; super() only runs Object's constructor.
	 */
	public TmpFeedsDetailsPOJO(String tmp_feeds_farmcode,
			String tmp_feeds_lscode, String tmp_feeds_itemid,
			String tmp_feeds_itemdesc, String tmp_feeds_consumed,
			String tmp_feeds_stock, String tmp_feeds_date, long _id, String tmp_feeds_reason ) {
		super();
		this.tmp_feeds_farmcode = tmp_feeds_farmcode;
		this.tmp_feeds_lscode = tmp_feeds_lscode;
		this.tmp_feeds_itemid = tmp_feeds_itemid;
		this.tmp_feeds_itemdesc = tmp_feeds_itemdesc;
		this.tmp_feeds_consumed = tmp_feeds_consumed;
		this.tmp_feeds_stock = tmp_feeds_stock;
		this.tmp_feeds_date = tmp_feeds_date;
		this._id = _id;
		this.tmp_feeds_reason = tmp_feeds_reason ;
	}

	

}
