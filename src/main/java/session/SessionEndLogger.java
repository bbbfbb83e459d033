package session;

import ir.dorravo.utils.log.LogHolder;

/**
 * Logs the ending session's id, number and flow. It reads current storage, so it must run before
 * SessionResetAction replaces them.
 */
public final class SessionEndLogger<T> implements l.b.a.e.d {

    public final SessionTracker sessionFlow;

    public SessionEndLogger(SessionTracker sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public void a(Object obj) {
        LogHolder.logger.info(
                "Session",
                "User session ended",
                m.p_2.a("Id", this.sessionFlow.sessionStorage.getSessionId()),
                m.p_2.a("Session Number", this.sessionFlow.sessionStorage.getSessionNumber()),
                m.p_2.a("Flow", this.sessionFlow.flow)
        );
    }
}
