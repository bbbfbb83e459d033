/*
 * Checks a custom event's attributes through the courier and, if they pass, tracks a CUSTOM event
 * with a fresh generated id, the current session id and number, server time and WHENEVER priority.
 * If they fail, it logs a warning to both the library logger and Android's log and drops the
 * event. invoke just runs this and returns Unit, so the task can be queued as a no-argument Kotlin
 * function.
 */
package app.metrix.events;

import android.util.Log;

import app.metrix.utils.IdGenerator;
import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.log.Logger;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CustomEventTask extends Lambda implements Function0 {
    public final String slug;
    public final EventCourier courier;
    public final Map attributes;

    public CustomEventTask(EventCourier eventCourier, Map attributes, String slug) {
        super(0);
        this.courier = eventCourier;
        this.attributes = attributes;
        this.slug = slug;
    }

    @Override
    public Object invoke() {
        trackCustomEvent();
        return Unit.INSTANCE;
    }

    public final void trackCustomEvent() {
        Map<String, String> map = attributes;
        // A null attribute map is treated as empty, so neither validation nor the event payload
        // sees null. The info log below still reports the original, possibly null, field.
        if (map == null) {
            map = MapsKt.emptyMap();
        }
        if (EventCourier.validateAttributes(courier, map)) {
            Logger.INSTANCE.info("Event", "New custom event received",
                    TuplesKt.to("Slug", slug),
                    TuplesKt.to("Attributes", attributes)
            );
            // Session id, session number and server time are read here, when the task runs, not
            // when it was built. Each run generates a new id, so running the task twice tracks two
            // distinct events.
            courier.eventManager.track(
                    new CustomEvent(
                            EventType.CUSTOM,
                            IdGenerator.INSTANCE.generateId(12),
                            courier.sessionStorage.getSessionId(),
                            courier.sessionStorage.getSessionNumber(),
                            courier.serverTime.getServerTime(),
                            EventPriority.WHENEVER,
                            slug,
                            map,
                            MapsKt.emptyMap()
                    ));
            return;
        }

        // Reached only when validation fails; the event is never handed to the event manager.
        Logger.INSTANCE.warn("Event",
                "Event attributes exceed the limits. The event will be ignored",
                TuplesKt.to("EventName", slug));
        Log.w("Metrix", "Event attributes exceed the Metrix limits. The event will be ignored. Event slug: " + slug);
    }
}
