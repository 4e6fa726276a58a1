/*
 * Shows a table of standard values (age, daily feed, body weight, breed, sex) from
 * StandardGraphDAO and narrows it by breed and sex through checkbox popups. The two FilterPOJO
 * lists hold the filter state as "1"/"0" strings. Each popup row edits that state directly, and
 * getfilteritem then rebuilds the query strings and the list from it. A "Select/Deselect All" row
 * sets every entry in its list and rebuilds the popup so that the other checkboxes show the new
 * state.
 */
package in.raltania.bfm.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.raltania.bfm.dao.StandardGraphDAO;
import in.raltania.bfm.pojo.FilterPOJO;
import in.raltania.bfm.pojo.StandardGraphPOJO;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StandardActivity extends MenuActivity {

	ListView list;
	ListViewAdapter_standard adapter;
	StandardGraphDAO GraphDAO;
	List<StandardGraphPOJO> StandardGraphPOJOlist;
	TextView txt_breed,txt_sex;
	List<FilterPOJO> FilterbreedPOJOlist,FiltersexPOJOlist;
	/**
	 * Holds whichever popup was opened last; the select-all handlers dismiss it before building a
	 * replacement.
	 */
	PopupWindow mDropdown;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard);
		GraphDAO = new StandardGraphDAO(this);
		list = (ListView) findViewById(R.id.listView1);
		txt_breed = (TextView) findViewById(R.id.txt_breed);
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		StandardGraphPOJOlist= new ArrayList<StandardGraphPOJO>();
		// The DAO result replaces the empty list created on the line above, so the adapter shows
		// the unfiltered values at first.
		StandardGraphPOJOlist = GraphDAO.getstdvalues();
		FilterbreedPOJOlist = GraphDAO.getbreedvalues();
		FiltersexPOJOlist = GraphDAO.getsexvalues();
		adapter = new ListViewAdapter_standard(this, StandardGraphPOJOlist);
		list.setAdapter(adapter);
		
		txt_breed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A popup opens only when the DAO returned at least one breed entry; the sex popup
				// below follows the same rule.
				if(FilterbreedPOJOlist.size()>0)
					initiatebreedPopupWindow();
			}
		});
		txt_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FiltersexPOJOlist.size()>0)
					initiatesexPopupWindow();
			}
		});

	}
	//Filter Popup Breed
	private PopupWindow initiatebreedPopupWindow() {
		try {	
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// One checkbox row is added per breed entry; the layout is measured before the popup
			// is created so it can size itself to its content.
			View layout = inflater.inflate(R.layout.popup_menu,null);
			LinearLayout ll= (LinearLayout) layout.findViewById(R.id.lyt_dyn);
			ll.removeAllViews();
			for(int i=0;i<FilterbreedPOJOlist.size();i++){
				ll.addView(generatebreed(FilterbreedPOJOlist.get(i)));
			}
			layout.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			mDropdown = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			Drawable background = getResources().getDrawable(
					R.drawable.rounded_bg);
			mDropdown.setBackgroundDrawable(background);
			mDropdown.showAsDropDown(txt_breed, 0, 0);
			mDropdown.setOutsideTouchable(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// If building fails, the exception is printed and the previously held popup, or null, is
		// returned.
		return mDropdown;
	}
	private View generatebreed(final FilterPOJO pojo)
    {
      LayoutInflater inflater = LayoutInflater.from(StandardActivity.this);
      View listItem= inflater.inflate(R.layout.singleview_breed, null);
       final CheckBox checkBox = (CheckBox)listItem.findViewById(R.id.chk_box_branch);
       checkBox.setText(pojo.getName());
       // Only the string "1" shows as checked; any other value shows unchecked.
       if(pojo.getIsselected().equals("1"))
       {
    	   	checkBox.setChecked(true);
       }
       else
       {
    	   checkBox.setChecked(false);
       }
       checkBox.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The master row is recognised by its display name; because it is also in the list,
			// the loop below sets its own flag as well.
			if(pojo.getName().equals("Select/Deselect All"))
		      {
		    	  if(pojo.getIsselected().equals("0"))
		    	  {	
		    		checkBox.setChecked(true);
		    		pojo.setIsselected("1");
		    		for(int k=0;k<FilterbreedPOJOlist.size();k++)
					{
		    			FilterbreedPOJOlist.get(k).setIsselected("1");
					}
		    		// The other checkbox views were built from the old flags and are not linked to
		    		// them, so the popup is dismissed and rebuilt to show the change.
		    		mDropdown.dismiss();
		  			initiatebreedPopupWindow();
		  			getfilteritem();
		    	  }
		    	  else
		    	  {
		    		checkBox.setChecked(false);
		    		pojo.setIsselected("0");
		    		for(int k=0;k<FilterbreedPOJOlist.size();k++)
					{
		    			FilterbreedPOJOlist.get(k).setIsselected("0");
					}
		    		mDropdown.dismiss();
		  			initiatebreedPopupWindow();
		  			getfilteritem();
		    	  }
		      }
		      else
		      {
		    	  // A single row toggles from its stored flag rather than from the checkbox, then
		    	  // reapplies the filter at once.
		    	  if(pojo.getIsselected().equals("0"))
		    	  {	
		    		checkBox.setChecked(true);
		    		pojo.setIsselected("1");
		    		getfilteritem();
		    	  }
		    	  else
		    	  {
		    		checkBox.setChecked(false);
		    		pojo.setIsselected("0");
		    		getfilteritem();
		    	  }
		     }
		}
  	});		  		  
       return listItem;
    }
	//Filter Popup Sex 
		private PopupWindow initiatesexPopupWindow() {
			try {	
				LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.popup_menu,null);
				LinearLayout ll= (LinearLayout) layout.findViewById(R.id.lyt_dyn);
				ll.removeAllViews();
				for(int i=0;i<FiltersexPOJOlist.size();i++){
					ll.addView(generatesex(FiltersexPOJOlist.get(i)));
				}
				layout.measure(View.MeasureSpec.UNSPECIFIED,
						View.MeasureSpec.UNSPECIFIED);
				mDropdown = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				Drawable background = getResources().getDrawable(
						R.drawable.rounded_bg);
				mDropdown.setBackgroundDrawable(background);
				mDropdown.showAsDropDown(txt_sex, 0, 0);
				mDropdown.setOutsideTouchable(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return mDropdown;
		}
		private View generatesex(final FilterPOJO pojo)
	    {
	      LayoutInflater inflater = LayoutInflater.from(StandardActivity.this);
	      View listItem= inflater.inflate(R.layout.singleview_breed, null);
	       final CheckBox checkBox = (CheckBox)listItem.findViewById(R.id.chk_box_branch);
	       checkBox.setText(pojo.getName());
	       if(pojo.getIsselected().equals("1"))
	       {
	    	   	checkBox.setChecked(true);
	       }
	       else
	       {
	    	   checkBox.setChecked(false);
	       }
	       checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// As in the breed popup, the master entry switches every sex entry, itself
				// included.
				if(pojo.getName().equals("Select/Deselect All"))
			      {
			    	  if(pojo.getIsselected().equals("0"))
			    	  {	
			    		checkBox.setChecked(true);
			    		pojo.setIsselected("1");
			    		for(int k=0;k<FiltersexPOJOlist.size();k++)
						{
			    			FiltersexPOJOlist.get(k).setIsselected("1");
						}
			    		mDropdown.dismiss();
			  			initiatesexPopupWindow();
			    		getfilteritem();
			    	  }
			    	  else
			    	  {
			    		checkBox.setChecked(false);
			    		pojo.setIsselected("0");
			    		for(int k=0;k<FiltersexPOJOlist.size();k++)
						{
			    			FiltersexPOJOlist.get(k).setIsselected("0");
						}
			    		mDropdown.dismiss();
			  			initiatesexPopupWindow();
			    		getfilteritem();
			    	  }
			      }
			      else
			      {
			    	  if(pojo.getIsselected().equals("0"))
			    	  {	
			    		checkBox.setChecked(true);
			    		pojo.setIsselected("1");
			    		getfilteritem();
			    	  }
			    	  else
			    	  {
			    		checkBox.setChecked(false);
			    		pojo.setIsselected("0");
			    		getfilteritem();
			    	  }
			     }
			}
	  	});		  		  
	       return listItem;
	    }
		/**
		 * Builds SQL-style lists of quoted names: breeds A and B selected give "'A','B'", and no
		 * selection gives an empty string. in and ins only mark the first match. A set select-all
		 * row is in the list, so its name is included too.
		 */
		private void getfilteritem()
		{
			String namebreed="",namesex="";
			int in=0,ins=0;
			for(int i=0;i<FilterbreedPOJOlist.size();i++)
			{
				FilterPOJO pojob = FilterbreedPOJOlist.get(i);
				if(pojob.getIsselected().equals("1"))
				{
					if(in==0)
					{
						in=in+1;
						namebreed = "'"+pojob.getName()+"'";
					}
					else
					{
						namebreed = namebreed+",'"+pojob.getName()+"'";
					}
				}
			}
			for(int j=0;j<FiltersexPOJOlist.size();j++)
			{
				FilterPOJO pojos = FiltersexPOJOlist.get(j);
				if(pojos.getIsselected().equals("1"))
				{
					if(ins==0)
					{
						ins=ins+1;
						namesex = "'"+pojos.getName()+"'";
					}
					else
					{
						namesex = namesex+",'"+pojos.getName()+"'";
					}
				}
			}
			// A new adapter is built for each filter change instead of calling refreshEvents.
			StandardGraphPOJOlist= new ArrayList<StandardGraphPOJO>();
			StandardGraphPOJOlist = GraphDAO.getstdfiltervalues(namebreed,namesex);
			adapter = new ListViewAdapter_standard(this, StandardGraphPOJOlist);
			list.setAdapter(adapter);
		}
		/**
		 * Rows are shown only by position: getItem returns null, getItemId returns 0, and getView
		 * inflates a new row on every call without reusing convertView.
		 */
		public class ListViewAdapter_standard extends BaseAdapter {
			int hours = 0, min = 0, sec = 0, day = 0, month = 0, year = 0;
			StandardGraphPOJO resultp = new StandardGraphPOJO();
			// Declare Variables
			Context context;
			List<StandardGraphPOJO> data;
			private InputStream inStream;
			private OutputStream outputStream;
			CountDownTimer newtimer;
			TextView bidduration;
			LayoutInflater inflater;

			public ListViewAdapter_standard(Context context,List<StandardGraphPOJO> data) {
				this.context = context;
				this.data = data;
			}

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// Declare Variables
				TextView txt_age, txt_dayfeed, txt_bodywgt, txt_breed, txt_sex;
				// resultp is a shared field that is overwritten for each row drawn.
				resultp = data.get(position);
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View itemView = inflater.inflate(R.layout.single_standardrpt,
						parent, false);

			
				txt_age = (TextView) itemView.findViewById(R.id.txt_age);
				txt_dayfeed = (TextView) itemView.findViewById(R.id.txt_dayfeed);
				txt_bodywgt = (TextView) itemView.findViewById(R.id.txt_bodywgt);
				txt_breed = (TextView) itemView.findViewById(R.id.txt_breed);
				txt_sex = (TextView) itemView.findViewById(R.id.txt_sex);
			
				
				txt_age.setText(resultp.getSg_age());
				txt_dayfeed.setText(resultp.getSg_day_feed_gms());
				txt_bodywgt.setText(resultp.getSg_body_weight());
				txt_breed.setText(resultp.getSg_breed());
				txt_sex.setText(resultp.getSg_sex());
				
				return itemView;
			}

			// Replace the adapter data and refresh the list
			public void refreshEvents(List<StandardGraphPOJO> tdList) {
				data.clear();
				data.addAll(tdList);
				notifyDataSetChanged();
			}

		}
}
