/*
 * Keeps a string list and a parallel boolean array of ticks, and rebuilds the adapter's one entry
 * from them after every change. setItems must run first: it creates the tick array, all false, and
 * until then items and selection are null. The tick dialog edits that same array through onClick.
 */
package in.raltania.bfm.custcomponents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that lets the user tick several items in a dialog; it shows the ticked items joined by
 * ", " as its single entry.
 */
public class MultiSelectSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	String[] items = null;
	boolean[] selection = null;
	ArrayAdapter<String> simple_adapter;

	public MultiSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		simple_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(simple_adapter);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the item's index in items, so it indexes selection directly.
		selection[which] = isChecked;
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	/**
	 * Opens the tick list instead of the spinner's drop-down.
	 */
	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMultiChoiceItems(items, selection, this);
		// The OK button has no listener; it only closes the dialog, since each tick was already
		// stored by onClick.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
		return true;
	}

	public void setItems(String[] items) {
		this.items = items;
		selection = new boolean[items.length];
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	/**
	 * Ticks only the item at index.
	 */
	@Override
	public void setSelection(int index) {
		// An index outside 0 to length-1 leaves every item unticked and the display empty.
		for (int i = 0; i < selection.length; i++) {
			selection[i] = (i == index);
		}
		simple_adapter.clear();
		simple_adapter.add(buildSelectedItemString());
	}

	public List<String> getSelectedStrings() {
		List<String> selected = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			if (selection[i]) {
				selected.add(items[i]);
			}
		}
		return selected;
	}

	private String buildSelectedItemString() {
		StringBuilder sb = new StringBuilder();
		// For items {A, B, C} with B and C ticked this yields "B, C".
		for (int i = 0; i < items.length; i++) {
			if (selection[i]) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}
}
