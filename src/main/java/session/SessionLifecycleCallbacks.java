/*
 * Android activity lifecycle callbacks that forward three events to AppLifecycleListener. Created
 * activities go to onActivityLaunched for deeplink detection. The simple class names of paused and
 * resumed activities are pushed to the pausedActivities and resumedActivities relays. Each of
 * these three callbacks catches any Throwable, logs it as fatal and, when a core component with a
 * Sentry reporter exists, reports it there. The other callbacks only run the Kotlin null checks.
 */
package session;

import ir.dorravo.utils.log.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sentry.SentryReporter;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.utils.MetrixUnhandledException;

import kotlin.jvm.internal.Intrinsics;

public final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AppLifecycleListener listener;

    public SessionLifecycleCallbacks(AppLifecycleListener metrixAppLifecycleListener) {
        Intrinsics.checkParameterIsNotNull(metrixAppLifecycleListener, "metrixAppLifecycleListener");
        this.listener = metrixAppLifecycleListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        // Catching Throwable, not just Exception, keeps any error raised while handling the launch
        // from escaping into the host app's lifecycle dispatch.
        try {
            Logger.INSTANCE.debug("Session", "Activity " + activity.getClass().getSimpleName() + " was created.");
            listener.onActivityLaunched(activity);
        } catch (Throwable error) {
            // MetrixUnhandledException wraps the error for the log entry, while the unwrapped
            // error is what is sent to Sentry below.
            Logger.INSTANCE.fatal("Unhandled error occurred in Attribo Main Thread", new MetrixUnhandledException(error));

            // The core component and its reporter are both null-checked. Without them the error is
            // only logged.
            CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
            if (component != null) {
                SentryReporter sentryReporter = component.getSentryReporter();
                if (sentryReporter != null) {
                    // reportError builds the Sentry client on first use, so the first report from
                    // here also sets up the client.
                    sentryReporter.reportError(error, "Unhandled error occurred in Attribo Main Thread");
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        try {
            Logger.INSTANCE.debug("Session", "Activity " + activity.getClass().getSimpleName() + " was paused.");
            // The simple class name is the key used downstream, so two activity classes with the
            // same simple name in different packages are treated as one.
            listener.pausedActivities.accept(activity.getClass().getSimpleName());
        } catch (Throwable error) {
            Logger.INSTANCE.fatal("Unhandled error occurred in Attribo Main Thread", new MetrixUnhandledException(error));

            CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
            if (component != null) {
                SentryReporter sentryReporter = component.getSentryReporter();
                if (sentryReporter != null) {
                    sentryReporter.reportError(error, "Unhandled error occurred in Attribo Main Thread");
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        try {
            Logger.INSTANCE.debug("Session", "Activity " + activity.getClass().getSimpleName() + " was resumed.");
            // Feeding resumedActivities drives the history pipeline in AppLifecycleListener.
            // Example: resuming Main twice in a row adds Main to the history once.
            listener.resumedActivities.accept(activity.getClass().getSimpleName());
        } catch (Throwable error) {
            Logger.INSTANCE.fatal("Unhandled error occurred in Attribo Main Thread", new MetrixUnhandledException(error));

            CoreComponent component = ComponentRegistry.INSTANCE.getCoreComponent();
            if (component != null) {
                SentryReporter sentryReporter = component.getSentryReporter();
                if (sentryReporter != null) {
                    sentryReporter.reportError(error, "Unhandled error occurred in Attribo Main Thread");
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }
}
