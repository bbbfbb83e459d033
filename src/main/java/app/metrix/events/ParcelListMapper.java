package app.metrix.events;

import java.util.List;

import m.y.d.i_2;

public final class ParcelListMapper<T, R> implements l.b.a.e.e_2<T, R> {
    public final EventManager eventManager;

    public ParcelListMapper(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    /**
     * Turns a list of events into whatever eventManager.prepareParcel returns for it.
     */
    @Override
    public final Object apply(Object obj) {
        List<Event> list = (List) obj;
        EventManager eventManager = this.eventManager;
        i_2.a((Object) list, "it");
        return eventManager.prepareParcel(list);
    }
}
