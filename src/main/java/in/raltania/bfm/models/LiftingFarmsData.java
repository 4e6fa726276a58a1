/*
 * Holds one farm batch row as Gson maps it from JSON keys such as FARM_CODE, plus one flag that
 * exists only in memory. The first block of keys carries @Expose and uses typed numbers, while the
 * later keys have no @Expose and are kept as raw text, so which of them a Gson instance reads
 * depends on how that instance was built. Every field has a plain getter and setter, and no method
 * computes or checks anything, so derived figures such as MORT_PER or TOT_COST arrive already
 * worked out by the sender.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiftingFarmsData {
    @Expose
    @SerializedName("BRANCH")
    String branch = "";
    @Expose
    @SerializedName("FARM_NAME")
    String farmName = "";
    @Expose
    @SerializedName("FARM_CODE")
    String farmCode = "";
    @Expose
    @SerializedName("LINE_NAME")
    String lineName = "";
    /**
     * Primitive int: a missing key or a JSON null leaves 0, and a number with a fraction such as
     * 12.5 makes Gson's nextInt throw, failing the whole parse instead of rounding.
     */
    @Expose
    @SerializedName("BATCH_ID")
    int batchid;
    @Expose
    @SerializedName("AGE")
    int age;
    @Expose
    @SerializedName("BREED")
    String breed = "";
    @Expose
    @SerializedName("HOUSED")
    int housed;
    /**
     * SOLD is a float while HOUSED and MORT are ints, so a fractional sold figure such as 10.5 is
     * accepted here but would fail on those int fields.
     */
    @Expose
    @SerializedName("SOLD")
    float sold;
    @Expose
    @SerializedName("MORT")
    int mort;
    @Expose
    @SerializedName("BIRD_STOCK")
    int birdStock;
    /**
     * MORT_PER is stored as received; nothing here derives it from MORT and HOUSED, so changing
     * either of them through a setter leaves it unchanged.
     */
    @Expose
    @SerializedName("MORT_PER")
    float mortPer;
    @Expose
    @SerializedName("AVG_WGT")
    float avgWgt;
    /**
     * TOTAL_WEIGHT is an int although AVG_WGT is a float, so a value such as 1520.5 makes the
     * parse fail rather than being truncated.
     */
    @Expose
    @SerializedName("TOTAL_WEIGHT")
    int totalWeight;
    @Expose
    @SerializedName("FCR")
    float fcr;
    @Expose
    @SerializedName("CHICK_COST")
    float chickCost;
    @Expose
    @SerializedName("FEED_COST")
    float feedCost;
    @Expose
    @SerializedName("MEDICINE_COST")
    float medicineCost;
    @Expose
    @SerializedName("ADMIN_COST")
    float adminCost;
    /**
     * TOT_COST is kept as sent and is not recomputed from the four cost fields above, so setting
     * any of them leaves it as it was. As a float it holds about seven significant digits, e.g.
     * 1234567.89 reads back as 1234567.9.
     */
    @Expose
    @SerializedName("TOT_COST")
    float totcost;

    @SerializedName("DECLARED_BIRDS")
    String declaredBirds;
    @SerializedName("DECLARED_DATE")
    String declaredDate;
    @SerializedName("MEAN_AGE")
    String meanAge;
    @SerializedName("BIRDS_LIFTED")
    String birdsLifted;
    @SerializedName("BIRDS_LIFTED_PER")
    String birdsLiftedPer;
    @SerializedName("PENDING_DAYS")
    String pendingDays;
    @SerializedName("LIFTED_BIRDS")
    String liftedBirds;
    @SerializedName("CFCR")
    String cFCR;
    @SerializedName("EXP_EEF")
    String expEEF;
    @SerializedName("STOCK_NOS")
    String stockNos;
    @SerializedName("LAST_3DAYS_MORT_NO")
    String last3DaysMort;

    @SerializedName("DAY_GAIN")
    String dayGain;
    @SerializedName("EXP_KG")
    String expKG;
    /** Ticked for declaration on the screen; not part of the answer. */
    transient boolean priority;

    public String getDeclaredBirds() {
        return declaredBirds;
    }

    public void setDeclaredBirds(String declaredBirds) {
        this.declaredBirds = declaredBirds;
    }

    public String getBirdsLifted() {
        return birdsLifted;
    }

    public void setBirdsLifted(String birdsLifted) {
        this.birdsLifted = birdsLifted;
    }

    public String getBirdsLiftedPer() {
        return birdsLiftedPer;
    }

    public void setBirdsLiftedPer(String birdsLiftedPer) {
        this.birdsLiftedPer = birdsLiftedPer;
    }

    public String getPendingDays() {
        return pendingDays;
    }

    public void setPendingDays(String pendingDays) {
        this.pendingDays = pendingDays;
    }

    public String getLiftedBirds() {
        return liftedBirds;
    }

    public void setLiftedBirds(String liftedBirds) {
        this.liftedBirds = liftedBirds;
    }

    public String getcFCR() {
        return cFCR;
    }

    public void setcFCR(String cFCR) {
        this.cFCR = cFCR;
    }

    public String getMeanAge() {
        return meanAge;
    }

    public void setMeanAge(String meanAge) {
        this.meanAge = meanAge;
    }

    public String getExpEEF() {
        return expEEF;
    }

    public void setExpEEF(String expEEF) {
        this.expEEF = expEEF;
    }

    public String getDeclaredDate() {
        return declaredDate;
    }

    public void setDeclaredDate(String declaredDate) {
        this.declaredDate = declaredDate;
    }

    public String getStockNos() {
        return stockNos;
    }

    public void setStockNos(String stockNos) {
        this.stockNos = stockNos;
    }

    public String getLast3DaysMort() {
        return last3DaysMort;
    }

    public void setLast3DaysMort(String last3DaysMort) {
        this.last3DaysMort = last3DaysMort;
    }

    public String getDayGain() {
        return dayGain;
    }

    public void setDayGain(String dayGain) {
        this.dayGain = dayGain;
    }

    public String getExpKG() {
        return expKG;
    }

    public void setExpKG(String expKG) {
        this.expKG = expKG;
    }

    /**
     * Setters store whatever they are given, including null, so passing null replaces the ""
     * default and a later string call on the getter's result can throw.
     */
    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public int getHoused() {
        return housed;
    }

    public void setHoused(int housed) {
        this.housed = housed;
    }

    public float getSold() {
        return sold;
    }

    public void setSold(float sold) {
        this.sold = sold;
    }

    public int getMort() {
        return mort;
    }

    public void setMort(int mort) {
        this.mort = mort;
    }

    public int getBirdStock() {
        return birdStock;
    }

    public void setBirdStock(int birdStock) {
        this.birdStock = birdStock;
    }

    public float getMortPer() {
        return mortPer;
    }

    public void setMortPer(float mortPer) {
        this.mortPer = mortPer;
    }

    public float getAvgWgt() {
        return avgWgt;
    }

    public void setAvgWgt(float avgWgt) {
        this.avgWgt = avgWgt;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public float getFcr() {
        return fcr;
    }

    public void setFcr(float fcr) {
        this.fcr = fcr;
    }

    public float getChickCost() {
        return chickCost;
    }

    public void setChickCost(float chickCost) {
        this.chickCost = chickCost;
    }

    public float getFeedCost() {
        return feedCost;
    }

    public void setFeedCost(float feedCost) {
        this.feedCost = feedCost;
    }

    public float getMedicineCost() {
        return medicineCost;
    }

    public void setMedicineCost(float medicineCost) {
        this.medicineCost = medicineCost;
    }

    public float getAdminCost() {
        return adminCost;
    }

    public void setAdminCost(float adminCost) {
        this.adminCost = adminCost;
    }

    public float getTotcost() {
        return totcost;
    }

    public void setTotcost(float totcost) {
        this.totcost = totcost;
    }

    public int getBatchid() {
        return batchid;
    }

    public void setBatchid(int batchid) {
        this.batchid = batchid;
    }

    /**
     * Because the field is transient, Gson neither reads nor writes it under its default modifier
     * exclusion, so the flag starts false on every parsed row and is lost if the row is serialized
     * and parsed again.
     */
    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }
}
