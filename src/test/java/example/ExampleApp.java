/*
 * Prepares everything the SDK may read when it starts, before Analytics.initialize is called. That
 * means the backend with one tracker link, the install referrer, HTTP routing, app id meta-data
 * and WorkManager. The two listeners are attached only after initialization and just collect what
 * they receive.
 */
package example;

import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import attribution.core.AppManifest;
import backend.BackendStandIn;
import ir.dorravo.Analytics;
import ir.dorravo.AttributionData;
import network.RetrofitHolder;
import playstore.PlayStoreReferrerService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host app: it starts the stand-ins, declares its app id, initializes WorkManager and
 * the SDK, and keeps what the SDK's listeners hand it.
 */
public class ExampleApp extends Application {

    public BackendStandIn backend;
    /**
     * Thread-safe lists, so listener calls from background threads and reads from the test do not
     * race.
     */
    public final List<AttributionData> attributions = new CopyOnWriteArrayList<>();
    public final List<String> userIds = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            backend = new BackendStandIn();
            backend.trackers.put("summer", "example://offer/summer");
            // AttributionTest shows how install reads these numbers: they are seconds, the third
            // argument is stored as install end and the fourth as install begin.
            PlayStoreReferrerService.install(this, "utm_source=newsletter&utm_campaign=summer&tracker=summer", 1_700_000_000L, 1_700_000_100L);
        } catch (Exception e) {
            // onCreate cannot throw checked exceptions, so setup failures are rethrown unchecked
            // and stop the app's creation.
            throw new IllegalStateException(e);
        }
        // Adds BackendStandIn.ROUTER to the shared OkHttp builder, so SDK requests are answered by
        // the local backend.
        RetrofitHolder.okHttpBuilder.addInterceptor(BackendStandIn.ROUTER);
        Bundle metaData = new Bundle();
        metaData.putString(AppManifest.APP_ID_KEY, "example-app");
        // Sets the meta-data on Robolectric's stored package info, so the package manager reports
        // the app id under AppManifest.APP_ID_KEY.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData = metaData;
        // Uses a default configuration and runs before the SDK, which schedules work through
        // WorkManager, for example the session end detector.
        WorkManager.initialize(this, new Configuration.Builder().build());

        Analytics.initialize(this);
        Analytics.setOnAttributionChangedListener(attributions::add);
        Analytics.setUserIdListener(userIds::add);
    }
}
