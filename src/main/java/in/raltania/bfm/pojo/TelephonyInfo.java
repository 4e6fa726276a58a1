package in.raltania.bfm.pojo;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the IMEI and SIM state of both slots of a dual-SIM phone; a single-SIM phone has no second
 * IMEI, so it is not dual SIM.
 */
public final class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;
    private String imeiSIM1;
    private String imeiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return imeiSIM2 != null;
    }

    private TelephonyInfo() {
    }

    /**
     * The values are read on the first call only and kept for the life of the process.
     */
    public static TelephonyInfo getInstance(Context context) {
        // Later calls, even with another context, get the values read the first time. They are not
        // refreshed when a SIM is inserted or removed.
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Slots are indexed 0 and 1. getImei returns null for a slot the phone lacks, and
            // isDualSIM relies on that.
            telephonyInfo.imeiSIM1 = telephonyManager.getImei(0);
            telephonyInfo.imeiSIM2 = telephonyManager.getImei(1);
            // Any state other than READY, such as absent or locked, counts as not ready.
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
            telephonyInfo.isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        }
        return telephonyInfo;
    }
}
