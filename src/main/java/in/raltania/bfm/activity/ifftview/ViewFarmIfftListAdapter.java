/*
 * Shows IFFT header rows in a RecyclerView and narrows them by typed search text. The adapter
 * holds two lists: the full list given to the constructor, and the list currently shown. The shown
 * list starts as the same object and is replaced by publishResults after each filter run. Binding,
 * item count and click lookup all read the shown list. A click reports the row's index in the full
 * list to the RVClickListener, so the listener gets a position into the list it passed in.
 */
package in.raltania.bfm.activity.ifftview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.listener.RVClickListener;
import in.raltania.bfm.pojo.SugIfftrHeader;
import in.raltania.bfm.util.Utils;

import java.util.ArrayList;

public class ViewFarmIfftListAdapter extends RecyclerView.Adapter<ViewFarmIfftListAdapter.FarmerViewHolder> implements Filterable {

    private static final String TAG = "ViewFarmRegistrationAda";
    private final Context context;
    /**
     * Static, so the one-second click guard is shared by every row of every instance of this
     * adapter in the process.
     */
    private static long mLastClickTime = 0;
    /**
     * Full list; filtering only reads it and never changes it.
     */
    private final ArrayList<SugIfftrHeader> new_farmerRegistrationPOJOArrayList;
    /**
     * Rows currently on screen; all positions used by binding and clicks refer to this list.
     */
    private ArrayList<SugIfftrHeader> new_farmerRegistrationPOJOArrayFilterableList;
    private RVClickListener rvClickListener;

    public ViewFarmIfftListAdapter(Context context, ArrayList<SugIfftrHeader> new_farmerRegistrationPOJOArrayList, RVClickListener rvClickListener) {
        this.context = context;
        this.new_farmerRegistrationPOJOArrayList = new_farmerRegistrationPOJOArrayList;
        this.rvClickListener = rvClickListener;
        // Every row is shown at first; the shown list is the same object as the full list, not a
        // copy.
        this.new_farmerRegistrationPOJOArrayFilterableList = new_farmerRegistrationPOJOArrayList;
    }

    @NonNull
    @Override
    public FarmerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_view_ifft_farms, parent, false);
        return new FarmerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FarmerViewHolder holder, int position) {

        // position indexes the shown, possibly filtered, list rather than the full one.
        SugIfftrHeader currentItem = new_farmerRegistrationPOJOArrayFilterableList.get(position);

        holder.tvFarmType.setText(currentItem.getFT_DATE());
        // For example, code F12 and name North give "(F12) North".
        holder.tvFarmName.setText("(" + currentItem.getFROM_FARM_CODE() + ") " + currentItem.getFROM_FARM_NAME());
        holder.tvToFarmName.setText("(" + currentItem.getTO_FARM_CODE() + ") " + currentItem.getTO_FARM_NAME());
        // Appending to an empty string makes setText receive a String whatever type the getter
        // returns. A number passed directly would pick setText(int), which reads it as a string
        // resource id.
        String str = "" + currentItem.getTR_ADVICE_NUMBER();
        holder.tvFarmRefNumber.setText(str);
        holder.tvFarmStatus.setText(currentItem.getSTATUS());
        holder.tvFarmftNumber.setText(currentItem.getFT_NUMBER());



        Drawable drawable;
        // Each known status picks its own background, and some cases also relabel the text set
        // above; any other status gets the approved background.
        switch (currentItem.getSTATUS()){
            case "Recommended":
                drawable = context.getResources().getDrawable(R.drawable.status_recommended);
                break;
            case "Assigned":
                drawable = context.getResources().getDrawable(R.drawable.status_assigned);
                holder.tvFarmStatus.setText("Assigned By BM");
                break;
            case "Farmer Interested":
                drawable = context.getResources().getDrawable(R.drawable.status_interested);
                break;
            case "Saved":
                drawable = context.getResources().getDrawable(R.drawable.status_interested);
                // A saved entry whose OTP_VERIFY is "P" is shown as pending OTP verification and
                // gets the not-interested background instead of the interested one.
                if(currentItem.getOTP_VERIFY().equals("P")){
                    holder.tvFarmStatus.setText("Otp Verification Pending");
                    drawable = context.getResources().getDrawable(R.drawable.status_not_interested);

                }
                break;
            case "Followup":
                drawable = context.getResources().getDrawable(R.drawable.status_followup);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.status_approved);
                break;
        }

        // The background is set on every bind because row views are recycled and would otherwise
        // keep the previous row's colour.
        holder.tvFarmStatus.setBackground(drawable);

        Utils utils = new Utils();
        // The time-stripped date is filled in but the view is hidden, so the visible date is the
        // full FT_DATE shown in tvFarmType.
        holder.tvCreatedDate.setText(utils.removeTimeFromDate(currentItem.getFT_DATE()));
        holder.tvCreatedDate.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The count follows the shown list, so it shrinks while a filter is active.
        return new_farmerRegistrationPOJOArrayFilterableList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<SugIfftrHeader> resultList;
                // An empty query restores the full list itself, not a copy.
                if (constraint.toString().isEmpty()) {
                    resultList = new_farmerRegistrationPOJOArrayList;
                } else {
                    ArrayList<SugIfftrHeader> filteredList = new ArrayList<>();
                    // The query is lowercased and trimmed once, and each field is lowercased per
                    // row, so "  f12 " matches a code "F12".
                    String searchText = constraint.toString().toLowerCase().trim();

                    for (SugIfftrHeader farmerRegistrationPOJO : new_farmerRegistrationPOJOArrayList) {
                        Log.d(TAG, "performFiltering: Farmer name =>" + farmerRegistrationPOJO.getFT_ID());
                        Log.d(TAG, "performFiltering: Text =>" + searchText);

                        // A row matches if any of the six fields contains the text; a row matching
                        // in several fields is still added once.
                        if (farmerRegistrationPOJO.getFROM_FARM_CODE().toLowerCase().contains(searchText) ||
                                farmerRegistrationPOJO.getSTATUS().toLowerCase().contains(searchText) ||
                                farmerRegistrationPOJO.getFROM_FARM_NAME().toLowerCase().contains(searchText) ||
                                farmerRegistrationPOJO.getTO_FARM_CODE().toLowerCase().contains(searchText)
                                        || farmerRegistrationPOJO.getTO_FARM_NAME().toLowerCase().contains(searchText)
                                        || farmerRegistrationPOJO.getFT_NUMBER().toLowerCase().contains(searchText)) {
                            filteredList.add(farmerRegistrationPOJO);
                        }


                    }
                    // The result is kept local here; publishResults sets the field on the UI
                    // thread.
                    resultList = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering, swaps the shown list, and redraws every
                // row because the change is not itemised.
                new_farmerRegistrationPOJOArrayFilterableList = (ArrayList<SugIfftrHeader>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the row's text views once per inflated row so binding avoids repeated findViewById
     * lookups.
     */
    public class FarmerViewHolder extends RecyclerView.ViewHolder {

        TextView tvFarmType,
                tvFarmRefNumber,
                tvCreatedDate,
                tvFarmName,
                tvFarmftNumber,
                tvFarmStatus,
                tvToFarmName;

        public FarmerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFarmType = itemView.findViewById(R.id.tvFarmType);
            tvFarmRefNumber = itemView.findViewById(R.id.tvFarmRefNumber);
            tvCreatedDate = itemView.findViewById(R.id.tvCreatedDate);
            tvFarmName = itemView.findViewById(R.id.tvFarmName);
            tvFarmStatus = itemView.findViewById(R.id.tvFarmStatus);
            tvToFarmName = itemView.findViewById(R.id.tvToFarmName);
            tvFarmftNumber = itemView.findViewById(R.id.tvFarmftNumber);

            // Ignore clicks that come within one second of the previous one
            itemView.setOnClickListener(view -> {
                // Example: clicks at 5000 ms and 5600 ms, where the second is dropped because 600
                // < 1000. A click at 6200 ms is accepted, since the gap is measured from the last
                // accepted click at 5000 ms.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // getAdapterPosition gives the row in the shown list, and indexOf maps that item
                // back to the first equal element of the full list. If the filter leaves full-list
                // rows 3 and 7, tapping the second shown row reports 7.
                rvClickListener.onRVViewListener(new_farmerRegistrationPOJOArrayList.indexOf(new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition())));
            });
        }
    }
}
