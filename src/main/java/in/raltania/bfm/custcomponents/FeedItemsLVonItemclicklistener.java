/*
 * Fills a feed entry form from a tapped list row. onItemClick reads the row's date, item
 * description, consumed amount and stock, and copies them into the EditTexts given to the
 * constructor. It then selects the matching item in the spinner through SelectSpinnerItemByValue.
 */
package in.raltania.bfm.custcomponents;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.raltania.bfm.activity.R;

public class FeedItemsLVonItemclicklistener {

    EditText ed_feedDate, ed_feedconsumed, ed_feedstock;
    Spinner spin_itemcode;
    ArrayAdapter adapter;
    TextView tvFditms_DateShow, tvFditms_Feedconsumed, tvFditms_Feedstock,
            tvFditms_Itemdesc;

    public FeedItemsLVonItemclicklistener(EditText ed_feedDate,
                                          Spinner spin_itemcode, ArrayAdapter adapter, EditText ed_feedconsumed,
                                          EditText ed_feedstock) {
        super();
        this.ed_feedDate = ed_feedDate;
        this.spin_itemcode = spin_itemcode;
        this.adapter = adapter;
        this.ed_feedconsumed = ed_feedconsumed;
        this.ed_feedstock = ed_feedstock;
    }

    /**
     * The clicked row must contain all four TextView ids, or findViewById returns null and getText
     * throws. The TextView fields are overwritten on every click.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id, double bagConversion) {

        tvFditms_DateShow = view.findViewById(R.id.tvFditms_DateShow);
        tvFditms_Itemdesc = view.findViewById(R.id.tvFditms_Itemdesc);
        tvFditms_Feedconsumed = view
                .findViewById(R.id.tvFditms_Feedconsumed);
        tvFditms_Feedstock = view.findViewById(R.id.tvFditms_Feedstock);

        String feedDate = tvFditms_DateShow.getText().toString();
        String itemdesc = tvFditms_Itemdesc.getText().toString();
        String feedConsumed = tvFditms_Feedconsumed.getText().toString();
        String feedStock = tvFditms_Feedstock.getText().toString();
        // The consumed text must parse as a double, or NumberFormatException propagates; for
        // example "3" with bagConversion 500 shows 1.5.
        double newFeedConsumed = Double.parseDouble(feedConsumed)
                * bagConversion / 1000.0; // KG CONVERSION GRMS/1000
        ed_feedDate.setText(feedDate);
        ed_feedconsumed.setText(String.valueOf(newFeedConsumed));
        ed_feedstock.setText(feedStock);
        SelectSpinnerItemByValue(spin_itemcode, adapter, itemdesc);
    }

    public void SelectSpinnerItemByValue(Spinner spnr, ArrayAdapter adapter,
                                         String value) {

        // Matches on the text before the first hyphen, so value "F01-Starter" selects an item
        // "F01-Grower". The first match wins, and no match leaves the selection unchanged.
        for (int position = 0; position < adapter.getCount(); position++) {
            // Each comparison is logged at warning level.
            Log.w("Feed listener", value + "  :  "
                    + adapter.getItem(position).toString());
            if (value.split("\\-")[0].equals(adapter.getItem(position)
                   .toString().split("\\-")[0])) {
               spin_itemcode.setSelection(position);
                return;
            }

        }

    }

}
