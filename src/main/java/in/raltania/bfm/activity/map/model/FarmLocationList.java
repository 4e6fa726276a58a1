/*
 * Holds one farm visit record as strings. Gson fills it from JSON through the SerializedName keys,
 * and it travels between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fifteen fields in the same order, and CREATOR relies on that order
 * to rebuild an instance. Every value, numeric or not, is kept as the raw string it arrived as.
 */
package in.raltania.bfm.activity.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmLocationList implements Parcelable {

    /**
     * routeData is the one field whose JSON key, GOOGLE_API_RES, does not follow its field name.
     * The getter and setter pass the string through unchanged.
     */
    public String getRouteData() {
        return routeData;
    }

    public void setRouteData(final String routeData) {
        this.routeData = routeData;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or reordered in only one of the two places, every later field will receive another
     * field's value. A string written as null is read back as null.
     */
    protected FarmLocationList(Parcel in) {
        seqNo = in.readString();
        farmCode = in.readString();
        farmName = in.readString();
        visitType = in.readString();
        visitStatus = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        totTime = in.readString();
        txnType = in.readString();
        gpsKms = in.readString();
        lastVisitLatitude = in.readString();
        lastVisitLongitude = in.readString();
        farmVisitLatitude = in.readString();
        farmVisitLongitude = in.readString();
        routeData = in.readString();
    }

    /**
     * Writes all fifteen fields as strings, nulls included, in the order the Parcel constructor
     * reads them. routeData is written last, so a new field appended after it on both sides leaves
     * the existing fields aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seqNo);
        dest.writeString(farmCode);
        dest.writeString(farmName);
        dest.writeString(visitType);
        dest.writeString(visitStatus);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(totTime);
        dest.writeString(txnType);
        dest.writeString(gpsKms);
        dest.writeString(lastVisitLatitude);
        dest.writeString(lastVisitLongitude);
        dest.writeString(farmVisitLatitude);
        dest.writeString(farmVisitLongitude);
        dest.writeString(routeData);
    }

    /**
     * Returns 0 because every field is a plain string, so the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances from a Parcel. newArray only allocates an array of
     * the requested size whose slots are all null.
     */
    public static final Creator<FarmLocationList> CREATOR = new Creator<FarmLocationList>() {
        @Override
        public FarmLocationList createFromParcel(Parcel in) {
            return new FarmLocationList(in);
        }

        @Override
        public FarmLocationList[] newArray(int size) {
            return new FarmLocationList[size];
        }
    };

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotTime() {
        return totTime;
    }

    public void setTotTime(String totTime) {
        this.totTime = totTime;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getGpsKms() {
        return gpsKms;
    }

    public void setGpsKms(String gpsKms) {
        this.gpsKms = gpsKms;
    }

    public String getLastVisitLatitude() {
        return lastVisitLatitude;
    }

    public void setLastVisitLatitude(String lastVisitLatitude) {
        this.lastVisitLatitude = lastVisitLatitude;
    }

    public String getLastVisitLongitude() {
        return lastVisitLongitude;
    }

    public void setLastVisitLongitude(String lastVisitLongitude) {
        this.lastVisitLongitude = lastVisitLongitude;
    }

    public String getFarmVisitLatitude() {
        return farmVisitLatitude;
    }

    public void setFarmVisitLatitude(String farmVisitLatitude) {
        this.farmVisitLatitude = farmVisitLatitude;
    }

    public String getFarmVisitLongitude() {
        return farmVisitLongitude;
    }

    public void setFarmVisitLongitude(String farmVisitLongitude) {
        this.farmVisitLongitude = farmVisitLongitude;
    }

    /**
     * Times, distances and coordinates are all stored as strings exactly as received, so any
     * numeric use needs the caller to parse them and handle empty or null values.
     */
    @SerializedName("SEQ_NO")
    public String seqNo;
    @SerializedName("FARM_CODE")
    public String farmCode;
    @SerializedName("FARM_NAME")
    public String farmName;
    @SerializedName("VISIT_TYPE")
    public String visitType;
    @SerializedName("VISIT_STATUS")
    public String visitStatus;
    @SerializedName("START_TIME")
    public String startTime;
    @SerializedName("END_TIME")
    public String endTime;
    @SerializedName("TOT_TIME")
    public String totTime;
    @SerializedName("TXN_TYPE")
    public String txnType;
    @SerializedName("GPS_KMS")
    public String gpsKms;
    /**
     * Two coordinate pairs are kept separately: the last-visit position and the farm-visit
     * position. Both are strings in the same form as the other fields.
     */
    @SerializedName("LAST_VISIT_LATITUDE")
    public String lastVisitLatitude;
    @SerializedName("LAST_VISIT_LONGITUDE")
    public String lastVisitLongitude;
    @SerializedName("FARM_VISIT_LATITUDE")
    public String farmVisitLatitude;
    @SerializedName("FARM_VISIT_LONGITUDE")
    public String farmVisitLongitude;
    /**
     * Holds the raw text from the GOOGLE_API_RES key without parsing it.
     */
    @SerializedName("GOOGLE_API_RES")
    public String routeData;
}
