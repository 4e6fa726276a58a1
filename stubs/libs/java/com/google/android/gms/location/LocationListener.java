// Stand-in for Google Play services (no Play services app under Robolectric, artifacts not on the classpath):
// the listener interface an activity implements.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
