/*
 * Declares only the (Context, AttributeSet) constructor, which is the one layout inflation calls.
 * Each instance loads the typeface from the assets again.
 */
package in.raltania.bfm.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in the app's book font (assets/ClanOT-Book.otf).
 */
public class EdittextFont extends EditText {

    public EdittextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ClanOT-Book.otf"));
    }
}
