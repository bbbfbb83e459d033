package session;

import ir.dorravo.utils.log.Logger;

import app.TimeUtils;


public final class SessionPauseAction implements io.reactivex.rxjava3.functions.Action {

    public final SessionPauseHandler sessionFlow;

    public SessionPauseAction(SessionPauseHandler sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void run() {
        Logger.INSTANCE.debug("Session",
                "Activity duration was updated in the sessionFlow",
                kotlin.TuplesKt.to("Session Id", this.sessionFlow.sessionTracker.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.sessionFlow.sessionTracker.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Activity", kotlin.collections.CollectionsKt.last(this.sessionFlow.sessionTracker.flow).name),
                kotlin.TuplesKt.to("Duration", Long.valueOf(kotlin.collections.CollectionsKt.last(this.sessionFlow.sessionTracker.flow).duration))
        );

        // Order matters: the flag is cleared and the pause time stored before false is emitted, so
        // subscribers see both.
        this.sessionFlow.sessionTracker.isResumed = false;
        // SessionResetAction later turns this pause time into the session end time.
        this.sessionFlow.sessionTracker.lastPauseTimeStore.setValue(this.sessionFlow.sessionTracker, SessionTracker.PROPERTIES[1], TimeUtils.now());
        this.sessionFlow.sessionTracker.activityStateRelay.accept(Boolean.FALSE);
    }
}
