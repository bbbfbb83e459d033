/*
 * Error handler for one parcel upload. It logs the failure with the error, the number of events in
 * the parcel it was built for, and the error's localized message. Only logging happens here;
 * nothing in this consumer resends the parcel or touches the event manager.
 */
package app.metrix.events;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.utils.log.Logger;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelSendErrorConsumer<T> implements Consumer {
    public final EventManager eventManager;
    public final StampedParcel parcel;

    public ParcelSendErrorConsumer(EventManager eventManager, StampedParcel parcel) {
        this.eventManager = eventManager;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        List events = parcel.events;
        Intrinsics.checkExpressionValueIsNotNull(error, "it");
        Logger.INSTANCE.error("Event", "Parcel sending failed, scheduling a retry", error,
                TuplesKt.to("Event Count", events.size()),
                TuplesKt.to("Cause", error.getLocalizedMessage()));
    }
}
