// Stand-in for Google Play services maps (no Play services app under Robolectric, artifacts not on the classpath):
// the map kept in memory (markers, circles, camera, map type, my-location flag, the info window shown),
// with getters the tests read; my-location changes come from LocationManager. Nothing is drawn: the
// fragment's placeholder text lists the markers (title and position), which the phone's show and shot print.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private float cameraZoom;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private View infoWindow;
    private TextView placeholder;

    GoogleMap() {
    }

    /** Lists the markers in the fragment's placeholder text, "Map" then a line per marker, kept up to date. */
    void showMarkersIn(TextView text) {
        placeholder = text;
        StringBuilder s = new StringBuilder("Map");
        for (Marker marker : markers) s.append('\n').append(marker.getTitle()).append(' ').append(marker.getPosition());
        text.setText(s);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        if (placeholder != null) showMarkersIn(placeholder);
        return marker;
    }

    /**
     * Returns nothing here, unlike the real map, which returns the Circle.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void clear() {
        markers.clear();
        circles.clear();
        infoWindow = null;
        if (placeholder != null) showMarkersIn(placeholder);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws SecurityException without location
        // permission.
        myLocationEnabled = enabled;
    }

    /** The my-location layer follows the phone's GPS position (LocationManager) while it is enabled. */
    @SuppressWarnings("MissingPermission")
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
        android.location.LocationManager lm = (android.location.LocationManager) android.app.ActivityThread.currentApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, location -> {
            if (myLocationEnabled && onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(location);
        }, android.os.Looper.getMainLooper());
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once here; the real map animates over time.
        moveCamera(update);
    }

    /** Builds the marker's window with the adapter (its window, else its contents), as the map does. */
    public void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        infoWindow = view;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public View getInfoWindow() {
        return infoWindow;
    }
}
