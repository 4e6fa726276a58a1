/*
 * Pairs a farm code with a stage as two private Strings, built empty or through the two-argument
 * constructor.
 */
package in.raltania.bfm.pojo;

public class SugMaiPorcessMaster {
	
	private String farmCode;
	private String stage;
	
	
	
	public SugMaiPorcessMaster() {
		super();
	}
	
	/**
	 * This takes stage first and farmCode second; since both are Strings, swapped arguments
	 * compile silently.
	 */
	public SugMaiPorcessMaster(String stage, String farmCode) {
		this.farmCode = farmCode;
		this.stage = stage;
	}
	public String getFarmCode() {
		return farmCode;
	}
	public void setFarmCode(String farmCode) {
		this.farmCode = farmCode;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}

}
