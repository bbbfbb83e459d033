/*
 * Dagger factory that builds a new EventStore on each get() from a Serializer, the ConfigStore and
 * a Context.
 */
package app.metrix.events;

import android.content.Context;

import app.core.ConfigStore;

import dagger.internal.Factory;

import ir.dorravo.internal.Serializer;

import javax.inject.Provider;

public final class EventStoreFactory implements Factory<EventStore> {

    public final Provider<Serializer> serializerProvider;
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<Context> contextProvider;

    public EventStoreFactory(Provider<Serializer> serializerProvider, Provider<ConfigStore> configStoreProvider,
                             Provider<Context> contextProvider) {
        this.serializerProvider = serializerProvider;
        this.configStoreProvider = configStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public EventStore get() {
        // Arguments go in the order serializer, config, context, and each call returns a separate
        // EventStore instance rather than a shared one.
        return new EventStore(serializerProvider.get(), configStoreProvider.get(), contextProvider.get());
    }
}
