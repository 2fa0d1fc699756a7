/*
 * Looks up the telephony service afresh on each call. getIMEI and getIMSI turn both a null value
 * and a SecurityException into the empty string, whereas operatorName returns whatever telephony
 * gives without catching anything.
 */
package com.zaltaza.taxidriver;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device identifiers from the telephony service; an identifier the app may not read answers "".
 */
public class MobileInfoUtil {

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            // getImei is used from Android O on, and older releases fall back to getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String operatorName(Context context) {
        // The operator name can be the empty string, for example when no network is registered.
        return telephony(context).getNetworkOperatorName();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
