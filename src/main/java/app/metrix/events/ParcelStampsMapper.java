package app.metrix.events;

import ir.dorravo.messaging.Parcel;

import m.y.d.i_2;

public final class ParcelStampsMapper<T, R> implements l.b.a.e.e_2 {
    public final EventManager eventManager;

    public ParcelStampsMapper(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public final Object apply(Object obj) {
        Parcel parcel = (Parcel) obj;
        ParcelStamper parcelStamper = eventManager.parcelStamper;
        i_2.a((Object) parcel, "it");
        i_2.b(parcel, "parcel");
        l.b.a.b.p_2 single;
        String s;
        // Parcels that are already stamped pass through unchanged, so stamps are never collected
        // twice. Other parcels get stamps from createStamps and are wrapped by
        // StampedParcelFactory.
        if (parcel instanceof StampedParcel) {
            single = l.b.a.b.p_2.a(parcel);
            s = "Single.just(parcel)";
        } else {
            single = parcelStamper.createStamps().b(new StampedParcelFactory(parcel));
            s = "createStamps()\n         \u2026ampedParcel(parcel, it) }";
        }
        i_2.a(single, s);
        return single;
    }
}
