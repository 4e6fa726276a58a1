/*
 * Shows a live camera preview on its own surface. It registers itself as the surface callback: the
 * camera is opened and attached when the surface is created, and the preview starts on
 * surfaceChanged.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "Preview";
    public Camera camera;
    SurfaceHolder mHolder;
    
   

    public CameraPreview(Context context) {
        super(context);
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Push-buffer surfaces are needed for camera preview on older Android releases.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    	// Camera.open() with no argument opens the first back-facing camera.
    	camera = Camera.open();
    	 try {
				camera.setPreviewDisplay(holder);
				camera.setPreviewCallback(new PreviewCallback() {

					@Override
					public void onPreviewFrame(byte[] data, Camera previewCamera) {
						// Each preview frame triggers a redraw of this view.
						CameraPreview.this.invalidate();
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}

    }

    /**
     * The camera is stopped and released here, and the field is cleared.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    	camera.stopPreview();
    	camera.release();
        camera = null;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    	// The preview starts only here, once the surface size is known.
    	camera.startPreview();
    }

   
}
