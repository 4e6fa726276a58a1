/*
 * Loads the enquiry list asynchronously for the user code in Userinfo. Each time a list comes back
 * the adapter is rebuilt, because the callback replaces the list reference instead of refilling
 * it. Search text goes to the adapter's filter, and a swipe clears the search and reloads. Row
 * clicks arrive through RVClickListener with a position that indexes the activity's current list,
 * and they open detail or edit screens for a result.
 */
package in.raltania.bfm.activity;

import android.content.Intent;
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

import in.raltania.bfm.adapter.ViewFarmRegistrationAdapter;
import in.raltania.bfm.api.GetAllFarmEnquiry;
import in.raltania.bfm.interfaces.OnFarmEnquiryDetailsReceived;
import in.raltania.bfm.listener.RVClickListener;
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the farm enquiries of the logged-in user (master/newfarmlist), with a search box and
 * swipe to refresh. A row opens ViewFarmRegistrationInquiry, or NewFarmerRegistration in edit
 * mode for call-in enquiries that still have no position; a RESULT_OK from either reloads the list.
 */
public class ViewFarmRegistration extends AppCompatActivity implements RVClickListener, OnFarmEnquiryDetailsReceived {

    private static final String TAG = "ViewFarmRegistration";
    private ViewFarmRegistrationAdapter viewFarmRegistrationAdapter;
    private RecyclerView rvView;
    private EditText search;
    /**
     * Replaced whole by each load; setAdapter then hands the new list to a new adapter.
     */
    private ArrayList<New_FarmerRegistrationPOJO> new_farmerRegistrationPOJOArrayList;
    private TextView noDataFound;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_farm_registration);

        setupUI();
        // Starts empty so an adapter can be attached before the first load returns.
        new_farmerRegistrationPOJOArrayList = new ArrayList<>();

        setAdapter();
        getFarmerList();
        // Clearing the search fires afterTextChanged, which filters with an empty string before
        // the reload arrives.
        swipeLayout.setOnRefreshListener(() -> {
            swipeLayout.setRefreshing(true);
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
                // Runs on every edit, including the programmatic clear on refresh; an empty string
                // is passed on as it is.
                viewFarmRegistrationAdapter.getFilter().filter(search.getText().toString());
            }
        });
    }

    private void setAdapter() {
        // A fresh adapter carries no filter, so text left in the search box is not applied to the
        // new list until the next edit.
        viewFarmRegistrationAdapter = new ViewFarmRegistrationAdapter(ViewFarmRegistration.this, new_farmerRegistrationPOJOArrayList, this);
        rvView.setAdapter(viewFarmRegistrationAdapter);
    }

    private void getFarmerList() {
        // The list comes back through onFarmEnquiryDetailsCallback.
        new GetAllFarmEnquiry(this).execute(Userinfo.getLscode());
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
        Intent intent = new Intent(this, ViewFarmRegistrationInquiry.class);
        // FARM_DATA carries the list item itself, so New_FarmerRegistrationPOJO must be storable
        // as an Intent extra.
        intent.putExtra("FARM_DATA", new_farmerRegistrationPOJOArrayList.get(position));
        // Both screens use request code 105, so onActivityResult handles their results the same
        // way.
        startActivityForResult(intent, 105);
    }

    @Override
    public void onRVEditListener(int position) {
        Log.d(TAG, "onRVEditListener: Edit Listener");
        Intent intent = new Intent(this, NewFarmerRegistration.class);
        intent.putExtra("FORM_MODE", "EDIT_MODE");
        intent.putExtra("FARM_DATA", new_farmerRegistrationPOJOArrayList.get(position));
        startActivityForResult(intent, 105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from either screen reloads; a back press or any other result leaves the
        // list as it is.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                getFarmerList();
            }
        }
    }

    @Override
    public void onFarmEnquiryDetailsCallback(List<New_FarmerRegistrationPOJO> farmerRegistrationPOJOList) {
        Log.d(TAG, "onFarmEnquiryDetailsCallback: Size of list =>" + farmerRegistrationPOJOList.size());
        // The cast needs the loader to return an ArrayList; any other List type would throw
        // ClassCastException here.
        this.new_farmerRegistrationPOJOArrayList = (ArrayList<New_FarmerRegistrationPOJO>) farmerRegistrationPOJOList;
        if (new_farmerRegistrationPOJOArrayList.size() == 0) {
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            noDataFound.setVisibility(View.GONE);
        }
        setAdapter();

        // Stops the refresh spinner whether this load came from a swipe, start-up or a returned
        // result.
        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }
}
