package session;

import ir.dorravo.utils.log.Logger;


/**
 * Logs the ending session's id, number and flow. It reads current storage, so it must run before
 * SessionResetAction replaces them.
 */
public final class SessionEndLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final SessionTracker sessionTracker;

    public SessionEndLogger(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public void accept(Object obj) {
        Logger.INSTANCE.info(
                "Session",
                "User session ended",
                kotlin.TuplesKt.to("Id", this.sessionTracker.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.sessionTracker.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Flow", this.sessionTracker.flow)
        );
    }
}
