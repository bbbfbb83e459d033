/*
 * Exposes the SDK as static calls. initialize builds the component and stores it in
 * ComponentRegistry, and every other method reads it back from there. Work is queued on the CPU
 * scheduler through TaskScheduler, so each call returns before its work runs. initialize must run
 * first: newEvent, newRevenue, addUserAttributes, setPushToken and setOnAttributionChangedListener
 * fetch the component on the caller's thread, and before initialize they would get null.
 */
package ir.dorravo;

import android.app.Application;

import app.di.AppModule;
import app.di.MetrixComponent;
import app.metrix.events.CustomEventTask;
import app.metrix.events.EventManager;
import app.metrix.events.EventStoreRestorer;
import app.metrix.events.EventsPosterScheduler;
import app.metrix.events.PushTokenTask;
import app.metrix.events.RevenueEventTask;
import app.metrix.events.UserAttributesTask;

import attribution.core.AttributionListenerAction;
import attribution.core.AttributionManager;
import attribution.core.DeeplinkReattributionHandler;
import attribution.core.ReferrerCapturer;

import io.reactivex.rxjava3.core.Maybe;

import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.messaging.Currency;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.utils.rx.RxUtils;

import java.util.Map;

import kotlin.Unit;

/**
 * The SDK's entry point. The app calls initialize from Application.onCreate; every other call
 * hands its work to the SDK's CPU thread.
 */
public final class Analytics {

    /**
     * Builds and registers the SDK's component, follows the app's activities, and starts the config
     * fetch, the sending of events stored earlier, referrer capture, attribution and session
     * tracking.
     */
    public static void initialize(Application application) {
        // The component is registered before anything is scheduled, so tasks and workers that look
        // it up in ComponentRegistry find it.
        MetrixComponent component = new MetrixComponent(new AppModule(application));
        ComponentRegistry.INSTANCE.setCoreComponent(component);
        // Registered here on the caller's thread rather than in the CPU task, so activity
        // callbacks that arrive before that task runs are still delivered.
        application.registerActivityLifecycleCallbacks(component.getSessionLifecycleCallbacks());
        // Built now, the session tracker follows the activities from the first one on.
        component.getSessionTracker();
        // Everything in this block runs later on a CPU worker; initialize does not wait for it.
        TaskScheduler.runOnCpu(() -> {
            component.getConfigStore().updateConfig();
            EventManager eventManager = component.getEventManager();
            // Maybe.fromCallable completes empty when the restorer returns null; then neither
            // handler runs and no poster is scheduled, so only a non-null result starts sending
            // the restored events.
            Maybe.fromCallable(new EventStoreRestorer(eventManager.eventStore)).subscribe(
                    priority -> new EventsPosterScheduler(eventManager).invoke(),
                    error -> Logger.INSTANCE.error("EventStore", "Restoring stored events failed", error));
            ReferrerCapturer referrerCapturer = component.getReferrerCapturer();
            // Capture runs only while the stored flag is false, so a stored true skips it on later
            // starts.
            if (!(Boolean) referrerCapturer.referrerRetrieved.getValue(referrerCapturer, ReferrerCapturer.delegatedProperties[0])) {
                referrerCapturer.captureReferrer();
            }
            AttributionManager attributionManager = component.getAttributionManager();
            // Likewise, attribution is requested only while the stored flag says none was
            // retrieved.
            if (!(Boolean) attributionManager.attributionRetrieved.getValue(attributionManager, AttributionManager.delegatedProperties[0])) {
                AttributionManager.requestAttribution(attributionManager);
            }
            // Each deeplink the lifecycle listener emits goes to the handler; a stream error is
            // logged under the Attribution tag.
            RxUtils.subscribe(attributionManager.appLifecycleListener.deeplinks, new String[]{"Attribution"},
                    new DeeplinkReattributionHandler(attributionManager));
            // Function0 must return a value; Unit.INSTANCE is returned because the task has no
            // result.
            return Unit.INSTANCE;
        });
    }

    public static void newEvent(String slug, Map<String, String> attributes) {
        // The courier is resolved now on the caller's thread; only building and queuing the event
        // happens on the CPU thread.
        TaskScheduler.runOnCpu(new CustomEventTask(ComponentRegistry.INSTANCE.getCoreComponent().getEventCourier(), attributes, slug));
    }

    public static void newRevenue(String slug, double revenue, Currency currency, String orderId) {
        // The task takes slug, revenue, currency and orderId in the same order as this method's
        // parameters.
        TaskScheduler.runOnCpu(new RevenueEventTask(ComponentRegistry.INSTANCE.getCoreComponent().getEventCourier(), slug,
                revenue, currency, orderId));
    }

    public static void addUserAttributes(Map<String, String> attributes) {
        TaskScheduler.runOnCpu(new UserAttributesTask(ComponentRegistry.INSTANCE.getCoreComponent().getEventCourier(), attributes));
    }

    public static void setPushToken(String token) {
        TaskScheduler.runOnCpu(new PushTokenTask(ComponentRegistry.INSTANCE.getCoreComponent().getEventCourier(), token));
    }

    public static void setOnAttributionChangedListener(AttributionListener listener) {
        TaskScheduler.runOnCpu(new AttributionListenerAction(ComponentRegistry.INSTANCE.getCoreComponent().getAttributionManager(), listener));
    }

    public static void setUserIdListener(UserIdListener listener) {
        TaskScheduler.runOnCpu(() -> {
            // Unlike the other setters, this one fetches the component inside the task, on the CPU
            // thread.
            ComponentRegistry.INSTANCE.getCoreComponent().getUserIdHolder().setUserIdListener(listener);
            return Unit.INSTANCE;
        });
    }
}
