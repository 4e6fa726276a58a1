/*
 * A menu screen with two entries, new farmer registration and viewing registrations. Each entry
 * opens its screen only when NetworkUtil reports a connection, and otherwise shows a toast. On
 * every resume it checks for a logged-in code: if the code is empty it returns to the login
 * screen, and otherwise it shows the pending-approval count read from the "ETSSharedPref"
 * preferences.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;

public class FarmEnquiryMenuActivity extends Activity {
    LinearLayout lyt_newentry,lyt_viewentry;
    DatabaseUpDown databaseUpDown;
    SharedPreferences.Editor myEdit;
    SharedPreferences sharedPreferences;
    public static final String COUNT1 = "count1";
    private NetworkUtil netutil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MyTheme);

        setContentView(R.layout.activity_farm_enquiry_menu);
        netutil=new NetworkUtil(FarmEnquiryMenuActivity.this);
        databaseUpDown=new DatabaseUpDown(this);
        sharedPreferences = getSharedPreferences("ETSSharedPref", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
        On_Declaration();
        On_Clickevent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty login code means the session is gone. finish() removes this menu, so Back does
        // not return to it.
        if (Userinfo.getLscode().isEmpty()) {
            ICaster.Toast_msg(FarmEnquiryMenuActivity.this, "Re-Login the Application", Toast.LENGTH_SHORT, 0);
            Intent back = new Intent(this, LoginActivity.class);
            startActivity(back);
            finish();
        } else {
            // A new task is created on each resume, because an AsyncTask instance can be executed
            // only once.
            new getIfftFarmCount().execute();
        }
    }
    private void On_Declaration() {
        lyt_newentry=(LinearLayout)findViewById(R.id.lyt_newentry);
        lyt_viewentry=(LinearLayout)findViewById(R.id.lyt_viewentry);
    }
    private void On_Clickevent() {
        lyt_newentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(netutil.isOnline())
                {
                    Intent intent = new Intent(FarmEnquiryMenuActivity.this, NewFarmerRegistration.class);
                    startActivity(intent);
                }
                else {
                    ICaster.Toast_msg(FarmEnquiryMenuActivity.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                }

            }
        });
        lyt_viewentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(netutil.isOnline())
                {
                    Intent intent=new Intent(FarmEnquiryMenuActivity.this,ViewFarmRegistration.class);
                    startActivity(intent);
                }
                else {
                    ICaster.Toast_msg(FarmEnquiryMenuActivity.this, "No Internet Available", Toast.LENGTH_SHORT, 0);
                }

            }
        });
    }
    public class getIfftFarmCount extends AsyncTask<String, String, Boolean> {
        String Count="0";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The background step does no work. The count is read from preferences in
            // onPostExecute on the UI thread.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The stored value is "~"-separated, for example "5~12~0~0", which gives pending
                // "5" and approved "12", and only "5" is displayed. A value such as "7" splits
                // into one part, so farmcount[1] throws, the exception is swallowed and the text
                // stays unchanged.
                Count = sharedPreferences.getString(COUNT1, "0~0~0~0");
                String[] farmcount = Count.split("~");
                String pending_approval = farmcount[0];
               String approved = farmcount[1];
                TextView txt_notification_count=findViewById(R.id.txt_notification_count);
                txt_notification_count.setText(pending_approval);
            } catch (Exception e) {
            }
        }
    }
}
