/*
 * Shows a list of strings in a RecyclerView and narrows it by typed text. aData keeps the full
 * list, and mItems is what getItemCount and onBindViewHolder read. The filter from getFilter
 * matches against aData in lower case, and publishResults points mItems at the result before
 * refreshing every row. A tap on a row's text reports that row's position and text to the
 * Callback.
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
import java.util.Locale

/**
 * Lists plain text choices and filters them by the typed text; aData keeps the full list while
 * mItems holds what is currently shown. The text form of SingleChoiceCustomAdapter.
 */
class SingleChoiceAdapter(var mContext: Context, var mItems: ArrayList<String>, var mCallback: Callback) : RecyclerView.Adapter<SingleChoiceAdapter.ItemViewHolder>(), Filterable {

    interface Callback {
        fun info(position: Int, text: String);
    }

    var aFilteredList = ArrayList<String>();

    var aData: ArrayList<String>;

    init {
        // aData starts as the same list object as mItems. publishResults later points mItems at
        // another list, leaving aData with the full set for the next filter.
        aData = mItems;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_single_choice_item_custom, parent, false);
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mItems.size;
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val text = mItems.get(position);

        // Rows alternate by position: 0, 2, 4 are white, and odd rows get the tinted color.
        if (position % 2 == 0){
            holder.bg.setBackgroundColor(mContext.resources.getColor(android.R.color.white));
        } else {
            holder.bg.setBackgroundColor(mContext.resources.getColor(R.color.lite_primary_color_recycle_item));
        }

        // A text choice has no status, so the indicator is not shown.
        holder.mCustomIndicator.visibility = View.GONE;

        holder.mName.text = text;

        holder.mName.setOnClickListener {
            // position is the row's index in the currently shown list, not in aData.
            mCallback.info(position, text);
        }
    }

    override fun getFilter(): Filter {
        return (object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val charString: String = constraint!!.toString().lowercase(Locale.getDefault());

                // An empty query returns aData itself and restores every item. Otherwise the match
                // is a case-insensitive substring in the default locale, so "ra" keeps "Brand".
                val result = if (charString.isEmpty()) aData else {
                    val filtered = ArrayList<String>()
                    for (text in aData) {
                        if (text.lowercase(Locale.getDefault()).contains(charString)) {
                            filtered.add(text)
                        }
                    }
                    filtered;
                }

                val filterResults = FilterResults();
                filterResults.values = result
                // count mirrors the list size, for example 3 when three items match.
                filterResults.count = result.size;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The cast relies on performFiltering always storing an ArrayList<String> in
                // values.
                mItems = filterResults!!.values as ArrayList<String>;
                notifyDataSetChanged();
            }
        });
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mName: TextView = view.findViewById(R.id.inflate_single_item_text);
        var mCustomIndicator: ImageView = view.findViewById(R.id.img_indicator);
        var bg: LinearLayout = view.findViewById(R.id.inflate_menu_view);
    }

}
