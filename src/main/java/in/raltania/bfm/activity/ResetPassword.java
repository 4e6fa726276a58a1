/*
 * Lets a user change their password. The old password typed in is checked against the one passed
 * in the launching Intent, and the new one is checked against Passpolicy and the confirmation
 * field. Only when every check passes does an AsyncTask send the change through
 * DatabaseUpDown.resetlogin. That task stores the reply in the activity's RegisterPOJOlist field,
 * which onPostExecute reads. On status code "200" the local login record is updated and
 * LoginActivity is opened; otherwise the screen stays with a toast.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.raltania.bfm.R;
import in.raltania.bfm.customeview.CustomTypefaceSpan;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.util.Passpolicy;

import java.util.ArrayList;
import java.util.List;

public class ResetPassword extends Activity {
    EditText edit_oldpassword, edit_newpassword, edit_confirmpassword;
    Button btn_reset;
    List<SugRegister_POJO> RegisterPOJOlist;
    /**
     * str_username defaults to empty, but str_userpassword has no default and is set only when the
     * launching Intent carries extras.
     */
    String str_username = "", str_userpassword, str_oldpassword = "", str_newpassword = "", str_confirmpassword = "";
    private ProgressDialog progress;
    TextView txtHeader;
    DatabaseUpDown databaseUpDown;
    ImageView Sync;
    private LsloginDAO lslogin_dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        databaseUpDown = new DatabaseUpDown(this);
        lslogin_dao = new LsloginDAO(this);

        field_declaration();
        field_clickevent();
    }


    private void field_declaration() {
        edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword);
        edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
        edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
        btn_reset = (Button) findViewById(R.id.btn_reset);

        // Reads the "username" and "password" extras; the click handler's old-password check
        // compares against the stored password.
        if (getIntent().getExtras() != null) {
            str_username = getIntent().getStringExtra("username");
            str_userpassword = getIntent().getStringExtra("password");
        }
    }

    private void field_clickevent() {
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_oldpassword = edit_oldpassword.getText().toString();
                str_newpassword = edit_newpassword.getText().toString();
                str_confirmpassword = edit_confirmpassword.getText().toString();

                // Checks run in a fixed order and stop at the first failure, showing one toast
                // each. Example: a correct old password and a new one that fails Passpolicy shows
                // only the policy message, and the confirmation field is never examined.
                if (str_oldpassword.equals("")) {
                    Toast.makeText(ResetPassword.this, "Enter Old password ", Toast.LENGTH_SHORT).show();
                } else if (!str_userpassword.equals(str_oldpassword)) {
                    Toast.makeText(ResetPassword.this, "Entered old password is wrong", Toast.LENGTH_SHORT).show();
                } else if (str_newpassword.equals("")) {
                    Toast.makeText(ResetPassword.this, "Enter New password ", Toast.LENGTH_SHORT).show();
                } else if (!Passpolicy.isValid(str_username, str_newpassword)) {
                    Toast.makeText(ResetPassword.this, Passpolicy.getStatusMessage(), Toast.LENGTH_SHORT).show();
                } else if (str_confirmpassword.equals("")) {
                    Toast.makeText(ResetPassword.this, "Enter Confirm password ", Toast.LENGTH_SHORT).show();
                } else if (!str_confirmpassword.equals(str_newpassword)) {
                    Toast.makeText(ResetPassword.this, "Entered New and Confirm password is not matched", Toast.LENGTH_SHORT).show();
                } else {
                    new resetpassword_asyn().execute();
                }
            }
        });
    }

    /**
     * Runs the reset call in doInBackground, while onPreExecute and onPostExecute run on the UI
     * thread so they can show and dismiss the dialog.
     */
    public class resetpassword_asyn extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ResetPassword.this);
            SpannableString sp = new SpannableString("Please wait...");
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/mo_me.ttf");
            sp.setSpan(new RelativeSizeSpan(1f), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new CustomTypefaceSpan("", font), 0, sp.length(), 0);
            progress.setMessage(sp);
            // Not cancelable, so the back key cannot close the dialog; it stays until
            // onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progress.show();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            // The list is replaced by resetlogin's result. The Boolean returned is always true and
            // is not read by onPostExecute, which relies on RegisterPOJOlist instead.
            RegisterPOJOlist = new ArrayList<>();
            RegisterPOJOlist = databaseUpDown.resetlogin(str_username, str_newpassword);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            progress.dismiss();
            String sStatus, sCode = "", sMsg = "", sCustName, sMobile;

            if (RegisterPOJOlist.size() > 0) {
                // Each pass overwrites the locals, so only the last element's code and message
                // decide the outcome.
                for (int i = 0; i < RegisterPOJOlist.size(); i++) {
                    SugRegister_POJO spojo = RegisterPOJOlist.get(i);
                    sStatus = spojo.getSTATUS();
                    sCode = spojo.getSTATUSCODE();
                    sMsg = spojo.getMESSAGE();
                    sCustName = spojo.getCUSTNAME();
                    sMobile = spojo.getMOBILENO();
                }

                // On "200" the new password is written to the local login table, then
                // LoginActivity starts and finish() removes this screen from the back stack.
                if (sCode.equals("200")) {
                    lslogin_dao.updatelogin(str_username, str_newpassword);
                    Toast.makeText(ResetPassword.this, sMsg, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(ResetPassword.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(ResetPassword.this, sMsg, Toast.LENGTH_SHORT).show();
                }

            } else {
                // An empty result list gets a fixed error message instead of a server message.
                Toast.makeText(ResetPassword.this, "Some error occured while reset password!", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
