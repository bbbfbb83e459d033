package session;

import attribution.core.storage.SdkStorage;

import javax.inject.Provider;

public final class SessionStorage_Factory implements dagger.internal.Factory {

    public final Provider<SdkStorage> storageProvider;

    public SessionStorage_Factory(Provider<SdkStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    /**
     * Builds a new SessionStorage per call. Values are kept in the supplied storage, not in this
     * object.
     */
    @Override
    public Object get() {
        SdkStorage storage = this.storageProvider.get();
        return new SessionStorage(storage);
    }
}
