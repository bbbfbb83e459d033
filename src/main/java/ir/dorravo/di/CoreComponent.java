package ir.dorravo.di;

import attribution.core.AttributionManager;
import attribution.core.EventPoster;
import attribution.core.LocationInfo;
import attribution.core.ReferrerCapturer;
import attribution.core.RetryPolicy;
import attribution.core.UserAttributesStore;
import attribution.core.UserIdHolder;
import attribution.core.app.AppLifecycle;
import app.core.ConfigStore;
import app.metrix.events.EventCourier;
import attribution.core.info.AppInfo;
import attribution.core.info.ApplicationInfoHelper;
import attribution.core.info.ConnectionInfo;
import attribution.core.info.SystemInfo;
import attribution.core.info.UserInfo;
import sentry.SentryReporter;
import attribution.core.session.Serializer;
import session.SessionLifecycleCallbacks;
import session.SessionStorage;
import ir.dorravo.internal.AttributesProvider;
import ir.dorravo.messaging.EventsPosterTask;
import ir.dorravo.session.SessionEndDetectorTask;

/**
 * Code using this component should pick an accessor by its return type. Each accessor hands out
 * one of the attribution, info, session, event or reporting objects that the rest of the code
 * depends on.
 */
public interface CoreComponent {

    ConfigStore getNetworkService();
    EventPoster getEventPoster();
    ReferrerCapturer getTaskScheduler();
    SessionLifecycleCallbacks getStorage();
    SessionStorage getConfig();
    SentryReporter getLogger();
    RetryPolicy getRetryPolicy();
    LocationInfo getLocationInfo();
    ConnectionInfo getConnectionInfo();
    AppInfo getAppInfo();
    SystemInfo getSystemInfo();
    Serializer getSerializer();
    UserInfo getUserInfo();
    ApplicationInfoHelper getSessionTracker();
    AppLifecycle getFileCache();
    AttributionManager getTimer();
    UserAttributesStore getReferrerInfo();
    UserIdHolder getClock();
    AttributesProvider getAttributesProvider();
    EventCourier getPreferences();
    /**
     * These two tasks get their dependencies through these calls rather than through the accessors
     * above, so each task instance must be passed in before it uses them.
     */
    void injectSessionEndDetector(SessionEndDetectorTask task);
    void injectEventsPoster(EventsPosterTask task);
}
