/*
 * Dagger factory that builds a new ApiProvider on every get call, pulling the four dependencies
 * from their providers in constructor order. It keeps no instance, so every ApiProvider it returns
 * has its own lazily built ApiClient.
 */
package network;

import attribution.core.AppManifest;
import attribution.core.Authentication;
import attribution.core.UserIdHolder;
import app.core.ServerTimeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiProvider_Factory implements Factory<ApiProvider> {

    public final Provider<AppManifest> appManifestProvider;
    public final Provider<ServerTimeManager> timeProviderProvider;
    public final Provider<UserIdHolder> userInfoHolderProvider;
    public final Provider<Authentication> authenticationProvider;

    public ApiProvider_Factory(
            Provider<AppManifest> appManifestProvider,
            Provider<ServerTimeManager> timeProviderProvider,
            Provider<UserIdHolder> userInfoHolderProvider,
            Provider<Authentication> authenticationProvider) {
        this.appManifestProvider = appManifestProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.userInfoHolderProvider = userInfoHolderProvider;
        this.authenticationProvider = authenticationProvider;
    }

    /**
     * The providers are asked on every call, so their own scoping decides whether dependencies are
     * shared between ApiProvider instances.
     */
    @Override
    public ApiProvider get() {
        return new ApiProvider(appManifestProvider.get(), timeProviderProvider.get(), userInfoHolderProvider.get(),
                authenticationProvider.get());
    }
}
