/*
 * Pairs an age range with an item category and item code, all held as text. The four-argument
 * constructor sets all four fields and the no-argument one leaves them null. No check compares
 * FROM_AGE with TO_AGE, so a reversed range is stored as given.
 */
package in.raltania.bfm.pojo;

public class FeedsLookuppojo {
	/**
	 * Ages are text, and comparing them as strings orders "10" before "9", so range checks must
	 * parse them to numbers first.
	 */
	private String FROM_AGE;
	private String TO_AGE;
	private String ITEM_CAT;
	private String ITEM_CODE;

	public String getFROM_AGE() {
		return FROM_AGE;
	}

	public void setFROM_AGE(String fROM_AGE) {
		FROM_AGE = fROM_AGE;
	}

	public String getTO_AGE() {
		return TO_AGE;
	}

	public void setTO_AGE(String tO_AGE) {
		TO_AGE = tO_AGE;
	}

	public String getITEM_CAT() {
		return ITEM_CAT;
	}

	public void setITEM_CAT(String iTEM_CAT) {
		ITEM_CAT = iTEM_CAT;
	}

	public String getITEM_CODE() {
		return ITEM_CODE;
	}

	public void setITEM_CODE(String iTEM_CODE) {
		ITEM_CODE = iTEM_CODE;
	}

	public FeedsLookuppojo(String fROM_AGE, String tO_AGE, String iTEM_CAT, String iTEM_CODE) {
		super();
		FROM_AGE = fROM_AGE;
		TO_AGE = tO_AGE;
		ITEM_CAT = iTEM_CAT;
		ITEM_CODE = iTEM_CODE;
	}

	public FeedsLookuppojo() {
		super();
	}

}
