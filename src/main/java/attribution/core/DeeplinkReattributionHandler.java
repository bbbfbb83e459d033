package attribution.core;

import android.net.Uri;

import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.log.Logger;

public final class DeeplinkReattributionHandler extends m.y.d.j_2 implements m.y.c.l_2 {
    public final AttributionManager attributionManager;

    public DeeplinkReattributionHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    /**
     * Logs on the calling thread, then moves token handling to the CPU thread, where the
     * attribution flags are reset.
     */
    @Override
    public Object a(Object value) {
        Uri uri = (Uri) value;
        Logger.INSTANCE.debug("Attribution", "Triggering re-attribution due to deeplink launch.",
                m.p_2.a("uri", uri.toString()));
        TaskScheduler.runOnCpu(new DeeplinkTokenAction(attributionManager, uri));
        return m.t.a;
    }
}
