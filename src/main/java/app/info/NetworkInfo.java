package app.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * The network the device is on now.
 */
public final class NetworkInfo {

    public final Context context;
    public final TelephonyManager telephonyManager;

    public NetworkInfo(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    /**
     * "wifi", "mobile", "other" or "none".
     */
    public final String getConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /**
     * The name of the mobile network the device is registered on, or null without telephony.
     */
    public final String getNetworkOperatorName() {
        return telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
    }
}
