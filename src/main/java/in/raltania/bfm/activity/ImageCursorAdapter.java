/*
 * Fills ui_mortality_view rows from a cursor, reading date, quantity and reason from the
 * tmp_Mort_* columns and an image file name from image_url. The row is positioned by moving the
 * stored cursor to each requested position. A non-null file name is resolved to a path under the
 * external Downloads temp folder and passed to ImageLoader together with the no_capture drawable.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import in.raltania.bfm.util.ImageLoader;

import java.io.File;

public class ImageCursorAdapter extends SimpleCursorAdapter {
    private Context context;
    /**
     * Kept so getView can move it to each row's position before reading columns.
     */
    private Cursor c;

    public ImageCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.c = c;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its image and text values are replaced.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.ui_mortality_view, null);
        }

        c.moveToPosition(position);
        // getColumnIndex returns -1 for a missing column, and getString then throws, so the cursor
        // must select all four columns.
        String tvDate = c.getString(c.getColumnIndex("tmp_Mort_date"));
        String tvMortqty = c.getString(c.getColumnIndex("tmp_Mort_qty"));
        String tvReason = c.getString(c.getColumnIndex("tmp_Mort_reason"));

        String image_filename = c.getString(c.getColumnIndex("image_url"));
        ImageView pImage = v.findViewById(R.id.img_mort);
        if (null != image_filename) {
            ImageLoader imageLoader;
            imageLoader = new ImageLoader(context);

            // Gives "<external storage>/Download/temp", so an image_url of "a.jpg" becomes
            // ".../Download/temp/a.jpg".
            File fpath = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/");

           imageLoader.DisplayImage(fpath.getAbsolutePath() + "/" + image_filename, R.drawable.no_capture, pImage);
            pImage.setVisibility(View.GONE);
        } else {
            pImage.setVisibility(View.GONE);
        }


        TextView tvMort_date = v.findViewById(R.id.tvDateShow);
        tvMort_date.setText(tvDate);

        TextView tv_Mortqty = v.findViewById(R.id.tvMortqtyShow);
        tv_Mortqty.setText(tvMortqty);

        TextView tv_Mort_reason = v.findViewById(R.id.tvReasonShow);
        tv_Mort_reason.setText(tvReason);

        return v;
    }
}
