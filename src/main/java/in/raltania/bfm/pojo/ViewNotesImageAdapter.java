/*
 * Feeds a list view with note rows, one per CameraNotesPOJO, showing its id, farm code, image,
 * type, description and date. getView inflates the row layout only when no recycled view is
 * supplied, caches its six views in an ImageHolder stored as the row's tag, and on reuse takes the
 * holder back from the tag. It then fills the holder from the list item at that position.
 */
package in.raltania.bfm.pojo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.raltania.bfm.activity.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class ViewNotesImageAdapter extends ArrayAdapter<CameraNotesPOJO> {

	Context context;
	int layoutResourceId;
	ArrayList<CameraNotesPOJO> data = new ArrayList<CameraNotesPOJO>();
	
	
	/**
	 * The context must be an Activity, because getView casts it to get the layout inflater.
	 */
	public ViewNotesImageAdapter(Context context, int layoutResourceId,	ArrayList<CameraNotesPOJO> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		  View row = convertView;
          ImageHolder holder = null;

          try {
              if(row == null){
                  Activity activity = (Activity)context;
                  LayoutInflater inflator = activity.getLayoutInflater();
                  row = inflator.inflate(layoutResourceId, parent, false);
                  holder = new ImageHolder();
                  
                  holder.tv_notesview_IdShow = (TextView)row.findViewById(R.id.tv_notesview_IdShow);
                  
                  holder.tv_notesview_farmcode = (TextView)row.findViewById(R.id.tv_notesview_farmcode);
                  
                  holder.iv_notedImage = (ImageView)row.findViewById(R.id.iv_notedImage);
                  
                  holder.tv_notesview_type = (TextView)row.findViewById(R.id.tv_notesview_type);

                  holder.tv_notesview_desc = (TextView)row.findViewById(R.id.tv_notesview_desc);

                  holder.tv_notesview_ondate = (TextView)row.findViewById(R.id.tv_notesview_ondate);

                  row.setTag(holder);
              }else{
                  holder = (ImageHolder)row.getTag();
              }

              CameraNotesPOJO image  = data.get(position);
              
              
              holder.tv_notesview_IdShow.setText(String.valueOf(image._id));
              
              holder.tv_notesview_farmcode.setText(String.valueOf(image.farmcode));
              
              byte[] imageBytes = image.image;
              // The bytes are decoded on every call, with no caching or scaling. Unreadable bytes
              // make the decoder return null, so the view shows no picture. Null bytes throw here
              // instead, which leaves the picture, type, description and date unset, so a recycled
              // row keeps the previous item's values for those fields.
              Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));
              holder.iv_notedImage.setImageBitmap(bitmap);
              // Every picture is turned a fixed 90 degrees, whatever its content.
              holder.iv_notedImage.setRotation(90);
              
              holder.tv_notesview_type.setText(image.type);
              
              holder.tv_notesview_desc.setText(image.desc);
              
              holder.tv_notesview_ondate.setText(image.ondate);
              
              
      } catch (OutOfMemoryError e) {
          
      }catch (Exception e) {
      }

      // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch. In
      // either case the row is returned in whatever state it had reached.
      return row;
  
	}


	     static class ImageHolder {
	          
	    	  ImageView iv_notedImage;  
	    	  
	    	  TextView tv_notesview_IdShow;
	    	  
	    	  TextView tv_notesview_type;
	    	  
	    	  TextView tv_notesview_desc;
	    	  
	    	  TextView tv_notesview_ondate;
	    	  
	    	  TextView tv_notesview_farmcode;
	      }

}
