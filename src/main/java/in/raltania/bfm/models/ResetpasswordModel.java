/*
 * Gson maps a response whose RESULT array holds rows of message, status, status code, customer
 * name and mobile number, all kept as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResetpasswordModel extends APIResponseRoot {

    @SerializedName("RESULT")
    public ArrayList<Resetpassword> apiResult;

    /**
     * Inner, non-static row type; each JSON object in RESULT becomes one instance.
     */
    public class Resetpassword
    {

        @SerializedName("MESSAGE")
        public String mESSAGE;
        @SerializedName("STATUS")
        public String sTATUS;
        @SerializedName("STATUSCODE")
        public String sTATUSCODE;
        @SerializedName("CUSTNAME")
        public String cUSTNAME;
        @SerializedName("MOBILENO")
        public String mOBILENO;

    }

}
