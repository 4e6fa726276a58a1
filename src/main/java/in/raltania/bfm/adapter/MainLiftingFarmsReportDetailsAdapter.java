/*
 * Binds a list of lifting-farm report records to RecyclerView rows, one record per row.
 * onCreateViewHolder inflates the row layout, and FarmViewHolder looks up every TextView once.
 * onBindViewHolder then only copies values from the record at the bound position into those cached
 * views. The adapter reads the list it was given and never changes it. getItemCount reports the
 * list's size, so after the caller edits that list the adapter must be notified before rows
 * update.
 */
package in.raltania.bfm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.models.LiftingFarmsData;

import java.util.ArrayList;

public class MainLiftingFarmsReportDetailsAdapter extends RecyclerView.Adapter<MainLiftingFarmsReportDetailsAdapter.FarmViewHolder> {
    private static final String TAG = "ViewFarmRegistrationAda";
    private final Context context;
    /**
     * Kept by reference rather than copied, so the caller's list and the rows shown are one and
     * the same data.
     */
    private final ArrayList<LiftingFarmsData> liftingFarmsDataArrayList;

    public MainLiftingFarmsReportDetailsAdapter(Context context, ArrayList<LiftingFarmsData> liftingFarmsDataArrayList) {
        this.context = context;
        this.liftingFarmsDataArrayList = liftingFarmsDataArrayList;
    }

    @NonNull
    @Override
    public FarmViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_declared_farm_right, viewGroup, false);
        return new FarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainLiftingFarmsReportDetailsAdapter.FarmViewHolder farmViewHolder, int i) {
        // Position i indexes straight into the list, so it must be below getItemCount; no
        // filtering or reordering sits between them.
        final LiftingFarmsData liftingFarmsData = liftingFarmsDataArrayList.get(i);
        // The first group of values is wrapped in String.valueOf so that setText receives text.
        // The fields from tvDG on are passed to setText exactly as their getters return them.
        farmViewHolder.tvage.setText(String.valueOf(liftingFarmsData.getAge()));
        farmViewHolder.tvBreedStrain.setText(String.valueOf(liftingFarmsData.getBreed()));
        farmViewHolder.tvSold.setText(String.valueOf(liftingFarmsData.getSold()));
        farmViewHolder.tvMort.setText(String.valueOf(liftingFarmsData.getMort()));
        farmViewHolder.tvBirdStock.setText(String.valueOf(liftingFarmsData.getBirdStock()));
        farmViewHolder.tvMortPerc.setText(String.valueOf(liftingFarmsData.getMortPer()));
        farmViewHolder.tvAvgWt.setText(String.valueOf(liftingFarmsData.getAvgWgt()));
        farmViewHolder.tvTotalwgt.setText(String.valueOf(liftingFarmsData.getTotalWeight()));
        farmViewHolder.tvFCR.setText(String.valueOf(liftingFarmsData.getFcr()));
        farmViewHolder.tvChickcost.setText(String.valueOf(liftingFarmsData.getChickCost()));
        farmViewHolder.tvFeedCost.setText(String.valueOf(liftingFarmsData.getFeedCost()));
        farmViewHolder.tvMedicineCost.setText(String.valueOf(liftingFarmsData.getMedicineCost()));
        farmViewHolder.tvAdminCost.setText(String.valueOf(liftingFarmsData.getAdminCost()));
        farmViewHolder.tvTotprodCost.setText(String.valueOf(liftingFarmsData.getTotcost()));
        farmViewHolder.tvDG.setText(liftingFarmsData.getDayGain());
        farmViewHolder.tvExpKg.setText(liftingFarmsData.getExpKG());
        farmViewHolder.tvStockNos.setText(liftingFarmsData.getStockNos());
        farmViewHolder.tvLast3daysMort.setText(liftingFarmsData.getLast3DaysMort());
        farmViewHolder.tvCFCR.setText(liftingFarmsData.getcFCR());
        // The mean-age view is filled from the same getAge value as tvage.
        farmViewHolder.tvMeanAge.setText(String.valueOf(liftingFarmsData.getAge()));
        farmViewHolder.tvExpEEF.setText(liftingFarmsData.getExpEEF());
        farmViewHolder.tvLiftedBirds.setText(liftingFarmsData.getLiftedBirds());
        farmViewHolder.tvDeclaredDT.setText(liftingFarmsData.getDeclaredDate());
        farmViewHolder.tvPendingDays.setText(liftingFarmsData.getPendingDays());
        farmViewHolder.tvDeclaredBirds.setText(liftingFarmsData.getDeclaredBirds());
        farmViewHolder.tvDeclaredLiftedBirds.setText(liftingFarmsData.getBirdsLifted());
        farmViewHolder.tvLiftedPerc.setText(liftingFarmsData.getBirdsLiftedPer());

    }

    @Override
    public int getItemCount() {
        // Positions 0 to size minus one are bound; an empty list shows no rows.
        return liftingFarmsDataArrayList.size();
    }

    /**
     * Caches the view lookups for one row, so recycling that row costs no further findViewById
     * calls.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder {
        private TextView tvage, tvBreedStrain, tvPendingDays, tvSold, tvMort, tvBirdStock, tvMortPerc, tvDeclaredLiftedBirds, tvAvgWt, tvHoused, tvTotalwgt, tvFCR, tvChickcost, tvFeedCost,
                tvMedicineCost, tvAdminCost, tvTotprodCost, tvDG, tvExpKg, tvStockNos, tvLast3daysMort, tvCFCR, tvMeanAge, tvExpEEF, tvDeclaredDT, tvLiftedBirds, tvDeclaredBirds,
                tvLiftedPerc;

        /**
         * Runs once per inflated row. Each lookup assumes the row layout defines that id;
         * otherwise the field stays null and binding it throws.
         */
        public FarmViewHolder(@NonNull View view) {
            super(view);
            tvage = view.findViewById(R.id.tvage);
            tvBreedStrain = view.findViewById(R.id.tvBreedStrain);
            tvSold = view.findViewById(R.id.tvSold);
            tvMort = view.findViewById(R.id.tvMort);
            tvBirdStock = view.findViewById(R.id.tvBirdStock);
            tvMortPerc = view.findViewById(R.id.tvMortPerc);
            tvAvgWt = view.findViewById(R.id.tvAvgWt);
            tvTotalwgt = view.findViewById(R.id.tvTotalwgt);
            tvFCR = view.findViewById(R.id.tvFCR);
            tvChickcost = view.findViewById(R.id.tvChickcost);
            tvFeedCost = view.findViewById(R.id.tvFeedCost);
            tvMedicineCost = view.findViewById(R.id.tvMedicineCost);
            tvAdminCost = view.findViewById(R.id.tvAdminCost);
            tvTotprodCost = view.findViewById(R.id.tvTotprodCost);
            tvDG = view.findViewById(R.id.tvDG);
            tvExpKg = view.findViewById(R.id.tvExpKg);
            tvStockNos = view.findViewById(R.id.tvStockNos);
            tvLast3daysMort = view.findViewById(R.id.tvLast3daysMort);
            tvCFCR = view.findViewById(R.id.tvCFCR);
            tvMeanAge = view.findViewById(R.id.tvMeanAge);
            tvExpEEF = view.findViewById(R.id.tvExpEEF);
            tvDeclaredDT = view.findViewById(R.id.tvDeclaredDT);
            tvPendingDays = view.findViewById(R.id.tvPendingDays);
            tvLiftedBirds = view.findViewById(R.id.tvLiftedBirds);
            tvDeclaredBirds = view.findViewById(R.id.tvDeclaredBirds);
            tvDeclaredLiftedBirds = view.findViewById(R.id.tvDeclaredLiftedBirds);
            // This field is looked up by the id tvLiftedPer, whose name differs from the field's.
            tvLiftedPerc = view.findViewById(R.id.tvLiftedPer);
        }
    }
}
