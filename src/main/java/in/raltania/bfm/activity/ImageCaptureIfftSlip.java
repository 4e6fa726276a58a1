/*
 * Shows a live camera preview, takes one JPEG when the camera button is tapped, displays it, and
 * on save writes the bytes to a private app directory, returning the path under "captured_image".
 * The Camera in mCamera is shared by every method: setupUI opens it, refresh reopens it if it is
 * null and restarts the preview, the surface callbacks attach, configure and release it, and the
 * button handler reopens it before taking a picture. onPictureTaken passes the JPEG to SaveNotes,
 * which stores it in buffer; saveFile reads buffer, so a picture must be taken before the save
 * button is used.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ImageCaptureIfftSlip extends AppCompatActivity implements
        SurfaceHolder.Callback, Camera.PictureCallback, Camera.ShutterCallback {
    private static final String TAG = "ImageCaptureIfftSlip";

    SurfaceView mPreview;
    Camera mCamera;
    private LinearLayout btnLayout;
    Button btnReset;
    ImageView img_farm;
    CameraPreview camera_preview;
    Button btnSavelocation;
    private ImageButton btn_camera;
    private SharedPreferences sharedPreferences;
    private int PICK_IMAGE_REQUEST = 1;
    int bytesRead, bytesAvailable, bufferSize;
    int maxBufferSize = 1024 * 1024;
    private String sharedPrefFile = "kotlinsharedpreference";
    /**
     * Optional target name from the intent; a null or empty value makes saveFile build a
     * timestamped name instead.
     */
    private String imagefilename = "";
    /**
     * Holds the JPEG bytes of the last picture; it is set only in SaveNotes and stays null until a
     * picture arrives.
     */
    byte buffer[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_ifftslip);
        sharedPreferences = getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);

        if (getIntent().getExtras() != null) {
            // getStringExtra returns null when extras exist but this key is absent; saveFile
            // treats null like an empty name.
            imagefilename = getIntent().getStringExtra("CAPTURE_IFFTRNAME");
        }

        // Must run before the listeners below are set, because it looks up btn_camera and
        // btnSavelocation.
        setupUI();
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // surfaceDestroyed or a failed surfaceCreated can leave the camera released and
                // null, so refresh reopens it and restarts the preview before the capture.
                if (null == mCamera) {
                    Camera temp = mCamera;
                    refresh();
                }
                // This activity is passed as the shutter callback, which triggers onShutter, and
                // as the JPEG callback, which triggers onPictureTaken; raw and postview images are
                // not requested.
                mCamera.takePicture(ImageCaptureIfftSlip.this, null, null, ImageCaptureIfftSlip.this);
            }
        });

        btnSavelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFile();
            }
        });
    }

    private void saveFile() {
        try {
            ContextWrapper cw = new ContextWrapper(this);
            // getDir returns, and creates if needed, a private directory named from the app files
            // directory's name.
            File directory = cw.getDir(getFilesDir().getName(), Context.MODE_PRIVATE);
            File finalFile = new File(directory + "/");

            String filename = "";
            // Seconds since the epoch, so 1234567 ms gives "IFFTR_1234"; two saves in the same
            // second get the same name.
            String autofilename = "IFFTR_" + (System.currentTimeMillis() / 1000) + "";
            if (imagefilename == null || imagefilename.equals("")) {
                filename = autofilename;
            } else {
                filename = imagefilename;
            }

            // Builds "<directory>/<filename>.jpg"; an existing file with that name is truncated
            // and overwritten.
            String cFileName = finalFile.getAbsolutePath() + "/" + filename + ".jpg";
            Log.e("URL", cFileName);

            FileOutputStream fos = new FileOutputStream(cFileName);
            fos.write(buffer);
            fos.close();

            // Reopens the same path, truncating it again, and writes the same bytes, so the file
            // ends up holding one copy of the JPEG.
            OutputStream fout = new FileOutputStream(cFileName);
            fout.write(buffer);
            fout.close();

            Log.d(TAG, "saveFile: Stored File Name ==>" + cFileName);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("captured_image", cFileName);

            // Only reached when both writes succeed; on an IOException the activity stays open and
            // no result is set.
            setResult(Activity.RESULT_OK, returnIntent);
            finish();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, registers this activity for surface events, opens the default camera, then
     * starts the preview through refresh.
     */
    private void setupUI() {
        mPreview = findViewById(R.id.camerapreview);
        mPreview.getHolder().addCallback(this);
        img_farm = findViewById(R.id.img_farm);
        btn_camera = findViewById(R.id.btn_savenotes);
        btnSavelocation = findViewById(R.id.btnSavelocation);
        btnLayout = findViewById(R.id.btnLayout);
        mCamera = Camera.open();
        mPreview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        refresh();

    }

    /**
     * Reopens the camera if it was released, starts the preview with a 90-degree display rotation
     * and attaches the preview surface; an IOException from setPreviewDisplay is only logged.
     */
    public void refresh() {
        if (mCamera == null)
            mCamera = Camera.open();
        try {
            mCamera.startPreview();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mPreview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Attaches the camera once the surface exists; if that fails the camera is released and nulled
     * so refresh can reopen it later.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(mPreview.getHolder());
            }
        } catch (IOException e) {
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * Uses the first supported preview size, a 640x480 JPEG picture size and quality 85; a
     * RuntimeException from setParameters is ignored, leaving the previous settings in place.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
                Camera.Size bestsize = sizeList.get(0);
                parameters.setPreviewSize(bestsize.width, bestsize.height);
                parameters.setPictureSize(640, 480);
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(85);
                mCamera.setParameters(parameters);
                mCamera.setDisplayOrientation(90);
                mCamera.startPreview();
            } catch (RuntimeException re) {
            }
        }

    }



    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Stops and releases the camera when the surface goes away; nulling it lets refresh
            // and the capture button reopen it.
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


    /**
     * Decodes the JPEG only to display it, keeps the undecoded bytes for saveFile, swaps the
     * preview and capture button for the image and the save layout, then restarts the preview
     * because taking a picture stops it.
     */
    private void SaveNotes(byte[] data) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            img_farm.setImageBitmap(bitmap);

            // create a buffer...
            buffer = new byte[bufferSize];
            // buffer refers to the callback's own array, so saveFile writes exactly the bytes the
            // camera delivered.
            buffer = data;

            img_farm.setVisibility(View.VISIBLE);
            btn_camera.setVisibility(View.GONE);
            mPreview.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShutter() {
        // Shows a toast between the shutter and the arrival of the JPEG in onPictureTaken.
        ICaster.Toast_msg(ImageCaptureIfftSlip.this, "Please Wait......!", 0, 0);
    }
}
