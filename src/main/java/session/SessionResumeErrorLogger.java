package session;

import ir.dorravo.session.SessionException;
import ir.dorravo.utils.log.Logger;

public final class SessionResumeErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final SessionResumeHandler handler;

    public SessionResumeErrorLogger(SessionResumeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        // The log always carries the session id and number, followed by any pairs the exception
        // supplies.
        Throwable error = (Throwable) obj;
        kotlin.jvm.internal.SpreadBuilder spreadBuilder = new kotlin.jvm.internal.SpreadBuilder(3);
        spreadBuilder.add(kotlin.TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()));
        spreadBuilder.add(kotlin.TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()));

        // Only a SessionException adds extra pairs. Other throwables, or a null data field, add
        // none.
        SessionException sessionException = error instanceof SessionException ? (SessionException) error : null;
        kotlin.Pair[] data;
        if (sessionException == null || (data = sessionException.data) == null) {
            data = new kotlin.Pair[0];
        }
        spreadBuilder.addSpread(data);
        Logger.INSTANCE.error("Session", "Error trying to update session flow on activity resume", error, (kotlin.Pair[]) spreadBuilder.toArray(new kotlin.Pair[spreadBuilder.size()]));
    }
}
