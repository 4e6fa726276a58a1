/*
 * Changes the logged-in user's password. It first checks the three fields locally: none may be
 * empty, the old password must match the stored one, new and confirm must match, and the new one
 * must pass Passpolicy. changepassAsync then calls DatabaseUpDown.resetlogin off the UI thread and
 * acts on the records it returns. On status code 200 the local login password is updated as well
 * and the user goes back to LoginActivity. getChangePassword is a separate SOAP call that moves a
 * caller-supplied progress dialog.
 */
package in.raltania.bfm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.pojo.SugRegister_POJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.WebserviceURLs;
import in.raltania.bfm.util.Passpolicy;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Changepassword extends Activity {

	private Button btnOk;
	private EditText oldPass, newPass, confirmPass;
	private LsloginDAO loginDAO;
	private ProgressDialog progress;
	List<SugRegister_POJO> RegisterPOJOlist;
	 DatabaseUpDown databaseUpDown;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changepassword);
		databaseUpDown = new DatabaseUpDown(this);
		oldPass = (EditText) findViewById(R.id.edtOldpass);
		newPass = (EditText) findViewById(R.id.edtNewpass);
		confirmPass = (EditText) findViewById(R.id.edtConfirmpass);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(getFlag())//If start
				{
					// Validation has already confirmed that confirm equals new, so sending
					// confirmPass sends the new password.
					new changepassAsync().execute(
							new String[] {Userinfo.lscode,confirmPass.getText().toString() });
				}//end if
			}
		});
	}

	/**
	 * True for any non-empty text, spaces included.
	 */
	private boolean editFieldCheck(EditText editText) {
		if (editText.getText().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * To get all flag through this method <br>
	 * for setup validation on every text box.
	 */
	private boolean getFlag() 
	{
		// The checks run in order and stop at the first failure with a toast. For example, with
		// the old password right, new "abc" and confirm "abd", the mismatch message shows and
		// Passpolicy is never consulted; a policy failure shows Passpolicy's own message.
		loginDAO = new LsloginDAO(this);
		if (!editFieldCheck(oldPass)) {

			ICaster.Toast_msg(Changepassword.this, "Old Password is Empty.", 1, 1);
			
			return false;
		}
		if (!editFieldCheck(newPass)) {
		
			ICaster.Toast_msg(Changepassword.this, "New Password is Empty.", 1, 1);
			return false;
		}
		if (!editFieldCheck(confirmPass)) {

			ICaster.Toast_msg(Changepassword.this, "Confirm Password is Empty.", 1, 1);
			return false;
		}
		if (!loginDAO.getPassword(Userinfo.lscode).equals(
				oldPass.getText().toString().toString())) {

			ICaster.Toast_msg(Changepassword.this, "Old Password is wrong.", 1, 1);
			return false;
		}
		if (!newPass.getText().toString()
				.equals(confirmPass.getText().toString())) {

			ICaster.Toast_msg(Changepassword.this, "New Password & Confirm Password is not same.", 1, 1);
			
			return false;
		}
		if (!Passpolicy.isValid(Userinfo.lscode, newPass.getText().toString())) {
			Toast.makeText(
					Changepassword.this,
					Passpolicy.getStatusMessage(),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Sends lscode and the new password as arg0 and arg1 in a SOAP 1.1 request with a 30-second
	 * timeout. The first body property is parsed as a Boolean, which is true only for the text
	 * "true" in any letter case. The loop reads index 0 on every pass, so only that value counts.
	 * Any exception makes the method return false.
	 */
	public boolean getChangePassword(String lscode,String newPassword,ProgressDialog progress) throws Exception
	{
		final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
		final String METHODNAME = "LSpasswordUpdate";
		final String URL = new WebserviceURLs().getLSClaimWS ();  		
		final String SOPA = NAMESPACE + METHODNAME ; 
		boolean respStatus = false;
		Boolean status = false;
		try 
		{
			// set all parameters which are sent to the webservice.
			progress.setProgress(50);
			SoapObject rpc = new SoapObject(NAMESPACE, METHODNAME);	
			rpc.addProperty("arg0", lscode);
			rpc.addProperty("arg1", newPassword);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.setOutputSoapObject(rpc);
			HttpTransportSE httpTransport = new HttpTransportSE(URL, 30000);

			httpTransport.call(SOPA, envelope);
			progress.setProgress(70);
			SoapObject response = (SoapObject) envelope.bodyIn;
			int count = response.getPropertyCount();
			for (int i = 0; i < count; i++) 
			{
				SoapObject reponse1 = (SoapObject) envelope.bodyIn;
				System.out.println("Change password : "+reponse1.getProperty(0));
				status = new Boolean (String.valueOf(reponse1.getProperty(0)));
				respStatus = status;
			}
			progress.setProgress(80);
			progress.setProgress(90);
		}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		return respStatus;
	}
	public class changepassAsync  extends AsyncTask<String, Void, Boolean>
	{
		String html = null;
		boolean flag = false;
		private ProgressDialog progressDialog;
		private boolean updateFlag;

		@Override
		protected void onPreExecute()
		{
				super.onPreExecute();
				progressDialog = new ProgressDialog(Changepassword.this);
				// Not cancelable, so the dialog stays until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Please wait..., \n Password updating...!!!");
				
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				progressDialog.show();
				progressDialog.setProgress(30);
		}


		@Override
		protected Boolean doInBackground(String... args)
		{

			String lscode = args[0];
			String newpswd = args[1];
			progressDialog.setProgress(40);

			try
			{
				// The list is set to an empty one first, so if resetlogin throws it stays empty
				// and onPostExecute shows the generic error toast.
				RegisterPOJOlist = new ArrayList<SugRegister_POJO>();
				RegisterPOJOlist = databaseUpDown.resetlogin(Userinfo.lscode,newPass.getText().toString());
			}

			catch (Exception e)
			{
				e.printStackTrace();
			}
		   // onPostExecute bases its outcome on RegisterPOJOlist, not on this returned flag.
		   return updateFlag;
		}

		@Override
	    protected void onPostExecute(Boolean value)
	    {
	        super.onPostExecute(value);

			Changepassword.this.runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
				
				try {
					if(RegisterPOJOlist.size()>0){
						SugRegister_POJO pojo = null;
						String regstatuscode = "", registermsg = "", regmobileno = "", status = "", custname = "";
						// Each pass overwrites the variables, so only the last record's values
						// count; for example, codes "500" then "200" lead to success.
						for (int i = 0; i < RegisterPOJOlist.size(); i++) {
							pojo = RegisterPOJOlist.get(i);
							status = pojo.getSTATUS();
							regstatuscode = pojo.getSTATUSCODE();
							registermsg = pojo.getMESSAGE();

							custname = pojo.getCUSTNAME();
							regmobileno = pojo.getMOBILENO();

						}
                     
						// On 200 the locally stored password is updated too, so later old-password
						// checks in getFlag match the new one, and the user is sent to sign in
						// again. Any other code only shows the returned message.
						if (regstatuscode.equals("200"))//if start
						{
							

							loginDAO.updatelogin(Userinfo.lscode,newPass.getText().toString());
							
							Toast.makeText(Changepassword.this, registermsg, Toast.LENGTH_SHORT).show();
					        
							
							Intent startlogin = new Intent(Changepassword.this,LoginActivity.class);
							startActivity(startlogin);
							finish();
					       
						}else {
							 Toast.makeText(Changepassword.this, registermsg, Toast.LENGTH_SHORT).show();
							
						}
					}
					else{
						 Toast.makeText(Changepassword.this, "Some error occured while reset password!", Toast.LENGTH_SHORT).show();
					}
					 // The dialog is dismissed after whichever branch ran, and the field is
					 // cleared so it is not reused.
					 progressDialog.dismiss();
					    progressDialog = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			   });
	          
	
		}
  }
}
