package session;

import ir.dorravo.utils.log.Logger;


public final class SessionResumeAction implements io.reactivex.rxjava3.functions.Action {

    public final SessionResumeHandler handler;

    public SessionResumeAction(SessionResumeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Logger.INSTANCE.info(
                "Session",
                "SessionFlow was updated due to activity resume",
                kotlin.TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Last Activity", kotlin.collections.CollectionsKt.last(this.handler.sessionTracker.flow))
        );
        // The flag is set before emitting, so subscribers reacting to true already see isResumed
        // updated.
        this.handler.sessionTracker.isResumed = true;
        this.handler.sessionTracker.activityStateRelay.accept(Boolean.TRUE);
    }
}
