package session;

import app.TimeUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

/**
 * For each paused activity name: adds the time since the last resume to the duration of the flow's
 * last activity, then runs SessionPauseAction. An error is logged and ends only this update.
 */
public final class SessionPauseHandler<T, R> implements Function {

    public final SessionTracker sessionTracker;

    public SessionPauseHandler(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public Object apply(Object activity) {
        return Completable.fromAction(() -> {
            SessionActivity last = CollectionsKt.last(sessionTracker.flow);
            TimeSpan resumeTime = (TimeSpan) sessionTracker.lastResumeTimeStore.getValue(sessionTracker, SessionTracker.PROPERTIES[0]);
            last.duration += TimeUtils.now().minus(resumeTime).inMillis();
        }).doOnComplete(new SessionPauseAction(this)).doOnError(error -> Logger.INSTANCE.error("Session",
                "Error trying to update session flow on activity pause", error,
                TuplesKt.to("Activity", activity))).onErrorComplete();
    }
}
