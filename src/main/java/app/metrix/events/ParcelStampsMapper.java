/*
 * Turns a parcel into a Single that emits a stamped parcel. Parcels that are already stamped pass
 * through unchanged; others get fresh stamps from the event manager's stamper and are wrapped with
 * them.
 */
package app.metrix.events;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.messaging.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelStampsMapper<T, R> implements Function {
    public final EventManager eventManager;

    public ParcelStampsMapper(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public final Object apply(Object obj) {
        Parcel parcel = (Parcel) obj;
        ParcelStamper parcelStamper = eventManager.parcelStamper;
        Intrinsics.checkExpressionValueIsNotNull(parcel, "it");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Single single;
        String expression;
        // The type check keeps a parcel from being stamped a second time and keeps its existing
        // stamps.
        if (parcel instanceof StampedParcel) {
            single = Single.just(parcel);
            expression = "Single.just(parcel)";
        } else {
            single = parcelStamper.createStamps().map(new StampedParcelFactory(parcel));
            // This string is only the text used in the null-check message below.
            expression = "createStamps()\n         \u2026ampedParcel(parcel, it) }";
        }
        Intrinsics.checkExpressionValueIsNotNull(single, expression);
        return single;
    }
}
