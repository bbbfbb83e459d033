/*
 * Dagger factory that builds a new Serializer on every get(). The module is only checked for null
 * and is otherwise unused. MetrixComponent wraps the factory in DoubleCheck, so one Serializer is
 * shared.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.dorravo.internal.Serializer;

public final class InternalProviderFactory implements Factory<Serializer> {
    public final AppModule module;

    public InternalProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Serializer get() {
        AppModule module = this.module;
        // A missing module fails with a NullPointerException.
        if (module == null) {
            throw null;
        }
        Serializer serializer = new Serializer();
        Preconditions.checkNotNull(serializer, "Cannot return null from a non-@Nullable @Provides method");
        return serializer;
    }
}
