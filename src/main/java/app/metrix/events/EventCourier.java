package app.metrix.events;

import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;
import app.metrix.utils.IdGenerator;

import attribution.core.UserAttributesStore;

import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemEventType;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import session.SessionEndTimeStore;
import session.SessionStorage;

/**
 * What the tracking tasks need: the event manager, the current session and the server clock. The
 * lifecycle, config and session end time arguments are not kept.
 */
public final class EventCourier {

    /**
     * An event or the user may carry at most this many attributes.
     */
    public static final int MAX_ATTRIBUTES = 50;

    /**
     * An attribute's name and value may each be at most this long.
     */
    public static final int MAX_ATTRIBUTE_LENGTH = 512;

    public final EventManager eventManager;
    public final SessionStorage sessionStorage;
    public final ServerTimeManager serverTime;
    public final UserAttributesStore userAttributesStore;

    public EventCourier(EventManager eventManager, SessionStorage sessionStorage, MetrixLifecycle metrixLifecycle,
                        ServerTimeManager serverTime, ConfigStore configStore, UserAttributesStore userAttributesStore,
                        SessionEndTimeStore sessionEndTimeStore) {
        this.eventManager = eventManager;
        this.sessionStorage = sessionStorage;
        this.serverTime = serverTime;
        this.userAttributesStore = userAttributesStore;
    }

    /**
     * True when the attributes are within the limits; an empty or null map passes.
     */
    public static boolean validateAttributes(EventCourier courier, Map<String, String> attributes) {
        if (attributes == null) {
            return true;
        }
        if (attributes.size() > MAX_ATTRIBUTES) {
            return false;
        }
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (String.valueOf(entry.getKey()).length() > MAX_ATTRIBUTE_LENGTH
                    || String.valueOf(entry.getValue()).length() > MAX_ATTRIBUTE_LENGTH) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tracks the token of a deeplink that launched the app, so the server can attribute the user
     * again.
     */
    public final void trackMetrixToken(String token) {
        eventManager.track(new SystemEvent(IdGenerator.INSTANCE.generateId(12), serverTime.getServerTime(),
                EventPriority.WHENEVER, SystemEventType.DEEPLINK_TOKEN,
                MapsKt.mapOf(TuplesKt.to("token", token))));
    }
}
