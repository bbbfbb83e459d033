package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;

/**
 * Delivers a not-yet-attributed result. Its caller leaves listenerCalled untouched, so the final
 * result is still delivered later.
 */
public final class AttributionNotifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AttributionListener metrixListener;
    public final AttributionData attributionData;

    public AttributionNotifier(AttributionListener metrixListener, AttributionData attributionData) {
        super(0);
        this.metrixListener = metrixListener;
        this.attributionData = attributionData;
    }

    @Override
    public Object invoke() {
        metrixListener.onAttributionChanged(attributionData);
        return kotlin.Unit.INSTANCE;
    }
}
