package in.raltania.bfm.medicineissue.custcomponents;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The medicine screens' text field: the same font EditText as
 * in.raltania.bfm.customeview.EdittextFont.
 */
public class EdittextFont extends in.raltania.bfm.customeview.EdittextFont {

    /**
     * Only the XML constructor exists, as in the parent, so this view is meant for layouts.
     */
    public EdittextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
