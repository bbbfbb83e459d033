/*
 * RxJava action that starts a new session. It clears the session flow and the activity history,
 * and stores a newly generated id and the next session number. It also saves the last pause time,
 * shifted by the server time difference, as the last session end time.
 */
package session;

import app.core.ServerTimeManager;
import app.metrix.utils.IdGenerator;

import io.reactivex.rxjava3.functions.Action;

import ir.dorravo.utils.TimeSpan;

public final class SessionResetAction implements Action {

    public final SessionTracker sessionTracker;

    public SessionResetAction(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public final void run() {
        this.sessionTracker.flow.clear();
        SessionStorage sessionStorage = this.sessionTracker.sessionStorage;
        String sessionId = IdGenerator.INSTANCE.generateId(16);
        sessionStorage.sessionIdStore.setValue(sessionStorage, SessionStorage.PROPERTIES[0], sessionId);
        // The stored number is read and incremented before writing back. Example: 4 becomes 5, and
        // the default 0 becomes 1.
        int sessionNumber = sessionStorage.getSessionNumber() + 1;
        sessionStorage.sessionNumberStore.setValue(sessionStorage, SessionStorage.PROPERTIES[1], sessionNumber);
        // Clearing the history lets the next resumed activity be recorded even when it matches the
        // last activity of the previous session.
        this.sessionTracker.appLifecycleListener.activityHistory.clear();
        SessionEndTimeStore sessionEndTimeStore = sessionTracker.sessionEndTimeStore;
        ServerTimeManager serverTimeManager = sessionTracker.serverTimeManager;
        // Example: a pause at 1,000,000 ms with a server difference of 2,500 ms gives a stored end
        // time of 1,002,500 ms.
        TimeSpan lastPauseTime = (TimeSpan) sessionTracker.lastPauseTimeStore.getValue(sessionTracker, SessionTracker.PROPERTIES[1]);
        // The last pause time corrected by the server time difference becomes the session end time
        TimeSpan sessionEndTime = lastPauseTime.plus(serverTimeManager.getServerDifferenceTime());
        sessionEndTimeStore.lastSessionEndTime.setValue(sessionEndTimeStore, SessionEndTimeStore.PROPERTIES[0], sessionEndTime);
    }
}
