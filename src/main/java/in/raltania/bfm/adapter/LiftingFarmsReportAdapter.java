/*
 * Shows one outer row per lifting-report farm, each hosting a nested RecyclerView.
 * onBindViewHolder wraps the bound farm in a one-element list and passes it to
 * LiftingFarmsReportFarmAdapter. That nested adapter draws the farm text and the priority
 * checkbox, so this class only routes items.
 */
package in.raltania.bfm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.models.LiftingFarmsData;

import java.util.ArrayList;

public class LiftingFarmsReportAdapter extends RecyclerView.Adapter<LiftingFarmsReportAdapter.FarmViewHolder> {
    private static final String TAG = "ViewFarmRegistrationAda";
    /**
     * Backing list; each element becomes one outer row.
     */
    private final ArrayList<LiftingFarmsData> liftingFarmsDataArrayList;
    private final Context context;

    public LiftingFarmsReportAdapter(Context context, ArrayList<LiftingFarmsData> liftingFarmsDataArrayList) {
        this.context = context;
        this.liftingFarmsDataArrayList = liftingFarmsDataArrayList;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each outer row's layout contains the nested list looked up in the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.row_lift_report_lt_line, parent, false);
        return new FarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FarmViewHolder holder, final int position) {
        // The nested adapter gets only this row's item.
        LiftingFarmsData liftingFarmsData = liftingFarmsDataArrayList.get(position);
        ArrayList<LiftingFarmsData> rowFarmsData = new ArrayList<>();
        rowFarmsData.add(liftingFarmsData);
        // A new nested adapter is built on every bind with priority visible, so each row shows
        // its own farm with the priority views turned on.
        LiftingFarmsReportFarmAdapter liftingFarmsReportFarmAdapter = new LiftingFarmsReportFarmAdapter(context, rowFarmsData, true);
        // setAdapter replaces whatever adapter the recycled holder's inner list held for an
        // earlier farm.
        holder.rvFullData.setAdapter(liftingFarmsReportFarmAdapter);
    }


    @Override
    public int getItemCount() {
        // One outer row per farm item in the list.
        return liftingFarmsDataArrayList.size();
    }

    public class FarmViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvFullData;

        public FarmViewHolder(View itemView) {
            super(itemView);
            // Found once per inflated row and reused on every bind of this holder.
            rvFullData = itemView.findViewById(R.id.rvFarmDetails);
        }
    }
}
