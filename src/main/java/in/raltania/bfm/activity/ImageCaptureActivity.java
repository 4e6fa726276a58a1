/*
 * Takes one photo with the legacy android.hardware.Camera API, shows it, and returns the path of
 * the saved file to the calling activity. The activity acts as the surface callback, the shutter
 * callback and the JPEG callback all at once. The surface callbacks attach, configure and release
 * the shared mCamera. The camera button calls takePicture, and onPictureTaken passes the JPEG
 * bytes to SaveNotes, which displays them in img_farm and keeps them in buffer. Save writes buffer
 * to a time-stamped .jpg in an app-private directory and returns that path as the "captured_image"
 * extra with RESULT_OK; Reset hides the photo and brings back the live preview.
 */
package in.raltania.bfm.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.customeview.EdittextFont;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PictureCallback, Camera.ShutterCallback {
    private static final String TAG = ImageCaptureActivity.class.getSimpleName();
    private ImageButton btn_camera;
    /**
     * mCamera is shared by the click handlers, refresh and the surface callbacks. surfaceDestroyed
     * releases it and sets it to null, and every path that opens the camera first checks for null
     * and opens it again.
     */
    Camera mCamera;
    CameraPreview camera_preview;
    SurfaceView mPreview;
    ImageView img_farm;
    private int PICK_IMAGE_REQUEST = 1;
    Button btnSavelocation, btnReset;
    private LinearLayout btnLayout;

    /**
     * buffer holds the JPEG bytes from the most recent capture; saveFile writes exactly these
     * bytes.
     */
    byte[] buffer;
    int bytesRead, bytesAvailable, bufferSize;
    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    int maxBufferSize = 1 * 1024 * 1024;
    private EdittextFont trck_farm_latitude, trck_farm_longtitude;

    private SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file that the farm latitude and longitude are read from.
     */
    private String sharedPrefFile = "kotlinsharedpreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image);
        sharedPreferences = getSharedPreferences(sharedPrefFile, MODE_PRIVATE);
        setupUI();

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The camera may have been released by surfaceDestroyed, so it is reopened on
                // demand.
                if (mCamera == null) {
                    mCamera = Camera.open();
                }

                try {
                    mCamera.startPreview();
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(mPreview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The argument order is shutter, raw, postview, jpeg. Passing this activity for
                // the first and last means onShutter fires first and onPictureTaken then receives
                // JPEG bytes; the raw and postview images are not requested.
                mCamera.takePicture(ImageCaptureActivity.this, null, null, ImageCaptureActivity.this);
            }
        });

        btnSavelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFile();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_farm.setVisibility(View.GONE);
                btnReset.setVisibility(View.GONE);
                btn_camera.setVisibility(View.VISIBLE);
                mPreview.setVisibility(View.VISIBLE);//SurfaceView
                btnSavelocation.setVisibility(View.GONE);
                // The camera stops its preview after takePicture, so refresh restarts it before
                // the surface becomes visible again.
                refresh();
            }
        });
    }

    private void saveFile() {
        try {
            ContextWrapper cw = new ContextWrapper(this);
            // getDir returns a private app directory, creating it if needed, named after the name
            // of the files directory.
            File directory = cw.getDir(getFilesDir().getName(), MODE_PRIVATE);
            File mFile = new File(directory + "/");
            // The name is built from whole seconds since the epoch: 1700000000 gives
            // "ETS_FREG_1700000000". Two saves within the same second produce the same name, and
            // the later save overwrites the earlier one.
            String unique = "ETS_FREG_" + Long.valueOf(System.currentTimeMillis() / 1000).toString();
            String relativeLocation = mFile.getAbsolutePath() + unique + ".jpg";
            Log.e("URL", relativeLocation);
            FileOutputStream streamOut = new FileOutputStream(relativeLocation);

            streamOut.write(buffer);
            streamOut.close();

            OutputStream stream = new FileOutputStream(relativeLocation);
            stream.write(buffer);
            stream.close();
            Log.d(TAG, "saveFile: Stored File Name ==>" + relativeLocation);

            Intent intent = new Intent();
            intent.putExtra("captured_image", relativeLocation);
            // The caller receives the absolute file path under the "captured_image" key, and
            // finish returns control to the caller.
            setResult(RESULT_OK, intent);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupUI() {
        trck_farm_latitude = findViewById(R.id.trck_farm_latitude);
        // If the preference key is missing, the field shows the literal text given as the default.
        trck_farm_latitude.setText(sharedPreferences.getString("pFarmLat", "Latitude"));

        trck_farm_longtitude = findViewById(R.id.trck_farm_longitude);
        trck_farm_longtitude.setText(sharedPreferences.getString("pFarmLong", "Latitude"));
        mPreview = findViewById(R.id.camerapreview);
        // The callback is registered before the surface exists, so surfaceCreated and
        // surfaceChanged run once the SurfaceView is laid out.
        mPreview.getHolder().addCallback(this);

        img_farm = findViewById(R.id.img_farm);
        btn_camera = findViewById(R.id.btn_savenotes);
        btnSavelocation = findViewById(R.id.btnSavelocation);
        btnLayout = findViewById(R.id.btnLayout);
        btnReset = findViewById(R.id.btnReset);
        // Camera.open() with no argument opens the first back-facing camera, and throws
        // RuntimeException if the camera is in use or unavailable.
        mCamera = Camera.open();
        mPreview.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        refresh();
    }

    public void refresh() {
        if (mCamera == null) {
            mCamera = Camera.open();
        }
        try {
            mCamera.startPreview();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mPreview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(mPreview.getHolder());
            }
        } catch (IOException exception) {
            // If attaching the preview fails, the camera is released and set to null so that later
            // code reopens it.
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // The first entry in the supported preview size list is used; the order of that
                // list depends on the device.
                Camera.Size sizes = parameters.getSupportedPreviewSizes().get(0);
                parameters.setPreviewSize(sizes.width, sizes.height);
                // Photos are fixed at 1280x720 JPEG with quality 85.
                parameters.setPictureSize(1280, 720);
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(85);
                // If either coordinate field does not hold a number, parseFloat throws
                // NumberFormatException. The RuntimeException catch swallows it, and none of these
                // parameters, including the size and quality settings, are applied.
                parameters.setGpsLatitude(Float.parseFloat(ICaster.getEt_String(trck_farm_latitude)));
                parameters.setGpsLongitude(Float.parseFloat(ICaster.getEt_String(trck_farm_longtitude)));
                this.mCamera.setParameters(parameters);
                this.mCamera.setDisplayOrientation(90);
                this.mCamera.startPreview();
            } catch (RuntimeException e) {
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Stopping and releasing frees the camera for other apps; setting it to null makes
            // refresh or the camera button reopen it later.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            SaveNotes(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShutter() {
        // Shown at the moment of exposure, before the JPEG bytes arrive in onPictureTaken.
        ICaster.Toast_msg(this, "Please Wait......!", Toast.LENGTH_SHORT, 0);
    }

    private void SaveNotes(byte[] data) {
        try {
            Bitmap bitmap;
            // The whole JPEG is decoded at full size so it can be shown in img_farm.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            img_farm.setImageBitmap(bitmap);
            byte[] bArray = new byte[bufferSize];
            // buffer keeps a reference to the camera's array, and saveFile later writes it as is.
            buffer = data;
            img_farm.setVisibility(View.VISIBLE);
            btn_camera.setVisibility(View.GONE);
            mPreview.setVisibility(View.GONE);//SurfaceView
            btnLayout.setVisibility(View.VISIBLE);
            btnSavelocation.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.VISIBLE);
            // The preview is restarted behind the hidden surface so that Reset can show a live
            // image again straight away.
            refresh();
        } catch (Exception E) {
        }
    }


}
