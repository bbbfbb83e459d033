package session;

import ir.dorravo.session.SessionException;

import java.util.concurrent.Callable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

/**
 * Adds a resumed activity to the flow. An activity resumed while another is still resumed is
 * refused, as its pause was missed.
 */
public final class SessionFlowUpdater implements Callable<Object> {

    public final SessionTracker sessionTracker;
    public final String activityName;

    public SessionFlowUpdater(SessionTracker sessionTracker, String activityName) {
        this.sessionTracker = sessionTracker;
        this.activityName = activityName;
    }

    @Override
    public Object call() throws SessionException {
        if (sessionTracker.isResumed) {
            throw new SessionException("Activity resumed before the last one was paused",
                    TuplesKt.to("Activity", activityName),
                    TuplesKt.to("Last Activity", CollectionsKt.last(sessionTracker.flow).name));
        }
        return sessionTracker.flow.add(new SessionActivity(activityName, 0L));
    }
}
