/*
 * Registers an attribution listener on the manager, run as a no-argument function. If a result was
 * already retrieved and no listener has been told yet, it also posts that stored result to the UI
 * thread through AttributionDispatchAction.
 */
package attribution.core;

import ir.dorravo.AttributionListener;
import ir.dorravo.internal.TaskScheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionListenerAction extends Lambda implements Function0 {
    public final AttributionManager manager;
    public final AttributionListener metrixListener;

    public AttributionListenerAction(AttributionManager manager, AttributionListener metrixListener) {
        super(0);
        this.manager = manager;
        this.metrixListener = metrixListener;
    }

    @Override
    public Object invoke() {
        // The listener is kept even when nothing is dispatched, so AttributionResultHandler can
        // notify it when a result arrives later.
        manager.attributionListener = metrixListener;
        if ((Boolean) manager.attributionRetrieved.getValue(manager, AttributionManager.delegatedProperties[0])) {
            if (!(Boolean) manager.listenerCalled.getValue(manager, AttributionManager.delegatedProperties[1])) {
                AttributionListener listener = manager.attributionListener;
                if (listener != null) {
                    TaskScheduler.runOnUi(new AttributionDispatchAction(listener, this));
                    // Set right after posting, before the UI task runs; with a null listener it
                    // stays false so a later registration still gets the result.
                    manager.listenerCalled.setValue(manager, AttributionManager.delegatedProperties[1], Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
