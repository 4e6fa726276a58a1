/*
 * Sets the font once, in the only constructor, which loads it from the app assets for every Button
 * built.
 */
package in.raltania.bfm.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Button drawn in the app's medium font (assets/ClanOT-Medium.otf).
 */
public class Button extends android.widget.Button {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ClanOT-Medium.otf"));
    }
}
