/*
 * Fills ui_mortality_view rows from a cursor, reading Mort_date, Mort_qty and Mort_reason as text
 * and the image column as a blob. Each call moves the stored cursor to the requested position
 * before reading. A blob longer than three bytes is decoded into the image view; a shorter one
 * gets the icon_no_image drawable.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ImageCursorAdapter_View extends SimpleCursorAdapter {

    private Context context;
    /**
     * Stored so getView can move it to each row's position directly.
     */
    private Cursor c;

    public ImageCursorAdapter_View(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.c = c;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout's root layout parameters are not applied.
            v = vi.inflate(R.layout.ui_mortality_view, null);

        }

        c.moveToPosition(position);
        String tvDate = c.getString(c.getColumnIndex("Mort_date"));
        String tvMortqty = c.getString(c.getColumnIndex("Mort_qty"));
        String tvReason = c.getString(c.getColumnIndex("Mort_reason"));
        // getBlob returns null for a NULL value, which is handled by the else branch below.
        byte[] image = c.getBlob(c.getColumnIndex("image"));

        if (image != null) {
            ImageView pImage = (ImageView) v.findViewById(R.id.img_mort);
            // Blobs of three bytes or fewer, such as an empty or 2-byte value, are treated as no
            // image rather than decoded.
            if (image.length > 3) {
                // decodeByteArray returns null for bytes it cannot decode, which leaves the image
                // view empty.
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                pImage.setImageBitmap(bitmap);
            } else {
                pImage.setImageResource(R.drawable.icon_no_image);
                pImage.setVisibility(View.GONE);
            }
            pImage.setVisibility(View.GONE);
        } else {
            ImageView pImage = (ImageView) v.findViewById(R.id.img_mort);
            pImage.setVisibility(View.GONE);
        }
        TextView tvMort_date = (TextView) v.findViewById(R.id.tvDateShow);
        tvMort_date.setText(tvDate);

        TextView tv_Mortqty = (TextView) v.findViewById(R.id.tvMortqtyShow);
        tv_Mortqty.setText(tvMortqty);

        TextView tv_Mort_reason = (TextView) v.findViewById(R.id.tvReasonShow);
        tv_Mort_reason.setText(tvReason);

        return v;

    }
}
