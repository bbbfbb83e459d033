/*
 * Tests attribution on an SDK component that SdkTest starts. The tests cover how the backend's
 * answer reaches the listener, referrer capture and its retries, and deeplink tokens. The helpers
 * read the AttributionManager's two stored flags on the CPU thread, and they wait with await until
 * background work reaches the expected state. The tests rely on the backend answering
 * NOT_ATTRIBUTED_YET until a deeplink token is tracked, and ATTRIBUTED with that token as campaign
 * afterwards.
 */
package ir.dorravo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import attribution.core.AttributionManager;
import attribution.core.ReferrerCapturer;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemEventType;
import playstore.PlayStoreReferrerService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttributionTest extends SdkTest {

    private final List<AttributionData> received = new CopyOnWriteArrayList<>();

    /**
     * Looked up from the current component on every call, so it follows restarts.
     */
    private AttributionManager manager() {
        return component.getAttributionManager();
    }

    /**
     * Index 0 reads attributionRetrieved and any other index reads listenerCalled. The same index
     * picks the property metadata passed to getValue.
     */
    private boolean flag(int index) {
        return onCpu(() -> (Boolean) (index == 0 ? manager().attributionRetrieved : manager().listenerCalled)
                .getValue(manager(), AttributionManager.delegatedProperties[index]));
    }

    /** The start's request, made before the server knows the user, was answered. */
    private void awaitFirstAnswer() throws Exception {
        // retryCount reaching 1 is taken as the sign that the first request was answered.
        await("the first answer", () -> manager().retryCount == 1);
    }

    /** The user sends a deeplink token, which the backend attributes them to; then attribution is asked again. */
    private void attributeAndRequest() throws Exception {
        onCpu(() -> {
            component.getEventCourier().trackMetrixToken("spring");
            return true;
        });
        // Waiting for a user id ensures the next request reaches the backend as a known user.
        await("the user id", () -> !component.getUserIdHolder().getUserId().isEmpty());
        onCpu(() -> {
            AttributionManager.requestAttribution(manager());
            return true;
        });
        // attributionRetrieved turning true marks that the ATTRIBUTED answer was stored.
        await("the attribution", () -> flag(0));
    }

    @Test
    public void aNotAttributedYetAnswerReachesTheListenerAndSchedulesARetry() throws Exception {
        start();
        // The listener is set before the first answer, so that answer reaches it directly.
        Analytics.setOnAttributionChangedListener(received::add);
        awaitFirstAnswer();
        await("the listener", () -> received.size() == 1);
        assertEquals(AttributionStatus.NOT_ATTRIBUTED_YET, received.get(0).getStatus());
        // A not-attributed answer leaves attributionRetrieved false, so later requests still ask
        // again.
        assertFalse(flag(0));
    }

    @Test
    public void anAttributedAnswerReachesAWaitingListenerOnce() throws Exception {
        start();
        awaitFirstAnswer();
        // Set after the first answer, so this listener waits for the attributed one.
        Analytics.setOnAttributionChangedListener(received::add);
        attributeAndRequest();
        onCpu(() -> {
            // A second request after the answer is stored must not call the listener again.
            AttributionManager.requestAttribution(manager());
            return true;
        });
        await("the listener", () -> !received.isEmpty());
        // Lets any second delivery run before the count is checked.
        drainCpu();
        assertEquals(1, received.size());
        assertEquals("spring", received.get(0).acquisitionCampaign);
        assertTrue(flag(1));
    }

    @Test
    public void aStoredAnswerReachesOnlyTheFirstListenerSetLater() throws Exception {
        start();
        awaitFirstAnswer();
        attributeAndRequest();
        // With no listener set, listenerCalled stays false even though attribution was retrieved.
        assertFalse(flag(1));
        Analytics.setOnAttributionChangedListener(received::add);
        // Setting a listener afterwards delivers the stored answer.
        await("the late listener", () -> received.size() == 1);
        assertEquals(AttributionStatus.ATTRIBUTED, received.get(0).getStatus());

        List<AttributionData> second = new CopyOnWriteArrayList<>();
        // listenerCalled is now true, so this second listener receives nothing.
        Analytics.setOnAttributionChangedListener(second::add);
        drainCpu();
        assertTrue(second.isEmpty());
    }

    @Test
    public void theReferrerIsStoredWithItsTimesAndItsTrackerDeeplinkOpened() throws Exception {
        host();
        // The third argument, 1_000, is read back as install end 1_000_000 ms and the fourth,
        // 1_100, as install begin 1_100_000 ms. The tracker "summer" maps to the deeplink expected
        // below.
        PlayStoreReferrerService.install(app, "utm_source=x&tracker=summer", 1_000L, 1_100L);
        backend.trackers.put("summer", "app://offer/summer");
        start();
        ReferrerCapturer capturer = component.getReferrerCapturer();
        // The lifecycle's ready flag is awaited before the referrer is read.
        await("the referrer", () -> component.getMetrixLifecycle().readyRelay.getValue());

        // Index 1 selects referrerData's property metadata.
        ReferrerData data = (ReferrerData) capturer.referrerData.getValue(capturer, ReferrerCapturer.delegatedProperties[1]);
        assertTrue(data.captured);
        assertEquals("utm_source=x&tracker=summer", data.referrer);
        assertEquals(1_100_000L, data.installBegin.inMillis());
        assertEquals(1_000_000L, data.installEnd.inMillis());
        await("the deeplink", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("app://offer/summer"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void anUnavailableReferrerServiceIsRetriedTwiceThenGivenUp() throws Exception {
        host();
        PlayStoreReferrerService service = PlayStoreReferrerService.install(app, "utm_source=x", 1L, 1L);
        // Makes binding to the referrer service fail, so every capture attempt fails.
        shadowOf(app).declareComponentUnbindable(PlayStoreReferrerService.SERVICE);
        start();
        // Three failures: the first attempt and two retries.
        await("three attempts", () -> logged("Capturing referrer data failed") == 3);
        // Four more seconds without a fourth failure shows the retries have stopped.
        Thread.sleep(TimeUnit.SECONDS.toMillis(4));
        assertEquals(3, logged("Capturing referrer data failed"));
        // The service never got a request because binding never succeeded.
        assertEquals(0, service.requests);
        assertFalse(component.getMetrixLifecycle().readyRelay.getValue());
    }

    @Test
    public void aDeeplinkWithATokenTracksItAndClearsTheAttributionFlags() throws Exception {
        host();
        // With posting off, the token event stays pending and can be inspected.
        backend.postEvents = false;
        start();
        await("the config", () -> !component.getConfigStore().getConfig().postEvents);
        // Both flags are set first, so clearing them can be observed.
        onCpu(() -> {
            manager().attributionRetrieved.setValue(manager(), AttributionManager.delegatedProperties[0], true);
            manager().listenerCalled.setValue(manager(), AttributionManager.delegatedProperties[1], true);
            return true;
        });

        // A deeplink without metrix_token tracks nothing and leaves both flags set.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?other=1"))).setup();
        drainCpu();
        assertTrue(pending().isEmpty());
        assertTrue(flag(0) && flag(1));

        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?metrix_token=abc"))).setup();
        await("the token", () -> !pending().isEmpty());
        SystemEvent event = (SystemEvent) pending().get(0);
        assertEquals(SystemEventType.DEEPLINK_TOKEN, event.name);
        assertEquals("abc", event.data.get("token"));
        // A tracked token clears both flags, so attribution is fetched and delivered again.
        assertFalse(flag(0) || flag(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
