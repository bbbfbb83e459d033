/*
 * Holds one app-named event as immutable fields. The Event getters expose type, id, timestamp and
 * priority, while sessionId, sessionNum, name, attributes and metrics are reachable only as public
 * fields.
 */
package ir.dorravo.messaging;

import app.metrix.events.Event;

import ir.dorravo.utils.TimeSpan;

import java.util.Map;

/**
 * An event the app names itself, with its attributes and metrics.
 */
public final class CustomEvent extends Event {

    /**
     * type comes from the caller, whereas SystemEvent fixes its own.
     */
    public final EventType type;
    public final String id;
    public final String sessionId;
    public final int sessionNum;
    public final TimeSpan timestamp;
    public final EventPriority priority;
    public final String name;
    public final Map<String, String> attributes;
    public final Map<String, Double> metrics;

    /**
     * Stores each argument as given. Both maps are kept by reference, not copied, so later changes
     * the caller makes to them show through.
     */
    public CustomEvent(EventType type, String id, String sessionId, int sessionNum, TimeSpan timestamp,
                       EventPriority priority, String name, Map<String, String> attributes, Map<String, Double> metrics) {
        this.type = type;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.timestamp = timestamp;
        this.priority = priority;
        this.name = name;
        this.attributes = attributes;
        this.metrics = metrics;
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
