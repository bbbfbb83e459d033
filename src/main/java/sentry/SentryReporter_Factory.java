/*
 * Dagger factory that creates a new SentryReporter on every get call from the context and config
 * providers. The reporter builds its Sentry client only on its first report, so get alone does not
 * set up Sentry.
 */
package sentry;

import android.content.Context;

import app.core.ConfigStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SentryReporter_Factory implements Factory<SentryReporter> {

    public final Provider<Context> contextProvider;
    public final Provider<ConfigStore> configProvider;

    public SentryReporter_Factory(Provider<Context> contextProvider, Provider<ConfigStore> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public SentryReporter get() {
        return new SentryReporter(contextProvider.get(), configProvider.get());
    }
}
