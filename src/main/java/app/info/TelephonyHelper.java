/*
 * Exposes the SIM's operator name, its numeric operator code and its country through the
 * TelephonyManager, and each getter returns null when no manager was given.
 */
package app.info;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's operator and country, null without telephony.
 */
public final class TelephonyHelper {

    public final Context context;
    /**
     * May be null; every getter below checks it before any call.
     */
    public final TelephonyManager telephonyManager;

    public TelephonyHelper(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public final String getSimOperatorName() {
        return telephonyManager == null ? null : telephonyManager.getSimOperatorName();
    }

    public final String getSimOperator() {
        // Android returns the SIM's MCC and MNC here as one string of 5 or 6 digits.
        return telephonyManager == null ? null : telephonyManager.getSimOperator();
    }

    public final String getSimCountryIso() {
        // Two-letter ISO 3166 country code of the SIM, such as "us".
        return telephonyManager == null ? null : telephonyManager.getSimCountryIso();
    }
}
