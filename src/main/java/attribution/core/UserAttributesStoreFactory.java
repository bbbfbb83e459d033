package attribution.core;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class UserAttributesStoreFactory implements Factory<UserAttributesStore> {
    public final Provider<MetrixStorage> storageProvider;

    public UserAttributesStoreFactory(Provider<MetrixStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    /**
     * Creates a new UserAttributesStore on every call, over whatever storage the provider returns.
     */
    @Override
    public UserAttributesStore get() {
        return new UserAttributesStore(storageProvider.get());
    }
}
