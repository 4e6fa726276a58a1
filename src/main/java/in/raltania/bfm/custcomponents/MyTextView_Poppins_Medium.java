package in.raltania.bfm.custcomponents;

import android.content.Context;

import in.raltania.bfm.customeview.TextViewfont;

/**
 * Font TextView used in map info windows; the same view as customeview.TextViewfont.
 */
public class MyTextView_Poppins_Medium extends TextViewfont {

	/**
	 * With only this constructor, the view can be made in code but not inflated from layout XML.
	 */
	public MyTextView_Poppins_Medium(Context context) {
		super(context);
	}
}
