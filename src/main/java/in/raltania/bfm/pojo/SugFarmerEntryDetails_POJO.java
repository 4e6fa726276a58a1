/*
 * Holds one farm entry as eight mutable text values: farm, line and batch identifiers, feed stock
 * and consumption, mortality, an entry date and a body weight. Every value, including the
 * quantities and the date, is a String, so nothing here parses, compares or checks them, and each
 * stays null until set. The setters assign by bare field name, which works because each parameter
 * differs from its field in the case of its first letter.
 */
package in.raltania.bfm.pojo;

public class SugFarmerEntryDetails_POJO {
    String FarmCode;
    String LineName;
    String BatchId;
    String FeedStock;
    String FeedConsumption;
    String MortalityQuantity;
    String Entrydate;
    String Bodyweight;

    public String getFarmCode() {
	    return FarmCode;
    }
    public void setFarmCode(String farmCode) {
	    FarmCode = farmCode;
    }
    public String getLineName() {
	    return LineName;
    }
    public void setLineName(String lineName) {
	    LineName = lineName;
    }
    public String getBatchId() {
	    return BatchId;
    }
    public void setBatchId(String batchId) {
	    BatchId = batchId;
    }
    public String getFeedStock() {
	    return FeedStock;
    }

    public void setFeedStock(String feedStock) {
	    FeedStock = feedStock;
    }

    public String getFeedConsumption() {
	    return FeedConsumption;
    }

    public void setFeedConsumption(String feedConsumption) {
	    FeedConsumption = feedConsumption;
    }

    public String getMortalityQuantity() {
	    return MortalityQuantity;
    }

    public void setMortalityQuantity(String mortalityQuantity) {
	    MortalityQuantity = mortalityQuantity;
    }

    public String getEntrydate() {
	    return Entrydate;
    }

    public void setEntrydate(String entrydate) {
	    Entrydate = entrydate;
    }

    public String getBodyweight() {
	    return Bodyweight;
    }

    public void setBodyweight(String bodyweight) {
	    Bodyweight = bodyweight;
    }
}
