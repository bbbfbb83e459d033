/*
 * RxJava consumer that ignores the item it receives and logs that the user session ended. The
 * entry includes the current session id and number from SessionStorage and the tracker's flow
 * list, all read at the moment it is called.
 */
package session;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;


public final class SessionEndLogger<T> implements Consumer {

    public final SessionTracker sessionTracker;

    public SessionEndLogger(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public void accept(Object obj) {
        Logger.INSTANCE.info(
                "Session",
                "User session ended",
                TuplesKt.to("Id", this.sessionTracker.sessionStorage.getSessionId()),
                TuplesKt.to("Session Number", this.sessionTracker.sessionStorage.getSessionNumber()),
                TuplesKt.to("Flow", this.sessionTracker.flow)
        );
    }
}
