/*
 * Shows farm records in a RecyclerView as "code - village" rows, with alternating row colours and
 * a coloured status dot, and narrows them with a text filter. mItems is the list being shown, and
 * aData keeps the list passed to the constructor. Filtering always searches aData, and
 * publishResults swaps the result into mItems before redrawing. A tap on a row's text reports that
 * row's position and village name through Callback.
 */
package com.raltania.breederap.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.raltania.bfm.activity.R
import `in`.raltania.bfm.pojo.FarmDetailsPOJO
import java.util.Locale

class SingleChoiceCustomAdapter(var mContext: Context, var mItems: ArrayList<FarmDetailsPOJO>, var mCallback: Callback) : RecyclerView.Adapter<SingleChoiceCustomAdapter.ItemViewHolder>(), Filterable {

    /**
     * Receives the position as bound over mItems, so after filtering it indexes the filtered list
     * rather than aData.
     */
    interface Callback {
        fun info(position: Int, text: String);
    }

    /**
     * Holds the matches of the latest non-empty query.
     */
    var aFilteredList = ArrayList<FarmDetailsPOJO>();

    /**
     * Keeps the full list, so later queries search every farm even after mItems has been replaced
     * by a filtered list.
     */
    var aData: ArrayList<FarmDetailsPOJO>;

    init {
        aData = mItems;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_single_choice_item_custom, parent, false);
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Follows mItems, so the count drops to the number of matches once a filter result is
        // published.
        return mItems.size;
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val pojo = mItems.get(position);

        // Even rows are white and odd rows are tinted, so position 3 gets the tinted colour.
        if (position % 2 == 0){
            holder.bg.setBackgroundColor(mContext.resources.getColor(android.R.color.white));
        } else {
            holder.bg.setBackgroundColor(mContext.resources.getColor(R.color.lite_primary_color_recycle_item));

        }

        // Checked in order: a capture value of "Y" gives green whatever the flag is, flag "P" with
        // capture "N" gives red, flag "N" gives orange, and anything else gives red (for example
        // flag "P" with capture "X").
        if (pojo.familyDtlsCapture.equals("Y", ignoreCase = true)){
            holder.mCustomIndicator.setImageResource(R.drawable.ic_circle_green);
        } else if (pojo.familyFlag.equals("P", ignoreCase = true)  && pojo.familyDtlsCapture.equals("N", ignoreCase = true)){
            holder.mCustomIndicator.setImageResource(R.drawable.ic_circle_red);
        } else if (pojo.familyFlag.equals("N", ignoreCase = true)){
            holder.mCustomIndicator.setImageResource(R.drawable.ic_circle_orange);
        } else {
            holder.mCustomIndicator.setImageResource(R.drawable.ic_circle_red);
        }

        holder.mName.text = "${pojo.farM_CODE} - ${pojo.farM_NAME_VILLAGE}";

        // Only the name text is clickable, not the whole row.
        holder.mName.setOnClickListener {
            mCallback.info(position, pojo.farM_NAME_VILLAGE);
        }
    }

    override fun getFilter(): Filter {
        return (object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                // The query and the compared fields are lowercased with the same default locale,
                // so matching ignores case.
                val charString: String = constraint!!.toString().lowercase(Locale.getDefault());

                // An empty query returns aData itself, which brings back every row.
                val result = if (charString.isEmpty()) aData else {
                    // aFilteredList is replaced with a new list on each query, so a list returned
                    // earlier keeps its contents.
                    aFilteredList = ArrayList()
                    for (pojo in aData) {
                        // A farm matches when its village name or code contains the query
                        // anywhere, so "ab" matches the code "F-AB12".
                        if (pojo.farM_NAME_VILLAGE.lowercase(Locale.getDefault()).startsWith(charString)
                            || pojo.farM_NAME_VILLAGE.lowercase(Locale.getDefault()).contains(charString)
                            || pojo.farM_CODE.lowercase(Locale.getDefault()).startsWith(charString)
                            || pojo.farM_CODE.lowercase(Locale.getDefault()).contains(charString)
                        ) {
                            aFilteredList.add(pojo)
                        }
                    }
                    aFilteredList;
                }

                val filterResults = FilterResults();
                filterResults.values = result
                filterResults.count = result.size;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Swaps the result list into mItems, and for an empty query that result is the
                // aData list itself.
                mItems = filterResults!!.values as ArrayList<FarmDetailsPOJO>;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the text, the indicator image and the background layout once per inflated row.
     */
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mName: TextView = view.findViewById(R.id.inflate_single_item_text);
        var mCustomIndicator: ImageView = view.findViewById(R.id.img_indicator);
        var bg: LinearLayout = view.findViewById(R.id.inflate_menu_view);

    }

}
