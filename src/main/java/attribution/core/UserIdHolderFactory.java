/*
 * Dagger factory for UserIdHolder. Each get call builds a new holder, pulling lifecycle and
 * storage from the two providers at that moment.
 */
package attribution.core;

import app.core.MetrixLifecycle;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class UserIdHolderFactory implements Factory<UserIdHolder> {
    public final Provider<MetrixLifecycle> lifecycleProvider;
    public final Provider<MetrixStorage> storageProvider;

    public UserIdHolderFactory(Provider<MetrixLifecycle> lifecycleProvider, Provider<MetrixStorage> storageProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public UserIdHolder get() {
        // Nothing is cached here; two calls give two separate holders, each over whatever storage
        // the provider returns.
        return new UserIdHolder(lifecycleProvider.get(), storageProvider.get());
    }
}
