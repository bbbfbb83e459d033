/*
 * Dagger factory that builds a new MetrixLifecycle from the provided Context on every get();
 * MetrixComponent caches the result through DoubleCheck.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetrixLifecycleFactory implements Factory<MetrixLifecycle> {

    public final Provider<Context> contextProvider;

    public MetrixLifecycleFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MetrixLifecycle get() {
        return new MetrixLifecycle(contextProvider.get());
    }
}
