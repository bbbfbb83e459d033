/*
 * RxJava function that turns a resumed activity name into a Completable. The Completable runs the
 * session starter's work, then the flow update for that activity, then SessionResumeAction on
 * success. Errors are logged by SessionResumeErrorLogger and then swallowed by onErrorComplete, so
 * a failed resume never reaches the outer stream as an error.
 */
package session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class SessionResumeHandler<T, R> implements Function {

    public final SessionTracker sessionTracker;

    public SessionResumeHandler(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public Object apply(Object obj) {
        String activity = (String) obj;
        // start is called as soon as apply runs, while the returned Completable runs only on
        // subscription.
        Completable sessionCompletable = this.sessionTracker.sessionStarter.start();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        Completable flowUpdate = Completable.fromCallable(new SessionFlowUpdater(sessionTracker, activity));
        Intrinsics.checkExpressionValueIsNotNull((Object) flowUpdate, "Completable.fromCallable\u2026)\n            }\n        }");
        return sessionCompletable.andThen(flowUpdate).doOnComplete(new SessionResumeAction(this)).doOnError(new SessionResumeErrorLogger(this)).onErrorComplete();
    }
}
