/*
 * Drives the whole example app as a single Robolectric test that asserts nothing; its result is
 * the printed output. Calls go in this order: four public Analytics calls, one screen resumed and
 * paused, then a screen opened by a deeplink with a token. The waits are wall-clock sleeps with
 * the main looper idled, so what gets printed depends on background work finishing within them.
 */
package example;

import android.content.Intent;
import android.net.Uri;

import ir.dorravo.Analytics;
import ir.dorravo.messaging.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example app: tracks what an app tracks, uses its screen, opens it once by a deeplink,
 * then prints what the backend stand-in received and what the SDK's listeners got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();
        Analytics.newEvent("purchase", Collections.singletonMap("item", "book"));
        Analytics.newRevenue("purchase", 12.5, Currency.USD, "order-1");
        Analytics.addUserAttributes(Collections.singletonMap("plan", "gold"));
        Analytics.setPushToken("push-token-1");

        // setup() takes the activity through create, start and resume, so the session tracker
        // records a resume.
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class).setup();
        waitFor(1);
        // The pause adds the screen's time to the session flow and schedules the session end
        // detector.
        screen.pause();
        waitFor(1);
        Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse("example://open?metrix_token=newsletter-42"));
        // The deeplink screen is resumed and paused at once, so the app stays paused through the
        // long wait that follows.
        Robolectric.buildActivity(ExampleActivity.class, deeplink).setup().pause();
        // 120 rounds of 100 ms, giving the referrer, attribution and event posting time to reach
        // the backend.
        waitFor(12);

        System.out.println("== The backend stand-in received:");
        for (String request : app.backend.requests) {
            System.out.println("  " + request);
        }
        for (Map<String, Object> parcel : app.backend.parcels) {
            System.out.println("== Parcel " + parcel.get("id"));
            System.out.println("  events:   " + parcel.get("events"));
            System.out.println("  metaData: " + parcel.get("metaData"));
        }
        System.out.println("== The user id listener got: " + app.userIds);
        System.out.println("== The attribution listener got: " + app.attributions);
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("== The SDK opened the deferred deeplink: " + (started == null ? null : started.getData()));
        // Stops the backend so it does not outlive the run.
        app.backend.stop();
    }

    /**
     * Lets the SDK's background work run for the given seconds, running the main thread's tasks
     * meanwhile.
     */
    private static void waitFor(int seconds) throws InterruptedException {
        // seconds * 10 rounds; waitFor(12), for example, sleeps 120 times 100 ms. The main looper
        // is idled after each sleep, so posted main-thread tasks run.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
