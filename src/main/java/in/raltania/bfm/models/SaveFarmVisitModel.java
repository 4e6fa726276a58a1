/*
 * Reads the RESULT list returned for a saved farm visit, one SaveFarmVisit per entry, holding ids,
 * type, date and status fields.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveFarmVisitModel extends APIResponseRoot{
    @SerializedName("RESULT")
    public ArrayList<SaveFarmVisit> apiResult;

    public class SaveFarmVisit{

        public String HEADERID;

        public String TXNTYPE;

        public String FARMCODE;

        public String TRANSDATE;

        public String LINEID;

        public String STATUS1;

        public String MESSAGE1;

        public String STATUSCODE1;

        public String STATUSTEXT;

    }

}
