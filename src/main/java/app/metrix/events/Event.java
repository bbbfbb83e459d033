/*
 * Defines the common accessors of tracked events, equality by id, and a Moshi adapter that handles
 * the subtypes. Writing delegates to the adapter for the event's runtime class. Reading looks at
 * the "type" field and picks CustomEvent, Revenue or SystemEvent to decode the same buffered
 * value.
 */
package app.metrix.events;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.utils.TimeSpan;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for all kinds of events.
 */
public abstract class Event {

    public abstract EventType getType();

    public abstract String getId();

    public abstract TimeSpan getTimestamp();

    public abstract EventPriority getPriority();

    @Override
    public boolean equals(Object other) {
        // Only ids are compared, so two events with equal ids but different payloads or types are
        // equal.
        return other instanceof Event && Intrinsics.areEqual(getId(), ((Event) other).getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both use getId alone.
        return getId().hashCode();
    }

    /**
     * Writes an event with its subtype's fields, type included, and reads it back as the subtype
     * its type names.
     */
    public static final class Adapter extends JsonAdapter<Event> {
        public final Moshi moshi;

        public Adapter(Moshi moshi) {
            this.moshi = moshi;
        }

        @Override
        public Event fromJson(JsonReader reader) throws IOException {
            // The whole value is buffered first so its "type" can be inspected before a concrete
            // adapter is chosen.
            Object value = reader.readJsonValue();
            Object type = value instanceof Map ? ((Map) value).get("type") : null;
            // A non-object value, or an object without "type", fails with JsonDataException, which
            // the restorer treats as a corrupt entry.
            if (type == null) {
                throw new JsonDataException("Event without a type at " + reader.getPath());
            }
            switch (moshi.adapter(EventType.class).fromJsonValue(type)) {
                case CUSTOM:
                    return moshi.adapter(CustomEvent.class).fromJsonValue(value);
                case REVENUE:
                    return moshi.adapter(Revenue.class).fromJsonValue(value);
                // Every type other than CUSTOM and REVENUE is decoded as a SystemEvent.
                default:
                    return moshi.adapter(SystemEvent.class).fromJsonValue(value);
            }
        }

        @Override
        public void toJson(JsonWriter writer, Event event) throws IOException {
            // The adapter is looked up by runtime class rather than Event, so the subtype's own
            // adapter writes its fields.
            moshi.adapter((Class<Event>) event.getClass()).toJson(writer, event);
        }
    }
}
