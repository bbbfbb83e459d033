/*
 * Dagger factory that looks up the telephony system service through the application context on
 * every get(). It returns null when that service is not a TelephonyManager. MetrixComponent does
 * not cache it, so each consumer triggers its own lookup.
 */
package app.di;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class TelephonyManagerFactory implements Factory<TelephonyManager> {

    public final AppModule module;
    public final Provider<Context> contextProvider;

    public TelephonyManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TelephonyManager get() {
        AppModule module = this.module;
        Context context = this.contextProvider.get();
        // Same guard as InternalProviderFactory: a missing module throws NullPointerException,
        // after the context has already been fetched.
        if (module == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(context, "context");
        Object systemService = context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Any result other than a TelephonyManager, null included, becomes null.
        return systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
    }
}
