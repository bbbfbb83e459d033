/*
 * Builds a SessionTracker from ten providers, one for each constructor argument. The providers are
 * only stored when the factory is made and are asked for values inside get(). Each get() call
 * therefore builds a new SessionTracker, whose constructor subscribes again to the lifecycle
 * streams. Whether dependencies are shared between trackers depends on what each provider returns.
 */
package session;

import android.content.Context;

import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;
import app.metrix.events.EventCourier;
import app.metrix.events.EventManager;

import dagger.internal.Factory;

import storage.MetrixStorage;

import javax.inject.Provider;

public final class SessionTracker_Factory implements Factory<SessionTracker> {

    public final Provider<ServerTimeManager> serverTimeManagerProvider;
    /**
     * Passed on to SessionTracker, which takes the event courier but does not keep it. The same
     * holds for the lifecycle and event manager providers.
     */
    public final Provider<EventCourier> eventCourierProvider;
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<MetrixLifecycle> lifecycleProvider;
    public final Provider<AppLifecycleListener> appLifecycleListenerProvider;
    public final Provider<SessionStorage> sessionStorageProvider;
    public final Provider<EventManager> eventManagerProvider;
    public final Provider<Context> contextProvider;
    /**
     * Supplies the store passed as SessionTracker's sessionEndTimeStore field.
     */
    public final Provider<SessionEndTimeStore> sessionEndTimeStoreProvider;
    /**
     * Its value becomes the MetrixStorage from which the tracker builds its last resume and last
     * pause time entries.
     */
    public final Provider<MetrixStorage> storageProvider;

    public SessionTracker_Factory(Provider<ServerTimeManager> serverTimeManagerProvider,
                                  Provider<EventCourier> eventCourierProvider, Provider<ConfigStore> configStoreProvider,
                                  Provider<MetrixLifecycle> lifecycleProvider,
                                  Provider<AppLifecycleListener> appLifecycleListenerProvider,
                                  Provider<SessionStorage> sessionStorageProvider, Provider<EventManager> eventManagerProvider,
                                  Provider<Context> contextProvider, Provider<SessionEndTimeStore> sessionEndTimeStoreProvider,
                                  Provider<MetrixStorage> storageProvider) {
        this.serverTimeManagerProvider = serverTimeManagerProvider;
        this.eventCourierProvider = eventCourierProvider;
        this.configStoreProvider = configStoreProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.appLifecycleListenerProvider = appLifecycleListenerProvider;
        this.sessionStorageProvider = sessionStorageProvider;
        this.eventManagerProvider = eventManagerProvider;
        this.contextProvider = contextProvider;
        this.sessionEndTimeStoreProvider = sessionEndTimeStoreProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public SessionTracker get() {
        // Java evaluates arguments left to right, so the providers are called in constructor
        // order. If any provider throws, no tracker is built.
        return new SessionTracker(serverTimeManagerProvider.get(), eventCourierProvider.get(), configStoreProvider.get(),
                lifecycleProvider.get(), appLifecycleListenerProvider.get(), sessionStorageProvider.get(),
                eventManagerProvider.get(), contextProvider.get(), sessionEndTimeStoreProvider.get(), storageProvider.get());
    }
}
