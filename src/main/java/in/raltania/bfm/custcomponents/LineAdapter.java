/*
 * List adapter that shows each string in dataArray beside a checkbox whose state comes from the
 * matching slot of chkArray (1 is checked, anything else unchecked). Position 0 acts as an "ALL"
 * entry. Clicking either the checkbox or its row runs the same selection rules on chkArray and
 * redraws the list with notifyDataSetChanged. It then assigns the array to
 * DbUtilitiesActivity.setPosition, so the caller's array, this adapter and that static field all
 * refer to one array object.
 */
package in.raltania.bfm.custcomponents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.activity.R;

public class LineAdapter extends BaseAdapter {

    Context context;
    String[] dataArray;
    int[] chkArray;
    View.OnClickListener checkBoxListener;

    /**
     * chkArray must be at least as long as dataArray, since every position indexes both. context
     * must be an Activity because getView casts it to one.
     */
    public LineAdapter(Context context, String[] dataArray, int[] chkArray) {

        this.context = context;
        this.dataArray = dataArray;
        this.chkArray = chkArray;
    }

    @Override
    public int getCount() {
        return dataArray.length;
    }

    @Override
    public Object getItem(int position) {
        return dataArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView's viewHolder when given one. It rebinds text, colour, check state, tags
     * and both click listeners on every call, so a recycled row never keeps another position's
     * state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;

        if (convertView == null) {

            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.activity_linedialogadapter, parent, false);

            holder = new viewHolder();
            holder.lay  = convertView.findViewById(R.id.layParent);
            holder.chkSelection = convertView.findViewById(R.id.chkLine);
            holder.txtTitle = convertView.findViewById(R.id.txtLine);
            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(dataArray[position]);
        // Only the colour depends on the "ALL" text; the selection rules below treat position 0 as
        // ALL whatever its text.
        if(holder.txtTitle.getText().toString().equalsIgnoreCase("ALL")) {
            holder.txtTitle.setTextColor(Color.parseColor("#00849c"));
        } else {
            holder.txtTitle.setTextColor(Color.parseColor("#000000"));
        }

        if (chkArray[position] == 1) {
            holder.chkSelection.setChecked(true);
        } else {
            holder.chkSelection.setChecked(false);
        }

        // The click listeners read the row position back from this tag.
        holder.chkSelection.setTag(position);
        final viewHolder finalHolder = holder;

        checkBoxListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                int itemCount = dataArray.length;

                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state here.
                if (finalHolder.chkSelection.isChecked()) {

                    ICaster.Toast_msg(context, dataArray[position] + " is Selected", 0, 0);

                    if (position == 0) { // and clicked position is equal to ALL

                        // selecting ALL selects every item
                        for (int ic = 0; ic < itemCount; ic++) {
                            chkArray[ic] = 1;
                        }
                        notifyDataSetChanged();

                    }

                    // Example with [ALL, A, B, C] and chkArray [0,1,1,0]: checking C gives
                    // [0,1,1,1], the scan below finds A to C all set, and ALL becomes 1.
                    chkArray[position] = 1;

                    boolean isAllSelected = false;

                    // The scan starts at 1 so ALL's own slot does not count. With only the ALL
                    // entry the loop never runs, but that slot was already set just above.
                    for (int ic = 1; ic < itemCount; ic++) {

                        if (chkArray[ic] == 1) {
                            isAllSelected = true;

                        } else {

                            // item is not selected no need to loop continue.
                            isAllSelected = false;
                            break;
                        }

                    }

                    // if all Items are selected ALL item also will select automatically
                    if (isAllSelected) {

                        chkArray[0] = 1;

                    }

                    notifyDataSetChanged();

                } else {

                    // deselection of All Item
                    if (position == 0) {

                        // deselecting ALL deselects every item
                        for (int ic = 0; ic < itemCount; ic++) {
                            chkArray[ic] = 0;
                        }
                        notifyDataSetChanged();

                    }

                    // if any item is deselected [ALL ITEM] also will be deselected
                    chkArray[0] = 0;
                    // Example: unchecking B in [1,1,1,1] gives [0,1,0,1].
                    chkArray[position] = 0;
                    notifyDataSetChanged();

                }

                // Assigns the same array object to the static field after every click.
                DbUtilitiesActivity.setPosition = chkArray;

            }
        };

        holder.chkSelection.setOnClickListener(checkBoxListener);

        holder.lay.setTag(position);
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is not the checkbox, so its state is flipped by hand first; the rest
                // repeats the checkbox listener's rules on the new state.
                if (finalHolder.chkSelection.isChecked()) {
                    finalHolder.chkSelection.setChecked(false);
                } else {
                    finalHolder.chkSelection.setChecked(true);
                }

                int position = (int) v.getTag();

                int itemCount = dataArray.length;

                if (finalHolder.chkSelection.isChecked()) {

                    ICaster.Toast_msg(context, dataArray[position] + " is Selected", 0, 0);

                    if (position == 0) { // and clicked position is equal to ALL

                        // selecting ALL selects every item
                        for (int ic = 0; ic < itemCount; ic++) {
                            chkArray[ic] = 1;
                        }
                        notifyDataSetChanged();

                    }

                    chkArray[position] = 1;

                    boolean isAllSelected = false;

                    for (int ic = 1; ic < itemCount; ic++) {

                        if (chkArray[ic] == 1) {
                            isAllSelected = true;

                        } else {

                            // item is not selected no need to loop continue.
                            isAllSelected = false;
                            break;
                        }

                    }

                    // if all Items are selected ALL item also will select automatically
                    if (isAllSelected) {

                        chkArray[0] = 1;

                    }

                    notifyDataSetChanged();

                } else {

                    // deselection of All Item
                    if (position == 0) {

                        // deselecting ALL deselects every item
                        for (int ic = 0; ic < itemCount; ic++) {
                            chkArray[ic] = 0;
                        }
                        notifyDataSetChanged();

                    }

                    // if any item is deselected [ALL ITEM] also will be deselected
                    chkArray[0] = 0;
                    chkArray[position] = 0;
                    notifyDataSetChanged();

                }
                DbUtilitiesActivity.setPosition = chkArray;

            }
        });
        return convertView;
    }

    /**
     * Caches the three child views of one row and is stored as that row view's tag.
     */
    static class viewHolder {

        TextView txtTitle;
        CheckBox chkSelection;
        LinearLayout lay;
    }

}
