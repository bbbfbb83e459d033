/*
 * Tracks an FCM_TOKEN system event that holds the token under the key "token", stamped with server
 * time and WHENEVER priority. Null or empty tokens are ignored, and unlike custom events no
 * session data is attached.
 */
package app.metrix.events;

import app.metrix.utils.IdGenerator;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemEventType;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PushTokenTask extends Lambda implements Function0 {
    public final EventCourier courier;
    public final String token;

    public PushTokenTask(EventCourier eventCourier, String token) {
        super(0);
        this.courier = eventCourier;
        this.token = token;
    }

    @Override
    public Object invoke() {
        trackPushToken();
        return Unit.INSTANCE;
    }

    public final void trackPushToken() {
        // Only null or empty tokens are skipped; a whitespace-only token is still tracked.
        if (token == null || token.length() == 0) {
            return;
        }

        courier.eventManager.track(
                new SystemEvent(
                        IdGenerator.INSTANCE.generateId(12),
                        courier.serverTime.getServerTime(),
                        EventPriority.WHENEVER,
                        SystemEventType.FCM_TOKEN,
                        MapsKt.mapOf(TuplesKt.to("token", token))));
    }
}
