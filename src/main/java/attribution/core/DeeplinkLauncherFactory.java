/*
 * Dagger factory that makes a new DeeplinkLauncher on every get() from session storage, API
 * access, a Context and MetrixStorage.
 */
package attribution.core;

import android.content.Context;

import dagger.internal.Factory;

import network.ApiProvider;

import session.SessionStorage;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class DeeplinkLauncherFactory implements Factory<DeeplinkLauncher> {

    public final Provider<SessionStorage> sessionStorageProvider;
    public final Provider<ApiProvider> apiProviderProvider;
    public final Provider<Context> contextProvider;
    public final Provider<MetrixStorage> storageProvider;

    public DeeplinkLauncherFactory(Provider<SessionStorage> sessionStorageProvider, Provider<ApiProvider> apiProviderProvider,
                                   Provider<Context> contextProvider, Provider<MetrixStorage> storageProvider) {
        this.sessionStorageProvider = sessionStorageProvider;
        this.apiProviderProvider = apiProviderProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public DeeplinkLauncher get() {
        // The Context passed here is the one on which the launcher calls startActivity, setting
        // FLAG_ACTIVITY_NEW_TASK for each deeplink it opens.
        return new DeeplinkLauncher(sessionStorageProvider.get(), apiProviderProvider.get(), contextProvider.get(),
                storageProvider.get());
    }
}
