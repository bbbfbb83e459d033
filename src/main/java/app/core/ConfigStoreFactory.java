/*
 * Dagger factory that builds a new ConfigStore on every get() from its three providers.
 * MetrixComponent wraps it in DoubleCheck, so only one ConfigStore exists per component.
 */
package app.core;

import storage.MetrixStorage;
import network.ApiProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigStoreFactory implements Factory<ConfigStore> {

    public final Provider<MetrixLifecycle> lifecycleProvider;

    public final Provider<ApiProvider> courierProvider;

    public final Provider<MetrixStorage> storageProvider;

    public ConfigStoreFactory(Provider<MetrixLifecycle> lifecycleProvider,
                              Provider<ApiProvider> courierProvider,
                              Provider<MetrixStorage> storageProvider) {

        this.lifecycleProvider = lifecycleProvider;
        this.courierProvider = courierProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ConfigStore get() {
        // Each call pulls from all three providers; whether those values are shared depends on how
        // each provider is wrapped.
        return new ConfigStore(this.lifecycleProvider.get(), this.courierProvider.get(), this.storageProvider.get());
    }
}
