/*
 * A no-argument function that AttributionResultHandler posts to the UI thread for each
 * not-yet-attributed response, passing that response to the listener. Unlike the final result, it
 * is sent every time, without checking or setting listenerCalled.
 */
package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionNotifier extends Lambda implements Function0 {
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
        return Unit.INSTANCE;
    }
}
