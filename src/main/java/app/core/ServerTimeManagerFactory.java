/*
 * Builds a ServerTimeManager on every get call from the storage the provider returns at that
 * moment, so repeated calls give separate instances that read the same stored key.
 */
package app.core;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class ServerTimeManagerFactory implements Factory<ServerTimeManager> {
    public final Provider<MetrixStorage> metrixStorageProvider;

    public ServerTimeManagerFactory(Provider<MetrixStorage> metrixStorageProvider) {
        this.metrixStorageProvider = metrixStorageProvider;
    }

    @Override
    public ServerTimeManager get() {
        return new ServerTimeManager(metrixStorageProvider.get());
    }
}
