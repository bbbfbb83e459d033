/*
 * Dagger factory that creates a new TelephonyHelper on each get() from the Context and
 * TelephonyManager providers.
 */
package app.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelephonyHelperFactory implements Factory<TelephonyHelper> {

    public final Provider<Context> contextProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;

    public TelephonyHelperFactory(Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
        this.contextProvider = contextProvider;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    @Override
    public TelephonyHelper get() {
        // A null TelephonyManager from the provider is allowed, because TelephonyHelper then
        // answers null.
        return new TelephonyHelper(contextProvider.get(), telephonyManagerProvider.get());
    }
}
