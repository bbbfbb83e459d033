package attribution.core;

public final class ReferrerRetryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ReferrerFailureAction owner;

    public ReferrerRetryAction(ReferrerFailureAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The count rises before the request, so ReferrerFailureAction sees one increment per
        // retry made.
        ReferrerCapturer capturer = this.owner.owner;
        capturer.retryCount++;
        capturer.captureReferrer();
        return kotlin.Unit.INSTANCE;
    }
}
