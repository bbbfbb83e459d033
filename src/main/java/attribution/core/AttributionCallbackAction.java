/*
 * A no-argument Kotlin function that AttributionResultHandler posts to the UI thread to give a
 * listener a final attribution result. It delivers the exact data object captured at construction,
 * not whatever storage holds when it runs.
 */
package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionCallbackAction extends Lambda implements Function0 {
    public final AttributionListener metrixListener;
    public final AttributionData attributionData;

    public AttributionCallbackAction(AttributionListener metrixListener, AttributionManager manager, AttributionData attributionData) {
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
