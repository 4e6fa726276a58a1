/*
 * Shows a live camera preview next to type and description fields, and when the save button is
 * tapped with both fields filled it takes a JPEG picture and stores it, with the current farm code
 * and the two texts, through CameraNotesDAO. The activity is itself the surface, shutter and
 * picture callback, so lifecycle methods, surface events and button handlers all share the one
 * mCamera field. Every release path sets it to null, and the other paths test for null and call
 * Camera.open again. The preview has to be bound to the SurfaceView holder before startPreview
 * shows anything.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.CameraNotesDAO;
import in.raltania.bfm.pojo.CameraNotesPOJO;
import in.raltania.bfm.pojo.MainDisplayDetails;

import java.io.IOException;
import java.util.List;

public class CameraTakeNotes extends Activity implements SurfaceHolder.Callback,ShutterCallback,PictureCallback
{

	CameraPreview camera_preview;
	SurfaceView mPreview;
	Camera mCamera;
	private Button btnReset;
	
	// farm code of the currently displayed farm
	private final String selectedfarmcode =MainDisplayDetails.getShowfarmcode();
	
	private ImageButton btn_camera;
	private  EditText ed_type,ed_desc;
    CameraNotesDAO cameranotes_dao;
    

	
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_camera_takenotes);
		cameranotes_dao = new CameraNotesDAO(this);
		
		// Fieldmappers must run first, because listeners attaches click handlers to the buttons
		// that Fieldmappers looks up.
		Fieldmappers();
		listeners();
		
	}
	
	
	@Override
	public void onPause()
	{
		// refresh runs right after the release, which reopens the camera and restarts the preview,
		// so mCamera is non-null again while the activity is paused.
		releaseCamera();
		refresh();
		super.onPause();
	}
	
	@Override 
	protected void onResume()
	{
		// A released camera is reopened and gets its preview display from surfaceCreated or
		// refresh; a handle that is still open only needs its preview restarted.
		if (mCamera == null)
		  mCamera = Camera.open();
		else
		  mCamera.startPreview();
	  super.onResume();
	} 
	
	 	/*The Activity onDestroy() event will be called when one Activity was destroyed.*/
	@Override
	public void onDestroy() 
	{
	super.onDestroy();
	releaseCamera();
	} 
	
	

	public void onCancelClick(View view)
	{
		finish();
	}

	
	
	private void Fieldmappers()
	{
		try {
			// Any open handle is released before Camera.open, which throws while the device camera
			// is held. Any exception here is dropped, leaving mCamera null for later paths to
			// reopen.
			releaseCamera();
			ed_type = (EditText) findViewById(R.id.ed_type);
			ed_desc = (EditText) findViewById(R.id.ed_desc);
			btnReset = (Button) findViewById(R.id.btn_Reset);
			btn_camera = (ImageButton) findViewById(R.id.btn_savenotes);
			mPreview = (SurfaceView) findViewById(R.id.camerapreview);
			// Registers this activity for surface events: surfaceCreated binds the preview and
			// surfaceChanged sets the sizes once the view has a surface.
			mPreview.getHolder().addCallback(this);
			mCamera = Camera.open();
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Reopens the camera if needed, restarts the preview, rotates it 90 degrees and rebinds it to
	 * the holder. Called after each save, from the reset button and from onPause.
	 */
	public void refresh() {
		if (mCamera == null)
			mCamera = Camera.open();
			mCamera.startPreview();
		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mPreview.getHolder());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops and frees the camera, then nulls the field so that other paths reopen it. A failure is
	 * only logged.
	 */
	private void releaseCamera() {
		try {
			if (mCamera != null) {                        
				mCamera.stopPreview();               
				mCamera.release();        
				mCamera = null; 
				}
			} catch (Exception e) {
				Log.v("Exception :: ", e.getMessage());
			}
	}
	
	   // notes save button listener method
	   private void listeners()
		{
		   imgbtn_saveNotesOnClick();
			
		}

	   public void imgbtn_saveNotesOnClick()
	    {
	    	// Reset only restarts the preview, which takePicture stops once a picture is taken.
	    	btnReset.setOnClickListener(new View.OnClickListener() 
	    	{
	    			@Override
					public void onClick(View v) 
	    			{
						refresh();
					}
	    });
	    	
	    	btn_camera.setOnClickListener(new View.OnClickListener() 
	    	{
	    			@Override
					public void onClick(View v) 
	    			{
	    				
	    				 // surfaceDestroyed or releaseCamera may have freed the camera, so it is
	    				 // reopened and bound to the preview before a picture can be taken.
	    				 if(mCamera == null)
	    					 {
	    					 mCamera = Camera.open();
	    					 try {
	    						 mCamera.setPreviewDisplay(mPreview.getHolder());
	    					 } catch (IOException e) {
	    						 e.printStackTrace();
	    					 }
	    					 mCamera.startPreview();
	    					 }
	    				// The activity acts as both shutter and JPEG callback; no raw or postview
	    				// callback is passed.
	    				if (validation()) //IF  START 
	    				{
	    					
	    				mCamera.takePicture(CameraTakeNotes.this, null, null,CameraTakeNotes.this);
	    				}
	    				
	    				
					}
	    });
	    	
	    }
	
	
/**
 * Takes a picture without checking the fields and needs mCamera to be open already.
 */
public void onSnapClick(View v)
    {
	
		mCamera.takePicture(this, null, null, this);

    } 
	
	
	public void onShutter() { 
		
    	ICaster.Toast_msg(this, "Please Wait......!", 0, 0); 

    	}
	 
    @Override
	public void onPictureTaken(byte[] data, Camera camera)
	 {
    	
    	try {
              // data holds JPEG bytes, because this is the jpeg callback and surfaceChanged sets
              // the picture format to JPEG.
              SaveNotes(data);
        } 
        
        catch (Exception e)
        {
             e.printStackTrace(); 
        }
    	 
    	 
		 
    }
    
 	private boolean validation() 
 	{
		// Checks type first, then description, and stops at the first empty one with a toast and
		// focus on that field; text made only of spaces counts as filled.
		String type = ed_type.getText().toString();
		String desc = ed_desc.getText().toString();
	    

		  if (type == null || type.length() == 0)
			{
			  ICaster.Toast_msg(this, "Please enter the Type.", 0,0);
			  ed_type.requestFocus();
			  return false;
			}

 			   if (desc == null || desc.length() == 0)
				{
				   ICaster.Toast_msg(this, "Please enter the Description.", 0,0);
				   ed_desc.requestFocus();
				   return false;
				}
 			   
 						return true;

}

 	private void SaveNotes(byte[] data)
 	{
 		try
 		{
		   // The fields are cleared only when insertItem returns a positive value. refresh
		   // restarts the preview in either case, unless an exception comes first, in which case
		   // it is dropped silently.
		   CameraNotesPOJO camerapojo =new CameraNotesPOJO();
		   camerapojo.setFarmcode(selectedfarmcode);
		   camerapojo.setImage(data);
		   camerapojo.setType(ICaster.getEt_String(ed_type));
		   camerapojo.setDesc(ICaster.getEt_String(ed_desc));
		   
		   
		   if((cameranotes_dao.insertItem(camerapojo))>0)
		   {
			   ICaster.Toast_msg(this,"Notes Saved", 0, 0);
			   ed_type.setText("");
			   ed_desc.setText("");
		   }
		   
		   refresh();
		   
 		}catch(Exception rr)
 		{
 		}
 	}
    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		 try {
				// The preview takes the first supported size. For pictures 160x120 is preferred;
				// if it is not supported, the supported size with the smallest area is used. For
				// example, supported sizes 640x480, 320x240 and 1280x720 have areas 307200, 76800
				// and 921600, so 320x240 is picked. Any RuntimeException, including one caused by
				// a null mCamera, is ignored.
				Camera.Parameters parameters = mCamera.getParameters();
				List<Size> sizes = parameters.getSupportedPreviewSizes();
				Size optimalSize = sizes.get(0);
				parameters.setPreviewSize(optimalSize.width, optimalSize.height);
				Size pictureSize = mCamera.new Size(160, 120);
				List<Size> pictureSizes = parameters.getSupportedPictureSizes();
				if (!pictureSizes.contains(pictureSize)) {
					pictureSize = pictureSizes.get(0);
					for (Size s : pictureSizes)
						if (s.width * s.height < pictureSize.width * pictureSize.height)
							pictureSize = s;
				}
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setJpegQuality(60);
				mCamera.setParameters(parameters);
				 mCamera.setDisplayOrientation(90); 
				mCamera.startPreview();
		 
		 }
		 catch (RuntimeException exception) 
		 {
				
			}
		 
	}
    @Override
	public void surfaceCreated(SurfaceHolder holder)
	{
    try {
		// The preview is bound only when a camera is open; if binding fails, the camera is
		// released and nulled so that the save button reopens it.
		if (mCamera != null)
		{
			mCamera.setPreviewDisplay(mPreview.getHolder());
		}
	} catch (IOException exception) {
		mCamera.release();
		mCamera = null;
	}

		
	}
    @Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
    	// The camera is freed together with its surface; the save button or refresh opens it
    	// again.
    	if (mCamera != null)
		{
			mCamera.stopPreview();
			mCamera.release(); 
	        mCamera = null; 
		}
		
	}
	
	
	
	}
