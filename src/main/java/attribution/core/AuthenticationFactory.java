/*
 * Dagger factory that builds a new Authentication on every get() from the MetrixStorage supplied
 * by its provider.
 */
package attribution.core;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class AuthenticationFactory implements Factory<Authentication> {

    public final Provider<MetrixStorage> storageProvider;

    public AuthenticationFactory(Provider<MetrixStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Authentication get() {
        return new Authentication(storageProvider.get());
    }
}
