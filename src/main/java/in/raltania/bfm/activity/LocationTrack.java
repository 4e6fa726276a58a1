package in.raltania.bfm.activity;

/**
 * Declared as a field by the geofence screens, which never create or use it; the location work
 * of the app is done by sendreceiver.GPSTracker.
 */
public class LocationTrack {
}
