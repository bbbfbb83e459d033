/*
 * Dagger factory in which each get() pulls a Context from the provider and wraps it in a fresh
 * ApplicationInfoHelper, so nothing is cached here.
 */
package app.info;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationInfoHelperFactory implements Factory<ApplicationInfoHelper> {

    public final Provider<Context> contextProvider;

    public ApplicationInfoHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationInfoHelper get() {
        return new ApplicationInfoHelper(contextProvider.get());
    }
}
