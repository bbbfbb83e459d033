/*
 * Runs on the CPU thread after a referrer failure. It logs an error and, unless the referrer is
 * already marked retrieved, schedules ReferrerRetryAction after retryDelay while retryCount is
 * below 2.
 */
package attribution.core;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerFailureAction extends Lambda implements Function0 {
    public final ReferrerCapturer owner;

    public ReferrerFailureAction(ReferrerCapturer owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.error("Referrer", "Capturing referrer data failed. Scheduling a retry.");
        // Trace: failures at count 0 and 1 schedule retries that raise it to 1 and 2, and a
        // failure at count 2 schedules nothing, so one chain of failures makes three attempts.
        if (!(Boolean) owner.referrerRetrieved.getValue(owner, ReferrerCapturer.delegatedProperties[0]) && owner.retryCount < 2) {
            TaskScheduler.runOnCpuDelayed(ReferrerCapturer.retryDelay, new ReferrerRetryAction(this));
        }
        return Unit.INSTANCE;
    }
}
