package attribution.core;

public final class ReferrerRetryAction extends m.y.d.j_2 implements m.y.c.a {
    public final ReferrerFailureAction owner;

    public ReferrerRetryAction(ReferrerFailureAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object c() {
        // The count rises before the request, so ReferrerFailureAction sees one increment per
        // retry made.
        ReferrerCapturer capturer = this.owner.owner;
        capturer.retryCount++;
        capturer.captureReferrer();
        return m.t.a;
    }
}
