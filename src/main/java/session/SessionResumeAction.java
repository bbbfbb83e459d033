package session;

import ir.dorravo.utils.log.LogHolder;

public final class SessionResumeAction implements l.b.a.e.a {

    public final SessionResumeHandler sessionFlow;

    public SessionResumeAction(SessionResumeHandler sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void run() {
        LogHolder.logger.info(
                "Session",
                "SessionFlow was updated due to activity resume",
                m.p_2.a("Session Id", this.sessionFlow.sessionFlow.sessionStorage.getSessionId()),
                m.p_2.a("Session Number", this.sessionFlow.sessionFlow.sessionStorage.getSessionNumber()),
                m.p_2.a("Last Activity", m.u.j_2.d(this.sessionFlow.sessionFlow.flow))
        );
        // The flag is set before emitting, so subscribers reacting to true already see isResumed
        // updated.
        this.sessionFlow.sessionFlow.isResumed = true;
        this.sessionFlow.sessionFlow.activityStateRelay.a(Boolean.TRUE);
    }
}
