/*
 * Keeps the in-memory list of pending events and mirrors changes to a private SharedPreferences
 * file, keyed by event id. Saves and removals are pushed as StoreChange messages onto a relay.
 * persistEvents, started from the constructor, collects them on the CPU scheduler and writes them
 * in one batch after a second with no new changes. Restored events build up in newEvents and ids
 * to drop build up in removedEventIds; getPendingEvents folds both into pendingEvents on demand.
 * restoredIds marks ids loaded from disk, which saveEvent accepts without forcing.
 */
package app.metrix.events;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ConfigStore;
import com.jakewharton.rxrelay3.PublishRelay;
import com.squareup.moshi.JsonAdapter;
import ir.dorravo.internal.Serializer;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventStore {
    public final JsonAdapter<Event> eventAdapter;
    /**
     * Per-type counts raised by countEventType; insertion order follows the first time each type
     * is seen.
     */
    public final Map<EventType, Integer> eventCounts = new LinkedHashMap<>();

    public final Serializer serializer;
    public final ConfigStore metrixConfig;
    public final SharedPreferences preferences;
    /**
     * Ids of events restored from preferences. saveEvent writes these without forceInsertion, and
     * nothing in this class removes ids from the set.
     */
    public final Set<String> restoredIds = new LinkedHashSet<>();

    /**
     * Starts as an empty list; getPendingEvents replaces the reference instead of changing the
     * list.
     */
    public List<? extends Event> pendingEvents = CollectionsKt.emptyList();
    public List<Event> newEvents = new ArrayList<>();
    public Set<String> removedEventIds = new LinkedHashSet<>();

    /**
     * A PublishRelay never terminates and drops values that arrive while it has no subscriber, so
     * its consumer must be attached before any change is sent.
     */
    public final PublishRelay<StoreChange> eventSubject = PublishRelay.create();

    public EventStore(Serializer serializer, ConfigStore metrixConfig, Context context) {
        Intrinsics.checkParameterIsNotNull(serializer, "serializer");
        Intrinsics.checkParameterIsNotNull(metrixConfig, "metrixConfig");
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.serializer = serializer;
        this.metrixConfig = metrixConfig;
        // The restorer reads every key in this file as a persisted event.
        this.preferences = context.getSharedPreferences("metrix_event_store", Context.MODE_PRIVATE);
        this.eventAdapter = serializer.adapter(Event.class);

        // Runs last in the constructor, so the relay already has its persisting subscriber before
        // any Save or Remove can be accepted.
        persistEvents();
    }

    /**
     * Merges newEvents into pendingEvents and drops events whose id is in removedEventIds, which
     * is matched against ids. Both buffers are then reset.
     */
    public final List<Event> getPendingEvents() {
        List<Event> pendingEvents = (List<Event>) this.pendingEvents;
        if (!newEvents.isEmpty()) {
            // plus builds a new list, so lists returned earlier are not changed. Example: pending
            // [a,b], new [c], removed {b} returns [a,c], and both buffers are reset.
            pendingEvents = CollectionsKt.plus(pendingEvents, newEvents);
            newEvents = new ArrayList<>();
        }

        if (!removedEventIds.isEmpty()) {
            List<Event> remainingEvents = new ArrayList<>();
            for (Event event : pendingEvents) {
                // Filtering runs after the merge, so a removed id also drops a restored event that
                // arrived in the same round.
                if (!removedEventIds.contains(event.getId())) {
                    remainingEvents.add(event);
                }
            }
            removedEventIds = new LinkedHashSet<>();
            pendingEvents = remainingEvents;
        }

        this.pendingEvents = pendingEvents;
        return pendingEvents;
    }

    /**
     * Saves the given event on the store.
     *
     * @param event          Event to insert on the store.
     * @param forceInsertion If set, insert the given event even if this is not a restored event.
     * @return true if the given event was inserted on store as a result of this call, false otherwise.
     */
    public static boolean saveEvent(EventStore store, Event event, boolean forceInsertion, int mask) {
        // A mask with bit value 2 set forces insertion just like forceInsertion does; with mask 0
        // the flag is used as passed.
        forceInsertion = (mask & 2) != 0 || forceInsertion;
        Intrinsics.checkParameterIsNotNull(event, "event");

        // Unforced saves succeed only for restored ids. A save only queues a Save on the relay; it
        // does not add the event to newEvents or pendingEvents.
        if (forceInsertion || store.restoredIds.contains(event.getId())) {
            store.eventSubject.accept(new StoreChange.Save(event));
            return true;
        }

        return false;
    }

    public final void countEventType(EventType eventType) {
        // A missing entry starts at zero, so the first CUSTOM gives 1 and the second gives 2.
        Integer count = this.eventCounts.get(eventType);
        if (count == null) {
            count = 0;
        }
        this.eventCounts.put(eventType, count + 1);
    }

    public final void persistEvents() {
        // Shared buffer: doOnNext fills it and the debounced action drains it, both scheduled on
        // TaskScheduler.cpuThread().
        final List<StoreChange> changes = new ArrayList<>();
        // Each change restarts a one-second timer, and the action runs only after a quiet second.
        // Changes at 0, 400 and 900 ms flush together at about 1900 ms. The change passed to the
        // action is ignored, because the action reads the whole buffer.
        Observable<StoreChange> persister = this.eventSubject
                .observeOn(TaskScheduler.cpuThread())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object arg) {
                        Intrinsics.checkExpressionValueIsNotNull(arg, "it");
                        changes.add((StoreChange) arg);
                    }
                })
                .debounce(1000L, TimeUnit.MILLISECONDS, TaskScheduler.cpuThread());

        // Writes the collected changes to shared preferences in one batch.
        class PersistEventsAction extends Lambda implements Function1 {
            public PersistEventsAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                StoreChange storeChange = (StoreChange) obj;
                // Skips writing when nothing has been buffered since the last flush.
                if (!changes.isEmpty()) {
                    Logger.INSTANCE.debug("EventStore", "Persisting " + changes.size() + " changes in event store");
                    SharedPreferences.Editor editor = preferences.edit();
                    for (StoreChange item : changes) {
                        if (item instanceof StoreChange.Save) {
                            Event event = ((StoreChange.Save) item).event;
                            String json = eventAdapter.toJson(event);
                            editor.putString(event.getId(), json)
                                    .apply();
                            continue;
                        }

                        if (item instanceof StoreChange.Remove) {
                            // Entries are keyed by event id, so a Remove deletes the JSON that a
                            // Save stored for the same event.
                            editor.remove(((StoreChange.Remove) item).id);
                        }
                    }

                    editor.apply();
                    // Cleared after writing so the next burst starts from an empty buffer.
                    changes.clear();
                }

                return Unit.INSTANCE;
            }
        }

        RxUtils.subscribe(persister, new String[0], new PersistEventsAction());
    }


}
