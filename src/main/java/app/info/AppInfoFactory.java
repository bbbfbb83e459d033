/*
 * Dagger factory that builds a new AppInfo on each get(), taking the Context from its provider at
 * that moment.
 */
package app.info;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoFactory implements Factory<AppInfo> {

    public final Provider<Context> contextProvider;

    public AppInfoFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppInfo get() {
        return new AppInfo(contextProvider.get());
    }
}
