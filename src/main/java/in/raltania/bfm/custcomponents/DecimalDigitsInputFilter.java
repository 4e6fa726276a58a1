package in.raltania.bfm.custcomponents;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that decides on a key by matching the text that would result once the key is
 * applied.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	Pattern mPattern;
	int count = 0;
	boolean isFive = true;

	public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
		// Limits apply to the text as it would read after the edit,
		// e.g. (5,2) lets the field hold up to 5 digits and 2 decimals.
		mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero
				+ "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		Matcher matcher = mPattern.matcher(result);
		// Returning "" drops the incoming character; null keeps it as typed.
		if (!matcher.matches())
			return "";
		return null;
	}

}
