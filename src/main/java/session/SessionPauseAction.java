package session;

import ir.dorravo.utils.log.Logger;

import app.TimeUtils;


public final class SessionPauseAction implements io.reactivex.rxjava3.functions.Action {

    public final SessionPauseHandler handler;

    public SessionPauseAction(SessionPauseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Logger.INSTANCE.debug("Session",
                "Activity duration was updated in the sessionFlow",
                kotlin.TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Activity", kotlin.collections.CollectionsKt.last(this.handler.sessionTracker.flow).name),
                kotlin.TuplesKt.to("Duration", kotlin.collections.CollectionsKt.last(this.handler.sessionTracker.flow).duration)
        );

        // Order matters: the flag is cleared and the pause time stored before false is emitted, so
        // subscribers see both.
        this.handler.sessionTracker.isResumed = false;
        // SessionResetAction later turns this pause time into the session end time.
        this.handler.sessionTracker.lastPauseTimeStore.setValue(this.handler.sessionTracker, SessionTracker.PROPERTIES[1], TimeUtils.now());
        this.handler.sessionTracker.activityStateRelay.accept(Boolean.FALSE);
    }
}
