/*
 * Shows farm codes in a searchable RecyclerView and sends taps to an OnViewClickListener. Two
 * references are kept: the constructor's full list, which the Filter searches, and the filtered
 * list, which binding, counting and clicks read. The Filter builds a new list of matching codes
 * off the UI thread, then publishes it and redraws. A tapped row is converted back to its index in
 * the full list before the listener is called, so callers can index their own copy of the original
 * data.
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
import in.raltania.bfm.interfaces.OnViewClickListener;
import in.raltania.bfm.pojo.FarmHeaderPojo;

import java.util.ArrayList;

public class FarmHeaderAdapter extends RecyclerView.Adapter<FarmHeaderAdapter.FarmViewHolder> implements Filterable {
    private static final String TAG = "FarmHeaderAdapter";
    private Context context;
    /**
     * Complete farm list; searched by the filter and used to resolve tapped rows.
     */
    private ArrayList<FarmHeaderPojo> farmHeaderPojoArrayList;
    /**
     * Displayed subset. It begins as the same object as the full list and is reassigned by
     * publishResults.
     */
    private ArrayList<FarmHeaderPojo> farmHeaderPojoFiteredList;
    private OnViewClickListener onViewClickListener;

    public FarmHeaderAdapter(Context context, ArrayList<FarmHeaderPojo> farmHeaderPojoArrayList, OnViewClickListener onViewClickListener) {
        this.context = context;
        this.farmHeaderPojoArrayList = farmHeaderPojoArrayList;
        this.onViewClickListener = onViewClickListener;
        this.farmHeaderPojoFiteredList = farmHeaderPojoArrayList;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_text_view, parent, false);
        return new FarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FarmViewHolder holder, int position) {
        // Binds from the filtered list; only the farm code is shown.
        FarmHeaderPojo farmHeaderPojo = farmHeaderPojoFiteredList.get(position);
        holder.tvData.setText(farmHeaderPojo.getFARM_CODE());
    }

    @Override
    public int getItemCount() {
        // Matches the list onBindViewHolder reads, so positions never exceed it.
        return farmHeaderPojoFiteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                Log.d(TAG, "performFiltering: Character triggered=>" + charString);
                ArrayList<FarmHeaderPojo> resultList;
                if (charString.isEmpty())// nothing is typed to search
                {
                    // Clearing the query returns the original list object, showing all farms
                    // again.
                    resultList = farmHeaderPojoArrayList;

                } else {
                    ArrayList<FarmHeaderPojo> filteredList = new ArrayList<>();
                    // The pattern is lower-cased and trimmed, so " f12 " finds "F12".
                    // Whitespace-only input trims to "" and matches every code.
                    String filterPattern = charSequence.toString().toLowerCase().trim();

                    for (FarmHeaderPojo row : farmHeaderPojoArrayList) {
                        // Only the farm code is searched. For example, "12" keeps "F12" and "F120"
                        // but not "F21".
                        if (row.getFARM_CODE().toLowerCase().contains(filterPattern)) {
                            // Logs the pattern and each matching code for every hit, so one search
                            // can produce many log lines.
                            Log.d(TAG, "performFiltering: =>" + filterPattern);
                            Log.d(TAG, "performFiltering: =>" + row.getFARM_CODE());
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
                // Applied on the UI thread. notifyDataSetChanged is needed because the whole
                // backing list changed, not single items.
                farmHeaderPojoFiteredList = (ArrayList<FarmHeaderPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class FarmViewHolder extends RecyclerView.ViewHolder {
        private TextView tvData;

        public FarmViewHolder(@NonNull View itemView) {
            super(itemView);
            tvData = itemView.findViewById(R.id.farmCode);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Converts the filtered row to its full-list index. For example, if the full
                    // list is [F1, F2, F3] and a search leaves [F3], the tap reports 2. indexOf
                    // uses equals, so an equal earlier entry would be reported instead.
                    onViewClickListener.onViewClickListener(farmHeaderPojoArrayList.indexOf(farmHeaderPojoFiteredList.get(getAdapterPosition())));
                }
            });
        }
    }
}
