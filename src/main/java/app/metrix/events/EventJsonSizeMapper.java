/*
 * Maps an event to the length of its JSON text, using the adapter held by the event manager, so
 * events can be measured by serialized size.
 */
package app.metrix.events;

import com.squareup.moshi.JsonAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventJsonSizeMapper extends Lambda implements Function1 {
    public final EventManager eventManager;

    public EventJsonSizeMapper(EventManager eventManager) {
        super(1);
        this.eventManager = eventManager;
    }

    @Override
    public Object invoke(Object obj) {
        Event event = (Event) obj;
        Intrinsics.checkParameterIsNotNull(event, "it");
        // The result is a character count of the JSON string, not a byte count, so non-ASCII text
        // counts smaller than its encoded size.
        return ((JsonAdapter) eventManager.eventAdapter.getValue()).toJson(event).length();
    }
}
