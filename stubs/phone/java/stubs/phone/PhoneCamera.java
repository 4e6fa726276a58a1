// Stands in for the phone's camera hardware (android.hardware.Camera) for the start command and the tests:
// Robolectric's own camera shadow answers only the three-callback takePicture; a picture taken with the
// four-callback form here fires the shutter and hands the JPEG callback a small placeholder photo.
package stubs.phone;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /**
     * Fires at once, ignoring raw and postview; a real Camera calls back later.
     */
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg == null) return;
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(150, 120, 80));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
        System.out.println("camera: picture taken");
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
