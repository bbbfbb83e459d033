package app.metrix.events;

import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.TimeSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for all kinds of events.
 */
public abstract class Event {

    public abstract EventType getType();

    public abstract String getId();

    public abstract TimeSpan getTimestamp();

    public abstract EventPriority getPriority();

    /**
     * Two events are equal when their ids match, whatever their type, timestamp or priority.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Event && Intrinsics.areEqual((Object) getId(), (Object) ((Event) other).getId());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; getId must not return null here.
        return getId().hashCode();
    }
}
