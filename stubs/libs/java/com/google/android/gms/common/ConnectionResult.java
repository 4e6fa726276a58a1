// Stand-in for Google Play services (no Play services app under Robolectric, artifacts not on the classpath):
// the result code the app compares with.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
