/*
 * Dagger factory for AttributionManager; it holds providers for the lifecycle, API access, the
 * event courier, the manifest reader, the app lifecycle listener and storage.
 */
package attribution.core;

import app.core.MetrixLifecycle;
import app.info.ApplicationInfoHelper;
import app.metrix.events.EventCourier;

import dagger.internal.Factory;

import network.ApiProvider;

import session.AppLifecycleListener;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class AttributionManagerFactory implements Factory<AttributionManager> {

    public final Provider<MetrixLifecycle> lifecycleProvider;
    public final Provider<ApiProvider> apiProviderProvider;
    /**
     * Resolved only inside get(), so creating this factory does not build the courier or its own
     * providers.
     */
    public final Provider<EventCourier> eventCourierProvider;
    public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;
    public final Provider<AppLifecycleListener> appLifecycleListenerProvider;
    public final Provider<MetrixStorage> storageProvider;

    /**
     * Only stores the six providers; none of them is called until get().
     */
    public AttributionManagerFactory(Provider<MetrixLifecycle> lifecycleProvider, Provider<ApiProvider> apiProviderProvider,
                                     Provider<EventCourier> eventCourierProvider,
                                     Provider<ApplicationInfoHelper> applicationInfoHelperProvider,
                                     Provider<AppLifecycleListener> appLifecycleListenerProvider,
                                     Provider<MetrixStorage> storageProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.apiProviderProvider = apiProviderProvider;
        this.eventCourierProvider = eventCourierProvider;
        this.applicationInfoHelperProvider = applicationInfoHelperProvider;
        this.appLifecycleListenerProvider = appLifecycleListenerProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public AttributionManager get() {
        // Each get() calls all six providers from left to right and builds a fresh
        // AttributionManager, so any side effects in those providers happen in this order.
        return new AttributionManager(lifecycleProvider.get(), apiProviderProvider.get(), eventCourierProvider.get(),
                applicationInfoHelperProvider.get(), appLifecycleListenerProvider.get(), storageProvider.get());
    }
}
