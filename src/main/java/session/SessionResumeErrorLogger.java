/*
 * RxJava consumer for errors in the resume pipeline. It logs the error with the session id and
 * number, followed by any key-value pairs a SessionException carries.
 */
package session;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.session.SessionException;
import ir.dorravo.utils.log.Logger;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.SpreadBuilder;

public final class SessionResumeErrorLogger<T> implements Consumer {

    public final SessionResumeHandler handler;

    public SessionResumeErrorLogger(SessionResumeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // A capacity of 3 covers the two fixed pairs plus one slot for the spread array.
        SpreadBuilder spreadBuilder = new SpreadBuilder(3);
        spreadBuilder.add(TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()));
        spreadBuilder.add(TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()));

        SessionException sessionException = error instanceof SessionException ? (SessionException) error : null;
        Pair[] data;
        // Any other error type, or a SessionException without data, adds an empty array, so the
        // log entry always has the two session pairs and nothing more.
        if (sessionException == null || (data = sessionException.data) == null) {
            data = new Pair[0];
        }
        spreadBuilder.addSpread(data);
        Logger.INSTANCE.error("Session", "Error trying to update session flow on activity resume", error, (Pair[]) spreadBuilder.toArray(new Pair[spreadBuilder.size()]));
    }
}
