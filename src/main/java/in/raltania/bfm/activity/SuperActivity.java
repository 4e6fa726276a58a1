/*
 * Applies MyTheme before super.onCreate, so subclass layouts inflate with that theme.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.os.Bundle;

public class SuperActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
    }

}
