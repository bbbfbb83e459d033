/*
 * Wraps a list of events into a Parcel with a newly generated id; the shared INSTANCE holds no
 * state, so one copy serves every stream.
 */
package app.metrix.events;

import app.metrix.utils.IdGenerator;
import ir.dorravo.messaging.Parcel;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class ParcelFromListCreator<T, R> implements Function<T, R> {
    public static final ParcelFromListCreator INSTANCE = new ParcelFromListCreator();

    @Override
    public final Object apply(Object obj) {
        return new Parcel(IdGenerator.INSTANCE.generateId(16), (List) obj);
    }
}
