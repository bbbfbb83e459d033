/*
 * Wraps AttributionManager.requestAttribution in a no-argument function, so the request can be
 * handed to anything that takes one.
 */
package attribution.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionRequestAction extends Lambda implements Function0 {
    public final AttributionManager attributionManager;

    public AttributionRequestAction(AttributionManager attributionManager) {
        super(0);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke() {
        AttributionManager.requestAttribution(attributionManager);
        return Unit.INSTANCE;
    }
}
