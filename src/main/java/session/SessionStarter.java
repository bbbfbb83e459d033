package session;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;

/**
 * Starts a session at its first resume, when the flow is still empty: the session's id is stored,
 * so it stays the same until the session ends.
 */
public final class SessionStarter {

    public final SessionTracker sessionTracker;

    public SessionStarter(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    public final Completable start() {
        return Completable.fromAction(() -> {
            if (sessionTracker.flow.isEmpty()) {
                SessionStorage storage = sessionTracker.sessionStorage;
                storage.sessionIdStore.setValue(storage, SessionStorage.PROPERTIES[0], storage.getSessionId());
                Logger.INSTANCE.info("Session", "New session started",
                        TuplesKt.to("Id", storage.getSessionId()),
                        TuplesKt.to("Session Number", storage.getSessionNumber()));
            }
        });
    }
}
