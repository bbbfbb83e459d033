/*
 * A no-argument function that AttributionListenerAction posts to the UI thread to hand an already
 * stored attribution result to a newly registered listener.
 */
package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionDispatchAction extends Lambda implements Function0 {
    public final AttributionListener metrixListener;
    public final AttributionListenerAction owner;

    public AttributionDispatchAction(AttributionListener metrixListener, AttributionListenerAction owner) {
        super(0);
        this.metrixListener = metrixListener;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        AttributionManager manager = owner.manager;
        // The stored data is read when the task runs, not when it is posted. Index 2 of
        // delegatedProperties is the attributionData entry.
        metrixListener.onAttributionChanged((AttributionData) manager.attributionData.getValue(manager, AttributionManager.delegatedProperties[2]));
        return Unit.INSTANCE;
    }
}
