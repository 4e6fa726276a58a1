/*
 * Plays help videos that are packaged as raw resources, on a screen locked to landscape.
 * showPlayList uses reflection over R.raw's public fields, keeps those whose names start with
 * "vdo_", and fills the spinner with a placeholder at position 0 followed by one
 * VideoHelpResourcePOJO per match, each pairing a resource id with its field name. Choosing any
 * other position builds an android.resource URI from the package name and that id, and passes it
 * to player, which sets it on the VideoView and starts playback.
 */
package in.raltania.bfm.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MediaController;
import android.widget.Spinner;
import android.widget.VideoView;

import in.raltania.bfm.pojo.VideoHelpResourcePOJO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HelpActivity extends MenuActivity {
    private VideoView video_player;
    private MediaPlayer media_player;
    private Spinner spin_playlist;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.ui_help);
        // The views are bound first, then the list is filled, then the listener is attached; each
        // step uses what the step before it set up.
        Field_mappers();
        showPlayList();
        list_playListOnselection();
    }
    
    private void Field_mappers() {
        video_player = (VideoView) findViewById(R.id.video_player);
        spin_playlist = (Spinner) findViewById(R.id.lv_playlist);
    }
    
    private void showPlayList() {
        // create array of videos..
        ArrayList<VideoHelpResourcePOJO> videosArraylist = new ArrayList<>();
        // Resource ids are public static int fields of R.raw, so getFields lists one Field per raw
        // resource.
        Field[] fields = R.raw.class.getFields();
        // The id-0 placeholder fills position 0 so that the selection listener can tell "nothing
        // chosen yet" apart from a real video.
        videosArraylist.add(new VideoHelpResourcePOJO(0, "Select Tutor Video"));
        for (Field res : fields) {
            try {
                if (res.getName().startsWith("vdo_")) {
                    // getInt(null) reads the field's static value, which is the resource id. A
                    // field that is not an int throws IllegalArgumentException, which is printed,
                    // and that field is skipped.
                    VideoHelpResourcePOJO res_POJO = new VideoHelpResourcePOJO(res.getInt(null), res.getName());
                    videosArraylist.add(res_POJO);
                }
                
            } catch (IllegalArgumentException | IllegalAccessException e) {
                if (e instanceof IllegalArgumentException) {
                    e.printStackTrace();
                } else {
                    Logger.getLogger(HelpActivity.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }
        // ArrayAdapter shows each item through its toString text.
        spin_playlist.setAdapter(
                new ArrayAdapter(this, android.R.layout.simple_list_item_1, videosArraylist));
    }
    
    private void player(String rawpath) {
        // Sourcing the media
        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(video_player);
        video_player.setMediaController(new MediaController(this));
        Uri uri = Uri.parse(rawpath);
        // player using video view..
        video_player.setVideoURI(uri);
        video_player.requestFocus();
        video_player.start();
        
    }
    
    private void list_playListOnselection() {
        spin_playlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, including the selection the Spinner reports on its own
                // once the adapter is set, so nothing plays until the user picks a video.
                if (position != 0) {
                    VideoHelpResourcePOJO Res_POJO = (VideoHelpResourcePOJO) spin_playlist.getSelectedItem();
                    String raw_uri = "android.resource://" + getPackageName() + "/" + Res_POJO.getResource_id();
                    player(raw_uri);
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            
            }
        });
    }
    
    /**
     * Looks up a public field with the given name on c and returns its static int value. If the
     * field is missing, not static, or not an int, the exception is printed and 0 is returned.
     */
    public static int getResId(String resourceName, Class<?> c) {
        int id = 0;
        try {
            Field idField = c.getField(resourceName);
            try {
                id = idField.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
