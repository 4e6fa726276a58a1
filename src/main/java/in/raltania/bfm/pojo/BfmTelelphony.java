/*
 * Reads device identifiers through the Android telephony and settings services, falling back to a
 * device id kept in the "MyPrefs" shared preferences. The constructor loads that saved id once;
 * getIMEINumber_1 then prefers the live IMEI and uses the saved id only when the live value is
 * empty. CheckIMEINumber reports whether a live IMEI exists, getSIMNumber picks the line number or
 * a SIM IMEI via TelephonyInfo, and getConvertdeviceID turns any id into its hash string.
 */
package in.raltania.bfm.pojo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class BfmTelelphony {
    private Context context;
    private TelephonyManager telephonymanager;
    /**
     * File name and key under which a device id is looked up in shared preferences.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DeviceID = "deviceid";
    SharedPreferences sharedpreferences;
    /**
     * Stays "" when nothing is stored, which getIMEINumber_1 tests with equals("").
     */
    String deviceId ="";

    public BfmTelelphony(Context context) {
        this.context=context;
            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // Reads the stored id only when the key exists; otherwise deviceId keeps its ""
            // default.
            if(sharedpreferences.contains(DeviceID))
            {
                deviceId=sharedpreferences.getString(DeviceID, "");
            }

    }
    /**
     * Returns "error" when there is no telephony service. Otherwise it prefers a non-empty
     * getImei() (getDeviceId() before Android 8.0); failing that it uses the stored deviceId, or
     * when that is "" it returns the raw result, which may be null or empty.
     */
    public String getIMEINumber_1() {
        String IMEINumber = "";
        telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonymanager == null) {
            return "error";
        }
        // Before Android 8.0 getDeviceId() is used, as getImei() is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(telephonymanager.getImei()!=null && telephonymanager.getImei().length()!=0)
            {
                IMEINumber = telephonymanager.getImei();
            }
            else
            {
                if(deviceId.equals("")) {
                    IMEINumber = telephonymanager.getImei();
                }
                else
                {
                    IMEINumber=deviceId;
                }
            }

        } else {
            if(telephonymanager.getDeviceId()!=null && telephonymanager.getDeviceId().length()!=0)
            {
                IMEINumber = telephonymanager.getDeviceId();
            }
            else
            {
                if(deviceId.equals("")) {
                    IMEINumber = telephonymanager.getDeviceId();
                }
                else
                {
                    IMEINumber =deviceId;
                }
            }
        }

        return IMEINumber;
    }

    /**
     * Returns "error" if the telephony service is absent, otherwise the Settings.Secure.ANDROID_ID
     * value, which does not pass through TelephonyManager.
     */
    public String getAndroidID() {
        telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonymanager == null) {
            return "error";
        }
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * Returns String.hashCode() as decimal text, so the result can be negative and different ids
     * can collide; for example "ab" gives 97*31+98 = 3105, hence "3105". A null argument throws
     * NullPointerException.
     */
    public String getConvertdeviceID(String ivDeviceID) {
        int digest=ivDeviceID.hashCode();
        return String.valueOf(digest);
    }

    /**
     * True only when getImei() (getDeviceId() before Android 8.0) returns a non-empty value;
     * false also when there is no telephony service.
     */
    public Boolean CheckIMEINumber() {
        Boolean blcondition = false;
        telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonymanager == null) {
            return blcondition;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(telephonymanager.getImei()!=null && telephonymanager.getImei().length()!=0)
                blcondition=true;
        } else {
            if(telephonymanager.getDeviceId()!=null && telephonymanager.getDeviceId().length()!=0)
            {
                blcondition=true;
            }
        }
        return blcondition;
    }

    public String getSIMNumber() {
        telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonymanager.getLine1Number();
        String dbversion = Build.VERSION.RELEASE;
        // Only Android 4.4 uses the line number; other releases fall back to the SIM IMEI
        if (!dbversion.startsWith("4.4")) {
            phoneNumber = getNonKitKatIMEINumber();
        }
        return phoneNumber;
    }

    public String getNonKitKatIMEINumber() {
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
        String imeiSIM1 = telephonyInfo.getImeiSIM1();
        String imeiSIM2 = telephonyInfo.getImeiSIM2();
        telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();
        telephonyInfo.isDualSIM();

        // SIM1's IMEI wins whenever it has at least one character; otherwise SIM2's is returned,
        // even if empty.
        if (imeiSIM1.length() >= 1) {
            return imeiSIM1;
        } else {
            return imeiSIM2;
        }
    }
}
