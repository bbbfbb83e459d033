package session;

import ir.dorravo.session.SessionException;
import ir.dorravo.utils.log.LogHolder;
import ir.dorravo.utils.log.Logger;

public final class SessionResumeErrorLogger<T> implements l.b.a.e.d {

    public final SessionResumeHandler sessionFlow;

    public SessionResumeErrorLogger(SessionResumeHandler sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public void a(Object obj) {
        // The log always carries the session id and number, followed by any pairs the exception
        // supplies.
        Throwable th = (Throwable) obj;
        Logger logger = LogHolder.logger;
        m.y.d.s spreadBuilder = new m.y.d.s(3);
        spreadBuilder.a(m.p_2.a("Session Id", this.sessionFlow.sessionFlow.sessionStorage.getSessionId()));
        spreadBuilder.a(m.p_2.a("Session Number", this.sessionFlow.sessionFlow.sessionStorage.getSessionNumber()));

        // Only a SessionException adds extra pairs. Other throwables, or a null data field, add
        // none.
        SessionException sessionException = (SessionException) (!(th instanceof SessionException) ? null : th);
        m.l_2[] data;
        if (sessionException == null || (data = sessionException.data) == null) {
            data = new m.l_2[0];
        }
        spreadBuilder.b(data);
        logger.error("Session", "Error trying to update session flow on activity resume", th, (m.l_2[]) spreadBuilder.a(new m.l_2[spreadBuilder.a()]));
    }
}
