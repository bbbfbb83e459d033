/*
 * Exercises session tracking through real activity lifecycles under Robolectric. Resumes and
 * pauses build the session flow of activity names and durations. A resume that arrives before the
 * previous pause is rejected and logged. Only a background stay longer than the configured
 * threshold ends the session. Tracker state is read through onCpu because the SDK keeps it on its
 * CPU thread. Each lifecycle step is followed by drainCpu so the SDK has handled it before any
 * assertion.
 */
package ir.dorravo;

import android.app.Activity;

import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.utils.TimeSpan;
import session.SessionEndTimeStore;
import session.SessionStorage;
import session.SessionTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SessionTest extends SdkTest {

    /**
     * A and B are empty activities; their simple names are what the flow records.
     */
    public static class A extends Activity {
    }

    public static class B extends Activity {
    }

    private SessionTracker tracker() {
        return component.getSessionTracker();
    }

    private List<String> flow() {
        return onCpu(() -> tracker().flow.stream().map(step -> step.name).collect(Collectors.toList()));
    }

    /**
     * The first drain makes the resume handled before the 50 ms wait starts, so the stay lasts at
     * least 50 ms; the second drain lets the pause be handled.
     */
    private static void stay(ActivityController<?> screen) throws InterruptedException {
        drainCpu();
        Thread.sleep(50);
        screen.pause();
        drainCpu();
    }

    @Test
    public void afterTheStartTheComponentIsRegisteredAndResumesReachTheSession() throws Exception {
        start();
        assertSame(component, ComponentRegistry.INSTANCE.getCoreComponent());
        Robolectric.buildActivity(A.class).setup();
        drainCpu();
        assertEquals("A", component.appLifecycleListenerProvider.get().resumedActivities.getValue());
        assertEquals(List.of("A"), flow());
    }

    @Test
    public void theFlowFollowsResumesAndPausesAndDropsARepeatedResume() throws Exception {
        start();
        ActivityController<A> a = Robolectric.buildActivity(A.class).setup();
        stay(a);
        stay(Robolectric.buildActivity(B.class).setup());
        ActivityController<A> again = Robolectric.buildActivity(A.class).setup();
        stay(again);
        // Resuming the same A right after its pause adds no step; the second stay adds to the
        // third step, so its duration is at least 50 + 50 = 100 ms.
        again.resume();
        stay(again);

        assertEquals(List.of("A", "B", "A"), flow());
        assertEquals(List.of(true, true, true), onCpu(() -> List.of(tracker().flow.get(0).duration >= 50,
                tracker().flow.get(1).duration >= 50, tracker().flow.get(2).duration >= 100)));
    }

    @Test
    public void aResumeBeforeThePreviousPauseIsLoggedAndLeavesTheFlow() throws Exception {
        start();
        Robolectric.buildActivity(A.class).setup();
        // B resumes while A is still resumed, since A was never paused.
        Robolectric.buildActivity(B.class).setup();
        drainCpu();
        assertEquals(List.of("A"), flow());
        assertEquals(1, logged("Error trying to update session flow on activity resume"));
        assertEquals(1, logged("Session Id=" + component.getSessionStorage().getSessionId() + "  Session Number=0  Activity=B  Last Activity=A"));
    }

    /** Lets the session end threshold pass, and WorkManager run what it scheduled. */
    private static void passThreshold() throws InterruptedException {
        // Twenty rounds advance the main looper 4 s and real time 2 s, both past the 1000 ms
        // threshold set below.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        drainCpu();
    }

    @Test
    public void onlyStayingInTheBackgroundPastTheThresholdEndsTheSession() throws Exception {
        host();
        backend.sessionEndThresholdMillis = 1000;
        backend.clockOffsetMillis = TimeUnit.HOURS.toMillis(3);
        start();
        await("the config", () -> component.getConfigStore().getConfig().sessionEndThreshold.inMillis() == 1000);
        SessionStorage storage = component.getSessionStorage();
        String firstId = storage.getSessionId();
        ActivityController<A> a = Robolectric.buildActivity(A.class).setup();
        stay(a);
        // Back in the foreground before the threshold passes, so this session must not end.
        a.resume();
        passThreshold();
        assertEquals(0, storage.getSessionNumber());
        assertEquals(0, logged("User session ended"));

        stay(a);
        passThreshold();
        assertEquals(1, storage.getSessionNumber());
        assertNotEquals(firstId, storage.getSessionId());
        TimeSpan pause = (TimeSpan) tracker().lastPauseTimeStore.getValue(tracker(), SessionTracker.PROPERTIES[1]);
        SessionEndTimeStore end = component.sessionEndTimeStoreProvider.get();
        assertEquals(pause.inMillis() + TimeUnit.HOURS.toMillis(3),
                ((TimeSpan) end.lastSessionEndTime.getValue(end, SessionEndTimeStore.PROPERTIES[0])).inMillis(), 2000);
        assertTrue(flow().isEmpty());
        assertEquals(1, logged("User session ended"));
    }
}
