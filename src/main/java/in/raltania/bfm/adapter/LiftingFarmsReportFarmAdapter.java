/*
 * Draws a farm's header cells in the lifting report (name and code, line name, housed count) and
 * an optional priority checkbox that writes straight into the data item. LiftingFarmsReportAdapter
 * creates one of these per outer row, with a single-item list and isPriority set to true. Ticking
 * the box changes only the LiftingFarmsData object through setPriority. Code that later reads
 * isPriority() on the same items sees the user's choices.
 */
package in.raltania.bfm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.models.LiftingFarmsData;

import java.util.ArrayList;

public class LiftingFarmsReportFarmAdapter extends RecyclerView.Adapter<LiftingFarmsReportFarmAdapter.FarmViewHolder> {
    private static final String TAG = "ViewFarmRegistrationAda";
    private final ArrayList<LiftingFarmsData> liftingFarmsDataArrayList;
    private final Context context;
    /**
     * Fixed per adapter instance; decides whether the checkbox block and its companion view are
     * shown on every row.
     */
    private final boolean isPriority;

    public LiftingFarmsReportFarmAdapter(Context context, ArrayList<LiftingFarmsData> liftingFarmsDataArrayList, boolean isPriority) {
        this.context = context;
        this.liftingFarmsDataArrayList = liftingFarmsDataArrayList;
        this.isPriority = isPriority;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_lift_report_lt_farm, parent, false);
        return new FarmViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final FarmViewHolder holder, final int position) {
        LiftingFarmsData liftingFarmsData = liftingFarmsDataArrayList.get(position);
        // Name and code are joined with a hyphen. For example, name "Sunrise" and code "F12" show
        // as "Sunrise-F12".
        holder.tvFarmCode.setText(liftingFarmsData.getFarmName() + "-" + liftingFarmsData.getFarmCode());
        // The second text view carries the line name.
        holder.tvFarmName.setText(liftingFarmsData.getLineName());
        holder.tvHoused.setText(String.valueOf(liftingFarmsData.getHoused()));
        // Both branches set visibility, because recycled holders would otherwise keep the previous
        // state.
        // The tick belongs to the farm, not to the recycled row that shows it.
        holder.cbPriority.setOnCheckedChangeListener(null);
        // The listener is cleared first because setChecked fires any attached listener. Otherwise
        // a recycled holder's old lambda would copy this farm's flag into the previous farm's
        // item.
        holder.cbPriority.setChecked(liftingFarmsData.isPriority());
        // The lambda captures this bind's item and only calls setPriority, so taps persist in the
        // model across scrolling without notifying the adapter.
        holder.cbPriority.setOnCheckedChangeListener((button, checked) -> liftingFarmsData.setPriority(checked));
        if (isPriority) {
            holder.llCBPriority.setVisibility(View.VISIBLE);
            holder.vPriority.setVisibility(View.VISIBLE);
        } else {
            holder.llCBPriority.setVisibility(View.GONE);
            holder.vPriority.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Size of the given list; when called from LiftingFarmsReportAdapter this is one.
        return liftingFarmsDataArrayList.size();
    }

    public class FarmViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFarmCode, tvFarmName, tvHoused;
        private LinearLayout llCBPriority;
        private CheckBox cbPriority;
        private View vPriority;

        /**
         * All six views come from row_lift_report_lt_farm and are looked up once per inflated row.
         */
        public FarmViewHolder(View itemView) {
            super(itemView);
            tvFarmCode = itemView.findViewById(R.id.tvFarmCode);
            tvFarmName = itemView.findViewById(R.id.tvFarmName);
            tvHoused = itemView.findViewById(R.id.tvHouseds);
            llCBPriority = itemView.findViewById(R.id.llCBPriority);
            cbPriority = itemView.findViewById(R.id.cbPriority);
            vPriority = itemView.findViewById(R.id.vPriority);
        }
    }
}
