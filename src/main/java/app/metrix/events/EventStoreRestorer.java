/*
 * When called, loads every persisted event from the store's preferences, adds the events to
 * newEvents, marks their ids as restored and counts them by type. It returns the highest priority
 * among them so a caller can schedule sending. Entries that fail to parse are logged and queued
 * for removal through the store's relay. A null result means there were no keys at all, or every
 * stored key failed to parse.
 */
package app.metrix.events;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonDataException;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EventStoreRestorer implements Callable<EventPriority> {
    public final EventStore eventStore;

    public EventStoreRestorer(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public final EventPriority call() throws IOException {
        SharedPreferences sharedPrefs = eventStore.preferences;
        Intrinsics.checkExpressionValueIsNotNull(sharedPrefs, "sharedPrefs");
        Set keys = sharedPrefs.getAll().keySet();
        List<String> corruptedEventKeys = new ArrayList<>();
        ArrayList<Event> events = new ArrayList<>();

        if (keys.size() > 0) {
            // Starts at WHENEVER. Enum compareTo uses declaration order, so the priority rises
            // only to constants declared later in EventPriority.
            EventPriority eventPriority = EventPriority.WHENEVER;


            for (Object obj : keys) {
                String key = (String) obj;
                String json = eventStore.preferences.getString(key, "");
                // Blank or missing values are skipped: they are not restored, not counted as
                // corrupt and not removed.
                if (json == null || StringsKt.isBlank(json)) {
                    continue;
                }

                Event parsedEvent;
                try {
                    parsedEvent = eventStore.eventAdapter.fromJson(json);
                } catch (Exception e) {
                    // Only IOException and JsonDataException mark an entry as corrupt;
                    // JsonDataException is unchecked, hence the broad catch. Any other exception
                    // propagates out of call and aborts the whole restore.
                    if (e instanceof IOException || e instanceof JsonDataException) {
                        Logger.INSTANCE.error("EventStore",
                                "Unable to recover persisted event", e,
                                TuplesKt.to("Event Data", json));
                        Intrinsics.checkExpressionValueIsNotNull(key, "key");
                        corruptedEventKeys.add(key);
                        parsedEvent = null;
                    } else {
                        throw e;
                    }
                }

                if (parsedEvent != null) {
                    events.add(parsedEvent);
                    eventStore.countEventType(parsedEvent.getType());
                    if (parsedEvent.getPriority().compareTo(eventPriority) > 0) {
                        eventPriority = parsedEvent.getPriority();
                    }
                }
            }

            // Restored events go into newEvents, so they appear only on the next getPendingEvents
            // call.
            eventStore.newEvents.addAll(events);
            ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
            for (Event it : events) {
                ids.add(it.getId());
            }
            // Recording these ids lets saveEvent accept the restored events without
            // forceInsertion.
            eventStore.restoredIds.addAll(ids);

            // keys.size counts blank and corrupt keys too: with 5 keys, 1 blank and 1 corrupt, the
            // message says 5 while 3 events were restored.
            String message = "Restored " + keys.size() + " pending events, will schedule with priority " + eventPriority;

            // Group the restored events by type to log how many of each type were found.
            Map<EventType, List<Event>> eventsByType = new LinkedHashMap<>();
            for (Event it : events) {
                EventType type = it.getType();
                List<Event> group = eventsByType.get(type);
                if (group == null) {
                    group = new ArrayList<>();
                    eventsByType.put(type, group);
                }
                group.add(it);
            }
            // Example: two CUSTOM events and one REVENUE event log as {CUSTOM=2, REVENUE=1}.
            ArrayList<Pair<EventType, Integer>> typeCounts = new ArrayList<>(eventsByType.size());
            for (Map.Entry<EventType, List<Event>> entry : eventsByType.entrySet()) {
                typeCounts.add(new Pair<>(entry.getKey(), entry.getValue().size()));
            }

            Logger.INSTANCE.info("EventStore", message,
                    TuplesKt.to("Event Types", MapsKt.toMap(typeCounts)));

            for (String key : corruptedEventKeys) {
                // Removal goes through the relay, so the keys leave preferences only when the
                // debounced persister flushes.
                eventStore.eventSubject.accept(new StoreChange.Remove(key));
            }

            // 3 keys that are all corrupt return null. 3 keys with 1 blank and 2 corrupt return
            // WHENEVER even though no event was restored.
            if (corruptedEventKeys.size() == keys.size()) {
                return null;
            } else {
                return eventPriority;
            }

        } else {
            return null;
        }
    }
}
