package in.raltania.bfm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a stored photo file in an ImageView, scaled down to thumbnail size; when the file is
 * missing or cannot be decoded the placeholder drawable is shown instead.
 */
public class ImageLoader {

    /**
     * The decoded image is halved until its sides are no more than about this many pixels.
     */
    private static final int REQUIRED_SIZE = 200;

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String path, int stub_id, ImageView imageView) {
        Bitmap bitmap = decodeFile(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(stub_id);
        }
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A missing or undecodable file leaves the size unset (-1), so the placeholder is shown.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int scale = 1;
        // Doubles while both halved sides stay at least 200. Example: 1000×800 gives scale 4 and a
        // 250×200 bitmap. Images under 400 px on a side decode at full size.
        while (bounds.outWidth / scale / 2 >= REQUIRED_SIZE && bounds.outHeight / scale / 2 >= REQUIRED_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
