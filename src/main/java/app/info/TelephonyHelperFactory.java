package app.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import javax.inject.Provider;

public final class TelephonyHelperFactory implements dagger.internal.Factory<TelephonyHelper> {

    public final Provider<Context> contextProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;

    public TelephonyHelperFactory(Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
        this.contextProvider = contextProvider;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    @Override
    public TelephonyHelper get() {
        return new TelephonyHelper(contextProvider.get(), telephonyManagerProvider.get());
    }
}
