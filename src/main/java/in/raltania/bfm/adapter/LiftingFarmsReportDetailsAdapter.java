/*
 * Shows the detailed figures of the lifting report, one row per farm item, by copying each field
 * of a LiftingFarmsData into its own TextView. The constructor only stores the list and context.
 * onCreateViewHolder inflates the row layout, the holder looks up every cell once, and
 * onBindViewHolder writes the values for the bound position. There is no filtering or click
 * handling, so the displayed rows are exactly the list given to the constructor, in its order.
 */
package in.raltania.bfm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.models.LiftingFarmsData;

import java.util.ArrayList;

public class LiftingFarmsReportDetailsAdapter extends RecyclerView.Adapter<LiftingFarmsReportDetailsAdapter.FarmViewHolder> {
    private static final String TAG = "ViewFarmRegistrationAda";
    /**
     * Rows to display; read directly by position with no filtered copy.
     */
    private final ArrayList<LiftingFarmsData> liftingFarmsDataArrayList;
    private final Context context;

    public LiftingFarmsReportDetailsAdapter(Context context, ArrayList<LiftingFarmsData> liftingFarmsDataArrayList) {
        this.context = context;
        this.liftingFarmsDataArrayList = liftingFarmsDataArrayList;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_lift_report_rt_main_data, parent, false);
        return new FarmViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final FarmViewHolder holder, final int position) {
        // position indexes the constructor's list one to one.
        LiftingFarmsData liftingFarmsData = liftingFarmsDataArrayList.get(position);
        // String.valueOf renders each value with Java's default text form. For example, a number
        // 1.75 shows as "1.75" and 28 as "28", with no rounding or units added.
        holder.tvage.setText(String.valueOf(liftingFarmsData.getAge()));
        holder.tvBreedStrain.setText(String.valueOf(liftingFarmsData.getBreed()));
        holder.tvSold.setText(String.valueOf(liftingFarmsData.getSold()));
        holder.tvMort.setText(String.valueOf(liftingFarmsData.getMort()));
        holder.tvBirdStock.setText(String.valueOf(liftingFarmsData.getBirdStock()));
        holder.tvMortPerc.setText(String.valueOf(liftingFarmsData.getMortPer()));
        holder.tvAvgWt.setText(String.valueOf(liftingFarmsData.getAvgWgt()));
        holder.tvTotalwgt.setText(String.valueOf(liftingFarmsData.getTotalWeight()));
        holder.tvFCR.setText(String.valueOf(liftingFarmsData.getFcr()));
        holder.tvChickcost.setText(String.valueOf(liftingFarmsData.getChickCost()));
        holder.tvFeedCost.setText(String.valueOf(liftingFarmsData.getFeedCost()));
        holder.tvMedicineCost.setText(String.valueOf(liftingFarmsData.getMedicineCost()));
        holder.tvAdminCost.setText(String.valueOf(liftingFarmsData.getAdminCost()));
        holder.tvTotprodCost.setText(String.valueOf(liftingFarmsData.getTotcost()));

        // These values are passed to setText as the getters return them, without String.valueOf.
        holder.tvDG.setText(liftingFarmsData.getDayGain());
        holder.tvExpKg.setText(liftingFarmsData.getExpKG());
        holder.tvStockNos.setText(liftingFarmsData.getStockNos());
        holder.tvLast3daysMort.setText(liftingFarmsData.getLast3DaysMort());
        holder.tvCFCR.setText(liftingFarmsData.getcFCR());
        // The mean-age cell also reads getAge, so tvMeanAge and tvage show the same text.
        holder.tvMeanAge.setText(String.valueOf(liftingFarmsData.getAge()));
        holder.tvExpEEF.setText(liftingFarmsData.getExpEEF());
        holder.tvLiftedBirds.setText(liftingFarmsData.getLiftedBirds());

    }


    @Override
    public int getItemCount() {
        // Count equals the list size; an empty list shows no rows.
        return liftingFarmsDataArrayList.size();
    }

    public class FarmViewHolder extends RecyclerView.ViewHolder {
        /**
         * One field per report cell, filled in onBindViewHolder.
         */
        private TextView tvHoused,
                tvage,
                tvBreedStrain,
                tvSold,
                tvMort,
                tvBirdStock,
                tvMortPerc,
                tvAvgWt,
                tvTotalwgt,
                tvFCR,
                tvChickcost,
                tvFeedCost,
                tvMedicineCost,
                tvAdminCost,
                tvTotprodCost,
                tvDG,
                tvExpKg,
                tvStockNos,
                tvLast3daysMort,
                tvCFCR,
                tvMeanAge,
                tvExpEEF,
                tvLiftedBirds;

        public FarmViewHolder(View itemView) {
            super(itemView);
            // Each lookup uses an id from the row_lift_report_rt_main_data layout inflated above;
            // a view missing from that layout would leave its field null.
            tvage = itemView.findViewById(R.id.tvage);
            tvBreedStrain = itemView.findViewById(R.id.tvBreedStrain);
            tvSold = itemView.findViewById(R.id.tvSold);
            tvMort = itemView.findViewById(R.id.tvMort);
            tvBirdStock = itemView.findViewById(R.id.tvBirdStock);
            tvMortPerc = itemView.findViewById(R.id.tvMortPerc);
            tvAvgWt = itemView.findViewById(R.id.tvAvgWt);
            tvTotalwgt = itemView.findViewById(R.id.tvTotalwgt);
            tvFCR = itemView.findViewById(R.id.tvFCR);
            tvChickcost = itemView.findViewById(R.id.tvChickcost);
            tvFeedCost = itemView.findViewById(R.id.tvFeedCost);
            tvMedicineCost = itemView.findViewById(R.id.tvMedicineCost);
            tvAdminCost = itemView.findViewById(R.id.tvAdminCost);
            tvTotprodCost = itemView.findViewById(R.id.tvTotprodCost);

            // Second group of cells, bound from the text-valued getters in onBindViewHolder.
            tvDG = itemView.findViewById(R.id.tvDG);
            tvExpKg = itemView.findViewById(R.id.tvExpKg);
            tvStockNos = itemView.findViewById(R.id.tvStockNos);
            tvLast3daysMort = itemView.findViewById(R.id.tvLast3daysMort);
            tvCFCR = itemView.findViewById(R.id.tvCFCR);
            tvMeanAge = itemView.findViewById(R.id.tvMeanAge);
            tvExpEEF = itemView.findViewById(R.id.tvExpEEF);
            tvLiftedBirds = itemView.findViewById(R.id.tvLiftedBirds);


        }
    }
}
