/*
 * Lists district names in a searchable RecyclerView and reports taps to an OnDistrictOnClick
 * callback. The constructor's list is kept as the search source, and a second reference holds the
 * rows currently shown. The Filter rebuilds that second list; onBindViewHolder, getItemCount and
 * the click handler read from it. Each tap is mapped back to the item's index in the full list, so
 * the callback gets a position that does not depend on the current query.
 */
package in.raltania.bfm.adapter;

import android.content.Context;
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
import in.raltania.bfm.interfaces.OnDistrictOnClick;
import in.raltania.bfm.pojo.DistrictDataPOJO;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictViewHolder> implements Filterable {
    private static final String TAG = "DistrictAdapter";
    private Context context;
    /**
     * Full, unfiltered district list; both the search and the tap mapping use it.
     */
    private ArrayList<DistrictDataPOJO> farmHeaderPojoArrayList;
    /**
     * Rows currently displayed. This starts as the same object as the full list and is replaced on
     * each published filter result.
     */
    private ArrayList<DistrictDataPOJO> farmHeaderPojoFiteredList;
    private OnDistrictOnClick onViewClickListener;

    public DistrictAdapter(Context context, ArrayList<DistrictDataPOJO> farmHeaderPojoArrayList, OnDistrictOnClick onViewClickListener) {
        this.context = context;
        this.farmHeaderPojoArrayList = farmHeaderPojoArrayList;
        this.onViewClickListener = onViewClickListener;
        this.farmHeaderPojoFiteredList = farmHeaderPojoArrayList;
    }

    @Override
    public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_text_view, parent, false);
        return new DistrictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DistrictViewHolder holder, int position) {
        // position refers to the filtered list.
        DistrictDataPOJO farmHeaderPojo = farmHeaderPojoFiteredList.get(position);
        holder.tvData.setText(farmHeaderPojo.getDistrict());
    }

    @Override
    public int getItemCount() {
        // Sized by the filtered list, so bound positions stay in range after a search.
        return farmHeaderPojoFiteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                Log.d(TAG, "performFiltering: Character triggered=>" + charString);
                ArrayList<DistrictDataPOJO> resultList;
                if (charString.isEmpty())// nothing is typed to search
                {
                    // Hands back the full list itself, restoring every district.
                    resultList = farmHeaderPojoArrayList;

                } else {
                    ArrayList<DistrictDataPOJO> filteredList = new ArrayList<>();
                    // Lower-cased and trimmed, so " Pur " becomes "pur". A query of only spaces
                    // becomes "", which every name contains, so all rows match.
                    String filterPattern = charSequence.toString().toLowerCase().trim();

                    for (DistrictDataPOJO row : farmHeaderPojoArrayList) {
                        // Substring match anywhere in the name. For example, "pur" keeps both
                        // "Raipur" and "Purnia".
                        if (row.getDistrict().toLowerCase().contains(filterPattern)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The swap and the full redraw must happen together, or the
                // item count and bound rows would disagree.
                farmHeaderPojoFiteredList = (ArrayList<DistrictDataPOJO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class DistrictViewHolder extends RecyclerView.ViewHolder {
        private TextView tvData;

        public DistrictViewHolder(@NonNull View itemView) {
            super(itemView);
            tvData = itemView.findViewById(R.id.farmCode);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is the row's place in the filtered list, and indexOf maps
                    // that item back to the full list. For example, with full list [A, B, C] and a
                    // query leaving [C], tapping the only row passes 2, not 0. indexOf compares
                    // with equals, so with equal entries the first one's index is passed.
                    onViewClickListener.onDistrictClick(farmHeaderPojoArrayList.indexOf(farmHeaderPojoFiteredList.get(getAdapterPosition())));
                }
            });
        }
    }
}
