package app.di;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.AppMetadata;
import app.AppMetadataFactory;
import app.AttributesProvider;
import attribution.core.AttributionManager;
import app.AttributionManagerFactory;
import attribution.core.ReferrerCapturer;
import app.ReferrerCapturerFactory;
import app.core.ServerTimeManager;
import app.core.ServerTimeManagerFactory;
import attribution.core.UserAttributesStore;
import app.UserAttributesStoreFactory;
import attribution.core.UserIdHolder;
import app.UserIdHolderFactory;
import app.core.ConfigStore;
import app.core.ConfigStoreFactory;
import app.core.CoreStorage;
import app.core.CoreStorageFactory;
import app.core.MetrixLifecycle;
import app.core.MetrixLifecycleFactory;
import app.info.AppInfo;
import app.info.AppInfoFactory;
import app.info.ApplicationInfoHelper;
import app.info.ApplicationInfoHelperFactory;
import app.info.DeviceInfo;
import app.info.DeviceInfoFactory;
import app.info.MetrixStorage;
import app.info.MetrixStorageFactory;
import app.info.NetworkInfo;
import app.info.NetworkInfoFactory;
import app.info.TelephonyHelper;
import app.info.TelephonyHelperFactory;
import app.messaging.EventBufferFactory;
import app.messaging.EventPoster;
import app.messaging.EventPosterFactory;
import app.metrix.events.EventStore;
import app.messaging.EventStoreFactory;
import app.messaging.EventTracker;
import app.metrix.events.EventTrackerFactory;
import network.ApiProvider;
import app.network.ApiProviderFactory;
import sentry.SentryReporter;
import app.sentry.SentryReporterFactory;
import app.session.AppStateListener;
import app.session.AppStateListenerFactory;
import app.session.SessionActivityMonitor;
import app.session.SessionActivityMonitorFactory;
import app.session.SessionIdStore;
import app.session.SessionIdStoreFactory;
import app.session.SessionManager;
import app.session.SessionManagerFactory;
import session.SessionStorage;
import app.session.SessionStorageFactory;

import dagger.internal.DoubleCheck;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.Serializer;
import ir.dorravo.messaging.EventsPosterTask;
import ir.dorravo.session.SessionEndDetectorTask;

import javax.inject.Provider;

/**
 * Wires every service of the component. Providers wrapped in DoubleCheck build their object once
 * and then keep returning that same instance. coreStorageProvider, eventTrackerProvider and
 * telephonyManagerProvider are not wrapped, so they build a new object on every get().
 */
public final class MetrixComponent implements CoreComponent {
    public Provider<AppStateListener> appStateListenerProvider;
    public Provider<SentryReporter> sentryReporterProvider;
    public Provider<Context> contextProvider;
    public Provider<MetrixLifecycle> metrixLifecycleProvider;
    public Provider<ApplicationInfoHelper> applicationInfoHelperProvider;
    public Provider<AppMetadata> appMetadataProvider;
    public Provider<Serializer> serializerProvider;
    public Provider<MetrixStorage> metrixStorageProvider;
    public Provider<SessionIdStore> sessionIdStoreProvider;
    public Provider<CoreStorage> coreStorageProvider;
    public Provider<ServerTimeManager> serverTimeManagerProvider;
    public Provider<UserIdHolder> userIdHolderProvider;
    public Provider<ApiProvider> courierProvider;
    public Provider<ReferrerCapturer> referrerCapturerProvider;
    public Provider<ConfigStore> configStoreProvider;
    public Provider<EventStore> eventStoreProvider;
    public Provider<EventPoster> eventPosterProvider;
    public Provider<UserAttributesStore> userAttributesStoreProvider;
    public Provider<SessionStorage> sessionStorageProvider;
    public Provider<EventTracker> eventTrackerProvider;
    public Provider<SessionActivityMonitor> sessionActivityMonitorProvider;
    public Provider<AttributionManager> attributionManagerProvider;
    public Provider<TelephonyManager> telephonyManagerProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<NetworkInfo> networkInfoProvider;
    public Provider<AppInfo> appInfoProvider;
    public Provider<TelephonyHelper> telephonyHelperProvider;
    public Provider<SessionManager> sessionManagerProvider;

    /**
     * Only wires the providers. No service is built until something calls get() on its provider.
     */
    public MetrixComponent(AppModule module) {
        initialize(module);
    }

    @Override
    public ConfigStore getConfigStore() {
        return configStoreProvider.get();
    }

    /**
     * Order matters here. Each factory keeps the provider fields as they are when the factory is
     * created, so a provider must be assigned before any line that passes it on. Moving a line
     * above its dependencies hands the factory a null provider, which fails only later, on the
     * first get().
     */
    public final void initialize(AppModule module) {
        contextProvider = DoubleCheck.provider(new ContextFactory(module));
        metrixLifecycleProvider = DoubleCheck.provider(new MetrixLifecycleFactory(contextProvider));
        applicationInfoHelperProvider = DoubleCheck.provider(new ApplicationInfoHelperFactory(contextProvider));
        appMetadataProvider = DoubleCheck.provider(new AppMetadataFactory(applicationInfoHelperProvider));
        // This single cached Serializer is shared by storage, the event store and the event
        // poster.
        serializerProvider = DoubleCheck.provider(new InternalProviderFactory(module));
        metrixStorageProvider = DoubleCheck.provider(new MetrixStorageFactory(serializerProvider, contextProvider));
        sessionIdStoreProvider = DoubleCheck.provider(new SessionIdStoreFactory(metrixStorageProvider));
        // Not cached: each consumer gets its own CoreStorage, all backed by the one MetrixStorage.
        coreStorageProvider = new CoreStorageFactory(metrixStorageProvider);
        serverTimeManagerProvider = DoubleCheck.provider(
                new ServerTimeManagerFactory(metrixLifecycleProvider, metrixStorageProvider));
        userIdHolderProvider = DoubleCheck.provider(new UserIdHolderFactory(metrixStorageProvider));
        courierProvider = DoubleCheck.provider(new ApiProviderFactory(appMetadataProvider, coreStorageProvider,
                serverTimeManagerProvider, userIdHolderProvider));
        referrerCapturerProvider = DoubleCheck.provider(new ReferrerCapturerFactory(sessionIdStoreProvider,
                courierProvider, contextProvider, metrixStorageProvider));
        configStoreProvider = DoubleCheck.provider(
                new ConfigStoreFactory(metrixLifecycleProvider, courierProvider, metrixStorageProvider));
        eventStoreProvider = DoubleCheck.provider(
                new EventStoreFactory(serializerProvider, configStoreProvider, contextProvider));
        // The raw Provider type holds one shared event buffer, which the event poster uses.
        Provider eventBufferProvider = DoubleCheck.provider(EventBufferFactory.InstanceHolder.INSTANCE);
        eventPosterProvider = DoubleCheck.provider(new EventPosterFactory(eventStoreProvider, eventBufferProvider,
                configStoreProvider, courierProvider, serverTimeManagerProvider, coreStorageProvider,
                contextProvider, metrixLifecycleProvider, serializerProvider));
        userAttributesStoreProvider = DoubleCheck.provider(new UserAttributesStoreFactory(metrixStorageProvider));
        sessionStorageProvider = DoubleCheck.provider(new SessionStorageFactory(metrixStorageProvider));
        // Not cached, so the attribution manager and the session manager each get a separate
        // EventTracker. Both trackers still share the same poster, stores and lifecycle.
        eventTrackerProvider = new EventTrackerFactory(eventPosterProvider, sessionIdStoreProvider,
                metrixLifecycleProvider, coreStorageProvider, configStoreProvider, userAttributesStoreProvider,
                sessionStorageProvider);
        sessionActivityMonitorProvider = DoubleCheck.provider(SessionActivityMonitorFactory.InstanceHolder.INSTANCE);
        attributionManagerProvider = DoubleCheck.provider(new AttributionManagerFactory(metrixLifecycleProvider,
                courierProvider, eventTrackerProvider, applicationInfoHelperProvider,
                sessionActivityMonitorProvider, metrixStorageProvider));
        // Not cached: the system service is looked up again on each get(), and the result may be
        // null.
        telephonyManagerProvider = new TelephonyManagerFactory(module, contextProvider);
        deviceInfoProvider = DoubleCheck.provider(new DeviceInfoFactory(contextProvider, telephonyManagerProvider));
        networkInfoProvider = DoubleCheck.provider(new NetworkInfoFactory(contextProvider, telephonyManagerProvider));
        appInfoProvider = DoubleCheck.provider(new AppInfoFactory(contextProvider));
        telephonyHelperProvider = DoubleCheck.provider(
                new TelephonyHelperFactory(contextProvider, telephonyManagerProvider));
        // Takes both eventTrackerProvider and eventPosterProvider, so both must already be
        // assigned above.
        sessionManagerProvider = DoubleCheck.provider(new SessionManagerFactory(coreStorageProvider,
                eventTrackerProvider, configStoreProvider, metrixLifecycleProvider, sessionActivityMonitorProvider,
                sessionIdStoreProvider, eventPosterProvider, contextProvider, sessionStorageProvider,
                metrixStorageProvider));
        appStateListenerProvider = DoubleCheck.provider(new AppStateListenerFactory(sessionActivityMonitorProvider));
        sentryReporterProvider = DoubleCheck.provider(new SentryReporterFactory(contextProvider, configStoreProvider));
    }

    @Override
    public void inject(EventsPosterTask task) {
        // Hands over the cached poster, so every task shares one instance.
        task.eventPoster = eventPosterProvider.get();
    }

    @Override
    public void inject(SessionEndDetectorTask task) {
        task.sessionManager = sessionManagerProvider.get();
        // Forces the event poster singleton to be created.
        EventPoster eventPoster = eventPosterProvider.get();
    }

    @Override
    public AppStateListener getAppStateListener() {
        return appStateListenerProvider.get();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfoProvider.get();
    }

    @Override
    public Serializer getSerializer() {
        return serializerProvider.get();
    }

    @Override
    public ApplicationInfoHelper getApplicationInfoHelper() {
        return applicationInfoHelperProvider.get();
    }

    @Override
    public AttributesProvider getAttributesProvider() {
        // Builds a fresh AttributesProvider on each call from the shared services and a fresh
        // CoreStorage.
        return new AttributesProvider(contextProvider.get(), metrixLifecycleProvider.get(), getCoreStorage(),
                sessionIdStoreProvider.get(), referrerCapturerProvider.get(), metrixStorageProvider.get());
    }

    @Override
    public ReferrerCapturer getReferrerCapturer() {
        return referrerCapturerProvider.get();
    }

    @Override
    public SentryReporter getSentryReporter() {
        return sentryReporterProvider.get();
    }

    @Override
    public SessionIdStore getSessionIdStore() {
        return sessionIdStoreProvider.get();
    }

    @Override
    public AppMetadata getAppMetadata() {
        return appMetadataProvider.get();
    }

    @Override
    public TelephonyHelper getTelephonyHelper() {
        return telephonyHelperProvider.get();
    }

    @Override
    public UserAttributesStore getUserAttributesStore() {
        return userAttributesStoreProvider.get();
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return networkInfoProvider.get();
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfoProvider.get();
    }

    @Override
    public AttributionManager getAttributionManager() {
        return attributionManagerProvider.get();
    }

    @Override
    public ServerTimeManager getServerTimeManager() {
        return serverTimeManagerProvider.get();
    }

    @Override
    public EventTracker getEventTracker() {
        // Builds a new EventTracker directly, with the same arguments as EventTrackerFactory.
        // Callers never get the instances held by the attribution or session managers.
        return new EventTracker(eventPosterProvider.get(), sessionIdStoreProvider.get(),
                metrixLifecycleProvider.get(), getCoreStorage(), configStoreProvider.get(),
                userAttributesStoreProvider.get(), sessionStorageProvider.get());
    }

    @Override
    public MetrixLifecycle getMetrixLifecycle() {
        return metrixLifecycleProvider.get();
    }

    @Override
    public SessionManager getSessionManager() {
        return sessionManagerProvider.get();
    }

    @Override
    public UserIdHolder getUserIdHolder() {
        return userIdHolderProvider.get();
    }

    /**
     * Returns a new wrapper on every call; only the MetrixStorage under it is shared.
     */
    public CoreStorage getCoreStorage() {
        return new CoreStorage(metrixStorageProvider.get());
    }
}
