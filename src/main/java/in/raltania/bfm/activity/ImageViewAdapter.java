/*
 * Adapts an in-memory list of TmpMortalityPOJO objects to ui_mortality_view rows showing date,
 * reason, quantity and an optional image. Every getView call inflates a new row from the layout
 * and fills it from the list entry at that position. Images longer than three bytes are decoded;
 * shorter ones get the icon_no_image drawable.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.raltania.bfm.pojo.TmpMortalityPOJO;

import java.util.List;

public class ImageViewAdapter extends BaseAdapter {
    /**
     * Replaced by the list entry on each getView call, so it only ever holds the row most recently
     * drawn.
     */
    TmpMortalityPOJO resultp = new TmpMortalityPOJO();
    Context context;
    List<TmpMortalityPOJO> data;
    LayoutInflater inflater;

    public ImageViewAdapter(Context context, List<TmpMortalityPOJO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if the adapter was built with a null list.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null and 0 for every position, so callers cannot look up items or ids through
        // the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row on each call and never reuses the recycled view passed in.
        itemView = inflater.inflate(R.layout.ui_mortality_view, parent, false);
        resultp = data.get(position);
        TextView tv_date = itemView.findViewById(R.id.tvDateShow);
        tv_date.setText(resultp.getMort_date());
        TextView tv_Reason = itemView.findViewById(R.id.tvReasonShow);
        tv_Reason.setText(resultp.getMort_reason());
        TextView tv_Qty = itemView.findViewById(R.id.tvMortqtyShow);
        // String.valueOf converts the quantity whatever its type, and a null reference becomes the
        // text "null".
        tv_Qty.setText(String.valueOf(resultp.getMort_qty()));

        byte[] image = resultp.getImage();
        ImageView pImage = itemView.findViewById(R.id.img_mort);
        // A null image leaves the image view exactly as inflated.
        if (image != null) {
            // Byte arrays of three bytes or fewer count as no image; for example, a 2-byte value
            // shows the placeholder instead of being decoded.
            if (image.length > 3) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                pImage.setImageBitmap(bitmap);
            } else {
                pImage.setImageResource(R.drawable.icon_no_image);
                pImage.setVisibility(View.GONE);
            }
        }

        return itemView;
    }
}
