package attribution.core;

public final class AttributionRequestAction extends m.y.d.j_2 implements m.y.c.a {
    public final AttributionManager attributionManager;

    public AttributionRequestAction(AttributionManager attributionManager) {
        super(0);
        this.attributionManager = attributionManager;
    }

    /**
     * Requests without touching retryCount, so the next retry delay is unchanged.
     */
    @Override
    public Object c() {
        AttributionManager.requestAttribution(attributionManager);
        return m.t.a;
    }
}
