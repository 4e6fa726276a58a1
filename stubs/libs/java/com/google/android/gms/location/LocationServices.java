// Stand-in for Google Play services (no Play services app under Robolectric, artifacts not on the classpath):
// the entry point to the fused location client.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
