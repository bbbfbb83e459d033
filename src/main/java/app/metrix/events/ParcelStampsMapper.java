package app.metrix.events;

import ir.dorravo.messaging.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelStampsMapper<T, R> implements io.reactivex.rxjava3.functions.Function {
    public final EventManager eventManager;

    public ParcelStampsMapper(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public final Object apply(Object obj) {
        Parcel parcel = (Parcel) obj;
        ParcelStamper parcelStamper = eventManager.parcelStamper;
        Intrinsics.checkExpressionValueIsNotNull(parcel, "it");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        io.reactivex.rxjava3.core.Single single;
        String s;
        // Parcels that are already stamped pass through unchanged, so stamps are never collected
        // twice. Other parcels get stamps from createStamps and are wrapped by
        // StampedParcelFactory.
        if (parcel instanceof StampedParcel) {
            single = io.reactivex.rxjava3.core.Single.just(parcel);
            s = "Single.just(parcel)";
        } else {
            single = parcelStamper.createStamps().map(new StampedParcelFactory(parcel));
            s = "createStamps()\n         \u2026ampedParcel(parcel, it) }";
        }
        Intrinsics.checkExpressionValueIsNotNull(single, s);
        return single;
    }
}
