package app.metrix.events;

import com.squareup.moshi.JsonAdapter;

import m.y.d.i_2;

public final class EventJsonSizeMapper extends m.y.d.j_2 implements m.y.c.l_2 {
    public final EventManager eventManager;

    public EventJsonSizeMapper(EventManager eventManager) {
        super(1);
        this.eventManager = eventManager;
    }

    /**
     * Maps an event to the length of its JSON text, counted in chars rather than bytes.
     */
    @Override
    public Object a(Object obj) {
        Event event = (Event) obj;
        i_2.b(event, "it");
        return ((JsonAdapter) eventManager.eventAdapter.getValue()).toJson(event).length();
    }
}
