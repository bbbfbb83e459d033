/*
 * Checks user attributes through the courier and, if they pass, merges them into the courier's
 * user attribute store. Otherwise they are dropped with a warning on both the library logger and
 * Android's log. A null map is treated as empty.
 */
package app.metrix.events;

import android.util.Log;

import ir.dorravo.utils.log.Logger;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserAttributesTask extends Lambda implements Function0 {
    public final EventCourier courier;
    public final Map attributes;

    public UserAttributesTask(EventCourier eventCourier, Map attributes) {
        super(0);
        this.courier = eventCourier;
        this.attributes = attributes;
    }

    @Override
    public Object invoke() {
        trackUserAttributes();
        return Unit.INSTANCE;
    }

    public final void trackUserAttributes() {
        Map<String, String> map = attributes;
        if (map == null) {
            map = MapsKt.emptyMap();
        }
        if (EventCourier.validateAttributes(courier, map)) {
            // putAll overwrites existing keys and keeps the others: stored {a=1,b=2} plus {b=3}
            // gives {a=1,b=3}.
            courier.userAttributesStore.attributes.putAll(map);
            return;
        }
        Logger.INSTANCE.warn("Event", "User attributes exceed the limits. They will be ignored.");
        Log.w("Metrix", "User attributes exceed the Metrix limits. They will be ignored.");
    }
}
