/*
 * Both constructors load the same asset font, so views built in code look like views inflated from
 * layouts. Each instance loads its own Typeface.
 */
package in.raltania.bfm.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app's book font (assets/ClanOT-Book.otf).
 */
public class TextViewfont extends TextView {

    public TextViewfont(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ClanOT-Book.otf"));
    }

    public TextViewfont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ClanOT-Book.otf"));
    }
}
