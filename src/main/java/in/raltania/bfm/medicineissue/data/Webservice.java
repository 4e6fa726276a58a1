package in.raltania.bfm.medicineissue.data;

import android.content.Context;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.models.IssueFarmlistModle;
import in.raltania.bfm.models.IssueItemlistModle;
import in.raltania.bfm.models.RecommendedModel;
import in.raltania.bfm.pojo.Userinfo;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Data of the medicine issue/return screens. The lists are static, so every instance and screen
 * shares them: the master lists are filled here from the medicine API, the others by the screens
 * themselves. Each row is a map keyed by the server's field names.
 */
public class Webservice {

    /**
     * These lists are static and shared by all screens. Each get...Values call clears its own list
     * before the request, so readers see an empty list until the reply is in, and old rows never
     * survive a failed refresh.
     */
    public static ArrayList<HashMap<String, String>> arrayFarmlist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayHeaderDetails = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayHeaderid = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayItemlist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayListLines = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayListLotdetails = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayListedValues = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayLogininformation = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayLotDetaillist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayRecommendedby = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayReportDetails = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayReturnFarmlist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayReturnItemdetails = new ArrayList<HashMap<String, String>>();

    private Context context;
    /**
     * Number of the request the screen is about to make; the screens set it before each request.
     */
    private int uri;

    public Webservice(Context context) {
        this.context = context;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    /**
     * Issue farms of the logged-in LS (FARM_CODE, FARM_NAME, BATCH_NO, BATCH_ID). Blocking: run it
     * off the main thread. On any failure the list is left empty.
     */
    public void getApiFarmlistValues() {
        try {
            arrayFarmlist.clear();
            Response<IssueFarmlistModle> response = ETSApplication.apiMedicineInterface.getIssueFarmlist(lscodeBody()).execute();
            // Retrofit gives a null body for a non-2xx reply, so this throws before any row is
            // added and the list stays empty.
            for (IssueFarmlistModle apiResult : response.body().apiResult) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("FARM_CODE", apiResult.farm_CODE);
                map.put("FARM_NAME", apiResult.farm_NAME);
                map.put("BATCH_NO", apiResult.batch_NO);
                map.put("BATCH_ID", apiResult.batch_ID);
                arrayFarmlist.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Medicine items the LS can issue (ITEM_CODE, ITEM_DESCRIPTION, INVENTORY_ITEM_ID,
     * CATEGORY_ID). Blocking; on any failure the list is left empty.
     */
    public void getApiItemlistValues() {
        try {
            arrayItemlist.clear();
            Response<IssueItemlistModle> response = ETSApplication.apiMedicineInterface.getItemlist(lscodeBody()).execute();
            // A null body throws here before any row is added, leaving the list empty.
            for (IssueItemlistModle apiResult : response.body().apiResult) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ITEM_CODE", apiResult.item_CODE);
                map.put("ITEM_DESCRIPTION", apiResult.item_DESCRIPTION);
                map.put("INVENTORY_ITEM_ID", apiResult.inventory_ITEM_ID);
                map.put("CATEGORY_ID", apiResult.category_id);
                arrayItemlist.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * People who can recommend an issue (FULL_NAME, NAME). Blocking; on any failure the list is
     * left empty.
     */
    public void getApiRecommendedbyValues() {
        try {
            arrayRecommendedby.clear();
            Response<RecommendedModel> response = ETSApplication.apiMedicineInterface.getRecommendedby(lscodeBody()).execute();
            // Same as the other lists: a reply without a body leaves arrayRecommendedby empty.
            for (RecommendedModel apiResult : response.body().apiResult) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("FULL_NAME", apiResult.full_NAME);
                map.put("NAME", apiResult.name);
                arrayRecommendedby.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request body {"LSCODE": lscode} that the medicine lists are asked with.
     */
    private RequestBody lscodeBody() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The LS code is read at call time, so the lists follow whoever is logged in when they are
        // fetched.
        jsonObject.put("LSCODE", Userinfo.getLscode());
        // RequestBody.create encodes the JSON text with the charset named in the media type, here
        // UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }
}
