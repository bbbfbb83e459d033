/*
 * Success callback for the attribution request. A NOT_ATTRIBUTED_YET response is passed to any
 * listener, and another request is scheduled. Any other status is stored as the final result, and
 * the listener is then told once through AttributionCallbackAction.
 */
package attribution.core;

import ir.dorravo.AttributionData;
import ir.dorravo.AttributionListener;
import ir.dorravo.AttributionStatus;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AttributionResultHandler extends Lambda implements Function1 {
    public final AttributionManager attributionManager;

    public AttributionResultHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke(Object value) {
        AttributionData data = (AttributionData) value;
        Logger.INSTANCE.trace("Attribution", "User attribution info retrieved", TuplesKt.to("Attribution Info", data));
        AttributionManager manager = this.attributionManager;
        // Pending responses are not stored and leave attributionRetrieved false. A listener that
        // registers later therefore gets nothing from AttributionListenerAction until a final
        // result arrives.
        if (data.getStatus() == AttributionStatus.NOT_ATTRIBUTED_YET) {
            AttributionListener metrixListener = manager.attributionListener;
            if (metrixListener != null) {
                TaskScheduler.runOnUi(new AttributionNotifier(metrixListener, data));
            }
            manager.scheduleRetry();
        } else {
            // The flag and data are written before the listener check. Even with no listener yet,
            // AttributionListenerAction can deliver them later.
            manager.attributionRetrieved.setValue(manager, AttributionManager.delegatedProperties[0], Boolean.TRUE);
            manager.attributionData.setValue(manager, AttributionManager.delegatedProperties[2], data);
            if (!(Boolean) manager.listenerCalled.getValue(manager, AttributionManager.delegatedProperties[1])) {
                AttributionListener metrixListener = manager.attributionListener;
                if (metrixListener != null) {
                    TaskScheduler.runOnUi(new AttributionCallbackAction(metrixListener, manager, data));
                    manager.listenerCalled.setValue(manager, AttributionManager.delegatedProperties[1], Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
