/*
 * Dagger wiring for EventCourier: it holds one provider for each constructor argument and resolves
 * them only when get() runs, so creating the factory touches none of those services.
 */
package app.metrix.events;

import attribution.core.UserAttributesStore;
import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;
import session.SessionEndTimeStore;
import session.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() returns a new EventCourier on every call, calling each of the seven providers once.
 */
public final class EventCourierFactory implements Factory<EventCourier> {
    /**
     * Supplies the EventManager through which trackMetrixToken tracks deeplink token events, which
     * are then stored and scheduled for sending.
     */
    public final Provider<EventManager> eventManager;

    public final Provider<SessionStorage> sessionStorage;

    public final Provider<MetrixLifecycle> metrixLifecycle;

    /**
     * The server clock whose time EventCourier stamps on each event it builds.
     */
    public final Provider<ServerTimeManager> serverTimeManager;

    public final Provider<ConfigStore> configStore;

    /**
     * The store of user attributes that EventCourier keeps, and whose size
     * EventCourier.MAX_ATTRIBUTES limits.
     */
    public final Provider<UserAttributesStore> userAttributesStore;

    public final Provider<SessionEndTimeStore> sessionEndTimeStore;

    /**
     * Parameters are positional, and get() passes them to EventCourier in this same order, so both
     * must change together.
     */
    public EventCourierFactory(
            Provider<EventManager> eventManager,
            Provider<SessionStorage> sessionStorage,
            Provider<MetrixLifecycle> metrixLifecycle,
            Provider<ServerTimeManager> serverTimeManager,
            Provider<ConfigStore> configStore,
            Provider<UserAttributesStore> userAttributesStore,
            Provider<SessionEndTimeStore> sessionEndTimeStore) {
        this.eventManager = eventManager;
        this.sessionStorage = sessionStorage;
        this.metrixLifecycle = metrixLifecycle;
        this.serverTimeManager = serverTimeManager;
        this.configStore = configStore;
        this.userAttributesStore = userAttributesStore;
        this.sessionEndTimeStore = sessionEndTimeStore;
    }

    @Override
    public EventCourier get() {
        // All seven parameter types differ, so putting these arguments in the wrong order fails to
        // compile instead of silently miswiring the courier.
        return new EventCourier(
                eventManager.get(),
                sessionStorage.get(),
                metrixLifecycle.get(),
                serverTimeManager.get(),
                configStore.get(),
                userAttributesStore.get(),
                sessionEndTimeStore.get()
        );
    }

}
