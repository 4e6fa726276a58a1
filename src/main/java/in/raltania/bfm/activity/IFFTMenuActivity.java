/*
 * Menu screen with two entries, one for a new IFFT form and one for the IFFT list; each opens only
 * when NetworkUtil reports the device is online. Every time the screen resumes, it checks the
 * session code from Userinfo. An empty code sends the user to LoginActivity and closes this
 * screen. Otherwise getIfftFarmCount runs, and its onPostExecute reads a "~"-separated count
 * string from the "ETSSharedPref" preferences and shows its second part in the notification
 * counter.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.raltania.bfm.activity.ifftview.ViewIfftList;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

public class IFFTMenuActivity extends Activity {
    DatabaseUpDown databaseUpDown;
    private NetworkUtil netutil;
    LinearLayout lyt_newentry, lyt_viewentry;
    SharedPreferences sharedPreferences;
    /**
     * Preference key holding the counts as one "~"-separated string. The default "0~0~0~0" shows
     * the expected shape of four parts.
     */
    public static final String COUNT1 = "count1";

    SharedPreferences.Editor myEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MyTheme);
        setContentView(R.layout.activity_ifftmenu);
        netutil = new NetworkUtil(this);
        databaseUpDown = new DatabaseUpDown(this);
        sharedPreferences = getSharedPreferences("ETSSharedPref", MODE_PRIVATE);

        myEdit = sharedPreferences.edit();
        On_Declaration();
        On_Clickevent();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again whenever the user comes back from a child screen,
        // so both the login check and the count refresh happen on every return.
        if (Userinfo.getLscode().isEmpty()) {
            ICaster.Toast_msg(this, "Re-Login the Application", 0, 0);

            startActivity(new Intent(IFFTMenuActivity.this, LoginActivity.class));
            // finish keeps this menu out of the back stack, so pressing back from the login screen
            // does not return to it.
            finish();
        } else {
            new getIfftFarmCount().execute();
        }
    }

    private void On_Declaration() {
        lyt_newentry = findViewById(R.id.lyt_newentry);
        lyt_viewentry = findViewById(R.id.lyt_viewentry);
    }

    private void On_Clickevent() {
        lyt_newentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time; when offline, a toast is shown and no
                // screen opens.
                if (netutil.isOnline()) {
                    Intent intent = new Intent(IFFTMenuActivity.this, IFFT_Form_entry.class);
                    startActivity(intent);
                } else {
                    ICaster.Toast_msg(IFFTMenuActivity.this, "No Internet Available", 0, 0);
                }
            }
        });

        lyt_viewentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (netutil.isOnline()) {
                    Intent intent = new Intent(IFFTMenuActivity.this, ViewIfftList.class);
                    startActivity(intent);
                } else {
                    ICaster.Toast_msg(IFFTMenuActivity.this, "No Internet Available", 0, 0);
                }
            }
        });
    }

    public class getIfftFarmCount extends AsyncTask<String, String, Boolean> {
        String Count = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // No work is done off the UI thread; all reading and display happens in onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Example: a stored value of "3~5~0~0" splits into ["3","5","0","0"], and the
                // counter shows "5".
                Count = sharedPreferences.getString(COUNT1, "0~0~0~0");
                // A stored value with no "~" splits into a single element, so splt[1] throws
                // ArrayIndexOutOfBoundsException. The empty catch swallows it, and the counter
                // keeps whatever text it had before.
                String[] splt = Count.split("~");
                String futurefarmcount = splt[0];
                String ifftfarmcount = splt[1];
                TextView txt_ifflnotification = findViewById(R.id.txt_ifftnotification_count);
                txt_ifflnotification.setText(ifftfarmcount);
            } catch (Exception e) {

            }
        }
    }
}
