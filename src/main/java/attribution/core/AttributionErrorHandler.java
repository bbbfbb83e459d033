/*
 * Error callback for the request started in AttributionManager.requestAttribution: it logs the
 * failure with the current retry count and asks the manager to schedule another request.
 */
package attribution.core;

import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AttributionErrorHandler extends Lambda implements Function1 {
    public final AttributionManager attributionManager;

    public AttributionErrorHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke(Object value) {
        Throwable error = (Throwable) value;
        // retryCount is logged before scheduleRetry increments it, so the first failure logs 0 and
        // the second logs 1.
        Logger.INSTANCE.warn("Attribution", "Failed to retrieve attribution info. Scheduling a retry", error,
                TuplesKt.to("Retry count", attributionManager.retryCount));
        attributionManager.scheduleRetry();
        return Unit.INSTANCE;
    }
}
