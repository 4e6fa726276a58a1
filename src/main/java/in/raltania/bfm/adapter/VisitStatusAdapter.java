/*
 * Renders one schedule row per cursor record, showing the farm code, a code-and-name label, the
 * age and the gap days. A status area is tinted green for visited farms and red otherwise. getView
 * reuses the row view handed in when there is one and inflates a new row when there is not. It
 * then moves the stored cursor to the requested position before reading columns by name.
 */
package in.raltania.bfm.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import in.raltania.bfm.activity.R;

public class VisitStatusAdapter extends SimpleCursorAdapter
{
	/**
	 * This is the same cursor passed to the superclass. getView moves it, so after a call its
	 * position is the last row drawn.
	 */
	private Cursor cursor;
	private Context context;

	//constructor
	public VisitStatusAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) 
	{
		super(context, layout, cursor, from, to);
		this.cursor = cursor;
		this.context = context;
	}


	public View getView(int pos, View inView, ViewGroup parent) 
	{
		View vi = inView;
		
		if (inView == null) 
		{
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = li.inflate(R.layout.ui_myschedule_table_view, null);
		}

		// Each column is looked up by name on every call; a column missing from the query gives
		// index -1.
		cursor.moveToPosition(pos);
		String farmCode = cursor.getString(cursor.getColumnIndex("_id"));
		String farmName = cursor.getString(cursor.getColumnIndex("FARM_NAME_VILLAGE"));
		String farmAge = cursor.getString(cursor.getColumnIndex("AGE"));
		String status = cursor.getString(cursor.getColumnIndex("STATUS"));
		String statusDays = cursor.getString(cursor.getColumnIndex("GAP_DAYS"));

		final TextView tvFarmCode_id = (TextView) vi.findViewById(R.id.tv_fv_farmcode_id);
		tvFarmCode_id.setText(farmCode);

		final TextView tvFarmName = (TextView) vi.findViewById(R.id.tv_fv_farmname);
		String farmName_farmCode = farmCode + " - " + farmName;
		tvFarmName.setText(farmName_farmCode);

		// The age value goes into the view with id tv_fv_status.
		final TextView tvFarmAge = (TextView) vi.findViewById(R.id.tv_fv_status);
		tvFarmAge.setText(farmAge);

		final TextView tvFarmStatusDays = (TextView) vi.findViewById(R.id.tv_fv_gapdays);
		tvFarmStatusDays.setText(statusDays);

		final LinearLayout layout = (LinearLayout) vi.findViewById(R.id.layoutStatus);
		// Only the exact text VISITED gives green, and the status must be non-null.
		if (status.equals("VISITED"))
			layout.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_green));
		else
			layout.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_red));

		final Button btnInTime = (Button) vi.findViewById(R.id.btn_in_time);
		return vi;
	}

}
