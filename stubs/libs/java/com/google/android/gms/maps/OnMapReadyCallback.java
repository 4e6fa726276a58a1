// Stand-in for Google Play services maps (no Play services app under Robolectric, artifacts not on the classpath):
// called back with the fragment's GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
