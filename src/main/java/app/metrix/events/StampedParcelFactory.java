package app.metrix.events;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.messaging.Parcel;
import ir.dorravo.messaging.stamps.ParcelStamp;

import java.util.List;

/**
 * Wraps the parcel it was built with and the stamps it is given in a StampedParcel.
 */
public final class StampedParcelFactory<T, R> implements Function<T, R> {
    public final Parcel parcel;

    public StampedParcelFactory(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final Object apply(Object stamps) {
        return new StampedParcel(parcel, (List<ParcelStamp>) stamps);
    }
}
