/*
 * Dagger factory that builds a new EventManager on each get call, taking one instance from each of
 * nine providers at that moment.
 */
package app.metrix.events;

import android.content.Context;

import attribution.core.UserIdHolder;
import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;
import network.ApiProvider;
import ir.dorravo.internal.Serializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventManagerFactory implements Factory<EventManager> {

    public final Provider<MetrixLifecycle> metrixLifecycle;

    public final Provider<EventStore> eventStore;

    public final Provider<ParcelStamper> parcelStamper;

    public final Provider<ConfigStore> configStore;

    public final Provider<ApiProvider> apiProvider;

    public final Provider<UserIdHolder> userIdHolder;

    public final Provider<ServerTimeManager> serverTimeManager;

    public final Provider<Context> context;

    public final Provider<Serializer> serializer;

    /**
     * The metrixLifecycle field is declared first, but it is the eighth parameter here and the
     * eighth argument in get. The parameter list is the order that matches the EventManager call.
     */
    public EventManagerFactory(
            Provider<EventStore> eventStore,
            Provider<ParcelStamper> parcelStamper,
            Provider<ConfigStore> configStore,
            Provider<ApiProvider> apiProvider,
            Provider<UserIdHolder> userIdHolder,
            Provider<ServerTimeManager> serverTimeManager,
            Provider<Context> context,
            Provider<MetrixLifecycle> metrixLifecycle,
            Provider<Serializer> serializer) {
        this.eventStore = eventStore;
        this.parcelStamper = parcelStamper;
        this.configStore = configStore;
        this.apiProvider = apiProvider;
        this.userIdHolder = userIdHolder;
        this.serverTimeManager = serverTimeManager;
        this.context = context;
        this.metrixLifecycle = metrixLifecycle;
        this.serializer = serializer;
    }

    @Override
    public EventManager get() {
        // Every provider is queried on every call, so whether dependencies are shared instances
        // depends on how those providers are bound, not on this factory.
        return new EventManager(
                eventStore.get(),
                parcelStamper.get(),
                configStore.get(),
                apiProvider.get(),
                userIdHolder.get(),
                serverTimeManager.get(),
                context.get(),
                metrixLifecycle.get(),
                serializer.get());
    }
}
