package session;

import ir.dorravo.utils.log.Logger;


/**
 * Logs the ending session's id, number and flow. It reads current storage, so it must run before
 * SessionResetAction replaces them.
 */
public final class SessionEndLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final SessionTracker sessionFlow;

    public SessionEndLogger(SessionTracker sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public void accept(Object obj) {
        Logger.INSTANCE.info(
                "Session",
                "User session ended",
                kotlin.TuplesKt.to("Id", this.sessionFlow.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.sessionFlow.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Flow", this.sessionFlow.flow)
        );
    }
}
