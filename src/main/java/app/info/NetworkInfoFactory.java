/*
 * Dagger factory that produces a new NetworkInfo on each get() from a Context provider and a
 * TelephonyManager provider.
 */
package app.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkInfoFactory implements Factory<NetworkInfo> {

    public final Provider<Context> contextProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;

    public NetworkInfoFactory(Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
        this.contextProvider = contextProvider;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    @Override
    public NetworkInfo get() {
        // Both providers are called on every get(); a null TelephonyManager makes the operator
        // name null, while the connection type still works.
        return new NetworkInfo(contextProvider.get(), telephonyManagerProvider.get());
    }
}
