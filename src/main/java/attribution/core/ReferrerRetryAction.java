/*
 * Delayed task from ReferrerFailureAction: it raises the capturer's retry count and then starts a
 * new referrer connection with captureReferrer.
 */
package attribution.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerRetryAction extends Lambda implements Function0 {
    public final ReferrerFailureAction owner;

    public ReferrerRetryAction(ReferrerFailureAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ReferrerCapturer capturer = this.owner.owner;
        // Incrementing before the attempt is what lets the count-below-2 check in
        // ReferrerFailureAction end the chain.
        capturer.retryCount++;
        capturer.captureReferrer();
        return Unit.INSTANCE;
    }
}
