/*
 * Copies a tapped mortality row into an entry form. onItemClick reads quantity, date and reason
 * text from the row and writes quantity and date to the EditTexts given to the constructor. It
 * then selects the spinner entry whose toString equals the reason.
 */
package in.raltania.bfm.custcomponents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.raltania.bfm.activity.R;

public class MortalityLVonItemclicklistener {

    TextView tv_qtyshow, tv_dateshow,tv_reasonShow;
    EditText ed_txt_qty, ed_txt_mortdate;
    Spinner spinner_reason;
    ArrayAdapter adapter;

    public MortalityLVonItemclicklistener(EditText ed_txt_qty,
                                          EditText ed_txt_mortdate, Spinner spinner_reason,
                                          ArrayAdapter adapter) {
        super();
        this.ed_txt_qty = ed_txt_qty;
        this.ed_txt_mortdate = ed_txt_mortdate;
        this.spinner_reason = spinner_reason;
        this.adapter = adapter;
    }

    /**
     * The row must contain the three TextView ids used, or findViewById returns null and getText
     * throws.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        tv_qtyshow = view.findViewById(R.id.tvMortqtyShow);
        tv_dateshow = view.findViewById(R.id.tvDateShow);
        tv_reasonShow = view.findViewById(R.id.tvReasonShow);

        String getqty = tv_qtyshow.getText().toString();
        String getdate = tv_dateshow.getText().toString();
        String getreason = tv_reasonShow.getText().toString();

        ed_txt_qty.setText(getqty);
        ed_txt_mortdate.setText(getdate);

        SelectSpinnerItemByValue(spinner_reason, adapter, getreason);

    }

    /**
     * The comparison is exact and case-sensitive, unlike the medicine listener. The first match
     * wins, and a reason with no matching entry leaves the spinner unchanged.
     */
    public void SelectSpinnerItemByValue(Spinner spnr, ArrayAdapter adapter,
                                         String value) {

        for (int position = 0; position < adapter.getCount(); position++) {
            if (value.equals(adapter.getItem(position).toString())) {
                spinner_reason.setSelection(position);
                return;
            }
        }

    }

}
