/*
 * Tests the event path with posting turned off, so events stay pending and can be inspected. The
 * tests cover server-time timestamps, session fields, persistence in the "metrix_event_store"
 * preferences and their restoration, attribute limits, push tokens and how restoration handles
 * corrupt stored entries. Helpers start the SDK only once the backend's config says not to post.
 */
package ir.dorravo;

import android.content.SharedPreferences;

import app.di.AppModule;
import app.di.MetrixComponent;
import app.metrix.events.Event;
import app.metrix.events.EventStore;
import app.metrix.events.EventStoreRestorer;
import ir.dorravo.messaging.Currency;
import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.EventPriority;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemEventType;
import ir.dorravo.utils.TimeSpan;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EventsTest extends SdkTest {

    /**
     * The backend clock offset that event timestamps must follow.
     */
    private static final long TWO_HOURS = TimeUnit.HOURS.toMillis(2);

    /**
     * The event store's own preferences file, one entry per event id, as the restorer test shows.
     */
    private SharedPreferences eventPreferences() {
        return app.getSharedPreferences("metrix_event_store", 0);
    }

    /** Starts with posting off, once the config says so. */
    private void startWithoutPosting() throws Exception {
        // Reuses a backend the caller already set up, so a test can configure it before starting.
        if (backend == null) {
            host();
        }
        backend.postEvents = false;
        start();
        await("the config", () -> !component.getConfigStore().getConfig().postEvents);
    }

    @Test
    public void customEventAndRevenueArePendingWithSessionAndServerTimeThenPersistedAndRestored() throws Exception {
        host();
        // Server clock two hours ahead: each timestamp is expected at device time plus 7_200_000
        // ms, within 5 s.
        backend.clockOffsetMillis = TWO_HOURS;
        startWithoutPosting();
        long now = System.currentTimeMillis();
        Analytics.newEvent("purchase", Collections.singletonMap("item", "book"));
        Analytics.newRevenue("purchase", 12.5, Currency.USD, "order-1");

        List<Event> events = pending();
        assertEquals(2, events.size());
        CustomEvent custom = (CustomEvent) events.get(0);
        Revenue revenue = (Revenue) events.get(1);
        assertEquals(Collections.singletonMap("item", "book"), custom.attributes);
        assertEquals(12.5, revenue.revenue, 0);
        assertEquals(Currency.USD, revenue.currency);
        assertEquals("order-1", revenue.orderId);
        for (Event event : events) {
            assertEquals(now + TWO_HOURS, event.getTimestamp().inMillis(), 5000);
        }
        assertEquals(component.getSessionStorage().getSessionId(), revenue.sessionId);
        // The first session is number 0.
        assertEquals(0, custom.sessionNum);
        // The store writes in the background; two entries means both events were saved.
        await("the store's writer", () -> eventPreferences().getAll().size() == 2);

        // Starting again restores the pending events from the saved preferences.
        start();
        // Keyed by type so the checks below don't depend on restoration order.
        Map<EventType, Event> restored = pending().stream().collect(Collectors.toMap(Event::getType, event -> event));
        assertEquals(Set.copyOf(events), Set.copyOf(restored.values()));
        assertEquals("order-1", ((Revenue) restored.get(EventType.REVENUE)).orderId);
        assertEquals(custom.timestamp, restored.get(EventType.CUSTOM).getTimestamp());
    }

    @Test
    public void userAttributesAreStoredAndWhatExceedsTheLimitsIsDropped() throws Exception {
        startWithoutPosting();
        Map<String, String> tooMany = new HashMap<>();
        // 51 attributes, more than the limit allows according to the counts asserted below.
        for (int i = 0; i < 51; i++) {
            tooMany.put("key" + i, "value");
        }
        Analytics.addUserAttributes(Collections.singletonMap("plan", "gold"));
        Analytics.addUserAttributes(tooMany);
        Analytics.newEvent("crowded", tooMany);
        // One 513-character value, over the value length limit.
        Analytics.newEvent("long", Collections.singletonMap("note", "x".repeat(513)));

        // Both oversized events were dropped, and so was the small one tracked before them.
        assertTrue(pending().isEmpty());
        assertEquals(2, logged("Event attributes exceed the limits"));
        assertEquals(1, logged("User attributes exceed the limits"));
        // A fresh component reads the stored attributes: only the first, small map was kept.
        assertEquals(Collections.singletonMap("plan", "gold"),
                new MetrixComponent(new AppModule(app)).getUserAttributesStore().attributes);
    }

    @Test
    public void aPushTokenBecomesAnFcmTokenEventAndAnEmptyOneNothing() throws Exception {
        startWithoutPosting();
        Analytics.setPushToken("token-1");
        // An empty token and a null one both add nothing.
        Analytics.setPushToken("");
        Analytics.setPushToken(null);

        List<Event> events = pending();
        assertEquals(1, events.size());
        SystemEvent event = (SystemEvent) events.get(0);
        assertEquals(SystemEventType.FCM_TOKEN, event.name);
        assertEquals(Collections.singletonMap("token", "token-1"), event.data);
    }

    @Test
    public void theRestorerDropsCorruptEntriesAndReturnsTheHighestPriority() throws Exception {
        // The component is built without start(), so no background work has run yet.
        MetrixComponent component = new MetrixComponent(new AppModule(app));
        this.component = component;
        EventStore store = component.getEventManager().eventStore;
        TimeSpan now = new TimeSpan(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        Event urgent = new CustomEvent(EventType.CUSTOM, "urgent", "s", 1, now, EventPriority.IMMEDIATE, "a",
                Collections.emptyMap(), Collections.emptyMap());
        Event later = new SystemEvent("later", now, EventPriority.WHENEVER, SystemEventType.FCM_TOKEN, Collections.emptyMap());
        // Two valid entries, one cut-off JSON and one without a type.
        eventPreferences().edit().putString("later", store.eventAdapter.toJson(later))
                .putString("urgent", store.eventAdapter.toJson(urgent))
                .putString("broken", "{\"type\":\"CUSTOM\",\"id\":")
                .putString("untyped", "{\"id\":\"untyped\"}").commit();

        // Run on the CPU thread; it returns the highest priority restored, IMMEDIATE ahead of
        // WHENEVER.
        assertEquals(EventPriority.IMMEDIATE, onCpu(new EventStoreRestorer(store)));
        // Sorted so the check doesn't depend on restoration order.
        assertEquals(List.of("later", "urgent"), pending().stream().map(Event::getId).sorted().collect(Collectors.toList()));
        // Corrupt entries are removed in the background, so their removal is awaited.
        await("the corrupt entries' removal", () -> eventPreferences().getAll().keySet().equals(Set.of("later", "urgent")));
        assertFalse(eventPreferences().contains("broken"));
    }
}
