/*
 * RxJava action run when an activity pauses. It logs the session id, the session number, and the
 * name and duration of the last flow entry. It then marks the tracker as not resumed, stores the
 * current time as the last pause time and emits false on the activity state relay.
 */
package session;

import io.reactivex.rxjava3.functions.Action;

import ir.dorravo.utils.log.Logger;

import app.TimeUtils;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;


public final class SessionPauseAction implements Action {

    public final SessionPauseHandler handler;

    public SessionPauseAction(SessionPauseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The flow must not be empty here, because CollectionsKt.last throws
        // NoSuchElementException on an empty list and the state updates below would not run.
        Logger.INSTANCE.debug("Session",
                "Activity duration was updated in the sessionFlow",
                TuplesKt.to("Session Id", this.handler.sessionTracker.sessionStorage.getSessionId()),
                TuplesKt.to("Session Number", this.handler.sessionTracker.sessionStorage.getSessionNumber()),
                TuplesKt.to("Activity", CollectionsKt.last(this.handler.sessionTracker.flow).name),
                TuplesKt.to("Duration", CollectionsKt.last(this.handler.sessionTracker.flow).duration)
        );

        this.handler.sessionTracker.isResumed = false;
        // SessionResetAction later shifts this stored pause time by the server time difference to
        // record the session end time.
        this.handler.sessionTracker.lastPauseTimeStore.setValue(this.handler.sessionTracker, SessionTracker.PROPERTIES[1], TimeUtils.now());
        this.handler.sessionTracker.activityStateRelay.accept(Boolean.FALSE);
    }
}
