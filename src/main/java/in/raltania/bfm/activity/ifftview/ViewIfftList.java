/*
 * Lists IFFT entries for the code from Userinfo, with search, swipe refresh, and opening an
 * entry's details. getFarmerList starts a GetAllIfftFarms request with this activity as the
 * callback. OnFarmIfftDetailsReceived stores the returned list and builds a new adapter over it.
 * Row clicks index that same list to open ViewIfftEntryDetails with request code 105. The list
 * reloads on swipe, on a RESULT_OK return from details, and on resume when the shared "refresh"
 * flag is "1".
 */
package in.raltania.bfm.activity.ifftview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.api.GetAllIfftFarms;
import in.raltania.bfm.interfaces.OnFarmIfftDetailsReceived;
import in.raltania.bfm.listener.RVClickListener;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.SugIfftrHeader;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.UtilId;

import java.util.ArrayList;
import java.util.List;

public class ViewIfftList extends AppCompatActivity implements RVClickListener, OnFarmIfftDetailsReceived {

    private static final String TAG = "ViewFarmRegistration";
    /**
     * Name of the preferences file that holds the REFRESH flag read in onResume.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Key whose value "1" makes onResume reload the list once.
     */
    public static final String REFRESH = "refresh";
    public static final String DeviceID = "deviceid";
    private ViewFarmIfftListAdapter viewFarmRegistrationAdapter;
    private RecyclerView rvView;
    private EditText search;
    /**
     * The list the current adapter was built on; positions reported by the adapter index into it.
     */
    private ArrayList<SugIfftrHeader> new_farmerRegistrationPOJOArrayList;
    private TextView noDataFound;
    SharedPreferences sharedpreferences;
    private SwipeRefreshLayout swipeLayout;

    private String sharedPrefFile = "kotlinsharedpreference";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_ifft_list);

        setupUI();
        // Starts empty so the first adapter shows zero rows until the request returns.
        new_farmerRegistrationPOJOArrayList = new ArrayList<>();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        setAdapter();
        getFarmerList();
        swipeLayout.setOnRefreshListener(() -> {
            swipeLayout.setRefreshing(true);
            // Clearing the box fires afterTextChanged, which filters with "" and shows all rows of
            // the current adapter while the reload runs.
            search.setText("");
            getFarmerList();
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the filter on whichever adapter is current; results are
                // published asynchronously through the adapter's publishResults.
                viewFarmRegistrationAdapter.getFilter().filter(search.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String resume = sharedpreferences.getString(REFRESH, "0");
        // A missing key reads as "0", so no reload happens unless the flag was set to "1".
        if (resume.equals("1"))
        {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(REFRESH, "0");
            // The flag is written back to "0" before reloading, so one request to refresh causes
            // one reload.
            editor.commit();
            getFarmerList();
        }
    }

    private void setAdapter() {
        // Each call builds a fresh adapter that starts unfiltered, whatever text is in the search
        // box, until the next edit.
        viewFarmRegistrationAdapter = new ViewFarmIfftListAdapter(ViewIfftList.this, new_farmerRegistrationPOJOArrayList, this);
        rvView.setAdapter(viewFarmRegistrationAdapter);
    }

    private void getFarmerList() {

        BfmTelelphony telelphony = new BfmTelelphony(this);
        String androidID;
        try {
            androidID = telelphony.getAndroidID();
            UtilId.INSTANCE.convertDeviceId(androidID);
        } catch (SecurityException ex) {
            androidID = telelphony.getAndroidID();
            UtilId.INSTANCE.convertDeviceId(androidID);
            ex.printStackTrace();
        }
        // The response comes back through OnFarmIfftDetailsReceived, which replaces the list and
        // adapter.
        new GetAllIfftFarms(this)
                .execute(Userinfo.getLscode());
    }
    private void setupUI() {
        rvView = findViewById(R.id.rvView);
        search = findViewById(R.id.search);
        noDataFound = findViewById(R.id.noDataFound);
        swipeLayout = findViewById(R.id.swipeLayout);
    }

    @Override
    public void onRVViewListener(int position) {
        Log.d(TAG, "onRVViewListener: View Listener");
        Intent intent = new Intent(this, ViewIfftEntryDetails.class);
        // The position has already been mapped by the adapter to the full list, so it indexes this
        // list even while filtered.
        intent.putExtra("FARM_DATA", new_farmerRegistrationPOJOArrayList.get(position));
        intent.putExtra("POSITION", new_farmerRegistrationPOJOArrayList.get(position).getFT_ID());
        intent.putExtra("OTP_VERIFY", new_farmerRegistrationPOJOArrayList.get(position).getOTP_VERIFY());
        Log.d(TAG, "onRVViewListener: Before Farmer Name =>"+new_farmerRegistrationPOJOArrayList.get(position).getFT_ID());
        startActivityForResult(intent, 105);
    }

    @Override
    public void onRVEditListener(int position) {
        Log.d(TAG, "onRVEditListener: Edit Listener");
        Intent intent = new Intent(this, ViewIfftEntryDetails.class);
        // Same as the view path except for the FORM_MODE extra.
        intent.putExtra("FORM_MODE", "EDIT_MODE");
        intent.putExtra("FARM_DATA", new_farmerRegistrationPOJOArrayList.get(position));
        intent.putExtra("POSITION", new_farmerRegistrationPOJOArrayList.get(position).getFT_ID());
        intent.putExtra("OTP_VERIFY", new_farmerRegistrationPOJOArrayList.get(position).getOTP_VERIFY());
        Log.d(TAG, "onRVViewListener: Before Farmer Name =>"+new_farmerRegistrationPOJOArrayList.get(position).getFT_ID());
        startActivityForResult(intent, 105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen reloads; any other result leaves the list as it
        // is.
        if (requestCode == 105){
            if (resultCode == RESULT_OK){
                getFarmerList();
            }
        }
    }


    @Override
    public void OnFarmIfftDetailsReceived(List<SugIfftrHeader> newFarmerRegistrations) {
        Log.d(TAG, "onFarmEnquiryDetailsCallback: Size of list =>"+newFarmerRegistrations.size());
        // The cast requires the callback to deliver an ArrayList; any other List type throws
        // ClassCastException here.
        this.new_farmerRegistrationPOJOArrayList = (ArrayList<SugIfftrHeader>) newFarmerRegistrations;
        if (new_farmerRegistrationPOJOArrayList.size() == 0) {
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            noDataFound.setVisibility(View.GONE);
        }
        // The adapter is rebuilt, not notified, because it holds a reference to the old list.
        setAdapter();

        // Stops the spinner started by a swipe; loads from onCreate, onResume or a result never
        // started it.
        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }
}
