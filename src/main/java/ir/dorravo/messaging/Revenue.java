/*
 * Holds one revenue event as immutable fields: the amount as a double, its currency, the order id
 * and the session it fell in. The Event getters return type, id, timestamp and priority; the rest
 * are read as public fields.
 */
package ir.dorravo.messaging;

import app.metrix.events.Event;

import ir.dorravo.utils.TimeSpan;

/**
 * A revenue the app earned, with its amount, currency and order id.
 */
public final class Revenue extends Event {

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
    public final double revenue;
    public final String orderId;
    public final Currency currency;

    /**
     * Parameter order is revenue, orderId, currency, unlike Analytics.newRevenue, which takes
     * revenue, currency, orderId.
     */
    public Revenue(EventType type, String id, String sessionId, int sessionNum, TimeSpan timestamp,
                   EventPriority priority, String name, double revenue, String orderId, Currency currency) {
        this.type = type;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.timestamp = timestamp;
        this.priority = priority;
        this.name = name;
        this.revenue = revenue;
        this.orderId = orderId;
        this.currency = currency;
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
