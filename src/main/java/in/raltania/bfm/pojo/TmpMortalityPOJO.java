/*
 * Holds one mortality entry: a long row id, a date, a farm code, an lscode, a long quantity, a
 * reason text with its reason id, and an image given both as raw bytes and as a URL string.
 */
package in.raltania.bfm.pojo;

public class TmpMortalityPOJO {

	long id;
	String mort_date;
	String mort_farmcode;
	String mort_lscode;
	long mort_qty;
	String mort_reason;
	String mort_rsnid;
	byte[] image;
	String image_url;

	public TmpMortalityPOJO() {

	}

	public String getMort_rsnid() {
		return mort_rsnid;
	}

	public void setMort_rsnid(String mort_rsnid) {
		this.mort_rsnid = mort_rsnid;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMort_qty() {
		return mort_qty;
	}

	public void setMort_qty(long mort_qty) {
		this.mort_qty = mort_qty;
	}

	public String getMort_reason() {
		return mort_reason;
	}

	public void setMort_reason(String mort_reason) {
		this.mort_reason = mort_reason;
	}

	public String getMort_date() {
		return mort_date;
	}

	public void setMort_date(String mort_date) {
		this.mort_date = mort_date;
	}

	public String getMort_farmcode() {
		return mort_farmcode;
	}

	public void setMort_farmcode(String mort_farmcode) {
		this.mort_farmcode = mort_farmcode;
	}

	public String getMort_lscode() {
		// The lscode is not kept from creation. Each call overwrites the field with the value
		// Userinfo holds at that moment, so it reads "" until Userinfo has loaded or been given a
		// code.
		mort_lscode = Userinfo.getLscode();
		return mort_lscode;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

}
