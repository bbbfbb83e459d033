/*
 * RxJava action run once the resume pipeline completes. It logs the session id, the session number
 * and the last flow entry, then marks the tracker resumed and emits true on the activity state
 * relay. SessionPauseAction sets both back to false.
 */
package session;

import io.reactivex.rxjava3.functions.Action;

import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;


public final class SessionResumeAction implements Action {

    public final SessionResumeHandler handler;

    public SessionResumeAction(SessionResumeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Logger.INSTANCE.info(
                "Session",
                "SessionFlow was updated due to activity resume",
                TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()),
                TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()),
                TuplesKt.to("Last Activity", CollectionsKt.last(this.handler.sessionTracker.flow))
        );
        this.handler.sessionTracker.isResumed = true;
        this.handler.sessionTracker.activityStateRelay.accept(Boolean.TRUE);
    }
}
