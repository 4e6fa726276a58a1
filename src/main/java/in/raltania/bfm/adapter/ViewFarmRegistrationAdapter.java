/*
 * Shows farmer registration records in a RecyclerView with a searchable subset and routes row taps
 * to a listener. Two lists are kept: the full list passed in and the list currently shown. The
 * shown list starts as the same object and is replaced by the results of getFilter. Binding and
 * item count read only the shown list, while the click handler translates the tapped row back to
 * its index in the full list, so the listener receives full-list positions. Each row colours its
 * type and picks a status background from the status text.
 */
package in.raltania.bfm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import in.raltania.bfm.pojo.New_FarmerRegistrationPOJO;
import in.raltania.bfm.util.Utils;

import java.util.ArrayList;

public class ViewFarmRegistrationAdapter extends RecyclerView.Adapter<ViewFarmRegistrationAdapter.FarmerViewHolder> implements Filterable {
    private static final String TAG = "ViewFarmRegistrationAda";
    /**
     * Full data set. Filtering reads from it and never changes it, and click positions are
     * reported against it.
     */
    private final ArrayList<New_FarmerRegistrationPOJO> new_farmerRegistrationPOJOArrayList;
    /**
     * Rows actually displayed. The constructor points this at the same list as the full data, and
     * publishResults swaps in either that full list again or a freshly built filtered list.
     */
    ArrayList<New_FarmerRegistrationPOJO> new_farmerRegistrationPOJOArrayFilterableList = new ArrayList<>();
    private final Context context;
    private RVClickListener rvClickListener;
    private static long mLastClickTime = 0;

    public ViewFarmRegistrationAdapter(Context context, ArrayList<New_FarmerRegistrationPOJO> new_farmerRegistrationPOJOS, RVClickListener rvClickListener) {
        this.context = context;
        this.new_farmerRegistrationPOJOArrayList = new_farmerRegistrationPOJOS;
        this.rvClickListener = rvClickListener;
        this.new_farmerRegistrationPOJOArrayFilterableList = new_farmerRegistrationPOJOS;
    }

    @NonNull
    @Override
    public FarmerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_view_farmer, viewGroup, false);
        return new FarmerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewFarmRegistrationAdapter.FarmerViewHolder farmerViewHolder, int i) {

        // Position i refers to the shown list, not the full one, so after a filter it may name a
        // different record than index i of the full list.
        New_FarmerRegistrationPOJO new_farmerRegistrationPOJO = new_farmerRegistrationPOJOArrayFilterableList.get(i);
        farmerViewHolder.tvFarmType.setText(new_farmerRegistrationPOJO.getTRANS_TYPE());
        // Only the exact, case-sensitive type NEWFARM is red; any other value, including newfarm
        // in lower case, gets the app colour.
        if (new_farmerRegistrationPOJO.getTRANS_TYPE().equals("NEWFARM")) {
            farmerViewHolder.tvFarmType.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            farmerViewHolder.tvFarmType.setTextColor(context.getResources().getColor(R.color.app_color));
        }
        farmerViewHolder.tvFarmName.setText(new_farmerRegistrationPOJO.getFARM_NAME());
        String number = "Ref: " + new_farmerRegistrationPOJO.getREF_NUMBER();
        farmerViewHolder.tvFarmRefNumber.setText(number);
        farmerViewHolder.tvFarmStatus.setText(new_farmerRegistrationPOJO.getSTATUS());

        Drawable status_bg;

        // A switch on a String compares with equals, so a status must match a label exactly, and a
        // null status throws NullPointerException. Unlisted statuses fall to the approved
        // background.
        switch (new_farmerRegistrationPOJO.getSTATUS()) {
            case "Farmer not Interested":
                status_bg = context.getResources().getDrawable(R.drawable.status_not_interested);
                break;
            case "Recommended":
                status_bg = context.getResources().getDrawable(R.drawable.status_recommended);
                break;
            case "Assigned":
                status_bg = context.getResources().getDrawable(R.drawable.status_assigned);
                // The label on screen becomes "Assigned By BM", replacing the text set above.
                // Search still matches the stored value Assigned, because the filter reads
                // getSTATUS.
                farmerViewHolder.tvFarmStatus.setText("Assigned By BM");
                break;
            case "Farmer Interested":
                status_bg = context.getResources().getDrawable(R.drawable.status_interested);
                break;
            case "Followup":
                status_bg = context.getResources().getDrawable(R.drawable.status_followup);
                break;
            default:
                status_bg = context.getResources().getDrawable(R.drawable.status_approved);
                break;
        }

        farmerViewHolder.tvFarmStatus.setBackground(status_bg);

        Utils utils = new Utils();
        farmerViewHolder.tvCreatedDate.setText(new_farmerRegistrationPOJO.getCREATION_DATE());
    }

    @Override
    public int getItemCount() {
        return new_farmerRegistrationPOJOArrayFilterableList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<New_FarmerRegistrationPOJO> shownList;
                // An empty query restores the full list object itself, so publishing it shows
                // every record again. A query of only spaces is not empty here, but it trims to an
                // empty string, which every field contains, so all records are copied into a new
                // list.
                if (charString.isEmpty()) {
                    shownList = new_farmerRegistrationPOJOArrayList;
                } else {
                    ArrayList<New_FarmerRegistrationPOJO> filteredList = new ArrayList<>();
                    // The query is lower-cased and trimmed once. All six fields are lower-cased
                    // before matching, so every match ignores case.
                    String searchText = charSequence.toString().toLowerCase().trim();
                    for (New_FarmerRegistrationPOJO new_FarmerRegistrationPOJO : new_farmerRegistrationPOJOArrayList) {
                        Log.d(TAG, "performFiltering: Farmer name =>" + new_FarmerRegistrationPOJO.getFARM_NAME());
                        Log.d(TAG, "performFiltering: Text =>" + searchText);
                        // A record matches when any of the six fields contains the query as a
                        // substring. For example, query 98 matches mobile number 9876543210 or a
                        // reference ending in 98. Each field must be non-null, or toLowerCase
                        // throws.
                        if (new_FarmerRegistrationPOJO.getFARM_NAME().toLowerCase().contains(searchText) ||
                                new_FarmerRegistrationPOJO.getSTATUS().toLowerCase().contains(searchText) ||
                                new_FarmerRegistrationPOJO.getTRANS_TYPE().toLowerCase().contains(searchText) ||
                                new_FarmerRegistrationPOJO.getREF_NUMBER().toLowerCase().contains(searchText) ||
                                new_FarmerRegistrationPOJO.getMOBILE_NO().toLowerCase().contains(searchText) ||
                                new_FarmerRegistrationPOJO.getPAN_NO().toLowerCase().contains(searchText)) {
                            filteredList.add(new_FarmerRegistrationPOJO);
                        }
                    }
                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The chosen list is passed through results. publishResults assigns it to the
                // field on the UI thread before notifying.
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                new_farmerRegistrationPOJOArrayFilterableList = (ArrayList<New_FarmerRegistrationPOJO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class FarmerViewHolder extends RecyclerView.ViewHolder {
        TextView tvFarmType, tvFarmRefNumber, tvFarmName, tvFarmStatus, tvCreatedDate;

        public FarmerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFarmType = itemView.findViewById(R.id.tvFarmType);
            tvFarmRefNumber = itemView.findViewById(R.id.tvFarmRefNumber);
            tvCreatedDate = itemView.findViewById(R.id.tvCreatedDate);
            tvFarmName = itemView.findViewById(R.id.tvFarmName);
            tvFarmStatus = itemView.findViewById(R.id.tvFarmStatus);

            // The handler reads the shown list at the current adapter position and converts that
            // record to its full-list index with indexOf, which compares by equals and returns the
            // first equal record.
            itemView.setOnClickListener(v -> {
                // Records whose source is none of the four listed channels go to the view
                // callback. Records from those channels go to view only when both latitude and
                // longitude are non-empty; for example, a WEB APP record with an empty latitude
                // goes to the edit callback.
                if (!(new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getSOURCE().equals("MISSED CALL") || new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getSOURCE().equals("TOLL FREE") ||
                        new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getSOURCE().equals("WEB APP") || new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getSOURCE().equals("WHATS APP"))) {
                    rvClickListener.onRVViewListener(new_farmerRegistrationPOJOArrayList.indexOf(new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition())));
                } else {
                    if (!new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getLATITUDE().isEmpty() && !new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition()).getLONGITUDE().isEmpty()) {
                        rvClickListener.onRVViewListener(new_farmerRegistrationPOJOArrayList.indexOf(new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition())));
                    } else {
                        rvClickListener.onRVEditListener(new_farmerRegistrationPOJOArrayList.indexOf(new_farmerRegistrationPOJOArrayFilterableList.get(getAdapterPosition())));
                    }
                }
            });
        }
    }
}
