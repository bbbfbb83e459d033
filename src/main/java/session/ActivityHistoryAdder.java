/*
 * Callable that appends one activity name to the listener's activityHistory list and returns the
 * Boolean from List.add. Completable.fromCallable, which wraps it, discards that result.
 */
package session;

import java.util.concurrent.Callable;

public final class ActivityHistoryAdder<V> implements Callable<Object> {

    public final AppLifecycleListener appLifecycleListener;
    public final String activityName;

    public ActivityHistoryAdder(AppLifecycleListener appLifecycleListener, String activityName) {
        this.appLifecycleListener = appLifecycleListener;
        this.activityName = activityName;
    }

    @Override
    public Object call() {
        return this.appLifecycleListener.activityHistory.add(
                this.activityName);
    }
}
