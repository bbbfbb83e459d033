package app.metrix.events;

import ir.dorravo.network.ResponseModel;

import java.util.List;

import m.y.d.i_2;

/**
 * Hands the events of the parcel this consumer was built with, together with the response, to the
 * event manager.
 */
public final class ParcelSendSuccessConsumer<T> implements l.b.a.e.d {
    public final EventManager eventManager;
    public final StampedParcel eventStore;

    public ParcelSendSuccessConsumer(EventManager eventManager, StampedParcel eventStore) {
        this.eventManager = eventManager;
        this.eventStore = eventStore;
    }

    @Override
    public final void a(Object obj) {
        ResponseModel responseModel = (ResponseModel) obj;
        EventManager eventManager = this.eventManager;
        // The events come from the stored parcel, not from the response.
        List events = this.eventStore.events;
        i_2.a((Object) responseModel, "it");
        eventManager.onParcelSent(events, responseModel);
    }
}
