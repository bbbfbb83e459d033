package session;

import ir.dorravo.utils.log.Logger;


public final class SessionResumeAction implements io.reactivex.rxjava3.functions.Action {

    public final SessionResumeHandler sessionFlow;

    public SessionResumeAction(SessionResumeHandler sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void run() {
        Logger.INSTANCE.info(
                "Session",
                "SessionFlow was updated due to activity resume",
                kotlin.TuplesKt.to("Session Id", this.sessionFlow.sessionFlow.sessionStorage.getSessionId()),
                kotlin.TuplesKt.to("Session Number", this.sessionFlow.sessionFlow.sessionStorage.getSessionNumber()),
                kotlin.TuplesKt.to("Last Activity", kotlin.collections.CollectionsKt.last(this.sessionFlow.sessionFlow.flow))
        );
        // The flag is set before emitting, so subscribers reacting to true already see isResumed
        // updated.
        this.sessionFlow.sessionFlow.isResumed = true;
        this.sessionFlow.sessionFlow.activityStateRelay.accept(Boolean.TRUE);
    }
}
