package ir.dorravo;

import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.di.MetrixComponent;
import app.metrix.events.Event;
import attribution.core.AppManifest;
import backend.BackendStandIn;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.TaskScheduler;
import network.RetrofitHolder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the SDK the way an app does: the backend stand-in, the app id in the manifest, WorkManager,
 * then the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendStandIn backend;
    protected MetrixComponent component;

    /**
     * Starts the stand-in and WorkManager; the SDK itself is started by start().
     */
    protected void host() throws Exception {
        backend = new BackendStandIn();
        if (!RetrofitHolder.okHttpBuilder.interceptors().contains(BackendStandIn.ROUTER)) {
            RetrofitHolder.okHttpBuilder.addInterceptor(BackendStandIn.ROUTER);
        }
        Bundle metaData = new Bundle();
        metaData.putString(AppManifest.APP_ID_KEY, "test-app");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    protected MetrixComponent start() throws Exception {
        if (backend == null) {
            host();
        }
        Analytics.initialize(app);
        component = (MetrixComponent) ComponentRegistry.INSTANCE.getCoreComponent();
        return component;
    }

    @After
    public void stopHost() throws Exception {
        if (backend != null) {
            WorkManager.getInstance(app).cancelAllWork();
            backend.stop();
        }
    }

    /**
     * Waits up to 15 seconds for the condition, running the main thread's tasks meanwhile.
     */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Waits until the SDK's CPU thread has run every task queued before this call.
     */
    protected static void drainCpu() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskScheduler.runOnCpu(() -> {
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    protected List<Event> pending() {
        return onCpu(component.getEventManager().eventStore::getPendingEvents);
    }

    /**
     * Runs the call on the SDK's CPU thread, where the SDK keeps its state, and returns its result.
     */
    protected static <T> T onCpu(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(TaskScheduler.cpuThread()).blockingGet();
    }

    protected static long logged(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message)).count();
    }
}
