package ir.dorravo;

import androidx.work.WorkManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendingTest extends SdkTest {

    @Test
    public void trackedEventsReachTheBackendInOneStampedParcelAndLeaveTheStore() throws Exception {
        start();
        Analytics.newEvent("first", null);
        Analytics.newEvent("second", null);
        // Both events are queued before the wait, so they are expected in the first parcel, in
        // tracking order.
        await("the parcel", () -> !backend.parcels.isEmpty());

        Map<String, Object> parcel = backend.parcels.get(0);
        assertEquals(List.of("first", "second"),
                ((List<?>) parcel.get("events")).stream().map(event -> ((Map<?, ?>) event).get("name")).collect(Collectors.toList()));
        assertEquals(Set.of("app", "device", "connection", "sim", "referrer", "userAttr", "user"),
                ((Map<?, ?>) parcel.get("metaData")).keySet());
        assertEquals("android", ((Map<?, ?>) ((Map<?, ?>) parcel.get("metaData")).get("device")).get("os"));
        // pending() reads the store on the CPU thread; the preferences check also waits for the
        // store's writer.
        await("the store to empty", () -> pending().isEmpty()
                && app.getSharedPreferences("metrix_event_store", 0).getAll().isEmpty());
        assertEquals("user-1", component.getUserIdHolder().getUserId());
    }

    @Test
    public void aConfigWithPostingOffStopsSending() throws Exception {
        // Hosting first lets postEvents be set before the SDK's first config request.
        host();
        backend.postEvents = false;
        start();
        await("the config", () -> !component.getConfigStore().getConfig().postEvents);
        Analytics.newEvent("kept", null);

        assertEquals(1, pending().size());
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("metrix_events_sender_task").get().isEmpty());
        assertTrue(backend.parcels.isEmpty());
    }

    @Test
    public void anUnreachableBackendLeavesTheEventsStored() throws Exception {
        start();
        // Waiting for the config keeps the config request from being the call that fails once the
        // backend stops.
        await("the config", () -> component.getMetrixLifecycle().configUpdateRelay.getValue());
        backend.stop();
        Analytics.newEvent("kept", null);

        await("a failed sending", () -> logged("Parcel sending failed, scheduling a retry") > 0);
        assertEquals(1, pending().size());
        await("the store's writer", () -> app.getSharedPreferences("metrix_event_store", 0).getAll().size() == 1);
        // No parcel was answered, so no user id was received.
        assertEquals("", component.getUserIdHolder().getUserId());
    }

    @Test
    public void anUnreachableBackendAtTheStartStillReleasesConfigWaitersAndRetriesAttribution() throws Exception {
        host();
        backend.stop();
        start();
        // The relay is released although the config request failed, and the default config keeps
        // posting on.
        await("the config error", () -> component.getMetrixLifecycle().configUpdateRelay.getValue());
        assertTrue(component.getConfigStore().getConfig().postEvents);
        await("the attribution retry", () -> component.getAttributionManager().retryCount == 1);
        assertEquals(1, logged("Failed to retrieve attribution info. Scheduling a retry"));
    }
}
