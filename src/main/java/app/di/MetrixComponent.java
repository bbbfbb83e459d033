/*
 * Implements CoreComponent as a hand-built dependency graph. The constructor calls initialize,
 * which assigns every provider field in dependency order; the getters and inject methods then read
 * from those providers. Most services are wrapped in DoubleCheck, so consumers share the same
 * storage, lifecycle, config store and event manager. getReferrerCapturer, getEventCourier and
 * getServerTimeManager skip the providers and build new objects on every call.
 */
package app.di;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.core.ConfigStore;
import app.core.ConfigStoreFactory;
import app.core.MetrixLifecycle;
import app.core.MetrixLifecycleFactory;
import app.core.ServerTimeManager;
import app.core.ServerTimeManagerFactory;
import app.info.AppInfo;
import app.info.AppInfoFactory;
import app.info.ApplicationInfoHelper;
import app.info.ApplicationInfoHelperFactory;
import app.info.DeviceInfo;
import app.info.DeviceInfoFactory;
import app.info.NetworkInfo;
import app.info.NetworkInfoFactory;
import app.info.TelephonyHelper;
import app.info.TelephonyHelperFactory;
import app.metrix.events.EventCourier;
import app.metrix.events.EventCourierFactory;
import app.metrix.events.EventManager;
import app.metrix.events.EventManagerFactory;
import app.metrix.events.EventStore;
import app.metrix.events.EventStoreFactory;
import app.metrix.events.ParcelStamper;
import app.metrix.events.ParcelStamperFactory;
import attribution.core.AppManifest;
import attribution.core.AppManifestFactory;
import attribution.core.AttributionManager;
import attribution.core.AttributionManagerFactory;
import attribution.core.Authentication;
import attribution.core.AuthenticationFactory;
import attribution.core.DeeplinkLauncher;
import attribution.core.DeeplinkLauncherFactory;
import attribution.core.ReferrerCapturer;
import attribution.core.UserAttributesStore;
import attribution.core.UserAttributesStoreFactory;
import attribution.core.UserIdHolder;
import attribution.core.UserIdHolderFactory;
import network.ApiProvider;
import network.ApiProvider_Factory;
import sentry.SentryReporter;
import sentry.SentryReporter_Factory;
import session.AppLifecycleListener;
import session.AppLifecycleListener_Factory;
import session.SessionEndTimeStore;
import session.SessionEndTimeStore_Factory;
import session.SessionLifecycleCallbacks;
import session.SessionLifecycleCallbacks_Factory;
import session.SessionStorage;
import session.SessionStorage_Factory;
import session.SessionTracker;
import session.SessionTracker_Factory;
import storage.MetrixStorage;
import storage.MetrixStorageFactory;

import dagger.internal.DoubleCheck;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.Serializer;
import ir.dorravo.messaging.EventsPosterTask;
import ir.dorravo.session.SessionEndDetectorTask;

import javax.inject.Provider;

/**
 * Wires every service of the component. Providers wrapped in DoubleCheck build their object once
 * and then keep returning that same instance. serverTimeManagerProvider, eventCourierProvider and
 * telephonyManagerProvider are not wrapped, so they build a new object on every get().
 */
public final class MetrixComponent implements CoreComponent {
    /**
     * These fields are public and not final; each stays null until initialize assigns it.
     */
    public Provider<SessionLifecycleCallbacks> sessionLifecycleCallbacksProvider;
    public Provider<SentryReporter> sentryReporterProvider;
    public Provider<Context> contextProvider;
    public Provider<MetrixLifecycle> metrixLifecycleProvider;
    public Provider<ApplicationInfoHelper> applicationInfoHelperProvider;
    public Provider<AppManifest> appManifestProvider;
    public Provider<Serializer> serializerProvider;
    public Provider<MetrixStorage> metrixStorageProvider;
    public Provider<SessionStorage> sessionStorageProvider;
    public Provider<ServerTimeManager> serverTimeManagerProvider;
    public Provider<UserIdHolder> userIdHolderProvider;
    public Provider<Authentication> authenticationProvider;
    public Provider<ApiProvider> courierProvider;
    public Provider<DeeplinkLauncher> deeplinkLauncherProvider;
    public Provider<ConfigStore> configStoreProvider;
    public Provider<EventStore> eventStoreProvider;
    public Provider<EventManager> eventManagerProvider;
    public Provider<UserAttributesStore> userAttributesStoreProvider;
    public Provider<SessionEndTimeStore> sessionEndTimeStoreProvider;
    public Provider<EventCourier> eventCourierProvider;
    public Provider<AppLifecycleListener> appLifecycleListenerProvider;
    public Provider<AttributionManager> attributionManagerProvider;
    /**
     * Each get() does a fresh system-service lookup and may return null.
     */
    public Provider<TelephonyManager> telephonyManagerProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<NetworkInfo> networkInfoProvider;
    public Provider<AppInfo> appInfoProvider;
    public Provider<TelephonyHelper> telephonyHelperProvider;
    public Provider<SessionTracker> sessionTrackerProvider;

    /**
     * Builds the graph eagerly, but DoubleCheck providers are lazy, so no service is created until
     * its first get().
     */
    public MetrixComponent(AppModule module) {
        initialize(module);
    }

    @Override
    public ConfigStore getConfigStore() {
        // Always the same ConfigStore for this component, because configStoreProvider is wrapped
        // in DoubleCheck.
        return configStoreProvider.get();
    }

    /**
     * Order matters: each factory copies the provider fields it is given at construction. A field
     * must therefore be assigned before any later line passes it in; a field still null at that
     * point would leave that factory holding a null provider.
     */
    public final void initialize(AppModule module) {
        // Context comes first because many of the factories below take contextProvider.
        contextProvider = DoubleCheck.provider(new ContextFactory(module));
        metrixLifecycleProvider = DoubleCheck.provider(new MetrixLifecycleFactory(contextProvider));
        applicationInfoHelperProvider = DoubleCheck.provider(new ApplicationInfoHelperFactory(contextProvider));
        appManifestProvider = DoubleCheck.provider(new AppManifestFactory(applicationInfoHelperProvider));
        // DoubleCheck makes the single Serializer shared by storage, the event store, the event
        // manager and getSerializer.
        serializerProvider = DoubleCheck.provider(new InternalProviderFactory(module));
        // One MetrixStorage backs every store below; it needs the serializer and the context, so
        // it comes after both.
        metrixStorageProvider = DoubleCheck.provider(new MetrixStorageFactory(serializerProvider, contextProvider));
        sessionStorageProvider = DoubleCheck.provider(new SessionStorage_Factory(metrixStorageProvider));
        // Not cached: each consumer gets its own ServerTimeManager, all backed by the one MetrixStorage.
        serverTimeManagerProvider = new ServerTimeManagerFactory(metrixStorageProvider);
        // UserIdHolder depends on the lifecycle and storage, so it comes after both.
        userIdHolderProvider = DoubleCheck.provider(
                new UserIdHolderFactory(metrixLifecycleProvider, metrixStorageProvider));
        authenticationProvider = DoubleCheck.provider(new AuthenticationFactory(metrixStorageProvider));
        // Receives the uncached serverTimeManagerProvider, so the API provider gets its own
        // ServerTimeManager instance.
        courierProvider = DoubleCheck.provider(new ApiProvider_Factory(appManifestProvider, serverTimeManagerProvider,
                userIdHolderProvider, authenticationProvider));
        // Needs courierProvider, so this line must stay below the API provider's assignment.
        deeplinkLauncherProvider = DoubleCheck.provider(new DeeplinkLauncherFactory(sessionStorageProvider,
                courierProvider, contextProvider, metrixStorageProvider));
        // The config store fetches through the API provider and writes to storage, so it comes
        // after both.
        configStoreProvider = DoubleCheck.provider(
                new ConfigStoreFactory(metrixLifecycleProvider, courierProvider, metrixStorageProvider));
        // EventStore takes configStoreProvider, which is why the config store is assigned just
        // above.
        eventStoreProvider = DoubleCheck.provider(
                new EventStoreFactory(serializerProvider, configStoreProvider, contextProvider));
        // One shared parcel stamper, which the event manager uses.
        Provider<ParcelStamper> parcelStamperProvider = DoubleCheck.provider(ParcelStamperFactory.InstanceHolder.INSTANCE);
        // EventManager takes nine providers, parcelStamperProvider included, and every one must
        // already be assigned above this line.
        eventManagerProvider = DoubleCheck.provider(new EventManagerFactory(eventStoreProvider, parcelStamperProvider,
                configStoreProvider, courierProvider, userIdHolderProvider, serverTimeManagerProvider,
                contextProvider, metrixLifecycleProvider, serializerProvider));
        userAttributesStoreProvider = DoubleCheck.provider(new UserAttributesStoreFactory(metrixStorageProvider));
        sessionEndTimeStoreProvider = DoubleCheck.provider(new SessionEndTimeStore_Factory(metrixStorageProvider));
        // Not cached, so the attribution manager and the session manager each get a separate
        // EventCourier. Both trackers still share the same poster, stores and lifecycle.
        eventCourierProvider = new EventCourierFactory(eventManagerProvider, sessionStorageProvider,
                metrixLifecycleProvider, serverTimeManagerProvider, configStoreProvider, userAttributesStoreProvider,
                sessionEndTimeStoreProvider);
        // The listener factory takes no dependencies, so its holder instance is used directly.
        // DoubleCheck keeps one listener shared by the attribution manager, the session tracker
        // and the lifecycle callbacks.
        appLifecycleListenerProvider = DoubleCheck.provider(AppLifecycleListener_Factory.Holder.INSTANCE);
        // Needs appLifecycleListenerProvider and eventCourierProvider, which are both assigned
        // just above.
        attributionManagerProvider = DoubleCheck.provider(new AttributionManagerFactory(metrixLifecycleProvider,
                courierProvider, eventCourierProvider, applicationInfoHelperProvider,
                appLifecycleListenerProvider, metrixStorageProvider));
        // Not cached, so DeviceInfo, NetworkInfo and TelephonyHelper each have their own lookup
        // path.
        telephonyManagerProvider = new TelephonyManagerFactory(module, contextProvider);
        // DeviceInfo itself is cached even though its TelephonyManager source is not.
        deviceInfoProvider = DoubleCheck.provider(new DeviceInfoFactory(contextProvider, telephonyManagerProvider));
        networkInfoProvider = DoubleCheck.provider(new NetworkInfoFactory(contextProvider, telephonyManagerProvider));
        appInfoProvider = DoubleCheck.provider(new AppInfoFactory(contextProvider));
        telephonyHelperProvider = DoubleCheck.provider(
                new TelephonyHelperFactory(contextProvider, telephonyManagerProvider));
        // Takes both eventCourierProvider and eventManagerProvider, so both must already be
        // assigned above.
        sessionTrackerProvider = DoubleCheck.provider(new SessionTracker_Factory(serverTimeManagerProvider,
                eventCourierProvider, configStoreProvider, metrixLifecycleProvider, appLifecycleListenerProvider,
                sessionStorageProvider, eventManagerProvider, contextProvider, sessionEndTimeStoreProvider,
                metrixStorageProvider));
        // The callbacks depend only on the shared lifecycle listener.
        sessionLifecycleCallbacksProvider = DoubleCheck.provider(new SessionLifecycleCallbacks_Factory(appLifecycleListenerProvider));
        // The reporter reads the config store. NamedWorker asks the registered CoreComponent for a
        // reporter when a scheduled task throws.
        sentryReporterProvider = DoubleCheck.provider(new SentryReporter_Factory(contextProvider, configStoreProvider));
    }

    @Override
    public void inject(EventsPosterTask task) {
        // The task's eventPoster field gets the shared EventManager.
        task.eventPoster = eventManagerProvider.get();
    }

    @Override
    public void inject(SessionEndDetectorTask task) {
        // The task's sessionManager field gets the shared SessionTracker.
        task.sessionManager = sessionTrackerProvider.get();
        // Forces the event poster singleton to be created.
        eventManagerProvider.get();
    }

    @Override
    public EventManager getEventManager() {
        // The same instance that inject gives to EventsPosterTask.
        return eventManagerProvider.get();
    }

    @Override
    public SessionLifecycleCallbacks getSessionLifecycleCallbacks() {
        return sessionLifecycleCallbacksProvider.get();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfoProvider.get();
    }

    @Override
    public Serializer getSerializer() {
        // The same Serializer that storage and the event classes use.
        return serializerProvider.get();
    }

    @Override
    public ApplicationInfoHelper getApplicationInfoHelper() {
        return applicationInfoHelperProvider.get();
    }

    @Override
    public ReferrerCapturer getReferrerCapturer() {
        // Builds a fresh ReferrerCapturer on each call from the shared services and a fresh
        // ServerTimeManager.
        return new ReferrerCapturer(contextProvider.get(), metrixLifecycleProvider.get(), getServerTimeManager(),
                sessionStorageProvider.get(), deeplinkLauncherProvider.get(), metrixStorageProvider.get());
    }

    @Override
    public DeeplinkLauncher getDeeplinkLauncher() {
        return deeplinkLauncherProvider.get();
    }

    @Override
    public SentryReporter getSentryReporter() {
        return sentryReporterProvider.get();
    }

    @Override
    public SessionStorage getSessionStorage() {
        return sessionStorageProvider.get();
    }

    @Override
    public AppManifest getAppManifest() {
        return appManifestProvider.get();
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
    public UserIdHolder getUserIdHolder() {
        return userIdHolderProvider.get();
    }

    @Override
    public EventCourier getEventCourier() {
        // Builds a new EventCourier directly, with the same arguments as EventCourierFactory.
        // Callers never get the instances held by the attribution or session managers.
        return new EventCourier(eventManagerProvider.get(), sessionStorageProvider.get(),
                metrixLifecycleProvider.get(), getServerTimeManager(), configStoreProvider.get(),
                userAttributesStoreProvider.get(), sessionEndTimeStoreProvider.get());
    }

    @Override
    public MetrixLifecycle getMetrixLifecycle() {
        return metrixLifecycleProvider.get();
    }

    @Override
    public SessionTracker getSessionTracker() {
        // The same instance that inject gives to SessionEndDetectorTask.
        return sessionTrackerProvider.get();
    }

    @Override
    public Authentication getAuthentication() {
        return authenticationProvider.get();
    }

    public ServerTimeManager getServerTimeManager() {
        // A new instance on every call, all over the one shared MetrixStorage; getReferrerCapturer
        // and getEventCourier use it.
        return new ServerTimeManager(metrixStorageProvider.get());
    }
}
