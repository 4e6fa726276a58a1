/*
 * Hosts two tabs, each running its own activity: CameraTakeNotes under "Camera", which opens
 * first, and CameraViewNotes under "Send Mail". Back presses are routed to whichever tab activity
 * is currently shown.
 */
package in.raltania.bfm.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;

import in.raltania.bfm.database.MyDatabase;

public class CameraActivity extends TabActivity {

	protected Resources ressources; 
	protected TabHost tabHost;
	protected ImageButton btn_savenotes;
	protected CameraPreview preview;
	private Intent TakePic_intnt;
	private Intent ShowPic_intnt;
	LocalActivityManager mLocalActivityManager;
	protected MyDatabase myDBHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		setTheme(android.R.style.Theme_Holo_Light);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_camera_tab);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ressources = getResources();
		
		tabHost = getTabHost();

		defineTabs();
	}

	private void defineTabs() {
		
		// Each tab's content is an Intent, so the tab host starts the named activity inside that
		// tab.
		TakePic_intnt = new Intent().setClass(this, CameraTakeNotes.class);

        TabHost.TabSpec spec1 = tabHost.newTabSpec("TakeNotes")
                .setIndicator("Camera",getResources().getDrawable(R.drawable.tab_camera))
                .setContent(TakePic_intnt);
		
		ShowPic_intnt = new Intent().setClass(this, CameraViewNotes.class);
		
		TabHost.TabSpec spec2 = tabHost
                .newTabSpec("ViewNotes")
              .setIndicator("Send Mail", getResources().getDrawable(R.drawable.tab_gallery))
                .setContent(ShowPic_intnt);
		



		tabHost.addTab(spec1);
		 tabHost.addTab(spec2);

		 tabHost.setCurrentTab(0);
	}

	@Override
	public void onBackPressed() {
		// Back is forwarded to the active tab's activity instead of closing this host directly.
		getCurrentActivity().onBackPressed();
	}

}
