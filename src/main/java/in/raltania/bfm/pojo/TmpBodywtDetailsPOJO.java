/*
 * Carries one body-weight record for a farm and an lscode: bird count, maximum, minimum and
 * average weights, two ct values labelled std and act, uniformity and a date, all held as strings,
 * plus a long _id. Callers fill it either through the full constructor or through the empty
 * constructor and the setters, then read it back through the getters. Nothing is parsed, checked
 * or derived here, so any numeric meaning belongs to the code that writes and reads these strings.
 */
package in.raltania.bfm.pojo;

public class TmpBodywtDetailsPOJO {
	
	//variable declarations
	private String tmp_body_farmcode ;
	private String tmp_body_lscode ;
	private String tmp_body_wt_birds ;
	private String tmp_body_max_wt ;
	private String tmp_body_min_wt ;
	private  String tmp_body_avg_wt ;
	private String tmp_body_ct_std;
	private String tmp_body_ct_act;
	private String tmp_body_uniformity;
	private String tmp_body_date;
	/**
	 * _id is a primitive long, so an object built with the empty constructor reports 0 until
	 * set_id is called, while every String field stays null.
	 */
	private long _id ;
	
	
	public TmpBodywtDetailsPOJO(){
		
	}
	/**
	 * Arguments are positional and all but the last are strings, so swapping two of them still
	 * compiles but stores each value in the other's field. ct_std comes before ct_act in this
	 * list, even though the body assigns act first.
	 */
	public TmpBodywtDetailsPOJO(
			String tmp_body_farmcode,
			String tmp_body_lscode,
			String tmp_body_wt_birds,
			String tmp_body_max_wt,
			String tmp_body_min_wt,
			String tmp_body_avg_wt,
			String tmp_body_ct_std,
			String tmp_body_ct_act,
			String tmp_body_uniformity,
			String tmp_body_date,
			long _id
			){
		this.tmp_body_farmcode = tmp_body_farmcode ;
		this.tmp_body_lscode =  tmp_body_lscode ;
		this.tmp_body_wt_birds = tmp_body_wt_birds;
		this.tmp_body_max_wt = tmp_body_max_wt;
		this.tmp_body_min_wt = tmp_body_min_wt;
		this.tmp_body_avg_wt = tmp_body_avg_wt;
		this.tmp_body_ct_act = tmp_body_ct_act;
		this.tmp_body_ct_std = tmp_body_ct_std;
		this.tmp_body_uniformity = tmp_body_uniformity;
		this.tmp_body_date = tmp_body_date;
		this._id = _id;
	}
	
	public String getTmp_body_avg_wt() {
		return tmp_body_avg_wt;
	}
	public void setTmp_body_avg_wt(String tmp_body_avg_wt) {
		this.tmp_body_avg_wt = tmp_body_avg_wt;
	}
	public String getTmp_body_farmcode() {
		return tmp_body_farmcode;
	}
	public void setTmp_body_farmcode(String tmp_body_farmcode) {
		this.tmp_body_farmcode = tmp_body_farmcode;
	}
	public String getTmp_body_lscode() {
		return tmp_body_lscode;
	}
	public void setTmp_body_lscode(String tmp_body_lscode) {
		this.tmp_body_lscode = tmp_body_lscode;
	}
	public String getTmp_body_wt_birds() {
		return tmp_body_wt_birds;
	}
	public void setTmp_body_wt_birds(String tmp_body_wt_birds) {
		this.tmp_body_wt_birds = tmp_body_wt_birds;
	}
	public String getTmp_body_max_wt() {
		return tmp_body_max_wt;
	}
	public void setTmp_body_max_wt(String tmp_body_max_wt) {
		this.tmp_body_max_wt = tmp_body_max_wt;
	}
	public String getTmp_body_min_wt() {
		return tmp_body_min_wt;
	}
	public void setTmp_body_min_wt(String tmp_body_min_wt) {
		this.tmp_body_min_wt = tmp_body_min_wt;
	}
	public String getTmp_body_ct_std() {
		return tmp_body_ct_std;
	}
	public void setTmp_body_ct_std(String tmp_body_ct_std) {
		this.tmp_body_ct_std = tmp_body_ct_std;
	}
	public String getTmp_body_ct_act() {
		return tmp_body_ct_act;
	}
	public void setTmp_body_ct_act(String tmp_body_ct_act) {
		this.tmp_body_ct_act = tmp_body_ct_act;
	}
	public String getTmp_body_uniformity() {
		return tmp_body_uniformity;
	}
	public void setTmp_body_uniformity(String tmp_body_uniformity) {
		this.tmp_body_uniformity = tmp_body_uniformity;
	}
	public String getTmp_body_date() {
		return tmp_body_date;
	}
	public void setTmp_body_date(String tmp_body_date) {
		this.tmp_body_date = tmp_body_date;
	}
	public long get_id() {
		return _id;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
	
	
	
	

}
