package attribution.core;

import ir.dorravo.utils.log.Logger;

public final class AttributionErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AttributionManager attributionManager;

    public AttributionErrorHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke(Object value) {
        // Every error schedules another request. There is no limit, only the growing delay from
        // scheduleRetry.
        Throwable error = (Throwable) value;
        Logger.INSTANCE.warn("Attribution", "Failed to retrieve attribution info. Scheduling a retry", error,
                kotlin.TuplesKt.to("Retry count", attributionManager.retryCount));
        attributionManager.scheduleRetry();
        return kotlin.Unit.INSTANCE;
    }
}
