/*
 * Rx mapping step that passes each batch of events to the event manager's prepareParcel and emits
 * its result; a null batch fails the Kotlin null check.
 */
package app.metrix.events;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelListMapper<T, R> implements Function<T, R> {
    public final EventManager eventManager;

    public ParcelListMapper(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public final Object apply(Object obj) {
        List<Event> list = (List) obj;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        return eventManager.prepareParcel(list);
    }
}
