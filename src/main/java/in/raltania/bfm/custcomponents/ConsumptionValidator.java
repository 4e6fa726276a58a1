/*
 * Keeps an EditText's text within a decimal number pattern by dropping the last character whenever
 * the new text fails to match. The one-argument constructor allows up to 3 digits before the point
 * and 3 after; the other takes those two limits from its counts.
 */
package in.raltania.bfm.custcomponents;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ConsumptionValidator implements TextWatcher {


    Pattern mPattern;
    EditText edtxtConsumed;
    private Pattern sPattern = null;

    public ConsumptionValidator(
            EditText paramEditText) {
        edtxtConsumed = paramEditText;
        // An empty string, a bare ".", "12." and "123.456" all match; "1234" does not, so typing a
        // fourth whole digit is undone.
        sPattern = Pattern.compile("^([0-9]{1,3})?(\\.[0-9]{0,3}?)?$");
    }

    public ConsumptionValidator(
            EditText paramEditText, int count1, int count2) {
        edtxtConsumed = paramEditText;
        // With counts 5 and 2 this allows up to five whole digits and two decimals, e.g.
        // "12345.67".
        sPattern = Pattern.compile("^([0-9]{1,"+ count1+"})?(\\.[0-9]{0,"+ count2 +"}?)?$");
    }

    private boolean isValid(CharSequence paramCharSequence) {
        return sPattern.matcher(paramCharSequence).matches();
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Empty text is skipped, and only one character is removed per pass; if this watcher is
        // attached to the same field, setText runs it again, so trimming repeats until the text
        // matches.
        if (paramEditable.length() > 0
                && !isValid(paramEditable)) {

            String str = paramEditable.subSequence(0,
                    paramEditable.length() - 1).toString();

            edtxtConsumed.setText(str);
            // The cursor goes to the end of the text as it stands after any further trimming.
            edtxtConsumed.setSelection(edtxtConsumed.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence,
                              int paramInt1, int paramInt2, int paramInt3) {
    }


}
