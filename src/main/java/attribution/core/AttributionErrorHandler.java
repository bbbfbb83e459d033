package attribution.core;

import ir.dorravo.utils.log.Logger;

public final class AttributionErrorHandler extends m.y.d.j_2 implements m.y.c.l_2 {
    public final AttributionManager attributionManager;

    public AttributionErrorHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object a(Object value) {
        // Every error schedules another request. There is no limit, only the growing delay from
        // scheduleRetry.
        Throwable error = (Throwable) value;
        Logger.INSTANCE.warn("Attribution", "Failed to retrieve attribution info. Scheduling a retry", error,
                m.p_2.a("Retry count", Integer.valueOf(attributionManager.retryCount)));
        attributionManager.scheduleRetry();
        return m.t.a;
    }
}
