package in.raltania.bfm.custcomponents;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that decides on a key by matching the current text (dest) before the key is
 * applied.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	Pattern mPattern;
	int count = 0;
	boolean isFive = true;

	public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
		// Limits are reduced by one because the check runs on text before the new character lands,
		// e.g. (5,2) lets dest hold up to 4 digits and 1 decimal.
		mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
				+ "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		Matcher matcher = mPattern.matcher(dest);
		// Returning "" drops the incoming character; null keeps it as typed.
		if (!matcher.matches())
			return "";
		return null;
	}

}
