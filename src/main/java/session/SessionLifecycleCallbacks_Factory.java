/*
 * Dagger factory that creates a new SessionLifecycleCallbacks on every get call, wrapping the
 * AppLifecycleListener from the provider. Callbacks share one listener only if the provider
 * returns the same instance.
 */
package session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionLifecycleCallbacks_Factory implements Factory<SessionLifecycleCallbacks> {

    public final Provider<AppLifecycleListener> appLifecycleListenerProvider;

    public SessionLifecycleCallbacks_Factory(Provider<AppLifecycleListener> appLifecycleListenerProvider) {
        this.appLifecycleListenerProvider = appLifecycleListenerProvider;
    }

    @Override
    public SessionLifecycleCallbacks get() {
        return new SessionLifecycleCallbacks(appLifecycleListenerProvider.get());
    }
}
