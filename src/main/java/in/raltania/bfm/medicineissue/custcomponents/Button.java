package in.raltania.bfm.medicineissue.custcomponents;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The medicine screens' button: the same font button as in.raltania.bfm.customeview.Button.
 */
public class Button extends in.raltania.bfm.customeview.Button {

    /**
     * Adds nothing; the font and behaviour come from the customeview Button.
     */
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
