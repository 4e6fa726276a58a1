// Stand-in for Google Play services (no Play services app under Robolectric, artifacts not on the classpath):
// the app only declares fields of this type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
