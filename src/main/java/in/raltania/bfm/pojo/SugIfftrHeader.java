/*
 * Holds one header record as mutable fields and lets the Android platform flatten it into a Parcel
 * and rebuild it from one. writeToParcel and the Parcel constructor work as a pair: a Parcel holds
 * no field names, so the constructor must read each value with the same type and at the same
 * position that writeToParcel wrote it. CREATOR is how the platform reaches that constructor,
 * while the no-arg constructor and the setters build instances by hand. Not every field comes back
 * from a round trip as it went in.
 */
package in.raltania.bfm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Fields have package access, so code in this package can set them without the setters, and such
 * values are parcelled like any other.
 */
public class SugIfftrHeader implements Parcelable {

    /**
     * String fields start null, and writeString and readString carry null through, so an unset
     * string is still null in a rebuilt copy.
     */
    String FT_ID;
    String FT_DATE;
    String ORGANIZATION_CODE;
    String FT_NUMBER;
    String BRANCH;
    String BRANCH_NAME;
    String STATUS;
    String SUPERVISOR;
    String SUPERVISOR_NAME;
    String TR_ADVICE_NUMBER;
    String TR_ADVICE_DATE;
    String REASON_FOR_TRANSFER;
    String FROM_FARM_CODE;
    String FROM_FARM_NAME;
    /**
     * int fields start at 0, so after a round trip an unset age or stock reads the same as one set
     * to 0.
     */
    int FROM_FARM_AGE;
    int FROM_FARM_BIRD_STOCK;
    String FROM_FARM_LINE_NAME;
    String TO_FARM_CODE;
    String TO_FARM_NAME;
    int TO_FARM_AGE;
    int TO_FARM_BIRD_STOCK;
    String TO_FARM_LINE_NAME;
    String TRANSPORTATION;
    String VEHICLE_NO;
    int LOAD_UNLOAD_AMOUNT;
    int FREIGHT_AMOUNT;
    String PAY_TO;
    String ST_FORM_TYPE;
    String ST_FORM_NUMBER;
    String ST_FORM_DATE;
    int TOTAL_QTY_BAGS;
    int TOTAL_QTY_KGS;
    int TOTAL_KGS;
    String REMARKS;
    String APPROVED_BY;
    int CREATED_BY;
    /**
     * The Date fields are the only ones that do not keep their value when parcelled, whereas
     * String date fields such as FT_DATE do keep theirs.
     */
    Date CREATION_DATE;
    int LAST_UPDATED_BY;
    Date LAST_UPDATE_DATE;
    String POSTED_FLAG;
    Date POSTED_DATE;
    String ERROR_MESSAGE;
    int DISTANCE;
    int ORGANIZATION_ID;
    String SOURCE;
    String TXN_TYPE;
    int ORGANIZATION_ID_OLD;
    String IMAGE_FILE;
    String OTP_VERIFY;



    /**
     * Returns 0 because the flattened form holds only strings and ints and no file descriptors, so
     * the CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order, Strings with writeString and ints with writeInt, so
     * this method alone fixes the slot sequence. Adding, removing or moving a line here needs the
     * same change at the same position in SugIfftrHeader(Parcel), or every value read after that
     * point lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(FT_ID);
        parcel.writeString(FT_DATE);
        parcel.writeString(ORGANIZATION_CODE);
        parcel.writeString(FT_NUMBER);
        parcel.writeString(BRANCH);
        parcel.writeString(BRANCH_NAME);
        parcel.writeString(STATUS);
        parcel.writeString(SUPERVISOR);
        parcel.writeString(SUPERVISOR_NAME);
        parcel.writeString(TR_ADVICE_NUMBER);
        parcel.writeString(TR_ADVICE_DATE);
        parcel.writeString(REASON_FOR_TRANSFER);
        parcel.writeString(FROM_FARM_CODE);
        parcel.writeString(FROM_FARM_NAME);
        parcel.writeInt(FROM_FARM_AGE);
        parcel.writeInt(FROM_FARM_BIRD_STOCK);
        parcel.writeString(FROM_FARM_LINE_NAME);
        parcel.writeString(TO_FARM_CODE);
        parcel.writeString(TO_FARM_NAME);
        parcel.writeInt(TO_FARM_AGE);
        parcel.writeInt(TO_FARM_BIRD_STOCK);
        parcel.writeString(TO_FARM_LINE_NAME);
        parcel.writeString(TRANSPORTATION);
        parcel.writeString(VEHICLE_NO);
        parcel.writeInt(LOAD_UNLOAD_AMOUNT);
        parcel.writeInt(FREIGHT_AMOUNT);
        parcel.writeString(PAY_TO);
        parcel.writeString(ST_FORM_TYPE);
        parcel.writeString(ST_FORM_NUMBER);
        parcel.writeString(ST_FORM_DATE);
        parcel.writeInt(TOTAL_QTY_BAGS);
        parcel.writeInt(TOTAL_QTY_KGS);
        parcel.writeInt(TOTAL_KGS);
        parcel.writeString(REMARKS);
        parcel.writeString(APPROVED_BY);
        parcel.writeInt(CREATED_BY);
        // String.valueOf gives the Date's toString text, or the text null when the field is unset,
        // so a string slot is written here in both cases and the reader can skip it by reading one
        // string.
        parcel.writeString(String.valueOf(CREATION_DATE));
        parcel.writeInt(LAST_UPDATED_BY);
        // This slot lies between the LAST_UPDATED_BY int and the POSTED_FLAG string, so the reader
        // must consume exactly one string here to keep those two apart.
        parcel.writeString(String.valueOf(LAST_UPDATE_DATE));
        parcel.writeString(POSTED_FLAG);
        // This is the same text form as the other dates. ERROR_MESSAGE follows it, so a missed
        // skip would put this text into ERROR_MESSAGE and shift every later field.
        parcel.writeString(String.valueOf(POSTED_DATE));
        parcel.writeString(ERROR_MESSAGE);
        parcel.writeInt(DISTANCE);
        parcel.writeInt(ORGANIZATION_ID);
        parcel.writeString(SOURCE);
        parcel.writeString(TXN_TYPE);
        parcel.writeInt(ORGANIZATION_ID_OLD);
        parcel.writeString(IMAGE_FILE);
        parcel.writeString(OTP_VERIFY);

    }


    /**
     * Leaves every String and Date null and every int 0, and fields get values only through the
     * setters or direct package access.
     */
    public SugIfftrHeader(){}

    /**
     * Rebuilds an instance by reading the slots back one by one, and each readString or readInt
     * must match the write at the same position in writeToParcel. For example, if writeToParcel
     * wrote FROM_FARM_BIRD_STOCK before FROM_FARM_AGE but this constructor kept its order, a
     * header with age 30 and stock 5000 would come back with age 5000 and stock 30. A string read
     * where an int was written would instead misalign every later field.
     */
    public SugIfftrHeader(Parcel source) {

        FT_ID=source.readString();
        FT_DATE=source.readString();
        ORGANIZATION_CODE=source.readString();;
        FT_NUMBER = source.readString();
        BRANCH = source.readString();
        BRANCH_NAME =source.readString();
        STATUS = source.readString();
        SUPERVISOR =source.readString();
        SUPERVISOR_NAME =source.readString();
        TR_ADVICE_NUMBER =source.readString();
        TR_ADVICE_DATE=source.readString();
        REASON_FOR_TRANSFER=source.readString();
        FROM_FARM_CODE=source.readString();
        FROM_FARM_NAME=source.readString();
        FROM_FARM_AGE=source.readInt();
        FROM_FARM_BIRD_STOCK=source.readInt();
        FROM_FARM_LINE_NAME=source.readString();
        TO_FARM_CODE=source.readString();
        TO_FARM_NAME=source.readString();
        TO_FARM_AGE =source.readInt();
        TO_FARM_BIRD_STOCK=source.readInt();
        TO_FARM_LINE_NAME=source.readString();
        TRANSPORTATION=source.readString();
        VEHICLE_NO=source.readString();
        LOAD_UNLOAD_AMOUNT =source.readInt();
        FREIGHT_AMOUNT=source.readInt();
        PAY_TO=source.readString();
        ST_FORM_TYPE=source.readString();
        ST_FORM_NUMBER=source.readString();
        ST_FORM_DATE=source.readString();
        TOTAL_QTY_BAGS=source.readInt();
        TOTAL_QTY_KGS=source.readInt();
        TOTAL_KGS=source.readInt();
        REMARKS=source.readString();
        APPROVED_BY=source.readString();
        CREATED_BY=source.readInt();
        // dates are written as text and not restored; skip them to stay aligned
        source.readString();
        LAST_UPDATED_BY =source.readInt();
        // Drops the LAST_UPDATE_DATE text, so that field stays null.
        source.readString();
        POSTED_FLAG=source.readString();
        // Drops the POSTED_DATE text, so that field stays null.
        source.readString();
        ERROR_MESSAGE=source.readString();
        DISTANCE=source.readInt();
        ORGANIZATION_ID=source.readInt();
        SOURCE=source.readString();
        TXN_TYPE=source.readString();
        ORGANIZATION_ID_OLD=source.readInt();
        IMAGE_FILE=source.readString();
        OTP_VERIFY=source.readString();


    }

    /**
     * The Parcelable contract requires a public static field named CREATOR, and the platform finds
     * it by that name when reading this class back from a Parcel or Bundle, so renaming or
     * removing it makes that read fail at run time.
     */
    public static final Creator<SugIfftrHeader> CREATOR = new Creator<SugIfftrHeader>() {
        @Override
        public SugIfftrHeader createFromParcel(Parcel in) {
            return new SugIfftrHeader(in);
        }

        @Override
        public SugIfftrHeader[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, which the platform needs
            // when it unparcels an array of this class.
            return new SugIfftrHeader[size];
        }
    };

    /**
     * The accessors below store and return values as given, with no checks, so null strings, empty
     * text and negative ints are all accepted and parcelled as they are.
     */
    public String getORGANIZATION_CODE() {
        return ORGANIZATION_CODE;
    }

    public void setORGANIZATION_CODE(String ORGANIZATION_CODE) {
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
    }

    public String getFT_NUMBER() {
        return FT_NUMBER;
    }

    public void setFT_NUMBER(String FT_NUMBER) {
        this.FT_NUMBER = FT_NUMBER;
    }

    public String getBRANCH() {
        return BRANCH;
    }

    public void setBRANCH(String BRANCH) {
        this.BRANCH = BRANCH;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public void setBRANCH_NAME(String BRANCH_NAME) {
        this.BRANCH_NAME = BRANCH_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSUPERVISOR() {
        return SUPERVISOR;
    }

    public void setSUPERVISOR(String SUPERVISOR) {
        this.SUPERVISOR = SUPERVISOR;
    }

    public String getSUPERVISOR_NAME() {
        return SUPERVISOR_NAME;
    }

    public void setSUPERVISOR_NAME(String SUPERVISOR_NAME) {
        this.SUPERVISOR_NAME = SUPERVISOR_NAME;
    }

    public String getTR_ADVICE_NUMBER() {
        return TR_ADVICE_NUMBER;
    }

    public void setTR_ADVICE_NUMBER(String tr_advice_number) {
        this.TR_ADVICE_NUMBER = tr_advice_number;
    }

    public String getREASON_FOR_TRANSFER() {
        return REASON_FOR_TRANSFER;
    }

    public void setREASON_FOR_TRANSFER(String REASON_FOR_TRANSFER) {
        this.REASON_FOR_TRANSFER = REASON_FOR_TRANSFER;
    }

    public String getFROM_FARM_CODE() {
        return FROM_FARM_CODE;
    }

    public void setFROM_FARM_CODE(String FROM_FARM_CODE) {
        this.FROM_FARM_CODE = FROM_FARM_CODE;
    }

    public String getFROM_FARM_NAME() {
        return FROM_FARM_NAME;
    }

    public void setFROM_FARM_NAME(String FROM_FARM_NAME) {
        this.FROM_FARM_NAME = FROM_FARM_NAME;
    }

    /**
     * Age and bird stock are plain ints with no range check, and because they sit in int slots of
     * the parcel they come back from a round trip unchanged.
     */
    public int getFROM_FARM_AGE() {
        return FROM_FARM_AGE;
    }

    public void setFROM_FARM_AGE(int FROM_FARM_AGE) {
        this.FROM_FARM_AGE = FROM_FARM_AGE;
    }

    public int getFROM_FARM_BIRD_STOCK() {
        return FROM_FARM_BIRD_STOCK;
    }

    public void setFROM_FARM_BIRD_STOCK(int FROM_FARM_BIRD_STOCK) {
        this.FROM_FARM_BIRD_STOCK = FROM_FARM_BIRD_STOCK;
    }

    public String getFROM_FARM_LINE_NAME() {
        return FROM_FARM_LINE_NAME;
    }

    public void setFROM_FARM_LINE_NAME(String FROM_FARM_LINE_NAME) {
        this.FROM_FARM_LINE_NAME = FROM_FARM_LINE_NAME;
    }

    public String getTO_FARM_CODE() {
        return TO_FARM_CODE;
    }

    public void setTO_FARM_CODE(String TO_FARM_CODE) {
        this.TO_FARM_CODE = TO_FARM_CODE;
    }

    public String getTO_FARM_NAME() {
        return TO_FARM_NAME;
    }

    public void setTO_FARM_NAME(String TO_FARM_NAME) {
        this.TO_FARM_NAME = TO_FARM_NAME;
    }

    public int getTO_FARM_AGE() {
        return TO_FARM_AGE;
    }

    public void setTO_FARM_AGE(int TO_FARM_AGE) {
        this.TO_FARM_AGE = TO_FARM_AGE;
    }

    public int getTO_FARM_BIRD_STOCK() {
        return TO_FARM_BIRD_STOCK;
    }

    public void setTO_FARM_BIRD_STOCK(int TO_FARM_BIRD_STOCK) {
        this.TO_FARM_BIRD_STOCK = TO_FARM_BIRD_STOCK;
    }

    public String getTO_FARM_LINE_NAME() {
        return TO_FARM_LINE_NAME;
    }

    public void setTO_FARM_LINE_NAME(String TO_FARM_LINE_NAME) {
        this.TO_FARM_LINE_NAME = TO_FARM_LINE_NAME;
    }

    public String getTRANSPORTATION() {
        return TRANSPORTATION;
    }

    public void setTRANSPORTATION(String TRANSPORTATION) {
        this.TRANSPORTATION = TRANSPORTATION;
    }

    /**
     * Both amounts are whole ints, so a fractional amount has to be rounded before it is set, and
     * nothing here adds the two together.
     */
    public int getLOAD_UNLOAD_AMOUNT() {
        return LOAD_UNLOAD_AMOUNT;
    }

    public void setLOAD_UNLOAD_AMOUNT(int LOAD_UNLOAD_AMOUNT) {
        this.LOAD_UNLOAD_AMOUNT = LOAD_UNLOAD_AMOUNT;
    }

    public int getFREIGHT_AMOUNT() {
        return FREIGHT_AMOUNT;
    }

    public void setFREIGHT_AMOUNT(int FREIGHT_AMOUNT) {
        this.FREIGHT_AMOUNT = FREIGHT_AMOUNT;
    }

    public String getPAY_TO() {
        return PAY_TO;
    }

    public void setPAY_TO(String PAY_TO) {
        this.PAY_TO = PAY_TO;
    }

    public String getST_FORM_TYPE() {
        return ST_FORM_TYPE;
    }

    public void setST_FORM_TYPE(String ST_FORM_TYPE) {
        this.ST_FORM_TYPE = ST_FORM_TYPE;
    }

    public String getST_FORM_NUMBER() {
        return ST_FORM_NUMBER;
    }

    public void setST_FORM_NUMBER(String ST_FORM_NUMBER) {
        this.ST_FORM_NUMBER = ST_FORM_NUMBER;
    }

    /**
     * Unlike the Date fields, this date is a String, so it comes back from a round trip unchanged,
     * in whatever text form it was set.
     */
    public String getST_FORM_DATE() {
        return ST_FORM_DATE;
    }

    public void setST_FORM_DATE(String ST_FORM_DATE) {
        this.ST_FORM_DATE = ST_FORM_DATE;
    }

    /**
     * The three totals are stored separately. Nothing here derives TOTAL_KGS from the bag and
     * kilogram quantities, so setting one leaves the others as they were.
     */
    public int getTOTAL_QTY_BAGS() {
        return TOTAL_QTY_BAGS;
    }

    public void setTOTAL_QTY_BAGS(int TOTAL_QTY_BAGS) {
        this.TOTAL_QTY_BAGS = TOTAL_QTY_BAGS;
    }

    public int getTOTAL_QTY_KGS() {
        return TOTAL_QTY_KGS;
    }

    public void setTOTAL_QTY_KGS(int TOTAL_QTY_KGS) {
        this.TOTAL_QTY_KGS = TOTAL_QTY_KGS;
    }

    public int getTOTAL_KGS() {
        return TOTAL_KGS;
    }

    public void setTOTAL_KGS(int TOTAL_KGS) {
        this.TOTAL_KGS = TOTAL_KGS;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getAPPROVED_BY() {
        return APPROVED_BY;
    }

    public void setAPPROVED_BY(String APPROVED_BY) {
        this.APPROVED_BY = APPROVED_BY;
    }

    public int getCREATED_BY() {
        return CREATED_BY;
    }

    public void setCREATED_BY(int CREATED_BY) {
        this.CREATED_BY = CREATED_BY;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it also changes this
     * header. On a copy rebuilt from a Parcel it returns null.
     */
    public Date getCREATION_DATE() {
        return CREATION_DATE;
    }

    /**
     * The value set here stays with this instance only, and a rebuilt copy does not carry it.
     */
    public void setCREATION_DATE(Date CREATION_DATE) {
        this.CREATION_DATE = CREATION_DATE;
    }

    public int getLAST_UPDATED_BY() {
        return LAST_UPDATED_BY;
    }

    public void setLAST_UPDATED_BY(int LAST_UPDATED_BY) {
        this.LAST_UPDATED_BY = LAST_UPDATED_BY;
    }

    public Date getLAST_UPDATE_DATE() {
        return LAST_UPDATE_DATE;
    }

    public void setLAST_UPDATE_DATE(Date LAST_UPDATE_DATE) {
        this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
    }

    public String getPOSTED_FLAG() {
        return POSTED_FLAG;
    }

    public void setPOSTED_FLAG(String POSTED_FLAG) {
        this.POSTED_FLAG = POSTED_FLAG;
    }

    public Date getPOSTED_DATE() {
        return POSTED_DATE;
    }

    public void setPOSTED_DATE(Date POSTED_DATE) {
        this.POSTED_DATE = POSTED_DATE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public int getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(int DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    public int getORGANIZATION_ID() {
        return ORGANIZATION_ID;
    }

    public void setORGANIZATION_ID(int ORGANIZATION_ID) {
        this.ORGANIZATION_ID = ORGANIZATION_ID;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

    public String getTXN_TYPE() {
        return TXN_TYPE;
    }

    public void setTXN_TYPE(String TXN_TYPE) {
        this.TXN_TYPE = TXN_TYPE;
    }

    /**
     * This is kept apart from ORGANIZATION_ID: setting one never changes the other, and the two
     * are parcelled as separate int slots.
     */
    public int getORGANIZATION_ID_OLD() {
        return ORGANIZATION_ID_OLD;
    }

    public void setORGANIZATION_ID_OLD(int ORGANIZATION_ID_OLD) {
        this.ORGANIZATION_ID_OLD = ORGANIZATION_ID_OLD;
    }

    public String getIMAGE_FILE() {
        return IMAGE_FILE;
    }

    public void setIMAGE_FILE(String IMAGE_FILE) {
        this.IMAGE_FILE = IMAGE_FILE;
    }

    public String getFT_ID() {
        return FT_ID;
    }

    public void setFT_ID(String FT_ID) {
        this.FT_ID = FT_ID;
    }

    public String getFT_DATE() {
        return FT_DATE;
    }

    public void setFT_DATE(String FT_DATE) {
        this.FT_DATE = FT_DATE;
    }

    public String getTR_ADVICE_DATE() {
        return TR_ADVICE_DATE;
    }

    public void setTR_ADVICE_DATE(String TR_ADVICE_DATE) {
        this.TR_ADVICE_DATE = TR_ADVICE_DATE;
    }

    public String getVEHICLE_NO() {
        return VEHICLE_NO;
    }

    public void setVEHICLE_NO(String VEHICLE_NO) {
        this.VEHICLE_NO = VEHICLE_NO;
    }

    /**
     * OTP_VERIFY is the last value written and read, so a new field added after it must be
     * appended at the end of both writeToParcel and the Parcel constructor.
     */
    public String getOTP_VERIFY() {
        return OTP_VERIFY;
    }

    public void setOTP_VERIFY(String OTP_VERIFY) {
        this.OTP_VERIFY = OTP_VERIFY;
    }
}
