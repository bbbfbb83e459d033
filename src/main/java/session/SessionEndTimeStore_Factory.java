/*
 * Dagger factory that builds a new SessionEndTimeStore on every get call from the MetrixStorage
 * provider. All stores made this way bind the same last_session_end_time key.
 */
package session;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class SessionEndTimeStore_Factory implements Factory<SessionEndTimeStore> {

    public final Provider<MetrixStorage> storageProvider;

    public SessionEndTimeStore_Factory(Provider<MetrixStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public SessionEndTimeStore get() {
        return new SessionEndTimeStore(storageProvider.get());
    }
}
