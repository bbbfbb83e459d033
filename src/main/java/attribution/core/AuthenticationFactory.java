package attribution.core;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class AuthenticationFactory implements dagger.internal.Factory<Authentication> {

    public final Provider<MetrixStorage> storageProvider;

    public AuthenticationFactory(Provider<MetrixStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Authentication get() {
        return new Authentication(storageProvider.get());
    }
}
