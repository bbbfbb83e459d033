/*
 * Runs on the CPU thread for a deeplink launch. If the Uri carries a metrix_token query parameter,
 * the token goes to the event courier and both attribution flags are cleared; a null Uri or one
 * without the parameter changes nothing.
 */
package attribution.core;

import android.net.Uri;

import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkTokenAction extends Lambda implements Function0 {
    public final AttributionManager attributionManager;
    public final Uri uri;

    public DeeplinkTokenAction(AttributionManager attributionManager, Uri uri) {
        super(0);
        this.attributionManager = attributionManager;
        this.uri = uri;
    }

    @Override
    public Object invoke() {
        if (uri != null) {
            Logger.INSTANCE.debug("Attribution", "Extracting metrix token and calling for re-attribution",
                    TuplesKt.to("uri", uri.toString()));
            String metrixToken = uri.getQueryParameter("metrix_token");
            if (metrixToken != null) {
                attributionManager.eventCourier.trackMetrixToken(metrixToken);
                // Clearing attributionRetrieved makes AttributionListenerAction treat the result
                // as missing. Clearing listenerCalled lets the next final result in
                // AttributionResultHandler reach the listener again.
                attributionManager.attributionRetrieved.setValue(attributionManager, AttributionManager.delegatedProperties[0], Boolean.FALSE);
                attributionManager.listenerCalled.setValue(attributionManager, AttributionManager.delegatedProperties[1], Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
