/*
 * Lists every stored camera note and lets the user select one, delete it, or email it with its
 * image attached to a health-care contact chosen in a spinner. The current selection lives in
 * temp_id, the note id with 0 meaning none, and temp_position_id, the list position with -1
 * meaning none. The item click handler sets both, and the delete and send handlers read them.
 * ShowView rebuilds the list from CameraNotesDAO on create, on resume, on refresh and after a
 * delete.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.customeview.Button;
import in.raltania.bfm.dao.CameraNotesDAO;
import in.raltania.bfm.dao.HealthCareDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.CameraNotesPOJO;
import in.raltania.bfm.pojo.HealthCarePOJO;
import in.raltania.bfm.pojo.LsLoginPOJO;
import in.raltania.bfm.pojo.MailBodyPOJO;
import in.raltania.bfm.pojo.ViewNotesImageAdapter;
import in.raltania.bfm.sendreceiver.EmailManager;

import java.util.ArrayList;

public class CameraViewNotes extends Activity {


    Button  btn_refresh,btn_sndmail,btn_delete;
    ListView lv_notesview_tbl;
    CameraNotesDAO cameranotes_dao;
    ViewNotesImageAdapter viewnotesimageAda;
    Spinner spin_health_care_contacts;
    EmailManager emailmgmr;
    HealthCareDAO healthcare_dao;
    LsloginDAO lslogindao;
    MyDatabase mydb = null;
    SQLiteDatabase db = null;
    ArrayList<CameraNotesPOJO> imageArry;
    /**
     * Id of the selected note; the delete handler and validation both treat 0 or less as nothing
     * selected.
     */
    long temp_id = 0;
    /**
     * List position of the selected note; the send handler reads the note at this position.
     */
    int temp_position_id = -1;
    
   
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 setContentView(R.layout.ui_camera_viewnotes);
		 if (mydb == null) {
				mydb = new MyDatabase(this);
	}
		
		cameranotes_dao = new CameraNotesDAO(this);
		healthcare_dao= new HealthCareDAO(this);
		emailmgmr = new EmailManager(this);
		lslogindao = new LsloginDAO(this);
		// Field_mappers
		Field_mappers();
		// The spinner and list are filled before the listeners are attached, so the first click
		// already sees data.
		dataloader();
		ShowView();
		Listeners();
		
	
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// Reloads the notes so that ones saved while this screen was hidden appear; the stored
		// selection is not reset here.
		ShowView();
	}
	
    @Override
	protected void onPause() {
		super.onPause();
		
	}

    public void open() {
		db = mydb.getWritableDatabase();
	}

	public void close() {
		if (db != null) {
			db.close();
		}

    }
	private void Field_mappers()
	{
		lv_notesview_tbl = (ListView) findViewById(R.id.lv_notesview_tbl);
		btn_refresh = (Button)findViewById(R.id.btn_refresh);
		btn_sndmail = (Button)findViewById(R.id.btn_sndmail);
		 btn_delete = (Button)findViewById(R.id.btn_delete);
		spin_health_care_contacts = (Spinner)findViewById(R.id.spin_health_care_contacts);
		lv_notesview_tbl.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		

	}
	// Listener method
	private void Listeners()
	{
		listviewListener();
		viewRefreshListener();
		DeleteListener();
		sendMailListener();
	}
	   
	
	
	// ShowView method 
	
	private void ShowView()
	{
	
		// Each call builds a new list and adapter from all stored notes; the new row views have no
		// highlight.
		imageArry = new ArrayList<CameraNotesPOJO>();
		imageArry.clear();
	
		for(CameraNotesPOJO camerapojo: cameranotes_dao.getAllCameraNotes())
		{
				imageArry.add(camerapojo);
		}
		
		viewnotesimageAda = new ViewNotesImageAdapter(this,R.layout.ui_camera_viewnotes_viewer,imageArry);

		lv_notesview_tbl.setAdapter(viewnotesimageAda);
		lv_notesview_tbl.invalidate();

	
}
	  // mail validation method
      private boolean validation()
     {
	   // With an ArrayAdapter an item's id equals its position, so the first spinner entry counts
	   // as no contact chosen, and the spinner is opened for the user. The contact is checked
	   // before the note.
	   if(spin_health_care_contacts.getSelectedItemId()==0)
	   {
		   ICaster.Toast_msg(this, "Select Contact To Send Mail", Toast.LENGTH_LONG, 0);
		   spin_health_care_contacts.performClick();
		   spin_health_care_contacts.requestFocus();
		   return false;
       }
	   
	   if (temp_id <= 0)
		{
			ICaster.Toast_msg(this, "Select One Notes To Mail",
					Toast.LENGTH_LONG, 0);
			lv_notesview_tbl.requestFocus();
			return false;
		}
	   	return true;
       }
    
	// dataloader method
		private void dataloader() {
			// The spinner holds the contact objects themselves, shown through toString; the send
			// handler casts the selected one back to HealthCarePOJO to read its address.
			ArrayList arrylst = healthcare_dao.getHealthCareContacts();
			ArrayAdapter<ArrayList> SpinnerAdapter = new ArrayAdapter<ArrayList>(this,
					R.layout.custom_spinnerview, R.id.cust_spinner, arrylst);
			spin_health_care_contacts.setAdapter(SpinnerAdapter);
			

		}
		
		private void listviewListener() {

			lv_notesview_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Both the position and the note id are kept. Only the child views currently
					// in the list are reset to white before the tapped row turns blue.
					temp_position_id = position;
					Long query = Long
							.valueOf(((CameraNotesPOJO) lv_notesview_tbl
									.getItemAtPosition(position)).getId());
					long alert = query;
					temp_id = alert;

					// Highlight on Single Click
					// --------------------------
					for (int i = 0; i < parent.getChildCount(); i++) 
						{
						parent.getChildAt(i).setBackgroundResource(
								android.R.color.white);
					}

					view.setBackgroundResource(android.R.color.holo_blue_light);
				}
			});
		}
		
		private void DeleteListener() {

			btn_delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v)
				{
					// The delete goes by id alone, through a note object that holds only the id.
					// On success the selection is cleared and the list reloaded; if deleteItem
					// returns false, nothing changes and no message is shown.
					if (temp_id != 0)
					 {

						CameraNotesPOJO delete = new CameraNotesPOJO();
						delete.setId((int) temp_id);

						if (cameranotes_dao.deleteItem(delete)) {
							temp_id = 0;
							temp_position_id = -1;

							ShowView();

							ICaster.Toast_msg(CameraViewNotes.this,"Deleted ok", 0, 1);
						}

					} else {
						ICaster.Toast_msg(CameraViewNotes.this,
								"Select one Notes to Delete", 0, 0);

					}

				}
			});

		}
		
		private void sendMailListener()
		{
	btn_sndmail.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(validation())//if Start
			{
				// The note is looked up by its stored list position, and its image bytes become
				// the mail attachment.
				CameraNotesPOJO camerapojo = (CameraNotesPOJO) lv_notesview_tbl.getItemAtPosition(temp_position_id);
    		String[] emailid = new String[]
    			{((HealthCarePOJO) spin_health_care_contacts.getSelectedItem()).getEMAIL_ADDRESS()};
    			String html = htmlBody(camerapojo);
    			
				
				// The subject is fixed, the body comes from htmlBody with one field per line, and
				// sendCameraNotesMail sends the mail set up here.
				emailmgmr.setMail(emailid, "Farm Visit details", html,
						camerapojo.getImage());

    			emailmgmr.sendCameraNotesMail();
    			
			}//end if
			}
	});
		}
    		
    			private String htmlBody(CameraNotesPOJO camerapojo)
				{
    				// Takes the branch and supervisor names from the login record for
    				// MailBodyPOJO's code and combines them with the static visit fields and the
    				// note's type and description, each as "Label : value" on its own line.
    				LsLoginPOJO lspojo = lslogindao.getDetails(MailBodyPOJO.getLscode());
    				String Temp= "";
    				Temp += "Branch : "+ lspojo.getOrgname() +"\nLine : " + MailBodyPOJO.getLinecode() +"\nFarm : " + MailBodyPOJO.getFarmname() +"\nSupervisor : "+ lspojo.getLsname() +"\nDate : " + MailBodyPOJO.getDate() +"\nObservation : " + MailBodyPOJO.getObservation() +"\nSuggestion : "+ MailBodyPOJO.getSuggestion()+"\nAttachment Type : " + camerapojo.getType()+"\nAttachment Description : "+ camerapojo.getDesc()+"\n"; 
    				return Temp;
    			}
    	
		private void viewRefreshListener() {
			btn_refresh.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// Refresh reloads the list from the DAO without changing the stored selection.
					ShowView();
				}
			});
		}

}//activity end
