package session;

import javax.inject.Provider;

public final class SessionLifecycleCallbacks_Factory implements dagger.internal.Factory<SessionLifecycleCallbacks> {

    public final Provider<AppLifecycleListener> appLifecycleListenerProvider;

    public SessionLifecycleCallbacks_Factory(Provider<AppLifecycleListener> appLifecycleListenerProvider) {
        this.appLifecycleListenerProvider = appLifecycleListenerProvider;
    }

    /**
     * Builds a new callbacks object per call around whatever listener the provider supplies.
     */
    @Override
    public SessionLifecycleCallbacks get() {
        return new SessionLifecycleCallbacks(appLifecycleListenerProvider.get());
    }
}
