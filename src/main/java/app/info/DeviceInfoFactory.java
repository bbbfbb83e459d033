/*
 * Dagger factory that builds a new DeviceInfo on every get(), reading the Context and
 * TelephonyManager providers each time.
 */
package app.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {

    public final Provider<Context> contextProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;

    public DeviceInfoFactory(Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
        this.contextProvider = contextProvider;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    @Override
    public DeviceInfo get() {
        // The telephony provider may yield null; DeviceInfo accepts that and then returns null for
        // the phone type.
        return new DeviceInfo(contextProvider.get(), telephonyManagerProvider.get());
    }
}
