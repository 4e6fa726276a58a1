// Stand-in for Google Play services (no Play services app under Robolectric, artifacts not on the classpath):
// what the app overrides to receive fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
