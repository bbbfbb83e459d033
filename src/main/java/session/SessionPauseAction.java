package session;

import attribution.core.CoreUtils;

import ir.dorravo.utils.log.LogHolder;

public final class SessionPauseAction implements l.b.a.e.a {

    public final SessionPauseHandler sessionFlow;

    public SessionPauseAction(SessionPauseHandler sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void run() {
        LogHolder.logger.debug("Session",
                "Activity duration was updated in the sessionFlow",
                m.p_2.a("Session Id", this.sessionFlow.sessionTracker.sessionStorage.getSessionId()),
                m.p_2.a("Session Number", this.sessionFlow.sessionTracker.sessionStorage.getSessionNumber()),
                m.p_2.a("Activity", m.u.j_2.d(this.sessionFlow.sessionTracker.flow).name),
                m.p_2.a("Duration", Long.valueOf(m.u.j_2.d(this.sessionFlow.sessionTracker.flow).duration))
        );

        // Order matters: the flag is cleared and the pause time stored before false is emitted, so
        // subscribers see both.
        this.sessionFlow.sessionTracker.isResumed = false;
        // SessionResetAction later turns this pause time into the session end time.
        this.sessionFlow.sessionTracker.lastPauseTimeStore.setValue(this.sessionFlow.sessionTracker, SessionTracker.PROPERTIES[1], CoreUtils.now());
        this.sessionFlow.sessionTracker.activityStateRelay.a(Boolean.FALSE);
    }
}
