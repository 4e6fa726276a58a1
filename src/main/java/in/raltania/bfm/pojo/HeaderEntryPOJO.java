/*
 * Holds one visit header record. It carries the farm code, batch and bird age, mortality and feed
 * totals, body-weight statistics, start and current GPS positions with fix quality, in and out
 * times, weather readings and upload state. Numeric fields start at zero and text fields start
 * null, so an unset number cannot be told from a real zero. The farm-code setter trims at the
 * first hyphen in the same way as FarmDetailsPOJO. Two differently cased lscode getters behave
 * differently: getHdr_LSCODE refreshes the field from Userinfo before returning it, while
 * getHdr_lscode only returns what is stored.
 */
package in.raltania.bfm.pojo;

import java.util.Date;

@SuppressWarnings("unused")
public class HeaderEntryPOJO {
	private String hdr_farmcode, hdr_ismanager_present, hdr_observation, hdr_suggestion, hdr_lscode, farm_vist;
	/**
	 * These three fields have no access modifier, so classes in this package can read and write
	 * them without the setters.
	 */
	String txn_start_date, txn_end_date, reason;
	/**
	 * An unset batch id, age, mortality total or body weight reads as 0, so callers needing "not
	 * entered" must track that separately.
	 */
	private int hdr_batchId, hdr_uniid, hdr_birdage, hdr_mortttl;
	private float hdr_bdywt, hdr_feedttl;
	/**
	 * The current position uses doubles that default to 0.0, while the start position below is
	 * text. The two coordinate pairs therefore need different handling, and a 0.0 reading is
	 * indistinguishable from unset.
	 */
	private double hdr_latitude, hdr_longitude;
	private Date hdr_ondate;
	private String Hdr_startlatitude, Hdr_startlongitude, Hdr_purpose, Hdr_tripno;
	private String is_uploaded, gpsmismatch, geofence, distance,speed,accuracy;
	/**
	 * Body-weight statistics are stored as text, and none of them is derived from or checked
	 * against hdr_bdywt.
	 */
	private String body_wt_birds, body_max_wt, body_min_wt, body_ct_std, body_ct_act, body_uniformity;
	private String weighmentDate;
	private String dt_intime, dt_outitme;
	private String hdr_temperature,hdr_humitity;

	/**
	 * Returns only what setHdr_lscode or getHdr_LSCODE last stored, without looking anything up.
	 */
	public String getHdr_lscode() {
		return hdr_lscode;
	}

	public void setHdr_lscode(String hdr_lscode) {
		this.hdr_lscode = hdr_lscode;
	}

	public String getDt_intime() {
		return dt_intime;
	}

	public void setDt_intime(String dt_intime) {
		this.dt_intime = dt_intime;
	}

	public String getDt_outitme() {
		return dt_outitme;
	}

	public void setDt_outitme(String dt_outitme) {
		this.dt_outitme = dt_outitme;
	}

	public String getWeighmentDate() {
		return weighmentDate;
	}

	public void setWeighmentDate(String weighmentDate) {
		this.weighmentDate = weighmentDate;
	}

	public String getBody_wt_birds() {
		return body_wt_birds;
	}

	public void setBody_wt_birds(String body_wt_birds) {
		this.body_wt_birds = body_wt_birds;
	}

	public String getBody_max_wt() {
		return body_max_wt;
	}

	public void setBody_max_wt(String body_max_wt) {
		this.body_max_wt = body_max_wt;
	}

	public String getBody_min_wt() {
		return body_min_wt;
	}

	public void setBody_min_wt(String body_min_wt) {
		this.body_min_wt = body_min_wt;
	}

	public String getBody_ct_std() {
		return body_ct_std;
	}

	public void setBody_ct_std(String body_ct_std) {
		this.body_ct_std = body_ct_std;
	}

	public String getBody_ct_act() {
		return body_ct_act;
	}

	public void setBody_ct_act(String body_ct_act) {
		this.body_ct_act = body_ct_act;
	}

	public String getBody_uniformity() {
		return body_uniformity;
	}

	public void setBody_uniformity(String body_uniformity) {
		this.body_uniformity = body_uniformity;
	}

	public String getHdr_farmcode() {
		return hdr_farmcode;
	}

	/**
	 * Keeps only the text before the first hyphen. For example, "F12-North" stores "F12", and a
	 * value with no hyphen is kept whole. A null argument throws NullPointerException.
	 */
	public void setHdr_farmcode(String hdr_farmcode) {
		this.hdr_farmcode = hdr_farmcode.split("\\-")[0];
	}

	public int getHdr_batchId() {
		return hdr_batchId;
	}

	public void setHdr_batchId(int hdr_batchId) {
		this.hdr_batchId = hdr_batchId;
	}

	public String getHdr_temperature() {
		return hdr_temperature;
	}

	public void setHdr_temperature(String hdr_temperature) {
		this.hdr_temperature = hdr_temperature;
	}

	public String getHdr_ismanager_present() {
		return hdr_ismanager_present;
	}

	public void setHdr_ismanager_present(String hdr_ismanager_present) {
		this.hdr_ismanager_present = hdr_ismanager_present;
	}

	public int getHdr_uniid() {
		return hdr_uniid;
	}

	public void setHdr_uniid(int hdr_uniid) {
		this.hdr_uniid = hdr_uniid;
	}

	public int getHdr_birdage() {
		return hdr_birdage;
	}

	public void setHdr_birdage(int hdr_birdage) {
		this.hdr_birdage = hdr_birdage;
	}

	public float getHdr_bdywt() {
		return hdr_bdywt;
	}

	public void setHdr_bdywt(float hdr_bdywt) {
		this.hdr_bdywt = hdr_bdywt;
	}

	public int getHdr_mortttl() {
		return hdr_mortttl;
	}

	public void setHdr_mortttl(int hdr_mortttl) {
		this.hdr_mortttl = hdr_mortttl;
	}

	public float getHdr_feedttl() {
		return hdr_feedttl;
	}

	public void setHdr_feedttl(float hdr_feedttl) {
		this.hdr_feedttl = hdr_feedttl;
	}

	/**
	 * Calling this getter has a side effect: it overwrites hdr_lscode with Userinfo.getLscode(),
	 * replacing any value set through setHdr_lscode. getHdr_lscode then returns that same value
	 * until the setter runs again.
	 */
	public String getHdr_LSCODE() {
		hdr_lscode = Userinfo.getLscode();
		return hdr_lscode;
	}

	public String getHdr_observation() {
		return hdr_observation;
	}

	public void setHdr_observation(String hdr_observation) {
		this.hdr_observation = hdr_observation;
	}

	public String getHdr_suggestion() {
		return hdr_suggestion;
	}

	public void setHdr_suggestion(String hdr_suggestion) {
		this.hdr_suggestion = hdr_suggestion;
	}

	public double getHdr_latitude() {
		return hdr_latitude;
	}

	public void setHdr_latitude(double hdr_latitude) {
		this.hdr_latitude = hdr_latitude;
	}

	public double getHdr_longitude() {
		return hdr_longitude;
	}

	public void setHdr_longitude(double hdr_longitude) {
		this.hdr_longitude = hdr_longitude;
	}

	public String getIs_uploaded() {
		return is_uploaded;
	}

	public void setIs_uploaded(String is_uploaded) {
		this.is_uploaded = is_uploaded;
	}

	public String getFarm_vist() {
		return farm_vist;
	}

	public void setFarm_vist(String farm_vist) {
		this.farm_vist = farm_vist;
	}

	public String getGpsmismatch() {
		return gpsmismatch;
	}

	public void setGpsmismatch(String gpsmismatch) {
		this.gpsmismatch = gpsmismatch;
	}

	public String getGeofence() {
		return geofence;
	}

	public void setGeofence(String geofence) {
		this.geofence = geofence;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getHdr_humitity() {
		return hdr_humitity;
	}

	public void setHdr_humitity(String hdr_humitity) {
		this.hdr_humitity = hdr_humitity;
	}

	public String getHdr_startlatitude() {
		return Hdr_startlatitude;
	}

	public void setHdr_startlatitude(String hdr_startlatitude) {
		Hdr_startlatitude = hdr_startlatitude;
	}

	public String getHdr_startlongitude() {
		return Hdr_startlongitude;
	}

	public void setHdr_startlongitude(String hdr_startlongitude) {
		Hdr_startlongitude = hdr_startlongitude;
	}

	public String getHdr_purpose() {
		return Hdr_purpose;
	}

	public void setHdr_purpose(String hdr_purpose) {
		Hdr_purpose = hdr_purpose;
	}

	public String getHdr_tripno() {
		return Hdr_tripno;
	}

	public void setHdr_tripno(String hdr_tripno) {
		Hdr_tripno = hdr_tripno;
	}

	public String getTxn_start_date() {
		return txn_start_date;
	}

	public void setTxn_start_date(String txn_start_date) {
		this.txn_start_date = txn_start_date;
	}

	public String getTxn_end_date() {
		return txn_end_date;
	}

	public void setTxn_end_date(String txn_end_date) {
		this.txn_end_date = txn_end_date;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getHdr_ondate() {
		return hdr_ondate;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy, so later changes to that object
	 * show through getHdr_ondate.
	 */
	public void setHdr_ondate(Date hdr_ondate) {
		this.hdr_ondate = hdr_ondate;
	}

}
