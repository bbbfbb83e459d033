/*
 * Receives a deeplink Uri, logs it and moves token extraction to the CPU thread through
 * DeeplinkTokenAction, so the calling thread only logs and posts.
 */
package attribution.core;

import android.net.Uri;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkReattributionHandler extends Lambda implements Function1 {
    public final AttributionManager attributionManager;

    public DeeplinkReattributionHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke(Object value) {
        Uri uri = (Uri) value;
        Logger.INSTANCE.debug("Attribution", "Triggering re-attribution due to deeplink launch.",
                TuplesKt.to("uri", uri.toString()));
        // The manager and the Uri travel inside the task object and are read on the CPU thread.
        TaskScheduler.runOnCpu(new DeeplinkTokenAction(attributionManager, uri));
        return Unit.INSTANCE;
    }
}
