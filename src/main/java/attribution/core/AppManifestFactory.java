/*
 * Dagger factory that wraps the ApplicationInfoHelper from its provider in a new AppManifest on
 * each get().
 */
package attribution.core;

import app.info.ApplicationInfoHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppManifestFactory implements Factory<AppManifest> {

    public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

    public AppManifestFactory(Provider<ApplicationInfoHelper> applicationInfoHelperProvider) {
        this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    }

    @Override
    public AppManifest get() {
        // AppManifest reads its app id from this helper on every getAppId call, not once here.
        return new AppManifest(applicationInfoHelperProvider.get());
    }
}
