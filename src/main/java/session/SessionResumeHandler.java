package session;

import m.y.d.i_2;

public final class SessionResumeHandler<T, R> implements l.b.a.e.e_2 {

    public final SessionTracker sessionFlow;

    public SessionResumeHandler(SessionTracker sessionFlow) {
        this.sessionFlow = sessionFlow;
    }

    @Override
    public Object apply(Object obj) {
        String it = (String) obj;
        // Builds a new chain for each resumed activity name: session start, then the flow update
        // for that name, with the resume and error actions attached.
        l.b.a.b.b sessionCompletable = this.sessionFlow.sessionStarter.start();
        SessionTracker tracker = this.sessionFlow;
        i_2.a((Object) it, "activity");
        // tracker is a final field set at construction, and "throw null" raises a
        // NullPointerException.
        if (tracker == null) {
            throw null;
        }

        l.b.a.b.b flowUpdate = l.b.a.b.b.a(new SessionFlowUpdater(tracker, it));
        i_2.a((Object) flowUpdate, "Completable.fromCallable\u2026)\n            }\n        }");
        return sessionCompletable.a(flowUpdate).a(new SessionResumeAction(this)).a(new SessionResumeErrorLogger(this)).a();
    }
}
