package attribution.core;

import app.info.ApplicationInfoHelper;

import javax.inject.Provider;

public final class AppManifestFactory implements dagger.internal.Factory<AppManifest> {

    public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

    public AppManifestFactory(Provider<ApplicationInfoHelper> applicationInfoHelperProvider) {
        this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    }

    @Override
    public AppManifest get() {
        return new AppManifest(applicationInfoHelperProvider.get());
    }
}
