/*
 * Asks for the READ_PHONE_STATE permission as soon as the screen is created, using request code 1.
 * If the user grants it, LoginActivity is opened and this screen closes. If the user denies it, a
 * toast is shown and the screen stays open.
 */
package in.raltania.bfm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class CheckPermission extends Activity {
    String imei = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_checkpermission);
        // The request code 1 given here is the value that onRequestPermissionsResult matches in
        // its switch.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, which Android returns when the request is
                // interrupted, is handled the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing back from login
                    // does not return here.
                    finish();
                } else {
                    Toast.makeText(this, "Permission denied to read your phone state", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

}
