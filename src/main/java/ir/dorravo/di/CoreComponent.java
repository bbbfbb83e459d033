/*
 * Declares a single access point for the shared configuration, event, session, attribution, device
 * and app information, error reporting and serialization objects, each returned by its own getter
 * that takes no arguments. Two inject overloads accept a session end detector task and an events
 * poster task, giving an implementation the place to hand those tasks what they need.
 */
package ir.dorravo.di;

import attribution.core.AppManifest;
import attribution.core.AttributionManager;
import attribution.core.Authentication;
import attribution.core.DeeplinkLauncher;
import attribution.core.ReferrerCapturer;
import attribution.core.UserAttributesStore;
import attribution.core.UserIdHolder;
import app.core.ConfigStore;
import app.core.MetrixLifecycle;
import app.metrix.events.EventCourier;
import app.metrix.events.EventManager;
import app.info.AppInfo;
import app.info.ApplicationInfoHelper;
import app.info.DeviceInfo;
import app.info.NetworkInfo;
import app.info.TelephonyHelper;
import sentry.SentryReporter;
import session.SessionLifecycleCallbacks;
import session.SessionStorage;
import session.SessionTracker;
import ir.dorravo.internal.Serializer;
import ir.dorravo.messaging.EventsPosterTask;
import ir.dorravo.session.SessionEndDetectorTask;

public interface CoreComponent {

    ConfigStore getConfigStore();
    EventManager getEventManager();
    ReferrerCapturer getReferrerCapturer();
    SessionLifecycleCallbacks getSessionLifecycleCallbacks();
    SessionStorage getSessionStorage();
    SentryReporter getSentryReporter();
    NetworkInfo getNetworkInfo();
    AppInfo getAppInfo();
    DeviceInfo getDeviceInfo();
    Serializer getSerializer();
    ApplicationInfoHelper getApplicationInfoHelper();
    MetrixLifecycle getMetrixLifecycle();
    AttributionManager getAttributionManager();
    UserAttributesStore getUserAttributesStore();
    UserIdHolder getUserIdHolder();
    EventCourier getEventCourier();
    DeeplinkLauncher getDeeplinkLauncher();
    AppManifest getAppManifest();
    Authentication getAuthentication();
    TelephonyHelper getTelephonyHelper();
    SessionTracker getSessionTracker();
    /**
     * The overload is picked by the argument's static type, so each task class needs its own
     * inject method here, and a task type without one cannot be passed in.
     */
    void inject(SessionEndDetectorTask task);
    void inject(EventsPosterTask task);
}
