/*
 * Lists a branch's farms in two tabs: farms that can still be declared and farms already declared.
 * Each tab pairs a farm column with a detail grid, and both read one shared list. On open, the
 * view fields are bound, line codes are loaded from FarmDetailsDAO, the four adapters are built
 * over lists that are later cleared and refilled in place, and the declared tab is shown. A tab
 * fetch posts the branch of the logged-in LS code and keeps only farms whose line name matches a
 * stored line code. Header taps sort from an unsorted copy, and submit posts the checked farms,
 * closing the screen on status 1.
 */
package in.raltania.bfm.activity.declarefarms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.adapter.LiftingFarmsReportDetailsAdapter;
import in.raltania.bfm.adapter.LiftingFarmsReportFarmAdapter;
import in.raltania.bfm.adapter.MainLiftingFarmsReportDetailsAdapter;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.models.APIResponseRoot;
import in.raltania.bfm.models.DeclareFarmsReqModel;
import in.raltania.bfm.models.LiftingFarmsData;
import in.raltania.bfm.models.LiftingFarmsReportRootModel;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.SortUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclareFarmsActivity extends Activity {

    private static final String TAG = "DeclareFarmsActivity";
    /**
     * Used only to look up the branch id of the logged-in LS code for both list requests.
     */
    LsloginDAO lsloginDAO;
    /*
        Recycler View
    */
    private RecyclerView rvMainLt, rvRtMainData;
    /**
     * Horizontal scrollers for the new-declaration grid and its header row; onCreate keeps each
     * pair at the same x offset.
     */
    private HorizontalScrollView hsMainView, hsHeaderScroll;

    /**
     * The views whose names end in "s" are the declared tab's counterparts of the four views
     * above, bound in init.
     */
    private RecyclerView rvMainLts, rvRtMainDatas;
    private HorizontalScrollView hsMainViews, hsHeaderScrolls;

    private LiftingFarmsReportFarmAdapter liftingFarmsReportAdapter;
    /**
     * Working list for the new-declaration tab, shown by both of its adapters. The code only
     * clears and refills this list, never reassigns it, so the adapters built in setAdapter keep
     * holding the list that gets changed.
     */
    private ArrayList<LiftingFarmsData> liftingFarmsDataArrayList;
    private LiftingFarmsReportDetailsAdapter liftingFarmsReportDetailsAdapter;
    /**
     * The declared tab's detail grid uses MainLiftingFarmsReportDetailsAdapter, not the detail
     * adapter class used by the new-declaration tab.
     */
    private MainLiftingFarmsReportDetailsAdapter DeclaredLiftingFarmsReportDetailsAdapter;
    /**
     * Each fetch builds a new dialog and stores it here, so the response callbacks dismiss
     * whichever dialog was shown last.
     */
    private ProgressDialog progress;
    /**
     * The two "original" lists keep farms in the order they were fetched and filtered. Sorting
     * always starts from them, so each sort reorders the fetched order and not the result of a
     * previous sort.
     */
    private ArrayList<LiftingFarmsData> originalFarmsReportDetailsList, allDeclaredFarmsArrayList, originalDeclaredFarmsReportDetailsList;
    private TextView tvNewDeclaration, tvDeclaredFarms;

    private LinearLayout llNewDeclaration, llDeclaredFarms;

    private NestedScrollView llFarmData;
    private AppCompatButton btSubmitBtn;

    /**
     * Sort key and direction are shared by both tabs' sort handlers; sortOrder holds the direction
     * the next tap will apply, not the current one.
     */
    private String sortBy = "";
    private String sortOrder = "ASC";
    /**
     * Line codes from the local database. Only farms whose line name equals one of these codes are
     * shown.
     */
    private ArrayList<String> selectedLines;
    private FarmDetailsDAO farmDetailsDAO;

    private LinearLayout llAgeSort, llHousedSort, llSoldSort, llMortSort, llBirdStockSort, llMortPerSort,
            llAvgWtSort, llTotalWtSort, llFcrSort, llChickCostSort, llFeedCostSort, llMedCostSort, llAdminCostSort, llTotalProdCostSort;

    private LiftingFarmsReportFarmAdapter DeclaredLiftingFarmsReportAdapter;
    /**
     * Request body for submit, rebuilt from the checked rows on every press.
     */
    private ArrayList<DeclareFarmsReqModel> declareFarmsReqModelArrayList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(R.layout.activity_declare_farms);

        // init has to run before clickListeners and setAdapter, which use the view fields it
        // fills.
        init();
        farmDetailsDAO = new FarmDetailsDAO(this);
        selectedLines = (ArrayList<String>) farmDetailsDAO.getAllLinescodes();
        Log.e(TAG, "onCreate: " + selectedLines);
        declareFarmsReqModelArrayList = new ArrayList<>();
        lsloginDAO = new LsloginDAO(DeclareFarmsActivity.this);
        clickListeners();

        /*
            Setting Adapter
        */
        liftingFarmsDataArrayList = new ArrayList<>();
        originalFarmsReportDetailsList = new ArrayList<>();
        allDeclaredFarmsArrayList = new ArrayList<>();
        originalDeclaredFarmsReportDetailsList = new ArrayList<>();
        setAdapter();

        /*
         Showing the declared farms
         */

        llFarmData.setVisibility(View.VISIBLE);
        // The screen opens on the declared tab, which also starts the first fetch.
        showDeclaredFarms();
        // View.setOnScrollChangeListener exists only from API 23, so below that the header and
        // grid scroll independently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsMainView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Scrolling one view copies its x position to the other, and that view's own
                // listener copies it back. scrollTo to a position already held reports no change,
                // so the pair settles instead of looping.
                hsHeaderScroll.scrollTo(scrollX, oldScrollX);
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsHeaderScroll.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                hsMainView.scrollTo(scrollX, oldScrollX);
            });
        }
        // Same two-way scroll link for the declared tab's grid and header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsMainViews.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                hsHeaderScrolls.scrollTo(scrollX, oldScrollX);
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsHeaderScrolls.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                hsMainViews.scrollTo(scrollX, oldScrollX);
            });
        }

    }

    /**
     * Declared tab: the submit button is hidden, the red background marks the active tab, and the
     * list is fetched again on every switch.
     */
    private void showDeclaredFarms() {
        btSubmitBtn.setVisibility(View.GONE);
        tvNewDeclaration.setBackground(getResources().getDrawable(R.drawable.drawable_bg_gray));
        tvDeclaredFarms.setBackground(getResources().getDrawable(R.drawable.drawable_bg_red));
        llNewDeclaration.setVisibility(View.GONE);
        llDeclaredFarms.setVisibility(View.VISIBLE);
        getAllDeclaredFarms();
    }

    private void clickListeners() {
        // The tab labels switch between the farms still to declare (with the submit button) and
        // the declared farms, and fetch that list again.
        tvNewDeclaration.setOnClickListener(view -> {
            // Submit is shown only on the new-declaration tab, since it reads
            // liftingFarmsDataArrayList.
            btSubmitBtn.setVisibility(View.VISIBLE);
            tvNewDeclaration.setBackground(getResources().getDrawable(R.drawable.drawable_bg_red));
            tvDeclaredFarms.setBackground(getResources().getDrawable(R.drawable.drawable_bg_gray));
            llNewDeclaration.setVisibility(View.VISIBLE);
            llDeclaredFarms.setVisibility(View.GONE);
            // Refetching refills the list with farms from the new response, so checks made before
            // leaving the tab are not carried over.
            getFarms();
        });

        tvDeclaredFarms.setOnClickListener(view -> showDeclaredFarms());

        btSubmitBtn.setOnClickListener(view -> {
            declareFarmsReqModelArrayList.clear();
            // The loop walks the working list, so farms are sent in the order currently displayed,
            // including any sort.
            for (int c = 0; c < liftingFarmsDataArrayList.size(); c++) {

                // The tick is kept on the farm itself, so farms scrolled off screen count too.
                // Each checked row adds one request model. The row's farm code, batch id as
                // text, the logged-in LS code and its stock count become the declared birds.
                if (liftingFarmsDataArrayList.get(c).isPriority()) {
                    DeclareFarmsReqModel declareFarmsReqModel = new DeclareFarmsReqModel();
                    declareFarmsReqModel.farmCode = liftingFarmsDataArrayList.get(c).getFarmCode();
                    declareFarmsReqModel.batchId = String.valueOf(liftingFarmsDataArrayList.get(c).getBatchid());
                    declareFarmsReqModel.lsCode = Userinfo.getLscode();
                    declareFarmsReqModel.declaredBirds = liftingFarmsDataArrayList.get(c).getStockNos();
                    // declareFarmsReqModelArrayList is created once in onCreate and is
                    // cleared at the start of every press of submit.
                    declareFarmsReqModelArrayList.add(declareFarmsReqModel);
                }

            }

            // With nothing checked, no request is sent and the user gets a toast instead.
            if (declareFarmsReqModelArrayList.size() > 0) {
                submitFarms();
            } else {

                Toast.makeText(getApplicationContext(), "No Farms Declared", Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Posts all collected request models in one call and waits asynchronously for the result.
     */
    private void submitFarms() {
        Gson gson = new Gson();
        // Gson turns the list into a JSON array with one object per checked farm, using the
        // model's field names.
        String jsonData = gson.toJson(declareFarmsReqModelArrayList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        ETSApplication.apiInterface.createDeclareFarm(requestBody).enqueue(new Callback<APIResponseRoot>() {

            @Override
            public void onResponse(Call<APIResponseRoot> call, Response<APIResponseRoot> response) {
                // Success needs both an HTTP success code and statusCode 1. Either failure shows
                // the same toast and leaves the screen open with its checks, so submit can be
                // pressed again.
                if (response.isSuccessful()) {
                    if (response.body().statusCode == 1) {
                        Toast.makeText(getApplicationContext(), "Priority farms declared", Toast.LENGTH_SHORT).show();
                        // Closes the activity only after the server confirms the declaration.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Transaction Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Transaction Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponseRoot> call, Throwable t) {
                // Network or parsing failures add the throwable's message to the toast.
                Toast.makeText(getApplicationContext(), "Transaction Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view field; must follow setContentView, or findViewById finds nothing.
     */
    private void init() {
        llNewDeclaration = findViewById(R.id.llNewDeclaration);
        llDeclaredFarms = findViewById(R.id.llDeclaredFarms);
        rvRtMainData = findViewById(R.id.rvRtMainData);
        rvMainLt = findViewById(R.id.rvMainLt);
        hsMainView = findViewById(R.id.hsMainView);
        hsHeaderScroll = findViewById(R.id.hsHeaderScroll);

        rvRtMainDatas = findViewById(R.id.rvRtMainDatas);
        rvMainLts = findViewById(R.id.rvMainLts);
        hsMainViews = findViewById(R.id.hsMainViews);
        hsHeaderScrolls = findViewById(R.id.hsHeaderScrolls);


        tvNewDeclaration = findViewById(R.id.tvNewDeclaration);
        tvDeclaredFarms = findViewById(R.id.tvDelcaredFarms);
        // The field llFarmData is bound to the layout id llData.
        llFarmData = findViewById(R.id.llData);
        btSubmitBtn = findViewById(R.id.btSubmitBtn);

        // Header views for the new-declaration tab. sortByClick tells them apart by view id.
        llAgeSort = findViewById(R.id.llAgeSort);
        llHousedSort = findViewById(R.id.llHousedSort);
        llSoldSort = findViewById(R.id.llSoldSort);
        llMortSort = findViewById(R.id.llMortSort);
        llBirdStockSort = findViewById(R.id.llBirdStockSort);
        llMortPerSort = findViewById(R.id.llMortPerSort);
        llAvgWtSort = findViewById(R.id.llAvgWtSort);
        llTotalWtSort = findViewById(R.id.llTotalWtSort);
        llFcrSort = findViewById(R.id.llFcrSort);
        llChickCostSort = findViewById(R.id.llChickCostSort);
        llFeedCostSort = findViewById(R.id.llFeedCostSort);
        llMedCostSort = findViewById(R.id.llMedCostSort);
        llAdminCostSort = findViewById(R.id.llAdminCostSort);
        llTotalProdCostSort = findViewById(R.id.llTotalProdCostSort);
    }

    /**
     * Both adapters of a tab get the same list object, so row N in the farm column and row N in
     * the detail grid are the same farm. The boolean passed to LiftingFarmsReportFarmAdapter is
     * true for the new tab and false for the declared tab.
     */
    private void setAdapter() {
        liftingFarmsReportAdapter = new LiftingFarmsReportFarmAdapter(this, liftingFarmsDataArrayList, true);
        rvMainLt.setAdapter(liftingFarmsReportAdapter);

        liftingFarmsReportDetailsAdapter = new LiftingFarmsReportDetailsAdapter(this, liftingFarmsDataArrayList);
        rvRtMainData.setAdapter(liftingFarmsReportDetailsAdapter);

        DeclaredLiftingFarmsReportAdapter = new LiftingFarmsReportFarmAdapter(this, allDeclaredFarmsArrayList, false);
        rvMainLts.setAdapter(DeclaredLiftingFarmsReportAdapter);

        DeclaredLiftingFarmsReportDetailsAdapter = new MainLiftingFarmsReportDetailsAdapter(this, allDeclaredFarmsArrayList);
        rvRtMainDatas.setAdapter(DeclaredLiftingFarmsReportDetailsAdapter);
    }

    /**
     * Notifies both new-tab adapters together, so the farm column and the detail grid redraw from
     * the same list at once.
     */
    private void notifyChanged() {
        liftingFarmsReportAdapter.notifyDataSetChanged();
        liftingFarmsReportDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Declared-tab counterpart of notifyChanged.
     */
    private void notifyChanged_declare() {
        DeclaredLiftingFarmsReportAdapter.notifyDataSetChanged();
        DeclaredLiftingFarmsReportDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the farms that can be declared and fills the new-declaration tab. The dialog cannot
     * be cancelled and is dismissed in both callbacks.
     */
    private void getFarms() {
        progress = new ProgressDialog(DeclareFarmsActivity.this);
        progress.setCancelable(false);
        progress.setMessage("Please wait!");
        progress.show();

        // Old rows are cleared and the adapters notified before the request, so nothing stale
        // shows while waiting.
        liftingFarmsDataArrayList.clear();
        originalFarmsReportDetailsList.clear();
        notifyChanged();

        JSONObject rawReq = new JSONObject();
        try {

            // The request body is a single JSON field: the branch id found for the logged-in LS
            // code. JSONObject.put declares JSONException, hence the try.
            rawReq.put("BRANCHID", lsloginDAO.getBranchId(Userinfo.getLscode()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rawReq.toString());
            ETSApplication.apiInterface.GetFarms(requestBody).enqueue(new Callback<LiftingFarmsReportRootModel>() {
                @Override
                public void onResponse(Call<LiftingFarmsReportRootModel> call, Response<LiftingFarmsReportRootModel> response) {
                    // Rows are added only on HTTP success with status code 1. Otherwise the lists
                    // stay empty from the clear above, but the dialog is still dismissed.
                    if (response.isSuccessful() && response.body().getStatuscode() == 1) {
                        // The outer loop runs over line codes, so rows come out grouped by line in
                        // selectedLines order. Example: codes [L2, L1] and farms [A on L1, B on
                        // L2, C on L1] give [B, A, C]. A code listed twice would add its farms
                        // twice.
                        for (int k = 0; k < selectedLines.size(); k++) {
                            for (int i = 0; i < response.body().getDetails().size(); i++) {
                                LiftingFarmsData model = response.body().getDetails().get(i);

                                if (selectedLines.get(k).equals(model.getLineName())) {
                                    // Both lists get the same farm objects, so a check set on a
                                    // row's farm is the same object the unsorted copy holds.
                                    originalFarmsReportDetailsList.add(model);
                                    liftingFarmsDataArrayList.add(model);
                                }
                            }

                        }

                        // Adapters are notified once after the whole filter loop, not per row.
                        notifyChanged();
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<LiftingFarmsReportRootModel> call, Throwable t) {
                    progress.dismiss();
                    Log.e(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as getFarms against the declared-farms call, filling the declared lists.
     */
    private void getAllDeclaredFarms() {
        progress = new ProgressDialog(DeclareFarmsActivity.this);
        progress.setCancelable(false);
        progress.setMessage("Please wait!");
        progress.show();

        // The declared-farm lists are cleared here and the declared adapters notified. They are
        // refreshed again by notifyChanged_declare in the response.
        allDeclaredFarmsArrayList.clear();
        originalDeclaredFarmsReportDetailsList.clear();
        notifyChanged_declare();

        JSONObject rawReq = new JSONObject();
        try {

            rawReq.put("BRANCHID", lsloginDAO.getBranchId(Userinfo.getLscode()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rawReq.toString());
            ETSApplication.apiInterface.GetDeclaredFarms(requestBody).enqueue(new Callback<LiftingFarmsReportRootModel>() {
                @Override
                public void onResponse(Call<LiftingFarmsReportRootModel> call, Response<LiftingFarmsReportRootModel> response) {
                    // Same status check and line-code filter as getFarms; a failed or non-1
                    // response leaves the declared tab empty.
                    if (response.isSuccessful() && response.body().getStatuscode() == 1) {
                        for (int k = 0; k < selectedLines.size(); k++) {
                            for (int i = 0; i < response.body().getDetails().size(); i++) {
                                LiftingFarmsData model = response.body().getDetails().get(i);

                                if (selectedLines.get(k).equals(model.getLineName())) {
                                    originalDeclaredFarmsReportDetailsList.add(model);
                                    allDeclaredFarmsArrayList.add(model);
                                }
                            }

                        }
                        Log.e("come: ", "come: ");

                        notifyChanged_declare();
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<LiftingFarmsReportRootModel> call, Throwable t) {
                    progress.dismiss();
                    Log.e(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sort handler for the new-declaration tab header. Each header view id maps to a sort key; any
     * id not matched falls through to totalprodcost. Tapping the same key again keeps sortOrder,
     * so direction alternates, while a different key resets it to ascending.
     */
    public void sortByClick(View view) {

        int id = view.getId();
        Log.e(TAG, "View ID: " + id);
        Log.e(TAG, "sortByClick: " + R.id.llAgeSort);
        // Trace: first tap on age with sortBy "" sets ASC, sorts ascending and stores DESC. A
        // second tap on age keeps DESC, sorts descending and stores ASC. A tap on fcr then resets
        // to ASC.
        if (view.getId() == R.id.llAgeSort) {
            if (sortBy.equals("age")) {

            } else {
                sortOrder = "ASC";
            }
            sortBy = "age";
        } else if (view.getId() == R.id.llHousedSort) {
            if (sortBy.equals("housed")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "housed";
        } else if (view.getId() == R.id.llSoldSort) {
            if (sortBy.equals("sold")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "sold";
        } else if (view.getId() == R.id.llMortSort) {
            if (sortBy.equals("mort")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "mort";
        } else if (view.getId() == R.id.llBirdStockSort) {
            if (sortBy.equals("birdstock")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "birdstock";
        } else if (view.getId() == R.id.llMortPerSort) {
            if (sortBy.equals("mortper")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "mortper";
        } else if (view.getId() == R.id.llAvgWtSort) {
            if (sortBy.equals("avgwt")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "avgwt";
        } else if (view.getId() == R.id.llTotalWtSort) {
            if (sortBy.equals("totalwt")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "totalwt";
        } else if (view.getId() == R.id.llFcrSort) {
            if (sortBy.equals("fcr")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "fcr";
        } else if (view.getId() == R.id.llChickCostSort) {
            if (sortBy.equals("chickcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "chickcost";
        } else if (view.getId() == R.id.llFeedCostSort) {
            if (sortBy.equals("feedcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "feedcost";
        } else if (view.getId() == R.id.llMedCostSort) {
            if (sortBy.equals("medcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "medcost";
        } else if (view.getId() == R.id.llAdminCostSort) {
            if (sortBy.equals("admincost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "admincost";
        } else if (view.getId() == R.id.llCFcrSort) {
            if (sortBy.equals("cfcr")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "cfcr";
        } else if (view.getId() == R.id.llDGSort) {
            if (sortBy.equals("daygain")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "daygain";
        } else if (view.getId() == R.id.llExpEEFSort) {
            if (sortBy.equals("expeef")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "expeef";
        } else if (view.getId() == R.id.llLast3MortSort) {
            if (sortBy.equals("last3mort")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "last3mort";
        } else if (view.getId() == R.id.llStockNos) {
            if (sortBy.equals("stocknos")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "stocknos";
        } else if (view.getId() == R.id.llExpKgSort) {
            if (sortBy.equals("expkg")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "expkg";
        } else {
            if (sortBy.equals("totalprodcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "totalprodcost";
        }

        Log.e(TAG, "Sort Order: " + sortOrder);
        Log.e(TAG, "Sort By: " + sortBy);

        // The sorted result is rebuilt from originalFarmsReportDetailsList and copied into the
        // working list in place. Then sortOrder is flipped for the next tap.
        if (sortOrder.equals("ASC")) {
            liftingFarmsDataArrayList.clear();
            liftingFarmsDataArrayList.addAll(SortUtil.getInstance().sortByAsc(originalFarmsReportDetailsList, sortBy));
            sortOrder = "DESC";
        } else {
            liftingFarmsDataArrayList.clear();
            liftingFarmsDataArrayList.addAll(SortUtil.getInstance().sortByDesc(originalFarmsReportDetailsList, sortBy));
            sortOrder = "ASC";
        }
        // Both new-tab adapters redraw from the reordered list.
        notifyChanged();

    }

    /**
     * Sort handler for the declared tab, with the same keys and toggling as sortByClick. It shares
     * sortBy and sortOrder with sortByClick. Sorting age ascending on one tab and then tapping age
     * on the other sorts that tab descending.
     */
    public void sortByClicks(View view) {

        if (view.getId() == R.id.llAgeSorts) {
            if (sortBy.equals("age")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "age";
        } else if (view.getId() == R.id.llHousedSorts) {
            if (sortBy.equals("housed")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "housed";
        } else if (view.getId() == R.id.llSoldSorts) {
            if (sortBy.equals("sold")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "sold";
        } else if (view.getId() == R.id.llMortSorts) {
            if (sortBy.equals("mort")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "mort";
        } else if (view.getId() == R.id.llBirdStockSorts) {
            if (sortBy.equals("birdstock")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "birdstock";
        } else if (view.getId() == R.id.llMortPerSorts) {
            if (sortBy.equals("mortper")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "mortper";
        } else if (view.getId() == R.id.llAvgWtSorts) {
            if (sortBy.equals("avgwt")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "avgwt";
        } else if (view.getId() == R.id.llTotalWtSorts) {
            if (sortBy.equals("totalwt")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "totalwt";
        } else if (view.getId() == R.id.llFcrSorts) {
            if (sortBy.equals("fcr")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "fcr";
        } else if (view.getId() == R.id.llChickCostSorts) {
            if (sortBy.equals("chickcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "chickcost";
        } else if (view.getId() == R.id.llFeedCostSorts) {
            if (sortBy.equals("feedcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "feedcost";
        } else if (view.getId() == R.id.llMedCostSorts) {
            if (sortBy.equals("medcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "medcost";
        } else if (view.getId() == R.id.llAdminCostSorts) {
            if (sortBy.equals("admincost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "admincost";
        } else if (view.getId() == R.id.llCFcrSorts) {
            if (sortBy.equals("cfcr")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "cfcr";
        } else if (view.getId() == R.id.llDGSorts) {
            if (sortBy.equals("daygain")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "daygain";
        } else if (view.getId() == R.id.llExpEEFSorts) {
            if (sortBy.equals("expeef")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "expeef";
        } else if (view.getId() == R.id.llLast3MortSorts) {
            if (sortBy.equals("last3mort")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "last3mort";
        } else if (view.getId() == R.id.llStockNoSorts) {
            if (sortBy.equals("stocknos")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "stocknos";
        } else if (view.getId() == R.id.llExpKgSorts) {
            if (sortBy.equals("expkg")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "expkg";
        } else {
            if (sortBy.equals("totalprodcost")) {
            } else {
                sortOrder = "ASC";
            }
            sortBy = "totalprodcost";
        }

        Log.e(TAG, "Sort Order: " + sortOrder);
        Log.e(TAG, "Sort By: " + sortBy);

        // Sorts from originalDeclaredFarmsReportDetailsList and refills allDeclaredFarmsArrayList
        // in place, so the declared adapters see the new order.
        if (sortOrder.equals("ASC")) {
            allDeclaredFarmsArrayList.clear();
            allDeclaredFarmsArrayList.addAll(SortUtil.getInstance().sortByAsc(originalDeclaredFarmsReportDetailsList, sortBy));
            sortOrder = "DESC";
        } else {
            allDeclaredFarmsArrayList.clear();
            allDeclaredFarmsArrayList.addAll(SortUtil.getInstance().sortByDesc(originalDeclaredFarmsReportDetailsList, sortBy));
            sortOrder = "ASC";
        }
        // Redraws both declared-tab adapters after the reorder.
        notifyChanged_declare();

    }
}
