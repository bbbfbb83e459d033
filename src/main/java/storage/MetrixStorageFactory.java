/*
 * Builds a MetrixStorage on each get() call. The serializer provider is called first, then the
 * context provider, and no instance is cached here.
 */
package storage;

import android.content.Context;

import dagger.internal.Factory;

import ir.dorravo.internal.Serializer;

import javax.inject.Provider;

public final class MetrixStorageFactory implements Factory<MetrixStorage> {

    public final Provider<Serializer> serializerProvider;
    public final Provider<Context> contextProvider;

    public MetrixStorageFactory(Provider<Serializer> serializerProvider, Provider<Context> contextProvider) {
        this.serializerProvider = serializerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MetrixStorage get() {
        // Every call opens the same preferences file through a new MetrixStorage.
        return new MetrixStorage(serializerProvider.get(), contextProvider.get());
    }
}
