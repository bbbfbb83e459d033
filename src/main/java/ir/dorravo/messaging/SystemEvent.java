/*
 * Holds one SDK-generated event whose name is a SystemEventType and whose payload is a string map;
 * its getters meet the Event contract.
 */
package ir.dorravo.messaging;

import app.metrix.events.Event;

import ir.dorravo.utils.TimeSpan;

import java.util.Map;

/**
 * An event the SDK sends about itself, such as a push token; it belongs to no session.
 */
public final class SystemEvent extends Event {

    public final EventType type;
    public final String id;
    public final TimeSpan timestamp;
    public final EventPriority priority;
    public final SystemEventType name;
    public final Map<String, String> data;

    public SystemEvent(String id, TimeSpan timestamp, EventPriority priority, SystemEventType name, Map<String, String> data) {
        // The constructor takes no type, so every SystemEvent has type SYSTEM.
        this.type = EventType.SYSTEM;
        this.id = id;
        this.timestamp = timestamp;
        this.priority = priority;
        this.name = name;
        // data is stored by reference, not copied.
        this.data = data;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public TimeSpan getTimestamp() {
        return timestamp;
    }

    @Override
    public EventPriority getPriority() {
        return priority;
    }
}
