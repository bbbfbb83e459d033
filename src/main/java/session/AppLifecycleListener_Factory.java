/*
 * Dagger factory with no dependencies: each get builds a new AppLifecycleListener. Holder keeps
 * one factory instance, created on first access to Holder.
 */
package session;

import dagger.internal.Factory;

public final class AppLifecycleListener_Factory implements Factory<AppLifecycleListener> {

    @Override
    public AppLifecycleListener get() {
        return new AppLifecycleListener();
    }

    public static final class Holder {
        public static final AppLifecycleListener_Factory INSTANCE = new AppLifecycleListener_Factory();
    }
}
