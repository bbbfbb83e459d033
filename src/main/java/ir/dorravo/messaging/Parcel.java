/*
 * Pairs an id with its list of events and serializes only to JSON. The factory routes every Parcel
 * subtype to Adapter. Adapter opens the JSON object and lets writeJson fill it; subclasses may
 * override writeJson. Reading a parcel back throws.
 */
package ir.dorravo.messaging;

import app.metrix.events.Event;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import kotlin.NotImplementedError;

/**
 * A batch of events sent in one request. writeJson writes its fields into an object the caller
 * opened; ADAPTER_FACTORY gives Moshi an adapter that does so for every parcel type.
 */
public class Parcel {

    /**
     * Matches on the raw type, so Parcel and all its subclasses get the same Adapter; returning
     * null lets Moshi try its other factories.
     */
    public static final JsonAdapter.Factory ADAPTER_FACTORY = (type, annotations, moshi) ->
            Parcel.class.isAssignableFrom(Types.getRawType(type)) ? new Adapter(moshi) : null;

    public final String id;
    public final List<Event> events;

    public Parcel(String id, List<Event> events) {
        this.id = id;
        this.events = events;
    }

    public final String getId() {
        return id;
    }

    public final List<Event> getEvents() {
        return events;
    }

    /**
     * Must be called inside an open object and writes names and values only, giving for example
     * {"id":"p1","events":[...]} once Adapter adds the braces.
     */
    public void writeJson(Moshi moshi, JsonWriter writer) throws IOException {
        writer.name("id").value(id);
        writer.name("events");
        // The list is written through the Moshi passed in, so each Event uses whatever adapter
        // that instance holds for Event.
        moshi.<List<Event>>adapter(Types.newParameterizedType(List.class, Event.class)).toJson(writer, events);
    }

    public static final class Adapter extends JsonAdapter<Parcel> {
        public final Moshi moshi;

        public Adapter(Moshi moshi) {
            this.moshi = moshi;
        }

        @Override
        public Parcel fromJson(JsonReader reader) {
            // Parsing throws NotImplementedError, so a parcel can be written but not read.
            throw new NotImplementedError("Parcel json parsing is not supported");
        }

        @Override
        public void toJson(JsonWriter writer, Parcel parcel) throws IOException {
            // The object is opened and closed here, so writeJson, in this class or a subclass,
            // never has to.
            writer.beginObject();
            parcel.writeJson(moshi, writer);
            writer.endObject();
        }
    }
}
