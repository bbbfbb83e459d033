/*
 * Dagger factory that builds a new SessionStorage on every get call from the MetrixStorage
 * provider. Each instance generates its own default id but reads the same stored keys.
 */
package session;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class SessionStorage_Factory implements Factory<SessionStorage> {

    public final Provider<MetrixStorage> storageProvider;

    public SessionStorage_Factory(Provider<MetrixStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(storageProvider.get());
    }
}
