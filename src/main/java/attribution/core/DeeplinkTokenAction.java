package attribution.core;

import android.net.Uri;

import ir.dorravo.utils.log.Logger;

public final class DeeplinkTokenAction extends m.y.d.j_2 implements m.y.c.a {
    public final AttributionManager attributionManager;
    public final Uri uri;

    public DeeplinkTokenAction(AttributionManager attributionManager, Uri uri) {
        super(0);
        this.attributionManager = attributionManager;
        this.uri = uri;
    }

    @Override
    public Object c() {
        Uri uri = this.uri;
        // A null uri, or one without a metrix_token query parameter, changes nothing.
        if (uri != null) {
            Logger.INSTANCE.debug("Attribution", "Extracting metrix token and calling for re-attribution",
                    m.p_2.a("uri", uri.toString()));
            String metrixToken = uri.getQueryParameter("metrix_token");
            if (metrixToken != null) {
                // After the token is tracked, both flags are cleared so the next attributed result
                // is stored and delivered to the listener again. No request is started here.
                attributionManager.eventCourier.trackMetrixToken(metrixToken);
                AttributionManager manager = this.attributionManager;
                manager.attributionRetrieved.setValue(manager, AttributionManager.delegatedProperties[0], Boolean.FALSE);
                AttributionManager current = this.attributionManager;
                current.listenerCalled.setValue(current, AttributionManager.delegatedProperties[1], Boolean.FALSE);
            }
        }
        return m.t.a;
    }
}
