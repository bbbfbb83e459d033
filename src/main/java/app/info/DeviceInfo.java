/*
 * Reads the device make and model, OS release and API level, the default-locale language, the
 * screen metrics and the phone radio type; most of these come from static Build fields at each
 * call.
 */
package app.info;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device's make, system and screen.
 */
public final class DeviceInfo {

    public final Context context;
    /**
     * May be null on devices without telephony, and getPhoneType checks for that before using it.
     */
    public final TelephonyManager telephonyManager;

    public DeviceInfo(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public final int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public final String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public final String getModel() {
        return Build.MODEL;
    }

    public final String getLanguage() {
        // Read from the default Locale on every call, so a locale change shows up the next time;
        // for example "en".
        return Locale.getDefault().getLanguage();
    }

    public final DisplayMetrics getDisplayMetrics() {
        // Taken from the current Resources on each call, so the values follow configuration
        // changes such as rotation.
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The phone radio type, e.g. "gsm", or null without telephony.
     */
    public final String getPhoneType() {
        if (telephonyManager == null) {
            return null;
        }
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "gsm";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "sip";
            default:
                // Covers PHONE_TYPE_NONE and any type not listed here, unlike the null returned
                // when there is no TelephonyManager at all.
                return "none";
        }
    }
}
