/*
 * Copies a tapped medicine list row into an entry form. onItemClick reads date, category, item
 * code, description, quantity and unit from the row's TextViews and writes four of them into the
 * EditTexts given to the constructor. It then selects the category spinner entry whose text
 * matches the category, and the item spinner entry whose code matches the row's code. Both lookups
 * ignore case, take the first match and leave the spinner unchanged when nothing matches.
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

public class MediItemsLVonItemclicklistener {

    TextView tvMeditms_Date, tvMeditms_Category, tvMeditms_ItemCode,
            tvMeditms_Desc, tvMeditms_Qty, tvMeditms_Uom, tvMeditms_Id;

    private EditText ed_medi_Date, ed_medi_desc, ed_medi_uom, ed_medi_qty;
    private Spinner spin_itemcate, spin_itemcode;
    ArrayAdapter Cate_adapter,Item_adapter;
    /**
     * The adapters and widgets are fixed at construction and reused on every click.
     */
    public MediItemsLVonItemclicklistener(EditText ed_medi_Date,
                                          Spinner spin_itemcate, ArrayAdapter cate_adapter,
                                          Spinner spin_itemcode, ArrayAdapter<MedicineItemsSpinner> item_adapter,
                                          EditText ed_medi_desc, EditText ed_medi_uom, EditText ed_medi_qty) {
        super();
        this.ed_medi_Date = ed_medi_Date;
        this.spin_itemcate = spin_itemcate;
        this.Cate_adapter = cate_adapter;
        this.spin_itemcode = spin_itemcode;
        this.Item_adapter = item_adapter;
        this.ed_medi_desc = ed_medi_desc;
        this.ed_medi_uom = ed_medi_uom;
        this.ed_medi_qty = ed_medi_qty;
    }

    /**
     * The clicked row must contain each of the six TextView ids used here, or findViewById returns
     * null and getText throws.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        tvMeditms_Date = view.findViewById(R.id.tvMeditms_Date);
        tvMeditms_Category = view.findViewById(R.id.tvMeditms_Category);
        tvMeditms_ItemCode = view.findViewById(R.id.tvMeditms_ItemCode);
        tvMeditms_Desc = view.findViewById(R.id.tvMeditms_Desc);
        tvMeditms_Qty = view.findViewById(R.id.tvMeditms_Qty);
        tvMeditms_Uom = view.findViewById(R.id.tvMeditms_Uom);

        String medi_date = tvMeditms_Date.getText().toString();
        String medi_category = tvMeditms_Category.getText().toString();
        String medi_code = tvMeditms_ItemCode.getText().toString();
        String medi_desc = tvMeditms_Desc.getText().toString();
        String medi_qty = tvMeditms_Qty.getText().toString();
        String medi_Uom = tvMeditms_Uom.getText().toString();

        // Category is read from the row and selected in the category spinner.
        ed_medi_Date.setText(medi_date);
        ed_medi_desc.setText(medi_desc);
        ed_medi_qty.setText(medi_qty);
        ed_medi_uom.setText(medi_Uom);



        selectCategoryByValue(medi_category);
        SelectSpinnerItemByValue(spin_itemcode, Item_adapter, medi_code);
    }

    /**
     * Compares each category adapter entry's toString with value, skipping null entries; a null
     * adapter makes this a no-op.
     */
    private void selectCategoryByValue(String value) {
        if (Cate_adapter == null) {
            return;
        }
        for (int position = 0; position < Cate_adapter.getCount(); position++) {
            Object item = Cate_adapter.getItem(position);
            if (item != null && item.toString().equalsIgnoreCase(value)) {
                spin_itemcate.setSelection(position);
                return;
            }
        }
    }

    /**
     * Matches on getITEM_CODE alone, not on the code/description/category text from toString, so
     * every item needs a non-null code. A null adapter does nothing.
     */
    public void SelectSpinnerItemByValue(Spinner spnr, ArrayAdapter<MedicineItemsSpinner> adapter,
                                         String value) {
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                // Logs each comparison at warning level with the item's full toString text.
                Log.w("MedicineItemsSpinner listener", value + "  :  "
                        + adapter.getItem(position).toString());
                if (adapter.getItem(position).getITEM_CODE().toString().equalsIgnoreCase(value)) {
                    spin_itemcode.setSelection(position);
                    return;
                }

            }
        }
    }
}
