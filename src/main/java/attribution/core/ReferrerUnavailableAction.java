/*
 * Runs on the CPU thread when the referrer API reports the feature unsupported. It marks the
 * referrer retrieved without writing data, so referrerData keeps its default record, any pending
 * failure retry is skipped and the lifecycle is told it is ready.
 */
package attribution.core;

import ir.dorravo.utils.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerUnavailableAction extends Lambda implements Function0 {
    public final ReferrerCapturer owner;

    public ReferrerUnavailableAction(ReferrerCapturer owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.trace("Referrer", "Referrer API not available on the device Play Store app.");
        owner.referrerRetrieved.setValue(owner, ReferrerCapturer.delegatedProperties[0], Boolean.TRUE);
        owner.metrixLifecycle.notifyReady();
        return Unit.INSTANCE;
    }
}
