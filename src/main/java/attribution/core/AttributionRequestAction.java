package attribution.core;

public final class AttributionRequestAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AttributionManager attributionManager;

    public AttributionRequestAction(AttributionManager attributionManager) {
        super(0);
        this.attributionManager = attributionManager;
    }

    /**
     * Requests without touching retryCount, so the next retry delay is unchanged.
     */
    @Override
    public Object invoke() {
        AttributionManager.requestAttribution(attributionManager);
        return kotlin.Unit.INSTANCE;
    }
}
