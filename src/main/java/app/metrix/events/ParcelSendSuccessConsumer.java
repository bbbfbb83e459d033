/*
 * Success handler for one parcel upload: it passes the response, together with the events of the
 * parcel this consumer was built for, to the event manager's onParcelSent.
 */
package app.metrix.events;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.network.ResponseModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelSendSuccessConsumer<T> implements Consumer {
    public final EventManager eventManager;
    public final StampedParcel parcel;

    public ParcelSendSuccessConsumer(EventManager eventManager, StampedParcel parcel) {
        this.eventManager = eventManager;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object obj) {
        ResponseModel responseModel = (ResponseModel) obj;
        List events = this.parcel.events;
        Intrinsics.checkExpressionValueIsNotNull(responseModel, "it");
        // The events come from the captured parcel, not from the response, so they are exactly the
        // events that were sent.
        eventManager.onParcelSent(events, responseModel);
    }
}
