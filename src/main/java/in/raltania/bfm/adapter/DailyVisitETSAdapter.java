/*
 * Shows daily visit approval rows in a RecyclerView and lets a search string narrow them. Each row
 * shows the farm code and village, the transaction date, and a status badge that reads Pending or
 * Approved. The constructor stores one list twice: the full list stays fixed, while the displayed
 * list is replaced by the Filter. performFiltering builds a result from the full list, and
 * publishResults swaps it in and redraws. onBindViewHolder and getItemCount read only the
 * displayed list, so adapter positions refer to the filtered rows.
 */
package in.raltania.bfm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.listener.RVClickListener;
import in.raltania.bfm.pojo.DailyETSVisitApprovalStatusPOJO;

import java.util.ArrayList;

public class DailyVisitETSAdapter extends RecyclerView.Adapter<DailyVisitETSAdapter.DailyVisitViewHolder> implements Filterable {
    private static final String TAG = "ViewFarmRegistrationAda";
    /**
     * Full list given to the constructor; every search scans this one, so an empty query brings
     * back all rows.
     */
    private final ArrayList<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOArrayList;
    /**
     * Rows actually shown. This starts as the very same list object as the full list and is
     * reassigned by each published filter result.
     */
    private ArrayList<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOArrayFilterableList;
    private RVClickListener rvClickListener;
    private final Context context;
    private static long mLastClickTime = 0;

    public DailyVisitETSAdapter(Context context, ArrayList<DailyETSVisitApprovalStatusPOJO> dailyETSVisitApprovalStatusPOJOArrayList) {
        this.context = context;
        this.dailyETSVisitApprovalStatusPOJOArrayList = dailyETSVisitApprovalStatusPOJOArrayList;
        this.dailyETSVisitApprovalStatusPOJOArrayFilterableList = dailyETSVisitApprovalStatusPOJOArrayList;
    }

    @Override
    public DailyVisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_daily_entry_status, parent, false);
        return new DailyVisitViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(final DailyVisitViewHolder holder, final int position) {
        // position indexes the filtered list, not the full one.
        DailyETSVisitApprovalStatusPOJO dailyETSVisitApprovalStatusPOJO = dailyETSVisitApprovalStatusPOJOArrayFilterableList.get(position);

        // set data to views
        holder.tvFarmName.setText(dailyETSVisitApprovalStatusPOJO.getFARM_CODE() + " / " + dailyETSVisitApprovalStatusPOJO.getFARM_NAME_VILLAGE());
        holder.tvTxnDate.setText(dailyETSVisitApprovalStatusPOJO.getTXN_DATE());
        // The row starts as Approved with the approved badge; only the check below switches it to
        // Pending.
        Drawable drawable = context.getResources().getDrawable(R.drawable.status_approved);
        String status = "Approved";
        // A row is pending only when its flag equals "ACTION" and its approval status is null. For
        // example, flag "ACTION" with a non-null status takes the else branch, which shows the
        // text "Approved" and the remarks block.
        if (dailyETSVisitApprovalStatusPOJO.getAPPROVAL_FLAG().equals("ACTION") && dailyETSVisitApprovalStatusPOJO.getAPPROVAL_STATUS() == null) {
            status = "Pending";
            drawable = context.getResources().getDrawable(R.drawable.status_pending);
            // Visibility is set in both branches because a recycled holder may last have shown a
            // row of the other kind.
            holder.approverLayout.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "Approver Comments=>" + dailyETSVisitApprovalStatusPOJO.getAPPROVER_COMMENTS());
            // An empty comment string is shown as "NIL" rather than as a blank field.
            holder.tvApproverRemarks.setText(dailyETSVisitApprovalStatusPOJO.getAPPROVER_COMMENTS().isEmpty() ? "NIL" : dailyETSVisitApprovalStatusPOJO.getAPPROVER_COMMENTS());
            holder.approverLayout.setVisibility(View.VISIBLE);
        }
        holder.tvStatus.setText(status);
        holder.tvStatus.setBackground(drawable);


    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<DailyETSVisitApprovalStatusPOJO> resultList;
                if (charString.isEmpty())// nothing is typed to search
                {
                    // Returns the full list object itself, not a copy, so the displayed and full
                    // lists become the same reference again.
                    resultList = dailyETSVisitApprovalStatusPOJOArrayList;

                } else {
                    ArrayList<DailyETSVisitApprovalStatusPOJO> filteredList = new ArrayList<>();
                    // The emptiness check above runs on the untrimmed text. A query of only spaces
                    // therefore reaches this branch, trims to "", and every string contains "", so
                    // all rows match.
                    String filterPattern = charSequence.toString().toLowerCase().trim();

                    for (DailyETSVisitApprovalStatusPOJO row : dailyETSVisitApprovalStatusPOJOArrayList) {
                        // Case-insensitive substring match on the farm code, the village name or
                        // the approval status. For example, "pend" matches a status "PENDING". The
                        // status is null-checked because pending rows carry a null status.
                        if (row.getFARM_CODE().toLowerCase().contains(filterPattern)
                                || row.getFARM_NAME_VILLAGE().toLowerCase().contains(filterPattern)
                                || (row.getAPPROVAL_STATUS() != null && row.getAPPROVAL_STATUS().toLowerCase().contains(filterPattern))) {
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
                // Filter calls this on the UI thread after performFiltering. Swapping the
                // reference and calling notifyDataSetChanged rebinds every visible row from the
                // new list.
                dailyETSVisitApprovalStatusPOJOArrayFilterableList = (ArrayList<DailyETSVisitApprovalStatusPOJO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counting the filtered list keeps RecyclerView from asking for positions past its end.
        return dailyETSVisitApprovalStatusPOJOArrayFilterableList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets text and
     * visibility.
     */
    public class DailyVisitViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFarmName, tvTxnDate, tvStatus, tvApproverRemarks;
        private LinearLayout approverLayout;

        public DailyVisitViewHolder(View itemView) {
            super(itemView);
            tvFarmName = itemView.findViewById(R.id.tvFarmNameCode);
            tvTxnDate = itemView.findViewById(R.id.tvTxnDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvApproverRemarks = itemView.findViewById(R.id.tvApproverRemarks);
            approverLayout = itemView.findViewById(R.id.approverLayout);
        }
    }
}
